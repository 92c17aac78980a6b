package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell as plain text in the table's font, without a focus border, like a line of a text
 * area.
 */
public class TextTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// hasFocus is passed as false, so a focused cell looks like any other; selection colours
		// still apply.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		setFont(table.getFont());
		// Drops the border the parent set, so rows line up like lines of text.
		setBorder(null);
		return this;
	}
}
