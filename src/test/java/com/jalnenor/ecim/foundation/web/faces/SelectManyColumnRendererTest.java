package com.jalnenor.ecim.foundation.web.faces;

import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.web.faces.renderer.SelectManyColumnRenderer;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;
import javax.faces.application.Application;
import javax.faces.application.ApplicationWrapper;
import javax.faces.application.ProjectStage;
import javax.faces.component.UISelectItems;
import javax.faces.component.UIViewRoot;
import javax.faces.component.html.HtmlSelectManyCheckbox;
import javax.faces.context.ExternalContext;
import javax.faces.context.ExternalContextWrapper;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextWrapper;
import javax.faces.context.ResponseWriter;
import javax.faces.event.SystemEvent;
import javax.faces.model.SelectItem;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitWrapper;
import javax.faces.render.Renderer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.faces.renderkit.html_basic.HtmlResponseWriter;

/**
 * The select-many renderer writes the check box list of a select-many component, the chosen
 * values checked; the items sorted by label with the SelectItemSorter.
 */
public class SelectManyColumnRendererTest {

    /** The renderers that WEB-INF/faces-config.xml registers, by component family and renderer type. */
    private static final Map<String, Renderer> FACES_CONFIG_RENDERERS = new HashMap<String, Renderer>();

    @BeforeClass
    public static void readFacesConfig() throws Exception {
        Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/faces-config.xml"));
        NodeList renderers = config.getElementsByTagName("renderer");
        for (int i = 0; i < renderers.getLength(); i++) {
            Element r = (Element) renderers.item(i);
            FACES_CONFIG_RENDERERS.put(text(r, "component-family") + "/" + text(r, "renderer-type"),
                    (Renderer) Class.forName(text(r, "renderer-class")).newInstance());
        }
    }

    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static FacesContext context(final StringWriter out) {
        final ResponseWriter writer = new HtmlResponseWriter(out, "text/html", "UTF-8");
        final Map<Object, Object> attributes = new HashMap<Object, Object>();
        final Map<String, Object> requestMap = new HashMap<String, Object>();
        final ExternalContext external = new ExternalContextWrapper() {
            public ExternalContext getWrapped() {
                return null;
            }

            public Map<String, Object> getRequestMap() {
                return requestMap;
            }

            public Map<String, Object> getApplicationMap() {
                return requestMap;
            }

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

            private final ExpressionFactory expressions = ExpressionFactory.newInstance();

            public ExpressionFactory getExpressionFactory() {
                return expressions;
            }

            public ProjectStage getProjectStage() {
                return ProjectStage.Production;
            }

            public void publishEvent(FacesContext c, Class<? extends SystemEvent> type, Object source) {
            }

            public void publishEvent(FacesContext c, Class<? extends SystemEvent> type, Class<?> sourceBaseType, Object source) {
            }
        };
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
        final UIViewRoot root = new UIViewRoot();
        final RenderKit renderKit = new RenderKitWrapper() {
            public RenderKit getWrapped() {
                return null;
            }

            public Renderer getRenderer(String family, String rendererType) {
                return FACES_CONFIG_RENDERERS.get(family + "/" + rendererType);
            }
        };
        return new FacesContextWrapper() {
            {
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
                setCurrentInstance(null);
            }
        };
    }

    @Test
    public void rendersSortedItemsWithTheChosenOnesChecked() throws Exception {
        StringWriter out = new StringWriter();
        FacesContext context = context(out);
        try {
            HtmlSelectManyCheckbox select = new HtmlSelectManyCheckbox();
            select.setRendererType("com.jalnenor.ecim.foundation.SelectManyColumn");
            select.setId("countries");
            select.setValue(new String[] { "AT" });
            List<SelectItem> items = new ArrayList<SelectItem>(Arrays.asList(
                    new SelectItem("DE", "germany"), new SelectItem("AT", "Austria"), new SelectItem("XX", null), new SelectItem("BE", "Belgium")));
            Collections.sort(items, new SelectItemSorter());
            UISelectItems children = new UISelectItems();
            children.setValue(items);
            select.getChildren().add(children);
            assertTrue(context.getRenderKit().getRenderer(select.getFamily(), select.getRendererType()) instanceof SelectManyColumnRenderer);
            select.encodeAll(context);
            String html = out.toString();
            assertTrue(html, html.contains("<table id=\"countries\""));
            assertTrue(html, html.indexOf("Austria") < html.indexOf("Belgium") && html.indexOf("Belgium") < html.indexOf("germany"));
            assertTrue(html, html.matches("(?s).*value=\"AT\"[^>]*checked.*"));
            assertTrue(html, !html.matches("(?s).*value=\"DE\"[^>]*checked.*"));
        } finally {
            context.release();
        }
    }
}
