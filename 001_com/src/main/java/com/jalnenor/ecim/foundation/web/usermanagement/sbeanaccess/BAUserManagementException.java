/*
 * Signals failures of user-management bean access, carrying a title, an optional cause, an
 * optional message key and an optional user name to BeanAccessException. The string constants are
 * message keys grouped by area: overviews, stores and deletes, lookups by id or name, login data,
 * and assignment updates. The three shorter constructors fill the missing arguments with null and
 * delegate to the four-argument one, and that constructor passes null as the parent's fifth
 * argument. Several person and owner constants reuse the exact strings of the user constants, so
 * those failures resolve to the same message.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BeanAccessException;

/**
 * Adds no state of its own; everything is handed to the parent constructor.
 */
public class BAUserManagementException extends BeanAccessException {

    /**
     * Key used when the user overview cannot be loaded.
     */
    public static final String FAILED_TO_LOAD_USEROVERVIEW = "um.exception.user.FailedToLoadUserOverview";

    /*8888888888888888888888888888888888888888888 Owner 8888888888888888888888888888888888888888888*/
    public static final String FAILED_TO_LOAD_OWNEROVERVIEW = "um.exception.user.FailedToLoadOwnerOverview";
    public static final String FAILED_TO_LOAD_GROUPOVERVIEW = "um.exception.user.FailedToLoadGroupOverview";
    public static final String FAILED_TO_LOAD_PERSONOVERVIEW = "um.exception.user.FailedToLoadPersonOverview";
    /**
     * Unlike the other keys in this class, this one starts with "bo." instead of "um.", so it
     * belongs with messages under that prefix.
     */
    public static final String FAILED_TO_LOOKUP_GROUPNAMEINUSE = "bo.exception.user.FailedToLookupGroupNameInUse";

    public static final String FAILED_TO_STORE_GROUP = "um.exception.user.FailedToStoreGroup";
    public static final String FAILED_TO_STORE_USER = "um.exception.user.FailedToStoreUser";
    public static final String FAILED_TO_STORE_PERMISSION = "um.exception.user.FailedToStorePermission";
    public static final String FAILED_TO_DELETE_USER = "um.exception.user.FailedToDeleteUser";
    public static final String FAILED_TO_DELETE_GROUP = "um.exception.user.FailedToDeleteGroup";
    public static final String FAILED_TO_DELETE_PERMISSION = "um.exception.user.FailedToDeletePermission";
    /**
     * Key for a failure while checking whether a group may be deleted, as distinct from failing to
     * delete it.
     */
    public static final String FAILED_TO_PROOF_GROUPDELETABLE = "um.exception.user.FailedToProofGroupDeletable";

    /*8888888888888888888888888888888888888888888 User 8888888888888888888888888888888888888888888*/
    public static final String FAILED_TO_LOAD_PROFILEBYNAME = "um.exception.user.FailedToLoadProfileByName";
    public static final String FAILED_TO_LOAD_PROFILEBYOBJECTID = "um.exception.user.FailedToLoadProfileByObjectId";
    public static final String FAILED_TO_LOAD_USERBYCWID = "um.exception.user.FailedToLoadUserByCWID";
    public static final String FAILED_TO_LOAD_USERBYOBJECTID = "um.exception.user.FailedToLoadUserByObjectId";
    public static final String FAILED_TO_LOAD_USERBYNAMEANDEMAIL = "um.exception.user.FailedToLoadUserByNameAndEmail";

    /**
     * Person lookups share the user keys string for string, so their message is the same as for a
     * failed user lookup.
     */
    public static final String FAILED_TO_LOAD_PERSONBYCWID = "um.exception.user.FailedToLoadUserByCWID";
    public static final String FAILED_TO_LOAD_PERSONBYOBJECTID = "um.exception.user.FailedToLoadUserByObjectId";

    /**
     * Owner lookups also reuse the user keys, while the internal-user lookup below has a key of
     * its own.
     */
    public static final String FAILED_TO_LOAD_OWNERBYCWID = "um.exception.user.FailedToLoadUserByCWID";
    public static final String FAILED_TO_LOAD_OWNERBYOBJECTID = "um.exception.user.FailedToLoadUserByObjectId";
    public static final String FAILED_TO_LOAD_INTERNALUSERBYOBJECTID = "um.exception.user.FailedToLoadInternalUserByObjectId";

