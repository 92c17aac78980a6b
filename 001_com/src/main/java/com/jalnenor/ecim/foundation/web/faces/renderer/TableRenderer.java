/*
 * Renderer that adds nothing to the JSF reference implementation's basic HTML renderer.
 */
package com.jalnenor.ecim.foundation.web.faces.renderer;

import com.sun.faces.renderkit.html_basic.HtmlBasicRenderer;

public class TableRenderer extends HtmlBasicRenderer {
}
