package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * Class representing a preprocessor to be applied to a state transition.
 * 
 *
 */
public class Preprocessor extends BusinessDelegate {
    /**
     * Create an instance representing the preprocessor for a
     * certain transition.
     * 
     * @param transition
     */
    public Preprocessor(StateTransition transition) {
        // Both the class and the method of the transition are passed on; getMethodName in
        // PreprocessorMethodCaller returns a name derived from the target page.
        super(transition.getPreprocessorClass(), transition.getPreprocessorMethod());
    }

    /**
     * Fetch the preprocessor method caller from the controller context.
     * 
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessDelegate#getMethodCaller(RequestContext)
     */
    protected MethodCaller getMethodCaller(RequestContext requestContext) throws ControllerException {
        // Returns the caller set up in the controller context, so the preprocessor calling rules
        // are configured there.
        return requestContext.getControllerContext().getPreprocessorMethodCaller();
    }
}
