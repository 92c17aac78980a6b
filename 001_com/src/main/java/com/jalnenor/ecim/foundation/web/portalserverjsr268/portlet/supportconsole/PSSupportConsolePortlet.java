/*
 * Adds resource serving to the support console portlet. During rendering,
 * setContextRequestAttributes stores the portlet API name and then an Ajax base URL in request
 * attributes. That URL is a resource URL created by the render response, so Ajax calls made with
 * it arrive at serveResource. serveResource hands each such request to a new support console Ajax
 * renderer. The API attribute must be set before createBaseUrlAjax runs, because that method reads
 * it for its log text.
 */
package com.jalnenor.ecim.foundation.web.portalserverjsr268.portlet.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.ResourceServingPortlet;
import javax.portlet.ResourceURL;

/**
 * Generic support console portlet for FDT applications for a PortalServer as derived class of the generic portlet
 * implementation offering the same view for all clients.
 */
public class PSSupportConsolePortlet extends
        com.jalnenor.ecim.foundation.web.portalserver.portlet.supportconsole.PSSupportConsolePortlet implements
        ResourceServingPortlet {

    // ---------------------------------------------------------------------------------
    // ---------------- CONSTANTS ------------------------------------------------------
    // ---------------------------------------------------------------------------------

    protected static final Object LOGCLASS = PSSupportConsolePortlet.class;
    /**
     * Prefix put in front of the method name in this class's debug messages.
     */
    protected static final String LOGPREFIX = "PSSupportConsolePortlet.";

    /**
     * Instance field rather than a constant; setContextRequestAttributes stores its value under
     * PSContextBean.PortletAPI.
     */
    protected String PORTLET_API = "JSR268";

    // ---------------------------------------------------------------------------------
    // ---------------- JAVAX.PORTLET.WISE INTERFACE METHODS ---------------------------
    // ---------------------------------------------------------------------------------

    public void serveResource(ResourceRequest pRequest, ResourceResponse pResponse) throws PortletException,
            IOException {
        // A new renderer per request means no renderer state is shared between concurrent resource
        // requests.
        PSSupportConsoleAjaxResponseRenderer bRenderer = new PSSupportConsoleAjaxResponseRenderer();
        bRenderer.renderResponse(pRequest, pResponse);
    }

    // ---------------------------------------------------------------------------------
    // ---------------- METHODS --------------------------------------------------------
    // ---------------------------------------------------------------------------------

    public static String createBaseUrlAjax(RenderRequest pRequest, RenderResponse pResponse) {
        // Reads the attribute set just before by setContextRequestAttributes; if called without
        // it, the value is null and shows as [null] in the log text.
        String bAPI = (String) pRequest.getAttribute("PSContextBean.PortletAPI");
        String METHOD = "createBaseUrlAjax([" + bAPI + "]...): ";

        // Testing the channel once avoids building the message string when level 2 debugging is
        // off.
        boolean isDbg2Active = Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);
        // The server id feeds only the debug message and has no effect on the returned URL.
        String bServer = (String) ConfigMap.get().getSubConfig("common", "all").get("server-id");
        if (isDbg2Active) {
            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null,
                    LOGPREFIX + METHOD + "Start... " + "Server=" + bServer);
        }

        // A resource URL of this portlet is routed by the container to serveResource, which is how
        // Ajax requests reach the renderer.
        ResourceURL result = pResponse.createResourceURL();
        return result.toString();
    }

    // ---------------------------------------------------------------------------------

    @Override
    protected void setContextRequestAttributes(RenderRequest pRequest, RenderResponse pResponse) {
        // Call super class
        super.setContextRequestAttributes(pRequest, pResponse);

        // Set the Portlet API
        pRequest.setAttribute("PSContextBean.PortletAPI", PORTLET_API);

        // Set the BaseUrlAjax
        pRequest.setAttribute("PSContextBean.BaseUrlAjax",
                createBaseUrlAjax(pRequest, pResponse));

    }
}
