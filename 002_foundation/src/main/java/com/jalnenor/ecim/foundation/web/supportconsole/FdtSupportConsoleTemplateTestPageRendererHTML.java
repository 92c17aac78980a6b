/*
 * Renders an HTML support-console form for trying out templates: it reads the form fields, or a
 * pasted block of saved settings, expands the template with values the user supplies, and can run
 * the result as SQL against a chosen object server. Each input goes through getAttribute, which
 * also records it into a properties set; that set is printed at the end so the whole page state
 * can be pasted back in later. A ten-slot template history per user identity is kept through the
 * session manager. The template is expanded twice: a first pass collects the names it uses, and a
 * second pass fills in the real values.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.EscapePrintWriter;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequest;
import com.jalnenor.ecim.foundation.basic.TemplateSyntaxException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerSingleton;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBTransactionServer;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Page renderer for the template test; every line of markup goes through the inherited println
 * with the escJS flag, which stays false throughout this class.
 */
public class FdtSupportConsoleTemplateTestPageRendererHTML extends FdtPageRendererWriterImpl {
    private static final long serialVersionUID = 1L;

    /**
     * Request parameter names, used both when reading the submitted form in renderPage and when
     * writing the fields of the new form, so both sides must stay in step.
     */
    private static final String PARM_GET_PROP_FROM  = "getPropFrom";
    private static final String PARM_GET_PROP_FROM_LAST  = "getPropFromLast";
    private static final String PARM_TEMPLATE       = "template";
    private static final String PARM_SAVEDSET       = "savedSet";
    private static final String PARM_OBJSRV         = "fldObjectServer";
    private static final String PARM_EXEC           = "exec";
    /**
     * Prefixes for the numbered value rows, tempName-0/tempVal-0, tempName-1/tempVal-1 and so on;
     * reading stops at the first row whose name is empty, so the rendered indices must run without
     * gaps from 0.
     */
    private static final String PARM_TEMP_NAME      = "tempName-";
    private static final String PARM_TEMP_VAL       = "tempVal-";
    
    /**
     * Submit button labels that arrive as the exec value: "Get from ConfigMap" loads a template,
     * "Check for Template values" only collects names, and any other value, including none, also
     * performs the full expansion.
     */
    private static final String PARM_EXEC_GET_CFG_MAP       = "Get from ConfigMap";
    private static final String PARM_EXEC_CHK_TMP_VAL       = "Check for Template values";
    private static final String PARM_EXEC_EXP_TEMPL         = "Expand Template";
    
    private static final String PARM_AS_HTML        = "ashtml";
    private static final String PARM_WITH_PROP_ENT  = "withPropEnt";
    private static final String PARM_WITH_EXEC_SQL  = "execAsSQL";
    private static final String PARM_SQL_DCCLASS    = "sqlResDCClass";
    private static final String PARM_TER_CLASS      = "terClass";
    
    private static final String PARM_MAX_RES_IDX    = "maxResIdx";
    private static final String PARM_MAX_CHAR_W     = "maxCharW";
    private static final String PARM_MAX_CHAR_H     = "maxCharH";
    
    /**
     * Fallbacks used when the result limit or the textarea size is missing or not a number.
     */
    private static final int MAX_RES_IDX    = 10;
    private static final int MAX_CHAR_W     = 148;
    private static final int MAX_CHAR_H     = 47;
    
