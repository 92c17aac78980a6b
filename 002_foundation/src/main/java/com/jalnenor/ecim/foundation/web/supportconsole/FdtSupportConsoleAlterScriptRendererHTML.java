/*
 * Renders a support-console form page for preparing database alter scripts: a table lists each
 * configured module with its installed and required version and the alter and schema scripts found
 * under a workspace directory, and a second part extracts and rewrites the lines of one chosen
 * script or of the text posted back from the page's own result textarea. renderPage drives
 * everything; per line it calls processSeq, processInitSize, processTabSpace, processGrants and
 * processSchemas, which rewrite names through four mapping tables and add each newly seen name to
 * them. Those tables are rebuilt on each request from indexed SCHEMA, TABSIZ, INITSZ and SEQUEN
 * form fields and printed again as editable inputs, so the mapping state travels with the browser
 * form between submissions.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.FDTVersionDC;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Support console page preparing alter scripts: extracts alter steps from module scripts
 * and maps schemas, tablespaces, sequences and initial sizes.
 */
public class FdtSupportConsoleAlterScriptRendererHTML
  extends FdtPageRendererWriterImpl
//-------------------------------------------------------------------------------------
{

  /**
   * Local and other constants.
   */
  private static final long   serialVersionUID = 1L;

  // request bean attribute names
  private static final String PARM_WORKSPACE      = "workspace";
  /**
   * Form field names; each ...Last field is a hidden input that repeats the value rendered in its
   * visible counterpart.
   */
  private static final String PARM_WORKSPACE_LAST = "workspaceLast";
  private static final String PARM_START_VER      = "startVer";
  private static final String PARM_START_VER_LAST = "startVerLast";
  private static final String PARM_EX_SCRIPT      = "exScript";
  private static final String PARM_EX_SCRIPT_LAST = "exScriptLast";
  private static final String PARM_ENCODING       = "encoding";
  private static final String PARM_ENCODING_LAST  = "encodingLast";
  /**
   * Name of the result textarea; its posted text returns as lastResult and is processed again as
   * the script source when no script path is given.
   */
  private static final String PARM_RESULT         = "result";
  private static final String PARM_REFRESH        = "refresh";
  /**
   * Submit buttons: with exec the edited mapping tables are kept for the next extraction, while
   * any request without exec clears them, so reset extracts again with freshly detected mappings.
   */
  private static final String PARM_EXEC           = "exec";
  private static final String PARM_RESET          = "reset";
  /**
   * Checkbox names; a checkbox counts as set when its posted value is non-blank, since browsers
   * send nothing for an unchecked box.
   */
  private static final String PARM_GRANT_ONLY     = "grantOnly";
  private static final String PARM_NO_CHG         = "noChg";

  /**
   * Placeholder names: detSchemaByXXXFDT derives concrete schema names for XXX, XXX_MGR and MXXXX
   * from the mapping of XXX_FDT, and processTabSpace does the same for the XXX_DAT and XXX_IDX
   * tablespaces.
   */
  private static final String C_MXXXX    = "MXXXX";
  private static final String C_XXX      = "XXX";
  private static final String C_XXX_FDT  = C_XXX + "_FDT";
  private static final String C_XXX_MGR  = C_XXX + "_MGR";
  private static final String C_XXX_DAT  = C_XXX + "_DAT";
  private static final String C_XXX_IDX  = C_XXX + "_IDX";
  /**
   * Suffixes and prefix used to strip the mapped XXX_FDT name down to its stem and to rebuild
   * sibling names, e.g. a stem ABC gives ABC_MGR, MXABC, ABC_DAT and ABC_IDX.
   */
  private static final String C__FDT     = "_FDT";
  private static final String C__MGR     = "_MGR";
  private static final String C_MX       = "MX";
  private static final String C__DAT     = "_DAT";
  private static final String C__IDX     = "_IDX";

  /**
   * Appended as a character into the step summary before HTML escaping, keeping the version range
   * and step count from wrapping apart.
   */
  private static final char   C_NBSPR        = (char)160;  // &nbsp;
  private static final String C_UTF8         = "UTF-8";

  /**
   * Step marker, matched after blanks are removed and the line is upper-cased: '-- ALTER-SCRIPT:
   * CVS V1.4 -> V1.5 --' normalizes to '--ALTER-SCRIPT:CVSV1.4->V1.5--', the step from 1.4 to 1.5;
   * a source of '...' marks an inserted chain.
   */
  private static final String ALTER_STEP_MARKER        = "--ALTER-SCRIPT:CVS";
  private static final String ALTER_STEP_MARKER_DELIM  = "->";
  private static final String ALTER_STEP_MARKER_END    = "--";
  private static final String ALTER_STEP_MARKER_INSERT = "...";
  /**
   * Once the chosen step is reached, a line starting with the log marker ends copying; a line
   * starting with the id marker is copied wherever it stands.
   */
  private static final String ALTER_STEP_END_CVSLOG    = "--$LOG:";
  private static final String ALTER_STEP_END_CVSID     = "--$ID:";

  /**
   * Characters counted in both the default-decoded and the UTF-8-decoded text of a script; when
   * the default decoding holds more of them, the file is treated as UTF-8.
   */
  private static final String UTF8_DET_CHARS          = "\u00C2\u00C3\u00C5\u00C6\u00C8\u00C9\u00C7?";

  /**
   * Written without blanks because they are compared with lineDet, the blank-free form of a line;
   * the plain tokens below keep their blanks and are searched in lineUpperBlk.
   */
  private static final String TOKEN_SEQ1_D            = "CREATE"+"SEQUENCE";
  private static final String TOKEN_SEQ2_D            = "CREATE"+"OR"+"REPLACE"+"SEQUENCE"; 
  private static final String TOKEN_SEQ               = "SEQUENCE";
  private static final String TOKEN_SEQ_STARTS        = "START WITH ";
  private static final String TOKEN_SEQ_MIN           = "MINVALUE ";
  private static final String TOKEN_SEQ_MAX           = "MAXVALUE ";

  /**
   * The leading blank in the end tokens makes endsWith match only whole words; TOKEN_GRANT_ED is
   * the blank-free 'WITHGRANTOPTION;' tested against lineDet.
   */
  private static final String TOKEN_GRANT             = "GRANT";
  private static final String TOKEN_GRANT_R           = "REVOKE";
  private static final String TOKEN_GRANT_EFROM       = " FROM";
  private static final String TOKEN_GRANT_ETO         = " TO";
  private static final String TOKEN_GRANT_E1          = " WITH";
  private static final String TOKEN_GRANT_E2          = " GRANT";
  private static final String TOKEN_GRANT_E3          = " OPTION";
  private static final String TOKEN_GRANT_ED          = TOKEN_GRANT_E1.trim()+TOKEN_GRANT_E2.trim()+TOKEN_GRANT_E3.trim()+";";

  /**
   * Lines whose blank-free form starts with COMMENTON or contains %TYPE, .NEXTVAL or .SUCCESS are
   * kept away from processSchemas, so the word before such a dot is not rewritten as a schema.
   */
  private static final String TOKEN_SCHEMA_X_COMMENT    = "COMMENTON";
  private static final String TOKEN_SCHEMA_X_TYPE       = "%TYPE";
  private static final String TOKEN_SCHEMA_X_NEXTVAL    = ".NEXTVAL";
  private static final String TOKEN_SCHEMA_X_SUCCESS    = ".SUCCESS";

  /**
   * Exact words that filterSchemaName never accepts as schema candidates.
   */
  private static final String TOKEN_SCHEMA_X_ODCICONST  = "ODCICONST";
  private static final String TOKEN_SCHEMA_X_SYS        = "SYS";
  private static final String TOKEN_SCHEMA_X_ENTRY      = "ENTRY";

  /**
   * Storage tokens searched in lineUpperBlk; their order within a line decides which one is
   * rewritten first.
   */
  private static final String TOKEN_INITIAL           = "INITIAL";
  private static final String TOKEN_TABLESPACE        = "TABLESPACE";
  
  /**
   * Renders the alter script preparation page.
   * @param pNamespace the namespace.
   * @param pClientVariantId the clients variant ID.
   * @param pReportId the page renderer ID.
   * @param pBaseUrlAjax the url ajax render page.
   * @param pBaseUrlImg the url ajax render image.
   * @param out the rendering output stream.
   * @throws FdtPageRendererException if something goes wrong.
   */
  @Override
  public void renderPage(String pNamespace, String pClientVariantId, Long pReportId,
                         String pBaseUrlAjax, String pBaseUrlImg,
                         Writer out)
    throws FdtPageRendererException
//---------------------------------------------------------------------------------------------
  {

    boolean  escJS = false;
    try
    {
      FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;
      // The hidden XSiteScrCheck field is rendered from the HTML-escaped text '<>&lt;', so a
      // browser posts that raw text back; any other value, including none, means input was altered
      // on the way in, and protection is reported as active.
      boolean  isXSiteScrProtectionActive = !"<>&lt;".equals(bRequestBean.getAttribute("XSiteScrCheck"));
        
      if(cIsDbg2Active == true) 
        Dbg.get().println(cDbg2, this, cExecUser, "Start... isXSiteScriptProtectionActive="+isXSiteScrProtectionActive+", ClientVariantId="+pClientVariantId+", Namespace="+pNamespace);

      // Page title and 'Return link'
      println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" AlterScript Prepare"  + "</H2>", escJS);

      // hole DBX
      // get schemas
      // list required modules from config

      String  script            = null;
      String  lastResult        = null;
      
      ArrayList moduleVersions = null;
      HashMap   moduleVersionMap = null;
      
      HashMap baseSchemaMap     = null;
      
      Exception xex = null;
      
      // Session init text from configuration, appended to the result header; an unset entry
      // becomes an empty string.
      String  initSession    = StringTool.nullToEmpty(ConfigMap.get().get("dbx.alterscripts.session.init"));
      int     initSessionLcnt = StringTool.count(initSession, '\n');

      // Relative paths of each module's alter and schema script, keyed by module name;
      // buildScriptPath prefixes them with the workspace.
      Map    scriptAlterMap   = (Map)ConfigMap.get().getSubConfig("dbx", "alterscripts.script", false);
      Map    scriptSchemaMap  = (Map)ConfigMap.get().getSubConfig("dbx", "alterscripts.schema", false);

      Map    listMap        = (Map)ConfigMap.get().getSubConfig("dbx", "alterscripts.list", false);
      // The comma-separated module list gives the module table rows; the initials list fixes the
      // order of the initial-size table.
      String modules[]      = StringTool.splitString((String)listMap.get("modules") , ',');
      
      String initialSizes[] = StringTool.splitString((String)listMap.get("initials"), ',');
      
      // Workspace precedence: the posted field, then the configured default, then a built-in
      // fallback path.
      String workspace = StringTool.nvl(StringTool.nvl((String)bRequestBean.getAttribute(PARM_WORKSPACE),
                                                       (String)ConfigMap.get().getSubConfig("dbx", "alterscripts.workspace").get("default")),
                                        "D:/src/");
      String startVer  = (String)bRequestBean.getAttribute(PARM_START_VER);
      String exScript  = StringTool.trimEmptyToNull((String)bRequestBean.getAttribute(PARM_EX_SCRIPT));
      boolean  grantOnly = StringTool.trimEmptyToNull((String)bRequestBean.getAttribute(PARM_GRANT_ONLY))!= null;
      boolean  noChg     = StringTool.trimEmptyToNull((String)bRequestBean.getAttribute(PARM_NO_CHG))!= null;
      // Previous textarea contents; processed again when no script path is given.
      lastResult       = StringTool.nullToEmpty(bRequestBean.getAttribute(PARM_RESULT));
      String encoding  = StringTool.nvl((String)bRequestBean.getAttribute(PARM_ENCODING), C_UTF8);
      String exec      = (String)bRequestBean.getAttribute(PARM_EXEC);
      String reset     = (String)bRequestBean.getAttribute(PARM_RESET);

      // Mapping tables from detected name to replacement (for sequences 'min max start circle');
      // filled from the form here and extended by the process methods during extraction.
      HashMap   detSchemas     = new HashMap(5, (float)1.0);
      HashMap   detTS          = new HashMap(5, (float)1.0);
      HashMap   detSeqs        = new HashMap(5, (float)1.0);
      HashMap   detInitSizes   = new HashMap(20, (float)1.0);

      
      {
        int i;
        String attrKey=null;
        // Reads indexed fields SCHEMA.0, SCHEMA.1, ... until the first missing NAM; the i==0 test
        // starts each loop although attrKey is still null from the loop before.
        for(i=0; i==0 || attrKey != null; i++) {
          attrKey = (String)bRequestBean.getAttribute("SCHEMA."+i+".NAM");
          if (attrKey != null) {
            detSchemas.put(attrKey, bRequestBean.getAttribute("SCHEMA."+i+".VAL"));
          }
        }
        for(i=0; i==0 || attrKey != null; i++) {
          attrKey = (String)bRequestBean.getAttribute("TABSIZ."+i+".NAM");
          if (attrKey != null) {
            detTS.put(attrKey, bRequestBean.getAttribute("TABSIZ."+i+".VAL"));
          }
        }
        // A '.' value repeats the previous size, and an empty value makes the next '.' repeat the
        // previous key itself: 64K->128K then 1M->'.' gives 1M->128K, while 64K->'' then 1M->'.'
        // gives 1M->64K.
        String initSize="", initSizeLast=null;
        for(i=0; i==0 || attrKey != null; i++) {
          attrKey = (String)bRequestBean.getAttribute("INITSZ."+i+".NAM");
          if (attrKey != null) {
            initSizeLast = initSize;
            initSize     = (String)bRequestBean.getAttribute("INITSZ."+i+".VAL");
            if (".".equals(initSize) && initSizeLast != null) {
              initSize=initSizeLast;
            }
            detInitSizes.put(attrKey, initSize);
            if (initSize.length() == 0) initSize = attrKey;
          }
        }
        for(i=0; i==0 || attrKey != null; i++) {
          attrKey = (String)bRequestBean.getAttribute("SEQUEN."+i+".NAM");
          if (attrKey != null) {
            // Packs the four sequence values into one blank-separated string, min max start
            // circle, which processSeq and the sequence table split again by position.
            detSeqs.put(attrKey, ""+bRequestBean.getAttribute("SEQUEN."+i+".MIN")+" "+
                                    bRequestBean.getAttribute("SEQUEN."+i+".MAX")+" "+
                                    bRequestBean.getAttribute("SEQUEN."+i+".STT")+" "+
                                    StringTool.nullToEmpty(bRequestBean.getAttribute("SEQUEN."+i+".CIR")));
          }
        }
      }
      
      // --------------------------------------------- DBX befuellen...
      try {
        // A DBX failure is kept in xex and later added as the first error line when an extraction
        // runs.
        DBObjectAccess dboxs = DBObjectAccess.get();
        moduleVersions =dboxs.getModuleVersions();
        moduleVersionMap = BasicDataCarrier.getDCHashMap(moduleVersions, "Module"); 

        baseSchemaMap     = dboxs.getSchemaMap();
      } catch (Exception ex) {       
        xex=ex;
      }

      // Forward slashes and one trailing slash are needed because buildScriptPath simply appends
      // relative paths and the workspace containment check compares against this path.
      workspace = workspace.trim().replace('\\', '/');
      if (!workspace.endsWith("/")) {
        workspace = workspace + "/";
      }
      
      // Print out page rendering text
      if (isXSiteScrProtectionActive) {
        println(out, "<CENTER><FONT color=\"gray\" face=\"Verdana\"><B>CrossSiteScripting is active on this stage...</B></FONT></CENTER>", escJS);
      }
      
      println(out, "<P><U><B>Select basedir of your workspace:</B></U><BR>", escJS);
      println(out, "<input type=\"text\"   name=\""+PARM_WORKSPACE+"\" SIZE=\"30\"  value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(workspace))   + "\">", escJS);
      println(out, "<input type=\"hidden\" name=\""+PARM_WORKSPACE_LAST+"\"              value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(workspace))   + "\">", escJS);
      println(out, "<input type=\"hidden\" name=\"XSiteScrCheck\" value=\"" + StringTool.escapeHTML("<>&lt;") + "\">", escJS);
      println(out, "<input type=\"submit\" name=\""+PARM_REFRESH+"\"              value=\"refresh\"><BR>", escJS);
      println(out, "(keep in mind: scripts only available whem running on workstation/notebook (TestEnvironment). But pane may also be used on servers manually ba copy-paste...)</P>", escJS);
      
      //-----------------------------------------------
      println(out, "<TABLE cellpadding=\"1\" cellspacing=\"1\" border=\"2\">", escJS);
      println(out, "<TR><TD valign=\"middle\">&nbsp;<B><U>Module</B></U></TD>" + 
                                    "<TD valign=\"middle\">&nbsp;<B><U>Version</B></U></TD>" + 
                                    "<TD valign=\"middle\">&nbsp;<B><U>Req.V.</B></U></TD>" + 
                                    "<TD valign=\"middle\">&nbsp;<B><U>Det.&nbsp;Altersteps</B></U></TD>" +
                                    "<TD valign=\"middle\">&nbsp;<B><U>Alter&nbsp;Scr.</B></U></TD>" +
                                    "<TD valign=\"middle\">&nbsp;<B><U>PATH Alter Script</B></U></TD>" +
                                    "<TD valign=\"middle\">&nbsp;<B><U>Schema&nbsp;Scr.</B></U></TD>" +
                                    "<TD valign=\"middle\">&nbsp;<B><U>PATH Schema Script</B></U></TD>", escJS);
      
      ArrayList scriptSrcISOLatin1AL=null, scriptSrcUTF8AL=null;
      String  scriptSrcISOLatin1=null, scriptSrcUTF8=null;
      boolean isUTF8=false;
      ArrayList scriptSrcAL=null;
      String  scriptSrc=null;
      
      String  minVersion=null, maxVersion=null, maxVersionNew=null;
      boolean isInsert=false;
      int     stepCount = 0;
      String  line=null, lineO=null;      
      int     lines=-1;
      // Client helper used by the script links: fills the version, script and encoding inputs (ids
      // ver, fn, enc) and clicks the reset button (id res), which starts an extraction with
      // freshly detected mappings.
      println(out, "<script>\n" +
                   "//declare function\n"+
                   "function setFields(ver, fn, enc) {\n"+
                   "  document.getElementById('ver').value=ver;\n"+
                   "  document.getElementById('fn').value=fn;\n"+
                   "  document.getElementById('enc').value=enc;\n"+
                   "  document.getElementById('res').click();\n"+
                   "}\n"+
                   "</script>\n", escJS);
      
      
      for (int i=0; i<modules.length;i++){
        println(out, "<TR>", escJS);
          println(out, "\t<TD valign=\"middle\">&nbsp;" + StringTool.escapeHTMLNotLF(modules[i])+"&nbsp;</TD>", escJS);
          String  module = modules[i];
          // Looks up the installed version by module name; verS joins version and subversion with
          // a dot and stays null without a DBX entry.
          FDTVersionDC ver = (FDTVersionDC)moduleVersionMap.get(module);
          String  verS   = ver==null?null:ver.getVersionToString()+"."+ver.getSubversionToString();
          if (ver!=null) {
            boolean reqAv = ver.getReqVersion()!=null;
            boolean isCrit= BooleanTool.nvl(ver.getIsCritical(), Boolean.FALSE);
            println(out, "\t<TD valign=\"middle\" align=\"center\">"+StringTool.escapeHTMLNotLF(verS)+"</TD>", escJS);
            // The required version is bold when the module is flagged critical; a missing critical
            // flag counts as false.
            println(out, "\t<TD valign=\"middle\" align=\"center\">"+(reqAv?(isCrit?"<B>":"")+StringTool.escapeHTMLNotLF(ver.getReqVersionToString()+"."+ver.getReqSubversionToString())+(isCrit?"</B>":""):"&nbsp")+"</TD>", escJS);
          } else {
            println(out, "\t<TD valign=\"middle\" align=\"center\">&nbsp;</TD>", escJS);
            println(out, "\t<TD valign=\"middle\" align=\"center\">&nbsp;</TD>", escJS);
          }

          // Reads the alter script twice, with the default encoding (null) and as UTF-8, to choose
          // a decoding below; a missing file or a read failure gives a null list.
          script  = buildScriptPath(workspace, (String)scriptAlterMap.get(module));
          scriptSrcISOLatin1AL = readScriptAL(script, null);
          scriptSrcISOLatin1   = readScript(scriptSrcISOLatin1AL);
          scriptSrcUTF8AL      = readScriptAL(script, C_UTF8);
          scriptSrcUTF8        = readScript(scriptSrcUTF8AL);

          // Encoding choice: if the default read failed, UTF-8 is assumed; if both reads
          // succeeded, UTF-8 wins when the default-decoded text holds more UTF8_DET_CHARS than the
          // UTF-8-decoded one.
          isUTF8               = scriptSrcISOLatin1==null;
          if (scriptSrcISOLatin1 != null && scriptSrcUTF8 != null) {
            String ISO_8859_1_SIG = StringTool.keepAllowed(scriptSrcISOLatin1, UTF8_DET_CHARS);
            String UTF_8_SIG      = StringTool.keepAllowed(scriptSrcUTF8     , UTF8_DET_CHARS);
            if (ISO_8859_1_SIG.length() > UTF_8_SIG.length()) {
              isUTF8 = true;
            }
          }
          scriptSrc            = isUTF8 ? scriptSrcUTF8 : scriptSrcISOLatin1;
          
          minVersion=null;
          maxVersion=null;
          stepCount=0;
          isInsert=false;
          // Step markers are always read from the default-decoded rows, whatever encoding was
          // chosen for display.
          if (scriptSrcISOLatin1AL!=null) {
            for (int j=0;j<scriptSrcISOLatin1AL.size(); j++) {
              line = (String)scriptSrcISOLatin1AL.get(j);
              // Removes blanks, tabs and NUL characters and upper-cases, so marker spacing and
              // case do not matter.
              line = StringTool.replace(line, " \t\0", new String[] {"", "", ""}).toUpperCase();
              if (line.startsWith(ALTER_STEP_MARKER) && line.endsWith(ALTER_STEP_MARKER_END) && line.indexOf(ALTER_STEP_MARKER_DELIM) > -1) {
                if (minVersion==null) {
                  // The first marker sets minVersion unless its source ends with '.X', which
                  // leaves it open for the next marker; a leading V is dropped, so 'V1.4' becomes
                  // '1.4'.
                  minVersion = line.substring(ALTER_STEP_MARKER.length(), line.indexOf(ALTER_STEP_MARKER_DELIM)).trim();
                  if (minVersion.endsWith(".X")) {
                    minVersion=null;
                  } else if (minVersion.toUpperCase().startsWith("V")) {
                    minVersion=minVersion.substring(1).trim();
                  }
                }
                
                // Target version is the text after '->' minus the trailing '--', e.g. 'V1.5--'
                // gives 'V1.5' and then '1.5'; targets ending in .X or .Y neither move maxVersion
                // nor count as a step.
                maxVersionNew = line.substring(line.indexOf(ALTER_STEP_MARKER_DELIM)+ALTER_STEP_MARKER_DELIM.length()).trim();
                maxVersionNew = maxVersionNew.substring(0, maxVersionNew.length() - ALTER_STEP_MARKER_END.length()).trim();
                if (!maxVersionNew.endsWith(".X") && !maxVersionNew.endsWith(".Y")) {
                  maxVersion = maxVersionNew;
                  if (maxVersion.toUpperCase().startsWith("V")) {
                    maxVersion=maxVersion.substring(1).trim();
                  }
                  stepCount++;
                }
                // A '...' source marks an insertion: the summary gets a '+' and the range starts
                // at the first real target.
                if (ALTER_STEP_MARKER_INSERT.equals(minVersion)){
                  isInsert=true;
                  minVersion=maxVersion;
                }
              }
            }
          }
          // Summary such as '+1.4 - 1.6: 3 steps', with 'n/a' for an end that was not found.
          println(out, "\t<TD valign=\"middle\" align=\"center\">"+StringTool.escapeHTMLNotLF(new StringBuilder().append(isInsert?"+":"").
                                                                                                                    append(StringTool.nvl(minVersion, "n/a")).
                                                                                                                    append(C_NBSPR).
                                                                                                                    append("-").
                                                                                                                    append(C_NBSPR).
                                                                                                                    append(StringTool.nvl(maxVersion, "n/a")).
                                                                                                                    append(": ").
                                                                                                                    append(stepCount).
                                                                                                                    append(C_NBSPR).
                                                                                                                    append("steps").toString()) + "</TD>", escJS);
          // readScript ends every row with a newline, so this count equals the row count; -1 marks
          // an unreadable file.
          lines=scriptSrc!=null?StringTool.count(scriptSrc, '\n'):-1;
          println(out, "\t<TD valign=\"middle\" align=\"center\">"+(lines>-1?""+lines+"&nbsp;Lines"+(isUTF8?"<BR><B>(UTF-8)</B>":""):"n/a")+"</TD>", escJS);
          // The link passes the installed version as start step and warns when that already equals
          // the last step target found.
          println(out, "\t<TD valign=\"middle\" align=\"left\">"+getScriptLink(script, lines, isUTF8, verS, maxVersion)+"</TD>", escJS);

          // Same double read and encoding choice for the module's schema script, which gets no
          // step summary.
          script               = buildScriptPath(workspace, (String)scriptSchemaMap.get(module));
          scriptSrcISOLatin1AL = readScriptAL(script, null);
          scriptSrcISOLatin1   = readScript(scriptSrcISOLatin1AL);
          scriptSrcUTF8AL      = readScriptAL(script, C_UTF8);
          scriptSrcUTF8        = readScript(scriptSrcUTF8AL);

          isUTF8               = scriptSrcISOLatin1 == null;
          if (scriptSrcISOLatin1 != null && scriptSrcUTF8 != null) {
            String ISO_8859_1_SIG = StringTool.keepAllowed(scriptSrcISOLatin1, UTF8_DET_CHARS);
            String UTF_8_SIG      = StringTool.keepAllowed(scriptSrcUTF8     , UTF8_DET_CHARS);
            if (ISO_8859_1_SIG.length() > UTF_8_SIG.length()) {
              isUTF8 = true;
            }
          }
          scriptSrc = isUTF8 ? scriptSrcUTF8 : scriptSrcISOLatin1;
          
          lines                =scriptSrc!=null?StringTool.count(scriptSrc, '\n'):-1;
          println(out, "\t<TD valign=\"middle\" align=\"center\">"+(lines>-1?""+lines+"&nbsp;Lines"+(isUTF8?" (UTF-8)":""):"n/a")+"</TD>", escJS);
          // No version is passed, so clicking this link clears the start version and the whole
          // file is extracted.
          println(out, "\t<TD valign=\"middle\" align=\"left\">"+getScriptLink(script, lines, isUTF8, null, null)+"</TD>", escJS);

        println(out, "</TR>", escJS);
      }
      
      
      //-----------------------------------------------
      
      println(out, "</TABLE><BR>", escJS);
        
      println(out, "&nbsp;&nbsp;Version:&nbsp;", escJS);
      // The ids ver, fn and enc are the targets filled by setFields.
      println(out, "<input type=\"text\"   name=\""+PARM_START_VER+"\" SIZE=\"5\"   id=\"ver\" value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(startVer))   + "\">", escJS);
      println(out, "<input type=\"hidden\" name=\""+PARM_START_VER_LAST+"\"                         value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(startVer))   + "\">", escJS);

      println(out, "&nbsp;&nbsp;Script:&nbsp;", escJS);
      println(out, "<input type=\"text\"   name=\""+PARM_EX_SCRIPT+"\" SIZE=\"70\"  id=\"fn\"  value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(exScript))   + "\">", escJS);
      println(out, "<input type=\"hidden\" name=\""+PARM_EX_SCRIPT_LAST+"\"                         value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(exScript))   + "\">", escJS);

      println(out, "&nbsp;&nbsp;Check for Encoding:&nbsp;", escJS);
      println(out, "<input type=\"text\"   name=\""+PARM_ENCODING+"\" SIZE=\"10\"  id=\"enc\" value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(encoding))   + "\">", escJS);
      println(out, "<input type=\"hidden\" name=\""+PARM_ENCODING_LAST+"\"                         value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(encoding))   + "\">", escJS);

      println(out, "<input type=\"checkbox\" name=\""+PARM_GRANT_ONLY+"\" " + (grantOnly?"Checked":"") + "> Grants only&nbsp;&nbsp;", escJS);
      println(out, "<input type=\"checkbox\" name=\""+PARM_NO_CHG+"\" " + (noChg?"Checked":"") + "> noChg r/o", escJS);
      
      println(out, "&nbsp;&nbsp;&nbsp;", escJS);
      // Button ids ex and res; setFields clicks res.
      println(out, "<input type=\"submit\" name=\""+PARM_EXEC+"\"              id=\"ex\"  value=\"exec\">&nbsp;&nbsp;", escJS);
      println(out, "<input type=\"submit\" name=\""+PARM_RESET+"\"              id=\"res\" value=\"reset\"><BR>", escJS);
      
      println(out, "<br>", escJS);

      // Stays null when no extraction runs, so the textarea then shows only the error header.
      StringBuffer result         = null;       // result
      ArrayList    errors         = new ArrayList(20);     // error list, if needed
      int          startLine      = 1;          // first line number to render into result
      int          endLine        = 1;          // last  line number to render into result
      boolean      fndCVSId       = false;
      String       lineUpperBlk   = null;
      String       lineDet        = null;
      
      String       encodingDet    = null;

      // Drops one trailing newline and turns CRLF and lone CR into LF, so splitting the posted
      // text on newlines yields no empty last row.
      if (lastResult.endsWith("\n")) {
        lastResult = lastResult.substring(0,  lastResult.length() - 1);
      }
      lastResult = StringTool.replace(lastResult, "\r\n", "\n").replace('\r', '\n');
      // Only exec keeps the mappings edited on the page; reset, refresh or a first visit detect
      // them anew.
      if (exec == null) {
        detSchemas.clear();
        detTS.clear();
        detSeqs.clear();
        detInitSizes.clear();
      }
      // Extraction runs on exec or reset when there is a script path or earlier result text to
      // work on.
      if ((exec != null || reset !=null ) && (exScript != null || (lastResult.length() > 0))) {
        script = exScript;
        if (script != null) {
          // The script is read only when its canonical path lies under the canonical workspace;
          // otherwise both lists stay null and 'file not found' is reported.
          boolean inWorkspace  = new File(script).getCanonicalFile().toPath().startsWith(new File(workspace).getCanonicalFile().toPath());
          scriptSrcISOLatin1AL = inWorkspace ? readScriptAL(script, null) : null;
          scriptSrcISOLatin1   = readScript(scriptSrcISOLatin1AL);
          // An encoding that getEncodingByUnicodeBOMs finds in the default read overrides the
          // encoding field, and the second read then uses it.
          encodingDet          = IOTools.getEncodingByUnicodeBOMs(scriptSrcISOLatin1);
          encoding             = StringTool.nvl(encodingDet, encoding);
          scriptSrcUTF8AL      = inWorkspace ? readScriptAL(script, encoding) : null;
          scriptSrcUTF8        = readScript(scriptSrcUTF8AL);
  
          // Any encoding other than UTF-8 selects the second read; for UTF-8 the character
          // comparison decides, as in the module table.
          isUTF8               = scriptSrcISOLatin1 == null || !C_UTF8.equals(encoding);
          if (scriptSrcISOLatin1 != null && scriptSrcUTF8 != null) {
            String ISO_8859_1_SIG = StringTool.keepAllowed(scriptSrcISOLatin1, UTF8_DET_CHARS);
            String UTF_8_SIG      = StringTool.keepAllowed(scriptSrcUTF8     , UTF8_DET_CHARS);
            if (ISO_8859_1_SIG.length() > UTF_8_SIG.length()) {
              isUTF8 = true;
            }
          }
          scriptSrcAL = isUTF8 ? scriptSrcUTF8AL : scriptSrcISOLatin1AL;
          scriptSrc   = isUTF8 ? scriptSrcUTF8   : scriptSrcISOLatin1;
        } else {
          // Without a script path the posted textarea text is processed again, so mappings edited
          // after a run can be applied to pasted or earlier output.
          scriptSrc   = lastResult;
          scriptSrcAL = new ArrayList(Arrays.asList(StringTool.splitString(scriptSrc, '\n')));
        }
        
        // Initial capacity assumes about 100 characters per row.
        result = new StringBuffer(scriptSrcAL!=null?(scriptSrcAL.size()*100):2000);
        lineUpperBlk   = null;
        lineDet        = null;
        
        startVer = StringTool.trimEmptyToNull(startVer);
        // Without a start version every row belongs to the extraction from the first one on.
        boolean fndAlterStep = startVer == null; // internal: step found?

        boolean fndCvsLog    = false; // internal: still in cvs log, but not in script
        
        boolean err          = false; // flag error in line
        boolean inComment    = false; // flag schema in sql comment
        
        // Blank-free prefixes matched against lineDet, with and without a V: start version 1.4
        // gives '--ALTER-SCRIPT:CVS1.4->' and '--ALTER-SCRIPT:CVSV1.4->'.
        String searchMarker  = fndAlterStep ? ""  :ALTER_STEP_MARKER + startVer+ALTER_STEP_MARKER_DELIM;
        String searchMarker2 = fndAlterStep ? ""  :ALTER_STEP_MARKER + "V" + startVer+ALTER_STEP_MARKER_DELIM;

        // Set when upper-casing changed a line's length, as Java upper-cases the sharp s to SS;
        // sharp s are then doubled so indices in line and lineUpperBlk line up again.
        boolean doubleSS     = false; // fuer korrektes replace von ss im togle Case
        
        // Sequence context: null outside a CREATE SEQUENCE statement, '?' while the name is
        // expected on the next line, else the unqualified sequence name.
        String currSeq       = null;  // current sequence       
        
        if (scriptSrcAL!=null) {
          // Header naming file, encoding and start step, then the session init text; noChg leaves
          // it out so the output holds only source rows.
          result.append(noChg?"":("-- File: "+StringTool.nvl(script, "n/a")+"\n"+
                        "-- Encoding: "+(script==null?"n/a":(isUTF8?encoding+(encodingDet!=null?" (detected by BOM)":""):"ISO-Latin-1"))+
                        (startVer==null?"":"\n-- Start Alter Step: "+startVer)+"\n"+
                        "\n"+
                        initSession));
          if (xex != null) {
            new NestingException("Init", xex);
            errors.add("*ERROR* Init - "+xex.getClass().getSimpleName()+": "+StringTool.nullToEmpty(xex.getMessage()).replace('\n', '~').replace('\r', '~')+" --");
          }
          
          for (int j=0;j<scriptSrcAL.size(); j++) {
            err       = false;
            lineO     = (String)scriptSrcAL.get(j);
            line      = lineO;
            // Drops a byte order mark character the decoder left at the start of the first row.
            if (j==0 && line.length() > 0 && (line.charAt(0)=='\uFEFF' || line.charAt(0)=='\uFFFE')) {
              line=line.substring(1); // remove BOM, if starting with.
            }
            // lineUpperBlk keeps the line's layout, tabs turned to blanks, so its indices address
            // line; lineDet drops all blanks for token tests.
            lineUpperBlk = line.toUpperCase().replace('\t', ' ');
            lineDet      = StringTool.replace(lineUpperBlk, " \t\0", new String[] {"", "", ""});
            // Until the step is found, startLine follows the current row, ending at the marker
            // row's 1-based number.
            if (!fndAlterStep) {
              startLine=j+1;
            }
            // Latches once a row matches either search marker and ends with '--'.
            fndAlterStep = fndAlterStep || ((lineDet.startsWith(searchMarker) || lineDet.startsWith(searchMarker2)) && line.endsWith(ALTER_STEP_MARKER_END));
            
            // add all lines from Alter Step marker, except of CVSLOG; finish on CVS Id, and write this to result.append...

            if (fndAlterStep && !fndCvsLog || lineDet.startsWith(ALTER_STEP_END_CVSID)) {
              // Rows are copied from the step marker until the log marker, plus any id marker row;
              // fndCVSId records an id row met before the step, which the header's line offset
              // counts.
              fndCVSId = fndCVSId || !fndAlterStep;
              try {
                // Comment rows, markers included, are copied unchanged.
                if (!lineDet.startsWith("--")) {
                  doubleSS = line.length() != lineUpperBlk.length(); // delta by "normal" toupper != Java toligh length...
                  if (doubleSS) {
                    // bei Unterschiedlichen Laengen, alternative Ueber Length, statt ueber toUpperLigh
                    line = StringTool.replace(line, "\u00DF", "\u00DF\u00DF");
                    // If doubling the sharp s still leaves the lengths unequal, positions cannot
                    // be mapped and the row is flagged instead of rewritten.
                    err = line.length() != lineUpperBlk.length();
                  }
                  if (err) {
                    errors.add("*ERROR* Line "+(j+1)+": Origanal and normalized (upper-blanked) Line have different length: "+line.length()+ " <> "+lineUpperBlk.length()+" !");
                    line+="\t-- *ERROR*";
                  } else {

                    // Row after a bare CREATE SEQUENCE: its first word is the name with any schema
                    // qualifier dropped, e.g. 'APP.ORDER_SEQ' gives 'ORDER_SEQ'.
                    if ("?".equals(currSeq)) {
                      currSeq = StringTool.nvl(StringTool.emptyToNull(StringTool.split(lineUpperBlk.trim(), ' ')[0]), "?");
                      currSeq = currSeq.substring(currSeq.lastIndexOf('.')+1).trim();
                    }
                    
                    // Blank-free equality means CREATE [OR REPLACE] SEQUENCE stands alone, so the
                    // name comes from the next row; otherwise the word after SEQUENCE is the name.
                    if (lineDet.equals(TOKEN_SEQ1_D) || lineDet.equals(TOKEN_SEQ2_D)) {
                      currSeq = "?";
                    } else if (lineDet.startsWith(TOKEN_SEQ1_D) || lineDet.startsWith(TOKEN_SEQ2_D)) {
                      currSeq = StringTool.nvl(StringTool.emptyToNull(StringTool.split(lineUpperBlk.substring(lineUpperBlk.indexOf(TOKEN_SEQ)+TOKEN_SEQ.length()).trim(), ' ')[0]), "?");
                      currSeq = currSeq.substring(currSeq.lastIndexOf('.')+1).trim();
                    }
                    
                    // Inside a sequence statement, rows with START WITH, MINVALUE or MAXVALUE go
                    // to processSeq and skip the storage and grant rewrites.
                    if (currSeq != null && (lineUpperBlk.indexOf(TOKEN_SEQ_STARTS) > -1 || lineUpperBlk.indexOf(TOKEN_SEQ_MIN) > -1 || lineUpperBlk.indexOf(TOKEN_SEQ_MAX) > -1)) {
                      line = processSeq(line, lineUpperBlk, currSeq, detSeqs, j, errors);
                    } else {
                      // The process methods take positions from the unchanged lineUpperBlk, so of
                      // INITIAL and TABLESPACE the later one in the row is rewritten first and the
                      // earlier one's positions still fit; with TABLESPACE absent its index is -1
                      // and only this first INITIAL test applies.
                      if (lineUpperBlk.indexOf(TOKEN_INITIAL) > -1 && lineUpperBlk.indexOf(TOKEN_INITIAL) > lineUpperBlk.indexOf(TOKEN_TABLESPACE)) {
                        line = processInitSize(line, lineUpperBlk, detInitSizes, j, errors);
                      }
                      if (lineUpperBlk.indexOf(TOKEN_TABLESPACE) > -1) {
                        line = processTabSpace(line, lineUpperBlk, detTS, j, errors, baseSchemaMap);
                      }
                      if (lineUpperBlk.indexOf(TOKEN_INITIAL) > -1 && lineUpperBlk.indexOf(TOKEN_INITIAL) < lineUpperBlk.indexOf(TOKEN_TABLESPACE)) {
                        line = processInitSize(line, lineUpperBlk, detInitSizes, j, errors);
                      }
                      // GRANT or REVOKE rows; the flag tells processGrants to strip a trailing
                      // WITH GRANT OPTION before finding the grantee.
                      if (lineDet.startsWith(TOKEN_GRANT) || lineDet.startsWith(TOKEN_GRANT_R)) {
                        line = processGrants(line, lineUpperBlk, lineDet.endsWith(TOKEN_GRANT_ED), detSchemas, baseSchemaMap, j, errors);
                      }
                    }
                    // A COMMENT ON row with exactly one quote opens comment text that continues on
                    // later rows.
                    if (lineDet.startsWith(TOKEN_SCHEMA_X_COMMENT)) {
                      inComment = StringTool.count(lineDet, '\'') == 1;
                    }

                     // Only rows with a dot or quote can hold qualified or quoted schema names;
                     // comment text and rows with %TYPE, .NEXTVAL or .SUCCESS are left alone.
                     if ((lineUpperBlk.indexOf('.') > -1 || lineUpperBlk.indexOf('\'') > -1) && !inComment && !lineDet.startsWith(TOKEN_SCHEMA_X_COMMENT) && lineDet.indexOf(TOKEN_SCHEMA_X_TYPE) == -1 && lineDet.indexOf(TOKEN_SCHEMA_X_NEXTVAL) == -1 && lineDet.indexOf(TOKEN_SCHEMA_X_SUCCESS) == -1) {
                       line = processSchemas(line, lineUpperBlk, detSchemas, baseSchemaMap, j, errors);
                     }
                     // Continuation rows stay in the comment until a row containing a quote closes
                     // it.
                     if (inComment && !lineDet.startsWith(TOKEN_SCHEMA_X_COMMENT)) {
                       inComment = StringTool.count(lineDet, '\'') == 0;
                     }
                     // A semicolon ends the statement and with it the sequence context.
                     if (line.endsWith(";")) {
                       currSeq=null;
                     }
                
                } // of if!err
                    if (doubleSS) {
                      line = StringTool.replace(line, "\u00DF\u00DF", "\u00DF");
                    }

                } // of if not marker
              } catch (Exception e) {
                // Any exception during rewriting becomes an error line; the row still goes to the
                // output, tagged as error.
                new NestingException("Line: "+(j+1), e);
                if (doubleSS) {
                  line = StringTool.replace(line, "\u00DF\u00DF", "\u00DF");
                }
                errors.add("*ERROR* Line "+(j+1)+" - "+e.getClass().getSimpleName()+": "+StringTool.nullToEmpty(e.getMessage()).replace('\n', '~').replace('\r', '~')+" -- "+ line);
                line+="\t-- *ERROR*";
              }
              // Marks the row where extraction starts; without a start version that is row 1.
              if (fndAlterStep && startLine == j+1) {
                result.append(noChg?"":("-- start at line: "+startLine+"\n\n"));
              }
              // grantOnly keeps only GRANT/REVOKE rows; noChg writes the original row, though
              // detection has still filled the mapping tables.
              if (lineDet.startsWith(TOKEN_GRANT) || lineDet.startsWith(TOKEN_GRANT_R) || !grantOnly) { // in grantOnly mode add GRANT/REVOKE lines only
                result.append((noChg?lineO:line )+"\n");
              }
              // Rows emitted before the step (id rows) get an extra blank line after them.
              if (!fndAlterStep) {
                result.append("\n");
              }
              endLine = j+1;
            } // alter step reached ?

            // Checked after the row is written, so the log marker row itself is still included.
            fndCvsLog = fndCvsLog || (fndAlterStep && lineDet.startsWith(ALTER_STEP_END_CVSLOG));
          } // of for all lines
          if (fndCvsLog) {
            result.append(noChg?"":("\n-- CVS log cut off, line: "+endLine+"...\n"));
          }
          if (!fndAlterStep) {
            errors.add("-- no such step found: "+startVer);
          } else {
            result.append(noChg?"":("-- lines extracted: "+(endLine-startLine+1)+"\n"));
          }
        } else {
          errors.add("-- file not found");
        }
        // Resets startLine, which otherwise holds the last row number after an unsuccessful
        // search.
        if (!fndAlterStep) {
          startLine=0;
        }
      }

      int i=0;
      println(out, "<P><B><U>Schemas: (empty '' = do not change, '-' as prefix: disable GRANTS to this Schema)</U></B>", escJS);
      println(out, "<TABLE cellpadding=\"1\" cellspacing=\"1\" border=\"0\">", escJS);
      // Keys are sorted and numbered from 0 in the SCHEMA.i.NAM/VAL layout the reading loop
      // expects; a '-' prefix in a value comments out GRANTs to that schema and is dropped when
      // names are replaced.
      for (Iterator it=Arrays.asList(Sorter.quickSort(detSchemas.keySet().toArray(), 1)).iterator();it.hasNext();) {
        String key = (String)it.next();
        String val = (String)detSchemas.get(key);

        println(out, "<TR><TD>&nbsp;"+StringTool.escapeHTML(key)+"&nbsp;&nbsp;</TD><TD>", escJS);
        println(out, new StringBuilder().append( "<input type=\"text\"   name=\"SCHEMA.").
                     append( i).
                     append( ".VAL\"").
                     append( "\" SIZE=\"20\" value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(val))+"\">").toString(), escJS);
        println(out, new StringBuilder().append( "<input type=\"hidden\" name=\"SCHEMA.").
                     append( i).
                     append( ".NAM\"").
                     append( "               value=\""+StringTool.escapeHTML(key)+"\">").toString(), escJS);
        println(out, "</TD></TR>", escJS);
        i++;
      }
      println(out, "</TABLE>", escJS);

      println(out, "</P>", escJS);


      i=0;
      println(out, "<P><B><U>Tablespaces:</U></B>", escJS);
      println(out, "<TABLE cellpadding=\"1\" cellspacing=\"1\" border=\"0\">", escJS);
      // Same numbered layout with TABSIZ fields for tablespace replacements.
      for (Iterator it=Arrays.asList(Sorter.quickSort(detTS.keySet().toArray(), 1)).iterator();it.hasNext();) {
        String key = (String)it.next();
        String val = (String)detTS.get(key);

        println(out, "<TR><TD>&nbsp;"+StringTool.escapeHTML(key)+"&nbsp;&nbsp;</TD><TD>", escJS);
        println(out, new StringBuilder().append( "<input type=\"text\"   name=\"TABSIZ.").
                     append( i).
                     append( ".VAL\"").
                     append( "\" SIZE=\"20\" value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(val))+"\">").toString(), escJS);
        println(out, new StringBuilder().append( "<input type=\"hidden\" name=\"TABSIZ.").
                     append( i).
                     append( ".NAM\"").
                     append( "               value=\""+StringTool.escapeHTML(key)+"\">").toString(), escJS);
        println(out, "</TD></TR>", escJS);
        i++;
      }
      println(out, "</TABLE>", escJS);
      println(out, "</P>", escJS);


      i=0;
      println(out, "<P><B><U>Sequences: Min / Max / (Start/Current) / num circle 0.. (only if det)</U></B>", escJS);
      println(out, "<TABLE cellpadding=\"1\" cellspacing=\"1\" border=\"0\">", escJS);
      for (Iterator it=Arrays.asList(Sorter.quickSort(detSeqs.keySet().toArray(), 1)).iterator();it.hasNext();) {
        String key = (String)it.next();
        String val = (String)detSeqs.get(key);
        // Splits 'min max start circle' back into its four parts by position.
        String vals[] = StringTool.splitString(val, ' ');

        println(out, "<TR><TD>&nbsp;"+StringTool.escapeHTML(key)+"&nbsp;&nbsp;</TD><TD>", escJS);
        println(out, new StringBuilder().append( "<input type=\"text\"   name=\"SEQUEN.").
                     append( i).
                     append( ".MIN\"").
                     append( "\" SIZE=\"30\" value=\""+StringTool.escapeHTML(vals[0])+"\">").toString(), escJS);
        println(out, new StringBuilder().append( "<input type=\"text\"   name=\"SEQUEN.").
                     append( i).
                     append( ".MAX\"").
                     append( "\" SIZE=\"30\" value=\""+StringTool.escapeHTML(vals[1])+"\">").toString(), escJS);
        println(out, new StringBuilder().append( "<input type=\"text\"   name=\"SEQUEN.").
                     append( i).
                     append( ".STT\"").
                     append( "\" SIZE=\"30\" value=\""+StringTool.escapeHTML(vals[2])+"\" disabled>").toString(), escJS);
        {
          // The circle field is editable only when max consists of 5 to 26 nines, e.g. 99999999.
          boolean multiSeq = vals[1].length()<27 && vals[1].length()>4 && vals[1].length()==StringTool.keepAllowed(vals[1], "9").length();
          println(out, new StringBuilder().append( "<input type=\"text\"   name=\"SEQUEN.").
                       append( i).
                       append( ".CIR\"").
                       append( "\" SIZE=\"5\"  value=\""+StringTool.escapeHTML(vals[3])+"\"").
                       append( multiSeq?"":"disabled").
                       append( ">").toString(), escJS);
        }
        println(out, new StringBuilder().append( "<input type=\"hidden\" name=\"SEQUEN.").
                     append( i).
                     append( ".NAM\"").
                     append( "               value=\""+StringTool.escapeHTML(key)+"\">").toString(), escJS);
        println(out, "</TD></TR>", escJS);
        i++;
      }
      println(out, "</TABLE>", escJS);
      println(out, "</P>", escJS);


      i=0;
      println(out, "<P><B><U>Initial Sizes: (use '.' to repeat last size)</U></B>", escJS);
      println(out, "<TABLE cellpadding=\"1\" cellspacing=\"1\" border=\"0\">", escJS);
      // Configured sizes come first, in list order; remove leaves only unlisted sizes for the
      // second loop, which continues the numbering.
      for (int j=0; j<initialSizes.length; j++) {
        String key = initialSizes[j];
        String val = (String)detInitSizes.remove(key);
        if (val != null) {
          println(out, "<TR><TD>&nbsp;"+StringTool.escapeHTML(key)+"&nbsp;&nbsp;</TD><TD>", escJS);
          println(out, new StringBuilder().append( "<input type=\"text\"   name=\"INITSZ.").
                       append( i).
                       append( ".VAL\"").
                       append( "\" SIZE=\"20\" value=\""+StringTool.escapeHTML(val)+"\">").toString(), escJS);
          println(out, new StringBuilder().append( "<input type=\"hidden\" name=\"INITSZ.").
                       append( i).
                       append( ".NAM\"").
                       append( "               value=\""+StringTool.escapeHTML(key)+"\">").toString(), escJS);
          println(out, "</TD></TR>", escJS);
          i++;
        }
      }
      // Remaining detected sizes, in map iteration order.
      for (Iterator it=detInitSizes.keySet().iterator();it.hasNext();) {
        String key = (String)it.next();
        String val = (String)detInitSizes.get(key);

        println(out, "<TR><TD>&nbsp;"+StringTool.escapeHTML(key)+"&nbsp;&nbsp;</TD><TD>", escJS);
        println(out, new StringBuilder().append( "<input type=\"text\"   name=\"INITSZ.").
                     append( i).
                     append( ".VAL\"").
                     append( "\" SIZE=\"20\" value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(val))+"\">").toString(), escJS);
        println(out, new StringBuilder().append( "<input type=\"hidden\" name=\"INITSZ.").
                     append( i).
                     append( ".NAM\"").
                     append( "               value=\""+StringTool.escapeHTML(key)+"\">").toString(), escJS);
        println(out, "</TD></TR>", escJS);
        i++;
      }
      println(out, "</TABLE>", escJS);
      // The textarea that follows shows the error lines between a header and a ruler, then the
      // result. The header's line offset is 9, plus 1 with a start version, plus 2 for an early id
      // row, plus the error count, minus startLine: start version set, no id row, 2 errors and the
      // step at row 120 give 9+1+2-120 = -108.
      println(out, "</P>", escJS);

      // ausgaben
      println(out, "<p><textarea rows=45 cols=145 name=\""+PARM_RESULT+"\">"+StringTool.escapeHTMLNotLF(StringTool.embed(
                   StringTool.list(errors.toArray(), "\n", false),
                   ("-------------- "+errors.size()+" ERRORS, line ofs: "+(9+(startVer!=null?1:0)+(fndCVSId?2:0)+errors.size()-startLine)+" --------------\n"), "\n------------------------------------------------------\n\n")+(result == null?"":result.toString()))+"</textarea><BR>", escJS);
      println(out, "</p><br>", escJS);

    } catch(Exception e) {
      new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
    }

    // Dbg
    if (cIsDbg2Active == true) {
      Dbg.get().println(cDbg2, this, cExecUser, "End...");
    }      
  }

