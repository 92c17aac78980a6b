/*
 * Contract for objects whose Locale can be read and replaced.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Locale;

public interface Localizable {
	
	abstract public Locale getLocale();

	abstract public void setLocale(Locale pLoc);
	
}