    /**
     * Reads from the pasted saved set under "ZZ."+key when one is loaded, otherwise from the
     * request, so a saved set overrides every recorded field at once. The result is always copied
     * into mSafeProps under the same "ZZ." key, with null stored as empty; for example, key
     * "template" becomes entry "ZZ.template".
     */
    private String getAttribute(Properties mLoadPropsFrom, Properties mSafeProps, String mKey) {
        String mRes = (mLoadPropsFrom!=null?mLoadPropsFrom.getProperty("ZZ."+mKey):getAttributeNoLS(mKey));
        mSafeProps.setProperty("ZZ."+mKey, StringTool.nullToEmpty(mRes));
        return mRes;
    }
    /**
     * Reads straight from the request bean without recording, so values such as the saved set
     * itself, the pressed button and the XSS marker never end up in the printed settings.
     */
    private String getAttributeNoLS(String mKey) {
        return (String)((FdtSupportConsoleRequestBean)cRequestBean).getAttribute(mKey);
    }
    /**
     * Renders the template test page.
     * 
     * @param pNamespace Namespace
     * @param pClientVariantId Variant id like LAB, PROD, etc.
     * @param pReportId Report id
     * @param pBaseUrlAjax Base Url for AJAX access
     * @param pBaseUrlImg Base Url for path of images
     * @param out Writer to write the page output to
     * 
     * @throws FdtPageRendererException intercepts any error
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg,
            Writer out) throws FdtPageRendererException {
        String METHOD = "renderPage(..): ";
        boolean escJS = false;
        // pS gathers every value read through getAttribute for the settings dump at the end; pL
        // stays null unless a non-empty saved set was pasted.
        Properties pS=new Properties(), pL=null;
        try {
            // Automatic tracing is turned off for this thread while rendering and turned back on
            // in the finally block, whatever happens.
            NestingException.disableAutoTraceForThread();
            String mSavedSet = StringTool.trimmedEmptyToNull(getAttributeNoLS(PARM_SAVEDSET));
            if (mSavedSet!=null) {
                pL = new Properties();
                pL.load(new StringReader(mSavedSet));
                // A pasted text that parses to no entries is treated as no saved set, so the
                // request fields are used instead.
                if (pL.size()==0) pL=null;
            }
            // Did CrossSiteScripting protection mode change?
            boolean isXSiteScrProtectionActive = !"<>&lt;".equals(getAttributeNoLS("XSiteScrCheck"));

            if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, METHOD+"Start... isXSiteScriptProtectionActive="+isXSiteScrProtectionActive+", ClientVariantId="+pClientVariantId+", Namespace="+pNamespace); //$NON-NLS-1$ //$NON-NLS-2$
            println(out, "<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
                    + " Template Test</H2>", escJS);
            // Holds a ConfigMap key, a single history slot digit, or the special values "*" and
            // "!", which are handled further below.
            String getPropFrom = getAttribute(pL, pS, PARM_GET_PROP_FROM);
            String templateStrg = getAttribute(pL, pS, PARM_TEMPLATE);
            // Decode the template when XSiteScripting protection is active
            if (isXSiteScrProtectionActive) {
                templateStrg = StringTool.decodeCrossSiteScriptingProtection(templateStrg);
            }
            // Always read from the request, even when a saved set is loaded, so the button
            // actually pressed decides the action.
            String exec = getAttributeNoLS(PARM_EXEC);
            
            String fldObjectServer = getAttribute(pL, pS, PARM_OBJSRV);
            String terClassName = StringTool.emptyToNull(getAttribute(pL, pS, PARM_TER_CLASS));
            
            // Checkboxes submit "on" only when ticked; a missing value means false.
            boolean asHTML        = "on".equals(getAttribute(pL, pS, PARM_AS_HTML));
            boolean withPropEnt   = "on".equals(getAttribute(pL, pS, PARM_WITH_PROP_ENT));
            boolean execAsSQL     = "on".equals(getAttribute(pL, pS, PARM_WITH_EXEC_SQL));
            
            String maxResIdxS   = getAttribute(pL, pS, PARM_MAX_RES_IDX);
            String maxCharWS    = getAttribute(pL, pS, PARM_MAX_CHAR_W);
            String maxCharHS    = getAttribute(pL, pS, PARM_MAX_CHAR_H);
            int maxResIdx = MAX_RES_IDX;
            int maxCharW  = MAX_CHAR_W;
            int maxCharH  = MAX_CHAR_H;
            
            DBObjectAccess dboxs = null;
            
            // Replaced by the object server's schema map when SQL execution is on.
            Map bSchemaMap = new HashMap(1,1F);

            // templateParms holds the values prepared for expansion, and templateVals holds the
            // raw text shown back in the form; both are filled under the same keys.
            Hashtable templateParms=new Hashtable(50, 1F);
            Hashtable templateVals=new Hashtable(50, 1F);
            
            HashSet templateNames=new HashSet(50, 1F);
            boolean found=true;
            String currentName=null;
            String currentVal=null;
            ArrayList tempNames=new ArrayList(50); /* Collect all template names, even after change */
            Template template = null;
            String expTempl = null;

            // Server ids for the object-server select list; may be null, which the rendering below
            // handles.
            String[] monitorlist = DBTransactionServer.getAllKnownDBTransactionServerIds();
            
            ArrayList sqlRes = null;
            // Result carrier class, defaulting to VirtualDataCarrier when no class was chosen.
            String sqlResClassStr = StringTool.nvl(StringTool.trimmedEmptyToNull(getAttribute(pL, pS, PARM_SQL_DCCLASS)),
                    "com.jalnenor.ecim.foundation.dbx.VirtualDataCarrier");
            Class sqlResClass = ReflectTool.classForNameEx(sqlResClassStr);
            // The static localGetFieldList method is invoked with no target object, so the chosen
            // class must declare it statically; any failure here escapes to the outer catch and
            // replaces the page with an error trace.
            String[] sqlResFields = (String[])sqlResClass.getMethod("localGetFieldList").invoke(null);
            Exception sqlExecEx = null;
            
            String mKnownInst[] = BasicDataCarrier.getKnownInstances();
            String mCurr = null;
            BasicDataCarrier mCurrDC = null;
            boolean mLoadedFromHist = false;
            
            TemplateSyntaxException tempSynEx = null;
            
            // NumberTool.parseInt is given the default as its fallback; a NumberFormatException is
            // ignored, so the default then stays in place.
            try{ maxResIdx=NumberTool.parseInt(maxResIdxS,maxResIdx); } catch(NumberFormatException nFEx){/*IGNORE*/}
            try{ maxCharW=NumberTool.parseInt(maxCharWS,maxCharW); } catch(NumberFormatException nFEx){/*IGNORE*/}
            try{ maxCharH=NumberTool.parseInt(maxCharHS,maxCharH); } catch(NumberFormatException nFEx){/*IGNORE*/}
            
            String ident="";
            String identErr=null;
            Properties p=null;
            
