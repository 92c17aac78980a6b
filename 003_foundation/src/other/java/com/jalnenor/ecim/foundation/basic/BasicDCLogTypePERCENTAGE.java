/*
 * Holds a single BigDecimal field "Value" on top of BasicDataCarrier, with "Value" registered as a
 * DECIMAL of kind PERCENTAGE. Static setup copies the parent's field metadata and field list and
 * adds "Value" to both. setValue changes the field, discards any memorized input text and marks
 * the field touched; every other setter funnels into setValue. The formatted accessors go through
 * getPool() with the label "Percentage" and a three-decimal pattern. copyFrom copies the inherited
 * fields first, and then "Value" only when the source is of this type.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypePERCENTAGE extends BasicDataCarrier
{
	// Master and base fields
	BigDecimal  cValue;

	public static final String FIELD_VALUE = "Value";

	// Meta information
	public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEPERCENTAGE     = BasicDataCarrier.class;

	private static final long            serialVersionUID                        = 20151104021905389L;

	// Table name is registered before the field meta data is built
	static
	{
		// Static blocks and initializers run in textual order, so the table name is registered
		// before FIELD_META and FIELD_LIST are built below.
		setDBTablename(BasicDCLogTypePERCENTAGE.class, null);
	}

	protected static final Class<BigDecimal>      _BD_CLASS_BASICDCLOGTYPEPERCENTAGE      = BigDecimal.class;
	/**
	 * A HashMap copy of the parent's map, so the put in the static block below extends this
	 * class's map without altering the parent's.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META                              = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
	private static final String[]                          LOCAL_FIELD_LIST                        = {"Value"};
	/**
	 * Combines the inherited field names with "Value"; localGetFieldList below returns this
	 * combined list.
	 */
	private static final String[]                          FIELD_LIST                              = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

	public static final int                                CHECK_BASICDCLOGTYPEPERCENTAGE         = 0;

	// Static block for initialization 
	static
	{
		try
		{
			FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "PERCENTAGE", BigDecimal.class, null));

		}
		catch (Exception e)
		{
			// Any failure while building the metadata aborts class initialization with an
			// InitException; the caught exception is not passed on as its cause.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypePERCENTAGE!", null);
		}
	}

	// Instantiate a DC without calling constructor of the inherited DC 
	protected BasicDCLogTypePERCENTAGE(Boolean pVal)
	{
		super(pVal);
		pVal = null;
	}

	// Construction
	public BasicDCLogTypePERCENTAGE()
	{
		super((Boolean) null);
	}

	/**
	 * copyFrom runs right after the parent constructor, so a failed field copy makes this
	 * constructor throw InitException.
	 */
	public BasicDCLogTypePERCENTAGE(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean) null);
		copyFrom(pDC);
	}

	public static BasicDCLogTypePERCENTAGE newInstanceOfBasicDCLogTypePERCENTAGE() throws InitException
	{
		return newInstanceOf(BasicDCLogTypePERCENTAGE.class);
	}


	public static BasicDCLogTypePERCENTAGE newInstanceOfBasicDCLogTypePERCENTAGE(Locale pLoc) throws InitException
	{
		// Creates the instance through the no-argument factory first, then hands it to localizeDC
		// with the given locale.
		return localizeDC(newInstanceOfBasicDCLogTypePERCENTAGE(), pLoc);
	}


	public static BasicDCLogTypePERCENTAGE newInstanceOfBasicDCLogTypePERCENTAGE(BasicDataCarrier pDC) throws InitException
	{
		// The cast holds because the copyFrom override below returns this.
		return (BasicDCLogTypePERCENTAGE) (newInstanceOfBasicDCLogTypePERCENTAGE().copyFrom(pDC));
	}

	// Copy contents of another DataCarrier
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
	  // Inherited fields are copied first, whatever the source's type.
	  super.copyFrom(pOther);

		// True when pOther is this class or a subclass, so its "Value" can be read.
		if (BasicDCLogTypePERCENTAGE.class.isAssignableFrom(pOther.getClass()))
		{

			// Copy meta data
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				// Only non-null metadata is stored, so a source without column metadata for a
				// field leaves the existing entry unchanged.
				if (m != null)
				{
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}

			// Copy contents
			String fn;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				fn = LOCAL_FIELD_LIST[i];
				try
				{
					set(fn, pOther.get(fn));
					// Copying can leave the field marked touched; untouching it when the source
					// was untouched keeps the touched state the same as the source.
					if (!pOther.isFieldTouched(fn))
						untouchField(fn);
				}
				catch (BasicDCReflectFailedException e)
				{
					throw new InitException(	"BasicDataCarrier.copyFrom() cannot copy field '" + fn +
											"' from DC '" + pOther.getClass().getName() +
											"' to DC '" + this.getClass().getName() + "'." ,e);
				}
			}
		}
		else
		{
			// A source of another type has no "Value", so only the inherited fields were copied
			// and the flag records that; cValue keeps its previous content.
			cWasCastedUp = true;
		}
		return this;
	}


	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
	  return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypePERCENTAGE", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ", "Revision: 10163 ", "Author: devuser ",
	                     "Header", "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $", "$Revision: 10188 $", "$Author: devuser $", "$Header$/generics");
	}


	public BasicDCGeneratorMeta getCVSMeta()
	{
	  return localGetCVSMeta();
	}


	/**
	 * Static methods are hidden, not overridden, so callers reach this map through getFieldMeta,
	 * which always reads this class's map.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
	{
		return FIELD_META;
	}
	
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	{
		return FIELD_META.get(pFieldName);
	}
	
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		return BasicDCLogTypePERCENTAGE.localGetFieldMeta(pFieldName);
	}
	
	public static String[] localGetFieldList()
	{
		return FIELD_LIST;
	}


	public BigDecimal getValue()
	{
		return cValue;
	}


	public void setValue(BigDecimal pValue)
	{
		// A new value replaces any memorized input text, so formatted output is taken from cValue
		// again.
		cValue = pValue;
		forgetOriginalValue(FIELD_VALUE);
		touchField(FIELD_VALUE);
	}


	public String getFormattedValue()
	{
		// When the field is flagged invalid, the raw text the user typed is returned unchanged;
		// otherwise the pattern ",##0.000" asks for digit grouping and exactly three fraction
		// digits, e.g. 1234.5 shown as 1,234.500.
		return hasInvalidValue("Value") ? getOriginalValue("Value")
			: getPool().formatDecimal("Percentage", ",##0.000", getValue());
	}


	public void setFormattedValue(String pValue) throws ParseException
	{
		// Order matters: clearing first, then memorizing the input, means a ParseException from
		// parseDecimal leaves cValue null with the typed text kept; on success the last setValue
		// discards that text again.
		setValue(null);
		memorizeOriginalValue("Value", pValue);
		setValue(getPool().parseDecimal("Percentage", ",##0.000", pValue));
	}


	public String getFormattedHTMLValue()
	{
		return StringTool.escapeHTML(getFormattedValue());
	}


	public String getValueToString()
	{
		// Plain string form of the value, bypassing the pool and its pattern.
		return StringTool.nullToEmpty(getValue());
	}


	public void setValueFromString(String pValue)
	{
		// Unlike setFormattedValue, this memorizes no original text and declares no
		// ParseException.
		setValue(NumberTool.parseBD(pValue, null));
	}


	public BasicDCColumnMetaData getColumnMetaDataForValue()
	{
		return getBasicDCColumnMetaData(FIELD_VALUE);
	}
}
