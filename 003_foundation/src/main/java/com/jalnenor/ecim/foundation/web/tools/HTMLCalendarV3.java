package com.jalnenor.ecim.foundation.web.tools;

import com.jalnenor.ecim.foundation.basic.FormatPool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

/**
 This class renders a HTML calendar with an easy to use interface:
 Note that January is 0!

   January is month = 0, December is month = 11 !!!

<br>public setFormatterDay(String) 
<br>This method defines how a single day should be displayed. For Codes please read the API of java.text.SimpleDateFormat. Default is "EE". For other languages, the locale has to be set!

<br>public setFormatterMonthYear(String) 
<br>Defines how the upper string on the monthly table should be viewed. Default is "MMMM yyyy". For further information read API of 				                   java.text.SimpleDateFormat.

<br>public getFormatterPool()/setFormatterPool(FormatPool)
<br>get/set the format pool. Only necessary for format mask in foundation.

<br>public setStartDate(Date)
<br>sets the start date. For usage with html forms.

<br>public getStartDate()
<br>get the start date. For usage with html forms.

<br>public addFunctionParameterJSDate(String)
<br>adds a string Parameter to your js function on click.

<br>public boolean isToggleSelectedDate()
<br>If true, the user can select one or more Dates. Within the calendar, this Date or Dates will be dislayed 
			independent with css class "cToggleOn"

<br>public void setToggleSelectedDate(boolean pVar)
<br>defines, if it schould be possible to select the date(s) or not. handle with care!

<br>public boolean isOverWriteToggleFunc()
<br>returns, if the handling of the been or not been selected calendar entry can be overwritten by the programm
	or used within the appointments

<br>public void setOverWriteToggleFunc(boolean pVar)
<br>Expands the call mechanism for addCalendarEntry. The programmmer is able to use an own methoda for display the date
	as is been selected or not within the appointments.  If this methods have to be used, this method schould set to true.
	It is neccessary for the selection mechanism

<br>public ArrayList getSelectedDates()
<br>returns the current selected Dates. If there is no date been selected, null would be returned. 
The dates are displayed as type String

<br>public void setSelectedDates(ArrayList)
<br>set the selected dates
 
<br>public void setFirstSelectableDate(Date)
<br>set date string for the first selectable Date (type Date)

<br>public getFirstSelectableDate()
<br>get date string for the first selectable Date (type Date)

<br>public void setFirstSelectableDate(int, int, int)
<br>set date string for the first selectable Date (starting from "today"). 

<br>public void setLastSelectableDate(int, int, int)
<br>set date string for the last selectable Date (starting from "today")

<br>public void setActualDate(int, int, int)
<br>set own date for actual display. This date will be displayed, but will be not selectable. If setActualDate will be 		
	called, the border date that marks the current date (today) will be invalide to the content of until now
	private Calendar cCalendarActual;

<br>public setDetailedDateValue(boolean)
<br>sets the mode. If true, the calendarday, calendarmonth and calendaryear will be passed as separated values. 
	If false, the complete date were passed as string.

<br>public getDetailedDateValue()
<br>returns the current mode. If true, the calendarday, calendarmonth and calendaryear will be passed as separated values.
	If false, the date were passed as string.

<br>public boolean isDisabledJumpYearButton()
<br>returns whether the jump to next and prior year button is disabled

<br>public void setDisableJumpYearButton(boolean pVar)
<br>disables the jump to next and prior year button

<br>public void setJSPaging(String)
<p>the js function for paging. The function call has the following parameter: 
	year(escaped)(int), month(escaped)(int), '1'(escaped)


<br>public void setJSaddValue(String)
<br>the call back method for the result

<br>public addMonth(int)
<br>moves the displayed calendar by the given number of months

<br>public void setDisplayedMonth(int) 
<br>sets the number of months to be displayed (1...12)

<br>public int getDisplayedMonth() 
<br>the number of months to be displayed

 */
public class HTMLCalendarV3 {

	private int cAdjustFactor = -1; // The factor has to be set below, but this is the save default
	private Calendar cCalendar = null;
	private Calendar cCalendarStart = null;
	private Calendar cCalendarMonth = null;
	private Calendar cCalendarYear = null;
	private Calendar cCalendarFirstMonth = null;
	private Calendar cCalendarFirstYear = null;
	private Calendar cCalendarLastMonth = null;
	private Calendar cCalendarLastYear = null;
	private Calendar cCalendarFirstSelectable = null;
	private Calendar cCalendarActual = null;
	private Calendar cCalendarLastSelectable = null;
	private Locale cLocale = null;
	private Locale cLocaleCalendar = null;
	private String[] cDaysOfWeek = null;
	private String[] cDaysOfWeekCSS = null;
	private String cFormatterDay = "";
	private String cFunctionNameAdd = null;
	private String cFormatterDayMonthYear = "";
	private FormatPool cFormatterPool = null;
	private int cNumberOfMonth = -1;
	private String cFunctionParameter = "";
	private boolean cHasDetailedDate = false;
	private boolean cToggleSelectedDate = false;
	private ArrayList cSelectedDates = null;
	private HashSet cSelDatesHashSet = null;
	private boolean cOverwriteToggleFunc = false;
	private boolean cDisableJumpYearButton = false;

	/**
	 * 	 @return FormatPool - the current format pool
	 */
	public FormatPool getFormatterPool() {
		initialiseFormatter();
		return cFormatterPool;

	}

	/**
	 *  
	 * @param pFormatter FormatPool -  the format pool
	 */

	public void setFormatterPool(FormatPool pFormatter) {
		this.cFormatterPool = pFormatter;
		initialiseFormatter();
	}

	/**
	 *  
	 * If this methods have to be used, this method schould set to true
	 * @return boolean
	 */
	public boolean isOverWriteToggleFunc() {
		return cOverwriteToggleFunc;
	}