            try {
                HttpServletRequest bExtRequest = FdtRequestUtils.extractHttpServletRequest(((FdtSupportConsoleRequestBean)cRequestBean).getExternalRequest());
                // The history identity combines application, server id, host name, executing user,
                // user id, a request header and the remote host, so each such combination has its
                // own history.
                ident = "_"+StringTool.nullToEmpty(ConfigMap.get().getApplication())+"@"
                        + StringTool.nullToEmpty(ConfigMap.get().getServerId() + "/" + StringTool.nullToEmpty(ConfigMap.get().getHostname())
                                + " || " + StringTool.nullToEmpty(((FdtSupportConsoleRequestBean)cRequestBean).getExecUserID()) + "/"
                                + StringTool.nullToEmpty(((FdtSupportConsoleRequestBean)cRequestBean).getUserID()) + "/"
                                + StringTool.nullToEmpty(bExtRequest.getHeader("iv-user")) + "@"
                                + StringTool.nullToEmpty(bExtRequest.getRemoteHost()));
                // p may come back null when no history exists yet; both branches below allow for
                // that.
                p = SBSessionManagerSingleton.get().getSessionManager().retrieveSession(ident, "SCTTP", true );
                // The history is read in two cases: when both the key field and the template are
                // empty, or when the key is one character other than '!' or '*' and "Get from
                // ConfigMap" was pressed. For example, "3" with that button loads slot 3, and an
                // empty form loads slot 0.
                if ((StringTool.nullToEmpty(getPropFrom).length() == 0 && StringTool.emptyToNull(templateStrg) == null) ||
                        (StringTool.nullToEmpty(getPropFrom).length() == 1 && "!*".indexOf(getPropFrom.charAt(0)) == -1 && PARM_EXEC_GET_CFG_MAP.equals(exec))) { // default: load from history!?
                    mLoadedFromHist = true;
                    if (p != null) {
                        // An empty key selects slot 0.
                        String histKey = StringTool.nvl(StringTool.emptyToNull(getPropFrom),"0");
                        templateStrg = StringTool.nullToEmpty(p.getProperty("templateStr."+histKey));
                        // The key field is replaced by the key stored in that slot, so the form
                        // shows where the template came from.
                        getPropFrom = StringTool.nullToEmpty(p.getProperty("getPropFrom."+histKey));
                    }
                } else { // no: save input to history...
                    Dbg.get().println(5, this, null, "SBSessionSave ident: "+ident+"\nPropertyFrom: "+getPropFrom+", Template:\n"+templateStrg); //$NON-NLS-1$ //$NON-NLS-2$

                    if (p==null) p = new Properties();
                    // To avoid same entry twice in a row, only if difference
                    if (StringTool.nullToEmpty(templateStrg).length() > 0 && !StringTool.nullToEmpty(templateStrg).equals(p.getProperty("templateStr.0"))) {
                        // Shifts slots 0..8 to 1..9; the old slot 9 is overwritten and lost, and
                        // slot 0 then receives the new entry.
                        for (int i = 9; i >= 1; i--) {
                            p.setProperty("getPropFrom." + i, StringTool.nullToEmpty(p.getProperty("getPropFrom." + (i - 1))));
                            p.setProperty("templateStr." + i, StringTool.nullToEmpty(p.getProperty("templateStr." + (i - 1))));
                        }
                        // Slot 0's key is overwritten only when the new key has more than one
                        // character, so a slot digit or "*" or "!" is never saved as a key.
                        if (StringTool.nullToEmpty(getPropFrom).length() > 1) p.setProperty("getPropFrom." + ("0"), StringTool.nullToEmpty(getPropFrom));
                        p.setProperty("templateStr."+("0"), StringTool.nullToEmpty(templateStrg));
                        SBSessionManagerSingleton.get().getSessionManager().storeSession(ident, "SCTTP", p, 9999999999L );
                    }
                }
                
                // Handle 'Prepare query for selected DC-Class' option:
                if ("*".equalsIgnoreCase(getPropFrom)) {
                    try {
                        mLoadedFromHist = true;
                        templateStrg = "SELECT * FROM "+StringTool.nvl(((BasicDataCarrier)ReflectTool.newInstance(sqlResClass)).getDBTablename(), "[TABLE.default(\"DUAL\")]");
                    } catch(Exception e) { templateStrg = ""; }
                } else if ("!".equalsIgnoreCase(getPropFrom)) {
                    try {
                        mLoadedFromHist = true;
                        templateStrg = StringTool.nullToEmpty(((BasicDataCarrier)ReflectTool.newInstance(sqlResClass)).getSqlExample());
                    } catch(Exception e) { templateStrg =  ""; }
                }
            
            } catch (Exception e) {
                // Any failure during history handling is kept for display and logged, and the page
                // still renders with whatever values were set before the failure.
                identErr = ""+e.getClass().getSimpleName()+": "+e.getMessage();
                Dbg.get().println(3, this, null, ""+e.getClass().getSimpleName()+": "+e.getMessage());
            }
            
            if (StringTool.emptyToNull(getPropFrom)!=null) {
                // Load the template from the ConfigMap, falling back to the key without its first prefix
                if (!mLoadedFromHist && PARM_EXEC_GET_CFG_MAP.equals(exec)) {
                   // A missing key is retried without the part up to and including its first dot;
                   // for example, "app.sql.q" is retried as "sql.q". If that lookup also fails,
                   // the template becomes empty.
                   templateStrg = (String) ConfigMap.get().get(getPropFrom);
                   if ((templateStrg == null) && 
                       (getPropFrom.indexOf('.')>-1)) {
                       templateStrg = StringTool.nullToEmpty(ConfigMap.get().get(getPropFrom.substring(getPropFrom.indexOf('.')+1)));
                   }
                }
            }
            
            found=true;
            // Reads the numbered rows until a row's name is empty; the empty row that ends the
            // loop is still recorded into pS. Names starting with '@' keep their raw text, and all
            // others go through Template.prepareForAtomicValue.
            for(int i=0; found; i++) {
                currentName = getAttribute(pL, pS, PARM_TEMP_NAME+i);
                currentVal  = getAttribute(pL, pS, PARM_TEMP_VAL+i);
                found = (StringTool.emptyToNull(currentName) != null);
                if (found) { /* Empty values are not taken over as parameters */
                    if (StringTool.emptyToNull(currentVal) != null) {
                        templateParms.put(currentName, currentName.startsWith("@")?currentVal/*SELECT/UPDATE as select*/
                                :Template.prepareForAtomicValue(currentVal));
                        templateVals.put(currentName, currentVal);
                    }
                }
            }
            // The plugin class is checked by loading it through ConfigMap; if that fails, the name
            // is cleared and a message is shown under the plugin field.
            String terClassNotAvailableMsg = null;
            if (terClassName != null) {
                try { ConfigMap.get().getClass(terClassName); } catch(Exception e) {
                    terClassNotAvailableMsg = "TER-Class="+terClassName+" does not exist! Please enter a valid TER-ClassName...";
                    terClassName = null;
                }
            }
            final String terClass = terClassName;
            // Request server for the first, value-less expansion. It asks the optional plugin for
            // each name, turning the answer into a string, and adds to the list passed in as
            // pObject (tempNames) every name except "$", "$MS$" and "" that the plugin does not
            // resolve to a non-empty string. When no plugin is set, all such names are added. It
            // returns a single space so expansion can continue.
            TemplateElementRequest tempElReq = new TemplateElementRequest() {
                private TemplateElementRequest terSub = null;
                {
                    if (terClass!=null) {
                        terSub = (TemplateElementRequest) ReflectTool.newInstance(terClass);
                    }
                }
                public Object getTemplateValue(Template pTemp, Object pObject, String pNameU, String pName) {
                    Object subRes=null;
                    if (terSub != null)
                        subRes = ""+terSub.getTemplateValue(pTemp,pObject,pNameU,pName);
                    // Collect undefined names, except the special names $, $MS$ and <empty>,
                    // within getTemplateValue() to respect export of nested templateList
                    if (((!"$".equals(pNameU)) && (!"$MS$".equals(pNameU)) && (!"".equals(pNameU))) &&
                        ((subRes == null) || ("".equals(subRes)))) {
                        ((ArrayList)pObject).add(pNameU);
                    }
                    return " ";
                }
            };
            