    public static final String FAILED_TO_LOAD_USERSOFGROUP = "um.exception.user.FailedToLoadUsersOfGroup";
    public static final String FAILED_TO_LOAD_GROUPSOFPERSON= "um.exception.user.FailedToLoadGroupsOfPerson";
    public static final String FAILED_TO_LOAD_PERMISSIONSOFGROUP = "um.exception.user.FailedToLoadPermissionsOfGroup";
    public static final String FAILED_TO_LOAD_PERMISSIONSOFUSER = "um.exception.user.FailedToLoadPermissionsOfUser";
    public static final String FAILED_TO_LOAD_PERMISSIONS = "um.exception.user.FailedToLoadPermissions";
    public static final String FAILED_TO_LOAD_PERMISSIONBYOBJECTID = "um.exception.user.FailedToLoadPermissionsByObjectId";
    public static final String FAILED_TO_LOAD_GROUPBYOBJECTID = "um.exception.user.FailedToLoadGroupByObjectId";
    public static final String FAILED_TO_LOAD_INTERNALPROFILES = "um.exception.user.FailedToLoadInternalProfiles";
    public static final String FAILED_TO_LOAD_ALLUSERS = "um.exception.user.FailedToLoadAllUsers";
    public static final String FAILED_TO_LOAD_ALLGROUPS = "um.exception.user.FailedToLoadAllGroups";
    public static final String FAILED_TO_LOAD_ALLPERMISSIONS = "um.exception.user.FailedToLoadAllPermissions";
    public static final String FAILED_TO_LOAD_USERGROUPASSIGNMENT = "um.exception.user.FailedToLoadUserGroupAssignment";
    public static final String FAILED_TO_LOAD_PERSONCOUNT = "um.exception.user.FailedToLoadPersonCount";
    /**
     * Key for failing to count persons who were online within a given number of recent days.
     */
    public static final String FAILED_TO_LOAD_PERSONSONLINELASTXDAYSCOUNT = "um.exception.user.FailedToLoadPersonsOnlineLastXDays";
    

    /**
     * Names a missing user rather than a failed operation, for use as a message key.
     */
    public static final String USER_DOES_NOT_EXIST = "um.exception.user.UserDoesNotExist";

    /*88888888888888888888888888888888888888888 LoginNew  888888888888888888888888888888888888888888*/
    public static final String FAILED_TO_LOAD_LOGINBASICDATA = "um.exception.user.FailedToLoadLoginBasicData";
    /**
     * The store and delete keys for IBAA sit alongside the login data and last-login update keys.
     */
    public static final String FAILED_TO_STORE_USER2IBAA = "um.exception.user.FailedToStoreUser2IBAA";
    public static final String FAILED_TO_DELETE_USERFROMIBAA = "um.exception.user.FailedToDeleteUserFromIBAA";
    public static final String FAILED_TO_UPDATE_LASTLOGIN = "um.exception.user.FailedToUpdateLastLogin";
   
    /*88888888888888888888888888888888888888888 Right Tree Validator 888888888888888888888888888888888888888888*/
    public static final String FAILED_TO_STORE_GROUPS_OF_PERSON         = "um.exception.user.FailedToStoreGroupsOfPerson";
    public static final String FAILED_TO_STORE_PERSONS_OF_GROUP         = "um.exception.user.FailedToStorePersonsOfGroup";
    public static final String FAILED_TO_STORE_PERMISSIONS_OF_GROUP     = "um.exception.user.FailedToStorePermissionsOfGroup";
    public static final String FAILED_TO_STORE_PERMISSIONS_OF_PERSON    = "um.exception.user.FailedToStorePermissionsOfPerson";
    
    
    /**
     * Carries a cause with neither a message key nor a user name.
     */
    public BAUserManagementException(String pTitle, Throwable pInternalException) {
        this(pTitle, pInternalException, null,null);
    }
    
    /**
     * For a condition found by the caller itself: there is no cause, only a message key.
     */
    public BAUserManagementException(String pTitle, String pMessageKey) {
        this(pTitle,null,pMessageKey,null);
        
    }

    /**
     * Records the user name with the cause but leaves the message key null.
     */
    public BAUserManagementException(String pTitle, Throwable pInternalException,String pUser) {
        this(pTitle, pInternalException, null,pUser);
    }

    /**
     * Every other constructor ends here; the parent receives null as its fifth argument.
     */
    public BAUserManagementException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {
        super(pTitle, pInternalException, pMessageKey,pUser, null);
    }




}
