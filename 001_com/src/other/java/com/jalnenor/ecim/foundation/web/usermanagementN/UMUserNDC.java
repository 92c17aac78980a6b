package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class UMUserNDC extends UserChangeableDataCarrier
		implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier {

	// Soft-delete state
	Long cObjectstateId = new Long(1);
	public static final String FIELD_OBJECTSTATEID = "ObjectstateId";

	// Internal object state
	Long cObjectstateinternalId = new Long(1);
	public static final String FIELD_OBJECTSTATEINTERNALID = "ObjectstateinternalId";

	String cCwid;
	public static final String FIELD_CWID = "Cwid";

	String cLoginId;
	public static final String FIELD_LOGINID = "LoginId";

	String cLoginPassword;
	public static final String FIELD_LOGINPASSWORD = "LoginPassword";

	Long cSalutationId;
	public static final String FIELD_SALUTATIONID = "SalutationId";

	String cTitle;
	public static final String FIELD_TITLE = "Title";

	String cLastname;
	public static final String FIELD_LASTNAME = "Lastname";

	String cMiddleinitial;
	public static final String FIELD_MIDDLEINITIAL = "Middleinitial";

	String cFirstname;
	public static final String FIELD_FIRSTNAME = "Firstname";

	String cEmail;
	public static final String FIELD_EMAIL = "Email";

	String cPhone1;
	public static final String FIELD_PHONE1 = "Phone1";

	String cPhone2;
	public static final String FIELD_PHONE2 = "Phone2";

	String cFax;
	public static final String FIELD_FAX = "Fax";

	String cAddress;
	public static final String FIELD_ADDRESS = "Address";

	Long cTimezoneId;
	public static final String FIELD_TIMEZONEID = "TimezoneId";

	// Locale values of the user
	String cLanguageCode;
	public static final String FIELD_LANGUAGECODE = "LanguageCode";

	String cCountryCode;
	public static final String FIELD_COUNTRYCODE = "CountryCode";

	// Display Locale values of the user
	String cDisplayLanguageCode;
	public static final String FIELD_DISPLAYLANGUAGECODE = "DisplayLanguageCode";

	String cDisplayCountryCode;
	public static final String FIELD_DISPLAYCOUNTRYCODE = "DisplayCountryCode";

	String cStateProvince;
	public static final String FIELD_STATEPROVINCE = "StateProvince";

	Date cTermsofuse;
	public static final String FIELD_TERMSOFUSE = "Termsofuse";

	Date cTermsofuselast;
	public static final String FIELD_TERMSOFUSELAST = "Termsofuselast";

	Date cLastlogin;
	public static final String FIELD_LASTLOGIN = "Lastlogin";

	Boolean cIsexternal;
	public static final String FIELD_ISEXTERNAL = "Isexternal";

	/**
	 * Defaults to FALSE rather than null; setting null later is still allowed.
	 */
	Boolean cReportsShowLogs = Boolean.FALSE;
	public static final String FIELD_REPORTSSHOWLOGS = "ReportsShowLogs";

	Long cUserGroupId;
	public static final String FIELD_USERGROUPID = "UserGroupId";

	Long cUserProfileId;
	public static final String FIELD_USERPROFILEID = "UserProfileId";

	Long cPGUPermissionId;
	public static final String FIELD_PGUPERMISSIONID = "PGUPermissionId";

	/**
	 * The list columns start empty and their setters replace null with a new empty list, so
	 * getters never return null.
	 */
	ArrayList cUserProfiles = new ArrayList(0);
	public static final String FIELD_USERPROFILES = "UserProfiles";

	ArrayList cUserGroups = new ArrayList(0);
	public static final String FIELD_USERGROUPS = "UserGroups";

	ArrayList cDirectUserPermissions = new ArrayList(0);
	public static final String FIELD_DIRECTUSERPERMISSIONS = "DirectUserPermissions";

	ArrayList cResolvedUserPermissions = new ArrayList(0);
	public static final String FIELD_RESOLVEDUSERPERMISSIONS = "ResolvedUserPermissions";

	String cSponsoredBy;
	public static final String FIELD_SPONSOREDBY = "SponsoredBy";

	/**
	 * Set to TRUE by setDeleted() whenever the deleted flag changes.
	 */
	Boolean cDoExtRevalidate = Boolean.FALSE;
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

	/**
	 * The master class of this DC.
	 */
	public final Class MASTER_CLASS = DataCarrier.class;

	/**
	 * Appears to be a generated check constant; it is not read anywhere in this class.
	 */
	public static final int CHECK_UMUSERNDC = 0;

	/**
	 * Construct an empty DC. For internal purposes of UserChangeableDataCarrier, don't use this constructor directly
	 * from your code!
	 */
	public UMUserNDC() {
		// A null Boolean selects the superclass constructor meant for empty DCs; the cast
		// disambiguates the overloaded super constructor.
		super((Boolean) null);
	}

	/**
	 * Construct an empty DC. For internal purposes of UserChangeableDataCarrier, don't use this constructor directly
	 * from your code!
	 */
	protected UMUserNDC(Boolean pVal) {
		super(pVal);
	}

	/**
	 * Allows casting down a more general BasicDC by reflection copy.
	 */
	public UMUserNDC(BasicDataCarrier pDC) throws InitException {
		// Builds an empty DC first, then copyFrom fills it; failures surface as InitException.
		super((Boolean) null);
		copyFrom(pDC);
	}

	/**
	 * Returns a new instance of class UMUserNDC
	 */
	public static UMUserNDC newInstanceOfUMUserNDC() throws InitException {
		return (UMUserNDC) newInstanceOf(UMUserNDC.class);
	}

	/**
	 * Returns a new instance of class UMUserNDC for a specified locale
	 */
	public static UMUserNDC newInstanceOfUMUserNDC(Locale pLoc) throws InitException {
		// Creates via the factory, then localizes, so the locale applies on top of any default
		// initialization.
		return (UMUserNDC) localizeDC(newInstanceOfUMUserNDC(), pLoc);
	}

	/**
	 * Returns a new instance of class UMUserNDC and copy values
	 */
	public static UMUserNDC newInstanceOfUMUserNDC(BasicDataCarrier pDC) throws InitException {
		// copyFrom returns BasicDataCarrier; the cast holds because it returns this.
		return (UMUserNDC) newInstanceOfUMUserNDC().copyFrom(pDC);
	}

	/**
	 * Copy contents from another DC into this DC. If this DC type differs from the other DC type, an attempt of a
	 * reflection copy is performed. Use this function especially when you have newly created o-t-c DC instances.
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		super.copyFrom(pOther);
		// Column metadata and values are copied field by field only when the source is this class
		// or a subclass. Other source types take only the superclass part and mark this DC as cast
		// up.
		if (UMUserNDC.class.isAssignableFrom(pOther.getClass())) {
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					// Copies only metadata the source actually has, so existing entries for fields
					// without source metadata are kept.
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				try {
					// set() replaces the list fields by reference, so after copying both DCs share
					// the same child lists.
					this.set(fn, pOther.get(fn));
					// set() always touches the field, so the source's untouched state is restored
					// to keep change tracking equal.
					if (pOther.isFieldTouched(fn) == false) {
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {
					// The first field that cannot be copied aborts the loop, leaving the earlier
					// fields already overwritten.
					throw new InitException(
							"BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '"
									+ pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.",
							e);
				}
			}
		} else {
			// Marks that this DC received data from a source type that is not a UMUserNDC, so its
			// own columns were not filled from it.
			cWasCastedUp = true;
		}
		return this;
	}

	// __________________________________________________________________________________________________
	//
	// BasicDC Generator Meta data and main table name:
	// __________________________________________________________________________________________________
	/** CVS Meta Data */

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMUserNDC",
				"UserChangeableDataCarrier",
				"Date: 2012/10/05 12:22:39 ",
				"Revision: 1.82 ",
				"Author: devone ",
				"Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 devone Exp ",
				"$Date: 2013/08/07 12:08:14 $",
				"$Revision: 1.44 $",
				"$Author: devtwo $",
				"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMUserNDC.java,v 1.44 2013/08/07 12:08:14 devtwo Exp $");
	}

	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	/**
	 * Generated class reference; it is not read in this class.
	 */
	protected static final Class _BD_CLASS_UMUSERNDC = BigDecimal.class;
	private static final long serialVersionUID = 20130516071006423L;
	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// Field meta infos:
	// __________________________________________________________________________________________________
	private static final HashMap FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	static {
		// Binds this DC class to its database table before the field metadata below is registered.
		setDBTablename(UMUserNDC.class, "[UM].UM_Users");
		// noinspection unchecked
		FIELD_META = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
		// The order and names must match the FIELD_ constants and the getters and setters, because
		// copyFrom and metadata lookups use these strings reflectively.
		LOCAL_FIELD_LIST = new String[] { "ObjectstateId", "ObjectstateinternalId", "Cwid", "LoginId", "LoginPassword",
				"SalutationId", "Title", "Lastname", "Middleinitial", "Firstname", "Email", "Phone1", "Phone2", "Fax",
				"Address", "TimezoneId", "LanguageCode", "CountryCode", "DisplayLanguageCode", "DisplayCountryCode",
				"StateProvince", "Termsofuse", "Termsofuselast", "Lastlogin", "Isexternal", "ReportsShowLogs",
				"UserGroupId", "UserProfileId", "PGUPermissionId", "UserProfiles", "UserGroups",
				"DirectUserPermissions", "ResolvedUserPermissions", "SponsoredBy", "DoExtRevalidate" };
		// The full field list is the superclass fields followed by the local ones, so inherited
		// fields come first.
		FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		try {

			// Soft Delete Columns

			FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
			FIELD_META.put(FIELD_OBJECTSTATEINTERNALID,
					new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));

			// Columns (getters and setters)

			FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_LOGINID, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_LOGINPASSWORD, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_SALUTATIONID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
			FIELD_META.put(FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_LASTNAME, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_MIDDLEINITIAL,
					new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_FIRSTNAME, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_EMAIL, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_PHONE1, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_PHONE2, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_FAX, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_ADDRESS, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_TIMEZONEID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
			FIELD_META.put(FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_COUNTRYCODE, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_DISPLAYLANGUAGECODE,
					new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_DISPLAYCOUNTRYCODE,
					new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_STATEPROVINCE, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_TERMSOFUSE, new BasicDCFieldMeta("DATETS", "TIMESTAMP", java.util.Date.class, null));
			FIELD_META.put(FIELD_TERMSOFUSELAST,
					new BasicDCFieldMeta("DATETS", "TIMESTAMP", java.util.Date.class, null));
			FIELD_META.put(FIELD_LASTLOGIN, new BasicDCFieldMeta("DATETS", "TIMESTAMP", java.util.Date.class, null));
			FIELD_META.put(FIELD_ISEXTERNAL, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", java.lang.Boolean.class, null));
			FIELD_META.put(FIELD_REPORTSSHOWLOGS,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", java.lang.Boolean.class, null));
			FIELD_META.put(FIELD_USERGROUPID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
			FIELD_META.put(FIELD_USERPROFILEID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
			FIELD_META.put(FIELD_PGUPERMISSIONID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
			// The last argument names the child DC array type stored in the list column.
			FIELD_META.put(FIELD_USERPROFILES,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", java.util.ArrayList.class, "UMProfileNDC[]"));
			FIELD_META.put(FIELD_USERGROUPS,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", java.util.ArrayList.class, "UMGroupNDC[]"));
			FIELD_META.put(FIELD_DIRECTUSERPERMISSIONS,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", java.util.ArrayList.class, "UMPermissionNDC[]"));
			FIELD_META.put(FIELD_RESOLVEDUSERPERMISSIONS,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", java.util.ArrayList.class, "UMPermissionNDC[]"));
			FIELD_META.put(FIELD_SPONSOREDBY, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put(FIELD_DOEXTREVALIDATE,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", java.lang.Boolean.class, null));

		} catch (Exception e) {
			// The cause is dropped, so the original exception from building the metadata is lost
			// at this point.
			throw new InitException("Failed to detect return types of the getter methods of UMUserNDC!", null);
		}
	}

	/**
	 * Return the definition of all columns and child DCs of this DC class and all columns and child DCs of possible DC
	 * superclasses of this DC class (recursively).
	 */
	protected static HashMap localGetFieldMetaMap() {
		// noinspection unchecked
		return FIELD_META;
	}

	/**
	 * Get field meta information for a field.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		// noinspection unchecked
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}

	/**
	 * Get field meta information for a field.
	 */
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * Return the list of names of all columns and child DCs of this DC class and all columns and child DCs of possible
	 * DC superclasses of this DC class (recursively).
	 */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}
	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: ObjectstateId
	// __________________________________________________________________________________________________

	/**
	 * Get value of column ObjectstateId.
	 */
	public Long getObjectstateId() {
		return cObjectstateId;
	}

	/**
	 * Set value of column ObjectstateId.
	 */
	public void setObjectstateId(Long pObjectstateId) {
		cObjectstateId = pObjectstateId;
		// Setting a typed value discards any raw input kept for an invalid formatted entry, so
		// formatting shows the new value.
		forgetOriginalValue(FIELD_OBJECTSTATEID);
		touchField(FIELD_OBJECTSTATEID);
	}

	/**
	 * Get value of column ObjectstateId as formatted string.
	 */
	public String getFormattedObjectstateId() {
		// When the last formatted input failed to parse, that raw string is returned instead, so
		// the user sees what they typed.
		return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID)
				: getPool().formatId("Id", "#", getObjectstateId());
	}

	/**
	 * Set value of column ObjectstateId to the parsed local value of pObjectstateId.
	 */
	public void setFormattedObjectstateId(String pObjectstateId) throws java.text.ParseException {
		// Clears the value first, so if parsing throws, the field is left null with the raw input
		// remembered as its original value.
		setObjectstateId(null);
		// Must come after the null reset, because the setter forgets the original value.
		memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectstateId);
		// If parsing succeeds, this setter forgets the memorized input again.
		setObjectstateId(getPool().parseId("Id", "#", pObjectstateId));
	}

	/**
	 * Get value of column ObjectstateId as formatted string in HTML context.
	 */
	public String getFormattedHTMLObjectstateId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedObjectstateId());
	}

	/**
	 * Get value of column ObjectstateId as string.
	 */
	public String getObjectstateIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getObjectstateId());
	}

	/**
	 * Set value of column ObjectstateId, parsing from pObjectstateId. You should only use this function for datatype ID
	 * columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setObjectstateIdFromString(String pObjectstateId) {
		// Input that is empty or unparsable becomes null rather than throwing, assuming
		// parseLong's default is used as its fallback.
		setObjectstateId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pObjectstateId, null));
	}

	/**
	 * Helper function to get the metadata for column ObjectstateId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() {
		return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: ObjectstateinternalId
	// __________________________________________________________________________________________________

	/**
	 * Get value of column ObjectstateinternalId.
	 */
	public Long getObjectstateinternalId() {
		return cObjectstateinternalId;
	}

	/**
	 * Set value of column ObjectstateinternalId.
	 */
	public void setObjectstateinternalId(Long pObjectstateinternalId) {
		cObjectstateinternalId = pObjectstateinternalId;
		forgetOriginalValue(FIELD_OBJECTSTATEINTERNALID);
		touchField(FIELD_OBJECTSTATEINTERNALID);
	}

	/**
	 * Get value of column ObjectstateinternalId as formatted string.
	 */
	public String getFormattedObjectstateinternalId() {
		return hasInvalidValue(FIELD_OBJECTSTATEINTERNALID) ? getOriginalValue(FIELD_OBJECTSTATEINTERNALID)
				: getPool().formatId("Id", "#", getObjectstateinternalId());
	}

	/**
	 * Set value of column ObjectstateinternalId to the parsed local value of pObjectstateinternalId.
	 */
	public void setFormattedObjectstateinternalId(String pObjectstateinternalId) throws java.text.ParseException {
		setObjectstateinternalId(null);
		memorizeOriginalValue(FIELD_OBJECTSTATEINTERNALID, pObjectstateinternalId);
		setObjectstateinternalId(getPool().parseId("Id", "#", pObjectstateinternalId));
	}

	/**
	 * Get value of column ObjectstateinternalId as formatted string in HTML context.
	 */
	public String getFormattedHTMLObjectstateinternalId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedObjectstateinternalId());
	}

	/**
	 * Get value of column ObjectstateinternalId as string.
	 */
	public String getObjectstateinternalIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getObjectstateinternalId());
	}

	/**
	 * Set value of column ObjectstateinternalId, parsing from pObjectstateinternalId. You should only use this function
	 * for datatype ID columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setObjectstateinternalIdFromString(String pObjectstateinternalId) {
		setObjectstateinternalId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pObjectstateinternalId, null));
	}

	/**
	 * Helper function to get the metadata for column ObjectstateinternalId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForObjectstateinternalId() {
		return getBasicDCColumnMetaData(FIELD_OBJECTSTATEINTERNALID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Cwid
	// __________________________________________________________________________________________________

	/** Get value of column Cwid. */
	public String getCwid() {
		return cCwid;
	}

	/** Set value of column Cwid. */
	public void setCwid(String pCwid) {
		// Input that is only whitespace is stored as null, and other values are trimmed, so "" and
		// "  " both clear the field.
		cCwid = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pCwid);
		forgetOriginalValue(FIELD_CWID);
		touchField(FIELD_CWID);
	}

	/**
	 * Get value of column Cwid as formatted string.
	 */
	public String getFormattedCwid() {
		return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) : getPool().formatString(cCwid);
	}

	/**
	 * Set value of column Cwid to the parsed local value of pCwid.
	 */
	public void setFormattedCwid(String pCwid) throws java.text.ParseException {
		setCwid(null);
		memorizeOriginalValue(FIELD_CWID, pCwid);
		setCwid(getPool().parseString(pCwid));
	}

	/**
	 * Get value of column Cwid as formatted string in HTML context.
	 */
	public String getFormattedHTMLCwid() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedCwid());
	}

	/**
	 * Get value of column Cwid as string.
	 */
	public String getCwidToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getCwid());
	}

	/**
	 * Set value of column Cwid, parsing from pCwid.
	 */
	public void setCwidFromString(String pCwid) {
		// emptyToNull is redundant before the trimming setter, but it keeps the same null
		// handling.
		setCwid(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pCwid));
	}

	/**
	 * Helper function to get the metadata for column Cwid
	 */
	public BasicDCColumnMetaData getColumnMetaDataForCwid() {
		return getBasicDCColumnMetaData(FIELD_CWID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: LoginId
	// __________________________________________________________________________________________________

	/** Get value of column LoginId. */
	public String getLoginId() {
		return cLoginId;
	}

	/** Set value of column LoginId. */
	public void setLoginId(String pLoginId) {
		cLoginId = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pLoginId);
		forgetOriginalValue(FIELD_LOGINID);
		touchField(FIELD_LOGINID);
	}

	/**
	 * Get value of column LoginId as formatted string.
	 */
	public String getFormattedLoginId() {
		return hasInvalidValue(FIELD_LOGINID) ? getOriginalValue(FIELD_LOGINID) : getPool().formatString(cLoginId);
	}

	/**
	 * Set value of column LoginId to the parsed local value of pLoginId.
	 */
	public void setFormattedLoginId(String pLoginId) throws java.text.ParseException {
		setLoginId(null);
		memorizeOriginalValue(FIELD_LOGINID, pLoginId);
		setLoginId(getPool().parseString(pLoginId));
	}

	/**
	 * Get value of column LoginId as formatted string in HTML context.
	 */
	public String getFormattedHTMLLoginId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedLoginId());
	}

	/**
	 * Get value of column LoginId as string.
	 */
	public String getLoginIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getLoginId());
	}

	/**
	 * Set value of column LoginId, parsing from pLoginId.
	 */
	public void setLoginIdFromString(String pLoginId) {
		setLoginId(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pLoginId));
	}

	/**
	 * Helper function to get the metadata for column LoginId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLoginId() {
		return getBasicDCColumnMetaData(FIELD_LOGINID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: LoginPassword
	// __________________________________________________________________________________________________

	/** Get value of column LoginPassword. */
	public String getLoginPassword() {
		return cLoginPassword;
	}

	/** Set value of column LoginPassword. */
	public void setLoginPassword(String pLoginPassword) {
		cLoginPassword = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pLoginPassword);
		forgetOriginalValue(FIELD_LOGINPASSWORD);
		touchField(FIELD_LOGINPASSWORD);
	}

	/**
	 * Get value of column LoginPassword as formatted string.
	 */
	public String getFormattedLoginPassword() {
		return hasInvalidValue(FIELD_LOGINPASSWORD) ? getOriginalValue(FIELD_LOGINPASSWORD)
				: getPool().formatString(cLoginPassword);
	}

	/**
	 * Set value of column LoginPassword to the parsed local value of pLoginPassword.
	 */
	public void setFormattedLoginPassword(String pLoginPassword) throws java.text.ParseException {
		setLoginPassword(null);
		memorizeOriginalValue(FIELD_LOGINPASSWORD, pLoginPassword);
		setLoginPassword(getPool().parseString(pLoginPassword));
	}

	/**
	 * Get value of column LoginPassword as formatted string in HTML context.
	 */
	public String getFormattedHTMLLoginPassword() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedLoginPassword());
	}

	/**
	 * Get value of column LoginPassword as string.
	 */
	public String getLoginPasswordToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getLoginPassword());
	}

	/**
	 * Set value of column LoginPassword, parsing from pLoginPassword.
	 */
	public void setLoginPasswordFromString(String pLoginPassword) {
		setLoginPassword(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pLoginPassword));
	}

	/**
	 * Helper function to get the metadata for column LoginPassword
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLoginPassword() {
		return getBasicDCColumnMetaData(FIELD_LOGINPASSWORD);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: SalutationId
	// __________________________________________________________________________________________________

	/** Get value of column SalutationId. */
	public Long getSalutationId() {
		return cSalutationId;
	}

	/** Set value of column SalutationId. */
	public void setSalutationId(Long pSalutationId) {
		cSalutationId = pSalutationId;
		forgetOriginalValue(FIELD_SALUTATIONID);
		touchField(FIELD_SALUTATIONID);
	}

	/**
	 * Get value of column SalutationId as formatted string.
	 */
	public String getFormattedSalutationId() {
		return hasInvalidValue(FIELD_SALUTATIONID) ? getOriginalValue(FIELD_SALUTATIONID)
				: getPool().formatId("Id", "#", getSalutationId());
	}

	/**
	 * Set value of column SalutationId to the parsed local value of pSalutationId.
	 */
	public void setFormattedSalutationId(String pSalutationId) throws java.text.ParseException {
		setSalutationId(null);
		memorizeOriginalValue(FIELD_SALUTATIONID, pSalutationId);
		setSalutationId(getPool().parseId("Id", "#", pSalutationId));
	}

	/**
	 * Get value of column SalutationId as formatted string in HTML context.
	 */
	public String getFormattedHTMLSalutationId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedSalutationId());
	}

	/**
	 * Get value of column SalutationId as string.
	 */
	public String getSalutationIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getSalutationId());
	}

	/**
	 * Set value of column SalutationId, parsing from pSalutationId. You should only use this function for datatype ID
	 * columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setSalutationIdFromString(String pSalutationId) {
		setSalutationId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pSalutationId, null));
	}

	/**
	 * Helper function to get the metadata for column SalutationId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForSalutationId() {
		return getBasicDCColumnMetaData(FIELD_SALUTATIONID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Title
	// __________________________________________________________________________________________________

	/** Get value of column Title. */
	public String getTitle() {
		return cTitle;
	}

	/** Set value of column Title. */
	public void setTitle(String pTitle) {
		cTitle = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue(FIELD_TITLE);
		touchField(FIELD_TITLE);
	}

	/**
	 * Get value of column Title as formatted string.
	 */
	public String getFormattedTitle() {
		return hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) : getPool().formatString(cTitle);
	}

	/**
	 * Set value of column Title to the parsed local value of pTitle.
	 */
	public void setFormattedTitle(String pTitle) throws java.text.ParseException {
		setTitle(null);
		memorizeOriginalValue(FIELD_TITLE, pTitle);
		setTitle(getPool().parseString(pTitle));
	}

	/**
	 * Get value of column Title as formatted string in HTML context.
	 */
	public String getFormattedHTMLTitle() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTitle());
	}

	/**
	 * Get value of column Title as string.
	 */
	public String getTitleToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getTitle());
	}

	/**
	 * Set value of column Title, parsing from pTitle.
	 */
	public void setTitleFromString(String pTitle) {
		setTitle(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pTitle));
	}

	/**
	 * Helper function to get the metadata for column Title
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTitle() {
		return getBasicDCColumnMetaData(FIELD_TITLE);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Lastname
	// __________________________________________________________________________________________________

	/** Get value of column Lastname. */
	public String getLastname() {
		return cLastname;
	}

	/** Set value of column Lastname. */
	public void setLastname(String pLastname) {
		cLastname = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pLastname);
		forgetOriginalValue(FIELD_LASTNAME);
		touchField(FIELD_LASTNAME);
	}

	/**
	 * Get value of column Lastname as formatted string.
	 */
	public String getFormattedLastname() {
		return hasInvalidValue(FIELD_LASTNAME) ? getOriginalValue(FIELD_LASTNAME) : getPool().formatString(cLastname);
	}

	/**
	 * Set value of column Lastname to the parsed local value of pLastname.
	 */
	public void setFormattedLastname(String pLastname) throws java.text.ParseException {
		setLastname(null);
		memorizeOriginalValue(FIELD_LASTNAME, pLastname);
		setLastname(getPool().parseString(pLastname));
	}

	/**
	 * Get value of column Lastname as formatted string in HTML context.
	 */
	public String getFormattedHTMLLastname() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedLastname());
	}

	/**
	 * Get value of column Lastname as string.
	 */
	public String getLastnameToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getLastname());
	}

	/**
	 * Set value of column Lastname, parsing from pLastname.
	 */
	public void setLastnameFromString(String pLastname) {
		setLastname(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pLastname));
	}

	/**
	 * Helper function to get the metadata for column Lastname
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLastname() {
		return getBasicDCColumnMetaData(FIELD_LASTNAME);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Middleinitial
	// __________________________________________________________________________________________________

	/** Get value of column Middleinitial. */
	public String getMiddleinitial() {
		return cMiddleinitial;
	}

	/** Set value of column Middleinitial. */
	public void setMiddleinitial(String pMiddleinitial) {
		cMiddleinitial = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pMiddleinitial);
		forgetOriginalValue(FIELD_MIDDLEINITIAL);
		touchField(FIELD_MIDDLEINITIAL);
	}

	/**
	 * Get value of column Middleinitial as formatted string.
	 */
	public String getFormattedMiddleinitial() {
		return hasInvalidValue(FIELD_MIDDLEINITIAL) ? getOriginalValue(FIELD_MIDDLEINITIAL)
				: getPool().formatString(cMiddleinitial);
	}

	/**
	 * Set value of column Middleinitial to the parsed local value of pMiddleinitial.
	 */
	public void setFormattedMiddleinitial(String pMiddleinitial) throws java.text.ParseException {
		setMiddleinitial(null);
		memorizeOriginalValue(FIELD_MIDDLEINITIAL, pMiddleinitial);
		setMiddleinitial(getPool().parseString(pMiddleinitial));
	}

	/**
	 * Get value of column Middleinitial as formatted string in HTML context.
	 */
	public String getFormattedHTMLMiddleinitial() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedMiddleinitial());
	}

	/**
	 * Get value of column Middleinitial as string.
	 */
	public String getMiddleinitialToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getMiddleinitial());
	}

	/**
	 * Set value of column Middleinitial, parsing from pMiddleinitial.
	 */
	public void setMiddleinitialFromString(String pMiddleinitial) {
		setMiddleinitial(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pMiddleinitial));
	}

	/**
	 * Helper function to get the metadata for column Middleinitial
	 */
	public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial() {
		return getBasicDCColumnMetaData(FIELD_MIDDLEINITIAL);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Firstname
	// __________________________________________________________________________________________________

	/** Get value of column Firstname. */
	public String getFirstname() {
		return cFirstname;
	}

	/** Set value of column Firstname. */
	public void setFirstname(String pFirstname) {
		cFirstname = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pFirstname);
		forgetOriginalValue(FIELD_FIRSTNAME);
		touchField(FIELD_FIRSTNAME);
	}

	/**
	 * Get value of column Firstname as formatted string.
	 */
	public String getFormattedFirstname() {
		return hasInvalidValue(FIELD_FIRSTNAME) ? getOriginalValue(FIELD_FIRSTNAME)
				: getPool().formatString(cFirstname);
	}

	/**
	 * Set value of column Firstname to the parsed local value of pFirstname.
	 */
	public void setFormattedFirstname(String pFirstname) throws java.text.ParseException {
		setFirstname(null);
		memorizeOriginalValue(FIELD_FIRSTNAME, pFirstname);
		setFirstname(getPool().parseString(pFirstname));
	}

	/**
	 * Get value of column Firstname as formatted string in HTML context.
	 */
	public String getFormattedHTMLFirstname() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedFirstname());
	}

	/**
	 * Get value of column Firstname as string.
	 */
	public String getFirstnameToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getFirstname());
	}

	/**
	 * Set value of column Firstname, parsing from pFirstname.
	 */
	public void setFirstnameFromString(String pFirstname) {
		setFirstname(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pFirstname));
	}

	/**
	 * Helper function to get the metadata for column Firstname
	 */
	public BasicDCColumnMetaData getColumnMetaDataForFirstname() {
		return getBasicDCColumnMetaData(FIELD_FIRSTNAME);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Email
	// __________________________________________________________________________________________________

	/** Get value of column Email. */
	public String getEmail() {
		return cEmail;
	}

	/** Set value of column Email. */
	public void setEmail(String pEmail) {
		cEmail = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pEmail);
		forgetOriginalValue(FIELD_EMAIL);
		touchField(FIELD_EMAIL);
	}

	/**
	 * Get value of column Email as formatted string.
	 */
	public String getFormattedEmail() {
		return hasInvalidValue(FIELD_EMAIL) ? getOriginalValue(FIELD_EMAIL) : getPool().formatString(cEmail);
	}

	/**
	 * Set value of column Email to the parsed local value of pEmail.
	 */
	public void setFormattedEmail(String pEmail) throws java.text.ParseException {
		setEmail(null);
		memorizeOriginalValue(FIELD_EMAIL, pEmail);
		setEmail(getPool().parseString(pEmail));
	}

	/**
	 * Get value of column Email as formatted string in HTML context.
	 */
	public String getFormattedHTMLEmail() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedEmail());
	}

	/**
	 * Get value of column Email as string.
	 */
	public String getEmailToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getEmail());
	}

	/**
	 * Set value of column Email, parsing from pEmail.
	 */
	public void setEmailFromString(String pEmail) {
		setEmail(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pEmail));
	}

	/**
	 * Helper function to get the metadata for column Email
	 */
	public BasicDCColumnMetaData getColumnMetaDataForEmail() {
		return getBasicDCColumnMetaData(FIELD_EMAIL);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Phone1
	// __________________________________________________________________________________________________

	/** Get value of column Phone1. */
	public String getPhone1() {
		return cPhone1;
	}

	/** Set value of column Phone1. */
	public void setPhone1(String pPhone1) {
		cPhone1 = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pPhone1);
		forgetOriginalValue(FIELD_PHONE1);
		touchField(FIELD_PHONE1);
	}

	/**
	 * Get value of column Phone1 as formatted string.
	 */
	public String getFormattedPhone1() {
		return hasInvalidValue(FIELD_PHONE1) ? getOriginalValue(FIELD_PHONE1) : getPool().formatString(cPhone1);
	}

	/**
	 * Set value of column Phone1 to the parsed local value of pPhone1.
	 */
	public void setFormattedPhone1(String pPhone1) throws java.text.ParseException {
		setPhone1(null);
		memorizeOriginalValue(FIELD_PHONE1, pPhone1);
		setPhone1(getPool().parseString(pPhone1));
	}

	/**
	 * Get value of column Phone1 as formatted string in HTML context.
	 */
	public String getFormattedHTMLPhone1() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedPhone1());
	}

	/**
	 * Get value of column Phone1 as string.
	 */
	public String getPhone1ToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getPhone1());
	}

	/**
	 * Set value of column Phone1, parsing from pPhone1.
	 */
	public void setPhone1FromString(String pPhone1) {
		setPhone1(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pPhone1));
	}

	/**
	 * Helper function to get the metadata for column Phone1
	 */
	public BasicDCColumnMetaData getColumnMetaDataForPhone1() {
		return getBasicDCColumnMetaData(FIELD_PHONE1);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Phone2
	// __________________________________________________________________________________________________

	/** Get value of column Phone2. */
	public String getPhone2() {
		return cPhone2;
	}

	/** Set value of column Phone2. */
	public void setPhone2(String pPhone2) {
		cPhone2 = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pPhone2);
		forgetOriginalValue(FIELD_PHONE2);
		touchField(FIELD_PHONE2);
	}

	/**
	 * Get value of column Phone2 as formatted string.
	 */
	public String getFormattedPhone2() {
		return hasInvalidValue(FIELD_PHONE2) ? getOriginalValue(FIELD_PHONE2) : getPool().formatString(cPhone2);
	}

	/**
	 * Set value of column Phone2 to the parsed local value of pPhone2.
	 */
	public void setFormattedPhone2(String pPhone2) throws java.text.ParseException {
		setPhone2(null);
		memorizeOriginalValue(FIELD_PHONE2, pPhone2);
		setPhone2(getPool().parseString(pPhone2));
	}

	/**
	 * Get value of column Phone2 as formatted string in HTML context.
	 */
	public String getFormattedHTMLPhone2() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedPhone2());
	}

	/**
	 * Get value of column Phone2 as string.
	 */
	public String getPhone2ToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getPhone2());
	}

	/**
	 * Set value of column Phone2, parsing from pPhone2.
	 */
	public void setPhone2FromString(String pPhone2) {
		setPhone2(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pPhone2));
	}

	/**
	 * Helper function to get the metadata for column Phone2
	 */
	public BasicDCColumnMetaData getColumnMetaDataForPhone2() {
		return getBasicDCColumnMetaData(FIELD_PHONE2);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Fax
	// __________________________________________________________________________________________________

	/** Get value of column Fax. */
	public String getFax() {
		return cFax;
	}

	/** Set value of column Fax. */
	public void setFax(String pFax) {
		cFax = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pFax);
		forgetOriginalValue(FIELD_FAX);
		touchField(FIELD_FAX);
	}

	/**
	 * Get value of column Fax as formatted string.
	 */
	public String getFormattedFax() {
		return hasInvalidValue(FIELD_FAX) ? getOriginalValue(FIELD_FAX) : getPool().formatString(cFax);
	}

	/**
	 * Set value of column Fax to the parsed local value of pFax.
	 */
	public void setFormattedFax(String pFax) throws java.text.ParseException {
		setFax(null);
		memorizeOriginalValue(FIELD_FAX, pFax);
		setFax(getPool().parseString(pFax));
	}

	/**
	 * Get value of column Fax as formatted string in HTML context.
	 */
	public String getFormattedHTMLFax() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedFax());
	}

	/**
	 * Get value of column Fax as string.
	 */
	public String getFaxToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getFax());
	}

	/**
	 * Set value of column Fax, parsing from pFax.
	 */
	public void setFaxFromString(String pFax) {
		setFax(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pFax));
	}

	/**
	 * Helper function to get the metadata for column Fax
	 */
	public BasicDCColumnMetaData getColumnMetaDataForFax() {
		return getBasicDCColumnMetaData(FIELD_FAX);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Address
	// __________________________________________________________________________________________________

	/** Get value of column Address. */
	public String getAddress() {
		return cAddress;
	}

	/** Set value of column Address. */
	public void setAddress(String pAddress) {
		cAddress = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pAddress);
		forgetOriginalValue(FIELD_ADDRESS);
		touchField(FIELD_ADDRESS);
	}

	/**
	 * Get value of column Address as formatted string.
	 */
	public String getFormattedAddress() {
		return hasInvalidValue(FIELD_ADDRESS) ? getOriginalValue(FIELD_ADDRESS) : getPool().formatString(cAddress);
	}

	/**
	 * Set value of column Address to the parsed local value of pAddress.
	 */
	public void setFormattedAddress(String pAddress) throws java.text.ParseException {
		setAddress(null);
		memorizeOriginalValue(FIELD_ADDRESS, pAddress);
		setAddress(getPool().parseString(pAddress));
	}

	/**
	 * Get value of column Address as formatted string in HTML context.
	 */
	public String getFormattedHTMLAddress() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedAddress());
	}

	/**
	 * Get value of column Address as string.
	 */
	public String getAddressToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getAddress());
	}

	/**
	 * Set value of column Address, parsing from pAddress.
	 */
	public void setAddressFromString(String pAddress) {
		setAddress(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pAddress));
	}

	/**
	 * Helper function to get the metadata for column Address
	 */
	public BasicDCColumnMetaData getColumnMetaDataForAddress() {
		return getBasicDCColumnMetaData(FIELD_ADDRESS);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: TimezoneId
	// __________________________________________________________________________________________________

	/** Get value of column TimezoneId. */
	public Long getTimezoneId() {
		return cTimezoneId;
	}

	/** Set value of column TimezoneId. */
	public void setTimezoneId(Long pTimezoneId) {
		cTimezoneId = pTimezoneId;
		forgetOriginalValue(FIELD_TIMEZONEID);
		touchField(FIELD_TIMEZONEID);
	}

	/**
	 * Get value of column TimezoneId as formatted string.
	 */
	public String getFormattedTimezoneId() {
		return hasInvalidValue(FIELD_TIMEZONEID) ? getOriginalValue(FIELD_TIMEZONEID)
				: getPool().formatId("Id", "#", getTimezoneId());
	}

	/**
	 * Set value of column TimezoneId to the parsed local value of pTimezoneId.
	 */
	public void setFormattedTimezoneId(String pTimezoneId) throws java.text.ParseException {
		setTimezoneId(null);
		memorizeOriginalValue(FIELD_TIMEZONEID, pTimezoneId);
		setTimezoneId(getPool().parseId("Id", "#", pTimezoneId));
	}

	/**
	 * Get value of column TimezoneId as formatted string in HTML context.
	 */
	public String getFormattedHTMLTimezoneId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTimezoneId());
	}

	/**
	 * Get value of column TimezoneId as string.
	 */
	public String getTimezoneIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getTimezoneId());
	}

	/**
	 * Set value of column TimezoneId, parsing from pTimezoneId. You should only use this function for datatype ID
	 * columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setTimezoneIdFromString(String pTimezoneId) {
		setTimezoneId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pTimezoneId, null));
	}

	/**
	 * Helper function to get the metadata for column TimezoneId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTimezoneId() {
		return getBasicDCColumnMetaData(FIELD_TIMEZONEID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: LanguageCode
	// __________________________________________________________________________________________________

	/** Get value of column LanguageCode. */
	public String getLanguageCode() {
		return cLanguageCode;
	}

	/** Set value of column LanguageCode. */
	public void setLanguageCode(String pLanguageCode) {
		cLanguageCode = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pLanguageCode);
		forgetOriginalValue(FIELD_LANGUAGECODE);
		touchField(FIELD_LANGUAGECODE);
	}

	/**
	 * Get value of column LanguageCode as formatted string.
	 */
	public String getFormattedLanguageCode() {
		return hasInvalidValue(FIELD_LANGUAGECODE) ? getOriginalValue(FIELD_LANGUAGECODE)
				: getPool().formatString(cLanguageCode);
	}

	/**
	 * Set value of column LanguageCode to the parsed local value of pLanguageCode.
	 */
	public void setFormattedLanguageCode(String pLanguageCode) throws java.text.ParseException {
		setLanguageCode(null);
		memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
		setLanguageCode(getPool().parseString(pLanguageCode));
	}

	/**
	 * Get value of column LanguageCode as formatted string in HTML context.
	 */
	public String getFormattedHTMLLanguageCode() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedLanguageCode());
	}

	/**
	 * Get value of column LanguageCode as string.
	 */
	public String getLanguageCodeToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getLanguageCode());
	}

	/**
	 * Set value of column LanguageCode, parsing from pLanguageCode.
	 */
	public void setLanguageCodeFromString(String pLanguageCode) {
		setLanguageCode(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pLanguageCode));
	}

	/**
	 * Helper function to get the metadata for column LanguageCode
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
		return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: CountryCode
	// __________________________________________________________________________________________________

	/** Get value of column CountryCode. */
	public String getCountryCode() {
		return cCountryCode;
	}

	/** Set value of column CountryCode. */
	public void setCountryCode(String pCountryCode) {
		cCountryCode = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pCountryCode);
		forgetOriginalValue(FIELD_COUNTRYCODE);
		touchField(FIELD_COUNTRYCODE);
	}

	/**
	 * Get value of column CountryCode as formatted string.
	 */
	public String getFormattedCountryCode() {
		return hasInvalidValue(FIELD_COUNTRYCODE) ? getOriginalValue(FIELD_COUNTRYCODE)
				: getPool().formatString(cCountryCode);
	}

	/**
	 * Set value of column CountryCode to the parsed local value of pCountryCode.
	 */
	public void setFormattedCountryCode(String pCountryCode) throws java.text.ParseException {
		setCountryCode(null);
		memorizeOriginalValue(FIELD_COUNTRYCODE, pCountryCode);
		setCountryCode(getPool().parseString(pCountryCode));
	}

	/**
	 * Get value of column CountryCode as formatted string in HTML context.
	 */
	public String getFormattedHTMLCountryCode() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedCountryCode());
	}

	/**
	 * Get value of column CountryCode as string.
	 */
	public String getCountryCodeToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getCountryCode());
	}

	/**
	 * Set value of column CountryCode, parsing from pCountryCode.
	 */
	public void setCountryCodeFromString(String pCountryCode) {
		setCountryCode(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pCountryCode));
	}

	/**
	 * Helper function to get the metadata for column CountryCode
	 */
	public BasicDCColumnMetaData getColumnMetaDataForCountryCode() {
		return getBasicDCColumnMetaData(FIELD_COUNTRYCODE);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: DisplayLanguageCode
	// __________________________________________________________________________________________________

	/** Get value of column DisplayLanguageCode. */
	public String getDisplayLanguageCode() {
		return cDisplayLanguageCode;
	}

	/** Set value of column DisplayLanguageCode. */
	public void setDisplayLanguageCode(String pDisplayLanguageCode) {
		cDisplayLanguageCode = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
		forgetOriginalValue(FIELD_DISPLAYLANGUAGECODE);
		touchField(FIELD_DISPLAYLANGUAGECODE);
	}

	/**
	 * Get value of column DisplayLanguageCode as formatted string.
	 */
	public String getFormattedDisplayLanguageCode() {
		return hasInvalidValue(FIELD_DISPLAYLANGUAGECODE) ? getOriginalValue(FIELD_DISPLAYLANGUAGECODE)
				: getPool().formatString(cDisplayLanguageCode);
	}

	/**
	 * Set value of column DisplayLanguageCode to the parsed local value of pDisplayLanguageCode.
	 */
	public void setFormattedDisplayLanguageCode(String pDisplayLanguageCode) throws java.text.ParseException {
		setDisplayLanguageCode(null);
		memorizeOriginalValue(FIELD_DISPLAYLANGUAGECODE, pDisplayLanguageCode);
		setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
	}

	/**
	 * Get value of column DisplayLanguageCode as formatted string in HTML context.
	 */
	public String getFormattedHTMLDisplayLanguageCode() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedDisplayLanguageCode());
	}

	/**
	 * Get value of column DisplayLanguageCode as string.
	 */
	public String getDisplayLanguageCodeToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getDisplayLanguageCode());
	}

	/**
	 * Set value of column DisplayLanguageCode, parsing from pDisplayLanguageCode.
	 */
	public void setDisplayLanguageCodeFromString(String pDisplayLanguageCode) {
		setDisplayLanguageCode(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pDisplayLanguageCode));
	}

	/**
	 * Helper function to get the metadata for column DisplayLanguageCode
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode() {
		return getBasicDCColumnMetaData(FIELD_DISPLAYLANGUAGECODE);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: DisplayCountryCode
	// __________________________________________________________________________________________________

	/** Get value of column DisplayCountryCode. */
	public String getDisplayCountryCode() {
		return cDisplayCountryCode;
	}

	/** Set value of column DisplayCountryCode. */
	public void setDisplayCountryCode(String pDisplayCountryCode) {
		cDisplayCountryCode = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pDisplayCountryCode);
		forgetOriginalValue(FIELD_DISPLAYCOUNTRYCODE);
		touchField(FIELD_DISPLAYCOUNTRYCODE);
	}

	/**
	 * Get value of column DisplayCountryCode as formatted string.
	 */
	public String getFormattedDisplayCountryCode() {
		return hasInvalidValue(FIELD_DISPLAYCOUNTRYCODE) ? getOriginalValue(FIELD_DISPLAYCOUNTRYCODE)
				: getPool().formatString(cDisplayCountryCode);
	}

	/**
	 * Set value of column DisplayCountryCode to the parsed local value of pDisplayCountryCode.
	 */
	public void setFormattedDisplayCountryCode(String pDisplayCountryCode) throws java.text.ParseException {
		setDisplayCountryCode(null);
		memorizeOriginalValue(FIELD_DISPLAYCOUNTRYCODE, pDisplayCountryCode);
		setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
	}

	/**
	 * Get value of column DisplayCountryCode as formatted string in HTML context.
	 */
	public String getFormattedHTMLDisplayCountryCode() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedDisplayCountryCode());
	}

	/**
	 * Get value of column DisplayCountryCode as string.
	 */
	public String getDisplayCountryCodeToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getDisplayCountryCode());
	}

	/**
	 * Set value of column DisplayCountryCode, parsing from pDisplayCountryCode.
	 */
	public void setDisplayCountryCodeFromString(String pDisplayCountryCode) {
		setDisplayCountryCode(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pDisplayCountryCode));
	}

	/**
	 * Helper function to get the metadata for column DisplayCountryCode
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode() {
		return getBasicDCColumnMetaData(FIELD_DISPLAYCOUNTRYCODE);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: StateProvince
	// __________________________________________________________________________________________________

	/** Get value of column StateProvince. */
	public String getStateProvince() {
		return cStateProvince;
	}

	/** Set value of column StateProvince. */
	public void setStateProvince(String pStateProvince) {
		cStateProvince = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pStateProvince);
		forgetOriginalValue(FIELD_STATEPROVINCE);
		touchField(FIELD_STATEPROVINCE);
	}

	/**
	 * Get value of column StateProvince as formatted string.
	 */
	public String getFormattedStateProvince() {
		return hasInvalidValue(FIELD_STATEPROVINCE) ? getOriginalValue(FIELD_STATEPROVINCE)
				: getPool().formatString(cStateProvince);
	}

	/**
	 * Set value of column StateProvince to the parsed local value of pStateProvince.
	 */
	public void setFormattedStateProvince(String pStateProvince) throws java.text.ParseException {
		setStateProvince(null);
		memorizeOriginalValue(FIELD_STATEPROVINCE, pStateProvince);
		setStateProvince(getPool().parseString(pStateProvince));
	}

	/**
	 * Get value of column StateProvince as formatted string in HTML context.
	 */
	public String getFormattedHTMLStateProvince() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedStateProvince());
	}

	/**
	 * Get value of column StateProvince as string.
	 */
	public String getStateProvinceToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getStateProvince());
	}

	/**
	 * Set value of column StateProvince, parsing from pStateProvince.
	 */
	public void setStateProvinceFromString(String pStateProvince) {
		setStateProvince(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pStateProvince));
	}

	/**
	 * Helper function to get the metadata for column StateProvince
	 */
	public BasicDCColumnMetaData getColumnMetaDataForStateProvince() {
		return getBasicDCColumnMetaData(FIELD_STATEPROVINCE);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Termsofuse
	// __________________________________________________________________________________________________

	/** Get value of column Termsofuse. */
	public Date getTermsofuse() {
		return cTermsofuse;
	}

	/** Set value of column Termsofuse. */
	public void setTermsofuse(Date pTermsofuse) {
		cTermsofuse = pTermsofuse;
		forgetOriginalValue(FIELD_TERMSOFUSE);
		touchField(FIELD_TERMSOFUSE);
	}

	/**
	 * Get value of column Termsofuse as formatted string.
	 */
	public String getFormattedTermsofuse() {
		return hasInvalidValue(FIELD_TERMSOFUSE) ? getOriginalValue(FIELD_TERMSOFUSE) : getPool()
				.formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse());
	}

	/**
	 * Set value of column Termsofuse to the parsed local value of pTermsofuse.
	 */
	public void setFormattedTermsofuse(String pTermsofuse) throws java.text.ParseException {
		setTermsofuse(null);
		memorizeOriginalValue(FIELD_TERMSOFUSE, pTermsofuse);
		setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
				pTermsofuse));
	}

	/**
	 * Get value of column Termsofuse as formatted string in HTML context.
	 */
	public String getFormattedHTMLTermsofuse() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTermsofuse());
	}

	/**
	 * Get value of column Termsofuse as string.
	 */
	public String getTermsofuseToString() {
		// Uses the SQL timestamp text form, not the pool's localized format, so the result is
		// meant for round-tripping with setTermsofuseFromString.
		return com.jalnenor.ecim.foundation.basic.StringTool
				.nullToEmpty(com.jalnenor.ecim.foundation.basic.DateTool.convertSQLTimestamp(getTermsofuse()));
	}

	/**
	 * Set value of column Termsofuse, parsing from pTermsofuse.
	 */
	public void setTermsofuseFromString(String pTermsofuse) {
		setTermsofuse(com.jalnenor.ecim.foundation.basic.DateTool
				.convertDate(com.jalnenor.ecim.foundation.basic.DateTool.parseSQLTimestamp(pTermsofuse)));
	}

	/**
	 * Helper function to get the metadata for column Termsofuse
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTermsofuse() {
		return getBasicDCColumnMetaData(FIELD_TERMSOFUSE);
	}

	/**
	 * Get the value of column Termsofuse transformed into the time zone pDestTZ. The value of the column will be
	 * interpreted to be from the time zone pSrcTZ.
	 */
	public Date getTermsofuse(String pSrcTZ, String pDestTZ) throws com.jalnenor.ecim.foundation.basic.DateToolException {
		Date mRes = getTermsofuse();
		// Shifts the instant by the offset between the two zones at that date, e.g. a +3 600 000
		// ms offset moves 10:00 to 11:00. Null stays null.
		return mRes == null ? null
				: new Date(mRes.getTime()
						+ com.jalnenor.ecim.foundation.basic.DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ,
								pDestTZ, true));
	}

	/**
	 * Set the value of column Termsofuse after transforming pTermsofuse from the time zone pSrcTZ into the time zone
	 * pDestTZ.
	 */
	public void setTermsofuse(Date pTermsofuse, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		// The shift is applied before storing, so the column holds the destination-zone time.
		setTermsofuse(pTermsofuse == null ? null
				: new Date(pTermsofuse.getTime()
						+ com.jalnenor.ecim.foundation.basic.DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuse,
								pSrcTZ, pDestTZ, true)));
	}

	/**
	 * Get value of column Termsofuse as formatted string, transformed from time zone pSrcTZ into time zone pDestTZ.
	 */
	public String getFormattedTermsofuse(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return hasInvalidValue(FIELD_TERMSOFUSE) ? getOriginalValue(FIELD_TERMSOFUSE) : getPool()
				.formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
						getTermsofuse(pSrcTZ, pDestTZ));
	}

	/**
	 * Set value of column Termsofuse to the parsed local string of pTermsofuse. The parsed value is then transformed
	 * from time zone pSrcTZ into time zone pDestTZ and stored in this DC.
	 */
	public void setFormattedTermsofuse(String pTermsofuse, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException, java.text.ParseException {
		setTermsofuse(null);
		memorizeOriginalValue(FIELD_TERMSOFUSE, pTermsofuse);
		// The raw input is memorized before the time zone shift, so a redisplay after an error
		// shows the unshifted text.
		setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
				pTermsofuse), pSrcTZ, pDestTZ);
	}

	/**
	 * Get value of column Termsofuse as formatted string in HTML context, transformed from time zone pSrcTZ into time
	 * zone pDestTZ.
	 */
	public String getFormattedHTMLTermsofuse(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTermsofuse(pSrcTZ, pDestTZ));
	}

	/**
	 * Get value of column Termsofuse as string, transformed from time zone pSrcTZ into time zone pDestTZ.
	 */
	public String getTermsofuseToString(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(
				com.jalnenor.ecim.foundation.basic.DateTool.convertSQLTimestamp(getTermsofuse(pSrcTZ, pDestTZ)));
	}

	/**
	 * Set the value of column Termsofuse, parsing from pTermsofuse and then transforming from time zone pSrcTZ into
	 * time zone pDestTZ.
	 */
	public void setTermsofuseFromString(String pTermsofuse, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		setTermsofuse(
				com.jalnenor.ecim.foundation.basic.DateTool
						.convertDate(com.jalnenor.ecim.foundation.basic.DateTool.parseSQLTimestamp(pTermsofuse)),
				pSrcTZ, pDestTZ);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Termsofuselast
	// __________________________________________________________________________________________________

	/** Get value of column Termsofuselast. */
	public Date getTermsofuselast() {
		return cTermsofuselast;
	}

	/** Set value of column Termsofuselast. */
	public void setTermsofuselast(Date pTermsofuselast) {
		cTermsofuselast = pTermsofuselast;
		forgetOriginalValue(FIELD_TERMSOFUSELAST);
		touchField(FIELD_TERMSOFUSELAST);
	}

	/**
	 * Get value of column Termsofuselast as formatted string.
	 */
	public String getFormattedTermsofuselast() {
		return hasInvalidValue(FIELD_TERMSOFUSELAST) ? getOriginalValue(FIELD_TERMSOFUSELAST)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
						getTermsofuselast());
	}

	/**
	 * Set value of column Termsofuselast to the parsed local value of pTermsofuselast.
	 */
	public void setFormattedTermsofuselast(String pTermsofuselast) throws java.text.ParseException {
		setTermsofuselast(null);
		memorizeOriginalValue(FIELD_TERMSOFUSELAST, pTermsofuselast);
		setTermsofuselast(
				getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
						pTermsofuselast));
	}

	/**
	 * Get value of column Termsofuselast as formatted string in HTML context.
	 */
	public String getFormattedHTMLTermsofuselast() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTermsofuselast());
	}

	/**
	 * Get value of column Termsofuselast as string.
	 */
	public String getTermsofuselastToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool
				.nullToEmpty(com.jalnenor.ecim.foundation.basic.DateTool.convertSQLTimestamp(getTermsofuselast()));
	}

	/**
	 * Set value of column Termsofuselast, parsing from pTermsofuselast.
	 */
	public void setTermsofuselastFromString(String pTermsofuselast) {
		setTermsofuselast(com.jalnenor.ecim.foundation.basic.DateTool
				.convertDate(com.jalnenor.ecim.foundation.basic.DateTool.parseSQLTimestamp(pTermsofuselast)));
	}

	/**
	 * Helper function to get the metadata for column Termsofuselast
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTermsofuselast() {
		return getBasicDCColumnMetaData(FIELD_TERMSOFUSELAST);
	}

	/**
	 * Get the value of column Termsofuselast transformed into the time zone pDestTZ. The value of the column will be
	 * interpreted to be from the time zone pSrcTZ.
	 */
	public Date getTermsofuselast(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		Date mRes = getTermsofuselast();
		return mRes == null ? null
				: new Date(mRes.getTime()
						+ com.jalnenor.ecim.foundation.basic.DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ,
								pDestTZ, true));
	}

	/**
	 * Set the value of column Termsofuselast after transforming pTermsofuselast from the time zone pSrcTZ into the time
	 * zone pDestTZ.
	 */
	public void setTermsofuselast(Date pTermsofuselast, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		setTermsofuselast(pTermsofuselast == null ? null
				: new Date(pTermsofuselast.getTime()
						+ com.jalnenor.ecim.foundation.basic.DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuselast,
								pSrcTZ, pDestTZ, true)));
	}

	/**
	 * Get value of column Termsofuselast as formatted string, transformed from time zone pSrcTZ into time zone pDestTZ.
	 */
	public String getFormattedTermsofuselast(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return hasInvalidValue(FIELD_TERMSOFUSELAST) ? getOriginalValue(FIELD_TERMSOFUSELAST) : getPool()
				.formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
						getTermsofuselast(pSrcTZ, pDestTZ));
	}

	/**
	 * Set value of column Termsofuselast to the parsed local string of pTermsofuselast. The parsed value is then
	 * transformed from time zone pSrcTZ into time zone pDestTZ and stored in this DC.
	 */
	public void setFormattedTermsofuselast(String pTermsofuselast, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException, java.text.ParseException {
		setTermsofuselast(null);
		memorizeOriginalValue(FIELD_TERMSOFUSELAST, pTermsofuselast);
		setTermsofuselast(
				getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
						pTermsofuselast), pSrcTZ, pDestTZ);
	}

	/**
	 * Get value of column Termsofuselast as formatted string in HTML context, transformed from time zone pSrcTZ into
	 * time zone pDestTZ.
	 */
	public String getFormattedHTMLTermsofuselast(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTermsofuselast(pSrcTZ, pDestTZ));
	}

	/**
	 * Get value of column Termsofuselast as string, transformed from time zone pSrcTZ into time zone pDestTZ.
	 */
	public String getTermsofuselastToString(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(
				com.jalnenor.ecim.foundation.basic.DateTool.convertSQLTimestamp(getTermsofuselast(pSrcTZ, pDestTZ)));
	}

	/**
	 * Set the value of column Termsofuselast, parsing from pTermsofuselast and then transforming from time zone pSrcTZ
	 * into time zone pDestTZ.
	 */
	public void setTermsofuselastFromString(String pTermsofuselast, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		setTermsofuselast(
				com.jalnenor.ecim.foundation.basic.DateTool
						.convertDate(com.jalnenor.ecim.foundation.basic.DateTool.parseSQLTimestamp(pTermsofuselast)),
				pSrcTZ, pDestTZ);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Lastlogin
	// __________________________________________________________________________________________________

	/** Get value of column Lastlogin. */
	public Date getLastlogin() {
		return cLastlogin;
	}

	/** Set value of column Lastlogin. */
	public void setLastlogin(Date pLastlogin) {
		cLastlogin = pLastlogin;
		forgetOriginalValue(FIELD_LASTLOGIN);
		touchField(FIELD_LASTLOGIN);
	}

	/**
	 * Get value of column Lastlogin as formatted string.
	 */
	public String getFormattedLastlogin() {
		return hasInvalidValue(FIELD_LASTLOGIN) ? getOriginalValue(FIELD_LASTLOGIN) : getPool()
				.formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastlogin());
	}

	/**
	 * Set value of column Lastlogin to the parsed local value of pLastlogin.
	 */
	public void setFormattedLastlogin(String pLastlogin) throws java.text.ParseException {
		setLastlogin(null);
		memorizeOriginalValue(FIELD_LASTLOGIN, pLastlogin);
		setLastlogin(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
				pLastlogin));
	}

	/**
	 * Get value of column Lastlogin as formatted string in HTML context.
	 */
	public String getFormattedHTMLLastlogin() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedLastlogin());
	}

	/**
	 * Get value of column Lastlogin as string.
	 */
	public String getLastloginToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool
				.nullToEmpty(com.jalnenor.ecim.foundation.basic.DateTool.convertSQLTimestamp(getLastlogin()));
	}

	/**
	 * Set value of column Lastlogin, parsing from pLastlogin.
	 */
	public void setLastloginFromString(String pLastlogin) {
		setLastlogin(com.jalnenor.ecim.foundation.basic.DateTool
				.convertDate(com.jalnenor.ecim.foundation.basic.DateTool.parseSQLTimestamp(pLastlogin)));
	}

	/**
	 * Helper function to get the metadata for column Lastlogin
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLastlogin() {
		return getBasicDCColumnMetaData(FIELD_LASTLOGIN);
	}

	/**
	 * Get the value of column Lastlogin transformed into the time zone pDestTZ. The value of the column will be
	 * interpreted to be from the time zone pSrcTZ.
	 */
	public Date getLastlogin(String pSrcTZ, String pDestTZ) throws com.jalnenor.ecim.foundation.basic.DateToolException {
		Date mRes = getLastlogin();
		return mRes == null ? null
				: new Date(mRes.getTime()
						+ com.jalnenor.ecim.foundation.basic.DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ,
								pDestTZ, true));
	}

	/**
	 * Set the value of column Lastlogin after transforming pLastlogin from the time zone pSrcTZ into the time zone
	 * pDestTZ.
	 */
	public void setLastlogin(Date pLastlogin, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		setLastlogin(pLastlogin == null ? null
				: new Date(pLastlogin.getTime()
						+ com.jalnenor.ecim.foundation.basic.DateTool.getTimeZoneOffsetForDateInMillis(pLastlogin, pSrcTZ,
								pDestTZ, true)));
	}

	/**
	 * Get value of column Lastlogin as formatted string, transformed from time zone pSrcTZ into time zone pDestTZ.
	 */
	public String getFormattedLastlogin(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return hasInvalidValue(FIELD_LASTLOGIN) ? getOriginalValue(FIELD_LASTLOGIN) : getPool()
				.formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
						getLastlogin(pSrcTZ, pDestTZ));
	}

	/**
	 * Set value of column Lastlogin to the parsed local string of pLastlogin. The parsed value is then transformed from
	 * time zone pSrcTZ into time zone pDestTZ and stored in this DC.
	 */
	public void setFormattedLastlogin(String pLastlogin, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException, java.text.ParseException {
		setLastlogin(null);
		memorizeOriginalValue(FIELD_LASTLOGIN, pLastlogin);
		setLastlogin(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
				pLastlogin), pSrcTZ, pDestTZ);
	}

	/**
	 * Get value of column Lastlogin as formatted string in HTML context, transformed from time zone pSrcTZ into time
	 * zone pDestTZ.
	 */
	public String getFormattedHTMLLastlogin(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedLastlogin(pSrcTZ, pDestTZ));
	}

	/**
	 * Get value of column Lastlogin as string, transformed from time zone pSrcTZ into time zone pDestTZ.
	 */
	public String getLastloginToString(String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(
				com.jalnenor.ecim.foundation.basic.DateTool.convertSQLTimestamp(getLastlogin(pSrcTZ, pDestTZ)));
	}

	/**
	 * Set the value of column Lastlogin, parsing from pLastlogin and then transforming from time zone pSrcTZ into time
	 * zone pDestTZ.
	 */
	public void setLastloginFromString(String pLastlogin, String pSrcTZ, String pDestTZ)
			throws com.jalnenor.ecim.foundation.basic.DateToolException {
		setLastlogin(
				com.jalnenor.ecim.foundation.basic.DateTool
						.convertDate(com.jalnenor.ecim.foundation.basic.DateTool.parseSQLTimestamp(pLastlogin)),
				pSrcTZ, pDestTZ);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: Isexternal
	// __________________________________________________________________________________________________

	/** Get value of column Isexternal. */
	public Boolean getIsexternal() {
		return cIsexternal;
	}

	/** Set value of column Isexternal. */
	public void setIsexternal(Boolean pIsexternal) {
		cIsexternal = pIsexternal;
		forgetOriginalValue(FIELD_ISEXTERNAL);
		touchField(FIELD_ISEXTERNAL);
	}

	/**
	 * Get value of column Isexternal as formatted string.
	 */
	public String getFormattedIsexternal() {
		return hasInvalidValue(FIELD_ISEXTERNAL) ? getOriginalValue(FIELD_ISEXTERNAL)
				: getPool().formatBoolean(cIsexternal);
	}

	/**
	 * Set value of column Isexternal to the parsed local value of pIsexternal.
	 */
	public void setFormattedIsexternal(String pIsexternal) throws java.text.ParseException {
		setIsexternal(null);
		memorizeOriginalValue(FIELD_ISEXTERNAL, pIsexternal);
		setIsexternal(getPool().parseBoolean(pIsexternal));
	}

	/**
	 * Get value of column Isexternal as formatted string in HTML context.
	 */
	public String getFormattedHTMLIsexternal() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedIsexternal());
	}

	/**
	 * Get value of column Isexternal as string.
	 */
	public String getIsexternalToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getIsexternal());
	}

	/**
	 * Set value of column Isexternal, parsing from pIsexternal.
	 */
	public void setIsexternalFromString(String pIsexternal) {
		setIsexternal(com.jalnenor.ecim.foundation.basic.BooleanTool.parseBoolean(pIsexternal, null));
	}

	/**
	 * Helper function to get the metadata for column Isexternal
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsexternal() {
		return getBasicDCColumnMetaData(FIELD_ISEXTERNAL);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: ReportsShowLogs
	// __________________________________________________________________________________________________

	/** Get value of column ReportsShowLogs. */
	public Boolean getReportsShowLogs() {
		return cReportsShowLogs;
	}

	/** Set value of column ReportsShowLogs. */
	public void setReportsShowLogs(Boolean pReportsShowLogs) {
		cReportsShowLogs = pReportsShowLogs;
		forgetOriginalValue(FIELD_REPORTSSHOWLOGS);
		touchField(FIELD_REPORTSSHOWLOGS);
	}

	/**
	 * Get value of column ReportsShowLogs as formatted string.
	 */
	public String getFormattedReportsShowLogs() {
		return hasInvalidValue(FIELD_REPORTSSHOWLOGS) ? getOriginalValue(FIELD_REPORTSSHOWLOGS)
				: getPool().formatBoolean(cReportsShowLogs);
	}

	/**
	 * Set value of column ReportsShowLogs to the parsed local value of pReportsShowLogs.
	 */
	public void setFormattedReportsShowLogs(String pReportsShowLogs) throws java.text.ParseException {
		setReportsShowLogs(null);
		memorizeOriginalValue(FIELD_REPORTSSHOWLOGS, pReportsShowLogs);
		setReportsShowLogs(getPool().parseBoolean(pReportsShowLogs));
	}

	/**
	 * Get value of column ReportsShowLogs as formatted string in HTML context.
	 */
	public String getFormattedHTMLReportsShowLogs() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedReportsShowLogs());
	}

	/**
	 * Get value of column ReportsShowLogs as string.
	 */
	public String getReportsShowLogsToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getReportsShowLogs());
	}

	/**
	 * Set value of column ReportsShowLogs, parsing from pReportsShowLogs.
	 */
	public void setReportsShowLogsFromString(String pReportsShowLogs) {
		setReportsShowLogs(com.jalnenor.ecim.foundation.basic.BooleanTool.parseBoolean(pReportsShowLogs, null));
	}

	/**
	 * Helper function to get the metadata for column ReportsShowLogs
	 */
	public BasicDCColumnMetaData getColumnMetaDataForReportsShowLogs() {
		return getBasicDCColumnMetaData(FIELD_REPORTSSHOWLOGS);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: UserGroupId
	// __________________________________________________________________________________________________

	/** Get value of column UserGroupId. */
	public Long getUserGroupId() {
		return cUserGroupId;
	}

	/** Set value of column UserGroupId. */
	public void setUserGroupId(Long pUserGroupId) {
		cUserGroupId = pUserGroupId;
		forgetOriginalValue(FIELD_USERGROUPID);
		touchField(FIELD_USERGROUPID);
	}

	/**
	 * Get value of column UserGroupId as formatted string.
	 */
	public String getFormattedUserGroupId() {
		return hasInvalidValue(FIELD_USERGROUPID) ? getOriginalValue(FIELD_USERGROUPID)
				: getPool().formatId("Id", "#", getUserGroupId());
	}

	/**
	 * Set value of column UserGroupId to the parsed local value of pUserGroupId.
	 */
	public void setFormattedUserGroupId(String pUserGroupId) throws java.text.ParseException {
		setUserGroupId(null);
		memorizeOriginalValue(FIELD_USERGROUPID, pUserGroupId);
		setUserGroupId(getPool().parseId("Id", "#", pUserGroupId));
	}

	/**
	 * Get value of column UserGroupId as formatted string in HTML context.
	 */
	public String getFormattedHTMLUserGroupId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedUserGroupId());
	}

	/**
	 * Get value of column UserGroupId as string.
	 */
	public String getUserGroupIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getUserGroupId());
	}

	/**
	 * Set value of column UserGroupId, parsing from pUserGroupId. You should only use this function for datatype ID
	 * columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setUserGroupIdFromString(String pUserGroupId) {
		setUserGroupId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pUserGroupId, null));
	}

	/**
	 * Helper function to get the metadata for column UserGroupId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForUserGroupId() {
		return getBasicDCColumnMetaData(FIELD_USERGROUPID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: UserProfileId
	// __________________________________________________________________________________________________

	/** Get value of column UserProfileId. */
	public Long getUserProfileId() {
		return cUserProfileId;
	}

	/** Set value of column UserProfileId. */
	public void setUserProfileId(Long pUserProfileId) {
		cUserProfileId = pUserProfileId;
		forgetOriginalValue(FIELD_USERPROFILEID);
		touchField(FIELD_USERPROFILEID);
	}

	/**
	 * Get value of column UserProfileId as formatted string.
	 */
	public String getFormattedUserProfileId() {
		return hasInvalidValue(FIELD_USERPROFILEID) ? getOriginalValue(FIELD_USERPROFILEID)
				: getPool().formatId("Id", "#", getUserProfileId());
	}

	/**
	 * Set value of column UserProfileId to the parsed local value of pUserProfileId.
	 */
	public void setFormattedUserProfileId(String pUserProfileId) throws java.text.ParseException {
		setUserProfileId(null);
		memorizeOriginalValue(FIELD_USERPROFILEID, pUserProfileId);
		setUserProfileId(getPool().parseId("Id", "#", pUserProfileId));
	}

	/**
	 * Get value of column UserProfileId as formatted string in HTML context.
	 */
	public String getFormattedHTMLUserProfileId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedUserProfileId());
	}

	/**
	 * Get value of column UserProfileId as string.
	 */
	public String getUserProfileIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getUserProfileId());
	}

	/**
	 * Set value of column UserProfileId, parsing from pUserProfileId. You should only use this function for datatype ID
	 * columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setUserProfileIdFromString(String pUserProfileId) {
		setUserProfileId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pUserProfileId, null));
	}

	/**
	 * Helper function to get the metadata for column UserProfileId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForUserProfileId() {
		return getBasicDCColumnMetaData(FIELD_USERPROFILEID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: PGUPermissionId
	// __________________________________________________________________________________________________

	/** Get value of column PGUPermissionId. */
	public Long getPGUPermissionId() {
		return cPGUPermissionId;
	}

	/** Set value of column PGUPermissionId. */
	public void setPGUPermissionId(Long pPGUPermissionId) {
		cPGUPermissionId = pPGUPermissionId;
		forgetOriginalValue(FIELD_PGUPERMISSIONID);
		touchField(FIELD_PGUPERMISSIONID);
	}

	/**
	 * Get value of column PGUPermissionId as formatted string.
	 */
	public String getFormattedPGUPermissionId() {
		return hasInvalidValue(FIELD_PGUPERMISSIONID) ? getOriginalValue(FIELD_PGUPERMISSIONID)
				: getPool().formatId("Id", "#", getPGUPermissionId());
	}

	/**
	 * Set value of column PGUPermissionId to the parsed local value of pPGUPermissionId.
	 */
	public void setFormattedPGUPermissionId(String pPGUPermissionId) throws java.text.ParseException {
		setPGUPermissionId(null);
		memorizeOriginalValue(FIELD_PGUPERMISSIONID, pPGUPermissionId);
		setPGUPermissionId(getPool().parseId("Id", "#", pPGUPermissionId));
	}

	/**
	 * Get value of column PGUPermissionId as formatted string in HTML context.
	 */
	public String getFormattedHTMLPGUPermissionId() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedPGUPermissionId());
	}

	/**
	 * Get value of column PGUPermissionId as string.
	 */
	public String getPGUPermissionIdToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getPGUPermissionId());
	}

	/**
	 * Set value of column PGUPermissionId, parsing from pPGUPermissionId. You should only use this function for datatype
	 * ID columns which DO NOT HAVE a unique ext. ID!
	 */
	public void setPGUPermissionIdFromString(String pPGUPermissionId) {
		setPGUPermissionId(com.jalnenor.ecim.foundation.basic.NumberTool.parseLong(pPGUPermissionId, null));
	}

	/**
	 * Helper function to get the metadata for column PGUPermissionId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId() {
		return getBasicDCColumnMetaData(FIELD_PGUPERMISSIONID);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: UserProfiles
	// __________________________________________________________________________________________________

	/** Get value of column UserProfiles. */
	public ArrayList getUserProfiles() {
		return cUserProfiles;
	}

	/** Set value of column UserProfiles. */
	public void setUserProfiles(ArrayList pUserProfiles) {
		// A null list is replaced by an empty one. Unlike the scalar setters, there is no
		// forgetOriginalValue call here.
		cUserProfiles = pUserProfiles == null ? new ArrayList(0) : pUserProfiles;
		touchField(FIELD_USERPROFILES);
	}

	/** Get list of child DCs stored in column UserProfiles. */
	public ArrayList getDCListUserProfiles() {
		return getUserProfiles();
	}

	/** Set list of child DCs stored in column UserProfiles. */
	public void setDCListUserProfiles(ArrayList pUserProfiles) {
		setUserProfiles(pUserProfiles);
	}

	/** Get array of child DCs stored in column UserProfiles. */
	public UMProfileNDC[] getAsArrayUserProfiles() {
		// noinspection SuspiciousToArrayCall
		return (UMProfileNDC[]) getDCListUserProfiles().toArray(new UMProfileNDC[0]);
	}

	/*
	 * Get string representation for list of child DCs stored in column UserProfiles.
	 */
	public String getUserProfilesToString() {
		// Wraps the child list in brackets preceded by two blank lines, for multi-line dumps.
		return "\n\n[\n" + com.jalnenor.ecim.foundation.basic.StringTool.list(getUserProfiles(), "", false) + "\n]";
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: UserGroups
	// __________________________________________________________________________________________________

	/** Get value of column UserGroups. */
	public ArrayList getUserGroups() {
		return cUserGroups;
	}

	/** Set value of column UserGroups. */
	public void setUserGroups(ArrayList pUserGroups) {
		cUserGroups = pUserGroups == null ? new ArrayList(0) : pUserGroups;
		touchField(FIELD_USERGROUPS);
	}

	/** Get list of child DCs stored in column UserGroups. */
	public ArrayList getDCListUserGroups() {
		return getUserGroups();
	}

	/** Set list of child DCs stored in column UserGroups. */
	public void setDCListUserGroups(ArrayList pUserGroups) {
		setUserGroups(pUserGroups);
	}

	/** Get array of child DCs stored in column UserGroups. */
	public UMGroupNDC[] getAsArrayUserGroups() {
		// noinspection SuspiciousToArrayCall
		return (UMGroupNDC[]) getDCListUserGroups().toArray(new UMGroupNDC[0]);
	}

	/*
	 * Get string representation for list of child DCs stored in column UserGroups.
	 */
	public String getUserGroupsToString() {
		return "\n\n[\n" + com.jalnenor.ecim.foundation.basic.StringTool.list(getUserGroups(), "", false) + "\n]";
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: DirectUserPermissions
	// __________________________________________________________________________________________________

	/** Get value of column DirectUserPermissions. */
	public ArrayList getDirectUserPermissions() {
		return cDirectUserPermissions;
	}

	/** Set value of column DirectUserPermissions. */
	public void setDirectUserPermissions(ArrayList pDirectUserPermissions) {
		cDirectUserPermissions = pDirectUserPermissions == null ? new ArrayList(0) : pDirectUserPermissions;
		touchField(FIELD_DIRECTUSERPERMISSIONS);
	}

	/** Get list of child DCs stored in column DirectUserPermissions. */
	public ArrayList getDCListDirectUserPermissions() {
		return getDirectUserPermissions();
	}

	/** Set list of child DCs stored in column DirectUserPermissions. */
	public void setDCListDirectUserPermissions(ArrayList pDirectUserPermissions) {
		setDirectUserPermissions(pDirectUserPermissions);
	}

	/** Get array of child DCs stored in column DirectUserPermissions. */
	public UMPermissionNDC[] getAsArrayDirectUserPermissions() {
		// noinspection SuspiciousToArrayCall
		return (UMPermissionNDC[]) getDCListDirectUserPermissions().toArray(new UMPermissionNDC[0]);
	}

	/*
	 * Get string representation for list of child DCs stored in column DirectUserPermissions.
	 */
	public String getDirectUserPermissionsToString() {
		return "\n\n[\n" + com.jalnenor.ecim.foundation.basic.StringTool.list(getDirectUserPermissions(), "", false)
				+ "\n]";
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: ResolvedUserPermissions
	// __________________________________________________________________________________________________

	/** Get value of column ResolvedUserPermissions. */
	public ArrayList getResolvedUserPermissions() {
		return cResolvedUserPermissions;
	}

	/** Set value of column ResolvedUserPermissions. */
	public void setResolvedUserPermissions(ArrayList pResolvedUserPermissions) {
		cResolvedUserPermissions = pResolvedUserPermissions == null ? new ArrayList(0) : pResolvedUserPermissions;
		cResolvedUserPermissionsHashSet = null;
		touchField(FIELD_RESOLVEDUSERPERMISSIONS);
	}

	/** Get list of child DCs stored in column ResolvedUserPermissions. */
	public ArrayList getDCListResolvedUserPermissions() {
		return getResolvedUserPermissions();
	}

	/** Set list of child DCs stored in column ResolvedUserPermissions. */
	public void setDCListResolvedUserPermissions(ArrayList pResolvedUserPermissions) {
		setResolvedUserPermissions(pResolvedUserPermissions);
	}

	/** Get array of child DCs stored in column ResolvedUserPermissions. */
	public UMPermissionNDC[] getAsArrayResolvedUserPermissions() {
		// noinspection SuspiciousToArrayCall
		return (UMPermissionNDC[]) getDCListResolvedUserPermissions().toArray(new UMPermissionNDC[0]);
	}

	/*
	 * Get string representation for list of child DCs stored in column ResolvedUserPermissions.
	 */
	public String getResolvedUserPermissionsToString() {
		return "\n\n[\n"
				+ com.jalnenor.ecim.foundation.basic.StringTool.list(getResolvedUserPermissions(), "", false) + "\n]";
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: SponsoredBy
	// __________________________________________________________________________________________________

	/** Get value of column SponsoredBy. */
	public String getSponsoredBy() {
		return cSponsoredBy;
	}

	/** Set value of column SponsoredBy. */
	public void setSponsoredBy(String pSponsoredBy) {
		cSponsoredBy = com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(pSponsoredBy);
		forgetOriginalValue(FIELD_SPONSOREDBY);
		touchField(FIELD_SPONSOREDBY);
	}

	/**
	 * Get value of column SponsoredBy as formatted string.
	 */
	public String getFormattedSponsoredBy() {
		return hasInvalidValue(FIELD_SPONSOREDBY) ? getOriginalValue(FIELD_SPONSOREDBY)
				: getPool().formatString(cSponsoredBy);
	}

	/**
	 * Set value of column SponsoredBy to the parsed local value of pSponsoredBy.
	 */
	public void setFormattedSponsoredBy(String pSponsoredBy) throws java.text.ParseException {
		setSponsoredBy(null);
		memorizeOriginalValue(FIELD_SPONSOREDBY, pSponsoredBy);
		setSponsoredBy(getPool().parseString(pSponsoredBy));
	}

	/**
	 * Get value of column SponsoredBy as formatted string in HTML context.
	 */
	public String getFormattedHTMLSponsoredBy() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedSponsoredBy());
	}

	/**
	 * Get value of column SponsoredBy as string.
	 */
	public String getSponsoredByToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getSponsoredBy());
	}

	/**
	 * Set value of column SponsoredBy, parsing from pSponsoredBy.
	 */
	public void setSponsoredByFromString(String pSponsoredBy) {
		setSponsoredBy(com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pSponsoredBy));
	}

	/**
	 * Helper function to get the metadata for column SponsoredBy
	 */
	public BasicDCColumnMetaData getColumnMetaDataForSponsoredBy() {
		return getBasicDCColumnMetaData(FIELD_SPONSOREDBY);
	}

	// ======================================================================

	// __________________________________________________________________________________________________
	//
	// TableColumn: DoExtRevalidate
	// __________________________________________________________________________________________________

	/**
	 * Get value of column DoExtRevalidate.
	 */
	public Boolean getDoExtRevalidate() {
		return cDoExtRevalidate;
	}

	/**
	 * Set value of column DoExtRevalidate.
	 */
	public void setDoExtRevalidate(Boolean pDoExtRevalidate) {
		cDoExtRevalidate = pDoExtRevalidate;
		forgetOriginalValue(FIELD_DOEXTREVALIDATE);
		touchField(FIELD_DOEXTREVALIDATE);
	}

	/**
	 * Get value of column DoExtRevalidate as formatted string.
	 */
	public String getFormattedDoExtRevalidate() {
		return hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE)
				: getPool().formatBoolean(cDoExtRevalidate);
	}

	/**
	 * Set value of column DoExtRevalidate to the parsed local value of pDoExtRevalidate.
	 */
	public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws java.text.ParseException {
		setDoExtRevalidate(null);
		memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
		setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
	}

	/**
	 * Get value of column DoExtRevalidate as formatted string in HTML context.
	 */
	public String getFormattedHTMLDoExtRevalidate() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedDoExtRevalidate());
	}

	/**
	 * Get value of column DoExtRevalidate as string.
	 */
	public String getDoExtRevalidateToString() {
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getDoExtRevalidate());
	}

	/**
	 * Set value of column DoExtRevalidate, parsing from pDoExtRevalidate.
	 */
	public void setDoExtRevalidateFromString(String pDoExtRevalidate) {
		setDoExtRevalidate(com.jalnenor.ecim.foundation.basic.BooleanTool.parseBoolean(pDoExtRevalidate, null));
	}

	/**
	 * Helper function to get the metadata for column DoExtRevalidate
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
		return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
	}

	// ======================================================================

	/** Returns a String[][] array that contains the secondary key field sets. */
	@Override
	protected String[][] localGetSecondaryKeySets() {
		// Cwid is the only secondary key field set; it is also part of the cache key.
		return new String[][] { new String[] { "Cwid" } };
	}

	/**
	 * Returns the Display Locale for this DC, or null if display language or country is not set.
	 */
	public Locale getDisplayLocale() {
		String mLang = getDisplayLanguageCode();
		String mCountr = getDisplayCountryCode();
		// The result is discarded; the call only ensures the transformer is initialized before
		// locale validation.
		com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer.get();
		// Both display codes must be set; otherwise null is returned without validation.
		return ((mLang == null) || (mCountr == null)) ? null
				: com.jalnenor.ecim.foundation.basic.LocaleTool.validateLocale(new Locale(mLang, mCountr));
	}

	/**
	 * Fixes the Display Locale for this DC, to be always a valid one.
	 * 
	 * @return reference to this DC, for function chaining
	 */
	public UMUserNDC fixDisplayLocale() {
		String mLang = getDisplayLanguageCode();
		String mCountr = getDisplayCountryCode();
		com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer.get();
		// Null codes become empty strings, so the result is always a validated, mapped locale.
		Locale mLoc = com.jalnenor.ecim.foundation.basic.LocaleTool
				.mapCheckLocale(com.jalnenor.ecim.foundation.basic.LocaleTool.validateLocale(new Locale(
						com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(mLang), com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(mCountr))));
		// Writes the fixed values back, which touches both display fields even when they are
		// unchanged.
		setDisplayLanguageCode(mLoc.getLanguage());
		setDisplayCountryCode(mLoc.getCountry());
		return this;
	}

	public String[] getProfileNames() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Loads the profiles lazily on first use. If the object id is null, the load does nothing
		// and the flag stays false, so every call tries again and returns the current (possibly
		// empty) list.
		if (userProfilesLoaded() == false) {
			loadUserProfiles(getFPLocale());
		}
		ArrayList mUP = getUserProfiles();
		final String[] res = new String[mUP.size()];
		for (int i = 0; i < mUP.size(); i++) {
			// Assumes every list element is a UMProfileNDC; any other element type throws
			// ClassCastException.
			res[i] = ((UMProfileNDC) mUP.get(i)).getProfilename();
		}
		return res;
	}

	public String[] getGroupNames() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Same lazy pattern as profiles: there is no reload once the flag is set, so later changes
		// in the database are not seen.
		if (userGroupsLoaded() == false) {
			loadUserGroups(getFPLocale());
		}
		ArrayList mUG = getUserGroups();
		final String[] res = new String[mUG.size()];
		for (int i = 0; i < mUG.size(); i++) {
			res[i] = ((UMGroupNDC) mUG.get(i)).getGroupname();
		}
		return res;
	}

	boolean cUserProfilesLoaded = false;

	boolean cUserGroupsLoaded = false;

	boolean cDirectUserPermissionsLoaded = false;

	boolean cResolvedUserPermissionsLoaded = false;

	/** Indicates whether profiles have already been loaded or not. */
	public boolean userProfilesLoaded() {
		return cUserProfilesLoaded;
	}

	/** Indicates whether groups have already been loaded or not. */
	public boolean userGroupsLoaded() {
		return cUserGroupsLoaded;
	}

	/** Indicates whether direct permissions have already been loaded or not. */
	public boolean directUserPermissionsLoaded() {
		return cDirectUserPermissionsLoaded;
	}

	/** Indicates whether resolved permissions have already been loaded or not. */
	public boolean resolvedUserPermissionsLoaded() {
		return cResolvedUserPermissionsLoaded;
	}

	/**
	 * Load profiles.
	 * 
	 * @param pLoc
	 *            Locale used for localization
	 */
	public void loadUserProfiles(final Locale pLoc) throws com.jalnenor.ecim.foundation.dbx.QueryException {
		loadUserProfiles(-1, pLoc);
	}

	/**
	 * Load profiles, using an open transaction.
	 * 
	 * @param pTxId
	 *            Transaction id
	 * @param pLoc
	 *            Locale used for localization
	 */
	protected void loadUserProfiles(final int pTxId, final Locale pLoc)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Without an object id there is nothing to query by, so the list and the loaded flag are
		// left untouched.
		if (getObjectID() != null) {
			// -1 is passed by the public overload when there is no open transaction.
			setUserProfiles(OTUserManagementN.get().getProfilesByUser(pTxId, getObjectID(), null, null, pLoc));
			cUserProfilesLoaded = true;
		}
	}

	/**
	 * Load groups.
	 * 
	 * @param pLoc
	 *            Locale used for localization
	 */
	public void loadUserGroups(final Locale pLoc) throws com.jalnenor.ecim.foundation.dbx.QueryException {
		loadUserGroups(-1, pLoc);
	}

	/**
	 * Load groups, using an open transaction.
	 * 
	 * @param pTxId
	 *            Transaction id
	 * @param pLoc
	 *            Locale used for localization
	 */
	protected void loadUserGroups(final int pTxId, final Locale pLoc)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Skipped for unsaved DCs, so callers can see an empty group list that was never actually
		// loaded.
		if (getObjectID() != null) {
			setUserGroups(OTUserManagementN.get().getGroupsByUser(pTxId, getObjectID(), null, null, null, pLoc));
			cUserGroupsLoaded = true;
		}
	}

	/**
	 * Load direct permissions.
	 * 
	 * @param pLoc
	 *            Locale used for localization
	 */
	public void loadDirectUserPermissions(final Locale pLoc) throws com.jalnenor.ecim.foundation.dbx.QueryException {
		loadDirectUserPermissions(-1, pLoc);
	}

	/**
	 * Load direct permissions, using an open transaction.
	 * 
	 * @param pTxId
	 *            Transaction id
	 * @param pLoc
	 *            Locale used for localization
	 */
	protected void loadDirectUserPermissions(final int pTxId, final Locale pLoc)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Skipped without an object id, leaving directUserPermissionsLoaded() false.
		if (getObjectID() != null) {
			setDirectUserPermissions(OTUserManagementN.get().getPermissionsByUser(pTxId, getObjectID(), null, null,
					pLoc));
			cDirectUserPermissionsLoaded = true;
		}
	}

	/** Return codes of all loaded direct particular permissions. */
	public String[] getDirectUserPermissionCodes() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		if (directUserPermissionsLoaded() == false) {
			loadDirectUserPermissions(getFPLocale());
		}
		ArrayList mUP = getDirectUserPermissions();
		final String[] res = new String[mUP.size()];
		for (int i = 0; i < mUP.size(); i++) {
			res[i] = ((UMPermissionNDC) mUP.get(i)).getCode();
		}
		return res;
	}

	public boolean hasDirectPermissionCode(final String pPermissionCode)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// A null code is answered false before any lazy load happens.
		if (pPermissionCode == null) {
			return false;
		}
		// Triggers a lazy load of direct permissions if they are not loaded yet. Each call scans
		// the array linearly, because unlike resolved permissions there is no cached set.
		final String[] directPerms = getDirectUserPermissionCodes();
		// getDirectUserPermissionCodes always returns an array, so this branch cannot be taken
		// with the shown code.
		if (directPerms == null) {
			return false;
		}
		for (int i = 0; i < directPerms.length; i++) {
			if (pPermissionCode.equals(directPerms[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Load all resolved permissions for this user.
	 * 
	 * @param pLoc
	 *            Locale used for localization
	 */
	public void loadResolvedUserPermissions(final Locale pLoc) throws com.jalnenor.ecim.foundation.dbx.QueryException {
		loadResolvedUserPermissions(-1, pLoc);
	}

	/**
	 * Load all resolved permissions for this user, using an open transaction.
	 * 
	 * @param pTxId
	 *            Transaction id
	 * @param pLoc
	 *            Locale used for localization
	 */
	protected void loadResolvedUserPermissions(final int pTxId, final Locale pLoc)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Skipped without an object id. A reload clears an already built
		// cResolvedUserPermissionsHashSet through the setter.
		if (getObjectID() != null) {
			setResolvedUserPermissions(OTUserManagementN.get().getResolvedUserPermissions(pTxId, getObjectID(), null,
					null, pLoc));
			cResolvedUserPermissionsLoaded = true;
		}
	}

	/** Return codes of all loaded resolved particular permissions. */
	public String[] getResolvedUserPermissionCodes() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Lazily loads on first use in the DC's FP locale.
		if (resolvedUserPermissionsLoaded() == false) {
			loadResolvedUserPermissions(getFPLocale());
		}
		ArrayList mUP = getResolvedUserPermissions();
		final String[] res = new String[mUP.size()];
		for (int i = 0; i < mUP.size(); i++) {
			res[i] = ((UMPermissionNDC) mUP.get(i)).getCode();
		}
		return res;
	}

	/**
	 * Lazily built from getResolvedUserPermissionCodes() on first use and reset by
	 * setResolvedUserPermissions(), so a later set or reload rebuilds it on the next permission
	 * check.
	 */
	protected HashSet cResolvedUserPermissionsHashSet;

	/** Return codes of all loaded resolved particular permissions. */
	public HashSet getResolvedUserPermissionCodeHashSet() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// On the first call this may trigger a database load through
		// getResolvedUserPermissionCodes(). If the DC has no object id, nothing loads and the set
		// stays built from whatever list is present, possibly empty.
		if (cResolvedUserPermissionsHashSet == null) {
			cResolvedUserPermissionsHashSet = new HashSet(Arrays.asList(getResolvedUserPermissionCodes()));
		}
		return cResolvedUserPermissionsHashSet;
	}

	/**
	 * Check whether the DC contains a particular permission.
	 * 
	 * @param pPermissionCode
	 *            permission code that should be checked
	 */
	public boolean hasResolvedUserPermissionCode(final String pPermissionCode)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// A null code is always rejected before the set is built, so it never triggers a lazy
		// load.
		return (pPermissionCode != null) && getResolvedUserPermissionCodeHashSet().contains(pPermissionCode);
	}

	public boolean hasResolvedUserPermissionCodes(final List pPermissionCodes)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		return hasResolvedUserPermissionCodes(pPermissionCodes, true);
	}

	/**
	 * Check whether the DC contains all permissions or at least one permission of a list.
	 * 
	 * @param pPermissionCodes
	 *            list of strings (codes) that should be tested if they are contained in the user's permissions
	 * @param pMustHaveAll
	 *            if true, all passed permission codes need to be available in the user's permission set, else at least
	 *            one
	 */
	public boolean hasResolvedUserPermissionCodes(final List pPermissionCodes, final boolean pMustHaveAll)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		boolean result = false;
		final HashSet bUsrPermCodes = getResolvedUserPermissionCodeHashSet();
		// A null or empty list always yields false, even in must-have-all mode where an empty
		// requirement could arguably be met.
		if ((pPermissionCodes != null) && (pPermissionCodes.size() > 0)) {
			if (pMustHaveAll) {
				result = bUsrPermCodes.containsAll(pPermissionCodes);
			} else {
				String bPermCode;
				// Stops at the first code found, so later codes are not looked up once result
				// turns true.
				for (int i = 0; (result == false) && (i < pPermissionCodes.size()); i++) {
					bPermCode = (String) pPermissionCodes.get(i);
					result = bUsrPermCodes.contains(bPermCode);
				}
			}
		}
		return result;
	}

	/**
	 * Check whether the DC contains a permission starting with a beginning string.
	 * 
	 * @param pPermissionCodePrefix
	 *            string that should be found in the first characters of an available code
	 */
	public boolean hasResolvedUserPermissionCodeStartingWith(final String pPermissionCodePrefix)
			throws com.jalnenor.ecim.foundation.dbx.QueryException {
		boolean result = false;
		// A null or empty prefix returns false without loading permissions; an empty prefix would
		// otherwise match every code.
		if (com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(pPermissionCodePrefix) != null) {
			int i = 0;
			final String[] bPermCodes = getResolvedUserPermissionCodes();
			// Scans the loaded array directly rather than the cached set, so this check reflects
			// the current list. The null check cannot fire since getResolvedUserPermissionCodes
			// always returns an array.
			while ((bPermCodes != null) && (i < bPermCodes.length) && (result == false)) {
				// A null code in the list would throw here, because the element is dereferenced
				// without a check.
				result = bPermCodes[i].startsWith(pPermissionCodePrefix);
				i++;
			}
		}
		return result;
	}

	public Object getCacheKey() {
		final Long objId = getObjectID();
		final String mCwid = getCwid();
		// With no object id there is no cache key. With an id but no Cwid, the bare id is the key.
		// Otherwise the key is an array of the id plus "UC|" and the Cwid, e.g. {42, "UC|abc"}.
		return objId == null ? null : mCwid == null ? objId : new Object[] { objId, "UC|" + mCwid };
	}

	public boolean isDeleted() {
		// Equality on the constant is null-safe if the state id is null: the user then counts as
		// not deleted.
		return (UM_CONSTS_N.STATEINDELETED.equals(getObjectstateId()));
	}

	public void setDeleted(final boolean pDeleted) {
		// Only two states are written: deleted or active. Any other prior object state is
		// overwritten when the flag is set either way.
		setObjectstateId(pDeleted ? UM_CONSTS_N.STATEINDELETED : UM_CONSTS_N.STATEACTIVE);
		// Every change of the deleted flag also requests an external revalidation, even when the
		// state did not actually change.
		setDoExtRevalidate(Boolean.TRUE);
	}

	/*
	 * Get the full name of the user.
	 */
	public String getFullname() {
		// Parts are joined with one trailing space each, and missing parts add nothing. Example:
		// first "Ann", no middle initial, last "Lee" gives "Ann Lee". An all-null name trims to ""
		// and becomes null.
		return com.jalnenor.ecim.foundation.basic.StringTool
				.emptyToNull((com.jalnenor.ecim.foundation.basic.StringTool.embed(getFirstname(), "", " ")
						+ com.jalnenor.ecim.foundation.basic.StringTool.embed(getMiddleinitial(), "", " ")
				+ com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getLastname())).trim());
	}

	/** Helper function to print getFullname() without throwing an exception. */
	public String getFullnameToString() {
		// Turns a null full name into "", so callers printing it get no null.
		return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getFullname());
	}

	/** Returns the value of getFullname() formatted as string. */
	public String getFormattedFullname() {
		return getFullnameToString();
	}

	/** Returns the value of getFullname() formatted as string in HTML context. */
	public String getFormattedHTMLFullname() {
		return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedFullname());
	}

	/**
	 * Helper method to retrieve user's ZoneInfo Id, looked up from the time zone id; null if not available.
	 */
	public String getTimezone() {
		final Long bTimeZoneId = getTimezoneId();
		if (bTimeZoneId != null) {
			// The lookup uses the DC's own FP locale. A missing display text entry yields null
			// rather than an error.
			final DisplayTextDC bDisplayDC = DisplayTextTransformer.get().getTimezone(bTimeZoneId, getFPLocale());
			if (bDisplayDC != null) {
				return bDisplayDC.getCode();
			}
		}
		return null;
	}

	/*
	 * Helper function for easier access of Business Admin for user code.
	 */
	public boolean isBusinessAdmin() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		// Relies on the cached resolved permission set, so database changes are seen only after
		// the resolved permissions are reloaded.
		return hasResolvedUserPermissionCode("BusinessAdmin");
	}

	/*
	 * Helper function for easier access of Support Admin for user code.
	 */
	public boolean isSupportAdmin() throws com.jalnenor.ecim.foundation.dbx.QueryException {
		return hasResolvedUserPermissionCode("SupportAdmin");
	}
}