            Hashtable templateParmsExp = new Hashtable();
            
            if (templateStrg != null) {
                try {
                    // This expansion only fills tempNames; its output is discarded.
                    template = new Template(templateStrg);
                    template.setRequestServer(tempElReq, tempNames);
                    template.expand(); /* Only for automatic variable retrieval... */
                    // With SQL execution on and a server selected, schema map entries fill
                    // parameters whose current value is an empty string or whose names occur in
                    // the template.
                    if (execAsSQL && (fldObjectServer != null)) {
                        dboxs = DBObjectAccess.get(fldObjectServer);
                        bSchemaMap = dboxs.getSchemaMap();
                        for(Iterator i=bSchemaMap.keySet().iterator();i.hasNext();) {
                            Object io=i.next();
                            // Defined up to now as an empty string, or a name used in the template?
                            if ("".equals(templateParms.get(io)) || tempNames.contains(io)) {
                                templateParms.put(io, Template.prepareForAtomicValue(bSchemaMap.get(io)));
                                templateVals.put(io, bSchemaMap.get(io));
                            }
                        }
                    }
                    // The second expansion runs only when the pressed button was neither "Check
                    // for Template values" nor "Get from ConfigMap".
                    if (!PARM_EXEC_CHK_TMP_VAL.equals(exec) && !PARM_EXEC_GET_CFG_MAP.equals(exec)) {
                        // Re-Set TER-Class AFTER Parameter retrieval!!!
                        template.setRequestServer(terClass==null?null:(TemplateElementRequest)ReflectTool.newInstance(terClass), null);
                        
                        // Works on a copy so the built-in "$" (current date) and "$MS$" (current
                        // milliseconds) never reach templateParms; they are removed again so the
                        // '@' loop below does not list them.
                        templateParmsExp = (Hashtable)templateParms.clone();
                        // build in special parameters $ and $MS$:
                        templateParmsExp.put("$",new Date());
                        templateParmsExp.put("$MS$",Long.valueOf(System.currentTimeMillis()));
                        expTempl = template.expand(templateParmsExp);
                        // take away inserted parameters again:
                        templateParmsExp.remove("$");
                        templateParmsExp.remove("$MS$");
                    }
                }
                catch (TemplateSyntaxException te) { tempSynEx = te; }
                catch (Exception e) { tempSynEx = new TemplateSyntaxException( "Failed to expand!",e); }
            }
            // Names which have a value but were not collected from the template
            templateNames = new HashSet(templateParms.keySet());
            templateNames.removeAll(Arrays.asList(tempNames.toArray()));
            // Append them to the list of template names
            tempNames.addAll(Arrays.asList(templateNames.toArray()));
            // For UPDATE/INSERT, also words can be added by hand in the template: e.g. SELECT @worksetId result !
            // => keys which startWith('@') will also be added as full entry!
            for(Iterator mAddNames = templateParmsExp.keySet().iterator(); mAddNames.hasNext();) {
                // templateParmsExp is still the empty table when no second expansion ran, so this
                // loop then adds nothing.
                String mName = (String)mAddNames.next();
                if (mName.startsWith("@") && !tempNames.contains(mName)) {
                    templateVals.put(mName,templateParmsExp.get(mName));
                    tempNames.add(mName);
                }
            }
            try {
                // A query runs only when a server was resolved, which needs SQL on, a server and a
                // template, and only when the expansion is not blank; a failure is kept and shown
                // in the SQL section.
                if ((dboxs != null) && (StringTool.trimmedEmptyToNull(expTempl) != null))
                    sqlRes = dboxs.query(-1, Template.prepareForAtomicValue(expTempl), sqlResClass);
            } catch (Exception e) { sqlExecEx = e; }
            
