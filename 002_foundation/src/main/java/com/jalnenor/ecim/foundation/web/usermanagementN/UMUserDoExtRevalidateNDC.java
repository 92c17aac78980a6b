package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The UMUserDoExtRevalidateNDC (Cwid, object state and DoExtRevalidate of UM_Users)
 */
public class UMUserDoExtRevalidateNDC extends StorableDataCarrier implements BasicDCOnlySoftDeletableDataCarrier {
	
	/**
	 * CWID des Benutzers
	 */
	String cCwid;		
	/**
	 * Field-Konstante für die CWID
	 */
	public static final String FIELD_CWID = "Cwid";
	
	/**
	 * Statezustand des Datensatzes
	 */
	Long cObjectstateId = new Long(1);
	/**
	 * Field-Konstante für den Statezustand
	 */
	public static final String FIELD_OBJECTSTATEID = "ObjectstateId";
	
	/**
	 * Gibt an ob der Benutzer extern revalidiert werden soll
	 */
	Boolean cDoExtRevalidate = Boolean.FALSE;
	/**
	 * Field-Konstante für DoExtRevalidate
	 */
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";



	/**
	 * Just for assertion.
	 */
	public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSERDOEXTREVALIDATENDC = 
		DataCarrier.class;

	/**
	 * Just for assertion.
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_UMUSERDOEXTREVALIDATENDC = 
		BasicDataCarrier.class;

	/**
	 * The version UID
	 */
	private static final long serialVersionUID = 20160330085041554L;

	/**
	 * Class of BigDecimal.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_UMUSERDOEXTREVALIDATENDC =
		BigDecimal.class;

	/**
	 * Map for the field metas.
	 */
	private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
		
	/**
	 * A list of fields which are specified here.
	 */
	private static final String[] LOCAL_FIELD_LIST;

	/**
	 * A list of fields which are contained within this dc, i.e. native fields 
	 * plus fields of super classes
	 */
	private static final String[] FIELD_LIST;

	/**
	 * An int to detect the right subclass
	 */
	public static final int CHECK_UMUSERDOEXTREVALIDATENDC = 0;

	/**
	 * Initialize the static member
    */
    static {
        // Save table name
    	setDBTablename(UMUserDoExtRevalidateNDC.class, "[UM].UM_Users");

	    // Initialize field meta map
    	FIELD_META = new HashMap<String,BasicDCFieldMeta>(
    			StorableDataCarrier.localGetFieldMetaMap());

		// Initialize local field list
		LOCAL_FIELD_LIST = new String[] {
			FIELD_CWID,
			FIELD_OBJECTSTATEID,
			FIELD_DOEXTREVALIDATE
		};
		
		// Initialize merged (local & non-local) local field list
		FIELD_LIST = StringTool.merge(StorableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		// The metadata is put into FIELD_META only after the map has been copied from the base
		// class, so this class's map holds the inherited entries plus its own three, and the base
		// map stays unchanged.
		try {
	        // Initialize local field meta info
			FIELD_META.put(FIELD_CWID,
				new BasicDCFieldMeta("STRINGS", "STRING", 
					String.class, null));
			FIELD_META.put(FIELD_OBJECTSTATEID,
				new BasicDCFieldMeta("IDS", "ID", 
					Long.class, null));
			FIELD_META.put(FIELD_DOEXTREVALIDATE,
				new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", 
					Boolean.class, null));
            
		} catch(Exception e) {
            // The cause is not passed on, so a failure here becomes a class initialization error
            // with only this message, and the class cannot be loaded afterwards.
            throw new InitException(
            		"Failed to detect return types of the getter methods of "+
            		"UMUserDoExtRevalidateNDC!", null);
        }
	}

	//=================================================================
	/**
	 * Constructor
	 */
	public UMUserDoExtRevalidateNDC() {
		// The Boolean overload of the superclass is used so that every constructor of this class
		// runs the same base setup. The null value only selects that overload.
		super((Boolean) null);
	}

