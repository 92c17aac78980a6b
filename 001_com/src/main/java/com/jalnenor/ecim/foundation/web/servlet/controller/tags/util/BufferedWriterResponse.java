package com.jalnenor.ecim.foundation.web.servlet.controller.tags.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provides a buffered PrintWriter which can be used to
 * store the output of several web pages into a single string
 * before it is deliverd to the client.<br>
 * <b>Usage Pattern:</b>
 * <pre>
 * BufferedWriterResponse bwr = new BufferedWriterResponse(response);
 * pageContext.include("xyz.jsp",bwr);
 * String xyzContent = bwr.getBufferedContent();
 * bwr = new BufferedWriterResponse(response);
 * pageContext.include("abc.jsp",bwr);
 * String abcContent = bwr.getBufferedContent();
 * response.setContentType("text/html;charset=UTF-8");
 * response.getWriter().write(xyzContent+abcContent);
 * </pre>
 */
public class BufferedWriterResponse extends HttpServletResponseWrapper {

    /**
     * Collects everything written through pw; read it back only through getBufferedContent.
     */
    private StringWriter buffer = null;
    private PrintWriter pw = null;

    /**
     * Creates a new BufferedWriterResponse.
     *
     * @param res the response which is wrapped for accessing the output stream
     */
    public BufferedWriterResponse(HttpServletResponse res) {
        // Content types may be set by default.
        this(res, true);
    }

    /**
     * Creates a new BufferedWriterResponse.
     *
     * @param res the response which is wrapped for accessing the output stream
     * @param allowContentTypes specifies if a content type can be set
     */
    public BufferedWriterResponse(HttpServletResponse res, boolean allowContentTypes) {
        super(allowContentTypes, res);
        buffer = new StringWriter();
        pw = new PrintWriter(buffer);
    }

    /**
     * Output streams are not supported; always throws an IOException.
     */
    public ServletOutputStream getOutputStream() throws IOException {
        // Only character output is captured; an included resource that asks for a byte stream
        // fails here.
        throw new IOException("Output streams not supported.");
    }

    /**
     * Returns the writer that should be used to access the download
     * stream in this request.
     */
    public PrintWriter getWriter() throws IOException {
        // The same writer is returned on every call, so repeated includes append to one buffer.
        return pw;
    }

    /**
     * Returns the buffered content.
     */
    public String getBufferedContent() {
        // close output stream
        pw.close();
        // The writer is closed first, so this is meant to be called once, after all output; later
        // writes are lost.
        return buffer.toString();
    }
}
