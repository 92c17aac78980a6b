package com.jalnenor.ecim.foundation.web.tools;

import com.jalnenor.ecim.foundation.basic.FormatPool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The class can generate the HTML code for a calendar.
 * <P>
 * It is possible to have some parameters for example the
 * locale or the return JS function name with date String
 * </P>
 */
public class HTMLCalendar
{

	// ---------- [BEGIN] classvariables ------------------------------------------------------------------------------------
	private int cActualYear = -1;//stores the actual year
	/**
	 * Months are zero based as in java.util.Calendar, so 0 is January and 11 is December.
	 */
	private int cActualMonth = -1;//stores the actual month
	private int cActualDay = -1;//stores the actual day of the month
	private int cStartYear = -1;//stores the year which will be display as start point
	private int cStartMonth = -1;//stores the month which will be display as start point
	private int cStartDay = -1;//stores the day of the month which will be display as start point
	/**
	 * Column index, from 0 to 6, of day 1 of the shown month within the locale's week order.
	 */
	private int cAdjustFactor = -1;//stores the day of week from day 1 of the month
	private int cFirstSelectableYear = -1;//stores the year of the first selectable date
	private int cFirstSelectableMonth = -1;//stores the month of the first selectable date
	private int cFirstSelectableDay = -1;//stores the day of month of the first selectable date
		
	//The instance of Calendar class, which is used to calculate the displayed dates
	private Calendar cCalendar; 
	private Locale cLocale; // stores the Locale, which is used to display the date
	/**
	 * When null, the weekday header uses the default calendar instead of a country-specific first
	 * day of week.
	 */
	private Locale cLocaleCalendar = null;// stores the Locale, which is special used for the calculating of the Calendar
	
	private String[] cDaysOfWeek;// stores the array with the day of week descriptions
	private String[] cDaysOfWeekCSS;// stores the array with the CSS classes of the days of week
	
	private String cFormatterDay = "";// stores the formatter for the weekdays
	private String cFunctionNameAdd = null;// stores the Name of the JS function, which should be called, when a user select a day
	private String cFormatterDayMonthYear = "";// stores the formatter to format the MonthYear out of a date
	private FormatPool cFormatterPool;// formatter pool
	
	/**
	 * This is an approximation using 31 days per month and 365 per year counted from 2000, used
	 * only to compare against cFirstSelectableDays.
	 */
	long cStartDays = -1;// stores the approximated number of days of the start month (months + years)
	long cStartMonths = -1;// stores the number of months which will be displayed (months + years)
	long cFirstSelectableMonths = -1;// stores the first selectable months to calculate the selectable days
	long cFirstSelectableDays = -1;// stores the first selectable days to check the select link for every day
	
	private int cNumberOfMonth = -1;// stores the information of how many month should be displayed
	private String cFunctionParameter = "";// This parameter is JS Function parameter, it will be added to the JS function call for selecting a day
	private String cFunctionNamePaging;// stores the Name of the JS function, which is called for paging
	
	// ---------- [END] classvariables --------------------------------------------------------------------------------------

	// ---------- [BEGIN] constructors --------------------------------------------------------------------------------------
	/**
	 * The constructor of this class
	 * @param pLocale to display the calendar see <BR>
	 * 			Locale.ENGLISH<BR>
	 * 			Locale.GERMAN<BR>
	 * 
	 * @param pNumber Displayed month
	 */
	public HTMLCalendar(Locale pLocale, int pNumber)
	{
		this.cLocale = pLocale;
		cCalendar = GregorianCalendar.getInstance();
		this.cNumberOfMonth = pNumber;
	}

	/**
	 * The constructor of this class
	 * @param pLocale to display the calendar see <BR>
	 * 			Locale.ENGLISH<BR>
	 * 			Locale.GERMAN<BR>
	 * 			
	 * @param pFunctionName of the JS method, which should be called to add a date i.e. "window.opener.addStart"
	 * 
	 * @param pNumber Displayed month
	 */
	public HTMLCalendar(Locale pLocale, String pFunctionName, int pNumber)
	{
		this(pLocale,pNumber);
		this.cFunctionNameAdd = pFunctionName;
	}
	
