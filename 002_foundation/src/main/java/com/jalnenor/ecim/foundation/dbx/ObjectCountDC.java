/*
 * ObjectCountDC is a data carrier that adds a String identifier and a Long count to the fields it
 * inherits from DataCarrier, and it registers them in static field lists and field metadata. Each
 * plain setter stores the value, drops any remembered raw input and marks the field touched. The
 * formatted setters remember the raw text before parsing, so the formatted getters can return that
 * text while the field is flagged invalid. copyFrom copies the inherited part and, only for
 * ObjectCountDC sources, also copies these two fields with their column metadata and touched
 * state.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class ObjectCountDC
	extends DataCarrier
{
	String cIdentifier;
	public static final String FIELD_IDENTIFIER = "Identifier";
	Long cCount;
	public static final String FIELD_COUNT = "Count";
	public static final Class<BasicDataCarrier> MASTER_CLASS_OBJECTCOUNTDC = BasicDataCarrier.class;
	
	private static final long serialVersionUID = 20170217010905977L;
	protected static final Class<BigDecimal> _BD_CLASS_OBJECTCOUNTDC = BigDecimal.class;

	static {
		setDBTablename(ObjectCountDC.class, null);
	}

	@Deprecated
	public ObjectCountDC()
	{
		// The cast to Boolean selects the Boolean superclass constructor, because a bare null
		// argument could match more than one overload.
		super((Boolean) null);
	}

	protected ObjectCountDC(Boolean pVal) {
		super(pVal);
	}

	@Deprecated
	public ObjectCountDC(final BasicDataCarrier pDC)
	{
		super((Boolean) null);
		copyFrom(pDC);
	}

	public static ObjectCountDC newInstanceOfObjectCountDC()
	{
		return (ObjectCountDC) newInstanceOf(ObjectCountDC.class);
	}

	public static ObjectCountDC newInstanceOfObjectCountDC(final Locale pLoc)
	{
		return (ObjectCountDC) localizeDC(newInstanceOfObjectCountDC(), pLoc);
	}

	public static ObjectCountDC newInstanceOfObjectCountDC(final BasicDataCarrier pDC)
	{
		// copyFrom returns this, so the freshly created instance can be cast back after the copy.
		return (ObjectCountDC) newInstanceOfObjectCountDC().copyFrom(pDC);
	}

	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	{
		super.copyFrom(pOther);
		// The check uses the source's runtime class, so subclasses of ObjectCountDC also qualify
		// for the field-by-field copy.
		if(ObjectCountDC.class.isAssignableFrom(pOther.getClass())){
			for(String field : LOCAL_FIELD_LIST){
				BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
				// Only metadata the source actually holds is copied, so existing entries for
				// fields without source metadata stay in place.
				if(m!=null) { cColumnMetaData.put(field, m); }
			}
			for(String field : LOCAL_FIELD_LIST) {
				try {
					set(field, pOther.get(field));
					// set() marks the field as touched, so a field that was untouched in the
					// source is untouched again here, keeping the copy from looking edited.
					if(!pOther.isFieldTouched(field)) { untouchField(field); }
				} catch (BasicDCReflectFailedException e) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+field+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
				}
			}
		} else {
			// The source lacks these fields, so only the inherited part was copied and the flag
			// records that.
			cWasCastedUp = true;
		}
		return this;
	}

	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	
	static {
		// The parent map is copied into a new HashMap, so putting the two local fields here leaves
		// the parent's map unchanged.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[] {FIELD_IDENTIFIER,FIELD_COUNT};
		// FIELD_LIST holds the inherited field names merged with the two local ones, and it is
		// what localGetFieldList hands out.
		FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		try{
			FIELD_META.put(FIELD_IDENTIFIER, new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
			FIELD_META.put(FIELD_COUNT, new BasicDCFieldMeta("LONG","NUMBERING",Long.class,null));
		}catch (Exception e) { throw new InitException("Failed to detect return types of the getter methods of ObjectCountDC!",e); }
	}
	
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
				"com.jalnenor.ecim.foundation.dbx", //$NON-NLS-1$
				"ObjectCountDC", //$NON-NLS-1$
				"com.jalnenor.ecim.foundation.dbx.DataCarrier", //$NON-NLS-1$
				"Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", //$NON-NLS-1$
				"Revision: 10996 ", //$NON-NLS-1$
				"Author: userone ", //$NON-NLS-1$
				"Header", //$NON-NLS-1$
				"$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", //$NON-NLS-1$
				"$Revision: 11010 $", //$NON-NLS-1$
				"$Author: usertwo $", //$NON-NLS-1$
				"$Header$/generics"); //$NON-NLS-1$
	}
	
	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
		return ObjectCountDC.localGetCVSMeta();
	}	
	
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap(){
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName){
		return FIELD_META.get(pFieldName);
	}
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName){
		return ObjectCountDC.localGetFieldMeta(pFieldName);
	}
	
	public static String[] localGetFieldList(){
		// A clone is returned so callers cannot change the shared static array.
		return FIELD_LIST.clone();
	}
	
	public String getIdentifier()
	{
		return cIdentifier;
	}

	public void setIdentifier(String pIdentifier)
	{
		cIdentifier = StringTool.trimmedEmptyToNull(pIdentifier);
		forgetOriginalValue(FIELD_IDENTIFIER);
		touchField(FIELD_IDENTIFIER);
	}

	public String getFormattedIdentifier() {
		if(hasInvalidValue(FIELD_IDENTIFIER)) { return getOriginalValue(FIELD_IDENTIFIER); }
		return getPool().formatString(cIdentifier);
	}

	public void setFormattedIdentifier(
			final String pIdentifier)
	throws ParseException {
		// The value is cleared and the raw text is memorized before parsing, so a ParseException
		// leaves the field null with the input kept for getFormattedIdentifier. On success,
		// setIdentifier calls forgetOriginalValue, which drops the memorized text again.
		setIdentifier(null);
		memorizeOriginalValue(FIELD_IDENTIFIER, pIdentifier);
		setIdentifier(getPool().parseString(pIdentifier));
	}

	public String getFormattedHTMLIdentifier() {
		return StringTool.escapeHTML(this.getFormattedIdentifier());
	}

	public String getIdentifierToString()
	{
		return StringTool.nullToEmpty(getIdentifier());
	}

	public void setIdentifierFromString(String pIdentifier)
	{
		setIdentifier(StringTool.emptyToNull(pIdentifier));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIdentifier(){
		return getBasicDCColumnMetaData(FIELD_IDENTIFIER);
	}
	
	public Long getCount()
	{
		return cCount;
	}

	public void setCount(Long pCount)
	{
		cCount = pCount;
		forgetOriginalValue(FIELD_COUNT);
		touchField(FIELD_COUNT);
	}

	public String getFormattedCount() {
		if(hasInvalidValue(FIELD_COUNT)) { return getOriginalValue(FIELD_COUNT); }
		// The count is rendered with the "Numbering" formatter using the pattern argument "0".
		return getPool().formatLong("Numbering","0",getCount());
	}

	public void setFormattedCount(
			final String pCount)
	throws ParseException {
		setCount(null);
		memorizeOriginalValue(FIELD_COUNT, pCount);
		// Same order as for the identifier: for input "abc", if parseLong throws, the count stays
		// null and "abc" remains memorized for getFormattedCount.
		setCount(getPool().parseLong("Numbering","0",pCount));
	}

	public String getFormattedHTMLCount() {
		return StringTool.escapeHTML(this.getFormattedCount());
	}

	public String getCountToString()
	{
		return StringTool.nullToEmpty(getCount());
	}

	public void setCountFromString(String pCount)
	{
		setCount(NumberTool.parseLong(pCount, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCount(){
		return getBasicDCColumnMetaData(FIELD_COUNT);
	}
	
}
