/*
 * Renders a support-console page that lets an authorized user view and edit a raw configuration
 * property file on one particular server. From the same page the user can save the file,
 * reinitialize singletons, or try to reach a different server. Each request carries the page state
 * in hidden form fields: target server, last server, file being edited, remaining switch tries and
 * a password hash. renderPage first decides the action from the submitted buttons, runs it, loads
 * the file text if needed, then writes the form back with the updated state. Because a request can
 * reach a different server than the previous one, saves and reinits happen only when the current
 * server id matches the recorded one; otherwise a retry flag is set and the pressed button is
 * written back as a hidden field, so the next submit resends the same action.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.IOException;
import java.io.Writer;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class FdtSupportConsoleChangeConfigPageRendererHTML extends FdtPageRendererWriterImpl {
	/**
	 * Unique ID for Serialzation
	 */
	private static final long serialVersionUID = 1L;

    public void renderPage(String pNamespace,String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out)
    throws FdtPageRendererException {

        final String METHOD = "renderPage(..): ";
        final boolean escJS = false;

        try {
            final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);

            //Output Menu
            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Change Configuration</H2>",escJS);


            //set when the request did not reach the expected server and the action has to be repeated
            boolean retry = false;

            //Crypted password for reuse of last page state
            final String mCurrDate = new Date(System.currentTimeMillis()).toString();
            // Two hashes are read from the tecadm/common configuration. When they are equal, the
            // typed password is ignored at the next lines and the empty string is hashed instead.
            final String mPasswordHashSup = StringTool.nullToEmpty(ConfigMap.get().getSubConfig("tecadm","common").get("Support.passwordhash"));
            final String mPasswordHash = StringTool.nullToEmpty(ConfigMap.get().getSubConfig("tecadm","common").get("EditTec.passwordhash"));
            // Salting the reference hash with today's date, as java.sql.Date.toString gives it,
            // means a hash posted back in PH matches only on the day it was made.
            final String mPasswordHash2 = StringTool.encrypt(mCurrDate + mPasswordHash);
            final String mUserPassword = mPasswordHashSup.equals(mPasswordHash) ? "" : (String)bRequestBean.getAttribute("password");
            final String mUserPasswordHash = StringTool.encrypt(mUserPassword);
            final String mUserPasswordHash2 = StringTool.encrypt(StringTool.embed(mUserPasswordHash,mCurrDate,""));
            // If the hash of the typed password comes out empty, the PH value from the previous
            // page is used. That PH value is written back at the end of the form, so the password
            // need not be typed again.
            final String mUserPasswordHashS = StringTool.nvl(StringTool.emptyToNull(mUserPasswordHash2),(String)bRequestBean.getAttribute("PH"));
            // With no EditTec hash configured nobody is allowed, whatever is entered.
            final boolean isAllowed = mPasswordHash.length() > 0 && mPasswordHash2.equals(mUserPasswordHashS);

            //Control active page values
            final Map bMap = ConfigMap.get().getSubConfig("common.all");
            final ArrayList mPropFiles = ConfigMap.get().getAllPropertyFiles();
            // Sorts the list in place. The order is the order of the drop-down, and the list also
            // serves as the check for file names coming from the request.
            Collections.sort(mPropFiles);
            String mFileText = (String)bRequestBean.getAttribute("textarea");
            String mServerToStore = StringTool.emptyToNull((String)bRequestBean.getAttribute("SERVERSTORE"));
            final String mServerLast = StringTool.emptyToNull((String)bRequestBean.getAttribute("SERVERLAST"));
            boolean mActionSwitch = ((String)bRequestBean.getAttribute("SWITCH") != null);
            // The remaining tries are read only when SWITCH was pressed. The form sends 20 when no
            // count is pending.
            Long mServerLastCnt = mActionSwitch ? NumberTool.parseLong((String)bRequestBean.getAttribute("SWITCHCNT"),null) : null;
            // Save and reinit need authorization. Cancel, edit and switch do not.
            final boolean mActionSave = ((String)bRequestBean.getAttribute("SAVE") != null && isAllowed);
            boolean mActionReinit = ((String)bRequestBean.getAttribute("REINIT") != null && isAllowed);
            final boolean mActionCancel = ((String)bRequestBean.getAttribute("CANCEL") != null);
            final boolean mActionEdit = ((String)bRequestBean.getAttribute("EDIT") != null);
            String mFileSelected = (String)bRequestBean.getAttribute("FileSelected");
            String mFileToEdit = StringTool.emptyToNull((String)bRequestBean.getAttribute("FileToEdit"));

            final String mServerId = "" + bMap.get("server-id") + StringTool.embed((String)bMap.get("host")," / ","");
            boolean readonly = (mServerId.length() == 0 || !isAllowed);
            String storeMessage = readonly ? "*** read only ***" : "";
            
            //Dispatch the requested action
            final String action = ((mActionSave || mActionReinit || mActionSwitch || mActionEdit) && mServerToStore != null) ? "edit" : mActionCancel ? "cancel" : mActionEdit ? "next" : null;
            if (("edit".equals(action))){
                // The file may be written only on the server it was read from, which is the server
                // recorded in SERVERSTORE.
                if (mServerToStore.equals(mServerId)){
                    try{
                        // The submitted file name must be one of the known property files.
                        if (!mPropFiles.contains(mFileToEdit)){
                            throw new IOException("Unknown property file: " + mFileToEdit);
                        }
                        // For files that are not writeable, or when the user is read-only, the
                        // write is skipped without a message, but the lines below still run.
                        if (ConfigMap.get().isPropertyFileWriteable(mFileToEdit) && !readonly){
                            // Carriage returns from the browser are removed before the raw file is
                            // written.
                            ConfigMap.get().writePropertyFileRaw(mFileToEdit,StringTool.replace(mFileText,'\r',""),null);
                            storeMessage = StringTool.embed(storeMessage,"","\n") + "STORED " + mFileToEdit.replace('|','\n') + " to " + mServerId;
                        }
                        // Clearing the text makes the block further down read the newly selected
                        // file fresh from this server.
                        mFileText = null;
                        mFileToEdit = mFileSelected;
                    }catch (Exception ex){
                        new NestingException("Failed to store changed configfile!",ex);
                        // On failure the edited file stays selected and its text stays in the text
                        // area. Pending reinit and switch actions are dropped, and the exception
                        // is shown in the message.
                        mFileSelected = mFileToEdit;
                        mActionReinit = false;
                        mActionSwitch = false;
                        mServerLastCnt = null;
                        storeMessage = StringTool.embed(storeMessage,"","\n") + ex.getClass().getName() + ": " + ex.getMessage();
                    }
                }else{
                    storeMessage = StringTool.embed(storeMessage,"","\n") + "Store directed to wrong server: " + mServerToStore + " <=> " + mServerId + " -- please RETRY!!!"; 
                    // The save is not done; the retry flag makes the form resubmit SAVE or the
                    // other pressed button.
                    retry = true;
                }
            }else if (("cancel".equals(action))){
                mServerToStore = null;
                mFileText = null;
                mFileToEdit = null;
                storeMessage = StringTool.embed(storeMessage,"","\n") + "CANCELLED";
            }else if (("next".equals(action))){
                // First edit: the last server seen becomes the target, and the selected file is
                // loaded below.
                if (mServerToStore == null){
                    mServerToStore = mServerLast;
                    mFileText = null;
                    mFileToEdit = mFileSelected;
                }
                // If the request reached a server other than the one the previous page came from,
                // the edit is retried rather than loading that server's file.
                if (!mServerToStore.equals(mServerLast)){
                    storeMessage = StringTool.embed(storeMessage,"","\n") + "Switched to other server: " + mServerId + ", trying to return to requested server: " + mServerToStore; 
                    retry = true;
                }
            }
            
            // A switch ends any edit. Staying on the same server uses up one try and retries.
            // Example: with SWITCHCNT 20 the message says 20 more times and 19 is sent back, until
            // 0 gives up.
            if (mActionSwitch && !retry){
                mServerToStore = null;
                mFileText = null;
                mFileToEdit = null;
                if (mServerId.equals(mServerLast)){
                    if (mServerLastCnt != null && mServerLastCnt > 0){
                        storeMessage = StringTool.embed(storeMessage,"","\n") + "Still accessing the same server: " + mServerId + ", retrying max." + mServerLastCnt + " more times..."; 
                        // The count is sent back in SWITCHCNT, so each repeated switch lowers it
                        // by one.
                        mServerLastCnt = new Long(mServerLastCnt.longValue()-1);
                        retry = true;
                    }else{
                        mServerLastCnt = null;
                        storeMessage = StringTool.embed(storeMessage,"","\n") + "Could not locate a different server!"; 
                    }
                }else{
                    storeMessage = StringTool.embed(storeMessage,"","\n") + "Switched from server: "+ mServerLast + " to server: " + mServerId + "(remaining tries: "+mServerLastCnt+")...";
                    // With the count cleared, the form goes back to sending the default 20.
                    mServerLastCnt = null;
                }
            }else if (mActionReinit && !retry){
                // Singletons are reinitialized only on the server the user last saw. Otherwise the
                // reinit is retried.
                if (mServerId.equals(mServerLast)){
                    Singleton.reinitSingletons();
                    storeMessage = StringTool.embed(storeMessage,"","\n") + "REINITIALIZED";
                }else{
                    storeMessage = StringTool.embed(storeMessage,"","\n") + "not reinitialized because of server-switch to: " + mServerId + ", trying to return to" + mServerLast + " more times..."; 
                    retry = true;
                }
            }
            
            // Loads the file only when one is chosen, no edited text is pending and no retry is
            // due. It records this server as the one where a later save must land.
            if (StringTool.emptyToNull(mFileToEdit) != null && mFileText == null && !retry){
                try{
                    if (!mPropFiles.contains(mFileToEdit)){
                        throw new IOException("Unknown property file: " + mFileToEdit);
                    }
                	mFileText = ConfigMap.get().readPropertyFileRaw(mFileToEdit,null);
                    mServerToStore = mServerId;
                }catch(IOException ioe){
                    // An unknown or unreadable file makes the page read-only and shows the reason.
                    readonly = true;
                    storeMessage = StringTool.embed(storeMessage,"","\n") + ioe.getMessage();
                }
            }
            // A file that is chosen but not writeable, reported as a classpath resource, turns the
            // page read-only even for an allowed user.
            if (StringTool.emptyToNull(mFileToEdit) != null && !readonly && !ConfigMap.get().isPropertyFileWriteable(mFileToEdit)){
                readonly = true;
                storeMessage = StringTool.embed(storeMessage,"","\n") + "Resource " + mFileToEdit.replace('|','\n') + " loaded by Classpath: *** readonly ***";
            }
            
            //Output Edit table
            println(out, "<TABLE cellspacing=\"0\">",escJS);
            println(out, "<TR>",escJS);
            println(out, "\t<TD>Tec File: <SELECT name=\"FileSelected\">",escJS);
            String currentFile = null;
            boolean selectionFound = false;
            for (int i=0;i<mPropFiles.size();i++){
                currentFile = (String)mPropFiles.get(i);
                boolean fileHits = currentFile.equals(mFileSelected);
                selectionFound = selectionFound || fileHits;
                // The option label is the file name up to its first '('. Each name must contain
                // '(', or substring throws and the page fails.
                println(out, "\t<OPTION value=\"" + currentFile + "\" " + (fileHits ? "selected=\"on\"" : "")  + ">" + currentFile.substring(0,currentFile.indexOf('(')) + "</OPTION>",escJS);
            }
            // On a retry, a selection missing from this server's list is added as an extra option,
            // so it survives into the next submit.
            if (StringTool.emptyToNull(mFileSelected) != null && retry && !selectionFound){
                println(out, "<OPTION value=\"" + StringTool.escapeHTMLNotLF(mFileSelected) + "\" selected=\"selected\">" + StringTool.escapeHTMLNotLF(mFileSelected.substring(0,mFileSelected.indexOf('('))) + "</OPTION>",escJS);
            }
            println(out, "</SELECT>",escJS);
            // When retrying an edit the button becomes a hidden input with the same name and
            // value, so submitting again resends EDIT.
            println(out, "<INPUT name = \"EDIT\" type=\"" + (retry && mActionEdit ? "hidden" : "submit") + "\" value=\"EDIT\">",escJS);
            println(out, "Password: <INPUT name=\"password\" type=\"password\" value=\"\" >",escJS);
            println(out, "\t</TD>",escJS);
            println(out, "\t<TD align=\"right\">Current Server: <B>"+mServerId+"</B></TD>",escJS);
            println(out, "</TR><TR>",escJS);
            println(out, "\t<TD colspan=\"2\"><TEXTAREA cols=\"140\" rows=\"30\" name=\"textarea\" " + (readonly ? "readonly='readonly'": "") + ">" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mFileText))  + "</TEXTAREA></TD>",escJS);
            println(out, "</TR><TR>",escJS);
            // In file names, '|' is shown as a line break. The message collects one line per step
            // taken in this request.
            println(out, "\t<TD align=\"center\" colspan=\"2\"><b>" + StringTool.escapeHTML(StringTool.nullToEmpty(mFileToEdit).replace('|','\n')) + (storeMessage != null ? "<BR>" + StringTool.escapeHTML(storeMessage) : "") + "</b>&nbsp;</TD>",escJS);
            println(out, "</TR><TR>",escJS);
            println(out, "\t<TD>",escJS);
            if (!readonly) {
                // SAVE is disabled until a file has been loaded.
                println(out, "<INPUT name=\"SAVE\"\t\ttype=\"" + (retry && mActionSave   ? "hidden" : "submit") + "\" value=\"SAVE\" "      + (StringTool.emptyToNull(mFileToEdit) == null ? "disabled='on'" : "") + " >",escJS);
                println(out, "<INPUT name=\"REINIT\"\ttype=\"" + (retry && mActionReinit ? "hidden" : "submit") + "\" value=\"REINIT\" >",escJS);
            }
            println(out, "<INPUT \tname=\"SWITCH\"    \ttype=\"" + (retry && mActionSwitch ? "hidden" : "submit") + "\" value=\"SWITCH\" >",escJS);
            // Carries the remaining switch tries, or 20 when none are pending.
            println(out, "<INPUT \tname=\"SWITCHCNT\"\ttype=\"hidden\" value=\"" + (mServerLastCnt != null ? "" + mServerLastCnt : "20") + "\" >",escJS);
            println(out, "</TD><TD align=\"right\">",escJS);
            println(out, "<INPUT \tname=\"CANCEL\"      type=\"submit\" value=\"CANCEL\" >",escJS);
            println(out, "<INPUT \tname=\"SERVERSTORE\" type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mServerToStore)) + "\" >",escJS);
            // During a retry the previous server is kept, so the next request is compared against
            // the server the user actually worked on.
            println(out, "<INPUT \tname=\"SERVERLAST\"  type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(retry ? mServerLast : mServerId)) + "\" >",escJS);
            println(out, "<INPUT \tname=\"FileToEdit\"  type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mFileToEdit)) + "\" >",escJS);
            // Keeps authorization for the next request without the password being typed again. It
            // stays valid only while the date is unchanged.
            println(out, "<INPUT \tname=\"PH\"          type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mUserPasswordHashS)) + "\" >",escJS);
            println(out, "</TD>",escJS);
            println(out, "</TR></TABLE>",escJS);
        }
        catch (Exception e) {
            // Any exception, including a failed file write that was not caught above, is wrapped
            // with the method prefix, and the end debug line is skipped.
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...",e,cExecUser);
        }
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
    }

}