            // --------------------------------------------------------------------
            // Rendering starts.
            // --------------------------------------------------------------------
            println(out, "<script type=\"text/javascript\">\r\n", escJS); //$NON-NLS-1$
            // Builds the submit function around the template field, taking the XSS protection mode
            // into account.
            println(out, FdtSupportConsoleStartPageRendererHTML.createSubmitSupportformJSFunction(new String[] {PARM_TEMPLATE }, isXSiteScrProtectionActive), escJS);
            // Each function appends a section anchor to the form action, so the browser lands on
            // that section after the submit.
            println(out, "function checkValues()"+"{document.supportform.action=document.supportform.action+'#VALUES';submitSupportform();}\r\n", escJS); //$NON-NLS-1$ //$NON-NLS-2$
            println(out, "function expTemp()"+"\t{document.supportform.action=document.supportform.action+'#EXPAND';submitSupportform();}\r\n", escJS); //$NON-NLS-1$ //$NON-NLS-2$
            // These helpers talk to the opening window: retTemplate hands the edited template back
            // to it and closes this window, and loadTemplateValue pulls a template from it.
            println(out, "function setTemplate\t(paramTemplate){var sqlTemplateFld=document.getElementById('"+PARM_TEMPLATE+"');sqlTemplateFld.value=paramTemplate;}\r\n", escJS); //$NON-NLS-1$ //$NON-NLS-2$
            println(out, "function retTemplate(){", escJS); //$NON-NLS-1$
            println(out, "\tvar sqlTemplateFld=document.getElementById('"+PARM_TEMPLATE+"');", escJS); //$NON-NLS-1$ //$NON-NLS-2$
            println(out, "\tif(window.opener){", escJS); //$NON-NLS-1$
            println(out, "\t\twindow.opener.updateWithModifiedTemplate(sqlTemplateFld.value);", escJS); //$NON-NLS-1$
            println(out, "\t}", escJS); //$NON-NLS-1$
            println(out, "\twindow.close();", escJS); //$NON-NLS-1$
            println(out, "}\r\n", escJS); //$NON-NLS-1$
            println(out, "function loadTemplateValue(){setTemplate(window.opener.getTemplateValue());}", escJS); //$NON-NLS-1$
            println(out, "</script>\r\n\r\n", escJS); //$NON-NLS-1$
            
            if (isXSiteScrProtectionActive) {
                println(out, "<CENTER><FONT color=\"gray\" face=\"Verdana\"><B>"
                        +"CrossSiteScripting is active on this stage..."
                        +"</B></FONT></CENTER>", escJS);
            }
            
            println(out, "<P><U><B>"+"Select property name to get Template from the ConfigMap ( or saved history slot#: 0..9, or selected DC-Class query / sqlSampleTempl: * / ! ):"
                        +"</B></U>"
                        +"<BR><I>SBSessionManager: autosave ident: "+StringTool.escapeHTML(ident)+", "+(p==null?"no history":"history fnd.")+"</I><BR>"
                        , escJS);
            if (identErr != null)
                println(out, "<I><PRE>ERR: "+StringTool.escapeHTMLNotLF(identErr)+"</PRE></I><BR>", escJS);
            
            // The visible field leaves out one-character keys, such as slot digits, "*" and "!",
            // so they do not fire again on the next submit; the hidden field keeps the last value
            // either way.
            println(out, "<input type=\"text\"   name=\""+PARM_GET_PROP_FROM+"\" SIZE=\"130\" value=\""+(StringTool.nullToEmpty(getPropFrom).length() == 1?"":StringTool.escapeHTML(StringTool.nullToEmpty(getPropFrom)))+"\">", escJS);
            println(out, "<input type=\"hidden\" name=\""+PARM_GET_PROP_FROM_LAST+"\"              value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(getPropFrom))+"\">", escJS);
            // Marker to detect whether the CrossSiteScripting protection altered the submitted value
            println(out, "<input type=\"hidden\" name=\"XSiteScrCheck\" value=\""
                    +StringTool.escapeHTML("<>&lt;")+"\">", escJS);
            println(out, "<input type=\"submit\" name=\""+PARM_EXEC+"\"              value=\""+PARM_EXEC_GET_CFG_MAP+"\"></P>", escJS);
            println(out, "<br>", escJS);

            //--- Rendering the available options:
            println(out, "<p><u><b><a name=\"DEFINE\">"+"Expand Options:"+"</a></b></u> &nbsp; ", escJS);
            renderExpandOptions(out, escJS, withPropEnt, execAsSQL, asHTML);
            println(out, "<BR>", escJS);
            // The chosen textarea size is written back so it survives the next submit.
            println(out, "<u><b>"+"Insert/Modify the template to test"+"</b></u> <input type=\"text\"   name=\""+PARM_MAX_CHAR_W+"\" SIZE=\"5\" value=\""+maxCharW+"\">"+
                         " x " +
                         "<input type=\"text\"   name=\""+PARM_MAX_CHAR_H+"\" SIZE=\"5\" value=\""+maxCharH+"\">"+
                         " (tab-char for formatting: <textarea rows='1' cols='10' readonly='readonly' wrap='off'>&#09;</textarea>):<BR>", escJS);

            
            //--- Button-Bar
            renderActionBar("", "<BR>", out, escJS);
            
