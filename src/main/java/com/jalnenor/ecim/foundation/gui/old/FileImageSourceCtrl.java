package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debugger;
import com.jalnenor.ecim.foundation.basic.IOTools;

import java.io.File;
import java.io.IOException;

/**
 * ImageSourceCtrl reading the images from files of one directory (parameter 'view.imagesrc').
 */
public class FileImageSourceCtrl implements ImageSourceCtrl {
	protected String directory = null;

	/**
	 * @param _directory directory of the image files, an empty name means the current directory
	 */
	public FileImageSourceCtrl(String _directory) {
		directory = _directory;
	}

	/**
	 * Reads the file 'directory/name' completely; a missing or unreadable file gives null.
	 */
	public ImageSource getImageSource(String name) {
		// A null or empty directory resolves the name against the process's working directory.
		File f = (directory == null || directory.length() == 0) ? new File(name) : new File(directory, name);
		// isFile is also false for a directory of that name.
		if (!f.isFile()) {
			// Both failures are only logged, at BIGINFO, and give null, so callers must handle a
			// missing image.
			Dbg.get().println(Debugger.BIGINFO, this, null, "Image file not found: " + f.getPath());
			return null;
		}
		try {
			return new ByteImageSource(IOTools.readFile(f.getPath()));
		} catch (IOException e) {
			Dbg.get().println(Debugger.BIGINFO, this, null, "Image file not readable: " + f.getPath() + " [" + e.getMessage() + "]");
			return null;
		}
	}
}
