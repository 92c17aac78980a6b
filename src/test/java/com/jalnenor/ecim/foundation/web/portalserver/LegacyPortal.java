/*
 * Supplies tests with legacy Jetspeed portlet API objects: a request that reports a fixed user ID
 * and owns one per-user data object, and a config whose context hands out the shared user
 * registry. Data keeps two maps. Attribute reads, writes and removals act on the pending map, and
 * store() copies pending over stored. Every write path first checks editMode.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.jetspeed.portlet.AccessDeniedException;
import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletContext;
import org.apache.jetspeed.portlet.PortletData;
import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.User;
import org.apache.jetspeed.portlet.service.PortletService;
import org.springframework.mock.web.MockHttpServletRequest;

import com.ibm.portal.um.StandInUserRegistry;

/**
 * Plays the part of a legacy (IBM/Jetspeed API) portal in tests: a request with its user and
 * per-user data, and a portlet config whose context serves the PUMA service.
 */
class LegacyPortal {

    /** Per-user portlet data; writes are refused unless the portlet is in edit mode, like WPS does. */
    static class Data implements PortletData {
        /**
         * Replaced as a whole by store(); no method of Data reads it, so tests inspect it directly
         * to see what was persisted.
         */
        final Map<String, Object> stored = new LinkedHashMap<String, Object>();
        /**
         * The working copy that getAttribute and getAttributeNames read, so a value that was set
         * but not stored is visible at once.
         */
        final Map<String, Object> pending = new LinkedHashMap<String, Object>();
        /**
         * Starts true so writes succeed; set it to false and setAttribute, removeAttribute and
         * store throw before changing anything.
         */
        boolean editMode = true;

        public Object getAttribute(String pName) {
            return pending.get(pName);
        }

        public void setAttribute(String pName, Object pValue) throws AccessDeniedException {
            check();
            pending.put(pName, pValue);
        }

        public void removeAttribute(String pName) throws AccessDeniedException {
            check();
            pending.remove(pName);
        }

        public Enumeration getAttributeNames() {
            return Collections.enumeration(pending.keySet());
        }

        public void store() throws AccessDeniedException {
            check();
            // Clearing first means a key removed from pending also leaves stored, instead of
            // lingering from an earlier store.
            stored.clear();
            stored.putAll(pending);
        }

        private void check() throws AccessDeniedException {
            if (!editMode) {
                throw new AccessDeniedException("portlet data can only be changed in edit mode");
            }
        }
    }

    static class Request extends MockHttpServletRequest implements PortletRequest {
        final Data data = new Data();
        final String userId;

        Request(String pUserId) {
            userId = pUserId;
        }

        /**
         * Each call builds a new User whose only method returns the constructor's ID, which the
         * tests pass as a full distinguished name.
         */
        public User getUser() {
            return new User() {
                public String getID() {
                    return userId;
                }
            };
        }

        public PortletData getData() {
            return data;
        }

        public <T extends javax.servlet.http.HttpUpgradeHandler> T upgrade(Class<T> pHandlerClass) {
            throw new UnsupportedOperationException("upgrade");
        }
    }

    /**
     * Each call builds a new config, and each getContext call a new context; getService returns
     * the registry singleton when the requested class is one it implements, and null for any other
     * service class.
     */
    static PortletConfig config() {
        return new PortletConfig() {
            public PortletContext getContext() {
                return new PortletContext() {
                    public PortletService getService(Class pService) {
                        return pService.isInstance(StandInUserRegistry.get()) ? StandInUserRegistry.get() : null;
                    }
                };
            }
        };
    }
}