	/**
	 * The constructor of this class
	 * @param pLocale to display the calendar see <BR>
	 * 			Locale.ENGLISH<BR>
	 * 			Locale.GERMAN<BR>
	 * @param pCalendarLocale Locale to set the first day of week by country
	 * 
	 * @param pNumber Displayed month
	 */
	public HTMLCalendar(Locale pLocale, Locale pCalendarLocale ,int pNumber)
	{
		this.cLocale = pLocale;
		cLocaleCalendar = pCalendarLocale;
		cCalendar = GregorianCalendar.getInstance(pCalendarLocale);
		this.cNumberOfMonth = pNumber;
	}

	/**
	 * The constructor of this class
	 * @param pLocale to display the calendar see <BR>
	 * 			Locale.ENGLISH<BR>
	 * 			Locale.GERMAN<BR>
	 * @param pCalendarLocale Locale to set the first day of week by country
	 * 
	 * @param pFunctionName of the JS method, which should be called to add a date i.e. "window.opener.addStart"
	 * 
	 * @param pNumber Displayed month
	 */
	public HTMLCalendar(Locale pLocale,Locale pCalendarLocale, String pFunctionName,int pNumber)
	{
		this(pLocale,pCalendarLocale, pNumber);
		this.cFunctionNameAdd = pFunctionName;
	}
	// ---------- constructors ----------------------------------------------------------------------------------------------
	
	// ---------- [BEGIN] get / set methods ---------------------------------------------------------------------------------
	/**
	 * get the Locale 
	 * @return Locale
	 */
	
	public Locale getLocale()
	{
		return cLocale;
	}
	
	/**
	 * Set the Date, which will be displayed as start date.
	 * All methods, which give CurrentDate will be changed
	 * to this date.
	 * @param pDay stores the day of the month, which should be used
	 * @param pMonth stores the month, which should be used
	 * @param pYear stores the year, which should be used
	 *
	 *TBD: check if it logical that days can be max 28
	 */
	public void setStartDate(int pDay, int pMonth, int pYear)
	{
		cStartDay = pDay;
		// Days are capped at 28 so that changing month or year later can never roll the calendar
		// into the next month.
		if ( cStartDay > 28 )
		{
			cStartDay = 28;
		}
		cStartMonth = pMonth;
		cStartYear = pYear;
	}
	
	/**
	 * Set the Date, which will be displayed as start date.
	 * All methods, which give CurrentDate will be changed
	 * to this date.
	 * @param pDate stores the date to initialise the calendar
	 */
	public void setStartDate(Date pDate)
	{
		// This uses the default-locale calendar, so the month and year come from the JVM default
		// time zone.
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTime(pDate);
		cStartDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		if ( cStartDay > 28 )
		{
			cStartDay = 28;
		}
		cStartMonth = mCalendar.get(Calendar.MONTH);
		cStartYear = mCalendar.get(Calendar.YEAR);
	}
	
	/**
	 * @return the Start Date, which is used for the calendar intiailisation
	 */
	public Date getStartDate()
	{
		// Fields are set one after another on the current time, so hours and minutes stay those of
		// the call.
		Calendar mCalendar = new GregorianCalendar(cLocale);
		mCalendar.set(Calendar.DAY_OF_MONTH,cStartDay);
		mCalendar.set(Calendar.MONTH,cStartMonth);
		mCalendar.set(Calendar.YEAR,cStartYear);
		return mCalendar.getTime();
	}
	
	/**
	 * Set the Date, which will be displayed as first selectable date.
	 * All methods, which give CurrentDate will be changed
	 * to this date.
	 * @param pDay stores the day of the month, which should be used
	 * @param pMonth stores the month, which should be used
	 * @param pYear stores the year, which should be used
	 *
	 */
	public void setFirstSelectableDate(int pDay, int pMonth, int pYear)
	{
		cFirstSelectableDay = pDay;
		cFirstSelectableMonth = pMonth;
		cFirstSelectableYear = pYear;
	}
	
	/**
	 * Set the Date, which will be displayed as first selectable date.
	 * All methods, which give CurrentDate will be changed
	 * to this date.
	 * @param pDate stores the date to initialise the calendar
	 */
	public void setFirstSelectableDate(Date pDate)
	{
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTime(pDate);
		cFirstSelectableDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		cFirstSelectableMonth = mCalendar.get(Calendar.MONTH);
		cFirstSelectableYear = mCalendar.get(Calendar.YEAR);
	}
	
