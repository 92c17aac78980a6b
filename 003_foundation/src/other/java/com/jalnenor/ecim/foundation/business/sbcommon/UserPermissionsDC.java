package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier with four string fields (PermissionName, PermissionDescription, Code, Type) and no
 * database table; field names, metadata and copy rules are kept in the static tables below.
 */
public class UserPermissionsDC extends DataCarrier {
	String   cPermissionName;
	public final static String FIELD_PERMISSIONNAME = "PermissionName";
	
	String   cPermissionDescription;
	public final static String FIELD_PERMISSIONDESCRIPTION = "PermissionDescription";
	
	String   cCode;
	public final static String FIELD_CODE = "Code";
	
	String   cType;
	public final static String FIELD_TYPE = "Type";

	private static final long serialVersionUID = 20100127102638599L;

	protected final static Class _BD_CLASS_USERPERMISSIONSDC = BigDecimal.class;
	private final static HashMap FIELD_META;
	private final static String[] LOCAL_FIELD_LIST;// holds the Fields that are specific to this DC only
	private final static String[] FIELD_LIST;// holds all Field names the DC knows

	public final static int CHECK_USERPERMISSIONSDC = 0;

	static{
		// A null table name means instances of this carrier are never stored by the persistence
		// layer.
		setDBTablename(UserPermissionsDC.class, null);// no persistent storage

		// Starts from a copy of the superclass metadata map, so the puts below add to this class
		// only and leave the parent map unchanged.
		FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());

		// Order here is the order copyFrom walks the fields; each name must equal its FIELD_
		// constant and have a getter of the form get<Name>.
		LOCAL_FIELD_LIST = new String[]{
			"PermissionName",
			"PermissionDescription",
			"Code",
			"Type"
		};

