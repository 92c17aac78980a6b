/*
 * Builds the shared setup for portlets that render pages through FdtRequestUtils. init reads a
 * client variant id and a config key from the portlet's init parameters, and each has a fallback
 * parameter name. setContextRequestAttributes then copies these values, together with a namespace,
 * base URLs and the remote user, into request attributes under "PSContextBean.*" keys so later
 * rendering can read them. The fields are written only by init and read by the getters, so they
 * stay null until init has run.
 */
package com.jalnenor.ecim.foundation.web.portalserver.portlet;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletException;
import javax.portlet.PortletResponse;
import javax.portlet.RenderResponse;

public class FdtAbstractGenericPortlet extends GenericPortlet {

    private String cClientVariantId = null;
    private String cConfigKey = null;

    public FdtAbstractGenericPortlet() {
        super();
    }
    
    /** Return BaseURL for ajax requests. 
     *  pRequest is not evaluated; returns null if pResponse is no RenderResponse.
     */
    public static String createBaseUrlAjax(Object pRequest, Object pResponse) {
        // The resource URL comes from the render response. Any other response type, such as an
        // action response, gives null, and the BaseUrlAjax attribute is then set to null.
        return ((pResponse instanceof RenderResponse) ? ((RenderResponse) pResponse).createResourceURL().toString() : null);
    }
    
    /** Return BaseURL for Images, Styles etc.
     *  pResponse is not evaluated.
     */
    public static String createBaseUrlImg(Object pRequest, Object pResponse) {
        // The base URL for static resources is the request's context path as FdtRequestUtils
        // resolves it.
        return FdtRequestUtils.getContextPath(pRequest);
    }
    
	/**
	 * super.init runs first so getPortletConfig works later. Each lookup prefers the first
	 * parameter name and reads the second only when the first is null. For example, if
	 * "UserClient" is absent, the value of "PSContextBean.ClientVariantID" is used.
	 */
	public void init(PortletConfig config) throws PortletException {
        super.init(config);
        final String METHOD = "init(...): ";
	    cClientVariantId = config.getInitParameter("UserClient");
        if (cClientVariantId == null) {
            cClientVariantId = config.getInitParameter("PSContextBean.ClientVariantID");
        }
        cConfigKey = config.getInitParameter("PageTitleKey");
        if (cConfigKey == null) {
            cConfigKey = config.getInitParameter("PortletTitleKey");
        }
        // Logs the resolved values at level 5. Either value may still be null when neither
        // parameter name is configured.
        Dbg.get().println(5, 
                          this, null,
                          METHOD+"UserClient=" + cClientVariantId + ", ConfigKey=" + cConfigKey);
	}

    /**
     * Null before init or when neither "PageTitleKey" nor "PortletTitleKey" is configured.
     */
    protected String getConfigKey() {
	    return cConfigKey;
	}
	
    protected String getClientVariantId() {
        return cClientVariantId;
    }
    
	/**
	 * Always null here, but it becomes part of the last-resort namespace. As a public non-final
	 * method, a subclass can override it.
	 */
	public Long getObjectId(Object pRequest) {
		return null;
	}

    /**
     * The namespace is set first. Title and config are set only when absent, so values a caller
     * placed earlier are kept. The base URLs, client variant and CWID are overwritten on every
     * call.
     */
    protected void setContextRequestAttributes(Object pRequest, Object pResponse) {
        setContextRequestAttribute_Namespace(pRequest, pResponse);
        //
        //***** set PortletTitle *****
        //
        if (FdtRequestUtils.getAttribute(pRequest, "PSContextBean.PortletTitle", false) == null) {
            FdtRequestUtils.setAttribute(pRequest, "PSContextBean.PortletTitle", "PortletTitle");            
        }
        //
        //***** set PortletConfig *****
        //
        if (FdtRequestUtils.getAttribute(pRequest, "PSContextBean.PortletConfig", false) == null) {
            FdtRequestUtils.setAttribute(pRequest, "PSContextBean.PortletConfig", getPortletConfig());            
        }
        //
        //***** set BaseUrlImg *****
        //
        FdtRequestUtils.setAttribute(pRequest, "PSContextBean.BaseUrlImg", createBaseUrlImg(pRequest, pResponse));
        //
        //***** set BaseUrlAjax *****
        //
        FdtRequestUtils.setAttribute(pRequest, "PSContextBean.BaseUrlAjax", createBaseUrlAjax(pRequest, pResponse));
        //
        //***** set ClientVariantID *****
        //
        String bClientVariantId = getClientVariantId();
        // The init parameter wins. The request-derived variant id is used only when no init
        // parameter was configured.
        if (bClientVariantId == null) {
            bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
        }
        FdtRequestUtils.setAttribute(pRequest, "PSContextBean.ClientVariantID", bClientVariantId);
        //
        //***** set CWID *****
        //
        FdtRequestUtils.setAttribute(pRequest, "CWID", FdtRequestUtils.getRemoteUser(pRequest));
    }
    
    protected void setContextRequestAttribute_Namespace(Object pRequest, Object pResponse) {
        final String METHOD = "setContextRequestAttribute_Namespace(...): ";
        //
        //***** set Namespace *****
        //
        if ((FdtRequestUtils.getAttribute(pRequest, "PSContextBean.Namespace", false) == null) && (pResponse != null)) {
            String bNamespace = (pResponse instanceof PortletResponse ? 
                                      ((PortletResponse) pResponse).getNamespace() :
                                      null);
            if (bNamespace == null) {
                //not expected!, but for emergency trouble shooting
                bNamespace = FdtRequestUtils.getNamespace(pRequest);
            }
            if (bNamespace == null) {
                //not expected!, but for emergency trouble shooting
                bNamespace = FdtRequestUtils.getRemoteUser(pRequest) + "_" + getObjectId(pRequest);
            }
            // The channel check comes first so the log string is built only when the channel is
            // active.
            if (Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2)) {
                Dbg.get().println(FdtApplLogChannels.APPL_DBG2,
                                  this, null,
                                  METHOD+"Namespace=" + bNamespace);
            }
            FdtRequestUtils.setAttribute(pRequest, "PSContextBean.Namespace", bNamespace);
        }
    }
    
}
