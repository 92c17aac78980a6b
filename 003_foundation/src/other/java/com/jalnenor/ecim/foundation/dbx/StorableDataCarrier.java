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

/**
 * A DataCarrier identified by an object ID.
 */
@SuppressWarnings("nls")
public class StorableDataCarrier extends DataCarrier {

	/** Reference link to the master class of this one. */
	public final Class<DataCarrier> MASTER_CLASS = DataCarrier.class;

	private  static final long serialVersionUID = 20140521045230827L;
	
	protected static final Class<BigDecimal> _BD_CLASS_STORABLEDATACARRIER;
	
	/**
	 * The object ID.
	 */
	Long cObjectID;

	static {
		setDBTablename(StorableDataCarrier.class, null);
		_BD_CLASS_STORABLEDATACARRIER = BigDecimal.class;
	}
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;

	public static final int CHECK_STORABLEDATACARRIER = 0;

	/**
	 * Name of the object ID field.
	 */
	public final static String FIELD_OBJECTID="ObjectID";



	static {
		// Copies the DataCarrier map so adding ObjectID here never alters the parent metadata.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[]{
			FIELD_OBJECTID,
		};
		// The merged list holds the DataCarrier fields followed by ObjectID, the single local
		// field.
		FIELD_LIST=StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		try {
			// Maps ObjectID to column ID of type Long; the other constructor arguments are taken
			// as given.
			FIELD_META.put(FIELD_OBJECTID,
					new BasicDCFieldMeta("IDS", "ID", Long.class, null));
		} catch (Exception e) {
			// Any failure while building the metadata stops class initialisation, so the class
			// cannot be used at all.
			throw new InitException("Failed to detect return types of the getter methods of StorableDataCarrier!", null);
		}
	}

	/** Default constructor of this class. 
	 */
	public StorableDataCarrier() {
		super((Boolean)null);
	}

	protected StorableDataCarrier(Boolean pVal) {
		super(pVal);
		pVal = null;
	}
	
	/** Create a data carrier holding a copy of the given one.
	 * @throws InitException */
	public StorableDataCarrier (BasicDataCarrier pDC) throws InitException {
		super((Boolean)null);
		copyFrom(pDC);
	}



	public static StorableDataCarrier newInstanceOfStorableDataCarrier() throws InitException {	
		return (StorableDataCarrier)newInstanceOf(StorableDataCarrier.class);
	}

	/** Return a dataCarrier in the requested Locale
	 */
	public static StorableDataCarrier newInstanceOfStorableDataCarrier(Locale pLoc) throws InitException {
		return (StorableDataCarrier)localizeDC(newInstanceOfStorableDataCarrier(),pLoc);
	}	


	public static StorableDataCarrier newInstanceOfStorableDataCarrier(BasicDataCarrier pDC) throws InitException {	
		return (StorableDataCarrier)newInstanceOfStorableDataCarrier().copyFrom(pDC);
	}



	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		super.copyFrom(pOther);

		// Only a StorableDataCarrier source supplies an ObjectID; from any other carrier the ID
		// stays as it was and the copy is flagged cast up.
		if (StorableDataCarrier.class.isAssignableFrom(pOther.getClass())) {
			// Exact copy
			// Copy the column meta data of the local fields by reference.
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			// Copy all local field values. 
			String fn;
			for (int i= 0; i < LOCAL_FIELD_LIST.length; i++) {
				fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn, pOther.get(fn));
					// set() marks the field touched, so the flag is cleared again when the source
					// never touched ObjectID.
					if (!pOther.isFieldTouched(fn))
						untouchField(fn);
				} catch (BasicDCReflectFailedException e) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.", e);
				}
			}
		}
		else {
			// Cast up
			cWasCastedUp = true;
		}
		return this;
	}
	
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
				"com.jalnenor.ecim.foundation.dbx", // package
				"StorableDataCarrier", //Classname
				"DataCarrier", //Superclassname
				"Date: 2014/05/07 13:15:04 ",
				"Revision: 1.84 ",
				"Author: dev2 ",
				"Header: /bo/foundation/resources/DCGenerator.ini,v 1.84 2014/05/07 13:15:04 dev2 Exp ",
				"$Date: 2015-02-05 12:22:37 +0100 (Thu, 05 Feb 2015) $",
				"$Revision: 9736 $",
				"$Author: dev3 $",
				"$Header$");
	}

	public BasicDCGeneratorMeta getCVSMeta() {
		return StorableDataCarrier.localGetCVSMeta();
	}

	/** Return the HashMap with all field names (keys) and the corresponding 
	 *  field meta data (values, providing the column field name, type etc.).
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);					
	}

	public BasicDCFieldMeta getFieldMeta(String pFieldName){
		return localGetFieldMeta(pFieldName);
	}

	/** An array with all field names of a DataCarrier. */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	/** An accessor to this field.
	 *  This getter allows accessing the objects ObjectID.
	 */
	public Long getObjectID() {
		return cObjectID;
	}

	/** A setter to this field.
	 *  This setter allows changing the objects ObjectID.
	 */
	@Deprecated
	public void setObjectID(Long pObjectID) {
		cObjectID = pObjectID;
		// Any stored raw input is dropped first, so a later formatted read reflects the new ID and
		// not older text.
		forgetOriginalValue(FIELD_OBJECTID);
		// Record that the field has been touched.
		touchField(FIELD_OBJECTID);
	}

	public String getFormattedObjectID() {
		// When the stored input did not parse, the raw text is returned as entered rather than a
		// formatted null.
		return hasInvalidValue(FIELD_OBJECTID) ? getOriginalValue(FIELD_OBJECTID) : getPool().formatId("Id", "#", getObjectID());
	}

	/**
	 * Sets the OID from an already formatted string expecting the separator needed by the format and id type
	 * @param pObjectID
	 * @throws ParseException
	 */
	@Deprecated
	public void setFormattedObjectID(String pObjectID) throws ParseException {
		// Clear the value before memorizing the original input.
		setObjectID(null);
		// The raw text is stored before parsing, so it survives when parseId throws and
		// getFormattedObjectID can show it.
		memorizeOriginalValue(FIELD_OBJECTID, pObjectID);
		// If parsing throws, ObjectID stays null because it was cleared before the text was
		// stored.
		setObjectID(getPool().parseId("Id", "#", pObjectID));
	}

	/** Return the field in HTML representation. */
	public String getFormattedHTMLObjectID() {
		return StringTool.escapeHTML(getFormattedObjectID());
	}	

	public String getObjectIDToString() {
		return StringTool.nullToEmpty(getObjectID());
	}

	@Deprecated
	public void setObjectIDFromString(String pObjectID) {
		// Text that does not parse gives null, which clears the ID instead of throwing.
		setObjectID(NumberTool.parseLong(pObjectID, (Long)null));  
	}

	/** Return the meta data object of this field.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForObjectID() {
		return getBasicDCColumnMetaData(FIELD_OBJECTID);
	}

	/**
	 * Creates a data carrier with the given object ID.
	 */
	public StorableDataCarrier(Long mObjectID){
		super((Boolean)null);
		// Assigns the field directly, so unlike setObjectID the field is not marked touched.
		cObjectID=mObjectID;
	}	

	/** The default store key fields of this data carrier.
	 */
	public final static String[] CLASS_DEFAULT_STORE_KEY_FIELDS = new String[] {
		FIELD_OBJECTID,
	};

	@Override
	public String[] getStoreKeyFields() {
		// Per-instance store key fields take precedence; without them the class default, ObjectID
		// alone, is used.
		return (cLocalStoreKeyFields == null) ? CLASS_DEFAULT_STORE_KEY_FIELDS : cLocalStoreKeyFields; 
	}

	@Override
	public String getInternalAutoSerialField() {
		return FIELD_OBJECTID;
	}

	public void clearObjectId(){
		setObjectID(null);
	}

	void setObjectIdInternal(Long mOId)throws ServerException{

		// An ID may be set only once: null clears it, the same value is accepted again, and a
		// different value is refused.
		Long mCurrentOId = getObjectID(); 
		if (mOId == null) {
			clearObjectId();
		}
		else {
			if ((mCurrentOId == null) || (mCurrentOId.equals(mOId))) {
				setObjectID(mOId);
			}
			else {
				// Replacing one non-null ID with a different one is refused, so a carrier cannot
				// be rebound to another stored object.
				throw new ServerException("illegal switching of the object ID!!!");
			}
		}

	}

}
