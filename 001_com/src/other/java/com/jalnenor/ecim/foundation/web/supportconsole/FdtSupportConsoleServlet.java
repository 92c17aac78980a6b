/*
 * Serves the support console for GET and POST. Each request first gets context attributes set on
 * it: namespace, client variant, user id, API name, and the image and AJAX base URLs. The page is
 * then chosen from the selectedSupportConsolePage parameter or an error flag, with the start page
 * as the default. A page of the form CLASS:<name> is drawn by a renderer class, and any other page
 * is included as a JSP. For JSPs and for renderer names ending in HTML, the servlet itself writes
 * the HTML head, the script/style block, the form start and end, and a status line.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplLogChannels;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriter;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet rendering the support console pages, either by a renderer class or by a JSP.
 */
public class FdtSupportConsoleServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Both the default page and the fallback when the password check throws; its CLASS: prefix
	 * sends it to a renderer class rather than a JSP.
	 */
	public static final String START_PAGE = "CLASS:FdtSC_StartPageHTML";
	/**
	 * Plain JSP name resolved through getJspFilePath; used when an error parameter arrives, when
	 * page selection throws, or when a page name contains a ".." segment.
	 */
	public static final String ERROR_PAGE = "testPS/FoundationSupportConsoleError";
	public static final String EDIT_PAGE = "testPS/FoundationSupportConsoleEdit";
	/**
	 * Used only when tecadm/common has no jspFilePath entry; "html/" is appended to it.
	 */
	private static final String JSP_FOLDER = "/portlet_supportconsole/jsp/";
	private static final Class REQUEST_BEAN_CLASS = FdtSupportConsoleRequestBean.class;
	/**
	 * Published as the PSContextBean.PortletAPI attribute; being a protected non-final field, a
	 * subclass can assign another value.
	 */
	protected String PORTLET_API = "Servlet";
	/**
	 * Set once in init from init parameters; while it is null, each request resolves the variant
	 * from the request instead.
	 */
	private String cClientVariantId = null;

	/**
	 * Joins context path, servlet path, an XSiteScrCheck parameter and the server id. Example:
	 * context "/app", no mapping, server "s1" gives
	 * "/app/SupportConsole?XSiteScrCheck=%3C%3E%26lt%3B&server=s1".
	 */
	public static String createBaseUrlAjax(HttpServletRequest pRequest, HttpServletResponse pResponse) {
		// Read only for the log prefix; it is non-null only after setContextRequestAttributes has
		// run.
		String bAPI = (String) pRequest.getAttribute("PSContextBean.PortletAPI");
		final String METHOD = "createBaseUrlAjax([" + bAPI + "]...): ";

		Map bMap = ConfigMap.get().getSubConfig("servlet", "mappings");
		String bServer = (String) bMap.get("server-id");

		String bClientVariantId = (String) pRequest.getAttribute("PSContextBean.ClientVariantID");
		// The servlet path comes from the servlet/mappings config, filtered by the client variant;
		// "/SupportConsole" is used when no entry exists.
		String bServletPath = PropertyTool.getFilteredProperty(bMap, "SupportConsole", bClientVariantId);

		if (bServletPath == null) {
			bServletPath = "/SupportConsole";
		} // if
		try {
			return pRequest.getContextPath()
					+ bServletPath
					+ "?XSiteScrCheck="
					+ ReflectTool.execStaticMethodVirtually(URLEncoder.class, "encode", new Class[] { String.class,
							String.class }, new String[] { "<>&lt;", "UTF-8" }, false) + "&" + "server" + "=" + bServer;
		} catch (Exception e) {
			// On any failure the request goes on with a bare URL ending in "?", so it has neither
			// the check parameter nor the server id.
			new NestingException(METHOD + "Problems while building the BaseAjaxUrl...", e);
			return pRequest.getContextPath() + bServletPath + "?";
		} // catch
	}// createBaseUrlAjax

	public static String createBaseUrlImg(HttpServletRequest pRequest, HttpServletResponse pResponse) {
		return pRequest.getContextPath();
	}// createBaseUrlImg

	/**
	 * submitSupportConsoleForm(pAction) puts the action into the hidden selectedSupportConsolePage
	 * field and submits supportform, and getJspToUse reads that parameter on the next request. The
	 * style block defines the table.visible look.
	 */
	public static String getSupportConsoleJSFunctions() {
		StringBuilder sb = new StringBuilder();
		sb.append("<script type=\"text/javascript\">\n");
		sb.append("function submitSupportConsoleForm(pAction){ document.getElementById(\"selectedSupportConsolePage\").value=pAction;"
				+ "document.forms.supportform.submit();}\n");
		sb.append("</script>\n");
		sb.append("<style>\n");
		sb.append("table.visible\t\t{border:1px solid #ccc;border-collapse:collapse;width:100%;}\n");
		sb.append("table.visible th\t{border:1px solid #ccc;border-collapse:collapse;padding:0.3em 1em;background-color:#eee;}\n");
		sb.append("table.visible td\t{border:1px solid #ccc;border-collapse:collapse;padding:0.3em 1em;}\n");
		sb.append("</style>\n");
		return sb.toString();
	}// getSupportConsoleJSFunctions

	/**
	 * Posts to the AJAX base URL. The hidden field echoes the current selectedSupportConsolePage,
	 * HTML-escaped, so a plain re-submit stays on the same page.
	 */
	public static String getSupportConsoleFormStart(HttpServletRequest pRequest, HttpServletResponse pResponse) {
		StringBuilder sb = new StringBuilder();
		sb.append("<FORM name=\"supportform\" ACTION=\"").append(createBaseUrlAjax(pRequest, pResponse))
				.append("\" method=\"POST\" style=\"display:inline;\">\n");
		sb.append("<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" value=\"")
				.append(StringTool.escapeHTML(StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"))));
		sb.append("\">");
		sb.append("<INPUT name=\"SupportConsoleGUI\" id=\"SupportConsoleGUI\" type=\"hidden\" value=\"")
				.append("PS").append("\" >");
		return sb.toString();
	}// getSupportConsoleFormStart

	/**
	 * Closes the form. If FROM_MNGR is true, it also appends a call to loadTemplateValue(), a
	 * function this class does not define.
	 */
	public static String getSupportConsoleFormEnd(HttpServletRequest pRequest, HttpServletResponse pResponse) {
		String result = "</FORM>";

		// The request parameter wins; the request attribute is used only when the parameter yields
		// null.
		Boolean tmpObject = StringTool.getBoolean(pRequest.getParameter("FROM_MNGR"));
		if (tmpObject == null) {
			tmpObject = (Boolean) pRequest.getAttribute("FROM_MNGR");
		} // if

		if (tmpObject != null) {
			// Stored in the session whenever found; getSession() creates a session if none exists
			// yet.
			pRequest.getSession().setAttribute("FROM_MNGR", tmpObject);
		} // if

		boolean fromManager = (tmpObject == null ? false : tmpObject.booleanValue());
		if (fromManager) {
			// check for filled templates in PortalServices Mngr
			StringBuilder tmp = new StringBuilder();
			tmp.append("<script type=\"text/javascript\">\n");
			tmp.append("loadTemplateValue();\n");
			tmp.append("</script>\n");

			result += tmp.toString();
		} // if
		return result;
	}// getSupportConsoleFormEnd

	@Override
	protected void doGet(final HttpServletRequest pRequest, final HttpServletResponse pResponse)
			throws ServletException, IOException {
		// GET is handled exactly like POST.
		doPost(pRequest, pResponse);
	}// doGet

	@Override
	protected void doPost(final HttpServletRequest pRequest, final HttpServletResponse pResponse)
			throws ServletException, IOException {
		final String METHOD = "doPost(...): ";

		// Must run first: the attributes read below and inside createBaseUrlAjax are set there.
		setContextRequestAttributes(pRequest, pResponse);

		String bFormNamespace = (String) pRequest.getAttribute("PSContextBean.Namespace");
		String bBaseUrlImg = (String) pRequest.getAttribute("PSContextBean.BaseUrlImg");
		String bBaseUrlAjax = (String) pRequest.getAttribute("PSContextBean.BaseUrlAjax");
		String bClientVariantId = (String) pRequest.getAttribute("PSContextBean.ClientVariantID");
		String bJSRAPI = (String) pRequest.getAttribute("PSContextBean.PortletAPI");

		// Only logs; it changes no state before page selection.
		processAction(pRequest, pResponse);
		String bJSPtoUse = getJspToUse(pRequest, pResponse, START_PAGE);

		String bPWCheck = "";
		try {
			// The start page itself needs no password question
			if (!START_PAGE.equals(bJSPtoUse)) {
				// The returned markup is written inside the form for every page except the start
				// page. If it throws, the request falls back to the start page.
				bPWCheck = FdtSupportConsoleStartPageRendererHTML.getSupportConsolePasswordCheck(pRequest);
			} // if

		} catch (Exception e) {
			// redirect to StartPage
			Dbg.get()
					.println(5, this, pRequest.getRemoteUser(),
							METHOD + "SupportConsole PasswordCheck failed...  redirect to Start Page...");
			bJSPtoUse = START_PAGE;
		} // catch

		try {
			// bJSPtoUse -- format can be CLASS:<Name-of-class> or usual JSP
			String bRendererClassName = null;
			// Example: "CLASS:FdtSC_StartPageHTML" gives renderer "FdtSC_StartPageHTML", while
			// "testPS/FoundationSupportConsoleError" has no prefix and stays a JSP.
			if (bJSPtoUse != null && bJSPtoUse.startsWith("CLASS:")) {
				bRendererClassName = bJSPtoUse.substring(("CLASS:").length());
			} // if

			pResponse.setContentType("text/html");
			PrintWriter pw = pResponse.getWriter();

			// The frame is written for JSPs and for renderer names ending in HTML; other renderers
			// own the whole body, though the content type is still text/html.
			if (bRendererClassName == null || bRendererClassName.endsWith("HTML")) {
				Dbg.get().println(5, this, pRequest.getRemoteUser(), METHOD + "start rendering response...");
				pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
				pw.println("<HTML><HEAD>");
				pw.println("\t<META http-equiv=\"cache-control\" content=\"no-cache\">");
				pw.println("\t<META http-equiv=\"pragma\" content=\"no-cache\">");
				pw.println("\t<META http-equiv=\"expires\" content=\"0\">");
				pw.println("\t<TITLE>FdtSupportConsole</TITLE>");
				pw.println("</HEAD><BODY>");

				pw.println(getSupportConsoleJSFunctions());
				pw.println(getSupportConsoleFormStart(pRequest, pResponse));

				pw.println(bPWCheck);

				// The start page gets no application heading.
				if (!START_PAGE.equals(bJSPtoUse)) {
					// Only for the inner pages:
					pw.println("<H3>" + ConfigMap.get().getApplicationIdent() + "</H3>");
				} // if

				String bStage = (String) ConfigMap.get().get("app_stage");

				pw.println("Stage: <b>" + bStage + "</b>, ClientVariant: <b>" + bClientVariantId + "</b>"
						+ ", API: <b>" + bJSRAPI + "</b>" + ", HttpServletRequest.Locale: <b>" + pRequest.getLocale()
						+ "</b>");
			} // if

			if (bRendererClassName != null) {
				// The flag is set only while the request bean is built and is removed right after,
				// so the renderer and later code never see it.
				pRequest.setAttribute("PSContextBean.AutoErrorTolerant", "1");
				FdtRequestBean bRequestBean = FdtRequestUtils.getRequestBean(REQUEST_BEAN_CLASS.getName(), pRequest);
				pRequest.removeAttribute("PSContextBean.AutoErrorTolerant");
				// Overwrite internal PrintWriter with external:
				bRequestBean.setExternalResponse(pResponse);

				Class rendererC = ReflectTool.classForName(bRendererClassName);
				// A class that can't be found, or one that does not implement
				// FdtPageRendererWriter, is replaced by the start page renderer.
				if (rendererC == null || !FdtPageRendererWriter.class.isAssignableFrom(rendererC)) {
					// Try to use the standard renderer
					rendererC = FdtSupportConsoleStartPageRendererHTML.class;
				} // if
				// Needs a public no-argument constructor; any failure lands in the outer catch.
				FdtPageRendererWriter renderer = (FdtPageRendererWriter) rendererC.newInstance();

				// Init: No JSR301
				renderer.init(null, bRequestBean);

				// Call of renderer:
				renderer.renderPage(bFormNamespace, bClientVariantId, null, bBaseUrlAjax, bBaseUrlImg, pw);

			} else {
				// Usual JSP=file:
				if (!isRelativeJspName(bJSPtoUse)) {
					// Names with a ".." segment are replaced by the error page before the path is
					// built.
					bJSPtoUse = ERROR_PAGE;
				} // if
				// Example: with no jspFilePath set, the error page resolves to
				// "/portlet_supportconsole/jsp/html/testPS/FoundationSupportConsoleError.jsp".
				RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspFilePath(bJSPtoUse));
				rd.include(pRequest, pResponse);
			} // if
			// Same condition as the opening frame, so the form and body tags written above get
			// closed.
			if (bRendererClassName == null || bRendererClassName.endsWith("HTML")) {
				pw.println(getSupportConsoleFormEnd(pRequest, pResponse));
				pw.println("</body></html>");
			} // if
			Dbg.get().println(5, this, pRequest.getRemoteUser(), METHOD + "End...");
		} catch (Exception e) {
			// Exceptions end the request here without being rethrown to the container.
			new NestingException("Exception...", e);
		} // catch

	}// doPost

	/**
	 * An error parameter selects the error page. A START_PAGE default is replaced by a non-empty
	 * selectedSupportConsolePage, and an EDIT_PAGE default maps to the error page. Any other
	 * default is returned unchanged.
	 */
	private String getJspToUse(final HttpServletRequest pRequest, final HttpServletResponse pResponse,
			final String pDefaultJSP) {
		final String METHOD = "getJspToUse(...): ";
		String bJSPtoUse = pDefaultJSP;

		try {

			String bErrors = pRequest.getParameter("RenderParameter_Error");
			if (bErrors != null) {
				Dbg.get().println(2, this, (String) null, METHOD + "...got an error in action phase...");
				bJSPtoUse = ERROR_PAGE;
			} else if (START_PAGE.equals(pDefaultJSP)) {
				String bSelectedPage = StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"));
				if (bSelectedPage.length() > 0) {
					Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, (String) null,
							METHOD + "SelectedPage=" + bSelectedPage);
					bJSPtoUse = bSelectedPage;
				} // if
			} else if (EDIT_PAGE.equals(pDefaultJSP)) {
				bJSPtoUse = ERROR_PAGE; // at the moment we have only Error page left
			} // if
		} catch (Exception ex) {
			new NestingException(METHOD + "problems while processing...", ex);
			bJSPtoUse = ERROR_PAGE;
		} // catch

		return bJSPtoUse;
	}// getJspToUse

	/**
	 * Only logs whether selectedSupportConsolePage is present; page choice happens later in
	 * getJspToUse.
	 */
	public void processAction(final HttpServletRequest pRequest, final HttpServletResponse pResponse) {
		String bEvent = pRequest.getParameter("selectedSupportConsolePage");
		final String METHOD = "processAction(...)[" + bEvent + "]: ";

		if (bEvent == null) {
			Dbg.get()
					.println(FdtApplLogChannels.APPL_DBG2, this, (String) null,
							METHOD + "Event is null... this should not happen...");
		} else {// standard Actions
			Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, (String) null,
					METHOD + "forwarding parameters to render phase...");
		} // if
	}// processAction

	/**
	 * Sets the namespace only when it is absent and a response is given, and sets the title only
	 * when it is absent. CWID falls back to the configured LocalCwid when no remote user is found.
	 * BaseUrlAjax comes last because createBaseUrlAjax reads the ClientVariantID and PortletAPI
	 * attributes set just before it.
	 */
	protected void setContextRequestAttributes(HttpServletRequest pRequest, HttpServletResponse pResponse) {
		if (pRequest.getAttribute("PSContextBean.Namespace") == null && pResponse != null) {
			pRequest.setAttribute("PSContextBean.Namespace", "supportconsole");
		} // if
		if (pRequest.getAttribute("PSContextBean.PortletTitle") == null) {
			pRequest.setAttribute("PSContextBean.PortletTitle", "PortletTitle");
		} // if

		String bClientVariantId = cClientVariantId;
		if (null == bClientVariantId) {
			bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest);
		} // if

		pRequest.setAttribute("PSContextBean.ClientVariantID", bClientVariantId);
		String bCwid = FdtRequestUtils.getRemoteUser(pRequest);
		if (bCwid == null) {
			Map conf = ConfigMap.get().getSubConfig("tecadm", "common");
			bCwid = (String) conf.get("LocalCwid");
			if (bCwid != null) {
				Dbg.get().println(3, this, bCwid, "Using CWID '" + bCwid + "' configured as LocalCwid!");
			} // if
		} // if
		pRequest.setAttribute("CWID", bCwid);

		pRequest.setAttribute("PSContextBean.PortletAPI", PORTLET_API);
		pRequest.setAttribute("PSContextBean.BaseUrlImg", createBaseUrlImg(pRequest, pResponse));
		pRequest.setAttribute("PSContextBean.BaseUrlAjax", createBaseUrlAjax(pRequest, pResponse));
	}// setContextRequestAttributes

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		final String METHOD = "init(...): ";

		// UserClient takes precedence; PSContextBean.ClientVariantID is the second choice, and
		// null leaves resolution to each request.
		cClientVariantId = config.getInitParameter("UserClient");
		if (cClientVariantId == null) {
			cClientVariantId = config.getInitParameter("PSContextBean.ClientVariantID");
		} // if
		Dbg.get().println(5, this, (String) null, METHOD + "UserClient=" + cClientVariantId);
	}// init

	/**
	 * Splits on "/" or "\" and rejects null or any trimmed ".." segment. Example: "a/../b" returns
	 * false, while "testPS/X" returns true.
	 */
	private static boolean isRelativeJspName(String jspFile) {
		if (jspFile == null) {
			return false;
		} // if
		String[] bSegments = jspFile.split("[/\\\\]");
		for (int i = 0; i < bSegments.length; i++) {
			if ("..".equals(bSegments[i].trim())) {
				return false;
			} // if
		} // for
		return true;
	}// isRelativeJspName

	private String getJspFilePath(String jspFile) {
		Map conf = ConfigMap.get().getSubConfig("tecadm", "common");
		// Result is folder + name + ".jsp", with the folder taken from config or else the default.
		return StringTool.nvl((String) conf.get("jspFilePath"), JSP_FOLDER + "html/") + jspFile + ".jsp";
	}// getJspFilePath

}
