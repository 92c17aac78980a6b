/*
 * Data carrier for rows of the UM_Obj_Permission table that adds no fields of its own to
 * UMObjectPermissionDC but binds the class to its table and to the soft-delete interface. Static
 * blocks register the table name and derive the field metadata and field list from the parent's,
 * which Java initializes before this class. Creation, copying and metadata lookups all resolve
 * through this class's static tables. The deleted flag is read and written through the inherited
 * IsDeleted accessors.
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
import java.util.HashMap;
import java.util.Locale;

public class UMXSDObjectPermissionDC
extends UMObjectPermissionDC
implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {



  public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDOBJECTPERMISSIONDC = DataCarrier.class;
  public final Class<BasicDataCarrier>   MASTER_CLASS_UMXSDOBJECTPERMISSIONDC  = BasicDataCarrier.class;
  private static final long              serialVersionUID                      = 20160330085042068l;
  protected static final Class<BigDecimal>     _BD_CLASS_UMXSDOBJECTPERMISSIONDC = BigDecimal.class;

  static {
    // The second operand is a String, so + concatenates instead of adding char codes, and the
    // registered name is [UM].UM_Obj_Permission.
    setDBTablename( UMXSDObjectPermissionDC.class, '[' + "UM" + ']' + '.' + "UM_Obj_Permission" );
  }




  private static final HashMap<String,BasicDCFieldMeta>   FIELD_META;
  private static final String[]                                   LOCAL_FIELD_LIST;
  private static final String[]                                   FIELD_LIST;
  public  static final int                                        CHECK_UMXSDOBJECTPERMISSIONDC=0;

  static {
    // A fresh HashMap is built from the parent's entries, so any entry added here would leave the
    // parent's map unchanged; this class adds none.
    FIELD_META = new HashMap<String,BasicDCFieldMeta>( UMObjectPermissionDC.localGetFieldMetaMap() );
    // Because this array is empty, both loops in copyFrom run zero times and FIELD_LIST holds only
    // what the parent's list supplies.
    LOCAL_FIELD_LIST = new String[0];
    FIELD_LIST = StringTool.merge( UMObjectPermissionDC.localGetFieldList(), LOCAL_FIELD_LIST );
  }


  /**
   * The typed null selects the Boolean overload of the parent constructor.
   */
  public UMXSDObjectPermissionDC()
  { super( (Boolean)null );
  }

  protected UMXSDObjectPermissionDC( final Boolean pVal ) {
    super( pVal );
  }

  /**
   * The carrier is built empty and then filled from pDC through the overriding copyFrom, so a
   * failed copy surfaces as InitException from the constructor.
   */
  public UMXSDObjectPermissionDC( final BasicDataCarrier pDC )
  throws InitException
  { super( (Boolean)null );
    copyFrom(pDC);
  }

  public static UMXSDObjectPermissionDC newInstanceOfUMXSDObjectPermissionDC()
  throws InitException
  { return (UMXSDObjectPermissionDC) newInstanceOf(UMXSDObjectPermissionDC.class);
  }

  /**
   * The instance is created first, then passed to localizeDC with pLoc, and the result is cast
   * back.
   */
  public static UMXSDObjectPermissionDC newInstanceOfUMXSDObjectPermissionDC( final Locale pLoc )
  throws InitException
  { return (UMXSDObjectPermissionDC) localizeDC( newInstanceOfUMXSDObjectPermissionDC(), pLoc );
  }

  public static UMXSDObjectPermissionDC newInstanceOfUMXSDObjectPermissionDC( final BasicDataCarrier pDC )
  throws InitException
  { return (UMXSDObjectPermissionDC) newInstanceOfUMXSDObjectPermissionDC().copyFrom(pDC);
  }

  /**
   * Parent fields are copied first. With the empty local list, the only extra work is the type
   * check: a source that is not this class or a subclass sets cWasCastedUp.
   */
  @Override
  public BasicDataCarrier copyFrom( final BasicDataCarrier pOther )
  throws InitException
  { super.copyFrom(pOther);
    if ( UMXSDObjectPermissionDC.class.isAssignableFrom( pOther.getClass() ) ) {
      BasicDCColumnMetaData m = null;
      for ( int i = 0; i < LOCAL_FIELD_LIST.length ; i++ ) {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m!=null)
          cColumnMetaData.put( LOCAL_FIELD_LIST[i], m );
      }
      for ( int i = 0; i < LOCAL_FIELD_LIST.length ; i++ ) {
        String fn = LOCAL_FIELD_LIST[i];
        try {
          set( fn, pOther.get(fn) );
          if (!pOther.isFieldTouched(fn)) untouchField(fn);
        }
        catch( BasicDCReflectFailedException e ) {
          throw new InitException( "BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e );
        }
      }
    } else cWasCastedUp = true;
    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDObjectPermissionDC", "UMObjectPermissionDC", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: devuser1 ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: devuser2 $", "$Header$/generics" );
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
   * The lookup goes through this class's static map rather than the parent's, so instance calls
   * see this class's copy.
   */
  @Override
  public BasicDCFieldMeta getFieldMeta( final String pFieldName ) {
    return localGetFieldMeta( pFieldName );
  }

  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }


  /**
   * FALSE is passed as the fallback, so a null flag from the inherited getter counts as not
   * deleted.
   */
  @Override
  public boolean isDeleted() {
    return BooleanTool.nvl( getIsDeleted(), Boolean.FALSE );
  }
  @Override
  public void setDeleted(boolean pDeleted) {
    // The primitive is boxed for the inherited setIsDeleted, so this path can never store a null
    // flag.
    setIsDeleted(new Boolean(pDeleted));
  }

}
