package com.jalnenor.ecim.foundation.gui.old.table;

import com.jalnenor.ecim.foundation.basic.BigDecimalFormat;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.EIterator;
import com.jalnenor.ecim.foundation.basic.EIteratorException;
import com.jalnenor.ecim.foundation.basic.IoSDate;
import com.jalnenor.ecim.foundation.basic.NotSupportedException;
import com.jalnenor.ecim.foundation.basic.Parameters;
import com.jalnenor.ecim.foundation.basic.Sortable;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.VectorEIterator;
import com.jalnenor.ecim.foundation.gui.old.TableRowData;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** Contains the model/data of a Table */
public class TableData implements Sortable
{
	// marker vars ------------------
	public static final int CTRL_MULTI_SELECT_MODE = 1;
	public static final int MULTI_SELECT_MODE = 2;
	public static final int SINGLE_SELECT_MODE = 3;
	public static final int ROW_DISABLED = 2;
	public static final int ROW_ENABLED = 0;
	public static final int ROW_MARKED = 4;

	// table content ---------------
	/** iterator to read further rows on demand */
	public EIterator offlineIt;

	/** Nr of real or planned items (can be different to objects.size()) */
	public int itemCount = 0;
	public boolean increaseItemCount = false;

	public static final int FIELD_COLORED = 1;

	/** Read more rows from the offline iterator, until the row <code>idx</code> is loaded.
	 * @param idx maximum expected index.
	 */
	public void readUntil(int idx)
	{
		if (offlineIt != null)
		{
			try
			{
				boolean ok = true;
				int readedC = 0;
				Dbg.get().println(5, this, null, "Reading iterator until position " + idx);
				// Loads rows one at a time until row idx exists or the iterator ends; idx below
				// objects.size() reads nothing.
				while (ok && idx >= objects.size())
				{
					ok = offlineIt.next();
					if (ok)
					{
						add((TableRowData) offlineIt.getObject());
						readedC++;
					}
				}
				// While the iterator still has rows, itemCount only grows when increaseItemCount
				// is set, so a guessed count keeps a margin ahead of the loaded rows.
				if (ok)
				{
					if (increaseItemCount)
					{
						itemCount += readedC;
					}
				}
				else
				{
					// iterator exhausted: the real number of rows is known now
					itemCount = objects.size();
				}
			}
			catch (Throwable t)
			{
				// On a failing iterator the rows read so far are kept and itemCount is left
				// unchanged.
				Dbg.get().printThrowable(this, null, t);
				Dbg.get().println(2, this, null, "Error during reading. Stop at position " + offlineIt.position());
			}
		}
	}

	/** Read all rows from the offline iterator. */
	public void readAll()
	{
		Dbg.get().println(5, this, null, "Reading the full iterator into the table....");
		// Asks for row itemCount-1; with an unknown size and increaseItemCount set, itemCount
		// grows while reading, so this can stop before the iterator ends, and the size is then
		// pinned to the loaded rows.
		readUntil(itemCount - 1);
		itemCount = objects.size();
	}

	/** deselects all selected items */
	public void deselectAll()
	{
		// Loops over the loaded rows only; planned rows past them have no selection entry yet.
		int n = selected.size();
		for (int i = 0; i < n; i++)
		{
			selected.setElementAt(Boolean.FALSE, i);
		}
		lastSelIndex = -1;
	}

	/** selects all items */
	public void selectAll()
	{
		int n = selected.size();
		for (int i = 0; i < n; i++)
		{
			selected.setElementAt(Boolean.TRUE, i);
		}
		// With no loaded rows this gives -1, meaning no selection.
		lastSelIndex = selected.size() - 1;
	}

	/** selects all enabled items */
	public void selectAllEnabled()
	{
		int n = selected.size();
		for (int i = 0; i < n; i++)
		{
			// A row counts as enabled when its ROW_DISABLED bit is clear, whatever other flags it
			// has.
			if ((((Integer) objectFlags.elementAt(i)).intValue() & ROW_DISABLED) == 0)
			{
				selected.setElementAt(Boolean.TRUE, i);
				// Ends with the highest enabled row as the current selection; it stays unchanged
				// when every row is disabled.
				lastSelIndex = i;
			}
		}
	}

	public void resetColumnWidth()
	{
		for (int i = 0; i < cols.length; i++)
		{
			cols[i].width = -1;
		}
	}

	public TableData(int columns, boolean multipleSelections)
	{
		init(columns, multipleSelections);
	}

	public void setToolTips(String text)
	{
		String sep = "|";
		int c = 0;
		// StringTokenizer skips empty tokens, so "a||b" sets columns 0 and 1, not 0 and 2; texts
		// past the last column are ignored by setInfoText.
		StringTokenizer st = new StringTokenizer(text, sep);
		while (st.hasMoreElements())
		{
			setInfoText((String) st.nextElement(), c++);
		}
	}

	/** sets the tooltip text for one column. */
	public void setInfoText(String text, int column)
	{
		if (column >= 0 && column < cols.length)
		{
			cols[column].infoText = text;
		}
	}

	public void init(int columns, boolean multipleSelections)
	{
		cols = new TableColInfo[columns];
		for (int i = 0; i < columns; i++)
		{
			cols[i] = new TableColInfo();
		}
		multiSelection = multipleSelections;
		if (multiSelection)
		{
			multiMode = CTRL_MULTI_SELECT_MODE;
		}
	}

