/*
 * Renders the thread status support console page: an H2 heading with the return-to-menu link, then
 * three PRE sections built from ThreadTool for the active application threads, the JVM thread list
 * and the JVM stack traces. Each dump is passed through StringTool.escapeHTMLNotLF before it is
 * written, and the writer is flushed once all sections are out.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * Support console page showing the active threads, the JVM thread list and the stack traces.
 */

public class FdtSupportConsoleThreadStatusPageRendererHTML extends FdtPageRendererWriterImpl
{

	// ---------- [BEGIN] classvariables ------------------------------------------------------------------------------------
	private static final long	serialVersionUID	= 1;

	// ---------- [END] classvariables --------------------------------------------------------------------------------------

	// ---------- [BEGIN] methods -------------------------------------------------------------------------------------------
	public void renderPage(
			String pNamespace,
			String pClientVariantId,
			Long pReportId,
			String pBaseUrlAjax,
			String pBaseUrlImg,
			Writer out)
			throws FdtPageRendererException
	{
		String METHOD = "renderPage(..): ";
		final boolean escJS = false;

		try
		{
			if (cIsDbg2Active)
			{
				Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
			}

			println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " Thread Status</H2>", escJS);

			// default group / active threads
			println(out, "<H3>Active Application Theads</H3>", escJS);
			// Each section is a heading followed by its dump. The dump is escaped before it is
			// wrapped in PRE, so markup characters in thread names or traces are shown as text
			// rather than read as HTML.
			println(out, "<PRE>" + StringTool.escapeHTMLNotLF(ThreadTool.dumpActiveThreads()) + "</PRE>", escJS);

			// jvm threads
			println(out, "<H3>JVM Thread List</H3>", escJS);
			println(out, "<PRE>" + StringTool.escapeHTMLNotLF(ThreadTool.createThreadList(true)) + "</PRE>", escJS);
			println(out, "<H3>JVM Threads Stacktraces</H3>", escJS);
			println(out, "<PRE>" + StringTool.escapeHTMLNotLF(ThreadTool.buildStackTraces()) + "</PRE>", escJS);

			// The flush stays inside the try, so a write error that only appears here is wrapped
			// into FdtPageRendererException like any other failure.
			out.flush();
		}
		catch (Exception e)
		{
			// The End trace below runs only when rendering succeeded, since this catch always
			// rethrows.
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}

		if (cIsDbg2Active)
		{
			Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
		}
	}

	// ---------- [END] methods ---------------------------------------------------------------------------------------------
}
