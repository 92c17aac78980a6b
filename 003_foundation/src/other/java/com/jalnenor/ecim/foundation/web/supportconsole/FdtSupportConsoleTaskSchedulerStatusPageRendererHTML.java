/*
 * Renders the support console page for the task scheduler: an H2 heading with the return-to-menu
 * link, then the text of SBTasSingleton.get().toString() inside a PRE block. Output goes through
 * the inherited println onto the given Writer, with optional debug tracing at start and end.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * Support console page showing the status of the task scheduler.
 */

public class FdtSupportConsoleTaskSchedulerStatusPageRendererHTML extends FdtPageRendererWriterImpl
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
		// Prefix shared by the trace lines and the exception message, so both name the method that
		// failed.
		String METHOD = "renderPage(..): ";
		final boolean escJS = false;

		try
		{
			// Tracing depends on the inherited cIsDbg2Active flag, so the trace message is only
			// built when that level is on.
			if (cIsDbg2Active)
			{
				Dbg.get().println(cDbg2, this, cExecUser, METHOD + "Start... Namespace=" + pNamespace + ", ClientVariantId=" + pClientVariantId);
			}

			println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink() + " TaskScheduler Status Page</H2>", escJS);

			// The scheduler's toString() is HTML-escaped before being written into the PRE block,
			// like the thread page.
			println(out, "<PRE>" + StringTool.escapeHTMLNotLF(SBTasSingleton.get().toString()) + "</PRE>", escJS);
		}
		catch (Exception e)
		{
			// Any failure, whether from the scheduler lookup or from the writer, is wrapped
			// together with the executing user; because this rethrows, the End trace below is
			// skipped.
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}

		if (cIsDbg2Active)
		{
			Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
		}
	}

	// ---------- [END] methods ---------------------------------------------------------------------------------------------
}
