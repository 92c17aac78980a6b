/*
 * Keeps keyed session data (Properties) in database rows through the inherited DC query, store and
 * delete helpers, each row addressed by an id plus a component, where "*" means no specific
 * component. A sub-session copies a session under its id followed by a formatted timestamp.
 * Touching that copy also touches its master id, because every select and touch strips a
 * recognised timestamp suffix and touches the prefix too. At startup initBean loads settings from
 * the SMG/SMGSingleton config section. If enabled, it then records the current configuration and
 * build history as special long-lived sessions and diffs them against the previous run. Both
 * records reuse the same store and retrieve methods.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.CountDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.SessionDataDC;
import com.jalnenor.ecim.foundation.dbx.PropertiesConversionException;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Needs the query templates loaded by the superclass for every database call. The config fields
 * below keep their defaults until initBean overwrites them.
 */
public class SBSessionManager extends SBeanDB implements SBSessionManagerIF {

    // - Config section --------------------------------------------

    // DEFAULT VALUES! They are overwritten in initBean() by the ConfigMap settings
    // SMG>SMGSingleton>check.lowercase, check.config, check.builds, DefaultLifetime_s
    // and SubSessionPostFixSDFormat.

    private int     cDefaultLifetime          = 1200;
    /**
     * Pattern appended to an id to form a sub-session id; indexOfSubSessionPostFix uses the same
     * pattern to recognise such suffixes, so changing it at runtime makes older sub-session ids
     * unrecognisable.
     */
    private String  cSubSessionPostFixSDFormat = "@dd.MM.yyyy HH:mm:ss SSS";
    /**
     * When true, checkIdCase lowercases ids, but only for calls whose component is null, empty or
     * "*".
     */
    private boolean cCheckSessionLowerCase     = false;

    // DEBUG/Diagnostic-Feature: check if properties-configuration has been changed since last run.
    private boolean cEnableConfigCheck = true;
    // Keep history of started application-versions and Built times of modules:
    private boolean cEnableBuildHistCheck = true;

    // !!!              !!!
    // !!! END_OF_CONFIG !!!
    // !!!              !!!
    
    // keeps the changes between the previously stored configuration and the current one:
    private String cConfigDiff         = null; 
    
    // History of started application builds (for diagnostic purposes):
    private Properties cApplcationHistory = null;

    /**
     * Named debug channels resolved once when the class loads; initBean prints its lifetime
     * message on dbg0.
     */
    public static final int dbg0                = Dbg.get().getChannelByName("SMGB_DBG0", "SMGB_DBG0", "smg.sl.dbg0", true);
    public static final int dbg1                = Dbg.get().getChannelByName("SMGB_DBG1", "SMGB_DBG1", "smg.sl.dbg1", false);
    public static final int dbg2                = Dbg.get().getChannelByName("SMGB_DBG2", "SMGB_DBG2", "smg.sl.dbg2", false);

    /**
     * Construction does no setup of its own; settings are read later in initBean.
     */
    public SBSessionManager() throws InitException {
        super();
    }

    /**
     * Uses the component "*", so it deletes the component-less session with this id.
     */
    @Override
    public void deleteSession( final String pID ) throws SBeanException {
        // let main implementation clean up:
        deleteSession( pID, "*" );
    }
    