	/**
	 * @return the first selectable Date of the calendar
	 */
	public Date getFirstSelectableDate()
	{
		Calendar mCalendar = new GregorianCalendar(cLocale);
		mCalendar.set(Calendar.DAY_OF_MONTH,cFirstSelectableDay);
		mCalendar.set(Calendar.MONTH,cFirstSelectableMonth);
		mCalendar.set(Calendar.YEAR,cFirstSelectableYear);
		return mCalendar.getTime();
	}
	
	/**
	 * Set the JS method, which should be called, when a
	 * select a date in the calendar
	 * @param pFunctionName of the JS method,
	 * witch should be called i.e. window.opener.addStart
	 */	
	public void setJSaddValue(String pFunctionName)
	{
		cFunctionNameAdd = pFunctionName;
	}
	
	/**
	 * Set the JS method, which should be called, when the
	 * user pages to other months in the calendar
	 * 
	 * @param pFunctionName of the JS method, 
	 * which is called with year, month and day of the new start date
	 */	
	public void setJSPaging(String pFunctionName)
	{
		cFunctionNamePaging = pFunctionName;
	}
	
	/**
	 * Set the formatter for the weeekdays for example EEEE for the whole Day Name
	 * @param pFormatter Formatter for the weekdays
	 */
	public void setFormatterDay(String pFormatter)
	{
		cFormatterDay = pFormatter;
	}
	
	/**
	 * Set the formatter to display Year and Month / i.e. "MMMM yyyy" for the whole month and the year, 
	 * like August 2004  
	 * @param pFormatter to format the Month Day
	 */
	public void setFormatterMonthYear(String pFormatter)
	{
		cFormatterDayMonthYear = pFormatter;
	}
	
	/**
	 * If this methode is set, every JS function call got a addtional parameter
	 * @param pFunctionParameter additional parameter
	 */
	public void addFunctionParameterJSDate(String pFunctionParameter)
	{
		// An empty parameter adds nothing. Any other value is appended as a quoted JS string
		// argument, for example "x" gives ",'x'". The value is not escaped. A null argument throws
		// a NullPointerException.
		if (pFunctionParameter.equalsIgnoreCase(""))
		{
			cFunctionParameter = "";
		}
		else
		{
			cFunctionParameter = ",'"+pFunctionParameter+"'";
		}
	}
	
	/**
	 * Generates the strings like MON, TUE,...
	 * To do this initialise the String Array wih the DayOfWeek
	 * by the cDaysOfWeek
	 */
	private void initialiseDaysOfWeek()
	{
				
		// This calendar only supplies the first day of week and sample weekday dates for the
		// header labels.
		Calendar mDisplayDayOfWeek = cLocaleCalendar == null ? 
							     new GregorianCalendar() : GregorianCalendar.getInstance(cLocaleCalendar);
		int mOldCalendarDay = cCalendar.get(Calendar.DAY_OF_MONTH);
		DateFormat mdfDay = new SimpleDateFormat(cFormatterDay,cLocale);
		cDaysOfWeek = new String[7];
		// fill the cDaysOfWeekCSS
		if (mDisplayDayOfWeek.getFirstDayOfWeek() == Calendar.MONDAY)
		{
			cDaysOfWeekCSS = new String[] {"ca_calendar_day_mo","ca_calendar_day_tu","ca_calendar_day_we","ca_calendar_day_th","ca_calendar_day_fr","ca_calendar_day_sa","ca_calendar_day_su"} ;
		}
		else
		{
			cDaysOfWeekCSS = new String[] {"ca_calendar_day_su","ca_calendar_day_mo","ca_calendar_day_tu","ca_calendar_day_we","ca_calendar_day_th","ca_calendar_day_fr","ca_calendar_day_sa"} ;
		}
		// find out the right dayofweek -> Monday is different
		// in different countries, which can be commented		
		for (int i = mDisplayDayOfWeek.getFirstDayOfWeek(),j = 0; i <= 6+ mDisplayDayOfWeek.getFirstDayOfWeek(); i++,j++)
		{
			// The modulo maps 7 (Saturday) to 0, which Calendar does not treat as a valid
			// DAY_OF_WEEK. Later values wrap correctly, for example 8 becomes 1 (Sunday).
			mDisplayDayOfWeek.set(Calendar.DAY_OF_WEEK, i%7);
			cDaysOfWeek[j]=mdfDay.format(mDisplayDayOfWeek.getTime());			
		}
		// catch the adjust factor which is necessary for the first line
		cCalendar.set(Calendar.DAY_OF_MONTH,1);
		for (int i = 0; i < 7;i++)
		{
			// The adjust factor is found by matching the formatted weekday name of day 1 against
			// the header labels. Two identical labels would make this ambiguous.
			if (mdfDay.format(cCalendar.getTime()).equals(cDaysOfWeek[i]))
			{
				cAdjustFactor = i;
			}
		}				
		//generate the Calendar back
		cCalendar.set(Calendar.DAY_OF_MONTH,mOldCalendarDay);
	}
	
