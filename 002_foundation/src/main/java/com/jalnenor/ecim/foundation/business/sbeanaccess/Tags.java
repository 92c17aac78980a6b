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
 * The tag-mapping of one specific page/component
 */
public class Tags
	implements Serializable
{
	/**
	 * Tags is Serializable. Changing this value breaks deserialization of instances stored before
	 * the change.
	 */
	private static final long serialVersionUID = -2968685179390325567L;
	// debug-channels
	protected static int dbg0 = Dbg.get().getChannelByName(
		"TRLB_DBG0",
		"TRLB_DBG0",
		"trl.sl.dbg0",
		true);
	protected static int dbg1 = Dbg.get().getChannelByName(
		"TRLB_DBG1",
		"TRLB_DBG1",
		"trl.sl.dbg1",
		false);
		protected static int dbg2 = Dbg.get().getChannelByName(
			"TRLB_DBG2",
			"TRLB_DBG2",
			"trl.sl.dbg2",
			false);
	protected static int miss = Dbg.get().getChannelByName(
		"TRLB_MISS",
		"TRLB_MISS",
		"trl.sl.miss",
		false);

	// ---------------------------------------------------------------------
	// the members of this class
	private TagsHashtable cTranslations = new TagsHashtable(50, 1.0F); // the mapings
	private final String cLanguage;
	private final String cCountry;
	private final String cPageName; // page name without path

	private final String cComponent;

	private final String cMandant;
	/**
	 * Stays null unless a TagWatcher exists for the thread and mandant, component and page name
	 * are all non-null.
	 */
	private List cListTagAccesses = null; // tag accesses registered at the TagWatcher

	// ---------------------------------------------------------------------
	/**
	 * Creates a Translations object for a specific page/subcomponent, language,
	 * Country.
	 *
	 * @param	pPageName	  name of the page, component or subcomponent
	 * @param	pLanguage	    language (lowercase)
	 * @param	pCountry		  country (uppercase)
	 *
	 */
	@Deprecated
	public Tags(String pPageName, String pLanguage, String pCountry) throws BATranslationsException {
		// Mandant and component are null, so no TagWatcher is attached for tags built this way.
		this(null,null,pPageName, pLanguage, pCountry);
	}
	/**
	 * Creates a Translations object for a specific page/subcomponent, language,
	 * Country.
	 *
	 * @param	pMandant      name of the BE or Mandant
	 * @param	pComponent    name of the component
	 * @param	pPageName     name of the page, component or 
	 *                         subcomponent (including full path)
	 * @param	pLocale       Locale Context-Metadata
	 *
	 *	@throws BATranslationsException if pLocale is null
	 */
	public Tags( String pMandant, String pComponent, String pPageName, Locale pLocale) throws BATranslationsException {
		
		// checkLocaleNotNull runs for both language and country so a null pLocale fails with
		// BATranslationsException instead of a NullPointerException.
		this(pMandant, pComponent, pPageName, checkLocaleNotNull(pLocale).getLanguage(), checkLocaleNotNull(pLocale).getCountry());
	}

	/**
	 * Creates a Translations object for a specific page/subcomponent, language,
	 * Country.
	 *
	 * @param	pMandant      name of the BE or Mandant
	 * @param	pComponent    name of the component
	 * @param	pPageName     name of the page, component or 
	 *                         subcomponent (including full path)
	 * @param	pLanguage	    language (lowercase)
	 * @param	pCountry		  country (uppercase)
	 *
	 */
	public Tags(
		String pMandant,
		String pComponent,
		String pPageName,
		String pLanguage,
		String pCountry) throws BATranslationsException {
			// Default settings: register with the watcher, load from the database, and log missing
			// tags.
			this(pMandant, pComponent, pPageName, pLanguage, pCountry, 
							true, // add TagWatcher
							true, // load from DB
							true  // warn missing translations
					);
	}
	/**
	 * Creates a Translations object for a specific page/subcomponent, language,
	 * Country.
	 *
	 * @param	pMandant      name of the BE or Mandant
	 * @param	pComponent    name of the component
	 * @param	pPageName     name of the page, component or 
	 *                         subcomponent (including full path)
	 * @param	pLanguage	    language (lowercase)
	 * @param	pCountry		  country (uppercase)
	 * @param pAddWatcher true to add the TagWatcher for logging tag access or false to be faster
	 * @param pLoadFromDB true to get all tags from DB 
	 * @param pWarnMissing true to get warnings in the log	
	 */
	public Tags(
		String pMandant,
		String pComponent,
		String pPageName,
		String pLanguage,
		String pCountry,
		boolean pAddWatcher,
		boolean pLoadFromDB,
		boolean pWarnMissing) throws BATranslationsException {

		Dbg.get().println(
		dbg1,
		this,
		null,
		"new Tags("+pMandant+"/"+pComponent+"/"+pPageName+"/"+pLanguage+"/"+pCountry+")");

		cMandant = pMandant;
		cComponent = pComponent;
		// A null page name becomes empty, so cPageName is never null.
		String bPageName = StringTool.nullToEmpty(pPageName);
		// Keeps only the text after the last slash. For example "app/x/cc08" becomes "cc08", and a
		// name without a slash is kept whole because lastIndexOf gives -1.
		cPageName = bPageName.substring( bPageName.lastIndexOf('/')+1 );
		cLanguage = pLanguage;
		cCountry = pCountry;
		if (pAddWatcher) { 
			// register tag accesses at the TagWatcher of the current thread
			try {
				TagWatcher watcher = TagWatcher.getInstanceByThread();
				// The cPageName check never fails, since cPageName was made non-null above.
				if ((watcher != null) && (cMandant != null) && (cComponent != null) && (cPageName != null)){ 
					cListTagAccesses = watcher.addTagAccess(cMandant, cComponent, cPageName);
				}		
			} catch (Exception e) {
				// The exception object is created but never thrown, so a watcher failure does not
				// stop construction.
				new BATranslationsException("Exception during initialized TagWatcher access",e); 
			}
		}
		// Loading comes after the watcher step so cListTagAccesses can be handed to the table
		// context.
		if (pLoadFromDB) {
		//all tags for this language and country
			cTranslations = new TagsHashtable(BATranslations.getJSPPageTags(cMandant, cComponent, cPageName, cLanguage, cCountry))
								.setContext(cLanguage, cCountry, cPageName, cComponent, 
										cMandant, pWarnMissing, cListTagAccesses); 
		}
		Dbg.get().println(
		dbg1,
		this,
		null,
		"new Tags(...): Tags object created, currently "+cTranslations.size()+" loaded translations."
	);
	}
	
	/**
	 * Returns its argument so it can be used inline inside the this(...) call.
	 */
	private static Locale checkLocaleNotNull(Locale pLocale) throws BATranslationsException{
		if (pLocale == null) throw new BATranslationsException("Obligatory Locale for receiving Tags undefined!");
		return pLocale;
	}
	// ===========================================================================
	/**
	 * Get a reference of the translations-mapping.<br>
	 *
	 *
	 *	@return	Hashtable  a Hashtable with the key/value-translation <br>
	 */
	public Hashtable getHashTable() {
		// Returns the live table, not a copy, so changes made by the caller affect this object.
		return cTranslations;
	}


	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag].
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getTag(String pTag) {
		// HTML-escapes the result, including the "[tag]" placeholder used for missing tags.
		return StringTool.escapeHTML(getTagNoEsc(pTag));
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag].
	 * Replace the parameters.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getTag(String pTag, Object[] values, String[] keys) {
		// Parameters are filled in before escaping, so the inserted values are escaped too.
		return StringTool.escapeHTML(getTagNoEsc(pTag,values,keys));
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag].<br>
	 * Escape for JavaScript.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getTagJS(String pTag) {
		// Escapes for JavaScript string context instead of HTML.
		return StringTool.escapeJS(getTagNoEsc(pTag));
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag].<br>
	 * Escape for JavaScript and replace the parameters.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getTagJS(String pTag, Object[] values, String[] keys) {
		return StringTool.escapeJS(getTagNoEsc(pTag,values,keys));
	}

        // ===========================================================================
        /**
         * Take the tag key and search within the list of translations.<br>
         *
         *
         * @param	pTag	  to get translation for
         *
         *	@return	String translation (trl) from translation table (String).
         *          If the trl is not found, it is null.
         */
	private String getTagInternal(String pTag) {
		// getUnmodified is used here, while the optional lookups use getUnlogged, which keeps them
		// out of the missing-tag log.
		return StringTool.toString(cTranslations.getUnmodified(pTag));
	}

        // ===========================================================================
        /**
         * Take the tag key and search within the list of translations.<br>
         *
         *
         * @param	pTag	  to get translation for
         *
         *	@return	String translation (trl) from translation table (String).
         *          If the trl is not found, it is null.
         */
	private String getOptTagInternal(String pTag) {
		return cTranslations.getUnlogged(pTag);
	}

	/**
	 * Same as {@link #getOptTagNoEsc(String)}.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 * @deprecated use {@link #getOptTagNoEsc(String)}
	 */
	@Deprecated
	public String getOptionalTagInternal(String pTag) {
		return getOptTagNoEsc(pTag);
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag].
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getTagNoEsc(String pTag) {
                String res = getTagInternal(pTag);
                // A missing tag shows as "[tag]", so it is visible on the page instead of being
                // empty. For example "save" becomes "[save]".
                if (res==null)
                    res = "["+pTag+"]";
                return res;
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag].
	 * Replace the parameters.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getTagNoEsc(String pTag, Object[] values, String[] keys) {
                String res = getTagInternal(pTag);
                if (res==null)
                    res = "["+pTag+"]";
                else 
                    res = Template.expand(res,values,keys);
		return res;
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations for optional
	 * tags.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag], but ONLY
	 * in defaultlanguage ("TEC") for developmentpurpose.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getOptTagNoEsc(String pTag) {
                String res = getOptTagInternal(pTag);
                if (res==null){
                    // Outside the TEC language a missing optional tag returns null, so callers
                    // must handle null.
                    if (FB_CONSTS.TEC_LANGUAGE.equals(cLanguage))
                        res = "["+pTag+"]";
                }
                return res;
	}

	// ===========================================================================
	/**
	 * Take the tag key and search within the list of translations for optional
	 * tags.<br>
	 * If found a translation - then return it. If no translation
	 * is defined (missing translation), then show the
	 * tag itself between rectangular brackets [tag], but ONLY
	 * in defaultlanguage ("TEC") for developmentpurpose.
	 * Replace the parameters.
	 *
	 *
	 * @param	pTag	  to get translation for
	 *
	 *	@return	String translation (trl) from translation table (String)
	 */
	public String getOptTagNoEsc(String pTag, Object[] values, String[] keys) {
                String res = getOptTagInternal(pTag);
                if (res==null){
                    if (FB_CONSTS.TEC_LANGUAGE.equals(cLanguage))
                        res = "["+pTag+"]";
                }else 
                	res = Template.expand(res,values,keys);
		return res;
	}
	/**
	 * Toggle logging of tags which are missed in TagsHashtable
	 * 
	 * @param pWarnMissingTags true to log missing tags
	 */
	public void setWarnMissingTags (boolean pWarnMissingTags) {
		// Only turns missing-tag warnings on or off. The rest of the table context stays as it
		// was.
		cTranslations.setContext(pWarnMissingTags);
	}

	// ===========================================================================
	/**
	 * Main-tester for this bean.<br>
	 *
	 *
	 */
	public static void main(String[] arg) {
		try {
			// Builds through the default constructor, so this needs database and TagWatcher
			// access.
			Tags t = new Tags("DemoMandant", "ADC", "cc08", "en", "US");
			Dbg.get().println(8, Tags.class, null, t);
		}
		catch (Exception ex) {
			Dbg.get().printException(Tags.class, null, ex);
		}
	}
	/**
	 * Display the context of this object and the number of loaded translations
	 */
	@Override
	public String toString() {		
		StringBuffer buf = new StringBuffer("");
		buf.append("Mandant=").append(cMandant);
		buf.append(", Component=").append(cComponent);
		buf.append(", SubComponent=").append(cPageName);
		buf.append(", Language=").append(cLanguage);
		buf.append(", Country=").append(cCountry);
		buf.append(", CountedTranlations=").append(cTranslations.size());
		return buf.toString();		
	}
	
	/**
	 * Filter the tags of this object by <code>pSubGroup</code>.
	 * 
	 * @param pSubGroup the sub group
	 * 
	 */
	public void filterTags(String pSubGroup) {		
		// Filtering changes this object's own table.
		cTranslations.filterTags(pSubGroup);
	}
	
	/**
	 * Returns tag-hashtable of this object
	 * @return hashtable with tag-keys and translation-object-pairs
	 */
	public Hashtable getTranslationHashtable() {
		return cTranslations;
	}
	
	/**
	 * Clears this object (empties TranslationHashtable)
	 */
	public void clear() {
		// Empties the shared table. getHashTable and getTranslationHashtable return the same
		// instance, so they see the change too.
		cTranslations.clear();
	}
}
