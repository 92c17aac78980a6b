/*
 * Maps, filters and validates java.util.Locale values. The JVM's available locales are read once
 * during class initialization, and the time this took is kept in milliseconds. Validation checks
 * only the form of the language and country codes, not whether they appear in that list.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Locale;

public class LocaleTool {

	public static final Locale SYS_SUPP_LOCALES[];

	public static final long SYS_SUPP_LOCALES_INIT_MILLIS;

	static {
		long strt = System.currentTimeMillis();
		SYS_SUPP_LOCALES = Locale.getAvailableLocales();
		SYS_SUPP_LOCALES_INIT_MILLIS = System.currentTimeMillis() - strt;
	}
	
	/**
	 * Calling this forces the static initializer to run and reports that the locale list was
	 * loaded.
	 */
	public static boolean initStatic() {
		return SYS_SUPP_LOCALES != null;
	}
	
	public static Locale mapCheckLocale(Locale pLoc) {
		return FormatPool.mapLocaleS(pLoc, null);
	}

	public static final Locale getFilteredLocale(Locale pLocale) {

		return validateLocale(getFilteredLocaleUnchecked(pLocale));
	}

	private static final Locale getFilteredLocaleUnchecked(Locale pLocale) {

		// A locale whose language equals FB_CONSTS.TEC_LANGUAGE is replaced by Locale.US; null
		// passes through.
		if (pLocale != null && FB_CONSTS.TEC_LANGUAGE.equals(pLocale.getLanguage()))
			return Locale.US;

		return pLocale;
	}

	public static final Locale getLocaleFromString(String pLocaleString) {
		// Splits on underscores into language, country and variant, so "de_AT" gives language de
		// and country AT; null or blank input returns null.
		String[] mElements = StringTool.splitString(StringTool.trimmedEmptyToNull(pLocaleString), '_');
		return ((mElements == null) ? null : validateLocale(
		     new Locale(mElements[0].trim(), (mElements.length < 2) ? "" : mElements[1].trim(), (mElements.length < 3) ? "" : mElements[2].trim())));
	}

	public static final Locale validateLocale(Locale pLoc) throws LocaleNotSupportedException {
		if (pLoc != null) {
			validateLocale(pLoc.getLanguage(), pLoc.getCountry());
		}
		return pLoc;
	}

	public static final void validateLocale(String pLanguage, String pCountry) throws LocaleNotSupportedException {
		
		if (!isLocaleValid(pLanguage, pCountry)) {
			throw new LocaleNotSupportedException("Illegal value for Locale: language='" + pLanguage + "', country='" + pCountry + "'!");
		}
	}

	public static boolean isLocaleValid(String pLanguage, String pCountry) {
		// Null or empty parts pass. Otherwise the language must be two lowercase letters and the
		// country two uppercase letters, so language "en" with country "us" fails.
		if (pLanguage != null && pLanguage.length() > 0 
				&& (pLanguage.length() != 2 || pLanguage.charAt(0) < 'a' || pLanguage.charAt(0) > 'z' || pLanguage.charAt(1) < 'a' || pLanguage.charAt(1) > 'z'))
			return false;

		if (pCountry != null && pCountry.length() > 0 
				&& (pCountry.length() != 2 || pCountry.charAt(0) < 'A' || pCountry.charAt(0) > 'Z' || pCountry.charAt(1) < 'A' || pCountry.charAt(1) > 'Z'))
			return false;

		return true;
	}

}
