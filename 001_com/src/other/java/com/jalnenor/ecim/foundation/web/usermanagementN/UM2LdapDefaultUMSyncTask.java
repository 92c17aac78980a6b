package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.exception.LacsCwIdNotAllowedException;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import com.jalnenor.bbs.lacs.shared.exception.LacsGroupNotFoundException;
import com.jalnenor.bbs.lacs.shared.exception.LacsLDAPConnectionException;
import com.jalnenor.bbs.lacs.shared.exception.LacsPersonNotFoundException;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.mail.MessagingException;

public class UM2LdapDefaultUMSyncTask extends UM2ExtUMSynchronizationTask {

	private static final String TASK_MAIL_FROM = "mailFrom";
	private static final String TASK_MAIL_MAILTO = "mailTo";
	private static final String TASK_MAIL_SUBJECT = "mailSubject";

	private final static String LDAP_STAGE_DEV = "DEV";
	private final static String LDAP_STAGE_INT = "INT";
	private final static String LDAP_STAGE_QA = "QA";
	private final static String LDAP_STAGE_PROD = "PROD";

	/** INTRA : intra-Groups have ldap-key prefixed with this*/
	public static String mIntraNetGroupPref = "I:";
	/** EXTRA : extra-Groups have ldap-key prefixed with this*/
	public static String mExtraNetGroupPref = "X:";

	/** LACS facade for intranet groups*/
	private ILacsFacade cLacsFacadeI = null;
	/** LACS facade for extranet groups*/
	private ILacsFacade cLacsFacadeX = null;
	/** LDAP Mail sender*/
	private String cMailFrom = null;
	/** LDAP Mail recipient*/
	private String cMailTo = null;
	/** LDAP Mail Subject*/
	private String cMailSubject = "TASK_PROC_LOG: " + this.getClass().getSimpleName();

	/** LDAP LACS configuration (sub config LDAP.LACS)*/
	public Map<String, String> cLdapLacsConfig = null;
	/** LDAP Stage*/
	public String cLdapStage = LDAP_STAGE_QA;
	/** authorized LACS Application*/
	public String cAuthorizedLACSApplication = null;
	/** LDAP LACS log Level*/
	public String cLacsLogLevel = "all";

	/** ************************************************************************
	 * Initialize task.
	 *
	 * @param pParameters
	 * @throws Exception
	 */
	@Override
	public void initialize(Map pParameters) throws Exception {
		super.initialize(pParameters);
	}

