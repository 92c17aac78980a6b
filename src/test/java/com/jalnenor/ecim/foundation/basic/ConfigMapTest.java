/*
 * Tests ConfigMap in two ways: the default map of the running stage, and a second map built once
 * from plain properties. The staged map covers the key rules: stage prefixes are merged, includes
 * and their alternatives are read, keys ending in [] are expanded as templates, keys ending in >
 * are references, the suffixes * and @ are handled, common.all entries reach sub-configurations,
 * and class replacements are limited to subclasses. A last test checks that PropertyTool and
 * HashtableTool treat an empty value as missing.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigMapTest {

    /** A second map built from start properties (as the support console's stage compare does). */
    private static ConfigMap cStaged;

    @BeforeClass
    public static void load() {
        // Loads the default configuration before the staged map is built from plain properties.
        ConfigMap.get();
        Properties p = new Properties();
        p.setProperty("prefixes", "base,test");
        // a classpath resource, then the existing one of two file names relative to the base file's folder
        p.setProperty("include.properties", "RSC:cfgtest/included.properties;nosuch.properties|../../../../test/resources/cfgtest/alternative.properties");
        p.setProperty("base.a", "1");
        // With prefixes "base,test", the value of the test stage wins: get("a") yields 2, not 1.
        p.setProperty("test.a", "2");
        p.setProperty("base.b", "only-base");
        p.setProperty("base.common.all.c", "for-all");
        p.setProperty("base.x.y", "xy");
        // Expands to "<2-ONLY-BASE>": [a] already carries the merged value 2 and [b.UPPER()] gives
        // ONLY-BASE; the template is published under "t", not "t[]".
        p.setProperty("base.t[]", "<[a]-[b.UPPER()]>");
        p.setProperty("base.r>", "b");
        // Points to a key that does not exist, so get("miss") is null, yet the raw target still
        // shows up in toString.
        p.setProperty("base.miss>", "undefined.key");
        p.setProperty("base.pw*", "plain");
        p.setProperty("base.b64@", "d29ybGQ=");
        // Refers to the @ key, so the reference receives the same decoded value, "world", as b64
        // itself.
        p.setProperty("base.r64>", "b64");
        // Maps a base class to its replacement class. Properties to GroupProperties is accepted as
        // a subclass. The entries for Template (a String, not a subclass) and MultiTemplate (no
        // such class) are rejected.
        p.setProperty("base.CMN.classes.java.util.Properties", GroupProperties.class.getName());
        p.setProperty("base.CMN.classes." + Template.class.getName(), String.class.getName());
        p.setProperty("base.CMN.classes." + MultiTemplate.class.getName(), "com.example.NoSuchClass");
        cStaged = new ConfigMap("ConfigMapTest-staged", p);
    }

    @Test
    public void loadsTheBaseConfigurationOfThisStage() {
        ConfigMap cfg = ConfigMap.get();
        assertEquals("3025", cfg.get("CMN.smtpport"));
        assertArrayEquals(new String[] { "base", "localhost" }, cfg.getKnownStagesPrefixes());
        assertArrayEquals(new String[] { "Base", "Local" }, cfg.getKnownStagesNames());
        Properties cmn = cfg.getSubCfg("CMN");
        assertEquals("localhost", cmn.getProperty("smtpserver"));
        assertEquals("localhost", cmn.getProperty("host"));
        assertEquals("local", cfg.getSubCfg("CMN", "configmap").getProperty("server-id"));
        // The false variant gives a narrower view: host, present in getSubCfg above, is missing
        // here, and the same split holds for the common.all value c of sub-configuration x.
        assertNull(cfg.getSubConfig("CMN", false).get("host"));
    }

    @Test
    public void mergesStagesIncludesTemplatesAndReferences() {
        assertEquals("2", cStaged.get("a"));
        assertEquals("only-base", cStaged.get("b"));
        assertEquals("from-include", cStaged.get("inc.value"));
        // The included file's value also depends on the stage, so the test stage's entry is the
        // one used.
        assertEquals("include-test-stage", cStaged.get("inc.stage"));
        assertEquals("from-alternative", cStaged.get("alt.value"));
        assertEquals("<2-ONLY-BASE>", cStaged.get("t"));
        assertNull(cStaged.get("t[]"));
        assertEquals("only-base", cStaged.get("r"));
        assertNull(cStaged.get("miss"));
        assertEquals("plain", cStaged.get("pw"));
        assertEquals("world", cStaged.get("b64"));
        assertEquals("world", cStaged.get("r64"));
        assertTrue(cStaged.toString().contains("undefined.key"));

        Properties x = cStaged.getSubCfg("x");
        assertEquals("xy", x.getProperty("y"));
        assertEquals("for-all", x.getProperty("c"));
        assertNull(cStaged.getSubConfig("x", false).get("c"));
    }

    @Test
    public void replacesClassesBySubclassesOnly() throws Exception {
        assertSame(GroupProperties.class, cStaged.getClass(Properties.class));
        assertTrue(cStaged.getClassInst(Properties.class) instanceof GroupProperties);
        // Debug has no replacement entry, so the class itself is returned.
        assertSame(Debug.class, cStaged.getClass(Debug.class));
        try {
            cStaged.getClass(Template.class);
            fail("not a subclass");
        } catch (InitException expected) {
        }
        try {
            cStaged.getClass(MultiTemplate.class);
            fail("missing replacement class");
        } catch (InitException expected) {
        }
    }

    /**
     * An empty string counts as unset: the default 7 or true comes back instead of a parse
     * failure.
     */
    @Test
    public void emptyValuesGiveThePrimitiveDefault() {
        Properties p = new Properties();
        p.setProperty("n", "");
        assertEquals(7L, PropertyTool.getLong(p, "n", 7L));
        assertEquals(7, PropertyTool.getInteger(p, "n", 7));
        assertTrue(PropertyTool.getBoolean(p, "n", true));
        java.util.Hashtable<String, String> h = new java.util.Hashtable<String, String>();
        h.put("n", "");
        assertEquals(7L, HashtableTool.getLong(h, "n", 7L));
        assertEquals(7, HashtableTool.getInteger(h, "n", 7));
    }
}
