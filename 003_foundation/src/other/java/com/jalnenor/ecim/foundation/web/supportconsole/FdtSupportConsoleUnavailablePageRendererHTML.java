/*
 * Renders the placeholder support console page used when a requested page is not available on the
 * current environment or stage: one H2 heading holding the return-to-menu link and a fixed notice.
 * Only the namespace and client variant id are read, and only for the debug trace.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;

import java.io.Writer;

/**
 * Support console page shown when the requested page is not available.
 */

public class FdtSupportConsoleUnavailablePageRendererHTML extends FdtPageRendererWriterImpl
{

	// ---------- [BEGIN] classvariables ------------------------------------------------------------------------------------
	private static final long	serialVersionUID	= 1;

	// ---------- [END] classvariables --------------------------------------------------------------------------------------

	// ---------- [BEGIN] methods -------------------------------------------------------------------------------------------
	public void renderPage(String pNamespace, String pClientVariantId, Long pReportId, String pBaseUrlAjax, String pBaseUrlImg,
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

			// The link comes from FdtSupportConsoleStartPageRendererHTML, as on the other support
			// console pages, so this page leads back to the same menu.
			println(out, "<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
					+ " This Page is Unavailable (on this Environment / Stage)</H2>", escJS);
		}
		catch (Exception e)
		{
			// Turns any exception raised while writing into FdtPageRendererException, carrying the
			// method prefix and the executing user.
			throw new FdtPageRendererException(METHOD + "Problems while rendering page...", e, cExecUser);
		}

		if (cIsDbg2Active)
		{
			Dbg.get().println(cDbg2, this, cExecUser, METHOD + "End...");
		}
	}

	// ---------- [END] methods ---------------------------------------------------------------------------------------------
}
