package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.OutputStream;
import java.util.Locale;

/**
 * Interface for an OutputStream that controls which template is to be used with an adaption of the respective client environment
 * (portlet or servlet) and the  l i v e  cycle phase of a page with an adaption to the render context 
 */
public interface FdtPageRendererOutputStream {
  
  /**
   * Must be called before rendering so implementations can read user, namespace and log flags from
   * the beans.
   */
  public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean);
  
  /**
   * Writes the rendered page to the given stream; the Writer counterpart is FdtPageRendererWriter.
   */
  public void renderPage(String pTemplate, String pTitle, Long pSpaceId,
                         String pObjectType, String pSubObjectType,
                         OutputStream pOutputStream)
  throws FdtPageRendererException;
  public String expandTemplateWithTags(String pTemplate, Object[] pParamValues, String[] pParamNames) throws FdtPageRendererException;
  
  public Tags getTags();
  public Locale getLocale();
  public FdtResponseHeaderData getFdtResponseHeaderData();
}
