/*
 * Renders the support console's runtime pages through SupportConsoleClient, which logs in on the
 * first page call and posts the session hash with the chosen page class. Assertions match
 * substrings or regular expressions in the returned HTML. Some tests scrape values from one page
 * and post them back, such as the log file option index or the debug channel checkboxes. The debug
 * test changes Debug's logical channel state, which lives outside the client, and puts it back in
 * a finally block.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.basic.DebugLogicalChannel;

/** Console pages about the running application, each reached from the menu after the support login. */
public class SupportConsoleRuntimePagesTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own servlet, mock
	 * session and login.
	 */
	private final SupportConsoleClient client = new SupportConsoleClient();

	@Test
	public void downloadLogAsText() throws Exception {
		String form = client.page("FdtSupportConsoleDownloadLogsPageRendererHTML");
		// Captures the numeric value of the option whose visible text ends in fdt.properties; that
		// index is posted back as FileToDownload.
		Matcher m = Pattern.compile("<OPTION[^>]*value=\"(\\d+)\"[^>]*>[^<]*fdt\\.properties").matcher(form);
		assertTrue(form, m.find());
		// the form posts to the TEXT renderer, which writes the raw file without the console frame
		String text = client.page("FdtSupportConsoleDownloadLogResultRendererTEXT", "FileToDownload", m.group(1), "ExportType", "TEXT",
				"OnlyOneFile", "true", "TestKB", "64");
		// The file's own line is expected in the output, and the next assertion shows that the
		// console's form frame is absent.
		assertTrue(text, text.contains("prefixes=base,localhost"));
		assertFalse(text, text.contains("<FORM name=\"supportform\""));
		// without a Max KB value the file is not cut after its first line
		text = client.page("FdtSupportConsoleDownloadLogResultRendererTEXT", "FileToDownload", m.group(1), "ExportType", "TEXT",
				"OnlyOneFile", "true");
		// Same request without TestKB; the line must still be present.
		assertTrue(text, text.contains("prefixes=base,localhost"));
	}

	@Test
	public void threadAndTaskSchedulerStatus() throws Exception {
		String threads = client.page("FdtSupportConsoleThreadStatusPageRendererHTML");
		assertTrue(threads, threads.contains("Thread Status</H2>"));
		// The page lists live threads, so the name of the thread running this test must appear.
		assertTrue(threads, threads.contains(Thread.currentThread().getName()));
		String tasks = client.page("FdtSupportConsoleTaskSchedulerStatusPageRendererHTML");
		assertTrue(tasks, tasks.contains("TaskScheduler Status Page</H2>"));
		assertTrue(tasks, tasks.contains("SBTas"));
	}

	/** The scheduler text names its config keys as "<stage>.TAS..."; the page shows that as text, not as a tag. */
	@Test
	public void taskSchedulerStatusShowsItsTextEscaped() throws Exception {
		String tasks = client.page("FdtSupportConsoleTaskSchedulerStatusPageRendererHTML");
		assertTrue(tasks, tasks.contains("(properties: &lt;stage&gt;.TAS.QueryTemplates.*"));
	}

	@Test
	public void debugChannelsShowAndSwitch() throws Exception {
		String page = client.page("FdtSupportConsoleDebugStatusPageRendererHTML");
		assertTrue(page, page.contains("Log. Channel Control"));
		// post the form as shown, with one active channel unticked
		Matcher boxes = Pattern.compile("name=\"A(-?\\d+)\"(Checked)?>").matcher(page);
		List<String> params = new ArrayList<String>();
		int switched = 0;
		while (boxes.find()) {
			int ch = Integer.parseInt(boxes.group(1));
			if (boxes.group(2) != null) {
				// The first ticked channel above 1 is left out of the post, which unticks it.
				// Every other ticked box is posted as "on", as a browser would, so only that one
				// channel changes. Unticked boxes are never posted.
				if (switched == 0 && ch > 1) {
					switched = ch;
				} else {
					params.add("A" + ch);
					params.add("on");
				}
			}
		}
		// Fails if no ticked channel above 1 was shown, since then nothing was switched.
		assertTrue(page, switched > 0);
		// Every AM field is posted with the value it was shown with, so saving leaves those
		// settings as they were.
		Matcher maps = Pattern.compile("name=\"(AM-?\\d+_\\d+)\" SIZE=\"2\" value=\"(-?\\d+)\"").matcher(page);
		while (maps.find()) {
			params.add(maps.group(1));
			params.add(maps.group(2));
		}
		// Taken before saving so that its state can be checked afterwards and restored in the
		// finally block.
		DebugLogicalChannel channel = Debug.getLogicalChannel(switched);
		try {
			params.add("SAVE");
			params.add("SAVE");
			String after = client.page("FdtSupportConsoleDebugStatusPageRendererHTML", params.toArray(new String[params.size()]));
			assertFalse(channel.getActive());
			// After the save, the unticked channel is rendered without "Checked".
			assertTrue(after, after.contains("name=\"A" + switched + "\">"));
			// Channel 1 must still be active if the page showed it ticked, because it was posted
			// as "on".
			assertTrue(Debug.getLogicalChannel(1).getActive() || !page.contains("name=\"A1\"Checked>"));
		} finally {
			// Restored even when an assertion fails, because the channel state is kept in Debug
			// and not in this test's client.
			channel.setActive(true);
		}
	}

	@Test
	public void singletonListAndDump() throws Exception {
		String list = client.page("FdtSupportConsoleSingletonInstancesPageRendererHTML");
		assertTrue(list, list.contains("Singleton Instances</H2>"));
		assertTrue(list, list.contains("ConfigMap"));
		String dump = client.page("FdtSupportConsoleSingletonInstancesDumpPageRendererHTML");
		assertTrue(dump, dump.contains("SingletonInstances - All Details</H2>"));
		assertTrue(dump, dump.contains("ConfigMap"));
	}

	@Test
	public void objectServerStatus() throws Exception {
		String page = client.page("FdtSupportConsoleObjectServerStatusPageRendererHTML");
		assertTrue(page, page.contains("ObjectServer Status Page</H2>"));
		assertTrue(page, page.contains("(DEFAULT)"));
		// The default object server is expected to point at a PostgreSQL JDBC URL.
		assertTrue(page, page.contains("jdbc:postgresql"));
	}

	@Test
	public void resetExpiredDbPasswordChecksTheCredentials() throws Exception {
		String form = client.page("FdtSupportConsoleObjectServerResetPasswordPageRendererHTML");
		assertTrue(form, form.contains("<OPTION value=\"console\" >"));
		String os = "console";
		// Both new-password fields match, and the user exists on the console object server, so the
		// page reports OK.
		String ok = client.page("FdtSupportConsoleObjectServerResetPasswordPageRendererHTML", "fldObjectServer", os, "USER", "postgres",
				"OLDPW", "unused-here", "NEWPW", "x1", "NEWPW2", "x1", "EXEC", "EXEC");
		assertTrue(ok, ok.contains("Result: <B>OK</B>"));
		// An unknown role makes the database call fail, and the page shows the PSQLException as
		// the result.
		String bad = client.page("FdtSupportConsoleObjectServerResetPasswordPageRendererHTML", "fldObjectServer", os, "USER", "no_such_role_fdt",
				"OLDPW", "a", "NEWPW", "x1", "NEWPW2", "x1", "EXEC", "EXEC");
		assertTrue(bad, bad.contains("Result: <B>PSQLException"));
	}

	@Test
	public void httpSessionSerializationTest() throws Exception {
		// pageRequest builds the request without sending it, so session attributes can be added
		// first. The session is the client's own mock session.
		MockHttpServletRequest r = client.pageRequest("FdtSupportConsoleHttpSessionSerializationTestPageRendererHTML", "doTestSer", "Run Test");
		r.getSession().setAttribute("plain", "text");
		// A plain Object does not implement Serializable, so the page must report it as such.
		r.getSession().setAttribute("thread", new Object());
		String page = client.send(r).getContentAsString();
		assertTrue(page, page.contains("<strong>plain</strong> (java.lang.String) <strong style=\"color: darkgreen;\">Serialize/Deserialize is OK"));
		assertTrue(page, page.contains("<strong>thread</strong> (java.lang.Object) <strong style=\"color: darkred;\">does not implement 'Serializable'"));
		// Splitting on the heading and subtracting one counts its occurrences, so the results
		// block must appear exactly once.
		assertEquals(1, page.split("<h3>Results</h3>").length - 1);
	}
}
