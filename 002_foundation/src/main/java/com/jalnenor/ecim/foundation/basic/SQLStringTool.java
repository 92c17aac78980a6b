package com.jalnenor.ecim.foundation.basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class is just a wrapper for many methods from StringTool that are
 * specific to creating SQL statements.
 * 
 *
 */
public class SQLStringTool {

    public static String bytesToString(final byte[] bytes, final String enc) throws IOException {
        return enc == null ? bytesToString(bytes) : new String(bytes, enc);
    }

    public static String bytesToString(final byte[] bytes) throws IOException {
        int c;
        String r;

        if (bytes == null) {
            r = null;
        } else {
            InputStream in = new ByteArrayInputStream(bytes);
            Writer writer = new StringWriter();
            // Every byte is written as the char with the same value, from 0 to 255. Zero bytes are
            // skipped, and enc == null uses this path.
            while ((c = in.read()) >= 0) {
                if (c > 0) {
                    writer.write(c);
                }
            }
            r = writer.toString();
        }
        return r;
    }
 
    public static String toDBString(Boolean pBool) {
        return pBool == null ? null : (pBool ? "1" : "0");
    }
   
    public static byte[] stringToBytes(final String string) throws IOException {
        int c;
        byte[] bytes;

        if (string == null) {
            bytes = null;
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Reader reader = new StringReader(string);
            // Each char is cut to its low 8 bits by write, so chars above 255 lose their high
            // bits.
            while ((c = reader.read()) >= 0) {
                out.write(c);
            }
            bytes = out.toByteArray();
        }
        return bytes;
    }

    /**
     * Construct SQL value from passed query string adding single quotes around it.
     * @param q String
     * @return String
     */
    @Deprecated
    public static final StringBuffer SQLStringValue(final String q) {
        return q != null
            ? new StringBuffer("'" + filter(q.trim()) + "'")
            : new StringBuffer("null");
    }

    /**
     * Construct SQL value from passed query string adding single quotes around it.
     * Similar to SQLStringValue, but quotes are escaped instead of removed.
     * @param q String
     * @return StringBuffer
     */
    public static final StringBuffer SQLQuotedValue(final String q) {
        return q != null
            ? new StringBuffer("'" + escapeQuotes(q) + "'")
            : new StringBuffer("null");
    }

    /**
     * Filter all single quotes (') out from query string
     * @param q String
     * @return String
     */
    @Deprecated
    public static final String filter(String q) {
        if (q == null) {
            return null;
        }
        int i;
        while ((i = (q.indexOf('\''))) >= 0) {
            // Every quote is removed, not escaped.
            q = q.substring(0, i) + ((i + 1 < q.length()) ? q.substring(i+1) : "");
        }
        return q;
    }

    /**
     * Escape every occurrence of a single quote (') in the given string by replacing it
     * with two single quotes ('').
     * @param q String
     * @return String
     */
    public static final String escapeQuotes(final String q) {
        if (q == null) {
            return null;
        }
        int idx = q.indexOf('\'');
        if (idx < 0) {
            return q;
        }
        int oldIdx = 0;
        int n = q.length();

        StringBuffer sb = new StringBuffer(n + 10); // add room for some doubled quotes
        while (idx >= 0) {
            sb.append(q.substring(oldIdx, idx));
            sb.append("''");
            // A quote at the very end leaves nothing to copy after it.
            if ((oldIdx = idx + 1) < n) {
                idx = q.indexOf('\'',oldIdx);
            } else {
                idx = -1;
            }
        }
        if (oldIdx < n) {
            sb.append(q.substring(oldIdx));
        }
        return sb.toString();
    }

    /**
     * removes leading and trailing quotes and appends '%' before
     * closing quote if it does not contain a wildcard Character '%' <br>
     * ATTENTION : this method is only for LIKE based searches
     * @param value String
     * @return String
     */
    @Deprecated
    public static final StringBuffer getLikeString(final String value) {
        if(value == null) {
            return null;
        } else {
            // An empty value, or one with %, is returned unchanged. Otherwise the value must carry
            // a leading and trailing quote. These are stripped, the inner part is escaped, and %
            // is added: 'ab' becomes 'ab%'. A single-character value throws.
            return value.length()==0 || value.indexOf('%')>=0
                ? new StringBuffer(value)
                : new StringBuffer("'" + escapeQuotes(value.substring(1,value.length()-1)) + "%'");
        }
    }

