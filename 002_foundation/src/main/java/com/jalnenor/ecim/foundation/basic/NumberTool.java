package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

    /**
     * Some helper fcts. for numbers.
     */
    public class NumberTool {

	public static final BigDecimal BDONE = new BigDecimal("1");

	public static final BigDecimal BDZERO = new BigDecimal("0");

	/**
	 * may start with '-' should besides 1-9 only contain digits
	 *
	 * @param pVal
	 * @return true if this contains a valid number,
	 * an empty String ('') or null results in TRUE!!
	 */
	public static boolean isNumber(String pVal) {
	    if (null == pVal) {
		// A null value counts as a number; "" also passes since the loop runs zero times, but a
		// lone "-" does not.
		return true;
	    }
	    if (pVal.startsWith("-")) {
		pVal = pVal.substring(1);
		if (pVal.length() == 0) {
		    return false;
		}
	    }
	    for (int i = 0; i < pVal.length(); i++) {
		if (!Character.isDigit(pVal.charAt(i))) {
		    return false;
		}
	    }
	    return true;
	}

	/**
	 *
	 * @param pBool
	 * @return NULL if pBool is NULL, else BDZERO for FALSE, BDONE for TRUE
	 */
	public final static BigDecimal bigDecimalValue(Boolean pBool) {
	    return pBool == null ? null : pBool.booleanValue() ? BDONE : BDZERO;
	}

	public final static BigDecimal bigDecimalValue(Long pLong) {
	    return pLong == null ? null : new BigDecimal(pLong.longValue());
	}

	/**
	 *
	 * @param pBD
	 * @return NULL if pBD is NULL, else FALSE for BDZERO, TRUE for any other value
	 */
	public final static Boolean booleanValue(BigDecimal pBD) {
	    // compareTo ignores scale, so 0.00 also counts as zero and maps to FALSE.
	    return pBD == null ? null : pBD.compareTo(BDZERO) == 0 ? Boolean.FALSE : Boolean.TRUE;
	}

	/**
	 *
	 * @param iln
	 * @return check digit of an ILN,
	 * throws IllegalArgumentException for invalid input length.
	 */
	public static int calcILNCRC(Long iln) {
	    String bIln = iln == null ? null : iln.toString();
	    // Left-pads the Long to 12 digits, so the value is treated as a body without check digit;
	    // e.g. 4012345 becomes "000004012345".
	    return calcILNCRC(bIln == null ? bIln : "000000000000".substring(bIln.length()) + bIln);
	}

	/**
	 *
	 * @param iln
	 * @return check digit of an ILN,
	 * throws IllegalArgumentException for invalid input length.
	 */
	public static int calcILNCRC(String iln) {
	    int s = 0;
	    int m = 1;
	    if (iln == null || iln.length() < 12 || iln.length() > 13) {
		throw new IllegalArgumentException("Illegal length of ILN: " + (iln == null ? "null" : "" + iln.length()));
	    }
	    for (int c = 0; c < iln.length(); c++) {
		s += Integer.parseInt("" + iln.charAt(c)) * m;
		// Toggles the weight between 1 and 3.
		m = 4 - m;
	    }
	    // The weights alternate 1,3,1,3 from the first character, so a 12-digit body plus a
	    // correct 13th digit sums to a multiple of 10 and this returns 0; e.g. sum 57 gives
	    // 10-(56%10+1) = 3, sum 60 gives 0.
	    return 10 - ((s - 1) % 10 + 1);
	}

	/**
	 *
	 * @param iln
	 * @return true if iln is null or has a valid check digit.
	 */
	public static boolean isValidILN(Long iln) {
	    return isValidILN(iln == null ? null : iln.toString());
	}

	/**
	 *
	 * @param iln
	 * @return true if iln is null or has a valid check digit.
	 */
	public static boolean isValidILN(String iln) {
	    // Left-pads to 13 digits so the weights line up with the check digit at the end; a string
	    // longer than 13 characters makes substring throw, and a non-digit makes parseInt throw.
	    return iln == null || calcILNCRC("0000000000000".substring(iln.length()) + iln) == 0;
	}

	public final static Long longValue(BigDecimal pBD) {
	    // Fraction digits are truncated and values beyond the long range wrap around.
	    return pBD == null ? null : Long.valueOf(pBD.longValue());
	}

	/**
	 * Calls parseInt (see separate doc)
	 * Catches any parsing exceptions, dbg-logs once a warning and returns the null default.
	 *
	 * Example of local use:
	 * <pre>
	 * private int numOfSendRetries = NumberTool.parseIntFromCfgNoParseEx("foo", "some.params.numOfSendRetries", cfgParams, 3);
	 * </pre>
	 *
	 * @param pCfgDomain
	 * @param pCfgParamName
	 * @param pCfg
	 * @param pNullDefault
	 * @return
	 */
	public static int parseIntFromCfgNoParseEx(String pCfgDomain, String pCfgParamName, Properties pCfg, int pNullDefault) {
	    // dbgLogMessageOnce prints only the first message to dbg.
	    String mStrVal = pCfg == null || pCfgParamName == null ? null : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParamName)));
	    try {
		return parseInt(mStrVal, pNullDefault);
	    } catch (RuntimeException rex) {
		Dbg.get().dbgLogMessageOnce(3, 5, NumberTool.class, null, null, "",
		rex.getClass().getSimpleName() + " - " + rex.getMessage() + ": Failed to parse numeric param from config: "
		+ StringTool.embed(pCfgDomain, "", ".") + pCfgParamName + "=" + mStrVal + ", using default: " + pNullDefault);
		return pNullDefault;
	    }
	}

	/**
	 * Calls parseInt (see separate doc)
	 * Catches any parsing exceptions, dbg-logs once a warning and returns the null default.
	 *
	 * Example of local use:
	 * <pre>
	 * private int numOfSendRetries = NumberTool.parseIntFromCfgNoParseEx("foo", "some.params.numOfSendRetries", cfgParams, 3);
	 * </pre>
	 *
	 * @param pCfgDomain
	 * @param pCfgParam
	 * @param pCfg
	 * @param pNullDefault
	 * @return
	 */
	@Deprecated
	public static int parseIntFromCfgNoParseEx(String pCfgDomain, String pCfgParam, java.util.Map<String, String> pCfg, int pNullDefault) {
	    // The primitive default is boxed to reach the Map/Integer overload, whose result is
	    // unboxed on return.
	    return parseIntFromCfgNoParseEx(pCfgDomain, pCfgParam, (Map) pCfg, Integer.valueOf(pNullDefault));
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static int parseInt(String val, int nullDefault) {
	    val = StringTool.trimEmptyToNull(val);
	    // Unlike the Integer variant, this goes through Integer.parseInt and yields a primitive.
	    return val == null || val.trim().length() == 0 ? nullDefault : Integer.parseInt(val);
	}

	/**
	 * Calls parseInt (see separate doc)
	 * Catches any parsing exceptions, dbg-logs once a warning and returns the null default.
	 *
	 * @param pCfgDomain
	 * @param pCfgParam
	 * @param pCfg
	 * @param pNullDefault
	 * @return
	 */
	public static Integer parseIntFromCfgNoParseEx(String pCfgDomain, String pCfgParam, java.util.Map pCfg, Integer pNullDefault) {
	    // dbgLogMessageOnce prints only the first message to dbg.
	    String mStrVal = pCfg == null || pCfgParam == null ? null : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
	    try {
		return parseInt(mStrVal, pNullDefault);
	    } catch (RuntimeException rex) {
		Dbg.get().dbgLogMessageOnce(3, 5, NumberTool.class, null, null, "",
		rex.getClass().getSimpleName() + " - " + rex.getMessage() + ": Failed to parse numeric param from config: "
		+ StringTool.embed(pCfgDomain, "", ".") + pCfgParam + "=" + mStrVal + ", using default: " + pNullDefault);
		return pNullDefault;
	    }
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static Integer parseInt(String val, Integer nullDefault) {
	    val = StringTool.trimEmptyToNull(val);
	    return val == null ? nullDefault : new Integer(val);
	}

	/**
	 * Calls parseLong (see separate doc)
	 * Catches any parsing exceptions, dbg-logs once a warning and returns the null default.
	 *
	 * Example of local use:
	 * <pre>
	 * private long periodMaxSendRetries = NumberTool.parseLongFromCfgNoParseEx("foo", "some.params.PeriodMaxSendRetries", cfgParams, 3);
	 * </pre>
	 *
	 * @param pCfgDomain
	 * @param pCfgParam
	 * @param pCfg
	 * @param pNullDefault
	 * @return
	 */
	public static long parseLongFromCfgNoParseEx(String pCfgDomain, String pCfgParam, java.util.Map pCfg, long pNullDefault) {
	    // dbgLogMessageOnce prints only the first message to dbg.
	    String mStrVal = pCfg == null || pCfgParam == null ? null : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
	    try {
		return parseLong(mStrVal, pNullDefault);
	    } catch (RuntimeException rex) {
		Dbg.get().dbgLogMessageOnce(3, 5, NumberTool.class, null, null, "",
		rex.getClass().getSimpleName() + " - " + rex.getMessage() + ": Failed to parse numeric param from config: "
		+ StringTool.embed(pCfgDomain, "", ".") + pCfgParam + "=" + mStrVal + ", using default: " + pNullDefault);
		return pNullDefault;
	    }
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static long parseLong(String val, long nullDefault) {
	    val = StringTool.trimEmptyToNull(val);
	    return val == null ? nullDefault : Long.parseLong(val);
	}

	/**
	 * Calls parseLong (see separate doc)
	 * Catches any parsing exceptions, dbg-logs once a warning and returns the null default.
	 *
	 * @param pCfgDomain
	 * @param pCfgParam
	 * @param pCfg
	 * @param pNullDefault
	 * @return
	 */
	public static Long parseLongFromCfgNoParseEx(String pCfgDomain, String pCfgParam, java.util.Map pCfg, Long pNullDefault) {
	    // dbgLogMessageOnce prints only the first message to dbg.
	    String mStrVal = pCfg == null || pCfgParam == null ? null : StringTool.trimEmptyToNull(StringTool.toString(pCfg.get(pCfgParam)));
	    try {
		return parseLong(mStrVal, pNullDefault);
	    } catch (RuntimeException rex) {
		Dbg.get().dbgLogMessageOnce(3, 5, NumberTool.class, null, null, "",
		rex.getClass().getSimpleName() + " - " + rex.getMessage() + ": Failed to parse numeric param from config: "
		+ StringTool.embed(pCfgDomain, "", ".") + pCfgParam + "=" + mStrVal + ", using default: " + pNullDefault);
		return pNullDefault;
	    }
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static long[] parseLong(String[] val, long[] nullDefault) {
	    long[] res = val == null ? null : new long[val.length];
	    for (int i = 0; res != null && i < val.length; i++) {
		// Unlike the Long[] variant, a null element throws here instead of becoming null.
		res[i] = Long.parseLong(val[i].trim());
	    }
	    return res == null ? nullDefault : res;
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static Long parseLong(String val, Long nullDefault) {
	    val = StringTool.trimEmptyToNull(val);
	    return val == null ? nullDefault : new Long(val.trim());
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static Long[] parseLong(String[] val, Long[] nullDefault) {
	    Long[] res = val == null ? null : new Long[val.length];
	    for (int i = 0; res != null && i < val.length; i++) {
		res[i] = StringTool.trimmedEmptyToNull(val[i]) == null ? null : new Long(val[i].trim());
	    }
	    return res == null ? nullDefault : res;
	}

	/**
	 *
	 * @param val
	 * @param nullDefault
	 * @return
	 */
	public static BigDecimal parseBD(String val, BigDecimal nullDefault) {
	    val = StringTool.trimEmptyToNull(val);
	    return val == null ? nullDefault : new BigDecimal(val);
	}

	/**
	 * Parse a price from SAP format:<br>
	 * - Thousand separately:  , /&nbsp;./&nbsp;.<br>
	 * - Decimal separator : ./,<br>
	 * - Use signum as onTrailing flag, e.g.: 1.002,00-<br>
	 *
	 * @param pVal
	 * @param pLocale
	 * @return
	 */
	public static BigDecimal parsePriceFromSAPString(String pVal, Locale pLocale) throws ParseException {
	    if (pVal == null) {
		pVal = "";
	    }
	    pVal = pVal.trim();
	    if (pVal.endsWith("-")) {
		// A trailing minus is moved to the front, so "1.002,00-" is parsed as "-1.002,00".
		pVal = "-" + pVal.substring(0, pVal.length() - 1).trim();
	    }
	    BigDecimal result = FormatPool.getFormatterPool(pLocale).parsePrice(pVal);
	    // Scale is capped at 5 decimals, half-up: 1.234567 becomes 1.23457.
	    if (result != null && result.scale() > 5) {
		result = result.setScale(5, BigDecimal.ROUND_HALF_UP); // downscale if needed
	    }
	    // Zero is reported as null, so callers cannot tell "0" from empty input.
	    if (result != null && result.doubleValue() == 0) {
		result = null;
	    }
	    return result;
	}

	/**
	 * Parse a quantity from SAP format:<br>
	 * - Thousand separately:  , /&nbsp;./&nbsp;.<br>
	 * - Decimal separator : ./,<br>
	 * - Use signum as onTrailing flag, e.g.: 1.002,00-<br>
	 *
	 * @param pVal
	 * @param pLocale
	 * @return
	 */
	public static BigDecimal parseQuantityFromSAPString(String pVal, Locale pLocale) throws ParseException {
	    if (pVal == null) {
		pVal = "";
	    }
	    pVal = pVal.trim();
	    if (pVal.endsWith("-")) {
		pVal = "-" + pVal.substring(0, pVal.length() - 1).trim();
	    }
	    BigDecimal result = FormatPool.getFormatterPool(pLocale).parseQuantity(pVal);
	    if (result != null && result.scale() > 5) {
		result = result.setScale(5, BigDecimal.ROUND_HALF_UP); // downscale if needed
	    }
	    if (result != null && result.doubleValue() == 0) {
		result = null;
	    }
	    return result;
	}

	/**
	 *
	 * @param b1
	 * @param b2
	 * @return get 'B1' from 'B1 : B2'
	 */
	public static final BigDecimal nvl(BigDecimal b1, BigDecimal b2) {
	    return (BigDecimal) nvl((Number) b1, (Number) b2);
	}

	/**
	 *
	 * @param b1
	 * @param b2
	 * @return get 'B1' from 'B1 : B2'
	 */
	public static final Number nvl(Number b1, Number b2) {
	    return b1 == null ? b2 : b1;
	}

	/**
	 * Check if a give number (@code pVal}) is in an array of arrays of given numbers: {@code pVal).
	 *
	 * @param pList The number array o check for
	 * @param pVal the number to be check
	 * @return true if the number is in the number array; false, otherwise
	 */
	public final static boolean contains(int[] pList, int pVal) {
	    if (pList == null) {
		return false;
	    }
	    for (int j = 0; j < pList.length; j++) {
		if (pList[j] == pVal) {
		    return true;
		}
	    }
	    return false;
	}

	/**
	 * Check if a give number (@code pVal}) is in an array of arrays of given numbers: {@code pVal).
	 *
	 * @param pList The number array o check for
	 * @param pVal the number to be check
	 * @return true if the number is in the number array; false, otherwise
	 */
	public final static boolean contains(java.lang.Number[] pList, int pVal) {
	    if (pList == null) {
		return false;
	    }
	    for (int j = 0; j < pList.length; j++) {
		if (pList[j] != null && pList[j].intValue() == pVal) {
		    return true;
		}
	    }
	    return false;
	}

	/**
	 * Removes all non-digit charactes besides '+', with some "re-formating" of numbers:
	 * e.g. '00'->'+', blocks of digits are separated by '-' <br>
	 *
	 * @param pNumber
	 * @return
	 */
	public final static String normalizePhoneNumber(String pNumber) {
	    int mIdx = -1;
	    int mLastIdx = 0;
	    StringBuffer mSB = new StringBuffer(20);
	    pNumber = StringTool.nullToEmpty(pNumber).trim();
	    // Treat countrycode correctly
	    if (pNumber.startsWith("00")) {
		pNumber = "+" + pNumber.substring(2);
	    } else if (pNumber.startsWith("+00")) { // leading "+00" -> "+"
		pNumber = "+" + pNumber.substring(3);
	    } else if (pNumber.startsWith("*")) { // leading "*" -> "+"
		pNumber = "+" + pNumber.substring(1);
	    } else if (pNumber.startsWith("(+)")) { // leading "(+)" -> "+"
		pNumber = "+" + pNumber.substring(3);
	    }
	    // (0) in int.numbers: +49(0)30... -> +49-30...
	    while ((mIdx = pNumber.indexOf("(0)")) > -1) {
		// "(0)" at the very start becomes a plain "0"; elsewhere it becomes a block separator,
		// e.g. "+49(0)30" turns into "+49-30".
		pNumber = pNumber.substring(0, mIdx) + (mIdx == 0 ? "0" : "-") + pNumber.substring(mIdx + 3);
	    }
	    if (pNumber.startsWith("+")) {
		mSB.append("+");
		mLastIdx = 1;
	    }
	    for (mIdx = pNumber.startsWith("+") ? 1 : 0; mIdx < pNumber.length(); mIdx++) {
		if (!Character.isDigit(pNumber.charAt(mIdx))) {
		    // Put "-" between blocks of digits; if it does not
		    // directly follow "+" or a seperator.
		    if (mLastIdx < mIdx) {
			mSB.append(pNumber.substring(mLastIdx, mIdx) + "-");
		    }
		    mLastIdx = mIdx + 1;
		}
	    }
	    if (mLastIdx < pNumber.length()) {
		mSB.append(pNumber.substring(mLastIdx));
	    }
	    pNumber = mSB.toString();
	    if (pNumber.endsWith("-")) {
		pNumber = pNumber.substring(0, pNumber.length() - 1);
	    }
	    // A number with no digits after the country prefix normalizes to an empty string.
	    if (pNumber.equals("+")) {
		pNumber = "";
	    }
	    return pNumber;
	}

	private final static int localCalcLocateEndOfOperand(String pExp) {
	    int openCnt = 1;
	    char curr = ' ';
	    boolean neg = false;
	    pExp = pExp.trim();
	    if (pExp.length() == 0) {
		throw new IllegalArgumentException("Calc. argument empty!!!");
	    }
	    neg = pExp.charAt(0) == '-';
	    int firstOpen = pExp.indexOf('(');
	    // Only letters before '(' count as a function name; with a digit or operator before it the
	    // expression is scanned as a plain number.
	    String checkFktName = firstOpen == -1 ? null : pExp.substring(neg ? 1 : 0, firstOpen).toUpperCase();
	    // Treat opening bracket only as start of function if there is a string KW before, e.g.
	    // "AB(...)" is a function call, everything else not!!
	    if (firstOpen > -1 && checkFktName.length() == StringTool.keepAllowed(checkFktName, "ABCDEFGHIJKLMNOPQRSTUVWXYZ").length()) {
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
		throw new IllegalArgumentException("Unbalanced brackets, missing ')': '" + pExp + "'...");
	    } else {
		// Starts at index 1 so a leading '-' or first digit belongs to the operand; returns the
		// index of its last character.
		for (int i = 1; i < pExp.length(); i++) {
		    if ("0123456789.".indexOf(pExp.charAt(i)) == -1) {
			// return first char not belonging to current operand!
			return i - 1;
		    }
		}
		return pExp.length() - 1;
	    }
	}

	private final static BigDecimal localCalcExecFkt(String pFunction, ArrayList<BigDecimal> pArgs) {
	    if ("DIV".equals(pFunction)) {
		if (pArgs.size() != 3) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'DIV', must be 3!");
		}
		// Third argument is the result scale; division by zero throws ArithmeticException.
		return pArgs.get(0).divide(pArgs.get(1), pArgs.get(2).intValue(), BigDecimal.ROUND_HALF_UP);
	    } else if ("ROUND".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUND', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_HALF_UP);
	    } else if ("ROUNDHALFUP".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDHALFUP', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_HALF_UP);
	    } else if ("ROUNDHALFEVEN".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDHALFEVEN', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_HALF_EVEN);
	    } else if ("ROUNDHALFDOWN".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDHALFDOWN', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_HALF_DOWN);
	    } else if ("ROUNDUP".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDUP', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_UP);
	    } else if ("ROUNDDOWN".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDDOWN', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_DOWN);
	    } else if ("ROUNDCEILING".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDCEILING', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_CEILING);
	    } else if ("ROUNDFLOOR".equals(pFunction)) {
		if (pArgs.size() != 2) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'ROUNDFLOOR', must be 2!");
		}
		return pArgs.get(0).setScale(pArgs.get(1).intValue(), BigDecimal.ROUND_FLOOR);
	    } else if ("MAX".equals(pFunction)) {
		if (pArgs.size() == 0) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'MAX', must be > 0!");
		}
		BigDecimal res = pArgs.get(0);
		BigDecimal other = null;
		for (int i = 1; i < pArgs.size(); i++) {
		    other = pArgs.get(i);
		    if (other.compareTo(res) > 0) {
			res = other;
		    }
		}
		return res;
	    } else if ("MIN".equals(pFunction)) {
		if (pArgs.isEmpty()) {
		    throw new IllegalArgumentException("Illegal number of " + pArgs.size() + " arguments for function 'MIN', must be > 0!");
		}
		BigDecimal res = pArgs.get(0);
		BigDecimal other = null;
		for (int i = 1; i < pArgs.size(); i++) {
		    other = pArgs.get(i);
		    if (other.compareTo(res) < 0) {
			res = other;
		    }
		}
		return res;
	    } else {
		throw new IllegalArgumentException("Unknown function, not yet implemented: '" + pFunction + "'...");
	    }
	}

	private final static BigDecimal localCalcGetOperand(String pExp) {
	    int mOpenPos = pExp.indexOf('(');
	    if (mOpenPos == -1) {
		return new BigDecimal(pExp);
	    } else {
		// Assumes the operand ends with the matching ')', as located by
		// localCalcLocateEndOfOperand.
		String mSubExp = pExp.substring(mOpenPos + 1, pExp.length() - 1).trim();
		Object mSubExpRes = null;
		// "()" alone is rejected, but "F()" passes an empty list to the function, whose argument
		// check then decides.
		if (mSubExp.length() == 0 && mOpenPos == 0) {
		    throw new IllegalArgumentException("Empty expression: '" + pExp + "'...");
		}
		if (mSubExp.length() > 0) {
		    mSubExpRes = localCalc(null, ' ', mSubExp);
		}
		if (mOpenPos > 0) {
		    @SuppressWarnings("unchecked")
		    ArrayList<BigDecimal> mArgs = mSubExpRes instanceof ArrayList ? (ArrayList<BigDecimal>) mSubExpRes : new ArrayList<BigDecimal>(2);
		    if (mSubExpRes instanceof BigDecimal) {
			mArgs.add((BigDecimal) mSubExpRes);
		    }
		    mSubExpRes = localCalcExecFkt(pExp.substring(0, mOpenPos).trim().toUpperCase(), mArgs);
		}
		if (!(mSubExpRes instanceof BigDecimal)) {
		    // A bare "(a,b)" evaluates to a list and is rejected; lists are only valid as function
		    // arguments.
		    throw new IllegalArgumentException("List expression only allowed for function arguments: '" + pExp + "'...");
		}
		return (BigDecimal) mSubExpRes;
	    }
	}

	private final static Object localCalc(Object pCurr, char pOp, String pExp) {
	    int mNextOpEnd = localCalcLocateEndOfOperand(pExp);
	    // A leading '-' marks the next operand as negative!!
	    boolean neg = pExp.charAt(0) == '-';
	    // The operand text excludes the sign; the sign is applied after evaluation so "-(2+3)" and
	    // "-ROUND(..)" negate the whole result.
	    String mNextOp = pExp.substring(neg ? 1 : 0, mNextOpEnd + 1).trim();
	    String mRemain = pExp.substring(mNextOpEnd + 1).trim();

	    char mNext = mRemain.length() > 0 ? mRemain.charAt(0) : ' ';
	    String mExpMore = mNext == ' ' ? null : mRemain.substring(1).trim();
	    if (mNextOp.length() == 0) {
		throw new IllegalArgumentException("Missing next opperand: '" + pExp + "'...");
	    }
	    BigDecimal op2 = localCalcGetOperand(mNextOp);
	    if (neg) {
		op2 = op2.negate();
	    }
	    // When the running value is an argument list, its last element is the pending left
	    // operand, so "a, b*c" multiplies b by c rather than the list.
	    BigDecimal op1 = pCurr instanceof ArrayList ? (BigDecimal) ((ArrayList<?>) pCurr).remove(((ArrayList<?>) pCurr).size() - 1) : (BigDecimal) pCurr;
	    Object tRes = op2;
	    switch (pOp) {
		// A comma starts or extends the argument list; the left operand is appended here and the
		// new operand is appended below, which keeps the last list element as the value the next
		// operator works on.
		case ',':
		    // Function arguments!!!
		    if ((pCurr instanceof BigDecimal)) {
			// Raw ArrayList mixes BigDecimal elements with the list object itself; only BigDecimal
			// is ever added.
			pCurr = new ArrayList(2);
		    }
		    ((ArrayList) pCurr).add(op1);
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
		    // Integer division rounded towards floor: 7/2 gives 3, -7/2 gives -4.
		    tRes = op1.divide(op2, 0, BigDecimal.ROUND_FLOOR);
		    break;
		case ' ':
		    break;
		default:
		    throw new IllegalArgumentException("Invalid operator: '" + pOp + "'...");
	    }
	    if (pCurr instanceof ArrayList) {
		((ArrayList) pCurr).add(tRes);
		tRes = pCurr;
	    }
	    // Operators are applied strictly left to right with no precedence, so "2+3*4" yields 20,
	    // not 14.
	    return mNext == ' ' ? tRes : localCalc(tRes, mNext, mExpMore);
	}

	/**
	 * This will calculate very simple expressions based on BigDecimal as basic type.
	 * Integer operands are treated as BigDecimal; the operator '/' yields an integer
	 * result, rounded towards floor!!
	 * Some easy but powerful Functions are available:
	 * - 'DIV(x,y,s)' : Divide, scale must be given as 3rd param, integer scale!!
	 * - 'ROUND(x,s)' : Round, scale must be given, integer scale!!
	 * - 'MAX(x,y,..)': Max, arbitrary number of arguments >= 1
	 * - 'MIN(x,y,..)': Min, arbitrary number of arguments >= 1
	 *
	 * Tolerant for whitespaces ' ' -
	 *
	 * Examples:
	 * 'ROUND(2.333*3,1)'   = "7.0"
	 * '3 + 3.2'            = "6.2"
	 * 'MIN(2.333*3,5,3.1)' = "3.1"
	 *
	 * @param pExp
	 * @return
	 */
	public final static BigDecimal calculate(String pExp) {
	    pExp = StringTool.trimEmptyToNull(pExp);
	    if (pExp == null) {
		return null;
	    }
	    Object mRes = localCalc(null, ' ', pExp);
	    if (mRes instanceof BigDecimal) {
		return (BigDecimal) mRes;
	    } else {
		throw new IllegalArgumentException("Illegal expression, result not a single number, e.g. a value list: '" + pExp + "'...");
	    }
	}

	/**
	 * Transforms bytes into hexadecimal text.
	 *
	 * @param b
	 * @return
	 */
	public static String toHex(byte[] b) {
	    StringBuffer mRes = new StringBuffer(b == null ? 1 : (b.length * 3));
	    if (b != null) {
		for (int i = 0; i < b.length; i++) {
		    // Each byte becomes two lowercase hex digits, space-separated: {10, -1} gives "0a ff".
		    mRes.append((mRes.length() > 0 ? " " : "") + ((b[i] & 0xff) < 16 ? "0" : "") + Integer.toHexString(b[i] & 0xff));
		}
	    }
	    return mRes.toString();
	}
    }
