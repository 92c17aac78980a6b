/*
 * Renders a support console inside a portlet, either by including a JSP or by running a page
 * renderer class named after a "CLASS:" prefix. View and edit modes first store context values
 * (namespace, client variant, API name, image and Ajax base URLs) as request attributes, which the
 * later steps read back. In view mode a JavaScript function writes the wanted page into a hidden
 * form field and posts the form to the action URL. processAction copies every action parameter
 * into the render parameters, and getJspToUse reads the selection in the render that follows. A
 * FROM_MNGR flag is kept in the portlet session so it holds across requests.
 */
package com.jalnenor.ecim.foundation.web.portalserver.portlet.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtDefaultOpenHelpWindowPageRendererHTML;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriter;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleRequestBean;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleStartPageRendererHTML;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.RenderMode;

public class PSSupportConsolePortlet extends GenericPortlet {

	// --------------------------------- some static internal constant variables
	@SuppressWarnings("unused")
	protected static final Object LOGCLASS = PSSupportConsolePortlet.class;
	@SuppressWarnings("unused")
	protected static final String LOGPREFIX = "PSSupportConsolePortlet.";

	// --------------------------------- some static public constant variables
	public static final String VIEW_PAGE   = "CLASS:FdtSC_StartPageHTML";
	/**
	 * These JSP names are relative: getJspFilePath puts them under JSP_FOLDER plus a markup folder
	 * and appends ".jsp".
	 */
	public static final String ERROR_PAGE  = "testPS/FoundationSupportConsoleError";
	public static final String EDIT_PAGE   = "testPS/FoundationSupportConsoleEdit";
	public static final String HELP_PAGE   = "testPS/FoundationSupportConsoleHelp";
	public static final String CONFIG_PAGE = "testPS/FoundationSupportConsoleConfig";
	/**
	 * Must match the "document.forms.supportform" reference in the script built by
	 * getSupportConsoleJSFunctions, or the submit call finds no form.
	 */
	public static final String FORM_NAME   = "supportform";
	public static final String IMG_FOLDER  = "/resources/img/"; //$NON-NLS-1$

	public static final String JSP_FOLDER  = "/portlet_supportconsole/jsp/"; //$NON-NLS-1$

	/**
	 * doView casts the bean obtained through this class name to FdtSupportConsoleRequestBean, so
	 * the two must stay consistent.
	 */
	protected static final Class REQUEST_BEAN_CLASS = FdtSupportConsoleRequestBean.class;
	protected static final Class SESSION_BEAN_CLASS = FdtSessionBean.class;
	
	// ---------------------------------- some instance variables
	protected String PORTLET_API = "JSR168";

	// ---------------------------------- various static functions

	public static String createBaseUrlAjax(RenderRequest pRequest, RenderResponse pResponse) {
		// The API name is set by setContextRequestAttributes before it calls this method, and here
		// it only feeds the log prefix.
		final String bAPI = (String)pRequest.getAttribute("PSContextBean.PortletAPI");
		final String METHOD = "createBaseUrlAjax(["+bAPI+"]...): ";
		
		final boolean isDbg2Active = Dbg.get().isLogicalChannelActive(FdtApplLogChannels.APPL_DBG2);
		
		// The server id comes from the "common"/"all" sub-config and is appended to the URL as
		// given, without encoding.
		final String bServer = (String)ConfigMap.get().getSubConfig("common", "all").get("server-id");
		
		if (isDbg2Active) Dbg.get().println(FdtApplLogChannels.APPL_DBG2, LOGCLASS, null, LOGPREFIX+METHOD+"Start... Server="+bServer);
		StringBuilder tmpBuf;
		String        tmpStr;
		try {
			// Builds "<contextPath>/SupportConsole?XSiteScrCheck=<encoded constant>&server=<id>";
			// with context "/app" and server "s1" the URL ends in "&server=s1".
			tmpBuf = new StringBuilder().append(pRequest.getContextPath());
			tmpBuf.append("/SupportConsole?");
			tmpBuf.append("XSiteScrCheck=");
			// URLEncoder.encode is called reflectively with UTF-8 on the fixed constant.
			tmpStr = (String)ReflectTool.execStaticMethodVirtually(
					URLEncoder.class, 
					"encode", 
					new Class[] { String.class, String.class }, 
					new String[] { "<>&lt;", "UTF-8"}, 
					false
			);
			tmpBuf.append(tmpStr);
			tmpBuf.append("&");
			tmpBuf.append("server").append("=").append(bServer);
			return tmpBuf.toString();
		} catch (Exception e) {
			new FdtPageRendererException("PSSupportConsolePortlet." + METHOD + "Problems while building the Ajax Url...", e, null);
			// On any failure the bare "<contextPath>/SupportConsole?" is returned with no
			// parameters.
			return pRequest.getContextPath() + "/SupportConsole?";
		}
	}

