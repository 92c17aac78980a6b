/*
 * Tests Template expansion. It covers placeholders from a Hashtable, chained functions,
 * MultiTemplate rows, IF/THEN/OTHERWISE definitions chosen by getDefinition, positional T1/T2
 * arguments, config lookups with @ and escaped brackets. Malformed definitions raise
 * TemplateSyntaxException. values builds a new table for each call, so values written by ASSIGN
 * stay within one expansion.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

public class TemplateTest {

    private static Hashtable<String, Object> values() {
        Hashtable<String, Object> h = new Hashtable<String, Object>();
        h.put("NAME", "world");
        h.put("EMPTY", "");
        h.put("LIST", "a;b;c");
        h.put("AMOUNT", "1234.5");
        h.put("DAY", "2024-02-29");
        h.put("HTML", "<a&b>");
        h.put("INNER", "[NAME]!");
        return h;
    }

    private static String expand(String pDef) {
        return new Template(pDef, values()).expand();
    }

    private static Hashtable<String, Object> row(String pValue) {
        Hashtable<String, Object> h = new Hashtable<String, Object>();
        h.put("ITEM", pValue);
        return h;
    }

    @Test
    public void expandsValuesFunctionsConditionsAndRows() {
        Vector<Hashtable<String, Object>> rows = new Vector<Hashtable<String, Object>>();
        rows.add(row("x"));
        rows.add(row("y"));
        Hashtable<String, Object> h = values();
        h.put("ROWS", new MultiTemplate("<[ITEM.UPPER()]>", new VectorEIterator(rows)));
        // NAME equals "world", so the THEN branch is chosen. ROWS repeats "<[ITEM.UPPER()]>" per
        // row, giving <X><Y>, and 1234.5 formatted with "#,##0.00" gives 1,234.50.
        String def = Template.getDefinition(Template.parseConditionedDefinition(
                "IF([NAME] == \"world\") THEN {Hello [NAME.UPPER()]: [ROWS] [AMOUNT.FORMATNUM(\"#,##0.00\")]} OTHERWISE {Bye}"), h, null);
        assertEquals("Hello WORLD: <X><Y> 1,234.50", new Template(def, h).expand());
        // T1 and T2 are the array elements in order: a, then b upper-cased.
        assertEquals("a-B", Template.expand("[T1]-[T2.UPPER()]", new Object[] { "a", "b" }));
    }

    @Test
    public void functionsModifyTheValue() {
        // Worked results on "world": LPAD(8,"*") adds three stars, SUBSTR(1,3) gives "or" and
        // SUBSTR(-2) gives "ld". DEFAULT replaces the empty value. SPLIT(";",-1) takes the last
        // part, c, and index 1 takes b.
        assertEquals("***world|or|ld|none|c|b", expand("[NAME.LPAD(8,\"*\")]|[NAME.SUBSTR(1,3)]|[NAME.SUBSTR(-2)]|[EMPTY.DEFAULT(\"none\")]|[LIST.SPLIT(\";\",-1)]|[LIST.SPLIT(\";\",1)]"));
        // KEEP leaves only the listed characters ("wrd"), FILTER removes them ("wld"), and RPAD
        // fills "world" up to 7 characters.
        assertEquals("w0rld|wORld|wrd|wld|world--", expand("[NAME.REPLACE(\"o\",\"0\")]|[NAME.REPLACESTR(\"or\",\"OR\")]|[NAME.KEEP(\"wrd\")]|[NAME.FILTER(\"or\")]|[NAME.RPAD(7,\"-\")]"));
        // EXPAND resolves the inner "[NAME]!" to "world!", and the "+1D" shift moves the leap day
        // 29.02.2024 to 01.03.2024.
        assertEquals("&lt;a&amp;b&gt;|d29ybGQ=|world|world!|29.02.2024|01.03.2024", expand("[HTML.ESCAPE(\"HTML\")]|[NAME.ENCODEBASE64()]|[NAME.ENCODEBASE64().DECODEBASE64()]|[INNER.EXPAND()]"
                + "|[DAY.FORMATDATE(\"yyyy-MM-dd\",\"dd.MM.yyyy\")]|[DAY.FORMATDATE(\"yyyy-MM-dd\",\"dd.MM.yyyy\",\"+1D\")]"));
        // A failed CHECK gives a value that DEFAULT replaces with "no". ASSIGN writes no text but
        // sets the value: 2*(3+4) is computed by CALC as 14, and NAME reads "v2" afterwards.
        assertEquals("yes|no|14|v2", expand("[NAME.CHECK(\"==\",\"world\").SWITCH(\"yes\",\"x\",\"no\")]|[NAME.CHECK(\"<\",\"a\").DEFAULT(\"no\")]"
                + "|[LIST.ASSIGN(\"2*(3+4)\")][LIST.CALC()]|[NAME.ASSIGN(\"v2\")][NAME]"));
        assertEquals("1.234,50", new Template("[AMOUNT.FORMATNUM(\"#,##0.00\")]", values()).setFormatterLocale(Locale.GERMANY).expand());
        assertEquals("[NAME] stays", expand("\\[NAME\\] stays"));
        // @ reads a config key; the dot in the key is escaped so it is not read as a function
        // call.
        assertEquals("3025|LOCALHOST", expand("[@CMN\\.smtpport]|[@CMN\\.smtpserver.UPPER()]"));
    }

    @Test
    public void conditionsPickTheFirstMatchOrOtherwise() {
        // The first IF may omit THEN. With N=1 the first branch applies, with N=3 the second, with
        // N=2 OTHERWISE.
        Vector<?> cond = Template.parseConditionedDefinition(
                "IF([N] == \"1\") {one} IF([N] != \"2\") THEN {not two} OTHERWISE {two}");
        Hashtable<String, Object> h = new Hashtable<String, Object>();
        h.put("N", "1");
        assertEquals("one", Template.getDefinition(cond, h, null));
        h.put("N", "3");
        assertEquals("not two", Template.getDefinition(cond, h, null));
        h.put("N", "2");
        assertEquals("two", Template.getDefinition(cond, h, null));
        // No branch matches and there is no OTHERWISE, so the default argument "dflt" is returned.
        assertEquals("dflt", Template.getDefinition(Template.parseConditionedDefinition("IF([N] >= \"3\") {big}"), h, "dflt"));
    }

    @Test
    public void syntaxErrorsAreReported() {
        // In order: an unknown function, an unclosed parenthesis, an unclosed bracket, LPAD
        // without its fill argument, and an unknown ESCAPE type.
        String[] bad = { "[NAME.NOSUCHFUNCTION()]", "[NAME.UPPER(]", "[NAME", "[NAME.LPAD(8)]", "[HTML.ESCAPE(\"NOSUCHTYPE\")]" };
        for (String def : bad) {
            try {
                expand(def);
                fail(def);
            } catch (TemplateSyntaxException expected) {
            }
        }
        // In order: an unknown operator, a missing closing parenthesis, a branch before the first
        // IF, and an unclosed brace.
        String[] badCond = { "IF([N] ~ \"1\") {x}", "IF([N] == \"1\" {x}", "{a} IF([N] == \"1\") {b}", "IF([N] == \"1\") {x" };
        for (String def : badCond) {
            try {
                Template.parseConditionedDefinition(def);
                fail(def);
            } catch (TemplateSyntaxException expected) {
            }
        }
    }

    @Test
    public void paddedValuesChainAndNamesMatchInAnyCase() {
        // Functions chain from left to right. NUM(6) pads the integer part 1234 to 001234 and
        // keeps ".5".
        assertEquals("WORLD--|001234.5", expand("[NAME.RPAD(7,\"-\").UPPER()]|[AMOUNT.NUM(6).UPPER()]"));
        assertEquals("a-b", Template.expand("[name]-[T1]", new Object[] { "a", "b" }, new String[] { "name" }));
    }
}