	public int setSelectMode(int msMode)
	{
		// Only the three mode constants are accepted; anything else is rejected before any state
		// changes.
		if (msMode != CTRL_MULTI_SELECT_MODE &&
				msMode != MULTI_SELECT_MODE &&
				msMode != SINGLE_SELECT_MODE)
		{
			throw new IllegalArgumentException("Unknown selection-mode " + msMode);
		}
		int oldMSMode = multiMode;
		multiMode = msMode;
		// true, if mode is 1 or 2
		setMultiSelectable(multiMode != SINGLE_SELECT_MODE);
		return oldMSMode;
	}

	public boolean setMultiSelectable(boolean multipleSelections)
	{
		boolean oldMode = multiSelection;
		if (multiSelection != multipleSelections)
		{
			multiSelection = multipleSelections;
			// Leaving multi-selection keeps only the row at lastSelIndex selected.
			if (!multiSelection)
			{
				int n = selected.size();
				for (int i = 0; i < n; i++)
				{
					if (lastSelIndex != i)
					{
						selected.setElementAt(Boolean.FALSE, i);
					}
				}
			}
		}
		return oldMode;
	}

	public final void setAutoColumnMode(boolean enable)
	{
		fixColumns = !enable;
	}

	public final boolean getAutoColumnMode()
	{
		return !fixColumns;
	}

	public final boolean isItemSelected()
	{
		return getSelectedItem() != null;
	}

	public final int getColumns()
	{
		return cols.length;
	}

	public String[] getColumnTitle()
	{
		if (!showColumnTitles)
		{
			return null;
		}
		String[] sa = new String[cols.length];
		for (int i = 0; i < cols.length; i++)
		{
			sa[i] = cols[i].title;
		}
		return sa;
	}

	public final String getColumnTitle(int column)
	{
		return cols[column].title;
	}

	private boolean isInArray(int a[], int idx)
	{
		for (int i = 0; i < a.length; i++)
		{
			if (a[i] == idx)
			{
				return true;
			}
		}
		return false;
	}

	public String[] getColumnTitle(int scols[])
	{
		if (!showColumnTitles)
		{
			return null;
		}
		int i, j;
		j = 0;
		String[] sa = new String[scols.length];
		// Titles come out in column order, not in the order of scols; indexes in scols that match
		// no column leave null entries at the end.
		for (i = 0; i < cols.length; i++)
		{
			if (isInArray(scols, i))
			{
				sa[j++] = cols[i].title;
			}
		}
		return sa;
	}

	public void setColumnTitle(int i, String v)
	{
		showColumnTitles = true;
		cols[i].setTitle(v);
	}

	public final boolean hasColumnTitles()
	{
		return showColumnTitles;
	}

	public String getColumnTitlesAsString()
	{
		String[] ct = getColumnTitle();
		if (ct == null)
		{
			return "";
		}
		StringBuffer sb = new StringBuffer(100);
		for (int i = 0; i < ct.length; i++)
		{
			if (i > 0)
			{
				sb.append("|");
			}
			sb.append(ct[i]);
		}
		return sb.toString();
	}

	/** sets the column titles from a string. Titles are separated by sep (default "|"). */
	public void setColumnTitles(String v, String sep)
	{
		if (sep == null)
		{
			sep = "|";
		}
		Vector vec = new Vector(20);
		StringTokenizer st = new StringTokenizer(v, sep);
		while (st.hasMoreElements())
		{
			vec.addElement(st.nextElement());
		}
		setColumnTitles(vec);
	}

	public void setColumnTitles(Vector v)
	{
		showColumnTitles = true;
		Enumeration e = v.elements();
		int i = 0;
		while (e.hasMoreElements() && i < cols.length)
		{
			cols[i++].setTitle((String) e.nextElement());
		}
	}

	/** @see #setColumnMode(int, int) */
	public void setColumnModes(int[] modes)
	{
		if (modes != null)
		{
			// Modes of 0 or less are skipped, so they never clear an existing column mode.
			for (int i = modes.length - 1; i >= 0; i--)
			{
				if (modes[i] > 0)
				{
					setColumnMode(i, modes[i]);
				}
			}
		}
	}

	/** sets a default-formatting for a column.
	 * @param mode the format mode (modes can be ored)
	 */
	public void setColumnMode(int column, int mode)
	{
		if (column >= 0 && column < cols.length)
		{
			cols[column].mode = mode;
			// Later bits win: 0x80 replaces a formatter set by 0x40, which replaces one set by bit
			// 1.
			if ((mode & 1) != 0)
			{
				cols[column].formater = new DecimalFormat();
			}
			if ((mode & 0x40) != 0)
			{
				cols[column].formater = DateFormat.getDateInstance();
			}
			if ((mode & 0x80) != 0)
			{
				cols[column].formater = DateFormat.getDateTimeInstance();
		}
		}
	}

	public int getColumnMode(int column)
	{
		if (column >= 0 && column < cols.length)
		{
			return cols[column].mode;
		}
		return 0;
	}

	/** add a formater for the column.
	 *  the formater uses {@link Format#format(Object)} on the object value.
	 *  @see #setColumnModes(Format[])
	 */
	public void setColumnModes(Format[] formaters)
	{
		if (formaters != null)
		{
			for (int i = formaters.length - 1; i >= 0; i--)
			{
				if (formaters[i] != null)
				{
					setColumnMode(i, formaters[i]);
		}
		}
		}
	}

	/** add a formater for the column.
	 *  the formater uses {@link Format#format(Object)} on the object value.
	 *  @see #setColumnModes(Format[])
	 */
	public void setColumnMode(int column, Format formater)
	{
		if (column >= 0 && column < cols.length)
		{
			cols[column].formater = formater;
		}
	}

