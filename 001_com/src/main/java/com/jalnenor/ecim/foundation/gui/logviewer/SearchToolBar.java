package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Toolbar to search inside text fields. Used by the LogView.
 */
public class SearchToolBar extends JPanel {
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Container handed to UIUtils.getTextDisplayComponent on every search to find the component
	 * actually shown; it is re-resolved each time because the display can change.
	 */
	private Container searchContainer = null;

	/**
	 * Table search cursor: row, column and character offset inside that cell's string. All three
	 * are reset together by restartSearch and moved together by stepTableIndex.
	 */
	private int tableColumn = 0;

	private int tableRow = 0;

	private int tableColumnIndex = 0;

	private JTextField searchField = null;

	private JButton searchButton = null;

	private JButton searchAgainButton = null;

	private JCheckBox ignoreCaseBox = null;

	private JRadioButton forwardRadio = null;

	private JRadioButton backwardRadio = null;

	private LogView view = null;

	/**
	 * Component searched last time; when the displayed component differs, search() restarts so the
	 * cursor does not point into a different table or text.
	 */
	private JComponent lastComponent = null;

	/**
	 * Default constructor.
	 * 
	 * @param logView
	 *            link to the LogView
	 * @param container
	 *            the Container that contains the data
	 */
	public SearchToolBar(LogView logView, Container container) {
		// Any failure while building the bar is reported through the LogView instead of breaking
		// the caller.
		super(new BorderLayout());
		try {
			view = logView;
			searchContainer = container;
			searchField = new JTextField(25);
			searchButton = new JButton("Search");
			searchAgainButton = new JButton("Search again");
			ignoreCaseBox = new JCheckBox("Ignore case");
			forwardRadio = new JRadioButton("Forward");
			backwardRadio = new JRadioButton("Backward");

			Box box = Box.createHorizontalBox();
			box.add(new JLabel("Search term: "));
			box.add(searchField);
			box.add(Box.createHorizontalStrut(5));
			box.add(searchButton);
			box.add(searchAgainButton);
			box.add(Box.createHorizontalStrut(5));
			box.add(ignoreCaseBox);
			box.add(Box.createHorizontalStrut(5));
			box.add(forwardRadio);
			box.add(backwardRadio);

			// put the radio buttons into a ButtonGroup, so that they are linked
			// together
			ButtonGroup direction = new ButtonGroup();
			direction.add(forwardRadio);
			direction.add(backwardRadio);

			add(box, BorderLayout.WEST);
			// Forward and case-insensitive are the defaults, so a first search runs from the top
			// without matching case.
			forwardRadio.setSelected(true);
			ignoreCaseBox.setSelected(true);

			ActionListener searchListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// "Search" always restarts from the beginning (or end, backwards) before
					// searching; Enter in the field and "Search again" continue from the current
					// position.
					restartSearch();
					search();
				}
			};
			ActionListener searchAgainListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					search();
				}
			};
			searchButton.addActionListener(searchListener);
			searchField.addActionListener(searchAgainListener);
			searchAgainButton.addActionListener(searchAgainListener);
		} catch (Throwable ex) {
			ex.printStackTrace();
			logView.message("Search bar creation failed.", ex);
		}
	}

	/**
	 * Restarts the search, i.e. it reinitializes the variables used to track
	 * the current position during the search.
	 */
	private void restartSearch() {
		try {
			JComponent component = UIUtils.getTextDisplayComponent(view, searchContainer);

			if (component instanceof JTextArea) {
				JTextArea textArea = (JTextArea) component;
				if (forwardRadio.isSelected()) {
					textArea.setCaretPosition(0);
				} else {
					// Backwards, the caret starts after the last character so the whole text lies
					// before it.
					textArea.setCaretPosition(textArea.getText().length());
				}
			} else if (component instanceof JTable) {
				if (forwardRadio.isSelected()) {
					tableRow = 0;
					tableColumn = 0;
					tableColumnIndex = 0;
				} else {
					JTable table = (JTable) component;
					tableRow = table.getRowCount() - 1;
					tableColumn = table.getColumnCount() - 1;
					// Backwards in a table, the cursor starts after the last character of the
					// bottom-right cell, e.g. a 10x3 table with "abc" there gives row 9, column 2,
					// offset 3. An empty table yields row -1, which getValueAt rejects; the catch
					// below reports it.
					tableColumnIndex = table.getValueAt(tableRow, tableColumn).toString().length();
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			view.message("Restarting the search failed.", ex);
		}
	}

	/**
	 * Does the search. For text areas this uses JTextArea.select() to select
	 * the found pattern, for tables the row containing the match is selected.
	 * 
	 * The search in a text area works as follows:
	 * <ul>
	 * <li>if the displayed component has changed, restart the search
	 * <li>translate the searched string and the searched inside text to lower
	 * case if we should ignore the case
	 * <li>start at the current selection start
	 * <li>if we are searching forwards and the selection start differs from end,
	 * advance the start position by one character
	 * <li>find the next/previous index (beep if nothing is found)
	 * <li>select the text found.
	 * </ul>
	 */
	private void search() {
		try {
			JComponent component = UIUtils.getTextDisplayComponent(view, searchContainer);

			// Resolving the component first means switching views restarts the search
			// automatically.
			if (component != lastComponent) {
				lastComponent = component;
				restartSearch();
			}

			if (component instanceof JTextArea) {
				JTextArea textArea = (JTextArea) component;
				String text = textArea.getText();
				String searchText = searchField.getText();

				if (ignoreCaseBox.isSelected()) {
					text = text.toLowerCase();
					searchText = searchText.toLowerCase();
				}

				int startPosition = textArea.getSelectionStart();
				// After a match the selection is non-empty; stepping one past its start finds the
				// next occurrence instead of the same one. Backwards needs no step because the
				// search only looks before the selection start.
				if (forwardRadio.isSelected() && (textArea.getSelectionStart() != textArea.getSelectionEnd())) {
					startPosition++;
				}

				// Backwards search cuts the text at the start position so lastIndexOf only sees
				// earlier matches. An empty search term matches at the start position.
				int index = forwardRadio.isSelected() ? text.indexOf(searchText, startPosition) : text.substring(0,
						startPosition).lastIndexOf(searchText);
				if (index != -1) {
					textArea.select(index, index + searchText.length());
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			} else if (component instanceof JTable) {
				JTable table = (JTable) component;
				String text;
				int index;
				boolean found = false;
				String searchText = searchField.getText();
				if (ignoreCaseBox.isSelected()) {
					searchText = searchText.toLowerCase();
				}

				// Walks cell by cell in row-major order from the stored cursor until a match is
				// found or the table's first or last cell is used up.
				while (true) {
					// check whether we are at the end of the table (in search
					// direction) or have found a match
					if ((!forwardRadio.isSelected() && (tableRow <= 0) && (tableColumn <= 0) && (tableColumnIndex <= 0))
							|| (forwardRadio.isSelected()
									&& (tableRow >= (table.getRowCount() - 1))
									&& (tableColumn >= (table.getColumnCount() - 1)) && (tableColumnIndex >= table
									.getValueAt(tableRow, tableColumn).toString().length())) || found) {
						if (found) {
							UIUtils.scrollToVisible(table, tableRow, tableColumn);
							table.getSelectionModel().setSelectionInterval(tableRow, tableRow);
							return;
						}
						Toolkit.getDefaultToolkit().beep();
						return;
					}

					text = table.getValueAt(tableRow, tableColumn).toString();
					if (ignoreCaseBox.isSelected()) {
						text = text.toLowerCase();
					}
					index = forwardRadio.isSelected() ? text.indexOf(searchText, tableColumnIndex) : text.substring(0,
							tableColumnIndex).lastIndexOf(searchText);
					if (index != -1) {
						found = true;
						if (forwardRadio.isSelected()) {
							// Forward keeps the match start as offset and then steps past the term
							// length; backward keeps the match end and steps back, so the next
							// search begins beyond the match either way.
							tableColumnIndex = index;
						} else {
							tableColumnIndex = index + searchText.length();
						}
						stepTableIndex(table, searchText.length(), forwardRadio.isSelected() ? 1 : -1);
						continue;
					}
					// no match in this cell: move on to the next cell
					stepTableIndex(table, text.length() + 1, forwardRadio.isSelected() ? 1 : -1);
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			view.message("Restarting the search failed.", ex);
		}
	}

	/**
	 * Updates the table column, row and column index.
	 * 
	 * @param table
	 *            the table to search
	 * @param amount
	 *            the amount of characters to step
	 * @param sign
	 *            the step direction (positive is forward)
	 */
	private void stepTableIndex(JTable table, int amount, int sign) {
		tableColumnIndex += (sign * amount);
		String value;

		if (sign < 0) {
			// backward
			if (tableColumnIndex < 0) {
				if ((tableColumn <= 0) && (tableRow <= 0)) {
					tableColumnIndex = 0;
				} else {
					// Backwards the cursor lands at the end of the previous cell's text so the
					// whole cell is searched.
					tableColumn--;
					if (tableColumn < 0) {
						tableColumn = table.getColumnCount() - 1;
						if (tableRow > 0) {
							tableRow--;
						}
					}
					value = table.getValueAt(tableRow, tableColumn).toString();
					tableColumnIndex = value.length();
				}
			}
		} else {
			// forward
			value = table.getValueAt(tableRow, tableColumn).toString();
			// Forward wrapping begins only once the offset exceeds the length; an offset equal to
			// the length stays in the cell, where an empty term could still match.
			if (tableColumnIndex > value.length()) {
				if ((tableColumn >= (table.getColumnCount() - 1)) && (tableRow >= (table.getRowCount() - 1))) {
					tableColumnIndex = value.length();
				} else {
					tableColumnIndex = 0;
					tableColumn++;
					// Past the last column the cursor wraps to column 0 of the next row.
					if (tableColumn == table.getColumnCount()) {
						tableRow++;
						tableColumn = 0;
					}
				}
			}
		}
	}
}
