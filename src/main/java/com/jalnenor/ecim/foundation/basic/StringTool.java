package com.jalnenor.ecim.foundation.basic;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static helpers for strings: null handling, padding and cutting, splitting and joining,
 * escaping for HTML / JS / JSON / XML, Base64 and digests.
 * An instance is only used as a template context object.
 */
public class StringTool {

	/** HTML replacements for the characters of HTML_REPL_KEYS, by position; the last one is the line feed. */
	public static final String[] htmlReplVals = {
		"&quot;", "&amp;", "&lt;", "&gt;",
		"&iexcl;", "&cent;", "&pound;", "&yen;", "&brvbar;", "&sect;", "&copy;", "&laquo;", "&not;", "&shy;", "&reg;",
		"&deg;", "&plusmn;", "&sup2;", "&sup3;", "&micro;", "&para;", "&middot;", "&sup1;", "&raquo;",
		"&frac14;", "&frac12;", "&frac34;", "&iquest;",
		"&Agrave;", "&Aacute;", "&Acirc;", "&Atilde;", "&Auml;", "&Aring;", "&AElig;", "&Ccedil;",
		"&Egrave;", "&Eacute;", "&Ecirc;", "&Euml;", "&Igrave;", "&Iacute;", "&Icirc;", "&Iuml;",
		"&ETH;", "&Ntilde;", "&Ograve;", "&Oacute;", "&Ocirc;", "&Otilde;", "&Ouml;",
		"&Oslash;", "&Ugrave;", "&Uacute;", "&Ucirc;", "&Uuml;", "&Yacute;", "&THORN;", "&szlig;",
		"&agrave;", "&aacute;", "&acirc;", "&atilde;", "&auml;", "&aring;", "&aelig;", "&ccedil;",
		"&egrave;", "&eacute;", "&ecirc;", "&euml;", "&igrave;", "&iacute;", "&icirc;", "&iuml;",
		"&eth;", "&ntilde;", "&ograve;", "&oacute;", "&ocirc;", "&otilde;", "&ouml;",
		"&oslash;", "&ugrave;", "&uacute;", "&ucirc;", "&uuml;", "&yacute;", "&thorn;", "&yuml;",
		"", "&euro;", "<br>" };

	/** The characters replaced by escapeHTML, in the order of htmlReplVals. */
	private static final String HTML_REPL_KEYS = "\"&<>\u00A1\u00A2\u00A3\u00A5\u00A6\u00A7\u00A9\u00AB\u00AC\u00AD\u00AE\u00B0\u00B1\u00B2\u00B3" +
		"\u00B5\u00B6\u00B7\u00B9\u00BB\u00BC\u00BD\u00BE\u00BF\u00C0\u00C1\u00C2\u00C3\u00C4\u00C5\u00C6\u00C7\u00C8" +
		"\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF\u00D0\u00D1\u00D2\u00D3\u00D4\u00D5\u00D6\u00D8\u00D9\u00DA\u00DB" +
		"\u00DC\u00DD\u00DE\u00DF\u00E0\u00E1\u00E2\u00E3\u00E4\u00E5\u00E6\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED" +
		"\u00EE\u00EF\u00F0\u00F1\u00F2\u00F3\u00F4\u00F5\u00F6\u00F8\u00F9\u00FA\u00FB\u00FC\u00FD\u00FE\u00FF\r" +
		"\u20AC\n";

	/**
	 * Relies on the line feed being the last key and "<br>" the last value; dropping one entry
	 * from each keeps the two in step. CR still maps to "" here, so it is dropped in both
	 * variants.
	 */
	private static final String HTML_REPL_KEYS_NOT_LF = HTML_REPL_KEYS.substring(0, HTML_REPL_KEYS.length() - 1);

	/**
	 * Must stay as long as HTML_REPL_KEYS_NOT_LF, since replace looks the values up by key
	 * position.
	 */
	private static final String[] HTML_REPL_VALS_NOT_LF = Arrays.copyOf(htmlReplVals, htmlReplVals.length - 1);

	/** Average character width relative to the font size, used for the pixel length estimates. */
	private static final double AV_CHAR_WIDTH = 0.6;

	/** Minimum length that checkPassword accepts. */
	private static final int MIN_PASSWORD_LENGTH = 8;

	/**
	 * Lower-case digits, shared by escapeJSON and encrypt.
	 */
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public StringTool() {
	}

	// ------------------------------------------------------------------ null / empty

	/** Returns "" for null, else the value's toString(). */
	public static String nullToEmpty(Object pVal) {
		return pVal == null ? "" : pVal.toString();
	}

	/** Returns null for null or "", else the value. */
	public static String emptyToNull(String pVal) {
		return pVal == null || pVal.length() == 0 ? null : pVal;
	}

	/** Returns the trimmed value, or null if that is empty. */
	public static String trimEmptyToNull(String pVal) {
		return pVal == null ? null : emptyToNull(pVal.trim());
	}

	/** Returns the trimmed value, or null if that is empty. */
	public static String trimmedEmptyToNull(String pVal) {
		return trimEmptyToNull(pVal);
	}

	/** True for null or a value of blanks only. */
	public static boolean isTrimmedEmptyOrNull(String pVal) {
		return trimEmptyToNull(pVal) == null;
	}

