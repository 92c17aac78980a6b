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
import java.util.Properties;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* Class:		FdtSupportConsoleServlet.
* 
* <br/><br/>Responsibility:  provides the FoundationSupportConsole-servlet which handles the
* requests for all supportconsole-pages. It acts as a simple HTTPServlet supporting the old
* Websphere PS-API via setting the request-attributes needed and accessing the PRW-classes
* to do the rendering or rendering the configured JSP.
*/
public class FdtSupportConsoleServlet extends HttpServlet 
{
/** SerialVersionUID **/
private static final long serialVersionUID = 1L;

/** START_PAGE is the constant for the first page of the portlet. */
public static final String START_PAGE = "CLASS:FdtSC_StartPageHTML";

/** ERROR is the key for the error-page of the "old" PS-API, so we have to exclude it **/
public static final String ERROR_PAGE = "testPS/FoundationSupportConsoleError";

/** EDIT_PAGE can also be found in the prop-file and needs to be excluded here**/
public static final String EDIT_PAGE = "testPS/FoundationSupportConsoleEdit";

/** this defines the webpath for the jsp-files to be used on if a jsp is found in the property-cfg-params**/
private static final String JSP_FOLDER = "/portlet_supportconsole/jsp/";

/** which RequestBean to be used in this servlet **/
private static final Class<FdtSupportConsoleRequestBean> REQUEST_BEAN_CLASS = FdtSupportConsoleRequestBean.class;

/** simulate a WAS-PS-API-servlet **/
protected String PORTLET_API = "Servlet";

/**
 * Set once in init from the servlet's init parameters; when null, the client variant is resolved
 * again from every request.
 */
private String cClientVariantId = null;

/***************************************************/
/** static Methods *************************************/
/***************************************************/

public static String createBaseUrlAjax(HttpServletRequest pRequest, HttpServletResponse pResponse)
{
	Properties bCfg = ConfigMap.get().getSubCfg("servlet", "mappings");
	String bServer = bCfg.getProperty("server-id");
	String bClientVariantId = (String) pRequest.getAttribute("PSContextBean.ClientVariantID");
	// Looks up the servlet path under the key "SupportConsole", filtered by client variant. This
	// relies on setContextRequestAttributes having stored the ClientVariantID attribute. Without a
	// configured path, "/SupportConsole" is used.
	String bServletPath = PropertyTool.getFilteredProperty(bCfg, "SupportConsole",bClientVariantId);
	if (bServletPath==null) bServletPath = "/SupportConsole";
	
	try
	{
		// The XSiteScrCheck value is the URL-encoded form of a fixed marker string. The encode
		// call goes through reflection, and any failure falls back to a bare base URL ending in
		// "?".
		return pRequest.getContextPath() + bServletPath + "?XSiteScrCheck=" 
			 + ReflectTool.execStaticMethodVirtually(URLEncoder.class, "encode", new Class[]{String.class,String.class}, new String[]{"<>&lt;","UTF-8"}, false)
			 + "&" + "server" + "=" + bServer;
	}
	catch (Exception e)
	{
		// The exception is built but never thrown, so the AJAX URL falls back to one without the
		// check parameter and without the server id.
		new NestingException("NOT TRWOWN: Problems while building the BaseAjaxUrl...", e);
		return pRequest.getContextPath() + bServletPath + "?";
	}
	
}

public static String createBaseUrlImg(HttpServletRequest pRequest, HttpServletResponse pResponse)
{
	return pRequest.getContextPath();
}

public static String getSupportConsoleJSFunctions()
{
	String out = "";
	
	out += ("<script type=\"text/javascript\">\n");
	out += ("function submitSupportConsoleForm(pAction){ document.getElementById(\"selectedSupportConsolePage\").value=pAction;document.forms.supportform.submit();}\n");
	out += ("</script>\n");
	
	//*********** TABLESTYLES ***************
	out += ("<style>\n");
	out += ("table.visible\t\t{border:1px solid #ccc;border-collapse:collapse;width:100%;}\n");
	out += ("table.visible th\t{border:1px solid #ccc;border-collapse:collapse;padding:0.3em 1em;background-color:#eee;}\n");
	out += ("table.visible td\t{border:1px solid #ccc;border-collapse:collapse;padding:0.3em 1em;}\n");
	out += ("</style>\n");
	//***************************************
	
	return out;
}

/**
 * The hidden selectedSupportConsolePage field echoes the current parameter, HTML-escaped, so that
 * submitSupportConsoleForm can overwrite it before posting.
 */
public static String getSupportConsoleFormStart(HttpServletRequest pRequest, HttpServletResponse pResponse)
{
	return  "<FORM name=\"supportform\" ACTION=\"" + createBaseUrlAjax(pRequest, pResponse) +
			"\" method=\"POST\" style=\"display:inline;\">\n<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" value=\"" +
			StringTool.escapeHTML(StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"))) +
			"\"><INPUT name=\"SupportConsoleGUI\" id=\"SupportConsoleGUI\" type=\"hidden\" value=\"PS\" >";
}

public static String getSupportConsoleFormEnd(HttpServletRequest pRequest, HttpServletResponse pResponse)
{
	String result = "</FORM>";
	
	// The request parameter takes precedence over the request attribute. A non-null value is
	// stored in the session, but the session value is never read back here, so fromManager depends
	// only on the current request.
	Boolean tmpObject = StringTool.getBoolean(pRequest.getParameter("FROM_MNGR"));
	if (tmpObject == null) tmpObject = (Boolean)pRequest.getAttribute("FROM_MNGR");
	if (tmpObject!=null) pRequest.getSession().setAttribute("FROM_MNGR", tmpObject);			
	boolean fromManager = (tmpObject==null) ? false : tmpObject.booleanValue();
	if (fromManager)
	{
		result +=	"<script type=\"text/javascript\">\n" +
					"loadTemplateValue();\n" +
					"</script>\n";
	}
	
	return result;
}

/***************************************************/
/** classic HttpServlet **************************************/
/***************************************************/

/**
* This method handles all GET requests by delegating them to doPost.
*
* @param	pRequest			the request.
* @param	pResponse			the response.
* @throws ServletException 		declared by doPost.
* @throws IOException			declared by doPost.
*/
protected void doGet(HttpServletRequest pRequest, HttpServletResponse pResponse)
  throws ServletException, IOException
{
	doPost(pRequest, pResponse);
}

/**
 * GET and POST are both handled here. The request attributes are set first, then the page to show
 * is chosen, the password check runs, and finally the page is rendered either by a renderer class
 * ("CLASS:" prefix) or by including a JSP.
 */
protected void doPost(HttpServletRequest pRequest, HttpServletResponse pResponse)
  throws ServletException, IOException
{
	//first: simulate a PS-Portlet (well... at least the old api-method-calls)
	setContextRequestAttributes(pRequest, pResponse);
	String bFormNamespace = (String) pRequest.getAttribute("PSContextBean.Namespace");
	String bBaseUrlImg = (String) pRequest.getAttribute("PSContextBean.BaseUrlImg");
	String bBaseUrlAjax = (String) pRequest.getAttribute("PSContextBean.BaseUrlAjax");
	String bClientVariantId = (String) pRequest.getAttribute("PSContextBean.ClientVariantID");
	String bJSRAPI = (String) pRequest.getAttribute("PSContextBean.PortletAPI");
	
	//process the actions from the view
	processAction(pRequest, pResponse);
	
	String bJSPtoUse = getJspToUse(pRequest, pResponse, START_PAGE);
	
	String bPWCheck = "";
	try
	{
		// The start page is never password-checked. Any exception thrown by the check sends the
		// user back to the start page instead of the requested one.
		if (!START_PAGE.equals(bJSPtoUse))
		{
			bPWCheck = FdtSupportConsoleStartPageRendererHTML.getSupportConsolePasswordCheck(pRequest);
		}
	}
	catch (Exception e) 
	{
		Dbg.get().println(5, this, pRequest.getRemoteUser(), "SupportConsole PasswordCheck failed...  redirect to Start Page...");
		bJSPtoUse = START_PAGE;
	}
	
	try
	{
		//initialize response
		String bRendererClassName = null;
		if(bJSPtoUse != null && bJSPtoUse.startsWith("CLASS:"))
		{
			bRendererClassName = bJSPtoUse.substring("CLASS:".length());
		}
		pResponse.setContentType("text/html");
		PrintWriter pw = pResponse.getWriter();
		// The HTML frame and form are written only for JSPs and for renderer classes whose names
		// end in "HTML". Other renderers write the whole response themselves.
		if (bRendererClassName==null || bRendererClassName.endsWith("HTML")) //its a direct HTML-Impl or a Renderer!
		{
			Dbg.get().println(5, this, pRequest.getRemoteUser(), "Start rendering response...");
			pw.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
			pw.println("<HTML><HEAD>");
			pw.println("\t<META http-equiv=\"cache-control\" content=\"no-cache\">");
			pw.println("\t<META http-equiv=\"pragma\" content=\"no-cache\">");
			pw.println("\t<META http-equiv=\"expires\" content=\"0\">");
			pw.println("\t<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
			pw.println("\t<TITLE>FdtSupportConsole</TITLE>");
			pw.println("</HEAD><BODY>");
			pw.println(getSupportConsoleJSFunctions());
			pw.println(getSupportConsoleFormStart(pRequest, pResponse));
			
			pw.println(bPWCheck);
			
			if (!START_PAGE.equals(bJSPtoUse)) pw.println("<H3>" + ConfigMap.get().getApplicationIdent() + "</H3>");
			String bStage = (String) ConfigMap.get().get("app_stage");
			pw.println(	"Stage: <b>" + bStage + "</b>, ClientVariant: <b>" + bClientVariantId +
						"</b>, API: <b>" + bJSRAPI + 
						"</b>, HttpServletRequest.Locale: <b>" + pRequest.getLocale() + "</b>");
		}
		// AutoErrorTolerant is set only while the request bean is being created and is removed
		// right after, so it cannot leak into later processing of this request.
		if(bRendererClassName != null)
		{
			//we have a renderer to use:
			//so we create the requestbean and create an instance of the renderer class to call the method
			//renderPage(..) from it.
			pRequest.setAttribute("PSContextBean.AutoErrorTolerant", "1");
			FdtRequestBean bRequestBean = FdtRequestUtils.getRequestBean(REQUEST_BEAN_CLASS.getName(), pRequest);
			pRequest.removeAttribute("PSContextBean.AutoErrorTolerant");
			bRequestBean.setExternalResponse(pResponse);
			
			Class rendererC = ReflectTool.classForName(bRendererClassName);
			// An unknown class, or one that is not an FdtPageRendererWriter, falls back to the
			// start page renderer. As a result, a "CLASS:" value in selectedSupportConsolePage can
			// only instantiate page renderers.
			if(rendererC == null || !FdtPageRendererWriter.class.isAssignableFrom(rendererC))
			{
				rendererC = FdtSupportConsoleStartPageRendererHTML.class; //this is the default one...
			}
			FdtPageRendererWriter renderer = (FdtPageRendererWriter) rendererC.newInstance();
			renderer.init(null, bRequestBean);
			
			renderer.renderPage(bFormNamespace, bClientVariantId, null, bBaseUrlAjax, bBaseUrlImg, pw);
		}
		else 
		{
			//we have a JSP to use
			RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspFilePath(bJSPtoUse));
			rd.include(pRequest, pResponse);
		}
		if (bRendererClassName==null || bRendererClassName.endsWith("HTML")) //its a direct HTML-Impl or a Renderer!
		{
			pw.println(getSupportConsoleFormEnd(pRequest, pResponse));
			//the end
			pw.println("</body></html>");
		}
		Dbg.get().println(5, this, pRequest.getRemoteUser(), "End...");
	}
	catch (Exception e)
	{
		// Exceptions here are wrapped but not thrown. The response may be left partly written, and
		// the client gets no error status.
		new NestingException("Exception...", e);
	}

}


/**
 * Returns the requested page only when the default is START_PAGE. Any RenderParameter_Error
 * parameter selects the error page, and so do EDIT_PAGE and any failure.
 */
private String getJspToUse(HttpServletRequest pRequest, HttpServletResponse pResponse, String pDefaultJSP)
{
	String bJSPtoUse = pDefaultJSP;
	try
	{
		String bErrors = pRequest.getParameter("RenderParameter_Error");
		if (bErrors != null)
		{
		  Dbg.get().println(2, this, null, "...got an error in action phase...");
		  bJSPtoUse = ERROR_PAGE;
		}
		else if (START_PAGE.equals(pDefaultJSP))
		{
			String bSelectedPage = StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"));
			if (bSelectedPage.length()>0)
			{
				Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, "SelectedPage="+bSelectedPage);
				// A selected page must be either a renderer class or a relative path that never
				// climbs above the JSP folder. For example, "a/../b" is accepted, while "../x" and
				// "a/../../x" are rejected.
				if (bSelectedPage.startsWith("CLASS:") || isInsideJspFolder(bSelectedPage))
				{
					bJSPtoUse = bSelectedPage;
				}
			}
		}
		else if (EDIT_PAGE.equals(pDefaultJSP))
		{
			//The edit-Page is not available, so show the error page
			bJSPtoUse = ERROR_PAGE;
		}
	}
	catch (Exception ex)
	{
		new NestingException("Problems while processing...", ex);
		bJSPtoUse = ERROR_PAGE;
	}
	return bJSPtoUse;
}


public void processAction(HttpServletRequest pRequest, HttpServletResponse pResponse)
{
	String bEvent = pRequest.getParameter("selectedSupportConsolePage");
	
	if(bEvent == null)
	{
		Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, "Event is null... this should not happen...");
	}
	else
	{
		//forward the infos via the special GUI-parameter of the SupportConsole
		Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null, "forwarding parameters for event="+bEvent+" to render phase...");
	}
}

