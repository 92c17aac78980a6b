package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.basic.MarkupTransformerSingleton;
import com.jalnenor.ecim.foundation.web.basic.ParameterizedText;
import com.jalnenor.ecim.foundation.web.basic.TemplateElementRequestWeb;

import java.io.IOException;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.jsp.JspWriter;

/**
 * Base implementation of a RequestBean helper that knows how to place the results into an (X)HTML page by using a Writer.
 * 
 */
public abstract class FdtPageRendererWriterImpl implements FdtPageRendererWriter {

	////////////////////
	// CONSTANTS
	////////////////////
	protected static final String EXCEPTION_MSG = "Cannot print into Writer, maybe Browser changed the page... ";
	public static final String IS_APP_JS_INCLUDE_NEEDED = "isAppJsIncludeNeeded";
	public static final String LOAD_JSLIB_CHECK_JS = "if(typeof loaded_BayerBBSFDTUtil=='undefined'||typeof loaded_BayerBBSFLRUtil=='undefined'){alert('loading JSLibs...');}";
	///////////////////
	// ATTRIBUTES
	///////////////////
	
	/** Wrapper reference */
	protected FdtSessionBean cSessionBean = null;
	/** Wrapper reference */
	protected FdtRequestBean cRequestBean = null;
	/** Buffered execUserID */  
	protected String cExecUser = null; 
	/** Buffered namespace */  
	protected String cNamespace = null; 
	/** Buffered base-URL to load images from (of the stand-alone HTML pages) */
	protected String cImgBaseUrl = null;

	/** Debug flag */
	protected int cDbg0 = 5;
	/** Debug flag */
	protected int cDbg1 = 5;
	/** Debug flag */
	protected int cDbg2 = 5;
	/** Optimization helper for NO dbg 1 */
	protected boolean cIsDbg1Active = false;
	/** Optimization helper for NO dbg 2 */
	protected boolean cIsDbg2Active = false;
	/** Controlled by the SessionBean */
	protected boolean cIsUserLogToScreenActive = false;
	/** Controlled by the SessionBean */
	protected boolean cIsPrintResultToConsoleActive = false;
	
	///////////////////
	// Initialization
	///////////////////

	/**
	 * Initialization
	 * @param pSessionBean Current session bean
	 * @param pRequestBean Current request bean
	 */
	@Override
	public void init(FdtSessionBean pSessionBean, FdtRequestBean pRequestBean) 
	{
		cDbg0 = FdtApplLogChannels.APPL_DBG0;
		cDbg1 = FdtApplLogChannels.APPL_DBG1;
		cDbg2 = FdtApplLogChannels.APPL_DBG2;
		cIsDbg1Active = Dbg.get().isLogicalChannelActive(cDbg1);
		cIsDbg2Active = Dbg.get().isLogicalChannelActive(cDbg2);
		
		cSessionBean = pSessionBean;
		cRequestBean = pRequestBean;
		if (cRequestBean != null)
		{
			cExecUser = cRequestBean.getExecUserID();
			cNamespace = cRequestBean.getNamespace();
			if (cRequestBean.getExternalRequest() != null)
				cImgBaseUrl = FdtRequestUtils.getContextPath(cRequestBean.getExternalRequest());
		}
		if (cSessionBean != null)
		{ 
			cIsUserLogToScreenActive = cSessionBean.isUserLogToScreenActive();
			cIsPrintResultToConsoleActive = cSessionBean.isUserPrintAjaxResultToConsoleActive();
		}
	}
	
	///////////////////
	// Layout
	///////////////////

	/**
	 * Prints Strings into the output stream.
	 * @param pObject Object to print
	 * @param escJS if true, JavaScript should be quoted
	 */
	protected void print(Writer out,Object pObject, boolean escJS)
	{
		try {
			if (out instanceof PipedWriter) {
				PipedWriter bOut = (PipedWriter) out;
				if (escJS) {
					consolePrint(pObject, escJS);
					bOut.write(StringTool.escapeJS(pObject.toString()));
				} else {
					consolePrint(pObject, escJS);
					bOut.write(StringTool.toString(pObject));
				}
			} else if (out instanceof PrintWriter) {
				PrintWriter bOut = (PrintWriter) out;
				if (escJS) {
					consolePrint(pObject, escJS);
					bOut.print(StringTool.escapeJS(pObject.toString()));
				} else {
					consolePrint(pObject, escJS);
					bOut.print(pObject);
				}
			} else if (out instanceof JspWriter) {
				JspWriter bOut = (JspWriter) out;
				if (escJS) {
					consolePrint(pObject, escJS);
					bOut.print(StringTool.escapeJS(pObject.toString()));
				} else {
					consolePrint(pObject, escJS);
					bOut.print(pObject);
				}
			} else {
				Dbg.get().println(3, this, cExecUser, "Cannot use '" + out.getClass().getName() + "' to print into outputStream...");
			}
		}
		catch (Exception e) {
			FdtPageRendererException.handlingCompleted(EXCEPTION_MSG, e, cExecUser, true, true);
		}
	}
	
