package com.jalnenor.ecim.foundation.business.sbcommon;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Permission session bean interface. Every method reports failure as PermissionException.
 */
public interface SBUserPermissionsIF extends SBeanDBIF
{
	/**
	 * Right names used as permission keys.
	 */
	public final static String RIGHT_NAME_CONSI = "CONSI";
	public final static String RIGHT_NAME_PRICE = "PRICE";
	public final static String RIGHT_NAME_ACCOUNTING = "ACCOUNTING";
	public final static String RIGHT_NAME_GLA = "GLA";

	/**
	 * User attribute name, as it appears in the set returned by getUserAttributes.
	 */
	public final static String USER_ATTRIBUTE_FREIGHT_FORWARDER = "FreightForwarder";
	

	/**
	 * Lists the permissions of pUser within pUserCompany.
	 */
	public ArrayList getUserPermissions(String pUser, String pUserCompany, Locale pLocale) throws PermissionException;
	public void addPermission(UserPermissionsDC pPerm, Locale pLocale) throws PermissionException;
	/**
	 * hasPermission is passed as a String, not a boolean.
	 */
	public void changePermission(String pUser, String pUserCompany, String hasPermission, Locale pLocale) throws PermissionException;
	/**
	 * Removes the permission entry identified by user and company.
	 */
	public void deletePermission(String pUser, String pUserCompany, Locale pLocale) throws PermissionException;

	/**
	 * Retrieves a list of all available Email Addresses in the repository which
	 * are marked as dynamic (value of PostingType field differs from
	 * EMAILDESTINATIONSTATICPOSTING). The PostingType of user can be used as the
	 * Email address.
	 * 
	 * Will only produce a proper result when there are users managed with valid
	 * attributes.
	 * 
	 * @return a list with all Email Addresses that can be set dynamically to
	 *         destinations that need to notified
	 * @throws PermissionException if failing.
	 */
	public ArrayList getAllDynamicEmailAddr() throws PermissionException;

	/**
	 * Retrieves a list of all users which are STATIC destinations for url-catcher
	 * OR SMS. Means those destinations which have as Priority field
	 * EMAILDESTINATIONSTATICPOSTING. The PostingType of user can be used as the
	 * SMS telephone number. We should suspect for the validity and throw an
	 * exception if there are errors.
	 * 
	 * Will only produce a proper result when there are users managed with valid
	 * attributes.
	 * 
	 * @return a list with all objects of users that are used as destinations of
	 *         SMS notifications
	 * @throws PermissionException if failing.
	 */
	public ArrayList getAllDynamicSMSNum() throws PermissionException;
	
	/**
	 * Retrieves a boolean value if a user is allowed to do certain actions
	 * @param pUserID the user we want to check against its roles.
	 * @param pUserRoles list of the current roles the user has.
	 * @return true if the user is allowed else it returns false.
	 * @throws PermissionException if failing.
	 */
	public boolean isUserAllowedForReportObject(String pUserID, ArrayList pUserRoles) throws PermissionException;

	/**
	 * Determines if for the provided user the logs should be shown
	 *
	 * @param pUserID user for who the logs should be determined
	 * @return value if the logs should be shown
	 * @throws PermissionException if failing.
	 */
	public boolean showUserReportLogs(String pUserID) throws PermissionException;
	
	/**
	 * Provides a set of all attributes that are flagged for a user.
	 * @param pUserID the user we want to get the attributes for.
	 * @return a set of all attributes of the user or an empty set if none available
	 * @throws PermissionException if failing.
	 */
	public Set getUserAttributes(String pUserID) throws PermissionException;
}
