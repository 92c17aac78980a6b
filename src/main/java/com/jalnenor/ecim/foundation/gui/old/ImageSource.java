package com.jalnenor.ecim.foundation.gui.old;

/**
 * Source of one image.
 */
public interface ImageSource {
	/**
	 * May return null; the shown code sets no rule for that case.
	 */
	public java.awt.Image getImage();
}
