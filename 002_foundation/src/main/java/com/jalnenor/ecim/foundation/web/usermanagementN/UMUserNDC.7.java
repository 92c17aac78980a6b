package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Data carrier for a user of the user management. Covers the user's
 * profiles, groups and permissions, display locale and name helpers, the field
 * metadata setup, and cache and deletion handling.
 */
public class UMUserNDC
extends UserChangeableDataCarrier
implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier {

	protected static final Class<BigDecimal> _BD_CLASS_UMUSERNDC = BigDecimal.class; 

	// Map to host field meta info
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	// Names of all fields implemented locally in this class
	private static final String[] LOCAL_FIELD_LIST;

	// Names of all fields, including those of the superclasses
	private static final String[] FIELD_LIST;
	
	static {
		final Class<? extends UMUserNDC> myClass = UMUserNDC.class;
		// The table name is registered for this class before the field lists and metadata are
		// built.
		setDBTablename(myClass, "[UM].UM_Users");

		// The superclass metadata is copied into a new HashMap, so the entries added here do not
		// alter the parent's map.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(UserChangeableDataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[] {
			 "ObjectstateId", "ObjectstateinternalId", "Cwid",
			 "LoginId", "LoginPassword", "SalutationId", "Title", "Lastname", "Middleinitial",
			 "Firstname", "Email", "Phone1", "Phone2", "Fax", "Address", "TimezoneId",
			 "LanguageCode", "CountryCode", "DisplayLanguageCode", "DisplayCountryCode", "StateProvince",
			 "Termsofuse", "Termsofuselast", "Lastlogin", "Isexternal", "ReportsShowLogs",
			 "UserGroupId", "UserProfileId", "PGUPermissionId",
			 "UserProfiles", "UserGroups", "DirectUserPermissions", "ResolvedUserPermissions",
			 "SponsoredBy", "DoExtRevalidate", "ExtId",
			 "TitleComment", "CompanyName", "CompanyCode", "LeadingSubgroup", "OrgName", "OrgAcronym", "OrgUnit", "Location", "SiteCode", "Building", "Room", "ExternalCompany", "PrimaryCwid", "SupervisorCwid", "SponsorCwid",
			 "OutOfOfficeStartDate", "OutOfOfficeEndDate", "OutOfOfficeMsg", "OutOfOfficeApplActDate", "OutOfOfficeApplDeactDate", "OutOfOfficeDeputyUserCwid", "IsPwResetRequested", "SupervisorCwidF", "SupervisorCwidR", "RelatedCwid1", "RelatedCwid2", "RelatedCwid3"
			 , "IsTrainingRequired", "LastTrainingDate", "PositionText", "GlobalJobText", "IsContractorCwid", "IsMachineCwid", "IsPrimaryCwid", "IsSecondaryCwid", "LastVerifiedDate"
		};
		// The full field list puts the superclass fields first, followed by the local fields.
		FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		
		// initialize FIELD_META Map with type information
		try {
			// Every name in LOCAL_FIELD_LIST needs a matching entry here.
			FIELD_META.put("ObjectstateId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("ObjectstateinternalId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("Cwid", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("LoginId", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("LoginPassword", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("SalutationId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("Title", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Lastname", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Middleinitial", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Firstname", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Email", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Phone1", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Phone2", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Fax", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Address", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("TimezoneId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("LanguageCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("CountryCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("DisplayLanguageCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("DisplayCountryCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("StateProvince", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Termsofuse", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
			FIELD_META.put("Termsofuselast", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
			FIELD_META.put("Lastlogin", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
			FIELD_META.put("Isexternal", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("ReportsShowLogs", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("UserGroupId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("UserProfileId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("PGUPermissionId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			// Only the list fields pass a fourth argument, which names the element type of the
			// list.
			FIELD_META.put("UserProfiles", new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMProfileNDC[]"));
			FIELD_META.put("UserGroups", new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMGroupNDC[]"));
			FIELD_META.put("DirectUserPermissions", new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMPermissionNDC[]"));
			FIELD_META.put("ResolvedUserPermissions", new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMPermissionNDC[]"));
			FIELD_META.put("SponsoredBy", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("DoExtRevalidate", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("ExtId", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("TitleComment", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("CompanyName", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("CompanyCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("LeadingSubgroup", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("OrgName", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("OrgAcronym", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			// OrgUnit is the only field using the "LONG" and "NUMBERING" pair; the other numeric
			// IDs use "IDS" and "ID".
			FIELD_META.put("OrgUnit", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
			FIELD_META.put("Location", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("SiteCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Building", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("Room", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("ExternalCompany", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("PrimaryCwid", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("SupervisorCwid", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("SponsorCwid", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("OutOfOfficeStartDate", new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
			FIELD_META.put("OutOfOfficeEndDate", new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
			FIELD_META.put("OutOfOfficeMsg", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("OutOfOfficeApplActDate", new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
			FIELD_META.put("OutOfOfficeApplDeactDate", new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
			FIELD_META.put("OutOfOfficeDeputyUserCwid", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("IsPwResetRequested", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("SupervisorCwidF", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("SupervisorCwidR", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("RelatedCwid1", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("RelatedCwid2", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("RelatedCwid3", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("IsTrainingRequired", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("LastTrainingDate", new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
			FIELD_META.put("PositionText", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("GlobalJobText", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("IsContractorCwid", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("IsMachineCwid", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("IsPrimaryCwid", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put("IsSecondaryCwid", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			// LastVerifiedDate is the only date using "TIMESTAMPSHORT". The out-of-office and
			// training dates use "DATE", and the login and terms dates use "TIMESTAMP".
			FIELD_META.put("LastVerifiedDate", new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));
		} catch (Exception e) {
			// Any failure while building the metadata stops class initialization, so the class
			// cannot be used at all.
			throw new InitException("Failed to detect return types of the getter methods of UMUserNDC!", null);
		}
	}
	
	public void setLastVerifiedDateFromString(String pLastVerifiedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		// The input string is parsed as an SQL timestamp and converted. The result is then passed
		// to the setter overload together with the source and destination time zones.
		setLastVerifiedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastVerifiedDate)), pSrcTZ, pDestTZ);
	}
	
	/**
	 * Returns the names of the keys which provide access to
	 * individual DataCarriers.
	 * @return String[][] containing names of keys
	 */
	@Override
	protected String[][] localGetSecondaryKeySets() 
	{
		// Cwid alone forms the secondary key. getCacheKey uses the same field.
		return new String[][] {{"Cwid"}};
    }
	//////////////////////////// fixDisplayLocale fixes linked DisplayLocale fields
	public java.util.Locale getDisplayLocale() {
		final String mLang = getDisplayLanguageCode();
		final String mCountr = getDisplayCountryCode();
		DisplayTextTransformerN.getN();
		// Returns null unless both display codes are set. Unlike fixDisplayLocale, this neither
		// maps the locale nor changes the fields.
		return ((mLang != null) && (mCountr != null))
			   ? LocaleTool.validateLocale(new Locale(mLang, mCountr))
			   : null;
	}
	
	public UMUserNDC fixDisplayLocale() {
		final String mLang = getDisplayLanguageCode();
		final String mCountr = getDisplayCountryCode();
		DisplayTextTransformerN.getN();
		// Missing codes become empty strings, because java.util.Locale rejects null arguments. The
		// validated and mapped locale is then written back to both display fields.
		final Locale mLoc = LocaleTool.mapCheckLocale(LocaleTool.validateLocale(new Locale(StringTool.nullToEmpty(mLang), StringTool.nullToEmpty(mCountr))));
		setDisplayLanguageCode(mLoc.getLanguage());
		setDisplayCountryCode(mLoc.getCountry());
		return this;
	}

	public String[] getProfileNames() throws QueryException {
		// Profiles are fetched lazily, in the fetch locale, on the first call only.
		if (!userProfilesLoaded()) loadUserProfiles(getFPLocale());
		final ArrayList<UMProfileNDC> mUP = getUserProfiles();
		final String[] res = new String[mUP.size()];
		for (int i = 0; i < mUP.size(); i++) {
			res[i] = mUP.get(i).getProfilename();
		}
		return res;
	}

	public String[] getGroupNames() throws QueryException {
		// Groups are fetched lazily, in the fetch locale, on the first call only.
		if (!userGroupsLoaded()) loadUserGroups(getFPLocale());
		final ArrayList<UMGroupNDC> mUG = getUserGroups();
		final String[] res = new String[mUG.size()];
		for (int i = 0; i < mUG.size(); i++) {
			res[i] = mUG.get(i).getGroupname();
		}
		return res;
	}

	boolean cUserProfilesLoaded = false;
	boolean cUserGroupsLoaded = false;
	boolean cDirectUserPermissionsLoaded = false;
	boolean cResolvedUserPermissionsLoaded = false;

	public boolean userProfilesLoaded() {
		return cUserProfilesLoaded;
	}
	public boolean userGroupsLoaded() {
		return cUserGroupsLoaded;
	}
	public boolean directUserPermissionsLoaded() {
		return cDirectUserPermissionsLoaded;
	}
	public boolean resolvedUserPermissionsLoaded() {
		return cResolvedUserPermissionsLoaded;
	}
	public void loadUserProfiles(Locale pLoc) throws QueryException {
		loadUserProfiles(-1, pLoc);
	}
	protected void loadUserProfiles(int pTxId, Locale pLoc) throws QueryException {
		// Without an object ID nothing is loaded and the flag stays false, so the next getter call
		// tries again.
		if (getObjectID() != null) {
			setUserProfiles(OTUserManagementN.get().getProfilesByUser(pTxId, getObjectID(), null, null, pLoc));
			cUserProfilesLoaded = true;
		}
	}
	public void loadUserGroups(Locale pLoc) throws QueryException {
		loadUserGroups(-1, pLoc);
	}
	protected void loadUserGroups(int pTxId, Locale pLoc) throws QueryException {
		// Without an object ID nothing is loaded and the flag stays false, so the next getter call
		// tries again.
		if (getObjectID() != null) {
			setUserGroups(OTUserManagementN.get().getGroupsByUser(pTxId, getObjectID(), null, null, null, pLoc));
			cUserGroupsLoaded = true;
		}
	}
	public void loadDirectUserPermissions(Locale pLoc) throws QueryException {
		loadDirectUserPermissions(-1, pLoc);
	}
	protected void loadDirectUserPermissions(int pTxId, Locale pLoc) throws QueryException {
		// Without an object ID nothing is loaded and the flag stays false, so the next getter call
		// tries again.
		if (getObjectID() != null) {
			setDirectUserPermissions(OTUserManagementN.get().getPermissionsByUser(pTxId, getObjectID(), null, null, pLoc));
			cDirectUserPermissionsLoaded = true;
		}
	}
	public String[] getDirectUserPermissionCodes() throws QueryException {
		// Direct permissions are fetched lazily, in the fetch locale, on the first call only.
		if (!directUserPermissionsLoaded()) loadDirectUserPermissions(getFPLocale());
		final ArrayList<UMPermissionNDC> mUP = getDirectUserPermissions();
		final String[] res = new String[mUP.size()];
		for (int i = 0; i < mUP.size(); i++) {
			res[i] = mUP.get(i).getCode();
		}
		return res;
	}
	public boolean hasDirectPermissionCode(final String pPermissionCode) throws QueryException {
		// A null code never matches.
		if (pPermissionCode == null) return false;
		final String[] directPerms = getDirectUserPermissionCodes();
		if (directPerms == null) return false;
		for (int i=0; i<directPerms.length; i++) {
			if (pPermissionCode.equals(directPerms[i])) return true;
		}
		return false;
	}
	public void loadResolvedUserPermissions(Locale pLoc) throws QueryException {
		loadResolvedUserPermissions(-1, pLoc);
	}
	protected void loadResolvedUserPermissions(int pTxId, Locale pLoc) throws QueryException {
		// Without an object ID nothing is loaded and the flag stays false, so the next getter call
		// tries again.
		if (getObjectID() != null) {
			setResolvedUserPermissions(OTUserManagementN.get().getResolvedUserPermissions(pTxId, getObjectID(), null, null, pLoc));
			cResolvedUserPermissionsLoaded = true;
		}
	}
	public String[] getResolvedUserPermissionCodes() throws QueryException {
		// Resolved permissions are fetched lazily, in the fetch locale, on the first call only.
		if (!resolvedUserPermissionsLoaded()) loadResolvedUserPermissions(getFPLocale());
		final ArrayList<UMPermissionNDC> mUP = getResolvedUserPermissions();
		final String[] res = new String[mUP.size()];
		for (int i = 0; i < mUP.size(); i++) {
			res[i] = mUP.get(i).getCode();
		}
		return res;
	}
	protected HashSet<String> cResolvedUserPermissionsHashSet;
	public HashSet<String> getResolvedUserPermissionCodeHashSet() throws QueryException {
		if (cResolvedUserPermissionsHashSet == null) {
			// The set is built once, from the codes available on the first call. Later calls to
			// loadResolvedUserPermissions do not rebuild it while this field is non-null.
			cResolvedUserPermissionsHashSet = new HashSet<>(Arrays.asList(getResolvedUserPermissionCodes()));
		}
		return cResolvedUserPermissionsHashSet;
	}
	
	public boolean hasResolvedUserPermissionCode(final String pPermissionCode) throws QueryException {
		// A null code is false without loading anything. Otherwise the lookup uses the cached hash
		// set.
		return ((pPermissionCode != null) && (getResolvedUserPermissionCodeHashSet().contains(pPermissionCode)));
	}
	public boolean hasResolvedUserPermissionCodes(final List<String> pPermissionCodes) throws QueryException {
		return hasResolvedUserPermissionCodes(pPermissionCodes, true);
	}
	public boolean hasResolvedUserPermissionCodes(final List<String> pPermissionCodes, final boolean pMustHaveAll) throws QueryException {
		boolean result = false;
		final HashSet<String> bUsrPermCodes = getResolvedUserPermissionCodeHashSet();
		// A null or empty list gives false in both modes. The size check matters because
		// containsAll on an empty list would otherwise return true.
		if ((pPermissionCodes != null) && (pPermissionCodes.size() > 0)) {
			if (pMustHaveAll) {
				result = bUsrPermCodes.containsAll(pPermissionCodes);
			} else {
				String bPermCode;
				// In any-of mode the loop stops at the first code the user holds.
				for (int i = 0; (!result) && (i < pPermissionCodes.size()); i++) {
					bPermCode = pPermissionCodes.get(i);
					result = bUsrPermCodes.contains(bPermCode);
				}
			}
		}
		return result;
	}
	public boolean hasResolvedUserPermissionCodeStartingWith(final String pPermissionCodePrefix) throws QueryException {
		boolean result = false;
		// A null or empty prefix gives false. Without this check an empty prefix would match every
		// code through startsWith.
		if (StringTool.emptyToNull(pPermissionCodePrefix) != null) {
			final String[] bPermCodes = getResolvedUserPermissionCodes();
			for (int i = 0; (bPermCodes != null) && (i < bPermCodes.length) && (!result); i++) {
				result = bPermCodes[i].startsWith(pPermissionCodePrefix);
			}
		}
		return result;
	}
	
	@Override
	public Object getCacheKey() {
		final Long mObjectId = getObjectID();
		final String mCwid = getCwid();
		// The cache key has three shapes: null while the user has no object ID, the bare ID when
		// there is no Cwid, and otherwise a two-element array of the ID and "UC|" plus the Cwid.
		// For example, ID 42 and Cwid "ABC" give {42L, "UC|ABC"}.
		return (mObjectId == null)
				   ? null
				   : ((mCwid == null)
				   	  ? mObjectId
					  : new Object[] {mObjectId, "UC|" + mCwid});
	}

	@Override
	public boolean isDeleted() {
		// Deletion is derived only from the object state ID, compared by equals against the
		// deleted state constant.
		return UM_CONSTS_N.STATEINDELETED.equals(getObjectstateId()); 
	}

	@Override
	public void setDeleted(boolean pDeleted) {
		setObjectstateId(pDeleted ? UM_CONSTS_N.STATEINDELETED : UM_CONSTS_N.STATEACTIVE);
		// The revalidation flag is set to TRUE on both deletion and undeletion.
		setDoExtRevalidate(Boolean.TRUE);
	}
	
	public String getFullname() {
		// The parts are joined as first name, middle initial, then last name, and the result is
		// trimmed. When no part yields text, emptyToNull turns the empty result into null.
		return StringTool.emptyToNull((StringTool.embed(getFirstname(), "", " ") + StringTool.embed(getMiddleinitial(), "", " ") + StringTool.nullToEmpty(getLastname())).trim());
	}
	public String getFullnameToString() {
		// Same as getFullname, but gives an empty string instead of null.
		return StringTool.nullToEmpty(getFullname());
	}

	public String getFormattedFullname() {
		return getFullnameToString();
	}
	
	public String getFormattedHTMLFullname() {
		// HTML-escaped variant of the formatted name, for embedding in markup.
		return StringTool.escapeHTML(getFormattedFullname());
	}
	
	/**
	 * extract a string representation of the users timezone 
	 * @return user's timezone
	 */
	public String getTimezone() {
		final Long bTimeZoneId = getTimezoneId();
		if (bTimeZoneId != null) {
			// The timezone code comes from the display text entry in the fetch locale. It is null
			// when there is no timezone ID or no matching entry.
			final DisplayTextDC bDisplayDC = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE, bTimeZoneId, getFPLocale());
			if (bDisplayDC != null) {
				return bDisplayDC.getCode();
			}
		}
		return null;
	}
	public boolean isBusinessAdmin() throws QueryException {
		// Both admin checks look up a fixed code in the resolved permission set, so they trigger
		// loading on the first call.
		return hasResolvedUserPermissionCode("BusinessAdmin");
	}
	public boolean isSupportAdmin() throws QueryException {
		return hasResolvedUserPermissionCode("SupportAdmin");
	}
}
