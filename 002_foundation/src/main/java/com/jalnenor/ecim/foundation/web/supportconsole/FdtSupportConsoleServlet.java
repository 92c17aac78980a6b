/*
 * Serves a support or admin console over HTTP. Each GET or POST first fills request attributes:
 * namespace, client variant, CWID, API name, and the image and Ajax base URLs. It then picks a
 * page from the selectedSupportConsolePage parameter, runs a password check for any page other
 * than the start page, and writes the result. A value with the CLASS: prefix names a page renderer
 * class that writes straight to the response; any other value is a JSP path included through the
 * servlet context. When no renderer is used, or the renderer's class name ends in HTML, the output
 * is wrapped in an HTML page holding a shared form that posts back to the Ajax base URL.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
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

public class FdtSupportConsoleServlet extends HttpServlet {
	private static final long serialVersionUID = 1;

	
	/**
	 * Default page; the CLASS: prefix marks a renderer class name rather than a JSP path, so
	 * doPost strips the prefix and loads the class.
	 */
	public static final String START_PAGE = "CLASS:FdtSC_StartPageHTML";
	public static final String ERROR_PAGE = "testPS/FoundationSupportConsoleError";
	public static final String EDIT_PAGE = "testPS/FoundationSupportConsoleEdit";
	
	/**
	 * Fallback base folder; getJspFilePath appends html/ to it and uses it only when the
	 * jspFilePath setting is absent.
	 */
	private static final String JSP_FOLDER = "/portlet_supportconsole/jsp/";
	
	private static final Class<FdtSupportConsoleRequestBean> REQUEST_BEAN_CLASS = FdtSupportConsoleRequestBean.class;
	
	/**
	 * Copied into the PSContextBean.PortletAPI attribute on every request and printed in the HTML
	 * page header; it is protected and non-final, so subclasses can replace it.
	 */
	protected String PORTLET_API = "Servlet";
	
	
	/**
	 * Set once in init from the servlet config; when non-null it overrides the client variant
	 * derived from each request.
	 */
	private String cClientVariantId;


	



	/**
	 * Create BaseUrlAjax from request object. 
	 * XSS vulnerability check passed parameter value (hex <> vs &lt;)
	 */
	public static String createBaseUrlAjax( HttpServletRequest pRequest, HttpServletResponse pResponse ) {
		// The servlet path is resolved in this order. A configured SupportConsole entry, filtered
		// by client variant, wins. Otherwise a null variant or one ending in Support maps to
		// /SupportConsole, one ending in Admin maps to /AdminConsole, and anything else throws
		// InitException. Example: variant XyzAdmin with no entry gives /AdminConsole.
		final Properties bCfg = ConfigMap.get().getSubCfg("servlet", "mappings");
		final String bServer = bCfg.getProperty( "server-id" );
		final String bClientVariantId = (String)pRequest.getAttribute("PSContextBean.ClientVariantID");
		String bServletPath = PropertyTool.getFilteredProperty( bCfg, "SupportConsole", bClientVariantId );
		if ( bServletPath == null ) {
			if ( bClientVariantId==null ) {
				bServletPath = "/SupportConsole";
				}
			else {
				if ( bClientVariantId.endsWith("Support") ) {
					bServletPath = "/SupportConsole";
					}
				else {
					if ( bClientVariantId.endsWith("Admin") ) {
						bServletPath = "/AdminConsole";
						}
					else {
						throw new InitException("ServletPath for Support/Admin-Console needs to be properly defined!!!");
						}					
					}					
				}
			}
		
		try {
			Dbg.get().println( 5, FdtSupportConsoleServlet.class, pRequest.getRemoteUser(), "ServletPath="+bServletPath + (bClientVariantId==null ? "" : " for ClientVariantId="+bClientVariantId) );
			// The check value is URL-encoded through reflection, giving %3C%3E%26lt%3B, so that
			// doPost can compare the decoded XSiteScrCheck parameter with the literal. With
			// context /app and server-id s1 the result is
			// /app/AdminConsole?XSiteScrCheck=%3C%3E%26lt%3B&server=s1.
			return pRequest.getContextPath() + bServletPath + "?XSiteScrCheck=" + ReflectTool.execStaticMethodVirtually( URLEncoder.class, "encode", new Class[] {String.class,String.class}, new String[] { "<>&lt;", "UTF-8" }, false ) + "&" + "server" + "=" + bServer;
			}
		catch ( Exception e ) {
			NestingException.handlingCompleted( "NOT TRWOWN: Problems while building the BaseAjaxUrl...", e );
			// If building the query fails, the exception is recorded as handled and the bare path
			// with an empty query is returned, without the check value or server id.
			return pRequest.getContextPath() + bServletPath + "?";
			}
		}



	public static String createBaseUrlImg( HttpServletRequest pRequest, HttpServletResponse pResponse ) {
		// The BaseImgURl is the context root of the application, the image folder is found by common image folder app-relative~!
		return pRequest.getContextPath();
		}


	
	/**
	 * Inline script and table styles for every HTML page. submitSupportConsoleForm writes the
	 * chosen page into the hidden selectedSupportConsolePage field from getSupportConsoleFormStart
	 * and then submits supportform; this is how pages navigate.
	 */
	public static String getSupportConsoleJSFunctions( ) {
		return "<script type=\"text/javascript\">\n" +
				"function submitSupportConsoleForm(pAction){ document.getElementById(\"selectedSupportConsolePage\").value=pAction;document.forms.supportform.submit();}\n" +
				"</script>\n" +
				"<style>\n" +
				"table.visible\t\t{border:1px solid #ccc;border-collapse:collapse;width:100%;}\n" +
				"table.visible th\t{border:1px solid #ccc;border-collapse:collapse;padding:0.3em 1em;background-color:#eee;}\n" +
				"table.visible td\t{border:1px solid #ccc;border-collapse:collapse;padding:0.3em 1em;}\n" +
			    "</style>\n";
		}

	
	
	public static String getSupportConsoleFormStart( HttpServletRequest pRequest, HttpServletResponse pResponse ) {
		final String bAcceptCharset = getAcceptCharset();
		// The current selectedSupportConsolePage is echoed back HTML-escaped into the hidden
		// field. The accept-charset value comes from getAcceptCharset, which yields null for a
		// blank or missing setting.
		return "<FORM name=\"supportform\" ACTION=\""+createBaseUrlAjax(pRequest,pResponse)+"\" method=\"POST\" "+StringTool.embed(bAcceptCharset,"accept-charset=\"","\" ")+
					"style=\"display:inline;\">\n" +
					"<INPUT name=\"selectedSupportConsolePage\" id=\"selectedSupportConsolePage\" type=\"hidden\" " +
						 "value=\""+StringTool.escapeHTML(StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage")))+"\">" +
						 "<INPUT name=\"SupportConsoleGUI\" id=\"SupportConsoleGUI\" type=\"hidden\" value=\"PS\" >";
		}
	
	
	private static String getAcceptCharset() {
		final Properties bCfg = ConfigMap.get().getSubCfg( "tecadm", "common" );
		// A blank or missing setting becomes null; doPost uses the same value for the response
		// content-type charset.
		return StringTool.trimEmptyToNull( bCfg.getProperty("SupportConsole.AcceptCharset") );
		}

	
	
	
	public static String getSupportConsoleFormEnd( HttpServletRequest pRequest, HttpServletResponse pResponse ) {
		String result = "</FORM>";
		// The FROM_MNGR request parameter wins over the request attribute. Any non-null result is
		// remembered in the session, and only true adds the loadTemplateValue script after the
		// form close.
		Boolean tmpObject = StringTool.getBoolean(pRequest.getParameter("FROM_MNGR"));
		if(tmpObject == null) {
			tmpObject = (Boolean)pRequest.getAttribute("FROM_MNGR");
			}
		if (tmpObject!=null) {
			pRequest.getSession().setAttribute("FROM_MNGR", tmpObject );
			}
		final boolean fromManager = tmpObject==null ? false : tmpObject.booleanValue();
		if ( fromManager ) {
			result += "<script type=\"text/javascript\">\n" +
					"loadTemplateValue();\n" +
					"</script>\n";
			}
		return result;
		}

	
	// ========================================================================

	
	@Override
	protected void doGet(HttpServletRequest pRequest, HttpServletResponse pResponse) throws ServletException, IOException {
		// GET and POST are handled identically.
		doPost(pRequest,pResponse);
		}


	@Override
	protected void doPost(HttpServletRequest pRequest, HttpServletResponse pResponse) throws ServletException, IOException {
		// Must run first, because the attributes read below, and the ClientVariantID used by
		// createBaseUrlAjax, are set here.
		setContextRequestAttributes( pRequest, pResponse );
		final String bXSiteScrCheck = pRequest.getParameter( "XSiteScrCheck" );
		// True when the parameter did not come back as the literal check value, for example when
		// it is absent or altered; the value is only logged.
		final boolean result = !"<>&lt;".equals(bXSiteScrCheck);
		Dbg.get().dbgLogMessageOnce( 8, 6, this, null, null, "", "XSS-Prot-Test-String returned: "+bXSiteScrCheck+" // XSS Prot active="+result );
		
		final String bFormNamespace = (String)pRequest.getAttribute("PSContextBean.Namespace");
		final String bBaseUrlImg = (String)pRequest.getAttribute("PSContextBean.BaseUrlImg");
		final String bBaseUrlAjax = (String)pRequest.getAttribute("PSContextBean.BaseUrlAjax");
		final String bClientVariantId = (String)pRequest.getAttribute("PSContextBean.ClientVariantID");
		final String bJSRAPI = (String)pRequest.getAttribute("PSContextBean.PortletAPI");
		
		// Only logs the selected page; nothing in the request changes.
		processAction( pRequest, pResponse );
		
		// Start Page
		String bJSPtoUse = getJspToUse( pRequest, pResponse, START_PAGE );

		String bPWCheck = "";

		// PW Check

		try {
			// The start page needs no password. For any other page the check's HTML is kept for
			// output, and a failing check falls back to the start page.
			if ( ! START_PAGE.equals(bJSPtoUse) ) {
				bPWCheck = FdtSupportConsoleStartPageRendererHTML.getSupportConsolePasswordCheck( pRequest );
				}
			}
		catch ( Exception e ) {
			Dbg.get().println( 5, this, pRequest.getRemoteUser(), "SupportConsole PasswordCheck failed...  redirect to Start Page..." );
			bJSPtoUse = START_PAGE;
			}
		
		try {
			String bRendererClassName = null;
			// A CLASS: value selects a renderer class; otherwise bRendererClassName stays null and
			// the value is treated as a JSP path.
			if ( bJSPtoUse!=null && bJSPtoUse.startsWith("CLASS:") ) {
				bRendererClassName = bJSPtoUse.substring("CLASS:".length());
				}
			final String bAcceptCharset = getAcceptCharset();
			pResponse.setContentType("text/html"+StringTool.embed(bAcceptCharset,";charset=",""));
			
			final PrintWriter pw = pResponse.getWriter();
			// The HTML shell, form start and password-check markup are written only for JSP pages
			// or for renderers whose class name ends in HTML; other renderers own the whole
			// response.
			if ( bRendererClassName==null || bRendererClassName.endsWith("HTML") ) {
				Dbg.get().println( 5, this, pRequest.getRemoteUser(), "Start rendering response..." );
				pw.println( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">" );
				pw.println( "<HTML><HEAD>" );
				pw.println( "	<META http-equiv=\"cache-control\" content=\"no-cache\">" );
				pw.println( "	<META http-equiv=\"pragma\" content=\"no-cache\">" );
				pw.println( "	<META http-equiv=\"expires\" content=\"0\">" );
				pw.println( "	<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" );
				pw.println( "	<TITLE>FdtSupportConsole</TITLE>" );
				
				pw.println( "</HEAD><BODY>" );
				
				pw.println( getSupportConsoleJSFunctions() );
				
				pw.println( getSupportConsoleFormStart( pRequest, pResponse ) );
				
				pw.println( bPWCheck );
				if ( ! START_PAGE.equals(bJSPtoUse) ) {
					pw.println( "<H3>"+StringTool.escapeHTML(ConfigMap.get().getApplicationIdent())+"</H3>" );
					}
				
				final String bStage = (String)ConfigMap.get().get( "app_stage" );
				pw.println( "Stage: <b>"+bStage+"</b>, ClientVariant: <b>"+bClientVariantId+"</b>, API: <b>"+bJSRAPI+ "</b>, HttpServletRequest.Locale: <b>"+StringTool.escapeHTML(StringTool.toString(pRequest.getLocale()))+"</b>" );
				}
						
				
			if ( bRendererClassName!=null ) {
				// Error tolerant request bean... we need to use the default processAction and get default display texts MUST NOT BE ERROR TOLERANT...
				pRequest.setAttribute( "PSContextBean.AutoErrorTolerant", "1" );
				final FdtRequestBean bRequestBean = FdtRequestUtils.getRequestBean( REQUEST_BEAN_CLASS.getName(), pRequest );
				// Removed right after the bean is created so the flag does not reach anything else
				// that reads this request.
				pRequest.removeAttribute( "PSContextBean.AutoErrorTolerant" );
				
				bRequestBean.setExternalResponse( pResponse );
				Class<?> rendererC = ReflectTool.classForName( bRendererClassName );
				// A null lookup result, or a class that is not a FdtPageRendererWriter, falls back
				// to the start page renderer instead of failing.
				if ( rendererC==null || !FdtPageRendererWriter.class.isAssignableFrom(rendererC) ) {
					rendererC = FdtSupportConsoleStartPageRendererHTML.class;
					}
				final FdtPageRendererWriter renderer = (FdtPageRendererWriter)rendererC.newInstance();
				renderer.init( null, bRequestBean );
				renderer.renderPage( bFormNamespace, bClientVariantId, null, bBaseUrlAjax, bBaseUrlImg, pw );
				}
			else {
				// include the selected JSP page
				final RequestDispatcher rd = getServletContext().getRequestDispatcher( getJspFilePath(bJSPtoUse));
				// getJspFilePath has already swapped any path containing a .. segment for the
				// error page before this include.
				rd.include( pRequest, pResponse );
				}
			
			// Closes the form and page only under the same condition that opened them above.
			if ( bRendererClassName==null || bRendererClassName.endsWith("HTML") ) {
				pw.println( getSupportConsoleFormEnd( pRequest, pResponse ) );
				
				pw.println( "</body></html>" );
				}
			Dbg.get().println( 5, this, pRequest.getRemoteUser(), "End..." );
			}
		catch ( Exception e ) {
			// Any exception during rendering is recorded as handled and not rethrown, so the
			// response may be left partly written.
			NestingException.handlingCompleted("NOT THROWN: Exception...",e);
			}		
		}
	



	/**
	 * A more or less intelligent redirection to the different Support Console JSP pages.
	 */
	private String getJspToUse( HttpServletRequest pRequest, HttpServletResponse pResponse, String pDefaultJSP ) {
		// An error render parameter always wins. With the start page as default, a non-empty
		// selectedSupportConsolePage replaces it, e.g. testPS/FoundationSupportConsoleEdit or
		// another CLASS: value. With the edit page as default, the error page is returned. Any
		// other default is returned as given.
		String bJSPtoUse = pDefaultJSP;
		try {
			String bErrors = pRequest.getParameter("RenderParameter_Error");
			if ( bErrors!=null ) {
				Dbg.get().println( 2, this, null, "...got an error in action phase..." );
				
				bJSPtoUse = ERROR_PAGE;
				}
			else if ( START_PAGE.equals(pDefaultJSP) ) {
				final String bSelectedPage = StringTool.nullToEmpty(pRequest.getParameter("selectedSupportConsolePage"));
				if ( bSelectedPage.length()>0 ) {
					Dbg.get().println( FdtApplLogChannels.APPL_DBG2, this, null, "SelectedPage="+bSelectedPage );
					
					bJSPtoUse = bSelectedPage;
					}
				}
			else if ( EDIT_PAGE.equals(pDefaultJSP) ) {
				bJSPtoUse = ERROR_PAGE;
				}
			}
		catch ( Exception ex ) {
			NestingException.handlingCompleted( "NOT THROWN: Problems while processing...", ex );
			bJSPtoUse = ERROR_PAGE;
			}
		return bJSPtoUse;
		}

	
	
	/**
	 * Only logs the selected page; it does not change the request or response.
	 */
	public void processAction( HttpServletRequest pRequest, HttpServletResponse pResponse ) {
		final String bEvent = pRequest.getParameter("selectedSupportConsolePage");
		if ( bEvent==null ) {
			Dbg.get().println( FdtApplLogChannels.APPL_DBG2, this, null, "Event is null... this should not happen..." );
			}
		else {
			Dbg.get().println( FdtApplLogChannels.APPL_DBG2, this, null, "forwarding parameters for event=" + bEvent + " to render phase..." );
			}
		}

	
	protected void setContextRequestAttributes( HttpServletRequest pRequest, HttpServletResponse pResponse ) {
		// Existing attributes are kept, so values a caller set beforehand are not overridden; the
		// namespace default is applied only when a response is given.
		if ( pRequest.getAttribute("PSContextBean.Namespace") == null && pResponse!=null ) {
			pRequest.setAttribute( "PSContextBean.Namespace", "supportconsole" );
			}
		if ( pRequest.getAttribute("PSContextBean.PortletTitle") == null ) {
			pRequest.setAttribute( "PSContextBean.PortletTitle", "PortletTitle" );
			}
		String bClientVariantId = cClientVariantId;
		if ( bClientVariantId == null ) {		
			bClientVariantId = FdtRequestUtils.getClientVariantId( pRequest );
			}
		pRequest.setAttribute( "PSContextBean.ClientVariantID", bClientVariantId );
		
		// When no remote user is found, the configured LocalCwid is used instead; CWID can still
		// end up null.
		String bCwid = FdtRequestUtils.getRemoteUser( pRequest );
		if ( bCwid==null ) {
			Properties bCfg = ConfigMap.get().getSubCfg( "tecadm", "common" );
			bCwid = bCfg.getProperty("LocalCwid");
			if ( bCwid!=null ) {
				Dbg.get().println( 3, this, bCwid, "Using CWID '"+bCwid+"' configured as LocalCwid!" );
				}
			}
		pRequest.setAttribute( "CWID", bCwid );

		pRequest.setAttribute( "PSContextBean.PortletAPI", PORTLET_API );
		
		// Set last because createBaseUrlAjax reads the ClientVariantID attribute set above.
		pRequest.setAttribute( "PSContextBean.BaseUrlImg", createBaseUrlImg( pRequest, pResponse ) );
		pRequest.setAttribute( "PSContextBean.BaseUrlAjax", createBaseUrlAjax( pRequest, pResponse ) );

		}
	
	
	/* +++++ servlet specific methods +++++*/
	@Override
	public void init( ServletConfig config ) throws ServletException {
	    super.init( config );
	
	    // UserClient takes precedence over PSContextBean.ClientVariantID; with neither set, each
	    // request derives its own variant.
	    cClientVariantId = config.getInitParameter("UserClient");
	    if ( cClientVariantId==null ) {
	    	cClientVariantId = config.getInitParameter("PSContextBean.ClientVariantID");
	    	}
		Dbg.get().println( 5, this, null, "UserClient="+cClientVariantId );		
		}
	
	
	private String getJspFilePath(String jspFile) {
		Properties bCfg = ConfigMap.get().getSubCfg("tecadm", "common");
		// Example: with no jspFilePath setting, testPS/FoundationSupportConsoleEdit becomes
		// /portlet_supportconsole/jsp/html/testPS/FoundationSupportConsoleEdit.jsp, while a/../b
		// becomes the error page path.
		final String bJspFile = leavesBaseFolder(jspFile) ? ERROR_PAGE : jspFile;
		return StringTool.nvl( bCfg.getProperty("jspFilePath"), JSP_FOLDER+"html/" ) + bJspFile + ".jsp";
		}
	
	
	private static boolean leavesBaseFolder(String jspFile) {
		if ( jspFile==null ) {
			return false;
			}
		// Splits on slash, backslash and semicolon and trims each segment, so both a/ .. /b and
		// a\..\b count as leaving the folder; null never does.
		for ( String bSegment : jspFile.split("[/\\\\;]") ) {
			if ( "..".equals(bSegment.trim()) ) {
				return true;
				}
			}
		return false;
		}
	
	
	}
