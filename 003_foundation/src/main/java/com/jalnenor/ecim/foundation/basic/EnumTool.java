package com.jalnenor.ecim.foundation.basic;

/**
 * Helfer für die Enum-Verarbeitung.
 */

public class EnumTool {
    /**
     * Liefert die Enum-Konstante mit dem Namen pName. Ist pName null oder leer, wird pDefaultConstant geliefert.
     *
     * @param pEnumType        Typ der Enumeration
     * @param pName            Name der gewünschten Konstanten
     * @param pDefaultConstant falls pName null oder leer ist
     * @param <T>              type
     *
     * @return gefundene Konstante oder pDefaultConstant
     *
     * @throws IllegalArgumentException wenn keine Konstante mit dem Namen existiert
     */
    public static <T extends Enum<T>> T valueOf(Class<T> pEnumType, String pName, T pDefaultConstant) {
        // Null or empty input gives the default; an unknown name still throws, only with a clearer
        // message.
        T result = pDefaultConstant;

        if ((pName != null) && (!pName.isEmpty())) {
            try {
                result = Enum.valueOf(pEnumType, pName);
            } catch (IllegalArgumentException exception) {
                // The original exception is not chained; only the name and type are reported.
                throw new IllegalArgumentException("no matching enum constant found for value '" + pName
                        + "' in enum of type " + pEnumType.getName());
            }
        }

        return result;
    }

    /**
     * Wie {@link #valueOf(Class, String, Object)} mit null als Default.
     *
     * @param pEnumType Enumdatentyp, über den geforscht werden soll
     * @param pName     Name der gewünschten Konstanten
     * @param <T> type
     *
     * @return gefundene Konstante, null wenn pName null oder leer ist
     */
    public static <T extends Enum<T>> T valueOf(Class<T> pEnumType, String pName) {
        // Here null is returned for null or empty input instead of a default constant.
        return valueOf(pEnumType, pName, null);
    }

}
