/*
 * Holds a single BigDecimal field "Value" on top of BasicDataCarrier, with "Value" registered as a
 * DECIMAL of kind PRICE. Class initialization copies the inherited field metadata map and field
 * list and adds "Value" to each. Every setter ends in setValue, which stores the number, drops
 * memorized input text and marks the field touched. Formatted text is produced and parsed by
 * getPool() under the label "Price" with a two-decimal pattern. copyFrom copies the inherited
 * fields, and then "Value" only from a source of this class or a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypePRICE extends BasicDataCarrier
{
	// Master and base fields
	BigDecimal  cValue;

	public static final String FIELD_VALUE = "Value";

	// Meta information
	public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEPRICE     = BasicDataCarrier.class;

	private static final long            serialVersionUID                        = 20151104022409181L;

	// Table name is registered before the field meta data is built
	static
	{
		// Runs before FIELD_META and FIELD_LIST below, because static initializers execute in the
		// order written.
		setDBTablename(BasicDCLogTypePRICE.class, null);
	}

	protected static final Class<BigDecimal>      _BD_CLASS_BASICDCLOGTYPEPRICE      = BigDecimal.class;
	/**
	 * Copying the parent's map keeps the "Value" entry added below local to this class.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META                              = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
	private static final String[]                          LOCAL_FIELD_LIST                        = {"Value"};
	/**
	 * The full field list, inherited names plus "Value", as returned by localGetFieldList.
	 */
	private static final String[]                          FIELD_LIST                              = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

	public static final int                                CHECK_BASICDCLOGTYPEPRICE         = 0;

	// Static block for initialization 
	static
	{
	  try
		{
			FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "PRICE", BigDecimal.class, null));

	  }
	  catch (Exception e)
		{
			// Any exception while registering the metadata becomes an InitException with no cause
			// attached, which fails class loading.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypePRICE!", null);
	  }
	}

	// Instantiate a DC without calling constructor of the inherited DC 
	protected BasicDCLogTypePRICE(Boolean pVal)
	{
		super(pVal);
		pVal = null;
	}

	// Construction
	public BasicDCLogTypePRICE()
	{
		super((Boolean) null);
	}

	/**
	 * Builds an empty carrier, then fills it through copyFrom, which may throw InitException.
	 */
	public BasicDCLogTypePRICE(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean) null);
		copyFrom(pDC);
	}

	public static BasicDCLogTypePRICE newInstanceOfBasicDCLogTypePRICE() throws InitException
	{
		return newInstanceOf(BasicDCLogTypePRICE.class);
	}


	public static BasicDCLogTypePRICE newInstanceOfBasicDCLogTypePRICE(Locale pLoc) throws InitException
	{
		// Localization is applied to a fresh instance from the no-argument factory.
		return localizeDC(newInstanceOfBasicDCLogTypePRICE(), pLoc);
	}


	public static BasicDCLogTypePRICE newInstanceOfBasicDCLogTypePRICE(BasicDataCarrier pDC) throws InitException
	{
		// copyFrom returns this, so the cast cannot fail.
		return (BasicDCLogTypePRICE) (newInstanceOfBasicDCLogTypePRICE().copyFrom(pDC));
	}

	// Copy contents of another DataCarrier
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
	  // The inherited fields are always copied, even when the source type differs.
	  super.copyFrom(pOther);

		// Only a source that is this class or a subclass has a "Value" to copy.
		if (BasicDCLogTypePRICE.class.isAssignableFrom(pOther.getClass()))
		{

			// Copy meta data
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				// Null metadata from the source is skipped rather than stored.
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
					// Restores the source's untouched state, so copying alone does not make the
					// field count as touched.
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
			// With a source of another type, "Value" is left as it was and the flag is raised
			// instead.
			cWasCastedUp = true;
		}
		return this;
	}


	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
	  return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypePRICE", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ", "Revision: 10163 ", "Author: devuser ",
	                     "Header", "$Date$", "$Revision$", "$Author$", "$Header$/generics");
	}


	public BasicDCGeneratorMeta getCVSMeta()
	{
	  return localGetCVSMeta();
	}


	/**
	 * Static and therefore hidden, not overridden; the instance method getFieldMeta is what
	 * dispatches to this class's map.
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
		return BasicDCLogTypePRICE.localGetFieldMeta(pFieldName);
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
		// The memorized input text is dropped whenever a new number is stored.
		cValue = pValue;
		forgetOriginalValue(FIELD_VALUE);
		touchField(FIELD_VALUE);
	}


	public String getFormattedValue()
	{
		// An invalid field returns the user's original text; otherwise ",##0.00" asks for digit
		// grouping and exactly two fraction digits, e.g. 1234.5 shown as 1,234.50.
		return hasInvalidValue("Value") ? getOriginalValue("Value")
			: getPool().formatDecimal("Price", ",##0.00", getValue());
	}


	public void setFormattedValue(String pValue) throws ParseException
	{
		// Clear, memorize, then parse: if parseDecimal throws, cValue is null and the typed text
		// remains memorized; on success the final setValue drops that text again.
		setValue(null);
		memorizeOriginalValue("Value", pValue);
		setValue(getPool().parseDecimal("Price", ",##0.00", pValue));
	}


	public String getFormattedHTMLValue()
	{
		return StringTool.escapeHTML(getFormattedValue());
	}


	public String getValueToString()
	{
		// Plain string form, without the pool's pattern.
		return StringTool.nullToEmpty(getValue());
	}


	public void setValueFromString(String pValue)
	{
		// No original text is memorized here and no ParseException is declared, unlike
		// setFormattedValue.
		setValue(NumberTool.parseBD(pValue, null));
	}


	public BasicDCColumnMetaData getColumnMetaDataForValue()
	{
		return getBasicDCColumnMetaData(FIELD_VALUE);
	}
}
