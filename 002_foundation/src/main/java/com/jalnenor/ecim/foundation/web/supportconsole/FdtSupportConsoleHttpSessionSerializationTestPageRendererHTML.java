/*
 * Renders a support console page that tests whether the current HTTP session's attributes survive
 * Java serialization. A plain request prints only the heading, the explanation and a Run Test
 * button. A request carrying the button's doTestSer parameter also prints a results box. The box
 * lists each non-null attribute with its class and the outcome of a serialize/deserialize round
 * trip. An exception during the attribute loop ends the listing with a stack trace, and any other
 * failure is wrapped in FdtPageRendererException.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererException;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRendererWriterImpl;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.SerializationUtils;

/**
 * 
 * This renderer checks if all objects in the httpSession are serializable.
 * 
 */
public class FdtSupportConsoleHttpSessionSerializationTestPageRendererHTML
		extends FdtPageRendererWriterImpl
{

	/**
	 * @see com.jalnenor.ecim.foundation.web.pagerenderer.FdtPageRenderer#
	 *      renderPage(java.lang.String, java.lang.String, java.lang.Long,
	 *      java.lang.String, java.lang.String, java.io.Writer)
	 */
	@Override
	public void renderPage(String pNamespace, String pClientVariantId,
			Long pReportId, String pBaseUrlAjax, String pBaseUrlImg, Writer out)
			throws FdtPageRendererException
	{
		// Passed unchanged to every inherited println call in this method.
		boolean escJS = false;
		try {
			Dbg.get().println(5, this, cExecUser,
					"Start... Namespace=" + pNamespace + ", ClientVariantId="
							+ pClientVariantId);

			// returnlink
			println(out,
					"<H2>" + FdtSupportConsoleStartPageRendererHTML.getSupportConsoleReturnToMenuLink()
							+ " HttpSessionSerialization Test Page</H2>",
					escJS);
			println(
					out,
					"<p>This SupportConsole page allows to check if the content of the current user's HttpSession effectively can be serialized.</p>",
					escJS);
			println(
					out,
					"<p>For more conclusive results log on to application and perform some operations like search, opening / editing documents etc. before running this test.</p>",
					escJS);

			// get some variables
			HttpServletRequest bHttpRequest = (HttpServletRequest) cRequestBean
					.getExternalRequest();

			// run button
			println(out,
					"<input type=\"submit\" name=\"doTestSer\" value=\"Run Test\"/>",
					escJS);
			// The submit button sends doTestSer only when it is clicked, so the test runs on that
			// request and not on the initial display.
			if (bHttpRequest.getParameter("doTestSer") != null) {
				// Perform test
				println(out, "<hr />", escJS);
				println(out, "<h3>Results</h3>", escJS);
				println(
						out,
						"<div style=\"font-family: monospace; white-space: pre; width: 100%; max-height: 500px; overflow: auto; border: 1px solid silver;\">",
						escJS);

				try {

					HttpSession bHttpSession = (HttpSession) FdtRequestUtils.getSession(bHttpRequest, false, true);
					Enumeration<String> bAttributes = bHttpSession
							.getAttributeNames();

					for (Enumeration<String> i = bAttributes; i
							.hasMoreElements();) {
						String key = i.nextElement();
						Object val = bHttpSession.getAttribute(key);
						// Attributes whose value is null produce no output line at all.
						if (val != null) {
							println(out, "\r\n<strong>" + key + "</strong> ("
									+ val.getClass().getName() + ") ", escJS);

							// do test
							if (val instanceof Serializable) {
								// The round trip copies the whole object graph to bytes and back,
								// and the copy is discarded. It makes a non-serializable nested
								// field throw, which the instanceof check above cannot detect
								// because that check only looks at the top-level class.
								SerializationUtils
										.deserialize((SerializationUtils
												.serialize((Serializable) val)));
								println(
										out,
										"<strong style=\"color: darkgreen;\">Serialize/Deserialize is OK</strong>",
										escJS);
							} else {
								println(
										out,
										"<strong style=\"color: darkred;\">does not implement 'Serializable'</strong>",
										escJS);
							}
						}
					}

				}
				catch (Exception e) {
					// This catch wraps the whole loop, so the first failing attribute stops the
					// test. Its name and class were already printed, so this message appears right
					// after the attribute that caused it.
					println(
							out,
							"<strong style=\"color: red;\">throws an exception</strong><hr />",
							escJS);
					// The stack trace is written into the open results box, and the closing div
					// below still follows it.
					e.printStackTrace(new PrintWriter(out));
				}

				println(out, "\r\n</div>", escJS);

			}
			Dbg.get().println(5, this, cExecUser, "End...");
		}
		catch (Exception e) {
			throw new FdtPageRendererException(
					"Problems while rendering page...", e, cExecUser);
		}
	}

}
