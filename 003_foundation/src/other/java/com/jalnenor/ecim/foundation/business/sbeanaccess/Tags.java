package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FB_CONSTS;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Public class for managing labels from TRL. <br>
 * Obtains labels from DB and offers methods for accessing specific labels.
 */
public class Tags implements Serializable {
	private static final long serialVersionUID = -2968685179390325567L;

	// debug channels
	/**
	 * Dbg0: Monitoring & performance evaluations.<br>
	 *  <b> Reports 'summary/important' warnings, like general connection-problems </b>
	 */
	protected static int dbg0 = Dbg.get().getChannelByName("TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true);
  
	/**
	 * Dbg1: Runtime/global STATE, important runtime-behaviour, main-processes.<br>
	 *  <b> Reports 'normal states' of Tags object as well as watchers </b>
	 */
	protected static int dbg1 = Dbg.get().getChannelByName("TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false);
  
	/**
	 * Dbg2: Debugging of specific classes/packages-content, like requesting content of property variables etc.<br>
	 *  <b> Reports detailed changes </b>
	 */
	protected static int dbg2 = Dbg.get().getChannelByName("TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false);

	/**
	 * Miss: Missing translations, e.g. translations that exist for other languages but not for currently requested language <br>
	 *  <b> Uses own channel for better compliance </b>
	 */
	protected static int miss = Dbg.get().getChannelByName("TRLB_MISS", "TRLB_MISS", "trl.sl.miss", false);
  

	/**
	 * The (50, 1.0) table is only in use when pLoadFromDB is false; otherwise it is replaced by
	 * the table loaded from the DB.
	 */
	private TagsHashtable cTranslations = new TagsHashtable(50, (float) 1.0);

	private final String cLanguage, cCountry, cPageName, cComponent, cMandant;

	private List cListTagAccesses = null;

	/**
	 * Translations for specific page (without mandant and component)
	 */
	public Tags(String pPageName, String pLanguage, String pCountry) throws BATranslationsException {
		this(null, null, pPageName, pLanguage, pCountry);
	}

	/**
	 * Translations for specific page (and given mandant and component)
	 */
	public Tags(String pMandant, String pComponent, String pPageName, Locale pLocale) throws BATranslationsException {
		// Checked before delegating, so a null locale raises BATranslationsException instead of a
		// NullPointerException.
		this(pMandant, pComponent, pPageName, checkLocaleNotNull(pLocale).getLanguage(),
				checkLocaleNotNull(pLocale).getCountry());
	}

	/**
	 * Translations for specific page (and given mandant and component)
	 */
	public Tags(String pMandant, String pComponent, String pPageName, String pLanguage, String pCountry)
			throws BATranslationsException {
		this(pMandant, pComponent, pPageName, pLanguage, pCountry, true, true, true);
	}

	/**
	 * Translations for specific page (and given mandant and component)
	 * 
	 * @param pLoadFromDB
	 *            if tags should be fetched directly from DB
	 */
	public Tags(String pMandant, String pComponent, String pPageName, String pLanguage, String pCountry, boolean pAddWatcher, boolean pLoadFromDB, boolean pWarnMissing)
			throws BATranslationsException {

		Dbg.get().println(dbg1, this, null,
				"new Tags(" + pMandant + "/" + pComponent + "/" + pPageName + "/" + pLanguage + "/" + pCountry + ")");
    
    
    cMandant = pMandant;
    cComponent = pComponent;
		String bPageName = StringTool.nullToEmpty(pPageName);
    // Only the part after the last "/" is kept, so "dir/cc08" becomes "cc08". A null page becomes
    // "" and is then used unchanged.
    cPageName = bPageName.substring(1+bPageName.lastIndexOf('/'));
    cLanguage = pLanguage;
    cCountry = pCountry;
    // Tag access is recorded only when startWatching ran on this thread and mandant and component
    // are both non-null. The list handed to the table is the one the watcher keeps, so lookups
    // show up in the watcher.
    if (pAddWatcher) {
      try {
        TagWatcher watcher = TagWatcher.getInstanceByThread();
        if (watcher != null) {
          if (cMandant != null && cComponent != null && cPageName != null) {
            cListTagAccesses = watcher.addTagAccess(cMandant, cComponent, cPageName);
          }
        }
      } catch (Exception e) {
        // The exception is created but never thrown, so a watcher failure does not stop
        // construction.
        new BATranslationsException("Exception during initialized TagWatcher access", e);
      }
    }
    if (pLoadFromDB) {
      cTranslations = new TagsHashtable(BATranslations.getJSPPageTags(cMandant, cComponent, cPageName, cLanguage, cCountry))
          .setContext(cLanguage, cCountry, cPageName, cComponent, cMandant, pWarnMissing, cListTagAccesses);
    }
    Dbg.get().println(dbg1, this, null,
        "new Tags(...): Tags object created, currently " + cTranslations.size() + " loaded translations.");
	}


	private static Locale checkLocaleNotNull(Locale pLocale)
			throws BATranslationsException {
		if (pLocale == null) {
			throw new BATranslationsException("Obligatory Locale for receiving Tags undefined!");
		}
		return pLocale;
	}

	public Hashtable getHashTable() {
		return cTranslations;
	}

	/**
	 * Return a Tag-String, escaped as HTML.
	 * 
	 * @param pTag
	 * @return pTag content. If tag-string is not available
	 *         returns bracketed pTag
	 */
	public String getTag(String pTag) {
		return StringTool.escapeHTML(getTagNoEsc(pTag));
	}

	/**
	 * Return a Tag-String with variable return-values, escaped as HTML.
	 * 
	 * @param pTag
	 * @param values
	 *            the array of values
	 * @param keys
	 *            the array of keys the same length and the same order then values
	 *            []
	 * @return pTag content. If tag-string is not available
	 *         returns bracketed pTag
	 */
	public String getTag(String pTag, Object[] values, String[] keys) {
		return StringTool.escapeHTML(getTagNoEsc(pTag, values, keys));
	}

	/**
	 * Return a Tag-String, escaped as JavaScript string.
	 * 
	 * @param pTag
	 * @return pTag content, escaped as JavaScript string. If
	 *         tag-string is not available returns bracketed pTag
	 */
	public String getTagJS(String pTag) {
		return StringTool.escapeJS(getTagNoEsc(pTag));
	}

	/**
	 * Return a Tag-String with variable return-values, escaped as JavaScript string.
	 * 
	 * @param pTag
	 * @param values
	 *            the array of values
	 * @param keys
	 *            the array of keys the same length and the same order then values
	 *            []
	 * @return pTag content. If tag-string is not available
	 *         returns bracketed pTag
	 */
	public String getTagJS(String pTag, Object[] values, String[] keys) {
		return StringTool.escapeJS(getTagNoEsc(pTag, values, keys));
	}

	private String getTagInternal(String pTag) {
		return StringTool.toString(cTranslations.getUnmodified(pTag));
	}

	private String getOptTagInternal(String pTag) {
		return cTranslations.getUnlogged(pTag);
	}

	/**
	 * Return an optional Tag-String.
	 * 
	 * @param pTag
	 * @return null when tag does not exist (bracketed pTag for the technical language)
	 */
	public String getOptionalTagInternal(String pTag) {
		String content = getOptTagNoEsc(pTag);
		return content;
	}

	public String getTagNoEsc(String pTag) {
		String res = getTagInternal(pTag);
		// A missing tag comes back as "[tag]", never null.
		return res == null ? "[" + pTag + "]" : res;
	}

	public String getTagNoEsc(String pTag, Object[] values, String[] keys) {
		String res = getTagInternal(pTag);
		return res == null ? "[" + pTag + "]" : Template.expand(res, values, keys);
	}

	public String getOptTagNoEsc(String pTag) {
		String res = getOptTagInternal(pTag);
		// Unlike getTagNoEsc, a missing optional tag gives null, except in the technical language,
		// where it gives "[tag]".
		return res == null ? (FB_CONSTS.TEC_LANGUAGE.equals(cLanguage) ? "[" + pTag + "]" : null) : res;
	}

	public String getOptTagNoEsc(String pTag, Object[] values, String[] keys) {
		String res = getOptTagInternal(pTag);
		return res == null ? (FB_CONSTS.TEC_LANGUAGE.equals(cLanguage) ? "[" + pTag + "]" : null)
				: Template.expand(res, values, keys);
	}

	public void setWarnMissingTags(boolean pWarnMissingTags) {
		cTranslations.setContext(pWarnMissingTags);
	}
  
  public static void main(String[] args) {
		try {
			Tags t = new Tags("BayerONE", "ADC", "cc08", "en", "US");

			Dbg.get().println(8, Tags.class, null, t);

		} catch (Exception e) {
			Dbg.get().printException(Tags.class, null, e);
		}
	}

	public void filterTags(String pSubGroup) {
		cTranslations.filterTags(pSubGroup);
	}
	
  public Hashtable getTranslationHashtable() {
    return cTranslations;
  }
  
  public void clear() {
    cTranslations.clear();
  }
}
