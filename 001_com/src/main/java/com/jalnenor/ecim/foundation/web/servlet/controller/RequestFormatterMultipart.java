package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.web.upload.MultipartRequest;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Used by RequestFactory for multipart requests only.
 */
public class RequestFormatterMultipart implements RequestFormatterIF {

  /** The largest multipart request accepted, in bytes. */
  private static final int MAX_REQUEST_SIZE = 10 * 1024 * 1024;

  /***
   * Parses the incoming multipart request and wraps it in a
   * {@link MultipartRequest}, storing uploaded data in the temporary
   * directory.
   */
  public HttpServletRequest getFormattedRequest(
    ServletConfig config, HttpServletRequest request,
      HttpServletResponse response) throws RequestFormatterException, SecurityException {
    // Any parse failure, for example a malformed body, becomes a RequestFormatterException that
    // keeps the cause.
    try {
      String tmpDir = System.getProperty("java.io.tmpdir");
      String prefix = "upload";
      // A request larger than MAX_REQUEST_SIZE is refused, with files written under the JVM
      // temp directory using the prefix "upload".
      MultipartRequest mpr =
        new MultipartRequest(request, MAX_REQUEST_SIZE, tmpDir,
          prefix, true);
      return mpr;
    }
    catch (Exception e) {
      throw new RequestFormatterException("Failed to read multipart request",
        e);
    }
  }
}
