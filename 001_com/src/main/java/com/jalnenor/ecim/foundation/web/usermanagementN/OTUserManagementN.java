package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.FDTVersionDC;
import com.jalnenor.ecim.foundation.dbx.OTSingletonDB;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StoreException;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Members used here but not declared here, such as cCache, DBOXS, dbg0 to dbg2, cClassName,
 * queryDCs, queryResultWithPagingAutoMode, execute, storeDC, getDCByObjectId and localizeDC, come
 * from OTSingletonDB or its ancestors. UM_CONSTS_N is used without an import, so it lives in this
 * package.
 */
public class OTUserManagementN extends OTSingletonDB {


   /**
    * Key that get() looks up in the singleton registry, and the id it passes to the constructor
    * when that lookup returns null.
    */
   public static final String ID = "UMGMT_N";

   /**
    * Object server name from the CwidObjSrv entry of the database subconfig. When it is non-null,
    * getCwidDetailsByCwid asks that server through getCwidDetailsByCwidOnFarDatabases instead of
    * running the local getCwidDetailsList template, and the caller's pTxId is then not used.
    */
   private String cCwidObjSrv = null;
   

   /**
    * Result of the module version check in the constructor. When checkModuleRequiredVersion
    * returns null this stays null, cIsDBModVersion137 stays false and toString prints n/a for the
    * version.
    */
   protected FDTVersionDC cDBModVersion = null;
   /**
    * True only when the reported module version is 1.37 or later. Only the constructor sets it, so
    * the value is fixed for the life of the instance. Most finders bind it as IS_DB_VER_137, and
    * toString labels it as isDeleted availability.
    */
   protected boolean      cIsDBModVersion137 = false;

   /**
    * Same text as the literal "(ok)" and "*** FAIL ***" strings that the test helpers below write
    * into their log.
    */
   public static final String ST_OK = "(ok)";
   public static final String ST_FAIL = "*** FAIL ***";

   
   /**
    * Singleton-Constructor (see class SingleTon).
    * 
    * @param pSingletonId Client-specific ID of the default OT-instance.
    * @throws InitException
    */

   public OTUserManagementN(String pSingletonId) throws InitException {
      super(pSingletonId);
// Everything after the super call runs inside this try, so an Exception from config access,
// registration or the version check is wrapped and handed to initFailed instead of leaving the
// constructor unhandled.
try{
      
      // Creates three debug channels; only USRB_DBG0 gets true as its fourth argument. dbg0
      // receives the object permission row-limit messages and the test load and store dumps, and
      // dbg1 receives the cache log and the success message of updateUserExternal.
      dbg0 = Dbg.get().getChannelByName("USRB_DBG0","USRB_DBG0","usr.sl.dbg0",true);
      dbg1 = Dbg.get().getChannelByName("USRB_DBG1","USRB_DBG1","usr.sl.dbg1",false);
      dbg2 = Dbg.get().getChannelByName("USRB_DBG2","USRB_DBG2","usr.sl.dbg2",false);
      // Reads the server name from the database subconfig. An absent CwidObjSrv entry leaves the
      // field null, which routes CWID detail lookups to the local template.
      cCwidObjSrv = (String)(getSubConfig("database").get("CwidObjSrv"));
      // Routes the inherited cache's own log output to dbg1.
      cCache.setLogChannel(dbg1);

      // Registers the thirteen data carrier classes this instance queries, stores or creates.
      // UMPGUPermissionNDC holds direct permission links; the test sets UserId, GroupId or
      // ProfileId on separate instances of it.
      registerDC(UMUserNDC.class);
      registerDC(UMGroupNDC.class);
      registerDC(UMProfileNDC.class);
      registerDC(UMPermissionNDC.class);
      registerDC(UMUserGroupNDC.class);
      registerDC(UMUserProfileNDC.class);
      registerDC(UMPGUPermissionNDC.class);
      // UMObjectPermissionDC links a user, group or profile to a permission on an object type. The
      // test stores one variant with ObjTableId set, pointing at a single object, and one variant
      // without it.
      registerDC(UMObjectPermissionDC.class);
      registerDC(UMDisplayTextPermissionDC.class);
      registerDC(UmCwidDetailsNDC.class);
      registerDC(UMCwidDetails2NDC.class);
      registerDC(UMUserExpiryNDC.class);
      registerDC(UMUserDoExtRevalidateNDC.class);

      // DB-Module-Version:
      cDBModVersion = DBObjectAccess.get().checkModuleRequiredVersion(
                                    "Foundation-UserMgmt",  
                                     1L, 
                                    24L
                         );
      // Requires Foundation-UserMgmt 1.24. The flag additionally needs a non-null result and at
      // least version 1.37: a reported 1.36 yields false, 1.40 yields true. The null test comes
      // first so isModuleVersionAtLeast is never called on null.
      cIsDBModVersion137 = (    cDBModVersion != null  
                             && cDBModVersion.isModuleVersionAtLeast(1L,37L)
                           );
      
      // Reached only when every step above finished without throwing; it marks the initialisation
      // of this class as successful.
      initSucceeded(OTUserManagementN.class); 
} catch (Exception mEx) {
     // Any Exception is wrapped into an InitException whose message names the class, keeping the
     // original as cause.
     initFailed(new InitException("Failed to initialize " + cClassName + "!",mEx));
} catch (Error mErr) {
   // Errors are handed to initFailed unwrapped, unlike exceptions.
   initFailed(mErr);
}     
   }

   /**
    * Returns the registered default instance. When getSingleton yields null it runs the full
    * constructor again with ID, including the debug channel setup, the DC registration and the
    * module version check, and returns the new object.
    */
   public static OTUserManagementN get() throws InitException {
      OTUserManagementN mSing = (OTUserManagementN)getSingleton(ID);

      if (mSing != null) {
         return mSing;
      } else {
         /* (re)create default instance: */
         return new OTUserManagementN(ID);
      }
   }
   
   
   /**
    * Returns the user with the given CWID, or null. pCWID is mandatory. A cached user is localized
    * to pLoc before it is returned; only on a cache miss does the database get asked.
    */
   public UMUserNDC getUserByCWID(String pCWID, Locale pLoc) throws QueryException {
      UMUserNDC mRet = null;
      
      checkObligatoryParameter(pCWID,"pCWID", "getUserByCWID( pCWID, pLoc )");
      
      // Cache key is the literal prefix "UC|" followed by the CWID; a CWID "AB12" is looked up as
      // "UC|AB12".
      mRet = (UMUserNDC)cCache.getSync("UC|" + pCWID);
      if (mRet != null)
          mRet.localize(pLoc);
      else
      {
          // On a miss, runs an unpaged getUsers with the CWID as the only filter (both indexes
          // -1). Only the first row is kept, so a CWID matching several rows yields whichever row
          // the template returns first.
          ResultObject mRes = getUsers(pCWID, null, null, null, null, null, null, null, -1, -1, null, null, null, null, pLoc);
          // putSync gets the found row, or null when nothing matched, with no explicit key.
          // Whatever putSync returns is cast and returned to the caller.
          mRet = (UMUserNDC)cCache.putSync(mRes.getResult().size() == 0 ? null : mRes.getResult().get(0));
      }
      return mRet;
   }

   /**
    * Same cache-then-database lookup as getUserByCWID, but the cache key is the Long object id
    * itself rather than a prefixed string, and the query filters through the UID key of getUsers.
    */
   public UMUserNDC getUserByObjectId(Long pObjectId, Locale pLoc) throws QueryException {
      UMUserNDC mRet = null;
      
      checkObligatoryParameter(pObjectId,"pObjectId", "getUserByObjectId( pObjectId, pLoc )");
      
      mRet = (UMUserNDC)cCache.getSync(pObjectId);
      if (mRet != null)
          mRet.localize(pLoc);
      else
      {
          ResultObject mRes = getUsers(null, pObjectId, null, null, null, null, null, null, -1, -1, null, null, null, null, pLoc);
          mRet = (UMUserNDC)cCache.putSync(mRes.getResult().size() == 0 ? null : mRes.getResult().get(0));
      }
      return mRet;
   }
   

   /**
    * Narrower form of getUsersExt: the upper-case equality filters, the revalidate flag and the
    * object state id list are all passed as null.
    */
   public ResultObject getUsers(String pCWID, Long pUserId, String pFirstName, String pLastName, String pEmail, 
                                Long pObjectStateId, Long pObjectStateIntId, Boolean pIsExternal,
                                int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      return getUsersExt(pCWID, pUserId, pFirstName, pLastName, pEmail, pObjectStateId, pObjectStateIntId, pIsExternal, 
                         null, null, null, null, null,
                         pFromIdx, pToIdx, pQuick, pRegChar, pOrderBy, pLastCount, pLoc);
   }
   

