package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a single short timestamp value in the field Value.
 */
@SuppressWarnings({"unused","deprecation"})
public class BasicDCLogTypeTIMESTAMPSHORT extends  BasicDataCarrier {

	// Backing field for Value; it is only written through setValue, which also drops any
	// remembered original text and marks the field touched.
	Date cValue;
	public static final String FIELD_VALUE="Value";

	public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPETIMESTAMPSHORT=BasicDataCarrier.class;
	private static final long serialVersionUID=20170217123818868L;
	protected static final Class<java.math.BigDecimal> _BD_CLASS_BASICDCLOGTYPETIMESTAMPSHORT;     // class for SQL DECIMAL wrapping

	// section for static fields
	private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;

	// no database table is mapped to this data carrier
	static {
		setDBTablename(com.jalnenor.ecim.foundation.basic.BasicDCLogTypeTIMESTAMPSHORT.class, null);
	}

	static {
		_BD_CLASS_BASICDCLOGTYPETIMESTAMPSHORT=BigDecimal.class;
		// The inherited field meta is copied so that adding Value here leaves the map of
		// BasicDataCarrier unchanged.
		FIELD_META=new HashMap<>(BasicDataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST=new String[]{
				FIELD_VALUE};
		// The full field list is the inherited fields followed by Value; copyFrom loops only over
		// the local list.
		FIELD_LIST=StringTool.merge(BasicDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);
		try {
			// field meta for field Value
			FIELD_META.put(FIELD_VALUE,new BasicDCFieldMeta(
					"DATETS"
					,"TIMESTAMPSHORT"
					,java.util.Date.class
					,null));
		} catch (Exception ref) {
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeTIMESTAMPSHORT!",ref);
		}
	}

	@Deprecated // use newInstanceOfBasicDCLogTypeTIMESTAMPSHORT() instead
	public BasicDCLogTypeTIMESTAMPSHORT() { super((Boolean) null); }
	protected BasicDCLogTypeTIMESTAMPSHORT(Boolean pVal) { super(pVal);  }

	// copy constructor
	@Deprecated // use copyFrom() instead
	public BasicDCLogTypeTIMESTAMPSHORT(BasicDataCarrier pDC) { super((Boolean) null);  copyFrom(pDC); }

	// instance factory
	public static BasicDCLogTypeTIMESTAMPSHORT newInstanceOfBasicDCLogTypeTIMESTAMPSHORT() { return newInstanceOf(BasicDCLogTypeTIMESTAMPSHORT.class); }

	public static BasicDCLogTypeTIMESTAMPSHORT newInstanceOfBasicDCLogTypeTIMESTAMPSHORT(Locale pLoc) { return localizeDC(newInstanceOfBasicDCLogTypeTIMESTAMPSHORT(),pLoc); }
	public static BasicDCLogTypeTIMESTAMPSHORT newInstanceOfBasicDCLogTypeTIMESTAMPSHORT(BasicDataCarrier pDC) { return (BasicDCLogTypeTIMESTAMPSHORT) newInstanceOfBasicDCLogTypeTIMESTAMPSHORT().copyFrom(pDC); }

	// data copy method
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
		super.copyFrom(pOther);
		// Local fields are only copied from this class or a subclass; any other carrier yields
		// just the inherited fields and marks this one as cast up.
		if (BasicDCLogTypeTIMESTAMPSHORT.class.isAssignableFrom(pOther.getClass())) {
			for (String field:LOCAL_FIELD_LIST) {
				final BasicDCColumnMetaData m=pOther.getBasicDCColumnMetaData(field); if (m!=null) cColumnMetaData.put(field,m);
			}
			for (String field:LOCAL_FIELD_LIST) {
				try {
					set(field,pOther.get(field));
					// set() touches the field, so the touched state is reset to match the source
					// and a plain copy does not appear edited.
					if (!pOther.isFieldTouched(field)) untouchField(field);
				} catch (BasicDCReflectFailedException ref) { throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+field+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",ref); }
			}
		} else {
			cWasCastedUp=true;
		}
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
				"com.jalnenor.ecim.foundation.basic"
				,"BasicDCLogTypeTIMESTAMPSHORT"
				,"com.jalnenor.ecim.foundation.basic.BasicDataCarrier"
				,"Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) "
				,"Revision: 10996 "
				,"Author: builder "
				,"Header"
				,"$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $"
				,"$Revision: 11010 $"
				,"$Author: maintainer $"
				,"$Header$/generics"
		);
	}