//---------------------------------------------------------------------------------------------
private String getScriptLink(String script, int lines, boolean isUTF8, String ver, String maxVer) {
//---------------------------------------------------------------------------------------------
  if (lines == -1) {
    // Without a readable file only the path or n/a is shown; otherwise a clickable span calls
    // setFields with the version, the JS-escaped path and UTF-8 when that decoding was chosen.
    return "&nbsp;"+(script == null ? "n/a" : StringTool.escapeHTMLNotLF(script));
  }
  // The alert is added only when the installed version equals the highest step target, warning
  // that no later step will be found.
  boolean isMaxVer = ver != null && ver.equals(maxVer);
  
  return "&nbsp;<span style=\"cursor:hand;color:blue\" "+
         "onclick=\"javascript:setFields('"+StringTool.nullToEmpty(ver)+"','"+StringTool.escapeJS(script)+"','"+(isUTF8?C_UTF8:"")+"');"+
         (isMaxVer?"javascript:alert('This module is already on max. version: "+ver+",\\nfurther AlterSteps won\\'t be found!!!');":"")+
         "\">"+StringTool.escapeHTMLNotLF(script)+"</span>";
}
//------------------------------------------------------------------------------
private String processSchemas(String line, String lineUpperBlk, HashMap detSchemas, HashMap schemaMap, int j, ArrayList pErrors) {
//------------------------------------------------------------------------------

  String      schCand;
  String      schCandRaw;
  String      known;
  String      newS;
  String      lineS[];

  // Pass one splits on dots; the word right before each dot, after the last blank, tab,
  // parenthesis or quote, is a schema candidate when the next segment starts with a letter or
  // double quote. With XXX_FDT mapped to ABC_FDT, 'INSERT INTO XXX.ORDERS' maps XXX to ABC,
  // records it and becomes 'INSERT INTO ABC.ORDERS'.
  lineS = StringTool.splitString(line, '.');
  
  for ( int i=0; i< lineS.length-1; i++) {
    int cut = lineS[i].replace('\t', ' ').replace('(', ' ').replace('\'', ' ').lastIndexOf(' ');
    schCandRaw = lineS[i].substring(cut+1);
    schCand =filterSchemaName(schCandRaw);
    if (schCand != null) {
      if (lineS[i+1].length() > 0 && "\"ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(lineS[i+1].toUpperCase().charAt(0)) > -1) {
        // Unknown candidates get a mapping from the base schema map or the XXX_FDT derivation; a
        // mapping equal to the candidate becomes '' meaning keep.
        known = (String)detSchemas.get(schCand);
        if (known == null) {
          known = detSchemaByXXXFDT((String)schemaMap.get(schCand), schCand, schemaMap, detSchemas);
          known = known == null ? null : known.toUpperCase();
          if (schCand.equals(known)) {
            known = "";
          }
          // Without any mapping, a candidate written in upper case, starting with MX, or
          // containing '_' with a first character unchanged by upper-casing is still recorded as
          // '' so it shows in the schema table; other words are skipped.
          if (known == null && (schCandRaw.equals(schCandRaw.toUpperCase()) || schCand.startsWith(C_MX) || (schCand.indexOf('_') > -1 && schCandRaw.charAt(0) == schCandRaw.toUpperCase().charAt(0)))) {
            known = "";
          }
          if (known != null) {
            // A plain name without '_' and not starting with MX whose mapping contains _FDT is
            // stored with a '-' prefix, which disables grants to it.
            detSchemas.put(schCand, ((!schCand.startsWith(C_MX) && schCand.indexOf("_") <= -1 && known.length() != 0 && known.indexOf(C__FDT) != -1) ? "-" : "")+known);
          }
        }
        known = StringTool.nullToEmpty(known);
        if (known.length() > 0) {
          if (!"-".equals(known)) {
            // Replacement drops a leading '-'; a value of just '-' replaces nothing.
            newS = lineS[i].substring(0, cut+1)+known.substring(known.startsWith("-")?1:0);
            Dbg.get().println(3, this, null, "<sch1>\""+lineS[i]+"\" => \""+newS+"\"");
            lineS[i] = newS;
          }
        }
      }
    }
  }  
  line = StringTool.list(lineS, ".", false);
  // Pass two: odd segments after splitting on single quotes are quoted texts; one passing
  // filterSchemaName is replaced using recorded mappings and the XXX_FDT derivation, without
  // recording new names.
  lineS = StringTool.splitString(line, '\'');     
  for (int i=1; i< lineS.length; i+=2) {
    schCand =filterSchemaName(lineS[i]);
    if (schCand != null) {
      known = StringTool.nullToEmpty((String)detSchemaByXXXFDT((String)detSchemas.get(schCand), schCand, schemaMap, detSchemas));
      if (known.length() > 0) {
        if (!"-".equals(known)) {
          newS = known.substring(known.startsWith("-")?1:0);
          Dbg.get().println(3, this, null, "<sch2>\""+lineS[i]+"\" => \""+newS+"\"");
          lineS[i] = newS;
        }
      }
    }
  }  
  line = StringTool.list(lineS, "'", false);
  return (line); 
}

