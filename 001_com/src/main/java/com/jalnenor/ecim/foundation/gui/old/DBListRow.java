package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.IoSDate;
import com.jalnenor.ecim.foundation.basic.IoSTime;

import java.math.BigDecimal;

public class DBListRow extends ListRow {
    private static final long serialVersionUID = 1L;
    
    /**
     * Id of the object, negative if there is none.
     */
    public long objectid = -1;
    /**
     * Replacement character for line feeds.
     */
    public static char LF = '|';
    /**
     * Character replacing the decimal point of BigDecimal values.
     */
    public static char SEP = ',';

    /**
     * Only delegates to the superclass.
     */
    public void finalize() throws Throwable {
        super.finalize();
    }
    /**
     * A negative id means there is no object, so null is returned.
     */
    public Object getObject() { return objectid < 0 ? null : new Long(objectid); }
    /**
     * Strips leading and trailing spaces and replaces line feed for internal object.
     * @param o Object The object from db to be converted.
     * @return String A clean representation string.
     */
    public String toString(Object o) {
        // Null becomes an empty string; line feeds are replaced by LF so that the value stays on
        // one line.
        return o == null ? "" : o.toString().trim().replace('\n', LF);
    }
    /**
     * Formats a BigDecimal, replacing the decimal point with SEP.
     * @param b BigDecimal The object from db to be converted.
     * @return String A clean representation string.
     */
    public String toString(BigDecimal b) {
        // Uses BigDecimal.toString, which may produce exponent notation; for example, 1.5 becomes
        // "1,5".
        return b == null ? "" : b.toString().replace('.', SEP);
    }
    /**
     * Translates boolean with 3 values.
     * @param bool Boolean The object from db to be converted.
     * @param nullDesc String Text for empty field.
     * @param trueDesc String Text for TRUE.
     * @param falseDesc String Text for FALSE.
     * @return String A clean representation string.
     */
    public String toString(Boolean bool, String nullDesc, String trueDesc, String falseDesc) {
        // A null Boolean maps to nullDesc; the chosen text has its line feeds replaced, so none of
        // the descriptions may be null.
        return (bool == null ? nullDesc : (bool ? trueDesc : falseDesc)).replace('\n', LF);
    }
    /**
     * Translates boolean with 2 values.
     * @param bool boolean The object from db to be converted.
     * @param trueDesc String Text for TRUE.
     * @param falseDesc String Text for FALSE.
     * @return String A clean representation string.
     */
    public String toString(boolean bool, String trueDesc, String falseDesc) {
        return (bool ? trueDesc : falseDesc).replace('\n', LF);
    }
    /**
     * Translates boolean with 3 values with DB representation in String ("T" for true, null for empty).
     * @param bool String The object from db to be converted.
     * @param nullDesc String Text for empty field.
     * @param trueDesc String Text for TRUE.
     * @param falseDesc String Text for FALSE.
     * @return String A clean representation string.
     */
    public String toString(String bool, String nullDesc, String trueDesc, String falseDesc) {
        // Only exactly "T" counts as true; any other non-null string counts as false.
        return (bool == null ? nullDesc : (bool.compareTo("T") == 0 ? trueDesc : falseDesc)).replace('\n', LF);
    }
    /**
     * Converts a DB date string representing a IoSDate.
     * @param s String DB date string to be converted.
     * @return String The formatted date string.
     */
    public String convertDBDate(String s) {
        // Null and empty strings both give an empty result instead of being parsed.
        return s == null ? "" : s.length() == 0 ? "" : IoSDate.fastCreate(s).toString();
    }
    /**
     * Converts a DB time string representing a IoSTime.
     * @param s String DB time string to be converted.
     * @return String The formatted time string.
     */
    public String convertDBTime(String s) {
        return s == null ? "" : s.length() == 0 ? "" : IoSTime.fastCreate(s).toString();
    }


}
