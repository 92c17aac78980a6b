/*
 * Holds a calendar date as an eight-character year-month-day string, which getYear, getMonth and
 * getDay read back as fixed substrings, with optional minimum and maximum bounds also kept in
 * compressed form. Text input goes through expandVerifyCompressDate, which normalizes and checks
 * it with EUCalendar, compresses it and then applies relative modifiers. The add methods do
 * calendar arithmetic on the parsed parts and store the result through set(int,int,int). Equality,
 * hashing and ordering use only the compressed string.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;

public class IoSDate implements Cloneable, Serializable {

	private final static long serialVersionUID = 1L;

	public final static short compressedSize = 8;

	public IoSDate()
	{this(new EUCalendar());}

	public IoSDate(EUCalendar euc) {
	    compDate = EUCalendar.dateToCompressedDate(euc.getCompleteDateString());
	}

	public IoSDate(String date, boolean isCompressed)
	   throws IllegalDateTimeException
	{
	    		if (isCompressed) {
				this.setCompressedDate(date);
	    		}
	    		else {
				set(date);
	    		}
	}
	
	public IoSDate(String date, boolean isCompressed, String minDate, String maxDate)
	   throws IllegalDateTimeException
	{
		// Bounds are set first so that the following set or setCompressedDate is checked against
		// them; compDate is still empty here, so setMinAndMaxDate skips its re-validation.
		this.setMinAndMaxDate(minDate, maxDate);
		if (isCompressed) {
			this.setCompressedDate(date);
		}
		else {
			set(date);
		}
	}

	public void setCompressedDate(String date)
	   throws IllegalDateTimeException
	{
		date = date.trim();

		// Compressed bounds compare as plain strings in date order. Beyond that, only the length
		// and an integer parse are checked, not whether the month or day exists.
		if ( ((minDate != null) && (date.compareTo(minDate)<0)) ||
		     ((maxDate != null) && (date.compareTo(maxDate)>0)) ||
		      (date.length() != 8)
		   )
		   throw new IllegalDateTimeException("Illegal Date: "+date);

		try {
		   int i = Integer.parseInt(date);
			i++;
		} catch (Exception e) {
		   throw new IllegalDateTimeException("Illegal Date: "+date);
		}

		this.compDate = date;
	}

	public int getDay() {
		return Integer.parseInt( compDate.substring(6,8));
	}

	public int getYear() {
		return Integer.parseInt( compDate.substring(0,4));
	}

	public int getMonth() {
		return Integer.parseInt( compDate.substring(4,6));
	}

	public IoSDate addDays(int addedDays) throws IllegalDateTimeException
	{
		int y, m, d;

		y = getYear();
		m = getMonth();
		d = getDay();

		int[] mday = EUCalendar.getDaysOfMonths(y);

		// Rolls forward month by month. For example, day 30 of month 12 plus 5 gives day 35;
		// taking off December's 31 leaves 4, and the date moves to month 1 of the next year. Zero
		// and negative offsets take the other branch, which borrows preceding months while the day
		// is not positive.
		if (addedDays > 0) {
			d += addedDays;
			while (d > mday[m-1]) {
				d -= mday[m-1];
				if (m < 12) m++;
				else {
					y++;
					mday = EUCalendar.getDaysOfMonths(y);
					m = 1;
				}
			}
		} else {
			d += addedDays;
			while (d <= 0) {
				if (m > 1) m--;
				else {
					y--;
					mday = EUCalendar.getDaysOfMonths(y);
					m = 12;
				}
			d += mday[m-1];
			}
		}

		set(y, m, d);
		return this;
	}

	public IoSDate addMonths(int addedMonths) throws IllegalDateTimeException
	{
		int y, m, d;

		y = getYear();
		m = getMonth();
		d = getDay();

		// Whole years are taken off first, and a single overflow past December then wraps. The day
		// is clamped to the target month's length, so day 31 of month 1 plus one month ends on
		// February's last day.
		if (addedMonths >= 0) {
			while (addedMonths > 12) {
				y++;
				addedMonths -= 12;
			}
			m += addedMonths;
			if (m > 12) {
				m -= 12;
				y++;
			}
			int[] mday = EUCalendar.getDaysOfMonths(y);
			if (d > mday[m-1])
				d = mday[m-1];
		}
		else {
			// Borrows a year on each pass until the offset is no longer negative. For example,
			// month 3 with -1 becomes offset 11 and month 14, which wraps back to month 2 of the
			// same year.
			while (addedMonths < 0) {
				y--;
				addedMonths += 12;
			}
			m += addedMonths;
			if (m > 12) {
				m -= 12;
				y++;
			}
			int[] mday = EUCalendar.getDaysOfMonths(y);
			if (d > mday[m-1])
				d = mday[m-1];
		}
		set(y, m, d);
		return this;
	}

	public IoSDate addYears(int addedYears) throws IllegalDateTimeException
	{
		int y, m, d;

		y = getYear();
		m = getMonth();
		d = getDay();

		y += addedYears;
		int[] mday = EUCalendar.getDaysOfMonths(y);
		if (d > mday[m-1])
			d = mday[m-1];
		set(y, m, d);
		return this;
	}

	public String getCompressedDate() {
	    return compDate;
	}

	public void setMinAndMaxDate(String minDate, String maxDate)
	throws IllegalDateTimeException
	{
		// Bounds are compressed without a range check, and null or empty means no bound. A date
		// that is already held is re-set from its text, so it is validated against the new bounds.
		this.minDate =
				(minDate==null)
				? null : 
					(minDate.length()==0) ?	null : expandVerifyCompressDate(minDate, false);

		this.maxDate =
				(maxDate==null)
				? null : 
					(maxDate.length()==0) ?	null : expandVerifyCompressDate(maxDate, false);
		
		if (this.compDate.length() != 0)
		   set(this.toString());
	}

	public String getMinDate() {
		return EUCalendar.compressedDateToDate((minDate==null) ? "" : minDate);
	}

	public String getMaxDate() {
		return EUCalendar.compressedDateToDate((maxDate==null) ? "" : maxDate);
	}

	/**
	 * The bounds check covers the base date before modifiers are applied; checkRange is false when
	 * the bounds themselves are being parsed.
	 */
	protected String expandVerifyCompressDate(String initDate, boolean checkRange)
	throws IllegalDateTimeException {
		String newDate = initDate;
		String mod = null;

		// split off a trailing modification part starting at the first '+' or '-'
		if (newDate != null) {
			int i = newDate.indexOf('+');
			int j = newDate.indexOf('-');
			if (i==-1 ||
				(j!=-1 && j<i))
				i = j;
			if (i!=-1) {
				mod = newDate.substring(i);
				// When the modifier is at the start there is no base date, and "." is passed to
				// EUCalendar.normalizeDate in its place.
				newDate =
					(i==0) ?
					"." :
					newDate.substring(0, i);
			}
		}
		
		newDate = EUCalendar.normalizeDate(newDate);
	
		if (!EUCalendar.checkDate(newDate, (checkRange ? minDate : null), (checkRange ? maxDate : null)))
		   throw new IllegalDateTimeException("Illegal Date: "+ initDate);
	
		return modifyDate(EUCalendar.dateToCompressedDate(newDate), mod);
	}

	private static String modifyDate(String pDate, String pModifySymbols) throws IllegalDateTimeException {
		if (pDate == null)
			return null;
		if (pModifySymbols != null && pModifySymbols.length() == 0)
			pModifySymbols = null;

		// Each atom starts at a sign, searched from index 1 so the leading sign stays with its
		// atom; "+1M-3D" is applied as "+1M", then "-3D".
		while (pModifySymbols != null) {
			int i = pModifySymbols.indexOf('+', 1);
			int j = pModifySymbols.indexOf('-', 1);
			if (i==-1 ||
				(j!=-1 && j<i))
				i = j;
			pDate = modifyDateAtom(pDate, (i==-1 ? pModifySymbols : pModifySymbols.substring(0, i)));
			pModifySymbols = (i==-1 ? null : pModifySymbols.substring(i));
		}

		return pDate;
	}

	private static String modifyDateAtom(String pNewPossibleDate, String pModifySymbols) throws IllegalDateTimeException {
		if (pModifySymbols.length() == 0)
			return pNewPossibleDate;

		boolean plus = pModifySymbols.startsWith("+");
		boolean minus = pModifySymbols.startsWith("-");
		// unit suffix: Y/J = years, M = months, W = weeks, D/T = days (default)
		int comboSrc = "YMWDJT".indexOf(pModifySymbols.toUpperCase().charAt(pModifySymbols.length()-1));

		// A missing sign means plus. A last character outside the unit letters means days, with
		// the whole rest as the count, so "5" adds five days and "-2W" subtracts fourteen.
		if (!plus && !minus)
			plus = true;
		else
			pModifySymbols = pModifySymbols.substring(1);

		if (comboSrc==-1)
			comboSrc=3;
		else
			pModifySymbols = pModifySymbols.substring(0, pModifySymbols.length()-1);

		int offset = 0;
		try {
			// A non-numeric or empty count, as in "+M", raises IllegalDateTimeException.
			offset = Integer.parseInt(pModifySymbols);
		} catch (NumberFormatException n) {
			throw new IllegalDateTimeException("Illegal date-modification: '" + pModifySymbols + "'");
		}

		switch (comboSrc) {
			case 0:
			case 4:
				// fastCreate builds a temporary instance without bounds, so each step is checked
				// only as a calendar date.
				pNewPossibleDate = fastCreate(pNewPossibleDate).addYears((plus ?  offset : -offset))
							.getCompressedDate();
				break;

			case 1:
				pNewPossibleDate = fastCreate(pNewPossibleDate).addMonths((plus ?  offset : -offset))
							.getCompressedDate();
				break;

			case 2:
				pNewPossibleDate = fastCreate(pNewPossibleDate).addDays((plus ?  7*offset : -7*offset))
							.getCompressedDate();
				break;

			case 3:
			case 5:
				pNewPossibleDate = fastCreate(pNewPossibleDate).addDays((plus ?  offset : -offset))
							.getCompressedDate();
				break;

		}

		return pNewPossibleDate;
	}

	/**
	 * Changes the held date in place without consulting the bounds, and returns this for chaining.
	 */
	public IoSDate modifyDate(String pMod) throws IllegalDateTimeException {
	    compDate = modifyDate(compDate, pMod);
	    return this;
	}

	public boolean equals(Object otherO) {
		boolean equal = false;

		if (otherO != null && otherO instanceof IoSDate)
			equal = (this.compareTo((IoSDate)otherO) == 0);

		return equal;
	}

	public int hashCode() {
		return compDate.hashCode();
	}

	/**
	 * Fixed-width year-month-day strings compare lexicographically in date order.
	 */
	public int compareTo(IoSDate other) {
		return compDate.compareTo(other.compDate);
	}

	public Object clone() {
		IoSDate d = new IoSDate();
		d.compDate = this.compDate;
		d.minDate = this.minDate;
		d.maxDate = this.maxDate;
		return d;
	}

	protected IoSDate(String compressedDate) {
		if (compressedDate == null || compressedDate.length() != 8)
			throw new IllegalDateTimeException("Illegal compressed Date: '" + compressedDate + "'");

		this.compDate = compressedDate;
	}

	public static final IoSDate fastCreate(String compressedDate) {
		return (compressedDate == null) ? null : new IoSDate(compressedDate);
	}

	public String toString() {
		String s = get();

		return (s == null) ? "<null>" : s;
	}

	protected String compDate = "";
	protected String minDate = null;
	protected String maxDate = null;

	public String get() {
	    return EUCalendar.compressedDateToDate(compDate);
	}

	public void set(int year, int month, int day)
	   throws IllegalDateTimeException
	{
	    set("" + day + "." + month + "." + year);
	}

	public void set(String date)
	   throws IllegalDateTimeException
	{
	    compDate = expandVerifyCompressDate(date, true);
	}
}
