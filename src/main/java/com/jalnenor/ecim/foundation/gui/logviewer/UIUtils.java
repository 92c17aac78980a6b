package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Helpers for the log viewer's Swing components.
 */
public class UIUtils {

	/**
	 * Finds the component showing the text (a JTextArea or, for large content, a JTable) inside the
	 * scroll pane of the given container; hidden components (e.g. on other tabs) are skipped.
	 * @param view LogView for reporting diagnostic messages (may be <code>null</code>)
	 * @param container container to search in
	 * @return the text display component or <code>null</code> if there is none
	 */
	public static JComponent getTextDisplayComponent(LogView view, Container container) {
		try {
			if (container == null)
				return null;
			Component[] components = container.getComponents();
			for (int i = 0; i < components.length; i++) {
				Component c = components[i];
				// Visible scroll panes on this level are checked first, so a text component near
				// the top wins over a deeper one.
				if (c instanceof JScrollPane && c.isVisible()) {
					Component v = ((JScrollPane) c).getViewport().getView();
					if (v instanceof JTextArea || v instanceof JTable)
						return (JComponent) v;
				}
			}
			for (int i = 0; i < components.length; i++) {
				Component c = components[i];
				// Scroll panes are not searched further, since only their view counts; hidden
				// containers are skipped with everything inside them.
				if (c instanceof Container && !(c instanceof JScrollPane) && c.isVisible()) {
					JComponent found = getTextDisplayComponent(view, (Container) c);
					if (found != null)
						return found;
				}
			}
		} catch (Throwable ex) {
			// Any Throwable is reported to the view, if there is one, and the lookup returns null
			// instead of failing the caller.
			if (view != null)
				view.message("Text display component lookup failed.", ex);
		}
		return null;
	}

	/**
	 * Scrolls the table so that the given cell is visible.
	 */
	public static void scrollToVisible(JTable table, int row, int column) {
		// With includeSpacing true, the gap around the cell is scrolled into view as well.
		table.scrollRectToVisible(table.getCellRect(row, column, true));
	}
}
