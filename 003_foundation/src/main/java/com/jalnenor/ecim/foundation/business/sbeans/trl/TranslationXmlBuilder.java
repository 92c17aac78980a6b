/*
 * Builds XML export strings, each with an inline DTD. One export holds display texts grouped by
 * text type, with one text element per requested locale; the other holds translation tags per
 * component and page. Each public static entry point creates a fresh builder, turns the locale
 * array into a non-empty list and runs one compute method. That method writes the DTD and then the
 * body into the shared buffer through appendLine, which keeps the current indentation as mutable
 * state. Attributes go one per line and are left out when null, empty or equal to the default that
 * the DTD declares.
 */
package com.jalnenor.ecim.foundation.business.sbeans.trl;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationTagsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslationsException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A class for providing xml-file export of display text and translations.
 */
public class TranslationXmlBuilder {

    /**
     * INCREASE_AFTER indents the lines that follow. DECREASE_NOW outdents the current line itself,
     * so closing tags line up with their openers. The combined value outdents a start tag's
     * closing ">" back to the tag's level and then re-indents, so child elements sit one level
     * deeper. Each INCREASE_AFTER must be balanced by a later decrease, or later lines drift.
     */
    private enum IndentationChange { INCREASE_AFTER, DECREASE_NOW, DECREASE_NOW_AND_INCREASE_AFTER, NONE };

    /**
     * Number of spaces added or removed per nesting level.
     */
    private static final int indentationWidth = 2;

    /**
     * Accumulates the whole document; it is read once by the public entry point after the compute
     * method finishes.
     */
    private StringBuffer xmlString;
    /**
     * Current count of leading spaces; it starts at 0 and is changed only by appendLine.
     */
    private int indentation;

    /**
     * Only the static entry points create instances, and each instance builds exactly one
     * document.
     */
    private TranslationXmlBuilder() {
        xmlString = new StringBuffer();
    }

    private void appendLine(String line, IndentationChange indentationChange) {
        // The decrease happens before the spaces are written, so the current line is already
        // outdented. For example, at indentation 4, DECREASE_NOW writes "</textType>" with 2
        // spaces.
        switch (indentationChange) {
            case DECREASE_NOW:
            case DECREASE_NOW_AND_INCREASE_AFTER:
                indentation -= indentationWidth;
                break;
        }
        for (int counter = 0; counter < indentation; counter++) {
            xmlString.append(" ");
        }
        xmlString.append(line);
        // Every line ends with CR LF, including the last one.
        xmlString.append("\r\n");
        // The increase happens after writing, so only the following lines move. For example,
        // "<tag" is written at 2 spaces and its attributes at 4.
        switch (indentationChange) {
            case DECREASE_NOW_AND_INCREASE_AFTER:
            case INCREASE_AFTER:
                indentation += indentationWidth;
                break;

        }
    }

    private void appendLine(String line) {
        appendLine(line, IndentationChange.NONE);
    }

    /**
     * Skips null, empty and ignored values. The ignored value is the DTD default, so a parser
     * restores the omitted attribute: isActive "true" is not written, because the DTD defaults it
     * to "true". The value is XML-escaped first and then has its control whitespace turned into
     * character references.
     */
    private void appendAttribute(String attributeName, Object attributeValue, String valueToBeIgnored) {
        if ((attributeValue != null)) {
            String value = attributeValue.toString();
            if (!value.isEmpty() && ((valueToBeIgnored == null) || !value.equals(valueToBeIgnored))) {
                appendLine(attributeName + "=\"" + escapeWhitespace(StringTool.escapeXML(value)) + "\"", IndentationChange.NONE);
            }
        }
    }

    private void appendAttribute(String attributeName, Object attributeValue) {
        appendAttribute(attributeName, attributeValue, null);
    }

