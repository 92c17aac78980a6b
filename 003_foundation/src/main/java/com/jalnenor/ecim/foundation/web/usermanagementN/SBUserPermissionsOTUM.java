package com.jalnenor.ecim.foundation.web.usermanagementN;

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
 * Implementation of User-Permissions based on OTUserManagementN.
 * 
 */
public class SBUserPermissionsOTUM extends SBeanDB implements SBUserPermissionsIF {

	/**
	 * getAllPermissions needed for Permission-CRUD-module. Only a stub
	 * returning an empty result is contained.
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public ResultObject<UMPermissionNDC> getAllPermissions(final String code, final String type, final String registerChar, final String quickSearch, final int indexFrom, final int indexTo, final int mode, final Locale loc) throws QueryException {
		// The stub returns an empty list with a hit count of 0, so paging callers see no
		// permissions rather than null.
		final ResultObject<UMPermissionNDC> res = (ResultObject<UMPermissionNDC>) ResultObject.newInstanceOfResultObject();
		res.setResult(new ArrayList<UMPermissionNDC>(0));
		res.setHitCount(Long.valueOf(0));
		return res;
	}

	/** 
	* addPermission needed for Permission-CRUD-module. Only a stub
	* doing nothing is contained.
	*/
	@Deprecated
	@Override
	public void addPermission(final UserPermissionsDC udc, final Locale loc) {
	}
	 
	/**
	* Deprecated, always returns an empty list.
	*/
	@Deprecated
	@Override
	public ArrayList<UMPermissionNDC> getUserPermissions(final String CWID, final String type, final Locale loc) throws PermissionException {
		return new ArrayList<UMPermissionNDC>(0);
	}
	
	
	/** 
	 * changePermission needed for Permission-CRUD-module. Only a stub
	 * doing nothing is contained.
	 */
	@Deprecated
	@Override
	public void changePermission(final String permNameNew, final String permNameOld, final String type, final Locale loc) throws PermissionException {
	}

	/**
	 * deletePermission needed for Permission-CRUD-module. Only a stub
	 * doing nothing is contained.
	 */
	@Deprecated
	@Override
	public void deletePermission(final String permName, final String type, final Locale loc) throws PermissionException {
	}

	/**
	 * Always returns an empty list.
	 * 
	 *  @deprecated Never implemented correctly. 
	 */
	@Deprecated
	@Override
	public ArrayList<String> getAllDynamicEmailAddr() throws PermissionException {
		return new ArrayList<String>(0);
	}
	
	/**
	 * @deprecated dito as getAllDynamicEmailAddr
	 */
	@Deprecated
	@Override
	public ArrayList<String> getAllDynamicSMSNum() throws PermissionException {
		return new ArrayList<String>(0);
	}

	/**
	 * Determines if a user should get execution logs
	 * from Report-Objects displayed (for analysis of error logs etc.).
	 * Returns false if the user is not found or the flag is not set.
	 * 
	 */
	@Override
	public boolean showUserReportLogs(final String pCwid) throws PermissionException {
		try {
			UMUserNDC mUser = OTUserManagementN.get().getUserByCWID(pCwid, Locale.US);
			// Each null check guards the next step, so a missing user or an unset flag yields
			// false instead of an exception.
			return ((mUser != null && mUser.getReportsShowLogs() != null && mUser.getReportsShowLogs().booleanValue()));
		}
		catch (QueryException ex) {
			throw new PermissionException("Failed to check, if User gets displayed the ReportLogs (for debugging): " + pCwid, ex);
		}
	}
	
	/**
	 * Determines if a user is permitted for a Report-Object.
	 * 
	 * The function simply checks the permissions of the user vs. the required
	 * permissions; all required permission codes must be held by the user.
	 * 
	 */
	@Override
	public boolean isUserAllowedForReportObject(final String pCwid, final ArrayList pRequiredPermissionCodes) throws PermissionException {
		try {
			// An empty list of required codes always allows access without loading the user, so an
			// unknown user is allowed here too.
			if (pRequiredPermissionCodes.size() > 0) {
				HashSet<String> mPermsOfUser = getPermissions(pCwid);
				for (int i=0; i < pRequiredPermissionCodes.size(); i++) {
					// Every required code must be in the user's set; the first one missing denies
					// access.
					if (! mPermsOfUser.contains(pRequiredPermissionCodes.get(i))) {
						return false;
					}
				}
				return true;
			}
			else {
				return true;
			}
		}
		catch (Exception ex) {
			// Any failure is wrapped, including the PermissionException getPermissions throws for
			// an unknown user, so an unknown user with required codes fails instead of being
			// denied quietly.
			throw new PermissionException("Failed to check permissions of a user against a list of required permission codes: " + pCwid, ex);
		}
	}
	
	/**
	 * Account/User permissions: Multi valued set of permissionCodes
	 * of the user
	 * 
	 * @param pCwid - the cwid of the user
	 * @return A set of the permission-codes, assigned to the user 
	 * @throws PermissionException
	 */
	public HashSet<String> getPermissions(final String pCwid) throws PermissionException {
		String METHOD = "getPermissions(): ";
		try {
			final UMUserNDC mUser = OTUserManagementN.get().getUserByCWID(pCwid, Locale.US);
			if (mUser == null) {
				// The not-found exception thrown here is caught just below and wrapped again, so
				// callers see the generic load failure with this one as its cause.
				throw new PermissionException("User " + pCwid + " not found in database", null);
			}
			else {
				return mUser.getResolvedUserPermissionCodeHashSet();
			}
		}
		catch (Exception ex) {
			throw new PermissionException(METHOD + "Failed to load permissions for Cwid=" + pCwid, ex);
		}
	}

	@Override
	public Set<String> getUserAttributes(String cwid) throws PermissionException {
		// For this implementation the user's attributes are the same set as the resolved
		// permission codes.
		return getPermissions(cwid);
	}

}
