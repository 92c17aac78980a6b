package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * Class representing an 'on paging' handler for a transition.
 * <p>
 * The handler uses the preprocessor class contained in the transition;
 * the method to call is determined by the 'on paging' method caller.
 * </p>
 *
 */
public class OnPaging extends BusinessDelegate {

    /**
     * Create an instance representing the 'on paging' instance for a
     * certain transition.
     * 
     * @param transition
     */
    public OnPaging(StateTransition transition) {
        // Paging uses the preprocessor class of the transition; the method name is left null so
        // OnPagingMethodCaller works it out from the target page.
        super(transition.getPreprocessorClass(), null);
    }
    
    /**
     * Fetch the 'on paging' method caller from the controller context.
     * 
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessDelegate#getMethodCaller(RequestContext)
     */
    protected MethodCaller getMethodCaller(RequestContext requestContext) throws ControllerException {
        // Returns the caller set up in the controller context, so the paging rules are configured
        // there rather than in each delegate.
        return requestContext.getControllerContext().getOnPagingMethodCaller();
    }
}
