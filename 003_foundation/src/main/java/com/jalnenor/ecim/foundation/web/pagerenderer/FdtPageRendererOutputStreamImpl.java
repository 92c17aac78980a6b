/*
 * Abstract base for output-stream page renderers, holding the state the concrete renderers share.
 * init must run first. It reads the debug channel and whether it is active, takes the executing
 * user and namespace from the request bean, and takes the screen-log and console-print flags from
 * the session bean. The other methods then read those fields.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Locale;

public abstract class FdtPageRendererOutputStreamImpl implements FdtPageRendererOutputStream {

  protected FdtSessionBean      cSessionBean = null;
  protected FdtRequestBean      cRequestBean = null;
  /**
   * One header-data object per renderer, created at construction and returned by the same
   * reference on every call.
   */
  protected FdtResponseHeaderData cFdtResponseHeaderData = new FdtResponseHeaderData();

  protected String cExecUser               = null;
  protected String cNamespace              = null;
  protected String cImgBaseUrl             = null;
  

  protected boolean cIsUserLogToScreenActive        = false;
  protected boolean cIsPrintResultToConsoleActive   = false;

  /**
   * Placeholder value until init replaces it with FdtApplLogChannels.APPL_DBG2.
   */
  protected int    cDbg2                         = 5;
  protected boolean cIsDbg2Active                = false; 
    
  public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
    cDbg2 = FdtApplLogChannels.APPL_DBG2;
    cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);
    cSessionBean = pSessionBean;
    cRequestBean = pRequestBean;
    // Either bean may be null; the matching cached fields then keep their defaults of null and
    // false.
    if (cRequestBean != null) {
      cExecUser  = cRequestBean.getExecUserID();
      cNamespace = cRequestBean.getNamespace();
    }
    if (cSessionBean != null) {
      cIsUserLogToScreenActive = cSessionBean.isUserLogToScreenActive();
      cIsPrintResultToConsoleActive = cSessionBean.isUserPrintAjaxResultToConsoleActive();
    }
  }

  public String getImageBaseUrl() {
    return cImgBaseUrl;
  }
  public void setImageBaseUrl(String imgBaseUrl) {
    this.cImgBaseUrl = imgBaseUrl;
  }
  
  public String expandTemplateWithTags(String pTemplate, Object[] pParamValues, String[] pParamNames) throws FdtPageRendererException {
    // Unlike getTags and getLocale, this has no null check on the request bean, so init must have
    // been given a non-null one.
    return FdtRequestUtils.expandTemplate(pTemplate, pParamValues, pParamNames,
                                          cRequestBean.getTags(), cExecUser, cRequestBean.getLocale());
  }

  public Tags getTags() {
    // Without a request bean, an empty Tags is built and a level 3 debug line is written; a
    // failure creating it is rethrown as an unchecked exception.
    if (cRequestBean == null) {

      Dbg.get().println(3, this, cExecUser, "RequestBean is null...");
      try {
        return new Tags(null, null, null, null, null, false, false, false);
      }
      catch (Exception e) {
        throw new NestingRuntimeException("Could not create empty Tags instance...", e, null, cExecUser, null, false, true);
      }
    }

    return cRequestBean.getTags();
  }
  public Locale getLocale() {
    String METHOD = "getLocale(): ";
    if (cRequestBean == null)
      Dbg.get().println(3, this, cExecUser, METHOD + "RequestBean is null...");
    return cRequestBean == null ? null : cRequestBean.getLocale();
  }

  public FdtResponseHeaderData getFdtResponseHeaderData() {
    return cFdtResponseHeaderData;
  }
}