	/**
	 * Initialise the formatter
	 */
	private void initialiseFormatter()
	{
		try
		{
			cFormatterPool = FormatPool.getFormatterPool(cLocale);
		}
		catch (Exception Ex)
		{
			// If the pool cannot be created, cFormatterPool stays null and later date links would
			// fail.
			System.out.println(Ex);
		}
		if (cFormatterDay.equalsIgnoreCase(""))
		{
			cFormatterDay = "EE";
		}
		
		if (cFormatterDayMonthYear.equalsIgnoreCase(""))
		{
			cFormatterDayMonthYear= "MMMM yyyy";
		}				
	}
	
	/**
	 * initialises the instance variables from this class
	 * to start calculating the other data / this order must 
	 * be hold, because there is a generated behaviour
	 */
	
	private void initialiseDates()
	{
		// get the actual years and month informations
		cActualDay = cCalendar.get(Calendar.DAY_OF_MONTH);
		cActualYear = cCalendar.get(Calendar.YEAR);
		cActualMonth = cCalendar.get(Calendar.MONTH);
		// if not initialised so set to the actual date
		if (cStartDay == -1)
		{
			cStartDay = cActualDay;
		}		
		if ( cStartDay > 28 )
		{
			cStartDay = 28;
		}
		if (cStartMonth == -1)
		{
			cStartMonth = cActualMonth;
		}		
		if (cStartYear == -1)
		{
			 cStartYear= cActualYear;
		}
		
		if (cFirstSelectableYear == -1)
		{
			 cFirstSelectableYear= cActualYear;
		}
		
		if (cFirstSelectableMonth == -1)
		{
			 cFirstSelectableMonth = cActualMonth;
		}
		if (cFirstSelectableDay == -1)
		{
			 cFirstSelectableDay = cActualDay;
		}
		
		// !CAUTION! the calculation produce weak number, but it is enough
		// if you want the correct number -> you should change into count of days
		cStartDays =  cStartMonth*31 +  (cStartYear - 2000)*365;
		// correction if you have January the number of months differs +/- 6
		if ((cStartMonth == 0) && (cStartMonth != cFirstSelectableMonth))
			cStartDays += 6;
			
		// !CAUTION! the calculation would produce no clean number,
		// for including 
		cStartMonths =  cStartMonth + (cStartYear - 2000)*12 ;
		cFirstSelectableMonths =   cFirstSelectableMonth + (cFirstSelectableYear - 2000)*12 ;
		
		// This uses the same approximation as cStartDays, plus the day. Example: 10 March 2005
		// gives 1897.
		cFirstSelectableDays =   cFirstSelectableMonth*31 +  (cFirstSelectableYear - 2000)*365 + cFirstSelectableDay;
		
	}
	
	/**
	 * Init the calendar, which means set the day of month, 
	 * the month and the year to the wanted value
	 */
	private void initialiseCalender()
	{
		// set the calendar to the start values
		cCalendar.set(Calendar.DAY_OF_MONTH, cStartDay);
		cCalendar.set(Calendar.MONTH,cStartMonth );
		cCalendar.set(Calendar.YEAR, cStartYear);		
	}