	public void resetColumnModes()
	{
		for (int i = 0; i < cols.length; i++)
		{
			cols[i].formater = null;
			cols[i].mode = 0;
	}
	}

	public Format getColumnFormat(int column)
	{
		if (column >= 0 && column < cols.length)
		{
			return cols[column].formater;
		}
		return null;
	}

	/**
	 * @param before Insert the column before this index
	 * @param title Use this name as column-title. If not empty, the
	 *        column titles are shown.
	 * @param values if null, the column is filled with the default
	 * values. If values shorter than the rows exist, default values will
	 * be used. If longer, the rest is ignored.
	 */
	public void addColumn(int before, String title, Vector values)
	{
		synchronized (workFlag)
		{
			if (title != null && title.length() > 0)
			{
				showColumnTitles = true;
			}

			TableColInfo[] ncols = new TableColInfo[cols.length + 1];
			TableColInfo newc = new TableColInfo();
			newc.title = title;
			Enumeration e;
			int i;
			int cs, cd;
			String defaultValue = " ";

			if (values != null)
			{
				e = values.elements();
				for (i = 0; i < objects.size(); i++)
				{
					if (e.hasMoreElements())
					{
						newc.addEntry(e.nextElement().toString());
					}
					else
					{
						newc.addEntry(defaultValue);
					}
				}
			}
			else
			{
				for (i = 0; i < objects.size(); i++)
				{
					newc.addEntry(defaultValue);
				}
			}

			cs = cd = 0;
			// Copies old columns in order and puts the new one in front of index "before"; if
			// "before" is never reached (cs still equals cd), the new column goes last.
			while (cs < cols.length)
			{
				if (cs == before)
				{
					ncols[cd++] = newc;
				}
				ncols[cd] = cols[cs];
				cs++;
				cd++;
			}
			if (cs == cd)
			{
				ncols[ncols.length - 1] = newc;
			}
			cols = ncols;
		}
	}

	/** removes a column (all columns with index
	 * i+1....end get i...end-1).
	 */
	public void removeColumn(int i)
	{
		// The last remaining column is never removed; a negative index removes nothing but still
		// builds a copy.
		if (i < cols.length && cols.length > 1)
		{
			// Sorting by the removed column is undone first, because selectColumn would then point
			// at another column.
			if (selectColumn == i)
			{
				desort();
			}
			synchronized (workFlag)
			{
				TableColInfo[] ncols = new TableColInfo[cols.length - 1];
				int cs, cd;
				cd = 0;
				for (cs = 0; cs < cols.length; cs++)
				{
					if (cs != i)
					{
						ncols[cd++] = cols[cs];
					}
				}
				cols = ncols;
			}
		}
	}

	/** @see #getColumnTitlesAsString*/
	public void setColumnTitlesAsString(String v)
	{
		if (v == null || v.trim().length() == 0)
		{
			showColumnTitles = false;
		}
		else
		{
			Vector vec = new Vector(20);
			StringTokenizer st = new StringTokenizer(v, "|");
			while (st.hasMoreElements())
			{
				vec.addElement(st.nextElement());
				// Adds an empty column whenever there are more titles than columns, so every title
				// gets a column.
				if (vec.size() > cols.length)
				{
					addColumn(cols.length, "", null);
				}
			}
			setColumnTitles(vec);
		}
	}

	public void setColumnWidth(int i, int w)
	{
		cols[i].width = w;
	}

	public void setColumn(int row, int column, String value)
	{
		if (column >= 0 && column < cols.length
				&& row >= 0 && row < objects.size())
		{
			cols[column].setEntry(value, row);
		}
	}

		/** set a marker for an entry or a row
		 * @param row the row.
		 * @param column the column. If <0 take all columns.
		 * @param value
		 * <br>
		 * Define the marked states with {@link #FIELD_COLORED},
		 * {@link #ROW_DISABLED}
		 */
	public void setFieldMode(int row, int column, int value)
	{
		if (row >= 0 && row < objects.size())
		{
			if (column < 0)
			{
				for (column = 0; column < cols.length; column++)
				{
					cols[column].setEntryFlags(value, row);
				}
			}
			else if (column < cols.length)
			{
				cols[column].setEntryFlags(value, row);
			}
		}
	}

	public int getRowMode(int row)
	{
		if (row >= 0 && row < objectFlags.size())
		{
			return ((Integer) objectFlags.elementAt(row)).intValue();
		}
		return 0;
	}

	/** set the state for an entire row.
	 * @param row the row. If <0 set all rows.
	 * @param value
	 * <br>
	 * Define the marked states with {@link #FIELD_COLORED},
	 * {@link #ROW_DISABLED}
	 */
	public void setRowMode(int row, int value)
	{
		int n = objects.size();
		// A negative row sets the flag on every loaded row; a row at or past the loaded count does
		// nothing.
		if (row < n)
		{
			Integer iv = new Integer(value);
			if (row < 0)
			{
				for (row = 0; row < n; row++)
				{
					objectFlags.setElementAt(iv, row);
				}
			}
			else
			{
				objectFlags.setElementAt(iv, row);
			}
		}
	}

	public String getColumn(int row, int column)
	{
		if (column >= 0 && column < cols.length
				&& row >= 0 && row < objects.size())
		{
			return getEntry(column, row);
		}
		else
		{
			return null;
		}
	}

	/** @see #fillDataOffline */
	public void add(TableRowData tr)
	{
		addFormated(tr.getObject(), tr.getRowVector());
	}

