/*
 * Renders a support-console page for viewing and editing configuration property files across
 * load-balanced servers. Each request reads buttons and hidden fields from the request bean and
 * checks a day-bound password hash. It then runs at most one of store, cancel, edit, server switch
 * or singleton reinit before reloading the file text and rendering the form. Requests can land on
 * different servers, so hidden fields carry state between round trips: SERVERSTORE, SERVERLAST,
 * SWITCHCNT, FileToEdit and PH. A retry flag repeats the pending action when a request reaches the
 * wrong server.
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
import java.util.Properties;

public class FdtSupportConsoleChangeConfigPageRendererHTML extends FdtPageRendererWriterImpl {

	private static final long serialVersionUID = 1L;
	
	
	@Override
	public void renderPage(
			String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax,
			String pBaseUrlImg, Writer out ) throws FdtPageRendererException {

		// normal escaping, reactivate by editing local variable here only! 
		final boolean escJS = false;
		try {
		    FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)cRequestBean;
		    if (cIsDbg2Active) {
		        Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace="+pNamespace
		        		+", ClientVariantId="+pClientVariantId );
		    }

		    // link back to the support console menu
		    println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+
		    		" Change Configuration</H2>",escJS);

		    // Set when an action must be repeated. It renders the triggering button as a hidden
		    // input, so its name is posted again with the next submit, and keeps SERVERLAST
		    // pointing at the original server.
		    boolean retry = false;
		    String mCurrDate = new Date(System.currentTimeMillis()).toString();
		    String mPasswordHashSup = StringTool.nullToEmpty(ConfigMap.get().getSubConfig("tecadm", "common").get("Support.passwordhash"));
		    String mPasswordHash = StringTool.nullToEmpty(ConfigMap.get().getSubConfig("tecadm", "common").get("EditTec.passwordhash"));
		    // The expected value combines today's date string with the configured edit hash, so a
		    // match only holds for the current day.
		    String mPasswordHash2 = StringTool.encrypt(mCurrDate+mPasswordHash);
		    // When the support hash equals the edit hash, the posted password is ignored and an
		    // empty password is hashed instead.
		    String mUserPassword = mPasswordHashSup.equals(mPasswordHash) ? "" : (String) bRequestBean.getAttribute("password");
		    String mUserPasswordHash = StringTool.encrypt(mUserPassword);
		    String mUserPasswordHash2 = StringTool.encrypt(StringTool.embed(mUserPasswordHash, mCurrDate, ""));
		    // Takes the hash of the password just typed when it is non-empty, otherwise the PH
		    // value posted back by the previous page, so later clicks pass without retyping the
		    // password.
		    String mUserPasswordHashS = StringTool.nvl(StringTool.emptyToNull(mUserPasswordHash2), (String) bRequestBean.getAttribute("PH"));
		    // Access needs a non-empty configured edit hash; with none configured every request
		    // stays read-only.
		    boolean isAllowed = ((mPasswordHash.length() > 0) && mPasswordHash2.equals(mUserPasswordHashS));

		    final Properties bCfg = ConfigMap.get().getSubCfg("common.all");
		    ArrayList<String> mPropFiles = ConfigMap.get().getAllPropertyFiles();
		    Collections.sort(mPropFiles);

		    String mFileText = (String) bRequestBean.getAttribute("textarea");

		    String mServerToStore = StringTool.emptyToNull((String) bRequestBean.getAttribute("SERVERSTORE"));
		    String mServerLast = StringTool.emptyToNull((String) bRequestBean.getAttribute("SERVERLAST"));
		    boolean mActionSwitch = ((String) bRequestBean.getAttribute("SWITCH") != null);
		    // SWITCHCNT is parsed only for a SWITCH request; a missing or unparsable value gives
		    // null.
		    Long mServerLastCnt = mActionSwitch ? NumberTool.parseLong((String) bRequestBean.getAttribute("SWITCHCNT"),null) : null;

		    // SAVE and REINIT count only after the password check passed, while CANCEL, EDIT and
		    // SWITCH are read for everyone.
		    final boolean mActionSave = ((String) bRequestBean.getAttribute("SAVE") != null) && isAllowed;
		    boolean mActionReinit = ((String) bRequestBean.getAttribute("REINIT") != null) && isAllowed;
		    final boolean mActionCancel = ((String) bRequestBean.getAttribute("CANCEL") != null);
		    final boolean mActionEdit = ((String) bRequestBean.getAttribute("EDIT") != null);

		    String mFileSelected = (String) bRequestBean.getAttribute("FileSelected");
		    String mFileToEdit = StringTool.emptyToNull((String) bRequestBean.getAttribute("FileToEdit"));
		    String mServerId = ""+bCfg.getProperty("server-id")+StringTool.embed(bCfg.getProperty("host")," / ","");

		    // The page is read-only whenever access was refused or the server id string is empty.
		    boolean readonly = mServerId.length() == 0 || !isAllowed;
		    String storeMessage = readonly ? "*** read only ***" : "";
		    // SAVE, REINIT, SWITCH or EDIT posted with a SERVERSTORE value first writes the
		    // textarea back when allowed and writable, but only on the server that loaded it; on
		    // any other server the request is marked for retry.
		    if ( (mActionSave || mActionReinit || mActionSwitch || mActionEdit) && (mServerToStore != null) ) {
		        if (mServerToStore.equals(mServerId)) {
		            // save the edited file if file is writeable and current server is the target server
		            try {
		                if (ConfigMap.get().isPropertyFileWriteable(mFileToEdit) && !readonly) {
		                    // Carriage returns from the browser textarea are removed before the
		                    // raw text is written.
		                    ConfigMap.get().writePropertyFileRaw(mFileToEdit, StringTool.replace(mFileText, '\r', ""), null);
		                    storeMessage = StringTool.embed(storeMessage,"","\n")+"STORED "+mFileToEdit.replace('|','\n')+" to "+mServerId;
		                }
		                // reload the selected file afterwards
		                mFileText = null;
		                mFileToEdit = mFileSelected;
		            } catch (Exception ex) {
		                new NestingException("Failed to store changed configfile!", ex);
		                // On failure the edited file stays selected and pending reinit and switch
		                // steps are dropped, so the user sees the error alongside the same file.
		                mFileSelected = mFileToEdit;
		                mActionReinit = mActionSwitch = false;
		                mServerLastCnt = null;
		                storeMessage = StringTool.embed(storeMessage,"","\n")+ex.getClass().getName()+": "+ex.getMessage();
		            }
		        } else {
		            // wrong server, ensure a retry and let the user try to store it to the selected server
		            storeMessage = StringTool.embed(storeMessage,"","\n")+"Store directed to wrong server: "+mServerToStore+" <=> "+mServerId+" -- please RETRY!!!";
		            retry = true;
		        }
		    } else {
		        // CANCEL drops the open file, its text and the store target, so the next page
		        // shows only the file list.
		        if (mActionCancel) {
		            mServerToStore = null;
		            mFileText = null;
		            mFileToEdit = null;
		            storeMessage = StringTool.embed(storeMessage,"","\n")+"CANCELLED";
		        } else if (mActionEdit) {
		            // edit the selected file on the last server
		            if (mServerToStore == null) {
		                // The target server is taken from SERVERLAST, and the text is reloaded
		                // from the file chosen in the list.
		                mServerToStore = mServerLast;
		                mFileText = null;
		                mFileToEdit = mFileSelected;
		            }
		            if (!mServerToStore.equals(mServerLast)) {
		                storeMessage = StringTool.embed(storeMessage,"","\n")+"Switched to other server: "+mServerId+", trying to return to requested server: "+mServerToStore;
		                retry = true;
		            }
		        }
		    }

		    // SWITCH discards any open edit and checks whether this request reached a different
		    // server than SERVERLAST.
		    if (mActionSwitch && !retry) {
		        /* check or force server loadbalancer change
		         *     - in any case, the page is refreshed for another loadbalanced server */
		        mServerToStore = null;
		        mFileText = null;
		        mFileToEdit = null;
		        if (mServerId.equals(mServerLast)) {
		            // still the same server
		            if (mServerLastCnt != null && mServerLastCnt > 0) {
		                // Example: the first SWITCH posts the default 20 and lands on the same
		                // server, so the message says 20 more times and 19 is written back; at 0
		                // or null the switch gives up.
		                storeMessage = StringTool.embed(storeMessage,"","\n")+"Still accessing the same server: "+mServerId+", retrying max."+mServerLastCnt+" more times...";
		                mServerLastCnt--;
		                retry = true;
		            } else {
		                // no other server can be located, cancel the server switch request
		                mServerLastCnt = null;
		                storeMessage = StringTool.embed(storeMessage,"","\n")+"Could not locate a different server!";
		            }
		        } else {
		            // different server
		            storeMessage = StringTool.embed(storeMessage,"","\n")+"Switched from server: "+mServerLast+" to server: "+mServerId+"(remaining tries: "+mServerLastCnt+")...";
		            // Clearing the counter makes the hidden SWITCHCNT field fall back to 20 for
		            // the next switch.
		            mServerLastCnt = null;
		        }
		    } else if (mActionReinit && !retry) {
		        // reinit singletons only on the same server
		        if (mServerId.equals(mServerLast)) {
		            // Reached only when this request hit the same server as the previous page;
		            // otherwise the reinit is marked for retry.
		            Singleton.reinitSingletons();
		            storeMessage = StringTool.embed(storeMessage,"","\n")+"REINITIALIZED";
		        } else {
		            storeMessage = StringTool.embed(storeMessage,"","\n")+"not reinitialized because of server-switch to: "+mServerId+", trying to return to"+mServerLast+" more times...";
		            retry = true;
		        }
		    }

		    // manage filecontent refresh only if a file is to edit and neither a retry is issued
		    if ((StringTool.emptyToNull(mFileToEdit) != null) && (mFileText == null) && !retry) {
		        try {
		            // showing or refreshing targetfile
		            mFileText = ConfigMap.get().readPropertyFileRaw(mFileToEdit, null);
		            // Recording this server as SERVERSTORE means a later store is only accepted
		            // when it reaches the server that supplied the text.
		            mServerToStore = mServerId;
		        } catch (IOException ioe) {
		            // A file that cannot be read leaves the page read-only and shows the IO
		            // message instead of content.
		            readonly = true;
		            storeMessage = StringTool.embed(storeMessage,"","\n")+ioe.getMessage();
		        }
		    }
		    // Files that ConfigMap reports as not writeable are shown read-only even to an allowed
		    // user.
		    if (StringTool.emptyToNull(mFileToEdit) != null && !readonly && !ConfigMap.get().isPropertyFileWriteable(mFileToEdit)) {
		        readonly = true;
		        storeMessage = StringTool.embed(storeMessage,"","\n")+"Resource "+mFileToEdit.replace('|','\n')+" loaded by Classpath: *** readonly ***";
		    }

		    // render page
		    println(out, "<TABLE cellspacing=\"0\">",escJS);
		    println(out, "<TR>",escJS);
		    println(out, "\t<TD>Tec File: <SELECT name=\"FileSelected\">",escJS);
		    String currentFile = null;
		    boolean selectionFound = false;
		    for(int i = 0; i < mPropFiles.size(); i++) {
		        currentFile = mPropFiles.get(i);
		        boolean fileHits = currentFile.equals(mFileSelected);
		        selectionFound = selectionFound || fileHits;
		        // The option label is the entry up to its first parenthesis, while the value keeps
		        // the full entry so it can be matched on the next request.
		        println(out, "\t<OPTION value=\"" + currentFile + "\" " + (fileHits ? "selected=\"on\"" : "") + ">" +
		                currentFile.substring(0, currentFile.indexOf('(')) +
		                "</OPTION>",escJS);
		    }
		    // keep selection intact on retry if it is not in the list
		    if (StringTool.emptyToNull(mFileSelected) != null && retry && !selectionFound) {
		        // On a retry the selected file may be missing from this server's list, so it is
		        // added as an extra selected option to survive the next round trip.
		        println(out, "<OPTION value=\"" + StringTool.escapeHTML(mFileSelected) + "\" selected=\"selected\">" +
		                StringTool.escapeHTML(mFileSelected.substring(0, mFileSelected.indexOf('('))) +
		                "</OPTION>",escJS);
		    }
		    println(out, "</SELECT>",escJS);
	        println(out, "<INPUT name = \"EDIT\" type=\"" + ((retry && mActionEdit) ? "hidden" : "submit") + "\" value=\"EDIT\">",escJS);
	        // The password box is always rendered empty; the PH field carries the accepted hash
	        // instead.
	        println(out, "Password: <INPUT name=\"password\" type=\"password\" value=\"" + "" + "\" >",escJS);
		    println(out, "\t</TD>",escJS);
		    println(out, "\t<TD align=\"right\">Current Server: <B>" + mServerId + "</B></TD>",escJS);
		    println(out, "</TR><TR>",escJS);
		    println(out, "\t<TD colspan=\"2\"><TEXTAREA cols=\"140\" rows=\"30\" name=\"textarea\" " + (readonly ? "readonly='readonly'" : "") + ">"+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mFileText))+"</TEXTAREA></TD>",escJS);
		    println(out, "</TR><TR>",escJS);
		    println(out, "\t<TD align=\"center\" colspan=\"2\"><b>" + StringTool.escapeHTML(StringTool.nullToEmpty(mFileToEdit).replace('|','\n')) + (storeMessage != null ? "<BR>"+StringTool.escapeHTML(storeMessage) : "") + "</b>&nbsp;</TD>",escJS);
		    println(out, "</TR><TR>",escJS);
		    println(out, "\t<TD>",escJS);
		    if (!readonly) {
		        println(out, "<INPUT name=\"SAVE\"\t\ttype=\"" + ((retry && mActionSave) ? "hidden" : "submit") + "\" value=\"SAVE\" " + ((StringTool.emptyToNull(mFileToEdit) == null) ? "disabled='on'" : "") + " >",escJS);
		        println(out, "<INPUT name=\"REINIT\"\ttype=\"" + ((retry && mActionReinit) ? "hidden" : "submit") + "\" value=\"REINIT\" >",escJS);
		    }
		    println(out, "<INPUT \tname=\"SWITCH\"    \ttype=\"" + ((retry && mActionSwitch) ? "hidden" : "submit") + "\" value=\"SWITCH\" >",escJS);
		    // Carries the remaining switch attempts; 20 is the starting budget when no switch is
		    // in progress.
		    println(out, "<INPUT \tname=\"SWITCHCNT\"\ttype=\"" + "hidden" + "\" value=\"" + (mServerLastCnt != null ? ""+mServerLastCnt : "20") + "\" >",escJS);
		    println(out, "</TD><TD align=\"right\">",escJS);
		    println(out, "<INPUT \tname=\"CANCEL\"      type=\"submit\" value=\"CANCEL\" >",escJS); 
		    // hidden parameters for storing the last read serverId !
		    println(out, "<INPUT \tname=\"SERVERSTORE\" type=\"hidden\" value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty(mServerToStore)) + "\" >",escJS); 
		    // On retry the previous server id is kept, so the next request still compares against
		    // the server the user started on.
		    println(out, "<INPUT \tname=\"SERVERLAST\"  type=\"hidden\" value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty((retry ? mServerLast : mServerId))) + "\" >",escJS);
		    // hidden parameters for the edited file and the password hash
		    println(out, "<INPUT \tname=\"FileToEdit\"  type=\"hidden\" value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty((mFileToEdit))) + "\" >",escJS);
		    // Sends back the hash used this time, so the next request can pass the date-bound
		    // check without a new password.
		    println(out, "<INPUT \tname=\"PH\"          type=\"hidden\" value=\"" + StringTool.escapeHTML(StringTool.nullToEmpty((mUserPasswordHashS))) + "\" >",escJS);
		    println(out, "</TD>",escJS);
		    println(out, "</TR></TABLE>",escJS);
		} catch (Exception e) {
			// Any failure, including IO while writing the page, is wrapped together with the
			// executing user.
			throw new FdtPageRendererException("Problems while rendering page...", 
					e, cExecUser 
			);
		}
		if (cIsDbg2Active) {
			Dbg.get().println(cDbg2, this, cExecUser, "End..." );
		}
	}

}
