/*
 * Holds a date and time as a twelve-character string: the eight-character IoSDate compressed date
 * followed by the four-character IoSTime compressed time without seconds. Both setters build
 * separate IoSDate and IoSTime objects to validate the parts, then concatenate their compressed
 * forms. Null or blank input stands for the current moment taken from EUCalendar.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;

public class IoSDateTime implements Cloneable, Serializable  {

	private final static long serialVersionUID = 1L;

	public IoSDateTime() {

	    EUCalendar eu = new EUCalendar();
	    IoSDate date = new IoSDate(eu);
	    IoSTime time = new IoSTime(eu, false);
	    compDateTime = date.getCompressedDate() + time.getCompressedTime();
	}

	public IoSDateTime(String dateTime, boolean isCompressed)
		throws IllegalDateTimeException 
	{
		if (isCompressed) {
			this.setCompressed(dateTime);
		}
		else {
			set(dateTime);
		}
	}

	public void set(String _dt)
	throws IllegalDateTimeException {

		_dt = (_dt==null) ? null : _dt.trim();

		IoSDate date;
		IoSTime time;

		if (_dt==null || _dt.length()==0) {
			EUCalendar eu = new EUCalendar();
			date = new IoSDate(eu);
			time = new IoSTime(eu, false);
		} else {

			// The text after the last space is the time; a string without a space is taken whole
			// as the date, and the time defaults to "00:00".
			int timeStart = _dt.lastIndexOf(' ');
			time = new IoSTime((timeStart==-1) ? "00:00" : _dt.substring(timeStart+1), false);
			date = new IoSDate((timeStart==-1) ? _dt : _dt.substring(0, timeStart), false);
		}

	    compDateTime = date.getCompressedDate() + time.getCompressedTime();
	}

	public void setCompressed(String _dt)
	throws IllegalDateTimeException {

		_dt = (_dt==null) ? null : _dt.trim();

		IoSDate date;
		IoSTime time;

		if (_dt==null || _dt.length()==0) {
			EUCalendar eu = new EUCalendar();
			date = new IoSDate(eu);
			time = new IoSTime(eu, false);
		} else if (compressedSize != _dt.length()){
			throw new IllegalDateTimeException("Illegal compressed date: '"+_dt+"'");
		} else {

			date = new IoSDate(_dt.substring(0, IoSDate.compressedSize), true);
			time = new IoSTime(_dt.substring(IoSDate.compressedSize), true);
		}

	    compDateTime = date.getCompressedDate() + time.getCompressedTime();
	}

	public String get() {
		// fastCreate checks only lengths, so get relies on compDateTime holding exactly twelve
		// characters.
		IoSDate date = IoSDate.fastCreate(compDateTime.substring(0,IoSDate.compressedSize));
		IoSTime time = IoSTime.fastCreate(compDateTime.substring(IoSDate.compressedSize, compressedSize));

		return date.toString() + " " + time.toString();
	}

	public String getCompressed() {
	    return compDateTime;
	}

	protected IoSDateTime(String compressedDateTime) {
		if (compressedDateTime == null || compressedDateTime.length() != 12)
			throw new IllegalDateTimeException("Illegal compressed DateTime: '" + compressedDateTime + "'");

		this.compDateTime = compressedDateTime;
	}

	public static final IoSDateTime fastCreate(String compressedDateTime) {

		return (compressedDateTime == null) ? null : new IoSDateTime(compressedDateTime);
	}

	public Object clone() {
		return new IoSDateTime(this.compDateTime);
	}

	public String toString() {
		String s = get();

		return (s == null) ? "<null>" : s;
	}

	public	final static short	compressedSize = 12;
	protected String compDateTime;
}
