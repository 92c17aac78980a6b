package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Several calculation functions and value conversions, e.g. String ->
 * BigDecimal.
 */
public class NumberTool {

    /**
     * Tells if the value consists of digits only, with an optional leading
     * '-'. Null counts as a number.
     */
    public static boolean isNumber(String pVal) {
        if (pVal == null) {
            return true;
        }
        if (pVal.startsWith("-")) {
            pVal = pVal.substring(1);
            // A lone "-" is not a number, while the empty string is one, because the loop below
            // never runs.
            if (pVal.length() == 0)
                return false;
        }
        for (int i = 0; i < pVal.length(); i++) {
            if (!Character.isDigit(pVal.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * CONST 0 as big decimal.
     */
    public static final BigDecimal BDZERO = new BigDecimal("0");

    /**
     * CONST 1 as big decimal.
     */
    public static final BigDecimal BDONE = new BigDecimal("1");

    /**
     * Converts boolean values to or from BigDecimal 0 or 1.
     */
    public static final BigDecimal bigDecimalValue(Boolean pBool) {
        return pBool == null ? null : pBool.booleanValue() ? BDONE : BDZERO;
    }

    /**
     * Makes BigDecimals from Longs.
     */
    public static final BigDecimal bigDecimalValue(Long pLong) {
        return pLong == null ? null : new BigDecimal(pLong.longValue());
    }

    /**
     * Converts zero number to false, other to true.
     */
    public static final Boolean booleanValue(BigDecimal pBD) {
        // compareTo ignores scale, so "0.00" also counts as zero and maps to FALSE.
        return pBD == null ? null : pBD.compareTo(BDZERO) == 0 ? Boolean.FALSE
                : Boolean.TRUE;
    }

    /**
     * Calculates the CRC value for an ILN (GLN) number.
     */
    public static int calcILNCRC(Long iln) {
        String _iln = iln == null ? null : iln.toString();

        // Left-pads to 12 digits, e.g. 4012345 becomes 000004012345. A Long with more than 12
        // digits makes substring throw StringIndexOutOfBoundsException.
        _iln = _iln == null ? _iln : "000000000000".substring(_iln.length())
                + _iln;
        return calcILNCRC(_iln);
    }

    /**
     * Calculates the CRC value for an ILN (GLN) number.
     */
    public static int calcILNCRC(String iln) {
        int sum = 0;
        int m = 1;
        int c;

        // Accepts 12 digits (payload without check digit) or 13 (full number including check
        // digit); anything else is rejected here, including null.
        if (iln == null || iln.length() < 12 || iln.length() > 13)
            throw new IllegalArgumentException("Illegal length of ILN: "
                    + (iln == null ? "null" : ("" + iln.length())));

        for (c = 0; c < iln.length(); c++) {
            // A non-digit character makes parseInt throw NumberFormatException; a minus sign or
            // letter is not skipped.
            sum += Integer.parseInt("" + iln.charAt(c)) * m;
            // Weights alternate 1, 3, 1, 3 from the leftmost digit, since 4 - 1 = 3 and 4 - 3 = 1.
            m = 4 - m;
        }
        // Folds the weighted sum into a check digit 0..9: sum 57 gives (56 % 10 + 1) = 7, so 10 -
        // 7 = 3; sum 60 gives 10 - 10 = 0. Sum 0 yields 10, not 0.
        return 10 - ((sum - 1) % 10 + 1);
    }

    /**
     * Validates a passed ILN (GLN) using the contained CRC digit.
     */
    public static boolean isValidILN(Long iln) {
        return isValidILN(iln == null ? (String) null : iln.toString());
    }

    /**
     * Validates a passed ILN (GLN) using the contained CRC digit.
     */
    public static boolean isValidILN(String iln) {
        // Pads to 13 digits so the check digit is weighted too; a valid number then sums to a
        // multiple of 10 and yields 0. Null counts as valid; more than 13 characters throws from
        // substring.
        return iln == null
                || calcILNCRC("0000000000000".substring(iln.length()) + iln) == 0;
    }

    /**
     * Converts BigDecimals to Longs.
     */
    public static final Long longValue(BigDecimal pBD) {
        return pBD == null ? null : new Long(pBD.longValue());
    }

    /**
     * Convenience function: parses int-param from Parameters config map and
     * falls back to null default if param is not defined, trimmed empty, or
     * parsing host app's config values ends up in a NumberFormatException.<br>
     * NO web exception is thrown!
     */
    public static int parseIntFromCfgNoParseEx(String pCfgDomain,
            String pCfgParam, Map pCfg, int pNullDefault) {
        // Missing map, missing key, null value and blank value all leave null here, which parseInt
        // turns into the default.
        String mStrVal = pCfg == null || pCfgParam == null ? null
                : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
        // Any RuntimeException, not just NumberFormatException, is logged once and replaced by the
        // default, so bad config never aborts the caller.
        try {
            return parseInt(mStrVal, pNullDefault);
        } catch (RuntimeException rex) {
            Dbg.get().dbgLogMessageOnce(
                    3,
                    5,
                    NumberTool.class,
                    null,
                    null,
                    "",
                    rex.getClass().getSimpleName()
                            + " - "
                            + rex.getMessage()
                            + ": Failed to parse numeric param from config: "
                            + StringTool.embed(pCfgDomain, "", ".") + pCfgParam
                            + "=" + mStrVal + ", using default: "
                            + pNullDefault);
            return pNullDefault;
        }
    }

    /**
     * Parses an int value from a String.
     */
    public static int parseInt(String val, int nullDefault) {
        val = StringTool.trimEmptyToNull(val);
        return val == null || val.trim().length() == 0 ? nullDefault : Integer
                .parseInt(val);
    }

    /**
     * Convenience function: parses Integer-param from Parameters config map and
     * falls back to null default if param is not defined, trimmed empty, or
     * parsing host app's config values ends up in a NumberFormatException.<br>
     * NO web exception is thrown!
     */
    public static Integer parseIntFromCfgNoParseEx(String pCfgDomain,
            String pCfgParam, Map pCfg, Integer pNullDefault) {
        String mStrVal = pCfg == null || pCfgParam == null ? null
                : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
        try {
            // Returns pNullDefault unchanged when the value is absent, so a null default yields
            // null.
            return parseInt(mStrVal, pNullDefault);
        } catch (RuntimeException rex) {
            Dbg.get().dbgLogMessageOnce(
                    3,
                    5,
                    NumberTool.class,
                    null,
                    null,
                    "",
                    rex.getClass().getSimpleName()
                            + " - "
                            + rex.getMessage()
                            + ": Failed to parse numeric param from config: "
                            + StringTool.embed(pCfgDomain, "", ".") + pCfgParam
                            + "=" + mStrVal + ", using default: "
                            + pNullDefault);
            return pNullDefault;
        }
    }

    /**
     * Parses an int value from a String.
     */
    public static Integer parseInt(String val, Integer nullDefault) {
        val = StringTool.trimEmptyToNull(val);
        return val == null ? nullDefault : new Integer(val);
    }

    /**
     * Convenience function: parses long-param from Parameters config map and
     * falls back to null default if param is not defined, trimmed empty, or
     * parsing host app's config values ends up in a NumberFormatException.<br>
     * NO web exception is thrown!
     */
    public static long parseLongFromCfgNoParseEx(String pCfgDomain,
            String pCfgParam, Map pCfg, long pNullDefault) {
        String mStrVal = pCfg == null || pCfgParam == null ? null
                : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
        try {
            return parseLong(mStrVal, pNullDefault);
        } catch (RuntimeException rex) {
            Dbg.get().dbgLogMessageOnce(
                    3,
                    5,
                    NumberTool.class,
                    null,
                    null,
                    "",
                    rex.getClass().getSimpleName()
                            + " - "
                            + rex.getMessage()
                            + ": Failed to parse numeric param from config: "
                            + StringTool.embed(pCfgDomain, "", ".") + pCfgParam
                            + "=" + mStrVal + ", using default: "
                            + pNullDefault);
            return pNullDefault;
        }
    }

    /**
     * Parses a long value from a String.
     */
    public static long parseLong(String val, long nullDefault) {
        val = StringTool.trimEmptyToNull(val);
        return val == null ? nullDefault : Long.parseLong(val);
    }

    /**
     * Convenience function: parses Long-param from Parameters config map and
     * falls back to null default if param is not defined, trimmed empty, or
     * parsing host app's config values ends up in a NumberFormatException.<br>
     * NO web exception is thrown!
     */
    public static Long parseLongFromCfgNoParseEx(String pCfgDomain,
            String pCfgParam, Map pCfg, Long pNullDefault) {
        String mStrVal = pCfg == null || pCfgParam == null ? null
                : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
        try {
            return parseLong(mStrVal, pNullDefault);
        } catch (RuntimeException rex) {
            Dbg.get().dbgLogMessageOnce(
                    3,
                    5,
                    NumberTool.class,
                    null,
                    null,
                    "",
                    rex.getClass().getSimpleName()
                            + " - "
                            + rex.getMessage()
                            + ": Failed to parse numeric param from config: "
                            + StringTool.embed(pCfgDomain, "", ".") + pCfgParam
                            + "=" + mStrVal + ", using default: "
                            + pNullDefault);
            return pNullDefault;
        }
    }

    /**
     * Parses an array of long values from a String array.
     */
    public static long[] parseLong(String[] val, long[] nullDefault) {
        long[] res = val == null ? null : new long[val.length];

        for (int i = 0; res != null && i < val.length; i++) {
            // Unlike the Long[] variant, a null element throws NullPointerException and a blank
            // one throws NumberFormatException.
            res[i] = Long.parseLong(val[i].trim());
        }

        return res == null ? nullDefault : res;
    }

    /**
     * Makes a Long from a String.
     */
    public static Long parseLong(String val, Long nullDefault) {
        val = StringTool.trimEmptyToNull(val);
        return val == null ? nullDefault : new Long(val.trim());
    }

    /**
     * Makes an array of Longs from an array of Strings. Null values or trimmed
     * empty Strings are converted into an element with a null value.
     */
    public static Long[] parseLong(String[] val, Long[] nullDefault) {
        Long[] res = val == null ? null : new Long[val.length];

        for (int i = 0; res != null && i < val.length; i++) {
            // Null or blank elements stay null in the result, while a non-numeric element still
            // throws.
            res[i] = StringTool.trimmedEmptyToNull(val[i]) == null ? null
                    : new Long(val[i].trim());
        }

        return res == null ? nullDefault : res;
    }

    /**
     * Parses a BigDecimal value from a String.
     */
    public static BigDecimal parseBD(String val, BigDecimal nullDefault) {
        val = StringTool.trimEmptyToNull(val);
        return val == null ? nullDefault : new BigDecimal(val);
    }

    /**
     * Parses a currency-number from a String, using SAP back-end format: E.g.
     * 50.000,78-. If the value is zero, null is returned!
     */
    public static BigDecimal parsePriceFromSAPString(String pVal, Locale pLocale)
            throws ParseException {
        BigDecimal mRes;

        pVal = StringTool.nullToEmpty(pVal).trim();
        // A trailing minus such as "50.000,78-" becomes "-50.000,78" before parsing with the
        // locale's format.
        if (pVal.endsWith("-"))
            pVal = "-" + pVal.substring(0, pVal.length() - 1).trim();

        mRes = FormatPool.getFormatterPool(pLocale).parsePrice(pVal);

        // Caps the scale at 5 decimals with half-up rounding, e.g. 1.234567 becomes 1.23457; a
        // smaller scale is left unchanged.
        if (mRes != null && mRes.scale() > 5)
            mRes = mRes.setScale(5, BigDecimal.ROUND_HALF_UP);

        // Zero, in any scale, is reported as null, so callers cannot tell "0" from an empty input.
        if (mRes != null && mRes.doubleValue() == 0)
            mRes = null;
        return mRes;
    }

    /**
     * Parses a quantity-number from a String, using SAP back-end format: E.g.
     * 50.000,78-. If the value is zero, null is returned!
     */
    public static BigDecimal parseQuantityFromSAPString(String pVal, Locale pLocale)
            throws ParseException {
        BigDecimal mRes;

        pVal = StringTool.nullToEmpty(pVal).trim();
        if (pVal.endsWith("-"))
            pVal = "-" + pVal.substring(0, pVal.length() - 1).trim();

        mRes = FormatPool.getFormatterPool(pLocale).parseQuantity(pVal);

        // Same scale cap and zero-to-null rule as the price parser.
        if (mRes != null && mRes.scale() > 5)
            mRes = mRes.setScale(5, BigDecimal.ROUND_HALF_UP);

        if (mRes != null && mRes.doubleValue() == 0)
            mRes = null;
        return mRes;
    }

    /**
     * Standard oralce NVL: returns the 2nd param if the first one is null (like
     * NVL(null,... work).
     */
    public static final BigDecimal nvl(BigDecimal b1, BigDecimal b2) {
        return (BigDecimal) nvl((Number) b1, (Number) b2);
    }

    /**
     * Standard oralce NVL: returns the 2nd param if the first one is null (like
     * NVL(null,... work).
     */
    public static final Number nvl(Number b1, Number b2) {
        return b1 == null ? b2 : b1;
    }

    /**
     * Tells if a list contains a certain value.
     */
    public static final boolean contains(int[] pList, int pVal) {
        if (pList == null) {
            return false;
        }
        for (int i = 0; i < pList.length; i++) {
            if (pList[i] == pVal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells if a list contains a certain value.
     */
    public static final boolean contains(Number[] pList, int pVal) {
        if (pList == null) {
            return false;
        }
        for (int i = 0; i < pList.length; i++) {
            if (pList[i] != null && pList[i].intValue() == pVal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Normalizes a phone number, splits it into pice after non-numeral chars if
     * cannot be parsed completely, but keeps the leading '+'.
     */
    public static final String normalizePhoneNumber(String pNumber) {
        int mIdx = -1;
        int mLastIdx = 0;
        StringBuffer mSB = new StringBuffer(20);

        pNumber = StringTool.nullToEmpty(pNumber).trim();
        // handle missed '+' cases
        if (pNumber.startsWith("00"))
            pNumber = "+" + pNumber.substring(2);
        else if (pNumber.startsWith("+00"))
            pNumber = "+" + pNumber.substring(3);
        else if (pNumber.startsWith("*"))
            pNumber = "+" + pNumber.substring(1);
        else if (pNumber.startsWith("(+)"))
            pNumber = "+" + pNumber.substring(3);
        // Removes the optional "(0)" trunk prefix: in the middle it becomes a separator, and at
        // the start it becomes a plain 0. For example "+49 (0)211" becomes "+49 -211".
        while ((mIdx = pNumber.indexOf("(0)")) > -1)
            pNumber = pNumber.substring(0, mIdx) + (mIdx == 0 ? "0" : "-")
                    + pNumber.substring(mIdx + 3);
        // handle leading '+'
        if (pNumber.startsWith("+")) {
            mSB.append("+");
            mLastIdx++;
        }
        // Each run of non-digits closes the current digit group and appends a "-". Empty groups
        // are skipped, so "+49 211/55" becomes "+49-211-55".
        for (mIdx = (pNumber.startsWith("+") ? 1 : 0); mIdx < pNumber.length(); mIdx++)
            if (!Character.isDigit(pNumber.charAt(mIdx))) {
                if (mLastIdx < mIdx)
                    mSB.append(pNumber.substring(mLastIdx, mIdx) + "-");
                mLastIdx = mIdx + 1;
            }
        if (mLastIdx < pNumber.length())
            mSB.append(pNumber.substring(mLastIdx));

        pNumber = mSB.toString();
        // Strips a separator left over from trailing non-digits.
        if (pNumber.endsWith("-"))
            pNumber = pNumber.substring(0, pNumber.length() - 1);
        // remove single '+'
        if (pNumber.equals("+"))
            pNumber = "";
        return pNumber;
    }

    /**
     * Locates the on index where next opperand ends.
     */
    private static final int localCalcLocateEndOfOperand(String pExp) {
        int openCnt = 1;
        char curr = ' ';
        int firstOpen;
        String checkFktName;
        boolean neg = false;

        pExp = pExp.trim();
        if (pExp.length() == 0) {
            throw new IllegalArgumentException("Calc. argument empty!!!");
        }

        neg = pExp.charAt(0) == '-';
        firstOpen = pExp.indexOf('(');
        checkFktName = firstOpen == -1 ? null : pExp.substring(neg ? 1 : 0,
                firstOpen).toUpperCase();
        // A bracket counts as a function call or group only if the text before it is letters only
        // (possibly empty). Otherwise the operand is read as a plain number.
        if (firstOpen > -1
                && checkFktName.length() == StringTool.keepAllowed(checkFktName,
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZ").length()) {
            // Finds the ')' matching the first '(' so nested calls stay inside one operand.
            for (int i = firstOpen + 1; i < pExp.length() && openCnt > 0; i++) {
                curr = pExp.charAt(i);
                if (curr == '(') {
                    openCnt++;
                }
                if (curr == ')') {
                    openCnt--;
                }
                if (openCnt == 0) {
                    return i;
                }
            }
            throw new IllegalArgumentException(
                    "Unbalanced brackets, missing ')': '" + pExp + "'...");
        }

        // Starts at 1 so that a leading sign or digit belongs to the operand; it stops before the
        // first character that is not a digit or a dot. It returns the index of the operand's last
        // character.
        for (int i = 1; i < pExp.length(); i++) {
            if ("0123456789.".indexOf(pExp.charAt(i)) == -1) {
                return i - 1;
            }
        }
        return pExp.length() - 1;
    }

    /**
     * Calculates an n-ary function. It accepts an array of arguments and
     * returns a BigDecimal as result.
     */
    private static final BigDecimal localCalcExecFkt(String pFunction,
            ArrayList pArgs) {
        BigDecimal res;
        BigDecimal other;

        if ("DIV".equals(pFunction)) {
            // div(x, y, scale)
            if (pArgs.size() != 3) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function 'DIV', "
                        + "must be 3!");
            }
            return ((BigDecimal) pArgs.get(0)).divide((BigDecimal) pArgs.get(1),
                    ((BigDecimal) pArgs.get(2)).intValue(),
                    BigDecimal.ROUND_HALF_UP);
        } else if ("ROUND".equals(pFunction)) {
            // round(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function 'ROUND', "
                        + "must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_HALF_UP);
        } else if ("ROUNDHALFUP".equals(pFunction)) {
            // roundHalfUp(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDHALFUP', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_HALF_UP);

        } else if ("ROUNDHALFEVEN".equals(pFunction)) {
            // roundHalfEven(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDHALFEVEN', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_HALF_EVEN);

        } else if ("ROUNDHALFDOWN".equals(pFunction)) {
            // roundHalfDown(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDHALFDOWN', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_HALF_DOWN);

        } else if ("ROUNDUP".equals(pFunction)) {
            // roundUp(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDUP', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_UP);

        } else if ("ROUNDDOWN".equals(pFunction)) {
            // roundDown(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDDOWN', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_DOWN);

        } else if ("ROUNDCEILING".equals(pFunction)) {
            // roundCeiling(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDCEILING', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_CEILING);

        } else if ("ROUNDFLOOR".equals(pFunction)) {
            // roundFloor(x, scale)
            if (pArgs.size() != 2) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function "
                        + "'ROUNDFLOOR', must be 2!");
            }
            return ((BigDecimal) pArgs.get(0)).setScale(((BigDecimal) pArgs.get(1)).intValue(),
                    BigDecimal.ROUND_FLOOR);

        } else if ("MAX".equals(pFunction)) {
            // max(x, y, z)
            if (pArgs.size() == 0) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function 'MAX', "
                        + "must be > 0!");
            }
            res = (BigDecimal) pArgs.get(0);
            other = null;
            for (int i = 1; i < pArgs.size(); i++) {
                other = (BigDecimal) pArgs.get(i);
                if (other.compareTo(res) > 0) {
                    res = other;
                }
            }
            return res;
        } else if ("MIN".equals(pFunction)) {
            // min(x, y, z)
            if (pArgs.size() == 0) {
                throw new IllegalArgumentException("Illegal number of "
                        + pArgs.size() + " arguments for function 'MIN', "
                        + "must be > 0!");
            }
            res = (BigDecimal) pArgs.get(0);
            other = null;
            for (int i = 1; i < pArgs.size(); i++) {
                other = (BigDecimal) pArgs.get(i);
                if (other.compareTo(res) < 0) {
                    res = other;
                }
            }
            return res;
        }

        throw new IllegalArgumentException(
                "Unknown function, not yet implemented: '" + pFunction + "'...");
    }

    /**
     * Gets first next opperand, taking care of brackets etc.
     */
    private static final BigDecimal localCalcGetOperand(String pExp) {
        int mOpenPos = pExp.indexOf('(');
        String mSubExp;
        Object mSubExpRes;

        if (mOpenPos == -1) {
            return new BigDecimal(pExp);
        }
        mSubExp = pExp.substring(mOpenPos + 1, pExp.length() - 1).trim();
        mSubExpRes = null;
        if (mSubExp.length() == 0 && mOpenPos == 0) {
            throw new IllegalArgumentException("Empty expression: '" + pExp
                    + "'...");
        }
        if (mSubExp.length() > 0) {
            mSubExpRes = localCalc(null, ' ', mSubExp);
        }
        if (mOpenPos > 0) {
            ArrayList mArgs;
            // A function receives either the comma list or a single value. An empty bracket such
            // as "MAX()" passes an empty list, which its argument-count check rejects.
            mArgs = mSubExpRes instanceof ArrayList ? (ArrayList) mSubExpRes
                    : new ArrayList(2);
            if (mSubExpRes instanceof BigDecimal) {
                mArgs.add(mSubExpRes);
            }
            mSubExpRes = localCalcExecFkt(pExp.substring(0, mOpenPos).trim().toUpperCase(),
                    mArgs);
        }
        // A bare bracket holding a comma list, such as "(1,2)", is rejected because only functions
        // take lists.
        if (!(mSubExpRes instanceof BigDecimal)) {
            throw new IllegalArgumentException(
                    "List expression only allowed for function arguments: '"
                            + pExp + "'...");
        }
        return (BigDecimal) mSubExpRes;
    }

    /**
     * Executes rekursively the expression, using Decimal maths.
     */
    private static final Object localCalc(Object pCurr, char pOp, String pExp) {
        int mNextOpEnd = localCalcLocateEndOfOperand(pExp);
        // A leading '-' negates only the next operand, after it has been evaluated.
        boolean neg = pExp.charAt(0) == '-';
        String mNextOp = pExp.substring(neg ? 1 : 0, mNextOpEnd + 1).trim();
        String mRemain = pExp.substring(mNextOpEnd + 1).trim();
        char mNext = mRemain.length() > 0 ? mRemain.charAt(0) : ' ';
        String mExpMore = mNext == ' ' ? null : mRemain.substring(1).trim();
        BigDecimal op2, op1;
        Object tRes;

        if (mNextOp.length() == 0) {
            throw new IllegalArgumentException("Missing next opperand: '"
                    + pExp + "'...");
        }
        op2 = localCalcGetOperand(mNextOp);
        if (neg)
            op2 = op2.negate();
        // When a list is being built, the operator applies to its last element only, so "1,2+3"
        // gives the list [1, 5].
        op1 = pCurr instanceof ArrayList ? (BigDecimal) ((ArrayList) pCurr).remove(((ArrayList) pCurr).size() - 1)
                : (BigDecimal) pCurr;
        tRes = op2;
        switch (pOp) {
        case ' ':
            // was initialized above...
            break;
        case '+':
            tRes = op1.add(op2);
            break;
        case '-':
            tRes = op1.subtract(op2);
            break;
        case '*':
            tRes = op1.multiply(op2);
            break;
        case '/':
            // Plain '/' floor-divides to scale 0, e.g. 7/2 = 3 and -7/2 = -4; use DIV(x, y, scale)
            // for decimals.
            tRes = op1.divide(op2, 0, BigDecimal.ROUND_FLOOR);
            break;
        // Commas build an argument list: the value so far is kept and op2 is appended after the
        // switch, so "1,2,3" yields a list of three BigDecimals.
        case ',':
            if (pCurr instanceof BigDecimal) {
                pCurr = new ArrayList(2);
            }
            ((ArrayList) pCurr).add(op1);
            break;
        default:
            throw new IllegalArgumentException("Invalid operator: '" + pOp
                    + "'...");
        }
        if (pCurr instanceof ArrayList) {
            ((ArrayList) pCurr).add(tRes);
            tRes = pCurr;
        }
        // Operators are applied strictly left to right with no precedence: "1+2*3" evaluates to 9.
        return mNext == ' ' ? tRes : localCalc(tRes, mNext, mExpMore);
    }

    /**
     * Calculates an expression, using decimal maths. Ends up in a single value
     * here (null or BigDecimal), not an array (when using functions with
     * several arguments).
     */
    public static final BigDecimal calculate(String pExp) {
        Object mRes;

        pExp = StringTool.trimEmptyToNull(pExp);
        if (pExp == null) {
            return null;
        }
        // Expression grammar: numbers, + - * /, brackets and the named functions in
        // localCalcExecFkt. Whitespace is trimmed around operands.
        mRes = localCalc(null, ' ', pExp);
        if (mRes instanceof BigDecimal) {
            return (BigDecimal) mRes;
        }
        throw new IllegalArgumentException(
                "Illegal expression, result not a single number, e.g. a value list: '"
                        + pExp + "'...");
    }

    /**
     * Makes a human readable hex string for a byte array, separating single
     * byte hex strings by space, e.g. memory dumps.
     */
    public static String toHex(byte[] b) {
        StringBuffer mRes = new StringBuffer(b == null ? 1 : b.length * 3);

        if (b != null) {
            for (int i = 0; i < b.length; i++)
                mRes.append((mRes.length() > 0 ? " " : "") + ((b[i] & 0xff) < 16 ? "0" : "")
                        + Integer.toHexString(b[i] & 0xff));
        }
        return mRes.toString();
    }
}
