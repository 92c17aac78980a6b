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

/** UMProfileNDC is a DataCarrier subclass. The UMProfileNDC class maps dbTND columns to java objects and vice versa.
 * For every database column a pair of typed getter and setter methods is provided, which are used to read from and
 * write to the associated columns in the database. A set of String constants, which are named after the database
 * columns, holds the column names. This allows for access to DC objects by specifying a column name String.<br>
 * <br>
 * @dbtname: [UM].UM_Profiles<br>
 */
public class UMProfileNDC extends UserChangeableDataCarrier {
	/* ---------------------------------------------------------------------------------- */
	/* FIELD: Profilename */
	String cProfilename;

	/**
	 * is the column key String for the database column "Profilename"
	 */
	public static final String FIELD_PROFILENAME = "Profilename";

	/**
	 * @return value stored in DC element Profilename<br>
	 *         Profile Designator
	 */
	public String getProfilename() {
		return cProfilename;
	}

	/**
	 * assigns a new value to the DC element Profilename. Calling setProfilename(null) assigns the default value to the
	 * DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pProfilename
	 *            Profile Designator
	 */
	public void setProfilename(String pProfilename) {
		// Blank input is stored as null, so "  " and "" both clear the profile name. Other input
		// is trimmed.
		cProfilename = StringTool.trimmedEmptyToNull(pProfilename);
		// Any parse text saved for this field is dropped here. A direct set therefore clears the
		// invalid-value state.
		forgetOriginalValue(FIELD_PROFILENAME);
		touchField(FIELD_PROFILENAME);
	}

	/**
	 * @return value stored in DC element Profilename in a human readable formatted style.<br>
	 *         Profile Designator
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedProfilename() {
		// When the last formatted input could not be parsed, the raw text the user entered is
		// returned instead of the stored value.
		return (hasInvalidValue(FIELD_PROFILENAME) ? getOriginalValue(FIELD_PROFILENAME) : getPool().formatString(
				cProfilename));
	}

	/**
	 * assigns a new human readable formatted value to the DC element Profilename.<br>
	 * If pProfilename is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pProfilename
	 *            Profile Designator formatted as human readable String.
	 * @throws ParseException
	 *             if pProfilename cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedProfilename(String pProfilename) throws ParseException {
		// Clearing first drops the old value and any earlier original text. If parsing then fails,
		// the field stays null while the raw input is still saved.
		setProfilename(null);
		// The raw input is saved before parsing, so a failed parse can still show the user what
		// they typed.
		memorizeOriginalValue(FIELD_PROFILENAME, pProfilename);
		// If parseString throws, this line never runs and the field keeps the null set above.
		setProfilename(getPool().parseString(pProfilename));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element Profilename.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element Profilename.<br>
	 *         Profile Designator
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLProfilename() {
		// The escaping is done on the formatted value, so raw invalid input is escaped as well.
		return StringTool.escapeHTML(getFormattedProfilename());
	}

	/**
	 * @return value stored in DC element Profilename converted to a String without formatting, the empty String if
	 *         the value is null.
	 */
	public String getProfilenameToString() {
		return StringTool.nullToEmpty(getProfilename());
	}

	/**
	 * assigns a new String value to the DC element Profilename.<br>
	 * If pProfilename is the empty String or null, this method is always successful.<br>
	 * see also getProfilenameToString().
	 */
	public void setProfilenameFromString(String pProfilename) {
		// Only an empty string is mapped to null here. setProfilename() then also trims and clears
		// blank input.
		setProfilename(StringTool.emptyToNull(pProfilename));
	}