	/** Returns pVal, or pDefault if pVal is null. */
	public static <T> T nvl(T pVal, T pDefault) {
		return pVal != null ? pVal : pDefault;
	}

	/** Returns null for null, else the value's toString(); arrays are listed element by element. */
	public static String toString(Object pVal) {
		// Only object arrays are expanded; primitive arrays use their plain toString().
		return pVal == null ? null : pVal instanceof Object[] ? Arrays.deepToString((Object[]) pVal) : pVal.toString();
	}

	/** Returns the toString() of each element; null elements stay null. */
	public static String[] toStringArr(Object[] pVals) {
		if (pVals == null) {
			return null;
		}
		String[] mRes = new String[pVals.length];
		for (int i = 0; i < pVals.length; i++) {
			mRes[i] = toString(pVals[i]);
		}
		return mRes;
	}

	/** The length, 0 for null. */
	public static int length(String pVal) {
		return pVal == null ? 0 : pVal.length();
	}

	/** Upper case, null stays null. */
	private static String toUpperCase(String pVal) {
		return pVal == null ? null : pVal.toUpperCase();
	}

	/** TRUE for true/yes/on/y/1, FALSE for false/no/off/n/0 (any case), else null (see {@link BooleanTool}). */
	public static Boolean getBoolean(String pVal) {
		return BooleanTool.parseBoolean(pVal, null);
	}

	// ------------------------------------------------------------------ joining

	/** Concatenates two arrays. */
	public static String[] merge(String[] pFirst, String[] pSecond) {
		if (pFirst == null) {
			return pSecond;
		}
		if (pSecond == null) {
			return pFirst;
		}
		// copyOf keeps the String[] type, and the inputs are not changed. When one argument is
		// null the other is returned as it is, not copied.
		String[] mRes = Arrays.copyOf(pFirst, pFirst.length + pSecond.length);
		System.arraycopy(pSecond, 0, mRes, pFirst.length, pSecond.length);
		return mRes;
	}

	/** Joins the elements with pDelim; pUnique drops repeated values. null gives "". */
	public static String list(Object[] pVals, String pDelim, boolean pUnique) {
		return list(pVals, pDelim, pUnique, "", "");
	}

	/** Joins the elements with pDelim, each embedded in pPre and pPost; an array element is listed itself. */
	public static String list(Object[] pVals, String pDelim, boolean pUnique, String pPre, String pPost) {
		if (pVals == null) {
			return "";
		}
		Collection<String> mVals = pUnique ? new LinkedHashSet<String>() : new ArrayList<String>();
		for (Object mVal : pVals) {
			// Pre and post are added before the uniqueness check, so duplicates are judged on the
			// embedded text. A null element shows as "null". A nested array is joined with the
			// same delimiter, without dropping repeats.
			mVals.add(nullToEmpty(pPre) + (mVal instanceof Object[] ? list((Object[]) mVal, pDelim, false) : String.valueOf(mVal)) + nullToEmpty(pPost));
		}
		return join(mVals.iterator(), pDelim);
	}

	/** Joins the elements with pDelim; pUnique drops repeated values. null gives "". */
	public static String list(Collection<?> pVals, String pDelim, boolean pUnique) {
		return pVals == null ? "" : list(pVals.toArray(), pDelim, pUnique);
	}

	/** Joins the remaining elements with pDelim; pUnique drops repeated values. null gives "". */
	public static String list(Iterator<?> pVals, String pDelim, boolean pUnique) {
		List<Object> mVals = new ArrayList<Object>();
		// The iterator is used up; a null one gives "".
		while (pVals != null && pVals.hasNext()) {
			mVals.add(pVals.next());
		}
		return list(mVals.toArray(), pDelim, pUnique);
	}

	/** Joins the remaining elements with pDelim; pUnique drops repeated values. null gives "". */
	public static String list(Enumeration<?> pVals, String pDelim, boolean pUnique) {
		List<Object> mVals = new ArrayList<Object>();
		while (pVals != null && pVals.hasMoreElements()) {
			mVals.add(pVals.nextElement());
		}
		return list(mVals.toArray(), pDelim, pUnique);
	}

	/** Joins the values as a CSV line: each value quoted with pQuote (quotes inside doubled), null left empty. */
	public static String list(String[] pVals, char pDelim, char pQuote) {
		if (pVals == null) {
			return "";
		}
		StringBuilder mRes = new StringBuilder();
		for (int i = 0; i < pVals.length; i++) {
			if (i > 0) {
				mRes.append(pDelim);
			}
			if (pVals[i] != null) {
				// A null value leaves the column empty while "" gives two quotes, so the two stay
				// apart when read back.
				mRes.append(pQuote).append(replace(pVals[i], pQuote, "" + pQuote + pQuote)).append(pQuote);
			}
		}
		return mRes.toString();
	}

	private static String join(Iterator<String> pVals, String pDelim) {
		StringBuilder mRes = new StringBuilder();
		while (pVals.hasNext()) {
			mRes.append(pVals.next());
			if (pVals.hasNext()) {
				// A null delimiter joins without a separator.
				mRes.append(nullToEmpty(pDelim));
			}
		}
		return mRes.toString();
	}

	/** Returns pPre + pVal + pPost, or "" if pVal is null or empty. */
	public static String embed(String pVal, String pPre, String pPost) {
		return pVal == null || pVal.length() == 0 ? "" : nullToEmpty(pPre) + pVal + nullToEmpty(pPost);
	}