	/**
	 * Returns the calendar as String
	 * @return the calendar as String
	 */
	public String getHTML()
	{
		// The order matters. The dates are defaulted first, then the calendar is set, then the
		// formatters exist before the weekday labels are built.
		initialiseDates();
		initialiseCalender();
		initialiseFormatter();
		initialiseDaysOfWeek();

		StringBuffer mHtmlOutput = new StringBuffer();
		// Rendering always starts at day 1 of the start month, whatever start day was set.
		cCalendar.set(cStartYear, cStartMonth, 1);
		int mPrintDate = 0;		
		DateFormat mdfDayMonthYear = new SimpleDateFormat(cFormatterDayMonthYear,cLocale);

		mHtmlOutput.append("<table class=\"ca_groundtable\">\n" );
		///////////////////////////////////////////////////////////////
		// beginning for the top table row (with all the navigation)
		///////////////////////////////////////////////////////////////
		//first row with all the tables which could paging
		if ((cFunctionNamePaging != null))
		{
			mHtmlOutput.append("<tr class=\"ca_groundtable_tr\">\n" );
			mHtmlOutput.append("<td class=\"ca_groundtable_td\">");
			mHtmlOutput.append("<table class=\"ca_tablepaging\">\n" );
			mHtmlOutput.append("<tr class=\"ca_tablepaging_tr\">\n" );
			mHtmlOutput.append("<td class=\"ca_tablepaging_td\">\n");
			// "<<" is a link only when the first selectable month is at least 12 months before the
			// last shown month.
			if (cFirstSelectableMonths+12 <= cStartMonths+cNumberOfMonth-1)// one year
			{
				mHtmlOutput.append("<a href=\"javascript:"+cFunctionNamePaging
								   +"('"+(cStartYear-1)+"','"+cStartMonth+"','1');\" class=\"ca_paging\">"
								   + StringTool.escapeHTML("[ << ]")
								   +"</a>\n");
			}
			else
			{
				mHtmlOutput.append( StringTool.escapeHTML("[ << ]")+"\n" );
			}
			mHtmlOutput.append("</td>\n");
			mHtmlOutput.append("<td class=\"ca_tablepaging_td\">");
			// addMonth mutates cStartMonth and cStartYear and reinitialises everything. These
			// three calls move back one page, forward two, then back one, ending where they began.
			addMonth(-cNumberOfMonth); // one page of displayed months back
			// "<" is enabled only when fewer than 12 months are shown. Its target is the start
			// month one page back.
			if (cFirstSelectableMonths <= cStartMonths+cNumberOfMonth-1
				&& cNumberOfMonth <12)
			{
				mHtmlOutput.append("<a href=\"javascript:"+cFunctionNamePaging+"('"+cStartYear+"','"+cStartMonth+"','1');\" class=\"ca_paging\">"
							   + StringTool.escapeHTML("[ < ]")
							   +"</a>\n");
			}
			else
			{
				mHtmlOutput.append( StringTool.escapeHTML("[ < ]")+"\n" );
			}
			mHtmlOutput.append("</td>\n" );
			mHtmlOutput.append("<td class=\"ca_tablepaging_td\">");
			addMonth(2*cNumberOfMonth);
			mHtmlOutput.append("<a href=\"javascript:"+cFunctionNamePaging+"('"+cStartYear+"','"+cStartMonth+"','1');\" class=\"ca_paging\">"
								   + StringTool.escapeHTML("[ > ]")
								   +"</a>\n" );
			mHtmlOutput.append("</td>\n" );
			mHtmlOutput.append("<td class=\"ca_tablepaging_td\">");
			addMonth(-cNumberOfMonth);
			// ">>" has no limit and always links one year ahead of the current start month.
			mHtmlOutput.append("<a href=\"javascript:"+cFunctionNamePaging+"('"+(cStartYear+1)+"','"+cStartMonth+"','1');\" class=\"ca_paging\">"
							   + StringTool.escapeHTML("[ >> ]")
							   +"</a>\n" );
			mHtmlOutput.append("</td>\n" );
			mHtmlOutput.append("</tr>\n" );
			mHtmlOutput.append("</table>\n" );
			mHtmlOutput.append("</td>\n" );
			
			mHtmlOutput.append("</tr>\n" );

		}
		///////////////////////////////////////////////////////////////
		// end for the top table row (with all the navigation)
		///////////////////////////////////////////////////////////////
		mHtmlOutput.append("<tr class=\"ca_groundtable_tr\">\n" );
		mHtmlOutput.append("<td class=\"ca_groundtable_td\">");
		mHtmlOutput.append("<table>\n");
		mHtmlOutput.append("<tr class=\"ca_groundtable_tr\"><td class=\"ca_groundtable_td\"></td></tr>");
		// every 3 month has to be shown in one row
		for (int k = 0; k < (cNumberOfMonth+2)/3; k++)
		{
			int i = 0;
			// Title Month + Year
			mHtmlOutput.append("<tr class=\"ca_groundtable_tr\">\n" );

			for (i=0; (i < 3) && (k*3+i < cNumberOfMonth);i++)
			{
				// This is true for every row except the last one when the month count is not a
				// multiple of 3. That last row is widened by colspan.
				if (!((cNumberOfMonth%3 != 0) && (cNumberOfMonth-k*3 <=3)))
				{
					mHtmlOutput.append(" <th class=\"ca_groundtable_td\" ><h4 class=\"ca_month\">" + mdfDayMonthYear.format(cCalendar.getTime()) + "</h4></th>\n");
					if ( i < 2)
					{
						mHtmlOutput.append("<th class=\"ca_groundtable_td\">&nbsp;</th>");
					}
				}
				else
				{
					if (cNumberOfMonth%3 == 1)
					{
						mHtmlOutput.append(" <th colspan=\"5\" class=\"ca_groundtable_td\"><h4 class=\"ca_month\">" + mdfDayMonthYear.format(cCalendar.getTime()) + "</h4></th>\n");
					}
					else if (cNumberOfMonth%3 == 2)
					{
						mHtmlOutput.append(" <th colspan=\"2\" class=\"ca_groundtable_td\"><h4 class=\"ca_month\">" + mdfDayMonthYear.format(cCalendar.getTime()) + "</h4></th>\n");
						if ( i == 0)
						{
							mHtmlOutput.append("<th class=\"ca_groundtable_td\">&nbsp;</th>");
						}
					}				
				}								
				addMonth(1);
			}
			//set the cCalendar backward to the right position
			addMonth(-i);
			mHtmlOutput.append("</tr>\n" );
			
			// for the specified month
			mHtmlOutput.append("<tr class=\"ca_groundtable_tr\">\n" );

			for (i = 0; (i < 3) && (k*3+i < cNumberOfMonth);i++)
			{
				if (!((cNumberOfMonth%3 != 0) && (cNumberOfMonth-k*3 <=3)))
				{	
					mHtmlOutput.append(" <td class=\"ca_groundtable_td\" valign=\"top\"> \n");
				}
				else
				{
					if (cNumberOfMonth%3 == 1)
					{
						mHtmlOutput.append(" <td colspan=\"5\" class=\"ca_groundtable_td\" valign=\"top\"> \n");
					}
					else if (cNumberOfMonth%3 == 2)
					{
						mHtmlOutput.append(" <td colspan=\"2\" class=\"ca_groundtable_td\" valign=\"top\"> \n");
					}								
				}
								
				mHtmlOutput.append("  <table class=\"ca_tablemonth\">\n" );
				mHtmlOutput.append("  \t<tr class=\"ca_tablemonth_tr\">\n" );
				// add the DAY Names
				for (int j = 0; j < 7;j++)
				{
					mHtmlOutput.append("<th class=\""+cDaysOfWeekCSS[j]+"\">"+cDaysOfWeek[j]+"</th>\n");
				}
				mHtmlOutput.append("</tr>\n" );
				
				// prints the month
				mHtmlOutput.append("<tr class=\"ca_tablemonth_tr\">\n" );
				// The loop continues past the last day until the row is full, so each week row has
				// 7 cells. For example, 31 days with factor 3 gives 35 cells.
				for (int j = 1;j<=cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)+cAdjustFactor||((j-1) % 7 != 0); j++)
				{
					if ((j-cAdjustFactor> 0) && (j <= cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)+cAdjustFactor))
					{
						mPrintDate = j - cAdjustFactor;
						cCalendar.set(Calendar.DAY_OF_MONTH, mPrintDate);
					}
					else
					{
						mPrintDate = 0;
					}					
					mHtmlOutput.append("<td class=\""+cDaysOfWeekCSS[(j-1) % 7]+"\">" );
					if (mPrintDate!= 0)
					{					
						// A day is clickable only when its approximate day number reaches the
						// first selectable one and an add function is set.
						if ((cStartDays + mPrintDate >= cFirstSelectableDays) &&  (cFunctionNameAdd!= null))
						{
							mHtmlOutput.append("<a href=\"javascript:" +cFunctionNameAdd+"('"
								+cFormatterPool.formatDate(cCalendar.getTime())+"'"+cFunctionParameter+
								");\" class=\"ca_days\">"+mPrintDate+"</a>" );						
						}
						else
						{
							mHtmlOutput.append("<p class=\"ca_nonselectable_days\">"+mPrintDate+"</p>");						
						}
					}
					else
					{
						mHtmlOutput.append("&nbsp;");
					}
					// End for the appropriate Date
					mHtmlOutput.append("</td>\n" );
					// A new row is opened only after a full week and only if more days follow,
					// which avoids an empty trailing row.
					if ((j+1<=cCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)+cAdjustFactor) && (j % 7 == 0))					
					{
						mHtmlOutput.append("</tr>\n<tr class=\"ca_tablemonth_tr\">\n");
					}
				}// end for all table
				mHtmlOutput.append("  </tr>\n   </table>\n");
				mHtmlOutput.append("</td>");
				if (!((cNumberOfMonth%3 != 0) && (cNumberOfMonth-k*3 <=3) )&& (i < 2))
				{ 
					mHtmlOutput.append("<td>&nbsp;</td>");
				}
				else if ((cNumberOfMonth%3 == 2) && (i == 0))
				{
					mHtmlOutput.append("<td>&nbsp;</td>");
				}						
				
