package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.ArrayEIterator;
import com.jalnenor.ecim.foundation.basic.BigDecimalFormat;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.EIterator;
import com.jalnenor.ecim.foundation.basic.IoSDate;
import com.jalnenor.ecim.foundation.basic.Parameters;
import com.jalnenor.ecim.foundation.basic.Sortable;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.VectorEIterator;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;
import com.jalnenor.ecim.foundation.gui.old.table.TableColInfo;
import com.jalnenor.ecim.foundation.gui.old.table.TableSortInfo;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tabelle mit sortierbaren, in der Breite veraenderbaren Spalten,
 * Einfach- oder Mehrfachselektion und Tastatur-Schnellsuche.
 * 
 * Ueber setNoOfSelectedItemsListener() kann ein Listener gesetzt werden,
 * der bei jeder Aenderung der Anzahl selektierter Zeilen benachrichtigt wird.
 */
public class Table extends Container implements Sortable, ItemSelectable,
		InfoTopic, AdjustmentListener, MouseListener, MouseMotionListener,
		KeyListener, FocusListener, TableAdd, TableInit {
	
	private static final long serialVersionUID = 1L;

	/**
	 * When set, old AWT Event copies of key, select and action events are also posted to the
	 * parent.
	 */
	public static boolean fireOldEvents = true;

	protected boolean columnResizable = true;
	
	private NoOfSelectedItemsListener noOfSelectedItemsListener = null;

	public boolean autoSortPositioning = false;

	protected boolean markFollowsCursor = false;

	private TablePainter paintC;

	ItemListener itemListener = null;

	ActionListener actionListener = null;

	boolean listenerAdded = false;

	boolean fixColumns = true;

	int nextSortColumn = -1;

	Scrollbar hScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);

	Scrollbar vScrollbar = new Scrollbar(Scrollbar.VERTICAL);

	int rowsToGroup = 0;

	Color[] rowColors = null;
	
	public static final int CTRL_MULTI_SELECT_MODE = 1;

	public static final int MULTI_SELECT_MODE = 2;

	public static final int SINGLE_SELECT_MODE = 3;

	public static final int FIELD_COLORED = 1;

	public static final int ROW_DISABLED = 2;

	public static final int ROW_ENABLED = 0;

	public static final int ROW_MARKED = 4;

	public void addMouseListener(MouseListener mo) {
		paintC.addMouseListener(mo);
	}

	public void setName(String n) {
		paintC.setName(n);
	}

	/**
	 * Wandelt jedes Zeichen in Grossbuchstaben; null ergibt einen leeren String.
	 */
	private static final String simpleUpperCase(String val) {
		if (val == null)
			return "";
		int n = val.length();
		StringBuffer sb = new StringBuffer(n);
		for (int i = 0; i < n; i++) {
			sb.append(Character.toUpperCase(val.charAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Stellt die Listeners ein (falls nicht schon geschehen).
	 */
	private void checkListeners() {
		if (listenerAdded == false) {
			listenerAdded = true;
			paintC.addFocusListener(this);
			paintC.addMouseListener(this);
			addKeyListener(this);
			paintC.addMouseMotionListener(this);
		}
	}

	public void addKeyListener(KeyListener k) {
		paintC.addKeyListener(k);
	}

	public void addMouseMotionListener(MouseMotionListener mo) {
		paintC.addMouseMotionListener(mo);
	}

	/**
	 * Adds the specified item listener to receive item events from this Table.
	 * 
	 * @param il
	 *            the item listener
	 */
	public void addItemListener(ItemListener il) {
		itemListener = AWTEventMulticaster.add(itemListener, il);
	}

	/**
	 * Removes the specified item listener so that it no longer receives item
	 * events from this table.
	 * 
	 * @param il
	 *            the item listener
	 */
	public void removeItemListener(ItemListener il) {
		itemListener = AWTEventMulticaster.remove(itemListener, il);
	}

	public Object[] getSelectedObjects() {
		return getSelectedItems();
	}

	public void deselectAll() {
		int n = objects.size();
		for (int i = 0; i < n; i++) {
			selected.setElementAt(Boolean.FALSE, i);
		}
		callNoOfSelectedItemsListener(0);
		lastSelIndex = -1;
		asynchRepaint();
	}

	private void callNoOfSelectedItemsListener(int nSelected) {
		if (noOfSelectedItemsListener != null)
			noOfSelectedItemsListener.noOfSelectedItemsChanged(nSelected);
	}

	private void callNoOfSelectedItemsListener() {
		callNoOfSelectedItemsListener(getUnsynchSelectedCount());
	}

	public void selectAll() {
		int n = objects.size();
		for (int i = 0; i < n; i++) {
			selected.setElementAt(Boolean.TRUE, i);
		}
		callNoOfSelectedItemsListener(n);
		// With no rows, this sets lastSelIndex to -1.
		lastSelIndex = selected.size() - 1;
		asynchRepaint();
	}

	/**
	 * lastSelIndex ends up at the last enabled row. Disabled rows keep whatever selection state
	 * they had.
	 */
	public void selectAllEnabled() {
		int n = objects.size();
		for (int i = 0; i < n; i++) {
			if ((((Integer) objectFlags.elementAt(i)).intValue() & ROW_DISABLED) == 0) {
				selected.setElementAt(Boolean.TRUE, i);
				lastSelIndex = i;
			}
		}
		callNoOfSelectedItemsListener();
		asynchRepaint();
	}

	/**
	 * Adds the specified action listener to receive action events from this
	 * table. Action events are sent when the user double-clicks an item or
	 * presses Enter.
	 * 
	 * @param al
	 *            the action listener
	 */
	public void addActionListener(ActionListener al) {
		actionListener = AWTEventMulticaster.add(actionListener, al);
	}

	/**
	 * Removes the specified action listener so that it no longer receives
	 * action events from this table.
	 * 
	 * @param al
	 *            the action listener
	 */
	public void removeActionListener(ActionListener al) {
		actionListener = AWTEventMulticaster.remove(actionListener, al);
	}

	public void setNoOfSelectedItemsListener(NoOfSelectedItemsListener l) {
		noOfSelectedItemsListener = l;
		callNoOfSelectedItemsListener();
	}

	/**
	 * Sets the enabled state of the component. The component should be enabled
	 * if a user is to be able to interact with it, and disabled to prevent this
	 * interaction.
	 * 
	 * @param b
	 *            true to enable this component; false to disable this component
	 */
	public void setEnabled(boolean b) {
		tEnabled = b;
		super.setEnabled(b);
		hScrollbar.setEnabled(b);
		vScrollbar.setEnabled(b);
		asynchRepaint();
	}

	public boolean isColumnResizable()
	{
		return columnResizable;
	}
	
	/**
	 * Turning resizing off sets every column back to width -1, which throws away any widths set by
	 * dragging.
	 */
	public void setColumnResizable(boolean f)
	{
		if (columnResizable != f)
		{
			if (columnResizable)
			{
				for (int i=0;i < cols.length; i++)
					cols[i].width = -1;
				asynchRepaint();
			}
			columnResizable = f;
		}
	}
	
	/**
	 * Sets the editable state of the component. The component should be enabled
	 * if a user is to be able to interact with it, and disabled to prevent this
	 * interaction.
	 * 
	 * @param b
	 *            true to enable this component; false to disable this component
	 */
	public void setEditable(boolean b) {
		tEnabled = b;
		asynchRepaint();
	}

	/**
	 * Gets the editable state of the component. The component should be enabled
	 * if a user is to be able to interact with it, and disabled to prevent this
	 * interaction.
	 */
	public boolean isEditable() {
		return tEnabled;
	}

	/**
	 * Sets the sortable state of the table. The component should be enabled if
	 * a user is to be able to sort the table, and disabled to prevent this
	 * interaction.
	 * 
	 * @param b
	 *            true to enable this component; false to disable this component
	 */
	public void setSortable(boolean b) {
		sortEnabled = b;
		desort();
	}

	/**
	 * Bewegt die Ansicht der Tabelle immer nach dem Sortieren an den Anfang.
	 */
	public void setAutoSortPositioning(boolean f) {
		autoSortPositioning = f;
	}

	/**
	 * Creates a new Table in single selection mode. In single selection mode,
	 * only one item can be selected at a time. When the user selects an item,
	 * any previously selected item gets automatically deselected.
	 * 
	 * <p>
	 * The Table has no columns; they can be created e.g. with setColumnTitles.
	 */
	public Table() {
		init(0, 0, -1, false);
	}

	/**
	 * Creates a new Table in single selection mode. In single selection mode,
	 * only one item can be selected at a time. When the user selects an item,
	 * any previously selected item gets automatically deselected.
	 * <p>
	 * The Table has {@code columns} columns.
	 */
	public Table(int columns, int rows) {
		init(columns, rows, -1, false);
	}

	/**
	 * Creates a new Table with the given number of columns and rows. If the
	 * multipleSelections argument is true, then the Table will allow multiple
	 * items to be selected at a time. If it is false, then only one item at a
	 * time can be selected.
	 * 
	 * @param rows
	 *            the number of rows in the Table
	 * @param multipleSelections
	 *            if true, multiple values can be selected
	 */
	public Table(int columns, int rows, boolean multipleSelections) {
		init(columns, rows, -1, multipleSelections);
	}

	/**
	 * Creates a new Table with the given number of columns and rows. If the
	 * multipleSelections argument is true, then the Table will allow multiple
	 * items to be selected at a time. If it is false, then only one item at a
	 * time can be selected.
	 * 
	 * @param rows
	 *            the number of rows in the Table
	 * @param multipleSelections
	 *            if true, multiple values can be selected
	 */
	public Table(int columns, int rows, boolean multipleSelections,
			int fontsize) {
		init(columns, rows, fontsize, multipleSelections);
	}

	public String getInfoText() {
		if ((inColumnIdx >= 0) && cols.length > inColumnIdx
				&& cols[inColumnIdx].infoText != null)
			return cols[inColumnIdx].infoText;
		return infoText;
	}

	public void setInfoText(String text) {
		InfoTopicViewer.watchInfoTopic(this);
		infoText = text;
	}

	/**
	 * Diese Methode setzt die einzelnen Column-Informationstexte ('|'-getrennt).
	 * Diese werden im ToolTip angezeigt.
	 * 
	 * @param text
	 */
	public void setToolTips(String text) {
		// StringTokenizer skips empty tokens, so "a||b" gives column 0 "a" and column 1 "b".
		String sep	= "|";
		int c		= 0;
		
		StringTokenizer st = new StringTokenizer(text, sep);
		while (st.hasMoreElements())
			setInfoText((String)st.nextElement(), c++);
	}
	
	public void setInfoText(String text, int column) {
		InfoTopicViewer.watchInfoTopic(this);
		if (column >= 0 && column < cols.length)
			cols[column].infoText = text;
	}

	/**
	 * Initializes a new instance of this class.
	 */
	protected void init(int columns, int rows, int fontsize,
			boolean multipleSelections) {
		setLayout(null);
		cols = new TableColInfo[columns];
		for (int i = 0; i < columns; i++) {
			cols[i] = new TableColInfo();
			cols[i].setMaxCharColumns(maxCharColumns);
		}
		fontSize = fontsize;
		prefRows = rows;
		multiSelection = multipleSelections;
		if (multiSelection)
			multiMode = CTRL_MULTI_SELECT_MODE;
		
		hScrollbar.addAdjustmentListener(this);
		vScrollbar.addAdjustmentListener(this);
		add(hScrollbar);
		add(vScrollbar);
		paintC = new TablePainter();
		add(paintC);
		paintC.setLocation(borderWidth, borderWidth);

		paintC.setSize(10, 10);
		checkListeners();
	}
	
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds( x, y, w, h);
	}
	
	/**
	 * Positioniert die Scrollbars neu und passt die Zeichenflaeche an.
	 */
	public void doLayout() {
		recalcScrollbars();
		paintC.recalcSize();
	}

	/**
	 * Determines if multiple selections are allowed. This method returns true
	 * if the Table is in multiple selection mode, and false if the component is
	 * in single selection mode.
	 * 
	 * @return true if multiple selections are allowed; false if multiple
	 *         selections are not allowed.
	 */
	public final boolean isMultiSelectable() {
		return multiSelection;
	}
	
	public void setAutoSelectCursorEnabled(boolean f)
	{
		if (f != markFollowsCursor)
		{
			markFollowsCursor = f;
		}
	}
	
	public boolean isAutoSelectCursorEnabled()
	{
		return markFollowsCursor;
	}

	public int setSelectMode(int msMode) {
		if ((msMode != CTRL_MULTI_SELECT_MODE) && (msMode != MULTI_SELECT_MODE)
				&& (msMode != SINGLE_SELECT_MODE))
			throw new IllegalArgumentException("Unknown selection-mode "
					+ msMode);
		int oldMSMode = multiMode;
		multiMode = msMode;
		setMultiSelectable((multiMode == SINGLE_SELECT_MODE) ? false : true);
		return oldMSMode;
	}

	/**
	 * Switching to single selection keeps only the row at lastSelIndex selected.
	 */
	public boolean setMultiSelectable(boolean multipleSelections) {
		boolean oldMode = multiSelection;
		if (multiSelection != multipleSelections) {
			multiSelection = multipleSelections;
			if (multiSelection == false) {
				int n = objects.size();
				for (int i = 0; i < n; i++)
					if (lastSelIndex != i)
						selected.setElementAt(Boolean.FALSE, i);
				asynchRepaint();
				callNoOfSelectedItemsListener();
			}
		}
		return oldMode;
	}

	public final void setAutoColumnMode(boolean enable) {
		fixColumns = !enable;
	}

	public final boolean getAutoColumnMode() {
		return !fixColumns;
	}

	/**
	 * Ueberprueft, ob eine Zeile ausgewaehlt ist.
	 */
	public final boolean isItemSelected() {
		return getSelectedItem() != null;
	}

	/**
	 * Wieviele Columns hat die Tabelle
	 */
	public final int getColumns() {
		return cols.length;
	}

	/**
	 * Wieviele Rows sind fuer Darstellung gedacht
	 */
	public final int getPreferredRows() {
		return prefRows;
	}

	/**
	 * Wieviele Rows sind fuer Darstellung gedacht
	 */
	public void setPreferredRows(int r) {
		prefRows = r;
	}

	/**
	 * Liefert alle Columntitel in einem Array von Strings zurueck
	 */
	public String[] getColumnTitle() {
		if (showColumnTitles) {
			String[] sa = new String[cols.length];
			for (int i = 0; i < cols.length; i++)
				sa[i] = cols[i].title;
			return sa;
		}
		return null;
	}

	private boolean isInArray(int[] a, int idx) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == idx)
				return true;
		}
		return false;
	}

	/**
	 * Liefert die Columntitel der mit {@code scols} angegebenen Spalten in
	 * einem Array von Strings zurueck
	 */
	public String[] getColumnTitle(int[] scols) {
		if (showColumnTitles) {
			int j = 0;
			String[] sa = new String[scols.length];
			for (int i = 0; i < cols.length; i++) {
				if (isInArray(scols, i))
					sa[j++] = cols[i].title;
			}
			return sa;
		}
		return null;
	}

	/**
	 * Ob Columntitel angezeigt werden.
	 */
	public final boolean hasColumnTitles() {
		return showColumnTitles;
	}

	/**
	 * Setzt einen einzelnen Columntitel.
	 */
	public Table setColumnTitle(int i, String v) {
		showColumnTitles = true;
		cols[i].setTitle(v);
		asynchRepaint();
		return this;
	}

	/**
	 * Liefert alle Columntitel als String mit '|' getrennt zurueck.
	 */
	public String getColumnTitlesAsString() {
		String[] ct = getColumnTitle();
		if (ct == null)
			return "";
		StringBuffer sb = new StringBuffer(100);
		for (int i = 0; i < ct.length; i++) {
			if (i > 0)
				sb.append("|");
			sb.append(ct[i]);
		}
		return sb.toString();
	}

	/**
	 * Setzt die Modi der Columns; nur positive Werte werden uebernommen.
	 * 
	 * @param modes
	 */
	public TableInit setColumnModes(int[] modes) {
		// Going from the end backwards does not change the result, since each column is set on its
		// own; values of 0 or less leave a column unchanged.
		if (modes != null) {
			for (int i = modes.length - 1; i >= 0; i--) {
				if (modes[i] > 0)
					setColumnMode(i, modes[i]);
			}
		}
		return this;
	}

	/**
	 * Setzt den Modus einer Column und den dazu passenden Formater.
	 * 
	 * @param column
	 * @param mode
	 */
	public void setColumnMode(int column, int mode) {
		if (column >= 0 && column < cols.length) {
			cols[column].mode = mode;
			if ((mode & 0x1) != 0) {
				cols[column].formater = new DecimalFormat();
			}
			if ((mode & 0x400) != 0) {
				cols[column].formater = new BigDecimalFormat(
						"#,##0.####################");
			}
			if ((mode & 0x40) != 0) {
				cols[column].formater = DateFormat.getDateInstance();
			}
			if ((mode & 0x80) != 0) {
				cols[column].formater = DateFormat.getDateTimeInstance();
			}

		}
	}

	/**
	 * Fragt den Modus einer Column ab.
	 */
	public int getColumnMode(int column) {
		if (column >= 0 && column < cols.length)
			return cols[column].mode;
		return 0;
	}

	/**
	 * SetColumnModes
	 * 
	 * @param formaters
	 */
	public TableInit setColumnModes(Format[] formaters) {
		if (formaters != null) {
			for (int i = formaters.length - 1; i >= 0; i--) {
				if (formaters[i] != null)
					setColumnMode(i, formaters[i]);
			}
		}
		return this;
	}

	/**
	 * setColumnMode
	 * 
	 * @param column
	 *            der Spaltenindex
	 * @param formater
	 *            der Formater, der fuer diese Column zustaendig ist.
	 */
	public void setColumnMode(int column, Format formater) {
		if (column >= 0 && column < cols.length)
			cols[column].formater = formater;
	}

	/**
	 * Die Funktion setzt alle Column Formater auf Grundeinstellungen zurueck.
	 */
	public void resetColumnModes() {
		for (int i = 0; i < cols.length; i++) {
			cols[i].formater = null;
			cols[i].mode			= 0;
		}
	}

	/**
	 * getColumnFormat
	 * 
	 * @param column
	 *            der Spaltenindex
	 * @return das Format Objekt
	 */
	public Format getColumnFormat(int column) {
		if (column >= 0 && column < cols.length)
			return cols[column].formater;
		return null;
	}

	/**
	 * Setzt die Keys der Columns in der Reihenfolge des Arrays.
	 */
	public TableInit setColumnKeys(String[] colkeys) {
		ArrayEIterator ai = new ArrayEIterator(colkeys);
		while (ai.next()) {
			setColumnKey(ai.position(), (String) ai.getObject());
		}
		return this;
	}

	/**
	 * setColumnKey
	 * 
	 * @param column
	 *            der Spaltenindex
	 */
	public TableInit setColumnKey(int column, String colkey) {
		if (column >= 0 && column < cols.length)
			cols[column].key = colkey;
		return this;
	}

	/**
	 * Welchen Key hat die gewuenschte Column.
	 * 
	 * @param column
	 *            der Spaltenindex
	 * @return der Key der Column, oder null bei ungueltigem Index.
	 */
	public String getColumnKey(int column) {
		return (column >= 0 && column < cols.length) ? cols[column].key : null;
	}

	/**
	 * Die Methode liefert den Index einer Column zurueck, die ueber den Key
	 * adressiert werden kann. Findet sich kein Eintrag zum Key, so liefert die
	 * Methode -1 zurueck.
	 */
	public int getColumnIndexByKey(String colkey) {
		if (colkey != null)
			for (int c = cols.length - 1; c >= 0; c--) {
				if (colkey.equals(cols[c].key))
					return c;
			}
		return -1;
	}

	/**
	 * Fuegt eine ganze Spalte vor der Spalte {@code before} ein (sonst am Ende).
	 * Fehlende Werte werden mit einem Blank belegt.
	 */
	public void addColumn(int before, String title, Vector values) {
		synchronized (workFlag) {
			if (title != null && title.length() > 0)
				showColumnTitles = true;
			TableColInfo[] ncols = new TableColInfo[cols.length + 1];
			TableColInfo newc = new TableColInfo();
			newc.setMaxCharColumns(maxCharColumns);
			newc.title = title;
			String defaultValue = " ";
			if (values != null) {
				Enumeration e = values.elements();
				for (int i = 0; i < objects.size(); i++) {
					if (e.hasMoreElements())
						newc.addEntry(e.nextElement().toString());
					else
						newc.addEntry(defaultValue);
				}
			} else {
				for (int i = 0; i < objects.size(); i++)
					newc.addEntry(defaultValue);
			}
			int cs = 0; // die zu kopierende Column
			int cd = 0; // die Zielcolumn in den neuen Columns
			while (cs < cols.length) {
				if (cs == before)
					ncols[cd++] = newc;
				ncols[cd] = cols[cs];
				cs++;
				cd++;
			}
			// The new column was not placed inside the loop, so before matched no existing column.
			if (cs == cd) // noch nicht eingefuegt: ans Ende
				ncols[ncols.length - 1] = newc;

			// Neue Columns austauschen
			cols = ncols;
		}
		asynchRepaint();
	}

	/**
	 * Loescht eine ganze Spalte, sofern sie existiert und nicht die letzte ist.
	 */
	public void removeColumn(int i) {
		// The last remaining column is never removed. Removing a sorted column undoes the sort
		// first, so no sortOrder refers to a column that no longer exists.
		if (i < cols.length && cols.length > 1) {
			// Wird nach der Spalte sortiert, wird die Sortierung aufgehoben.
			if (cols[i].sortMode != 0)
				desort();

			synchronized (workFlag) {
				TableColInfo[] ncols = new TableColInfo[cols.length - 1];
				int cd = 0; // die Zielcolumn in den neuen Columns
				for (int cs = 0; cs < cols.length; cs++) {
					if (cs != i)
						ncols[cd++] = cols[cs];
				}

				// Neue Columns austauschen
				cols = ncols;
			}
			asynchRepaint();
		}
	}

	/**
	 * Es wird ein Vector zurueckgeliefert, der aus Integerobjekten besteht 
	 * und alle Table Columns auflistet, die von der Sortieroperation betroffen sind.
	 */
	public Vector getSortedColumns() {
		Vector v = new Vector();
		for (int i = 0; i < cols.length; i++)
			if (cols[i].sortMode != 0)
				v.addElement(new Integer(i));
		return v;
	}

	/**
	 * Setzt die Columntitel fuer die Tabelle.
	 */
	public Table setColumnTitles(Vector v) {
		String[] t = new String[v.size()];
		v.copyInto(t);
		setColumnTitles(t);
		return this;
	}

	/**
	 * setColumnTitles
	 * 
	 * @param t
	 *            String Array der neuen anzuzeigenden Titles
	 */
	public TableInit setColumnTitles(String[] t) {
		int cn = getColumns(); // alte Anzahl
		int ci;
		// Missing columns are added one at a time, each getting its title directly. Only columns
		// that already existed are renamed in the loop below.
		while (t.length > (ci = getColumns())) {
			addColumn(-1, t[ci], null);
		}
		showColumnTitles = true;
		for (ci = 0; ci < t.length && ci < cn; ci++)
			cols[ci].setTitle(t[ci]);
		asynchRepaint();
		return this;
	}

	/**
	 * setColumnTitles
	 * 
	 * @param v
	 *            Die Titel mit '|' getrennt
	 */
	public Table setColumnTitles(String v) {
		return setColumnTitles(v, null);
	}

	/**
	 * setColumnTitles
	 * 
	 * @param v
	 *            Die Titel, getrennt durch {@code sep} (Standard '|')
	 */
	public Table setColumnTitles(String v, String sep) {
		if (sep == null)
			sep = "|";
		Vector vec = new Vector(20);
		StringTokenizer st = new StringTokenizer(v, sep);
		while (st.hasMoreElements()) {
			vec.addElement(st.nextElement());
		}
		return setColumnTitles(vec);
	}

	/**
	 * Setzt die Titel aus einem '|'-getrennten String; ein leerer String
	 * blendet die Titel aus.
	 * 
	 * @param v
	 *            Die Titel mit '|' getrennt
	 */
	public void setColumnTitlesAsString(String v) {
		if (v == null || v.trim().length() == 0)
			showColumnTitles = false;
		else {
			Vector vec = new Vector(20);
			StringTokenizer st = new StringTokenizer(v, "|");
			while (st.hasMoreElements()) {
				vec.addElement(st.nextElement());
				// The columns are made to grow one step ahead of the tokens, even before
				// setColumnTitles adds any on its own.
				if (vec.size() > cols.length)
					addColumn(cols.length, "", null); // Neue Columns hinzufuegen
			}
			setColumnTitles(vec);
		}
	}

	/**
	 * Setzt die Breite einer Column in Pixel
	 * 
	 * @param i
	 *            Columnindex
	 * @param w
	 *            Neue Breite
	 */
	public void setColumnWidth(int i, int w) {
		cols[i].width = w;
		asynchRepaint();
	}

	/**
	 * Setzt einzelne Columns
	 * 
	 * @param row
	 *            die Rownummer
	 * @param column
	 *            die Columnnummer
	 * @param value
	 *            der Value
	 */
	public void setColumn(int row, int column, String value) {
		if (column >= 0 && column < cols.length && row >= 0
				&& row < objects.size()) {
			cols[column].setEntry(StringTool.nullToEmpty(value), row);
			asynchRepaint();
		}
	}

	/**
	 * Setzt mehrere Columns einer Row auf einmal, beginnend bei Spalte
	 * {@code firstCol}. Ueberzaehlige Werte werden ignoriert.
	 * @param row Die betroffene Row.
	 * @param values Die neuen Werte der Columns.
	 */
	public void setColumns(int row, Vector values) {
		setColumns(row, values, 0);
	}

	public void setColumns(int row, Vector values, int firstCol) {
		if (row >= 0 && row < objects.size()) {
			int column;
			// Only columns firstCol up to the smaller of the last value and the last column are
			// written; the others stay unchanged.
			for (column = Math.min(values.size() + firstCol - 1, cols.length - 1); column >= firstCol; column--)
				cols[column].setEntry( StringTool.nullToEmpty(values.elementAt(column - firstCol)), row);
			asynchRepaint();
		}
	}

	public void setColumns(int row, DBDataRow values) {
		setColumns(row, values, 0);
	}

	public void setColumns(int row, DBDataRow values, int firstCol) {
		if (row >= 0 && row < objects.size()) {
			int column;
			// As in the Vector version, the upper bound here is values.length()+firstCol-1, so no
			// column past the last value is read.
			for (column = Math.min(values.length() + firstCol - 1, cols.length - 1); column >= firstCol; column--)
				cols[column].setEntry(StringTool.nullToEmpty(values.getValue(column - firstCol)), row);
			asynchRepaint();
		}
	}

	/**
	 * Setzt den Flag (moeglicherweise auch mehr als ein Flag) in den
	 * Feldern einer Tabellenzeile. Der alte {@code value} wird dabei geloescht.
	 * 
	 * @param row
	 *            die betroffene Row
	 * @param column
	 *            die betroffene Column; negativ bedeutet alle Columns
	 * @param value
	 *            der Flag
	 */
	public void setFieldMode(int row, int column, int value) {
		if (row >= 0 && row < objects.size()) {
			if (column < 0) {
				for (column = 0; column < cols.length; column++)
					cols[column].setEntryFlags(value, row);
			} else if (column < cols.length) {
				cols[column].setEntryFlags(value, row);
			}
			asynchRepaint();
		}
	}

	/**
	 * Setzt einen Satz Hintergrundfarben, der periodisch auf die Zeilen gelegt
	 * wird: die erste Farbe fuer die ersten {@code _rowsToGroup} Zeilen, die
	 * zweite fuer die naechsten usw. Felder mit FIELD_COLORED haben Vorrang.
	 * Ohne Farben oder mit {@code _rowsToGroup <= 0} wird die Faerbung
	 * abgeschaltet.
	 * 
	 * @param _rowsToGroup
	 *            wie viele Tabellenzeilen sollen durch das jeweilige Farbobjekt
	 *            belegt werden
	 * @param _colors
	 *            die zu verwendenden Farben
	 */
	public void setRowColoring(int _rowsToGroup, Color[] _colors) {
		rowsToGroup = _rowsToGroup;
		rowColors = _colors;
		// Colouring is turned off completely unless there is at least one colour and a positive
		// group size.
		if ((rowColors == null) || (rowsToGroup <= 0)) {
			rowsToGroup = 0;
			rowColors = null;
		}
	}

	/**
	 * Liest den Flag in der Tabellenzeile.
	 * 
	 * @param row
	 *            die betroffene Row
	 * @return value
	 *            der Flag
	 */
	public int getRowMode(int row) {
		if (row >= 0 && row < objectFlags.size()) {
			return ((Integer) objectFlags.elementAt(row)).intValue();
		}
		return 0;
	}

	/**
	 * Setzt den Flag in den uebergebenen Tabellenzeilen. Der alte {@code value}
	 * wird dabei geloescht! <br>
	 * table.setRowMode(2, ROW_DISABLED); <br>
	 * table.setRowMode(-1, ROW_DISABLED); <br>
	 * 
	 * @param row
	 *            die betroffene Row; -1 bedeutet alle Rows
	 * @param value
	 *            der Flag
	 */
	public void setRowMode(int row, int value) {
		int n = objects.size();
		// A negative row means every row. Either way the whole flag word is replaced, not combined
		// with the old one.
		if (row < n) {
			Integer iv = new Integer(value);
			if (row < 0)
				for (row = 0; row < n; row++)
					objectFlags.setElementAt(iv, row);
			else
				objectFlags.setElementAt(iv, row);
			asynchRepaint();
		}
	}

	/**
	 * Fuehrt eine AND-Verknuepfung mit dem uebergebenen Flag {@code chkVal}
	 * durch und liefert das Ergebnis.
	 * 
	 * @param row die betroffene Row
	 * @param chkVal Vergleichswert fuer AND-Verknuepfung
	 * @return true, falls (Row-Flag & chkVal) != 0
	 */
	private boolean checkRowMode(int row, int chkVal) {
		return (getRowMode(row) & chkVal) != 0;
	}

	/**
	 * Liest einzelne Columns
	 * 
	 * @param row
	 *            die Rownummer
	 * @param column
	 *            die Columnnummer
	 * @return der Value
	 */
	public String getColumn(int row, int column) {
		if (column >= 0 && column < cols.length && row >= 0
				&& row < objects.size())
			return cols[column].getEntry(row);
		return null;
	}

	/**
	 * Nach oben
	 */
	public void toTop() {
		setCursorIndex(getObjectPosition(0));
	}

	/**
	 * AddRows. Die zugehoerigen Objects im Vector {@code o}, die Zeilen
	 * (Vector oder DBDataRow) im Vector {@code v}.
	 */
	public void addRows(Vector o, Vector v) {
		addRows(o, v, 0);
	}

	/**
	 * AddRows. Die zugehoerigen Objects im Vector {@code o}, die Zeilen
	 * (Vector oder DBDataRow) im Vector {@code v}.
	 */
	public void addRows(Vector o, Vector v, int firstCol) {
		for (int i = 0; i < o.size(); i++) {
			Object r = v.elementAt(i);
			if (r instanceof Vector)
				add(o.elementAt(i), (Vector) r, firstCol);
			else
				addDBRow(o.elementAt(i), (DBDataRow) r, firstCol);
		}
	}

	/**
	 * Fuegt eine Reihe hinzu; die Werte werden per toString() dargestellt.
	 * 
	 * @param o
	 *            Das zugehoerige Objekt.
	 */
	public void add(Object o, Vector v, int firstCol) {
		addCols(o, v.elements(), firstCol);
	}

	/**
	 * Fuegt eine Reihe hinzu; die Werte werden per toString() dargestellt.
	 * 
	 * @param o
	 *            Das zugehoerige Objekt.
	 */
	public void add(Object o, Vector v) {
		add(o, v, 0);
	}

	public static String yesString = null;

	public static String noString = null;

	/**
	 * Formatiert die Werte einer Zeile je nach Typ und Column-Formater.
	 */
	protected Vector formatEntries(Vector v) {
		int n = v.size();
		Vector nv = new Vector(n);
		for (int i = 0; i < n; i++) {
			if (i >= cols.length) {
				if (fixColumns)
					break;
				addColumn(cols.length, "", null);
			}
			Object eo = v.elementAt(i); // Die urspruenglichen
			// Objectentries besorgen.
			if (eo instanceof IoSDate)
				cols[i].mode |= 0x100;
			else if (eo instanceof Boolean)
				cols[i].mode |= 0x200;
			if (cols[i].formater != null) {
				if (eo != null) {
					try {
						nv.addElement(cols[i].formater instanceof BigDecimalFormat ? ((BigDecimalFormat) cols[i].formater)
								.formatBD(eo)
								: cols[i].formater.format(eo));
					} catch (Throwable t) {
						Dbg.get().println(1, this, null,
								"Formating of '" + eo + "' with "
										+ cols[i].formater + " failed:");
						Dbg.get().printThrowable(this, null, t);
						nv.addElement("###Error");
					}
				} else
					nv.addElement(null);
			} else if ((cols[i].mode & 0x100) > 0
					&& eo != null) {
				if (eo instanceof IoSDate) {
					nv.addElement(eo.toString());
				} else {
					// Date strings are given as "date[ time]". A date part that is not 10
					// characters long is run through IoSDate, and any time part is kept.
					String t = (String) eo; // Datum + Time
					int p = t.indexOf(' ');
					String s2 = p == -1 ? "" : t.substring(p);
					if (p != -1)
						t = t.substring(0, p);
					if (t.length() != 10)
						t = IoSDate.fastCreate(t).toString();
					nv.addElement(t + s2);
				}
			} else if ((cols[i].mode & 0x200) > 0
					&& eo != null) {
				String r = eo.toString();
				// The yes and no texts are read from Parameters once, cached in static fields, and
				// shared by all tables.
				if (yesString == null)
					yesString = Parameters.getOptionalParameter("yes", "ja");
				if (noString == null)
					noString = Parameters.getOptionalParameter("no", "nein");
				// A value counts as yes when it is one of the listed tokens, compared
				// case-insensitively, and contains no "|"; otherwise it is no. The "|" check keeps
				// a value like "1|T" from matching a slice of the list. An empty value shows as
				// no.
				nv.addElement((((r.indexOf("|") == -1) && ("|1|YES|TRUE|ON|T|ACTIVE|".indexOf("|" + r
						.toUpperCase() + "|") != -1)) ? yesString : noString));
			} else
				nv.addElement(eo);
		}
		return nv;
	}

	/**
	 * Fuegt eine Reihe hinzu. Die Typen der enthaltenen Objekte werden
	 * geprueft und - wenn moeglich - passend formatiert.
	 * 
	 * @param o
	 *            Das zugehoerige Objekt.
	 */
	public void addFormated(Object o, Vector v) {
		addFormated(o, v, 0);
	}

	/**
	 * Fuegt eine Reihe hinzu. Die Typen der enthaltenen Objekte werden
	 * geprueft und - wenn moeglich - passend formatiert.
	 * 
	 * @param o
	 *            Das zugehoerige Objekt.
	 */
	public void addFormated(Object o, Vector v, int firstCol) {
		addCols(o, formatEntries(v).elements(), firstCol);
	}

	/**
	 * The first firstCol cells are filled with empty strings. Missing trailing cells get " ", so
	 * every column gains exactly one entry, matching addItem. With fixColumns set, values beyond
	 * the last column are dropped.
	 */
	private void addCols(Object o, Enumeration e, int firstCol) {
		int c = 0;
		while (c < firstCol || e.hasMoreElements()) {
			if (!(c < cols.length)) { // Wenn eine Column zuwenig vorhanden
				// ist.
				if (fixColumns)
					break; // Dann wird die Column ignoriert.
				addColumn(cols.length, "", null); // Neue Columns hinzufuegen, nur,
				// wenn erwuenscht!
			}
			Object co = c < firstCol ? "" : e.nextElement();
			cols[c++].addEntry(co == null ? "" : co.toString());
		}
		while (c < cols.length)
			cols[c++].addEntry(" ");
		addItem(o);
		asynchRepaint();
	}

	/**
	 * Same rule as addCols, but the row values come from a DBDataRow.
	 */
	private void addDBRow(Object o, DBDataRow e, int firstCol) {
		int c = 0;
		for (c = 0; c < e.length() + firstCol; c++) {
			if (!(c < cols.length)) { // Wenn eine Column zuwenig vorhanden
				// ist.
				if (fixColumns)
					break; // Dann wird die Column ignoriert.
				addColumn(cols.length, "", null); // Neue Columns hinzufuegen, nur,
				// wenn erwuenscht!
			}
			Object co = c < firstCol ? "" : e.getValue(c - firstCol);
			cols[c].addEntry(co == null ? "" : co.toString());
		}
		while (c < cols.length)
			cols[c++].addEntry(" ");
		addItem(o);
		asynchRepaint();
	}

	/**
	 * The table can always receive the focus.
	 * 
	 * @return true
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Requests the focus for the table.
	 */
	public void requestFocus() {
		paintC.requestFocus();
	}

	/**
	 * The new row gets the same index in both maps, so it shows up at the end no matter how the
	 * rows are currently sorted. Every parallel vector grows by exactly one here.
	 */
	private void addItem(Object o) {
		synchronized (workFlag) {
			Integer i = new Integer(objects.size());
			displayTrans.addElement(i);
			objTrans.addElement(i);
			objects.addElement(o);
			if (o != null)
				objectsHash.put(o, i);
			objectFlags.addElement(new Integer(ROW_ENABLED));
			selected.addElement(Boolean.FALSE);
		}
	}

	/**
	 * Hashtable keys cannot be rewritten while enumerating, so matching entries are collected
	 * first and put back afterwards with the offset added.
	 */
	protected void rehashObjects(int startIndex, int offset) {
		Vector toExchange = new Vector();
		Vector toExchangeIdx = new Vector();
		Enumeration e = objectsHash.keys();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			Integer iD = (Integer) objectsHash.get(o);
			if (iD.intValue() >= startIndex) {
				toExchange.addElement(o);
				toExchangeIdx.addElement(iD);
			}
		}
		int n = toExchange.size();
		for (int i = 0; i < n; i++) {
			Object o = toExchange.elementAt(i);
			objectsHash.remove(o);
			objectsHash.put(o, new Integer(((Integer) toExchangeIdx.elementAt(i))
					.intValue()
					+ offset));
		}
	}

	/**
	 * Removing a row has to update every parallel vector and both translation maps; the display
	 * slot is read before anything is removed because getDisplayPosition needs the old objTrans
	 * entry.
	 */
	private void removeItem(int index) {
		synchronized (workFlag) {
			int odIdx = getDisplayPosition(index);
			Object obj = objects.elementAt(index);
			if (obj != null)
				objectsHash.remove(obj);
			// Every hashed object at or after the removed index moves down one place, so
			// getItemIndexByHash keeps pointing at the right row.
			rehashObjects(index, -1);
			objects.removeElementAt(index);
			objectFlags.removeElementAt(index);
			selected.removeElementAt(index);
			callNoOfSelectedItemsListener();
			objTrans.removeElementAt(index);
			displayTrans.removeElementAt(odIdx);
			int i;
			for (i = 0; i < cols.length; i++) {
				cols[i].removeEntry(index);
			}
			// Die verbleibenden Indizes nachziehen
			int n = objTrans.size();
			for (i = 0; i < n; i++) {
				int dIdx = ((Integer) objTrans.elementAt(i)).intValue();
				if (dIdx > odIdx)
					objTrans.setElementAt(new Integer(dIdx - 1), i);
				dIdx = ((Integer) displayTrans.elementAt(i)).intValue();
				if (dIdx > index)
					displayTrans.setElementAt(new Integer(dIdx - 1), i);
			}
		}
	}

	/**
	 * Objektindex zur Anzeigeposition
	 */
	private int getDisplayPosition(int idx) {
		if (idx >= 0 && idx < objTrans.size())
			return ((Integer) objTrans.elementAt(idx)).intValue();
		return -1;
	}

	/**
	 * Anzeigeposition zum Objektindex
	 */
	public int getObjectPosition(int idx) {
		if (idx >= 0 && idx < displayTrans.size())
			return ((Integer) displayTrans.elementAt(idx)).intValue();
		return -1;
	}

	/**
	 * Adds a row to this table. The columns in {@code row} are separated by
	 * {@code sep} ('|' if null).
	 * 
	 * @param o
	 *            the object belonging to the row
	 */
	public synchronized void add(Object o, String row, String sep) {
		if (sep == null)
			sep = "|";
		if (row == null)
			row = "";
		Vector v = new Vector();
		int n = row.length();
		int ni;
		// Unlike StringTokenizer, this split keeps empty fields: "a||b" gives three cells. A
		// trailing separator does not add an empty last cell.
		for (int i = 0; i < n; i = ni + sep.length()) {
			ni = row.indexOf(sep, i);
			if (ni < 0) {
				v.addElement(row.substring(i));
				break;
			}
			v.addElement(row.substring(i, ni));
		}
		addCols(o, v.elements(), 0);
	}

	public void add(Object o, String row) {
		add(o, row, null);
	}

	/**
	 * Adds a row to this table; the row string is also used as its object.
	 * 
	 * @param row
	 *            the '|'-separated row to be added
	 */
	public void add(String row) {
		add(row, row);
	}

	public synchronized int countItems() {
		return getItemCount();
	}

	/**
	 * Replaces an Item in the List given by <code>idx</code> by the given
	 * Vector.
	 */
	public synchronized void replaceItem(Object o, Vector row, int idx) {
		// Cells are overwritten from column 0 onward; values past the last column are ignored. The hash
		// entry is only updated if the old object was not null.
		synchronized (workFlag) {
			if (idx >= 0 && idx < objects.size()) {
				Enumeration e = row.elements();
				int i = 0;
				while (e.hasMoreElements() && i < cols.length) {
					Object elem = e.nextElement();
					cols[i++].setEntry(elem == null ? "" : elem.toString(), idx);
				}
				// Nun noch das Objekt wechseln . . .
				Object obj = objects.elementAt(idx);
				if (obj != null) {
					objectsHash.remove(obj);
					if (o != null)
						objectsHash.put(o, new Integer(idx));
				}
				objects.setElementAt(o, idx);
			}
		}
		asynchRepaint();
	}

	/**
	 * Replaces an Item in the List given by <code>idx</code> by the given
	 * objects. The Values are formated by the type they have.
	 */
	public void replaceItemFormated(Object o, Vector row, int idx) {
		replaceItem(o, formatEntries(row), idx);
	}

	/**
	 * Replaces an Item in the List given by <code>idx</code> by the given
	 * separated String.
	 */
	public synchronized void replaceItem(Object o, String row,
			String seperator, int idx) {
		StringTokenizer st = new StringTokenizer(row, seperator);
		Vector v = new Vector(20);
		while (st.hasMoreElements()) {
			v.addElement(st.nextElement());
		}
		replaceItem(o, v, idx);
	}

	/**
	 * Get the Objekte
	 */
	public synchronized Object getItem(int i) {
		return objects.elementAt(i);
	}

	/**
	 * Get the List as Strings
	 */
	public synchronized String[] getRowStrings(int idx) {
		String[] retval = new String[cols.length];
		for (int i = 0; i < cols.length; i++)
			retval[i] = (String) cols[i].entries.elementAt(idx);
		return retval;
	}

	/**
	 * Get the List as Strings in a Vector
	 */
	public synchronized Vector getRowVector(int idx) {
		Vector retval = new Vector(cols.length);
		for (int i = 0; i < cols.length; i++)
			retval.addElement(cols[i].entries.elementAt(idx));
		return retval;
	}

	/**
	 * Get the List as Strings
	 */
	public synchronized Vector getRowStrings() {
		Vector rows = new Vector(objects.size());
		for (int r = 0; r < objects.size(); r++) {
			Vector row = new Vector(cols.length);
			for (int c = 0; c < cols.length; c++)
				row.addElement(cols[c].entries.elementAt(r));
			rows.addElement(row);
		}
		return rows;
	}

	/**
	 * Get the List as Strings
	 */
	public synchronized Vector getRowStrings(int[] scols) {
		Vector rows = new Vector(objects.size());
		for (int r = 0; r < objects.size(); r++) {
			Vector row = new Vector(cols.length);
			for (int c = 0; c < cols.length; c++)
				if (isInArray(scols, c))
					row.addElement(cols[c].entries.elementAt(r));
			rows.addElement(row);
		}
		return rows;
	}

	/**
	 * Findet den letzten null-Eintrag im Vector
	 */
	protected int findNull(Vector v) {
		for (int i = v.size() - 1; i >= 0; i--) {
			if (v.elementAt(i) == null)
				return i;
		}
		return -1;
	}

	/**
	 * Get the index of an Object.
	 */
	public synchronized int getItemIndex(Object obj) {
		// For a null object, the last row holding null is returned, not the first.
		return obj == null ? findNull(objects) : objects.indexOf(obj);
	}

	/**
	 * Get the index of an Object. Here the Hash numbers are used! If there's no
	 * hash number, no retrieval is possible and -1 is returned.
	 */
	public synchronized int getItemIndexByHash(Object obj) {
		if (obj == null)
			return -1;
		Number i = (Number) (objectsHash.get(obj));
		if (i == null)
			return -1;
		return i.intValue();
	}

	/**
	 * Mehods selects a given Object in the table. Returnvalue signals success.
	 * Here the Hash numbers are used! If there's no hash number, no retrieval
	 * and no selection is possible!
	 */
	public boolean selectByHash(Object obj) {
		int i = getItemIndexByHash(obj);
		if (i < 0)
			return false;
		select(i);
		return true;
	}

	public synchronized int getItemCount() {
		return objects.size();
	}

	/**
	 * Gets the index of the last selected item, or -1.
	 * 
	 * @return the selected item's index
	 */
	public synchronized int getSelectedIndex() {
		return lastSelIndex;
	}

	/**
	 * Gets the object of the last selected item, or null.
	 * 
	 * @return the selected item
	 */
	public synchronized Object getSelectedItem() {
		return lastSelIndex >= 0 ? objects.elementAt(lastSelIndex) : null;
	}

	/**
	 * Gets the index of the item at the given position, or -1.
	 * 
	 * @return the item's index
	 */
	public synchronized int getIndexByPosition(int x, int y) {
		// The same y-to-row mapping as a click: one pixel of top offset, then the title, then
		// whole row heights starting at yRowOffset.
		int fy = y - 1;
		if (showColumnTitles) {
			fy -= titleHeight;
			if (fy < 0)
				return -1;
		}

		int idx = yRowOffset + fy / columnHeight;
		if (idx >= 0 && idx < objTrans.size()) {
			return getObjectPosition(idx);
		}
		return -1;
	}

	/**
	 * Gets Vector of all entries in this list.
	 */
	public synchronized Vector getItems() {
		return (Vector) objects.clone();
	}

	/**
	 * Gets all objects in the index-order shown.
	 */
	public synchronized Vector getOrderedItems() {
		VectorEIterator vi = new VectorEIterator(displayTrans);
		Vector r = new Vector(vi.size());
		while (vi.next()) {
			r.addElement(objects.elementAt(((Integer) vi.getObject())
					.intValue()));
		}
		return r;
	}

	public synchronized int getSelectedCount() {
		return getUnsynchSelectedCount();
	}

	/**
	 * gets unsynchronized selected count
	 * 
	 * @return Count of selected Items.
	 */
	protected int getUnsynchSelectedCount() {
		int n = objects.size();
		int sc = 0;
		for (int i = 0; i < n; i++) {
			if (((Boolean) selected.elementAt(i)).booleanValue()) {
				sc++;
			}
		}
		return sc;
	}

	/**
	 * Gets the selected indexes on a multiple-selection select.
	 * 
	 * @return an array of the selected indexes
	 */
	public synchronized int[] getSelectedIndexes() {
		int sc = getUnsynchSelectedCount();
		int n = objects.size();
		int[] si = new int[sc];
		sc = 0;
		for (int i = 0; i < n; i++) {
			if (((Boolean) selected.elementAt(i)).booleanValue()) {
				si[sc++] = i;
			}
		}
		return si;
	}

	/**
	 * Gets all items.
	 * 
	 * @return an iterator over a copy of all items
	 */
	public EIterator getAllItems() {
		return new VectorEIterator((Vector) objects.clone());
	}

	/**
	 * Gets all items in the order shown.
	 * 
	 * @return an iterator especially for the sorted items as shown with the
	 *         guilayout of the table.
	 */
	public EIterator getAllItemsSorted() {
		Vector res = new Vector(objTrans.size());
		for (int i = 0; i < displayTrans.size(); i++) {
			res.add(objects.get(((Integer) displayTrans.get(i)).intValue()));
		}
		return new VectorEIterator(res);
	}

	/**
	 * Gets the selected item on a multiple-selection select.
	 * 
	 * @return an array of the selected items
	 */
	public synchronized Object[] getSelectedItems() {
		int n = objects.size();
		int sc = 0;
		for (int i = 0; i < n; i++) {
			if (((Boolean) selected.elementAt(i)).booleanValue()) {
				sc++;
			}
		}
		Object[] so = new Object[sc];
		sc = 0;
		for (int i = 0; i < n; i++) {
			if (((Boolean) selected.elementAt(i)).booleanValue()) {
				so[sc++] = objects.elementAt(i);
			}
		}
		return so;
	}

	/**
	 * Scrollt so, dass das Item sichtbar ist; liefert true, wenn gescrollt wurde.
	 */
	public boolean makeVisible(int i) {
		// The argument is an object index and is turned into a display row first. The view moves
		// the least it can so that the row is on screen; it returns true only if it scrolled.
		initScreen();
		int oldYRowOffset = yRowOffset;
		i = getDisplayPosition(i);
		if (i >= 0) {
			if (yRowOffset > i) {
				yRowOffset = i;
			} else if (i >= yRowOffset + visibleRows) {
				yRowOffset = i - visibleRows + 1;
				if (yRowOffset < 0)
					yRowOffset = 0;
			}
		}
		if (yRowOffset < 0)
			yRowOffset = 0;
		if (yRowOffset != oldYRowOffset) {
			asynchRepaint();
			return true;
		}
		return false;
	}

	/**
	 * Macht die angegebene Column sichtbar
	 */
	public void makeColumnVisible(int col) {
		breakPaint = true;
		synchronized (workFlag) {
			showColumn = col;
			asynchRepaint();
		}
	}

	/**
	 * Selects the item at the specified index in the Select.
	 * 
	 * @param i
	 *            an int
	 */
	public void select(int i) {
		// In single mode, the previous selection is cleared first. An index out of range just
		// clears lastSelIndex and leaves every row's flag as it is.
		if (i >= 0 && i < objects.size()) {
			if (i != lastSelIndex) {
				if (multiSelection == false && lastSelIndex >= 0) {
					int idx = lastSelIndex;
					deselect(idx, false);
				}
				lastSelIndex = i;
			}
			selected.setElementAt(Boolean.TRUE, i);
			actKeyIndex = i;
			makeVisible(i);
		} else
			lastSelIndex = -1;
		asynchRepaint();
		callNoOfSelectedItemsListener();
	}

	/**
	 * If the item at the given index is selected, it will be deselected.
	 * 
	 * @param i
	 *            an int
	 */
	public void deselect(int i) {
		deselect(i, false);
	}

	/**
	 * If the item at the given index is selected, it will be deselected.
	 * 
	 * @param i
	 *            an int
	 */
	public void deselect(int i, boolean makeVis) {
		// actKeyIndex moves to the deselected row even when that row was not selected.
		if (i >= 0 && i < objects.size()) {
			if (i == lastSelIndex)
				lastSelIndex = -1;
			selected.setElementAt(Boolean.FALSE, i);
			actKeyIndex = i;
			if (makeVis)
				makeVisible(i);
		}
		asynchRepaint();
		callNoOfSelectedItemsListener();
	}

	public synchronized boolean isIndexSelected(int index) {
		return unsynchIsIndexSelected(index);
	}

	protected boolean unsynchIsIndexSelected(int index) {
		if (index >= 0 && index < selected.size()) {
			return ((Boolean) selected.elementAt(index)).booleanValue();
		}
		return false;
	}

	/**
	 * Delete the Object from the table.
	 */
	public void remove(Object o) {
		int idx = getItemIndex(o);
		if (idx >= 0)
			delItem(idx);
	}

	/**
	 * Remove an item from the table.
	 * 
	 * @param index
	 *            the position of the item to remove
	 */
	public synchronized void delItem(int index) {
		// After the row is gone, the cursor and last selection move down with the rows after it.
		// If the selected row itself was removed, the selection is cleared.
		removeItem(index);

		if (actKeyIndex > index) {
			--actKeyIndex;
		}
		if (lastSelIndex > index) {
			--lastSelIndex;
		} else {
			if (lastSelIndex == index)
				lastSelIndex = -1;
		}
		breakPaint = true;
		checkKeyIndex();
		asynchRepaint();
	}

	/**
	 * Remove the items from {@code index} to {@code index2} from the table.
	 * If index2 is less than index, nothing happens.
	 * 
	 * @param index
	 *            the position of the first item to remove
	 * @param index2
	 *            the position of the last item to remove
	 */
	public synchronized void delItems(int index, int index2) {
		// Each call to removeItem(index) removes the row that has just moved into that slot, so
		// the loop removes index..index2. All of those indexes must exist.
		if (index2 < index)
			return;
		for (int cc = index; cc <= index2; cc++) {
			removeItem(index);
		}

		// A cursor inside the removed range lands on index; after it, it moves down by the size of
		// the range.
		if (actKeyIndex >= index) {
			if (actKeyIndex > index2) {
				actKeyIndex -= (index2 - index + 1);
			} else
				actKeyIndex = index;
		}
		if (lastSelIndex >= index) {
			if (lastSelIndex > index2) {
				lastSelIndex -= (index2 - index + 1);
			} else
				lastSelIndex = -1;
		}
		checkKeyIndex();
		asynchRepaint();
	}

	/**
	 * This keeps the cursor and scroll offset inside the current row count. With no rows, the
	 * cursor is 0 and lastSelIndex is -1.
	 */
	private void checkKeyIndex() {
		if (actKeyIndex >= objects.size())
			actKeyIndex = objects.size() - 1;
		if (actKeyIndex < 0)
			actKeyIndex = 0;
		if (lastSelIndex >= objects.size())
			lastSelIndex = -1;
		if (yRowOffset > 0) {
			if (yRowOffset >= objTrans.size()) {
				yRowOffset = objTrans.size() - 1;
				if (yRowOffset < 0)
					yRowOffset = 0;
			}
		}
	}

	/**
	 * Remove all items from the Select.
	 */
	public void clear() {
		breakPaint = true;
		synchronized (workFlag) {
			objectsHash.clear();
			objects.removeAllElements();
			objectFlags.removeAllElements();
			selected.removeAllElements();
			objTrans.removeAllElements();
			displayTrans.removeAllElements();
			for (int c = 0; c < cols.length; c++)
				cols[c].clear();
			showSortHeader = false;
			checkKeyIndex();
		}
		asynchRepaint();
		callNoOfSelectedItemsListener(0);
	}

	public int getCursorIndex() {
		return actKeyIndex;
	}

	public void setCursorIndex(int index) {
		if (index >= 0 && index < objects.size()) {
			actKeyIndex = index;
			checkKeyIndex();
			if (!makeVisible(actKeyIndex))
				asynchRepaint();
		}
	}

	protected boolean mouseInTitle = false;

	protected boolean mouseIsDown = false;

	protected boolean shiftIsDown = false;

	protected boolean ctrlIsDown = false;

	protected int mouseButton = -1;

	protected boolean mouseIsIn = false;

	protected int clickCount = 0;

	protected void processInputEvent(InputEvent evt) {
		this.shiftIsDown = evt.isShiftDown();
		this.ctrlIsDown = evt.isControlDown();
	}

	public void keyPressed(KeyEvent evt) {
		if (evt.isActionKey()) {
			processInputEvent(evt);
			processKey(evt.getKeyCode(), evt.getKeyChar());
		}
		// The old AWT Event copies go to the parent. That requires the table to be inside a
		// container; otherwise getParent() is null.
		if (fireOldEvents) {
			Event e = new Event(this, evt.getWhen(), Event.KEY_PRESS, 0, 0,
					evt.getKeyCode(), evt.getModifiers(), null);
			parentPostEvent(e);
		}
	}

	public void keyReleased(KeyEvent evt) {
		if (fireOldEvents) {
			Event e = new Event(this, evt.getWhen(), Event.KEY_RELEASE, 0, 0,
					evt.getKeyCode(), evt.getModifiers(), null);
			parentPostEvent(e);
		}
	}

	/**
	 * Action keys are handled in keyPressed and all other keys here, so each key is processed only
	 * once.
	 */
	public void keyTyped(KeyEvent evt) {
		if (!evt.isActionKey()) {
			processInputEvent(evt);
			processKey(evt.getKeyCode(), evt.getKeyChar());
		}
	}

	public void mouseClicked(MouseEvent e) {
		processInputEvent(e);
	}

	/**
	 * The meta modifier counts as button 2 and alt as button 3. Only button 1 selects, sorts or
	 * resizes.
	 */
	public void mousePressed(MouseEvent evt) {
		if (evt.isMetaDown())
			mouseButton = 2;
		else if (evt.isAltDown())
			mouseButton = 3;
		else
			mouseButton = 1;
		processInputEvent(evt);
		mouseIsDown = true;
		mouseIsIn = true;
		clickCount = evt.getClickCount();
		processMouse(evt.getX(), evt.getY());
	}

	public void mouseReleased(MouseEvent evt) {
		mouseIsDown = false;
		processMouse(evt.getX(), evt.getY());
	}

	public void mouseEntered(MouseEvent evt) {
		mouseIsIn = true;
		processMouse(evt.getX(), evt.getY());
	}

	public void mouseExited(MouseEvent evt) {
		mouseIsIn = false;
		processMouse(evt.getX(), evt.getY());
	}

	public void mouseDragged(MouseEvent evt) {
		mouseIsDown = true;
		processMouse(evt.getX(), evt.getY());
	}

	public void mouseMoved(MouseEvent evt) {
		processMouse(evt.getX(), evt.getY());
	}

	private boolean oldMouseIsDown = false;

	private boolean vScrollbarActive = false;

	private boolean hScrollbarActive = false;

	public void setPGKeyhandling(boolean handleIt) {
		handlePGKeys = handleIt;
	}

	public static int cursorHOffset = 10;

	private boolean handlePGKeys = true;

	private String keySelection = "";

	private boolean showKeySelection = false;

	private boolean showSortHeader = false;

	private int selectColumn = 0;

	/**
	 * Only these characters start or extend the type-ahead search.
	 */
	public String legalKeySelections =
		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
			+ "\u00df\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc" + "!\"\u00a7$%&/()=?{[]}\\*+#\'-_.:,;|<>";

	/**
	 * Verarbeitet eine Taste: Cursorbewegung, Auswahl und Schnellsuche.
	 */
	public boolean processKey(int keycode, int keychar) {
		boolean resetKeyS = true;
		if (!tEnabled)
			return false;

		// The cursor can point to an object that has no display slot, for example when the table
		// is empty. In that case the key is swallowed.
		int actDisplayIndex = getDisplayPosition(actKeyIndex);
		if (actDisplayIndex < 0)
			return true;

		int objCount = objTrans.size();
		if (!(keychar == KeyEvent.VK_UNDEFINED || keychar == KeyEvent.CHAR_UNDEFINED)) {
			switch (keychar) {
				case KeyEvent.VK_BACK_SPACE :
					if (showKeySelection) {
						// Backspace only edits a search that is running. With no search shown it
						// returns false, so the key can be handled somewhere else.
						resetKeyS = false;
						if (keySelection.length() > 0) {
							keySelection = keySelection.substring(0,
									keySelection.length() - 1);
						}
					} else
						return false;
					break;
				case KeyEvent.VK_ESCAPE :
					keySelection = "";
					break;
				case ' ' :
					clickCount = 1;
					processItemClick(actKeyIndex);
					break;
				case '\n' :
					clickCount = 2;
					processItemClick(actKeyIndex);
					break;
				default :
					// Zeichen fuer die Schnellsuche sammeln.
					resetKeyS = false;
					// Only characters in legalKeySelections extend the search text; any other
					// character returns false.
					if (legalKeySelections.indexOf(keychar) >= 0) {
						keySelection = keySelection + String.valueOf((char)keychar);
					} else
						return false;
					break;
			}
		} else {
			switch (keycode) {
				case KeyEvent.VK_PAGE_UP :
				// Both the KeyEvent codes and the old Event constants are accepted, which keeps
				// key codes from either event model working.
				case Event.PGUP :
					if (handlePGKeys) {
						actDisplayIndex -= visibleRows;
						if (actDisplayIndex < 0)
							actDisplayIndex = 0;
					}
					break;

				case KeyEvent.VK_PAGE_DOWN :
				case Event.PGDN :
					if (handlePGKeys) {
						actDisplayIndex += visibleRows;
						if (actDisplayIndex >= objCount)
							actDisplayIndex = objCount - 1;
						if (actDisplayIndex < 0)
							actDisplayIndex = 0;
					}
					break;
				case KeyEvent.VK_END :
				case Event.END :
					actDisplayIndex = objCount - 1;
					break;
				case KeyEvent.VK_HOME :
				case Event.HOME :
					actDisplayIndex = 0;
					break;
				case KeyEvent.VK_UP :
				case Event.UP :
					if (actDisplayIndex > 0)
						actDisplayIndex--;
					break;
				case KeyEvent.VK_DOWN :
				case Event.DOWN :
					if (actDisplayIndex < objCount - 1)
						actDisplayIndex++;
					break;
				case KeyEvent.VK_LEFT :
				case Event.LEFT :
					scrollH(-cursorHOffset);
					break;
				case KeyEvent.VK_RIGHT :
				case Event.RIGHT :
					scrollH(cursorHOffset);
					break;
			}
		}
		if (resetKeyS) {
			resetKeySelection();
		} else
			showKeySelection = keySelection.length() > 0;
		int oldKeyIdx = actKeyIndex;
		if (actDisplayIndex >= 0 && actDisplayIndex < objCount)
			actKeyIndex = getObjectPosition(actDisplayIndex);
		if (actKeyIndex < 0)
			actKeyIndex = 0;
		if (oldKeyIdx != actKeyIndex)
		{
			// In auto-select mode, moving the cursor onto a row that is not selected acts like a
			// single click on it.
			if (markFollowsCursor)
				if (!unsynchIsIndexSelected(actKeyIndex))
				{
					clickCount = 1;
					processItemClick(actKeyIndex);
				}
		}
		
		checkKeySelection();
		if (!makeVisible(actKeyIndex)) {
			breakPaint = true;
			synchronized (workFlag) {
				asynchRepaint();
			}
		}
		return true;
	}

	private void fireActionEvent(int index) {
		if (actionListener != null) {
			ActionEvent evt = new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, getName());
			actionListener.actionPerformed(evt);
		}
		if (fireOldEvents) {
			Event e = new Event(this, System.currentTimeMillis(),
					Event.ACTION_EVENT, 0, 0, 0, 0, getItem(index));
			parentPostEvent(e);
		}
	}

	/**
	 * Rows flagged ROW_DISABLED cannot be selected or deselected by the user, and no item event is
	 * fired for them.
	 */
	private void performStateChange(boolean select, int index) {
		if (!checkRowMode(index, ROW_DISABLED)) {
			if (select)
				select(index);
			else
				deselect(index);
			fireItemEvent(select, index);
		}
	}

	private void fireItemEvent(boolean selected, int index) {
		if (itemListener != null) {
			ItemEvent evt = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
					getItem(index), selected ? ItemEvent.SELECTED
							: ItemEvent.DESELECTED);
			itemListener.itemStateChanged(evt);
		}
		if (fireOldEvents) {
			Event e = new Event(this, System.currentTimeMillis(), selected ? Event.LIST_SELECT : Event.LIST_DESELECT, 0, 0, 0, 0, getItem(index));
			parentPostEvent(e);
		}
	}

	private void parentPostEvent(Event e) {
		getParent().postEvent(e);
	}

	private boolean resetKeySelection() {
		boolean repaint = showKeySelection;
		showKeySelection = false;
		keySelection = "";
		if (repaint) {
			asynchRepaint();
		}
		return repaint;
	}

	/**
	 * This is the type-ahead search. It looks for the first displayed row whose selectColumn
	 * entry, upper-cased and with all blanks removed, starts with keySelection. If no row matches,
	 * the last typed character is dropped and the search runs again until a match is found or
	 * nothing is left. For example, with rows "AB" and "AC", typing "AX" is cut back to "A" and
	 * the cursor lands on "AB".
	 */
	private boolean checkKeySelection() {
		if (showKeySelection && selectColumn >= 0 && selectColumn < cols.length) {
			int i, oidx;
			boolean match = false;
			String entry;
			keySelection = simpleUpperCase(keySelection);
			int fidx = -1;
			while ((fidx < 0) && keySelection.length() > 0) {
				for (i = 0; (fidx < 0) && (i < objTrans.size()); i++) {
					oidx = getObjectPosition(i);
					entry = cols[selectColumn].getEntry(oidx);
					if (entry != null) {
						entry = simpleUpperCase(entry.trim());
						int sidx = entry.indexOf(' ');
						while (sidx >= 0) {
							entry = entry.substring(0, sidx)
									+ entry.substring(sidx + 1);
							sidx = entry.indexOf(' ');
						}
						if (entry.startsWith(keySelection)) {
							fidx = oidx;
							match = true;
						}
					}
				}
				if (fidx < 0) {
					keySelection = keySelection.substring(0, keySelection
							.length() - 1);
				}
			}
			showKeySelection = match;
			if (showKeySelection) {
				actKeyIndex = fidx;
				return makeVisible(actKeyIndex);
			}
		}
		return false;
	}

	/**
	 * This handles every mouse event. A left press on a column separator starts a resize, and
	 * dragging while the button stays down widens or narrows that column. A press in a row clicks
	 * that row. A press in the title only remembers the column; sorting happens on release, and
	 * only if the release is over the same title.
	 */
	private boolean processMouse(int x, int y) {
		if (mouseIsDown) {
			if (mouseButton == 1) { // Linke Maustaste

				resetKeySelection();
				if (!hasFocus)
					paintC.requestFocus();
				if (oldMouseIsDown) {
					processSepClick(x, true);
				} else {
					processMouseCursor(x, y);
					if (mouseIsIn && x < sizeX && y < sizeY) {
						int fy = y - 1;
						if (showColumnTitles)
							fy -= titleHeight;
						if (!processSepClick(x, false)) {
							mouseInTitle = fy < 0;
							if (!mouseInTitle) {
								if (tEnabled) {
									int idx = yRowOffset + fy / columnHeight;
									if (idx >= 0 && idx < objTrans.size()) {
										idx = getObjectPosition(idx);
										processItemClick(idx);
									}
								}
								asynchRepaint();
							} else {
								nextSortColumn = getColumnAt(x);
								asynchRepaint(); // Titel gedrueckt darstellen
							}
						}
					}
				}
			}
		} else {
			if (mouseIsIn && sortEnabled == true && nextSortColumn >= 0) {
				int colIdx = getColumnAt(x);
				if (colIdx == nextSortColumn && colIdx >= 0
						&& colIdx < cols.length) {
					// Sorting with Ctrl held adds this column to the existing multi-column sort
					// instead of replacing it.
					sortByColumn(colIdx, !ctrlIsDown);
					nextSortColumn = -1;
				}
			}
			if (nextSortColumn != -1)
				asynchRepaint();
			nextSortColumn = -1;
			mouseInTitle = false;
			processMouseCursor(x, y);
		}
		oldMouseIsDown = mouseIsDown;
		return true;
	}

	/**
	 * A double click (clickCount greater than 1) selects the row only if it is not selected yet,
	 * so the first click's selection is not toggled off. It then always fires an action event.
	 */
	private void processItemClick(int idx) {
		if ((clickCount <= 1))
			processItem(idx);
		else { // Doppelclick
			if (!unsynchIsIndexSelected(idx)) {
				processItem(idx); // Am Anfang nur das Item setzen.
			}
			fireActionEvent(idx);
		}
	}

	/**
	 * Applies one click to row idx. In CTRL multi mode, a click without Ctrl or Shift first
	 * deselects everything. Shift toggles every row between the cursor and the clicked row in
	 * display order, but only rows whose state matches the clicked row's old state. Single mode
	 * first drops the previous selection.
	 */
	private void processItem(int idx) {
		int lastIdx = actKeyIndex;
		boolean isSelected = unsynchIsIndexSelected(idx);
		int oldSelOff = yRowOffset;
		boolean forceSelectIndex = false;
		if (multiSelection) {
			if ((multiMode == CTRL_MULTI_SELECT_MODE)) {
				if ((!ctrlIsDown) && (!shiftIsDown)) {
					int sc = 0;
					int n = objects.size();
					// Ohne Ctrl/Shift alles deselektieren
					for (int i = 0; i < n; i++) {
						if (unsynchIsIndexSelected(i)) {
							sc++;
							performStateChange(false, i);
						}
					}
					// performStateChange can scroll through makeVisible, so the earlier scroll
					// position is put back.
					yRowOffset = oldSelOff;
					// If more than one row was selected before, the clicked row has to end up
					// selected even if it was one of them. Without this, the final toggle would
					// deselect it again.
					forceSelectIndex = (sc > 1);
				}
			}
			if (shiftIsDown && lastIdx >= 0) { // Bereichsauswahl
				// Alles von letzter Position an umschalten.
				int idxD = getDisplayPosition(lastIdx);
				int idxEnd = getDisplayPosition(idx);
				int inc = (idxEnd < idxD) ? -1 : 1;
				// The clicked row itself is not part of the range loop; it is handled by the final
				// toggle below.
				while (idxD != idxEnd) {
					int idxO = getObjectPosition(idxD);
					idxD += inc;
					if (idxO >= 0)
						if (isSelected == unsynchIsIndexSelected(idxO)) {
							performStateChange(!isSelected, idxO);
						}
				}
				yRowOffset = oldSelOff;
			}
		} else {
			if (lastSelIndex >= 0) {
				if (lastSelIndex != idx)
					performStateChange(false, lastSelIndex);
			}
		}

		// The toggle only happens if the range or deselect steps have not already changed this
		// row. Disabled rows are never changed, because performStateChange skips them.
		if (forceSelectIndex)
			performStateChange(true, idx);
		else if (isSelected == unsynchIsIndexSelected(idx))
			performStateChange(!isSelected, idx);
	}

	/**
	 * Schaltet den Sortiermodus der Spalte weiter (0 = unsortiert,
	 * 1 = normal, 2 = invertiert) und setzt die anderen Spalten zurueck.
	 * Die Indexwerte (<i>colIdx</i>) beginnen bei <i>Null</i>; bei ungueltigem
	 * Index passiert nichts.
	 * 
	 * @param colIdx
	 *            der Spaltenindex der neuen primaeren Sortierspalte.
	 */
	public void sortByColumn(int colIdx) {
		sortByColumn(colIdx, true);
	}
	
	/**
	 * Schaltet den Sortiermodus der Spalte weiter (0 = unsortiert,
	 * 1 = normal, 2 = invertiert). Die Indexwerte (<i>colIdx</i>) beginnen bei
	 * <i>Null</i>; bei ungueltigem Index passiert nichts.
	 * 
	 * @param colIdx
	 *            der Spaltenindex der neuen primaeren Sortierspalte.
	 * @param resetOtherColumns
	 *            Sortierung der anderen Spalten zuruecksetzen.
	 */
	public void sortByColumn(int colIdx, boolean resetOtherColumns) {
		if (colIdx >= 0 && colIdx < cols.length) {
			int sortMode = cols[colIdx].sortMode;
			int newSortMode;
			// The sort mode cycles 0 to 1, 1 to 2, and anything else back to 0.
			switch (sortMode) {
				case 0 :
					newSortMode = 1;
					break;
				case 1 :
					newSortMode = 2;
					break;
				default :
					newSortMode = 0;
					break;
			}
			sortByColumn(colIdx, newSortMode, resetOtherColumns);
		}
	}

	/**
	 * Sortiert erneut nach der zuletzt gewaehlten Sortierspalte.
	 */
	public void sortByColumn() {
		// selectColumn can be out of range at this point, for example after a column was removed;
		// in that case mode 1 is used for the re-sort.
		sortByColumn(selectColumn, (selectColumn < cols.length) ? cols[selectColumn].sortMode
				: 1);
	}

	/**
	 * Liefert die zuletzt gewaehlte Sortierspalte.
	 * 
	 * @return der Spaltenindex
	 */
	public int getSortColumn() {
		return selectColumn;
	}
	
	public int getSortMode(int colIdx)
	{
		if ((colIdx >= 0) && (colIdx < cols.length))
			return cols[colIdx].sortMode;
		return 0;
	}

	/**
	 * Liefert den aktuellen Text der Schnellsuche.
	 * 
	 * @return der Suchtext
	 */
	public String getKeySelection() {
		return keySelection;
	}

	/**
	 * Definiert die Sortierung der Tabelle und setzt die anderen Spalten
	 * zurueck. Die Indexwerte (<i>colIdx</i>) beginnen bei <i>Null</i>.
	 * 
	 * @param colIdx
	 *            der Spaltenindex der neuen primaeren Sortierspalte.
	 * @param newSortMode
	 *            0 = unsortiert, 1 = normal, 2 = invertiert
	 */
	public void sortByColumn(int colIdx, int newSortMode) {
		sortByColumn(colIdx, newSortMode, true);
	}

	/**
	 * Definiert die Sortierung der Tabelle. Die Indexwerte (<i>colIdx</i>)
	 * beginnen bei <i>Null</i>; bei ungueltigem Index passiert nichts.
	 * Es koennen bis zu 9 Spalten in die Sortierung aufgenommen werden.
	 * 
	 * @param colIdx
	 *            der Spaltenindex der Sortierspalte.
	 * @param newSortMode
	 *            0 = unsortiert, 1 = normal, 2 = invertiert
	 * @param resetOtherColumns
	 *            Sortierung der anderen Spalten zuruecksetzen.
	 */
	public void sortByColumn(int colIdx, int newSortMode, boolean resetOtherColumns) {
		if (colIdx >= 0 && colIdx < cols.length) {
			selectColumn = colIdx;
			breakPaint = true; // Laufendes Zeichnen abbrechen
			synchronized (workFlag) {
				int i;
				int maxSortOrder	= 0;
				int colsToSort		= 0;
				// A column that is already in the sort keeps its earlier priority. A column that
				// is new to the sort gets the next free number, but only while fewer than 9
				// priorities are in use.
				int oldSortOrder	= cols[colIdx].sortMode == 0 ? 0 
						                                     : cols[colIdx].sortOrder;
				resetKeySelection();
				// The target column is taken out for now so the loop below leaves it out of
				// maxSortOrder and colsToSort.
				cols[colIdx].sortMode = 0; // voruebergehend ausnehmen
				
				for (i = 0; i < cols.length; i++) {
					if (resetOtherColumns) {
						cols[i].sortMode = 0;
						cols[i].sortOrder = 0;
					} else if (cols[i].sortMode > 0) {
						if (cols[i].sortOrder > maxSortOrder)
							maxSortOrder = cols[i].sortOrder;
						colsToSort++;
					}
				}
				sortColumnCount = colsToSort;
				if (oldSortOrder != 0) {
					cols[colIdx].sortOrder	= oldSortOrder;
					cols[colIdx].sortMode	= newSortMode;
				} else if (maxSortOrder < 9) {
					cols[colIdx].sortOrder	= newSortMode != 0 ? maxSortOrder + 1
							                                   : 0;
					cols[colIdx].sortMode 	= newSortMode;
				}
				
				// If no other column is sorted and the new mode is 0, nothing is left to sort by,
				// so the original order is restored with desort() instead.
				if (colsToSort != 0 || newSortMode != 0) {
					setMouseCursor(Cursor.WAIT_CURSOR);
					try {
						showSortHeader = true;
						// Any failure in the sort is caught here so the wait cursor is always
						// reset afterwards.
						Sorter.quickSort(this, 1);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					setMouseCursor(-1);
				} else
					desort();
				if (objects.size() > 0 && autoSortPositioning)
					this.toTop();
				else if (!makeVisible(actKeyIndex))
					asynchRepaint();
			} // workFlag
		}
	}

	/**
	 * This builds the sort keys for Sorter. The sorted columns are put in ascending sortOrder, so
	 * the lowest number is the primary key. With no sorted column, it falls back to selectColumn
	 * alone.
	 */
	public Vector getVector() {
		// Sortierspalten nach ihrer Prioritaet ermitteln.
		if (selectColumn < 0 || selectColumn > cols.length)
			selectColumn = 0; // Ist selectColumn ungueltig, so wird die 0.
		int sortColumns = 0;
		for (int ci = 0; ci < cols.length; ci++)
			if (cols[ci].sortMode > 0)
				sortColumns++;
		int sortOrder[];
		if (sortColumns == 0) {
			sortOrder = new int[1];
			sortOrder[0] = selectColumn; // Ohne sortierte Spalten nach
			// selectColumn sortieren.
		} else {
			sortOrder = new int[sortColumns];
			int sortPrio[] = new int[sortColumns];
			sortColumns = 0;
			for (int ci = 0; ci < cols.length; ci++) {
				if (cols[ci].sortMode > 0) {
					sortOrder[sortColumns] = ci;
					sortPrio[sortColumns] = cols[ci].sortOrder;
					sortColumns++;
				}
			}

			int i, j;
			// A bubble sort on sortPrio that moves sortOrder along with it. There are never more
			// than 9 entries, so the quadratic cost does not matter.
			for (i = sortOrder.length - 1; i > 0; i--)
				for (j = 0; j < i; j++) {
					if (sortPrio[j] > sortPrio[j + 1]) {

						int pt = sortPrio[j];
						int it = sortOrder[j];
						sortPrio[j] = sortPrio[j + 1];
						sortOrder[j] = sortOrder[j + 1];
						sortPrio[j + 1] = pt;
						sortOrder[j + 1] = it;
					}
				}
		}
		// The priorities are renumbered 1..n with no gaps. For example, orders 2, 5 and 9 become
		// 1, 2 and 3, and the sort header shows these numbers.
		for (int si = 0; si < sortOrder.length; si++)
			cols[sortOrder[si]].sortOrder = si + 1;
		int sortC = sortOrder.length;
		String[] values		= new String[sortC];
		int[] modes			= new int[sortC];
		Format[] formater	= new Format[sortC];
		boolean[] inverts	= new boolean[sortC];

		int n				= objects.size();
		Vector sort			= new Vector(n);

		int primSortMode	= 1;

		// VORAB: Modes aggregieren.
		for (int ci = 0; ci < sortC; ci++) {
			TableColInfo c 	= cols[sortOrder[ci]];
			modes[ci]		= c.mode;
			formater[ci]	= c.formater;
			// A column is sorted inverted when its sortMode is anything other than 1, which in
			// practice means mode 2.
			inverts[ci] 	= c.sortMode != primSortMode;
		}

		// Jetzt die Entries durchgehen.
		for (int oi = 0; oi < n; oi++) {
			for (int ci = 0; ci < sortOrder.length; ci++) {
				TableColInfo c = cols[sortOrder[ci]];
				values[ci] = c.getEntry(oi);
			}
			
			sort.addElement(new TableSortInfo(oi, values, formater, modes, inverts));
		}

		return sort;
	}

	/**
	 * The sorter hands back TableSortInfo entries in their new order. Position i in that vector
	 * becomes display row i for the object si.index. The vector has to hold exactly objects.size()
	 * entries.
	 */
	public void setVector(Vector sort) {
		int n = objects.size();

		for (int i = 0; i < n; i++) {
			TableSortInfo si = (TableSortInfo) (sort.elementAt(i));
			objTrans.setElementAt(new Integer(i), si.index);
			displayTrans.setElementAt(new Integer(si.index), i);
		}
	}

	/**
	 * desortiert die Tabelle.
	 */
	public void desort() {
		breakPaint = true;
		synchronized (workFlag) {
			showSortHeader = false;
			int i;
			for (i = 0; i < cols.length; i++) {
				cols[i].clearSort();
			}
			int n = objTrans.size();
			for (i = 0; i < n; i++) {
				objTrans.setElementAt(new Integer(i), i);
				displayTrans.setElementAt(new Integer(i), i);
			}
		}
		asynchRepaint();
	}

	private void processMouseCursor(int x, int y) {
		inColumnIdx = -1;
		if (mouseIsIn) {
			int mCursor = -1;
			int maxX = sizeX - borderWidth;
			int maxY = sizeY - borderWidth;
			if (hScrollbarActive)
				maxY = hScrollbar.getLocation().y;
			if (vScrollbarActive)
				maxX = vScrollbar.getLocation().x;
			if (y > borderWidth && y < maxY && x > borderWidth && x < maxX) { // nur
				// innerhalb der Kontur bzw. des Scrollbereichs
				if (columnResizable == true)
					if (getNearSep(x) >= 0) mCursor = Cursor.W_RESIZE_CURSOR;
			}
			setMouseCursor(mCursor);
		} else {
			if (!mouseIsDown)
				setMouseCursor(-1);
		}
	}

	private void setMouseCursor(int cursor) {
		if (cursor == -1)
			cursor = 0;
		if (paintC != null) {
			Cursor c = paintC.getCursor();
			if (c == null || c.getType() != cursor)
				paintC.setCursor(new Cursor(cursor));
		}
	}

	private int scrollHPage = -1;

	private int scrollVPage = -1;

	private int oldColumn = -1;

	private int oldColumnPos = 0;

	private int vScrollW = 0;

	/**
	 * Returns the separator within 3 pixels of x, or -1. It also sets inColumnIdx to the first
	 * column whose right edge lies past x, which getInfoText uses for that column's tooltip. The
	 * last column has no separator to grab.
	 */
	private int getNearSep(int x) {
		int cw = -xOffset;
		int n = cols.length - 1;
		inColumnIdx = -1;
		for (int i = 0; i < n; i++) {
			cw += cols[i].getWidth(columnFm, titleFm) + columnGap;
			int d = cw - x;
			if (d > 0) {
				if (inColumnIdx < 0)
					inColumnIdx = i;
			}
			// For example, with a separator at cw=120, any x from 117 to 123 counts as a hit. Once
			// an edge is 4 or more pixels to the right of x, no later separator can match.
			if (d > -4 && d < 4) {
				oldColumnPos = cw;
				return i;
			}
			if (d >= 4)
				return -1;
		}
		return -1;
	}

	/**
	 * Any x past the second-to-last edge counts as the last column. With columns present, the
	 * result is never -1.
	 */
	private int getColumnAt(int x) {
		int cw = -xOffset;
		int n = cols.length - 1;
		for (int i = 0; i < n; i++) {
			cw += cols[i].getWidth(columnFm, titleFm) + columnGap;
			if (x < (cw))
				return i;
		}
		return n;
	}

	/**
	 * While dragging, the width changes by the mouse movement since the last position, and is
	 * never allowed to reach 10 pixels or less. For example, a width of 80 with the edge at 200
	 * and the mouse at 190 becomes 70.
	 */
	private boolean processSepClick(int x, boolean drag) {
		if (drag) {
			if (oldColumn >= 0 && columnResizable == true) {
				int w = cols[oldColumn].getWidth(columnFm, titleFm);
				w -= oldColumnPos - x;
				if (w > 10) {
					cols[oldColumn].width = w;
					oldColumnPos = x;
					asynchRepaint();
				}
			}
		} else
			oldColumn = getNearSep(x);
		return oldColumn >= 0;
	}

	public void scrollH(int offset) {
		int oldXOff = xOffset;
		xOffset += offset;
		if (xOffset < 0)
			xOffset = 0;
		if (xOffset > maxXOffset)
			xOffset = maxXOffset;
		if (oldXOff != xOffset)
			asynchRepaint();
	}

	public void adjustmentValueChanged(AdjustmentEvent evt) {
		yRowOffset = vScrollbar.getValue();
		xOffset = hScrollbar.getValue();
		asynchRepaint();
	}

	/**
	 * Setting breakPaint stops a paint that is running. The repaint is only requested once the
	 * canvas can be drawn on, that is, when it has Graphics.
	 */
	public void asynchRepaint() {
		breakPaint = true;

		if (paintC.getGraphics() != null)
			paintC.repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = getSize();
		g.setColor(getBackground());
		Frame3DTool.paintFocusFrame(g, 0, 0, d.width, d.height, hasFocus);
	}

	int columnGap = 4; // Platz zwischen den einzelnen Columns

	public static final int TRIANGLE_WIDTH = 16; // Platz fuer das Sortierdreieck
	// im Titel

	public static final int TRIANGLE_GAP = 4;

	boolean inPaint = true;

	boolean breakPaint = false; // Zeichenabbruch setzen

	public void recalcScrollbars() {
		Dimension d = getSize();
		sizeX = d.width;
		sizeY = d.height;
		boolean adjust = false; // Wurde eine Scrollbar verschoben oder in der Groesse geaendert?
		Rectangle oldH = hScrollbar.getBounds();
		Rectangle oldV = vScrollbar.getBounds();

		Dimension dh = hScrollbar.getPreferredSize();

		Dimension dv = vScrollbar.getPreferredSize();

		int x = borderWidth;
		int ys = d.height - dh.height - borderWidth;

		// Vertikale Scrollbar
		Rectangle rv = new Rectangle(d.width - dv.width - borderWidth, borderWidth, dv.width,
				d.height - borderWidth * 2 - (hScrollbarActive ? dh.height : 0));
		if ((oldV.x != rv.x) || (oldV.y != rv.y)) {
			adjust = true;
			vScrollbar.setLocation(rv.x, rv.y);
		}
		if ((oldV.width != rv.width) || (oldV.height != rv.height)) {
			adjust = true;
			vScrollbar.setSize(rv.width, rv.height);
		}

		// Horizontale Scrollbar
		Rectangle rh = new Rectangle(x, ys, d.width - borderWidth * 2 - (vScrollbarActive ? dv.width : 0), dh.height);
		if ((oldH.x != rh.x) || (oldH.y != rh.y)) {
			adjust = true;
			hScrollbar.setLocation(rh.x, rh.y);
		}
		if ((oldH.width != rh.width) || (oldH.height != rh.height)) {
			adjust = true;
			hScrollbar.setSize(rh.width, rh.height);
		}
		// Any move or resize of a scrollbar resets the horizontal scroll to the left edge.
		if (adjust) {
			hScrollbar.setValue(0);
			xOffset = 0;
		}
	}

	/**
	 * Zeichenflaeche der Tabelle; zeichnet ueber einen Doppelpuffer.
	 */
	class TablePainter extends Canvas {

		private static final long serialVersionUID = 1L;

		/**
		 * Key events are passed on with the Table as their source, so listeners see the table
		 * rather than the inner canvas.
		 */
		public void processKeyEvent(KeyEvent e) {
			// Tastenereignisse mit der Tabelle als Quelle weitergeben.
			KeyEvent ne = new KeyEvent(Table.this, e.getID(), e.getWhen(), e
					.getModifiers(), e.getKeyCode(), e.getKeyChar());
			super.processKeyEvent(ne);
		}

		public void repaint() {
			super.repaint();
		}

		/**
		 * update() is overridden to skip clearing the background, because paint draws everything
		 * through the double buffer.
		 */
		public void update(Graphics g) {
			paint(g);
		}
		
		private void paint3DBox( Graphics g, int x0, int y0, int w, int h,
			Color inner, boolean raised)
		{
			Frame3DTool.paint3DBox( g, x0, y0, w, h, inner, raised);
		}

		/**
		 * The canvas size is the table size minus the borders and any active scrollbars, clamped
		 * to at least 1. A new double buffer of at least 10x10 is made every time this runs.
		 */
		public void recalcSize() {
			Dimension oldD = getSize();
			Dimension d = Table.this.getSize();
			
			d.width -= Table.this.borderWidth * 2;
			d.height -= Table.this.borderWidth * 2;
			if (Table.this.hScrollbarActive) {
				d.height -= Table.this.hScrollbar.getSize().height;
			}
			if (Table.this.vScrollbarActive) {
				Table.this.vScrollW = Table.this.vScrollbar.getSize().width;
				d.width -= Table.this.vScrollW;
			} else
				Table.this.vScrollW = 0;

			if (d.width <= 0) {
				d.width = 1;
			}
			if (d.height <= 0) {
				d.height = 1;
			}
			if ((oldD.width != d.width) || (oldD.height != d.height)) {
				setSize(d);
				setLocation(Table.this.borderWidth, Table.this.borderWidth);
			}
			int vSizeX = d.width < 10 ? 10 : d.width;
			int vSizeY = d.height < 10 ? 10 : d.height;
			Table.this.doubleBuffer = createImage(vSizeX, vSizeY);
		}

		public void paint(Graphics og) {
			try {
				Table.this.initScreen();
				if (Table.this.titleFont == null){
					return;
				}
				if (Table.this.doubleBuffer == null){
					recalcSize();
				}
				// breakPaint is cleared at the start. Any change made elsewhere sets it again,
				// which stops the column and row loops, and the stale buffer is not copied to the
				// screen.
				Table.this.breakPaint = false;
				Table.this.inPaint = true;
				// Kontur
				Dimension d = Table.this.getSize();
				int vSizeX = d.width - Table.this.vScrollW;
				int vSizeY = d.height;
				Graphics g = Table.this.doubleBuffer.getGraphics();
				Color cBk = getBackground();
				Color tTC = Table.this.titleBkColor == null ? cBk.darker()
						: Table.this.titleBkColor;
				Color textCBkC = Table.this.coloredBkColor;
				Color textTC = Table.this.columnTextColor;
				Color textHBkC;
				Color textHTC;
				if (Table.this.tEnabled) {
					textHBkC = Table.this.highLightBkColor;
					textHTC = Table.this.highLightTextColor;
				} else {
					Table.this.showKeySelection = false;
					Table.this.keySelection = "";
					textHBkC = Table.this.disableHColor;
					textHTC = cBk;
				}
				boolean rowColoring = Table.this.tEnabled
						&& Table.this.rowsToGroup > 0;
				int rowColorIdx = 0;
				int sortOrderYOffset = 0;
				if (Table.this.showSortHeader)
					sortOrderYOffset = Table.this.sortMarkFm.getAscent() + 1;
				// Hintergrund zeichnen
				int colW = 0;
				int w = vSizeX;
				int ymin = 0;
				int ymax = vSizeY;
				if (Table.this.showColumnTitles) {
					ymin += Table.this.titleHeight;
					g.setColor(tTC);
					g.fillRect(0, 0, w, Table.this.titleHeight);
					g.setColor(Table.this.tEnabled ? Table.this.columnBkColor
							: cBk);
					g.fillRect(0, 0 + Table.this.titleHeight, w, ymax - ymin + 1);
				} else {
					g.setColor(Table.this.tEnabled ? Table.this.columnBkColor
							: cBk);
					g.fillRect(0, 0, w, ymax - ymin + 1);
				}

				int n = Table.this.cols.length;
				int cn = Table.this.objects.size();

				// Angeforderte Column sichtbar machen
				if (Table.this.showColumn >= 0 && Table.this.showColumn < n
						&& Table.this.maxXOffset > 0) {
					int x = 0;
					for (int i = 0; i < Table.this.showColumn
							&& !Table.this.breakPaint; i++) {
						x += Table.this.cols[i].getWidth(Table.this.columnFm,
								Table.this.titleFm)
								+ Table.this.columnGap;
					}
					Table.this.xOffset = x;
					if (Table.this.xOffset > Table.this.maxXOffset)
						Table.this.xOffset = Table.this.maxXOffset;
					Table.this.showColumn = -1;
				}
				int x = -Table.this.xOffset;
				int sw = 0;
				// Columns zeichnen.
				int i = 0;
				for (; (x <= w) && (i < n) && !Table.this.breakPaint; i++) {
					int x1;
					TableColInfo c = Table.this.cols[i]; // aktuelle Column
					colW = c.getWidth(Table.this.columnFm, Table.this.titleFm)
							+ Table.this.columnGap;

					sw += colW;

					int cw = colW - 2; // Innere Breite der Column.
					// The last column is stretched to the right edge, but never drawn narrower
					// than its own width.
					int drawColW = (i == n - 1) ? w - x - 1 : colW;
					int drawCw = (i == n - 1) ? w - x - 2 : cw;
					if (cw > drawCw)
						drawCw = cw;
					if (colW > drawColW)
						drawColW = colW;
					if (((x1 = x + colW) > 0)) {

						int y0 = 0;
						if (Table.this.showColumnTitles) {
							boolean raised = !Table.this.mouseIsDown
									|| !Table.this.mouseInTitle
									|| Table.this.nextSortColumn != i;
							int titleX = x + 3 + (raised ? 0 : 1);
							// der Titel reicht 1 Pixel ueber die Column hinaus.
							paint3DBox(g, x, 0, drawColW + 1,
									Table.this.titleHeight, cBk, raised);
							String t = fixedString(c.title, Table.this.titleFm,
									cw - TRIANGLE_WIDTH);
							if (Table.this.showSortHeader && c.sortMode != 0
									&& t.length() > 0) {
								int trX = titleX
										+ Table.this.titleFm
												.stringWidth(t) + 4
										+ (raised ? -1 : 0), trW = 8; // Breite
								// des Sortierdreiecks.
								trW &= 0xfffffffe;
								int trW2 = trW >> 1;
								int trY = Table.this.titleHeight / 2 + (raised ? 0 : 1);
								Polygon triangle = new Polygon();
								if (c.sortMode == 1) { // Spitze nach unten
									trY -= trW2 / 2;
									triangle.addPoint(trX + trW2, trY
											+ trW2);
								} else { // Spitze nach oben
									trY += trW2 / 2;
									triangle.addPoint(trX + trW2, trY
											- trW2 - 1);
								}
								triangle.addPoint(trX, trY);
								triangle.addPoint(trX + trW, trY);
								g.setColor(Frame3DTool.getColorOffset(
										cBk, -100));
								if (Table.this.sortColumnCount > 0) {
									g.setFont(Table.this.sortMarkFont);
									g.drawString(String
											.valueOf(c.sortOrder), trX
											+ trW - 1,
											sortOrderYOffset);
								}
								g.fillPolygon(triangle);
							} else {
								// Ohne Sortierdreieck die volle Breite nutzen.
								t = fixedString(c.title,
										Table.this.titleFm, cw);
							}
							g.setColor(Table.this.titleTextColor);
							g.setFont(Table.this.titleFont);
							g
									.drawString(
											t,
											titleX,
											0
													+ Table.this.titleHeight
													- Table.this.titleFontDesc
													- 2 + (raised ? 0 : 1));
							y0 += Table.this.titleHeight;
						}
						if (i < n - 1) {
							g.setColor(Table.this.borderColor);
							g.drawLine(x1 - 1, 1, x1 - 1, ymax);
							g.setColor(Table.this.borderHColor);						
							g.drawLine(x1, 1, x1, ymax); // Trennlinie zeichnen
						}
						
						int columnMode = c.mode;
						g.setFont(Table.this.columnFont);
						int ci = Table.this.yRowOffset;
						for (; (y0 <= ymax) && (ci < cn) && !Table.this.breakPaint; y0 += Table.this.columnHeight, ci++) {
							// The row colour comes from the display position, not the object
							// index, so the colour bands stay in place after sorting. For example,
							// with rowsToGroup 2 and 3 colours, row 5 gets colour (5/2)%3 = 2.
							if (rowColoring)
								rowColorIdx = (ci / Table.this.rowsToGroup)
										% Table.this.rowColors.length;
							int objIdx = Table.this.getObjectPosition(ci);
							String t = c.getEntry(objIdx);
							int fMode = c.getEntryFlags(objIdx);
							// Grundlinie des Textes
							int textYBase = y0 + Table.this.columnHeight - 4;
							
							int rowMode = Table.this.getRowMode(objIdx);
							Color cursorC;
							
							if (Table.this.unsynchIsIndexSelected(objIdx)) {
								g.setColor(textHBkC);
								g.fillRect(x, y0, drawCw, Table.this.columnHeight);
								g.setColor(textHTC);
								drawItemText(g, t, x, textYBase, columnMode, Table.this.columnFm, cw);
								if ((rowMode & ROW_MARKED) > 0)
									g.setColor(Table.this.markColor);
								else
									g.setColor(textTC);
								cursorC = textHTC;
							} else {
								if ((rowMode & ROW_DISABLED) > 0) {
									g.setColor(cBk);
									g.fillRect(x, y0, drawCw, Table.this.columnHeight);
									g.setColor(Table.this.disableTextColor);
								} else {
									// A FIELD_COLORED cell overrides the row colouring. A disabled
									// row overrides both.
									if ((fMode & FIELD_COLORED) != 0) {
										g.setColor(textCBkC);
										g.fillRect(x, y0, drawCw, Table.this.columnHeight);
										g.setColor(textTC);
									} else if (rowColoring) {
										g
												.setColor(Table.this.rowColors[rowColorIdx]);
										g.fillRect(x, y0, drawCw,
												Table.this.columnHeight);
									}
									if ((rowMode & ROW_MARKED) > 0)
										g.setColor(Color.red);
									else
										g.setColor(textTC);
								}
								drawItemText(g, t, x, textYBase, columnMode, Table.this.columnFm, cw);
								cursorC = textTC;
							}
							// On the cursor row in the search column, the leading characters that
							// match keySelection are drawn highlighted. Blanks in the entry are
							// skipped over, the same way the search ignores them.
							if (objIdx == Table.this.actKeyIndex) {
								if (Table.this.showKeySelection
										&& i == Table.this.selectColumn) {
									String match = "";
									String tU = simpleUpperCase(t);
									int idx = 0, sidx = 0;
									while (idx < tU.length()
											&& sidx < Table.this.keySelection.length()) {
										int ck = tU.charAt(idx);
										if (ck == ' ')
											match = match + " ";
										else if (ck == Table.this.keySelection.charAt(sidx)) {
											match = match + String.valueOf(t.charAt(idx));
											sidx++;
										} else
											break;
										idx++;
									}
									g.setColor(Table.this.keySelectionBkColor);
									g.fillRect(x, y0, Table.this.columnFm
											.stringWidth(match) + 2,
											Table.this.columnHeight);
									g.setColor(Table.this.keySelectionTextColor);
									drawItemText(g, match, x, textYBase, columnMode,
											Table.this.columnFm, cw);
								}
								g.setColor(cursorC);

								int lx = x;
								int lcw = drawCw;
								if (i == 0) { // Linker Rand fuer 1. Spalte.
									lx++;
									g.drawLine(lx, y0 + 1, lx, y0
											+ Table.this.columnHeight - 2);
								}
								if (i == n - 1) { // Rechter Rand fuer letzte Column.
									lcw--;
									g.drawLine(lx + lcw, y0 + 1, lx + lcw, y0
											+ Table.this.columnHeight - 2);
								}
								// Waagerechte Linien.
								g.drawLine(lx, y0 + 1, lx + lcw, y0 + 1);
								g.drawLine(lx, y0 + Table.this.columnHeight - 2,
										lx + lcw, y0 + Table.this.columnHeight - 2);
							}
						}
					}
					x = x1;
				}
				// Die nicht in den Schirm passenden Columns nun
				// berechnen, damit die XOffset programmierbar wird!
				for (; (i < n) && !Table.this.breakPaint; i++) {
					sw += Table.this.cols[i].getWidth(Table.this.columnFm, Table.this.titleFm)
							+ Table.this.columnGap;
				}

				if (!Table.this.breakPaint) {
					og.drawImage(Table.this.doubleBuffer, 0, 0, this);
					og.setColor(cBk);

					// Die Scrollbars an den Inhalt anpassen.
					if (Table.this.vScrollbarActive) {
						// The scroll maximum allows half a page past the last row, so the last
						// rows can be scrolled up from the bottom edge.
						int v = Table.this.objects.size() + Table.this.visibleRows / 2;
						if (Table.this.vScrollbar.getMaximum() != v) {
							Table.this.vScrollbar.setMaximum(v);
						}
						v = Table.this.visibleRows - 1;
						if (v > 0) {
							if (Table.this.vScrollbar.getBlockIncrement() != v) {
								Table.this.vScrollbar.setBlockIncrement(v);
							}
						}

						if (Table.this.vScrollbar.getVisibleAmount() != Table.this.visibleRows) {
							Table.this.vScrollbar
									.setVisibleAmount(Table.this.visibleRows);
						}
						if (Table.this.yRowOffset != Table.this.vScrollbar.getValue())
							Table.this.vScrollbar.setValue(Table.this.yRowOffset);
					}
					if (Table.this.hScrollbarActive) {
						// A 10-pixel allowance is added to the full column width, so the end of
						// the last column can be reached. maxXOffset is only recomputed when the
						// maximum changes.
						sw += 10; // Zugabe
						if (Table.this.hScrollbar.getMaximum() != sw) {
							Table.this.hScrollbar.setMaximum(sw);
							Table.this.maxXOffset = sw - vSizeX;
						}
						int v = vSizeX / 2;
						if (v > 0) {
							if (Table.this.hScrollbar.getBlockIncrement() != v) {
								Table.this.hScrollbar.setBlockIncrement(v);
							}
						}
						if (Table.this.hScrollbar.getVisibleAmount() != vSizeX) {
							Table.this.hScrollbar.setVisibleAmount(vSizeX);
						}
						if (Table.this.xOffset != Table.this.hScrollbar.getValue()) {
							Table.this.hScrollbar.setValue(Table.this.xOffset);
						}
					}
				}

				// A paint that finishes without an error resets errorCount. Any Throwable is
				// logged and swallowed, so one broken paint does not stop later repaints.
				Table.this.errorCount = 0;
			} catch (Throwable t) {
				Dbg.get().printThrowable(this, null, t);
			}
			Table.this.inPaint = false;
		}

		// Zeichnet den gekuerzten Text links- oder rechtsbuendig je nach Spaltenmodus.
		protected final void drawItemText(Graphics g, String t, int x,
				int y, int mode, FontMetrics fm, int columnWidth) {
			t = fixedString(t, fm, columnWidth);
			int tw = fm.stringWidth(t);
			if ((mode & 0x20) > 0
					|| (mode & 0x11) == 1
					|| (mode & 0x410) == 0x400)
				g.drawString(t, x + columnWidth - tw - 2, y);
			else
				g.drawString(t, x + 2, y);
		}

		/**
		 * The text is cut so that the kept characters plus "..." fit inside w. For example, if
		 * "..." is 9 px wide and w is 40, characters are added until their total width reaches 31.
		 */
		private String fixedString(String v, FontMetrics fm, int w) {
			if (v == null)
				return ""; // keine Nullangabe.
			if (fm.stringWidth(v) <= w)
				return v; // passt, kein Abschneiden!
			w -= fm.stringWidth("..."); // Platz fuer die Punkte abziehen.

			if (w < 0)
				return ""; // zu klein
			String r = "";
			int sw = 0;
			for (int i = 0; i < v.length();) {
				char c = v.charAt(i++);
				sw += fm.charWidth(c);

				if (sw >= w) {
					r += "...";
					return r;
				}
				r += c;
			}
			return r;
		}
	}

	protected int errorCount = 0;

	/**
	 * The preferred width uses each title's width where it has one, otherwise the column width,
	 * plus the gaps, scrollbar and borders. It is then limited by maxCharColumns and
	 * minCharColumns, measured in widths of an 'X' in the title font.
	 */
	public Dimension getPreferredSize() {
		Dimension s = null;
		initFonts();
		if (columnFm != null) {
			int w = 0;
			for (int i = 0; i < cols.length; i++) {
				int tw = cols[i].getTitleWidth(titleFm);
				if (tw == 0)
					tw = cols[i].getWidth(columnFm, titleFm);
				w += tw + columnGap;
			}

			if (w == 0)
				w = columnFm.stringWidth("...");
			w += scrollWidth + borderWidth * 2;
			s = new Dimension(w, scrollHeight + titleHeight + prefRows
					* columnHeight);
			if (maxCharColumns > 0) {
				w = titleFm.charWidth('X') * maxCharColumns;
				if (w < s.width)
					s.width = w;
			}
			if (minCharColumns > 0) {
				w = titleFm.charWidth('X') * minCharColumns;
				if (w > s.width)
					s.width = w;
			}
		} else {
			s = new Dimension(20, // Wenigstens mal darstellen
					20);
		}
		return s;
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void focusGained(FocusEvent evt) {
		hasFocus = true;
		repaint();
	}

	public void focusLost(FocusEvent evt) {
		hasFocus = false;
		repaint();
	}

	private int maxCharColumns = -1; // Unbeschraenkt
	
	private int minCharColumns = -1; // Unbeschraenkt

	public TableInit setMaxCharColumns(int _maxCharColumns) {
		maxCharColumns = _maxCharColumns;
		if (cols != null) {
			for (int i = 0; i < cols.length; i++)
				cols[i].setMaxCharColumns(maxCharColumns);
		}
		return this;
	}

	public Table setMinCharColumns(int _minCharColumns) {
		minCharColumns = _minCharColumns;
		return this;
	}
	
	/**
	 * This recomputes which scrollbars are needed. It does nothing until the font metrics exist.
	 * Horizontal is checked first, because it takes up height that the vertical check needs. When
	 * the vertical bar turns on or off, the horizontal check runs again, since the usable width
	 * has changed.
	 */
	private void initScreen() {
		initFonts();
		// Nur wenn die Fonts bekannt sind
		if (columnFm != null) {
			boolean oldBoth = vScrollbarActive && hScrollbarActive;
			// When every row fits on screen, the view is pinned to the top.
			if (visibleRows >= objects.size())
				yRowOffset = 0;
			boolean oldVS = vScrollbarActive;

			checkHScrolling();
			checkVScrolling();
			if (oldVS != vScrollbarActive) // Wenn sich Vscrollbar geaendert hat
			{
				// .. dann noch einmal testen, ob eine Hscrollbar
				// noetig ist.
				if (!hScrollbarActive)
					checkHScrolling();
			}
			Dimension s = getSize();
			scrollHPage = s.width / 2;
			scrollVPage = visibleRows - 1;
			boolean recalc = false;

			if (oldBoth != (vScrollbarActive && hScrollbarActive)) {
				recalc = true;
				Dimension ms = s;
				Dimension vs = vScrollbar.getSize();
				Dimension hs = hScrollbar.getSize();
				if (oldBoth) {
					hScrollbar.setSize(ms.width - borderWidth * 2, hs.height);
					vScrollbar.setSize(vs.width, ms.height - borderWidth * 2);
				} else {
					hScrollbar.setSize(ms.width - borderWidth * 2 - vs.width, hs.height);
					vScrollbar.setSize(vs.width, ms.height - borderWidth * 2 - hs.height);
				}
			}

			// Scrollbar visibility only changes once the table has a usable size; otherwise,
			// during early layout, both bars would be toggled off.
			if (scrollHPage > 0 && scrollVPage > 0) {
				if (vScrollbarActive != vScrollbar.isVisible()) {
					recalc = true;
					vScrollbar.setVisible(vScrollbarActive);
				}
				if (hScrollbarActive != hScrollbar.isVisible()) {
					recalc = true;
					hScrollbar.setVisible(hScrollbarActive);
					xOffset = 0;
				}
			}
			recalcScrollbars();
			if (recalc) {
				paintC.recalcSize();
			}
		}
	}

	/**
	 * The fonts are derived once from the container font, which may still be null before the table
	 * is shown. A fontSize of -1 means the container font's size is used. Row and title heights
	 * are 3 pixels more than the font height.
	 */
	private void initFonts() {
		if (titleFont == null) {
			Font pf = getFont();
			if (pf != null) {
				if (fontSize < 0)
					fontSize = pf.getSize();
				String family = pf.getFamily();
				titleFont = new Font(family, Font.BOLD, fontSize);
				columnFont = new Font(family, Font.PLAIN, fontSize);
				sortMarkFont = new Font(family, Font.PLAIN, fontSize - 2);
			}
		}
		if (columnFm == null && titleFont != null) {
			columnFm = getFontMetrics(columnFont);
			titleFm = getFontMetrics(titleFont);
			sortMarkFm = getFontMetrics(sortMarkFont);
			if (columnFm != null) {
				titleHeight = titleFm.getHeight() + 3;
				titleFontDesc = titleFm.getMaxDescent();
				columnHeight = columnFm.getHeight() + 3;
				scrollHeight = columnHeight * 1;
				scrollWidth = scrollHeight;
			}
		}
	}

	private void checkHScrolling() {
		Dimension d = getSize();
		int sw = 0;
		int w = d.width - borderWidth * 2;
		int n = cols.length;
		if (vScrollbarActive)
			w -= vScrollbar.getSize().width;
		for (int i = 0; i < n; i++) {
			sw += cols[i].getWidth(columnFm, titleFm) + columnGap;
		}
		hScrollbarActive = (w < sw);
	}

	private void checkVScrolling() {
		Dimension d = getSize();
		int h = d.height - 6;
		if (showColumnTitles)
			h -= titleHeight;
		if (hScrollbarActive)
			h -= scrollHeight;
		// Six pixels are held back for the border on both sides, and the title row and horizontal
		// scrollbar are subtracted when present. For example, a height of 206 with a 20-pixel
		// title and 18-pixel rows gives (200-20)/18 = 10 visible rows.
		visibleRows = h / columnHeight; // Die Rows die in den Schirm passen
		// The vertical bar also stays active while the view is scrolled down, so the user can
		// always scroll back up.
		vScrollbarActive = (yRowOffset > 0 || visibleRows < objTrans.size());
	}

	private int borderWidth = 3;

	/**
	 * The shared lock for every change to rows, columns and sorting.
	 */
	private Boolean workFlag = new Boolean(false);

	private boolean tEnabled = true;

	private boolean sortEnabled = true;

	private boolean hasFocus = false;

	private int multiMode = SINGLE_SELECT_MODE;

	private boolean multiSelection = false;

	private boolean showColumnTitles = false;

	private int prefRows = -1;

	private int fontSize = -1;

	/**
	 * These stay -1 until initFonts gets font metrics; getIndexByPosition and row layout assume
	 * they have been set.
	 */
	private int titleHeight = -1, titleFontDesc = -1, columnHeight = -1,
			scrollWidth = -1, scrollHeight = -1;

	private int lastSelIndex = -1;

	private int visibleRows = -1;

	private int actKeyIndex = 0;

	private int yRowOffset = 0;

	private int xOffset = 0;

	private int maxXOffset = 0; // maximaler horizontaler Scrolloffset

	private int showColumn = -1;

	private Color keySelectionBkColor = new Color(80, 80, 200);

	private Color keySelectionTextColor = new Color(255, 255, 255);

	private Color borderColor = new Color(0, 0, 0);
	
	private Color borderHColor = new Color(200, 200, 200);

	private Color titleTextColor = new Color(0, 0, 0);

	private Color titleBkColor = null; // wenn null, wird der abgedunkelte
	// Hintergrund verwendet.

	private Color columnTextColor = new Color(0, 0, 0);

	private Color columnBkColor = Color.white;

	private Color disableHColor = new Color(80, 80, 80);

	private Color disableTextColor = Color.black;

	private Color highLightTextColor = new Color(230, 230, 255);

	private Color highLightBkColor = new Color(0, 0, 100);

	private Color coloredBkColor = new Color(100, 100, 150);

	private Color markColor = Color.red;

	private Font titleFont, columnFont, sortMarkFont;

	private int sortColumnCount = 0;

	private FontMetrics columnFm, titleFm, sortMarkFm;

	private TableColInfo cols[]; // Die Columninformationen

	private Vector objects = new Vector(50, 200); // die zugehoerigen Objekte

	private Hashtable objectsHash = new Hashtable(5); // Objekt -> Index

	private Vector objectFlags = new Vector(50, 200);

	/**
	 * objTrans maps object index to display row and displayTrans maps display row back to object
	 * index; the two must stay exact inverses and the same length as objects, selected and
	 * objectFlags.
	 */
	private Vector objTrans = new Vector(50, 200); // objTrans.elementAt(origIdx)=

	// displayIdx

	private Vector displayTrans = new Vector(50, 200); // displayTrans.elementAt(displayIdx)=

	// origIdx

	private Vector selected = new Vector(50, 200); // Selektionsstatus je Objekt

	private int sizeX = -1, sizeY = -1; // zuletzt ermittelte Groesse

	private String infoText = null;

	private int inColumnIdx = -1;

	private Image doubleBuffer = null;
}
