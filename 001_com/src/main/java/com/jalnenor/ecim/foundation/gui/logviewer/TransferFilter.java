package com.jalnenor.ecim.foundation.gui.logviewer;

import java.util.List;

/**
 * Reimplement this class when you want to selectively transfer data events from
 * the server to the client.
 */
public interface TransferFilter {

	/**
	 * Enables specific rows to be sent by the server, omitting others.
	 * 
	 * To consider each row for processing, just return true from this method.
	 * 
	 * @param header
	 *            The message header of the row
	 * @param level
	 *            The importance level of the row, as an int.
	 * @return true if the given row should be transferred to the client, else
	 *         false.
	 */
	public abstract boolean accept(final List header, final int level);

}
