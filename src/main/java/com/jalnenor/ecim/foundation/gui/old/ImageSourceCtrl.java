package com.jalnenor.ecim.foundation.gui.old;

/**
 * Finds the ImageSource for an image name (depends on the runtime environment, e.g. files or
 * applet resources).
 */
public interface ImageSourceCtrl {
	/**
	 * @return the source of the named image or null if there is none
	 */
	public ImageSource getImageSource(String name);
}