//------------------------------------------------------------------------------
private String detSchemaByXXXFDT(String known, String mSchema, HashMap schemaMap, HashMap detSchemas) {
//------------------------------------------------------------------------------
  String prefix, t;
  // For XXX, XXX_MGR and MXXXX without a non-empty mapping, derives one from the XXX_FDT mapping
  // with a leading '-' removed from the stem: XXX_FDT -> ABC_FDT gives ABC, ABC_MGR and MXABC.
  // Derived names and the stem's _MGR and _FDT names are recorded when neither map holds them, the
  // latter as '' so they appear on the page; other input comes back upper-cased.
  known = known == null ? null : known.toUpperCase();
  if (( C_XXX.equals(mSchema) || C_XXX_MGR.equals(mSchema) || C_MXXXX.equals(mSchema) ) && StringTool.emptyToNull(known) == null) {
    t = (String)schemaMap.get(C_XXX_FDT);
    prefix="";
    t = t == null ? null : t.toUpperCase();
    if (t != null && t.endsWith(C__FDT)){
      t=t.substring(0,t.length() - C__FDT.length());
      if (t.startsWith("-")) {
        prefix="-";
        t=t.substring(1);
      }
      known = (C_XXX.equals(mSchema)?t:(C_MXXXX.equals(mSchema)?C_MX+t:t+C__MGR));
      if (schemaMap.get(mSchema) == null && detSchemas.get(mSchema) == null) {
        detSchemas.put(mSchema, known);
      }
      if (schemaMap.get(t+C__MGR) == null && detSchemas.get(t+C__MGR) == null) {
        detSchemas.put(t+C__MGR, "");
      }
      if (schemaMap.get(t+C__FDT) == null && detSchemas.get(t+C__FDT) == null) {
        detSchemas.put(t+C__FDT, "");
      }
    }
  }
  return known;
}

