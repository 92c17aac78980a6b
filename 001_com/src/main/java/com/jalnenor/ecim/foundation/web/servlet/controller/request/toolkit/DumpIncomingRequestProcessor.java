/*
 * Request processor that writes a full dump of the incoming request and its session to the level-2
 * debug log, then lets processing continue.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public class DumpIncomingRequestProcessor  extends AbstractRequestProcessor
{
		public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext,RequestContext requestContext)
		throws	ControllerException
		{
			// DumpUtils builds the dump string before dbg2 is called, so its cost is paid whether
			// or not level 2 is active.
			LC.dbg2(requestContext, this, DumpUtils.getDump(requestContext));
			return RPE_CONTINUE;
		}
}
