/*
 * Expands text definitions in which bracketed names are replaced by values from a shared
 * Hashtable, optionally passed through a chain of functions. Definitions and values travel as
 * String arrays of one character per element, closed by an empty string. expandAsArrayN finds each
 * unescaped spec and expandTemplateSpec resolves it through getTemplateValue and getTemplate.
 * execFunctions then parses the calls, execFunction dispatches them, and the result is wrapped in
 * a new Template and expanded again against the same table. ASSIGN, CASSIGN, INC, DEC, MULTIEXPAND
 * and the config and request-server caching write into that table, so later specs see those
 * changes.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 *  <p> This class implements a Template-Mechanism: a definition is expanded by replacing
 *  template names enclosed in '[' and ']' with their values, taken from an internal
 *  Hashtable (keys are upper case). </p>
 *
 *  Values may be modified by functions, appended with '.', followed by the function name and
 *  a parameter list enclosed in brackets: [name.function(parameters)...]<br>
 *
 *  Some conventions on parameterlist:
 *  <OL>
 *      <LI>Any sequence of characters enclosed within ["] is kept as a String, also ',' and " "
 *      <LI>Any parameter without ["] is trimmed, a parameter with length 0 is resolved into null
 *      <LI>A single digit or a parameter starting with a digit or "+"/"-" is evaluated to a numeric value
 *      <LI>Any other single character parameter is evaluated to a Character value
 *      <LI>'\d' makes Character 'd'
 *      <LI>"LEN + n" or "LEN - n" is evaluated relative to the length of the current value
 *  </OL><br>
 *
 *  A template name starting with '*' ([*name...]) requests a synchronous expansion over
 *  multi templates. The character '\' escapes the following special character.<br>
 *
 *  Conditioned definitions of the form IF([name] op "value") THEN {...} OTHERWISE {...}
 *  are parsed by parseConditionedDefinition and evaluated by getDefinition.
 */
public class Template implements Serializable {

    /** number of garbage collections triggered by countExpansions */
     public static long autoGC = 0;
     /** number of expansions since the last triggered garbage collection */
     public static long gcCount = 0;
     /** number of expansions after which a garbage collection is triggered, -1 disables it */
     public static Long gcMaxCount = null;

    /** Maximum number of nested occurrences of the same template before a loop is reported */
    public static int MAXLP = 10;


    /** if set, templates are expanded with unknown templates removed and the result is collapsed into one value */
    public static boolean expandDirty = false;

    /** excludes this Template from the dirty expansion */
    public boolean thisNotDirty = false;

    public static void main(String[] argc) {}

    private static final long serialVersionUID = 1L;

    /**
     * Counts one expansion and, when gcMaxCount is a positive limit, calls System.gc() each time
     * the counter reaches it. With gcMaxCount = 3, the third, sixth and ninth calls each reset
     * gcCount to 0 and add one to autoGC. The counters are static, so every Template instance
     * feeds the same count. expandAsArrayN calls this once per invocation, nested invocations
     * included.
     */
    public static void countExpansions() {

        if (gcMaxCount == null) {
            // Defaults to -1 on first use. gcCount starts at 0 and is incremented before the
            // comparison, so it reaches 1, 2, ... and never equals -1, which leaves collection
            // switched off.
            gcMaxCount = new Long(-1);
        }
        // trigger a garbage collection every gcMaxCount expansions
        if (((++gcCount) == gcMaxCount.longValue())) {
            // Subtracting the limit from a counter that equals it sets gcCount back to 0 and
            // starts the next round.
            gcCount -= gcMaxCount.longValue();
            autoGC++;
            System.gc();
        }
    }

    /**
     * Compares two strings for CHECK, AND and OR. "==" and "=" test equality, "!=" and "<>" test
     * inequality, and the ordering operators use String.compareTo, so the comparison is
     * lexicographic by character: "10" < "9" is true because '1' sorts before '9'. Both strings
     * must be non-null; callers pass them through nullToEmpty or removeEscapes first. Any other
     * operator throws, and func only names the caller in the message.
     */
    protected boolean internalCheck(final String v, final String op, final String v2, final String func) {
        if ("==".equals(op)) {
            return v.equals(v2);
        } else if ("!=".equals(op)) {
            return !v.equals(v2);
        } else if ("<".equals(op)) {
            return v.compareTo(v2) < 0;
        } else if (">".equals(op)) {
            return v.compareTo(v2) > 0;
        } else if ("<=".equals(op)) {
            return v.compareTo(v2) <= 0;
        } else if (">=".equals(op)) {
            return v.compareTo(v2) >= 0;
        } else if ("=".equals(op)) {
            return v.equals(v2);
        } else if ("<>".equals(op)) {
            return !v.equals(v2);
        } else {
            throw new TemplateSyntaxException("Operator unknown/undefined in '" + func + "': '" + op + "'");
        }
    }

    /**
     * Evaluates an operand written as a complete spec, such as the quoted argument "[B.trim()]"
     * used by CHECK, AND and OR. The outer brackets are cut off, the rest becomes a
     * one-character-per-element array, and the name runs up to the first unquoted '.'.
     * expandTemplateSpec then applies the functions, with unknown names expanding to an empty
     * value. For "[B.trim()]" the array holds B . t r i m ( ) plus the terminator, nextPoint is 1
     * and the name is "B".
     */
    protected String[] internalExecTemplFunctions(final String templExprV, final Vector activeTs, final String func) {
        final String[] templExpr = toStringArray(templExprV.substring(1, (templExprV.length() - 1)));
        final int nextPoint = locateNextFunction(templExpr, 0, -1);
        final String templName = Template.getString(templExpr, 0, nextPoint);

        if (isSyncMT(templName)) {
            // synchronous template specs are not allowed as arguments
            throw new TemplateSyntaxException("Illegal argument in '" + func + "', Sync-Template-Spec not allowed as argument!");
        }
        // nextClose is -1, so the function chain runs to the end of the array. expEmptyTemplates
        // is true, which turns an unknown name into an empty value instead of null.
        return expandTemplateSpec(templExpr, nextPoint, -1, templName, activeTs, true, false, null, null);
    }

    /**
     * ASSIGN([text][, name]) stores a value in the shared templates table and always yields an
     * empty value, so the spec itself prints nothing. Without text, the current value is stored as
     * the joined element string with its escapes kept; a text argument is stored escaped through
     * prepareForAtomicValue. The key is the spec's name as written unless a second argument gives
     * one, which is upper-cased. Example: [X.assign("a[b", Y)] stores "a\[b" under Y.
     */
    private final String[] execAssign(String templName, String[] value, final Vector params) {

        final int parmCount = params.size();
        String v = null;
        String e = null;

        if (parmCount > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'ASSIGN'");
        }
        try {
            if (parmCount > 0) {
                // Arguments arrive typed from getFunctionArguments. An unquoted number or single
                // character here is an RNumber or Character, fails the String cast and is reported
                // as a TemplateSyntaxException.
                v = (String) params.elementAt(0);
            }
            if (parmCount > 1) {
                templName = ((String) params.elementAt(1)).toUpperCase();
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'ASSIGN'", c);
        }
        e = Template.getString(value, 0, -1);
        if (templName != null) {
            // A missing or empty text combined with an empty current value removes the key instead
            // of storing "", so [X.assign()] on an empty X deletes X.
            if ((StringTool.emptyToNull(v) == null) && (e.length() == 0)) {
                templates.remove(templName);
            } else {
                templates.put(templName, v != null ? prepareForAtomicValue(v) : e);
            }
        }
        return new String[]{""};
    }

    /**
     * CASSIGN works like ASSIGN but acts only when the current value is non-empty; for an empty
     * value the table is left untouched. Here a quoted empty text ("") removes the key. An omitted
     * or unquoted-empty first argument, which getFunctionArguments turns into null, stores the
     * current value instead. The result is always an empty value.
     */
    private final String[] execCAssign(String templName, String[] value, final Vector params) {

        final int parmCount = params.size();
        String v = null;
        String e = null;

        if (parmCount > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'CASSIGN'");
        }
        try {
            if (parmCount > 0) {
                v = (String) params.elementAt(0);
            }
            if (parmCount > 1) {
                templName = ((String) params.elementAt(1)).toUpperCase();
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'CASSIGN'", c);
        }
        e = Template.getString(value, 0, -1);
        if (templName != null) {
            // Nothing happens for an empty current value, whatever the arguments are.
            if (e.length() > 0) {
                if ((v != null) && (v.length() == 0)) {
                    templates.remove(templName);
                } else {
                    templates.put(templName, v != null ? prepareForAtomicValue(v) : e);
                }
            }
        }
        return new String[]{""};
    }

    /**
     * SWITCH(result1, match1, result2, match2, ..., [fallback]) reads its arguments as pairs of
     * result then match value. The first pair whose match equals the unescaped current value wins;
     * its result is expanded as a template definition and replaces the value. A trailing unpaired
     * argument acts as the fallback, but only when the value is non-empty. An unquoted empty
     * result (null) keeps the value, a quoted empty one clears it, and with no match the value is
     * returned unchanged.
     */
    private final String[] execSwitch(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        int i;
        String v = null;
        String templExprV = null;
        boolean doAssign = false;
        boolean assigned = false;
        boolean conditioned = false;

        if (parmCount == 0) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'SWITCH'");
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            doAssign = false;
            i = 0;
            // Example: [C.switch("Red","R","Green","G")] with C = "G". At i = 0 the comparison
            // with "R" fails; at i = 2 "G" matches, so the value becomes the expansion of "Green"
            // and assigned stops the loop.
            while ((i < parmCount) && (!assigned)) {

                templExprV = (String) params.elementAt(i);
                conditioned = (i + 1) < parmCount;
                if (!conditioned) {
                    doAssign = v.length() > 0;
                } else {
                    // Matches are compared literally, as given in the parameter list; only the
                    // current value has its escapes removed.
                    doAssign = StringTool.nullToEmpty(params.elementAt(i + 1)).equals(v);
                }

                if (doAssign) {
                    // A null result writes nothing, so the current value stays, yet assigned is
                    // still set and ends the search.
                    if (conditioned && (templExprV == null)) {
                    } else {
                        if (conditioned && (templExprV.length() == 0)) {
                            value = new String[]{""};
                        } else {
                            value = expandAsArrayN(toStringArray(templExprV), true);
                        }
                    }
                    assigned = true;
                }
                i += 2;
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'SWITCH'", c);
        }
        return value;
    }

    /**
     * SWITCHT follows SWITCH, except that each match argument is first expanded as a template
     * definition and unescaped before the comparison. A match can therefore be written as
     * "[OTHER]" and compared against OTHER's current value. Match arguments must be strings; an
     * unquoted number or single character fails the cast and is reported as a
     * TemplateSyntaxException.
     */
    private final String[] execSwitchT(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        int i;
        String v = null;
        String templExprV = null;
        boolean doAssign = false;
        boolean assigned = false;
        boolean conditioned = false;

        if (parmCount == 0) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'SWITCHT'");
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            doAssign = false;
            i = 0;
            while ((i < parmCount) && (!assigned)) {

                templExprV = (String) params.elementAt(i);
                conditioned = (i + 1) < parmCount;
                if (!conditioned) {
                    doAssign = v.length() > 0;
                } else {
                    doAssign = removeEscapes(Template.getString(expandAsArrayN(toStringArray((String) params.elementAt(i + 1)), true), 0, -1)).equals(v);
                }

                if (doAssign) {
                    if (conditioned && (templExprV == null)) {
                    } else {
                        if (conditioned && (templExprV.length() == 0)) {
                            value = new String[]{""};
                        } else {
                            value = expandAsArrayN(toStringArray(templExprV), true);
                        }
                    }
                    assigned = true;
                }
                i += 2;
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'SWITCHT'", c);
        }
        return value;
    }

    /**
     * REPLACESTR(search1, repl1, search2, repl2, ...) applies string replacements one pair after
     * another on the unescaped value, so a later pair also sees text produced by an earlier one.
     * An unpaired last search is replaced by "". The result is escaped again and split into one
     * element per character. Example: "a-b" with replacestr("-", "+", "+", "*") becomes "a+b"
     * after the first pair and "a*b" after the second.
     */
    private final String[] execReplaceStr(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        int i;
        String v = null;
        String str1 = null;
        String str2 = null;

        if (parmCount == 0) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'REPLACESTR'");
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            i = 0;
            while (i < parmCount) {

                str1 = StringTool.nullToEmpty(params.elementAt(i));
                str2 = i + 1 < parmCount ? StringTool.nullToEmpty(params.elementAt(i + 1)) : "";
                v = StringTool.replace(v, str1, str2);
                i += 2;
            }

            v = prepareForAtomicValue(v);
            value = toStringArray(v);

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'REPLACESTR'", c);
        }
        return value;
    }

    /**
     * Same as REPLACESTR, but each search and replacement argument is first expanded as a template
     * definition and unescaped, so either side may refer to other templates, as in ("[SEP]", "/").
     */
    private final String[] execReplaceStrT(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        int i;
        String v = null;
        String str1 = null;
        String str2 = null;

        if (parmCount == 0) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'REPLACESTRT'");
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            i = 0;
            while (i < parmCount) {

                str1 = StringTool.nullToEmpty(params.elementAt(i));
                str2 = i + 1 < parmCount ? StringTool.nullToEmpty(params.elementAt(i + 1)) : "";
                v =
                        StringTool.replace(
                        v,
                        removeEscapes(Template.getString(expandAsArrayN(toStringArray(str1), true), 0, -1)),
                        removeEscapes(Template.getString(expandAsArrayN(toStringArray(str2), true), 0, -1)));
                i += 2;
            }

            v = prepareForAtomicValue(v);
            value = toStringArray(v);

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'REPLACESTRT'", c);
        }
        return value;
    }

    /**
     * COPYSTR is an alias of SUBSTR and works on character positions, unlike COPY, which slices
     * array elements.
     */
    private final String[] execCopyStr(final String templName, final String[] value, final Vector params, final Vector activeTs) {
        return execSubStr(templName, value, params, activeTs);
    }