    /**
     * Order matters: super.initBean must load the query templates first, because the config check
     * and build-history check below call retrieveSession and storeSession, which run those
     * templates. Any failure, including a non-numeric lifetime, is rethrown wrapped in an
     * InitException.
     */
    @Override
    public void initBean( final String pSingletonId ) throws InitException {
        
        try {
            super.initBean( pSingletonId );

            // Fails early with setup advice instead of letting the first session query fail later.
            if( ( cQueryTemplates == null ) || ( cQueryTemplates.size() == 0 ) ) {
                throw new InitException( "Error initializing SessionManager. No QueryTemplates found in configuration. "
                        + "You may have to update your FDTSQLTemplates.ini. "
                        + "Please remove FDT*.ini from your config-directory and add them to the jardesc of your "
                        + "foundation.jar. "
                        + "Add a 'RSC:' prefix to the ini-file including them to load from your foundation.jar!!!" );
            }

            // Keys missing from this sub-config leave the field defaults above untouched, because
            // every read falls back to the current value.
            final Map mSettings = ConfigMap
                    .get()
                    .getSubConfig( "SMG", "SMGSingleton" );

            // overwrite lowercase enforcement for session Ids with configured value:
            cCheckSessionLowerCase = BooleanTool.getBoolean( (String)mSettings.get( "check.lowercase" ), cCheckSessionLowerCase );

            cEnableConfigCheck = BooleanTool.getBoolean( (String)mSettings.get( "check.config" ), cEnableConfigCheck );
            cEnableBuildHistCheck = BooleanTool.getBoolean( (String)mSettings.get( "check.builds" ), cEnableBuildHistCheck );

            // The setting is a string in seconds; a non-numeric value throws from Integer.valueOf
            // and ends up as the InitException below.
            cDefaultLifetime = Integer.valueOf( StringTool.nvl( (String)mSettings.get( "DefaultLifetime_s" ), "" + cDefaultLifetime ) );
            cSubSessionPostFixSDFormat = StringTool.nvl( (String)mSettings.get( "SubSessionPostFixSDFormat" ),
                                                         cSubSessionPostFixSDFormat );
            
            Dbg.get().println( SBSessionManager.dbg0,
                               this,
                               null,
                               "Session: DefaultLifetime (s) = " + cDefaultLifetime
                               + ", Charset-Testing: removed" );

            // The delimiters passed here make each diff entry read "key:", a newline with "--" and
            // a tab before the old value, a newline with "++" and a tab before the new value, and
            // a blank line between entries. The result is kept in cConfigDiff for toString.
            if( cEnableConfigCheck ) {
                cConfigDiff = validateConfigMapChanges( ConfigMap.get(),
                                                        true,
                                                        ":\n--\t",
                                                        "\n++\t",
                                                        "\n\n",
                                                        "<NULL>",
                                                        "<...>" );
                // A null result (failed check) and an empty result (first run or no change) are
                // both silently skipped.
                if( StringTool.emptyToNull( cConfigDiff ) != null ) {
                    Dbg.get().println( 3,
                                       this,
                                       null,
                                       "Resolved Configuration Changes (" + ConfigMap.get().getApplication() + "@" + ConfigMap.get().getHostId()
                                       + "):\n\n" + cConfigDiff + "\n" );
                }
            }

            // Runs after the config check; it stores under the same system id with the component
            // suffix " BH", so the two records do not overwrite each other.
            if( cEnableBuildHistCheck ) {
                validateBuildHistory();
            }

        } catch( final Exception e ) {
            throw new InitException( "Error initializing SessionManager.", e );
        }
    }