	/**
	 * Image URLs are resolved against the context path alone.
	 */
	public static String createBaseUrlImg(RenderRequest pRequest, RenderResponse pResponse) {
		return pRequest.getContextPath();
	}

	public static String getSupportConsoleJSFunctions() {
		final StringBuilder tmpBuf = new StringBuilder();
		tmpBuf.append("<script type=\"text/javascript\">\n");
		// The function writes its argument into the hidden field emitted by
		// getSupportConsoleFormStart and then submits the form; the field id here and there must
		// stay identical.
		tmpBuf.append("function submitSupportConsoleForm(pAction){ document.getElementById(\"selectedSupportConsolePage\").value=pAction;document.forms.supportform.submit();}\n");
		tmpBuf.append("</script>");
		return tmpBuf.toString();
	}

	public static String getSupportConsoleFormStart(
			RenderRequest pRequest, 
			RenderResponse pResponse) {
		final StringBuilder tmpBuf = new StringBuilder();
		// the selected page comes from the request, so it is escaped before being written into the attribute value
		final String bSelectedPage = StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"))
				.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
		// Posting to the action URL sends the submission through processAction before the next
		// render.
		tmpBuf.append("<FORM name=\"").append(FORM_NAME).append("\" ACTION=\"").append(pResponse.createActionURL()).append("\" method=\"POST\" style=\"display:inline;\">\n");
		// Echoing the current selection keeps it in the form when the form is posted again without
		// calling the script.
		tmpBuf.append("<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" value=\"").append(bSelectedPage).append("\">");
		// SupportConsoleGUI = PS => we are (at least) in a PortalServer environment...
		tmpBuf.append("<INPUT name=\"SupportConsoleGUI\" id=\"SupportConsoleGUI\" type=\"hidden\" value=\"PS\" >");
		return tmpBuf.toString();
	}

	public static String getSupportConsoleFormEnd(RenderRequest pRequest, RenderResponse pResponse) {
		String result = "</FORM>";
		
		// A FROM_MNGR request parameter wins and is stored in the session; when it yields null,
		// the session value is used, and when both are missing the flag is false.
		Boolean tmpObject = StringTool.getBoolean(pRequest.getParameter("FROM_MNGR"));
		if (tmpObject==null) {
			tmpObject = (Boolean)pRequest.getPortletSession().getAttribute("FROM_MNGR");
		} else {
			pRequest.getPortletSession().setAttribute("FROM_MNGR", tmpObject);
		}
		final boolean fromManager = (tmpObject==null) ? false : tmpObject.booleanValue();

		if (fromManager) {
			// Only when the flag is true is a call to loadTemplateValue emitted after the form
			// closes.
			result += "<script type=\"text/javascript\">\nloadTemplateValue();\n</script>\n";
		}
		return result;
	}

