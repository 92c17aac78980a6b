package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

import java.lang.reflect.Method;

/**
 * Class responsible for executing a chosen preprocessor in the business layer.
 * <p>
 * The helper class can merely call a method taking the request context
 * as the single parameter. The method must return an instance of
 * <code>FormDC</code> representing the data for the next page.
 * </p>
 *
 */
public class PreprocessorMethodCaller extends AbstractMethodCaller {

    /**
     * Preprocessors always take the request context alone, whether or not a FormDC is present.
     */
    private static final Class[] PREPROCESSOR_PARAMETER_TYPES = {
            RequestContext.class
    };

    /**
     * Return the name of the preprocessor method to call.
     * Currently, this is very simply derived from the next view
     * on which the action takes place.
     */
    protected String getMethodName(RequestContext requestContext, String className) throws BusinessException {
        // The method name comes from the target page, so a transition has to be set before a
        // preprocessor runs.
        StateTransition transition = requestContext.getStateTransition();
        if (transition == null) {
            throw new BusinessException("State transition required before preprocessor calls can be executed.");
        }
        
        // get page name without directory information
        String pageName = transition.getToPage();
        // Example: "/web/Login.jsp" becomes "Login.jsp", then "Login", and gives "login_preProc".
        int idx = pageName.lastIndexOf('/');
        if (idx != -1) {
            pageName = pageName.substring(idx+1);
        }

        // remove extension from page
        idx =  pageName.lastIndexOf('.');
        if (idx != -1) {
            pageName = pageName.substring(0, idx);
        }

        // set up appropriate method name
        return pageName.toLowerCase() + "_preProc";
    }
    
    /**
     * Get suitable parameter types for the currently fixed format of
     * a preprocessor call.
     * 
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.business.MethodCaller#getMethodParameterTypes(RequestContext)
     */
    public Class[] getMethodParameterTypes(RequestContext requestContext) {
        // The shared array is returned as is; callers must not change its contents.
        return PREPROCESSOR_PARAMETER_TYPES;
    }
    
    /**
     * The parameter object passed to a preprocessor is simply the request
     * context.
     */
    public Object[] getMethodParameters(RequestContext requestContext) throws BusinessException {
        try {
            // Building this array cannot throw, so the catch never runs.
            return new Object[] {requestContext};
        } catch (Exception e) {
            throw new BusinessException("Failed to generate the parameter list for a method call.", e);
        }
    }
    
    /**
     * Take the form data object returned by the preprocessor, initialize it
     * and store it in the request context.
     *
     * @throws BusinessException if the form data object cannot be set
     *
     * @param className the name of the business class the method is part of
     * @param methodName the name of the method just called
     * @param returnValue the object returned by the method
     *
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC
     */
    protected void handleReturnValue( RequestContext requestContext, String className, Class returnTypeClass,
            String methodName, Method method, Object returnValue ) 
    throws BusinessException {
        
        try {
            // A return value that is not a FormDC fails the cast and ends up as the
            // BusinessException below; a null value is handed on to the form initialization as it
            // is.
            FormDC formDC = (FormDC) returnValue;
            
            // initialize the FormDC
            FormUtils.initializeFormDC(requestContext, formDC);
            
            // store the the return value in the request context
            requestContext.setFormDC( formDC );
            
        } catch (Exception e) {
            // The original cause is not attached to this exception.
            throw new BusinessException("Unable to set the form DC after calling method '" + methodName + "' of class '" + className + "'.");
        }
    }
    
    /**
     * This method always returns {@link FormDC}.
     */
    protected Class getExpectedReturnType(RequestContext requestContext, String className, String methodName) {
        // A preprocessor has to return a FormDC, matching the cast in handleReturnValue.
        return FormDC.class;
    }
}
