package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;

import java.util.HashMap;

/**
 *  DO NOT EDIT, this file is generated!
 */
@SuppressWarnings("serial")
public class UMXSDUserDoExtRevalidateNDC extends UMUserDoExtRevalidateNDC
implements com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{

	/** 
	 *  Corresponding Master class for soft deletion handling.
	 **/
	public final Class MASTER_CLASS = com.jalnenor.ecim.foundation.dbx.DataCarrier.class;


	/** 
	 * this is the serial identification magic constant needed by serialization to find the correct server object
	 *	do not change to reuse data
	 */
	
	private static final long serialVersionUID = 20130716021408958L;

	/** 
	 * company specific name for _BD 
	 **/
	
	protected final static Class _BD_CLASS_UMXSDUSERDOEXTREVALIDATENDC = java.math.BigDecimal.class;

	/** 
	 * Field names and corresponding BASIC types. 
	 **/
	private final static java.util.HashMap FIELD_META;
	static
	{
		setDBTablename(UMXSDUserDoExtRevalidateNDC.class, "[UM].UM_Users");
		FIELD_META = new java.util.HashMap(UMUserDoExtRevalidateNDC.localGetFieldMetaMap());
	}
	/** 
	 * field names local to this DC. 
	 **/
	////startgen: CopyStartStringConstants
	
	
	private final static String[] LOCAL_FIELD_LIST = new String[] {};
						////endgen

	private final static String[] FIELD_LIST = com.jalnenor.ecim.foundation.basic.StringTool.merge(UMUserDoExtRevalidateNDC.localGetFieldList(), LOCAL_FIELD_LIST);

	/**
	 *	Standard constructor: use "newInstanceOf..." to create new Objects from definitions
	 *	intern use defined constructors
	 *	only Serialize needs this default one
	 *	In client this constructor can be "protected", but needs to be public for serialization.
	 */

	public UMXSDUserDoExtRevalidateNDC(){
		super((Boolean) null);
	}
	protected UMXSDUserDoExtRevalidateNDC (Boolean pVal){
		super(pVal);
		pVal = null;
	}

	/**
	 *	get a new Object of class UMXSDUserDoExtRevalidateNDC from specified definitions
	 *
	 *	@exception com.jalnenor.ecim.foundation.basic.InitException if Object cannot be constructed
	 */
	////startexc: InitException
	public static UMXSDUserDoExtRevalidateNDC newInstanceOfUMXSDUserDoExtRevalidateNDC() throws com.jalnenor.ecim.foundation.basic.InitException{
		return (UMXSDUserDoExtRevalidateNDC) newInstanceOf(UMXSDUserDoExtRevalidateNDC.class);
	}

							////endgen


	////startgen: InitException
	
	public static UMXSDUserDoExtRevalidateNDC newInstanceOfUMXSDUserDoExtRevalidateNDC(java.util.Locale pLoc) throws com.jalnenor.ecim.foundation.basic.InitException{		
		return (UMXSDUserDoExtRevalidateNDC) localizeDC(newInstanceOfUMXSDUserDoExtRevalidateNDC(), pLoc);

	}
							////endgen


	/**
	 *	get a new Object of class UMXSDUserDoExtRevalidateNDC from another UMXSDUserDoExtRevalidateNDC.<br/>
	 *	<br/>
	 *	It can and should be overwritten with empty implementation, if no localized fields exists.<br/>
	 *	But you have to call the super method explicitly<br/>
	 *	It is believed, when we derive from other Objects like this, that they exactly share a super Class.
	 *	This need not be, but normally will be, it is much faster then looping the fields.
	 *<br/>
	 *	@param	pDC		the UMXSDUserDoExtRevalidateNDC to be copied
	 *	@return	"this" new derived object of class UMXSDUserDoExtRevalidateNDC
	 *	@exception com.jalnenor.ecim.foundation.basic.InitException if Object cannot be constructed
	 */
	public static UMXSDUserDoExtRevalidateNDC newInstanceOfUMXSDUserDoExtRevalidateNDC(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pDC) throws com.jalnenor.ecim.foundation.basic.InitException{
			return (UMXSDUserDoExtRevalidateNDC) (newInstanceOfUMXSDUserDoExtRevalidateNDC()).copyFrom(pDC);
	}

	/**
	 *  See {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier)}.
	 */
	public com.jalnenor.ecim.foundation.basic.BasicDataCarrier copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pOther) throws com.jalnenor.ecim.foundation.basic.InitException{
		
		//copy inherited values first:
		super.copyFrom(pOther);
				
		//copy local values:
		if (UMXSDUserDoExtRevalidateNDC.class.isAssignableFrom(pOther.getClass()) ){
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
				"UMXSDUserDoExtRevalidateNDC",
				"UMUserDoExtRevalidateNDC",
                                "Date: 2012/10/05 12:22:39 ",
                                "Revision: 1.82 ",
                                "Author: dcgen ",
                                "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 dcgen Exp ",
                                "$Date: 2013/07/16 12:24:21 $",
                                "$Revision: 1.1 $",
                                "$Author: devuser $",
                                "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDUserDoExtRevalidateNDC.java,v 1.1 2013/07/16 12:24:21 devuser Exp $");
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
}
