/*
 * Drives PSDefaultFacesPhaseListener through two phases with a faces context whose external
 * request is a Spring mock render request that carries the portlet config. A static counter in the
 * nested initializer shows whether the class named by the init parameter ran. The view root's
 * locale shows whether the request's preferred locale was applied. The lifecycle given to each
 * event has only empty methods.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import static org.junit.Assert.assertEquals;

import com.jalnenor.ecim.foundation.web.faces.FacesTestSupport;

import java.util.Locale;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.faces.lifecycle.Lifecycle;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;

/**
 * The JSF phase listener in a portlet: the configured initializer before RESTORE_VIEW, the view
 * locale taken from the portlet request before RENDER_RESPONSE.
 */
public class PSDefaultFacesPhaseListenerTest {

    /** Named by the portlet's init parameter; counts its calls. */
    public static class Initializer {
        /**
         * Static, so it adds up across tests and runs; the test compares it with a value read just
         * before acting, not with zero.
         */
        static int calls;

        public static void init() {
            calls++;
        }
    }

    /**
     * Only the event source a PhaseEvent needs (EventObject rejects a null source); every method
     * is empty.
     */
    private static final Lifecycle LIFECYCLE = new Lifecycle() {
        public void addPhaseListener(PhaseListener l) {
        }

        public void execute(FacesContext c) {
        }

        public PhaseListener[] getPhaseListeners() {
            return new PhaseListener[0];
        }

        public void removePhaseListener(PhaseListener l) {
        }

        public void render(FacesContext c) {
        }
    };

    @Test
    public void initializerBeforeRestoreViewAndRequestLocaleBeforeRender() {
        MockPortletConfig config = new MockPortletConfig();
        config.addInitParameter(PSDefaultFacesPhaseListener.FACES_INITIALIZER_BEFORE_PHASE_RESTORE_VIEW, Initializer.class.getName());
        MockRenderRequest request = new MockRenderRequest();
        // The config is put under the standard request attribute name javax.portlet.config, which
        // is the only route by which the initializer's class name reaches the listener here.
        request.setAttribute("javax.portlet.config", config);
        request.addPreferredLocale(new Locale("de", "CH"));
        UIViewRoot root = new UIViewRoot();
        FacesContext context = FacesTestSupport.context(null, request, root, null); // the external request is the portlet request
        // Set after the context is built and different from the request's de_CH, so the later
        // assertions can tell whether the listener changed it.
        root.setLocale(Locale.ENGLISH);
        PSDefaultFacesPhaseListener listener = new PSDefaultFacesPhaseListener();
        // ANY_PHASE makes JSF call the listener for every phase, so the listener itself chooses
        // which phases it acts in.
        assertEquals(PhaseId.ANY_PHASE, listener.getPhaseId());

        int before = Initializer.calls;
        listener.beforePhase(new PhaseEvent(context, PhaseId.RESTORE_VIEW, LIFECYCLE));
        assertEquals(before + 1, Initializer.calls);
        // RESTORE_VIEW leaves the locale alone; only RENDER_RESPONSE aligns it.
        assertEquals(Locale.ENGLISH, root.getLocale());

        listener.beforePhase(new PhaseEvent(context, PhaseId.RENDER_RESPONSE, LIFECYCLE));
        assertEquals(new Locale("de", "CH"), root.getLocale());
        // RENDER_RESPONSE does not run the initializer a second time.
        assertEquals(before + 1, Initializer.calls);

        // an initializer that cannot be loaded does not stop the request
        config.addInitParameter(PSDefaultFacesPhaseListener.FACES_INITIALIZER_BEFORE_PHASE_RESTORE_VIEW, "com.example.Missing");
        // The test passes if beforePhase returns without throwing; no counter is checked, because
        // no class could be loaded.
        listener.beforePhase(new PhaseEvent(context, PhaseId.RESTORE_VIEW, LIFECYCLE));
        // no view restored yet: nothing to align
        FacesContext noView = FacesTestSupport.context(null, request, null, null);
        // The view root of this context is null, and the phase must still complete without
        // throwing.
        listener.beforePhase(new PhaseEvent(noView, PhaseId.RENDER_RESPONSE, LIFECYCLE));
        noView.release();
    }
}
