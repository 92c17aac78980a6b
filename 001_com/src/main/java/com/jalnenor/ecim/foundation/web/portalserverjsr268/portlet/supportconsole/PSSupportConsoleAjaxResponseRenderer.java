/*
 * Supplies the support console's settings to the shared Ajax response renderer. These settings are
 * the session and request bean class names, a fixed client variant id and form namespace, no
 * object id, and result renderer classes for the BINARY and TEXT export types. Any other export
 * type falls back to the base class choice. The portlet's serveResource creates a new instance of
 * this class for each resource request and calls renderResponse on it.
 */
package com.jalnenor.ecim.foundation.web.portalserverjsr268.portlet.supportconsole;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtAjaxResponseRendererImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleDownloadFileResultRendererBINARY;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleDownloadLogResultRendererTEXT;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleRequestBean;

/**
 * Ajax response renderer implementation for the FdtSupportConsole
 */
public class PSSupportConsoleAjaxResponseRenderer extends FdtAjaxResponseRendererImpl {

    /**
     * Constructor to init the session and request bean implementation
     */
    public PSSupportConsoleAjaxResponseRenderer() {
        // Both inherited fields hold class names as strings, not bean instances, and are set here
        // so they are in place before any render call.
        cSessionBeanName = FdtSessionBean.class.getName();
        cRequestBeanName = FdtSupportConsoleRequestBean.class.getName();
    }

    /**
     * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtAjaxResponseRendererImpl#getObjectId(java.lang.Object)
     */
    @Override
    public Long getObjectId(Object pRequest) {
        // Null means no object id, for every request; the request argument is not looked at.
        return null;
    }

    /**
     * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtAjaxResponseRendererImpl#getClientVariantId(java.lang.Object)
     */
    @Override
    public String getClientVariantId(Object pRequest) {
        // The same variant id is returned for every request.
        return "SUPPORTCONSOLE";
    }

    /**
     * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtAjaxResponseRendererImpl#getFormNamespace(java.lang.Object)
     */
    @Override
    public String getFormNamespace(Object pRequest) {
        return "supportconsole";
    }

    /**
     * Does nothing.
     */
    public void processRequest() throws FdtPageRendererException {
    }

    /**
     * Returns the class name of the result renderer for export types binary and text
     * 
     * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererImpl#getResultRendererClassName(java.lang.String)
     */
    @Override
    protected String getResultRendererClassName(String pExportType) {

        // Putting the literal first lets a null export type fall through to the base class instead
        // of throwing. Matching is case sensitive, so "binary" also goes to the base class.
        if ("BINARY".equals(pExportType)) {
            // "BINARY" selects the file download renderer.
            return FdtSupportConsoleDownloadFileResultRendererBINARY.class.getName();
        }
        if ("TEXT".equals(pExportType)) {
            // "TEXT" selects the log download renderer.
            return FdtSupportConsoleDownloadLogResultRendererTEXT.class.getName();
        }
        return super.getResultRendererClassName(pExportType);
    }
}
