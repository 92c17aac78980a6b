package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * Class responsible for executing the 'on paging' methods in the business layer.
 * <p>
 * The appropriate method to get called is derived from the paging
 * information found in the state transition. Typically, this is
 * something like 'page.jsp' and its result will be 'page_onPaging'.
 * </p>
 *
 */
public class OnPagingMethodCaller extends BusinessMethodCaller {
    
    /**
     * Return the name of the 'on paging' method to call.
     * Currently, this is very simply derived from the page
     * the state transition leads to.
     */
    protected String getMethodName(RequestContext requestContext, String className) throws BusinessException {
        
        // The method name comes from the transition's target page, so there is nothing to call
        // without a transition.
        StateTransition transition = requestContext.getStateTransition();
        if (transition == null) {
            throw new BusinessException("State transition required before 'on paging' calls can be executed.");
        }
        
        // get page name without directory information
        String pageName = transition.getToPage();
        // Example: "/app/Orders.jsp" loses its path to "Orders.jsp", then its extension to
        // "Orders", and gives "orders_onPaging".
        int idx = pageName.lastIndexOf('/');
        if (idx != -1) {
            pageName = pageName.substring(idx+1);
        }

        // remove extension from page
        idx =  pageName.lastIndexOf('.');
        // Only the last dot is cut, so "a.b.jsp" becomes "a.b".
        if (idx != -1) {
            pageName = pageName.substring(0, idx);
        }

        // set up appropriate method name
        return pageName.toLowerCase() + "_onPaging";
    }
    
    /**
     * Handle a missing method in the business layer.
     * <p>
     * 'On paging' methods are simply ignored if they are not present
     * in the business layer.
     * </p>
     */
    protected void handleNoSuchMethodException( RequestContext requestContext, String className, String methodName, 
            NoSuchMethodException exception ) 
    throws BusinessException {
        // A missing paging method is not an error; the call is only logged at debug level and
        // skipped.
        Class[] parameterTypes = getMethodParameterTypes(requestContext);
        LC.dbg2( requestContext, this, 
                 "handleNoSuchMethodException: On paging method '" +
                 methodName + "' in class '" + className + "' not found" + getExpectedParameterString(parameterTypes) + 
                 ". Ignoring the call."
               );
    }
}