    /**
     * Builds a key from the application version and each module's latest build and compares it
     * with the key of the newest history entry. Only when the key differs does it append a new
     * numbered entry and store the whole history again. Failures are caught here and do not stop
     * initBean.
     */
    protected void validateBuildHistory() {
        final ConfigMap mMap = ConfigMap.get();
        // Same system id scheme as validateConfigMapChanges: "_" plus application@host with spaces
        // removed, passed through StringTool.maxRString with 80.
        final String mSysId = "_"
                + StringTool.maxRString( StringTool.replace( mMap.getApplication() + "@" + mMap.getHostId(), " ", "" ), 80 );
        // Example: application App with version V and modules m1 (latest log row build B1) and m2
        // (no log) give "App=V || m1=B1 || m2=".
        String mBuildKey = mMap.getApplication() + "=" + mMap.getApplicationFullVersionNo();
        final String[] mModuleList = mMap.getModuleList( false );
        for( int i = 0; mModuleList != null && i < mModuleList.length; i++ ) {
            // Only row 0 of the module log is used; its column 0 goes into the key, and columns 0
            // to 3 go into the entry's build, date, time and cwid below.
            final String[][] mModuleLog = mMap.getModuleLog( mModuleList[ i ], null, null, null, null );
            mBuildKey += " || " + mModuleList[ i ] + "="
                    + ( mModuleLog == null || mModuleLog.length == 0 ? "" : mModuleLog[ 0 ][ 0 ] );
        }
        try {
            // Passing true makes a missing record come back as null instead of throwing, so the
            // first run starts an empty history.
            cApplcationHistory = retrieveSession( mSysId, getSingletonId() + " BH", true );
            if( cApplcationHistory == null ) {
                cApplcationHistory = new Properties();
            }
            // Read last entry information:
            final String mLastEntryS = cApplcationHistory.getProperty( "entry", "0" );
            int mLastEntry = Integer.parseInt( mLastEntryS );
            final String mLastApplBuildKey = cApplcationHistory.getProperty( "entry." + mLastEntry + ".key" );
            // Example: entry=2 and entry.2.key differs from the current key, so entry.3.* is
            // written and entry is set to 3. An equal key only logs.
            if( !mBuildKey.equals( mLastApplBuildKey ) ) {
                // new buildKey handling (store to history):
                Dbg.get().println( 3, this, null, "New ApplVersion, to history: " + mBuildKey );
                mLastEntry++;
                cApplcationHistory.setProperty( "entry." + mLastEntry + ".key", mBuildKey );
                cApplcationHistory.setProperty( "entry." + mLastEntry + ".date", new Timestamp( System.currentTimeMillis() ).toString() );
                cApplcationHistory.setProperty( "entry." + mLastEntry + ".version",
                                                StringTool.nullToEmpty( mMap.getApplicationFullVersionNo() ) );
                cApplcationHistory.setProperty( "entry." + mLastEntry + ".build",
                                                StringTool.nullToEmpty( mMap.getApplicationBuild() ) );
                for( int i = 0; mModuleList != null && i < mModuleList.length; i++ ) {
                    final String[][] mModuleLog = mMap.getModuleLog( mModuleList[ i ], null, null, null, null );
                    cApplcationHistory.setProperty( "entry." + mLastEntry + ".module." + mModuleList[ i ] + ".build",
                                                    mModuleLog == null || mModuleLog.length == 0 ? ""
                                                                                                 : StringTool.nullToEmpty( mModuleLog[ 0 ][ 0 ] ) );
                    cApplcationHistory.setProperty( "entry." + mLastEntry + ".module." + mModuleList[ i ] + ".date",
                                                    mModuleLog == null || mModuleLog.length == 0 ? ""
                                                                                                 : StringTool.nullToEmpty( mModuleLog[ 0 ][ 1 ] ) );
                    cApplcationHistory.setProperty( "entry." + mLastEntry + ".module." + mModuleList[ i ] + ".time",
                                                    mModuleLog == null || mModuleLog.length == 0 ? ""
                                                                                                 : StringTool.nullToEmpty( mModuleLog[ 0 ][ 2 ] ) );
                    cApplcationHistory.setProperty( "entry." + mLastEntry + ".module." + mModuleList[ i ] + ".cwid",
                                                    mModuleLog == null || mModuleLog.length == 0 ? ""
                                                                                                 : StringTool.nullToEmpty( mModuleLog[ 0 ][ 3 ] ) );
                }
                // The counter is updated only after all entry.N properties are set, so the stored
                // record always points at a complete entry.
                cApplcationHistory.setProperty( "entry", "" + mLastEntry );
                storeSession( mSysId,
                              getSingletonId() + " BH",
                              cApplcationHistory,
                              9999999999L );
            } else {

                Dbg.get().println( 8, this, null, "Running ApplVersion: " + mBuildKey );

            }
        } catch( final Exception e ) {
            final SBeanException se = new SBeanException( "Failed to validate Config changes!", e );
        }
    }

    
    /**
     * Check if and how this configuration differs from last run. Store as last runs configuration.
     * 
     * @param pStore whether to store the current configuration as the last run's configuration
     * @param pDelimAssign i.e. "="
     * @param pDelimChange i.e. "--->"
     * @param pDelimNextEntry i.e. "\n"
     * @param pNullRep represenatation of null settings, i.e. "<NULL>"
     * @param pDiffRep representation of unique prefix diffs, i.e. "<...>" (detection feature
     *        can be disabled by a null value) Will compare from beginning and from end until
     *        values are not equal, cut unrequired characters (those that are still equal)
     *        and report only the truly different values.
     * @return String describing differences in the format \"<key><=assign><oldValue><->change<>
     *         newValue><entryDelimiter>\"
     */
    private String validateConfigMapChanges( final ConfigMap pCfgMap, final boolean pStore, final String pDelimAssign, final String pDelimChange,
                                             final String pDelimNextEntry, final String pNullRep, final String pDiffRep ) {
        // Same key scheme as validateBuildHistory but with the bare singleton id as component, so
        // it holds the last run's configuration.
        final String cSysId = "_"
                + StringTool.maxRString( StringTool.replace( pCfgMap.getApplication() + "@" + pCfgMap.getHostId(), " ", "" ), 80 );

        try {
            // Null on the first run, which selects the store-only branch below.
            final Properties mLastCfg = retrieveSession( cSysId, getSingletonId(), true );

            // get keys
            // compare (old/new)
            // react
            // store

            final StringBuffer mDiffs = new StringBuffer( 2000 );
            // Copy of the current configuration that gets stored; masked values are written into
            // it, so the stored copy holds stars instead of the real value.
            final Properties mSt = new Properties();
            mSt.putAll( pCfgMap );

            String mOld;
            String mNew;

            // The union of old and new keys makes settings removed since the last run appear in
            // the diff with a new value of null.
            final HashSet mAllKeys = new HashSet( pCfgMap.size() + 20, 1.0f );
            mAllKeys.addAll( pCfgMap.keySet() );

            if( mLastCfg != null ) {
                // compare only if references
                mAllKeys.addAll( mLastCfg.keySet() );

                // Sorted keys give the diff entries a stable order between runs.
                final Iterator mSortetdKeys = Sorter
                        .quickSort( new Vector( mAllKeys ),
                                    1 )
                        .iterator();

                String mKey = null;

                while( mSortetdKeys.hasNext() ) {
                    // The tf and tt snippets only feed the DIFF-TEST debug line; they stay empty
                    // unless both values exist and pDiffRep is set.
                    String tfO = "";
                    String tfN = "";
                    String ttO = "";
                    String ttN = "";
                    mKey = (String)mSortetdKeys.next();
                    mOld = (String)mLastCfg.get( mKey );
                    mNew = (String)pCfgMap.get( mKey );
                    // Example: "*abc" becomes "****", in the diff and in the stored copy; since
                    // the stored old value is already starred, only a length change is reported.
                    if( ( mNew != null ) && ( mNew.startsWith( "*" ) ) ) {
                        // in order to avoid secrets beeing stored to disk, use all stars:
                        mNew = StringTool.repeat( "*", mNew.length() );
                        mSt.put( mKey, mNew );
                    }
                    // An entry is reported when a setting vanished (new null, old present) or when
                    // the new value differs from the old one, which includes keys that are new
                    // since the last run.
                    if( ( ( mNew == null ) && ( mOld != null ) ) || ( !mNew.equals( mOld ) ) ) {

                        // The shortening step runs only when both values exist and a marker was
                        // given; otherwise the full old and new values go into the diff.
                        if( ( mNew != null ) && ( mOld != null ) && ( pDiffRep != null ) ) {
                            int mMiLf = -1;
                            int mMaLf = -1;
                            int i = -1;
                            final int mOL = mOld.length();
                            final int mNL = mNew.length();
                            final int mL = Math.min( mOL, mNL );
                            // scan common prefix, remember its last line break:
                            for( i = 0; i < mL; i++ ) {
                                if( mOld.charAt( i ) != mNew.charAt( i ) ) {
                                    break;
                                }
                                if( "\n\r".indexOf( mOld.charAt( i ) ) > -1 ) {
                                    mMiLf = i;
                                }
                            }
                            // Three characters around the first difference, for the debug line
                            // only.
                            tfO = StringTool.subString( mOld, i - 1, i + 2 );
                            tfN = StringTool.subString( mNew, i - 1, i + 2 );
                            // scan common suffix, remember its first line break:
                            for( i = 1; i <= mL; i++ ) {
                                if( mOld.charAt( mOL - i ) != mNew.charAt( mNL - i ) ) {
                                    break;
                                }
                                if( "\n\r".indexOf( mOld.charAt( mOL - i ) ) > -1 ) {
                                    mMaLf = i;
                                }
                            }
                            // Three characters around the last difference, measured from each
                            // value's own end, for the debug line only.
                            ttO = StringTool.subString( mOld, mOL - i - 1, mOL - i + 2 );
                            ttN = StringTool.subString( mNew, mNL - i - 1, mNL - i + 2 );
                            // Folds only when the common parts reaching to line breaks are large
                            // and the value is long. Example with marker "<...>" (length 5): mL
                            // must exceed 25; for mL = 40, mMiLf = 10 and mMaLf = 8 the sum 18
                            // exceeds 41 / 3 = 13, so it folds.
                            if( ( mMaLf + mMiLf > ( mL + 1 ) / 3 ) && ( mL > 5 * pDiffRep.length() ) ) {
                                // The prefix and suffix regions can overlap, for instance when one
                                // value contains the other. Example: mL = 30, mMiLf = 20, mMaLf =
                                // 15 sums to 35 > 30, so mMiLf is lowered to 15.
                                if( mMiLf + mMaLf > mL ) {
                                    Dbg
                                            .get()
                                            .println( 5,
                                                      this,
                                                      null,
                                                      "Overlapping changes, fixing detected length: "
                                                              + "MiLf=" + mMiLf + ", MaLf=" + mMaLf + ", L=" + mL
                                                              + " => MiLf=" + ( mL - mMaLf ) + ", prop=" + mKey + "(" + mOL + "/" + mNL
                                                              + ")..." );
                                    mMiLf = ( mL - mMaLf );
                                }
                                // Replaces the common tail, starting at its first line break, with
                                // a newline and the marker; this runs only if the tail is longer
                                // than the marker.
                                if( mMaLf > pDiffRep.length() ) {
                                    mOld = mOld.substring( 0, mOL - mMaLf ) + '\n' + pDiffRep;
                                    mNew = mNew.substring( 0, mNL - mMaLf ) + '\n' + pDiffRep;
                                }
                                // Drops the common head up to and including its last line break,
                                // putting the marker in front. The tail cut above runs first and
                                // only shortens the end, so mMiLf still indexes the same
                                // characters.
                                if( mMiLf > pDiffRep.length() ) {
                                    mOld = pDiffRep + '\n' + mOld.substring( mMiLf + 1 );
                                    mNew = pDiffRep + '\n' + mNew.substring( mMiLf + 1 );
                                }
                                // cancel duplicate (when last and first where replaced with fold...):
                                mOld = ( pDiffRep + "\n" + pDiffRep ).equals( mOld ) ? pDiffRep : mOld;
                                mNew = ( pDiffRep + "\n" + pDiffRep ).equals( mNew ) ? pDiffRep : mNew;
                            }
                        }

                        // Debug trace with line breaks and tabs escaped in the snippets, plus
                        // their bytes rendered by SQLStringTool.convertBinary.
                        Dbg.get()
                                .println( 5,
                                          this,
                                          null,
                                          "\nDIFF-TEST: " + mKey + ":<"
                                                  + StringTool.replace( tfO, "\n\r\t", new String[] { "\\n", "\\r", "\\t" } ) + "><"
                                                  + StringTool.replace( tfN, "\n\r\t", new String[] { "\\n", "\\r", "\\t" } ) + "> - <"
                                                  + StringTool.replace( ttO, "\n\r\t", new String[] { "\\n", "\\r", "\\t" } ) + "><"
                                                  + StringTool.replace( ttN, "\n\r\t", new String[] { "\\n", "\\r", "\\t" } ) + "> HEX: <"
                                                  + SQLStringTool.convertBinary( tfO.getBytes() ) + "><"
                                                  + SQLStringTool.convertBinary( tfN.getBytes() ) + "> - <"
                                                  + SQLStringTool.convertBinary( ttO.getBytes() ) + "><"
                                                  + SQLStringTool.convertBinary( ttN.getBytes() ) + ">" );
                        // The first entry gets no leading delimiter; null values show as pNullRep,
                        // for example "key:\n--\t<NULL>\n++\tnew".
                        mDiffs
                                .append( ( mDiffs.length() == 0 ? "" : pDelimNextEntry )
                                         + mKey
                                         + pDelimAssign
                                         + StringTool.nvl( mOld, pNullRep )
                                         + pDelimChange
                                         + StringTool.nvl( mNew, pNullRep ) );
                    }
                }

            } else {
                // do not compare, just store current values:

                final Iterator mSortetdKeys = Sorter
                        .quickSort( new Vector( mAllKeys ),
                                    1 )
                        .iterator();

                // First run: nothing to compare; this loop only masks starred values in the copy
                // to be stored, and the method returns an empty diff.
                String mKey = null;
                while( mSortetdKeys.hasNext() ) {
                    mKey = (String)mSortetdKeys.next();
                    mNew = (String)pCfgMap.get( mKey );
                    if( ( mNew != null ) && ( mNew.startsWith( "*" ) ) ) {
                        // in order to avoid secrets beeing stored to disk, use all stars:
                        mNew = StringTool.repeat( "*", mNew.length() );
                        mSt.put( mKey, mNew );
                    }
                }
            }

            // The record is stored under the system id with lifetime 9999999999L and is read back
            // by the next run's retrieveSession call.
            if( pStore ) {
                storeSession( cSysId,
                              getSingletonId(),
                              mSt,
                              9999999999L );
            }

            return mDiffs.toString();
        } catch( final Exception e ) {
            final SBeanException se = new SBeanException( "Failed to validate Config changes!", e );
            // Any failure yields null; initBean treats that the same as "no changes".
            return null;
        }
    }