    /**
     * The defaults declared here match the values that computeDisplayTextXml passes as
     * valueToBeIgnored. isManagedByApplication and isFullyDistributed default to "true"; isDefault
     * and isDeprecated default to "false".
     */
    private void appendDisplayTextXmlDtd(List<Locale> locales) {
        appendLine("<?xml version=\"1.0\" ?>");
        appendLine("<!DOCTYPE textTypes [", IndentationChange.INCREASE_AFTER);
        appendLine("<!ELEMENT textTypes (textType*)>");
        appendLine("<!ELEMENT textType (displayText*)>");
        appendLine("<!ELEMENT displayText (text*)>");
        appendLine("<!ELEMENT text EMPTY>");
        appendLine("<!ATTLIST textType", IndentationChange.INCREASE_AFTER);
        appendLine("name CDATA #REQUIRED");
        appendLine("id CDATA #REQUIRED");
        appendLine("parentTextTypeId CDATA #IMPLIED");
        appendLine("sort (by-order|by-text) \"by-order\"");
        appendLine("database-sync (true|false) \"false\"");
        appendLine("isManagedByApplication (true|false) \"true\"");
        appendLine("owner CDATA #IMPLIED");
        appendLine("basedOnStandard CDATA #IMPLIED");
        appendLine("isFullyDistributed (true|false) \"true\"");
        appendLine(">", IndentationChange.DECREASE_NOW);
        appendLine("<!ATTLIST displayText", IndentationChange.INCREASE_AFTER);
        appendLine("id CDATA #IMPLIED");
        appendLine("code CDATA #REQUIRED");
        appendLine("parentTextId CDATA \"\"");
        appendLine("description CDATA \"\"");
        appendLine("typeName CDATA \"\"");
        appendLine("segmentId CDATA \"\"");
        appendLine("appClassification CDATA \"\"");
        appendLine("isActive (true|false) \"true\"");
        appendLine("isDefault (true|false) \"false\"");
        appendLine("isDeprecated (true|false) \"false\"");
        appendLine(">", IndentationChange.DECREASE_NOW);
        appendLine("<!ATTLIST text", IndentationChange.INCREASE_AFTER);
        appendLine("text CDATA #REQUIRED");
        // With exactly one locale, the language becomes the attribute default and the body leaves
        // languageCode out. For example, [GERMAN] yields languageCode CDATA "de". With several
        // locales the attribute is required and written on every text element.
        appendLine("languageCode CDATA " + ((locales.size() == 1) ? "\"" + locales.get(0).getLanguage() + "\"" : "#REQUIRED"));
        appendLine(">", IndentationChange.DECREASE_NOW);
        appendLine("]>", IndentationChange.DECREASE_NOW);
    }

    /**
     * Uses the same single-locale languageCode rule as the display text DTD.
     */
    private void appendTranslationXmlDtd(List<Locale> locales) {
        appendLine("<?xml version=\"1.0\" ?>");
        appendLine("<!DOCTYPE translation [", IndentationChange.INCREASE_AFTER);
        appendLine("<!ELEMENT translation (tag*)>");
        appendLine("<!ELEMENT tag EMPTY>");
        appendLine("<!ATTLIST tag", IndentationChange.INCREASE_AFTER);
        appendLine("mandant CDATA \"MANDANT\"");
        appendLine("component CDATA #REQUIRED");
        appendLine("jspName CDATA #REQUIRED");
        appendLine("tagName CDATA #REQUIRED");
        appendLine("languageCode CDATA " + ((locales.size() == 1) ? "\"" + locales.get(0).getLanguage() + "\"" : "#REQUIRED"));
        appendLine("countryCode CDATA #IMPLIED");
        appendLine("tagValue CDATA #REQUIRED");
        appendLine(">", IndentationChange.DECREASE_NOW);
        appendLine("]>", IndentationChange.DECREASE_NOW);
    }

