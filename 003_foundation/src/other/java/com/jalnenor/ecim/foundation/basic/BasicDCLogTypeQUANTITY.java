/*
 * Holds a single BigDecimal field "Value" on top of BasicDataCarrier, with "Value" registered as a
 * DECIMAL of kind QUANTITY. Static setup copies the parent's field metadata and field list and
 * adds "Value". All setters end in setValue, which stores the number, forgets any memorized input
 * text and marks the field touched. Formatting and parsing go through getPool() with the label
 * "Quantity" and a three-decimal pattern. copyFrom copies the inherited fields, and then "Value"
 * only from a source of this class or a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeQUANTITY extends BasicDataCarrier
{
	// Master and base fields
	BigDecimal  cValue;

	public static final String FIELD_VALUE = "Value";

	// Meta information
	public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEQUANTITY     = BasicDataCarrier.class;

	private static final long            serialVersionUID                        = 20151104022423146L;

	// Table name is registered before the field meta data is built
	static
	{
		// Placed before the field metadata initializers so it runs first, since static
		// initialization follows textual order.
		setDBTablename(BasicDCLogTypeQUANTITY.class, null);
	}

	protected static final Class<BigDecimal>      _BD_CLASS_BASICDCLOGTYPEQUANTITY      = BigDecimal.class;
	/**
	 * A copy of the parent's map, so adding "Value" here leaves the parent's map unchanged.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META                              = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
	private static final String[]                          LOCAL_FIELD_LIST                        = {"Value"};
	/**
	 * Inherited field names combined with "Value"; localGetFieldList returns this list.
	 */
	private static final String[]                          FIELD_LIST                              = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

	public static final int                                CHECK_BASICDCLOGTYPEQUANTITY         = 0;

	// Static block for initialization 
	static
	{
	  try
		{
			FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "QUANTITY", BigDecimal.class, null));

	  }
	  catch (Exception e)
		{
			// Any failure during registration is turned into an InitException without the original
			// cause, which stops class initialization.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeQUANTITY!", null);
	  }
	}

	// Instantiate a DC without calling constructor of the inherited DC 
	protected BasicDCLogTypeQUANTITY(Boolean pVal)
	{
		super(pVal);
		pVal = null;
	}

	// Construction
	public BasicDCLogTypeQUANTITY()
	{
		super((Boolean) null);
	}

	/**
	 * Creates an empty carrier and fills it from pDC, so a failed field copy makes this
	 * constructor throw.
	 */
	public BasicDCLogTypeQUANTITY(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean) null);
		copyFrom(pDC);
	}

	public static BasicDCLogTypeQUANTITY newInstanceOfBasicDCLogTypeQUANTITY() throws InitException
	{
		return newInstanceOf(BasicDCLogTypeQUANTITY.class);
	}


	public static BasicDCLogTypeQUANTITY newInstanceOfBasicDCLogTypeQUANTITY(Locale pLoc) throws InitException
	{
		// Starts from the no-argument factory, then localizes with pLoc.
		return localizeDC(newInstanceOfBasicDCLogTypeQUANTITY(), pLoc);
	}


	public static BasicDCLogTypeQUANTITY newInstanceOfBasicDCLogTypeQUANTITY(BasicDataCarrier pDC) throws InitException
	{
		// The cast is safe to rely on because copyFrom returns this.
		return (BasicDCLogTypeQUANTITY) (newInstanceOfBasicDCLogTypeQUANTITY().copyFrom(pDC));
	}

	// Copy contents of another DataCarrier
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
	  // Inherited fields are copied regardless of the source's type.
	  super.copyFrom(pOther);

		// Succeeds for this class and its subclasses, the only sources that carry "Value".
		if (BasicDCLogTypeQUANTITY.class.isAssignableFrom(pOther.getClass()))
		{

			// Copy meta data
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				// The existing metadata entry is kept when the source has none for the field.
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
					// The copy keeps the source's untouched state rather than leaving the field
					// marked touched.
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
			// "Value" is not copied from a source of another type; only the flag records it.
			cWasCastedUp = true;
		}
		return this;
	}


	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
	  return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeQUANTITY", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ", "Revision: 10163 ", "Author: devuser ",
	                     "Header", "$Date$", "$Revision$", "$Author$", "$Header$/generics");
	}


	public BasicDCGeneratorMeta getCVSMeta()
	{
	  return localGetCVSMeta();
	}


	/**
	 * Static methods are hidden rather than overridden, so instance code reaches this map through
	 * getFieldMeta.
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
		return BasicDCLogTypeQUANTITY.localGetFieldMeta(pFieldName);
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
		// Storing a new number also discards any memorized input text.
		cValue = pValue;
		forgetOriginalValue(FIELD_VALUE);
		touchField(FIELD_VALUE);
	}


	public String getFormattedValue()
	{
		// An invalid field shows the original input; otherwise ",##0.000" asks for digit grouping
		// and three fraction digits, e.g. 12 shown as 12.000 and 2500.25 as 2,500.250.
		return hasInvalidValue("Value") ? getOriginalValue("Value")
			: getPool().formatDecimal("Quantity", ",##0.000", getValue());
	}


	public void setFormattedValue(String pValue) throws ParseException
	{
		// Clear first, then memorize the input, then parse: a ParseException leaves cValue null
		// with the typed text kept, while a successful parse drops it again through setValue.
		setValue(null);
		memorizeOriginalValue("Value", pValue);
		setValue(getPool().parseDecimal("Quantity", ",##0.000", pValue));
	}


	public String getFormattedHTMLValue()
	{
		return StringTool.escapeHTML(getFormattedValue());
	}


	public String getValueToString()
	{
		// Plain string form, not the pool's pattern.
		return StringTool.nullToEmpty(getValue());
	}


	public void setValueFromString(String pValue)
	{
		// No original text is memorized and no ParseException is declared, unlike
		// setFormattedValue.
		setValue(NumberTool.parseBD(pValue, null));
	}


	public BasicDCColumnMetaData getColumnMetaDataForValue()
	{
		return getBasicDCColumnMetaData(FIELD_VALUE);
	}
}
