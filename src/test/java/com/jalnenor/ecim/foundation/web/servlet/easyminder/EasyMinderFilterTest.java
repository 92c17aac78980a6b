package com.jalnenor.ecim.foundation.web.servlet.easyminder;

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

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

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
	private static HttpServer target;
	private static EasyMinderFilter filter;

	@BeforeClass
	public static void setUp() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.addAdditionalBindCredentials("cn=admin", "adminpw");
		config.setSchema(null);
		ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
		ldap.add("dn: ou=groups,dc=example,dc=com", "objectClass: organizationalUnit", "ou: groups");
		ldap.add("dn: cn=jdoe,ou=people,dc=example,dc=com", "objectClass: person", "cn: jdoe", "sn: Doe",
				"userPassword: secret");
		ldap.add("dn: cn=User,ou=groups,dc=example,dc=com", "objectClass: groupOfNames", "cn: User",
				"member: cn=jdoe,ou=people,dc=example,dc=com");
		ldap.add("dn: cn=Admin,ou=groups,dc=example,dc=com", "objectClass: groupOfNames", "cn: Admin",
				"member: cn=root,ou=people,dc=example,dc=com");
		ldap.startListening();
		String ldapURL = "ldap://127.0.0.1:" + ldap.getListenPort();

		// The routing target: echoes the EasyMinder headers it receives.
		target = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		target.createContext("/target", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = ("path=" + exchange.getRequestURI().getPath() + " user="
						+ exchange.getRequestHeaders().getFirst("sm_user") + " profiles="
						+ exchange.getRequestHeaders().getFirst("sm_profiles")).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/plain");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		target.start();

		ConfigMap cm = ConfigMap.get();
		cm.put("EasyMinder.Profiles", "User,Admin");
		cm.put("EasyMinder.AdminProfiles", "Admin");
		cm.put("EasyMinder.Resources", "/app:User,Admin\n/app/admin:Admin");
		cm.put("EasyMinder.CredentialRequest.URL", "/login.html");
		cm.put("EasyMinder.PasswordChange.URL", "/password.html");
		cm.put("EasyMinder.LogoutPage.URI", "/app/logout");
		cm.put("EasyMinder.IsFilter", "false");
		cm.put("EasyMinder.RoutingTable", "/app => http://127.0.0.1:" + target.getAddress().getPort() + "/target");
		cm.put("EasyMinder.Domains", "");
		cm.put("EasyMinder.Authorizer", LDAPAuthorizer.class.getName());
		cm.put("EasyMinder.LDAP.AuthPaths", "/app:ou=people,dc=example,dc=com");
		cm.put("EasyMinder.LDAPUserProfiles.SearchBase", "/app:ou=groups,dc=example,dc=com");
		cm.put("EasyMinder.Cookies.Secure", "false");
		cm.put("EasyMinder.LDAP.InitialContextFactory", "com.sun.jndi.ldap.LdapCtxFactory");
		cm.put("EasyMinder.LDAP.ProviderURL", ldapURL);
		cm.put("EasyMinder.LDAP.PasswordAttributeName", "userPassword");
		cm.put("EasyMinder.LDAP.AdminUser", "cn=admin");
		cm.put("EasyMinder.LDAP.AdminPassword", "adminpw");
		cm.put("EasyMinder.LDAPUserProfiles.InitialContextFactory", "com.sun.jndi.ldap.LdapCtxFactory");
		cm.put("EasyMinder.LDAPUserProfiles.ProviderURL", ldapURL);
		cm.put("EasyMinder.LDAPUserProfiles.AdminUser", "cn=admin");
		cm.put("EasyMinder.LDAPUserProfiles.AdminPassword", "adminpw");

		filter = new EasyMinderFilter();
		filter.init(new MockFilterConfig());
	}

	@AfterClass
	public static void tearDown() {
		ldap.shutDown(true);
		target.stop(0);
	}

	private static MockHttpServletResponse login(String user, String password) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/easyminder/authorize");
		request.addParameter("USER", user);
		request.addParameter("PASSWORD", password);
		request.addParameter("TARGETURL", "/app/page");
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		return response;
	}

	private static MockHttpServletResponse get(String uri, Cookie cookie) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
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
		assertEquals("http://localhost:80/app/page", response.getRedirectedUrl());
		assertTrue(cookie.getValue().indexOf("jdoe") == -1);

		MockHttpServletResponse routed = get("/app/page", cookie);
		assertEquals("path=/target/page user=jdoe profiles=cn=User,ou=groups,dc=example,dc=com", routed.getContentAsString());

		// The User profile does not give access to the admin realm.
		assertEquals("/login.html", get("/app/admin/page", cookie).getRedirectedUrl());
	}

	@Test
	public void wrongPasswordRefused() throws Exception {
		MockHttpServletResponse response = login("jdoe", "wrong");
		assertNull(response.getCookie("EasyMinderSignature"));
		assertEquals("/login.html", response.getRedirectedUrl());
	}

	@Test
	public void missingOrChangedCookieRefused() throws Exception {
		assertEquals("/login.html", get("/app/page", null).getRedirectedUrl());

		Cookie cookie = login("jdoe", "secret").getCookie("EasyMinderSignature");
		String value = cookie.getValue();
		char c = value.charAt(20);
		Cookie changed = new Cookie("EasyMinderSignature", value.substring(0, 20) + (c == 'A' ? 'B' : 'A') + value.substring(21));
		try {
			get("/app/page", changed);
			fail("A changed signature must not pass.");
		}
		catch (ServletException e) {
			assertTrue(e.getCause() instanceof EasyMinderException);
		}
	}
}
