/*
 * Gives web code one static entry point to user, group, profile and permission data held by a
 * user-management service, plus a few calls that write, read or remove a person in IBAA through
 * UM2IBAACompatibilitySwitch. Most methods fetch the service afresh via
 * BeanLocatorUtility.getUMGMT().getSBUserManagement() and call its method of the same purpose.
 * Read results then go through the inherited localizeDC with the caller's locale, and any failure
 * becomes a BAUserManagementException carrying a message key. The class keeps no state of its own,
 * so its methods may be called in any order. The IBAA methods copy fields one by one between the
 * local user DCs and UM2IBAAPersonDC.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BeanAccess;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.web.usermanagement.business.UserManagementConstants;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.UM2IBAACompatibilitySwitch;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.UM2IBAAPersonDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMProfilesDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.blu.BeanLocatorUtility;
import com.jalnenor.ibaa.publique.exception.IBAAException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotFoundException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends BeanAccess, from which the unqualified localizeDC calls come; every method is static, so
 * callers never create an instance.
 */
public class BAUserManagement extends BeanAccess {
/**
 * Writes the given user to IBAA and takes over the CWID returned by IBAA.
 * @return the given user with the CWID set by IBAA
 */
public static UMUsersDC setUserToIBAA(UMUsersDC pUser, String pProfile,
	String pExecUserId, boolean pIsExternal,
    String pGroupName)
	throws Exception {
	// Logs the incoming CWID at dbg0 before anything is sent, so a failed call can still be
	// matched to the user it was meant for.
	Dbg.get().println(
		UserManagementConstants.dbg0,
		BAUserManagement.class,
		pExecUserId,
		"setUserToIBAA( CWID: " + pUser.getCwid() + "):  Start");
	// The IBAA request is filled from the formatted getters rather than the raw fields, and only
	// phone1 is sent, as the single IBAA phone number.
	UM2IBAAPersonDC mIBAAUser = new UM2IBAAPersonDC();
	mIBAAUser.setLanguage(pUser.getLanguageCode());
	mIBAAUser.setCountry(pUser.getCountryCode());
	mIBAAUser.setCWID(pUser.getCwid());
	mIBAAUser.setGivenname(pUser.getFormattedFirstname());
	mIBAAUser.setSurname(pUser.getFormattedLastname());
	mIBAAUser.setEmailAddress(pUser.getFormattedEmail());
	mIBAAUser.setMiddleInitial(pUser.getFormattedMiddleinitial());
	mIBAAUser.setStateProvince(pUser.getFormattedStateProvince());
	mIBAAUser.setFax(pUser.getFormattedFax());
	mIBAAUser.setPhone(pUser.getFormattedPhone1());
	
	// Only external users get a company name, and it is the group name the caller passes in; for
	// internal users the company name is not set here.
	if(pIsExternal) {	
		mIBAAUser.setCompanyName(pGroupName);
	}
	
	// only set password if it is not empty
	if (!StringTool.isTrimmedEmptyOrNull(pUser.getLoginPassword()))
		mIBAAUser.setPassword(
			pUser.getLoginPassword());

	// setPerson returns a person DC that replaces the request object, so the CWID read after the
	// try comes from IBAA's answer. The literal "1" is the same value deleteUserFromIBAA passes,
	// and the profile is passed through StringTool.nullToEmpty.
	try {
		mIBAAUser =
			UM2IBAACompatibilitySwitch.get().setPerson(
				pExecUserId,
				mIBAAUser,
				StringTool.nullToEmpty("1"),
				StringTool.nullToEmpty(pProfile),
				pIsExternal);
  } catch (Exception catchedException) {
		// The assignment in the try never completed, so mIBAAUser is still the request here and
		// the message shows the CWID that was sent. The original exception is kept as the cause.
		throw new BAUserManagementException(
			"setUserToIBAA Exception: "
				+ pExecUserId
				+ " "
				+ mIBAAUser.getCWID()
				+ " "
				+ pProfile,
			catchedException,
			"um.exception.user.FailedToStoreUser2IBAA");
	}
	
  // Writes the CWID from IBAA into the caller's own object, which is both changed and returned, so
  // a caller that ignores the return value still sees it.
  pUser.setCwid(mIBAAUser.getCWID());
  
	// The full IBAA answer is logged only at dbg2, while the dbg0 line below logs just the
	// resulting user.
	Dbg.get().println(
		UserManagementConstants.dbg2,
		BAUserManagement.class,
		pExecUserId,
		"setUserToIBAA():  Done. result (mIBAAUser): " + mIBAAUser);	  
		
	Dbg.get().println(
		UserManagementConstants.dbg0,
		BAUserManagement.class,
		pExecUserId,
		"setUserToIBAA():  Done. result: " + pUser);  
		
	// Returns the same instance that was passed in, not a copy.
	return pUser;
		
}


/**
 * Removes the person's membership in IBAA on behalf of the exec user. A person IBAA does not know
 * counts as already gone and the method returns normally, while any other failure is wrapped with
 * the FailedToDeleteUserFromIBAA key.
 */
public static void deleteUserFromIBAA(
	String pExecUserId,
	String pCwid,
	boolean pIsExternal)
	throws Exception {
	Dbg.get().println(
		UserManagementConstants.dbg0,
		BAUserManagement.class,
		pExecUserId,
		"deleteUserFromIBAA( CWID: " + pCwid + "):  Start");
	
	// Only the IBAA call sits in the try, so when the person is missing, execution falls through
	// to the Done log line exactly as on success.
	try {
		// removes the membership of the user; an unknown user is only logged
		UM2IBAACompatibilitySwitch
			.get()
			.setMembership(
				pExecUserId,
				pCwid,
				"1",
				null,
				pIsExternal,
				true);
	} catch (IBAAPersonNotFoundException catchedException) {
		// This catch has to stay above the general one, because Java rejects a catch for a
		// subclass placed after one for its superclass; it is what turns a missing person into a
		// logged no-op.
		Dbg.get().println(
			UserManagementConstants.dbg0,
			BAUserManagement.class,
			pExecUserId,
			"deleteUserFromIBAA(): User not found.");
	} catch (Exception catchedException) {
		// The message names only the exception class; the details are in the cause that is passed
		// along.
		throw new BAUserManagementException(
			"deleteUserFromIBAA Exception: " + catchedException.getClass(),
			catchedException,
			"um.exception.user.FailedToDeleteUserFromIBAA");
	}
	Dbg.get().println(
		UserManagementConstants.dbg0,
		BAUserManagement.class,
		pExecUserId,
		"deleteUserFromIBAA():  Done.");	
}