	/**
	 * Prints Strings into the output stream, followed by a newline.
	 * @param pObject Object to print
	 * @param escJS if true, JavaScript should be quoted
	 */
	protected void println(Writer out,Object pObject, boolean escJS)
	{
		try 
		{
			if (out instanceof PipedWriter) {
				PipedWriter bOut = (PipedWriter) out;
				if (escJS) {
					consolePrintln(pObject, escJS);
					bOut.write(StringTool.escapeJS(pObject.toString() + "\n"));
				} else {
					consolePrintln(pObject, escJS);
					bOut.write(StringTool.toString(pObject) + "\n");
				}
			} else if (out instanceof PrintWriter) {
				PrintWriter bOut = (PrintWriter) out;
				if (escJS) {
					consolePrintln(pObject, escJS);
					bOut.print(StringTool.escapeJS(pObject.toString() + "\n"));
				} else {
					consolePrintln(pObject, escJS);
					bOut.print(pObject);
				}
			} else if (out instanceof JspWriter) {
				JspWriter bOut = (JspWriter) out;
				if (escJS) {
					consolePrintln(pObject, escJS);
					bOut.print(StringTool.escapeJS(pObject.toString() + "\n"));
				} else {
					consolePrintln(pObject, escJS);
					bOut.println(pObject);
				}
			} else {
				Dbg.get().println(3, this, cExecUser, "Cannot use '" + out.getClass().getName() + "' to print into outputStream...");
			}
		}
		catch (Exception e) 
		{
			FdtPageRendererException.handlingCompleted(EXCEPTION_MSG, e, cExecUser, true, true);
		}
	}

	/**
	 * Prints Strings into console, followed by a newline.
	 * @param pObject Object to print
	 * @param escJS if true, JavaScript should be quoted
	 */
	private void consolePrintln(Object pObject, boolean escJS) {
		if (cIsPrintResultToConsoleActive) {
			if (escJS) System.out.println(StringTool.escapeJS(pObject.toString()));
			else System.out.println(pObject);
		}
	}
	
	/**
	 * Prints Strings into console.
	 * @param pObject Object to print
	 * @param escJS if true, JavaScript should be quoted
	 */
	private void consolePrint(Object pObject, boolean escJS) {
		if (cIsPrintResultToConsoleActive) {
			if (escJS) System.out.print(StringTool.escapeJS(pObject.toString()));
			else System.out.print(pObject);
		}
	}
	
	///////////////////
	// Redirect to RequestBean
	///////////////////

	/** @return true if the RequestBean holds error keys */
	public boolean hasError()
	{
		return cRequestBean.getErrorKeys() != null && !cRequestBean.getErrorKeys().isEmpty();
	}
	/** @return true if the RequestBean holds warning keys */
	public boolean hasWarning()
	{
		return cRequestBean.getWarningKeys() != null && !cRequestBean.getWarningKeys().isEmpty();
	}
	/** @return true if the RequestBean holds info keys */
	public boolean hasInfo()
	{
		return cRequestBean.getInfoKeys() != null && !cRequestBean.getInfoKeys().isEmpty();
	}

