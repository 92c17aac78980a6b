/*
 * Base for navigation helpers: init stores the helper name and loads its sub config from
 * "pl.helper", which getConfigParam then reads by key, so getConfigParam needs init to have run
 * first; each init call replaces both values.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractPLHelper implements PLHelperIF {
  String cName;
  Map cConfig;

  public void init(String pName, HttpServletRequest pRequest, PLResponseWrapper pWrapped, HttpServletResponse pResponse) throws InitException {
    cName = pName;
    cConfig = ConfigMap.get().getSubConfig("pl.helper", pName);
  }

  public String getName() {
    return cName;
  }

  protected String getConfigParam(String pParamName) {
    return (String)cConfig.get(pParamName);
  }

}
