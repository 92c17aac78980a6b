package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.basic.SimpleProfiler;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Runs configured request processors as a state machine: each processor returns an event, and the
 * pair (processor name, event) selects the next processor until RPE_EXIT is returned.
 */
public class DefaultRequestProcessingManager extends AbstractRequestProcessingManager {

    /**
     * Maps processor name -> processor instance.
     */
    private HashMap nameProcessorMap = new HashMap();

    /**
     * Maps Processor name + event -> processor name.
     */
    private HashMap nameEventProcessorMap = new HashMap();

    /**
     * The initial request processor instance.
     */
    private RequestProcessor initialProcessor = null;

    /**
     * The logical name of the initial request processor instance.
     */
    private String initialProcessorName = null;

    /**
     * The logical name of the last request processor instance.
     */
    private String lastProcessorName = null;

    /**
     * Prepares the next processor instance for use.
     *
     * @param context The controller context.
     * @param processorIndex The index of the next processor to prepare.
     * @param processorObject  The processor object.
     */
    protected void prepareProcessor(ControllerContext context, int processorIndex,
                                    Object processorObject)
        throws ControllerException {
        RequestProcessor processor = (RequestProcessor)processorObject;

        // get the name of the processor
        String name = context.getConfigurationSetting(TEC_REQUEST_PROCESSING_SEGMENT,
                                                      TEC_REQUEST_PROCESSOR_NAME_PROPERTY
                                                      + "." + processorIndex).trim();
        // Empty only after trim, so a blank setting also falls back to the class name; two unnamed
        // processors of the same class then collide in the duplicate check below.
        if(name.length() == 0) {
            // Use the fully qualified class name as the default value if there is no
            // logical name.
            name = processor.getClass().getName();
            LC.dbg2(this,
                    "prepareRequestProcessor: No processor name provided. "
                    + "Using the fully qualified class name '"
                    + name + "' as a default value.");
        }

        // check for duplicates
        if(getProcessor(name) != null) {
            throw new ControllerException("Duplicate request processor name '"
                                          + name + "'.");
        }

        // get the event transitions for this processor
        String events = context.getConfigurationSetting(
            TEC_REQUEST_PROCESSING_SEGMENT,
            TEC_REQUEST_PROCESSOR_EVENTS_PROPERTY
            + "." + processorIndex);

        // define the processor's event transitions
        boolean mappedContinue = false;
        // Transitions are a comma separated list of "event:target" pairs, e.g. "forward:render,
        // error:fail" gives two transitions. An empty setting yields no tokens and no transitions.
        StringTokenizer parser = new StringTokenizer(events, ",");
        while(parser.hasMoreTokens()) {
            // split out event and destination processor name
            String transition = parser.nextToken().trim();
            // Only the first colon splits, so a target name may itself contain colons.
            int colonIndex = transition.indexOf(':');
            if(colonIndex == -1) {
                throw new ControllerException("Invalid transition in event for processor "
                                              + processorIndex + " (" + name
                                              + "): " + transition + ".");
            }
            String event = transition.substring(0, colonIndex).trim();
            String nextName = transition.substring(colonIndex + 1).trim();

            // check for the continue action
            if(event.equals(RPE_CONTINUE.toString())) {
                mappedContinue = true;
            }

            // add transition to the processing model
            defineTransition(name, event, nextName);
        }
        // Chains processors in configuration order: a processor that mapped no continue of its own
        // gets "continue" pointed at the processor prepared right after it. This depends on
        // prepareProcessor being called in ascending index order.
        if(lastProcessorName != null) {
            // map the continue action for the last processor
            defineTransition(lastProcessorName, RPE_CONTINUE.toString(), name);
            // the last processor was processed -> reset
            lastProcessorName = null;
        }
        // Remember this processor so the next prepared one becomes its implicit continue target;
        // if it is the last prepared, continue stays unmapped and fails at request time.
        if(!mappedContinue) {
            lastProcessorName = name;
        }

        // add processor to the map
        nameProcessorMap.put(name, processor);
        LC.dbg1(this, "Storing processor " + processorIndex + " with the logical name '"
                + name + "'.");

        // store the initial processor
        if(processorIndex == 0) {
            initialProcessor     = processor;
            initialProcessorName = name;
        }

    }

    /**
     * Handles any programitc exceptions.
     *
     * @param ex The exception that occured.
     */
    protected void handleProcessorRangeException(Exception ex)
        throws ControllerException {
        throw new ControllerException("Failed to retrieve the expected number "
                                      + "of request processors.", ex);
    }

    /**
     * Defines a transition from one request processor to another for a given
     * event.
     *
     * @param source The name of the source request processor.
     * @param event  The event that occured.
     * @param target The name of the target request processor.
     */
    protected void defineTransition(String source, String event, String target) {
        LC.dbg1(this, "Defining transition from '" + source + "' on event '"
                 + event + "' to '" + target + "'.");
        // Key is "source:event"; a later definition for the same pair silently replaces the
        // earlier one, so an explicit mapping can be overwritten by the implicit continue
        // chaining.
        nameEventProcessorMap.put(source + ":" + event, target);
    }

