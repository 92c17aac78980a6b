/*
 * Renderer that inherits all behaviour unchanged from the JSF reference implementation's
 * checkbox-list renderer.
 */
package com.jalnenor.ecim.foundation.web.faces.renderer;

import com.sun.faces.renderkit.html_basic.SelectManyCheckboxListRenderer;

public class SelectManyColumnRenderer extends SelectManyCheckboxListRenderer {
}