		// The full list is the inherited field names followed by the four local ones.
		FIELD_LIST  = StringTool.merge(DataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

		// Field types are read from the getter return types, so renaming or removing a getter
		// makes class loading fail with the InitException below.
		try{
			FIELD_META.put("PermissionName",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					UserPermissionsDC.class.getMethod("getPermissionName"          ).getReturnType()));
			FIELD_META.put("PermissionDescription",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					UserPermissionsDC.class.getMethod("getPermissionDescription"          ).getReturnType()));
			FIELD_META.put("Code",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					UserPermissionsDC.class.getMethod("getCode"          ).getReturnType()));
			FIELD_META.put("Type",
				new BasicDCFieldMeta(
					"STRINGS",
					"STRING",
					UserPermissionsDC.class.getMethod("getType"          ).getReturnType()));
		}catch(Exception ex ){
			// The reflective cause is not passed on, so the message is the only hint about which
			// getter failed.
			throw new InitException("Failed to detect return types of the getter methods of UserPermissionsDC!",null);
		}
	}

	public UserPermissionsDC(){
		super((Boolean)null);
	}

	protected UserPermissionsDC(Boolean pVal){
		super(pVal);
		// Clears only the local parameter after the super call; it has no effect on the object.
		pVal = null;
	}

	/**
	 * Copies every matching field from the given carrier; a source of another class leaves the
	 * local fields null and marks this one as cast up.
	 */
	public UserPermissionsDC(BasicDataCarrier pDC)throws InitException{
		super((Boolean)null);
		copyFrom(pDC);
	}

	public static UserPermissionsDC newInstanceOfUserPermissionsDC() throws InitException{
		return (UserPermissionsDC) newInstanceOf(UserPermissionsDC.class);
	}

	public static UserPermissionsDC newInstanceOfUserPermissionsDC(Locale pLoc) throws InitException{
		// Creates a fresh instance through the factory and then applies the locale to it.
		return (UserPermissionsDC) localizeDC(newInstanceOfUserPermissionsDC(),pLoc);
	}

	public static UserPermissionsDC newInstanceOfUserPermissionsDC(BasicDataCarrier pDC) throws InitException{
		// Goes through the factory before copying, so a registered replacement class is used in
		// place of this one where newInstanceOf provides one.
		return (UserPermissionsDC) newInstanceOfUserPermissionsDC().copyFrom(pDC);
	}

	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException{
		super.copyFrom(pOther);
		// Tests the runtime class of the source rather than the declared type, so a subclass
		// instance still gets its local fields copied. A null source reaches super.copyFrom before
		// this test.
		if(UserPermissionsDC.class.isAssignableFrom(pOther.getClass())){
			BasicDCColumnMetaData m = null;
			// Column metadata is copied before the values, and only for fields where the source
			// has some, so existing entries here are kept when the source has none.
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
		"com.jalnenor.ecim.foundation.business.sbcommon","UserPermissionsDC","DataCarrier",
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
	 * Returns the shared static map itself, so a change made by a caller affects every instance.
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

	/**
	 * Returns the shared static array, not a copy.
	 */
	public static String[] localGetFieldList(){
		return FIELD_LIST;
	}

	// **************************************
	// ********   Methods of Fields   *******
	// **************************************


	public String getPermissionName(){
		return this.cPermissionName;
	}

	/**
	* Set the value of {@link #getPermissionName()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setPermissionName(String pPermissionName){
		this.cPermissionName = StringTool.trimmedEmptyToNull(pPermissionName);
		forgetOriginalValue(FIELD_PERMISSIONNAME);
		touchField(FIELD_PERMISSIONNAME);
	} 

	/**
	* Return the originally set value of {@link #getPermissionName()}
	* or the formatted value of {@link #getPermissionName()} if no original value was set.
	*/
	public String getFormattedPermissionName(){
		// An invalid value left by a failed parse is reported as the raw text the user entered,
		// not as the formatted field value.
		return hasInvalidValue(FIELD_PERMISSIONNAME)?getOriginalValue(FIELD_PERMISSIONNAME):
			getPool().formatString(cPermissionName);
	} 

	/**
	* Set the value of {@link #getPermissionName()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedPermissionName()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedPermissionName()} will later return the originally set value
	* and {@link #getPermissionName()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedPermissionName(String pPermissionName) throws java.text.ParseException{
		// Clearing first means that if parseString throws, the field stays null while the raw
		// input remains memorized.
		setPermissionName(null);
		// Must follow setPermissionName(null), because that call forgets any original value.
		memorizeOriginalValue(FIELD_PERMISSIONNAME,pPermissionName);
		setPermissionName(getPool().parseString(pPermissionName));
	} 

	/**
	* Return the originally set value of {@link #getPermissionName()}
	* or the formatted value of {@link #getPermissionName()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLPermissionName(){
		return StringTool.escapeHTML(getFormattedPermissionName());
	} 

	/**
	*  Return the internal value of {@link #getPermissionName()} as String or empty String if value is null.
	*/
	public String getPermissionNameToString(){
		return StringTool.nullToEmpty(getPermissionName());
	}

	/**
	*  Set the internal value of {@link #getPermissionName()} using a String value; an empty String sets null.
	*/
	public void setPermissionNameFromString(String pPermissionName){
		// An empty string becomes null here, and whitespace alone becomes null in the setter
		// through the trim.
		setPermissionName(StringTool.emptyToNull(pPermissionName));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getPermissionName()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForPermissionName(){
		return getBasicDCColumnMetaData(FIELD_PERMISSIONNAME);
	}

	public String getPermissionDescription(){
		return this.cPermissionDescription;
	}

	/**
	* Set the value of {@link #getPermissionDescription()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setPermissionDescription(String pPermissionDescription){
		this.cPermissionDescription = StringTool.trimmedEmptyToNull(pPermissionDescription);
		forgetOriginalValue(FIELD_PERMISSIONDESCRIPTION);
		touchField(FIELD_PERMISSIONDESCRIPTION);
	} 

	/**
	* Return the originally set value of {@link #getPermissionDescription()}
	* or the formatted value of {@link #getPermissionDescription()} if no original value was set.
	*/
	public String getFormattedPermissionDescription(){
		return hasInvalidValue(FIELD_PERMISSIONDESCRIPTION)?getOriginalValue(FIELD_PERMISSIONDESCRIPTION):
			getPool().formatString(cPermissionDescription);
	} 

	/**
	* Set the value of {@link #getPermissionDescription()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedPermissionDescription()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedPermissionDescription()} will later return the originally set value
	* and {@link #getPermissionDescription()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedPermissionDescription(String pPermissionDescription) throws java.text.ParseException{
		// Clearing first keeps the field null if parsing throws; the raw input is memorized after
		// the clear because the setter forgets it.
		setPermissionDescription(null);
		memorizeOriginalValue(FIELD_PERMISSIONDESCRIPTION,pPermissionDescription);
		setPermissionDescription(getPool().parseString(pPermissionDescription));
	} 

	/**
	* Return the originally set value of {@link #getPermissionDescription()}
	* or the formatted value of {@link #getPermissionDescription()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLPermissionDescription(){
		return StringTool.escapeHTML(getFormattedPermissionDescription());
	} 

	/**
	*  Return the internal value of {@link #getPermissionDescription()} as String or empty String if value is null.
	*/
	public String getPermissionDescriptionToString(){
		return StringTool.nullToEmpty(getPermissionDescription());
	}

	/**
	*  Set the internal value of {@link #getPermissionDescription()} using a String value; an empty String sets null.
	*/
	public void setPermissionDescriptionFromString(String pPermissionDescription){
		setPermissionDescription(StringTool.emptyToNull(pPermissionDescription));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getPermissionDescription()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForPermissionDescription(){
		return getBasicDCColumnMetaData(FIELD_PERMISSIONDESCRIPTION);
	}

	public String getCode(){
		return this.cCode;
	}

	/**
	* Set the value of {@link #getCode()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setCode(String pCode){
		this.cCode = StringTool.trimmedEmptyToNull(pCode);
		forgetOriginalValue(FIELD_CODE);
		touchField(FIELD_CODE);
	} 

	/**
	* Return the originally set value of {@link #getCode()}
	* or the formatted value of {@link #getCode()} if no original value was set.
	*/
	public String getFormattedCode(){
		return hasInvalidValue(FIELD_CODE)?getOriginalValue(FIELD_CODE):
			getPool().formatString(cCode);
	} 

	/**
	* Set the value of {@link #getCode()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedCode()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedCode()} will later return the originally set value
	* and {@link #getCode()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedCode(String pCode) throws java.text.ParseException{
		// Same order as the other formatted setters: clear, memorize the raw input, then parse and
		// set.
		setCode(null);
		memorizeOriginalValue(FIELD_CODE,pCode);
		setCode(getPool().parseString(pCode));
	} 

	/**
	* Return the originally set value of {@link #getCode()}
	* or the formatted value of {@link #getCode()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLCode(){
		return StringTool.escapeHTML(getFormattedCode());
	} 

	/**
	*  Return the internal value of {@link #getCode()} as String or empty String if value is null.
	*/
	public String getCodeToString(){
		return StringTool.nullToEmpty(getCode());
	}

	/**
	*  Set the internal value of {@link #getCode()} using a String value; an empty String sets null.
	*/
	public void setCodeFromString(String pCode){
		setCode(StringTool.emptyToNull(pCode));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getCode()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForCode(){
		return getBasicDCColumnMetaData(FIELD_CODE);
	}

	public String getType(){
		return this.cType;
	}

	/**
	* Set the value of {@link #getType()} (trimmed, empty becomes null),
	* drop any memorized original value and mark the field as touched.
	*/
	public void setType(String pType){
		this.cType = StringTool.trimmedEmptyToNull(pType);
		forgetOriginalValue(FIELD_TYPE);
		touchField(FIELD_TYPE);
	} 

	/**
	* Return the originally set value of {@link #getType()}
	* or the formatted value of {@link #getType()} if no original value was set.
	*/
	public String getFormattedType(){
		return hasInvalidValue(FIELD_TYPE)?getOriginalValue(FIELD_TYPE):
			getPool().formatString(cType);
	} 

	/**
	* Set the value of {@link #getType()} using a formatted value.
	* <BR>The formatting used here is performed by the SQL type of the column, i.e. the formatted value can be parsed by
	* {@link #getFormattedType()}.
	* <BR>The parsing respects data definitions.
	* If a syntactically wrong value is found, {@link #getFormattedType()} will later return the originally set value
	* and {@link #getType()} returns null.
	* <BR>The parsing does <b>not</b> remove any HTML
	* postfixes possibly surrounding the value.
	*/
	public void setFormattedType(String pType) throws java.text.ParseException{
		// Same order as the other formatted setters: clear, memorize the raw input, then parse and
		// set.
		setType(null);
		memorizeOriginalValue(FIELD_TYPE,pType);
		setType(getPool().parseString(pType));
	} 

	/**
	* Return the originally set value of {@link #getType()}
	* or the formatted value of {@link #getType()} if no original value was set.
	* The result is a well formatted HTML entity safe
	* to insert into any HTML text.
	*/
	public String getFormattedHTMLType(){
		return StringTool.escapeHTML(getFormattedType());
	} 

	/**
	*  Return the internal value of {@link #getType()} as String or empty String if value is null.
	*/
	public String getTypeToString(){
		return StringTool.nullToEmpty(getType());
	}

	/**
	*  Set the internal value of {@link #getType()} using a String value; an empty String sets null.
	*/
	public void setTypeFromString(String pType){
		setType(StringTool.emptyToNull(pType));
	}

	/**
	*  Read access to the {@link BasicDCColumnMetaData} of {@link #getType()}.
	*/
	public BasicDCColumnMetaData getColumnMetaDataForType(){
		return getBasicDCColumnMetaData(FIELD_TYPE);
	}


	/**
	 * Builds the carrier straight from a UMPermissionsDC by assigning the backing fields directly,
	 * so the values are not trimmed, no field is marked as touched and no original value is
	 * forgotten. Type is left at null because only three values are taken over.
	 */
	public UserPermissionsDC(UMPermissionsDC pdc) {
		// Passes Boolean.TRUE where the other constructors pass null, so the superclass is set up
		// differently for this path.
		super(Boolean.TRUE);
		cPermissionName = pdc.getPermissionName();
		cPermissionDescription = pdc.getPermissionDescription();
		cCode = pdc.getCode();
	}

}
