/*
 * Holds one record of personal and office contact details keyed by a Cwid value: eighteen String
 * fields and one three-state Boolean deletion flag, layered on the change-tracking carrier it
 * extends. Class initialization registers a database table expression and one type descriptor per
 * local field, and builds the full field list by merging the inherited names with the local ones.
 * Every field is reached through the same family of methods. A raw setter normalizes the value,
 * forgets any memorized input and marks the field touched. A formatted getter and setter go
 * through the pool's formatter and parser and keep invalid input visible, alongside HTML-escaped
 * and null-to-empty views and a column-metadata lookup. copyFrom moves inherited state first and
 * then the local fields, keeping the source's untouched fields untouched.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Instances start with every local field null; values arrive through the setters, through
 * copyFrom, or through the reflective set used inside copyFrom.
 */
public class UmCwidDetailsNDC extends ChangeableDataCarrier
{
	/**
	 * Each value field is paired with a FIELD_ constant whose text is the key used for touch
	 * tracking, memorized input, column metadata and FIELD_META; the "Field N" index matches the
	 * entry's position in LOCAL_FIELD_LIST.
	 */
	String cCwid;					// Field 0
	/**
	 * Also the only member of the single secondary key set returned by localGetSecondaryKeySets.
	 */
	public static final String FIELD_CWID = "Cwid";
	String cTitle;					// Field 1
	public static final String FIELD_TITLE = "Title";
	String cFirstname;					// Field 2
	public static final String FIELD_FIRSTNAME = "Firstname";
	String cFirstnameU;					// Field 3
	public static final String FIELD_FIRSTNAMEU = "FirstnameU";
	String cMiddleinitial;					// Field 4
	public static final String FIELD_MIDDLEINITIAL = "Middleinitial";
	String cLastname;					// Field 5
	public static final String FIELD_LASTNAME = "Lastname";
	String cLastnameU;					// Field 6
	public static final String FIELD_LASTNAMEU = "LastnameU";
	String cSuffix;					// Field 7
	public static final String FIELD_SUFFIX = "Suffix";
	String cFullname;					// Field 8
	public static final String FIELD_FULLNAME = "Fullname";
	String cNotesname;					// Field 9
	public static final String FIELD_NOTESNAME = "Notesname";
	String cOfficephonenumber;					// Field 10
	public static final String FIELD_OFFICEPHONENUMBER = "Officephonenumber";
	String cOfficefaxphonenumber;					// Field 11
	public static final String FIELD_OFFICEFAXPHONENUMBER = "Officefaxphonenumber";
	String cCompanyname;					// Field 12
	public static final String FIELD_COMPANYNAME = "Companyname";
	String cDepartment;					// Field 13
	public static final String FIELD_DEPARTMENT = "Department";
	String cLocation;					// Field 14
	public static final String FIELD_LOCATION = "Location";
	String cSitecode;					// Field 15
	public static final String FIELD_SITECODE = "Sitecode";
	String cCountry;					// Field 16
	public static final String FIELD_COUNTRY = "Country";
	String cInternetaddress;					// Field 17
	public static final String FIELD_INTERNETADDRESS = "Internetaddress";
	/**
	 * The one non-String field: its setter stores the value as given, without normalization, so it
	 * can hold true, false or null.
	 */
	Boolean cIsDeleted;					// Field 18
	public static final String FIELD_ISDELETED = "IsDeleted";

	public static final Class<DataCarrier> _DBX_DC_CLASS = com.jalnenor.ecim.foundation.dbx.DataCarrier.class;
	public final Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;

	private static final long serialVersionUID = 20141202010225753L;

	protected static final Class<BigDecimal> _BD_CLASS_UMCWIDDETAILSNDC = BigDecimal.class;

