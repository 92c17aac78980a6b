/*
 * Tests the support console portlet in its JSR-168 and JSR-286 forms, with Spring's portlet mocks
 * acting as the portal. A static setUp installs the WebSphere naming context factory and fills the
 * user registry with one user in an Admins group for the PUMA test page. Every request gets the
 * portlet config attribute, remote user ab12 and one shared static session through portal. A
 * support page needs a login render with the support password first, because the login page holds
 * the SPH digest that later requests must carry. Resource downloads are compared with the
 * configuration file read from disk.
 */
package com.jalnenor.ecim.foundation.web.portalserver.portlet.supportconsole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleDownloadLogResultRendererTEXT;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.ResourceURL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;
import org.springframework.mock.web.portlet.MockResourceURL;

import com.ibm.portal.um.StandInUserRegistry;

/**
 * The support console as JSR-168 and JSR-286 portlet; Spring's portlet mocks play the portal.
 */
public class PSSupportConsolePortletTest {

    /**
     * Render parameter that selects the page; these tests set it to "CLASS:" followed by a
     * renderer class name.
     */
    private static final String PAGE = "selectedSupportConsolePage";

    /** The support password of this machine's configuration (its digest is tecadm.common Support.passwordhash). */
    private static final String SUPPORT_PASSWORD = "support-local";

    @BeforeClass
    public static void setUp() {
        // Set JVM-wide before any test, so JNDI lookups use this factory.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
        StandInUserRegistry reg = StandInUserRegistry.get();
        // Clearing first limits the registry to this one user and one group, whatever was added
        // before.
        reg.clear();
        Map<String, Object> anna = new HashMap<String, Object>();
        anna.put("uid", "ab12");
        anna.put("cn", "Anna Berg");
        anna.put("sn", "Berg");
        reg.addUser("uid=ab12,ou=people,dc=fdt,dc=local", anna);
        reg.addGroup("cn=Admins,ou=groups,dc=fdt,dc=local", "Admins", Arrays.asList("uid=ab12,ou=people,dc=fdt,dc=local"));
    }

