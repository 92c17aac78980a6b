package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This interface defines the common methods the page preprocessing manager
 * uses to interact with a controller page preprocessor.
 * <p>
 * Each page preprocessor has to implement its own page specific logic that must be 
 * executed prior to the evaluation of a jsp page. Every jsp page can be assigned to
 * a page preprocessor implementation by providing a correlating command.
 *
 */
public interface PagePreprocessingManager  extends Initializable, RequestProcessingConstants {

    /**
     * Enables a manager to execute the preprocesing logic.
     *
     * @param rc The request context.
     * @param pc The page context of the jsp page that is being evaluated.
     * @param out The JspWriter providing access to the normal servlet output stream.
     *
     * @exception ControllerException If preprocessing fails.
     */
    public void handleRequest(RequestContext rc, PageContext pc, JspWriter out) throws ControllerException;


}