	public void doView(RenderRequest pRequest, RenderResponse pResponse) throws PortletException, IOException {
		// Must run first, because the attributes read on the next lines are set there.
		setContextRequestAttributes(pRequest, pResponse);

		final String bFormNamespace   = (String)pRequest.getAttribute("PSContextBean.Namespace");
		final String bClientVariantId = (String)pRequest.getAttribute("PSContextBean.ClientVariantID");
		final String bBaseUrlImg      = (String)pRequest.getAttribute("PSContextBean.BaseUrlImg");
		final String bBaseUrlAjax     = (String)pRequest.getAttribute("PSContextBean.BaseUrlAjax");
		String bJSPtoUse              = getJspToUse(pRequest, pResponse, VIEW_PAGE);
		pResponse.setContentType("text/html");
		final PrintWriter pw          = pResponse.getWriter();

		pw.println(getSupportConsoleJSFunctions());
		pw.println(getSupportConsoleFormStart(pRequest, pResponse));
		
		try {
			// The password check is written only when a page other than the start page was chosen;
			// if it throws, the start page is shown instead.
			if (!VIEW_PAGE.equals(bJSPtoUse)) {
				final String bPWCheck = FdtSupportConsoleStartPageRendererHTML.getSupportConsolePasswordCheck(pRequest);
				pw.println(bPWCheck);
			}
		} catch (Exception e) {
			Dbg.get().println(
					5, 
					this, 
					pRequest.getRemoteUser(), 
					"SupportConsole PasswordCheck failed...  redirect to Start Page...");
			bJSPtoUse = VIEW_PAGE;
		}

		try {
			// Render page
			final String bJSRAPI = (String)pRequest.getAttribute("PSContextBean.PortletAPI");
			final String bStage = (String)ConfigMap.get().get("app_stage");
			pw.println("Stage: <b>"+bStage+"</b>, ClientVariant: <b>"+bClientVariantId+"</b>, PortletAPI: <b>"+bJSRAPI+"</b>, RenderRequest.Locale: <b>"+pRequest.getLocale()+"</b>");
			// Values without the "CLASS:" prefix are treated as JSP names and included through the
			// portlet request dispatcher.
			if (bJSPtoUse == null || !bJSPtoUse.startsWith("CLASS:")) {
				// Any name containing ".." is replaced by the error page before the file path is
				// built.
				if (bJSPtoUse != null && bJSPtoUse.contains("..")) {
					bJSPtoUse = ERROR_PAGE;
				}
				final PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher(getJspFilePath(pRequest, bJSPtoUse));
				rd.include(pRequest, pResponse);
			} else {
				// For example "CLASS:FdtSC_StartPageHTML" leaves "FdtSC_StartPageHTML", which is
				// then loaded by name.
				final String bClassName = bJSPtoUse.substring("CLASS:".length());
				// just some necessary preparations for the Renderer... 
				pRequest.setAttribute("PSContextBean.AutoErrorTolerant", "1");
				final FdtSupportConsoleRequestBean bRequestBean = (FdtSupportConsoleRequestBean)FdtRequestUtils.getRequestBean(REQUEST_BEAN_CLASS.getName(), pRequest);
				pRequest.removeAttribute("PSContextBean.AutoErrorTolerant");
				final FdtSessionBean bSessionBean = FdtRequestUtils.getSessionBean(SESSION_BEAN_CLASS.getName(), pRequest);
				bRequestBean.setExternalResponse(pResponse);
				// now activate the renderer...
				final Class bRendererClass = ReflectTool.classForName(bClassName);
				// The class must implement FdtPageRendererWriter and needs a public no-argument
				// constructor for newInstance; a failure here lands in the catch below.
				if (!FdtPageRendererWriter.class.isAssignableFrom(bRendererClass)) {
					throw new PortletException("Not a page renderer: " + bClassName);
				}
				final FdtPageRendererWriter renderer = (FdtPageRendererWriter)bRendererClass.newInstance();
				renderer.init(bSessionBean, bRequestBean);
				renderer.renderPage(bFormNamespace, bClientVariantId, 
						null,
						bBaseUrlAjax, bBaseUrlImg, pw);
			}
			// The closing form markup and the break are written only when rendering completed
			// without an exception.
			pw.println(getSupportConsoleFormEnd(pRequest, pResponse));
			pw.println("<br>");
		}
		catch (Exception e) {
			new NestingException("Error...", e);
		}
	}

