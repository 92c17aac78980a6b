/*
 * Carries one query result: a list of result objects, a hit count and a flag for whether more
 * results exist, on top of the generic BasicDataCarrier field machinery. Each field lives in a
 * package-private c-prefixed variable mirrored by a public field, and every setter updates both
 * and marks the field touched. Static initialization builds the field metadata map and field list
 * by extending the parent's, so generic get and set by field name, copying and localization also
 * cover the three local fields.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BasicResultObject extends BasicDataCarrier
{

	ArrayList cResult = null;

	public static final String FIELD_RESULT = "Result";

	Long cHitCount;

	public static final String FIELD_HITCOUNT = "HitCount";

	Boolean cHasMoreResults = Boolean.FALSE;

	public static final String FIELD_HASMORERESULTS = "HasMoreResults";

	private static final long serialVersionUID = 20100127102637146L;

	static
	{
		BasicDataCarrier.setDBTablename(BasicResultObject.class, (String) null);
	}

	protected static final Class _BD_CLASS_BASICRESULTOBJECT = java.math.BigDecimal.class;

	private static final HashMap FIELD_META;

	private static final String[] LOCAL_FIELD_LIST;

	private static final String[] FIELD_LIST;

	public static final int CHECK_BASICRESULTOBJECT = 0;

	public BasicResultObject()
	{
		super( (Boolean) null );
	}

	protected BasicResultObject( Boolean pVal )
	{
		super( pVal );
		pVal = null;
	}

	public BasicResultObject( BasicDataCarrier pDC ) throws InitException
	{
		super( (Boolean) null );
		copyFrom( pDC );
	}

	public static BasicResultObject newInstanceOfBasicResultObject() throws InitException
	{
		return (BasicResultObject) com.jalnenor.ecim.foundation.basic.BasicDataCarrier.newInstanceOf( BasicResultObject.class );
	}

	public static BasicResultObject newInstanceOfBasicResultObject( Locale pLoc ) throws InitException
	{
		return (BasicResultObject) BasicDataCarrier.localizeDC( newInstanceOfBasicResultObject(), pLoc );
	}

	public static BasicResultObject newInstanceOfBasicResultObject( BasicDataCarrier pDC ) throws InitException
	{
		return (BasicResultObject) newInstanceOfBasicResultObject().copyFrom( pDC );
	}

	@Override
	public BasicDataCarrier copyFrom( BasicDataCarrier pOther ) throws InitException
	{
		// Parent fields are copied first; the local ones follow only when the source is a
		// BasicResultObject or a subclass.
		super.copyFrom( pOther );
		String fn;
		if ( BasicResultObject.class.isAssignableFrom( pOther.getClass() ) )
		{
			BasicDCColumnMetaData m = null;
			for ( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
			{
				m = pOther.getBasicDCColumnMetaData( LOCAL_FIELD_LIST[i] );
				if ( m != null )
				{
					// Column metadata is copied only where the source has some, and existing
					// entries for other fields are left as they are.
					cColumnMetaData.put( LOCAL_FIELD_LIST[i], m );
				}
			}
			for ( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
			{
				fn = LOCAL_FIELD_LIST[i];
				try
				{
					set( fn, pOther.get( fn ) );
					// set marks the field touched, so the field is untouched again when it was
					// untouched in the source, keeping the touched state the same as the source's.
					if ( !pOther.isFieldTouched( fn ) )
					{
						untouchField( fn );
					}
				}
				catch ( com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException e )
				{
					throw new InitException(
							"BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '"
									+ pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e );
				}
			}
		}
		else
		{
			// A source of another type has none of the local fields; they keep their current
			// values and the object is flagged as cast up.
			cWasCastedUp = true;
		}
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.basic", "BasicResultObject",
				"com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ",
				"Author: devuser ",
				"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
				"$Date: 2010/01/27 10:25:04 $", "$Revision: 1.6 $", "$Author: devuser $",
				"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicResultObject.java,v 1.6 2010/01/27 10:25:04 devuser Exp $" );
	}

	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return localGetCVSMeta();
	}

	protected static HashMap localGetFieldMetaMap()
	{
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta( String pFieldName )
	{
		return (BasicDCFieldMeta) FIELD_META.get( pFieldName );
	}

	@Override
	public BasicDCFieldMeta getFieldMeta( String pFieldName )
	{
		return localGetFieldMeta( pFieldName );
	}

	public static String[] localGetFieldList()
	{
		return FIELD_LIST;
	}

	public ArrayList getDCListResult()
	{
		return cResult;
	}

	public void setDCListResult( ArrayList pResult )
	{
		setResult( pResult );
	}

	public BasicDataCarrier[] getAsArrayResult()
	{
		ArrayList list = getDCListResult();
		// Elements must be BasicDataCarrier instances, or toArray throws ArrayStoreException; a
		// list that was never set gives an empty array.
		return list == null ? new BasicDataCarrier[0] : (BasicDataCarrier[]) list.toArray( new BasicDataCarrier[0] );
	}

	public ArrayList getResult()
	{
		return cResult;
	}

	public void setResult( ArrayList pResult )
	{
		// Null becomes an empty list, so after any set getResult never returns null; the given
		// list is stored, not copied.
		cResult = pResult == null ? new ArrayList( 0 ) : pResult;
		this.result = cResult;
		touchField( "Result" );
	}

	public String getResultToString()
	{
		return "\n\n[\n" + StringTool.list( getResult(), "", false ) + "\n]";
	}

	public Long getHitCount()
	{
		return cHitCount;
	}

	public void setHitCount( Long pHitCount )
	{
		cHitCount = pHitCount;
		this.hitCount = cHitCount;
		// Dropping the remembered raw text means a later formatted read shows the new value, not
		// an earlier invalid input.
		this.forgetOriginalValue( FIELD_HITCOUNT );
		touchField( "HitCount" );
	}

	public String getFormattedHitCount()
	{
		// When the field is marked invalid, the remembered raw input is returned instead of a
		// formatted value.
		return this.hasInvalidValue( FIELD_HITCOUNT ) ? this.getOriginalValue( FIELD_HITCOUNT ) : getPool()
				.formatLong( "Numbering", "0", getHitCount() );
	}

	public void setFormattedHitCount( String pHitCount ) throws ParseException
	{
		// Order matters: the field is cleared and the raw text remembered before parsing, so if
		// parseLong throws, the field stays null and getFormattedHitCount can return the text as
		// entered; on success setHitCount forgets the text again.
		setHitCount( null );
		this.memorizeOriginalValue( FIELD_HITCOUNT, pHitCount );
		setHitCount( getPool().parseLong( "Numbering", "0", pHitCount ) );
	}

	public String getFormattedHTMLHitCount()
	{
		return StringTool.escapeHTML( getFormattedHitCount() );
	}

	public String getHitCountToString()
	{
		return StringTool.nullToEmpty( getHitCount() );
	}

	public void setHitCountFromString( String pHitCount )
	{
		// Unlike setFormattedHitCount, this uses no pool, passes null as the fallback and
		// remembers no raw text.
		setHitCount( NumberTool.parseLong( pHitCount, (Long) null ) );
	}

	public BasicDCColumnMetaData getColumnMetaDataForHitCount()
	{
		return getBasicDCColumnMetaData( FIELD_HITCOUNT );
	}

	public Boolean getHasMoreResults()
	{
		return cHasMoreResults;
	}

	public void setHasMoreResults( Boolean pHasMoreResults )
	{
		cHasMoreResults = pHasMoreResults;
		this.hasMoreResults = cHasMoreResults;
		this.forgetOriginalValue( FIELD_HASMORERESULTS );
		touchField( "HasMoreResults" );
	}

	public String getFormattedHasMoreResults()
	{
		return this.hasInvalidValue( FIELD_HASMORERESULTS ) ? this.getOriginalValue( FIELD_HASMORERESULTS ) : getPool()
				.formatBoolean( cHasMoreResults );
	}

	public void setFormattedHasMoreResults( String pHasMoreResults ) throws ParseException
	{
		// Same clear, remember, parse order as setFormattedHitCount.
		setHasMoreResults( null );
		this.memorizeOriginalValue( FIELD_HASMORERESULTS, pHasMoreResults );
		setHasMoreResults( getPool().parseBoolean( pHasMoreResults ) );
	}

	public String getFormattedHTMLHasMoreResults()
	{
		return StringTool.escapeHTML( getFormattedHasMoreResults() );
	}

	public String getHasMoreResultsToString()
	{
		return StringTool.nullToEmpty( getHasMoreResults() );
	}

	public void setHasMoreResultsFromString( String pHasMoreResults )
	{
		setHasMoreResults( BooleanTool.parseBoolean( pHasMoreResults, (Boolean) null ) );
	}

	public BasicDCColumnMetaData getColumnMetaDataForHasMoreResults()
	{
		return getBasicDCColumnMetaData( FIELD_HASMORERESULTS );
	}

	/**
	 * Public mirrors of the c-prefixed fields; their initializers run after the parent
	 * constructor, so they start as null, null and FALSE, and only the setters keep them in step.
	 */
	public Long hitCount = cHitCount;

	public ArrayList result = cResult;

	public Boolean hasMoreResults = cHasMoreResults;

	static
	{
		// The parent's map is copied, so adding the local entries does not change
		// BasicDataCarrier's own metadata.
		FIELD_META = new HashMap( BasicDataCarrier.localGetFieldMetaMap() );
		LOCAL_FIELD_LIST = new String[] { "Result", "HitCount", "HasMoreResults" };
		FIELD_LIST = StringTool.merge( BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST );
		try
		{
			// Each entry records two type names and the getter's return type, found by reflection,
			// for example ArrayList for Result.
			FIELD_META.put( "Result", new BasicDCFieldMeta( "ARRAYLISTS", "ARRAYLIST",
					(java.lang.Class) BasicResultObject.class
							.getMethod( "getResult", new Class[] {} ).getReturnType() ) );
			FIELD_META.put(
					"HitCount",
					new BasicDCFieldMeta(
							"LONG",
							"NUMBERING",
							(java.lang.Class) BasicResultObject.class.getMethod( "getHitCount", new Class[] {} )
									.getReturnType() ) );
			FIELD_META.put( "HasMoreResults", new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN",
					(java.lang.Class) BasicResultObject.class.getMethod( "getHasMoreResults", new Class[] {} )
							.getReturnType() ) );
		}
		catch ( Exception e )
		{
			// This is thrown from a static initializer, so if a getter lookup fails the class
			// cannot be initialized at all.
			throw new com.jalnenor.ecim.foundation.basic.InitException(
					"Failed to detect return types of the getter methods of BasicResultObject!", (Throwable) null );
		}
	}

	public BasicResultObject( ArrayList result, Long hitCount )
	{
		// A null list becomes empty and both fields count as touched; HasMoreResults keeps its
		// initial FALSE.
		setResult( result );
		setHitCount( hitCount );
	}

	public BasicResultObject( BasicResultObject pOther )
	{
		// A null source gives an empty list, a null hit count and FALSE; otherwise the source's
		// list instance is shared.
		this( pOther == null ? null : pOther.getResult(), pOther == null ? null : pOther.getHitCount() );
		setHasMoreResults( pOther == null ? Boolean.FALSE : pOther.getHasMoreResults() );
	}

	@Override
	public void localize( Locale pLoc )
	{
		// The result objects are localized before the carrier's own fields.
		localizeDC( getResult(), pLoc );
		super.localize( pLoc );
	}

	/**
	 * Null-safe: a null result is returned unchanged.
	 */
	public static BasicResultObject localize( BasicResultObject pRes, Locale pLocale )
	{
		if ( pRes != null )
		{
			pRes.localize( pLocale );
		}
		return pRes;
	}
}
