package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Locale;

/**
 * Bridging to the superclass of all HTML and other JSP writer...to keep the JSP code away from Java
 * code that renders HTML and other contents...
 *
 *
 */
public abstract class FdtPageRendererOutputStreamImpl implements FdtPageRendererOutputStream {

	public FdtPageRendererOutputStreamImpl() {
		super();
	}

	/**
	 * Either bean may be null; the user, namespace and logging flags then keep their field
	 * defaults, so init can be called with partial context.
	 */
	public void init(FdtSessionBean pSessionBean,FdtRequestBean pRequestBean) {
		cDbg2 = FdtApplLogChannels.APPL_DBG2;
		// The debug channel's active state is read once here; later changes to channel activation
		// are not picked up until init runs again.
		cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);
		cSessionBean = pSessionBean;
		cRequestBean = pRequestBean;
		if (cRequestBean != null) {
			cExecUser = cRequestBean.getExecUserID();
			cNamespace = cRequestBean.getNamespace();
		} // if			
		if (cSessionBean != null) {			
			cIsUserLogToScreenActive = cSessionBean.isUserLogToScreenActive();			
			cIsPrintResultToConsoleActive = cSessionBean.isUserPrintAjaxResultToConsoleActive();
		} // if
	} // init()
	
	/**
	 * Returns the base Url to be used when rendering <b>relative</b> image paths of the application.
	 * @return String BaseUrl e.g. "/myapp/images/" or null if this method is not supported.<br>
	 */
	public String getImageBaseUrl() {
		return cImgBaseUrl;
	}
	
	/**
	 * Set the base Url to be used for accessing all <b>relative</b> image paths of the application.
	 * <p>
	 * You need to define the Url relative to your web application base Url, in case of the ECIM portlet, this is something like "/ContentProvider/IFR/...".
	 * The method supplements all Urls of the framework than the same way as the image paths of your framework. 
	 * @param String BaseUrl e.g. "/ContentProvider/IFR/images/myapp/" or null to reset value to default.
	 */
	public void setImageBaseUrl(String imgBaseUrl) {
		cImgBaseUrl = imgBaseUrl;
	}
	
	
	public String expandTemplateWithTags(String pTemplate, Object[] pParamValues, String[] pParamNames) throws FdtPageRendererException {
        // Needs a request bean; when it is null this throws a NullPointerException, unlike getTags
        // and getLocale, which fall back.
        return FdtRequestUtils.expandTemplate(pTemplate,pParamValues,pParamNames,cRequestBean.getTags(),cExecUser, cRequestBean.getLocale());
	}
	
	public Tags getTags() {
        String METHOD = "getTags(): ";
        // With no request bean an empty Tags instance is returned so callers can keep rendering; a
        // failure to build it is wrapped unchecked.
        if (cRequestBean == null) {
			Dbg.get().println(3,this,cExecUser,METHOD+"RequestBean is null...");
	        try {
	            return new Tags(null,null,null,null,null,false,false,false);
		    } catch (Exception e) {
			    throw new NestingRuntimeException(METHOD+"Could not create empty Tags instance...",e,null,cExecUser,null,false,true);
		    }
        } // if cRequestBean
        return cRequestBean.getTags();
	}
	
	public Locale getLocale() {
		String METHOD="getLocale(): ";
		if (cRequestBean == null) {
			Dbg.get().println(3,this,cExecUser,METHOD+"RequestBean is null...");
		} // if cRequestBean
		// Returns null rather than throwing when there is no request bean, so callers must handle
		// a missing locale.
		return cRequestBean == null ? null : cRequestBean.getLocale();
	}
	
    protected FdtSessionBean cSessionBean = null;
    protected FdtRequestBean cRequestBean = null;
    protected FdtResponseHeaderData cFdtResponseHeaderData = new FdtResponseHeaderData();
    protected String cExecUser = null;
    protected String cNamespace = null; 
    protected String cImgBaseUrl = null;
    protected boolean cIsUserLogToScreenActive = false;
    protected boolean cIsPrintResultToConsoleActive = false;
    /**
     * Default channel number, replaced by APPL_DBG2 in init.
     */
    protected int cDbg2 = 5;
    protected boolean cIsDbg2Active = false;
    
	public FdtResponseHeaderData getFdtResponseHeaderData() {
		return cFdtResponseHeaderData;
	}

}
