/*
 * Unchecked exception for a request parameter that is not accepted, tagged with
 * NestingExceptionsSecurityBreachMarker. The short constructor delegates with no message
 * parameters, automatic tracing on and the stack trace kept.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsSecurityBreachMarker;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

public class FdtRequestParameterNotSupportedException extends NestingRuntimeException  implements NestingExceptionsSecurityBreachMarker {
	private static final long serialVersionUID = -1200477585629014717L;

	public FdtRequestParameterNotSupportedException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {
		this(pTitle, pInternalException, pMessageKey, pUser, null, true, false);
	}
	
	
	public FdtRequestParameterNotSupportedException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, 
													NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
	}

}
