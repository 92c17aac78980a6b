package com.jalnenor.ecim.foundation.web.servlet.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.web.test.WebApp;

import java.util.Locale;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * DefaultNavigationFilter (/nav/*) wraps a controller page that names a navigation context in the navigation frame of
 * the component "main" (BANavigation, NAVIGATION rows); the same page under /controller stays unwrapped. The variants
 * take user and profile from EasyMinder's headers (/emnav) or the container's sign-on (/j2eenav) into the login command.
 */
public class NavigationFilterTest {

	@Test
	public void pageIsWrappedInTheNavigationFrame() throws Exception {
		WebApp.createSession("/nav", "nav-1", Locale.UK, "admin", "jdoe");
		String page = WebApp.get("/nav/init-showDebugSetup?sessionId=nav-1");
		assertTrue(page, page.contains("<div class=\"nav-header\">Foundation 1.0 &middot; jdoe (admin)"));
		// the page's navigation context top_home is the active item of the frame
		assertTrue(page, page.matches("(?s).*<li class=\"active\"><a href=\"/\">[^<]*</a></li></ul></div><div class=\"nav-content\">\\s*<h1>Debug setup</h1>.*"));

		page = WebApp.get("/controller/init-showDebugSetup?sessionId=nav-1");
		assertTrue(page, page.contains("<h1>Debug setup</h1>"));
		assertFalse(page, page.contains("nav-content"));
	}

	private static final String LOCALE = "?controller_page_context_language=en&controller_page_context_country=GB";

	@Test
	public void easyMinderUserOpensPagesWithTheProfileOfHisGroup() throws Exception {
		// the headers EasyMinder routes a signed-on user's request with (EasyMinderNavigationFilter on /emnav)
		String page = WebApp.get("/emnav/login--showDebugSetup" + LOCALE, "sm_user", "admin1", "sm_serversessionid", "1",
				"sm_userdn", "cn=admin1,ou=people,dc=example,dc=com", "sm_profiles", "cn=admin,ou=groups,dc=example,dc=com");
		assertTrue(page, page.contains("<div class=\"nav-header\">Foundation 1.0 &middot; ADMIN1 (admin)"));
		assertTrue(page, page.contains("<h1>Debug setup</h1>"));

		page = WebApp.get("/emnav/login--showDebugSetup" + LOCALE, "sm_user", "jdoe", "sm_serversessionid", "2",
				"sm_userdn", "cn=jdoe,ou=people,dc=example,dc=com", "sm_profiles", "cn=user,ou=groups,dc=example,dc=com");
		assertTrue(page, page.contains("Not authorized"));
	}

	@Test
	public void easyMinderUserDNWithoutTheUserIdAttributeIsKept() throws Exception {
		EasyMinderPLRequestWrapper request = new EasyMinderPLRequestWrapper(new MockHttpServletRequest());
		assertEquals("admin1", request.getSecUser("cn=admin1,ou=people,dc=example,dc=com"));
		// directory_user_id is CN
		assertEquals("uid=admin1,ou=people,dc=example,dc=com", request.getSecUser("uid=admin1,ou=people,dc=example,dc=com"));
	}

	@Test
	public void containerUserOpensPagesWithHisRoleAsProfile() throws Exception {
		// BASIC sign-on of web.xml (J2EESecurityBasedNavigationFilter on /j2eenav), users of src/main/jetty/realm.properties
		String page = WebApp.get("/j2eenav/login--showDebugSetup" + LOCALE, "Authorization", basic("anna:secret"));
		assertTrue(page, page.contains("<div class=\"nav-header\">Foundation 1.0 &middot; ANNA (admin)"));

		page = WebApp.get("/j2eenav/login--showDebugSetup" + LOCALE, "Authorization", basic("gus:secret"));
		assertTrue(page, page.contains("InitException: Failed to find a valid role for the user 'gus"));
	}

	private static String basic(String userAndPassword) throws Exception {
		return "Basic " + java.util.Base64.getEncoder().encodeToString(userAndPassword.getBytes("UTF-8"));
	}

	@Test
	public void wrappersKeepThePagesOutputAndTheFiltersParameters() throws Exception {
		// the page's writer is not flushed when the filter reads the buffer
		PLResponseWrapper response = new PLResponseWrapper(new MockHttpServletResponse());
		response.getWriter().print("<html>page</html>");
		assertEquals("<html>page</html>", new String(response.getBuffer(), "ISO-8859-1"));

		PLRequestWrapper request = new PLRequestWrapper(new MockHttpServletRequest());
		request.setParameter("smExecUserId", "ADMIN1");
		assertArrayEquals(new String[] {"ADMIN1"}, (String[]) request.getParameterMap().get("smExecUserId"));
	}
}
