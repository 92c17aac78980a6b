/*
 * Streams one chosen log file into the writer as plain text, character by character, until the end
 * of the file or a size limit given in KB. Request attributes choose the file by index, an
 * optional fill text woven between characters, an optional per-line prefix of line count and
 * elapsed milliseconds, and whether the file repeats until the limit is reached.
 * getDownloadableFiles builds the indexed table of debug channel files and configured log files,
 * and the HTML download page uses the same table for its choices. Any failure is written into the
 * output as text and then rethrown as FdtPageRendererException.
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
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriter;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Map;

public class FdtSupportConsoleDownloadLogResultRendererTEXT extends FdtPageRendererWriterImpl implements FdtPageRendererWriter
{
    private static final long serialVersionUID = 1L;
    
    /**
     * When true, every written character, source or fill, goes through StringTool.escapeHTML; it
     * starts false and no code here sets it.
     */
    boolean escapeHTML = false;
    
    @Override
    public void init(final FdtSessionBean pSessionBean, final FdtRequestBean pRequestBean)
    {
        super.init(pSessionBean, pRequestBean);
    }

    @Override
    public void renderPage(String pFormNamespace, String pClientVariantId,
                    Long pObjectId, String pAjaxCallUrl,
                    String pImgBaseUrl, Writer out)
                    throws FdtPageRendererException
    {
        final String METHOD = "renderPage(..): ";

        try
        {
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) this.cRequestBean;

            String bTestFillText = StringTool.emptyToNull( (String) bRequestBean.getAttribute("TestFillText"));
            String bFileToDownload = StringTool.emptyToNull( (String) bRequestBean.getAttribute("FileToDownload"));
            
            String bTestFillOption = StringTool.emptyToNull( (String) bRequestBean.getAttribute("TestFillOption"));
            // Checkboxes are absent from a submitted form when unchecked, so a missing value means
            // false.
            boolean showLineInfo = BooleanTool.parseBoolean( (String) bRequestBean.getAttribute("ShowLineInfo"), Boolean.FALSE).booleanValue();
            boolean onlyOneFile = BooleanTool.parseBoolean( (String) bRequestBean.getAttribute("OnlyOneFile"), Boolean.FALSE).booleanValue();
            
            long bytecount = 0;
            // A missing "TestKB" gives the download form's default of 2048 KB.
            long bTestKB = NumberTool.parseLong( (String) bRequestBean.getAttribute("TestKB"), new Long(2048)).longValue();
            // The limit is compared with bytecount, which counts written characters, source and
            // fill alike, not encoded bytes; the line-info prefix and the CRLF are not counted.
            // With TestKB=1 the limit is 1024 characters.
            long neededBytes = bTestKB * 1024;
            long bStartMillis = System.currentTimeMillis();
                    
            if (cIsDbg2Active) Dbg.get().println(this.cDbg2, this, this.cExecUser, METHOD + "Start...");
            
            InputStreamReader bInStream;
            BufferedReader    bBufInStream;
            String tmpLine;
            int linecounter = 1;
            long bDurationMillis = 0;
            String bFileToDownloadName;

            // A missing selection is an error; the catch below writes its message into the output.
            if ( bFileToDownload == null )
            {
                throw new NestingException("You must provide a path and filename...", null, null, null, null, false, false);
            }
            else
            {
                // Option "b" replaces any submitted fill text with the characters from space (32)
                // up to 255, a 224-character cycle.
                if ( "b".equals( bTestFillOption ) )
                {
                    StringBuffer tmpBuf = new StringBuffer(240);
                    for( char i=' '; i <= 255; i++)
                    {
                        tmpBuf.append(i);
                    }
                    bTestFillText = tmpBuf.toString();
                }
                // FileToDownload is a row index into getDownloadableFiles, the same index the
                // page's select offers; column 1 holds the full path. An index outside the table
                // raises an exception that the catch below reports.
                bFileToDownloadName = getDownloadableFiles()[ NumberTool.parseInt(bFileToDownload, -1) ][1];
                if (cIsDbg2Active) Dbg.get().println(this.cDbg2, this, this.cExecUser, METHOD + "FileToDownloadName=" + bFileToDownloadName);

                bInStream = IOTools.getFileInputStreamReader(bFileToDownloadName, null);
                bBufInStream = new BufferedReader(bInStream);

                tmpLine = bBufInStream.readLine();
                
                int bFillStrIndex = 0;
                
                while (tmpLine != null)
                {
                	long bCurrMillis = System.currentTimeMillis();
                	bDurationMillis = bCurrMillis - bStartMillis;
                	linecounter++;
                    // The prefix is the counter followed by "/" and the elapsed milliseconds since
                    // the start followed by ") ", each part padded to at least 6 characters.
                    if ( showLineInfo )
                    {
                    	out.write( 
                    			 StringTool.minLString( "" + linecounter + "/", 6, ' ')
                    			+ StringTool.minLString( bDurationMillis + ") ", 6, ' ')
                    			);
                    }
                    for(int i=0; i < tmpLine.length(); i++)
                    {
                        if (escapeHTML) out.write(StringTool.escapeHTML(""+ tmpLine.charAt(i)));
                        else out.write("" + tmpLine.charAt(i));
                        bytecount++;
                        
                        // Each source character is followed by one fill character, so with fill
                        // text the limit is reached after about half as many source characters.
                        // For example, 1024 counts only 512 characters from the file.
                        if ( bTestFillText != null )
                        {
                            if (escapeHTML) out.write(StringTool.escapeHTML(""+ bTestFillText.charAt(bFillStrIndex)));
                            else out.write("" + bTestFillText.charAt(bFillStrIndex));
                            bytecount++;
                            bFillStrIndex++;
                            // The fill index wraps, so the fill text repeats across characters and
                            // lines.
                            if ( bFillStrIndex >= bTestFillText.length())
                            {
                                bFillStrIndex = 0;
                            }
                        }
                    }
                    out.write("\r\n");
                    
                    tmpLine = bBufInStream.readLine();
                    // At the end of the file, when OnlyOneFile is off, the file is reopened and
                    // reading goes on from its first line, so its content repeats until the limit.
                    if ( ( tmpLine == null ) && ( ! onlyOneFile ) )
                    {
                        bBufInStream.close();
                        bInStream.close();
                        bInStream = IOTools.getFileInputStreamReader(bFileToDownloadName, "UTF-8");
                        bBufInStream = new BufferedReader(bInStream);
                        tmpLine = bBufInStream.readLine();
                    }
                    
                    // The limit is checked only after a whole line is written, so output can go
                    // past it by up to one line. Setting tmpLine to null ends the loop, and the
                    // readers are then closed below.
                    if ( bytecount > neededBytes )
                    {
                        // End processing.
                        tmpLine = null;
                    }
                }
                bBufInStream.close();
                bInStream.close();
            }
                    
            if (cIsDbg2Active) Dbg.get().println(this.cDbg2, this, this.cExecUser, METHOD + "End...");
            
            return;
        }
        catch (Exception e)
        {
            // Try writing the error message to output first...
            try
            {
                // The message goes into the same stream the caller receives, so it shows up in the
                // download even though the exception is rethrown.
                out.write("Problems while rendering result:" + e.getMessage());
            }
            catch (IOException e1)
            {
                new FdtPageRendererException(METHOD + "Cannot write to outputStream...", e1, null, cExecUser, null ,true, true);
            }

            throw new FdtPageRendererException(METHOD + "Problems while rendering result...", e, this.cExecUser);
        }
    }
    
    /**
     * Returns null for channel settings that are not plain files: null, anything starting "DB:" or
     * "MAIL", or exactly ".ERR" or ".OUT". Otherwise MessageFormat replaces a {0} placeholder with
     * the empty string, so "app{0}.log" becomes "app.log".
     */
    private static String validateDebugFileName(String pFile)
    {
        if ( ( pFile == null )
                || pFile.startsWith("DB:" )
                || pFile.startsWith("MAIL")
                || ".ERR".equals(pFile)
                || ".OUT".equals(pFile)
        )
        {
            return null;
        }
        return MessageFormat.format(pFile, new String[] { "" });
    }
    
    /**
     * DownloadableFiles[i][0] = id as String
     * DownloadableFiles[i][1] = full filename incl path
     * DownloadableFiles[i][2] = filename
     */
    public static String[][] getDownloadableFiles()
    {
        // Debug channels come first, at indices 0 to n-1, followed by the names in the
        // comma-separated "Names" key; each name is a key in the same sub-config that holds its
        // path. With two channels and Names="access,error", rows 2 and 3 are access and error. The
        // id column equals the row index, so the row order must stay stable between page and
        // download.
        Map bMap = ConfigMap.get().getSubConfig("tecadm", "common.SupportConsole.DownloadableLogfile");
        String[] bLogFiles = StringTool.split(StringTool.emptyToNull((String) bMap.get("Names")), ',');
        int bNumOfLogFiles = (bLogFiles == null) ? 0 : bLogFiles.length;
        int bNumOfAppFiles = Dbg.get().getNumberOfPhysChannels();
        String[][] bDownloadableFiles = new String[bNumOfAppFiles + bNumOfLogFiles][2];
        
        String bFilepath;
        String bFilename;
        
       // A rejected channel still gets a row, with null path and filename, so the indices stay
       // aligned with the channel numbers.
       for (int i=0; i < bNumOfAppFiles; i++)
       {
           bFilepath = ((Debug)Dbg.get()).getPhysChannelConfig(i);
           bFilepath = validateDebugFileName(bFilepath);
           bFilename = getFilenameFromFilepath(bFilepath);
           bDownloadableFiles[i] = new String[]{"" +i, bFilepath, bFilename};
       }
       
       // A name with no path entry also keeps its row with nulls.
       for (int i=0; i < bNumOfLogFiles; i++)
       {
           bFilepath = StringTool.emptyToNull((String) bMap.get(bLogFiles[i]));
           bFilename = getFilenameFromFilepath(bFilepath);
           bDownloadableFiles[bNumOfAppFiles + i] = new String[]{""  +(bNumOfAppFiles +i), bFilepath, bFilename};
       }
       
       return bDownloadableFiles;
    }
    
    /**
     * Returns the filename for the given full path and filename.
     * @return The filename or null if the path was null.
     */
    private static String getFilenameFromFilepath(String bFilepath)
    {
        if ( bFilepath == null ) return null;
        String bFilename = bFilepath;
        // Cuts after the last "/" and then after the last "\", so both separator styles work:
        // "/var/log/app.log" and "C:\logs\app.log" both end as "app.log". A path with neither
        // separator is returned whole.
        int bSepIndex = bFilename.lastIndexOf("/");
        if ( bSepIndex > -1 )
        {
            bFilename = bFilename.substring(bSepIndex +1);
        }
        bSepIndex = bFilename.lastIndexOf("\\");
        if ( bSepIndex > -1 )
        {
            bFilename = bFilename.substring(bSepIndex +1);
        }
        return bFilename;
    }
}