	public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }
	public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
	// A copy is returned so callers cannot change the shared static list.
	public static String[] localGetFieldList() { return FIELD_LIST.clone(); }
	// return the value of the field Value
	public Date getValue() { return cValue; }

	// set the value of the field Value
	public void setValue(Date pValue) { cValue=pValue; forgetOriginalValue(FIELD_VALUE); touchField(FIELD_VALUE); }

	// return the formatted value of the field Value
	public String getFormattedValue() {
		String mRes;
		// The primary format here is TimeStampShort, and TimeStamp becomes the first partner; the
		// key must match the one used when parsing, or text written out may not read back.
		final String mPartnerKey="T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$";
		// While the field holds an invalid value the text the user typed is returned unchanged, so
		// a failed entry can be shown again for correction.
		mRes = hasInvalidValue(FIELD_VALUE)
				? getOriginalValue(FIELD_VALUE)
				: getPool().formatDate("TimeStampShort",mPartnerKey,getValue());
		return mRes;
	}

	// set the formatted value of the field Value
	public void setFormattedValue(String pValue) throws ParseException {
		// Clearing first makes a failed parse leave Value null instead of the previous date, since
		// parseDate may throw before the final setValue runs.
		setValue(null);
		// The raw input is remembered after the clearing setValue, because setValue forgets the
		// original value; in the other order it would be lost at once.
		memorizeOriginalValue(FIELD_VALUE,pValue);
		setValue(getPool().parseDate(
				"TimeStampShort"
				,"T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$"
				,pValue));
	}

	// return the formatted value HTML escaped
	public String getFormattedHTMLValue() { return StringTool.escapeHTML(getFormattedValue()); }

	// dump the unformatted value as a string in a readable form, which is regular parseable from setValueFromString
	public String getValueToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue())); }

	// set the unformatted value of the field from a derived string
	public void setValueFromString(String pValue) { setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue))); }

	// return the column meta data for the field Value
	public BasicDCColumnMetaData getColumnMetaDataForValue() { return getBasicDCColumnMetaData(FIELD_VALUE); }


	// return the shifted Value from the TimeZone pSrcTZ to the TimeZone pDestTZ
	public Date getValue(String pSrcTZ,String pDestTZ) {
		final java.util.Date mRes=getValue(); if (mRes==null) return null;
		// The offset is computed for this instant with the final flag set to true and added to the
		// epoch milliseconds; a null Value stays null instead of throwing.
		return new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
	}

	// set the Value shifted from the TimeZone pSrcTZ to the TimeZone pDestTZ
	public void setValue(Date pValue,String pSrcTZ,String pDestTZ) {
		// This is the same shift as the two-argument getter, applied before storing, so
		// getValue(a,b) returns a date shifted from a to b.
		setValue(pValue==null?null:new Date(pValue.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pValue,pSrcTZ,pDestTZ,true)));
	}

	// return the formatted shifted Value from the TimeZone pSrcTZ to the TimeZone pDestTZ
	public String getFormattedValue(String pSrcTZ,String pDestTZ) {
		final String mPartnerKey="T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$";
		return hasInvalidValue(FIELD_VALUE)
				? getOriginalValue(FIELD_VALUE)
				: getPool().formatDate("TimeStampShort",mPartnerKey,getValue(pSrcTZ,pDestTZ));
	}

	// parse the formatted value and set it shifted from the TimeZone pSrcTZ to the TimeZone pDestTZ
	public void setFormattedValue(String pValue,String pSrcTZ,String pDestTZ) throws ParseException {
		// The value is cleared and the raw text remembered before parsing, so a failed parse
		// leaves null plus the input rather than a stale date.
		setValue(null);
		memorizeOriginalValue(FIELD_VALUE,pValue);
		setValue(
				getPool().parseDate(
						"TimeStampShort"
						,"T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$"
						,pValue)
				,pSrcTZ,pDestTZ);
	}

	// return the formatted shifted Value from the TimeZone pSrcTZ to the TimeZone pDestTZ HTML escaped
	public String getFormattedHTMLValue(String pSrcTZ,String pDestTZ) { return StringTool.escapeHTML(getFormattedValue(pSrcTZ,pDestTZ)); }

	// dump the unformatted shifted Value from the TimeZone pSrcTZ to the TimeZone pDestTZ as a string in a readable form, which is regular parseable from setValueFromString
	public String getValueToString(String pSrcTZ,String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ,pDestTZ))); }

	// set the shifted unformatted Value from the TimeZone pSrcTZ to the TimeZone pDestTZ from a derived string
	public void setValueFromString(String pValue,String pSrcTZ,String pDestTZ) { setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)),pSrcTZ,pDestTZ); }

	public static final int CHECK_BASICDCLOGTYPETIMESTAMPSHORT=0;
}