	/** pVal repeated pCount times. */
	public static String repeat(String pVal, int pCount) {
		StringBuilder mRes = new StringBuilder();
		// A count of 0 or less gives "".
		for (int i = 0; i < pCount; i++) {
			mRes.append(pVal);
		}
		return mRes.toString();
	}

	/** Quotes a value for a CSV column if it holds a delimiter, a quote or a line break; null gives "". */
	public static String toCSVColumn(Object pVal) {
		String mVal = nullToEmpty(pVal);
		// Both ',' and ';' trigger quoting.
		if (mVal.indexOf(',') < 0 && mVal.indexOf(';') < 0 && mVal.indexOf('"') < 0 && mVal.indexOf('\n') < 0 && mVal.indexOf('\r') < 0) {
			return mVal;
		}
		return "\"" + replace(mVal, '"', "\"\"") + "\"";
	}

	// ------------------------------------------------------------------ splitting

	/**
	 * Splits a list whose first character is the delimiter, e.g. "|a|b|c|" or ";a;b" gives {a, b, c} / {a, b};
	 * a closing delimiter is optional. null or "" gives null.
	 */
	public static String[] splitString(String pVal) {
		if (pVal == null || pVal.length() == 0) {
			return null;
		}
		char mDelim = pVal.charAt(0);
		String mBody = pVal.substring(1);
		// Only one closing delimiter is removed: "|" gives an empty array, but "||" gives one
		// empty part.
		if (mBody.length() > 0 && mBody.charAt(mBody.length() - 1) == mDelim) {
			mBody = mBody.substring(0, mBody.length() - 1);
		}
		return mBody.length() == 0 && pVal.length() == 1 ? new String[0] : splitString(mBody, mDelim);
	}

	/** Splits at each pDelim, keeping empty parts (also leading and trailing ones). null gives null. */
	public static String[] splitString(String pVal, char pDelim) {
		return splitString(pVal, String.valueOf(pDelim));
	}

	/** Splits at each occurrence of the string pDelim, keeping empty parts. null gives null. */
	public static String[] splitString(String pVal, String pDelim) {
		if (pVal == null) {
			return null;
		}
		List<String> mRes = new ArrayList<String>();
		int mFrom = 0;
		int mIdx;
		while ((mIdx = pVal.indexOf(pDelim, mFrom)) >= 0) {
			mRes.add(pVal.substring(mFrom, mIdx));
			mFrom = mIdx + pDelim.length();
		}
		// The rest after the last delimiter is always added: "a," gives {"a", ""} and "" gives
		// {""}.
		mRes.add(pVal.substring(mFrom));
		return mRes.toArray(new String[mRes.size()]);
	}

	/**
	 * Splits at each pDelim outside of pQuote-quoted parts; the quotes are removed and a doubled
	 * quote inside a quoted part stands for one quote. Parts are trimmed. null gives null.
	 */
	public static String[] splitString(String pVal, char pDelim, char pQuote) {
		if (pVal == null) {
			return null;
		}
		List<String> mRes = new ArrayList<String>();
		StringBuilder mPart = new StringBuilder();
		boolean mInQuote = false;
		for (int i = 0; i < pVal.length(); i++) {
			char c = pVal.charAt(i);
			if (c == pQuote) {
				// A doubled quote counts as one only inside a quoted part. Outside one, each quote
				// just toggles quoting, so quoting may also start mid-part.
				if (mInQuote && i + 1 < pVal.length() && pVal.charAt(i + 1) == pQuote) {
					mPart.append(c);
					i++;
				} else {
					mInQuote = !mInQuote;
				}
			} else if (c == pDelim && !mInQuote) {
				// Trimming follows unquoting, so blanks inside the quotes at either end of a part
				// are removed too.
				mRes.add(mPart.toString().trim());
				mPart.setLength(0);
			} else {
				mPart.append(c);
			}
		}
		mRes.add(mPart.toString().trim());
		return mRes.toArray(new String[mRes.size()]);
	}

	/** Same as splitString(String, char). */
	public static String[] split(String pVal, char pDelim) {
		return splitString(pVal, pDelim);
	}

	/** Splits at pDelim into trimmed, non-empty parts; null gives an empty list. */
	public static List<String> splitToList(String pVal, char pDelim) {
		List<String> mRes = new ArrayList<String>();
		String[] mParts = splitString(pVal, pDelim);
		// mParts is null only for a null value, which gives an empty list.
		for (int i = 0; mParts != null && i < mParts.length; i++) {
			if (mParts[i].trim().length() > 0) {
				mRes.add(mParts[i].trim());
			}
		}
		return mRes;
	}

	/** Splits into the tokens between any of the characters of pDelims (no empty tokens). null gives null. */
	public static String[] splitByTokenizer(String pVal, String pDelims) {
		if (pVal == null) {
			return null;
		}
		StringTokenizer mTok = new StringTokenizer(pVal, pDelims);
		// countTokens sizes the array before any token is read, so the loop takes exactly that
		// many.
		String[] mRes = new String[mTok.countTokens()];
		for (int i = 0; i < mRes.length; i++) {
			mRes[i] = mTok.nextToken();
		}
		return mRes;
	}

