/*
 * Declares the user management bean's contract on top of the permission contract it extends: paged
 * overview queries for users, persons, groups and permissions that return a ResultObject; lookups
 * of single users, persons, owners, profiles, groups and permissions by cwid, name or object id;
 * and store, update and delete operations for those records and their assignments. Paged overviews
 * declare SBeanException, while single lookups and writes declare the dbx query, store, update or
 * delete exceptions. SBUserManagementSingleton exposes an implementation through
 * getSBUserManagement.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.dbx.DeleteException;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StoreException;
import com.jalnenor.ecim.foundation.dbx.UpdateException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Interface for the SBUserManagement bean
 * 
 */
public interface SBUserManagementIF extends SBUserPermissionsIF {

	/**
	 * Paging uses boxed Integer start and end indexes here, unlike the primitive int indexes of
	 * getAllPersons and getAllPermissions.
	 */
	public ResultObject getUserOverview(String pName, String pSurName,
			Integer pStartIndex, Integer pEndIndex, String pSortBy,
			String pSortOrder, int reqNum, Locale pLocale) throws SBeanException;

	/**
	 * reqNum comes before the start and end indexes here, the reverse of getUserOverview, so
	 * callers must keep the order of each method separately.
	 */
	public ResultObject getInternalUserOverview(String pUserName,
			String pUserSurName, int reqNum, Integer pStartIndex,
			Integer pEndIndex, Locale pLocale) throws SBeanException;

	public ResultObject getGroupOverview(String pGroupNumber,
			String pGroupName, Integer pStartIndex, Integer pEndIndex,
			String pSort, String pSortDir, int reqNum, Locale pLocale)
			throws SBeanException;

	/**
	 * Same parameters as getGroupOverview, with an extra Long objectstate placed just before the
	 * locale.
	 */
	public ResultObject getGroupOverviewByObjectstate(String pGroupNumber,
			String pGroupName, Integer pStartIndex, Integer pEndIndex,
			String pSort, String pSortDir, int reqNum, Long objectstate,
			Locale pLocale) throws SBeanException;

	public UMUsersExtendedDC getLoginBasicDataByCWID(String pUserCWID,
			Locale pLocale) throws QueryException;

	public UMUsersExtendedDC getUserByCWID(String pUserCWID, Locale pLocale)
			throws QueryException;

	public UMUsersExtendedDC getUserByObjectID(Long pObjectID, Locale pLocale)
			throws QueryException;

	public UMUsersDC getPersonByCWID(String pUserCWID, Locale pLocale)
			throws QueryException;

	public UMUsersDC getPersonByObjectID(Long pObjectID, Locale pLocale)
			throws QueryException;

	/**
	 * Like the other overviews, but takes an extra pWHERE string as the last argument, after the
	 * locale.
	 */
	public ResultObject getPersonOverview(String pUserName, String pUserSurName,
			Integer pStartIndex, Integer pEndIndex, String pSort,
			String pSortDir, int reqNum, Locale pLocale, String pWHERE)
			throws SBeanException;

	public UMUsersExtendedDC getOwnerByCWID(String pOwnerCWID, Locale pLocale)
			throws QueryException;

	public UMUsersExtendedDC getOwnerByObjectID(Long pOwnerObjectID,
			Locale pLocale) throws QueryException;

	/**
	 * Like the other ArrayList results of this interface, the list is raw and its element type is
	 * not declared by the contract.
	 */
	public ArrayList getPersonsOfGroup(Long pGroupObjectID, Locale pLocale)
			throws QueryException;

	public UMUsersExtendedDC getInternalUserByObjectID(Long pObjectID,
			Locale pLocale) throws QueryException;

	public UMGroupsDC getGroupObjectID(Long pGroupObjectID, Locale pLocale)
			throws QueryException;

	/**
	 * Takes no Locale, like getGroupByGroupNumber and getCwidDetailsByCwid.
	 */
	public boolean groupNameInUse(String pSearchName) throws QueryException;

	public void storeUser(UMUsersDC pUsersDC, Long pProfileObjectID,
			Long pGroupObjectID, Locale pLocale) throws StoreException;

	/**
	 * Declares query, delete and store exceptions, as do the other store methods for assignments,
	 * so callers must handle all three for one call.
	 */
	public void storePermissionsOfGroup(ArrayList pPermissionList,
			Long pGroupObjectID, Locale pLocale) throws QueryException,
			DeleteException, StoreException;

	public void storePermissionsOfPerson(ArrayList pPermissionList,
			Long pPersonObjectID, Locale pLocale) throws QueryException,
			DeleteException, StoreException;

