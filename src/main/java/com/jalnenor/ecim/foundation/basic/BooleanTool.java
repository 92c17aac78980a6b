package com.jalnenor.ecim.foundation.basic;

/**
 * Conversion helpers for boolean values held as strings (configuration, DC string form) or as
 * nullable Boolean objects.
 * <p>
 * Accepted text (trimmed, case ignored): <code>true/false, 1/0, yes/no, y/n, on/off</code>.
 * Booleans are stored as numbers in the data base, so SQL templates get <code>1/0</code>.
 */
public final class BooleanTool {

    /**
     * Both arrays are walked with one index, so they must keep the same length.
     */
    private static final String[] TRUE_VALUES  = { "true", "1", "yes", "y", "on" };
    private static final String[] FALSE_VALUES = { "false", "0", "no", "n", "off" };

    private BooleanTool() {
    }

    /**
     * @param pValue   text to parse, may be null
     * @param pDefault returned for null, empty or unknown text
     * @return the parsed value or the default
     */
    public static Boolean parseBoolean(String pValue, Boolean pDefault) {
        if (pValue == null) {
            return pDefault;
        }
        // Only surrounding blanks are ignored; empty or blank text matches nothing and yields the
        // default.
        String mVal = pValue.trim();
        for (int i = 0; i < TRUE_VALUES.length; i++) {
            if (TRUE_VALUES[i].equalsIgnoreCase(mVal)) {
                return Boolean.TRUE;
            }
            if (FALSE_VALUES[i].equalsIgnoreCase(mVal)) {
                return Boolean.FALSE;
            }
        }
        // With a null default, unknown text gives null.
        return pDefault;
    }

    public static boolean parseBoolean(String pValue, boolean pDefault) {
        // Never null here, as the default is boxed from a primitive.
        return parseBoolean(pValue, Boolean.valueOf(pDefault)).booleanValue();
    }

    /** Same as {@link #parseBoolean(String, Boolean)}, used for configuration values. */
    public static Boolean getBoolean(String pValue, Boolean pDefault) {
        return parseBoolean(pValue, pDefault);
    }

    public static boolean getBoolean(String pValue, boolean pDefault) {
        return parseBoolean(pValue, pDefault);
    }

    /**
     * @return "1" for true, "0" for false, null for null (as the data base stores booleans)
     */
    public static String toSQLTemplValue(Boolean pValue) {
        return pValue == null ? null : (pValue.booleanValue() ? "1" : "0");
    }

    /** @return pValue, or pDefault if pValue is null */
    public static Boolean nvl(Boolean pValue, Boolean pDefault) {
        return pValue == null ? pDefault : pValue;
    }
}