    /**
     * SUBSTR/COPYSTR(start[, end]) cuts the unescaped value by character positions and re-escapes
     * the result. A '-' prefix counts from the end: for "abcdef", substr(-2) gives start 6 - 2 = 4
     * and end 6. A '+' prefix or no sign means an absolute position. Negative positions are raised
     * to 0, bounds above the length are left to StringTool.subString, and a null (unquoted empty)
     * argument keeps the default of 0 or the full length.
     */
    private final String[] execSubStr(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        int po1 = -1;
        int po2 = -1;
        RNumber p1 = null;
        RNumber p2 = null;

        if ((parmCount == 0) || (parmCount > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in '" + "COPYSTR" + "'");
        }
        try {
            p1 = (RNumber) params.elementAt(0);
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal first argument in 'COPYSTR'", c);
        }
        if (parmCount == 2) {
            try {
                p2 = (RNumber) params.elementAt(1);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal second argument in 'COPYSTR'", c);
            }
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            po1 = 0;
            po2 = v.length();
            if (p1 != null) {
                // minmax holds the sign that getFunctionArguments stripped off: null for none,
                // TRUE for '+', FALSE for '-'. value is the unsigned magnitude unless it came from
                // LEN arithmetic.
                po1 = p1.minmax != null && !p1.minmax.booleanValue() ? v.length() - p1.value : p1.value;
            }
            if (p2 != null) {
                po2 = p2.minmax != null && !p2.minmax.booleanValue() ? v.length() - p2.value : p2.value;
            }
            if (po1 < 0) {
                po1 = 0;
            }
            if (po2 < 0) {
                po2 = 0;
            }

            v = StringTool.subString(v, po1, po2);

            v = prepareForAtomicValue(v);
            value = toStringArray(v);

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in '" + "COPYSTR" + "'", c);
        }
        return value;
    }

    /**
     * KEEP(chars[, second]) passes the unescaped value and the given strings to
     * StringTool.keepAllowed and re-escapes the outcome. Both arguments are cast to String, so a
     * single allowed character has to be quoted.
     */
    private final String[] execKeep(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();

        if ((parmCount < 1) || (parmCount > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'KEEP'");
        }
        try {
            value = toStringArray(prepareForAtomicValue(StringTool.keepAllowed(removeEscapes(Template.getString(value, 0, -1)), (String) params.elementAt(0), parmCount < 2 ? null : (String) params.elementAt(1))));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'KEEP'", c);
        }
        return value;
    }

    /**
     * KEEPT expands both arguments as template definitions first, treating a null argument as
     * empty, and then behaves like KEEP.
     */
    private final String[] execKeepT(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();

        if ((parmCount < 1) || (parmCount > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'KEEPT'");
        }
        try {
            value =
                    toStringArray(
                    prepareForAtomicValue(StringTool.keepAllowed(removeEscapes(Template.getString(value, 0, -1)), removeEscapes(Template.getString(expandAsArrayN(toStringArray(StringTool.nullToEmpty(params.elementAt(0))), true), 0, -1)), parmCount < 2 ? null : removeEscapes(Template.getString(expandAsArrayN(toStringArray(StringTool.nullToEmpty(params.elementAt(1))), true), 0, -1)))));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'KEEPT'", c);
        }
        return value;
    }

    /**
     * FILTER(chars[, second]) hands the unescaped value and the string arguments to
     * StringTool.filterForbidden and re-escapes the outcome. As with KEEP, single-character
     * arguments must be quoted to stay strings.
     */
    private final String[] execFilter(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();

        if ((parmCount < 1) || (parmCount > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'FILTER'");
        }
        try {
            value = toStringArray(prepareForAtomicValue(StringTool.filterForbidden(removeEscapes(Template.getString(value, 0, -1)), (String) params.elementAt(0), parmCount < 2 ? null : (String) params.elementAt(1))));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'FILTER'", c);
        }
        return value;
    }

    /**
     * FILTERT expands each argument as a template definition before calling
     * StringTool.filterForbidden, so the character set can come from another template.
     */
    private final String[] execFilterT(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();

        if ((parmCount < 1) || (parmCount > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'FILTERT'");
        }
        try {
            value =
                    toStringArray(
                    prepareForAtomicValue(StringTool.filterForbidden(removeEscapes(Template.getString(value, 0, -1)), removeEscapes(Template.getString(expandAsArrayN(toStringArray(StringTool.nullToEmpty(params.elementAt(0))), true), 0, -1)), parmCount < 2 ? null : removeEscapes(Template.getString(expandAsArrayN(toStringArray(StringTool.nullToEmpty(params.elementAt(1))), true), 0, -1)))));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'FILTERT'", c);
        }
        return value;
    }

    /**
     * CALC() evaluates the unescaped value with NumberTool.calculate. A null result becomes an
     * empty value, and the text is escaped and split per character. Any argument is rejected.
     */
    private final String[] execCalc(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();

        if ((parmCount > 0)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'CALC'");
        }
        try {
            value = toStringArray(prepareForAtomicValue(StringTool.nullToEmpty(NumberTool.calculate(removeEscapes(Template.getString(value, 0, -1))))));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'CALC'", c);
        }
        return value;
    }

    /**
     * LOOKUP() treats the current value as a template name and returns that template's value. The
     * name goes through getTemplateValue with no active list, so no loop count applies. A stored
     * String[] is returned as is, other objects go through toString, and an empty name or unknown
     * template yields an empty value. Example: with PTR = "COLOR" and COLOR = "red",
     * [PTR.lookup()] yields the elements of "red".
     */
    private final String[] execLookUp(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        Object vo = null;

        if ((parmCount != 0)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'lookup'");
        }
        try {

            v = StringTool.emptyToNull(removeEscapes(Template.getString(value, 0, -1)));
            vo = v == null ? null : getTemplateValue(v, null);
            value = vo == null ? new String[]{""} : vo instanceof String[] ? (String[]) (String[]) vo : toStringArray(toString(vo));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'lookup'", c);
        }
        return value;
    }

    /**
     * MULTIEXPAND(definition[, delimiter][, separator][, name...]) expands one definition once per
     * element of a list. The list is the value of the spec's template, or the current value when
     * that is missing or empty, split on the delimiter ("|" by default, quoted). Further names are
     * split the same way and iterated in parallel. For each index, the shared table receives each
     * name's element, the definition is expanded, and the separator is placed between results.
     * Afterwards the saved entries are written back.
     */
    private final String[] execMultiExpand(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        int i, j;
        String v = null;
        String templExprV = null;
        String[] templExprVA = null;
        int mLoopSize = 0;
        Hashtable mOrigMappings = new Hashtable(parmCount + 1, (float) 1.0);
        Hashtable mPrepMappings = new Hashtable(parmCount + 1, (float) 1.0);
        String mSplitDelim = null;
        String mSeperator = "";
        String[] mSeperatorA = null;
        Object mCurrTemplObj = null;
        Object key = null;
        Object[] valueA = null;
        Object valueO = null;
        Enumeration mKeys;
        ArrayList resCol = new ArrayList();
        boolean mMultiCharDelim = false;
        int mSDelIdx;
        String mSrc;
        String keyN;
        String templNameN;

        if (parmCount == 0) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'multiExpand'");
        }
        try {
            // v is the current value with escapes removed, or null when it is empty. It drives the
            // loop only when the template itself has no usable value.
            v = StringTool.emptyToNull(removeEscapes(Template.getString(value, 0, -1)));

            // Keys in the table are upper case. The same normalisation as in getTemplateValue is
            // applied, so the per-element entries override the right key.
            templNameN = removeEscapes(templName).toUpperCase();

            if (StringTool.emptyToNull(templName) != null) {
                mCurrTemplObj = getTemplateValue(templName, null);
                HashtableTool.addToHT(mOrigMappings, templNameN, mCurrTemplObj);
            }

            // With neither a template value nor a current value there is nothing to iterate, and
            // the result is empty.
            if ((mCurrTemplObj == null) || ("".equals(mCurrTemplObj))) {
                if (v == null) {
                    return new String[]{""};
                } else {
                    mCurrTemplObj = v;
                }
            }
            templExprV = StringTool.nullToEmpty(params.elementAt(0));
            // A leading '^' makes the argument an indirect reference: the rest is expanded and
            // split at its first ':'. Only the prefix "CFG:" (any case) is accepted, and the
            // definition is read from ConfigMap under the remaining key. A second '^' leaves one
            // literal '^' in the definition instead. Example: "^CFG:row.tpl" loads the text
            // configured under "row.tpl".
            if (templExprV.startsWith("^")) {
                templExprV = templExprV.substring(1);
                if (!templExprV.startsWith("^")) {
                    templExprV = removeEscapes(Template.getString(expandAsArrayN(toStringArray(templExprV), true), 0, -1));
                    // Without ':' the index is -1, so mSrc becomes "" and the exception below
                    // reports the missing resource spec.
                    mSDelIdx = templExprV.indexOf(":");
                    mSrc = templExprV.substring(0, mSDelIdx + 1);
                    templExprV = templExprV.substring(mSDelIdx + 1);
                    if ("CFG:".equalsIgnoreCase(mSrc)) {
                        templExprV = StringTool.nullToEmpty(ConfigMap.get().get(templExprV));
                    } else {
                        throw new TemplateSyntaxException("Illegal or missing resource spec for template: '" + mSrc + "' in 'multiExpand'");
                    }
                }
            }

            templExprVA = toStringArray(templExprV);

            // An omitted, null or empty delimiter falls back to "|", the same separator toString
            // uses when it joins ArrayList and Object[] values.
            mSplitDelim = parmCount < 2 ? "|" : StringTool.nvl(StringTool.emptyToNull((String) params.elementAt(1)), "|");
            mMultiCharDelim = mSplitDelim.length() != 1;

            mSeperator = parmCount < 3 ? "" : StringTool.nullToEmpty(params.elementAt(2));
            // The separator is expanded once, before the loop starts changing the table, so it
            // cannot see the per-element values.
            mSeperatorA = expandAsArrayN(toStringArray(mSeperator), true);

            if (mCurrTemplObj instanceof String) {
                // A delimiter of the form "<*d...*>" converts every character listed after d into
                // d, collapses runs of d and trims one d from each end, then splits on d. Example:
                // "<*, ;*>" maps ' ' and ';' to ','. "a; b;;c" then becomes "a,,b,,,c" before
                // collapsing to "a,b,c", which splits into a, b and c.
                if (mSplitDelim.startsWith("<*") && mSplitDelim.endsWith("*>") && (mSplitDelim.length() > 4)) {
                    // replace delimiter by a character...
                    String[] mRep = new String[mSplitDelim.length() - 5];
                    String mDelim = mSplitDelim.substring(2, 3);
                    Arrays.fill(mRep, mDelim);
                    mCurrTemplObj = StringTool.replace((String) mCurrTemplObj, mSplitDelim.substring(3, mSplitDelim.length() - 2), mRep);
                    // Repeated until no doubled delimiter is left, so any run shrinks to a single
                    // one.
                    while (((String) mCurrTemplObj).indexOf(mDelim + mDelim) > -1) {
                        mCurrTemplObj = StringTool.replace((String) mCurrTemplObj, mDelim + mDelim, mDelim);
                    }
                    if (((String) mCurrTemplObj).startsWith(mDelim)) {
                        mCurrTemplObj = ((String) mCurrTemplObj).substring(1);
                    }
                    if (((String) mCurrTemplObj).endsWith(mDelim)) {
                        mCurrTemplObj = ((String) mCurrTemplObj).substring(0, ((String) mCurrTemplObj).length() - 1);
                    }

                    mSplitDelim = mDelim;
                    mMultiCharDelim = false;
                }
                // A one-character delimiter uses the char overload of splitString; longer ones use
                // the String overload.
                mCurrTemplObj =
                        mMultiCharDelim
                        ? StringTool.splitString((String) mCurrTemplObj, mSplitDelim)
                        : StringTool.splitString((String) mCurrTemplObj, mSplitDelim.charAt(0));
            } else if (mCurrTemplObj instanceof ArrayList) {
                mCurrTemplObj = ((ArrayList) mCurrTemplObj).toArray();
            }
            // String[] and the Object[] made from an ArrayList pass this check. A Number or other
            // object stops the expansion with an error naming its class.
            if (!(mCurrTemplObj instanceof Object[])) {
                throw new TemplateSyntaxException("Illegal type of driving templatevalue '" + mCurrTemplObj.getClass().getName() + "', allowed only ArrayList, String[], Object[], String - in 'multiExpand'");
            }
            // The driving list sets how many times the definition is expanded. Extra lists longer
            // than it are cut, and shorter ones supply null for the missing indexes.
            mLoopSize = ((Object[]) (Object[]) mCurrTemplObj).length;
            HashtableTool.addToHT(mPrepMappings, templNameN, mCurrTemplObj);

            // check parms and get values (convert String or ArrayList values to Object[])
            for (i = 3; i < parmCount; i++) {
                // Arguments from index 3 on name further templates. Each name's current value is
                // recorded first so it can be restored after the loop.
                key = StringTool.emptyToNull((String) params.get(i));
                if (key != null) {
                    keyN = removeEscapes((String) key).toUpperCase();
                    mCurrTemplObj = getTemplateValue((String) key, null);
                    HashtableTool.addToHT(mOrigMappings, keyN, mCurrTemplObj);
                    if (mCurrTemplObj instanceof String) {
                        if (mSplitDelim != null) {
                            mCurrTemplObj =
                                    mMultiCharDelim
                                    ? StringTool.splitString((String) mCurrTemplObj, mSplitDelim)
                                    : StringTool.splitString((String) mCurrTemplObj, mSplitDelim.charAt(0));
                        }
                    } else if (mCurrTemplObj instanceof ArrayList) {
                        mCurrTemplObj = ((ArrayList) mCurrTemplObj).toArray();
                    }
                    // Values that are still not arrays after conversion are left out of
                    // mPrepMappings, so the loop neither changes nor restores their entries.
                    if (!(mCurrTemplObj instanceof Object[])) {
                        HashtableTool.addToHT(mOrigMappings, keyN, null);
                    } else {
                        HashtableTool.addToHT(mPrepMappings, keyN, mCurrTemplObj);
                    }
                }
            }

            // now calculate for every element the mapped values
            for (i = 0; i < mLoopSize; i++) {
                // For index i, every prepared name is set in the shared table to its i-th element,
                // or null beyond a shorter list. String elements are escaped, so brackets inside
                // list items print literally.
                mKeys = mPrepMappings.keys();
                while (mKeys.hasMoreElements()) {
                    key = mKeys.nextElement();
                    valueA = (Object[]) (Object[]) mPrepMappings.get(key);
                    valueO = i >= valueA.length ? null : valueA[i];
                    HashtableTool.addToHT(templates, key, valueO instanceof String ? prepareForAtomicValue(valueO) : valueO);
                }
                // The separator goes in front of every element but the first, so n elements
                // produce n - 1 separators.
                if (i > 0) {
                    resCol.add(mSeperatorA);
                }
                resCol.add(expandAsArrayN(templExprVA, true));
            }
            // The recorded values are put back for every name that was iterated, including the
            // driving template.
            mKeys = mPrepMappings.keys();
            // Restore original (Template)values
            while (mKeys.hasMoreElements()) {
                key = mKeys.nextElement();
                templates.put(key, mOrigMappings.get(key));
            }

            // convert array-col into single String[]...
            j = 0;
            // Each piece ends with the "" terminator, so length - 1 elements are counted per piece
            // and one slot is added for the final terminator. Example: pieces a b "", ";" "", c ""
            // give 2 + 1 + 1 = 4 elements plus 1, which yields a ; b ... as a, b, ;, c and "".
            for (i = 0; i < resCol.size(); i++) {
                j += ((String[]) (String[]) resCol.get(i)).length - 1;
            }
            value = new String[j + 1];
            value[j] = "";
            j = 0;
            for (i = 0; i < resCol.size(); i++) {
                valueA = (Object[]) (Object[]) resCol.get(i);
                System.arraycopy(valueA,
                        0,
                        value,
                        j,
                        valueA.length - 1);
                j += valueA.length - 1;
            }

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'multiExpand'", c);
        }
        return value;
    }

    /**
     * EXPAND([definition]) expands text as a template definition. The source is the argument, or
     * the current value itself when no argument is given. Escapes are removed first, so a stored
     * value such as "\[USER\]" becomes a live "[USER]" spec. A leading '^' reads the definition
     * from ConfigMap, as in MULTIEXPAND. For a named template whose value is empty the result
     * stays empty.
     */
    private final String[] execExpand(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String templExprV = null;

        if (parmCount > 1) {

            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in '" + "expand" + "'");
        }
        try {
            // The branch runs for a spec without a name, such as [.expand("Hi [USER]")], or when
            // the current value has content. A named but empty template skips the expansion.
            if ((StringTool.emptyToNull(templName) == null)
                    || (StringTool.emptyToNull(removeEscapes(Template.getString(value, 0, -1))) != null)) {

                templExprV = StringTool.nullToEmpty(
                        parmCount == 0
                        ? removeEscapes(Template.getString(value, 0, -1))
                        : params.elementAt(0));
                if (templExprV.startsWith("^")) {
                    templExprV = templExprV.substring(1);
                    // a template spec starting with '^' itself is escaped by a second '^'
                    if (!templExprV.startsWith("^")) {
                        templExprV = removeEscapes(Template.getString(expandAsArrayN(toStringArray(templExprV), true), 0, -1));
                        int mSDelIdx = templExprV.indexOf(":");
                        String mSrc = templExprV.substring(0, mSDelIdx + 1);
                        templExprV = templExprV.substring(mSDelIdx + 1);
                        if ("CFG:".equalsIgnoreCase(mSrc)) {
                            templExprV = StringTool.nullToEmpty(ConfigMap.get().get(templExprV));
                        } else {
                            throw new TemplateSyntaxException("Illegal or missing resource spec for template: '" + mSrc + "' in 'expand'");
                        }
                    }
                }

                value = expandAsArrayN(toStringArray(templExprV), true);
            } else {
                value = new String[]{""};
            }

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in '" + "expand" + "'", c);
        }
        return value;
    }

    /**
     * SPLIT(delimiter, index) splits the unescaped value on a delimiter string and keeps one part.
     * The delimiter must be a string: an unquoted single character arrives as a Character and
     * fails the cast, so write split("|", 1). A '-' index counts from the end: for "a|b|c",
     * split("|", -1) gives 3 - 1 = 2 and yields "c". An index outside the parts gives an empty
     * value, and a null index means 0.
     */
    private final String[] execSplit(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        String[] va = null;
        RNumber mIdxR = null;
        int mIdx = 0;

        if (parmCount != 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'SPLIT'");
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            va = StringTool.splitString(v, (String) params.elementAt(0));
            mIdxR = (RNumber) params.elementAt(1);
            if (mIdxR != null) {
                mIdx = mIdxR == null ? 0 : mIdxR.value;
                if ((mIdxR.minmax != null) && (!mIdxR.minmax.booleanValue())) {
                    mIdx = va.length - mIdx;
                }
            }

            value = (mIdx < 0) || (mIdx >= va.length) ? new String[]{""} : toStringArray(prepareForAtomicValue(va[mIdx]));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'SPLIT'", c);
        }
        return value;
    }

    /**
     * SPLITT expands the delimiter argument as a template definition before splitting; otherwise
     * it matches SPLIT.
     */
    private final String[] execSplitT(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        String[] va = null;
        RNumber mIdxR = null;
        int mIdx = 0;

        if (parmCount != 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'SPLITT'");
        }
        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            va =
                    StringTool.splitString(
                    v, removeEscapes(Template.getString(expandAsArrayN(toStringArray((String) params.elementAt(0)), true), 0, -1)));
            mIdxR = (RNumber) params.elementAt(1);
            if (mIdxR != null) {
                mIdx = mIdxR == null ? 0 : mIdxR.value;
                if ((mIdxR.minmax != null) && (!mIdxR.minmax.booleanValue())) {
                    mIdx = va.length - mIdx;
                }
            }

            value = (mIdx < 0) || (mIdx >= va.length) ? new String[]{""} : toStringArray(prepareForAtomicValue(va[mIdx]));

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument/failure in 'SPLITT'", c);
        }
        return value;
    }

    /**
     * CHECK(op, value) compares the unescaped current value with value using internalCheck. A
     * quoted argument shaped like "[NAME...]" is expanded as a spec first, so
     * [A.check("==","[B]")] compares A with B. Operators longer than one character must be quoted,
     * or getFunctionArguments tries to read them as numbers. A true result is the one-element
     * value "x" and a false one is an empty value; NOT, AND, OR and DEFAULT treat any non-empty
     * value as true.
     */
    private final String[] execCheck(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        String op = null;
        String v2 = null;

        if (parmCount != 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'CHECK'");
        }
        v = removeEscapes(Template.getString(value, 0, -1));
        try {
            op = StringTool.nullToEmpty(params.elementAt(0));
            v2 = StringTool.nullToEmpty(params.elementAt(1));
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'CHECK'", c);
        }

        if (v2.startsWith("[") && v2.endsWith("]")) {
            v2 = removeEscapes(Template.getString(internalExecTemplFunctions(v2, activeTs, "CHECK"), 0, -1));
        }

        value = internalCheck(v, op, v2, "CHECK") ? new String[]{"x", ""} : new String[]{""};
        return value;
    }

    /**
     * AND(arg) is true when both the current value and arg are non-empty. AND(left, op, right) is
     * true when the current value is non-empty and internalCheck(left, op, right) holds. Either
     * operand may be a quoted spec such as "[B]", which is evaluated first. The result is "x" or
     * an empty value, so calls can be chained: [A.and("[B]").and("[C]")].
     */
    private final String[] execAnd(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        String v1 = null;
        String op = null;
        String v2 = null;

        if (parmCount != 1 && parmCount != 3) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'AND'");
        }
        v = removeEscapes(Template.getString(value, 0, -1));
        try {
            v1 = StringTool.nullToEmpty(params.elementAt(0));
            op = parmCount == 3 ? StringTool.nullToEmpty(params.elementAt(1)) : "";
            v2 = parmCount == 3 ? StringTool.nullToEmpty(params.elementAt(2)) : "";
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'AND'", c);
        }
        if (v1.startsWith("[") && v1.endsWith("]")) {
            v1 = removeEscapes(Template.getString(internalExecTemplFunctions(v1, activeTs, "AND"), 0, -1));
        }
        if (v2.startsWith("[") && v2.endsWith("]")) {
            v2 = removeEscapes(Template.getString(internalExecTemplFunctions(v2, activeTs, "AND"), 0, -1));
        }

        if (parmCount == 1) {
            value = (v.length() > 0) && (v1.length() > 0) ? new String[]{"x", ""} : new String[]{""};
        } else {
            value = (v.length() > 0) && internalCheck(v1, op, v2, "AND") ? new String[]{"x", ""} : new String[]{""};
        }
        return value;
    }

    /**
     * OR mirrors AND with ||: OR(arg) is true when the current value or arg is non-empty, and
     * OR(left, op, right) when the value is non-empty or the comparison holds. Both operands are
     * still evaluated even when the current value alone decides the outcome.
     */
    private final String[] execOr(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;
        String v1 = null;
        String op = null;
        String v2 = null;

        if (parmCount != 1 && parmCount != 3) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'OR'");
        }
        v = removeEscapes(Template.getString(value, 0, -1));
        try {
            v1 = StringTool.nullToEmpty(params.elementAt(0));
            op = parmCount == 3 ? StringTool.nullToEmpty(params.elementAt(1)) : "";
            v2 = parmCount == 3 ? StringTool.nullToEmpty(params.elementAt(2)) : "";
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'OR'", c);
        }
        if (v1.startsWith("[") && v1.endsWith("]")) {
            v1 = removeEscapes(Template.getString(internalExecTemplFunctions(v1, activeTs, "OR"), 0, -1));
        }
        if (v2.startsWith("[") && v2.endsWith("]")) {
            v2 = removeEscapes(Template.getString(internalExecTemplFunctions(v2, activeTs, "OR"), 0, -1));
        }

        if (parmCount == 1) {
            value = (v.length() > 0) || (v1.length() > 0) ? new String[]{"x", ""} : new String[]{""};
        } else {
            value = (v.length() > 0) || internalCheck(v1, op, v2, "OR") ? new String[]{"x", ""} : new String[]{""};
        }
        return value;
    }

    /**
     * NOT() turns an empty value into "x" and any non-empty value into an empty one.
     */
    private final String[] execNot(final String templName, String[] value, final Vector params, final Vector activeTs) {

        final int parmCount = params.size();
        String v = null;

        if (parmCount > 0) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'NOT'");
        }
        v = removeEscapes(Template.getString(value, 0, -1));

        value = v.length() == 0 ? new String[]{"x", ""} : new String[]{""};
        return value;
    }

