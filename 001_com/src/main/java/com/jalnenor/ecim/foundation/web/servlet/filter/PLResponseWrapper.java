package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/** 
* Wrap the response to allow later changes of the output (or analyze) 
*/
public class PLResponseWrapper extends HttpServletResponseWrapper
{
  /**
   * All output sent through getWriter or getOutputStream collects here, and nothing reaches the
   * client until it is copied out.
   */
  ByteArrayOutputStream   cBuffer = null;
  String                  cContentType    = null;
  ServletOutputStream     cServletOutputStream = null;
  PrintWriter             cPrintWriter = null;
  /**
   * Only the last value per exact name is kept, so addHeader with a repeated name keeps just the
   * newest value, and lookups are case-sensitive except in getContentType.
   */
  HashMap                 cHeader = null;
  /**
   * -1 means no length was set.
   */
  long                    cContentLength = -1;
  
  // The private editor stream, will just add all data to the private buffer.
  private class PrivateBufferStream extends ServletOutputStream 
  {
    public void write(int pValue)
    {
      cBuffer.write(pValue);
    }

    // The buffer never blocks (servlet 3.1).
    public boolean isReady()
    {
      return true;
    }

    public void setWriteListener(javax.servlet.WriteListener pListener)
    {
      throw new UnsupportedOperationException("Non-blocking output is not supported.");
    }
  }

  public PLResponseWrapper(HttpServletResponse pResponse)
  {
    super(pResponse);
    cBuffer   = new ByteArrayOutputStream();
    cHeader   = new HashMap();
  }
  
  /**
  * Try to find the content type, which can be defined via setContentType or via a header. <BR>
  * @return The content type, or null, if not set.
  */
  public String getContentType()
  {
    // The type found in the headers is cached, so a content-type header set later is not picked up
    // once a value is stored.
    if(cContentType == null)
    {
      Iterator bIt = cHeader.keySet().iterator();      
      while(bIt.hasNext())
      {
        String element = (String) bIt.next();
        if(element.equalsIgnoreCase("content-type"))
        {
          cContentType = (String) cHeader.get(element);
          break;
        }
      }
    }
    return cContentType;
  }
  
  /**
  * Add another header to the response. Save the header in the internal collection.  
  */
  public void addHeader(String pName, String pValue)
  {
    super.addHeader(pName, pValue);
    cHeader.put(pName, pValue);
  }
  
  /**
  * Set another header to the response. Save the header in the internal collection.
  * Overwrites a header which was set previously.  
  */
  public void setHeader(String pName, String pValue)
  {
    super.setHeader(pName, pValue);
    cHeader.put(pName, pValue);
  }

  /**
  * Return a Map of all headers which have been added/set via setHeader or addHeader.
  * Keys are Strings containing the headername, 
  * @return All headers in a Map
  */
  public Map getHeader()
  {
    // The live internal map is returned, and changes to it alter what this wrapper reports.
    return cHeader;
  }
  
  /**
  * Returns a String with the headervalue of the specified name.
  * @return The header value or null, if the specified header name wasn't found.
  */
  public String getSingleHeader(String pName)
  {
    // Exact, case-sensitive name match.
    return (String) cHeader.get(pName);
  }

  /**
  *  Set the Type of the content. 
  */
  public void setContentType(String pContentType)
  {
    super.setContentType(pContentType);
    cContentType = pContentType;
  }
  
  /**
  *  The complete content as byte[]
  * @return The buffered content 
  */
  public byte[] getBuffer()
  {
    // Bytes still held by the PrintWriter are flushed into the buffer before it is read.
    if (cPrintWriter != null)
      cPrintWriter.flush();
    return cBuffer.toByteArray();
  }

  /**
  *  Return a printwriter, which will write into the stream.
  */
  public PrintWriter getWriter()
  {
    if (cPrintWriter == null)
    {
      try
      {
        // The encoding is fixed when the writer is first created; changing it afterwards has no
        // effect on this writer.
        cPrintWriter = new PrintWriter(new OutputStreamWriter(cBuffer, getCharacterEncoding()));
      }
      catch(UnsupportedEncodingException e)
      {
        throw new NestingRuntimeException("Unsupported encoding type: " + getCharacterEncoding(), e);
      }
    }
    return cPrintWriter;
  }
  
  /**
  * Returns a writer direct from the response, but it won't write into the buffer stream.
  * Use this method only if want to reset the buffer and write directly into the response.<br>
  * @return The printwriter of the response which writes directly into the socket
  */
  public PrintWriter getDirectWriter()
  {
    try
    {
      // Going through the wrapped response bypasses the buffer; a servlet response usually refuses
      // getWriter after getOutputStream on the same response.
      return super.getWriter();
    }
    catch(IOException e)
    {
      throw new NestingRuntimeException("getDirectWriter(): could not get writer...", e);
    }
  }
  
  /**
  * Returns a OutputStream direct from the response, without the generation of the wrapper.
  * NOT used to write into the buffer 
  * @return The OutputStream which writes directly into the socket
  */
  public ServletOutputStream getDirectOutputStream()
  {
    try
    {
      return super.getOutputStream();
    }
    catch(IOException e)
    {
      throw new NestingRuntimeException("getDirectWriter(): could not get writer...", e);
    }
  }

 
  /**
  * Generate a internal stream wrapper. 
  * @return OutputStream which will write direct into the internal buffer
  */
  public ServletOutputStream getOutputStream()
  {
    // The writer and the stream share one buffer, and both may be used, unlike on a plain servlet
    // response.
    if (cServletOutputStream == null)
      cServletOutputStream = new PrivateBufferStream();
    return cServletOutputStream;
  }
  
  /**
  * Store the content length; it is not passed on to the wrapped response.
  */
  public void setContentLength(int pContentLength)
  {
    // Kept so it does not fix the length of the real response, whose body may be rewritten after
    // buffering.
    cContentLength = pContentLength;
  }
}
