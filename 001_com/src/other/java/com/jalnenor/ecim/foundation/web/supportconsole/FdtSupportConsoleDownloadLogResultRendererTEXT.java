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

/**
 * Renders the selected log file as plain text, so it can be downloaded.
 * Optionally interlaces the file content with a fill text and repeats the file
 * (used for download performance tests).
 */
public class FdtSupportConsoleDownloadLogResultRendererTEXT extends FdtPageRendererWriterImpl implements FdtPageRendererWriter
{
  private static final long serialVersionUID = 1L;

  boolean escapeHTML = false;


  /**
   * Default constructor (page renderer classes must provide a constructor without parameters).
   */
  public FdtSupportConsoleDownloadLogResultRendererTEXT()
  {
    super();
  }


  @Override
  public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean)
  {
    super.init(pSessionBean, pRequestBean);
  }

  /**
   * This method prints out the selected file.
   * @param pFormNamespace          -- The namespace of the gui form fields (all field ids/names will be prefixed with form-namespace)
   * @param pClientVariantId        -- (Mime-)type of rendering (e.g. Html, pdf, swatch).
   *                                   Sub-Renderer may adjust this.
   * @param pAjaxCallUrl            -- External ajax url as defined in faces-config for the <b>call</b> facility
   * @param pImgBaseUrl             -- External url as defined in faces-config for the <b>static data download</b> facility
   * @param out                     -- Writer where to write page to
   * @throws FdtPageRendererException
   */
  public void renderPage(String pFormNamespace, String pClientVariantId, Long  pObjectId,
                         String pAjaxCallUrl, String pImgBaseUrl,
                         Writer out)
      throws FdtPageRendererException
  {
    final String METHOD = "renderPage(..): ";

    try  {
      final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;

      String bTestFillText         = StringTool.emptyToNull((String) bRequestBean.getAttribute("TestFillText"));
      final String bFileToDownload = StringTool.emptyToNull((String) bRequestBean.getAttribute("FileToDownload"));
      final String bTestFillOption = StringTool.emptyToNull( (String) bRequestBean.getAttribute("TestFillOption")); //a=use text|b=use text by generation
      final boolean showLineInfo   = BooleanTool.parseBoolean( (String) bRequestBean.getAttribute("ShowLineInfo"), Boolean.FALSE);
      final boolean onlyOneFile    = BooleanTool.parseBoolean( (String) bRequestBean.getAttribute("OnlyOneFile"), Boolean.FALSE);
      long bytecount = 0;
      final long bTestKB           = NumberTool.parseLong((String) bRequestBean.getAttribute("TestKB"),new Long(2048));
      final long neededBytes       = bTestKB * 1024;
      final long bStartMillis      = System.currentTimeMillis();
      long bCurrMillis;

      if (cIsDbg2Active)
      {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start...");
      }

      int linecounter=1;
      long bDurationMillis = 0;

      if (bFileToDownload == null) {
         throw new NestingException("You must provide a path and filename...",null,null,null,null,false,false);
      }

      if ("b".equals( bTestFillOption))
      {
        StringBuffer tmpBuf = new StringBuffer(240);
        for (char i=' '; i<=255; i++)
        {
          tmpBuf.append(i);
        }
        bTestFillText = tmpBuf.toString();
      }

      final String bFileToDownloadName = getDownloadableFiles()[NumberTool.parseInt(bFileToDownload, -1)][1];

      if (cIsDbg2Active)
      {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "FileToDownloadName=" + bFileToDownloadName);
      }


      InputStreamReader bInStream    =  IOTools.getFileInputStreamReader(bFileToDownloadName, null); //if no charset is defined, toolkit will use different encoding if it suits...
      BufferedReader    bBufInStream = new BufferedReader(bInStream);

      String  tmpLine = bBufInStream.readLine();
      int bFillStrIndex = 0;
      while (tmpLine != null)
      {
        bCurrMillis = System.currentTimeMillis();
        bDurationMillis = bCurrMillis - bStartMillis;
        linecounter++;

        if (showLineInfo)
        {
          out.write(StringTool.minLString(linecounter+"/",6,' ')+StringTool.minLString(bDurationMillis+") ",6,' '));
        }

        for (int i=0; i<tmpLine.length(); i++)
        {
          if (escapeHTML){ //TBD -- is this optimized properly by java or do I have to do this myself?
             out.write(StringTool.escapeHTML(""+tmpLine.charAt(i)));
          }
          else  {
             out.write(""+tmpLine.charAt(i));
          }

          bytecount++;
          if (bTestFillText != null)
          {
            if (escapeHTML){ //TBD -- is this optimized properly by java or do I have to do this myself?
               out.write(StringTool.escapeHTML(""+bTestFillText.charAt( bFillStrIndex)));
            }
            else{
               out.write(""+bTestFillText.charAt( bFillStrIndex));
            }

            bytecount++;
            bFillStrIndex++;
            if (bFillStrIndex >= bTestFillText.length())
            {
              bFillStrIndex = 0;
            }
          }//end if fill text

        }

        out.write("\r\n");
        tmpLine = bBufInStream.readLine();
        if ( (tmpLine == null) && (!onlyOneFile) && (neededBytes > 0)){
           bBufInStream.close();
           bInStream.close();
           bInStream = IOTools.getFileInputStreamReader(bFileToDownloadName, "UTF-8");
           bBufInStream = new BufferedReader(bInStream);
           tmpLine = bBufInStream.readLine();
        }
        if ((neededBytes > 0) && (bytecount > neededBytes)){
           tmpLine = null; //quit immediately!
        }

      }//end while

      bBufInStream.close();
      bInStream.close();


      if (cIsDbg2Active)
      {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
      }
    }
    catch(Exception e){

       try
       {
         out.write("Problems while rendering result:" + e.getMessage() );
       }
       catch (IOException e1)
       {
          new FdtPageRendererException(METHOD+"Cannot write to outputStream...", e1, null, cExecUser, null, true, true);
       }
       throw new FdtPageRendererException(METHOD+"Problems while rendering result...", e, cExecUser);
    }//end catch
  }//end method



   private static String validateDebugFileName(String pFile){
      if (pFile != null){
         if ( (pFile.startsWith("DB:")) || (pFile.startsWith("MAIL")) || (".ERR".equals(pFile)) || (".OUT".equals(pFile))){
            pFile     = null; //no filename because it points to nirvana!///
         }
         else{//replace params
            pFile = MessageFormat.format(pFile, new String[]{""});
         }
       }//end if filename!=null

       return pFile;
   }




  /**
   *
   * @return The configured filenames
   */
    public static String[][] getDownloadableFiles()
    {
        Map bMap =	ConfigMap.get().getSubConfig("tecadm", "common.SupportConsole.DownloadableLogfile");
        String[] bLogFiles = StringTool.split( StringTool.emptyToNull( (String) bMap.get("Names")),',');
        int bNumOfLogFiles = ((bLogFiles == null)? 0 : ( bLogFiles.length ) );

        final int bNumOfAppFiles = Dbg.get().getNumberOfPhysChannels();
        String[][] bDownloadableFiles = new String[bNumOfAppFiles + bNumOfLogFiles][2];
        for (int i=0; i< bNumOfAppFiles; i++)
        {
          String bFilepath = ( (Debug) Dbg.get() ).getPhysChannelConfig(i);
          bFilepath = validateDebugFileName(bFilepath);
          String bFilename = getFilenameFromFilepath(bFilepath);
          bDownloadableFiles[i] = new String[] { ""+i, bFilepath, bFilename };

        }//end for all dbg channels

        for (int i=0; i<bNumOfLogFiles; i++)
        {
          String bFilepath = StringTool.emptyToNull( (String) bMap.get(bLogFiles[i]) );
          String bFilename = getFilenameFromFilepath(bFilepath);

          bDownloadableFiles[bNumOfAppFiles + i] = new String[] { ""+(i + bNumOfAppFiles), bFilepath, bFilename };

        }

        return bDownloadableFiles;
    }


    private static String getFilenameFromFilepath(final String bFilepath)
    {
        if (bFilepath == null){  return null; }

        String bFilename = bFilepath;

        int bSepIndex = bFilename.lastIndexOf("/");
        if (bSepIndex > -1)
        {
           bFilename = bFilename.substring(bSepIndex+1);
        }

        bSepIndex = bFilename.lastIndexOf("\\");
        if (bSepIndex > -1)
        {
           bFilename = bFilename.substring(bSepIndex+1);
        }

        return bFilename;
    }



}
