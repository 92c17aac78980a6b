/*
 * Models one user record as a change-tracking data carrier with 26 columns, each having a backing
 * field, a name constant and a family of typed, pool-formatted, HTML-escaped and plain-string
 * accessors. Every typed setter stores its value, drops any memorized raw input and marks the
 * field touched. The formatted setters parse through the carrier's pool and keep the raw text when
 * parsing fails, so the formatted getters can echo it back. A static initializer registers the
 * table name and builds the field lists and per-field metadata by reflecting on the getters;
 * copyFrom and the metadata lookups then share these across all instances. The three Date columns
 * also offer variants that shift the stored instant by a time-zone offset.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Generated DataCarrier class for repository table '[UM].UM_Users'.
 * <BR>
 */
public class UMUsersDC extends ChangeableDataCarrier {

	/**
	 * Starts at 1 rather than null, as does ObjectstateinternalId, so a fresh carrier already
	 * holds a state id; ReportsShowLogs likewise starts at false, while every other column starts
	 * null.
	 */
	Long cObjectstateId = new Long(1L);
	/**
	 * Each FIELD_ constant equals its LOCAL_FIELD_LIST entry and its FIELD_META key, and the
	 * getter is named "get" plus this value; when renaming a column, change all four together or
	 * the reflective lookups in the static block fail.
	 */
	public static final String FIELD_OBJECTSTATEID = "ObjectstateId";
	Long cObjectstateinternalId = new Long(1L);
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
	String cLanguageCode;
	public static final String FIELD_LANGUAGECODE = "LanguageCode";
	String cCountryCode;
	public static final String FIELD_COUNTRYCODE = "CountryCode";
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
	Boolean cIsExternal;
	public static final String FIELD_ISEXTERNAL = "IsExternal";
	Date cLastlogin;
	public static final String FIELD_LASTLOGIN = "Lastlogin";
	Boolean cReportsShowLogs = new Boolean(false);
	public static final String FIELD_REPORTSSHOWLOGS = "ReportsShowLogs";

	private static final long serialVersionUID = 20100127102641474L;

	protected static final Class _BD_CLASS_UMUSERSDC;

	/**
	 * Maps a field name to its BasicDCFieldMeta; it is seeded with the parent's entries, extended
	 * once in the static block, and shared by all instances.
	 */
	private static final HashMap FIELD_META;
	/**
	 * Holds only this class's own columns, in declaration order; copyFrom walks exactly this
	 * array, so a column left out here is never copied between carriers.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	/**
	 * Holds the parent's field names combined with LOCAL_FIELD_LIST through StringTool.merge;
	 * localGetFieldList hands this array out.
	 */
	private static final String[] FIELD_LIST;

	public final static int CHECK_UMUSERSDC = 0;