//------------------------------------------------------------------------------
private String processGrants(String line, String lineUpperBlk, boolean endsWithGrantOption, HashMap detSchemas, HashMap schemaMap, int j, ArrayList pErrors) {
//------------------------------------------------------------------------------

  String known;

  // Rewrites the grantee of a GRANT/REVOKE row that starts at column 0, so positions found in the
  // trimmed upper-case copy address the original row. 'GRANT SELECT ON T1 TO XXX;' has end 25 and
  // schema start 22; with XXX mapped to ABC it becomes 'GRANT SELECT ON T1 TO ABC;'.
  String mSchema=null;
  int end=-1, schemaStart=-1;

  if (lineUpperBlk.startsWith(TOKEN_GRANT) || lineUpperBlk.startsWith(TOKEN_GRANT_R)) {
//  should already be, but: assure trimmed!
    lineUpperBlk = lineUpperBlk.trim();
    
    // end is the semicolon, or the row end when there is none.
    end = lineUpperBlk.indexOf(';');
    if (end == -1) {
      end = lineUpperBlk.length();
    }
    // Peels OPTION, GRANT and WITH off the end, each as a whole word, so the grantee becomes the
    // last word left; end then becomes that text's length.
    if (endsWithGrantOption) {
      lineUpperBlk = lineUpperBlk.substring(0, end).trim();
      
      if (!lineUpperBlk.endsWith(TOKEN_GRANT_E3)) {
        pErrors.add("*ERROR* Line "+(j+1)+": GRANT, token "+TOKEN_GRANT_E3+" not properly detected: "+ line);
        return line+"\t-- *ERROR*";
      }
      lineUpperBlk=lineUpperBlk.substring(0, lineUpperBlk.length() - TOKEN_GRANT_E3.length()).trim();
      if (!lineUpperBlk.endsWith(TOKEN_GRANT_E2)) {
        pErrors.add("*ERROR* Line "+(j+1)+": GRANT, token "+TOKEN_GRANT_E2+" not properly detected: "+ line);
        return line+"\t-- *ERROR*";
      }
      lineUpperBlk=lineUpperBlk.substring(0, lineUpperBlk.length() - TOKEN_GRANT_E2.length()).trim();
      if (!lineUpperBlk.endsWith(TOKEN_GRANT_E1)) {
        pErrors.add("*ERROR* Line "+(j+1)+": GRANT, token "+TOKEN_GRANT_E1+" not properly detected: "+ line);
        return line+"\t-- *ERROR*";
      }
      lineUpperBlk=lineUpperBlk.substring(0, lineUpperBlk.length() - TOKEN_GRANT_E1.length()).trim();
      
      end = lineUpperBlk.length();
    }
    // The last word before end is the grantee; it must follow TO or FROM.
    schemaStart = lineUpperBlk.trim().lastIndexOf(' ') + 1;
    mSchema = filterSchemaName(lineUpperBlk.substring(schemaStart, end));
    if (mSchema != null) {
      lineUpperBlk = lineUpperBlk.substring(0, schemaStart).trim();
      if (!lineUpperBlk.endsWith(TOKEN_GRANT_EFROM) && !lineUpperBlk.endsWith(TOKEN_GRANT_ETO)) {
        pErrors.add("*ERROR* Line "+(j+1)+": GRANT, schema detection failed: "+mSchema+" last token before not FROM/TO: "+ line);
        return line+"\t-- *ERROR*";
      } else {
        // Unknown grantees get a mapping as in processSchemas and are recorded, with the '-'
        // prefix rule for plain names mapped to an _FDT schema.
        known = (String)detSchemas.get(mSchema);
        if (known == null) {
          known = StringTool.nullToEmpty(detSchemaByXXXFDT((String)schemaMap.get(mSchema), mSchema, schemaMap, detSchemas));
            if (known.equals(mSchema)) {
              known = "";
            }
            detSchemas.put(mSchema, ((!mSchema.startsWith(C_MX) && mSchema.indexOf("_") <= -1 && known.length() != 0 && known.indexOf(C__FDT) != -1) ? "-" : "")+known);
        }
        // A mapped name replaces the grantee; a '-' prefix or a bare '-' comments out the whole
        // row.
        if (known.length() > 0) {
          if (!"-".equals(known)) {
            line = line.substring(0, schemaStart) +
                     known.substring(known.startsWith("-")?1:0) +
                   line.substring(end);
          }
          if (known.startsWith("-")) {
            line = "-- "+line;
          }
        }
      } 
    } else {
      pErrors.add("*ERROR* Line "+(j+1)+": GRANT, schema not detected, empty or contains illegal characters: "+ line);
      return line+"\t-- *ERROR*";
    }
  }
  return line; 
}