	/**
	 * @return comprehensive column meta data for DC element Profilename
	 */
	public BasicDCColumnMetaData getColumnMetaDataForProfilename() {
		return getBasicDCColumnMetaData(FIELD_PROFILENAME);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: Profiledescription */
	String cProfiledescription;

	/**
	 * is the column key String for the database column "Profiledescription"
	 */
	public static final String FIELD_PROFILEDESCRIPTION = "Profiledescription";

	/**
	 * @return value stored in DC element Profiledescription<br>
	 *         Profile Description
	 */
	public String getProfiledescription() {
		return cProfiledescription;
	}

	/**
	 * assigns a new value to the DC element Profiledescription. Calling setProfiledescription(null) assigns the default
	 * value to the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pProfiledescription
	 *            Profile Description
	 */
	public void setProfiledescription(String pProfiledescription) {
		// Blank input is stored as null, and other input is trimmed.
		cProfiledescription = StringTool.trimmedEmptyToNull(pProfiledescription);
		forgetOriginalValue(FIELD_PROFILEDESCRIPTION);
		touchField(FIELD_PROFILEDESCRIPTION);
	}

	/**
	 * @return value stored in DC element Profiledescription in a human readable formatted style.<br>
	 *         Profile Description
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedProfiledescription() {
		// A pending invalid input is shown as typed, not as the stored null.
		return (hasInvalidValue(FIELD_PROFILEDESCRIPTION) ? getOriginalValue(FIELD_PROFILEDESCRIPTION) : getPool()
				.formatString(cProfiledescription));
	}

	/**
	 * assigns a new human readable formatted value to the DC element Profiledescription.<br>
	 * If pProfiledescription is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pProfiledescription
	 *            Profile Description formatted as human readable String.
	 * @throws ParseException
	 *             if pProfiledescription cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedProfiledescription(String pProfiledescription) throws ParseException {
		// Clearing first drops the old value and any earlier original text, so a failed parse
		// leaves the field null.
		setProfiledescription(null);
		// The raw input is kept for getFormattedProfiledescription() in case parsing fails.
		memorizeOriginalValue(FIELD_PROFILEDESCRIPTION, pProfiledescription);
		setProfiledescription(getPool().parseString(pProfiledescription));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element Profiledescription.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element Profiledescription.<br>
	 *         Profile Description
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLProfiledescription() {
		return StringTool.escapeHTML(getFormattedProfiledescription());
	}

	/**
	 * @return value stored in DC element Profiledescription converted to a String without formatting, the empty String
	 *         if the value is null.
	 */
	public String getProfiledescriptionToString() {
		return StringTool.nullToEmpty(getProfiledescription());
	}

	/**
	 * assigns a new String value to the DC element Profiledescription.<br>
	 * If pProfiledescription is the empty String or null, this method is always successful.<br>
	 * see also getProfiledescriptionToString().
	 */
	public void setProfiledescriptionFromString(String pProfiledescription) {
		setProfiledescription(StringTool.emptyToNull(pProfiledescription));
	}

	/**
	 * @return comprehensive column meta data for DC element Profiledescription
	 */
	public BasicDCColumnMetaData getColumnMetaDataForProfiledescription() {
		return getBasicDCColumnMetaData(FIELD_PROFILEDESCRIPTION);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: Isexternal */
	Boolean cIsexternal;

	/**
	 * is the column key String for the database column "Isexternal"
	 */
	public static final String FIELD_ISEXTERNAL = "Isexternal";

	/**
	 * @return value stored in DC element Isexternal<br>
	 *         External Role
	 */
	public Boolean getIsexternal() {
		return cIsexternal;
	}

	/**
	 * assigns a new value to the DC element Isexternal. Calling setIsexternal(null) assigns the default value to the DC
	 * element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pIsexternal
	 *            External Role
	 */
	public void setIsexternal(Boolean pIsexternal) {
		// Unlike the string fields, the value is stored as given, with no normalising.
		cIsexternal = pIsexternal;
		forgetOriginalValue(FIELD_ISEXTERNAL);
		touchField(FIELD_ISEXTERNAL);
	}

	/**
	 * @return value stored in DC element Isexternal in a human readable formatted style.<br>
	 *         External Role
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedIsexternal() {
		return (hasInvalidValue(FIELD_ISEXTERNAL) ? getOriginalValue(FIELD_ISEXTERNAL) : getPool().formatBoolean(
				cIsexternal));
	}

	/**
	 * assigns a new human readable formatted value to the DC element Isexternal.<br>
	 * If pIsexternal is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pIsexternal
	 *            External Role formatted as human readable String.
	 * @throws ParseException
	 *             if pIsexternal cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedIsexternal(String pIsexternal) throws ParseException {
		// Clearing first means a failed boolean parse leaves the field null while the raw text is
		// still kept.
		setIsexternal(null);
		memorizeOriginalValue(FIELD_ISEXTERNAL, pIsexternal);
		setIsexternal(getPool().parseBoolean(pIsexternal));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element Isexternal.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element Isexternal.<br>
	 *         External Role
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLIsexternal() {
		return StringTool.escapeHTML(getFormattedIsexternal());
	}

	/**
	 * @return value stored in DC element Isexternal converted to a String without formatting, the empty String if the
	 *         value is null.
	 */
	public String getIsexternalToString() {
		return StringTool.nullToEmpty(getIsexternal());
	}

	/**
	 * assigns a new String value to the DC element Isexternal.<br>
	 * If pIsexternal cannot be parsed, the DC element is set to null.
	 * 
	 */
	public void setIsexternalFromString(String pIsexternal) {
		// Input that cannot be parsed becomes null and does not throw, unlike
		// setFormattedIsexternal().
		setIsexternal(BooleanTool.parseBoolean(pIsexternal, null));
	}

	/**
	 * @return comprehensive column meta data for DC element Isexternal
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsexternal() {
		return getBasicDCColumnMetaData(FIELD_ISEXTERNAL);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: UserProfileId */
	Long cUserProfileId;

	/**
	 * is the column key String for the database column "UserProfileId"
	 */
	public static final String FIELD_USERPROFILEID = "UserProfileId";

	/**
	 * @return value stored in DC element UserProfileId<br>
	 *         User Profile ID
	 */
	public Long getUserProfileId() {
		return cUserProfileId;
	}

	/**
	 * assigns a new value to the DC element UserProfileId. Calling setUserProfileId(null) assigns the default value to
	 * the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pUserProfileId
	 *            User Profile ID
	 */
	public void setUserProfileId(Long pUserProfileId) {
		cUserProfileId = pUserProfileId;
		forgetOriginalValue(FIELD_USERPROFILEID);
		touchField(FIELD_USERPROFILEID);
	}

	/**
	 * @return value stored in DC element UserProfileId in a human readable formatted style.<br>
	 *         User Profile ID
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedUserProfileId() {
		// The id is formatted by the pool with the "Id" and "#" arguments.
		// setFormattedUserProfileId() must parse with the same arguments so the values round-trip.
		return (hasInvalidValue(FIELD_USERPROFILEID) ? getOriginalValue(FIELD_USERPROFILEID) : getPool().formatId(
				"Id", "#", getUserProfileId()));
	}

	/**
	 * assigns a new human readable formatted value to the DC element UserProfileId.<br>
	 * If pUserProfileId is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pUserProfileId
	 *            User Profile ID formatted as human readable String.
	 * @throws ParseException
	 *             if pUserProfileId cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedUserProfileId(String pUserProfileId) throws ParseException {
		setUserProfileId(null);
		memorizeOriginalValue(FIELD_USERPROFILEID, pUserProfileId);
		// This uses the same "Id" and "#" arguments as the format call, so formatted ids parse
		// back to the same value.
		setUserProfileId(getPool().parseId("Id", "#", pUserProfileId));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element UserProfileId.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element UserProfileId.<br>
	 *         User Profile ID
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLUserProfileId() {
		return StringTool.escapeHTML(getFormattedUserProfileId());
	}

	/**
	 * @return value stored in DC element UserProfileId converted to a String without formatting, the empty String if
	 *         the value is null.
	 */
	public String getUserProfileIdToString() {
		return StringTool.nullToEmpty(getUserProfileId());
	}

	/**
	 * assigns a new String value to the DC element UserProfileId.<br>
	 * If pUserProfileId cannot be parsed, the DC element is set to null.
	 * 
	 */
	public void setUserProfileIdFromString(String pUserProfileId) {
		// Text that is not a valid long becomes null and does not throw.
		setUserProfileId(NumberTool.parseLong(pUserProfileId, null));
	}

	/**
	 * @return comprehensive column meta data for DC element UserProfileId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForUserProfileId() {
		return getBasicDCColumnMetaData(FIELD_USERPROFILEID);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: PGUPermissionId */
	Long cPGUPermissionId;

	/**
	 * is the column key String for the database column "PGUPermissionId"
	 */
	public static final String FIELD_PGUPERMISSIONID = "PGUPermissionId";

	/**
	 * @return value stored in DC element PGUPermissionId<br>
	 *         PGU Permission Id
	 */
	public Long getPGUPermissionId() {
		return cPGUPermissionId;
	}

	/**
	 * assigns a new value to the DC element PGUPermissionId. Calling setPGUPermissionId(null) assigns the default value
	 * to the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pPGUPermissionId
	 *            PGU Permission Id
	 */
	public void setPGUPermissionId(Long pPGUPermissionId) {
		cPGUPermissionId = pPGUPermissionId;
		forgetOriginalValue(FIELD_PGUPERMISSIONID);
		touchField(FIELD_PGUPERMISSIONID);
	}

	/**
	 * @return value stored in DC element PGUPermissionId in a human readable formatted style.<br>
	 *         PGU Permission Id
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedPGUPermissionId() {
		// This uses the same "Id" and "#" formatting as UserProfileId. The parse in
		// setFormattedPGUPermissionId() must match it.
		return (hasInvalidValue(FIELD_PGUPERMISSIONID) ? getOriginalValue(FIELD_PGUPERMISSIONID) : getPool()
				.formatId("Id", "#", getPGUPermissionId()));
	}

	/**
	 * assigns a new human readable formatted value to the DC element PGUPermissionId.<br>
	 * If pPGUPermissionId is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pPGUPermissionId
	 *            PGU Permission Id formatted as human readable String.
	 * @throws ParseException
	 *             if pPGUPermissionId cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedPGUPermissionId(String pPGUPermissionId) throws ParseException {
		setPGUPermissionId(null);
		memorizeOriginalValue(FIELD_PGUPERMISSIONID, pPGUPermissionId);
		// The parse arguments match the format call in getFormattedPGUPermissionId().
		setPGUPermissionId(getPool().parseId("Id", "#", pPGUPermissionId));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element PGUPermissionId.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element PGUPermissionId.<br>
	 *         PGU Permission Id
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLPGUPermissionId() {
		return StringTool.escapeHTML(getFormattedPGUPermissionId());
	}

	/**
	 * @return value stored in DC element PGUPermissionId converted to a String without formatting, the empty String if
	 *         the value is null.
	 */
	public String getPGUPermissionIdToString() {
		return StringTool.nullToEmpty(getPGUPermissionId());
	}

	/**
	 * assigns a new String value to the DC element PGUPermissionId.<br>
	 * If pPGUPermissionId cannot be parsed, the DC element is set to null.
	 * 
	 */
	public void setPGUPermissionIdFromString(String pPGUPermissionId) {
		// Text that is not a valid long becomes null and does not throw.
		setPGUPermissionId(NumberTool.parseLong(pPGUPermissionId, null));
	}

	/**
	 * @return comprehensive column meta data for DC element PGUPermissionId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId() {
		return getBasicDCColumnMetaData(FIELD_PGUPERMISSIONID);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: ProfileUsers */
	ArrayList<UMUserNDC> cProfileUsers = new ArrayList(0);

	/**
	 * is the column key String for the database column "ProfileUsers"
	 */
	public static final String FIELD_PROFILEUSERS = "ProfileUsers";

	/**
	 * @return value stored in DC element ProfileUsers<br>
	 *         List of users assigned to this profile
	 */
	public ArrayList<UMUserNDC> getProfileUsers() {
		// The stored list itself is returned, so changes made through it change this DC without
		// marking the field touched.
		return cProfileUsers;
	}

	/**
	 * assigns a new value to the DC element ProfileUsers. Calling setProfileUsers(null) assigns an empty list to the
	 * DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pProfileUsers
	 *            List of users assigned to this profile
	 */
	public void setProfileUsers(ArrayList<UMUserNDC> pProfileUsers) {
		// The field is never null. A null argument becomes a new empty list, and any other list is
		// stored as the same object, not a copy.
		cProfileUsers = (pProfileUsers == null ? new ArrayList(0) : pProfileUsers);
		// Unlike the scalar setters, no original value is forgotten here, because list fields have
		// no formatted input.
		touchField(FIELD_PROFILEUSERS);
	}

	/**
	 * @return value of DC element ProfileUsers as ArrayList<br>
	 *         List of users assigned to this profile
	 */
	public ArrayList<UMUserNDC> getDCListProfileUsers() {
		return getProfileUsers();
	}

	/**
	 * assigns a Java ArrayList<br>
	 * to the DC element ProfileUsers.
	 */
	public void setDCListProfileUsers(java.util.ArrayList<UMUserNDC> pProfileUsers) {
		setProfileUsers(pProfileUsers);
	}

	/**
	 * @return value stored in DC element ProfileUsers converted from List to array<br>
	 *         List of users assigned to this profile
	 */
	public UMUserNDC[] getAsArrayProfileUsers() {
		// This returns a new array each time. Changes to the array do not reach the stored list.
		return (UMUserNDC[]) getDCListProfileUsers().toArray(new UMUserNDC[0]);
	}

	/**
	 * @return value stored in DC element ProfileUsers converted to multi line String.
	 */
	public String getProfileUsersToString() {
		// The output starts with two newlines so the list appears on its own lines when embedded
		// in a larger dump.
		return "\n\n[\n" + StringTool.list(getProfileUsers(), "", false) + "\n]";
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: ProfilePermissions */
	ArrayList<UMPermissionNDC> cProfilePermissions = new ArrayList(0);

	/**
	 * is the column key String for the database column "ProfilePermissions"
	 */
	public static final String FIELD_PROFILEPERMISSIONS = "ProfilePermissions";

	/**
	 * @return value stored in DC element ProfilePermissions<br>
	 *         List of permissions assigned to this profile
	 */
	public ArrayList<UMPermissionNDC> getProfilePermissions() {
		// The stored list itself is returned, so changes made through it are not tracked as
		// touches.
		return cProfilePermissions;
	}

	/**
	 * assigns a new value to the DC element ProfilePermissions. Calling setProfilePermissions(null) assigns an empty
	 * list to the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pProfilePermissions
	 *            List of permissions assigned to this profile
	 */
	public void setProfilePermissions(ArrayList<UMPermissionNDC> pProfilePermissions) {
		// The field is never null. A null argument becomes a new empty list, and any other list is
		// stored as the same object, not a copy.
		cProfilePermissions = (pProfilePermissions == null ? new ArrayList(0) : pProfilePermissions);
		touchField(FIELD_PROFILEPERMISSIONS);
	}

	/**
	 * @return value of DC element ProfilePermissions as ArrayList<br>
	 *         List of permissions assigned to this profile
	 */
	public ArrayList<UMPermissionNDC> getDCListProfilePermissions() {
		return getProfilePermissions();
	}

	/**
	 * assigns a Java ArrayList<br>
	 * to the DC element ProfilePermissions.
	 */
	public void setDCListProfilePermissions(java.util.ArrayList<UMPermissionNDC> pProfilePermissions) {
		setProfilePermissions(pProfilePermissions);
	}

	/**
	 * @return value stored in DC element ProfilePermissions converted from List to array<br>
	 *         List of permissions assigned to this profile
	 */
	public UMPermissionNDC[] getAsArrayProfilePermissions() {
		// This returns a new array each time. Changes to the array do not reach the stored list.
		return (UMPermissionNDC[]) getDCListProfilePermissions().toArray(new UMPermissionNDC[0]);
	}

	/**
	 * @return value stored in DC element ProfilePermissions converted to multi line String.
	 */
	public String getProfilePermissionsToString() {
		return "\n\n[\n" + StringTool.list(getProfilePermissions(), "", false) + "\n]";
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: DoExtRevalidate */
	Boolean cDoExtRevalidate = Boolean.FALSE;

	/**
	 * is the column key String for the database column "DoExtRevalidate"
	 */
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

	/**
	 * @return value stored in DC element DoExtRevalidate<br>
	 *         Flag to set by GUI to trigger revalidation of the AD groups
	 */
	public Boolean getDoExtRevalidate() {
		// This starts as FALSE, but setDoExtRevalidate(null) can leave it null, so callers must
		// handle null.
		return cDoExtRevalidate;
	}

	/**
	 * assigns a new value to the DC element DoExtRevalidate. Calling setDoExtRevalidate(null) clears the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pDoExtRevalidate
	 *            Flag to set by GUI to trigger revalidation of the AD groups
	 */
	public void setDoExtRevalidate(Boolean pDoExtRevalidate) {
		// Null is stored as given and does not restore the initial FALSE.
		cDoExtRevalidate = pDoExtRevalidate;
		forgetOriginalValue(FIELD_DOEXTREVALIDATE);
		touchField(FIELD_DOEXTREVALIDATE);
	}

	/**
	 * @return value stored in DC element DoExtRevalidate in a human readable formatted style.<br>
	 *         Flag to set by GUI to trigger revalidation of the AD groups
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedDoExtRevalidate() {
		return (hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE) : getPool()
				.formatBoolean(cDoExtRevalidate));
	}

	/**
	 * assigns a new human readable formatted value to the DC element DoExtRevalidate.<br>
	 * If pDoExtRevalidate is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pDoExtRevalidate
	 *            Flag to set by GUI to trigger revalidation of the AD groups formatted as human readable String.
	 * @throws ParseException
	 *             if pDoExtRevalidate cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException {
		// Clearing first means a failed parse leaves the field null and not FALSE.
		setDoExtRevalidate(null);
		memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
		setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element DoExtRevalidate.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element DoExtRevalidate.<br>
	 *         Flag to set by GUI to trigger revalidation of the AD groups
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLDoExtRevalidate() {
		return StringTool.escapeHTML(getFormattedDoExtRevalidate());
	}

	/**
	 * @return value stored in DC element DoExtRevalidate converted to a String without formatting, the empty String if
	 *         the value is null.
	 */
	public String getDoExtRevalidateToString() {
		return StringTool.nullToEmpty(getDoExtRevalidate());
	}

	/**
	 * assigns a new String value to the DC element DoExtRevalidate.<br>
	 * If pDoExtRevalidate cannot be parsed, the DC element is set to null.
	 * 
	 */
	public void setDoExtRevalidateFromString(String pDoExtRevalidate) {
		// Input that cannot be parsed becomes null and not FALSE.
		setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
	}

	/**
	 * @return comprehensive column meta data for DC element DoExtRevalidate
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
		return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: Type */
	String cType;

	/**
	 * is the column key String for the database column "Type"
	 */
	public static final String FIELD_TYPE = "Type";

	/**
	 * @return value stored in DC element Type<br>
	 *         KKB Type
	 */
	public String getType() {
		return cType;
	}

	/**
	 * assigns a new value to the DC element Type. Calling setType(null) assigns the default value to the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pType
	 *            KKB Type
	 */
	public void setType(String pType) {
		// Blank input is stored as null, and other input is trimmed.
		cType = StringTool.trimmedEmptyToNull(pType);
		forgetOriginalValue(FIELD_TYPE);
		touchField(FIELD_TYPE);
	}

	/**
	 * @return value stored in DC element Type in a human readable formatted style.<br>
	 *         KKB Type
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedType() {
		return (hasInvalidValue(FIELD_TYPE) ? getOriginalValue(FIELD_TYPE) : getPool().formatString(cType));
	}

	/**
	 * assigns a new human readable formatted value to the DC element Type.<br>
	 * If pType is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pType
	 *            KKB Type formatted as human readable String.
	 * @throws ParseException
	 *             if pType cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedType(String pType) throws ParseException {
		setType(null);
		memorizeOriginalValue(FIELD_TYPE, pType);
		// A parse failure leaves Type null, with the raw input kept for display.
		setType(getPool().parseString(pType));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element Type.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element Type.<br>
	 *         KKB Type
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLType() {
		return StringTool.escapeHTML(getFormattedType());
	}

	/**
	 * @return value stored in DC element Type converted to a String without formatting, the empty String if the value
	 *         is null.
	 */
	public String getTypeToString() {
		return StringTool.nullToEmpty(getType());
	}

	/**
	 * assigns a new String value to the DC element Type.<br>
	 * An empty pType sets the DC element to null.<br>
	 * 
	 * @param pType
	 *            KKB Type as String
	 */
	public void setTypeFromString(String pType) {
		// Only an empty string is mapped to null here. setType() then also clears blank input.
		setType(StringTool.emptyToNull(pType));
	}

	/**
	 * @return comprehensive column meta data for DC element Type
	 */
	public BasicDCColumnMetaData getColumnMetaDataForType() {
		return getBasicDCColumnMetaData(FIELD_TYPE);
	}

	/* ---------------------------------------------------------------------------------- */
	/* FIELD: Owner */
	String cOwner;

	/**
	 * is the column key String for the database column "Owner"
	 */
	public static final String FIELD_OWNER = "Owner";

	/**
	 * @return value stored in DC element Owner<br>
	 *         KKB Owner
	 */
	public String getOwner() {
		return cOwner;
	}

	/**
	 * assigns a new value to the DC element Owner. Calling setOwner(null) assigns the default value to the DC element.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.
	 * 
	 * @param pOwner
	 *            KKB Owner
	 */
	public void setOwner(String pOwner) {
		// Blank input is stored as null, and other input is trimmed.
		cOwner = StringTool.trimmedEmptyToNull(pOwner);
		forgetOriginalValue(FIELD_OWNER);
		touchField(FIELD_OWNER);
	}

	/**
	 * @return value stored in DC element Owner in a human readable formatted style.<br>
	 *         KKB Owner
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 */
	public String getFormattedOwner() {
		return (hasInvalidValue(FIELD_OWNER) ? getOriginalValue(FIELD_OWNER) : getPool().formatString(cOwner));
	}

	/**
	 * assigns a new human readable formatted value to the DC element Owner.<br>
	 * If pOwner is the empty String or null, this method is allways successful.<br>
	 * Mandatory elements are not checked for null by this method.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 *  
	 * @param pOwner
	 *            KKB Owner formatted as human readable String.
	 * @throws ParseException
	 *             if pOwner cannot be parsed into a valid value of the DC element.
	 * @see DataCarrier#setBooleanPool()
	 * @see DataCarrier#setIdPool()
	 * @see DataCarrier#setStringPool()
	 * @see DataCarrier#forgetOriginalValue()
	 */
	public void setFormattedOwner(String pOwner) throws ParseException {
		setOwner(null);
		memorizeOriginalValue(FIELD_OWNER, pOwner);
		// A parse failure leaves Owner null, with the raw input kept for display.
		setOwner(getPool().parseString(pOwner));
	}

	/**
	 * returns a formatted HTML safe String for the DC Element Owner.<br>
	 * <p>
	 * Note: This documentation does not describe dbtColumn. For exact and up-to-date information please refer to the
	 * dbtColumns definition document.<br>
	 * <p>
	 * @return HTML safe String with a human readable value stored in DC element Owner.<br>
	 *         KKB Owner
	 * @see StringTool#escapeHTML()
	 */
	public String getFormattedHTMLOwner() {
		return StringTool.escapeHTML(getFormattedOwner());
	}

	/**
	 * @return value stored in DC element Owner converted to a String without formatting, the empty String if the value
	 *         is null.
	 */
	public String getOwnerToString() {
		return StringTool.nullToEmpty(getOwner());
	}

	/**
	 * assigns a new String value to the DC element Owner.<br>
	 * An empty pOwner sets the DC element to null.<br>
	 * 
	 * @param pOwner
	 *            KKB Owner as String
	 */
	public void setOwnerFromString(String pOwner) {
		// Only an empty string is mapped to null here. setOwner() then also clears blank input.
		setOwner(StringTool.emptyToNull(pOwner));
	}

	/**
	 * @return comprehensive column meta data for DC element Owner
	 */
	public BasicDCColumnMetaData getColumnMetaDataForOwner() {
		return getBasicDCColumnMetaData(FIELD_OWNER);
	}

	/* ------------------------------------------------------------------------------ */
	/* COMMON FIELDS */

	/**
	 * the class of dbxDC that may be used to manage this class on a database
	 */
	public static final Class<DataCarrier> _DBX_DC_CLASS_UMPROFILENDC = DataCarrier.class;

	/**
	 * the class two which two UMProfileNDC must be castable to match
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_UMPROFILENDC = BasicDataCarrier.class;

	/**
	 * A change here makes serialized instances incompatible with earlier ones.
	 */
	private final static long serialVersionUID = 20160330085041522L;

	/* ------------------------------------------------------------------------------ */
	/* CLASS INIT */

	protected final static Class<BigDecimal> _BD_CLASS_UMPROFILENDC = BigDecimal.class;

	/**
	 * The map is built once in the static block and shared by all instances. It is returned as is,
	 * not as a copy.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	/**
	 * LOCAL_FIELD_LIST holds only the fields declared in this class. copyFrom() iterates over it.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	/**
	 * FIELD_LIST holds the parent's fields plus the local ones, in that order.
	 */
	private static final String[] FIELD_LIST;

	/**
	 * is runs while the class is loaded by a classloader and not while a DataCarrier of this class is initialised.
	 */
	static {
		// The table name is registered against the class while it loads, so it is known before any
		// instance exists.
		setDBTablename(UMProfileNDC.class, "[UM].UM_Profiles");
		/**
		 * prepare FIELD_META HashMap with FieldName to Type mapping
		 */
		FIELD_META = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
		// The order of this array sets the order in which copyFrom() copies the local fields. Each
		// name also needs a FIELD_META entry below.
		LOCAL_FIELD_LIST = new String[] { FIELD_PROFILENAME, FIELD_PROFILEDESCRIPTION, FIELD_ISEXTERNAL,
				FIELD_USERPROFILEID, FIELD_PGUPERMISSIONID, FIELD_PROFILEUSERS, FIELD_PROFILEPERMISSIONS,
				FIELD_DOEXTREVALIDATE, FIELD_TYPE, FIELD_OWNER, };
		// FIELD_LIST holds the parent's field names followed by the local ones. A new field must
		// be added to LOCAL_FIELD_LIST to appear here.
		FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		try {
			FIELD_META.put(FIELD_PROFILENAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_PROFILEDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_ISEXTERNAL, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_USERPROFILEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(FIELD_PGUPERMISSIONID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(FIELD_PROFILEUSERS, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class,
					"UMUserNDC[]"));
			FIELD_META.put(FIELD_PROFILEPERMISSIONS, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class,
					"UMPermissionNDC[]"));
			FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_TYPE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_OWNER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
		} catch (Exception e) {
			// Any exception while building the field metas fails class loading, so no instance can
			// be made with incomplete meta data.
			throw new InitException("Failed to detect return types of the getter methods of UMProfileNDC!", null);
		}
	}

	/**
	 * freshly constructs a UMProfileNDC.
	 */
	public UMProfileNDC() {
		// The cast picks the Boolean constructor of the parent, because a bare null would be
		// ambiguous between constructors.
		super((Boolean) null);
	}

	/**
	 * freshly constructs a UMProfileNDC.
	 * 
	 * @param pDumbValue
	 *            to choose another constructor.
	 */
	protected UMProfileNDC(Boolean pDumbValue) {
		super(pDumbValue);
	}

	/**
	 * constructs a UMProfileNDC and initialises it with the DC source.
	 */
	public UMProfileNDC(BasicDataCarrier pDC) throws InitException {
		// The instance is built first and then filled, so copyFrom() works on fully initialised
		// fields.
		super((Boolean) null);
		// A source that is no UMProfileNDC copies only the parent's fields and marks this DC as
		// cast up.
		copyFrom(pDC);
	}

	/* ------------------------------------------------------------------------------------------- */
	/* static SERVICE ACCESSORS */

	/**
	 * constructs a UMProfileNDC and initialises with default values
	 */
	public static UMProfileNDC newInstanceOfUMProfileNDC() throws InitException {
		// The instance is created through newInstanceOf() and not by calling the constructor
		// directly.
		return (UMProfileNDC) newInstanceOf(UMProfileNDC.class);
	}

	/**
	 * constructs a UMProfileNDC and localises it to the specified locale.
	 */
	public static UMProfileNDC newInstanceOfUMProfileNDC(Locale pLoc) throws InitException {
		// The new instance is localised to pLoc after it is created.
		return (UMProfileNDC) localizeDC(newInstanceOfUMProfileNDC(), pLoc);
	}

	/* ------------------------------------------------------------------------------------------- */
	/* INIT */
	/**
	 * constructs a UMProfileNDC and initialises it with the DC source.
	 */
	public static UMProfileNDC newInstanceOfUMProfileNDC(BasicDataCarrier pDC) throws InitException {
		// The default instance is created first and then overwritten by the fields of pDC.
		return ((UMProfileNDC) (newInstanceOfUMProfileNDC().copyFrom(pDC)));
	}

	/* ------------------------------------------------------------------------------------------- */
	/* SERVICE */

	/**
	 * Copies all fields from pOther to this DC.
	 * 
	 * @throws InitException
	 *             - an exception occured while initialisation
	 * @see #copyFrom(BasicDataCarrier)
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The parent's fields are copied first. This class then adds only the fields listed in
		// LOCAL_FIELD_LIST.
		super.copyFrom(pOther);
		// Local fields are copied only when the source is a UMProfileNDC or a subclass of it.
		// Other sources take the else branch.
		if (UMProfileNDC.class.isAssignableFrom(pOther.getClass())) {
			BasicDCColumnMetaData m = null;

			/* copy local field metas */
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				// Only column metas that the source actually has are copied. A null meta leaves
				// this DC's entry as it was.
				m = ((BasicDataCarrier) pOther).getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}

			/* copy local basic and array list fields */
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				// set() goes through the setters, which mark the field touched. The check below
				// undoes that when the source field was untouched, so the copy keeps the source's
				// touched state.
				try {
					set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {
					// A field that cannot be read or written aborts the whole copy. The fields
					// copied before it stay set.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn
							+ "' from DC '" + pOther.getClass().getName() + "' to DC '"
							+ this.getClass().getName() + "'.", e);
				}
			}
		} else {
			// the source is no UMProfileNDC, so the local fields could not be copied
			cWasCastedUp = true;
		}
		// This DC is returned so calls can be chained, as
		// newInstanceOfUMProfileNDC(BasicDataCarrier) does.
		return this;
	}

