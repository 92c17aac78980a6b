package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.Preprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * Does preprocessing for the current transition.
 * The default behaviour takes the preprocessor name from the current transition
 * and executes it.
 *
 * TODO add transition assignment processing
 * Dynamically assigns the transtion before pre-processing is done
 * TODO add ability to react to internal errors of the preprocessing (loosely coupled)
 */

public class PreprocessProcessor extends AbstractRequestProcessor {

    public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext,
            RequestContext requestContext) throws ControllerException {

        // default on, preprocessors can set to false if they can not handle
        // the push-back of data
        requestContext.setIsOnTargetPage(true);

        // get current transition and resolve preprocessor
        StateTransition transition = requestContext.getStateTransition();
        if (transition == null) {
            throw new ControllerException(
                    "State transition required to execute the preprocessor.");
        }
        // A null preprocessor is allowed. The form DC is then still cleared below, and processing
        // continues.
        Preprocessor preprocessor = transition.getPreprocessor();

        // after this, the data transfer cannot be pushed into the old form bean anymore
        // TODO nulling of the form is potencially very dangerous
        //      -> other possible solution: set a flag "preprocess"
        try {
            LC.dbg2(this, "Preparing for preprocessing by nulling the form DC.");
            // The form DC is cleared before the preprocessor runs, so the preprocessor and later
            // steps never see the old form bean.
            requestContext.setFormDC(null);
            if (preprocessor != null) {
                if (LC.isDbg2Active()) {
                    LC.dbg2(this, "Executing preprocessor '" + preprocessor + "'.");
                }
                preprocessor.execute(requestContext);
            }
            else {
                LC.dbg2(this, "No preprocessor available for execution.");
            }
        }
        catch (Exception e) {
            // Any exception from clearing the form or from the preprocessor is wrapped, and the
            // cause is kept. This includes a ControllerException thrown by the preprocessor
            // itself.
            throw new ControllerException("Failed to execute the preprocessor.", e);
        }
        return RPE_CONTINUE;
    }

}