/**
 * Normalizes a schema candidate or returns null: removes surrounding double quotes, cuts at the
 * first dot and upper-cases. Rejected are the three excluded words (compared before normalizing)
 * and names whose length changes on upper-casing, with characters outside A-Z, 0-9 and '_',
 * shorter than 2, starting with a digit or '_', starting with DBMS_, or equal to OLD or NEW;
 * '"abc".x' gives ABC, while ':NEW' and '1X' give null.
 */
private String filterSchemaName(String pSchemaCandidate) {
  if (pSchemaCandidate == null || TOKEN_SCHEMA_X_ODCICONST.equals(pSchemaCandidate) || TOKEN_SCHEMA_X_SYS.equals(pSchemaCandidate) || TOKEN_SCHEMA_X_ENTRY.equals(pSchemaCandidate)) {
    return null;
  }
  if (pSchemaCandidate.startsWith("\"") && pSchemaCandidate.endsWith("\"")) {
    pSchemaCandidate = pSchemaCandidate.substring(1,pSchemaCandidate.length() - 1);
  }
  int idx = pSchemaCandidate.indexOf('.');
  pSchemaCandidate = idx>-1?pSchemaCandidate.substring(0, idx):pSchemaCandidate;

  int len = pSchemaCandidate.length();
  pSchemaCandidate = pSchemaCandidate.toUpperCase();
  if (pSchemaCandidate.length() != len || !StringTool.keepAllowed(pSchemaCandidate, "ABCDEFGHIJKLMNOPQRSTUVWXYZ_0123456789").equals(pSchemaCandidate) ||
      len < 2 || "_0123456789".indexOf(pSchemaCandidate.charAt(0)) > -1 || pSchemaCandidate.startsWith("DBMS_") ||
      ("|OLD|NEW|".indexOf("|"+pSchemaCandidate+"|") > -1) ) {
    return null;
  }
  return pSchemaCandidate;
}


