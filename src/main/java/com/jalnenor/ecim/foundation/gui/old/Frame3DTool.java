package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints 3D frames and boxes with AWT Graphics.
 */
public class Frame3DTool {

	/**
	 * Brightens (positive offset) or darkens (negative offset) each RGB part of the color by the
	 * offset, limited to 0..255.
	 */
	public static Color getColorOffset(Color c, int offset) {
		// Each part is clamped separately. For example, (200,100,30) +60 gives (255,160,90), and
		// with -80 gives (120,20,0).
		return new Color(limit(c.getRed() + offset), limit(c.getGreen() + offset), limit(c.getBlue() + offset));
	}

	private static int limit(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	/**
	 * Fills the box with the inner color (if not null) and draws a 2 pixel 3D border; raised boxes
	 * are light at top/left and dark at bottom/right, sunken boxes the other way round.
	 */
	public static void paint3DBox(Graphics g, int x, int y, int w, int h, Color inner, boolean raised) {
		// With no inner color the border shades derive from g's current color and nothing is
		// filled.
		Color base = inner != null ? inner : g.getColor();
		if (inner != null) {
			g.setColor(inner);
			g.fillRect(x, y, w, h);
		}
		Color light = getColorOffset(base, 60);
		Color dark = getColorOffset(base, -80);
		// i=0 is the outer ring and i=1 the inner ring, each inset by one more pixel.
		for (int i = 0; i < 2; i++) {
			g.setColor(raised ? light : dark);
			g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
			g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
			// Bottom/right are drawn after top/left, so the top-right and bottom-left corner
			// pixels take this second color.
			g.setColor(raised ? dark : light);
			g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
			g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
		}
		// g is left in the base color: the inner color if one was given, otherwise its original
		// color.
		g.setColor(base);
	}

	/**
	 * Draws a 1 pixel frame: black with focus, else in the current color of g.
	 */
	public static void paintFocusFrame(Graphics g, int x, int y, int w, int h, boolean hasFocus) {
		Color c = g.getColor();
		if (hasFocus)
			g.setColor(Color.black);
		// AWT drawRect covers width+1 by height+1 pixels, so w-1/h-1 keeps the frame inside w by
		// h.
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(c);
	}

	/**
	 * Draws a thin (1 pixel) 3D frame based on the current color of g; down = sunken.
	 */
	public static void paintThin3DFrame(Graphics g, int x, int y, int w, int h, boolean down) {
		Color c = g.getColor();
		Color light = getColorOffset(c, 60);
		Color dark = getColorOffset(c, -80);
		g.setColor(down ? dark : light);
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y, x, y + h - 1);
		g.setColor(down ? light : dark);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
		g.setColor(c);
	}
}
