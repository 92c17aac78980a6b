package com.jalnenor.ecim.foundation.web.servlet.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.web.test.WebApp;

import java.util.Locale;

import org.junit.Test;

/**
 * DefaultNavigationFilter (/nav/*) wraps a controller page that names a navigation context in the navigation frame of
 * the component "main" (BANavigation, NAVIGATION rows); the same page under /controller stays unwrapped.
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
}
