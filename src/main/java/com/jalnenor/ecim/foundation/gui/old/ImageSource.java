package com.jalnenor.ecim.foundation.gui.old;

/**
 * Source of one image: the image itself and its raw data.
 */
public interface ImageSource {
	public java.awt.Image getImage();

	public byte[] getImageData();
}