	/** Index of the first of pPrefixes that pVal starts with, -1 if none. */
	public static int findPrefix(String pVal, String[] pPrefixes) {
		// An empty prefix matches any value.
		for (int i = 0; pVal != null && i < pPrefixes.length; i++) {
			if (pVal.startsWith(pPrefixes[i])) {
				return i;
			}
		}
		return -1;
	}

	// ------------------------------------------------------------------ replacing / filtering

	/** Replaces every occurrence of pFind by pRepl. null stays null. */
	public static String replace(String pVal, String pFind, String pRepl) {
		// An empty pFind returns the value unchanged; String.replace would otherwise insert pRepl
		// between every character. A null pRepl deletes the matches.
		return pVal == null || pFind == null || pFind.length() == 0 ? pVal : pVal.replace(pFind, nullToEmpty(pRepl));
	}

	/** Replaces every pFind character by pRepl. null stays null. */
	public static String replace(String pVal, char pFind, String pRepl) {
		return replace(pVal, String.valueOf(pFind), pRepl);
	}

	/** Replaces each character of pChars found in pVal by the string at the same position of pRepl. null stays null. */
	public static String replace(String pVal, String pChars, String[] pRepl) {
		if (pVal == null) {
			return null;
		}
		StringBuilder mRes = new StringBuilder(pVal.length() + 16);
		int mIdx;
		for (int i = 0; i < pVal.length(); i++) {
			char c = pVal.charAt(i);
			// Each input character is replaced at most once and the output is never rescanned, so
			// the '&' inside an inserted entity is not escaped again and the key order does not
			// matter. pRepl needs an entry for every position of pChars. A key listed twice uses
			// its first position.
			if ((mIdx = pChars.indexOf(c)) >= 0) {
				mRes.append(pRepl[mIdx]);
			} else {
				mRes.append(c);
			}
		}
		return mRes.toString();
	}

	/** Number of pChar in pVal, 0 for null. */
	public static int count(String pVal, char pChar) {
		int mRes = 0;
		for (int i = 0; pVal != null && i < pVal.length(); i++) {
			if (pVal.charAt(i) == pChar) {
				mRes++;
			}
		}
		return mRes;
	}

	/** Keeps only the characters found in pAllowed. null stays null. */
	public static String keepAllowed(String pVal, String pAllowed) {
		return keepAllowed(pVal, pAllowed, null);
	}

	/** Keeps the characters found in pAllowed, each other one is replaced by pRepl (dropped if null). null stays null. */
	public static String keepAllowed(String pVal, String pAllowed, String pRepl) {
		return filter(pVal, pAllowed, true, pRepl);
	}

	/** Drops the characters found in pForbidden, or replaces each by pRepl if that is not null. null stays null. */
	public static String filterForbidden(String pVal, String pForbidden, String pRepl) {
		return filter(pVal, pForbidden, false, pRepl);
	}

	private static String filter(String pVal, String pChars, boolean pKeep, String pRepl) {
		if (pVal == null) {
			return null;
		}
		StringBuilder mRes = new StringBuilder(pVal.length());
		for (int i = 0; i < pVal.length(); i++) {
			char c = pVal.charAt(i);
			// A null pChars counts as empty: keepAllowed then drops or replaces everything, and
			// filterForbidden keeps everything.
			if ((nullToEmpty(pChars).indexOf(c) >= 0) == pKeep) {
				mRes.append(c);
			} else if (pRepl != null) {
				mRes.append(pRepl);
			}
		}
		return mRes.toString();
	}

	/** Replaces control characters other than tab, CR and LF by pRepl. null stays null. */
	public static String filterBinaryCharacters(String pVal, char pRepl) {
		if (pVal == null) {
			return null;
		}
		char[] mRes = pVal.toCharArray();
		for (int i = 0; i < mRes.length; i++) {
			// isISOControl covers U+0000 to U+001F and U+007F to U+009F.
			if (Character.isISOControl(mRes[i]) && mRes[i] != '\t' && mRes[i] != '\n' && mRes[i] != '\r') {
				mRes[i] = pRepl;
			}
		}
		return new String(mRes);
	}

	// ------------------------------------------------------------------ trimming / cutting

	/** Trims blanks, null stays null. */
	public static String trim(String pVal) {
		return pVal == null ? null : pVal.trim();
	}

	/** Removes the characters of pChars from both ends. null stays null. */
	public static String trim(String pVal, String pChars) {
		return rtrim(ltrim(pVal, pChars), pChars);
	}

	/** Removes the characters of pChars from the start. null stays null. */
	public static String ltrim(String pVal, String pChars) {
		if (pVal == null) {
			return null;
		}
		int i = 0;
		while (i < pVal.length() && pChars.indexOf(pVal.charAt(i)) >= 0) {
			i++;
		}
		return pVal.substring(i);
	}

	/** Removes the characters of pChars from the end. null stays null. */
	public static String rtrim(String pVal, String pChars) {
		if (pVal == null) {
			return null;
		}
		int i = pVal.length();
		while (i > 0 && pChars.indexOf(pVal.charAt(i - 1)) >= 0) {
			i--;
		}
		return pVal.substring(0, i);
	}

