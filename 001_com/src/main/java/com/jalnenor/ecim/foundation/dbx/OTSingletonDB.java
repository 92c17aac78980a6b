package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public abstract class OTSingletonDB extends Singleton {
   public static final String QUERY_TEMP_SUBCONFIG = "QueryTemplates";
   /**
    * Main DB-Access
    */
   protected DBObjectAccess DBOXS = null;

   /**
    * name of the ObjectServer for this OTSingletonDB (null means the default ObjectServer)
    */
   String cCurrentOSServer;

   /**
    * Map to hold all query templates.<br>
    * These are initialized in the method {@link #init()}
    * directly referencing the sub configuration "QueryTemplates" of this singleton.
    */
   protected Map cQueryTemplates = null;
   /**
    * static constant to specify that only the query result should be delivered
    */
   public static int PQUERY_MODE_RESULT_ONLY = 0;
   /**
    * static constant to specify that the query result together with the overall result count should be delivered
    */
   public static int PQUERY_MODE_RESULT_COUNT = 1;
   /**
    * static constant to specify that only the overall result count should be delivered
    */
   public static int PQUERY_MODE_COUNT_ONLY = 2;
   /**
    * Cache for registered objects<br>
    */
   protected SimpleLRUCache cCache = null;
   /**
    * config-parameter for "max age" of a cache entry in ms<br>
    * defaults to 1 sec if not specified in config
    */
   private long cCacheMaxMS = 1000;
   /**
    * config-parameter for initial number of elements in the cache<br>
    * defaults to 1 if not specified in config
    */
   private int cCacheInitSize = 1;
   /**
    * config-parameter for maximum size of the cache in number of elements<br>
    * defaults to 1 if not specified in config
    */
   private int cCacheMaxSize = 1;

   /* ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    * CONSTRUCTION, INITIALIZATION AND SHUTDOWN:
    * ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    */
   /**
    * Construction.
    *
    * @param pSingletonId id
    * @throws InitException is thrown whenever the initialization failed
    */
   public OTSingletonDB(String pSingletonId) throws InitException {
      super(pSingletonId, true);
      try {
         dbg0 = Dbg.get().getChannelByName("SDB_DBG0", "SDB_DBG0", "sdb.dbg0", true);
         dbg1 = Dbg.get().getChannelByName("SDB_DBG1", "SDB_DBG1", "sdb.dbg1", false);
         dbg2 = Dbg.get().getChannelByName("SDB_DBG2", "SDB_DBG2", "sdb.dbg2", false);
         // init() must run before the cache log channel is set, because it is init() that creates
         // cCache.
         init();
         cCache.setLogChannel(dbg1);
         initSucceeded(OTSingletonDB.class);
      } catch (Exception mEx) {
         initFailed(new InitException("Failed to initialize OTSingletonDB!", mEx));
      } catch (Error mErr) {
         initFailed(mErr);
      }
   }

   /**
    * Singleton init which overwrites the default init and adds the Database access.
    *
    * @throws InitException if anything goes wrong.
    */
   protected void init() throws InitException {
      try {
         // A missing "objectserver" entry leaves the name null, which selects the default
         // ObjectServer.
         cCurrentOSServer = (String) getSubConfig("database").get("objectserver");
         if (cCurrentOSServer == null) {
            Dbg.get().println(5, this, null, "OTSingletonDB.init(): no special Objectserver defined for OTSingletonDB, using the default Objectserver");
         } else {
            Dbg.get().println(5, this, null, "OTSingletonDB.init(): using special OTSingletonDB-Objectserver: " + cId + ".database.objectserver = " + cCurrentOSServer);
         }
         DBOXS = DBObjectAccess.get(cCurrentOSServer);
         cQueryTemplates = getSubConfig(QUERY_TEMP_SUBCONFIG);

         // initialize the LRU cache with the parameters from config, defaulting if they do not exist
         Map pCacheConf = getSubConfig("LRUCache");
         // Missing or unparsable values keep the field defaults: 1 element initially, 1 element
         // maximum and 1000 ms maximum age.
         cCacheInitSize = NumberTool.parseInt((String) pCacheConf.get("initSize"), cCacheInitSize);
         cCacheMaxSize = NumberTool.parseInt((String) pCacheConf.get("maxSize"), cCacheMaxSize);
         cCacheMaxMS = NumberTool.parseLong((String) pCacheConf.get("maxMS"), cCacheMaxMS);
         cCache = new SimpleLRUCache(cCacheMaxMS, cCacheInitSize, cCacheMaxSize, "" + cId + "/LRUCache: ", dbg1);
      } catch (Exception mE) {
         throw new InitException("Failed to initialize OTSingletonDB", mE);
      }
   }

   /**
    * returns a short identification String for this Singleton
    *
    * @return a short identification String for this Singleton
    */
   public String getIdentification() {
      return super.getIdentification()
         + "(DefaultDBOS: " + StringTool.nvl(StringTool.emptyToNull(cCurrentOSServer), "<default>") + ")";
   }

   /**************************************************************************
    * Helper Methods
    **************************************************************************/
    /**
    * returns the sub configuration specified by name, returns an empty map if the map does not exist
    *
    * @param pSubConfig name of the configuration map to be returned
    * @return the config map specified by name, an empty map if the map does not exist
    * @throws InitException if anything goes wrong
    */
    public Map getSubConfig(String pSubConfig) throws InitException {
       return ConfigMap.get().getSubConfig(cId, pSubConfig);
    }

   /**
    * return the query template registered for the dedicated name from the map "QueryTemplates" within the current object id config<br>
    *
    * @param pTemplateName name of the template to be taken.
    * @return the template with the given name.
    */
   protected String getQueryTemplate(String pTemplateName) {
      return getQueryTemplate(cQueryTemplates, pTemplateName);
   }

   /**
    * The entry stored under the empty key serves as the name prefix for messages and for the
    * comment line. A missing or empty template is logged and null is returned. A found template is
    * prefixed with an SQL comment naming it, so the statement can be identified on the database
    * side.
    */
   protected String getQueryTemplate(Map pQueryTemplates, String pTemplateName) {
      String res = 
         StringTool.emptyToNull(
            StringTool.toString(
               pQueryTemplates.get(pTemplateName)));

      if (res == null) {
         Dbg.get().println(3, this, null,
            "No SQL-Template defined for specified template \"<stage>."
               + pQueryTemplates.get("") + pTemplateName
               + "\"!");
      } else {
         // add name of template to beginning of query for reference in database
         res = "\n-- " + pQueryTemplates.get("") + pTemplateName + "=\n" + res.trim();
      }

      return res;
   }
   
    /**
     * return the DBTime from within the transaction {@link pTxId}
     *
     * @param pTxId id of a running transaction
     * @return the DBTime of the corresponding transaction
     * @throws QueryException if anything goes wrong
     */
    public DBTimeDC getDBTime(int pTxId) throws QueryException {
       return DBObjectAccess.get().getDBTime(pTxId);
    }

    /**
     * return the DBTime from within the transaction {@link pTxId}
     * for the local ObjectServer of this {@link OTSingletonDB}
     *
     * @param pTxId id of a running transaction
     * @return the DBTime of the corresponding transaction
     * @throws QueryException if anything goes wrong
     */
    public DBTimeDC getDBTimeLocalOS(int pTxId) throws QueryException {
       // The local DBOXS is bound to the ObjectServer configured for this singleton, whereas
       // getDBTime uses the default ObjectServer.
       final DBObjectAccess DBOXS  = this.DBOXS; // Workaround to access local objectserver DB
       return DBOXS.getDBTime(pTxId);
    }

    /**
    * returns the configured TimeZone of the DB-Instance
    *
    * @return the configured TimeZone of the DB-Instance
    */
    public String getConfiguredDBTimezone() {
       return DBObjectAccess.get().getConfiguredDBTimezone();
    }

   /**
    * Registers the given class. Only DCs that are registered with the related SBEAN
    * can pe persisted!<br>
    *
    * @param pDCClass DC-Class to be registered
    * @throws InitException if something goes wrong
    */
   protected void registerDC(Class pDCClass)
      throws InitException {
      BasicDataCarrier.registerToSingleton (pDCClass, getId());
   }

   /**
    *  method is used to check whether this singleton is allowed to handle a certain dc class
    *  
    *  @param dcClass DC-Class to be checked
    */
   protected boolean isAllowedToHandleDC(Class dcClass) {
      // When no explicit rule exists (null), handling the DC is allowed.
      return BooleanTool.nvl(isDCHandlingAllowed(dcClass,getId()),Boolean.TRUE).booleanValue();
   }
   /**
    * returns the class (internal old) of the DC specified by the short class name {@link pSid}
    *
    * @param pSid short class name of the DC to be returned
    */
   protected static Class getLastKnownClass(String pSid) {
      return Singleton.getLastKnownClass(pSid);
   }
   
   /**
    * check if a parameter is not null and throw exception if null is found
    *
    * @param pParamValue value of the oblicatory parameter to test
    * @param pParamName name of the oblicatory parameter to test (for better Dbg.get())
    * @param pCallingMethod name of calling method (for better Dbg.get())
    * @throws QueryException if parameter is null!
    */
   protected void checkObligatoryParameter(Object pParamValue,
                                           String pParamName,
                                           String pCallingMethod)
      throws QueryException {
      if (pParamValue == null) {
         throw new QueryException(cId + "." + pCallingMethod
            + ": Obligatory parameter '" + pParamName + "' not available, value is null!", null);
      }
   }
   
   /* ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    * DELETE EXTENSIONS
    * ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    */

    /**
     * Deletes the given pDC from the Database.<br>
     * A new transaction is created.
     *
     * @param pDC DC to be deleted.
     * @return The deleted DC (as parameter).
     * @throws DeleteException if anything goes wrong
     */
    public StorableDataCarrier deleteDC(StorableDataCarrier pDC)
       throws DeleteException {
       return deleteDCById(pDC,null);
    }

   /**
    * Deletes the given pDC from the Database.<br>
    * A new transaction is created.
    *
    * @param pDC DC to be deleted.
    * @param pObjectId ObjectId which is used to delete the given DC if the DC-Key handling is not possible, otherwise takes value from key
    * @return The deleted DC (as parameter).
    * @throws DeleteException if anything goes wrong
    */
   public StorableDataCarrier deleteDCById(StorableDataCarrier pDC,Long pObjectId)
      throws DeleteException {
      // txid starts at -1 so the finally block can always call abortTransaction. After a
      // successful endTransaction, the abort is expected to find nothing left to roll back.
      int txid = -1;
      try {
         txid = DBOXS.beginTransaction();
         deleteDCById(txid, pDC,pObjectId);
         DBOXS.endTransaction(txid);
      } catch (Exception e) {
         throw new DeleteException("deleteDC("
            + (pDC == null ? "null" : pDC.getClass().getName()) + ") error deleting from database!", e);
      } finally {
         DBOXS.abortTransaction(txid);
      }
      return pDC;
   }

   /**
    * deletes an object and checks in applicaple cases for delete
    *
    * @param ptxid id of the transaction to be used
    * @param pDC object that shall be deleted
    * @throws DeleteException if anything goes wrong during deletion
    */
   protected StorableDataCarrier deleteDC(int ptxid, StorableDataCarrier pDC)
      throws DeleteException {
      UserChangeableDataCarrier pUDC = null;
      try {
         if (pDC instanceof UserChangeableDataCarrierProtected) {
            pUDC = (UserChangeableDataCarrier) pDC;
            // then do some checks
            pUDC.protectionCheckDelete(ptxid);
         }
         // A soft-deletable DC is never physically removed. It is flagged and stored, which also
         // refreshes its cache entry through storeDC.
         if (pDC instanceof BasicDCOnlySoftDeletableDataCarrier) {
            // instead of a real delete() only the soft deleted flag will be set
            ((BasicDCOnlySoftDeletableDataCarrier) pDC).setDeleted(true);
            // also the last changedby attribute is set, assuming changedby==null
            if (pDC instanceof UserChangeableDataCarrier) {
               // changedBy is only filled when the caller left it empty; the last editor is then
               // recorded as the one who deleted it.
               if (((UserChangeableDataCarrier)pDC).getChangedBy() == null) {
                  ((UserChangeableDataCarrier)pDC).setChangedBy(
                     ((UserChangeableDataCarrier)pDC).getLastChangedBy());
               }
            }
            try {
               pDC = storeDC(ptxid, pDC);
            } catch (StoreException e) {
               throw new DeleteException("Failed to mark user as deleted!", e);
            }
         } else {
            DBOXS.delete(ptxid, pDC);
            cCache.removeObjectSync(pDC); // just remove from cache
         }
      } catch (DatabaseException e) {
         throw new DeleteException("Failed to delete a StorableDataCarrier.", e);
      } finally {
         // The protection check state is reset in every case, including after failures, so a later
         // operation on the same DC starts unchecked.
         if (pUDC != null) {
            pUDC.protectionResetChecked();
         }
      }
      return pDC;
   }

   /**
    * Deletes the given pDC from the Database.<br>
    * A new transaction is created.
    *
    * @param ptxid id of the transaction to be used
    * @param pDC DC to be deleted.
    * @param pObjectId ObjectId which is used to delete the given DC if the DC-Key handling is not possible, otherwise takes value from key
    * @return The deleted DC (as parameter).
    * @throws DeleteException if anything goes wrong
    */
   protected StorableDataCarrier deleteDCById(int ptxid, StorableDataCarrier pDC,Long pObjectId)
      throws DeleteException {
      Dbg.get().println(dbg0, this, null, "DeleteById requested for object "+(pDC!=null?pDC.getClass().getName():"null")+", Id: "+pObjectId);
      Dbg.get().println(dbg1, this, null, "DeleteById, object:\n"+StringTool.toString(pDC));
      UserChangeableDataCarrierProtected pUDC = null;

      // Soft-deletable and cache-related DCs go through deleteDC(int, DC). When an id is given,
      // the current row is loaded first and that loaded instance is deleted, so the cache entry
      // and the soft-delete flag are applied to the stored object rather than to the caller's
      // shell.
      if (pDC instanceof BasicDCOnlySoftDeletableDataCarrier || pDC instanceof SimpleLRUCachable || pDC instanceof SimpleLRUCacheInvalidator) {
          try {
              return deleteDC(ptxid,pObjectId==null?pDC:getDCByObjectId(ptxid,pDC.getClass(),pObjectId));
          } catch (QueryException e) {
              throw new DeleteException("Failed to mark SoftDelDC as deleted!",e);
          }
      } else {
          try {
              // When an id is given, it is written into the auto-serial key field so the DC
              // carries the key of the row being deleted.
              String serKey = pDC.getInternalAutoSerialField();
              if (pObjectId != null && serKey != null) {
                 pDC.set(serKey,pObjectId);
              }
              if (pDC instanceof UserChangeableDataCarrierProtected) {
                 pUDC = (UserChangeableDataCarrierProtected) pDC;
                 // then do some checks
                 pUDC.protectionCheckDelete(ptxid);
              }
              DBOXS.deleteById(ptxid, pDC,pObjectId);
              return pDC;
           } catch (Exception e) {
              throw new DeleteException("deleteDC("
                 + (pDC == null ? "null" : pDC.getClass().getName()) + ") error deleting from database!", e);
           } finally {
              if (pUDC != null) {
                 pUDC.protectionResetChecked();
              }
           }
      }
   }

   /**
    * Deletes the given ArrayList pDCs from the Database.<br>
    * A new transaction is created.
    *
    * @param pDCs ArrayList of StorableDataCarrier instances to be deleted.
    * @return The deleted ArrayList of DCs (as parameter).
    * @throws DeleteException if anything goes wrong
    */
   public ArrayList deleteDCs(ArrayList pDCs)
      throws DeleteException {
      int txid = -1;
      try {
         txid = DBOXS.beginTransaction();
         deleteDCs(txid, pDCs);
         DBOXS.endTransaction(txid);
      } catch (Exception e) {
         throw new DeleteException("deleteDCs(ArrayList) error deleting from database!", e);
      } finally {
         DBOXS.abortTransaction(txid);
      }
      return pDCs;
   }

   /**
    * Deletes the given ArrayList pDCs from the Database.<br>
    *<i>ATTENTION:</i> if one or more of the objects is soft deletable all objects in the list are being treated as soft deletable!!!
    *
    * @param ptxid id of the transaction to be used
    * @param pDCs ArrayList of StorableDataCarrier instances to be deleted.
    * @return The deleted ArrayList of DCs (as parameter).
    * @throws DeleteException if anything goes wrong
    */
   protected ArrayList deleteDCs(int ptxid, ArrayList pDCs)
      throws DeleteException {
      boolean mFoundASingleDel = false;
      Object o = null;
      if (pDCs != null) {
         // The scan stops at the first soft-deletable or protected object. Each visited object is
         // also evicted from the cache, so objects after that point remain cached. Note that the
         // instance test is made on the list element itself, not on the value the cache returns.
         for (int i=0;i<pDCs.size() && !mFoundASingleDel;i++ ) {
            o=pDCs.get(i);
            cCache.removeObjectSync(o); // just remove from cache
            mFoundASingleDel = o instanceof BasicDCOnlySoftDeletableDataCarrier
                               ||o instanceof UserChangeableDataCarrierProtected;
         }
      }
      // if we found a soft deletable or protected object, delete all objects in a for loop, otherwise delete all in one delete
      if (mFoundASingleDel) {
         for (int i=0;i<pDCs.size();i++ ) {
            deleteDC(ptxid, (StorableDataCarrier)pDCs.get(i));
         }
         return pDCs;
      } else {
         try {
               DBOXS.delete(ptxid, pDCs);
            return pDCs;
         } catch (Exception e) {
            throw new DeleteException("deleteDC(ArrayList) error deleting from database!", e);
         }
      }
   }



   /* ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    * STORE EXTENSIONS
    * ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    */

   /**
    * Stores the given pDC to the Database.<br>
    * A new transaction is created.
    *
    * @param pDC DC to be stored.
    * @return The saved pDC (ObjectID may have changed!).
    * @throws StoreException if anything goes wrong
    */
   public StorableDataCarrier storeDC(StorableDataCarrier pDC)
      throws StoreException {
      int txid = -1;
      try {
         txid = DBOXS.beginTransaction();
         pDC = storeDC(txid, pDC);
         DBOXS.endTransaction(txid);
      } catch (Exception e) {
         throw new StoreException("storeDC("
            + (pDC == null ? "null" : pDC.getClass().getName()) + ") error storing to database!", e);
      } finally {
         DBOXS.abortTransaction(txid);
      }
      return pDC;
   }

   /**
    * stores the given object either using an insert or an update
    *
    * @param ptxid id of the transaction to be used
    * @param pDC object that will be stored
    * @return the stored object - method needed to detect if object has changed
    * @throws StoreException if anything goes wrong during store
    */
   protected StorableDataCarrier storeDC(int ptxid, StorableDataCarrier pDC)
      throws StoreException {
       
      try {
         if (pDC instanceof UserChangeableDataCarrierProtected ) {
            // With a unique serial key, a null key value means insert and a non-null value means
            // update. Without such a key, the operation cannot be told apart, so both checks must
            // pass.
            if (pDC.isHandledByUniqueSerialKey()) {
               if (pDC.get(pDC.getInternalAutoSerialField()) == null) {
                  ((UserChangeableDataCarrierProtected) pDC).protectionCheckInsert(ptxid);
               } else {
                  ((UserChangeableDataCarrierProtected) pDC).protectionCheckUpdate(ptxid);
               }
            } else {
               ((UserChangeableDataCarrierProtected) pDC).protectionCheckInsert(ptxid);
               ((UserChangeableDataCarrierProtected) pDC).protectionCheckUpdate(ptxid);
            }
         }
         // The stored result, which may carry a newly assigned ObjectId, replaces the cache entry
         // and is returned. Callers must use the return value rather than the passed-in DC.
         return (StorableDataCarrier) cCache.putSync(DBOXS.store(ptxid, pDC));
      } catch (Exception e) {
         throw new StoreException("storeDC("
            + (pDC == null ? "null" : pDC.getClass().getName()) + ") error storing to database!", e);
      }
   }

   /**
    * Stores the given ArrayList pDCs to the Database.<br>
    * The concrete saving type depends on the available DC-Keys.<br>
    * A new transaction is created.
    *
    * @param pDCs ArrayList of StorableDataCarrier instances to be stored.
    * @return The saved ArrayList of DCs.
    * @throws StoreException if anything goes wrong
    */
   public ArrayList storeDCs(ArrayList pDCs)
      throws StoreException {
      int txid = -1;
      try {
         txid = DBOXS.beginTransaction();
         // The list returned by the inner store replaces pDCs, so callers receive the stored
         // objects.
         pDCs = storeDCs(txid,pDCs);
         DBOXS.endTransaction(txid);
      } catch (Exception e) {
         throw new StoreException("storeDCs(ArrayList) error storing to database!", e);
      } finally {
         DBOXS.abortTransaction(txid);
      }
      return pDCs;
   }

   /**
    * Stores the given ArrayList pDCs to the Database.<br>
    * The concrete saving type depends on the available DC-Keys.
    *
    * @param ptxid id of the transaction to be used
    * @param pDCs ArrayList of StorableDataCarrier instances to be stored.
    * @return The saved ArrayList of DCs.
    * @throws StoreException if anything goes wrong
    */
   protected ArrayList storeDCs(int ptxid,ArrayList pDCs)
      throws StoreException {
      try {
         Object pDC;
         // check all objects for protected objects
         for (int i=0;i<pDCs.size();i++ ) {
            pDC = pDCs.get(i);
            // Every object is evicted before the bulk store; the stored results are not put back
            // into the cache here.
            cCache.removeObjectSync(pDC); // just remove the object from the cache
            if (pDC instanceof UserChangeableDataCarrierProtected ) {
               if (((BasicDataCarrier)pDC).isHandledByUniqueSerialKey()) {
                  if (((BasicDataCarrier)pDC).get(((BasicDataCarrier)pDC).getInternalAutoSerialField()) == null) {
                     ((UserChangeableDataCarrierProtected) pDC).protectionCheckInsert(ptxid);
                  } else {
                     ((UserChangeableDataCarrierProtected) pDC).protectionCheckUpdate(ptxid);
                  }
               } else {
                  ((UserChangeableDataCarrierProtected) pDC).protectionCheckInsert(ptxid);
                  ((UserChangeableDataCarrierProtected) pDC).protectionCheckUpdate(ptxid);
               }
            }
         }
         return DBOXS.store(ptxid, pDCs);
      } catch (Exception e) {
         throw new StoreException("storeDCs(ArrayList) error storing to database!", e);
      }
   }

   /* ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    * QUERY EXTENSIONS
    * ----------------------------------------------------------------------------------------------------------------------------------
    * ----------------------------------------------------------------------------------------------------------------------------------
    */

   /**
    * Gets the object headers of all DataCarriers
    * of the type {@link pSDC} available in the DB into an ArrayList.
    * A new transaction is created.
    *
    * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#getBasicDCAnalysisHeader getBasicDCAnalysisHeader
    * @param pSDC Class to be inspected for instances.
    * @return ArrayList flat list of objects matching the specified {@link pSDC}.
    * @throws QueryException if anything goes wrong
    */
   public ArrayList getDCHeader(Class pSDC)
      throws QueryException {
      return getDCHeader(-1, pSDC);
   }

   /**
    * Gets the object headers of all DataCarriers
    * of the type {@link pSDC} available in the DB into an ArrayList.
    *
    * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#getBasicDCAnalysisHeader getBasicDCAnalysisHeader
    * @param pTxId id of the transaction to be used
    * @param pSDC Class to be inspected for instances.
    * @return ArrayList flat list of objects matching the specified {@link pSDC}.
    * @throws QueryException if anything goes wrong
    */
   protected ArrayList getDCHeader(int pTxId, Class pSDC)
      throws QueryException {
      return DBOXS.getDCHeader(pTxId, pSDC);
   }

   /**
    * Query by ObjectID (use of pWithLock = false).
    *
    * @param pSDC Class of Searched Object
    * @param pObjectId new ObjectId of Object to Load
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   public StorableDataCarrier getDCByObjectId(Class pSDC,
                                              Long pObjectId
                                              )
      throws QueryException {
      return getDCByObjectId(-1, pSDC, pObjectId);
   }

   /**
    * Query by ObjectID.
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Class of Searched Object
    * @param pObjectId new ObjectId of Object to Load
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   protected StorableDataCarrier getDCByObjectId(int pTxId,
                                                Class pSDC,
                                                Long pObjectId)
      throws QueryException {
      return getDCByObjectId(pTxId, pSDC, pObjectId, false);
   }

   /**
    * Query by ObjectID (use of default Transaction).
    *
    * @param pSDC Class of Searched Object
    * @param pObjectId new ObjectId of Object to Load
    * @param pWithLock true locks the selected object in the database
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   public StorableDataCarrier getDCByObjectId(Class pSDC,
                                              Long pObjectId,
                                              boolean pWithLock)
      throws QueryException {
      return getDCByObjectId(-1, pSDC, pObjectId, pWithLock);
   }

   /**
    * Query by ObjectID.
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Class of Searched Object
    * @param pObjectId new ObjectId of Object to Load
    * @param pWithLock true locks the selected object in the database
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   protected StorableDataCarrier getDCByObjectId(int pTxId,
                                                Class pSDC,
                                                Long pObjectId,
                                                boolean pWithLock)
      throws QueryException {
      return getDCByObjectId(pTxId, pSDC, null, pObjectId, pWithLock);
   }

   /**
    * Query by ObjectID (use of default Transaction) on behalf of user {@link pCWID}.
    *
    * @param pSDC Class of Searched Object
    * @param pCWID CWID of the user
    * @param pObjectId new ObjectId of Object to Load
    * @param pWithLock true locks the selected object in the database
    *
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   public StorableDataCarrier getDCByObjectId(Class pSDC,
                                             String pCWID,
                                             Long pObjectId,
                                             boolean pWithLock)
      throws QueryException {
      return getDCByObjectId(-1, pSDC, pCWID, pObjectId, pWithLock);
   }

   /**
    * Query by ObjectID on behalf of user {@link pCWID}.
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Class of Searched Object
    * @param pCWID CWID of the user
    * @param pObjectId new ObjectId of Object to Load
    * @param pWithLock true locks the selected object in the database
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   protected StorableDataCarrier getDCByObjectId(int pTxId,
                                                Class pSDC,
                                                String pCWID,
                                                Long pObjectId,
                                                boolean pWithLock)
      throws QueryException {
      return getDCByObjectId(pTxId,pSDC,pCWID,pObjectId,null,pWithLock);
   }

   /**
    * Query by ObjectID on behalf of user {@link pCWID}.
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Class of Searched Object
    * @param pCWID CWID of the user
    * @param pObjectId new ObjectId of Object to Load
    * @param pAccessOptionParams object holding access option parameter values, if needed (especially for polymorph DCs)
    * @param pWithLock true locks the selected object in the database
    * @return returned instance of the object
    * @throws QueryException if anything goes wrong
    */
   protected StorableDataCarrier getDCByObjectId(int pTxId,
                                                Class pSDC,
                                                String pCWID,
                                                Long pObjectId,
                                                Properties pAccessOptionParams,
                                                boolean pWithLock)
      throws QueryException {
       try {
        pSDC = ReflectTool.lookUpClass(pSDC);
   } catch (Exception e) {
       throw new InitException( "Class-LookUp failed!!!", e );
   }        
      // Protected DCs are loaded through a fresh instance that runs the access checks for the
      // given user. They bypass the cache entirely.
      if (UserChangeableDataCarrierProtected.class.isAssignableFrom(pSDC)) {
         UserChangeableDataCarrierProtected bNewInstance;
         try {
            bNewInstance = (UserChangeableDataCarrierProtected) ReflectTool.newInstance(pSDC);
            bNewInstance.specifyCWID(pCWID);
            bNewInstance.protectionCheckSetAccessOptionParams(pAccessOptionParams);
            return bNewInstance.protectionCheckLoad(pTxId, pObjectId, pWithLock);
         } catch (UserChangeableDataCarrierProtectionViolationException e1) {
            // Protection violations are rethrown unchanged so callers can tell an access denial
            // from a load failure.
            throw e1;
         } catch (Exception e1) {
            throw new InitException("Failed to instancied specified DC for loading!", e1);
         }
      } else {
         StorableDataCarrier mRes = null;

         // The cache is consulted only for cachable classes and only when no lock is requested,
         // because a locking read must reach the database.
         if (SimpleLRUCachable.class.isAssignableFrom(pSDC) && !pWithLock) {
            mRes = (StorableDataCarrier) cCache.getSync(pObjectId);
            // A cache hit of another class is still returned; it is only logged, and only once.
            if (mRes != null && !pSDC.equals(mRes.getClass())) {
               logMessageOnce(
                  3, dbg1, this, pCWID, pCWID, "",
                  "Danger, wrong class returned - will in future not be returned from cache anymore: "
                     + mRes.getClass().getName() + "<->" + pSDC.getName(), "");
            }
         }
         // A database load is always written back into the cache.
         return mRes != null ? mRes : (StorableDataCarrier) cCache.putSync(DBOXS.getDCByObjectID(pTxId, pSDC, pObjectId, pWithLock));
      }
   }

   protected ArrayList getDCsByObjectIds(int pTxId, Class pSDC, long[] pObjectIds)
       throws QueryException {
       
       Long[] mIds = new Long[pObjectIds.length];
       for (int i=0;i<pObjectIds.length;i++) {
           mIds[i] = new Long(pObjectIds[i]);
       }
       return getDCsByObjectIds(pTxId,pSDC,mIds,false);
   }

   public ArrayList getDCsByObjectIds(Class pSDC, long[] pObjectIds)
       throws QueryException {
       return getDCsByObjectIds(-1,pSDC,pObjectIds);
   }

   /**
    * Query by ObjectIDs
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Class of Searched Objects
    * @param pObjectIds Array of  ObjectIds of Objects to Load
    * @param pWithLock true lock selected objects in the database
    * @return ArrayList of loaded object (loaded objects are added to cache in the correct order)
    * @throws QueryException if anything goes wrong
    */
   protected ArrayList getDCsByObjectIds(int pTxId,
                                              Class pSDC,
                                              Long[] pObjectIds,
                                              boolean pWithLock)
      throws QueryException {
      return getDCsByObjectIds(pTxId,pSDC,null,pObjectIds,pWithLock);
   }

   /**
   * Query by ObjectIDs
   *
   * @param pSDC Class of Searched Objects
   * @param pObjectIds Array of  ObjectIds of Objects to Load
   * @param pWithLock true lock selected objects in the database
   * @return ArrayList of loaded object (loaded objects are added to cache in the correct order)
   * @throws QueryException if anything goes wrong
   */
  public ArrayList getDCsByObjectIds(Class pSDC,
                                              Long[] pObjectIds,
                                              boolean pWithLock)
     throws QueryException {
     return getDCsByObjectIds(-1,pSDC,pObjectIds,pWithLock);
  }

  /**
   * Query by ObjectIDs on behalf of user {@link pCWID}.
   *
   * @param pSDC Class of Searched Objects
   * @param pCWID CWID of the user
   * @param pObjectIds Array of  ObjectIds of Objects to Load
   * @param pWithLock true lock selected objectx in the database
   * @return ArrayList of loaded object (loaded objects are added to cache in the correct order)
   * @throws QueryException if anything goes wrong
   */
  protected ArrayList getDCsByObjectIds(int pTxId,
                                              Class pSDC,
                                              String pCWID,
                                              Long[] pObjectIds,
                                              boolean pWithLock)
     throws QueryException {
       try {
        pSDC = ReflectTool.lookUpClass(pSDC);
   } catch (Exception e) {
       throw new InitException( "Class-LookUp failed!!!", e );
   }        
     // Protected classes are loaded one by one so each object passes its own access check. Other
     // classes are loaded with a single database call, and that call does not use the cache.
     if (UserChangeableDataCarrierProtected.class.isAssignableFrom(pSDC)) {
        ArrayList res = new ArrayList();
        for (int i=0;i<pObjectIds.length;i++ ) {
           res.add(getDCByObjectId(pTxId,pSDC,pCWID,pObjectIds[i],pWithLock));
        }
        return res;
     } else {
         return DBOXS.getDCsByObjectID(pTxId,pSDC,pObjectIds,pWithLock);
     }
  }

  /**
   * Query by ObjectIDs on behalf of user {@link pCWID}.
   *
   * @param pSDC Class of Searched Objects
   * @param pCWID CWID of the user
   * @param pObjectIds Array of  ObjectIds of Objects to Load
   * @param pWithLock true lock selected objectx in the database
   * @return ArrayList of loaded object (loaded objects are added to cache in the correct order)
   * @throws QueryException if anything goes wrong
   */
  public ArrayList getDCsByObjectIds(Class pSDC,
                                              String pCWID,
                                              Long[] pObjectIds,
                                              boolean pWithLock)
     throws QueryException {
      return getDCsByObjectIds(-1,pSDC,pCWID,pObjectIds,pWithLock);
  }

   /**
    * Query by SecondaryKey with the first KeySet that is less than or equal to ParentKeySet.<br>
    * Set ParentKeySet < 0 for all matching Objects.<br>
    * SecondaryKeySets with always the same structure as the ParentKeySet belong together.
    *
    * @param pSDC Object with KeyFields containing the KeyValues for the query.
    * @param pCWID ID of the current user
    * @return returned ArrayList of loaded objects
    * @throws QueryException if anything goes wrong
    */
   public ArrayList getDCByAnySecondaryKeySet(BasicDataCarrier pSDC,
                                              String pCWID)
      throws QueryException {
      return getDCByAnySecondaryKeySet(-1, pSDC, pCWID, Boolean.FALSE.booleanValue());
   }

   /**
    * Query by SecondaryKey with the first KeySet that is less than or equal to ParentKeySet.<br>
    * Set ParentKeySet < 0 for all matching Objects.<br>
    * SecondaryKeySets with always the same structure as the ParentKeySet belong together.
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Object with KeyFields containing the KeyValues for the query.
    * @param pCWID ID of the current user
    * @param pWithLock true locks the matching SDCs in the database
    * @return returned ArrayList of loaded objects
    * @throws QueryException if anything goes wrong
    */
   protected ArrayList getDCByAnySecondaryKeySet(int pTxId, BasicDataCarrier pSDC,
                                              String pCWID, boolean pWithLock)
      throws QueryException {
      ArrayList res = new ArrayList(0);
      // Key sets are tried in order starting with -1, and the first non-empty result wins. If none
      // match, the last (empty) result is returned.
      for (int i = -1; i < pSDC.getNumberOfSecondaryKeySets(); i++) {
         res=getDCBySecondaryKeySet (pTxId, pSDC, i, pCWID, pWithLock);
         if (res.size() > 0) {
            return res;
         }
      }
      return res;
   }

   /**
    * Query by SecondaryKey.<br>
    * Set SecondaryKeySet < 0 for all matching Objects.<br>
    * SecondaryKeySets with always the same structure as the ParentKeySet belong together.
    *
    * @param pTxId id of the transaction to be used
    * @param pSDC Object with KeyFields containing the KeyValues for the query.
    * @param pSecondaryKeySet selects the SecondaryKeySet to be used
    * @param pCWID ID of the current user
    * @param pWithLock true locks the matching SDCs in the database
    * @return returned ArrayList of loaded objects
    * @throws QueryException if anything goes wrong
    */
   protected ArrayList getDCBySecondaryKeySet(int pTxId, BasicDataCarrier pSDC,
                                              int pSecondaryKeySet,
                                              String pCWID,
                                              boolean pWithLock)
      throws QueryException {
      if (pSDC instanceof UserChangeableDataCarrierProtected) {
         try {
            return ((UserChangeableDataCarrierProtected) ((UserChangeableDataCarrierProtected) pSDC).specifyCWID(pCWID))
               .protectionCheckLoad(pTxId, pSecondaryKeySet, pWithLock);
         } catch (UserChangeableDataCarrierProtectionViolationException e1) {
            throw e1;
         } catch (Exception e1) {
            throw new InitException("Failed to instancied specified DC for loading!", e1);
         }
      } else {
         try {
            return DBOXS.queryByKeyFieldSet(pTxId, new BasicDataCarrier[] { pSDC }, pSecondaryKeySet, pWithLock, false);
         } catch (Exception e) {
            throw new QueryException("Failed to load DC by SecondaryKeySet: " + pSecondaryKeySet + "!", e);
         }
      }
   }

    /**
     * Query method for data changing statements (NON-SELECT)
     *
     * @param pTxId id of the transaction that holds the query connection
     * @param logExceptionMessageIdentification Identification String for the query to be added to exceptiono message
     * @param pTemplateName reference to name of templates
     * @param paramNames template parameter names
     * @param paramValues tamplate parameter values
     * @return number of affected rows 
     * @throws QueryException if anything goes wrong, {@link logExceptionMessageIdentification} will be added to @{link QueryException}
     */
    protected int execute(int pTxId, String logExceptionMessageIdentification, String pTemplateName,
                          String[] paramNames, Object[] paramValues)
        throws QueryException {
        try {
            return DBOXS.execute(pTxId,DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames));
        } catch (Exception e) {
            throw new QueryException("\nOTSingletonDB("+getSingletonId()+").execute("+pTxId+",... ) failed { "
                                     + logExceptionMessageIdentification + " }," 
                                     + getTemplateParamDesc(pTemplateName, null, paramNames, paramValues),
                                     e);
        }
    }

   /**
    * Query method to return a single instance of class {@link BasicDataCarrier}.<br>
    * Returns NULL if no instance could be found.<br>
    * Note, that the caller is responsible for handling possibly null results!
    *
    * @param pTxId id of the transaction that holds the query connection
    * @param pSDC class of the requested class instance
    * @param logExceptionMessageIdentification Identification String for the query to be added to exceptiono message
    * @param pTemplateName reference to name of templates
    * @param paramNames template parameter names
    * @param paramValues tamplate parameter values
    * @return returned instance of type BasicDataCarrier
    * @throws QueryException if anything goes wrong, {@link logExceptionMessageIdentification} will be added to @{link QueryException}
    */
   protected BasicDataCarrier queryDC(int pTxId, Class pSDC, String logExceptionMessageIdentification, String pTemplateName,
                                      String[] paramNames, Object[] paramValues)
      throws QueryException {
      ArrayList res = queryDCs(pTxId, pSDC, logExceptionMessageIdentification, pTemplateName, paramNames, paramValues);
      // An empty result yields null; if several rows match, only the first is returned.
      return (res.size() == 0) ? null : (BasicDataCarrier) res.get(0);
   }

   /**
    * Query method to return a list of instances of class {@link BasicDataCarrier}.<br>
    * Returns NULL if no instance could be found.<br>
    * Note, that the caller is responsible for handling possibly null results!
    *
    * @param pTxId id of the transaction that holds the query connection
    * @param pSDC class of the requested class instance
    * @param logExceptionMessageIdentification Identification String for the query to be added to exceptiono message
    * @param pTemplateName reference to name of templates
    * @param paramNames template parameter names
    * @param paramValues tamplate parameter values
    * @return returned ArrayList of instance of type BasicDataCarrier
    * @throws QueryException if anything goes wrong, {@link logExceptionMessageIdentification} will be added to @{link QueryException}
    */
   protected ArrayList queryDCs(int pTxId, Class pSDC, String logExceptionMessageIdentification, String pTemplateName,
                                String[] paramNames, Object[] paramValues)
                         throws QueryException {
      try {
          return DBOXS.query(pTxId,
                             DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames),
                             pSDC);
      } catch (Exception e) {
         throw new QueryException("\nOTSingletonDB("+getSingletonId()+").queryDCs("+pTxId+","+pSDC+",... ) failed { "
                                  + logExceptionMessageIdentification + " }," 
                                  + getTemplateParamDesc(pTemplateName, null, paramNames, paramValues),
                                  e);
      }
   }

   /**
    * Query all objects that match a dedicated {@link GenericQueryParamAdapter}.<br>
    * Returns NULL if no instance could be found.<br>
    * Note, that the caller is responsible for handling possibly null results!
    *
    * @param pAdapter specifies all parameters for building up the query
    * @param pLocale localization codes for the results
    * @return result found localized into the given language or English if no
    * corresponding language specific result has been found
    * @throws QueryException if anything goes wrong
    */
   public ArrayList queryDCsByDCQueryParamAdapter(GenericQueryParamAdapter pAdapter, Locale pLocale)
      throws QueryException {
      final String METHOD = "queryDCsByDCQueryParamAdapter(GenericQueryParamAdapter("
         + StringTool.list(pAdapter.getParamNames(), ", ", false) + "), pLocale)";
      // This null check comes too late to help: the METHOD string above already dereferences
      // pAdapter.
      checkObligatoryParameter(pAdapter, "Adapter", METHOD);
      ArrayList res = queryDCs( -1
                               ,pAdapter.getDCClass()
                               ,METHOD
                               ,pAdapter.getQueryTemplateName()
                               ,pAdapter.getParamNames()
                               ,pAdapter.getParamValues());
      // Results are localized only when a locale is given.
      return pLocale != null ? localizeDC(res, pLocale) : res;
   }

   /**
    * Query all objects that match a dedicated {@link GenericQueryParamAdapter}.<br>
    * Returns NULL if no instance could be found.<br>
    * Note, that the caller is responsible for handling possibly null results!
    *
    * @param pAdapter specifies all parameters for building up the query
    * @param pFrom index of first element to be returned (0-based)
    * (POSTSQL: <0 unlimited/OOX: 0 return only hit count, performing no DB-query at all/
    * MSSQLS: n/a/OSCN: n/a)
    * @param pTo index of last element to be returned (lower than from means error)
    * (POSTSQL: <0 unlimited/OOX: 0 return only hit count, performing no DB-query at all/
    * MSSQLS: <0 unlimited/OSCN: n/a)
    * @param pQueryMode specifies mode of query operation.
    * Possible modes are {@link com.jalnenor.ecim.foundation.dbx.SBeanDB#PQUERY_MODE_RESULT_ONLY},
    * {@link com.jalnenor.ecim.foundation.dbx.SBeanDB#PQUERY_MODE_RESULT_COUNT},
    * {@link com.jalnenor.ecim.foundation.dbx.SBeanDB#PQUERY_MODE_COUNT_ONLY}
    * @param pLocale localization codes for the results
    * @return result found localized into the given language or English if no
    * corresponding language specific result has been found
    * @throws QueryException if anything goes wrong
    */
   public ArrayList queryDCsByDCQueryParamAdapterWithPaging(GenericQueryParamAdapter pAdapter, int pFrom, int pTo, int pQueryMode, Locale pLocale)
      throws QueryException {
      final String METHOD = "queryDCsByDCQueryParamAdapterWithPaging(GenericQueryParamAdapter("
         + StringTool.list(pAdapter.getParamNames(),", ",false) + "), pLocale)";
      checkObligatoryParameter(pAdapter,"Adapter",METHOD);
      ResultObject resultObject = queryResultWithPaging( -1
                                                        ,pAdapter.getDCClass()
                                                        ,METHOD
                                                        ,pFrom
                                                        ,pTo
                                                        ,pQueryMode
                                                        ,pAdapter.getQueryTemplateName()
                                                        ,pAdapter.getParamNamesCnt()
                                                        ,pAdapter.getParamValuesCnt()
                                                        ,pAdapter.getParamNames()
                                                        ,pAdapter.getParamValues());
      ArrayList res = resultObject.getDCListResult();
      return pLocale != null ? localizeDC(res, pLocale) : res;
   }

    /**
     * Query count method for return only count of hits.
     *
     * @param pTxId id of the transaction that holds the query connection
     * @param logExceptionMessageIdentification Identification String for the query to be added to exceptiono message
     * @param pTemplateName reference to name of templates
     * @param paramNames template parameter names
     * @param paramValues template parameter values
     * @return total count of hits according to query
     * @throws QueryException if anything goes wrong, {@link logExceptionMessageIdentification} will be added to @{link QueryException}
     */
    protected long queryCount(int pTxId, String logExceptionMessageIdentification, String pTemplateName,
                              String[] paramNames, Object[] paramValues)
        throws QueryException {
        try {
            return DBOXS.queryCount(pTxId,
                                    DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames));
        } catch (Exception e) {
            throw new QueryException("\nSBeanDB("+getSingletonId()+").queryCount("+pTxId+",... ) failed { "
                                     + logExceptionMessageIdentification + " }," 
                                     + getTemplateParamDesc(pTemplateName, null, paramNames, paramValues),
                                     e);
        }
    }

   /**
    * check validity of given parameter focusing on NULL values<br>
    * NULL and -1 values are replaced by NULL
    * @param pIdx parameter to be checked
    * @param mod 1 means increasing idx (for TO index), 0 means don't increase (for FROM index)
    * @return validated input parameter where NULL or (-1) is replaced by NULL
    */
   private Integer queryResultWithPagingCheckIdx (Integer pIdx,int mod) {
      // Null and -1 both mean "no limit" and map to null. Otherwise mod is added, so a value of 4
      // with mod 1 becomes 5.
      return ((pIdx == null) || (pIdx.intValue() == -1))
             ? null
             : (mod == 0)
               ? pIdx
               : new Integer(pIdx.intValue()+mod);
   }

   /**
    *
    * @param pFromIdx index value to be validated for begin position (query from)
    * @return validated fromIdx value
    */
   public Integer queryResultWithPagingCheckFromIdxForTemplate (Integer pFromIdx) {
      return queryResultWithPagingCheckIdx(pFromIdx,0);
   }

   /**
    *
    * @param pFromIdx index value to be validated for begin position (query from) to determine a valid toIdx
    * @param pToIdx index value to be validated for position (query to)
    * @return validated toIdx value
    */
   public Integer queryResultWithPagingCheckToIdxForTemplate (Integer pFromIdx, Integer pToIdx) {
      // Both indices are shifted by 1 before comparing, so the template receives an exclusive end.
      // If the from index lies beyond the to index, the from index is returned, which yields an
      // empty range instead of a negative one. For example, from 5 and to 2 give 6 rather than 3.
      // A null or -1 input stays null, meaning unbounded.
      pToIdx = queryResultWithPagingCheckIdx(pToIdx,1);
      pFromIdx = queryResultWithPagingCheckIdx(pFromIdx,1);
      return (pFromIdx != null) && (pToIdx != null) && (pFromIdx.intValue() > pToIdx.intValue())
             ? pFromIdx
             : pToIdx;
   }
   
    /**
     * Query method for returning a listof instances of class {@link BasicDataCarrier} between the paging parameters from up to to with or without count of overall hits
     * (serves as a substitution for missing paging functionality in Oracle's object layer and since it is identical to databases implementing something like LIMIT i,j
     * its MSSQLS' implementation is standard)
     *
     * @param pTxId id of the transaction that holds the query connection
     * @param pSDC class of the requested class instance
     * @param logExceptionMessageIdentification Identification String for the query to be added to exceptiono message
     * @param pFrom index of first element to be returned (0-based)
     * (POSTSQL: <0 unlimited/OOX: 0 return only hit count, performing no DB-query at all/
     * MSSQLS: n/a/OSCN: n/a)
     * @param pTo index of last element to be returned (lower than from means error)
     * (POSTSQL: <0 unlimited/OOX: 0 return only hit count, performing no DB-query at all/
     * MSSQLS: <0 unlimited/OSCN: n/a)
     * @param pQueryMode specifies mode of query operation.
     * Possible modes are {@link com.jalnenor.ecim.foundation.dbx.SBeanDB#PQUERY_MODE_RESULT_ONLY},
     * {@link com.jalnenor.ecim.foundation.dbx.SBeanDB#PQUERY_MODE_RESULT_COUNT},
     * {@link com.jalnenor.ecim.foundation.dbx.SBeanDB#PQUERY_MODE_COUNT_ONLY}
     * @param pTemplateName reference to name of templates
     * @param paramNamesCnt template parameter names for count query
     * @param paramValuesCnt template parameter values for count query
     * @param paramNames template parameter names for actual result
     * @param paramValues template parameter values for actual result
     * @return ResultObject holding result ArrayList of instances of type BasicDataCarrier and total hit count
     * @throws QueryException if anything goes wrong, {@link logExceptionMessageIdentification} will be added to @{link QueryException}
     */
    protected ResultObject queryResultWithPaging ( int pTxId,
                                                Class pSDC,
                                                String logExceptionMessageIdentification,
                                                Integer pFrom,
                                                Integer pTo,
                                                int pQueryMode,
                                                String pTemplateName,
                                                String[] paramNamesCnt,
                                                Object[] paramValuesCnt,
                                                String[] paramNames,
                                                Object[] paramValues)
        throws QueryException {

        // A null index becomes -1, which the int overload treats as unbounded.
        return queryResultWithPaging( pTxId,
                                      pSDC,
                                      logExceptionMessageIdentification,
                                      (pFrom == null) ? -1 : pFrom.intValue(),
                                      (pTo == null) ? -1 : pTo.intValue(),
                                      pQueryMode,
                                      pTemplateName,
                                      paramNamesCnt,
                                      paramValuesCnt,
                                      paramNames,
                                      paramValues);
    }
    
    
    protected ResultObject queryResultWithPaging ( int pTxId,
                                                   Class pSDC,
                                                   String logExceptionMessageIdentification,
                                                   int pFrom,
                                                   int pTo,
                                                   int pQueryMode,
                                                   String pTemplateName,
                                                   String[] paramNamesCnt,
                                                   Object[] paramValuesCnt,
                                                   String[] paramNames,
                                                   Object[] paramValues )
                                             throws QueryException {
        ResultObject mRes = ResultObject.newInstanceOfResultObject();
        mRes.setResult(new ArrayList());
        mRes.setHitCount(new Long(-1));
        String mQueryTemplate = getQueryTemplate(pTemplateName);
        // mMode is updated before each phase so that the exception message names the phase that
        // failed: the count query or the load query.
        String mMode = " (COUNT)";
        
        try {
            // The count query uses its own parameter set (paramNamesCnt/paramValuesCnt) on the
            // same template; any mode other than RESULT_ONLY runs it. When it is skipped, the hit
            // count stays at the -1 set above.
            if (pQueryMode != PQUERY_MODE_RESULT_ONLY) {
                mRes.setHitCount(new Long(DBOXS.queryCount(pTxId,
                                                           DBOXS.expandTemplate(mQueryTemplate,paramValuesCnt,paramNamesCnt))));
            }
            
            mMode = " (LOAD)";
            // In COUNT_ONLY mode the result list stays the empty list created above, and
            // hasMoreResults is never set.
            if (pQueryMode != PQUERY_MODE_COUNT_ONLY) {
                mRes.setHasMoreResults(new Boolean(DBOXS.query(pTxId,
                                                               DBOXS.expandTemplate(mQueryTemplate,paramValues,paramNames),
                                                               pSDC,
                                                               pFrom,
                                                               pTo,
                                                               mRes.getResult())));
            }
            
            return mRes;
        } catch (Exception e) {
            throw new QueryException("\nOTSingletonDB("+getSingletonId()+").queryDCs("+pTxId+","+pSDC+",from("+pFrom+"),to("+pTo+"),mode("+pQueryMode+"),... ) failed"+mMode+" { "
                                     + logExceptionMessageIdentification + " }," 
                                     + getTemplateParamDesc(pTemplateName, " (CNT)", paramNamesCnt, paramValuesCnt)
                                     + getTemplateParamDesc(pTemplateName, " (LOAD)", paramNames, paramValues),
                                     e);
        }
    }
    

    
    protected ResultObject queryResultWithPagingAutoMode ( int pTxId,
                                                           Class pSDC,
                                                           String logExceptionMessageIdentification,
                                                           int pFrom,
                                                           int pTo,
                                                           String pTemplateName,
                                                           String[] paramNamesCnt,
                                                           Object[] paramValuesCnt,
                                                           String[] paramNames,
                                                           Object[] paramValues,
                                                           Long pLastCount)
                                                     throws QueryException {
        ResultObject mRes;
        mRes = ResultObject.newInstanceOfResultObject();
        mRes.setResult(new ArrayList());
        mRes.setHitCount(pLastCount);
        String mQueryTemplate = getQueryTemplate(pTemplateName);
        String mMode = " (COUNT)";
        // A pTo of -1 means "load to the end": no count query is issued up front, and afterwards
        // the hit count is derived from pFrom plus the rows actually loaded, e.g. pFrom 20 with 7
        // rows loaded gives a count of 27.
        boolean mGetToEnd = pTo==-1;
        
        try {
            // reuse a given last hit count, only query the count if there is none
            if ((mRes.getHitCount() == null) && (!mGetToEnd)) { //only query count, if pTo has a fixed value
                mRes.setHitCount(new Long(DBOXS.queryCount(pTxId,
                                                           DBOXS.expandTemplate(mQueryTemplate,
                                                                                paramValuesCnt,
                                                                                paramNamesCnt))));
            }
            
            
            // Loading is skipped entirely when a fixed-range query already knows the count is
            // zero. With mGetToEnd the count may still be null, which is why mGetToEnd is tested
            // first so getHitCount() is not unboxed.
            if (mGetToEnd || (mRes.getHitCount() > 0)) {
                //only generate a loading query if there are those items
                mMode = " (LOAD)";
                // A pTo of 0 issues no load query; it only reports whether any hits exist, based
                // on the count.
                mRes.setHasMoreResults(new Boolean(
                                          (pTo == 0)
                                             ? mRes.getHitCount().longValue() > 0
                                             : DBOXS.query(pTxId,
                                                            DBOXS.expandTemplate(mQueryTemplate, paramValues, paramNames),
                                                            pSDC,
                                                            pFrom,
                                                            pTo,
                                                           mRes.getResult())));
                if (mGetToEnd) {
                    // A pFrom of -1 means "from the start" and counts as offset 0 here.
                    mRes.setHitCount(new Long((pFrom == -1 ? 0 : pFrom)+mRes.getResult().size()));
                }
                // A reused count can be stale. The loaded page is checked against it, and the
                // count is then queried again in any case so the returned hit count reflects the
                // current data.
                if ((!mGetToEnd) && (pLastCount != null)) {
                    // pTo is the 0-based index of the last row, so bLastIdx is the number of rows
                    // up to and including this page, e.g. pTo 9 gives 10.
                    int bLastIdx = pTo+1;
                    int bCnt = mRes.getHitCount().intValue();
                    boolean bHasMore = mRes.getHasMoreResults().booleanValue();

                    // This is the inconsistency test. "More results" while the page already
                    // reaches the old count, or "no more" while the page ends before it, shows the
                    // stored count no longer matches the data. In that case mMode is switched back
                    // so a failure of the recount is reported as a COUNT failure.
                    if ((bHasMore && (bLastIdx >= bCnt)) || (!bHasMore && (bLastIdx < bCnt))) {
                        mMode = " (COUNT)"; // wrong number of results can be determined
                    }
                    // in any case execute correct count-query
                    mRes.setHitCount(new Long(DBOXS.queryCount(pTxId,
                                                               DBOXS.expandTemplate(mQueryTemplate,
                                                                                    paramValuesCnt,
                                                                                    paramNamesCnt))));
                    Dbg.get().println(dbg0, this, null, "RECOUNT due to changed resultsize - hasMore="+bHasMore+"/lastIdx="+bLastIdx+"/cnt="+bCnt+"=>"+mRes.getHitCount().intValue());
                }
            }
            
            return mRes;
        } catch (Exception e) {
            throw new QueryException("\nOTSingletonDB("+getSingletonId()+").queryDCs("+pTxId+","+pSDC+",from("+pFrom+"),to("+pTo+"),lastCnt("+pLastCount+"),... ) failed"+mMode+" { "
                                     + logExceptionMessageIdentification + " }," 
                                     + getTemplateParamDesc(pTemplateName, " (CNT)", paramNamesCnt, paramValuesCnt)
                                     + getTemplateParamDesc(pTemplateName, " (LOAD)", paramNames, paramValues),
                                     e);
        }
    }
    
    
    protected DBOpenResultIterator queryOpenResult( int pTxId,
                                                   Class pSDC,
                                                   String logExceptionMessageIdentification,
                                                   String pTemplateName,
                                                   String[] paramNames,
                                                   Object[] paramValues,
                                                   Long pLastCount,
                                                   boolean pLocalTRXControlByORI )
                                             throws QueryException {
        try {
            return DBOXS.query(pTxId,
                               DBOXS.expandTemplate(getQueryTemplate(pTemplateName), paramValues, paramNames),
                               pSDC,null,pLocalTRXControlByORI,pLastCount);
        } catch (Exception e) {
            throw new QueryException("\nOTSingletonDB("+getSingletonId()+").queryOpenResult("+pTxId+","+pSDC+",lastCnt("+pLastCount+"),... ) failed"+" { "
                                     + logExceptionMessageIdentification + " }," 
                                     + getTemplateParamDesc(pTemplateName, "", paramNames, paramValues),
                                     e);
        }
    }

   /**
    * returns a formatted list of all current template argument values for exception handling
    * @param pTemplateName name of template that was executed
    * @param pMode additional addendum for the query mode that will be logged if called within a try-catch clause
    * @param paramNames names of the template's parameters
    * @param paramValues values of the template's parameters
    * @return formatted list of all current template argument values
    */
   protected String getTemplateParamDesc(String pTemplateName, String pMode, String[] paramNames, Object[] paramValues) {
      StringBuffer paramList = new StringBuffer(1000);
      paramList.append("\nTemplate"+StringTool.nullToEmpty(pMode)+": {stage}."+((Singleton)this).getSingletonId()+"."+QUERY_TEMP_SUBCONFIG+"."+pTemplateName);
      if (paramNames == null) {
        paramList.append("\n(paramNames NULL)");
      } else if (paramValues == null) {
         paramList.append("\n(paramValues NULL)");
      } else {
         if (paramNames.length != paramValues.length) {
           paramList.append("\nparamNames["+paramNames.length+"] <> paramValues["+paramValues.length+"]!!!");
         }
         // Names and values are listed up to the longer array, and "n/a" marks the positions
         // missing from the shorter one.
         for (int i=0;i<Math.max(paramNames.length, paramValues.length); i++) {
            paramList.append("\n\t"+(i < paramNames.length ? paramNames[i] : "n/a")+"\t= "+(i < paramValues.length ? paramValues[i] : "n/a"));
         }
      }
      return paramList.toString();
   }

   /**************************************************************************
    * Foundation Methods
    **************************************************************************/

   /**
    * If available, this method replaces all {@link com.jalnenor.ecim.foundation.basic.TString}-Objects of the
    * given list against their value corresponding to the specified language.
    * <br><br>
    * Note/Hint:<br>If a pure String-Object is in the list, it remains unchanged.
    *
    * @param pList     List containing the {@link com.jalnenor.ecim.foundation.basic.TString}-Objects to be localized
    * @param pLocale   Language, the {@link com.jalnenor.ecim.foundation.basic.TString}-Objects will be localized to
    * @return  TString-Objects list against their values corresponding to the given language (preferred) or English
    * @throws com.jalnenor.ecim.foundation.basic.InitException    if something goes wrong during localizatio
    */
   public static ArrayList localizeDC(ArrayList pList, Locale pLocale)
      throws InitException {
      return BasicDataCarrier.localizeDC(pList, pLocale);
   }
   /**
    * Checks all {@link com.jalnenor.ecim.foundation.basic.TString}-Field of the through parameter pDC given DataCarrier and replaces all these
    * {@link com.jalnenor.ecim.foundation.basic.TString}-Object instances (if available) against their corresponding value
    * belonging to the indicated language (preferred) or English.
    *
    * @param pDC       DataCarrier which {@link com.jalnenor.ecim.foundation.basic.TString}-Objects will be localized
    * @param pLocale   Language, the {@link com.jalnenor.ecim.foundation.basic.TString}-Objects will be localized to
    * @return  TString-Objects list against their values corresponding to the given language (preferred) or English
    * @throws com.jalnenor.ecim.foundation.basic.InitException    if something goes wrong during localization
    */
   public static BasicDataCarrier localizeDC(BasicDataCarrier pDC, Locale pLocale)
      throws InitException {
      return BasicDataCarrier.localizeDC(pDC, pLocale);
   }

   /**
    * If contained local values of the specified {@link pRes}-object are translatable,
    * this method replaces all {@link com.jalnenor.ecim.foundation.basic.TString}-Objects of
    * the given {@link pRes}-object against their values corresponding to the given
    * language {@link pLocale}.
    * The result-list (ArrayList containing the DataCarrier) of the given {@link pRes}-object
    * will be replaced against a new ArrayList containing the localized {@link BasicDataCarrier}s.
    * <br><br>
    * Note/Hint 1:<br>If the {@link pRes}-object is not an instance of {@link ResultObject},
    * this methods localizes only the concrete {@link BasicResultObject}-Object!<br>
    * Use {@link #localizeDC} in these cases instead (works for all known ResultObjects)
    *
    * @param pRes      ResultObject which contains DC-objects to be localized
    * @param pLocale   Language, the contained DataCarrier in the ResultObject will be localized to
    * @return  localized ResultObject
    * @throws com.jalnenor.ecim.foundation.basic.InitException    if something goes wrong during localization
    */
   public static ResultObject localizeDC(ResultObject pRes, Locale pLocale)
      throws InitException {
      return (ResultObject) BasicResultObject.localize(pRes, pLocale);
   }

   /**
    * If contained local values of the specified {@link pRes}-object are translatable,
    * this method replaces all {@link com.jalnenor.ecim.foundation.basic.TString}-Objects of
    * the given {@link pRes}-object against their values corresponding to the given
    * language {@link pLocale}.
    * The result-list (ArrayList containing the DataCarrier) of the given {@link pRes}-object
    * will be replaced against a new ArrayList containing the localized {@link BasicDataCarrier}s.
    * <br><br>
    * Note/Hint 1:<br>If the {@link pRes}-object is of type {@link ResultObject},
    * {@link #localizeDC} becomes prefered, because this won't localize additionally
    * to the object itself the contained elements of its result ArrayList!
    *
    * @param pRes      BasicResultObject which contains DC-objects to be localized
    * @param pLocale   Language, the contained DataCarrier in the Result will be localized to
    * @return  localized BasicResultObject
    * @throws com.jalnenor.ecim.foundation.basic.InitException    if something goes wrong during localization
    */
   public static BasicResultObject localizeDC(BasicResultObject pRes, Locale pLocale)
      throws InitException {
      return BasicResultObject.localize(pRes, pLocale);
   }

   /**************************************************************************
    * Foundation OVERWRITE Methods
    **************************************************************************/

   /**
    * Returns the Singleton type ident of this class
    *
    * @return String The Singleton type ident "OTDB".
    */
   public String getSingletonType() {
      return "OTDB";
   }

   /**
    * Returns the sorted keys of the query templates, without the general common.all properties.
    *
    * @return sorted query template keys
    */
   protected String[] getKnownSQLPropKeys() {
      HashSet mKeys = new HashSet(cQueryTemplates.keySet());
      mKeys.removeAll(ConfigMap.get().getSubConfig("common","all").keySet());
      // The array is sized to the full template count while fewer keys may remain after removing
      // the common ones; toArray then fills the unused trailing slots with null.
      return (String[]) Sorter.quickSort(new Vector(mKeys),1).toArray(new String[cQueryTemplates.keySet().size()]);
   }

   /**
    * Returns Object as String.<br>
    * This method overwrites the standard Singleton method.
    *
    * @return Object state as String
    */
   public String toString() {
      return "Known QueryTemplate-Keys (properties: <stage>."+cId+"."+QUERY_TEMP_SUBCONFIG+".*  plus general common.all properties):\n"+
             "------------------------------------------------------------------------------------------------------------------\n\n  "+
             StringTool.list(getKnownSQLPropKeys(), "\n  ", false)+"\n\n\n"+

             " LRUCache: (properties: <stage>."+cId+".LRUCache.*)\n"+
             " ---------------------------------------------------------------\n\n"+
             "  maxMS......: "+cCacheMaxMS+" ms\n"+
             "  initSize...: "+cCacheInitSize+" elements\n"+
             "  maxSize....: "+cCacheMaxSize+" elements\n\n"+
             "  Removed (oversized)..: "+cCache.getRemoveOversize()+" elements\n"+
             "  Removed (outdated)...: "+cCache.getRemoveOutdated()+" elements\n\n"+
             " "+cCache+"\n\n\n"+ // LRU Cache content

             " Registered DCs:\n"+
             " ---------------\n\n  "+
             StringTool.list(
                BasicDataCarrier.getAllDCClassesRegisteredToSingletonID(getSingletonId()),
                "\n  ", false)+"\n\n\n";
   }
}