	/** Renders the error keys as text lines. */
	public void renderErrorInfo(Writer out, boolean escJS) throws FdtPageRendererException
	{
		renderListImpl(cRequestBean.getErrorKeys(), out, false, escJS, "\n", true);
	}
	/** Renders the error keys as HTML lines. */
	public void renderErrorInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException
	{
		renderListImpl(cRequestBean.getErrorKeys(), out, false, escJS, "<br>", true);
	}
	/** Renders the warning keys as text lines. */
	public void renderWarningInfo(Writer out, boolean escJS) throws FdtPageRendererException
	{
		renderListImpl(cRequestBean.getWarningKeys(), out, false, escJS, "\n", true);
	}
	/** Renders the warning keys as HTML lines. */
	public void renderWarningInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException
	{
		renderListImpl(cRequestBean.getWarningKeys(), out, false, escJS, "<br>", true);
	}
	/** Renders the info keys as text lines. */
	public void renderLoadInfo(Writer out, boolean escJS) throws FdtPageRendererException
	{
		renderListImpl(cRequestBean.getInfoKeys(), out, false, escJS, "\n", true);
	}
	/** Renders the info keys as HTML lines. */
	public void renderLoadInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException
	{
		renderListImpl(cRequestBean.getInfoKeys(), out, false, escJS, "<br>", true);
	}
	
	/** Renders request debug info and the debug messages as text. */
	public void renderDebugInfo(Writer out, boolean escJS) throws FdtPageRendererException
	{
		try { println(out, renderDebugInfoForRequest(), escJS); }
		catch (Exception e) { throw new FdtPageRendererException("Problems while rendering debug info...", e, cExecUser); }

		// Then render the debugMsgs...
		renderListImpl(cRequestBean.getDebugMsgs(), out, false, escJS, "\n", false);
	}
	
	/** Renders request debug info and the debug messages as HTML. */
	public void renderDebugInfoHTML(Writer out, boolean escJS) throws FdtPageRendererException
	{
		try { println(out, StringTool.escapeHTML(renderDebugInfoForRequest()), escJS); }
		catch (Exception e) { throw new FdtPageRendererException("Problems while rendering page...", e, cExecUser); }

		// Then render the debugMsgs...
		renderListImpl(cRequestBean.getDebugMsgs(), out, true, escJS, "<br>", false);
	}
	
	/**
	 * Render the debug info and the Exception trace into the Writer.
	 * @param e exception to render (may be null).
	 * @param out Writer to write to
	 * @param escJS if true, JS quoting has to be done
	 */
	public void renderExceptionTrace(Exception e, Writer out, boolean escJS)
	{
		if (e == null) return;
		FdtPageRendererException bEx = new FdtPageRendererException("NestedTrace :", e, "\n---------------------------------------\n" + e.getMessage() + "\n---------------------------------------\n", cExecUser, null, false, false);
		try 
		{
			// Render in gray in order to highlight visually the debugInfo...
			println(out, "<span style=\"color: gray\"/>", escJS);
			renderDebugInfoHTML(out, escJS);
			println(out, "</span>", escJS);
			println(out, "<pre>" + StringTool.escapeHTML(bEx.getNestedTrace()) + "</pre>", escJS);
		}
		catch (Exception e1) 
		{ FdtPageRendererException.handlingCompleted("Problems while printing to writer (should not happen)...", e1, cExecUser); }
	}

	///////////////////
	// Utility Methods
	///////////////////

	/**
	 *	Returns part of the ReqestBean's info...
	 * @return the requestBeans info as String
	 */
	private String renderDebugInfoForRequest()
	{
		if (cRequestBean != null)
			return	"RequestBean.class=" + cRequestBean.getClass().getName() + "\n" +
					"RequestBean.locale=" + cRequestBean.getLocale() + "\n" +
					"ExternalRequest.class=" + cRequestBean.getExternalRequest().getClass().getName() + "\n" +
					"-------------------------------------------------------------";
		else
			return "";
	}
	