    /**
     * Initializes the portlet with a mock config whose English bundle supplies
     * javax.portlet.title, plus a PortletTitleKey init parameter.
     */
    private static GenericPortlet portlet(GenericPortlet portlet, String name) throws Exception {
        MockPortletConfig config = new MockPortletConfig(new MockPortletContext(), name);
        config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] { { "javax.portlet.title", "Support Console" } };
            }
        });
        config.addInitParameter("PortletTitleKey", "SupportConsole");
        portlet.init(config);
        return portlet;
    }

    /** The portal's session of the signed-in user. */
    private static final MockPortletSession SESSION = new MockPortletSession();

    /** The portal's part: the portlet config as request attribute, the signed-in user and the user's session. */
    private static <R extends PortletRequest> R portal(GenericPortlet portlet, R request) {
        request.setAttribute("javax.portlet.config", portlet.getPortletConfig());
        ((org.springframework.mock.web.portlet.MockPortletRequest) request).setRemoteUser("ab12");
        ((org.springframework.mock.web.portlet.MockPortletRequest) request).setSession(SESSION);
        return request;
    }

    /**
     * params are name/value pairs; the response is a PortalRenderResponse, so resource URLs
     * created during rendering carry an empty id.
     */
    private static MockRenderResponse render(GenericPortlet portlet, PortletMode mode, String... params) throws Exception {
        MockRenderRequest request = portal(portlet, new MockRenderRequest(mode));
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        MockRenderResponse response = new PortalRenderResponse();
        portlet.render(request, response);
        return response;
    }

    /** A support page behind the password: the login on the start page hands out the digest (SPH) the pages are posted with. */
    private static String renderSupportPage(GenericPortlet portlet, String... params) throws Exception {
        String login = render(portlet, PortletMode.VIEW, "SupportPassword", SUPPORT_PASSWORD).getContentAsString();
        // The digest is taken from the hidden SPH input of the logged-in page and must be hex
        // digits for the pattern to match.
        Matcher sph = Pattern.compile("name=\"SPH\" type=\"hidden\" value=\"([0-9a-f]+)\"").matcher(login);
        assertTrue(login, sph.find());
        // Appends SPH and its value as one more name/value pair after the caller's parameters.
        String[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "SPH";
        all[params.length + 1] = sph.group(1);
        return render(portlet, PortletMode.VIEW, all).getContentAsString();
    }

    @Test
    public void jsr168ViewPageActionAndModes() throws Exception {
        GenericPortlet portlet = portlet(new PSSupportConsolePortlet(), "SupportConsole");

        // Without the password, the page shows only the login form and no menu entries.
        String login = render(portlet, PortletMode.VIEW).getContentAsString();
        assertTrue(login, login.contains("<FORM name=\"supportform\"") && login.contains("name=\"SupportPassword\""));
        assertFalse(login, login.contains("Show loaded config"));
        String menu = render(portlet, PortletMode.VIEW, "SupportPassword", SUPPORT_PASSWORD).getContentAsString();
        assertTrue(menu, menu.contains("PortletAPI: <b>JSR168</b>"));
        assertTrue(menu, menu.contains("Show loaded config"));

        String singletonsPage = "CLASS:com.jalnenor.ecim.foundation.web.supportconsole.FdtSupportConsoleSingletonInstancesPageRendererHTML";
        String page = renderSupportPage(portlet, PAGE, singletonsPage);
        assertTrue(page, page.contains("ConfigMap") && !page.contains("Show loaded config"));
        // without the password digest the menu comes instead
        String refused = render(portlet, PortletMode.VIEW, PAGE, singletonsPage).getContentAsString();
        assertTrue(refused, refused.contains("name=\"SupportPassword\"") && !refused.contains("ConfigMap"));

        // processAction must copy the page and selection parameters of the action into the render
        // parameters.
        MockActionRequest action = portal(portlet, new MockActionRequest(PortletMode.VIEW));
        action.setParameter(PAGE, singletonsPage);
        action.setParameter("SEL", "JMX");
        MockActionResponse actionResponse = new MockActionResponse();
        portlet.processAction(action, actionResponse);
        assertArrayEquals(new String[] { singletonsPage }, actionResponse.getRenderParameterMap().get(PAGE));
        assertArrayEquals(new String[] { "JMX" }, actionResponse.getRenderParameterMap().get("SEL"));

        // EDIT mode includes the error JSP and the custom "config" mode includes the config JSP,
        // both under the testPS path.
        assertEquals("/portlet_supportconsole/jsp/html/testPS/FoundationSupportConsoleError.jsp",
                render(portlet, PortletMode.EDIT).getIncludedUrl());
        assertEquals("/portlet_supportconsole/jsp/html/testPS/FoundationSupportConsoleConfig.jsp",
                render(portlet, new PortletMode("config")).getIncludedUrl());
        // Help mode must write some content.
        String help = render(portlet, PortletMode.HELP).getContentAsString();
        assertTrue(help, help.length() > 0);
    }

    @Test
    public void pumaTestPage() throws Exception {
        GenericPortlet portlet = portlet(new PSSupportConsolePortlet(), "SupportConsole");
        String puma = "CLASS:" + PSSupportConsoleIBMPUMATestPageRendererHTML.class.getName();
        // The page looks up the user by cwid and checks membership in the group; its output shows
        // the sn attribute and the upper-cased id AB12.
        String found = renderSupportPage(portlet, PAGE, puma, "cwid", "ab12", "group", "Admins");
        assertTrue(found, found.contains("found 1 userObject..."));
        assertTrue(found, found.contains("<b>... is member of group Admins</b>"));
        assertTrue(found, found.contains("sn=Berg"));
        assertTrue(found, found.contains("AB12"));
        // An unknown id produces a not-found message on the page instead of an exception.
        String unknown = renderSupportPage(portlet, PAGE, puma, "cwid", "zz99");
        assertTrue(unknown, unknown.contains("User 'zz99' could not be found..."));
    }

    /** The portal's resource URLs carry no resource id here. */
    public static class PortalResourceResponse extends MockResourceResponse {
        /**
         * Every URL from this factory gets its resource id set before the portlet uses it.
         */
        public ResourceURL createResourceURL() {
            MockResourceURL url = (MockResourceURL) super.createResourceURL();
            url.setResourceID("");
            return url;
        }
    }

    /**
     * The render-response counterpart, used by render so URLs built while rendering behave the
     * same way.
     */
    public static class PortalRenderResponse extends MockRenderResponse {
        public ResourceURL createResourceURL() {
            MockResourceURL url = (MockResourceURL) super.createResourceURL();
            url.setResourceID("");
            return url;
        }
    }

    /**
     * Every resource request in these tests uses the portal response variant.
     */
    private static MockResourceResponse resourceResponse() {
        return new PortalResourceResponse();
    }

    @Test
    public void jsr286ViewAndResourceDownloads() throws Exception {
        // The JSR-286 class with the same simple name, from its own package.
        GenericPortlet portlet = portlet(new com.jalnenor.ecim.foundation.web.portalserverjsr268.portlet.supportconsole.PSSupportConsolePortlet(),
                "SupportConsoleJSR286");
        MockRenderResponse view = render(portlet, PortletMode.VIEW);
        // The JSR-286 view prints its API as "JSR268".
        assertTrue(view.getContentAsString(), view.getContentAsString().contains("PortletAPI: <b>JSR268</b>"));

        // Each row holds a path at index 1; the loop keeps the last row whose path ends with
        // fdt.properties, and the request sends that row's index.
        String[][] files = FdtSupportConsoleDownloadLogResultRendererTEXT.getDownloadableFiles(false);
        int config = -1;
        for (int i = 0; i < files.length; i++) {
            if (files[i][1] != null && files[i][1].endsWith("fdt.properties")) {
                config = i;
            }
        }
        assertTrue(config >= 0);
        // The expected bytes are read straight from the file on disk.
        byte[] content = Files.readAllBytes(Paths.get(files[config][1]));

        MockResourceRequest text = portal(portlet, new MockResourceRequest());
        text.setParameter("ExportType", "TEXT");
        // The file is chosen by its row index, sent as text.
        text.setParameter("FileToDownload", String.valueOf(config));
        text.setParameter("TestKB", "1024");
        text.setParameter("OnlyOneFile", "true");
        MockResourceResponse textResponse = resourceResponse();
        portlet.serveResource(text, textResponse);
        // Both sides turn CRLF into LF before comparing, so only the content has to match and line
        // endings may differ.
        assertEquals(new String(content, "UTF-8").replace("\r\n", "\n"), textResponse.getContentAsString().replace("\r\n", "\n"));

        MockResourceRequest binary = portal(portlet, new MockResourceRequest());
        binary.setParameter("ExportType", "BINARY");
        binary.setParameter("FileToDownload", String.valueOf(config));
        MockResourceResponse binaryResponse = resourceResponse();
        portlet.serveResource(binary, binaryResponse);
        // The binary export must match the file byte for byte.
        assertArrayEquals(content, binaryResponse.getContentAsByteArray());
        // The text download must also have set a content type.
        assertFalse(textResponse.getContentType() == null);
    }
}
