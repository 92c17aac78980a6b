/*
 * Sends one of the support console's downloadable files to the client as raw bytes. renderPage
 * reads the FileToDownload request attribute as an index into the table built by
 * FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles, takes the full path from
 * column 1 and copies that file to the given output stream in 8 KB chunks. Progress is logged and
 * the stream flushed once every 128 chunks. An I/O error during the copy is logged with the byte
 * count and duration instead of being thrown, and any other failure is wrapped in
 * FdtPageRendererException.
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

public class FdtSupportConsoleDownloadFileResultRendererBINARY
extends FdtPageRendererOutputStreamImpl {

    private static final long serialVersionUID = 1L;

    boolean escapeHTML = false;

    public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
        super.init(pSessionBean, pRequestBean);
    }

    public void renderPage(final String pFormNamespace, final String pClientVariantId, final Long pObjectId, final String pAjaxCallUrl, final String pImgBaseUrl, final OutputStream out)
    throws FdtPageRendererException {
        try {
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;

            String bFileToDownloadKey = StringTool.emptyToNull((String)bRequestBean.getAttribute("FileToDownload"));

            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "Start...");

            if (bFileToDownloadKey == null) {
                throw new NestingException("You must provide a path and filename...", null, null, null, null, false, false);
            }

            // The key must be a row number: non-numeric text parses to -1 and, like an
            // out-of-range number, throws an array index exception that the outer catch wraps. A
            // row whose path is null makes the File constructor throw NullPointerException, which
            // is wrapped the same way.
            final String bFileToDownload = (FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles(false) [ NumberTool.parseInt(bFileToDownloadKey, -1) ]) [ 1 ]; // 1=filename with complete filepath
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "FileToDownload="+bFileToDownload);

            final File bFile = new File(bFileToDownload);
            if (bFile.exists() == false) {
                throw new NestingException("File not found... File="+bFileToDownload, null, null, null, null, false, false);
            }

            // Holds an I/O failure from the copy so it can be reported after the stream is closed;
            // it is only logged, so renderPage still returns normally with whatever bytes were
            // already written.
            Exception bIOException = null;
            long transferedBytes = 0;
            long start = System.currentTimeMillis();
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(bFile));
            try {
                final byte[] bytes = new byte[8192]; // for the copy process I render a buffer of 8KB
                int read = in.read(bytes);
                int logCounter = 0;
                while (read > 0) {
                    out.write(bytes, 0, read);
                    transferedBytes += read;
                    // logCounter runs from 1 to 128 and then resets to 0, so the progress log and
                    // flush happen on the 1st, 129th, 257th chunk and so on, about once per
                    // megabyte when chunks are full.
                    if (++logCounter == 1) {
                        if (cIsDbg2Active)
                            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUser, "transfered "+getFormattedByteSize(transferedBytes));
                        out.flush();
                    } else if (logCounter == 128) {
                        logCounter = 0;
                    }
                    read = in.read(bytes);
                }

            } catch (IOException e) {
                bIOException = e;
            } finally {
                if (cIsDbg2Active)
                    Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUser, "Finally...");
                // Closing in finally releases the file even when the copy fails, and close
                // swallows its own exceptions so they cannot replace the copy result.
                close(in);
            }

            long duration = System.currentTimeMillis() - start;
            if (bIOException != null) {
                Dbg.get().println(3, this, cExecUser, "End writing bytes... IOException: "+bIOException.getMessage()+". TransferedBytes="+transferedBytes+", DurationMillis="+duration);
            } else {
                Dbg.get().println(5, this, cExecUser, "End writing bytes... TransferedBytes="+transferedBytes+", DurationMillis="+duration);
            }
            
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "End...");

        } catch (Exception e) {
            throw new FdtPageRendererException("Problems while rendering result...", e, cExecUser);
        }
    }

    /**
     * Divides by 1024 while the integer part is above 1, raising the decimal scale by one per
     * unit, and returns the last value whose integer part was above 1. Example: 3000 gives "3000
     * bytes", then 2.9 gives "2.9 KB", then 0.00 ends the loop, so the result is "2.9 KB". For
     * 1536 the KB value 1.5 has integer part 1, so the result stays "1536 bytes"; a size of 0 or 1
     * never enters the loop and yields null.
     */
    private String getFormattedByteSize(final long size) {
        final String BYTE_UNITS_OF_MEASURE [] = new String [] {"bytes", "KB", "MB", "GB", "TB" };
        final java.math.BigDecimal DIVISOR = BigDecimal.valueOf(1024);
        String result = null;

        BigDecimal bd = BigDecimal.valueOf(size);
        int scale = 0;
        while (bd.longValue() > 1) {
            result = bd.toString()+" "+BYTE_UNITS_OF_MEASURE [ scale ];

            scale++;
            bd = bd.divide(DIVISOR, scale, BigDecimal.ROUND_HALF_UP);
        }

        return result;
    }

    /**
     * Calls close by reflection, so any object with a public no-argument close method works; null
     * is skipped.
     */
    private void close(final Object pCloseable) {
        if (pCloseable != null) {
            try {
                ReflectTool.execMethod(pCloseable, "close", new Object [] {});
            } catch (Exception e) {
                // ignore...
                new NestingException("Could not close...", e);
            }
        }
    }
}
