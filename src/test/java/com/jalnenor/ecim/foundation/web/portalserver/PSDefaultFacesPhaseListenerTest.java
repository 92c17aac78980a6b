package com.jalnenor.ecim.foundation.web.portalserver;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.ExternalContextWrapper;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextWrapper;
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
        static int calls;

        public static void init() {
            calls++;
        }
    }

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

    /** The portal's faces context: the external request is the portlet request. */
    private static FacesContext facesContext(final Object request, final UIViewRoot root) {
        final ExternalContext external = new ExternalContextWrapper() {
            public ExternalContext getWrapped() {
                return null;
            }

            public Object getRequest() {
                return request;
            }
        };
        return new FacesContextWrapper() {
            private final ELContext el = new ELContext() {
                public ELResolver getELResolver() {
                    return null;
                }

                public FunctionMapper getFunctionMapper() {
                    return null;
                }

                public VariableMapper getVariableMapper() {
                    return null;
                }
            };

            {
                setCurrentInstance(this);
            }

            public FacesContext getWrapped() {
                return null;
            }

            public ELContext getELContext() {
                return el;
            }

            public void release() {
                setCurrentInstance(null);
            }

            public ExternalContext getExternalContext() {
                return external;
            }

            public UIViewRoot getViewRoot() {
                return root;
            }
        };
    }

    @Test
    public void initializerBeforeRestoreViewAndRequestLocaleBeforeRender() {
        MockPortletConfig config = new MockPortletConfig();
        config.addInitParameter(PSDefaultFacesPhaseListener.FACES_INITIALIZER_BEFORE_PHASE_RESTORE_VIEW, Initializer.class.getName());
        MockRenderRequest request = new MockRenderRequest();
        request.setAttribute("javax.portlet.config", config);
        request.addPreferredLocale(new Locale("de", "CH"));
        UIViewRoot root = new UIViewRoot();
        FacesContext context = facesContext(request, root);
        root.setLocale(Locale.ENGLISH);
        PSDefaultFacesPhaseListener listener = new PSDefaultFacesPhaseListener();
        assertEquals(PhaseId.ANY_PHASE, listener.getPhaseId());

        int before = Initializer.calls;
        listener.beforePhase(new PhaseEvent(context, PhaseId.RESTORE_VIEW, LIFECYCLE));
        assertEquals(before + 1, Initializer.calls);
        assertEquals(Locale.ENGLISH, root.getLocale());

        listener.beforePhase(new PhaseEvent(context, PhaseId.RENDER_RESPONSE, LIFECYCLE));
        assertEquals(new Locale("de", "CH"), root.getLocale());
        assertEquals(before + 1, Initializer.calls);

        // an initializer that cannot be loaded does not stop the request
        config.addInitParameter(PSDefaultFacesPhaseListener.FACES_INITIALIZER_BEFORE_PHASE_RESTORE_VIEW, "com.example.Missing");
        listener.beforePhase(new PhaseEvent(context, PhaseId.RESTORE_VIEW, LIFECYCLE));
        // no view restored yet: nothing to align
        FacesContext noView = facesContext(request, null);
        listener.beforePhase(new PhaseEvent(noView, PhaseId.RENDER_RESPONSE, LIFECYCLE));
        noView.release();
    }
}