	/* ---------------------------------------------------------------------------------- */

	/**
	 * returns a BasicDCGeneratorMeta describing which version of DataCarrierStateGeneratorN created this class.
	 * 
	 * @return a service return object with the informations.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		// The values are fixed text describing the generator run. Nothing here is read from the
		// environment.
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMProfileNDC",
				"UserChangeableDataCarrier", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ",
				"Revision: 10296 ", "Author: devuser1 ", "Header",
				"$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $",
				"$Author: devuser2 $", "$Header$/generics");
	}

	/**
	 * returns a BasicDCGeneratorMeta describing which version of DataCarrierStateGeneratorN created this instance?.
	 * 
	 * @return a service return object with the informations.
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	/* ---------------------------------------------------------------------------------- */

	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		// The shared map is returned, so changes made by callers affect every instance.
		return FIELD_META;
	}

	/**
	 * Returns null for names that are not in FIELD_META.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}

	/**
	 * Instance access goes through the static map, so a subclass must override this method to
	 * expose its own fields.
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * returns a String[] with all field (column) names of this dc.
	 */
	public static String[] localGetFieldList() {
		// The shared array is returned, so changing its elements affects every caller.
		return FIELD_LIST;
	}

	/* -------------------------------------------------------------------- */
	/* FIELD PAIRS */

	protected String[][] localGetSecondaryKeySets() {
		// Profilename alone forms the secondary key set, so a profile can be identified by its
		// name.
		return (new String[][] { { FIELD_PROFILENAME } });
	}

	/* ------------------------------------------------------------------------------ */

	/**
	 * profile users load status flag
	 */
	boolean cProfileUsersLoaded = false;

	/**
	 * profile permissions load status flag
	 */
	boolean cProfilePermissionsLoaded = false;

	/**
	 * getter method for the profile users load status flag.
	 */
	public boolean profileUsersLoaded() {
		// This is true only after a load with an object ID has completed. Calling
		// setProfileUsers() directly does not set it.
		return cProfileUsersLoaded;
	}

	/**
	 * getter method for the profile permissions load status flag.
	 */
	public boolean profilePermissionsLoaded() {
		// This is true only after a load with an object ID has completed. Calling
		// setProfilePermissions() directly does not set it.
		return cProfilePermissionsLoaded;
	}

	/**
	 * loads the users assigned to this profile, if the profile has an object ID.
	 * 
	 * @throws QueryException
	 *             an exception occured while loading the profile users
	 */
	public void loadProfileUsers(Locale pLoc) throws QueryException {
		// Without an object ID nothing is loaded. The list and the loaded flag both keep their
		// current values.
		if (null != getObjectID()) {
			// The loaded list replaces the current one. A null result becomes an empty list in
			// setProfileUsers().
			setProfileUsers(OTUserManagementN.get().getUsersByProfile(getObjectID(), null, null, null, pLoc));
			// The flag is set only after the query returns. A QueryException leaves it unchanged.
			cProfileUsersLoaded = true;
		}
	}

	/**
	 * loads the permissions assigned to this profile, if the profile has an object ID.
	 * 
	 * @param pLoc
	 *            locale to get the permissions for
	 * @throws QueryException
	 *             an exception occured while loading the profile permissions
	 */
	public void loadProfilePermissions(Locale pLoc) throws QueryException {
		// Without an object ID nothing is loaded, and the loaded flag stays false.
		if (null != getObjectID()) {
			setProfilePermissions(OTUserManagementN.get().getPermissionsByProfile(getObjectID(), null, null,
					null, null, pLoc));
			// The flag is set only after the query returns. A QueryException leaves it unchanged.
			cProfilePermissionsLoaded = true;
		}
	}

	/**
	 * Text Description of Checks to run on this class
	 */
	public static final int CHECK_UMPROFILENDC = 0;

}
