package com.jalnenor.ecim.foundation.business.sbeans.trl;

import com.jalnenor.ecim.foundation.basic.ArrayTool;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Tree;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** This class loads the XML files specified in the translation configurations and holds the loaded data in a
 *  tree structure for later access by the translation service bean.
*/
public class TranslationXmlLoader {
    
    //  Constant declaration
    //========================
    
    /** Separator to parse a list from config parameter String value.
     */
    private static final char LIST_SEPARATOR = ',';
    
    
    //  Attribute declaration
    //=========================
    
    /** Contains all filenames of the translation XML files configured.
     */
    private Collection<String> translationFilenames;
    
    /** Contains all filenames of the display text XML files configured.
     */
    private Collection<String> displayTextFilenames;
    
    /** Flag if the display text synchronization is active.
     */
    private boolean displayTextSynchronization;
    
    
    /** Tree that holds the loaded translation data.
     */
    private TranslationTree translationTree;
    
    /** Tree that holds the loaded display text data.
     */
    private DisplayTextTree displayTextTree;
    
    
    //  Inner class declaration
    //===========================
    
    /** This class handles the loading of the given XML files into the given tree. This class is generic in that way
     *  that it can process all kinds of data that has to be loaded in a tree.
    */
    private abstract class TreeLoader<T extends Tree<String, ?>> {
        
        /** Processes all given DOM elements.
         *  @param newTree tree that has to be filled with data contained in the DOM element
         *  @param root root DOM element to be processed
         *  @throws SBeanException thrown if the element could not be processed
        */
        protected abstract void processElements(T newTree, Element root) throws SBeanException;
        
        /** Loads the given XML files into the tree.
         *  @param newTree tree that has to be filled with data contained in the DOM element
         *  @param filenames filenames of the XML files to be loaded
         *  @return the filled tree, which stays empty if no filenames are given
         *  @throws SBeanException thrown if the element could not be processed
        */
        public T load(T newTree, Collection<String> filenames) throws SBeanException {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Validation is turned on, so each file is checked against the DTD it declares.
            // Validity errors are reported to the parser's error handler, and whether they abort
            // the parse depends on that handler.
            documentBuilderFactory.setValidating(true);

            //  Parse each file from the classpath and process its elements
            if (!filenames.isEmpty()) {
                // All files are loaded into the same tree, in configuration order. The first file
                // that fails stops the load, and the exception reports that file's name.
                for (String filename : filenames) {
                    try {
                        DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();

                        // The resource is looked up through the thread's context class loader, so
                        // file names are classpath paths rather than file system paths. A name
                        // that does not resolve gives a null stream, which parse rejects. Such a
                        // failure does not match the three catch clauses below and so is not
                        // wrapped in SBeanException.
                        Document document = db.parse(Thread.currentThread().getContextClassLoader().getResourceAsStream(filename));

                        processElements(newTree, document.getDocumentElement());

                    } catch (ParserConfigurationException exception) {
                        throw new SBeanException("Failed to load XML file '" + filename + "'", exception);

                    } catch (SAXException exception) {
                        throw new SBeanException("Failed to load XML file '" + filename + "'", exception);

                    } catch (IOException exception) {
                        throw new SBeanException("Failed to load XML file '" + filename + "'", exception);
                    }
                }
            }
            
            return newTree;
        }
    }
    
    
    //  Method declaration
    //======================
    
    /** Constructor of the XML loader. Reads the configured translation and display text XML filenames; the files
     *  themselves are loaded lazily.
     *  @param translationConfigParameters config properties that hold the translation configurations
     */
    public TranslationXmlLoader(Map<String, String> translationConfigParameters) {
        // Absent or empty config values must yield an empty list here, because hasTranslations and
        // hasDisplayTexts call isEmpty on the result without a null check.
        this.translationFilenames = StringTool.splitToList(translationConfigParameters.get("xmlTranslationFilenames"), LIST_SEPARATOR);
        this.displayTextFilenames = StringTool.splitToList(translationConfigParameters.get("xmlDisplaytextFilenames"), LIST_SEPARATOR);
        // Display text synchronization defaults to false when the parameter is missing.
        this.displayTextSynchronization = BooleanTool.parseBoolean(translationConfigParameters.get("displayTextSynchronization"), false);
    }
    
    
    /** Indicates if any translation files are configured.
     *  @return true if translation files are configured, else false
     */
    public boolean hasTranslations() {
        return !translationFilenames.isEmpty();
    }
    
    
    /** Indicates if any display text files are configured.
     *  @return true if display text files are configured, else false
     */
    public boolean hasDisplayTexts() {
        return !displayTextFilenames.isEmpty();
    }
    

