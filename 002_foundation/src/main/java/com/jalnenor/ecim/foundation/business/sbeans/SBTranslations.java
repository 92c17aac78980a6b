/*
 * Serves page translations, display texts and text types to callers, and copies sets of
 * translation tags between configured databases through CSV files. initBean must run first: it
 * reads the CMN translations config into filter lists, sizes the LRU cache, tries to create the
 * XML loader, and builds indexed lists of tag destinations and distributions. Page translations
 * are looked up in the cache by their escaped parameters and otherwise loaded from the XML loader,
 * a resource bundle or a database template, in that order of precedence. Export and import run a
 * SQL Server script configured from "Tags.Transfer." properties plus destination data, and import
 * accepts only timestamps this instance has listed or exported before. The remaining readers and
 * writers expand a named query template, run it inside a transaction and call abortTransaction in
 * their finally block.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.TextTypeDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslFeedBackHashtable;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationTagsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbeans.trl.TranslationXmlLoader;
import com.jalnenor.ecim.foundation.db.DBObjectSQLServerScript;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.DatabaseException;
import com.jalnenor.ecim.foundation.dbx.MappingException;
import com.jalnenor.ecim.foundation.dbx.ReflectFailedException;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Business application bean for storage and retrieval of translation tags.
 */

public class SBTranslations extends SBeanDB implements SBTranslationsIF {