            //--- Template String (multi width, multi height)
            println(out, "<textarea rows="+maxCharH+" cols="+maxCharW+" name=\""+PARM_TEMPLATE+"\">"
                    +StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(templateStrg))+"</textarea><BR>"
                   + "TER-Plugin: <input type=\"text\"   name=\""+PARM_TER_CLASS+"\" SIZE=\"150\" value=\""+StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(terClass))+"\"><BR>"
                    +" ( eg. com.jalnenor.ecim.foundation.web.basic.TemplateElementRequestWeb )"
                   , escJS);
            if (terClassNotAvailableMsg != null)
                println(out, "<BR>"+StringTool.escapeHTML(terClassNotAvailableMsg), escJS);
                  
            println(out, "</p><br>", escJS);
            
            //--- Variables definition section:
            println(out, "<P><U><B><A NAME=\"VALUES\">"+"Define Template values:"+"</A></B></U></P>", escJS);
            renderActionBar("<p>", "</p>", out, escJS);

            //--- String (List, Table, one parameter per row)
            if (tempNames.size() > 0) {
                println(out, "<TABLE cellpadding=\"1\" cellspacing=\"1\" border=\"0\">", escJS);
                HashSet aNames = new HashSet();
                for(int i=0;i<tempNames.size();i++) {
                    String bName = (String)tempNames.get(i);
                    if (!aNames.contains(bName)) { // beware of double entries => avoid entering twice...
                        aNames.add(tempNames.get(i));
                        Object bTemplateValue = templateVals.get(bName);
                        println(out, "<TR>", escJS);
                        // Each dot becomes non-breaking space, line break, non-breaking space and
                        // dot, so long dotted names wrap in the narrow column.
                        println(out, "\t<TD valign=\"middle\">&nbsp;"+StringTool.escapeHTML(StringTool.replace(bName, ".", "\u00a0\n\u00a0."))+"&nbsp;</TD>", escJS);
                        println(out, "\t<TD valign=\"middle\" align=\"center\">", escJS);
                        println(out, "\t\t<input type=\"hidden\"    name=\""+PARM_TEMP_NAME+(aNames.size()-1)+"\" value=\""+StringTool.escapeHTML(bName)+"\">&nbsp;", escJS);
                        // '@' names, whose values are whole statements, get a 20-row textarea, and
                        // all others get 2 rows.
                        println(out, "\t\t<textarea rows="+((bName.startsWith("@"))?20:2)+" cols=100 name=\""+PARM_TEMP_VAL+(aNames.size()-1)+"\" >"
                                +StringTool.escapeHTMLNotLF(StringTool.nullToEmpty(bTemplateValue))+"</textarea>", escJS);
                        println(out, "\t</TD>", escJS);
                        println(out, "</TR>", escJS);
                    }
                }
                // => add special values $ and $MS$ after list!
                println(out, "<TR>", escJS);
                println(out, "\t<TD valign=\"middle\">&nbsp;$&nbsp;</TD>", escJS);
                println(out, "\t<TD valign=\"middle\" align=\"center\">&nbsp;", escJS);
                println(out, "\t<textarea rows=2 cols=100 name=\"\" editable=0 readonly=\"readonly\" disabled>"+
                        new Timestamp(System.currentTimeMillis()).toString()+"</textarea></TD>", escJS);
                println(out, "</TR>", escJS);
                println(out, "\t<TD valign=\"middle\">&nbsp;$MS$&nbsp;</TD>", escJS);
                println(out, "\t<TD valign=\"middle\" align=\"center\">&nbsp;", escJS);
                println(out, "\t<textarea rows=2 cols=100 name=\"\" editable=0 readonly=\"readonly\" disabled>"+
                        System.currentTimeMillis()+"</textarea></TD>", escJS);
                println(out, "</TR>", escJS);
                println(out, "</TABLE><BR>", escJS);
            }
            
            //--- Expansion section:
            println(out, " <P><B><U><A NAME=\"EXPAND\">"+"Expanded template:"+"</A></U></B></P>", escJS);
            renderActionBar("<p>", "</p>", out, escJS);
            
            if (tempSynEx != null) {
                println(out, "<P><B>Failed to expand template - TemplateSyntaxException:</B></P><PRE>", escJS);
                // A syntax or expansion failure is printed as a stack trace through a writer that
                // escapes HTML but keeps line feeds.
                tempSynEx.printStackTrace(new EscapePrintWriter(out, "HTML_NOT_LF"));
                println(out, "</PRE><BR>", escJS);
            }
            
            // "expand as HTML" writes the expansion unescaped; otherwise &, < and > are passed
            // with their entity replacements inside a PRE block.
            if (asHTML) { // literal expansion (but rendered as HTML) in <HR> tags:
                println(out, "<HR>\r\n"+StringTool.nullToEmpty(expTempl)+"\r\n<HR>", escJS);
            } else { // escaped expansion result in <pre> output:
                println(out, "<PRE>\r\n"+StringTool.replace(StringTool.nullToEmpty(expTempl), "&<>", new String[] {"&amp;", "&lt;", "&gt;"})+"\r\n</PRE>", escJS);
            }

            println(out, "<br><br>", escJS);
            
            //--- SQL execution + result section:
            println(out, "<P><U><B><A NAME=\"SQLRES\">"+"Execute as SQL:"+"</A></B></U></P>", escJS);
            renderActionBar("<p>", "</p>", out, escJS);
            println(out, "<P><B>"+"Select ObjectServer/DC to execute as SQL:"+"</B></P>", escJS);
            println(out, "<SELECT name=\""+PARM_OBJSRV+"\">", escJS);
            if (monitorlist != null) {
                // Option values are server ids and labels are their connection ids; the submitted
                // server is preselected.
                for(int i=0;i<monitorlist.length;i++)
                    println(out, "\t<OPTION value=\""+monitorlist[i]+"\" "+(monitorlist[i].equals(fldObjectServer)?"selected":"")+">" +
                                 DBObjectAccess.get(monitorlist[i]).getConnectionId()+
                                 "</OPTION>", escJS);
            } else {
                println(out, "<OPTION value=\"\" selected></OPTION>", escJS);
            }
            println(out, "</SELECT>", escJS);

            // Carrier class choices are an empty entry plus each known instance, with the current
            // class name preselected.
            println(out, "<SELECT name=\""+PARM_SQL_DCCLASS+"\">", escJS);
            println(out, "\t<OPTION value=\"\" "+(sqlResClass.equals(mCurr)?"selected":"")+"></OPTION>", escJS);
            for(int i=0;i<mKnownInst.length;i++) {
                mCurr = mKnownInst[i];
                println(out, "\t<OPTION value=\""+mCurr+"\" "+
                        (sqlResClassStr.equals(mCurr)?"selected":"")+" >"+
                        mCurr+
                        StringTool.embed(BasicDataCarrier.getSingletonIDForDC(mCurr), "  (", ")")+
                        "</OPTION>", escJS);
            }
            println(out, "</SELECT><br>", escJS);
            
            renderExceptionTrace(sqlExecEx, out, escJS);
            if ((sqlRes != null) && (sqlRes.size()>0)) {
                // When rows exist, the first row's metadata is shown and its field list replaces
                // the class's field list for the column headers.
                println(out, "<PRE>"+StringTool.escapeHTMLNotLF(((BasicDataCarrier)sqlRes.get(0)).toStringMeta())+"</PRE>", escJS);
                sqlResFields = ((BasicDataCarrier)sqlRes.get(0)).getFieldList();
            }
            println(out, "<P><B>Result, max <input type=\"text\" name=\""+PARM_MAX_RES_IDX+"\" SIZE=\"5\" value=\""+maxResIdx+"\">:</B> "+(sqlRes != null ? "displaying first up to "+maxResIdx+" and the last row of "+sqlRes.size()+" row(s)" : "n/a")+"</P>", escJS);
            
            if (sqlRes != null) {
                println(out, "<TABLE BORDER=\"1\">", escJS);
                println(out, "<TR><TD><B>"+"row#"+"</B></TD>", escJS);
                for (int i=0;i<sqlResFields.length;i++) {
                    println(out, "<TD><B>"+StringTool.escapeHTML(sqlResFields[i])+"</B></TD>", escJS);
                }
                println(out, "</TR>", escJS);
                // Shows rows 0 to maxResIdx-1, and at index maxResIdx the last row after a spacer
                // row. For example, with 25 rows and limit 10, rows 0..9 appear, then the spacer,
                // then row 24. With 5 rows, all 5 appear and there is no spacer. A limit of 0
                // shows only the last row.
                for (int i=0;i<Math.min(sqlRes.size(),maxResIdx+1);i++) {
                    mCurrDC = (BasicDataCarrier)sqlRes.get((i==maxResIdx?sqlRes.size()-1:i));
                    if (i==maxResIdx) {
                        println(out, "<TR><TD COLSPAN=\""+(sqlResFields.length+1)+"\"></TD></TR>", escJS);
                    }
                    println(out, "<TR><TD> "+(i==maxResIdx?sqlRes.size()-1:i)+" </TD>", escJS); //$NON-NLS-1$ //$NON-NLS-2$
                    for (int j=0;j<sqlResFields.length;j++) {
                        try {
                            // A field that cannot be read shows %Ex% in its cell instead of
                            // stopping the table.
                            println(out, "<TD>"+StringTool.escapeHTML(mCurrDC.getToString(sqlResFields[j]))+"&nbsp;", escJS);
                        } catch(Exception e) { println(out, "<b>%Ex%</b>", escJS); }
                        println(out, "</TD>", escJS);
                    }
                    println(out, "</TR>", escJS);
                }
                println(out, "</TABLE>", escJS);
            }
            println(out, "<br><br>", escJS);

            //--- Property generation section:
            println(out, "<P><U><B><A NAME=\"PROPER\">"+"Property entry:"+"</A></B></U></P>", escJS);
            renderActionBar("<p>", "</p>", out, escJS);
            
            // As with the key field, a one-character key is replaced by an empty string, which
            // renderPropertyEntry prints as "???".
            if (withPropEnt) renderPropertyEntry((StringTool.nullToEmpty(getPropFrom).length() == 1?"":getPropFrom), templateStrg, out, escJS);
            
            // Also generate entries for new names coming from template...
            for(int i=0;i<tempNames.size();i++) {
                if (((String)tempNames.get(i)).startsWith("@")) {
                    println(out, "<p>", escJS); //$NON-NLS-1$
                    renderPropertyEntry((String)tempNames.get(i), (String)templateVals.get(tempNames.get(i)), out, escJS);
                    println(out, "</p>", escJS); //$NON-NLS-1$
                }
            }
            
           //--- Save/restore section:
            println(out, "<P><U><B><A NAME=\"SETTIN\">"+"Save/Reload Settings:"+"</A></B></U></P>", escJS);
            renderActionBar("", "<BR><BR>", out, escJS);
            // Settings pasted here are read at the start of the next request and then override the
            // recorded fields.
            println(out, "<textarea rows=10 cols=120 name=\""+PARM_SAVEDSET+"\"></textarea><BR>"
                        +"(paste saved settings here to reload setting on next action)", escJS);
            StringWriter mSw = new StringWriter();
            // pS now holds every value read through getAttribute in this request, stored in
            // properties format under "ZZ." keys, ready to be pasted back.
            pS.store(mSw, "Saved Properties: "+getPropFrom);
            println(out, "<PRE>\n"+StringTool.repeat("#", 80)+"\n", escJS);
            println(out, StringTool.escapeHTMLNotLF(mSw.toString()), escJS);
            println(out, StringTool.repeat("#", 80)+"\n</PRE>", escJS);
        } catch (Exception e) {
            // Any exception ends rendering at that point and prints the nested trace of a wrapping
            // page renderer exception.
            println(out, "<BR><PRE>"+StringTool.escapeHTMLPre(new FdtPageRendererException("Problems while rendering page...", e, cExecUser).getNestedTrace())+"</PRE>", escJS);
        } finally {
            NestingException.enableAutoTraceForThread();
        }
        if (cIsDbg2Active) Dbg.get().println(cDbg2, this, cExecUser, "End..."); //$NON-NLS-1$

    }

    /**
     * Render action bar.
     * @param pPrefix printed before the bar, if not null.
     * @param pSuffix printed after the bar, if not null.
     * @param out target.
     * @param escJS is name escaped JS.
     */
    private void renderActionBar(String pPrefix, String pSuffix, Writer out, boolean escJS) {
        // A null prefix or suffix is skipped. The "Return to Manger" button appears only when the
        // request carries a fromManager attribute, and it calls retTemplate.
        if (pPrefix != null) println(out, pPrefix, escJS);
        println(out, "&nbsp;&nbsp;<input type=\"submit\"   name=\""+PARM_EXEC+"\" value=\""+PARM_EXEC_CHK_TMP_VAL+"\" onClick=\"checkValues()\">", escJS);
        println(out, "&nbsp;&nbsp;<input type=\"submit\"   name=\""+PARM_EXEC+"\" value=\""+PARM_EXEC_EXP_TEMPL+"\" onClick=\"expTemp()\">", escJS);
        if (FdtRequestUtils.getAttribute(cRequestBean.getExternalRequest(), "fromManager", false) != null) {
            println(out, "<input type=\"button\" name=\"toMngrBtn\" value=\"Return to Manger\" onclick=\"javascript:retTemplate();\">", escJS);
        }
        println(out, "&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#DEFINE\">[TEMPLATE]</A>", escJS);
        println(out, "&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#VALUES\">[VALUES]</A>", escJS);
        println(out, "&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#EXPAND\">[EXPANSION]</A>", escJS);
        println(out, "&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#SQLRES\">[SQL RES]</A>", escJS);
        println(out, "&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#PROPER\">[PROPERTY]</A>", escJS);
        println(out, "&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#SETTIN\">[SETTINGS]</A>", escJS);
        if (pSuffix != null) println(out, pSuffix, escJS);
    }

    /**
     * Render the expand option checkboxes.
     * @param out target.
     * @param escJS is name escaped JS.
     */
    private void renderExpandOptions(Writer out, boolean escJS, boolean withPropEnt, boolean execAsSQL, boolean asHTML) {
        // A ticked box is written back as Checked so its state survives the next submit.
        println(out, "&nbsp;&nbsp;<input type=\"checkbox\" name=\""+PARM_WITH_PROP_ENT+"\""+(withPropEnt?"Checked":"")+"> generate Property Entry", escJS);
        println(out, "&nbsp;&nbsp;<input type=\"checkbox\" name=\""+PARM_WITH_EXEC_SQL+"\""+(execAsSQL?"Checked":"")+"> execute SQL", escJS);
        println(out, "&nbsp;&nbsp;<input type=\"checkbox\" name=\""+PARM_AS_HTML+"\" "+(asHTML?"Checked":"")+"> expand as HTML", escJS); //$NON-NLS-4$
    }

    /**
     * Render the template as a property file entry.
     * @param out target.
     * @param escJS is name escaped JS.
     */
    private void renderPropertyEntry(String getPropFrom, String templateStrg, Writer out, boolean escJS) {
        // Lets Properties.store do the key and value escaping, then reshapes the single stored
        // line into a readable multi-line entry.
        String tmpRepl = "\n";
        String tmpReplTo = "\n";
        String bPropertyEntry=null;
        try {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            Properties prop=new Properties();
            prop.setProperty(StringTool.nvl(StringTool.emptyToNull(getPropFrom),"???"), StringTool.nullToEmpty(templateStrg));
            prop.store(baos, "");
            bPropertyEntry = new String(baos.toByteArray(),"8859_1"); //$NON-NLS-1$
        } catch (Exception e) { bPropertyEntry = "EXCEPTION: " + e.getMessage(); }
        
        // Drops the leading comment lines that store writes, the empty comment and the timestamp,
        // stopping once no line break is left.
        while(bPropertyEntry.startsWith("#")&&(bPropertyEntry.indexOf("\n")>0)) {
            bPropertyEntry=bPropertyEntry.substring(bPropertyEntry.indexOf("\n")+1);
        }
        // Removes the escaped carriage returns, the two characters backslash and r, leaving the
        // escaped line feeds as the only line markers.
        bPropertyEntry=StringTool.replace(bPropertyEntry,"\\r", "");
        // Points just after the first '=' in the entry.
        int idx=bPropertyEntry.indexOf("=")+1;
        // Unless the value already starts with an escaped newline or a line continuation, a
        // backslash-newline is inserted so the value begins on its own line; for example,
        // "k=SELECT" becomes "k=\" followed by a new line holding "SELECT".
        if(!bPropertyEntry.substring(idx).startsWith("\\n")&&!bPropertyEntry.substring(idx).startsWith("\\\n")) {
            bPropertyEntry=bPropertyEntry.substring(0,idx)+"\\\n"+bPropertyEntry.substring(idx);
        }
        // Each escaped newline gets a line continuation after it, so every template line appears
        // on its own physical line.
        bPropertyEntry=StringTool.replace(bPropertyEntry,"\\n", "\\n\\\n");
        // Turns escaped '=' back into a plain '=', which Properties.load also reads as part of the
        // value.
        bPropertyEntry=StringTool.replace(bPropertyEntry,"\\=", "=");
        // Adds spaces after "\n" until that run no longer occurs in the text; tmpReplTo gets one
        // escaped space for each space. For example, if the longest indent is 3 spaces, the loop
        // stops at 4.
        do {
            tmpRepl    += " ";  //$NON-NLS-1$
            tmpReplTo  += "\\ ";//$NON-NLS-1$
        } while (bPropertyEntry.indexOf(tmpRepl)>=0);
        // Escapes indentation after each line break, longest run first. Properties.load drops
        // leading blanks of continuation lines, and a shorter pattern applied first would split a
        // longer run; for example, "\n" plus 3 spaces becomes "\n" plus three "\ " pairs.
        while (tmpRepl.length() > 1) {
            bPropertyEntry = StringTool.replace(bPropertyEntry, tmpRepl, tmpReplTo);
            tmpRepl = tmpRepl.substring(0,tmpRepl.length()-1);
            tmpReplTo = tmpReplTo.substring(0,tmpReplTo.length()-2);
        }
        
        if (bPropertyEntry != null) {
            println(out, "<PRE>\r\n", escJS); //$NON-NLS-1$
            // The entry is shown with &, < and > passed with their entity replacements, the same
            // way as the escaped expansion.
            println(out, StringTool.replace(StringTool.nullToEmpty(bPropertyEntry), "&<>", new String[] {"&amp;", "&lt;", "&gt;"}), escJS);
            println(out, "\r\n</PRE>", escJS);
        }
    }

}
