/*
 * Streams a support console log file to a writer as text, optionally HTML-escaped, and builds the
 * shared table of downloadable files. getDownloadableFiles lists the debug channel files first and
 * then the log files named in configuration, each row holding an index string, a full path and a
 * bare file name; the download renderers look rows up by that index. renderPage reads the chosen
 * row's file line by line, can interleave filler characters and repeat the file for download
 * performance tests, and stops once a character budget taken from the TestKB attribute is
 * exceeded.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Properties;

public class FdtSupportConsoleDownloadLogResultRendererTEXT
extends FdtPageRendererWriterImpl {

    boolean escapeHTMLPre = true;
    boolean escapeHTML = true;
    
    public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
        super.init(pSessionBean, pRequestBean);
    }

    public void renderPage(final String pFormNamespace, final String pClientVariantId, final Long pObjectId, final String pAjaxCallUrl, final String pImgBaseUrl, final Writer out)
    throws FdtPageRendererException {
        boolean escJS = false;

        try {
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;

            String bExportType = StringTool.emptyToNull((String)bRequestBean.getAttribute("ExportType"));
            // Both escape flags are set again on every call from ExportType, so their initial
            // values are overwritten before use: TEXTH escapes HTML and ends lines with <BR>,
            // TEXTHP escapes for a PRE block and wraps the output in <PRE>, and any other value,
            // BINARY included, writes raw text.
            escapeHTML = "TEXTH".equals(bExportType);
            escapeHTMLPre = "TEXTHP".equals(bExportType);
            String bTestFillText = StringTool.emptyToNull((String)bRequestBean.getAttribute("TestFillText"));
            final String bFileToDownload = StringTool.emptyToNull((String)bRequestBean.getAttribute("FileToDownload"));
            final String bTestFillOption = StringTool.emptyToNull((String)bRequestBean.getAttribute("TestFillOption"));
            final boolean showLineInfo = BooleanTool.parseBoolean((String)bRequestBean.getAttribute("ShowLineInfo"), Boolean.FALSE);
            final boolean onlyOneFile = BooleanTool.parseBoolean((String)bRequestBean.getAttribute("OnlyOneFile"), Boolean.FALSE);

            long bytecount = 0;
            final long bTestKB = NumberTool.parseLong((String)bRequestBean.getAttribute("TestKB"), new Long(2048));
            // Without TestKB the limit is the download form's default of 2048 KB.
            final long neededBytes = bTestKB * 1024;
            final long bStartMillis = System.currentTimeMillis();
            long bCurrMillis;
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "Start...");

            int linecounter = 1;
            long bDurationMillis = 0;
            if (bFileToDownload == null) {
                throw new NestingException("You must provide a path and filename...", null, null, null, null, false, false);
            }


            // Option b replaces any submitted fill text with the 224 characters from code 32 up to
            // 255; option a, or no option, uses TestFillText as it was sent.
            if ("b".equals(bTestFillOption)) {
                StringBuffer tmpBuf = new StringBuffer(240);
                for (char i=32; i<256; i++) {
                    tmpBuf.append( (char) i );
                }
                bTestFillText = tmpBuf.toString();
            }
            // Non-numeric FileToDownload text parses to -1 and fails the array lookup, which ends
            // in the catch below.
            String bFileToDownloadName = (getDownloadableFiles(false) [ NumberTool.parseInt(bFileToDownload, -1) ]) [ 1 ]; // 1=filename with complete filepath
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "FileToDownloadName="+bFileToDownloadName);

            InputStreamReader bInStream = IOTools.getFileInputStreamReader(bFileToDownloadName, null);

            BufferedReader bBufInStream = new BufferedReader(bInStream);

            String tmpLine = bBufInStream.readLine();
            int bFillStrIndex = 0;
            if (escapeHTMLPre)
                println(out, "<PRE>", escJS);

            // bytecount counts characters taken from the file and the fill text before escaping;
            // line breaks, line info and escape expansion are not counted, so the written output
            // can be larger than the budget.
            while (tmpLine != null) {
                bCurrMillis = System.currentTimeMillis();
                bDurationMillis = (bCurrMillis - bStartMillis);

                linecounter++;
                if (showLineInfo)
                    out.write(StringTool.minLString(linecounter+"/", 6, ' ') + StringTool.minLString(bDurationMillis+") ", 6, ' '));

                for (int i=0; i<tmpLine.length(); i++) {
                    if (escapeHTMLPre)
                        out.write(StringTool.escapeHTMLPre(""+tmpLine.charAt(i)));
                    else if (escapeHTML)
                        out.write(StringTool.escapeHTML(""+tmpLine.charAt(i)));
                    else
                        out.write(""+tmpLine.charAt(i));

                    bytecount++; 

                    // Each file character is followed by the next fill character. bFillStrIndex
                    // wraps to 0 at the end of the fill text and is kept across lines and file
                    // reopenings, so the fill text cycles without restarting. Example: fill text
                    // "xy" and line "abc" write "axbycx".
                    if (bTestFillText != null) {
                        // Fill characters are escaped the same way as the log text.
                        if (escapeHTMLPre)
                            out.write(StringTool.escapeHTMLPre(""+bTestFillText.charAt(bFillStrIndex)));
                        else if (escapeHTML)
                            out.write(StringTool.escapeHTML(""+bTestFillText.charAt(bFillStrIndex)));
                        else
                            out.write(""+bTestFillText.charAt(bFillStrIndex));

                        bytecount++;

                        bFillStrIndex++;
                        if (bFillStrIndex >= bTestFillText.length())
                            bFillStrIndex = 0; // reset
                    }

                }
                
                // In TEXTHP mode escapeHTML is false, so lines end with CRLF inside the PRE block.
                out.write( (escapeHTML ? "<BR>" : "\r\n"));

                tmpLine = bBufInStream.readLine();
                // Unless OnlyOneFile is set, end of file reopens the same file and continues from
                // its first line, so the content repeats until the budget check below ends the
                // loop; with OnlyOneFile the loop ends after the last line.
                if (tmpLine == null && onlyOneFile == false) {
                    bBufInStream.close();
                    bInStream.close();
                    bInStream = IOTools.getFileInputStreamReader(bFileToDownloadName, "UTF-8"); // reopen the file to repeat its content
                    bBufInStream = new BufferedReader(bInStream);
                    tmpLine = bBufInStream.readLine();
                }

                // The budget is TestKB*1024 characters, 2,097,152 for the default of 2048. It is
                // checked only after a whole line, so the last line is written in full before the
                // "..." marker and the end of the loop.
                if (bytecount > neededBytes) {
                    tmpLine = null;
                    println(out, "...", escJS);
                }
            }

            if (escapeHTMLPre)
                println(out, "</PRE>", escJS);
            bBufInStream.close();
            bInStream.close();

            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser, "End...");


        } catch (Exception e) {
            // The error text is written into the response before rethrowing, so the client sees
            // it; if that write fails too, the failure is recorded and the original exception is
            // still thrown.
            try {
                out.write("Problems while rendering result:"+e.getMessage());
            } catch (IOException e1) {
                FdtPageRendererException.handlingCompleted("Cannot write to outputStream...", e1, cExecUser, true, true);
            }
            throw new FdtPageRendererException("Problems while rendering result...", e, cExecUser);
        }
    }

    /**
     * Returns null for a null value, a value starting with DB: or MAIL:, or exactly .ERR or .OUT,
     * so those channels get no path. Other values go through MessageFormat with one empty-string
     * argument, which removes a {0} placeholder: "logs/app{0}.log" becomes "logs/app.log".
     */
    private static String validateDebugFileName(final String pFile) {
        if (pFile == null) {
            return null;

        } else if (pFile.startsWith("DB:")) {
            return null;

        } else if (pFile.startsWith("MAIL:")) {
            return null;

        } else if (".ERR".equals(pFile)) {
            return null;

        } else if (".OUT".equals(pFile)) {
            return null;

        } else {
            String bLogFilename = MessageFormat.format(pFile, new String [] {""});
            return bLogFilename;
        }
    }

    /**
     * Rows 0 to n-1 are the debug physical channels and the configured log files follow, so the
     * table length is the channel count plus the number of configured names. Because column 0
     * equals the row position, a submitted index selects its row directly.
     */
    public static String [][] getDownloadableFiles(final boolean pForDisplay)
    {
        final Properties bMap;
        bMap = ConfigMap.get().getSubCfg("tecadm", "common.SupportConsole.DownloadableLogfile");
        String [] bLogFiles =  StringTool.split( StringTool.emptyToNull( (String)bMap.get("Names")), ',');
        final int bNumOfLogFiles = (bLogFiles == null ? 0 : bLogFiles.length);
        final int bNumOfAppFiles = Dbg.get().getNumberOfPhysChannels();
        final String [][] bDownloadableFiles = new String [bNumOfAppFiles + bNumOfLogFiles] [2];

        for (int i=0; i<bNumOfAppFiles; i++) {
            String bFilepath = ((Debug)Dbg.get()).getPhysChannelConfig(i);
            bFilepath = validateDebugFileName(bFilepath);
            String bFilename = getFilenameFromFilepath(bFilepath);
            long l = 0;
            if (pForDisplay) {
                try {
                    l = (bFilepath == null ? 0 : new File( bFilepath ).length() );
                } catch (Exception e) {
                    Dbg.get().dbgLogMessageOnce(3, 0, FdtSupportConsoleDownloadLogResultRendererTEXT.class, null, null, "", "detecting size of files - "+e.getClass().getSimpleName()+": "+e.getMessage(), "");
                }
            }
            // Column 1 is the path, with a " -- N KB" suffix in display mode, where N is
            // length/1000 (2,500,000 bytes gives 2500). Callers that open the file pass false so
            // they get the plain path; column 2 is the bare name.
            bDownloadableFiles[i] = new String [] {i + "", StringTool.emptyToNull(StringTool.embed(bFilepath, "", (pForDisplay ? " -- "+(l/1000)+" KB" : "")) ), bFilename};
        }

        // Names is a comma-separated list of keys, and each key's value in the same sub-config is
        // a path; a missing value leaves both path and name null.
        for (int i=0; i<bNumOfLogFiles; i++) {
            final String bFilepath = StringTool.emptyToNull( (String) bMap.get(bLogFiles[i]));
            final String bFilename = getFilenameFromFilepath(bFilepath);
            bDownloadableFiles[bNumOfAppFiles + i] = new String [] {(bNumOfAppFiles + i) + "", bFilepath, bFilename};
        }

        return bDownloadableFiles;
    }

    /**
     * Keeps the text after the last '/' and then after the last '\', so both separator styles
     * work: "/var/log/app.log" and "C:\logs\app.log" both give "app.log"; null stays null.
     */
    private static String getFilenameFromFilepath(final String bFilepath) {
        if (bFilepath == null) {
            return null;
        }

        String bFilename = bFilepath;
        int bSepIndex = bFilename.lastIndexOf('/');
        if (bSepIndex > -1) {
            bFilename = bFilename.substring(bSepIndex+1);
        }

        bSepIndex = bFilename.lastIndexOf('\\');
        if (bSepIndex > -1) {
            bFilename = bFilename.substring(bSepIndex+1);
        }

        return bFilename;
    }
}