    /**
     * Returns a copy, so callers cannot alter the cached history; null when the build-history
     * check is disabled or had not set the field.
     */
    public Properties getApplicationHiProperties() {
        return ( cApplcationHistory == null ? null : (Properties)cApplcationHistory.clone() );
    }

    /**
     * Shared lookup for retrieve, delete and store: normalises the id case and touches a master
     * session first if the id carries a sub-session suffix. It then runs the
     * SelectExistingSessions template, where VALID_ONLY "*" limits the result to unexpired rows
     * and null includes expired ones.
     */
    protected ArrayList selectSessions( final int pTxId, final String pQueryColumns, final boolean pValidOnly, String pId,
                                        final String pComponent )
            throws SBeanException {
        pId = checkIdCase( pId, pComponent );
        touchMasterSession( pTxId, pId, pComponent );
        return queryDCs( pTxId,
                         SessionDataDC.class,
                         "selectSessions()",
                         "SelectExistingSessions",
                         new String[] { "QUERY_COLUMNS", "VALID_ONLY", "ID", "COMPONENT" },
                         new Object[] { pQueryColumns, pValidOnly ? "*" : null, pId, pComponent } );
    }

   
    /**
     * Example with check.lowercase on: "AbC" with component "*" or null becomes "abc", while "AbC"
     * with component "shop" is returned unchanged; a null id stays null.
     */
    private String checkIdCase( final String pId, final String pComponent ) {
        String res = pId;

        if( cCheckSessionLowerCase
            && ( StringTool.nvl( StringTool.emptyToNull( pComponent ), "*" ).equals( "*" ) )
            && ( res != null ) ) {
            res = res.toLowerCase();
            if( !res.equals( pId ) ) {
                // Report the conversion (the exception is not thrown):
                final SBeanException se = new SBeanException( "Enforced conversion of SessionId to lower case: '" + pId + "' => '" + res
                                                                      + "'",
                                                              null );
            }
        }

        return res;
    }

