package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A DecimalFormat that parses into BigDecimal and formats BigDecimal values without loss of precision.
 */
public class BigDecimalFormat extends DecimalFormat {

	private static final long serialVersionUID = 1L;

	public BigDecimalFormat(String pPattern) {
		super(pPattern);
		// Makes parse() return BigDecimal instead of Long or Double.
		setParseBigDecimal(true);
	}

	/** Uses the number symbols of the given locale (the default locale for null). */
	public BigDecimalFormat setLocale(Locale pLocale) {
		setDecimalFormatSymbols(new DecimalFormatSymbols(pLocale == null ? Locale.getDefault() : pLocale));
		// Returns this so the call can be chained after the constructor.
		return this;
	}

	/** Formats a BigDecimal, another Number or a numeric string. */
	public String formatBD(Object pValue) {
		// Other numbers go through their text, so a Double 0.1 is formatted from "0.1"; a null
		// value throws NullPointerException.
		return format(pValue instanceof BigDecimal ? pValue : new BigDecimal(pValue.toString().trim()));
	}
}
