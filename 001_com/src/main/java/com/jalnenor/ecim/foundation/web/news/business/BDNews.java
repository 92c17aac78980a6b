package com.jalnenor.ecim.foundation.web.news.business;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FormatPool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDataDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsEntryDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsReadByDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANews;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagementException;
import com.jalnenor.ecim.foundation.web.usermanagementN.OTUserManagementN;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Business delegate for the resources belonging to news.
 * 
 * Business transformation overview:
 * 1) convert content of Http request into a DataContainer (business logic based on DCs only)
 * 2) access business methods through facade interface
 * 3) convert resulting DataContainers into a set of DisplayDataContainer
 *    (instances of DisplayDataContainer only contain strings formatted according to the given locales)
 * 4) perform display of results
 */
public class BDNews {

	/**
	 * PreprocessorName="no_preProc"
	 * In:
	 * ---
	 * Event=""
	 * Out:
	 * ----
	 * "news"-list containing all existing newsarticles.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public FormDC no_preProc(RequestContext rc) throws BDNewsException {

		Dbg.get().println(5, BDNews.class, null, "no_preProc: Start of method.");

		try {
			SessionContext mSession = rc.getSessionContext();

			// Going back from the detail page forgets the selected news item.
			if ((rc.getEvent() != null) && (rc.getEvent().equalsIgnoreCase("back"))) {
				mSession.remove("news.id");
			}

			DisplayFormDC mResult = new DisplayFormDC();
			java.util.Locale mLocale = rc.getLocale();

			PagingContext mPagingInfo = rc.getPagingContext();
			ResultObject ro = BANews.getAllNews(
					mPagingInfo.getDBQuickSearch(),
					mPagingInfo.getDBStartingLine(),
					mPagingInfo.getDBEndLine(),
					mLocale
			);
			ArrayList newsList =  ro.getResult();

			mResult.put("news", newsList);
			// The total is set only when the query reports a hit count, so paging keeps its
			// earlier total otherwise.
			if (ro.getHitCount() != null) {
				mPagingInfo.setCTotalLines(ro.getHitCount().intValue());
			}
			return mResult;
		} catch (Exception e) {
			throw new BDNewsException(
					"'no_preProc' failed.",
					e,
					"demo.exception.general.news.PreprocessorProblem"
			);
		}
	}

/**
 * PreprocessorName="nw_preProc"
 * In:
 * ---
 * "news.id" : string representing the ID of an existing object which is to be displayed and edited.
 * Out:
 * ----
 * "topic"     : topic of the permanent news.
 * "segmentid" : ID of the segment in which the permanent news is valid.
 * "changed"   : string formattedly displaying the date when the permanent news was last changed.
 * "changedby" : ID of the user who has last changed the permanent news.
 * "created"   : string formattedly displaying the date when the permanent news was created.
 * "createdby" : ID of the user who has created the permanent news.
 * "validfrom" : string formattedly displaying the date when the permanent news are to be effective.
 * "validto"   : string formattedly displaying the date when the permanent news are to become ineffective.
 * @throws BDNewsException In case of an exception during the execution of the method.
 */
	static public FormDC nw_preProc(RequestContext rc) throws BDNewsException {
		Dbg.get().println(5, BDNews.class, null, "nw_preProc: Start of method.");
		try {
			DisplayFormDC mResult = new DisplayFormDC();
			java.util.Locale mLocale = rc.getLocale();
			SessionContext mSession = rc.getSessionContext();

			String mState = rc.getState();
			mSession.setProperty("stateNW", mState);

			String mNewsID = mSession.getProperty("news.id");

			String mValidFromDate = mSession.getProperty("validFromDate");
			String mValidFromTime = mSession.getProperty("validFromTime");
			String mValidToDate 	= mSession.getProperty("validToDate");
			String mValidToTime 	= mSession.getProperty("validToTime");
			
			// The time-select list is built once per request and sent back to the form as
			// "timeList".
			String[] timeList=getMinutesList(mLocale);
			String mUser = rc.getUserID();
			Long    mTimezoneID = null;
			//get the user's TimezoneID
			boolean isNewUserManagement = new Boolean(StringTool.nvl((String)ConfigMap.get().getSubConfig("webcomponent", "news").get("isNewUserManagement"), "false")).booleanValue();			
			if (isNewUserManagement)
				mTimezoneID = OTUserManagementN.get().getUserByCWID(mUser,mLocale).getTimezoneId();
			else
			       mTimezoneID = BAUserManagement.getUserByCWID(mUser, mLocale).getTimezoneId();
			//default TimeZoneID if the user's TimezoneId is null
			if (mTimezoneID == null){
				mTimezoneID=new Long(293);
			}
			mResult.put("TimeZone", mTimezoneID);
			
			
			// The topic is re-placed in the session only when an existing news item is loaded
			// further down. A new item therefore leaves no stale topic behind.
			mSession.remove("news.topic");

			// Variables, which are displayed in the form fields (Date select and
			// the minutes select)
			String mTopic			= "";
			// The session segment wins. The segment stored on the news item is used only when the
			// session holds none.
			String mSegmentID		= mSession.getSegment();
			String mChanged			= "";
			String mChangedBy		= "";
			String mCreated			= "";
			String mCreatedBy 		= "";
			String mValidFrom		= "";
			String mValidTo			= "";
			String mIsMandatory = (java.lang.Boolean.FALSE).toString();
			String mIsActive 		= (java.lang.String.valueOf(2));

				ArrayList mNewsDataList = new ArrayList();

				if (mNewsID != null && !mNewsID.equals("")) {

					// Then get the various properties of the NEWS-Object
					Long mNewsIDLong = new Long(mNewsID);
					NewsDC news = BANews.getNews(mNewsIDLong, mLocale);

					mTopic			= news.getFormattedTopic();
					if (    mSegmentID        == null
                         && news.getSegmentID() != null){
						mSegmentID = news.getSegmentID().toString();
					}
					mChanged		= news.getFormattedChanged();
					mChangedBy	= news.getFormattedChangedBy();
					mCreated		= news.getFormattedCreated();
					mCreatedBy 	= news.getFormattedCreatedBy();
					
					
					// Dates already in the session come from a calendar round trip and take
					// precedence over the stored values. This keeps the user's unsaved edits.
					if (mValidFromDate != null){
						mValidFrom=mValidFromDate+" "+mValidFromTime;
					}
					else {
					     mValidFrom	= news.getFormattedValidFrom();
					     // The formatted timestamp is split on spaces: first the date, then the
					     // time, then an optional AM/PM marker that is joined back onto the time.
					     // A value with fewer than two tokens throws NoSuchElementException.
					     StringTokenizer st=new StringTokenizer(mValidFrom," ");
					//First Token = Date
					     mValidFromDate=st.nextToken();
					// Second Token = Hour
					     mValidFromTime=st.nextToken();
					//Third Token= "AM" or "PM"	 
					     if (st.hasMoreTokens()) {
						                 mValidFromTime = mValidFromTime +" "+ st.nextToken();
					}
				}
			
                     	     if (mValidToDate != null){
					mValidTo=mValidToDate+" "+mValidFromTime;
				    }
					else {
						mValidTo	= news.getFormattedValidTo();
						StringTokenizer st=new StringTokenizer(mValidTo," ");
					//First Token = Date
						mValidToDate=st.nextToken();
						// Second Token = Hour
						mValidToTime=st.nextToken();
					//Third Token= "AM" or "PM"	 
						if (st.hasMoreTokens()) {
							mValidToTime = mValidToTime +" "+ st.nextToken();
						}
					}
					Dbg.get().println(6, BDNews.class, null, "preproc-validFrom: " + news.getFormattedValidFrom());
					Dbg.get().println(6, BDNews.class, null, "preproc-validTo: " + news.getFormattedValidTo() + "\n");

					// Session values for the mandatory and active flags come from an earlier
					// calendar call and override the stored ones for the same reason.
					if (mSession.getProperty("mandatory") != null){
						mIsMandatory = mSession.getProperty("mandatory");
					}else{
						mIsMandatory = news.getIsMandatory().toString();
					}

					if (mSession.getProperty("isactive") != null){
						mIsActive		= mSession.getProperty("isactive");
					}else{
						mIsActive		= news.getObjectStateID().toString();
					}

					mNewsDataList = BANews.getAllNewsDataForNews(mNewsIDLong, mLocale);
					
					// The topic is kept in the session for the news-data screens that follow.
					mSession.setProperty("news.topic", mTopic);
				} else {
					// values for newly created news
					if (mValidFromDate != null){
						mValidFrom=mValidFromDate+" "+mValidFromTime;
					}
					else {
					     // For a new item with no split date yet, the combined "validFrom" stored
					     // by callCalendarPage is split instead. It is only split when it holds
					     // '/' or '.', which marks it as a real date and not an empty or "null
					     // null" string.
					     mValidFrom = mSession.getProperty("validFrom");
					     if (mValidFrom != null){
						 if (!mValidFrom.equals("") && (mValidFrom.indexOf('/') != -1 ||
							    mValidFrom.indexOf('.') != -1 )) {
						StringTokenizer st = new StringTokenizer(mValidFrom," ");
					//First Token = Date
					     mValidFromDate = st.nextToken();
					// Second Token = Hour
					     mValidFromTime = st.nextToken();
					//Third Token= "AM" or "PM"	 
					     if (st.hasMoreTokens()) {
						mValidFromTime = mValidFromTime +" "+ st.nextToken();
                                                   }
					           }
						 }
				      }
					if (mValidToDate != null){
						mValidTo=mValidToDate+" "+mValidToTime;
					}else {
						mValidTo = mSession.getProperty("validTo");
						if (mValidTo != null){
						   if (!mValidTo.equals("") && (mValidTo.indexOf('/') != -1 ||
						          mValidTo.indexOf('.') != -1 )) {
						StringTokenizer st = new StringTokenizer(mValidTo," ");
					//First Token = Date
					     mValidToDate = st.nextToken();
					// Second Token = Hour
					     mValidToTime = st.nextToken();
					//Third Token= "AM" or "PM"	 
					     if (st.hasMoreTokens()) {
						mValidToTime = mValidToTime +" "+ st.nextToken();
                                                   }
						    }	
					      }
					}
					mTopic					= mSession.getProperty("topic");
					mIsActive 			= mSession.getProperty("isactive");
					mIsMandatory 		= mSession.getProperty("mandatory");
				}
				// A new item with no start date defaults to today's date in the user's locale. An
				// empty end date then copies the start date.
				if (mValidFromDate == null){
					mValidFromDate = (String)getActualDateString(0, mLocale);
				}
				if (mValidFromTime == null){
					mValidFromTime = "";
				}
				
				if (mValidToDate == null){
					mValidToDate = mValidFromDate;
				}
				if (mValidToTime == null){	
					mValidToTime = "";	
				}
				// Everything put into the form below is made non-null, so the page can render each
				// field without its own checks.
				if(mTopic==null){
				  mTopic="";
				}
				if(mIsActive==null){
					mIsActive=	 "";
				}
				if(mIsMandatory==null){
					mIsMandatory="";
				}
				if(mSegmentID==null){
					mSegmentID="";
				}
				mResult.put("topic", 					 mTopic);
				mResult.put("segmentid", 			 mSegmentID);
				mResult.put("changed", 				 mChanged);
				mResult.put("changedby", 			 mChangedBy);
				mResult.put("created", 				 mCreated);
				mResult.put("createdby", 			 mCreatedBy);
				mResult.put("validfrom", 			 mValidFromDate);
				mResult.put("validto", 					 mValidToDate);
				mResult.put("ismandatory", 			 mIsMandatory);
				mResult.put("isactive", 				 mIsActive);
				mResult.put("timeList",                          timeList);
				mResult.put("selectedHour1",                 mValidFromTime);
				mResult.put("selectedHour2",                 mValidToTime);
				mResult.put("newsdatalist",    mNewsDataList);

			return mResult;
		} catch (Exception e) {
			throw new BDNewsException(
					"'nw_preProc' failed.",
					e,
					"demo.exception.general.news.PreprocessorProblem"
			);
		}
	}

/**
 * PreprocessorName="nc_preProc"
 * In:
 * ---
 * "validFromDate" : date when the permanent news should become effective.
 * "validToDate"   : date when the permanent news should become ineffective.
 *
 * Out:
 * ----
 * "nextdate"      : date that was chosen in the datechooser.
 * "state"         : name of the state.
 * "validFrom"     : date when the permanent news should become effective.
 * "validTo"       : date when the permanent news should become ineffective.
 * "stateNW"       : name of the state.
 * "dateType"      : determines whether the given date is for "validFrom" or "validTo".
 * "convertedFrom" : effective date in the format of the calendar taglib.
 * @throws BDNewsException In case of an exception during the execution of the method.
 */
	static public FormDC nc_preProc(RequestContext rc) throws BDNewsException {
		Dbg.get().println(5, BDNews.class, null, "nc_preProc: Start of method.");
		try {
			DisplayFormDC mResult = new  DisplayFormDC();
		 java.util.Locale mLocale = rc.getLocale();

			SessionContext mSession = rc.getSessionContext();

			String mStateNW  		= mSession.getProperty("stateNW");
  		String date 		= "";
			String dateType = "";

			String validFrom  = mSession.getProperty("validFromDate");
			String validTo  = mSession.getProperty("validToDate");	
			String validFromTime  = mSession.getProperty("validFromTime");	
			String validToTime  = mSession.getProperty("validToTime");	

			Date from=null;
			Date to=null;

			// The range is only compared when both dates and their times parse. A ParseException
			// is deliberately swallowed, so badly formed input leaves from and to as null and
			// skips the check.
			if (validFrom != null && validTo != null){
				try {
					FormatPool fp=FormatPool.getFormatterPool(mLocale);
					from = fp.parseTimestamp(validFrom+" "+validFromTime);
					to   = fp.parseTimestamp(validTo+" "+validToTime);
				} catch(ParseException e) {
				}
			}
			if ( from != null && to != null) {
				long t0 = from.getTime();
				long t1 = to.getTime();
				// If the end lies before the start, the end date is pulled back to the start date,
				// so the calendar never shows an inverted range. Only the date text changes here;
				// the times are left as they are.
				if(t0 > t1) {
					validTo = validFrom;
				}
			}

			// Format for the callendar taglib is year|month|day
			String convertedFromDate	= convertDateStringToCalendarDateString(validFrom, mLocale);

			/*
			 * Select, for which Date Field is the date-string
			 * transfered
			 */
			if (rc.getState().equalsIgnoreCase("singledateFrom")){
				mSession.setProperty("dateType", "validFrom");
			}
			else if (rc.getState().equalsIgnoreCase("singledateTo")){
				mSession.setProperty("dateType", "validTo");
			}

			dateType = mSession.getProperty("dateType");

			// if the user selects another date, take the new selection. Otherwise
			// take the date which is written in the textfield in the news screen
			if (mSession.getProperty("nextdate") != null) {
				date			= mSession.getProperty("nextdate");
			}
			else if (rc.getState().equalsIgnoreCase("singledateFrom")){
				date			= convertDateStringToCalendarDateString(validFrom,mLocale);
			}
			else if (rc.getState().equalsIgnoreCase("singledateTo")){
				date			= convertDateStringToCalendarDateString(validTo, mLocale);
			}
			if(validFrom==null){
				validFrom="";
			}
			// A missing end date falls back to the start date, so both fields are filled when the
			// form comes back.
			if(validTo==null){
				validTo=validFrom;
			}
			if(dateType==null){
				dateType="";
			}
			mResult.put("nextdate",  	date);
			mResult.put("state", 			rc.getState());
			mResult.put("validFrom",  validFrom);
			mResult.put("validTo",  validTo);
			mResult.put("stateNW",    mStateNW);
			mResult.put("dateType",		dateType);
			mResult.put("convertedFrom",	 convertedFromDate);

			// Remove  nextdate From Session, to have a fresh
			// calendar if the user calls it again
			mSession.remove("nextdate");
			return mResult;
		} catch (Exception e) {
			throw new BDNewsException(
					"'nc_preProc' failed.",
					e,
					"demo.exception.general.news.PreprocessorProblem"
			);
		}
	}

