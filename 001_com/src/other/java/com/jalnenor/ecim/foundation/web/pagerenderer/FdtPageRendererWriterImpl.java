/*
 * Writes page-rendering output (messages, debug info, select options, page titles and JavaScript
 * include blocks) into either a PrintWriter or a JspWriter. init must be called first: it copies
 * the user id, namespace, context path and logging flags from the session and request beans into
 * fields that the later render calls read. The render methods take lists from the request bean and
 * pass each item through renderListImpl to println, which picks the writer type, optionally
 * JS-escapes the text and echoes it to the console. Write failures are logged rather than thrown.
 * The static helpers build HTML option lists and page titles without needing an instance.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

/**
 * Standard implementation for FdtPageRendererWriter.
 * Several static convenience methods.
 *
 */
public abstract class FdtPageRendererWriterImpl implements FdtPageRendererWriter {
    /**
     * Prefix for every log line written when printing to the writer fails; it is also the message
     * of the NestingRuntimeException thrown for non-IO checked failures.
     */
    protected static final String EXCEPTION_MSG = "Cannot print into Writer, maybe Browser changed the page... ";
    
    public static final String IS_APP_JS_INCLUDE_NEEDED = "isAppJsIncludeNeeded";
    
    /**
     * JavaScript snippet that shows an alert when either of two loader flags is still undefined in
     * the page; it is kept as a constant so callers can emit it as-is.
     */
    public static final String LOAD_JSLIB_CHECK_JS = "if(typeof loaded" +
    "_BayerBBSFDTUtil=='undefined'||typeof loaded_BayerBBSFLRUtil=='undefined'){" +
    "alert(" + "'loading JSLibs...'" + ");}";
    
    /**
     * Set only by init; the render and has* methods dereference this without a null check, so they
     * need init to have been called with a non-null request bean.
     */
    protected FdtSessionBean cSessionBean = null;
    protected FdtRequestBean cRequestBean = null;
    /**
     * User id from the request bean, passed to every log call and exception so output can be
     * traced to the requesting user.
     */
    protected String cExecUser = null;
    protected String cNamespace = null;
    /**
     * Defaults to the servlet context path of the external request in init; setImageBaseUrl can
     * replace it afterwards.
     */
    protected String cImgBaseUrl = null;
    /**
     * The three channel numbers start at 5 and are replaced by the application log channels in
     * init; the active flags below are computed from them at the same time.
     */
    protected int cDbg0 = 5;
    protected int cDbg1 = 5;
    protected int cDbg2 = 5;
    protected boolean cIsDbg1Active = false;
    protected boolean cIsDbg2Active = false;
    /**
     * Both flags stay false unless init receives a session bean; the print-to-console flag makes
     * print and println echo everything they write to System.out.
     */
    protected boolean cIsUserLogToScreenActive = false;
    protected boolean cIsPrintResultToConsoleActive = false;

