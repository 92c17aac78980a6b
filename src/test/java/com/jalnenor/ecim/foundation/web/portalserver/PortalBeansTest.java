/*
 * Tests the portal server beans with Spring's portlet and servlet mocks, and with a LegacyPortal
 * request for the WPS path. PortalUserUtils picks the preferences implementation by the type of
 * the request. PSRequestBean and PSContextBean read their settings from the portlet config stored
 * as a request attribute. PSSharedFoundationSession shares attributes between a portlet and a
 * servlet request that have the same session id, and PSPagingContext computes page ranges from
 * FLRpg-prefixed parameters and an event name. ConfigMap and a static init counter are JVM-wide
 * state that these tests change.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean_AttrContainer;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtSessionBean;

import java.util.Collections;
import java.util.Locale;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockRenderRequest;

/**
 * Portlet preferences (JSR and WPS), the portal request and shared session beans, paging context.
 */
public class PortalBeansTest {

    @Test
    public void jsrPreferences() throws Exception {
        MockRenderRequest request = new MockRenderRequest();
        // The mock's preferences object is the store behind the wrapper, so the test can set
        // values, a read-only key and a validator on it directly.
        MockPortletPreferences stored = (MockPortletPreferences) request.getPreferences();
        stored.setValue("pageSize", "20");
        stored.setReadOnly("theme", true);

        PSPortletUserPreferences prefs = PortalUserUtils.getUserPreferences(request);
        assertTrue(prefs instanceof PSPortletUserPreferencesJSRImpl);
        prefs.setValue("language", "de");
        assertEquals("de", prefs.getValue("language"));
        prefs.removeValue("pageSize");
        assertNull(prefs.getValue("pageSize"));
        // After pageSize is removed, language is the only name left.
        assertEquals(Collections.singletonList("language"), Collections.list(prefs.getValueNames()));
        // A read-only key refuses setValue with a PSException.
        try {
            prefs.setValue("theme", "dark");
            fail("read-only preference");
        } catch (PSException expected) {
        }
        // The validator rejects the language "xx", so the first store passes with "de" and the
        // second store fails.
        stored.setPreferencesValidator(new PreferencesValidator() {
            public void validate(PortletPreferences p) throws ValidatorException {
                if ("xx".equals(p.getValue("language", null))) {
                    throw new ValidatorException("unknown language", Collections.singleton("language"));
                }
            }
        });
        prefs.store();
        prefs.setValue("language", "xx");
        try {
            prefs.store();
            fail("validator refuses");
        } catch (PSException expected) {
        }
    }

    @Test
    public void wpsPreferencesAndLegacyCwid() throws Exception {
        LegacyPortal.Request request = new LegacyPortal.Request("uid=ab12,ou=people,dc=fdt,dc=local");
        // The cwid is the uid taken from the distinguished name and upper-cased, so ab12 becomes
        // AB12.
        assertEquals("AB12", PortalUserUtils.getCwid(request));

        PSPortletUserPreferences prefs = PortalUserUtils.getUserPreferences(request);
        assertTrue(prefs instanceof PSPortletUserPreferencesWPSImpl);
        prefs.setValue("language", "de");
        prefs.setValue("pageSize", "20");
        // A value that is set and then removed before store never reaches the stored map.
        prefs.removeValue("pageSize");
        prefs.store();
        assertEquals("de", request.data.stored.get("language"));
        assertEquals(Collections.singletonList("language"), Collections.list(prefs.getValueNames()));

        // Outside edit mode, both setValue and store refuse with a PSException.
        request.data.editMode = false;
        try {
            prefs.setValue("language", "en");
            fail("not in edit mode");
        } catch (PSException expected) {
        }
        try {
            prefs.store();
            fail("not in edit mode");
        } catch (PSException expected) {
        }
        // An object that is not a known request type yields null preferences.
        assertNull(PortalUserUtils.getUserPreferences("no request"));
    }

