package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This interface defines the common methods every page postprocessor has to implement.
 * <p>
 * Each page postprocessor has to implement its own page specific logic that must be 
 * executed after the evaluation of a jsp page. Every jsp page can be assigned to
 * a page postprocessor implementation by providing a correlating command.
 *
 */
public interface PagePostprocessor extends Initializable, RequestProcessingConstants {

    /**
     * Enables a postprocessor to execute custom logic depending on the current page.
     *
     * @param rc The request context.
     * @param pc The page context of the jsp page that is being evaluated.
     * @param out The JspWriter providing access to the normal servlet output stream.
     *
     * @exception ControllerException If postprocessing fails.
     */
  public RequestProcessingEvent processRequest(RequestContext rc, PageContext pc, JspWriter out) 
         throws ControllerException;


}
