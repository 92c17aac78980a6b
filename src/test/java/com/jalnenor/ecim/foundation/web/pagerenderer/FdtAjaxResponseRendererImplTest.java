/*
 * Tests the support console's AJAX renderer with Spring mock request and response objects.
 * render() builds a POST that carries this server's id plus the given name/value pairs and passes
 * it to PSSupportConsoleAjaxResponseRenderer. Each test then inspects the response's content type
 * and body. Downloads pick the config file by the index under which the renderer lists it, not by
 * its path.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.web.portalserverjsr268.portlet.supportconsole.PSSupportConsoleAjaxResponseRenderer;
import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleDownloadLogResultRendererTEXT;

/** AJAX responses of the page renderer, as the support console's renderer answers them: TEXT, BINARY, HTML and JSON. */
public class FdtAjaxResponseRendererImplTest {

	/**
	 * Relative to the working directory; it must also match a path in the renderer's list of
	 * downloadable files.
	 */
	private static final String CONFIG_FILE = "src/main/webapp/resources/config/fdt.properties";

	/**
	 * Arguments come in name/value pairs; an odd count makes pParams[i + 1] run past the end of
	 * the array.
	 */
	private MockHttpServletResponse render(String... pParams) {
		MockHttpServletRequest rq = new MockHttpServletRequest("POST", "/ajax");
		// The renderer checks this parameter against the server id, as the last test shows by
		// sending another value.
		rq.addParameter("server", ConfigMap.get().getServerId());
		for (int i = 0; i < pParams.length; i += 2) {
			rq.addParameter(pParams[i], pParams[i + 1]);
		}
		MockHttpServletResponse rs = new MockHttpServletResponse();
		new PSSupportConsoleAjaxResponseRenderer().renderResponse(rq, rs);
		return rs;
	}

	/**
	 * Each entry holds the index at [0] and the path at [1]; the index is what FileToDownload
	 * expects.
	 */
	private static String configFileIndex() {
		for (String[] f : FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles(false)) {
			if (CONFIG_FILE.equals(f[1])) {
				return f[0];
			}
		}
		throw new IllegalStateException("config file not downloadable");
	}

	@Test
	public void textAndBinaryDownloads() throws Exception {
		// A TEXT export of one file with TestKB 64 must contain a known line of the config file.
		MockHttpServletResponse text = render("ExportType", "TEXT", "FileToDownload", configFileIndex(), "OnlyOneFile", "true", "TestKB", "64");
		assertTrue(text.getContentType(), text.getContentType().startsWith("text/plain"));
		assertTrue(text.getContentAsString(), text.getContentAsString().contains("prefixes=base,localhost"));

		MockHttpServletResponse bin = render("ExportType", "BINARY", "FileToDownload", configFileIndex(), "DownloadFilename", "fdt.properties");
		assertEquals("application/octet-stream", bin.getContentType());
		// The BINARY body must be byte-for-byte equal to the file on disk.
		assertArrayEquals(Files.readAllBytes(Paths.get(CONFIG_FILE)), bin.getContentAsByteArray());
		// String.valueOf turns a missing header into "null", so the check fails with a message
		// instead of a NullPointerException.
		assertTrue(String.valueOf(bin.getHeader("Content-Disposition")), String.valueOf(bin.getHeader("Content-Disposition")).contains("_fdt.properties"));
	}

	@Test
	public void htmlHelpWindow() throws Exception {
		MockHttpServletResponse html = render("plEvent", "load_help");
		assertTrue(html.getContentType(), html.getContentType().startsWith("text/html"));
		// The help page carries a script that resizes its window.
		assertTrue(html.getContentAsString(), html.getContentAsString().contains("window.resizeTo(1030,768);"));
	}

	@Test
	public void jsonTagAndErrorForAnotherServer() throws Exception {
		MockHttpServletResponse tag = render("plEvent", "load_tag", "tagkey", "greeting");
		assertTrue(tag.getContentType(), tag.getContentType().startsWith("text/json"));
		String json = tag.getContentAsString();
		// the "{}&&" prefix keeps the body from running as a script
		assertTrue(json, json.startsWith("{}&&{\"namespace\":"));
		// The tag key sent in the request is echoed in the tagkeys array of a successful answer.
		assertTrue(json, json.contains("\"success\": true,\"tagkeys\": [\"greeting\"]"));
		assertTrue(json, json.trim().endsWith("}"));

		// Built by hand instead of with render(), so the server parameter names another server
		// rather than this one.
		MockHttpServletRequest rq = new MockHttpServletRequest("POST", "/ajax");
		rq.addParameter("server", "anotherserver");
		MockHttpServletResponse rs = new MockHttpServletResponse();
		new PSSupportConsoleAjaxResponseRenderer().renderResponse(rq, rs);
		// A request for another server is answered with the WrongServer error key.
		assertTrue(rs.getContentAsString(), rs.getContentAsString().contains("\"errorkey\":\"errormsg.WrongServer\""));
	}
}
