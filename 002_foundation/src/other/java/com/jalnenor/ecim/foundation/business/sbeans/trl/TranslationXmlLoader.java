/*
 * Reads display text and translation XML files named in configuration, builds an in-memory tree
 * from each kind, and answers filtered queries from those trees. It parses the element names that
 * TranslationXmlBuilder writes: textType, displayText and text for display texts, and tag for
 * translations. The constructor only splits the comma-separated filename lists and reads the
 * synchronization flag. No file is read until getTranslations, getDisplayTexts or getTextTypes
 * triggers the matching lazy load. Each tree is built once by an anonymous XmlTreeLoader whose
 * processElements maps element attributes onto data carriers and inserts them; later calls reuse
 * the cached tree. collectDisplayTextDcsToBeSynchronized uses displayTextTree directly, so one of
 * the display text queries must have run first.
 */
package com.jalnenor.ecim.foundation.business.sbeans.trl;

import com.jalnenor.ecim.foundation.basic.ArrayTool;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.XmlLoaderBasics;
import com.jalnenor.ecim.foundation.basic.XmlTreeLoader;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads and caches XML display texts and translations.
 */
public class TranslationXmlLoader extends XmlLoaderBasics {

   // list separator of values
   private static final char LIST_SEPARATOR = ',';
   
   //Filenames for Translation and DisplayText
   private Collection<String> translationFilenames;
   private Collection<String> displayTextFilenames;
   
   //Activation of data synchronization with database
   private boolean displayTextSynchronization;

   
   //Trees for loaded data
   private TranslationTree translationTree;
   /**
    * Null until loadDisplayTexts runs. After that it is kept for the life of the loader and never
    * rebuilt.
    */
   private DisplayTextTree displayTextTree;

   /**
    * Constructor.
    */
   public TranslationXmlLoader(Map<String, String> translationConfigParameters) {
      // A value such as "a.xml,b.xml" is split on LIST_SEPARATOR into two filenames.
      translationFilenames = StringTool.splitToList(translationConfigParameters.get("xmlTranslationFilenames"), LIST_SEPARATOR);
      displayTextFilenames = StringTool.splitToList(translationConfigParameters.get("xmlDisplaytextFilenames"), LIST_SEPARATOR);
      // false is passed as the fallback for the displayTextSynchronization parameter.
      displayTextSynchronization = BooleanTool.parseBoolean(translationConfigParameters.get("displayTextSynchronization"), false);
   }

   public boolean hasTranslations() {
      // Only checks that at least one filename was configured; no file is opened here.
      return !translationFilenames.isEmpty();
   }

   public boolean hasDisplayTexts() {
      return !displayTextFilenames.isEmpty();
   }