	/** Set the rows from an offline-iterator.
	 * @param trI iterator over the rows ({@link TableRowData}) for the model
	 * @param preferredRows number of rows to read first, if the iterator can't tell its size.
	 */
	public void fillDataOffline(EIterator trI, int preferredRows) throws EIteratorException
	{
		clear();
		offlineIt = trI;

		// check if the iterator knows its size:
		try
		{
			itemCount = offlineIt.size();
			increaseItemCount = false;
		}
		catch (NotSupportedException ie)
		{
			// size unknown
			// read first block
			itemCount = preferredRows;
			// The first block is read with itemCount = preferredRows, so at most preferredRows
			// rows are loaded here.
			readAll();
			// if the list is exact one block long, (the user can't know, if
			// the list is truncated or not) we increase the allowed number
			// of rows
			if (itemCount == preferredRows)
			{
				increaseItemCount = true;
				itemCount += preferredRows * 2;
			}
		}
	}

	public void add(Object o, Vector v)
	{
		addCols(o, v.elements());
	}

	public static String yesString = null;
	public static String noString = null;

	/** the values corresponding to their column-format. */
	public Vector formatEntries(Vector v)
	{
		int n = v.size();
		Vector nv = new Vector(n);

		for (int i = 0; i < n; i++)
		{
			if (i >= cols.length)
			{
				if (fixColumns)
				{
					break;
				}
				addColumn(cols.length, "", null);	// setup columns automatically
			}
			Object eo = v.elementAt(i);

			// The mode bits 0x100 (date) and 0x200 (boolean) stick to the column once any value of
			// that type is seen, so later string values in that column are formatted the same way.
			if (eo instanceof IoSDate)
			{
				cols[i].mode |= 0x100;
			}
			else if (eo instanceof Boolean)
			{
				cols[i].mode |= 0x200;
			}

			if (cols[i].formater != null)
			{
				if (eo != null)
				{
					try
					{
						nv.addElement(cols[i].formater instanceof BigDecimalFormat ?
								((BigDecimalFormat) cols[i].formater).formatBD(eo) :
								cols[i].formater.format(eo));
					}
					catch (Throwable t)
					{
						nv.addElement("###Error");
					}
				}
				else
				{
					nv.addElement(null);
				}
			}
			else if ((cols[i].mode & 0x100) > 0
					&& eo != null)
			{
				if (eo instanceof IoSDate)
				{
					nv.addElement(eo.toString());
				}
				else
				{
					// A string here is taken as a date with an optional time after the first
					// blank; a date part of exactly 10 characters is kept, others are parsed and
					// printed by IoSDate.
					String s1 = (String) eo;
					int p = s1.indexOf(' ');
					String s2 = p == -1 ? "" : s1.substring(p);
					if (p != -1)
					{
						s1 = s1.substring(0, p);
					}
					nv.addElement((s1.length() == 10 ? s1 :
							IoSDate.fastCreate(s1).toString()) + s2);
				}
			}
			else if ((cols[i].mode & 0x200) > 0
					&& eo != null)

			{
				String r = eo.toString();
				// The yes/no texts are looked up once and then shared by all tables.
				if (yesString == null)
				{
					yesString = Parameters.getOptionalParameter("yes", "ja");
				}
				if (noString == null)
				{
					noString = Parameters.getOptionalParameter("no", "nein");
				}

				// A value is "yes" only if it contains no "|" and its upper-case form is one of
				// the listed tokens, e.g. "TRUE", "1" or "ACTIVE"; "" and parts such as "RU" are
				// "no".
				nv.addElement(
						r.indexOf("|") == -1 && "|1|YES|TRUE|ON|T|ACTIVE|".indexOf("|" + r.toUpperCase() + "|") != -1 ?
								yesString : noString);
			}
			else
			{
				nv.addElement(eo);
			}
		}
		return nv;
	}

	/** add a entry, using his column-formater */
	public void addFormated(Object o, Vector v)
	{
		addCols(o, formatEntries(v).elements());
	}

	public void addCols(Object o, Enumeration e)
	{
		int c = 0;
		while (e.hasMoreElements())
		{
			// Extra values either grow the table by a column or are dropped when fixColumns is
			// set.
			if (c >= cols.length)
			{
				if (fixColumns)
				{
					break;
				}
				else
				{
					addColumn(cols.length, "", null);	// setup columns automatically
				}
			}
			Object co = e.nextElement();
			cols[c++].addEntry(co == null ? "" : co.toString());
		}
		// Short rows are padded with a blank so every column keeps one entry per row.
		while (c < cols.length)
		{
			cols[c++].addEntry(" ");
		}
		addItem(o);
	}

	public void addItem(Object o)
	{
		synchronized (workFlag)
		{
			// A new row is appended unsorted: its object index and display position are both the
			// old row count.
			Integer i = new Integer(objects.size());
			displayTrans.addElement(i);
			objTrans.addElement(i);
			objects.addElement(o);
			if (o != null)
			{
				objectsHash.put(o, i);
			}
			objectFlags.addElement(new Integer(ROW_ENABLED));
			selected.addElement(Boolean.FALSE);
			// itemCount never drops below the loaded row count here.
			if (itemCount < objects.size())
			{
				itemCount = objects.size();
			}
		}
	}

	public void rehashObjects(int startIndex, int offset)
	{
		Vector toExchange = new Vector();
		Vector toExchangeIdx = new Vector();
		Object o;
		Integer iD;
		Enumeration e = objectsHash.keys();
		while (e.hasMoreElements())
		{
			o = e.nextElement();
			iD = (Integer) objectsHash.get(o);
			if (iD.intValue() >= startIndex)
			{
				toExchange.addElement(o);
				toExchangeIdx.addElement(iD);
			}
		}

		int n = toExchange.size();
		for (int i = 0; i < n; i++)
		{
			o = toExchange.elementAt(i);
			objectsHash.remove(o);
			objectsHash.put(o,
					new Integer(((Integer) toExchangeIdx.elementAt(i)).intValue() + offset));
		}
	}