/**
 * Rewrites the name after TABLESPACE when the token starts the row or follows a blank or ')'; the
 * name runs from after at least one blank to the next blank or ';', and unknown names are recorded
 * as ''. With XXX_FDT mapped to ABC_FDT, 'TABLESPACE XXX_DAT;' becomes 'TABLESPACE ABC_DAT;'.
 */
private String processTabSpace(String line, String lineUpperBlk, HashMap detTS, int j, ArrayList pErrors, HashMap schemaMap) {
  int pos = lineUpperBlk.indexOf(TOKEN_TABLESPACE);
  int nameStart=-1, origStart=pos, spaces=0;
  String ts = null, known;
  if (pos == 0 || (pos > 0 && " )".indexOf(lineUpperBlk.charAt(pos-1)) > -1) ) {
    pos+=TOKEN_TABLESPACE.length();
    spaces=0;
    while (pos < lineUpperBlk.length() && lineUpperBlk.charAt(pos)==' ') {
      pos++;
      spaces++;
    }
    nameStart=pos;
    while (pos < lineUpperBlk.length() && (lineUpperBlk.charAt(pos)!=' ' && lineUpperBlk.charAt(pos)!=';')) {
      pos++;
    }     
    ts = lineUpperBlk.substring(nameStart, pos);
    if (ts.length() > 0 && spaces > 0) {
      known = (String)detTS.get(ts);
      // XXX_DAT and XXX_IDX without a mapping derive one from the XXX_FDT stem and record it.
      if ((C_XXX_DAT.equals(ts) || C_XXX_IDX.equals(ts)) && StringTool.emptyToNull(known) == null) {
        String t = (String)schemaMap.get(C_XXX_FDT);
        t = t == null ? null : t.toUpperCase();
        if (t != null && t.endsWith(C__FDT)) {
          t = t.substring(0, t.length() - C__FDT.length());
          known = t+(C_XXX_DAT.equals(ts)?C__DAT:C__IDX);
          detTS.put(ts, known);
        }
      }
      if (known==null) {
        detTS.put(ts, "");
      } else if (known.length() > 0 && !known.equalsIgnoreCase(ts)) {
        // Positions come from the unchanged upper-case row; if the original no longer shows
        // TABLESPACE there, an earlier rewrite shifted it and the row is flagged instead.
        if (!line.substring(origStart, origStart+TOKEN_TABLESPACE.length()).equalsIgnoreCase(TOKEN_TABLESPACE)) {
          pErrors.add("*ERROR* Line "+(j+1)+": TABLESPACE moved in original line, bad order of INITIAL/TABLESPACE/schamename: "+line.substring(origStart));
          return line+"\t-- *ERROR*";
        }
        line = line.substring(0, nameStart)+known+line.substring(pos);
      }
    } else {
      // Blanks after the token but no name is an error; a token with no blank after it, as in
      // TABLESPACES, is ignored.
      if (spaces > 0) {
        pErrors.add("*ERROR* Line "+(j+1)+": TABLESPACE name not found: "+line.substring(nameStart));
        return line+"\t-- *ERROR*";
      }
    }
  }
  return (line); 
}