	//=================================================================
	/**
	 * Protected constructor. This is public if you do not have
	 * specified a master class at code generation: This is then
	 * the plain constructor.
	 * @param pVal only there to differantiate from the public,
	 *   no-parameter constructor.
	 */
	protected UMUserDoExtRevalidateNDC(Boolean pVal) {
		super(pVal);
		// Assigning to the parameter changes only the local copy, so it has no effect on the
		// object or on the caller.
		pVal = null; // Avoid unused warning
	}

	//=================================================================
	/**
	 * Copy constructor
	 * @param pDC DataCarrrier to be cloned
     * @throws InitException if a reflection error occure while
     *   copying the fields from one DataCarrier to another.
	 */
	public UMUserDoExtRevalidateNDC(BasicDataCarrier pDC) throws InitException {
		super((Boolean)null);
        // copyFrom is overridable, so a subclass version runs here before the subclass's own
        // fields are initialized.
        copyFrom(pDC);
	}
	
	//=================================================================
	/**
	 * Instance factory
	 * @return a new instance of a UMUserDoExtRevalidateNDC.
	 */
	public static UMUserDoExtRevalidateNDC newInstanceOfUMUserDoExtRevalidateNDC()
			throws InitException {
		// Instances are created through newInstanceOf rather than new, so the base class decides
		// which concrete class is built. The cast assumes that class is this one or a subclass of
		// it.
		return 
			(UMUserDoExtRevalidateNDC) newInstanceOf(UMUserDoExtRevalidateNDC.class);
	}
	
	//=================================================================
	/**
	 * Instance factory and localization (with Locale)
	 * @return a new instance of a UMUserDoExtRevalidateNDC.
	 */
	public static UMUserDoExtRevalidateNDC newInstanceOfUMUserDoExtRevalidateNDC(Locale pLoc)
			throws InitException {
		// The new instance is localized with pLoc before it is returned, so the formatted getters
		// use that locale's pool.
		return 
			(UMUserDoExtRevalidateNDC) localizeDC(
					newInstanceOfUMUserDoExtRevalidateNDC(), pLoc);
	}
	
	//=================================================================
	/**
	 * Instance factory and copy
	 * @param pDC DataCarrier to be cloned
	 * @return a new instance of a UMUserDoExtRevalidateNDC populated 
	 *   with fields from pDC.
     * @throws InitException if a reflection error occure while
     *   copying the fields from one DataCarrier to another.
	 */
	public static UMUserDoExtRevalidateNDC newInstanceOfUMUserDoExtRevalidateNDC(BasicDataCarrier pDC)
	    throws InitException {
		// copyFrom returns this, so the cast always applies to the instance that was just created.
		return (UMUserDoExtRevalidateNDC)
			newInstanceOfUMUserDoExtRevalidateNDC().copyFrom(pDC);
	}
	