	/** removes one row, using its object index. */
	private void removeItem(int index)
	{
		synchronized (workFlag)
		{
			// Read the display position before anything is removed; the fix-up loop below compares
			// the other entries against this old position.
			int odIdx = getDisplayPosition(index);
			Object obj;
			obj = objects.elementAt(index);
			if (obj != null)
			{
				objectsHash.remove(obj);
			}
			// Every hashed object whose index is at or above the removed one moves down by one;
			// the removed object is taken out first so it is not shifted.
			rehashObjects(index, -1);

			objects.removeElementAt(index);
			objectFlags.removeElementAt(index);
			selected.removeElementAt(index);
			objTrans.removeElementAt(index);
			displayTrans.removeElementAt(odIdx);

			int i;
			for (i = 0; i < cols.length; i++)
			{
				cols[i].removeEntry(index);
			}
			int n = objTrans.size();
			// objTrans and displayTrans have the same length, so one loop fixes both: display
			// positions after the removed one and object indexes after the removed one each drop
			// by one, keeping the two vectors inverse permutations of each other.
			for (i = 0; i < n; i++)
			{
				int dIdx;
				dIdx = ((Integer) objTrans.elementAt(i)).intValue();
				if (dIdx > odIdx)
				{
					objTrans.setElementAt(new Integer(dIdx - 1), i);
				}

				dIdx = ((Integer) displayTrans.elementAt(i)).intValue();
				if (dIdx > index)
				{
					displayTrans.setElementAt(new Integer(dIdx - 1), i);
				}
			}
			itemCount = objects.size();
		}
	}

	/** @return the display position of an object index,
	 * -1 if idx<0 or idx>=itemCount
	 */
	public int getDisplayPosition(int idx)
	{
		if (idx < 0)
		{
			return -1;
		}
		if (idx >= objects.size())
		{
			readUntil(idx);
			if (idx >= itemCount)
			{
				return -1;
			}
		}
		return ((Integer) objTrans.elementAt(idx)).intValue();
	}

	public int getObjectPosition(int idx)
	{
		if (idx < 0)
		{
			return -1;
		}
		if (idx >= objects.size())
		{
			readUntil(idx);
			if (idx >= itemCount)
			{
				return -1;
			}
		}
		return ((Integer) displayTrans.elementAt(idx)).intValue();
	}

	synchronized public void add(Object o, String row, String sep)
	{
		if (sep == null)
		{
			sep = "|";
		}
		Vector v = new Vector();
		int n = row.length(), ni;
		// Empty fields are kept, unlike the tokenizer variants; a trailing separator yields no
		// extra empty field, e.g. "a||b|" gives a, "", b.
		for (int i = 0; i < n; i = ni + sep.length()) // iterate over colums
		{
			ni = row.indexOf(sep, i);
			if (ni < 0)
			{
				v.addElement(row.substring(i));
				break;
			}
			v.addElement(row.substring(i, ni));
		}
		addCols(o, v.elements());
	}

	public void add(Object o, String row)
	{
		add(o, row, null);
	}

	public void add(String row)
	{
		add(row, row);
	}

	/** replaces the object and row at a position (absolute). */
	synchronized public void replaceItem(Object o, Vector row, int idx)
	{
		synchronized (workFlag)
		{
			if (idx >= 0 && idx < objects.size())
			{
				Enumeration e = row.elements();
				int i = 0;
				// Values past the last column are ignored; shorter rows leave the remaining cells
				// unchanged.
				while (e.hasMoreElements() && i < cols.length)
				{
					Object elem = e.nextElement();
					cols[i++].setEntry(elem == null ? "" : elem.toString(), idx);
				}
				Object obj = objects.elementAt(idx);
				// The hash entry is only updated when the old object was non-null; replacing a
				// null object never adds the new one to the hash.
				if (obj != null)
				{
					objectsHash.remove(obj);
					if (o != null)
					{
						objectsHash.put(o, new Integer(idx));
					}
				}
				objects.setElementAt(o, idx);
			}
		}
	}

	/** replaces the object and row at a position (absolute), using the column-formaters. */
	public void replaceItemFormated(Object o, Vector row, int idx)
	{
		replaceItem(o, formatEntries(row), idx);
	}

	/** replaces the object and row at a position (absolute). */
	synchronized public void replaceItem(Object o, String row, String seperator, int idx)
	{
		StringTokenizer st = new StringTokenizer(row, seperator);
		Vector v = new Vector(20);
		while (st.hasMoreElements())
		{
			v.addElement(st.nextElement());
		}
		replaceItem(o, v, idx);
	}

	/** @return the item at index i (reads the offline iterator up to it) */
	synchronized public Object getItem(int i)
	{
		readUntil(i);
		return objects.elementAt(i);
	}

	/** @return the cells of the row idx */
	synchronized public String[] getRowStrings(int idx)
	{
		readUntil(idx);
		String[] retval = new String[cols.length];
		for (int i = 0; i < cols.length; i++)
		{
			retval[i] = (String) cols[i].entries.elementAt(idx);
		}
		return retval;
	}

