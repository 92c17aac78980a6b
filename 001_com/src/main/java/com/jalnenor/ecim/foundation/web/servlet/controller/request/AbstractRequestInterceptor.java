/*
 * Gives request interceptors an empty initialize that ignores its parameters and throws nothing.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;

public abstract class AbstractRequestInterceptor implements RequestInterceptor {
  public void initialize(ControllerContext controllerContext, String[] initParams) {
  }
}
