/*
 * Renders a support-console page that lists the configuration property files, shows the chosen
 * file in a text area, and lets an authorised user save it, reinitialise singletons or try to move
 * to another server. Each request reads the submitted form fields, decides on one action, writes
 * any resulting message into storeMessage, and then renders the whole form again. Hidden fields
 * (SERVERSTORE, SERVERLAST, SWITCHCNT, FileToEdit, PH) carry state from one request to the next. A
 * request may reach a different server than the one that rendered the form, so every action checks
 * the current server id against these fields first.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

/**
 * Die Klasse zeigt die Konfiguration an und macht sie per Texteditor änderbar.
 * 
 */
public class FdtSupportConsoleChangeConfigPageRendererHTML extends FdtPageRendererWriterImpl {

    /** SerialVersion for Serializable */
    private static final long serialVersionUID = 1L;

    /** {@inheritDoc} */
    public void renderPage(@SuppressWarnings("unused") String pNamespace, @SuppressWarnings("unused") String pClientVariantId,
        @SuppressWarnings("unused") Long pReportId, @SuppressWarnings("unused") String pBaseUrlAjax,
        @SuppressWarnings("unused") String pBaseUrlImg, Writer out) throws FdtPageRendererException {
        // Every println in this method receives false for this flag.
        boolean escJS = false;
        int cnt = 0;
        try {
            // A request bean of another type throws a ClassCastException here, which the outer
            // catch wraps in a FdtPageRendererException.
            final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean) cRequestBean;
            if (cIsDbg2Active) {
                Dbg.get().println(cDbg2, this, cExecUser, "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
            }
            println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
                + " Change Configuration</H2>", escJS);

            // Set when an action must be repeated on another server. It keeps the submitted text,
            // hides the button of the pending action so the next submit sends it again, and stops
            // the file from being reloaded.
            boolean retry = false;
            String mServerToStore, mFileToEdit;
            String mServerLast;
            Long mServerLastCnt;
            String mFileText = null;
            String mFileSelected;

            // Only the opening tag is built here; the readonly attribute and the escaped text are
            // added when the row is printed.
            final String textareaDef = "\t<TD colspan=\"2\"><TEXTAREA cols=\"140\" rows=\"30\" name=\"textarea\" ";
            // The date string goes into both the expected and the submitted hash, so a PH value
            // remembered in the form matches only on the day it was made.
            final String mCurrDate = new java.sql.Date(System.currentTimeMillis()).toString();

            final Properties bSupCfg = ConfigMap.get().getSubCfg("tecadm", "common"); // COMMON STATE-VARIABLE !
            final String mPasswordHashSup = StringTool.nullToEmpty(bSupCfg.getProperty("Support.passwordhash"));
            final String mPasswordHash = StringTool.nullToEmpty(bSupCfg.getProperty("EditTec.passwordhash"));
            // The form can still be viewed when EditTec.disabled is missing; it then defaults to
            // false.
            final boolean mIsDisabled = BooleanTool.getBoolean(bSupCfg.getProperty("EditTec.disabled"), false);

            // Saves/STORE Password-Hash (+Date) darf gar nicht im clear-text auftauchen,
            // verschl端sselter String ist jedoch nutzbar!
            final String mPasswordHash2 = StringTool.encrypt(mCurrDate + mPasswordHash);
            // Eingegebener User-Passwort/CRYPT
            final String mUserPassword = (mPasswordHashSup.equals(mPasswordHash) ? "" : (String) bRequestBean.getAttribute("password"));
            // The password only ever appears in encrypted form; the plain value is never rendered.
            final String mUserPasswordHash = StringTool.encrypt(mUserPassword); // Einfach verschl端sseltes UserPasswort (KEIN Hash)
            // Ties the encrypted password to the current date, in the same way as mPasswordHash2
            // is built from the date and the configured hash.
            final String mUserPasswordHash2 = StringTool.encrypt(StringTool.embed(mUserPasswordHash, mCurrDate, "")); // echter Hash
            // Uses the freshly computed value when it is non-empty; otherwise it falls back to the
            // PH hidden field, so the user does not have to retype the password after the first
            // submit.
            final String mUserPasswordHashS = StringTool.nvl(StringTool.emptyToNull(mUserPasswordHash2),
                (String) bRequestBean.getAttribute("PH")); // gemerkt

            // zugriff untersagt, wenn kein password definiert wurde!
            final boolean isAllowed = mPasswordHash.length() > 0 && mPasswordHash2.equals(mUserPasswordHashS);

            final Properties bCfg = ConfigMap.get().getSubCfg("common.all"); // Server-spezifische Konfiguration
            final ArrayList<String> mPropFiles = ConfigMap.get().getAllPropertyFiles();
            // The sort fixes the order of the file dropdown.
            Collections.sort(mPropFiles);

            mFileText = (String) bRequestBean.getAttribute("textarea");
            mServerToStore = StringTool.emptyToNull((String) bRequestBean.getAttribute("SERVERSTORE"));
            mServerLast = StringTool.emptyToNull((String) bRequestBean.getAttribute("SERVERLAST"));
            boolean mActionSwitch = ((String) bRequestBean.getAttribute("SWITCH") != null);
            // SWITCHCNT is read only for a switch request; input that cannot be parsed gives null.
            mServerLastCnt = (mActionSwitch ? NumberTool.parseLong((String) bRequestBean.getAttribute("SWITCHCNT"), null) : null);
            // Without permission, SAVE and REINIT are dropped here, so the branches below never
            // act on them.
            final boolean mActionSave = ((String) bRequestBean.getAttribute("SAVE") != null) && isAllowed;
            boolean mActionReinit = ((String) bRequestBean.getAttribute("REINIT") != null) && isAllowed;
            final boolean mActionCancel = ((String) bRequestBean.getAttribute("CANCEL") != null);
            final boolean mActionEdit = ((String) bRequestBean.getAttribute("EDIT") != null);
            mFileSelected = (String) bRequestBean.getAttribute("FileSelected");
            mFileToEdit = StringTool.emptyToNull((String) bRequestBean.getAttribute("FileToEdit"));

            // Compared with SERVERSTORE and SERVERLAST from the form to find out whether this
            // request reached the server that rendered the page.
            final String mServerId = "" + bCfg.getProperty("server-id") + StringTool.embed(bCfg.getProperty("host"), " / ", "");
            boolean readonly = (mServerId.length() == 0) || !isAllowed || mIsDisabled;
            // storeMessage collects every message, joined by StringTool.embed with a newline, and
            // is shown under the text area.
            String storeMessage = (readonly ? "*** read only ***" : "");

            // SERVERSTORE is filled only after a file has been loaded, so this branch handles
            // submits of a form that already shows a file.
            if ((mActionSave || mActionReinit || mActionSwitch || mActionEdit) && (mServerToStore != null)) { // SWITCH only the first time
                if ((mServerToStore.equals(mServerId))) {
                    try {
                        // Store ONLY, if NOT in readonly-Mode!!!
                        if (ConfigMap.get().isPropertyFileWriteable(mFileToEdit) && !readonly) {
                            // Browsers send text-area line breaks as CRLF, so carriage returns are
                            // stripped before the raw file is written.
                            ConfigMap.get().writePropertyFileRaw(mFileToEdit, StringTool.replace(mFileText, '\r', ""), null);
                            // File names use '|' as a separator, which is shown as a line break.
                            storeMessage = StringTool.embed(storeMessage, "", "\n") + "STORED " + mFileToEdit.replace('|', '\n') + " to " + mServerId;
                        }
                        // Hier kommt man auch, wenn es ein read-Only war, dann nur f端r View!
                        mFileText = null;
                        // Clearing the text and taking the dropdown choice makes the step below
                        // load the newly selected file, whether or not a write took place.
                        mFileToEdit = mFileSelected;
                    } catch (Exception ex) {
                        new NestingException("Failed to store changed configfile!", ex);
                        // On failure the user's text stays in mFileText, so the reload step is
                        // skipped and the edits appear again, together with the exception message.
                        mFileSelected = mFileToEdit;
                        // A failed store also cancels any reinit or switch that came with it.
                        mActionReinit = false;
                        mServerLastCnt = null;
                        mActionSwitch = false;
                        storeMessage = StringTool.embed(storeMessage, "", "\n") + ex.getClass().getName() + ": " + ex.getMessage();
                    }
                } else {
                    storeMessage = StringTool.embed(storeMessage, "", "\n") + "Store directed to wrong server: " + mServerToStore + " <=> "
                        + mServerId + " -- please RETRY!!!";
                    // Nothing is written on the wrong server. The retry keeps the text and
                    // resubmits the action, which may then reach the intended server.
                    retry = true; // Restore vars after Submit!
                }
            } else if (mActionCancel) {
                // Cancel drops the file, the text and the target server, so only the empty form is
                // rendered.
                mServerToStore = null;
                mFileText = null;
                mFileToEdit = null;
                storeMessage = StringTool.embed(storeMessage, "", "\n") + "CANCELLED";
            } else if (mActionEdit) {
                // Edit of file: this code IS also called while switching server!
                if (mServerToStore == null) {
                    // First view of a file: the server that rendered the previous page becomes the
                    // target, and the dropdown choice is loaded.
                    mServerToStore = mServerLast;
                    mFileText = null;
                    mFileToEdit = mFileSelected;
                }

                if (!mServerToStore.equals(mServerLast)) {
                    storeMessage = StringTool.embed(storeMessage, "", "\n") + "Switched to other server: " + mServerId
                        + ", trying to return to requested server: " + mServerToStore;
                    retry = true;
                }
            }

            // A switch succeeds once a request reaches a server other than SERVERLAST. For
            // example, with SWITCHCNT 20 and the same server again, the message says 20, the count
            // becomes 19, and the retry resubmits SWITCH. At 0 or null the switch gives up.
            if (mActionSwitch && !retry) {
                mServerToStore = null;
                mFileText = null;
                mFileToEdit = null;
                if (mServerId.equals(mServerLast)) {
                    if ((mServerLastCnt != null) && (mServerLastCnt.longValue() > 0)) {
                        storeMessage = StringTool.embed(storeMessage, "", "\n") + "Still accessing the same server: " + mServerId
                            + ", retrying max." + mServerLastCnt + " more times...";
                        mServerLastCnt = new Long(mServerLastCnt.longValue() - 1);
                        retry = true;
                    } else {
                        mServerLastCnt = null;
                        storeMessage = StringTool.embed(storeMessage, "", "\n") + "Could not locate a different server!";
                    }
                } else {
                    storeMessage = StringTool.embed(storeMessage, "", "\n") + "Switched from server: " + mServerLast + " to server: "
                        + mServerId + "(remaining tries: " + mServerLastCnt + ")...";
                    // Clearing the count makes the next form start again from the default of 20.
                    mServerLastCnt = null;
                }
            } else if (mActionReinit && !retry) {
                // Singletons are reinitialised only on the server that rendered the form;
                // otherwise the retry resubmits REINIT.
                if (mServerId.equals(mServerLast)) {
                    Singleton.reinitSingletons();
                    storeMessage = StringTool.embed(storeMessage, "", "\n") + "REINITIALIZED";
                } else {
                    storeMessage = StringTool.embed(storeMessage, "", "\n") + "not reinitialized because of server-switch to: " + mServerId
                        + ", trying to return to" + mServerLast + " more times...";
                    retry = true;
                }
            }

            // Prepare Text to show!
            if ((StringTool.emptyToNull(mFileToEdit) != null) && (mFileText == null) && !retry) {
                try {
                    // Tagging the loaded text with this server makes a later save write only here.
                    mFileText = ConfigMap.get().readPropertyFileRaw(mFileToEdit, null);
                    mServerToStore = mServerId;
                } catch (IOException ioe) {
                    // A file that cannot be read is shown read-only, with the I/O message.
                    readonly = true;
                    storeMessage = StringTool.embed(storeMessage, "", "\n") + ioe.getMessage();
                }
            }
            // A file that cannot be written, reported as loaded from the classpath, forces
            // read-only mode even for an authorised user.
            if ((StringTool.emptyToNull(mFileToEdit) != null) && !readonly && !ConfigMap.get().isPropertyFileWriteable(mFileToEdit)) {
                readonly = true;
                storeMessage = StringTool.embed(storeMessage, "", "\n") + "Resource " + mFileToEdit.replace('|', '\n')
                    + " loaded by Classpath: *** readonly ***";
            }
            // Bau die FORM Auf!
            println(out, "<TABLE cellspacing=\"0\">", escJS);
            println(out, "<TR>", escJS);
            println(out, "\t<TD>Tec File: <SELECT name=\"FileSelected\">", escJS);

            String currentFile = null;
            boolean fileHits;
            boolean selectionFound = false;
            // Each entry must contain '('; the option label is the text before it, while the value
            // keeps the full entry.
            for (cnt = 0; cnt < mPropFiles.size(); cnt++) {
                currentFile = (String) mPropFiles.get(cnt);
                fileHits = currentFile.equals(mFileSelected);
                selectionFound = selectionFound || fileHits;
                println(out, "\t<OPTION value=\"" + currentFile + "\" " + (fileHits ? "selected=\"on\"" : "") + ">"
                    + currentFile.substring(0, currentFile.indexOf('(')) + "</OPTION>", escJS);
            } // for cnt
            // During a retry, a selection that this server does not list is added as an extra
            // option so it survives the next submit.
            if ((StringTool.emptyToNull(mFileSelected) != null) && retry && !selectionFound) {
                println(out, "<OPTION value=\"" + StringTool.escapeHTMLNotLF(mFileSelected) + "\" selected=\"selected\">"
                    + StringTool.escapeHTMLNotLF(mFileSelected.substring(0, mFileSelected.indexOf('('))) + "</OPTION>", escJS);
            }
            println(out, "</SELECT>", escJS);
            // During an edit retry, EDIT becomes a hidden field so the resubmit repeats it.
            println(out, "<INPUT name = \"EDIT\" type=\"" + (retry && mActionEdit ? "hidden" : "submit") + "\" value=\""
                + (mIsDisabled ? "VIEW" : "VIEW/EDIT") + "\">", escJS);
            // The password field is always rendered empty; later requests authenticate through PH.
            println(out, " Password: <INPUT name=\"password\" type=\"password\" " + (mIsDisabled ? "disabled" : "") + " value=\"\" >",
                escJS);
            println(out, "\t</TD>", escJS);

            println(out, "\t<TD align=\"right\">Current Server: <B>" + mServerId + "</B></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            // Text is HTML-escaped without converting line feeds, so the file keeps its line
            // structure inside the text area.
            println(out, textareaDef + (readonly ? "readonly='readonly'" : "") + ">"
                + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mFileText)) + "</TEXTAREA></TD>", escJS);
            println(out, "</TR><TR>", escJS);
            // CenterName
            println(out, "\t<TD align=\"center\" colspan=\"2\"><b>"
                + StringTool.escapeHTML(StringTool.nullToEmpty(mFileToEdit).replace('|', '\n'))
                + (storeMessage != null ? "<BR>" + StringTool.escapeHTML(storeMessage) : "") + "</b>&nbsp;</TD>", escJS);
            println(out, "</TR><TR>", escJS);
            println(out, "\t<TD>", escJS);
            // SAVE and REINIT are left out in read-only mode; SAVE is disabled while no file is
            // loaded.
            if (!readonly) {
                println(out, "<INPUT name=\"SAVE\"\t\ttype=\"" + (retry && mActionSave ? "hidden" : "submit") + "\" value=\"SAVE\" "
                    + (StringTool.emptyToNull(mFileToEdit) == null ? "disabled='on'" : "") + " >", escJS);
                println(out, "<INPUT name=\"REINIT\"\ttype=\"" + (retry && mActionReinit ? "hidden" : "submit") + "\" value=\"REINIT\" >",
                    escJS);
            }
            println(out, "<INPUT \tname=\"SWITCH\"    \ttype=\"" + (retry && mActionSwitch ? "hidden" : "submit") + "\" value=\"SWITCH\" >",
                escJS);
            // A new switch starts with 20 attempts unless a count is still running.
            println(out, "<INPUT \tname=\"SWITCHCNT\"\ttype=\"hidden\" value=\"" + (mServerLastCnt != null ? "" + mServerLastCnt : "20")
                + "\" >", escJS);
            println(out, "</TD><TD align=\"right\">", escJS);
            println(out, "<INPUT \tname=\"CANCEL\"      type=\"submit\" value=\"CANCEL\" >", escJS);
            println(out,
                "<INPUT \tname=\"SERVERSTORE\" type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mServerToStore)) + "\" >",
                escJS);
            // During a retry the original SERVERLAST is sent back, so the next request is still
            // compared with the server the user started from.
            println(out, "<INPUT \tname=\"SERVERLAST\"  type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty((retry ? mServerLast : mServerId)))
                + "\" >", escJS);
            println(out, "<INPUT \tname=\"FileToEdit\"  type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mFileToEdit)) + "\" >", escJS);
            // Carries the date-bound hash so the next request can be authorised without the
            // password.
            println(out, "<INPUT \tname=\"PH\"          type=\"hidden\" value=\"" + StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(mUserPasswordHashS)) + "\" >", escJS);
            println(out, "</TD>", escJS);
            println(out, "</TR></TABLE>", escJS);
        } catch (Exception e) {
            // Any failure during rendering, including store-path exceptions, surfaces as a
            // FdtPageRendererException tied to the executing user.
            throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
        }

        if (cIsDbg2Active) {
            Dbg.get().println(cDbg2, this, cExecUser, "End...");
        }
    }
}
