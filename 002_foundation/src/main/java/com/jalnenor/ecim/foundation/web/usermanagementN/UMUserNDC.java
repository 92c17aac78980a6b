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

  protected final static Class<BigDecimal> _BD_CLASS_UMUSERNDC;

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

}
