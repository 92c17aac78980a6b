/*
 * Picks the request the controller works with. A request whose content type starts with
 * "multipart" is replaced by the multipart formatter's result; any other request, or one with no
 * content type, is returned unchanged.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestFactory {

  public static HttpServletRequest getFormattedRequest(
    ServletConfig config, HttpServletRequest request, HttpServletResponse response)
      throws RequestFormatterException {
    // The match is case-sensitive: "multipart/form-data" is wrapped, but "Multipart/form-data" is
    // not.
    if (request.getContentType() != null
      && request.getContentType().startsWith("multipart")) {
      RequestFormatterIF rfi = getRequestFormatter();
      return rfi.getFormattedRequest(config, request, response);
    }
    else {
      return request;
    }
  }

  private static RequestFormatterIF getRequestFormatter() {
    return new RequestFormatterMultipart();
  }
}
