package com.jalnenor.ecim.foundation.basic;

import java.util.Locale;

/**
 * A Anwendungsspezifische Klasse, die prueft, ob eine Sprache aktiv ist und aktive Language ggf. ist uebersetzbar.
 */

public interface FormatPoolLanguageActiveChecker {
    /**
     * true wenn uebergebene Sprache (intern) eine aktive Sprache ist
     */
  public boolean isFPLanguageAllowedForTranslation(Locale locale);

    /**
     * true wenn uebergebene lokal (intern) eine aktive Sprache ist
     */
  public boolean isFPLocalAllowedForTranslation(Locale locale);
}
