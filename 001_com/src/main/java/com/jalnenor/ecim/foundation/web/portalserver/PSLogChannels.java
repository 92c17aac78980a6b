/*
 * Log helpers for the portal server. Three debug channels, PS_DBG0 to PS_DBG2, are resolved from
 * Dbg when the class is initialised. logMessage forwards one line to Dbg, and logRequestParameters
 * writes a portlet request's parameters, attributes and properties one per line, framed by header
 * lines.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;

import java.util.Enumeration;

import javax.portlet.PortletRequest;

public class PSLogChannels extends FdtApplLogChannels {
	
	private static final String
		PS_DYNCHANNEL_DEBUG_PROP    = "ps.dbg",
		PS_DYNCHANNEL_DEBUG_NAME    = "PS_DBG";

	/**
	 * Each channel number is looked up once at class load; DBG1, for example, passes the name
	 * PS_DBG1 twice and the property name ps.dbg1.
	 */
	public static final int DBG0 = Dbg.get().getChannelByName(PS_DYNCHANNEL_DEBUG_NAME+"0", PS_DYNCHANNEL_DEBUG_NAME+"0",  PS_DYNCHANNEL_DEBUG_PROP+"0");
	public static final int DBG1 = Dbg.get().getChannelByName(PS_DYNCHANNEL_DEBUG_NAME+"1", PS_DYNCHANNEL_DEBUG_NAME+"1",  PS_DYNCHANNEL_DEBUG_PROP+"1");
	public static final int DBG2 = Dbg.get().getChannelByName(PS_DYNCHANNEL_DEBUG_NAME+"2", PS_DYNCHANNEL_DEBUG_NAME+"2",  PS_DYNCHANNEL_DEBUG_PROP+"2");
	

	public static void logMessage(int logChannelNum, Object logClass, String messageText)
	{
		Dbg.get().println(logChannelNum, logClass, null, messageText);
	}

	
	/**
	 * pMessage is prepended with no separator, so a prefix of req: gives lines like req:user=abc;
	 * getParameter and getProperty report only the first value of a multi-valued name.
	 */
	public static void logRequestParameters(int pCh, Object pClass, String pMessage, PortletRequest pRequest) {
		logMessage(pCh, pClass, pMessage + " ------------------------------ ParameterNames ------------------------------");
		for (Enumeration enu = pRequest.getParameterNames(); enu.hasMoreElements();) {
			String element = (String)enu.nextElement();
			logMessage(pCh, pClass, pMessage + element + "=" + pRequest.getParameter(element));
		}
		logMessage(pCh, pClass, pMessage + " ------------------------------ AttributeNames ------------------------------");
		for (Enumeration enu = pRequest.getAttributeNames(); enu.hasMoreElements();) {
			String element = (String)enu.nextElement();
			logMessage(pCh, pClass, pMessage + element + "=" + pRequest.getAttribute(element));
		}
		logMessage(pCh, pClass, pMessage + " ------------------------------ PropertyNames ------------------------------");
		for (Enumeration enu = pRequest.getPropertyNames(); enu.hasMoreElements();) {
			String element = (String)enu.nextElement();
			logMessage(pCh, pClass, pMessage + element + "=" + pRequest.getProperty(element));
		}
		logMessage(pCh, pClass, pMessage + " ------------------------------");
	}
}
