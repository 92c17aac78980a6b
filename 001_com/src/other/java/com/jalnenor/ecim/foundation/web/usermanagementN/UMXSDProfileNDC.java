package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.HashMap;

/**
 *  DO NOT EDIT, this file is generated!
 */
@SuppressWarnings("serial")
public class UMXSDProfileNDC extends UMProfileNDC
implements com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{

	Boolean cIsDeleted = Boolean.FALSE;


    
	/**
	 * compile time constant holding the field name, which is mapped to the database column  IsDeleted
	 */
	final public static String FIELD_ISDELETED = "IsDeleted";

	/** 
	 *  Corresponding Master class for soft deletion handling.
	 **/
	public final Class MASTER_CLASS = com.jalnenor.ecim.foundation.dbx.DataCarrier.class;


	/** 
	 * this is the serial identification magic constant needed by serialization to find the correct server object
	 *	do not change to reuse data
	 */
	
	private static final long serialVersionUID = 20130618121535872L;

	/** 
	 * company specific name for _BD 
	 **/
	
	protected final static Class _BD_CLASS_UMXSDPROFILENDC = java.math.BigDecimal.class;

	/** 
	 * Field names and corresponding BASIC types. 
	 **/
	private final static java.util.HashMap FIELD_META;
	static
	{
		setDBTablename(UMXSDProfileNDC.class, "[UM].UM_Profiles");
		FIELD_META = new java.util.HashMap(UMProfileNDC.localGetFieldMetaMap());
	}
	/** 
	 * field names local to this DC. 
	 **/
	////startgen: CopyStartStringConstants
	
	
	private final static String[] LOCAL_FIELD_LIST = new String[] {
			FIELD_ISDELETED,
	};
						////endgen

	private final static String[] FIELD_LIST = com.jalnenor.ecim.foundation.basic.StringTool.merge(UMProfileNDC.localGetFieldList(), LOCAL_FIELD_LIST);

	static
	{
		try {
			FIELD_META.put(FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
		}
		catch (Exception e) {
			throw new InitException("Failed to detect return types of the getter methods of UMXSDProfileNDC!", null);
		}
	}

	/**
	 *	Standard constructor: use "newInstanceOf..." to create new Objects from definitions
	 *	intern use defined constructors
	 *	only Serialize needs this default one
	 *	In client this constructor can be "protected", but needs to be public for serialization.
	 */

	public UMXSDProfileNDC(){
		super((Boolean) null);
	}
	protected UMXSDProfileNDC (Boolean pVal){
		super(pVal);
		pVal = null;
	}

	/**
	 *	get a new Object of class UMXSDProfileNDC from specified definitions
	 *
	 *	@exception com.jalnenor.ecim.foundation.basic.InitException if Object cannot be constructed
	 */
	////startexc: InitException
	public static UMXSDProfileNDC newInstanceOfUMXSDProfileNDC() throws com.jalnenor.ecim.foundation.basic.InitException{
		return (UMXSDProfileNDC) newInstanceOf(UMXSDProfileNDC.class);
	}

							////endgen


	////startgen: InitException
	
	public static UMXSDProfileNDC newInstanceOfUMXSDProfileNDC(java.util.Locale pLoc) throws com.jalnenor.ecim.foundation.basic.InitException{		
		return (UMXSDProfileNDC) localizeDC(newInstanceOfUMXSDProfileNDC(), pLoc);

	}
							////endgen


	/**
	 *	get a new Object of class UMXSDProfileNDC from another UMXSDProfileNDC.<br/>
	 *	<br/>
	 *	It can and should be overwritten with empty implementation, if no localized fields exists.<br/>
	 *	But you have to call the super method explicitly<br/>
	 *	It is believed, when we derive from other Objects like this, that they exactly share a super Class.
	 *	This need not be, but normally will be, it is much faster then looping the fields.
	 *<br/>
	 *	@param	pDC		the UMXSDProfileNDC to be copied
	 *	@return	"this" new derived object of class UMXSDProfileNDC
	 *	@exception com.jalnenor.ecim.foundation.basic.InitException if Object cannot be constructed
	 */
	public static UMXSDProfileNDC newInstanceOfUMXSDProfileNDC(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pDC) throws com.jalnenor.ecim.foundation.basic.InitException{
			return (UMXSDProfileNDC) (newInstanceOfUMXSDProfileNDC()).copyFrom(pDC);
	}

	/**
	 *  See {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier)}.
	 */
	public com.jalnenor.ecim.foundation.basic.BasicDataCarrier copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pOther) throws com.jalnenor.ecim.foundation.basic.InitException{
		
		//copy inherited values first:
		super.copyFrom(pOther);
				
		//copy local values:
		if (UMXSDProfileNDC.class.isAssignableFrom(pOther.getClass()) ){
			java.lang.Object val = null;
			com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData m = null;
			
			//to be sure, so that not by accident we got values not known in this class:
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++){
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null){
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			//really map the values now:
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++){
				String fn = LOCAL_FIELD_LIST[i];
				try{
					val = pOther.get(fn);
					this.set(fn, val);
					if (! pOther.isFieldTouched(fn))
						this.untouchField(fn);
				}
				catch (com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException e){
					throw new com.jalnenor.ecim.foundation.basic.InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.", e);
				}
			}
		}else{
			cWasCastedUp = true;
		}
		return this;
	}

	////startgen: CVSSection

	public static com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta localGetCVSMeta(){
		com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta meta = new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta(
				"com.jalnenor.ecim.foundation.web.usermanagementN",
				"UMXSDProfileNDC",
				"UMProfileNDC",
                                "Date: 2012/10/05 12:22:39 ",
                                "Revision: 1.82 ",
                                "Author: dcgen ",
                                "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 dcgen Exp ",
                                "$Date: 2013/06/18 14:16:25 $",
                                "$Revision: 1.2 $",
                                "$Author: devuser $",
                                "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDProfileNDC.java,v 1.2 2013/06/18 14:16:25 devuser Exp $");
		return meta;
	}

	public com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta getCVSMeta(){
		return localGetCVSMeta();
	}

							////endgen
	

	protected static HashMap localGetFieldMetaMap(){
		return FIELD_META;
	}
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
	}
	public BasicDCFieldMeta getFieldMeta(String pFieldName){
		return localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList(){
		return FIELD_LIST;
	}

	

   

    ////startgen: NotNull-All
    
    public static final int CHECK_UMXSDPROFILENDC = 0;
						////endgen

 
	

   ////startgen: Attributes


	public Boolean getIsDeleted() {
		return cIsDeleted; 
	} 

	/**
	* set the value for IsDeleted.
	* @param pIsDeleted	the IsDeleted to set.
	*/
	public void setIsDeleted(Boolean pIsDeleted) {
		this.cIsDeleted = pIsDeleted;
		forgetOriginalValue(FIELD_ISDELETED);
		touchField(FIELD_ISDELETED);
	} 

	public String getFormattedIsDeleted(){
    	return hasInvalidValue(FIELD_ISDELETED)? (String)getOriginalValue(FIELD_ISDELETED):getPool().formatBoolean(cIsDeleted);
	}

	public void setFormattedIsDeleted(String pIsDeleted) throws java.text.ParseException{
		this.setIsDeleted(null);//make shure that no type is already set from a previous store!
		memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
		this.setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}
	public String getFormattedHTMLIsDeleted(){
    	return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedIsDeleted());
	}
   	public String getIsDeletedToString(){
   		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getIsDeleted());
   	}
   	public void setIsDeletedFromString(String pIsDeleted){
   		setIsDeleted(com.jalnenor.ecim.foundation.basic.BooleanTool.parseBoolean(pIsDeleted, null));
   	}
    		
	/* gets base column metadata for IsDeleted. */
	public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForIsDeleted(){
		return getBasicDCColumnMetaData(FIELD_ISDELETED);
	}
   ////endgen

	

	/** 
	 *  implementing method of the soft deletion interface: marks this DC as deleted or not deleted.
	 */
	public void setDeleted(boolean pDeleted) {
		setIsDeleted(new Boolean(pDeleted));
     }

	/**
	 *  implementing method of the soft deletion interface: an unset IsDeleted counts as not deleted.
	 */
	public boolean isDeleted() {
    	Boolean b = getIsDeleted();
    	return com.jalnenor.ecim.foundation.basic.BooleanTool.nvl(b, Boolean.FALSE);
   }
}
