/*
 * Holds one user-management record as a data carrier: ids, login data, names, contact and locale
 * data, timestamps, group and profile data and two flags, each kept as a typed field with a name
 * constant. A static block builds the class-wide field list and a field-meta map, taking each
 * field's Java type from its getter by reflection. Every property offers the same access paths:
 * raw getter and setter, pool-formatted text, HTML-escaped text, plain string conversion and
 * column metadata. Setters store, forget memorized original text and touch the field, and the
 * formatted setters depend on that order.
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
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Extends DataCarrier, whose touch, original-value, invalid-value, pool and copy helpers are
 * called by every accessor below.
 */
public class UMUsersExtendedDC extends DataCarrier
{
	/**
	 * Each property is a package-visible field with a public FIELD_ constant; the constant is the
	 * key for FIELD_META, LOCAL_FIELD_LIST, column metadata and the touch and original-value
	 * bookkeeping, so it must match the getter name looked up in the static block.
	 */
	Long cObjectId;
	public final static String FIELD_OBJECTID = "ObjectId";
	Long cObjectstateId;
	public final static String FIELD_OBJECTSTATEID = "ObjectstateId";
	Long cObjectstateinternalId;
	public final static String FIELD_OBJECTSTATEINTERNALID = "ObjectstateinternalId";
	String cCwid;
	public final static String FIELD_CWID = "Cwid";
	String cLoginId;
	public final static String FIELD_LOGINID = "LoginId";
	String cLoginPassword;
	public final static String FIELD_LOGINPASSWORD = "LoginPassword";
	Long cSalutationId;
	public final static String FIELD_SALUTATIONID = "SalutationId";
	String cTitle;
	public final static String FIELD_TITLE = "Title";
	String cLastname;
	public final static String FIELD_LASTNAME = "Lastname";
	String cMiddleinitial;
	public final static String FIELD_MIDDLEINITIAL = "Middleinitial";
	String cFirstname;
	public final static String FIELD_FIRSTNAME = "Firstname";
	String cEmail;
	public final static String FIELD_EMAIL = "Email";
	String cPhone1;
	public final static String FIELD_PHONE1 = "Phone1";
	String cPhone2;
	public final static String FIELD_PHONE2 = "Phone2";
	String cFax;
	public final static String FIELD_FAX = "Fax";
	String cAddress;
	public final static String FIELD_ADDRESS = "Address";
	Long cTimezoneId;
	public final static String FIELD_TIMEZONEID = "TimezoneId";
	String cLanguageCode;
	public final static String FIELD_LANGUAGECODE = "LanguageCode";
	String cCountryCode;
	public final static String FIELD_COUNTRYCODE = "CountryCode";
	String cDisplayLanguageCode;
	public final static String FIELD_DISPLAYLANGUAGECODE = "DisplayLanguageCode";
	String cDisplayCountryCode;
	public final static String FIELD_DISPLAYCOUNTRYCODE = "DisplayCountryCode";
	String cStateProvince;
	public final static String FIELD_STATEPROVINCE = "StateProvince";
	/**
	 * First of the five Date properties (with Termsofuselast, Lastlogin, Created and Changed);
	 * only these have overloads that take source and destination time-zone names.
	 */
	Date cTermsofuse;
	public final static String FIELD_TERMSOFUSE = "Termsofuse";
	Date cTermsofuselast;
	public final static String FIELD_TERMSOFUSELAST = "Termsofuselast";
	String cGroupName;
	public final static String FIELD_GROUPNAME = "GroupName";
	Date cLastlogin;
	public final static String FIELD_LASTLOGIN = "Lastlogin";
	Date cCreated;
	public final static String FIELD_CREATED = "Created";
	Date cChanged;
	public final static String FIELD_CHANGED = "Changed";
	String cCreatedBy;
	public final static String FIELD_CREATEDBY = "CreatedBy";
	String cChangedBy;
	public final static String FIELD_CHANGEDBY = "ChangedBy";
	String cProfileName;
	public final static String FIELD_PROFILENAME = "ProfileName";
	String cProfileDescription;
	public final static String FIELD_PROFILEDESCRIPTION = "ProfileDescription";
	Long cGroupId;
	public final static String FIELD_GROUPID = "GroupId";
	Long cProfileId;
	public final static String FIELD_PROFILEID = "ProfileId";
	String cGroupNumber;
	public final static String FIELD_GROUPNUMBER = "GroupNumber";
	Long cGroupStateId;
	public final static String FIELD_GROUPSTATEID = "GroupStateId";
	/**
	 * Starts as null, so until set it is neither true nor false.
	 */
	Boolean cIsExternal;
	public final static String FIELD_ISEXTERNAL = "IsExternal";
	/**
	 * Unlike cIsExternal this starts as false, so a fresh instance reports false before any setter
	 * runs; setters and copyFrom can still make it null.
	 */
	Boolean cReportsShowLogs = new Boolean(false);
	public final static String FIELD_REPORTSSHOWLOGS = "ReportsShowLogs";

	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 20100127102641849L;

	protected static final Class _BD_CLASS_UMUSERSEXTENDEDDC = BigDecimal.class;

	// field meta data and field lists (local fields and local plus inherited fields)
	private static final HashMap FIELD_META;
	/**
	 * This class's own field names only; copyFrom iterates over it, so a property left out here is
	 * not copied between two instances of this class.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	/**
	 * Inherited names merged with LOCAL_FIELD_LIST; this is the array localGetFieldList returns.
	 */
	private static final String[] FIELD_LIST;

	public final static int CHECK_UMUSERSEXTENDEDDC = 0;