	/**
	 * Disables the jump to next and prior year button
	 * @param disableJumpYearButton
	 * 
	 */
	public void setDisableJumpYearButton(boolean disableJumpYearButton) {
		this.cDisableJumpYearButton = disableJumpYearButton;
	}

	/**
	 *  If this methods have to be used, this method schould set to true
	 * @param pVar boolean
	 */
	public void setOverWriteToggleFunc(boolean pVar) {
		cOverwriteToggleFunc = pVar;
	}

	/*
	 *  
	 * @return ArrayList - the selected objects
	 */
	public ArrayList getSelectedDates() {
		return cSelectedDates;
	}

	/*
	 * The ArrayList must consist of date strings as formatted by the formatter pool
	 * @param ArrayList pSelectedDates
	 */
	public void setSelectedDates(ArrayList pSelectedDates) {
		cSelectedDates = pSelectedDates;
	}

	/*
	 * @return true - if the user can select one or more Dates,false there is 
	 */
	public boolean isToggleSelectedDate() {
		return cToggleSelectedDate;
	}

	public boolean isDisabledJumpYearButton() {
		return cDisableJumpYearButton;
	}

	/**
	 * Sets the possibelity of selection a day wihtin the calender. 
	 * 
	 */
	public void setToggleSelectedDate(boolean pVar) {
		cToggleSelectedDate = pVar;
	}

	/**
	 * Creates an Calendar Renderer with a gregorian calendar, made for the selected locale.
	 * @param pLocale The Output language. The gregorian Calender will be set for this language!
	 */
	public HTMLCalendarV3(Locale pLocale, int pDisplayedMonth) {

		cLocale = pLocale;
		cCalendar = GregorianCalendar.getInstance();
		cNumberOfMonth = pDisplayedMonth;

	}

	/**
	 * Creates an Calendar Renderer with a gregorian calendar, made for the selected locale, will set a function to make it be able to click the calendar days
	 * @param pLocale The Output language. The gregorian Calender will be set for this language!
	 * @param pFunctionNameAdd The name of a javascript function that is called if a date is selected.
	 */
	public HTMLCalendarV3(Locale pLocale, String pFunctionNameAdd, int pDisplayedMonth) {
		this(pLocale, pDisplayedMonth);
		cFunctionNameAdd = pFunctionNameAdd;
	}

	/**
	 * Creates an Calendar Renderer with a gregorian calendar,made for the selected locale.
	 * @param pLocale The Output language. 
	 * @param pCalendarLocale	The gregorian Calender will be set for this language!
	 */
	public HTMLCalendarV3(Locale pLocale, Locale pCalendarLocale, int pDisplayedMonth) {

		cLocale = pLocale;
		cLocaleCalendar = pCalendarLocale;
		cCalendar = GregorianCalendar.getInstance(pCalendarLocale);
		cNumberOfMonth = pDisplayedMonth;

	}

	/**
	 * Creates an Calendar Renderer
	 * @param pLocale The Output language. 
	 * @param pCalendarLocale	The gregorian Calender will be set for this language!
	 * @param pFunctionNameAdd The name of a javascript function that is called if a date is selected.
	 */
	public HTMLCalendarV3(Locale pLocale, Locale pCalendarLocale, String pFunctionNameAdd, int pDisplayedMonth) {
		this(pLocale, pCalendarLocale, pDisplayedMonth);
		cFunctionNameAdd = pFunctionNameAdd;
	}

	/**
	 * Returns this class´ locale
	 * @return pLocale - the current locale
	 */
	public Locale getLocale() {
		return cLocale;
	}

	/**
	 * If true, the calendarday, calendarmonth and calendaryear will be passed as separated values. If false, the date will be passed as string.
	 * @param pDetailedDate  If true, the calendarday, calendarmonth and calendaryear will be passed as separated value
	 */

	public void setDetailedDateValue(boolean pDetailedDate) {
		cHasDetailedDate = pDetailedDate;
	}

	/**
	 * If true, the calendarday, calendarmonth and calendaryear will be passed as 
	 * separated value. If false, the date will be passed as string.
	 * @return pDetailedDate  If true, the calendarday, calendarmonth and calendaryear will be passed as separated value
	 */
	public boolean getDetailedDateValue() {
		return cHasDetailedDate;
	}

