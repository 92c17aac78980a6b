/*
 * Streams one server-side file as raw bytes to the response. The request attribute
 * "FileToDownload" is an index into the table from
 * FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles(), and column 1 of that row
 * is the path. The file is copied in 8192-byte chunks, with periodic debug logging and flushing,
 * and the total bytes and duration are logged at the end. A missing key or missing file raises
 * NestingException. That exception, and every other one, is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererOutputStreamImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

public class FdtSupportConsoleDownloadFileResultRendererBINARY extends FdtPageRendererOutputStreamImpl
{
  private static final long serialVersionUID = 1L;

  /** This is a view that currently does not support escaping. */
  boolean escapeHTML = false;

  @Override
  public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean)
  {
    super.init(pSessionBean, pRequestBean);
  }

  /**
   * Streams the selected downloadable file to the output.
   */
  @Override
  public void renderPage(String     pFormNamespace
                        ,String     pClientVariantId
                        ,Long       pObjectId
                        ,String     pAjaxCallUrl
                        ,String     pImgBaseUrl
                        ,OutputStream out)
                  throws FdtPageRendererException
  {
    final String METHOD = "renderPage(..): ";
    try
    {
      // The cast requires the request bean to be an FdtSupportConsoleRequestBean. Any other type
      // fails with ClassCastException, which is wrapped below.
      FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;

      String bFileToDownloadKey = StringTool.emptyToNull((String)bRequestBean.getAttribute("FileToDownload"));

      if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,METHOD+"Start...");}

      if (bFileToDownloadKey != null)
      {
        // An index outside the table throws ArrayIndexOutOfBoundsException, which also ends up
        // wrapped at the bottom.
        String bFileToDownload = FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles()[NumberTool.parseInt(bFileToDownloadKey,-1)][1]; // Parse index.

        if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,METHOD+"FileToDownload="+bFileToDownload);}

        File bFile = new File(bFileToDownload);
        if (bFile.exists())
        {
          // An IOException during the copy is kept here and not rethrown. The method logs how many
          // bytes were sent and then returns normally.
          Exception bIOException = null;
          long transferedBytes = 0L;
          long start = System.currentTimeMillis();
          BufferedInputStream in = new BufferedInputStream(new FileInputStream(bFile));
          try
          {
            byte[] bytes = new byte[8192];

            int read = in.read(bytes);
            int logCounter = 0;
            while (read > 0)
            {
              out.write(bytes,0,read);
              transferedBytes += read;
              logCounter++;
              // logCounter runs 1..128 and then resets, so logging and flushing happen on chunks
              // 1, 129, 257 and so on. With full reads that is once per 128 × 8192 bytes, which is
              // 1 MiB.
              if (logCounter == 1)
              {
                if (cIsDbg2Active) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,this,cExecUser,METHOD+"transfered "+getFormattedByteSize(transferedBytes));}
                out.flush();
              }
              else if (logCounter == 128)
              {
                logCounter = 0;
              }

              read = in.read(bytes);
            }
          }
          catch (IOException e)
          {
            bIOException = e;
          }
          finally
          {
            if (cIsDbg2Active) {Dbg.get().println(FdtApplLogChannels.APPL_DBG2,this,cExecUser,METHOD+"Finally...");}
            // The stream is closed in finally, so it is released whether the copy ends normally or
            // with an IOException.
            close(in);
          }
          long duration = System.currentTimeMillis() - start;

          if (bIOException != null)
          {
            Dbg.get().println(3,this,cExecUser,METHOD+"End writing bytes... IOException: "+bIOException.getMessage()+". TransferedBytes="+transferedBytes+", DurationMillis="+duration);
          }
          else
          {
            Dbg.get().println(5,this,cExecUser,METHOD+"End writing bytes... TransferedBytes="+transferedBytes+", DurationMillis="+duration);
          }
        }
        else
        {
          throw new NestingException("File not found... File="+bFileToDownload, null, null, null, null, false, false);
        }
      }
      else
      {
        throw new NestingException("You must provide a path and filename...", null, null, null, null, false, false);
      }

      if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,METHOD+"End...");}
    }
    catch (Exception e)
    {
      throw new FdtPageRendererException(METHOD+"Problems while rendering result...", e, cExecUser);
    }
  }

  /**
   * Repeatedly divides by 1024 while the whole part exceeds 1. Each pass records the current value
   * with its unit before dividing, and one more decimal place is kept per step. For example, 3000
   * gives "3000 bytes", then 2.9 gives "2.9 KB", then 0.00 stops the loop, returning "2.9 KB". For
   * sizes 0 and 1 the loop never runs and null is returned.
   */
  private String getFormattedByteSize(long size)
  {
    String[] BYTE_UNITS_OF_MEASURE = new String[] {"bytes", "KB", "MB", "GB", "TB"};
    BigDecimal DIVISOR = BigDecimal.valueOf(1024);
    String result = null;

    BigDecimal bd = BigDecimal.valueOf(size);
    int scale = 0;
    while (bd.longValue() > 1)
    {
      result = bd.toString()+" "+BYTE_UNITS_OF_MEASURE[scale];
      scale++;
      bd = bd.divide(DIVISOR, scale, BigDecimal.ROUND_HALF_UP);
    }
    return result;
  }

  /**
   * Calls close() reflectively on any object. An exception from close is caught here, so it cannot
   * replace the outcome of the copy.
   */
  private void close(Object pCloseable)
  {
    if (pCloseable != null)
    {
      try
      {
        ReflectTool.execMethod(pCloseable,"close",new Object[0]);
      }
      catch (Exception e)
      {
        new NestingException("Could not close...",e);
      }
    }
  }
}
