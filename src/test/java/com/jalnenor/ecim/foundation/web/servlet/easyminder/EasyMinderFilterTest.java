/*
 * Runs EasyMinderFilter against two local servers started once for the class. One is a UnboundID
 * in-memory directory loaded from the project's LDIF file, listening on the port of the configured
 * provider URL. The other is a JDK HttpServer on a free port that serves as the routing target.
 * The routing table in ConfigMap is rewritten to point at that target before the filter is
 * initialised. Requests are Spring mocks passed straight to doFilter: login posts credentials and
 * yields a signature cookie, which later requests carry.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * EasyMinder sign-on against an in-memory LDAP directory, the signed cookie, profile checks and routing.
 */
public class EasyMinderFilterTest {

	private static InMemoryDirectoryServer ldap;
	/**
	 * Shared by all tests; one test adds a further context to it.
	 */
	private static HttpServer target;
	private static EasyMinderFilter filter;

	@BeforeClass
	public static void setUp() throws Exception {
		// The directory as the README starts it, on the port the shipped config names.
		ConfigMap cm = ConfigMap.get();
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// Allows binds with the admin user and password that the configuration names.
		config.addAdditionalBindCredentials((String) cm.get("EasyMinder.LDAP.AdminUser"), (String) cm.get("EasyMinder.LDAP.AdminPassword"));
		config.setSchema(null); // the tool's default
		// Listens on the port parsed from the configured provider URL.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP",
				new URI((String) cm.get("EasyMinder.LDAP.ProviderURL")).getPort()));
		ldap = new InMemoryDirectoryServer(config);
		// true clears any existing entries before the import.
		ldap.importFromLDIF(true, "src/main/resources/ldap/easyminder.ldif");
		ldap.startListening();

		// The routing target: echoes the EasyMinder headers it receives.
		target = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Replies with the request path and the sm_user and sm_profiles headers as plain text, so
		// a test can see what the filter forwarded.
		target.createContext("/controller", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = ("path=" + exchange.getRequestURI().getPath() + " user="
						+ exchange.getRequestHeaders().getFirst("sm_user") + " profiles="
						+ exchange.getRequestHeaders().getFirst("sm_profiles")).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/plain");
				// The body length is known, so a fixed-length response is sent.
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		target.start();

		// Only the route's target differs from the shipped config: the echo server's port is known at run time.
		cm.put("EasyMinder.RoutingTable", "/easyminder/app => http://127.0.0.1:" + target.getAddress().getPort() + "/controller");

		filter = new EasyMinderFilter();
		// An empty mock filter config, built after the route was written.
		filter.init(new MockFilterConfig());
	}

	@AfterClass
	public static void tearDown() {
		ldap.shutDown(true);
		// A delay of 0 stops the HTTP server at once.
		target.stop(0);
	}

	/**
	 * Posts USER, PASSWORD and TARGETURL to the authorize path; the returned response carries the
	 * cookie and the redirect.
	 */
	private static MockHttpServletResponse login(String user, String password) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/easyminder/authorize");
		request.addParameter("USER", user);
		request.addParameter("PASSWORD", password);
		request.addParameter("TARGETURL", "/easyminder/app/page");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A fresh, empty filter chain on each call.
		filter.doFilter(request, response, new MockFilterChain());
		return response;
	}

	private static MockHttpServletResponse get(String uri, Cookie cookie) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// Without a cookie the request is anonymous, which tests the refusal path.
		if (cookie != null) {
			request.setCookies(cookie);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		return response;
	}

	@Test
	public void loginSignsCookieAndRoutesWithProfile() throws Exception {
		MockHttpServletResponse response = login("jdoe", "secret");
		Cookie cookie = response.getCookie("EasyMinderSignature");
		assertNotNull(cookie);
		// The relative target URL comes back absolute, with the mock request's default host
		// localhost and port 80.
		assertEquals("http://localhost:80/easyminder/app/page", response.getRedirectedUrl());
		// The user name does not appear as plain text in the cookie value.
		assertTrue(cookie.getValue().indexOf("jdoe") == -1);

		MockHttpServletResponse routed = get("/easyminder/app/page", cookie);
		// /easyminder/app/page has its /easyminder/app prefix replaced by the target's
		// /controller, giving /controller/page; the user and the profile DN arrive as headers.
		assertEquals("path=/controller/page user=jdoe profiles=cn=user,ou=groups,dc=example,dc=com", routed.getContentAsString());

		// The user profile does not give access to the admin realm.
		assertEquals("/login.html", get("/easyminder/app/admin/page", cookie).getRedirectedUrl());
	}

	@Test
	public void wrongPasswordRefused() throws Exception {
		MockHttpServletResponse response = login("jdoe", "wrong");
		// A failed bind sets no cookie and redirects to the login page.
		assertNull(response.getCookie("EasyMinderSignature"));
		assertEquals("/login.html", response.getRedirectedUrl());
	}

	@Test
	public void missingOrChangedCookieRefused() throws Exception {
		// A missing cookie gives a redirect, not an exception.
		assertEquals("/login.html", get("/easyminder/app/page", null).getRedirectedUrl());

		Cookie cookie = login("jdoe", "secret").getCookie("EasyMinderSignature");
		String value = cookie.getValue();
		// The character at index 20 is replaced by A, or by B if it already is A, so the value
		// always changes.
		char c = value.charAt(20);
		Cookie changed = new Cookie("EasyMinderSignature", value.substring(0, 20) + (c == 'A' ? 'B' : 'A') + value.substring(21));
		// A changed cookie, unlike a missing one, raises a ServletException whose cause is an
		// EasyMinderException.
		try {
			get("/easyminder/app/page", changed);
			fail("A changed signature must not pass.");
		}
		catch (ServletException e) {
			assertTrue(e.getCause() instanceof EasyMinderException);
		}
	}

	@Test
	public void uploadedFileIsRoutedUnchanged() throws Exception {
		// The routing target answers with the body it received.
		target.createContext("/controller/upload", new HttpHandler() {
			// Echoes back the exact bytes it received.
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// ISO-8859-1 maps each char to one byte, so the multipart framing is byte-exact.
		body.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.bin\"\r\n\r\n".getBytes("ISO-8859-1"));
		// Bytes that are not valid text (0xE4, 0x00, 0xFF) and a CRLF inside the file data, so any
		// decoding or line-ending change on the way shows up as a mismatch.
		body.write(new byte[] {'a', '\n', (byte) 0xE4, 0, (byte) 0xFF, '\r', '\n', 'z'});
		body.write("\r\n--b--\r\n".getBytes("ISO-8859-1"));
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/easyminder/app/upload");
		request.setCookies(login("jdoe", "secret").getCookie("EasyMinderSignature"));
		request.setContentType("multipart/form-data; boundary=b");
		request.setContent(body.toByteArray());
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		// The target echoes the body it got, so equal bytes show the filter forwarded the request
		// body unchanged.
		assertArrayEquals(body.toByteArray(), response.getContentAsByteArray());
	}
}
