package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * An ImageSource implementation that uses a byte array as an image
 * data source to create an image.
 */
public class ByteImageSource implements ImageSource, Serializable {
	/** serial version ID */
	private static final long serialVersionUID = 1L;

	/**
	 * The array is stored as given, so later changes by the caller show in later images.
	 */
	public ByteImageSource(byte[] _data) {
		data = _data;
	}

	public Image getImage() {
		// A null source yields a null image rather than an exception.
		if (data == null) {
			return null;
		} else {
			return Toolkit.getDefaultToolkit().createImage(data);
		}
	}
	public byte[] getImageData() {
		return data;
	}

	protected byte[] data = null;
}
