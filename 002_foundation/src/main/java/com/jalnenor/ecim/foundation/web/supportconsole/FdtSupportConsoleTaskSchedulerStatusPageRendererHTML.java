package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

//
// Prints the status page of the Task Scheduler.
// This resource is only repsonsible to render the HTML content for the resource Support API.
// Security checks must be implemented by the caller.
//
public class FdtSupportConsoleTaskSchedulerStatusPageRendererHTML extends FdtPageRendererWriterImpl {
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

			println( out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" TaskScheduler Status Page</H2>",escJS);
			// Line feeds are kept unescaped so the PRE block shows the scheduler dump line by
			// line. The rest of the text is HTML-escaped before output.
			println( out,"<PRE>"+ StringTool.escapeHTMLNotLF(SBTasSingleton.get().toString())+"</PRE>",escJS);
		}
		catch( Exception e ) { throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser); }
		// The end message is logged only when no exception was thrown.
		if( cIsDbg2Active ) Dbg.get().println(cDbg2,this,cExecUser,"End...");
	}
}
