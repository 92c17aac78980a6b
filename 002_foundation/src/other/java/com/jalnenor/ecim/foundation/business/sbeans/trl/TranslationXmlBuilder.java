/*
 * Builds an XML document with an inline DTD from live data: either all display texts grouped by
 * text type, or all page translation tags. The two public static methods each make a fresh
 * builder, turn the locale arguments into a list, run one compute method and return the text
 * accumulated in the inherited indentation formatter. Each compute method first writes its DTD,
 * then walks the data sources (DisplayTextTransformerN or BATranslations) and writes one line per
 * element or attribute. Indentation changes come in pairs: every INCREASE_AFTER is later matched
 * by a DECREASE_NOW. With one locale the DTD fixes languageCode to that locale's language and the
 * elements omit it; with several locales each element carries its own languageCode.
 */
package com.jalnenor.ecim.foundation.business.sbeans.trl;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.XmlIndentationFormatter;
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
 * Build TranslationXML string.
 */
public class TranslationXmlBuilder extends XmlIndentationFormatter{

   //Append XML DTD String for Displaytext data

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
      appendLine("sort (by-orderId|by-text|by-xmlOrder) \"by-xmlOrder\"");  //"by-xmlOrder" means display texts are sorted in order of the xml
      appendLine("database-sync (true|false) \"false\"");
      appendLine("isManagedByApplication (true|false) \"true\"");
      appendLine("owner CDATA #IMPLIED");
      appendLine("basedOnStandard CDATA #IMPLIED");
      appendLine("isFullyDistributed (true|false) \"true\"");
      appendLine(">", IndentationChange.DECREASE_NOW);
      appendLine("<!ATTLIST displayText", IndentationChange.INCREASE_AFTER);
      appendLine("id CDATA #IMPLIED");  //TEXTID
      appendLine("code CDATA #REQUIRED");
      appendLine("parentTextId CDATA \"\"");
      appendLine("description CDATA \"\"");
      appendLine("orderBy CDATA \"\"");
      appendLine("typeName CDATA \"\"");
      appendLine("segmentId CDATA \"\"");
      appendLine("appClassification CDATA \"\"");
      appendLine("isActive (true|false) \"true\"");
      appendLine("isDefault (true|false) \"false\"");
      appendLine("isDeprecated (true|false) \"false\"");
      appendLine(">", IndentationChange.DECREASE_NOW);
      appendLine("<!ATTLIST text", IndentationChange.INCREASE_AFTER);
      appendLine("text CDATA #REQUIRED");
      // With a single German locale this line becomes languageCode CDATA "de", so text elements
      // may leave the attribute out (see the locales.size() check below); with two or more locales
      // the attribute is #REQUIRED on every text.
      appendLine("languageCode CDATA " + (locales.size() == 1 ? "\"" + locales.get(0).getLanguage() + "\"" : "#REQUIRED"));
      appendLine(">", IndentationChange.DECREASE_NOW);
      appendLine("]>", IndentationChange.DECREASE_NOW);
   }


   //Append XML DTD String for translation data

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
      // Same single-locale rule as in the display text DTD: one locale turns languageCode into a
      // fixed default, several make it #REQUIRED on each tag.
      appendLine("languageCode CDATA " + (locales.size() == 1 ? "\"" + locales.get(0).getLanguage() + "\"" : "#REQUIRED"));
      appendLine("countryCode CDATA #IMPLIED");
      appendLine("tagValue CDATA #REQUIRED");
      appendLine(">", IndentationChange.DECREASE_NOW);
      appendLine("]>", IndentationChange.DECREASE_NOW);
   }



   //Compute - Builder String for displaytext data

   private void computeDisplayTextXml(List<Locale> locales) {
      DisplayTextTransformerN displayTextTransformer = DisplayTextTransformerN.getN();
      // The first locale decides which display texts are written for a text type; the other
      // locales only add text elements whose text ID matches one of the primary entries.
      Locale primaryLocale = locales.get(0);

      appendDisplayTextXmlDtd(locales);
      appendLine("<textTypes>", IndentationChange.INCREASE_AFTER);

      for (TextTypeDC textTypeDc: displayTextTransformer.getAllDisplayTextTypes()) {
         //AppendTextType
         appendLine("<textType", IndentationChange.INCREASE_AFTER);
         appendAttribute("name", textTypeDc.getTextType());
         appendAttribute("id", textTypeDc.getTextTypeID());
         appendAttribute("parentTextTypeId", textTypeDc.getParentTextTypeID());
         // The third argument equals the default this attribute has in the DTD written above
         // ("true" here, "false" for isDefault and isDeprecated).
         appendAttribute("isManagedByApplication", textTypeDc.getIsManagedByAppl(), "true");
         appendAttribute("owner", textTypeDc.getOwner());
         appendAttribute("basedOnStandard", textTypeDc.getBasedOnStandard());
         appendAttribute("isFullyDistributed", textTypeDc.getIsFullyDistributed(), "true");
         // Moves the closing bracket back to the element's own level, then indents the child
         // elements that follow.
         appendLine(">", IndentationChange.DECREASE_NOW_AND_INCREASE_AFTER);

         //Get DisplayText DC List for all locales
         Map<Locale, List<DisplayTextDC>> displayTextDcLists = new HashMap<Locale, List<DisplayTextDC>>();
         for (Locale l: locales) {
            // Each locale's list is fetched once per text type, so the matching loop further down
            // can compare IDs without calling the transformer again.
            displayTextDcLists.put(l, displayTextTransformer.getDisplayTextList(textTypeDc.getTextTypeID(), l, null, null, null, null, null, false, true));
         }
         //If no display text list was returned for the primary locale, request it again.
         if (displayTextDcLists.get(primaryLocale) == null) {
            displayTextDcLists.put(primaryLocale, displayTextTransformer.getDisplayTextList(textTypeDc.getTextTypeID(), primaryLocale, null, null, null, null, null, false, true));
         }

         //Primary locale defines which display texts belong to a texttype
         for (DisplayTextDC displayTextDc: displayTextDcLists.get(primaryLocale)) {
            if (StringTool.trimEmptyToNull(displayTextDc.getCode()) == null) { // if code is NULL -> display text is not valid and is commented out
               appendLine("<!-- the code is missing for this display text"); // the comment is closed after the display text
            }
            //AppendDisplayText
            appendLine("<displayText", IndentationChange.INCREASE_AFTER);
            appendAttribute("id", displayTextDc.getTextID());
            appendAttribute("code", displayTextDc.getCode());
            appendAttribute("parentTextId", displayTextDc.getParentTextID());
            appendAttribute("description", displayTextDc.getDescription());
            appendAttribute("orderBy", displayTextDc.getOrderBy());
            appendAttribute("typeName", displayTextDc.getTypeName());
            appendAttribute("segmentId", displayTextDc.getSegmentID());
            appendAttribute("appClassification", displayTextDc.getAppClassification());
            appendAttribute("isActive", displayTextDc.getIsActive(), "true");
            appendAttribute("isDefault", displayTextDc.getIsDefault(), "false");
            appendAttribute("isDeprecated", displayTextDc.getIsDeprecated(), "false");
            appendLine(">", IndentationChange.DECREASE_NOW_AND_INCREASE_AFTER);

            //AppendText
            for (Locale l: locales) {
               for (DisplayTextDC languageDisplayTextDc: displayTextDcLists.get(l)) {
                  // Matching is by text ID. With locales [de, en] and a primary entry with ID 7,
                  // the de list yields the entry itself and the en list yields its counterpart,
                  // giving two text elements. Every matching entry in a list is written, so
                  // duplicate IDs give duplicate text elements.
                  if (displayTextDc.getTextID().equals(languageDisplayTextDc.getTextID())) {
                     appendLine("<text", IndentationChange.INCREASE_AFTER);
                     if (locales.size() > 1) {
                        // The language comes from the data carrier's ISO code, not from the Locale
                        // used in the query.
                        appendAttribute("languageCode", languageDisplayTextDc.getLanguageIsoCode());
                     }
                     appendAttribute("text", languageDisplayTextDc.getText());
                     appendLine("/>", IndentationChange.DECREASE_NOW);
                  }
               }
            }

            appendLine("</displayText>", IndentationChange.DECREASE_NOW);
            // This test must stay identical to the one that opened the comment, otherwise an
            // unclosed or unopened XML comment marker breaks the document.
            if (StringTool.trimEmptyToNull(displayTextDc.getCode()) == null) {
               appendLine("-->"); // closes the comment
            }
         }
         appendLine("</textType>", IndentationChange.DECREASE_NOW);
      }
      appendLine("</textTypes>", IndentationChange.DECREASE_NOW);
   }

   //Compute - Builder String for translations data

   /**
    * Compute the string representation of the translation data for the given locales.
    */
   private void computeTranslationsXml(List<Locale> locales) {
      // On a BATranslationsException the exception's text is appended after whatever was already
      // written, and the closing translation tag is skipped. The caller receives a string instead
      // of an exception.
      try {
         appendTranslationXmlDtd(locales);
         appendLine("<translation>", IndentationChange.INCREASE_AFTER);

         // The loops nest as locale, component, page, tag, so with several locales every tag of
         // the first locale comes before any tag of the second.
         for (Locale l: locales) {
            List<TranslationsDC> componentList;
            componentList = BATranslations.getTRComponentList(null, l);
            for (TranslationsDC componentDc: componentList) {
               List<TranslationsDC> jspPageList;
               jspPageList = BATranslations.getTRJSPNameList(componentDc.getMandant(), componentDc.getComponent(), l);
               for (TranslationsDC jspPageDc: jspPageList) {
                  // Two lookups per page: the list supplies the tag names in order, and the
                  // Hashtable maps each tag name to its value for this language and country.
                  List<TranslationTagsDC> list = BATranslations.getPageTags(componentDc.getMandant(), componentDc.getComponent(), jspPageDc.getJSPName(), l);
                  Hashtable<String, String> translationTable = BATranslations.getJSPPageTags(componentDc.getMandant(), componentDc.getComponent(), jspPageDc.getJSPName(), l.getLanguage(), l.getCountry());

                  for (TranslationTagsDC translationDc: list) {
                     appendLine("<tag", IndentationChange.INCREASE_AFTER);
                     appendAttribute("mandant", componentDc.getMandant());
                     appendAttribute("component", componentDc.getComponent(), "*");
                     appendAttribute("jspName", jspPageDc.getJSPName(), "*");
                     appendAttribute("tagName", translationDc.getTagName());
                     // If a tag name has no entry in the table, Hashtable.get returns null and
                     // that null is passed on as the value.
                     appendAttribute("tagValue", translationTable.get(translationDc.getTagName()));
                     if (locales.size() > 1) {
                        appendAttribute("languageCode", l.getLanguage());
                     }
                     // Written for every tag. For a Locale without a country, getCountry returns
                     // an empty string.
                     appendAttribute("countryCode", l.getCountry());
                     appendLine("/>", IndentationChange.DECREASE_NOW);
                  }
               }
            }
         }

         appendLine("</translation>", IndentationChange.DECREASE_NOW);
      }
      catch (BATranslationsException exception) {
         appendLine(exception.toString());
      }
   }

   /**
    * Generate list of locales for processing; English if none are given.
    */
   private static List<Locale> getLocaleList(Locale[] locales) {
      List<Locale> result = new ArrayList<Locale>();
      // Calling the varargs methods with no arguments gives an empty array here, so English is
      // used as the only locale.
      if (locales.length == 0) {
         result.add(Locale.ENGLISH);
      }
      else {
         // Copies the arguments into a new list, so the caller's array is never changed.
         result.addAll(Arrays.asList(locales));
      }
      return result;
   }

   /**
    * @return "Display Text" XML as string.
    * @param locales a list of locales included in XML file <br>
    *   First locale is the primary one <br>
    *   <br>
    *   In case of multiple input locales each DT.text carries a languageCode <br>
    */
   public static String getDisplayTextXml(Locale ... locales) {
      // A new instance per call keeps indentation state and accumulated lines from mixing with
      // another call's output.
      TranslationXmlBuilder xmlBuilder = new TranslationXmlBuilder();
      xmlBuilder.computeDisplayTextXml(getLocaleList(locales));
      return xmlBuilder.getResultString();
   }

   /**
    * @return "Text Translation" XML as string.
    * @param locales a list of locales included in XML file <br>
    *   <br>
    *   In case of multiple input locales each tag carries a languageCode <br>
    */
   public static String getTranslationsXml(Locale ... locales) {
      // Same pattern as getDisplayTextXml, using the translation computation.
      TranslationXmlBuilder xmlBuilder = new TranslationXmlBuilder();
      xmlBuilder.computeTranslationsXml(getLocaleList(locales));
      return xmlBuilder.getResultString();
   }

}