    /**
     * Find all characters from second parameter in first one and replace them by corresponding string
     * from third parameter.
     * @param source String
     * @param characters String
     * @param strings Vector
     * @return String
     */
    @Deprecated
    public static String replace(String source, final String characters, final Vector<String> strings) {
        int c;

        if (characters.length()>=0) {
            // This walks backwards, so inserted strings do not shift the indexes still to visit.
            // strings needs one entry per character in characters.
            for (int i = source.length()-1; i >= 0 ; i--) {
                if ((c = characters.indexOf(source.charAt(i)))>=0) {
                    source = source.substring(0,i) + strings.elementAt(c) + source.substring(i+1);
                }
            }
        }
        return source;
    }

    private static final char[] hexVals = new char[] { '0' ,'1' ,'2' ,'3' ,'4' ,'5' ,'6' ,'7' ,
                                    '8' ,'9' ,'A' ,'B' ,'C' ,'D' ,'E' ,'F'  };

    public static String convertBinary(byte[] data) {
        if (data == null) {
            return "null";
        }
		int val;
        int c = 0;
        char[] sb = new char[data.length*2];
        
        for (byte element : data) {
            val = element;
            if (val < 0) {
                val += 256;
            }
            // Example: byte -1 becomes 255 and gives "FF"; byte 10 gives "0A".
            sb[c++] = hexVals[val>>4];
            sb[c++] = hexVals[val&0xf];
        }
        return new String(sb);
    }

    public static byte[] convertBinary(String value) {
        if(value==null || value.equals("null")) {
            return null;
        }
        int iv, chH, chL, n = value.length();
        byte[] data = new byte[n/2];
        int c = 0;
        for (int i = 0; i < data.length; i++) {
            chH = value.charAt(c++);
            chL = value.charAt(c++);
            // Only 0-9 and upper-case A-F decode correctly. An odd trailing character is ignored,
            // since the length is n/2.
            iv = ((chH > '9' ? chH - 'A' + 10 : chH - '0')<<4) + (chL > '9' ? chL - 'A' + 10 : chL - '0');
            if (iv > 127) {
                iv -= 256;
            }
            data[i] = (byte)iv;
        }
        return data;
    }

    /**
     * Convert the entered column to return only uppercase characters with removed '-' and blanks.
     * This can be used to allow a relaxed query for example like a tax register number.
     * @param str String
     * @return StringBuffer
     */
    public static StringBuffer queryByColumnRelaxed(final String str, final boolean relaxed) {
        // str is placed into the SQL text as it is; it is a column expression, not a value.
        return new StringBuffer(
            str == null ? "" :
                (relaxed ? "upper(replace(replace(" + str + ",'-'), ' '))" : str));
    }

    /**
     * Escapes the given like statement.
     * @see #escapeLike(String, char)
     * @param q String
     * @return String
     */
    public static final String escapeLike(final String q) {
        return escapeLike(q, '\\');
    }

    /**
     * Escapes the given like statement.
     * @param q String
     * @param pEscChar char
     * @return String
     */
    public static final String escapeLike(final String q, final char pEscChar) {
        // Quotes are doubled, and _ and the escape char are prefixed with the escape char. % stays
        // a wildcard.
        return q == null ? null :
            StringTool.replace(q, "'_" + pEscChar, new String[] {
                "''", pEscChar + "_", "" + pEscChar + pEscChar });
    }

    /**
     * Escapes the given like statement.
     * Also escapes the underscore "_" and percent "%" characters.
     * @see #escapeLikeComplete(String, char)
     * @param q String
     * @return String
     */
    public static final String escapeLikeComplete(final String q) {
        return escapeLikeComplete(q, '\\');
    }

    /**
     * Escapes the given like statement.
     * Also escapes the underscore "_" and percent "%" characters.
     * @param q String
     * @param pEscChar char
     * @return String
     */
    public static final String escapeLikeComplete(final String q, final char pEscChar) {
        return q == null ? null :
            StringTool.replace(
                q,
                "'_%" + pEscChar,
                new String[] {
                    "''",
                    pEscChar + "_",
                    pEscChar + "%",
                    "" + pEscChar + pEscChar
    });
    }

    /**
     * Escapes the given like statement for usage in PreparedStatements.
     * @param q String
     * @return String
     */
    public static final String escapeLikePrepared(final String q) {
        // Quotes are not touched, since bind parameters do not need them.
        return StringTool.replace(
                q,
                "_\\",
                new String[] {"\\_", "\\\\"}
        );
    }