    @Test
    public void requestBeanFromPortletRequest() throws Exception {
        MockPortletConfig config = new MockPortletConfig("Orders");
        config.addInitParameter("UserClient", "ORDERS");
        config.addInitParameter("availableFunctionalities", "export,print");
        config.addInitParameter("enabledFunctionalities", "print");
        MockRenderRequest request = new MockRenderRequest();
        // The beans find the portlet config under this request attribute.
        request.setAttribute("javax.portlet.config", config);
        request.setAttribute("PSContextBean.Namespace", "ns_orders");
        request.setRemoteUser("ab12");
        request.addPreferredLocale(Locale.GERMANY);

        PSRequestBean bean = new PSRequestBean();
        bean.init(request);
        // With no dedicated client variant parameter, UserClient supplies the client variant.
        assertEquals("ORDERS", bean.getClientVariantID());
        assertEquals("ns_orders", bean.getNamespace());
        assertEquals("ab12", bean.getUserID());
        // the portlet request's own locale, mapped to the application's languages
        assertEquals(Locale.GERMANY, PortletUtils.getCompleteLocaleFromRequest(request));
        // The bean's locale is the request locale passed through LocaleTool.mapCheckLocale, so the
        // assertion follows that mapping instead of naming a fixed locale.
        assertEquals(LocaleTool.mapCheckLocale(Locale.GERMANY), bean.getLocale());
        // Available comes from "export,print" and enabled from "print" only, so export is
        // available but not enabled.
        assertTrue(bean.isFunctionalityAvailable("export"));
        assertFalse(bean.isFunctionalityEnabled("export"));
        assertTrue(bean.isFunctionalityEnabled("print"));
        assertTrue(bean.getExternalRequest() == request);
        assertEquals("Orders", PortletUtils.getPortletName(request));

        // the dedicated client variant parameter wins over UserClient
        config.addInitParameter("PSContextBean.ClientVariantID", "ORDERS_EU");
        // This bean is initialized after the parameter was added, so it sees ORDERS_EU.
        PSContextBean context = new PSContextBean();
        context.init(request);
        assertEquals("ORDERS_EU", context.getClientVariantID());
        // The mock configures no translations, so the map is empty.
        assertTrue(context.getTranslations().isEmpty());
    }

    @Test
    public void sharedSessionBetweenPortletAndServlet() throws Exception {
        MockRenderRequest portletRequest = new MockRenderRequest();
        String sessionId = portletRequest.getPortletSession().getId();
        PSSharedFoundationSession portletSide = new PSSharedFoundationSession(portletRequest);
        portletSide.setAttribute("cart", Integer.valueOf(3));

        MockHttpServletRequest servletRequest = new MockHttpServletRequest();
        // The servlet session takes the portlet session's id, and that shared id is what connects
        // the two sides.
        servletRequest.setSession(new MockHttpSession(null, sessionId));
        PSSharedFoundationSession servletSide = new PSSharedFoundationSession(servletRequest, false);
        // The portlet side stored Integer 3 and the servlet side reads "3", so values come back as
        // text.
        assertEquals("3", servletSide.getAttribute("cart"));
        // The shared id is the session id followed by the separator and an empty postfix.
        assertEquals(sessionId + PSSharedFoundationSession.SESSION_ID_POSTFIX_SEPARATOR, servletSide.getId());
        // another postfix is another shared session
        assertNull(new PSSharedFoundationSession(servletRequest, "other", true).getAttribute("cart"));

        // With auto flush off, the removal stays local until save, so a fresh portlet-side session
        // still reads "3" until then.
        servletSide.setAutoFlush(false);
        servletSide.setAttribute("cart", null);
        assertEquals("3", new PSSharedFoundationSession(portletRequest, false).getAttribute("cart"));
        servletSide.save();
        assertNull(new PSSharedFoundationSession(portletRequest, false).getAttribute("cart"));

        portletSide.setAttribute("user", "ab12");
        // Invalidation removes the shared session: opening it with false throws not-found, while
        // opening it with true returns a new empty session.
        portletSide.invalidate();
        try {
            new PSSharedFoundationSession(servletRequest, false);
            fail("invalidated");
        } catch (PSSharedFoundationSessionNotFoundException expected) {
        }
        assertTrue(new PSSharedFoundationSession(servletRequest, true).getAttributes().isEmpty());
    }