	/**
	 * Substring that never fails: pFrom below 0 counts as 0, a negative pTo counts from the end
	 * ("abcdef", 0, -2 gives "abcd"), a pTo past the end is the end. null stays null.
	 */
	public static String subString(String pVal, int pFrom, int pTo) {
		if (pVal == null) {
			return null;
		}
		int mLen = pVal.length();
		// ("abcdef", 2, -1) gives "cde". A pTo below minus the length, or a pFrom past the end,
		// gives "".
		int mTo = pTo < 0 ? mLen + pTo : Math.min(pTo, mLen);
		int mFrom = Math.max(pFrom, 0);
		return mFrom >= mTo ? "" : pVal.substring(mFrom, mTo);
	}

	/** The part from pFrom to pTo (a negative pTo means to the end), trimmed. null stays null. */
	public static String cutTrimed(String pVal, int pFrom, int pTo) {
		// Unlike subString, a negative pTo here means the end, not a count from the end.
		return pVal == null ? null : subString(pVal, pFrom, pTo < 0 ? pVal.length() : pTo).trim();
	}

	/**
	 * The part after the pStartIdx-th occurrence of pStart up to the pEndIdx-th occurrence of pEnd.
	 * Occurrences count from 1, negative ones from the end (-1 is the last one); a null delimiter or
	 * index 0 means the start / end of the value, as does an occurrence that does not exist.
	 * ("class java.lang.String", ".", -1, null, 0) gives "String". null stays null.
	 */
	public static String cut(String pVal, String pStart, int pStartIdx, String pEnd, int pEndIdx) {
		if (pVal == null) {
			return null;
		}
		int mFrom = 0;
		int mTo = pVal.length();
		int mIdx = findOccurrence(pVal, pStart, pStartIdx);
		if (mIdx >= 0) {
			// The value starts after the start delimiter. The end delimiter is searched in the
			// whole value, so an end found before the start gives "": ("a.b.c", ".", 1, ".", -1)
			// gives "b".
			mFrom = mIdx + pStart.length();
		}
		mIdx = findOccurrence(pVal, pEnd, pEndIdx);
		if (mIdx >= 0) {
			mTo = mIdx;
		}
		return mFrom >= mTo ? "" : pVal.substring(mFrom, mTo);
	}

	private static int findOccurrence(String pVal, String pDelim, int pOcc) {
		// A null or empty delimiter, or occurrence 0, gives -1, which cut reads as the start or
		// end of the value.
		if (pDelim == null || pDelim.length() == 0 || pOcc == 0) {
			return -1;
		}
		// Positive counts search forward from index 0, negative ones backward from the last index.
		// Each search starts one position past the previous hit, so overlapping matches count: in
		// "aaa" the second "aa" is at 1.
		int mIdx = pOcc > 0 ? -1 : pVal.length();
		for (int i = Math.abs(pOcc); i > 0 && (pOcc < 0 || mIdx < pVal.length()); i--) {
			mIdx = pOcc > 0 ? pVal.indexOf(pDelim, mIdx + 1) : pVal.lastIndexOf(pDelim, mIdx - 1);
			if (mIdx < 0) {
				return -1;
			}
		}
		return mIdx;
	}

	/** Pads pVal on the left with pFill up to pLen ("7", 3, '0' gives "007"). null counts as "". */
	public static String minLString(String pVal, int pLen, char pFill) {
		String mVal = nullToEmpty(pVal);
		// A value already at least pLen long is returned uncut.
		return mVal.length() >= pLen ? mVal : repeat(String.valueOf(pFill), pLen - mVal.length()) + mVal;
	}

	/** Pads pVal on the right with pFill up to pLen. null counts as "". */
	public static String minRString(String pVal, int pLen, char pFill) {
		String mVal = nullToEmpty(pVal);
		return mVal.length() >= pLen ? mVal : mVal + repeat(String.valueOf(pFill), pLen - mVal.length());
	}

	/** Keeps at most the first pLen characters. null counts as "". */
	public static String maxRString(String pVal, int pLen) {
		return maxRString(pVal, pLen, null);
	}

	/** Keeps at most pLen characters, cutting at the end; a cut value ends with pMark (within pLen). null counts as "". */
	public static String maxRString(String pVal, int pLen, String pMark) {
		String mVal = nullToEmpty(pVal);
		if (mVal.length() <= pLen) {
			return mVal;
		}
		String mMark = nullToEmpty(pMark);
		// A mark at least as long as pLen is left out and the value is cut plainly; a negative
		// pLen gives "". ("abcdefgh", 5, "..") gives "abc..".
		return mMark.length() >= pLen ? mVal.substring(0, Math.max(pLen, 0)) : mVal.substring(0, pLen - mMark.length()) + mMark;
	}

	/** Keeps at most the last pLen characters. null counts as "". */
	public static String maxLString(String pVal, int pLen) {
		return maxLString(pVal, pLen, null);
	}

	private static String maxLString(String pVal, int pLen, String pMark) {
		String mVal = nullToEmpty(pVal);
		if (mVal.length() <= pLen) {
			return mVal;
		}
		String mMark = nullToEmpty(pMark);
		// ("abcdefgh", 5, "..") gives "..fgh".
		return mMark.length() >= pLen ? mVal.substring(mVal.length() - Math.max(pLen, 0)) : mMark + mVal.substring(mVal.length() - pLen + mMark.length());
	}

	/** Exactly pLen characters, right-aligned (filled on the left, "123", 9, '0' gives "000000123"), cut at the end. */
	public static String normRString(String pVal, int pLen, char pFill) {
		return normRString(pVal, pLen, pFill, null);
	}

