/*
 * Data carrier for rows of the UM_PGU_Permissions table that extends UMPGUPermissionNDC with a
 * nullable IsDeleted flag and builds the soft-delete interface on it. Static blocks register the
 * table name, copy the parent's field metadata and field list, and add IsDeleted to both. The flag
 * has plain, formatted, HTML-escaped and string accessors. The formatted setter keeps the raw
 * input so that text which fails to parse can be shown back. copyFrom carries the flag and its
 * column metadata across only between carriers of this type.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UMXSDPGUPermissionNDC
extends UMPGUPermissionNDC
implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {



  /**
   * Starts as FALSE on a new instance, but the setters may still store null, which isDeleted reads
   * as not deleted.
   */
  Boolean  cIsDeleted = Boolean.FALSE;
  public static final String FIELD_ISDELETED = "IsDeleted";
  public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDPGUPERMISSIONNDC = DataCarrier.class;
  public final Class<BasicDataCarrier>   MASTER_CLASS_UMXSDPGUPERMISSIONNDC  = BasicDataCarrier.class;
  private static final long              serialVersionUID                      = 20160330085042100l;
  protected static final Class<BigDecimal>     _BD_CLASS_UMXSDPGUPERMISSIONNDC = BigDecimal.class;

  static {
    // Char plus String concatenates here, giving the table name [UM].UM_PGU_Permissions.
    setDBTablename( UMXSDPGUPermissionNDC.class, '[' + "UM" + ']' + '.' + "UM_PGU_Permissions" );
  }




  private static final HashMap<String,BasicDCFieldMeta>   FIELD_META;
  private static final String[]                                   LOCAL_FIELD_LIST;
  private static final String[]                                   FIELD_LIST;
  public  static final int                                        CHECK_UMXSDPGUPERMISSIONNDC=0;

  static {
    // A new HashMap copied from the parent's, so the IsDeleted entry put below stays out of the
    // parent's map.
    FIELD_META = new HashMap<String,BasicDCFieldMeta>( UMPGUPermissionNDC.localGetFieldMetaMap() );
    LOCAL_FIELD_LIST = new String[] { "IsDeleted" };
    // Must run after LOCAL_FIELD_LIST is assigned, because it merges that array.
    FIELD_LIST = StringTool.merge( UMPGUPermissionNDC.localGetFieldList(), LOCAL_FIELD_LIST );
    // Any failure is rethrown as InitException. Thrown from a static initializer, this surfaces as
    // ExceptionInInitializerError and the class cannot be used.
    try { FIELD_META.put( FIELD_ISDELETED,              new BasicDCFieldMeta( "BOOLEANS",          "BOOLEAN",     Boolean.class, null ) ); }
    catch( Exception e ) { throw new InitException( "Failed to detect return types of the getter methods of UMXSDPGUPermissionNDC!", null ); }
  }


  public UMXSDPGUPermissionNDC()
  { super( (Boolean)null );
  }

  protected UMXSDPGUPermissionNDC( final Boolean pVal ) {
    super( pVal );
  }

  /**
   * The carrier is created empty and then filled from pDC through the overriding copyFrom.
   */
  public UMXSDPGUPermissionNDC( final BasicDataCarrier pDC )
  throws InitException
  { super( (Boolean)null );
    copyFrom(pDC);
  }

  public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC()
  throws InitException
  { return (UMXSDPGUPermissionNDC) newInstanceOf(UMXSDPGUPermissionNDC.class);
  }

  public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC( final Locale pLoc )
  throws InitException
  { return (UMXSDPGUPermissionNDC) localizeDC( newInstanceOfUMXSDPGUPermissionNDC(), pLoc );
  }

  public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC( final BasicDataCarrier pDC )
  throws InitException
  { return (UMXSDPGUPermissionNDC) newInstanceOfUMXSDPGUPermissionNDC().copyFrom(pDC);
  }

  /**
   * Parent fields are copied first. IsDeleted and its column metadata follow only when pOther is
   * this class or a subclass. Otherwise cWasCastedUp is set and the flag keeps its current value.
   */
  @Override
  public BasicDataCarrier copyFrom( final BasicDataCarrier pOther )
  throws InitException
  { super.copyFrom(pOther);
    if ( UMXSDPGUPermissionNDC.class.isAssignableFrom( pOther.getClass() ) ) {
      BasicDCColumnMetaData m = null;
      for ( int i = 0; i < LOCAL_FIELD_LIST.length ; i++ ) {
        // Metadata is copied only where the source has an entry, so an existing entry here
        // survives when the source has none.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m!=null)
          cColumnMetaData.put( LOCAL_FIELD_LIST[i], m );
      }
      for ( int i = 0; i < LOCAL_FIELD_LIST.length ; i++ ) {
        String fn = LOCAL_FIELD_LIST[i];
        try {
          set( fn, pOther.get(fn) );
          // A field the source never touched is untouched again here, so the copy keeps the
          // source's touched state.
          if (!pOther.isFieldTouched(fn)) untouchField(fn);
        }
        catch( BasicDCReflectFailedException e ) {
          // A reflection failure becomes InitException naming the field and both carrier classes.
          throw new InitException( "BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e );
        }
      }
    } else cWasCastedUp = true;
    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDPGUPermissionNDC", "UMPGUPermissionNDC", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: devuser1 ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: devuser2 $", "$Header$/generics" );
  }
  @Override
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }
  public static BasicDCFieldMeta localGetFieldMeta( final String pFieldName ) {
    return FIELD_META.get( pFieldName );
  }
  /**
   * The lookup resolves through this class's map, so the IsDeleted metadata is found from an
   * instance.
   */
  @Override
  public BasicDCFieldMeta getFieldMeta( final String pFieldName ) {
    return localGetFieldMeta( pFieldName );
  }

  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }


  public Boolean getIsDeleted() {
    return cIsDeleted;
  }
  /**
   * Every write drops any remembered input text and marks the field touched.
   */
  public void setIsDeleted( final Boolean pIsDeleted ) {
    cIsDeleted = pIsDeleted;
    forgetOriginalValue( FIELD_ISDELETED );
    touchField( FIELD_ISDELETED );
  }
  /**
   * While the field is flagged invalid, this returns the remembered raw input instead of
   * formatting cIsDeleted.
   */
  public String getFormattedIsDeleted()
  { return hasInvalidValue(FIELD_ISDELETED)? getOriginalValue(FIELD_ISDELETED): getPool().formatBoolean( cIsDeleted );
  }
  /**
   * The order matters. Setting null first forgets any old text, then the new text is remembered,
   * and only then does parsing run. If parsing throws, the flag stays null and the text stays
   * remembered. On success the second setIsDeleted forgets the text again.
   */
  public void setFormattedIsDeleted( final String pIsDeleted ) throws ParseException
  { setIsDeleted( null );
    memorizeOriginalValue( FIELD_ISDELETED, pIsDeleted );
    setIsDeleted( getPool().parseBoolean(pIsDeleted) );
  }
  public String getFormattedHTMLIsDeleted() {
    return StringTool.escapeHTML( getFormattedIsDeleted() );
  }
  public String getIsDeletedToString() {
    return StringTool.nullToEmpty(getIsDeleted());
  }

  /**
   * null is passed as the fallback to BooleanTool.parseBoolean, and its result is written through
   * setIsDeleted.
   */
  public void setIsDeletedFromString( final String pIsDeleted ) {
    setIsDeleted( (BooleanTool.parseBoolean( pIsDeleted, null )) );
  }
  public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
    return getBasicDCColumnMetaData( FIELD_ISDELETED );
  }

  /**
   * A null flag counts as not deleted.
   */
  @Override
  public boolean isDeleted() {
    return BooleanTool.nvl( getIsDeleted(), Boolean.FALSE );
  }
  /**
   * Writing through setIsDeleted marks the field touched and drops any remembered input text.
   */
  @Override
  public void setDeleted(boolean pDeleted) {
    setIsDeleted(new Boolean(pDeleted));
  }

}