    /**
     * CLEAR(v1, v2, ...) empties the value when its unescaped text equals one of the arguments;
     * otherwise the original array is returned untouched. Arguments are compared with
     * String.equals, so a number or character argument never matches. [S.clear("0", "-")] clears
     * "0", but [S.clear(0)] does not.
     */
    private final String[] execClear(String[] value, final Vector params) {

        final int parmCount = params.size();
        String v;

        try {
            v = removeEscapes(Template.getString(value, 0, -1));
            for (int pos = parmCount - 1; (pos >= 0) && (v != null); pos--) {
                if (v.equals(params.elementAt(pos))) {
                    v = null;
                }
            }

        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'CLEAR'", c);
        }
        value = v == null ? new String[]{""} : value;
        return value;
    }

    /**
     * COPY([from][, to]) slices the value array by element index, from inclusive to to exclusive,
     * and appends a new terminator. Indexes are clamped to 0 and to the element count, and only
     * the magnitude of each argument is used. Escapes are separate elements, so positions count
     * them too. Example: a b c d with copy(1, 3) copies elements 1 and 2, giving b c; from >= to
     * yields an empty value.
     */
    private final String[] execCopy(String[] value, final Vector params) {

        final int parm_count = params.size();
        RNumber p1 = null;
        RNumber p2 = null;

        if (parm_count > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'COPY': " + parm_count);
        }
        if (parm_count > 0) {
            try {
                p1 = (RNumber) params.elementAt(0);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal first argument in 'COPY'", c);
            }
        }
        if (parm_count == 2) {
            try {
                p2 = (RNumber) params.elementAt(1);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal second argument in 'COPY'", c);
            }
        }

        int from = 0;
        int to = value.length - 1;
        if (p1 != null) {
            if (p1.value > from) {
                from = p1.value;
            }
        }
        if (p2 != null) {
            if (p2.value < to) {
                to = p2.value;
            }
        }
        String[] result;
        if (from >= to) {
            result = new String[]{""};
        } else {
            result = new String[to - from + 1];

            System.arraycopy(value, from, result, 0, to - from);
            result[result.length - 1] = "";
        }
        return result;
    }

    /**
     * [..dec(value,keyname)]
     *
     * Decrement given value (before addressed key name in context) by
     * the specified parameter.
     *
     * @param templName String
     * @param value String[]
     * @param params Vector
     * @return String[]
     */
    private final String[] execDec(final String templName, final String[] value, final Vector params) {
        return execIncDec("DEC", false, templName, value, params);
    }

    /**
     * EMBED(prefix[, postfix]) wraps a non-empty value: the escaped prefix becomes one element in
     * front and the escaped postfix one element behind. An empty value is returned unchanged.
     * Example: a b c with embed("<b>", "</b>") yields "<b>", a, b, c, "</b>", "". locateNextSymbol
     * inspects only one-character elements, so the added multi-character text is never read as
     * template syntax.
     */
    private final String[] execEmbed(String[] value, final Vector params) {

        final int parm_count = params.size();

        if ((parm_count < 1) || (parm_count > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parm_count + ") in 'EMBED'");
        }
        String prefix = null;
        String postfix = null;
        String[] retval = null;

        try {
            prefix = extendEscSequence((String) params.elementAt(0));
            postfix = parm_count == 2 ? extendEscSequence((String) params.elementAt(1)) : "";
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'EMBED'", c);
        }
        // Prefix and postfix each take one element, or none when empty.
        int prefixLength = prefix.length() > 0 ? 1 : 0;
        int postfixLength = postfix.length() > 0 ? 1 : 0;

        // empty values are not embedded
        if (removeEscapes(Template.getString(value, 0, -1)).length() == 0) {
            return value;
        }

        if (parm_count < 2) {
            retval = new String[prefixLength + 1];
            if (prefixLength > 0) {
                retval[0] = prefix;
            }
        } else {
            // The sizes are the prefix slot, the value's elements plus terminator, and the postfix
            // slot. The postfix therefore sits at length - 2, just before the terminator.
            retval = new String[prefixLength + value.length + postfixLength];
            if (prefixLength > 0) {
                retval[0] = prefix;
            }
            if (postfixLength > 0) {
                retval[retval.length - 2] = postfix;
            }

            System.arraycopy(value, 0, retval, prefixLength, value.length - 1);
        }
        retval[retval.length - 1] = "";
        return retval;
    }

