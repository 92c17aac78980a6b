/*
 * Request processor that, when level-2 debugging is active, logs the four session IDs the
 * SessionIDProvider derives for the request. It then logs the key/value contents of five session
 * contexts: the one attached to the request, and the ones the SessionManager loads for each of
 * those IDs. processRequestImpl takes the provider and manager from the ControllerContext and
 * calls the private dumpSession helper for each context between two separator lines. It returns
 * RPE_CONTINUE unless the dump throws.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;

import java.util.Iterator;

public class DumpSessionProcessor extends AbstractRequestProcessor
{
	/**
	 * 
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor#processRequestImpl(com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext)
	 */
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws	ControllerException
	{
		try
		{
			// Checking the level first skips the four loadSession calls entirely when nothing
			// would be logged.
			if( LC.isDbg2Active() )
			{
				SessionIDProvider sessionIDProvider = controllerContext.getSessionIDProvider();
				SessionManager sessionManager = controllerContext.getSessionManager();
				
				LC.dbg2(this, "---------------------------------------------------------------------------------------------------------------------------------");
				LC.dbg2(this, "- Session ID       : "+sessionIDProvider.getSessionID(requestContext));
				LC.dbg2(this, "- Active session ID: "+sessionIDProvider.getActiveSessionID(requestContext));
				LC.dbg2(this, "- Next session ID  : "+sessionIDProvider.getNextSessionID(requestContext));
				LC.dbg2(this, "- Subsession ID    : "+sessionIDProvider.getSubSessionID(requestContext));
				
				dumpSession("requestContext.getSessionContext()", requestContext.getSessionContext());	
				// Each ID is read again from the provider and its session is loaded anew. The dump
				// therefore shows what the manager returns for that ID, not only the context
				// attached to the request.
				dumpSession("SessionManager.loadSession(SessionIDProvider.getSessionID(requestContext))", sessionManager.loadSession(sessionIDProvider.getSessionID(requestContext)));	
				dumpSession("SessionManager.loadSession(SessionIDProvider.getActiveSessionID(requestContext))", sessionManager.loadSession(sessionIDProvider.getActiveSessionID(requestContext)));	
				dumpSession("SessionManager.loadSession(SessionIDProvider.getNextSessionID(requestContext))", sessionManager.loadSession(sessionIDProvider.getNextSessionID(requestContext)));	
				dumpSession("SessionManager.loadSession(SessionIDProvider.getSubSessionID(requestContext))", sessionManager.loadSession(sessionIDProvider.getSubSessionID(requestContext)));
				
				LC.dbg2(this, "---------------------------------------------------------------------------------------------------------------------------------");
			}
		}
		catch (Exception x)
		{
			// Any exception raised while dumping is rethrown as ControllerException instead of
			// being logged. This includes a failed session load and a non-String map key.
			throw new ControllerException("Failed to dump all session data.",x);
		}
		return RPE_CONTINUE;
	}
	
	
	/**
	 * Writes a titled block with one line per key of the session's map. Each value passes through
	 * StringTool.filterBinaryCharacters, with '^' as its character argument, before it is logged.
	 */
	private void dumpSession(String title, SessionContext session)
	{
		LC.dbg2(this,"-");
		LC.dbg2(this,"-        *** "+title+" ***");
		LC.dbg2(this,"-");
		
		Iterator keys = session.getMap().keySet().iterator();
		while( keys.hasNext() )
		{
			String key = (String)keys.next();
			LC.dbg2(this, "- "+key+" = '"+StringTool.filterBinaryCharacters(session.getProperty(key),'^' )+"'" );
		}
		LC.dbg2(this,"-");
	}
}
