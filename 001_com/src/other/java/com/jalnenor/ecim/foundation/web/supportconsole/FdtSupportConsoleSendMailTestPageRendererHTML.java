/*
 * Renders a support console form for sending a test mail and shows the outcome. Submitted field
 * values are read from the request bean, and a send is attempted only when a From address was
 * entered. The form is then written back, filled with the submitted values, so the user can adjust
 * them and resend. Below the form it prints either the addresses as entered next to those reported
 * by the SendMailResult, or the nested exception trace. It ends with the current SendMail
 * configuration text. Send failures are shown on the page; other failures abort it as
 * FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.SendMailResult;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

public class FdtSupportConsoleSendMailTestPageRendererHTML extends FdtPageRendererWriterImpl {
  private static final long serialVersionUID = 1L;

  @Override
  public void renderPage(String pFormNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out) throws FdtPageRendererException {
    final String METHOD = "renderPage(..): ";
    final boolean escJS = false;

    try {
      // The cast needs the request bean of this console type; otherwise the ClassCastException is
      // wrapped by the outer catch.
      FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;

      if (cIsDbg2Active) {
        Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId);
      }

      println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Send Mail Test:</H2>", escJS);
      
      // These names are used both to read the submitted attributes and as the name attributes of
      // the inputs below, so renaming one here keeps form and reader in step.
      final String PARM_FROM_ADR = "FROM";
      final String PARM_RTO_ADR = "REPLYTO";
      final String PARM_TO_ADR = "TO";
      final String PARM_CC_ADR = "CC";
      final String PARM_BCC_ADR = "BCC";
      final String PARM_SUBJ = "SUBJ";
      final String PARM_BODY = "BODY";
      final String PARM_MIME = "MIME";
      final String PARM_SERVER = "SERVER";
      final String PARM_IG_IN_TO = "IGN_INV_TOADR";
      
      // emptyToNull makes a blank field and an absent one equivalent, so later checks only need to
      // test for null.
      String fromAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_FROM_ADR));
      String replyToAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_RTO_ADR));
      String toAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_TO_ADR));
      String ccAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_CC_ADR));
      String bccAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_BCC_ADR));
      String subj = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_SUBJ));
      String body = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_BODY));
      String mime = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_MIME));
      String server = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_SERVER));
      // A checked checkbox without a value attribute submits "on"; an unchecked one submits
      // nothing, which yields false here.
      boolean ignInvToAdr = "on".equals(bRequestBean.getAttribute(PARM_IG_IN_TO));
    
      // The From field is the trigger: on the first visit, with an empty form, nothing is sent and
      // only the form is shown.
      boolean sendingMail = fromAdr != null;
      boolean sendSuccess = false;
      SendMailResult res = null;
      Exception ex = null;
      
      if (sendingMail) {
        try {
          // Catching here keeps a failed send from aborting the page, so the form is still
          // re-rendered with the entered values.
          res = SendMail.get().send(fromAdr, replyToAdr, toAdr, ccAdr, bccAdr, subj, body, mime, server, ignInvToAdr);
        }
        catch (Exception e) {
          ex = e;
        }
      }
      
      // Also true when no send was attempted; it is only read inside the sendingMail branch below.
      sendSuccess = ex == null;
      
      //Form Elements
      println(out, "<P><U>Specify the parameters of the Mail:</U></P>", escJS);
      println(out, "<TABLE>", escJS);
      
        println(out, "<TR>", escJS);
          println(out, "\t<TD>From:</TD>", escJS);
          // Each value is escaped before it goes into the value attribute, so submitted text is
          // shown back as entered.
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_FROM_ADR + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(fromAdr)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>ReplyTo:</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_RTO_ADR + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(replyToAdr)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>To:</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_TO_ADR + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(toAdr)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>Cc:</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_CC_ADR + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(ccAdr)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>Bcc:</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_BCC_ADR + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(bccAdr)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>Subject:</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_SUBJ + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(subj)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>Body:</TD>", escJS);
          // The textarea carries the body as element content rather than as a value attribute.
          println(out, "\t<TD><textarea rows=\"4\" name=\"" + PARM_BODY + "\" cols=\"50\">" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(body)) + "</textarea></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>Mime-Type (opt.):</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_MIME + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mime)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>Server (opt.):</TD>", escJS);
          println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_SERVER + "\" SIZE=\"50\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(server)) + "\"></TD>", escJS);
        println(out, "</TR><TR>", escJS);
          println(out, "\t<TD>&nbsp;</TD>", escJS);
          // Keeps the checkbox state across submissions by writing Checked again when it was on.
          println(out, "\t<TD><INPUT type=\"checkbox\" name=\"" + PARM_IG_IN_TO + "\" " + (ignInvToAdr ? " Checked " : "") + " > ignore invalid destinations</TD>", escJS);
        println(out, "</TR>", escJS);
      println(out, "</TABLE>", escJS);
      
      println(out, "<INPUT type=\"submit\" name=\"EXEC\" value=\"Send the Mail\">", escJS);
      
      // The result section appears only after a send attempt; sendSuccess then separates a
      // returned result from a caught exception.
      if (sendingMail) {
        println(out, "<br><br><B>sending Mail...</B>", escJS);

        if (sendSuccess) {
          println(out, "\t\t\t      <B><U>successfull</U></B><BR>", escJS);

          //debug info for developers
          println(out, "<br>FROM: " + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(fromAdr), ", ", false) + " // " + (res != null ? StringTool.nullToEmpty(res.getSender()) : ""))  , escJS);
          println(out, "<br>REPLYTO: " + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(replyToAdr), ", ", false) + " // " + (res != null ? StringTool.nullToEmpty(res.getReplyTo()) : "")), escJS);
          println(out, "<br>TO: " + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(toAdr), ", ", false) + " // " + (res != null ? (  "USED: [" + StringTool.list(res.getRecipients(), ", ", false) + "] // SPEC: [" + StringTool.list(res.getRecipientsO(), ", ", false) + "]" ) : ""))  , escJS);
          println(out, "<br>CC: " + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(ccAdr), ", ", false) + " // " + (res != null ? (  "USED: [" + StringTool.list(res.getCCs(), ", ", false) + "] // SPEC: [" + StringTool.list(res.getCCsO(), ", ", false) + "]" ) : ""))  , escJS);
          println(out, "<br>BCC: " + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(bccAdr), ", ", false) + " // " + (res != null ? (  "USED: [" + StringTool.list(res.getBCCs(), ", ", false) + "] // SPEC: [" + StringTool.list(res.getBCCsO(), ", ", false) + "]" ) : ""))  , escJS);

          // The full result text is printed only when the send returned a result object.
          if (res != null) {
            println(out, "<br><br>" + StringTool.escapeHTMLNotLF(res.toString()), escJS);
          }
        }
        else {
          // ex is non-null here, since sendSuccess was false.
          println(out, "<P><B>Failed to send the mail - Exception:</B></P>", escJS);
          // The exception is built only to obtain getNestedTrace for display and is not thrown.
          FdtPageRendererException bEx = new FdtPageRendererException(METHOD + " has Problems while rendering page...", ex, cExecUser, false, false);
          try {
            println(out, "<span style=\"color: gray\"/>", escJS);
            // The debug info is written inside a gray span, ahead of the escaped trace.
            renderDebugInfoHTML(out, escJS);
            println(out, "</span>", escJS);
            println(out, "<pre>" + StringTool.escapeHTML(bEx.getNestedTrace()) + "</pre>", escJS);
          }
          catch (Exception e1) {
            // we usually should never get here...
            new FdtPageRendererException(METHOD + "Problems while printing to writer (should not happen)...", e1, cExecUser);            
          }
        }
      }
      
      // Printed on every request, whether or not a mail was sent.
      println(out, "<hr><PRE>" + StringTool.escapeHTMLNotLF(SendMail.get().toString()) + "</PRE>", escJS);
    }
    catch (Exception e) {
      // Failures outside the send itself, such as writer errors, end the page here.
      throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
    }
    if (cIsDbg2Active) {
      Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }
  }
}
