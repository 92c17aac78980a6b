/*
 * Builds a sort key for one table row from one or more column texts and compares two such keys
 * column by column. The constructor turns each text into either a number or a comparison string,
 * based on the column's mode bits and Format. compareTo walks the columns in order and lets the
 * first one that differs decide the result. That column's invert flag can reverse the result.
 */
package com.jalnenor.ecim.foundation.gui.old.table;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IoSDate;

import java.sql.Timestamp;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;

public class TableSortInfo implements Comparable {
	public int index;
	public String[] values;
	public double[] numValue;
	public boolean[] isNumeric;
	public boolean[] inverts;

	/**
	 * Wraps the single value, format and mode into one-element arrays with no invert flags.
	 */
	public TableSortInfo(int _index, String _value, Format formater, int mode) {
		this(_index, new String[] { _value }, new Format[] { formater }, new int[] { mode }, null);
	}

	public TableSortInfo(int _index, String[] _values, Format[] formater, int[] mode, boolean[] invert) {
		String value;
		index = _index;
		int n = _values.length;
		numValue = new double[n];
		isNumeric = new boolean[n];
		values = new String[n];
		// A null invert array means no column is reversed; the formater and mode arrays must be at
		// least as long as the values.
		inverts = invert;

		for (int i = 0; i < n; ++i) {
			numValue[i] = 0;
			isNumeric[i] = false;
			value = _values[i];
			if (value == null)
				value = "";

			// SQL date column mode
			if ((mode[i] & 0x100) > 0) {
				int p = value.indexOf(' ');
				if (p == -1)
					value = new IoSDate(value, false).getCompressedDate();
				else
					value = new IoSDate(value.substring(0, p), false).getCompressedDate() + value.substring(p);
			} else if (formater[i] != null) {
				Object po;
				value = value.trim();
				if (value.length() > 0) {
					try {
						if ((po = formater[i].parseObject(value)) instanceof Number) {
							isNumeric[i] = true;
							numValue[i] = ((Number) po).doubleValue();
						} else if (po instanceof Date) {
							Date date = (Date) po;
							value = new Timestamp(date.getTime()).toString();
						} else {
							value = po.toString();
						}
					} catch (Throwable t) {
						// If parsing fails, the trimmed text stays as the string key and the
						// column counts as non-numeric.
						Dbg.get().printThrowable(this, null, t);
					}
				} else { // empty string
					// An empty value under a NumberFormat counts as numeric with value 0.
					isNumeric[i] = formater[i] instanceof NumberFormat;
				}
			}
			values[i] = value;
		}
	}

	public int compareTo(Comparable o) {
		TableSortInfo other = (TableSortInfo) o;

		boolean inv = false;
		boolean diffs = false;
		int r = 0;
		// A numeric key sorts before a text key, so numeric 5 against text "abc" gives -1; equal
		// columns pass on to the next.
		for (int i = 0; !diffs && i < isNumeric.length; ++i) {
			if (isNumeric[i] != other.isNumeric[i]) {
				r = isNumeric[i] ? -1 : 1;
				diffs = true;
				if (inverts != null)
					inv = inverts[i];
			} else if (isNumeric[i]) {
				if (numValue[i] == other.numValue[i])
					continue;
				r = numValue[i] < other.numValue[i] ? -1 : 1;
				diffs = true;
				if (inverts != null)
					inv = inverts[i];
			} else {
				r = this.values[i].compareTo(other.values[i]);
				if (inverts != null)
					inv = inverts[i];
				diffs = r != 0;
			}
		}
		return inv ? (r == 0 ? 0 : -r) : r;
	}

	public int compareTo(Object o) {
		TableSortInfo other = (TableSortInfo) o;

		boolean inv = false;
		boolean diffs = false;
		int r = 0;
		for (int i = 0; !diffs && i < isNumeric.length; ++i) {
			if (isNumeric[i] != other.isNumeric[i]) {
				r = isNumeric[i] ? -1 : 1;
				diffs = true;
				if (inverts != null)
					inv = inverts[i];
			} else if (isNumeric[i]) {
				if (numValue[i] == other.numValue[i])
					continue;
				r = numValue[i] < other.numValue[i] ? -1 : 1;
				diffs = true;
				if (inverts != null)
					inv = inverts[i];
			} else {
				r = this.values[i].compareTo(other.values[i]);
				if (inverts != null)
					inv = inverts[i];
				diffs = r != 0;
			}
		}
		return inv ? (r == 0 ? 0 : -r) : r;
	}
}
