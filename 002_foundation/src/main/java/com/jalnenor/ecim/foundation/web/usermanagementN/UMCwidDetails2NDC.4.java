package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.text.ParseException;

public class UMCwidDetails2NDC extends ChangeableDataCarrier {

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
public void setFormattedIsDelegatedBoss( String pIsDelegatedBoss ) throws ParseException {     setIsDelegatedBoss( null ); memorizeOriginalValue( "IsDelegatedBoss", pIsDelegatedBoss );     setIsDelegatedBoss( getPool().parseString( pIsDelegatedBoss ) ); }
public String getFormattedHTMLIsDelegatedBoss() {     return StringTool.escapeHTML( getFormattedIsDelegatedBoss() ); }
public String getIsDelegatedBossToString() {     return StringTool.nullToEmpty( getIsDelegatedBoss() ); }
public void setIsDelegatedBossFromString( String pIsDelegatedBoss ) {     setIsDelegatedBoss( StringTool.emptyToNull( pIsDelegatedBoss ) ); }
public BasicDCColumnMetaData getColumnMetaDataForIsDelegatedBoss() {     return getBasicDCColumnMetaData( "IsDelegatedBoss" ); }
public String getIsSupervisor() {     return cIsSupervisor; }
public void setIsSupervisor( String pIsSupervisor ) {     cIsSupervisor = StringTool.trimmedEmptyToNull( pIsSupervisor );     forgetOriginalValue( "IsSupervisor" );     touchField( "IsSupervisor" ); }
public String getFormattedIsSupervisor() {     return hasInvalidValue( "IsSupervisor" ) ? getOriginalValue( "IsSupervisor" ) : getPool().formatString( cIsSupervisor ); }
public void setFormattedIsSupervisor( String pIsSupervisor ) throws ParseException {     setIsSupervisor( null ); memorizeOriginalValue( "IsSupervisor", pIsSupervisor );     setIsSupervisor( getPool().parseString( pIsSupervisor ) ); }
public String getFormattedHTMLIsSupervisor() {     return StringTool.escapeHTML( getFormattedIsSupervisor() ); }
public String getIsSupervisorToString() {     return StringTool.nullToEmpty( getIsSupervisor() ); }
public void setIsSupervisorFromString( String pIsSupervisor ) {     setIsSupervisor( StringTool.emptyToNull( pIsSupervisor ) ); }
public BasicDCColumnMetaData getColumnMetaDataForIsSupervisor() {     return getBasicDCColumnMetaData( "IsSupervisor" ); }
public String getIsExtern() {     return cIsExtern; }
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
public void setOrgAcronym( String pOrgAcronym ) {     cOrgAcronym = StringTool.trimmedEmptyToNull( pOrgAcronym );     forgetOriginalValue( "OrgAcronym" );     touchField( "OrgAcronym" ); }
public String getFormattedOrgAcronym() {     return hasInvalidValue( "OrgAcronym" ) ? getOriginalValue( "OrgAcronym" ) : getPool().formatString( cOrgAcronym ); }
public void setFormattedOrgAcronym( String pOrgAcronym ) throws ParseException {     setOrgAcronym( null ); memorizeOriginalValue( "OrgAcronym", pOrgAcronym );     setOrgAcronym( getPool().parseString( pOrgAcronym ) ); }
public String getFormattedHTMLOrgAcronym() {     return StringTool.escapeHTML( getFormattedOrgAcronym() ); }
public String getOrgAcronymToString() {     return StringTool.nullToEmpty( getOrgAcronym() ); }
public void setOrgAcronymFromString( String pOrgAcronym ) {     setOrgAcronym( StringTool.emptyToNull( pOrgAcronym ) ); }
public BasicDCColumnMetaData getColumnMetaDataForOrgAcronym() {     return getBasicDCColumnMetaData( "OrgAcronym" ); }
public Long getOrgUnit() {     return cOrgUnit; }
public void setOrgUnit( Long pOrgUnit ) {     cOrgUnit = pOrgUnit;     forgetOriginalValue( "OrgUnit" );     touchField( "OrgUnit" ); }
public String getFormattedOrgUnit() {     return hasInvalidValue( "OrgUnit" ) ? getOriginalValue( "OrgUnit" ) : getPool().formatLong( "Numbering", "0", getOrgUnit() ); }
public void setFormattedOrgUnit( String pOrgUnit ) throws ParseException {     setOrgUnit( null ); memorizeOriginalValue( "OrgUnit", pOrgUnit );     setOrgUnit( getPool().parseLong( "Numbering", "0", pOrgUnit ) ); }
public String getFormattedHTMLOrgUnit() {     return StringTool.escapeHTML( getFormattedOrgUnit() ); }
public String getOrgUnitToString() {     return StringTool.nullToEmpty( getOrgUnit() ); }
public void setOrgUnitFromString( String pOrgUnit ) {     setOrgUnit( NumberTool.parseLong( pOrgUnit, (Long) null ) ); }
public BasicDCColumnMetaData getColumnMetaDataForOrgUnit() {     return getBasicDCColumnMetaData( "OrgUnit" ); }
public String getCountryCode() {     return cCountryCode; }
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
public void setFormattedRoom( String pRoom ) throws ParseException {     setRoom( null ); memorizeOriginalValue( "Room", pRoom );     setRoom( getPool().parseString( pRoom ) ); }
}
