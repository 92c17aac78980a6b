/*
 * Tests a renderer declared in the project's faces-config.xml. Before the tests run, each renderer
 * element is read and instantiated into a map keyed by family and type. The test context's render
 * kit answers lookups from that map, so a select-many check box with the custom renderer type is
 * encoded by the configured class. Sorting is done by the test with SelectItemSorter before the
 * items are attached. The assertions then check the HTML text for the table id, the item order and
 * which box is checked.
 */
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

import javax.faces.component.UISelectItems;
import javax.faces.component.UIViewRoot;
import javax.faces.component.html.HtmlSelectManyCheckbox;
import javax.faces.context.FacesContext;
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

    /**
     * The file path is relative to the working directory, so the tests must run from the project
     * root.
     */
    @BeforeClass
    public static void readFacesConfig() throws Exception {
        Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/faces-config.xml"));
        NodeList renderers = config.getElementsByTagName("renderer");
        for (int i = 0; i < renderers.getLength(); i++) {
            Element r = (Element) renderers.item(i);
            // Keys look like "family/type"; a later renderer with the same key replaces an earlier
            // one. newInstance() needs a public no-argument constructor.
            FACES_CONFIG_RENDERERS.put(text(r, "component-family") + "/" + text(r, "renderer-type"),
                    (Renderer) Class.forName(text(r, "renderer-class")).newInstance());
        }
    }

    private static String text(Element e, String tag) {
        // Takes the trimmed text of the first descendant with that tag; a missing tag gives a null
        // item and a NullPointerException.
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static FacesContext context(StringWriter out) {
        // HtmlResponseWriter writes into the StringWriter, and the render kit builds its lookup
        // key the same way the config reader stores it.
        return FacesTestSupport.context(new HtmlResponseWriter(out, "text/html", "UTF-8"), null, new UIViewRoot(), new RenderKitWrapper() {
            public RenderKit getWrapped() {
                return null;
            }

            public Renderer getRenderer(String family, String rendererType) {
                return FACES_CONFIG_RENDERERS.get(family + "/" + rendererType);
            }
        });
    }

    @Test
    public void rendersSortedItemsWithTheChosenOnesChecked() throws Exception {
        StringWriter out = new StringWriter();
        FacesContext context = context(out);
        try {
            HtmlSelectManyCheckbox select = new HtmlSelectManyCheckbox();
            // This renderer type, with the component's family, must match a faces-config entry;
            // the assertion below checks the lookup yields SelectManyColumnRenderer.
            select.setRendererType("com.jalnenor.ecim.foundation.SelectManyColumn");
            select.setId("countries");
            // The value array marks AT as the chosen item.
            select.setValue(new String[] { "AT" });
            List<SelectItem> items = new ArrayList<SelectItem>(Arrays.asList(
                    new SelectItem("DE", "germany"), new SelectItem("AT", "Austria"), new SelectItem("XX", null), new SelectItem("BE", "Belgium")));
            // The list is sorted here, before it reaches the component, so the renderer writes
            // items in this order.
            Collections.sort(items, new SelectItemSorter());
            UISelectItems children = new UISelectItems();
            children.setValue(items);
            select.getChildren().add(children);
            assertTrue(context.getRenderKit().getRenderer(select.getFamily(), select.getRendererType()) instanceof SelectManyColumnRenderer);
            // encodeAll finds its renderer through the render kit of the current context.
            select.encodeAll(context);
            String html = out.toString();
            assertTrue(html, html.contains("<table id=\"countries\""));
            assertTrue(html, html.indexOf("Austria") < html.indexOf("Belgium") && html.indexOf("Belgium") < html.indexOf("germany"));
            // (?s) lets "." span line breaks, and [^>]* keeps "checked" within the same tag as
            // value="AT".
            assertTrue(html, html.matches("(?s).*value=\"AT\"[^>]*checked.*"));
            assertTrue(html, !html.matches("(?s).*value=\"DE\"[^>]*checked.*"));
        } finally {
            // Clears the current instance even when an assertion fails.
            context.release();
        }
    }
}
