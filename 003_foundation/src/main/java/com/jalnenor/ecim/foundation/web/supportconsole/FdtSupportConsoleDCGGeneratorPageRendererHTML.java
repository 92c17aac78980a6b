/*
 * Renders the support-console page that drives DCColumnGenerator and shows its text result. It
 * first reads every form field from the external request. When a class name and one of the class
 * buttons are posted, it loads that class and can also instantiate it. When Submit is posted and
 * the object server, SQL and superclass are all given, it runs the generator; otherwise the output
 * area shows the column-type mapping rules. It then writes one HTML table form, refilled with the
 * posted values, whose option lists come from loaded packages, known BasicDataCarrier instances
 * and known transaction servers. Any exception is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBTransactionServer;
import com.jalnenor.ecim.foundation.dbx.DCColumnGenerator;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.Writer;
import java.util.Vector;

/**
 * PageRenderer that writes the HTML page for the FDT support console.
 */
public class FdtSupportConsoleDCGGeneratorPageRendererHTML extends FdtPageRendererWriterImpl
{
  private static final long serialVersionUID = 1L;

  /**
   * Renders the page.
   */
  @Override
  public void renderPage(String     pNamespace,
                         String     pClientVariantId,
                         Long       pReportId,
                         String     pBaseUrlAjax,
                         String     pBaseUrlImg,
                         Writer     out)
                  throws FdtPageRendererException
  {
    boolean escJS = false;
    try
    {
      if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,"Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);}

      println(out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" DCG Generator</H2>",escJS);

      Object request = cRequestBean.getExternalRequest();

      String fldObjectServer  = FdtRequestUtils.getParameter(request,"fldObjectServer" ,false);
      String fldSqlString     = FdtRequestUtils.getParameter(request,"fldSqlString"    ,false);
      String btnSubmit        = FdtRequestUtils.getParameter(request,"btnSubmit"       ,false);
      String btnForName       = FdtRequestUtils.getParameter(request,"btnForName"      ,false);
      String btnNewInst       = FdtRequestUtils.getParameter(request,"btnNewInst"      ,false);
      // The superclass is taken from the dropdown when that is not blank, and from the optSuperD
      // text field otherwise. nullToEmpty leaves optSuper non-null, so the later length() and
      // equals calls need no null check. For example, dropdown "" with optSuperD "a.B" gives
      // "a.B". The same scheme sets optPack from optPack and optPackD.
      String optSuper         = StringTool.nullToEmpty(StringTool.nvl(StringTool.trimEmptyToNull(FdtRequestUtils.getParameter(request,"optSuper",false)),FdtRequestUtils.getParameter(request,"optSuperD",false)));
      String fldClass         = FdtRequestUtils.getParameter(request,"fldClass"        ,false);
      String fldName          = FdtRequestUtils.getParameter(request,"fldName"         ,false);
      String fldDesc          = FdtRequestUtils.getParameter(request,"fldDesc"         ,false);
      String fldTable         = FdtRequestUtils.getParameter(request,"fldTable"        ,false);
      String optPack          = StringTool.nullToEmpty(StringTool.nvl(StringTool.trimEmptyToNull(FdtRequestUtils.getParameter(request,"optPack",false)),FdtRequestUtils.getParameter(request,"optPackD",false)));

      // The && binds tighter than the ||, so a null or empty table is valid. Any other value must
      // start with "[" and contain "]." after index 0. For example, "[S].T" passes and "S.T"
      // fails. An invalid table is passed to the generator as null and is marked INVALID in the
      // form.
      boolean tabValid = StringTool.emptyToNull(fldTable) == null || fldTable.startsWith("[") && fldTable.indexOf("].") > 0;

      String mClassStat = "";
      String mCurrP = "";
      String res="";
      String mCurr="";

      // Class loading is independent of Submit and can run in the same request. Its status text is
      // shown in the row below the ClassForName field.
      if (fldClass != null && (btnForName != null || btnNewInst != null))
      {
        mClassStat = doAction_loadClass(btnNewInst,fldClass);
      }

      // Processing
      if (btnSubmit != null)
      {
        // All three checks run before logic is decided, so every missing input gets its own red
        // message in one response.
        boolean performLogic = true;
        if (fldObjectServer == null)
        {
          println(out,"<P><H3><B><U><FONT color=\"red\">* * *   Please select an object server!   * * *</FONT></U></B></H3></P>",escJS);
          performLogic = false;
        }

        if (fldSqlString == null || fldSqlString.trim().length() <= 0)
        {
          println(out,"<P><H3><B><U><FONT color=\"red\">* * *   Please enter a SQL Query!   * * *</FONT></U></B></H3></P>",escJS);
          performLogic = false;
        }

        if (optSuper == null || optSuper.trim().length() <= 0)
        {
          println(out,"<P><H3><B><U><FONT color=\"red\">* * *   Please select a SuperClass!   * * *</FONT></P>",escJS);
          performLogic = false;
        }


        if (performLogic)
        {
          // An empty package is passed as null. The superclass name is turned into a Class by
          // reflection, and a failure there is caught by the outer handler.
          res = DCColumnGenerator.start(fldName,fldDesc,tabValid?fldTable:null,StringTool.emptyToNull(optPack),fldSqlString,fldObjectServer,optSuper.length()>0?ReflectTool.classForNameEx(optSuper):null);
        }
      }

      // res stays empty when Submit was not pressed, when validation failed, or when the generator
      // returned an empty string. In those cases the mapping dump fills the output area instead.
      if (res.length() == 0)
      {
        StringBuffer resB = new StringBuffer(10000);
        resB.append("\n\n--------------------------------------------------------------------------\n"
                   +"DETAILED MAPPING RULES defined for DBColType/DCLogType/DCPhysType mapping:\n"
                   +"--------------------------------------------------------------------------\n"
                   +"(description see config file)\n\n");

        // resB is passed into getColumnTypeMappings so that call can append warnings first. The
        // mapping dump then lands after those warnings.
        resB.append("\n"+DCColumnGenerator.dumpMapping(DCColumnGenerator.getColumnTypeMappings(resB))); // possible warnings/debug entries added to resB
        res = resB.toString();
      }

      Vector<String> myPacks = new Vector<String>(50);
      // Check all packages
      Package [] bAllPacks = Package.getPackages();
      // Only packages already known to Package.getPackages are listed. A package is kept when it
      // starts with "com." or "de" and contains none of the excluded substrings.
      for (int i=0;i<bAllPacks.length;i++)
      {
        mCurrP = bAllPacks[i].getName();
        if ((mCurrP.startsWith("com.") || mCurrP.startsWith("de")) //Reduce this list by filtering specific strings...
            && mCurrP.indexOf("com.ibm.") == -1
            && mCurrP.indexOf("com.aptrix.") == -1
            && mCurrP.indexOf("com.lotus.cs") == -1
            && mCurrP.indexOf("com.presence.") == -1
            && mCurrP.indexOf(".tivoli.") == -1
            && mCurrP.indexOf(".sun.") == -1)
          myPacks.add(mCurrP);
        // The list is re-sorted after each package is examined, so it is in sorted order when the
        // option loop reads it.
        myPacks = Sorter.quickSort(myPacks,1);
      }

      // Display HTML form...
      // -----------------------------------------
      println(out,"<TABLE><TBODY><TR>",escJS);

      println(out,"\t<TD>Name of your DC:</TD>",escJS);
      println(out,"\t<TD><INPUT  type=\"text\" name=\"fldName\" SIZE=\"100\" value=\""+StringTool.escapeHTML(StringTool.nvl(fldName,"<mynew>DC"))+"\"></TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>Description for your DC:</TD>",escJS);
      println(out,"\t<TD><INPUT  type=\"text\" name=\"fldDesc\" SIZE=\"100\" value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(fldDesc))+"\"> (optional)</TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>Driving Table of your DC:</TD>",escJS);
      // When no table was posted, an escaped "[<schema>].<table>" placeholder is shown. The
      // INVALID marker follows the tabValid result computed above.
      println(out,"\t<TD><INPUT  type=\"text\" name=\"fldTable\" SIZE=\"100\" value=\""+(fldTable == null ? "[&lt;schema&gt;].&lt;table&gt;" : StringTool.escapeHTML(fldTable))+"\"> (optional)"+(tabValid?"":"  =&gt; INVALID !!!")+"</TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>Package of your DC:</TD>",escJS);
      println(out,"\t<TD><SELECT name=\"optPack\">",escJS);
      println(out,"\t<OPTION value=\"\" ></OPTION>",escJS);
      for (int i=0;i<myPacks.size();i++)
      {
        mCurrP = myPacks.elementAt(i);
        // optPack is non-null here, so a posted package re-selects its matching option.
        println(out,"\t<OPTION value=\""+mCurrP+"\" "+(optPack.equals(mCurrP)?"selected":"")+" >"+mCurrP+"</OPTION>",escJS);
      }
      println(out,"</SELECT></TD>",escJS);
      println(out,"</TR><TR>",escJS);
      println(out,"\t<TD>&nbsp;</TD>",escJS);
      // This text field echoes the effective package. A package typed here that is not in the list
      // survives the next post through the optPackD fallback.
      println(out,"\t<TD><INPUT  type=\"text\" name=\"optPackD\" SIZE=\"100\" value=\""+StringTool.escapeHTML(optPack)+"\"></TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>Select SuperClass:</TD>",escJS);
      println(out,"\t<TD><SELECT name=\"optSuper\">",escJS);
      println(out,"\t\t<OPTION value=\"\" ></OPTION>",escJS);

      String[] mKnownInst = BasicDataCarrier.getKnownInstances();
      for (int i=0;i<mKnownInst.length;i++)
      {
        mCurr = mKnownInst[i];
        // Each known instance is both the option value and its label. The label also carries the
        // DC's singleton ID, embedded in parentheses.
        println(out,"\t\t<OPTION value=\""+mCurr+"\" "+(optSuper.equals(mCurr)?"selected":"")+" >"+mCurr+StringTool.embed(BasicDataCarrier.getSingletonIDForDC(mCurr),"  (",")")+"</OPTION>",escJS);
      }

      println(out,"\t\t</SELECT></TD>",escJS);
      println(out,"</TR><TR>",escJS);
      println(out,"\t<TD>&nbsp;</TD>",escJS);
      println(out,"\t<TD><INPUT  type=\"text\" name=\"optSuperD\" SIZE=\"100\" value=\""+StringTool.escapeHTML(optSuper)+"\"></TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>ClassForName</TD>",escJS);
      println(out,"\t<TD><INPUT  type=\"text\" name=\"fldClass\" SIZE=\"100\" value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(fldClass))+"\">",escJS);
      println(out,"    <INPUT  type=\"submit\" name=\"btnForName\" value=\"forName\">",escJS);
      println(out,"    <INPUT  type=\"submit\" name=\"btnNewInst\" value=\"newInstance()/get()\">",escJS);
      println(out,"\t</TD>",escJS);
      println(out,"</TR><TR>",escJS);
      println(out,"\t<TD>&nbsp;</TD>",escJS);
      // mClassStat is empty unless forName or newInstance()/get() was pressed with a class name.
      println(out,"\t<TD>"+StringTool.escapeHTML(StringTool.nullToEmpty(mClassStat))+"</TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>Select Objectserver:</TD>",escJS);
      println(out,"\t<TD><SELECT size=\"4\" name=\"fldObjectServer\">",escJS);

      String[] monitorlist = DBTransactionServer.getAllKnownDBTransactionServerIds();
      // A null server list leaves the list box empty. Each option posts the server id but displays
      // the connection id from DBObjectAccess.
      if (monitorlist != null) {for (int i=0; i<monitorlist.length; i++)
      {
        println(out,"\t<OPTION value=\""+monitorlist[i]+"\" "+(monitorlist[i].equals(fldObjectServer)?"selected":"")+">"+DBObjectAccess.get(monitorlist[i]).getConnectionId()+"</OPTION>",escJS);
      }}

      println(out,"\t\t</SELECT></TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>SQL String:</TD>",escJS);
      // escapeHTMLNotLF keeps the line breaks of the SQL, so a multi-line query round-trips intact
      // through the textarea.
      println(out,"\t<TD><TEXTAREA rows=\"15\" cols=\"80\" name=\"fldSqlString\">"+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(fldSqlString))+"</TEXTAREA></TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD></TD>",escJS);
      println(out,"\t<TD><INPUT type=\"submit\" name=\"btnSubmit\" value=\"Submit\"></TD>",escJS);
      println(out,"</TR><TR>",escJS);

      println(out,"\t<TD>Gen-Output:</TD>",escJS);
      println(out,"\t<TD><PRE>"+StringTool.escapeHTMLNotLF(res)+"</PRE></TD>",escJS);

      println(out,"</TR></TBODY></TABLE>",escJS);
    }
    catch (Exception e)
    {
      throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active) {Dbg.get().println(cDbg2,this,cExecUser,"End...");}
  }

  /**
   * Builds a status string for the class field. It starts with "loaded" or with the forName
   * failure. When newInstance()/get() was pressed and the class loaded, a Singleton subclass has
   * its static get() invoked, and any other class is built through newInstance. A class without a
   * public no-arg constructor makes getConstructor throw NoSuchMethodException, which is appended
   * as "instanciate/get failed, ...". Example: a loadable Singleton gives "loaded,
   * instanciated(get)".
   */
  private String doAction_loadClass(String btnNewInst,String fldClass)
  {
    String result = null;
    Class c = null;
    try
    {
      c = ReflectTool.classForNameEx(fldClass);
      result = "loaded";
    }
    catch(Throwable ex)
    {
      result = "forName failed, "+ex.getClass().getName()+": "+ex.getMessage();
    }

    if (c != null && btnNewInst != null)
    {
      try
      {
        if (Singleton.class.isAssignableFrom(c))
        {
          c.getMethod("get").invoke(null);
          result += ", instanciated(get)";
        }
        else if (c.getConstructor() != null)
        {
          c.newInstance();
          result += ", instanciated";
        }
        else
        {
          result += ", no StdConst, no Singleton!";
        }
      }
      catch (Exception ex)
      {
        result += ", instanciate/get failed, "+ex.getClass().getName()+": "+ex.getMessage();
      }
    }
    return result;
  }
}
