package com.jalnenor.ecim.foundation.gui.old.table;

import java.awt.FontMetrics;
import java.text.Format;
import java.util.Vector;

/**
 * layout and content information for a single table column
 */
public class TableColInfo {
	/**
	 * -1 means an automatic width taken from the content. Any value 0 or above is used as it
	 * stands.
	 */
	public int width = -1;
	public int lastMaxWidth = -1;
	public String title = "";
	public String infoText = null;
	public String key = null;
	/**
	 * 0 or less means no limit. A positive value cuts entries and the title to that many
	 * characters before measuring.
	 */
	public int maxCharColumns = -1;
	public int mode = 0;
	public Format formater;

	// the content of the fields
	public Vector entries = new Vector(50, 200);
	// value flags per entry
	public Vector flags = new Vector(50, 200);
	public boolean changes = true;
	public int sortMode = 0; // none
	public int sortOrder = 0; // none
	/**
	 * 0 forces a full remeasure including the title. -1 means lastMaxWidth is current. Any other
	 * value means only entries from that index on are new.
	 */
	public int fromIndex = 0; // all entries must be calculated

	public void setMaxCharColumns(int pMaxCharColumns) {
		maxCharColumns = pMaxCharColumns;
	}

	protected String getMaxPref(String s, int pMax) {
		return (s == null || pMax <= 0 || pMax >= s.length()) ? s : s.substring(0, pMax);
	}

	// extra functions to lookup for entries
	/**
	 * add a new entry
	 */
	public void addEntry(String v) {
		if (v == null)
			v = "";
		entries.addElement(v);
		flags.addElement(new Integer(0));
		// After a measurement, an append only needs the new rows checked against lastMaxWidth.
		if (fromIndex == -1)
			fromIndex = entries.size() - 1;
		changes = true;
	}

	/** remove the entry at position idx */
	public void removeEntry(int idx) {
		entries.removeElementAt(idx);
		flags.removeElementAt(idx);
		// fromIndex is left unchanged, so a removed widest entry can leave the cached width too
		// large.
		changes = true;
	}

	/** clear the vector at whole */
	public void clear() {
		entries.removeAllElements();
		flags.removeAllElements();
		changes = true;
		clearSort();
	}

	/** clear the sorting informations */
	public void clearSort() {
		sortMode = 0;
		sortOrder = 0;
	}

	/** returns the entry at the position i */
	public String getEntry(int i) {
		return i >= 0 && i < entries.size() ? (String) entries.elementAt(i) : "";
	}

	/** sets the entry at position idx to the value v */
	public void setEntry(String v, int idx) {
		entries.setElementAt(v, idx);
		changes = true;
		fromIndex = 0;
	}

	/** sets the flag-value for the entry at the position idx to f */
	public void setEntryFlags(int f, int idx) {
		flags.setElementAt(new Integer(f), idx);
		changes = true;
	}

	/** returns the flag-bits for the entry at the position idx */
	public int getEntryFlags(int idx) {
		return ((Number) flags.elementAt(idx)).intValue();
	}

	/** set the new title t */
	public void setTitle(String t) {
		title = t;
		changes = true;
		fromIndex = 0;
	}

	/**
	 * calculate the maximum width for the current column based on the font and title font.
	 * 
	 * @param fm the font metrics for the content cell
	 * @param tfm the font metrics for the title cell
	 */
	public int maxWidth(FontMetrics fm, FontMetrics tfm) {
		int maxW = 0;
		try {
			// Lower bound is the width of "..." plus 8 pixels padding on each side. Without
			// metrics it is 30 + 16 = 46.
			int emptyW = ((fm == null) ? 3 * 10 : fm.stringWidth("...")) + (8 << 1);
			int idx = fromIndex;
			// Marked as measured before the loop; any new entry added later resets this to its own
			// index.
			fromIndex = -1;
			if (idx == 0) {
				maxW = (getTitleWidth(tfm) + (8 << 1));
				idx = 0;
			} else
				maxW = lastMaxWidth;
			if (maxW < emptyW)
				maxW = emptyW;
			for (int i = idx; i < entries.size(); ++i) {
				String val = getMaxPref((String) entries.elementAt(i), maxCharColumns);
				int w = (val == null) ? 0 : ((fm == null) ? val.length() * 10 : fm.stringWidth(val));
				if (w > maxW)
					maxW = w;
			}
			lastMaxWidth = maxW;
			// Widths estimated at 10 per character do not count as final, so the next call
			// measures again.
			if (fm != null && tfm != null)
				changes = false;
			return maxW;
		} catch (Throwable t) {
			// Any failure gives a fixed width of 30.
			return 30;
		}
	}

	/**
	 * get the current width of the column based on the fonts for content and title cells.
	 * 
	 * @param fm the font metrics for the content cell
	 * @param tfm the font metrics for the title cell
	 */
	public int getWidth(FontMetrics fm, FontMetrics tfm) {
		if (width < 0) {
			if (changes) {
				maxWidth(fm, tfm);
				changes = false;
			}
			return lastMaxWidth;
		} else
			return width;
	}

	/**
	 * get the width of the title for the current column
	 * 
	 * @param tfm the font metrics for the title cell
	 */
	public int getTitleWidth(FontMetrics tfm) {
		if (title != null) {
			if (tfm == null)
				return getMaxPref(title, maxCharColumns).length() * 10;
			else
				return tfm.stringWidth(getMaxPref(title, maxCharColumns));
		} else
			return 0;
	}

}
