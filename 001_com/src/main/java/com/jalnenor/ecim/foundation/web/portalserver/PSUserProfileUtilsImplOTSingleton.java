/*
 * Loads user profiles from a database by CWID through a shared, registry-held singleton that reads
 * its "Parameters" configuration and debug channels once, at construction. Callers obtain the
 * instance with get() and then use getUserProfileByCwid for one CWID or getUserProfilesByCwidList
 * for several. The single-CWID call wraps its argument in a one-element list and delegates to the
 * list call. The list call upper-cases and filters the CWIDs, expands the "getCwidDetailsByCwid"
 * query template inside a transaction, and returns the rows after passing them through localizeDC
 * for the requested locale.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.OTSingletonDB;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class PSUserProfileUtilsImplOTSingleton extends OTSingletonDB {
  /**
   * Serves both as the configuration sub-tree name read in the constructor and as the registry key
   * looked up in get().
   */
  private static String cSingletonId = "PSUserProfileUtilsImplOTSingleton";
  
  public final static String LOGPREFIX = "PSUserProfileUtilsImplOTSingleton.";
  
  // Logchannels
  public final static String DYNCHANNEL = "cwid.sl.dbg";
  public final static String DYNCHANNELNAME = "CWID_DBG";
  
  /**
   * Configuration values
   */
  private java.util.Map cParameters;
  
  protected PSUserProfileUtilsImplOTSingleton(String psingletonId) throws InitException {
    super(psingletonId);
    try {
      // get configuration
      cParameters = ConfigMap.get().getSubConfig(cSingletonId, "Parameters");
      // A missing or empty Parameters section counts as a failed initialisation: the InitException
      // thrown here is caught below and handed to initFailed.
      if ((cParameters == null) || (cParameters.size() == 0)) {
        // No Parameter defined
        throw new InitException("Error initializing SessionManager. No Parameters found in configuration.");
      }
      logMessage(dbg1,
                 this,
                 LOGPREFIX + "<new>: Parameter-ConfigMap = "
                     + cParameters);
      
      // init loggers
      dbg0 = Dbg.get().getChannelByName(DYNCHANNELNAME + "0", DYNCHANNELNAME + "0", DYNCHANNEL + "0", true);
      dbg1 = Dbg.get().getChannelByName(DYNCHANNELNAME + "1", DYNCHANNELNAME + "1", DYNCHANNEL + "1", false);
      dbg2 = Dbg.get().getChannelByName(DYNCHANNELNAME + "2", DYNCHANNELNAME + "2", DYNCHANNEL + "2", false);
      
      // Finally: call success. signal the main-program to
      // initialize
      initSucceeded(PSUserProfileUtilsImplOTSingleton.class);
    } catch (Exception mEx) {
      // Any exception in the setup, including the missing-configuration case above, is routed to
      // initFailed, so initSucceeded is reached only after configuration and all three channels
      // were obtained.
      initFailed(new InitException("Failed to initialize " + this.getClass().getName() + "!", mEx));
    }
  } // end of constructor
  
  protected static PSUserProfileUtilsImplOTSingleton get() throws InitException {
    PSUserProfileUtilsImplOTSingleton mSing = (PSUserProfileUtilsImplOTSingleton) getSingleton(cSingletonId);
    
    // Returns the instance already registered under cSingletonId, otherwise constructs a new one
    // with that id.
    return (mSing != null) ? mSing : new PSUserProfileUtilsImplOTSingleton(cSingletonId);
  } // end of get
  
  // ~~~~~~~~~~~~~~ Business functions ~~~~~~~~~~~~~~
  protected PSUserProfileDC getUserProfileByCwid(String pCwid,
                                                 Locale pLocale) {
    String METHOD = "getUserProfileByCwid(...): ";
    
    // Checked once so the debug messages below are only built when channel 2 is active.
    boolean isDbg2Active = Dbg.get().isLogicalChannelActive(dbg2);
    
    // A null or empty CWID returns null without opening a transaction.
    if ((pCwid == null) || (pCwid.length() == 0)) {
      logMessage(3,
                 this,
                 LOGPREFIX + METHOD + "input parameter CWID is null or empty...");
      return null;
    }
    
    ArrayList bParamList = new ArrayList();
    bParamList.add(pCwid);
    ArrayList al = getUserProfilesByCwidList(bParamList, pLocale);
    
    // Exactly one row is required; zero rows, several rows, or a null list from a database failure
    // all produce null.
    if ((al != null) && (al.size() == 1)) {
      PSUserProfileDC result = (PSUserProfileDC) al.get(0);
      if (isDbg2Active) {
        logMessage(dbg2,
                   this,
                   LOGPREFIX + METHOD + "returning CWIDDetails for cwid=" + pCwid);
      }
      return result;
    } else {
      if (isDbg2Active) {
        logMessage(dbg2,
                   this,
                   LOGPREFIX + METHOD + "no data found for cwid=" + pCwid);
      }
      return null;
    }
  } // end of getUserProfileByCwid
  
  protected ArrayList getUserProfilesByCwidList(ArrayList pCwidList,
                                                Locale pLocale) {
    String METHOD = "getUserProfilesByCwidList(...): ";
    
    int txid = -1;
    try {
      // The transaction is opened before the input is checked; the finally block aborts it on
      // every exit, including the early empty-list return.
      txid = DBOXS.beginTransaction();
      
      StringBuffer tmpBuf = null;
      String mVal = null;
      if (pCwidList != null) {
        // Convert to upper-case and drop null/empty values
        for (int i = pCwidList.size() - 1; i >= 0; i--) {
          mVal = StringTool.nullToEmpty(pCwidList.get(i)).toUpperCase();
          if (mVal.length() == 0) {
            logMessage(3,
                       this,
                       METHOD
                           + "Illegal value for IN-Clause query. A null/empty value must not be used as parameter: '" + String.valueOf(pCwidList.remove(i)) + "'");
          } else {
            pCwidList.set(i, mVal);
          }
        }
      }
      // When nothing usable remains, an empty list is returned rather than null, so callers can
      // tell "no input" apart from a database failure.
      if ((pCwidList == null) || (pCwidList.size() == 0)) {
        logMessage(3,
                   this,
                   LOGPREFIX + METHOD + "input parameter CWIDLIST is null or empty, returning empty list...");
        return new ArrayList();
      }
      tmpBuf = SQLStringTool.buildEqualOrInClause((String[]) (String[]) pCwidList.toArray(new String[pCwidList.size()]),
                                                  true);
      // Names are matched to paramValues by position; a null locale passes null for both LANGUAGE
      // and COUNTRY.
      String[] paramNames = { "CWID_LIST", "LANGUAGE", "COUNTRY" };
      Object[] paramValues = new Object[] { tmpBuf,
                                           (pLocale == null) ? null
                                              : pLocale.getLanguage(), (pLocale == null) ? null : pLocale.getCountry() };
      String template = getQueryTemplate("getCwidDetailsByCwid");
      String query = DBOXS.expandTemplate(template, paramValues, paramNames);
      ArrayList al = DBOXS.query(txid, query, PSUserProfileDC.class);
      DBOXS.endTransaction(txid);
      
      return localizeDC(al, pLocale);
    } catch (Exception e) {
      DBOXS.abortTransaction(txid);
      // The PSException is only constructed with the cause, not thrown, so callers see a failure
      // only as a null return.
      new PSException(LOGPREFIX + METHOD + "Problem while getting UserProfiles from Database...", e);
      return null;
    } finally {
      DBOXS.abortTransaction(txid);
    }
  } // end of getUserProfilesByCwidList
  
}
// end of main class
