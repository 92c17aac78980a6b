package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.util.Date;

public class UMCwidDetails2NDC extends ChangeableDataCarrier
   {
      Boolean cIsDeleted=Boolean.FALSE;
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


   public BasicDCColumnMetaData getColumnMetaDataForOrgAcronymChangedDate()
      {
         return getBasicDCColumnMetaData("OrgAcronymChangedDate");
      }
      
   public Date getOrgAcronymChangedDate(String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         Date mRes = getOrgAcronymChangedDate();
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
         return hasInvalidValue("OrgAcronymChangedDate")?getOriginalValue("OrgAcronymChangedDate"):getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getOrgAcronymChangedDate(pSrcTZ,pDestTZ));
      }
   public void setFormattedOrgAcronymChangedDate(String pOrgAcronymChangedDate,String pSrcTZ,String pDestTZ)
   throws DateToolException, java.text.ParseException
      {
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
         return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getOrgAcronymChangedDate(pSrcTZ,pDestTZ)));
      }
   public void setOrgAcronymChangedDateFromString(String pOrgAcronymChangedDate,String pSrcTZ,String pDestTZ)
   throws DateToolException
      {
         setOrgAcronymChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pOrgAcronymChangedDate)),pSrcTZ,pDestTZ);
      }
      
   public Boolean getIsDeleted()
      {
         return this.cIsDeleted;
      }
   public void setIsDeleted(Boolean pIsDeleted)
      {
         this.cIsDeleted = pIsDeleted;
         forgetOriginalValue("IsDeleted");
         touchField("IsDeleted");
      }
   public String getFormattedIsDeleted()
      {
         return hasInvalidValue("IsDeleted")?getOriginalValue("IsDeleted"):getPool().formatBoolean(cIsDeleted);
      }
   public void setFormattedIsDeleted(String pIsDeleted)
   throws java.text.ParseException
      {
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
         return StringTool.nullToEmpty(getIsDeleted());
      }
   public void setIsDeletedFromString(String pIsDeleted)
      {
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
   }
