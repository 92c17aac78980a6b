/*
 * Holds a key/value pair and works out an SQL-ready escaped form of the value from escape-flag
 * bits and classification bits. set() stores the key, then the classification, then the value, and
 * setVal computes the escaped form before storing the raw value. escape() dispatches on the
 * value's runtime type: lists and arrays recurse element by element, and dates, numbers and
 * strings are each converted by their own flag rules.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.KeyVal;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBKeyVal extends KeyVal
{

    // escapement type
    public static final int E_DEFAULT = 0; // simple String (String, StringBuffer and Char) and Date default
    /**
     * Shares the value 0 with E_DEFAULT; E_ITS and E_JTS are tested only for Date values.
     */
    public static final int E_IDATE = 0; // for date as SQL date
    public static final int E_ITS = 1; // for timestamp as DB String representation
    public static final int E_JTS = 2; // for timestamp as Java/JDBC representation

    /**
     * The 0-valued flags only name the default; tests with 0 always match, so all branch choices
     * depend on the non-zero bits.
     */
    public static final int E_STR_EQ = 0;
    public static final int E_LIKE = 4;
    public static final int E_LIKE_FULL = 8;
    public static final int E_EQIN = 0;
    public static final int E_MULTI = 4096; // for escaping arrays element by element instead of building an IN clause
    /**
     * In this class it is tested only for StringBuffer values.
     */
    public static final int E_NOESC = 8192;

    // classification type
    public static final int C_DIRECT = 1;
    /**
     * Default classification 255 sets C_DIRECT, C_PAGE and C_COUNT but neither C_FROM nor C_TO, so
     * numbers pass through unchanged by default.
     */
    public static final int C_PAGE = 2;
    public static final int C_COUNT = 4;
    protected static final int C_FROM = 256; // from - only make sense with numeric values (currently only applied to int)
    public static final int C_PAGE_FROM = C_PAGE | C_FROM;
    protected static final int C_TO = 512; // to - only make sense with numeric values
                                           // (currently only applied to int)
    public static final int C_PAGE_TO = C_PAGE | C_TO;

    // escapement type
    protected int cEscType = E_DEFAULT;

    // *******************************************************************************************
    // *** Initialize
    // ***
    // ***

    /**
     * Standard case: escType = E_DEFAULT
     */
    public DBKeyVal(String pKey, Object pVal)
    {
        this(pKey, pVal, E_DEFAULT);
    }

    public DBKeyVal(String pKey, Object pVal, int pEscType)
    {
        this(pKey, pVal, pEscType, 255);
    }

    public DBKeyVal(String pKey, Object pVal, int pEscType, int pClassification)
    {
        set(pKey, pVal, pEscType, pClassification);
    }


    /**
     * Classification must be set before the value, because escaping a Number reads
     * getClassification().
     */
    public void set(String pKey, Object pVal, int pEscType, int pClassification)
    {
        setKey(pKey);
        setClassification(pClassification);
        setVal(pVal, pEscType);
    }

    /**
     * escape content
     */
    public Object setVal(Object pVal, int pEscType)
    {
        setValEscaped(pVal, pEscType);
        return setValInternal(pVal);
    }

    /**
     * escape content
     */
    protected void setValEscaped(Object pVal, int pEscType)
    {
        cValEsc = escape(pVal, pEscType);
    }

    @Override
    protected Object escape(Object pVal)
    {
        return escape(pVal, E_DEFAULT);
    }

    protected Object escape(Object pVal, int pEscType)
    {
        Object mRes = null;

        // Recorded on every call, including the recursive calls for list and array elements, which
        // reuse the same flags.
        setEscType(pEscType);

        if (pVal != null)
        {
            // Lists are escaped element by element into a new list of the same order and size.
            if (pVal instanceof List)
            {
                mRes = escapeVal((List) pVal, pEscType);
            }
            else if (pVal instanceof Object[])
            {
                mRes = escapeVal((Object[]) pVal, pEscType);
            }
            else if (pVal instanceof Boolean)
            {
                mRes = BooleanTool.toSQLTemplValue((Boolean) pVal);
            }
            else if (pVal instanceof Date)
            {
                mRes = escapeVal((Date) pVal, pEscType);
            }
            else if (pVal instanceof Number)
            {
                mRes = escapeVal((Number) pVal);
            }
            else if (pVal instanceof Locale)
            {
                mRes = escapeVal(pVal.toString(), pEscType); // escaped as String
            }
            else if (pVal instanceof StringBuffer)
            {
                // With E_NOESC the same StringBuffer object is stored; otherwise it is turned into
                // a String and escaped through the String branch.
                mRes = ((pEscType & E_NOESC) == E_NOESC) ? pVal : escape(pVal.toString(), pEscType);
            }
            else if (pVal instanceof String)
            {
                mRes = escapeVal((String) pVal, pEscType);
            }
            else
            {
                // Any other type uses its string form without SQL escaping.
                mRes = StringTool.toString(pVal);
            }
        }

        return mRes;
    }

    protected Object escapeVal(List<?> pVal, int pEscType)
    {
        ArrayList<Object> mRes = new ArrayList<Object>();

        for (Object pElem : pVal)
        {
            mRes.add(escape(pElem, pEscType));
        }

        return mRes;
    }

    protected Object escapeVal(Object[] pVal, int pEscType)
    {
        Object mRes = null;

        // String[] or Number[] without E_MULTI becomes a single equality or IN clause from
        // SQLStringTool; other arrays, or any array with E_MULTI, become an array of escaped
        // elements.
        if (pVal instanceof String[] && (pEscType & E_MULTI) != E_MULTI)
        { // build = / IN clause
            mRes = SQLStringTool.buildEqualOrInClause((String[]) pVal, true);
        }
        else if (pVal instanceof Number[] && (pEscType & E_MULTI) != E_MULTI)
        { // build = / IN clause
            mRes = SQLStringTool.buildEqualOrInClause((Number[]) pVal, true);
        }
        else
        {
            Object[] bRes = new Object[pVal.length];
            for (int i = 0; i < pVal.length; i++)
            {
                bRes[i] = escape(pVal[i], pEscType);
            }
            mRes = bRes;
        }

        return mRes;
    }

    protected Object escapeVal(Date pVal, int pEscType)
    {
        Object mRes = null;

        // E_JTS is tested first, so flags 3 (E_ITS | E_JTS) yield a JDBC timestamp; flags with
        // neither bit yield an SQL date.
        if ((pEscType & E_JTS) == E_JTS)
        {
            mRes = DateTool.convertSQLTimestamp(pVal);
        }
        else if ((pEscType & E_ITS) == E_ITS)
        {
            mRes = DateTool.convertSQLToDBString(DateTool.convertSQLTimestamp(pVal));
        }
        else
        { // E_IDATE (default)
            mRes = DateTool.convertSQLDate(pVal);
        }

        return mRes;
    }

    protected Object escapeVal(Number pVal)
    {
        Number pRes = pVal;

        // C_FROM wins when both bits are set. With C_FROM, -1 becomes null and 5 stays the
        // original Number; with C_TO, 9 becomes Integer 10, 2.7 becomes 3, and -3 becomes null.
        if ((getClassification() & C_FROM) > 0)
        {
            pRes = pVal.intValue() < 0 ? null : pVal;
        }
        else if ((getClassification() & C_TO) > 0)
        {
            pRes = pVal.intValue() < 0 ? null : pVal.intValue() + 1;
        }

        return pRes;
    }

    protected Object escapeVal(String pVal, int pEscType)
    {
        String mRes = null;

        // E_LIKE is tested before E_LIKE_FULL, so when both are set the plain LIKE escaping is
        // used.
        if ((pEscType & E_LIKE) == E_LIKE)
        {
            mRes = SQLStringTool.escapeLike(pVal);
        }
        else if ((pEscType & E_LIKE_FULL) == E_LIKE_FULL)
        {
            mRes = SQLStringTool.escapeLikeComplete(pVal);
        }
        else
        {
            mRes = SQLStringTool.escape(pVal);
        }

        return mRes;
    }

    public int getEscType()
    {
        return cEscType;
    }

    protected void setEscType(int pEscType)
    {
        cEscType = pEscType;
    }

    @Override
    public String toString()
    {
        // Shows the raw value, the escaped value, the classification and the escape type as raw
        // ints.
        return "DBKeyVal: " + cKey + "=" + cVal + "=>" + cValEsc + "(cl:" + cClassification + "/esc:" + cEscType + ")";
    }

}