    /**
     * Retrieves a request processor.
     *
     * @param name The instanceof request processor to retrieve.
     */
    protected RequestProcessor getProcessor(String name) {
        return(RequestProcessor)nameProcessorMap.get(name);
    }

    /**
     * Retrieves the name of the following processor given the current processor
     * and the occurred event.
     *
     * @param currentProcessor The processor that has completed execution.
     * @param event The event on which to base the processor transition.
     */
    protected String getTransition(String currentProcessor, String event) {
        return(String)nameEventProcessorMap.get(currentProcessor + ":" + event);
    }

    /**
     * Retrieves the name of the following processor given the current processor
     * and the occurred event.
     *
     * @param currentProcessor The processor that has completed execution.
     * @param event The event on which to base the processor transition.
     */
    protected String getTransition(String currentProcessor, RequestProcessingEvent event) {
        return getTransition(currentProcessor, event.toString());
    }

    public void handleRequest(RequestContext requestContext)
            throws ControllerException {

        RequestProcessor currentProcessor     = initialProcessor;
        String           currentProcessorName = initialProcessorName;
        RequestProcessingEvent nextEvent             = null;
        try {
            // Events are compared by identity, so only the shared RPE_EXIT constant ends the loop;
            // a processor returning null causes a NullPointerException at the transition lookup,
            // which is handled by the error path below.
            while(nextEvent != RPE_EXIT) {
                LC.dbg2(requestContext, this, "handleRequest: Processing request with processor '"
                                              + currentProcessorName + "' (caused by event '"
                                              + nextEvent + "').");
                // process the request
                SimpleProfiler profiler = SimpleProfiler.create("requestProcessingManager");
                profiler.startWatch("process");
                nextEvent = currentProcessor.processRequest(requestContext);
                profiler.checkWatch("process", "Processor: " + currentProcessorName);
                profiler.stopWatch("process");
                LC.dbg2(requestContext, this, "handleRequest: nextEvent=" + nextEvent);

                if(nextEvent != RPE_EXIT) {
                    // determine which is the next processor
                    profiler.startWatch("findTransition");
                    String nextProcessorName = getTransition(currentProcessorName,
                                                             nextEvent);
                    LC.dbg2(requestContext, this, "handleRequest: nextProcessorName=" + nextProcessorName);
                    // Fallback: with no configured transition, the event name itself is used as a
                    // processor name, so a processor named e.g. "forward" is reached by any
                    // unmapped forward event.
                    if(nextProcessorName == null) {
                        // if there is no next processor, then look for a proessor
                        // associated with the event
                        LC.dbg2(requestContext, this, "handleRequest: Looking for "
                                + "processor with event name '" + nextEvent + "'.");
                        nextProcessorName = nextEvent.toString();
                        currentProcessor = getProcessor(nextProcessorName);
                        if(currentProcessor == null) {
                            throw new ControllerException("No transition defined for"
                                                          + " processor '"
                                                          + currentProcessorName
                                                          + "' and event '"
                                                          + nextEvent + "'.");
                        }
                    } else {
                        currentProcessor = getProcessor(nextProcessorName);
                    }

                    // Only reachable when a configured transition names a processor that was never
                    // prepared.
                    if(currentProcessor == null) {
                        throw new ControllerException("No processor defined with"
                                                      + " name '"
                                                      + nextProcessorName + "'.");
                    }

                    // for usage in the next iteration
                    currentProcessorName = nextProcessorName;
                    profiler.checkWatch("findTransition", "next: " + nextProcessorName);
                    profiler.stopWatch("findTransition");
                }
            }
        } catch(Throwable t) {
            try {
                LC.dbg2(requestContext, this, "handleRequest: Processing exception '" + t.getMessage() + "'.");
                // Every failure, including the ControllerExceptions thrown above and Errors, is
                // wrapped once more before being recorded, so the request context always receives
                // a ControllerException.
                t = new ControllerException("Error while processing a request.", t);
                // add the exception
                requestContext.addError(t);

                // try to execute the error handler
                ErrorHandler errorHandler = requestContext.getControllerContext().getErrorHandler();
                nextEvent = errorHandler.processRequest(requestContext);
                LC.dbg2(requestContext, this, "handleRequest: ErrorHandler done, outcome-event=" + nextEvent);

                // forward to the error page
                if(nextEvent != null
                   && nextEvent != RPE_EXIT) {
                    requestContext.getControllerContext().getForwarder().forward(requestContext);
                }
            } catch(Exception ex) {
                // wrap exception using a controller exception
                throw new ControllerException("Error while processing a request: Error handler failure.",
                                              ex);
            }
        }
    }

}
