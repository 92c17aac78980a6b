/*
 * Renders a support-console page about the JVM's threads: a heading with a link back to the menu,
 * then four sections, each a heading followed by a PRE block holding text gathered from
 * ThreadTool. Each section is written straight to the given writer in order, and the writer is
 * flushed once all four are written. Any exception raised while gathering or writing is wrapped in
 * FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

//
// Prints the status page of the Threadstatus.
// This resource is only repsonsible to render the HTML content for the resource Support API.
// Security checks must be implemented by the caller.
//
public class FdtSupportConsoleThreadStatusPageRendererHTML extends FdtPageRendererWriterImpl {
 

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

			println( out,"<H2>"+FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()+" Thread Status</H2>",escJS);
			
			println( out,"<H3>Active Application Theads</H3>",escJS);
			// Each dump is passed through StringTool.escapeHTMLNotLF before being wrapped in PRE,
			// which keeps the dump's line layout.
			println( out,"<PRE>"+ StringTool.escapeHTMLNotLF(ThreadTool.dumpActiveThreads()) +"</PRE>",escJS);
			
			println( out,"<H3>JVM Thread List</H3>",escJS);
			println( out,"<PRE>"+ StringTool.escapeHTMLNotLF(ThreadTool.createThreadList(true)) +"</PRE>",escJS);
			
			println( out,"<H3>JVM Threads per Method</H3>",escJS);
			println( out,"<PRE>"+ StringTool.escapeHTMLNotLF(ThreadTool.buildStackTraceMethodCount()) +"</PRE>",escJS);

			println( out,"<H3>JVM Threads Stacktraces</H3>",escJS);
			println( out,"<PRE>"+ StringTool.escapeHTMLNotLF(ThreadTool.buildStackTraces()) +"</PRE>",escJS);
			
			// A failing flush is caught below and wrapped like any other rendering error.
			out.flush();
		}
		catch( Exception e ) { throw new FdtPageRendererException("Problems while rendering page...",e,cExecUser); }
		// Reached only when rendering finished without an exception.
		if( cIsDbg2Active ) Dbg.get().println(cDbg2,this,cExecUser,"End...");
	}
}
