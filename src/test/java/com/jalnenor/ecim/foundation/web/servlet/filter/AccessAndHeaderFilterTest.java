/*
 * Checks two servlet filters with Spring mock objects. The access filter either passes the request
 * down the chain or writes "Access denied" and stops. The header filter passes on a wrapper that
 * keeps only some headers visible. Each case uses a fresh MockFilterChain, so chain.getRequest()
 * shows whether the filter continued and with which request object.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * AccessFilter host/IP allow-list and the HeaderFilter's header hiding, with the shipped configuration
 * (pl.accessfilter.*, pl.requestwrapper.*).
 */
public class AccessAndHeaderFilterTest {

	/**
	 * Sends one GET of /controller/ping through a new AccessFilter with the given remote host and
	 * address. The caller's chain records whether the request went on, and the returned response
	 * holds what the filter wrote when it refused.
	 */
	private static MockHttpServletResponse access(String host, String addr, MockFilterChain chain) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/controller/ping");
		request.setRemoteHost(host);
		request.setRemoteAddr(addr);
		MockHttpServletResponse response = new MockHttpServletResponse();
		new AccessFilter().doFilter(request, response, chain);
		return response;
	}

	@Test
	public void accessFilterAllowsListedHostsAndAddressesOnly() throws Exception {
		MockFilterChain chain = new MockFilterChain();
		access("client.example.org", "127.0.0.1", chain);
		assertEquals("/controller/ping", ((HttpServletRequest) chain.getRequest()).getRequestURI());

		chain = new MockFilterChain();
		access("localhost", "198.51.100.1", chain);
		assertEquals("/controller/ping", ((HttpServletRequest) chain.getRequest()).getRequestURI());

		chain = new MockFilterChain();
		MockHttpServletResponse denied = access("other.example.org", "198.51.100.1", chain);
		// A null request means the filter returned without calling doFilter on the chain.
		assertNull(chain.getRequest());
		assertEquals("Access denied", denied.getContentAsString().trim());
	}

	@Test
	public void headerFilterPassesOnlySecurityHeaders() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/controller/ping");
		// From these three headers, only sm_userdn and Location may stay visible through the
		// wrapper.
		request.addHeader("sm_userdn", "cn=jdoe,o=example");
		request.addHeader("Location", "/x");
		request.addHeader("X-Forwarded-For", "203.0.113.9");
		MockFilterChain chain = new MockFilterChain();
		new HeaderFilter().doFilter(request, new MockHttpServletResponse(), chain);

		HttpServletRequest filtered = (HttpServletRequest) chain.getRequest();
		assertEquals("cn=jdoe,o=example", filtered.getHeader("sm_userdn"));
		assertNull(filtered.getHeader("X-Forwarded-For"));
		assertEquals(new HashSet(java.util.Arrays.asList("sm_userdn", "Location")),
				new HashSet(Collections.list(filtered.getHeaderNames())));
		// The wrapper holds the very same request object, so everything the filter does not hide
		// still comes from the original.
		assertSame(request, ((javax.servlet.ServletRequestWrapper) filtered).getRequest());
	}

	@Test
	public void headerFilterFindsSecurityHeadersInAnyLetterCase() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/controller/ping");
		// The header is sent in upper case but read in lower case, so the filter must not drop a
		// header whose name differs only in letter case.
		request.addHeader("SM_USERDN", "cn=jdoe,o=example");
		MockFilterChain chain = new MockFilterChain();
		new HeaderFilter().doFilter(request, new MockHttpServletResponse(), chain);
		assertEquals("cn=jdoe,o=example", ((HttpServletRequest) chain.getRequest()).getHeader("sm_userdn"));
	}
}
