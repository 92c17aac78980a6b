package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class StorableDataCarrier extends DataCarrier {
	/*
	 * Attributes
	 */
	Long cObjectID;
	public static final String FIELD_OBJECTID = "ObjectID";
	private static final long serialVersionUID = 20100127102639662L;
	protected static final Class _BD_CLASS_STORABLEDATACARRIER = BigDecimal.class;
	private static final HashMap FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	public static final int CHECK_STORABLEDATACARRIER = 0;
	public static final String[] CLASS_DEFAULT_STORE_KEY_FIELDS;
	static {
		setDBTablename(StorableDataCarrier.class, null);
		FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
		// ObjectID is the only field this class adds to the inherited list.
		LOCAL_FIELD_LIST = new String[] {"ObjectID"};
		FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		try {
			// The field's type is read from the getter by reflection, so renaming getObjectID or
			// changing its return type changes this metadata or breaks class loading.
			FIELD_META.put("ObjectID",new BasicDCFieldMeta("IDS","ID",(StorableDataCarrier.class.getMethod("getObjectID",(Class[])null)).getReturnType()));
		} catch (Exception e) {
			// Any reflection failure aborts class initialization, making the class unusable rather
			// than leaving FIELD_META incomplete.
			throw new InitException("Failed to detect return types of the getter methods of "+"StorableDataCarrier"+"!",(Exception)null);
		}
		// By default a save keys on ObjectID alone.
		CLASS_DEFAULT_STORE_KEY_FIELDS = new String[] {(String)(StorableDataCarrier.FIELD_OBJECTID)};
	}
	public StorableDataCarrier() {
		super((Boolean) null);
	}
	protected StorableDataCarrier(Boolean pVal) {
		super(pVal);
		pVal = null;
	}
	public StorableDataCarrier(BasicDataCarrier pDC) throws InitException {
		super((Boolean) null);
		copyFrom(pDC);
	}
	public static StorableDataCarrier newInstanceOfStorableDataCarrier() throws InitException {
		return (StorableDataCarrier)(newInstanceOf(StorableDataCarrier.class));
	}
	public static StorableDataCarrier newInstanceOfStorableDataCarrier(Locale pLoc) throws InitException {
		return (StorableDataCarrier)(localizeDC(newInstanceOfStorableDataCarrier(), pLoc));
	}
	public static StorableDataCarrier newInstanceOfStorableDataCarrier(BasicDataCarrier pDC) throws InitException {
		return (StorableDataCarrier)(newInstanceOfStorableDataCarrier().copyFrom(pDC));
	}
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		super.copyFrom(pOther);
		// Only a StorableDataCarrier source has an ObjectID; copying from any other carrier leaves
		// the ObjectID as it was and flags the object as cast up.
		if ((StorableDataCarrier.class).isAssignableFrom(pOther.getClass())) {
			BasicDCColumnMetaData m = null; 
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				// Column metadata is copied first and only where the source has it, so existing
				// metadata here is not overwritten with null.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					this.cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+
					                        "' from DC '"+(pOther.getClass().getName())+
					                        "' to DC '"+getClass().getName()+"'.",(Exception)e);
				}
			}
		} else {
			this.cWasCastedUp = true;
		}
		return this;
	}
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx","StorableDataCarrier","DataCarrier","Date: 2010/01/26 14:53:13 ","Revision: 1.62 ","Author: devuser ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ","$Date: 2010/07/08 13:53:53 $","$Revision: 1.21 $","$Author: devuser $","$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/dbx/StorableDataCarrier.java,v 1.21 2010/07/08 13:53:53 devuser Exp $");
	}
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}
	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta)(FIELD_META.get(pFieldName));
	}
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}
		/**
		 *	Returns the value of ObjectID
		 */
		public Long getObjectID() {
		    return cObjectID;
		}
		/**
		 * @param pObjectID new value of ObjectID
		 */
		public void setObjectID(Long pObjectID) {
			this.cObjectID= pObjectID;
		    // A directly set value replaces any memorized text input, so an earlier invalid entry
		    // is no longer reported.
		    forgetOriginalValue(FIELD_OBJECTID);
			touchField(FIELD_OBJECTID);
		}
		/**
		 *	Returns the formatted value of ObjectID, or its original value if that is invalid
		 */
		public String getFormattedObjectID() {
		    // When the last parsed input was invalid the raw text is shown back unchanged instead
		    // of a formatted number.
		    return (hasInvalidValue(FIELD_OBJECTID)? getOriginalValue(FIELD_OBJECTID): getPool().formatId("Id", "#", getObjectID()));
		}
		/**
		 *	Memorizes the given text as original value of ObjectID and sets the parsed value
		 * @param pObjectID this will be used as original value
		 * @throws ParseException
		 */
		public void setFormattedObjectID(String pObjectID) throws ParseException {
		   	// Clears the old value first so that if parsing throws, the field is left null with
		   	// the new text memorized, not holding the previous ID.
		   	setObjectID(null);
			
			// Must come after the clearing call, because setObjectID forgets the original value.
			memorizeOriginalValue(FIELD_OBJECTID, pObjectID);
			// On success this setter forgets the text just memorized, so the original is only kept
			// when parsing fails.
			setObjectID(getPool().parseId("Id", "#", pObjectID));
		}
		/**
		 *	Returns the formatted value of ObjectID escaped with HTML
		 */
		public String getFormattedHTMLObjectID() {
		    return StringTool.escapeHTML(getFormattedObjectID());
		}
		/**
		 *	Returns the null-trimmed string value of ObjectID
		 */
		public String getObjectIDToString() {
		    // A null ObjectID gives an empty string.
		    return StringTool.nullToEmpty(getObjectID());
		}
		/**
		 *	Sets the value of ObjectID from string value
		 * @param pObjectID new value of ObjectID
		 */
		public void setObjectIDFromString(String pObjectID) {
			// Text that is not a valid long sets the ObjectID to null without an error.
			setObjectID(NumberTool.parseLong(pObjectID, null));
		}
		/**
		 *	Returns ColumnMetaData for field ObjectID
		 */
		public BasicDCColumnMetaData getColumnMetaDataForObjectID() {
			return getBasicDCColumnMetaData(FIELD_OBJECTID);
		}
	/**
	 * Creates a carrier with the given ObjectID
	 * @param mObjectID internal representation of the ObjectID
	 */
	public StorableDataCarrier(Long mObjectID) {
		super((Boolean) null);
		// Assigns the field directly, so unlike setObjectID the field is neither touched nor is
		// its original value cleared.
		cObjectID = mObjectID;
	}
	/**
	 * returns the key fields for a save in the database
	 */
	public String[] getStoreKeyFields() {
		// A per-instance key list, when set, takes precedence over the class default.
		return (cLocalStoreKeyFields == null) ? CLASS_DEFAULT_STORE_KEY_FIELDS : cLocalStoreKeyFields;
	}
	/**
	 * returns the name of the ObjectId field
	 */
	public String getInternalAutoSerialField() {
		return FIELD_OBJECTID;
	}

	/**
	 * Clearing of the object id 
	 */
	public void clearObjectId() {
		// Goes through the setter, so clearing marks the field as touched.
		setObjectID(null);
	}

	/**
	 * Setting of the object id 
	 * @param mOId new object Id to be set; null clears it, an Id differing from an already set one is rejected
	 * @throws ServerException
	 */
	void setObjectIdInternal(Long mOId) throws ServerException {
		//get the current object id of this object
		Long mCurrentOId = getObjectID();
		
		//check if the new object id is null or if there is no current object id 
		//and if the new one is the same as the old one
		if (mOId == null) {
			//yes, clear the old one
			clearObjectId();
		}
		else if ((mCurrentOId == null) || mCurrentOId.equals(mOId)) {
			//yes, set the new id anyhow
			setObjectID(mOId);
		}
		else {
			//no, throw exception 
			throw new ServerException("illegal switching of the object ID!!!");
		}
		
	}
}