   /**
    * Load display texts on first request.
    */
   private void loadDisplayTexts() throws SBeanException {
      // The null check makes the load run once per loader; later calls return at once with the
      // cached tree.
      if (displayTextTree == null) {
         displayTextTree = new XmlTreeLoader<DisplayTextTree>() {
            @Override
            protected void processElements(String filename, DisplayTextTree newTree, Element root) throws SBeanException {
                     String                           	attName                  = "name";

                     String                           	attID                    = "id";
                     String                           	attParentTextType        = "parentTextTypeId";
                     String                           	attDatabaseSync          = "database-sync";

                     String                           	attIsManagedByAppl       = "isManagedByApplication";
                     String                           	attOwner                 = "owner";
                     String                           	attBasedOnStandard       = "basedOnStandard";
                     String                           	attIsFullyDistr          = "isFullyDistributed";

                     String                           	attSort                  = "sort";
                     String  									modeByXmlOrder = "by-xmlOrder";

                     String                           	attCode                  = "code";
                     String                           	attparent                = "parentTextId";
                     String                           	attDesc                  = "description";
                     String                           	attOrderB                = "orderBy";
                     String                           	attTypeN                 = "typeName";
                     String                           	attSegmentN              = "segmentId";
                     String                           	attIsActive              = "isActive";
                     String                           	attIsDefault             = "isDefault";
                     String                           	attIsDeprecated          = "isDeprecated";
                     String                           	attAppClass              = "appClassification";

                     String                           	attTexts                 = "text";
                     String                           	attIso                   = "languageCode";

               // The filename argument is not used. Text types are read from the direct textType
               // children of root.
               for (Element textTypeElement: getSubElementsByName(root, "textType")) //first iteration over list of TextType
               {
                  // Counts displayText elements within this text type, starting at 1. For example,
                  // the third displayText gets 3, which serves as its fallback ID and, in
                  // XML-order mode, as its orderBy value.
                  int displayTextCounter = 0;
                  boolean setXmlOrder; //set this flag when sorting of display texts is set to "by-xmlOrder"
                  TextTypeDC textTypeDc = TextTypeDC.newInstanceOfTextTypeDC();
                  textTypeDc.setTextType(getAttributeValue(textTypeElement, attName));
                  textTypeDc.setTextTypeIDFromString(getAttributeValue(textTypeElement, attID));
                  textTypeDc.setParentTextTypeIDFromString(getAttributeValue(textTypeElement, attParentTextType));
                  // true is passed as the fallback when database-sync is not given.
                  textTypeDc.setSyncWithDatabase(BooleanTool.getBoolean(getAttributeValue(textTypeElement, attDatabaseSync), true));
                  textTypeDc.setIsManagedByApplFromString(getAttributeValue(textTypeElement, attIsManagedByAppl));
                  textTypeDc.setOwner(getAttributeValue(textTypeElement, attOwner));
                  textTypeDc.setBasedOnStandard(getAttributeValue(textTypeElement, attBasedOnStandard));
                  textTypeDc.setIsFullyDistributedFromString(getAttributeValue(textTypeElement, attIsFullyDistr));
                  // Only the exact value "by-xmlOrder" selects XML order; "by-orderId" and
                  // "by-text" both take orderBy from the element's attribute.
                  setXmlOrder = modeByXmlOrder.equals(getAttributeValue(textTypeElement, attSort));

                  // The text type is inserted before its display texts, so a type with no
                  // displayText children still appears in the tree.
                  newTree.insertNode(textTypeDc); //insert texttype into tree without display texts

                  for (Element displayTextElement: getSubElementsByName(textTypeElement, "displayText")) //second iteration over list of DisplayTexts
                  {
                     displayTextCounter ++;
                     // One DisplayTextDC is created per text element. A displayText with three
                     // language texts becomes three carriers that share ID, code and the other
                     // attributes and differ only in text and language. A displayText without any
                     // text element adds nothing, but it still advances the counter.
                     for (Element textElement: getSubElementsByName(displayTextElement, "text")) //third iteration over the texts of a displayText
                     {
                        DisplayTextDC displayTextDc = DisplayTextDC.newInstanceOfDisplayTextDC();

                        String id = getAttributeValue(displayTextElement, attID);
                        // A missing or empty id falls back to the counter; the second displayText
                        // without an id gets text ID 2.
                        if (StringTool.nullToEmpty(id).isEmpty()) {
                           displayTextDc.setTextID((long) displayTextCounter);  // use number of display text as ID if ID is not set
                        }
                        else {
                           displayTextDc.setTextIDFromString(id);
                        }
                        
                        // Every carrier takes its text type ID from the enclosing textType
                        // element.
                        displayTextDc.setTextTypeIDFromString(getAttributeValue(textTypeElement, attID));
                        
                        displayTextDc.setCode(getAttributeValue(displayTextElement, attCode));
                        displayTextDc.setDescription(getAttributeValue(displayTextElement, attDesc));

                        if (setXmlOrder) {
                           displayTextDc.setOrderBy((long) displayTextCounter);  // use number of display text as orderBy index if sorting of display texts is set to "by-xmlOrder"
                        } else {
                           displayTextDc.setOrderByFromString(getAttributeValue(displayTextElement, attOrderB));
                        }
                        
                        displayTextDc.setSegmentIDFromString(getAttributeValue(displayTextElement, attSegmentN));
                        displayTextDc.setIsActiveFromString(getAttributeValue(displayTextElement, attIsActive));
                        displayTextDc.setTypeName(getAttributeValue(displayTextElement, attTypeN));
                        displayTextDc.setParentTextIDFromString(getAttributeValue(displayTextElement, attparent));

                        displayTextDc.setIsDefaultFromString(getAttributeValue(displayTextElement, attIsDefault));
                        displayTextDc.setIsDeprecatedFromString(getAttributeValue(displayTextElement, attIsDeprecated));
                        displayTextDc.setAppClassification(getAttributeValue(displayTextElement, attAppClass));
                        
                        // Only the text and its language come from the inner text element; all
                        // other fields are copied from the enclosing displayText.
                        displayTextDc.setText(getAttributeValue(textElement, attTexts));
                        displayTextDc.setLanguageIsoCode(getAttributeValue(textElement, attIso));

                        // Inserted under the text type's name, taken from the name attribute read
                        // at the start of this text type.
                        newTree.insertNode(textTypeDc.getTextType(), displayTextDc); // insert display text into tree
                     }
                  }
               }

            }
         }.load(new DisplayTextTree(), displayTextFilenames);
      }
   }