	static {
		// Runs once when the class loads, before any instance exists, and ties this carrier class
		// to its database table through the base class.
		setDBTablename(UMUsersDC.class, "[UM].UM_Users");
		_BD_CLASS_UMUSERSDC = BigDecimal.class;

		// Wrapping the parent's map in a new HashMap copies its entries, so the puts below extend
		// only this class's metadata and leave ChangeableDataCarrier's map unchanged.
		FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[] {
					"ObjectstateId"
					,"ObjectstateinternalId"
					,"Cwid"
					,"LoginId"
					,"LoginPassword"
					,"SalutationId"
					,"Title"
					,"Lastname"
					,"Middleinitial"
					,"Firstname"
					,"Email"
					,"Phone1"
					,"Phone2"
					,"Fax"
					,"Address"
					,"TimezoneId"
					,"LanguageCode"
					,"CountryCode"
					,"DisplayLanguageCode"
					,"DisplayCountryCode"
					,"StateProvince"
					,"Termsofuse"
					,"Termsofuselast"
					,"IsExternal"
					,"Lastlogin"
					,"ReportsShowLogs"
				};
		// FIELD_LIST is built from LOCAL_FIELD_LIST, so that array must be filled before this line
		// runs.
		FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		// Each entry records a type group, a type name and the Java type taken from the getter's
		// return type. If a getter is renamed or removed, getMethod throws and control drops into
		// the catch below.
		try {
			FIELD_META.put("ObjectstateId", new BasicDCFieldMeta("IDS","ID", UMUsersDC.class.getMethod("getObjectstateId").getReturnType()));
			FIELD_META.put("ObjectstateinternalId", new BasicDCFieldMeta("IDS","ID", UMUsersDC.class.getMethod("getObjectstateinternalId").getReturnType()));
			FIELD_META.put("Cwid", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getCwid").getReturnType()));
			FIELD_META.put("LoginId", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getLoginId").getReturnType()));
			FIELD_META.put("LoginPassword", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getLoginPassword").getReturnType()));
			FIELD_META.put("SalutationId", new BasicDCFieldMeta("IDS","ID", UMUsersDC.class.getMethod("getSalutationId").getReturnType()));
			FIELD_META.put("Title", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getTitle").getReturnType()));
			FIELD_META.put("Lastname", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getLastname").getReturnType()));
			FIELD_META.put("Middleinitial", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getMiddleinitial").getReturnType()));
			FIELD_META.put("Firstname", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getFirstname").getReturnType()));
			FIELD_META.put("Email", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getEmail").getReturnType()));
			FIELD_META.put("Phone1", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getPhone1").getReturnType()));
			FIELD_META.put("Phone2", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getPhone2").getReturnType()));
			FIELD_META.put("Fax", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getFax").getReturnType()));
			FIELD_META.put("Address", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getAddress").getReturnType()));
			FIELD_META.put("TimezoneId", new BasicDCFieldMeta("IDS","ID", UMUsersDC.class.getMethod("getTimezoneId").getReturnType()));
			FIELD_META.put("LanguageCode", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getLanguageCode").getReturnType()));
			FIELD_META.put("CountryCode", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getCountryCode").getReturnType()));
			FIELD_META.put("DisplayLanguageCode", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getDisplayLanguageCode").getReturnType()));
			FIELD_META.put("DisplayCountryCode", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getDisplayCountryCode").getReturnType()));
			FIELD_META.put("StateProvince", new BasicDCFieldMeta("STRINGS","STRING", UMUsersDC.class.getMethod("getStateProvince").getReturnType()));
			FIELD_META.put("Termsofuse", new BasicDCFieldMeta("DATETS","TIMESTAMP", UMUsersDC.class.getMethod("getTermsofuse").getReturnType()));
			FIELD_META.put("Termsofuselast", new BasicDCFieldMeta("DATETS","TIMESTAMP", UMUsersDC.class.getMethod("getTermsofuselast").getReturnType()));
			FIELD_META.put("IsExternal", new BasicDCFieldMeta("BOOLEANS","BOOLEAN", UMUsersDC.class.getMethod("getIsExternal").getReturnType()));
			FIELD_META.put("Lastlogin", new BasicDCFieldMeta("DATETS","TIMESTAMP", UMUsersDC.class.getMethod("getLastlogin").getReturnType()));
			FIELD_META.put("ReportsShowLogs", new BasicDCFieldMeta("BOOLEANS","BOOLEAN", UMUsersDC.class.getMethod("getReportsShowLogs").getReturnType()));
		} catch(Exception exc) {
			// A static initializer cannot throw checked exceptions, so InitException is unchecked
			// here. The JVM wraps it in ExceptionInInitializerError, and every later use of
			// UMUsersDC in that class loader fails.
			throw new InitException("Failed to detect return types of the getter methods of UMUsersDC!", null);
		}
	}

	/**
	 * The cast selects the superclass constructor that takes a Boolean; with the null, the new
	 * carrier starts with the defaults set at the field declarations.
	 */
	public UMUsersDC () {
		super ((Boolean) null);
		
	}

	/**
	 * Hands pVal to the superclass unchanged, so subclasses can pick the flag that the public
	 * constructors fix at null.
	 */
	protected UMUsersDC (Boolean pVal) {
		super (pVal);
		pVal = null;
	}

	/**
	 * Starts from the defaults and then copies pDC. When pDC is not a UMUsersDC, only the
	 * inherited fields are taken and cWasCastedUp is set, as in copyFrom.
	 */
	public UMUsersDC (BasicDataCarrier pDC) throws InitException {
		super ((Boolean) null);
		copyFrom(pDC);
	}

	/**
	 * Creates the carrier through the base factory newInstanceOf rather than with new, so creation
	 * follows whatever that factory does for this class.
	 */
	public static UMUsersDC newInstanceOfUMUsersDC()
	        throws InitException {
		return (UMUsersDC) newInstanceOf(UMUsersDC.class);
	}

	/**
	 * Builds the carrier with the plain factory first and then passes it to localizeDC with pLoc;
	 * the cast relies on localizeDC returning a UMUsersDC.
	 */
	public static UMUsersDC newInstanceOfUMUsersDC(Locale pLoc)
	        throws InitException {
		return (UMUsersDC) localizeDC(newInstanceOfUMUsersDC(), pLoc);
	}

	/**
	 * copyFrom in this class returns this, so the cast back to UMUsersDC holds for the instance
	 * just created.
	 */
	public static UMUsersDC newInstanceOfUMUsersDC(BasicDataCarrier pDC)
	        throws InitException {
		return (UMUsersDC) newInstanceOfUMUsersDC().copyFrom(pDC);
	}

	/**
	 * Copies the inherited columns through super.copyFrom first, then copies this class's columns
	 * only when pOther is a UMUsersDC or a subclass. pOther must not be null, because
	 * pOther.getClass() is called.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	        throws InitException {
		super.copyFrom(pOther);
		// Tests pOther's runtime class, so any subclass of UMUsersDC also qualifies; a carrier of
		// any other type takes the else branch.
		if (UMUsersDC.class.isAssignableFrom(pOther.getClass())) {
           BasicDCColumnMetaData m = null;
           // Column metadata is copied before the values. A null result from the source is
           // skipped, so an entry this carrier already held for that column survives.
           for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
              if (m != null) {
                 cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
              }
           }
			// Values move by field name through the generic get and set. After each set, a field
			// that was untouched in the source is untouched again here. Example: a source in which
			// only Email was changed leaves only Email touched among these columns.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn))
					    untouchField(fn);
				} catch (BasicDCReflectFailedException e) {
					// Wraps the reflection failure with the field name and both class names.
					// Fields earlier in LOCAL_FIELD_LIST stay copied, and later ones keep their
					// old values.
					throw new InitException(
								"BasicDataCarrier.copyFrom() cannot copy field '" +
									fn +
								"' from DC '" +
									pOther.getClass().getName() +
								"' to DC '" +
									getClass().getName() +
								"'.", e);
				}
			}
		} else {
			// Records that the source was not a UMUsersDC; this carrier's own columns keep
			// whatever values they held before the call.
			cWasCastedUp = true;
		}
		return this;
	}

	/**
	 * Builds a new BasicDCGeneratorMeta on each call from fixed strings that describe how the
	 * class was produced.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.web.usermanagement.sbcommon",
			"UMUsersDC",
			"ChangeableDataCarrier",
			"Date: 2010/01/26 14:53:13 ",
			"Revision: 1.62 ",
			"Author: jdoe ",
			"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ",
			"$Date: 2010/01/27 10:25:01 $",
			"$Revision: 1.13 $",
			"$Author: jdoe $",
			"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMUsersDC.java,v 1.13 2010/01/27 10:25:01 jdoe Exp $"
			);
	}

	/**
	 * Instance route to the static descriptor, so a caller holding a base-typed reference still
	 * reaches this class's version.
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	/**
	 * Hides the parent's static method of the same name and returns the live shared map, so
	 * changes made through the result affect every UMUsersDC.
	 */
	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}

	/**
	 * Returns null for a name that is neither a column of this class nor one of the parent's
	 * fields.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}

	/**
	 * Being an instance method, this lookup dispatches to this class's map even through a
	 * ChangeableDataCarrier reference; a call to the static localGetFieldMeta binds to the
	 * declared type instead.
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * Returns the shared array itself, not a copy, so writing into it changes the field list for
	 * all callers.
	 */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	public Long getObjectstateId() {
		return cObjectstateId;
	}

	/**
	 * Every typed setter follows this order: store, forget any memorized raw input, mark touched.
	 * Storing null also counts as a change.
	 */
	public void setObjectstateId(Long pObjectstateId) {
		cObjectstateId = pObjectstateId;
		forgetOriginalValue("ObjectstateId");
        touchField("ObjectstateId");
	}

	public String getFormattedObjectstateId() {
	   // While raw input is marked invalid, the memorized text is returned instead of the
	   // formatted stored id, so a form can show the user's entry again.
	   return hasInvalidValue("ObjectstateId") ? getOriginalValue("ObjectstateId") : getPool().formatId("Id", "#", getObjectstateId());
	}

   public void setFormattedObjectstateId(String pObjectstateId)
	    throws ParseException {
      // The first clear leaves the field null if parsing fails. The raw text is memorized only
      // after the clear, because each setter call forgets it.
      setObjectstateId(null);
      memorizeOriginalValue("ObjectstateId", pObjectstateId);
	   // On success this call forgets the memorized text again and only the parsed id remains. On
	   // ParseException the call never runs, so the field stays null with the text kept. Example:
	   // entering "abc" leaves null stored, and "abc" remains available to the formatted getter.
	   setObjectstateId(getPool().parseId("Id", "#", pObjectstateId));
	}

   public String getFormattedHTMLObjectstateId() {
      // Escaping is applied to the formatted getter's result, so echoed raw input is escaped too
      // before it goes into HTML.
      return StringTool.escapeHTML(getFormattedObjectstateId());
   }

   public String getObjectstateIdToString() {
      // Turns null into an empty string; this form skips the pool's formatting entirely.
      return StringTool.nullToEmpty(getObjectstateId());
   }

   public void setObjectstateIdFromString(String pObjectstateId) {
      // null is given as NumberTool.parseLong's fallback. Whatever that call returns, null
      // included, is stored and marks the field touched, and nothing is memorized for redisplay.
      setObjectstateId(NumberTool.parseLong(pObjectstateId, null));
   }

	public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() {
		// Looks up the column's entry in the carrier's column metadata; copyFrom adds these
		// entries from a UMUsersDC source.
		return getBasicDCColumnMetaData("ObjectstateId");
	}

	public Long getObjectstateinternalId() {
		return cObjectstateinternalId;
	}

	/**
	 * Uses the same default of 1 and the same touch rules as ObjectstateId, but it is tracked as a
	 * separate field.
	 */
	public void setObjectstateinternalId(Long pObjectstateinternalId) {
		cObjectstateinternalId = pObjectstateinternalId;
		forgetOriginalValue("ObjectstateinternalId");
        touchField("ObjectstateinternalId");
	}

	public String getFormattedObjectstateinternalId() {
	   // Uses the same pool id format arguments as ObjectstateId, so both ids render alike.
	   return hasInvalidValue("ObjectstateinternalId") ? getOriginalValue("ObjectstateinternalId") : getPool().formatId("Id", "#", getObjectstateinternalId());
	}

   public void setFormattedObjectstateinternalId(String pObjectstateinternalId)
	    throws ParseException {
      setObjectstateinternalId(null);
      memorizeOriginalValue("ObjectstateinternalId", pObjectstateinternalId);
	   // A ParseException reaches the caller after the field has been cleared and touched, so a
	   // failed entry still counts as a change.
	   setObjectstateinternalId(getPool().parseId("Id", "#", pObjectstateinternalId));
	}

   public String getFormattedHTMLObjectstateinternalId() {
      return StringTool.escapeHTML(getFormattedObjectstateinternalId());
   }

   public String getObjectstateinternalIdToString() {
      return StringTool.nullToEmpty(getObjectstateinternalId());
   }

   public void setObjectstateinternalIdFromString(String pObjectstateinternalId) {
      // This path bypasses the pool, so a string in the pool's id format may not parse the same
      // way here.
      setObjectstateinternalId(NumberTool.parseLong(pObjectstateinternalId, null));
   }

	public BasicDCColumnMetaData getColumnMetaDataForObjectstateinternalId() {
		return getBasicDCColumnMetaData("ObjectstateinternalId");
	}

	public String getCwid() {
		return cCwid;
	}

	public void setCwid(String pCwid) {
		// String columns are passed through StringTool.trimmedEmptyToNull before storing, so every
		// route into this field, including copyFrom, ends in the helper's normalized form.
		cCwid = StringTool.trimmedEmptyToNull(pCwid);
		forgetOriginalValue("Cwid");
        touchField("Cwid");
	}

	public String getFormattedCwid() {
	   // String columns format the backing field through the pool's formatString, with no pattern
	   // arguments, unlike the id and date columns.
	   return hasInvalidValue("Cwid") ? getOriginalValue("Cwid") : getPool().formatString(cCwid);
	}

   public void setFormattedCwid(String pCwid)
	    throws ParseException {
      setCwid(null);
      memorizeOriginalValue("Cwid", pCwid);
	   // Whatever parseString returns still goes through setCwid's normalization before it is
	   // stored.
	   setCwid(getPool().parseString(pCwid));
	}

   public String getFormattedHTMLCwid() {
      return StringTool.escapeHTML(getFormattedCwid());
   }

   public String getCwidToString() {
      return StringTool.nullToEmpty(getCwid());
   }

   public void setCwidFromString(String pCwid) {
      // emptyToNull runs first, then setCwid applies trimmedEmptyToNull, so this path normalizes
      // the text twice.
      setCwid(StringTool.emptyToNull(pCwid));
   }

	public BasicDCColumnMetaData getColumnMetaDataForCwid() {
		return getBasicDCColumnMetaData("Cwid");
	}

	public String getLoginId() {
		return cLoginId;
	}

	public void setLoginId(String pLoginId) {
		// Normalized by the same helper as every other string column before the touch is recorded.
		cLoginId = StringTool.trimmedEmptyToNull(pLoginId);
		forgetOriginalValue("LoginId");
        touchField("LoginId");
	}

	public String getFormattedLoginId() {
	   return hasInvalidValue("LoginId") ? getOriginalValue("LoginId") : getPool().formatString(cLoginId);
	}

   public void setFormattedLoginId(String pLoginId)
	    throws ParseException {
      setLoginId(null);
      memorizeOriginalValue("LoginId", pLoginId);
	   // If parseString throws, the login id stays null and the raw text remains memorized for
	   // getFormattedLoginId.
	   setLoginId(getPool().parseString(pLoginId));
	}

   public String getFormattedHTMLLoginId() {
      return StringTool.escapeHTML(getFormattedLoginId());
   }

   public String getLoginIdToString() {
      return StringTool.nullToEmpty(getLoginId());
   }

   public void setLoginIdFromString(String pLoginId) {
      // Unlike the formatted setter, this path memorizes nothing, so an entry that the helpers
      // reduce to null cannot be echoed back.
      setLoginId(StringTool.emptyToNull(pLoginId));
   }

	public BasicDCColumnMetaData getColumnMetaDataForLoginId() {
		return getBasicDCColumnMetaData("LoginId");
	}

	public String getLoginPassword() {
		return cLoginPassword;
	}

	public void setLoginPassword(String pLoginPassword) {
		// Stored after the same normalization as the other strings; the getter returns this stored
		// value unchanged.
		cLoginPassword = StringTool.trimmedEmptyToNull(pLoginPassword);
		forgetOriginalValue("LoginPassword");
        touchField("LoginPassword");
	}

	public String getFormattedLoginPassword() {
	   return hasInvalidValue("LoginPassword") ? getOriginalValue("LoginPassword") : getPool().formatString(cLoginPassword);
	}

   public void setFormattedLoginPassword(String pLoginPassword)
	    throws ParseException {
      setLoginPassword(null);
      memorizeOriginalValue("LoginPassword", pLoginPassword);
	   setLoginPassword(getPool().parseString(pLoginPassword));
	}

   public String getFormattedHTMLLoginPassword() {
      // Escapes through the formatted getter, so a pending invalid entry is escaped in its raw
      // form.
      return StringTool.escapeHTML(getFormattedLoginPassword());
   }

   public String getLoginPasswordToString() {
      return StringTool.nullToEmpty(getLoginPassword());
   }

   public void setLoginPasswordFromString(String pLoginPassword) {
      setLoginPassword(StringTool.emptyToNull(pLoginPassword));
   }

	public BasicDCColumnMetaData getColumnMetaDataForLoginPassword() {
		return getBasicDCColumnMetaData("LoginPassword");
	}

	public Long getSalutationId() {
		return cSalutationId;
	}

	public void setSalutationId(Long pSalutationId) {
		// Long ids get no normalization: the value, null included, is stored exactly as passed.
		cSalutationId = pSalutationId;
		forgetOriginalValue("SalutationId");
        touchField("SalutationId");
	}

	public String getFormattedSalutationId() {
	   return hasInvalidValue("SalutationId") ? getOriginalValue("SalutationId") : getPool().formatId("Id", "#", getSalutationId());
	}

   public void setFormattedSalutationId(String pSalutationId)
	    throws ParseException {
      setSalutationId(null);
      memorizeOriginalValue("SalutationId", pSalutationId);
	   // Parsed with the same "Id" and "#" arguments that formatting uses, so a value this carrier
	   // formatted can be parsed back with these arguments.
	   setSalutationId(getPool().parseId("Id", "#", pSalutationId));
	}

   public String getFormattedHTMLSalutationId() {
      return StringTool.escapeHTML(getFormattedSalutationId());
   }

   public String getSalutationIdToString() {
      return StringTool.nullToEmpty(getSalutationId());
   }

   public void setSalutationIdFromString(String pSalutationId) {
      // Goes through NumberTool rather than the pool, so nothing is memorized for redisplay if the
      // text is not a number.
      setSalutationId(NumberTool.parseLong(pSalutationId, null));
   }

	public BasicDCColumnMetaData getColumnMetaDataForSalutationId() {
		return getBasicDCColumnMetaData("SalutationId");
	}

	public String getTitle() {
		return cTitle;
	}

	public void setTitle(String pTitle) {
		// The title is normalized like every other string column before the touch is recorded.
		cTitle = StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue("Title");
        touchField("Title");
	}

	public String getFormattedTitle() {
	   return hasInvalidValue("Title") ? getOriginalValue("Title") : getPool().formatString(cTitle);
	}

   public void setFormattedTitle(String pTitle)
	    throws ParseException {
      setTitle(null);
      memorizeOriginalValue("Title", pTitle);
	   // The clear, memorize and parse order is the same as for every formatted setter; on a
	   // ParseException the title stays null.
	   setTitle(getPool().parseString(pTitle));
	}

   public String getFormattedHTMLTitle() {
      return StringTool.escapeHTML(getFormattedTitle());
   }

   public String getTitleToString() {
      return StringTool.nullToEmpty(getTitle());
   }

   public void setTitleFromString(String pTitle) {
      setTitle(StringTool.emptyToNull(pTitle));
   }

	public BasicDCColumnMetaData getColumnMetaDataForTitle() {
		return getBasicDCColumnMetaData("Title");
	}

	public String getLastname() {
		return cLastname;
	}

	public void setLastname(String pLastname) {
		// Goes through the same normalization helper as the other names, so last, first and middle
		// names follow one rule.
		cLastname = StringTool.trimmedEmptyToNull(pLastname);
		forgetOriginalValue("Lastname");
        touchField("Lastname");
	}

	public String getFormattedLastname() {
	   return hasInvalidValue("Lastname") ? getOriginalValue("Lastname") : getPool().formatString(cLastname);
	}

   public void setFormattedLastname(String pLastname)
	    throws ParseException {
      setLastname(null);
      memorizeOriginalValue("Lastname", pLastname);
	   // parseString's result is normalized again by setLastname before it is stored.
	   setLastname(getPool().parseString(pLastname));
	}

   public String getFormattedHTMLLastname() {
      return StringTool.escapeHTML(getFormattedLastname());
   }

   public String getLastnameToString() {
      return StringTool.nullToEmpty(getLastname());
   }

   public void setLastnameFromString(String pLastname) {
      setLastname(StringTool.emptyToNull(pLastname));
   }

	public BasicDCColumnMetaData getColumnMetaDataForLastname() {
		return getBasicDCColumnMetaData("Lastname");
	}

	public String getMiddleinitial() {
		return cMiddleinitial;
	}

	public void setMiddleinitial(String pMiddleinitial) {
		// No length check is made here; any string the helper returns is stored.
		cMiddleinitial = StringTool.trimmedEmptyToNull(pMiddleinitial);
		forgetOriginalValue("Middleinitial");
        touchField("Middleinitial");
	}

	public String getFormattedMiddleinitial() {
	   return hasInvalidValue("Middleinitial") ? getOriginalValue("Middleinitial") : getPool().formatString(cMiddleinitial);
	}

   public void setFormattedMiddleinitial(String pMiddleinitial)
	    throws ParseException {
      setMiddleinitial(null);
      memorizeOriginalValue("Middleinitial", pMiddleinitial);
	   setMiddleinitial(getPool().parseString(pMiddleinitial));
	}

   public String getFormattedHTMLMiddleinitial() {
      return StringTool.escapeHTML(getFormattedMiddleinitial());
   }

   public String getMiddleinitialToString() {
      return StringTool.nullToEmpty(getMiddleinitial());
   }

   public void setMiddleinitialFromString(String pMiddleinitial) {
      setMiddleinitial(StringTool.emptyToNull(pMiddleinitial));
   }

	public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial() {
		return getBasicDCColumnMetaData("Middleinitial");
	}

	public String getFirstname() {
		return cFirstname;
	}

	public void setFirstname(String pFirstname) {
		// Stored through the same helper, with the original value forgotten and the field touched,
		// in the same order as every setter.
		cFirstname = StringTool.trimmedEmptyToNull(pFirstname);
		forgetOriginalValue("Firstname");
        touchField("Firstname");
	}

	public String getFormattedFirstname() {
	   return hasInvalidValue("Firstname") ? getOriginalValue("Firstname") : getPool().formatString(cFirstname);
	}

   public void setFormattedFirstname(String pFirstname)
	    throws ParseException {
      setFirstname(null);
      memorizeOriginalValue("Firstname", pFirstname);
	   setFirstname(getPool().parseString(pFirstname));
	}

   public String getFormattedHTMLFirstname() {
      return StringTool.escapeHTML(getFormattedFirstname());
   }

   public String getFirstnameToString() {
      return StringTool.nullToEmpty(getFirstname());
   }

   public void setFirstnameFromString(String pFirstname) {
      setFirstname(StringTool.emptyToNull(pFirstname));
   }

	public BasicDCColumnMetaData getColumnMetaDataForFirstname() {
		return getBasicDCColumnMetaData("Firstname");
	}

	public String getEmail() {
		return cEmail;
	}

	public void setEmail(String pEmail) {
		// The address is stored as text after normalization; no format check happens at this
		// level.
		cEmail = StringTool.trimmedEmptyToNull(pEmail);
		forgetOriginalValue("Email");
        touchField("Email");
	}

	public String getFormattedEmail() {
	   return hasInvalidValue("Email") ? getOriginalValue("Email") : getPool().formatString(cEmail);
	}

   public void setFormattedEmail(String pEmail)
	    throws ParseException {
      setEmail(null);
      memorizeOriginalValue("Email", pEmail);
	   // A ParseException from parseString leaves the email null while the raw input stays
	   // memorized.
	   setEmail(getPool().parseString(pEmail));
	}

   public String getFormattedHTMLEmail() {
      return StringTool.escapeHTML(getFormattedEmail());
   }

   public String getEmailToString() {
      return StringTool.nullToEmpty(getEmail());
   }

   public void setEmailFromString(String pEmail) {
      setEmail(StringTool.emptyToNull(pEmail));
   }

	public BasicDCColumnMetaData getColumnMetaDataForEmail() {
		return getBasicDCColumnMetaData("Email");
	}

	public String getPhone1() {
		return cPhone1;
	}

	public void setPhone1(String pPhone1) {
		// Phone columns are plain strings and go through the same normalization as the names.
		cPhone1 = StringTool.trimmedEmptyToNull(pPhone1);
		forgetOriginalValue("Phone1");
        touchField("Phone1");
	}

	public String getFormattedPhone1() {
	   return hasInvalidValue("Phone1") ? getOriginalValue("Phone1") : getPool().formatString(cPhone1);
	}

   public void setFormattedPhone1(String pPhone1)
	    throws ParseException {
      setPhone1(null);
      memorizeOriginalValue("Phone1", pPhone1);
	   setPhone1(getPool().parseString(pPhone1));
	}

   public String getFormattedHTMLPhone1() {
      return StringTool.escapeHTML(getFormattedPhone1());
   }

   public String getPhone1ToString() {
      return StringTool.nullToEmpty(getPhone1());
   }

   public void setPhone1FromString(String pPhone1) {
      setPhone1(StringTool.emptyToNull(pPhone1));
   }

	public BasicDCColumnMetaData getColumnMetaDataForPhone1() {
		return getBasicDCColumnMetaData("Phone1");
	}

	public String getPhone2() {
		return cPhone2;
	}

	public void setPhone2(String pPhone2) {
		// Handled exactly like Phone1; the two numbers are tracked as separate fields.
		cPhone2 = StringTool.trimmedEmptyToNull(pPhone2);
		forgetOriginalValue("Phone2");
        touchField("Phone2");
	}

	public String getFormattedPhone2() {
	   return hasInvalidValue("Phone2") ? getOriginalValue("Phone2") : getPool().formatString(cPhone2);
	}

   public void setFormattedPhone2(String pPhone2)
	    throws ParseException {
      setPhone2(null);
      memorizeOriginalValue("Phone2", pPhone2);
	   setPhone2(getPool().parseString(pPhone2));
	}

   public String getFormattedHTMLPhone2() {
      return StringTool.escapeHTML(getFormattedPhone2());
   }

   public String getPhone2ToString() {
      return StringTool.nullToEmpty(getPhone2());
   }

   public void setPhone2FromString(String pPhone2) {
      setPhone2(StringTool.emptyToNull(pPhone2));
   }

	public BasicDCColumnMetaData getColumnMetaDataForPhone2() {
		return getBasicDCColumnMetaData("Phone2");
	}

	public String getFax() {
		return cFax;
	}

	public void setFax(String pFax) {
		// Normalized like the other contact strings before storing.
		cFax = StringTool.trimmedEmptyToNull(pFax);
		forgetOriginalValue("Fax");
        touchField("Fax");
	}

	public String getFormattedFax() {
	   return hasInvalidValue("Fax") ? getOriginalValue("Fax") : getPool().formatString(cFax);
	}

   public void setFormattedFax(String pFax)
	    throws ParseException {
      setFax(null);
      memorizeOriginalValue("Fax", pFax);
	   setFax(getPool().parseString(pFax));
	}

   public String getFormattedHTMLFax() {
      return StringTool.escapeHTML(getFormattedFax());
   }

   public String getFaxToString() {
      return StringTool.nullToEmpty(getFax());
   }

   public void setFaxFromString(String pFax) {
      setFax(StringTool.emptyToNull(pFax));
   }

	public BasicDCColumnMetaData getColumnMetaDataForFax() {
		return getBasicDCColumnMetaData("Fax");
	}

	public String getAddress() {
		return cAddress;
	}

	public void setAddress(String pAddress) {
		// The address is kept as one normalized string, not split into parts.
		cAddress = StringTool.trimmedEmptyToNull(pAddress);
		forgetOriginalValue("Address");
        touchField("Address");
	}

	public String getFormattedAddress() {
	   return hasInvalidValue("Address") ? getOriginalValue("Address") : getPool().formatString(cAddress);
	}

   public void setFormattedAddress(String pAddress)
	    throws ParseException {
      setAddress(null);
      memorizeOriginalValue("Address", pAddress);
	   setAddress(getPool().parseString(pAddress));
	}

   public String getFormattedHTMLAddress() {
      return StringTool.escapeHTML(getFormattedAddress());
   }

   public String getAddressToString() {
      return StringTool.nullToEmpty(getAddress());
   }

   public void setAddressFromString(String pAddress) {
      setAddress(StringTool.emptyToNull(pAddress));
   }

	public BasicDCColumnMetaData getColumnMetaDataForAddress() {
		return getBasicDCColumnMetaData("Address");
	}

	public Long getTimezoneId() {
		return cTimezoneId;
	}

	public void setTimezoneId(Long pTimezoneId) {
		// Holds only an id; the time-zone date variants further down take zone names as strings
		// and never read this field.
		cTimezoneId = pTimezoneId;
		forgetOriginalValue("TimezoneId");
        touchField("TimezoneId");
	}

	public String getFormattedTimezoneId() {
	   return hasInvalidValue("TimezoneId") ? getOriginalValue("TimezoneId") : getPool().formatId("Id", "#", getTimezoneId());
	}

   public void setFormattedTimezoneId(String pTimezoneId)
	    throws ParseException {
      setTimezoneId(null);
      memorizeOriginalValue("TimezoneId", pTimezoneId);
	   // Parsed with the same pool id arguments as the other id columns.
	   setTimezoneId(getPool().parseId("Id", "#", pTimezoneId));
	}

   public String getFormattedHTMLTimezoneId() {
      return StringTool.escapeHTML(getFormattedTimezoneId());
   }

   public String getTimezoneIdToString() {
      return StringTool.nullToEmpty(getTimezoneId());
   }

   public void setTimezoneIdFromString(String pTimezoneId) {
      setTimezoneId(NumberTool.parseLong(pTimezoneId, null));
   }

	public BasicDCColumnMetaData getColumnMetaDataForTimezoneId() {
		return getBasicDCColumnMetaData("TimezoneId");
	}

	public String getLanguageCode() {
		return cLanguageCode;
	}

	public void setLanguageCode(String pLanguageCode) {
		// Stored as a normalized string; no check against known language codes happens here.
		cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
		forgetOriginalValue("LanguageCode");
        touchField("LanguageCode");
	}

	public String getFormattedLanguageCode() {
	   return hasInvalidValue("LanguageCode") ? getOriginalValue("LanguageCode") : getPool().formatString(cLanguageCode);
	}

   public void setFormattedLanguageCode(String pLanguageCode)
	    throws ParseException {
      setLanguageCode(null);
      memorizeOriginalValue("LanguageCode", pLanguageCode);
	   setLanguageCode(getPool().parseString(pLanguageCode));
	}

   public String getFormattedHTMLLanguageCode() {
      return StringTool.escapeHTML(getFormattedLanguageCode());
   }

   public String getLanguageCodeToString() {
      return StringTool.nullToEmpty(getLanguageCode());
   }

   public void setLanguageCodeFromString(String pLanguageCode) {
      setLanguageCode(StringTool.emptyToNull(pLanguageCode));
   }

	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
		return getBasicDCColumnMetaData("LanguageCode");
	}

	public String getCountryCode() {
		return cCountryCode;
	}

	public void setCountryCode(String pCountryCode) {
		// Normalized and touched like the other code columns; nothing ties it to LanguageCode.
		cCountryCode = StringTool.trimmedEmptyToNull(pCountryCode);
		forgetOriginalValue("CountryCode");
        touchField("CountryCode");
	}

	public String getFormattedCountryCode() {
	   return hasInvalidValue("CountryCode") ? getOriginalValue("CountryCode") : getPool().formatString(cCountryCode);
	}

   public void setFormattedCountryCode(String pCountryCode)
	    throws ParseException {
      setCountryCode(null);
      memorizeOriginalValue("CountryCode", pCountryCode);
	   setCountryCode(getPool().parseString(pCountryCode));
	}

   public String getFormattedHTMLCountryCode() {
      return StringTool.escapeHTML(getFormattedCountryCode());
   }

   public String getCountryCodeToString() {
      return StringTool.nullToEmpty(getCountryCode());
   }

   public void setCountryCodeFromString(String pCountryCode) {
      setCountryCode(StringTool.emptyToNull(pCountryCode));
   }

	public BasicDCColumnMetaData getColumnMetaDataForCountryCode() {
		return getBasicDCColumnMetaData("CountryCode");
	}

	public String getDisplayLanguageCode() {
		return cDisplayLanguageCode;
	}

	public void setDisplayLanguageCode(String pDisplayLanguageCode) {
		// A separate field from LanguageCode, so setting one never changes the other.
		cDisplayLanguageCode = StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
		forgetOriginalValue("DisplayLanguageCode");
        touchField("DisplayLanguageCode");
	}

	public String getFormattedDisplayLanguageCode() {
	   return hasInvalidValue("DisplayLanguageCode") ? getOriginalValue("DisplayLanguageCode") : getPool().formatString(cDisplayLanguageCode);
	}

   public void setFormattedDisplayLanguageCode(String pDisplayLanguageCode)
	    throws ParseException {
      setDisplayLanguageCode(null);
      memorizeOriginalValue("DisplayLanguageCode", pDisplayLanguageCode);
	   setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
	}

   public String getFormattedHTMLDisplayLanguageCode() {
      return StringTool.escapeHTML(getFormattedDisplayLanguageCode());
   }

   public String getDisplayLanguageCodeToString() {
      return StringTool.nullToEmpty(getDisplayLanguageCode());
   }

   public void setDisplayLanguageCodeFromString(String pDisplayLanguageCode) {
      setDisplayLanguageCode(StringTool.emptyToNull(pDisplayLanguageCode));
   }

	public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode() {
		return getBasicDCColumnMetaData("DisplayLanguageCode");
	}

	public String getDisplayCountryCode() {
		return cDisplayCountryCode;
	}

	public void setDisplayCountryCode(String pDisplayCountryCode) {
		// Independent of CountryCode in storage and touch tracking.
		cDisplayCountryCode = StringTool.trimmedEmptyToNull(pDisplayCountryCode);
		forgetOriginalValue("DisplayCountryCode");
        touchField("DisplayCountryCode");
	}

	public String getFormattedDisplayCountryCode() {
	   return hasInvalidValue("DisplayCountryCode") ? getOriginalValue("DisplayCountryCode") : getPool().formatString(cDisplayCountryCode);
	}

   public void setFormattedDisplayCountryCode(String pDisplayCountryCode)
	    throws ParseException {
      setDisplayCountryCode(null);
      memorizeOriginalValue("DisplayCountryCode", pDisplayCountryCode);
	   setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
	}

   public String getFormattedHTMLDisplayCountryCode() {
      return StringTool.escapeHTML(getFormattedDisplayCountryCode());
   }

   public String getDisplayCountryCodeToString() {
      return StringTool.nullToEmpty(getDisplayCountryCode());
   }

   public void setDisplayCountryCodeFromString(String pDisplayCountryCode) {
      setDisplayCountryCode(StringTool.emptyToNull(pDisplayCountryCode));
   }

	public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode() {
		return getBasicDCColumnMetaData("DisplayCountryCode");
	}

	public String getStateProvince() {
		return cStateProvince;
	}

	public void setStateProvince(String pStateProvince) {
		// A plain normalized string, like the other address parts.
		cStateProvince = StringTool.trimmedEmptyToNull(pStateProvince);
		forgetOriginalValue("StateProvince");
        touchField("StateProvince");
	}

	public String getFormattedStateProvince() {
	   return hasInvalidValue("StateProvince") ? getOriginalValue("StateProvince") : getPool().formatString(cStateProvince);
	}

   public void setFormattedStateProvince(String pStateProvince)
	    throws ParseException {
      setStateProvince(null);
      memorizeOriginalValue("StateProvince", pStateProvince);
	   setStateProvince(getPool().parseString(pStateProvince));
	}

   public String getFormattedHTMLStateProvince() {
      return StringTool.escapeHTML(getFormattedStateProvince());
   }

   public String getStateProvinceToString() {
      return StringTool.nullToEmpty(getStateProvince());
   }

   public void setStateProvinceFromString(String pStateProvince) {
      setStateProvince(StringTool.emptyToNull(pStateProvince));
   }

	public BasicDCColumnMetaData getColumnMetaDataForStateProvince() {
		return getBasicDCColumnMetaData("StateProvince");
	}

	public Date getTermsofuse() {
		return cTermsofuse;
	}

	public void setTermsofuse(Date pTermsofuse) {
		// The caller's Date object itself is stored, so later mutation of that object changes this
		// carrier without marking the field touched.
		cTermsofuse = pTermsofuse;
		forgetOriginalValue("Termsofuse");
        touchField("Termsofuse");
	}

	public String getFormattedTermsofuse() {
	   // The "TimeStamp" type and the pattern list go to the pool unchanged, and the matching
	   // parse call uses the same pair, so formatting and parsing stay aligned.
	   return hasInvalidValue("Termsofuse") ? getOriginalValue("Termsofuse") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse());
	}

   public void setFormattedTermsofuse(String pTermsofuse)
	    throws ParseException {
      setTermsofuse(null);
      memorizeOriginalValue("Termsofuse", pTermsofuse);
	   setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse));
	}

   public String getFormattedHTMLTermsofuse() {
      return StringTool.escapeHTML(getFormattedTermsofuse());
   }

   public String getTermsofuseToString() {
      // Renders through DateTool.convertSQLTimestamp; nullToEmpty turns a null result into an
      // empty string.
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse()));
   }

   public void setTermsofuseFromString(String pTermsofuse) {
      // The counterpart of getTermsofuseToString: parses the SQL timestamp text, then turns the
      // result back into a Date with convertDate.
      setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)));
   }

	public BasicDCColumnMetaData getColumnMetaDataForTermsofuse() {
		return getBasicDCColumnMetaData("Termsofuse");
	}

	public Date getTermsofuse(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		Date mRes = getTermsofuse();
		// Adds the offset that DateTool computes for this instant between the two zones. Example:
		// with an offset of 3600000 ms, a stored 10:00 is returned as 11:00, and the stored value
		// is left unchanged.
		return mRes == null ?  null : new Date (mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setTermsofuse(Date pTermsofuse, String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		// Applies the same offset, with the same argument order, before storing; reading back with
		// the same pSrcTZ and pDestTZ shifts the value again rather than undoing the shift.
		setTermsofuse(pTermsofuse == null ?  null : new Date (pTermsofuse.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuse, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedTermsofuse(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
       // A pending invalid entry is returned raw and unshifted; only a valid stored date is
       // converted to the destination zone.
       return hasInvalidValue("Termsofuse") ? getOriginalValue("Termsofuse") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse(pSrcTZ, pDestTZ));
	}

   public void setFormattedTermsofuse(String pTermsofuse, String pSrcTZ, String pDestTZ)
       throws DateToolException, ParseException {
      setTermsofuse(null);
      memorizeOriginalValue("Termsofuse", pTermsofuse);
      // The pool parses first and the zone shift is applied afterwards. A ParseException or
      // DateToolException leaves the field null with the raw text memorized.
      setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse), pSrcTZ, pDestTZ);
   }

	public String getFormattedHTMLTermsofuse(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		return StringTool.escapeHTML(getFormattedTermsofuse(pSrcTZ, pDestTZ));
	}

   public String getTermsofuseToString(String pSrcTZ, String pDestTZ)
  	    throws DateToolException {
      // Shifts the date by the zone offset before rendering it as SQL timestamp text.
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse(pSrcTZ, pDestTZ)));
   }

   public void setTermsofuseFromString(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException {
      // Parses as SQL timestamp text, then shifts by the zone offset while storing.
      setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)), pSrcTZ, pDestTZ);
   }

	public Date getTermsofuselast() {
		return cTermsofuselast;
	}

	public void setTermsofuselast(Date pTermsofuselast) {
		// Like Termsofuse, the Date reference is kept as passed; the two columns are touched
		// independently.
		cTermsofuselast = pTermsofuselast;
		forgetOriginalValue("Termsofuselast");
        touchField("Termsofuselast");
	}

	public String getFormattedTermsofuselast() {
	   // Uses the same pool type and pattern list as the other date columns.
	   return hasInvalidValue("Termsofuselast") ? getOriginalValue("Termsofuselast") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuselast());
	}

   public void setFormattedTermsofuselast(String pTermsofuselast)
	    throws ParseException {
      setTermsofuselast(null);
      memorizeOriginalValue("Termsofuselast", pTermsofuselast);
	   setTermsofuselast(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuselast));
	}

   public String getFormattedHTMLTermsofuselast() {
      return StringTool.escapeHTML(getFormattedTermsofuselast());
   }

   public String getTermsofuselastToString() {
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast()));
   }

