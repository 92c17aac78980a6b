/*
 * Request processor that, each time it runs, passes the THREAD_CONTROLLER_NEW and
 * THREAD_FILTER_INCOMING codes to ThreadTool.renameThread and then returns RPE_CONTINUE; the four
 * short codes are public constants, so other classes can use the same values.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public class NameThreadProcessor extends AbstractRequestProcessor {
	private static final Object lock = new Object();

	// FIXME maybe names should be configured via configurationfiles
	public static final String THREAD_FILTER_INCOMING = "FI";
	public static final String THREAD_FILTER_EXIT = "FE";
	public static final String THREAD_CONTROLLER_OLD = "CO";
	public static final String THREAD_CONTROLLER_NEW = "CN";

	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
		// Argument order matters here: THREAD_CONTROLLER_NEW goes first and THREAD_FILTER_INCOMING
		// second, and swapping them hands renameThread different values.
		ThreadTool.renameThread(THREAD_CONTROLLER_NEW, THREAD_FILTER_INCOMING);
		return RPE_CONTINUE;
	}
}