	//=================================================================
	/**
	 * Method to copy Member Fields from one DataCarrier to the same type of 
     * another (This).
	 * @param pOther DataCarrrier to be cloned
     * @return the target DC
     * @throws InitException as an encapsulation of other exceptions.
     * @see BasicDataCarrier.copyFrom
     * @see BasicDataCarrier.getFieldList()
     * @see UMUserDoExtRevalidateNDC
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The base class copies its own fields first. This method then copies only the three local
		// fields, and only when the source is of this class or a subclass.
		super.copyFrom(pOther);
		
		// isAssignableFrom also accepts subclasses of this class. Any other source type leaves the
		// local fields at their defaults and only marks this DC as cast up.
		if (UMUserDoExtRevalidateNDC.class.isAssignableFrom(pOther.getClass())) {
			// Other DC has the same type as This DC
			
			// Copy column meta data for local field
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				// Column metadata is copied only where the source has some. Existing entries in
				// this DC are kept for fields the source lacks.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}		
			}
			
			// Copy value of local field
			String fn;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				fn = LOCAL_FIELD_LIST[i];

				try {
					// Copy value and touch state of field from one dc to another
					set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {
					// The reflection failure is wrapped together with the field name and both
					// class names, and copying stops at the first field that fails.
					throw new InitException("BasicDataCarrier.copyFrom() " +
							"cannot copy field '" + fn + "' from DC '" + 
							pOther.getClass().getName() + 
							"' to DC '" + getClass().getName() + "'.", e);
				}
			}
		
		} else {
			// Other DC is of a different type than This DC, but
			// may be of a suitable base type
			cWasCastedUp = true;
		}
		
		// Returning this allows the factory methods to chain copyFrom.
		return this;
	}
	
	//=================================================================
	/**
	 * Encapsulate the generation meta info
	 * @return generation meta info
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.web.usermanagementN", 
            "UMUserDoExtRevalidateNDC", 
            "StorableDataCarrier", 
            "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", 
            "Revision: 10296 ", 
            "Author: jdoe ", 
            "Header", 
            "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", 
            "$Revision: 10446 $", 
            "$Author: asmith $", 
            "$Header$/generics");
    }

	//=================================================================
	/**
	 * Encapsulate the generation meta info
	 * @return generation meta info
	 */
	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}
	
	//=================================================================
	/**
	 * Access to the field meta map
	 * @return the field meta map
     * @see BasicDCFieldMeta
	 */
	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
	    // The live static map is returned, not a copy. Changes made by callers affect every
	    // instance and every class that copies this map.
	    return FIELD_META;
	}

	//=================================================================
	/**
	 * Access to the field meta info of a specific field
	 * @return the field meta info
     * @see BasicDCFieldMeta
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
	    return FIELD_META.get(pFieldName);
	}

	//=================================================================
	/**
	 * Access to the field meta info of a specific field
	 * @return the field meta info
     * @see BasicDCFieldMeta
	 */
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
	    return localGetFieldMeta(pFieldName);
	}

	//=================================================================
	/**
	 * Get the list of all fields, i.e. the local fields
	 * plus the fields of the super classes
	 * @return the list of fields
     * @see BasicDCFieldMeta
	 */
	public static String[] localGetFieldList() {
	    // The merged list is built from the base fields plus the local fields, in the order
	    // StringTool.merge produces.
	    return FIELD_LIST;
	}

	public String getCwid() {
		return cCwid;
	}
	
	public void setCwid (String pCwid) {
		// Blank or whitespace-only input is stored as null, and other input is trimmed. Any
		// remembered original text is then dropped, and the field is marked as touched.
		this.cCwid = StringTool.trimmedEmptyToNull(pCwid);
		forgetOriginalValue(FIELD_CWID);
		touchField(FIELD_CWID);
	}

	public String getFormattedCwid() {
		// When the field is flagged invalid, the raw text the user entered is shown again instead
		// of the formatted value.
		return hasInvalidValue(FIELD_CWID) ?
				(getOriginalValue(FIELD_CWID)) : 
					(getPool().formatString(this.cCwid));
	}

	public void setFormattedCwid (String pCwid) throws ParseException {
		// Clearing the field first means that if parsing throws, the field is null and touched,
		// and the raw input stays memorized for redisplay. The order of these three steps matters
		// because setCwid forgets the original value.
		setCwid(null);
		memorizeOriginalValue(FIELD_CWID, pCwid);
		// The second setCwid call forgets the original value again, but only after a parse
		// succeeds.
		setCwid(this.getPool().parseString(pCwid));
	}
	
	public String getFormattedHTMLCwid() {
		return StringTool.escapeHTML(getFormattedCwid());
	}
	public String getCwidToString() {
		return StringTool.nullToEmpty(getCwid());
	}
	public void setCwidFromString(String pCwid) {
		// This only maps an empty string to null. Whitespace is handled by the trimming inside
		// setCwid.
		setCwid(StringTool.emptyToNull(pCwid));
	}
	public BasicDCColumnMetaData getColumnMetaDataForCwid() {
		return getBasicDCColumnMetaData(FIELD_CWID);
	}

	public Long getObjectstateId() {
		return cObjectstateId;
	}

	public void setObjectstateId (Long pObjectstateId) {
		this.cObjectstateId = pObjectstateId;
		forgetOriginalValue(FIELD_OBJECTSTATEID);
		touchField(FIELD_OBJECTSTATEID);
	}
	
	public String getFormattedObjectstateId() {
		// Invalid input is echoed back unchanged. Otherwise the id is formatted with the pool's
		// "Id" pattern.
		return hasInvalidValue(FIELD_OBJECTSTATEID) ?
				(getOriginalValue(FIELD_OBJECTSTATEID)) : 
					(getPool().formatId("Id", "#", getObjectstateId()));
	}

	public void setFormattedObjectstateId (String pObjectstateId) throws ParseException {
		// The field is set to null before parsing, so a parse error leaves a null state id and the
		// raw text memorized.
		setObjectstateId(null);
		memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectstateId);
		setObjectstateId(this.getPool().parseId("Id", "#", pObjectstateId));
	}
	
	public String getFormattedHTMLObjectstateId() {
		return StringTool.escapeHTML(getFormattedObjectstateId());
	}
	public String getObjectstateIdToString() {
		return StringTool.nullToEmpty(getObjectstateId());
	}
	public void setObjectstateIdFromString(String pObjectstateId) {
		// Unparseable text becomes null without an exception, unlike setFormattedObjectstateId,
		// which throws ParseException.
		setObjectstateId(NumberTool.parseLong(pObjectstateId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() {
		return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
	}

	public Boolean getDoExtRevalidate() {
		return cDoExtRevalidate;
	}
	
	public void setDoExtRevalidate (Boolean pDoExtRevalidate) {
		this.cDoExtRevalidate = pDoExtRevalidate;
		forgetOriginalValue(FIELD_DOEXTREVALIDATE);
		touchField(FIELD_DOEXTREVALIDATE);
	}

	public String getFormattedDoExtRevalidate() {
		return hasInvalidValue(FIELD_DOEXTREVALIDATE) ?
				(getOriginalValue(FIELD_DOEXTREVALIDATE)) : 
					(getPool().formatBoolean(this.cDoExtRevalidate));
	}

	public void setFormattedDoExtRevalidate (String pDoExtRevalidate) throws ParseException {
		// The field is set to null first, so a failed parse leaves DoExtRevalidate null instead of
		// its default FALSE.
		setDoExtRevalidate(null);
		memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
		setDoExtRevalidate(this.getPool().parseBoolean(pDoExtRevalidate));
	}
	
	public String getFormattedHTMLDoExtRevalidate() {
		return StringTool.escapeHTML(getFormattedDoExtRevalidate());
	}
	public String getDoExtRevalidateToString() {
		return StringTool.nullToEmpty(getDoExtRevalidate());
	}
	public void setDoExtRevalidateFromString(String pDoExtRevalidate) {
		// Unparseable text becomes null rather than throwing.
		setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
		return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
	}

	/**
	 * Get the definition of local secondary key sets. Each array field denotes 
	 * an entry of a secondary key set. For each entry a constraint which 
	 * ensures unique values of the single fields will be created within the DB.  
	 * Must be overriden at code generation when any secondary key set is 
	 * defined for the DB table of this DC.
	 * @return an array of secondary key sets, a series of arrays denoting 
	 *   all fields of a key set. Can contain zero elements (new 
	 *   String[][] {}).
	 */
	@Override
	protected String[][] localGetSecondaryKeySets() {
		// The single key set holds only Cwid, so Cwid alone must be unique across UM_Users.
		return new String[][] { 
			{
				FIELD_CWID,
				}
		};
	}
	
	//=================================================================
	@Override
	public boolean isDeleted() {
		// Only the STATEINDELETED value counts as deleted. A null or any other state id counts as
		// not deleted.
		return UM_CONSTS_N.STATEINDELETED.equals(getObjectstateId());
	}
	
	//=================================================================
	@Override
	public void setDeleted(boolean pDeleted) {
		// Undeleting always sets STATEACTIVE, whatever the state was before deletion. The change
		// goes through the setter, so the field is marked as touched.
		setObjectstateId(pDeleted ? UM_CONSTS_N.STATEINDELETED : UM_CONSTS_N.STATEACTIVE);
	}
	
}
