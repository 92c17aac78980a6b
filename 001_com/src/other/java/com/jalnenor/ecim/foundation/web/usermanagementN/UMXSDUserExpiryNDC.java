/*
 * Defines a data carrier that extends UMUserExpiryNDC, binds it to the "[UM].UM_Users" table and
 * declares no fields of its own. Its field metadata map is therefore a copy of the parent's, and
 * its field list is the parent's list merged with an empty local list. Instances come from the
 * static factories, which create through newInstanceOf and then either localize the result or copy
 * into it. copyFrom lets the parent copy its fields first; apart from that, it only flags the
 * instance as cast up when the source is not this class or a subclass.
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

public class UMXSDUserExpiryNDC
    extends UMUserExpiryNDC
    implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{

    public UMXSDUserExpiryNDC()
    {
        super( ( Boolean )null );
    }

    protected UMXSDUserExpiryNDC( Boolean pVal )
    {
        super( pVal );
        pVal = null;
    }

    /**
     * Starts from an empty instance and fills it through copyFrom, so a source of a different type
     * leaves cWasCastedUp set.
     */
    public UMXSDUserExpiryNDC( BasicDataCarrier pDC )
        throws InitException
    {
        super( ( Boolean )null );
        copyFrom( pDC );
    }

    public static UMXSDUserExpiryNDC newInstanceOfUMXSDUserExpiryNDC()
        throws InitException
    {
        return ( UMXSDUserExpiryNDC )newInstanceOf( com.jalnenor.ecim.foundation.web.usermanagementN.UMXSDUserExpiryNDC.class);
    }

    public static UMXSDUserExpiryNDC newInstanceOfUMXSDUserExpiryNDC( Locale pLoc )
        throws InitException
    {
        // Creates the instance through the no-argument factory first and then hands it to
        // localizeDC with pLoc.
        return ( UMXSDUserExpiryNDC )localizeDC( newInstanceOfUMXSDUserExpiryNDC(), pLoc);
    }

    public static UMXSDUserExpiryNDC newInstanceOfUMXSDUserExpiryNDC( BasicDataCarrier pDC)
        throws InitException
    {
        // The cast is on the value of copyFrom, which returns this, so the result is the new
        // instance filled from pDC.
        return ( UMXSDUserExpiryNDC )newInstanceOfUMXSDUserExpiryNDC().copyFrom( pDC);
    }

    /**
     * The parent copies its own fields first, and the two loops then add this class's local
     * fields. LOCAL_FIELD_LIST is empty here, so both loops run zero times.
     */
    public BasicDataCarrier copyFrom( BasicDataCarrier pOther )
        throws InitException
    {
        super.copyFrom( pOther );
        // Only a source of this class or a subclass can supply the local fields; any other source
        // takes the else branch.
        if( UMXSDUserExpiryNDC.class.isAssignableFrom( pOther.getClass() ) )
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
                    // The generic set can leave the field marked as changed; untouching it again
                    // keeps the copy's touched state equal to the source's.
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
            // Records that the source was a less specific carrier, so no local fields came from
            // it.
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        // Builds a new descriptor on every call from the package, class and parent-class names
        // plus fixed header strings.
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserExpiryNDC", "UMUserExpiryNDC", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: genuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 genuser Exp ", (new StringBuilder()).append( "$").append( "Date").append(": 2013/06/11 14:27:27 $").toString(), (new StringBuilder()).append( "$").append( "Revision").append(": 1.1 $").toString(), (new StringBuilder()).append( "$").append( "Author").append(": devuser $").toString(), (new StringBuilder()).append( "$").append( "Header").append(": /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDUserExpiryNDC.java,v 1.1 2013/06/11 14:27:27 devuser Exp $").toString());
    }

    public BasicDCGeneratorMeta getCVSMeta()
    {
        return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap()
    {
        // Returns the shared map itself, not a copy, which a subclass can seed its own map from
        // the way the static block below seeds FIELD_META.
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
    private static final long serialVersionUID = 20130611100831196L;
    protected static final Class _BD_CLASS_UMXSDUSEREXPIRYNDC;
    private static final HashMap FIELD_META;
    private static final String LOCAL_FIELD_LIST[];
    private static final String FIELD_LIST[];
    public static final int CHECK_UMXSDUSEREXPIRYNDC = 0;

    static 
    {
        // The user carrier in this package registers the same table name.
        setDBTablename( UMXSDUserExpiryNDC.class, "[UM].UM_Users" );
        _BD_CLASS_UMXSDUSEREXPIRYNDC = java.math.BigDecimal.class;
        // HashMap's copy constructor gives this class its own map, so entries added to it would
        // leave the parent's map unchanged.
        FIELD_META = new HashMap( UMUserExpiryNDC.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = (new String[] {
        }
);
        // With the local list empty, only the parent's field names go into the merge.
        FIELD_LIST = StringTool.merge( UMUserExpiryNDC.localGetFieldList(), LOCAL_FIELD_LIST);
    }
}