	/**
	 * Render some list of messages (tag expanded) into the given Writer.
	 * ParameterizedText objects are resolved via the Tags if available, otherwise transformed directly.
	 * Other objects are expanded by {@link FdtRequestUtils#expandTagWithParameters(Tags, Object)}
	 * @param pList List to render
	 * @param out Writer to write to
	 * @param escHTML if true, HTML escaping has to be done
	 * @param escJS if true, JS quoting has to be done
	 * @param pEndOfLine Specify the end Of Line tag (\n for text and <br> for HTML)
	 * @param pUseTranslationTags if true, the RequestBeans Tags are used to resolve translation strings
	 * @throws FdtPageRendererException FdtPageRendererException 
	 */
	private void renderListImpl(
		List pList, Writer out, boolean escHTML, boolean escJS,
		String pEndOfLine, boolean pUseTranslationTags)
	throws FdtPageRendererException 
	{
		Tags bTags = pUseTranslationTags ? cRequestBean.getTags() : null;

		// Lazy value for the TER
		TemplateElementRequestWeb bTER = null;
		for(Iterator iter = pList.iterator();iter.hasNext();)
		{
			String bText;
			Object listItem = iter.next();
			if (listItem instanceof ParameterizedText) {
				if (bTER == null && bTags != null) {
					bTER = TemplateElementRequestWeb.newInstance(bTags, cExecUser, getLocale());
				}
				if (bTER != null) {
					try {
						bText = ((ParameterizedText)listItem).getSafeValue(bTER, cExecUser, getLocale());
					}
					catch (Exception e) {
						throw new FdtPageRendererException("Could not get 'SafeValue'", e, cExecUser);
					}
				} else {
					bText = ((ParameterizedText)listItem).getTransformedValue(MarkupTransformerSingleton.TrafoMode.TRAFO_FORMATTEDTEXT);
				}
			} else {
				bText = FdtRequestUtils.expandTagWithParameters(bTags, listItem);
			}
			bText += pEndOfLine;
			if (escHTML)
	  			println(out, StringTool.escapeHTML(bText), escJS);
			else
  				println(out, bText, escJS);
		}
	}

	/** Template for nested exception handling... */
	public final void renderNestedTraceHTML(Exception e, boolean pWithDebugInfo, Writer out, boolean escJS)
	{
		FdtPageRendererException bEx = new FdtPageRendererException("Problems while rendering page...", e, cExecUser);
		try
		{
			println(out, "<PRE>", escJS);
			println(out, StringTool.escapeHTML(bEx.getNestedTrace()), escJS);
			println(out, "</PRE>", escJS);
			if (pWithDebugInfo)
			{
				// Render in gray in order to highlight visually the debugInfo...
				println(out, "<span style=\"color: gray\"/>", escJS);
				renderDebugInfoHTML(out, escJS);
				println(out, "</span>", escJS);
			}
		}
		catch (Exception e1) 
		{ FdtPageRendererException.handlingCompleted("(NOT THROWN) Could not write to OutputStream...", e1, cExecUser); }
	}

	/**
	 * This method just wraps the call {@link FdtRequestUtils#expandTemplate(String, Object[], String[], Tags, String, Locale)}.
	 * @param pTemplate Template to expand
	 * @param pParamValues Parameter values
	 * @param pParamNames Parameter names
	 * @return the expanded Template
	 * @throws FdtPageRendererException FdtPageRendererException
	 */
	@Override
	public String expandTemplateWithTags(String pTemplate, Object[] pParamValues, String[] pParamNames) throws FdtPageRendererException
	{
		return FdtRequestUtils.expandTemplate(pTemplate, pParamValues, pParamNames,
			cRequestBean.getTags(), cExecUser, cRequestBean.getLocale());
	}

	/**
	 * <p>This helper renders the given array of select options as Html code.
	 * I.e. <OPTION value="weekly" selected>weekly</OPTION></p>
	 * <p>The String[] in the array keeps three values: value, label and GUI attribute value to be open to use any kind of vlaue up to the application.</p>
	 * @param pSelectOptions Option array
	 * @param pPleaseSelectMessage Please select message (= null -> no such msg)
	 * @param pSelectedValue Current value which should be preselected 
	 * @return the rendered Html code
	 */
	public static String renderSelectOptionsHTML(String[][] pSelectOptions, String pPleaseSelectMessage, String pSelectedValue)
	{
		return renderSelectOptionsHTML(pSelectOptions, pPleaseSelectMessage, pSelectedValue, null);
	}
	
