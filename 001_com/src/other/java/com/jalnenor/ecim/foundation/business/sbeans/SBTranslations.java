/*
 * Serves page translation texts and moves translation tag sets between configured databases.
 * initBean reads the CMN translations config once: load filters for display texts, LRU cache
 * sizes, and numbered lists of tag destinations and distributions. The export, import, distribute
 * and backup-listing methods later address those lists by position. getJSPPageTags builds a
 * tag-to-text table for one page and locale, read either from a ResourceBundle or from the
 * database through the LRU cache. Most other query and store methods expand a named SQL template
 * from the config with escaped parameters and run it between beginTransaction and endTransaction
 * on the default object server, with abortTransaction in a finally block. An import is accepted
 * only for a file timestamp that this instance has listed or exported itself, as recorded in
 * cAllowedFiles.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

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
import com.jalnenor.ecim.foundation.db.DBObjectSQLServerScript;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This Bean is responsible to read all DisplayTexts and TextTypes for any JSP pages.
 */
public class SBTranslations extends SBeanDB implements SBTranslationsIF {
	/**
	 * Debug channel ids used for this bean's log output. dbg1 also goes to the LRU cache and logs
	 * cache hits in getJSPPageTags.
	 */
	public static final int dbg0 = Dbg.get().getChannelByName( "TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true );
	public static final int dbg1 = Dbg.get().getChannelByName( "TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false );
	public static final int dbg2 = Dbg.get().getChannelByName( "TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false );
	
	/**
	 * Sub-config "CMN"/"translations", set in initBean. It supplies the load filters, the query
	 * templates passed to getQueryTemplate and the Tags.* settings, so every method that uses it
	 * needs initBean to have run first.
	 */
	protected Map cCMNTranslationsConfig = null;
	/**
	 * TagsDestination objects in the order they were built from the Tags.destination.<n>.*
	 * properties. The pDestIdx/pSrcIdxFile arguments and the distribution from/to indices are
	 * positions in this list.
	 */
	protected ArrayList cTagsDestinations = new ArrayList( 5 );
	/**
	 * TagsDistribution objects built from Tags.distribution.<n>.*. Each one holds two positions in
	 * cTagsDestinations that were range-checked when it was built.
	 */
	protected ArrayList cTagsDistributions = new ArrayList( 10 );
	
	/**
	 * Property prefixes. The full key is prefix + index + suffix, for example
	 * "Tags.destination.0.display".
	 */
	private static final String TAGS_DEST_PROP = "Tags.destination.";
	private static final String TAGS_DIST_PROP = "Tags.distribution.";
	
	/**
	 * Timestamp tokens that importTagsInternal accepts. getBckFilesTSList and exportTags add to
	 * it, nothing in the class removes from it, and it starts empty on each new instance.
	 */
	private HashSet cAllowedFiles = new HashSet( 20, 1 );
	
	/**
	 * Export file names are <destination filespec> + "_" + <timestamp token> + ".csv".
	 * getBckFilesTSList strips exactly these two parts when it recovers the token.
	 */
	private static final String TAGS_EXP_FILE_DELIMIT = "_";
	private static final String TAGS_EXP_FILE_EXTENSION = ".csv";
	
    /* if set (from property translations.resourcebundle.directory), Translations are read from
     * ResourceBundles instead of the database.
     */
    private String  cReadFromResourceBundlePrefix = null;

    /**
     * Load filters for getAllDisplayTextDCs and getJSPPageTags. Both booleans keep these defaults
     * when their property is missing.
     */
    private Boolean cLoadOnlyActiveDisplayTexts = Boolean.FALSE;
    private boolean cRevalidateTranslationUsage = false;

    /**
     * Comma lists from the config, or null when the property is blank. getAllDisplayTextDCs turns
     * each into an equal/IN clause, and getAllDisplayTextTypeDCs marks the untranslated types.
     */
    private String[] cLoadOnlyDisplayTextLanguages = null;
    private Number[] cExcludeDisplayTextTypes = null;
    private Number[] cUntranslatedDisplayTextTypes = null;
    private String[] cExcludeDisplayTextLanguages = null;

    /*
     * read/write cache (on languages and translations):
     */
	protected SimpleLRUCache cCache = null;
	/**
	 * Fallback cache settings used when the LRUCache sub-config lacks a key: entry lifetime in ms,
	 * initial size and maximum size.
	 */
	private long  cCacheMaxMS         = 30000;
	private int   cCacheInitSize      = 10;
	private int   cCacheMaxSize       = 10;
	
	/**
	 * Default LifeCycle Constructor, no arguments to this Bean!
	 */
	public SBTranslations() throws InitException {
	    super();
	}
	
	
    /**
     * Calls the parent initBean first so that cSingletonId and getSubConfig are available, then
     * reads all settings. The destinations must be read before the distributions, because each
     * TagsDistribution checks its indices against the size of cTagsDestinations at the moment it
     * is built.
     */
    public void initBean( String pSingletonId ) throws InitException {
        super.initBean( pSingletonId );
        
        Map       mCacheConf = null;
        int       mIdx = 0;
        String    mName = null;
        
    	// A missing sub-config would make the get calls below fail, so the CMN translations block
    	// is required.
    	cCMNTranslationsConfig = ConfigMap.get().getSubConfig( "CMN", "translations");
    	// Any non-null value switches getJSPPageTags to ResourceBundle lookup. The value is used
    	// as the prefix of the bundle base name.
    	cReadFromResourceBundlePrefix = (String) cCMNTranslationsConfig.get( "resourcebundle.directory" );
    	
    	cLoadOnlyActiveDisplayTexts = BooleanTool.getBoolean( ((String) cCMNTranslationsConfig.get( "loadOnlyActive" )), cLoadOnlyActiveDisplayTexts );
    	cRevalidateTranslationUsage = BooleanTool.getBoolean( ((String) cCMNTranslationsConfig.get( "revalidateTranslationUsage" )), cRevalidateTranslationUsage );
    	// trimEmptyToNull makes a blank setting equal to an unset one before splitting on commas.
    	// The type lists are then parsed into Long values.
    	cLoadOnlyDisplayTextLanguages = StringTool.splitString( StringTool.trimEmptyToNull( ((String) cCMNTranslationsConfig.get( "loadOnlyDisplayTextLanguages" )) ), "," );
    	cExcludeDisplayTextTypes = NumberTool.parseLong( StringTool.splitString( StringTool.trimEmptyToNull( ((String) cCMNTranslationsConfig.get( "excludeDisplayTextTypes" )) ), "," ), (Long[]) null );
        cUntranslatedDisplayTextTypes = 
        	NumberTool.parseLong( StringTool.splitString( 
        			StringTool.trimEmptyToNull( ((String) cCMNTranslationsConfig.get( "untranslatedDisplayTextTypes" )) ), 
        			"," ), (Long[]) null );
    	cExcludeDisplayTextLanguages = StringTool.splitString( StringTool.trimEmptyToNull( ((String) cCMNTranslationsConfig.get( "excludeDisplayTextLanguages" )) ), "," );

        // Per-bean LRUCache settings. Each one falls back to the current field value when it is
        // absent.
        mCacheConf = (Map) getSubConfig( "LRUCache" );
        cCacheInitSize = NumberTool.parseInt( (String) mCacheConf.get( "initSize" ), cCacheInitSize);
        cCacheMaxSize  = NumberTool.parseInt( (String) mCacheConf.get( "maxSize" ), cCacheMaxSize);
        cCacheMaxMS    = NumberTool.parseLong( (String) mCacheConf.get( "maxMS" ), cCacheMaxMS );
        
        // The cache name combines the singleton id with "/LRUCache: ". getLogNamePrefix from this
        // cache starts the cache-hit log lines.
        cCache = new SimpleLRUCache( cCacheMaxMS, cCacheInitSize, cCacheMaxSize, "" + cSingletonId + "/LRUCache: ", dbg1 );
        
        /*
         * read TagsDestination-Definitions:
         */
		do {
			// The scan starts at index 0 and stops at the first index that has no ".display" key,
			// so a gap in the numbering ends the list. For example, entries 0, 1 and 3 load only 0
			// and 1.
			mName = (String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".display" );
			if ( mName != null ) {
				try {
					// Only display is checked here. The other six properties are passed on as
					// read, so a missing one arrives as null. The import password is stored in its
					// encrypted form, as done by the TagsDestination constructor.
					cTagsDestinations.add( new TagsDestination( 
							mName,
							(String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".jdbcurl" ),
							(String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".dbuser" ),
							(String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".dbpassword" ),
							(String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".dbschema" ),
							(String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".csvfilespec" ),
							(String) cCMNTranslationsConfig.get( TAGS_DEST_PROP + mIdx + ".importpassword" ) ) );
					// The index advances on success and on failure. A failing entry is skipped and
					// the scan continues, which leaves list positions shifted against the config
					// indices after a skipped entry.
					mIdx++;
				} catch ( Exception pEx ) {
					new InitException( "Failed to add Entry to the List of Tags-Destinations! (see " +
							TAGS_DEST_PROP + mIdx + ".* properties)", pEx );
					mIdx++;
				}
			}
			
		} while ( mName != null );
		
        /*
         * read TagsDistribution-Definitions:
         */
		mIdx = 0;
		do {
			// Same scan as for destinations. fromDest and toDest are positions in
			// cTagsDestinations, so a parse failure or an out-of-range index skips that
			// distribution.
			mName = (String) cCMNTranslationsConfig.get( TAGS_DIST_PROP + mIdx + ".display" );
			if ( mName != null ) {
				try {
					cTagsDistributions.add( new TagsDistribution( 
							mName,
							Integer.parseInt( (String) cCMNTranslationsConfig.get( TAGS_DIST_PROP + mIdx + ".fromDest" ) ),
							Integer.parseInt( (String) cCMNTranslationsConfig.get( TAGS_DIST_PROP + mIdx + ".toDest" ) ) ) );
					mIdx++;
				} catch ( Exception pEx ) {
					new InitException( "Failed to add Entry to the List of Tags-Distributions! (see " +
							TAGS_DIST_PROP + mIdx + ".* properties)" , pEx );
					mIdx++;
				}
			}
			
		} while ( mName != null );
		
    }
    

	/**
	 * Uses the bean's default object server.
	 */
	public ArrayList getAllDisplayTextDCs() throws SBeanException {
		return getAllDisplayTextDCs( DBOXS );
	}
	

	/**
	 * A null server name selects the default object server. Any other name is resolved through
	 * DBObjectAccess.get, and its InitException is wrapped in an SBeanException.
	 */
	public ArrayList getAllDisplayTextDCs( String pObjectServer ) throws SBeanException {
		try {
			return getAllDisplayTextDCs(pObjectServer == null ? DBOXS : DBObjectAccess.get( pObjectServer ));
		} catch ( InitException mEx ) {
			throw new SBeanException( "Faild to load all DisplayTexts from the Database.", mEx );
		}
	}
	
	/**
	 * reads and returns all DisplayTexts from the given object server
	 */
	protected ArrayList getAllDisplayTextDCs( DBObjectAccess DBOXS) throws SBeanException {
	    // The parameter name DBOXS hides the inherited field, so this query runs on the server
	    // passed in, with -1 as the transaction id.
	    try {
			// The five filter values are bound by position to the names listed below, for example
			// cLoadOnlyActiveDisplayTexts to ONLY_ACTIVE. Reordering either array changes which
			// placeholder receives which clause.
			return DBOXS.query( 
					-1,
					DBOXS.expandTemplate( getQueryTemplate( this, cCMNTranslationsConfig, "GetDisplayTexts" ),
						       new Object[] {
							   BooleanTool.toSQLTemplValue( cLoadOnlyActiveDisplayTexts ),
							   SQLStringTool.buildEqualOrInClause( cExcludeDisplayTextTypes, /* pWithTableCollumn */ false ),
							   SQLStringTool.buildEqualOrInClause( cExcludeDisplayTextLanguages, /* pWithTableCollumn */ false ),
							   SQLStringTool.buildEqualOrInClause( cLoadOnlyDisplayTextLanguages, /* pWithTableCollumn */ false ),
							   SQLStringTool.buildEqualOrInClause( cUntranslatedDisplayTextTypes, /* pWithTableCollumn */ false )
							   },
						       new String[] {"ONLY_ACTIVE", 
								   			 "TEXT_TYPE_EXCLUDES", 
								   			 "LANGUAGE_EXCLUDES", 
								   			 "EXPL_LANGUAGE_LIST",
								   			 "UNTRANSL_DSP_TTYPES"}),
					DisplayTextDC.class);
	    } catch ( Exception e ) {
	        throw new SBeanException( "\nSBeanDB(" + getSingletonId() + ").queryDCs(" + -1 + "," + DisplayTextDC.class + ",... ) failed { ArrayList getAllDisplayTextDCs(DBObjectAccess DBOXS) }!", e );
	    }
	}
	
	/**
	 * @return ArrayList with all DisplayTextTypeDCs
	 * @throws SBeanException
	 */
	public ArrayList getAllDisplayTextTypeDCs() throws SBeanException {
		return getAllDisplayTextTypeDCs( DBOXS );
	}
	

	public ArrayList getAllDisplayTextTypeDCs( String pObjectServer ) throws SBeanException {
		try {
			return getAllDisplayTextTypeDCs(pObjectServer == null ? DBOXS : DBObjectAccess.get( pObjectServer ));
		} catch ( InitException mEx ) {
			throw new SBeanException( "Faild to load all DisplayTextTypes from the Database.", mEx );
		}
	}
	
	/**
	 * reads and returns all DisplayTextTypes from the given object server, marking the
	 * configured untranslated types
	 */
	protected ArrayList getAllDisplayTextTypeDCs( DBObjectAccess DBOXS) throws SBeanException {
		// Loads every text type, then flags those whose ID appears in the
		// untranslatedDisplayTextTypes config.
		String         mTemplate = null;
		String         mQuery = null;
		ArrayList      mDisplayTexts = null;
		TextTypeDC     t = null;
		HashSet        mUnTrans = new HashSet( 5, 1.0f );
		
	    try {
	    	
	    	// With no untranslated types configured, the set stays empty and no type is flagged.
	    	if ( cUntranslatedDisplayTextTypes != null ) {
	    		mUnTrans.addAll( Arrays.asList( cUntranslatedDisplayTextTypes ) );
	    	}

	    	mTemplate = getQueryTemplate( this, cCMNTranslationsConfig, "GetDisplayTextTypes" );
	    	// This template takes no parameters, so it is expanded with empty arrays.
	    	mQuery = DBOXS.expandTemplate( mTemplate, new Object[]{}, new String[]{} );

	    	mDisplayTexts = DBOXS.query( -1, mQuery, TextTypeDC.class );
			
	    	// Only matches are changed. For the others the untranslated flag keeps whatever value
	    	// the DC has after the query.
	    	for ( int i = 0; i < mDisplayTexts.size(); i++ ) {
	    		t = (TextTypeDC)mDisplayTexts.get( i );
	    		// HashSet lookup uses equals, so the ID has to be the same Number class as the
	    		// parsed config values to match.
	    		if ( mUnTrans.contains( t.getTextTypeID() ) ) {
	    			t.setIsUntranslated( Boolean.TRUE );
	    		}
	    	}
	    	
	    	return mDisplayTexts;
	    } catch ( Exception mEx ) {
	        throw new SBeanException( "Faild to load all DisplayTextTypes from the Database.", mEx );
	    }
	}
	
	/**
	 * Returns only the display names, in list order. The position of a name is the index that
	 * exportTags, importTags and getBckFilesTSList expect.
	 */
	public ArrayList getTagsDestinationList() {
		ArrayList mRes = new ArrayList( cTagsDestinations.size() );
		Iterator  mIt = cTagsDestinations.iterator();
		
		while ( mIt.hasNext() ) {
			mRes.add( ((TagsDestination)mIt.next()).cDisplayName );
		}
		
		return mRes;
	}
	
	/**
	 * Display names of the distributions. The position of a name is the pDistIdx that
	 * distributeTags expects.
	 */
	public ArrayList getTagsDistributionList() {
		ArrayList mRes = new ArrayList( cTagsDistributions.size() );
		Iterator  mIt = cTagsDistributions.iterator();
		
		while ( mIt.hasNext() ) {
			mRes.add( ((TagsDistribution)mIt.next()).cDisplayName );
		}
		
		return mRes;
	}

	/**
	 * Lists the timestamp tokens of export files that exist for one destination, and records each
	 * of them as importable.
	 */
	public ArrayList getBckFilesTSList( int pDestIdx ) throws SBeanException {
		ArrayList result = new ArrayList();
		String mTs = null;
		
		try {
			// An index out of range makes get throw. The exception is caught below and wrapped in
			// an SBeanException.
			String mFileSpec = ((TagsDestination)cTagsDestinations.get( pDestIdx )).cDestinationFilename;
			// The filespec is split at its last '/': directory before it, file prefix after it. A
			// spec without '/' gives substring(0, -1), which throws and is wrapped as well.
			String mFilePref = mFileSpec.substring( mFileSpec.lastIndexOf( '/' )+1 );
			File   mDir = new File( mFileSpec.substring( 0, mFileSpec.lastIndexOf( '/' ) ) );
			String[] mFiles = mDir.list();

			// File.list returns null when the directory is missing or cannot be read. That case
			// yields an empty result instead of an error.
			if ( mFiles == null ) {
				mFiles = new String[ 0 ];
				Dbg.get().println( 2, this, null, "Tags backup folder " + mDir.getAbsolutePath() + " does not exist." );
			}

			for ( int i = 0; i < mFiles.length; i++ ) {
				// Example: prefix "tagsExport" and file "tagsExport_T.csv" give the token "T",
				// taken from index 11 (length of "tagsExport_") up to length minus 4 (".csv"). A
				// matching name shorter than prefix plus delimiter plus extension makes substring
				// throw.
				if ( mFiles[i].startsWith( mFilePref ) ) {
					/* cut off file prefix (e.g. 'tagsExport_') and postfix (e.g. '.csv'):
					 */
					mTs = mFiles[i].substring( 
							(mFilePref+TAGS_EXP_FILE_DELIMIT).length(), 
							mFiles[i].length() - TAGS_EXP_FILE_EXTENSION.length() );
					// Listing a file is what allows a later importTags call for that token.
					cAllowedFiles.add( mTs );
					result.add( mTs );
				}
			}
			
		} catch (Exception e) {
			throw new SBeanException( "Error reading tags backup directory", e );
		}
		
		return result;
	}

	/**
	 * Exports the tags of one client (pMandant) from a destination's database into a new
	 * timestamped CSV file and returns the token that names it.
	 */
	public String exportTags( int pDestIdx, String pMandant ) throws SBeanException {
		DBObjectSQLServerScript  mDB = null;
		
		Properties mProps = new Properties();
		TagsDestination mTagsDest = null;
		
		// The export time becomes the file token, so two exports in the same millisecond would
		// produce the same file name.
		Date       mDateSpec = new Timestamp( System.currentTimeMillis() );
		String     mFileSpec = null;
		String     mTS = null;
		
		if ( pDestIdx < 0 || pDestIdx >= cTagsDestinations.size() ) {
			throw new SBeanException( "Bad Tags-Destination specification, no destination " + pDestIdx + " available for export!", null );
		}
	
		mTagsDest = (TagsDestination)cTagsDestinations.get( pDestIdx );
		mFileSpec = mTagsDest.cDestinationFilename;
		
        if ( mDateSpec != null ) {
        	// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f". Replacing ' ' with '_', and ':'
        	// and '.' with '-', gives a token of the form "yyyy-mm-dd_hh-mm-ss-f" for use in a
        	// file name.
        	mTS = mDateSpec.toString().replace( ' ', '_' ).replace( ':', '-' ).replace( '.', '-' );
        	mFileSpec = mFileSpec + TAGS_EXP_FILE_DELIMIT + mTS + TAGS_EXP_FILE_EXTENSION;
        }
		
		// All CMN translation settings are copied in, then cut down to the "Tags.Transfer."
		// subtree. The per-call values set next override any keys of the same name.
		mProps.putAll( cCMNTranslationsConfig );
		mProps = PropertyTool.getSubProperties( "Tags.Transfer.", mProps );
		mProps.setProperty( "export.mandant", pMandant );
		mProps.setProperty( "export.translations-exp-csv-file", mFileSpec );
		mProps.setProperty( "export.db", mTagsDest.cJDBCUrl );
		mProps.setProperty( "export.user", mTagsDest.cDBUser );
		mProps.setProperty( "export.password", mTagsDest.cDBPassword );
		// The schema key is set only when the destination configures a schema.
		if ( mTagsDest.cDBSchema != null ) {
			mProps.setProperty( "export.schema", mTagsDest.cDBSchema );
		}
		
		// The script runs synchronously in the calling thread. Its configuration section is
		// "export".
		mDB = new DBObjectSQLServerScript();
		mDB.setConfiguration( "export", mProps );
		mDB.run();
		
		// Registering the token lets the just-written file be imported, which distributeTags
		// relies on.
		cAllowedFiles.add( mTS );
		
		return mTS;
	}

	/**
	 * Imports a file that was exported from the same destination it is being imported into.
	 */
	public void importTags( 
			int     pDestIdx, 
			String  pFileTS, 
			String  pMandant, 
			String  pImportPassword, 
			Date    pDateSpec ) throws SBeanException {
		
		importTagsInternal( pDestIdx, pDestIdx, pFileTS, pMandant, pImportPassword, pDateSpec );
	}


	/**
	 * Imports the file of source destination pSrcIdxFile into the database of destination
	 * pDestIdx. Both indices must be valid, and the token must be in cAllowedFiles. If the target
	 * has an import password, the supplied password must match it.
	 */
	protected void importTagsInternal( 
			int     pDestIdx, 
			int     pSrcIdxFile,
			String  pFileTS, 
			String  pMandant, 
			String  pImportPassword, 
			Date    pDateSpec ) throws SBeanException {
		
		DBObjectSQLServerScript  mDB = null;
		
		Properties mProps = new Properties();
		TagsDestination mTagsDest = null;
		TagsDestination mTagsSrc = null;
		
		String     mFileSpec = null;
		
		if ( pDestIdx < 0 || pDestIdx >= cTagsDestinations.size() ) {
			throw new SBeanException( "Bad Tags-Destination specification, no destination " + pDestIdx + " available for import!", null );
		}
		
		if ( pSrcIdxFile < 0 || pSrcIdxFile >= cTagsDestinations.size() ) {
			throw new SBeanException( "Bad Tags-Destination specification, no destination " + pSrcIdxFile + " available for import!", null );
		}
		
		// This check limits the file name to tokens produced by getBckFilesTSList or exportTags in
		// this instance.
		if ( !cAllowedFiles.contains( pFileTS ) ) {
			throw new SBeanException( "Illegal Tags-Destination filespec: '" + pFileTS + "!", null );
		}
		
		mTagsDest = (TagsDestination)cTagsDestinations.get( pDestIdx );
		mTagsSrc = (TagsDestination)cTagsDestinations.get( pSrcIdxFile );
		
		// The stored value was encrypted when the destination was built, so the supplied password
		// is encrypted the same way before comparing. A destination whose stored import password
		// is null skips the check.
		if ( mTagsDest.cImportPassword != null && !mTagsDest.cImportPassword.equals( StringTool.encrypt( pImportPassword ) ) ) {
			throw new SBeanException( "Bad import password, import denied!", null );
		}
		
		// The file name comes from the source destination's filespec, while the database settings
		// below come from the target.
		mFileSpec = mTagsSrc.cDestinationFilename + TAGS_EXP_FILE_DELIMIT + pFileTS + TAGS_EXP_FILE_EXTENSION;
		
		// Built the same way as in exportTags, but under the "import" keys and with the name of
		// the CSV to read.
		mProps.putAll( cCMNTranslationsConfig );
		mProps = PropertyTool.getSubProperties( "Tags.Transfer.", mProps );
		mProps.setProperty( "import.mandant", pMandant );
		mProps.setProperty( "import.translations-new-csv", mFileSpec );
		mProps.setProperty( "import.db", mTagsDest.cJDBCUrl );
		mProps.setProperty( "import.user", mTagsDest.cDBUser );
		mProps.setProperty( "import.password", mTagsDest.cDBPassword );
		if ( mTagsDest.cDBSchema != null ) {
			mProps.setProperty( "import.schema", mTagsDest.cDBSchema );
		}
		
		mDB = new DBObjectSQLServerScript();
		mDB.setConfiguration( "import", mProps );
		mDB.run();
	}

	/**
	 * Copies the tags of one client from the distribution's source destination to its target, and
	 * returns the token of the source export.
	 */
	public String distributeTags( 
			int     pDistIdx, 
			String  pMandant, 
			String  pImportPassword ) throws SBeanException {
		
		TagsDistribution mTagsDist = null;
		String     mTS = null;
		
		if ( pDistIdx < 0 || pDistIdx >= cTagsDistributions.size() ) {
			throw new SBeanException( "Bad Tags-Distribution specification, no distribution " + pDistIdx + " available for import!", null );
		}
		
		mTagsDist = (TagsDistribution)cTagsDistributions.get( pDistIdx );
		// A fresh export of the source supplies the file to import.
		mTS = exportTags( mTagsDist.cFromIdx, pMandant );
		// The target is exported as well before it is overwritten. The token of this file is not
		// returned, but exportTags still makes it importable.
		exportTags( mTagsDist.cToIdx, pMandant );
		// The target index supplies the database and the password check, and the source index
		// supplies the file name.
		importTagsInternal( mTagsDist.cToIdx, mTagsDist.cFromIdx, mTS, pMandant, pImportPassword, null );
		
		return mTS;
	}

	/*
	 * This method returns a hash-table with all tags <-> values
	 */
	public Hashtable getJSPPageTags (
			String pMandant, 
			String pComponent, 
			String pPageName, 
			String pLanguage, 
			String pCountry) throws SBeanException {
		// Returns the tag-to-text table for one client, component, page and locale. Depending on
		// config it reads a ResourceBundle or uses the LRU cache in front of the GetTranslations
		// query.
		String query = null;
		int txid = -1;
		Hashtable res = null;
		String    mQKey = null;
		String    mRBName = null;
		ResourceBundle  mRB = null;
		Enumeration     mKeys = null;
		String          mKey = null;
		
		try {
			// Rejects a bad language/country pair before any lookup. The resulting exception is
			// wrapped in the SBeanException below.
			LocaleTool.validateLocale( pLanguage, pCountry );

			/*
			 * If prefix is set then read from file and return here:
			 */
			if ( cReadFromResourceBundlePrefix != null ) {
				// Base name: prefix + mandant + "_" + component + "_" + page. For example, the
				// prefix "tr/" with "m1", "web", "login" gives "tr/m1_web_login". This path
				// neither touches the cache nor starts a transaction.
				mRBName = cReadFromResourceBundlePrefix + pMandant + "_" + pComponent + "_" + pPageName;
				mRB = ResourceBundle.getBundle( mRBName, new Locale( pLanguage, pCountry) );
				mKeys = mRB.getKeys();
				res = new Hashtable( 50, 1 );
				
				// The bundle's keys are copied into a new Hashtable on each call, so callers never
				// share a table on this path.
				while ( mKeys.hasMoreElements() ) {
					mKey = (String)mKeys.nextElement();
					res.put( mKey, mRB.getString( mKey ) ); 
				}
	
				return res;
			}
			/* else:
			 * 
			 * Try to read Translation-Set from the LRU-Cache
			 */
			Object[] params =  new Object[] {
			SQLStringTool.escape( pMandant ),
			SQLStringTool.escape( pComponent ),
			SQLStringTool.escape( pPageName ),
			SQLStringTool.escape( pLanguage ),
			SQLStringTool.escape( pCountry ),
			cRevalidateTranslationUsage ? BooleanTool.toSQLTemplValue( Boolean.TRUE ) : null
		};

			// Names bound by position to the params array above. ISACTIVE is null unless usage
			// revalidation is on.
			String[] paramIds =  new String[] {
			"MANDANT",
			"COMPONENT",
			"JSP_NAME",
			"LANGUAGE_CODE",
			"COUNTRY_CODE",
			"ISACTIVE"
		};

			
			// The cache key is built from the escaped parameter values, including the ISACTIVE
			// slot, so each page and locale has its own entry.
			mQKey = StringTool.list( params, "'", false );
			// On a hit, the cached table object itself is returned. Callers that hit the same key
			// share that one table while it stays cached.
			res = (Hashtable)cCache.getTouchedSync( mQKey );
			
			if ( res == null ) {
				// With revalidation on, the result is a TranslFeedBackHashtable. The query fills
				// the table passed in and returns it.
				res = cRevalidateTranslationUsage ? new TranslFeedBackHashtable( 50, 1 ) : new Hashtable( 50, 1 );
				String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTranslations" );
				query = DBOXS.expandTemplate( template, params, paramIds);
				// A transaction is started only on a cache miss. On a hit and on the bundle path,
				// txid stays -1 when the finally block runs.
				txid = DBOXS.beginTransaction();
				res = (Hashtable)DBOXS.query( txid, query, res );
				if ( cRevalidateTranslationUsage ) {
					/* store an empty HashSet under the key Boolean.TRUE, used to collect
					 * translation usage feedback
					 */
					res.put( Boolean.TRUE, new HashSet() );
				}
				// The table is cached before endTransaction. If endTransaction throws, the entry
				// is already in the cache, while the caller gets an SBeanException.
				cCache.putSync( mQKey, res );
				DBOXS.endTransaction( txid );
			} else {
				Dbg.get().println( dbg1, this, null, cCache.getLogNamePrefix() + "Got Translation Set from cache: " + mQKey + "(" + res.size() + ")" );
			}
			
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( 
					"Initialization of Tags-Hash failed "
							+ "mandant '" + pMandant 
							+ "', component '" + pComponent 
							+ "', page '" + pPageName 
							+ "', language '" + pLanguage 
							+ "', country='" + pCountry + "'"
							+ (mRBName != null ? " reading from ResourceBundle '" + mRBName + "'" : "") + "!",
					e );
		} finally {
			// This runs on every exit path, including the early bundle return and the cache hit.
			DBOXS.abortTransaction( txid );
		}	
	}

	/**
	 * Runs the ReactivateDisabledMissingTags template for one page and locale. The given tag names
	 * become a single equal/IN clause.
	 */
	public void revalidateJSPPageTags ( 
			String    pMandant        ,
			String    pComponent      ,
			String    pJspName        ,
			String    pLanguageCode   ,
			String    pCountryCode    ,
			String[]  pTagNames       ) throws SBeanException {
			
		final String METHODE = "revalidateJSPPageTags( String pMandant, String pComponent, String pJspName, String pLanguageCode, String pCountryCode, String[] pTagNames )";
		
		// Uses the inherited execute helper with transaction id -1, instead of a begin/end pair
		// here. Names and values are matched by position.
		super.execute( -1, METHODE, "ReactivateDisabledMissingTags", new String[] { "MANDANT",
				"COMPONENT",
				"JSP_NAME",
				"LANGUAGE_CODE",
				"COUNTRY_CODE",
				"TAG_NAME_LIST"
		},
		        new Object[] { 
				    SQLStringTool.escape( pMandant ),
				    SQLStringTool.escape( pComponent ),
				    SQLStringTool.escape( pJspName ),
					SQLStringTool.escape( pLanguageCode ),
				    SQLStringTool.escape( pCountryCode ),
				    SQLStringTool.buildEqualOrInClause( pTagNames, false )
		} );
	}
	
	/**
	 * Returns the translation overview rows of one page. A null locale passes null language and
	 * country to the template.
	 */
	public ArrayList getGetTranslationsOverview( 
			String pMandant, 
			String pComponent,
			String pJSPName, 
			Locale pLoc) throws SBeanException {
		int txid = -1;
		// Validation runs outside the try, so its exception is not wrapped by this method.
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "JSP_NAME", "LANGUAGE_CODE", "COUNTRY_CODE" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( pMandant ),
				SQLStringTool.escape( pComponent ),
				SQLStringTool.escape( pJSPName ),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
		};
		
		try {
			// Same shape as the list queries below: expand the template, run the query between
			// begin and end, and abortTransaction in finally.
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTranslationsOverview" );
			
			String query = DBOXS.expandTemplate(template, params, paramNames );
			txid = DBOXS.beginTransaction();
			ArrayList res = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getTranslationsOverview() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}

	/**
	 * Lists the translation components of a client, mapped to TranslationsDC rows. The language
	 * and country come from pLoc, or are null when pLoc is null.
	 */
	public ArrayList getTRComponentList( String pMandant, Locale pLoc) throws SBeanException {
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( pMandant ),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTranslationComponents" );
			
			String query = DBOXS.expandTemplate(template, params, paramNames );
			txid = DBOXS.beginTransaction();
			ArrayList res = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getTranslationComponents() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}


	/**
	 * Lists the page names of one client component, mapped to TranslationsDC rows.
	 */
	public ArrayList getTRJSPNameList( String pMandant, String pComponent, Locale pLoc ) throws SBeanException {
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( pMandant ),
				SQLStringTool.escape( pComponent ),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTranslationJSPNames" );
			
			String query = DBOXS.expandTemplate(template, params, paramNames );
			
			txid = DBOXS.beginTransaction();
			ArrayList res = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getTranslationJSPNames() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}

	/**
	 * Returns the translation rows of one page for the given locale. storeTRDetailsList takes its
	 * input in the same form.
	 */
	public ArrayList getTRDetailsList( String pMandant, String pComponent, String pJSPName, Locale pLoc ) throws SBeanException {
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "JSPNAME", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( pMandant ),
				SQLStringTool.escape( pComponent ),
				SQLStringTool.escape( pJSPName ),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTranslationDataForJSPName" );
			
			String query = DBOXS.expandTemplate(template, params, paramNames );
			
			txid = DBOXS.beginTransaction();
			ArrayList res = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getTRDetailsList() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}

	/**
	 * Replaces the stored translations of one page and locale: the DeleteTranslations template
	 * runs first, then every DC in dcs is stored in the same transaction. user and execUser are
	 * not used here.
	 */
	public void storeTRDetailsList( 
			String pMandant, 
			String pComponent, 
			String pJSPName, 
			ArrayList dcs, 
			String user, 
			String execUser, 
			Locale pLoc ) throws SBeanException {
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "JSPNAME", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( pMandant ),
				SQLStringTool.escape( pComponent ),
				SQLStringTool.escape( pJSPName ),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "DeleteTranslations" );
			
			String query = DBOXS.expandTemplate(template, params, paramNames );
			
			txid = DBOXS.beginTransaction();
			// Deleting before storing means the page ends up holding exactly the rows in dcs. Both
			// steps share txid, so a store failure reaches abortTransaction in finally together
			// with the delete.
			DBOXS.execute( txid, query );
			DBOXS.store( txid, dcs );
			DBOXS.endTransaction( txid );
		} catch ( Exception e ) {
			throw new SBeanException( "storeTRDetailsList() error storing to database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}

	/**
	 * Returns the tag rows of one page as TranslationTagsDC objects.
	 */
	public ArrayList getPageTags( 
			String pMandant, 
			String pComponent,
			String pJSPName,
			Locale pLoc) throws SBeanException {
		String mandant = pMandant;
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "JSPNAME", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( mandant ),
				SQLStringTool.escape( pComponent ),
				SQLStringTool.escape( pJSPName),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			LocaleTool.validateLocale( pLoc );
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetPageTags" );
			
			String query = DBOXS.expandTemplate(template, params, paramNames );
			
			ArrayList res = DBOXS.query( txid, query, TranslationTagsDC.class );
			DBOXS.endTransaction( txid );
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getPageTags() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}

	/**
	 * Returns each used locale as a string, one entry for every row of the GetListOfUsedLocales
	 * query.
	 */
	public ArrayList getListOfUsedLocales() throws SBeanException {
		int txid = -1;
		
		try {
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetListOfUsedLocales" );		
			String query = DBOXS.expandTemplate(template, new Object[]{}, new String[]{} );
			
			ArrayList dcs = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			// Each row is passed through cleanUpKeys before its locale string is read.
			TranslationsDC.cleanUpKeys( dcs );
			
			ArrayList res = new ArrayList();
			
			for ( int i = 0; i < dcs.size(); i++ ) {
				res.add( ((TranslationsDC)dcs.get( i )).getLocaleAsString() );
			}
			
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getListOfUsedLocales() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}

	}

	/**
	 * Same as the six-argument form with a null tag language.
	 */
	public ArrayList getTagContent( 
			String pMandant, 
			String pComponent, 
			String pJSPName, 
			String pTagName,
			Locale pLoc ) throws SBeanException {
		return getTagContent( pMandant, pComponent, pJSPName, pTagName, null, pLoc );
	}

	/**
	 * Returns the content rows of one tag. pLanguage fills TLANGUAGE, and the locale fills
	 * LANGUAGE/COUNTRY. cleanUpKeys is applied to every row before returning.
	 */
	public ArrayList getTagContent( 
			String pMandant, 
			String pComponent, 
			String pJSPName, 
			String pTagName,
			String pLanguage, 
			Locale pLoc ) throws SBeanException {
		String mandant = pMandant;
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "JSPNAME", "TAGNAME", "TLANGUAGE", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( mandant ),
				SQLStringTool.escape( pComponent ),
				SQLStringTool.escape( pJSPName),
				SQLStringTool.escape( pTagName),
				SQLStringTool.escape( pLanguage),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTagContent" );
			String query = DBOXS.expandTemplate( template, params, paramNames );
			
			ArrayList res = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			TranslationsDC.cleanUpKeys( res );
			return res;
		} catch ( Exception e ) {
			throw new SBeanException( "getPageTags() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}

	/**
	 * Delegates to getTagContent with the same arguments, so its result is identical.
	 */
	public ArrayList getTagContentWithChangedField( 
			String pMandant, 
			String pComponent, 
			String pJSPName, 
			String pTagName,
			Locale pLoc ) throws SBeanException {
		return getTagContent( pMandant, pComponent, pJSPName, pTagName, pLoc );
	}
	
	/**
	 * Fetches one tag for the page and locale. An empty result gives null, and several rows give
	 * the first one.
	 */
	public TranslationsDC getTag( 
			String pMandant, 
			String pComponent, 
			String pJSPName, 
			String pTagName,
			Locale pLoc) throws SBeanException {
		String mandant = pMandant;
		int txid = -1;
		LocaleTool.validateLocale( pLoc );
		
		final String[] paramNames = { "MANDANT", "COMPONENT", "JSPNAME", "TAGNAME", "LANGUAGE", "COUNTRY" };
		
		Object[] params = new Object[] {
				SQLStringTool.escape( mandant ),
				SQLStringTool.escape( pComponent ),
				SQLStringTool.escape( pJSPName),
				SQLStringTool.escape( pTagName),
				pLoc == null ? null : pLoc.getLanguage(),
				pLoc == null ? null : pLoc.getCountry()
			};
		
		try {
			txid = DBOXS.beginTransaction();
			String template = getQueryTemplate( this, cCMNTranslationsConfig, "GetTag" );
			String query = DBOXS.expandTemplate(template, params, paramNames );
			
			ArrayList res = DBOXS.query( txid, query, TranslationsDC.class );
			DBOXS.endTransaction( txid );
			TranslationsDC.cleanUpKeys( res );
			return res.size() == 0 ? null : (TranslationsDC)res.get( 0 );
		} catch ( Exception e ) {
			throw new SBeanException( "getTag() error querying database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
		}
	}
	
	/**
	 * Saves the edited tag rows in one transaction. Rows with a null value are deleted if they
	 * already exist in the database, and all other rows are stored.
	 */
	public void setTagContent(ArrayList pAl, Locale pLoc) throws SBeanException {
		int txid = -1;
		// The removals below work on this copy, so the caller's list keeps all its elements.
		ArrayList mToStore = new ArrayList( pAl );
		ArrayList mToDelete = new ArrayList();
		
		LocaleTool.validateLocale( pLoc );
		// Keys are prepared on the caller's DCs themselves (the copy holds the same objects), and
		// the finally block cleans them up again.
		TranslationsDC.prepareKeysForStore( pAl );
		
		// A row with a null value and a null object ID has never been stored, so it is neither
		// stored nor deleted.
		for ( int i = 0; i < mToStore.size(); i++ ) {
			TranslationsDC tdc = (TranslationsDC)mToStore.get( i );
			if ( tdc.getTagValue() == null ) {
				// i-- makes the next pass look at the element that moved into slot i.
				mToStore.remove( i-- );
				if ( tdc.getObjectID() != null ) {
					mToDelete.add( tdc );
				}
			}
		}
		
		// Deletes run before stores, in the same transaction.
		try {
			txid = DBOXS.beginTransaction();
			DBOXS.delete( txid, mToDelete );
			DBOXS.store( txid, mToStore );
			DBOXS.endTransaction(txid);
		} catch ( Exception e ) {
			throw new SBeanException( "setPageTags() error storing to  database.", e );
		} finally {
			DBOXS.abortTransaction( txid );
			// Runs whether or not the save worked, so pAl is always returned with cleaned-up keys.
			TranslationsDC.cleanUpKeys( pAl );
		}
	}

    /**
     * Prepares the keys of a TranslationsDC before the parent stores it. Other data carrier types
     * pass through unchanged.
     */
    protected StorableDataCarrier storeDC(int ptxid, StorableDataCarrier pDC) throws SBeanException {
        if ( pDC instanceof TranslationsDC ) {
         ((TranslationsDC)pDC).prepareKeysForStore();
        }
        
        return super.storeDC( ptxid, pDC );
    }
	
	/**
	 * @return String description of the BeanInstance containing actual content of the translation cache
	 */
	public String toString() {
		// Builds a report of the load filters, the cache settings and a dump of the current cache
		// entries. Parts that need the cache print "n/a" or an empty string when initBean has not
		// yet created it.
		return 
		super.toString() 		 + "\n"
		+ " Bean-Config:\n"
		+ " ------------\n\n"
		+ "  revalidateTranslationUsage..: " + cRevalidateTranslationUsage 
		+ "\n\n\n"
		+ " Startup-Opt./Limitations for slow/far DB connections (properties: <stage>.CMN.translations.*):\n"
        + " ----------------------------------------------------------------------------------------------\n"
        + "  loadOnlyActive..............: " + cLoadOnlyActiveDisplayTexts
        + "\n"
        + "  excludeDisplayTextTypes.....: " + StringTool.list( cExcludeDisplayTextTypes, ",", false ) 
        + " (TypeID-List, comma-delim)" + "\n"
        + "  untranslatedDisplayTextTypes: " + StringTool.list( cUntranslatedDisplayTextTypes, ",", false ) 
        + " (TypeID-List, comma-delim)" + "\n"
        + "  excludeDisplayTextLanguages.: " + StringTool.list( cExcludeDisplayTextLanguages, ",", false )
        + " (LanguageISOCode-List, comma-delim)" + "\n"
        + "  loadOnlyDisplayTextLanguages: " + StringTool.list( cLoadOnlyDisplayTextLanguages, ",", false ) 
        + " (LanguageISOCode-List, comma-delim)" + "\n\n\n"
        
        + " LRUCache, mode: relocate/reset-timeout on usage (properties: <stage>." + cSingletonId + ".LRUCache.*):\n"
        + " ------------------------------------------------------------------------------------------------------\n"
        + "  maxMS.......................: " + cCacheMaxMS + " ms\n"
        + "  initSize....................: " + cCacheInitSize + " elements\n"
        + "  maxSize.....................: " + cCacheMaxSize + " elements\n\n"
        + " " + ( cCache != null ? "" + cCache : "" ) + "\n"
        + "\n\n"

        + " Current LRU Translation Cache (" + (cCache != null ? ( "" + cCache.size() ) : "n/a") + "):\n"
        + " -----------------------------------\n\n\t"
        + "     usages:\t     created:\tlast touched:\telement key\t{size}:\n\t"
        + ( cCache != null ? 
        		StringTool.replace( StringTool.list( cCache.dumpToArray( 0, "\t", 12, ' ', 10, ' ' ), "\n\t", false ), " (", "\t\t(" )
        		: "\tn/a" )
        + "\n\n\n"
		+ "";
	}


	/**
	 * Connection and file settings of one tag destination, built from its Tags.destination.<n>.*
	 * properties. Inner, non-static class, so it is only created from an SBTranslations instance.
	 */
	class TagsDestination {
		final String cDisplayName;
		final String cJDBCUrl;
		final String cDBUser;
		final String cDBPassword;
		final String cDBSchema;
		/**
		 * Directory plus file prefix, without the "_<token>.csv" suffix. exportTags,
		 * importTagsInternal and getBckFilesTSList all derive the real file names from it.
		 */
		final String cDestinationFilename;
		/**
		 * Stored in encrypted form, so importTagsInternal compares encrypted values only.
		 */
		final String cImportPassword;
		
		
		protected TagsDestination(
				String pDisplayName,
				String pJDBCUrl,
				String pDBUser,
				String pDBPassword,
				String pDBSchema,
				String pDestinationFilename,
				String pImportPassword ) {
			cDisplayName = pDisplayName;
			cJDBCUrl = pJDBCUrl;
			cDBUser = pDBUser;
			cDBPassword = pDBPassword;
			cDBSchema = pDBSchema;
			cDestinationFilename = pDestinationFilename;
			cImportPassword = StringTool.encrypt( pImportPassword );
		}
	}

	
	/**
	 * Pairs a source and a target destination by their positions in cTagsDestinations.
	 */
	class TagsDistribution {
		final String cDisplayName;
		final int    cFromIdx;
		final int    cToIdx;
		
		/**
		 * Throws InitException when either index is outside the current destination list. It
		 * therefore has to be built after all destinations are loaded, as initBean does.
		 */
		protected TagsDistribution( String pDisplayName, int pFromIdx, int pToIdx ) throws InitException {
			cDisplayName = pDisplayName;
			cFromIdx = pFromIdx;
			cToIdx = pToIdx;
			
			if ( cFromIdx < 0 || cFromIdx >= cTagsDestinations.size() ) {
				throw new InitException( "Bad Tags-Destination specification, no destination " + cFromIdx + " available for distribution '" + cDisplayName + "'!" );
			}

			if ( cToIdx < 0 || cToIdx >= cTagsDestinations.size() ) {
				throw new InitException( "Bad Tags-Destination specification, no destination " + cToIdx + " available for distribution '" + cDisplayName + "'!" );
			}
		}
	}
	
	
}
