/*
 * Builds a FacesContext without a JSF runtime, made from anonymous wrappers whose getWrapped()
 * returns null. Only the overridden methods work; a call to any other method delegates to null and
 * throws NullPointerException. The context makes itself the current instance as it is constructed,
 * and release() clears it again. Callers should therefore release in a finally block, or the
 * thread keeps a stale current context.
 */
package com.jalnenor.ecim.foundation.web.faces;

import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;
import javax.faces.application.Application;
import javax.faces.application.ApplicationWrapper;
import javax.faces.application.ProjectStage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.ExternalContextWrapper;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextWrapper;
import javax.faces.context.ResponseWriter;
import javax.faces.event.SystemEvent;
import javax.faces.render.RenderKit;

/** A hand-built faces context (no JSF runtime), made the current instance until release(). */
public final class FacesTestSupport {

    /**
     * Holds only the static factory, so it is never instantiated.
     */
    private FacesTestSupport() {}

    /**
     * Writer, request, view root and render kit are handed back unchanged by the matching getters;
     * request may be null.
     */
    public static FacesContext context(final ResponseWriter writer, final Object request, final UIViewRoot root, final RenderKit renderKit) {
        // Each context gets its own attribute and request maps, so state does not leak between
        // tests that build separate contexts.
        final Map<Object, Object> attributes = new HashMap<Object, Object>();
        final Map<String, Object> requestMap = new HashMap<String, Object>();
        final ExternalContext external = new ExternalContextWrapper() {
            public ExternalContext getWrapped() {
                return null;
            }

            public Object getRequest() {
                return request;
            }

            public Map<String, Object> getRequestMap() {
                return requestMap;
            }

            // The application map is the same object as the request map, so an entry put into one
            // shows up in the other.
            public Map<String, Object> getApplicationMap() {
                return requestMap;
            }

            // No init parameters exist; every name yields null, so components fall back to their
            // defaults.
            public String getInitParameter(String name) {
                return null;
            }

            public Object getContext() {
                return null;
            }
        };
        final Application application = new ApplicationWrapper() {
            public Application getWrapped() {
                return null;
            }

            // newInstance() locates an EL implementation on the classpath; it is created once per
            // application and reused.
            private final ExpressionFactory expressions = ExpressionFactory.newInstance();

            public ExpressionFactory getExpressionFactory() {
                return expressions;
            }

            // Production here must agree with isProjectStage below, or components that ask in
            // different ways would see different stages.
            public ProjectStage getProjectStage() {
                return ProjectStage.Production;
            }

            // System events are dropped, so no listeners run during encoding.
            public void publishEvent(FacesContext c, Class<? extends SystemEvent> type, Object source) {
            }

            public void publishEvent(FacesContext c, Class<? extends SystemEvent> type, Class<?> sourceBaseType, Object source) {
            }
        };
        // Supplies no resolver, function mapper or variable mapper.
        final ELContext el = new ELContext() {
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
        return new FacesContextWrapper() {
            {
                // The instance initializer runs during construction, so the context is already
                // current in FacesContext's thread-local before the factory returns it.
                setCurrentInstance(this);
            }

            public FacesContext getWrapped() {
                return null;
            }

            public ResponseWriter getResponseWriter() {
                return writer;
            }

            public Map<Object, Object> getAttributes() {
                return attributes;
            }

            public ExternalContext getExternalContext() {
                return external;
            }

            public Application getApplication() {
                return application;
            }

            public ELContext getELContext() {
                return el;
            }

            public UIViewRoot getViewRoot() {
                return root;
            }

            public RenderKit getRenderKit() {
                return renderKit;
            }

            public boolean isProjectStage(ProjectStage stage) {
                return stage == ProjectStage.Production;
            }

            public void release() {
                // Only clears the current instance; the maps and writer are left as they are.
                setCurrentInstance(null);
            }
        };
    }
}
