/*
 * Holds one user record as a mutable carrier in which each property has a family of accessors: a
 * raw getter and setter, pool-formatted and HTML-escaped forms, a plain string conversion pair, a
 * column-metadata lookup and, for many dates, time-zone-shifting variants. A static initializer
 * builds the class-wide name list and type metadata on top of the parent's, and getFieldMeta and
 * localGetFieldList expose them. Every plain setter stores the value (strings after
 * normalization), forgets memorized input text for that field and marks it touched. The formatted
 * setters rely on that order so raw text remains only after a failed parse. copyFrom copies
 * metadata, values and touch state from carriers of this class.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.BooleanTool;

/**
 * The local loops in copyFrom only visit names listed in LOCAL_FIELD_LIST. The quoted names passed
 * by the accessors below key the touch state, the memorized input and the column metadata. A
 * renamed or added property must therefore be changed consistently in the list, in FIELD_META and
 * in every accessor string that names it.
 */
public class UMCwidDetails2NDC

 extends ChangeableDataCarrier

	{
	/**
	 * Assigned BigDecimal.class in the static block; being protected and static, subclasses can
	 * reach it under this class-specific name.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_UMCWIDDETAILS2NDC;

	/**
	 * Class-wide type metadata keyed by field name. It starts as a copy of the parent's map and
	 * then receives one entry per local property, so inherited names resolve here too.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	/**
	 * Names of the properties this class adds, in the order copyFrom's local loops visit them; a
	 * property missing from this array is skipped by those loops.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	/**
	 * Parent names merged with the local names by StringTool.merge; built once and shared by all
	 * instances through localGetFieldList.
	 */
	private static final String[] FIELD_LIST;

	/**
	 * Runs once when the class loads. The parent's map is copied before the local entries are
	 * added, and LOCAL_FIELD_LIST exists before the merge that builds FIELD_LIST, so these
	 * statements cannot be reordered freely.
	 */
	static
	{
		// Passes null as this class's table name to the inherited registration, before any other
		// static state is set up.
		setDBTablename(UMCwidDetails2NDC.class, null);
		_BD_CLASS_UMCWIDDETAILS2NDC = BigDecimal.class;

		// The HashMap copy constructor copies the parent's entries, so the puts below extend this
		// class's map without writing into whatever map ChangeableDataCarrier handed back.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
		// Each name here must equal the suffix of its accessors and its FIELD_META key, because
		// copyFrom uses it both for the metadata lookup and for the reflective get and set calls.
		LOCAL_FIELD_LIST = new String[]
		{
			"GumsUserId"
			,"PrimaryUserId"
			,"SponsorUserId"
			,"SupervisorUserId"
			,"GumsUid"
			,"ValidFrom"
			,"ValidTo"
			,"GumsCreated"
			,"GumsModified"
			,"LastInactivationDate"
			,"ItStatus"
			,"HrStatus"
			,"SourceHr"
			,"LastName"
			,"FirstName"
			,"Gender"
			,"LanguageCode"
			,"AcademicGrade"
			,"NamePrefix"
			,"FullName"
			,"NameAlias"
			,"SecondNamePrefix"
			,"Title"
			,"Aduserprincipalname"
			,"Pid"
			,"Ipin"
			,"IpinLocal"
			,"CostCenter"
			,"PurposeOfUsage"
			,"IsDelegatedBoss"
			,"IsSupervisor"
			,"IsExtern"
			,"IsGlc"
			,"CompanyCode"
			,"CompanyName"
			,"Werks"
			,"SourceTk"
			,"LeadingSubgroup"
			,"LeadingSubgroupCompany"
			,"ExternalCompany"
			,"OrgName"
			,"OrgAcronym"
			,"OrgUnit"
			,"CountryCode"
			,"SiteCode"
			,"Location"
			,"Building"
			,"Room"
			,"PhoneCountry"
			,"PhoneArea"
			,"PhoneExtension"
			,"PhoneNumber"
			,"Phone"
			,"MobileCountry"
			,"MobilePrefix"
			,"MobileNumber"
			,"Mobile"
			,"FaxCountry"
			,"FaxArea"
			,"FaxExtension"
			,"FaxNumber"
			,"Fax"
			,"SourceSmtp"
			,"DnLdap"
			,"DnNotes"
			,"DnAd"
			,"MailAddress"
			,"MailDomain"
			,"MailPath"
			,"MailServer"
			,"MailServerUrl"
			,"MailNotesName"
			,"MsgServer"
			,"DivisionId"
			,"DivisionShort"
			,"DivisionLong"
			,"SourceCwid"
			,"FormOfAddress"
			,"Comments"
			,"AdDisplayname"
			,"Plans"
			,"Plstx"
			,"PlansLast"
			,"MailAddressLast"
			,"CostCenterLast"
			,"OrgUnitLast"
			,"OrgAcronymLast"
			,"PlansChangedDate"
			,"MailAddressChangedDate"
			,"CostCenterChangedDate"
			,"OrgUnitChangedDate"
			,"OrgAcronymChangedDate"
			,"IsDeleted"
			,"BuildingLong"
			,"SupervisorUserIdR"
			,"SupervisorUserIdF"
			,"JobGroupCode"
			,"JobGroupText"
			,"JobFamilyCode"
			,"JobFamilyText"
			,"GlobalJobCode"
			,"GlobalJobText"
			,"Byhrportalrole"
			,"JobGroupCodeLast"
			,"JobFamilyCodeLast"
			,"GlobalJobCodeLast"
			,"ByhrportalroleLast"
			,"JobGroupCodeChangedDate"
			,"JobFamilyCodeChangedDate"
			,"GlobalJobCodeChangedDate"
			,"ByhrportalroleChangedDate"
			,"Orglevel2"
		};
		// Parent names come first and the local ones after them, giving one complete list for the
		// class.
		FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		// Every entry names two type tags and the Java value class of the backing field, with null
		// as the last argument. The tags must agree with the accessor style used further down,
		// such as formatString and parseString for String or formatLong and parseLong for Long.
		try
		{
			// Identifier strings use the same STRINGS/STRING tags and String class as every other
			// text property in this map.
			FIELD_META.put("GumsUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PrimaryUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SponsorUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SupervisorUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			// GumsUid is a Long; Ipin, IpinLocal, OrgUnit, SourceSmtp and OrgUnitLast share these
			// LONG/NUMBERING tags and also have Long backing fields.
			FIELD_META.put("GumsUid", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
			// ValidFrom, ValidTo, GumsCreated, GumsModified and LastInactivationDate are tagged
			// DATE; their string accessors go through convertSQLDate and parseSQLDate rather than
			// the timestamp converters.
			FIELD_META.put("ValidFrom", new BasicDCFieldMeta("DATETS","DATE",Date.class,
null));
			FIELD_META.put("ValidTo", new BasicDCFieldMeta("DATETS","DATE",Date.class,
null));
			FIELD_META.put("GumsCreated", new BasicDCFieldMeta("DATETS","DATE",Date.class,
null));
			FIELD_META.put("GumsModified", new BasicDCFieldMeta("DATETS","DATE",Date.class,
null));
			FIELD_META.put("LastInactivationDate", new BasicDCFieldMeta("DATETS","DATE",Date.class,
null));
			FIELD_META.put("ItStatus", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("HrStatus", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SourceHr", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("LastName", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FirstName", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Gender", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("LanguageCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("AcademicGrade", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("NamePrefix", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FullName", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("NameAlias", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SecondNamePrefix", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Title", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Aduserprincipalname", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Pid", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			// Ipin and IpinLocal are numeric even though Pid just above is a String; the accessors
			// for each property follow the class given in its own entry.
			FIELD_META.put("Ipin", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
			FIELD_META.put("IpinLocal", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
			FIELD_META.put("CostCenter", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PurposeOfUsage", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("IsDelegatedBoss", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("IsSupervisor", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("IsExtern", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("IsGlc", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("CompanyCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("CompanyName", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Werks", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SourceTk", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("LeadingSubgroup", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("LeadingSubgroupCompany", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("ExternalCompany", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("OrgName", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("OrgAcronym", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			// OrgUnit is numeric while OrgName and OrgAcronym are text; OrgUnitLast further down
			// is numeric too, so the current and previous values have matching types.
			FIELD_META.put("OrgUnit", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
			FIELD_META.put("CountryCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SiteCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Location", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Building", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Room", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PhoneCountry", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PhoneArea", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PhoneExtension", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PhoneNumber", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Phone", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MobileCountry", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MobilePrefix", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MobileNumber", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Mobile", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FaxCountry", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FaxArea", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FaxExtension", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FaxNumber", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Fax", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			// SourceSmtp is declared with Long.class, unlike the neighbouring SourceHr, SourceTk
			// and SourceCwid strings, and its accessors use formatLong and parseLong accordingly.
			FIELD_META.put("SourceSmtp", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
			FIELD_META.put("DnLdap", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("DnNotes", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("DnAd", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailAddress", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailDomain", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailPath", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailServer", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailServerUrl", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailNotesName", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MsgServer", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("DivisionId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("DivisionShort", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("DivisionLong", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SourceCwid", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("FormOfAddress", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Comments", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("AdDisplayname", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Plans", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Plstx", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PlansLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("MailAddressLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("CostCenterLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("OrgUnitLast", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
			FIELD_META.put("OrgAcronymLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			// The changed-date entries are tagged TIMESTAMP rather than DATE. Where these fields
			// have string accessors, those accessors use convertSQLTimestamp, parseSQLTimestamp
			// and the TimeStamp formatting category.
			FIELD_META.put("PlansChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("MailAddressChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("CostCenterChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("OrgUnitChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("OrgAcronymChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			// IsDeleted is the single Boolean entry; its accessors use formatBoolean, parseBoolean
			// and BooleanTool instead of the string tools.
			FIELD_META.put("IsDeleted", new BasicDCFieldMeta("BOOLEANS","BOOLEAN",Boolean.class,
null));
			FIELD_META.put("BuildingLong", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SupervisorUserIdR", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SupervisorUserIdF", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobGroupCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobGroupText", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobFamilyCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobFamilyText", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("GlobalJobCode", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("GlobalJobText", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("Byhrportalrole", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobGroupCodeLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobFamilyCodeLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("GlobalJobCodeLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("ByhrportalroleLast", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("JobGroupCodeChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("JobFamilyCodeChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("GlobalJobCodeChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			FIELD_META.put("ByhrportalroleChangedDate", new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class,
null));
			// Orglevel2 closes the map, matching its last place in LOCAL_FIELD_LIST.
			FIELD_META.put("Orglevel2", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
	 	}
		catch (Exception e)
		{
			 // A failure while filling the map ends class initialization; the caught exception is
			 // not handed on, since null is given as the second argument. An exception leaving a
			 // static initializer reaches the first user of the class as
			 // ExceptionInInitializerError.
			 throw new InitException("Failed to detect return types of the getter methods of UMCwidDetails2NDC!",null);
		}
	}

/**
 * Backing fields are package-private and start as null; the string fields, when set through the
 * setters here, hold the output of StringTool.trimmedEmptyToNull.
 */
String cGumsUserId;
String cPrimaryUserId;

	/**
	 * Public no-argument constructor; passes a null Boolean to the parent constructor that takes a
	 * Boolean, the same route the public copy constructor uses.
	 */
	public UMCwidDetails2NDC() 
	{
 		super((Boolean)null);

	}


	/**
	 * Lets subclasses hand their own Boolean flag to the parent constructor; the assignment that
	 * follows only changes the local parameter, not any field.
	 */
	protected UMCwidDetails2NDC(Boolean pIgnored) 
	{
 		super(pIgnored);
 		pIgnored = null;
	}

	/**
	 * Builds an empty carrier and fills it from pDC through copyFrom, so all copy rules there
	 * apply, including the upward-cast flag for carriers of another class; an InitException from
	 * copying reaches the caller.
	 */
	public UMCwidDetails2NDC(final BasicDataCarrier pDC) throws InitException 
	{
		
		super((Boolean)null);
		copyFrom(pDC);
	}

	/**
	 * Delegates to the inherited newInstanceOf factory with this class as the key and returns its
	 * result typed as this class.
	 */
	public static UMCwidDetails2NDC newInstanceOfUMCwidDetails2NDC() throws InitException
	{
		return newInstanceOf(UMCwidDetails2NDC.class);
	}

	/**
	 * Creates an instance through the no-argument factory and passes it with the locale to
	 * localizeDC, returning what localizeDC returns.
	 */
	public static UMCwidDetails2NDC newInstanceOfUMCwidDetails2NDC(Locale pLoc) throws InitException
	{
		return localizeDC(newInstanceOfUMCwidDetails2NDC(), pLoc);
	}

	/**
	 * The cast holds because copyFrom in this class returns the receiver, which is the fresh
	 * instance created just before.
	 */
	public static UMCwidDetails2NDC newInstanceOfUMCwidDetails2NDC(BasicDataCarrier pDC) throws InitException
	{
		return (UMCwidDetails2NDC) newInstanceOfUMCwidDetails2NDC().copyFrom(pDC);
	}

	/**
	 * Copies inherited state through the parent first. Only when pOther is this class or a
	 * subclass are the local fields copied, metadata in one pass and values in a second; any other
	 * carrier only raises cWasCastedUp and leaves the local fields as they were.
	 */
	@Override
	public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) throws InitException 
	{
		super.copyFrom(pOther);
		
		// isAssignableFrom on pOther's runtime class accepts this class and its subclasses; a
		// plain ChangeableDataCarrier or a sibling type falls to the else branch.
		if (UMCwidDetails2NDC.class.isAssignableFrom(pOther.getClass()))
		{
			BasicDCColumnMetaData m = null;
			// First pass: column metadata is copied per local field, and a null from the source
			// leaves this carrier's existing entry in place rather than removing it.
			for(int i=0; i<LOCAL_FIELD_LIST.length; i++)
			{
				m =  pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null)
				{
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			// Second pass copies values by name through the reflective get and set, so each name
			// in LOCAL_FIELD_LIST needs matching accessors, otherwise the copy fails at that
			// field.
			for(int i=0; i<LOCAL_FIELD_LIST.length; i++)
			{
				final String fn = LOCAL_FIELD_LIST[i];
				try
				{
                    set(fn, pOther.get(fn));
					 // Touch state follows the source per field. For example, a source whose
					 // LastName holds a value but is untouched yields a copy with the same
					 // LastName, also untouched, while touched source fields stay touched here.
					 if (! pOther.isFieldTouched(fn))
					{
						 untouchField(fn); // this has to be done AFTER set(), because set() touches!
                    }
				}
				catch (BasicDCReflectFailedException e)
				{
					// Any reflection failure stops the loop with InitException naming the field
					// and both classes. Fields earlier in LOCAL_FIELD_LIST, and all metadata from
					// the first pass, have already been copied by then and stay that way.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+
                        fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
				}
			}
		}
		else
		{
			// BasicDataCarrier.copyFrom() casting UPWARDS
			cWasCastedUp = true; 
		}
		// Returns the receiver so the constructor and the factory methods can use the result
		// directly.
		return this;
	}

	/**
	 * Builds generator metadata from constant strings naming this package, this class and its
	 * parent class, plus revision markers. Nothing depends on instance state, which lets both the
	 * static and the instance form return it.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN","UMCwidDetails2NDC","com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier","Date: 2015-12-18 15:25:50 +0100 (Fri, 18 Dec 2015) ","Revision: 10296 ","Author: devuser1 ","Header","$Date: 2016-05-20 14:29:39 +0200 (Fr, 20 Mai 2016) $","$Revision: 10493 $","$Author: devuser2 $","$Header$/generics");
	}

	/**
	 * Instance access to the same static metadata, so a caller holding only a BasicDataCarrier
	 * reference still receives this class's values.
	 */
	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return localGetCVSMeta();
	}

    // **** Local BasicDataCarrier ****

	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
	{
		// Returns the shared static map itself, not a copy; anything a caller puts into it affects
		// metadata lookups for every instance.
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName)
	{
		// Returns null for names found neither among the local nor the inherited entries;
		// inherited names are found because the map began as a copy of the parent's.
		return FIELD_META.get(pFieldName);
	}

	// **** Instanceable BasicDataCarrier ****

	@Override
	public BasicDCFieldMeta getFieldMeta(final String pFieldName)
	{
		// Routes the instance lookup to this class's static map, so entries added in the static
		// block are visible through a BasicDataCarrier reference.
		return localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList()
	{
		// The shared array is returned directly; callers must not write into it, since all
		// instances read the same one.
		return FIELD_LIST;
	}

public String getGumsUserId()
{
	// Returns the stored value only; text rejected by setFormattedGumsUserId is reachable through
	// the formatted getter, not here.
	return cGumsUserId;
}


	/**
	 * String setters store the result of StringTool.trimmedEmptyToNull, then call
	 * forgetOriginalValue and touchField. Each String property below repeats this sequence under
	 * its own name string.
	 */
	public void setGumsUserId(final String pGumsUserId)
	{cGumsUserId = StringTool.trimmedEmptyToNull(pGumsUserId);

	// Because this forget runs on every set, the formatted setter memorizes raw input only after
	// clearing the field, never before.
	forgetOriginalValue("GumsUserId"); touchField("GumsUserId");
   }

	public String getFormattedGumsUserId()
	{
		// When hasInvalidValue reports this field, the memorized raw input is returned exactly as
		// typed, letting a form redisplay it. Otherwise the stored value, possibly null, is
		// formatted by the pool.
		return (hasInvalidValue("GumsUserId") ? getOriginalValue("GumsUserId") : getPool().formatString(cGumsUserId));
	}

  /**
   * The order is clear, memorize, parse, set. Clearing first leaves null behind if parsing fails.
   * Memorizing after the clear means the clear's forgetOriginalValue has already run. The final
   * set calls forgetOriginalValue again, so the text remains only when parseString throws.
   */
  public void setFormattedGumsUserId(final String pGumsUserId) throws ParseException
	{
		setGumsUserId(null);
		memorizeOriginalValue("GumsUserId", pGumsUserId);
		// A ParseException thrown here reaches the caller with the field already null and touched
		// and the raw input memorized for the formatted getter.
		final String v = getPool().parseString(pGumsUserId);
		setGumsUserId(v);
   }

	public String getFormattedHTMLGumsUserId()
	{
		// Escapes the formatted value, which may be memorized user input rather than a stored
		// value, before it is placed into HTML.
		return StringTool.escapeHTML(getFormattedGumsUserId());
	}

    public String getGumsUserIdToString()
	{
		// nullToEmpty gives callers a non-null string, the counterpart of the FromString setter's
		// emptyToNull.
		return StringTool.nullToEmpty(this.getGumsUserId());
	}

	public void setGumsUserIdFromString(final String pGumsUserId)
	{
		// emptyToNull runs first, and the setter then applies trimmedEmptyToNull on top. For
		// example, an empty string reaches the setter as null, while text with blanks is handed on
		// and normalized there.
		String value;
		value = StringTool.emptyToNull(pGumsUserId);
			
		this.setGumsUserId(value);
	}

	public BasicDCColumnMetaData getColumnMetaDataForGumsUserId()
	{
		// Delegates to the inherited lookup by name; copyFrom's first pass stores the source's
		// metadata under this same name.
		return getBasicDCColumnMetaData("GumsUserId");
	}
public String getPrimaryUserId()
{
	return cPrimaryUserId;
}

	/**
	 * Same normalize, forget and touch sequence as setGumsUserId, keyed by "PrimaryUserId", which
	 * must match its LOCAL_FIELD_LIST entry.
	 */
	public void setPrimaryUserId(final String pPrimaryUserId)
	{cPrimaryUserId = StringTool.trimmedEmptyToNull(pPrimaryUserId);

	forgetOriginalValue("PrimaryUserId"); touchField("PrimaryUserId");
   }

	public String getFormattedPrimaryUserId()
	{
		// Falls back to the memorized text only while hasInvalidValue reports the field; any later
		// plain set calls forgetOriginalValue for it.
		return (hasInvalidValue("PrimaryUserId") ? getOriginalValue("PrimaryUserId") : getPool().formatString(cPrimaryUserId));
	}


    /**
     * Backing fields for the sponsor, supervisor, identifier, validity and status properties; the
     * Long and Date ones are stored exactly as passed, with no normalization.
     */
    String cSponsorUserId;
    String cSupervisorUserId;
    Long cGumsUid;
    Date cValidFrom;
    Date cValidTo;
    Date cGumsCreated;
    Date cGumsModified;
    Date cLastInactivationDate;
    String cItStatus;
    /**
     * The parsed result goes through setPrimaryUserId, so pool output is normalized by
     * trimmedEmptyToNull just like direct input.
     */
    public void setFormattedPrimaryUserId(String pPrimaryUserId) throws ParseException {
        setPrimaryUserId(null);
        memorizeOriginalValue("PrimaryUserId",pPrimaryUserId);
        setPrimaryUserId(getPool().parseString(pPrimaryUserId));
    }

    /**
     * Escapes whichever value the formatted getter returned, so memorized rejected input is
     * escaped too before reaching HTML.
     */
    public java.lang.String getFormattedHTMLPrimaryUserId() {
        return StringTool.escapeHTML(getFormattedPrimaryUserId());
    }
    public String getPrimaryUserIdToString() {
        return StringTool.nullToEmpty(getPrimaryUserId());
    }

    /**
     * Unlike the formatted setter this path memorizes nothing, and the setter it calls forgets any
     * earlier memorized text for the field.
     */
    public void setPrimaryUserIdFromString(String pPrimaryUserId) {
        setPrimaryUserId(StringTool.emptyToNull(pPrimaryUserId));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPrimaryUserId() {
        return getBasicDCColumnMetaData("PrimaryUserId");
    }
    public String getSponsorUserId() {
        return cSponsorUserId;
    }

    /**
     * Accepts any string including null; no lookup checks that the id belongs to an existing user.
     */
    public void setSponsorUserId(String pSponsorUserId) {
        cSponsorUserId = StringTool.trimmedEmptyToNull(pSponsorUserId);
        forgetOriginalValue("SponsorUserId");
        touchField("SponsorUserId");
    }


    public String getFormattedSponsorUserId() {
        return hasInvalidValue("SponsorUserId") ? getOriginalValue("SponsorUserId") : getPool().formatString(cSponsorUserId);
    }
    /**
     * Example: for input "x" the field is set to null and touched, "x" is memorized, then
     * parseString's result is stored and the memorized "x" forgotten, leaving a touched field
     * without memorized text.
     */
    public void setFormattedSponsorUserId(String pSponsorUserId) throws ParseException {
        setSponsorUserId(null);
        memorizeOriginalValue("SponsorUserId",pSponsorUserId);
        setSponsorUserId(getPool().parseString(pSponsorUserId));
    }
    public java.lang.String getFormattedHTMLSponsorUserId() {
        return StringTool.escapeHTML(getFormattedSponsorUserId());
    }
    public String getSponsorUserIdToString() {
        return StringTool.nullToEmpty(getSponsorUserId());
    }

    public void setSponsorUserIdFromString(String pSponsorUserId) {
        setSponsorUserId(StringTool.emptyToNull(pSponsorUserId));
    }

    public BasicDCColumnMetaData getColumnMetaDataForSponsorUserId() {
        return getBasicDCColumnMetaData("SponsorUserId");
    }
    public String getSupervisorUserId() {
        return cSupervisorUserId;
    }

    /**
     * SupervisorUserIdR and SupervisorUserIdF further down have their own backing fields and touch
     * state; setting this property leaves them unchanged.
     */
    public void setSupervisorUserId(String pSupervisorUserId) {
        cSupervisorUserId = StringTool.trimmedEmptyToNull(pSupervisorUserId);
        forgetOriginalValue("SupervisorUserId");
        touchField("SupervisorUserId");
    }


    public String getFormattedSupervisorUserId() {
        return hasInvalidValue("SupervisorUserId") ? getOriginalValue("SupervisorUserId") : getPool().formatString(cSupervisorUserId);
    }
    public void setFormattedSupervisorUserId(String pSupervisorUserId) throws ParseException {
        setSupervisorUserId(null);
        memorizeOriginalValue("SupervisorUserId",pSupervisorUserId);
        setSupervisorUserId(getPool().parseString(pSupervisorUserId));
    }
    public java.lang.String getFormattedHTMLSupervisorUserId() {
        return StringTool.escapeHTML(getFormattedSupervisorUserId());
    }
    public String getSupervisorUserIdToString() {
        return StringTool.nullToEmpty(getSupervisorUserId());
    }

    public void setSupervisorUserIdFromString(String pSupervisorUserId) {
        setSupervisorUserId(StringTool.emptyToNull(pSupervisorUserId));
    }

    public BasicDCColumnMetaData getColumnMetaDataForSupervisorUserId() {
        return getBasicDCColumnMetaData("SupervisorUserId");
    }
    public Long getGumsUid() {
        return cGumsUid;
    }

    /**
     * Long setters keep the reference as given: no trimming, range or sign check, and null clears
     * the value.
     */
    public void setGumsUid(Long pGumsUid) {
        cGumsUid = pGumsUid;
        forgetOriginalValue("GumsUid");
        touchField("GumsUid");
    }


    public String getFormattedGumsUid() {
        // formatLong receives "Numbering" and "0" ahead of the value; setFormattedGumsUid parses
        // with the same two arguments, so display and input go through the same pool settings.
        return hasInvalidValue("GumsUid") ? getOriginalValue("GumsUid") : getPool().formatLong("Numbering","0",getGumsUid());
    }
    /**
     * Example: if parseLong rejects "abc" with ParseException, GumsUid is left null and touched
     * with "abc" memorized for getFormattedGumsUid to return; any earlier id is gone.
     */
    public void setFormattedGumsUid(String pGumsUid) throws ParseException {
        setGumsUid(null);
        memorizeOriginalValue("GumsUid",pGumsUid);
        setGumsUid(getPool().parseLong("Numbering","0",pGumsUid));
    }
    public java.lang.String getFormattedHTMLGumsUid() {
        return StringTool.escapeHTML(getFormattedGumsUid());
    }
    public String getGumsUidToString() {
        // Uses the nullToEmpty overload that takes the Long, so an unset id yields a non-null
        // string.
        return StringTool.nullToEmpty(getGumsUid());
    }

    public void setGumsUidFromString(String pGumsUid) {
        // NumberTool.parseLong gets null as its fallback argument; this method declares no
        // ParseException and memorizes nothing, unlike setFormattedGumsUid.
        setGumsUid(NumberTool.parseLong(pGumsUid,null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGumsUid() {
        return getBasicDCColumnMetaData("GumsUid");
    }
    public java.util.Date getValidFrom() {
        return cValidFrom;
    }

    public void setValidFrom(java.util.Date pValidFrom) {
        // Keeps the caller's Date object itself. Since java.util.Date is mutable, later changes to
        // that object show through getValidFrom.
        cValidFrom = pValidFrom;
        forgetOriginalValue("ValidFrom");
        touchField("ValidFrom");
    }


    public String getFormattedValidFrom() {
        // Formats with the "Date" category and the pattern key given here; setFormattedValidFrom
        // parses with the identical pair.
        return hasInvalidValue("ValidFrom") ? getOriginalValue("ValidFrom") : getPool().formatDate("Date","D:Date$",getValidFrom());
    }
    public void setFormattedValidFrom(String pValidFrom) throws ParseException {
        setValidFrom(null);
        memorizeOriginalValue("ValidFrom",pValidFrom);
        setValidFrom(getPool().parseDate("Date","D:Date$",pValidFrom));
    }
    /**
     * Escapes whichever of the two the formatted getter produced: the formatted date or the
     * rejected raw text.
     */
    public java.lang.String getFormattedHTMLValidFrom() {
        return StringTool.escapeHTML(getFormattedValidFrom());
    }
    public String getValidFromToString() {
        // convertSQLDate output, made non-null by nullToEmpty.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidFrom()));
    }

    public void setValidFromFromString(String pValidFrom) {
        // Goes through an SQL date parse and convertDate back to java.util.Date; no text is
        // memorized, so rejected input is not kept on this path.
        setValidFrom(DateTool.convertDate(DateTool.parseSQLDate(pValidFrom)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValidFrom() {
        return getBasicDCColumnMetaData("ValidFrom");
    }
    public java.util.Date getValidFrom(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getValidFrom();
        // Returns a new Date shifted by DateTool's offset for this instant between the two zones,
        // leaving the stored value unchanged. If DateTool reports 3,600,000 ms, a stored 10:00:00
        // reads as 11:00:00. A null field returns null without consulting DateTool, so no
        // DateToolException arises.
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setValidFrom(java.util.Date pValidFrom,String pSrcTZ,String pDestTZ) throws DateToolException {
        // Adds the offset for the given zones, computed at the given date, just as the getter does
        // for its arguments. Passing the same zones to getter and setter therefore shifts twice
        // rather than cancelling.
        setValidFrom(pValidFrom == null ? null : new java.util.Date(pValidFrom.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidFrom,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedValidFrom(String pSrcTZ,String pDestTZ) throws DateToolException {
        // A memorized invalid input still wins and is returned as typed, without any zone shift.
        return hasInvalidValue("ValidFrom") ? getOriginalValue("ValidFrom") : getPool().formatDate("Date","D:Date$",getValidFrom(pSrcTZ,pDestTZ));
    }
    public void setFormattedValidFrom(String pValidFrom,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        // The zone-aware setter computes its offset after the field was cleared and the input
        // memorized, so a DateToolException, like a ParseException, leaves the field null with the
        // raw text still memorized.
        setValidFrom(null);
        memorizeOriginalValue("ValidFrom",pValidFrom);
        setValidFrom(getPool().parseDate("Date","D:Date$",pValidFrom),pSrcTZ,pDestTZ);
    }
    /**
     * Same escaping as the no-zone form, applied to the shifted value; a DateToolException from
     * the shift propagates.
     */
    public java.lang.String getFormattedHTMLValidFrom(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedValidFrom(pSrcTZ,pDestTZ));
    }
    public String getValidFromToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        // Shifts first, then renders through convertSQLDate, so near midnight the date part may
        // differ from the unshifted form.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidFrom(pSrcTZ,pDestTZ)));
    }

    public void setValidFromFromString(String pValidFrom,String pSrcTZ,String pDestTZ) throws DateToolException {
        // Parses the SQL date, then shifts it through the zone-aware setter before storing.
        setValidFrom(DateTool.convertDate(DateTool.parseSQLDate(pValidFrom)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getValidTo() {
        return cValidTo;
    }

    public void setValidTo(java.util.Date pValidTo) {
        // ValidTo is set independently of ValidFrom; no ordering between the two dates is checked
        // here.
        cValidTo = pValidTo;
        forgetOriginalValue("ValidTo");
        touchField("ValidTo");
    }


    public String getFormattedValidTo() {
        // The fallback to memorized text is per field, so an invalid ValidTo input does not affect
        // how ValidFrom is displayed.
        return hasInvalidValue("ValidTo") ? getOriginalValue("ValidTo") : getPool().formatDate("Date","D:Date$",getValidTo());
    }
    public void setFormattedValidTo(String pValidTo) throws ParseException {
        setValidTo(null);
        memorizeOriginalValue("ValidTo",pValidTo);
        setValidTo(getPool().parseDate("Date","D:Date$",pValidTo));
    }
    public java.lang.String getFormattedHTMLValidTo() {
        return StringTool.escapeHTML(getFormattedValidTo());
    }
    public String getValidToToString() {
        // Date-only SQL form of ValidTo without any zone shift; the two-argument overload below
        // adds one.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidTo()));
    }

    public void setValidToFromString(String pValidTo) {
        setValidTo(DateTool.convertDate(DateTool.parseSQLDate(pValidTo)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValidTo() {
        return getBasicDCColumnMetaData("ValidTo");
    }
    public java.util.Date getValidTo(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getValidTo();
        // A null ValidTo short-circuits to null, so no DateToolException can arise for an unset
        // date.
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setValidTo(java.util.Date pValidTo,String pSrcTZ,String pDestTZ) throws DateToolException {
        // A null argument stores null without calling DateTool, yet still forgets memorized text
        // and marks ValidTo touched through setValidTo.
        setValidTo(pValidTo == null ? null : new java.util.Date(pValidTo.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidTo,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedValidTo(String pSrcTZ,String pDestTZ) throws DateToolException {
        // Memorized text, when present, is returned without shifting or formatting, exactly as in
        // the no-zone overload.
        return hasInvalidValue("ValidTo") ? getOriginalValue("ValidTo") : getPool().formatDate("Date","D:Date$",getValidTo(pSrcTZ,pDestTZ));
    }
    public void setFormattedValidTo(String pValidTo,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setValidTo(null);
        memorizeOriginalValue("ValidTo",pValidTo);
        setValidTo(getPool().parseDate("Date","D:Date$",pValidTo),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLValidTo(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedValidTo(pSrcTZ,pDestTZ));
    }
    public String getValidToToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidTo(pSrcTZ,pDestTZ)));
    }

    public void setValidToFromString(String pValidTo,String pSrcTZ,String pDestTZ) throws DateToolException {
        setValidTo(DateTool.convertDate(DateTool.parseSQLDate(pValidTo)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getGumsCreated() {
        return cGumsCreated;
    }

    public void setGumsCreated(java.util.Date pGumsCreated) {
        // Stores the given Date unchanged; nothing here keeps GumsCreated earlier than
        // GumsModified.
        cGumsCreated = pGumsCreated;
        forgetOriginalValue("GumsCreated");
        touchField("GumsCreated");
    }


    public String getFormattedGumsCreated() {
        return hasInvalidValue("GumsCreated") ? getOriginalValue("GumsCreated") : getPool().formatDate("Date","D:Date$",getGumsCreated());
    }
    public void setFormattedGumsCreated(String pGumsCreated) throws ParseException {
        // Even a rejected input discards the previous value: the field is cleared before parsing,
        // so a failed call leaves null where a date used to be.
        setGumsCreated(null);
        memorizeOriginalValue("GumsCreated",pGumsCreated);
        setGumsCreated(getPool().parseDate("Date","D:Date$",pGumsCreated));
    }
    public java.lang.String getFormattedHTMLGumsCreated() {
        return StringTool.escapeHTML(getFormattedGumsCreated());
    }
    public String getGumsCreatedToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsCreated()));
    }

    public void setGumsCreatedFromString(String pGumsCreated) {
        setGumsCreated(DateTool.convertDate(DateTool.parseSQLDate(pGumsCreated)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGumsCreated() {
        return getBasicDCColumnMetaData("GumsCreated");
    }
    public java.util.Date getGumsCreated(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getGumsCreated();
        // Each call builds a fresh Date, so changing the returned object does not affect the
        // stored one, unlike the plain getter, which hands out the stored object.
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setGumsCreated(java.util.Date pGumsCreated,String pSrcTZ,String pDestTZ) throws DateToolException {
        // Builds a new Date from the shifted time, so on this path the stored value is not the
        // caller's object, unlike with the plain setter.
        setGumsCreated(pGumsCreated == null ? null : new java.util.Date(pGumsCreated.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pGumsCreated,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedGumsCreated(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("GumsCreated") ? getOriginalValue("GumsCreated") : getPool().formatDate("Date","D:Date$",getGumsCreated(pSrcTZ,pDestTZ));
    }
    public void setFormattedGumsCreated(String pGumsCreated,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setGumsCreated(null);
        memorizeOriginalValue("GumsCreated",pGumsCreated);
        setGumsCreated(getPool().parseDate("Date","D:Date$",pGumsCreated),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLGumsCreated(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedGumsCreated(pSrcTZ,pDestTZ));
    }
    public String getGumsCreatedToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        // The zone shift is applied before SQL-date conversion, so the rendered date may differ
        // from the unshifted getGumsCreatedToString when the shift crosses midnight.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsCreated(pSrcTZ,pDestTZ)));
    }

    public void setGumsCreatedFromString(String pGumsCreated,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsCreated(DateTool.convertDate(DateTool.parseSQLDate(pGumsCreated)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getGumsModified() {
        return cGumsModified;
    }

    public void setGumsModified(java.util.Date pGumsModified) {
        // GumsModified is stored as given; no other setter in this class updates it when a field
        // changes.
        cGumsModified = pGumsModified;
        forgetOriginalValue("GumsModified");
        touchField("GumsModified");
    }


    public String getFormattedGumsModified() {
        return hasInvalidValue("GumsModified") ? getOriginalValue("GumsModified") : getPool().formatDate("Date","D:Date$",getGumsModified());
    }
    public void setFormattedGumsModified(String pGumsModified) throws ParseException {
        setGumsModified(null);
        memorizeOriginalValue("GumsModified",pGumsModified);
        setGumsModified(getPool().parseDate("Date","D:Date$",pGumsModified));
    }
    public java.lang.String getFormattedHTMLGumsModified() {
        return StringTool.escapeHTML(getFormattedGumsModified());
    }
    public String getGumsModifiedToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsModified()));
    }

    public void setGumsModifiedFromString(String pGumsModified) {
        // Accepts the SQL date form, unlike setFormattedGumsModified, which parses through the
        // pool with the Date category.
        setGumsModified(DateTool.convertDate(DateTool.parseSQLDate(pGumsModified)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGumsModified() {
        return getBasicDCColumnMetaData("GumsModified");
    }
    public java.util.Date getGumsModified(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getGumsModified();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setGumsModified(java.util.Date pGumsModified,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsModified(pGumsModified == null ? null : new java.util.Date(pGumsModified.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pGumsModified,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedGumsModified(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("GumsModified") ? getOriginalValue("GumsModified") : getPool().formatDate("Date","D:Date$",getGumsModified(pSrcTZ,pDestTZ));
    }
    public void setFormattedGumsModified(String pGumsModified,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setGumsModified(null);
        memorizeOriginalValue("GumsModified",pGumsModified);
        setGumsModified(getPool().parseDate("Date","D:Date$",pGumsModified),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLGumsModified(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedGumsModified(pSrcTZ,pDestTZ));
    }
    public String getGumsModifiedToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsModified(pSrcTZ,pDestTZ)));
    }

    public void setGumsModifiedFromString(String pGumsModified,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsModified(DateTool.convertDate(DateTool.parseSQLDate(pGumsModified)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getLastInactivationDate() {
        return cLastInactivationDate;
    }

    public void setLastInactivationDate(java.util.Date pLastInactivationDate) {
        // No link to ItStatus or HrStatus is enforced; setting an inactivation date changes only
        // this field.
        cLastInactivationDate = pLastInactivationDate;
        forgetOriginalValue("LastInactivationDate");
        touchField("LastInactivationDate");
    }


    public String getFormattedLastInactivationDate() {
        return hasInvalidValue("LastInactivationDate") ? getOriginalValue("LastInactivationDate") : getPool().formatDate("Date","D:Date$",getLastInactivationDate());
    }
    public void setFormattedLastInactivationDate(String pLastInactivationDate) throws ParseException {
        setLastInactivationDate(null);
        memorizeOriginalValue("LastInactivationDate",pLastInactivationDate);
        setLastInactivationDate(getPool().parseDate("Date","D:Date$",pLastInactivationDate));
    }
    public java.lang.String getFormattedHTMLLastInactivationDate() {
        return StringTool.escapeHTML(getFormattedLastInactivationDate());
    }
    public String getLastInactivationDateToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getLastInactivationDate()));
    }

    public void setLastInactivationDateFromString(String pLastInactivationDate) {
        setLastInactivationDate(DateTool.convertDate(DateTool.parseSQLDate(pLastInactivationDate)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForLastInactivationDate() {
        return getBasicDCColumnMetaData("LastInactivationDate");
    }
    public java.util.Date getLastInactivationDate(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getLastInactivationDate();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setLastInactivationDate(java.util.Date pLastInactivationDate,String pSrcTZ,String pDestTZ) throws DateToolException {
        setLastInactivationDate(pLastInactivationDate == null ? null : new java.util.Date(pLastInactivationDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastInactivationDate,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedLastInactivationDate(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("LastInactivationDate") ? getOriginalValue("LastInactivationDate") : getPool().formatDate("Date","D:Date$",getLastInactivationDate(pSrcTZ,pDestTZ));
    }
    public void setFormattedLastInactivationDate(String pLastInactivationDate,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setLastInactivationDate(null);
        memorizeOriginalValue("LastInactivationDate",pLastInactivationDate);
        setLastInactivationDate(getPool().parseDate("Date","D:Date$",pLastInactivationDate),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLLastInactivationDate(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedLastInactivationDate(pSrcTZ,pDestTZ));
    }
    public String getLastInactivationDateToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getLastInactivationDate(pSrcTZ,pDestTZ)));
    }

    public void setLastInactivationDateFromString(String pLastInactivationDate,String pSrcTZ,String pDestTZ) throws DateToolException {
        setLastInactivationDate(DateTool.convertDate(DateTool.parseSQLDate(pLastInactivationDate)),pSrcTZ,pDestTZ);
    }

    public String getItStatus() {
        return cItStatus;
    }

    public void setItStatus(String pItStatus) {
        // Status text is stored as free text after normalization; no check restricts it to
        // particular values.
        cItStatus = StringTool.trimmedEmptyToNull(pItStatus);
        forgetOriginalValue("ItStatus");
        touchField("ItStatus");
    }


    public String getFormattedItStatus() {
        return hasInvalidValue("ItStatus") ? getOriginalValue("ItStatus") : getPool().formatString(cItStatus);
    }
    public void setFormattedItStatus(String pItStatus) throws ParseException {
        setItStatus(null);
        memorizeOriginalValue("ItStatus",pItStatus);
        // Example: with input " A " the field is cleared and " A " memorized; parseString's result
        // is then stored through setItStatus, whose normalization applies and whose forget drops
        // the memorized text.
        setItStatus(getPool().parseString(pItStatus));
    }
    public java.lang.String getFormattedHTMLItStatus() {
        return StringTool.escapeHTML(getFormattedItStatus());
    }


    public String getItStatusToString() {
        return StringTool.nullToEmpty(getItStatus()); }

    public void setItStatusFromString(String pItStatus) {
        setItStatus(StringTool.emptyToNull(pItStatus)); }

    public BasicDCColumnMetaData getColumnMetaDataForItStatus() {
        return getBasicDCColumnMetaData("ItStatus");
    }


    /**
     * Backing fields for HR status, source, name, language, identifier and cost-center properties;
     * among them only cIpin and cIpinLocal are numeric.
     */
    String cHrStatus;
    String cSourceHr;
    String cLastName;
    String cFirstName;
    String cGender;
    String cLanguageCode;
    String cAcademicGrade;
    String cNamePrefix;
    String cFullName;
    String cNameAlias;
    String cSecondNamePrefix;
    String cTitle;
    String cAduserprincipalname;
    String cPid;
    Long cIpin;
    Long cIpinLocal;
    String cCostCenter;
    String cPurposeOfUsage;
    String cIsDelegatedBoss;

    public String getHrStatus() { return cHrStatus; }

    /**
     * Normalized and touched like ItStatus; the two status properties are independent of each
     * other.
     */
    public void setHrStatus(String pHrStatus) {
        cHrStatus = StringTool.trimmedEmptyToNull(pHrStatus);
        forgetOriginalValue("HrStatus"); touchField("HrStatus"); }

    public String getFormattedHrStatus() {
        return hasInvalidValue("HrStatus") ? getOriginalValue("HrStatus") : getPool().formatString(cHrStatus); }

    /**
     * Single-line form of the same clear, memorize, parse, set order. If memorizeOriginalValue
     * came first, the forgetOriginalValue inside setHrStatus(null) would run after it.
     */
    public void setFormattedHrStatus(String pHrStatus) throws ParseException {
        setHrStatus(null); memorizeOriginalValue("HrStatus", pHrStatus); setHrStatus(getPool().parseString(pHrStatus)); }

    public String getFormattedHTMLHrStatus() {
        return StringTool.escapeHTML(getFormattedHrStatus()); }

    public String getHrStatusToString() {
        return StringTool.nullToEmpty(getHrStatus()); }

    public void setHrStatusFromString(String pHrStatus) {
        setHrStatus(StringTool.emptyToNull(pHrStatus)); }

    public BasicDCColumnMetaData getColumnMetaDataForHrStatus() {
        return getBasicDCColumnMetaData("HrStatus");
    }


    public String getSourceHr() { return cSourceHr; }

    /**
     * Free text despite the name; unlike SourceSmtp, which is a Long, SourceHr goes through
     * formatString and parseString.
     */
    public void setSourceHr(String pSourceHr) {
        cSourceHr = StringTool.trimmedEmptyToNull(pSourceHr);
        forgetOriginalValue("SourceHr"); touchField("SourceHr"); }

    public String getFormattedSourceHr() {
        return hasInvalidValue("SourceHr") ? getOriginalValue("SourceHr") : getPool().formatString(cSourceHr); }

    public void setFormattedSourceHr(String pSourceHr) throws ParseException {
        setSourceHr(null); memorizeOriginalValue("SourceHr", pSourceHr); setSourceHr(getPool().parseString(pSourceHr)); }

    public String getFormattedHTMLSourceHr() {
        return StringTool.escapeHTML(getFormattedSourceHr()); }

    public String getSourceHrToString() {
        return StringTool.nullToEmpty(getSourceHr()); }

    public void setSourceHrFromString(String pSourceHr) {
        setSourceHr(StringTool.emptyToNull(pSourceHr)); }

    public BasicDCColumnMetaData getColumnMetaDataForSourceHr() {
        return getBasicDCColumnMetaData("SourceHr");
    }


    public String getLastName() { return cLastName; }

    /**
     * FullName is a separate property and is not rebuilt from FirstName and LastName when either
     * changes.
     */
    public void setLastName(String pLastName) {
        cLastName = StringTool.trimmedEmptyToNull(pLastName);
        forgetOriginalValue("LastName"); touchField("LastName"); }

    public String getFormattedLastName() {
        return hasInvalidValue("LastName") ? getOriginalValue("LastName") : getPool().formatString(cLastName); }

    /**
     * On a ParseException the previous last name is lost, because the field was already cleared to
     * null before parsing.
     */
    public void setFormattedLastName(String pLastName) throws ParseException {
        setLastName(null); memorizeOriginalValue("LastName", pLastName); setLastName(getPool().parseString(pLastName)); }

    public String getFormattedHTMLLastName() {
        return StringTool.escapeHTML(getFormattedLastName()); }

    public String getLastNameToString() {
        return StringTool.nullToEmpty(getLastName()); }

    public void setLastNameFromString(String pLastName) {
        setLastName(StringTool.emptyToNull(pLastName)); }

    public BasicDCColumnMetaData getColumnMetaDataForLastName() {
        return getBasicDCColumnMetaData("LastName");
    }


    public String getFirstName() { return cFirstName; }

    /**
     * Setting FirstName leaves FullName, NameAlias and AdDisplayname unchanged; each is stored as
     * its own property.
     */
    public void setFirstName(String pFirstName) {
        cFirstName = StringTool.trimmedEmptyToNull(pFirstName);
        forgetOriginalValue("FirstName"); touchField("FirstName"); }

    public String getFormattedFirstName() {
        return hasInvalidValue("FirstName") ? getOriginalValue("FirstName") : getPool().formatString(cFirstName); }

    public void setFormattedFirstName(String pFirstName) throws ParseException {
        setFirstName(null); memorizeOriginalValue("FirstName", pFirstName); setFirstName(getPool().parseString(pFirstName)); }

    public String getFormattedHTMLFirstName() {
        return StringTool.escapeHTML(getFormattedFirstName()); }

    public String getFirstNameToString() {
        return StringTool.nullToEmpty(getFirstName()); }

    public void setFirstNameFromString(String pFirstName) {
        setFirstName(StringTool.emptyToNull(pFirstName)); }

    public BasicDCColumnMetaData getColumnMetaDataForFirstName() {
        return getBasicDCColumnMetaData("FirstName");
    }


    public String getGender() { return cGender; }

    /**
     * Gender is free text; no set of permitted values is checked.
     */
    public void setGender(String pGender) {
        cGender = StringTool.trimmedEmptyToNull(pGender);
        forgetOriginalValue("Gender"); touchField("Gender"); }

    public String getFormattedGender() {
        return hasInvalidValue("Gender") ? getOriginalValue("Gender") : getPool().formatString(cGender); }

    public void setFormattedGender(String pGender) throws ParseException {
        setGender(null); memorizeOriginalValue("Gender", pGender); setGender(getPool().parseString(pGender)); }

    public String getFormattedHTMLGender() {
        return StringTool.escapeHTML(getFormattedGender()); }

    public String getGenderToString() {
        return StringTool.nullToEmpty(getGender()); }

    public void setGenderFromString(String pGender) {
        setGender(StringTool.emptyToNull(pGender)); }

    public BasicDCColumnMetaData getColumnMetaDataForGender() {
        return getBasicDCColumnMetaData("Gender");
    }


    public String getLanguageCode() { return cLanguageCode; }

    /**
     * Stored as given after normalization; no check against a list of language codes happens here.
     */
    public void setLanguageCode(String pLanguageCode) {
        cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
        forgetOriginalValue("LanguageCode"); touchField("LanguageCode"); }

    public String getFormattedLanguageCode() {
        return hasInvalidValue("LanguageCode") ? getOriginalValue("LanguageCode") : getPool().formatString(cLanguageCode); }

    public void setFormattedLanguageCode(String pLanguageCode) throws ParseException {
        setLanguageCode(null); memorizeOriginalValue("LanguageCode", pLanguageCode); setLanguageCode(getPool().parseString(pLanguageCode)); }

    public String getFormattedHTMLLanguageCode() {
        return StringTool.escapeHTML(getFormattedLanguageCode()); }

    public String getLanguageCodeToString() {
        return StringTool.nullToEmpty(getLanguageCode()); }

    public void setLanguageCodeFromString(String pLanguageCode) {
        setLanguageCode(StringTool.emptyToNull(pLanguageCode)); }

    public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
        return getBasicDCColumnMetaData("LanguageCode");
    }


    public String getAcademicGrade() { return cAcademicGrade; }

    public void setAcademicGrade(String pAcademicGrade) {
        cAcademicGrade = StringTool.trimmedEmptyToNull(pAcademicGrade);
        forgetOriginalValue("AcademicGrade"); touchField("AcademicGrade"); }

    public String getFormattedAcademicGrade() {
        return hasInvalidValue("AcademicGrade") ? getOriginalValue("AcademicGrade") : getPool().formatString(cAcademicGrade); }

    public void setFormattedAcademicGrade(String pAcademicGrade) throws ParseException {
        setAcademicGrade(null); memorizeOriginalValue("AcademicGrade", pAcademicGrade); setAcademicGrade(getPool().parseString(pAcademicGrade)); }

    public String getFormattedHTMLAcademicGrade() {
        return StringTool.escapeHTML(getFormattedAcademicGrade()); }

    public String getAcademicGradeToString() {
        return StringTool.nullToEmpty(getAcademicGrade()); }

    public void setAcademicGradeFromString(String pAcademicGrade) {
        setAcademicGrade(StringTool.emptyToNull(pAcademicGrade)); }

    public BasicDCColumnMetaData getColumnMetaDataForAcademicGrade() {
        return getBasicDCColumnMetaData("AcademicGrade");
    }


    public String getNamePrefix() { return cNamePrefix; }

    /**
     * NamePrefix and SecondNamePrefix are separate properties with separate touch state.
     */
    public void setNamePrefix(String pNamePrefix) {
        cNamePrefix = StringTool.trimmedEmptyToNull(pNamePrefix);
        forgetOriginalValue("NamePrefix"); touchField("NamePrefix"); }

    public String getFormattedNamePrefix() {
        return hasInvalidValue("NamePrefix") ? getOriginalValue("NamePrefix") : getPool().formatString(cNamePrefix); }

    public void setFormattedNamePrefix(String pNamePrefix) throws ParseException {
        setNamePrefix(null); memorizeOriginalValue("NamePrefix", pNamePrefix); setNamePrefix(getPool().parseString(pNamePrefix)); }

    public String getFormattedHTMLNamePrefix() {
        return StringTool.escapeHTML(getFormattedNamePrefix()); }

    public String getNamePrefixToString() {
        return StringTool.nullToEmpty(getNamePrefix()); }

    public void setNamePrefixFromString(String pNamePrefix) {
        setNamePrefix(StringTool.emptyToNull(pNamePrefix)); }

    public BasicDCColumnMetaData getColumnMetaDataForNamePrefix() {
        return getBasicDCColumnMetaData("NamePrefix");
    }


    public String getFullName() { return cFullName; }

    public void setFullName(String pFullName) {
        cFullName = StringTool.trimmedEmptyToNull(pFullName);
        forgetOriginalValue("FullName"); touchField("FullName"); }

    public String getFormattedFullName() {
        return hasInvalidValue("FullName") ? getOriginalValue("FullName") : getPool().formatString(cFullName); }

    public void setFormattedFullName(String pFullName) throws ParseException {
        setFullName(null); memorizeOriginalValue("FullName", pFullName); setFullName(getPool().parseString(pFullName)); }

    public String getFormattedHTMLFullName() {
        return StringTool.escapeHTML(getFormattedFullName()); }

    public String getFullNameToString() {
        return StringTool.nullToEmpty(getFullName()); }

    public void setFullNameFromString(String pFullName) {
        setFullName(StringTool.emptyToNull(pFullName)); }

    public BasicDCColumnMetaData getColumnMetaDataForFullName() {
        return getBasicDCColumnMetaData("FullName");
    }


    public String getNameAlias() { return cNameAlias; }

    public void setNameAlias(String pNameAlias) {
        cNameAlias = StringTool.trimmedEmptyToNull(pNameAlias);
        forgetOriginalValue("NameAlias"); touchField("NameAlias"); }

    public String getFormattedNameAlias() {
        return hasInvalidValue("NameAlias") ? getOriginalValue("NameAlias") : getPool().formatString(cNameAlias); }

    public void setFormattedNameAlias(String pNameAlias) throws ParseException {
        setNameAlias(null); memorizeOriginalValue("NameAlias", pNameAlias); setNameAlias(getPool().parseString(pNameAlias)); }

    public String getFormattedHTMLNameAlias() {
        return StringTool.escapeHTML(getFormattedNameAlias()); }

    public String getNameAliasToString() {
        return StringTool.nullToEmpty(getNameAlias()); }

    public void setNameAliasFromString(String pNameAlias) {
        setNameAlias(StringTool.emptyToNull(pNameAlias)); }

    public BasicDCColumnMetaData getColumnMetaDataForNameAlias() {
        return getBasicDCColumnMetaData("NameAlias");
    }


    public String getSecondNamePrefix() { return cSecondNamePrefix; }

    public void setSecondNamePrefix(String pSecondNamePrefix) {
        cSecondNamePrefix = StringTool.trimmedEmptyToNull(pSecondNamePrefix);
        forgetOriginalValue("SecondNamePrefix"); touchField("SecondNamePrefix"); }

    public String getFormattedSecondNamePrefix() {
        return hasInvalidValue("SecondNamePrefix") ? getOriginalValue("SecondNamePrefix") : getPool().formatString(cSecondNamePrefix); }

    public void setFormattedSecondNamePrefix(String pSecondNamePrefix) throws ParseException {
        setSecondNamePrefix(null); memorizeOriginalValue("SecondNamePrefix", pSecondNamePrefix); setSecondNamePrefix(getPool().parseString(pSecondNamePrefix)); }

    public String getFormattedHTMLSecondNamePrefix() {
        return StringTool.escapeHTML(getFormattedSecondNamePrefix()); }

    public String getSecondNamePrefixToString() {
        return StringTool.nullToEmpty(getSecondNamePrefix()); }

    public void setSecondNamePrefixFromString(String pSecondNamePrefix) {
        setSecondNamePrefix(StringTool.emptyToNull(pSecondNamePrefix)); }

    public BasicDCColumnMetaData getColumnMetaDataForSecondNamePrefix() {
        return getBasicDCColumnMetaData("SecondNamePrefix");
    }


    public String getTitle() { return cTitle; }

    /**
     * Title, AcademicGrade and FormOfAddress are each stored separately; none is derived from
     * another.
     */
    public void setTitle(String pTitle) {
        cTitle = StringTool.trimmedEmptyToNull(pTitle);
        forgetOriginalValue("Title"); touchField("Title"); }

    public String getFormattedTitle() {
        return hasInvalidValue("Title") ? getOriginalValue("Title") : getPool().formatString(cTitle); }

    public void setFormattedTitle(String pTitle) throws ParseException {
        setTitle(null); memorizeOriginalValue("Title", pTitle); setTitle(getPool().parseString(pTitle)); }

    public String getFormattedHTMLTitle() {
        return StringTool.escapeHTML(getFormattedTitle()); }

    public String getTitleToString() {
        return StringTool.nullToEmpty(getTitle()); }

    public void setTitleFromString(String pTitle) {
        setTitle(StringTool.emptyToNull(pTitle)); }

    public BasicDCColumnMetaData getColumnMetaDataForTitle() {
        return getBasicDCColumnMetaData("Title");
    }


    public String getAduserprincipalname() { return cAduserprincipalname; }

    /**
     * Stored as normalized free text; no format check is applied to the principal name.
     */
    public void setAduserprincipalname(String pAduserprincipalname) {
        cAduserprincipalname = StringTool.trimmedEmptyToNull(pAduserprincipalname);
        forgetOriginalValue("Aduserprincipalname"); touchField("Aduserprincipalname"); }

    public String getFormattedAduserprincipalname() {
        return hasInvalidValue("Aduserprincipalname") ? getOriginalValue("Aduserprincipalname") : getPool().formatString(cAduserprincipalname); }

    public void setFormattedAduserprincipalname(String pAduserprincipalname) throws ParseException {
        setAduserprincipalname(null); memorizeOriginalValue("Aduserprincipalname", pAduserprincipalname); setAduserprincipalname(getPool().parseString(pAduserprincipalname)); }

    public String getFormattedHTMLAduserprincipalname() {
        return StringTool.escapeHTML(getFormattedAduserprincipalname()); }

    public String getAduserprincipalnameToString() {
        return StringTool.nullToEmpty(getAduserprincipalname()); }

    public void setAduserprincipalnameFromString(String pAduserprincipalname) {
        setAduserprincipalname(StringTool.emptyToNull(pAduserprincipalname)); }

    public BasicDCColumnMetaData getColumnMetaDataForAduserprincipalname() {
        return getBasicDCColumnMetaData("Aduserprincipalname");
    }


    public String getPid() { return cPid; }

    /**
     * Pid is a String while the Ipin fields are Long; each property's accessors follow its own
     * metadata type.
     */
    public void setPid(String pPid) {
        cPid = StringTool.trimmedEmptyToNull(pPid);
        forgetOriginalValue("Pid"); touchField("Pid"); }

    public String getFormattedPid() {
        return hasInvalidValue("Pid") ? getOriginalValue("Pid") : getPool().formatString(cPid); }

    public void setFormattedPid(String pPid) throws ParseException {
        setPid(null); memorizeOriginalValue("Pid", pPid); setPid(getPool().parseString(pPid)); }

    public String getFormattedHTMLPid() {
        return StringTool.escapeHTML(getFormattedPid()); }

    public String getPidToString() {
        return StringTool.nullToEmpty(getPid()); }

    public void setPidFromString(String pPid) {
        setPid(StringTool.emptyToNull(pPid)); }

    public BasicDCColumnMetaData getColumnMetaDataForPid() {
        return getBasicDCColumnMetaData("Pid");
    }


    public Long getIpin() { return cIpin; }

    /**
     * Long setter: no normalization, and null clears the value.
     */
    public void setIpin(Long pIpin) {
        cIpin = pIpin;
        forgetOriginalValue("Ipin"); touchField("Ipin"); }

    public String getFormattedIpin() {
        // Formatted through formatLong with the same "Numbering" and "0" arguments as GumsUid.
        return hasInvalidValue("Ipin") ? getOriginalValue("Ipin") : getPool().formatLong("Numbering", "0", getIpin()); }

    public void setFormattedIpin(String pIpin) throws ParseException {
        // If parseLong rejects the text, Ipin remains null and touched with the text memorized; an
        // earlier Ipin value is gone either way.
        setIpin(null); memorizeOriginalValue("Ipin", pIpin); setIpin(getPool().parseLong("Numbering", "0", pIpin)); }

    public String getFormattedHTMLIpin() {
        return StringTool.escapeHTML(getFormattedIpin()); }

    public String getIpinToString() {
        return StringTool.nullToEmpty(getIpin()); }

    public void setIpinFromString(String pIpin) {
        // A fallback of null is given to NumberTool.parseLong, and the setter stores whatever
        // comes back.
        setIpin(NumberTool.parseLong(pIpin, null)); }

    public BasicDCColumnMetaData getColumnMetaDataForIpin() {
        return getBasicDCColumnMetaData("Ipin");
    }


    public Long getIpinLocal() { return cIpinLocal; }

    /**
     * IpinLocal is stored independently of Ipin; neither setter updates the other.
     */
    public void setIpinLocal(Long pIpinLocal) {
        cIpinLocal = pIpinLocal;
        forgetOriginalValue("IpinLocal"); touchField("IpinLocal"); }

    public String getFormattedIpinLocal() {
        return hasInvalidValue("IpinLocal") ? getOriginalValue("IpinLocal") : getPool().formatLong("Numbering", "0", getIpinLocal()); }

    public void setFormattedIpinLocal(String pIpinLocal) throws ParseException {
        setIpinLocal(null); memorizeOriginalValue("IpinLocal", pIpinLocal); setIpinLocal(getPool().parseLong("Numbering", "0", pIpinLocal)); }

    public String getFormattedHTMLIpinLocal() {
        return StringTool.escapeHTML(getFormattedIpinLocal()); }

    public String getIpinLocalToString() {
        return StringTool.nullToEmpty(getIpinLocal()); }

    public void setIpinLocalFromString(String pIpinLocal) {
        setIpinLocal(NumberTool.parseLong(pIpinLocal, null)); }

    public BasicDCColumnMetaData getColumnMetaDataForIpinLocal() {
        return getBasicDCColumnMetaData("IpinLocal");
    }


    public String getCostCenter() { return cCostCenter; }

    /**
     * CostCenterLast and CostCenterChangedDate are not updated here; a previous cost center is
     * kept only if a caller sets CostCenterLast itself.
     */
    public void setCostCenter(String pCostCenter) {
        cCostCenter = StringTool.trimmedEmptyToNull(pCostCenter);
        forgetOriginalValue("CostCenter"); touchField("CostCenter"); }

    public String getFormattedCostCenter() {
        return hasInvalidValue("CostCenter") ? getOriginalValue("CostCenter") : getPool().formatString(cCostCenter); }

    public void setFormattedCostCenter(String pCostCenter) throws ParseException {
        setCostCenter(null); memorizeOriginalValue("CostCenter", pCostCenter); setCostCenter(getPool().parseString(pCostCenter)); }

    public String getFormattedHTMLCostCenter() {
        return StringTool.escapeHTML(getFormattedCostCenter()); }

    public String getCostCenterToString() {
        return StringTool.nullToEmpty(getCostCenter()); }

    public void setCostCenterFromString(String pCostCenter) {
        setCostCenter(StringTool.emptyToNull(pCostCenter)); }

    public BasicDCColumnMetaData getColumnMetaDataForCostCenter() {
        return getBasicDCColumnMetaData("CostCenter");
    }


    public String getPurposeOfUsage() { return cPurposeOfUsage; }

    public void setPurposeOfUsage(String pPurposeOfUsage) {
        cPurposeOfUsage = StringTool.trimmedEmptyToNull(pPurposeOfUsage);
        forgetOriginalValue("PurposeOfUsage"); touchField("PurposeOfUsage"); }

    public String getFormattedPurposeOfUsage() {
        return hasInvalidValue("PurposeOfUsage") ? getOriginalValue("PurposeOfUsage") : getPool().formatString(cPurposeOfUsage); }

    public void setFormattedPurposeOfUsage(String pPurposeOfUsage) throws ParseException {
        setPurposeOfUsage(null); memorizeOriginalValue("PurposeOfUsage", pPurposeOfUsage); setPurposeOfUsage(getPool().parseString(pPurposeOfUsage)); }

    public String getFormattedHTMLPurposeOfUsage() {
        return StringTool.escapeHTML(getFormattedPurposeOfUsage()); }

    public String getPurposeOfUsageToString() {
        return StringTool.nullToEmpty(getPurposeOfUsage()); }

    public void setPurposeOfUsageFromString(String pPurposeOfUsage) {
        setPurposeOfUsage(StringTool.emptyToNull(pPurposeOfUsage)); }

    public BasicDCColumnMetaData getColumnMetaDataForPurposeOfUsage() {
        return getBasicDCColumnMetaData("PurposeOfUsage");
    }


    public String getIsDelegatedBoss() { return cIsDelegatedBoss; }

    /**
     * A String, not a Boolean, per its metadata entry, so it is formatted with formatString and
     * any text is accepted.
     */
    public void setIsDelegatedBoss(String pIsDelegatedBoss) {
        cIsDelegatedBoss = StringTool.trimmedEmptyToNull(pIsDelegatedBoss);
        forgetOriginalValue("IsDelegatedBoss"); touchField("IsDelegatedBoss"); }

    public String getFormattedIsDelegatedBoss() {
        return hasInvalidValue("IsDelegatedBoss") ? getOriginalValue("IsDelegatedBoss") : getPool().formatString(cIsDelegatedBoss); }



    /**
     * Backing fields for the flag-like strings and the company, organisation and location
     * properties; cOrgUnit is the only Long among them.
     */
    String cIsSupervisor;
    String cIsExtern;
    String cIsGlc;
    String cCompanyCode;
    String cCompanyName;
    String cWerks;
    String cSourceTk;
    String cLeadingSubgroup;
    String cLeadingSubgroupCompany;
    String cExternalCompany;
    String cOrgName;
    String cOrgAcronym;
    Long cOrgUnit;
    String cCountryCode;
    String cSiteCode;
    String cLocation;
    String cBuilding;
    String cRoom;
/**
 * Compact form of the same clear, memorize, parse, set order as the other formatted setters.
 */
public void setFormattedIsDelegatedBoss( String pIsDelegatedBoss ) throws ParseException {     setIsDelegatedBoss( null ); memorizeOriginalValue( "IsDelegatedBoss", pIsDelegatedBoss );     setIsDelegatedBoss( getPool().parseString( pIsDelegatedBoss ) ); }
public String getFormattedHTMLIsDelegatedBoss() {     return StringTool.escapeHTML( getFormattedIsDelegatedBoss() ); }
public String getIsDelegatedBossToString() {     return StringTool.nullToEmpty( getIsDelegatedBoss() ); }
public void setIsDelegatedBossFromString( String pIsDelegatedBoss ) {     setIsDelegatedBoss( StringTool.emptyToNull( pIsDelegatedBoss ) ); }
public BasicDCColumnMetaData getColumnMetaDataForIsDelegatedBoss() {     return getBasicDCColumnMetaData( "IsDelegatedBoss" ); }
public String getIsSupervisor() {     return cIsSupervisor; }
/**
 * Stored as text like IsDelegatedBoss; a value such as "true" is kept as that string, not
 * converted.
 */
public void setIsSupervisor( String pIsSupervisor ) {     cIsSupervisor = StringTool.trimmedEmptyToNull( pIsSupervisor );     forgetOriginalValue( "IsSupervisor" );     touchField( "IsSupervisor" ); }
public String getFormattedIsSupervisor() {     return hasInvalidValue( "IsSupervisor" ) ? getOriginalValue( "IsSupervisor" ) : getPool().formatString( cIsSupervisor ); }
public void setFormattedIsSupervisor( String pIsSupervisor ) throws ParseException {     setIsSupervisor( null ); memorizeOriginalValue( "IsSupervisor", pIsSupervisor );     setIsSupervisor( getPool().parseString( pIsSupervisor ) ); }
public String getFormattedHTMLIsSupervisor() {     return StringTool.escapeHTML( getFormattedIsSupervisor() ); }
public String getIsSupervisorToString() {     return StringTool.nullToEmpty( getIsSupervisor() ); }
public void setIsSupervisorFromString( String pIsSupervisor ) {     setIsSupervisor( StringTool.emptyToNull( pIsSupervisor ) ); }
public BasicDCColumnMetaData getColumnMetaDataForIsSupervisor() {     return getBasicDCColumnMetaData( "IsSupervisor" ); }
public String getIsExtern() {     return cIsExtern; }
/**
 * IsExtern and ExternalCompany are independent; setting one leaves the other as it was.
 */
public void setIsExtern( String pIsExtern ) {     cIsExtern = StringTool.trimmedEmptyToNull( pIsExtern );     forgetOriginalValue( "IsExtern" );     touchField( "IsExtern" ); }
public String getFormattedIsExtern() {     return hasInvalidValue( "IsExtern" ) ? getOriginalValue( "IsExtern" ) : getPool().formatString( cIsExtern ); }
public void setFormattedIsExtern( String pIsExtern ) throws ParseException {     setIsExtern( null ); memorizeOriginalValue( "IsExtern", pIsExtern );     setIsExtern( getPool().parseString( pIsExtern ) ); }
public String getFormattedHTMLIsExtern() {     return StringTool.escapeHTML( getFormattedIsExtern() ); }
public String getIsExternToString() {     return StringTool.nullToEmpty( getIsExtern() ); }
public void setIsExternFromString( String pIsExtern ) {     setIsExtern( StringTool.emptyToNull( pIsExtern ) ); }
public BasicDCColumnMetaData getColumnMetaDataForIsExtern() {     return getBasicDCColumnMetaData( "IsExtern" ); }
public String getIsGlc() {     return cIsGlc; }
public void setIsGlc( String pIsGlc ) {     cIsGlc = StringTool.trimmedEmptyToNull( pIsGlc );     forgetOriginalValue( "IsGlc" );     touchField( "IsGlc" ); }
public String getFormattedIsGlc() {     return hasInvalidValue( "IsGlc" ) ? getOriginalValue( "IsGlc" ) : getPool().formatString( cIsGlc ); }
public void setFormattedIsGlc( String pIsGlc ) throws ParseException {     setIsGlc( null ); memorizeOriginalValue( "IsGlc", pIsGlc );     setIsGlc( getPool().parseString( pIsGlc ) ); }
public String getFormattedHTMLIsGlc() {     return StringTool.escapeHTML( getFormattedIsGlc() ); }
public String getIsGlcToString() {     return StringTool.nullToEmpty( getIsGlc() ); }
public void setIsGlcFromString( String pIsGlc ) {     setIsGlc( StringTool.emptyToNull( pIsGlc ) ); }
public BasicDCColumnMetaData getColumnMetaDataForIsGlc() {     return getBasicDCColumnMetaData( "IsGlc" ); }
public String getCompanyCode() {     return cCompanyCode; }
/**
 * CompanyCode and CompanyName are stored separately; neither is looked up from the other.
 */
public void setCompanyCode( String pCompanyCode ) {     cCompanyCode = StringTool.trimmedEmptyToNull( pCompanyCode );     forgetOriginalValue( "CompanyCode" );     touchField( "CompanyCode" ); }
public String getFormattedCompanyCode() {     return hasInvalidValue( "CompanyCode" ) ? getOriginalValue( "CompanyCode" ) : getPool().formatString( cCompanyCode ); }
public void setFormattedCompanyCode( String pCompanyCode ) throws ParseException {     setCompanyCode( null ); memorizeOriginalValue( "CompanyCode", pCompanyCode );     setCompanyCode( getPool().parseString( pCompanyCode ) ); }
public String getFormattedHTMLCompanyCode() {     return StringTool.escapeHTML( getFormattedCompanyCode() ); }
public String getCompanyCodeToString() {     return StringTool.nullToEmpty( getCompanyCode() ); }
public void setCompanyCodeFromString( String pCompanyCode ) {     setCompanyCode( StringTool.emptyToNull( pCompanyCode ) ); }
public BasicDCColumnMetaData getColumnMetaDataForCompanyCode() {     return getBasicDCColumnMetaData( "CompanyCode" ); }
public String getCompanyName() {     return cCompanyName; }
public void setCompanyName( String pCompanyName ) {     cCompanyName = StringTool.trimmedEmptyToNull( pCompanyName );     forgetOriginalValue( "CompanyName" );     touchField( "CompanyName" ); }
public String getFormattedCompanyName() {     return hasInvalidValue( "CompanyName" ) ? getOriginalValue( "CompanyName" ) : getPool().formatString( cCompanyName ); }
public void setFormattedCompanyName( String pCompanyName ) throws ParseException {     setCompanyName( null ); memorizeOriginalValue( "CompanyName", pCompanyName );     setCompanyName( getPool().parseString( pCompanyName ) ); }
public String getFormattedHTMLCompanyName() {     return StringTool.escapeHTML( getFormattedCompanyName() ); }
public String getCompanyNameToString() {     return StringTool.nullToEmpty( getCompanyName() ); }
public void setCompanyNameFromString( String pCompanyName ) {     setCompanyName( StringTool.emptyToNull( pCompanyName ) ); }
public BasicDCColumnMetaData getColumnMetaDataForCompanyName() {     return getBasicDCColumnMetaData( "CompanyName" ); }
public String getWerks() {     return cWerks; }
public void setWerks( String pWerks ) {     cWerks = StringTool.trimmedEmptyToNull( pWerks );     forgetOriginalValue( "Werks" );     touchField( "Werks" ); }
public String getFormattedWerks() {     return hasInvalidValue( "Werks" ) ? getOriginalValue( "Werks" ) : getPool().formatString( cWerks ); }
public void setFormattedWerks( String pWerks ) throws ParseException {     setWerks( null ); memorizeOriginalValue( "Werks", pWerks );     setWerks( getPool().parseString( pWerks ) ); }
public String getFormattedHTMLWerks() {     return StringTool.escapeHTML( getFormattedWerks() ); }
public String getWerksToString() {     return StringTool.nullToEmpty( getWerks() ); }
public void setWerksFromString( String pWerks ) {     setWerks( StringTool.emptyToNull( pWerks ) ); }
public BasicDCColumnMetaData getColumnMetaDataForWerks() {     return getBasicDCColumnMetaData( "Werks" ); }
public String getSourceTk() {     return cSourceTk; }
public void setSourceTk( String pSourceTk ) {     cSourceTk = StringTool.trimmedEmptyToNull( pSourceTk );     forgetOriginalValue( "SourceTk" );     touchField( "SourceTk" ); }
public String getFormattedSourceTk() {     return hasInvalidValue( "SourceTk" ) ? getOriginalValue( "SourceTk" ) : getPool().formatString( cSourceTk ); }
public void setFormattedSourceTk( String pSourceTk ) throws ParseException {     setSourceTk( null ); memorizeOriginalValue( "SourceTk", pSourceTk );     setSourceTk( getPool().parseString( pSourceTk ) ); }
public String getFormattedHTMLSourceTk() {     return StringTool.escapeHTML( getFormattedSourceTk() ); }
public String getSourceTkToString() {     return StringTool.nullToEmpty( getSourceTk() ); }
public void setSourceTkFromString( String pSourceTk ) {     setSourceTk( StringTool.emptyToNull( pSourceTk ) ); }
public BasicDCColumnMetaData getColumnMetaDataForSourceTk() {     return getBasicDCColumnMetaData( "SourceTk" ); }
public String getLeadingSubgroup() {     return cLeadingSubgroup; }
public void setLeadingSubgroup( String pLeadingSubgroup ) {     cLeadingSubgroup = StringTool.trimmedEmptyToNull( pLeadingSubgroup );     forgetOriginalValue( "LeadingSubgroup" );     touchField( "LeadingSubgroup" ); }
public String getFormattedLeadingSubgroup() {     return hasInvalidValue( "LeadingSubgroup" ) ? getOriginalValue( "LeadingSubgroup" ) : getPool().formatString( cLeadingSubgroup ); }
public void setFormattedLeadingSubgroup( String pLeadingSubgroup ) throws ParseException {     setLeadingSubgroup( null ); memorizeOriginalValue( "LeadingSubgroup", pLeadingSubgroup );     setLeadingSubgroup( getPool().parseString( pLeadingSubgroup ) ); }
public String getFormattedHTMLLeadingSubgroup() {     return StringTool.escapeHTML( getFormattedLeadingSubgroup() ); }
public String getLeadingSubgroupToString() {     return StringTool.nullToEmpty( getLeadingSubgroup() ); }
public void setLeadingSubgroupFromString( String pLeadingSubgroup ) {     setLeadingSubgroup( StringTool.emptyToNull( pLeadingSubgroup ) ); }
public BasicDCColumnMetaData getColumnMetaDataForLeadingSubgroup() {     return getBasicDCColumnMetaData( "LeadingSubgroup" ); }
public String getLeadingSubgroupCompany() {     return cLeadingSubgroupCompany; }
/**
 * LeadingSubgroupCompany is a separate property; changing LeadingSubgroup does not touch it.
 */
public void setLeadingSubgroupCompany( String pLeadingSubgroupCompany ) {     cLeadingSubgroupCompany = StringTool.trimmedEmptyToNull( pLeadingSubgroupCompany );     forgetOriginalValue( "LeadingSubgroupCompany" );     touchField( "LeadingSubgroupCompany" ); }
public String getFormattedLeadingSubgroupCompany() {     return hasInvalidValue( "LeadingSubgroupCompany" ) ? getOriginalValue( "LeadingSubgroupCompany" ) : getPool().formatString( cLeadingSubgroupCompany ); }
public void setFormattedLeadingSubgroupCompany( String pLeadingSubgroupCompany ) throws ParseException {     setLeadingSubgroupCompany( null ); memorizeOriginalValue( "LeadingSubgroupCompany", pLeadingSubgroupCompany );     setLeadingSubgroupCompany( getPool().parseString( pLeadingSubgroupCompany ) ); }
public String getFormattedHTMLLeadingSubgroupCompany() {     return StringTool.escapeHTML( getFormattedLeadingSubgroupCompany() ); }
public String getLeadingSubgroupCompanyToString() {     return StringTool.nullToEmpty( getLeadingSubgroupCompany() ); }
public void setLeadingSubgroupCompanyFromString( String pLeadingSubgroupCompany ) {     setLeadingSubgroupCompany( StringTool.emptyToNull( pLeadingSubgroupCompany ) ); }
public BasicDCColumnMetaData getColumnMetaDataForLeadingSubgroupCompany() {     return getBasicDCColumnMetaData( "LeadingSubgroupCompany" ); }
public String getExternalCompany() {     return cExternalCompany; }
public void setExternalCompany( String pExternalCompany ) {     cExternalCompany = StringTool.trimmedEmptyToNull( pExternalCompany );     forgetOriginalValue( "ExternalCompany" );     touchField( "ExternalCompany" ); }
public String getFormattedExternalCompany() {     return hasInvalidValue( "ExternalCompany" ) ? getOriginalValue( "ExternalCompany" ) : getPool().formatString( cExternalCompany ); }
public void setFormattedExternalCompany( String pExternalCompany ) throws ParseException {     setExternalCompany( null ); memorizeOriginalValue( "ExternalCompany", pExternalCompany );     setExternalCompany( getPool().parseString( pExternalCompany ) ); }
public String getFormattedHTMLExternalCompany() {     return StringTool.escapeHTML( getFormattedExternalCompany() ); }
public String getExternalCompanyToString() {     return StringTool.nullToEmpty( getExternalCompany() ); }
public void setExternalCompanyFromString( String pExternalCompany ) {     setExternalCompany( StringTool.emptyToNull( pExternalCompany ) ); }
public BasicDCColumnMetaData getColumnMetaDataForExternalCompany() {     return getBasicDCColumnMetaData( "ExternalCompany" ); }
public String getOrgName() {     return cOrgName; }
public void setOrgName( String pOrgName ) {     cOrgName = StringTool.trimmedEmptyToNull( pOrgName );     forgetOriginalValue( "OrgName" );     touchField( "OrgName" ); }
public String getFormattedOrgName() {     return hasInvalidValue( "OrgName" ) ? getOriginalValue( "OrgName" ) : getPool().formatString( cOrgName ); }
public void setFormattedOrgName( String pOrgName ) throws ParseException {     setOrgName( null ); memorizeOriginalValue( "OrgName", pOrgName );     setOrgName( getPool().parseString( pOrgName ) ); }
public String getFormattedHTMLOrgName() {     return StringTool.escapeHTML( getFormattedOrgName() ); }
public String getOrgNameToString() {     return StringTool.nullToEmpty( getOrgName() ); }
public void setOrgNameFromString( String pOrgName ) {     setOrgName( StringTool.emptyToNull( pOrgName ) ); }
public BasicDCColumnMetaData getColumnMetaDataForOrgName() {     return getBasicDCColumnMetaData( "OrgName" ); }
public String getOrgAcronym() {     return cOrgAcronym; }
/**
 * OrgAcronymLast and OrgAcronymChangedDate are separate properties and are not maintained by this
 * setter.
 */
public void setOrgAcronym( String pOrgAcronym ) {     cOrgAcronym = StringTool.trimmedEmptyToNull( pOrgAcronym );     forgetOriginalValue( "OrgAcronym" );     touchField( "OrgAcronym" ); }
public String getFormattedOrgAcronym() {     return hasInvalidValue( "OrgAcronym" ) ? getOriginalValue( "OrgAcronym" ) : getPool().formatString( cOrgAcronym ); }
public void setFormattedOrgAcronym( String pOrgAcronym ) throws ParseException {     setOrgAcronym( null ); memorizeOriginalValue( "OrgAcronym", pOrgAcronym );     setOrgAcronym( getPool().parseString( pOrgAcronym ) ); }
public String getFormattedHTMLOrgAcronym() {     return StringTool.escapeHTML( getFormattedOrgAcronym() ); }
public String getOrgAcronymToString() {     return StringTool.nullToEmpty( getOrgAcronym() ); }
public void setOrgAcronymFromString( String pOrgAcronym ) {     setOrgAcronym( StringTool.emptyToNull( pOrgAcronym ) ); }
public BasicDCColumnMetaData getColumnMetaDataForOrgAcronym() {     return getBasicDCColumnMetaData( "OrgAcronym" ); }
public Long getOrgUnit() {     return cOrgUnit; }
/**
 * Long setter; null clears the value. OrgUnitLast is a separate Long and is not updated here.
 */
public void setOrgUnit( Long pOrgUnit ) {     cOrgUnit = pOrgUnit;     forgetOriginalValue( "OrgUnit" );     touchField( "OrgUnit" ); }
/**
 * Formatted with formatLong using the same arguments as the other Long properties, or the
 * memorized text while hasInvalidValue reports the field.
 */
public String getFormattedOrgUnit() {     return hasInvalidValue( "OrgUnit" ) ? getOriginalValue( "OrgUnit" ) : getPool().formatLong( "Numbering", "0", getOrgUnit() ); }
/**
 * An unparseable value leaves OrgUnit null; the previous organisational unit is not restored.
 */
public void setFormattedOrgUnit( String pOrgUnit ) throws ParseException {     setOrgUnit( null ); memorizeOriginalValue( "OrgUnit", pOrgUnit );     setOrgUnit( getPool().parseLong( "Numbering", "0", pOrgUnit ) ); }
public String getFormattedHTMLOrgUnit() {     return StringTool.escapeHTML( getFormattedOrgUnit() ); }
public String getOrgUnitToString() {     return StringTool.nullToEmpty( getOrgUnit() ); }
/**
 * The explicit (Long) cast fixes the type of the fallback argument for the parseLong call; the
 * other Long FromString setters pass a bare null.
 */
public void setOrgUnitFromString( String pOrgUnit ) {     setOrgUnit( NumberTool.parseLong( pOrgUnit, (Long) null ) ); }
public BasicDCColumnMetaData getColumnMetaDataForOrgUnit() {     return getBasicDCColumnMetaData( "OrgUnit" ); }
public String getCountryCode() {     return cCountryCode; }
/**
 * No country code validation occurs; PhoneCountry, MobileCountry and FaxCountry are separate
 * properties and are not derived from this one.
 */
public void setCountryCode( String pCountryCode ) {     cCountryCode = StringTool.trimmedEmptyToNull( pCountryCode );     forgetOriginalValue( "CountryCode" );     touchField( "CountryCode" ); }
public String getFormattedCountryCode() {     return hasInvalidValue( "CountryCode" ) ? getOriginalValue( "CountryCode" ) : getPool().formatString( cCountryCode ); }
public void setFormattedCountryCode( String pCountryCode ) throws ParseException {     setCountryCode( null ); memorizeOriginalValue( "CountryCode", pCountryCode );     setCountryCode( getPool().parseString( pCountryCode ) ); }
public String getFormattedHTMLCountryCode() {     return StringTool.escapeHTML( getFormattedCountryCode() ); }
public String getCountryCodeToString() {     return StringTool.nullToEmpty( getCountryCode() ); }
public void setCountryCodeFromString( String pCountryCode ) {     setCountryCode( StringTool.emptyToNull( pCountryCode ) ); }
public BasicDCColumnMetaData getColumnMetaDataForCountryCode() {     return getBasicDCColumnMetaData( "CountryCode" ); }
public String getSiteCode() {     return cSiteCode; }
public void setSiteCode( String pSiteCode ) {     cSiteCode = StringTool.trimmedEmptyToNull( pSiteCode );     forgetOriginalValue( "SiteCode" );     touchField( "SiteCode" ); }
public String getFormattedSiteCode() {     return hasInvalidValue( "SiteCode" ) ? getOriginalValue( "SiteCode" ) : getPool().formatString( cSiteCode ); }
public void setFormattedSiteCode( String pSiteCode ) throws ParseException {     setSiteCode( null ); memorizeOriginalValue( "SiteCode", pSiteCode );     setSiteCode( getPool().parseString( pSiteCode ) ); }
public String getFormattedHTMLSiteCode() {     return StringTool.escapeHTML( getFormattedSiteCode() ); }
public String getSiteCodeToString() {     return StringTool.nullToEmpty( getSiteCode() ); }
public void setSiteCodeFromString( String pSiteCode ) {     setSiteCode( StringTool.emptyToNull( pSiteCode ) ); }
public BasicDCColumnMetaData getColumnMetaDataForSiteCode() {     return getBasicDCColumnMetaData( "SiteCode" ); }
public String getLocation() {     return cLocation; }
public void setLocation( String pLocation ) {     cLocation = StringTool.trimmedEmptyToNull( pLocation );     forgetOriginalValue( "Location" );     touchField( "Location" ); }
public String getFormattedLocation() {     return hasInvalidValue( "Location" ) ? getOriginalValue( "Location" ) : getPool().formatString( cLocation ); }
public void setFormattedLocation( String pLocation ) throws ParseException {     setLocation( null ); memorizeOriginalValue( "Location", pLocation );     setLocation( getPool().parseString( pLocation ) ); }
public String getFormattedHTMLLocation() {     return StringTool.escapeHTML( getFormattedLocation() ); }
public String getLocationToString() {     return StringTool.nullToEmpty( getLocation() ); }
public void setLocationFromString( String pLocation ) {     setLocation( StringTool.emptyToNull( pLocation ) ); }
public BasicDCColumnMetaData getColumnMetaDataForLocation() {     return getBasicDCColumnMetaData( "Location" ); }
public String getBuilding() {     return cBuilding; }
/**
 * BuildingLong further down is a separate String property and is not kept in step with Building.
 */
public void setBuilding( String pBuilding ) {     cBuilding = StringTool.trimmedEmptyToNull( pBuilding );     forgetOriginalValue( "Building" );     touchField( "Building" ); }
public String getFormattedBuilding() {     return hasInvalidValue( "Building" ) ? getOriginalValue( "Building" ) : getPool().formatString( cBuilding ); }
public void setFormattedBuilding( String pBuilding ) throws ParseException {     setBuilding( null ); memorizeOriginalValue( "Building", pBuilding );     setBuilding( getPool().parseString( pBuilding ) ); }
public String getFormattedHTMLBuilding() {     return StringTool.escapeHTML( getFormattedBuilding() ); }
public String getBuildingToString() {     return StringTool.nullToEmpty( getBuilding() ); }
public void setBuildingFromString( String pBuilding ) {     setBuilding( StringTool.emptyToNull( pBuilding ) ); }
public BasicDCColumnMetaData getColumnMetaDataForBuilding() {     return getBasicDCColumnMetaData( "Building" ); }
public String getRoom() {     return cRoom; }
public void setRoom( String pRoom ) {     cRoom = StringTool.trimmedEmptyToNull( pRoom );     forgetOriginalValue( "Room" );     touchField( "Room" ); }
public String getFormattedRoom() {     return hasInvalidValue( "Room" ) ? getOriginalValue( "Room" ) : getPool().formatString( cRoom ); }
/**
 * Room's formatted setter; its HTML, string and metadata accessors follow after the next field
 * declarations.
 */
public void setFormattedRoom( String pRoom ) throws ParseException {     setRoom( null ); memorizeOriginalValue( "Room", pRoom );     setRoom( getPool().parseString( pRoom ) ); }


  /**
   * Phone, mobile and fax each have component fields plus one combined field; the combined value
   * is stored as its own property, not assembled from the components.
   */
  String cPhoneCountry,
         cPhoneArea,
         cPhoneExtension,
         cPhoneNumber,
         cPhone;
  String cMobileCountry,
         cMobilePrefix,
         cMobileNumber,
         cMobile;
  String cFaxCountry,
         cFaxArea,
         cFaxExtension,
         cFaxNumber,
         cFax;
  /**
   * SourceSmtp is a Long, unlike the other source properties.
   */
  Long cSourceSmtp;
  /**
   * Directory name fields and the current mail address; MailAddressLast is declared further down.
   */
  String cDnLdap,
         cDnNotes,
         cDnAd,
         cMailAddress;

  public String getFormattedHTMLRoom()
  {
    return StringTool.escapeHTML(getFormattedRoom());
  }

  public String getRoomToString()
  {
    return StringTool.nullToEmpty(getRoom());
  }

  public void setRoomFromString(String pRoom)
  {
    setRoom(StringTool.emptyToNull(pRoom));
  }

  public BasicDCColumnMetaData getColumnMetaDataForRoom()
  {
    return getBasicDCColumnMetaData("Room");
  }

  public String getPhoneCountry()
  {
    return cPhoneCountry;
  }

  public void setPhoneCountry(String pPhoneCountry)
  {
    // Normalized like other strings; no digits-only or length check is made on the country part.
    cPhoneCountry = StringTool.trimmedEmptyToNull(pPhoneCountry);
    forgetOriginalValue("PhoneCountry");
    touchField("PhoneCountry");
  }

  public String getFormattedPhoneCountry()
  {
    return hasInvalidValue("PhoneCountry") ?
      getOriginalValue("PhoneCountry") : getPool().formatString(cPhoneCountry);
  }

  public void setFormattedPhoneCountry(String pPhoneCountry) throws ParseException
  {
    // Clearing first means a failed parse removes the previous phone country.
    setPhoneCountry(null);
    memorizeOriginalValue("PhoneCountry", pPhoneCountry);
    setPhoneCountry(getPool().parseString(pPhoneCountry));
  }

  public String getFormattedHTMLPhoneCountry()
  {
    return StringTool.escapeHTML(getFormattedPhoneCountry());
  }

  public String getPhoneCountryToString()
  {
    return StringTool.nullToEmpty(getPhoneCountry());
  }

  public void setPhoneCountryFromString(String pPhoneCountry)
  {
    setPhoneCountry(StringTool.emptyToNull(pPhoneCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneCountry()
  {
    return getBasicDCColumnMetaData("PhoneCountry");
  }

  public String getPhoneArea()
  {
    return cPhoneArea;
  }

  public void setPhoneArea(String pPhoneArea)
  {
    cPhoneArea = StringTool.trimmedEmptyToNull(pPhoneArea);
    forgetOriginalValue("PhoneArea");
    touchField("PhoneArea");
  }

  public String getFormattedPhoneArea()
  {
    return hasInvalidValue("PhoneArea") ?
      getOriginalValue("PhoneArea") : getPool().formatString(cPhoneArea);
  }

  public void setFormattedPhoneArea(String pPhoneArea) throws ParseException
  {
    setPhoneArea(null);
    memorizeOriginalValue("PhoneArea", pPhoneArea);
    setPhoneArea(getPool().parseString(pPhoneArea));
  }

  public String getFormattedHTMLPhoneArea()
  {
    return StringTool.escapeHTML(getFormattedPhoneArea());
  }

  public String getPhoneAreaToString()
  {
    return StringTool.nullToEmpty(getPhoneArea());
  }

  public void setPhoneAreaFromString(String pPhoneArea)
  {
    setPhoneArea(StringTool.emptyToNull(pPhoneArea));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneArea()
  {
    return getBasicDCColumnMetaData("PhoneArea");
  }

  public String getPhoneExtension()
  {
    return cPhoneExtension;
  }

  public void setPhoneExtension(String pPhoneExtension)
  {
    cPhoneExtension = StringTool.trimmedEmptyToNull(pPhoneExtension);
    forgetOriginalValue("PhoneExtension");
    touchField("PhoneExtension");
  }

  public String getFormattedPhoneExtension()
  {
    return hasInvalidValue("PhoneExtension") ?
      getOriginalValue("PhoneExtension") : getPool().formatString(cPhoneExtension);
  }

  public void setFormattedPhoneExtension(String pPhoneExtension) throws ParseException
  {
    setPhoneExtension(null);
    memorizeOriginalValue("PhoneExtension", pPhoneExtension);
    setPhoneExtension(getPool().parseString(pPhoneExtension));
  }

  public String getFormattedHTMLPhoneExtension()
  {
    return StringTool.escapeHTML(getFormattedPhoneExtension());
  }

  public String getPhoneExtensionToString()
  {
    return StringTool.nullToEmpty(getPhoneExtension());
  }

  public void setPhoneExtensionFromString(String pPhoneExtension)
  {
    setPhoneExtension(StringTool.emptyToNull(pPhoneExtension));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneExtension()
  {
    return getBasicDCColumnMetaData("PhoneExtension");
  }

  public String getPhoneNumber()
  {
    return cPhoneNumber;
  }

  public void setPhoneNumber(String pPhoneNumber)
  {
    // Setting PhoneNumber does not update Phone; callers that rely on the combined value must set
    // it separately.
    cPhoneNumber = StringTool.trimmedEmptyToNull(pPhoneNumber);
    forgetOriginalValue("PhoneNumber");
    touchField("PhoneNumber");
  }

  public String getFormattedPhoneNumber()
  {
    return hasInvalidValue("PhoneNumber") ?
      getOriginalValue("PhoneNumber") : getPool().formatString(cPhoneNumber);
  }

  public void setFormattedPhoneNumber(String pPhoneNumber) throws ParseException
  {
    setPhoneNumber(null);
    memorizeOriginalValue("PhoneNumber", pPhoneNumber);
    setPhoneNumber(getPool().parseString(pPhoneNumber));
  }

  public String getFormattedHTMLPhoneNumber()
  {
    return StringTool.escapeHTML(getFormattedPhoneNumber());
  }

  public String getPhoneNumberToString()
  {
    return StringTool.nullToEmpty(getPhoneNumber());
  }

  public void setPhoneNumberFromString(String pPhoneNumber)
  {
    setPhoneNumber(StringTool.emptyToNull(pPhoneNumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneNumber()
  {
    return getBasicDCColumnMetaData("PhoneNumber");
  }

  public String getPhone()
  {
    return cPhone;
  }

  public void setPhone(String pPhone)
  {
    // Combined phone value, stored independently of PhoneCountry, PhoneArea, PhoneExtension and
    // PhoneNumber.
    cPhone = StringTool.trimmedEmptyToNull(pPhone);
    forgetOriginalValue("Phone");
    touchField("Phone");
  }

  public String getFormattedPhone()
  {
    return hasInvalidValue("Phone") ?
      getOriginalValue("Phone") : getPool().formatString(cPhone);
  }

  public void setFormattedPhone(String pPhone) throws ParseException
  {
    setPhone(null);
    memorizeOriginalValue("Phone", pPhone);
    setPhone(getPool().parseString(pPhone));
  }

  public String getFormattedHTMLPhone()
  {
    return StringTool.escapeHTML(getFormattedPhone());
  }

  public String getPhoneToString()
  {
    return StringTool.nullToEmpty(getPhone());
  }

  public void setPhoneFromString(String pPhone)
  {
    setPhone(StringTool.emptyToNull(pPhone));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhone()
  {
    return getBasicDCColumnMetaData("Phone");
  }

  public String getMobileCountry()
  {
    return cMobileCountry;
  }

  public void setMobileCountry(String pMobileCountry)
  {
    cMobileCountry = StringTool.trimmedEmptyToNull(pMobileCountry);
    forgetOriginalValue("MobileCountry");
    touchField("MobileCountry");
  }

  public String getFormattedMobileCountry()
  {
    return hasInvalidValue("MobileCountry") ?
      getOriginalValue("MobileCountry") : getPool().formatString(cMobileCountry);
  }

  public void setFormattedMobileCountry(String pMobileCountry) throws ParseException
  {
    setMobileCountry(null);
    memorizeOriginalValue("MobileCountry", pMobileCountry);
    setMobileCountry(getPool().parseString(pMobileCountry));
  }

  public String getFormattedHTMLMobileCountry()
  {
    return StringTool.escapeHTML(getFormattedMobileCountry());
  }

  public String getMobileCountryToString()
  {
    return StringTool.nullToEmpty(getMobileCountry());
  }

  public void setMobileCountryFromString(String pMobileCountry)
  {
    setMobileCountry(StringTool.emptyToNull(pMobileCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobileCountry()
  {
    return getBasicDCColumnMetaData("MobileCountry");
  }

  public String getMobilePrefix()
  {
    return cMobilePrefix;
  }

  public void setMobilePrefix(String pMobilePrefix)
  {
    cMobilePrefix = StringTool.trimmedEmptyToNull(pMobilePrefix);
    forgetOriginalValue("MobilePrefix");
    touchField("MobilePrefix");
  }

  public String getFormattedMobilePrefix()
  {
    return hasInvalidValue("MobilePrefix") ?
      getOriginalValue("MobilePrefix") : getPool().formatString(cMobilePrefix);
  }

  public void setFormattedMobilePrefix(String pMobilePrefix) throws ParseException
  {
    setMobilePrefix(null);
    memorizeOriginalValue("MobilePrefix", pMobilePrefix);
    setMobilePrefix(getPool().parseString(pMobilePrefix));
  }

  public String getFormattedHTMLMobilePrefix()
  {
    return StringTool.escapeHTML(getFormattedMobilePrefix());
  }

  public String getMobilePrefixToString()
  {
    return StringTool.nullToEmpty(getMobilePrefix());
  }

  public void setMobilePrefixFromString(String pMobilePrefix)
  {
    setMobilePrefix(StringTool.emptyToNull(pMobilePrefix));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobilePrefix()
  {
    return getBasicDCColumnMetaData("MobilePrefix");
  }

  public String getMobileNumber()
  {
    return cMobileNumber;
  }

  public void setMobileNumber(String pMobileNumber)
  {
    // Mobile is not recalculated from the mobile components when this changes.
    cMobileNumber = StringTool.trimmedEmptyToNull(pMobileNumber);
    forgetOriginalValue("MobileNumber");
    touchField("MobileNumber");
  }

  public String getFormattedMobileNumber()
  {
    return hasInvalidValue("MobileNumber") ?
      getOriginalValue("MobileNumber") : getPool().formatString(cMobileNumber);
  }

  public void setFormattedMobileNumber(String pMobileNumber) throws ParseException
  {
    setMobileNumber(null);
    memorizeOriginalValue("MobileNumber", pMobileNumber);
    setMobileNumber(getPool().parseString(pMobileNumber));
  }

  public String getFormattedHTMLMobileNumber()
  {
    return StringTool.escapeHTML(getFormattedMobileNumber());
  }

  public String getMobileNumberToString()
  {
    return StringTool.nullToEmpty(getMobileNumber());
  }

  public void setMobileNumberFromString(String pMobileNumber)
  {
    setMobileNumber(StringTool.emptyToNull(pMobileNumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobileNumber()
  {
    return getBasicDCColumnMetaData("MobileNumber");
  }

  public String getMobile()
  {
    return cMobile;
  }

  public void setMobile(String pMobile)
  {
    // Combined mobile value, independent of MobileCountry, MobilePrefix and MobileNumber.
    cMobile = StringTool.trimmedEmptyToNull(pMobile);
    forgetOriginalValue("Mobile");
    touchField("Mobile");
  }

  public String getFormattedMobile()
  {
    return hasInvalidValue("Mobile") ?
      getOriginalValue("Mobile") : getPool().formatString(cMobile);
  }

  public void setFormattedMobile(String pMobile) throws ParseException
  {
    setMobile(null);
    memorizeOriginalValue("Mobile", pMobile);
    setMobile(getPool().parseString(pMobile));
  }

  public String getFormattedHTMLMobile()
  {
    return StringTool.escapeHTML(getFormattedMobile());
  }

  public String getMobileToString()
  {
    return StringTool.nullToEmpty(getMobile());
  }

  public void setMobileFromString(String pMobile)
  {
    setMobile(StringTool.emptyToNull(pMobile));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobile()
  {
    return getBasicDCColumnMetaData("Mobile");
  }

  public String getFaxCountry()
  {
    return cFaxCountry;
  }

  public void setFaxCountry(String pFaxCountry)
  {
    cFaxCountry = StringTool.trimmedEmptyToNull(pFaxCountry);
    forgetOriginalValue("FaxCountry");
    touchField("FaxCountry");
  }

  public String getFormattedFaxCountry()
  {
    return hasInvalidValue("FaxCountry") ?
      getOriginalValue("FaxCountry") : getPool().formatString(cFaxCountry);
  }

  public void setFormattedFaxCountry(String pFaxCountry) throws ParseException
  {
    setFaxCountry(null);
    memorizeOriginalValue("FaxCountry", pFaxCountry);
    setFaxCountry(getPool().parseString(pFaxCountry));
  }

  public String getFormattedHTMLFaxCountry()
  {
    return StringTool.escapeHTML(getFormattedFaxCountry());
  }

  public String getFaxCountryToString()
  {
    return StringTool.nullToEmpty(getFaxCountry());
  }

  public void setFaxCountryFromString(String pFaxCountry)
  {
    setFaxCountry(StringTool.emptyToNull(pFaxCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxCountry()
  {
    return getBasicDCColumnMetaData("FaxCountry");
  }

  public String getFaxArea()
  {
    return cFaxArea;
  }

  public void setFaxArea(String pFaxArea)
  {
    cFaxArea = StringTool.trimmedEmptyToNull(pFaxArea);
    forgetOriginalValue("FaxArea");
    touchField("FaxArea");
  }

  public String getFormattedFaxArea()
  {
    return hasInvalidValue("FaxArea") ?
      getOriginalValue("FaxArea") : getPool().formatString(cFaxArea);
  }

  public void setFormattedFaxArea(String pFaxArea) throws ParseException
  {
    setFaxArea(null);
    memorizeOriginalValue("FaxArea", pFaxArea);
    setFaxArea(getPool().parseString(pFaxArea));
  }

  public String getFormattedHTMLFaxArea()
  {
    return StringTool.escapeHTML(getFormattedFaxArea());
  }

  public String getFaxAreaToString()
  {
    return StringTool.nullToEmpty(getFaxArea());
  }

  public void setFaxAreaFromString(String pFaxArea)
  {
    setFaxArea(StringTool.emptyToNull(pFaxArea));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxArea()
  {
    return getBasicDCColumnMetaData("FaxArea");
  }

  public String getFaxExtension()
  {
    return cFaxExtension;
  }

  public void setFaxExtension(String pFaxExtension)
  {
    cFaxExtension = StringTool.trimmedEmptyToNull(pFaxExtension);
    forgetOriginalValue("FaxExtension");
    touchField("FaxExtension");
  }

  public String getFormattedFaxExtension()
  {
    return hasInvalidValue("FaxExtension") ?
      getOriginalValue("FaxExtension") : getPool().formatString(cFaxExtension);
  }

  public void setFormattedFaxExtension(String pFaxExtension) throws ParseException
  {
    setFaxExtension(null);
    memorizeOriginalValue("FaxExtension", pFaxExtension);
    setFaxExtension(getPool().parseString(pFaxExtension));
  }

  public String getFormattedHTMLFaxExtension()
  {
    return StringTool.escapeHTML(getFormattedFaxExtension());
  }

  public String getFaxExtensionToString()
  {
    return StringTool.nullToEmpty(getFaxExtension());
  }

  public void setFaxExtensionFromString(String pFaxExtension)
  {
    setFaxExtension(StringTool.emptyToNull(pFaxExtension));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxExtension()
  {
    return getBasicDCColumnMetaData("FaxExtension");
  }

  public String getFaxNumber()
  {
    return cFaxNumber;
  }

  public void setFaxNumber(String pFaxNumber)
  {
    // As with PhoneNumber, setting FaxNumber leaves the combined Fax unchanged.
    cFaxNumber = StringTool.trimmedEmptyToNull(pFaxNumber);
    forgetOriginalValue("FaxNumber");
    touchField("FaxNumber");
  }

  public String getFormattedFaxNumber()
  {
    return hasInvalidValue("FaxNumber") ?
      getOriginalValue("FaxNumber") : getPool().formatString(cFaxNumber);
  }

  public void setFormattedFaxNumber(String pFaxNumber) throws ParseException
  {
    setFaxNumber(null);
    memorizeOriginalValue("FaxNumber", pFaxNumber);
    setFaxNumber(getPool().parseString(pFaxNumber));
  }

  public String getFormattedHTMLFaxNumber()
  {
    return StringTool.escapeHTML(getFormattedFaxNumber());
  }

  public String getFaxNumberToString()
  {
    return StringTool.nullToEmpty(getFaxNumber());
  }

  public void setFaxNumberFromString(String pFaxNumber)
  {
    setFaxNumber(StringTool.emptyToNull(pFaxNumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxNumber()
  {
    return getBasicDCColumnMetaData("FaxNumber");
  }

  public String getFax()
  {
    return cFax;
  }

  public void setFax(String pFax)
  {
    cFax = StringTool.trimmedEmptyToNull(pFax);
    forgetOriginalValue("Fax");
    touchField("Fax");
  }

  public String getFormattedFax()
  {
    return hasInvalidValue("Fax") ?
      getOriginalValue("Fax") : getPool().formatString(cFax);
  }

  public void setFormattedFax(String pFax) throws ParseException
  {
    setFax(null);
    memorizeOriginalValue("Fax", pFax);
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
    setFax(StringTool.emptyToNull(pFax));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFax()
  {
    return getBasicDCColumnMetaData("Fax");
  }

  public Long getSourceSmtp()
  {
    return cSourceSmtp;
  }

  public void setSourceSmtp(Long pSourceSmtp)
  {
    // Long setter: stores the reference as given; null clears the value.
    cSourceSmtp = pSourceSmtp;
    forgetOriginalValue("SourceSmtp");
    touchField("SourceSmtp");
  }

  public String getFormattedSourceSmtp()
  {
    // Formatted through formatLong like the other Long properties, since SourceSmtp is declared
    // with Long.class in FIELD_META.
    return hasInvalidValue("SourceSmtp") ?
      getOriginalValue("SourceSmtp") : getPool().formatLong("Numbering", "0", getSourceSmtp());
  }

  public void setFormattedSourceSmtp(String pSourceSmtp) throws ParseException
  {
    setSourceSmtp(null);
    memorizeOriginalValue("SourceSmtp", pSourceSmtp);
    // A non-numeric input makes parseLong fail, leaving SourceSmtp null with the input memorized.
    setSourceSmtp(getPool().parseLong("Numbering", "0", pSourceSmtp));
  }

  public String getFormattedHTMLSourceSmtp()
  {
    return StringTool.escapeHTML(getFormattedSourceSmtp());
  }

  public String getSourceSmtpToString()
  {
    return StringTool.nullToEmpty(getSourceSmtp());
  }

  public void setSourceSmtpFromString(String pSourceSmtp)
  {
    setSourceSmtp(NumberTool.parseLong(pSourceSmtp, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSourceSmtp()
  {
    return getBasicDCColumnMetaData("SourceSmtp");
  }

  public String getDnLdap()
  {
    return cDnLdap;
  }

  public void setDnLdap(String pDnLdap)
  {
    // Distinguished-name strings pass only through trimmedEmptyToNull; their structure is not
    // parsed or checked.
    cDnLdap = StringTool.trimmedEmptyToNull(pDnLdap);
    forgetOriginalValue("DnLdap");
    touchField("DnLdap");
  }

  public String getFormattedDnLdap()
  {
    return hasInvalidValue("DnLdap") ?
      getOriginalValue("DnLdap") : getPool().formatString(cDnLdap);
  }

  public void setFormattedDnLdap(String pDnLdap) throws ParseException
  {
    setDnLdap(null);
    memorizeOriginalValue("DnLdap", pDnLdap);
    setDnLdap(getPool().parseString(pDnLdap));
  }

  public String getFormattedHTMLDnLdap()
  {
    return StringTool.escapeHTML(getFormattedDnLdap());
  }

  public String getDnLdapToString()
  {
    return StringTool.nullToEmpty(getDnLdap());
  }

  public void setDnLdapFromString(String pDnLdap)
  {
    setDnLdap(StringTool.emptyToNull(pDnLdap));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDnLdap()
  {
    return getBasicDCColumnMetaData("DnLdap");
  }

  public String getDnNotes()
  {
    return cDnNotes;
  }

  public void setDnNotes(String pDnNotes)
  {
    cDnNotes = StringTool.trimmedEmptyToNull(pDnNotes);
    forgetOriginalValue("DnNotes");
    touchField("DnNotes");
  }

  public String getFormattedDnNotes()
  {
    return hasInvalidValue("DnNotes") ?
      getOriginalValue("DnNotes") : getPool().formatString(cDnNotes);
  }

  public void setFormattedDnNotes(String pDnNotes) throws ParseException
  {
    setDnNotes(null);
    memorizeOriginalValue("DnNotes", pDnNotes);
    setDnNotes(getPool().parseString(pDnNotes));
  }

  public String getFormattedHTMLDnNotes()
  {
    return StringTool.escapeHTML(getFormattedDnNotes());
  }

  public String getDnNotesToString()
  {
    return StringTool.nullToEmpty(getDnNotes());
  }

  public void setDnNotesFromString(String pDnNotes)
  {
    setDnNotes(StringTool.emptyToNull(pDnNotes));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDnNotes()
  {
    return getBasicDCColumnMetaData("DnNotes");
  }

  public String getDnAd()
  {
    return cDnAd;
  }

  public void setDnAd(String pDnAd)
  {
    // DnLdap, DnNotes and DnAd are independent; setting one leaves the others unchanged.
    cDnAd = StringTool.trimmedEmptyToNull(pDnAd);
    forgetOriginalValue("DnAd");
    touchField("DnAd");
  }

  public String getFormattedDnAd()
  {
    return hasInvalidValue("DnAd") ?
      getOriginalValue("DnAd") : getPool().formatString(cDnAd);
  }

  public void setFormattedDnAd(String pDnAd) throws ParseException
  {
    setDnAd(null);
    memorizeOriginalValue("DnAd", pDnAd);
    setDnAd(getPool().parseString(pDnAd));
  }

  public String getFormattedHTMLDnAd()
  {
    return StringTool.escapeHTML(getFormattedDnAd());
  }

  public String getDnAdToString()
  {
    return StringTool.nullToEmpty(getDnAd());
  }

  public void setDnAdFromString(String pDnAd)
  {
    setDnAd(StringTool.emptyToNull(pDnAd));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDnAd()
  {
    return getBasicDCColumnMetaData("DnAd");
  }

  public String getMailAddress()
  {
    // Returns the current address; a previous one is held only in MailAddressLast, if a caller set
    // it.
    return cMailAddress;
  }


	/**
	 * Backing fields for mail, division, source, display and position properties, plus the first
	 * of the history strings.
	 */
	String cMailDomain;
	String cMailPath;
	String cMailServer;
	String cMailServerUrl;
	String cMailNotesName;
	String cMsgServer;
	String cDivisionId;
	String cDivisionShort;
	String cDivisionLong;
	String cSourceCwid;
	String cFormOfAddress;
	String cComments;
	String cAdDisplayname;
	String cPlans;
	String cPlstx;
	String cPlansLast;
	String cMailAddressLast;
	String cCostCenterLast;
   	
	/* Begin MailAddress */
	public void setMailAddress(String pMailAddress)
	{
	// Does not copy the old address into MailAddressLast or stamp MailAddressChangedDate; those
	// are separate properties.
	cMailAddress = StringTool.trimmedEmptyToNull(pMailAddress);
		forgetOriginalValue("MailAddress");
		touchField("MailAddress");
	}

	public String getFormattedMailAddress()
	{
		if(hasInvalidValue("MailAddress"))
			{return(getOriginalValue("MailAddress"));}
			else
			{return(getPool().formatString(cMailAddress));}
	}

	public void setFormattedMailAddress(String pMailAddress)
			throws ParseException
	{
		// Clearing before parsing means a rejected address leaves MailAddress null, with the typed
		// text memorized.
		setMailAddress(null);
		memorizeOriginalValue("MailAddress",pMailAddress);
		setMailAddress(getPool().parseString(pMailAddress));
	}

	public String getFormattedHTMLMailAddress()
	{return(StringTool.escapeHTML(getFormattedMailAddress()));}

	public String getMailAddressToString()
	{return(StringTool.nullToEmpty(getMailAddress()));}

	public void setMailAddressFromString(String pMailAddress)
	{setMailAddress(StringTool.emptyToNull(pMailAddress));}

	public BasicDCColumnMetaData getColumnMetaDataForMailAddress()
	{return(getBasicDCColumnMetaData("MailAddress"));}

	/* End MailAddress */

	/* Begin MailDomain */
	public String getMailDomain()
	{return(this.cMailDomain);}

	public void setMailDomain(String pMailDomain)
	{
		// MailDomain is not derived from MailAddress; the two are set separately.
		this.cMailDomain = StringTool.trimmedEmptyToNull(pMailDomain);
		forgetOriginalValue("MailDomain");
		touchField("MailDomain");
	}

	public String getFormattedMailDomain()
	{
		if(hasInvalidValue("MailDomain"))
			{return(getOriginalValue("MailDomain"));}
			else
			{return(getPool().formatString(this.cMailDomain));}
	}

	public void setFormattedMailDomain(String pMailDomain)
			throws ParseException
	{
		setMailDomain(null);
		memorizeOriginalValue("MailDomain",pMailDomain);
		setMailDomain(getPool().parseString(pMailDomain));
	}

	public String getFormattedHTMLMailDomain()
	{return(StringTool.escapeHTML(getFormattedMailDomain()));}

	public String getMailDomainToString()
	{return(StringTool.nullToEmpty(getMailDomain()));}

	public void setMailDomainFromString(String pMailDomain)
	{setMailDomain(StringTool.emptyToNull(pMailDomain));}

	public BasicDCColumnMetaData getColumnMetaDataForMailDomain()
	{return(getBasicDCColumnMetaData("MailDomain"));}

	/* End MailDomain */

	/* Begin MailPath */
	public String getMailPath()
	{return(this.cMailPath);}

	public void setMailPath(String pMailPath)
	{
		this.cMailPath = StringTool.trimmedEmptyToNull(pMailPath);
		forgetOriginalValue("MailPath");
		touchField("MailPath");
	}

	public String getFormattedMailPath()
	{
		if(hasInvalidValue("MailPath"))
			{return(getOriginalValue("MailPath"));}
			else
			{return(getPool().formatString(this.cMailPath));}
	}

	public void setFormattedMailPath(String pMailPath)
			throws ParseException
	{
		setMailPath(null);
		memorizeOriginalValue("MailPath",pMailPath);
		setMailPath(getPool().parseString(pMailPath));
	}

	public String getFormattedHTMLMailPath()
	{return(StringTool.escapeHTML(getFormattedMailPath()));}

	public String getMailPathToString()
	{return(StringTool.nullToEmpty(getMailPath()));}

	public void setMailPathFromString(String pMailPath)
	{setMailPath(StringTool.emptyToNull(pMailPath));}

	public BasicDCColumnMetaData getColumnMetaDataForMailPath()
	{return(getBasicDCColumnMetaData("MailPath"));}

	/* End MailPath */

	/* Begin MailServer */
	public String getMailServer()
	{return(this.cMailServer);}
	
	public void setMailServer(String pMailServer)
	{
		// MailServer and MailServerUrl are independent properties.
		this.cMailServer = StringTool.trimmedEmptyToNull(pMailServer);
		forgetOriginalValue("MailServer");
		touchField("MailServer");
	}
	
	public String getFormattedMailServer(){
		if(hasInvalidValue("MailServer")){
			return(getOriginalValue("MailServer"));
		}else{
			return(getPool().formatString(this.cMailServer));
			}
		}
	
	public void setFormattedMailServer(String pMailServer)throws ParseException{
		setMailServer(null);
		memorizeOriginalValue("MailServer",pMailServer);
		setMailServer(getPool().parseString(pMailServer));
	}

	public String getFormattedHTMLMailServer(){
		return(StringTool.escapeHTML(getFormattedMailServer()));
	}
	
	public String getMailServerToString(){
		return(StringTool.nullToEmpty(getMailServer()));
	}
	
	public void setMailServerFromString(String pMailServer){
		setMailServer(StringTool.emptyToNull(pMailServer));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForMailServer(){
		return(getBasicDCColumnMetaData("MailServer"));
	}
	/* End MailServer */

	/* Begin MailServerUrl */
	public String getMailServerUrl()
	{return(this.cMailServerUrl);}

	public void setMailServerUrl(String pMailServerUrl)
	{
		// Stored as normalized text; no URL syntax check is applied.
		this.cMailServerUrl = StringTool.trimmedEmptyToNull(pMailServerUrl);
		forgetOriginalValue("MailServerUrl");
		touchField("MailServerUrl");
	}

	public String getFormattedMailServerUrl()
	{
		if(hasInvalidValue("MailServerUrl"))
			{return(getOriginalValue("MailServerUrl"));}
			else
			{return(getPool().formatString(this.cMailServerUrl));}
	}

	public void setFormattedMailServerUrl(String pMailServerUrl)
			throws ParseException
	{
		setMailServerUrl(null);
		memorizeOriginalValue("MailServerUrl",pMailServerUrl);
		setMailServerUrl(getPool().parseString(pMailServerUrl));
	}

	public String getFormattedHTMLMailServerUrl()
	{return(StringTool.escapeHTML(getFormattedMailServerUrl()));}

	public String getMailServerUrlToString()
	{return(StringTool.nullToEmpty(getMailServerUrl()));}

	public void setMailServerUrlFromString(String pMailServerUrl)
	{setMailServerUrl(StringTool.emptyToNull(pMailServerUrl));}

	public BasicDCColumnMetaData getColumnMetaDataForMailServerUrl()
	{return(getBasicDCColumnMetaData("MailServerUrl"));}

	/* End MailServerUrl */

	/* Begin MailNotesName */
	public String getMailNotesName()
	{return(this.cMailNotesName);}

	public void setMailNotesName(String pMailNotesName)
	{
		this.cMailNotesName = StringTool.trimmedEmptyToNull(pMailNotesName);
		forgetOriginalValue("MailNotesName");
		touchField("MailNotesName");
	}

	public String getFormattedMailNotesName()
	{
		if(hasInvalidValue("MailNotesName"))
			{return(getOriginalValue("MailNotesName"));}
			else
			{return(getPool().formatString(this.cMailNotesName));}
	}

	public void setFormattedMailNotesName(String pMailNotesName)
			throws ParseException
	{
		setMailNotesName(null);
		memorizeOriginalValue("MailNotesName",pMailNotesName);
		setMailNotesName(getPool().parseString(pMailNotesName));
	}

	public String getFormattedHTMLMailNotesName()
	{return(StringTool.escapeHTML(getFormattedMailNotesName()));}

	public String getMailNotesNameToString()
	{return(StringTool.nullToEmpty(getMailNotesName()));}

	public void setMailNotesNameFromString(String pMailNotesName)
	{setMailNotesName(StringTool.emptyToNull(pMailNotesName));}

	public BasicDCColumnMetaData getColumnMetaDataForMailNotesName()
	{return(getBasicDCColumnMetaData("MailNotesName"));}

	/* End MailNotesName */

	/* Begin MsgServer */
	public String getMsgServer()
	{return(this.cMsgServer);}

	public void setMsgServer(String pMsgServer)
	{
		this.cMsgServer = StringTool.trimmedEmptyToNull(pMsgServer);
		forgetOriginalValue("MsgServer");
		touchField("MsgServer");
	}

	public String getFormattedMsgServer()
	{
		if(hasInvalidValue("MsgServer"))
			{return(getOriginalValue("MsgServer"));}
			else
			{return(getPool().formatString(this.cMsgServer));}
	}

	public void setFormattedMsgServer(String pMsgServer)
			throws ParseException
	{
		setMsgServer(null);
		memorizeOriginalValue("MsgServer",pMsgServer);
		setMsgServer(getPool().parseString(pMsgServer));
	}

	public String getFormattedHTMLMsgServer()
	{return(StringTool.escapeHTML(getFormattedMsgServer()));}

	public String getMsgServerToString()
	{return(StringTool.nullToEmpty(getMsgServer()));}

	public void setMsgServerFromString(String pMsgServer)
	{setMsgServer(StringTool.emptyToNull(pMsgServer));}

	public BasicDCColumnMetaData getColumnMetaDataForMsgServer()
	{return(getBasicDCColumnMetaData("MsgServer"));}

	/* End MsgServer */

	/* Begin DivisionId */
	public String getDivisionId()
	{return(this.cDivisionId);}

	public void setDivisionId(String pDivisionId)
	{
		// DivisionId, DivisionShort and DivisionLong are set separately; none is looked up from
		// another.
		this.cDivisionId = StringTool.trimmedEmptyToNull(pDivisionId);
		forgetOriginalValue("DivisionId");
		touchField("DivisionId");
	}

	public String getFormattedDivisionId()
	{
		if(hasInvalidValue("DivisionId"))
			{return(getOriginalValue("DivisionId"));}
			else
			{return(getPool().formatString(this.cDivisionId));}
	}

	public void setFormattedDivisionId(String pDivisionId)
			throws ParseException
	{
		setDivisionId(null);
		memorizeOriginalValue("DivisionId",pDivisionId);
		setDivisionId(getPool().parseString(pDivisionId));
	}

	public String getFormattedHTMLDivisionId()
	{return(StringTool.escapeHTML(getFormattedDivisionId()));}

	public String getDivisionIdToString()
	{return(StringTool.nullToEmpty(getDivisionId()));}

	public void setDivisionIdFromString(String pDivisionId)
	{setDivisionId(StringTool.emptyToNull(pDivisionId));}

	public BasicDCColumnMetaData getColumnMetaDataForDivisionId()
	{return(getBasicDCColumnMetaData("DivisionId"));}

	/* End DivisionId */

	/* Begin DivisionShort */
	public String getDivisionShort()
	{return(this.cDivisionShort);}

	public void setDivisionShort(String pDivisionShort)
	{
		this.cDivisionShort = StringTool.trimmedEmptyToNull(pDivisionShort);
		forgetOriginalValue("DivisionShort");
		touchField("DivisionShort");
	}

	public String getFormattedDivisionShort()
	{
		if(hasInvalidValue("DivisionShort"))
			{return(getOriginalValue("DivisionShort"));}
			else
			{return(getPool().formatString(this.cDivisionShort));}
	}

	public void setFormattedDivisionShort(String pDivisionShort)
			throws ParseException
	{
		setDivisionShort(null);
		memorizeOriginalValue("DivisionShort",pDivisionShort);
		setDivisionShort(getPool().parseString(pDivisionShort));
	}

	public String getFormattedHTMLDivisionShort()
	{return(StringTool.escapeHTML(getFormattedDivisionShort()));}

	public String getDivisionShortToString()
	{return(StringTool.nullToEmpty(getDivisionShort()));}

	public void setDivisionShortFromString(String pDivisionShort)
	{setDivisionShort(StringTool.emptyToNull(pDivisionShort));}

	public BasicDCColumnMetaData getColumnMetaDataForDivisionShort()
	{return(getBasicDCColumnMetaData("DivisionShort"));}

	/* End DivisionShort */

	/* Begin DivisionLong */
	public String getDivisionLong()
	{return(this.cDivisionLong);}

	public void setDivisionLong(String pDivisionLong)
	{
		this.cDivisionLong = StringTool.trimmedEmptyToNull(pDivisionLong);
		forgetOriginalValue("DivisionLong");
		touchField("DivisionLong");
	}

	public String getFormattedDivisionLong()
	{
		if(hasInvalidValue("DivisionLong"))
			{return(getOriginalValue("DivisionLong"));}
			else
			{return(getPool().formatString(this.cDivisionLong));}
	}

	public void setFormattedDivisionLong(String pDivisionLong)
			throws ParseException
	{
		setDivisionLong(null);
		memorizeOriginalValue("DivisionLong",pDivisionLong);
		setDivisionLong(getPool().parseString(pDivisionLong));
	}

	public String getFormattedHTMLDivisionLong()
	{return(StringTool.escapeHTML(getFormattedDivisionLong()));}

	public String getDivisionLongToString()
	{return(StringTool.nullToEmpty(getDivisionLong()));}

	public void setDivisionLongFromString(String pDivisionLong)
	{setDivisionLong(StringTool.emptyToNull(pDivisionLong));}

	public BasicDCColumnMetaData getColumnMetaDataForDivisionLong()
	{return(getBasicDCColumnMetaData("DivisionLong"));}

	/* End DivisionLong */

	/* Begin SourceCwid */
	public String getSourceCwid()
	{return(this.cSourceCwid);}

	public void setSourceCwid(String pSourceCwid)
	{
		this.cSourceCwid = StringTool.trimmedEmptyToNull(pSourceCwid);
		forgetOriginalValue("SourceCwid");
		touchField("SourceCwid");
	}

	public String getFormattedSourceCwid()
	{
		if(hasInvalidValue("SourceCwid"))
			{return(getOriginalValue("SourceCwid"));}
			else
			{return(getPool().formatString(this.cSourceCwid));}
	}

	public void setFormattedSourceCwid(String pSourceCwid)
			throws ParseException
	{
		setSourceCwid(null);
		memorizeOriginalValue("SourceCwid",pSourceCwid);
		setSourceCwid(getPool().parseString(pSourceCwid));
	}

	public String getFormattedHTMLSourceCwid()
	{return(StringTool.escapeHTML(getFormattedSourceCwid()));}

	public String getSourceCwidToString()
	{return(StringTool.nullToEmpty(getSourceCwid()));}

	public void setSourceCwidFromString(String pSourceCwid)
	{setSourceCwid(StringTool.emptyToNull(pSourceCwid));}

	public BasicDCColumnMetaData getColumnMetaDataForSourceCwid()
	{return(getBasicDCColumnMetaData("SourceCwid"));}

	/* End SourceCwid */

	/* Begin FormOfAddress */
	public String getFormOfAddress()
	{return(this.cFormOfAddress);}

	public void setFormOfAddress(String pFormOfAddress)
	{
		this.cFormOfAddress = StringTool.trimmedEmptyToNull(pFormOfAddress);
		forgetOriginalValue("FormOfAddress");
		touchField("FormOfAddress");
	}

	public String getFormattedFormOfAddress()
	{
		if(hasInvalidValue("FormOfAddress"))
			{return(getOriginalValue("FormOfAddress"));}
			else
			{return(getPool().formatString(this.cFormOfAddress));}
	}

	public void setFormattedFormOfAddress(String pFormOfAddress)
			throws ParseException
	{
		setFormOfAddress(null);
		memorizeOriginalValue("FormOfAddress",pFormOfAddress);
		setFormOfAddress(getPool().parseString(pFormOfAddress));
	}

	public String getFormattedHTMLFormOfAddress()
	{return(StringTool.escapeHTML(getFormattedFormOfAddress()));}

	public String getFormOfAddressToString()
	{return(StringTool.nullToEmpty(getFormOfAddress()));}

	public void setFormOfAddressFromString(String pFormOfAddress)
	{setFormOfAddress(StringTool.emptyToNull(pFormOfAddress));}

	public BasicDCColumnMetaData getColumnMetaDataForFormOfAddress()
	{return(getBasicDCColumnMetaData("FormOfAddress"));}

	/* End FormOfAddress */

	/* Begin Comments */
	public String getComments()
	{return(this.cComments);}

	public void setComments(String pComments)
	{
		// Free text stored through the same normalization as every other string; no length limit
		// is applied here.
		this.cComments = StringTool.trimmedEmptyToNull(pComments);
		forgetOriginalValue("Comments");
		touchField("Comments");
	}

	public String getFormattedComments()
	{
		if(hasInvalidValue("Comments"))
			{return(getOriginalValue("Comments"));}
			else
			{return(getPool().formatString(this.cComments));}
	}

	public void setFormattedComments(String pComments)
			throws ParseException
	{
		setComments(null);
		memorizeOriginalValue("Comments",pComments);
		setComments(getPool().parseString(pComments));
	}

	public String getFormattedHTMLComments()
	{return(StringTool.escapeHTML(getFormattedComments()));}

	public String getCommentsToString()
	{return(StringTool.nullToEmpty(getComments()));}

	public void setCommentsFromString(String pComments)
	{setComments(StringTool.emptyToNull(pComments));}

	public BasicDCColumnMetaData getColumnMetaDataForComments()
	{return(getBasicDCColumnMetaData("Comments"));}

	/* End Comments */

	/* Begin AdDisplayname */
	public String getAdDisplayname()
	{return(this.cAdDisplayname);}

	public void setAdDisplayname(String pAdDisplayname)
	{
		this.cAdDisplayname = StringTool.trimmedEmptyToNull(pAdDisplayname);
		forgetOriginalValue("AdDisplayname");
		touchField("AdDisplayname");
	}

	public String getFormattedAdDisplayname()
	{
		if(hasInvalidValue("AdDisplayname"))
			{return(getOriginalValue("AdDisplayname"));}
			else
			{return(getPool().formatString(this.cAdDisplayname));}
	}

	public void setFormattedAdDisplayname(String pAdDisplayname)
			throws ParseException
	{
		setAdDisplayname(null);
		memorizeOriginalValue("AdDisplayname",pAdDisplayname);
		setAdDisplayname(getPool().parseString(pAdDisplayname));
	}

	public String getFormattedHTMLAdDisplayname()
	{return(StringTool.escapeHTML(getFormattedAdDisplayname()));}

	public String getAdDisplaynameToString()
	{return(StringTool.nullToEmpty(getAdDisplayname()));}

	public void setAdDisplaynameFromString(String pAdDisplayname)
	{setAdDisplayname(StringTool.emptyToNull(pAdDisplayname));}

	public BasicDCColumnMetaData getColumnMetaDataForAdDisplayname()
	{return(getBasicDCColumnMetaData("AdDisplayname"));}

	/* End AdDisplayname */

	/* Begin Plans */
	public String getPlans()
	{return(this.cPlans);}

	public void setPlans(String pPlans)
	{
		// PlansLast and PlansChangedDate are not updated when Plans changes; callers maintain
		// them.
		this.cPlans = StringTool.trimmedEmptyToNull(pPlans);
		forgetOriginalValue("Plans");
		touchField("Plans");
	}

	public String getFormattedPlans()
	{
		if(hasInvalidValue("Plans"))
			{return(getOriginalValue("Plans"));}
			else
			{return(getPool().formatString(this.cPlans));}
	}

	public void setFormattedPlans(String pPlans)
			throws ParseException
	{
		setPlans(null);
		memorizeOriginalValue("Plans",pPlans);
		setPlans(getPool().parseString(pPlans));
	}

	public String getFormattedHTMLPlans()
	{return(StringTool.escapeHTML(getFormattedPlans()));}

	public String getPlansToString()
	{return(StringTool.nullToEmpty(getPlans()));}

	public void setPlansFromString(String pPlans)
	{setPlans(StringTool.emptyToNull(pPlans));}

	public BasicDCColumnMetaData getColumnMetaDataForPlans()
	{return(getBasicDCColumnMetaData("Plans"));}

	/* End Plans */

	/* Begin Plstx */
	public String getPlstx()
	{return(this.cPlstx);}

	public void setPlstx(String pPlstx)
	{
		this.cPlstx = StringTool.trimmedEmptyToNull(pPlstx);
		forgetOriginalValue("Plstx");
		touchField("Plstx");
	}

	public String getFormattedPlstx()
	{
		if(hasInvalidValue("Plstx"))
			{return(getOriginalValue("Plstx"));}
			else
			{return(getPool().formatString(this.cPlstx));}
	}

	public void setFormattedPlstx(String pPlstx)
			throws ParseException
	{
		setPlstx(null);
		memorizeOriginalValue("Plstx",pPlstx);
		setPlstx(getPool().parseString(pPlstx));
	}

	public String getFormattedHTMLPlstx()
	{return(StringTool.escapeHTML(getFormattedPlstx()));}

	public String getPlstxToString()
	{return(StringTool.nullToEmpty(getPlstx()));}

	public void setPlstxFromString(String pPlstx)
	{setPlstx(StringTool.emptyToNull(pPlstx));}

	public BasicDCColumnMetaData getColumnMetaDataForPlstx()
	{return(getBasicDCColumnMetaData("Plstx"));}

	/* End Plstx */

	/* Begin PlansLast */
	public String getPlansLast()
	{return(this.cPlansLast);}

	public void setPlansLast(String pPlansLast)
	{
		// Holds a previous value only when set explicitly; nothing in this class copies Plans into
		// it.
		this.cPlansLast = StringTool.trimmedEmptyToNull(pPlansLast);
		forgetOriginalValue("PlansLast");
		touchField("PlansLast");
	}

	public String getFormattedPlansLast()
	{
		if(hasInvalidValue("PlansLast"))
			{return(getOriginalValue("PlansLast"));}
			else
			{return(getPool().formatString(this.cPlansLast));}
	}

	public void setFormattedPlansLast(String pPlansLast)
			throws ParseException
	{
		setPlansLast(null);
		memorizeOriginalValue("PlansLast",pPlansLast);
		setPlansLast(getPool().parseString(pPlansLast));
	}

	public String getFormattedHTMLPlansLast()
	{return(StringTool.escapeHTML(getFormattedPlansLast()));}

	public String getPlansLastToString()
	{return(StringTool.nullToEmpty(getPlansLast()));}

	public void setPlansLastFromString(String pPlansLast)
	{setPlansLast(StringTool.emptyToNull(pPlansLast));}

	public BasicDCColumnMetaData getColumnMetaDataForPlansLast()
	{return(getBasicDCColumnMetaData("PlansLast"));}

	/* End PlansLast */

	/* Begin MailAddressLast */
	public String getMailAddressLast()
	{return(this.cMailAddressLast);}

	public void setMailAddressLast(String pMailAddressLast)
	{
		this.cMailAddressLast = StringTool.trimmedEmptyToNull(pMailAddressLast);
		forgetOriginalValue("MailAddressLast");
		touchField("MailAddressLast");
	}

	public String getFormattedMailAddressLast()
	{
		if(hasInvalidValue("MailAddressLast"))
			{return(getOriginalValue("MailAddressLast"));}
			else
			{return(getPool().formatString(this.cMailAddressLast));}
	}

	public void setFormattedMailAddressLast(String pMailAddressLast)
			throws ParseException
	{
		setMailAddressLast(null);
		memorizeOriginalValue("MailAddressLast",pMailAddressLast);
		setMailAddressLast(getPool().parseString(pMailAddressLast));
	}

	public String getFormattedHTMLMailAddressLast()
	{return(StringTool.escapeHTML(getFormattedMailAddressLast()));}

	public String getMailAddressLastToString()
	{return(StringTool.nullToEmpty(getMailAddressLast()));}

	public void setMailAddressLastFromString(String pMailAddressLast)
	{setMailAddressLast(StringTool.emptyToNull(pMailAddressLast));}

	public BasicDCColumnMetaData getColumnMetaDataForMailAddressLast()
	{return(getBasicDCColumnMetaData("MailAddressLast"));}

	/* End MailAddressLast */

	/* Begin CostCenterLast */
	public String getCostCenterLast()
	{return(this.cCostCenterLast);}

	public void setCostCenterLast(String pCostCenterLast)
	{
		this.cCostCenterLast = StringTool.trimmedEmptyToNull(pCostCenterLast);
		forgetOriginalValue("CostCenterLast");
		touchField("CostCenterLast");
	}

	public String getFormattedCostCenterLast()
	{
		if(hasInvalidValue("CostCenterLast"))
			{return(getOriginalValue("CostCenterLast"));}
			else
			{return(getPool().formatString(this.cCostCenterLast));}
	}

	public void setFormattedCostCenterLast(String pCostCenterLast)
			throws ParseException
	{
		setCostCenterLast(null);
		memorizeOriginalValue("CostCenterLast",pCostCenterLast);
		setCostCenterLast(getPool().parseString(pCostCenterLast));
	}

	public String getFormattedHTMLCostCenterLast()
	{return(StringTool.escapeHTML(getFormattedCostCenterLast()));}

	/* End CostCenterLast */


      Boolean cIsDeleted=Boolean.FALSE;
      /**
       * Backing fields for building, supervisor variants and job classification. cIsDeleted,
       * declared just before, starts as Boolean.FALSE, while all of these start null.
       */
      String cBuildingLong;
      String cSupervisorUserIdR;
      String cSupervisorUserIdF;
      String cJobGroupCode;
      String cJobGroupText;
      String cJobFamilyCode;
      String cJobFamilyText;
      String cGlobalJobCode;
      String cGlobalJobText;
      String cByhrportalrole;
      String cJobGroupCodeLast;
      String cJobFamilyCodeLast;
      String cGlobalJobCodeLast;


      /**
       * Previous-value and change-date fields; the dates are tagged TIMESTAMP in FIELD_META, and
       * OrgUnitLast is a Long.
       */
      Date cOrgAcronymChangedDate;
      Long cOrgUnitLast;
      String cOrgAcronymLast;
      Date cPlansChangedDate;
      Date cMailAddressChangedDate;
      Date cCostCenterChangedDate;
      Date cOrgUnitChangedDate;

	public Long getOrgUnitLast() {
		return(cOrgUnitLast);
	}

	/**
	 * Long setter with no normalization; OrgUnit itself is not consulted.
	 */
	public void setOrgUnitLast(Long pOrgUnitLast) {
		cOrgUnitLast = pOrgUnitLast;
		forgetOriginalValue("OrgUnitLast");
		touchField("OrgUnitLast");
	}

	public String getOrgAcronymLast() {
		return(cOrgAcronymLast);
	}

	public void setOrgAcronymLast(String pOrgAcronymLast) {
		cOrgAcronymLast = StringTool.trimmedEmptyToNull(pOrgAcronymLast);
		forgetOriginalValue("OrgAcronymLast");
		touchField("OrgAcronymLast");
	}

	public Date getPlansChangedDate() {
		return(cPlansChangedDate);
	}

	/**
	 * Stores the given Date object itself, not a copy; no check ties it to an actual change of
	 * Plans.
	 */
	public void setPlansChangedDate(Date pPlansChangedDate) {
		cPlansChangedDate = pPlansChangedDate;
		forgetOriginalValue("PlansChangedDate");
		touchField("PlansChangedDate");
	}

	public Date getMailAddressChangedDate() {
		return(cMailAddressChangedDate);
	}

	public void setMailAddressChangedDate(Date pMailAddressChangedDate) {
		cMailAddressChangedDate = pMailAddressChangedDate;
		forgetOriginalValue("MailAddressChangedDate");
		touchField("MailAddressChangedDate");
	}

	public Date getCostCenterChangedDate() {
		return(cCostCenterChangedDate);
	}

	public void setCostCenterChangedDate(Date pCostCenterChangedDate) {
		cCostCenterChangedDate = pCostCenterChangedDate;
		forgetOriginalValue("CostCenterChangedDate");
		touchField("CostCenterChangedDate");
	}

	public Date getOrgUnitChangedDate() {
		return(cOrgUnitChangedDate);
	}

	public void setOrgUnitChangedDate(Date pOrgUnitChangedDate) {
		cOrgUnitChangedDate = pOrgUnitChangedDate;
		forgetOriginalValue("OrgUnitChangedDate");
		touchField("OrgUnitChangedDate");
	}

	public Date getOrgAcronymChangedDate() {
		return(cOrgAcronymChangedDate);
	}
	
	/**
	 * Plain setter for OrgAcronymChangedDate; the zone-aware overloads below all funnel into it.
	 */
	public void setOrgAcronymChangedDate(Date pOrgAcronymChangedDate) {
		cOrgAcronymChangedDate = pOrgAcronymChangedDate;
		forgetOriginalValue("OrgAcronymChangedDate");
		touchField("OrgAcronymChangedDate");
	}

   public BasicDCColumnMetaData getColumnMetaDataForOrgAcronymChangedDate()
      {
         return getBasicDCColumnMetaData("OrgAcronymChangedDate");
      }
      
   public Date getOrgAcronymChangedDate(String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         Date mRes = getOrgAcronymChangedDate();
         // Adds the offset for this instant between pSrcTZ and pDestTZ, so an offset of 3,600,000
         // ms gives a result one hour later; null stays null.
         return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
      }
   public void setOrgAcronymChangedDate(Date pOrgAcronymChangedDate,String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         setOrgAcronymChangedDate(pOrgAcronymChangedDate==null?null:new Date(pOrgAcronymChangedDate.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pOrgAcronymChangedDate,pSrcTZ,pDestTZ,true)));
      }
   public String getFormattedOrgAcronymChangedDate(String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         // Uses the "TimeStamp" category and its pattern key, not the "Date" pair used by
         // ValidFrom; the formatted setter below parses with the same pair.
         return hasInvalidValue("OrgAcronymChangedDate")?getOriginalValue("OrgAcronymChangedDate"):getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getOrgAcronymChangedDate(pSrcTZ,pDestTZ));
      }
   public void setFormattedOrgAcronymChangedDate(String pOrgAcronymChangedDate,String pSrcTZ,String pDestTZ)
   throws DateToolException, java.text.ParseException
      {
         // Cleared first, so a ParseException or DateToolException leaves null and the memorized
         // text in place.
         setOrgAcronymChangedDate(null);
         memorizeOriginalValue("OrgAcronymChangedDate", pOrgAcronymChangedDate);
         setOrgAcronymChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pOrgAcronymChangedDate),pSrcTZ,pDestTZ);
      }
   public String getFormattedHTMLOrgAcronymChangedDate(String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         return StringTool.escapeHTML(getFormattedOrgAcronymChangedDate(pSrcTZ,pDestTZ));
      }
   public String getOrgAcronymChangedDateToString(String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         // Converts with convertSQLTimestamp, matching the TIMESTAMP tag in FIELD_META, rather
         // than convertSQLDate.
         return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getOrgAcronymChangedDate(pSrcTZ,pDestTZ)));
      }
   public void setOrgAcronymChangedDateFromString(String pOrgAcronymChangedDate,String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         // Parses with parseSQLTimestamp, then shifts the result through the zone-aware setter.
         setOrgAcronymChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pOrgAcronymChangedDate)),pSrcTZ,pDestTZ);
      }
      
   public Boolean getIsDeleted()
      {
         // A fresh instance returns Boolean.FALSE here because of the field's initializer; null
         // appears only after a setter stores it.
         return this.cIsDeleted;
      }
   public void setIsDeleted(Boolean pIsDeleted)
      {
         // Accepts null, overwriting the FALSE default; no null-to-false fallback is applied.
         this.cIsDeleted = pIsDeleted;
         forgetOriginalValue("IsDeleted");
         touchField("IsDeleted");
      }
   public String getFormattedIsDeleted()
      {
         // formatBoolean receives the field, which can be null after a failed formatted set.
         return hasInvalidValue("IsDeleted")?getOriginalValue("IsDeleted"):getPool().formatBoolean(cIsDeleted);
      }
   public void setFormattedIsDeleted(String pIsDeleted)
   throws java.text.ParseException
      {
         // Clearing to null first means a failed parseBoolean leaves null, not the FALSE default
         // or the previous value.
         setIsDeleted(null);
         memorizeOriginalValue("IsDeleted", pIsDeleted);
         setIsDeleted(getPool().parseBoolean(pIsDeleted));
      }
   public String getFormattedHTMLIsDeleted()
      {
         return StringTool.escapeHTML(getFormattedIsDeleted());
      }
   public String getIsDeletedToString()
      {
         // nullToEmpty overload taking the Boolean, so an unset flag yields a non-null string.
         return StringTool.nullToEmpty(getIsDeleted());
      }
   public void setIsDeletedFromString(String pIsDeleted)
      {
         // BooleanTool.parseBoolean receives null as its fallback argument, and its result
         // replaces the current flag.
         setIsDeleted(BooleanTool.parseBoolean(pIsDeleted,null));
      }
   public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()
   {
      return getBasicDCColumnMetaData("IsDeleted");
   }
   
   public String getBuildingLong()
      {
         return this.cBuildingLong;
      }
   public void setBuildingLong(String pBuildingLong)
      {
         // Independent of Building; setting either leaves the other unchanged.
         this.cBuildingLong = StringTool.trimmedEmptyToNull(pBuildingLong);
         forgetOriginalValue("BuildingLong");
         touchField("BuildingLong");
      }
   public String getFormattedBuildingLong()
      {
         return hasInvalidValue("BuildingLong")?getOriginalValue("BuildingLong"):getPool().formatString(cBuildingLong);
      }
   public void setFormattedBuildingLong(String pBuildingLong)
   throws java.text.ParseException
      {
         setBuildingLong(null);
         memorizeOriginalValue("BuildingLong", pBuildingLong);
         setBuildingLong(getPool().parseString(pBuildingLong));
      }
   public String getFormattedHTMLBuildingLong()
      {
         return StringTool.escapeHTML(getFormattedBuildingLong());
      }
   public String getBuildingLongToString()
      {
         return StringTool.nullToEmpty(getBuildingLong());
      }
   public void setBuildingLongFromString(String pBuildingLong)
      {
         setBuildingLong(StringTool.emptyToNull(pBuildingLong));
      }
   public BasicDCColumnMetaData getColumnMetaDataForBuildingLong()
   {
      return getBasicDCColumnMetaData("BuildingLong");
   }
   
   public String getSupervisorUserIdR()
      {
         return this.cSupervisorUserIdR;
      }
   public void setSupervisorUserIdR(String pSupervisorUserIdR)
      {
         // Separate from SupervisorUserId and SupervisorUserIdF; each keeps its own value and
         // touch state.
         this.cSupervisorUserIdR = StringTool.trimmedEmptyToNull(pSupervisorUserIdR);
         forgetOriginalValue("SupervisorUserIdR");
         touchField("SupervisorUserIdR");
      }
   public String getFormattedSupervisorUserIdR()
      {
         return hasInvalidValue("SupervisorUserIdR")?getOriginalValue("SupervisorUserIdR"):getPool().formatString(cSupervisorUserIdR);
      }
   public void setFormattedSupervisorUserIdR(String pSupervisorUserIdR)
   throws java.text.ParseException
      {
         setSupervisorUserIdR(null);
         memorizeOriginalValue("SupervisorUserIdR", pSupervisorUserIdR);
         setSupervisorUserIdR(getPool().parseString(pSupervisorUserIdR));
      }
   public String getFormattedHTMLSupervisorUserIdR()
      {
         return StringTool.escapeHTML(getFormattedSupervisorUserIdR());
      }
   public String getSupervisorUserIdRToString()
      {
         return StringTool.nullToEmpty(getSupervisorUserIdR());
      }
   public void setSupervisorUserIdRFromString(String pSupervisorUserIdR)
      {
         setSupervisorUserIdR(StringTool.emptyToNull(pSupervisorUserIdR));
      }
   public BasicDCColumnMetaData getColumnMetaDataForSupervisorUserIdR()
   {
      return getBasicDCColumnMetaData("SupervisorUserIdR");
   }
   
   public String getSupervisorUserIdF()
      {
         return this.cSupervisorUserIdF;
      }
   public void setSupervisorUserIdF(String pSupervisorUserIdF)
      {
         this.cSupervisorUserIdF = StringTool.trimmedEmptyToNull(pSupervisorUserIdF);
         forgetOriginalValue("SupervisorUserIdF");
         touchField("SupervisorUserIdF");
      }
   public String getFormattedSupervisorUserIdF()
      {
         return hasInvalidValue("SupervisorUserIdF")?getOriginalValue("SupervisorUserIdF"):getPool().formatString(cSupervisorUserIdF);
      }
   public void setFormattedSupervisorUserIdF(String pSupervisorUserIdF)
   throws java.text.ParseException
      {
         setSupervisorUserIdF(null);
         memorizeOriginalValue("SupervisorUserIdF", pSupervisorUserIdF);
         setSupervisorUserIdF(getPool().parseString(pSupervisorUserIdF));
      }
   public String getFormattedHTMLSupervisorUserIdF()
      {
         return StringTool.escapeHTML(getFormattedSupervisorUserIdF());
      }
   public String getSupervisorUserIdFToString()
      {
         return StringTool.nullToEmpty(getSupervisorUserIdF());
      }
   public void setSupervisorUserIdFFromString(String pSupervisorUserIdF)
      {
         setSupervisorUserIdF(StringTool.emptyToNull(pSupervisorUserIdF));
      }
   public BasicDCColumnMetaData getColumnMetaDataForSupervisorUserIdF()
   {
      return getBasicDCColumnMetaData("SupervisorUserIdF");
   }
   
   public String getJobGroupCode()
      {
         return this.cJobGroupCode;
      }
   public void setJobGroupCode(String pJobGroupCode)
      {
         // JobGroupCodeLast and JobGroupCodeChangedDate are not updated here; the previous value
         // and change time must be set explicitly.
         this.cJobGroupCode = StringTool.trimmedEmptyToNull(pJobGroupCode);
         forgetOriginalValue("JobGroupCode");
         touchField("JobGroupCode");
      }
   public String getFormattedJobGroupCode()
      {
         return hasInvalidValue("JobGroupCode")?getOriginalValue("JobGroupCode"):getPool().formatString(cJobGroupCode);
      }
   public void setFormattedJobGroupCode(String pJobGroupCode)
   throws java.text.ParseException
      {
         setJobGroupCode(null);
         memorizeOriginalValue("JobGroupCode", pJobGroupCode);
         setJobGroupCode(getPool().parseString(pJobGroupCode));
      }
   public String getFormattedHTMLJobGroupCode()
      {
         return StringTool.escapeHTML(getFormattedJobGroupCode());
      }
   public String getJobGroupCodeToString()
      {
         return StringTool.nullToEmpty(getJobGroupCode());
      }
   public void setJobGroupCodeFromString(String pJobGroupCode)
      {
         setJobGroupCode(StringTool.emptyToNull(pJobGroupCode));
      }
   public BasicDCColumnMetaData getColumnMetaDataForJobGroupCode()
   {
      return getBasicDCColumnMetaData("JobGroupCode");
   }
   
   public String getJobGroupText()
      {
         return this.cJobGroupText;
      }
   public void setJobGroupText(String pJobGroupText)
      {
         // Text and code are stored separately; setting the code does not look up or refresh the
         // text.
         this.cJobGroupText = StringTool.trimmedEmptyToNull(pJobGroupText);
         forgetOriginalValue("JobGroupText");
         touchField("JobGroupText");
      }
   public String getFormattedJobGroupText()
      {
         return hasInvalidValue("JobGroupText")?getOriginalValue("JobGroupText"):getPool().formatString(cJobGroupText);
      }
   public void setFormattedJobGroupText(String pJobGroupText)
   throws java.text.ParseException
      {
         setJobGroupText(null);
         memorizeOriginalValue("JobGroupText", pJobGroupText);
         setJobGroupText(getPool().parseString(pJobGroupText));
      }
   public String getFormattedHTMLJobGroupText()
      {
         return StringTool.escapeHTML(getFormattedJobGroupText());
      }
   public String getJobGroupTextToString()
      {
         return StringTool.nullToEmpty(getJobGroupText());
      }
   public void setJobGroupTextFromString(String pJobGroupText)
      {
         setJobGroupText(StringTool.emptyToNull(pJobGroupText));
      }
   public BasicDCColumnMetaData getColumnMetaDataForJobGroupText()
   {
      return getBasicDCColumnMetaData("JobGroupText");
   }
   
   public String getJobFamilyCode()
      {
         return this.cJobFamilyCode;
      }
   public void setJobFamilyCode(String pJobFamilyCode)
      {
         this.cJobFamilyCode = StringTool.trimmedEmptyToNull(pJobFamilyCode);
         forgetOriginalValue("JobFamilyCode");
         touchField("JobFamilyCode");
      }
   public String getFormattedJobFamilyCode()
      {
         return hasInvalidValue("JobFamilyCode")?getOriginalValue("JobFamilyCode"):getPool().formatString(cJobFamilyCode);
      }
   public void setFormattedJobFamilyCode(String pJobFamilyCode)
   throws java.text.ParseException
      {
         setJobFamilyCode(null);
         memorizeOriginalValue("JobFamilyCode", pJobFamilyCode);
         setJobFamilyCode(getPool().parseString(pJobFamilyCode));
      }
   public String getFormattedHTMLJobFamilyCode()
      {
         return StringTool.escapeHTML(getFormattedJobFamilyCode());
      }
   public String getJobFamilyCodeToString()
      {
         return StringTool.nullToEmpty(getJobFamilyCode());
      }
   public void setJobFamilyCodeFromString(String pJobFamilyCode)
      {
         setJobFamilyCode(StringTool.emptyToNull(pJobFamilyCode));
      }
   public BasicDCColumnMetaData getColumnMetaDataForJobFamilyCode()
   {
      return getBasicDCColumnMetaData("JobFamilyCode");
   }
   
   public String getJobFamilyText()
      {
         return this.cJobFamilyText;
      }
   public void setJobFamilyText(String pJobFamilyText)
      {
         this.cJobFamilyText = StringTool.trimmedEmptyToNull(pJobFamilyText);
         forgetOriginalValue("JobFamilyText");
         touchField("JobFamilyText");
      }
   public String getFormattedJobFamilyText()
      {
         return hasInvalidValue("JobFamilyText")?getOriginalValue("JobFamilyText"):getPool().formatString(cJobFamilyText);
      }
   public void setFormattedJobFamilyText(String pJobFamilyText)
   throws java.text.ParseException
      {
         setJobFamilyText(null);
         memorizeOriginalValue("JobFamilyText", pJobFamilyText);
         setJobFamilyText(getPool().parseString(pJobFamilyText));
      }
   public String getFormattedHTMLJobFamilyText()
      {
         return StringTool.escapeHTML(getFormattedJobFamilyText());
      }
   public String getJobFamilyTextToString()
      {
         return StringTool.nullToEmpty(getJobFamilyText());
      }
   public void setJobFamilyTextFromString(String pJobFamilyText)
      {
         setJobFamilyText(StringTool.emptyToNull(pJobFamilyText));
      }
   public BasicDCColumnMetaData getColumnMetaDataForJobFamilyText()
   {
      return getBasicDCColumnMetaData("JobFamilyText");
   }
   
   public String getGlobalJobCode()
      {
         return this.cGlobalJobCode;
      }
   public void setGlobalJobCode(String pGlobalJobCode)
      {
         // As with JobGroupCode, no history fields are updated here.
         this.cGlobalJobCode = StringTool.trimmedEmptyToNull(pGlobalJobCode);
         forgetOriginalValue("GlobalJobCode");
         touchField("GlobalJobCode");
      }
   public String getFormattedGlobalJobCode()
      {
         return hasInvalidValue("GlobalJobCode")?getOriginalValue("GlobalJobCode"):getPool().formatString(cGlobalJobCode);
      }
   public void setFormattedGlobalJobCode(String pGlobalJobCode)
   throws java.text.ParseException
      {
         setGlobalJobCode(null);
         memorizeOriginalValue("GlobalJobCode", pGlobalJobCode);
         setGlobalJobCode(getPool().parseString(pGlobalJobCode));
      }
   public String getFormattedHTMLGlobalJobCode()
      {
         return StringTool.escapeHTML(getFormattedGlobalJobCode());
      }
   public String getGlobalJobCodeToString()
      {
         return StringTool.nullToEmpty(getGlobalJobCode());
      }
   public void setGlobalJobCodeFromString(String pGlobalJobCode)
      {
         setGlobalJobCode(StringTool.emptyToNull(pGlobalJobCode));
      }
   public BasicDCColumnMetaData getColumnMetaDataForGlobalJobCode()
   {
      return getBasicDCColumnMetaData("GlobalJobCode");
   }
   
   public String getGlobalJobText()
      {
         return this.cGlobalJobText;
      }
   public void setGlobalJobText(String pGlobalJobText)
      {
         this.cGlobalJobText = StringTool.trimmedEmptyToNull(pGlobalJobText);
         forgetOriginalValue("GlobalJobText");
         touchField("GlobalJobText");
      }
   public String getFormattedGlobalJobText()
      {
         return hasInvalidValue("GlobalJobText")?getOriginalValue("GlobalJobText"):getPool().formatString(cGlobalJobText);
      }
   public void setFormattedGlobalJobText(String pGlobalJobText)
   throws java.text.ParseException
      {
         setGlobalJobText(null);
         memorizeOriginalValue("GlobalJobText", pGlobalJobText);
         setGlobalJobText(getPool().parseString(pGlobalJobText));
      }
   public String getFormattedHTMLGlobalJobText()
      {
         return StringTool.escapeHTML(getFormattedGlobalJobText());
      }
   public String getGlobalJobTextToString()
      {
         return StringTool.nullToEmpty(getGlobalJobText());
      }
   public void setGlobalJobTextFromString(String pGlobalJobText)
      {
         setGlobalJobText(StringTool.emptyToNull(pGlobalJobText));
      }
   public BasicDCColumnMetaData getColumnMetaDataForGlobalJobText()
   {
      return getBasicDCColumnMetaData("GlobalJobText");
   }
   
      
   public String getByhrportalrole()
      {
         return this.cByhrportalrole;
      }
   public void setByhrportalrole(String pByhrportalrole)
      {
         // Role value stored as normalized text; ByhrportalroleLast and ByhrportalroleChangedDate
         // are separate properties.
         this.cByhrportalrole = StringTool.trimmedEmptyToNull(pByhrportalrole);
         forgetOriginalValue("Byhrportalrole");
         touchField("Byhrportalrole");
      }
   public String getFormattedByhrportalrole()
      {
         return hasInvalidValue("Byhrportalrole")?getOriginalValue("Byhrportalrole"):getPool().formatString(cByhrportalrole);
      }
   public void setFormattedByhrportalrole(String pByhrportalrole)
   throws java.text.ParseException
      {
         setByhrportalrole(null);
         memorizeOriginalValue("Byhrportalrole", pByhrportalrole);
         setByhrportalrole(getPool().parseString(pByhrportalrole));
      }
   public String getFormattedHTMLByhrportalrole()
      {
         return StringTool.escapeHTML(getFormattedByhrportalrole());
      }
   public String getByhrportalroleToString()
      {
         return StringTool.nullToEmpty(getByhrportalrole());
      }
   public void setByhrportalroleFromString(String pByhrportalrole)
      {
         setByhrportalrole(StringTool.emptyToNull(pByhrportalrole));
      }
   public BasicDCColumnMetaData getColumnMetaDataForByhrportalrole()
   {
      return getBasicDCColumnMetaData("Byhrportalrole");
   }
   
   public String getJobGroupCodeLast()
      {
         return this.cJobGroupCodeLast;
      }
   public void setJobGroupCodeLast(String pJobGroupCodeLast)
      {
         // Set only by callers; no setter in this class copies JobGroupCode into it.
         this.cJobGroupCodeLast = StringTool.trimmedEmptyToNull(pJobGroupCodeLast);
         forgetOriginalValue("JobGroupCodeLast");
         touchField("JobGroupCodeLast");
      }
   public String getFormattedJobGroupCodeLast()
      {
         return hasInvalidValue("JobGroupCodeLast")?getOriginalValue("JobGroupCodeLast"):getPool().formatString(cJobGroupCodeLast);
      }
   public void setFormattedJobGroupCodeLast(String pJobGroupCodeLast)
   throws java.text.ParseException
      {
         setJobGroupCodeLast(null);
         memorizeOriginalValue("JobGroupCodeLast", pJobGroupCodeLast);
         setJobGroupCodeLast(getPool().parseString(pJobGroupCodeLast));
      }
   public String getFormattedHTMLJobGroupCodeLast()
      {
         return StringTool.escapeHTML(getFormattedJobGroupCodeLast());
      }
   public String getJobGroupCodeLastToString()
      {
         return StringTool.nullToEmpty(getJobGroupCodeLast());
      }
   public void setJobGroupCodeLastFromString(String pJobGroupCodeLast)
      {
         setJobGroupCodeLast(StringTool.emptyToNull(pJobGroupCodeLast));
      }
   public BasicDCColumnMetaData getColumnMetaDataForJobGroupCodeLast()
   {
      return getBasicDCColumnMetaData("JobGroupCodeLast");
   }
   
   public String getJobFamilyCodeLast()
      {
         return this.cJobFamilyCodeLast;
      }
   public void setJobFamilyCodeLast(String pJobFamilyCodeLast)
      {
         this.cJobFamilyCodeLast = StringTool.trimmedEmptyToNull(pJobFamilyCodeLast);
         forgetOriginalValue("JobFamilyCodeLast");
         touchField("JobFamilyCodeLast");
      }
   public String getFormattedJobFamilyCodeLast()
      {
         return hasInvalidValue("JobFamilyCodeLast")?getOriginalValue("JobFamilyCodeLast"):getPool().formatString(cJobFamilyCodeLast);
      }
   public void setFormattedJobFamilyCodeLast(String pJobFamilyCodeLast)
   throws java.text.ParseException
      {
         setJobFamilyCodeLast(null);
         memorizeOriginalValue("JobFamilyCodeLast", pJobFamilyCodeLast);
         setJobFamilyCodeLast(getPool().parseString(pJobFamilyCodeLast));
      }
   public String getFormattedHTMLJobFamilyCodeLast()
      {
         return StringTool.escapeHTML(getFormattedJobFamilyCodeLast());
      }
   public String getJobFamilyCodeLastToString()
      {
         return StringTool.nullToEmpty(getJobFamilyCodeLast());
      }
   public void setJobFamilyCodeLastFromString(String pJobFamilyCodeLast)
      {
         setJobFamilyCodeLast(StringTool.emptyToNull(pJobFamilyCodeLast));
      }
   public BasicDCColumnMetaData getColumnMetaDataForJobFamilyCodeLast()
   {
      return getBasicDCColumnMetaData("JobFamilyCodeLast");
   }
   
   public String getGlobalJobCodeLast()
      {
         return this.cGlobalJobCodeLast;
      }
   public void setGlobalJobCodeLast(String pGlobalJobCodeLast)
      {
         this.cGlobalJobCodeLast = StringTool.trimmedEmptyToNull(pGlobalJobCodeLast);
         forgetOriginalValue("GlobalJobCodeLast");
         touchField("GlobalJobCodeLast");
      }
   public String getFormattedGlobalJobCodeLast()
      {
         return hasInvalidValue("GlobalJobCodeLast")?getOriginalValue("GlobalJobCodeLast"):getPool().formatString(cGlobalJobCodeLast);
      }
   public void setFormattedGlobalJobCodeLast(String pGlobalJobCodeLast)
   throws java.text.ParseException
      {
         setGlobalJobCodeLast(null);
         memorizeOriginalValue("GlobalJobCodeLast", pGlobalJobCodeLast);
         setGlobalJobCodeLast(getPool().parseString(pGlobalJobCodeLast));
      }
   public String getFormattedHTMLGlobalJobCodeLast()
      {
         return StringTool.escapeHTML(getFormattedGlobalJobCodeLast());
      }
   public String getGlobalJobCodeLastToString()
      {
         return StringTool.nullToEmpty(getGlobalJobCodeLast());
      }



	/**
	 * Remaining history fields: the last portal-role value, the change timestamps of the job
	 * fields, and Orglevel2.
	 */
	String cByhrportalroleLast;
	Date cJobGroupCodeChangedDate;
	Date cJobFamilyCodeChangedDate;
	Date cGlobalJobCodeChangedDate;
	Date cByhrportalroleChangedDate;
	String cOrglevel2;
	
	/**
	 * Completes the GlobalJobCodeLast accessors declared above the field block; it behaves like
	 * the other string FromString setters.
	 */
	public void setGlobalJobCodeLastFromString(String pGlobalJobCodeLast) {
		setGlobalJobCodeLast(StringTool.emptyToNull(pGlobalJobCodeLast));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForGlobalJobCodeLast() {
		return(getBasicDCColumnMetaData("GlobalJobCodeLast"));
	}
	
	public String getByhrportalroleLast() {
		return(cByhrportalroleLast);
	}
	
	public void setByhrportalroleLast(String pByhrportalroleLast) {
		cByhrportalroleLast = StringTool.trimmedEmptyToNull(pByhrportalroleLast);
		forgetOriginalValue("ByhrportalroleLast");
		touchField("ByhrportalroleLast");
	}
	
	public String getFormattedByhrportalroleLast() {
		return(hasInvalidValue("ByhrportalroleLast")? getOriginalValue("ByhrportalroleLast") : getPool().formatString(cByhrportalroleLast));
	}
	
	public void setFormattedByhrportalroleLast(String pByhrportalroleLast) throws ParseException {
		setByhrportalroleLast(null);
		memorizeOriginalValue("ByhrportalroleLast", pByhrportalroleLast);
		setByhrportalroleLast(getPool().parseString(pByhrportalroleLast));
	}
	
	public String getFormattedHTMLByhrportalroleLast() {
		return(StringTool.escapeHTML(getFormattedByhrportalroleLast()));
	}
	
	public String getByhrportalroleLastToString() {
		return(StringTool.nullToEmpty(getByhrportalroleLast()));
	}
	
	public void setByhrportalroleLastFromString(String pByhrportalroleLast) {
		setByhrportalroleLast(StringTool.emptyToNull(pByhrportalroleLast));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForByhrportalroleLast() {
		return(getBasicDCColumnMetaData("ByhrportalroleLast"));
	}
	
	public Date getJobGroupCodeChangedDate() {
		return(cJobGroupCodeChangedDate);
	}
	
	public void setJobGroupCodeChangedDate(Date pJobGroupCodeChangedDate) {
		// Stores the Date unchanged; the job-code fields are not consulted.
		cJobGroupCodeChangedDate = pJobGroupCodeChangedDate;
		forgetOriginalValue("JobGroupCodeChangedDate");
		touchField("JobGroupCodeChangedDate");
	}
	
	public String getFormattedJobGroupCodeChangedDate() {
		// Uses the TimeStamp category and pattern key shared by the other ...ChangedDate formatted
		// accessors.
		return(hasInvalidValue("JobGroupCodeChangedDate")? getOriginalValue("JobGroupCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobGroupCodeChangedDate()));
	}
	
	public void setFormattedJobGroupCodeChangedDate(String pJobGroupCodeChangedDate) throws ParseException {
		// Clear, memorize, parse, set: a rejected timestamp leaves the field null with the raw
		// text memorized.
		setJobGroupCodeChangedDate(null);
		memorizeOriginalValue("JobGroupCodeChangedDate", pJobGroupCodeChangedDate);
		setJobGroupCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobGroupCodeChangedDate));
	}
	
	public String getFormattedHTMLJobGroupCodeChangedDate() {
		return(StringTool.escapeHTML(getFormattedJobGroupCodeChangedDate()));
	}
	
	public String getJobGroupCodeChangedDateToString() {
		// Renders via convertSQLTimestamp, matching the TIMESTAMP tag, then nullToEmpty.
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobGroupCodeChangedDate())));
	}
	
	public void setJobGroupCodeChangedDateFromString(String pJobGroupCodeChangedDate) {
		// parseSQLTimestamp, then convertDate; nothing is memorized on this path.
		setJobGroupCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobGroupCodeChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForJobGroupCodeChangedDate() {
		return(getBasicDCColumnMetaData("JobGroupCodeChangedDate"));
	}
	
	public Date getJobGroupCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getJobGroupCodeChangedDate();
		// Builds a new shifted Date per call; for example, an offset of -3,600,000 ms from
		// DateTool gives a result one hour earlier. The stored Date is never modified.
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setJobGroupCodeChangedDate(Date pJobGroupCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		// Adds the offset in the same direction as the getter for these zones, computed at the
		// given date; a null date stores null without calling DateTool.
		setJobGroupCodeChangedDate(pJobGroupCodeChangedDate == null? null : new Date(pJobGroupCodeChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pJobGroupCodeChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedJobGroupCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("JobGroupCodeChangedDate")? getOriginalValue("JobGroupCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobGroupCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedJobGroupCodeChangedDate(String pJobGroupCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setJobGroupCodeChangedDate(null);
		memorizeOriginalValue("JobGroupCodeChangedDate", pJobGroupCodeChangedDate);
		// The parsed timestamp is shifted before storage; a DateToolException here leaves the
		// field cleared with the input memorized.
		setJobGroupCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobGroupCodeChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLJobGroupCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedJobGroupCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getJobGroupCodeChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobGroupCodeChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setJobGroupCodeChangedDateFromString(String pJobGroupCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobGroupCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobGroupCodeChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public Date getJobFamilyCodeChangedDate() {
		return(cJobFamilyCodeChangedDate);
	}
	
	public void setJobFamilyCodeChangedDate(Date pJobFamilyCodeChangedDate) {
		cJobFamilyCodeChangedDate = pJobFamilyCodeChangedDate;
		forgetOriginalValue("JobFamilyCodeChangedDate");
		touchField("JobFamilyCodeChangedDate");
	}
	
	public String getFormattedJobFamilyCodeChangedDate() {
		return(hasInvalidValue("JobFamilyCodeChangedDate")? getOriginalValue("JobFamilyCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobFamilyCodeChangedDate()));
	}
	
	public void setFormattedJobFamilyCodeChangedDate(String pJobFamilyCodeChangedDate) throws ParseException {
		setJobFamilyCodeChangedDate(null);
		memorizeOriginalValue("JobFamilyCodeChangedDate", pJobFamilyCodeChangedDate);
		setJobFamilyCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobFamilyCodeChangedDate));
	}
	
	public String getFormattedHTMLJobFamilyCodeChangedDate() {
		return(StringTool.escapeHTML(getFormattedJobFamilyCodeChangedDate()));
	}
	
	public String getJobFamilyCodeChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobFamilyCodeChangedDate())));
	}
	
	public void setJobFamilyCodeChangedDateFromString(String pJobFamilyCodeChangedDate) {
		setJobFamilyCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobFamilyCodeChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForJobFamilyCodeChangedDate() {
		return(getBasicDCColumnMetaData("JobFamilyCodeChangedDate"));
	}
	
	public Date getJobFamilyCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getJobFamilyCodeChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setJobFamilyCodeChangedDate(Date pJobFamilyCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobFamilyCodeChangedDate(pJobFamilyCodeChangedDate == null? null : new Date(pJobFamilyCodeChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pJobFamilyCodeChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedJobFamilyCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("JobFamilyCodeChangedDate")? getOriginalValue("JobFamilyCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobFamilyCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedJobFamilyCodeChangedDate(String pJobFamilyCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setJobFamilyCodeChangedDate(null);
		memorizeOriginalValue("JobFamilyCodeChangedDate", pJobFamilyCodeChangedDate);
		setJobFamilyCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobFamilyCodeChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLJobFamilyCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedJobFamilyCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getJobFamilyCodeChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobFamilyCodeChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setJobFamilyCodeChangedDateFromString(String pJobFamilyCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobFamilyCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobFamilyCodeChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public Date getGlobalJobCodeChangedDate() {
		return(cGlobalJobCodeChangedDate);
	}
	
	public void setGlobalJobCodeChangedDate(Date pGlobalJobCodeChangedDate) {
		cGlobalJobCodeChangedDate = pGlobalJobCodeChangedDate;
		forgetOriginalValue("GlobalJobCodeChangedDate");
		touchField("GlobalJobCodeChangedDate");
	}
	
	public String getFormattedGlobalJobCodeChangedDate() {
		return(hasInvalidValue("GlobalJobCodeChangedDate")? getOriginalValue("GlobalJobCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getGlobalJobCodeChangedDate()));
	}
	
	public void setFormattedGlobalJobCodeChangedDate(String pGlobalJobCodeChangedDate) throws ParseException {
		setGlobalJobCodeChangedDate(null);
		memorizeOriginalValue("GlobalJobCodeChangedDate", pGlobalJobCodeChangedDate);
		setGlobalJobCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pGlobalJobCodeChangedDate));
	}
	
	public String getFormattedHTMLGlobalJobCodeChangedDate() {
		return(StringTool.escapeHTML(getFormattedGlobalJobCodeChangedDate()));
	}
	
	public String getGlobalJobCodeChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getGlobalJobCodeChangedDate())));
	}
	
	public void setGlobalJobCodeChangedDateFromString(String pGlobalJobCodeChangedDate) {
		setGlobalJobCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pGlobalJobCodeChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForGlobalJobCodeChangedDate() {
		return(getBasicDCColumnMetaData("GlobalJobCodeChangedDate"));
	}
	
	public Date getGlobalJobCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getGlobalJobCodeChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setGlobalJobCodeChangedDate(Date pGlobalJobCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setGlobalJobCodeChangedDate(pGlobalJobCodeChangedDate == null? null : new Date(pGlobalJobCodeChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pGlobalJobCodeChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedGlobalJobCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("GlobalJobCodeChangedDate")? getOriginalValue("GlobalJobCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getGlobalJobCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedGlobalJobCodeChangedDate(String pGlobalJobCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setGlobalJobCodeChangedDate(null);
		memorizeOriginalValue("GlobalJobCodeChangedDate", pGlobalJobCodeChangedDate);
		setGlobalJobCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pGlobalJobCodeChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLGlobalJobCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedGlobalJobCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getGlobalJobCodeChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getGlobalJobCodeChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setGlobalJobCodeChangedDateFromString(String pGlobalJobCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setGlobalJobCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pGlobalJobCodeChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public Date getByhrportalroleChangedDate() {
		return(cByhrportalroleChangedDate);
	}
	
	public void setByhrportalroleChangedDate(Date pByhrportalroleChangedDate) {
		// Stores the Date unchanged; Byhrportalrole itself is not looked at.
		cByhrportalroleChangedDate = pByhrportalroleChangedDate;
		forgetOriginalValue("ByhrportalroleChangedDate");
		touchField("ByhrportalroleChangedDate");
	}
	
	public String getFormattedByhrportalroleChangedDate() {
		return(hasInvalidValue("ByhrportalroleChangedDate")? getOriginalValue("ByhrportalroleChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getByhrportalroleChangedDate()));
	}
	
	public void setFormattedByhrportalroleChangedDate(String pByhrportalroleChangedDate) throws ParseException {
		setByhrportalroleChangedDate(null);
		memorizeOriginalValue("ByhrportalroleChangedDate", pByhrportalroleChangedDate);
		setByhrportalroleChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pByhrportalroleChangedDate));
	}
	
	public String getFormattedHTMLByhrportalroleChangedDate() {
		return(StringTool.escapeHTML(getFormattedByhrportalroleChangedDate()));
	}
	
	public String getByhrportalroleChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getByhrportalroleChangedDate())));
	}
	
	public void setByhrportalroleChangedDateFromString(String pByhrportalroleChangedDate) {
		setByhrportalroleChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pByhrportalroleChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForByhrportalroleChangedDate() {
		return(getBasicDCColumnMetaData("ByhrportalroleChangedDate"));
	}
	
	public Date getByhrportalroleChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getByhrportalroleChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setByhrportalroleChangedDate(Date pByhrportalroleChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setByhrportalroleChangedDate(pByhrportalroleChangedDate == null? null : new Date(pByhrportalroleChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pByhrportalroleChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedByhrportalroleChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("ByhrportalroleChangedDate")? getOriginalValue("ByhrportalroleChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getByhrportalroleChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedByhrportalroleChangedDate(String pByhrportalroleChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setByhrportalroleChangedDate(null);
		memorizeOriginalValue("ByhrportalroleChangedDate", pByhrportalroleChangedDate);
		setByhrportalroleChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pByhrportalroleChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLByhrportalroleChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedByhrportalroleChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getByhrportalroleChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getByhrportalroleChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setByhrportalroleChangedDateFromString(String pByhrportalroleChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setByhrportalroleChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pByhrportalroleChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public String getOrglevel2() {
		return(cOrglevel2);
	}
	
	public void setOrglevel2(String pOrglevel2) {
		// Stored as normalized text like the other organisation strings; OrgUnit and OrgName are
		// not consulted.
		cOrglevel2 = StringTool.trimmedEmptyToNull(pOrglevel2);
		forgetOriginalValue("Orglevel2");
		touchField("Orglevel2");
	}
	
	public String getFormattedOrglevel2() {
		return(hasInvalidValue("Orglevel2")? getOriginalValue("Orglevel2") : getPool().formatString(cOrglevel2));
	}
	
	public void setFormattedOrglevel2(String pOrglevel2) throws ParseException {
		setOrglevel2(null);
		memorizeOriginalValue("Orglevel2", pOrglevel2);
		// As elsewhere, a parse failure leaves Orglevel2 null with the raw input memorized.
		setOrglevel2(getPool().parseString(pOrglevel2));
	}
	
	public String getFormattedHTMLOrglevel2() {
		return(StringTool.escapeHTML(getFormattedOrglevel2()));
	}
	
	public String getOrglevel2ToString() {
		return(StringTool.nullToEmpty(getOrglevel2()));
	}
	
	public void setOrglevel2FromString(String pOrglevel2) {
		setOrglevel2(StringTool.emptyToNull(pOrglevel2));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForOrglevel2() {
		// Column metadata lookup for the last local property; copyFrom's metadata pass covers it
		// because it is listed in LOCAL_FIELD_LIST.
		return(getBasicDCColumnMetaData("Orglevel2"));
	}
}
