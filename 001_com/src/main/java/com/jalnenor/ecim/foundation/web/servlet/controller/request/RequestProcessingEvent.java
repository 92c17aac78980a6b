package com.jalnenor.ecim.foundation.web.servlet.controller.request;

/**
 * This class defines the possible events that may be passed up from
 * a request processor instance.
 *
 */
public class RequestProcessingEvent {

    /**
     * This member stores the event name.
     */
    private String eventName = null;

    /**
     * This creates a new instance of RequestProcessingEvent for the given
     * event name.
     *
     * @param eventName The name of the event to create.
     */
    protected RequestProcessingEvent(String eventName) {
        // The constructor is protected so events are normally the shared constants, which callers
        // compare with ==; a new instance with an existing name does not match them.
        this.eventName = eventName;
    }

    /**
     * Retrieves the name of the event.
     *
     * @return The name of the event.
     */
    public String toString() {
        // The name doubles as the transition key and, in the default manager, as a fallback
        // processor name.
        return eventName;
    }

}