//this is the simulation of the PS-API-environment with the servlet
protected void setContextRequestAttributes(HttpServletRequest pRequest, HttpServletResponse pResponse)
{
	// The namespace attribute is set only when nothing earlier has provided one, and only when a
	// response is present.
	if (pRequest.getAttribute("PSContextBean.Namespace") == null)
	{
		if (pResponse != null)
		{
			pRequest.setAttribute("PSContextBean.Namespace", "supportconsole");
		}
	}
	if (pRequest.getAttribute("PSContextBean.PortletTitle") == null)
	{
		pRequest.setAttribute("PSContextBean.PortletTitle", "PortletTitle");
	}
	String bClientVariantId = cClientVariantId;
	if (bClientVariantId == null)
	{	
		bClientVariantId = FdtRequestUtils.getClientVariantId(pRequest); 
	}
	pRequest.setAttribute("PSContextBean.ClientVariantID", bClientVariantId);
	String bCwid = FdtRequestUtils.getRemoteUser(pRequest);
	// With no authenticated user, the configured LocalCwid is used. If that is also absent, the
	// CWID attribute is stored as null.
	if (bCwid==null)
	{
		//even now we dont have a CWID
		//lets check the property "LocalCwid" and use it if available
		Properties bCfg = ConfigMap.get().getSubCfg("tecadm", "common");
		bCwid = bCfg.getProperty("LocalCwid");
		if (bCwid!=null)
		{
			Dbg.get().println(3, this, bCwid, "Using CWID '"+bCwid+"' configured as LocalCwid!");
		}
	}
	pRequest.setAttribute("CWID", bCwid);
	pRequest.setAttribute("PSContextBean.PortletAPI", PORTLET_API);
	// The BaseUrlAjax attribute must be set after ClientVariantID, because createBaseUrlAjax reads
	// that attribute.
	pRequest.setAttribute("PSContextBean.BaseUrlImg",createBaseUrlImg(pRequest, pResponse));
	pRequest.setAttribute("PSContextBean.BaseUrlAjax",createBaseUrlAjax(pRequest, pResponse));
}