    /**
     * Passes the CWID in the case the caller gave, without the toUpperCase that the neighbouring
     * CWID lookups apply.
     */
    public static UMUsersExtendedDC getLoginBasicDataByCWID(String pCWID, Locale pLocale) throws BAUserManagementException {
        try {
            // The service is looked up again on each call, not cached; its result goes through
            // localizeDC and is cast back to the extended user type.
            UMUsersExtendedDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getLoginBasicDataByCWID(pCWID, pLocale);
            user = (UMUsersExtendedDC) localizeDC(user, pLocale);
            return user;
        } catch (Exception e) {
            // The same wording is used whether the lookup or the service call failed; only the key
            // tells which operation it was.
            throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadLoginBasicData");
        }      
    }

	public static UMUsersExtendedDC getUserByCWID(String pCWID, Locale pLocale) throws BAUserManagementException {
		try {
			// Upper-cases the CWID first, so "ab12" and "AB12" reach the service as the same
			// value. A null CWID throws NullPointerException here, which the catch turns into a
			// BAUserManagementException.
			UMUsersExtendedDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getUserByCWID(pCWID.toUpperCase(), pLocale);
			user = (UMUsersExtendedDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserByCWID");
		}		
	}
	
		
	public static UMUsersExtendedDC getUserByObjectID(Long pObjectID, Locale pLocale) throws BAUserManagementException {
		try {
			UMUsersExtendedDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getUserByObjectID(pObjectID, pLocale);
			user = (UMUsersExtendedDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserByObjectId");
		}
		
	} 
	
	/**
	 * Same shape as getUserByCWID but asks for the owner record; both share the
	 * FailedToLoadUserByCWID key, so the key alone does not tell the two failures apart.
	 */
	public static UMUsersExtendedDC getOwnerByCWID(String pCWID, Locale pLocale) throws BAUserManagementException {
		try {
			UMUsersExtendedDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getOwnerByCWID(pCWID.toUpperCase(), pLocale);
			user = (UMUsersExtendedDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserByCWID");
		}		
	}
	
	/**
	 * Returns the plainer UMUsersDC rather than the extended type, again with the CWID upper-cased
	 * before the lookup.
	 */
	public static UMUsersDC getPersonByCWID(String pCWID, Locale pLocale) throws BAUserManagementException {
		try {
			UMUsersDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPersonByCWID(pCWID.toUpperCase(), pLocale);
			user = (UMUsersDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserByCWID");
		}		
	}
	
	public static UMUsersDC getPersonByObjectID(Long pObjectID, Locale pLocale) throws BAUserManagementException {
		try {
			UMUsersDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPersonByObjectID(pObjectID, pLocale);
			user = (UMUsersDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserByObjectId");
		}
		
	}
	
	/**
	 * All nine arguments go to the service in the order received; the whole ResultObject, not just
	 * its list, is passed to localizeDC.
	 */
	public static ResultObject getPersonOverview(String registerChar, String quickSearch, Integer indexFrom, Integer indexTo, String user, String execUser, int mode, Locale loc, String pType) throws BAUserManagementException {
		try {
			ResultObject result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPersonOverview(registerChar, quickSearch, indexFrom, indexTo, user, execUser, mode, loc, pType);
			result = (ResultObject) localizeDC(result, loc);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadPersonOverview");
		}		
	}
	
	
	public static UMUsersExtendedDC getOwnerByObjectID(Long pObjectID, Locale pLocale) throws BAUserManagementException {
		try {
			UMUsersExtendedDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getOwnerByObjectID(pObjectID, pLocale);
			user = (UMUsersExtendedDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserByObjectId");
		}
		
	}
	
	public static UMUsersExtendedDC getInternalUserByObjectID(Long pObjectID, Locale pLocale) throws BAUserManagementException {
		try {
			UMUsersExtendedDC user = BeanLocatorUtility.getUMGMT().getSBUserManagement().getInternalUserByObjectID(pObjectID, pLocale);
			user = (UMUsersExtendedDC) localizeDC(user, pLocale);
			return user;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadInternalUserByObjectId");
		}
		
	} 
	
	/**
	 * The service's raw ArrayList is localized as one object and cast back; the element types are
	 * not checked here.
	 */
	public static ArrayList getPersonsOfGroup(Long pGroupId, Locale pLocale) throws BAUserManagementException {
		try {
			ArrayList result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPersonsOfGroup(pGroupId, pLocale);
			result = (ArrayList) localizeDC(result, pLocale);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUsersOfGroup");
		}
		
	}
	
	public static ArrayList getGroupsOfPerson(Long pUserId, Long pObjectStateID, Locale pLocale) throws BAUserManagementException {
		try {
			ArrayList result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getGroupsOfPerson(pUserId, pObjectStateID, pLocale);
			result = (ArrayList) localizeDC(result, pLocale);
			return result;	
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadGroupsOfPerson");
		}

	}
	
	/**
	 * Both the group name and the group ID are forwarded; this method does not check that they
	 * refer to the same group.
	 */
	public static ArrayList getPermissionsByGroupAndType(String pGroupName, Long pGroupId, String pType, Locale pLocale) throws BAUserManagementException {
		try {
			ArrayList result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPermissionsByGroupAndType(pGroupName, pGroupId, pType, pLocale);
			result = (ArrayList) localizeDC(result, pLocale);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadPermissionsOfGroup");
		}
		
	}
	
	public static ArrayList getPermissionsByType(String pType, Locale pLocale) throws BAUserManagementException {
        ArrayList result;
		try {
			result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPermissionsByType(pType, pLocale);
			result = (ArrayList) localizeDC(result, pLocale);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadPermissions");
		}
		
	}
	
	/**
	 * Takes a CWID and a user ID together, like the group variant; unlike the single-user lookups,
	 * the CWID is not upper-cased here.
	 */
	public static ArrayList getPermissionsByUserAndType(String pCWID, Long pUserId, String pType, Locale pLocale) throws BAUserManagementException {
		try {
			ArrayList result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPermissionsByUserAndType(pCWID, pUserId, pType, pLocale);
			result = (ArrayList) localizeDC(result, pLocale);
			return result;	
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadPermissionsOfUser");
		}
		
	}
	
	public static UMPermissionsDC getPermissionByObjectID(Long pPermId, Locale pLocale) throws BAUserManagementException {
		try {
			UMPermissionsDC permission = BeanLocatorUtility.getUMGMT().getSBUserManagement().getPermissionByObjectID(pPermId, pLocale);
			permission = (UMPermissionsDC) localizeDC(permission, pLocale);
			return permission;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadPermissionsByObjectId");
		}
		
	}
	
	/**
	 * The service method takes two more leading arguments, always filled here with empty strings,
	 * so callers cannot set them through this method.
	 */
	public static ResultObject getAllPermissions(String pRegisterChar, String pQuickSearch, int pIndexFrom, int pIndexTo, int pMode, Locale pLocale) throws BAUserManagementException {
		try {
			ResultObject rs = BeanLocatorUtility.getUMGMT().getSBUserManagement().getAllPermissions("", "", pRegisterChar, pQuickSearch, pIndexFrom, pIndexTo, pMode, pLocale);
			rs = (ResultObject) localizeDC(rs, pLocale);
			return rs;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadAllPermissions");
		}	
	}
	
	/**
	 * Write calls such as this one skip localizeDC and return nothing; on failure the key is the
	 * only sign of which store failed.
	 */
	public static void storePermission(UMPermissionsDC pPermDC, Locale pLocale) throws BAUserManagementException {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().storePermission(pPermDC, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToStorePermission");
		}	
	}
	
	/**
	 * Takes primitive int bounds, while the group and user overviews take Integer objects that may
	 * be null.
	 */
	public static ResultObject getAllPersons(String pRegisterChar, String pQuickSearch, int pIndexFrom, int pIndexTo, int pMode, Locale pLoc) throws BAUserManagementException {
		try {
			ResultObject rs = BeanLocatorUtility.getUMGMT().getSBUserManagement().getAllPersons(pRegisterChar, pQuickSearch, pIndexFrom, pIndexTo, pMode, pLoc);
			rs = (ResultObject) localizeDC(rs, pLoc);
			return rs;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadAllUsers");
		}
		
	}
	
	/**
	 * Reuses getGroupOverview and keeps only the list inside its ResultObject. A
	 * BAUserManagementException from there is wrapped a second time under FailedToLoadAllGroups,
	 * and a null ResultObject would raise a NullPointerException that is wrapped the same way.
	 */
	public static ArrayList getAllGroups(String pRegisterChar, String pQuickSearch, Integer pIndexFrom, Integer pIndexTo, String pUser, String pExecUser, int pMode, Locale pLoc) throws BAUserManagementException {
		try {
			return getGroupOverview(pRegisterChar, pQuickSearch, pIndexFrom, pIndexTo, pUser, pExecUser, pMode, pLoc).getResult();	
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadAllGroups");
		}
		
	}
	
	/**
	 * Takes the same arguments as getGroupOverview but calls the state-filtered service method
	 * with OBJECTSTATEACTIVE, and returns the whole ResultObject rather than its list.
	 */
	public static ResultObject getAllActiveGroups(String pRegisterChar, String pQuickSearch, Integer pIndexFrom, Integer pIndexTo, String pUser, String pExecUser, int pMode, Locale pLoc) throws BAUserManagementException {
		try {
			ResultObject rs = BeanLocatorUtility.getUMGMT().getSBUserManagement().getGroupOverviewByObjectstate(pRegisterChar, pQuickSearch, pIndexFrom, pIndexTo, pUser, pExecUser, pMode, UserManagementConstants.OBJECTSTATEACTIVE, pLoc);
			rs = (ResultObject) localizeDC(rs, pLoc);
			return rs;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadAllGroups");
		}
	}
	
	/**
	 * The service method called here is getGroupObjectID; its result is localized and cast to
	 * UMGroupsDC.
	 */
	public static UMGroupsDC getGroupByObjectID(Long pObjectID, Locale pLocale) throws BAUserManagementException {
		try {
			UMGroupsDC group = BeanLocatorUtility.getUMGMT().getSBUserManagement().getGroupObjectID(pObjectID, pLocale);
			group = (UMGroupsDC) localizeDC(group, pLocale);
			return group;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadGroupByObjectId");
		}
		
	}
	
	/**
	 * The profile name is passed exactly as given, with no trimming or case change.
	 */
	public static UMProfilesDC getProfileByName(String pProfileName, Locale pLocale) throws BAUserManagementException {
		try {
			UMProfilesDC dc = BeanLocatorUtility.getUMGMT().getSBUserManagement().getProfileByName(pProfileName, pLocale);
			dc = (UMProfilesDC) localizeDC(dc, pLocale);
			return dc;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadProfileByName");
		}
		
	}
	
	/**
	 * Unlike its neighbours, the message names this method instead of using the generic service
	 * text.
	 */
	public static UMProfilesDC getProfileByObjectID(Long pProfileID, Locale pLocale) throws BAUserManagementException {
		try {
			UMProfilesDC profiles = BeanLocatorUtility.getUMGMT().getSBUserManagement().getProfileByObjectID(pProfileID, pLocale);
			profiles = (UMProfilesDC) localizeDC(profiles, pLocale);
			return profiles;
		} catch (Exception e) {
			throw new BAUserManagementException("getProfileByObjectID Exception: ", e, "um.exception.user.FailedToLoadProfileByObjectId");
		}
		
	}
	
	public static ArrayList getInternalProfiles(String pUser, Locale pLocale) throws BAUserManagementException {
		try {
			ArrayList profiles = BeanLocatorUtility.getUMGMT().getSBUserManagement().getInternalProfiles(pUser, pLocale);
			profiles = (ArrayList) localizeDC(profiles, pLocale);
			return profiles;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadInternalProfiles");
		}
		
	}
	
	public static ResultObject getUserOverview(String registerChar, String quickSearch, Integer indexFrom, Integer indexTo, String user, String execUser, int mode, Locale loc) throws BAUserManagementException {
		try {
			ResultObject result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getUserOverview(registerChar, quickSearch, indexFrom, indexTo, user, execUser, mode, loc);
			result = (ResultObject) localizeDC(result, loc);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadUserOverview");
		}
		
	}
	
	/**
	 * Owners are the internal users; user and execUser are not used for this lookup.
	 */
	public static ResultObject getOwnerOverview(String registerChar, String quickSearch, Integer indexFrom, Integer indexTo, String user, String execUser, int mode, Locale loc) throws BAUserManagementException {
		try {
			// mode comes before indexFrom and indexTo in this service call, which is not the order
			// of this method's own parameters.
			ResultObject result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getInternalUserOverview(registerChar, quickSearch, mode, indexFrom, indexTo, loc);
			result = (ResultObject) localizeDC(result, loc);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadOwnerOverview");
		}
		
	}
	
	/**
	 * getAllGroups calls this method and keeps only getResult(), so a change here affects both
	 * methods.
	 */
	public static ResultObject getGroupOverview(String registerChar, String quickSearch, Integer indexFrom, Integer indexTo, String user, String execUser, int mode, Locale loc) throws BAUserManagementException {
		try {
			ResultObject result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getGroupOverview(registerChar, quickSearch, indexFrom, indexTo, user, execUser, mode, loc);
			result = (ResultObject) localizeDC(result, loc);
			return result;
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToLoadGroupOverview");
		}
		
	}
	
    /**
     * Returns the service's answer without localizing it. A failure throws instead of answering
     * false, so an error is never taken for an unused name.
     */
    public static boolean groupNameInUse(String groupName)
            throws BAUserManagementException
    {
        try
        {
            return BeanLocatorUtility.getUMGMT().getSBUserManagement().groupNameInUse(groupName);
        }
        catch(Exception e)
        {
            throw new BAUserManagementException("Could not get the SBUserManagement.", e, "bo.exception.user.FailedToLookupGroupNameInUse");
        }
    }
    
    /**
     * The service answers with a Boolean, and a null answer is treated as an unknown CWID: it
     * raises the UserDoesNotExist exception instead of defaulting to false.
     */
    public static boolean isExternalUser(String pCwid,Locale pLocale)
    throws BAUserManagementException
	{
	  try
	  {
		Boolean tempBol = BeanLocatorUtility.getUMGMT().getSBUserManagement().isExternalUser(pCwid, pLocale);		
		if(tempBol != null) {
			return tempBol.booleanValue();
		} else {
			throw new BAUserManagementException("User does not exist!","um.exception.user.UserDoesNotExist");
		}
	  }
	  catch(Exception e)
	  {
		throw new BAUserManagementException("Could not get the SBUserManagement.", e, "bo.exception.user.FailedToLookupGroupNameInUse");
	  }
	}
	
	/**
	 * Overload by object ID with the same null handling. Java picks it for a Long argument and the
	 * other one for a String, so a bare null argument would not compile as ambiguous.
	 */
	public static boolean isExternalUser(Long pObjectId,Locale pLocale)
	   throws BAUserManagementException
		{
		  try
		  {
			Boolean tempBol = BeanLocatorUtility.getUMGMT().getSBUserManagement().isExternalUser(pObjectId, pLocale);
			if(tempBol != null) {
				return tempBol.booleanValue();
			} else {
				throw new BAUserManagementException("User does not exist!","um.exception.user.UserDoesNotExist");
			}
		  }
		  catch(Exception e)
		  {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "bo.exception.user.FailedToLookupGroupNameInUse");
		  }
		}
	
	/**
	 * Passes the group straight to the service; like the other writes, nothing is localized.
	 */
	public static void storeGroup(UMGroupsDC pGroup, Locale pLocale) throws BAUserManagementException {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().storeGroup(pGroup, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToStoreGroup");
		}
		
	}
	
	/**
	 * Forwards a null group ID to the four-argument service method, so this behaves like the other
	 * overload called with pGroupID null.
	 */
	public static void storeUser(UMUsersDC pUser, Long pProfileID, Locale pLocale) throws BAUserManagementException {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().storeUser(pUser, pProfileID, null, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToStoreUser");
		}
		
	}
	
	public static void storeUser(UMUsersDC pUser, Long pProfileID, Long pGroupID, Locale pLocale) throws BAUserManagementException {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().storeUser(pUser, pProfileID, pGroupID, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToStoreUser");
		}
		
	}

	
/**
 * Reads the user from IBAA.
 * @return the user, or null if IBAA returns no person
 */
public static UMUsersExtendedDC getUserFromIBAA(
	String pCWID,
	String pExecUserId)
	throws IBAAPersonNotFoundException, IBAAException 
{
	// Unlike the service methods, nothing here is wrapped: IBAAPersonNotFoundException and
	// IBAAException reach the caller directly.
	Dbg.get().println(
		UserManagementConstants.dbg0,
		BAUserManagement.class,
		pExecUserId,
		"getUserFromIBAA(" + pCWID + "):  Start");
	UM2IBAAPersonDC mIBAAUser = null;
	UMUsersExtendedDC resultUser = null;
    
	  // Boolean.FALSE is the third argument. If IBAA answers null, resultUser stays null and null
	  // is returned after logging.
	  mIBAAUser = UM2IBAACompatibilitySwitch.get().getPersonByCWID(
						pExecUserId, 
						pCWID, 
						Boolean.FALSE);

        

	if (mIBAAUser != null) 
	{
	    resultUser = new UMUsersExtendedDC();
        	// The CWID comes from the parameter, upper-cased, not from the IBAA record, so a null
        	// pCWID would throw NullPointerException at this point.
        	resultUser.setCwid(pCWID.toUpperCase());
	    resultUser.setLanguageCode(mIBAAUser.getLanguage());
	    resultUser.setFirstname(mIBAAUser.getGivenname());
	    resultUser.setMiddleinitial(mIBAAUser.getMiddleInitial());
	    resultUser.setLastname(mIBAAUser.getSurname());
	    resultUser.setEmail(mIBAAUser.getEmailAddress());
	    resultUser.setPhone1(mIBAAUser.getPhone());
	    resultUser.setFax(mIBAAUser.getFax());
	    resultUser.setStateProvince(mIBAAUser.getStateProvince());
	    resultUser.setCountryCode(mIBAAUser.getCountry());
	    // The password from IBAA is copied into the login password, so the returned DC carries it.
	    resultUser.setLoginPassword(mIBAAUser.getPassword());
            // No state is read from IBAA; every user built here is marked active.
            resultUser.setObjectstateId(UserManagementConstants.OBJECTSTATEACTIVE); 
	} 
	
	// Logs at dbg1 even when the result is null, so "resultUser: null" in the log marks a person
	// IBAA did not return.
	Dbg.get().println(
		UserManagementConstants.dbg1,
		BAUserManagement.class,
		pExecUserId,
		"getUserFromIBAA() Done. resultUser: " + resultUser);
	return resultUser;	
}


	/**
	 * Deletes only through the service and does not call deleteUserFromIBAA, so the IBAA
	 * membership has to be removed by a separate call.
	 */
	public static void deleteUserByObjectID(Long pObjectID, Locale pLocale) throws Exception {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().deleteUserByObjectID(pObjectID, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("Could not get the SBUserManagement.", e, "um.exception.user.FailedToDeleteUser");
		}		
	}
	
	
	/**
	 * Declares throws Exception, but any Exception from the lookup or the service is wrapped as
	 * BAUserManagementException first.
	 */
	public static boolean isGroupDeletable(Long pObjectID, Locale pLocale) throws Exception {
		try {
			return BeanLocatorUtility.getUMGMT().getSBUserManagement().isGroupDeletable(pObjectID, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("isGroupDeletable Exception.", e, "um.exception.user.FailedToProofGroupDeletable");
		}		
	}

	
	/**
	 * Does not call isGroupDeletable itself; a caller that needs that check must make it first.
	 */
	public static void deleteGroupByObjectID(Long pObjectID, Locale pLocale) throws Exception {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().deleteGroupByObjectID(pObjectID, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("deleteGroupByObjectID Exception.", e, "um.exception.user.FailedToDeleteGroup");
		}		
	}
	
	
	public static void deletePermissionByObjectID(Long pObjectID, Locale pLocale) throws Exception {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().deletePermissionByObjectID(pObjectID, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("deletePermissionByObjectID Exception.", e, "um.exception.user.FailedToDeletePermission");
		}	
	}	

	/**
	 * The CWID is passed in the case the caller gave; nothing is upper-cased here.
	 */
	public static void updateLastlogin(String pCwid, Locale pLocale) throws Exception {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().updateLastLogin(pCwid, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("updateLastlogin Exception.", e, "um.exception.user.FailedToUpdateLastLogin");
		}	
	}		
	
	/**
	 * @return the group, or null unless exactly one group has the given number
	 */
	public static UMGroupsDC getGroupByGroupNumber(String pGroupNumber, Locale locale) throws Exception {
		ArrayList result = null;
		UMGroupsDC umGroup = null;
		
		try {
			// No locale goes to the service for this lookup; the returned list is localized
			// afterwards.
			result = BeanLocatorUtility.getUMGMT().getSBUserManagement().getGroupByGroupNumber(pGroupNumber);
			result = (ArrayList) localizeDC(result, locale);
			// Zero matches or two and more leave umGroup null; a list of size 2, for example,
			// returns null rather than either group. A null list would throw here and be wrapped
			// by the catch.
			if (result.size() == 1) {
				umGroup = (UMGroupsDC) result.get(0);
			}						
			return umGroup;
		} catch (Exception e) {
			throw new BAUserManagementException("getGroupByGroupNumber Exception.", e, "um.exception.user.FailedToUpdateLastLogin");
		}	
	}	
	
    /**
     * The whole permission list goes to the service in one call together with the group ID; how it
     * is applied is left to the service.
     */
    public static void storePermissionsOfGroup(ArrayList pPermList, Long pGroupID, Locale pLocale)
        throws Exception
    {
    	try {
    		BeanLocatorUtility.getUMGMT().getSBUserManagement().storePermissionsOfGroup(pPermList, pGroupID, pLocale);
    	} catch (Exception e) {
    		throw new BAUserManagementException("storePermissionsOfGroup Exception.", e, "um.exception.user.FailedToStorePermissionsOfGroup");
    	}
    }
    

    public static void storePermissionsOfPerson(ArrayList pPermList, Long pUserID, Locale pLocale)
        throws Exception
    {
    	try {
    		BeanLocatorUtility.getUMGMT().getSBUserManagement().storePermissionsOfPerson(pPermList, pUserID, pLocale);
    	} catch (Exception e) {
    		throw new BAUserManagementException("storePermissionsOfPerson Exception.", e, "um.exception.user.FailedToStorePermissionsOfPerson");
    	}    	
    }
    
    /**
     * Same as storePermissionsOfPerson but with pType added; both use the same message and the
     * same key.
     */
    public static void storePermissionsOfPersonByType(ArrayList pPermList, Long pUserID, String pType, Locale pLocale) throws Exception {
    	try {
    		BeanLocatorUtility.getUMGMT().getSBUserManagement().storePermissionsOfPersonByType(pPermList, pUserID, pType, pLocale);
		} catch (Exception e) {
			throw new BAUserManagementException("storePermissionsOfPerson Exception.", e, "um.exception.user.FailedToStorePermissionsOfPerson");
		}    	
    }    

    /**
     * Assigns groups to one person; storePersonsOfGroup below does the reverse, persons to one
     * group.
     */
    public static void storeGroupsOfPerson(ArrayList pGroupList, Long pUserID, Locale pLocale) throws Exception {
		try {
			BeanLocatorUtility.getUMGMT().getSBUserManagement().storeGroupsOfPerson(pGroupList, pUserID, pLocale);
    	} catch (Exception e) {
    		throw new BAUserManagementException("storeGroupsOfPerson Exception.", e, "um.exception.user.FailedToStoreGroupsOfPerson");
    	}    	
    }
    

    public static void storePersonsOfGroup(ArrayList pPersonList, Long pGroupID, Locale pLocale) throws Exception {
    	try {
    		BeanLocatorUtility.getUMGMT().getSBUserManagement().storePersonsOfGroup(pPersonList, pGroupID, pLocale);
    	} catch (Exception e) {
    		throw new BAUserManagementException("storePersonsOfGroup Exception.", e, "um.exception.user.FailedToStorePersonsOfGroup");
    	}    	
    }
    
    
    /**
     * Returns the service's boolean unchanged; a failure throws instead of answering false.
     */
    public static boolean isUserAssignedToGroup(Long pUserID, Long pGroupID, Locale pLoc) throws Exception {
    	try {
    		return BeanLocatorUtility.getUMGMT().getSBUserManagement().isUserAssignedToGroup(pUserID, pGroupID, pLoc);
    	} catch (Exception e) {
    		throw new BAUserManagementException("isUserAssignedToGroup Exception.", e, "um.exception.user.FailedToLoadUserGroupAssignment");
    	}    	
        
    }

    /**
     * The count is returned as the service gives it, without localizing.
     */
    public static Long getPersonCount(Locale pLoc) throws Exception
    {
    	try {
    		return BeanLocatorUtility.getUMGMT().getSBUserManagement().getPersonCount(pLoc);
    	} catch (Exception e) {
    		throw new BAUserManagementException("getPersonCount Exception.", e, "um.exception.user.FailedToLoadPersonCount");
    	}
    	
    }
    
    /**
     * Unlike the other user lookups, the DC returned here does not go through localizeDC.
     */
    public static UMUsersExtendedDC getUserByNameAndEMail(String pLastName, String pFirstName, String pEMail, Locale pLocale)
    throws Exception
    {
    	try {
    		return (BeanLocatorUtility.getUMGMT().getSBUserManagement().getUserByNameAndEMail(pLastName,pFirstName,pEMail,pLocale));
    	} catch (Exception e) {
    		throw new BAUserManagementException("getUserByNameAndEMail Exception.", e, "um.exception.user.FailedToLoadUserByNameAndEmail");
    	}
    	
    }
    
}
