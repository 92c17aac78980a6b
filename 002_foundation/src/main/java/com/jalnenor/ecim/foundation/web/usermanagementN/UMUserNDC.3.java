package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * Data carrier for one user. Every scalar setter calls touchField with the property name, so
 * changes are tracked per field. The list properties are exposed as plain lists, as DC lists and
 * as arrays.
 */
public class UMUserNDC extends UserChangeableDataCarrier implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier
{
	Date cLastlogin;
	Boolean cIsexternal;
	/**
	 * Unlike the other scalar fields, this one starts as FALSE rather than null.
	 * setReportsShowLogs still accepts null.
	 */
	Boolean cReportsShowLogs = Boolean.FALSE;
	Long cUserGroupId;
	Long cUserProfileId;
	Long cPGUPermissionId;
	/**
	 * All four lists start empty, and their setters replace null with a new empty list, so the
	 * list getters never return null.
	 */
	ArrayList<UMProfileNDC> cUserProfiles = new ArrayList<UMProfileNDC>(0);
	ArrayList<UMGroupNDC> cUserGroups = new ArrayList<UMGroupNDC>(0);
	ArrayList<UMPermissionNDC> cDirectUserPermissions = new ArrayList<UMPermissionNDC>(0);
	ArrayList<UMPermissionNDC> cResolvedUserPermissions = new ArrayList<UMPermissionNDC>(0);
	String cSponsoredBy;
	Boolean cDoExtRevalidate = Boolean.FALSE;
	String cExtId;
	String cTitleComment;
	String cCompanyName;
	/**
	 * Set derived from cResolvedUserPermissions. It is null until built, and
	 * setResolvedUserPermissions resets it to null.
	 */
	protected HashSet<String> cResolvedUserPermissionsHashSet;