    /**
     * The primary locale's list decides which display texts appear and in what order. The lists of
     * every locale, the primary one included, supply the nested text elements, matched to each
     * display text by text ID.
     */
    private void computeDisplayTextXml(List<Locale> locales) {
        DisplayTextTransformerN displayTextTransformer = DisplayTextTransformerN.getN();
        Locale primaryLocale = locales.get(0); //getLocaleList guarantees a non-empty list
        appendDisplayTextXmlDtd(locales);
        appendLine("<textTypes>", IndentationChange.INCREASE_AFTER);
        for (TextTypeDC textTypeDc : displayTextTransformer.getAllDisplayTextTypes()) {
            appendLine("<textType", IndentationChange.INCREASE_AFTER);
            appendAttribute("name", textTypeDc.getTextType());
            appendAttribute("id", textTypeDc.getTextTypeID());
            appendAttribute("parentTextTypeId", textTypeDc.getParentTextTypeID());
            appendAttribute("isManagedByApplication", textTypeDc.getIsManagedByAppl(), "true");
            appendAttribute("owner", textTypeDc.getOwner());
            appendAttribute("basedOnStandard", textTypeDc.getBasedOnStandard());
            appendAttribute("isFullyDistributed", textTypeDc.getIsFullyDistributed(), "true");
            // Brings ">" back to the level of "<textType" and keeps the child displayText elements
            // indented one level.
            appendLine(">", IndentationChange.DECREASE_NOW_AND_INCREASE_AFTER);
            // Keyed by locale, so a locale listed twice keeps one list, while the loop further
            // down walks the locale list and visits that list twice.
            Map<Locale, List<DisplayTextDC>> displayTextDcLists = new HashMap<Locale, List<DisplayTextDC>>();
            for (Locale locale : locales) {
                displayTextDcLists.put(locale, displayTextTransformer.getDisplayTextList(textTypeDc.getTextTypeID(), locale, null, null, null, null, null, false, true));
            }
            // The loop below iterates the primary list, so a null result is requested again once
            // with the same arguments.
            if (displayTextDcLists.get(primaryLocale) == null) {
                displayTextDcLists.put(primaryLocale, displayTextTransformer.getDisplayTextList(textTypeDc.getTextTypeID(), primaryLocale, null, null, null, null, null, false, true));
            }
            for (DisplayTextDC displayTextDc : displayTextDcLists.get(primaryLocale)) {
                // A display text with a blank code is still exported, but inside an XML comment
                // that opens here and closes after "</displayText>". The identical test further
                // down keeps the two markers paired.
                if (StringTool.trimEmptyToNull(displayTextDc.getCode()) == null) {
                    appendLine("<!-- the code is missing for this display text");
                }
                appendLine("<displayText", IndentationChange.INCREASE_AFTER);
                appendAttribute("id", displayTextDc.getTextID());
                appendAttribute("code", displayTextDc.getCode());
                appendAttribute("parentTextId", displayTextDc.getParentTextID());
                appendAttribute("description", displayTextDc.getDescription());
                appendAttribute("typeName", displayTextDc.getTypeName());
                appendAttribute("segmentId", displayTextDc.getSegmentID());
                appendAttribute("appClassification", displayTextDc.getAppClassification());
                appendAttribute("isActive", displayTextDc.getIsActive(), "true");
                appendAttribute("isDefault", displayTextDc.getIsDefault(), "false");
                appendAttribute("isDeprecated", displayTextDc.getIsDeprecated(), "false");
                appendLine(">", IndentationChange.DECREASE_NOW_AND_INCREASE_AFTER);
                for (Locale locale : locales) {
                    // Linear scan by text ID. A locale that has no entry for this ID produces no
                    // text element for it.
                    for (DisplayTextDC languageDisplayTextDc : displayTextDcLists.get(locale)) {
                        if (displayTextDc.getTextID().equals(languageDisplayTextDc.getTextID())) {
                            appendLine("<text", IndentationChange.INCREASE_AFTER);
                            // With a single locale the DTD default supplies languageCode.
                            if (locales.size() > 1) {
                                appendAttribute("languageCode", languageDisplayTextDc.getLanguageIsoCode());
                            }
                            appendAttribute("text", languageDisplayTextDc.getText());
                            appendLine("/>", IndentationChange.DECREASE_NOW);
                        }
                    }
                }
                appendLine("</displayText>", IndentationChange.DECREASE_NOW);
                if (StringTool.trimEmptyToNull(displayTextDc.getCode()) == null) {
                    appendLine("-->");
                }
            }
            appendLine("</textType>", IndentationChange.DECREASE_NOW);
        }
        appendLine("</textTypes>", IndentationChange.DECREASE_NOW);
    }

    /**
     * Each character is replaced on its own pass, so their order in the array does not change the
     * result.
     */
    private static final char[] whitespaceCharactersToEscape = new char[]{'\r', '\n', '\t'};

    /**
     * Raw CR, LF and tab inside attribute values would be normalised to spaces by an XML parser.
     * Writing them as character references keeps them intact. For example, a tab becomes "&#9;".
     */
    private String escapeWhitespace(String value) {
        String result = value;
        if (value != null) {
            for (char whitespaceCharacter : whitespaceCharactersToEscape) {
                // replaceAll takes a regex, and a single control character matches itself
                // literally. For example, "a\r\nb" becomes "a&#13;&#10;b".
                result = result.replaceAll("" + whitespaceCharacter, "&#" + ((int) whitespaceCharacter) + ";");
            }
        }
        return result;
    }

