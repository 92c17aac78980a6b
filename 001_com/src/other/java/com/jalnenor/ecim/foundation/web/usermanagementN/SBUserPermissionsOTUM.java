/*
 * Implements the permission bean interface on top of OTUserManagementN user records. The listing,
 * add, change and delete methods and both dynamic address methods do no work: they are empty or
 * return empty results. Real lookups go by CWID with Locale.US. getPermissions is the shared path
 * that loads a user's resolved permission codes; isUserAllowedForReportObject and
 * getUserAttributes both rely on it, and the report-log flag is read from the same user record.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.business.sbcommon.PermissionException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.UserPermissionsDC;
import com.jalnenor.ecim.foundation.business.sbeans.SBeanDB;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Sbean permission management (OTUserManagementN Objekttyp)
 * 
 */
public class SBUserPermissionsOTUM extends SBeanDB implements
        SBUserPermissionsIF {

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#getAllPermissions(String ,
     *      String , String , String , int , int , int ,java.util.Locale)
     */
    @Override
    public ResultObject getAllPermissions(String code, String type,String registerChar, String quickSearch, int indexFrom, int indexTo, int mode, Locale loc)
            throws QueryException {

        // Ignores every argument and builds an empty result with a hit count of 0, so callers
        // paging through permissions always see no rows.
        ResultObject res = ResultObject.newInstanceOfResultObject();
        res.setResult(new ArrayList(0));
        res.setHitCount(new Long(0));
        return res;
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#addPermission(com.jalnenor.ecim.foundation.business.sbcommon.UserPermissionsDC,
     *      java.util.Locale)
     */
    @Override
    public void addPermission(UserPermissionsDC udc, Locale loc) {


    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#getUserPermissions(String , String , java.util.Locale)
     */
    @Override
    public ArrayList getUserPermissions(String CWID, String type, Locale loc)
            throws PermissionException {
        // Every user gets an empty list whatever the CWID or type, so per-user permission lists
        // from this bean are always empty.
        return new ArrayList(0);
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#changePermission(String , String , String , java.util.Locale)
     */
    @Override
    public void changePermission(String permNameNew, String permNameOld, String type, Locale loc)
            throws PermissionException {
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#deletePermission(String , String , java.util.Locale)
     */
    @Override
    public void deletePermission (String permName, String type, Locale loc)
            throws PermissionException {
    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#getAllDynamicEmailAddr()
     */
    @Override
    public ArrayList getAllDynamicEmailAddr ()
            throws PermissionException {
        // Always empty; no dynamic mail addresses are supplied from this bean.
        return new ArrayList(0);
    }


    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#getAllDynamicSMSNum()
     */
    @Override
    public ArrayList getAllDynamicSMSNum() throws PermissionException { return new ArrayList(0);    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#showUserReportLogs(String)
     */
    @Override
    public boolean showUserReportLogs(String pCwid)  throws PermissionException {
        try {
            // Looks the user up fresh on every call; nothing is cached in this bean.
            UMUserNDC mUser = OTUserManagementN.get().getUserByCWID(pCwid, Locale.US);
            // A missing user or a null flag both give false, because nvl substitutes
            // Boolean.FALSE.
            return mUser!=null && BooleanTool.nvl(mUser.getReportsShowLogs(), Boolean.FALSE).booleanValue();
        } catch (QueryException e) {
            // Only QueryException from the lookup is converted into PermissionException.
            throw new PermissionException("Failed to check, if User gets displayed the ReportLogs (for debugging): "+pCwid, e);
        }
    }

    /**
     * Checks that the user holds all required permission codes (resolved permissions)
     *
     */
    @Override
    public boolean isUserAllowedForReportObject(String pCwid, ArrayList pRequiredPermissionCodes) throws PermissionException {
        try {
               // An empty requirement list returns true without loading the user, so even an
               // unknown CWID passes.
               if (pRequiredPermissionCodes.size()>0) {
                   HashSet mPermsOfUser = getPermissions(pCwid);
                   // Every required code must be present in the user's set. For example, required
                   // [A, B] against user codes {A} returns false when the loop reaches B.
                   for (int i=0; i<pRequiredPermissionCodes.size(); i++) {
                       if (!(mPermsOfUser.contains(pRequiredPermissionCodes.get(i)))) return false;
                   }
                   return true;
               }
               else return true;
            } catch (Exception e) {
                // Catches every exception, including the PermissionException for an unknown user
                // from getPermissions, and wraps it again with this message.
                throw new PermissionException("Failed to check permissions of a user against a list of required permission codes: "+pCwid,e);
            }
        }
    /**
     * fetch User and his permissions
     *
     */
    public HashSet getPermissions(String pCwid) throws PermissionException {
        final String METHOD = "getPermissions(): ";
        try {
            UMUserNDC mUser = OTUserManagementN.get().getUserByCWID(pCwid, Locale.US);
            // A missing user is raised as PermissionException, which the catch below wraps a
            // second time with the method prefix.
            if (mUser==null) throw new PermissionException("User "+pCwid+" not found in database", null );
            // Returns the user's resolved permission codes; getUserAttributes hands back this same
            // set.
            return mUser.getResolvedUserPermissionCodeHashSet();
        } catch (Exception e) {
            throw new PermissionException(METHOD+"Failed to load permissions for Cwid="+pCwid,e);
        }

    }

    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF#getUserAttributes(String)
     */
    @Override
    public Set getUserAttributes (String cwid)
            throws PermissionException {  return getPermissions(cwid); }


}
