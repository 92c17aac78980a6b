package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.FCO_CONSTS;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Hashtable of tag texts that logs missing tags, can record every tag accessed and reports misses
 * to a shared feedback set; get() never returns null for a missing key.
 */
public class TagsHashtable extends Hashtable {

  private static final long serialVersionUID = 3898339986385918744L;
  
  private String cLanguage, cCountry, cPageName, cComponent, cMandant;
  // The following attribute is used for filtering Tags by SubGroup
  private String cSubGroup = null;

  private boolean cWarnMissingTags = true;
  private List cListTagAccesses = null;
  // List to make Tag-Identification for cListTagAccesses more efficient, if
  // too many identical accesses to the same Tag are done
  private HashSet cListHasTag = null;
  // if not equal null, Tags that are requested but missing are added to this
  // set (also with the SubGroup suffix, if a SubGroup is set); it is taken
  // from the value stored under java.lang.Boolean.TRUE in the Map this
  // TagsHashtable is initialized with
  private HashSet cFeedBackHash = null;

  public TagsHashtable(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
  }

  public TagsHashtable(int initialCapacity) {
    super(initialCapacity);
  }

  public TagsHashtable() {
    super();
  }

  /**
   * The map may carry a HashSet under Boolean.TRUE, which becomes the feedback set; any other
   * value type there makes the cast throw ClassCastException.
   */
  public TagsHashtable(Map t) {
    super(t);
    cFeedBackHash = (HashSet) t.get(Boolean.TRUE);
  }

  /**
   * Plain lookup with no logging, feedback or access recording.
   */
  public String getUnlogged(Object key) {
    return StringTool.toString(super.get(key));
  }

  /**
   * Returns null for a missing tag, unlike get(); also feeds the feedback set, the warning log and
   * the access list.
   */
  public String getUnmodified(Object pTag) {
    String res = null;

    try {
      if (pTag == null) {
        Dbg.get().println(
                3, Tags.class, null, "No Tag "
                        + "specified (null) for mandant '"
                        + StringTool.nvl(cMandant, "?")
                        + "', component '" + StringTool.nvl(cComponent, "?")
                        + "', page '" + cPageName
                        + "', tag '" + pTag + "', language '" + cLanguage
                        + "', country='" + cCountry + "'!");
        // returns empty String for a missing tag key
        return "";
      }
      res = getUnlogged(pTag);
      if ((res == null) && (cFeedBackHash != null)) {
        // The feedback set is locked because it may be shared by several TagsHashtable instances
        // built from the same map.
        synchronized (cFeedBackHash) {
          cFeedBackHash.add("" + pTag);
          if (cSubGroup != null)
            cFeedBackHash.add("" + pTag + "@"
              + cSubGroup);
        }
      }
      // Missing tags are not reported for the TEC_LANGUAGE or when no language is set.
      if (cWarnMissingTags && res == null && cLanguage != null
              && !FCO_CONSTS.TEC_LANGUAGE.equals(cLanguage)) {
        Dbg.get().println(
                Tags.dbg2, Tags.class, null,
                "Missing translation for mandant '"
                        + StringTool.nvl(cMandant, "?")
                        + "', component '" + StringTool.nvl(cComponent, "?")
                        + "', page '" + cPageName
                        + "', tag '" + pTag + "', language '" + cLanguage
                        + "', country='" + cCountry + "'!");
        Dbg.get().println(
                Tags.miss, Tags.class, null, "" + cMandant + ";"
                        + cComponent + ";" + cPageName + ";" + pTag
                        + ";" + cLanguage + ";" + cCountry);
      }
    } catch (Exception e) {
      new NestingException("getTag(..) failed, mandant '"
              + StringTool.nvl(cMandant, "?") + "', component '"
              + StringTool.nvl(cComponent, "?")
              + "', page '" + cPageName + "', tag '"
              + pTag + "', language '" + cLanguage + "', country='"
              + cCountry + "'!", e);
    }
    // Access recording runs even when the lookup above failed, so every requested tag is listed
    // once in first-access order.
    if (cListTagAccesses != null) {
      // The lookup set is built lazily when the list was empty at setContext time and has filled
      // since.
      if (cListHasTag == null) {
        cListHasTag = new HashSet(50, 1.0f);
        cListHasTag.addAll(cListTagAccesses);
      }
      if (!cListHasTag.contains(pTag)) {
        cListHasTag.add(pTag);
        cListTagAccesses.add(pTag);
      }
    }
    return res;
  }

  /**
   * A missing tag comes back as its key in brackets, e.g. key "title" gives "[title]", so pages
   * show the gap instead of null.
   */
  @Override
  public Object get(Object key) {
    String res;

    res = getUnmodified(key);
    return (res == null) ? "[" + key + "]" : res;
  }

  /**
   * Resets the lookup set on every call so it always matches the new access list; returns this for
   * chaining.
   */
  public TagsHashtable setContext(String pLanguage, String pCountry,
          String pPageName, String pComponent, String pMandant,
          boolean pWarnMissingTags, List pListTagAccesses) {
    cLanguage = pLanguage;
    cCountry = pCountry;
    cPageName = pPageName;
    cComponent = pComponent;
    cMandant = pMandant;
    cWarnMissingTags = pWarnMissingTags;
    cListTagAccesses = pListTagAccesses;
    cListHasTag = null;
    if (cListTagAccesses != null && !cListTagAccesses.isEmpty()) {
      // Presized to the list so the initial copy fits without rehashing.
      cListHasTag = new HashSet(cListTagAccesses.size(), 1.5f);
      cListHasTag.addAll(cListTagAccesses);
    }
    return this;
  }

  public TagsHashtable setContext(boolean pWarnMissingTags) {
    cWarnMissingTags = pWarnMissingTags;

    return this;
  }
  
  /**
   * To filter a Tags map by SubGroup, every tag carrying the SubGroup marker
   * suffix is moved to the key without that suffix, replacing a plain tag of
   * the same name
   * @param pSubGroup the SubGroup to filter by
   */
  public void filterTags(String pSubGroup) {
    Enumeration mKeys = keys();
    String mSuffix = "@" + pSubGroup;
    Object mKey = null;
    String mKeyS = null;
    
    // Kept so later misses are also reported with the "@SubGroup" suffix.
    cSubGroup = pSubGroup;
    while (mKeys.hasMoreElements()) {
      mKey = mKeys.nextElement();
      if (mKey instanceof String) {
        mKeyS = (String) mKey;
        if (mKeyS.endsWith(mSuffix))
          put(mKeyS.substring(0, mKeyS.length() - mSuffix.length()), 
                  remove(mKeyS));
      }
    }
  }
}