/**
 * Finds the size after INITIAL, the token at row start or after a blank, '(' or ')': digits,
 * optional blanks, optional K or M, then ')', a blank or the row end. The key is that span without
 * blanks, so 'INITIAL 64 K)' gives 64K, and 'INITIAL 64X' is an error.
 */
private String processInitSize(String line, String lineUpperBlk, HashMap detInitSizes, int j, ArrayList pErrors) {
  int pos = lineUpperBlk.indexOf(TOKEN_INITIAL);
  int origStart=pos, size=-1;
  String known, ts=null;
  if (pos == 0 || (pos > 0 && " ()".indexOf(lineUpperBlk.charAt(pos-1)) > -1) ) {
    pos+=TOKEN_INITIAL.length();
    while (pos < lineUpperBlk.length() && lineUpperBlk.charAt(pos)==' ') {
      pos++;
    }
    size=pos;
    while (pos < lineUpperBlk.length() && "0123456789".indexOf(lineUpperBlk.charAt(pos))>-1) {
      pos++;
    }  
    while (pos < lineUpperBlk.length() && lineUpperBlk.charAt(pos)==' ') {
      pos++;
    }
    // Without a unit, blanks after the digits are given back so the span ends at the last digit.
    if (pos < lineUpperBlk.length() && "KM".indexOf(lineUpperBlk.charAt(pos))==-1) {
      while (pos > size && lineUpperBlk.charAt(pos-1)==' ') {
        pos--;
      }
    }
    if (pos < lineUpperBlk.length() && "KM".indexOf(lineUpperBlk.charAt(pos))>-1) {
      pos++;
    }
    if (pos < lineUpperBlk.length() && ") ".indexOf(lineUpperBlk.charAt(pos))==-1) {
      pErrors.add("*ERROR* Line "+(j+1)+": INITIAL object size not found: "+line.substring(size));
      return line+"\t-- *ERROR*";
    }
    
    ts = StringTool.keepAllowed(lineUpperBlk.substring(size, pos), "0123456789KM");
    
    if (ts.length() > 0) {
      known = (String)detInitSizes.get(ts);
      if (known==null) {
        // Unknown sizes are recorded as ''; a different mapping replaces the span after checking
        // that INITIAL still sits at its original position.
        detInitSizes.put(ts, "");
      } else if (known.length() > 0 && !known.equalsIgnoreCase(ts)) {
        if (!line.substring(origStart, origStart+TOKEN_INITIAL.length()).equalsIgnoreCase(TOKEN_INITIAL)) {
          pErrors.add("*ERROR* Line "+(j+1)+": INITIAL moved in original line, bad order of INITIAL/TABLESPACE/schamename: "+line.substring(origStart));
          return line+"\t-- *ERROR*";
        }
        line = line.substring(0, size)+known+line.substring(pos);
      }
    } else {
      pErrors.add("*ERROR* Line "+(j+1)+": INITIAL object size not found: "+line.substring(size));
      return line+"\t-- *ERROR*";
    }
  }
  return (line); 
}

