package com.jalnenor.ecim.foundation.gui.logviewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * A panel for changing the font size. Can be added e.g. to the south area of a container.
 * 
 * Note: The component with the source font must be returned by 'UIUtils.getTextDisplayComponent(LogView, Container)'.
 */
public class FontSelector extends JPanel implements Constants {
	
	private static final long serialVersionUID = 1L;

	/** Size of font to be changed. */
	private JComboBox fontBox = null;
	
	/** Master container, from where the component with the source font is to be selected. */
	private Container masterContainer = null;

	/**
	 * Creates the font changer with the font of the current text display component (or LOG_FONT) as default value.
	 * @param			view				LogView for reporting diagnostic messages.
	 * @param			container			Master container, from where the component with the source font is to be selected.
	 */
	public FontSelector(LogView view, Container container) {
		this(view, container, null);
	}
	
	/**
	 * Creates the font changer.
	 * @param			view				LogView for reporting diagnostic messages.
	 * @param			theMasterContainer	Master container, from where the component with the source font is to be selected.
	 * @param			defaultFont			Default font (may be <code>null</code>).
	 */
	public FontSelector(final LogView view, Container theMasterContainer, Font defaultFont) {
		super(new BorderLayout());
		try {

			// Update master container.
			masterContainer = theMasterContainer;

			// Get the default font size from the current log display.
			if (defaultFont == null) {
				// When no text display component is found, LOG_FONT (11 pt) is the default.
				JComponent component = UIUtils.getTextDisplayComponent(view, masterContainer);
				if (component == null) {
					defaultFont = LOG_FONT;
				}
				else {
					defaultFont = component.getFont();
				}
			}
			
			// Font label.
			JLabel fontLabel = new JLabel("Font size: ", SwingConstants.RIGHT);
			
			// Font size box.
			Vector fontSizeVector = new Vector();
			// The selectable sizes are 8 to 36 points. A default font outside this range leaves
			// the combo box selection unchanged.
			for (int i=8; i<=36; i++) fontSizeVector.addElement(new Integer(i));
			fontBox = new JComboBox(fontSizeVector);
			fontBox.setSelectedItem(new Integer(defaultFont.getSize()));
			fontBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The target is looked up on each change rather than cached, so the
						// selector follows whichever tab is currently shown.
						JComponent component = UIUtils.getTextDisplayComponent(view, masterContainer);
						Integer size = (Integer)fontBox.getSelectedItem();
						Font font = component.getFont();
						font = font.deriveFont(size.floatValue());
						component.setFont(font);
						// JTable settings?
						if (component instanceof JTable) {
							JTable table = (JTable)component;
							// Row height adds about one sixth for spacing; e.g. size 12 gives 14
							// and size 36 gives 42 (integer division).
							table.setRowHeight(size.intValue() + size.intValue() / 6);
							// Column widths depend on the font metrics, so they must be recomputed
							// after every font change.
							maximizeColumnWidth(table);
						}
						// Don't forget the re-validation!
						component.revalidate();
					}
					catch(Throwable ex) {
						ex.printStackTrace();
						view.message("Font selection failed.", ex);
					}
				}
			});

			// Build GUI.
			Box container = Box.createHorizontalBox();
			container.add(fontLabel);
			container.add(fontBox);
			add(container, BorderLayout.EAST);
		}
		catch(Throwable ex) {
			ex.printStackTrace();
			view.message("Font selector creation failed.", ex);
		}
	}
	
	/**
	 * Updates the font size field to match the component with the source font.
	 * Use when tabs change.
	 * @param	view			LogView for reporting diagnostic messages (may be <code>null</code>)
	 */
	public void updateFontBox(LogView view) {
		Font defaultFont = null;
		JComponent component = UIUtils.getTextDisplayComponent(view, masterContainer);
		if (component == null) {
			defaultFont = LOG_FONT;
		} 
		else {
			defaultFont = component.getFont();
		}
		// Selecting the item fires the action listener, which reapplies the same size to the
		// component.
		fontBox.setSelectedItem(new Integer(defaultFont.getSize()));
	}
	
	/**
	 * Maximizes column widths.
	 * @param	table			Table to be maximized.
	 */
	public void maximizeColumnWidth(JTable table) {
		
		int maxWidth = 0;
		FontMetrics tableFontMetrics = table.getFontMetrics(table.getFont());
		int rows = table.getRowCount();
		int columns = table.getColumnCount();
		
		for(int i=0; i<columns; i++) {
			maxWidth = 0;
			for(int j=0; j<rows; j++) {
				// Fixed widths are sized to the widest cell text with no padding; a null cell
				// value throws here.
				maxWidth = Math.max(maxWidth, tableFontMetrics.stringWidth(table.getValueAt(j,i).toString()));
			}
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setMinWidth(maxWidth);
			column.setPreferredWidth(maxWidth);
			// Setting min and max to the same value stops the user from resizing the column.
			column.setMaxWidth(maxWidth);
			column.setWidth(maxWidth);
		}	
	}
	
}
