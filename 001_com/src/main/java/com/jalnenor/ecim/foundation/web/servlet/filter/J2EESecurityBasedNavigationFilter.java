package com.jalnenor.ecim.foundation.web.servlet.filter;

import javax.servlet.http.HttpServletRequest;

/**
Navigation Filter for container based security. */
public class J2EESecurityBasedNavigationFilter extends DefaultNavigationFilter
{
  /**
  Generate the PLRequestWrapper. */
  protected PLRequestWrapper createSecurePLRequestWrapper(HttpServletRequest pRequest) throws Exception
  {
    // Each call builds a wrapper whose constructor can throw InitException when the user has no
    // allowed role.
    return new J2EEPLRequestWrapper(pRequest);
  }
}