    /** Returns all descendant elements with the given name.
     *  @param element element to be searched for sub nodes
     *  @param name the name of the element type to match on, The special value "*" matches all tags.
     *  @return List with found DOM elements, may be empty but never null
    */
    private List<Element> getSubElementsByName(Element element, String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList subNodeList = element.getElementsByTagName(name);
        
        for (int counter = 0, length = subNodeList.getLength(); counter < length; counter++) {
            // The cast is safe because getElementsByTagName returns only element nodes.
            result.add((Element) subNodeList.item(counter));
        }
        
        return result;
    }
    
    
    /** Returns the attribute value of the given node and the attribute name.
     *  @param node DOM node that has the given attribute
     *  @param attributeName name of the Attribute the value of which has to be returned
     *  @return value of the Attribute (may be null)
    */
    private String getAttributeValue(Node node, String attributeName) {
        String result = null;
        NamedNodeMap attributeMap = node.getAttributes();
        
        // getAttributes returns null for non-element nodes. In that case null is returned rather
        // than throwing.
        if (attributeMap != null) {
            Node attribute = attributeMap.getNamedItem(attributeName);
            
            if (attribute != null) {
                result = attribute.getNodeValue();
            }
        }
        
        return result;
    }
    
    
    /** Load display texts into the display text tree - once per TranslationXmlLoader instance.
     *  @throws SBeanException thrown to indicate an unexpected error
     */
    private void loadDisplayTexts() throws SBeanException {
        // Loads only while the tree is still null, so after a successful load the XML is parsed
        // once per instance. There is no synchronization, so concurrent first calls may each parse
        // the files.
        if (displayTextTree == null) {
            //  Load all display text XML files into the display text tree
            displayTextTree = new TreeLoader<DisplayTextTree>() {
                @Override
                protected void processElements(DisplayTextTree newTree, Element root) throws SBeanException {
                    //  Process all TextTypeDCs
                    for (Element textTypeElement : getSubElementsByName(root, "textType")) {
                        //  Process the text type data
                        int displayTextCounter = 0;
                        TextTypeDC textTypeDc = TextTypeDC.newInstanceOfTextTypeDC();
                        textTypeDc.setTextType(getAttributeValue(textTypeElement, "name"));
                        textTypeDc.setTextTypeIDFromString(getAttributeValue(textTypeElement, "id"));
                        textTypeDc.setParentTextTypeIDFromString(getAttributeValue(textTypeElement, "parentTextTypeId"));
                        // An absent or unparseable database-sync attribute falls back to true, so
                        // text types take part in database sync unless they opt out.
                        textTypeDc.setSyncWithDatabase(BooleanTool.getBoolean(getAttributeValue(textTypeElement, "database-sync"), true));
                        textTypeDc.setIsManagedByApplFromString(getAttributeValue(textTypeElement, "isManagedByApplication"));
                        textTypeDc.setOwner(getAttributeValue(textTypeElement, "owner"));
                        textTypeDc.setBasedOnStandard(getAttributeValue(textTypeElement, "basedOnStandard"));
                        textTypeDc.setIsFullyDistributedFromString(getAttributeValue(textTypeElement, "isFullyDistributed"));
                        
                        // Only the exact value "by-order" turns on positional ordering. Any other
                        // value, or no attribute at all, leaves it off.
                        boolean setOrderBy = "by-order".equals(getAttributeValue(textTypeElement, "sort"));
                        
                        //  Add text type to the tree
                        newTree.insertNode(textTypeDc);
                        
                        //  Process all DisplayTextDCs in order to store each display text and the corresponding text for this display text
                        for (Element displayTextElement : getSubElementsByName(textTypeElement, "displayText")) {
                            //  Process each display text element
                            displayTextCounter++;
                            
                            // One DisplayTextDC is created per "text" child, so each language of a
                            // display text becomes its own node. A display text with no "text"
                            // children still advances the counter but adds nothing to the tree.
                            for (Element textElement : getSubElementsByName(displayTextElement, "text")) {
                                DisplayTextDC displayTextDc = DisplayTextDC.newInstanceOfDisplayTextDC();

                                //  Use the position of the display text as ID if no ID is given
                                String id = getAttributeValue(displayTextElement, "id");
                                if (StringTool.nullToEmpty(id).isEmpty()) {
                                    // If the id is missing or empty, the 1-based position within
                                    // the text type becomes the ID. A generated ID could therefore
                                    // clash with an explicit id of the same number elsewhere in
                                    // that text type.
                                    displayTextDc.setTextID((long) displayTextCounter);
                                } else {
                                    displayTextDc.setTextIDFromString(id);
                                }

                                // Sort order is set only when the type has sort="by-order".
                                // Otherwise orderBy stays at whatever newInstanceOfDisplayTextDC
                                // provides.
                                if (setOrderBy) displayTextDc.setOrderBy((long) displayTextCounter);
                                
                                // The display text takes its text type ID from the enclosing
                                // textType element, not from an attribute of its own.
                                displayTextDc.setTextTypeIDFromString(getAttributeValue(textTypeElement, "id"));
                                displayTextDc.setCode(getAttributeValue(displayTextElement, "code"));
                                displayTextDc.setDescription(getAttributeValue(displayTextElement, "description"));
                                displayTextDc.setSegmentIDFromString(getAttributeValue(displayTextElement, "segmentId"));
                                displayTextDc.setIsActiveFromString(getAttributeValue(displayTextElement, "isActive"));
                                displayTextDc.setTypeName(getAttributeValue(displayTextElement, "typeName"));
                                displayTextDc.setParentTextIDFromString(getAttributeValue(displayTextElement, "parentTextId"));
                                displayTextDc.setIsDefaultFromString(getAttributeValue(displayTextElement, "isDefault"));
                                displayTextDc.setIsDeprecatedFromString(getAttributeValue(displayTextElement, "isDeprecated"));
                                displayTextDc.setAppClassification(getAttributeValue(displayTextElement, "appClassification"));
                                displayTextDc.setText(getAttributeValue(textElement, "text"));
                                displayTextDc.setLanguageIsoCode(getAttributeValue(textElement, "languageCode"));
                                
                                //  Add display text to the tree
                                newTree.insertNode(textTypeDc.getTextType(), displayTextDc);
                            }
                        }
                    }
                }
            }.load(new DisplayTextTree(), displayTextFilenames);
        }
    }
    
    
    /** Load translation files into the translations tree - once per TranslationXmlLoader instance.
     *  @throws SBeanException thrown to indicate an unexpected error
     */
    private void loadTranslationFiles() throws SBeanException {
        // Same lazy once-per-instance load as for display texts. With no configured files the
        // tree stays empty and getTranslations returns an empty result.
        if (translationTree == null) {
            //  Load all translation XML files into the translation tree
            translationTree = new TreeLoader<TranslationTree>() {
                @Override
                protected void processElements(TranslationTree newTree, Element root) throws SBeanException {
                    // getElementsByTagName searches all descendants at any depth, not just direct
                    // children, so a nested "tag" element is also picked up.
                    NodeList tagNodes = root.getElementsByTagName("tag");
            
                    //  Iterate through all tags of the XML file
                    for (int counter = tagNodes.getLength() - 1; counter >= 0; counter--) {
                        Node tagNode = tagNodes.item(counter);
                        
                        //  Add the tag to the translation tree
                        TranslationsDC translationsDc = TranslationsDC.newInstanceOfTranslationsDC();
                        
                        translationsDc.setMandant(getAttributeValue(tagNode, "mandant"));
                        translationsDc.setComponent(getAttributeValue(tagNode, "component"));
                        translationsDc.setJSPName(getAttributeValue(tagNode, "jspName"));
                        translationsDc.setTagName(getAttributeValue(tagNode, "tagName"));
                        translationsDc.setLanguageCode(getAttributeValue(tagNode, "languageCode"));
                        translationsDc.setCountryCode(getAttributeValue(tagNode, "countryCode"));
                        translationsDc.setTagValue(getAttributeValue(tagNode, "tagValue"));
                        
                        newTree.insertNode(translationsDc);
                    }
                }
            }.load(new TranslationTree(), translationFilenames);
        }
    }
    
    
    /** Returns the list of all translations for a specific application / language / country.
     *  @param mandant The application for which the actual translation should be done.
     *  @param component The component for which the actual translation should be done.
     *  @param pageName The page (JSP) name of the tags to be filtered.
     *  @param language The language code for which the actual translation should be done.
     *  @param country The country code for which the actual translation should be done.
     *  @return a Hashtable containing key/value pairs, where key = tag name and value = corresponding tag value.
     *          Returns an empty Hashtable if no tags for the specified translation are found.
     *  @throws SBeanException thrown to indicate an unexpected error
     */
    public Hashtable<String, String> getTranslations(String mandant, String component, String pageName, String language, String country) throws SBeanException {
        loadTranslationFiles();
        
        Hashtable<String, String> result = new Hashtable<String, String>();
        
        for (TranslationsDC translationDc : translationTree.getTranslationDcs(mandant, component, pageName, language, country)) {
            //  Store the found translations
            result.put(translationDc.getTagName(), StringTool.nullToEmpty(translationDc.getTagValue()));
        }
        
        return result;
    }

    
    /** Returns the list of all display texts.
     *  @param activeDisplayTextsOnly flag if only the active display texts should be returned or not
     *  @param excludedDisplayTextTypes collection with display text types that should be excluded
     *  @param excludedDisplayTextLanguages collection with display text languages that should be excluded
     *  @param loadOnlyDisplayTextLanguages collection with display text languages that should be loaded (ignored when empty)
     *  @param untranslatedDisplayTextTypes collection with display text types not having to be translated
     *  @return List of DisplayTextDC objects, may be empty but never null
     *  @throws SBeanException thrown to indicate an unexpected error
     */
    public List<DisplayTextDC> getDisplayTexts(Boolean activeDisplayTextsOnly, Number[] excludedDisplayTextTypes,
                                               String[] excludedDisplayTextLanguages, String[] loadOnlyDisplayTextLanguages, Number[] untranslatedDisplayTextTypes) throws SBeanException {
        loadDisplayTexts();
        
        return displayTextTree.getDisplayTexts(activeDisplayTextsOnly, ArrayTool.toList(excludedDisplayTextTypes),
                                               ArrayTool.toList(excludedDisplayTextLanguages), ArrayTool.toList(loadOnlyDisplayTextLanguages), ArrayTool.toList(untranslatedDisplayTextTypes));
    }
    
    
    /** Returns the list of all text types.
     *  @param untranslatedDisplayTextTypes collection with display text types not having to be translated
     *  @return Collection of TextTypeDC objects, may be empty but never null
     *  @throws SBeanException thrown to indicate an unexpected error
     */
    public Collection<TextTypeDC> getTextTypes(Collection<Number> untranslatedDisplayTextTypes) throws SBeanException {
        loadDisplayTexts();
        
        return displayTextTree.getTextTypes(untranslatedDisplayTextTypes);
    }
    
    
    /** Indicates if the display text synchronization is active.
     *  @return flag if the synchronization is active or not
     */
    public boolean isDisplayTextSynchronizationActive() {
        return displayTextSynchronization;
    }
    
    
    /** First it is cross-checked with the database which nodes have to be synchronized (new or changed) and then
     *  these nodes are returned as collection of data carriers.
     *  @param databaseTextTypeDcs list of text type data carriers loaded from the database (may be empty but never null)
     *  @param databaseDisplayTextDcs list of display text data carriers loaded from the database (may be empty but never null)
     *  @param dcsToBeStored empty collection to hold the data carriers that have to be stored to the database
     */
    public void collectDisplayTextDcsToBeSynchronized(List<TextTypeDC> databaseTextTypeDcs,
                                                      List<DisplayTextDC> databaseDisplayTextDcs, List<DataCarrier> dcsToBeStored) {
        // This method does not trigger loadDisplayTexts. One of the display text getters must have
        // been called first, otherwise displayTextTree is still null here.
        displayTextTree.collectDisplayTextDcsToBeSynchronized(databaseTextTypeDcs, databaseDisplayTextDcs, dcsToBeStored);
    }
    
    
    /** Returns all configured translation filenames.
     *  @return name of all configured translation XML files
     */
    public Collection<String> getTranslationFilenames() {
        // This returns the internal collection itself, so changes made by a caller affect this
        // loader.
        return this.translationFilenames;
    }
    
    
    /** Returns all configured Display Text filenames.
     *  @return name of all configured Display Text XML files
     */
    public Collection<String> getDisplayTextFilenames() {
        return this.displayTextFilenames;
    }
}