   /**
    * Paged user search over template getUsers. Keys and values are matched by position, so a new
    * filter must go into all four arrays at the same index. The first set binds COUNT to "*" and
    * holds only the filters; the second binds COUNT to null and adds FROM_IDX, TO_IDX and ORDERBY.
    * TO_IDX is pToIdx+1: pFromIdx 0 and pToIdx 9 bind 0 and 10. A negative index binds null.
    * pObjectStateIdList becomes an equal-or-IN clause built with false as second argument.
    */
   public ResultObject getUsersExt(String pCWID, Long pUserId, String pFirstName, String pLastName, String pEmail, 
          Long pObjectStateId,Long pObjectStateIntId, Boolean pIsExternal,
                                   String pFirstNameUpperEq, String pLastNameUpperEq, String pEmailUpperEq, 
                                   Boolean pDoExtRevalidate, Long[] pObjectStateIdList,
                                   int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      // Text of the signature, passed as the method label to the query helper; it is a plain
      // string and does not follow changes to the parameter list by itself.
      String METHODE = "ResultObject getUsersExt( String pCWID, Long pUserId, String pFirstName, String pLastName, String pEmail, Long pObjectStateId, Long pObjectStateIntId, Boolean pIsExternal, String pFirstNameUpperEq, String pLastNameUpperEq, String pEmailUpperEq, Boolean pDoExtRevalidate, Long[] pObjectStateIdList, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";

      // Transaction id -1, the same value the public overloads without pTxId pass. The
      // ResultObject from the paging helper is localized to pLoc as a whole before it is returned.
      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getUsers", 
                                   new String[] {
                                                 "COUNT",
                                                 "CWID", "UID", "FIRSTNAME", "LASTNAME", "EMAIL",
                                                 "OBJSTATE", "OBJSTATEINT","ISEXTERNAL", "QUICK", "REGCHAR",
                                                 "FIRSTNAME_U", "LASTNAME_U", "EMAIL_U",
                                                 "IS_DB_VER_137","DO_EXT_REVALIDATE","OBJSTATE_LST"
                                                }, 
                                   new Object[] {
                                                 "*",
                                                 SQLStringTool.escape(pCWID), pUserId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), 
                                                 pObjectStateId, pObjectStateIntId, BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar),
                                                 SQLStringTool.escape(pFirstNameUpperEq), SQLStringTool.escape(pLastNameUpperEq), SQLStringTool.escape(pEmailUpperEq),
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                                 BooleanTool.toSQLTemplValue(pDoExtRevalidate), SQLStringTool.buildEqualOrInClause(pObjectStateIdList, false)
                                                 }, 
                                   new String[] {
                                                 "COUNT",
                                                 "CWID", "UID", "FIRSTNAME", "LASTNAME", "EMAIL",
                                                 "OBJSTATE", "OBJSTATEINT","ISEXTERNAL", "QUICK", "REGCHAR",
                                                 "FIRSTNAME_U", "LASTNAME_U", "EMAIL_U",
                                                 "IS_DB_VER_137","DO_EXT_REVALIDATE","OBJSTATE_LST",
                                                 "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,
                                                 SQLStringTool.escape(pCWID), pUserId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), 
                                                 pObjectStateId, pObjectStateIntId, BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar),
                                                 SQLStringTool.escape(pFirstNameUpperEq), SQLStringTool.escape(pLastNameUpperEq), SQLStringTool.escape(pEmailUpperEq),
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                                 BooleanTool.toSQLTemplValue(pDoExtRevalidate), SQLStringTool.buildEqualOrInClause(pObjectStateIdList, false),
                                                 (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }

   /**
    * Paged search of the users of one group, bound as GROUPID. It takes the same name, e-mail,
    * state, external, QUICK and REGCHAR filters as getUsers but no CWID or user id. pGroupId is
    * mandatory. Paging follows getUsersExt: pFromIdx 2 and pToIdx 4 bind FROM_IDX 2 and TO_IDX 5.
    */
   public ResultObject getUsersByGroup(Long pGroupId, String pFirstName, String pLastName, String pEmail, 
                                       Long pObjectStateId,Boolean pIsExternal,
                                       int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getUsersByGroup( Long pGroupId, String pFirstName, String pLastName, String pEmail, Long pObjectStateId, Boolean pIsExternal, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";
      
      // Throws through checkObligatoryParameter before any query is built when pGroupId is null.
      checkObligatoryParameter(pGroupId,"pGroupId", METHODE);
      
      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getUsersByGroup", 
                                   new String[] {
                                                 "COUNT",
                                                 "GROUPID", "FIRSTNAME", "LASTNAME", "EMAIL", "OBJSTATE","ISEXTERNAL", 
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137"
                                                }, 
                                   new Object[] {
                                                 "*",
                                                 pGroupId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), pObjectStateId,
                                                 BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar),
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137))
                                                 }, 
                                   new String[] {
                                                 "COUNT",
                                                 "GROUPID", "FIRSTNAME", "LASTNAME", "EMAIL", "OBJSTATE","ISEXTERNAL",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137", "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,
                                                 pGroupId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), pObjectStateId, 
                                                 BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)), (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }

   /**
    * Unpaged form: both indexes are -1, so FROM_IDX and TO_IDX are bound null, and pLastCount is
    * null. Only the result list is returned, without the ResultObject around it. The check repeats
    * the one in the paged method so a missing id is reported under this overload's signature text.
    */
   public ArrayList getUsersByGroup(Long pGroupId, Long pObjectStateId,Boolean pIsExternal, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getUsersByGroup( Long pGroupId, Long pObjectStateId, Boolean pIsExternal, String pOrderBy, Locale pLoc )";

      checkObligatoryParameter(pGroupId,"pGroupId", METHODE);
      
      return getUsersByGroup(pGroupId, null, null, null, pObjectStateId, pIsExternal, -1, -1, null, null, pOrderBy, null, pLoc).getResult();
   }
   

   /**
    * Paged search of the users linked to one profile, bound as PROFILEID, with the same filter set
    * and paging arithmetic as getUsersByGroup. pProfileId is mandatory.
    */
   public ResultObject getUsersByProfile(Long pProfileId, String pFirstName, String pLastName, String pEmail, 
                                         Long pObjectStateId,Boolean pIsExternal, 
                                         int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getUsersByProfile( Long pProfileId, String pFirstName, String pLastName, String pEmail, Long pObjectStateId, Boolean pIsExternal, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";

      checkObligatoryParameter(pProfileId,"pProfileId", METHODE);

      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getUsersByProfile", 
                                   new String[] {
                                                 "COUNT",
                                                 "PROFILEID", "FIRSTNAME", "LASTNAME", "EMAIL", "OBJSTATE","ISEXTERNAL",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137"
                                                }, 
                                   new Object[] {
                                                 "*",
                                                 pProfileId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), pObjectStateId, 
                                                 BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137))
                                                 }, 
                                   new String[] {
                                                 "COUNT",
                                                 "PROFILEID", "FIRSTNAME", "LASTNAME", "EMAIL", "OBJSTATE","ISEXTERNAL",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137", "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,
                                                 pProfileId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), pObjectStateId, 
                                                 BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)), (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }

   /**
    * Unpaged profile variant: -1 for both indexes and null pLastCount, returning the plain list.
    * The own parameter check reports a missing id under this overload's signature text.
    */
   public ArrayList getUsersByProfile(Long pProfileId, Long pObjectStateId,Boolean pIsExternal, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getUsersByProfile( Long pProfileId, Long pObjectStateId, Boolean pIsExternal, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pProfileId,"pProfileId", METHODE);

      return getUsersByProfile(pProfileId, null, null, null, pObjectStateId, pIsExternal, -1, -1, null, null, pOrderBy, null, pLoc).getResult();
   }
   

   /**
    * Paged search of the users linked to one permission, bound as PERMISSIONID, with the same
    * filter set and paging arithmetic as getUsersByGroup. Which links count (direct, group,
    * profile) is decided by the template getUsersByPermission; the resolved view has its own
    * method getResolvedUsersByPermission.
    */
   public ResultObject getUsersByPermission(Long pPermissionId, String pFirstName, String pLastName, String pEmail, 
                                            Long pObjectStateId,Boolean pIsExternal, 
                                            int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getUsersByPermission( Long pPermissionId, String pFirstName, String pLastName, String pEmail, Long pObjectStateId, Boolean pIsExternal, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";
      
      checkObligatoryParameter(pPermissionId,"pPermissionId", METHODE);
      
      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getUsersByPermission", 
                                   new String[] {
                                                 "COUNT",
                                                 "PERMISSIONID", "FIRSTNAME", "LASTNAME", "EMAIL", "OBJSTATE","ISEXTERNAL",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137"
                                                }, 
                                   new Object[] {
                                                 "*",
                                                 pPermissionId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), pObjectStateId, 
                                                 BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137))
                                                 }, 
                                   new String[] {
                                                 "COUNT",
                                                 "PERMISSIONID", "FIRSTNAME", "LASTNAME", "EMAIL", "OBJSTATE","ISEXTERNAL",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137", "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,
                                                 pPermissionId, SQLStringTool.escape(pFirstName), SQLStringTool.escape(pLastName), SQLStringTool.escape(pEmail), pObjectStateId, 
                                                 BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)), (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }

   /**
    * Unpaged permission variant, built like the group and profile ones: -1 indexes, null
    * pLastCount, plain list returned.
    */
   public ArrayList getUsersByPermission(Long pPermissionId, Long pObjectStateId,Boolean pIsExternal, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getUsersByPermission( Long pPermissionId, Long pObjectStateId, Boolean pIsExternal, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pPermissionId,"pPermissionId", METHODE);

      return getUsersByPermission(pPermissionId, null, null, null, pObjectStateId, pIsExternal, -1, -1, null, null, pOrderBy, null, pLoc).getResult();
   }
   

   /**
    * Shorter overload that passes null for the TYPE and OWNER filters.
    */
   public ResultObject getProfiles(Long pProfileId,Boolean pIsExternal, String pName, 
                                   int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      return getProfiles(pProfileId, pIsExternal, pName, null, null, pFromIdx, pToIdx, pQuick, pRegChar, pOrderBy, pLastCount, pLoc);
   }

   /**
    * Paged profile search. pProfileId is optional here, unlike in the user-by-profile methods;
    * with every filter null the template receives only COUNT, the version flag and the paging
    * keys.
    */
   public ResultObject getProfiles(Long pProfileId,Boolean pIsExternal, String pName, String pType, String pOwner, 
                                   int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getProfiles( Long pProfileId, Boolean pIsExternal, String pName, String pType, String pOwner, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";

      return localizeDC(queryResultWithPagingAutoMode(-1, UMProfileNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getProfiles", 
                                   new String[] {
                                                 "COUNT",
                                                 "PROFILEID", "ISEXTERNAL","NAME", "TYPE", "OWNER", "QUICK", "REGCHAR", "IS_DB_VER_137"
                                                }, 
                                   new Object[] {
                                                 "*",
                                                 pProfileId, BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pName), SQLStringTool.escape(pType), SQLStringTool.escape(pOwner), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar),
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137))
                                                 }, 
                                   new String[] {
                                                 "COUNT",
                                                 "PROFILEID", "ISEXTERNAL","NAME", "TYPE", "OWNER", "QUICK", "REGCHAR", "IS_DB_VER_137",
                                                 "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,
                                                 pProfileId, BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.escape(pName), SQLStringTool.escape(pType), SQLStringTool.escape(pOwner), SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)), (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }


   /**
    * Public form that always passes transaction -1.
    */
   public ArrayList getProfilesByUser(Long pUserId, Boolean pIsExternal,String pOrderBy, Locale pLoc)
   throws QueryException {
      return getProfilesByUser(-1, pUserId, pIsExternal, pOrderBy, pLoc);
   }

   /**
    * Unpaged list of a user's profiles. pTxId is forwarded unchanged to queryDCs, which lets the
    * test and updateUserExternal pass their own transaction id. Unlike the paged finders there is
    * no QUICK, REGCHAR or pLastCount.
    */
   protected ArrayList getProfilesByUser(int pTxId, Long pUserId,Boolean pIsExternal, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getProfilesByUser( Long pUserId, Boolean pIsExternal, String pOrderBy, Locale pLoc )";

      checkObligatoryParameter(pUserId,"pUserId", METHODE);

      return localizeDC(queryDCs(pTxId, UMProfileNDC.class, METHODE, 
                                 "getProfilesByUser", 
                                 new String[] {"USERID","ISEXTERNAL","IS_DB_VER_137", "ORDERBY"}, 
                                 new Object[] {pUserId,
                                               BooleanTool.toSQLTemplValue(pIsExternal),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Unpaged list of the profiles linked to one permission; pPermissionId is mandatory and the
    * transaction id is always -1.
    */
   public ArrayList getProfilesByPermission(Long pPermissionId,Boolean pIsExternal, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getProfilesByPermission( Long pPermissionId, Boolean pIsExternal, String pOrderBy, Locale pLoc )";

      checkObligatoryParameter(pPermissionId,"pPermissionId", METHODE);

      return localizeDC(queryDCs(-1, UMProfileNDC.class, METHODE, 
                                 "getProfilesByPermission", 
                                 new String[] {"PERMISSIONID", "ISEXTERNAL","IS_DB_VER_137","ORDERBY"}, 
                                 new Object[] {pPermissionId,
                                               BooleanTool.toSQLTemplValue(pIsExternal),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Paged group search. pSubTypes becomes an equal-or-IN clause for SUBTYPES, so a single subtype
    * and several subtypes can be passed the same way; pType is escaped as one value.
    */
   public ResultObject getGroups(Long pGroupId, String pNumber, String pName, Long pObjectStateId, String pType, String[] pSubTypes,
                                 int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getGroups( Long pGroupId, String pNumber, String pName, Boolean pObjectStateId, String pType, String[] pSubTypes, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";
      
      return localizeDC(queryResultWithPagingAutoMode(-1, UMGroupNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getGroups", 
                                   new String[] {
                                                 "COUNT","GROUPID", "NUMBER", "NAME", "OBJSTATE", "TYPE", "SUBTYPES",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137"
                                                }, 
                                   new Object[] {
                                                 "*",pGroupId, SQLStringTool.escape(pNumber), SQLStringTool.escape(pName), pObjectStateId, SQLStringTool.escape(pType), SQLStringTool.buildEqualOrInClause(pSubTypes, false),
                                                 SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137))
                                                 }, 
                                   new String[] {
                                                 "COUNT","GROUPID", "NUMBER", "NAME", "OBJSTATE", "TYPE", "SUBTYPES",
                                                 "QUICK", "REGCHAR", "IS_DB_VER_137", "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,pGroupId, SQLStringTool.escape(pNumber), SQLStringTool.escape(pName), pObjectStateId, SQLStringTool.escape(pType), SQLStringTool.buildEqualOrInClause(pSubTypes, false),
                                                 SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)), (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }


   /**
    * Public form that always passes transaction -1.
    */
   public ArrayList getGroupsByUser(Long pUserId, Long pObjectStateId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      return getGroupsByUser(-1, pUserId, pObjectStateId, pType, pOrderBy, pLoc);
   }

   /**
    * Unpaged list of a user's groups, filtered by object state and type. pTxId is forwarded to
    * queryDCs, as the test does with its mTXId.
    */
   protected ArrayList getGroupsByUser(int pTxId, Long pUserId, Long pObjectStateId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getGroupsByUser( Long pUserId, Long pObjectStateId, String pType, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pUserId,"pUserId", METHODE);

      return localizeDC(queryDCs(pTxId, UMGroupNDC.class, METHODE, 
                                 "getGroupsByUser", 
                                 new String[] {"USERID","OBJSTATE","TYPE","IS_DB_VER_137", "ORDERBY"}, 
                                 new Object[] {pUserId, pObjectStateId, SQLStringTool.escape(pType),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Unpaged list of the groups linked to one permission, with the same state and type filters as
    * getGroupsByUser; transaction -1.
    */
   public ArrayList getGroupsByPermission(Long pPermissionId, Long pObjectStateId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getGroupsByPermission( Long pPermissionId, Long pObjectStateId, String pType, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pPermissionId,"pPermissionId", METHODE);

      return localizeDC(queryDCs(-1, UMGroupNDC.class, METHODE, 
                                 "getGroupsByPermission", 
                                 new String[] {"PERMISSIONID","OBJSTATE","TYPE","IS_DB_VER_137","ORDERBY"}, 
                                 new Object[] {pPermissionId, pObjectStateId, SQLStringTool.escape(pType),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Paged permission search. The three assign flags are independent Boolean filters; each null
    * flag is converted by BooleanTool like the other optional filters and leaves the choice to the
    * template.
    */
   public ResultObject getPermissions(Long pPermissionId, String pCode, String pType, String pName,
                                      Boolean pAssignUser, Boolean pAssignGroup, Boolean pAssignProfile, 
                                      int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getPermissions( Long pPermissionId, String pCode, String pType, String pName, Boolean pAssignUser, Boolean pAssignGroup, Boolean pAssignProfile, int pFromIdx, int pToIdx, String pQuick, String pRegChar, String pOrderBy, Long pLastCount, Locale pLoc )";

      return localizeDC(queryResultWithPagingAutoMode(-1, UMPermissionNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getPermissions", 
                                   new String[] {
                                                 "COUNT","PERMISSIONID", "CODE", "TYPE", "NAME", "ASSIGNUSER", "ASSIGNGROUP",
                                                 "ASSIGNPROFILE", "QUICK", "REGCHAR", "IS_DB_VER_137"
                                                }, 
                                   new Object[] {
                                                 "*",pPermissionId, SQLStringTool.escape(pCode), SQLStringTool.escape(pType), SQLStringTool.escape(pName),
                                                 BooleanTool.toSQLTemplValue(pAssignUser), BooleanTool.toSQLTemplValue(pAssignGroup), BooleanTool.toSQLTemplValue(pAssignProfile),
                                                 SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137))
                                                 }, 
                                   new String[] {
                                                 "COUNT","PERMISSIONID", "CODE", "TYPE", "NAME", "ASSIGNUSER", "ASSIGNGROUP",
                                                 "ASSIGNPROFILE", "QUICK", "REGCHAR", "IS_DB_VER_137", "FROM_IDX", "TO_IDX", "ORDERBY"
                                                }, 
                                   new Object[] {
                                                 null,pPermissionId, SQLStringTool.escape(pCode), SQLStringTool.escape(pType), SQLStringTool.escape(pName),
                                                 BooleanTool.toSQLTemplValue(pAssignUser), BooleanTool.toSQLTemplValue(pAssignGroup), BooleanTool.toSQLTemplValue(pAssignProfile),
                                                 SQLStringTool.escape(pQuick), SQLStringTool.escape(pRegChar), 
                                                 BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)), (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }


   /**
    * Public form that always passes transaction -1.
    */
   public ArrayList getPermissionsByUser(Long pUserId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      return getPermissionsByUser(-1, pUserId, pType, pOrderBy, pLoc);
   }

   /**
    * Unpaged list of the permissions linked to a user through template getPermissionsByUser. The
    * test expects exactly one row for a user that has the permission directly, via its group and
    * via its profile, so this template counts only the direct link.
    */
   protected ArrayList getPermissionsByUser(int pTxId, Long pUserId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getPermissionsByUser( Long pUserId, String pType, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pUserId,"pUserId", METHODE);

      return localizeDC(queryDCs(pTxId, UMPermissionNDC.class, METHODE, 
                                 "getPermissionsByUser", 
                                 new String[] {"USERID","TYPE","IS_DB_VER_137", "ORDERBY"}, 
                                 new Object[] {pUserId, SQLStringTool.escape(pType),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Unpaged list of a group's permissions by type; pGroupId is mandatory, transaction -1.
    */
   public ArrayList getPermissionsByGroup(Long pGroupId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getPermissionsByGroup( Long pGroupId, String pType, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pGroupId,"pGroupId", METHODE);

      return localizeDC(queryDCs(-1, UMPermissionNDC.class, METHODE, 
                                 "getPermissionsByGroup", 
                                 new String[] {"GROUPID","TYPE","IS_DB_VER_137","ORDERBY"}, 
                                 new Object[] {pGroupId, SQLStringTool.escape(pType),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Unpaged list of a profile's permissions by type. A second overload below adds CODE and
    * OBJSTATE filters on the same template.
    */
   public ArrayList getPermissionsByProfile(Long pProfileId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getPermissionsByProfile( Long pProfileId, String pType, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pProfileId,"pProfileId", METHODE);

      return localizeDC(queryDCs(-1, UMPermissionNDC.class, METHODE, 
                                 "getPermissionsByProfile", 
                                 new String[] {"PROFILEID","TYPE","IS_DB_VER_137","ORDERBY"}, 
                                 new Object[] {pProfileId, SQLStringTool.escape(pType),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Public form that always passes transaction -1.
    */
   public ArrayList getResolvedUserPermissions(Long pUserId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      return getResolvedUserPermissions(-1, pUserId, pType, pOrderBy, pLoc);
   }

   /**
    * Same parameters as getPermissionsByUser but template getResolvedUserPermissions. The test
    * accepts 1 to 999 rows here, where it accepts exactly one for the direct list after linking
    * the permission to the user, its group and its profile.
    */
   protected ArrayList getResolvedUserPermissions(int pTxId, Long pUserId, String pType, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getResolvedUserPermissions( Long pUserId, String pType, String pOrderBy, Locale pLoc )";
      
      checkObligatoryParameter(pUserId,"pUserId", METHODE);

      return localizeDC(queryDCs(pTxId, UMPermissionNDC.class, METHODE, 
                                 "getResolvedUserPermissions", 
                                 new String[] {"USERID","TYPE","IS_DB_VER_137","ORDERBY"}, 
                                 new Object[] {pUserId, SQLStringTool.escape(pType),
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }
   

   /**
    * Public overload with an explicit expansion flag; transaction -1.
    */
   public ArrayList getAllObjectPermissionsByUser(Long pUserId, String pObjType, String[] pObjPermissions,
                                                  Long pObjTableId, Boolean pObjTablePermIsGlobal, Boolean pIsDeleted, Boolean pObjIsDeleted,
                                                  boolean pExpandGlobalObjPerm, Locale pLoc) throws QueryException {
      return getAllObjectPermissionsByUser(-1, pUserId, pObjType, pObjPermissions, 
                                           pObjTableId, pObjTablePermIsGlobal, pIsDeleted, pObjIsDeleted, pExpandGlobalObjPerm, pLoc);
   }

   /**
    * Overload that always passes true for pExpandGlobalObjPerm.
    */
   public ArrayList getAllObjectPermissionsByUser(Long pUserId, String pObjType, String[] pObjPermissions,
                                                  Long pObjTableId, Boolean pObjTablePermIsGlobal, Boolean pIsDeleted, Boolean pObjIsDeleted,
                                                  Locale pLoc) throws QueryException {
      return getAllObjectPermissionsByUser(-1, pUserId, pObjType, pObjPermissions, 
                                           pObjTableId, pObjTablePermIsGlobal, pIsDeleted, pObjIsDeleted, true, pLoc);
   }

   /**
    * Lists a user's object permissions for one object type. The table layout of that type comes
    * from configuration and is bound into the template together with the filters. The row count is
    * capped by a configured safety limit. pUserId and pObjType are mandatory; pObjPermissions
    * becomes an equal-or-IN clause on PERMISSION_LIST.
    */
   protected ArrayList getAllObjectPermissionsByUser(int pTxId, Long pUserId, String pObjType, String[] pObjPermissions,
                                                     Long pObjTableId, Boolean pObjTablePermIsGlobal, Boolean pIsDeleted, Boolean pObjIsDeleted,
                                                     boolean pExpandGlobalObjPerm, Locale pLoc) throws QueryException {
      String  METHODE = "ArrayList getAllObjectPermissionsByUser( int pTxId, Long pUserId, String pObjType, String[] pObjPermissions, Long pObjTableId, Boolean pObjTablePermIsGlobal, Boolean pIsDeleted, Boolean pObjIsDeleted, boolean pExpandGlobalObjPerm, Locale pLoc )";
      Map     mObjTableConf = null;
      String  mTableName = null;
      String  mTableColName = null;
      String  mTableColNo = null;
      String  mTableColDeleted = null;
      String  mTableGloClass = null;
      Long    mMaxRows = null;
      ArrayList mRes = null;

      checkObligatoryParameter(pUserId,"pUserId", METHODE);
      checkObligatoryParameter(pObjType,"pObjType", METHODE);

      // Reads the subconfig named "ObjPerm.TableSpec." plus the object type; pObjType "DISPLTEXTS"
      // reads ObjPerm.TableSpec.DISPLTEXTS. Table, colName, colNo and colDeleted must be present,
      // because each of the three column names is wrapped in new StringBuffer below, which throws
      // NullPointerException on null. globalClass may be absent.
      mObjTableConf = getSubConfig("ObjPerm.TableSpec." + pObjType);
      mTableName    = (String)mObjTableConf.get("Table");
      mTableColName = (String)mObjTableConf.get("colName");
      mTableColNo   = (String)mObjTableConf.get("colNo");
      mTableColDeleted = (String)mObjTableConf.get("colDeleted");
      mTableGloClass = (String)mObjTableConf.get("globalClass");
      // Row cap from key saftyMaxRows of the same map, falling back to 5000. The first argument is
      // the full config path string, built from the singleton id and the object type.
      mMaxRows       = NumberTool.parseLongFromCfgNoParseEx(getSingletonId() + ".ObjPerm.TableSpec." + pObjType, "saftyMaxRows", mObjTableConf, new Long(5000));
      
      // The column names and the optional globalClass are bound as StringBuffer objects, not run
      // through SQLStringTool.escape. The table name first has its schema template expanded by
      // DBOXS and is then escaped. SAFTY_ROW_LIMIT receives the cap.
      mRes = localizeDC(queryDCs(pTxId, UMObjectPermissionDC.class, METHODE, 
                                 "getAllObjectPermissionsByUser", 
                                 new String[]{
                                              "USER_ID", "OBJ_TYPE", "PERMISSION_LIST", "OBJ_TABLE_ID", "OBJ_TABLE_PERM_IS_GLOBAL",
                                              "PNAME", "PNO", "PDELETED", "PTABLE",
                                              "IS_DELETED", "P_IS_DELETED", 
                                              "EXPAND_GLO_PERM", "EXPAND_GLO_PERM_DOMAIN_CLASSIFICATION",
                                              "SAFTY_ROW_LIMIT"
                                             }, 
                                 new Object[]{
                                              pUserId, SQLStringTool.escape(pObjType), SQLStringTool.buildEqualOrInClause(pObjPermissions, false), pObjTableId, BooleanTool.toSQLTemplValue(pObjTablePermIsGlobal),
                                              new StringBuffer(mTableColName),new StringBuffer(mTableColNo),new StringBuffer(mTableColDeleted),  
                                              SQLStringTool.escape(DBOXS.expandSchemaTemplate(mTableName)),  
                                              BooleanTool.toSQLTemplValue(pIsDeleted), BooleanTool.toSQLTemplValue(pObjIsDeleted),  
                                              BooleanTool.toSQLTemplValue(Boolean.valueOf(pExpandGlobalObjPerm)), (mTableGloClass == null ? null : new StringBuffer(mTableGloClass)),
                                              mMaxRows
                                             }), pLoc);
      
      // A result as large as the cap is treated as cut off, because the same cap was bound into
      // the query: with the default 5000, exactly 5000 rows triggers the message. The message goes
      // through dbgLogMessageOnce on dbg0, and the rows are returned as loaded either way.
      if (mRes.size() >= mMaxRows.longValue())  
         Dbg.get().dbgLogMessageOnce(2, dbg0, this, null, null, "", 
                                     "Max result size exceeded on ObjPerm, xtra rows not loaded: " + mRes.size() + " pObjType: " + pObjType);
      
      return mRes;
   }
   

   /**
    * Public form that always passes transaction -1.
    */
   public ArrayList getResolvedObjectPermissionsByUser(Long pUserId, String pObjType, String[] pObjPermissions,
                                                       Boolean pIsDeleted, Boolean pObjIsDeleted, Boolean pExpandGlobalObjPerm,
                                                       boolean pShowDelUserPerm,
                                                       String  pOrderBy, Locale pLoc) throws QueryException {
      return getResolvedObjectPermissionsByUser(-1, pUserId, pObjType, pObjPermissions, 
                                                pIsDeleted, pObjIsDeleted, pExpandGlobalObjPerm, pShowDelUserPerm, pOrderBy, pLoc);
   }

   /**
    * Resolved counterpart of getAllObjectPermissionsByUser with the same configuration lookup,
    * StringBuffer binding and row cap. It has no OBJ_TABLE_ID or global-table filter but adds
    * SHOW_DEL_USER_PERM and ORDER_BY. Here pExpandGlobalObjPerm is a Boolean and may be null. The
    * test reads the ResolvedAssignCount fields of its rows.
    */
   protected ArrayList getResolvedObjectPermissionsByUser(int pTxId, Long pUserId, String pObjType, String[] pObjPermissions,
                                                          Boolean pIsDeleted, Boolean pObjIsDeleted, Boolean pExpandGlobalObjPerm,
                                                          boolean pShowDelUserPerm,
                                                          String  pOrderBy, Locale pLoc) throws QueryException {
      String  METHODE = "ArrayList getResolvedObjectPermissionsByUser( int pTxId, Long pUserId, String pObjType, String[] pObjPermissions, Boolean pIsDeleted, Boolean pObjIsDeleted, Boolean pExpandGlobalObjPerm, boolean pShowDelUserPerm, String pOrderBy, Locale pLoc )";
      Map     mObjTableConf = null;
      String  mTableName = null;
      String  mTableColName = null;
      String  mTableColNo = null;
      String  mTableColDeleted = null;
      String  mTableGloClass = null;
      Long    mMaxRows = null;
      ArrayList mRes = null;

      checkObligatoryParameter(pUserId,"pUserId", METHODE);
      checkObligatoryParameter(pObjType,"pObjType", METHODE);

      // Same required table spec entries as in getAllObjectPermissionsByUser: a missing colName,
      // colNo or colDeleted fails at the StringBuffer construction below.
      mObjTableConf = getSubConfig("ObjPerm.TableSpec." + pObjType);
      mTableName    = (String)mObjTableConf.get("Table");
      mTableColName = (String)mObjTableConf.get("colName");
      mTableColNo   = (String)mObjTableConf.get("colNo");
      mTableColDeleted = (String)mObjTableConf.get("colDeleted");
      mTableGloClass = (String)mObjTableConf.get("globalClass");
      // Same cap lookup with the 5000 fallback.
      mMaxRows       = NumberTool.parseLongFromCfgNoParseEx(getSingletonId() + ".ObjPerm.TableSpec." + pObjType,"saftyMaxRows", mObjTableConf, new Long(5000));
      
      // pShowDelUserPerm is a primitive, so SHOW_DEL_USER_PERM always receives a definite true or
      // false value, while the other flags may be null.
      mRes = localizeDC(queryDCs(pTxId, UMObjectPermissionDC.class, METHODE, 
                                 "getResolvedObjectPermissionsByUser", 
                                 new String[]{
                                              "USER_ID", "OBJ_TYPE", "PERMISSION_LIST",
                                              "PNAME", "PNO", "PDELETED", "PTABLE",
                                              "IS_DELETED", "P_IS_DELETED", 
                                              "EXPAND_GLO_PERM", "EXPAND_GLO_PERM_DOMAIN_CLASSIFICATION",
                                              "SHOW_DEL_USER_PERM", "SAFTY_ROW_LIMIT", "ORDER_BY"
                                             }, 
                                 new Object[]{
                                              pUserId, SQLStringTool.escape(pObjType), SQLStringTool.buildEqualOrInClause(pObjPermissions, false),
                                              new StringBuffer(mTableColName),new StringBuffer(mTableColNo),new StringBuffer(mTableColDeleted),  
                                              SQLStringTool.escape(DBOXS.expandSchemaTemplate(mTableName)),  
                                              BooleanTool.toSQLTemplValue(pIsDeleted), BooleanTool.toSQLTemplValue(pObjIsDeleted),  
                                              BooleanTool.toSQLTemplValue(pExpandGlobalObjPerm), (mTableGloClass == null ? null : new StringBuffer(mTableGloClass)), 
                                              BooleanTool.toSQLTemplValue(Boolean.valueOf(pShowDelUserPerm)), 
                                              mMaxRows, SQLStringTool.escape(pOrderBy)
                                             }), pLoc);
      
      // Same cut-off rule as in getAllObjectPermissionsByUser: the message fires once the size
      // reaches the cap, and the rows are still returned.
      if (mRes.size() >= mMaxRows.longValue())  
         Dbg.get().dbgLogMessageOnce(2, dbg0, this, null, null, "", 
                                     "Max result size exceeded on ObjPerm, xtra rows not loaded: " + mRes.size() + " pObjType: " + pObjType);
      
      return mRes;
   }
   
 
   /**
    * Looks up one CWID detail row on the server named by cCwidObjSrv in its own transaction. It
    * returns the first localized row or null, and wraps any failure in a QueryException naming the
    * CWID.
    */
   private UmCwidDetailsNDC getCwidDetailsByCwidOnFarDatabases(String pCwid, Locale pLoc ) throws QueryException {
      int txid = -1;
      // Access object for the configured server name, separate from the inherited DBOXS; no caller
      // transaction reaches it, so it begins its own below.
      DBObjectAccess CWID_DBOXS = DBObjectAccess.get(cCwidObjSrv);
      // The query text comes from the local template getCwidDetailsList with only I_CWID bound,
      // and is then run on the far server. Every other key of that template is left unbound here.
      String query = CWID_DBOXS.expandTemplate(getQueryTemplate("getCwidDetailsList"),
                                               new Object[] { SQLStringTool.escape(pCwid) },
                                               new String[] { "I_CWID"});
      try {
        // Begins, queries and ends the transaction in sequence. abortTransaction in finally runs
        // on every path: after endTransaction on success, and with txid still -1 when
        // beginTransaction itself threw.
        txid = CWID_DBOXS.beginTransaction();
        ArrayList res = CWID_DBOXS.query(txid, query, UmCwidDetailsNDC.class);
        CWID_DBOXS.endTransaction(txid);
        // Only the first row is localized and returned; an empty result gives null.
        return res.size() > 0 ? (UmCwidDetailsNDC)(localizeDC(res, pLoc).get(0)) : null;
      } 
      catch (Exception e) { throw new QueryException("getCwidDetailsByCwid(" + pCwid + ") error querying database.",e ); }
      finally { CWID_DBOXS.abortTransaction(txid); }
   }
	   
   /**
    * Public form that passes transaction -1.
    */
   public UmCwidDetailsNDC getCwidDetailsByCwid(String pCwid, Locale pLoc) throws QueryException {
      return getCwidDetailsByCwid(-1, pCwid, pLoc);
   }

   /**
    * Returns one CWID detail row or null. With cCwidObjSrv set, the far server is asked and pTxId
    * is not used. Otherwise getCwidDetailsList runs with only the CWID filter,
    * pDisableDeletedDefault TRUE, pFromIdx -1 and pToIdx 1, which binds FROM_IDX null and TO_IDX
    * 2. The first row is returned.
    */
   public UmCwidDetailsNDC getCwidDetailsByCwid(int pTxId, String pCwid, Locale pLoc ) throws QueryException  { 
     
      ResultObject ro;
      // A null CWID is rejected before either path is chosen.
      checkObligatoryParameter(pCwid,"pCwid", "getCwidDetailsByCwid(...)");
      
      // The choice depends only on the field read at construction, so it is the same for every
      // call on this instance.
      if (cCwidObjSrv != null)   // Use CWID from far database
        return getCwidDetailsByCwidOnFarDatabases(pCwid, pLoc);

      // TRUE for pDisableDeletedDefault binds I_SHOW_ANY_OBJECT, and pDeleted stays null.
      ro  = getCwidDetailsList(pTxId, null, null, pCwid, null, null, Boolean.TRUE, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1, 1, null, null, pLoc);

      return ro.getResult().size() > 0 ? (UmCwidDetailsNDC) (ro.getResult().get(0)) : null;
   }
   

   /**
    * Paged CWID detail search that binds pSearchKeyList as I_SK. It passes TRUE for
    * pDisableDeletedDefault and forwards pIsDeleted unchanged; all other filters are null and the
    * transaction is -1.
    */
   public ResultObject getCwidDetailsBySearchKeys(String pSearchKeyList, Boolean pIsDeleted, 
                                                  int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount,
                                                  Locale pLoc)
   throws QueryException {
      return getCwidDetailsList(null, null, null, null, pIsDeleted, Boolean.TRUE, null, null, null, null, null, null, null, null, null, null, null, null, null, 
                                null, null, null, null, pSearchKeyList, null, null, null,  
                                pFromIdx, pToIdx, pOrderBy, pLastCount, pLoc);
   }
   
   
   /**
    * Public form that passes transaction -1 and forwards every argument unchanged.
    */
   public ResultObject getCwidDetailsList(Long pObjectId, Long[] pObjectIdList, String pCwid, String[] pCwidList, 
                                          Boolean pDeleted, Boolean pDisableDeletedDefault, 
                                          String pTitle, String pFirstName, String pFirstNameCaseInsens, String pLastName, String pLastNameCaseInsens, 
                                          String pMiddleInitial, String pSuffix, String pFullName, 
                                          String pNotesName, String pFaxPhone, String pOfficePhone, 
                                          String pCompanyName, String pDepartment,
                                          String pLocation, String pSiteCode, String pCountry,
                                          String pInternetAddress, String pSearchKeyText, 
                                          String pVariant, String pRegion, Boolean pRowSelectMode, 
                                          int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount,
                                          Locale pLoc)
   throws QueryException {
      return getCwidDetailsList(-1, pObjectId, pObjectIdList, pCwid, pCwidList, 
                                pDeleted, pDisableDeletedDefault, 
                                pTitle, pFirstName, pFirstNameCaseInsens, pLastName, pLastNameCaseInsens, 
                                pMiddleInitial, pSuffix, pFullName, 
                                pNotesName, pFaxPhone, pOfficePhone, 
                                pCompanyName, pDepartment,
                                pLocation, pSiteCode, pCountry,
                                pInternetAddress, pSearchKeyText, 
                                pVariant, pRegion, pRowSelectMode, 
                                pFromIdx, pToIdx, pOrderBy, pLastCount,
                                pLoc);
   }

   /**
    * Paged CWID detail search over template getCwidDetailsList. The first key set names its count
    * key COUNT_SPEC, the second COUNT, and the order key is ORDER_BY, unlike ORDERBY in the other
    * templates. I_OBJECT_KEY_LIST receives the escaped pCwidList, and pObjectIdList is passed
    * unconverted. The values bind pOfficePhone before pFaxPhone to match the key order, although
    * the parameter list has fax first. pDisableDeletedDefault binds I_SHOW_ANY_OBJECT.
    */
   public ResultObject getCwidDetailsList(int pTxId,
                                          Long pObjectId, Long[] pObjectIdList, 
                                          String pCwid, String[] pCwidList, 
                                          Boolean pDeleted, Boolean pDisableDeletedDefault, 
                                          String pTitle, String pFirstName, String pFirstNameCaseInsens, String pLastName, String pLastNameCaseInsens, 
                                          String pMiddleInitial, String pSuffix, String pFullName, 
                                          String pNotesName, String pFaxPhone, String pOfficePhone, 
                                          String pCompanyName, String pDepartment,
                                          String pLocation, String pSiteCode, String pCountry,
                                          String pInternetAddress, String pSearchKeyText, 
                                          String pVariant, String pRegion, Boolean pRowSelectMode, 
                                          int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount,
                                          Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getCwidDetailsList( int pTxId, Long pObjectId, Long[] pObjectIdList, String pCwid, String[] pCwidList, Boolean pDeleted, Boolean pDisableDeletedDefault, String pTitle, String pFirstName, String pFirstNameCaseInsens, String pLastName, String pLastNameCaseInsens, String pMiddleInitial, String pSuffix, String pFullName, String pNotesName,\tString pFaxPhone, String pOfficePhone, String pCompanyName, String pDepartment, String pLocation, String pSiteCode, String pCountry, String pInternetAddress, String pSearchKeyText, String pVariant, String pRegion, String pRowSelectMode, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc ) throws QueryException";

      return localizeDC(queryResultWithPagingAutoMode(pTxId, UmCwidDetailsNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getCwidDetailsList", 
                                   new String[] {
                                                 "COUNT_SPEC",
                                                 "I_OBJECT_ID", "I_OBJECT_ID_LIST","I_CWID","I_OBJECT_KEY_LIST",
                                                 "I_IS_DELETED", "I_SHOW_ANY_OBJECT",
                                                 "I_TITLE","I_FIRSTNAME","I_FIRSTNAME_U","I_LASTNAME","I_LASTNAME_U",
                                                 "I_MIDDLEINITIAL","I_SUFFIX","I_FULLNAME",
                                                 "I_NOTESNAME","I_OFFICEPHONENUMBER","I_OFFICEFAXPHONENUMBER",
                                                 "I_COMPANYNAME","I_DEPARTMENT",
                                                 "I_LOCATION","I_SITECODE","I_COUNTRY","I_INTERNETADDRESS",
                                                 "I_SK","S_REPORT_VARIANT","FLR_REGION","FLRROWSELECTMODE"
                                                }, 
                                   new Object[] {
                                                 "*",
                                                 pObjectId, pObjectIdList, SQLStringTool.escape(pCwid), SQLStringTool.escape(pCwidList), 
                                                 BooleanTool.toSQLTemplValue(pDeleted), BooleanTool.toSQLTemplValue(pDisableDeletedDefault), 
                                                 SQLStringTool.escape(pTitle),SQLStringTool.escape(pFirstName),SQLStringTool.escape(pFirstNameCaseInsens),SQLStringTool.escape(pLastName),SQLStringTool.escape(pLastNameCaseInsens),
                                                 SQLStringTool.escape(pMiddleInitial),SQLStringTool.escape(pSuffix),SQLStringTool.escape(pFullName),
                                                 SQLStringTool.escape(pNotesName),SQLStringTool.escape(pOfficePhone),SQLStringTool.escape(pFaxPhone),
                                                 SQLStringTool.escape(pCompanyName), SQLStringTool.escape(pDepartment),
                                                 SQLStringTool.escape(pLocation),SQLStringTool.escape(pSiteCode),SQLStringTool.escape(pCountry),SQLStringTool.escape(pInternetAddress),
                                                 SQLStringTool.escape(pSearchKeyText),SQLStringTool.escape(pVariant),SQLStringTool.escape(pRegion),BooleanTool.toSQLTemplValue(pRowSelectMode)
                                                }, 
                                   new String[] {
                                                 "COUNT",
                                                 "I_OBJECT_ID", "I_OBJECT_ID_LIST", "I_CWID","I_OBJECT_KEY_LIST",
                                                 "I_IS_DELETED", "I_SHOW_ANY_OBJECT", 
                                                 "I_TITLE","I_FIRSTNAME","I_FIRSTNAME_U", "I_LASTNAME", "I_LASTNAME_U",
                                                 "I_MIDDLEINITIAL","I_SUFFIX","I_FULLNAME",
                                                 "I_NOTESNAME","I_OFFICEPHONENUMBER","I_OFFICEFAXPHONENUMBER",
                                                 "I_COMPANYNAME","I_DEPARTMENT",
                                                 "I_LOCATION","I_SITECODE","I_COUNTRY","I_INTERNETADDRESS",
                                                 "I_SK","S_REPORT_VARIANT", "FLR_REGION","FLRROWSELECTMODE",
                                                 "FROM_IDX", "TO_IDX", "ORDER_BY"
                                                }, 
                                   new Object[] {
                                                 null,
                                                 pObjectId, pObjectIdList, SQLStringTool.escape(pCwid), SQLStringTool.escape(pCwidList), 
                                                 BooleanTool.toSQLTemplValue(pDeleted), BooleanTool.toSQLTemplValue(pDisableDeletedDefault), 
                                                 SQLStringTool.escape(pTitle),SQLStringTool.escape(pFirstName),SQLStringTool.escape(pFirstNameCaseInsens),SQLStringTool.escape(pLastName),SQLStringTool.escape(pLastNameCaseInsens),
                                                 SQLStringTool.escape(pMiddleInitial),SQLStringTool.escape(pSuffix),SQLStringTool.escape(pFullName),
                                                 SQLStringTool.escape(pNotesName),SQLStringTool.escape(pOfficePhone),SQLStringTool.escape(pFaxPhone),
                                                 SQLStringTool.escape(pCompanyName), SQLStringTool.escape(pDepartment),
                                                 SQLStringTool.escape(pLocation),SQLStringTool.escape(pSiteCode),SQLStringTool.escape(pCountry),SQLStringTool.escape(pInternetAddress),
                                                 SQLStringTool.escape(pSearchKeyText),SQLStringTool.escape(pVariant),SQLStringTool.escape(pRegion), BooleanTool.toSQLTemplValue(pRowSelectMode), 
                                                 (pFromIdx<0 ? null : new Integer(pFromIdx)), (pToIdx<0 ? null : new Integer(pToIdx+1)), SQLStringTool.escape(pOrderBy)
                                                 }, 
                                   pLastCount), pLoc);
   }
   

   /**
    * Permissions of one profile with the code and object state filters of getPermissions.
    * pProfileId is mandatory. The query is unpaged.
    */
   public ArrayList getPermissionsByProfile(Long pProfileId, String pType, String pCode, Long pObjectStateId, String pOrderBy, Locale pLoc)
   throws QueryException {
      String METHODE = "ArrayList getPermissionsByProfile( Long pProfileId, String pType, String pCode, Long pObjectStateId, String pOrderBy, Locale pLoc )";
      checkObligatoryParameter(pProfileId,"pProfileId", METHODE);
      // Uses the same template as the four-argument overload but adds the CODE and OBJSTATE keys;
      // the shorter overload leaves these keys out of its key list instead of binding null.
      return localizeDC(queryDCs(-1, UMPermissionNDC.class, METHODE, 
                                 "getPermissionsByProfile", 
                                 new String[] {"PROFILEID","TYPE","CODE","OBJSTATE","IS_DB_VER_137","ORDERBY"}, 
                                 new Object[] {pProfileId, SQLStringTool.escape(pType), SQLStringTool.escape(pCode), pObjectStateId,
                                               BooleanTool.toSQLTemplValue(new Boolean(cIsDBModVersion137)),
                                               SQLStringTool.escape(pOrderBy)}), pLoc);
   }

   /**
    * Paged list of the users that hold a permission directly, through a group or through a
    * profile (template "getResolvedUsersByPermission"). Either the permission id or the code is
    * required.
    */
   public ResultObject getResolvedUsersByPermission(Long pPermissionId, String pPermissionCode, Boolean pIsExternal,
                                                    int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getResolvedUsersByPermission( Long pPermissionId, String pPermissionCode, Boolean pIsExternal, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc )";
      // Either identifier satisfies the check: the id when it is non-null, otherwise the code.
      // With both null the check receives null and reports the combined name
      // "pPermissionId/pPermissionCode". This template gets no IS_DB_VER_137.
      checkObligatoryParameter(pPermissionId == null ? pPermissionCode : pPermissionId, "pPermissionId/pPermissionCode", METHODE);
      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getResolvedUsersByPermission", 
                                   new String[] {"COUNT", "PERMISSIONID", "CODE", "ISEXTERNAL"}, 
                                   new Object[] {"*", pPermissionId, SQLStringTool.escape(pPermissionCode), BooleanTool.toSQLTemplValue(pIsExternal)}, 
                                   new String[] {"COUNT", "PERMISSIONID", "CODE", "ISEXTERNAL", "FROM_IDX", "TO_IDX", "ORDERBY"}, 
                                   new Object[] {null, pPermissionId, SQLStringTool.escape(pPermissionCode), BooleanTool.toSQLTemplValue(pIsExternal),
                                                 (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)}, 
                                   pLastCount), pLoc);
   }

   /**
    * Paged list of the users that hold an object permission on one object of a table type
    * (UM_Obj_Permission: OBJ_TABLE, OBJ_TABLE_ID), directly, through a group or through a profile
    * (template "getResolvedUsersByObjectPermission").
    */
   public ResultObject getResolvedUsersByObjectPermission(String pPermission, Long pObjTableId, String pObjTable,
                                                          Boolean pIsExternal, Boolean pIsDeleted,
                                                          int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getResolvedUsersByObjectPermission( String pPermission, Long pObjTableId, String pObjTable, Boolean pIsExternal, Boolean pIsDeleted, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc )";
      // pPermission and pObjTableId are mandatory, while pObjTable is optional and bound escaped;
      // like the other resolved-users query, no version flag is bound.
      checkObligatoryParameter(pPermission,"pPermission", METHODE);
      checkObligatoryParameter(pObjTableId,"pObjTableId", METHODE);
      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getResolvedUsersByObjectPermission", 
                                   new String[] {"COUNT", "PERMISSION", "OBJ_TABLE_ID", "OBJ_TABLE", "ISEXTERNAL", "IS_DELETED"}, 
                                   new Object[] {"*", SQLStringTool.escape(pPermission), pObjTableId, SQLStringTool.escape(pObjTable),
                                                 BooleanTool.toSQLTemplValue(pIsExternal), BooleanTool.toSQLTemplValue(pIsDeleted)}, 
                                   new String[] {"COUNT", "PERMISSION", "OBJ_TABLE_ID", "OBJ_TABLE", "ISEXTERNAL", "IS_DELETED", "FROM_IDX", "TO_IDX", "ORDERBY"}, 
                                   new Object[] {null, SQLStringTool.escape(pPermission), pObjTableId, SQLStringTool.escape(pObjTable),
                                                 BooleanTool.toSQLTemplValue(pIsExternal), BooleanTool.toSQLTemplValue(pIsDeleted),
                                                 (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)}, 
                                   pLastCount), pLoc);
   }

   /**
    * Users to remind of or to lock for their expiry date (template "getUsersForExpiry"). A
    * reminder finds the users whose expiry date lies between pLowBound (exclusive) and pHighBound
    * (inclusive) days from now and who got no reminder yet; otherwise the users whose expiry date
    * passed between pLowBound and pHighBound days ago and who are not locked yet.
    */
   public ResultObject getUsersForExpiry(Boolean pIsExternal, Long[] pObjectStateIdList, boolean pIsReminder,
                                         int pHighBound, int pLowBound, int pFromIdx, int pToIdx,
                                         String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getUsersForExpiry( Boolean pIsExternal, Long[] pObjectStateIdList, boolean pIsReminder, int pHighBound, int pLowBound, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc )";
      // HIGH_BOUND and LOW_BOUND come from primitive ints, so they are always bound: a reminder
      // run with pLowBound 0 and pHighBound 14 binds LOW_BOUND 0, HIGH_BOUND 14 and IS_REMINDER as
      // the true template value. OBJSTATE_LST is the equal-or-IN clause of pObjectStateIdList.
      return localizeDC(queryResultWithPagingAutoMode(-1, UMUserExpiryNDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getUsersForExpiry", 
                                   new String[] {"COUNT", "ISEXTERNAL", "OBJSTATE_LST", "IS_REMINDER", "HIGH_BOUND", "LOW_BOUND"}, 
                                   new Object[] {"*", BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.buildEqualOrInClause(pObjectStateIdList, false),
                                                 BooleanTool.toSQLTemplValue(Boolean.valueOf(pIsReminder)), new Integer(pHighBound), new Integer(pLowBound)}, 
                                   new String[] {"COUNT", "ISEXTERNAL", "OBJSTATE_LST", "IS_REMINDER", "HIGH_BOUND", "LOW_BOUND", "FROM_IDX", "TO_IDX", "ORDERBY"}, 
                                   new Object[] {null, BooleanTool.toSQLTemplValue(pIsExternal), SQLStringTool.buildEqualOrInClause(pObjectStateIdList, false),
                                                 BooleanTool.toSQLTemplValue(Boolean.valueOf(pIsReminder)), new Integer(pHighBound), new Integer(pLowBound),
                                                 (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)}, 
                                   pLastCount), pLoc);
   }

   /**
    * CWID details (GUMS) of one CWID, or null (template "getCwidDetails2List").
    */
   public UMCwidDetails2NDC getCwidDetails2ByCwid(String pCwid, Locale pLoc) throws QueryException {
      // Rejects a null CWID, then asks for one row: pFromIdx -1 and pToIdx 1 bind FROM_IDX null
      // and TO_IDX 2. I_IS_DELETED and ACTIVE_IN_APPL stay null. The first row or null is
      // returned.
      checkObligatoryParameter(pCwid,"pCwid", "getCwidDetails2ByCwid(...)");
      ResultObject ro = getCwidDetails2List(pCwid, null, null, -1, 1, null, null, pLoc);
      return ro.getResult().size() > 0 ? (UMCwidDetails2NDC) (ro.getResult().get(0)) : null;
   }

   /**
    * CWID details (GUMS) of the CWIDs that are deleted in GUMS while their user is still active in
    * this application.
    */
   public ResultObject getCwidDetails2DeletedInGumsActiveInAppl(int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      // Binds I_IS_DELETED and ACTIVE_IN_APPL to the true template value and leaves the CWID
      // filter null; paging and order are passed through.
      return getCwidDetails2List(null, Boolean.TRUE, Boolean.TRUE, pFromIdx, pToIdx, pOrderBy, pLastCount, pLoc);
   }

   /**
    * Paged CWID details (GUMS) search by search keys (template "getCwidDetails2List"): every
    * blank-separated key must be found (case insensitive, as part of the value) in one of the
    * search key columns pSearchKeyColumns (names as in the template, e.g. FIRSTNAME,LASTNAME,
    * INTERNETADDRESS,GUMSUSERID; null: all of them). The IT status and purpose of usage lists
    * keep (or, the Excl lists, drop) the rows with one of their values. Unless
    * pDisableDeletedDefault is set, an unset pIsDeleted finds the rows not deleted only.
    */
   public ResultObject getCwidDetails2BySearchKeysExt(String pSearchKeys, String[] pSearchKeyColumns,
                                                      String[] pItStatusList, String[] pItStatusExclList,
                                                      String[] pPurposeList, String[] pPurposeExclList,
                                                      Boolean pIsDeleted, boolean pDisableDeletedDefault,
                                                      String pCwid, Boolean pActiveInAppl,
                                                      int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getCwidDetails2BySearchKeysExt( String pSearchKeys, String[] pSearchKeyColumns, String[] pItStatusList, String[] pItStatusExclList, String[] pPurposeList, String[] pPurposeExclList, Boolean pIsDeleted, boolean pDisableDeletedDefault, String pCwid, Boolean pActiveInAppl, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc )";
      // pSearchKeys passes through StringTool.trimEmptyToNull before escaping; when the outcome is
      // null the column list is not built either, so I_SK_COLUMNS is only bound together with a
      // key text.
      String mSK = SQLStringTool.escape(StringTool.trimEmptyToNull(pSearchKeys));
      // Column names, IT status list and purpose list are built with true as second argument of
      // buildEqualOrInClause, while the other finders in this class pass false.
      StringBuffer mSKColumns = (mSK == null ? null : SQLStringTool.buildEqualOrInClause(pSearchKeyColumns, true));
      // Deleted default: pIsDeleted null with pDisableDeletedDefault false gives FALSE; null with
      // the flag true stays null; an explicit TRUE or FALSE is kept whatever the flag says.
      Boolean mIsDeleted = (pIsDeleted == null && !pDisableDeletedDefault) ? Boolean.FALSE : pIsDeleted;
      // The exclusion lists are built with buildSQLOperatorClause and the operator "<>".
      // OBJSTATE_ACTIVE always carries UM_CONSTS_N.STATEACTIVE, so the template receives the
      // active state value without the caller passing it.
      return localizeDC(queryResultWithPagingAutoMode(-1, UMCwidDetails2NDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getCwidDetails2List", 
                                   new String[] {"COUNT", "I_CWID", "I_IS_DELETED", "ACTIVE_IN_APPL", "OBJSTATE_ACTIVE",
                                                 "I_SK", "I_SK_COLUMNS", "I_IT_STATUS", "I_IT_STATUS_EXCL", "I_PURPOSE", "I_PURPOSE_EXCL"}, 
                                   new Object[] {"*", SQLStringTool.escape(pCwid), BooleanTool.toSQLTemplValue(mIsDeleted),
                                                 BooleanTool.toSQLTemplValue(pActiveInAppl), UM_CONSTS_N.STATEACTIVE,
                                                 mSK, mSKColumns,
                                                 SQLStringTool.buildEqualOrInClause(pItStatusList, true), SQLStringTool.buildSQLOperatorClause(pItStatusExclList, "<>", true),
                                                 SQLStringTool.buildEqualOrInClause(pPurposeList, true), SQLStringTool.buildSQLOperatorClause(pPurposeExclList, "<>", true)}, 
                                   new String[] {"COUNT", "I_CWID", "I_IS_DELETED", "ACTIVE_IN_APPL", "OBJSTATE_ACTIVE",
                                                 "I_SK", "I_SK_COLUMNS", "I_IT_STATUS", "I_IT_STATUS_EXCL", "I_PURPOSE", "I_PURPOSE_EXCL",
                                                 "FROM_IDX", "TO_IDX", "ORDERBY"}, 
                                   new Object[] {null, SQLStringTool.escape(pCwid), BooleanTool.toSQLTemplValue(mIsDeleted),
                                                 BooleanTool.toSQLTemplValue(pActiveInAppl), UM_CONSTS_N.STATEACTIVE,
                                                 mSK, mSKColumns,
                                                 SQLStringTool.buildEqualOrInClause(pItStatusList, true), SQLStringTool.buildSQLOperatorClause(pItStatusExclList, "<>", true),
                                                 SQLStringTool.buildEqualOrInClause(pPurposeList, true), SQLStringTool.buildSQLOperatorClause(pPurposeExclList, "<>", true),
                                                 (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)}, 
                                   pLastCount), pLoc);
   }

   /**
    * Paged CWID details (GUMS) search by CWID, deleted flag and "user active in application".
    */
   protected ResultObject getCwidDetails2List(String pCwid, Boolean pIsDeleted, Boolean pActiveInAppl,
                                              int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc)
   throws QueryException {
      String METHODE = "ResultObject getCwidDetails2List( String pCwid, Boolean pIsDeleted, Boolean pActiveInAppl, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLoc )";
      // Same template and key names as getCwidDetails2BySearchKeysExt, minus the search key,
      // column, IT status and purpose keys, and without any deleted default: a null pIsDeleted is
      // bound as converted by BooleanTool.
      return localizeDC(queryResultWithPagingAutoMode(-1, UMCwidDetails2NDC.class, METHODE, 
                                   pFromIdx, pToIdx, "getCwidDetails2List", 
                                   new String[] {"COUNT", "I_CWID", "I_IS_DELETED", "ACTIVE_IN_APPL", "OBJSTATE_ACTIVE"}, 
                                   new Object[] {"*", SQLStringTool.escape(pCwid), BooleanTool.toSQLTemplValue(pIsDeleted),
                                                 BooleanTool.toSQLTemplValue(pActiveInAppl), UM_CONSTS_N.STATEACTIVE}, 
                                   new String[] {"COUNT", "I_CWID", "I_IS_DELETED", "ACTIVE_IN_APPL", "OBJSTATE_ACTIVE", "FROM_IDX", "TO_IDX", "ORDERBY"}, 
                                   new Object[] {null, SQLStringTool.escape(pCwid), BooleanTool.toSQLTemplValue(pIsDeleted),
                                                 BooleanTool.toSQLTemplValue(pActiveInAppl), UM_CONSTS_N.STATEACTIVE,
                                                 (pFromIdx<0) ? null:new Integer(pFromIdx), (pToIdx<0)? null : new Integer(pToIdx+1),
                                                 SQLStringTool.escape(pOrderBy)}, 
                                   pLastCount), pLoc);
   }

   /**
    * Updates the given user's external information (groups, profiles, permissions)
    * by handing the loaded user data to pSync.
    * <p>
    * Afterwards the user's "DoExtRevalidate" flag is reset.
    * <p>
    * @param pUserId        objectId of user to revalidate
    * @param pSync          sync-object that performs the external update 
    * @param pChangedBy     changedBy info to be set at user object
    * @param pLoc           loclize
    * @param pObjTypes      ObjectPermission object types to be included into the
    *                       sync (optional, null allowed), for example: 
    *                       pObjTypes = new String[] {"DISPLTEXTS"}
    * @param pObjPermissions optional, null allowed. Permission-strings per objTypes
    *                        (null or one String[] per objTypes, String[] may also be null)
    * @param pExpandGlobalObjPerm True to expand "global" ObjectPermissions
    * @throws StoreException
    */
   public void updateUserExternal(Long pUserId, OTUserManagementNSyncExt pSync, String pChangedBy, Locale pLoc,
                                  String[] pObjTypes, String[][] pObjPermissions, boolean pExpandGlobalObjPerm)
   throws StoreException {
      String    METHOD = "updateUserExternal(Long pUserId, OTUserManagementNSyncExt pSync, String pChangedBy, Locale pLoc, "
                       + "String[] pObjTypes, String[][] pObjPermissions, boolean pExpandGlobalObjPerm )";
      int       txid = -1;
      UMUserNDC mUserNDC = null;
      String    mEmail = null;
      ArrayList mObjPermDCs = new ArrayList();  // One result list per objTypes (in order of pObjTypes)
      UmCwidDetailsNDC mUserCwid = null;

      try {
         // One transaction on the inherited DBOXS spans loading, the sync call and the store. The
         // revalidate flag is therefore written only when pSync.updateUserExt returned without
         // throwing; any failure before endTransaction leaves it for abortTransaction in finally.
         txid = DBOXS.beginTransaction();
         
         // Load User Data:        
         mUserNDC = (UMUserNDC)getDCByObjectId(txid, UMUserNDC.class, pUserId, true);
         // The related details are loaded only for a found user, each loader getting the same txid
         // and pLoc, so pSync receives a user whose profiles, groups, direct and resolved
         // permissions are already filled in.
         if (mUserNDC != null) {

            // Preload further user related details
            // needed to update the user on the external system...
            
            mUserNDC.loadUserProfiles(txid, pLoc);
            mUserNDC.loadUserGroups(txid, pLoc);
            mUserNDC.loadDirectUserPermissions(txid, pLoc);
            mUserNDC.loadResolvedUserPermissions(txid, pLoc);

            // The user's own e-mail wins. The CWID detail record's internet address is used only
            // when the user has no e-mail but has a CWID. That lookup uses the overload without
            // pTxId, so it runs with transaction -1 and with Locale.US whatever pLoc is.
            mEmail = mUserNDC.getEmail();
            if (mEmail == null && mUserNDC.getCwid() != null) {
               mUserCwid = getCwidDetailsByCwid(mUserNDC.getCwid(), Locale.US);
               if (mUserCwid != null)
                  mEmail = mUserCwid.getInternetaddress();
            }

            // Preload of ObjectPermissions:
            // For each objType, preload ObjectPermissions of this user,
            // these can then be used during the user sync...
            
            if (pObjTypes != null)
               for (int i=0; i < pObjTypes.length; i++)
                  if (pObjTypes[i] != null)
                     mObjPermDCs.add(getResolvedObjectPermissionsByUser(txid, pUserId, pObjTypes[i], 
                                                                        (pObjPermissions != null && pObjPermissions.length > i) ? pObjPermissions[i] : null, 
                                                                        null, null, 
                                                                        new Boolean(pExpandGlobalObjPerm), false, null, pLoc));
         }

         // Update User (External)...
         // But only if there is a cwid. Otherwise the external sync is skipped for this user.

         if (mUserNDC.getCwid() != null) {
            // mObjPermDCs holds one list per non-null pObjTypes entry, so a null entry shifts
            // later lists: {"A", null, "B"} gives two lists, the second for "B", which still takes
            // pObjPermissions[2]. pSync receives the preloaded user, these lists and the chosen
            // e-mail. It is skipped for a user without CWID, but the flag below is still reset.
            pSync.updateUserExt(mUserNDC, mObjPermDCs, mEmail);
         }
         
         // Reset revalidate flag (and update info) in own DB...
         mUserNDC.setDoExtRevalidate(Boolean.FALSE);
         // The changedBy value is set together with the cleared flag, so the same store records
         // who ran the revalidation.
         mUserNDC.setChangedBy(pChangedBy);
         storeDC(txid, mUserNDC);

         // endTransaction runs only after storeDC returned; the log message on dbg1 follows after
         // the transaction has ended.
         DBOXS.endTransaction(txid);
         
         Dbg.get().print(    dbg1, this, null, METHOD + 
                             "updated successfully - User CWID =" + mUserNDC.getCwid() + 
                             " , ID = " + mUserNDC.getObjectID() );
      } catch (Exception e) { 
         // Every Exception from loading, from pSync or from the store, including QueryException
         // and runtime exceptions, becomes a StoreException naming the user id; the finally clause
         // then calls abortTransaction on txid.
         throw new StoreException(METHOD + "Updated of User failed, oid =" + pUserId , e); 
      } finally { DBOXS.abortTransaction(txid); }
   }


   /**
    * Set all user(s) that are touched by the given change (groupId or profileId)
    * into "revalidate needed" status (DoExtRevalidate = true).
    * <p>
    * To trigger the actual update, "updateUserExternal" must be called 
    * on each of these user(s).
    */
   public int markUsersForExtRevalidate(Long pGroupId, Long pProfileId) throws QueryException {
      // Public form that passes transaction -1.
      return markUsersForExtRevalidate(-1, pGroupId, pProfileId);
   }

   /**
    * Runs template markUsersForExtRevalidate with GROUP_ID and PROFILE_ID as given; either may be
    * null and nothing here requires one of them. The int returned by execute is passed on, and the
    * test writes it to its log next to the operation.
    */
   private int markUsersForExtRevalidate(int pTxId, Long pGroupId, Long pProfileId) throws QueryException {
      String    METHODE = "void markUsersForExtRevalidate( Long pGroupId, Long pProfileId )";
      return execute(pTxId, METHODE,
                     "markUsersForExtRevalidate",
                     new String[]{"GROUP_ID", "PROFILE_ID"}, 
                     new Object[]{pGroupId, pProfileId});
   }
   
   // --------------------------------------------- //
   //                   DC CREATION                 //
   // --------------------------------------------- //
   
   public UMUserNDC createUserDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      // Loads the class through ReflectTool.classForNameEx with the carrier's own class name and
      // creates it with newInstance rather than with new, then localizes it to pLocale. Loading
      // and instantiation exceptions propagate as declared.
      return (UMUserNDC)localizeDC((UMUserNDC)ReflectTool.classForNameEx(UMUserNDC.class.getName()).newInstance(), pLocale);
   } 

   public UMGroupNDC createGroupDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      // Built the same way as createUserDC; the create methods that follow differ only in the
      // carrier class.
      return (UMGroupNDC)localizeDC((UMGroupNDC)ReflectTool.classForNameEx(UMGroupNDC.class.getName()).newInstance(), pLocale);
   } 

   public UMUserGroupNDC createUserGroupDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      return (UMUserGroupNDC)localizeDC((UMUserGroupNDC)ReflectTool.classForNameEx(UMUserGroupNDC.class.getName()).newInstance(), pLocale);
   } 

   public UMProfileNDC createProfileDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      return (UMProfileNDC)localizeDC((UMProfileNDC)ReflectTool.classForNameEx(UMProfileNDC.class.getName()).newInstance(), pLocale);
   } 

   public UMUserProfileNDC createUserProfileDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      return (UMUserProfileNDC)localizeDC((UMUserProfileNDC)ReflectTool.classForNameEx(UMUserProfileNDC.class.getName()).newInstance(), pLocale);
   } 

   public UMPermissionNDC createPermissionDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      return (UMPermissionNDC)localizeDC((UMPermissionNDC)ReflectTool.classForNameEx(UMPermissionNDC.class.getName()).newInstance(), pLocale);
   } 
   
   public UMPGUPermissionNDC createPGUPermissionDC(Locale pLocale)
   throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      return (UMPGUPermissionNDC)localizeDC((UMPGUPermissionNDC)ReflectTool.classForNameEx(UMPGUPermissionNDC.class.getName()).newInstance(), pLocale);
   } 
        

   @Override
   public String toString() {
      // Shows the reported and required module version, e.g. "1.37 (req.: 1.24)". A null required
      // version shows "-" and a null required subversion "--". A critical flag appends "***
      // WARNING ***", and a null cDBModVersion shows "n/a". The 1.37 flag and the superclass text
      // follow.
      return  "DB-Module-Version.....: " + ((cDBModVersion != null) ? cDBModVersion.getVersion() + "." + cDBModVersion.getSubversion() +
 										     " (req.: " + StringTool.nvl(StringTool.toString(cDBModVersion.getReqVersion()),"-") +
											 "." + StringTool.nvl(StringTool.toString(cDBModVersion.getReqSubversion()),"--") + ")" +
											 ((BooleanTool.nvl(cDBModVersion.getIsCritical(), Boolean.FALSE).booleanValue()) ? "  *** WARNING ***" : "") :"n/a") + "\n"
             +    "isDeleted avail (1.37): " + cIsDBModVersion137 + "\n\n\n" 
             +    super.toString();
   }

   
   // ===================  TEST  =====================

   public String[] getTestParamDesc() {
      // Describes the positions of pTestParams for test(); the trailing index comments match the
      // indexes read there, and the array order must not change without changing test().
      return new String[] { 
									   "+new CWID(9)",                  // 0
									   "-new GroupNumber(9)",           // 1
									   "-new ProfileName(9)",           // 2
									   "-new PermissionCode(9)",        // 3
									   "-exist.ObjPermObjType(30)",     // 4
									   "-exist.ObjPermObjTableId(27)",  // 5
									   "-ObjPermPermName",              // 6
									   "-exist.GUMS-CWID(10)",          // 7
             
					  };
   }

   
   /**
    * Runs an end-to-end check and returns its text log. It first creates or reuses a test user,
    * then optionally a group, profile and permission with their links and object permissions. Next
    * it runs the finders against them, each with an expected row range, and finally deletes
    * everything in reverse dependency order. The three dump flags add table dumps of stored,
    * queried and deleted objects.
    */
   public String test(String[]  pTestParams, boolean pDumpStore, boolean pDumpQuery, boolean pDumpDelete)
   {
      // Separator written around each phase heading of the log.
      String          mDelim = "\n------------------------------------------------------------\n";
      // Transaction id -1 for every call in the test, the same value the public overloads pass.
      int             mTXId = -1;
      StringBuffer    mLog  = new StringBuffer(10000);
      StringBuffer    mFailedCleanUp  = new StringBuffer(100);
      // Written as CreatedBy and ChangedBy into every object the test stores or deletes.
      String          mTestCWID     = "@UMGMT";
      // Parameters are read by position, each only if the array is long enough. CWID, group
      // number, profile name, permission code and permission name get an "@" prefix, so "AB12"
      // becomes "@AB12". Object type, table id and the GUMS CWID are used as given.
      String          mParmCWID     = (pTestParams != null && pTestParams.length >= 1 ? "@" + pTestParams[0] : null);
      String          mParmGroupNo  = (pTestParams != null && pTestParams.length >= 2 ? "@" + pTestParams[1] : null);
      String          mParmProfName = (pTestParams != null && pTestParams.length >= 3 ? "@" + pTestParams[2] : null);
      String          mParmPermCode = (pTestParams != null && pTestParams.length >= 4 ? "@" + pTestParams[3] : null);
      String          mParmObjType  = (pTestParams != null && pTestParams.length >= 5 ? pTestParams[4] : null);
      String          mParmObjTabId = (pTestParams != null && pTestParams.length >= 6 ? pTestParams[5] : null);
      String          mParmObjPermName = (pTestParams != null && pTestParams.length >= 7 ? "@" +pTestParams[6]: null);
      String          mGumsCWID     = (pTestParams != null && pTestParams.length >= 8 ? pTestParams[7]: null);
      
      // ObjectPermission-Test identifiers:
      final String    mObjPermUMUserObjType = "USERtest";
      // Permission names of the six object permissions: user, group and profile each get one
      // variant without ObjTableId and one with it.
      final String    mObjPermUsrGlo = "testUsrGlo"; 
      final String    mObjPermUsrLoc = "testUsrLoc"; 
      final String    mObjPermGrpGlo = "testGrpGlo"; 
      final String    mObjPermGrpLoc = "testGrpLoc"; 
      final String    mObjPermProGlo = "testProGlo"; 
      final String    mObjPermProLoc = "testProLoc";
      
      // Fields of resolved ObjectPermissions to compare:
      final String[]  mResObjPResFlds = new String[] {
                                                      "ResolvedAssignCountUser", "ResolvedAssignCountProfile", "ResolvedAssignCountGroup", 
                                                      "ResolvedAssignCountDirect", "ResolvedAssignCountGlobal"
                                                     };
      
      // Each created object keeps its own variable, still null when its step was skipped or never
      // reached. The cleanup hands all of them to testDeleteDC, which logs null as ignored.
      UMUserNDC        mUserDC = null;
      UMGroupNDC       mGroupDC = null;
      UMProfileNDC     mProfileDC = null;
      UMPermissionNDC  mPermissionDC = null;
      UMUserGroupNDC   mUserGroupDC = null;
      UMUserProfileNDC mUserProfileDC = null;
      UMPGUPermissionNDC mUserPGUPermDC = null;
      UMPGUPermissionNDC mGroupPGUPermDC = null;
      UMPGUPermissionNDC mProfilePGUPermDC = null;
      UMObjectPermissionDC mUsrOBJPermLocDC = null;
      UMObjectPermissionDC mGrpOBJPermLocDC = null;
      UMObjectPermissionDC mProOBJPermLocDC = null;
      UMObjectPermissionDC mUsrOBJPermGloDC = null;
      UMObjectPermissionDC mGrpOBJPermGloDC = null;
      UMObjectPermissionDC mProOBJPermGloDC = null;
      
      mLog.append(    mDelim
                    + "UMGMT-TEST: Parse Config..."
                    + mDelim
                 );
      
      // PreCheck:
      Long mObjTableId = null;
      try {
         // Only a non-blank parameter 5 is parsed; a non-numeric value logs a warning and leaves
         // mObjTableId null without stopping the test.
         mObjTableId = (StringTool.trimmedEmptyToNull(mParmObjTabId) == null) ? null : Long.valueOf(Long.parseLong(mParmObjTabId.trim()));
      } catch (Exception e) { mLog.append("WARNING: Could not parse ObjPermObjTableId to OID, ObjPerm test ignored: '" + mParmObjTabId + "'  -  " + e.getClass().getName() + " (" + e.getMessage() + ")\n"); }
      
      // op always holds the label of the step in progress, so the catch below can name the step
      // where the run stopped.
      String op = "00 start";
      try {
         // Without a CWID no objects are created and no queries run; the cleanup then logs every
         // step as ignored.
         if (mParmCWID == null) {
            
            mLog.append("WARNING: No Test-Cwid specified, test aborted\n");
            
         } else {
            mLog.append(    mDelim
                          + "UMGMT-TEST: Create Objects..."
                          + mDelim
                       );
            
            op = "01 CHECK  '" + StringTool.minRString("Exists User " + mParmCWID,60,'.') + "'";
               // Goes through the cache-backed lookup, so an earlier run's user with the same CWID
               // is found and reused.
               mUserDC = getUserByCWID(mParmCWID, Locale.US);
               mLog.append(  op + "\t" + ((mUserDC != null) ? ("exist " + mUserDC.getObjectID() + ", del: " + mUserDC.isDeleted()) : "n/a")
                           + ((pDumpQuery) ? testDump(mUserDC) : "\n")  );
            // An existing user that is a BasicDCOnlySoftDeletableWithAutoUndelBySKDC is discarded,
            // so a new instance is built below; any other existing user is reused and marked not
            // deleted.
            if (mUserDC instanceof BasicDCOnlySoftDeletableWithAutoUndelBySKDC) mUserDC = null;
            
            op = "02 Create User " + mParmCWID;
            if (mUserDC != null) {
               mUserDC.setDeleted(false);
            } else {
               // A new user gets only CWID, first name and last name, each derived from the
               // prefixed CWID.
               mUserDC = UMUserNDC.newInstanceOfUMUserNDC();
               mUserDC.setCwid(mParmCWID);
               mUserDC.setFirstname("first: " + mParmCWID);
               mUserDC.setLastname("last: " + mParmCWID);
            }
            // testStoreDC sets CreatedBy and ChangedBy, stores, then reloads from the database, so
            // mUserDC becomes the reloaded instance, or null if the reload found nothing.
            mUserDC = (UMUserNDC)testStoreDC(mTXId, mUserDC, op, mTestCWID, true, mLog, pDumpStore);
            
            // Create associated Objects, only create here, don't test Updates and Deletes!   
            if (mUserDC.getObjectID() != null) {
               
               // Prepare needed objecttable information
               String mObjPermUMUserTab = DBOXS.expandSchemaTemplate(mUserDC.getDBTablename());
               
               // some ObjectPermissions:
               op = "03 Create UMObjPermUsrGLO " + mParmCWID + "//" + mObjPermUMUserObjType + "/" + mObjPermUsrGlo + "/" + mParmCWID;
               // The user's first object permission has no ObjTableId; the one stored next points
               // its ObjTableId at the test user. All six object permissions use the
               // schema-expanded user table name as ObjTable, so the test user serves as the
               // permission object throughout.
               mUsrOBJPermGloDC = UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC();
               mUsrOBJPermGloDC.setUserId(mUserDC.getObjectID());
               mUsrOBJPermGloDC.setObjType(mObjPermUMUserObjType);
               mUsrOBJPermGloDC.setObjTable(mObjPermUMUserTab);
               mUsrOBJPermGloDC.setPermission(mObjPermUsrGlo);
               mUsrOBJPermGloDC = (UMObjectPermissionDC)testStoreDC(mTXId, mUsrOBJPermGloDC, op, mTestCWID, true, mLog, pDumpStore);

               op = "04 Create UMObjPermUsrLOC " + mParmCWID + "//" + mObjPermUMUserObjType + "/" + mObjPermUsrLoc + "/" + mParmCWID;
               mUsrOBJPermLocDC = UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC();
               mUsrOBJPermLocDC.setUserId(mUserDC.getObjectID());
               mUsrOBJPermLocDC.setObjType(mObjPermUMUserObjType);
               mUsrOBJPermLocDC.setObjTable(mObjPermUMUserTab);
               mUsrOBJPermLocDC.setPermission(mObjPermUsrLoc);
               // Only this second user variant sets ObjTableId, which the later queries filter on
               // by passing the user id as pObjTableId.
               mUsrOBJPermLocDC.setObjTableId(mUserDC.getObjectID());
               mUsrOBJPermLocDC = (UMObjectPermissionDC)testStoreDC(mTXId, mUsrOBJPermLocDC, op, mTestCWID, true, mLog, pDumpStore);
               
               // Group:
               if (mParmGroupNo != null) {
                  op = "05 CHECK  '" + StringTool.minRString("Exists Group " + mParmGroupNo,60,'.') + "'";
                  // Looks up the group by number with an unpaged getGroups call and keeps the
                  // first row.
                  ResultObject mRes = getGroups(null, mParmGroupNo, null, null, null, null, -1, -1, null, null, null, null, Locale.US);
                  
                  mGroupDC = (UMGroupNDC)((mRes.getResult().size() > 0) ? mRes.getResult().get(0) : null);
                  mLog.append(  op + "\t" + ((mGroupDC != null) ? ("exist " + mGroupDC.getObjectID() + ", del: " + mGroupDC.isDeleted()) : "n/a")
                              + ((pDumpQuery) ? testDump(mGroupDC) : "\n")  );
                  // Same rule as for the user: an auto-undeleting soft-deletable group is dropped
                  // and replaced by a new instance.
                  if (mGroupDC instanceof BasicDCOnlySoftDeletableWithAutoUndelBySKDC) mGroupDC = null;
                  
                  op = "06 Create Group " + mParmGroupNo;
                  if (mGroupDC != null) {
                     mGroupDC.setDeleted(false);
                  } else {
                     mGroupDC = UMGroupNDC.newInstanceOfUMGroupNDC();
                     mGroupDC.setGroupnumber(mParmGroupNo);
                     mGroupDC.setGroupname("name: " + mParmGroupNo);
                     mGroupDC.setGroupdescription("desc: " + mParmGroupNo);
                     // New groups are explicitly marked not deleted, unlike new users and
                     // profiles.
                     mGroupDC.setDeleted(false);
                  }
                  mGroupDC = (UMGroupNDC)testStoreDC(mTXId, mGroupDC, op, mTestCWID, true, mLog, pDumpStore);

                  if (mGroupDC.getObjectID() != null) {
                     
                     op = "07 Create UserGroup " + mParmCWID + "/" + mParmGroupNo;
                     // Links the test user to the group; this link is what the by-group and
                     // by-user queries below must find.
                     mUserGroupDC = UMUserGroupNDC.newInstanceOfUMUserGroupNDC();
                     mUserGroupDC.setUserId(mUserDC.getObjectID());
                     mUserGroupDC.setGroupId(mGroupDC.getObjectID());
                     mUserGroupDC = (UMUserGroupNDC)testStoreDC(mTXId, mUserGroupDC, op, mTestCWID, true, mLog, pDumpStore);
                     
                     // objectpermissions global+local for group:
                     op = "08 Create UMObjPermGrpGLO " + mParmGroupNo + "//" + mObjPermUMUserObjType + "/" + mObjPermGrpGlo + "/" + mParmCWID;
                     mGrpOBJPermGloDC = UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC();
                     mGrpOBJPermGloDC.setGroupId(mGroupDC.getObjectID());
                     mGrpOBJPermGloDC.setObjType(mObjPermUMUserObjType);
                     mGrpOBJPermGloDC.setObjTable(mObjPermUMUserTab);
                     mGrpOBJPermGloDC.setPermission(mObjPermGrpGlo);
                     mGrpOBJPermGloDC = (UMObjectPermissionDC)testStoreDC(mTXId, mGrpOBJPermGloDC, op, mTestCWID, true, mLog, pDumpStore);

                     op = "09 Create UMObjPermGrpLOC " + mParmGroupNo + "//" + mObjPermUMUserObjType + "/" + mObjPermGrpLoc + "/" + mParmCWID;
                     mGrpOBJPermLocDC = UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC();
                     mGrpOBJPermLocDC.setGroupId(mGroupDC.getObjectID());
                     mGrpOBJPermLocDC.setObjType(mObjPermUMUserObjType);
                     mGrpOBJPermLocDC.setObjTable(mObjPermUMUserTab);
                     mGrpOBJPermLocDC.setPermission(mObjPermGrpLoc);
                     mGrpOBJPermLocDC.setObjTableId(mUserDC.getObjectID());        // the test user serves as permission object
                     mGrpOBJPermLocDC = (UMObjectPermissionDC)testStoreDC(mTXId, mGrpOBJPermLocDC, op, mTestCWID, true, mLog, pDumpStore);
                  }
               }
               
               // ProfileName:
               if (mParmProfName != null) {
                  op = "10 Create Profile " + mParmProfName;
                  // Profiles and permissions are always created new, unlike the user and group,
                  // which are looked up first.
                  mProfileDC = UMProfileNDC.newInstanceOfUMProfileNDC();
                  mProfileDC.setProfilename(mParmProfName);
                  mProfileDC.setProfiledescription("desc: " + mParmProfName);
                  mProfileDC = (UMProfileNDC)testStoreDC(mTXId, mProfileDC, op, mTestCWID, true, mLog, pDumpStore);
                  
                  if (mProfileDC.getObjectID() != null) {
                     
                     op = "11 Create UserProfile " + mParmCWID + "/" + mParmProfName;
                     mUserProfileDC = UMUserProfileNDC.newInstanceOfUMUserProfileNDC();
                     mUserProfileDC.setUserId(mUserDC.getObjectID());
                     mUserProfileDC.setProfileId(mProfileDC.getObjectID());
                     mUserProfileDC = (UMUserProfileNDC)testStoreDC(mTXId, mUserProfileDC, op, mTestCWID, true, mLog, pDumpStore);
                     
                     // objectpermissions global+local for profile:
                     op = "12 Create UMObjPermProGLO " + mParmProfName + "//" + mObjPermUMUserObjType + "/" + mObjPermProGlo + "/" + mParmCWID;
                     mProOBJPermGloDC = UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC();
                     mProOBJPermGloDC.setProfileId(mProfileDC.getObjectID());
                     mProOBJPermGloDC.setObjType(mObjPermUMUserObjType);
                     mProOBJPermGloDC.setObjTable(mObjPermUMUserTab);
                     mProOBJPermGloDC.setPermission(mObjPermProGlo);
                     mProOBJPermGloDC = (UMObjectPermissionDC)testStoreDC(mTXId, mProOBJPermGloDC, op, mTestCWID, true, mLog, pDumpStore);

                     op = "13 Create UMObjPermProLOC " + mParmProfName + "//" + mObjPermUMUserObjType + "/" + mObjPermProLoc + "/" + mParmCWID;
                     mProOBJPermLocDC = UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC();
                     mProOBJPermLocDC.setProfileId(mProfileDC.getObjectID());
                     mProOBJPermLocDC.setObjType(mObjPermUMUserObjType);
                     mProOBJPermLocDC.setObjTable(mObjPermUMUserTab);
                     mProOBJPermLocDC.setPermission(mObjPermProLoc);
                     mProOBJPermLocDC.setObjTableId(mUserDC.getObjectID());        // the test user serves as permission object
                     mProOBJPermLocDC = (UMObjectPermissionDC)testStoreDC(mTXId, mProOBJPermLocDC, op, mTestCWID, true, mLog, pDumpStore);
                  }
               }
               
               // Permission:
               if (mParmPermCode != null) {
                  op = "14 Create Permission " + mParmPermCode;
                  // The permission code, name and description all derive from the prefixed code
                  // parameter.
                  mPermissionDC = UMPermissionNDC.newInstanceOfUMPermissionNDC();
                  mPermissionDC.setCode(mParmPermCode);
                  mPermissionDC.setPermissionname("name: " + mParmPermCode);
                  mPermissionDC.setPermissiondescription("desc: " + mParmPermCode);
                  mPermissionDC = (UMPermissionNDC)testStoreDC(mTXId, mPermissionDC, op, mTestCWID, true, mLog, pDumpStore);
                  
                  if (mPermissionDC.getObjectID() != null) {
                     
                     op = "15 Create UserPermission " + mParmCWID + "/" + mParmPermCode;
                     // Direct user permission. The group and profile permissions below are created
                     // only when those objects received an object id, so the resolved counts
                     // depend on which parameters were given.
                     mUserPGUPermDC = UMPGUPermissionNDC.newInstanceOfUMPGUPermissionNDC();
                     mUserPGUPermDC.setUserId(mUserDC.getObjectID());
                     mUserPGUPermDC.setPermissionId(mPermissionDC.getObjectID());
                     mUserPGUPermDC = (UMPGUPermissionNDC)testStoreDC(mTXId, mUserPGUPermDC, op, mTestCWID, true, mLog, pDumpStore);
                     
                     if (mGroupDC != null && mGroupDC.getObjectID() != null) {
                        
                        op = "16 Create GroupPermission " + mParmGroupNo + "/" + mParmPermCode;
                        mGroupPGUPermDC = UMPGUPermissionNDC.newInstanceOfUMPGUPermissionNDC();
                        mGroupPGUPermDC.setGroupId(mGroupDC.getObjectID());
                        mGroupPGUPermDC.setPermissionId(mPermissionDC.getObjectID());
                        mGroupPGUPermDC = (UMPGUPermissionNDC)testStoreDC(mTXId, mGroupPGUPermDC, op, mTestCWID, true, mLog, pDumpStore);
                     }
                     
                     if (mProfileDC != null && mProfileDC.getObjectID() != null) {
                        
                        op = "17 Create ProfilePermission " + mParmProfName + "/" + mParmPermCode;
                        mProfilePGUPermDC = UMPGUPermissionNDC.newInstanceOfUMPGUPermissionNDC();
                        mProfilePGUPermDC.setProfileId(mProfileDC.getObjectID());
                        mProfilePGUPermDC.setPermissionId(mPermissionDC.getObjectID());
                        mProfilePGUPermDC = (UMPGUPermissionNDC)testStoreDC(mTXId, mProfilePGUPermDC, op, mTestCWID, true, mLog, pDumpStore);
                     }
                  }
               }
               
               // Query phase: each check passes when the row count lies in its range, usually
               // exactly one.
               mLog.append(    mDelim
                             + "UMGMT-TEST: Test Queries..."
                             + mDelim
                          );
               
               // Single-object results are only checked for null; a null logs "NOT FOUND".
               op = "20 getUserByCWID('" + mParmCWID + "')";
               testResult(getUserByCWID(mParmCWID, Locale.US),
                          op, mLog, pDumpQuery, null, null);
               
               op = "21 getUserByObjectId(" + mUserDC.getObjectID() + ")";
               testResult(getUserByObjectId(mUserDC.getObjectID(), Locale.US),
                          op, mLog, pDumpQuery, null, null);
               
               op = "22 getUsersExt(1, 1)";
               // pFromIdx 1 and pToIdx 1 bind FROM_IDX 1 and TO_IDX 2, with ORDERBY "1" and no
               // filters; exactly one row must come back.
               testResult(1, 1, getUsersExt(null, null, null, null, null, null, null, null, null, null, null, null, null, 1, 1, null, null, "1", null, Locale.US),
                          op, mLog, pDumpQuery, null, null);
               
               op = "23 getUsersExt(1, 1, SK: '" + mParmCWID + "')";
               // Same page with the CWID as QUICK filter.
               testResult(1, 1, getUsersExt(null, null, null, null, null, null, null, null, null, null, null, null, null, 1, 1, mParmCWID, null, "1", null, Locale.US),
                          op, mLog, pDumpQuery, null, null);
               
               op = "24 getAllObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermUsrLoc + "')";
               // Variant with ObjTableId: the user id is passed as pObjTableId with the global
               // flag FALSE and expansion on.
               testResult(1, 1, getAllObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                              new String[]{mObjPermUsrLoc}, mUserDC.getObjectID(),
                                                              Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, true, Locale.US),
                          op, mLog, pDumpQuery, null, null);
               
               op = "25 getAllObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermUsrGlo + "')";
               // Variant without ObjTableId: null table id, ObjTablePermIsGlobal TRUE and
               // expansion off.
               testResult(1, 1, getAllObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                              new String[]{mObjPermUsrGlo}, null,
                                                              Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, false, Locale.US),
                          op, mLog, pDumpQuery, null, null);
               
               op = "26 getResolvedObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermUsrLoc + "')";
               // The five ResolvedAssignCount fields are joined in the order User, Profile, Group,
               // Direct, Global. A direct user permission on one object must read 1,0,0,1,0: one
               // user assignment, one direct, none global.
               testResult(1, 1, getResolvedObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                   new String[]{mObjPermUsrLoc}, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, 
                                                                   true, null, Locale.US),
                          op, mLog, pDumpQuery, mResObjPResFlds, "1,0,0,1,0");
               
               op = "27 getResolvedObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermUsrGlo + "')";
               // The user permission without ObjTableId, with expansion off, must read 1,0,0,0,1,
               // moving the count from Direct to Global.
               testResult(1, 1, getResolvedObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                   new String[]{mObjPermUsrGlo}, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, 
                                                                   true, null, Locale.US),
                          op, mLog, pDumpQuery, mResObjPResFlds, "1,0,0,0,1");
               
               if (mProfileDC != null && mProfileDC.getObjectID() != null) {
                  
                  op = "30 getProfiles(" + mProfileDC.getObjectID() + ",'" + mParmProfName + "', 1, 1...)";
                  // Filters by profile id and name at once, one-row page.
                  testResult(1, 1, getProfiles(mProfileDC.getObjectID(), null, mParmProfName, 1, 1, null, null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "31 getProfiles(1, 1, Q: '" + mParmProfName + "'...)";
                  // Same one-row page, found only through the QUICK filter.
                  testResult(1, 1, getProfiles(null, null, null, 1, 1, mParmProfName, null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "32 getUsersByProfile(" + mProfileDC.getObjectID() + "...)";
                  // Unpaged by-profile list with no state or external filter.
                  testResult(1, 1, getUsersByProfile(mProfileDC.getObjectID(), null /*objstate*/, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "33 getUsersByProfile(" + mProfileDC.getObjectID() + ", 1, 1...)";
                  testResult(1, 1, getUsersByProfile(mProfileDC.getObjectID(), null, null, null, null /*objstate*/, null, 1, 1, null, null, "1", null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "34 getUsersByProfile(" + mProfileDC.getObjectID() + ", 1, 1, SK: '" + mParmCWID + "'...)";
                  testResult(1, 1, getUsersByProfile(mProfileDC.getObjectID(), null, null, null, null /*objstate*/, null, 1, 1, mParmCWID, null, "1", null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "35 getProfilesByUser(TX, " + mUserDC.getObjectID() + "...)";
                  // Uses the protected overload so the test transaction id reaches queryDCs.
                  testResult(1, 1, getProfilesByUser(mTXId, mUserDC.getObjectID(), null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  if (mPermissionDC != null && mPermissionDC.getObjectID() != null) {
                     
                     op = "36 getProfilesByPermission(" + mPermissionDC.getObjectID() + "...)";
                     // Runs only when the permission exists, because it checks the
                     // profile-to-permission link.
                     testResult(1, 1, getProfilesByPermission(mPermissionDC.getObjectID(), null, null, Locale.US),
                                op, mLog, pDumpQuery, null, null);

                     op = "37 getPermissionsByProfile(" + mProfileDC.getObjectID() + "...)";
                     // Calls the four-argument getPermissionsByProfile, not the one with CODE and
                     // OBJSTATE.
                     testResult(1, 1, getPermissionsByProfile(mProfileDC.getObjectID(), null, null, Locale.US),
                                op, mLog, pDumpQuery, null, null);
                  }

                  
                  op = "38 markUsersForExtRevalidate(pTXId, null, PROFILE:" + mProfileDC.getObjectID() + ", null)";
                  // The int result is logged with "(ok)" unconditionally, so this step can only
                  // fail by throwing.
                  int res = markUsersForExtRevalidate(mTXId, null, mProfileDC.getObjectID());
                  mLog.append(   StringTool.minRString(op + " ",100,'_') + "  -  " + "(ok)" + "\t(" + res + ")\n");
                     
                  op = "39 getAllObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermProLoc + "')";
                  // Profile permission with ObjTableId through the unresolved query.
                  testResult(1, 1, getAllObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                 new String[]{mObjPermProLoc}, mUserDC.getObjectID(),
                                                                 Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, true, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "40 getAllObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermProGlo + "')";
                  // Profile permission without ObjTableId through the unresolved query.
                  testResult(1, 1, getAllObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                 new String[]{mObjPermProGlo}, null,
                                                                 Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, false, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "41 getResolvedObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermProLoc + "')";
                  // A profile assignment on one object must read 0,1,0,1,0: the profile counter
                  // replaces the user counter.
                  testResult(1, 1, getResolvedObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                      new String[]{mObjPermProLoc}, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, 
                                                                      true, null, Locale.US),
                             op, mLog, pDumpQuery, mResObjPResFlds, "0,1,0,1,0");

                  op = "42 getResolvedObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermProGlo + "')";
                  // The profile permission without ObjTableId must read 0,1,0,0,1.
                  testResult(1, 1, getResolvedObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                      new String[]{mObjPermProGlo}, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, 
                                                                      true, null, Locale.US),
                             op, mLog, pDumpQuery, mResObjPResFlds, "0,1,0,0,1");
               }
               
               if (mGroupDC != null && mGroupDC.getObjectID() != null) {
                  
                  op = "50 getGroups(" + mGroupDC.getObjectID() + ",'" + mParmGroupNo + "', 1, 1...)";
                  // Filters by group id and number, one-row page.
                  testResult(1, 1, getGroups(mGroupDC.getObjectID(), mParmGroupNo, null, null, null, null, 1, 1, null, null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "51 getGroups(1, 1, SK: '" + mParmGroupNo + "'...)";
                  // Finds the group only through the QUICK filter.
                  testResult(1, 1, getGroups(null, null, null, null, null, null, 1, 1, mParmGroupNo, null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "52 getUsersByGroup(" + mGroupDC.getObjectID() + "...)";
                  // Unpaged by-group list.
                  testResult(1, 1, getUsersByGroup(mGroupDC.getObjectID(), null /*objstate*/, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "53 getUsersByGroup(" + mGroupDC.getObjectID() + ", 1, 1...)";
                  testResult(1, 1, getUsersByGroup(mGroupDC.getObjectID(), null, null, null, null /*objstate*/, null, 1, 1, null, null, "1", null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "54 getUsersByGroup(" + mGroupDC.getObjectID() + ", 1, 1, SK: '" + mParmCWID + "'...)";
                  testResult(1, 1, getUsersByGroup(mGroupDC.getObjectID(), null, null, null, null /*objstate*/, null, 1, 1, mParmCWID, null, "1", null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "55 getGroupsByUser(TX, " + mUserDC.getObjectID() + "...)";
                  // Protected overload with the test transaction id.
                  testResult(1, 1, getGroupsByUser(mTXId, mUserDC.getObjectID(), null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  if (mPermissionDC != null && mPermissionDC.getObjectID() != null) {
                     
                     op = "56 getGroupsByPermission(" + mPermissionDC.getObjectID() + "...)";
                     // Checks the group-to-permission link, so it runs only when the permission
                     // exists.
                     testResult(1, 1, getGroupsByPermission(mPermissionDC.getObjectID(), null, null, null, Locale.US),
                                op, mLog, pDumpQuery, null, null);

                     op = "57 getPermissionsByGroup(" + mGroupDC.getObjectID() + "...)";
                     // Permissions of the group by type null.
                     testResult(1, 1, getPermissionsByGroup(mGroupDC.getObjectID(), null, null, Locale.US),
                                op, mLog, pDumpQuery, null, null);
                  }
                  
                  op = "58 markUsersForExtRevalidate(pTXId, GROUP:" + mGroupDC.getObjectID() + ", null)";
                  // Same unconditional "(ok)" logging as the profile step.
                  int res = markUsersForExtRevalidate(mTXId, mGroupDC.getObjectID(), null);
                  mLog.append(   StringTool.minRString(op + " ",100,'_') + "  -  " + "(ok)" + "\t(" + res + ")\n");

                  op = "59 getAllObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermGrpLoc + "')";
                  // Group permission with ObjTableId through the unresolved query.
                  testResult(1, 1, getAllObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                 new String[]{mObjPermGrpLoc}, mUserDC.getObjectID(),
                                                                 Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, true, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "60 getAllObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermGrpGlo + "')";
                  // Group permission without ObjTableId through the unresolved query.
                  testResult(1, 1, getAllObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                 new String[]{mObjPermGrpGlo}, null,
                                                                 Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, false, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "61 getResolvedObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermGrpLoc + "')";
                  // A group assignment on one object must read 0,0,1,1,0.
                  testResult(1, 1, getResolvedObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                      new String[]{mObjPermGrpLoc}, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, 
                                                                      true, null, Locale.US),
                             op, mLog, pDumpQuery, mResObjPResFlds, "0,0,1,1,0");

                  op = "62 getResolvedObjectPermissionsByUser(1, 1, '" + mParmCWID + "', '" + mObjPermGrpGlo + "')";
                  // The group permission without ObjTableId must read 0,0,1,0,1.
                  testResult(1, 1, getResolvedObjectPermissionsByUser(mTXId, mUserDC.getObjectID(), mObjPermUMUserObjType, 
                                                                      new String[]{mObjPermGrpGlo}, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, 
                                                                      true, null, Locale.US),
                             op, mLog, pDumpQuery, mResObjPResFlds, "0,0,1,0,1");
               }
               
               if (mPermissionDC != null && mPermissionDC.getObjectID() != null) {
                  
                  op = "65 getPermissions(" + mPermissionDC.getObjectID() + ",'" + mParmPermCode + "', 1, 1...)";
                  // Filters by permission id and code, one-row page.
                  testResult(1, 1, getPermissions(mPermissionDC.getObjectID(), mParmPermCode, null, null, null, null, null, 1, 1, null, null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "66 getPermissions(1, 1, Q: '" + mParmPermCode + "'...)";
                  // Finds the permission only through the QUICK filter.
                  testResult(1, 1, getPermissions(null, null, null, null, null, null, null, 1, 1, mParmPermCode, null, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "67 getUsersByPermission(" + mPermissionDC.getObjectID() + "...)";
                  testResult(1, 1, getUsersByPermission(mPermissionDC.getObjectID(), null /*objstate*/, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "68 getUsersByPermission(" + mPermissionDC.getObjectID() + ", 1, 1...)";
                  // Paged by-permission list with ORDERBY "1".
                  testResult(1, 1, getUsersByPermission(mPermissionDC.getObjectID(), null, null, null, null /*objstate*/, null, 1, 1, null, null, "1", null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "69 getUsersByPermission(" + mPermissionDC.getObjectID() + ", 1, 1, SK: '" + mParmCWID + "'...)";
                  testResult(1, 1, getUsersByPermission(mPermissionDC.getObjectID(), null, null, null, null /*objstate*/, null, 1, 1, mParmCWID, null, "1", null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "70 getPermissionsByUser(TX, " + mUserDC.getObjectID() + "...)";
                  // Direct permissions of the user: exactly one row expected although the
                  // permission is also linked through group and profile.
                  testResult(1, 1, getPermissionsByUser(mTXId, mUserDC.getObjectID(), null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "71 getResolvedUserPermissions(TX, " + mUserDC.getObjectID() + "...)";
                  // Accepts 1 to 999 rows, since the resolved list may hold the permission once
                  // per path.
                  testResult(1, 999, getResolvedUserPermissions(mTXId, mUserDC.getObjectID(), null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "72 getDCByObjectId(TX, dummy w/ lock...)";
                  // Object id -1 is expected not to exist: null logs "(ok)\t(0)", any loaded
                  // object logs the failure marker with (1).
                  UMPermissionNDC mPermGetByOId = (UMPermissionNDC)getDCByObjectId(mTXId, UMPermissionNDC.class, new Long(-1), true);
                  mLog.append(   StringTool.minRString(op + " ",100,'_') + "  -  " + (mPermGetByOId == null ? "(ok)\t(0)" : "*** FAIL ***\t(1)") + "\n");
                  
                  op = "73 getDCByObjectId(TX, " + mParmPermCode + "...)";
                  // Loads the permission by its id inside the test transaction.
                  testResult(getDCByObjectId(mTXId, UMPermissionNDC.class, mPermissionDC.getObjectID()),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "74 getDCsByObjectIds(TX, dummy/" + mParmPermCode + "...)";
                  // Ids -1 and the permission's id must yield exactly one carrier, so the test
                  // expects the unknown id to be dropped rather than returned as a null entry.
                  testResult(1, 1, getDCsByObjectIds(mTXId, UMPermissionNDC.class, 
                                   new Long[]{new Long(-1),mPermissionDC.getObjectID()}, false),
                             op, mLog, pDumpQuery, null, null);
               }
               
               if (mGumsCWID != null) {
                  
                  op = "75 getCwidDetailsByCwid(TX, '" + mGumsCWID + "')";
                  // Takes the far-server path or the local template depending on cCwidObjSrv.
                  testResult(getCwidDetailsByCwid(mTXId, mGumsCWID, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "76 getCwidDetailsByCwidOnFarDatabases('" + mGumsCWID + "')";
                  // Calls the far-server method directly whatever cCwidObjSrv holds, whereas the
                  // step labelled 75 chooses the path.
                  testResult(getCwidDetailsByCwidOnFarDatabases( mGumsCWID, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "77 getCwidDetailsBySearchKeys(SK: '" + mGumsCWID + "', 1, 1)";
                  // The GUMS CWID is used as search key text with a one-row page.
                  testResult(1, 1,getCwidDetailsBySearchKeys(mGumsCWID, null, 1, 1, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "78 getCwidDetailsList(TX, DefltIsDel(=undel), ..., 1, 1)";
                  // pDisableDeletedDefault false leaves the template's deleted default in force,
                  // as the label "DefltIsDel(=undel)" says.
                  testResult(1, 1, getCwidDetailsList(mTXId, null, null, null, null, null, Boolean.valueOf(false), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1, 1, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
                  
                  op = "79 getCwidDetailsList(TX, ALL, ..., 1, 1)";
                  // pDisableDeletedDefault true binds I_SHOW_ANY_OBJECT as true, labelled ALL.
                  testResult(1, 1, getCwidDetailsList(mTXId, null, null, null, null, null, Boolean.valueOf(true), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1, 1, null, null, Locale.US),
                             op, mLog, pDumpQuery, null, null);
               }
            }
         }
      } catch (Exception e) {
         new NestingException("MAIN-TEST-EXCEPTION: " + op, e);
         // Any exception ends the creation and query phases at once; the log records the step
         // label and exception, and the cleanup below still runs on whatever objects were created.
         mLog.append("MAIN-TEST-EXCEPTION: " + op + "  --  " + e.getClass().getSimpleName() + " (" + e.getMessage() + ")\n");
      }
      
      mLog.append(    mDelim
                    + "UMGMT-TEST: CleanUp..."
                    + mDelim
                 );
      
      // Deletion order: the object permissions without ObjTableId first, then those with it, then
      // the direct permission links, the user-profile and user-group links, and finally
      // permission, profile, group and user. Rows that hold ids of other test objects go before
      // the objects they point to.
      testDeleteDC(mTXId, mProOBJPermGloDC, "80 ClUp: " + mParmProfName + "//" + mObjPermUMUserObjType + "/" + mObjPermProGlo + "/GLO", mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete);
      testDeleteDC(mTXId, mGrpOBJPermGloDC, "81 ClUp: " + mParmGroupNo + "//" + mObjPermUMUserObjType + "/" + mObjPermGrpGlo + "/GLO", mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete);
      testDeleteDC(mTXId, mUsrOBJPermGloDC, "82 ClUp: " + mParmCWID + "//" + mObjPermUMUserObjType + "/" + mObjPermUsrGlo + "/GLO", mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete);

      testDeleteDC(mTXId, mProOBJPermLocDC, "83 ClUp: " + mParmProfName + "//" + mObjPermUMUserObjType + "/" + mObjPermProLoc + "/" + mParmCWID, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete);
      testDeleteDC(mTXId, mGrpOBJPermLocDC, "84 ClUp: " + mParmGroupNo + "//" + mObjPermUMUserObjType + "/" + mObjPermGrpLoc + "/" + mParmCWID, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete);
      testDeleteDC(mTXId, mUsrOBJPermLocDC, "85 ClUp: " + mParmCWID + "//" + mObjPermUMUserObjType + "/" + mObjPermUsrLoc + "/" + mParmCWID, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete);
      
      // Permission links go before the permission, profile and group they reference.
      testDeleteDC(mTXId, mProfilePGUPermDC, "86 ClUp: " + mParmProfName + "/" + mParmPermCode, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      testDeleteDC(mTXId, mGroupPGUPermDC, "87 ClUp: " + mParmGroupNo + "/" + mParmPermCode, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      testDeleteDC(mTXId, mUserPGUPermDC, "88 ClUp: " + mParmCWID + "/" + mParmPermCode, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      
      // User-profile and user-group links go before the user, profile and group.
      testDeleteDC(mTXId, mUserProfileDC, "89 ClUp: " + mParmCWID + "/" + mParmProfName, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      testDeleteDC(mTXId, mUserGroupDC, "90 ClUp: " + mParmCWID + "/" + mParmGroupNo, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 

      testDeleteDC(mTXId, mPermissionDC, "91 ClUp: " + mParmPermCode, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      testDeleteDC(mTXId, mProfileDC, "92 ClUp: " + mParmProfName, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      testDeleteDC(mTXId, mGroupDC, "93 ClUp: " + mParmGroupNo, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 
      // The user is deleted last, since every other test object refers to it.
      testDeleteDC(mTXId, mUserDC, "94 ClUp: " + mParmCWID, mTestCWID, true, mLog, mFailedCleanUp, pDumpDelete); 

      // Lists only the deletes that threw; a delete that ran but left the object undeleted shows
      // up as a failure marker in the main log instead.
      mLog.append(    "\n" + mDelim + "Objects that could not be cleanedUp:" + mDelim + "\n"
                    + ((mFailedCleanUp.length() > 0) ? mFailedCleanUp.toString() : " - n/a - ") + "\n"
               );
      
      return mLog.toString();
   }
   
   /**
    * Joins the named fields of pResult with commas, in pShowFields order, and compares that text
    * to pShowExpected by string equality. Fields 1,0,0,1,0 against expected 1,0,0,1,0 give the
    * "==" form with "(ok)"; any difference gives "<>" with the failure marker. With no result, no
    * fields or no expectation there is no verdict.
    */
   protected String getResultCompare(BasicDataCarrier pResult, String[] pShowFields, String pShowExpected) {
      String   mResFlds = null;
      Boolean  mFail    = null;
  
      if (pResult != null) {
         if (pShowFields != null)
            for (int i=0; i < pShowFields.length; i++)
               mResFlds = (((mResFlds != null) ? mResFlds + "," : "") + pResult.getToString(pShowFields[i]));
         
         // mFail stays null unless both the joined text and the expectation exist, which
         // suppresses the comparison operator and verdict in the output.
         mFail = (mResFlds != null && pShowExpected != null) ? new Boolean(! mResFlds.equals(pShowExpected)) : null;
      }
      
      return (StringTool.embed(StringTool.embed(mResFlds,"(",")") + ((mFail==null)?"":(mFail.booleanValue()?" <> ":" == ")) + StringTool.embed(pShowExpected,"(",")") + ((mFail==null)?"":(mFail.booleanValue()?"  -  *** FAIL ***":"  -  (ok)")),"\t",""));
   }
   
   /**
    * Logs the step label, then "(ok)" followed by either a dump or the comparison text; a null
    * result logs "*** FAIL *** NOT FOUND" instead.
    */
   protected void testResult(BasicDataCarrier pResult, String pIdent, StringBuffer pLog, boolean pDump, 
                             String[] pShowFields, String pShowExpected) {
      String   mResComp = getResultCompare(pResult, pShowFields, pShowExpected);
      
      pLog.append(     StringTool.minRString(pIdent + " ",100,'_') + "  -  " 
                     + ((pResult != null) ? ("(ok)" + ((pDump) ? testDump(pResult) : (mResComp + "\n"))) : "*** FAIL *** NOT FOUND\n" )
                 );
   }
   
   /**
    * Unwraps a paged result and passes its hit count along, so the log shows rows and hits, e.g. "
    * => 1/37".
    */
   protected void testResult(int pMinNo, int pMaxNo, BasicResultObject pResult, String pIdent, StringBuffer pLog, boolean pDump,
                             String[] pShowFields, String pShowExpected) {
      testResult(pMinNo, pMaxNo, pResult.getResult(), pResult.getHitCount(), pIdent, pLog, pDump, pShowFields, pShowExpected);
   }
   
   /**
    * Plain list variant without hit count.
    */
   protected void testResult(int pMinNo, int pMaxNo, ArrayList pResult, String pIdent, StringBuffer pLog, boolean pDump, 
                             String[] pShowFields, String pShowExpected) {
      testResult(pMinNo, pMaxNo, pResult, null, pIdent, pLog, pDump, pShowFields, pShowExpected);
   }
   
   /**
    * A size within pMinNo..pMaxNo, both inclusive, passes: 1..1 needs exactly one row, 1..999
    * accepts up to 999. Only the first row is compared field by field, in the order the query
    * returned it.
    */
   protected void testResult(int pMinNo, int pMaxNo, ArrayList pResult, Long pResCount, String pIdent, 
                             StringBuffer pLog, boolean pDump, String[] pShowFields, String pShowExpected) {
      // TODO: Make sorted list for result fields like profile/user/etc ?
      int             mResSz  = pResult.size();
      String          mResComp = getResultCompare((mResSz > 0) ? (BasicDataCarrier)pResult.get(0) : null, pShowFields, pShowExpected);
         
      pLog.append(    StringTool.minRString(pIdent + " ",80,'_') 
                    + StringTool.minRString(" => " + mResSz + ((pResCount != null) ? ("/" + pResCount) : "") + " ",20,'_') + "  -  " 
                    + ((mResSz >= pMinNo && mResSz <= pMaxNo) ? ("(ok)" + ((pDump) ? testDump(pResult) : (mResComp + "\n")))
                       : "*** FAIL *** " + pMinNo + "-" + pMaxNo + "expected\n" )
                 );
   }

   // create / load DC by Object ID:  ident = e.g. ("50 LoadDC ...")
   protected BasicDataCarrier testGetDCById(int pTXId, Long pObjectId, Class pDCClass, String pIdent, 
                                            StringBuffer pLog, boolean pDump) {
      // Splits the label at its first blank: "50 LoadDC x" gives "50 " and "LoadDC x". A label
      // without blank, or null, gives "?? " and the label itself; prefixing "" makes indexOf work
      // on null.
      int idx = ("" + pIdent).indexOf(' ');
      String pIdent1 = idx == -1? "?? " : pIdent.substring(0,idx+1);
      String pIdent2 = idx == -1? pIdent :pIdent.substring(idx+1);
      
      try {         
         BasicDataCarrier res;

         // Loads through getDCByObjectId with the given transaction id; null means not found.
         res = getDCByObjectId(pTXId, pDCClass, pObjectId);
         pLog.append(  pIdent1 + "LOAD   '" + StringTool.minRString(pIdent2,60,'.') + "'\t" 
                     + StringTool.minRString(pDCClass.getSimpleName() + "(" + pObjectId + ")",35,' ') + "\t"
                     + (pDump ? testDump(res) 
                        : (((res == null) ? "n/a\n" : ("loaded" + ((res instanceof BasicDCOnlySoftDeletableDataCarrier) ? ", del: " + ((BasicDCOnlySoftDeletableDataCarrier)res).isDeleted() : "")
                                               + (res.hasField("Created") ? ", 1st created: " + StringTool.nvl(StringTool.toString(res.get("Created")),"n/a") : "")
                                               + ((res instanceof SimpleLRUCachable) ? " (cached)" : "") + "\n") 
                          )
                       ))
                    );
         // The full loaded object, or null, also goes to dbg0.
         Dbg.get().println(dbg0,this,null,"TEST-LOAD:\n" + res);
         
         return res;
      } catch (Exception e) {
         new NestingException(pIdent1 + "LOAD-TEST-EXCEPTION '" + pIdent2 + "': " 
                              + "testGetDCByOID failed, " + pDCClass.getSimpleName() + "(" + pObjectId + ")", e);
         pLog.append(pIdent1 + "LOAD-TEST-EXCEPTION '" + pIdent2 + "': " 
                        + "Failed to load DC by OID, " + pDCClass.getSimpleName() + "(" + pObjectId + ")"
                        + "  -  " + e.getClass().getName() + " (" + e.getMessage() + ")\n");
         // A failed load is logged with the exception class and message and returns null, so
         // callers that assign the result lose their previous reference.
         return null;
      }
   }

   // store DC:  ident = e.g. ("50 CRT ...")
   protected UserChangeableDataCarrier testStoreDC(int pTXId, UserChangeableDataCarrier pDC, String pIdent, 
                                                   String pCwid, boolean pAutoReloadFromDB, StringBuffer pLog, boolean pDump) {
      // Same label split as testGetDCById.
      int idx = ("" + pIdent).indexOf(' ');
      String pIdent1 = idx == -1? "?? " : pIdent.substring(0,idx+1);
      String pIdent2 = idx == -1? pIdent :pIdent.substring(idx+1);
      
      try {
         if (pDC == null) {
            pLog.append(pIdent1 + "STORE  '" + StringTool.minRString(pIdent2,60,'.') + "'\t" + "Object null, ignored...\n");
         } else {
            // CreatedBy is filled only when empty, so a reused object keeps its original creator;
            // ChangedBy is always overwritten.
            if (pDC.getCreatedBy() == null) pDC.setCreatedBy(pCwid);
            pDC.setChangedBy(pCwid);
            
            // Stores through the carrier itself with the given transaction id.
            pDC.store(pTXId);
            
            Dbg.get().println(dbg0,this,null,"TEST-STORE:\n" + pDC);
            pLog.append(pIdent1 + "STORE  '" + StringTool.minRString(pIdent2,60,'.') + "'\t" 
                        + pDC.getClass().getSimpleName() + "(" + pDC.getObjectID() + ")"
                        + ((pDump) ? testDump(pDC) : "\n") );
            // test new DC:
            if (pAutoReloadFromDB)
               pDC = (UserChangeableDataCarrier)testGetDCById(pTXId, pDC.getObjectID(), pDC.getClass(), pIdent, pLog, false);
         }
         pLog.append("\n");
         // Returns the reloaded instance when pAutoReloadFromDB is set, otherwise the stored
         // object; a null pDC is returned unchanged after the "ignored" line.
         return pDC;
      } catch (Exception e) {
         new NestingException(pIdent1 + "STORE-TEST-EXCEPTION: " 
                              + "store failed '" + pIdent2 + "', " + pDC.getClass().getSimpleName() + "(" + pDC.getObjectID() + testDump(pDC), e);
         pLog.append(pIdent1 + "STORE-TEST-EXCEPTION: " 
                        + "store failed '" + pIdent2 + "', " + pDC.getClass().getSimpleName() + "(" + pDC.getObjectID()
                        + "  -  " + e.getClass().getName() + " (" + e.getMessage() + ")"
                        + testDump(pDC));
         pLog.append("\n");
         // On failure the original object is returned, so the caller keeps its reference for the
         // cleanup.
         return pDC;
      }
   }

   // delete DC:  ident = e.g. ("50 DEL ...")
   protected UserChangeableDataCarrier testDeleteDC(int pTXId, UserChangeableDataCarrier pDC, String pIdent, 
                                                    String pCwid, boolean pAutoReloadFromDB, StringBuffer pLog, StringBuffer pLogFail, boolean pDump) {
      // Same label split as the other test helpers.
      int idx = ("" + pIdent).indexOf(' ');
      String pIdent1 = idx == -1? "?? " :pIdent.substring(0,idx+1);
      String pIdent2 = idx == -1? pIdent : pIdent.substring(idx+1);
      
      try {
         if (pDC == null) {
            pLog.append(pIdent1 + "DELETE '" + StringTool.minRString(pIdent2,60,'.') + "'\t" + "Object null, ignored...\n");
         } else {
             
            pDC.setChangedBy(pCwid);
            
            // The id is read before delete and used for the log line and the reload, instead of
            // being read from the object afterwards.
            Long mOldId = pDC.getObjectID();         
            pDC.delete(pTXId);
            
            pLog.append(pIdent1 + "DELETE '" + StringTool.minRString(pIdent2,60,'.') + "'\t" 
                        + pDC.getClass().getSimpleName() + "(" + mOldId + ")"
                        + ((pDump) ? testDump(pDC) : "\n") );
            // reload old DC:
            if (pAutoReloadFromDB) {
               pDC = (UserChangeableDataCarrier)testGetDCById(pTXId, mOldId, pDC.getClass(), pIdent, pLog, false);
               // Verdict after reload: "(ok)" when the object is gone, or when it is
               // soft-deletable and marked deleted; the failure marker when it still loads and is
               // either not soft-deletable or not marked deleted.
               pLog.append(pIdent1 + "DELETE " + ((pDC != null && (   !(pDC instanceof BasicDCOnlySoftDeletableDataCarrier) 
                                                                      || ! ((BasicDCOnlySoftDeletableDataCarrier)pDC).isDeleted())
                                                 ) ? "*** FAIL ***" : "(ok)"
                                                 ));
            }
         }
         pLog.append("\n");
         return pDC;
      } catch (Exception e) {
         new NestingException(pIdent1 + "DELETE-TEST-EXCEPTION: " 
                              + "delete failed '" + pIdent2 + "', " + pDC.getClass().getSimpleName() + "(" + pDC.getObjectID() + testDump(pDC), e);
         pLog.append(pIdent1 + "DELETE-TEST-EXCEPTION: " 
                        + "delete failed '" + pIdent2 + "', " + pDC.getClass().getSimpleName() + "(" + pDC.getObjectID()
                        + "  -  " + e.getClass().getName() + " (" + e.getMessage() + ")"
                        + testDump(pDC));
         // The same failure text also goes to pLogFail, which feeds the summary of objects that
         // could not be cleaned up.
         pLogFail.append(pIdent1 + "DELETE-TEST-EXCEPTION: " 
                        + "delete failed '" + pIdent2 + "', " + pDC.getClass().getSimpleName() + "(" + pDC.getObjectID()
                        + "  -  " + e.getClass().getName() + " (" + e.getMessage() + ")"
                        + testDump(pDC));
         pLog.append("\n");
         return pDC;
      }
   }

   /**
    * Dumps one carrier as a table between line breaks, or "<NULL>" for null.
    */
   protected String testDump(BasicDataCarrier pDc) {
      return (pDc != null) ? ("\n" + pDc.toStringAsTable(false) + "\n") : "\n<NULL>\n";
   }

   /**
    * Dumps a whole list through BasicDataCarrier.toString with false, or "<NULL>" for a null list.
    */
   protected String testDump(ArrayList pAl) {
      return (pAl != null) ? ("\n" + BasicDataCarrier.toString(pAl,false) + "\n") : "\n<NULL>\n";
   }

}
