/*
 * Contract for replacing an incoming request with one the controller reads; RequestFactory uses
 * the multipart implementation for multipart bodies.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RequestFormatterIF {

  public HttpServletRequest getFormattedRequest(
    ServletConfig config, HttpServletRequest request,
      HttpServletResponse response) throws RequestFormatterException;

}
