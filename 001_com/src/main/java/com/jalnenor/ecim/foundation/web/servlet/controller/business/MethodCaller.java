package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Class responsible for calling a <i>worker</i>, i.e. a handler class
 * from the client.
 *
 */
public interface MethodCaller extends BusinessConstants {

    /**
     * Execute the methods specified in the class to execute the required logic.
     * <p>
     * This method orchestrates the call to the different required methods in the
     * handler.
     * </p>
     *
     * @param requestContext the request context at the time the request arrived
     * @param className the name of the class in which to execute methods
     * @param methodName the method to execute
     *
     * @throws BusinessException if an unexpected error occurs
     */
    void execute(RequestContext requestContext, String className, String methodName) throws BusinessException;
    
    /**
     * Get the parameter types that suit the method called.
     * 
     * @param requestContext the request context at the time the request arrived
     * @return an array of the classes expected by the method to execute
     * @throws BusinessException if an unexpected error occurs
     */
    public Class[] getMethodParameterTypes(RequestContext requestContext) throws BusinessException;

    /**
     * Get the parameters to pass on to the method executed.
     * 
     * @param requestContext the request context at the time the request arrived
     * @return an array of the parameters to pass on to the method to execute
     * @throws BusinessException if an unexpected error occurs
     */
    public Object[] getMethodParameters(RequestContext requestContext) throws BusinessException;

}
