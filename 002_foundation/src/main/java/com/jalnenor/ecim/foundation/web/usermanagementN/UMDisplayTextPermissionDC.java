/*
 * Holds one row of the "[UM].UM_Dpt_Permission" table as a data carrier. It adds eight local
 * fields to those inherited from UserChangeableDataCarrier: ids for a text, text type, profile,
 * user and group, a code, a permission string and a boolean flag. Static initialisation registers
 * the table name, builds the field metadata map and the merged field list, and getFieldMeta,
 * localGetFieldList and copyFrom work from these shared tables. Every local field follows one
 * pattern: a setter that stores the value and marks the field touched, a formatted setter and
 * getter pair that keeps unparsable input for redisplay, string and HTML views, and a column
 * metadata lookup. localGetSecondaryKeySets lists the field combinations used as keys alongside
 * the inherited ones.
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
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UMDisplayTextPermissionDC extends UserChangeableDataCarrier
{
	static { setDBTablename(UMDisplayTextPermissionDC.class, "[UM].UM_Dpt_Permission"); }

	/**
	 * Every local field starts null except cDoExtRevalidate. Each one has a FIELD_ constant
	 * holding the name used by the generic get, set, touch and metadata calls, so renaming one
	 * without the other breaks those lookups.
	 */
	Long cTextId;
	public static final String FIELD_TEXTID = "TextId";
	String cCode;
	public static final String FIELD_CODE = "Code";
	Long cTextTypeId;
	public static final String FIELD_TEXTTYPEID = "TextTypeId";
	String cPermission;
	public static final String FIELD_PERMISSION = "Permission";
	Long cProfileId;
	public static final String FIELD_PROFILEID = "ProfileId";
	Long cUserId;
	public static final String FIELD_USERID = "UserId";
	Long cGroupId;
	public static final String FIELD_GROUPID = "GroupId";
	/**
	 * Starts as FALSE rather than null, so a fresh instance reports false for this flag until a
	 * setter changes it.
	 */
	Boolean cDoExtRevalidate = Boolean.FALSE;
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

	public static final Class<DataCarrier> _DBX_DC_CLASS_UMDISPLAYTEXTPERMISSIONDC = DataCarrier.class;
	public final Class<BasicDataCarrier> MASTER_CLASS_UMDISPLAYTEXTPERMISSIONDC = BasicDataCarrier.class;
	private static final long serialVersionUID = 20160330085041195L;

	protected static final Class<BigDecimal> _BD_CLASS_UMDISPLAYTEXTPERMISSIONDC = BigDecimal.class;

	/**
	 * Starts as a copy of the parent's metadata map, so the static block below can add local
	 * entries without changing the parent's map. It must be declared above that block, which
	 * relies on it already being initialised.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(UserChangeableDataCarrier.localGetFieldMetaMap());
	/**
	 * copyFrom walks this array in order, and its strings must match the FIELD_ constants exactly.
	 */
	private static final String[] LOCAL_FIELD_LIST = new String[] { "TextId", "Code", "TextTypeId", "Permission", "ProfileId", "UserId", "GroupId", "DoExtRevalidate" };
	/**
	 * Parent field names come first, followed by the eight local names.
	 */
	private static final String[] FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

	/**
	 * Records a category, a type label and a Java class for each local field: ids map to Long, the
	 * two strings to String and the flag to Boolean. Any exception becomes an InitException, so
	 * loading the class fails.
	 */
	static
	{
		try
		{
			FIELD_META.put("TextId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("Code", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("TextTypeId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("Permission", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put("ProfileId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("UserId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("GroupId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put("DoExtRevalidate", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
		}
		catch (Exception e)
		{
			throw new InitException("Failed to detect return types of the getter methods of UMDisplayTextPermissionDC!", null);
		}
	}

	public UMDisplayTextPermissionDC()
	{
		// The cast picks the parent's Boolean constructor overload.
		super((Boolean)null);
	}

	protected UMDisplayTextPermissionDC(Boolean pVal)
	{
		super(pVal);
		pVal = null;
	}

	/**
	 * Starts from an empty carrier and fills it through copyFrom, so the same type check and touch
	 * handling apply.
	 */
	public UMDisplayTextPermissionDC(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean)null);
		copyFrom(pDC);
	}

	/**
	 * Builds the instance through the parent's newInstanceOf factory, not the constructor.
	 */
	public static UMDisplayTextPermissionDC newInstanceOfUMDisplayTextPermissionDC() throws InitException
	{
		return newInstanceOf(UMDisplayTextPermissionDC.class);
	}

	public static UMDisplayTextPermissionDC newInstanceOfUMDisplayTextPermissionDC(Locale pLoc) throws InitException
	{
		// Creates a new instance and hands it, with the locale, to localizeDC.
		return localizeDC(newInstanceOfUMDisplayTextPermissionDC(), pLoc);
	}

	public static UMDisplayTextPermissionDC newInstanceOfUMDisplayTextPermissionDC(BasicDataCarrier pDC) throws InitException
	{
		// The cast holds because copyFrom returns this, and the new instance is of this class.
		return (UMDisplayTextPermissionDC) newInstanceOfUMDisplayTextPermissionDC().copyFrom(pDC);
	}

	/**
	 * Copies the inherited fields through super first, then the local ones only when pOther is
	 * this class or a subclass. For any other carrier only the inherited part is copied, and
	 * cWasCastedUp is set to true.
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
		super.copyFrom(pOther);
		BasicDCColumnMetaData m = null;
		String fn;

		if (UMDisplayTextPermissionDC.class.isAssignableFrom(pOther.getClass()))
		{
			// Column metadata is copied only where the source has an entry. Entries already
			// present here stay in place for fields the source has no metadata for.
			for (int i = 0; i < UMDisplayTextPermissionDC.LOCAL_FIELD_LIST.length; i++)
			{
				m = pOther.getBasicDCColumnMetaData(UMDisplayTextPermissionDC.LOCAL_FIELD_LIST[i]);
				if (m != null)
				{
					cColumnMetaData.put(UMDisplayTextPermissionDC.LOCAL_FIELD_LIST[i], m);
				}
			}

			for (int i = 0; i < UMDisplayTextPermissionDC.LOCAL_FIELD_LIST.length; i++)
			{
				fn = UMDisplayTextPermissionDC.LOCAL_FIELD_LIST[i];
				try
				{
					set(fn, pOther.get(fn));
					// The value is copied in every case. If the source never touched the field, it
					// is untouched again here, so the touched state matches the source.
					if (!pOther.isFieldTouched(fn))
					{
						untouchField(fn);
					}
				}
				catch (BasicDCReflectFailedException e)
				{
					// A reflection failure aborts the copy and names the field and both classes.
					// Fields copied before the failing one keep their new values.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
				}
			}
		}
		else
		{
			cWasCastedUp = true;
		}
		return this;
	}

	/**
	 * Returns a fixed descriptor built from the package, the class name, the parent class name and
	 * version-control keyword strings. Nothing in it depends on instance state.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMDisplayTextPermissionDC", "UserChangeableDataCarrier", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: devone ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: devtwo $", "$Header$/generics");
	}

	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return UMDisplayTextPermissionDC.localGetCVSMeta();
	}

	/**
	 * Returns the shared static map itself, not a copy, so a change made through it affects every
	 * instance.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
	{
		return FIELD_META;
	}

	/**
	 * The map also holds the parent's entries, so inherited names resolve as well; an unknown name
	 * gives null.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	{
		return FIELD_META.get(pFieldName);
	}

	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		return UMDisplayTextPermissionDC.localGetFieldMeta(pFieldName);
	}

	/**
	 * Returns the shared static array, so writing into it changes the list for every caller.
	 */
	public static String[] localGetFieldList()
	{
		return FIELD_LIST;
	}

	public Long getTextId()
	{
		return cTextId;
	}

	/**
	 * Like every setter here, this clears any memorized raw input for the field and marks it
	 * touched, even when the value is null or unchanged.
	 */
	public void setTextId(Long pTextId)
	{
		cTextId = pTextId;
		forgetOriginalValue(FIELD_TEXTID);
		touchField(FIELD_TEXTID);
	}

	public String getFormattedTextId()
	{
		// While the field is flagged invalid, this returns the raw text last memorized by
		// setFormattedTextId, so a form can show what was typed. Otherwise the pool formats the id
		// using "Id" and "#".
		return hasInvalidValue(FIELD_TEXTID) ? getOriginalValue(FIELD_TEXTID) : getPool().formatId("Id", "#", getTextId());
	}

	/**
	 * The null set comes first because setTextId forgets the memorized value, and memorizing
	 * afterwards keeps the raw text. If parseId throws a ParseException, the field stays null and
	 * the raw text stays memorized. On success, the final setTextId forgets it again.
	 */
	public void setFormattedTextId(String pTextId) throws ParseException
	{
		setTextId((Long)null);
		memorizeOriginalValue(FIELD_TEXTID,pTextId);
		setTextId(getPool().parseId("Id", "#", pTextId));
	}

	public String getFormattedHTMLTextId()
	{
		// Escapes whatever getFormattedTextId returns, including memorized raw input.
		return StringTool.escapeHTML(getFormattedTextId());
	}

	public String getTextIdToString()
	{
		// A null id gives an empty string.
		return StringTool.nullToEmpty(getTextId());
	}

	public void setTextIdFromString(String pTextId)
	{
		// Unlike setFormattedTextId, this memorizes no raw input and throws no ParseException. The
		// value comes from NumberTool.parseLong with a null default.
		setTextId((Long)NumberTool.parseLong(pTextId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTextId()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_TEXTID);
	}

	public String getCode()
	{
		return cCode;
	}

	public void setCode(String pCode)
	{
		// Unlike the Long setters, the argument passes through StringTool.trimmedEmptyToNull
		// first, so the stored value can differ from what was passed.
		cCode = StringTool.trimmedEmptyToNull(pCode);
		forgetOriginalValue(FIELD_CODE);
		touchField(FIELD_CODE);
	}

	public String getFormattedCode()
	{
		// Strings go through formatString, not formatId; the fallback to memorized raw input works
		// as for the ids.
		return hasInvalidValue(FIELD_CODE) ? getOriginalValue(FIELD_CODE) : getPool().formatString(cCode);
	}

	public void setFormattedCode(String pCode) throws ParseException
	{
		setCode((String)null);
		memorizeOriginalValue(FIELD_CODE,pCode);
		setCode(getPool().parseString(pCode));
	}

	public String getFormattedHTMLCode()
	{
		return StringTool.escapeHTML(getFormattedCode());
	}

	public String getCodeToString()
	{
		return StringTool.nullToEmpty(getCode());
	}

	public void setCodeFromString(String pCode)
	{
		// emptyToNull runs here, and setCode then applies its own trimming as well.
		setCode((String)StringTool.emptyToNull(pCode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCode()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_CODE);
	}

	public Long getTextTypeId()
	{
		return cTextTypeId;
	}

	public void setTextTypeId(Long pTextTypeId)
	{
		// Same store, forget and touch sequence as setTextId.
		cTextTypeId = pTextTypeId;
		forgetOriginalValue(FIELD_TEXTTYPEID);
		touchField(FIELD_TEXTTYPEID);
	}

	public String getFormattedTextTypeId()
	{
		return hasInvalidValue(FIELD_TEXTTYPEID) ? getOriginalValue(FIELD_TEXTTYPEID) : getPool().formatId("Id", "#", getTextTypeId());
	}

	public void setFormattedTextTypeId(String pTextTypeId) throws ParseException
	{
		setTextTypeId((Long)null);
		memorizeOriginalValue(FIELD_TEXTTYPEID,pTextTypeId);
		setTextTypeId(getPool().parseId("Id", "#", pTextTypeId));
	}

	public String getFormattedHTMLTextTypeId()
	{
		return StringTool.escapeHTML(getFormattedTextTypeId());
	}

	public String getTextTypeIdToString()
	{
		return StringTool.nullToEmpty(getTextTypeId());
	}

	public void setTextTypeIdFromString(String pTextTypeId)
	{
		setTextTypeId((Long)NumberTool.parseLong(pTextTypeId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTextTypeId()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_TEXTTYPEID);
	}

	public String getPermission()
	{
		return cPermission;
	}

	public void setPermission(String pPermission)
	{
		// Trimmed like Code, since both are String fields.
		cPermission = StringTool.trimmedEmptyToNull(pPermission);
		forgetOriginalValue(FIELD_PERMISSION);
		touchField(FIELD_PERMISSION);
	}

	public String getFormattedPermission()
	{
		return hasInvalidValue(FIELD_PERMISSION) ? getOriginalValue(FIELD_PERMISSION) : getPool().formatString(cPermission);
	}

	public void setFormattedPermission(String pPermission) throws ParseException
	{
		setPermission((String)null);
		memorizeOriginalValue(FIELD_PERMISSION,pPermission);
		// parseString replaces parseId; the null set, memorize and re-set order is the same as for
		// the ids.
		setPermission(getPool().parseString(pPermission));
	}

	public String getFormattedHTMLPermission()
	{
		return StringTool.escapeHTML(getFormattedPermission());
	}

	public String getPermissionToString()
	{
		return StringTool.nullToEmpty(getPermission());
	}

	public void setPermissionFromString(String pPermission)
	{
		setPermission((String)StringTool.emptyToNull(pPermission));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPermission()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_PERMISSION);
	}

	public Long getProfileId()
	{
		return cProfileId;
	}

	public void setProfileId(Long pProfileId)
	{
		// ProfileId appears in two of the secondary key sets declared at the end.
		cProfileId = pProfileId;
		forgetOriginalValue(FIELD_PROFILEID);
		touchField(FIELD_PROFILEID);
	}

	public String getFormattedProfileId()
	{
		return hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) : getPool().formatId("Id", "#", getProfileId());
	}

	public void setFormattedProfileId(String pProfileId) throws ParseException
	{
		setProfileId((Long)null);
		memorizeOriginalValue(FIELD_PROFILEID,pProfileId);
		setProfileId(getPool().parseId("Id", "#", pProfileId));
	}

	public String getFormattedHTMLProfileId()
	{
		return StringTool.escapeHTML(getFormattedProfileId());
	}

	public String getProfileIdToString()
	{
		return StringTool.nullToEmpty(getProfileId());
	}

	public void setProfileIdFromString(String pProfileId)
	{
		setProfileId((Long)NumberTool.parseLong(pProfileId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForProfileId()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_PROFILEID);
	}

	public Long getUserId()
	{
		return cUserId;
	}

	public void setUserId(Long pUserId)
	{
		// UserId appears in two of the secondary key sets declared at the end.
		cUserId = pUserId;
		forgetOriginalValue(FIELD_USERID);
		touchField(FIELD_USERID);
	}

	public String getFormattedUserId()
	{
		return hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID) : getPool().formatId("Id", "#", getUserId());
	}

	public void setFormattedUserId(String pUserId) throws ParseException
	{
		setUserId((Long)null);
		memorizeOriginalValue(FIELD_USERID,pUserId);
		setUserId(getPool().parseId("Id", "#", pUserId));
	}

	public String getFormattedHTMLUserId()
	{
		return StringTool.escapeHTML(getFormattedUserId());
	}

	public String getUserIdToString()
	{
		return StringTool.nullToEmpty(getUserId());
	}

	public void setUserIdFromString(String pUserId)
	{
		setUserId((Long)NumberTool.parseLong(pUserId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForUserId()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_USERID);
	}

	public Long getGroupId()
	{
		return cGroupId;
	}

	public void setGroupId(Long pGroupId)
	{
		// GroupId appears in two of the secondary key sets declared at the end.
		cGroupId = pGroupId;
		forgetOriginalValue(FIELD_GROUPID);
		touchField(FIELD_GROUPID);
	}

	public String getFormattedGroupId()
	{
		return hasInvalidValue(FIELD_GROUPID) ? getOriginalValue(FIELD_GROUPID) : getPool().formatId("Id", "#", getGroupId());
	}

	public void setFormattedGroupId(String pGroupId) throws ParseException
	{
		setGroupId((Long)null);
		memorizeOriginalValue(FIELD_GROUPID,pGroupId);
		setGroupId(getPool().parseId("Id", "#", pGroupId));
	}

	public String getFormattedHTMLGroupId()
	{
		return StringTool.escapeHTML(getFormattedGroupId());
	}

	public String getGroupIdToString()
	{
		return StringTool.nullToEmpty(getGroupId());
	}

	public void setGroupIdFromString(String pGroupId)
	{
		setGroupId((Long)NumberTool.parseLong(pGroupId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGroupId()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_GROUPID);
	}

	public Boolean getDoExtRevalidate()
	{
		return cDoExtRevalidate;
	}

	public void setDoExtRevalidate(Boolean pDoExtRevalidate)
	{
		// A null argument is stored as is, replacing the FALSE default.
		cDoExtRevalidate = pDoExtRevalidate;
		forgetOriginalValue(FIELD_DOEXTREVALIDATE);
		touchField(FIELD_DOEXTREVALIDATE);
	}

	public String getFormattedDoExtRevalidate()
	{
		// Uses formatBoolean; the logic is otherwise the same as the other formatted getters.
		return hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE) : getPool().formatBoolean(cDoExtRevalidate);
	}

	public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException
	{
		setDoExtRevalidate((Boolean)null);
		memorizeOriginalValue(FIELD_DOEXTREVALIDATE,pDoExtRevalidate);
		// parseBoolean replaces parseId; a ParseException leaves the flag null and the raw text
		// memorized.
		setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
	}

	public String getFormattedHTMLDoExtRevalidate()
	{
		return StringTool.escapeHTML(getFormattedDoExtRevalidate());
	}

	public String getDoExtRevalidateToString()
	{
		return StringTool.nullToEmpty(getDoExtRevalidate());
	}

	public void setDoExtRevalidateFromString(String pDoExtRevalidate)
	{
		// The value comes from BooleanTool.parseBoolean with a null default, and no raw input is
		// memorized.
		setDoExtRevalidate((Boolean)BooleanTool.parseBoolean(pDoExtRevalidate, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate()
	{
		return getBasicDCColumnMetaData(UMDisplayTextPermissionDC.FIELD_DOEXTREVALIDATE);
	}

	public static final int CHECK_UMDISPLAYTEXTPERMISSIONDC = 0;

	/**
	 * Returns six sets. Each pairs one of UserId, ProfileId or GroupId with either Code or TextId,
	 * and always adds TextTypeId and Permission; for example, {UserId, Code, TextTypeId,
	 * Permission}. A new array is built on every call.
	 */
	@Override
	protected String[][] localGetSecondaryKeySets()
	{
		return new String[][] { new String[] { FIELD_USERID, FIELD_CODE, FIELD_TEXTTYPEID, FIELD_PERMISSION },
								new String[] { FIELD_PROFILEID, FIELD_CODE, FIELD_TEXTTYPEID, FIELD_PERMISSION },
								new String[] { FIELD_GROUPID, FIELD_CODE, FIELD_TEXTTYPEID, FIELD_PERMISSION },
								new String[] { FIELD_USERID, FIELD_TEXTID, FIELD_TEXTTYPEID, FIELD_PERMISSION },
								new String[] { FIELD_PROFILEID, FIELD_TEXTID, FIELD_TEXTTYPEID, FIELD_PERMISSION },
								new String[] { FIELD_GROUPID, FIELD_TEXTID, FIELD_TEXTTYPEID, FIELD_PERMISSION },

		};
	}
}