	/**
	 * Sets the date with which the rendered calendar should start.
	 * @param pDay the day, should be between 1 and 28, 29, 30 or 31, dependant on the month and year.
	 * @param pMonth January is 0, December is 11 !!! Warning! Note that there will be no 
	 * 				checks for correctness of this value.
	 * @param pYear the year with full number. Means no 03 but 2003 for example. Note that 
	 * 				there will be no checks for correctness of this value.
	 */
	public void setStartDate(int pDay, int pMonth, int pYear) {

		if (cCalendarStart == null) {
			cCalendarStart = new GregorianCalendar();
		}

		cCalendarStart.set(Calendar.DAY_OF_MONTH, 1);
		cCalendarStart.set(Calendar.MONTH, pMonth);
		cCalendarStart.set(Calendar.YEAR, pYear);

		// Days beyond the month end are clamped to the last day, e.g. 31 in February 2023 becomes
		// 28. Month is set before the maximum is read, but the month is not checked.
		if (pDay > cCalendarStart.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			cCalendarStart.set(Calendar.DAY_OF_MONTH, cCalendarStart.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			cCalendarStart.set(Calendar.DAY_OF_MONTH, pDay);
		}

		// The display calendar is a copy; later paging moves it without changing the start date.
		cCalendar = (Calendar) cCalendarStart.clone();

	}

	/**
	 * Sets the date with which the renders calendar should start.
	 * The date is set during shift the calendar month forward or backward
	 * This method must called if you select date within a form by calender
	 * @param pDate Date - the start date 
	 */
	public void setStartDate(Date pDate) {

		if (cCalendarStart == null) {
			cCalendarStart = new GregorianCalendar();
		}

		cCalendarStart.setTime(pDate);
		cCalendar = (Calendar) cCalendarStart.clone();
	}

	/**
	 * Returns the start date
	 * @return Date - the start date 
	 */
	public Date getStartDate() {
		// Throws if no start date was set and getHTML has not run yet.
		return cCalendarStart.getTime();
	}

	/**
	 * Sets the first selectable date.
	 * @param pDay the day, should be between 1 and 28, 29, 30 or 31, dependant on the month and year.
	 * @param pMonth January is 0, December is 11
	 * @param pYear the year with full number
	 */
	public void setFirstSelectableDate(int pDay, int pMonth, int pYear) {

		if (cCalendarFirstSelectable == null) {
			cCalendarFirstSelectable = new GregorianCalendar();
		}

		cCalendarFirstSelectable.set(Calendar.DAY_OF_MONTH, 1);
		cCalendarFirstSelectable.set(Calendar.YEAR, pYear);
		cCalendarFirstSelectable.set(Calendar.MONTH, pMonth);

		if (pDay > cCalendarFirstSelectable.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			cCalendarFirstSelectable.set(Calendar.DAY_OF_MONTH, cCalendarFirstSelectable.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			cCalendarFirstSelectable.set(Calendar.DAY_OF_MONTH, pDay);
		}
		// Stored one day early, as in the Date overload.
		cCalendarFirstSelectable.add(Calendar.DAY_OF_MONTH, -1);
	}

	/**
	 * The actual current date (today), is not selectabel, but will be displayed.
	 * 
	 * Note: If this method will be called, the border date that marks the current date
	 * 		 (today) will be invalide to the content of until now private Calendar cCalendarActual
	 * 
	 * @param pDay -  the day, should be between 1 and 28, 29, 30 or 31, dependant on the month and year.
	 * @param pMonth - January is 0, December is 11 !!! Warning! Note that there will be no checks for correctness of this value.
	 * @param pYear - the year with full number. Means no 03 but 2003 for example. Note that there will be no checks for correctness of this value.
	 */
	public void setActualDate(int pDay, int pMonth, int pYear) {
		if (cCalendarActual == null) {
			cCalendarActual = new GregorianCalendar();
		}

		cCalendarActual.set(Calendar.DAY_OF_MONTH, 1);
		cCalendarActual.set(Calendar.YEAR, pYear);
		cCalendarActual.set(Calendar.MONTH, pMonth);

		if (pDay > cCalendarActual.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			cCalendarActual.set(Calendar.DAY_OF_MONTH, cCalendarActual.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			cCalendarActual.set(Calendar.DAY_OF_MONTH, pDay);
		}

	}

	/**
	 * Sets the first selectable date. It is stored one day earlier, because later dates are checked with before().
	 * @param pFirstSelectable Date - the first selectable date
	 */
	public void setFirstSelectableDate(Date pFirstSelectable) {
		if (cCalendarFirstSelectable == null) {
			cCalendarFirstSelectable = new GregorianCalendar();
		}

		cCalendarFirstSelectable.setTime(pFirstSelectable);
		// Stored one day early because selectability is tested with
		// cCalendarFirstSelectable.before(day); the getter adds the day back.
		cCalendarFirstSelectable.add(Calendar.DAY_OF_MONTH, -1);

	}

	/**
	 * Returns the last selectable date.
	 * @return Date - the last selectable date
	 */
	public Date getLastSelectableDate() {
		return cCalendarLastSelectable.getTime();
	}

	/**
	 * Sets the date with which all dates after should be deselected.
	 * @param pLastSelectable Date - the last selectable date
	 */
	public void setLastSelectableDate(Date pLastSelectable) {
		if (cCalendarLastSelectable == null) {
			cCalendarLastSelectable = new GregorianCalendar();
		}
		cCalendarLastSelectable.setTime(pLastSelectable);
	}

	/**
	 * Set the date with that the rendered calendar should end.
	 * @param pDay the day, should be between 1 and 28, 29, 30 or 31, dependant on the month and year.
	 * @param pMonth January is 0, December is 11 !!! Warning! Note that there will be no checks for correctness of this value.
	 * @param pYear the year with full number. Means no 03 but 2003 for example. Note that there will be no checks for correctness of this value.
	 */
	public void setLastSelectableDate(int pDay, int pMonth, int pYear) {
		if (cCalendarLastSelectable == null) {
			cCalendarLastSelectable = new GregorianCalendar();
		}

		cCalendarLastSelectable.set(Calendar.DAY_OF_MONTH, 1);
		cCalendarLastSelectable.set(Calendar.YEAR, pYear);
		cCalendarLastSelectable.set(Calendar.MONTH, pMonth);

		if (pDay > cCalendarLastSelectable.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			cCalendarLastSelectable.set(Calendar.DAY_OF_MONTH, cCalendarLastSelectable.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			cCalendarLastSelectable.set(Calendar.DAY_OF_MONTH, pDay);
		}
	}

	/**
	 * @return this class´ first selectable date
	 */
	public Date getFirstSelectableDate() {
		// Works on a clone so the one day shift stays in the stored value; throws if no first
		// selectable date was set and getHTML has not run.
		GregorianCalendar myCalendar = (GregorianCalendar) cCalendarFirstSelectable.clone();
		myCalendar.add(Calendar.DAY_OF_MONTH, 1);
		return myCalendar.getTime();
	}

	/**
	 * Sets  the function name that will be called whenever a user presses a cell.
	 * @param pValue - the function name in java script
	 */
	public void setJSaddValue(String pValue) {
		cFunctionNameAdd = pValue;
	}

	/**
	 * Sets  the function name that will be called whenever a user presses a paging button.
	 * @param pValue - the function name in java script
	 */
	public void setJSPaging(String pValue) {
		cFunctionNamePaging = pValue;
	}

	/**
	 * Defines how a single day should be displayed. For Codes please read the API of java.text.SimpleDateFormat.
	 * Default is "EE".
	 * @param pFormatter String *  
	 */
	public void setFormatterDay(String pFormatter) {
		cFormatterDay = pFormatter;
	}

	/**
	 * Defines how the upper string on the monthly table should be viewed. 
	 * Default is "MMMM yyyy"..For further information read API of java.text.SimpleDateFormat.
	 * @param pFormatter String *  
	 */
	public void setFormatterMonthYear(String pFormatter) {
		cFormatterDayMonthYear = pFormatter;
	}

	/**
	 * This method adds a value to the output call of the java-script function.
	 * @param pFunctionParameter
	 */
	public void addFunctionParameterJSDate(String pFunctionParameter) {
		if (pFunctionParameter.equalsIgnoreCase("")) {
			cFunctionParameter = "";
		} else {
			// Wraps the value in quotes with a leading comma so it becomes an extra argument after
			// the date in the call; an empty string clears it.
			cFunctionParameter = ",'" + pFunctionParameter + "'";
		}

	}

	/**
	 * Initialises the cDaysOfWeek-Array Strings that represent the day of week
	 */
	private void initialiseDaysOfWeek() {

		Calendar mDisplayDayOfWeek = (cLocaleCalendar == null) ? new GregorianCalendar() : GregorianCalendar.getInstance(cLocaleCalendar);
		//Set calendar to starting date

		int mOldCalendarDay = cCalendar.get(Calendar.DAY_OF_MONTH);

		DateFormat mdfDay = new SimpleDateFormat(cFormatterDay, cLocale);

		cDaysOfWeek = new String[7];

		//		Define css styles for days. Output order begins in any case with the 
		// day in the calendar
		// that coincides with the first displayed date
		if (mDisplayDayOfWeek.getFirstDayOfWeek() == Calendar.MONDAY) {
			cDaysOfWeekCSS =
				new String[] {
					"ca_calendar_day_mo", "ca_calendar_day_tu", "ca_calendar_day_we",
					"ca_calendar_day_th", "ca_calendar_day_fr", "ca_calendar_day_sa", "ca_calendar_day_su" };
		} else {
			cDaysOfWeekCSS =
				new String[] {
					"ca_calendar_day_su", "ca_calendar_day_mo", "ca_calendar_day_tu",
					"ca_calendar_day_we", "ca_calendar_day_th", "ca_calendar_day_fr", "ca_calendar_day_sa" };
		}

		// Fills the seven header names starting at the locale's first weekday. Example: first day
		// MONDAY (2) sets DAY_OF_WEEK to 2..7 and then 8 % 7 = 1, Sunday, in the last slot.
		for (int i = mDisplayDayOfWeek.getFirstDayOfWeek(), j = 0; i <= 6
			+ mDisplayDayOfWeek.getFirstDayOfWeek(); i++, j++) {
			//system calendar is evaluated
			mDisplayDayOfWeek.set(Calendar.DAY_OF_WEEK, i % 7);
			//name of day is formatted
			cDaysOfWeek[j] = mdfDay.format(mDisplayDayOfWeek.getTime());
			//array filled with corresponding day-name
		}

		//Initialise adjust factor for inital element of first row and horizontal calibration of other rows

		//Move to the first day in the calendar (uses internal values)
		cCalendar.set(Calendar.DAY_OF_MONTH, 1);

		// Finds the header column whose day name matches the first of the month; this index is the
		// number of blank cells before day 1. It depends on cFormatterDay giving a distinct text
		// for each weekday, otherwise the last matching column wins.
		for (int weekIndex = 0; weekIndex < 7; weekIndex++) {
			if (mdfDay.format(cCalendar.getTime()).equals(cDaysOfWeek[weekIndex])) {
				cAdjustFactor = weekIndex;
			}}

		//Restore corresponding calendar day on which initialisation started
		cCalendar.set(Calendar.DAY_OF_MONTH, mOldCalendarDay);
	}

	/**
	 * Initialises the cFormatterPool-Object and cFormatterDay/DayMonthYear-Strings
	 */
	private void initialiseFormatter() {
		try {
			// Uses the calendar locale when one was given, else the output locale. A failure only
			// prints the exception, so cFormatterPool may stay null and formatDate in getHTML
			// would throw.
			cFormatterPool = (cLocaleCalendar == null) ? FormatPool.getFormatterPool(cLocale) : FormatPool.getFormatterPool(cLocaleCalendar);
		}
		catch (Exception Ex) {
			System.out.println(Ex);
		}
		// An empty pattern falls back to the default; the default is applied here, not in the
		// field initialiser.
		if (cFormatterDay.equalsIgnoreCase("")) {
			cFormatterDay = "EE";
		}

		if (cFormatterDayMonthYear.equalsIgnoreCase("")) {
			cFormatterDayMonthYear = "MMMM yyyy";
		}

	}

	/**
	 * Initialises all reference Dates
	 */
	private void initialiseDates() {

		// should generate a standard calendar with the date of today.
		if (cCalendarStart == null) {
			cCalendarStart = new GregorianCalendar();
			cCalendar = new GregorianCalendar();
		}

		if (cCalendarFirstSelectable == null) {
			cCalendarFirstSelectable = new GregorianCalendar();
		}

		if (cCalendarActual == null) {
			cCalendarActual = new GregorianCalendar();
		}

		//Set all Calendars to starting date

		cCalendarStart.set(Calendar.MINUTE, 0);
		cCalendarStart.set(Calendar.MILLISECOND, 0);
		// HOUR and HOUR_OF_DAY are both set to zero so the time is midnight whatever AM/PM state
		// was set; later before() and equals checks depend on this.
		cCalendarStart.set(Calendar.HOUR, 0);
		cCalendarStart.set(Calendar.HOUR_OF_DAY, 0);
		cCalendarStart.set(Calendar.SECOND, 0);

		cCalendar.set(Calendar.MINUTE, 0);
		cCalendar.set(Calendar.MILLISECOND, 0);
		cCalendar.set(Calendar.HOUR, 0);
		cCalendar.set(Calendar.HOUR_OF_DAY, 0);
		cCalendar.set(Calendar.SECOND, 0);
		// Only the display calendar is moved to day 1, so month rendering starts at the first
		// cell.
		cCalendar.set(Calendar.DAY_OF_MONTH, 1);

		cCalendarFirstSelectable.set(Calendar.MINUTE, 0);
		cCalendarFirstSelectable.set(Calendar.MILLISECOND, 0);
		cCalendarFirstSelectable.set(Calendar.HOUR, 0);
		cCalendarFirstSelectable.set(Calendar.HOUR_OF_DAY, 0);
		cCalendarFirstSelectable.set(Calendar.SECOND, 0);

		cCalendarActual.set(Calendar.MINUTE, 0);
		cCalendarActual.set(Calendar.MILLISECOND, 0);
		cCalendarActual.set(Calendar.HOUR, 0);
		cCalendarActual.set(Calendar.HOUR_OF_DAY, 0);
		cCalendarActual.set(Calendar.SECOND, 0);

	}

	/**
	 * Counter for the used Id for cell with page 
	 */
	private int cCellIdCounter = 0;
	private String cFunctionNamePaging;

	/**
	 * @return String, the generated HTML representation of your calendar. Note that it's a table.
	 */
	public String getHTML() {

		//Generate fresh set of Dates and Formatter
		initialiseDates();
		initialiseFormatter();
		initialiseDaysOfWeek();

		//Generate Month and Year String Formatter
		DateFormat mdfDayMonthYear = new SimpleDateFormat(cFormatterDayMonthYear, cLocale);

		StringBuffer mHtmlOutput = new StringBuffer();
		StringBuffer mJsToggledDates = new StringBuffer();
		StringBuffer mJsMappingDateCellid = new StringBuffer();

		cSelDatesHashSet = new HashSet();

		// Copies the list into a set for lookup per day; a null list means nothing is selected.
		for (int g = 0; cSelectedDates != null && g < cSelectedDates.size(); g++) {
			//			Hashset of selected dates
			cSelDatesHashSet.add(cSelectedDates.get(g));
		}

		// Some JavaScript functions (only necessary if isToggleSelectedDate() = true
		if (cToggleSelectedDate) {
			mHtmlOutput.append("<script type=\"text/javascript\">\n");
			mHtmlOutput.append("<!--\n");
			// At first the global Arrays for cell Ids are defined
			mHtmlOutput.append("var ca_o_v = new Array();\n");
			mHtmlOutput.append("var ca_m_d_c = new Array();\n");

			// The default toggle script swaps the cell class to cToggleOn and restores the class
			// saved in ca_o_v.
			if (!cOverwriteToggleFunc) {
				mHtmlOutput.append("function cal_toggleCell(cellId){\n");
				// getting the array value in the table to behandle the clcik event
				mHtmlOutput.append("cell = document.getElementById(cellId);\n");
				// if the cell is not opened
				mHtmlOutput.append("if(cell.className != 'cToggleOn' ) {\n");
				// caching of the current cell state, if we have to go back to the original condition
				// Note that the original is overwriten for the case that the output is in other cell ordering as the function is called
				mHtmlOutput.append("ca_o_v[cellId] = cell.className \n");
				// opening
				mHtmlOutput.append("cell.className ='cToggleOn';\n");
				mHtmlOutput.append("} else {\n");
				// closing. The standard css class for this cell will be resotred by restore from ca_o_v Array
				mHtmlOutput.append("cell.className = ca_o_v[cellId];\n");
				mHtmlOutput.append("}\n");
				mHtmlOutput.append("}\n");
			}

			// JS Document-close
			mHtmlOutput.append("-->\n");
			mHtmlOutput.append("</script>");
		}

		// Now the Calendar will be generated
		//Month will be need several times outside this loop, always the actual day, month, year.Generate a Calendar for the current day, month, year, but restore the day
		//Calendar will be set outer calendar
		cCalendar = (Calendar) cCalendarStart.clone();
		//used for the Paging, first visible Year on the paging, means first month in the calendar
		cCalendarFirstYear = new GregorianCalendar();

		//used for the Paging, first visible Month on the paging, means first month in the calendar
		cCalendarFirstMonth = new GregorianCalendar();

		//used for the Paging, last Year on the paging, means last visible year, e.g. if calendar past now
		cCalendarYear = new GregorianCalendar();

		//used for the Paging, last Month on the paging, e.g. if calendar past now
		cCalendarMonth = new GregorianCalendar();

		//used for the Paging, first visible Month on the paging, means first month in the calendar
		cCalendarFirstYear = (Calendar) cCalendarFirstSelectable.clone();
		cCalendarFirstMonth = (Calendar) cCalendarFirstSelectable.clone();

		// No last selectable date leaves these null, which the forward links treat as no upper
		// bound.
		cCalendarLastMonth = (cCalendarLastSelectable != null) ? (Calendar) cCalendarLastSelectable.clone() : null;
		cCalendarLastYear = (cCalendarLastSelectable != null) ? (Calendar) cCalendarLastSelectable.clone() : null;

		//used for the Paging, last Year on the paging, means last visible year, e.g. if calendar past now
		cCalendarYear = (Calendar) cCalendar.clone();

		//used for the Paging, last Month on the paging, e.g. if calendar past now
		cCalendarMonth = (Calendar) cCalendar.clone();

		cCalendarFirstYear.set(Calendar.DAY_OF_MONTH, 1);
		cCalendarFirstMonth.set(Calendar.DAY_OF_MONTH, 1);

		cCalendarYear.set(Calendar.DAY_OF_MONTH, 1);
		cCalendarMonth.set(Calendar.DAY_OF_MONTH, 1);

		int mPrintDate = 0;

		mHtmlOutput.append("<div id=\"cBox\">\n");

		// Paging, works only with java script!!!
		if (cFunctionNamePaging != null) {
			mHtmlOutput.append("<div id=\"pagingBox\"><table align=\"center\" >\n");
			mHtmlOutput.append("<tr class=\"cPaging\">\n");

			// "One year back" button
			mHtmlOutput.append("<td>\n");
			// Compares the first selectable month plus 12 against the start month plus the shown
			// months; the year back link appears only if going back a year stays at or after the
			// first selectable month.
			cCalendarFirstYear.add(Calendar.MONTH, 12);
			// Moved by the shown month count so that, after the further 12 - n added below,
			// cCalendarYear ends up one year past the start month.
			cCalendarYear.add(Calendar.MONTH, cNumberOfMonth);

			if (!cDisableJumpYearButton) {
				if (cCalendarFirstYear.before(cCalendarYear)) {
					mHtmlOutput.append(
						"<a href=\"javascript:"
							+ cFunctionNamePaging
							+ "('"
							+ (((Calendar) cCalendar).get(Calendar.YEAR) - 1)
							+ "','"
							+ ((Calendar) cCalendar).get(Calendar.MONTH)
							+ "','1');\" class=\"cPaging\">"
							+ StringTool.escapeHTML("[ << ]")
							+ "</a>\n");
				} else {
					mHtmlOutput.append(StringTool.escapeHTML("[ << ]") + "\n");
				}
			} else {
				mHtmlOutput.append("&nbsp;");
			}

			mHtmlOutput.append("</td>\n");

			// "One month before" script button
			mHtmlOutput.append("<td>");
			// Each addMonth also resets time fields and recomputes formatters and weekday layout;
			// this step puts cCalendar one page before the start for the previous link.
			addMonth(-cNumberOfMonth);
			// The month back link is offered only below 12 months shown; at 12, paging is left to
			// the year links.
			if (cCalendarFirstMonth.before(cCalendarMonth) && cNumberOfMonth < 12) {

				mHtmlOutput.append(
					"<a href=\"javascript:"
						+ cFunctionNamePaging
						+ "('"
						+ ((Calendar) cCalendar).get(Calendar.YEAR)
						+ "','"
						+ ((Calendar) cCalendar).get(Calendar.MONTH)
						+ "','1');\" class=\"cPaging\">"
						+ StringTool.escapeHTML("[ < ]")
						+ "</a>\n");
			} else {
				mHtmlOutput.append(StringTool.escapeHTML("[ < ]") + "\n");
			}

			mHtmlOutput.append("</td>\n");

			// "One month after" script button
			mHtmlOutput.append("<td>\n");
			// Jumps from one page back to one page ahead, skipping the current page.
			addMonth(2 * cNumberOfMonth);

			// With no last selectable date, the forward link is always active.
			if ((cCalendarLastMonth != null && cCalendar.before(cCalendarLastMonth)) || cCalendarLastMonth == null) {

				mHtmlOutput.append(
					"<a href=\"javascript:"
						+ cFunctionNamePaging
						+ "('"
						+ ((Calendar) cCalendar).get(Calendar.YEAR)
						+ "','"
						+ ((Calendar) cCalendar).get(Calendar.MONTH)
						+ "','1');\" class=\"cPaging\">"
						+ StringTool.escapeHTML("[ > ]")
						+ "</a>\n");
			} else {
				mHtmlOutput.append(StringTool.escapeHTML("[ > ]") + "\n");
			}

			mHtmlOutput.append("</td>\n");

			// "One year front" paging button

			mHtmlOutput.append("<td>\n");

			// Returns cCalendar to the start month before the months are rendered; the net shift
			// of the paging steps must stay zero.
			addMonth(-cNumberOfMonth);
			cCalendarYear.add(Calendar.MONTH, 12 - cNumberOfMonth);

			if (!cDisableJumpYearButton) {

				if ((cCalendarLastYear != null && cCalendarYear.before(cCalendarLastYear)) || cCalendarLastYear == null) {
					mHtmlOutput.append(
						"<a href=\"javascript:"
							+ cFunctionNamePaging
							+ "('"
							+ (((Calendar) cCalendar).get(Calendar.YEAR) + 1)
							+ "','"
							+ ((Calendar) cCalendar).get(Calendar.MONTH)
							+ "','1');\" class=\"cPaging\">"
							+ StringTool.escapeHTML("[ >> ]")
							+ "</a>\n");

				} else {
					mHtmlOutput.append(StringTool.escapeHTML("[ >> ]") + "\n");
				}
			} else {
				mHtmlOutput.append("&nbsp;");
			}
			mHtmlOutput.append("</td>\n");
			mHtmlOutput.append("</tr>\n");
			mHtmlOutput.append("</table></div>\n");
		}

		//Implementation of the ground Table
		mHtmlOutput.append("<table class=\"ca_groundtable\" border=\"0\" align=\"center\">");
		mHtmlOutput.append("<tr class=\"ca_groundtable_tr\">\n");
		mHtmlOutput.append("<td class=\"ca_groundtable_td\">\n");

		// Implementation of the included calendar table
		mHtmlOutput.append("<table class=\"caGrid\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");

		//		like following one row of the table containing 3 months displayed
		for (int k = 0; k < (cNumberOfMonth + 2) / 3; k++) {
			mHtmlOutput.append("<tr class=\"ca_month\">\n");
			int i = 0;
			//i=count value - first empty table's created here
			for (i = 0; i < 3 && k * 3 + i < cNumberOfMonth; i++) {
				// True only on the last row when the month count is not a multiple of 3; this row
				// widens its cells with colspan instead of adding spacer cells.
				if (cNumberOfMonth % 3 != 0 && (cNumberOfMonth - k * 3) <= 3) {

					if ((cNumberOfMonth % 3) == 1) {
						mHtmlOutput.append(
							" <td colspan=\"5\" class=\"ca_month\">" + mdfDayMonthYear.format(cCalendar.getTime()) + "</td>\n");
					} else if ((cNumberOfMonth % 3) == 2) {
						mHtmlOutput.append(
							" <td colspan=\"2\" class=\"ca_month\">"
								+ mdfDayMonthYear.format(cCalendar.getTime())
								+ "</td>\n");

						if (i == 0) {
							mHtmlOutput.append("<td class=\"bgLight\">&nbsp;</td>");
						}
					}

				} else {
					mHtmlOutput.append(" <td class=\"ca_month\">" + mdfDayMonthYear.format(cCalendar.getTime()) + "</td>\n");

					if (i < 2) {
						mHtmlOutput.append("<td class=\"bgLight\">&nbsp;</td>");
					}
				}

				//Put the calendar 1 month ahead to include this month
				addMonth(+1);

			}

			//Move calendar back
			addMonth(-i);
			mHtmlOutput.append("</tr>\n");

			mHtmlOutput.append("<tr class=\"ca_groundtable_tr\">\n");

			for (i = 0; i < 3 && k * 3 + i < cNumberOfMonth; i++) {

				//Mini-table starts here, detect numbers of needed cells
				//(covers one 3*3 array

				if (cNumberOfMonth % 3 != 0 && (cNumberOfMonth - k * 3) <= 3) {
					if ((cNumberOfMonth % 3) == 1) {
						mHtmlOutput.append(" <td colspan=\"5\" class=\"ca_groundtable_td\" valign=\"top\"> \n");
					} else if ((cNumberOfMonth % 3) == 2) {
						mHtmlOutput.append(" <td colspan=\"2\" class=\"ca_groundtable_td\" valign=\"top\"> \n");

					}
				} else {
					mHtmlOutput.append(" <td class=\"ca_groundtable_td\" valign=\"top\"> \n");
				}

				mHtmlOutput.append("  <table cellspacing=\"1\" cellpadding=\"1\" class=\"ca_tablemonth\">\n");

				//creation day display header
				mHtmlOutput.append("  \t<tr class=\"ca_tablemonth_tr\">\n");
				for (int j = 0; j < 7; j++)
					{
					mHtmlOutput.append("<th class=\"" + cDaysOfWeekCSS[j] + "\">" + cDaysOfWeek[j] + "</th>\n");
				}
				//				Inital element for the first displayed day
				mHtmlOutput.append("</tr>\n");
				mHtmlOutput.append("<tr class=\"ca_tablemonth_tr\">\n");

				// Loops until the last day is placed and the row is full: j runs past the last day
				// only to pad the week with blank cells, so the grid always ends on a multiple of
				// 7. Example: 31 days with an adjust factor of 2 gives j up to 35, five full rows.
				for (int j = 1;
					j <= cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + cAdjustFactor || (j - 1) % 7 != 0;
					j++) {

					// Cells before the first weekday of the month and after its last day get
					// mPrintDate 0 and render as blank cells. Example: adjust factor 2 makes j=3
					// print day 1.
					if (j - cAdjustFactor > 0 && j <= cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + cAdjustFactor) {
						mPrintDate = j - cAdjustFactor;
					} else {
						mPrintDate = 0;
					}

					if (mPrintDate != 0) {
						// Today's cell is clickable only if a click function exists and the day
						// lies strictly after the stored first selectable date and, if set,
						// strictly before the last selectable date. equals compares the full
						// Calendar state, so both need their times cleared, which initialiseDates
						// does for cCalendarActual.
						if (cCalendarActual.equals(cCalendar) && cFunctionNameAdd != null
							&& ((cCalendarLastSelectable == null && (cCalendarFirstSelectable.before(cCalendar)))
								|| (cCalendarLastSelectable != null
									&& (cCalendarFirstSelectable.before(cCalendar) && cCalendar.before(cCalendarLastSelectable))))) {

							mHtmlOutput.append(
								"<td class=\"cNow\"" + ((cToggleSelectedDate) ? "id=\"" + getCellId() + "\"" : "") + ">");
							mHtmlOutput.append(
								"<a href=\"javascript:"
									+ ((cToggleSelectedDate && !cOverwriteToggleFunc) ? ("cal_toggleCell('" + getCellId() + "');") : "")
									+ getJSCall(cCalendar)
									+ ";\" class=\"cNow\">"
									+ mPrintDate
									+ "</a>");
							// The counter goes up only for clickable cells, so every id built with
							// getCellId within one cell is the same, and ids are unique across the
							// output.
							cCellIdCounter++;

						} else if (
							cFunctionNameAdd != null
								&& ((cCalendarLastSelectable == null && (cCalendarFirstSelectable.before(cCalendar)))
									|| (cCalendarLastSelectable != null
										&& (cCalendarFirstSelectable.before(cCalendar) && cCalendar.before(cCalendarLastSelectable))))) {

							//Calendar get CSS-Class and print it

							mHtmlOutput.append("<td class=\"");

							//if the current Calendar Entry is in the ArrayList of toggled values, then af on (addFunctionParameterJSDate is used). The default styleclass were deaktivated
							if (cSelDatesHashSet.contains(cFormatterPool.formatDate(cCalendar.getTime())) && cToggleSelectedDate) {
								// Saves the normal weekday class so the toggle script can restore
								// it when a preselected cell is switched off.
								mJsToggledDates.append(
									"ca_o_v['"
										+ getCellId()
										+ "']"
										+ " = "
										+ "'"
										+ cDaysOfWeekCSS[(j - 1) % 7]
										+ "';\n");

								mJsMappingDateCellid.append(
									"ca_m_d_c['"
										+ cFormatterPool.formatDate(cCalendar.getTime())
										+ "']"
										+ " = "
										+ "'"
										+ getCellId()
										+ "';\n");

								mHtmlOutput.append("cToggleOn");

							} else {
								mHtmlOutput.append(cDaysOfWeekCSS[(j - 1) % 7]);
							}

							mHtmlOutput.append("\" " + ((cToggleSelectedDate) ? "id=\"" + getCellId() + "\"" : "") + ">");

							//		if the action calendar is on than add link, else simple td with
							//		the corresponding number
							mHtmlOutput.append(
								"<a href=\"javascript:"
									+ ((cToggleSelectedDate && !cOverwriteToggleFunc) ? ("cal_toggleCell('" + getCellId() + "');") : "")
									+ getJSCall(cCalendar)
									+ ";\" class=\"ca_days\">"
									+ mPrintDate
									+ "</a>");

							cCellIdCounter++;

						} else if (cCalendarActual.equals(cCalendar)) {
							mHtmlOutput.append("<td class=\"cNow\"><span class=\"cNow\">" + mPrintDate + "</span>");
						} else {
							mHtmlOutput.append(
								"<td class=\""
									+ cDaysOfWeekCSS[(j - 1) % 7]
									+ "\"><span class=\"ca_nonselectable_days\">"
									+ mPrintDate
									+ "</span>");
						}

						// Stops advancing on the last day of the month, so the calendar stays in
						// this month until the advance below moves it past the last cell.
						if (cCalendar.get(Calendar.DAY_OF_MONTH) < cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
							cCalendar.add(Calendar.DAY_OF_MONTH, 1);
						}
					} else {
						mHtmlOutput.append("<td class=\"" + cDaysOfWeekCSS[(j - 1) % 7] + "\">&nbsp;");
					}

					mHtmlOutput.append("</td>\n");

					//this row ends here
					if (j + 1 <= cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + cAdjustFactor && j % 7 == 0) {
						mHtmlOutput.append("</tr>\n<tr class=\"ca_tablemonth_tr\">\n");
					}
				}
				mHtmlOutput.append("  </tr>\n   </table>\n");

				// calendar closed

				mHtmlOutput.append("</td>");

				//Close 3* single calendar output table
				if (cNumberOfMonth % 3 != 0 && (cNumberOfMonth - k * 3) <= 3 || i >= 2) {
					if ((cNumberOfMonth % 3) == 1) {
						mHtmlOutput.append("");

					} else if ((cNumberOfMonth % 3) == 2 && i == 0) {
						mHtmlOutput.append("<td>&nbsp;</td>");
					}

				} else {
					mHtmlOutput.append("<td>&nbsp;</td>");

				}

				// Steps from the last day of the month onto day 1 of the next month, ready for the
				// next mini table.
				cCalendar.add(Calendar.DAY_OF_MONTH, 1);
				// Recomputes cAdjustFactor for the month just entered; without it the next mini
				// table would start on the previous month's weekday column.
				initialiseDaysOfWeek();
			}

			initialiseDaysOfWeek();
			mHtmlOutput.append("</tr>\n");
		}

		mHtmlOutput.append("</table>\n");

		mHtmlOutput.append("<!-- new Table entry -->");
		mHtmlOutput.append("</td>\n");
		mHtmlOutput.append("</tr>\n");
		mHtmlOutput.append("</table>\n");

		mHtmlOutput.append("</div>\n");
		//cBox ends

		// Output the jva script scection for the trggled date
		mHtmlOutput.append("<script type=\"text/javascript\">\n");
		mHtmlOutput.append("<!--\n");
		// The mapping of dates to cell ids below is written even without toggling, but it is only
		// filled when toggling is on.
		if (cToggleSelectedDate) {
			mHtmlOutput.append(mJsToggledDates);

		}

		// The mapping of the selected dates to their cell ids
		mHtmlOutput.append(mJsMappingDateCellid);
		mHtmlOutput.append("-->\n");
		mHtmlOutput.append("</script>");

		return mHtmlOutput.toString();

	}

	private void initialiseAll() {
		initialiseDates();
		initialiseFormatter();
		initialiseDaysOfWeek();
	}

	/**
	 * Moves the displayed calendar by the given number of months
	 * @param pMonth the month to be added
	 */

	public void addMonth(int pMonth) {
		cCalendar.add(Calendar.MONTH, pMonth);
		// Resets the time fields and recomputes the weekday header and first day offset for the
		// new month, so it must run after every month move.
		initialiseAll();
	}

	/**
	 * Sets the number of months to be displayed (1...12)
	 * @param pDisplayMonth number of months displayed
	 */
	public void setDisplayedMonth(int pDisplayMonth) {
		cNumberOfMonth = pDisplayMonth;
	}

	/**
	 * Returns the number of Months to be displayed.
	 * @return int number of months displayed
	 */
	public int getDisplayedMonth() {
		return cNumberOfMonth;
	}

	/**
	 * Generates the JavaScript Call for a hiperlink click.
	 * Example: addDate('1.5.2000');
	 * This method is called by the getHTML Method.
	 *
	 */
	private String getJSCall(Calendar pCal) {

		StringBuffer mSb = new StringBuffer();
		mSb.append(cFunctionNameAdd);
		mSb.append("('");

		if (cHasDetailedDate) {

			mSb.append(pCal.get(Calendar.DAY_OF_MONTH));
			mSb.append("','");
			mSb.append(pCal.get(Calendar.MONTH));
			mSb.append("','");
			mSb.append(pCal.get(Calendar.YEAR));
		} else {
			// Formats cCalendar rather than pCal; the only caller passes cCalendar, so both are
			// the same.
			mSb.append(cFormatterPool.formatDate(cCalendar.getTime()));
		}
		mSb.append("'");
		mSb.append(cFunctionParameter);
		// When the page supplies its own toggle handling, the cell id is passed as an extra
		// argument instead of calling cal_toggleCell.
		if (cToggleSelectedDate && cOverwriteToggleFunc) {
			// Overwritten the calendar date selection works with this pointer
			mSb.append(",'" + getCellId() + "'");
		}
		mSb.append(")");
		return mSb.toString();
	}

	/**
	 * Generates the next used JavaScriptcell ID;
	 *
	 * @return String The id was used for the cell ain JS
	 */
	private String getCellId() {
		// Id of the current clickable cell; it changes only when cCellIdCounter is increased after
		// the cell is written.
		return "cal_c_" + cCellIdCounter;
	}
}