	/**
	 * calculates the actual date in the given locale
	 *
	 * @param  pLoc	locale for the desired format and language
	 * @throws BDNewsException In case of an exception during the execution of any called method.
	 */
	static public String getActualDateString(int pOffset, Locale pLoc) throws BDNewsException {
		GregorianCalendar  mCal = new GregorianCalendar();
		// Builds today's date as month/day/year text and lets the English formatter parse it, so
		// pOffset is simply added to the day number. For example, 30 June with pOffset 3 gives
		// "6/33/2024". Whether such a day rolls over into the next month depends on how lenient
		// the English FormatPool parser is.
		String tempStr     = String.valueOf(mCal.get(Calendar.MONTH) + 1)  + "/" +
								 String.valueOf(mCal.get(Calendar.DAY_OF_MONTH)+pOffset) + "/" +
								 String.valueOf(mCal.get(Calendar.YEAR));
		// The result is reformatted with the caller's locale, so the returned string always
		// follows pLoc's date pattern, not the English one.
		try {
			FormatPool fp=FormatPool.getFormatterPool(Locale.ENGLISH);
			Date mActualDate	   = fp.parseDate(tempStr);
			FormatPool fpLocal=FormatPool.getFormatterPool(pLoc);
			String mActualDateString = fpLocal.formatDate(mActualDate);
			return mActualDateString;
		} catch (Exception e) {
			throw new BDNewsException(
					"'getActualDateString' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * returns a new date string in the given locale
	 *
	 * @param  pDateString date string in the format of the given locale
	 * @param  pOffset  the amount of millis which is added to pDate, -1 means increase day by 1
	 *
	 * @throws BDNewsException In case of an exception during the execution of any called method.
	 */
	static public String getNextDateString(String pDateString, long pOffset, Locale pLoc)
																						throws BDNewsException {
		Date localDate                = null;
		FormatPool fp                 = null;
		FormatPool fpLocal            = null;
		String mActualDateString      = null;
		try {
			fpLocal=FormatPool.getFormatterPool(pLoc);
			localDate = fpLocal.parseDate(pDateString);
			fp=FormatPool.getFormatterPool(Locale.ENGLISH);
		} catch (Exception e) {
			throw new BDNewsException(
					"'getNextDateString' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
		// The local date is taken to English text and parsed back, so the calendar works from a
		// date reduced to the English date pattern's precision.
		String englishDateString = fp.formatDate(localDate);
		try {
			Date mActualDate    = fp.parseDate(englishDateString);
			GregorianCalendar  mCal = new GregorianCalendar(Locale.ENGLISH);

			mCal.setTime(mActualDate);

			// An offset of -1 is a flag, not a number of milliseconds: it advances the calendar
			// day by one. Because GregorianCalendar is lenient by default, day 31 plus one rolls
			// into the next month.
			if(pOffset == -1)  {
				int mDay = mCal.get(Calendar.DAY_OF_MONTH);
				mDay += 1;
				mCal.set(Calendar.DAY_OF_MONTH, mDay);

				mActualDateString = fpLocal.formatDate(mCal.getTime());
			}
			else {
				// Any other offset is added as raw milliseconds. An offset of 86400000 adds one
				// wall-clock day, except across a daylight-saving change, where the result can
				// land on the neighbouring day.
				Date mTargetDate = new Date();
				mTargetDate.setTime(mCal.getTime().getTime() +  pOffset);
				mActualDateString = fpLocal.formatDate(mTargetDate);
			}
				return mActualDateString;
			} catch (Exception e) {
				throw new BDNewsException(
						"'getNextDateString' failed.",
						e,
						"demo.exception.general.news.BusinessDelegateProblem"
				);
			}
	}	

	/**
	 * Event="showCalendar"
	 * In:
	 * ---
	 * "topic"            : topic of the permanent news.
	 * "validfrom"        : date when the permanent news are to be effective.
	 * "selectedHourFrom" : hour when the permanent news are to be effective.
	 * "validto"          : date when the permanent news are to become ineffective.
	 * "selectedHourTo"   : hour when the permanent news are to become ineffective.
	 * "ismandatory"      : determines whether the text are only free to read or
	 *                      if they are to be confirmed.
	 * "isactive"         : determines whether the text are ready to be published.
	 * "segmentid"        : ID of the segment, for which the permanent news are valid.
	 * "newsDataID"       : ID of the NewsData-object.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void callCalendarPage(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {

		try 	{
		String topic          = rc.getParameter("topic");
		// The combined strings hold "null" text if a parameter is missing. nw_preProc only splits
		// them when they contain a date separator.
		String validFrom      = rc.getParameter("validfrom")+" "+rc.getParameter("selectedHourFrom");
		String validTo  = rc.getParameter("validto")+" "+rc.getParameter("selectedHourTo");
                String validFromDate     = rc.getParameter("validfrom");
		String validFromTime     = rc.getParameter("selectedHourFrom");
		String validToDate = rc.getParameter("validto");
		String validToTime = rc.getParameter("selectedHourTo");
		String mandatory      = rc.getParameter("ismandatory");
		String active         = rc.getParameter("isactive");
		String segmentID      = rc.getParameter("segmentid");
		String newsDataID     = rc.getParameter("newsDataID");

		SessionContext mSession = rc.getSessionContext();

		// All form fields are parked in the session before the calendar opens, so nw_preProc can
		// rebuild the unsaved form afterwards.
		mSession.setProperty("topic",    topic     );
		mSession.setProperty("validFrom"	,validFrom);
		mSession.setProperty("validTo"	,validTo);
		mSession.setProperty("validFromDate",validFromDate);
		mSession.setProperty("validToDate",validToDate);
		mSession.setProperty("validFromTime",validFromTime);
		mSession.setProperty("validToTime",validToTime);
		mSession.setProperty("segmentID",segmentID);
		mSession.setProperty("isactive", active);
		mSession.setProperty("mandatory",mandatory);
		mSession.setProperty("newsdata",newsDataID);
		} catch(Exception e) {
			throw new BDNewsException(
					"'callCalendarPage' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

/**
 * Event="save"
 * In:
 * ---
 * "date" : chosen date in the datechooser.
 *
 * Out:
 * ----
 * "validFromDate" : holds the new chosen effective date in case it was chosen in the date chooser.
 * "validToDate"   : holds the new chosen ineffective date in case it was chosen in the date chooser.
 * @throws BDNewsException In case of an exception during the execution of the method.
 */
	static public void saveDates(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			SessionContext mSession = rc.getSessionContext();

			// dateType must have been set by nc_preProc first. If it is missing, this call throws
			// and is reported as a BDNewsException.
			if (mSession.getProperty("dateType").equalsIgnoreCase("validFrom")){
				mSession.setProperty("validFromDate", rc.getParameter("date"));
			}
			else if (mSession.getProperty("dateType").equalsIgnoreCase("validTo")){
				mSession.setProperty("validToDate", rc.getParameter("date"));
			}
				// The arrow-key selection is cleared once a date is saved, so a later calendar
				// call starts from the stored value.
				mSession.remove("nextdate");
		} catch (Exception e) {
			throw new BDNewsException(
					"'saveDates' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * Event="chooseArrowKey"
	 * In:
	 * ---
	 * "nextdate" : date that was declined within the datechooser.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	 static public void saveNextDate(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
		SessionContext mSession = rc.getSessionContext();

		mSession.setProperty("nextdate",  	rc.getParameter("nextdate"));
		} catch (Exception e) {
			throw new BDNewsException(
					"'saveNextDate' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * Event="cancel"
	 * In:
	 * ---
	 * "nextdate"  : date that was declined within the datechooser.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void cancelCalendar(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
		SessionContext mSession = rc.getSessionContext();

		mSession.remove("nextdate");
		}
		catch(Exception e) {
			throw new BDNewsException(
					"'cancelCalendar' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}
	/**
	 * creates the list of selectable times (30 minute steps) for the given locale.
	 */
	static public String[] getMinutesList(Locale pLocale)throws BDNewsException  {

		try{
        		String[] times=DateTool.getMinutesList(30,-1,-1,pLocale);
        		return times;
		}
		catch (Exception e) {
			throw new BDNewsException(
					"'getMinutesList' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

/**
 * Converts a date string to string fitting to the format needed by the callendar taglib
 *
 * @param  dateString	a string representing a date, e.g. "08/30/04" or "01/06/2004"
 * @param  pLoc				locale for the desired format
 */
static public String convertDateStringToCalendarDateString(String dateString, Locale pLoc) throws BDNewsException {
	// Both null and empty input yield "", so callers can pass unset session values without a
	// check.
	if (dateString == null || dateString.equals("")) {
			return "";
	}
	// in:  date in the format of the given locale (e.g. dd.MM.yyyy)
	// out: format that fits for the taglib needs (yyyy|MM|dd), month zero based
	Date localDate							 = null;
	FormatPool fp          	   = null;
	String month  						 = null;
	String day   							   = null;
	String year   							 = null;

	try {
		FormatPool fpLocal = FormatPool.getFormatterPool(pLoc);
		localDate = fpLocal.parseDate(dateString);
		fp=FormatPool.getFormatterPool(Locale.ENGLISH);
	}catch (Exception e) {
		throw new BDNewsException(
				"'convertDateStringToCalendarString' failed.",
				e,
				"demo.exception.general.news.BusinessDelegateProblem"
		);
	}
	// format needed by taglib
	String englishDateString = fp.formatDate(localDate);
	// now format is MM/dd/yyyy
	StringTokenizer st = new StringTokenizer(englishDateString, "/");
	month        = st.nextToken();
	day          = st.nextToken();
	year         = st.nextToken();

    	// The calendar taglib counts months from zero. For example, "08/30/2004" becomes
    	// "2004|7|30".
    	Integer monthNumber = new Integer(month);
    	int intNumber = monthNumber.intValue();
    	intNumber = intNumber -1;
    	month     = String.valueOf(intNumber);

	// needed form for Calendar taglib
	String convertedString = year + "|" + month + "|" + day;
	return (convertedString);
	}

	/**
	 * PreprocessorName="changeNews"
	 * Sets the object id of the actually handled news in the session context.
   * In:
   * ---
   * "newsID" : ID of thus far unknown object.
   * @throws BDNewsException In case of an exception during the execution of the method.
   */
	static public void changeNews(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			SessionContext mSession = rc.getSessionContext();

			mSession.setProperty("news.id", rc.getParameter("newsID"));
		} catch (Exception e) {
			throw new BDNewsException(
					"'changeNews' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}


	/**
	 * PreprocessorName="changeNewsState"
	 * changes the state of news with given ID
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void changeNewsState(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			String mNewsID = rc.getParameter("newsID");
			NewsDC mNewsDC =BANews.getNews(new Long(mNewsID), rc.getLocale());
			long mNewsState =mNewsDC.getObjectStateID();

			// Only states 1 and 2 swap with each other. Any other value is saved unchanged.
			if (mNewsState == 1){
				mNewsDC.setObjectStateID(new Long(2));
			}
			if (mNewsState == 2){
								mNewsDC.setObjectStateID(new Long(1));
			}

			// createNews is used to persist the toggled state of the existing object.
			BANews.createNews(rc.getUserID(), rc.getExecUserID(), mNewsDC, rc.getLocale());
		} catch (Exception e) {
			throw new BDNewsException(
					"'changeNews' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}


	/**
	 * "saveNW"
	 * In:
	 * ---
	 * "topic"            : topic of the permanent news.
	 * "validfrom"        : date when the permanent news are to be effective.
	 * "selectedHourFrom" : hour when the permanent news are to be effective.
	 * "validto"          : date when the permanent news are to become ineffective.
	 * "selectedHourTo"   : hour when the permanent news are to become ineffective.
	 * "ismandatory"      : determines whether the text are only free to read or
	 *                      if they are to be confirmed.
	 * "isactive"         : determines the ObjectState.
	 * "segmentid"        : ID of the segment, for which the permanent news are valid.
	 * Out:
	 * ----
	 * "news.id" : object ID of the permanent news.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void saveNW(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			// Actual web-properties, which are set
			String topic					 	 	 =	rc.getParameter("topic");
			String validFromDate					 =	rc.getParameter("validfrom");
			String validFromTime					 =	rc.getParameter("selectedHourFrom");
			String validToDate					 	=	rc.getParameter("validto");
			String validToTime					 	=	rc.getParameter("selectedHourTo");
			String mandatory 						 = 	rc.getParameter("ismandatory");
			String active					 			 = 	rc.getParameter("isactive");
			String segmentID                 =  rc.getParameter("segmentid");

			// isactive must be numeric. A missing or non-numeric value throws here, before the
			// session is cleared, and the save is reported as failed.
			Long mNewsStateID = new Long(active);

			SessionContext mSession = rc.getSessionContext();

			// Removes the parameters from the session-context
			mSession.remove("validFromDate");
			mSession.remove("validFromTime");
			mSession.remove("validToDate");
			mSession.remove("validToTime");
			mSession.remove("news.topic");
			mSession.remove("topic");
			mSession.remove("validFrom");
			mSession.remove("validTo");
			mSession.remove("segmentID");
			mSession.remove("isactive");
			mSession.remove("mandatory");  
			mSession.remove("newsdata");
			mSession.remove("stateNW");

			Locale mLocale = rc.getLocale();
			String mNewsID = mSession.getProperty("news.id");
			String mUserID = rc.getUserID();
			String mExecUserID = rc.getExecUserID();
			NewsDC mNewsDC = null;

			// Get object out of the database or create one
			if(mNewsID != null){
				mNewsDC = BANews.getNews(new Long(mNewsID), rc.getLocale());
				mNewsDC.setChangedBy(mExecUserID);
			} else {
				mNewsDC = new NewsDC();
				mNewsDC.setFormatterPool(mLocale);
				mNewsDC.setFormattedCreatedBy(mExecUserID);
			}

			// Set properties
			mNewsDC.setFormattedTopic(topic);
			// segmentid must be numeric. An empty value throws and aborts the save.
			mNewsDC.setSegmentID(new Long(segmentID));

			mNewsDC.setFormattedValidFrom(validFromDate+" "+validFromTime);
			mNewsDC.setFormattedValidTo(validToDate+" "+validToTime);
			mNewsDC.setIsMandatory(new Boolean(mandatory));

			// internal state becomes "active" only if the existing news has
			// news data in English
			Long mInternalStateID = new Long(2);
			if(mNewsStateID != null) {
				if(mNewsID != null && !mNewsID.equals("")) {
					ArrayList mNewsData = BANews.getAllNewsDataForNews(new Long(mNewsID), mLocale);
					boolean mMightBeActive = false;
					// The loop stops at the first English entry.
					for(int i = 0; i < mNewsData.size() && !mMightBeActive; i++) {
						NewsDataDC mNewsDataDC = (NewsDataDC)mNewsData.get(i);
						if(mNewsDataDC.getLanguageCode().equals(Locale.ENGLISH.getLanguage()))
							mMightBeActive = true;
					}
					if(mMightBeActive)
						mInternalStateID = new Long(1);
				}
				mNewsDC.setObjectStateID(mNewsStateID);
			} else if(mNewsID == null){
				// only set default on creation
				mNewsDC.setObjectStateID(new Long(2));
			}
			mNewsDC.setObjectStateInternalID(mInternalStateID);
			// Commit the changes to the database
			mNewsDC = BANews.createNews(mUserID, mExecUserID, mNewsDC, mLocale); 

			// After the first save, the new object ID is stored in the session, so later saves
			// update this item instead of creating another.
			if(mNewsID == null) {
				mSession.setProperty("news.id", mNewsDC.getObjectID().toString());
			}
		} catch(Exception e) {
			throw new BDNewsException(
					"'saveNW' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * "confirmNW": saves the news as saveNW does and leaves it, as cancelNW does, for the overview.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void confirmNW(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		saveNW(rc, formdc);
		cancelNW(rc, formdc);
	}

	/**
	 * "deleteNW"
	 * In:
	 * ---
	 * "news.id" : object ID of the permanent news.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void deleteNW(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			SessionContext mSession = rc.getSessionContext();

			String mNewsID = mSession.getProperty("news.id");

			// Deleting with no selected item only clears the session.
			if(mNewsID != null && !mNewsID.equals("")) {
				BANews.deleteNews(new Long(mNewsID));
			}

			mSession.remove("news.id");
			mSession.remove("validFromDate");
			mSession.remove("validFromTime");
			mSession.remove("validToDate");
			mSession.remove("validToTime");
			mSession.remove("topic");
			mSession.remove("validFrom");
			mSession.remove("validTo");
			mSession.remove("segmentID");
			mSession.remove("isactive");
			mSession.remove("mandatory");
			mSession.remove("newsdata");
			mSession.remove("stateNW");			

		} catch(Exception e) {
			throw new BDNewsException(
					"'deleteNW' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * "deleteNewsData"
	 * In:
	 * ---
	 * "newsDataID": ID of the NewsData-object.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void deleteNewsDataNW(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			String mNewsDataID = rc.getParameter("newsDataID");

			//Delete action
			BANews.deleteNewsData(new Long(mNewsDataID));

		} catch(Exception e) {
			throw new BDNewsException(
					"'deleteNW' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}
	/**
	 * "cancelNW"
	 * In:
	 * ---
	 * Deletes all parameters, which are saved in the session,
	 * to get a fresh news page
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void cancelNW(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			SessionContext mSession = rc.getSessionContext();

			mSession.remove("news.id");
			mSession.remove("validFromDate");
			mSession.remove("validFromTime");
			mSession.remove("validToDate");
			mSession.remove("validToTime");
			mSession.remove("topic");
			mSession.remove("validFrom");
			mSession.remove("validTo");
			mSession.remove("segmentID");
			mSession.remove("isactive");
			mSession.remove("mandatory");
			mSession.remove("newsdata");
			mSession.remove("stateNW");			
		} catch(Exception e) {
			throw new BDNewsException(
					"'cancelNW' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * PreprocessorName="ne_preProc"
	 * "news.id"     : object ID of the parent permanent news.
	 * "newsDataID"  : ID of the NewsData object, which was selected.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public FormDC ne_preProc(RequestContext rc) throws BDNewsException
	{
		Dbg.get().println(5, BDNews.class, null, "ne_preProc: Start of method.");
		try {
			DisplayFormDC mResult = new DisplayFormDC();
			java.util.Locale mLocale = rc.getLocale();
			SessionContext mSession = rc.getSessionContext();

			String mNewsDataID = rc.getParameter("newsDataID");

			String mLanguageCode = "";
			String mTitle = "";
			String mText = "";
			String mChanged = "";
			String mChangedBy = "";
			String mCreated = "";
			String mCreatedBy = "";

			// If a NewsDataID was given - load the newsdata from the database
			if(mNewsDataID != null && !mNewsDataID.equals("")) {
				Long mNewsDataIDLong = new Long(mNewsDataID);
				NewsDataDC newsData = BANews.getNewsData(mNewsDataIDLong, mLocale);

				// Get properties of the NEWSDATA-Object
				mTitle = newsData.getFormattedTitle();
				mText = newsData.getFormattedText();
				mLanguageCode = newsData.getLanguageCode().toString();
				mChanged = newsData.getFormattedChanged();
				mChangedBy = newsData.getFormattedChangedBy();
				mCreated = newsData.getFormattedCreated();
				mCreatedBy = newsData.getFormattedCreatedBy();
			}

			// Load the other newsdata for this news
			HashSet mLanguageSet = new HashSet();
			// news.id must be in the session. Without it, the Long constructor throws and the
			// preprocessor fails.
			ArrayList mNewsDataItems = BANews.getAllNewsDataForNews(new Long(mSession.getProperty("news.id")), mLocale);
			  for(int i = 0; i < mNewsDataItems.size(); i++) {
				// Languages used by the other entries are collected so the form can avoid
				// duplicates. The entry being edited is left out, so its own language stays
				// selectable.
				NewsDataDC newsData = (NewsDataDC)mNewsDataItems.get(i);
				if(!newsData.getObjectID().toString().equals(mNewsDataID))
					mLanguageSet.add(newsData.getLanguageCode());
			}

			mResult.put("newsDataID",  StringTool.nullToEmpty(mNewsDataID));
			mResult.put("title",       mTitle);
			mResult.put("text",        mText);
			mResult.put("languagecode",mLanguageCode);
			mResult.put("changed",     mChanged);
			mResult.put("changedby",   mChangedBy);
			mResult.put("created",     mCreated);
			mResult.put("createdby",   mCreatedBy);
			mResult.put("usedlanguages", mLanguageSet);

			return mResult;
		} catch (Exception e){
			throw new BDNewsException(
					"'ne_preProc' failed.",
					e,
					"demo.exception.general.news.PreprocessorProblem"
			);
		}
	}

	/**
	 * saves the news data (title, text, language) of the news in the session
	 *
	 * @throws BDNewsException In case of an exception during the execution of any called method.
	 */
	static public void saveNE(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			SessionContext mSession = rc.getSessionContext();
			Locale mLocale = rc.getLocale();

			// An empty news.id becomes null, so new Long below throws instead of linking the data
			// to no parent.
			String mNewsID = StringTool.trimEmptyToNull(mSession.getProperty("news.id"));
			String mNewsDataID = rc.getParameter("newsDataID");

			String mUserID = rc.getUserID();
			String mExecUserID = rc.getExecUserID();

			NewsDataDC mNewsDataDC = null;
			// A blank newsDataID creates new data. Otherwise the existing entry is loaded and
			// overwritten.
			if(!StringTool.isTrimmedEmptyOrNull(mNewsDataID)) {
				mNewsDataDC = BANews.getNewsData(new Long(mNewsDataID), mLocale);

			} else {
				mNewsDataDC = new NewsDataDC();
				mNewsDataDC.setFormatterPool(mLocale);
			}

			mNewsDataDC.setNewsID(new Long(mNewsID));
			mNewsDataDC.setFormattedTitle(rc.getParameter("title"));			
			mNewsDataDC.setFormattedText(rc.getParameter("text"));
			mNewsDataDC.setLanguageCode(rc.getParameter("languagecode"));
			mNewsDataDC = BANews.createNewsData(mUserID, mExecUserID, mNewsDataDC, mLocale);
		} catch (Exception e) {
			throw new BDNewsException(
					"'saveNE' failed.",
					e,
					"demo.exception.general.news.BusinessDelegateProblem"
			);
		}
	}

	/**
	 * returns none or more news, which are valid for the user and for the given segment
	 *
	 * @param  rc		the request context, the method takes the user-id and the segment-name out of the parameters
	 * @param  pAmount	restrict the returned news to pAmount (or less) objects
	 * @throws BDNewsException In case of an exception during the execution of any called method.
	 */
	static public ArrayList getNewsForUser(RequestContext rc, int pAmount) throws BDNewsException {
		String mUserID = "";
		try {
			Locale mLocale = rc.getLocale();
			Long mUserObjectID = getUserObjectID(rc.getUserID(), rc.getLocale());
			Long mSegmentID = getSegmentID(rc.getSegment(), rc.getLocale());

			ArrayList mResult = BANews.getNewsForUser(mUserObjectID, mSegmentID,
																								pAmount==-1?null:new Long(pAmount) , mLocale);
			// A null result is returned as an empty list, so callers can iterate without a check.
			return mResult==null?new ArrayList():mResult;
		} catch (Exception e) {
			throw new BDNewsException(
					"Unable to retrieve standard news for user '" + mUserID + "'.",
					e
			);
		}
	}


	/**
	 * PreprocessorName="showno_preProc"
	 * "news"-list containing all existing newsarticles valid for the user.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public FormDC showno_preProc(RequestContext rc) throws BDNewsException {
		Dbg.get().println(5, BDNews.class, null, "showno_preProc: Start of method.");
		try {
			DisplayFormDC results = new DisplayFormDC();
			results.put("news", getNewsForUser(rc, -1));
			return(results);
		} catch (Exception ex) {
			throw new BDNewsException("Exception in 'showno_preProc'", ex);
		}
	}

	/**
	 * PreprocessorName="shownw_preProc"
	 * "article" : NewsEntry for the requested newsID.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public FormDC shownw_preProc(RequestContext rc) throws BDNewsException {

		Dbg.get().println(5, BDNews.class, null, "shownw_preProc: Start of method.");
		try {
			Locale mLocale = rc.getLocale();
			DisplayFormDC results = new DisplayFormDC();
			results.put("article", BANews.getNewsEntry(new Long(rc.getParameter("newsID")), mLocale));
			return(results);
		} catch (Exception ex) {
			throw new BDNewsException("Exception in 'shownw_preProc'", ex);
		}
	}

	/**
	 * PreprocessorName="showfn_preProc"
	 * "news"    -list containing all news the user has to confirm.
	 * "newsids" -string representing the IDs of the currently displayed list of existing news.
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	public static FormDC showfn_preProc(RequestContext rc) throws BDNewsException {
     
		try{
		Dbg.get().println(5, BDNews.class, null, "showfn_preProc: Start of method.");

		Locale mLocale = rc.getLocale();

		SessionContext mSession = rc.getSessionContext();
		System.out.println("mSession: " + mSession);
		String mUser              = mSession.getUserID();
		String mSegment                = rc.getSegment();
		ArrayList news = new ArrayList();
		// Loading failures are only logged. The page then shows an empty list instead of failing.
		try {
				news = getRequiredNewsForUser(mUser, mSegment, mLocale);
		}catch (Exception e){
				Dbg.get().println(2, BDNews.class, null, "showfn_preProc: Failed to load the user list.");
		}
		// The IDs are joined with commas, for example "4,9,12", with no trailing comma.
		StringBuffer newsids = new StringBuffer();
		for(int i=0;i<news.size();i++) {
			if (newsids.length() > 0) newsids.append(',');
			newsids.append(((NewsDC)news.get(i)).getObjectID());
		}
		DisplayFormDC mResult = new DisplayFormDC();
		mResult.put("news", news);
		mResult.put("newsids", newsids.toString());
			
		return mResult;
	} catch(Exception ex) {
			throw new BDNewsException(
					"Exception in 'showfn_preProc'", ex);
		}


    }

	/**
	 * sets the userconfirmation for all news the user has to confirm.
	 * Event="confirmNews"
	 * @throws BDNewsException In case of an exception during the execution of the method.
	 */
	static public void confirmNews(RequestContext rc, DisplayFormDC formdc) throws BDNewsException {
		try {
			// get all news for actual user and segment
			ArrayList al = getRequiredNewsForUser(rc.getUserID(), rc.getSegment(), rc.getLocale());
			ArrayList newsReadBy = new ArrayList();
			Long userObjectID=getUserObjectID(rc.getUserID(),rc.getLocale());
			// save (createNewsReadBy) userconfirmation for every news
			for(int i=0;i<al.size();i++) {
				NewsEntryDC newsEntry = (NewsEntryDC)al.get(i);
				newsReadBy.add(new NewsReadByDC(newsEntry.getObjectID(),userObjectID,rc.getUserID()));
			}
			// saving userconfirmation for all new
			BANews.confirmNews(newsReadBy,rc.getLocale());
		}
		catch(Exception e) {
			throw new BDNewsException(
					"'confirmNews' failed.",
					e
			);
		}
	}

	/**
	 * hides the false static-binding with DBUserManagement, when the
	 * new UserManagement authorization mechanism is activated.
	 */
	private static Long getUserObjectID(String pUserID, Locale pLocale) throws ControllerException, BAUserManagementException, InitException, QueryException {
			Long userObjectID = null;
			boolean isNewUserManagement = new Boolean(StringTool.nvl((String)ConfigMap.get().getSubConfig("webcomponent", "news").get("isNewUserManagement"), "false")).booleanValue();			
			if (isNewUserManagement)
				userObjectID = OTUserManagementN.get().getUserByCWID(pUserID, pLocale).getObjectID();
			else 
			    userObjectID = BAUserManagement.getUserByCWID(pUserID, pLocale).getObjectId();
			// A user without an object ID is treated as unknown and raises an exception instead of
			// returning null.
			if(userObjectID == null)
				throw new BDNewsException("User " + pUserID + " not found in database.");
			return userObjectID;
	}

	/**
	 * hides the false static-binding with DisplayTextTransformer
	 */
	private static Long getSegmentID(String pSegment, Locale pLocale) throws InitException {
		DisplayTextDC mDsptxtDC = DisplayTextTransformer.get().getSegment(pSegment, pLocale);
		return mDsptxtDC.getTextID();
	}

	/**
	 * returns all news, which are valid and have to be confirmed by the user for the given segment
	 * @throws BDNewsException If something failed during the access of the database.
	 */
	static public ArrayList getRequiredNewsForUser(String pUserID, String pSegment, Locale pLocale) throws BDNewsException {
		try {
			Long mUserObjectID = getUserObjectID(pUserID, pLocale);
			Long mSegmentID = getSegmentID(pSegment, pLocale);
			// An unknown segment is reported here explicitly. getNewsForUser does no such check
			// and passes the null ID on.
			if(mSegmentID == null) throw new BDNewsException("Segment " + pSegment + " not found in DisplayTexts.");
			ArrayList al = BANews.getRequiredNewsForUser(mUserObjectID, mSegmentID, pLocale);
			return al;
		} catch(Exception e) {
			throw new BDNewsException(
					"'getRequiredNewsForUser' failed.",
					e
			);
		}
	}


	/**
	 * returns none or more news, which are valid for the user and for the given segment
	 *
	 * @param  pUserID	the user-id, from the news are to be loaded
	 * @param  pSegment	the segment-name, from the news are to be loaded
	 * @param  pAmount	restrict the returned news to pAmount (or less) objects
	 * @throws BDNewsException If something failed during the access of the database.
	 */
	static public ArrayList getNewsForUser(String pUserID, String pSegment, Long pAmount, Locale pLocale) throws BDNewsException {
		try {
			Long mUserObjectID = getUserObjectID(pUserID, pLocale);
			Long mSegmentID = getSegmentID(pSegment, pLocale);
	
			ArrayList al = BANews.getNewsForUser(mUserObjectID, mSegmentID, pAmount, pLocale);
			return al;
		} catch(Exception e) {
			throw new BDNewsException(
					"'getNewsForUser' failed.",
					e
			);
		}
	}
}
