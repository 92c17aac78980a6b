package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * <br>
 * 
 * {@link BasicDataCarrier} for a boolean log value.
 */
public class BasicDCLogTypeBOOLEAN extends BasicDataCarrier {

	Boolean cValue;

	public static final String FIELD_VALUE = "Value";

	public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEBOOLEAN = BasicDataCarrier.class;

	private static final long serialVersionUID = 20170217123818541L;

	protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEBOOLEAN = BigDecimal.class;

	static {
		// Sets no database table for this carrier.
		setDBTablename(BasicDCLogTypeBOOLEAN.class, null);
	}

	/**
	 * The fields meta data map.
	 * 
	 * <br>
	 * 
	 */
	private final static HashMap<String, BasicDCFieldMeta> FIELD_META;

	private static final String[] LOCAL_FIELD_LIST;

	private final static String[] FIELD_LIST;

	static {
		// Starts from the parent's field metadata, so this class keeps the inherited fields and
		// adds its own.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());

		LOCAL_FIELD_LIST = new String[] { FIELD_VALUE };

		// The full field list is the parent's fields followed by the local field "Value".
		FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		try {
			FIELD_META.put( FIELD_VALUE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null) );
		} catch (Exception e) {
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeBOOLEAN!", e);
		}
	}

	/**
	 * 
	 * NEVER USE THIS CONSTRUCTOR.
	 * Call BasicDCLogTypeBOOLEAN.newInstanceOfBasicDCLogTypeBOOLEAN() instead.
	 * 
	 * <br>
	 * 
	 */
	@Deprecated
	public BasicDCLogTypeBOOLEAN() {
		super((Boolean)null);
	}

	/**
	 * protected constructor, does not check the object for invalid values.
	 * 
	 * @param pVal passed on to the super constructor
	 */
	protected BasicDCLogTypeBOOLEAN(Boolean pVal) {
		super(pVal);
	}

	/**
	 * NEVER USE THIS CONSTRUCTOR.
	 * Call newInstanceOfBasicDCLogTypeBOOLEAN(BasicDataCarrier) instead.
	 * 
	 * <br>
	 * @param pDC The object to copy the attribute values from
	 * 
	 */
	@Deprecated
	public BasicDCLogTypeBOOLEAN(BasicDataCarrier pDC) {
		super((Boolean)null);
		copyFrom(pDC);
	}

	/**
	 * Static constructor.
	 * 
	 * @return The new instance
	 */
	public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN() {
		return (BasicDCLogTypeBOOLEAN)newInstanceOf(BasicDCLogTypeBOOLEAN.class);
	}

	/**
	 * see {@link #newInstanceOfBasicDCLogTypeBOOLEAN()} for details
	 * @param pLoc The locale of the new instance
	 * @return The new localized instance
	 */
	public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN(Locale pLoc) {
		return (BasicDCLogTypeBOOLEAN)localizeDC(newInstanceOfBasicDCLogTypeBOOLEAN(), pLoc);
	}
	/**
	 * Static constructor.
	 * 
	 * @param pDC
	 *            The object to clone the attribute values from
	 * @return The new instance
	 */
	public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN(BasicDataCarrier pDC) {
		return (BasicDCLogTypeBOOLEAN)newInstanceOfBasicDCLogTypeBOOLEAN().copyFrom(pDC);
	}

	/**
	 * see BasicDataCarrier.copyFrom(BasicDataCarrier)
	 * @param pOther The object to copy the attribute values from
	 * 
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
		super.copyFrom(pOther);
		// Local fields are copied only from carriers of this type or a subclass; from any other
		// source only inherited fields come across, and the copy is marked as cast up.
		if (BasicDCLogTypeBOOLEAN.class.isAssignableFrom(pOther.getClass())) {
			for (String field : LOCAL_FIELD_LIST) {
				BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
				if (m != null) {
					cColumnMetaData.put(field, m);
				}
			}
			for (String field : LOCAL_FIELD_LIST) {
				try {
					set(field, pOther.get(field));
					// Calling set() marks the field as touched, so it is untouched again when it
					// was untouched in the source.
					if (!pOther.isFieldTouched(field)) {
						untouchField(field);
					}
				} catch (BasicDCReflectFailedException e) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '"
							+ pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
				}
			}
		}
		else {
			cWasCastedUp = true;
		}
		return this;
	}

	/**
	 * see {@link BasicDataCarrier#getCVSMeta()}
	 * 
	 * @return A new {@link BasicDCGeneratorMeta}
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
				new String("com.jalnenor.ecim.foundation.basic"), 
				new String("BasicDCLogTypeBOOLEAN"),
				new String("com.jalnenor.ecim.foundation.basic.BasicDataCarrier"),
				new String("Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) "),
				new String("Revision: 10996 "),
				new String("Author: devuser "),
				new String("Header"),
				new String("$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $"),
				new String("$Revision: 11010 $"),
				new String("$Author: builduser $"),
				new String("$Header$/generics")
			);
	}

	/**
	 * <br>
	 * 
	 * Get the correspondent {@link BasicDCGeneratorMeta}
	 * 
	 * @return {@link BasicDCGeneratorMeta}.
	 * 
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
		return FIELD_META;
	}

	/**
	 * see BasicDataCarrier.getFieldMeta()
	 * @param pFieldName The name of the field
	 * @return The meta data of the field
	 * 
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}

	/**
	 * see {@link BasicDataCarrier#getFieldMeta(String)}
	 * @param pFieldName The name of the field
	 * @return The meta data of the field
	 * 
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * see BasicDataCarrier.localGetFieldList()
	 * @return A copy of the field list
	 * 
	 */
	public static String[] localGetFieldList() {
		// A copy is returned so callers cannot change the shared static list.
		return FIELD_LIST.clone();
	}

	public Boolean getValue() {
		return cValue;
	}

	public void setValue(Boolean pValue) {
		cValue = pValue;
		forgetOriginalValue(FIELD_VALUE);
		touchField(FIELD_VALUE);
	}

	public String getFormattedValue() {
		// After a failed parse the raw input string is shown, not the stored value.
		return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatBoolean(cValue);
	}

	public void setFormattedValue(String pValue) throws ParseException {
		// Clears the value first so that, if parsing throws, the field stays null and the raw
		// input is remembered.
		setValue(null);
		// Must come after setValue(null), since setValue() forgets the original value.
		memorizeOriginalValue(FIELD_VALUE, pValue);
		setValue(getPool().parseBoolean(pValue));
	}

	public String getFormattedHTMLValue() {
		return StringTool.escapeHTML(getFormattedValue());
	}

	public String getValueToString() {
		return StringTool.nullToEmpty(getValue());
	}

	public void setValueFromString(String pValue) {
		// Text that cannot be parsed as a boolean gives null.
		setValue(BooleanTool.parseBoolean(pValue, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForValue() {
		return getBasicDCColumnMetaData(FIELD_VALUE);
	}

}
// end of class BasicDCLogTypeBOOLEAN