@Override
public void init(ServletConfig config) throws ServletException 
{
	super.init(config);
	cClientVariantId = config.getInitParameter("UserClient");
	// "UserClient" takes precedence. The second parameter name is read only when the first is
	// absent.
	if (cClientVariantId==null) cClientVariantId = config.getInitParameter("PSContextBean.ClientVariantID");
	Dbg.get().println(5, this, null, "UserClient=" + cClientVariantId);
}

private static boolean isInsideJspFolder(String pPath)
{
	int depth = 0;
	// Splits on both "/" and "\", so backslash paths are checked as well. Empty and "." segments
	// leave the depth unchanged, while ".." lowers it; the check fails as soon as the depth drops
	// below zero.
	for (String part : pPath.split("[/\\\\]"))
	{
		if ("..".equals(part)) depth--;
		else if (part.length() > 0 && !".".equals(part)) depth++;
		if (depth < 0) return false;
	}
	return true;
}

private String getJspFilePath(String pJSP)
{
	Properties bCfg = ConfigMap.get().getSubCfg("tecadm", "common");
	// The configured jspFilePath overrides the default, and the page name is appended to it as-is.
	// For example, "x/y" becomes "/portlet_supportconsole/jsp/html/x/y.jsp".
	String jspFolder = StringTool.nvl(bCfg.getProperty("jspFilePath"), JSP_FOLDER + "html/");
	return 	jspFolder + pJSP + ".jsp";
}

}
