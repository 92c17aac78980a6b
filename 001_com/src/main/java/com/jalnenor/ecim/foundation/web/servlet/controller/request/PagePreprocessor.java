package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This interface defines the common methods every page preprocessor has to implement.
 * <p>
 * Each page preprocessor has to implement its own page specific logic that must be 
 * executed prior to the evaluation of a jsp page. Every jsp page can be assigned to
 * a page preprocessor implementation by providing a correlating command.
 *
 */
public interface PagePreprocessor extends Initializable, RequestProcessingConstants {

    /**
     * Enables a preprocessor to execute custom logic depending on the current page.
     *
     * @param rc The request context.
     * @param pc The page context of the jsp page that is being evaluated.
     * @param out The JspWriter providing access to the normal servlet output stream.
     *
     * @exception ControllerException If preprocessing fails.
     */
  public RequestProcessingEvent processRequest(RequestContext rc, PageContext pc, JspWriter out) 
         throws ControllerException;


}
