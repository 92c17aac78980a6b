package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

/**
 * Class providing parameters to call session suspend and resume handlers.
 * <p>
 * Two session contexts are passed to the handler: at suspend, the current
 * context is passed twice. For a resume, the context restored for the current
 * session is passed as a current context, and the context kept in the controller
 * is passed as a next context.
 * </p>
 * <p>
 * The advantage of this approach is that in both cases, 'current' and 'next' parameter
 * contain important data for general purposes.
 * Furthermore, the data contained in the contexts doesn't need to be treated as
 * conceptually different at suspend and resume time.
 * </p>
 *
 */
public class SessionActionHandlerMethodCaller extends AbstractMethodCaller {

    /**
     * The handler signature is always (RequestContext, SessionContext, SessionContext); it must
     * match the three values from getMethodParameters.
     */
    private static final Class[] PARAMETERS = {
            RequestContext.class, SessionContext.class, SessionContext.class
    };
    
    /**
     * Get the parameter types for calling a session action handler.
     * 
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.business.MethodCaller#getMethodParameterTypes(com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext)
     * @see #PARAMETERS
     */
    public Class[] getMethodParameterTypes(RequestContext requestContext) throws BusinessException {
        // The shared array is returned as is; callers must not change its contents.
        return PARAMETERS;
    }
    
    /**
     * Get the parameters required to call a session action handler.
     * 
     * @param requestContext request context
     * @return the request context followed by two session contexts: the current
     * session context and the next one, fetched from the request context attributes.
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.business.MethodCaller#getMethodParameters(com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext)
     */
    public Object[] getMethodParameters(RequestContext requestContext) throws BusinessException {
        // The next context comes from the request attribute "controller.session.nextContext"; if
        // that attribute is not set, null is passed as the third argument.
        return new Object[] {
            requestContext,
            requestContext.getSessionContext(),
            (SessionContext) requestContext.getAttribute("controller.session.nextContext")
        };
    }
}
