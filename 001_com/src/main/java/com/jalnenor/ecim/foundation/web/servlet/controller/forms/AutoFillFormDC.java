package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

/***DOC
 * Displays and retrieves the data from HTTP requests in a generic manner.
 * The request context is used transparently to satisfy all getter requests
 * automatically.
 */
public abstract class AutoFillFormDC extends DisplayFormDC {

}