				// Each rendered month advances the start month. After getHTML returns, the start
				// date therefore points past the shown range.
				addMonth(1);
			}
			mHtmlOutput.append("</tr>\n" );
		}
		mHtmlOutput.append("</table>\n");
		mHtmlOutput.append("<!-- new Table entry -->");
		mHtmlOutput.append("</td>\n" );
		mHtmlOutput.append("</tr>\n" );		
		mHtmlOutput.append("</table>\n" );
		return mHtmlOutput.toString();
	}
	
	/**
	 * initialises the StartDate, DateCalendar,DateFormatter
	 */
	private void initialiseAll()
	{
		initialiseDates();
		initialiseCalender();
		initialiseFormatter();
		initialiseDaysOfWeek();
	}
		
	/**
	 * add a months to the actual calendar information
	 * this is usefull for example like movie of two months
	 * @param pMonth number of months which should added
	 * 		   if its minus then the methode substract the months
	 */
	public void addMonth(int pMonth)
	{
		if (pMonth < 0)
		{
			// reset the month / year if the minus occurs a shift of the years
			if ((cStartMonth + pMonth) < 0)
			{
				// This handles negative overflow. For example, month 1 with -3 gives -2, so the
				// year is reduced by 1 and the month becomes 10. An exact multiple of 12 would
				// produce month 12.
				cStartYear = cStartYear + (cStartMonth + pMonth)/12 -1;
				cStartMonth = 12 + (cStartMonth + pMonth)%12;
			}
			else
			{
				cStartMonth += pMonth;
			}
		}
		else if ((cStartMonth + pMonth) > 11) // reset to year shift
		{	
			// For example, month 10 with +3 gives 13, so the year is increased by 1 and the month
			// becomes 1.
			cStartYear = cStartYear + (cStartMonth + pMonth)/12; 
			cStartMonth = (cStartMonth + pMonth)%12;
		}
		else
		{
			cStartMonth += pMonth;			
		}
		// Reinitialising applies the new start month to cCalendar, the approximate day counts and
		// the adjust factor.
		initialiseAll();
	}
	
	/**
	 * defines the number of month which should be displayed
	 * @param pNumber of displayed months 
	 */ 
	public void setDisplayedMonth(int pNumber)
	{
		this.cNumberOfMonth = pNumber;
	}

	/**
	 * @return the number of displayed month
	 */ 
	public int getDisplayedMonth()
	{
		return this.cNumberOfMonth;
	}
	// ---------- [END] methods ---------------------------------------------------------------------------------------------	
}
