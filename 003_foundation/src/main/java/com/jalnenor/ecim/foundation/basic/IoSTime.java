/*
 * Holds a time of day as a compressed string of two-digit hours and minutes, with two seconds
 * digits added when it is built from an EUCalendar with getSeconds true. Text input is normalized
 * and checked by EUCalendar before compression. compareTo orders by that fixed-width string, and
 * min, max and getTimeDiff rely on it.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;

public class IoSTime implements Cloneable, Serializable {
	private final static long serialVersionUID = 1L;
	
	public IoSTime()
	{this(true);}

	public IoSTime(boolean getSeconds)
	{this(new EUCalendar(), getSeconds);}

	public IoSTime(EUCalendar euc, boolean getSeconds) {
		if (euc == null)
			throw new IllegalDateTimeException("Invalid time!");

		compTime = euc.getHourString() + euc.getMinuteString();
		if (getSeconds)
			 compTime += euc.getSecondString();
	}

	public IoSTime(String time, boolean isCompressed)
	throws IllegalDateTimeException
	{
		if (isCompressed) {
			setCompressedTime(time);
		}
		else {
			set(time);
		}
	}

	public void setCompressedTime(String time)
	throws IllegalDateTimeException {
		set(EUCalendar.compressedTimeToTime(time));
	}

	public String getCompressedTime() {
	    return compTime;
	}

	protected IoSTime(String compressedTime) {
		if (compressedTime == null || compressedTime.length() != 4)
			throw new IllegalDateTimeException("Illegal compressed Time: '" + compressedTime + "'");

		this.compTime = compressedTime;
	}

	public static final IoSTime fastCreate(String compressedTime) {

		return (compressedTime == null) ? null : new IoSTime(compressedTime);
	}

	public Object clone() {
		IoSTime t = new IoSTime();
		t.compTime = this.compTime;
		return t;
	}

	public int compareTo(IoSTime otherT) {
		return getCompressedTime().compareTo(otherT.getCompressedTime());
	}

	/**
	 * Advances one minute per loop pass. When checkTime rejects the new minute, the hour is bumped
	 * with minutes 00, and a rejected hour wraps to 0000, so 2359 plus one gives 0000. Zero or
	 * negative counts change nothing.
	 */
	public void addMinutes(int minutes) {
		boolean min_ok = false;
		boolean hour_ok = false;
		String	newTime = null;

		int newm;
		int newh;
		String h,m;
		newTime = compTime;

		for (int i=1; i<=minutes; i++) {
			h = newTime.substring(0,2);
			m = newTime.substring(2);
			newm = Integer.parseInt(m.trim());
			newm +=1;
			if (newm < 10) m = "0"+newm;
			else m = ""+newm;
			newTime = new String(h + m);
	
			min_ok = EUCalendar.checkTime(EUCalendar.compressedTimeToTime(newTime));
	
			if (!min_ok) {
				newh = Integer.parseInt(h.trim());
				newh +=1;
				if (newh < 10) h = "0"+newh;
				else h = ""+newh;
				m = "00";
				newTime = h+m;
	
				hour_ok = EUCalendar.checkTime(EUCalendar.compressedTimeToTime(newTime));
				if (!hour_ok) {
					h="00";
					m="00";
					newTime = h+m;
				}
			}
		}
		compTime = newTime;
	}
	
	public String toString() {
		String s = get();
	
		return (s == null) ? "<null>" : s;
	}
	
	/**
	 * Counts minutes from this time forward to t2, adding a day when this is later. For example,
	 * 23:30 to 00:15 gives (0-23+24)*60-30+15 = 45; equal times give 0.
	 */
	public int getTimeDiff (IoSTime t2) {
		String ts1 = getCompressedTime();
		String ts2 = t2.getCompressedTime();
	
		return (((new Integer(ts2.substring(0, 2))).intValue() -
				(new Integer(ts1.substring(0, 2))).intValue() +
				(compareTo(t2) > 0 ? 24 : 0)
			) * 60)
			- (new Integer(ts1.substring(2, 4))).intValue()
			+ (new Integer(ts2.substring(2, 4))).intValue();
	}
	
	/**
	 * On ties, min and max both return the first argument.
	 */
	public static IoSTime min(IoSTime t1, IoSTime t2) {
		return (t1.compareTo(t2) <= 0 ? t1 : t2);
	}
	
	public static IoSTime max(IoSTime t1, IoSTime t2) {
		return (t1.compareTo(t2) >= 0 ? t1 : t2);
	}

	public final static short compressedSize = 4;
	protected String	compTime = "";

	public String get() {
	    return EUCalendar.compressedTimeToTime(compTime.trim());
	}

	/**
	 * Invalid input raises IllegalDateTimeException naming the original text and leaves compTime
	 * unchanged.
	 */
	public void set(String time) throws IllegalDateTimeException {
		String t = EUCalendar.normalizeTime(time);

		if (EUCalendar.checkTime(t))
			compTime = EUCalendar.timeToCompressedTime(t);
		else
			throw new IllegalDateTimeException("Illegal Time: "+time);

	}
}