	// Class initialization
	static
	{
		// - set the database table this class maps to
		setDBTablename(UMUsersExtendedDC.class, null);
		// - fill my field list and field meta
		FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
		// The order here is the order in which copyFrom copies column metadata and values.
		LOCAL_FIELD_LIST = new String[] { FIELD_OBJECTID, FIELD_OBJECTSTATEID, FIELD_OBJECTSTATEINTERNALID, FIELD_CWID, FIELD_LOGINID, FIELD_LOGINPASSWORD, FIELD_SALUTATIONID,
				FIELD_TITLE, FIELD_LASTNAME, FIELD_MIDDLEINITIAL, FIELD_FIRSTNAME, FIELD_EMAIL, FIELD_PHONE1, FIELD_PHONE2, FIELD_FAX, FIELD_ADDRESS, FIELD_TIMEZONEID, FIELD_LANGUAGECODE,
				FIELD_COUNTRYCODE, FIELD_DISPLAYLANGUAGECODE, FIELD_DISPLAYCOUNTRYCODE, FIELD_STATEPROVINCE, FIELD_TERMSOFUSE, FIELD_TERMSOFUSELAST, FIELD_GROUPNAME, FIELD_LASTLOGIN,
				FIELD_CREATED, FIELD_CHANGED, FIELD_CREATEDBY, FIELD_CHANGEDBY, FIELD_PROFILENAME, FIELD_PROFILEDESCRIPTION, FIELD_GROUPID, FIELD_PROFILEID, FIELD_GROUPNUMBER,
				FIELD_GROUPSTATEID, FIELD_ISEXTERNAL, FIELD_REPORTSSHOWLOGS };

		// After the merge, the try block adds one BasicDCFieldMeta per local field, pairing two
		// kind strings that follow the property type (IDS/ID for Long, STRINGS/STRING for String,
		// DATETS/TIMESTAMP for Date, BOOLEANS/BOOLEAN for Boolean) with the getter's return type
		// found by reflection on its literal name.
		FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		// --- Initialization of field meta data

		try
		{
			// Objectid
			FIELD_META.put(UMUsersExtendedDC.FIELD_OBJECTID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class
					.getMethod("getObjectId").getReturnType()));
			// Objectstateid
			FIELD_META.put(UMUsersExtendedDC.FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod(
					"getObjectstateId").getReturnType()));
			// Objectstateinternalid
			FIELD_META.put(UMUsersExtendedDC.FIELD_OBJECTSTATEINTERNALID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod(
					"getObjectstateinternalId").getReturnType()));
			// Cwid
			FIELD_META.put(UMUsersExtendedDC.FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod("getCwid")
					.getReturnType()));
			// Loginid
			FIELD_META.put(UMUsersExtendedDC.FIELD_LOGINID, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getLoginId").getReturnType()));
			// Loginpassword
			FIELD_META.put(UMUsersExtendedDC.FIELD_LOGINPASSWORD, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getLoginPassword").getReturnType()));
			// Salutationid
			FIELD_META.put(UMUsersExtendedDC.FIELD_SALUTATIONID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod(
					"getSalutationId").getReturnType()));
			// Title
			FIELD_META.put(UMUsersExtendedDC.FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getTitle").getReturnType()));
			// Lastname
			FIELD_META.put(UMUsersExtendedDC.FIELD_LASTNAME, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getLastname").getReturnType()));
			// Middleinitial
			FIELD_META.put(UMUsersExtendedDC.FIELD_MIDDLEINITIAL, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getMiddleinitial").getReturnType()));
			// Firstname
			FIELD_META.put(UMUsersExtendedDC.FIELD_FIRSTNAME, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getFirstname").getReturnType()));
			// Email
			FIELD_META.put(UMUsersExtendedDC.FIELD_EMAIL, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getEmail").getReturnType()));
			// Phone1
			FIELD_META.put(UMUsersExtendedDC.FIELD_PHONE1, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getPhone1").getReturnType()));
			// Phone2
			FIELD_META.put(UMUsersExtendedDC.FIELD_PHONE2, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getPhone2").getReturnType()));
			// Fax
			FIELD_META.put(UMUsersExtendedDC.FIELD_FAX, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getFax").getReturnType()));
			// Address
			FIELD_META.put(UMUsersExtendedDC.FIELD_ADDRESS, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getAddress").getReturnType()));
			// Timezoneid
			FIELD_META.put(UMUsersExtendedDC.FIELD_TIMEZONEID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod(
					"getTimezoneId").getReturnType()));
			// Languagecode
			FIELD_META.put(UMUsersExtendedDC.FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getLanguageCode").getReturnType()));
			// Countrycode
			FIELD_META.put(UMUsersExtendedDC.FIELD_COUNTRYCODE, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getCountryCode").getReturnType()));
			// Displaylanguagecode
			FIELD_META.put(UMUsersExtendedDC.FIELD_DISPLAYLANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getDisplayLanguageCode").getReturnType()));
			// Displaycountrycode
			FIELD_META.put(UMUsersExtendedDC.FIELD_DISPLAYCOUNTRYCODE, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getDisplayCountryCode").getReturnType()));
			// StateProvince
			FIELD_META.put(UMUsersExtendedDC.FIELD_STATEPROVINCE, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getStateProvince").getReturnType()));
			// Termsofuse
			FIELD_META.put(UMUsersExtendedDC.FIELD_TERMSOFUSE, new BasicDCFieldMeta("DATETS", "TIMESTAMP", UMUsersExtendedDC.class.getMethod(
					"getTermsofuse").getReturnType()));
			// Termsofuselast
			FIELD_META.put(UMUsersExtendedDC.FIELD_TERMSOFUSELAST, new BasicDCFieldMeta("DATETS", "TIMESTAMP", UMUsersExtendedDC.class.getMethod(
					"getTermsofuselast").getReturnType()));
			// Groupname
			FIELD_META.put(UMUsersExtendedDC.FIELD_GROUPNAME, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getGroupName").getReturnType()));
			// Lastlogin
			FIELD_META.put(UMUsersExtendedDC.FIELD_LASTLOGIN, new BasicDCFieldMeta("DATETS", "TIMESTAMP", UMUsersExtendedDC.class.getMethod(
					"getLastlogin").getReturnType()));
			// Created
			FIELD_META.put(UMUsersExtendedDC.FIELD_CREATED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", UMUsersExtendedDC.class.getMethod(
					"getCreated").getReturnType()));
			// Changed
			FIELD_META.put(UMUsersExtendedDC.FIELD_CHANGED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", UMUsersExtendedDC.class.getMethod(
					"getChanged").getReturnType()));
			// Createdby
			FIELD_META.put(UMUsersExtendedDC.FIELD_CREATEDBY, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getCreatedBy").getReturnType()));
			// Changedby
			FIELD_META.put(UMUsersExtendedDC.FIELD_CHANGEDBY, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getChangedBy").getReturnType()));
			// Profilename
			FIELD_META.put(UMUsersExtendedDC.FIELD_PROFILENAME, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getProfileName").getReturnType()));
			// Profiledescription
			FIELD_META.put(UMUsersExtendedDC.FIELD_PROFILEDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getProfileDescription").getReturnType()));
			// Groupid
			FIELD_META.put(UMUsersExtendedDC.FIELD_GROUPID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod("getGroupId")
					.getReturnType()));
			// Profileid
			FIELD_META.put(UMUsersExtendedDC.FIELD_PROFILEID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod(
					"getProfileId").getReturnType()));
			// Groupnumber
			FIELD_META.put(UMUsersExtendedDC.FIELD_GROUPNUMBER, new BasicDCFieldMeta("STRINGS", "STRING", UMUsersExtendedDC.class.getMethod(
					"getGroupNumber").getReturnType()));
			// Groupstateid
			FIELD_META.put(UMUsersExtendedDC.FIELD_GROUPSTATEID, new BasicDCFieldMeta("IDS", "ID", UMUsersExtendedDC.class.getMethod(
					"getGroupStateId").getReturnType()));
			// Isexternal
			FIELD_META.put(UMUsersExtendedDC.FIELD_ISEXTERNAL, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", UMUsersExtendedDC.class.getMethod(
					"getIsExternal").getReturnType()));
			// ReportsShowLogs
			FIELD_META.put(UMUsersExtendedDC.FIELD_REPORTSSHOWLOGS, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", UMUsersExtendedDC.class.getMethod(
					"getReportsShowLogs").getReturnType()));
		}
		catch (Exception e)
		{
			// Reached when any getMethod lookup fails, for example after a getter is renamed
			// without updating its literal name above; no cause is attached, and because this runs
			// in the static initializer the class itself fails to initialize.
			throw new InitException("Failed to detect return types of the getter methods of " + UMUsersExtendedDC.class.getSimpleName() + "!", null);
		}
	}

	/**
	 * The cast fixes which DataCarrier constructor receives the null.
	 */
	public UMUsersExtendedDC()
	{
		super((Boolean) null);
	}

	/**
	 * Lets subclasses hand their own Boolean through to the DataCarrier constructor.
	 */
	protected UMUsersExtendedDC(Boolean pVal)
	{
		super(pVal);
		pVal = null;
	}

	public UMUsersExtendedDC(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean)null);
		// Fills the new, empty carrier from pDC; an InitException from copyFrom leaves
		// construction failed.
		copyFrom(pDC);
	}

	public static UMUsersExtendedDC newInstanceOfUMUsersExtendedDC() throws InitException
	{
		// Creates through the inherited newInstanceOf factory with this class object instead of
		// calling a constructor, then casts the result.
		return (UMUsersExtendedDC) newInstanceOf(UMUsersExtendedDC.class);
	}

	public static UMUsersExtendedDC newInstanceOfUMUsersExtendedDC(Locale pLoc) throws InitException
	{
		// Builds a plain instance first, then passes it with the locale to localizeDC and casts
		// what that returns.
		return (UMUsersExtendedDC) localizeDC(newInstanceOfUMUsersExtendedDC(), pLoc);
	}

	public static UMUsersExtendedDC newInstanceOfUMUsersExtendedDC(BasicDataCarrier pDC) throws InitException
	{
		// The cast is valid because copyFrom returns this, the new instance itself.
		return (UMUsersExtendedDC) newInstanceOfUMUsersExtendedDC().copyFrom(pDC);
	}

	/**
	 * Copy the data from another DC to this one.
	 * 
	 * @throws InitException if an error occured.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
		// Inherited fields are handled by DataCarrier first; the rest of this method deals only
		// with fields declared here.
		super.copyFrom(pOther);

		// Only a source of this class or a subclass is copied field by field here; pOther must not
		// be null, since getClass() is called on it.
		if (UMUsersExtendedDC.class.isAssignableFrom(pOther.getClass()))
		{
			BasicDCColumnMetaData m = null;

			// copy column meta data

			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				// Metadata is taken per field from the source and stored under the same name; a
				// field with no metadata in the source keeps whatever this carrier already held.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null)
				{
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}

			// Values are copied by name through the generic get/set pair in LOCAL_FIELD_LIST
			// order, in a second pass after all metadata is copied.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				String fn = LOCAL_FIELD_LIST[i];
				try
				{
					set(fn, pOther.get(fn));
					// Keeps touch state in line with the source: every field the source never
					// touched ends untouched here. Example: if the source touched only LoginId,
					// Email and the other untouched fields are untouched after the copy, whatever
					// set did to them.
					if (! pOther.isFieldTouched(fn))
					{
						untouchField(fn);
					}
				}
				catch (BasicDCReflectFailedException e)
				{
					// Wraps the reflection failure with the field name and both class names,
					// keeping it as the cause; fields copied before this one stay copied.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName()
							+ "'.", e);
				}
			}
		}
		else
		{
			// Set when the source is not this type, in which case none of the local fields are
			// copied here; this method never clears the flag.
			cWasCastedUp = true;
		}

		// Returning this lets the factory cast and return the result of copyFrom directly.
		return this;
	}

	//--- functions to access class-wide information of this DC class

	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		// Builds a new descriptor on every call from constant strings naming the package, this
		// class, its parent class and generator and source stamps; no instance state is read.
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.sbcommon", "UMUsersExtendedDC", "DataCarrier",
				"Date: 2010/01/26 14:53:13 ",
				"Revision: 1.62 ",
				"Author: devuser ",
				"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
				"$Date: 2010/01/27 10:25:01 $", "$Revision: 1.12 $", "$Author: devuser $",
				"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMUsersExtendedDC.java,v 1.12 2010/01/27 10:25:01 devuser Exp $");
	}

	public BasicDCGeneratorMeta getCVSMeta()
	{
		// Static methods are hidden, not overridden, so this instance method is what lets a call
		// through a DataCarrier reference reach this class's descriptor.
		return localGetCVSMeta();
	}

	protected static HashMap localGetFieldMetaMap()
	{
		// Hands out the shared map itself, not a copy; anything put into the result changes the
		// meta seen by every caller of this class.
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	{
		// Looks up by field name in a map that also holds the inherited entries; an unknown name
		// yields null.
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}

	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		// Instance route to the static lookup, so code holding only a base-class reference gets
		// this class's field meta.
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * This method returns a String array containing a list of all
	 * fieldnames this DC was generated with. The array does not contain any
	 * child fieldnames.
	 */
	public static String[] localGetFieldList()
	{
		// Returns the shared array itself; writing into it changes the list for every later
		// caller.
		return FIELD_LIST;
	}

	//--------------------------------------
	//---ObjectId property functions

	public Long getObjectId()
	{
		return cObjectId;
	}

	public void setObjectId(Long pObjectId)
	{
		// Long values are stored as given, with no normalization; then, as in every setter here,
		// the memorized original text is forgotten and the field touched.
		cObjectId = pObjectId;
		forgetOriginalValue(FIELD_OBJECTID);
		touchField(FIELD_OBJECTID);
	}

	public String getFormattedObjectId()
	{
		// If hasInvalidValue reports the field invalid, the memorized raw text is returned so the
		// input can be shown again; otherwise the pool formats the Long with the "Id" key and "#"
		// pattern.
		return hasInvalidValue(FIELD_OBJECTID) ? getOriginalValue(FIELD_OBJECTID) : getPool().formatId("Id", "#", getObjectId());
	}

	public void setFormattedObjectId(String pObjectId) throws ParseException
	{
		// Clearing first means a parse that throws leaves the field null and touched, not holding
		// the previous id.
		setObjectId(null);
		// Memorized only after the clear, because the clearing setter forgets original text.
		// Example: input "abc" — the field is set to null, "abc" is memorized, parseId throws, and
		// "abc" stays memorized for getFormattedObjectId; on success setObjectId forgets it.
		memorizeOriginalValue(FIELD_OBJECTID, pObjectId);
		setObjectId(getPool().parseId("Id", "#", pObjectId));
	}

	public String getFormattedHTMLObjectId()
	{
		// Escapes whatever the formatted getter returns, including rejected raw input.
		return StringTool.escapeHTML(getFormattedObjectId());
	}

	public String getObjectIdToString()
	{
		// Null becomes an empty string; no pool formatting is applied.
		return StringTool.nullToEmpty(getObjectId());
	}

	public void setObjectIdFromString(String pObjectId)
	{
		// Converts through NumberTool instead of the pool, declares no ParseException and
		// memorizes no original text, unlike setFormattedObjectId.
		setObjectId(NumberTool.parseLong(pObjectId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForObjectId()
	{
		// Reads metadata stored under the field name, such as entries copyFrom took from another
		// carrier.
		return getBasicDCColumnMetaData(FIELD_OBJECTID);
	}

	//--------------------------------------
	//---ObjectstateId property functions

	public Long getObjectstateId()
	{
		return cObjectstateId;
	}

	public void setObjectstateId(Long pObjectstateId)
	{
		// A null argument clears the id but still touches the field, so a cleared value counts as
		// touched.
		cObjectstateId = pObjectstateId;
		forgetOriginalValue(FIELD_OBJECTSTATEID);
		touchField(FIELD_OBJECTSTATEID);
	}

	public String getFormattedObjectstateId()
	{
		// Same fallback as getFormattedObjectId: raw text while invalid, pool-formatted id
		// otherwise.
		return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) : getPool().formatId("Id", "#", getObjectstateId());
	}

	public void setFormattedObjectstateId(String pObjectstateId) throws ParseException
	{
		setObjectstateId(null);
		memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectstateId);
		// Uses the same key and pattern as the formatted getter; change both together or text
		// produced by one no longer matches what the other reads.
		setObjectstateId(getPool().parseId("Id", "#", pObjectstateId));
	}

	public String getFormattedHTMLObjectstateId()
	{
		return StringTool.escapeHTML(getFormattedObjectstateId());
	}

	public String getObjectstateIdToString()
	{
		return StringTool.nullToEmpty(getObjectstateId());
	}

	public void setObjectstateIdFromString(String pObjectstateId)
	{
		// Bad text here goes only through NumberTool.parseLong; nothing is memorized for the
		// formatted getter to echo back.
		setObjectstateId(NumberTool.parseLong(pObjectstateId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForObjectstateId()
	{
		return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
	}

	//--------------------------------------
	//---ObjectstateinternalId property functions

	public Long getObjectstateinternalId()
	{
		return cObjectstateinternalId;
	}

	public void setObjectstateinternalId(Long pObjectstateinternalId)
	{
		cObjectstateinternalId = pObjectstateinternalId;
		forgetOriginalValue(FIELD_OBJECTSTATEINTERNALID);
		touchField(FIELD_OBJECTSTATEINTERNALID);
	}

	public String getFormattedObjectstateinternalId()
	{
		// A rejected text input is echoed back here until a later setter call forgets it.
		return hasInvalidValue(FIELD_OBJECTSTATEINTERNALID) ? getOriginalValue(FIELD_OBJECTSTATEINTERNALID) : getPool().formatId("Id", "#", getObjectstateinternalId());
	}

	public void setFormattedObjectstateinternalId(String pObjectstateinternalId) throws ParseException
	{
		setObjectstateinternalId(null);
		memorizeOriginalValue(FIELD_OBJECTSTATEINTERNALID, pObjectstateinternalId);
		// Runs after the clear and memorize steps, so a ParseException leaves the field null with
		// the raw text kept.
		setObjectstateinternalId(getPool().parseId("Id", "#", pObjectstateinternalId));
	}

	public String getFormattedHTMLObjectstateinternalId()
	{
		return StringTool.escapeHTML(getFormattedObjectstateinternalId());
	}

	public String getObjectstateinternalIdToString()
	{
		return StringTool.nullToEmpty(getObjectstateinternalId());
	}

	public void setObjectstateinternalIdFromString(String pObjectstateinternalId)
	{
		// Goes through setObjectstateinternalId, so this path also forgets original text and
		// touches the field.
		setObjectstateinternalId(NumberTool.parseLong(pObjectstateinternalId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForObjectstateinternalId()
	{
		return getBasicDCColumnMetaData(FIELD_OBJECTSTATEINTERNALID);
	}

	//--------------------------------------
	//---Cwid property functions

	public String getCwid()
	{
		return cCwid;
	}

	public void setCwid(String pCwid)
	{
		// Strings pass through StringTool.trimmedEmptyToNull before storing, while Long, Date and
		// Boolean setters store the argument unchanged; every string setter in this class shares
		// this step.
		cCwid = StringTool.trimmedEmptyToNull(pCwid);
		forgetOriginalValue(FIELD_CWID);
		touchField(FIELD_CWID);
	}

	public String getFormattedCwid()
	{
		// Reads the field directly, not through getCwid, so an override of getCwid in a subclass
		// would not change the formatted text.
		return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) : getPool().formatString(cCwid);
	}

	public void setFormattedCwid(String pCwid) throws ParseException
	{
		setCwid(null);
		memorizeOriginalValue(FIELD_CWID, pCwid);
		// The parsed text goes through setCwid, so the trimming step applies to it as well.
		setCwid(getPool().parseString(pCwid));
	}

	public String getFormattedHTMLCwid()
	{
		return StringTool.escapeHTML(getFormattedCwid());
	}

	public String getCwidToString()
	{
		return StringTool.nullToEmpty(getCwid());
	}

	public void setCwidFromString(String pCwid)
	{
		// Text runs through StringTool.emptyToNull and then the setter's trimmedEmptyToNull, two
		// helpers in a row.
		setCwid(StringTool.emptyToNull(pCwid));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCwid()
	{
		return getBasicDCColumnMetaData(FIELD_CWID);
	}

	//--------------------------------------
	//---LoginId property functions

	public String getLoginId()
	{
		return cLoginId;
	}

	public void setLoginId(String pLoginId)
	{
		cLoginId = StringTool.trimmedEmptyToNull(pLoginId);
		forgetOriginalValue(FIELD_LOGINID);
		touchField(FIELD_LOGINID);
	}

	public String getFormattedLoginId()
	{
		// Formats the raw field through the pool's string formatter unless invalid input is
		// memorized.
		return hasInvalidValue(FIELD_LOGINID) ? getOriginalValue(FIELD_LOGINID) : getPool().formatString(cLoginId);
	}

	public void setFormattedLoginId(String pLoginId) throws ParseException
	{
		setLoginId(null);
		memorizeOriginalValue(FIELD_LOGINID, pLoginId);
		// Same order as the other formatted setters: clear, memorize, store parsed; memorizing
		// before the clear would lose the text, since the clearing setter forgets it.
		setLoginId(getPool().parseString(pLoginId));
	}

	public String getFormattedHTMLLoginId()
	{
		return StringTool.escapeHTML(getFormattedLoginId());
	}

	public String getLoginIdToString()
	{
		return StringTool.nullToEmpty(getLoginId());
	}

	public void setLoginIdFromString(String pLoginId)
	{
		// No ParseException possible here: the text is not parsed by the pool.
		setLoginId(StringTool.emptyToNull(pLoginId));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLoginId()
	{
		return getBasicDCColumnMetaData(FIELD_LOGINID);
	}

	//--------------------------------------
	//---LoginPassword property functions

	public String getLoginPassword()
	{
		return cLoginPassword;
	}

	public void setLoginPassword(String pLoginPassword)
	{
		// Same normalization, touch and original-value steps as the other string properties.
		cLoginPassword = StringTool.trimmedEmptyToNull(pLoginPassword);
		forgetOriginalValue(FIELD_LOGINPASSWORD);
		touchField(FIELD_LOGINPASSWORD);
	}

	public String getFormattedLoginPassword()
	{
		return hasInvalidValue(FIELD_LOGINPASSWORD) ? getOriginalValue(FIELD_LOGINPASSWORD) : getPool().formatString(cLoginPassword);
	}

	public void setFormattedLoginPassword(String pLoginPassword) throws ParseException
	{
		setLoginPassword(null);
		memorizeOriginalValue(FIELD_LOGINPASSWORD, pLoginPassword);
		// A parse failure leaves the field null with the raw text memorized, as for every
		// formatted setter.
		setLoginPassword(getPool().parseString(pLoginPassword));
	}

	public String getFormattedHTMLLoginPassword()
	{
		return StringTool.escapeHTML(getFormattedLoginPassword());
	}

	public String getLoginPasswordToString()
	{
		return StringTool.nullToEmpty(getLoginPassword());
	}

	public void setLoginPasswordFromString(String pLoginPassword)
	{
		// Plain string path without pool parsing or memorized text.
		setLoginPassword(StringTool.emptyToNull(pLoginPassword));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLoginPassword()
	{
		return getBasicDCColumnMetaData(FIELD_LOGINPASSWORD);
	}

	//--------------------------------------
	//---SalutationId property functions

	public Long getSalutationId()
	{
		return cSalutationId;
	}

	public void setSalutationId(Long pSalutationId)
	{
		// Ids are stored without checks; any Long, including null, is accepted.
		cSalutationId = pSalutationId;
		forgetOriginalValue(FIELD_SALUTATIONID);
		touchField(FIELD_SALUTATIONID);
	}

	public String getFormattedSalutationId()
	{
		// The pool formats with the same "Id" key and "#" pattern as every other Long property
		// here.
		return hasInvalidValue(FIELD_SALUTATIONID) ? getOriginalValue(FIELD_SALUTATIONID) : getPool().formatId("Id", "#", getSalutationId());
	}

	public void setFormattedSalutationId(String pSalutationId) throws ParseException
	{
		setSalutationId(null);
		memorizeOriginalValue(FIELD_SALUTATIONID, pSalutationId);
		// Pool parsing may throw ParseException; the caller sees it after the field has already
		// been cleared.
		setSalutationId(getPool().parseId("Id", "#", pSalutationId));
	}

	public String getFormattedHTMLSalutationId()
	{
		return StringTool.escapeHTML(getFormattedSalutationId());
	}

	public String getSalutationIdToString()
	{
		return StringTool.nullToEmpty(getSalutationId());
	}

	public void setSalutationIdFromString(String pSalutationId)
	{
		// No ParseException is declared here; unparsable text reaches the field only as what
		// NumberTool.parseLong returns.
		setSalutationId(NumberTool.parseLong(pSalutationId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForSalutationId()
	{
		return getBasicDCColumnMetaData(FIELD_SALUTATIONID);
	}

	//--------------------------------------
	//---Title property functions

	public String getTitle()
	{
		return cTitle;
	}

	public void setTitle(String pTitle)
	{
		// String normalization applies before the field is touched, so setting a value that
		// normalizes to null still counts as touched.
		cTitle = StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue(FIELD_TITLE);
		touchField(FIELD_TITLE);
	}

	public String getFormattedTitle()
	{
		// Formatting reads cTitle directly; the invalid branch returns exactly the text given to
		// setFormattedTitle.
		return hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) : getPool().formatString(cTitle);
	}

	public void setFormattedTitle(String pTitle) throws ParseException
	{
		setTitle(null);
		memorizeOriginalValue(FIELD_TITLE, pTitle);
		setTitle(getPool().parseString(pTitle));
	}

	public String getFormattedHTMLTitle()
	{
		return StringTool.escapeHTML(getFormattedTitle());
	}

	public String getTitleToString()
	{
		return StringTool.nullToEmpty(getTitle());
	}

	public void setTitleFromString(String pTitle)
	{
		// emptyToNull runs before the setter's own trimming.
		setTitle(StringTool.emptyToNull(pTitle));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTitle()
	{
		return getBasicDCColumnMetaData(FIELD_TITLE);
	}

	//--------------------------------------
	//---Lastname property functions

	public String getLastname()
	{
		return cLastname;
	}

	public void setLastname(String pLastname)
	{
		// Normalized like every string property, then touched and its original text forgotten.
		cLastname = StringTool.trimmedEmptyToNull(pLastname);
		forgetOriginalValue(FIELD_LASTNAME);
		touchField(FIELD_LASTNAME);
	}

	public String getFormattedLastname()
	{
		return hasInvalidValue(FIELD_LASTNAME) ? getOriginalValue(FIELD_LASTNAME) : getPool().formatString(cLastname);
	}

	public void setFormattedLastname(String pLastname) throws ParseException
	{
		setLastname(null);
		memorizeOriginalValue(FIELD_LASTNAME, pLastname);
		// If parseString throws, the memorized text stays in place for getFormattedLastname to
		// echo.
		setLastname(getPool().parseString(pLastname));
	}

	public String getFormattedHTMLLastname()
	{
		return StringTool.escapeHTML(getFormattedLastname());
	}

	public String getLastnameToString()
	{
		return StringTool.nullToEmpty(getLastname());
	}

	public void setLastnameFromString(String pLastname)
	{
		// Plain conversion path; the formatted setter is the one that memorizes raw input.
		setLastname(StringTool.emptyToNull(pLastname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastname()
	{
		return getBasicDCColumnMetaData(FIELD_LASTNAME);
	}

	//--------------------------------------
	//---Middleinitial property functions

	public String getMiddleinitial()
	{
		return cMiddleinitial;
	}

	public void setMiddleinitial(String pMiddleinitial)
	{
		// Normalized like the other string properties; no length check is made here.
		cMiddleinitial = StringTool.trimmedEmptyToNull(pMiddleinitial);
		forgetOriginalValue(FIELD_MIDDLEINITIAL);
		touchField(FIELD_MIDDLEINITIAL);
	}

	public String getFormattedMiddleinitial()
	{
		// Raw memorized text wins over the field while the field is marked invalid.
		return hasInvalidValue(FIELD_MIDDLEINITIAL) ? getOriginalValue(FIELD_MIDDLEINITIAL) : getPool().formatString(cMiddleinitial);
	}

	public void setFormattedMiddleinitial(String pMiddleinitial) throws ParseException
	{
		setMiddleinitial(null);
		memorizeOriginalValue(FIELD_MIDDLEINITIAL, pMiddleinitial);
		setMiddleinitial(getPool().parseString(pMiddleinitial));
	}

	public String getFormattedHTMLMiddleinitial()
	{
		return StringTool.escapeHTML(getFormattedMiddleinitial());
	}

	public String getMiddleinitialToString()
	{
		return StringTool.nullToEmpty(getMiddleinitial());
	}

	public void setMiddleinitialFromString(String pMiddleinitial)
	{
		// Same two-step normalization as the other FromString setters.
		setMiddleinitial(StringTool.emptyToNull(pMiddleinitial));
	}

	public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial()
	{
		return getBasicDCColumnMetaData(FIELD_MIDDLEINITIAL);
	}

	//--------------------------------------
	//---Firstname property functions

	public String getFirstname()
	{
		return cFirstname;
	}

	public void setFirstname(String pFirstname)
	{
		// Stores the normalized text, then forgets original text and touches the field, in that
		// order.
		cFirstname = StringTool.trimmedEmptyToNull(pFirstname);
		forgetOriginalValue(FIELD_FIRSTNAME);
		touchField(FIELD_FIRSTNAME);
	}

	public String getFormattedFirstname()
	{
		return hasInvalidValue(FIELD_FIRSTNAME) ? getOriginalValue(FIELD_FIRSTNAME) : getPool().formatString(cFirstname);
	}

	public void setFormattedFirstname(String pFirstname) throws ParseException
	{
		setFirstname(null);
		memorizeOriginalValue(FIELD_FIRSTNAME, pFirstname);
		// Clear, memorize, then store parsed text; a failure leaves null plus memorized input.
		setFirstname(getPool().parseString(pFirstname));
	}

	public String getFormattedHTMLFirstname()
	{
		return StringTool.escapeHTML(getFormattedFirstname());
	}

	public String getFirstnameToString()
	{
		return StringTool.nullToEmpty(getFirstname());
	}

	public void setFirstnameFromString(String pFirstname)
	{
		// No pool involvement: text is only run through emptyToNull before the setter.
		setFirstname(StringTool.emptyToNull(pFirstname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForFirstname()
	{
		return getBasicDCColumnMetaData(FIELD_FIRSTNAME);
	}

	//--------------------------------------
	//---Email property functions

	public String getEmail()
	{
		return cEmail;
	}

	public void setEmail(String pEmail)
	{
		// Stored after the normalization helper; the text is not checked for any address form.
		cEmail = StringTool.trimmedEmptyToNull(pEmail);
		forgetOriginalValue(FIELD_EMAIL);
		touchField(FIELD_EMAIL);
	}

	public String getFormattedEmail()
	{
		// The pool formats the stored text; invalid input is returned unformatted.
		return hasInvalidValue(FIELD_EMAIL) ? getOriginalValue(FIELD_EMAIL) : getPool().formatString(cEmail);
	}

	public void setFormattedEmail(String pEmail) throws ParseException
	{
		setEmail(null);
		memorizeOriginalValue(FIELD_EMAIL, pEmail);
		// Parsed text passes through setEmail's normalization before it is stored.
		setEmail(getPool().parseString(pEmail));
	}

	public String getFormattedHTMLEmail()
	{
		return StringTool.escapeHTML(getFormattedEmail());
	}

	public String getEmailToString()
	{
		// Null turns into an empty string, so callers cannot tell an unset value from an empty
		// one.
		return StringTool.nullToEmpty(getEmail());
	}

	public void setEmailFromString(String pEmail)
	{
		setEmail(StringTool.emptyToNull(pEmail));
	}

	public BasicDCColumnMetaData getColumnMetaDataForEmail()
	{
		return getBasicDCColumnMetaData(FIELD_EMAIL);
	}

	//--------------------------------------
	//---Phone1 property functions

	public String getPhone1()
	{
		return cPhone1;
	}

	public void setPhone1(String pPhone1)
	{
		// Kept as text after normalization; no digit or format check is made.
		cPhone1 = StringTool.trimmedEmptyToNull(pPhone1);
		forgetOriginalValue(FIELD_PHONE1);
		touchField(FIELD_PHONE1);
	}

	public String getFormattedPhone1()
	{
		// Falls back to the memorized input while the field is invalid.
		return hasInvalidValue(FIELD_PHONE1) ? getOriginalValue(FIELD_PHONE1) : getPool().formatString(cPhone1);
	}

	public void setFormattedPhone1(String pPhone1) throws ParseException
	{
		setPhone1(null);
		memorizeOriginalValue(FIELD_PHONE1, pPhone1);
		setPhone1(getPool().parseString(pPhone1));
	}

	public String getFormattedHTMLPhone1()
	{
		return StringTool.escapeHTML(getFormattedPhone1());
	}

	public String getPhone1ToString()
	{
		return StringTool.nullToEmpty(getPhone1());
	}

	public void setPhone1FromString(String pPhone1)
	{
		// Plain path without pool parsing.
		setPhone1(StringTool.emptyToNull(pPhone1));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPhone1()
	{
		return getBasicDCColumnMetaData(FIELD_PHONE1);
	}

	//--------------------------------------
	//---Phone2 property functions

	public String getPhone2()
	{
		return cPhone2;
	}

	public void setPhone2(String pPhone2)
	{
		// Normalized like Phone1; the two properties are independent fields.
		cPhone2 = StringTool.trimmedEmptyToNull(pPhone2);
		forgetOriginalValue(FIELD_PHONE2);
		touchField(FIELD_PHONE2);
	}

	public String getFormattedPhone2()
	{
		// Same fallback as getFormattedPhone1.
		return hasInvalidValue(FIELD_PHONE2) ? getOriginalValue(FIELD_PHONE2) : getPool().formatString(cPhone2);
	}

	public void setFormattedPhone2(String pPhone2) throws ParseException
	{
		setPhone2(null);
		memorizeOriginalValue(FIELD_PHONE2, pPhone2);
		// Parse failure leaves the field null with raw text kept.
		setPhone2(getPool().parseString(pPhone2));
	}

	public String getFormattedHTMLPhone2()
	{
		return StringTool.escapeHTML(getFormattedPhone2());
	}

	public String getPhone2ToString()
	{
		return StringTool.nullToEmpty(getPhone2());
	}

	public void setPhone2FromString(String pPhone2)
	{
		setPhone2(StringTool.emptyToNull(pPhone2));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPhone2()
	{
		return getBasicDCColumnMetaData(FIELD_PHONE2);
	}

	//--------------------------------------
	//---Fax property functions

	public String getFax()
	{
		return cFax;
	}

	public void setFax(String pFax)
	{
		// String normalization, then forget and touch, as in the other string setters.
		cFax = StringTool.trimmedEmptyToNull(pFax);
		forgetOriginalValue(FIELD_FAX);
		touchField(FIELD_FAX);
	}

	public String getFormattedFax()
	{
		// Falls back to memorized input when invalid.
		return hasInvalidValue(FIELD_FAX) ? getOriginalValue(FIELD_FAX) : getPool().formatString(cFax);
	}

	public void setFormattedFax(String pFax) throws ParseException
	{
		setFax(null);
		memorizeOriginalValue(FIELD_FAX, pFax);
		setFax(getPool().parseString(pFax));
	}

	public String getFormattedHTMLFax()
	{
		return StringTool.escapeHTML(getFormattedFax());
	}

	public String getFaxToString()
	{
		return StringTool.nullToEmpty(getFax());
	}

	public void setFaxFromString(String pFax)
	{
		// No pool parsing, nothing memorized.
		setFax(StringTool.emptyToNull(pFax));
	}

	public BasicDCColumnMetaData getColumnMetaDataForFax()
	{
		return getBasicDCColumnMetaData(FIELD_FAX);
	}

	//--------------------------------------
	//---Address property functions

	public String getAddress()
	{
		return cAddress;
	}

	public void setAddress(String pAddress)
	{
		// Stored as a single string after normalization.
		cAddress = StringTool.trimmedEmptyToNull(pAddress);
		forgetOriginalValue(FIELD_ADDRESS);
		touchField(FIELD_ADDRESS);
	}

	public String getFormattedAddress()
	{
		// Formatting reads cAddress directly.
		return hasInvalidValue(FIELD_ADDRESS) ? getOriginalValue(FIELD_ADDRESS) : getPool().formatString(cAddress);
	}

	public void setFormattedAddress(String pAddress) throws ParseException
	{
		setAddress(null);
		memorizeOriginalValue(FIELD_ADDRESS, pAddress);
		// Clear, memorize, then store the parsed value.
		setAddress(getPool().parseString(pAddress));
	}

	public String getFormattedHTMLAddress()
	{
		return StringTool.escapeHTML(getFormattedAddress());
	}

	public String getAddressToString()
	{
		return StringTool.nullToEmpty(getAddress());
	}

	public void setAddressFromString(String pAddress)
	{
		// Plain conversion path.
		setAddress(StringTool.emptyToNull(pAddress));
	}

	public BasicDCColumnMetaData getColumnMetaDataForAddress()
	{
		return getBasicDCColumnMetaData(FIELD_ADDRESS);
	}

	//--------------------------------------
	//---TimezoneId property functions

	public Long getTimezoneId()
	{
		return cTimezoneId;
	}

	public void setTimezoneId(Long pTimezoneId)
	{
		// Stored as a Long; the time-zone overloads of the Date properties take zone names as
		// strings and do not read this field.
		cTimezoneId = pTimezoneId;
		forgetOriginalValue(FIELD_TIMEZONEID);
		touchField(FIELD_TIMEZONEID);
	}

	public String getFormattedTimezoneId()
	{
		// Formatted like the other ids unless invalid input is memorized.
		return hasInvalidValue(FIELD_TIMEZONEID) ? getOriginalValue(FIELD_TIMEZONEID) : getPool().formatId("Id", "#", getTimezoneId());
	}

	public void setFormattedTimezoneId(String pTimezoneId) throws ParseException
	{
		setTimezoneId(null);
		memorizeOriginalValue(FIELD_TIMEZONEID, pTimezoneId);
		// Parse failure leaves the id null, with the input memorized.
		setTimezoneId(getPool().parseId("Id", "#", pTimezoneId));
	}

	public String getFormattedHTMLTimezoneId()
	{
		return StringTool.escapeHTML(getFormattedTimezoneId());
	}

	public String getTimezoneIdToString()
	{
		return StringTool.nullToEmpty(getTimezoneId());
	}

	public void setTimezoneIdFromString(String pTimezoneId)
	{
		// NumberTool path with no memorized text.
		setTimezoneId(NumberTool.parseLong(pTimezoneId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTimezoneId()
	{
		return getBasicDCColumnMetaData(FIELD_TIMEZONEID);
	}

	//--------------------------------------
	//---LanguageCode property functions

	public String getLanguageCode()
	{
		return cLanguageCode;
	}

	public void setLanguageCode(String pLanguageCode)
	{
		// Normalized like the other strings; the code is not checked against any list.
		cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
		forgetOriginalValue(FIELD_LANGUAGECODE);
		touchField(FIELD_LANGUAGECODE);
	}

	public String getFormattedLanguageCode()
	{
		// Falls back to memorized input when invalid.
		return hasInvalidValue(FIELD_LANGUAGECODE) ? getOriginalValue(FIELD_LANGUAGECODE) : getPool().formatString(cLanguageCode);
	}

	public void setFormattedLanguageCode(String pLanguageCode) throws ParseException
	{
		setLanguageCode(null);
		memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
		// Clear, memorize, then store the parsed text.
		setLanguageCode(getPool().parseString(pLanguageCode));
	}

	public String getFormattedHTMLLanguageCode()
	{
		return StringTool.escapeHTML(getFormattedLanguageCode());
	}

	public String getLanguageCodeToString()
	{
		return StringTool.nullToEmpty(getLanguageCode());
	}

	public void setLanguageCodeFromString(String pLanguageCode)
	{
		// Plain conversion path.
		setLanguageCode(StringTool.emptyToNull(pLanguageCode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode()
	{
		return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
	}

	//--------------------------------------
	//---CountryCode property functions

	public String getCountryCode()
	{
		return cCountryCode;
	}

	public void setCountryCode(String pCountryCode)
	{
		// Same normalization as LanguageCode; the two codes are set independently.
		cCountryCode = StringTool.trimmedEmptyToNull(pCountryCode);
		forgetOriginalValue(FIELD_COUNTRYCODE);
		touchField(FIELD_COUNTRYCODE);
	}

	public String getFormattedCountryCode()
	{
		// Memorized input is returned while invalid.
		return hasInvalidValue(FIELD_COUNTRYCODE) ? getOriginalValue(FIELD_COUNTRYCODE) : getPool().formatString(cCountryCode);
	}

	public void setFormattedCountryCode(String pCountryCode) throws ParseException
	{
		setCountryCode(null);
		memorizeOriginalValue(FIELD_COUNTRYCODE, pCountryCode);
		setCountryCode(getPool().parseString(pCountryCode));
	}

	public String getFormattedHTMLCountryCode()
	{
		return StringTool.escapeHTML(getFormattedCountryCode());
	}

	public String getCountryCodeToString()
	{
		return StringTool.nullToEmpty(getCountryCode());
	}

	public void setCountryCodeFromString(String pCountryCode)
	{
		// No pool parsing here.
		setCountryCode(StringTool.emptyToNull(pCountryCode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCountryCode()
	{
		return getBasicDCColumnMetaData(FIELD_COUNTRYCODE);
	}

	//--------------------------------------
	//---DisplayLanguageCode property functions

	public String getDisplayLanguageCode()
	{
		return cDisplayLanguageCode;
	}

	public void setDisplayLanguageCode(String pDisplayLanguageCode)
	{
		// Kept separate from LanguageCode; setting one never changes the other.
		cDisplayLanguageCode = StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
		forgetOriginalValue(FIELD_DISPLAYLANGUAGECODE);
		touchField(FIELD_DISPLAYLANGUAGECODE);
	}

	public String getFormattedDisplayLanguageCode()
	{
		// Falls back to memorized input when invalid.
		return hasInvalidValue(FIELD_DISPLAYLANGUAGECODE) ? getOriginalValue(FIELD_DISPLAYLANGUAGECODE) : getPool().formatString(cDisplayLanguageCode);
	}

	public void setFormattedDisplayLanguageCode(String pDisplayLanguageCode) throws ParseException
	{
		setDisplayLanguageCode(null);
		memorizeOriginalValue(FIELD_DISPLAYLANGUAGECODE, pDisplayLanguageCode);
		// Clear, memorize, then store.
		setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
	}

	public String getFormattedHTMLDisplayLanguageCode()
	{
		return StringTool.escapeHTML(getFormattedDisplayLanguageCode());
	}

	public String getDisplayLanguageCodeToString()
	{
		return StringTool.nullToEmpty(getDisplayLanguageCode());
	}

	public void setDisplayLanguageCodeFromString(String pDisplayLanguageCode)
	{
		setDisplayLanguageCode(StringTool.emptyToNull(pDisplayLanguageCode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode()
	{
		return getBasicDCColumnMetaData(FIELD_DISPLAYLANGUAGECODE);
	}

	//--------------------------------------
	//---DisplayCountryCode property functions

	public String getDisplayCountryCode()
	{
		return cDisplayCountryCode;
	}

	public void setDisplayCountryCode(String pDisplayCountryCode)
	{
		// Separate from CountryCode; normalized the same way.
		cDisplayCountryCode = StringTool.trimmedEmptyToNull(pDisplayCountryCode);
		forgetOriginalValue(FIELD_DISPLAYCOUNTRYCODE);
		touchField(FIELD_DISPLAYCOUNTRYCODE);
	}

	public String getFormattedDisplayCountryCode()
	{
		// Memorized input is returned while invalid.
		return hasInvalidValue(FIELD_DISPLAYCOUNTRYCODE) ? getOriginalValue(FIELD_DISPLAYCOUNTRYCODE) : getPool().formatString(cDisplayCountryCode);
	}

	public void setFormattedDisplayCountryCode(String pDisplayCountryCode) throws ParseException
	{
		setDisplayCountryCode(null);
		memorizeOriginalValue(FIELD_DISPLAYCOUNTRYCODE, pDisplayCountryCode);
		setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
	}

	public String getFormattedHTMLDisplayCountryCode()
	{
		return StringTool.escapeHTML(getFormattedDisplayCountryCode());
	}

	public String getDisplayCountryCodeToString()
	{
		return StringTool.nullToEmpty(getDisplayCountryCode());
	}

	public void setDisplayCountryCodeFromString(String pDisplayCountryCode)
	{
		// Plain conversion path.
		setDisplayCountryCode(StringTool.emptyToNull(pDisplayCountryCode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode()
	{
		return getBasicDCColumnMetaData(FIELD_DISPLAYCOUNTRYCODE);
	}

	//--------------------------------------
	//---StateProvince property functions

	public String getStateProvince()
	{
		return cStateProvince;
	}

	public void setStateProvince(String pStateProvince)
	{
		// Normalized like the other strings.
		cStateProvince = StringTool.trimmedEmptyToNull(pStateProvince);
		forgetOriginalValue(FIELD_STATEPROVINCE);
		touchField(FIELD_STATEPROVINCE);
	}

	public String getFormattedStateProvince()
	{
		// Falls back to memorized input when invalid.
		return hasInvalidValue(FIELD_STATEPROVINCE) ? getOriginalValue(FIELD_STATEPROVINCE) : getPool().formatString(cStateProvince);
	}

	public void setFormattedStateProvince(String pStateProvince) throws ParseException
	{
		setStateProvince(null);
		memorizeOriginalValue(FIELD_STATEPROVINCE, pStateProvince);
		// A parse failure leaves the field null with the raw text kept.
		setStateProvince(getPool().parseString(pStateProvince));
	}

	public String getFormattedHTMLStateProvince()
	{
		return StringTool.escapeHTML(getFormattedStateProvince());
	}

	public String getStateProvinceToString()
	{
		return StringTool.nullToEmpty(getStateProvince());
	}

	public void setStateProvinceFromString(String pStateProvince)
	{
		setStateProvince(StringTool.emptyToNull(pStateProvince));
	}

	public BasicDCColumnMetaData getColumnMetaDataForStateProvince()
	{
		return getBasicDCColumnMetaData(FIELD_STATEPROVINCE);
	}

	//--------------------------------------
	//---Termsofuse property functions

	public Date getTermsofuse()
	{
		return cTermsofuse;
	}

	public void setTermsofuse(Date pTermsofuse)
	{
		// Dates are stored as given, with no time-zone shift; the three-argument overload applies
		// the shift.
		cTermsofuse = pTermsofuse;
		forgetOriginalValue(FIELD_TERMSOFUSE);
		touchField(FIELD_TERMSOFUSE);
	}

	public String getFormattedTermsofuse()
	{
		// Formats with the "TimeStamp" key and the same pattern string every Date property here
		// uses, unless invalid input is memorized.
		return hasInvalidValue(FIELD_TERMSOFUSE) ? getOriginalValue(FIELD_TERMSOFUSE)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse());
	}

	public void setFormattedTermsofuse(String pTermsofuse) throws ParseException
	{
		setTermsofuse(null);
		memorizeOriginalValue(FIELD_TERMSOFUSE, pTermsofuse);
		// Parses with the same key and pattern the formatted getter uses; a ParseException leaves
		// the field null with the input memorized.
		setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse));
	}

	public String getFormattedHTMLTermsofuse()
	{
		return StringTool.escapeHTML(getFormattedTermsofuse());
	}

	public String getTermsofuseToString()
	{
		// Produces SQL timestamp text through DateTool; null ends as an empty string.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse()));
	}

	public void setTermsofuseFromString(String pTermsofuse)
	{
		// Counterpart of getTermsofuseToString: SQL timestamp text is parsed, converted to a Date
		// and stored unshifted.
		setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTermsofuse()
	{
		return getBasicDCColumnMetaData(FIELD_TERMSOFUSE);
	}

	public Date getTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		Date mRes = getTermsofuse();
		// Returns a new shifted Date and leaves the field unchanged; the shift is the millisecond
		// offset DateTool reports for this instant between pSrcTZ and pDestTZ. Example: stored
		// 10:00 and an offset of 3,600,000 give 11:00. Null returns null without calling DateTool.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setTermsofuse(Date pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Shifts before storing, so the field holds the shifted instant; null skips DateTool and
		// clears the field.
		setTermsofuse(pTermsofuse == null ? null : new Date(pTermsofuse.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuse, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Only the formatted date is shifted; memorized invalid input is returned as typed.
		return hasInvalidValue(FIELD_TERMSOFUSE) ? getOriginalValue(FIELD_TERMSOFUSE)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse(pSrcTZ, pDestTZ));
	}

	public void setFormattedTermsofuse(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{
		// If the offset lookup throws DateToolException after a successful parse, the field is
		// still null with the raw text memorized, as for a ParseException.
		setTermsofuse(null);
		memorizeOriginalValue(FIELD_TERMSOFUSE, pTermsofuse);
		setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse), pSrcTZ, pDestTZ);
	}

	public String getFormattedHTMLTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Escapes the shifted formatted text or the memorized input.
		return StringTool.escapeHTML(getFormattedTermsofuse(pSrcTZ, pDestTZ));
	}

	public String getTermsofuseToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Converts the shifted date, not the stored one, to SQL timestamp text.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse(pSrcTZ, pDestTZ)));
	}

	public void setTermsofuseFromString(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Parses SQL timestamp text, then shifts it through the three-argument setter before
		// storing.
		setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)), pSrcTZ, pDestTZ);
	}

	//--------------------------------------
	//---Termsofuselast property functions

	public Date getTermsofuselast()
	{
		return cTermsofuselast;
	}

	public void setTermsofuselast(Date pTermsofuselast)
	{
		// Stored as given; shifting happens only in the zone overloads.
		cTermsofuselast = pTermsofuselast;
		forgetOriginalValue(FIELD_TERMSOFUSELAST);
		touchField(FIELD_TERMSOFUSELAST);
	}

	public String getFormattedTermsofuselast()
	{
		// Same key and pattern string as Termsofuse.
		return hasInvalidValue(FIELD_TERMSOFUSELAST) ? getOriginalValue(FIELD_TERMSOFUSELAST)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuselast());
	}

	public void setFormattedTermsofuselast(String pTermsofuselast) throws ParseException
	{
		setTermsofuselast(null);
		memorizeOriginalValue(FIELD_TERMSOFUSELAST, pTermsofuselast);
		// Parse failure leaves the field null with the input memorized.
		setTermsofuselast(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuselast));
	}

	public String getFormattedHTMLTermsofuselast()
	{
		return StringTool.escapeHTML(getFormattedTermsofuselast());
	}

	public String getTermsofuselastToString()
	{
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast()));
	}

	public void setTermsofuselastFromString(String pTermsofuselast)
	{
		// SQL timestamp text in, unshifted Date stored.
		setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTermsofuselast()
	{
		return getBasicDCColumnMetaData(FIELD_TERMSOFUSELAST);
	}

	public Date getTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		Date mRes = getTermsofuselast();
		// New shifted Date; the stored value is not changed and null skips DateTool.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setTermsofuselast(Date pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Stores the shifted instant, or null without calling DateTool.
		setTermsofuselast(pTermsofuselast == null ? null : new Date(pTermsofuselast.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuselast, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Invalid input is returned unshifted and unformatted.
		return hasInvalidValue(FIELD_TERMSOFUSELAST) ? getOriginalValue(FIELD_TERMSOFUSELAST)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuselast(pSrcTZ, pDestTZ));
	}

	public void setFormattedTermsofuselast(String pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{
		setTermsofuselast(null);
		memorizeOriginalValue(FIELD_TERMSOFUSELAST, pTermsofuselast);
		// Either ParseException or DateToolException leaves the field null with the text
		// memorized.
		setTermsofuselast(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuselast), pSrcTZ, pDestTZ);
	}

	public String getFormattedHTMLTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		return StringTool.escapeHTML(getFormattedTermsofuselast(pSrcTZ, pDestTZ));
	}

	public String getTermsofuselastToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// SQL text of the shifted date.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast(pSrcTZ, pDestTZ)));
	}

	public void setTermsofuselastFromString(String pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Parse, convert, then shift on store.
		setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)), pSrcTZ, pDestTZ);
	}

	//--------------------------------------
	//---GroupName property functions

	public String getGroupName()
	{
		return cGroupName;
	}

	public void setGroupName(String pGroupName)
	{
		// Normalized like the other strings; not linked to GroupId or GroupNumber in this class.
		cGroupName = StringTool.trimmedEmptyToNull(pGroupName);
		forgetOriginalValue(FIELD_GROUPNAME);
		touchField(FIELD_GROUPNAME);
	}

	public String getFormattedGroupName()
	{
		// Memorized input is returned while invalid.
		return hasInvalidValue(FIELD_GROUPNAME) ? getOriginalValue(FIELD_GROUPNAME) : getPool().formatString(cGroupName);
	}

	public void setFormattedGroupName(String pGroupName) throws ParseException
	{
		setGroupName(null);
		memorizeOriginalValue(FIELD_GROUPNAME, pGroupName);
		// Clear, memorize, then store.
		setGroupName(getPool().parseString(pGroupName));
	}

	public String getFormattedHTMLGroupName()
	{
		return StringTool.escapeHTML(getFormattedGroupName());
	}

	public String getGroupNameToString()
	{
		return StringTool.nullToEmpty(getGroupName());
	}

	public void setGroupNameFromString(String pGroupName)
	{
		setGroupName(StringTool.emptyToNull(pGroupName));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGroupName()
	{
		return getBasicDCColumnMetaData(FIELD_GROUPNAME);
	}

	//--------------------------------------
	//---Lastlogin property functions

	public Date getLastlogin()
	{
		return cLastlogin;
	}

	public void setLastlogin(Date pLastlogin)
	{
		// Stored unshifted, like the other Date setters.
		cLastlogin = pLastlogin;
		forgetOriginalValue(FIELD_LASTLOGIN);
		touchField(FIELD_LASTLOGIN);
	}

	public String getFormattedLastlogin()
	{
		// Same key and pattern string as the other Date properties.
		return hasInvalidValue(FIELD_LASTLOGIN) ? getOriginalValue(FIELD_LASTLOGIN)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastlogin());
	}

	public void setFormattedLastlogin(String pLastlogin) throws ParseException
	{
		setLastlogin(null);
		memorizeOriginalValue(FIELD_LASTLOGIN, pLastlogin);
		// Parse failure leaves null plus memorized text.
		setLastlogin(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastlogin));
	}

	public String getFormattedHTMLLastlogin()
	{
		return StringTool.escapeHTML(getFormattedLastlogin());
	}

	public String getLastloginToString()
	{
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastlogin()));
	}

	public void setLastloginFromString(String pLastlogin)
	{
		// SQL timestamp text path, no shift.
		setLastlogin(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastlogin)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastlogin()
	{
		return getBasicDCColumnMetaData(FIELD_LASTLOGIN);
	}

	public Date getLastlogin(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		Date mRes = getLastlogin();
		// Shifted copy; the stored value is untouched.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setLastlogin(Date pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Stores the shifted instant; null clears without calling DateTool.
		setLastlogin(pLastlogin == null ? null : new Date(pLastlogin.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastlogin, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedLastlogin(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Invalid input is not shifted.
		return hasInvalidValue(FIELD_LASTLOGIN) ? getOriginalValue(FIELD_LASTLOGIN)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastlogin(pSrcTZ, pDestTZ));
	}

	public void setFormattedLastlogin(String pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{
		setLastlogin(null);
		memorizeOriginalValue(FIELD_LASTLOGIN, pLastlogin);
		// Parse then shift; either exception leaves null plus memorized text.
		setLastlogin(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastlogin), pSrcTZ, pDestTZ);
	}

	public String getFormattedHTMLLastlogin(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		return StringTool.escapeHTML(getFormattedLastlogin(pSrcTZ, pDestTZ));
	}

	public String getLastloginToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// SQL text of the shifted date.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastlogin(pSrcTZ, pDestTZ)));
	}

	public void setLastloginFromString(String pLastlogin, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Parse, convert, shift, store.
		setLastlogin(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastlogin)), pSrcTZ, pDestTZ);
	}

	//--------------------------------------
	//---Created property functions

	public Date getCreated()
	{
		return cCreated;
	}

	public void setCreated(Date pCreated)
	{
		// Any Date is accepted and stored as given.
		cCreated = pCreated;
		forgetOriginalValue(FIELD_CREATED);
		touchField(FIELD_CREATED);
	}

	public String getFormattedCreated()
	{
		// Same key and pattern as the other Date properties.
		return hasInvalidValue(FIELD_CREATED) ? getOriginalValue(FIELD_CREATED)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getCreated());
	}

	public void setFormattedCreated(String pCreated) throws ParseException
	{
		setCreated(null);
		memorizeOriginalValue(FIELD_CREATED, pCreated);
		// Clear, memorize, then store the parsed date.
		setCreated(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pCreated));
	}

	public String getFormattedHTMLCreated()
	{
		return StringTool.escapeHTML(getFormattedCreated());
	}

	public String getCreatedToString()
	{
		// SQL timestamp text, or empty when null.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated()));
	}

	public void setCreatedFromString(String pCreated)
	{
		setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCreated()
	{
		return getBasicDCColumnMetaData(FIELD_CREATED);
	}

	public Date getCreated(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		Date mRes = getCreated();
		// New shifted Date; the field keeps its stored value.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setCreated(Date pCreated, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Shifts then stores; null goes straight to setCreated.
		setCreated(pCreated == null ? null : new Date(pCreated.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pCreated, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedCreated(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// The invalid branch ignores the zone arguments.
		return hasInvalidValue(FIELD_CREATED) ? getOriginalValue(FIELD_CREATED)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getCreated(pSrcTZ, pDestTZ));
	}

	public void setFormattedCreated(String pCreated, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{
		setCreated(null);
		memorizeOriginalValue(FIELD_CREATED, pCreated);
		// Parse, then shift through the three-argument setter.
		setCreated(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pCreated), pSrcTZ, pDestTZ);
	}

	public String getFormattedHTMLCreated(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		return StringTool.escapeHTML(getFormattedCreated(pSrcTZ, pDestTZ));
	}

	public String getCreatedToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// SQL text of the shifted date.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated(pSrcTZ, pDestTZ)));
	}

	public void setCreatedFromString(String pCreated, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Parse, convert, shift, store.
		setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)), pSrcTZ, pDestTZ);
	}

	//--------------------------------------
	//---Changed property functions

	public Date getChanged()
	{
		return cChanged;
	}

	public void setChanged(Date pChanged)
	{
		// No ordering check against Created is made.
		cChanged = pChanged;
		forgetOriginalValue(FIELD_CHANGED);
		touchField(FIELD_CHANGED);
	}

	public String getFormattedChanged()
	{
		// Same key and pattern as the other Date properties.
		return hasInvalidValue(FIELD_CHANGED) ? getOriginalValue(FIELD_CHANGED)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getChanged());
	}

	public void setFormattedChanged(String pChanged) throws ParseException
	{
		setChanged(null);
		memorizeOriginalValue(FIELD_CHANGED, pChanged);
		// Parse failure leaves null with the input memorized.
		setChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pChanged));
	}

	public String getFormattedHTMLChanged()
	{
		return StringTool.escapeHTML(getFormattedChanged());
	}

	public String getChangedToString()
	{
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged()));
	}

	public void setChangedFromString(String pChanged)
	{
		// SQL timestamp text path without a shift.
		setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForChanged()
	{
		return getBasicDCColumnMetaData(FIELD_CHANGED);
	}

	public Date getChanged(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		Date mRes = getChanged();
		// Shifted copy; null stays null.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	public void setChanged(Date pChanged, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Shifts, then stores through setChanged, which touches the field.
		setChanged(pChanged == null ? null : new Date(pChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pChanged, pSrcTZ, pDestTZ, true)));
	}

	public String getFormattedChanged(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Only the valid branch uses the shifted date.
		return hasInvalidValue(FIELD_CHANGED) ? getOriginalValue(FIELD_CHANGED)
				: getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getChanged(pSrcTZ, pDestTZ));
	}

	public void setFormattedChanged(String pChanged, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{
		setChanged(null);
		memorizeOriginalValue(FIELD_CHANGED, pChanged);
		// Either exception leaves the field null with the raw text kept.
		setChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pChanged), pSrcTZ, pDestTZ);
	}

	public String getFormattedHTMLChanged(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		return StringTool.escapeHTML(getFormattedChanged(pSrcTZ, pDestTZ));
	}

	public String getChangedToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// SQL text of the shifted date.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged(pSrcTZ, pDestTZ)));
	}

	public void setChangedFromString(String pChanged, String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Parse, convert, shift, store.
		setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)), pSrcTZ, pDestTZ);
	}

	//--------------------------------------
	//---CreatedBy property functions

	public String getCreatedBy()
	{
		return cCreatedBy;
	}

	public void setCreatedBy(String pCreatedBy)
	{
		// Normalized like the other strings.
		cCreatedBy = StringTool.trimmedEmptyToNull(pCreatedBy);
		forgetOriginalValue(FIELD_CREATEDBY);
		touchField(FIELD_CREATEDBY);
	}

	public String getFormattedCreatedBy()
	{
		// Falls back to memorized input when invalid.
		return hasInvalidValue(FIELD_CREATEDBY) ? getOriginalValue(FIELD_CREATEDBY) : getPool().formatString(cCreatedBy);
	}

	public void setFormattedCreatedBy(String pCreatedBy) throws ParseException
	{
		setCreatedBy(null);
		memorizeOriginalValue(FIELD_CREATEDBY, pCreatedBy);
		// Clear, memorize, then store.
		setCreatedBy(getPool().parseString(pCreatedBy));
	}

	public String getFormattedHTMLCreatedBy()
	{
		return StringTool.escapeHTML(getFormattedCreatedBy());
	}

	public String getCreatedByToString()
	{
		return StringTool.nullToEmpty(getCreatedBy());
	}

	public void setCreatedByFromString(String pCreatedBy)
	{
		setCreatedBy(StringTool.emptyToNull(pCreatedBy));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCreatedBy()
	{
		return getBasicDCColumnMetaData(FIELD_CREATEDBY);
	}

	//--------------------------------------
	//---ChangedBy property functions

	public String getChangedBy()
	{
		return cChangedBy;
	}

	public void setChangedBy(String pChangedBy)
	{
		// Normalized like CreatedBy.
		cChangedBy = StringTool.trimmedEmptyToNull(pChangedBy);
		forgetOriginalValue(FIELD_CHANGEDBY);
		touchField(FIELD_CHANGEDBY);
	}

	public String getFormattedChangedBy()
	{
		// Memorized input is returned while invalid.
		return hasInvalidValue(FIELD_CHANGEDBY) ? getOriginalValue(FIELD_CHANGEDBY) : getPool().formatString(cChangedBy);
	}

	public void setFormattedChangedBy(String pChangedBy) throws ParseException
	{
		setChangedBy(null);
		memorizeOriginalValue(FIELD_CHANGEDBY, pChangedBy);
		// Parse failure leaves null plus memorized text.
		setChangedBy(getPool().parseString(pChangedBy));
	}

	public String getFormattedHTMLChangedBy()
	{
		return StringTool.escapeHTML(getFormattedChangedBy());
	}

	public String getChangedByToString()
	{
		return StringTool.nullToEmpty(getChangedBy());
	}

	public void setChangedByFromString(String pChangedBy)
	{
		setChangedBy(StringTool.emptyToNull(pChangedBy));
	}

	public BasicDCColumnMetaData getColumnMetaDataForChangedBy()
	{
		return getBasicDCColumnMetaData(FIELD_CHANGEDBY);
	}

	//--------------------------------------
	//---ProfileName property functions

	public String getProfileName()
	{
		return cProfileName;
	}

	public void setProfileName(String pProfileName)
	{
		// Normalized like the other strings.
		cProfileName = StringTool.trimmedEmptyToNull(pProfileName);
		forgetOriginalValue(FIELD_PROFILENAME);
		touchField(FIELD_PROFILENAME);
	}

	public String getFormattedProfileName()
	{
		// Falls back to memorized input when invalid.
		return hasInvalidValue(FIELD_PROFILENAME) ? getOriginalValue(FIELD_PROFILENAME) : getPool().formatString(cProfileName);
	}

	public void setFormattedProfileName(String pProfileName) throws ParseException
	{
		setProfileName(null);
		memorizeOriginalValue(FIELD_PROFILENAME, pProfileName);
		setProfileName(getPool().parseString(pProfileName));
	}

	public String getFormattedHTMLProfileName()
	{
		return StringTool.escapeHTML(getFormattedProfileName());
	}

	public String getProfileNameToString()
	{
		return StringTool.nullToEmpty(getProfileName());
	}

	public void setProfileNameFromString(String pProfileName)
	{
		setProfileName(StringTool.emptyToNull(pProfileName));
	}

	public BasicDCColumnMetaData getColumnMetaDataForProfileName()
	{
		return getBasicDCColumnMetaData(FIELD_PROFILENAME);
	}

	//--------------------------------------
	//---ProfileDescription property functions

	public String getProfileDescription()
	{
		return cProfileDescription;
	}

	public void setProfileDescription(String pProfileDescription)
	{
		// Normalized like the other strings.
		cProfileDescription = StringTool.trimmedEmptyToNull(pProfileDescription);
		forgetOriginalValue(FIELD_PROFILEDESCRIPTION);
		touchField(FIELD_PROFILEDESCRIPTION);
	}

	public String getFormattedProfileDescription()
	{
		// Memorized input is returned while invalid.
		return hasInvalidValue(FIELD_PROFILEDESCRIPTION) ? getOriginalValue(FIELD_PROFILEDESCRIPTION) : getPool().formatString(cProfileDescription);
	}

	public void setFormattedProfileDescription(String pProfileDescription) throws ParseException
	{
		setProfileDescription(null);
		memorizeOriginalValue(FIELD_PROFILEDESCRIPTION, pProfileDescription);
		// Clear, memorize, then store.
		setProfileDescription(getPool().parseString(pProfileDescription));
	}

	public String getFormattedHTMLProfileDescription()
	{
		return StringTool.escapeHTML(getFormattedProfileDescription());
	}

	public String getProfileDescriptionToString()
	{
		return StringTool.nullToEmpty(getProfileDescription());
	}

	public void setProfileDescriptionFromString(String pProfileDescription)
	{
		setProfileDescription(StringTool.emptyToNull(pProfileDescription));
	}

	public BasicDCColumnMetaData getColumnMetaDataForProfileDescription()
	{
		return getBasicDCColumnMetaData(FIELD_PROFILEDESCRIPTION);
	}

	//--------------------------------------
	//---GroupId property functions

	public Long getGroupId()
	{
		return cGroupId;
	}

	public void setGroupId(Long pGroupId)
	{
		// Stored without checks against GroupName or GroupNumber.
		cGroupId = pGroupId;
		forgetOriginalValue(FIELD_GROUPID);
		touchField(FIELD_GROUPID);
	}

	public String getFormattedGroupId()
	{
		// Formatted with the shared "Id" key and "#" pattern.
		return hasInvalidValue(FIELD_GROUPID) ? getOriginalValue(FIELD_GROUPID) : getPool().formatId("Id", "#", getGroupId());
	}

	public void setFormattedGroupId(String pGroupId) throws ParseException
	{
		setGroupId(null);
		memorizeOriginalValue(FIELD_GROUPID, pGroupId);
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
		// NumberTool path, nothing memorized.
		setGroupId(NumberTool.parseLong(pGroupId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGroupId()
	{
		return getBasicDCColumnMetaData(FIELD_GROUPID);
	}

	//--------------------------------------
	//---ProfileId property functions

	public Long getProfileId()
	{
		return cProfileId;
	}

	public void setProfileId(Long pProfileId)
	{
		// Stored as given.
		cProfileId = pProfileId;
		forgetOriginalValue(FIELD_PROFILEID);
		touchField(FIELD_PROFILEID);
	}

	public String getFormattedProfileId()
	{
		// Formatted like the other ids unless invalid.
		return hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) : getPool().formatId("Id", "#", getProfileId());
	}

	public void setFormattedProfileId(String pProfileId) throws ParseException
	{
		setProfileId(null);
		memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
		// Parse failure leaves the id null with the input memorized.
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
		setProfileId(NumberTool.parseLong(pProfileId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForProfileId()
	{
		return getBasicDCColumnMetaData(FIELD_PROFILEID);
	}

	//--------------------------------------
	//---GroupNumber property functions

	public String getGroupNumber()
	{
		return cGroupNumber;
	}

	public void setGroupNumber(String pGroupNumber)
	{
		// Kept as text: the setter applies string normalization and the meta entry registers
		// STRING kinds, so no number parsing happens.
		cGroupNumber = StringTool.trimmedEmptyToNull(pGroupNumber);
		forgetOriginalValue(FIELD_GROUPNUMBER);
		touchField(FIELD_GROUPNUMBER);
	}

	public String getFormattedGroupNumber()
	{
		// Formatted as a string, not as an id.
		return hasInvalidValue(FIELD_GROUPNUMBER) ? getOriginalValue(FIELD_GROUPNUMBER) : getPool().formatString(cGroupNumber);
	}

	public void setFormattedGroupNumber(String pGroupNumber) throws ParseException
	{
		setGroupNumber(null);
		memorizeOriginalValue(FIELD_GROUPNUMBER, pGroupNumber);
		// Parsed by the pool as a string, not with parseId.
		setGroupNumber(getPool().parseString(pGroupNumber));
	}

	public String getFormattedHTMLGroupNumber()
	{
		return StringTool.escapeHTML(getFormattedGroupNumber());
	}

	public String getGroupNumberToString()
	{
		return StringTool.nullToEmpty(getGroupNumber());
	}

	public void setGroupNumberFromString(String pGroupNumber)
	{
		setGroupNumber(StringTool.emptyToNull(pGroupNumber));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGroupNumber()
	{
		return getBasicDCColumnMetaData(FIELD_GROUPNUMBER);
	}

	//--------------------------------------
	//---GroupStateId property functions

	public Long getGroupStateId()
	{
		return cGroupStateId;
	}

	public void setGroupStateId(Long pGroupStateId)
	{
		// Stored as given.
		cGroupStateId = pGroupStateId;
		forgetOriginalValue(FIELD_GROUPSTATEID);
		touchField(FIELD_GROUPSTATEID);
	}

	public String getFormattedGroupStateId()
	{
		// Formatted like the other ids unless invalid.
		return hasInvalidValue(FIELD_GROUPSTATEID) ? getOriginalValue(FIELD_GROUPSTATEID) : getPool().formatId("Id", "#", getGroupStateId());
	}

	public void setFormattedGroupStateId(String pGroupStateId) throws ParseException
	{
		setGroupStateId(null);
		memorizeOriginalValue(FIELD_GROUPSTATEID, pGroupStateId);
		// Clear, memorize, then store the parsed id.
		setGroupStateId(getPool().parseId("Id", "#", pGroupStateId));
	}

	public String getFormattedHTMLGroupStateId()
	{
		return StringTool.escapeHTML(getFormattedGroupStateId());
	}

	public String getGroupStateIdToString()
	{
		return StringTool.nullToEmpty(getGroupStateId());
	}

	public void setGroupStateIdFromString(String pGroupStateId)
	{
		setGroupStateId(NumberTool.parseLong(pGroupStateId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGroupStateId()
	{
		return getBasicDCColumnMetaData(FIELD_GROUPSTATEID);
	}

	//--------------------------------------
	//---IsExternal property functions

	public Boolean getIsExternal()
	{
		return cIsExternal;
	}

	public void setIsExternal(Boolean pIsExternal)
	{
		// Any Boolean, including null, is stored as given.
		cIsExternal = pIsExternal;
		forgetOriginalValue(FIELD_ISEXTERNAL);
		touchField(FIELD_ISEXTERNAL);
	}

	public String getFormattedIsExternal()
	{
		// Formats through the pool's Boolean formatter unless invalid input is memorized.
		return hasInvalidValue(FIELD_ISEXTERNAL) ? getOriginalValue(FIELD_ISEXTERNAL) : getPool().formatBoolean(cIsExternal);
	}

	public void setFormattedIsExternal(String pIsExternal) throws ParseException
	{
		setIsExternal(null);
		memorizeOriginalValue(FIELD_ISEXTERNAL, pIsExternal);
		// Pool Boolean parsing; a ParseException leaves the flag null with the input memorized.
		setIsExternal(getPool().parseBoolean(pIsExternal));
	}

	public String getFormattedHTMLIsExternal()
	{
		return StringTool.escapeHTML(getFormattedIsExternal());
	}

	public String getIsExternalToString()
	{
		// Null becomes an empty string rather than "false".
		return StringTool.nullToEmpty(getIsExternal());
	}

	public void setIsExternalFromString(String pIsExternal)
	{
		// Converted through BooleanTool with null as the second argument, not through the pool.
		setIsExternal(BooleanTool.parseBoolean(pIsExternal, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsExternal()
	{
		return getBasicDCColumnMetaData(FIELD_ISEXTERNAL);
	}

	//--------------------------------------
	//---ReportsShowLogs property functions

	public Boolean getReportsShowLogs()
	{
		// Returns false for a fresh instance because of the field initializer.
		return cReportsShowLogs;
	}

	public void setReportsShowLogs(Boolean pReportsShowLogs)
	{
		// Storing null here replaces the initial false.
		cReportsShowLogs = pReportsShowLogs;
		forgetOriginalValue(FIELD_REPORTSSHOWLOGS);
		touchField(FIELD_REPORTSSHOWLOGS);
	}

	public String getFormattedReportsShowLogs()
	{
		// Same Boolean formatting path as IsExternal.
		return hasInvalidValue(FIELD_REPORTSSHOWLOGS) ? getOriginalValue(FIELD_REPORTSSHOWLOGS) : getPool().formatBoolean(cReportsShowLogs);
	}

	public void setFormattedReportsShowLogs(String pReportsShowLogs) throws ParseException
	{
		setReportsShowLogs(null);
		memorizeOriginalValue(FIELD_REPORTSSHOWLOGS, pReportsShowLogs);
		// The clear step sets this flag to null, not back to false, before parsing.
		setReportsShowLogs(getPool().parseBoolean(pReportsShowLogs));
	}

	public String getFormattedHTMLReportsShowLogs()
	{
		return StringTool.escapeHTML(getFormattedReportsShowLogs());
	}

	public String getReportsShowLogsToString()
	{
		return StringTool.nullToEmpty(getReportsShowLogs());
	}

	public void setReportsShowLogsFromString(String pReportsShowLogs)
	{
		// BooleanTool path with null as the second argument; nothing is memorized.
		setReportsShowLogs(BooleanTool.parseBoolean(pReportsShowLogs, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForReportsShowLogs()
	{
		return getBasicDCColumnMetaData(FIELD_REPORTSSHOWLOGS);
	}
}
