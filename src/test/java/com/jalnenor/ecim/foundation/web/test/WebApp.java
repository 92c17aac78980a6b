package com.jalnenor.ecim.foundation.web.test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomcat.util.scan.StandardJarScanner;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application (src/main/webapp with its web.xml) in an embedded Jetty on a free port of 127.0.0.1, shared by
 * the tests of one JVM; and a small HTTP client for it.
 */
public final class WebApp {

	private static String baseURL = null;

	private static final Pattern TRANSITION = Pattern.compile("name=\"controller_page_state_transition_id\" value=\"([^\"]*)\"");

	private WebApp() {
	}

	/**
	 * Starts the web application once and returns its base URL (without a trailing slash).
	 */
	public static synchronized String start() throws Exception {
		// The server starts only once per JVM; synchronized keeps concurrent first calls from
		// starting two.
		if (baseURL == null) {
			Server server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			// Port 0 takes a free port, whose number is read back after start.
			connector.setPort(0);
			server.addConnector(connector);
			// the container's sign-on of web.xml (realm "foundation"), as mvn jetty:run configures it
			server.addBean(new HashLoginService("foundation", "src/main/jetty/realm.properties"));

			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			// The test classpath is tried first, so the web application shares classes and their
			// static state with the tests. The tests compare pages against that state, e.g. Debug.
			context.setParentLoaderPriority(true);
			// These JSP initializers let the embedded Jetty compile and serve the JSPs.
			context.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			context.setAttribute("org.apache.tomcat.JarScanner", new StandardJarScanner());
			context.addBean(new org.eclipse.jetty.annotations.ServletContainerInitializersStarter(context), true);
			// Jasper's working files go under target, next to the build output.
			context.setTempDirectory(new java.io.File("target/webapp-test-tmp"));
			server.setHandler(context);
			server.start();
			baseURL = "http://127.0.0.1:" + connector.getLocalPort();
		}
		return baseURL;
	}

	/**
	 * Creates a controller session (the controller's createSess service) with the locale, profile and user ID.
	 */
	public static void createSession(String controller, String sessionId, Locale locale, String profile, String userID) throws Exception {
		get(controller + "/createSess?sessionId=" + sessionId + "&__session__.language.code=" + locale.getLanguage()
				+ "&__session__.country.code=" + locale.getCountry() + "&__session__.profile=" + profile + "&__session__.userID=" + userID);
	}

	/**
	 * GETs the path with the request headers (name, value, ...) and returns the response body.
	 */
	public static String get(String path, String... headers) throws Exception {
		return request("GET", path, null, null, headers);
	}

	/**
	 * POSTs the URL-encoded form data to the path and returns the response body.
	 */
	public static String post(String path, String formData) throws Exception {
		return request("POST", path, "application/x-www-form-urlencoded", formData.getBytes("UTF-8"));
	}

	/**
	 * POSTs an event of a controller page as the page's form does: session, page, state and event, the state transition ID
	 * that the page shown last handed out (if it did) and the further form data ("&name=value..."); returns the response body.
	 */
	public static String event(String controller, String sessionId, String page, String state, String event, String lastPage, String more)
			throws Exception {
		// With an empty or older page that has no transition field, the ID is left out.
		Matcher m = TRANSITION.matcher(lastPage);
		return post(controller, "controller_session_sessionID=" + sessionId + "&controller_page_context_name=" + page
				+ "&controller_page_context_state=" + state + "&controller_page_context_event=" + event
				+ (m.find() ? "&controller_page_state_transition_id=" + URLEncoder.encode(m.group(1), "UTF-8") : "") + more);
	}

	/**
	 * The fields (name, value, ...) as form data: "&name=value" each, the value URL-encoded.
	 */
	public static String form(String... fields) throws Exception {
		StringBuilder b = new StringBuilder();
		// Fields come in name/value pairs; an odd count throws on the missing value.
		for (int i = 0; i < fields.length; i += 2) {
			b.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		return b.toString();
	}

	/**
	 * Sends a request with the given body and returns the response body (also for error status codes).
	 */
	public static String request(String method, String path, String contentType, byte[] body, String... headers) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
		connection.setRequestMethod(method);
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		// A redirect is returned as its own response, not followed.
		connection.setInstanceFollowRedirects(false);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		// From status 400 on, the body comes from the error stream, which may be null; the result
		// is then empty.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			// read returns -1 at the end, which ends the loop.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				data.write(buffer, 0, n);
			}
			in.close();
		}
		return new String(data.toByteArray(), "UTF-8");
	}

	/** The backups that the page offers for loading. */
	public static Set<String> backups(String page) {
		Set<String> result = new HashSet<String>();
		// The page must contain both the select and "Load from file", or substring throws.
		Matcher m = Pattern.compile("<option value=\"([^\"]*)\">").matcher(page.substring(page.indexOf("<select name=\"filenameup\">"), page.indexOf("Load from file")));
		while (m.find()) {
			result.add(m.group(1));
		}
		return result;
	}
}