    /************************************************************************
     * init writer with Session and Request instance 
     *************************************************************************/
    public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) {
        // The channel numbers are set before the active checks on the next lines, because those
        // checks read cDbg1 and cDbg2.
        cDbg0 = FdtApplLogChannels.APPL_DBG0;
        cDbg1 = FdtApplLogChannels.APPL_DBG1;
        cDbg2 = FdtApplLogChannels.APPL_DBG2;
        cIsDbg1Active = Dbg.get().isLogicalChannelActive(cDbg1);
        cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);
        cSessionBean = pSessionBean;
        cRequestBean = pRequestBean;
        // A null request bean leaves user, namespace and image base URL null; a request bean
        // without an external request leaves only the image base URL null.
        if (cRequestBean != null) {
            cExecUser = cRequestBean.getExecUserID();
            cNamespace = cRequestBean.getNamespace();
            if (cRequestBean.getExternalRequest() != null) {
                this.cImgBaseUrl = FdtRequestUtils.getContextPath(cRequestBean.getExternalRequest());
            }
        }
        if (cSessionBean != null) {            
            cIsUserLogToScreenActive = cSessionBean.isUserLogToScreenActive();
            cIsPrintResultToConsoleActive = cSessionBean.isUserPrintAjaxResultToConsoleActive();
        }
    }
    

    /************************************************************************
     * print object - Accepts PrintWriter or JspWriter
     *************************************************************************/
    protected void print(Writer out, Object pObject, boolean escJS) {
        // Dispatches on the concrete writer type because PrintWriter and JspWriter each declare
        // their own print overloads; with escJS the object is first turned into a string and
        // passed through StringTool.escapeJS. The same escaped text goes to the console when
        // console echo is active.
        final String METHOD = "print(...): ";
        // PrintWriter records its own IO errors instead of throwing, so in this branch the catches
        // mainly see runtime failures such as a null pObject under escJS; these are logged on
        // channel 5 and output continues.
        if (out instanceof PrintWriter) {
            PrintWriter bOut = (PrintWriter) out;
            if (escJS) {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.print(StringTool.escapeJS(pObject.toString()));
                    bOut.print(StringTool.escapeJS(pObject.toString()));
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (Exception e) {
                    if (e instanceof java.io.IOException) {
                        Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                    } else {
                        throw new NestingRuntimeException(EXCEPTION_MSG, e);
                    }
                }
            } else {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.print(pObject);
                    bOut.print(pObject);
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (Exception e) {
                    if (e instanceof java.io.IOException) {
                        Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                    } else {
                        throw new NestingRuntimeException(EXCEPTION_MSG, e);
                    }
                }
            }
        } else if (out instanceof JspWriter) {
            JspWriter bOut = (JspWriter) out;
            if (escJS) {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.print(StringTool.escapeJS(pObject.toString()));
                    bOut.print(StringTool.escapeJS(pObject.toString()));
                } catch (IOException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                }
            } else {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.print(pObject);
                    bOut.print(pObject);
                } catch (IOException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                }
            }
        } else {
            // Any other Writer type writes nothing; the class name is logged on channel 3 so the
            // misuse is visible.
            Dbg.get().println(3, this, cExecUser, METHOD + "Cannot use '" + out.getClass().getName() + "' to print into outputStream...");
        }            
    }


    /************************************************************************
     * println object - Accepts PrintWriter or JspWriter
     *************************************************************************/
    protected void println(Writer out, Object pObject, boolean escJS) {
        // Same dispatch and error handling as print; when escaping, the newline is appended before
        // escapeJS runs, so the line break is encoded together with the text rather than written
        // raw.
        final String METHOD = "println(...): ";
        if (out instanceof PrintWriter) {
            PrintWriter bOut = (PrintWriter) out;
            if (escJS) {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.println(StringTool.escapeJS(pObject.toString()));
                    // Example: "a'b" with escJS becomes escapeJS("a'b\n"), so a JavaScript string
                    // literal built from it stays on one source line.
                    bOut.print(StringTool.escapeJS(pObject.toString() + "\n"));
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (Exception e) {
                    if (e instanceof java.io.IOException) {
                        Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                    } else {
                        throw new NestingRuntimeException(EXCEPTION_MSG, e);
                    }
                }
            } else {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.print(pObject);
                    bOut.print(pObject);
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (Exception e) {
                    if (e instanceof java.io.IOException) {
                        Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                    } else {
                        throw new NestingRuntimeException(EXCEPTION_MSG, e);
                    }
                }
            }
        } else if (out instanceof JspWriter) {
            JspWriter bOut = (JspWriter) out;
            if (escJS) {
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.println(StringTool.escapeJS(pObject.toString()));
                    bOut.print(StringTool.escapeJS(pObject.toString() + "\n"));
                } catch (IOException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                }
            } else {
                // Unescaped JspWriter output uses println, so the writer's own line separator ends
                // the line here.
                try {
                    if (cIsPrintResultToConsoleActive)
                        System.out.println(pObject);
                    bOut.println(pObject);
                } catch (IOException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                } catch (java.lang.RuntimeException e) {
                    Dbg.get().println(5, this, cExecUser, METHOD + EXCEPTION_MSG + e.getMessage());
                }
            }
        } else {
            Dbg.get().println(3, this, cExecUser, METHOD + "Cannot use '" + out.getClass().getName() + "' to print into outputStream...");
        }            
    }


    /************************************************************************
     * Interface methods
     *************************************************************************/
    public boolean hasError() {
        // Counts as an error only when the key list exists and holds at least one entry; a null
        // list and an empty list both give false.
        return (cRequestBean.getErrorKeys() != null && !cRequestBean.getErrorKeys().isEmpty());
    }


    public boolean hasWarning() {
        return (cRequestBean.getWarningKeys() != null && !cRequestBean.getWarningKeys().isEmpty());
    }

    public boolean hasInfo() {
        return (cRequestBean.getInfoKeys() != null && !cRequestBean.getInfoKeys().isEmpty());
    }


    /**
     * The plain and HTML variants differ only in the line separator, "\n" or "<br>"; all message
     * renderers expand entries through the translation tags and do not HTML-escape them.
     */
    public void renderErrorInfo(Writer out, boolean escJS) throws FdtPageRendererException {
        renderListImpl(cRequestBean.getErrorKeys(), out, false, escJS, "\n", true);
    }
    
    
    public void renderErrorInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException {
        renderListImpl(cRequestBean.getErrorKeys(), out, false, escJS, "<br>", true);
    }
    
    
    public void renderWarningInfo(Writer out, boolean escJS) throws FdtPageRendererException {
        renderListImpl(cRequestBean.getWarningKeys(), out, false, escJS, "\n", true);
    }
    
    
    public void renderWarningInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException {
        renderListImpl(cRequestBean.getWarningKeys(), out, false, escJS, "<br>", true);
    }
    
    
    public void renderLoadInfo(Writer out, boolean escJS) throws FdtPageRendererException {
        renderListImpl(cRequestBean.getInfoKeys(), out, false, escJS, "\n", true);
    }
    
    
    public void renderLoadInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException {
        renderListImpl(cRequestBean.getInfoKeys(), out, false, escJS, "<br>", true);
    }
    
    
    /**
     * Writes a request summary line first, then every debug message raw (no tag expansion), one
     * per line; a failure in the summary is wrapped and stops before the messages.
     */
    public void renderDebugInfo(Writer out, boolean escJS) throws FdtPageRendererException  {
        final String METHOD = "renderDebugInfo(..): ";
        try {
            // print RequestInfo
            println(out, renderDebugInfoForRequest(), escJS);
        } catch (Exception e) {
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
        }
        // print debug messages
        renderListImpl(cRequestBean.getDebugMsgs(), out, false, escJS, "\n", false);
    }

    /**
     * The summary is HTML-escaped here, and the debug messages are HTML-escaped inside
     * renderListImpl, so message text cannot inject markup between the "<br>" separators.
     */
    public void renderDebugInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException  {
        final String METHOD = "renderDebugInfoHTML(..): ";
        try {
            // print RequestInfo
            println(out, StringTool.escapeHTML(renderDebugInfoForRequest()), escJS);
        } catch (Exception e) {
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
        }
        // print debug messages
        renderListImpl(cRequestBean.getDebugMsgs(), out, true, escJS, "<br>", false);
    }

    /**
     * A null exception renders nothing. Otherwise it writes the HTML debug info inside a gray
     * span, then the nested trace of a wrapping FdtPageRendererException, HTML-escaped inside a
     * pre block.
     */
    public void renderExceptionTrace(Exception e, Writer out, boolean escJS) {
        if (e == null)
            return;
        // The exception is wrapped so its getNestedTrace can produce the full trace, with the
        // original message framed by dashed lines.
        FdtPageRendererException bEx = new FdtPageRendererException("NestedTrace :", e, 
                "\n---------------------------------------\n" + e.getMessage() + "\n---------------------------------------\n",
                cExecUser, null, false, false);
        try {
            println(out, "<span style=\"color: gray\"/>", escJS);
            renderDebugInfoHTML(out, escJS);
            println(out, "</span>", escJS);
            println(out, "<pre>" + StringTool.escapeHTML(bEx.getNestedTrace()) + "</pre>", escJS);
        } catch (Exception e1) {
            new FdtPageRendererException(
                    "Problems while printing to writer (should not happen)...", e1, cExecUser);
        }
    }
    
    
    /**************************************************************************
     * Misc helper methods
     **************************************************************************/
    
    private String renderDebugInfoForRequest() {
        // render debug info as string
        if (cRequestBean != null) {
            // Needs a request bean with a non-null external request, because getClass is called on
            // it; with no request bean the summary is an empty string.
            return  "RequestBean.class=" + cRequestBean.getClass().getName() +
               "\nRequestBean.locale=" + cRequestBean.getLocale() +
               "\nExternalRequest.class=" + cRequestBean.getExternalRequest().getClass().getName() +
               "\n-------------------------------------------------------------";
        } else {
            return "";
        }
    }
    
    /**
     * Shared loop behind every list renderer: each element becomes one string ending in
     * pEndOfLine, is optionally HTML-escaped and is handed to println, which adds its own line
     * ending as well. Any exception, including a null list, is wrapped in FdtPageRendererException
     * with the user id.
     */
    private void renderListImpl(List bList, Writer out, boolean escHTML, boolean escJS,
            String pEndOfLine, boolean pUseTranslationTags) 
            throws FdtPageRendererException {
        final String METHOD = "renderListImpl(..): ";
        try {
            Tags bTags = cRequestBean.getTags();
            for (int i = 0; i < bList.size(); i++) {
                String bItem = null;
                // Tag expansion is used only when the request has tags and the caller asked for
                // it; otherwise the element's toString is written as-is, so a null element fails
                // here and aborts the rest of the list.
                if (bTags != null && pUseTranslationTags) {
                    Object bElem = bList.get(i);
                    bItem = FdtRequestUtils.expandTagWithParameters(bTags, bElem) + pEndOfLine;
                } else {
                    bItem = bList.get(i).toString() + pEndOfLine;
                }
                if (escHTML) {
                    println(out, StringTool.escapeHTML(bItem), escJS);
                } else {
                    println(out, bItem, escJS);
                }
            }
        } catch (Exception e) {
            throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
        }
    }


    /**
     * Expands the template with the given parameters plus the request's tags and locale, so
     * placeholders can be filled with translated text; requires a request bean.
     */
    public String expandTemplateWithTags(String pTemplate, Object[] pParamValues, String[] pParamNames

            ) throws FdtPageRendererException {
        return FdtRequestUtils.expandTemplate(pTemplate, pParamValues, pParamNames, 
                this.cRequestBean.getTags(), this.cExecUser, this.cRequestBean.getLocale());
    }

    
    /**
     * Same as the four-argument form without extra option attributes.
     */
    public static String renderSelectOptionsHTML(String[][] pSelectOptions, String pPleaseSelectMessage, String pSelectedValue) {
        return renderSelectOptionsHTML(pSelectOptions, pPleaseSelectMessage, pSelectedValue, null);
    }

    /**
     * Each row of pSelectOptions holds the value at index 0 and the translated label at index 1,
     * and index 2 as well when an attribute template is given; rows with a null label are skipped.
     * The value matches the selected value ignoring case. Example: rows {"A","Alpha"} and
     * {"B","Beta"} with selected value "b" give Alpha unselected and Beta selected, with no
     * please-select entry.
     */
    public static String renderSelectOptionsHTML(String[][] pSelectOptions, String pPleaseSelectMessage, String pSelectedValue, String pFreeAttributeTemplate) {
        // Stays null until some option is marked selected; null therefore means nothing selected
        // so far, and it decides both the fallback option and the please-select prefix.
        Boolean isSelectedEntryUsed = null; 

        StringBuffer sb = new StringBuffer();
    
        for (int i = 0; i < pSelectOptions.length; i++) {
            String bDispLabel = pSelectOptions[i][1]; // Translated label has index 1
            if (bDispLabel != null) {
                String bValue = pSelectOptions[i][0]; // the value has index 0
                boolean selectCurrent = false;
                // Only the first matching row is marked selected; later rows with the same value
                // are written unselected.
                if (isSelectedEntryUsed == null && bValue.equalsIgnoreCase(StringTool.nullToEmpty(pSelectedValue))) {
                    selectCurrent = true;
                    isSelectedEntryUsed = Boolean.TRUE;
                }
                String bAttributes = "";
                if (pFreeAttributeTemplate != null) {
                    // The attribute template can use VALUE, LABEL and GUIVALUE; the result is
                    // placed unescaped inside the OPTION tag.
                    bAttributes = Template.expand(pFreeAttributeTemplate, 
                            new Object[] {pSelectOptions[i][0], pSelectOptions[i][1], pSelectOptions[i][2]}, 
                            new String[] {"VALUE", "LABEL", "GUIVALUE"});
                }
                sb.append("<OPTION " + bAttributes + " value=\"").append(StringTool.escapeHTML(bValue)).
                    append(selectCurrent ? "\" selected>" : "\">").append(StringTool.escapeHTML(bDispLabel)).
                    append("</OPTION>");
            }
        }   
        
        // A non-empty selected value that matches no row is still shown: for selected value "X" an
        // extra option with value and label "X" is appended and selected, so the submitted value
        // is kept.
        if (isSelectedEntryUsed == null && !"".equals(StringTool.nullToEmpty(pSelectedValue))) {
            isSelectedEntryUsed = Boolean.TRUE;
            sb.append("<OPTION value=\"").append(StringTool.escapeHTML(pSelectedValue)).append("\" selected>");
            sb.append(StringTool.escapeHTML(pSelectedValue)).append("</OPTION>");
        }
        
        String bPleaseSelectPrefix = ""; 
        // The please-select entry is added only when nothing else is selected (selected value null
        // or empty and unmatched); it has an empty value and is put in front of all other options.
        if (pPleaseSelectMessage != null && isSelectedEntryUsed == null) {
            bPleaseSelectPrefix = 
                "<OPTION value=\"\" selected>" + StringTool.escapeHTML(pPleaseSelectMessage) + "</OPTION>";
        }
        
        return bPleaseSelectPrefix + sb.toString();
    }


    /**
     * Sets the page title in one of two ways: as the "javax.portlet.title" request attribute when
     * configured, or as an inline script from FdtPageTitleHelper. A null request bean or the
     * "NoFdtPageTitleHelper" request attribute skips both.
     */
    public static void renderPageTitleHTML(FdtRequestBean pRequestBean, String pKey, Writer out) 
            throws IOException {
        if (pRequestBean == null) {
            return;
        }
        // don't set portlet title if 'NoFdtPageTitleHelper' is set as request Attribute
        if (null != FdtRequestUtils.getAttribute(pRequestBean.getExternalRequest(), "NoFdtPageTitleHelper", false)) {
            return;
        }
        Map bConfigMap = ConfigMap.get().getSubConfig("PSPortletSkinHelper");
        // Reads "setJavaxPortletTitle" from the PSPortletSkinHelper config, filtered by pKey and
        // the request's client variant.
        String bSetJavaxPortletTitle = PropertyTool.getFilteredPropertyWithDefault(bConfigMap, null, pKey, 
                "setJavaxPortletTitle", pRequestBean.getClientVariantID());
        // If portal interaction feature 'javax.portlet.title' is enabled: use FDTRequestUtils to set
        // title instead of HTML output creation of FdtPageTitleHelper
        if (bSetJavaxPortletTitle != null && BooleanTool.getBoolean(bSetJavaxPortletTitle, true)) {
            // expand all tags if not already done...
            if (pRequestBean.getTags() == null) {
                // Loads the translations first when no tags exist yet, so the "PortletTitle" +
                // pKey lookup below can find a translation.
                pRequestBean.getAllTranslations();
            }
            FdtRequestUtils.setAttribute(pRequestBean.getExternalRequest()
                    , "javax.portlet.title",
                    pRequestBean.getTranslation("PortletTitle" + pKey));
        } else {
            FdtPageTitleHelper bHelper = 
                new FdtPageTitleHelper(pRequestBean.getNamespace(), 
                    pRequestBean.getExternalRequest(), pRequestBean.getTags());
            // Only PrintWriter and JspWriter receive the script; any other writer type silently
            // gets nothing.
            if (out instanceof PrintWriter) {
                PrintWriter bOut = (PrintWriter) out;
                bOut.print("<script type=\"text/javascript\">");
                bOut.print(bHelper.createModifyPageTitleJS());
                bOut.print("</script>");
            } else if (out instanceof JspWriter) {
                JspWriter bOut = (JspWriter) out;
                bOut.print("<script type=\"text/javascript\">");
                bOut.print(bHelper.createModifyPageTitleJS());
                bOut.print("</script>");
            }
        }

    }
    
    /**
     * Passing a null channel makes the include use the configured application name as the channel.
     */
    protected void renderApplicationJavascriptIncludes(String pJavascriptBaseUrl, Writer out, boolean escJS
    ) throws FdtPageRendererException{
        // default for application (channel): routed through ConfigMap
        renderApplicationJavascriptIncludes(pJavascriptBaseUrl, null, out, escJS);
    }
    
    

    
    /**
     * Takes the include template from the "IncludeTempl" entry of the CMN/AppJS config and
     * delegates to the template-based form; if that entry is absent nothing is rendered.
     */
    protected void renderApplicationJavascriptIncludes(String pJavascriptBaseUrl, String pAppEventChannel, 
            Writer out, boolean escJS
            ) throws FdtPageRendererException{

        // Get the JS include template
        String bAppJSIncludeTempl = (String) ConfigMap.get().getSubConfig("CMN", "AppJS").get("IncludeTempl");
        renderApplicationJavascriptIncludes(bAppJSIncludeTempl, pJavascriptBaseUrl, pAppEventChannel, 
                out, escJS);
        
    }
    
    /*******************************************************************************************************************
     * Render JS include (self defined or default template)
     * 
     * @param pAppJSIncludeTempl
     * @param pJavascriptBaseUrl
     * @param pAppEventChannel
     * @param out
     * @param escJS
     * @throws FdtPageRendererException
     *******************************************************************************************************************/
    protected void renderApplicationJavascriptIncludes(String pAppJSIncludeTempl, String pJavascriptBaseUrl, String pAppEventChannel, 
            Writer out, boolean escJS
    ) throws FdtPageRendererException{

        // render only if a JS include template is given
        if (pAppJSIncludeTempl != null) {

            // The event channel falls back to the application name from ConfigMap when the caller
            // gives none.
            String bAppEventChannel = null;
            if (pAppEventChannel == null) {
                bAppEventChannel = ConfigMap.get().getApplication();
            } else {
                bAppEventChannel = pAppEventChannel;
            }

            // The locale becomes lowercase language and country joined by a dash; for example
            // language "de" with country "CH" gives "de-ch". It stays null when the request has no
            // locale.
            String bLocaleStr = null;
            Locale bLocale = cRequestBean.getLocale();
            if (null != bLocale && null != bLocale.getLanguage()) {
                bLocaleStr = bLocale.getLanguage().toLowerCase();
                if (null != bLocale.getCountry()) {
                    bLocaleStr = bLocaleStr + "-" + bLocale.getCountry().toLowerCase();
                }
            }

            // DbgSuffix, AddJSConfig, CSSImports, LogToOverlay and LogToConsole are all read from
            // CMN/AppJS filtered through the request bean.
            Map bMap = ConfigMap.get().getSubConfig("CMN", "AppJS");
            String bDbgSuffix = cRequestBean.getFilteredProperty(bMap, "DbgSuffix");
            String bAddJSConfig = cRequestBean.getFilteredProperty(bMap, "AddJSConfig");
            if (bAddJSConfig != null) {
                // AddJSConfig and CSSImports are templates too; they are expanded here with
                // APPLICATION, BASE_URL, LOCALE and DBG_SUFFIX before being inserted into the main
                // template.
                bAddJSConfig = Template.expand(bAddJSConfig, 
                        new Object[] {bAppEventChannel, pJavascriptBaseUrl, bLocaleStr, bDbgSuffix}, 
                        new String[] {"APPLICATION", "BASE_URL", "LOCALE", "DBG_SUFFIX"});
            }
            String bCSSImports = cRequestBean.getFilteredProperty(bMap, "CSSImports");
            if (bCSSImports != null) {
                bCSSImports = Template.expand(bCSSImports, 
                        new Object[] {bAppEventChannel, pJavascriptBaseUrl, bLocaleStr, bDbgSuffix}, 
                        new String[] {"APPLICATION", "BASE_URL", "LOCALE", "DBG_SUFFIX"});
            }
            
            //create replacement JS for classes
            StringBuffer bJsClassReplacements = createReplacementString(
                    ConfigMap.get().getSubConfig("CMN", "jsClasses"));

            //create replacement JS for strings
            StringBuffer bJsStringReplacements = createReplacementString(
                    ConfigMap.get().getSubConfig("CMN", "jsStrings"));

            // The names and values arrays are matched by position, so an entry added to one must
            // be added at the same index in the other.
            String[] bParamNames = {"APPLICATION",
                    "BASE_URL",
                    "LOCALE",
                    "CSS_IMPORTS",
                    "ADDITIONAL_JS_CONFIG",
                    "JS_CLASS_REPLACEMENTS",
                    "JS_STRING_REPLACEMENTS",
                    "DBG_SUFFIX",
                    "LOG_TO_OVERLAY",
                    "LOG_TO_CONSOLE"};
            Object[] bParamValues = {bAppEventChannel,
                    pJavascriptBaseUrl,
                    bLocaleStr,
                    bCSSImports,
                    bAddJSConfig,
                    bJsClassReplacements.toString(),
                    bJsStringReplacements.toString(),
                    bDbgSuffix,
                    cRequestBean.getFilteredProperty(bMap, "LogToOverlay"),
                    cRequestBean.getFilteredProperty(bMap, "LogToConsole")};
    
            
            // The whole expanded include block is written with one println, JS-escaped if escJS is
            // set.
            println(out, Template.expand(pAppJSIncludeTempl, bParamValues, bParamNames), escJS);
        }

    }

    /**
     * Builds a JS map body from all "replacement.*" entries of the given map.
     *
     * @param pMap config map with replacement entries
     * @return comma separated 'key':'value' pairs
     */
    public StringBuffer createReplacementString(Map pMap) {
        // create JS-Map for object types
        Iterator<String> bIter = pMap.keySet().iterator();
        // Considers only keys starting with "replacement."; the prefix is removed in the output. A
        // key containing "@" is used only when it ends with the request's client variant, and that
        // suffix plus one character is cut off. Example: with variant "V1", "replacement.Foo@V1" =
        // "x" yields 'Foo':'x', while "replacement.Foo@V2" is skipped.
        StringBuffer tmpBuf = new StringBuffer(512);
        boolean needComma = false;

        String bClientVariantID = cRequestBean.getClientVariantID();

        while (bIter.hasNext()) {
            String tmpKey = bIter.next();
            String effKey = tmpKey;
            if (tmpKey.startsWith("replacement.")) {
                if (tmpKey.contains("@")) {
                    // With no client variant every key containing "@" is skipped, so only the
                    // plain keys remain.
                    if (bClientVariantID==null || !tmpKey.endsWith(bClientVariantID)) {
                        continue;
                    }else {
                        effKey = effKey.substring(0, effKey.length() - bClientVariantID.length() - 1);
                    }
                }
                // The comma goes before every pair except the first, giving a list with no
                // trailing comma that can sit inside a JavaScript object literal.
                if (needComma) {
                    tmpBuf.append(",\n");
                } else { 
                    needComma=true;
                }
                // Keys and values are inserted between single quotes without escaping.
                tmpBuf.append("'"+ effKey.substring("replacement.".length()) +"':'"+ pMap.get(tmpKey) + "'");
            }
        }
        return tmpBuf;
    }

    
    public String getImageBaseUrl() {
        return cImgBaseUrl;
    }

    public void setImageBaseUrl(String imgBaseUrl) {
        cImgBaseUrl = imgBaseUrl;
    }
    
    /**
     * Without a request bean, logs on channel 3 and returns a new empty Tags instance rather than
     * null, so callers can still look up tags.
     */
    public Tags getTags() {
        final String METHOD = "getTags(): "; 
        if (cRequestBean == null) {
            Dbg.get().println(3, this, cExecUser, METHOD + "RequestBean is null...");
            try {
                return new Tags(null, null, null, null, null, false, false, false);
            } catch (Exception e) {
                // Failure to build the empty Tags instance is rethrown unchecked, carrying the
                // user id.
                throw new NestingRuntimeException(METHOD + "Could not create empty Tags instance...", e, null,
                        cExecUser, null, false, true);
            }
        } else {
            return cRequestBean.getTags();
        }
    }
    
    
    /**
     * Unlike getTags, a missing request bean gives a null locale after the log line, so callers
     * must handle null.
     */
    public Locale getLocale() {
        final String METHOD = "getLocale(): "; 
        if (cRequestBean == null) {
            Dbg.get().println(3, this, cExecUser, METHOD + "RequestBean is null...");
        }
        return cRequestBean == null ? null : cRequestBean.getLocale();
    }
    
}
