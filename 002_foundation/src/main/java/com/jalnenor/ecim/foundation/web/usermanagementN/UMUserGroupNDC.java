package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * This maps rows of [UM].UM_Users_Groups that link a user id to a group id, together with a
 * DoExtRevalidate flag that defaults to FALSE.
 */
public class UMUserGroupNDC extends UserChangeableDataCarrier implements SimpleLRUCacheInvalidator {

	Long cUserId;
	public static final String FIELD_USERID = "UserId";

	Long cGroupId;
	public static final String FIELD_GROUPID = "GroupId";

	Boolean cDoExtRevalidate = Boolean.FALSE;
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";


	/**
	 * Just for assertion.
	 */
	public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSERGROUPNDC = 
		DataCarrier.class;

	/**
	 * Just for assertion.
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_UMUSERGROUPNDC = 
		BasicDataCarrier.class;

	/**
	 * The version UID
	 */
	private static final long serialVersionUID = 20160330085041632L;

	/**
	 * Class of BigDecimal.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_UMUSERGROUPNDC =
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
	public static final int CHECK_UMUSERGROUPNDC = 0;

	/**
	 * Initialize the static member
    */
    static {
        // Save table name
    	setDBTablename(UMUserGroupNDC.class, "[UM].UM_Users_Groups");

	    // Initialize field meta map
    	FIELD_META = new HashMap<String,BasicDCFieldMeta>(
    			UserChangeableDataCarrier.localGetFieldMetaMap());

		// Initialize local field list
		LOCAL_FIELD_LIST = new String[] {
			FIELD_USERID,
			FIELD_GROUPID,
			FIELD_DOEXTREVALIDATE
		};
		
		// Initialize merged (local & non-local) local field list
		FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		// The local metadata is added to a copy of the base map, so the base class's map is not
		// changed.
		try {
	        // Initialize local field meta info
			FIELD_META.put(FIELD_USERID,
				new BasicDCFieldMeta("IDS", "ID", 
					Long.class, null));
			FIELD_META.put(FIELD_GROUPID,
				new BasicDCFieldMeta("IDS", "ID", 
					Long.class, null));
			FIELD_META.put(FIELD_DOEXTREVALIDATE,
				new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", 
					Boolean.class, null));
            
		} catch(Exception e) {
            // The original exception is not attached, so only this message is left when class
            // initialization fails.
            throw new InitException(
            		"Failed to detect return types of the getter methods of "+
            		"UMUserGroupNDC!", null);
        }
	}

	//=================================================================
	/**
	 * Constructor
	 */
	public UMUserGroupNDC() {
		// The null Boolean only selects the superclass constructor overload.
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
	protected UMUserGroupNDC(Boolean pVal) {
		super(pVal);
		// Assigning to the parameter has no effect outside this constructor.
		pVal = null; // Avoid unused warning
	}

	//=================================================================
	/**
	 * Copy constructor
	 * @param pDC DataCarrrier to be cloned
     * @throws InitException if a reflection error occure while
     *   copying the fields from one DataCarrier to another.
	 */
	public UMUserGroupNDC(BasicDataCarrier pDC) throws InitException {
		super((Boolean)null);
        // copyFrom is overridable, so a subclass version runs before the subclass's fields are
        // initialized.
        copyFrom(pDC);
	}
	
	//=================================================================
	/**
	 * Instance factory
	 * @return a new instance of a UMUserGroupNDC.
	 */
	public static UMUserGroupNDC newInstanceOfUMUserGroupNDC()
			throws InitException {
		// The base factory picks the concrete class, and the cast assumes it is this class or a
		// subclass of it.
		return 
			(UMUserGroupNDC) newInstanceOf(UMUserGroupNDC.class);
	}
	
	//=================================================================
	/**
	 * Instance factory and localization (with Locale)
	 * @return a new instance of a UMUserGroupNDC.
	 */
	public static UMUserGroupNDC newInstanceOfUMUserGroupNDC(Locale pLoc)
			throws InitException {
		// The new instance is localized before it is returned.
		return 
			(UMUserGroupNDC) localizeDC(
					newInstanceOfUMUserGroupNDC(), pLoc);
	}
	
	//=================================================================
	/**
	 * Instance factory and copy
	 * @param pDC DataCarrier to be cloned
	 * @return a new instance of a UMUserGroupNDC populated 
	 *   with fields from pDC.
     * @throws InitException if a reflection error occure while
     *   copying the fields from one DataCarrier to another.
	 */
	public static UMUserGroupNDC newInstanceOfUMUserGroupNDC(BasicDataCarrier pDC)
	    throws InitException {
		// copyFrom returns this, so the cast targets the new instance.
		return (UMUserGroupNDC)
			newInstanceOfUMUserGroupNDC().copyFrom(pDC);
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
     * @see UMUserGroupNDC
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The base fields are copied first. The user id, group id and flag are copied only from a
		// UMUserGroupNDC or a subclass of it.
		super.copyFrom(pOther);
		
		// Any other source type leaves the local fields at their defaults and sets cWasCastedUp.
		if (UMUserGroupNDC.class.isAssignableFrom(pOther.getClass())) {
			// Other DC has the same type as This DC
			
			// Copy column meta data for local field
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				// Metadata is copied only where the source has it, so existing entries for other
				// fields stay.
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
					// Copying stops at the first field that cannot be copied, with the field and
					// both class names in the message.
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
            "UMUserGroupNDC", 
            "UserChangeableDataCarrier", 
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
	    // The shared static map is returned, so changes to it affect all users of this class.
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
	    return FIELD_LIST;
	}

	public Long getUserId() {
		return cUserId;
	}
	
	public void setUserId (Long pUserId) {
		// Null is accepted. Setting a value drops any remembered original text and marks the field
		// as touched.
		this.cUserId = pUserId;

		forgetOriginalValue(FIELD_USERID);
		touchField(FIELD_USERID);
	}

	public String getFormattedUserId() {
		// When the field is flagged invalid, the text the user typed is returned instead of a
		// formatted id.
		return hasInvalidValue(FIELD_USERID) ?
				(getOriginalValue(FIELD_USERID)) : 
					(getPool().formatId("Id", "#", getUserId()));
	}

	public void setFormattedUserId (String pUserId) throws ParseException {
		// The field is set to null before parsing, so a parse error leaves it null with the raw
		// text memorized.
		setUserId(null);
		memorizeOriginalValue(FIELD_USERID, pUserId);
		setUserId(this.getPool().parseId("Id", "#", pUserId));
	}
	
	public String getFormattedHTMLUserId() {
		return StringTool.escapeHTML(getFormattedUserId());
	}
	public String getUserIdToString() {
		return StringTool.nullToEmpty(getUserId());
	}
	public void setUserIdFromString(String pUserId) {
		// Text that is not a number becomes null without an exception.
		setUserId(NumberTool.parseLong(pUserId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForUserId() {
		return getBasicDCColumnMetaData(FIELD_USERID);
	}

	public Long getGroupId() {
		return cGroupId;
	}
	
	public void setGroupId (Long pGroupId) {
		this.cGroupId = pGroupId;

		forgetOriginalValue(FIELD_GROUPID);
		touchField(FIELD_GROUPID);
	}

	public String getFormattedGroupId() {
		return hasInvalidValue(FIELD_GROUPID) ?
				(getOriginalValue(FIELD_GROUPID)) : 
					(getPool().formatId("Id", "#", getGroupId()));
	}

	public void setFormattedGroupId (String pGroupId) throws ParseException {
		// The field is cleared before parsing, so a failed parse leaves the group id null and the
		// raw text memorized.
		setGroupId(null);
		memorizeOriginalValue(FIELD_GROUPID, pGroupId);
		setGroupId(this.getPool().parseId("Id", "#", pGroupId));
	}
	
	public String getFormattedHTMLGroupId() {
		return StringTool.escapeHTML(getFormattedGroupId());
	}
	public String getGroupIdToString() {
		return StringTool.nullToEmpty(getGroupId());
	}
	public void setGroupIdFromString(String pGroupId) {
		// Unparseable text becomes null rather than throwing.
		setGroupId(NumberTool.parseLong(pGroupId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForGroupId() {
		return getBasicDCColumnMetaData(FIELD_GROUPID);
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
		// The flag is cleared first, so a failed parse leaves it null instead of FALSE.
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
		// Unparseable text becomes null.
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
		// One key set holding both fields means each user and group pair may occur only once. The
		// same user may still appear in several groups.
		return new String[][] { 
			{
				FIELD_USERID,
				FIELD_GROUPID,
			}
		};
	}
	
}
