package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.InitException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Contract for a helper that the filter initialises per request with the mapped URL, the request
 * and both response objects.
 */
public interface PLHelperIF
{
  /**
  *
  * Init the helper process. 
  *  
  * @param pMappedURL         the url which was mapped in the web.xml to this class. 
  *                           This can be used to find the configuration section with the same name under the pl section in the general config.
  * @param pRequest           the request
  * @param pResponseWrapper   the response writer.
  * @param pResponse          the response
  * @exception                InitException When the helper cannot be initialized.
  */
  public void init(String pMappedURL, HttpServletRequest pRequest, PLResponseWrapper pResponseWrapper, HttpServletResponse pResponse) throws InitException;

  /**
  * This is the name of the process helper. This can be used to see what has been done in the filter.
  * @return  the internal name.     
  */
  public String getName();
}
