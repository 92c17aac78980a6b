/*
 * Holds text types and their display texts in one keyed tree and serves two jobs from it. Text
 * types sit at the path (type name) and display texts at (type name, language, code). Queries walk
 * the tree one level per getAllSubNodes call and return either the text types or a filtered,
 * sorted list of display texts. Synchronization compares database DCs against the tree's XML DCs.
 * Matched database DCs get differing fields overwritten in place, and unmatched database display
 * texts are deactivated. Tree entries missing from the database are queued as new. All of these go
 * into one caller-supplied list of DCs to store.
 */
package com.jalnenor.ecim.foundation.business.sbeans.trl;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Tree;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DisplayTextTree extends Tree<String, DataCarrier> {

  /**
   * Used when no load-only languages are given; Locale.ENGLISH yields "en".
   */
  private static final String defaultLanguage = Locale.ENGLISH.getLanguage();

  /**
   * Field names that updateField copies from the XML text type onto the database one; TextTypeID
   * is not listed, so the database identity is kept.
   */
  private static final String[] textTypeDcFieldsToSynchronize =
    {"TextType", "ParentTextTypeID", "IsManagedByAppl",
     "Owner", "BasedOnStandard"};

  /**
   * TextID, TextTypeID and the language ISO code are not listed, so a synchronized database
   * display text keeps its own identity and language.
   */
  private static final String[] displayTextDcFieldsToSynchronize =
    {"Code", "ParentTextID", "Description", "TypeName",
     "SegmentID", "AppClassification", "IsActive", "IsDefault",
     "IsDeprecated", "Text"};

  public DisplayTextTree() {
    super("");
  }

  public void insertNode(TextTypeDC textTypeDc) throws SBeanException {
    // A one-level path keyed by type name, so a text type node is the parent of the language nodes
    // of its display texts.
    this.setValue(textTypeDc, new String[] { textTypeDc.getTextType() });
  }

  public void insertNode(String textTypeName, DisplayTextDC displayTextDc) throws SBeanException {
    // textTypeName must equal the name used in insertNode(TextTypeDC), or queries and sync that
    // start from text type nodes will not reach this text.
    this.setValue(displayTextDc,
      new String[] { textTypeName, displayTextDc.getLanguageIsoCode(), displayTextDc.getCode() });
  }

  private Collection<String> getLanguagesToLoad(Collection<String> excludedDisplayTextLanguages,
    Collection<String> loadOnlyDisplayTextLanguages) {

    Collection<String> result = new HashSet<>();

    // With no load-only languages only the default is loaded, so an empty collection does not mean
    // all languages.
    if (loadOnlyDisplayTextLanguages.isEmpty()) {
      Collection<String> defaultLanguageList = new ArrayList<>();
      defaultLanguageList.add(defaultLanguage);
      result.addAll(defaultLanguageList);
    } else {
      result.addAll(loadOnlyDisplayTextLanguages);
    }

    // Exclusion is applied last and wins: load-only {de, fr} with excluded {fr} gives {de}, while
    // empty load-only with excluded {en} gives an empty set and so no display texts at all.
    result.removeAll(excludedDisplayTextLanguages);

    return result;
  }

  public Collection<TextTypeDC> getTextTypes(Collection<Number> untranslatedDisplayTextTypes) {

    Collection<TextTypeDC> result = new ArrayList<>();

    Collection<TreeNode> nodeSet = this.getNodeSet(this.getRoot());

    // One descent from the root yields exactly the text type nodes.
    nodeSet = this.getAllSubNodes(nodeSet, new String[] {});

    TextTypeDC textTypeDc;
    for (TreeNode node : nodeSet) {
      textTypeDc = (TextTypeDC) node.getValue();

      if (untranslatedDisplayTextTypes.contains(textTypeDc.getTextTypeID())) {
        // Flags the DC stored in the tree itself, so the mark persists for later calls; it is only
        // ever set to TRUE, never cleared here.
        textTypeDc.setIsUntranslated(Boolean.TRUE);
      }

      result.add(textTypeDc);
    }

    return result;
  }

  public List<DisplayTextDC> getDisplayTexts(Boolean activeDisplayTextsOnly,
    Collection<Number> excludedDisplayTextTypes, Collection<String> excludedDisplayTextLanguages,
    Collection<String> loadOnlyDisplayTextLanguages, Collection<Number> untranslatedDisplayTextTypes)
  throws SBeanException {

    Collection<String> languagesToLoad = getLanguagesToLoad(excludedDisplayTextLanguages, loadOnlyDisplayTextLanguages);

    List<DisplayTextDC> result = new ArrayList<>();

    Collection<TreeNode> nodeSet = this.getNodeSet(this.getRoot());

    Collection<TreeNode> filteredNodeSet = new ArrayList<>();

    nodeSet = this.getAllSubNodes(nodeSet, new String[] {});
    TextTypeDC textTypeDc;
    for (TreeNode node : nodeSet) {
      textTypeDc = (TextTypeDC) node.getValue();
      // A null excludedDisplayTextTypes means no type is excluded.
      if ((excludedDisplayTextTypes != null) && excludedDisplayTextTypes.contains(textTypeDc.getTextTypeID())) {
        continue;
      }

      filteredNodeSet.add(node);
    }

    // Second level: only language nodes whose key is in languagesToLoad.
    nodeSet = this.getAllSubNodes(filteredNodeSet, languagesToLoad);

    // Third level: every code node under those languages holds one DisplayTextDC.
    nodeSet = this.getAllSubNodes(nodeSet, new String[] {});

    DisplayTextDC displayTextDc;
    for (TreeNode node : nodeSet) {
      displayTextDc = (DisplayTextDC) node.getValue();

      // The language is checked again against the DC's own field; with activeDisplayTextsOnly
      // false every text passes the activity test.
      if (languagesToLoad.contains(displayTextDc.getLanguageIsoCode())
        && (!activeDisplayTextsOnly || displayTextDc.getIsActive())) {
        result.add(displayTextDc);
      }
    }

    sortDisplayTextDcs(result);

    return result;
  }

  /**
   * Orders nulls after non-null values: (null, 3) gives 1, so null sorts last; the same reference,
   * including two nulls, gives 0.
   */
  private <T extends Comparable<T>> int nullSafeCompare(T c1, T c2) {
    int result;

    if (c1 == c2) {
      result = 0;
    } else if (c1 == null) {
      result = 1;
    } else if (c2 == null) {
      result = -1;
    } else {
      result = c1.compareTo(c2);
    }

    return result;
  }

  private void sortDisplayTextDcs(List<DisplayTextDC> displayTextDcs) {
    // Sorts by text type ID, then OrderBy, then Text, each with nulls last; Collections.sort is
    // stable, so full ties keep tree order.
    Collections.sort(displayTextDcs, new Comparator<DisplayTextDC>() {
      @Override
      public int compare(DisplayTextDC arg0, DisplayTextDC arg1) {
        int result;
        result = nullSafeCompare(arg0.getTextTypeID(), arg1.getTextTypeID());

        if (result == 0) {
          result = nullSafeCompare(arg0.getOrderBy(), arg1.getOrderBy());

          if (result == 0) {
            result = nullSafeCompare(arg0.getText(), arg1.getText());
          }
        }

        return result;
      }
    });
  }

  private String getTextTypeNameById(Long id) {
    String result = "";

    for (TreeNode node : this.getAllSubNodes(this.getNodeSet(this.getRoot()), new String[] {})) {
      TextTypeDC textTypeDc = (TextTypeDC) node.getValue();

      // Linear scan over all text types: if several share the ID the last one wins, and an unknown
      // ID returns the empty string.
      if (id.equals(textTypeDc.getTextTypeID())) {
        result = textTypeDc.getTextType();
      }
    }

    return result;
  }

  public String getDisplayTextDcIdentifier(DisplayTextDC displayTextDc) {
    // Example: type 7, text 42, language en, code CITY gives 7/42/en/CITY; null parts appear as
    // "null".
    return displayTextDc.getTextTypeID() + "/" + displayTextDc.getTextID() + "/" + displayTextDc.getLanguageIsoCode()
        + "/" + displayTextDc.getCode();
  }

  /**
   * Copies one field from xmlDc onto databaseDc when they differ and returns whether it did. Both
   * null: no change. Database null and XML "B": set. Database "A" and XML null: equals fails, so
   * the field is set to null. Database "A" and XML "B": logged at level 5 with an identifier, then
   * set to "B".
   */
  private boolean updateField(DataCarrier databaseDc, DataCarrier xmlDc, String fieldName) {
    boolean result = false;

    Object databaseValue = databaseDc.get(fieldName);
    Object xmlValue = xmlDc.get(fieldName);

    if (!((databaseValue == null) && (xmlValue == null))) {
      if ((databaseValue == null) || !databaseValue.equals(xmlValue)) {
        String identifier = "";

        if (databaseDc instanceof DisplayTextDC) {
          identifier = getDisplayTextDcIdentifier((DisplayTextDC) databaseDc);
        } else {
          // Any DC that is not a DisplayTextDC is cast to TextTypeDC here, so only these two types
          // may be passed in.
          identifier = ((TextTypeDC) databaseDc).getTextType();
        }

        Dbg.get().println(5, getClass(), "",
          "value of field '" + fieldName + "' differs in database DC from XML version, database value: '"
            + databaseValue + "', xml value: '" + xmlValue + "' for: " + identifier);
        databaseDc.set(fieldName, xmlValue);
        result = true;
      }
    }

    return result;
  }

  private void collectDatabaseTextTypeDcsToBeSynchronized(List<TextTypeDC> databaseTextTypeDcs,
    List<DataCarrier> dcsToBeStored) {
    for (TextTypeDC databaseTextTypeDc : databaseTextTypeDcs) {
      boolean updated = false;

      // The match is by text type ID against the tree's XML text types.
      TextTypeDC xmlTextTypeDc = getTextTypeDc(databaseTextTypeDc.getTextTypeID());

      if ((xmlTextTypeDc == null) || !xmlTextTypeDc.getSyncWithDatabase()) {
        Dbg.get().println(5, getClass(), "",
          "no matching text type found in XML or sync mode is 'none' for text type "
            + databaseTextTypeDc.getTextType());
      } else {
        for (String fieldName : textTypeDcFieldsToSynchronize) {
          // |= still evaluates every updateField call, so all listed fields are copied even after
          // the first change, and the DC is queued once.
          updated |= updateField(databaseTextTypeDc, xmlTextTypeDc, fieldName);
        }
      }

      if (updated) {
        dcsToBeStored.add(databaseTextTypeDc);
      }
    }
  }

  /**
   * Looks under (type name, language) for the text whose TextID equals textId; null if the
   * language node is absent or nothing matches, and the last match wins.
   */
  private DisplayTextDC getDisplayTextDc(String textTypeName, String language, Long textId) {
    DisplayTextDC result = null;

    TreeNode node = this.getNode(new String[] { textTypeName, language });

    if (node != null) {
      for (TreeNode subNode : this.getAllSubNodes(this.getNodeSet(node), new String[] {})) {
        DisplayTextDC displayTextDc = (DisplayTextDC) subNode.getValue();

        if (displayTextDc.getTextID().equals(textId)) {
          result = displayTextDc;
        }
      }
    }

    return result;
  }

  /**
   * Scans all text type nodes for a matching ID; null when none matches, last match wins.
   */
  private TextTypeDC getTextTypeDc(Long textTypeId) {
    TextTypeDC result = null;

    TreeNode node = this.getRoot();

    for (TreeNode subNode : this.getAllSubNodes(this.getNodeSet(node), new String[] {})) {
      TextTypeDC textTypeDc = (TextTypeDC) subNode.getValue();

      if (textTypeDc.getTextTypeID().equals(textTypeId)) {
        result = textTypeDc;
      }
    }

    return result;
  }

  private void collectDatabaseDisplayTextDcsToBeSynchronized(List<DisplayTextDC> databaseDisplayTextDcs,
    List<DataCarrier> dcsToBeStored) {
    for (DisplayTextDC databaseDisplayTextDc : databaseDisplayTextDcs) {
      boolean updated = false;

      // Display texts are found by type name, so the database type ID is first mapped to the name
      // held in the tree.
      String textTypeName = getTextTypeNameById(databaseDisplayTextDc.getTextTypeID());

      TextTypeDC xmlTextTypeDc = (TextTypeDC) getValue(new String[] { textTypeName });
      DisplayTextDC xmlDisplayTextDc = getDisplayTextDc(textTypeName, databaseDisplayTextDc.getLanguageIsoCode(),
          databaseDisplayTextDc.getTextID());

      // A missing XML type or text, or a type not marked for sync, sends the database text down
      // the deactivate path.
      if ((xmlTextTypeDc == null) || (xmlDisplayTextDc == null) || !xmlTextTypeDc.getSyncWithDatabase()
        || !databaseDisplayTextDc.getTextID().equals(xmlDisplayTextDc.getTextID())) {
        // deactivate and clear the code unless both are already in that state
        if (databaseDisplayTextDc.getIsActive() || !StringTool.isTrimmedEmptyOrNull(databaseDisplayTextDc.getCode())) {
          // Since updated is set only inside this check, a row that is already inactive with a
          // blank code is not stored again.
          databaseDisplayTextDc.setIsActive(false);

          databaseDisplayTextDc.setCode(null);

          Dbg.get().println(5, getClass(), "",
            "no matching text type or no macthing display text found in XML or sync mode is 'none' for: "
              + getDisplayTextDcIdentifier(databaseDisplayTextDc));
          updated = true;

        }
      } else {
        for (String fieldName : displayTextDcFieldsToSynchronize) {
          updated |= updateField(databaseDisplayTextDc, xmlDisplayTextDc, fieldName);
        }
      }

      if (updated) {
        dcsToBeStored.add(databaseDisplayTextDc);
      }
    }
  }

  /**
   * Queues the XML text type as new when no database text type has the same name; matching is by
   * name here, unlike the ID match used for database DCs.
   */
  private void collectXmlTextTypeDcIfSyncIsNeeded(TextTypeDC xmlTextTypeDc, List<TextTypeDC> databaseTextTypeDcs,
    List<DataCarrier> dcsToBeStored) {
    boolean existsInDatabase = false;

    for (TextTypeDC databaseTextTypeDc : databaseTextTypeDcs) {
      if (xmlTextTypeDc.getTextType().equals(databaseTextTypeDc.getTextType())) {
        existsInDatabase = true;
      }
    }

    if (!existsInDatabase) {
      Dbg.get().println(5, getClass(), "",
        "no matching text type found in database for: " + xmlTextTypeDc.getTextType());
      dcsToBeStored.add(xmlTextTypeDc);
    }
  }

  /**
   * Treats the XML display text as new when no database text has the same type ID, language and
   * code; the database pass matches by TextID instead.
   */
  private void collectXmlDisplayTextTypeDcIfSyncIsNeeded(DisplayTextDC xmlDisplayTextDc,
    List<DisplayTextDC> databaseDisplayTextDcs, List<DataCarrier> dcsToBeStored) {
    boolean existsInDatabase = false;

    for (DisplayTextDC databaseDisplayTextDc : databaseDisplayTextDcs) {
      if (xmlDisplayTextDc.getTextTypeID().equals(databaseDisplayTextDc.getTextTypeID())
        && xmlDisplayTextDc.getLanguageIsoCode().equals(databaseDisplayTextDc.getLanguageIsoCode())
        && xmlDisplayTextDc.getCode().equals(databaseDisplayTextDc.getCode())) {
        existsInDatabase = true;
      }
    }

    if (!existsInDatabase) {
      Dbg.get().println(5, getClass(), "",
        "no matching display text found in database for: " + getDisplayTextDcIdentifier(xmlDisplayTextDc));
      dcsToBeStored.add(xmlDisplayTextDc);
    }
  }

  private void collectXmlDcsToBeSynchronized(List<TextTypeDC> databaseTextTypeDcs,
    List<DisplayTextDC> databaseDisplayTextDcs, List<DataCarrier> dcsToBeStored) {
    // Text type nodes only; a type whose sync flag is off contributes neither itself nor its
    // texts.
    Set<TreeNode> textTypeNodes = getAllSubNodes(getNodeSet(this.getRoot()), new String[] {});

    for (TreeNode textTypeNode : textTypeNodes) {
      TextTypeDC xmlTextTypeDc = (TextTypeDC) textTypeNode.getValue();

      if (xmlTextTypeDc.getSyncWithDatabase()) {
        collectXmlTextTypeDcIfSyncIsNeeded(xmlTextTypeDc, databaseTextTypeDcs, dcsToBeStored);

        // Two descents, across every language and then every code, reach the display text nodes of
        // this type.
        Set<TreeNode> displayTextNodes = getAllSubNodes(getAllSubNodes(getNodeSet(textTypeNode), new String[] {}),
            new String[] {});

        for (TreeNode displayTextNode : displayTextNodes) {
          collectXmlDisplayTextTypeDcIfSyncIsNeeded((DisplayTextDC) displayTextNode.getValue(), databaseDisplayTextDcs,
            dcsToBeStored);
        }
      }
    }
  }

  /**
   * Database DCs are updated or deactivated first, then new XML DCs follow, each new text type
   * queued before its new texts. Database DCs are changed in place, and dcsToBeStored is only
   * appended to, so it must be modifiable and may already hold entries.
   */
  public void collectDisplayTextDcsToBeSynchronized(List<TextTypeDC> databaseTextTypeDcs,
    List<DisplayTextDC> databaseDisplayTextDcs, List<DataCarrier> dcsToBeStored) {

    collectDatabaseTextTypeDcsToBeSynchronized(databaseTextTypeDcs, dcsToBeStored);
    collectDatabaseDisplayTextDcsToBeSynchronized(databaseDisplayTextDcs, dcsToBeStored);
    collectXmlDcsToBeSynchronized(databaseTextTypeDcs, databaseDisplayTextDcs, dcsToBeStored);
  }

}
