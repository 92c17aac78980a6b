/*
 * Defines a data carrier that extends UMUserGroupNDC, binds it to the "[UM].UM_Users_Groups" table
 * and adds one Boolean field, IsDeleted, which starts as FALSE. The static block copies the
 * parent's field metadata, adds a BOOLEAN entry for IsDeleted and merges the name into the
 * parent's field list, so name-based access such as get, set and getBasicDCColumnMetaData can
 * reach it. copyFrom lets the parent copy its fields and then copies IsDeleted, with its column
 * metadata and touched state, but only from a source of this class or a subclass. Every typed
 * setter for IsDeleted writes through setIsDeleted, which forgets the memorized original text and
 * marks the field touched.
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

import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UMXSDUserGroupNDC
    extends UMUserGroupNDC
    implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{

    public UMXSDUserGroupNDC()
    {
        super( ( Boolean )null );
    }

    protected UMXSDUserGroupNDC( Boolean pVal )
    {
        super( pVal );
        pVal = null;
    }

    /**
     * Fills the new instance through copyFrom; if the source is a plain UMUserGroupNDC, IsDeleted
     * keeps its default FALSE and cWasCastedUp is set.
     */
    public UMXSDUserGroupNDC( BasicDataCarrier pDC )
                    throws InitException
    {
        super( ( Boolean )null );
        copyFrom( pDC );
    }

    public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC()
                    throws InitException
    {
        return ( UMXSDUserGroupNDC )newInstanceOf( com.jalnenor.ecim.foundation.web.usermanagementN.UMXSDUserGroupNDC.class);
    }

    public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC( Locale pLoc )
                    throws InitException
    {
        return ( UMXSDUserGroupNDC )localizeDC( newInstanceOfUMXSDUserGroupNDC(), pLoc );
    }

    public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC( BasicDataCarrier pDC )
                    throws InitException
    {
        // copyFrom returns this, so the cast result is the fresh instance holding pDC's values.
        return ( UMXSDUserGroupNDC )newInstanceOfUMXSDUserGroupNDC().copyFrom( pDC);
    }

    /**
     * The parent's copyFrom runs first for the inherited fields; this override then handles only
     * the names in LOCAL_FIELD_LIST, which holds just IsDeleted.
     */
    public BasicDataCarrier copyFrom( BasicDataCarrier pOther )
                    throws InitException
    {
        super.copyFrom( pOther );
        // Only a source of this class or a subclass has an IsDeleted field to read, so any other
        // carrier skips both loops.
        if( UMXSDUserGroupNDC.class.isAssignableFrom( pOther.getClass() ) )
        {
            BasicDCColumnMetaData m = null;
            for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
            {
                // Column metadata is copied only when the source has some for the field, so a null
                // from the source never overwrites an existing entry.
                m = pOther.getBasicDCColumnMetaData( LOCAL_FIELD_LIST[i]);
                if( m != null )
                    cColumnMetaData.put( LOCAL_FIELD_LIST[i], m );
            }

            for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
            {
                String fn = LOCAL_FIELD_LIST[i];
                try
                {
                    set( fn, pOther.get( fn));
                    // The generic set can leave IsDeleted marked as changed; untouching it when
                    // the source had not touched it keeps the copy's touched state equal to the
                    // source's.
                    if( !pOther.isFieldTouched( fn))
                        untouchField( fn );
                }
                catch( BasicDCReflectFailedException e )
                {
                    // Any reflection failure is rethrown as InitException naming the field and
                    // both carrier classes.
                    throw new InitException(
                                             ( new StringBuilder()).append( "BasicDataCarrier.copyFrom() cannot copy field '").append( fn).append(
                                                                                                                                                  "' from DC '").append(
                                                                                                                                                                         pOther.getClass().getName()).append(
                                                                                                                                                                                                             "' to DC '").append(
                                                                                                                                                                                                                                  getClass().getName() ).append(
                                                                                                                                                                                                                                                                 "'.").toString(),
                                             e );
                }
            }

        }
        else
        {
            // Marks that the source was a less specific type, so IsDeleted was not copied and
            // keeps its current value.
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        // Builds a new descriptor on each call from the package, class and parent-class names plus
        // fixed header strings.
        return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserGroupNDC", "UMUserGroupNDC", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: genuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 genuser Exp ", ( new StringBuilder()).append( "$").append( "Date").append(
                                                                                                                                                                                                                                                                                                                                  ": 2013/06/18 14:16:25 $" ).toString(), ( new StringBuilder()).append( "$" ).append(
                                                                                                                                                                                                                                                                                                                                                               "Revision" ).append( ": 1.2 $" ).toString(), ( new StringBuilder()).append( "$").append( "Author" ).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                       ": devuser $" ).toString(),
                                           ( new StringBuilder()).append( "$").append( "Header" ).append(
                                                                                                         ": /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDUserGroupNDC.java,v 1.2 2013/06/18 14:16:25 devuser Exp $" ).toString() );
    }

    public BasicDCGeneratorMeta getCVSMeta()
    {
        return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap()
    {
        // Returns the live map, which already includes the IsDeleted entry added in the static
        // block.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta( String pFieldName )
    {
        // Looks only in this class's map, which holds the parent's entries plus IsDeleted; an
        // unknown name yields null.
        return ( BasicDCFieldMeta )FIELD_META.get( pFieldName);
    }

    public BasicDCFieldMeta getFieldMeta( String pFieldName )
    {
        return localGetFieldMeta( pFieldName );
    }

    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }

    public Boolean getIsDeleted()
    {
        return cIsDeleted;
    }

    /**
     * Setting the value directly ends any pending invalid text, so the original value is forgotten
     * before the field is marked touched.
     */
    public void setIsDeleted( Boolean pIsDeleted )
    {
        cIsDeleted = pIsDeleted;
        forgetOriginalValue( "IsDeleted" );
        touchField( "IsDeleted" );
    }

    public String getFormattedIsDeleted()
    {
        // If an invalid value is recorded for IsDeleted, the raw text that was entered is returned
        // instead of the formatted Boolean.
        return hasInvalidValue( "IsDeleted" ) ? getOriginalValue( "IsDeleted" ) : getPool().formatBoolean( cIsDeleted );
    }

    /**
     * The order of the three steps matters. The first setIsDeleted clears the field and forgets
     * any old text, and then the raw input is memorized. If parseBoolean throws, the field stays
     * null and the raw text stays recorded. If parsing succeeds, the second setIsDeleted forgets
     * the text again.
     */
    public void setFormattedIsDeleted( String pIsDeleted )
                    throws ParseException
    {
        setIsDeleted( null );
        memorizeOriginalValue( "IsDeleted", pIsDeleted );
        setIsDeleted( getPool().parseBoolean( pIsDeleted ) );
    }

    public String getFormattedHTMLIsDeleted()
    {
        // Escapes whatever getFormattedIsDeleted returns, which may be the raw text memorized
        // after a failed parse.
        return StringTool.escapeHTML( getFormattedIsDeleted() );
    }

    public String getIsDeletedToString()
    {
        // Passes the Boolean through StringTool.nullToEmpty.
        return StringTool.nullToEmpty( getIsDeleted());
    }

    public void setIsDeletedFromString( String pIsDeleted )
    {
        // Unlike setFormattedIsDeleted, declares no ParseException and memorizes no original text;
        // it still goes through setIsDeleted.
        setIsDeleted( BooleanTool.parseBoolean( pIsDeleted, null ) );
    }

    public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()
    {
        return getBasicDCColumnMetaData( "IsDeleted");
    }

    /**
     * Reduces the nullable field to a primitive boolean through BooleanTool.nvl, passing
     * Boolean.FALSE as the fallback argument.
     */
    public boolean isDeleted()
    {
        return BooleanTool.nvl( getIsDeleted(), Boolean.FALSE );
    }

    public void setDeleted( boolean pDeleted )
    {
        // Wraps the primitive and goes through setIsDeleted, so the field is touched and any
        // memorized text is forgotten.
        setIsDeleted( new Boolean( pDeleted ) );
    }

    /**
     * Starts as FALSE, so a fresh instance, or one filled from a less specific carrier, reads as
     * not deleted.
     */
    Boolean cIsDeleted = Boolean.FALSE;
    /**
     * Holds the same name that the static block registers and that the accessors pass to the touch
     * and original-value helpers.
     */
    public static final String FIELD_ISDELETED = "IsDeleted";
    public final Class MASTER_CLASS = DataCarrier.class;
    private static final long serialVersionUID = 20130618121627475L;
    protected static final Class _BD_CLASS_UMXSDUSERGROUPNDC;
    private static final HashMap FIELD_META;
    private static final String LOCAL_FIELD_LIST[];
    private static final String FIELD_LIST[];
    public static final int CHECK_UMXSDUSERGROUPNDC = 0;

    static
    {
        setDBTablename( UMXSDUserGroupNDC.class, "[UM].UM_Users_Groups" );
        _BD_CLASS_UMXSDUSERGROUPNDC = java.math.BigDecimal.class;
        // The copy keeps the IsDeleted entry added below out of UMUserGroupNDC's own map.
        FIELD_META = new HashMap( UMUserGroupNDC.localGetFieldMetaMap() );
        LOCAL_FIELD_LIST = ( new String[] {
                        "IsDeleted"
        } );
        // The merge takes the parent's field names plus IsDeleted.
        FIELD_LIST = StringTool.merge( UMUserGroupNDC.localGetFieldList(), LOCAL_FIELD_LIST );

        try
        {
            // The entry declares IsDeleted as java.lang.Boolean with the "BOOLEANS"/"BOOLEAN"
            // labels, alongside the parent's entries.
            FIELD_META.put( "IsDeleted", new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN", java.lang.Boolean.class, null ) );

        }
        catch( Exception e )
        {
            // This exception is thrown from a static initializer, so under Java rules class
            // initialization fails and the class cannot be used afterwards.
            throw new InitException( "Failed to detect return types of the getter methods of UMXSDUserGroupNDC!", null );
        }
    }
}