	/**
	 * <p>This helper renders the given array of select options as Html code.
	 * I.e. <OPTION value="weekly" selected>weekly</OPTION></p>
	 * <p>The String[] in the array keeps three values: value, label and GUI attribute value to be open to use any kind of vlaue up to the application.</p>
	 * @param pSelectOptions Option array
	 * @param pPleaseSelectMessage Please select message (= null -> no such msg)
	 * @param pSelectedValue Current value which should be preselected 
	 * @param pFreeAttributeTemplate Up to three values may be shown: {VALUE}, {LABEL}, and {GUIVALUE}
	 * @return the rendered Html code
	 */
	public static String renderSelectOptionsHTML(String[][] pSelectOptions, String pPleaseSelectMessage, String pSelectedValue, String pFreeAttributeTemplate)
	{
		Boolean isSelectedEntryUsed = null;
		StringBuilder sb = new StringBuilder();
		for (int bIdx = 0; bIdx < pSelectOptions.length; bIdx++) 
		{
			String bDispLabel = pSelectOptions[bIdx][1];
			if (bDispLabel != null)
			{
				String bValue = pSelectOptions[bIdx][0];
				boolean selectCurrent = false;
				if (isSelectedEntryUsed == null && bValue.equalsIgnoreCase(StringTool.nullToEmpty(pSelectedValue)))
				{
					selectCurrent = true;
					// Remember we have already used
					isSelectedEntryUsed = Boolean.TRUE;
				}
				String bAttributes = "";
				if (pFreeAttributeTemplate != null)
				{
					bAttributes = Template.expand(pFreeAttributeTemplate, 
						new Object[] {pSelectOptions[bIdx][0], pSelectOptions[bIdx][1], pSelectOptions[bIdx][2]},
						new String[] {"VALUE", "LABEL", "GUIVALUE"});
				}
				// build up <OPTION> values
				sb.append("<OPTION " + bAttributes + " value=\"")
					.append(StringTool.escapeHTML(bValue))
					.append(selectCurrent ? "\" selected>" : "\">")
					.append(StringTool.escapeHTML(bDispLabel))
					.append("</OPTION>");
			}
		}

		// Now check if we should also add the pSelectOption (just to make sure this option is always part of the optionList...)
		if (isSelectedEntryUsed == null && !"".equals(StringTool.nullToEmpty(pSelectedValue)))
		{
			isSelectedEntryUsed = Boolean.TRUE;
			// Create the entry with no GUI-value
			sb.append("<OPTION value=\"").append(StringTool.escapeHTML(pSelectedValue)).append("\"selected>");
			sb.append(StringTool.escapeHTML(pSelectedValue)).append("</OPTION>");
		}

		// At the top we add the pPleaseSelectMessage
		String bPleaseSelectPrefix = "";
		if (pPleaseSelectMessage != null && isSelectedEntryUsed == null) {
			bPleaseSelectPrefix = "<OPTION value=\"\" selected>" + 
				StringTool.escapeHTML(pPleaseSelectMessage) + "</OPTION>";
		}
		
		return bPleaseSelectPrefix + sb.toString();
	}
	
