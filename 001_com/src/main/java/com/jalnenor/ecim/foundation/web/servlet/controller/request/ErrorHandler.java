package com.jalnenor.ecim.foundation.web.servlet.controller.request;

/**
 * This interface defines the mandatory methods that every error handler
 * must implement.
 * <p/>
 * Every request processor is expected to be free of any state information.
 * The entire request state has to be stored within the enclosing
 * controller context.
 *
 */
public interface ErrorHandler extends RequestProcessor {

    // no additionally defined methods

}
