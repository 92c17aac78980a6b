package com.jalnenor.ecim.foundation.gui.logviewer;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model with one column, showing one list element (as text) per row.
 */
public class StringListTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private ArrayList list = null;

	public StringListTableModel(ArrayList theList) {
		// The list is kept, not copied: changes to it show only after the table is notified.
		list = theList;
	}

	public int getRowCount() {
		return list.size();
	}

	public int getColumnCount() {
		return 1;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object o = list.get(rowIndex);
		// Null elements show as empty cells.
		return o == null ? "" : o.toString();
	}
}
