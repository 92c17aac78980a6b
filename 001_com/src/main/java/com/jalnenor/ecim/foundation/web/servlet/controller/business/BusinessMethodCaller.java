package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

import java.lang.reflect.Method;

/**
 * Class responsible for executing a handler in the business layer.
 * <p>
 * The class provides the default handling of the request: it calls the
 * required business logic method. Default behaviour can be changed using
 * the appropriate callbacks.
 *
 */
public class BusinessMethodCaller extends AbstractMethodCaller {

	/**
     * Return the name of the method to be called in the given class.
     * <p>
     * This implementation returns <code>null</code>.
     * </p>
     */
	protected String getMethodName(RequestContext requestContext, String className) 
	throws BusinessException {
		// Returning null means this caller names no method of its own, so the method name passed
		// to execute is the one used; subclasses override this to derive a name from the
		// transition.
		return null;
	}
   
	protected void handleMethodException( RequestContext requestContext, String className, Class clazz, 
            String methodName, Method method, Throwable exception ) 
    throws BusinessException {
		
		// A retry failure is rethrown unchanged so the caller can still tell it apart from other
		// failures; the base class handling would otherwise treat it like any other exception.
		if ( exception instanceof BusinessDelegateFailedWithRetryException ) {
			throw (BusinessDelegateFailedWithRetryException) exception;
		}
        super.handleMethodException( requestContext, className, clazz, methodName, method, exception );
    }
    
    /**
     * Get the parameter types that suit the called method.
     * <p>
     * If a <code>FormDC</code> is stored in the request context, a 
     * handler method with signature <code>(RequestContext, FormDC)</code>
     * is expected in the business layer.
     * If no <code>FormDC</code> is found, the method is expected only
     * to take a <code>RequestContext</code> as parameter.
     * </p>
     * 
     * @throws BusinessException if an unexpected error occurs
     *
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext
     */
    public Class[] getMethodParameterTypes(RequestContext requestContext) throws BusinessException {

        try {
            // The FormDC decides the signature: without one only (RequestContext) is looked up,
            // with one its runtime class is the second parameter type.
            FormDC formDC = requestContext.getFormDC();
            if (formDC == null) {
                return new Class [] {
                        RequestContext.class
                };
            } else {
                // The runtime class of the form is used, not FormDC itself, so the handler has to
                // declare that concrete type.
                return new Class [] {
                        RequestContext.class,
                        formDC.getClass()
                };
            }

        } catch (Exception e) {
            throw new BusinessException("Unable to determine the method parameter types.", e);
        }

    }
    
    /**
     * Get appropriate parameters to call the method with.
     * <p>
     * If a <code>FormDC</code> is stored in the request context, the
     * method is called with two parameters: the request context
     * and the form DC.
     * Otherwise only the <code>RequestContext</code> is passed on to
     * the method.
     * </p>
     *
     * @throws BusinessException if an unexpected error occurs
     *
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext
     */
    public Object[] getMethodParameters(RequestContext requestContext) throws BusinessException {

        try {
            // This has to match getMethodParameterTypes: the same null check on the same FormDC
            // keeps the argument count in line with the looked-up signature.
            FormDC formDC = requestContext.getFormDC();
            if (formDC == null) {
                return new Object [] {
                        requestContext
                };
            } else {
                return new Object [] {
                        requestContext,
                        formDC
                };
            }

        } catch (Exception e) {
            throw new BusinessException("Failed to generate the parameter list for a method call.", e);
        }

    }
}
