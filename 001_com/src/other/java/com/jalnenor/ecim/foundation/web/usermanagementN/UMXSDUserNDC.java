/*
 * Defines a data carrier that extends UMUserNDC, binds it to the "[UM].UM_Users" table and adds no
 * fields of its own. The static block copies the parent's field metadata map and merges the
 * parent's field list with an empty local list. The static factories create an instance through
 * newInstanceOf and then optionally localize it or copy into it. copyFrom relies on the parent to
 * copy all the actual values and only records whether the source was a less specific type.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.util.HashMap;
import java.util.Locale;

public class UMXSDUserNDC
    extends UMUserNDC
    implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{

    public UMXSDUserNDC()
    {
        super( ( Boolean )null );
    }

    protected UMXSDUserNDC( Boolean pVal )
    {
        super( pVal );
        pVal = null;
    }

    /**
     * Fills the new instance through copyFrom; a source that is not this class or a subclass
     * leaves cWasCastedUp set.
     */
    public UMXSDUserNDC( BasicDataCarrier pDC )
        throws InitException
    {
        super( ( Boolean )null );
        copyFrom( pDC );
    }

    public static UMXSDUserNDC newInstanceOfUMXSDUserNDC()
        throws InitException
    {
        return ( UMXSDUserNDC )newInstanceOf( com.jalnenor.ecim.foundation.web.usermanagementN.UMXSDUserNDC.class);
    }

    public static UMXSDUserNDC newInstanceOfUMXSDUserNDC( Locale pLoc )
        throws InitException
    {
        // Creates the instance through the no-argument factory first and then localizes it with
        // pLoc via localizeDC.
        return ( UMXSDUserNDC )localizeDC( newInstanceOfUMXSDUserNDC(), pLoc);
    }

    public static UMXSDUserNDC newInstanceOfUMXSDUserNDC( BasicDataCarrier pDC)
        throws InitException
    {
        // copyFrom returns this, so the cast yields the freshly created instance filled from pDC.
        return ( UMXSDUserNDC )newInstanceOfUMXSDUserNDC().copyFrom( pDC);
    }

    /**
     * The parent copies the inherited fields first. The two local loops cover LOCAL_FIELD_LIST,
     * which is empty here, so they do nothing.
     */
    public BasicDataCarrier copyFrom( BasicDataCarrier pOther )
        throws InitException
    {
        super.copyFrom( pOther );
        // Only a source of this class or a subclass could supply local fields; any other carrier
        // goes to the else branch.
        if( UMXSDUserNDC.class.isAssignableFrom( pOther.getClass() ) )
        {
            BasicDCColumnMetaData m = null;
            for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
            {
                m = pOther.getBasicDCColumnMetaData( LOCAL_FIELD_LIST[i] );
                if( m != null )
                    cColumnMetaData.put( LOCAL_FIELD_LIST[i], m );
            }

            for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
            {
                String fn = LOCAL_FIELD_LIST[i];
                try
                {
                    set( fn, pOther.get( fn));
                    // Untouching after the generic set keeps the copy's touched state equal to the
                    // source's.
                    if( !pOther.isFieldTouched( fn ) )
                        untouchField( fn );
                }
                catch( BasicDCReflectFailedException e )
                {
                    throw new InitException( (new StringBuilder()).append( "BasicDataCarrier.copyFrom() cannot copy field '").append( fn).append( "' from DC '").append( pOther.getClass().getName() ).append( "' to DC '").append( getClass().getName() ).append( "'.").toString(), e);
                }
            }

        } else
        {
            // Flags that the source was a less specific carrier, so nothing beyond the parent's
            // fields came from it.
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        // Builds a new descriptor on every call from the package, class and parent-class names and
        // fixed header strings.
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserNDC", "UMUserNDC", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: genuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 genuser Exp ", (new StringBuilder()).append( "$").append( "Date").append(": 2013/06/11 14:27:27 $").toString(), (new StringBuilder()).append( "$").append( "Revision").append(": 1.1 $").toString(), (new StringBuilder()).append( "$").append( "Author").append(": devuser $").toString(), (new StringBuilder()).append( "$").append( "Header").append(": /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDUserNDC.java,v 1.1 2013/06/11 14:27:27 devuser Exp $").toString());
    }

    public BasicDCGeneratorMeta getCVSMeta()
    {
        return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap()
    {
        // Returns the shared map itself rather than a copy, ready for a subclass to seed its own
        // map from.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta( String pFieldName )
    {
        // Looks only in this class's map, so an unknown field name yields null.
        return ( BasicDCFieldMeta )FIELD_META.get( pFieldName);
    }

    public BasicDCFieldMeta getFieldMeta( String pFieldName )
    {
        return localGetFieldMeta( pFieldName);
    }

    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }

    public final Class MASTER_CLASS = DataCarrier.class;
    private static final long serialVersionUID = 20130611100852652L;
    protected static final Class _BD_CLASS_UMXSDUSERNDC;
    private static final HashMap FIELD_META;
    private static final String LOCAL_FIELD_LIST[];
    private static final String FIELD_LIST[];
    public static final int CHECK_UMXSDUSERNDC = 0;

    static 
    {
        // The same table name is registered by the expiry carrier in this package.
        setDBTablename( UMXSDUserNDC.class, "[UM].UM_Users" );
        _BD_CLASS_UMXSDUSERNDC = java.math.BigDecimal.class;
        // HashMap's copy constructor gives this class a separate map, so later additions here
        // would leave UMUserNDC's map unchanged.
        FIELD_META = new HashMap( UMUserNDC.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = (new String[] {
        }
);
        // With no local fields, the merge adds nothing to the parent's names.
        FIELD_LIST = StringTool.merge( UMUserNDC.localGetFieldList(), LOCAL_FIELD_LIST);
    }
}
