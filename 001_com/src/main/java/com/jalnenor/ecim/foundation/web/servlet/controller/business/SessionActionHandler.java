package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Class representing a method call to execute for a transition
 * during session suspend and resume processing.
 * 
 *
 */
public class SessionActionHandler {
    
    /**
     * Both names are fixed at construction and passed unchanged to the method caller on every
     * execute.
     */
    private String className = null;
    private String methodName = null;
    
    /**
     * Create an instance holding a class and a method to call.
     * <p>
     * The method to execute must be contained in the class and
     * take the parameters provided by the session action handler method caller.
     * </p>
     * @param className the name of the class in which to execute methods
     * @param methodName the method to execute.
     */
    public SessionActionHandler(String className, String methodName) {
        // Neither name is checked here; an unknown class or method only shows up when execute
        // runs.
        this.className = className;
        this.methodName = methodName;
    }

        /**
     * Execute the methods specified in the class to execute the required logic.
     * <p>
     * This method orchestrates the call to the different required methods in the
     * handler.
     * </p>
     *
     * @param requestContext the request context at the time the request arrived
     *
     * @throws ControllerException if an unexpected error occurs
     *
     * @see #getMethodCaller
     */
    public void execute(RequestContext requestContext) throws ControllerException {
        // get call manager
        MethodCaller methodCaller = getMethodCaller(requestContext);

        // execute delegate
        methodCaller.execute(requestContext, className, methodName);
    }
    
    /**
     * Get the appropriate method caller.
     * <p>
     * This implementation retrieves the method caller from the controller context.
     * </p>
     *
     * @throws ControllerException if an unexpected error occurs
     *
     * @see ControllerContext#getSessionActionHandlerMethodCaller()
     */
    protected MethodCaller getMethodCaller(RequestContext requestContext)  throws ControllerException {
        // Returns the caller kept in the controller context, which fixes the parameters: request
        // context plus the current and next session contexts.
        return requestContext.getControllerContext().getSessionActionHandlerMethodCaller();
    }
}