	synchronized public Vector getRowVector(int idx)
	{
		readUntil(idx);
		Vector retval = new Vector(cols.length);
		for (int i = 0; i < cols.length; i++)
		{
			retval.addElement(cols[i].entries.elementAt(idx));
		}
		return retval;
	}

	/** get all rows (reads all rows) */
	synchronized public Vector getRowStrings()
	{
		readAll();
		Vector rows = new Vector(itemCount);
		for (int r = 0; r < itemCount; r++)
		{
			Vector row = new Vector(cols.length);
			for (int c = 0; c < cols.length; c++)
			{
				row.addElement(cols[c].entries.elementAt(r));
			}
			rows.addElement(row);
		}
		return rows;
	}

	synchronized public Vector getRowStrings(int scols[])
	{
		int r, c;
		Vector rows = new Vector(itemCount);
		// Only loaded rows are returned; the offline iterator is not read further.
		for (r = 0; r < objects.size(); r++)
		{
			Vector row = new Vector(cols.length);
			for (c = 0; c < cols.length; c++)
			{
				if (isInArray(scols, c))
				{
					readUntil(r);
					row.addElement(getEntry(c, r));
				}
			}
			rows.addElement(row);
		}
		return rows;
	}

	public int findNull(Vector v)
	{
		for (int i = v.size() - 1; i >= 0; i--)
		{
			if (v.elementAt(i) == null)
			{
				return i;
			}
	}
		return -1;
	}

	/** find an index of the saved object */
	synchronized public int getItemIndex(Object obj)
	{
		// Uses equals through Vector.indexOf; null is searched from the end.
		return obj == null ? findNull(objects) : objects.indexOf(obj);
	}

	/** find an index of the saved object (uses hashtable => could be faster) */
	synchronized public int getItemIndexByHash(Object obj)
	{
		if (obj == null)
		{
			return -1;
		}
		Number i = (Number) objectsHash.get(obj);
		if (i == null)
		{
			return -1;
		}
		else
		{
			return i.intValue();
		}
	}

	/** returns item-count */
	synchronized public int getItemCount()
	{
		return itemCount;
	}

	synchronized public int getSelectedIndex()
	{
		return lastSelIndex;
	}

	synchronized public Object getSelectedItem()
	{
		if (lastSelIndex >= 0)
		{
			return objects.elementAt(lastSelIndex);
		}
		else
		{
		return null;
	}
		}

	/** returns all stored items. Does read all items. */
	synchronized public Vector getItems()
	{
		readAll();
		return (Vector) objects.clone();
	}

	/** returns all items in current displayed order. Returns all items. */
	synchronized public Vector getOrderedItems()
	{
		readAll();
		VectorEIterator vi = new VectorEIterator(displayTrans);
		Vector r = new Vector(vi.size());
		while (vi.next())
		{
			// Walks display positions, so the items come in the sorted order.
			r.addElement(objects.elementAt((Integer) vi.getObject()));
		}
		return r;
	}

	// returns the number of selected rows without using synch!!!!!
	public int getUnsynchSelectedCount()
	{
		int n = objects.size();
		int sc = 0;
		for (int i = 0; i < n; i++)
		{
			if (((Boolean) selected.elementAt(i)).booleanValue())
			{
					sc++;
				}
			}
		return sc;
		}

	synchronized public int[] getSelectedIndexes()
	{
		int sc = getUnsynchSelectedCount();
		int n = objects.size();
		int[] si = new int[sc];

		sc = 0;
		for (int i = 0; i < n; i++)
		{
			if (((Boolean) selected.elementAt(i)).booleanValue())
			{
				si[sc++] = i;
			}
		}
		return si;
	}

	/** return an iterator over a copy of the loaded objects. Objects in unsorted order. */
	public EIterator getAllItems()
	{
		return new VectorEIterator((Vector) objects.clone());
	}

	synchronized public Object[] getSelectedItems()
	{
		int n = objects.size();
		int i;

		int sc = 0;
		for (i = 0; i < n; i++)
		{
			if (((Boolean) selected.elementAt(i)).booleanValue())
			{
				sc++;
			}
		}

		Object[] so = new Object[sc];

		sc = 0;
		for (i = 0; i < n; i++)
		{
			if (((Boolean) selected.elementAt(i)).booleanValue())
			{
				so[sc++] = objects.elementAt(i);
			}
		}
		return so;
	}

	/** select and mark as actual index (don't read offline iterator) */
	public void select(int i)
	{
		if (i >= 0 && i < objects.size())
		{
			if (i != lastSelIndex)
			{
				// In single-selection mode the former selection is cleared first.
				if (!multiSelection && lastSelIndex >= 0)
				{
					int idx = lastSelIndex;
					deselect(idx);
				}
				lastSelIndex = i;
			}
			selected.setElementAt(Boolean.TRUE, i);
			actKeyIndex = i;
		}
		else
		{
			// An index outside the loaded rows clears the current selection but leaves the
			// selected flags as they are.
			lastSelIndex = -1;
		}
	}

	/** deselect and change actual index (don't read offline iterator) */
	public void deselect(int i)
	{
		if (i >= 0 && i < objects.size())
		{
			if (i == lastSelIndex)
			{
				lastSelIndex = -1;
			}
			selected.setElementAt(Boolean.FALSE, i);
			actKeyIndex = i;
		}
	}

	/** Does not use synchronization.*/
	public boolean unsynchIsIndexSelected(int index)
	{
		if (index >= 0 && index < selected.size())
		{
			return ((Boolean) selected.elementAt(index)).booleanValue();
		}
		else
		{
			return false;
		}
	}

	/** removes one item (searched by object) */
	public void remove(Object o)
	{
		int idx = getItemIndex(o);
		if (idx >= 0)
		{
			delItem(idx);
		}
	}

