package com.jalnenor.ecim.foundation.gui.old;

import java.util.Vector;

/**
 * Interface for data to show in a table.
 * You'll have to format your row data in a
 * vector and your current object via an
 * getObject() call.
 */
public interface TableRowData {
	/**
	 * One value per column, in column order.
	 */
	public Vector getRowVector();
	public Object getObject();
}
