/*
 * Renders a support console form for changing a user's expired password on one of the known object
 * servers, and performs the change when the form is submitted. Form values are read back from the
 * support console request bean, and the form is redrawn with them, including the selected server.
 * On EXEC the server, user, old password and new password must all be non-empty, and both new
 * passwords must match. Only then is DBObjectAccess for the chosen server asked to change the
 * password, and its result, or OK when it returns null, is printed.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBTransactionServer;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * This renderer allows to reset or change an (expired) password of a user at a selected object server.
 *
 */
public class FdtSupportConsoleObjectServerResetPasswordPageRendererHTML extends FdtPageRendererWriterImpl {
  /** serialVersionUID */
  private static final long serialVersionUID = 1L;

  /**
   * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRenderer#renderPage(java.lang.String, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.io.Writer)
   */
  public void renderPage (String                  pFormNamespace,
                          String                  pClientVariantId,
                          Long                    pReportId,
                          String                  pBaseUrlAjax,
                          String                  pBaseUrlImg,
                          java.io.Writer          out) throws FdtPageRendererException {
    boolean escJS = false;
    try {
      // cRequestBean must be a FdtSupportConsoleRequestBean; otherwise the cast fails and the
      // outer catch wraps the error.
      FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;
      if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "Start... FormNamespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId);}

      println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Reset/Change (expired) password:</H2>", escJS);
      
      // The nested defaults make user an empty string, never null, when the attribute is missing.
      String               user  = StringTool.nullToEmpty(StringTool.nvl(StringTool.toString(bRequestBean.getAttribute("USER")), ""));
      String               oldPW = StringTool.nullToEmpty(bRequestBean.getAttribute("OLDPW"));
      String               newPW = StringTool.nullToEmpty(bRequestBean.getAttribute("NEWPW"));
      String               newPW2 = StringTool.nullToEmpty(bRequestBean.getAttribute("NEWPW2"));
      String               fldOS = StringTool.nullToEmpty(bRequestBean.getAttribute("fldObjectServer"));

      // Server IDs become the option values of the dropdown, and each option's label is the
      // connection ID of that server's DBObjectAccess.
      String [] monitorlist = DBTransactionServer.getAllKnownDBTransactionServerIds();

      // Parameter-Form
      println(out, "<P>ObjectServer..: <SELECT name=\"fldObjectServer\">", escJS);
      if (monitorlist != null) {
        for (String element : monitorlist) {
          // The option matching the submitted fldObjectServer is marked selected, so the choice is
          // kept when the page is shown again.
          println(out, "\t<OPTION value=\"" + element + "\" " + (element.equals(fldOS) ? "selected" : "") + ">" + DBObjectAccess.get(element).getConnectionId() + "</OPTION>", escJS);
        }
      }
      else {
        // With no known servers only an empty option exists, so a submit leaves fldOS empty and
        // fails the check below.
        println(out, "<OPTION value=\"\" selected></OPTION>", escJS);
      }
      println(out, "</SELECT></P>", escJS);

      println(out, "  <P>User...............: <input type=\"text\"   name=\"USER\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(user)) + "\"></P>", escJS);
      println(out, "  <P>old Password.: <input type=\"password\" name=\"OLDPW\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(oldPW)) + "\"></P>", escJS);
      println(out, "  <P>new Password: <input type=\"password\" name=\"NEWPW\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(newPW)) + "\"></P>", escJS);
      println(out, "  <P>new Password: <input type=\"password\" name=\"NEWPW2\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(newPW2)) + "\"></P>", escJS);
      println(out, "<INPUT type=\"submit\" name=\"EXEC\" value=\"EXEC\" >", escJS);
      println(out, "<br><br>", escJS);
      // The change runs only when the EXEC button's value was submitted.
      if ("EXEC".equals(bRequestBean.getAttribute("EXEC"))) {
        // NEWPW2 is not checked for emptiness here; the equality test below still rejects an empty
        // one because newPW is non-empty.
        if ((StringTool.emptyToNull(fldOS) != null) &&
            (StringTool.emptyToNull(user) != null) &&
            (StringTool.emptyToNull(oldPW) != null) &&
            (StringTool.emptyToNull(newPW) != null)) {
          if (newPW.equals(newPW2)) {
            // nvl turns a null result from changeExpiredPassword into OK, and any returned text is
            // escaped before it is shown.
            println(out, "<P>Result: <B>" + StringTool.escapeHTML(StringTool.nvl(DBObjectAccess.get(fldOS).changeExpiredPassword(user, oldPW, newPW), "OK")) + "</B></P>", escJS);
          }
          else {
            println(out, "<P>Problem: New passwords not identical!!!</P>", escJS);
          }
        }
        else {
          println(out, "<P>Please select object server, specify user, old password and 2x new password. Presse CHANGE.</P>", escJS);
        }
      }
      
      // Flushed inside the try, so a write failure is also wrapped in FdtPageRendererException.
      out.flush();
    }
    catch (Exception e)
    {
      throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active) {Dbg.get().println(cDbg2, this, cExecUser, "End...");}
  }

}
