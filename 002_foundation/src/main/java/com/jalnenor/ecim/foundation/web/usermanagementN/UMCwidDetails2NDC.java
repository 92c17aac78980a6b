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

public class UMCwidDetails2NDC

 extends ChangeableDataCarrier

	{
	protected static final Class<BigDecimal> _BD_CLASS_UMCWIDDETAILS2NDC;

	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;

	static
	{
		setDBTablename(UMCwidDetails2NDC.class, null);
		_BD_CLASS_UMCWIDDETAILS2NDC = BigDecimal.class;

		FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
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
		FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		try
		{
			FIELD_META.put("GumsUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("PrimaryUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SponsorUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("SupervisorUserId", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
			FIELD_META.put("GumsUid", new BasicDCFieldMeta("LONG","NUMBERING",Long.class,
null));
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
			FIELD_META.put("Orglevel2", new BasicDCFieldMeta("STRINGS","STRING",String.class,
null));
	 	}
		catch (Exception e)
		{
			 throw new InitException("Failed to detect return types of the getter methods of UMCwidDetails2NDC!",null);
		}
	}

String cGumsUserId;
String cPrimaryUserId;

	public UMCwidDetails2NDC() 
	{
 		super((Boolean)null);

	}


	protected UMCwidDetails2NDC(Boolean pIgnored) 
	{
 		super(pIgnored);
 		pIgnored = null;
	}

	public UMCwidDetails2NDC(final BasicDataCarrier pDC) throws InitException 
	{
		
		super((Boolean)null);
		copyFrom(pDC);
	}

	public static UMCwidDetails2NDC newInstanceOfUMCwidDetails2NDC() throws InitException
	{
		return newInstanceOf(UMCwidDetails2NDC.class);
	}

	public static UMCwidDetails2NDC newInstanceOfUMCwidDetails2NDC(Locale pLoc) throws InitException
	{
		return localizeDC(newInstanceOfUMCwidDetails2NDC(), pLoc);
	}

	public static UMCwidDetails2NDC newInstanceOfUMCwidDetails2NDC(BasicDataCarrier pDC) throws InitException
	{
		return (UMCwidDetails2NDC) newInstanceOfUMCwidDetails2NDC().copyFrom(pDC);
	}

	@Override
	public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) throws InitException 
	{
		super.copyFrom(pOther);
		
		if (UMCwidDetails2NDC.class.isAssignableFrom(pOther.getClass()))
		{
			BasicDCColumnMetaData m = null;
			for(int i=0; i<LOCAL_FIELD_LIST.length; i++)
			{
				m =  pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null)
				{
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			for(int i=0; i<LOCAL_FIELD_LIST.length; i++)
			{
				final String fn = LOCAL_FIELD_LIST[i];
				try
				{
                    set(fn, pOther.get(fn));
					 if (! pOther.isFieldTouched(fn))
					{
						 untouchField(fn); // this has to be done AFTER set(), because set() touches!
                    }
				}
				catch (BasicDCReflectFailedException e)
				{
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
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN","UMCwidDetails2NDC","com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier","Date: 2015-12-18 15:25:50 +0100 (Fri, 18 Dec 2015) ","Revision: 10296 ","Author: devuser1 ","Header","$Date: 2016-05-20 14:29:39 +0200 (Fr, 20 Mai 2016) $","$Revision: 10493 $","$Author: devuser2 $","$Header$/generics");
	}

	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return localGetCVSMeta();
	}

    // **** Local BasicDataCarrier ****

	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
	{
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName)
	{
		return FIELD_META.get(pFieldName);
	}

	// **** Instanceable BasicDataCarrier ****

	@Override
	public BasicDCFieldMeta getFieldMeta(final String pFieldName)
	{
		return localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList()
	{
		return FIELD_LIST;
	}

public String getGumsUserId()
{
	return cGumsUserId;
}


	public void setGumsUserId(final String pGumsUserId)
	{cGumsUserId = StringTool.trimmedEmptyToNull(pGumsUserId);

	forgetOriginalValue("GumsUserId"); touchField("GumsUserId");
   }

	public String getFormattedGumsUserId()
	{
		return (hasInvalidValue("GumsUserId") ? getOriginalValue("GumsUserId") : getPool().formatString(cGumsUserId));
	}

  public void setFormattedGumsUserId(final String pGumsUserId) throws ParseException
	{
		setGumsUserId(null);
		memorizeOriginalValue("GumsUserId", pGumsUserId);
		final String v = getPool().parseString(pGumsUserId);
		setGumsUserId(v);
   }

	public String getFormattedHTMLGumsUserId()
	{
		return StringTool.escapeHTML(getFormattedGumsUserId());
	}

    public String getGumsUserIdToString()
	{
		return StringTool.nullToEmpty(this.getGumsUserId());
	}

	public void setGumsUserIdFromString(final String pGumsUserId)
	{
		String value;
		value = StringTool.emptyToNull(pGumsUserId);
			
		this.setGumsUserId(value);
	}

	public BasicDCColumnMetaData getColumnMetaDataForGumsUserId()
	{
		return getBasicDCColumnMetaData("GumsUserId");
	}
public String getPrimaryUserId()
{
	return cPrimaryUserId;
}

	public void setPrimaryUserId(final String pPrimaryUserId)
	{cPrimaryUserId = StringTool.trimmedEmptyToNull(pPrimaryUserId);

	forgetOriginalValue("PrimaryUserId"); touchField("PrimaryUserId");
   }

	public String getFormattedPrimaryUserId()
	{
		return (hasInvalidValue("PrimaryUserId") ? getOriginalValue("PrimaryUserId") : getPool().formatString(cPrimaryUserId));
	}

  }
