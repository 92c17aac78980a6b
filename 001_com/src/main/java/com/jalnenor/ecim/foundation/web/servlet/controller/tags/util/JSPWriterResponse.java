package com.jalnenor.ecim.foundation.web.servlet.controller.tags.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * This class encapsulates a JSPWriter so that it can be used in
 * subsequent JSP <include> actions.
 */
public class JSPWriterResponse extends HttpServletResponseWrapper {

    /**
     * Writes go straight through to the wrapped JspWriter, so included output lands at the current
     * position of the page.
     */
    private PrintWriter pw = null;

    /**
     * Creates a new JSPWriterResponse.
     *
     * @param res the response which is wrapped for accessing the output stream
     * @param out the output stream to be wrapped
     * @param allowContentTypes specifies if a content type can be set
     */
    public JSPWriterResponse(HttpServletResponse res,
            JspWriter out,
            boolean allowContentTypes) {
        super(allowContentTypes, res);
        // Wrapping the JspWriter keeps the include in the page's own buffer instead of the raw
        // response.
        pw = new PrintWriter(out);
    }

    /**
     * Creates a new JSPWriterResponse.
     *
     * @param res the response which is wrapped for accessing the output stream
     * @param out the output stream to be wrapped
     */
    public JSPWriterResponse(HttpServletResponse res, JspWriter out) {
        this(res, out, true);
    }

    /**
     * Output streams are not supported; always throws an IOException.
     */
    public ServletOutputStream getOutputStream() throws IOException {
        // Includes that need a byte stream are rejected; only writer-based output is supported.
        throw new IOException("Output streams not supported.");
    }

    /**
     * Returns the writer that should be used to access the download
     * stream in this request.
     */
    public PrintWriter getWriter() throws IOException {
        return pw;
    }
}