	/**
	 * Debug channel references.
	 */
	public final static int dbg0 = Dbg.get().getChannelByName("TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true); 
	/**
	 * dbg1 is the channel handed to the LRU cache in initBean, and getJSPPageTags uses it for its
	 * cache-hit and load-time messages.
	 */
	public final static int dbg1 = Dbg.get().getChannelByName("TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false);
	public final static int dbg2 = Dbg.get().getChannelByName("TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false); 

	/**
	 * The properties <biz.CMN.translations.*> read from the bean configuration
	 */
	protected Map<String, String> cCMNTranslationsConfig = null;

	/**
	 * List of all configured TagsDestinations, filled during init.
	 */
	protected ArrayList<TagsDestination> cTagsDestinations = new ArrayList<TagsDestination>(5);
	
	/**
	 * List of all configured TagsDistributions, filled during init.
	 */
	protected ArrayList<TagsDistribution> cTagsDistributions = new ArrayList<TagsDistribution>(10);

	/**
	 * Property name prefix for a list of destinations for export and / or import of translation tags
	 */
	private static final String TAGS_DEST_PROP = "Tags.destination.";

	/**
	 * Property name prefix for a list of distributions for export of translation tags
	 */
	private static final String TAGS_DIST_PROP = "Tags.distribution.";

	/**
	 * Set of all allowed file timestamps for export/import of tags.
	 */
	private HashSet cAllowedFiles = new HashSet(20, 1);

	/**
	 * Delimiter of date/time from the filename of exports / backups.
	 */
	private static final String TAGS_EXP_FILE_DELIMIT = "_";

	/**
	 * Extention of exports / backups.
	 */
	private static final String TAGS_EXP_FILE_EXTENSION = ".csv";

	/**
	 * Prefix for reading translation texts / resources from a resourcebundle.<p>
	 * Bundle name: &lt;cReadFromResourceBundlePrefix&gt;&lt;MANDANT&gt;_&lt;COMPONENT&gt;_&lt;PAGE_NAME&gt;,
	 * loaded for the requested language and country.
	 */
	private String cReadFromResourceBundlePrefix = null;

	/**
	 * If true, only load 'active' displaytexts from the Database.
	 */
	private Boolean cLoadOnlyActiveDisplayTexts = Boolean.FALSE;

	/**
	 *  Revalidate translations reused in different components.
	 *  Only effective when reading translations live from the Database.
	 */
	private boolean cRevalidateTranslationUsage = false;

	/**
	 * Comma separated language (code) list of those translations to be loaded from the Database.
	 * This is intended to limit the number of translations that are preloaded in production.
	 */
	private String[] cLoadOnlyDisplayTextLanguages = null;

	/**
	 * Comma separated list of DisplayTextType IDs, to be excluded from preloading during startup.
	 * This is intended to limit the number of TextTypes that are preloaded.
	 */
	private Number[] cExcludeDisplayTextTypes = null;

	/**
	 * Comma separated list of depricated DisplayTextType IDs.
	 */
	private Long[] cDeprecatedDisplayTextTypes = null;

	/**
	 * Comma separated list of untranslated DisplayTextType IDs.
	 */
	private Number[] cUntranslatedDisplayTextTypes = null;

	/**
	 * Comma separated language (code) list of translations <b>not</b> to be loaded from the Database.
	 * This is intended to limit the number of translations that are preloaded in production / development / test.
	 */
	private String[] cExcludeDisplayTextLanguages = null;

	/**
	 * LRU Cache for Translations.
	 */
	protected SimpleLRUCache cCache = null;
	
	/**
	 * Timeout, how often the translations shall be reloaded from (LRU Cache).
	 */
	private long cCacheMaxMS = 1000l * 30;

	/**
	 * Initial number of Translation packages in the translations hastable.
	 * @see #cCache
	 */
	private int cCacheInitSize = 10;

	/**
	 * Maximum number of Translation packages in the translations hastable.
	 * @see #cCache
	 */
	private int cCacheMaxSize = 10;

	/**
	 * Loader for translations and display texts from XML files.
	 */
	private TranslationXmlLoader cXmlLoader = null;

	/**
	 * Creates a new instance of SBTranslations
	 */
	public SBTranslations() throws InitException {
		// The constructor does nothing beyond the superclass; every configured field keeps its
		// declared default until initBean runs.
		super();
	}

	/**
	 * initializes the bean.
	 */
	@Override
	public void initBean(String pSingletonId) throws InitException {
		// idx walks the numbered property entries "Tags.destination.N" and "Tags.distribution.N";
		// it is reset to 0 between the two loops.
		int idx = 0;
		String pName = null;
		// Superclass initialisation comes first; the cache log prefix built below reads
		// cSingletonId afterwards.
		super.initBean(pSingletonId);
		// Keys in this map carry no "CMN.translations." prefix, so lookups below use plain names
		// such as "loadOnlyActive" or "Tags.destination.0.display".
		cCMNTranslationsConfig = ConfigMap.get().getSubConfig("CMN", "translations");
		// When this property is absent the prefix stays null, and getJSPPageTags then skips the
		// resource bundle source.
		cReadFromResourceBundlePrefix = cCMNTranslationsConfig.get("resourcebundle.directory");

        // If the loader classes are missing, the NoClassDefFoundError is logged and cXmlLoader
        // stays null; each path that uses the loader checks for null first and falls back to
        // resource bundles or the database.
        try {
		    cXmlLoader = new TranslationXmlLoader(cCMNTranslationsConfig);
        } catch (NoClassDefFoundError er) {
            Dbg.get().println(
                    2,
                    this,
                    null,
                    er.getClass().getSimpleName() + ": " + er.getMessage() + "\nReason: possibly using old jardesc to build foundation.jar, missing new package: com.jalnenor.ecim.foundation.business.sbeans.trl.*");
        }

		// The current field value is passed as the fallback, so a missing property keeps FALSE
		// here and false for revalidation.
		cLoadOnlyActiveDisplayTexts = BooleanTool.getBoolean(cCMNTranslationsConfig.get("loadOnlyActive"), cLoadOnlyActiveDisplayTexts);
		cRevalidateTranslationUsage = BooleanTool.getBoolean(cCMNTranslationsConfig.get("revalidateTranslationUsage"), cRevalidateTranslationUsage);
		// trimEmptyToNull turns a blank value into null before splitting; a value such as "de,fr"
		// gives two language codes. These list fields can be null, and later code checks for that.
		cLoadOnlyDisplayTextLanguages = StringTool.splitString(StringTool.trimEmptyToNull(cCMNTranslationsConfig.get("loadOnlyDisplayTextLanguages")), ",");
		// The type ID lists are parsed into Long values, so "12,40" yields two Longs; the cast on
		// the null fallback picks the Long[] overload of parseLong.
		cExcludeDisplayTextTypes = NumberTool.parseLong(StringTool.splitString(
		    StringTool.trimEmptyToNull(cCMNTranslationsConfig.get("excludeDisplayTextTypes")), ","), (Long[])null);
		cDeprecatedDisplayTextTypes = NumberTool.parseLong(StringTool.splitString(
			    StringTool.trimEmptyToNull(cCMNTranslationsConfig.get("deprecatedDisplayTextTypes")), ","), (Long[])null);
		cUntranslatedDisplayTextTypes = NumberTool.parseLong(StringTool.splitString(
			    StringTool.trimEmptyToNull(cCMNTranslationsConfig.get("untranslatedDisplayTextTypes")), ","), (Long[])null);
		cExcludeDisplayTextLanguages = StringTool.splitString(StringTool.trimEmptyToNull(cCMNTranslationsConfig.get("excludeDisplayTextLanguages")), ",");
		
		// Entries missing from the LRUCache sub-config keep the defaults: 10 initial elements, 10
		// maximum elements, and 30 * 1000 = 30000 ms.
		Properties pCacheConf = getSubCfg("LRUCache");
		cCacheInitSize = NumberTool.parseInt((String) pCacheConf.get("initSize"), cCacheInitSize);
		cCacheMaxSize = NumberTool.parseInt((String) pCacheConf.get("maxSize"), cCacheMaxSize);
		cCacheMaxMS = NumberTool.parseLong((String) pCacheConf.get("maxMS"), cCacheMaxMS);
		// The log prefix becomes "<singletonId>/LRUCache: " and the cache logs on channel dbg1.
		cCache = new SimpleLRUCache(cCacheMaxMS, cCacheInitSize, cCacheMaxSize, ""+ cSingletonId + "/LRUCache: ", dbg1);

		// Tags-Destinations
		do {
			// The scan goes through indices 0, 1, 2 and so on, and it stops at the first index
			// with no ".display" entry. With entries 0, 1 and 3, only two destinations are read,
			// because the gap at 2 ends the loop.
			pName = cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".display");
			if (pName != null) { // Eintrag existiert also nehme Info auf
				try {
					// If constructing an entry throws, idx still advances so the next index is
					// tried, but the failed entry is not added. Later destinations then sit at a
					// list position lower than their config index, and list positions are what
					// export, import and distributions use.
					cTagsDestinations.add(new TagsDestination(pName,
							cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".jdbcurl"),
							cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".dbuser"),
							cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".dbpassword"),
							cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".dbschema"),
							cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".csvfilespec"),
							cCMNTranslationsConfig.get(TAGS_DEST_PROP + idx + ".importpassword")
					));
					idx++;
				} catch (Exception pEx) {
					new InitException("Failed to add Entry to the List of Tags-Destinations! (see "
							+ TAGS_DEST_PROP + idx + ".* properties)", pEx);
					idx++;
				}
			}
		} while (pName != null);

		// Tags-Distributions
		idx = 0;
		// Distributions must be read after destinations, because the TagsDistribution constructor
		// checks its indices against the size of cTagsDestinations.
		do {
			pName = cCMNTranslationsConfig.get(TAGS_DIST_PROP + idx + ".display");
			if (pName != null) { // Eintrag existiert also nehme Info auf
				try {
					// A missing or non-numeric fromDest or toDest makes parseInt throw, and an
					// index outside the destination list makes the constructor throw
					// InitException. In both cases the exception is caught and that distribution
					// is left out.
					cTagsDistributions.add(new TagsDistribution(pName,
							Integer.parseInt(cCMNTranslationsConfig.get(TAGS_DIST_PROP + idx + ".fromDest")),
							Integer.parseInt(cCMNTranslationsConfig.get(TAGS_DIST_PROP + idx + ".toDest"))
					));
					idx++;
				} catch (Exception pEx) {
					new InitException("Failed to add Entry to the List of Tags-Distributions! (see "
							+ TAGS_DIST_PROP + idx + ".* properties)", pEx);
					idx++;
				}
			}
		} while (pName != null);
	}

	@Override
	public ArrayList getAllDisplayTextDCs() throws SBeanException {
	    // Uses the default database access DBOXS inherited from the superclass.
	    return getAllDisplayTextDCs(DBOXS);
	}
	
	@Override
	public ArrayList getAllDisplayTextDCs(String pObjectServer) throws SBeanException {
		try {
			// A null server name selects the default access; any other name is resolved through
			// DBObjectAccess.get, and its InitException is wrapped.
			return getAllDisplayTextDCs(pObjectServer == null ? DBOXS : DBObjectAccess.get(pObjectServer));
		} catch (InitException mEx) {
			throw new SBeanException("Faild to load all DisplayTexts from the Database.", mEx);
		}
	}
	
	/**
	 * Same as {@link #getAllDisplayTextDCs()} but allows to use a different database server.
	 * @param DBOXS the database access to use
	 * @return the display texts
	 * @throws SBeanException
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList getAllDisplayTextDCs(DBObjectAccess DBOXS) throws SBeanException {
		// The caller-supplied DBOXS parameter shadows the inherited field, so both the query and
		// the synchronisation go to the chosen server.
		try {
	        // XML display texts take precedence whenever the loader exists and has some; otherwise
	        // the database template is used.
	        if (cXmlLoader != null && cXmlLoader.hasDisplayTexts()) {
	            ArrayList result = new ArrayList();
	            // The same five filters as in the database path are applied by the loader itself,
	            // passed as arrays rather than SQL fragments.
	            result.addAll(cXmlLoader.getDisplayTexts(cLoadOnlyActiveDisplayTexts, cExcludeDisplayTextTypes, cExcludeDisplayTextLanguages,
	                    cLoadOnlyDisplayTextLanguages, cUntranslatedDisplayTextTypes));
	            // Synchronisation runs only after the XML texts have been collected. A failing
	            // database query in it surfaces as the SBeanException below, and the collected
	            // result is then not returned.
	            synchronizeDisplayTexts(DBOXS);
	            return result;
	        }
	        else {
	            // Values and names are paired by position: ONLY_ACTIVE gets the SQL form of the
	            // flag, and each list is turned into an equal-or-IN fragment. Reordering one array
	            // without the other would feed a filter into the wrong placeholder.
	            return getDisplayTextDcs(DBOXS, new Object[] {
	                BooleanTool.toSQLTemplValue(cLoadOnlyActiveDisplayTexts),
	                SQLStringTool.buildEqualOrInClause(cExcludeDisplayTextTypes, false),
	                SQLStringTool.buildEqualOrInClause(cExcludeDisplayTextLanguages, false),
	                SQLStringTool.buildEqualOrInClause(cLoadOnlyDisplayTextLanguages, false),
	                SQLStringTool.buildEqualOrInClause(cUntranslatedDisplayTextTypes, false) }, new String[] { "ONLY_ACTIVE",
	                "TEXT_TYPE_EXCLUDES", "LANGUAGE_EXCLUDES", "EXPL_LANGUAGE_LIST", "UNTRANSL_DSP_TTYPES" });
	        }
		} catch (Exception e) {
			// Any failure from either source is wrapped here together with the bean's singleton ID
			// and the DC class.
			throw new SBeanException("\nSBeanDB("+getSingletonId()+").queryDCs("+ -1
					+","+ DisplayTextDC.class
					+",... ) failed { "+"ArrayList getAllDisplayTextDCs(DBObjectAccess DBOXS) }!", e);
		}
	}

    /**
     * Writes to the given database the display texts and text types that the XML loader reports as
     * new or changed, but only when the loader has synchronisation enabled.
     */
    private void synchronizeDisplayTexts(DBObjectAccess DBOXS) throws DatabaseException, MappingException {
        if (cXmlLoader.isDisplayTextSynchronizationActive()) {
            // Empty parameters expand the template without any filter values, so the comparison
            // uses the unfiltered text set. This reads through the given DBOXS, the same one the
            // changes are stored into.
            List<DisplayTextDC> databaseDisplayTextDcs = getDisplayTextDcs(DBOXS, new Object[0], new String[0]);
            // Text types are read unfiltered through the same access, so the loader can compare
            // both sets.
            List<TextTypeDC> databaseTextTypeDcs = getTextTypeDcs(DBOXS);
            List<DataCarrier> dcsToBeStored = new ArrayList<DataCarrier>();
            // The loader fills dcsToBeStored with the carriers that differ from the database rows;
            // this method only stores what it receives.
            cXmlLoader.collectDisplayTextDcsToBeSynchronized(databaseTextTypeDcs, databaseDisplayTextDcs, dcsToBeStored);
            for (DataCarrier dc : dcsToBeStored) {
                Dbg.get().println(5, this, null, "Updating / creating DC " + dc.toString());
                // Each carrier is stored on its own with txid -1. If one store fails, the error is
                // logged at level 2 and the remaining carriers are still tried.
                try {
                    DBOXS.store(-1, dc);
                } catch (DatabaseException exception) {
                    Dbg.get().println(2, this, null, "failed to save synchronized display text / text type DC");
                }
            }
        }
    }

    /**
     * Shared by the filtered read in getAllDisplayTextDCs and the unfiltered read in
     * synchronizeDisplayTexts; only the parameter arrays differ between them.
     */
    private ArrayList<DisplayTextDC> getDisplayTextDcs(DBObjectAccess DBOXS, Object[] parameterValues, String[] parameterNames) throws ReflectFailedException, DatabaseException, MappingException {
	    return DBOXS.query(-1, DBOXS.expandTemplate(
	            getQueryTemplate(this, cCMNTranslationsConfig, "GetDisplayTexts"),
	            parameterValues, parameterNames), DisplayTextDC.class);
    }

    /* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getAllDisplayTextTypeDCs()
	 */
	@Override
	public ArrayList getAllDisplayTextTypeDCs() throws SBeanException {
	    // Delegates with the default database access.
	    return getAllDisplayTextTypeDCs(DBOXS);
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getAllDisplayTextTypeDCs(String)
	 */
	@Override
	public ArrayList getAllDisplayTextTypeDCs(String pObjectServer) throws SBeanException {
		try {
			// A null server name selects the default access; any other name is resolved by
			// DBObjectAccess.get.
			return getAllDisplayTextTypeDCs(pObjectServer == null ? DBOXS : DBObjectAccess.get(pObjectServer));
		} catch (InitException mEx) {
			throw new SBeanException("Faild to load all DisplayTextTypes from the Database.", mEx);
		}
	}

	/**
	 * Same as {@link #getAllDisplayTextTypeDCs()} but allows to use a different database server.
	 * @param DBOXS the database access to use
	 * @return all active and inactive text types
	 * @throws SBeanException
	 */
	@SuppressWarnings("unchecked")
    protected ArrayList<TextTypeDC> getAllDisplayTextTypeDCs(DBObjectAccess DBOXS) throws SBeanException {
		String mTemplate = null;
		String mQuery = null;
		ArrayList<TextTypeDC> mDisplayTexts = null;
	    // The set holds the configured untranslated type IDs as Long values. contains() uses
	    // equals, so a type ID matches only when getTextTypeID returns an equal Long.
	    HashSet mUnTrans = new HashSet(5, 1);

		try {
		    // The field is null when the property is missing or blank; the set then stays empty
		    // and no type is marked untranslated.
		    if (cUntranslatedDisplayTextTypes != null) {
		        mUnTrans.addAll(Arrays.asList(cUntranslatedDisplayTextTypes));
		    }
			mDisplayTexts = new ArrayList<TextTypeDC>();
		    
            // In XML mode the loader receives the untranslated set and applies it itself.
            if (cXmlLoader != null && cXmlLoader.hasDisplayTexts()) {
                mDisplayTexts.addAll(cXmlLoader.getTextTypes(mUnTrans));
            }
	        else {
	        	// In database mode each loaded type whose ID is in the set is marked untranslated
	        	// here.
	        	mDisplayTexts.addAll(getTextTypeDcs(DBOXS));
	        	// alle unuebersetzbaren DisplayTextTypes merken
	        	for (int i = 0; i < mDisplayTexts.size(); i++) {
	        		TextTypeDC t = mDisplayTexts.get(i);
	        		if (mUnTrans.contains(t.getTextTypeID())) {
	        			t.setIsUntranslated(Boolean.TRUE);
	        		}
	        	}
	        }
			// Deprecation marking applies to types from either source.
			if (cDeprecatedDisplayTextTypes != null) {
			    // The map is keyed by the TextTypeID property. With config "12,40" and only type
			    // 12 loaded, type 12 is flagged and the missing 40 is logged at level 3.
			    HashMap<Object, TextTypeDC> map = BasicDataCarrier.getDCHashMap(mDisplayTexts, "TextTypeID");
                for (Long id : cDeprecatedDisplayTextTypes) {
                    TextTypeDC bDC = map.get(id);
                    if (bDC == null) {
                        Dbg.get().println(3, this, null,
                           "Texttype to be deprecated not found: " + id);
                    } else {
                        bDC.setIsDeprecated(true);
                    }
                }
			}

			// The list holds all active and inactive text types, with the untranslated and
			// deprecated flags set.
			return mDisplayTexts;
		} catch (Exception mEx) {
			throw new SBeanException("Faild to load all DisplayTextTypes from the Database.", mEx);
		}
	}

    /**
     * Runs the "GetDisplayTextTypes" template with no parameters, outside any explicit transaction
     * (txid -1).
     */
    private List<TextTypeDC> getTextTypeDcs(DBObjectAccess DBOXS) throws DatabaseException, MappingException {
	        String mTemplate = getQueryTemplate(this, cCMNTranslationsConfig, "GetDisplayTextTypes");
            String mQuery = DBOXS.expandTemplate(mTemplate, new Object[0], new String[0]);
	        ArrayList<TextTypeDC> result = (ArrayList) DBOXS.query(-1, mQuery, TextTypeDC.class);
	        return result;
    }

	@Override
	public ArrayList getTagsDestinationList() {
		// Names are returned in list order, so position i in the result is the pDestIdx that
		// export, import and backup listing expect.
		ArrayList mRes = new ArrayList(cTagsDestinations.size());
		Iterator mIt = cTagsDestinations.iterator();
		while (mIt.hasNext()) {
			mRes.add(((TagsDestination)(mIt.next())).cDisplayName);
		}
		return mRes;
	}

	@Override
	public ArrayList getTagsDistributionList() {
		// Position i in the result is the pDistIdx that distributeTags accepts.
		ArrayList mRes = new ArrayList(cTagsDistributions.size());
		Iterator mIt = cTagsDistributions.iterator();
		while (mIt.hasNext()) {
			mRes.add(((TagsDistribution)(mIt.next())).cDisplayName);
		}
		return mRes;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getBckFilesTSList(int pDestIdx) throws SBeanException {
		// Collects the timestamp parts of the existing export files for one destination and
		// records each of them as allowed for import.
		ArrayList result = new ArrayList();
		String mTs = null;
		try  {
			// find files with the filespec-prefix, at least the exported file should exist
			String mFileSpec = cTagsDestinations.get(pDestIdx).cDestinationFilename;
			// The filespec is split at its last '/', so "/data/tags/trl" gives the directory
			// "/data/tags" and the prefix "trl". A filespec without '/' makes substring(0, -1)
			// throw, and that failure is wrapped.
			String mFilePref = mFileSpec.substring(mFileSpec.lastIndexOf('/')+1);
			File mDir = new File(mFileSpec.substring(0, mFileSpec.lastIndexOf('/')));
			// File.list returns null when the directory does not exist or cannot be read; the loop
			// then sees an empty array.
			String[] mFiles = mDir.list();
			if (mFiles == null) {
				mFiles = new String[0];
				Dbg.get().println(2, this, null,
					"Tags backup folder " + mDir.getAbsolutePath() + " does not exist.");
			}
			for (int i=0; i<mFiles.length; i++) {
				// The timestamp is whatever lies between the prefix plus "_" and the last four
				// characters, so "trl_X.csv" gives "X". The extension itself is not compared, and
				// a matching name shorter than prefix + "_" + ".csv" makes substring throw, which
				// fails the whole listing.
				if (mFiles[i].startsWith(mFilePref)) {
					mTs = mFiles[i].substring((mFilePref + TAGS_EXP_FILE_DELIMIT).length(),
							mFiles[i].length() - TAGS_EXP_FILE_EXTENSION.length());

					// Only timestamps added here or by exportTags pass the check in
					// importTagsInternal.
					cAllowedFiles.add(mTs);
					result.add(mTs);
				}
			}
		} catch (Exception e) {
			throw new SBeanException("Error reading tags backup directory", e);
		}
		return result;
	}

	@Override
	public String exportTags(int pDestIdx, String pMandant) throws SBeanException {

		DBObjectSQLServerScript mDB = null;
		Properties mProps = new Properties();
		TagsDestination mTagsDest = null;
		// The current time as a Timestamp; its toString form is "yyyy-mm-dd hh:mm:ss.f...".
		Date mDateSpec = new Timestamp(System.currentTimeMillis());
		String mFileSpec = null;
		String mTS = null;

		if (pDestIdx >= 0 && pDestIdx < cTagsDestinations.size()) {
			mTagsDest = cTagsDestinations.get(pDestIdx);
			mFileSpec = mTagsDest.cDestinationFilename;
			if (mDateSpec != null) {
				// timestamp without blanks, colons and dots, usable as part of a filename
				mTS = mDateSpec.toString().replace(' ', '_').replace(':', '-').replace('.', '-');
				// With the replacements above the name becomes filespec + "_" +
				// "yyyy-mm-dd_hh-mm-ss-f" + ".csv"; getBckFilesTSList and importTagsInternal
				// rebuild and split names with the same delimiter and extension.
				mFileSpec += TAGS_EXP_FILE_DELIMIT+ mTS + TAGS_EXP_FILE_EXTENSION;
			}

			// The whole translations config is copied and then reduced by getSubProperties to its
			// "Tags.Transfer." part, which configures the script.
			mProps.putAll(cCMNTranslationsConfig);
			mProps = PropertyTool.getSubProperties("Tags.Transfer.", mProps);

			// These entries are set after that reduction, so the destination's values replace any
			// entries of the same name from the config.
			mProps.setProperty("export.mandant", pMandant);
			mProps.setProperty("export.translations-exp-csv-file", mFileSpec); // With TS!
			mProps.setProperty("export.db", mTagsDest.cJDBCUrl);
			mProps.setProperty("export.user", mTagsDest.cDBUser);
			mProps.setProperty("export.password", mTagsDest.cDBPassword);
			// optional DB schema of the destination
			if (mTagsDest.cDBSchema != null) {
				// The schema is only set when the destination has a dbschema entry.
				mProps.setProperty("export.schema", mTagsDest.cDBSchema);
			}

			// The script runs in the calling thread with the "export" configuration. The timestamp
			// is recorded only after run() returns without throwing.
			mDB = new DBObjectSQLServerScript();
			mDB.setConfiguration("export", mProps);
			mDB.run();

			// Accept the export filespec as imported from now on
			cAllowedFiles.add(mTS);

			// The returned timestamp is what importTags or distributeTags must pass as pFileTS to
			// read this file back.
			return mTS;
		} else {
			// Any index outside 0 to size-1 is rejected before anything runs.
			throw new SBeanException(
				"Bad Tags-Destination specification, no destination " +
					pDestIdx + " available for export!", null);
		}
	}

	@Override
	public void importTags(
		int pDestIdx,
		String pFileTS,
		String pMandant,
		String pImportPassword,
		Date pDateSpec)
		throws SBeanException {
		// Imports into a destination the file that was exported under that same destination's
		// filespec.
		importTagsInternal(pDestIdx, pDestIdx, pFileTS, pMandant, pImportPassword, pDateSpec);
	}

	/**
	 * pDestIdx picks the database that is written; pSrcIdxFile picks the destination whose
	 * filespec, with "_" + pFileTS + ".csv" added, names the CSV file that is read.
	 */
	protected void importTagsInternal(
		int pDestIdx,
		int pSrcIdxFile,
		String pFileTS,
		String pMandant,
		String pImportPassword,
		Date pDateSpec)
		throws SBeanException {
		DBObjectSQLServerScript mDB = null;
		Properties mProps = new Properties();
		TagsDestination mTagsDest = null;
		TagsDestination mTagsSrc = null;
		String mFileSpec = null;

		if (pDestIdx >= 0 && pDestIdx < cTagsDestinations.size()) {
			if (pSrcIdxFile >= 0 && pSrcIdxFile < cTagsDestinations.size()) {

				// Check the suffix/timestamp
				if (!cAllowedFiles.contains(pFileTS)) {
					// An unknown timestamp is rejected before any file name is built from it, so
					// pFileTS can only be a value found by getBckFilesTSList or produced by
					// exportTags.
					throw new SBeanException(
						"Illegal Tags-Destination filespec: '" + pFileTS + "!", null);
				}

				// Both lookups are safe from range errors because of the two index checks above.
				mTagsDest = cTagsDestinations.get(pDestIdx); // Destination for import
				mTagsSrc = cTagsDestinations.get(pSrcIdxFile); // Source for import for file info

				// Check a destination known password for import
				if (mTagsDest.cImportPassword != null &&
					!mTagsDest.cImportPassword.equals(StringTool.encrypt(pImportPassword))) {
					// Both sides are compared in encrypted form: the configured password was
					// encrypted in the TagsDestination constructor, and the given one is encrypted
					// here. The check applies only when cImportPassword is non-null.
					throw new SBeanException("Bad import password, import denied!", null);
				}

				// Rebuilds the export naming scheme: source filespec + "_" + timestamp + ".csv".
				mFileSpec = mTagsSrc.cDestinationFilename + TAGS_EXP_FILE_DELIMIT +
					pFileTS + TAGS_EXP_FILE_EXTENSION;

				// The script properties are prepared the same way as in exportTags, but with
				// "import." keys.
				mProps.putAll(cCMNTranslationsConfig);
				mProps = PropertyTool.getSubProperties("Tags.Transfer.", mProps);

				mProps.setProperty(
					"import.mandant",
					pMandant);
				mProps.setProperty("import.translations-new-csv", mFileSpec);
				mProps.setProperty("import.db", mTagsDest.cJDBCUrl);
				mProps.setProperty("import.user", mTagsDest.cDBUser);
				mProps.setProperty("import.password", mTagsDest.cDBPassword);
				if (mTagsDest.cDBSchema != null) {
					mProps.setProperty("import.schema", mTagsDest.cDBSchema);
				}

				// The script runs in the calling thread with the "import" configuration.
				mDB = new DBObjectSQLServerScript();
				mDB.setConfiguration("import", mProps);
				mDB.run();

			} else {
				// The source index is validated separately, so the message names whichever index
				// was bad.
				throw new SBeanException(
					"Bad Tags-Destination specification, no destination " +
						pSrcIdxFile + " available for import!", null);
			}
		} else {
			throw new SBeanException(
				"Bad Tags-Destination specification, no destination " +
					pDestIdx + " available for import!", null);
		}
	}

	@Override
	public String distributeTags(int pDistIdx, String pMandant, String pImportPassword) throws SBeanException {
		// Copies tags from the distribution's source destination to its target: export the source,
		// back up the target, then import the source file into the target.
		if (pDistIdx >= 0 && pDistIdx < cTagsDistributions.size()) {
			TagsDistribution mTagsDist = cTagsDistributions.get(pDistIdx);
			// The source export's timestamp is added to the allowed set, so the import below
			// passes its check.
			String mTS = exportTags(mTagsDist.cFromIdx, pMandant);
			exportTags(mTagsDist.cToIdx, pMandant); // temporaeres Backup der Tags direkt VOR ueberschreiben
			// Writes into the target, reading the file named by the source's filespec; the import
			// password is checked against the target destination.
			importTagsInternal(mTagsDist.cToIdx, mTagsDist.cFromIdx, mTS, pMandant, pImportPassword, null);
			// Returns the source export's timestamp, not that of the target backup.
			return mTS;
		} else {
			throw new SBeanException(
				"Bad Tags-Distribution specification, no distribution " +
					pDistIdx + " available for import!", null);
		}
	}

	@Override
	public Hashtable getJSPPageTags(
			String pMandant, String pComponent, String pPageName, String pLanguage, String pCountry) throws SBeanException {
		String query = null;
		int txid = -1;
		Hashtable res = null;
		String mQKey = null;
		String mRBName = null;
		ResourceBundle mRB = null;
		Enumeration mKeys = null;
		String mKey = null;

		try {
			// Locale validation happens inside the try, so its failure is reported as a failed
			// Tags-Hash initialisation.
			LocaleTool.validateLocale(pLanguage, pCountry);
			// Escaped values serve both as the cache key and as database template parameters. The
			// sixth value is the active flag only while revalidation is on, and null otherwise.
			Object[] params = new Object[] {
				SQLStringTool.escape(pMandant),
				SQLStringTool.escape(pComponent),
				SQLStringTool.escape(pPageName),
				SQLStringTool.escape(pLanguage),
				SQLStringTool.escape(pCountry),
				// active flag, only when revalidating
				cRevalidateTranslationUsage ? BooleanTool.toSQLTemplValue(Boolean.TRUE) : null
			};

			// Looking for translations in the cache?
			mQKey = StringTool.list(params, "'",false);
			// The key joins all six values, so requests that differ in any part, including the
			// revalidation flag, get separate cache entries. The touched lookup counts as a use
			// for the LRU order.
			res = (Hashtable) cCache.getTouchedSync(mQKey);
			if (res != null) {
				Dbg.get().println(dbg1, this, null,
					cCache.getLogNamePrefix() + "Got Translation Set from cache: "
					+ mQKey + "(" + res.size() + ")"
				);
			} else {
				// Times the load from the chosen source for the dbg1 log line below.
				Date start = new Date();
                // Precedence is XML loader first, then the resource bundle prefix, then the
                // database.
                if (cXmlLoader != null && cXmlLoader.hasTranslations()) {
                    res = cXmlLoader.getTranslations(pMandant, pComponent, pPageName, pLanguage, pCountry);
                }
				else if (cReadFromResourceBundlePrefix != null) {
					  // A prefix "trl." with mandant "M1", component "C" and page "P" gives the
					  // bundle "trl.M1_C_P", loaded for the requested language and country.
					  mRBName = cReadFromResourceBundlePrefix + 
							  pMandant + "_" + pComponent + "_" + pPageName;
	
					  // ResourceBundle.getBundle throws MissingResourceException when no bundle is
					  // found; the catch below then names the bundle in its message.
					  mRB = ResourceBundle.getBundle(mRBName, new Locale(pLanguage, pCountry));
					  mKeys = mRB.getKeys();
					  // Every key of the bundle, including inherited parent keys, is copied into a
					  // plain Hashtable with its string value.
					  res = new Hashtable(50, 1);
					  while (mKeys.hasMoreElements()) {
					  	mKey = (String) mKeys.nextElement();
					  	res.put(mKey, mRB.getString(mKey));
					  };
				} else {
					// Names line up by position with params, and ISACTIVE receives null when
					// revalidation is off.
					String[] paramNames = new String[] {
							"MANDANT", "COMPONENT", "JSP_NAME", "LANGUAGE_CODE", "COUNTRY_CODE", "ISACTIVE"
						};
						 // Revalidate translations reused in different components
						// different Client-Bean-Implementations may reuse this BizBean, some may validate the usage of
						// translations reused in different component bundles, some just won't need this...
						res = (cRevalidateTranslationUsage ?
								new TranslFeedBackHashtable(50, 1) : new Hashtable(50, 1));
	
						String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTranslations");
						query = DBOXS.expandTemplate(template, params, paramNames);
						// Once a transaction is started, txid is no longer -1, and the finally
						// block calls abortTransaction with it.
						txid = DBOXS.beginTransaction();
						res = (Hashtable)DBOXS.query(txid, query, res);
	
					  // With revalidation on, an empty HashSet is stored under the key
					  // Boolean.TRUE next to the string tags.
					  if (cRevalidateTranslationUsage) {
					  	res.put(Boolean.TRUE, new HashSet());
					  }
					  DBOXS.endTransaction(txid);
				}
				// Whichever source produced it, the table is then stored in the cache under mQKey,
				// so identical requests can be answered from the cache.
				Date end = new Date();
				Dbg.get().println(dbg1, this, null, "loading translations took " + (end.getTime() - start.getTime()) + "ms");
				// Put the result into the cache
				cCache.putSync(mQKey, res);
			}
		} catch (Exception e) {
			// Wraps any failure from the cache, XML, bundle or database path, naming all five
			// request values and, if one was built, the bundle name.
			throw new SBeanException(
				"Initialization of Tags-Hash failed " +
				"mandant '" + pMandant +
				"', component '" + pComponent +
				"', page '" + pPageName +
				"', language '" + pLanguage +
				"', country='" + pCountry + "'" + (mRBName != null ?
					" reading from ResourceBundle '" + mRBName + "'": "") + "!", e
				);
	    } finally {
	      // On the cache, XML and bundle paths txid is still -1 when this runs.
	      DBOXS.abortTransaction(txid);
	    }
	    return res;
	}

	@Override
	public void revalidateJSPPageTags(
			String pMandant, String pComponent, String pJspName, String pLanguageCode, String pCountryCode, String[] pTagNames) throws SBeanException {
		String METHODE = "revalidateJSPPageTags("+
		" String pMandant, String pComponent, String pJspName, String pLanguageCode, String pCountryCode, String[] pTagNames )";
		// Runs the "ReactivateDisabledMissingTags" template with txid -1. The tag names become one
		// equal-or-IN fragment, and the other values are escaped, in the same order as the names.
		super.execute(
	    		-1,
	    		"revalidateJSPPageTags("+
	    			" String pMandant, String pComponent, String pJspName, String pLanguageCode," +
	    			" String pCountryCode, String[] pTagNames )",
	            "ReactivateDisabledMissingTags",
	            new String[] {"MANDANT", "COMPONENT", "JSP_NAME", "LANGUAGE_CODE", "COUNTRY_CODE", "TAG_NAME_LIST"},
				new Object[] {
					SQLStringTool.escape(pMandant),
					SQLStringTool.escape(pComponent),
					SQLStringTool.escape(pJspName),
					SQLStringTool.escape(pLanguageCode),
					SQLStringTool.escape(pCountryCode),
					SQLStringTool.buildEqualOrInClause(pTagNames, false)
				}
	        );
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getGetTranslationsOverview(String pMandant, String pComponent, String pJSPName,
			Locale pLoc) throws SBeanException {
		// Stays -1 until beginTransaction succeeds; the finally block passes whatever value it
		// holds to abortTransaction.
		int txid = -1;
        // Locale validation runs before the try, so an exception from it is not wrapped into
        // SBeanException here.
        LocaleTool.validateLocale(pLoc);
		String[] paramNames = new String[] {"MANDANT", "COMPONENT", "JSP_NAME", "LANGUAGE_CODE", "COUNTRY_CODE"};
		// A null locale passes null for both language and country; the template decides what that
		// means.
		Object[] params = new Object[] {
			SQLStringTool.escape(pMandant),
			SQLStringTool.escape(pComponent),
			SQLStringTool.escape(pJSPName),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTranslationsOverview");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			// The transaction wraps only the query, and endTransaction runs only when the query
			// succeeds.
			txid = DBOXS.beginTransaction();
			ArrayList<TranslationsDC> res = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			return res;
		} catch (Exception e) {
			throw new SBeanException(
				"getTranslationsOverview() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}



	/**
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getTRComponentList(String, Locale)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getTRComponentList(String pMandant, Locale pLoc) throws SBeanException {
		// Each DB reader below follows the same steps: validate, build paired arrays, expand the
		// template, and query inside a transaction that the finally block aborts.
		int txid = -1;
        LocaleTool.validateLocale(pLoc);
        // This template expects the placeholders LANGUAGE and COUNTRY, while the overview template
        // uses LANGUAGE_CODE and COUNTRY_CODE; names must match the placeholders of each template.
        String[] paramNames = new String[] {"MANDANT", "LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(pMandant),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
				
		try {
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTranslationComponents");
			// Query for "GetTranslationComponents", with parameter values paired to names by
			// position.
			String query = DBOXS.expandTemplate(template, params, paramNames);
			txid = DBOXS.beginTransaction();
			ArrayList<TranslationsDC> res = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			return res;
		} catch (Exception e) {
			throw new SBeanException(
				"getTranslationComponents() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}


	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getTRJSPNameList(String pMandant,String pComponent, Locale pLoc) throws SBeanException {
		int txid = -1;
        LocaleTool.validateLocale(pLoc);
        
		// Parameter names for "GetTranslationJSPNames"; the query maps its rows to TranslationsDC
		// like the other readers.
		String[] paramNames = new String[] {"MANDANT", "COMPONENT", "LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(pMandant),
			SQLStringTool.escape(pComponent),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTranslationJSPNames");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			txid = DBOXS.beginTransaction();
			ArrayList<TranslationsDC> res = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			return res;
		} catch (Exception e) {
			throw new SBeanException(
				"getTranslationJSPNames() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}


	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getTRDetailsList(String pMandant,String pComponent, String pJSPName, Locale pLoc) throws SBeanException {
		int txid = -1;
        LocaleTool.validateLocale(pLoc);

		// This template spells the page placeholder JSPNAME, unlike JSP_NAME in the overview and
		// page-tag templates.
		String[] paramNames = new String[] {"MANDANT", "COMPONENT", "JSPNAME", "LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(pMandant),
			SQLStringTool.escape(pComponent),
			SQLStringTool.escape(pJSPName),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTranslationDataForJSPName");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			txid = DBOXS.beginTransaction();
			ArrayList<TranslationsDC> res = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			return res;
		} catch (Exception e) {
			throw new SBeanException("getTRDetailsList() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}


	@Override
	public void storeTRDetailsList(String pMandant, String pComponent, String pJSPName, ArrayList dcs,
			String user, String execUser, Locale pLoc)
			throws SBeanException {
		// Replaces all translations of one page and locale by the given carriers.
		int txid = -1;
        LocaleTool.validateLocale(pLoc);
		String[] paramNames = new String[] {"MANDANT", "COMPONENT", "JSPNAME", "LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(pMandant),
			SQLStringTool.escape(pComponent),
			SQLStringTool.escape(pJSPName),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
	
		try {
			// The "DeleteTranslations" template gets the same five parameters the page reader
			// uses.
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "DeleteTranslations");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			// The delete and the store share one transaction; endTransaction is reached only when
			// both succeed, and any exception leads to abortTransaction in the finally block.
			txid = DBOXS.beginTransaction();
			DBOXS.execute(txid, query);
			DBOXS.store(txid, dcs);
			DBOXS.endTransaction(txid);
		} catch (Exception e) {
			throw new SBeanException(
				"storeTRDetailsList() error storing to database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}

	/**
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getPageTags(String, String, String, Locale)
	 */
	@Override
	@SuppressWarnings("unchecked")
    public ArrayList getPageTags(String pMandant,String pComponent, String pJSPName, Locale pLoc) throws SBeanException {
		// Reads the tag list of one page and locale, returned as TranslationTagsDC rows.
		String mandant = pMandant;
		int txid = -1;
        LocaleTool.validateLocale(pLoc);
		String[] paramNames = new String[] {"MANDANT", "COMPONENT", "JSPNAME", "LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(mandant),
			SQLStringTool.escape(pComponent),
			SQLStringTool.escape(pJSPName),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			LocaleTool.validateLocale(pLoc);
			// Here the transaction starts before the template is expanded, so a template error
			// also ends in the finally block's abort.
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetPageTags");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList<TranslationTagsDC> res = (ArrayList<TranslationTagsDC>) DBOXS.query(txid, query, TranslationTagsDC.class);
			DBOXS.endTransaction(txid);
			return res;
		} catch (Exception e) {
			throw new SBeanException( "getPageTags() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getListOfUsedLocales()
	 */
	@Override
	@SuppressWarnings("unchecked")
    public ArrayList getListOfUsedLocales() throws SBeanException {
		// Lists each locale found in the stored translations as a string.
		int txid = -1;
		try {
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetListOfUsedLocales");
			// The template takes no parameters, so both arrays are empty.
			String query = DBOXS.expandTemplate(template, new Object[] {}, new String[] {});
			ArrayList<TranslationsDC> dcs = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			// Keys are cleaned before getLocaleAsString is read from each carrier; whether locales
			// repeat depends on the query.
			TranslationsDC.cleanUpKeys(dcs);
			ArrayList<String> res = new ArrayList<String>();
			for (int i = 0; i < dcs.size(); i++) {
				res.add(dcs.get(i).getLocaleAsString());
			}
			return res;
		} catch (Exception e) {
			throw new SBeanException( "getListOfUsedLocales() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}

	/**
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getTagContent(String, String, String, String, Locale)
	 */
	@Override
	public ArrayList getTagContent(String pMandant, String pComponent, String pJSPName, String pTagName, Locale pLoc)
			throws SBeanException {
		// Passes null as the explicit text language; only the locale parameters remain.
		return getTagContent(pMandant, pComponent, pJSPName, pTagName, null, pLoc);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getTagContent(String pMandant, String pComponent, String pJSPName, String pTagName, 
		 String pLanguage, Locale pLoc)	throws SBeanException {
		// Reads every stored content row for one tag; TLANGUAGE filters by text language, while
		// LANGUAGE and COUNTRY come from the locale.
		String mandant = pMandant;
		int txid = -1;
        LocaleTool.validateLocale(pLoc);

        String[] paramNames = new String[] {"MANDANT", "COMPONENT", "JSPNAME", "TAGNAME", "TLANGUAGE",
        	"LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(mandant),
			SQLStringTool.escape(pComponent),
			SQLStringTool.escape(pJSPName),
			SQLStringTool.escape(pTagName),
			SQLStringTool.escape(pLanguage),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTagContent");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList<TranslationsDC> res = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			// cleanUpKeys runs on the result before it is returned, as setTagContent does after
			// storing.
			TranslationsDC.cleanUpKeys(res);
			return res;
		} catch (Exception e) {
			throw new SBeanException( "getPageTags() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getTagContentWithChangedField(String, String, String, String, Locale)
     */
    @Override
    @Deprecated
	public ArrayList getTagContentWithChangedField(String pMandant, String pComponent, String pJSPName, String pTagName, Locale pLoc)
			throws SBeanException {
		// Delegates to the plain getTagContent with no extra behaviour.
		return getTagContent(pMandant, pComponent, pJSPName, pTagName, pLoc);
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#getTag(String, String, String, String, Locale)
	 */
	@Override
	public TranslationsDC getTag(String pMandant, String pComponent, String pJSPName, String pTagName, Locale pLoc)
			throws SBeanException {
		// Returns the first row of the "GetTag" query, or null when no row matches.
		String mandant = pMandant;
		int txid = -1;
        LocaleTool.validateLocale(pLoc);

        String[] paramNames = new String[] {"MANDANT", "COMPONENT", "JSPNAME",
				"TAGNAME", "LANGUAGE", "COUNTRY"};
		Object[] params = new Object[] {
			SQLStringTool.escape(mandant),
			SQLStringTool.escape(pComponent),
			SQLStringTool.escape(pJSPName),
			SQLStringTool.escape(pTagName),
			pLoc == null ? null : pLoc.getLanguage(),
			pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate(this, cCMNTranslationsConfig, "GetTag");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			@SuppressWarnings("unchecked")
			ArrayList<TranslationsDC> res = (ArrayList<TranslationsDC>) DBOXS.query(txid, query, TranslationsDC.class);
			DBOXS.endTransaction(txid);
			TranslationsDC.cleanUpKeys(res);
			// An empty result gives null; with several rows, only the first one in query order is
			// returned.
			return res.size() == 0 ? null : (TranslationsDC)(res.get(0));
		} catch (Exception e) {
			throw new SBeanException( "getTag() error querying database.", e);
	    } finally {
	      DBOXS.abortTransaction(txid);
	    }
	}

	/**
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF#setTagContent(ArrayList, Locale)
	 */
	@Override
	@SuppressWarnings("unchecked")
    public void setTagContent(ArrayList pAl, Locale pLoc) throws SBeanException {

		// mToStore is a shallow copy, so it holds the same carrier objects as pAl, and the key
		// preparation below affects both lists.
		int txid = -1;
		ArrayList mToStore = new ArrayList(pAl),
			mToDelete = new ArrayList();

        LocaleTool.validateLocale(pLoc);
		// Storable statt DataCarrier erwarten...
		TranslationsDC.prepareKeysForStore(pAl);

		// A null tag value means the carrier is removed from storage. i-- keeps the scan from
		// skipping an element: with [a(null), b], a is removed at index 0, i drops to -1 and then
		// rises to 0, which is now b.
		for (int i=0; i<mToStore.size(); i++) {
			TranslationsDC tdc = (TranslationsDC)mToStore.get(i);
			
			if (tdc.getTagValue() == null) {
				mToStore.remove(i--);
				// Only carriers that already have an ObjectID are deleted; new carriers with a
				// null value are simply dropped.
				if (tdc.getObjectID() != null) {	// Loeschen, wenn in db pre existent 
					mToDelete.add(tdc);
				}
			}
		}

		try {
			// The deletes run before the stores inside one transaction.
			txid = DBOXS.beginTransaction();
			DBOXS.delete(txid, mToDelete);
			DBOXS.store(txid, mToStore);
			DBOXS.endTransaction(txid);
		} catch (Exception e) {
			throw new SBeanException( "setPageTags() error storing to  database.", e);
	    } finally {
	      // abortTransaction runs first; then pAl's keys are reset with cleanUpKeys whether the
	      // store succeeded or failed, so the caller gets its carriers back in their transfer
	      // form.
	      DBOXS.abortTransaction(txid);
			// CleanUp - Storables zurueck zu Transfereables
			TranslationsDC.cleanUpKeys(pAl);
	    }
	}
	
	/**
	 * The superclass store path calls this for each carrier; TranslationsDC carriers get their
	 * keys prepared first, and all others pass through unchanged.
	 */
	@Override
	protected StorableDataCarrier storeDC(int ptxid, StorableDataCarrier pDC) throws SBeanException {
		if (pDC instanceof TranslationsDC) {
			((TranslationsDC)pDC).prepareKeysForStore();
		}
		return super.storeDC(ptxid, pDC);
	}

	/**
	 * Prints useful information.
	 * @return	String	Information
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String toString() {
		// Builds a diagnostic report: the config flags and filter lists, the translation and
		// display-text source modes with the same precedence the lookups use, XML loader state,
		// cache sizing, and a dump of the current cache entries.
		return super.toString() + "\n" +
			" ----------------------------------\n" +
			" Config: <stage>.CMN.translations.*\n" +
			" ----------------------------------\n" +
			"\n\n" +
			" Bean-Config:\n" +
			" ------------\n" +
			"\n" +
			"  revalidateTranslationUsage..: " + cRevalidateTranslationUsage + "\n" +
			"\n\n" +
			" Startup-Opt./Limitations for slow/far DB connections (properties: <stage>.CMN.translations.*):\n" +
			" ----------------------------------------------------------------------------------------------\n" +
			"  loadOnlyActive..............: " + cLoadOnlyActiveDisplayTexts + "\n" +
			"  excludeDisplayTextTypes.....: " + StringTool.list(cExcludeDisplayTextTypes, ",", false) + " (TypeID-List, comma-delim)\n" +
			"  deprecatedDisplayTextTypes..: " + StringTool.list(cDeprecatedDisplayTextTypes, ",", false) + " (TypeID-List, comma-delim)\n" +
			"  untranslatedDisplayTextTypes: " + StringTool.list(cUntranslatedDisplayTextTypes, ",", false) + " (TypeID-List, comma-delim)\n" +
			"  excludeDisplayTextLanguages.: " + StringTool.list(cExcludeDisplayTextLanguages, ",", false) + " (LanguageISOCode-List, comma-delim)\n" +
			"  loadOnlyDisplayTextLanguages: " + StringTool.list(cLoadOnlyDisplayTextLanguages, ",", false) + " (LanguageISOCode-List, comma-delim)\n" +
            "\n\n" +
            " XML/RB Resources:\n" +
            " -----------------\n" +
            "  Translations Mode...........: " + ((cXmlLoader != null && cXmlLoader.hasTranslations()) ? "XML" : ((cReadFromResourceBundlePrefix != null) ? "ResourceBundles" : "DB")) + "\n" +
            "  DisplayText Mode............: " + ((cXmlLoader != null && cXmlLoader.hasDisplayTexts()) ? "XML" : "DB") + "\n" +
            "  XMLLoader class.............: " + ((cXmlLoader!= null) ? "instanciated" : "NOT INSTANCIATED, possibly ClassDefNotFound-PROBLEM (check if updated jardesc with new package: com.jalnenor.ecim.foundation.business.sbeans.trl.*)") + "\n" +
            "  xmlTranslationFilenames.....: " + ((cXmlLoader!= null) ? StringTool.list(cXmlLoader.getTranslationFilenames(), ",", false) : "n/a") + "\n" +
            "  xmlDisplaytextFilenames.....: " + ((cXmlLoader!= null) ? StringTool.list(cXmlLoader.getDisplayTextFilenames(), ",", false) : "n/a") + "\n" +
            "  displayTextSynchronization..: " + ((cXmlLoader!= null) ? ("" + cXmlLoader.isDisplayTextSynchronizationActive()) : "n/a") + "\n" +
			"  ResourceBundle transl.Prefix: " + StringTool.nvl(cReadFromResourceBundlePrefix, "n/a") + "\n" +
			"\n\n" +
			" LRUCache, mode: relocate/reset-timeout on usage (properties: <stage>." + cSingletonId + ".LRUCache.*):\n" +
			" ------------------------------------------------------------------------------------------------------\n" +
			"  maxMS.......................: " + cCacheMaxMS + " ms" + "\n" +
			"  initSize....................: " + cCacheInitSize + " elements" + "\n" +
			"  maxSize.....................: " + cCacheMaxSize + " elements" + "\n" +
			"\n" +
			" " + (cCache != null ? (cCache+""): "") +
			"\n\n" +
			" Current LRU Translation Cache (" + (cCache != null ? (cCache.size()+""): "n/a") + "):\n" +
			" -----------------------------------\n" +
			"\n\t" +
			"     usages:\t     created:\tlast touched:\telement key\t{size}:\n\t" +
			(cCache != null
			  ? StringTool.replace(
			      StringTool.list(cCache.dumpToArray(0, "\t", 12, ' ', 10, ' '), "\n\t", false),
			      " (", "\t\t(")
			  : "\tn/a") +
			"\n" +
			"\n\n" +
			"";
	}


	// *************************************** Intern-Classes ***************************************

	/**
	 * Holds all infos for a tags destination to be used for export and / or import of translation tags.<p>
	 * Instances of this class are kept in a list to access
	 * Jdbc-Urls (without opening Jdbc-Connections) to do simple transfers or backups lateron.
	 */
	class TagsDestination {

		/**
		 * All fields are read directly by the enclosing class: the JDBC data and schema go into
		 * the script properties, the filename into export and import names, and the import
		 * password into the import check.
		 */
		final String cDisplayName;
		final String cJDBCUrl;
		final String cDBUser;
		final String cDBPassword;
		final String cDBSchema;
		final String cDestinationFilename;
		final String cImportPassword;

		/**
		 * Creates a new instance of TagsDestination
		 * @param pDisplayName	Display name of the Tags-Destination
		 * @param pJDBCUrl	Jdbc-Url to access the Database
		 * @param pDBUser	Db-User of the source DB.
		 * @param pDBPassword	Password of the source DB.
		 * @param pDBSchema Use this DB schema (=database user)
		 * @param pDestinationFilename	Filespec for any export/import operations.
		 * @param pImportPassword	Password for any import operations, stored encrypted
		 */
		protected TagsDestination(
			String pDisplayName,
			String pJDBCUrl,
			String pDBUser,
			String pDBPassword,
			String pDBSchema,
			String pDestinationFilename,
			String pImportPassword) {
			cDisplayName = pDisplayName;
			cJDBCUrl = pJDBCUrl;
			cDBUser = pDBUser;
			cDBPassword = pDBPassword;
			cDBSchema = pDBSchema;
			cDestinationFilename = pDestinationFilename;
			// The password is kept only in encrypted form, which is why importTagsInternal
			// encrypts the given password before comparing.
			cImportPassword = StringTool.encrypt(pImportPassword);
		}
	}

	/**
	 * Holds information used to distribute a set of translation tags.
	 * Only indices, because the Destinations and the display Names can later changed.
	 */
	class TagsDistribution {

		/**
		 * cFromIdx and cToIdx are positions in cTagsDestinations, not config numbers;
		 * distributeTags exports from cFromIdx and imports into cToIdx.
		 */
		final String cDisplayName;
		final int cFromIdx;
		final int cToIdx;

		/**
		 * Creates a new Instance of this class
		 * @param pDisplayName  Name of the distribution
		 * @param pFromIdx  Indicies into the cTagsDestinations-List.
		 * @param pToIdx  Indicies into the cTagsDestinations-List.
		 * @throws InitException 
		 */
		protected TagsDistribution(String pDisplayName, int pFromIdx, int pToIdx) throws InitException  {
			cDisplayName = pDisplayName;
			cFromIdx = pFromIdx;
			cToIdx = pToIdx;

			// Checked against the enclosing instance's destination list at construction, so this
			// only works once initBean has read the destinations. The InitException is caught by
			// initBean, and the distribution is then left out.
			if (cFromIdx < 0 || cFromIdx >= cTagsDestinations.size()) {
				throw new InitException("Bad Tags-Destination specification, no destination " +
					cFromIdx + " available for distribution '" + cDisplayName + "'!");
			}
			// The target index gets the same range check: it must lie between 0 and size-1 of the
			// destination list.
			if (cToIdx < 0 || cToIdx >= cTagsDestinations.size()) {
				throw new InitException("Bad Tags-Destination specification, no destination " +
					cToIdx + " available for distribution '" + cDisplayName + "'!");
			}
		}
	}

}
