package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for rows of [CMN].WebInfo_Component_Type, with three string fields and a Long
 * DisplayGroup. The static tables below define the field order and the metadata.
 */
public class WebInfoComponentTypeDC extends DataCarrier {
	String   cCompType;
	public final static String FIELD_COMPTYPE = "CompType";
	
	
	String   cCompDesc;
	public final static String FIELD_COMPDESC = "CompDesc";
	
	
	String   cCompDescTag;
	public final static String FIELD_COMPDESCTAG = "CompDescTag";
	
	
	Long cDisplayGroup;
	public final static String FIELD_DISPLAYGROUP = "DisplayGroup";
	
	
	private static final long serialVersionUID = 20100127102638662L;

	protected final static Class _BD_CLASS_WEBINFOCOMPONENTTYPEDC = BigDecimal.class;
	private final static HashMap FIELD_META;
	private final static String[] LOCAL_FIELD_LIST;// holds the Fields that are specific to this DC only
	private final static String[] FIELD_LIST;// holds all Field names the DC knows

	public final static int CHECK_WEBINFOCOMPONENTTYPEDC = 0;

	static{
		// The bracketed table name is handed on unchanged to the persistence layer.
		setDBTablename(WebInfoComponentTypeDC.class, "[CMN].WebInfo_Component_Type");

		// A copy of the superclass map, so adding the local entries never changes the parent's
		// metadata.
		FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());

		LOCAL_FIELD_LIST = new String[]{
			"CompType",
			"CompDesc",
			"CompDescTag",
			"DisplayGroup"
		};

