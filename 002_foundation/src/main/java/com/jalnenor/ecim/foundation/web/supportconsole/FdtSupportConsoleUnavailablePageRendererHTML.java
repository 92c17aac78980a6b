package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

//
// Prints a notice that the requested support page is unavailable.
// This resource is only repsonsible to render the HTML content for the resource Support API.
// Security checks must be implemented by the caller.
//
public class FdtSupportConsoleUnavailablePageRendererHTML extends FdtPageRendererWriterImpl {
	private static final long serialVersionUID = 1L;


	@Override
	public void renderPage(
		String pNamespace,
		String pClientVariantId,
		Long pReportId,
		String pBaseUrlAjax,
		String pBaseUrlImg,
		Writer out
	)
	throws FdtPageRendererException
	{
		boolean escJS = false;
		try{
			if( cIsDbg2Active ) Dbg.get().println(cDbg2,this,cExecUser,"Start... Namespace="+pNamespace+", ClientVariantId="+pClientVariantId);

			// The message is fixed text; only the return link varies, and it carries the
			// application ident.
			println( out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" This Page is Unavailable (on this Environment / Stage)</H2>",escJS);
		}
		catch( Exception e ) { throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser); }
		// Logged only on success, because a failure has already been rethrown as
		// FdtPageRendererException.
		if( cIsDbg2Active ) Dbg.get().println(cDbg2,this,cExecUser,"End...");
	}
}
