/*
 * Checks that RequestFactory.getFormattedRequest turns a multipart/form-data POST into a
 * MultipartRequest that wraps the original request. It also checks that a multipart body above the
 * size limit is refused with RequestFormatterException, and that a form-encoded POST comes back as
 * the same object. Spring's mock request, response and servlet config take the container's place.
 * The multipart body is built by hand from CRLF-separated parts and the shared boundary. Form
 * fields, a repeated field, a query parameter and an uploaded file are then read back through the
 * wrapper.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.web.upload.MultipartRequest;
import com.jalnenor.ecim.foundation.web.upload.UploadedFile;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * A multipart request is turned into a MultipartRequest whose form fields are request parameters.
 */
public class RequestFactoryMultipartTest {

	/**
	 * The boundary goes into the Content-Type header and into every delimiter line of the bodies.
	 * Each delimiter is "--" plus the boundary, and the closing one adds a trailing "--".
	 */
	private static final String BOUNDARY = "----fcfBoundary";

	@Test
	public void multipartFieldsAndFilesAreRead() throws Exception {
		// The body has four parts: the event field, the field "tags" twice, and a file part. In
		// the Java source, "\\\\" puts two backslashes into the header, so the filename arrives as
		// a Windows-style path that the wrapper must cut down to "stages.txt".
		String body = "--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"controller_page_context_event\"\r\n\r\n"
				+ "upload\r\n"
				+ "--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"tags\"\r\n\r\n"
				+ "a\r\n"
				+ "--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"tags\"\r\n\r\n"
				+ "b\r\n"
				+ "--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"C:\\\\data\\\\stages.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n"
				+ "localhost=1\r\n"
				+ "--" + BOUNDARY + "--\r\n";
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/controller");
		request.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		request.setContent(body.getBytes("UTF-8"));
		// sessionId is set on the mock request itself, not in the body, so the later assertion
		// shows that the wrapper also answers with the original request's parameters.
		request.addParameter("sessionId", "s1");

		HttpServletRequest formatted = RequestFactory.getFormattedRequest(new MockServletConfig(), request,
				new MockHttpServletResponse());

		assertTrue(formatted instanceof MultipartRequest);
		MultipartRequest multipart = (MultipartRequest) formatted;
		assertSame(request, multipart.getInternalServletRequest());
		assertEquals("upload", multipart.getParameter("controller_page_context_event"));
		assertEquals("s1", multipart.getParameter("sessionId"));
		assertArrayEquals(new String[] { "a", "b" }, multipart.getParameterValues("tags"));
		// A file part is not reported as a form parameter and is reached only through getFile.
		assertNull(multipart.getParameter("file"));

		UploadedFile file = multipart.getFile("file");
		assertEquals("stages.txt", file.getName());
		assertEquals("text/plain", file.getContentType());
		// "localhost=1" is 11 bytes. The CRLF before the next delimiter belongs to the delimiter,
		// so it must not be counted in the size.
		assertEquals(11, file.getSize());
		assertTrue(file.getFile().getName().startsWith("upload"));
		InputStream in = file.getInputStream();
		byte[] data = new byte[64];
		int n = in.read(data);
		in.close();
		assertEquals("localhost=1", new String(data, 0, n, "UTF-8"));
		// Removes the stored upload so that repeated runs leave no files behind.
		file.getFile().delete();
	}

	@Test
	public void multipartRequestAboveTheLimitIsRefused() throws Exception {
		byte[] head = ("--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"big.bin\"\r\n\r\n").getBytes("UTF-8");
		// 10 * 1024 * 1024 + 1 = 10485761 bytes. The part header is copied to the start and the
		// closing delimiter to the end, and the zero bytes between them are the file content.
		byte[] body = new byte[10 * 1024 * 1024 + 1]; // one byte above the limit
		System.arraycopy(head, 0, body, 0, head.length);
		byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
		System.arraycopy(tail, 0, body, body.length - tail.length, tail.length);
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/controller");
		request.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		request.setContent(body);
		try {
			RequestFactory.getFormattedRequest(new MockServletConfig(), request, new MockHttpServletResponse());
			// Reached only if no exception was thrown.
			fail("A request above the limit must be refused.");
		}
		catch (RequestFormatterException expected) {
		}
	}

	@Test
	public void plainRequestIsKept() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/controller");
		// Not multipart, so the factory is expected to return the very same request object.
		request.setContentType("application/x-www-form-urlencoded");
		assertSame(request, RequestFactory.getFormattedRequest(new MockServletConfig(), request,
				new MockHttpServletResponse()));
	}
}