    /**
     * An empty or null id is only logged. Expired rows are included in the select so they are
     * deleted as well. Every failure, including the select, is wrapped in an SBeanException.
     */
    @Override
    public void deleteSession( String pID, final String pComponent ) throws SBeanException {
        try {
            if( StringTool.emptyToNull( pID ) == null ) {
                Dbg.get().println( 3, this, null, "Cannot delete session, session-id undefined!" );
                return;
            }
            pID = checkIdCase( pID, pComponent );
            deleteDCs( selectSessions( -1,
                                       "OBJECT_ID",
                                       false /* include expired sessions */,
                                       pID,
                                       pComponent ) );
        } catch( final Exception e ) {
            throw new SBeanException( "deleteSession() error deleting session from database.", e );
        }
    }


    public static void main( final String[] args ) {
    }

    /**
     * The overloads below default the component to "*" and make a missing session throw unless
     * told otherwise.
     */
    @Override
    public Properties retrieveSession( final String pID ) throws SBeanException {
        return retrieveSession( pID, "*", false );
    }

    @Override
    public Properties retrieveSession( final String pID, final boolean pNoNotFoundException ) throws SBeanException {
        return retrieveSession( pID, "*", pNoNotFoundException );
    }

    @Override
    public Properties retrieveSession( final String pID, final String pComponent ) throws SBeanException {
        return retrieveSession( pID, pComponent, false );
    }