	public String getFormattedTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException
	{ return hasInvalidValue("Termsofuselast")?getOriginalValue("Termsofuselast"):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getTermsofuselast(pSrcTZ,pDestTZ)); }
	/**
	 * Follows the same clear, memorize, parse order as setFormattedLastlogin. The parsed date is
	 * then shifted between the two time zones before it is stored.
	 */
	public void setFormattedTermsofuselast(String pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{ setTermsofuselast(null); memorizeOriginalValue("Termsofuselast",pTermsofuselast); setTermsofuselast(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pTermsofuselast),pSrcTZ,pDestTZ); }
	public String getFormattedHTMLTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException
	{ return StringTool.escapeHTML(getFormattedTermsofuselast(pSrcTZ,pDestTZ)); }

	public String getTermsofuselastToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{ return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast(pSrcTZ,pDestTZ))); }
	public void setTermsofuselastFromString(String pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException
	{ setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)),pSrcTZ,pDestTZ); }

	public Date getLastlogin()
	{ return cLastlogin; }
	public void setLastlogin(Date pLastlogin)
	{ cLastlogin=pLastlogin; forgetOriginalValue("Lastlogin"); touchField("Lastlogin"); }
	/**
	 * While the field is flagged invalid, the user's raw input is returned instead of a formatted
	 * date, so a bad entry can be shown back unchanged.
	 */
	public String getFormattedLastlogin()
	{ return hasInvalidValue("Lastlogin")?getOriginalValue("Lastlogin"):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getLastlogin()); }
	/**
	 * Clearing to null first, then memorizing the raw text, matters. If parseDate throws, the
	 * field stays null and the text is kept for getFormattedLastlogin to show. If the parse
	 * succeeds, the second setLastlogin calls forgetOriginalValue and drops the text again.
	 */
	public void setFormattedLastlogin(String pLastlogin) throws ParseException
	{ setLastlogin(null); memorizeOriginalValue("Lastlogin",pLastlogin); setLastlogin(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pLastlogin)); }
	public String getFormattedHTMLLastlogin()
	{ return StringTool.escapeHTML(getFormattedLastlogin()); }

	/**
	 * The SQL timestamp counterpart of setLastloginFromString. A null date becomes an empty
	 * string.
	 */
	public String getLastloginToString()
	{ return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastlogin())); }
	/**
	 * Reads the SQL timestamp text form, not the pool's display patterns. No original text is
	 * memorized, so a value set here is never reported back as raw input.
	 */
	public void setLastloginFromString(String pLastlogin)
	{ setLastlogin(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastlogin))); }

	public BasicDCColumnMetaData getColumnMetaDataForLastlogin()
	{ return getBasicDCColumnMetaData("Lastlogin"); }

	// shifts the stored value by the offset between the two time zones
	public Date getLastlogin(String pSrcTZ, String pDestTZ) throws DateToolException
	{ Date mRes=getLastlogin(); return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true)); }
	/**
	 * Adds the zone offset to the given instant before storing, the same way the zone-aware getter
	 * adds it on read. With an offset of 3,600,000 ms, 10:00 is stored as 11:00. Null is stored as
	 * null and no offset is computed.
	 */
	public void setLastlogin(Date pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException
	{ setLastlogin(pLastlogin==null?null:new Date(pLastlogin.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pLastlogin,pSrcTZ,pDestTZ,true))); }
	public String getFormattedLastlogin(String pSrcTZ, String pDestTZ) throws DateToolException
	{ return hasInvalidValue("Lastlogin")?getOriginalValue("Lastlogin"):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getLastlogin(pSrcTZ,pDestTZ)); }
	/**
	 * If parseDate throws, the time zone shift is never reached. The field stays null and the raw
	 * text stays memorized.
	 */
	public void setFormattedLastlogin(String pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{ setLastlogin(null); memorizeOriginalValue("Lastlogin",pLastlogin); setLastlogin(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pLastlogin),pSrcTZ,pDestTZ); }
	public String getFormattedHTMLLastlogin(String pSrcTZ, String pDestTZ) throws DateToolException
	{ return StringTool.escapeHTML(getFormattedLastlogin(pSrcTZ,pDestTZ)); }

	public String getLastloginToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{ return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastlogin(pSrcTZ,pDestTZ))); }
	public void setLastloginFromString(String pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException
	{ setLastlogin(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastlogin)),pSrcTZ,pDestTZ); }

	public Boolean getIsexternal()
	{ return cIsexternal; }
	public void setIsexternal(Boolean pIsexternal)
	{ cIsexternal=pIsexternal; forgetOriginalValue("Isexternal"); touchField("Isexternal"); }
	/**
	 * Formats the field directly with the pool's boolean format. A null Boolean is passed through
	 * as is.
	 */
	public String getFormattedIsexternal()
	{ return hasInvalidValue("Isexternal")?getOriginalValue("Isexternal"):getPool().formatBoolean(cIsexternal); }
	public void setFormattedIsexternal(String pIsexternal) throws ParseException
	{ setIsexternal(null); memorizeOriginalValue("Isexternal",pIsexternal); setIsexternal(getPool().parseBoolean(pIsexternal)); }
	public String getFormattedHTMLIsexternal()
	{ return StringTool.escapeHTML(getFormattedIsexternal()); }

	public String getIsexternalToString()
	{ return StringTool.nullToEmpty(getIsexternal()); }
	public void setIsexternalFromString(String pIsexternal)
	{ setIsexternal(BooleanTool.parseBoolean(pIsexternal,null)); }

	public BasicDCColumnMetaData getColumnMetaDataForIsexternal()
	{ return getBasicDCColumnMetaData("Isexternal"); }

	public Boolean getReportsShowLogs()
	{ return cReportsShowLogs; }
	public void setReportsShowLogs(Boolean pReportsShowLogs)
	{ cReportsShowLogs=pReportsShowLogs; forgetOriginalValue("ReportsShowLogs"); touchField("ReportsShowLogs"); }
	public String getFormattedReportsShowLogs()
	{ return hasInvalidValue("ReportsShowLogs")?getOriginalValue("ReportsShowLogs"):getPool().formatBoolean(cReportsShowLogs); }
	public void setFormattedReportsShowLogs(String pReportsShowLogs) throws ParseException
	{ setReportsShowLogs(null); memorizeOriginalValue("ReportsShowLogs",pReportsShowLogs); setReportsShowLogs(getPool().parseBoolean(pReportsShowLogs)); }
	public String getFormattedHTMLReportsShowLogs()
	{ return StringTool.escapeHTML(getFormattedReportsShowLogs()); }

	public String getReportsShowLogsToString()
	{ return StringTool.nullToEmpty(getReportsShowLogs()); }
	public void setReportsShowLogsFromString(String pReportsShowLogs)
	{ setReportsShowLogs(BooleanTool.parseBoolean(pReportsShowLogs,null)); }

	public BasicDCColumnMetaData getColumnMetaDataForReportsShowLogs()
	{ return getBasicDCColumnMetaData("ReportsShowLogs"); }

	public Long getUserGroupId()
	{ return cUserGroupId; }
	public void setUserGroupId(Long pUserGroupId)
	{ cUserGroupId=pUserGroupId; forgetOriginalValue("UserGroupId"); touchField("UserGroupId"); }
	/**
	 * Ids are formatted with the pool's "Id" setting and the "#" pattern. setFormattedUserGroupId
	 * parses with the same pair, so the two match.
	 */
	public String getFormattedUserGroupId()
	{ return hasInvalidValue("UserGroupId")?getOriginalValue("UserGroupId"):getPool().formatId("Id","#",getUserGroupId()); }
	public void setFormattedUserGroupId(String pUserGroupId) throws ParseException
	{ setUserGroupId(null); memorizeOriginalValue("UserGroupId",pUserGroupId); setUserGroupId(getPool().parseId("Id","#",pUserGroupId)); }
	public String getFormattedHTMLUserGroupId()
	{ return StringTool.escapeHTML(getFormattedUserGroupId()); }

	/**
	 * A null id becomes an empty string rather than "null".
	 */
	public String getUserGroupIdToString()
	{ return StringTool.nullToEmpty(getUserGroupId()); }
	public void setUserGroupIdFromString(String pUserGroupId)
	{ setUserGroupId(NumberTool.parseLong(pUserGroupId,null)); }

	public BasicDCColumnMetaData getColumnMetaDataForUserGroupId()
	{ return getBasicDCColumnMetaData("UserGroupId"); }

	public Long getUserProfileId()
	{ return cUserProfileId; }
	public void setUserProfileId(Long pUserProfileId)
	{ cUserProfileId=pUserProfileId; forgetOriginalValue("UserProfileId"); touchField("UserProfileId"); }
	public String getFormattedUserProfileId()
	{ return hasInvalidValue("UserProfileId")?getOriginalValue("UserProfileId"):getPool().formatId("Id","#",getUserProfileId()); }
	public void setFormattedUserProfileId(String pUserProfileId) throws ParseException
	{ setUserProfileId(null); memorizeOriginalValue("UserProfileId",pUserProfileId); setUserProfileId(getPool().parseId("Id","#",pUserProfileId)); }
	public String getFormattedHTMLUserProfileId()
	{ return StringTool.escapeHTML(getFormattedUserProfileId()); }

	public String getUserProfileIdToString()
	{ return StringTool.nullToEmpty(getUserProfileId()); }
	public void setUserProfileIdFromString(String pUserProfileId)
	{ setUserProfileId(NumberTool.parseLong(pUserProfileId,null)); }

	public BasicDCColumnMetaData getColumnMetaDataForUserProfileId()
	{ return getBasicDCColumnMetaData("UserProfileId"); }

	public Long getPGUPermissionId()
	{ return cPGUPermissionId; }
	public void setPGUPermissionId(Long pPGUPermissionId)
	{ cPGUPermissionId=pPGUPermissionId; forgetOriginalValue("PGUPermissionId"); touchField("PGUPermissionId"); }
	public String getFormattedPGUPermissionId()
	{ return hasInvalidValue("PGUPermissionId")?getOriginalValue("PGUPermissionId"):getPool().formatId("Id","#",getPGUPermissionId()); }
	public void setFormattedPGUPermissionId(String pPGUPermissionId) throws ParseException
	{ setPGUPermissionId(null); memorizeOriginalValue("PGUPermissionId",pPGUPermissionId); setPGUPermissionId(getPool().parseId("Id","#",pPGUPermissionId)); }
	public String getFormattedHTMLPGUPermissionId()
	{ return StringTool.escapeHTML(getFormattedPGUPermissionId()); }

	public String getPGUPermissionIdToString()
	{ return StringTool.nullToEmpty(getPGUPermissionId()); }
	public void setPGUPermissionIdFromString(String pPGUPermissionId)
	{ setPGUPermissionId(NumberTool.parseLong(pPGUPermissionId,null)); }

	public BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId()
	{ return getBasicDCColumnMetaData("PGUPermissionId"); }

	/**
	 * Returns the field itself. Adding to or removing from it changes this carrier without calling
	 * touchField.
	 */
	public ArrayList<UMProfileNDC> getUserProfiles()
	{ return cUserProfiles; }
	/**
	 * A null argument becomes an empty list. Any other list is stored by reference, so later
	 * changes to it show through this object.
	 */
	public void setUserProfiles(ArrayList<UMProfileNDC> pUserProfiles)
	{ cUserProfiles=pUserProfiles==null?new ArrayList<UMProfileNDC>(0):pUserProfiles; touchField("UserProfiles"); }

	public ArrayList<UMProfileNDC> getDCListUserProfiles()
	{ return getUserProfiles(); }
	public void setDCListUserProfiles(ArrayList<UMProfileNDC> pUserProfiles)
	{ setUserProfiles(pUserProfiles); }
	/**
	 * toArray with a zero-length array allocates a new array on each call. Writing into the result
	 * does not change the list.
	 */
	public UMProfileNDC[] getAsArrayUserProfiles()
	{ return getDCListUserProfiles().toArray(new UMProfileNDC[0]); }

	/**
	 * The result is the listed profiles between "[" and "]" on their own lines, preceded by two
	 * line breaks.
	 */
	public String getUserProfilesToString()
	{ return "\n\n[\n"+StringTool.list(getUserProfiles(),"",false)+"\n]"; }
	public ArrayList<UMGroupNDC> getUserGroups()
	{ return cUserGroups; }
	public void setUserGroups(ArrayList<UMGroupNDC> pUserGroups)
	{ cUserGroups=pUserGroups==null?new ArrayList<UMGroupNDC>(0):pUserGroups; touchField("UserGroups"); }

	public ArrayList<UMGroupNDC> getDCListUserGroups()
	{ return getUserGroups(); }
	public void setDCListUserGroups(ArrayList<UMGroupNDC> pUserGroups)
	{ setUserGroups(pUserGroups); }
	public UMGroupNDC[] getAsArrayUserGroups()
	{ return getDCListUserGroups().toArray(new UMGroupNDC[0]); }

	public String getUserGroupsToString()
	{ return "\n\n[\n"+StringTool.list(getUserGroups(),"",false)+"\n]"; }
	public ArrayList<UMPermissionNDC> getDirectUserPermissions()
	{ return cDirectUserPermissions; }
	public void setDirectUserPermissions(ArrayList<UMPermissionNDC> pDirectUserPermissions)
	{ cDirectUserPermissions=pDirectUserPermissions==null?new ArrayList<UMPermissionNDC>(0):pDirectUserPermissions; touchField("DirectUserPermissions"); }

	public ArrayList<UMPermissionNDC> getDCListDirectUserPermissions()
	{ return getDirectUserPermissions(); }
	public void setDCListDirectUserPermissions(ArrayList<UMPermissionNDC> pDirectUserPermissions)
	{ setDirectUserPermissions(pDirectUserPermissions); }
	public UMPermissionNDC[] getAsArrayDirectUserPermissions()
	{ return getDCListDirectUserPermissions().toArray(new UMPermissionNDC[0]); }

	public String getDirectUserPermissionsToString()
	{ return "\n\n[\n"+StringTool.list(getDirectUserPermissions(),"",false)+"\n]"; }
	/**
	 * Editing this list in place does not reset cResolvedUserPermissionsHashSet. Only
	 * setResolvedUserPermissions resets it.
	 */
	public ArrayList<UMPermissionNDC> getResolvedUserPermissions()
	{ return cResolvedUserPermissions; }
	public void setResolvedUserPermissions(ArrayList<UMPermissionNDC> pResolvedUserPermissions)
	{ cResolvedUserPermissions=pResolvedUserPermissions==null?new ArrayList<UMPermissionNDC>(0):pResolvedUserPermissions; touchField("ResolvedUserPermissions"); 
	  // Drops the derived set so nothing built from the previous list outlives this assignment.
	  cResolvedUserPermissionsHashSet=null;
	}

	public ArrayList<UMPermissionNDC> getDCListResolvedUserPermissions()
	{ return getResolvedUserPermissions(); }
	public void setDCListResolvedUserPermissions(ArrayList<UMPermissionNDC> pResolvedUserPermissions)
	{ setResolvedUserPermissions(pResolvedUserPermissions); }
	public UMPermissionNDC[] getAsArrayResolvedUserPermissions()
	{ return getDCListResolvedUserPermissions().toArray(new UMPermissionNDC[0]); }

	public String getResolvedUserPermissionsToString()
	{ return "\n\n[\n"+StringTool.list(getResolvedUserPermissions(),"",false)+"\n]"; }
	public String getSponsoredBy()
	{ return cSponsoredBy; }
	/**
	 * Leading and trailing blanks are trimmed, and text that is empty after trimming is stored as
	 * null. A blank input therefore reads back as null.
	 */
	public void setSponsoredBy(String pSponsoredBy)
	{ cSponsoredBy=StringTool.trimmedEmptyToNull(pSponsoredBy); forgetOriginalValue("SponsoredBy"); touchField("SponsoredBy"); }
	public String getFormattedSponsoredBy()
	{ return hasInvalidValue("SponsoredBy")?getOriginalValue("SponsoredBy"):getPool().formatString(cSponsoredBy); }
	/**
	 * Same clear, memorize, parse order as the other formatted setters. A failed parseString
	 * leaves null with the raw text memorized.
	 */
	public void setFormattedSponsoredBy(String pSponsoredBy) throws ParseException
	{ setSponsoredBy(null); memorizeOriginalValue("SponsoredBy",pSponsoredBy); setSponsoredBy(getPool().parseString(pSponsoredBy)); }
	public String getFormattedHTMLSponsoredBy()
	{ return StringTool.escapeHTML(getFormattedSponsoredBy()); }

	public String getSponsoredByToString()
	{ return StringTool.nullToEmpty(getSponsoredBy()); }
	/**
	 * emptyToNull handles the empty string, and setSponsoredBy then trims and nulls
	 * whitespace-only text as well.
	 */
	public void setSponsoredByFromString(String pSponsoredBy)
	{ setSponsoredBy(StringTool.emptyToNull(pSponsoredBy)); }

	public BasicDCColumnMetaData getColumnMetaDataForSponsoredBy()
	{ return getBasicDCColumnMetaData("SponsoredBy"); }

	public Boolean getDoExtRevalidate()
	{ return cDoExtRevalidate; }
	public void setDoExtRevalidate(Boolean pDoExtRevalidate)
	{ cDoExtRevalidate=pDoExtRevalidate; forgetOriginalValue("DoExtRevalidate"); touchField("DoExtRevalidate"); }
	public String getFormattedDoExtRevalidate()
	{ return hasInvalidValue("DoExtRevalidate")?getOriginalValue("DoExtRevalidate"):getPool().formatBoolean(cDoExtRevalidate); }
	/**
	 * If parseBoolean throws, the flag is left null, not at its FALSE default.
	 */
	public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException
	{ setDoExtRevalidate(null); memorizeOriginalValue("DoExtRevalidate",pDoExtRevalidate); setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate)); }
	public String getFormattedHTMLDoExtRevalidate()
	{ return StringTool.escapeHTML(getFormattedDoExtRevalidate()); }

	public String getDoExtRevalidateToString()
	{ return StringTool.nullToEmpty(getDoExtRevalidate()); }
	public void setDoExtRevalidateFromString(String pDoExtRevalidate)
	{ setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate,null)); }

	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate()
	{ return getBasicDCColumnMetaData("DoExtRevalidate"); }

	public String getExtId()
	{ return cExtId; }
	public void setExtId(String pExtId)
	{ cExtId=StringTool.trimmedEmptyToNull(pExtId); forgetOriginalValue("ExtId"); touchField("ExtId"); }
	public String getFormattedExtId()
	{ return hasInvalidValue("ExtId")?getOriginalValue("ExtId"):getPool().formatString(cExtId); }
	public void setFormattedExtId(String pExtId) throws ParseException
	{ setExtId(null); memorizeOriginalValue("ExtId",pExtId); setExtId(getPool().parseString(pExtId)); }
	public String getFormattedHTMLExtId()
	{ return StringTool.escapeHTML(getFormattedExtId()); }

	public String getExtIdToString()
	{ return StringTool.nullToEmpty(getExtId()); }
	public void setExtIdFromString(String pExtId)
	{ setExtId(StringTool.emptyToNull(pExtId)); }

	public BasicDCColumnMetaData getColumnMetaDataForExtId()
	{ return getBasicDCColumnMetaData("ExtId"); }

	public String getTitleComment()
	{ return cTitleComment; }
	public void setTitleComment(String pTitleComment)
	{ cTitleComment=StringTool.trimmedEmptyToNull(pTitleComment); forgetOriginalValue("TitleComment"); touchField("TitleComment"); }
	public String getFormattedTitleComment()
	{ return hasInvalidValue("TitleComment")?getOriginalValue("TitleComment"):getPool().formatString(cTitleComment); }
	public void setFormattedTitleComment(String pTitleComment) throws ParseException
	{ setTitleComment(null); memorizeOriginalValue("TitleComment",pTitleComment); setTitleComment(getPool().parseString(pTitleComment)); }
	public String getFormattedHTMLTitleComment()
	{ return StringTool.escapeHTML(getFormattedTitleComment()); }

	public String getTitleCommentToString()
	{ return StringTool.nullToEmpty(getTitleComment()); }
	public void setTitleCommentFromString(String pTitleComment)
	{ setTitleComment(StringTool.emptyToNull(pTitleComment)); }

	public BasicDCColumnMetaData getColumnMetaDataForTitleComment()
	{ return getBasicDCColumnMetaData("TitleComment"); }

	public String getCompanyName()
	{ return cCompanyName; }
	/**
	 * Trimmed like the other text fields. Blank input is stored as null.
	 */
	public void setCompanyName(String pCompanyName)
	{ cCompanyName=StringTool.trimmedEmptyToNull(pCompanyName); forgetOriginalValue("CompanyName"); touchField("CompanyName"); }
}
