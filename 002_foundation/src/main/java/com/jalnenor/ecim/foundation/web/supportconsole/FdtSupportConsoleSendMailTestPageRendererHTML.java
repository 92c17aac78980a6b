/*
 * Renders a support-console page that sends test mail through SendMail and shows the form again,
 * filled with the submitted values. renderPage reads the form fields from the request bean and
 * sends only when a From address was given, either once or 100 times in bulk mode. While sending,
 * it counts successes, retried sends and failures per exception class. It then writes the
 * prefilled form, a summary with the first successful result and the first exception, and the
 * SendMail state. Rendering failures are wrapped in FdtPageRendererException and thrown.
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

public class FdtSupportConsoleSendMailTestPageRendererHTML extends FdtPageRendererWriterImpl {

    private static final long serialVersionUID = 1L;

    public void renderPage(String pFormNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
            String pBaseUrlImg, Writer out) throws FdtPageRendererException {
        boolean escJS = false;
        try {
            // The cast requires the request bean to be a FdtSupportConsoleRequestBean; any other
            // type raises ClassCastException, which the outer catch wraps.
            FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
            if (cIsDbg2Active)
                Dbg.get().println(cDbg2, this, cExecUser,
                        "Start... Namespace=" + pFormNamespace + ", ClientVariantId=" + pClientVariantId);
            println(out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Send Mail Test:</H2>",escJS);
            
            // Each name is both the attribute key read below and the input name written into the
            // form, so a submitted form returns its values under the same keys.
            String PARM_FROM_ADR    = "FROM";
            String PARM_RTO_ADR     = "REPLYTO";
            String PARM_TO_ADR      = "TO";
            String PARM_CC_ADR      = "CC";
            String PARM_BCC_ADR     = "BCC";
            String PARM_SUBJ        = "SUBJ";
            String PARM_BODY        = "BODY";
            String PARM_MIME        = "MIME";
            String PARM_SERVER      = "SERVER";
            String PARM_IG_IN_TO    = "IGN_INV_TOADR";
            String PARM_BULK_TEST    = "BULK_TEST";
            // Each text field passes through emptyToNull; the form output below uses nullToEmpty
            // to turn null back into an empty value.
            String fromAdr          = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_FROM_ADR));
            String replyToAdr       = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_RTO_ADR));
            String toAdr            = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_TO_ADR));
            String ccAdr            = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_CC_ADR));
            String bccAdr           = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_BCC_ADR));
            String subj             = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_SUBJ));
            String body             = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_BODY));
            String mime             = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_MIME));
            String server           = StringTool.emptyToNull((String)bRequestBean.getAttribute(PARM_SERVER));
            // A checked HTML checkbox without a value attribute submits "on", and an unchecked one
            // is absent, so both flags default to false.
            boolean ignInvToAdr     = "on".equals((bRequestBean.getAttribute(PARM_IG_IN_TO)));
            boolean bulkTest     = "on".equals((bRequestBean.getAttribute(PARM_BULK_TEST)));
            
            
            
            //do the mail-test!
            boolean sendingMail = !(fromAdr==null);
            // res keeps the first successful result for display, while resL holds the result of
            // the current attempt.
            SendMailResult res = null;
            SendMailResult resL = null;
            int succCount = 0;
            int failCount = 0;
            // Maps the simple class name of each failure to how often it occurred.
            HashMap<String,Integer> mFailureCounts = new HashMap<String,Integer>();
            int bulkCount = 100;
            String cntFormat = "000";
            String subjL = subj;
            // Template pattern for bulk subjects; the timestamp is fixed once here, so all mails
            // of one run share it, and only the CNT placeholder changes per attempt.
            String subjT = "BULK "+(new Timestamp(System.currentTimeMillis())).toString()+" - [CNT.formatNumber(,\""+cntFormat+"\")]/"+bulkCount+" - ";
            int mRetryMailCnt = 0;
            Exception ex = null;
            
            long startTS = System.currentTimeMillis();
            if(sendingMail) {
                // The loop runs bulkCount (100) times in bulk mode and once otherwise.
                for(int i=0;i<(bulkTest?bulkCount:1);i++) {
                    try {
                        if(bulkTest) {
                            // The counter value is i+1, so the counters run from 1 to 100; a
                            // missing subject becomes empty, leaving only the prefix.
                            subjL = Template.expand(subjT, new Object[] { i+1 },new String[] { "CNT" }) + StringTool.nullToEmpty(subj);
                        }
                        resL = SendMail.get().send(
                                fromAdr, 
                                replyToAdr,
                                toAdr,
                                ccAdr, 
                                bccAdr,
                                subjL,
                                body,
                                mime,
                                server,
                                ignInvToAdr
                        );
                        
                        // Reached only when send returns without throwing, so succCount plus
                        // failCount equals the number of attempts.
                        succCount++;
                        if(resL.getHadRetries()) {
                            mRetryMailCnt++;
                        }
                        if(res == null) {
                            res = resL;  //keep first for display
                        }
                    }catch(Exception e) {
                        failCount++; 
                        // For NestingExceptions the key is the class of getBasicException, so
                        // wrapped failures with the same underlying class are counted under one
                        // name.
                        String mKey = (e instanceof NestingExceptions?((NestingExceptions)e).getBasicException():e).getClass().getSimpleName();
                        Integer mCnt = mFailureCounts.get(mKey);
                        // The first occurrence stores 1 and later ones add one; for example, three
                        // identical failures give a count of 3.
                        mFailureCounts.put(mKey,mCnt==null?1:mCnt+1);
                        // Only the first exception is kept; it is the one traced in the summary.
                        if(ex == null) {
                            ex = e;
                        }
                    }
                }
            }
            // Taken before any form output, so the reported duration covers only the sending.
            long endTS = System.currentTimeMillis();
            
            // print "form":
            println(out,"<P><U>Specify the parameters of the Mail:</U></P>",escJS);
            
            println(out,"<TABLE>",escJS);
            
            // from Addr:
            println(out,"<TR>",escJS);
            println(out,"\t<TD>From:</TD>",escJS);
            // The submitted value is escaped and written back, so the form keeps its input across
            // submissions.
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_FROM_ADR+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(fromAdr))+"\"></TD>",escJS);
            
            // replyto
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>ReplyTo:</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_RTO_ADR+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(replyToAdr))+"\"></TD>",escJS);
            
            // to
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>To:</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_TO_ADR+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(toAdr))+"\"></TD>",escJS);
            
            // cc
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>Cc:</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_CC_ADR+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(ccAdr))+"\"></TD>",escJS);
            
            // bcc
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>Bcc:</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_BCC_ADR+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(bccAdr))+"\"></TD>",escJS);
            
            // subj
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>Subject:</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_SUBJ+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(subj))+"\"></TD>",escJS);
            
            // body
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>Body:</TD>",escJS);
            // The body goes between the textarea tags rather than into a value attribute.
            println(out,"\t<TD><textarea rows=\"4\" name=\""+PARM_BODY+"\" cols=\"50\">"+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(body))+"</textarea></TD>",escJS);
            
            // mime
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>Mime-Type (opt.):</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_MIME+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mime))+"\"></TD>",escJS);
            
            // server
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>Server (opt.):</TD>",escJS);
            println(out,"\t<TD><INPUT type=\"text\" name=\""+PARM_SERVER+"\" SIZE=\"50\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(server))+"\"></TD>",escJS);
            
            // option
            println(out,"</TR><TR>",escJS);
            println(out,"\t<TD>&nbsp;</TD>",escJS);
            // Writing Checked restores each checkbox to the state it was submitted with.
            println(out,"\t<TD><INPUT type=\"checkbox\" name=\""+PARM_IG_IN_TO+"\" "+(ignInvToAdr?" Checked ":"")+" > ignore invalid destinations</TD>",escJS);
            // The label text is built from bulkCount and cntFormat, the same values used in subjT,
            // so it describes the subject prefix actually added.
            println(out,"\t<TD><INPUT type=\"checkbox\" name=\""+PARM_BULK_TEST+"\" "+(bulkTest?" Checked ":"")+" > Bulk ("+bulkCount+" mails, autoadds subject: BULK <timestamp> - [CNT.formatNumber(,\""+cntFormat+"\")]/"+bulkCount+" - ...</TD>",escJS);
            
            println(out,"</TR>",escJS);
            
            println(out,"</TABLE>",escJS);
            // The button only submits the form; whether mail is sent depends on the From field,
            // not on EXEC.
            println(out,"<INPUT type=\"submit\" name=\"EXEC\" value=\"Send the Mail\">",escJS);
            
            
            if(sendingMail) {
                
                // For example, a bulk run in which 3 sends needed retries prints "sending 100 Mail
                // (3 with retries)..." followed by the elapsed ms; a single send adds "(with
                // retries)" only if it was retried.
                println(out,"<P><B>sending "+(bulkTest?""+bulkCount+" ":"")+"Mail"+(bulkTest?" ("+mRetryMailCnt+" with retries)":(mRetryMailCnt>0?"(with retries)":""))+"... "+(endTS-startTS)+"ms </B></P>",escJS);
                if(succCount>0) {
                    println(out,"<P><B><U>"+succCount+"x send successfull, first response:</U></B></P>",escJS);
                    // Each address line shows the addresses split from the form input, then, after
                    // //, what the first successful result reports.
                    println(out,"<br>FROM: "+StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(fromAdr),", ",false)+" // "+(res!=null?StringTool.nullToEmpty(res.getSender()):""))  ,escJS);
                    println(out,"<br>REPLYTO: "+StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(replyToAdr),", ",false)+" // "+(res!=null?StringTool.nullToEmpty(res.getReplyTo()):""))  ,escJS);
                    // The To, Cc and Bcc lines add two lists from the result, labelled USED and
                    // SPEC.
                    println(out,"<br>TO: "+StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(toAdr),", ",false)+" // "+(res!=null?("USED: ["+StringTool.list(res.getRecipients(),", ",false)+"] // SPEC: ["+StringTool.list(res.getRecipientsO(),", ",false)+"]"):""))  ,escJS);
                    println(out,"<br>CC: "+StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(ccAdr),", ",false)+" // "+(res!=null?("USED: ["+StringTool.list(res.getCCs(),", ",false)+"] // SPEC: ["+StringTool.list(res.getCCsO(),", ",false)+"]"):""))  ,escJS);
                    println(out,"<br>BCC: "+StringTool.escapeHTMLNotLF(StringTool.list(SendMail.splitAddressString(bccAdr),", ",false)+" // "+(res!=null?("USED: ["+StringTool.list(res.getBCCs(),", ",false)+"] // SPEC: ["+StringTool.list(res.getBCCsO(),", ",false)+"]"):""))  ,escJS);
                    if(res!=null) {
                        println(out,"<br><br>"+StringTool.escapeHTMLNotLF(res.toString())  ,escJS);
                    }
                }
                if(failCount>0) {
                    println(out,"<P><B>"+failCount+"x Failed to send the mail!</B></P>",escJS);
                    // The map prints as name=count pairs, for example one entry per distinct
                    // exception class.
                    println(out,"<B>ExceptionCounts: "+StringTool.escapeHTML(mFailureCounts.toString())+"</B>",escJS);
                    println(out,"<P><B>first Exception:</B></P>",escJS);
                    // Only the first caught exception is traced; later ones appear only in the
                    // counts above.
                    renderNestedTraceHTML(ex,true,out,escJS);
                }
                
            }
            
            // Printed on every render, whether or not mail was sent, so the SendMail state is
            // always visible below the form.
            println(out,"<hr><PRE>"+StringTool.escapeHTMLNotLF(SendMail.get().toString())+"</PRE>",escJS);
            
        } catch (Exception e) {
            // Any failure, including the ClassCastException from the bean cast, leaves this method
            // as a FdtPageRendererException.
            throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser);
        }
       
        // The End message is logged only when rendering finished, because a failure exits through
        // the throw above.
        if (cIsDbg2Active)
            Dbg.get().println(cDbg2, this, cExecUser, "End...");
    }

}