    /**
     * Returns the value data of the first unexpired row matching id and component. If none is
     * found it returns null or throws, depending on pNoNotFoundException. That exception is also
     * caught and wrapped by the catch below.
     */
    @Override
    public Properties retrieveSession( String pID, final String pComponent, final boolean pNoNotFoundException ) throws SBeanException {
        try {
            // Empty or null ids give an empty Properties object without touching the database.
            if( StringTool.emptyToNull( pID ) == null ) {
                // empty IDs yield empty session data
                return new Properties();
            }
            pID = checkIdCase( pID, pComponent );
            final ArrayList res = selectSessions( -1, "*", true, pID, pComponent );
            if( res.size() == 0 ) {
                if( pNoNotFoundException ) {
                    return null;
                } else {
                    throw new SBeanException( "retrieveSession() no session data found ID: \"" + pID + "\" Component:\"" + pComponent
                                                      + "\" (maybe expired).",
                                              null,
                                              null,
                                              null,
                                              null,
                                              true,
                                              true );
                }
            }
            final SessionDataDC dc = (SessionDataDC)res.get( 0 );

            // A component-specific session is touched on every read, and touchSession then also
            // touches its master session.
            if( !StringTool.nvl( dc.getComponent(), "*" ).equals( "*" ) ) {
                // sessions stored with a specific component are touched on retrieval:
                touchSession( dc.getId(),
                              dc.getComponent() );
            }
            return dc.getValueData();
        } catch( final Exception e ) {
            throw new SBeanException( "retrieveSession() Error retrieving session from database: '" + pID
                                              + StringTool.embed( pComponent, "(", ")" ) + "'",
                                      e,
                                      null,
                                      null,
                                      null,
                                      true,
                                      true );
        }
    }