	/** removes one item (searched by index) */
	synchronized public void delItem(int index)
	{
		removeItem(index);
		if (actKeyIndex > index)
		{
			actKeyIndex--;
		}

		if (lastSelIndex > index)
		{
			lastSelIndex--;
		}
		else if (lastSelIndex == index)
		{
			lastSelIndex = -1;
		}
		checkKeyIndex();
	}

	/** removes items by index (absolut) ...removed one by one.
	 * @param index first index (lowest) index to remove.
	 * @param index2 second (highest) index to remove.
	 */
	synchronized public void delItems(int index, int index2)
	{
		if (index2 < index) // nothing to do
		{
			return;
		}

		for (int cc = index; cc <= index2; cc++)
		{
			// The same index is removed every time, because the rows after it move down after each
			// removal; removing index..index2 therefore takes index2-index+1 calls at "index".
			removeItem(index);
		}

		// A cursor inside the removed range lands on its first index; one past the range moves
		// down by the range length, e.g. removing 3..5 moves a cursor at 8 to 5.
		if (actKeyIndex >= index)
		{
			if (actKeyIndex > index2)
			{
				actKeyIndex -= (index2 - index + 1);
			}
			else
			{
				actKeyIndex = index;
			}
		}

		if (lastSelIndex >= index)
		{
			if (lastSelIndex > index2)
			{
				lastSelIndex -= (index2 - index + 1);
			}
			else
			{
				lastSelIndex = -1;
			}
		}
		checkKeyIndex();
	}

	private void checkKeyIndex()
	{
		// With no rows this makes actKeyIndex -1 first, then the next check sets it to 0.
		if (actKeyIndex >= objects.size())
		{
			actKeyIndex = objects.size() - 1;
		}
		if (actKeyIndex < 0)
		{
			actKeyIndex = 0;
		}
		if (lastSelIndex >= objects.size())
		{
			lastSelIndex = -1;
		}
	}

	/**
	 * Clears all lists.
	 * Also resets the sort-options and the key-index
	 */
	public void clear()
	{
		synchronized (workFlag)
		{
			offlineIt = null;
			objectsHash.clear();
			objects.removeAllElements();
			objectFlags.removeAllElements();
			selected.removeAllElements();
			objTrans.removeAllElements();
			displayTrans.removeAllElements();
			for (int c = 0; c < cols.length; c++)
			{
				cols[c].clear();
			}
			showSortHeader = false;
			sortMode = 0;
			checkKeyIndex();
			itemCount = 0;
		}
	}

	public int getCursorIndex()
	{
		return actKeyIndex;
	}

	public void setCursorIndex(int index)
	{
		if (index < 0)
		{
			index = 0;
		}
		if (index >= objects.size())
		{
			index = objects.size() - 1;
		}
		actKeyIndex = index;
		checkKeyIndex();	// just in case
	}

	public int selectColumn = 0;

	/** 0: not sorted, 1: ascending, 2: descending */
	public int sortMode = 0;

	/**
	 * @param colIdx the columnIndex that should be used for sorting.
	 */
	public void sortByColumn(int colIdx)
	{
		int newSortMode;
		// Repeated clicks on the same column cycle not sorted, ascending, descending, then not
		// sorted again; a new column always starts ascending.
		if (selectColumn == colIdx)
			{
			switch (sortMode)
				{
				case 0:
					newSortMode = 1;
					break;
				case 1:
					newSortMode = 2;
					break;
				default:
					newSortMode = 0;
					break;
				}
			}
		else
			{
			newSortMode = 1;
			}

		sortByColumn(colIdx, newSortMode);
	}

	/**
	 * sorts the last column again ...useful if you have modified the cells
	 */
	public void sortByColumn()
	{
		sortByColumn(selectColumn, sortMode);
	}

	public void sortByColumn(int colIdx, int newSortMode)
	{
		if (colIdx >= 0 && colIdx < cols.length)
		{
			selectColumn = colIdx;
			synchronized (workFlag)
			{
				sortMode = newSortMode;
				if ((sortMode == 0))
				{
					desort();
				}
				else
				{
					try
					{
						showSortHeader = true;
						Sorter.quickSort(this, sortMode);
					}
					catch (Throwable t)
					{
						t.printStackTrace();
					}
				}
			}
		}
	}

	/** generate a vector with all entires in a column. ... called from sorter */
	public Vector getVector()
	{
		// Sorting needs every row, so the iterator is read to its end first.
		readAll();
		if (selectColumn < 0 || selectColumn >= cols.length)
		{
			selectColumn = 0;
		}
		TableColInfo c = cols[selectColumn];
		int n = objects.size();
		Vector sort = new Vector(n);

		for (int i = 0; i < n; i++)
		{
			sort.addElement(new TableSortInfo(i,
					c.getEntry(i),
					c.formater, c.mode));
		}
		return sort;
	}

	public void setVector(Vector sort)
	{
		int n = objects.size();
		for (int i = 0; i < n; i++)
		{
			TableSortInfo si = (TableSortInfo) sort.elementAt(i);
			// objTrans maps object index to display position and displayTrans maps display
			// position to object index; both are written from the same sorted entry so they stay
			// inverse.
			objTrans.setElementAt(new Integer(i), si.index);
			displayTrans.setElementAt(new Integer(si.index), i);
		}
	}