    /**
     * Escapes the given like statement for usage in PreparedStatements.
     * @param q String
     * @param pEscChar char
     * @return String
     */
    public static final String escapeLikePrepared(final String q, final char pEscChar) {
        return StringTool.replace(
                q,
                "_" + pEscChar,
                new String[] {
                    pEscChar + "_",
                    "" + pEscChar + pEscChar
        });
    }

    /**
     * Returns the given comparison string so that it is suitable to be inserted into
     * a quoted database-statement.
     * @param q String
     * @return String
     */
    public static final String escape(final String q) {
        return StringTool.replace(q, '\'', "''");
    }

    /**
     * Array version of escape.
     * @param q Object [ ]
     * @return Object [ ]
     */
    public static final Object[] escape(final Object[] q) {
        // The array is changed in place, and the same array is returned.
        if (q != null) {
            for (int i = 0; i < q.length; i++) {
                if (q[i] instanceof String) {
                    q[i] = escape((String)q[i]);
                }
            }
        }
        return q;
    }

    /**
     * ArrayList version of escape.
     * @param q ArrayList
     * @return ArrayList
     */
    public static final <T> ArrayList<T> escape(final ArrayList<T> q) {
        if (q != null) {
            for (int i = 0; i < q.size(); i++) {
                if (q.get(i) instanceof String) {
                    T escaped = (T)escape( (String) q.get(i));
                    q.set(i, escaped);
                }
            }
        }
        return q;
    }
    /**
     * Transform a string to be used in like clauses.
     * The string will be modified so it is surrounded by quotes and the quotechar is escaped  
     * within the string with escapecharacter '\'.
     * @param q String
     * @return StringBuffer
     */
    public static final StringBuffer escapeLikeString(final String q) {
        return escapeLikeString(q, '\\', "'\\'");
    }

    /**
     * Transform a string to be used in like clauses.
     * The string will be modified so it is surrounded by quotes and the quotechar is escaped  
     * within the string with escapecharacter <code>pEscChar</code>.
     * @param q String
     * @param pEscChar char
     * @param pEscString String
     * @return StringBuffer
     */
    public static final StringBuffer escapeLikeString(final String q, 
            final char pEscChar, final String pEscString) {
        return q == null ? null :
            new StringBuffer(StringTool.embed(escapeLike(q, pEscChar), "'", "' ESCAPE " + pEscString));
    }

    /**
     * Transform a string to be put into the database.
     * The string will be modified so it is surrounded by quotes and the quotechar is escaped  
     * within the string
     * @param q String
     * @return StringBuffer
     */
    public static final StringBuffer escapeString(final String q) {
        return q == null ? null :
            new StringBuffer(StringTool.embed(escape(q), "'", "'"));
    }

    // escapes a string-typed value array, also checks it for null
    private static final String[] escapeString(final String[] pVal) { 
        String[] mVal = null;
        if(pVal!=null) {
            mVal = new String[pVal.length];
            for(int i=pVal.length-1; i>=0; i--) {
                mVal[i] = StringTool.toString(escapeString(pVal[i]));
            }
        }
        return mVal;
    }

    /**
     * Build IN/= clause for Strings  -  convenience method
     * @param pVal values to be included in IN/= clause
     * @param pCheckUnique whether to correct duplicates in value
     * @return StringBuffer with IN/= clause
     */
    public static final StringBuffer buildEqualOrInClause(final String[] pVal, final boolean pCheckUnique) {
        return buildSQLOperatorClause(pVal, null, pCheckUnique);
    }