/**
 * Rewrites MINVALUE, MAXVALUE and START WITH of the current sequence from its 'min max start
 * circle' entry; a missing entry is taken as three blanks, read as four empty parts. Parts left
 * empty are filled from the values found in the row and stored back, so they appear on the page.
 */
private String processSeq(String line, String lineUpperBlk, String currSeq, HashMap detSeqs, int j, ArrayList pErrors) {
  int idx, idx2;
  String vals = (String)detSeqs.get(currSeq);
  String seqParts[] = StringTool.splitString(StringTool.nvl(vals, "   "), ' '); // min/max/start/c

  idx=-1; idx2=-1;
  idx = lineUpperBlk.indexOf(TOKEN_SEQ_MIN);
  // A token counts only at row start or after a blank; its number runs to the next blank or row
  // end, and a token with nothing after it is an error.
  if (idx == 0 || (idx > 0 && lineUpperBlk.charAt(idx-1)==' ')) {
    idx+=TOKEN_SEQ_MIN.length();
    while (idx < lineUpperBlk.length() && lineUpperBlk.charAt(idx)==' ') {
      idx++;
    }
    if (idx >= lineUpperBlk.length()) {
      pErrors.add("*ERROR* Line "+(j+1)+": MINVALUE number not found: "+line);
      return line+"\t-- *ERROR*";
    }
    idx2=lineUpperBlk.indexOf(' ', idx);
    if (idx2 == -1) {
      idx2=lineUpperBlk.length();
    }
    String currVal = lineUpperBlk.substring(idx, idx2);
    if (seqParts[0].length() > 0) {
      String v = seqParts[0];
      // With a max and a nonzero circle n, MINVALUE becomes (max+1)*n, so max 99999 and n 2 give
      // 200000; otherwise the entered min is used.
      if (seqParts[1].length() > 0 && seqParts[3].length() > 0 && !"0".equals(seqParts[3])) {
        v = ""+((Long.parseLong(seqParts[1])+1) * Long.parseLong(seqParts[3]));
      }
      line = line.substring(0, idx) + v + line.substring(idx2);
      // lineUpperBlk is updated along with line so later token positions still match after the
      // value length changes.
      lineUpperBlk = lineUpperBlk.substring(0, idx) + v + lineUpperBlk.substring(idx2);
    } else {
      seqParts[0] = currVal;
    }
  }

  idx=-1; idx2=-1;
  idx = lineUpperBlk.indexOf(TOKEN_SEQ_MAX);
  if (idx == 0 || (idx > 0 && lineUpperBlk.charAt(idx-1)==' ')) {
    idx+=TOKEN_SEQ_MAX.length();
    while (idx < lineUpperBlk.length() && lineUpperBlk.charAt(idx)==' ') {
      idx++;
    }
    if (idx >= lineUpperBlk.length()) {
      pErrors.add("*ERROR* Line "+(j+1)+": MAXVALUE number not found: "+line);
      return line+"\t-- *ERROR*";
    }
    idx2=lineUpperBlk.indexOf(' ', idx);
    if (idx2 == -1) {
      idx2=lineUpperBlk.length();
    }
    String currVal = lineUpperBlk.substring(idx, idx2);
    if (seqParts[1].length() > 0) {
      String v = seqParts[1];
      // With a circle given, MAXVALUE becomes (max+1)*(n+1)-1: max 99999 and n 2 give 299999,
      // while n 0 keeps max.
      if (seqParts[3].length() > 0) {
        v = ""+(((Long.parseLong(seqParts[1])+1) * (Long.parseLong(seqParts[3])+1))-1);
      }
      line = line.substring(0, idx) + v + line.substring(idx2);
      lineUpperBlk = lineUpperBlk.substring(0, idx) + v + lineUpperBlk.substring(idx2);
    } else {
      seqParts[1] = currVal;
    }
  }


  idx=-1; idx2=-1;
  idx = lineUpperBlk.indexOf(TOKEN_SEQ_STARTS);
  if (idx == 0 || (idx > 0 && lineUpperBlk.charAt(idx-1)==' ')) {
    idx += TOKEN_SEQ_STARTS.length();
    while (idx < lineUpperBlk.length() && lineUpperBlk.charAt(idx)==' ') {
      idx++;
    }
    if (idx >= lineUpperBlk.length()) {
      pErrors.add("*ERROR* Line "+(j+1)+": START WITH number not found: "+line);
      return line+"\t-- *ERROR*";
    }
    idx2=lineUpperBlk.indexOf(' ', idx);
    if (idx2 == -1) {
      idx2=lineUpperBlk.length();
    }
    String currVal = lineUpperBlk.substring(idx, idx2);
    // START WITH is written with the same value as MINVALUE, and the start part is set to the
    // entered min.
    if (seqParts[0].length() > 0) {
      String v = seqParts[0];
      if (seqParts[1].length() > 0 && seqParts[3].length() > 0 && !"0".equals(seqParts[3])) {
        v = ""+((Long.parseLong(seqParts[1])+1) * Long.parseLong(seqParts[3]));
      }
      line = line.substring(0, idx) + v + line.substring(idx2);
      lineUpperBlk = lineUpperBlk.substring(0, idx) + seqParts[0] + lineUpperBlk.substring(idx2);
      seqParts[2] = seqParts[0];
    } else {
      seqParts[2] = currVal;
    }
  }
  // Stores the possibly completed parts back for the sequence table.
  detSeqs.put(currSeq, seqParts[0]+" "+seqParts[1]+" "+seqParts[2]+" "+seqParts[3]);
  return (line); 
}

  /**
   * Returns null for a blank name; otherwise turns backslashes into slashes, drops leading slashes
   * and appends the result to the base, which must end with '/': base 'W/' and '\mod\a.sql' give
   * 'W/mod/a.sql'.
   */
  String buildScriptPath(String pBase, String pFilename) {
    if (StringTool.trimmedEmptyToNull(pFilename) == null) return null;
    pFilename = pFilename.trim().replace('\\', '/');
    while (pFilename.startsWith("/")) {
      pFilename = pFilename.substring(1);
    }
    return pBase+pFilename;
  }
  


  /**
   * Joins rows, each followed by a newline, so the newline count of the result equals the row
   * count; a null list gives null.
   */
  protected String readScript(ArrayList script) {
    if (script == null)  {
      return null;
    }
    StringBuffer resB = new StringBuffer(50*script.size());
    for (int i=0; i<script.size(); i++) {
      resB.append((String)script.get(i)+"\n");
    }
    return resB.toString();
  }

  /**
   * Reads a file into rows with the given encoding, a blank or null encoding leaving the choice to
   * IOTools; returns null for a null name, a missing file or any exception, and closes both
   * readers in every case.
   */
  protected ArrayList readScriptAL(String pFilename, String pEncoding) {
    Reader            isr=null;
    Reader            r=null;
    ArrayList         rows = new ArrayList(10000);
    String            row=null;
    try {
      if (pFilename == null || !(new File(pFilename)).exists()) {
        return null;
      }
      isr = IOTools.getFileInputStreamReader(pFilename, StringTool.trimEmptyToNull(pEncoding));
      r   = new BufferedReader(isr);
      do {
        row = IOTools.readline(isr);
        if (row!=null) {
          rows.add(row);
        }
      }  while (row != null);
    } catch (Exception e) {
      if (r != null) {
        try {
          r.close();
        } catch (IOException ioex) {
        }
      }
      if (isr != null) {
        try {
          isr.close();
        } catch (IOException ioex) {
        }
      }
      return null;
    } finally {
      if (r != null) {
        try {
          r.close();
        } catch (IOException ioex) {
        }
      }
      if (isr != null) {
        try {
          isr.close();
        } catch (IOException ioex) {
        }
      }
    }
    return rows;
  }

}