    /**
     * Example: for an id "abc" followed by a valid timestamp suffix, idx is 3 and "abc" is
     * touched. Because touchSession calls back here, an id carrying two suffixes touches each
     * shorter prefix in turn.
     */
    protected void touchMasterSession( final int pTxId, final String pID, final String pComponent ) throws SBeanException {
        final int idx = pID == null ? -1 : indexOfSubSessionPostFix( pID );
        if( idx != -1 ) {
            touchSession( pTxId,
                          pID.substring( 0, idx ),
                          pComponent );
        }
    }

    /**
     * Runs the touch outside any transaction by passing -1.
     */
    public void touchSession( String pID, final String pComponent ) throws SBeanException {
        touchSession( -1, pID, pComponent );
    }

    /**
     * Tries each start index from 1 upward, so the master id is never empty. A match needs a
     * strict parse that consumes the rest of the id and reformats to exactly the same text. The
     * returned value is the first index where this holds, or -1. A new formatter is built per
     * call, so no instance is shared between threads.
     */
    private int indexOfSubSessionPostFix( final String pID ) {
        final SimpleDateFormat mFormat = new SimpleDateFormat( cSubSessionPostFixSDFormat );
        mFormat.setLenient( false );
        for( int i = 1; i < pID.length(); i++ ) {
            final ParsePosition mPos = new ParsePosition( i );
            final Date mDate = mFormat.parse( pID, mPos );
            if( ( mDate != null ) && ( mPos.getIndex() == pID.length() ) && mFormat.format( mDate ).equals( pID.substring( i ) ) ) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty ids are only logged. The TouchSession template gets a null OBJECT_ID and matches by id
     * and component, and the master-session touch afterwards carries the same transaction id.
     */
    public void touchSession( final int pTxId, String pID, final String pComponent ) throws SBeanException {
        if( StringTool.emptyToNull( pID ) == null ) {
            Dbg.get().println( 3, this, null, "Cannot touch session, session-id undefined!" );
            return;
        }
        pID = checkIdCase( pID, pComponent );
        execute( pTxId,
                 "touchSession(" + pID + ")",
                 "TouchSession",
                 new String[] { "OBJECT_ID", "ID", "COMPONENT" },
                 new Object[] { null, pID, pComponent } );
        touchMasterSession( pTxId,
                            pID,
                            pComponent );
    }

    @Override
    public void storeSession( final String pID, final String pComponent, final Properties pData ) throws SBeanException {
        storeSession( pID, pComponent, pData, cDefaultLifetime );
    }

    /**
     * Runs the select and the store inside one transaction; the synchronized block keeps two
     * threads using this bean from interleaving their select and store steps.
     */
    @Override
    public void storeSession( String pID,
            final String pComponent,
            final Properties pData,
            final long pLifetime ) throws SBeanException {
        if( StringTool.emptyToNull( pID ) == null ) {
            Dbg.get().println( 3, this, null, "Cannot store session, session-id undefined!" );
            return;
        }
        // Stays -1 if beginTransaction throws, and that value is what the finally block passes on.
        int mTxId = -1;
        try {

            mTxId = DBOXS.beginTransaction();

            // select and store within one transaction:
            synchronized( this ) {
                
                storeSession( mTxId, 
                              pID, 
                              pComponent, 
                              pData, 
                              pLifetime );
            }

            DBOXS.endTransaction( mTxId );

        } catch( final Exception e ) {
            throw new SBeanException( "storeSession() error storing to database.", e );
        } finally {
            DBOXS.abortTransaction( mTxId );
        }
    }
    
    
    /**
     * Works as an upsert: it looks up the id and component, including expired rows, and reuses the
     * first match, or builds a new SessionDataDC when there is none. Component, id, data and
     * lifetime are then all overwritten from the arguments before storeDC writes it within pTxId.
     */
    protected void storeSession( final int pTxId,
                                 String pID,
                                 final String pComponent,
                                 final Properties pData,
                                 final long pLifetime ) 
                                         throws SBeanException, 
                                                PropertiesConversionException {

        pID = checkIdCase( pID, pComponent );
        final ArrayList ret = selectSessions( pTxId,
                                              "OBJECT_ID",
                                              false /* include expired sessions */,
                                              pID,
                                              pComponent );
        final SessionDataDC dc = ret.size() > 0 ? (SessionDataDC)ret.get( 0 ) : new SessionDataDC();

        dc.setComponent( pComponent );
        dc.setId( pID );
        dc.setValueData( pData );
        dc.setTimetolive( new Long( pLifetime ) );

        storeDC( pTxId,
                 dc );
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#storeSession(java.lang.String,
     *      java.util.Properties)
     */
    @Override
    public void storeSession( final String pID, final Properties pData ) throws SBeanException {
        storeSession( pID, "*", pData, cDefaultLifetime );
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#storeSession(java.lang.String,
     *      java.util.Properties, long)
     */
    @Override
    public void storeSession( final String pID, final Properties pData, final long pLifetime ) throws SBeanException {
        storeSession( pID, "*", pData, pLifetime );
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#storeSubSession(java.lang.String)
     */
    @Override
    public String storeSubSession( final String pID ) throws SBeanException {
        // Like the other short overloads here, it fills in component "*" and the configured
        // default lifetime where they are not given.
        return storeSubSession( pID, "*", cDefaultLifetime );
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#storeSubSession(java.lang.String,
     *      long)
     */
    @Override
    public String storeSubSession( final String pID, final long pLifetime ) throws SBeanException {
        return storeSubSession( pID, "*", pLifetime );
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#storeSubSession(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public String storeSubSession( final String pID, final String pComponent ) throws SBeanException {
        return storeSubSession( pID, pComponent, cDefaultLifetime );
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#storeSubSession(java.lang.String,
     *      java.lang.String, long)
     */
    @Override
    public String storeSubSession( String pID, final String pComponent, final long pLifetime ) throws SBeanException {
        // Copies the session's data to a new id made of the given id plus the current time in
        // cSubSessionPostFixSDFormat, then touches the original and returns the new id. A missing
        // original makes retrieveSession throw, which is wrapped below.
        String newID = null;

        // Only null is rejected here. An empty id passes on, retrieveSession returns empty data
        // for it, and the copy is stored under an id that is just the suffix.
        if( pID == null ) {
            Dbg.get().println( 3, this, null, "Cannot store subsession, session-id undefined!" );
            return null;
        }
        pID = checkIdCase( pID, pComponent );
        try {
            final Properties data = retrieveSession( pID,
                                                     pComponent );
            // The suffix must match indexOfSubSessionPostFix's check so later touches of the new
            // id reach the original.
            newID = "" + pID
                    + new SimpleDateFormat( cSubSessionPostFixSDFormat )
                            .format( new Date( System.currentTimeMillis() ) );
            storeSession( newID, pComponent, data, pLifetime );
            touchSession( pID, pComponent );
            return newID;
        } catch( final Exception e ) {
            throw new SBeanException( "storeSession() error storing subsession to database.", e );
        }
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF#getSessionsUsedLastXDaysCount(java.lang.Long,
     *      java.util.Locale)
     */
    @Override
    public Long getSessionsUsedLastXDaysCount( final Long pNumberOfDays, final Locale pLoc ) throws SBeanException {
        // Runs the SelectSessionsUsedLastXDaysCount template with the day count; the pLoc argument
        // is not passed to the query.
        final CountDC res = queryDC( -1,
                                     CountDC.class,
                                     "getSessionsUsedLastXDaysCount()",
                                     "SelectSessionsUsedLastXDaysCount",
                                     new String[] { "NUMBER_OF_DAYS" },
                                     new Object[] { pNumberOfDays } );
        return res.getCount();
    }

    /**
     * Appends the effective bean settings and the last config diff to the superclass text, showing
     * "n/a" when no diff was found or the check did not run.
     */
    @Override
    public String toString() {
        final String mIdent = ConfigMap.get().getApplication() + "@" + ConfigMap.get().getHostId();
        return super.toString()
                + "\n\n"
                + " Bean-Config:\n"
                + " ------------\n\n"
                + " check.config...............: " + cEnableConfigCheck + "\n"
                + " check.builds...............: " + cEnableBuildHistCheck + "\n"
                + " check.lowercase............: " + cCheckSessionLowerCase + "\n"
                + " DefaultLifetime_s..........: " + cDefaultLifetime + "\n"
                + " SubSessionPostFixSDFormat..: " + cSubSessionPostFixSDFormat + "\n"
                + " store.tested (DEPRECATED)..: n/a\n\n\n"
                + " Detected Config-Changes (" + mIdent + "):\n "
                + StringTool.repeat( "-", 27 + mIdent.length() )
                + "\n\n" + StringTool.nvl( StringTool.emptyToNull( cConfigDiff ), "n/a" ) + "\n";

    }

}
