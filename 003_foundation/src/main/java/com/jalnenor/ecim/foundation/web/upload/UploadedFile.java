package com.jalnenor.ecim.foundation.web.upload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * UploadedFile describes the properties, and access methods for files uploaded
 * by the client machine.
 * <p>
 * All known upload filters / parsers support the following operations:
 * </p>
 * <ul>
 * <li>The size in bytes</li>
 * <li>The full name of the file represented by this file on the client machine,
 * if available by the upload filter / parser.</li>
 * <li>The content-type if available by the upload filter / parser.</li>
 * <li>A binary input stream on the file contents.</li>
 * </ul>
 */
public abstract class UploadedFile {
  private String filename = null;
  private String contentType = null;
  private String formParameterName = null;
  /**
   * Stays 0 until setSize is called, so 0 can mean either an empty file or an unknown size.
   */
  private int size = 0;

  /**
   * The form parameter name and file name are fixed at construction; content type and size are
   * filled in afterwards by the parser through the setters.
   */
  public UploadedFile(String paraname, String filename) {
    this.formParameterName = paraname;
    this.filename = filename;
  }

  /**
   * Returns the content-type if available by the upload filter / parser. The
   * content-type is known when the client machine offers it with the uploaded
   * file.
   */
  public String getContentType() {
    return contentType;
  }

  /**
   * If the upload filter / parser supports to write the uploaded contents into
   * a temporary file, this method returns the File object describing the
   * uploaded contents. Returns <code>null</code> if no such file support is
   * available, or the file could not be created.
   */
  public File getFile() {
    // The base class has no temporary file support and always returns null; subclasses that write
    // to disk override this.
    return null;
  }

  public String getFormParameterName() {
    return formParameterName;
  }

  /**
   * Returns a binary input stream on the uploaded contents.
   */
  public abstract InputStream getInputStream() throws IOException;

  /**
   * Returns the full name of this uploaded file, if available by the upload
   * filter / parser and provided so by the client machine.
   */
  public String getName() {
    return filename;
  }

  /**
   * Returns a binary output stream on the uploaded contents, or
   * <code>null</code> if the filter / parser does not support this option.
   */
  public abstract OutputStream getOutputStream() throws IOException;

  /**
   * Returns the size of this uploaded file.
   */
  public int getSize() {
    return size;
  }

  /**
   * Set the content-type. Called by the upload filter / parser, if this
   * information is known.
   */
  public void setContentType(String ct) {
    contentType = ct;
  }

  /**
   * Set the size. Called by the upload filter / parser, if this information is
   * known.
   */
  public void setSize(int size) {
    this.size = size;
  }
}