	/** delete the sorting-Informations */
	public void desort()
	{
		synchronized (workFlag)
		{
			showSortHeader = false;
			sortMode = 0;
			int n = objTrans.size();
			for (int i = 0; i < n; i++)
			{
				objTrans.setElementAt(new Integer(i), i);
				displayTrans.setElementAt(new Integer(i), i);
			}
		}
	}

	public final int getColumnWidth(int i)
	{
		return cols[i].getWidth(columnFm, titleFm);
	}

	/** @return the column at a x-pos */
	public int getColumnAt(int x)
	{
		int i;
		int cw = 0;
		// The last column takes every x beyond the others, so the result is never larger than the
		// last column index.
		int n = cols.length - 1;
		for (i = 0; i < n; i++)
		{
			cw += cols[i].getWidth(columnFm, titleFm) + columnGap;
			if (x < cw)
			{
				break;
			}
		}
		return i;
	}

	public final int getColumnGap()
	{
		return columnGap;
	}

	/**
	 * @return the preffered width for this table
	 */
	public int getPreferredWidth()
	{
		initFonts();
		int s = -1;
		if (columnFm != null)
		{
			int i;
			int w = 0;
			int tw;
			for (i = 0; i < cols.length; i++)
			{
				tw = cols[i].getTitleWidth(titleFm);
				if (tw == 0)
				{
					tw = cols[i].getWidth(columnFm, titleFm);
				}
			 	w += (tw + columnGap);
			}
			// With no width at all the table is still as wide as "...".
			if (w == 0)
			{
				w = columnFm.stringWidth("...");
			}
			s = w;
			// The maximum is applied before the minimum, so when both are set the minimum wins.
			if (maxCharColumns > 0)
			{
				w = titleFm.charWidth('X') * maxCharColumns;
				if (w < s)
				{
					s = w;
				}
			}
			if (minCharColumns > 0)
			{
				w = titleFm.charWidth('X') * minCharColumns;
				if (w > s)
				{
					s = w;
				}
			}
		}
		else
		{
			// No font metrics are available, so a fixed fallback width is used.
			s = 20;
		}
		return s;
	}

	/**
	 * limit the column width to this number of X'es.
	 * use -1 to disable this limit.
	 */
	public void setMaxCharColumns(int _maxCharColumns)
	{
		maxCharColumns = _maxCharColumns;
	}

	/**
	 * define a minimum number of X'es.
	 * use -1 to disable this minum.
	 */
	public void setMinCharColumns(int _minCharColumns)
	{
		minCharColumns = _minCharColumns;
	}

	/**
	 * Get the entry of a column at idx.
	 */
	public String getEntry(int column, int objectIdx)
	{
		// Rows past itemCount give null; rows within it are read from the iterator on demand.
		if (objectIdx < itemCount)
		{
			if (objectIdx >= objects.size())
			{
				readUntil(objectIdx);
			}
			return cols[column].getEntry(objectIdx);
		}
		else
		{
			return null;
		}
	}

	/** @return a flag for this entry. (FIELD_COLORED, ...) */
	public int getEntryFlags(int column, int objectIdx)
	{
		return cols[column].getEntryFlags(objectIdx);
	}

	/** return a infotext for a column. null, if no information.
	 */
	public String getInfoText(int column)
	{
		if (column >= 0 && cols.length > column && cols[column].infoText != null)
		{
			return cols[column].infoText;
		}
		return null;
	}

	public Font defaultFont = new Font("SansSerif", Font.PLAIN, 12);

	public void initFonts()
	{
		if (titleFont == null)
		{
			if (fontSize < 0)
			{
				fontSize = defaultFont.getSize();
			}
			String family = defaultFont.getFamily();
			titleFont = new Font(family, Font.BOLD, fontSize);
			columnFont = new Font(family, Font.PLAIN, fontSize);
		}
		// Metrics are built once from the title and column fonts and reused afterwards.
		if (columnFm == null && titleFont != null)
		{
			columnFm = Toolkit.getDefaultToolkit().getFontMetrics(columnFont);
			titleFm = Toolkit.getDefaultToolkit().getFontMetrics(titleFont);
		}
	}

	// variables ------------------
	public int columnGap = 4;

	public boolean showSortHeader = false;

	// a flag to syncronize each values
	public Boolean workFlag = new Boolean(false);

	/** the mode to select-entries. (Ctrl-click select multiple; 2. plain click select multiple; 3. plain click select single)
	 * Default value: <code>SINGLE_SELECT_MODE</code>*/
	public int multiMode = SINGLE_SELECT_MODE;
	public boolean multiSelection = false;

	public boolean showColumnTitles = false;
	public int fontSize = -1;
	public int columnHeight = -1;
	// -------------------------------
	public int lastSelIndex = -1;
	public int actKeyIndex = 0;
	// -------------------------------
	public Font titleFont = null;
	public Font columnFont = null;

	public FontMetrics columnFm = null;
	public FontMetrics titleFm = null;

	// -------------------------------
	public TableColInfo[] cols = null;
	// java.util.List
	public Vector objects = new Vector(50, 200);
	// object<->Integer
	public Hashtable objectsHash = new Hashtable();
	/** flags set for row (FIELD_COLORED, ...) */
	public Vector objectFlags = new Vector(50, 200);
	/** the orders the model (-positions) to the connected view */
	public Vector objTrans = new Vector(50, 200);

	public Vector displayTrans = new Vector(50, 200);
	/** all selected rows of the model */
	public Vector selected = new Vector(50, 200); // implicite: selected by index => index: boolean

	public int maxCharColumns = -1;
	public int minCharColumns = -1;

	/** if true, don't add additional columns if a table-row
	 * is longer than the columns
	 */
	public boolean fixColumns = false;
}
