package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.ArrayList;

/**
 * This class implements a request processing manager that invokes the
 * configured request processors one after another in the order in which
 * they were prepared.
 *
 */
public class SequentialRequestProcessingManager
    extends AbstractRequestProcessingManager {

    /**
     * This member variable stores all of the request processors.
     */
    private ArrayList requestProcessors = new ArrayList();

    /**
     * This invokes all of the request processors, stopping if a processor
     * returns an exit, forward or direct forward event.
     *
     * @param rc The request context.
     *
     * @exception ControllerException If request processing fails.
     */
    public void handleRequest(RequestContext rc)
        throws ControllerException {

        try {
            // Forwarding is the default outcome; only an exit event or a processing failure
            // cancels it.
            boolean exitForward = true;

            try {
                for(int i = 0; i < requestProcessors.size(); i++) {
                    RequestProcessor processor = (RequestProcessor)requestProcessors.get(i);
                    RequestProcessingEvent event = processor.processRequest(rc);
                    if(event == RPE_EXIT) {
                        exitForward = false;
                    }
                    // RPE_CONTINUE, RPE_SKIP_COMMANDS, null and any other event just move on to
                    // the next processor; running off the end still forwards.
                    if(event == RPE_EXIT
                            || event == RPE_FORWARD
                            || event == RPE_DIRECT_FORWARD) {
                        break;
                    }
                }
            } catch(Exception e) {
                try {
                    // add the exception
                    rc.addError(e);
                    // After an error the regular forward is skipped; only the error handler's
                    // outcome decides whether the error page is forwarded to.
                    exitForward = false;

                    // try to execute the error handler
                    ErrorHandler errorHandler = rc.getControllerContext().getErrorHandler();

                    RequestProcessingEvent event = errorHandler.processRequest(rc);

                    // forward to the error page
                    if(event != null
                            && event != RPE_EXIT) {
                        rc.getControllerContext().getForwarder().forward(rc);
                    }

                } catch(Throwable t) {
                    // wrap exception using a controller exception
                    throw new ControllerException("Error handler failure.", t);
                }

            }

            if(exitForward) {
                try {
                    // do forward, since it was not canceled so far
                    rc.getControllerContext().getForwarder().forward(rc);
                } catch (Throwable t) {
                    throw new ControllerException("Error while trying to forward a request.",
                                                t);
                }
            }
        } catch (Throwable t) {
            // Every failure, including the ControllerExceptions thrown inside, gets wrapped once
            // more here, so callers see nested ControllerExceptions.
            throw new ControllerException("Error while processing a request.",
                                          t);
        }
    }

    /**
     * Prepares the next processor instance for use.
     *
     * @param context The controller context.
     * @param processorIndex The index of the next processor to prepare.
     * @param processor  The processor object.
     */
    protected void prepareProcessor(ControllerContext context, int processorIndex,
                                    Object processor)
        throws ControllerException {
        // Order of preparation is the order of execution; the index is ignored, so callers must
        // prepare processors in ascending index order.
        requestProcessors.add(processor);
    }

}