	public void doEdit(RenderRequest pRequest, RenderResponse pResponse) throws PortletException, IOException {
		setContextRequestAttributes(pRequest, pResponse);
		// getJspToUse maps EDIT_PAGE to ERROR_PAGE in both of its branches, so edit mode includes
		// the error JSP.
		final String bJSPtoUse = getJspToUse(pRequest, pResponse, EDIT_PAGE);
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher(getJspFilePath(pRequest, bJSPtoUse));
		rd.include(pRequest, pResponse);
	}

	public void doHelp(RenderRequest pRequest, RenderResponse pResponse) throws PortletException, IOException {
		final String METHOD="doHelp(...): ";
		// Help mode skips setContextRequestAttributes and takes the context path and client
		// variant directly.
		final String bBaseUrlImg      = pRequest.getContextPath();
		final String bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);

		try {
			// just some necessary preparations for the Renderer...
			pRequest.setAttribute("PSContextBean.AutoErrorTolerant", "1");
			final FdtRequestBean bRequestBean = FdtRequestUtils.getRequestBean(REQUEST_BEAN_CLASS.getName(), pRequest);
			pRequest.removeAttribute("PSContextBean.AutoErrorTolerant");
			// set the translation sub-component and the Portlet specific config key...
			bRequestBean.setTranslationSubComponent("SupportConsole");
			pResponse.setContentType("text/html");
			// An empty init parameter becomes null; the same key is set on the bean and passed as
			// the first argument of renderPage.
			final String bConfigKey = StringTool.emptyToNull(FdtRequestUtils.getInitParameter(pRequest, "PortletTitleKey"));
			bRequestBean.setConfigKey(bConfigKey);
			// now activate the renderer...
			final FdtDefaultOpenHelpWindowPageRendererHTML renderer = new FdtDefaultOpenHelpWindowPageRendererHTML();
			// No session bean is given to the help renderer, only the request bean.
			renderer.init(null, bRequestBean);
			renderer.renderPage(bConfigKey, bClientVariantId, null, null, bBaseUrlImg, pResponse.getWriter());
		} catch (Exception ex) {
			new FdtPageRendererException("PSSupportConsolePortlet." + METHOD + "Problems while rendering HelpPage...", ex, null);
		}
	}

    /**
     * The "config" custom mode is routed here by GenericPortlet through this annotation, and the
     * config JSP is included without setting any context attributes.
     */
    @RenderMode(name = "config")
    public void doConfigure(RenderRequest pRequest, RenderResponse pResponse) throws PortletException, IOException {
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher(getJspFilePath(pRequest, CONFIG_PAGE));
		rd.include(pRequest, pResponse);
    }
	
	/**
	 * Precedence: an error parameter wins, then the selected page (view mode only), then the edit
	 * mapping, else the default; any exception also yields the error page.
	 */
	private String getJspToUse(
			RenderRequest pRequest, 
			RenderResponse pResponse,
			String pDefaultJSP) {
		final String METHOD = "getJspToUse(...): ";

		String bJSPtoUse = pDefaultJSP;
		try {
			final String bErrors = pRequest.getParameter("RenderParameter_Error");

			if (bErrors != null) {
				Dbg.get().println(2, this, null, "PSSupportConsolePortlet." + METHOD + "...got an error in action phase...");
				bJSPtoUse = ERROR_PAGE;
			}
			else if (VIEW_PAGE.equals(pDefaultJSP)) {
				final String bSelectedPage = StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"));
				// An empty or missing selection keeps the default start page.
				if (bSelectedPage.length() > 0) {
					Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, "PSSupportConsolePortlet." + METHOD + "SelectedPage=" + bSelectedPage);
					bJSPtoUse = bSelectedPage;
				}
			}
			else
			if (EDIT_PAGE.equals(pDefaultJSP)) {
				// the edit mode always shows the error page
				bJSPtoUse = ERROR_PAGE;
			}
		} catch (Exception ex) {
			new FdtPageRendererException("PSSupportConsolePortlet." + METHOD + "problems while processing...", ex, null);
			bJSPtoUse = ERROR_PAGE;
		}
		return bJSPtoUse;
	}

	/**
	 * Without a selected page nothing is copied, so the following render receives none of the
	 * action's parameters and falls back to its defaults.
	 */
	public void processAction(ActionRequest pActionRequest, ActionResponse pActionResponse)	throws PortletException, IOException {
		final String bEvent = pActionRequest.getParameter("selectedSupportConsolePage");
		final String METHOD = "processAction(...)["+bEvent+"]: ";
		if (bEvent == null) {
			Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, LOGPREFIX + METHOD + "Event is null... this should not happen...");
		} 
		else {
			Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, LOGPREFIX + METHOD + "forwarding parameters to render phase...");
			pActionResponse.setRenderParameters(pActionRequest.getParameterMap());
		}
	}

	/**
	 * Namespace, title and config are set only when absent, keeping values placed earlier in the
	 * request; the other five attributes are overwritten on every call.
	 */
	protected void setContextRequestAttributes(RenderRequest pRequest, RenderResponse pResponse) {
		if (pRequest.getAttribute("PSContextBean.Namespace") == null && pResponse != null) {
			pRequest.setAttribute("PSContextBean.Namespace", pResponse.getNamespace());
		}
		
		if (pRequest.getAttribute("PSContextBean.PortletTitle") == null) {
			pRequest.setAttribute("PSContextBean.PortletTitle", "PortletTitle");
		}
		
		if (pRequest.getAttribute("PSContextBean.PortletConfig") == null) {
			pRequest.setAttribute("PSContextBean.PortletConfig", getPortletConfig());
		}
		
		pRequest.setAttribute("PSContextBean.ClientVariantID", FdtRequestUtils.getClientVariantId(pRequest));
		// PortletAPI is set before BaseUrlAjax because createBaseUrlAjax reads it back from the
		// request.
		pRequest.setAttribute("PSContextBean.PortletAPI"     , PORTLET_API);
		// CWID carries the remote user as returned by FdtRequestUtils.
		pRequest.setAttribute("CWID"                         , FdtRequestUtils.getRemoteUser(pRequest));
		pRequest.setAttribute("PSContextBean.BaseUrlImg"     , createBaseUrlImg(pRequest, pResponse));
		pRequest.setAttribute("PSContextBean.BaseUrlAjax"    , createBaseUrlAjax(pRequest, pResponse));
	}

	private static String getJspFilePath(RenderRequest pRequest, String jspFile) {
		// The "wps.markup" request property takes priority; only when it is missing is the markup
		// derived from the response content type.
		String markup = pRequest.getProperty("wps.markup"); //$NON-NLS-1$ // Not standard but the best we can do
		if (markup == null) {
			markup = getMarkup(pRequest.getResponseContentType());
		}
		// Example: markup "html" and "testPS/FoundationSupportConsoleError" give
		// "/portlet_supportconsole/jsp/html/testPS/FoundationSupportConsoleError.jsp".
		return JSP_FOLDER + markup + "/" + jspFile + "." + getJspExtension(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private static String getMarkup(final String contentType) {
		// Only the WML content type selects the "wml" folder; every other value, null included,
		// selects "html".
		if ("text/vnd.wap.wml".equals(contentType)) { //$NON-NLS-1$
			return "wml"; //$NON-NLS-1$
		}
		return "html"; //$NON-NLS-1$
	}

	private static String getJspExtension() {
		return "jsp"; //$NON-NLS-1$
	}

	// ==============================================================
	// OVERRIDES for GenericPortlet / Portlet
	// ==============================================================
	@Override
	protected String getTitle(RenderRequest request) {
		// The configured title gets the application identifier appended after a single space.
		return super.getTitle(request) + " " + ConfigMap.get().getApplicationIdent();
	}
}
