/*
 * Renders a support-console form that sends a test mail, either once or as a bulk run of 100, and
 * reports the outcome. The form posts back to itself, and its values arrive as attributes of the
 * console request bean. The mail is sent before any HTML is written; then the form is re-rendered
 * with the submitted values. After the form come the timing, the first successful result, failure
 * counts per exception type with the first failure's trace, and finally a dump of the SendMail
 * state. Nothing is sent unless the From field is filled.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.SendMailResult;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;
import java.sql.Timestamp;
import java.util.HashMap;

// ----------------
//  CLASS
// ----------------
public class FdtSupportConsoleSendMailTestPageRendererHTML extends FdtPageRendererWriterImpl {

    // ----------------
    //  Members
    // ----------------

    private static final long serialVersionUID = 1L;

    // ---------------------------------------
    // Methoden
    // ---------------------------------------

    // TODO ev besser als javascript-interaktion darstellen

    @Override
    public void renderPage(final String pFormNamespace, final String pClientVariantId, final Long pReportId,
        final String pBaseUrlAjax, final String pBaseUrlImg, final Writer out) throws FdtPageRendererException {

        final String METHOD = "renderPage(..): ";
        final boolean escJS = false;

        try {

            // The shared request bean must be a FdtSupportConsoleRequestBean; any other type fails
            // the cast and is reported through the outer catch.
            final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;

            if (cIsDbg2Active) {
                Dbg.get().println(cDbg2, this, cExecUser,
                    METHOD + "Start... Namespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId);
            }

            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
                + " Send Mail Test:</H2>", escJS);

            // Each name is used both to read the submitted value and as the name of the matching
            // form input below, so renaming only one side breaks the round trip.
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
            final String PARM_BULK_TEST = "BULK_TEST";

            // Empty fields become null, so a blank From suppresses sending and blank optional
            // fields reach SendMail as null.
            final String fromAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_FROM_ADR));
            final String replyToAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_RTO_ADR));
            final String toAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_TO_ADR));
            final String ccAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_CC_ADR));
            final String bccAdr = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_BCC_ADR));
            final String subj = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_SUBJ));
            final String body = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_BODY));
            final String mime = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_MIME));
            final String server = StringTool.emptyToNull((String) bRequestBean.getAttribute(PARM_SERVER));
            // A checked HTML checkbox without a value attribute submits on, and an unchecked one
            // submits nothing, so an absent value reads as false.
            final boolean ignInvToAdr = "on".equals(bRequestBean.getAttribute(PARM_IG_IN_TO));
            final boolean bulkTest = "on".equals(bRequestBean.getAttribute(PARM_BULK_TEST));
            // On first display no From value exists, so the page shows only the empty form.
            final boolean sendingMail = fromAdr != null;
            // res keeps the first successful result for the report; resL holds the result of the
            // current send.
            SendMailResult res = null, resL = null;

            int succCount = 0;
            int failCount = 0;
            final HashMap<String, Integer> mFailureCounts = new HashMap<String, Integer>();
            // bulkCount and cntFormat feed both the subject template and the checkbox label, so
            // changing them keeps the two in step.
            final int bulkCount = 100;
            final String cntFormat = "000";
            String subjL = subj;
            // The prefix is built once before the loop, so every bulk mail shares the same
            // timestamp and only the CNT placeholder differs.
            final String subjT = "BULK " + (new Timestamp(System.currentTimeMillis())).toString()
                + " - [CNT.formatNumber(,\"" + cntFormat + "\")]/" + bulkCount + " - ";
            int mRetryMailCnt = 0;
            Exception ex = null;

            // The measured time covers only the send loop, not form rendering. It is computed even
            // when nothing is sent, but shown only when sending.
            final long startTS = System.currentTimeMillis();
            if (sendingMail) {
                // The loop runs bulkCount times in bulk mode and once otherwise. A failure in one
                // iteration is counted and the loop continues.
                for (int i = 0; i < (bulkTest ? bulkCount : 1); i++) {
                    try {
                        if (bulkTest) {
                            // CNT is bound to i + 1, so the fifth mail is numbered 5 of 100. The
                            // user's subject, or nothing if it is empty, is appended after the
                            // prefix.
                            subjL =
                                Template.expand(subjT, new Object[] { Integer.valueOf(i + 1) },
                                    new String[] { "CNT" }) + StringTool.nullToEmpty(subj);
                        }
                        resL =
                            SendMail.get().send(fromAdr, replyToAdr, toAdr, ccAdr, bccAdr, subjL, body, mime, server,
                                ignInvToAdr);
                        succCount++;
                        // Mails that succeeded only after retries are counted separately for the
                        // summary line.
                        if (resL.getHadRetries()) {
                            mRetryMailCnt++;
                        }
                        // res is set on the first success only, so in bulk mode the report shows
                        // the first mail's result, not the last one's.
                        if (res == null) {
                            res = resL;
                        }
                    } catch (Exception e) {
                        failCount++;
                        // For a NestingExceptions, the class of its basic exception names the
                        // bucket, so wrapped failures group by that inner type. For example, three
                        // failures of one type give a single entry counting 3.
                        String mKey = (e instanceof NestingExceptions ? ((NestingExceptions) e).getBasicException() : e)
                            .getClass().getSimpleName();
                        Integer mCnt = mFailureCounts.get(mKey);
                        mFailureCounts.put(mKey, (mCnt == null ? Integer.valueOf(1) : mCnt + 1));
                        // Only the first exception is kept; its trace is shown later.
                        if (ex == null) {
                            ex = e;
                        }
                    }
                }
            }
            final long endTS = System.currentTimeMillis();

            // Header-Parameters:

            println(out, "<P><U>Specify the parameters of the Mail:</U></P>", escJS);
            println(out, "<TABLE>", escJS);
            println(out, "<TR>", escJS);
            println(out, "\t<TD>From:</TD>", escJS);
            // Each input echoes the submitted value, HTML-escaped, so the form keeps its contents
            // across submissions.
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_FROM_ADR + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(fromAdr)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>ReplyTo:</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_RTO_ADR + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(replyToAdr)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>To:</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_TO_ADR + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(toAdr)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>Cc:</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_CC_ADR + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(ccAdr)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>Bcc:</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_BCC_ADR + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(bccAdr)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>Subject:</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_SUBJ + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(subj)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>Body:</TD>", escJS);
            println(out, "\t<TD><textarea rows=\"4\" name=\"" + PARM_BODY + "\" cols=\"50\">"
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(body)) + "</textarea></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>Mime-Type (opt.):</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_MIME + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mime)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>Server (opt.):</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"text\" name=\"" + PARM_SERVER + "\" SIZE=\"50\" value=\""
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(server)) + "\"></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>&nbsp;</TD>", escJS);
            // The Checked attribute is added only when the option was on in this request, which
            // preserves the checkbox state.
            println(out, "\t<TD><INPUT type=\"checkbox\" name=\"" + PARM_IG_IN_TO + "\" "
                + (ignInvToAdr ? " Checked " : "") + " > ignore invalid destinations</TD>", escJS);
            println(out, "\t<TD><INPUT type=\"checkbox\" name=\"" + PARM_BULK_TEST + "\" "
                + (bulkTest ? " Checked " : "") + " > Bulk (" + bulkCount
                + " mails, autoadds subject: BULK <timestamp> - [CNT.formatNumber(,\"" + cntFormat + "\")]/"
                + bulkCount + " - ...</TD>", escJS);
            println(out, "</TR>", escJS);
            println(out, "</TABLE>", escJS);
            // The submit button's own name is not read; any submission carrying a From value
            // triggers sending.
            println(out, "<INPUT type=\"submit\" name=\"EXEC\" value=\"Send the Mail\">", escJS);

            if (sendingMail) {
                // In bulk mode the retry count is always printed. For a single mail, a retry note
                // appears only when that mail needed retries. The time is in milliseconds.
                println(
                    out,
                    "<P><B>sending "
                        + (bulkTest ? ("" + bulkCount + " ") : "")
                        + "Mail"
                        + (bulkTest ? (" (" + mRetryMailCnt + " with retries)") : (mRetryMailCnt > 0 ? "(with retries)"
                            : "")) + "... " + (endTS - startTS) + "ms </B></P>", escJS);
                // Successes and failures are reported independently, so a bulk run with both
                // prints both sections.
                if (succCount > 0) {
                    println(out, "<P><B><U>" + succCount + "x send successfull, first response:</U></B></P>", escJS);
                    // Each address line shows the addresses as typed, split and comma-joined,
                    // then, after the slashes, what the first successful result reports.
                    println(out,
                        "<br>FROM: "
                            + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(fromAdr), ", ",
                                false)
                                + " // "
                                + (res != null ? StringTool.nullToEmpty(res.getSender()) : "")), escJS);
                    println(out,
                        "<br>REPLYTO: "
                            + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(replyToAdr), ", ",
                                false)
                                + " // "
                                + (res != null ? StringTool.nullToEmpty(res.getReplyTo()) : "")), escJS);
                    // For recipients, the result offers two lists, printed as USED and SPEC,
                    // beside the typed addresses.
                    println(out,
                        "<br>TO: "
                            + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(toAdr), ", ",
                                false)
                                + " // "
                                + (res != null ? "USED: [" + StringTool.list(res.getRecipients(), ", ", false)
                                    + "] // SPEC: [" + StringTool.list(res.getRecipientsO(), ", ", false) + "]" : "")),
                        escJS);
                    println(
                        out,
                        "<br>CC: "
                            + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(ccAdr), ", ",
                                false)
                                + " // "
                                + (res != null ? "USED: [" + StringTool.list(res.getCCs(), ", ", false)
                                    + "] // SPEC: [" + StringTool.list(res.getCCsO(), ", ", false) + "]" : "")), escJS);
                    println(
                        out,
                        "<br>BCC: "
                            + StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(bccAdr), ", ",
                                false)
                                + " // "
                                + (res != null ? "USED: [" + StringTool.list(res.getBCCs(), ", ", false)
                                    + "] // SPEC: [" + StringTool.list(res.getBCCsO(), ", ", false) + "]" : "")),
                        escJS);
                    if (res != null) {
                        println(out, "<br><br>" + StringTool.escapeHTMLNotLF(res.toString()), escJS);
                    }
                }
                if (failCount > 0) {
                    println(out, "<P><B>" + failCount + "x Failed to send the mail!</B></P>", escJS);
                    // The map prints as type names with counts, e.g. {SomeException=3}, escaped
                    // for HTML.
                    println(out, "<B>ExceptionCounts: " + StringTool.escapeHTML(mFailureCounts.toString()) + "</B>",
                        escJS);
                    println(out, "<P><B>first Exception:</B></P>", escJS);
                    // The first exception is wrapped here only to obtain its nested trace text for
                    // the page; the wrapper is not thrown.
                    final FdtPageRendererException bEx =
                        new FdtPageRendererException(METHOD + " has Problems while rendering page, ...", ex,
                            cExecUser, false, false);
                    try {
                        println(out, "<span style=\"color: gray\"/>", escJS);
                        // Renderer debug information is printed before the trace.
                        renderDebugInfoHTML(out, escJS);
                        println(out, "</span>", escJS);
                        println(out, "<pre>" + StringTool.escapeHTML(bEx.getNestedTrace()) + "</pre>", escJS);
                    } catch (Exception e) {
                        new FdtPageRendererException(METHOD + "Problems while printing to writer (should not happen)...",
                            e, cExecUser);
                    }
                }
            }

            // Infos of the SendMail-Class:

            println(out, "<hr><PRE>" + StringTool.escapeHTMLNotLF(SendMail.get().toString()) + "</PRE>", escJS);

        } catch (Exception e) {
            // Any other exception aborts the page and is rethrown wrapped, so the End trace is
            // skipped.
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active) {
            Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
        }
    }
}