	/**
	 * Starts as a copy of the inherited metadata map, because the HashMap copy constructor copies
	 * entries, so the puts in the static block extend this class's map without altering the
	 * parent's. It is declared above the static block, so it exists when that block runs.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
	/**
	 * This order is the copy order in copyFrom and the local part of FIELD_LIST. It must stay
	 * declared above FIELD_LIST, because static initializers run in textual order and merge would
	 * otherwise receive null.
	 */
	private static final String[] LOCAL_FIELD_LIST =
	{
		FIELD_CWID,
		FIELD_TITLE,
		FIELD_FIRSTNAME,
		FIELD_FIRSTNAMEU,
		FIELD_MIDDLEINITIAL,
		FIELD_LASTNAME,
		FIELD_LASTNAMEU,
		FIELD_SUFFIX,
		FIELD_FULLNAME,
		FIELD_NOTESNAME,
		FIELD_OFFICEPHONENUMBER,
		FIELD_OFFICEFAXPHONENUMBER,
		FIELD_COMPANYNAME,
		FIELD_DEPARTMENT,
		FIELD_LOCATION,
		FIELD_SITECODE,
		FIELD_COUNTRY,
		FIELD_INTERNETADDRESS,
		FIELD_ISDELETED,
	};
	/**
	 * Inherited field names combined with the local ones through StringTool.merge; built once at
	 * class load and handed out by localGetFieldList.
	 */
	private static final String[] FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList() , LOCAL_FIELD_LIST);

	public static final int CHECK_UMCWIDDETAILSNDC = 0;

	static
	{
		// Registers the table expression for this class with the base class before any field
		// metadata is added; each doubled backslash in the source reaches the call as a single
		// backslash.
		setDBTablename(UmCwidDetailsNDC.class, "[CMN-CWIDS].[@UMGMT_N\\.Cwid_Details\\.Table.default(\"Cwid_Details\")]");

		// A static initializer may not throw a checked exception, so InitException must be
		// unchecked, and any failure in these puts makes initialization of this class fail.
		try
		{
			// Each descriptor records a type group, a type name and the Java value class; all
			// eighteen String fields use identical descriptor values.
			FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_FIRSTNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_FIRSTNAMEU, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_MIDDLEINITIAL, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_LASTNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_LASTNAMEU, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_SUFFIX, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_FULLNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_NOTESNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_OFFICEPHONENUMBER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_OFFICEFAXPHONENUMBER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_COMPANYNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_DEPARTMENT, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_LOCATION, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_SITECODE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_COUNTRY, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			FIELD_META.put(FIELD_INTERNETADDRESS, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ));
			// IsDeleted is the one field registered with the Boolean group and class, matching its
			// Boolean getter and setter.
			FIELD_META.put(FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null ));
		}
		catch ( Exception _ex )
		{
			throw new InitException("Failed to detect return types of the getter methods of UmCwidDetailsNDC!", null);
		}
	}

	/**
	 * The cast fixes which single-argument superclass constructor receives the null.
	 */
	public UmCwidDetailsNDC()
	{
		super((Boolean) null);
	}

	/**
	 * Lets subclasses pass a Boolean through to the superclass constructor.
	 */
	protected UmCwidDetailsNDC(Boolean pVal)
	{
		super(pVal);
		pVal = null;
	}

	/**
	 * Builds an empty carrier and fills it through copyFrom, so all of copyFrom's rules apply,
	 * including the cast-up flag when pDC is not of this class.
	 */
	public UmCwidDetailsNDC(BasicDataCarrier pDC)
	 throws InitException
	{
		super((Boolean) null);
		copyFrom(pDC);
	}

	/**
	 * Creation goes through the base-class factory newInstanceOf with this class rather than a
	 * direct constructor call.
	 */
	public static UmCwidDetailsNDC newInstanceOfUmCwidDetailsNDC()
	 throws InitException
	{
		return newInstanceOf(UmCwidDetailsNDC.class);
	}

	/**
	 * Creates a fresh carrier through the factory above and returns whatever localizeDC makes of
	 * it for pLoc.
	 */
	public static UmCwidDetailsNDC newInstanceOfUmCwidDetailsNDC(Locale pLoc)
	 throws InitException
	{
		return localizeDC(newInstanceOfUmCwidDetailsNDC(), pLoc);
	}

	/**
	 * The cast holds because copyFrom here returns this, the freshly created UmCwidDetailsNDC.
	 */
	public static UmCwidDetailsNDC newInstanceOfUmCwidDetailsNDC(BasicDataCarrier pDC)
	 throws InitException
	{
		return (UmCwidDetailsNDC) newInstanceOfUmCwidDetailsNDC().copyFrom(pDC);
	}

	/**
	 * Copies another DataCarrier into this one. The local fields are only copied if the other DataCarrier is of
	 * this class; otherwise this DataCarrier is marked as casted up.
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	 throws InitException
	{
		// The superclass copies inherited state first. pOther must be non-null, since its class is
		// read right after.
		super.copyFrom(pOther);
		// True for this class and any subclass of it; a carrier of any other class contributes
		// only inherited fields.
		if (UmCwidDetailsNDC.class.isAssignableFrom(pOther.getClass()))
		{
			BasicDCColumnMetaData m = null;
			// Column metadata is copied before values, and only entries the source actually has,
			// so local entries the source lacks keep what this carrier already stored.
			for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
			{
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m!=null) cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
			}
			// Values move through the reflective get and set by field name, in LOCAL_FIELD_LIST
			// order.
			for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
			{
				String fieldName = LOCAL_FIELD_LIST[i];
				try
				{
					set(fieldName, pOther.get(fieldName));
					// A field the source had not touched is untouched again after copying, so the
					// copy's touched state follows the source's instead of reporting every copied
					// field as touched.
					if (!pOther.isFieldTouched(fieldName)) untouchField(fieldName);
				}
				catch(BasicDCReflectFailedException _ex)
				{
					// A reflection failure on one field aborts the copy with an InitException
					// naming the field and both classes; fields earlier in the list are already
					// overwritten by then.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fieldName+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.", _ex);
				}
			}
		}
		else
			cWasCastedUp = true;
		// Returning this lets the result be chained and cast, as the copying factory does.
		return this;
	}

	/**
	 * Fixed descriptor of this class: package, class name, superclass name and revision-keyword
	 * strings; a new object is built on each call.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN",
		                                "UmCwidDetailsNDC",
		                                "com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier",
		                                "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ",
		                                "Revision: 9659 ",
		                                "Author: devuser ",
		                                "Header",
		                                "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $",
		                                "$Revision: 9660 $",
		                                "$Author: devuser $",
		                                "$Header$/generics");
	}

	/**
	 * Instance access to the same static descriptor, so a caller holding only a BasicDataCarrier
	 * gets this class's record.
	 */
	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return localGetCVSMeta();
	}

	/**
	 * Static methods are not overridden, so this hides the parent's method of the same name; code
	 * naming this class gets the extended map, the same object on every call rather than a copy.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
	{
		return FIELD_META;
	}

	/**
	 * Returns null for any name absent from FIELD_META, which holds both inherited and local
	 * entries.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	{
		return FIELD_META.get(pFieldName);
	}

	/**
	 * Routes the instance lookup to this class's static map, so the runtime type of the carrier
	 * decides which metadata is used.
	 */
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * The returned array is the static field itself, not a copy.
	 */
	public static String[] localGetFieldList()
	{
		return FIELD_LIST;
	}

	public String getCwid()
	{
		return cCwid;
	}

	/**
	 * Stores the input through StringTool.trimmedEmptyToNull, then drops any memorized raw input,
	 * then marks the field touched; every String setter below follows these three steps in this
	 * order.
	 */
	public void setCwid(String pCwid)
	{
		cCwid = StringTool.trimmedEmptyToNull(pCwid);
		forgetOriginalValue(FIELD_CWID);
		touchField(FIELD_CWID);
	}

	/**
	 * While the field is flagged invalid, returns the raw text last memorized for it, so a form
	 * can show what was entered; otherwise formats the stored value through getPool().
	 */
	public String getFormattedCwid()
	{
		return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) : getPool().formatString(cCwid);
	}

	/**
	 * setCwid(null) first clears the old value and its memorized input, then the raw text is
	 * memorized, then the parse result is stored. If parseString throws, the field stays null and
	 * touched with the raw text kept; on success the second setCwid call runs forgetOriginalValue
	 * again.
	 */
	public void setFormattedCwid(String pCwid) throws ParseException
	{
		setCwid(null);
		memorizeOriginalValue(FIELD_CWID, pCwid);
		setCwid(getPool().parseString(pCwid));
	}

	/**
	 * Same text as getFormattedCwid, escaped for HTML output.
	 */
	public String getFormattedHTMLCwid()
	{
		return StringTool.escapeHTML(getFormattedCwid());
	}

	/**
	 * Maps null to the empty string, so a field that was never set reads as "".
	 */
	public String getCwidToString()
	{
		return StringTool.nullToEmpty(getCwid());
	}

	/**
	 * Inverse of getCwidToString: "" becomes null before the setter runs, and the setter then
	 * normalizes further. For example, "" and null both leave cCwid null.
	 */
	public void setCwidFromString(String pCwid)
	{
		setCwid(StringTool.emptyToNull(pCwid));
	}

	/**
	 * Looks up this field's entry in the column metadata that copyFrom fills; the null check in
	 * copyFrom shows that this lookup can yield null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForCwid()
	{
		return getBasicDCColumnMetaData(FIELD_CWID);
	}

	public String getTitle()
	{
		return cTitle;
	}

	/**
	 * Same normalize, forget and touch sequence as setCwid; the setter applies no list of allowed
	 * titles.
	 */
	public void setTitle(String pTitle)
	{
		cTitle = StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue(FIELD_TITLE);
		touchField(FIELD_TITLE);
	}

	public String getFormattedTitle()
	{
		return hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) : getPool().formatString(cTitle);
	}

	/**
	 * Clearing first means a failed parse never leaves the previous title in place next to the new
	 * raw text.
	 */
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
		setTitle(StringTool.emptyToNull(pTitle));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTitle()
	{
		return getBasicDCColumnMetaData(FIELD_TITLE);
	}

	public String getFirstname()
	{
		return cFirstname;
	}

	/**
	 * Stored independently of FirstnameU; neither setter changes the other field.
	 */
	public void setFirstname(String pFirstname)
	{
		cFirstname = StringTool.trimmedEmptyToNull(pFirstname);
		forgetOriginalValue(FIELD_FIRSTNAME);
		touchField(FIELD_FIRSTNAME);
	}

	public String getFormattedFirstname()
	{
		return hasInvalidValue(FIELD_FIRSTNAME) ? getOriginalValue(FIELD_FIRSTNAME) : getPool().formatString(cFirstname);
	}

	/**
	 * A ParseException from the pool reaches the caller only after the raw text has been memorized
	 * and the field reset to null.
	 */
	public void setFormattedFirstname(String pFirstname) throws ParseException
	{
		setFirstname(null);
		memorizeOriginalValue(FIELD_FIRSTNAME, pFirstname);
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
		setFirstname(StringTool.emptyToNull(pFirstname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForFirstname()
	{
		return getBasicDCColumnMetaData(FIELD_FIRSTNAME);
	}

	public String getFirstnameU()
	{
		return cFirstnameU;
	}

	/**
	 * Nothing in this class derives this value from Firstname; it changes only through its own
	 * setters or copyFrom.
	 */
	public void setFirstnameU(String pFirstnameU)
	{
		cFirstnameU = StringTool.trimmedEmptyToNull(pFirstnameU);
		forgetOriginalValue(FIELD_FIRSTNAMEU);
		touchField(FIELD_FIRSTNAMEU);
	}

	public String getFormattedFirstnameU()
	{
		return hasInvalidValue(FIELD_FIRSTNAMEU) ? getOriginalValue(FIELD_FIRSTNAMEU) : getPool().formatString(cFirstnameU);
	}

	public void setFormattedFirstnameU(String pFirstnameU) throws ParseException
	{
		setFirstnameU(null);
		memorizeOriginalValue(FIELD_FIRSTNAMEU, pFirstnameU);
		setFirstnameU(getPool().parseString(pFirstnameU));
	}

	public String getFormattedHTMLFirstnameU()
	{
		return StringTool.escapeHTML(getFormattedFirstnameU());
	}

	public String getFirstnameUToString()
	{
		return StringTool.nullToEmpty(getFirstnameU());
	}

	public void setFirstnameUFromString(String pFirstnameU)
	{
		setFirstnameU(StringTool.emptyToNull(pFirstnameU));
	}

	public BasicDCColumnMetaData getColumnMetaDataForFirstnameU()
	{
		return getBasicDCColumnMetaData(FIELD_FIRSTNAMEU);
	}

	public String getMiddleinitial()
	{
		return cMiddleinitial;
	}

	/**
	 * No length check is made, so any non-blank text is kept, not only a single letter.
	 */
	public void setMiddleinitial(String pMiddleinitial)
	{
		cMiddleinitial = StringTool.trimmedEmptyToNull(pMiddleinitial);
		forgetOriginalValue(FIELD_MIDDLEINITIAL);
		touchField(FIELD_MIDDLEINITIAL);
	}

	public String getFormattedMiddleinitial()
	{
		return hasInvalidValue(FIELD_MIDDLEINITIAL) ? getOriginalValue(FIELD_MIDDLEINITIAL) : getPool().formatString(cMiddleinitial);
	}

	/**
	 * Parsing uses the same pool string parser as every other String field.
	 */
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
		setMiddleinitial(StringTool.emptyToNull(pMiddleinitial));
	}

	public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial()
	{
		return getBasicDCColumnMetaData(FIELD_MIDDLEINITIAL);
	}

	public String getLastname()
	{
		return cLastname;
	}

	/**
	 * Same sequence as the other String setters; calling it always marks the field touched, even
	 * when the value is unchanged.
	 */
	public void setLastname(String pLastname)
	{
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
		setLastname(StringTool.emptyToNull(pLastname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastname()
	{
		return getBasicDCColumnMetaData(FIELD_LASTNAME);
	}

	public String getLastnameU()
	{
		return cLastnameU;
	}

	/**
	 * Like FirstnameU, kept separately from its plain counterpart and never recomputed here.
	 */
	public void setLastnameU(String pLastnameU)
	{
		cLastnameU = StringTool.trimmedEmptyToNull(pLastnameU);
		forgetOriginalValue(FIELD_LASTNAMEU);
		touchField(FIELD_LASTNAMEU);
	}

	public String getFormattedLastnameU()
	{
		return hasInvalidValue(FIELD_LASTNAMEU) ? getOriginalValue(FIELD_LASTNAMEU) : getPool().formatString(cLastnameU);
	}

	public void setFormattedLastnameU(String pLastnameU) throws ParseException
	{
		setLastnameU(null);
		memorizeOriginalValue(FIELD_LASTNAMEU, pLastnameU);
		setLastnameU(getPool().parseString(pLastnameU));
	}

	public String getFormattedHTMLLastnameU()
	{
		return StringTool.escapeHTML(getFormattedLastnameU());
	}

	public String getLastnameUToString()
	{
		return StringTool.nullToEmpty(getLastnameU());
	}

	public void setLastnameUFromString(String pLastnameU)
	{
		setLastnameU(StringTool.emptyToNull(pLastnameU));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastnameU()
	{
		return getBasicDCColumnMetaData(FIELD_LASTNAMEU);
	}

	public String getSuffix()
	{
		return cSuffix;
	}

	/**
	 * Stored as normalized text with no list of allowed values.
	 */
	public void setSuffix(String pSuffix)
	{
		cSuffix = StringTool.trimmedEmptyToNull(pSuffix);
		forgetOriginalValue(FIELD_SUFFIX);
		touchField(FIELD_SUFFIX);
	}

	public String getFormattedSuffix()
	{
		return hasInvalidValue(FIELD_SUFFIX) ? getOriginalValue(FIELD_SUFFIX) : getPool().formatString(cSuffix);
	}

	public void setFormattedSuffix(String pSuffix) throws ParseException
	{
		setSuffix(null);
		memorizeOriginalValue(FIELD_SUFFIX, pSuffix);
		setSuffix(getPool().parseString(pSuffix));
	}

	public String getFormattedHTMLSuffix()
	{
		return StringTool.escapeHTML(getFormattedSuffix());
	}

	public String getSuffixToString()
	{
		return StringTool.nullToEmpty(getSuffix());
	}

	public void setSuffixFromString(String pSuffix)
	{
		setSuffix(StringTool.emptyToNull(pSuffix));
	}

	public BasicDCColumnMetaData getColumnMetaDataForSuffix()
	{
		return getBasicDCColumnMetaData(FIELD_SUFFIX);
	}

	public String getFullname()
	{
		return cFullname;
	}

	/**
	 * Stored independently: it is not built from the name parts, so it can disagree with them.
	 */
	public void setFullname(String pFullname)
	{
		cFullname = StringTool.trimmedEmptyToNull(pFullname);
		forgetOriginalValue(FIELD_FULLNAME);
		touchField(FIELD_FULLNAME);
	}

	public String getFormattedFullname()
	{
		return hasInvalidValue(FIELD_FULLNAME) ? getOriginalValue(FIELD_FULLNAME) : getPool().formatString(cFullname);
	}

	/**
	 * If parsing fails, getFormattedFullname keeps returning the raw text until a setter forgets
	 * it.
	 */
	public void setFormattedFullname(String pFullname) throws ParseException
	{
		setFullname(null);
		memorizeOriginalValue(FIELD_FULLNAME, pFullname);
		setFullname(getPool().parseString(pFullname));
	}

	public String getFormattedHTMLFullname()
	{
		return StringTool.escapeHTML(getFormattedFullname());
	}

	public String getFullnameToString()
	{
		return StringTool.nullToEmpty(getFullname());
	}

	public void setFullnameFromString(String pFullname)
	{
		setFullname(StringTool.emptyToNull(pFullname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForFullname()
	{
		return getBasicDCColumnMetaData(FIELD_FULLNAME);
	}

	public String getNotesname()
	{
		return cNotesname;
	}

	/**
	 * Normalized like the other String fields; no format is enforced.
	 */
	public void setNotesname(String pNotesname)
	{
		cNotesname = StringTool.trimmedEmptyToNull(pNotesname);
		forgetOriginalValue(FIELD_NOTESNAME);
		touchField(FIELD_NOTESNAME);
	}

	public String getFormattedNotesname()
	{
		return hasInvalidValue(FIELD_NOTESNAME) ? getOriginalValue(FIELD_NOTESNAME) : getPool().formatString(cNotesname);
	}

	public void setFormattedNotesname(String pNotesname) throws ParseException
	{
		setNotesname(null);
		memorizeOriginalValue(FIELD_NOTESNAME, pNotesname);
		setNotesname(getPool().parseString(pNotesname));
	}

	public String getFormattedHTMLNotesname()
	{
		return StringTool.escapeHTML(getFormattedNotesname());
	}

	public String getNotesnameToString()
	{
		return StringTool.nullToEmpty(getNotesname());
	}

	public void setNotesnameFromString(String pNotesname)
	{
		setNotesname(StringTool.emptyToNull(pNotesname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForNotesname()
	{
		return getBasicDCColumnMetaData(FIELD_NOTESNAME);
	}

	public String getOfficephonenumber()
	{
		return cOfficephonenumber;
	}

	/**
	 * Kept as text; no phone-number check or formatting happens beyond the pool's string formatter
	 * and parser.
	 */
	public void setOfficephonenumber(String pOfficephonenumber)
	{
		cOfficephonenumber = StringTool.trimmedEmptyToNull(pOfficephonenumber);
		forgetOriginalValue(FIELD_OFFICEPHONENUMBER);
		touchField(FIELD_OFFICEPHONENUMBER);
	}

	public String getFormattedOfficephonenumber()
	{
		return hasInvalidValue(FIELD_OFFICEPHONENUMBER) ? getOriginalValue(FIELD_OFFICEPHONENUMBER) : getPool().formatString(cOfficephonenumber);
	}

	public void setFormattedOfficephonenumber(String pOfficephonenumber) throws ParseException
	{
		setOfficephonenumber(null);
		memorizeOriginalValue(FIELD_OFFICEPHONENUMBER, pOfficephonenumber);
		setOfficephonenumber(getPool().parseString(pOfficephonenumber));
	}

	public String getFormattedHTMLOfficephonenumber()
	{
		return StringTool.escapeHTML(getFormattedOfficephonenumber());
	}

	public String getOfficephonenumberToString()
	{
		return StringTool.nullToEmpty(getOfficephonenumber());
	}

	public void setOfficephonenumberFromString(String pOfficephonenumber)
	{
		setOfficephonenumber(StringTool.emptyToNull(pOfficephonenumber));
	}

	public BasicDCColumnMetaData getColumnMetaDataForOfficephonenumber()
	{
		return getBasicDCColumnMetaData(FIELD_OFFICEPHONENUMBER);
	}

	public String getOfficefaxphonenumber()
	{
		return cOfficefaxphonenumber;
	}

	/**
	 * Same rules as the office phone number; the two fields are independent.
	 */
	public void setOfficefaxphonenumber(String pOfficefaxphonenumber)
	{
		cOfficefaxphonenumber = StringTool.trimmedEmptyToNull(pOfficefaxphonenumber);
		forgetOriginalValue(FIELD_OFFICEFAXPHONENUMBER);
		touchField(FIELD_OFFICEFAXPHONENUMBER);
	}

	public String getFormattedOfficefaxphonenumber()
	{
		return hasInvalidValue(FIELD_OFFICEFAXPHONENUMBER) ? getOriginalValue(FIELD_OFFICEFAXPHONENUMBER) : getPool().formatString(cOfficefaxphonenumber);
	}

	public void setFormattedOfficefaxphonenumber(String pOfficefaxphonenumber) throws ParseException
	{
		setOfficefaxphonenumber(null);
		memorizeOriginalValue(FIELD_OFFICEFAXPHONENUMBER, pOfficefaxphonenumber);
		setOfficefaxphonenumber(getPool().parseString(pOfficefaxphonenumber));
	}

	public String getFormattedHTMLOfficefaxphonenumber()
	{
		return StringTool.escapeHTML(getFormattedOfficefaxphonenumber());
	}

	public String getOfficefaxphonenumberToString()
	{
		return StringTool.nullToEmpty(getOfficefaxphonenumber());
	}

	public void setOfficefaxphonenumberFromString(String pOfficefaxphonenumber)
	{
		setOfficefaxphonenumber(StringTool.emptyToNull(pOfficefaxphonenumber));
	}

	public BasicDCColumnMetaData getColumnMetaDataForOfficefaxphonenumber()
	{
		return getBasicDCColumnMetaData(FIELD_OFFICEFAXPHONENUMBER);
	}

	public String getCompanyname()
	{
		return cCompanyname;
	}

	/**
	 * Normalized and touched like the other String fields.
	 */
	public void setCompanyname(String pCompanyname)
	{
		cCompanyname = StringTool.trimmedEmptyToNull(pCompanyname);
		forgetOriginalValue(FIELD_COMPANYNAME);
		touchField(FIELD_COMPANYNAME);
	}

	public String getFormattedCompanyname()
	{
		return hasInvalidValue(FIELD_COMPANYNAME) ? getOriginalValue(FIELD_COMPANYNAME) : getPool().formatString(cCompanyname);
	}

	public void setFormattedCompanyname(String pCompanyname) throws ParseException
	{
		setCompanyname(null);
		memorizeOriginalValue(FIELD_COMPANYNAME, pCompanyname);
		setCompanyname(getPool().parseString(pCompanyname));
	}

	public String getFormattedHTMLCompanyname()
	{
		return StringTool.escapeHTML(getFormattedCompanyname());
	}

	public String getCompanynameToString()
	{
		return StringTool.nullToEmpty(getCompanyname());
	}

	public void setCompanynameFromString(String pCompanyname)
	{
		setCompanyname(StringTool.emptyToNull(pCompanyname));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCompanyname()
	{
		return getBasicDCColumnMetaData(FIELD_COMPANYNAME);
	}

	public String getDepartment()
	{
		return cDepartment;
	}

	/**
	 * Normalized and touched like the other String fields; the value is free text.
	 */
	public void setDepartment(String pDepartment)
	{
		cDepartment = StringTool.trimmedEmptyToNull(pDepartment);
		forgetOriginalValue(FIELD_DEPARTMENT);
		touchField(FIELD_DEPARTMENT);
	}

	public String getFormattedDepartment()
	{
		return hasInvalidValue(FIELD_DEPARTMENT) ? getOriginalValue(FIELD_DEPARTMENT) : getPool().formatString(cDepartment);
	}

	public void setFormattedDepartment(String pDepartment) throws ParseException
	{
		setDepartment(null);
		memorizeOriginalValue(FIELD_DEPARTMENT, pDepartment);
		setDepartment(getPool().parseString(pDepartment));
	}

	public String getFormattedHTMLDepartment()
	{
		return StringTool.escapeHTML(getFormattedDepartment());
	}

	public String getDepartmentToString()
	{
		return StringTool.nullToEmpty(getDepartment());
	}

	public void setDepartmentFromString(String pDepartment)
	{
		setDepartment(StringTool.emptyToNull(pDepartment));
	}

	public BasicDCColumnMetaData getColumnMetaDataForDepartment()
	{
		return getBasicDCColumnMetaData(FIELD_DEPARTMENT);
	}

	public String getLocation()
	{
		return cLocation;
	}

	/**
	 * Normalized like the other String fields; this class does not relate it to Sitecode or
	 * Country.
	 */
	public void setLocation(String pLocation)
	{
		cLocation = StringTool.trimmedEmptyToNull(pLocation);
		forgetOriginalValue(FIELD_LOCATION);
		touchField(FIELD_LOCATION);
	}

	public String getFormattedLocation()
	{
		return hasInvalidValue(FIELD_LOCATION) ? getOriginalValue(FIELD_LOCATION) : getPool().formatString(cLocation);
	}

	public void setFormattedLocation(String pLocation) throws ParseException
	{
		setLocation(null);
		memorizeOriginalValue(FIELD_LOCATION, pLocation);
		setLocation(getPool().parseString(pLocation));
	}

	public String getFormattedHTMLLocation()
	{
		return StringTool.escapeHTML(getFormattedLocation());
	}

	public String getLocationToString()
	{
		return StringTool.nullToEmpty(getLocation());
	}

	public void setLocationFromString(String pLocation)
	{
		setLocation(StringTool.emptyToNull(pLocation));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLocation()
	{
		return getBasicDCColumnMetaData(FIELD_LOCATION);
	}

	public String getSitecode()
	{
		return cSitecode;
	}

	/**
	 * Stored as free text; no lookup or validation of the code happens here.
	 */
	public void setSitecode(String pSitecode)
	{
		cSitecode = StringTool.trimmedEmptyToNull(pSitecode);
		forgetOriginalValue(FIELD_SITECODE);
		touchField(FIELD_SITECODE);
	}

	public String getFormattedSitecode()
	{
		return hasInvalidValue(FIELD_SITECODE) ? getOriginalValue(FIELD_SITECODE) : getPool().formatString(cSitecode);
	}

	public void setFormattedSitecode(String pSitecode) throws ParseException
	{
		setSitecode(null);
		memorizeOriginalValue(FIELD_SITECODE, pSitecode);
		setSitecode(getPool().parseString(pSitecode));
	}

	public String getFormattedHTMLSitecode()
	{
		return StringTool.escapeHTML(getFormattedSitecode());
	}

	public String getSitecodeToString()
	{
		return StringTool.nullToEmpty(getSitecode());
	}

	public void setSitecodeFromString(String pSitecode)
	{
		setSitecode(StringTool.emptyToNull(pSitecode));
	}

	public BasicDCColumnMetaData getColumnMetaDataForSitecode()
	{
		return getBasicDCColumnMetaData(FIELD_SITECODE);
	}

	public String getCountry()
	{
		return cCountry;
	}

	/**
	 * Stored as given after normalization; no country code list is applied.
	 */
	public void setCountry(String pCountry)
	{
		cCountry = StringTool.trimmedEmptyToNull(pCountry);
		forgetOriginalValue(FIELD_COUNTRY);
		touchField(FIELD_COUNTRY);
	}

	public String getFormattedCountry()
	{
		return hasInvalidValue(FIELD_COUNTRY) ? getOriginalValue(FIELD_COUNTRY) : getPool().formatString(cCountry);
	}

	public void setFormattedCountry(String pCountry) throws ParseException
	{
		setCountry(null);
		memorizeOriginalValue(FIELD_COUNTRY, pCountry);
		setCountry(getPool().parseString(pCountry));
	}

	public String getFormattedHTMLCountry()
	{
		return StringTool.escapeHTML(getFormattedCountry());
	}

	public String getCountryToString()
	{
		return StringTool.nullToEmpty(getCountry());
	}

	public void setCountryFromString(String pCountry)
	{
		setCountry(StringTool.emptyToNull(pCountry));
	}

	public BasicDCColumnMetaData getColumnMetaDataForCountry()
	{
		return getBasicDCColumnMetaData(FIELD_COUNTRY);
	}

	public String getInternetaddress()
	{
		return cInternetaddress;
	}

	/**
	 * Stored as plain text after normalization; no address syntax is checked here.
	 */
	public void setInternetaddress(String pInternetaddress)
	{
		cInternetaddress = StringTool.trimmedEmptyToNull(pInternetaddress);
		forgetOriginalValue(FIELD_INTERNETADDRESS);
		touchField(FIELD_INTERNETADDRESS);
	}

	public String getFormattedInternetaddress()
	{
		return hasInvalidValue(FIELD_INTERNETADDRESS) ? getOriginalValue(FIELD_INTERNETADDRESS) : getPool().formatString(cInternetaddress);
	}

	public void setFormattedInternetaddress(String pInternetaddress) throws ParseException
	{
		setInternetaddress(null);
		memorizeOriginalValue(FIELD_INTERNETADDRESS, pInternetaddress);
		setInternetaddress(getPool().parseString(pInternetaddress));
	}

	public String getFormattedHTMLInternetaddress()
	{
		return StringTool.escapeHTML(getFormattedInternetaddress());
	}

	public String getInternetaddressToString()
	{
		return StringTool.nullToEmpty(getInternetaddress());
	}

	public void setInternetaddressFromString(String pInternetaddress)
	{
		setInternetaddress(StringTool.emptyToNull(pInternetaddress));
	}

	public BasicDCColumnMetaData getColumnMetaDataForInternetaddress()
	{
		return getBasicDCColumnMetaData(FIELD_INTERNETADDRESS);
	}

	public Boolean getIsDeleted()
	{
		return cIsDeleted;
	}

	/**
	 * Unlike the String setters, no normalization runs, so null is kept as the third state
	 * alongside true and false.
	 */
	public void setIsDeleted(Boolean pIsDeleted)
	{
		cIsDeleted = pIsDeleted;
		forgetOriginalValue(FIELD_ISDELETED);
		touchField(FIELD_ISDELETED);
	}

	/**
	 * Uses the pool's Boolean formatter instead of the string formatter; invalid input still comes
	 * back as the memorized raw text.
	 */
	public String getFormattedIsDeleted()
	{
		return hasInvalidValue(FIELD_ISDELETED) ? getOriginalValue(FIELD_ISDELETED) : getPool().formatBoolean(cIsDeleted);
	}

	/**
	 * Same clear, memorize, parse order as the String fields but with parseBoolean; if it throws,
	 * the flag stays null with the text memorized.
	 */
	public void setFormattedIsDeleted(String pIsDeleted) throws ParseException
	{
		setIsDeleted(null);
		memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}

	public String getFormattedHTMLIsDeleted()
	{
		return StringTool.escapeHTML(getFormattedIsDeleted());
	}

	/**
	 * StringTool.nullToEmpty receives a Boolean here, so an unset flag gives empty text rather
	 * than a Boolean word.
	 */
	public String getIsDeletedToString()
	{
		return StringTool.nullToEmpty(getIsDeleted());
	}

	/**
	 * Parses through BooleanTool.parseBoolean with null as its second argument instead of the
	 * pool, and declares no ParseException, unlike setFormattedIsDeleted.
	 */
	public void setIsDeletedFromString(String pIsDeleted)
	{
		setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()
	{
		return getBasicDCColumnMetaData(FIELD_ISDELETED);
	}

	/**
	 * Returns an array containing all secondary keys as 2-dimensional array of field names.
	 */
	@Override
	protected String[][] localGetSecondaryKeySets()
	{
		// Exactly one secondary key set, consisting of the Cwid field alone.
		return new String[][] {
			{ FIELD_CWID },
		};
	}

}
