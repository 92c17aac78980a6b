package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Resolves a request to a state table by URI prefix. Each table can be registered under several
 * comma-separated URIs.
 */
public class DefaultStateManager extends AbstractStateManager
{
	private Map uriTableMap = new HashMap();

	
/**
 * Prepares a single state table.
 */	
	protected void prepareStateTable ( ControllerContext pContext, int pTableIndex, 
				StateTable pStateTable )
				throws StateTableException
	{
		try
		{
			String uri = pContext.getConfigurationSetting ( StateConstants.TEC_STATES_SEGMENT, StateConstants.TEC_STATES_TABLE_URI_PROPERTY + "." + pTableIndex );
			uri = uri.trim();
			
			// Each table must have a non-empty URI. The whole configured string is also checked
			// against existing keys, which catches a single URI reused across tables.
			if ( uri.length() == 0 )
				throw new StateTableException ( "URI required for state table " + pTableIndex + "." );
				
			if ( getStateTable( uri ) != null )
				throw new StateTableException ( "Duplicate state table URI '" + uri + "'." );
				
			StringTokenizer parser = new StringTokenizer ( uri, "," );
			
			while ( parser.hasMoreTokens() )
			{
				// Tokens are not trimmed, so in "/a, /b" the second URI becomes " /b" with a
				// leading space.
				String currentURI = parser.nextToken();
				
				if ( getStateTable( currentURI ) != null )
					throw new StateTableException ( "Duplicate mapping for URI '" + currentURI + "'." );
				
				defineMapping ( currentURI, pStateTable );
			}
		}
		catch (Exception e)
		{
			throw new StateTableException ("Unable to prepare the state table (index: " + pTableIndex  + 
				").", e );
		}
	}
	
/**
 * Returns the requested state table.
 */	
	protected StateTable getStateTable ( String pURI )
	{
		return (StateTable)uriTableMap.get ( pURI );
	}

/**
 * Defines a mapping, linking the specified URL to the specified state table.
 */	
	protected void defineMapping ( String pURI, StateTable pStateTable )
	{
		uriTableMap.put ( pURI, pStateTable );
	}

/**
 * Returns all URIs that are mapped to a state table.
 */	
	protected Iterator getURIs ()
	{
		return uriTableMap.keySet().iterator();	
	}

/**
 * Retrieves a state transition for the specified request and based
 * on the configuration information that is loaded by the state manager.
 */	
	protected StateTransition getStateTransitionImpl ( RequestContext pContext ) throws StateManagerException
	{
		try
		{
		    String contextPath = pContext.getRequest().getContextPath();
			// Strips the context path; for example, "/app/x/y" with context "/app" becomes "/x/y".
			String requestURI = pContext.getRequest().getRequestURI().substring(contextPath.length());
			
			LC.dbg2(pContext,this,"getStateTransition: searching request URI '" +
						requestURI+ "'.");
			
			Iterator uris = getURIs();
			String uri;
			String matchedURI = null;
			StateTable table;
			
			// HashMap iteration order is unspecified. When several URIs are prefixes of the
			// request, the longest one wins.
			while ( uris.hasNext() )
			{
				uri = uris.next().toString();
				
				if ( requestURI.startsWith(uri) && ( matchedURI == null || uri.length() > matchedURI.length() ) )
					matchedURI = uri;
			}
			
			if ( matchedURI != null )
			{
				
				LC.dbg2(pContext,this,"getStateTransition: Matched with URI '" +
							matchedURI + "'.");
				
				table = getStateTable(matchedURI);
				
				// A null previous JSP context throws NullPointerException here, which is
				// wrapped.
				return table.getTransition( pContext.getPreviousJSPContext().getPageName(),
												pContext.getPreviousJSPContext().getPageState(),
												pContext.getEvent());
			}
				
				
			LC.dbg2(pContext,this,"getStateTransition: Request URI not found in the " +
						"URI to state table mappings.");
			
			return null;
		}
		catch (Exception e)
		{
			throw new StateManagerException ("Failed to get a state transition.", e );
		}
	}
	
/**
 * Removes the current state table cache (if any).
 */	
	protected void resetTableCache ( RequestContext pRequestContext )
						throws StateTableException
	{
		// Replaced rather than cleared. The locator reset passes false, while initialize passes
		// true.
		uriTableMap = new HashMap();

		try
		{
			pRequestContext.getControllerContext().
				getStateTransitionLocator().reset(false);
		}
		catch (ControllerException e)
		{
			throw new StateTableException ( "Failed to reset the state transition locator.",
				e );
		}
	}

}