	/** ************************************************************************
	 *  initialize the facades for Intranet and Extranet Groups
	 *
	 */
	@Override
	public void initExternalConfig(Map<String, String> pParameters) {

		final String METHOD = "initExternalConfig(...): ";
		try {
			// mail parameters
			Map<String, String> mCfg = getTaskConfigMap();
			cMailFrom = mCfg.get(TASK_MAIL_FROM);
			cMailTo = StringTool.trimEmptyToNull(mCfg.get(TASK_MAIL_MAILTO));
			// The application ident is always appended to the subject, whether it comes from
			// config or from the default built from the class name, and it is appended without a
			// separator.
			cMailSubject = StringTool.nvl(StringTool.trimEmptyToNull(mCfg.get(TASK_MAIL_SUBJECT)), cMailSubject) + ConfigMap.get().getApplicationIdent().toString();
			// LDAP LACS configuration
			cLdapLacsConfig = ConfigMap.get().getSubConfig("LDAP", "LACS");
			// A missing or blank Stage keeps the QA default. INT is configured the same as QA on
			// both facades.
			cLdapStage = StringTool.nvl(StringTool.trimEmptyToNull(cLdapLacsConfig.get("Stage")), cLdapStage);
			cLacsLogLevel = StringTool.nvl(StringTool.trimEmptyToNull(cLdapLacsConfig.get("Loglevel")), cLacsLogLevel);
			cAuthorizedLACSApplication = StringTool.trimEmptyToNull(cLdapLacsConfig.get("AuthorizedApplication"));
			Dbg.get().dbgLogMessageOnce(dbg0, 0, this, null, null, "", this.getClass().getSimpleName() + "\n" +
					"MailFrom = " + cMailFrom + "\n" +
					"MailTo = " + cMailTo + "MailSubject = " + cMailSubject +
					"LdapStage = " + cLdapStage + "LacsLogLevel = " + cLacsLogLevel +
					"AuthLacsAppl = " + cAuthorizedLACSApplication, "");
			// Both facades need the authorized application name, so init fails here before any
			// facade is created when it is missing or blank.
			if (cAuthorizedLACSApplication == null) throw new InitException("No 'LDAP.LACS.AuthorizedApplication' in ConfigMap found...", null);

			// initialize LACS facades for Intranet and Extranet
			cLacsFacadeI = LacsFactory.getInstance().createFacade();
			cLacsFacadeX = LacsFactory.getInstance().createFacade();

			// set LACS-log level: LACS_LOGLEVEL_LABEL_ALL / LACS_LOGLEVEL_LABEL_WARNING  / LACS_LOGLEVEL_LABEL_FATAL / LACS_LOGLEVEL_LABEL_OFF
			cLacsFacadeI.configure().getLoggingComponent().setLogLevel(cLacsLogLevel);
			cLacsFacadeX.configure().getLoggingComponent().setLogLevel(cLacsLogLevel);

			// Initialize internal application, the properties of the auth appl MUST exists on the ldap server.
			if (LDAP_STAGE_DEV.equals(cLdapStage))
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnDEV(cAuthorizedLACSApplication);
			else if (LDAP_STAGE_INT.equals(cLdapStage))
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnQA(cAuthorizedLACSApplication);
			else if (LDAP_STAGE_QA.equals(cLdapStage))
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnQA(cAuthorizedLACSApplication);
			else if (LDAP_STAGE_PROD.equals(cLdapStage))
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnPROD(cAuthorizedLACSApplication);
			else Dbg.get().println(3, this, null, "No matching LACS configured: " + cLdapStage);

			// Initialize external application, the properties of the auth appl MUST exists on the ldap server.
			if (LDAP_STAGE_DEV.equals(cLdapStage))
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnDEV(cAuthorizedLACSApplication);
			else if (LDAP_STAGE_INT.equals(cLdapStage))
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnQA(cAuthorizedLACSApplication);
			else if (LDAP_STAGE_QA.equals(cLdapStage))
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnQA(cAuthorizedLACSApplication);
			else if (LDAP_STAGE_PROD.equals(cLdapStage))
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnPROD(cAuthorizedLACSApplication);
			else Dbg.get().println(3, this, null, "No matching LACS configured: " + cLdapStage);

		} catch (Exception e) {
			// Every failure, including the missing application check above, is rewrapped as
			// InitException with the original as its cause.
			throw new InitException(METHOD + "Could not initialize Task " + this.getClass().getName(), e);
		}
	}