    /**
     * EMBEDT expands prefix and postfix as template definitions, so they may contain specs, and
     * splices their elements around the value. Each expansion's own terminator is left out by
     * using length - 1. An empty value is returned as is, before any expansion takes place.
     */
    private final String[] execEmbedT(String[] value, final Vector params) {

        final int parm_count = params.size();

        if ((parm_count < 1) || (parm_count > 2)) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parm_count + ") in 'EMBEDT'");
        }
        String prefix = null;
        String postfix = null;
        String[] prefixT = null;
        String[] postfixT = null;
        String[] retval = null;

        try {
            prefix = (String) params.elementAt(0);
            postfix = parm_count == 2 ? (String) params.elementAt(1) : "";
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'EMBEDT'", c);
        }

        // empty values are not embedded
        if (removeEscapes(Template.getString(value, 0, -1)).length() == 0) {
            return value;
        }

        prefixT = expandAsArrayN(toStringArray(prefix), true);
        postfixT = expandAsArrayN(toStringArray(postfix), true);

        int prefixLength = prefixT.length - 1;
        int postfixLength = postfixT.length - 1;
        if (parm_count < 2) {
            retval = new String[prefixLength + 1];
            System.arraycopy(prefixT, 0, retval, 0, prefixLength);
        } else {
            retval = new String[prefixLength + value.length + postfixLength];
            System.arraycopy(prefixT, 0, retval, 0, prefixLength);
            System.arraycopy(value, 0, retval, prefixLength, value.length - 1);
            // The postfix starts where the value's terminator would have been, at prefixLength +
            // value.length - 1; the final slot gets a fresh terminator below.
            System.arraycopy(postfixT, 0, retval, prefixLength + value.length - 1, postfixLength);
        }
        retval[retval.length - 1] = "";
        return retval;
    }

    /**
     * DEFAULT(text) keeps a non-empty value and otherwise replaces it with text as one escaped
     * element. The argument must be a string, so numbers are quoted: default("0") works, but
     * default(0) arrives as a number and is rejected.
     */
    private final String[] execDefault(String[] value, final Vector params) {
        final int parm_count = params.size();
        if (parm_count != 1) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parm_count + ") in 'DEFAULT'");
        }
        String defaultS;
        try {
            defaultS = extendEscSequence((String) params.elementAt(0));
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'DEFAULT'", c);
        }

        if (removeEscapes(Template.getString(value, 0, -1)).length() > 0) {
            return value;
        }

        final String[] retval = new String[2];
        retval[0] = defaultS;
        retval[1] = "";
        return retval;
    }

    /**
     * DEFAULTT expands its argument as a template definition only when the value is empty, so a
     * fallback like "[OTHER]" is not evaluated for non-empty values.
     */
    private final String[] execDefaultT(String[] value, final Vector params) {
        final int parm_count = params.size();
        if (parm_count != 1) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parm_count + ") in 'DEFAULTT'");
        }
        try {
            return removeEscapes(Template.getString(value, 0, -1)).length() > 0 ? value
                    : expandAsArrayN(toStringArray((String) params.elementAt(0)), true);
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'DEFAULTT'", c);
        }
    }

    /**
     * LPAD(length, pad) puts copies of the pad string, one element each, in front of the value.
     * Empty values and values already longer than length are returned unchanged. Example: a b ""
     * with lpad(5, " ") gives 5 - 2 + 3 = 6 slots and startpos 5 + 1 - 3 = 3, so three pad
     * elements precede a, b and the terminator. Both arguments are cast, so the pad must be
     * quoted.
     */
    private final String[] execLPad(String[] value, final Vector params) {

        final int parm_count = params.size();

        if (parm_count != 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parm_count + ") in 'LPAD'");
        }
        RNumber mLen = null;
        String pad = null;
        String[] retval = null;
        int startpos = 0;
        String v;

        try {
            mLen = (RNumber) params.elementAt(0);
            pad = extendEscSequence((String) params.elementAt(1));
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'LPAD'", c);
        }

        v = removeEscapes(Template.getString(value, 0, -1));
        if (v.length() == 0 || v.length() > mLen.value) {
            return value;
        }

        retval = new String[mLen.value - v.length() + value.length];
        startpos = mLen.value + 1 - value.length;
        System.arraycopy(value, 0, retval, startpos, value.length);
        for (int i = 0; i < startpos; i++) {
            retval[i] = pad;
        }
        return retval;
    }

    /**
     * RPAD(length, pad) appends pad elements behind the value instead. Example: a b with rpad(5,
     * "-") gives 6 slots, with a and b copied to 0 and 1, pads at 2, 3 and 4, then the terminator.
     * Empty values and values longer than length stay unchanged.
     */
    private final String[] execRPad(String[] value, final Vector params) {

        final int parm_count = params.size();

        if (parm_count != 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parm_count + ") in 'RPAD'");
        }
        RNumber mLen = null;
        String pad = null;
        String[] retval = null;
        String v;

        try {
            mLen = (RNumber) params.elementAt(0);
            pad = extendEscSequence((String) params.elementAt(1));
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'RPAD'", c);
        }

        v = removeEscapes(Template.getString(value, 0, -1));
        if ((v.length() == 0) || (v.length() > mLen.value)) {
            return value;
        }

        retval = new String[mLen.value - v.length() + value.length];
        System.arraycopy(value, 0, retval, 0, value.length - 1);
        for (int i = value.length - 1; i < retval.length - 1; i++) {
            retval[i] = pad;
        }
        retval[retval.length - 1] = "";
        return retval;
    }

    /**
     * ENCRYPT([from][, to]) encrypts the unescaped value with StringTool.encrypt and can keep only
     * the character range from..to of the result. from is raised to at least 0 and to is lowered
     * to at most the encrypted length. An empty value is not encrypted and gives an empty string.
     * The output is one escaped element plus terminator; encrypt(0, 8) keeps the first eight
     * characters.
     */
    private final String[] execEncrypt(String[] value, final Vector params) {

        final int parm_count = params.size();
        RNumber p1 = null;
        RNumber p2 = null;
        String v;

        if (parm_count > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'ENCRYPT': " + parm_count);
        }
        if (parm_count > 0) {
            try {
                p1 = (RNumber) params.elementAt(0);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal first argument in 'ENCRYPT'", c);
            }
        }
        if (parm_count == 2) {
            try {
                p2 = (RNumber) params.elementAt(1);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal second argument in 'ENCRYPT'", c);
            }
        }

        v = removeEscapes(Template.getString(value, 0, -1));
        if (v.length() > 0) {
            v = StringTool.encrypt(v);
        }
        int from = 0;
        int to = v.length();
        if (p1 != null) {
            if (p1.value > from) {
                from = p1.value;
            }
        }
        if (p2 != null) {
            if (p2.value < to) {
                to = p2.value;
            }
        }
        return new String[]{extendEscSequence(v.substring(from, to)), ""};
    }

    /**
     * CODE() replaces the unescaped value by StringTool.code of it, returned as a single escaped
     * element; arguments are rejected.
     */
    private final String[] execCode(String[] value, final Vector params) {

        if (params.size() > 0) {
            throw new TemplateSyntaxException("No arguments allowed for function 'CODE' !");
        }

        return new String[]{extendEscSequence(StringTool.code(removeEscapes(Template.getString(value, 0, -1)))), ""};
    }

    /**
     * ENCODEBASE64([n]) encodes the unescaped value with StringTool.encodeBase64, passing the
     * optional numeric argument, or 0 when it is absent. The result is one escaped element.
     */
    private final String[] execEncodeBase64(String[] value, final Vector params) {

        final int parm_count = params.size();
        RNumber p1 = null;

        if (params.size() > 1) {
            throw new TemplateSyntaxException("Max 1 argument allowed for function 'ENCODEBASE64' !");
        }

        if (parm_count > 0) {
            try {
                p1 = (RNumber) params.elementAt(0);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal first argument in 'ENCODEBASE64'", c);
            }
        }

        return new String[]{extendEscSequence(StringTool.encodeBase64(removeEscapes(Template.getString(value, 0, -1)), p1 == null ? 0 : p1.value)), ""};
    }

    /**
     * DECODEBASE64() trims the unescaped value before decoding, so surrounding whitespace and line
     * breaks do not reach StringTool.decodeBase64.
     */
    private final String[] execDecodeBase64(String[] value, final Vector params) {

        if (params.size() > 0) {
            throw new TemplateSyntaxException("No arguments allowed for function 'DECODEBASE64' !");
        }

        return new String[]{extendEscSequence(StringTool.decodeBase64(removeEscapes(Template.getString(value, 0, -1)).trim())), ""};
    }

    /**
     * FORMAT(width[, fill][, direction]) forces the value to a number of elements. Without a sign
     * the result has exactly width elements; '+' width only pads shorter values and keeps longer
     * ones, and '-' width only truncates longer ones. Direction R (the default) keeps the start
     * and pads or cuts at the right, while L keeps the end and pads or cuts at the left. The fill
     * defaults to one space.
     */
    private final String[] execFormat(String[] value, final Vector params) {

        final int parm_count = params.size();
        RNumber p1;
        String replacement = null;
        Character dir = null;

        if ((parm_count > 3) || (parm_count == 0)) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'FORMAT': " + parm_count);
        }
        try {
            p1 = (RNumber) params.elementAt(0);
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal first argument in 'FORMAT'", c);
        }
        // Optional arguments may come in either order: the first String becomes the fill and the
        // first Character the direction. An unquoted single character is a Character, so format(5,
        // x) fails as an illegal direction, while format(5, "x", L) pads with x on the left.
        if (parm_count > 1) {
            for (int i = 1; i < parm_count; i++) {
                if (replacement == null) {
                    try {
                        replacement = extendEscSequence((String) params.elementAt(i));
                        continue;
                    } catch (ClassCastException c) {
                    }
                }
                if (dir == null) {
                    try {
                        dir = (Character) params.elementAt(i);
                        if ((dir.charValue() != 'L') && (dir.charValue() != 'R')) {
                            throw new TemplateSyntaxException("Illegal direction argument in 'FORMAT'" + dir);
                        }
                        continue;
                    } catch (ClassCastException c) {
                    }
                }
                throw new TemplateSyntaxException("Illegal additional argument in 'FORMAT'");
            }
        }

        if (replacement == null) {
            replacement = new String(" ");
        }
        if (dir == null) {
            dir = new Character('R');
        }

        int result_length = 0;
        if (p1.minmax != null) {
            if (p1.minmax.booleanValue()) {
                result_length = value.length - 1 < p1.value ? p1.value + 1 : value.length;
            } else {
                result_length = value.length - 1 < p1.value ? value.length : p1.value + 1;
            }
        } else {
            result_length = p1.value + 1;
        }

        String[] result = new String[result_length];

        // L aligns the ends: offset = value.length - result.length, and negative positions take
        // the fill. Example: a b "" to width 4 gives offset 3 - 5 = -2, producing fill, fill, a,
        // b, "". abcd to width 2 gives offset 2 and keeps c, d, "". The value's own terminator
        // lands in the last slot.
        if (dir.charValue() == 'L') {
            int offset = value.length - result.length;
            int pos = 0 + offset;
            int to = 0;
            while (to < result.length) {
                if (pos < 0) {
                    result[to] = new String(replacement);
                } else {
                    result[to] = value[pos];
                }
                to++;
                pos++;
            }
        } else {
            // R copies from the front and fills every slot past the value's last real element; the
            // terminator is set separately.
            for (int pos = 0; pos < (result.length - 1); pos++) {
                if (pos > (value.length - 2)) {
                    result[pos] = new String(replacement);
                } else {
                    result[pos] = value[pos];
                }
            }
            result[result.length - 1] = new String("");
        }
        return result;
    }

    /**
     * FORMATDATE([parsePattern][, formatPattern][, modifier]) reads the trimmed value as a date,
     * optionally shifts it, and writes it in another form. On input, "~" as pattern or value means
     * now, "." reads milliseconds, another pattern goes to SimpleDateFormat, and no pattern
     * accepts milliseconds or the java.sql.Date.valueOf or Timestamp.valueOf forms. On output, no
     * pattern gives Timestamp.toString, "~" or "." gives milliseconds, and anything else is a
     * SimpleDateFormat pattern. "~" and "." must be quoted.
     */
    private final String[] execFormatDate(String[] value, final Vector params) {

        final int parmCount = params.size();
        String parsePattern = null;
        String formatPattern = null;
        String mValue = removeEscapes(Template.getString(value, 0, -1)).trim();
        String modifier = null;

        if (parmCount > 3) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'FORMATDATE'");
        }
        try {
            if (parmCount > 0) {
                parsePattern = (String) params.elementAt(0);
            }
            if (parmCount > 1) {
                formatPattern = (String) params.elementAt(1);
            }
            if (parmCount > 2) {
                modifier = (String) params.elementAt(2);
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'FORMATDATE'", c);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        Date date = null;
        boolean currentTS = "~".equals(parsePattern) || "~".equals(mValue);
        // An empty value without "~" produces an empty result instead of a parse error.
        boolean doExec = currentTS || (mValue.length() > 0);
        if (!doExec) {
            return new String[]{""};
        }

        if (currentTS) {
            date = new java.sql.Timestamp(System.currentTimeMillis());
        } else if (".".equals(parsePattern)) {
            date = new java.sql.Timestamp(Long.parseLong(mValue));
        } else if (parsePattern != null && parsePattern.length() > 0) {
            dateFormat.applyPattern(parsePattern);
            try {
                date = dateFormat.parse(mValue);
            } catch (ParseException pe) {
                throw new TemplateSyntaxException("Illegal format for 'FORMATDATE'", pe);
            }
        } else {
            try {
                // no pattern: millis, SQL date or SQL timestamp
                if (NumberTool.isNumber(mValue)) {
                    date = new java.sql.Timestamp(Long.parseLong(mValue));
                } else if (mValue.indexOf(' ') == -1) {
                    date = java.sql.Date.valueOf(mValue);
                } else {
                    date = Timestamp.valueOf(mValue);
                }
            } catch (IllegalArgumentException iae) {
                throw new TemplateSyntaxException("Illegal argument value for 'FORMATDATE'. value=" + mValue, iae);
            }
        }
        // The modifier is expanded as a template definition, so it may come from another template;
        // an empty result leaves the date as parsed. Its syntax is whatever DateTool.modifyDate
        // accepts.
        if (modifier == null || modifier.length() == 0) {
        } else {
            modifier = removeEscapes(Template.getString(expandAsArrayN(toStringArray(modifier), true), 0, -1));
            if (modifier == null || modifier.length() == 0) {
            } else {
                date = modifyDate(date, modifier);
            }
        }

        if (formatPattern == null || formatPattern.length() == 0) {
            // no pattern: SQL timestamp format
            mValue = new Timestamp(date.getTime()).toString();
        } else if ("~".equals(formatPattern) || ".".equals(formatPattern)) {
            // milliseconds since epoch
            mValue = "" + date.getTime();
        } else {
            // choosing the desired output format...
            dateFormat.applyPattern(formatPattern);
            mValue = dateFormat.format(date);
        }
        return mValue.length() == 0 ? new String[]{""} : new String[]{extendEscSequence(mValue), ""};
    }

    /**
     * FORMATNUMBER([parsePattern][, formatPattern]) converts the trimmed value to a BigDecimal and
     * formats it again. Each pattern may begin with a locale and a colon: "de_CH:#,##0.00" builds
     * Locale("de", "CH") and leaves the pattern "#,##0.00". Without a parse pattern the text must
     * be in BigDecimal syntax, and without a format pattern BigDecimal.toString is used. An empty
     * value yields an empty result, and patterns must be quoted strings.
     */
    private final String[] execFormatNumber(String[] value, final Vector params) {
        String parsePattern = null;
        int idx = -1;

        String formatPattern = null;
        String mValue = removeEscapes(Template.getString(value, 0, -1)).trim();
        Locale parseLocale = Locale.getDefault();
        Locale formatLocale = Locale.getDefault();
        String[] locArr = null;
        final int parmCount = params.size();

        if (parmCount > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'FORMATNUMBER'");
        }
        try {
            if (parmCount > 0) {
                parsePattern = (String) params.elementAt(0);
            }
            if (parmCount > 1) {
                formatPattern = (String) params.elementAt(1);
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'FORMATNUMBER'", c);
        }
        if (parsePattern != null && (idx = parsePattern.indexOf(':')) >= 0) {
            // The part before ':' is split at '_' into language and country, and is then removed
            // from the pattern.
            locArr = StringTool.splitString(parsePattern.substring(0, idx) + "_", '_');
            parseLocale = new Locale(locArr[0].trim(), locArr[1].trim());
            parsePattern = parsePattern.substring(idx + 1).trim();
        }

        if (formatPattern != null && (idx = formatPattern.indexOf(':')) >= 0) {
            locArr = StringTool.splitString(formatPattern.substring(0, idx) + "_", '_');
            formatLocale = new Locale(locArr[0].trim(), locArr[1].trim());
            formatPattern = formatPattern.substring(idx + 1).trim();
        }

        if (mValue.length() > 0) {
            java.math.BigDecimal num = null;

            if (parsePattern != null && parsePattern.length() > 0) {
                try {
                    num = (java.math.BigDecimal) new BigDecimalFormat(parsePattern).setLocale(parseLocale).parse(mValue);
                } catch (ParseException pe) {
                    throw new TemplateSyntaxException("Illegal format for 'FORMATNUMBER'", pe);
                }
            } else {
                num = new BigDecimal(mValue.trim());
            }
            if (formatPattern != null && formatPattern.length() > 0) {
                mValue = new BigDecimalFormat(formatPattern).setLocale(formatLocale).formatBD(num);
            } else {
                mValue = num.toString();
            }
        }
        return mValue.length() == 0 ? new String[]{""} : new String[]{extendEscSequence(mValue), ""};
    }

    /**
     * [..formatNum(formatDefinition)]
     *
     * @param value String[] the number to be formatted
     * @param params Vector with an optional format definition for BigDecimalFormat
     * @return formatted number
     */
    private final String[] execFormatNum(String[] value, final Vector params) {
        String format = ".################";
        final int parmCount = params.size();
        String v;

        if (parmCount > 1) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in 'FORMATNUM'");
        }
        try {
            if (parmCount > 0) {
                format = (String) params.elementAt(0);
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in 'FORMATNUM'", c);
        }

        try {
            v = removeEscapes(Template.getString(value, 0, -1)).trim();
            if (v.length() > 0) {
                BigDecimalFormat bdf = new BigDecimalFormat(format);
                if (formatterLocale != null) {
                    bdf.setDecimalFormatSymbols(new DecimalFormatSymbols(formatterLocale));

                }
                v = bdf.formatBD(new BigDecimal(v));
            }
        } catch (Exception e) {
            throw new TemplateSyntaxException("Illegal number or format for 'FORMATNUM'", e);
        }

        return toStringArray(prepareForAtomicValue(v));
    }

    /** Function controller: executes the named function on the value
     *  @param value String[] The value to be modified
     *  @param fktname Function name
     *  @param params Vector Parameter list for the function
     *  @return String[] The modified value */
    protected String[] execFunction(
            final String templName,
            final String[] value,
            String fktname,
            final Vector params,
            final Vector activeTs) {

        fktname = fktname.toUpperCase();
        if (fktname.compareTo("COPY") == 0) {
            return execCopy(value, params);
        }
        if (fktname.compareTo("NUM") == 0) {
            return execNum(value, params);
        }
        if (fktname.compareTo("PREC") == 0) {
            return execPrec(value, params);
        }
        if (fktname.compareTo("FORMAT") == 0) {
            return execFormat(value, params);
        }
        if (fktname.compareTo("TRIM") == 0) {
            return execTrim(value, params);
        }
        if (fktname.compareTo("UPPER") == 0) {
            return execUpper(value, params);
        }
        if (fktname.compareTo("LOWER") == 0) {
            return execLower(value, params);
        }
        if (fktname.compareTo("REPLACE") == 0) {
            return execReplace(value, params);
        }
        if (fktname.compareTo("ESCAPE") == 0) {
            return execEscape(value, params);
        }
        if (fktname.compareTo("EMBED") == 0) {
            return execEmbed(value, params);
        }
        if (fktname.compareTo("EMBEDT") == 0) {
            return execEmbedT(value, params);
        }
        if (fktname.compareTo("DEFAULT") == 0) {
            return execDefault(value, params);
        }
        if (fktname.compareTo("DEFAULTT") == 0) {
            return execDefaultT(value, params);
        }
        if (fktname.compareTo("LPAD") == 0) {
            return execLPad(value, params);
        }
        if (fktname.compareTo("RPAD") == 0) {
            return execRPad(value, params);
        }
        if (fktname.compareTo("FORMATNUM") == 0) {
            return execFormatNum(value, params);
        }
        if (fktname.compareTo("FORMATNUMBER") == 0) {
            return execFormatNumber(value, params);
        }
        if (fktname.compareTo("CLEAR") == 0) {
            return execClear(value, params);
        }
        if (fktname.compareTo("ASSIGN") == 0) {
            return execAssign(templName, value, params);
        }
        if (fktname.compareTo("CASSIGN") == 0) {
            return execCAssign(templName, value, params);
        }
        if (fktname.compareTo("SWITCH") == 0) {
            return execSwitch(templName, value, params, activeTs);
        }
        if (fktname.compareTo("SWITCHT") == 0) {
            return execSwitchT(templName, value, params, activeTs);
        }
        if (fktname.compareTo("REPLACESTR") == 0) {
            return execReplaceStr(templName, value, params, activeTs);
        }
        if (fktname.compareTo("REPLACESTRT") == 0) {
            return execReplaceStrT(templName, value, params, activeTs);
        }
        if (fktname.compareTo("COPYSTR") == 0) {
            return execCopyStr(templName, value, params, activeTs);
        }
        if (fktname.compareTo("SUBSTR") == 0) {
            return execSubStr(templName, value, params, activeTs);
        }
        if (fktname.compareTo("KEEP") == 0) {
            return execKeep(templName, value, params, activeTs);
        }
        if (fktname.compareTo("KEEPT") == 0) {
            return execKeepT(templName, value, params, activeTs);
        }
        if (fktname.compareTo("FILTER") == 0) {
            return execFilter(templName, value, params, activeTs);
        }
        if (fktname.compareTo("FILTERT") == 0) {
            return execFilterT(templName, value, params, activeTs);
        }
        if (fktname.compareTo("CALC") == 0) {
            return execCalc(templName, value, params, activeTs);
        }
        if (fktname.compareTo("MULTIEXPAND") == 0) {
            return execMultiExpand(templName, value, params, activeTs);
        }
        if (fktname.compareTo("EXPAND") == 0) {
            return execExpand(templName, value, params, activeTs);
        }
        if (fktname.compareTo("LOOKUP") == 0) {
            return execLookUp(templName, value, params, activeTs);
        }
        if (fktname.compareTo("SPLIT") == 0) {
            return execSplit(templName, value, params, activeTs);
        }
        if (fktname.compareTo("SPLITT") == 0) {
            return execSplitT(templName, value, params, activeTs);
        }
        if (fktname.compareTo("ENCRYPT") == 0) {
            return execEncrypt(value, params);
        }
        if (fktname.compareTo("CODE") == 0) {
            return execCode(value, params);
        }
        if (fktname.compareTo("ENCODEBASE64") == 0) {
            return execEncodeBase64(value, params);
        }
        if (fktname.compareTo("DECODEBASE64") == 0) {
            return execDecodeBase64(value, params);
        }
        if (fktname.compareTo("INC") == 0) {
            return execInc(templName, value, params);
        }
        if (fktname.compareTo("DEC") == 0) {
            return execDec(templName, value, params);
        }
        if (fktname.compareTo("FORMATDATE") == 0) {
            return execFormatDate(value, params);
        }

        if (fktname.compareTo("CHECK") == 0) {
            return execCheck(templName, value, params, activeTs);
        }
        if (fktname.compareTo("AND") == 0) {
            return execAnd(templName, value, params, activeTs);
        }
        if (fktname.compareTo("OR") == 0) {
            return execOr(templName, value, params, activeTs);
        }
        if (fktname.compareTo("NOT") == 0) {
            return execNot(templName, value, params, activeTs);
        }
        throw new TemplateSyntaxException("Illegal function name: " + fktname);
    }

    /** Working method for function processing
     *  @param expDef String[] The Template definition to be processed
     *  @param point Integer The start position to be processed
     *  @param nextClose A marker for boundaries within expDef
     *  @param value String[] The current result
     *  @return String[] The modified value */
    protected String[] execFunctions(
            final String[] expDef,
            int point,
            final int nextClose,
            String[] value,
            final String templName,
            final Vector activeTs) {

        int nextPoint;

        String functionCall;
        int parmStart;
        String functionName;
        Vector functionArgs; // the parameters of the function
        while (point != -1) {
            nextPoint = locateNextFunction(expDef, point + 1, nextClose);
            functionCall = Template.getString(expDef, point + 1, nextPoint == -1 ? nextClose : nextPoint).trim();
            parmStart = functionCall.indexOf('(');

            // Line breaks are shown as '^' in the message, so the offending call stays on one
            // line.
            if ((parmStart == -1) || (functionCall.charAt(functionCall.length() - 1) != ')')) {
                throw new TemplateSyntaxException("Incomplete parameterlist: " + functionCall.replace('\n', '^').replace('\r', '^'));
            }
            functionName = removeEscapes(functionCall.substring(0, parmStart).trim());
            // vlength is value.length - 1, the element count at this moment, so LEN in an argument
            // refers to the value as left by the preceding function, not the original value.
            functionArgs = getFunctionArguments(functionCall.substring(parmStart + 1, functionCall.length() - 1), value.length - 1);

            value = execFunction(templName, value, functionName, functionArgs, activeTs);
            point = nextPoint;
        }
        return value;
    }

    /**
     * [..inc(value,keyname)]
     *
     * Increment given value (before addressed key name in context) by
     * the specified parameter.
     *
     * @param templName String
     * @param value String[]
     * @param params Vector
     * @return String[]
     */
    private final String[] execInc(final String templName, final String[] value, final Vector params) {

        return execIncDec("INC", true, templName, value, params);
    }

    /**
     * [..(inc|dec)(value,keyname)]
     *
     * Inc|Dec given value (before addressed key name in context) by
     * the specified parameter.
     *
     * @param  fkt String [ inc | dec ]
     * @param  doAdd boolean <b>true</b> means increase the value, <b>false</b> means decrease!
     * @param  templName String
     * @param  value String[]
     * @param  params Vector
     * @return String[]
     */
    private final String[] execIncDec(final String fkt, final boolean doAdd, String templName, final String[] value, final Vector params) {

        final int parmCount = params.size();
        long lv = 0;
        RNumber v = new RNumber(null, 1);
        Object tv;
        String sv;
        String tl = templName;

        if (parmCount > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters(" + parmCount + ") in '" + fkt + "'");
        }
        try {
            if (parmCount > 0) {
                v = (RNumber) params.elementAt(0);
            }
            if (parmCount > 1) {
                // A second argument names the target. Its original text stays in tl as orgName, so
                // '@' names still reach the configuration lookup in getTemplate, while the key is
                // upper-cased.
                tl = (String) params.elementAt(1);
                templName = tl.toUpperCase();
            }
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal argument in '" + fkt + "'", c);
        }
        tv = getTemplate(templName, tl);
        if (tv != null) {
            if (tv instanceof Number) {
                lv = ((Number) tv).longValue();
            } else {
                try {
                    sv = tv.toString().trim();
                    lv = sv.length() == 0 ? 0 : Long.parseLong(sv);
                } catch (NumberFormatException n) {
                    throw new TemplateSyntaxException("Illegal value in '" + templName + "' for '" + fkt + "'!", n);
                }
            }
        }
        templates.put(templName, new Long(doAdd ? (lv + v.value) : (lv - v.value)));
        return new String[]{""};
    }

    /** Lower conversion of result input
     *  @param value String[] The value to be modified
     *  @param params Vector Parameter list for the function
     *  @return String[] The modified value */
    private final String[] execLower(final String[] value, final Vector params) {

        final int parm_count = params.size();
        if (parm_count > 0) {
            throw new TemplateSyntaxException("No arguments allowed for function 'LOWER' !");
        }
        final String[] result = new String[value.length];
        for (int pos = 0; pos < value.length; pos++) {
            result[pos] = value[pos].toLowerCase();
        }
        return result;
    }

    /** Number conversion of result input
     *  @param value String[] The value to be modified
     *  @param params Vector Parameter list for the function
     *  @return String[] The modified value */
    private final String[] execNum(final String[] value, final Vector params) {

        final int parm_count = params.size();
        RNumber p1 = null;
        String p2 = null;
        String _dSep = "" + dSep;

        if (parm_count == 0 || parm_count > 3) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'NUM': " + parm_count);
        }
        try {
            p1 = (RNumber) params.elementAt(0);
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal first argument in 'NUM'", c);
        }
        if (parm_count > 1) {
            try {
                p2 = extendEscSequence((String) params.elementAt(1));
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal second argument in 'NUM'", c);
            }
        }
        if (parm_count > 2) {
            try {
                _dSep = extendEscSequence((String) params.elementAt(2));
                if (_dSep == null) {
                    _dSep = "" + dSep;
                }
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal third argument in 'NUM'", c);
            }
        }

        int pos = 0;
        int comma_index = -1;

        while (pos < value.length - 1 || comma_index != -1) {
            if (value[pos].equals(_dSep)) {
                comma_index = pos;
                break;
            }
            pos++;
        }
        // Without a separator the whole value counts as the integer part, and comma_index points
        // at the terminator.
        if (comma_index == -1) {
            comma_index = value.length - 1;
        }

        String replacement = p2 == null ? "0" : p2;

        int width_index;
        // With '-' the width only pads: num(-4) on 12.5 tests 2 + 1 < 4 and pads to 0012.5, while
        // num(-3) tests 3 < 3, keeps width 2 and leaves 12.5. With '+' it only truncates: num(+1)
        // tests 3 < 1, takes width 1 and gives 2.5.
        if (p1.minmax != null) {
            if (!p1.minmax.booleanValue()) {
                width_index = comma_index + 1 < p1.value ? p1.value : comma_index;
            } else {
                width_index = comma_index + 1 < p1.value ? comma_index : p1.value;
            }
        } else {
            width_index = p1.value;
        }

        int result_length = width_index + value.length - comma_index;

        String[] result = new String[result_length];

        // offset maps result positions to value positions; a negative source index means a fill
        // element.
        int offset = comma_index - width_index;

        int to = 0;
        int _pos = to + offset;
        while (to < result.length - 1) {
            if (_pos < 0) {
                result[to] = new String(replacement);
            } else {
                result[to] = value[_pos];
            }
            to++;
            _pos++;
        }
        result[result.length - 1] = "";
        return result;
    }

    /** Precision conversion of result input
     *  @param value String[] The value to be modified
     *  @param params Vector Parameter list for the function
     *  @return String[] The modified value */
    private final String[] execPrec(final String[] value, final Vector params) {

        final int parm_count = params.size();
        RNumber p1 = null;
        String p2 = null;
        boolean addComma = false;
        String _dSep = "" + dSep;

        if (parm_count == 0 || parm_count > 3) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'PREC': " + parm_count);
        }
        try {
            p1 = (RNumber) params.elementAt(0);
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal first argument in 'PREC'", c);
        }
        if (parm_count > 1) {
            try {
                p2 = extendEscSequence((String) params.elementAt(1));
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal second argument in 'PREC'", c);
            }
        }
        if (parm_count > 2) {
            try {
                _dSep = extendEscSequence((String) params.elementAt(2));
                if (_dSep == null) {
                    _dSep = "" + dSep;
                }
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal third argument in 'PREC'", c);
            }
        }

        int pos = 0;
        int comma_index = -1;

        while (pos < value.length - 1 || comma_index != -1) {
            if (value[pos].equals(_dSep)) {
                comma_index = pos;
                break;
            }
            pos++;
        }
        if (comma_index == -1) {
            addComma = true;
            comma_index = value.length - 1;
        }

        String replacement = p2 == null ? " " : p2;

        int result_length;
        // '-' only pads: values with fewer fraction elements than digits grow, and longer ones
        // stay. '+' only truncates: shorter ones stay, and longer ones are cut to digits. Without
        // a sign the length is exactly the integer part + separator + digits + terminator.
        if (p1.minmax != null) {
            if (!p1.minmax.booleanValue()) {
                result_length = value.length - 2 - comma_index < p1.value
                        ? comma_index + 2 + p1.value
                        : value.length;
            } else {
                result_length = value.length - 2 - comma_index < p1.value
                        ? value.length
                        : comma_index + 2 + p1.value;
            }
        } else {
            result_length = comma_index + 2 + p1.value;
        }

        // With zero fraction digits the separator slot would be the last one before the
        // terminator, so it is dropped: 12.5 with prec(0) gives length 4 - 1 = 3 and 12.
        if (comma_index == result_length - 2) {
            result_length--;
            addComma = false;
        }

        String[] result = new String[result_length];
        pos = 0;

        for (pos = 0; pos < result.length - 1; pos++) {
            if (pos < value.length - 1) {
                result[pos] = value[pos];
            } else {
                if (!addComma) {
                    result[pos] = new String(replacement);
                } else {
                    result[pos] = _dSep;
                    addComma = false;
                }
            }
        }
        result[result.length - 1] = new String("");

        return result;
    }

    /** Replace a escaped string by other string
     *  @param value String[] The value to be modified
     *  @param params Vector Parameter list for the function
     *  @return String[] The modified value */
    private final String[] execReplace(final String[] value, final Vector params) {

        final int parm_count = params.size();
        int pos = 0;

        if (parm_count == 0 || parm_count > 2) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'REPLACE':" + parm_count);
        }
        String replacement, toReplace;
        try {
            replacement = parm_count == 2 ? extendEscSequence((String) params.elementAt(1)) : "";
            toReplace = extendEscSequence((String) params.elementAt(0));
            if (toReplace.length() <= 0) {
                throw new TemplateSyntaxException("Empty argument in 'REPLACE'! " + parm_count);
            }

        } catch (ClassCastException e) {
            throw new TemplateSyntaxException("Wrong argument type in 'REPLACE'!", e);
        }

        for (pos = value.length - 1; pos >= 0; pos--) {
            if (value[pos].equals(toReplace)) {
                value[pos] = replacement;
            }
        }
        return value;
    }

    /** Escape chars to conventional notation
     *  The type of escape is selected by a parameter
     *  @param value value to be escaped
     *  @param params Vector with the requested escape-type
     *  @return escaped String[] */
    private final String[] execEscape(final String[] value, final Vector params) {
        final int parm_count = params.size();
        String type = null;
        String v = null;

        if (parm_count != 1) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'ESCAPE':" + parm_count);
        }
        try {
            type = StringTool.nullToEmpty(params.elementAt(0)).toUpperCase();
        } catch (ClassCastException c) {
            throw new TemplateSyntaxException("Illegal parameter in 'ESCAPE': ", c);
        }

        v = removeEscapes(Template.getString(value, 0, -1));
        try {
            v = StringTool.escape(v, type);
        } catch (NotSupportedException mNSEx) {
            throw new TemplateSyntaxException("Unsupported type of escape in 'ESCAPE'!", mNSEx);
        }
        return new String[]{extendEscSequence(v), ""};
    }

    /** Trim whitespaces at StringArr-Entrys - left oder right
     *  @param value String[] The value to be modified
     *  @param params Parameter list for the function
     *  @return String[] The modified value */
    private final String[] execTrim(final String[] value, final Vector params) {

        final int parm_count = params.size();
        int start, end;
        Character p1 = null;

        if (parm_count > 1) {
            throw new TemplateSyntaxException("Illegal number of parameters in 'TRIM': " + parm_count);
        }
        if (parm_count == 1) {
            try {
                p1 = (Character) params.elementAt(0);
            } catch (ClassCastException c) {
                throw new TemplateSyntaxException("Illegal parameter in 'TRIM': ", c);
            }
            if ((p1.charValue() != 'L') && (p1.charValue() != 'R')) {
                throw new TemplateSyntaxException("Unkown option in 'TRIM': " + p1);
            }
        }

        boolean trim_left = p1 == null ? true : p1.charValue() == 'L';
        boolean trim_right = p1 == null ? true : p1.charValue() == 'R';

        start = 0;
        end = value.length - 2;

        if (trim_left) {
            while (start < value.length - 1 && value[start].trim().length() == 0) {
                start++;
            }

            // When left trimming consumed everything, right trimming is skipped. end stays at
            // length - 2, end - start becomes -1, and the result is just the terminator.
            if (start == value.length - 1) {
                trim_right = false;
            }
        }

        if (trim_right) {
            while (end >= start && value[end].trim().length() == 0) {
                end--;
            }
        }

        // end - start + 1 kept elements, plus one terminator.
        int result_length = end - start < 0 ? 1 : end - start + 2;

        String[] result = new String[result_length];
        System.arraycopy(value, start, result, 0, result_length - 1);
        result[result.length - 1] = new String("");

        return result;
    }

    /** Upper conversion of result input
     *  @param value String[] The value to be modified
     *  @param params Vector Parameter list for the function
     *  @return String[] The modified value */
    private final String[] execUpper(final String[] value, final Vector params) {
        // Upper-cases each element into a new array, terminator included.
        final int parm_count = params.size();
        if (parm_count > 0) {
            throw new TemplateSyntaxException("No arguments allowed for function 'UPPER' !");
        }

        String[] result = new String[value.length];
        for (int pos = 0; pos < value.length; pos++) {
            result[pos] = value[pos].toUpperCase();
        }
        return result;
    }

    /** expand the Template and return it as a String
     *  @return Template as String */
    public String expand() {
        // Passes no explicit replacer, so replaceEscapes falls back to the instance's replacer,
        // then htreplacer, then a default TemplateStringReplacer.
        return expand((TemplateStringReplacer) null);
    }

    /** expand the Template with the given value hashtable into a String
     *  @return Template as String */
    public String expand(final Hashtable pValueHash) {
        // The given table replaces this instance's table and is used directly, not copied. ASSIGN,
        // INC, MULTIEXPAND and the request-server caching therefore write into the caller's
        // Hashtable.
        setTemplates(pValueHash);
        return expand();
    }

    /** expand the Template with the given value hashtable and the optional TemplateStringReplacer
     *  @return Template as String */
    public String expand(final Hashtable pValueHash, TemplateStringReplacer pEscapeReplacer) {
        setTemplates(pValueHash);
        return expand(pEscapeReplacer);
    }

    /** expand the Template with the optional TemplateStringReplacer into a String
     *  evaluating functions
     *  @return Template as String */
    @Deprecated
    public String expand(final TemplateStringReplacer escapeReplacer) {
        // Copies the definition array first, so each call starts again from the stored definition.
        // Unknown templates are removed (expEmptyTemplates true), and the resulting elements are
        // merged into one String by replaceEscapes.
        String[] expDef = new String[definition.length];
        System.arraycopy(definition, 0, expDef, 0, definition.length);

        expDef = expandAsArrayN(expDef, true);
        String res = replaceEscapes(expDef, escapeReplacer);
        expDef = null;
        return res;
    }

    /** static generic expand method to expand the Template - based on the definition
     *  and the specified Objects, named T1, T2, ...
     *  @param definition The definition of the Template include the expansiontags for the Objects in replacements
     *  @param replacements Objects as content for the template
     *  @return The expanded String */
    public static String expand(final String definition, final Object[] replacements) {
        // Replacements are named T1, T2, ... in order. Null entries are skipped, so their names
        // stay unknown and expand to nothing.
        return expand(definition, replacements, new String[0], "T", null, null);
    }

    public static String expand(final String definition, final Object[] replacements, final String[] repNames) {
        // Names come from repNames in order; replacements beyond it are named T1, T2, ... by
        // getReplacementHashtable.
        return expand(definition, replacements, repNames, "T", null, null);
    }

    /** static generic expand method to expand the Template - based on the definition
     *  and the specified Objects with the given names
     *  @param definition The definition of the Template include the expansiontags (names from repNames)
     *         for the Objects in replacements
     *         if repNames has less elements, default names like T1, T2, ...
     *         are generated for the remaining replacements
     *  @param replacements Objects as content for the template
     *  @param repNames Strings as names for the expansiontags for the replacements
     *  @param req TemplateElementRequest for templates not within Replacements
     *  @param reqData Object containing request data for TemplateElementRequest
     *  @return The expanded String */
    public static String expand(final String definition, final Object[] replacements, final String[] repNames, TemplateElementRequest req, Object reqData) {
        return expand(definition, replacements, repNames, "T", req, reqData);
    }

    public static String expand(final String definition, TemplateElementRequest req, Object reqData) {
        // Uses an empty value table, so names go to the request server or to the '@' configuration
        // lookup in getTemplate.
        return expand(definition, new Object[0], new String[0], "T", req, reqData);
    }

    /**
     * return a basic value hash-table for usage with the Template framework
     *
     * @param replacements
     * @param repNames
     * @return Hashtable
     */
    public static Hashtable getReplacementHashtable(final Object[] replacements, final String[] repNames) {
        // Public form with an empty prefix: unnamed replacements get plain counters as keys, "1",
        // "2", and so on.
        return getReplacementHashtable(replacements, repNames, "");
    }

    /**
     * producing a basic value hash-table for usage with the Template framework
     *
     * @param replacements
     * @param repNames
     * @param baseName prefix for replacements without name
     * @return Hashtable
     */
    static Hashtable getReplacementHashtable(final Object[] replacements, final String[] repNames, String baseName) {
        // Builds the value table for the static expand methods. Keys are the upper-cased names
        // from repNames, or baseName plus a counter that starts after repNames: with repNames
        // {"A"}, baseName "T" and three values the keys are A, T1 and T2. Null values are left
        // out, so those names stay unknown.
        Hashtable ht = new Hashtable(replacements.length + 1);
        Object o, o2;
        String n;
        for (int i = 0; i < replacements.length; i++) {
            o = replacements[i];
            if (o != null) {
                // A String[] is copied into a plain Object[], so expandTemplateSpec does not take
                // it as a character array. The cast to String[] fails there, and toString joins
                // the items with "|" and escapes them, which also lets MULTIEXPAND split them
                // again.
                if (o instanceof String[]) {
                    o2 = new Object[((String[]) (String[]) o).length];
                    System.arraycopy(o,
                            0,
                            o2,
                            0,
                            ((Object[]) (Object[]) o2).length);
                    o = o2;
                }
                n = i < repNames.length ? repNames[i] : null;
                // Strings and StringBuffers are escaped so their brackets print literally instead
                // of being expanded; other objects are stored as they are.
                ht.put((n != null ? n : (baseName + (i - repNames.length + 1))).toUpperCase(), o instanceof String ? prepareForAtomicValue(o) : (o instanceof StringBuffer ? prepareForAtomicValue(o.toString()) : o));
            }
        }
        return ht;
    }

    static String expand(final String definition, final Object[] replacements, final String[] repNames, final String baseName, TemplateElementRequest req, Object reqData) {
        // Builds a Template from the definition and the generated table, attaches the request
        // server, and expands with unknown names removed.
        return new Template(definition, getReplacementHashtable(replacements, repNames, baseName)).setRequestServer(req, reqData).expand();
    }

    /** static generic expand method to expand the Template - based on the definition
     *  and the specified Objects and Strings
     *  @param definition The definition of the Template include the expansiontags (names from repNames)
     *         for the Objects in replacements
     *         if repNames has less elements, default names built from baseName
     *         are generated for the remaining replacements
     *  @param replacements Objects as content for the template
     *  @param repNames Strings as names for the expansiontags for the replacements
     *  @param replacements2 additional replacements
     *  @param baseName replacements without name are named by baseName+(index)
     *  @return The expanded String */
    public static String expand(final String definition, final Object[] replacements, final String[] repNames, final Vector replacements2, final String baseName) {

        // Concatenates replacements and replacements2 into one list before naming. repNames covers
        // the array first and then the Vector elements, and the rest use baseName plus a counter.
        ModifyableVectorEIterator mvi = new ModifyableVectorEIterator(replacements.length + replacements2.size());
        try {
            mvi.addElementsAtEnd(new ArrayEIterator(replacements));
            mvi.addElementsAtEnd(new VectorEIterator(replacements2));
        } catch (EIteratorException i) {
            throw new NestingRuntimeException("Unexpected failure of an EIterator-Operation!", i);
        }

        Object[] rep = new Object[mvi.size()];
        mvi.getVector().copyInto(rep);
        return expand(definition, rep, repNames, baseName, null, null);
    }

    /** static generic expand method to expand the Template - based on the definition
     *  and the specified Objects and a String as name
     *  @param definition The definition of the Template include the expansiontags
     *         for the Objects in replacements
     *  @param replacements Objects as content for the template
     *  @param baseName replacements are named by baseName+(index) then
     *  @return The expanded String */
    public static String expand(final String definition, final Object[] replacements, final String baseName) {
        return expand(definition, replacements, new String[0], baseName, null, null);
    }

    @SuppressWarnings("unchecked")
    public static String expand(final String definition, final Vector replacements) {
        // Vector elements become T1, T2, ... in order.
        return expand(definition, replacements, "T");
    }

    /** static generic expand method to expand the Template - based on the definition
     *  and the specified Vector
     *  no names given: names built from baseName like T1, T2, ... will be used
     *  @param definition The definition of the Template include the expansiontags
     *         for the Objects in replacements
     *  @param replacements The top-level template elements...
     *  @param baseName replacements are named by baseName+(index)
     *  @return The expanded String */
    @SuppressWarnings("unchecked")
    public static String expand(String definition, Vector replacements, String baseName) {
        // Copies the Vector into an array and names its elements baseName plus their position,
        // starting at 1.
        final Object[] rep = new Object[replacements.size()];
        replacements.copyInto(rep);
        return expand(definition, rep, new String[0], baseName, null, null);
    }

    /**
     * Expands the given definition, any failure is wrapped into a TemplateSyntaxException.
     *
     * @param expEmptyTemplates
     *            Expand-Empty-Templates >> deleting undefined templates
     * @param expDef
     *            String[] Expansiondefinition
     * @return String[]
     */
    protected String[] expandAsArrayN(String[] expDef, boolean expEmptyTemplates) {
        // Entry used by the functions. It removes unknown templates when asked and wraps any
        // Exception, TemplateSyntaxException included, into a new TemplateSyntaxException carrying
        // this definition's text, so each nesting level adds its own context.
        try {
            return expandAsArrayN(expDef, expEmptyTemplates, null, null);
        } catch (Exception t) {
            throw new TemplateSyntaxException("Failed to expand!", getString(expDef, 0, -1), t);
        }
    }

    /**
     * Expands all template specs of the given definition, including synchronous
     * expansions over multi templates.
     *
     * @param expEmptyTemplates Expand-Empty-Templates >> deleting undefined templates
     * @param expDef String[] Expansiondefinition
     * @param activeTs Vector used if Templates refer to each other
     * @param newActive important if Templates refers to each other
     * @return String[] Expanded values
     */
    protected String[] expandAsArrayN(String[] expDef, final boolean expEmptyTemplates, Vector activeTs, final String newActive) {

        // Expands every spec in expDef in two passes. The first pass scans left to right for an
        // unescaped '[' and the first following ']' outside quotes, resolves the spec through
        // expandTemplateSpec, and records the replacement in RememberExpand, so indexes stay valid
        // until merge(). Specs returning null stay in the text. Synchronous multi-template specs
        // are only collected in the first pass; the second pass expands the merged text once per
        // index and concatenates the rounds. activeTs is the stack of names being expanded, used
        // for loop detection.
        try {

            int nextOpen = 0; // index of the next start of a template spec
            int nextClose; // index of the end of the current template spec
            int nextPoint; // index of the first function of the current template spec
            int itMaxSize = 0; // for synchronous Template Expansion MAX size of all MT-Values
            int syncSize = 0; // for synchronous Template Expansion size of the whole result
            String[] syncRes; // for synchronous Template Expansion result
            String[] templResArr;
            Vector syncMTs = new Vector(20, 100); // for synchronous Template Expansion holding the multitemplates
            Vector syncMTNames = new Vector(20, 100); // for synchronous Template Expansion holding multitemplate names
            RememberExpand remForExpand = new RememberExpand(expDef);
            Vector syncVect; // for synchronous Template Expansion holding all results
            Hashtable mtHashtable; // for synchronous Template Expansion
            VectorEIterator vi; // to iterate over syncMTs
            String templName; // Name of a (sub-)template
            String[] tmp_result;
            int tmp_length;
            int result_index;
            boolean synchMT;

            // Counted on every call, nested ones included.
            countExpansions();

            // newActive is pushed here and popped after the second pass. Names are unescaped and
            // upper-cased so they compare equal to the keys used by getTemplateValue.
            if (newActive != null) {
                if (activeTs == null) {
                    activeTs = new Vector(10, 10);
                }
                activeTs.addElement(removeEscapes(newActive).toUpperCase());
            }
            do {
                nextOpen = locateNextStartOfTemplateSpec(expDef, nextOpen);
                if (nextOpen != -1) {
                    int startting_point = nextOpen + 1;

                    // The first unescaped ']' outside double quotes closes the spec, so nested
                    // specs only work inside quoted function arguments, as in
                    // [A.check("==","[B]")].
                    nextClose = locateNextEndOfTemplateSpec(expDef, startting_point);

                    if (nextClose == -1) {
                        throw new TemplateSyntaxException("missing Bracket behind index " + nextOpen + ": " + "..." + StringTool.subString(StringTool.list(expDef, "", false), nextOpen - 1, -1).replace('\r', '^').replace('\n', '^') + "...");
                    }
                    // The name ends at the first unquoted '.' inside the spec, or at ']' when
                    // there is no function.
                    nextPoint = locateNextFunction(expDef, startting_point, nextClose);
                    templName = getString(expDef, startting_point, nextPoint == -1 ? nextClose : nextPoint);

                    // A leading '*' is stripped from the name and reverses how a MultiTemplate
                    // value is treated in expandTemplateSpec.
                    synchMT = isSyncMT(templName);
                    if (synchMT) {
                        templName = templName.substring(1);
                    }

                    templResArr = expandTemplateSpec(expDef, nextPoint, nextClose, templName, activeTs, expEmptyTemplates, synchMT, syncMTs, syncMTNames);

                    // A null result means the spec is kept verbatim; only resolved specs are
                    // recorded for replacement.
                    if (templResArr != null) {
                        remForExpand.remember(templResArr, nextOpen, nextClose);
                    }
                    // Scanning resumes after the closing bracket of the original text, so text
                    // produced by a replacement is not rescanned in this pass.
                    nextOpen = nextClose + 1;
                }
            }
            while (nextOpen != -1);

            expDef = remForExpand.merge();

            remForExpand.clear();
            remForExpand = null;

            // expand synchronous multi templates, once per position up to the largest size
            if (!syncMTs.isEmpty()) {
                // The largest MultiTemplate sets the number of rounds. In round itPos, each
                // collected MultiTemplate is expanded for that index into mtHashtable under the
                // name written in its spec.
                vi = new VectorEIterator(syncMTs);

                result_index = vi.size();
                mtHashtable = new Hashtable(result_index + 1, 1);
                while (vi.next()) // determine the maximum size of all multi templates
                {
                    result_index = ((MultiTemplate) vi.getObject()).size();
                    if (result_index > itMaxSize) {
                        itMaxSize = result_index;
                    }
                }
                syncVect = new Vector(itMaxSize);
                for (int itPos = 0; itPos < itMaxSize; itPos++) // expand the definition for each position
                {
                    vi.setToStart();
                    while (vi.next()) {
                        templName = (String) syncMTNames.elementAt(vi.position());

                        // Each per-index value is expanded against the shared templates table,
                        // with its name pushed on activeTs.
                        mtHashtable.put(templName, new Template(((MultiTemplate) vi.getObject()).expandForTemplate(itPos), templates, htreplacer).setRequestServer(requestServer, requestData).expandForTemplate(expEmptyTemplates, activeTs, templName));
                    }
                    // The merged definition is expanded against mtHashtable alone. Specs resolved
                    // in the first pass are already text, so only the collected multi-template
                    // specs find values here, and any other unknown names stay as written.
                    syncRes = new Template(expDef, mtHashtable, htreplacer).setRequestServer(requestServer, requestData).expandForTemplate();

                    mtHashtable.clear();
                    // Sizes exclude each round's terminator; a round with a null or empty result
                    // adds nothing.
                    syncSize += syncRes == null ? 0 : syncRes.length > 0 ? syncRes.length - 1 : 0; // calculate the size with removed ends("")
                    syncVect.addElement(syncRes);
                }

                // concatenate all single results
                if (syncSize > 0) {
                    // Rounds are joined without a separator and closed by a single terminator.
                    // When every round came back empty, expDef keeps the merged first-pass text.
                    vi = new VectorEIterator(syncVect);
                    result_index = 0;

                    syncRes = new String[syncSize + 1];
                    while (vi.next()) {
                        tmp_result = (String[]) vi.getObject();
                        tmp_length = tmp_result.length > 0 ? tmp_result.length - 1 : 0;
                        System.arraycopy(tmp_result,
                                0,
                                syncRes,
                                result_index,
                                tmp_length);
                        result_index += tmp_length;
                    }

                    syncRes[syncRes.length - 1] = "";
                    expDef = syncRes;
                    syncVect.removeAllElements();
                }
            }
            // Pops the entry pushed for newActive.
            if (activeTs != null) {
                activeTs.removeElementAt(activeTs.size() - 1);
            }

        } catch (RuntimeException r) {
            // TemplateSyntaxException is thrown from methods without a throws clause, so it is
            // unchecked and also caught here. With RUNTIMEEX set, any runtime failure is logged
            // through Dbg and the whole result becomes RUNTIMEEX; with it null, the exception
            // propagates.
            if (RUNTIMEEX == null) {
                throw r;
            }
            Dbg.get().printException(this, null, r);
            expDef = new String[]{RUNTIMEEX, ""};
        }
        return expDef;
    }

    /**
     * Resolves the value of one template spec and applies its functions.
     *
     * @param expDef
     *            String[] Expansiondefinition
     * @param nextPoint
     *            index of the first function, -1 if none
     * @param nextClose
     *            index of the end of the template spec
     * @param templName
     *            Name of the actual expanded Template
     * @param activeTs
     *            Vector used if Templates refer to each other
     * @return String[] Expanded values, null if the template stays unexpanded
     */
    protected String[] expandTemplateSpec(final String[] expDef, final int nextPoint, final int nextClose, final String templName, final Vector activeTs, final boolean expEmptyTemplates, final boolean synchMT, final Vector syncMTs, final Vector syncMTNames) {
        // Resolves one spec: it looks up the name, turns the value into an element array, applies
        // the functions, and expands the result again as a definition. That expansion uses the
        // same table, htreplacer and request server and pushes templName on activeTs. Values
        // therefore nest: a String value holding "[B]" is expanded, while escaped text prints
        // literally. Returns null when the name is unknown and unknown names are kept, or when a
        // MultiTemplate is set aside for the synchronous pass.
        final Object templValue = getTemplateValue(templName, activeTs);
        String[] templValueArr = null; // the value to expand

        if (templValue == null) {
            // unknown templates are removed only if requested or for an empty name
            templValueArr = expEmptyTemplates || (templName.length() == 0) ? new String[]{""} : null;
        } else {
            MultiTemplate templMTValue;
            Template templTValue;

            try {
                // Types are told apart by casts and ClassCastException: MultiTemplate first, then
                // Template, then String[], with anything else going through toString.
                templMTValue = (MultiTemplate) templValue;
            } catch (ClassCastException c) {
                templMTValue = null;
            }
            templValueArr = null;

            if (templMTValue != null) {
                // A MultiTemplate is expanded at once when the '*' marker matches its
                // isDefaultSynch(). Otherwise it is queued for the second pass in expandAsArrayN,
                // and this spec returns null.
                if (templMTValue.isDefaultSynch() != synchMT) {
                    // remember for the synchronous expansion
                    syncMTNames.addElement(templName);
                    syncMTs.addElement(templMTValue);
                } else {
                    templValueArr = templMTValue.expandForTemplate();
                }
            } else {
                try {
                    templTValue = (Template) templValue;
                } catch (ClassCastException c) {
                    templTValue = null;
                }
                if (templTValue == null) {
                    try {
                        // A stored String[] is taken as an element array as is, escape elements
                        // included.
                        templValueArr = (String[]) (String[]) templValue;
                    } catch (ClassCastException c) {
                        // Other objects become text via toString: Strings stay unchanged, dates
                        // take SQL form, and lists are joined with "|" and escaped. htreplacer may
                        // then rework the character array.
                        final String st = toString(templValue);
                        templValueArr = toStringArray(st);

                        if (htreplacer != null) {
                            templValueArr = htreplacer.replace(st, templValueArr);
                        }
                    }
                } else {
                    // A nested Template is expanded with its own definition and table, keeping its
                    // unknown names.
                    templValueArr = templTValue.expandForTemplate();
                }
            }
        }
        // apply the functions and expand the result
        final Template mProcTemplate =
                templValueArr == null ? null : new Template(execFunctions(expDef, nextPoint, nextClose, templValueArr, templName, activeTs), templates, htreplacer).setRequestServer(requestServer, requestData);

        // The function result is expanded in a Template sharing the table, so values assigned by
        // the functions are visible to that nested expansion.
        templValueArr = mProcTemplate == null ? null : mProcTemplate.expandForTemplate(expEmptyTemplates, activeTs, templName);

        return templValueArr;
    }

    public String[] expandForTemplate() {
        // Expands for embedding in another template, keeping unknown specs as written unless dirty
        // expansion is on.
        return expandForTemplate(false);
    }

    /** expand the Template for use within an enclosing template
     *  @param deleteUnknown boolean If true, unknown Templates are removed
     *  @return expanded Template as String[] */
    protected String[] expandForTemplate(final boolean deleteUnknown) {
        return expandForTemplate(deleteUnknown, null, null);
    }

    protected String[] expandForTemplate(final boolean deleteUnknown, final Vector activeTs, final String newActive) {
        // Copies the definition and expands it. When the static expandDirty is set and this
        // instance is not excluded, unknown names are removed and the whole result is merged by
        // replaceEscapes into one escaped element plus terminator.
        String[] expDef = new String[definition.length];
        System.arraycopy(definition, 0, expDef, 0, definition.length);

        expDef = expandAsArrayN(expDef, deleteUnknown || (expandDirty && !thisNotDirty), activeTs, newActive);

        // dirty expansion collapses the result into one value
        final String[] def = expandDirty && !thisNotDirty ? new String[]{Template.extendEscSequence(replaceEscapes(expDef, null)), ""} : expDef;

        expDef = null;
        return def;
    }

    public static String extendEscSequence(final String s) {
        // Puts a backslash in front of each '\', ']' and '[' in s; each character of the search
        // string pairs with the replacement at the same index, so "a[b" becomes "a\[b".
        return StringTool.replace(s, "\\][", new String[]{"\\\\", "\\]", "\\["});
    }

    @Override
    public void finalize() throws Throwable {
        // Drops the references to the replacers, definition and table when the object is
        // collected.
        replacer = null;
        htreplacer = null;
        definition = null;
        templates = null;
    }

    public static String getDefinition(final Vector compDef, final Hashtable condValues, final String nullDefaultDefinition) {

        // Picks the body of a conditioned definition from the list built by
        // parseConditionedDefinition. Entries are checked in order, and the first whose condition
        // holds against condValues wins. The OTHERWISE entry (null name), which that parser always
        // puts last, returns its body, or nullDefaultDefinition when it has none. An empty list
        // also returns nullDefaultDefinition.
        VectorEIterator vi = new VectorEIterator(compDef);
        CondDef c;
        while (vi.next()) {
            c = (CondDef) vi.getObject();
            if (c.name == null) {
                return c.def == null ? nullDefaultDefinition : c.def;
            } else if (c.checkCondition(condValues)) {
                return c.def;
            }
        }
        return nullDefaultDefinition;
    }

    /**
     * Returns the index of the first sym at or after start_at that is not preceded by an escaping
     * backslash, or -1. A backslash skips the next character, so in a\"b" a search for '"' from 0
     * finds index 4, not 2.
     */
    private final int getFirstUnescaped(final String to_search, int start_at, final char sym) {

        boolean escaped = false;
        for (int mLen = to_search.length(); start_at < mLen; start_at++) {
            if (escaped) {
                escaped = false;
            } else {
                if (to_search.charAt(start_at) == sym) {
                    return start_at;
                }
                if (to_search.charAt(start_at) == '\\') {
                    escaped = true;
                }
            }
        }
        return -1;
    }

    /**
     * Turns the text inside a call's parentheses into typed arguments. Quoted text becomes a
     * String with escapes removed and may hold commas. Unquoted empty text becomes null, one digit
     * an RNumber, and any other single character or \x a Character. Anything else must be an
     * optionally signed integer or LEN+n / LEN-n, or parsing fails; the sign is stored apart in
     * RNumber.minmax. Example: "a,b", 3, -2, LEN-1, L with vlength 5 gives "a,b", 3, 2 with FALSE,
     * 4 and 'L'.
     */
    protected Vector getFunctionArguments(final String parmList, final int vlength) {

        // An empty list starts past its end, so f() yields no arguments rather than one null.
        int start_pos = parmList.length() > 0 ? 0 : 1;

        int v = 0;
        Vector result = new Vector(5);
        Boolean signPrefix = null;
        String s;

        while (start_pos < parmList.length()) {

            // Commas are found with indexOf, without escape handling, so a comma inside an
            // argument needs quotes.
            int seperator = parmList.indexOf(',', start_pos);
            int string_enc = getFirstUnescaped(parmList, start_pos, '\"');

            if (string_enc >= 0) {
                // The quote opens before the next comma, so the quoted text is taken. If that
                // comma lay inside the quotes, the next comma after the closing quote ends the
                // argument instead. Characters between the closing quote and the comma are
                // dropped.
                if (seperator > string_enc) {
                    int string_enc_2 = getFirstUnescaped(parmList, string_enc + 1, '\"');
                    if (string_enc_2 > seperator) {
                        seperator = parmList.indexOf(',', string_enc_2 + 1);
                    }
                    s = parmList.substring(string_enc + 1, string_enc_2);
                    s = removeEscapes(s);
                    result.addElement(new String(s));
                    start_pos = seperator > 0 ? seperator + 1 : parmList.length();
                    continue;
                } else if (seperator == -1) {
                    // Last argument, quoted, with no comma after it.
                    int string_enc_2 = getFirstUnescaped(parmList, string_enc + 1, '\"');
                    s = parmList.substring(string_enc + 1, string_enc_2);
                    s = removeEscapes(s);
                    result.addElement(new String(s));
                    start_pos = seperator > 0 ? seperator + 1 : parmList.length();
                    continue;
                }
            }

            int end_pos = seperator == -1 ? parmList.length() : seperator;
            s = parmList.substring(start_pos, end_pos);
            start_pos = end_pos + 1;
            s = s.trim();

            try {
                if (s.length() == 0) {
                    result.addElement(null);
                } else if (s.length() == 1) {
                    // A lone digit is a number, so LPAD(5, 0) passes RNumber 0 as the pad and is
                    // rejected by the String cast; write "0" instead.
                    if (Character.isDigit(s.charAt(0))) {
                        result.addElement(new RNumber(null, Integer.parseInt(s)));
                    } else {
                        result.addElement(new Character(s.charAt(0)));
                    }
                } else if (s.length() == 2 && s.charAt(0) == '\\') {
                    result.addElement(new Character(s.charAt(1)));
                } else {
                    signPrefix = null;
                    if (s.charAt(0) == '+' || s.charAt(0) == '-') {
                        // TRUE marks '+' and FALSE marks '-'; each function reads them in its own
                        // way, as minimum or maximum width or as counting from the end.
                        signPrefix = new Boolean(s.charAt(0) == '+');
                        s = s.substring(1).trim();
                    }

                    // LEN is relative to vlength, and the keyword must be followed by '+' or '-'.
                    if (s.toUpperCase().startsWith(len)) {
                        s = s.substring(len.length()).trim();
                        if (s.charAt(0) == '+') {
                            v = vlength + Integer.parseInt(s.substring(1).trim());
                        } else if (s.charAt(0) == '-') {
                            v = vlength - Integer.parseInt(s.substring(1).trim());
                        } else {
                            throw new TemplateSyntaxException("Expecting '+' or '-' after " + len + " Keyword !");
                        }
                    } else {
                        v = Integer.parseInt(s.trim());
                    }
                    result.addElement(new RNumber(signPrefix, v));
                }
            } catch (NumberFormatException e) {
                throw new TemplateSyntaxException("Unable to parse String to Integer !", e);
            }
        }
        return result;
    }

    /** merges a range of a string array into one string
     * @param buf String Array to merge
     * @param start first element to merge
     * @param end element behind the last one to merge, -1 for all but the last element
     * @return the merged String */
    protected static final String getString(final String[] buf, int start, int end) {
        // Joins buf[start] up to but excluding buf[end]; end = -1 means up to the terminator.
        // Example: a b c "" with (0, -1) gives "abc", and start >= end gives "".
        if (end == -1) {
            end = buf.length - 1;
        }
        if (start >= end) {
            return "";
        }
        StringBuffer sb = new StringBuffer(end - start);
        for (int i = start; i < end; i++) {
            sb.append(buf[i]);
        }
        return sb.toString();
    }

    /** get the value from the processed Hashtable and the name as key.
     * @param name String name of template name
     * @param orgName String original name of template
     * @return Template as Object */
    public Object getTemplate(final String name, final String orgName) {
        // Looks up a value in a fixed order: the table under name, then '@' names in the
        // configuration, then "*" for a list of all keys, then the request server for anything
        // still null. '@' names are checked when not found, and always when they start with "@[]".
        // orgName is the original text, used for '@' parsing and handed to the request server.
        Object o = templates.get(name);
        if ((o == null) && orgName.startsWith("@") || orgName.startsWith("@[]")) { // '@'-prefixed names are looked up in the ConfigMap
            int idxO = orgName.indexOf("(");
            boolean endsC = orgName.endsWith(")");
            if ((idxO == -1) && (endsC) || ((idxO > -1) && (!endsC))) {
                Dbg.get().println(3, this, null, "Template-Expand - Macro Config Include with incomplete parameter list: ...[" + orgName + "...");
            }
            // A name like "@msg(a,b)" reads the configuration key "msg" and fills {0} and {1} of
            // its text with a and b through MessageFormat. Without parentheses the key is
            // everything after '@'.
            boolean hasP = endsC && (idxO > -1);
            String lookup = hasP ? orgName.substring(1, idxO) : orgName.substring(1);
            // The configured text is cached under "@[]" plus the upper-cased key, so later lookups
            // of the same key in this table reuse it. A value found under name itself takes
            // precedence.
            String cfgVal = o != null ? o.toString() : StringTool.toString(templates.get("@[]" + lookup.toUpperCase()));

            // cache the configured value
            if (cfgVal == null) {
                cfgVal = StringTool.nullToEmpty(ConfigMap.get().get(lookup));
                templates.put("@[]" + lookup.toUpperCase(), cfgVal);
            }
            if (hasP) { // fill the parameters into the configured value
                String[] mParams = StringTool.splitString(orgName.substring(idxO + 1, orgName.length() - 1).trim(), ',', '"');
                // Padded to ten entries of "", so placeholders {0} to {9} without an argument
                // become empty text.
                if (mParams == null || mParams.length < 10) {
                    String[] mTemp = new String[]{"", "", "", "", "", "", "", "", "", ""};
                    System.arraycopy(mParams, 0, mTemp, 0, mParams.length);
                    mParams = mTemp;
                }
                cfgVal = new MessageFormat(cfgVal).format(mParams);
            }
            // The configured text is expanded as a definition, so it may contain specs; the result
            // is an element array.
            o = expandAsArrayN(toStringArray(cfgVal), true);
        } else if (o == null && "*".equals(name)) {
            // list of all template names
            String mList = StringTool.embed(StringTool.list(Sorter.quickSort(templates.keySet().toArray(new String[1]), 1), "]\n[", false), "[", "]");
            // Keys are sorted and listed one per line as [KEY], escaped so the list prints
            // literally.
            o = prepareForAtomicValue(mList);
        }

        if ((o == null) && (requestServer != null)) {
            // ask the request server for unknown values
            boolean isCallbackVersion = requestServer instanceof TemplateElementRequestWithExpandAccess;
            // A server with expand access receives this Template for the duration of the call and
            // is detached afterwards.
            if (isCallbackVersion) {
                ((TemplateElementRequestWithExpandAccess) requestServer).setTemplate(this);
            }
            o = requestServer.getTemplateValue(this, requestData, name, orgName);
            if (isCallbackVersion) {
                ((TemplateElementRequestWithExpandAccess) requestServer).setTemplate(null);
            }
            // Values wrapped by createTransientTERResult are unwrapped and not cached, so the
            // server is asked again next time. Other non-null values are stored under name unless
            // the name is empty.
            if (o instanceof TransientTERResult) {
                o = ((TransientTERResult) o).getValue();
            } else if ((o != null) && (name.length() > 0)) {
                // non transient values are cached
                templates.put(name, o);
            }
        }

        return o;
    }

    /** get the complete Template Hashtable */
    public Hashtable getTemplates() {
        // Returns the live table, not a copy.
        return templates;
    }

    /**
     * @param name
     *            String template name
     * @param activeTs
     *            java.util.Vector
     * @return Template as Object
     */
    protected final Object getTemplateValue(final String name, final Vector activeTs) {

        // Resolves a spec name: removes escapes, upper-cases the key, keeps the original for
        // getTemplate, and checks activeTs for runaway recursion. If the key already appears more
        // than MAXLP times on the stack, the chain is logged at level 2 and an empty value is
        // returned instead. With MAXLP 10, a template containing its own spec is expanded until
        // eleven copies of its name are on the stack, and the next lookup gives an empty value.
        final String no = removeEscapes(name);
        final String n = no.toUpperCase();
        final Object v = getTemplate(n, no);
        int cnt = 0;
        int idx;
        String lp = null;

        if ((v != null) && (activeTs != null)) {
            idx = activeTs.indexOf(n);
            if (idx >= 0) {
                for (idx = 0; idx < activeTs.size(); idx++) {
                    if (n.equals(activeTs.elementAt(idx))) {
                        cnt++;
                    }
                }
            }
            // loop detected: report it and expand to an empty value
            if (cnt > MAXLP) {
                for (idx = 0; idx < activeTs.size(); idx++) {
                    lp = (lp == null ? "" : (lp + "->")) + (String) activeTs.elementAt(idx);
                }
                Dbg.get().println(2, this, null, "Loop at Template-Expansion detected: " + lp + "->" + n);
                return new String[]{""};
            }
        }
        return v;
    }

    /**
     * Tells whether position p is escaped by counting the run of e characters directly before it,
     * down to f; an odd count means escaped. In a\\] (two backslashes) the ']' at 3 is preceded by
     * two, so it is not escaped.
     */
    public static boolean isEscaped(final String s, int p, final int f, final char e) {
        boolean odd = false;
        for (p--; p >= f; p--) {
            if (s.charAt(p) != e) {
                return odd;
            } else {
                odd = !odd;
            }
        }
        return odd;
    }

    protected final boolean isSyncMT(final String name) {
        // Needs at least two characters, so "*" alone is not a sync marker and reaches
        // getTemplate's list of all names.
        return (name != null) && (name.length() > 1) && (name.charAt(0) == '*');
    }

    protected final int locateNextEndOfTemplateSpec(final String[] expDef, final int nextPos) {
        // Ends ignore brackets inside double quotes, which lets quoted arguments hold complete
        // specs.
        return locateNextSymbol(expDef, nextPos, -1, ']', true);
    }

    protected final int locateNextFunction(final String[] expDef, final int start, final int end) {
        // Dots inside double quotes do not split function calls, so "1.5" or "a.b" can be
        // arguments.
        return locateNextSymbol(expDef, start, end, '.', true);
    }

    protected final int locateNextStartOfTemplateSpec(final String[] expDef, final int nextPos) {
        // Starts are searched without quote tracking, so quotes in plain text have no effect on
        // finding specs.
        return locateNextSymbol(expDef, nextPos, -1, '[', false);
    }

    /** index of the next unescaped symbol in the array buffer
     * @param expDef context array String[]
     * @return index, -1 if not found */
    protected final int locateNextSymbol(final String[] expDef, int nextPos, int lastPos, final char sym, boolean ignoreBetweenQuotes) {
        // Scans elements from nextPos up to lastPos (exclusive; -1 means up to the terminator) for
        // sym. Only one-character elements take part: a '\' element escapes the next one-character
        // element, and with ignoreBetweenQuotes an unescaped '"' toggles a quoted section in which
        // sym is skipped. Multi-character elements, as made by EMBED or DEFAULT, are never
        // matched.
        String s = "";
        boolean foundEscape = false;
        boolean betweenQuotes = false;
        lastPos = lastPos == -1 ? (lastPos = expDef.length - 1) : lastPos;
        // Quote tracking is turned off when the quote character itself is searched.
        ignoreBetweenQuotes = ignoreBetweenQuotes && sym != '"';

        for (; nextPos < lastPos; nextPos++) {
            s = expDef[nextPos];

            if (s.length() == 1) {
                if (!foundEscape) {
                    // symbols within quotes are ignored if requested
                    if (ignoreBetweenQuotes && s.charAt(0) == '"') {
                        betweenQuotes = !betweenQuotes;
                    } else {
                        if (s.charAt(0) == sym && !betweenQuotes) {
                            return nextPos;
                        }
                        foundEscape = s.charAt(0) == '\\';
                    }
                } else {
                    foundEscape = false;
                }
            }
        }
        return -1;
    }

    /**
     * Finds c at or after p that is not escaped. Only escape characters from p onward count, so a
     * backslash before p cannot escape the character at p.
     */
    protected static int locateNextUnescaped(final String s, final int p, final char c, final char e) {
        final int l = s.length();
        for (int i = p; i < l; i++) {
            if ((s.charAt(i) == c) && !isEscaped(s, i, p, e)) {
                return i;
            }
        }
        return -1;
    }

    public final Date modifyDate(final Date pDate, final String pModifier) throws IllegalDateTimeException {
        try {
            // Delegates to DateTool.modifyDate and rethrows its checked failure as
            // IllegalDateTimeException.
            return DateTool.modifyDate(pDate, pModifier);
        } catch (DateToolException e) {
            throw new IllegalDateTimeException("Failed to modify date: '" + pModifier + "'!", e);
        }
    }

    public static Vector parseConditionedDefinition(String definition) {
        // Parses IF([name] op "value") THEN {body} ... OTHERWISE {body} into CondDef entries for
        // getDefinition. Keywords, names and operators come from an upper-cased copy with line
        // breaks turned into spaces. Values and bodies come from a case-preserving copy, kept
        // aligned by cutting it to the same remaining length. THEN and OTHERWISE are optional, so
        // a bare {body} acts as OTHERWISE. The OTHERWISE entry, or an empty CondDef, is always
        // appended last.
        definition = definition == null ? "" : definition.trim();
        String def = definition.trim();
        String defU = def.toUpperCase().replace('\n', ' ').replace('\r', ' ');
        Vector compDefs;
        CondDef current;
        CondDef otherwise = null;
        int p;
        String name, comp, value;
        compDefs = new Vector();
        current = null;

        while (defU.length() > 0) {
            if (defU.startsWith(D_IF)) {
                // A condition after the OTHERWISE part is refused, so the fallback stays last.
                if (otherwise != null) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, IF after " + D_OW + "-Definition at Offset: " + (definition.length() - defU.length()));
                }
                defU = StringTool.cutTrimed(defU, L_IF, -1);
                if (!defU.startsWith("(")) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, ( expected, " + StringTool.cutTrimed(defU, 0, 1) + " found at Offset: " + (definition.length() - defU.length()));
                }
                defU = StringTool.cutTrimed(defU, 1, -1);
                if (!defU.startsWith("[")) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, [ expected, " + StringTool.cutTrimed(defU, 0, 1) + " found at Offset: " + (definition.length() - defU.length()));
                }
                // The name ends at the first unescaped ']', so brackets inside a name must be
                // escaped; it is taken from the upper-cased copy.
                p = locateNextUnescaped(defU, 1, ']', '\\');
                if (p == -1) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, ] expected behind Offset: " + (definition.length() - defU.length() + 1));
                }
                name = removeEscapes(defU.substring(1, p));
                defU = StringTool.cutTrimed(defU, p + 1, -1);
                p = defU.indexOf('"');
                if (p == -1) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, \" expected behind Offset: " + (definition.length() - defU.length()));
                }
                comp = StringTool.cutTrimed(defU, 0, p).toUpperCase();
                // Only <, <=, ==, >=, > and != are accepted. The '$' wrapping stops partial
                // matches such as "<$<", and an operator containing '$' is refused for the same
                // reason.
                if (comp.indexOf('$') > -1 || "$<$<=$==$>=$>$!=$".indexOf("$" + comp + "$") == -1) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, unknown Operator " + comp + " at Offset: " + (definition.length() - defU.length()));
                }
                defU = StringTool.cutTrimed(defU, p, -1);
                p = locateNextUnescaped(defU, 1, '"', '\\');
                if (p == -1) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, \" expected behind Offset: " + (definition.length() - defU.length() + 1));
                }
                // CASE SENSITIVE
                def = def.substring(def.length() - defU.length(), def.length());

                // The compared value comes from the case-preserving copy, so "Abc" stays Abc while
                // the name is upper case.
                value = removeEscapes(def.substring(1, p));
                defU = StringTool.cutTrimed(defU, p + 1, -1);

                current = new CondDef(name, comp, value);
                compDefs.addElement(current);
                if (!defU.startsWith(")")) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, ) expected, " + StringTool.cutTrimed(defU, 0, 1) + " found at Offset: " + (definition.length() - defU.length()));
                }
                defU = StringTool.cutTrimed(defU, 1, -1);
                if (defU.startsWith(D_TH)) {
                    defU = StringTool.cutTrimed(defU, L_TH, -1);
                }
            } else {
                if (otherwise != null) {
                    throw new TemplateSyntaxException("Illegal conditioned Template-Definition, duplicate " + D_OW + "-Definition at Offset: " + (definition.length() - defU.length()));
                }
                if (defU.startsWith(D_OW)) {
                    defU = StringTool.cutTrimed(defU, L_OW, -1);
                }
                current = new CondDef();
                otherwise = current;
            }
            if (!defU.startsWith("{")) {
                throw new TemplateSyntaxException("Illegal conditioned Template-Definition, { expected, " + StringTool.cutTrimed(defU, 0, 1) + " found at Offset: " + (definition.length() - defU.length()));
            }
            // CASE SENSITIVE
            def = def.substring(def.length() - defU.length(), def.length());

            // A body ends at the first unescaped '}', so braces inside a body must be escaped; the
            // stored body keeps its escapes.
            p = locateNextUnescaped(defU, 1, '}', '\\');
            if (p == -1) {
                throw new TemplateSyntaxException("Illegal conditioned Template-Definition, } expected behind Offset: " + (definition.length() - defU.length() + 1));
            }
            current.def = def.substring(1, p);
            defU = StringTool.cutTrimed(defU, p + 1, -1);
        }
        // Always appended, so getDefinition finds a null-name entry at the end.
        compDefs.addElement(otherwise == null ? new CondDef() : otherwise);

        return compDefs;
    }

    /**
     * Returns the string unchanged, with a one-time debug message, when it contains '[' and its
     * first ']' comes after that; otherwise the string is escaped with prepareForAtomicValue. Null
     * stays null.
     */
    protected String checkObjectToString(final String mStr) {
        if (mStr == null) {
            return null;
        }
        int idxO = mStr.indexOf('[');
        int idxC = mStr.indexOf(']');
        if (idxO > -1) {
            if (idxC > idxO) {
                Dbg.get().dbgLogMessageOnce(3, 6, this, null, null, "", "Your application may use a escape bug AS feature - this bug is know for a long time but will be FIXED soon!!! Take care...\nvalue: \"" + mStr + "\"", "");
                return mStr;
            } else {
                Dbg.get().dbgLogMessageOnce(3, 6, this, null, null, "", "preenforcing a bugfix on an escape bug of the Template class...", "");
                return Template.prepareForAtomicValue(mStr);
            }
        } else {
            return Template.prepareForAtomicValue(mStr);
        }
    }

    /**
     * Text form used for values and escaping. Strings stay unchanged, Dates go through
     * DateTool.convertSQL, ArrayList and Object[] items (String[] included) are joined with "|"
     * and escaped, and everything else uses toString. Callers check for null first.
     */
    private static String toString(final Object o) {
        return o instanceof String ? (String) o : (o instanceof Date ? DateTool.convertSQL((Date) o).toString()
                : (o instanceof ArrayList ? Template.prepareForAtomicValue(StringTool.list((ArrayList) o, "|", false)) :
                (o instanceof Object[] ? Template.prepareForAtomicValue(StringTool.list(((Object[]) (Object[]) o), "|", false)) : o.toString())));
    }

    public Template setFormatterLocale(Locale l) {
        // Stores the locale after LocaleTool.validateLocale; only FORMATNUM reads it. Returns this
        // for chaining.
        formatterLocale = LocaleTool.validateLocale(l);
        return this;
    }

    /** escapes all special template chars ('[', ']' and '\') in the String value of the given Object
     * @param valueObj to escape
     * @return the escaped String
     */
    public static String prepareForAtomicValue(final Object valueObj) {
        // Escapes '[', ']' and '\' with a backslash, so expansion takes the text literally. The
        // loop runs from the end, so an insertion at i does not move characters still to be
        // checked. Example: a[b\ becomes a\[b\\. Null stays null, and other objects pass through
        // toString first.
        String value = valueObj == null ? null : toString(valueObj);
        if (value != null) {
            for (int i = value.length() - 1; i >= 0; i--) {
                final char c = value.charAt(i);

                if (c == tso) {
                    value = new StringBuilder().append(value.substring(0, i)).append('\\').append('[').append(value.substring(i + 1)).toString();
                } else if (c == tsc) {
                    value = new StringBuilder().append(value.substring(0, i)).append('\\').append(']').append(value.substring(i + 1)).toString();
                } else if (c == '\\') {
                    value = new StringBuilder().append(value.substring(0, i)).append('\\').append('\\').append(value.substring(i + 1)).toString();
                }
            }
        }
        return value;
    }

    /** trims the value, replaces all chars not in legalFilenameChars by filenameReplaceChar and escapes the result
     * @param valueObj to convert
     * @return the converted String
     */
    public static String prepareForFilenameValue(final String valueObj) {

        // Trims the text, replaces each character not in legalFilenameChars by
        // filenameReplaceChar, and then escapes the result. Example: " a b.txt " becomes a_b_txt.
        String value = valueObj == null ? null : toString(valueObj);

        if (value == null) {
            return null;
        }
        value = value.trim();
        for (int i = value.length() - 1; i >= 0; i--) {
            if (legalFilenameChars.indexOf(value.charAt(i)) == -1) {
                value = value.substring(0, i) + filenameReplaceChar + value.substring(i + 1);
            }
        }
        return prepareForAtomicValue(value);
    }

    /** puts the key-value to the hashtable, a null value removes the key
     * @param ht  Hashtable
     * @param key  Object
     * @param obj  Object
     */
    public static void putHT(final Hashtable ht, final Object key, final Object obj) {

        // A null key is ignored and a null value removes the key, since Hashtable accepts no null
        // values.
        if (key != null) {
            if (obj == null) {
                ht.remove(key);
            } else {
                ht.put(key, obj);
            }
        }
    }

    /** removes the escapes in front of '\', ']' and '['
     * @param s String to reduce from escape sequences
     * @return the reduced String
     */
    public static String reduceEscSequence(final String s) {
        // Removes a backslash only where it precedes '\', ']' or '['; other backslashes stay. A
        // removed escape also keeps the following character from being read as an escape. Example:
        // a\[b\c becomes a[b\c, and three backslashes followed by '[' become \[. Strings of length
        // 1 or without a backslash are returned as they are.
        if (s.length() == 1 || s.indexOf('\\') == -1) {
            return s;
        }
        int lastPos = -1;
        int curPos = s.indexOf('\\');
        StringBuilder res = new StringBuilder(s.length());
        while (curPos != -1) {
            res.append(s.substring(lastPos + 1, curPos));
            lastPos = curPos;
            // keep escapes that do not precede a special char
            if (lastPos == s.length() - 1 || "\\][".indexOf(s.charAt(lastPos + 1)) == -1) {
                // Stepping back one makes the next append start at this backslash, which keeps it.
                lastPos--;
            }
            // Searching from lastPos + 2 skips the character that followed the backslash.
            curPos = s.indexOf('\\', lastPos + 2);
        }
        res.append(s.substring(lastPos + 1));
        return res.toString();
    }

    /** @param s String to reduce from escape sequences
     * @return the reduced String */
    protected static final String removeEscapes(final String s) {
        // Removes every escaping backslash and keeps the character it escapes, so a doubled
        // backslash leaves one. After a removal the loop index moves past the character that
        // shifted into place. Example: a followed by three backslashes and ']' becomes a\].
        String def = s;
        for (int i = 0, l = def.length(); i < l; i++) {
            if (def.charAt(i) == '\\') {
                def = new StringBuilder().append(def.substring(0, i)).append(def.substring(i + 1)).toString();
                l--;
            }
        }
        return def;
    }

    /**
     * Merges the expanded definition into a String, resolving the escapes with the
     * given replacer, the replacer of this Template or a default replacer.
     */
    protected String replaceEscapes(final String[] expDef, final TemplateStringReplacer escapeReplacer) {
        // Picks the replacer: the argument, otherwise this instance's replacer, otherwise
        // htreplacer, otherwise a new TemplateStringReplacer.
        return (escapeReplacer != null ? escapeReplacer : (replacer != null ? replacer : (htreplacer != null ? htreplacer : new TemplateStringReplacer()))).replaceEscapes(expDef);
    }

    /**
     * Set the TemplateElementRequest server
     *
     * @param reqServ TemplateElementRequest
     * @param data Object
     */
    public Template setRequestServer(TemplateElementRequest reqServ, Object data) {
        // Sets the source that getTemplate asks for names missing from the table; expansion passes
        // it on to each nested Template it creates. Returns this for chaining.
        requestServer = reqServ;
        requestData = data;
        return this;
    }

    public void setTemplates(Hashtable newTemplates) {
        // A null table is replaced by a new empty one; otherwise the given table is used and
        // shared, not copied.
        templates = newTemplates == null ? new Hashtable(10) : newTemplates;
    }

    /** initialise the new Template Instance
     * @param def String expanding definition
     */
    public Template(String def) {
        // Splits the definition into one element per character plus a terminator, with null
        // treated as empty. The static decimal symbols, and with them dSep for NUM and PREC, are
        // set from the static locale by the first call of this constructor only, so later changes
        // to locale do not update them.
        if (def == null) {
            def = "";
        }
        definition = toStringArray(def);
        setTemplates(null);
        replacer = null;
        if (decFormSymb == null) {
            decFormSymb = locale == null ? new DecimalFormatSymbols() : new DecimalFormatSymbols(locale);
            dSep = decFormSymb.getDecimalSeparator();
            tSep = decFormSymb.getGroupingSeparator();
        }
    }

    /** constructor with a TemplateStringReplacer applied to the definition
     * @param def String expanding definition
     * @param repl TemplateStringReplacer
     */
    public Template(final String def, final TemplateStringReplacer repl) {
        // Lets repl rework the definition's element array, then starts with an empty table.
        this(def);
        replacer = repl;
        if (repl != null) {
            definition = repl.replace(def == null ? "" : def, definition);
        }
        setTemplates(null);
    }

    /** create a Template with the given values
     * @param def String definition of the Template
     * @param templs Hashtable used
     */
    public Template(final String def, final Hashtable templs) {
        // Uses the given table directly; null gives a fresh empty table.
        this(def);
        setTemplates(templs);
        replacer = null;
    }

    /** create a Template with the given values and a replacer for String values
     * @param def String definition of the Template
     * @param templs Hashtable used
     * @param htrepl replacer applied to String values of the hashtable, can be null
     */
    public Template(final String def, final Hashtable templs, final TemplateStringReplacer htrepl) {
        // htrepl is applied in expandTemplateSpec to values that come from toString, and is passed
        // to nested Templates.
        this(def);
        setTemplates(templs);
        htreplacer = htrepl;
    }

    /**
     * Wraps an existing element array without copying or re-splitting it. Expansion uses it for
     * function results and synchronous rounds that share the table and htreplacer; replacer stays
     * null.
     */
    protected Template(final String[] wrkCopy, final Hashtable templs, final TemplateStringReplacer repl) {
        definition = wrkCopy;
        setTemplates(templs);
        replacer = null;
        htreplacer = repl;
    }

    /**
     * Applies repl to the definition like the two-argument constructor, then sets the table and
     * htreplacer.
     */
    public Template(final String def, final Hashtable templs, final TemplateStringReplacer repl, final TemplateStringReplacer htrep) {
        this(def, repl);
        setTemplates(templs);
        htreplacer = htrep;
    }

    /**
     * Excludes this instance from the dirty expansion
     * independent of the static expandDirty
     *
     * @param nd boolean
     * @return Template - this
     */
    public Template thisNotDirty(final boolean nd) {
        // Returns this for chaining.
        thisNotDirty = nd;
        return this;
    }

    /** Converts a String to an array of single-char Strings, terminated by ""
     *  @param def String to be converted
     *  @return String[] */
    public static String[] toStringArray(final String def) {
        // Splits a String into the one-element-per-character form with a trailing "" terminator,
        // the shape of every definition and value array in this class. Example: "ab" gives "a",
        // "b", ""; null gives just "".
        final String[] r = new String[def == null ? 1 : def.length() + 1];
        for (int i = (def == null ? 0 : def.length()) - 1; i >= 0; i--) {
            r[i] = String.valueOf(def.charAt(i));
        }
        r[r.length - 1] = "";
        return r;
    }

    /**
     * Holder for a request-server value that getTemplate returns without caching.
     */
    private static class TransientTERResult {

        private final Object cVal;

        TransientTERResult(Object pVal) {
            cVal = pVal;
        }

        Object getValue() {
            return cVal;
        }

        @Override
        public String toString() {
            return "" + cVal;
        }
    }

    /**
     * Wraps a value returned by a TemplateElementRequest that must not be
     * cached in the template values.
     * @param pVal Object to keep as a transient value.
     * @return the wrapped value.
     */
    public static TransientTERResult createTransientTERResult(Object pVal) {
        // Public but returns a private type, so code outside this class can only hold the result
        // as Object and hand it back from a TemplateElementRequest.
        return new TransientTERResult(pVal);
    }
    /**
     * One element per character plus the "" terminator; expansion works on copies of it.
     */
    protected String[] definition;
    /**
     * Value table with upper-case keys. It is shared with every nested Template created during
     * expansion and modified by functions and lookups.
     */
    protected Hashtable templates;
    /**
     * Used by the constructor on the definition and by replaceEscapes when no other replacer is
     * given; nested Templates are created without it.
     */
    protected TemplateStringReplacer replacer;
    protected TemplateStringReplacer htreplacer; // the replacer for String values of the hashtable

    /**
     * Static, so all instances share one set of symbols.
     */
    protected static DecimalFormatSymbols decFormSymb = null;
    /**
     * dSep is the default decimal separator of NUM and PREC.
     */
    protected static char dSep, tSep;
    /**
     * Keyword matched at the start of the upper-cased text in parseConditionedDefinition; the L_
     * constants give the lengths to cut off.
     */
    protected static final String D_IF = "IF";
    protected static final String D_TH = "THEN";
    protected static final String D_OW = "OTHERWISE";
    protected static final int L_IF = D_IF.length();
    protected static final int L_TH = D_TH.length();
    protected static final int L_OW = D_OW.length();
    /**
     * Same operator list that parseConditionedDefinition checks against.
     */
    protected static final String KNOWNCOMP = "$<$<=$==$>=$>$!=$";
    /** if set, runtime failures of an expansion are logged and the result is replaced by this value */
    public static String RUNTIMEEX = null;

    /** locale for the decimal format symbols, default locale if null */
    protected static Locale locale = null;
    /** ASCII Char which are allowed for filenames */
    public static String legalFilenameChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_";
    /** Replacing char */
    public static char filenameReplaceChar = '_';

    /** Template spec start */
    public static final char tso = '[';
    /** Template spec end */
    public static final char tsc = ']';
    /** Synchronous multi template marker */
    public static final char smt = '*';
    /** Template function separation */
    public static final char tsf = '.';
    /** Template parameterlist open */
    public static final char fpo = '(';
    /** Template parameterlist close */
    public static final char fpc = ')';
    /** Parameter seperator */
    public static final char fps = ',';
    /** String enclosure */
    public static final char sec = '"';
    /** Escape char */
    public static final char esc = '\\';
    /** Length keyword in parameter lists */
    public static final String len = "LEN";
    /**
     * Asked by getTemplate for names missing from the table; requestData is handed to it unchanged
     * with each request.
     */
    protected TemplateElementRequest requestServer = null;
    protected Object requestData = null;
    public Locale formatterLocale = null;
}