		// The full list is the inherited field names followed by the four local ones in the order
		// given above.
		FIELD_LIST  = StringTool.merge(DataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

		// Types come from getter return types, so DisplayGroup is registered as Long; renaming a
		// getter breaks class loading.
		try{
			FIELD_META.put("CompType",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					WebInfoComponentTypeDC.class.getMethod("getCompType"          ).getReturnType()));
			FIELD_META.put("CompDesc",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					WebInfoComponentTypeDC.class.getMethod("getCompDesc"          ).getReturnType()));
			FIELD_META.put("CompDescTag",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					WebInfoComponentTypeDC.class.getMethod("getCompDescTag"          ).getReturnType()));
			// DisplayGroup is typed as an ID, unlike the three string fields, so it is formatted
			// and parsed through the pool's Id routines.
			FIELD_META.put("DisplayGroup",
				new BasicDCFieldMeta(
					"IDS",
					"ID",
					WebInfoComponentTypeDC.class.getMethod("getDisplayGroup"          ).getReturnType()));
		}catch(Exception ex ){
			throw new InitException("Failed to detect return types of the getter methods of WebInfoComponentTypeDC!",null);
		}
	}

	public WebInfoComponentTypeDC(){
		super((Boolean)null);
	}

	protected WebInfoComponentTypeDC(Boolean pVal){
		super(pVal);
		// Clears only the local parameter after the super call; it has no effect on the object.
		pVal = null;
	}

	public WebInfoComponentTypeDC(BasicDataCarrier pDC)throws InitException{
		super((Boolean)null);
		copyFrom(pDC);
	}

	public static WebInfoComponentTypeDC newInstanceOfWebInfoComponentTypeDC() throws InitException{
		return (WebInfoComponentTypeDC) newInstanceOf(WebInfoComponentTypeDC.class);
	}

	public static WebInfoComponentTypeDC newInstanceOfWebInfoComponentTypeDC(Locale pLoc) throws InitException{
		return (WebInfoComponentTypeDC) localizeDC(newInstanceOfWebInfoComponentTypeDC(),pLoc);
	}

	public static WebInfoComponentTypeDC newInstanceOfWebInfoComponentTypeDC(BasicDataCarrier pDC) throws InitException{
		// Built through the factory before copying, so a registered replacement class is used
		// where newInstanceOf provides one.
		return (WebInfoComponentTypeDC) newInstanceOfWebInfoComponentTypeDC().copyFrom(pDC);
	}

	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException{
		super.copyFrom(pOther);
		if(WebInfoComponentTypeDC.class.isAssignableFrom(pOther.getClass())){
			BasicDCColumnMetaData m = null;
			for(int i = 0;i<LOCAL_FIELD_LIST.length;i++){
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if(m != null){
					this.cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
				}
			}
			for(int i = 0;i<LOCAL_FIELD_LIST.length;i++){
				String fn = LOCAL_FIELD_LIST[i];
				try{
					set(fn,pOther.get(fn));
					if(!pOther.isFieldTouched(fn)){
						untouchField(fn);
					}
				}catch(BasicDCReflectFailedException e){//should not happen, since we just tested for both BasicDataCarriers having this field
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
				}
			}
		}else{
			this.cWasCastedUp = true;
		}
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta(){
		return new BasicDCGeneratorMeta(
		"com.jalnenor.ecim.foundation.business.sbcommon","WebInfoComponentTypeDC","DataCarrier",
		"Date: 2010/01/26 14:53:13 ",
		"Revision: 1.62 ",
		"Author: devuser ",
		"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
		"$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $",
		"$Revision: 6248 $",
		"$Author: devuser $",
		"$Header$"
		);
	}

	@Override
	public BasicDCGeneratorMeta getCVSMeta(){
		return localGetCVSMeta();
	}

	/**
	 * Returns the shared static map, so a change made by a caller is seen by every instance.
	 */
	protected static HashMap localGetFieldMetaMap(){
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName){
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}

	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName){
		return localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList(){
		return FIELD_LIST;
	}

	// **************************************
	// ********   Methods of Fields   *******
	// **************************************


	public String getCompType(){
		return this.cCompType;
	}

	/**
	* Set the value of {@link #getCompType()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setCompType(String pCompType){
		this.cCompType = StringTool.trimmedEmptyToNull(pCompType);
		forgetOriginalValue(FIELD_COMPTYPE);
		touchField(FIELD_COMPTYPE);
	} 

	/**
	* Return the originally set value of {@link #getCompType()}
	* or the formatted value of {@link #getCompType()} if no original value was set.
	*/
	public String getFormattedCompType(){
		// Returns the raw text of a failed parse instead of formatting the null field value.
		return hasInvalidValue(FIELD_COMPTYPE)?getOriginalValue(FIELD_COMPTYPE):
			getPool().formatString(cCompType);
	} 

	/**
	* Set the value of {@link #getCompType()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedCompType()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedCompType()} will later return the originally set value
	* and {@link #getCompType()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedCompType(String pCompType) throws java.text.ParseException{
		setCompType(null);
		memorizeOriginalValue(FIELD_COMPTYPE,pCompType);
		setCompType(getPool().parseString(pCompType));
	} 

	/**
	* Return the originally set value of {@link #getCompType()}
	* or the formatted value of {@link #getCompType()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLCompType(){
		return StringTool.escapeHTML(getFormattedCompType());
	} 

	/**
	*  Return the internal value of {@link #getCompType()} as String or empty String if value is null.
	*/
	public String getCompTypeToString(){
		return StringTool.nullToEmpty(getCompType());
	}

	/**
	*  Set the internal value of {@link #getCompType()} using a String value; an empty String sets null.
	*/
	public void setCompTypeFromString(String pCompType){
		setCompType(StringTool.emptyToNull(pCompType));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getCompType()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForCompType(){
		return getBasicDCColumnMetaData(FIELD_COMPTYPE);
	}

	public String getCompDesc(){
		return this.cCompDesc;
	}

	/**
	* Set the value of {@link #getCompDesc()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setCompDesc(String pCompDesc){
		this.cCompDesc = StringTool.trimmedEmptyToNull(pCompDesc);
		forgetOriginalValue(FIELD_COMPDESC);
		touchField(FIELD_COMPDESC);
	} 

	/**
	* Return the originally set value of {@link #getCompDesc()}
	* or the formatted value of {@link #getCompDesc()} if no original value was set.
	*/
	public String getFormattedCompDesc(){
		return hasInvalidValue(FIELD_COMPDESC)?getOriginalValue(FIELD_COMPDESC):
			getPool().formatString(cCompDesc);
	} 

	/**
	* Set the value of {@link #getCompDesc()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedCompDesc()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedCompDesc()} will later return the originally set value
	* and {@link #getCompDesc()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedCompDesc(String pCompDesc) throws java.text.ParseException{
		setCompDesc(null);
		memorizeOriginalValue(FIELD_COMPDESC,pCompDesc);
		setCompDesc(getPool().parseString(pCompDesc));
	} 

	/**
	* Return the originally set value of {@link #getCompDesc()}
	* or the formatted value of {@link #getCompDesc()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLCompDesc(){
		return StringTool.escapeHTML(getFormattedCompDesc());
	} 

	/**
	*  Return the internal value of {@link #getCompDesc()} as String or empty String if value is null.
	*/
	public String getCompDescToString(){
		return StringTool.nullToEmpty(getCompDesc());
	}

	/**
	*  Set the internal value of {@link #getCompDesc()} using a String value; an empty String sets null.
	*/
	public void setCompDescFromString(String pCompDesc){
		setCompDesc(StringTool.emptyToNull(pCompDesc));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getCompDesc()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForCompDesc(){
		return getBasicDCColumnMetaData(FIELD_COMPDESC);
	}

	public String getCompDescTag(){
		return this.cCompDescTag;
	}

	/**
	* Set the value of {@link #getCompDescTag()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setCompDescTag(String pCompDescTag){
		this.cCompDescTag = StringTool.trimmedEmptyToNull(pCompDescTag);
		forgetOriginalValue(FIELD_COMPDESCTAG);
		touchField(FIELD_COMPDESCTAG);
	} 

	/**
	* Return the originally set value of {@link #getCompDescTag()}
	* or the formatted value of {@link #getCompDescTag()} if no original value was set.
	*/
	public String getFormattedCompDescTag(){
		return hasInvalidValue(FIELD_COMPDESCTAG)?getOriginalValue(FIELD_COMPDESCTAG):
			getPool().formatString(cCompDescTag);
	} 

	/**
	* Set the value of {@link #getCompDescTag()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedCompDescTag()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedCompDescTag()} will later return the originally set value
	* and {@link #getCompDescTag()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedCompDescTag(String pCompDescTag) throws java.text.ParseException{
		setCompDescTag(null);
		memorizeOriginalValue(FIELD_COMPDESCTAG,pCompDescTag);
		setCompDescTag(getPool().parseString(pCompDescTag));
	} 

	/**
	* Return the originally set value of {@link #getCompDescTag()}
	* or the formatted value of {@link #getCompDescTag()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLCompDescTag(){
		return StringTool.escapeHTML(getFormattedCompDescTag());
	} 

	/**
	*  Return the internal value of {@link #getCompDescTag()} as String or empty String if value is null.
	*/
	public String getCompDescTagToString(){
		return StringTool.nullToEmpty(getCompDescTag());
	}

	/**
	*  Set the internal value of {@link #getCompDescTag()} using a String value; an empty String sets null.
	*/
	public void setCompDescTagFromString(String pCompDescTag){
		setCompDescTag(StringTool.emptyToNull(pCompDescTag));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getCompDescTag()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForCompDescTag(){
		return getBasicDCColumnMetaData(FIELD_COMPDESCTAG);
	}

	public Long getDisplayGroup(){
		return this.cDisplayGroup;
	}

	/**
	* Set the value of {@link #getDisplayGroup()},
	* drop any memorized original value and mark the field as touched.
	*/
	public void setDisplayGroup(Long pDisplayGroup){
		// Unlike the string setters, no trimming or empty-to-null step applies here; the Long is
		// stored as given.
		this.cDisplayGroup = pDisplayGroup;
		forgetOriginalValue(FIELD_DISPLAYGROUP);
		touchField(FIELD_DISPLAYGROUP);
	} 

	/**
	* Return the originally set value of {@link #getDisplayGroup()}
	* or the formatted value of {@link #getDisplayGroup()} if no original value was set.
	*/
	public String getFormattedDisplayGroup(){
		return hasInvalidValue(FIELD_DISPLAYGROUP)?getOriginalValue(FIELD_DISPLAYGROUP):
			getPool().formatId("Id","#",getDisplayGroup());
	} 

	/**
	* Set the value of {@link #getDisplayGroup()} using a formatted value.
	* <BR>The formatting used here is performed by the Java type of the field, i.e. the formatted value can be parsed by
	* {@link #getFormattedDisplayGroup()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedDisplayGroup()} will later return the originally set value
	* and {@link #getDisplayGroup()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedDisplayGroup(String pDisplayGroup) throws java.text.ParseException{
		// Cleared first, so a ParseException from parseId leaves null with the raw text memorized
		// for getFormattedDisplayGroup.
		setDisplayGroup(null);
		// Memorized after the clear, because setDisplayGroup forgets any original value.
		memorizeOriginalValue(FIELD_DISPLAYGROUP,pDisplayGroup);
		setDisplayGroup(getPool().parseId("Id","#",pDisplayGroup));
	} 

	/**
	* Return the originally set value of {@link #getDisplayGroup()}
	* or the formatted value of {@link #getDisplayGroup()} if no original value was set.
	* The result is a well-formatted HTML entity-safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLDisplayGroup(){
		return StringTool.escapeHTML(getFormattedDisplayGroup());
	} 

	/**
	*  Return the internal value of {@link #getDisplayGroup()} as String or empty String if value is null.
	*/
	public String getDisplayGroupToString(){
		// Uses the nullToEmpty overload that takes the Long, so null gives an empty string.
		return StringTool.nullToEmpty(getDisplayGroup());
	}

	/**
	*  Set the internal value of {@link #getDisplayGroup()} by parsing a String value as Long;
	*  null if it cannot be parsed.
	*/
	public void setDisplayGroupFromString(String pDisplayGroup){
		// Text that cannot be parsed stores null instead of throwing, unlike
		// setFormattedDisplayGroup.
		setDisplayGroup(NumberTool.parseLong(pDisplayGroup, null));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getDisplayGroup()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForDisplayGroup(){
		return getBasicDCColumnMetaData(FIELD_DISPLAYGROUP);
	}


}