	/**
	 * @param pUserNDC
	 * @param pObjPermDCs
	 * @throws NestingException
	 */
	@Override
	public void updateUserExt(UMUserNDC pUserNDC, ArrayList pObjPermDCs , String pEmail) throws NestingException {

		final String METHOD = "updateUserExt(...): ";

		Dbg.get().println(dbg1, this, null, METHOD + "start");

		setUserEmail(pEmail);
		getLogBuffer().append("----------------------------------------------------------------\n");
		getLogBuffer().append("update User " + pUserNDC.getCwid() + " and Id " + pUserNDC.getObjectID() + " in Ldap Stage = " + cLdapStage + ".\n");
		getLogBuffer().append("----------------------------------------------------------------\n");

		try {

			// Determine whether the user exists in the intranet and/or extranet LDAP server.
			boolean mPersonExistI = getPersonByCWID(pUserNDC, true) != null;
			boolean mPersonExistX = getPersonByCWID(pUserNDC, false) != null;

			// A user found in neither network is only logged, so nothing is added or removed. When
			// the user is found in just one network, groups of the other network are skipped later
			// through isMember returning null.
			if (mPersonExistI || mPersonExistX) {

				// Must be implemented for each application if necessary.
				updateUserAdditionalPermissions(pUserNDC, pEmail, mPersonExistI, mPersonExistX);
				// The updates to roles and object permissions only occur if the user exists in the LDAP server
				updateUserPGUPermissionLdap(pUserNDC, pEmail, mPersonExistI, mPersonExistX);
				updateUserOBJPermissionLdap(pUserNDC, pObjPermDCs, pEmail, mPersonExistI, mPersonExistX);
			} else
				getLogBuffer().append("User with cwid " + pUserNDC.getCwid() + " and delete-state: " + pUserNDC.isDeleted() + " is not Found in the LDAP Server. (INTRANET & EXTRANET)\n");

		} catch (Exception e) {
			// NestingExceptions are not written to the log buffer again, presumably because the
			// nested steps already appended their own message. Other exceptions get the class name
			// and message appended. Either way the failure is rethrown wrapped.
			if (!(e instanceof NestingExceptions)) {
				getLogBuffer().append(" Unable to update User in Ldap\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
			}
			throw new NestingException("Unable to update User in Ldap", e);
		}
	}

	/** Syncs User's PGU-Permissions with ldap-group (includes Deletion!)
	 *  Persist permission changes with permissionChangeLog.
	 * @param pPersonExistI
	 * @param pPersonExistX
	 * 
	 * @throws LacsException
	 * @throws NestingException
	 */
	private void updateUserPGUPermissionLdap(UMUserNDC pUserNDC, String pEmail,  boolean pPersonExistI, boolean pPersonExistX) throws LacsException, NestingException
	{
		final String METHOD = "updatePGUUserPermissionLdap(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		String pLdapGroup = null;

		ArrayList<UMPermissionNDC> mUserResolvedPermissions = pUserNDC.getResolvedUserPermissions();

		Dbg.get().println(dbg1, this, null, METHOD + "user widh cwid =" + pUserNDC.getCwid() +
				" and userid =" + pUserNDC.getObjectIDToString() +
				" has " + mUserResolvedPermissions.size()+ " Permission assigned in DB (act+del)");
		getLogBuffer().append("-- user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
				" has " + mUserResolvedPermissions.size()+ " Permission assigned in DB (act+del).\n");

		for (String perm : getMappingPermToExtrKey().keySet()) {
			pLdapGroup = (String) getMappingPermToExtrKey().get(perm);

			boolean mIntranet = isIntranetGroup(pLdapGroup);		// determine if Ldap-Group is inner extranet or intranet group

			boolean pIsUserPermission = false;
			// Checked once per mapped group, so a shutdown or reinit request stops the sync
			// between groups. Groups already handled keep their LDAP changes.
			if (doTeminateNow()) throw new NestingException("Fast abort user sync. dueto system shutdown/reinit request.", null, null, null, null, false, true);
			try {

				Boolean mIsLdapMember = isMember(pUserNDC.getCwid(), pLdapGroup, pPersonExistI, pPersonExistX);

				if (mIsLdapMember != null) {
					final boolean pIsLdapMember = mIsLdapMember;

					// Is this a user permission
					UMPermissionNDC umPermissionDC = null;
					for (Iterator iterator = mUserResolvedPermissions.iterator(); iterator.hasNext();) {
						umPermissionDC = (UMPermissionNDC)iterator.next();
						// Matches by code alone; the resolved list also holds deleted permissions
						// ("act+del"), so a deleted permission code still counts as held here.
						if (perm.equals(umPermissionDC.getCode())) { pIsUserPermission = true; break; }
					}

					// Branch order matters. Deletion wins over an existing permission, and the add
					// branch also requires a non-deleted user. A non-member without the permission
					// falls through every branch and nothing happens.
					if (pUserNDC.isDeleted() && pIsLdapMember) {
						// User deleted in DB, but still in Ldap --> remove
						Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" and Permission " + perm + "  to LDAP group  " + pLdapGroup);
						getLogBuffer().append("remove user permission " + perm + "  from LDAP group  "+ pLdapGroup + ".\n");
						// The change is written to the permission change log before the LDAP call.
						// If the removal then throws, the log entry still stands and the exception
						// aborts the remaining groups.
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, perm, false, false, "PGUPERM", null, null, pLdapGroup);
						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);

					} else if (pIsUserPermission && pIsLdapMember) {
						// User in Ldap and DB already in sync --> keep user
						Dbg.get().println(dbg2, this, null, METHOD + "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" and Permission " + perm + "  is already in LDAP group " + pLdapGroup);
						getLogBuffer().append("user permission " + perm +  "  is already exist in the LDAP group " + pLdapGroup + ".\n");

					} else if (pIsUserPermission && !pUserNDC.isDeleted() && !pIsLdapMember) {
						// add user, user hast permission in DB...
						Dbg.get().println(dbg2, this, null, METHOD + "add user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" and Permission " + perm + "  to LDAP group  " + pLdapGroup);
						getLogBuffer().append("add user permission " + perm + "  to the LDAP group  " + pLdapGroup + ".\n");
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, perm, false, true, "PGUPERM", null, null, pLdapGroup);
						addPersonToGroup(pUserNDC.getCwid(), pLdapGroup);
					} else if (!pIsUserPermission && pIsLdapMember) {
						// remove user, user has NICHT(mehr) permission in DB... aber member von Group
						Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" and Permission " + perm + "  to LDAP group  " + pLdapGroup);
						getLogBuffer().append("remove user permission " + perm + "  from LDAP group  " + pLdapGroup + ".\n");
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, perm, false, false, "PGUPERM", null, null, pLdapGroup);
						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
					}
				}
			} catch (LacsLDAPConnectionException e) {
				// Connection failures are logged and rethrown with the network of the group being
				// processed. The sync of the remaining groups for this user stops.
				getLogBuffer().append(METHOD + "cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
				throw new NestingException(METHOD + "cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET"), e);
			} catch (Exception e) {
				getLogBuffer().append("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + ". " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
				throw new NestingException(METHOD + "cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + " " + (mIntranet ? "INTRANET" : "EXTRANET"), e);
			}
		}
	}

	/**
	 * Syncs User's Obj-Permissions with LDAP (includes Deletion!)
	 * Persist permission changes with permissionChangeLog.
	 * pObjPermDCs has the form of an array-list of array-lists, so that several object permission
	 * datasets of one user with different objectIds and/or object tables are all considered.
	 * Note : This method iterates through the Set of OBJECT permissions.
	 * 
	 * @param pPersonExistI
	 * @param pPersonExistX
	 * @param pEmail
	 * 
	 * @throws NestingException
	 */
	public void updateUserOBJPermissionLdap(UMUserNDC pUserNDC, ArrayList pObjPermDCs, String pEmail, boolean pPersonExistI, boolean pPersonExistX) throws NestingException {
		final String METHOD = "updateUserOBJPermissionLdap(...): ";
		Dbg.get().println(dbg1, this, null, METHOD );

		String pLdapGroup = null;

		Dbg.get().println(dbg2, this, null, METHOD + "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
				" has " + pObjPermDCs.size() + " Object Permission assigned in DB (act+del)");
		getLogBuffer().append("-- user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
				" has " + pObjPermDCs.size() + " Object Permission assigned in DB (act+del).\n");

		for (String perm : getMappingObjPermToExtrKey().keySet()) {
			pLdapGroup = (String) getMappingObjPermToExtrKey().get(perm);	// get LDAP-Group as found in config

			boolean mIntranet = isIntranetGroup(pLdapGroup);		// determine if Ldap-Group is inner extranet or intranet group

			if (doTeminateNow()) throw new NestingException("Fast abort user sync. dueto system shutdown/reinit request.", null, null, null, null, false, true);
			try {

				Boolean mIsLdapMember = isMember(pUserNDC.getCwid(), pLdapGroup, pPersonExistI, pPersonExistX);
				if (mIsLdapMember != null) {
					final boolean pIsLdapMember = mIsLdapMember;

					// Is this an object permission from DB?
					// is this user object permission found in DB
					boolean pHasUserObjectPerm = false;
					UMObjectPermissionDC mUserObjectPerm = null;
					for (int i = 0; i < pObjPermDCs.size(); i++) {
						mUserObjectPerm = null;
						// Note the should be no logical differences between object 
						// permissions with the same object key in two different obj tab.
						ArrayList objPermGroup = (ArrayList)pObjPermDCs.get(i);
						for (int j = 0; j < objPermGroup.size(); j++) {
							UMObjectPermissionDC mCandidatePerm = (UMObjectPermissionDC)objPermGroup.get(j);
							if (perm.equals(mCandidatePerm.getPermissionKey())) { 
								mUserObjectPerm = mCandidatePerm;
								// The first match by permission key wins, scanning groups in list
								// order and entries in order within each group. A deleted first
								// match gives false even if a later group holds an active entry
								// with the same key.
								pHasUserObjectPerm = !mUserObjectPerm.getIsDeleted(); break;
							}
						}
						// The outer scan stops at the first group containing the key;
						// mUserObjectPerm is reset for each group so that a non-null value here
						// means a match in this group.
						if (mUserObjectPerm != null) break;
					}

					// Deleted users are checked first, so they are removed from every mapped group
					// they belong to, whatever their DB permissions say.
					if (pUserNDC.isDeleted() && pIsLdapMember) {
						// User deleted in DB, but still in Ldap --> remove
						Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" from Object Permission " + perm + "  to LDAP group  " + pLdapGroup);
						getLogBuffer().append("remove user  object permission " + perm + "\t to the LDAP group  " + pLdapGroup + ".\n");
						// With no matching DB entry, the log records the mapping key itself as the
						// permission and "???" for the object type, table number and table name.
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								mUserObjectPerm == null ? perm : mUserObjectPerm.getPermission(),
										true, false,
										mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjType(),
												mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableNo(),
														mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableName(),
																pLdapGroup);
						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);

					} else if (pHasUserObjectPerm && pIsLdapMember) {
						// User in Ldap and DB already in sync --> keep user
						Dbg.get().println(dbg2, this, null, METHOD + "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" and object permission " + perm + "  is already in LDAP group " + pLdapGroup);
						getLogBuffer().append("user permission " + perm +  "\t is already in the LDAP group " + pLdapGroup + ".\n");

					} else if (pHasUserObjectPerm && !pUserNDC.isDeleted() && !pIsLdapMember) {
						// add user, user hast permission in DB...
						Dbg.get().println(dbg2, this, null, METHOD + "add user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" and object Permission " + perm + "  to LDAP group  " + pLdapGroup);
						getLogBuffer().append("add user object permission " + perm + "\t to the LDAP group  " + pLdapGroup + ".\n");
						// No null guard is needed: pHasUserObjectPerm is true only when a
						// non-deleted match was stored in mUserObjectPerm.
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								  mUserObjectPerm.getPermission(),
										true, true,
										mUserObjectPerm.getObjType(),
												mUserObjectPerm.getObjTableNo(),
														mUserObjectPerm.getObjTableName(),
																pLdapGroup);
						addPersonToGroup(pUserNDC.getCwid(), pLdapGroup);

					} else if (!pHasUserObjectPerm && pIsLdapMember ) {
						// remove user, user has NICHT(mehr) permission in DB... aber member von Group
						Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() +
								" from Object Permission " + perm + "  to LDAP group  " + pLdapGroup);
						getLogBuffer().append("remove user  object permission " + perm + "\t to the LDAP group  " + pLdapGroup + ".\n");
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								mUserObjectPerm == null ? perm : mUserObjectPerm.getPermission(),
								true, false,
								mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjType(),
								mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableNo(),
								mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableName(),
										pLdapGroup);
						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);

					}
				}

			} catch (LacsLDAPConnectionException e) {
				getLogBuffer().append(METHOD + "cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
				throw new NestingException(METHOD + "cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET"), e);
			} catch (Exception e) {
				getLogBuffer().append("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + ". " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
				throw new NestingException(METHOD + "cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + " " + (mIntranet ? "INTRANET" : "EXTRANET"), e);
			}

		}
	}

	/**
	 * Syncs individual User-Permissions with ldap-group -- must be implemented 
	 * individually for each calling application.
	 * 
	 * @param pPersonExistI
	 * @param pPersonExistX
	 * 
	 * @throws NestingException
	 */
	public void updateUserAdditionalPermissions(UMUserNDC pUserNDC, String pEmail, boolean pPersonExistI, boolean pPersonExistX) throws NestingException {

	}

	/**
	 * check if a user exists within EXTRA or INTRA LDAP Server: do NOT throw exception if user does not exist
	 *
	 * @param pUserNDC
	 * @param pIntranet
	 * @return the LDAP person, or null if not found or the CWID is not allowed
	 * @throws LacsException
	 */
	public ILacsPerson getPersonByCWID(UMUserNDC pUserNDC, boolean pIntranet) throws LacsException{
		final String METHOD = "getPersonByCWID(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		String mCWID = pUserNDC.getCwid();
		String mUserState = getUserStateToString(pUserNDC.getObjectstateId());

		try
		{
			// Selects the network facade by flag; the facade must have been set by
			// initExternalConfig, otherwise this dereferences null.
			return (pIntranet ? cLacsFacadeI : cLacsFacadeX).getPerson(mCWID);
		}
		catch (LacsPersonNotFoundException e) {
			Dbg.get().dbgLogMessageOnce(dbg0, dbg2, this, null, null, "", "User with cwid " + mCWID + " and state " + mUserState + " is not Found in the LDAP Server. " + (pIntranet ? "INTRANET" : "EXTRANET"), "");
			return null;
		}
		catch (LacsCwIdNotAllowedException e) {
			Dbg.get().dbgLogMessageOnce(dbg0, dbg2, this, null, null, "",
					"User with cwid " + mCWID + " and state " + mUserState + " is not not supported by LDAP Server (LDAP illegal characters in CWID). " + (pIntranet ? "INTRANET" : "EXTRANET"), "");
			return null;
		}
	}

	/** Is LDAP group (identified by its ldap-key) an intranet group (or is group found in extranet)*/
	protected boolean isIntranetGroup(final String pGroup) {
		// Only the literal "X:" prefix selects the extranet; every other key, including null, "I:"
		// and unprefixed keys, counts as intranet. This uses the literal rather than
		// mExtraNetGroupPref, so reassigning that public field does not change the routing.
		return ! StringTool.nullToEmpty(pGroup).startsWith("X:");
	}

	/** Get the corresponding LACS/ldap facade for this group*/
	protected ILacsFacade getLacsFacadeForGroup(final String pGroup) {
		return isIntranetGroup(pGroup) ? cLacsFacadeI : cLacsFacadeX;
	}

	/** Get the internal group's name (the ldap-key without prefix) of the given group*/
	protected String getGroupName(final String pGroup) {
		return (pGroup != null && pGroup.length() >= 2 && pGroup.charAt(1) == ':') ? pGroup.substring(2) : pGroup;
	}

	/**
	 * @param pCwid
	 * @param pLdapGroup
	 * @param pPersonExistI
	 * @param pPersonExistX
	 * 
	 * @return null = user does NOT exist (in considered network), Boolean.TRUE / Boolean.FALSE member or not (or group does not exist)
	 * @throws LacsException
	 */
	protected Boolean isMember(final String pCwid, final String pLdapGroup, boolean pPersonExistI, boolean pPersonExistX) throws LacsException {
		final String METHOD = "isMember(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		boolean mIntranet = isIntranetGroup(pLdapGroup);
		try {
			// A user known only in the other network gets null here, and the caller then skips the
			// group completely, with no add and no remove. This check runs before any LDAP call,
			// so no request is sent for a network the user is not in.
			if (mIntranet ? !pPersonExistI: !pPersonExistX) {
				// user does not exist in the network of this group, then return cwid does not exist
				getLogBuffer().append("Cwid does not exist in this LDAP: " + pCwid + ", cannot assign to Group (1) " + pLdapGroup + ". " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
				return null;
			}
			return getLacsFacadeForGroup(pLdapGroup).isMember(pCwid, getGroupName(pLdapGroup));
		} catch (LacsPersonNotFoundException e) {
			// person not found by the LDAP server, then return cwid does not exist
			getLogBuffer().append("Cwid does not exist in this LDAP: " + pCwid + ", cannot assign to Group (2) " + pLdapGroup + ". " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
			// Even when the earlier lookup found the person, the LDAP server may reject them
			// during the membership query; that is treated the same as absence, so the group is
			// skipped.
			return null;
		} catch (LacsGroupNotFoundException e) {
			getLogBuffer().append("Ldap Group " + pLdapGroup + " Not Found. " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
			// A missing group counts as "not a member" rather than as an error. With a DB
			// permission this sends the caller into the add branch, and addPersonToGroup may then
			// fail on the same missing group.
			return Boolean.FALSE;
		}
		
	}
	/**
	 * Removes given Person from given group (identified by given LDAP-key)
	 * @param pCwid
	 * @param pLdapGroup
	 * @throws LacsException
	 */
	protected void removePersonFromGroup(final String pCwid, final String pLdapGroup) throws LacsException {
		final String METHOD = "removePersonFromGroup(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		getLacsFacadeForGroup(pLdapGroup).removePersonFromGroup(pCwid, getGroupName(pLdapGroup));
		return;
	}
	/** Adds given User to given group (identified by given LDAP-key)*/
	protected void addPersonToGroup(final String pCwid, final String pLdapGroup) throws LacsException {
		final String METHOD = "addPersonToGroup(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		getLacsFacadeForGroup(pLdapGroup).addPersonToGroup(pCwid, getGroupName(pLdapGroup));
		return;
	}

	/** Flush Buffer to Mail*/
	@Override
	public void sendMessages() throws Exception {
		final String METHOD = "sendMail(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		// The status tag is put before the configured subject, e.g. "[Errors] TASK_PROC_LOG: ...".
		// The trailing space pads it to the same width as "[Success]".
		String mTaskState = isTaskSuccessful() ? "[Success]" : "[Errors] ";

		try {
			// A blank or missing recipient turns mailing off. The buffer then goes to the debug
			// channel, and only when that channel is active.
			if (StringTool.trimmedEmptyToNull(cMailTo) == null) {
				if (Dbg.get().isLogicalChannelActive(dbg2))
					Dbg.get().println(dbg2, this, null, "Mailing of ExtUmgmt-Permission-Changes disabled (no recipient set), mail from: " + cMailFrom + ", to: " + cMailTo + ", subject: " + mTaskState + cMailSubject + "\n" + getLogBuffer().toString());
			} else {
				// still send mail instead no messages to be sent !
				SendMail.get().send(cMailFrom, cMailTo, mTaskState + cMailSubject, getLogBuffer().toString(), null,null,null,null);
			}
		} catch (MessagingException e) {
			// do nothing: no alert if mail send fails but keep all logged permission changes, may happen and
			// is very bad to handle (especially if technically re-try is not possible)
			new NestingException("Failed to send Mail of ExtUmgmt-Permission-Changes, keeping changes in buffer, mail from: " + cMailFrom + ", to: " + cMailTo + ", subject: " + mTaskState + cMailSubject, e);
		}
	}

	/** Helper method to convert numeric user status id to readable string*/
	protected String getUserStateToString(Long pStateId) {
		// Unknown or null state ids fall through to "NO STATE". The string is used only for log
		// messages.
		if (UM_CONSTS_N.STATEINDELETED.equals(pStateId)) return "DELETED";
		if (UM_CONSTS_N.STATEAUTOCREATE.equals(pStateId)) return "CREATE";
		if (UM_CONSTS_N.STATEPREPARED.equals(pStateId)) return "PREPARED";
		if (UM_CONSTS_N.STATEINACTIVE.equals(pStateId)) { return "INACTIVE"; }
		if (UM_CONSTS_N.STATEACTIVE.equals(pStateId)) { return "ACTIVE"; }
		return "NO STATE";
	}
}
