/*
 * Models one permission row of the [UM].UM_Permissions table as a changeable data carrier: name,
 * description, code, type, ordering and flag fields, plus lists of related groups, profiles and
 * users. A static block builds the field metadata and field list by extending those of
 * UserChangeableDataCarrier, and the generic copy and reflection code of the base class works from
 * them. Each scalar field follows one pattern: the plain setter stores the value, forgets any
 * remembered raw input and marks the field touched. The formatted setter remembers the raw text,
 * and the formatted getter returns it instead of the value while the field is flagged invalid. The
 * load methods fill the related lists by querying OTUserManagementN with the object ID and then
 * set a per-list loaded flag.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class UMPermissionNDC extends UserChangeableDataCarrier {

	private static final long serialVersionUID = 20160330085041460L;

	/**
	 * Field metadata keyed by field name: the inherited entries from UserChangeableDataCarrier
	 * plus one entry per local field, filled once in the static block.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	/**
	 * Only the field names declared by this class; copyFrom walks this list, so a new local field
	 * must be added here to be copied.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	/**
	 * Inherited field names merged with the local ones; localGetFieldList returns it.
	 */
	private static final String[] FIELD_LIST;
	
	public static final int CHECK_UMPERMISSIONNDC = 0;
	
	
	public static final String FIELD_PERMISSIONNAME = "Permissionname";
	public static final String FIELD_PERMISSIONDESCRIPTION = "Permissiondescription";
	public static final String FIELD_CODE = "Code";
	public static final String FIELD_ASSIGNUSER = "AssignUser";
	public static final String FIELD_ASSIGNGROUP = "AssignGroup";
	public static final String FIELD_ASSIGNPROFILE = "AssignProfile";
	public static final String FIELD_TYPE = "Type";
	public static final String FIELD_ORDERBY = "Orderby";
	public static final String FIELD_PGUPERMISSIONID = "PGUPermissionId";
	public static final String FIELD_GROUPS = "Groups";
	public static final String FIELD_PROFILES = "Profiles";
	public static final String FIELD_USERS = "Users";
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";
	

	/**
	 * Loaded flags for the three related lists; only the matching load method sets one, so a list
	 * assigned through its setter still reports not loaded.
	 */
	boolean cPermissionUsersLoaded = false;
	boolean cPermissionGroupsLoaded = false;
	boolean cPermissionProfilesLoaded = false;
	
	 
	String cPermissionname;
	String cPermissiondescription;
	String cCode;
	/**
	 * The flag fields start as FALSE, but their setters accept null, so null is possible after any
	 * set.
	 */
	Boolean cAssignUser = Boolean.FALSE;
	Boolean cAssignGroup = Boolean.FALSE;
	Boolean cAssignProfile = Boolean.FALSE;
	String cType;
	Long cOrderby;
	Long cPGUPermissionId;
	
	/**
	 * The related lists start empty, and their setters replace null with a new empty list, so the
	 * shown code never stores null here.
	 */
	ArrayList<UMGroupNDC> cGroups = new ArrayList<UMGroupNDC>(0);
	ArrayList<UMProfileNDC> cProfiles = new ArrayList<UMProfileNDC>(0);
	ArrayList<UMUserNDC> cUsers = new ArrayList<UMUserNDC>(0);
	Boolean cDoExtRevalidate = Boolean.FALSE;
	
	
	public static final Class<DataCarrier> _DBX_DC_CLASS_UMPERMISSIONNDC = DataCarrier.class;

	public final Class<BasicDataCarrier> MASTER_CLASS_UMPERMISSIONNDC = BasicDataCarrier.class;

	protected static final Class<BigDecimal> _BD_CLASS_UMPERMISSIONNDC = BigDecimal.class;


	// register the table and build the field meta data of this DC
	static {

		// Binds this class to its database table before the metadata is built.
		setDBTablename(UMPermissionNDC.class, "[UM].UM_Permissions");

		// Starts from a copy of the parent's map, so the local puts below leave the parent's map
		// unchanged.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(UserChangeableDataCarrier.localGetFieldMetaMap());

		LOCAL_FIELD_LIST = new String[] { FIELD_PERMISSIONNAME, FIELD_PERMISSIONDESCRIPTION, FIELD_CODE,
				FIELD_ASSIGNUSER, FIELD_ASSIGNGROUP, FIELD_ASSIGNPROFILE, FIELD_TYPE, FIELD_ORDERBY,
				FIELD_PGUPERMISSIONID, FIELD_GROUPS, FIELD_PROFILES, FIELD_USERS, FIELD_DOEXTREVALIDATE };

		FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		try {

			FIELD_META.put(FIELD_PERMISSIONNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_PERMISSIONDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_CODE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_ASSIGNUSER, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_ASSIGNGROUP, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_ASSIGNPROFILE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_TYPE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_ORDERBY, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
			FIELD_META.put(FIELD_PGUPERMISSIONID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			// The list entries carry an extra type string naming an array of their element class,
			// which the scalar entries leave null.
			FIELD_META.put(FIELD_GROUPS,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMGroupNDC[]"));
			FIELD_META.put(FIELD_PROFILES,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMProfileNDC[]"));
			FIELD_META.put(FIELD_USERS,
					new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMUserNDC[]"));
			FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));

		} catch (Exception e) {

			// Any failure while building the metadata aborts class initialization with an
			// InitException.
			throw new InitException("Failed to detect return types of the getter methods of UMPermissionNDC!", null);
		}
	}

	
	public UMPermissionNDC() {

		// The cast on null selects the parent constructor that takes a Boolean.
		super((Boolean) null);

	}
	
	protected UMPermissionNDC(Boolean pVal) {

		super(pVal);
		pVal = (Boolean) null;
	}
	
	
	/**
	 * Builds an empty carrier, then copies all fields and their touched state from pDC through
	 * copyFrom.
	 */
	public UMPermissionNDC(BasicDataCarrier pDC) throws InitException {

		super((Boolean) null);

		copyFrom(pDC);
	}
	
	
	/**
	 * Creates the instance through the base factory newInstanceOf instead of the constructor; the
	 * cast depends on that factory returning the requested class.
	 */
	public static UMPermissionNDC newInstanceOfUMPermissionNDC() throws InitException {

		return (UMPermissionNDC) (newInstanceOf(UMPermissionNDC.class));

	}
	
	
	/**
	 * Creates an instance and passes it to localizeDC with the given locale.
	 */
	public static UMPermissionNDC newInstanceOfUMPermissionNDC(final Locale pLoc) throws InitException {

		return (UMPermissionNDC) (localizeDC(newInstanceOfUMPermissionNDC(), pLoc));

	}
	
	
	/**
	 * copyFrom returns this, which is why its result can be cast back to this class.
	 */
	public static UMPermissionNDC newInstanceOfUMPermissionNDC(
			final BasicDataCarrier pDC) throws InitException {

		return (UMPermissionNDC) ((newInstanceOfUMPermissionNDC()).copyFrom(pDC));

	}
	
	/**
	 * Copies the inherited fields through the parent first, then the local ones. Local fields are
	 * copied only when pOther is this class or a subclass; otherwise cWasCastedUp is set and the
	 * local fields keep their current values.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	throws InitException {

		super.copyFrom(pOther);

		if (UMPermissionNDC.class.isAssignableFrom(pOther.getClass())) {

			// The other DC is of the same class or a subclass
			// (copy all local fields!)

			//
			// 1st: copy the meta data
			BasicDCColumnMetaData m = null;

			// Metadata is taken over per field; a field with no metadata on the source keeps this
			// carrier's existing entry.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {

				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);

				if (m != null) {

					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);

				}
			}

			//
			// 2nd: copy the fields

			String fn = null;

			// Values move by field name through the generic get and set, so each local field must
			// be reachable by those reflective accessors.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {

				fn = LOCAL_FIELD_LIST[i];

				try {

					set(fn, pOther.get(fn));

					// The set above may leave the field touched; untouching every field the source
					// never touched makes the touched state match the source.
					if (!pOther.isFieldTouched(fn)) {

						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {

					// A reflection failure on one field stops the copy, with earlier fields
					// already copied, and is rethrown naming the field and both classes.
					throw new InitException(
							"BasicDataCarrier.copyFrom() cannot copy field '"
									+ fn + "' from DC '"
									+ pOther.getClass().getName()
									+ "' to DC '" + this.getClass().getName()
									+ "'.", e);
				}
			}
		} else {

			// The Other is NOT a sub class of the extended one!
			cWasCastedUp = true;

		}

		return this;
	}
	
	
	/**
	 * Returns generator metadata built from fixed strings for the package, class and parent names
	 * and source-control keywords; getCVSMeta delegates here.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN",
										"UMPermissionNDC", 
										"UserChangeableDataCarrier",
										"Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ",
										"Revision: 10296 ", 
										"Author: devone ",
										"Header",
										"$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $",
										"$Revision: 10446 $", 
										"$Author: devtwo $",
										"$Header$/generics");
	}


	@Override
	public BasicDCGeneratorMeta getCVSMeta() {

		return localGetCVSMeta(); 
	}
	
	/**
	 * Returns the shared map itself, so a caller that modifies it changes the metadata seen by
	 * every instance.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		
		return FIELD_META;
		
	}
	
	
	/**
	 * Looks the name up in this class's map only; an unknown name yields null.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {

		return FIELD_META.get(pFieldName);
	}

	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {

		return localGetFieldMeta(pFieldName);
	}

	/**
	 * Returns the shared array, not a copy.
	 */
	public static String[] localGetFieldList() {

		return FIELD_LIST;
	}

	public String getPermissionname() {

		return cPermissionname;
	}

	/**
	 * The value passes through StringTool.trimmedEmptyToNull before it is stored. Forgetting the
	 * original value drops raw input remembered by setFormattedPermissionname, and the field is
	 * marked touched even when the value is unchanged.
	 */
	public void setPermissionname(String pPermissionname) {

		cPermissionname = StringTool
				.trimmedEmptyToNull(pPermissionname);

		forgetOriginalValue(FIELD_PERMISSIONNAME);

		touchField(FIELD_PERMISSIONNAME);
	}

	public String getFormattedPermissionname() {

		// While the field is flagged invalid, returns the raw input remembered by the formatted
		// setter instead of formatting the stored value.
		return hasInvalidValue(FIELD_PERMISSIONNAME) ? getOriginalValue(FIELD_PERMISSIONNAME)
				: getPool().formatString(cPermissionname);
	}

	/**
	 * Order matters: the first set clears the value and forgets older raw input, then the new raw
	 * input is memorized, then the parsed value is set. On success that last set forgets the raw
	 * input again; if parseString throws, the field stays null and the raw input stays remembered.
	 */
	public void setFormattedPermissionname(String pPermissionname)
	throws ParseException {

		setPermissionname((String) null);

		memorizeOriginalValue(FIELD_PERMISSIONNAME, pPermissionname);

		setPermissionname(getPool().parseString(pPermissionname));
	}

	public String getFormattedHTMLPermissionname() {

		// Escapes the formatted text for HTML, including remembered raw input.
		return StringTool.escapeHTML(getFormattedPermissionname());
	}

	public String getPermissionnameToString() {

		// Maps null to an empty string for plain text use.
		return StringTool.nullToEmpty(getPermissionname());
	}

	public void setPermissionnameFromString(String pPermissionname) {

		// Empty input becomes null first; the setter then applies its own trimming.
		setPermissionname(StringTool
				.emptyToNull(pPermissionname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPermissionname() {

		return getBasicDCColumnMetaData(FIELD_PERMISSIONNAME);
	}

	public String getPermissiondescription() {

		return cPermissiondescription;
	}

	/**
	 * Same normalization and bookkeeping as setPermissionname, for the description.
	 */
	public void setPermissiondescription(String pPermissiondescription) {

		cPermissiondescription = StringTool
				.trimmedEmptyToNull(pPermissiondescription);

		forgetOriginalValue(FIELD_PERMISSIONDESCRIPTION);

		touchField(FIELD_PERMISSIONDESCRIPTION);
	}

	public String getFormattedPermissiondescription() {

		return hasInvalidValue(FIELD_PERMISSIONDESCRIPTION) ? getOriginalValue(FIELD_PERMISSIONDESCRIPTION)
				: getPool().formatString(cPermissiondescription);
	}

	/**
	 * Same clear, memorize, parse order as setFormattedPermissionname; a ParseException leaves the
	 * description null with its raw input kept.
	 */
	public void setFormattedPermissiondescription(String pPermissiondescription)
	throws ParseException {

		setPermissiondescription((String) null);

		memorizeOriginalValue(FIELD_PERMISSIONDESCRIPTION, pPermissiondescription);

		setPermissiondescription(getPool().parseString(pPermissiondescription));
	}

	public String getFormattedHTMLPermissiondescription() {

		return StringTool.escapeHTML(getFormattedPermissiondescription());
	}

	public String getPermissiondescriptionToString() {

		return StringTool.nullToEmpty(getPermissiondescription());
	}

	public void setPermissiondescriptionFromString(String pPermissiondescription) {

		setPermissiondescription(StringTool
				.emptyToNull(pPermissiondescription));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPermissiondescription() {

		return getBasicDCColumnMetaData(FIELD_PERMISSIONDESCRIPTION);
	}
	
	
	public String getCode() {

		return cCode;
	}

	public void setCode(String pCode) {

		// Code alone forms the secondary key set declared in localGetSecondaryKeySets; it is
		// stored after StringTool.trimmedEmptyToNull.
		cCode = StringTool.trimmedEmptyToNull(pCode);

		forgetOriginalValue(FIELD_CODE);

		touchField(FIELD_CODE);
	}

	public String getFormattedCode() {

		return hasInvalidValue(FIELD_CODE) ? getOriginalValue(FIELD_CODE)
				: getPool().formatString(cCode);
	}

	/**
	 * Same clear, memorize, parse order as the other formatted setters.
	 */
	public void setFormattedCode(String pCode) throws ParseException {

		setCode((String) null);

		memorizeOriginalValue(FIELD_CODE, pCode);

		setCode(getPool().parseString(pCode));
	}

	public String getFormattedHTMLCode() {

		return StringTool.escapeHTML(getFormattedCode());
	}

	public String getCodeToString() {

		return StringTool.nullToEmpty(getCode());
	}

	public void setCodeFromString(String pCode) {

		setCode(StringTool.emptyToNull(pCode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCode() {

		return getBasicDCColumnMetaData(FIELD_CODE);
	}

	
	public Boolean getAssignUser() {

		return cAssignUser;
	}

	/**
	 * Stores the value as given, null included; unlike the string setters nothing is normalized.
	 */
	public void setAssignUser(Boolean pAssignUser) {

		cAssignUser = pAssignUser;

		forgetOriginalValue(FIELD_ASSIGNUSER);

		touchField(FIELD_ASSIGNUSER);
	}

	public String getFormattedAssignUser() {

		return hasInvalidValue(FIELD_ASSIGNUSER) ? getOriginalValue(FIELD_ASSIGNUSER)
				: getPool().formatBoolean(cAssignUser);
	}

	/**
	 * If parseBoolean throws, the flag stays null rather than going back to its FALSE default, and
	 * the raw input stays remembered.
	 */
	public void setFormattedAssignUser(String pAssignUser) throws ParseException {

		setAssignUser((Boolean) null);

		memorizeOriginalValue(FIELD_ASSIGNUSER, pAssignUser);

		setAssignUser(getPool().parseBoolean(pAssignUser));
	}

	public String getFormattedHTMLAssignUser() {

		return StringTool.escapeHTML(getFormattedAssignUser());
	}

	public String getAssignUserToString() {

		return StringTool.nullToEmpty(getAssignUser());
	}

	/**
	 * Passes null as the fallback value to BooleanTool.parseBoolean and stores whatever it
	 * returns; unlike the formatted setter, no ParseException is declared.
	 */
	public void setAssignUserFromString(String pAssignUser) {

		setAssignUser(BooleanTool.parseBoolean(pAssignUser,
				(Boolean) null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForAssignUser() {

		return getBasicDCColumnMetaData(FIELD_ASSIGNUSER);
	}
	
	
	public Boolean getAssignGroup() {

		return cAssignGroup;
	}

	/**
	 * Stores the value as given, null included, like setAssignUser.
	 */
	public void setAssignGroup(Boolean pAssignGroup) {

		cAssignGroup = pAssignGroup;

		forgetOriginalValue(FIELD_ASSIGNGROUP);

		touchField(FIELD_ASSIGNGROUP);
	}

	public String getFormattedAssignGroup() {

		return hasInvalidValue(FIELD_ASSIGNGROUP) ? getOriginalValue(FIELD_ASSIGNGROUP)
				: getPool().formatBoolean(cAssignGroup);
	}

	/**
	 * A ParseException leaves AssignGroup null with the raw text remembered.
	 */
	public void setFormattedAssignGroup(String pAssignGroup) throws ParseException {

		setAssignGroup((Boolean) null);

		memorizeOriginalValue(FIELD_ASSIGNGROUP, pAssignGroup);

		setAssignGroup(getPool().parseBoolean(pAssignGroup));
	}

	public String getFormattedHTMLAssignGroup() {

		return StringTool.escapeHTML(getFormattedAssignGroup());
	}

	public String getAssignGroupToString() {

		return StringTool.nullToEmpty(getAssignGroup());
	}

	public void setAssignGroupFromString(String pAssignGroup) {

		setAssignGroup(BooleanTool.parseBoolean(pAssignGroup,
				(Boolean) null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForAssignGroup() {

		return getBasicDCColumnMetaData(FIELD_ASSIGNGROUP);
	}
	
	public Boolean getAssignProfile() {

		return cAssignProfile;
	}

	/**
	 * Stores the value as given, null included.
	 */
	public void setAssignProfile(Boolean pAssignProfile) {

		cAssignProfile = pAssignProfile;

		forgetOriginalValue(FIELD_ASSIGNPROFILE);

		touchField(FIELD_ASSIGNPROFILE);
	}

	public String getFormattedAssignProfile() {

		return hasInvalidValue(FIELD_ASSIGNPROFILE) ? getOriginalValue(FIELD_ASSIGNPROFILE)
				: getPool().formatBoolean(cAssignProfile);
	}

	/**
	 * A ParseException leaves AssignProfile null with the raw text remembered.
	 */
	public void setFormattedAssignProfile(String pAssignProfile) throws ParseException {

		setAssignProfile((Boolean) null);

		memorizeOriginalValue(FIELD_ASSIGNPROFILE, pAssignProfile);

		setAssignProfile(getPool().parseBoolean(pAssignProfile));
	}

	public String getFormattedHTMLAssignProfile() {

		return StringTool.escapeHTML(getFormattedAssignProfile());
	}

	public String getAssignProfileToString() {

		return StringTool.nullToEmpty(getAssignProfile());
	}

	public void setAssignProfileFromString(String pAssignProfile) {

		setAssignProfile(BooleanTool.parseBoolean(pAssignProfile,
				(Boolean) null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForAssignProfile() {

		return getBasicDCColumnMetaData(FIELD_ASSIGNPROFILE);
	}
	
	

	public String getType() {

		return cType;
	}

	/**
	 * Type uses the same string normalization as the other text fields.
	 */
	public void setType(String pType) {

		cType = StringTool
				.trimmedEmptyToNull(pType);

		forgetOriginalValue(FIELD_TYPE);

		touchField(FIELD_TYPE);
	}

	public String getFormattedType() {

		return hasInvalidValue(FIELD_TYPE) ? getOriginalValue(FIELD_TYPE)
				: getPool().formatString(cType);
	}

	public void setFormattedType(String pType)
	throws ParseException {

		setType((String) null);

		memorizeOriginalValue(FIELD_TYPE, pType);

		setType(getPool().parseString(pType));
	}

	public String getFormattedHTMLType() {

		return StringTool.escapeHTML(getFormattedType());
	}

	public String getTypeToString() {

		return StringTool.nullToEmpty(getType());
	}

	public void setTypeFromString(String pType) {

		setType(StringTool
				.emptyToNull(pType));
	}

	public BasicDCColumnMetaData getColumnMetaDataForType() {

		return getBasicDCColumnMetaData(FIELD_TYPE);
	}

	public Long getOrderby() {

		return cOrderby;
	}

	/**
	 * Stores the number as given, null included.
	 */
	public void setOrderby(Long pOrderby) {

		cOrderby = pOrderby;

		forgetOriginalValue(FIELD_ORDERBY);

		touchField(FIELD_ORDERBY);
	}

	public String getFormattedOrderby() {

		// Formats with the pool's "Numbering" format and "0" pattern; setFormattedOrderby parses
		// with the same pair, so both directions use one format.
		return hasInvalidValue(FIELD_ORDERBY) ? getOriginalValue(FIELD_ORDERBY)
				: getPool().formatLong("Numbering", "0", getOrderby());
	}

	public void setFormattedOrderby(String pOrderby)
	throws ParseException {

		setOrderby((Long) null);

		memorizeOriginalValue(FIELD_ORDERBY, pOrderby);

		// If parseLong throws, Orderby stays null and the raw text stays remembered.
		setOrderby(getPool().parseLong("Numbering", "0", pOrderby));
	}

	public String getFormattedHTMLOrderby() {

		return StringTool.escapeHTML(getFormattedOrderby());
	}

	public String getOrderbyToString() {

		return StringTool.nullToEmpty(getOrderby());
	}

	/**
	 * NumberTool.parseLong gets null as its fallback value; no exception is declared here.
	 */
	public void setOrderbyFromString(String pOrderby) {

		setOrderby(NumberTool.parseLong(pOrderby,
				(Long) null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForOrderby() {

		return getBasicDCColumnMetaData(FIELD_ORDERBY);
	}

	public Long getPGUPermissionId() {

		return cPGUPermissionId;
	}

	public void setPGUPermissionId(Long pPGUPermissionId) {

		cPGUPermissionId = pPGUPermissionId;

		forgetOriginalValue(FIELD_PGUPERMISSIONID);

		touchField(FIELD_PGUPERMISSIONID);
	}

	public String getFormattedPGUPermissionId() {

		// Uses the "Id" format with the "#" pattern, a different pair from Orderby.
		return hasInvalidValue(FIELD_PGUPERMISSIONID) ? getOriginalValue(FIELD_PGUPERMISSIONID)
				: getPool().formatId("Id", "#", getPGUPermissionId());
	}

	public void setFormattedPGUPermissionId(String pPGUPermissionId)
	throws ParseException {

		setPGUPermissionId((Long) null);

		memorizeOriginalValue(FIELD_PGUPERMISSIONID, pPGUPermissionId);

		// Parses with the same "Id" and "#" pair used for formatting.
		setPGUPermissionId(getPool().parseId("Id", "#", pPGUPermissionId));
	}

	public String getFormattedHTMLPGUPermissionId() {

		return StringTool.escapeHTML(getFormattedPGUPermissionId());
	}

	public String getPGUPermissionIdToString() {

		return StringTool.nullToEmpty(getPGUPermissionId());
	}

	/**
	 * Same null fallback parsing as setOrderbyFromString.
	 */
	public void setPGUPermissionIdFromString(String pPGUPermissionId) {

		setPGUPermissionId(NumberTool.parseLong(pPGUPermissionId,
				(Long) null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId() {

		return getBasicDCColumnMetaData(FIELD_PGUPERMISSIONID);
	}	
	
	
	public ArrayList<UMGroupNDC> getGroups() {

		return cGroups;
	}

	/**
	 * Replaces null with a new empty list; a non-null list is stored as given. Unlike the scalar
	 * setters no original value is forgotten, the field is only touched, and the loaded flag is
	 * not set.
	 */
	public void setGroups(ArrayList<UMGroupNDC> pGroups) {

		cGroups = pGroups == null ? new ArrayList<UMGroupNDC>(0)
				: pGroups;

		touchField(FIELD_GROUPS);
	}

	public ArrayList<UMGroupNDC> getDCListGroups() {

		return getGroups();
	}

	public void setDCListGroups(ArrayList<UMGroupNDC> pGroups) {

		setGroups(pGroups);
	}

	/**
	 * Returns a new array holding the current elements; changing the array leaves the list
	 * unchanged.
	 */
	public UMGroupNDC[] getAsArrayGroups() {

		return getDCListGroups().toArray(new UMGroupNDC[0]);
	}

	/**
	 * Output is two newlines, an opening bracket line, the StringTool.list text and a closing
	 * bracket.
	 */
	public String getGroupsToString() {

		return "\n\n" + "[\n" + StringTool.list(getGroups(), "", false)
				+ "\n]";
	}	
	
	
	public ArrayList<UMProfileNDC> getProfiles() {

		return cProfiles;
	}

	/**
	 * Same null replacement and touch as setGroups, for profiles.
	 */
	public void setProfiles(ArrayList<UMProfileNDC> pProfiles) {

		cProfiles = pProfiles == null ? new ArrayList<UMProfileNDC>(0)
				: pProfiles;

		touchField(FIELD_PROFILES);
	}

	public ArrayList<UMProfileNDC> getDCListProfiles() {

		return getProfiles();
	}

	public void setDCListProfiles(ArrayList<UMProfileNDC> pProfiles) {

		setProfiles(pProfiles);
	}

	/**
	 * Returns a new array of the current profiles.
	 */
	public UMProfileNDC[] getAsArrayProfiles() {

		return getDCListProfiles().toArray(new UMProfileNDC[0]);
	}

	public String getProfilesToString() {

		return "\n\n" + "[\n" + StringTool.list(getProfiles(), "", false)
				+ "\n]";
	}
	
	
	public ArrayList<UMUserNDC> getUsers() {

		return cUsers;
	}

	/**
	 * Same null replacement and touch as setGroups, for users.
	 */
	public void setUsers(ArrayList<UMUserNDC> pUsers) {

		cUsers = pUsers == null ? new ArrayList<UMUserNDC>(0)
				: pUsers;

		touchField(FIELD_USERS);
	}

	public ArrayList<UMUserNDC> getDCListUsers() {

		return getUsers();
	}

	public void setDCListUsers(ArrayList<UMUserNDC> pUsers) {

		setUsers(pUsers);
	}

	/**
	 * Returns a new array of the current users.
	 */
	public UMUserNDC[] getAsArrayUsers() {

		return getDCListUsers().toArray(new UMUserNDC[0]);
	}

	public String getUsersToString() {

		return "\n\n" + "[\n" + StringTool.list(getUsers(), "", false)
				+ "\n]";
	}	
	
	
	public Boolean getDoExtRevalidate() {

		return cDoExtRevalidate;
	}

	/**
	 * Stores the flag as given, null included.
	 */
	public void setDoExtRevalidate(Boolean pDoExtRevalidate) {

		cDoExtRevalidate = pDoExtRevalidate;

		forgetOriginalValue(FIELD_DOEXTREVALIDATE);

		touchField(FIELD_DOEXTREVALIDATE);
	}

	
	public String getFormattedDoExtRevalidate() {

		return hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE)
				: getPool().formatBoolean(cDoExtRevalidate);
	}

	/**
	 * A ParseException leaves DoExtRevalidate null with the raw text remembered.
	 */
	public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException {

		setDoExtRevalidate((Boolean) null);

		memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);

		setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
	}

	public String getFormattedHTMLDoExtRevalidate() {

		return StringTool.escapeHTML(getFormattedDoExtRevalidate());
	}

	public String getDoExtRevalidateToString() {

		return StringTool.nullToEmpty(getDoExtRevalidate());
	}

	public void setDoExtRevalidateFromString(String pDoExtRevalidate) {

		setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate,
				(Boolean) null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {

		return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
	}	
	
	/**
	 * Declares a single secondary key set made of Code alone.
	 */
	protected String[][] localGetSecondaryKeySets() {
		
		return new String[][] { new String[] { FIELD_CODE } };
	}
	
	/**
	 * True only after loadUsers ran with a non-null object ID and its query returned.
	 */
	public boolean permissionUsersLoaded(){
		return this.cPermissionUsersLoaded;
	}
	
	public boolean permissionGroupsLoaded(){
		return this.cPermissionGroupsLoaded;
	}
	
	public boolean permissionProfilesLoaded(){
		return this.cPermissionProfilesLoaded;
	}	
	
	/**
	 * Without an object ID nothing is queried and the flag stays false. Otherwise the list comes
	 * from getGroupsByPermission with the object ID, the locale and null for the other arguments;
	 * setGroups runs before the flag is set, so if the query throws, neither the list nor the flag
	 * changes.
	 */
	public void loadGroups(Locale pLoc) throws QueryException{
		if(this.getObjectID()!=null){
			this.setGroups(OTUserManagementN.get().getGroupsByPermission(this.getObjectID(), null, null, null,pLoc));
			this.cPermissionGroupsLoaded=true;
		}
	}
	
	/**
	 * Same steps as loadGroups, for profiles; this query takes two null arguments instead of
	 * three.
	 */
	public void loadProfiles(Locale pLoc) throws QueryException{
		if(this.getObjectID()!=null){
			this.setProfiles(OTUserManagementN.get().getProfilesByPermission(this.getObjectID(), null, null,pLoc));
			this.cPermissionProfilesLoaded=true;
		}
	}
	
	/**
	 * Same steps as loadGroups, for users, setting the users flag only after setUsers.
	 */
	public void loadUsers(Locale pLoc) throws QueryException{
		if(this.getObjectID()!=null){
			this.setUsers(OTUserManagementN.get().getUsersByPermission(this.getObjectID(), null, null, null,pLoc));
			this.cPermissionUsersLoaded=true;
		}
	}
	
}