    /** A session bean whose first init fails, as while its database cannot be reached. */
    public static class FailingOnceSessionBean extends FdtSessionBean {
        /**
         * The counter is static, so only the very first init in this JVM throws; every later init
         * goes through.
         */
        private static int cInits = 0;

        public void init(Object pRequest, String pUserClient, String pNamespace) {
            // The post-increment compares the old value, so the call that sees 0 throws and raises
            // the count to 1.
            if (cInits++ == 0) {
                throw new IllegalStateException("database not reachable");
            }
            super.init(pRequest, pUserClient, pNamespace);
        }
    }

    @Test
    public void sessionBeanWhoseInitFailedIsInitializedOnTheNextLookup() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The first lookup returns a bean whose init failed and that is marked uninitialized; the
        // second lookup on the same request runs init again, which now succeeds.
        assertFalse(FdtRequestUtils.getSessionBean(FailingOnceSessionBean.class.getName(), request).isInitialized());
        assertTrue(FdtRequestUtils.getSessionBean(FailingOnceSessionBean.class.getName(), request).isInitialized());
    }

    /**
     * Builds a paging context from an event name and name/value parameter pairs, prefixing each
     * name with FLRpg.
     */
    private static PSPagingContext paging(String event, String... params) {
        MockRenderRequest request = new MockRenderRequest();
        request.setAttribute("javax.portlet.config", new MockPortletConfig());
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter("FLRpg" + params[i], params[i + 1]);
        }
        FdtRequestBean_AttrContainer bean = new FdtRequestBean_AttrContainer();
        bean.init(request);
        return new PSPagingContext(bean, event);
    }

    @Test
    public void pagingContext() throws Exception {
        // Sets the default page size used when the request carries no LinesPerPage.
        ConfigMap.get().put("flr.Parameters.Default.LinesPerPage", "20");
        PSPagingContext first = paging(null);
        assertTrue(first.isNewlyCreated());
        assertEquals(20, first.getLinesPerPage());
        assertEquals(0, first.getStartingLine());
        assertEquals(19, first.getEndLine());

        PSPagingContext next = paging("pg_NextPage", "StartingLine", "20", "EndLine", "39", "TotalLines", "95", "LinesPerPage", "20");
        assertEquals(2, next.getPagingCurrentPage());
        assertEquals(40, next.getStartingLine());
        assertEquals(59, next.getEndLine());
        // 95 lines at 20 per page round up to 5 pages, so the last page starts at (5 - 1) * 20 =
        // 80, the value that page 9 is clamped to.
        assertEquals(5, next.getPagingNumberOfPages());

        // beyond the last page: clamped
        assertEquals(80, paging("pg_Page_9", "StartingLine", "0", "EndLine", "19", "TotalLines", "95", "LinesPerPage", "20").getStartingLine());
        assertEquals(0, paging("pg_PrevPage", "StartingLine", "0", "EndLine", "19", "TotalLines", "95", "LinesPerPage", "20").getStartingLine());

        PSPagingContext search = paging("pg_Quicksearch", "StartingLine", "40", "EndLine", "59", "TotalLines", "95", "Quicksearch", "Ber", "Lefttruncated", "1");
        assertEquals(-2, search.getCurrentIndex());
        assertEquals("Ber", search.getQuickSearch());
        assertTrue(search.isLeftTruncate());
        assertEquals(0, search.getStartingLine());
        // a reset drops the quicksearch and the letter
        PSPagingContext reset = paging("pg_NextPage", "StartingLine", "40", "EndLine", "59", "TotalLines", "95", "Quicksearch", "Ber", "ResetPaging", "RESET", "CurrentIndex", "3");
        assertNull(reset.getQuickSearch());
        assertEquals(-1, reset.getCurrentIndex());
        assertEquals(20, reset.getStartingLine());
        // Char_next keeps the posted CurrentIndex of 25.
        assertEquals(25, paging("pg_Char_next", "CurrentIndex", "25").getCurrentIndex());

        // one line per page: the DB range of a later page is that single line
        PSPagingContext single = paging("pg_Page_3", "StartingLine", "0", "EndLine", "0", "TotalLines", "10", "LinesPerPage", "1");
        assertEquals(4, single.getDBStartingLine().intValue());
        assertEquals(4, single.getDBEndLine().intValue());
    }
}