	/**
	 * <p>Renders the portlet title: depending on the configuration either the
	 * javax.portlet.title request attribute is set, or a JavaScript snippet modifying
	 * the page title is written into the page.</p>
	 * @param pRequestBean for ClientVariant-based property resolution
	 * @param pKey Key used for the configuration lookup and the title translation
	 * @param out PageWriter
	 * @throws IOException IOException
	 */
	public static void renderPageTitleHTML(FdtRequestBean pRequestBean, String pKey, Writer out) throws IOException
	{
		if (pRequestBean == null) return;
		
		// Allow to switch off the pageTitle renderer also without configuration.
		if (FdtRequestUtils.getAttribute(pRequestBean.getExternalRequest(), "NoFdtPageTitleHelper", false) != null)
			return;
			
		// Configurable variant to change the javax.portlet.title instead of inserting the page title JS.
		Properties bConfigMap = ConfigMap.get().getSubCfg("PSPortletSkinHelper");
		String bSetJavaxPortletTitle = PropertyTool.getFilteredPropertyWithDefault(
			bConfigMap, null, pKey, "setJavaxPortletTitle", pRequestBean.getClientVariantID());
		if (bSetJavaxPortletTitle != null && BooleanTool.getBoolean(bSetJavaxPortletTitle, true))
		{
			// Special handling for the setJavaxParam mode.
			// Translations may not be loaded up to this point, so load them first...
			if (pRequestBean.getTags() == null)
				pRequestBean.getAllTranslations();
			FdtRequestUtils.setAttribute(pRequestBean.getExternalRequest(), "javax.portlet.title",
				pRequestBean.getTranslation("PortletTitle" + pKey));
		}
		else
		{
			// Write the JS which modifies the page title
			FdtPageTitleHelper bHelper = new FdtPageTitleHelper(
				pRequestBean.getNamespace(), pRequestBean.getExternalRequest(), pRequestBean.getTags());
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
	 * Write out the javascript code containing the application include template,
	 * expanded with the configuration information for the JS code (CMN AppJS configuration).
	 *
	 * @param pJavascriptBaseUrl java-script
	 * @param out output stream to write
	 */
	protected void renderApplicationJavascriptIncludes(String pJavascriptBaseUrl, Writer out, boolean escJS)
	{ 
		renderApplicationJavascriptIncludes(pJavascriptBaseUrl, null, out, escJS);
	}
	
	/**
	 * @see #renderApplicationJavascriptIncludes(String, Writer, boolean)
	 * @param pAppEventChannel Event channel (may be null, if the application-channel should be used)
	 */
	protected void renderApplicationJavascriptIncludes(String pJavascriptBaseUrl, String pAppEventChannel, Writer out, boolean escJS)
	{ 
		String bAppJSIncludeTempl = (String) ConfigMap.get().getSubConfig("CMN", "AppJS").get(
			"IncludeTempl");
		renderApplicationJavascriptIncludes(bAppJSIncludeTempl, pJavascriptBaseUrl, pAppEventChannel, out, escJS);
	}

	/**
	 * @see #renderApplicationJavascriptIncludes(String, Writer, boolean)
	 * @param pAppJSIncludeTempl JS template
	 * @param pJavascriptBaseUrl JS load path
	 * @param pAppEventChannel Event channel (may be null, if the application-channel should be used)
	 * @param out output stream to write
	 */
	protected void renderApplicationJavascriptIncludes(String pAppJSIncludeTempl, String pJavascriptBaseUrl, String pAppEventChannel, Writer out, boolean escJS)
	{ 
		if(pAppJSIncludeTempl!=null)
		{
			String bAppEventChannel;
			if (pAppEventChannel == null)
				bAppEventChannel = ConfigMap.get().getApplication();
			else
				bAppEventChannel = pAppEventChannel;
			String bLocaleStr = null;
			Locale bLocale = cRequestBean.getLocale();
			if(null != bLocale && null != bLocale.getLanguage()) {
				bLocaleStr = bLocale.getLanguage().toLowerCase();
				if(null != bLocale.getCountry() && bLocale.getCountry().length() > 0) {
					bLocaleStr += "-" + bLocale.getCountry().toLowerCase();
				}
			}
			Properties bMap = ConfigMap.get().getSubCfg("CMN", "AppJS");
			String bDbgSuffix = cRequestBean.getFilteredProperty(bMap, "DbgSuffix");
			String bAddJSConfig = cRequestBean.getFilteredProperty(bMap, "AddJSConfig");
			if(bAddJSConfig != null) {
				bAddJSConfig = Template.expand(bAddJSConfig, 
					new Object[] { bAppEventChannel, pJavascriptBaseUrl, bLocaleStr, bDbgSuffix},
					new String[] { "APPLICATION",    "BASE_URL",         "LOCALE",    "DBG_SUFFIX"     }
				);
			}
			String bCSSImports = cRequestBean.getFilteredProperty(bMap, "CSSImports");
			if(bCSSImports != null) {
				bCSSImports = Template.expand(bCSSImports, 
					new Object[] { bAppEventChannel, pJavascriptBaseUrl, bLocaleStr, bDbgSuffix},
					new String[] { "APPLICATION",    "BASE_URL",         "LOCALE",    "DBG_SUFFIX"     }
				);
			}
			StringBuffer bJsClassReplacements = createReplacementString(ConfigMap.get().getSubCfg("CMN", "jsClasses"));
			StringBuffer bJsStringReplacements = createReplacementString(ConfigMap.get().getSubCfg("CMN", "jsStrings"));
			String[] bParamNames = new String[] {"APPLICATION", "BASE_URL", "LOCALE", "CSS_IMPORTS", "ADDITIONAL_JS_CONFIG", "JS_CLASS_REPLACEMENTS", "JS_STRING_REPLACEMENTS", "DBG_SUFFIX", "LOG_TO_OVERLAY", "LOG_TO_CONSOLE"};
			Object[] bParamValues = new Object[] { bAppEventChannel, pJavascriptBaseUrl, bLocaleStr, bCSSImports, bAddJSConfig, bJsClassReplacements.toString(), bJsStringReplacements.toString(), bDbgSuffix, 
					cRequestBean.getFilteredProperty(bMap, "LogToOverlay"), cRequestBean.getFilteredProperty(bMap, "LogToConsole")};
			println(out, Template.expand(pAppJSIncludeTempl, bParamValues, bParamNames), escJS);
		}
	}

	/**
	 * Creates a string of replacement entries for the CMN_AppJS_jsClass/jsString Properties.
	 * @param pCfg Properties in {@link ConfigMap} format, from which only 'replacement.'-entries are considered.
	 * @return Formatted string list
	 */
	public StringBuffer createReplacementString(Properties pCfg)
	{
		// Build effective replacements:
		// Iterate over all properties and always put non-@ property into effective replacement map;
		// for @-properties, check whether the property's client variant is *current*;
		// in that case overwrite effective replacement map's entry if present.
		String bClientVariantID = cRequestBean.getClientVariantID();
		// Collect effective replacement map for Ajax:
		Map<String, String> bEffectiveRepl = new HashMap<String, String>(pCfg.size());
		for(String bKey: pCfg.stringPropertyNames()) {
			if(bKey.startsWith("replacement.")) {
				boolean bOverwrite = false;
				String bEffKey = bKey; // put directly if no @
				if(bKey.contains("@")) { // specialization present...
					// check whether the client-variant is active; if so, strip client-variant suffix from key
					if(null != bClientVariantID && bKey.endsWith("@" + bClientVariantID)) { // active
						// overwrite/replacement allowed
						// strip off client-variant before putting
						bEffKey = bKey.substring(0, bKey.length() - bClientVariantID.length() - 1);
						bOverwrite = true;
					} else { // inactive - skip this key
						continue;
					}
				}
				// now have nice de-composed key to be used in effective replacement map;
				// strip leading token
				bEffKey = bEffKey.substring("replacement.".length());
				if(bOverwrite || !(bEffectiveRepl.containsKey(bEffKey))) {
					// put into effective replacement map
					bEffectiveRepl.put(bEffKey, pCfg.getProperty(bKey));
				}
			}
		}
		StringBuffer result = new StringBuffer(512);
		for(Map.Entry<String, String> bEntry: bEffectiveRepl.entrySet()) {
			if(0 < result.length()) {
				result.append(",\n");
			}
			result.append("'").append(bEntry.getKey()).append("':'").append(bEntry.getValue()).append("'");
		}
		return result;
	}

	////////////////////
	// BEAN Getter/Setter
	///////////////////

	/** @return base-URL for images */
	public String getImageBaseUrl()
	{
		return cImgBaseUrl;
	}
	
	/** @param imgBaseUrl base-URL for images */
	public void setImageBaseUrl(String imgBaseUrl)
	{
		cImgBaseUrl = imgBaseUrl;
	}

	// Wrapper methods for some common RequestBean methods

	/** This is the low-level tags instance of the requestBean.
	 * This method wraps {@link FdtRequestBean#getTags()}; without a requestBean an empty Tags instance is returned.
	 * @return the Tags
	 */
	@Override
	public Tags getTags()
	{ 
		if (cRequestBean == null) {
			Dbg.get().println(3, this, cExecUser, "RequestBean is null...");
			try {
				return new Tags(null, null, null, null, null, false, false, false);
			} catch(Exception e) {
				throw new NestingRuntimeException("Could not create empty Tags instance...", e, null, cExecUser, null, false, true);
			}
		}
		return cRequestBean.getTags();
	}
	
	/** Wrapper method for {@link FdtRequestBean#getLocale()}, which could be used for
	 * getting Locale-dependent strings which may be used for generated JavaScript.
	 * Please avoid using this method for normal translations (such that should come from getTags().getTranslation()).
	 * @return the Locale.
	 */
	@Override
	public Locale getLocale()
	{
		// Prevent NullPointerExceptions in a more graceful way...
		if (cRequestBean == null) {
			Dbg.get().println(3, this, cExecUser, "RequestBean is null...");
		}
		return cRequestBean == null ? null : cRequestBean.getLocale();
	}
	
	/**
	 * Profiling using a timestamp
	 * @param pComment comment who wants to capture the timestamp
	 */
	@Override
	public void addProfilingTimestamp(String pComment)
	{
		if (null != cRequestBean)
			cRequestBean.addProfilingTimestamp(pComment);
	}

}