   /**
    * Load translations on first request.
    */
   private void loadTranslationFiles() throws SBeanException {
      if (translationTree == null) {
         translationTree = new XmlTreeLoader<TranslationTree>() {
            @Override
            protected void processElements(String filename, TranslationTree newTree, Element root) throws SBeanException {
                     String  									attMandant      = "mandant";
                     String  									attComponent    = "component";
                     String  									attJspName      = "jspName";
                     String  									attTagName      = "tagName";
                     String  									attTagValue     = "tagValue";
                     String  									attLanguageCode = "languageCode";
                     String  									attCountryCode  = "countryCode";
               // getElementsByTagName finds tag elements at any depth, in document order.
               NodeList tagNodes = root.getElementsByTagName("tag");
               // Tags are walked from last to first, so for tags A, B and C the tree receives C,
               // B, A.
               for (int counter = tagNodes.getLength() - 1; counter >= 0; counter--) {
                  Node tagNode = tagNodes.item(counter);
                  TranslationsDC translationsDc = TranslationsDC.newInstanceOfTranslationsDC();
                  translationsDc.setMandant(getAttributeValue(tagNode, attMandant));
                  translationsDc.setComponent(getAttributeValue(tagNode, attComponent));
                  translationsDc.setJSPName(getAttributeValue(tagNode, attJspName));
                  translationsDc.setTagName(getAttributeValue(tagNode, attTagName));
                  translationsDc.setLanguageCode(getAttributeValue(tagNode, attLanguageCode));
                  translationsDc.setCountryCode(getAttributeValue(tagNode, attCountryCode));
                  translationsDc.setTagValue(getAttributeValue(tagNode, attTagValue));

                  newTree.insertNode(translationsDc);
               }
            }
         }.load(new TranslationTree(), translationFilenames);
      }
   }

   /**
    * Get filtered collection of translations (tags and values).
    */
   public Hashtable<String, String> getTranslations(String mandant, String component, String pageName, String language, String country) throws SBeanException {
      // The first call loads the translation files; later calls query the cached tree.
      loadTranslationFiles();
      Hashtable<String, String> result = new Hashtable<String, String>();
      for (TranslationsDC translationDc : translationTree.getTranslationDcs(mandant, component, pageName, language, country)) {
         // Null values become empty strings because Hashtable rejects null values. If two entries
         // share a tag name, the one put later wins.
         result.put(translationDc.getTagName(), StringTool.nullToEmpty(translationDc.getTagValue()));
      }
      return result;
   }

   /**
    * Get filtered collection of display texts (with translations in various languages and text types).
    */
   public List<DisplayTextDC> getDisplayTexts(Boolean activeDisplayTextsOnly, Number[] excludedDisplayTextTypes, String[] excludedDisplayTextLanguages, String[] loadOnlyDisplayTextLanguages, Number[] untranslatedDisplayTextTypes) throws SBeanException {
      loadDisplayTexts();
      // The filter arrays are turned into lists before the tree applies them.
      return displayTextTree.getDisplayTexts(activeDisplayTextsOnly, ArrayTool.toList(excludedDisplayTextTypes), ArrayTool.toList(excludedDisplayTextLanguages), ArrayTool.toList(loadOnlyDisplayTextLanguages), ArrayTool.toList(untranslatedDisplayTextTypes));
   }

   /**
    * Get text types.
    */
   public Collection<TextTypeDC> getTextTypes(Collection<Number> untranslatedDisplayTextTypes) throws SBeanException {
      loadDisplayTexts();
      // Loads the display texts on first use, like getDisplayTexts, so either call fills the
      // cache.
      return displayTextTree.getTextTypes(untranslatedDisplayTextTypes);
   }



   public boolean isDisplayTextSynchronizationActive()
   {
      return displayTextSynchronization;
   }

   //Collect text types and display texts which need to (re)create and/or (re)store in database
   public void collectDisplayTextDcsToBeSynchronized(List<TextTypeDC> databaseTextTypeDcs, List<DisplayTextDC> databaseDisplayTextDcs, List<DataCarrier> dcsToBeStored)
   {
      // Relies on displayTextTree already being loaded by getDisplayTexts or getTextTypes; this
      // method does not trigger the load itself.
      displayTextTree.collectDisplayTextDcsToBeSynchronized(databaseTextTypeDcs, databaseDisplayTextDcs, dcsToBeStored);
   }

   public Collection<String> getTranslationFilenames() {
      // Returns the stored collection itself, not a copy.
      return translationFilenames;
   }

   public Collection<String> getDisplayTextFilenames() {
      return displayTextFilenames;
   }
}