    /**
     * Build operator clause for Strings with special handling for IN and NOT IN.
     * Other possible option other than defaulting to IN/=.
     * @param pVal values to be included in IN/= clause
     * @param pOperator operator to use for building clause;
     *                      possible values are: null, =, <>, !=
     * @param pCheckUnique whether to correct duplicates in value
     * @return StringBuffer with IN/= clause
     */
    public static final StringBuffer buildSQLOperatorClause(final String[] pVal, final String pOperator, 
                                                            final boolean pCheckUnique) {
        String bOpSingle = "= "; // default for single element
        String bOpMulti  = "IN ";
        
        // null value passed
        if(pVal==null) {
            return null;
        }
        // calculate correct operators  
        if(pOperator != null && !"=".equals(pOperator)) {
            // mapping to SQL operator
            if("null".equals(pOperator)) {
                // The operator "null" is only logged, and the default =/IN is kept.
                Dbg.get().println(2, SQLStringTool.class, null,
                    "The String 'null' should never be passed as an operator here. This "+
                    "typically is a bad String / EmptyToNull handling in the presentation layer... "+
                    "The value to handle was: " + StringTool.list(pVal, ", ", false));
            } else if("!=".equals(pOperator) || "<>".equals(pOperator)) {
                bOpSingle = "<>";
                bOpMulti  = "NOT IN ";
            } else { // unknown operator; mark it in the clause
                Dbg.get().println(2, SQLStringTool.class, null,
                        "Unknown Operator="+pOperator);
                // An unknown operator ends up in the clause text, so the statement fails visibly
                // instead of silently using =.
                bOpSingle = "UNKNOWN-OPERATOR-"+pOperator;
                bOpMulti  = "UNKNOWN-OPERATOR-"+pOperator; 
            }
        }
    
        // remove null values
        List<String> bNullsRemoved = new ArrayList<String>();
        // Null entries are dropped. An array that is all nulls, or empty, gives a null result
        // instead of an empty IN ().
        for (String element : pVal) {
            if (element != null) {
                bNullsRemoved.add(element);
            }
        }
        // now convert it back to extra String array
        String[] nullsRemovedArr = bNullsRemoved.toArray(new String[bNullsRemoved.size()]);

        // list and only use IN or = when the resulting clause is not empty length
        String mRes = StringTool.list(
            escapeString(nullsRemovedArr), ",", pCheckUnique);
        
        return (mRes.length() == 0 
            ? null 
            : new StringBuffer((nullsRemovedArr.length == 1 
                ? bOpSingle + mRes 
                : bOpMulti  + "(" + mRes + ")"
            ))
        );
    }

    /**
     * Build IN/= clause for Numbers  -  convenience method for StringTools list(...) method
     * @param pVal values to be included in IN clause
     * @param pCheckUnique whether to correct duplicates in value
     * @return StringBuffer with IN/= clause
     */
    public static final StringBuffer buildEqualOrInClause(final Number[] pVal, final boolean pCheckUnique) {
        return buildSQLOperatorClause(pVal, null, pCheckUnique);
    }

    /**
     * Build operator clause for Number with special handling for IN and NOT IN.
     * Other possible option other than defaulting to IN/=.
     * @param pVal values to be included in IN/= clause
     * @param pOperator operator to use for building clause;
     *                      possible values are: null, =, <>, !=
     * @param pCheckUnique whether to correct duplicates in value
     * @return StringBuffer with IN/= clause
     */
    public static final StringBuffer buildSQLOperatorClause(final Number[] pVal, final String pOperator, 
                                                            final boolean pCheckUnique) {
        // proxy to StringTool functionality
        String bOpSingle = "= "; // default for single element
        String bOpMulti  = "IN ";
        
        // calculate correct operators: 
        if(pOperator != null && !"=".equals(pOperator)) {
            // mapping to SQL operator
            if("null".equals(pOperator)) {
                Dbg.get().println(2, SQLStringTool.class, null,
                    "The String 'null' should never be passed as an operator here. This "+
                    "typically is a bad String / EmptyToNull handling in the presentation layer... "+
                    "The value to handle was: " + StringTool.list(pVal, ", ", false));
            } else if("!=".equals(pOperator) || "<>".equals(pOperator)) {
                bOpSingle = "<>";
                bOpMulti  = "NOT IN ";
            } else { // unknown operator; mark it in the clause
                Dbg.get().println(2, SQLStringTool.class, null,
                        "Unknown Operator="+pOperator);
                bOpSingle = "UNKNOWN-OPERATOR-"+pOperator;
                bOpMulti  = "UNKNOWN-OPERATOR-"+pOperator;
            }
        }
    
        // list and only use IN or = when the resulting clause is not empty
        String mRes = StringTool.list(
            pVal, ",", pCheckUnique);
        // Numbers are listed without quotes or escaping. Unlike the String version, nulls are not
        // removed first.
        return (mRes.length() == 0 
            ? null 
            : new StringBuffer((pVal.length == 1 
                ? bOpSingle + mRes 
                : bOpMulti  + "(" + mRes + ")"
            ))
        );
    }

    static final StringBuffer SQL_ESC_LIKE_ORA_2ND_CHRSET = new StringBuffer("TO_NCHAR( '\\' )");

}