    /**
     * Nesting runs per locale, then per component, then per page, and writes one tag element for
     * each page tag. A BATranslationsException stops the export; its text is appended in place of
     * the rest of the document, and no closing "</translation>" is written.
     */
    private void computeTranslationsXml(List<Locale> locales) {
        try {
            appendTranslationXmlDtd(locales);
            appendLine("<translation>", IndentationChange.INCREASE_AFTER);
            for (Locale locale : locales) {
                List<TranslationsDC> componentDcs = BATranslations.getTRComponentList(null, locale);
                for (TranslationsDC componentDc : componentDcs) {
                    List<TranslationsDC> jspPageDcs = BATranslations.getTRJSPNameList(componentDc.getMandant(), componentDc.getComponent(), locale);
                    for (TranslationsDC jspPageDc : jspPageDcs) {
                        List<TranslationTagsDC> translationDcs = BATranslations.getPageTags(componentDc.getMandant(), componentDc.getComponent(), jspPageDc.getJSPName(), locale);
                        // Values are keyed by tag name for the locale's language and country. A
                        // tag with no entry yields null, so its tagValue attribute is left out.
                        Hashtable<String, String> tagValues = BATranslations.getJSPPageTags(componentDc.getMandant(), componentDc.getComponent(), jspPageDc.getJSPName(), locale.getLanguage(), locale.getCountry());
                        for (TranslationTagsDC translationDc : translationDcs) {
                            appendLine("<tag", IndentationChange.INCREASE_AFTER);
                            appendAttribute("mandant", componentDc.getMandant());
                            // "*" as component or page name is not written.
                            appendAttribute("component", componentDc.getComponent(), "*");
                            appendAttribute("jspName", jspPageDc.getJSPName(), "*");
                            appendAttribute("tagName", translationDc.getTagName());
                            appendAttribute("tagValue", tagValues.get(translationDc.getTagName()));
                            if (locales.size() > 1) {
                                appendAttribute("languageCode", locale.getLanguage());
                            }
                            // Written only when the locale has a country. Locale.ENGLISH has an
                            // empty country, so the default export carries no countryCode.
                            appendAttribute("countryCode", locale.getCountry());
                            appendLine("/>", IndentationChange.DECREASE_NOW);
                        }
                    }
                }
            }
            appendLine("</translation>", IndentationChange.DECREASE_NOW);
        } catch (BATranslationsException exception) {
            appendLine(exception.toString());
        }
    }

    /**
     * Returns a new modifiable list. Calling an entry point with no arguments gives an empty
     * varargs array, which becomes [ENGLISH], so locales.get(0) is always valid for the compute
     * methods.
     */
    private static List<Locale> getLocaleList(Locale[] locales) {
        List<Locale> result = new ArrayList<Locale>();
        if (locales.length == 0) {
            result.add(Locale.ENGLISH);
        } else {
            result.addAll(Arrays.asList(locales));
        }
        return result;
    }

    /**
     * A static method for generating the DTD plus the content of the display texts
     * @param locales - the languages; the 1st is the primary one, the others are optional. If none is given, English is used
     * @return an xml-string which can be written to a file.
     */
    public static String getDisplayTextXml(Locale... locales) {
        // A new builder per call gives each document its own buffer and an indentation that starts
        // at zero.
        TranslationXmlBuilder xmlBuilder = new TranslationXmlBuilder();
        xmlBuilder.computeDisplayTextXml(getLocaleList(locales));
        return xmlBuilder.xmlString.toString();
    }

    /**
     * A static method for generating the DTD plus the content of the translation table
     * @param locales - the languages; the 1st is the primary one, the others are optional. If none is given, English is used
     * @return an xml-string which can be written to a file.
     */
    public static String getTranslationsXml(Locale... locales) {
        // Same per-call builder pattern as getDisplayTextXml; the result may end in an exception
        // text instead of a closed root element.
        TranslationXmlBuilder xmlBuilder = new TranslationXmlBuilder();
        xmlBuilder.computeTranslationsXml(getLocaleList(locales));
        return xmlBuilder.xmlString.toString();
    }

}