	/** Exactly pLen characters, right-aligned (filled on the left), cut at the end with pMark. */
	public static String normRString(String pVal, int pLen, char pFill, String pMark) {
		// Cutting before padding gives exactly pLen characters for any pLen of 0 or more.
		return minLString(maxRString(pVal, pLen, pMark), pLen, pFill);
	}

	/** Exactly pLen characters, left-aligned (filled on the right), cut at the start. */
	public static String normLString(String pVal, int pLen, char pFill) {
		return minRString(maxLString(pVal, pLen, null), pLen, pFill);
	}

	/** Exactly pLen characters, left-aligned (filled on the right), cut at the end. */
	public static String normLRString(String pVal, int pLen, char pFill) {
		return normLRString(pVal, pLen, pFill, null);
	}

	/** Exactly pLen characters, left-aligned (filled on the right), cut at the end with pMark. */
	public static String normLRString(String pVal, int pLen, char pFill, String pMark) {
		return minRString(maxRString(pVal, pLen, pMark), pLen, pFill);
	}

	/** Exactly pLen characters, right-aligned (filled on the left), cut at the start with pMark. */
	public static String normRLString(String pVal, int pLen, char pFill, String pMark) {
		return minLString(maxLString(pVal, pLen, pMark), pLen, pFill);
	}

	/** Estimated display width in pixels: each character counts AV_CHAR_WIDTH of the font size. */
	public static int getAvPixelLength(String pVal, int pFontSize) {
		// Rounded up: 10 characters at font size 12 give 72 pixels, 11 give 80 (from 79.2).
		return (int) Math.ceil(length(pVal) * pFontSize * AV_CHAR_WIDTH);
	}

	/** Cuts pVal so that, with pMark appended, its estimated width fits pMaxPixel; an uncut value gets no mark. */
	public static String cutStringByAvPixelLength(String pVal, int pMaxPixel, String pMark, int pFontSize) {
		if (pVal == null || getAvPixelLength(pVal, pFontSize) <= pMaxPixel) {
			return pVal;
		}
		String mMark = nullToEmpty(pMark);
		int mLen = pVal.length();
		// The mark counts toward the width. If even the mark alone is too wide, only the mark is
		// returned.
		while (mLen > 0 && getAvPixelLength(pVal.substring(0, mLen) + mMark, pFontSize) > pMaxPixel) {
			mLen--;
		}
		return pVal.substring(0, mLen) + mMark;
	}

	// ------------------------------------------------------------------ names

	/** "USER_GROUP" gives "UserGroup". null stays null. */
	public static String convertUnderlinedToCamelCase(String pVal) {
		if (pVal == null) {
			return null;
		}
		StringBuilder mRes = new StringBuilder(pVal.length());
		// Lower-casing first means words come only from the underscores: "userGroup" gives
		// "Usergroup". Empty parts from leading or doubled underscores are skipped.
		for (String mPart : pVal.toLowerCase().split("_")) {
			if (mPart.length() > 0) {
				mRes.append(Character.toUpperCase(mPart.charAt(0))).append(mPart.substring(1));
			}
		}
		return mRes.toString();
	}

	/** "parentId" gives "parent_Id" (case kept, "_" before each new word). null stays null. */
	public static String convertCamelCaseToCammelCaseUnderlined(String pVal) {
		if (pVal == null) {
			return null;
		}
		StringBuilder mRes = new StringBuilder(pVal.length() + 8);
		for (int i = 0; i < pVal.length(); i++) {
			char c = pVal.charAt(i);
			// An underscore goes before an upper-case letter unless one is already there. Inside a
			// run of capitals it goes only before the last one, when a lower-case letter follows,
			// so "XMLParser" gives "XML_Parser" and "parentID" gives "parent_ID".
			if (i > 0 && Character.isUpperCase(c) && pVal.charAt(i - 1) != '_'
					&& (!Character.isUpperCase(pVal.charAt(i - 1)) || (i + 1 < pVal.length() && Character.isLowerCase(pVal.charAt(i + 1))))) {
				mRes.append('_');
			}
			mRes.append(c);
		}
		return mRes.toString();
	}

	/** "parentId" gives "PARENT_ID". null stays null. */
	public static String convertCamelCaseToUpperCaseUnderlined(String pVal) {
		return toUpperCase(convertCamelCaseToCammelCaseUnderlined(pVal));
	}

	// ------------------------------------------------------------------ escaping