   public void setTermsofuselastFromString(String pTermsofuselast) {
      setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)));
   }

	public BasicDCColumnMetaData getColumnMetaDataForTermsofuselast() {
		return getBasicDCColumnMetaData("Termsofuselast");
	}

	public Date getTermsofuselast(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		Date mRes = getTermsofuselast();
		// Returns a new Date, so the stored value keeps its original instant; null stays null
		// without consulting DateTool.
		return mRes == null ?  null : new Date (mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setTermsofuselast(Date pTermsofuselast, String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		// A null argument skips the offset lookup and stores null directly.
		setTermsofuselast(pTermsofuselast == null ?  null : new Date (pTermsofuselast.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuselast, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedTermsofuselast(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
       return hasInvalidValue("Termsofuselast") ? getOriginalValue("Termsofuselast") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuselast(pSrcTZ, pDestTZ));
	}

   public void setFormattedTermsofuselast(String pTermsofuselast, String pSrcTZ, String pDestTZ)
       throws DateToolException, ParseException {
      setTermsofuselast(null);
      memorizeOriginalValue("Termsofuselast", pTermsofuselast);
      // The one-argument setter clears the field, and the three-argument setter stores the parsed,
      // shifted value only if both the parse and the offset lookup succeed.
      setTermsofuselast(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuselast), pSrcTZ, pDestTZ);
   }

	public String getFormattedHTMLTermsofuselast(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		return StringTool.escapeHTML(getFormattedTermsofuselast(pSrcTZ, pDestTZ));
	}

   public String getTermsofuselastToString(String pSrcTZ, String pDestTZ)
  	    throws DateToolException {
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast(pSrcTZ, pDestTZ)));
   }

   public void setTermsofuselastFromString(String pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException {
      setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)), pSrcTZ, pDestTZ);
   }

	public Boolean getIsExternal() {
		return cIsExternal;
	}

	public void setIsExternal(Boolean pIsExternal) {
		// Holds three states: true, false or null. A new carrier starts with null here, unlike
		// ReportsShowLogs.
		cIsExternal = pIsExternal;
		forgetOriginalValue("IsExternal");
        touchField("IsExternal");
	}

	public String getFormattedIsExternal() {
	   return hasInvalidValue("IsExternal") ? getOriginalValue("IsExternal") : getPool().formatBoolean(cIsExternal);
	}

   public void setFormattedIsExternal(String pIsExternal)
	    throws ParseException {
      setIsExternal(null);
      memorizeOriginalValue("IsExternal", pIsExternal);
	   // The pool's parseBoolean decides which texts are accepted; on ParseException the flag
	   // stays null with the raw text kept.
	   setIsExternal(getPool().parseBoolean(pIsExternal));
	}

   public String getFormattedHTMLIsExternal() {
      return StringTool.escapeHTML(getFormattedIsExternal());
   }

   public String getIsExternalToString() {
      return StringTool.nullToEmpty(getIsExternal());
   }

   public void setIsExternalFromString(String pIsExternal) {
      // null is given as the fallback to BooleanTool.parseBoolean, and whatever that call returns
      // is stored.
      setIsExternal(BooleanTool.parseBoolean(pIsExternal, null));
   }

	public BasicDCColumnMetaData getColumnMetaDataForIsExternal() {
		return getBasicDCColumnMetaData("IsExternal");
	}

	public Date getLastlogin() {
		return cLastlogin;
	}

	public void setLastlogin(Date pLastlogin) {
		// Kept as the caller's Date reference; the formatted and SQL-string accessors read it
		// through getLastlogin.
		cLastlogin = pLastlogin;
		forgetOriginalValue("Lastlogin");
        touchField("Lastlogin");
	}

	public String getFormattedLastlogin() {
	   // Formats with the same type and patterns as the terms dates.
	   return hasInvalidValue("Lastlogin") ? getOriginalValue("Lastlogin") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastlogin());
	}

   public void setFormattedLastlogin(String pLastlogin)
	    throws ParseException {
      setLastlogin(null);
      memorizeOriginalValue("Lastlogin", pLastlogin);
	   setLastlogin(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastlogin));
	}

   public String getFormattedHTMLLastlogin() {
      return StringTool.escapeHTML(getFormattedLastlogin());
   }

   public String getLastloginToString() {
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastlogin()));
   }

   public void setLastloginFromString(String pLastlogin) {
      // Uses the SQL timestamp text, not the pool's patterns, so the accepted input differs from
      // setFormattedLastlogin.
      setLastlogin(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastlogin)));
   }

	public BasicDCColumnMetaData getColumnMetaDataForLastlogin() {
		return getBasicDCColumnMetaData("Lastlogin");
	}

	public Date getLastlogin(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		Date mRes = getLastlogin();
		// The offset is computed for this particular instant, so dates on either side of a zone
		// rule change can get different offsets.
		return mRes == null ?  null : new Date (mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setLastlogin(Date pLastlogin, String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		setLastlogin(pLastlogin == null ?  null : new Date (pLastlogin.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastlogin, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedLastlogin(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
       return hasInvalidValue("Lastlogin") ? getOriginalValue("Lastlogin") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastlogin(pSrcTZ, pDestTZ));
	}

   public void setFormattedLastlogin(String pLastlogin, String pSrcTZ, String pDestTZ)
       throws DateToolException, ParseException {
      setLastlogin(null);
      memorizeOriginalValue("Lastlogin", pLastlogin);
      // The text is parsed in the pool's patterns and then moved from pSrcTZ to pDestTZ before
      // storing.
      setLastlogin(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastlogin), pSrcTZ, pDestTZ);
   }

	public String getFormattedHTMLLastlogin(String pSrcTZ, String pDestTZ)
	        throws DateToolException {
		return StringTool.escapeHTML(getFormattedLastlogin(pSrcTZ, pDestTZ));
	}

   public String getLastloginToString(String pSrcTZ, String pDestTZ)
  	    throws DateToolException {
      // Applies the zone shift before formatting; a null date gives an empty string.
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastlogin(pSrcTZ, pDestTZ)));
   }

   public void setLastloginFromString(String pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException {
      setLastlogin(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastlogin)), pSrcTZ, pDestTZ);
   }

	public Boolean getReportsShowLogs() {
		return cReportsShowLogs;
	}

	public void setReportsShowLogs(Boolean pReportsShowLogs) {
		// Defaults to false. Setting null is allowed, and it then formats as whatever the pool's
		// formatBoolean returns for null.
		cReportsShowLogs = pReportsShowLogs;
		forgetOriginalValue("ReportsShowLogs");
        touchField("ReportsShowLogs");
	}

	public String getFormattedReportsShowLogs() {
	   return hasInvalidValue("ReportsShowLogs") ? getOriginalValue("ReportsShowLogs") : getPool().formatBoolean(cReportsShowLogs);
	}

   public void setFormattedReportsShowLogs(String pReportsShowLogs)
	    throws ParseException {
      setReportsShowLogs(null);
      memorizeOriginalValue("ReportsShowLogs", pReportsShowLogs);
	   // Clears the flag to null first, so a failed parse loses the false default rather than
	   // keeping it.
	   setReportsShowLogs(getPool().parseBoolean(pReportsShowLogs));
	}

   public String getFormattedHTMLReportsShowLogs() {
      return StringTool.escapeHTML(getFormattedReportsShowLogs());
   }

   public String getReportsShowLogsToString() {
      return StringTool.nullToEmpty(getReportsShowLogs());
   }

   public void setReportsShowLogsFromString(String pReportsShowLogs) {
      // Parsed through BooleanTool with a null fallback, without the pool and without memorizing
      // the text.
      setReportsShowLogs(BooleanTool.parseBoolean(pReportsShowLogs, null));
   }

	public BasicDCColumnMetaData getColumnMetaDataForReportsShowLogs() {
		return getBasicDCColumnMetaData("ReportsShowLogs");
	}

}
