package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import java.util.HashSet;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import java.util.Arrays;
import java.util.List;

/**
 * Data carrier for a user of the user management.
 */
public class UMUserNDC extends UserChangeableDataCarrier
    implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier {

  /**
   * Technical identifier of this data carrier object (Objectstate).
   */
  Long cObjectstateId = new Long( 1L );

  /**
   * Aliaswert  der OBJ_ID.
   */
  public static final String FIELD_OBJECTSTATEID = "ObjectstateId";

  /**
   * Technical full internal identifier of this data carrier object (Objectstate).
   */
  Long cObjectstateinternalId = new Long( 1L );

  /**
   * Aliaswert aus OSI_INTERNAL_ID.
   */
  public static final String FIELD_OBJECTSTATEINTERNALID = "ObjectstateinternalId";

  /**
   * Current session CWID.
   */
  String cCwid;

  /**
   * The FIELD_ constants are the keys passed to touchField, forgetOriginalValue,
   * memorizeOriginalValue, getOriginalValue and getBasicDCColumnMetaData. Changing a value changes
   * the key under which that field's state is tracked.
   */
  public static final String FIELD_CWID = "Cwid";

  /**
   * Login Id that user uses to sign on.
   */
  String cLoginId;

  public static final String FIELD_LOGINID = "LoginId";

  /**
   * Password that user uses to sign on.
   */
  String cLoginPassword;

  public static final String FIELD_LOGINPASSWORD = "LoginPassword";

  /**
   * ID Salutation. Reference to AM_SALUTATION.
   */
  Long cSalutationId;

  public static final String FIELD_SALUTATIONID = "SalutationId";

  /**
   * Person's title.
   */
  String cTitle;

  public static final String FIELD_TITLE = "Title";

  /**
   * Last name.
   */
  String cLastname;

  public static final String FIELD_LASTNAME = "Lastname";

  /**
   * Middle initial if applicable.
   */
  String cMiddleinitial;

  public static final String FIELD_MIDDLEINITIAL = "Middleinitial";

  /**
   * First name.
   */
  String cFirstname;

  public static final String FIELD_FIRSTNAME = "Firstname";

  /**
   * Primary email address.
   */
  String cEmail;

  public static final String FIELD_EMAIL = "Email";

  /**
   * Phone #1.
   */
  String cPhone1;

  public static final String FIELD_PHONE1 = "Phone1";

  /**
   * Phone #2.
   */
  String cPhone2;

  public static final String FIELD_PHONE2 = "Phone2";

  /**
   * Fax #.
   */
  String cFax;

  public static final String FIELD_FAX = "Fax";

  /**
   * Street address.
   */
  String cAddress;

  public static final String FIELD_ADDRESS = "Address";

  /**
   * ID Timezone. Reference to AM_TIMEZONE.
   */
  Long cTimezoneId;

  public static final String FIELD_TIMEZONEID = "TimezoneId";

  /**
   * Default languagecode of person.
   */
  String cLanguageCode;

  public static final String FIELD_LANGUAGECODE = "LanguageCode";

  /**
   * Default countrycode of person.
   */
  String cCountryCode;

  public static final String FIELD_COUNTRYCODE = "CountryCode";

  /**
   * Displaylanguage that user uses to sign on.
   */
  String cDisplayLanguageCode;

  public static final String FIELD_DISPLAYLANGUAGECODE = "DisplayLanguageCode";

  /**
   * Displaycountry that user uses to sign on.
   */
  String cDisplayCountryCode;

  public static final String FIELD_DISPLAYCOUNTRYCODE = "DisplayCountryCode";

  /**
   * State or province.
   */
  String cStateProvince;

  public static final String FIELD_STATEPROVINCE = "StateProvince";

  /**
   * Date when the terms of use are accepted the first time.
   */
  Date cTermsofuse;

  public static final String FIELD_TERMSOFUSE = "Termsofuse";

  /**
   * Date when the terms of use are accepted the last time.
   */
  Date cTermsofuselast;

  public static final String FIELD_TERMSOFUSELAST = "Termsofuselast";

  /**
   * Date of last login.
   */
  Date cLastlogin;

  public static final String FIELD_LASTLOGIN = "Lastlogin";

  /**
   * Is this person external? Yes/No.
   */
  Boolean cIsexternal;

  public static final String FIELD_ISEXTERNAL = "Isexternal";

  /**
   * Reports: Show logs (Yes/No).
   */
  Boolean cReportsShowLogs = Boolean.FALSE;

  public static final String FIELD_REPORTSSHOWLOGS = "ReportsShowLogs";

  /**
   * Id of user group this user account belongs to.
   */
  Long cUserGroupId;

  public static final String FIELD_USERGROUPID = "UserGroupId";

  /**
   * Id of user profile assigned to this user account.
   */
  Long cUserProfileId;

  public static final String FIELD_USERPROFILEID = "UserProfileId";

  /**
   * Id of PGU permission assigned to this user account.
   */
  Long cPGUPermissionId;

  public static final String FIELD_PGUPERMISSIONID = "PGUPermissionId";

  /**
   * User profiles set.
   */
  ArrayList<UMProfileNDC> cUserProfiles = new ArrayList<UMProfileNDC>( 0 );

  public static final String FIELD_USERPROFILES = "UserProfiles";

  /**
   * User groups set.
   */
  ArrayList<UMGroupNDC> cUserGroups = new ArrayList<UMGroupNDC>( 0 );

  public static final String FIELD_USERGROUPS = "UserGroups";

  /**
   * Direct user permissions set.
   */
  ArrayList<UMPermissionNDC> cDirectUserPermissions = new ArrayList<UMPermissionNDC>( 0 );

  public static final String FIELD_DIRECTUSERPERMISSIONS = "DirectUserPermissions";

  /**
   * Resolved user permissions set.
   */
  ArrayList<UMPermissionNDC> cResolvedUserPermissions = new ArrayList<UMPermissionNDC>( 0 );

  public static final String FIELD_RESOLVEDUSERPERMISSIONS = "ResolvedUserPermissions";

  /**
   * Sponsored by.
   */
  String cSponsoredBy;

  public static final String FIELD_SPONSOREDBY = "SponsoredBy";

  /**
   * Wenn <code>true</code> dann sind externe Attribute noch zu prüfen.
   */
  Boolean cDoExtRevalidate = Boolean.FALSE;

  public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

  /**
   * Identifikator der API-Abfrage.
   */
  String cExtId;

  public static final String FIELD_EXTID = "ExtId";

  /**
   * Kommentar zum Titel.
   */
  String cTitleComment;

  public static final String FIELD_TITLECOMMENT = "TitleComment";

  /**
   * Firmenname von API-Abfrage.
   */
  String cCompanyName;

  public static final String FIELD_COMPANYNAME = "CompanyName";

  /**
   * Firmencode von API-Abfrage.
   */
  String cCompanyCode;

  public static final String FIELD_COMPANYCODE = "CompanyCode";

  /**
   * Leading Subgroup
   */
  String cLeadingSubgroup;

  public static final String FIELD_LEADINGSUBGROUP = "LeadingSubgroup";

  /**
   * Name der Org-Unit
   */
  String cOrgName;

  public static final String FIELD_ORGNAME = "OrgName";

  /**
   * Acronym/Suchbegriff der Org-Unit (eindeutig)
   */
  String cOrgAcronym;

  public static final String FIELD_ORGACRONYM = "OrgAcronym";

  /**
   * FK_OU_ID interne Id der Org-Unit
   */
  Long cOrgUnit;

  public static final String FIELD_ORGUNIT = "OrgUnit";

  /**
   * Standort
   */
  String cLocation;

  public static final String FIELD_LOCATION = "Location";

  /**
   * SiteCode
   */
  String cSiteCode;

  public static final String FIELD_SITECODE = "SiteCode";

  /**
   * Gebäude
   */
  String cBuilding;

  public static final String FIELD_BUILDING = "Building";

  /**
   * Raum
   */
  String cRoom;

  public static final String FIELD_ROOM = "Room";

  /**
   * Freitextfeld für die externe Firmenangabe.
   */
  String cExternalCompany;

  public static final String FIELD_EXTERNALCOMPANY = "ExternalCompany";

  /**
   * Primäre CWID
   */
  String cPrimaryCwid;

  public static final String FIELD_PRIMARYCWID = "PrimaryCwid";

  /**
   * Supervisor-CWID
   */
  String cSupervisorCwid;

  public static final String FIELD_SUPERVISORCWID = "SupervisorCwid";

  /**
   * Für Contractor ist der Sponsor angegeben.
   */
  String cSponsorCwid;

  public static final String FIELD_SPONSORCWID = "SponsorCwid";

  /**
   * Abwesenheits-Infos
   */
  Date cOutOfOfficeStartDate;

  public static final String FIELD_OUTOFOFFICESTARTDATE = "OutOfOfficeStartDate";

  /**
   * Abwesenheits-Infos
   */
  Date cOutOfOfficeEndDate;

  public static final String FIELD_OUTOFOFFICEENDDATE = "OutOfOfficeEndDate";

  /**
   * Abwesenheits-Infos
   */
  String cOutOfOfficeMsg;

  public static final String FIELD_OUTOFOFFICEMSG = "OutOfOfficeMsg";

  /**
   * Abwesenheits-Infos
   */
  Date cOutOfOfficeApplActDate;

  public static final String FIELD_OUTOFOFFICEAPPLACTDATE = "OutOfOfficeApplActDate";

  /**
   * Abwesenheits-Infos
   */
  Date cOutOfOfficeApplDeactDate;

  public static final String FIELD_OUTOFOFFICEAPPLDEACTDATE = "OutOfOfficeApplDeactDate";

  /**
   * Abwesenheits-Infos
   */
  String cOutOfOfficeDeputyUserCwid;

  public static final String FIELD_OUTOFOFFICEDEPUTYUSERCWID = "OutOfOfficeDeputyUserCwid";

  /**
   * Ist ein PW Reset angefordert? Yes/No.
   */
  Boolean cIsPwResetRequested = Boolean.FALSE;

  public static final String FIELD_ISPWRESETREQUESTED = "IsPwResetRequested";

  /**
   * Supervisor-CWID fachlich
   */
  String cSupervisorCwidF;

  public static final String FIELD_SUPERVISORCWIDF = "SupervisorCwidF";

  /**
   * Supervisor-CWID rechtlich
   */
  String cSupervisorCwidR;

  public static final String FIELD_SUPERVISORCWIDR = "SupervisorCwidR";

  /**
   * Zugeordnete Person 1
   */
  String cRelatedCwid1;

  public static final String FIELD_RELATEDCWID1 = "RelatedCwid1";

  /**
   * Zugeordnete Person 2
   */
  String cRelatedCwid2;

  public static final String FIELD_RELATEDCWID2 = "RelatedCwid2";

  /**
   * Zugeordnete Person 3
   */
  String cRelatedCwid3;

  public static final String FIELD_RELATEDCWID3 = "RelatedCwid3";

  /**
   * Training erforderlich? Yes/No.
   */
  Boolean cIsTrainingRequired;

  public static final String FIELD_ISTRAININGREQUIRED = "IsTrainingRequired";

  /**
   * Datum letzte Schulung
   */
  Date cLastTrainingDate;

  public static final String FIELD_LASTTRAININGDATE = "LastTrainingDate";

  /**
   * Text der Position (Stellenname)
   */
  String cPositionText;

  public static final String FIELD_POSITIONTEXT = "PositionText";

  /**
   * Stellenname gemäß GJP-Zuordnung
   */
  String cGlobalJobText;

  public static final String FIELD_GLOBALJOBTEXT = "GlobalJobText";

  /**
   * Arbeitet die Person via externe Firma? Yes/No.
   */
  Boolean cIsContractorCwid;

  public static final String FIELD_ISCONTRACTORCWID = "IsContractorCwid";

  /**
   * Bezieht sich diese CWID auf einen Machine-User? Yes/No.
   */
  Boolean cIsMachineCwid;

  public static final String FIELD_ISMACHINECWID = "IsMachineCwid";

  /**
   * Liegt für diesen User ein einziger Personaleintrag vor (Yes/No)?
   */
  Boolean cIsPrimaryCwid;

  public static final String FIELD_ISPRIMARYCWID = "IsPrimaryCwid";

  /**
   * Hat diese CWID mehr als einen Personaleintrag zugeschrieben bekommen (Yes/No)?
   */
  Boolean cIsSecondaryCwid;

  public static final String FIELD_ISSECONDARYCWID = "IsSecondaryCwid";

  /**
   * Datum des letzten API-Zugriffs bei diesem User.
   */
  Date cLastVerifiedDate;

  public static final String FIELD_LASTVERIFIEDDATE = "LastVerifiedDate";

  protected static final Class<BigDecimal> _BD_CLASS_UMUSERNDC = BigDecimal.class;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

  private static final String[] LOCAL_FIELD_LIST;

  private static final String[] FIELD_LIST;

  public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSERNDC = DataCarrier.class;

  public final Class<BasicDataCarrier> MASTER_CLASS_UMUSERNDC = BasicDataCarrier.class;

  /**
   * Changing this value makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 20161201055702899L;

  public static final int CHECK_UMUSERNDC = 0;

  /**
   * Leerer Daten-Träger-Konstruktor.
   */
  public UMUserNDC() {
    // The cast selects the superclass constructor that takes a Boolean.
    super( (Boolean) null );
  }

  /**
   * Leerer Daten-Träger-Konstruktor.
   */
  protected UMUserNDC( Boolean pVal ) {
    super( pVal );
    pVal = null;
  }

  /**
   * Master-Konstruktor-Konstruktor. Führt copyFrom( pDC ) durch.
   */
  public UMUserNDC( BasicDataCarrier pDC ) throws InitException {
    // Field initializers, such as cObjectstateId = 1 and the empty lists, run after super()
    // returns. Calling copyFrom after that point means the copied values are not reset by those
    // defaults.
    super((Boolean) null);
    copyFrom( pDC );
  }

  /**
   * Erzeugt mit newInstance() ein UMUserNDC.
   */
  public static UMUserNDC newInstanceOfUMUserNDC() throws InitException {
    return newInstanceOf( UMUserNDC.class );
  }

  /**
   * Erzeugt mit newInstance() ein UMUserNDC.
   */
  public static UMUserNDC newInstanceOfUMUserNDC( Locale pLoc ) throws InitException {
    return localizeDC( newInstanceOfUMUserNDC(), pLoc );
  }

  /**
   * Erzeugt mit newInstanceOf() und copyFrom() ein UMUserNDC.
   */
  public static UMUserNDC newInstanceOfUMUserNDC( BasicDataCarrier pDC ) throws InitException {
    // The cast relies on copyFrom returning this, as the override in this class does.
    return (UMUserNDC) newInstanceOfUMUserNDC().copyFrom( pDC );
  }

  /**
   * Kopiert die Felder von pOther; ist pOther kein UMUserNDC, wird nur cWasCastedUp gesetzt.
   */
  @Override
  public BasicDataCarrier copyFrom( BasicDataCarrier pOther ) throws InitException {
    // Inherited fields are copied before the local ones. An InitException from the superclass
    // stops the copy before any local field changes.
    super.copyFrom( pOther );
    // isAssignableFrom also accepts subclasses of UMUserNDC, but only the names in
    // LOCAL_FIELD_LIST are copied here. pOther must not be null, because pOther.getClass() would
    // throw.
    if ( UMUserNDC.class.isAssignableFrom( pOther.getClass() ) ) {
      BasicDCColumnMetaData m = null;
      // Column metadata is copied before the values. A field for which pOther returns no metadata
      // keeps whatever entry cColumnMetaData already holds.
      for ( String field : LOCAL_FIELD_LIST ) {
        m = pOther.getBasicDCColumnMetaData( field );
        if ( m != null ) {
          cColumnMetaData.put( field, m );
        }
      }
      // After set(), a field that is untouched in pOther is untouched here too, so the copy
      // carries the source's touch state. Touched source fields stay as set() leaves them.
      for ( String field : LOCAL_FIELD_LIST ) {
        try {
          set( field, pOther.get( field ) );
          if ( !pOther.isFieldTouched( field ) ) {
            untouchField( field );
          }
        } catch ( BasicDCReflectFailedException e ) {
          // The first field that fails stops the loop. Fields copied before it keep their new
          // values, so the carrier is left partly copied.
          throw new InitException( "BasicDataCarrier.copyFrom() cannot copy field '" + field
              + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName()
              + "'.", e );
        }
      }
    } else {
      // The local fields keep their current values in this branch; only the flag is set.
      cWasCastedUp = true;
    }
    return this;
  }

  /**
   * This is static so the metadata can be read without an instance; getCVSMeta delegates to it.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
        "com.jalnenor.ecim.foundation.web.usermanagementN",
        "UMUserNDC",
        "UserChangeableDataCarrier",
        "Date: 2016-08-19 12:59:20 +0200 (Fri, 19 Aug 2016) ",
        "Revision: 10688 ",
        "Author: devuser1 ",
        "Header",
        "$Date: 2016-12-01 18:22:10 +0100 (Do, 01 Dez 2016) $",
        "$Revision: 10872 $",
        "$Author: devuser2 $",
        "$Header$/generics" );
  }

  @Override
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  /**
   * Returns the shared static map itself. A change made by a caller is seen by every instance and
   * by getFieldMeta.
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta( String pFieldName ) {
    // Returns null for a name that has no entry in FIELD_META.
    return FIELD_META.get( pFieldName );
  }

  @Override
  public BasicDCFieldMeta getFieldMeta( String pFieldName ) {
    return localGetFieldMeta( pFieldName );
  }

  /**
   * Returns the static array itself, not a copy. Writing into it changes the field list for every
   * caller.
   */
  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }

  // -------------------------------------------- Fields
  // ----------------------------------------------------

  /**
   * Returns Objectstate_Id: Aliaswert  der OBJ_ID.
   */
  public Long getObjectstateId() {
    return cObjectstateId;
  }

  /**
   * Sets Objectstate_Id: Aliaswert  der OBJ_ID.
   */
  public void setObjectstateId( Long pObjectstateId ) {
    // A new instance starts with 1 here, not null. This setter accepts null.
    cObjectstateId = pObjectstateId;
    // Drops any raw text memorized by setFormattedObjectstateId, so a direct set also discards a
    // pending invalid input.
    forgetOriginalValue( FIELD_OBJECTSTATEID );
    touchField( FIELD_OBJECTSTATEID );
  }

  /**
   * Returns formatted Objectstate_Id: Aliaswert  der OBJ_ID.
   */
  public String getFormattedObjectstateId() {
    // While hasInvalidValue reports the field, the memorized raw input is returned unformatted, so
    // the user sees back what was typed. Otherwise the id is formatted through the pool with the
    // "Id" and "#" arguments.
    return hasInvalidValue( FIELD_OBJECTSTATEID ) ? getOriginalValue( FIELD_OBJECTSTATEID )
        : getPool().formatId( "Id", "#", getObjectstateId() );
  }

  /**
   * Sets formatted Objectstate_Id: Aliaswert  der OBJ_ID.
   */
  public void setFormattedObjectstateId( String pObjectstateId ) throws ParseException {
    // Clearing first means a ParseException from parseId leaves the field at null rather than at
    // its old value.
    setObjectstateId( (Long) null );
    // The raw text is memorized after the clearing call because every setter call runs
    // forgetOriginalValue. On success the final setter call forgets it again, so the text survives
    // only when parsing throws.
    memorizeOriginalValue( FIELD_OBJECTSTATEID, pObjectstateId );
    setObjectstateId( getPool().parseId( "Id", "#", pObjectstateId ) );
  }

  /**
   * Returns HTML formatted Objectstate_Id: Aliaswert  der OBJ_ID. In order to show
   * HTML strings properly, HTML control characters like <,>,& etc. are transformed.
   * To get the pure value without these transformation, use getFormattedObjectstateId().
   * 
   * @see #getFormattedObjectstateId ()
   */
  public String getFormattedHTMLObjectstateId() {
    // When the value is invalid, this escapes the memorized raw input rather than a formatted id.
    return StringTool.escapeHTML( getFormattedObjectstateId() );
  }

  /**
   * Returns java.lang.String representation of Objectstate_Id: Aliaswert  der
   * OBJ_ID. If Objectstate_Id is <code>null</code>, "" is returned.
   */
  public String getObjectstateIdToString() {
    return StringTool.nullToEmpty( getObjectstateId() );
  }

  /**
   * Parses a java.lang.String and converts the result to java.lang.Long, using
   * null as default value.
   */
  public void setObjectstateIdFromString( String pObjectstateId ) {
    // Even when parsing yields the null default, setObjectstateId still marks the field touched.
    setObjectstateId( NumberTool.parseLong( pObjectstateId, (Long) null ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field Objectstate_Id.
   */
  public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() {
    return getBasicDCColumnMetaData( FIELD_OBJECTSTATEID );
  }

  /**
   * Returns Objectstateinternal_Id: Aliaswert aus OSI_INTERNAL_ID.
   */
  public Long getObjectstateinternalId() {
    return cObjectstateinternalId;
  }

  /**
   * Sets Objectstateinternal_Id: Aliaswert aus OSI_INTERNAL_ID.
   */
  public void setObjectstateinternalId( Long pObjectstateinternalId ) {
    // A new instance starts with 1 here, not null. This setter accepts null.
    cObjectstateinternalId = pObjectstateinternalId;
    forgetOriginalValue( FIELD_OBJECTSTATEINTERNALID );
    touchField( FIELD_OBJECTSTATEINTERNALID );
  }

  /**
   * Returns formatted Objectstateinternal_Id: Aliaswert aus OSI_INTERNAL_ID.
   */
  public String getFormattedObjectstateinternalId() {
    // Same fallback as getFormattedObjectstateId: the raw input is returned while the field is
    // reported invalid.
    return hasInvalidValue( FIELD_OBJECTSTATEINTERNALID )
        ? getOriginalValue( FIELD_OBJECTSTATEINTERNALID ) : getPool().formatId( "Id", "#",
            getObjectstateinternalId() );
  }

  /**
   * Sets formatted Objectstateinternal_Id: Aliaswert aus OSI_INTERNAL_ID.
   */
  public void setFormattedObjectstateinternalId( String pObjectstateinternalId )
      throws ParseException {
    // Follows the same order as setFormattedObjectstateId: clear, memorize, parse. A failed parse
    // leaves null plus the raw text.
    setObjectstateinternalId( (Long) null );
    memorizeOriginalValue( FIELD_OBJECTSTATEINTERNALID, pObjectstateinternalId );
    setObjectstateinternalId( getPool().parseId( "Id", "#", pObjectstateinternalId ) );
  }

  /**
   * Returns HTML formatted Objectstateinternal_Id: Aliaswert aus OSI_INTERNAL_ID. In
   * order to show HTML strings properly, HTML control characters like <,>,& etc. are
   * transformed. To get the pure value without these transformation, use
   * getFormattedObjectstateinternalId().
   * 
   * @see #getFormattedObjectstateinternalId ()
   */
  public String getFormattedHTMLObjectstateinternalId() {
    return StringTool.escapeHTML( getFormattedObjectstateinternalId() );
  }

  /**
   * Returns java.lang.String representation of Objectstateinternal_Id: Aliaswert
   * aus OSI_INTERNAL_ID. If Objectstateinternal_Id is <code>null</code>, "" is
   * returned.
   */
  public String getObjectstateinternalIdToString() {
    return StringTool.nullToEmpty( getObjectstateinternalId() );
  }

  /**
   * Parses a java.lang.String and converts the result to java.lang.Long, using
   * null as default value.
   */
  public void setObjectstateinternalIdFromString( String pObjectstateinternalId ) {
    // Unparseable text ends as null and still touches the field.
    setObjectstateinternalId( NumberTool.parseLong( pObjectstateinternalId, (Long) null ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field Objectstateinternal_Id.
   */
  public BasicDCColumnMetaData getColumnMetaDataForObjectstateinternalId() {
    return getBasicDCColumnMetaData( FIELD_OBJECTSTATEINTERNALID );
  }

  /**
   * Returns Cwid: Current session CWID.
   */
  public String getCwid() {
    return cCwid;
  }

  /**
   * Sets Cwid: Current session CWID.
   */
  public void setCwid( String pCwid ) {
    // Input goes through trimmedEmptyToNull, so null is stored wherever that step yields null.
    cCwid = StringTool.trimmedEmptyToNull( pCwid );
    forgetOriginalValue( FIELD_CWID );
    touchField( FIELD_CWID );
  }

  /**
   * Returns formatted Cwid: Current session CWID.
   */
  public String getFormattedCwid() {
    // Returns the memorized raw input while the field is reported invalid; otherwise the pool
    // formats cCwid.
    return hasInvalidValue( FIELD_CWID ) ? getOriginalValue( FIELD_CWID ) : getPool()
        .formatString(
            cCwid );
  }

  /**
   * Sets formatted Cwid: Current session CWID.
   */
  public void setFormattedCwid( String pCwid ) throws ParseException {
    // Clearing first means a ParseException from parseString leaves the field null. The memorize
    // call must follow it, because setCwid forgets originals.
    setCwid( (String) null );
    memorizeOriginalValue( FIELD_CWID, pCwid );
    setCwid( getPool().parseString( pCwid ) );
  }

  /**
   * Returns HTML formatted Cwid: Current session CWID. In order to show HTML strings
   * properly, HTML control characters like <,>,& etc. are transformed. To get the
   * pure value without these transformation, use getFormattedCwid().
   * 
   * @see #getFormattedCwid ()
   */
  public String getFormattedHTMLCwid() {
    return StringTool.escapeHTML( getFormattedCwid() );
  }

  /**
   * Returns java.lang.String representation of Cwid: Current session CWID. If Cwid
   * is <code>null</code>, "" is returned.
   */
  public String getCwidToString() {
    return StringTool.nullToEmpty( getCwid() );
  }

  /**
   * Sets Cwid from a java.lang.String; an empty string leads to null.
   */
  public void setCwidFromString( String pCwid ) {
    // setCwid applies trimmedEmptyToNull after this emptyToNull, so the stored value follows that
    // normalization as well.
    setCwid( StringTool.emptyToNull( pCwid ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field Cwid.
   */
  public BasicDCColumnMetaData getColumnMetaDataForCwid() {
    return getBasicDCColumnMetaData( FIELD_CWID );
  }

  /**
   * Returns LoginId: Login Id that user uses to sign on.
   */
  public String getLoginId() {
    return cLoginId;
  }

  /**
   * Sets LoginId: Login Id that user uses to sign on.
   */
  public void setLoginId( String pLoginId ) {
    // LoginId goes through the same trimmedEmptyToNull step as the other text fields. Lookups by
    // login id should normalize their input the same way.
    cLoginId = StringTool.trimmedEmptyToNull( pLoginId );
    forgetOriginalValue( FIELD_LOGINID );
    touchField( FIELD_LOGINID );
  }

  /**
   * Returns formatted LoginId: Login Id that user uses to sign on.
   */
  public String getFormattedLoginId() {
    return hasInvalidValue( FIELD_LOGINID ) ? getOriginalValue( FIELD_LOGINID ) : getPool()
        .formatString( cLoginId );
  }

  /**
   * Sets formatted LoginId: Login Id that user uses to sign on.
   */
  public void setFormattedLoginId( String pLoginId ) throws ParseException {
    // Same clear, memorize, parse order as setFormattedCwid. A failed parse leaves null and keeps
    // the raw text.
    setLoginId( (String) null );
    memorizeOriginalValue( FIELD_LOGINID, pLoginId );
    setLoginId( getPool().parseString( pLoginId ) );
  }

  /**
   * Returns HTML formatted LoginId: Login Id that user uses to sign on. In order
   * to show HTML strings properly, HTML control characters like <,>,& etc. are
   * transformed. To get the pure value without these transformation, use
   * getFormattedLoginId().
   * 
   * @see #getFormattedLoginId ()
   */
  public String getFormattedHTMLLoginId() {
    return StringTool.escapeHTML( getFormattedLoginId() );
  }

  /**
   * Returns java.lang.String representation of LoginId: Login Id that user uses
   * to sign on. If LoginId is <code>null</code>, "" is returned.
   */
  public String getLoginIdToString() {
    return StringTool.nullToEmpty( getLoginId() );
  }

  /**
   * Sets LoginId from a java.lang.String; an empty string leads to null.
   */
  public void setLoginIdFromString( String pLoginId ) {
    setLoginId( StringTool.emptyToNull( pLoginId ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field LoginId.
   */
  public BasicDCColumnMetaData getColumnMetaDataForLoginId() {
    return getBasicDCColumnMetaData( FIELD_LOGINID );
  }

  /**
   * Returns LoginPassword: Password that user uses to sign on.
   */
  public String getLoginPassword() {
    return cLoginPassword;
  }

  /**
   * Sets LoginPassword: Password that user uses to sign on.
   */
  public void setLoginPassword( String pLoginPassword ) {
    // The password goes through the same trimmedEmptyToNull step as the other text fields. A
    // caller comparing it with raw input must normalize that input the same way.
    cLoginPassword = StringTool.trimmedEmptyToNull( pLoginPassword );
    forgetOriginalValue( FIELD_LOGINPASSWORD );
    touchField( FIELD_LOGINPASSWORD );
  }

  /**
   * Returns formatted LoginPassword: Password that user uses to sign on.
   */
  public String getFormattedLoginPassword() {
    // While the field is reported invalid, the memorized raw input is returned as entered.
    return hasInvalidValue( FIELD_LOGINPASSWORD ) ? getOriginalValue( FIELD_LOGINPASSWORD )
        : getPool().formatString( cLoginPassword );
  }

  /**
   * Sets formatted LoginPassword: Password that user uses to sign on.
   */
  public void setFormattedLoginPassword( String pLoginPassword ) throws ParseException {
    // Same clear, memorize, parse order as the other formatted setters. A failed parse leaves the
    // password null and its raw text memorized.
    setLoginPassword( (String) null );
    memorizeOriginalValue( FIELD_LOGINPASSWORD, pLoginPassword );
    setLoginPassword( getPool().parseString( pLoginPassword ) );
  }

  /**
   * Returns HTML formatted LoginPassword: Password that user uses to sign on. In
   * order to show HTML strings properly, HTML control characters like <,>,& etc.
   * are transformed. To get the pure value without these transformation, use
   * getFormattedLoginPassword().
   * 
   * @see #getFormattedLoginPassword ()
   */
  public String getFormattedHTMLLoginPassword() {
    // The escaped text is built from getFormattedLoginPassword, including the memorized raw input
    // when the field is invalid.
    return StringTool.escapeHTML( getFormattedLoginPassword() );
  }

  /**
   * Returns java.lang.String representation of LoginPassword: Password that user
   * uses to sign on. If LoginPassword is <code>null</code>, "" is returned.
   */
  public String getLoginPasswordToString() {
    return StringTool.nullToEmpty( getLoginPassword() );
  }

  /**
   * Sets LoginPassword from a java.lang.String; an empty string leads to null.
   */
  public void setLoginPasswordFromString( String pLoginPassword ) {
    // setLoginPassword applies trimmedEmptyToNull after this emptyToNull.
    setLoginPassword( StringTool.emptyToNull( pLoginPassword ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field LoginPassword.
   */
  public BasicDCColumnMetaData getColumnMetaDataForLoginPassword() {
    return getBasicDCColumnMetaData( FIELD_LOGINPASSWORD );
  }

  /**
   * Returns SalutationId: ID Salutation. Reference to AM_SALUTATION.
   */
  public Long getSalutationId() {
    return cSalutationId;
  }

  /**
   * Sets SalutationId: ID Salutation. Reference to AM_SALUTATION.
   */
  public void setSalutationId( Long pSalutationId ) {
    // Stored as given, null included. Unlike the text setters, there is no normalization step.
    cSalutationId = pSalutationId;
    forgetOriginalValue( FIELD_SALUTATIONID );
    touchField( FIELD_SALUTATIONID );
  }

  /**
   * Returns formatted SalutationId: ID Salutation. Reference to AM_SALUTATION.
   */
  public String getFormattedSalutationId() {
    // Returns the memorized raw input while the field is reported invalid; otherwise the id is
    // formatted with the "Id" and "#" arguments.
    return hasInvalidValue( FIELD_SALUTATIONID ) ? getOriginalValue( FIELD_SALUTATIONID )
        : getPool().formatId( "Id", "#", getSalutationId() );
  }

  /**
   * Sets formatted SalutationId: ID Salutation. Reference to AM_SALUTATION.
   */
  public void setFormattedSalutationId( String pSalutationId ) throws ParseException {
    // Clearing first means a ParseException from parseId leaves the reference null rather than
    // pointing at the previous salutation.
    setSalutationId( (Long) null );
    memorizeOriginalValue( FIELD_SALUTATIONID, pSalutationId );
    setSalutationId( getPool().parseId( "Id", "#", pSalutationId ) );
  }

  /**
   * Returns HTML formatted SalutationId: ID Salutation. Reference to AM_SALUTATION.
   * In order to show HTML strings properly, HTML control characters like <,>,& etc.
   * are transformed. To get the pure value without these transformation, use
   * getFormattedSalutationId().
   * 
   * @see #getFormattedSalutationId ()
   */
  public String getFormattedHTMLSalutationId() {
    return StringTool.escapeHTML( getFormattedSalutationId() );
  }

  /**
   * Returns java.lang.String representation of SalutationId: ID Salutation.
   * Reference to AM_SALUTATION. If SalutationId is <code>null</code>, "" is returned.
   */
  public String getSalutationIdToString() {
    return StringTool.nullToEmpty( getSalutationId() );
  }

  /**
   * Parses a java.lang.String and converts the result to java.lang.Long, using
   * null as default value.
   */
  public void setSalutationIdFromString( String pSalutationId ) {
    // Unparseable text ends as null and still touches the field.
    setSalutationId( NumberTool.parseLong( pSalutationId, (Long) null ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field SalutationId.
   */
  public BasicDCColumnMetaData getColumnMetaDataForSalutationId() {
    return getBasicDCColumnMetaData( FIELD_SALUTATIONID );
  }

  /**
   * Returns Title: Person's title.
   */
  public String getTitle() {
    return cTitle;
  }

  /**
   * Sets Title: Person's title.
   */
  public void setTitle( String pTitle ) {
    // Input goes through trimmedEmptyToNull like the other text fields.
    cTitle = StringTool.trimmedEmptyToNull( pTitle );
    forgetOriginalValue( FIELD_TITLE );
    touchField( FIELD_TITLE );
  }

  /**
   * Returns formatted Title: Person's title.
   */
  public String getFormattedTitle() {
    return hasInvalidValue( FIELD_TITLE ) ? getOriginalValue( FIELD_TITLE ) : getPool()
        .formatString(
            cTitle );
  }

  /**
   * Sets formatted Title: Person's title.
   */
  public void setFormattedTitle( String pTitle ) throws ParseException {
    // Same clear, memorize, parse order as the other formatted setters.
    setTitle( (String) null );
    memorizeOriginalValue( FIELD_TITLE, pTitle );
    setTitle( getPool().parseString( pTitle ) );
  }

  /**
   * Returns HTML formatted Title: Person's title. In order to show HTML strings
   * properly, HTML control characters like <,>,& etc. are transformed. To get the
   * pure value without these transformation, use getFormattedTitle().
   * 
   * @see #getFormattedTitle ()
   */
  public String getFormattedHTMLTitle() {
    return StringTool.escapeHTML( getFormattedTitle() );
  }

  /**
   * Returns java.lang.String representation of Title: Person's title. If Title is
   * <code>null</code>, "" is returned.
   */
  public String getTitleToString() {
    return StringTool.nullToEmpty( getTitle() );
  }

  /**
   * Sets Title from a java.lang.String; an empty string leads to null.
   */
  public void setTitleFromString( String pTitle ) {
    setTitle( StringTool.emptyToNull( pTitle ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field Title.
   */
  public BasicDCColumnMetaData getColumnMetaDataForTitle() {
    return getBasicDCColumnMetaData( FIELD_TITLE );
  }

  /**
   * Returns Lastname: Last name.
   */
  public String getLastname() {
    return cLastname;
  }

  /**
   * Sets Lastname: Last name.
   */
  public void setLastname( String pLastname ) {
    // Input goes through trimmedEmptyToNull like the other text fields.
    cLastname = StringTool.trimmedEmptyToNull( pLastname );
    forgetOriginalValue( FIELD_LASTNAME );
    touchField( FIELD_LASTNAME );
  }

  /**
   * Returns formatted Lastname: Last name.
   */
  public String getFormattedLastname() {
    return hasInvalidValue( FIELD_LASTNAME ) ? getOriginalValue( FIELD_LASTNAME ) : getPool()
        .formatString(
            cLastname );
  }

  /**
   * Sets formatted Lastname: Last name.
   */
  public void setFormattedLastname( String pLastname ) throws ParseException {
    // Same clear, memorize, parse order as the other formatted setters. A failed parse leaves null
    // and keeps the raw text for getFormattedLastname.
    setLastname( (String) null );
    memorizeOriginalValue( FIELD_LASTNAME, pLastname );
    setLastname( getPool().parseString( pLastname ) );
  }

  /**
   * Returns HTML formatted Lastname: Last name. In order to show HTML strings
   * properly, HTML control characters like <,>,& etc. are transformed. To get the
   * pure value without these transformation, use getFormattedLastname().
   * 
   * @see #getFormattedLastname ()
   */
  public String getFormattedHTMLLastname() {
    return StringTool.escapeHTML( getFormattedLastname() );
  }

  /**
   * Returns java.lang.String representation of Lastname: Last name. If Lastname is
   * <code>null</code>, "" is returned.
   */
  public String getLastnameToString() {
    return StringTool.nullToEmpty( getLastname() );
  }

  /**
   * Sets Lastname from a java.lang.String; an empty string leads to null.
   */
  public void setLastnameFromString( String pLastname ) {
    setLastname( StringTool.emptyToNull( pLastname ) );
  }

  /**
   * Returns the BasicDCColumnMetaData for field Lastname.
   */
  public BasicDCColumnMetaData getColumnMetaDataForLastname() {
    return getBasicDCColumnMetaData( FIELD_LASTNAME );
  }

  /**
   * Returns Middleinitial: Middle initial if applicable.
   */
  public String getMiddleinitial() {
    return cMiddleinitial;
  }

  /**
   * Sets Middleinitial: Middle initial if applicable.
   */
  public void setMiddleinitial( String pMiddleinitial ) {
    // Input goes through trimmedEmptyToNull like the other text fields. The touch marks the field
    // even when the stored result is null.
    cMiddleinitial = StringTool.trimmedEmptyToNull( pMiddleinitial );
    forgetOriginalValue( FIELD_MIDDLEINITIAL );
    touchField( FIELD_MIDDLEINITIAL );
  }



 // end of Fields
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Middleinitial

 /**
  *  Get preferred formatted middle initial of the user. May be <I>null</I>.
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedMiddleinitial() {
   // When the column is marked invalid, the memorized raw input is returned unformatted, so a
   // rejected entry is shown back as it was typed. The cast relies on the formatted setter having
   // memorized a String.
   return ((hasInvalidValue("Middleinitial")) ? ((String)getOriginalValue("Middleinitial")) : (getPool().formatString(cMiddleinitial)));
 }
 
 /**
  *  Set preferred formatted middle initial of the user. May be <I>null</I>.
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedMiddleinitial(String pMiddleinitial) throws ParseException {
   // Order matters here. Each plain setter calls forgetOriginalValue, so the field is cleared
   // first and the raw string is memorized after that. If parseString throws, the field stays null
   // and the raw input stays memorized. If parsing succeeds, the setter below forgets the raw
   // input again.
   setMiddleinitial(null);
   memorizeOriginalValue("Middleinitial", pMiddleinitial); // remember the original String
   setMiddleinitial(getPool().parseString(pMiddleinitial));
 }

 public String getFormattedHTMLMiddleinitial() {
   // Escapes whatever the formatted getter returns, including raw memorized input of an invalid
   // column.
   return StringTool.escapeHTML(getFormattedMiddleinitial());
 }

 /**
  *  Get middle initial of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getMiddleinitialToString() {
   return StringTool.nullToEmpty(getMiddleinitial());
 }
 
 /**
  *  Set middle initial of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setMiddleinitialFromString(String pMiddleinitial) {
   // The empty string becomes null before the setter runs.
   setMiddleinitial(StringTool.emptyToNull(pMiddleinitial));
 }

 public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial() {
   // Metadata is looked up by column name, so this literal must match the column named in the
   // field's comment.
   return getBasicDCColumnMetaData("Middleinitial");
 }

 // end of Accessors for column Middleinitial
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Firstname

 public String getFirstname() {
   return cFirstname;
 }
 
 public void setFirstname(String pFirstname) {
   // The stored value is whatever trimmedEmptyToNull returns, so it may differ from the argument.
   cFirstname = StringTool.trimmedEmptyToNull(pFirstname);
   // Any direct set drops a raw string memorized by the formatted setter, so the formatted getter
   // shows the new value from then on.
   forgetOriginalValue("Firstname");
   // Called on every set, even when the new value equals the old one.
   touchField("Firstname");
 }
 
 /**
  *  Get preferred formatted first name of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedFirstname() {
   return ((hasInvalidValue("Firstname")) ? ((String)getOriginalValue("Firstname")) : (getPool().formatString(cFirstname)));
 }
 
 /**
  *  Set preferred formatted first name of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedFirstname(String pFirstname) throws ParseException {
   // Clear, memorize, parse, in the same order as for Middleinitial. Swapping the first two lines
   // would let the clearing setter forget the memorized input.
   setFirstname(null);
   memorizeOriginalValue("Firstname", pFirstname); // remember the original String
   setFirstname(getPool().parseString(pFirstname));
 }

 public String getFormattedHTMLFirstname() {
   return StringTool.escapeHTML(getFormattedFirstname());
 }

 /**
  *  Get first name of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getFirstnameToString() {
   return StringTool.nullToEmpty(getFirstname());
 }
 
 /**
  *  Set first name of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setFirstnameFromString(String pFirstname) {
   setFirstname(StringTool.emptyToNull(pFirstname));
 }

 public BasicDCColumnMetaData getColumnMetaDataForFirstname() {
   return getBasicDCColumnMetaData("Firstname");
 }

 // end of Accessors for column Firstname
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Email

 public String getEmail() {
   return cEmail;
 }
 
 public void setEmail(String pEmail) {
   cEmail = StringTool.trimmedEmptyToNull(pEmail);
   forgetOriginalValue("Email");
   touchField("Email");
 }
 
 /**
  *  Get preferred formatted email address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedEmail() {
   return ((hasInvalidValue("Email")) ? ((String)getOriginalValue("Email")) : (getPool().formatString(cEmail)));
 }
 
 /**
  *  Set preferred formatted email address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedEmail(String pEmail) throws ParseException {
   // Same clear, memorize, parse order. A ParseException leaves Email null with the raw text kept
   // for the formatted getter.
   setEmail(null);
   memorizeOriginalValue("Email", pEmail); // remember the original String
   setEmail(getPool().parseString(pEmail));
 }

 public String getFormattedHTMLEmail() {
   return StringTool.escapeHTML(getFormattedEmail());
 }

 /**
  *  Get email address of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getEmailToString() {
   return StringTool.nullToEmpty(getEmail());
 }
 
 /**
  *  Set email address of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setEmailFromString(String pEmail) {
   setEmail(StringTool.emptyToNull(pEmail));
 }

 public BasicDCColumnMetaData getColumnMetaDataForEmail() {
   return getBasicDCColumnMetaData("Email");
 }

 // end of Accessors for column Email
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Phone1

 public String getPhone1() {
   return cPhone1;
 }
 
 public void setPhone1(String pPhone1) {
   cPhone1 = StringTool.trimmedEmptyToNull(pPhone1);
   forgetOriginalValue("Phone1");
   touchField("Phone1");
 }
 
 /**
  *  Get preferred formatted first phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedPhone1() {
   return ((hasInvalidValue("Phone1")) ? ((String)getOriginalValue("Phone1")) : (getPool().formatString(cPhone1)));
 }
 
 /**
  *  Set preferred formatted first phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedPhone1(String pPhone1) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Phone1 stays null and the raw text is
   // kept.
   setPhone1(null);
   memorizeOriginalValue("Phone1", pPhone1); // remember the original String
   setPhone1(getPool().parseString(pPhone1));
 }

 public String getFormattedHTMLPhone1() {
   return StringTool.escapeHTML(getFormattedPhone1());
 }

 /**
  *  Get first phone number where the user can be reached as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getPhone1ToString() {
   return StringTool.nullToEmpty(getPhone1());
 }
 
 /**
  *  Set first phone number where the user can be reached as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setPhone1FromString(String pPhone1) {
   setPhone1(StringTool.emptyToNull(pPhone1));
 }

 public BasicDCColumnMetaData getColumnMetaDataForPhone1() {
   return getBasicDCColumnMetaData("Phone1");
 }

 // end of Accessors for column Phone1
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Phone2

 public String getPhone2() {
   return cPhone2;
 }
 
 public void setPhone2(String pPhone2) {
   cPhone2 = StringTool.trimmedEmptyToNull(pPhone2);
   forgetOriginalValue("Phone2");
   touchField("Phone2");
 }
 
 /**
  *  Get preferred formatted second phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedPhone2() {
   return ((hasInvalidValue("Phone2")) ? ((String)getOriginalValue("Phone2")) : (getPool().formatString(cPhone2)));
 }
 
 /**
  *  Set preferred formatted second phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedPhone2(String pPhone2) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Phone2 stays null and the raw text is
   // kept.
   setPhone2(null);
   memorizeOriginalValue("Phone2", pPhone2); // remember the original String
   setPhone2(getPool().parseString(pPhone2));
 }

 public String getFormattedHTMLPhone2() {
   return StringTool.escapeHTML(getFormattedPhone2());
 }

 /**
  *  Get second phone number where the user can be reached as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getPhone2ToString() {
   return StringTool.nullToEmpty(getPhone2());
 }
 
 /**
  *  Set second phone number where the user can be reached as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setPhone2FromString(String pPhone2) {
   setPhone2(StringTool.emptyToNull(pPhone2));
 }

 public BasicDCColumnMetaData getColumnMetaDataForPhone2() {
   return getBasicDCColumnMetaData("Phone2");
 }

 // end of Accessors for column Phone2
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Fax

 public String getFax() {
   return cFax;
 }
 
 public void setFax(String pFax) {
   cFax = StringTool.trimmedEmptyToNull(pFax);
   forgetOriginalValue("Fax");
   touchField("Fax");
 }
 
 /**
  *  Get preferred formatted fax where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedFax() {
   return ((hasInvalidValue("Fax")) ? ((String)getOriginalValue("Fax")) : (getPool().formatString(cFax)));
 }
 
 /**
  *  Set preferred formatted fax where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedFax(String pFax) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Fax stays null and the raw text is
   // kept.
   setFax(null);
   memorizeOriginalValue("Fax", pFax); // remember the original String
   setFax(getPool().parseString(pFax));
 }

 public String getFormattedHTMLFax() {
   return StringTool.escapeHTML(getFormattedFax());
 }

 /**
  *  Get fax where the user can be reached as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getFaxToString() {
   return StringTool.nullToEmpty(getFax());
 }
 
 /**
  *  Set fax where the user can be reached as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setFaxFromString(String pFax) {
   setFax(StringTool.emptyToNull(pFax));
 }

 public BasicDCColumnMetaData getColumnMetaDataForFax() {
   return getBasicDCColumnMetaData("Fax");
 }

 // end of Accessors for column Fax
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Address

 public String getAddress() {
   return cAddress;
 }
 
 public void setAddress(String pAddress) {
   cAddress = StringTool.trimmedEmptyToNull(pAddress);
   forgetOriginalValue("Address");
   touchField("Address");
 }
 
 /**
  *  Get preferred formatted address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedAddress() {
   return ((hasInvalidValue("Address")) ? ((String)getOriginalValue("Address")) : (getPool().formatString(cAddress)));
 }
 
 /**
  *  Set preferred formatted address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedAddress(String pAddress) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Address stays null and the raw text
   // is kept.
   setAddress(null);
   memorizeOriginalValue("Address", pAddress); // remember the original String
   setAddress(getPool().parseString(pAddress));
 }

 public String getFormattedHTMLAddress() {
   return StringTool.escapeHTML(getFormattedAddress());
 }

 /**
  *  Get address of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getAddressToString() {
   return StringTool.nullToEmpty(getAddress());
 }
 
 /**
  *  Set address of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setAddressFromString(String pAddress) {
   setAddress(StringTool.emptyToNull(pAddress));
 }

 public BasicDCColumnMetaData getColumnMetaDataForAddress() {
   return getBasicDCColumnMetaData("Address");
 }

 // end of Accessors for column Address
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column TimezoneId

 public Long getTimezoneId() {
   return cTimezoneId;
 }
 
 public void setTimezoneId(Long pTimezoneId) {
   // Stored as given. There is no trimming or empty-to-null step as in the string columns.
   cTimezoneId = pTimezoneId;
   forgetOriginalValue("TimezoneId");
   touchField("TimezoneId");
 }
 
 /**
  *  Get preferred formatted time zone of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedTimezoneId() {
   // Formats through formatId with the same two pattern arguments that setFormattedTimezoneId
   // passes to parseId. Both calls must change together, or formatted output may no longer parse
   // back.
   return ((hasInvalidValue("TimezoneId")) ? ((String)getOriginalValue("TimezoneId")) : (getPool().formatId("Id", "#", getTimezoneId())));
 }
 
 /**
  *  Set preferred formatted time zone of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedTimezoneId(String pTimezoneId) throws ParseException {
   setTimezoneId(null);
   memorizeOriginalValue("TimezoneId", pTimezoneId); // remember the original String
   // If parseId throws, TimezoneId stays null and the raw text stays memorized.
   setTimezoneId(getPool().parseId("Id", "#", pTimezoneId));
 }

 public String getFormattedHTMLTimezoneId() {
   return StringTool.escapeHTML(getFormattedTimezoneId());
 }

 /**
  *  Get time zone of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getTimezoneIdToString() {
   return StringTool.nullToEmpty(getTimezoneId());
 }
 
 /**
  *  Set time zone of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setTimezoneIdFromString(String pTimezoneId) {
   // Unlike the string columns, there is no emptyToNull step. The text goes straight to
   // NumberTool.parseLong, with null as the second argument.
   setTimezoneId(NumberTool.parseLong(pTimezoneId,null));
 }

 public BasicDCColumnMetaData getColumnMetaDataForTimezoneId() {
   return getBasicDCColumnMetaData("TimezoneId");
 }

 // end of Accessors for column TimezoneId
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column LanguageCode

 public String getLanguageCode() {
   return cLanguageCode;
 }
 
 public void setLanguageCode(String pLanguageCode) {
   cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
   forgetOriginalValue("LanguageCode");
   touchField("LanguageCode");
 }
 
 /**
  *  Get preferred formatted language of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedLanguageCode() {
   return ((hasInvalidValue("LanguageCode")) ? ((String)getOriginalValue("LanguageCode")) : (getPool().formatString(cLanguageCode)));
 }
 
 /**
  *  Set preferred formatted language of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedLanguageCode(String pLanguageCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, LanguageCode stays null and the raw
   // text is kept.
   setLanguageCode(null);
   memorizeOriginalValue("LanguageCode", pLanguageCode); // remember the original String
   setLanguageCode(getPool().parseString(pLanguageCode));
 }

 public String getFormattedHTMLLanguageCode() {
   return StringTool.escapeHTML(getFormattedLanguageCode());
 }

 /**
  *  Get language of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getLanguageCodeToString() {
   return StringTool.nullToEmpty(getLanguageCode());
 }
 
 /**
  *  Set language of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setLanguageCodeFromString(String pLanguageCode) {
   setLanguageCode(StringTool.emptyToNull(pLanguageCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
   return getBasicDCColumnMetaData("LanguageCode");
 }

 // end of Accessors for column LanguageCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column CountryCode

 public String getCountryCode() {
   return cCountryCode;
 }
 
 public void setCountryCode(String pCountryCode) {
   cCountryCode = StringTool.trimmedEmptyToNull(pCountryCode);
   forgetOriginalValue("CountryCode");
   touchField("CountryCode");
 }
 
 /**
  *  Get preferred formatted country of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedCountryCode() {
   return ((hasInvalidValue("CountryCode")) ? ((String)getOriginalValue("CountryCode")) : (getPool().formatString(cCountryCode)));
 }
 
 /**
  *  Set preferred formatted country of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedCountryCode(String pCountryCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, CountryCode stays null and the raw
   // text is kept.
   setCountryCode(null);
   memorizeOriginalValue("CountryCode", pCountryCode); // remember the original String
   setCountryCode(getPool().parseString(pCountryCode));
 }

 public String getFormattedHTMLCountryCode() {
   return StringTool.escapeHTML(getFormattedCountryCode());
 }

 /**
  *  Get country of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getCountryCodeToString() {
   return StringTool.nullToEmpty(getCountryCode());
 }
 
 /**
  *  Set country of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setCountryCodeFromString(String pCountryCode) {
   setCountryCode(StringTool.emptyToNull(pCountryCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForCountryCode() {
   return getBasicDCColumnMetaData("CountryCode");
 }

 // end of Accessors for column CountryCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column DisplayLanguageCode

 public String getDisplayLanguageCode() {
   return cDisplayLanguageCode;
 }
 
 public void setDisplayLanguageCode(String pDisplayLanguageCode) {
   cDisplayLanguageCode = StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
   forgetOriginalValue("DisplayLanguageCode");
   touchField("DisplayLanguageCode");
 }
 
 /**
  *  Get preferred formatted language to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedDisplayLanguageCode() {
   return ((hasInvalidValue("DisplayLanguageCode")) ? ((String)getOriginalValue("DisplayLanguageCode")) : (getPool().formatString(cDisplayLanguageCode)));
 }
 
 /**
  *  Set preferred formatted language to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedDisplayLanguageCode(String pDisplayLanguageCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, DisplayLanguageCode stays null and
   // the raw text is kept.
   setDisplayLanguageCode(null);
   memorizeOriginalValue("DisplayLanguageCode", pDisplayLanguageCode); // remember the original String
   setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
 }

 public String getFormattedHTMLDisplayLanguageCode() {
   return StringTool.escapeHTML(getFormattedDisplayLanguageCode());
 }

 /**
  *  Get language to display of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getDisplayLanguageCodeToString() {
   return StringTool.nullToEmpty(getDisplayLanguageCode());
 }
 
 /**
  *  Set language to display of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setDisplayLanguageCodeFromString(String pDisplayLanguageCode) {
   setDisplayLanguageCode(StringTool.emptyToNull(pDisplayLanguageCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode() {
   return getBasicDCColumnMetaData("DisplayLanguageCode");
 }

 // end of Accessors for column DisplayLanguageCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column DisplayCountryCode

 public String getDisplayCountryCode() {
   return cDisplayCountryCode;
 }
 
 public void setDisplayCountryCode(String pDisplayCountryCode) {
   cDisplayCountryCode = StringTool.trimmedEmptyToNull(pDisplayCountryCode);
   forgetOriginalValue("DisplayCountryCode");
   touchField("DisplayCountryCode");
 }
 
 /**
  *  Get preferred formatted country to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedDisplayCountryCode() {
   return ((hasInvalidValue("DisplayCountryCode")) ? ((String)getOriginalValue("DisplayCountryCode")) : (getPool().formatString(cDisplayCountryCode)));
 }
 
 /**
  *  Set preferred formatted country to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedDisplayCountryCode(String pDisplayCountryCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, DisplayCountryCode stays null and the
   // raw text is kept.
   setDisplayCountryCode(null);
   memorizeOriginalValue("DisplayCountryCode", pDisplayCountryCode); // remember the original String
   setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
 }

 public String getFormattedHTMLDisplayCountryCode() {
   return StringTool.escapeHTML(getFormattedDisplayCountryCode());
 }

 /**
  *  Get country to display of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getDisplayCountryCodeToString() {
   return StringTool.nullToEmpty(getDisplayCountryCode());
 }
 
 /**
  *  Set country to display of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setDisplayCountryCodeFromString(String pDisplayCountryCode) {
   setDisplayCountryCode(StringTool.emptyToNull(pDisplayCountryCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode() {
   return getBasicDCColumnMetaData("DisplayCountryCode");
 }

 // end of Accessors for column DisplayCountryCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column StateProvince

 public String getStateProvince() {
   return cStateProvince;
 }
 
 public void setStateProvince(String pStateProvince) {
   cStateProvince = StringTool.trimmedEmptyToNull(pStateProvince);
   forgetOriginalValue("StateProvince");
   touchField("StateProvince");
 }
 
 /**
  *  Get preferred formatted state / province of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedStateProvince() {
   return ((hasInvalidValue("StateProvince")) ? ((String)getOriginalValue("StateProvince")) : (getPool().formatString(cStateProvince)));
 }
 
 /**
  *  Set preferred formatted state / province of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedStateProvince(String pStateProvince) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, StateProvince stays null and the raw
   // text is kept.
   setStateProvince(null);
   memorizeOriginalValue("StateProvince", pStateProvince); // remember the original String
   setStateProvince(getPool().parseString(pStateProvince));
 }

 public String getFormattedHTMLStateProvince() {
   return StringTool.escapeHTML(getFormattedStateProvince());
 }

 /**
  *  Get state / province of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getStateProvinceToString() {
   return StringTool.nullToEmpty(getStateProvince());
 }
 
 /**
  *  Set state / province of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setStateProvinceFromString(String pStateProvince) {
   setStateProvince(StringTool.emptyToNull(pStateProvince));
 }

 public BasicDCColumnMetaData getColumnMetaDataForStateProvince() {
   return getBasicDCColumnMetaData("StateProvince");
 }

 // end of Accessors for column StateProvince
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Termsofuse

 public Date getTermsofuse() {
   return cTermsofuse;
 }
 
 public void setTermsofuse(Date pTermsofuse) {
   // The Date reference is stored, not copied. A caller that later changes its Date object changes
   // this field too, without another touchField.
   cTermsofuse = pTermsofuse;
   forgetOriginalValue("Termsofuse");
   touchField("Termsofuse");
 }
 
 /**
  *  Get preferred formatted terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedTermsofuse() {
   // The same format key and pattern string appear in setFormattedTermsofuse and in both zone
   // variants. Change them all together, or formatted output may no longer parse back.
   return ((hasInvalidValue("Termsofuse")) ? ((String)getOriginalValue("Termsofuse")) : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse())));
 }
 
 /**
  *  Set preferred formatted terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedTermsofuse(String pTermsofuse) throws ParseException {
   setTermsofuse(null);
   memorizeOriginalValue("Termsofuse", pTermsofuse); // remember the original String
   // A ParseException here leaves Termsofuse null, with the raw text memorized for the formatted
   // getter.
   setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse));
 }

 public String getFormattedHTMLTermsofuse() {
   return StringTool.escapeHTML(getFormattedTermsofuse());
 }

 /**
  *  Get terms of use confirmed timestamp of the user as SQL timestamp string.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getTermsofuseToString() {
   // convertSQLTimestamp receives null when the field is unset. nullToEmpty then turns a null
   // result into the empty string.
   return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse()));
 }
 
 /**
  *  Set terms of use confirmed timestamp of the user from an SQL timestamp string.
  */
 public void setTermsofuseFromString(String pTermsofuse) {
   // Declares no ParseException, unlike setFormattedTermsofuse. Whatever happens on unparsable
   // text is left to DateTool, and nothing is memorized.
   setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)));
 }

 public BasicDCColumnMetaData getColumnMetaDataForTermsofuse() {
   return getBasicDCColumnMetaData("Termsofuse");
 }
 
 /**
  * Returns a new Date shifted by the offset DateTool computes between the two zones for that
  * instant. The stored Date is not changed. For example, an offset of 3,600,000 ms turns a stored
  * 10:00 into 11:00. A null value stays null, and no offset is computed for it.
  */
 public Date getTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException {
   Date mRes = getTermsofuse();
   return ((mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
 }
 
 public void setTermsofuse(Date pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException {
   // Adds the offset with the zones in the same order as the getter. To undo a shift made by the
   // getter, pass the zones swapped. A null value is stored as null without any offset lookup.
   setTermsofuse((pTermsofuse == null) ? null : new Date(pTermsofuse.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuse, pSrcTZ, pDestTZ, true)));
 }
 
 /**
  * An invalid value is returned as memorized, with no zone shift applied.
  */
 public String getFormattedTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException {
   return ((hasInvalidValue("Termsofuse")) ? ((String)getOriginalValue("Termsofuse")) : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse(pSrcTZ, pDestTZ))));
 }
 
 public void setFormattedTermsofuse(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
   // The field is cleared through the one-argument setter. The last call goes through the
   // zone-shifting setter, which ends in that same setter, so it forgets the raw input on success.
   // A DateToolException from the offset lookup leaves the field null with the raw text memorized,
   // just as a ParseException does.
   setTermsofuse(null);
   memorizeOriginalValue("Termsofuse", pTermsofuse); // remember the original String
   setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse), pSrcTZ, pDestTZ);
 }

 public String getFormattedHTMLTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException {
   // Escapes the zone-shifted formatted value, or the raw memorized input if the column is
   // invalid.
   return StringTool.escapeHTML(getFormattedTermsofuse(pSrcTZ, pDestTZ));
 }

 public String getTermsofuseToString(String pSrcTZ, String pDestTZ) throws DateToolException {
   // Shifts from pSrcTZ to pDestTZ before converting to the SQL timestamp string. An unset field
   // still ends as the empty string.
   return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse(pSrcTZ, pDestTZ)));
 }
 
 public void setTermsofuseFromString(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException {
   // Parses first, then shifts the result between the zones before storing it. A DateToolException
   // leaves the previous value in place, since nothing is cleared beforehand.
   setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)), pSrcTZ, pDestTZ);
 }

 // end of Accessors for column Termsofuse
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Termsofuselast

 public Date getTermsofuselast() {
   return cTermsofuselast;
 }
 
 public void setTermsofuselast(Date pTermsofuselast) {
   // The Date reference is stored, not copied, as for Termsofuse.
   cTermsofuselast = pTermsofuselast;
   forgetOriginalValue("Termsofuselast");
   touchField("Termsofuselast");
 }
 
 /**
  *  Get preferred formatted last terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedTermsofuselast() {
   // Uses the same format key and pattern string as Termsofuse. The parse call in
   // setFormattedTermsofuselast must use the same ones.
   return ((hasInvalidValue("Termsofuselast")) ? ((String)getOriginalValue("Termsofuselast")) : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuselast())));
 }
 
 /**
  *  Set preferred formatted last terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedTermsofuselast(String pTermsofuselast) throws ParseException {
   setTermsofuselast(null);
   memorizeOriginalValue("Termsofuselast", pTermsofuselast); // remember the original String
   // A ParseException leaves Termsofuselast null, with the raw text memorized.
   setTermsofuselast(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuselast));
 }

 public String getFormattedHTMLTermsofuselast() {
   return StringTool.escapeHTML(getFormattedTermsofuselast());
 }

 /**
  *  Get last terms of use confirmed timestamp of the user as SQL timestamp string.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getTermsofuselastToString() {
   return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast()));
 }
 
 /**
  *  Set last terms of use confirmed timestamp of the user from an SQL timestamp string.
  */
 public void setTermsofuselastFromString(String pTermsofuselast) {
   // No ParseException is declared and nothing is memorized. Handling of unparsable text rests
   // with DateTool.
   setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)));
 }

 public BasicDCColumnMetaData getColumnMetaDataForTermsofuselast() {
   return getBasicDCColumnMetaData("Termsofuselast");
 }
 
 /**
  * Same shift as the Termsofuse getter. This column has only Date-level zone variants, so its
  * formatted and string accessors never shift.
  */
 public Date getTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException {
   Date mRes = getTermsofuselast();
   return ((mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
 }
 
 public void setTermsofuselast(Date pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException {
   // A null value stays null. Otherwise the zones are applied in the same order as the getter, so
   // swap them to convert back.
   setTermsofuselast((pTermsofuselast == null) ? null : new Date(pTermsofuselast.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuselast, pSrcTZ, pDestTZ, true)));
 }
  
 // end of Accessors for column Termsofuselast
 //------------------------------------------------------------------------------------------------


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



	// CompanyName
	public String getFormattedCompanyName() { return hasInvalidValue("CompanyName") ? getOriginalValue("CompanyName") : getPool().formatString(cCompanyName); }
	/**
	 * Order matters. The first set clears the field and forgets any remembered input. The raw text
	 * is remembered only after that, or the clearing set would forget it again. If the parse
	 * throws ParseException, the field stays null and the raw text stays remembered. If the parse
	 * succeeds, the final set forgets the raw text again. Every setFormatted method in this class
	 * follows the same three steps.
	 */
	public void setFormattedCompanyName(String pCompanyName) throws ParseException { setCompanyName(null); memorizeOriginalValue("CompanyName", pCompanyName); setCompanyName(getPool().parseString(pCompanyName)); }
	/**
	 * The remembered raw text of an invalid entry is escaped as well, so user input always goes
	 * through escapeHTML before it reaches HTML.
	 */
	public String getFormattedHTMLCompanyName() { return StringTool.escapeHTML(getFormattedCompanyName()); }
	public String getCompanyNameToString() { return StringTool.nullToEmpty(getCompanyName()); }
	/**
	 * Empty input becomes null before the setter's own trimming. The matching ToString getter
	 * turns null back into an empty string, so an empty field gives an empty string in both
	 * directions.
	 */
	public void setCompanyNameFromString(String pCompanyName) { setCompanyName(StringTool.emptyToNull(pCompanyName)); }
	public BasicDCColumnMetaData getColumnMetaDataForCompanyName() { return getBasicDCColumnMetaData("CompanyName"); }

	// CompanyCode
	public String getCompanyCode() { return cCompanyCode; }
	/**
	 * Every plain setter does three things. It stores the value through trimmedEmptyToNull,
	 * forgets any remembered raw input and marks the field as touched. It forgets even when the
	 * new value equals the old one.
	 */
	public void setCompanyCode(String pCompanyCode) { cCompanyCode = StringTool.trimmedEmptyToNull(pCompanyCode); forgetOriginalValue("CompanyCode"); touchField("CompanyCode"); }
	public String getFormattedCompanyCode() { return hasInvalidValue("CompanyCode") ? getOriginalValue("CompanyCode") : getPool().formatString(cCompanyCode); }
	public void setFormattedCompanyCode(String pCompanyCode) throws ParseException { setCompanyCode(null); memorizeOriginalValue("CompanyCode", pCompanyCode); setCompanyCode(getPool().parseString(pCompanyCode)); }
	public String getFormattedHTMLCompanyCode() { return StringTool.escapeHTML(getFormattedCompanyCode()); }
	public String getCompanyCodeToString() { return StringTool.nullToEmpty(getCompanyCode()); }
	public void setCompanyCodeFromString(String pCompanyCode) { setCompanyCode(StringTool.emptyToNull(pCompanyCode)); }
	public BasicDCColumnMetaData getColumnMetaDataForCompanyCode() { return getBasicDCColumnMetaData("CompanyCode"); }

	// LeadingSubgroup
	public String getLeadingSubgroup() { return cLeadingSubgroup; }
	public void setLeadingSubgroup(String pLeadingSubgroup) { cLeadingSubgroup = StringTool.trimmedEmptyToNull(pLeadingSubgroup); forgetOriginalValue("LeadingSubgroup"); touchField("LeadingSubgroup"); }
	public String getFormattedLeadingSubgroup() { return hasInvalidValue("LeadingSubgroup") ? getOriginalValue("LeadingSubgroup") : getPool().formatString(cLeadingSubgroup); }
	public void setFormattedLeadingSubgroup(String pLeadingSubgroup) throws ParseException { setLeadingSubgroup(null); memorizeOriginalValue("LeadingSubgroup", pLeadingSubgroup); setLeadingSubgroup(getPool().parseString(pLeadingSubgroup)); }
	public String getFormattedHTMLLeadingSubgroup() { return StringTool.escapeHTML(getFormattedLeadingSubgroup()); }
	public String getLeadingSubgroupToString() { return StringTool.nullToEmpty(getLeadingSubgroup()); }
	public void setLeadingSubgroupFromString(String pLeadingSubgroup) { setLeadingSubgroup(StringTool.emptyToNull(pLeadingSubgroup)); }
	public BasicDCColumnMetaData getColumnMetaDataForLeadingSubgroup() { return getBasicDCColumnMetaData("LeadingSubgroup"); }

	// OrgName
	public String getOrgName() { return cOrgName; }
	public void setOrgName(String pOrgName) { cOrgName = StringTool.trimmedEmptyToNull(pOrgName); forgetOriginalValue("OrgName"); touchField("OrgName"); }
	public String getFormattedOrgName() { return hasInvalidValue("OrgName") ? getOriginalValue("OrgName") : getPool().formatString(cOrgName); }
	/**
	 * Same steps as the other string fields. The pool's parseString result still passes through
	 * the setter's trimming, so a blank entry ends as null.
	 */
	public void setFormattedOrgName(String pOrgName) throws ParseException { setOrgName(null); memorizeOriginalValue("OrgName", pOrgName); setOrgName(getPool().parseString(pOrgName)); }
	public String getFormattedHTMLOrgName() { return StringTool.escapeHTML(getFormattedOrgName()); }
	public String getOrgNameToString() { return StringTool.nullToEmpty(getOrgName()); }
	public void setOrgNameFromString(String pOrgName) { setOrgName(StringTool.emptyToNull(pOrgName)); }
	public BasicDCColumnMetaData getColumnMetaDataForOrgName() { return getBasicDCColumnMetaData("OrgName"); }

	// OrgAcronym
	public String getOrgAcronym() { return cOrgAcronym; }
	public void setOrgAcronym(String pOrgAcronym) { cOrgAcronym = StringTool.trimmedEmptyToNull(pOrgAcronym); forgetOriginalValue("OrgAcronym"); touchField("OrgAcronym"); }
	public String getFormattedOrgAcronym() { return hasInvalidValue("OrgAcronym") ? getOriginalValue("OrgAcronym") : getPool().formatString(cOrgAcronym); }
	public void setFormattedOrgAcronym(String pOrgAcronym) throws ParseException { setOrgAcronym(null); memorizeOriginalValue("OrgAcronym", pOrgAcronym); setOrgAcronym(getPool().parseString(pOrgAcronym)); }
	public String getFormattedHTMLOrgAcronym() { return StringTool.escapeHTML(getFormattedOrgAcronym()); }
	public String getOrgAcronymToString() { return StringTool.nullToEmpty(getOrgAcronym()); }
	public void setOrgAcronymFromString(String pOrgAcronym) { setOrgAcronym(StringTool.emptyToNull(pOrgAcronym)); }
	public BasicDCColumnMetaData getColumnMetaDataForOrgAcronym() { return getBasicDCColumnMetaData("OrgAcronym"); }

	// OrgUnit
	public Long getOrgUnit() { return cOrgUnit; }
	public void setOrgUnit(Long pOrgUnit) { cOrgUnit = pOrgUnit; forgetOriginalValue("OrgUnit"); touchField("OrgUnit"); }
	/**
	 * Formatted through the pool's "Numbering" format with pattern "0". The matching parse uses
	 * the same pair, so formatted text can be read back. Invalid input is returned as the
	 * remembered raw text instead.
	 */
	public String getFormattedOrgUnit() { return hasInvalidValue("OrgUnit") ? getOriginalValue("OrgUnit") : getPool().formatLong("Numbering", "0", getOrgUnit()); }
	/**
	 * A ParseException from parseLong leaves OrgUnit null with the raw text remembered for
	 * redisplay.
	 */
	public void setFormattedOrgUnit(String pOrgUnit) throws ParseException { setOrgUnit(null); memorizeOriginalValue("OrgUnit", pOrgUnit); setOrgUnit(getPool().parseLong("Numbering", "0", pOrgUnit)); }
	public String getFormattedHTMLOrgUnit() { return StringTool.escapeHTML(getFormattedOrgUnit()); }
	public String getOrgUnitToString() { return StringTool.nullToEmpty(getOrgUnit()); }
	/**
	 * Goes through NumberTool rather than the pool, so this string form is independent of the
	 * "Numbering" format used by the formatted accessors.
	 */
	public void setOrgUnitFromString(String pOrgUnit) { setOrgUnit(NumberTool.parseLong(pOrgUnit, null)); }
	public BasicDCColumnMetaData getColumnMetaDataForOrgUnit() { return getBasicDCColumnMetaData("OrgUnit"); }

	// Location
	public String getLocation() { return cLocation; }
	public void setLocation(String pLocation) { cLocation = StringTool.trimmedEmptyToNull(pLocation); forgetOriginalValue("Location"); touchField("Location"); }
	public String getFormattedLocation() { return hasInvalidValue("Location") ? getOriginalValue("Location") : getPool().formatString(cLocation); }
	public void setFormattedLocation(String pLocation) throws ParseException { setLocation(null); memorizeOriginalValue("Location", pLocation); setLocation(getPool().parseString(pLocation)); }
	public String getFormattedHTMLLocation() { return StringTool.escapeHTML(getFormattedLocation()); }
	public String getLocationToString() { return StringTool.nullToEmpty(getLocation()); }
	public void setLocationFromString(String pLocation) { setLocation(StringTool.emptyToNull(pLocation)); }
	public BasicDCColumnMetaData getColumnMetaDataForLocation() { return getBasicDCColumnMetaData("Location"); }

	// SiteCode
	public String getSiteCode() { return cSiteCode; }
	public void setSiteCode(String pSiteCode) { cSiteCode = StringTool.trimmedEmptyToNull(pSiteCode); forgetOriginalValue("SiteCode"); touchField("SiteCode"); }
	public String getFormattedSiteCode() { return hasInvalidValue("SiteCode") ? getOriginalValue("SiteCode") : getPool().formatString(cSiteCode); }
	public void setFormattedSiteCode(String pSiteCode) throws ParseException { setSiteCode(null); memorizeOriginalValue("SiteCode", pSiteCode); setSiteCode(getPool().parseString(pSiteCode)); }
	public String getFormattedHTMLSiteCode() { return StringTool.escapeHTML(getFormattedSiteCode()); }
	public String getSiteCodeToString() { return StringTool.nullToEmpty(getSiteCode()); }
	public void setSiteCodeFromString(String pSiteCode) { setSiteCode(StringTool.emptyToNull(pSiteCode)); }
	public BasicDCColumnMetaData getColumnMetaDataForSiteCode() { return getBasicDCColumnMetaData("SiteCode"); }

	// Building
	public String getBuilding() { return cBuilding; }
	public void setBuilding(String pBuilding) { cBuilding = StringTool.trimmedEmptyToNull(pBuilding); forgetOriginalValue("Building"); touchField("Building"); }
	public String getFormattedBuilding() { return hasInvalidValue("Building") ? getOriginalValue("Building") : getPool().formatString(cBuilding); }
	public void setFormattedBuilding(String pBuilding) throws ParseException { setBuilding(null); memorizeOriginalValue("Building", pBuilding); setBuilding(getPool().parseString(pBuilding)); }
	public String getFormattedHTMLBuilding() { return StringTool.escapeHTML(getFormattedBuilding()); }
	public String getBuildingToString() { return StringTool.nullToEmpty(getBuilding()); }
	public void setBuildingFromString(String pBuilding) { setBuilding(StringTool.emptyToNull(pBuilding)); }
	public BasicDCColumnMetaData getColumnMetaDataForBuilding() { return getBasicDCColumnMetaData("Building"); }

	// Room
	public String getRoom() { return cRoom; }
	public void setRoom(String pRoom) { cRoom = StringTool.trimmedEmptyToNull(pRoom); forgetOriginalValue("Room"); touchField("Room"); }
	public String getFormattedRoom() { return hasInvalidValue("Room") ? getOriginalValue("Room") : getPool().formatString(cRoom); }
	public void setFormattedRoom(String pRoom) throws ParseException { setRoom(null); memorizeOriginalValue("Room", pRoom); setRoom(getPool().parseString(pRoom)); }
	public String getFormattedHTMLRoom() { return StringTool.escapeHTML(getFormattedRoom()); }
	public String getRoomToString() { return StringTool.nullToEmpty(getRoom()); }
	public void setRoomFromString(String pRoom) { setRoom(StringTool.emptyToNull(pRoom)); }
	public BasicDCColumnMetaData getColumnMetaDataForRoom() { return getBasicDCColumnMetaData("Room"); }

	// ExternalCompany
	public String getExternalCompany() { return cExternalCompany; }
	public void setExternalCompany(String pExternalCompany) { cExternalCompany = StringTool.trimmedEmptyToNull(pExternalCompany); forgetOriginalValue("ExternalCompany"); touchField("ExternalCompany"); }
	public String getFormattedExternalCompany() { return hasInvalidValue("ExternalCompany") ? getOriginalValue("ExternalCompany") : getPool().formatString(cExternalCompany); }
	public void setFormattedExternalCompany(String pExternalCompany) throws ParseException { setExternalCompany(null); memorizeOriginalValue("ExternalCompany", pExternalCompany); setExternalCompany(getPool().parseString(pExternalCompany)); }
	public String getFormattedHTMLExternalCompany() { return StringTool.escapeHTML(getFormattedExternalCompany()); }
	public String getExternalCompanyToString() { return StringTool.nullToEmpty(getExternalCompany()); }
	public void setExternalCompanyFromString(String pExternalCompany) { setExternalCompany(StringTool.emptyToNull(pExternalCompany)); }
	public BasicDCColumnMetaData getColumnMetaDataForExternalCompany() { return getBasicDCColumnMetaData("ExternalCompany"); }

	// PrimaryCwid
	public String getPrimaryCwid() { return cPrimaryCwid; }
	public void setPrimaryCwid(String pPrimaryCwid) { cPrimaryCwid = StringTool.trimmedEmptyToNull(pPrimaryCwid); forgetOriginalValue("PrimaryCwid"); touchField("PrimaryCwid"); }
	public String getFormattedPrimaryCwid() { return hasInvalidValue("PrimaryCwid") ? getOriginalValue("PrimaryCwid") : getPool().formatString(cPrimaryCwid); }
	public void setFormattedPrimaryCwid(String pPrimaryCwid) throws ParseException { setPrimaryCwid(null); memorizeOriginalValue("PrimaryCwid", pPrimaryCwid); setPrimaryCwid(getPool().parseString(pPrimaryCwid)); }
	public String getFormattedHTMLPrimaryCwid() { return StringTool.escapeHTML(getFormattedPrimaryCwid()); }
	public String getPrimaryCwidToString() { return StringTool.nullToEmpty(getPrimaryCwid()); }
	public void setPrimaryCwidFromString(String pPrimaryCwid) { setPrimaryCwid(StringTool.emptyToNull(pPrimaryCwid)); }
	public BasicDCColumnMetaData getColumnMetaDataForPrimaryCwid() { return getBasicDCColumnMetaData("PrimaryCwid"); }

	// SupervisorCwid
	public String getSupervisorCwid() { return cSupervisorCwid; }
	public void setSupervisorCwid(String pSupervisorCwid) { cSupervisorCwid = StringTool.trimmedEmptyToNull(pSupervisorCwid); forgetOriginalValue("SupervisorCwid"); touchField("SupervisorCwid"); }
	public String getFormattedSupervisorCwid() { return hasInvalidValue("SupervisorCwid") ? getOriginalValue("SupervisorCwid") : getPool().formatString(cSupervisorCwid); }
	public void setFormattedSupervisorCwid(String pSupervisorCwid) throws ParseException { setSupervisorCwid(null); memorizeOriginalValue("SupervisorCwid", pSupervisorCwid); setSupervisorCwid(getPool().parseString(pSupervisorCwid)); }
	public String getFormattedHTMLSupervisorCwid() { return StringTool.escapeHTML(getFormattedSupervisorCwid()); }
	public String getSupervisorCwidToString() { return StringTool.nullToEmpty(getSupervisorCwid()); }
	public void setSupervisorCwidFromString(String pSupervisorCwid) { setSupervisorCwid(StringTool.emptyToNull(pSupervisorCwid)); }
	public BasicDCColumnMetaData getColumnMetaDataForSupervisorCwid() { return getBasicDCColumnMetaData("SupervisorCwid"); }

	// SponsorCwid
	public String getSponsorCwid() { return cSponsorCwid; }
	public void setSponsorCwid(String pSponsorCwid) { cSponsorCwid = StringTool.trimmedEmptyToNull(pSponsorCwid); forgetOriginalValue("SponsorCwid"); touchField("SponsorCwid"); }
	public String getFormattedSponsorCwid() { return hasInvalidValue("SponsorCwid") ? getOriginalValue("SponsorCwid") : getPool().formatString(cSponsorCwid); }
	public void setFormattedSponsorCwid(String pSponsorCwid) throws ParseException { setSponsorCwid(null); memorizeOriginalValue("SponsorCwid", pSponsorCwid); setSponsorCwid(getPool().parseString(pSponsorCwid)); }
	public String getFormattedHTMLSponsorCwid() { return StringTool.escapeHTML(getFormattedSponsorCwid()); }
	public String getSponsorCwidToString() { return StringTool.nullToEmpty(getSponsorCwid()); }
	public void setSponsorCwidFromString(String pSponsorCwid) { setSponsorCwid(StringTool.emptyToNull(pSponsorCwid)); }
	public BasicDCColumnMetaData getColumnMetaDataForSponsorCwid() { return getBasicDCColumnMetaData("SponsorCwid"); }

	// OutOfOfficeStartDate
	public Date getOutOfOfficeStartDate() { return cOutOfOfficeStartDate; }
	/**
	 * The Date is stored by reference and not trimmed or shifted. Only the overload with zone
	 * arguments converts time zones.
	 */
	public void setOutOfOfficeStartDate(Date pOutOfOfficeStartDate) { cOutOfOfficeStartDate = pOutOfOfficeStartDate; forgetOriginalValue("OutOfOfficeStartDate"); touchField("OutOfOfficeStartDate"); }
	public String getFormattedOutOfOfficeStartDate() { return hasInvalidValue("OutOfOfficeStartDate") ? getOriginalValue("OutOfOfficeStartDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeStartDate()); }
	/**
	 * Parses with the pool's "Date" format and pattern "D:Date$", the same pair the formatted
	 * getter uses.
	 */
	public void setFormattedOutOfOfficeStartDate(String pOutOfOfficeStartDate) throws ParseException { setOutOfOfficeStartDate(null); memorizeOriginalValue("OutOfOfficeStartDate", pOutOfOfficeStartDate); setOutOfOfficeStartDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeStartDate)); }
	public String getFormattedHTMLOutOfOfficeStartDate() { return StringTool.escapeHTML(getFormattedOutOfOfficeStartDate()); }
	/**
	 * Uses DateTool's SQL date form, not the pool's "Date" format, and turns a null result into an
	 * empty string.
	 */
	public String getOutOfOfficeStartDateToString() { return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeStartDate())); }
	/**
	 * Reads the SQL date form that the ToString getter writes. The result goes through
	 * DateTool.convertDate before it is stored.
	 */
	public void setOutOfOfficeStartDateFromString(String pOutOfOfficeStartDate) { setOutOfOfficeStartDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeStartDate))); }
	public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeStartDate() { return getBasicDCColumnMetaData("OutOfOfficeStartDate"); }
	/**
	 * The offset for pSrcTZ to pDestTZ at the stored instant is added to the epoch milliseconds. A
	 * new Date is returned and the field is not changed. For example, an offset of 3,600,000 ms
	 * turns 10:00 into 11:00. A null field gives null and no DateTool call.
	 */
	public Date getOutOfOfficeStartDate(String pSrcTZ, String pDestTZ) throws DateToolException { Date mRes = getOutOfOfficeStartDate(); return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)); }
	/**
	 * Applies the same shift as the zoned getter before storing, so the field holds the shifted
	 * instant. A null date stays null and needs no time zone lookup.
	 */
	public void setOutOfOfficeStartDate(Date pOutOfOfficeStartDate, String pSrcTZ, String pDestTZ) throws DateToolException { setOutOfOfficeStartDate((pOutOfOfficeStartDate == null) ? null : new Date(pOutOfOfficeStartDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeStartDate, pSrcTZ,pDestTZ, true))); }
	/**
	 * An invalid value returns the remembered raw text as typed, with no time zone shift. Only a
	 * valid date is shifted before formatting.
	 */
	public String getFormattedOutOfOfficeStartDate(String pSrcTZ, String pDestTZ) throws DateToolException { return hasInvalidValue("OutOfOfficeStartDate") ? getOriginalValue("OutOfOfficeStartDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeStartDate(pSrcTZ, pDestTZ)); }
	/**
	 * Same order as the other setFormatted methods. A ParseException from parseDate, or a
	 * DateToolException from the time zone shift, leaves the field null with the raw text still
	 * remembered. The shift throws before the inner setter runs, so nothing forgets the text.
	 */
	public void setFormattedOutOfOfficeStartDate(String pOutOfOfficeStartDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException { setOutOfOfficeStartDate(null); memorizeOriginalValue("OutOfOfficeStartDate", pOutOfOfficeStartDate); setOutOfOfficeStartDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeStartDate), pSrcTZ, pDestTZ); }
	public String getFormattedHTMLOutOfOfficeStartDate(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.escapeHTML(getFormattedOutOfOfficeStartDate(pSrcTZ, pDestTZ)); }
	/**
	 * Shifts with the given zones first, then writes the SQL date form. A null date gives an empty
	 * string.
	 */
	public String getOutOfOfficeStartDateToString(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeStartDate(pSrcTZ, pDestTZ))); }
	/**
	 * Parses the SQL date form, then applies the same time zone shift as the zoned setter before
	 * storing.
	 */
	public void setOutOfOfficeStartDateFromString(String pOutOfOfficeStartDate, String pSrcTZ, String pDestTZ) throws DateToolException { setOutOfOfficeStartDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeStartDate)), pSrcTZ, pDestTZ); }

	// OutOfOfficeEndDate
	public Date getOutOfOfficeEndDate() { return cOutOfOfficeEndDate; }




  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @param pOutOfOfficeEndDate Optional end date of the out of office period.
   */
  public void setOutOfOfficeEndDate(Date pOutOfOfficeEndDate)
  {
    cOutOfOfficeEndDate = pOutOfOfficeEndDate;
    // Any stored raw input is dropped on every plain set, so a memorized original survives only
    // until the next successful assignment.
    forgetOriginalValue("OutOfOfficeEndDate");
    touchField("OutOfOfficeEndDate");
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @return Optional end date of the out of office period.
   */
  public String getFormattedOutOfOfficeEndDate()
  {
    // When the last formatted input was flagged invalid, this returns the text exactly as the user
    // typed it instead of formatting the field. A form can then show the bad entry again rather
    // than a blank.
    return hasInvalidValue("OutOfOfficeEndDate") ? getOriginalValue("OutOfOfficeEndDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeEndDate());
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @param pOutOfOfficeEndDate Optional end date of the out of office period.
   */
  public void setFormattedOutOfOfficeEndDate(String pOutOfOfficeEndDate) throws java.text.ParseException
  {
    // Order matters here. The plain setter calls forgetOriginalValue, so the null write must come
    // before memorizeOriginalValue, or it would erase the text just stored. It also leaves the
    // field null if parsing fails.
    setOutOfOfficeEndDate(null);
    // The raw input is stored before parsing. If parseDate throws ParseException, the field stays
    // null and this text is what getFormattedOutOfOfficeEndDate returns.
    memorizeOriginalValue("OutOfOfficeEndDate", pOutOfOfficeEndDate);
    // On success, the setter forgets the memorized text again, so only failed parses leave it
    // behind. Parsing uses the same pattern arguments as getFormattedOutOfOfficeEndDate, so
    // formatted text can be read back.
    setOutOfOfficeEndDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeEndDate));
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @return Optional end date of the out of office period.
   */
  public String getFormattedHTMLOutOfOfficeEndDate()
  {
    // Escapes whatever the formatted getter yields, including unparsed raw user input echoed back,
    // so this is the variant to embed in HTML.
    return StringTool.escapeHTML(getFormattedOutOfOfficeEndDate());
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @return Optional end date of the out of office period.
   */
  public String getOutOfOfficeEndDateToString()
  {
    // Null becomes an empty string, so callers of the ToString form never see null. An empty
    // result can mean either no date or an empty SQL date string.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeEndDate()));
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @param pOutOfOfficeEndDate Optional end date of the out of office period.
   */
  public void setOutOfOfficeEndDateFromString(String pOutOfOfficeEndDate)
  {
    // Uses the SQL date text form from DateTool rather than the pool's display pattern. Only pair
    // it with getOutOfOfficeEndDateToString, not with the formatted getters.
    setOutOfOfficeEndDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeEndDate)));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeEndDate
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeEndDate()
  {
    // The key must match the one used in touchField and forgetOriginalValue for this column.
    return getBasicDCColumnMetaData("OutOfOfficeEndDate");
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ  The source time zone.
   * @param  pDestTZ The destination time zone.
   * 
   * @return Optional end date of the out of office period.
   */
  public Date getOutOfOfficeEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The stored value is returned shifted to another zone. The field itself is never modified by
    // this getter.
    Date mRes = getOutOfOfficeEndDate();

    // The offset is looked up for this particular date, not as a fixed difference between the
    // zones, so two dates can shift by different amounts. Example: with an offset of 3600000 ms, a
    // stored time of 0 ms comes back as 3600000 ms. Null stays null and no offset is computed.
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pOutOfOfficeEndDate     Optional end date of the out of office period.
   * @param  pSrcTZ                  The source time zone.
   * @param  pDestTZ                 The destination time zone.
   */
  public void setOutOfOfficeEndDate(Date pOutOfOfficeEndDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The same offset computation as the getter, for the zone pair in the order given, is added
    // before storing. Null is stored as null without calling DateTool.
    setOutOfOfficeEndDate((pOutOfOfficeEndDate == null) ? null : new Date(pOutOfOfficeEndDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeEndDate, pSrcTZ, pDestTZ, true)));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ          The source time zone.
   * @param  pDestTZ         The destination time zone.
   * 
   * @return Optional end date of the out of office period.
   */
  public String getFormattedOutOfOfficeEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Invalid raw input is echoed back unshifted. Only a valid stored date goes through the zone
    // conversion before formatting.
    return hasInvalidValue("OutOfOfficeEndDate") ? getOriginalValue("OutOfOfficeEndDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeEndDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pOutOfOfficeEndDate  Optional end date of the out of office period.
   * @param  pSrcTZ               The source time zone.
   * @param  pDestTZ              The destination time zone.
   */
  public void setFormattedOutOfOfficeEndDate(String pOutOfOfficeEndDate, String pSrcTZ, String pDestTZ) throws DateToolException, java.text.ParseException
  {
    // Same ordering as setFormattedOutOfOfficeEndDate(String): clear, memorize, then parse. A
    // ParseException is thrown before any zone lookup, so the field stays null and the raw text
    // stays stored.
    setOutOfOfficeEndDate(null);
    memorizeOriginalValue("OutOfOfficeEndDate", pOutOfOfficeEndDate);
    // The parsed value is shifted by the zone offset before it is stored. A DateToolException from
    // the offset lookup also leaves the field null with the raw text memorized.
    setOutOfOfficeEndDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeEndDate), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Optional end date of the out of office period.
   */
  public String getFormattedHTMLOutOfOfficeEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Escapes the zone-converted formatted value, or the echoed raw input when it is flagged
    // invalid.
    return StringTool.escapeHTML(getFormattedOutOfOfficeEndDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Optional end date of the out of office period.
   */
  public String getOutOfOfficeEndDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The shift is applied before the SQL string conversion. The result is the destination-zone
    // value, not the stored one.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeEndDate(pSrcTZ, pDestTZ)));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pOutOfOfficeEndDate     Optional end date of the out of office period.
   * @param  pSrcTZ                  The source time zone.
   * @param  pDestTZ                 The destination time zone.
   */
  public void setOutOfOfficeEndDateFromString(String pOutOfOfficeEndDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The SQL string is parsed first, then shifted like the three-argument setter.
    setOutOfOfficeEndDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeEndDate)), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getOutOfOfficeMsg()
  {
    return cOutOfOfficeMsg;
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @param pOutOfOfficeMsg Message body for out of office notification
   */
  public void setOutOfOfficeMsg(String pOutOfOfficeMsg)
  {
    // Input is normalized before storing. Every path into this field, including parsed and
    // FromString input, passes through this call.
    cOutOfOfficeMsg = StringTool.trimmedEmptyToNull(pOutOfOfficeMsg);
    forgetOriginalValue("OutOfOfficeMsg");
    touchField("OutOfOfficeMsg");
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getFormattedOutOfOfficeMsg()
  {
    // Same invalid-input echo as the date columns. Only the pool's string formatting is applied to
    // a valid value.
    return hasInvalidValue("OutOfOfficeMsg") ? getOriginalValue("OutOfOfficeMsg") : getPool().formatString(cOutOfOfficeMsg);
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @param pOutOfOfficeMsg Message body for out of office notification
   */
  public void setFormattedOutOfOfficeMsg(String pOutOfOfficeMsg) throws java.text.ParseException
  {
    // Clear first, so that forgetOriginalValue in the setter cannot wipe the text memorized on the
    // next line. If parseString throws, the field stays null.
    setOutOfOfficeMsg(null);
    memorizeOriginalValue("OutOfOfficeMsg", pOutOfOfficeMsg);
    setOutOfOfficeMsg(getPool().parseString(pOutOfOfficeMsg));
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getFormattedHTMLOutOfOfficeMsg()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeMsg());
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getOutOfOfficeMsgToString()
  {
    // Null is returned as an empty string. Because setOutOfOfficeMsgFromString maps empty input
    // back through emptyToNull, the two form a round trip for null.
    return StringTool.nullToEmpty(getOutOfOfficeMsg());
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @param pOutOfOfficeMsg Message body for out of office notification
   */
  public void setOutOfOfficeMsgFromString(String pOutOfOfficeMsg)
  {
    // Empty input is mapped before it reaches setOutOfOfficeMsg, which normalizes it again.
    setOutOfOfficeMsg(StringTool.emptyToNull(pOutOfOfficeMsg));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeMsg
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeMsg()
  {
    return getBasicDCColumnMetaData("OutOfOfficeMsg");
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public Date getOutOfOfficeApplActDate()
  {
    return cOutOfOfficeApplActDate;
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @param pOutOfOfficeApplActDate Out of office notification activation Date.
   */
  public void setOutOfOfficeApplActDate(Date pOutOfOfficeApplActDate)
  {
    cOutOfOfficeApplActDate = pOutOfOfficeApplActDate;
    forgetOriginalValue("OutOfOfficeApplActDate");
    touchField("OutOfOfficeApplActDate");
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public String getFormattedOutOfOfficeApplActDate()
  {
    return hasInvalidValue("OutOfOfficeApplActDate") ? getOriginalValue("OutOfOfficeApplActDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplActDate());
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @param pOutOfOfficeApplActDate Out of office notification activation Date.
   */
  public void setFormattedOutOfOfficeApplActDate(String pOutOfOfficeApplActDate) throws java.text.ParseException
  {
    setOutOfOfficeApplActDate(null);
    memorizeOriginalValue("OutOfOfficeApplActDate", pOutOfOfficeApplActDate);
    setOutOfOfficeApplActDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplActDate));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplActDate()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplActDate());
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public String getOutOfOfficeApplActDateToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplActDate()));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @param pOutOfOfficeApplActDate Out of office notification activation Date.
   */
  public void setOutOfOfficeApplActDateFromString(String pOutOfOfficeApplActDate)
  {
    setOutOfOfficeApplActDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplActDate)));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeApplActDate
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeApplActDate()
  {
    return getBasicDCColumnMetaData("OutOfOfficeApplActDate");
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ  The source time zone.
   * @param  pDestTZ The destination time zone.
   * 
   * @return Out of office notification activation Date.
   */
  public Date getOutOfOfficeApplActDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    Date mRes = getOutOfOfficeApplActDate();

    // Same per-date offset rule as getOutOfOfficeEndDate(String, String).
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pOutOfOfficeApplActDate     Out of office notification activation Date.
   * @param  pSrcTZ                      The source time zone.
   * @param  pDestTZ                     The destination time zone.
   */
  public void setOutOfOfficeApplActDate(Date pOutOfOfficeApplActDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Same as setOutOfOfficeEndDate(Date, String, String): null bypasses the offset lookup.
    setOutOfOfficeApplActDate((pOutOfOfficeApplActDate == null) ? null : new Date(pOutOfOfficeApplActDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeApplActDate, pSrcTZ, pDestTZ, true)));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ          The source time zone.
   * @param  pDestTZ         The destination time zone.
   * 
   * @return Out of office notification activation Date.
   */
  public String getFormattedOutOfOfficeApplActDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return hasInvalidValue("OutOfOfficeApplActDate") ? getOriginalValue("OutOfOfficeApplActDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplActDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pOutOfOfficeApplActDate  Out of office notification activation Date.
   * @param  pSrcTZ                   The source time zone.
   * @param  pDestTZ                  The destination time zone.
   */
  public void setFormattedOutOfOfficeApplActDate(String pOutOfOfficeApplActDate, String pSrcTZ, String pDestTZ) throws DateToolException, java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters. The memorized text only
    // outlives a failed parse or offset lookup.
    setOutOfOfficeApplActDate(null);
    memorizeOriginalValue("OutOfOfficeApplActDate", pOutOfOfficeApplActDate);
    setOutOfOfficeApplActDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplActDate), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification activation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplActDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplActDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification activation Date.
   */
  public String getOutOfOfficeApplActDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplActDate(pSrcTZ, pDestTZ)));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pOutOfOfficeApplActDate     Out of office notification activation Date.
   * @param  pSrcTZ                      The source time zone.
   * @param  pDestTZ                     The destination time zone.
   */
  public void setOutOfOfficeApplActDateFromString(String pOutOfOfficeApplActDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    setOutOfOfficeApplActDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplActDate)), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public Date getOutOfOfficeApplDeactDate()
  {
    return cOutOfOfficeApplDeactDate;
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @param pOutOfOfficeApplDeactDate Out of office notification deactivation Date.
   */
  public void setOutOfOfficeApplDeactDate(Date pOutOfOfficeApplDeactDate)
  {
    cOutOfOfficeApplDeactDate = pOutOfOfficeApplDeactDate;
    forgetOriginalValue("OutOfOfficeApplDeactDate");
    touchField("OutOfOfficeApplDeactDate");
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getFormattedOutOfOfficeApplDeactDate()
  {
    return hasInvalidValue("OutOfOfficeApplDeactDate") ? getOriginalValue("OutOfOfficeApplDeactDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplDeactDate());
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @param pOutOfOfficeApplDeactDate Out of office notification deactivation Date.
   */
  public void setFormattedOutOfOfficeApplDeactDate(String pOutOfOfficeApplDeactDate) throws java.text.ParseException
  {
    setOutOfOfficeApplDeactDate(null);
    memorizeOriginalValue("OutOfOfficeApplDeactDate", pOutOfOfficeApplDeactDate);
    setOutOfOfficeApplDeactDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplDeactDate));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplDeactDate()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplDeactDate());
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getOutOfOfficeApplDeactDateToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplDeactDate()));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @param pOutOfOfficeApplDeactDate Out of office notification deactivation Date.
   */
  public void setOutOfOfficeApplDeactDateFromString(String pOutOfOfficeApplDeactDate)
  {
    setOutOfOfficeApplDeactDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplDeactDate)));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeApplDeactDate
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeApplDeactDate()
  {
    return getBasicDCColumnMetaData("OutOfOfficeApplDeactDate");
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ  The source time zone.
   * @param  pDestTZ The destination time zone.
   * 
   * @return Out of office notification deactivation Date.
   */
  public Date getOutOfOfficeApplDeactDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    Date mRes = getOutOfOfficeApplDeactDate();

    // Same per-date offset rule as getOutOfOfficeEndDate(String, String).
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pOutOfOfficeApplDeactDate     Out of office notification deactivation Date.
   * @param  pSrcTZ                        The source time zone.
   * @param  pDestTZ                       The destination time zone.
   */
  public void setOutOfOfficeApplDeactDate(Date pOutOfOfficeApplDeactDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Null bypasses the offset lookup. Otherwise the offset for this date is added before storing.
    setOutOfOfficeApplDeactDate((pOutOfOfficeApplDeactDate == null) ? null : new Date(pOutOfOfficeApplDeactDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeApplDeactDate, pSrcTZ, pDestTZ, true)));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ          The source time zone.
   * @param  pDestTZ         The destination time zone.
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getFormattedOutOfOfficeApplDeactDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return hasInvalidValue("OutOfOfficeApplDeactDate") ? getOriginalValue("OutOfOfficeApplDeactDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplDeactDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pOutOfOfficeApplDeactDate  Out of office notification deactivation Date.
   * @param  pSrcTZ                     The source time zone.
   * @param  pDestTZ                    The destination time zone.
   */
  public void setFormattedOutOfOfficeApplDeactDate(String pOutOfOfficeApplDeactDate, String pSrcTZ, String pDestTZ) throws DateToolException, java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters.
    setOutOfOfficeApplDeactDate(null);
    memorizeOriginalValue("OutOfOfficeApplDeactDate", pOutOfOfficeApplDeactDate);
    setOutOfOfficeApplDeactDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplDeactDate), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification deactivation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplDeactDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplDeactDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification deactivation Date.
   */
  public String getOutOfOfficeApplDeactDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplDeactDate(pSrcTZ, pDestTZ)));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pOutOfOfficeApplDeactDate     Out of office notification deactivation Date.
   * @param  pSrcTZ                        The source time zone.
   * @param  pDestTZ                       The destination time zone.
   */
  public void setOutOfOfficeApplDeactDateFromString(String pOutOfOfficeApplDeactDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    setOutOfOfficeApplDeactDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplDeactDate)), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getOutOfOfficeDeputyUserCwid()
  {
    return cOutOfOfficeDeputyUserCwid;
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @param pOutOfOfficeDeputyUserCwid Deputy user cwid for out of office mode.
   */
  public void setOutOfOfficeDeputyUserCwid(String pOutOfOfficeDeputyUserCwid)
  {
    // Normalized on every path in, so getters return the normalized form or null.
    cOutOfOfficeDeputyUserCwid = StringTool.trimmedEmptyToNull(pOutOfOfficeDeputyUserCwid);
    forgetOriginalValue("OutOfOfficeDeputyUserCwid");
    touchField("OutOfOfficeDeputyUserCwid");
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getFormattedOutOfOfficeDeputyUserCwid()
  {
    return hasInvalidValue("OutOfOfficeDeputyUserCwid") ? getOriginalValue("OutOfOfficeDeputyUserCwid") : getPool().formatString(cOutOfOfficeDeputyUserCwid);
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @param pOutOfOfficeDeputyUserCwid Deputy user cwid for out of office mode.
   */
  public void setFormattedOutOfOfficeDeputyUserCwid(String pOutOfOfficeDeputyUserCwid) throws java.text.ParseException
  {
    // The null write precedes memorizeOriginalValue, because the setter's forgetOriginalValue
    // would otherwise discard the raw text.
    setOutOfOfficeDeputyUserCwid(null);
    memorizeOriginalValue("OutOfOfficeDeputyUserCwid", pOutOfOfficeDeputyUserCwid);
    setOutOfOfficeDeputyUserCwid(getPool().parseString(pOutOfOfficeDeputyUserCwid));
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getFormattedHTMLOutOfOfficeDeputyUserCwid()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeDeputyUserCwid());
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getOutOfOfficeDeputyUserCwidToString()
  {
    return StringTool.nullToEmpty(getOutOfOfficeDeputyUserCwid());
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @param pOutOfOfficeDeputyUserCwid Deputy user cwid for out of office mode.
   */
  public void setOutOfOfficeDeputyUserCwidFromString(String pOutOfOfficeDeputyUserCwid)
  {
    setOutOfOfficeDeputyUserCwid(StringTool.emptyToNull(pOutOfOfficeDeputyUserCwid));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeDeputyUserCwid()
  {
    return getBasicDCColumnMetaData("OutOfOfficeDeputyUserCwid");
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public Boolean getIsPwResetRequested()
  {
    return cIsPwResetRequested;
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @param pIsPwResetRequested Request user for password reset.
   */
  public void setIsPwResetRequested(Boolean pIsPwResetRequested)
  {
    // No normalization is applied, unlike the string columns. Null is stored as given, replacing
    // the FALSE default.
    cIsPwResetRequested = pIsPwResetRequested;
    forgetOriginalValue("IsPwResetRequested");
    touchField("IsPwResetRequested");
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public String getFormattedIsPwResetRequested()
  {
    // Echoes the raw text if the last formatted input was invalid. Otherwise it formats through
    // the pool, which also receives null when the field is null.
    return hasInvalidValue("IsPwResetRequested") ? getOriginalValue("IsPwResetRequested") : getPool().formatBoolean(cIsPwResetRequested);
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @param pIsPwResetRequested Request user for password reset.
   */
  public void setFormattedIsPwResetRequested(String pIsPwResetRequested) throws java.text.ParseException
  {
    // Leaves the field null, not FALSE, if parseBoolean throws.
    setIsPwResetRequested(null);
    memorizeOriginalValue("IsPwResetRequested", pIsPwResetRequested);
    setIsPwResetRequested(getPool().parseBoolean(pIsPwResetRequested));
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public String getFormattedHTMLIsPwResetRequested()
  {
    return StringTool.escapeHTML(getFormattedIsPwResetRequested());
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public String getIsPwResetRequestedToString()
  {
    // Gives an empty string when the field is null, for example after a failed formatted set.
    return StringTool.nullToEmpty(getIsPwResetRequested());
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @param pIsPwResetRequested Request user for password reset.
   */
  public void setIsPwResetRequestedFromString(String pIsPwResetRequested)
  {
    // Uses BooleanTool rather than the pool's parser, so accepted spellings can differ from
    // setFormattedIsPwResetRequested. null is passed as the second argument.
    setIsPwResetRequested(BooleanTool.parseBoolean(pIsPwResetRequested, null));
  }


  /**
   * Get the meta data for the database column: IsPwResetRequested
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForIsPwResetRequested()
  {
    return getBasicDCColumnMetaData("IsPwResetRequested");
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getSupervisorCwidF()
  {
    return cSupervisorCwidF;
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @param pSupervisorCwidF The CWID for forward supervisor.
   */
  public void setSupervisorCwidF(String pSupervisorCwidF)
  {
    // Normalized before storing, like the other CWID columns.
    cSupervisorCwidF = StringTool.trimmedEmptyToNull(pSupervisorCwidF);
    forgetOriginalValue("SupervisorCwidF");
    touchField("SupervisorCwidF");
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getFormattedSupervisorCwidF()
  {
    return hasInvalidValue("SupervisorCwidF") ? getOriginalValue("SupervisorCwidF") : getPool().formatString(cSupervisorCwidF);
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @param pSupervisorCwidF The CWID for forward supervisor.
   */
  public void setFormattedSupervisorCwidF(String pSupervisorCwidF) throws java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters.
    setSupervisorCwidF(null);
    memorizeOriginalValue("SupervisorCwidF", pSupervisorCwidF);
    setSupervisorCwidF(getPool().parseString(pSupervisorCwidF));
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getFormattedHTMLSupervisorCwidF()
  {
    return StringTool.escapeHTML(getFormattedSupervisorCwidF());
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getSupervisorCwidFToString()
  {
    return StringTool.nullToEmpty(getSupervisorCwidF());
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @param pSupervisorCwidF The CWID for forward supervisor.
   */
  public void setSupervisorCwidFFromString(String pSupervisorCwidF)
  {
    setSupervisorCwidF(StringTool.emptyToNull(pSupervisorCwidF));
  }


  /**
   * Get the meta data for the database column: SupervisorCwidF
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForSupervisorCwidF()
  {
    return getBasicDCColumnMetaData("SupervisorCwidF");
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getSupervisorCwidR()
  {
    return cSupervisorCwidR;
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @param pSupervisorCwidR The CWID for reverse supervisor.
   */
  public void setSupervisorCwidR(String pSupervisorCwidR)
  {
    // Normalized before storing. The F and R supervisor columns are tracked under separate keys.
    cSupervisorCwidR = StringTool.trimmedEmptyToNull(pSupervisorCwidR);
    forgetOriginalValue("SupervisorCwidR");
    touchField("SupervisorCwidR");
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getFormattedSupervisorCwidR()
  {
    return hasInvalidValue("SupervisorCwidR") ? getOriginalValue("SupervisorCwidR") : getPool().formatString(cSupervisorCwidR);
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @param pSupervisorCwidR The CWID for reverse supervisor.
   */
  public void setFormattedSupervisorCwidR(String pSupervisorCwidR) throws java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters.
    setSupervisorCwidR(null);
    memorizeOriginalValue("SupervisorCwidR", pSupervisorCwidR);
    setSupervisorCwidR(getPool().parseString(pSupervisorCwidR));
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getFormattedHTMLSupervisorCwidR()
  {
    return StringTool.escapeHTML(getFormattedSupervisorCwidR());
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getSupervisorCwidRToString()
  {
    return StringTool.nullToEmpty(getSupervisorCwidR());
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @param pSupervisorCwidR The CWID for reverse supervisor.
   */
  public void setSupervisorCwidRFromString(String pSupervisorCwidR)
  {
    setSupervisorCwidR(StringTool.emptyToNull(pSupervisorCwidR));
  }


  /**
   * Get the meta data for the database column: SupervisorCwidR
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForSupervisorCwidR()
  {
    return getBasicDCColumnMetaData("SupervisorCwidR");
  }


  /**
   * Access the database column: RelatedCwid1
   * 
   * @return The CWID of a related user.
   */
  public String getRelatedCwid1()
  {
    // This column has no normalizing setter in this class. The getter returns the field as it was
    // assigned.
    return cRelatedCwid1;
  }



	// relatedCwid1
	public void setRelatedCwid1(String pRelatedCwid1) {
		// Blank input is stored as null, so "" and "   " both end up null, and "  X1 " is stored
		// as "X1".
		cRelatedCwid1 = StringTool.trimmedEmptyToNull(pRelatedCwid1);
		// Any direct set drops the memorized raw text, so a field that once failed to parse stops
		// echoing that text after a valid value is set.
		forgetOriginalValue("RelatedCwid1");
		touchField("RelatedCwid1");
	}

	public String getFormattedRelatedCwid1() {
		// While the field is flagged invalid, this returns the text the user typed rather than the
		// stored value, which is null after a failed parse.
		return hasInvalidValue("RelatedCwid1") ? getOriginalValue("RelatedCwid1") : getPool().formatString(cRelatedCwid1);
	}

	public void setFormattedRelatedCwid1(String pRelatedCwid1) throws ParseException {
		// Order matters. Clearing first means a failed parse cannot leave the previous value in
		// place, and it forgets older raw text before the new text is memorized. If parseString
		// throws, the field stays null and the raw text stays memorized. On success the final
		// setter forgets it again.
		setRelatedCwid1(null);
		memorizeOriginalValue("RelatedCwid1", pRelatedCwid1);
		setRelatedCwid1(getPool().parseString(pRelatedCwid1));
	}

	public String getFormattedHTMLRelatedCwid1() {
		// The escaping also covers the echoed raw input, which can hold any characters the user
		// typed.
		return StringTool.escapeHTML(getFormattedRelatedCwid1());
	}

	public String getRelatedCwid1ToString() {
		// Null becomes "", and the FromString setter turns "" back into null, so the pair
		// round-trips.
		return StringTool.nullToEmpty(getRelatedCwid1());
	}

	public void setRelatedCwid1FromString(String pRelatedCwid1) {
		setRelatedCwid1(StringTool.emptyToNull(pRelatedCwid1));
	}

	public BasicDCColumnMetaData getColumnMetaDataForRelatedCwid1() {
		return getBasicDCColumnMetaData("RelatedCwid1");
	}

	// relatedCwid2
	public String getRelatedCwid2() {
		return cRelatedCwid2;
	}

	public void setRelatedCwid2(String pRelatedCwid2) {
		cRelatedCwid2 = StringTool.trimmedEmptyToNull(pRelatedCwid2);
		forgetOriginalValue("RelatedCwid2");
		touchField("RelatedCwid2");
	}

	public String getFormattedRelatedCwid2() {
		return hasInvalidValue("RelatedCwid2") ? getOriginalValue("RelatedCwid2") : getPool().formatString(cRelatedCwid2);
	}

	public void setFormattedRelatedCwid2(String pRelatedCwid2) throws ParseException {
		setRelatedCwid2(null);
		memorizeOriginalValue("RelatedCwid2", pRelatedCwid2);
		setRelatedCwid2(getPool().parseString(pRelatedCwid2));
	}

	public String getFormattedHTMLRelatedCwid2() {
		return StringTool.escapeHTML(getFormattedRelatedCwid2());
	}

	public String getRelatedCwid2ToString() {
		return StringTool.nullToEmpty(getRelatedCwid2());
	}

	public void setRelatedCwid2FromString(String pRelatedCwid2) {
		setRelatedCwid2(StringTool.emptyToNull(pRelatedCwid2));
	}

	public BasicDCColumnMetaData getColumnMetaDataForRelatedCwid2() {
		return getBasicDCColumnMetaData("RelatedCwid2");
	}

	// relatedCwid3
	public String getRelatedCwid3() {
		return cRelatedCwid3;
	}

	public void setRelatedCwid3(String pRelatedCwid3) {
		cRelatedCwid3 = StringTool.trimmedEmptyToNull(pRelatedCwid3);
		forgetOriginalValue("RelatedCwid3");
		touchField("RelatedCwid3");
	}

	public String getFormattedRelatedCwid3() {
		return hasInvalidValue("RelatedCwid3") ? getOriginalValue("RelatedCwid3") : getPool().formatString(cRelatedCwid3);
	}

	public void setFormattedRelatedCwid3(String pRelatedCwid3) throws ParseException {
		setRelatedCwid3(null);
		memorizeOriginalValue("RelatedCwid3", pRelatedCwid3);
		setRelatedCwid3(getPool().parseString(pRelatedCwid3));
	}

	public String getFormattedHTMLRelatedCwid3() {
		return StringTool.escapeHTML(getFormattedRelatedCwid3());
	}

	public String getRelatedCwid3ToString() {
		return StringTool.nullToEmpty(getRelatedCwid3());
	}

	public void setRelatedCwid3FromString(String pRelatedCwid3) {
		setRelatedCwid3(StringTool.emptyToNull(pRelatedCwid3));
	}

	public BasicDCColumnMetaData getColumnMetaDataForRelatedCwid3() {
		return getBasicDCColumnMetaData("RelatedCwid3");
	}

	// isTrainingRequired
	public Boolean getIsTrainingRequired() {
		return cIsTrainingRequired;
	}

	public void setIsTrainingRequired(Boolean pIsTrainingRequired) {
		// Stored as given, so null stays distinct from false.
		cIsTrainingRequired = pIsTrainingRequired;
		forgetOriginalValue("IsTrainingRequired");
		touchField("IsTrainingRequired");
	}

	public String getFormattedIsTrainingRequired() {
		return hasInvalidValue("IsTrainingRequired") ? getOriginalValue("IsTrainingRequired") : getPool().formatBoolean(cIsTrainingRequired);
	}

	/**
	 * Same clear, memorize, parse order as for the string fields. A rejected boolean text leaves
	 * the field null.
	 */
	public void setFormattedIsTrainingRequired(String pIsTrainingRequired) throws ParseException {
		setIsTrainingRequired(null);
		memorizeOriginalValue("IsTrainingRequired", pIsTrainingRequired);
		setIsTrainingRequired(getPool().parseBoolean(pIsTrainingRequired));
	}

	public String getFormattedHTMLIsTrainingRequired() {
		return StringTool.escapeHTML(getFormattedIsTrainingRequired());
	}

	public String getIsTrainingRequiredToString() {
		return StringTool.nullToEmpty(getIsTrainingRequired());
	}

	public void setIsTrainingRequiredFromString(String pIsTrainingRequired) {
		setIsTrainingRequired(BooleanTool.parseBoolean(pIsTrainingRequired, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsTrainingRequired() {
		return getBasicDCColumnMetaData("IsTrainingRequired");
	}

	// lastTrainingDate
	public Date getLastTrainingDate() {
		return cLastTrainingDate;
	}

	public void setLastTrainingDate(Date pLastTrainingDate) {
		cLastTrainingDate = pLastTrainingDate;
		forgetOriginalValue("LastTrainingDate");
		touchField("LastTrainingDate");
	}

	public String getFormattedLastTrainingDate() {
		// Formats and parses with the pool's named date format. The TimeStampShort field below
		// uses a different format pair.
		return hasInvalidValue("LastTrainingDate") ? getOriginalValue("LastTrainingDate") : getPool().formatDate("Date", "D:Date$", getLastTrainingDate());
	}

	public void setFormattedLastTrainingDate(String pLastTrainingDate) throws ParseException {
		setLastTrainingDate(null);
		memorizeOriginalValue("LastTrainingDate", pLastTrainingDate);
		setLastTrainingDate(getPool().parseDate("Date", "D:Date$", pLastTrainingDate));
	}

	public String getFormattedHTMLLastTrainingDate() {
		return StringTool.escapeHTML(getFormattedLastTrainingDate());
	}

	public String getLastTrainingDateToString() {
		// The string form goes through the SQL date conversion, while LastVerifiedDate uses the
		// SQL timestamp conversion. Code that copies values between the two must not mix them.
		return StringTool.nullToEmpty(DateTool.convertSQLDate(getLastTrainingDate()));
	}

	public void setLastTrainingDateFromString(String pLastTrainingDate) {
		setLastTrainingDate(DateTool.convertDate(DateTool.parseSQLDate(pLastTrainingDate)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastTrainingDate() {
		return getBasicDCColumnMetaData("LastTrainingDate");
	}

	/**
	 * Returns a new Date moved by the offset between the two zones. The offset is computed for the
	 * stored instant itself, so it can vary over the year. For example, an offset of 3,600,000 ms
	 * turns 10:00 into 11:00. The stored value is left unchanged. A null date returns null without
	 * asking DateTool, so no DateToolException is thrown for it.
	 */
	public Date getLastTrainingDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		Date mRes = getLastTrainingDate();
		return mRes == null ? null
				: ((new Date((mRes.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(mRes,
								pSrcTZ, pDestTZ, true))));
	}

	/**
	 * Applies the offset in the same direction as the getter: the source zone is shifted to the
	 * destination zone before storing. Callers pick the argument order that matches their
	 * conversion direction.
	 */
	public void setLastTrainingDate(Date pLastTrainingDate, String pSrcTZ,
			String pDestTZ) throws DateToolException {
		setLastTrainingDate(pLastTrainingDate == null ? null
				: ((new Date((pLastTrainingDate.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(pLastTrainingDate,
								pSrcTZ, pDestTZ, true)))));
	}

	public String getFormattedLastTrainingDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		// In the invalid case the raw text is returned without any zone shift, because it was
		// memorized exactly as typed.
		return hasInvalidValue("LastTrainingDate") ? getOriginalValue("LastTrainingDate")
				: getPool().formatDate("Date", "D:Date$", getLastTrainingDate(pSrcTZ, pDestTZ));
	}

	public void setFormattedLastTrainingDate(String pLastTrainingDate, String pSrcTZ,
			String pDestTZ) throws DateToolException, ParseException {
		// Same clear, memorize, parse order as the plain variant. The zone shift runs only after a
		// successful parse, so a parse failure leaves the field null and keeps the raw text. A
		// DateToolException from the shift is thrown after the memorize step, with the field still
		// null.
		setLastTrainingDate(null);
		memorizeOriginalValue("LastTrainingDate", pLastTrainingDate);
		setLastTrainingDate(getPool().parseDate("Date", "D:Date$", pLastTrainingDate), pSrcTZ,
				pDestTZ);
	}

	public String getFormattedHTMLLastTrainingDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		return StringTool.escapeHTML(getFormattedLastTrainingDate(pSrcTZ, pDestTZ));
	}

	public String getLastTrainingDateToString(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		// The zone shift is applied before the SQL date conversion, so the string shows the
		// shifted value.
		return StringTool.nullToEmpty(DateTool.convertSQLDate((getLastTrainingDate(pSrcTZ, pDestTZ))));
	}

	public void setLastTrainingDateFromString(String pLastTrainingDate, String pSrcTZ,
			String pDestTZ) throws DateToolException {
		// The parsed SQL date string is treated as being in the source zone and shifted before it
		// is stored.
		setLastTrainingDate(DateTool.convertDate(DateTool.parseSQLDate(pLastTrainingDate)), pSrcTZ, pDestTZ);
	}

	// positionText
	public String getPositionText() {
		return cPositionText;
	}

	public void setPositionText(String pPositionText) {
		cPositionText = StringTool.trimmedEmptyToNull(pPositionText);
		forgetOriginalValue("PositionText");
		touchField("PositionText");
	}

	public String getFormattedPositionText() {
		return hasInvalidValue("PositionText") ? getOriginalValue("PositionText") : getPool().formatString(cPositionText);
	}

	public void setFormattedPositionText(String pPositionText) throws ParseException {
		setPositionText(null);
		memorizeOriginalValue("PositionText", pPositionText);
		setPositionText(getPool().parseString(pPositionText));
	}

	public String getFormattedHTMLPositionText() {
		return StringTool.escapeHTML(getFormattedPositionText());
	}

	public String getPositionTextToString() {
		return StringTool.nullToEmpty(getPositionText());
	}

	public void setPositionTextFromString(String pPositionText) {
		setPositionText(StringTool.emptyToNull(pPositionText));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPositionText() {
		return getBasicDCColumnMetaData("PositionText");
	}

	// globalJobText
	public String getGlobalJobText() {
		return cGlobalJobText;
	}

	public void setGlobalJobText(String pGlobalJobText) {
		cGlobalJobText = StringTool.trimmedEmptyToNull(pGlobalJobText);
		forgetOriginalValue("GlobalJobText");
		touchField("GlobalJobText");
	}

	public String getFormattedGlobalJobText() {
		return hasInvalidValue("GlobalJobText") ? getOriginalValue("GlobalJobText") : getPool().formatString(cGlobalJobText);
	}

	public void setFormattedGlobalJobText(String pGlobalJobText) throws ParseException {
		setGlobalJobText(null);
		memorizeOriginalValue("GlobalJobText", pGlobalJobText);
		setGlobalJobText(getPool().parseString(pGlobalJobText));
	}

	public String getFormattedHTMLGlobalJobText() {
		return StringTool.escapeHTML(getFormattedGlobalJobText());
	}

	public String getGlobalJobTextToString() {
		return StringTool.nullToEmpty(getGlobalJobText());
	}

	public void setGlobalJobTextFromString(String pGlobalJobText) {
		setGlobalJobText(StringTool.emptyToNull(pGlobalJobText));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGlobalJobText() {
		return getBasicDCColumnMetaData("GlobalJobText");
	}

	// isContractorCwid
	public Boolean getIsContractorCwid() {
		return cIsContractorCwid;
	}

	public void setIsContractorCwid(Boolean pIsContractorCwid) {
		cIsContractorCwid = pIsContractorCwid;
		forgetOriginalValue("IsContractorCwid");
		touchField("IsContractorCwid");
	}

	public String getFormattedIsContractorCwid() {
		return hasInvalidValue("IsContractorCwid") ? getOriginalValue("IsContractorCwid") : getPool().formatBoolean(cIsContractorCwid);
	}

	public void setFormattedIsContractorCwid(String pIsContractorCwid) throws ParseException {
		setIsContractorCwid(null);
		memorizeOriginalValue("IsContractorCwid", pIsContractorCwid);
		setIsContractorCwid(getPool().parseBoolean(pIsContractorCwid));
	}

	public String getFormattedHTMLIsContractorCwid() {
		return StringTool.escapeHTML(getFormattedIsContractorCwid());
	}

	public String getIsContractorCwidToString() {
		return StringTool.nullToEmpty(getIsContractorCwid());
	}

	public void setIsContractorCwidFromString(String pIsContractorCwid) {
		setIsContractorCwid(BooleanTool.parseBoolean(pIsContractorCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsContractorCwid() {
		return getBasicDCColumnMetaData("IsContractorCwid");
	}

	// isMachineCwid
	public Boolean getIsMachineCwid() {
		return cIsMachineCwid;
	}

	public void setIsMachineCwid(Boolean pIsMachineCwid) {
		cIsMachineCwid = pIsMachineCwid;
		forgetOriginalValue("IsMachineCwid");
		touchField("IsMachineCwid");
	}

	public String getFormattedIsMachineCwid() {
		return hasInvalidValue("IsMachineCwid") ? getOriginalValue("IsMachineCwid") : getPool().formatBoolean(cIsMachineCwid);
	}

	public void setFormattedIsMachineCwid(String pIsMachineCwid) throws ParseException {
		setIsMachineCwid(null);
		memorizeOriginalValue("IsMachineCwid", pIsMachineCwid);
		setIsMachineCwid(getPool().parseBoolean(pIsMachineCwid));
	}

	public String getFormattedHTMLIsMachineCwid() {
		return StringTool.escapeHTML(getFormattedIsMachineCwid());
	}

	public String getIsMachineCwidToString() {
		return StringTool.nullToEmpty(getIsMachineCwid());
	}

	public void setIsMachineCwidFromString(String pIsMachineCwid) {
		setIsMachineCwid(BooleanTool.parseBoolean(pIsMachineCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsMachineCwid() {
		return getBasicDCColumnMetaData("IsMachineCwid");
	}

	// isPrimaryCwid
	public Boolean getIsPrimaryCwid() {
		return cIsPrimaryCwid;
	}

	public void setIsPrimaryCwid(Boolean pIsPrimaryCwid) {
		cIsPrimaryCwid = pIsPrimaryCwid;
		forgetOriginalValue("IsPrimaryCwid");
		touchField("IsPrimaryCwid");
	}

	public String getFormattedIsPrimaryCwid() {
		return hasInvalidValue("IsPrimaryCwid") ? getOriginalValue("IsPrimaryCwid") : getPool().formatBoolean(cIsPrimaryCwid);
	}

	public void setFormattedIsPrimaryCwid(String pIsPrimaryCwid) throws ParseException {
		setIsPrimaryCwid(null);
		memorizeOriginalValue("IsPrimaryCwid", pIsPrimaryCwid);
		setIsPrimaryCwid(getPool().parseBoolean(pIsPrimaryCwid));
	}

	public String getFormattedHTMLIsPrimaryCwid() {
		return StringTool.escapeHTML(getFormattedIsPrimaryCwid());
	}

	public String getIsPrimaryCwidToString() {
		return StringTool.nullToEmpty(getIsPrimaryCwid());
	}

	public void setIsPrimaryCwidFromString(String pIsPrimaryCwid) {
		setIsPrimaryCwid(BooleanTool.parseBoolean(pIsPrimaryCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsPrimaryCwid() {
		return getBasicDCColumnMetaData("IsPrimaryCwid");
	}

	// isSecondaryCwid
	public Boolean getIsSecondaryCwid() {
		return cIsSecondaryCwid;
	}

	public void setIsSecondaryCwid(Boolean pIsSecondaryCwid) {
		cIsSecondaryCwid = pIsSecondaryCwid;
		forgetOriginalValue("IsSecondaryCwid");
		touchField("IsSecondaryCwid");
	}

	public String getFormattedIsSecondaryCwid() {
		return hasInvalidValue("IsSecondaryCwid") ? getOriginalValue("IsSecondaryCwid") : getPool().formatBoolean(cIsSecondaryCwid);
	}

	public void setFormattedIsSecondaryCwid(String pIsSecondaryCwid) throws ParseException {
		setIsSecondaryCwid(null);
		memorizeOriginalValue("IsSecondaryCwid", pIsSecondaryCwid);
		setIsSecondaryCwid(getPool().parseBoolean(pIsSecondaryCwid));
	}

	public String getFormattedHTMLIsSecondaryCwid() {
		return StringTool.escapeHTML(getFormattedIsSecondaryCwid());
	}

	public String getIsSecondaryCwidToString() {
		return StringTool.nullToEmpty(getIsSecondaryCwid());
	}

	public void setIsSecondaryCwidFromString(String pIsSecondaryCwid) {
		setIsSecondaryCwid(BooleanTool.parseBoolean(pIsSecondaryCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsSecondaryCwid() {
		return getBasicDCColumnMetaData("IsSecondaryCwid");
	}

	// lastVerifiedDate
	public Date getLastVerifiedDate() {
		return cLastVerifiedDate;
	}

	public void setLastVerifiedDate(Date pLastVerifiedDate) {
		cLastVerifiedDate = pLastVerifiedDate;
		forgetOriginalValue("LastVerifiedDate");
		touchField("LastVerifiedDate");
	}

	public String getFormattedLastVerifiedDate() {
		// Uses the TimeStampShort format, so unlike LastTrainingDate this value keeps a time part
		// in its formatted form.
		return hasInvalidValue("LastVerifiedDate") ? getOriginalValue("LastVerifiedDate") : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getLastVerifiedDate());
	}

	public void setFormattedLastVerifiedDate(String pLastVerifiedDate) throws ParseException {
		setLastVerifiedDate(null);
		memorizeOriginalValue("LastVerifiedDate", pLastVerifiedDate);
		setLastVerifiedDate(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pLastVerifiedDate));
	}

	public String getFormattedHTMLLastVerifiedDate() {
		return StringTool.escapeHTML(getFormattedLastVerifiedDate());
	}

	public String getLastVerifiedDateToString() {
		// Uses the SQL timestamp conversion, matching parseSQLTimestamp in the FromString setter,
		// so the pair round-trips.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastVerifiedDate()));
	}

	public void setLastVerifiedDateFromString(String pLastVerifiedDate) {
		setLastVerifiedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastVerifiedDate)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastVerifiedDate() {
		return getBasicDCColumnMetaData("LastVerifiedDate");
	}

	/**
	 * Same shift as getLastTrainingDate(String, String): a new Date is returned, and null passes
	 * through without computing an offset.
	 */
	public Date getLastVerifiedDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		Date mRes = getLastVerifiedDate();
		return mRes == null ? null
				: ((new Date((mRes.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(mRes,
								pSrcTZ, pDestTZ, true))));
	}

	/**
	 * Same direction as the getter, so the value is shifted from the source zone to the
	 * destination zone before it is stored.
	 */
	public void setLastVerifiedDate(Date pLastVerifiedDate, String pSrcTZ,
			String pDestTZ) throws DateToolException {
		setLastVerifiedDate(pLastVerifiedDate == null ? null
				: ((new Date((pLastVerifiedDate.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(pLastVerifiedDate,
								pSrcTZ, pDestTZ, true)))));
	}

	public String getFormattedLastVerifiedDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		// Rejected raw text is returned unshifted, as typed.
		return hasInvalidValue("LastVerifiedDate") ? getOriginalValue("LastVerifiedDate")
				: getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getLastVerifiedDate(pSrcTZ, pDestTZ));
	}

	public void setFormattedLastVerifiedDate(String pLastVerifiedDate, String pSrcTZ,
			String pDestTZ) throws DateToolException, ParseException {
		// Clearing, then memorizing, then parsing keeps a failed parse from leaving an old
		// timestamp behind, and the shift runs only on a parsed value.
		setLastVerifiedDate(null);
		memorizeOriginalValue("LastVerifiedDate", pLastVerifiedDate);
		setLastVerifiedDate(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pLastVerifiedDate), pSrcTZ,
				pDestTZ);
	}

	public String getFormattedHTMLLastVerifiedDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		return StringTool.escapeHTML(getFormattedLastVerifiedDate(pSrcTZ, pDestTZ));
	}

	public String getLastVerifiedDateToString(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp((getLastVerifiedDate(pSrcTZ, pDestTZ))));
	}


	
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