	/**
	 * Escapes by type: HTML, HTML_NOT_LF, HTML_PRE, JS, JS_NOT_LF, JS_HTML, JSON, XML, SQL, URL, CSV;
	 * NONE, "" or null leave the value as it is. Other types throw NotSupportedException.
	 */
	public static String escape(String pVal, String pType) {
		// The type is matched trimmed and in upper case, so " html " works; the exception still
		// shows the type as passed.
		String mType = trimEmptyToNull(pType) == null ? "NONE" : pType.trim().toUpperCase();
		// A null value is returned before the type is checked, so an unknown type only throws for
		// a non-null value.
		if (pVal == null || "NONE".equals(mType)) {
			return pVal;
		}
		if ("HTML".equals(mType)) {
			return escapeHTML(pVal);
		}
		if ("HTML_NOT_LF".equals(mType)) {
			return escapeHTMLNotLF(pVal);
		}
		if ("HTML_PRE".equals(mType)) {
			return escapeHTMLPre(pVal);
		}
		if ("JS".equals(mType)) {
			return escapeJS(pVal);
		}
		if ("JS_NOT_LF".equals(mType)) {
			return escapeJSNotLF(pVal);
		}
		if ("JS_HTML".equals(mType)) {
			return escapeJSHTML(pVal);
		}
		if ("JSON".equals(mType)) {
			return escapeJSON(pVal);
		}
		if ("XML".equals(mType)) {
			return escapeXML(pVal);
		}
		if ("SQL".equals(mType)) {
			return SQLStringTool.escape(pVal);
		}
		if ("URL".equals(mType)) {
			try {
				// UTF-8 is always available on the platform, so the catch is not expected to run.
				// URLEncoder writes blanks as '+'.
				return URLEncoder.encode(pVal, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		if ("CSV".equals(mType)) {
			return toCSVColumn(pVal);
		}
		throw new NotSupportedException("StringTool.escape(..) type " + pType);
	}

	/** HTML text: special and Latin-1 characters as entities, LF as &lt;br&gt;, CR dropped. null stays null. */
	public static String escapeHTML(String pVal) {
		return replace(pVal, HTML_REPL_KEYS, htmlReplVals);
	}

	/** As escapeHTML, but line feeds are kept. null stays null. */
	public static String escapeHTMLNotLF(String pVal) {
		return replace(pVal, HTML_REPL_KEYS_NOT_LF, HTML_REPL_VALS_NOT_LF);
	}

	/** Text for a &lt;PRE&gt; block: only &amp; &lt; &gt; and " are escaped. null stays null. */
	public static String escapeHTMLPre(String pVal) {
		return replace(pVal, "&<>\"", new String[] { "&amp;", "&lt;", "&gt;", "&quot;" });
	}

	/** Text inside a JavaScript string literal: backslash, quotes, tab, CR and LF escaped. null stays null. */
	public static String escapeJS(String pVal) {
		// One pass, so the backslashes added for quotes are not doubled again.
		return replace(pVal, "\\'\"\t\r\n", new String[] { "\\\\", "\\'", "\\\"", "\\t", "\\r", "\\n" });
	}

	/** As escapeJS, but CR and LF are kept. null stays null. */
	public static String escapeJSNotLF(String pVal) {
		return replace(pVal, "\\'\"\t", new String[] { "\\\\", "\\'", "\\\"", "\\t" });
	}

	/** A JavaScript string literal inside an HTML attribute: escapeJS, then escapeHTMLNotLF. null stays null. */
	public static String escapeJSHTML(String pVal) {
		// The order matters: the browser decodes the HTML entities of the attribute first, and the
		// script then reads the backslash escapes. escapeJS has already turned CR and LF into \r
		// and \n, so nothing is left for the HTML step to drop.
		return escapeHTMLNotLF(escapeJS(pVal));
	}

	/** Text inside a JSON string. null stays null. */
	public static String escapeJSON(String pVal) {
		if (pVal == null) {
			return null;
		}
		StringBuilder mRes = new StringBuilder(pVal.length() + 16);
		for (int i = 0; i < pVal.length(); i++) {
			char c = pVal.charAt(i);
			switch (c) {
				case '"': mRes.append("\\\""); break;
				case '\\': mRes.append("\\\\"); break;
				// JSON allows "\/". Escaping it keeps "</" out of the output, e.g. where the JSON
				// sits inside an HTML script block.
				case '/': mRes.append("\\/"); break;
				case '\b': mRes.append("\\b"); break;
				case '\f': mRes.append("\\f"); break;
				case '\n': mRes.append("\\n"); break;
				case '\r': mRes.append("\\r"); break;
				case '\t': mRes.append("\\t"); break;
				default:
					if (c < 0x20) {
						// Remaining control characters become backslash-u escapes with four
						// lower-case hex digits; 0x1B gives the digits 001b.
						mRes.append("\\u00").append(HEX[c >> 4]).append(HEX[c & 0xf]);
					} else {
						mRes.append(c);
					}
			}
		}
		return mRes.toString();
	}

	/** XML text or attribute value. null stays null. */
	public static String escapeXML(String pVal) {
		return replace(pVal, "&<>\"'", new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" });
	}

	/** Reverses the entity encoding of a cross site scripting filter (&amp;lt; &amp;#60; &amp;#x3C; ...). null stays null. */
	public static String decodeCrossSiteScriptingProtection(String pVal) {
		if (pVal == null || pVal.indexOf('&') < 0) {
			return pVal;
		}
		StringBuilder mRes = new StringBuilder(pVal.length());
		int i = 0;
		while (i < pVal.length()) {
			char c = pVal.charAt(i);
			int mEnd = c == '&' ? pVal.indexOf(';', i) : -1;
			// A candidate entity runs from '&' to the next ';' with a name of 1 to 9 characters.
			// Anything else, or a name decodeEntity does not know, copies the '&' and goes on with
			// the next character, so "&&lt;" gives "&<".
			String mDec = mEnd > i + 1 && mEnd - i <= 10 ? decodeEntity(pVal.substring(i + 1, mEnd)) : null;
			if (mDec != null) {
				mRes.append(mDec);
				i = mEnd + 1;
			} else {
				mRes.append(c);
				i++;
			}
		}
		return mRes.toString();
	}

	private static String decodeEntity(String pName) {
		if ("lt".equals(pName)) {
			return "<";
		}
		if ("gt".equals(pName)) {
			return ">";
		}
		if ("amp".equals(pName)) {
			return "&";
		}
		if ("quot".equals(pName)) {
			return "\"";
		}
		if ("apos".equals(pName)) {
			return "'";
		}
		try {
			if (pName.startsWith("#x") || pName.startsWith("#X")) {
				// Code points above 0xFFFF come out as two chars (a surrogate pair).
				return new String(Character.toChars(Integer.parseInt(pName.substring(2), 16)));
			}
			if (pName.startsWith("#")) {
				return new String(Character.toChars(Integer.parseInt(pName.substring(1))));
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
		return null;
	}

	/** URL-decodes with the given encoding, the default file encoding if null. null stays null. */
	public static String decodeURL(String pVal, String pEncoding) {
		if (pVal == null) {
			return null;
		}
		try {
			// URLDecoder also turns '+' into a blank and throws IllegalArgumentException for a
			// broken % sequence.
			return URLDecoder.decode(pVal, pEncoding == null ? System.getProperty("file.encoding") : pEncoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported encoding: " + pEncoding, e);
		}
	}

	/** URL-encodes with the default file encoding. null stays null. */
	public static String encodeURLWithDefaultFileEnc(String pVal) {
		if (pVal == null) {
			return null;
		}
		try {
			return URLEncoder.encode(pVal, System.getProperty("file.encoding"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ canonical forms

	/** Phone number with only a leading '+' and the digits kept. null stays null. */
	public static String getCanonicalPhoneNumber(String pVal) {
		if (pVal == null) {
			return null;
		}
		String mVal = pVal.trim();
		// The '+' is kept only at the very start. keepAllowed drops it along with every other
		// non-digit, so "+1 (23) 4-5" gives "+12345".
		return (mVal.startsWith("+") ? "+" : "") + keepAllowed(mVal, "0123456789");
	}

	/** E-mail address trimmed, with the domain part in lower case. null stays null. */
	public static String getCanonicalEmailAddr(String pVal) {
		if (pVal == null) {
			return null;
		}
		String mVal = pVal.trim();
		// The last '@' splits the address, so an '@' in the local part stays there. The local part
		// keeps its case, since only the domain is case-insensitive.
		int mAt = mVal.lastIndexOf('@');
		return mAt < 0 ? mVal : mVal.substring(0, mAt + 1) + mVal.substring(mAt + 1).toLowerCase();
	}

	// ------------------------------------------------------------------ hidden values

	/** Returns the value as it is; configuration here holds plain values. */
	public static String code(String pVal) {
		return pVal;
	}

	/** Returns the password as it is; configuration here holds plain values. */
	public static String decodePassword(String pVal) {
		return pVal;
	}

	/** One-way SHA-256 digest of the UTF-8 bytes as lower-case hex; null and "" are returned unchanged. */
	public static String encrypt(String pVal) {
		if (pVal == null || pVal.length() == 0) {
			return pVal;
		}
		try {
			byte[] mDigest = MessageDigest.getInstance("SHA-256").digest(pVal.getBytes(StandardCharsets.UTF_8));
			char[] mRes = new char[mDigest.length * 2];
			for (int i = 0; i < mDigest.length; i++) {
				// The shift sign-extends a negative byte, hence the mask: for the byte 0xA5 the
				// shift gives -6 and the mask turns that into 10, i.e. 'a'. The 32 digest bytes
				// give 64 hex characters.
				mRes[2 * i] = HEX[(mDigest[i] >> 4) & 0xf];
				mRes[2 * i + 1] = HEX[mDigest[i] & 0xf];
			}
			return new String(mRes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True if the password has at least MIN_PASSWORD_LENGTH characters and no white space. */
	public static boolean checkPassword(String pVal) {
		if (pVal == null || pVal.length() < MIN_PASSWORD_LENGTH) {
			return false;
		}
		for (int i = 0; i < pVal.length(); i++) {
			// Character.isWhitespace is false for non-breaking spaces, so those are accepted.
			if (Character.isWhitespace(pVal.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Base64 of the UTF-8 bytes, broken into lines of pLineLen characters if pLineLen &gt; 0. null stays null. */
	public static String encodeBase64(String pVal, int pLineLen) {
		if (pVal == null) {
			return null;
		}
		String mEnc = Base64.encode(pVal).toString();
		if (pLineLen <= 0) {
			return mEnc;
		}
		// Room for one line feed per line.
		StringBuilder mRes = new StringBuilder(mEnc.length() + mEnc.length() / pLineLen + 1);
		for (int i = 0; i < mEnc.length(); i += pLineLen) {
			// Lines are joined by "\n" with none at the end; 100 characters at pLineLen 76 give a
			// line of 76 and one of 24.
			mRes.append(i == 0 ? "" : "\n").append(mEnc, i, Math.min(i + pLineLen, mEnc.length()));
		}
		return mRes.toString();
	}

	/** Decodes Base64 (line breaks allowed) into a UTF-8 string. null stays null. */
	public static String decodeBase64(String pVal) {
		return pVal == null ? null : new Base64(pVal).decodeAsString();
	}
}