	public void storePermissionsOfPersonByType(ArrayList pPermissionList,
			Long pPersonObjectID, String pType, Locale pLocale)
			throws QueryException, DeleteException, StoreException;

	public void storeGroupsOfPerson(ArrayList pGroupList, Long pPersonObjectID,
			Locale pLocale) throws QueryException, DeleteException,
			StoreException;

	public void storePersonsOfGroup(ArrayList pPersonList, Long pGroupObjectID,
			Locale pLocale) throws QueryException, DeleteException,
			StoreException;

	public void changeProfileForUser(String pUserStrID, Long pProfileObjectID,
			Long pUserObjectID, Long pGroupObjectID, Locale pLocale)
			throws StoreException;

	public void deleteProfileForUser(Long pUserObjectID, Locale pLocale)
			throws DeleteException;

	public ArrayList getInternalProfiles(String pUserStrID, Locale pLocale)
			throws QueryException;

	public ArrayList getProfilesForUser(Long pUserObjectID, Locale pLocale)
			throws QueryException;

	public UMProfilesDC getProfileByName(String pProfileName, Locale pLocale)
			throws QueryException;

	public UMProfilesDC getProfileByObjectID(Long pProfileObjectID,
			Locale pLocale) throws QueryException;

	public void deleteUserByObjectID(Long pUserObjectID, Locale pLocale)
			throws DeleteException;

	public void storeGroup(UMGroupsDC pGroupDC, Locale pLocale)
			throws StoreException;

	public void storePermission(UMPermissionsDC pPermissionDC, Locale pLocale)
			throws StoreException;

	public boolean isGroupDeletable(Long pGroupObjectID, Locale pLocale)
			throws QueryException;

	public void deleteGroupByObjectID(Long pGroupObjectID, Locale pLocale)
			throws DeleteException;

	public void deletePermissionByObjectID(Long pPermissionObjectID,
			Locale pLocale) throws DeleteException;

	/**
	 * Overloaded on the id type, a String user id or a Long object id; the result is a Boolean
	 * wrapper, not a primitive.
	 */
	public Boolean isExternalUser(String pUserStrID, Locale pLocale)
			throws QueryException;

	public Boolean isExternalUser(Long pUserObjectID, Locale pLocale)
			throws QueryException;

	public void updateLastLogin(String pUserStrID, Locale pLocale)
			throws UpdateException;

	public ArrayList getGroupByGroupNumber(String pGroupNumber)
			throws QueryException;

	public ArrayList getPermissionsByUserAndType(String pUserStrID,
			Long pUserObjectID, String pType, Locale pLocale)
			throws QueryException;

	public ArrayList getPermissionsByGroupAndType(String pGroupStrID,
			Long pGroupObjectID, String pType, Locale pLocale)
			throws QueryException;

	public ArrayList getPermissionsByType(String pType, Locale pLocale)
			throws QueryException;

	/**
	 * Unlike the Integer-based overviews, the start and end indexes are primitive ints, and the
	 * method declares QueryException rather than SBeanException.
	 */
	public ResultObject getAllPersons(String pLastName, String pFirstName,
			int pStartIndex, int pEndIndex, int reqNum, Locale pLocale)
			throws QueryException;

	public UMPermissionsDC getPermissionByObjectID(Long pPermissionObjectId,
			Locale pLocale) throws QueryException;

	public ArrayList getGroupsOfPerson(Long personObjectID, Long objectState,
			Locale pLocale) throws QueryException;

	/**
	 * Takes two filter strings besides the name and object type, with primitive int paging like
	 * getAllPersons.
	 */
	public ResultObject getAllPermissions(String pPermissionName,
			String pObjectType, String pFilterGroup, String pFilterPermission,
			int pStartIndex, int pEndIndex, int reqNum, Locale pLocale)
			throws QueryException;

	public boolean userHasActiveGroup(Long pUserObjectID, Locale pLocale)
			throws QueryException;

	public boolean isUserAssignedToGroup(Long pUserObjectId, Long pGroupObjectId,
			Locale pLocale) throws QueryException;

	public Long getPersonCount(Locale pLocale) throws QueryException;

	public UMUsersExtendedDC getUserByNameAndEMail(String pCWID, String pName, 
			String pEMail, Locale pLocale) throws QueryException;

    /**
     * The mail address proxy calls this only with a non-null cwid and treats a null result as no
     * details, falling back to the key itself.
     */
    public UmCwidDetailsDC getCwidDetailsByCwid(String cwid) throws QueryException;	

}
