/*
 * Copies a user's database permissions into group memberships on two directories, an intranet one
 * and an extranet one, each reached through its own LACS facade. initExternalConfig must run
 * first: it reads the mail settings and the LDAP/LACS settings, then creates both facades and
 * configures them for the chosen stage. updateUserExt then looks the user up in both directories
 * and, if either has the user, walks the permission-to-group mapping and then the
 * object-permission-to-group mapping. For each group it adds or removes the user and records every
 * change in the change log and the shared log buffer. Group keys starting with "X:" go to the
 * extranet facade and all others to the intranet one. sendMessages mails the log buffer, or only
 * writes it to the debug log when no recipient is set.
 */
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

public class UM2LdapDefaultUMSyncTask extends UM2ExtUMSynchronizationTask
{
	// Properties
	private static final String TASK_MAIL_FROM = "mailFrom";
	/**
	 * Keys that initExternalConfig reads from the task configuration map.
	 */
	private static final String TASK_MAIL_MAILTO = "mailTo";
	private static final String TASK_MAIL_SUBJECT = "mailSubject";

	/**
	 * Accepted values of the LDAP.LACS "Stage" setting; INT is configured exactly like QA, and any
	 * other value gives neither facade stage defaults.
	 */
	private static final String LDAP_STAGE_DEV = "DEV";
	private static final String LDAP_STAGE_INT = "INT";
	private static final String LDAP_STAGE_QA = "QA";
	private static final String LDAP_STAGE_PROD = "PROD";

	/**
	 * Facade for groups without the "X:" prefix; it stays null until initExternalConfig succeeds.
	 */
	private ILacsFacade cLacsFacadeI = null;

	/**
	 * Facade for groups whose key starts with "X:".
	 */
	private ILacsFacade cLacsFacadeX = null;

	private String cMailFrom = null;

	private String cMailTo = null;

	/**
	 * Default subject; initExternalConfig keeps it only when the configured subject is blank, and
	 * in both cases appends the application ident directly after it.
	 */
	private String cMailSubject = "TASK_PROC_LOG: " + getClass().getSimpleName();

	public Map<String, String> cLdapLacsConfig = null;

	/**
	 * Stage used when the "Stage" setting is missing or blank.
	 */
	public String cLdapStage = LDAP_STAGE_QA;

	/**
	 * Required setting; initExternalConfig throws an InitException when it stays null, before any
	 * facade is created.
	 */
	public String cAuthorizedLACSApplication = null;

	public static String mIntraNetGroupPref = "I:";
	public static String mExtraNetGroupPref = "X:";

	/**
	 * Log level given to the logging component of both facades; it can be overridden by the
	 * "Loglevel" setting.
	 */
	public String cLacsLogLevel = "all";

	@Override
	public void initialize(Map pParameters) throws Exception
	{
		// Only delegates; all task-specific setup happens in initExternalConfig.
		super.initialize(pParameters);
	}

	@Override
	public void initExternalConfig(Map<String, String> pParameters)
	{
		final String METHOD = "initExternalConfig(...): ";
		try
		{
			Map<String, String> mCfg = getTaskConfigMap();
			cMailFrom = (String) mCfg.get(TASK_MAIL_FROM);
			// A blank recipient becomes null, and sendMessages then skips mailing.
			cMailTo = StringTool.trimEmptyToNull(mCfg.get(TASK_MAIL_MAILTO));
			// Example: with subject "Sync" and application ident "APP1" the result is "SyncAPP1";
			// with no subject it is "TASK_PROC_LOG: UM2LdapDefaultUMSyncTask" followed by "APP1".
			cMailSubject = StringTool.nvl(StringTool.trimEmptyToNull((String) mCfg.get(TASK_MAIL_SUBJECT)), cMailSubject)
					+ // take class-simple-name if cfg has no subject
					ConfigMap.get().getApplicationIdent().toString(); // add plain app-id for better recognition.
			// configuration from the LDAP subtree config in ecim-configuration
			// for example /ecim/<appliationIdent>/<configidentifier>/LDAP/LACS
			final Map<String, String> subConfig = ConfigMap.get().getSubConfig("LDAP", "LACS");
			// Kept in a public field; Stage, Loglevel and AuthorizedApplication below are all read
			// from this sub-configuration.
			cLdapLacsConfig = subConfig;

			// Blank values fall back to the field's current value, so Stage defaults to QA and
			// Loglevel to "all".
			cLdapStage = StringTool.nvl(StringTool.trimEmptyToNull((String) cLdapLacsConfig.get("Stage")), cLdapStage);
			cLacsLogLevel = StringTool.nvl(StringTool.trimEmptyToNull((String) cLdapLacsConfig.get("Loglevel")), cLacsLogLevel);
			cAuthorizedLACSApplication = StringTool.trimEmptyToNull((String) cLdapLacsConfig.get("AuthorizedApplication"));

			Dbg.get().dbgLogMessageOnce(dbg0, 0, this, null, null, "",
					getClass().getSimpleName() + "\n" + "MailFrom = " + cMailFrom + "\n" + "MailTo = " + cMailTo + "MailSubject = "
							+ cMailSubject + "LdapStage = " + cLdapStage + "LacsLogLevel = " + cLacsLogLevel + "AuthLacsAppl = " + cAuthorizedLACSApplication,
					"");

			// Checked before the facades are created, so on failure both facade fields keep their
			// previous values.
			if (cAuthorizedLACSApplication == null)
			{
				throw new InitException("No 'LDAP.LACS.AuthorizedApplication' in ConfigMap found...", null);
			}

			// Two facades are created so that the intranet and extranet directories can be
			// configured separately below.
			cLacsFacadeI = LacsFactory.getInstance().createFacade();
			cLacsFacadeX = LacsFactory.getInstance().createFacade();

			// Set Log Level
			cLacsFacadeI.configure().getLoggingComponent().setLogLevel(cLacsLogLevel);
			cLacsFacadeX.configure().getLoggingComponent().setLogLevel(cLacsLogLevel);

			// Configure Stage
			if (LDAP_STAGE_DEV.equals(cLdapStage))
			{
				// DEV, QA and PROD each select their own intranet defaults; INT reuses the QA
				// defaults.
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnDEV(cAuthorizedLACSApplication);
			}
			else if (LDAP_STAGE_INT.equals(cLdapStage))
			{
				// INT stage uses the QA LDAP
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnQA(cAuthorizedLACSApplication);
			}
			else if (LDAP_STAGE_QA.equals(cLdapStage))
			{
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnQA(cAuthorizedLACSApplication);
			}
			else if (LDAP_STAGE_PROD.equals(cLdapStage))
			{
				cLacsFacadeI.configure().defaults().configureAsIntranetApplicationOnPROD(cAuthorizedLACSApplication);
			}
			else
			{
				// An unknown stage is only logged at level 3, so initialization still succeeds
				// without stage defaults on the intranet facade.
				Dbg.get().println(3, this, null, "No matching LACS configured: " + cLdapStage);
			}

			// The same stage mapping is applied to the extranet facade, so both directories always
			// belong to one stage.
			if (LDAP_STAGE_DEV.equals(cLdapStage))
			{
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnDEV(cAuthorizedLACSApplication);
			}
			else if (LDAP_STAGE_INT.equals(cLdapStage))
			{
				// INT stage uses the QA LDAP
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnQA(cAuthorizedLACSApplication);
			}
			else if (LDAP_STAGE_QA.equals(cLdapStage))
			{
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnQA(cAuthorizedLACSApplication);
			}
			else if (LDAP_STAGE_PROD.equals(cLdapStage))
			{
				cLacsFacadeX.configure().defaults().configureAsExtranetApplicationOnPROD(cAuthorizedLACSApplication);
			}
			else
			{
				Dbg.get().println(3, this, null, "No matching LACS configured: " + cLdapStage);
			}


		}
		catch (LacsLDAPConnectionException e)
		{
			// Caught before the general handler, because Java requires the more specific exception
			// type to come first.
			throw new InitException(METHOD + "cannot connect to the LDAP server.", e);
		}
		catch (Exception e)
		{
			// Every other failure, including the InitException thrown above for a missing
			// application, is wrapped again with the task's class name.
			throw new InitException(METHOD + "Could not initialize Task " + getClass().getName(), e);
		}
	}

	@Override
	public void updateUserExt(UMUserNDC pUserNDC
			, ArrayList<ArrayList<UMObjectPermissionDC>> pObjPermDCs
			, String pEmail) throws NestingException
	{
		final String METHOD = "updateUserExt(...): ";
		Dbg.get().println(dbg1, this, null, METHOD + "start");

		setUserEmail(pEmail);

		getLogBuffer().append("----------------------------------------------------------------\n");
		getLogBuffer().append("update User " + pUserNDC.getCwid() + " and Id " + pUserNDC.getObjectID()
				+ " in Ldap Stage = " + cLdapStage + ".\n");
		getLogBuffer().append("----------------------------------------------------------------\n");

		try
		{
			// Both lookups always run; the two flags later let isMember skip groups whose
			// directory lacks the person.
			boolean mPersonExistI = getPersonByCWID(pUserNDC, true) != null;
			boolean mPersonExistX = getPersonByCWID(pUserNDC, false) != null;

			// Order per user: the additional-permissions hook, then plain permissions, then object
			// permissions; a NestingException from any step stops the steps after it.
			if (mPersonExistI || mPersonExistX)
			{
				updateUserAdditionalPermissions(pUserNDC, pEmail, mPersonExistI, mPersonExistX);
				updateUserPGUPermissionLdap(pUserNDC, pEmail, mPersonExistI, mPersonExistX);
				updateUserOBJPermissionLdap(pUserNDC, pObjPermDCs, pEmail, mPersonExistI, mPersonExistX);
			}
			else
			{
				// A person missing from both directories is only logged and the method returns
				// normally.
				getLogBuffer().append("User with cwid " + pUserNDC.getCwid() + " and delete-state: " + pUserNDC.isDeleted() + " is not Found in the LDAP Server. (INTRANET & EXTRANET)\n");
			}
		}
		catch (LacsLDAPConnectionException e)
		{
			getLogBuffer().append(METHOD + "cannot connect to the LDAP server.\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
			// The connection failure is written to the log buffer before it is rethrown, so the
			// mailed report shows it.
			throw new NestingException(METHOD + "cannot connect to the LDAP server.", e);
		}
		catch (Exception e)
		{
			// write to logbuffer only, if root exception is a not a nesting-exception (to avoid redundant duplicate log)
			if (!(e instanceof NestingExceptions))
			{
				getLogBuffer().append(METHOD + "Unable to update User in Ldap\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
			}
			// Any failure, including a fast-abort NestingException, is rethrown wrapped, so
			// callers always get a NestingException.
			throw new NestingException(METHOD + "Unable to update User in Ldap", e);
		}
	}

	/**
	 * For each entry of the permission mapping, compares the user's resolved DB permissions with
	 * current group membership and adds, keeps or removes the membership; entries whose directory
	 * lacks the person are skipped.
	 */
	private void updateUserPGUPermissionLdap(UMUserNDC pUserNDC
			, String pEmail
			, boolean pPersonExistI
			, boolean pPersonExistX) throws LacsException, NestingException
	{
		final String METHOD = "updatePGUUserPermissionLdap(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		ArrayList<UMPermissionNDC> mUserResolvedPermissions = pUserNDC.getResolvedUserPermissions();
		Dbg.get().println(dbg1, this, null, METHOD + "user widh cwid ="
				+ pUserNDC.getCwid() + " and userid =" +
				pUserNDC.getObjectIDToString() + " has " +
				mUserResolvedPermissions.size() + " Permission assigned in DB (act+del)");
		getLogBuffer().append("-- user widh cwid ="
				+ pUserNDC.getCwid() + " and userid =" +
				pUserNDC.getObjectIDToString() + " has " +
				mUserResolvedPermissions.size() + " Permission assigned in DB (act+del).\n");
		// Keys starting with "--" are inverse: the user belongs in the group while lacking the
		// permission named after the prefix.
		for (String perm : getMappingPermToExtrKey().keySet())
		{
			String pLdapGroup = getMappingPermToExtrKey().get(perm);
			boolean mIntranet = isIntranetGroup(pLdapGroup);
			boolean mIsInverse = perm.startsWith("--");
			if (mIsInverse)
				perm = perm.substring(2);

			boolean pIsUserPermission = mIsInverse; // Inverse flag dominates already, so we start from the resulting desired state.

			// Checked before each group, so a shutdown request stops the sync between groups and
			// never in the middle of a change.
			if (doTeminateNow())
			{
				throw new NestingException("Fast abort user sync. dueto system shutdown/reinit request.", null, null, null, null, false, true);
			}

			try
			{
				// A null result means the person is missing from that group's directory, and the
				// group is skipped without any change.
				Boolean mIsLdapMember = isMember(pUserNDC.getCwid(), pLdapGroup, pPersonExistI, pPersonExistX);

				if (mIsLdapMember != null)
				{
					boolean pIsLdapMember = (boolean) mIsLdapMember;

					// Only codes are compared, so several resolved entries with the same code act
					// like one.
					for (Iterator<UMPermissionNDC> iterator = mUserResolvedPermissions.iterator(); iterator.hasNext();)
					{
						UMPermissionNDC umPermissionDC = iterator.next();
						if (perm.equals(umPermissionDC.getCode()))
						{
							// Example: key "--ADMIN" mapped to "X:Guests"; a user without ADMIN
							// keeps true and is added to extranet group Guests, while a user with
							// ADMIN gets false and is removed if a member.
							pIsUserPermission = !mIsInverse; // Inverse flag inverses the DB Permission result.
							break;
						}
					}

					// Deleted users are removed from every group they are in, whatever their
					// permissions; a deleted non-member is left untouched.
					if (pUserNDC.isDeleted() && pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid()
								+ " and userid =" + pUserNDC.getObjectIDToString() + " and Permission "
								+ (mIsInverse ? "--" : "") + perm + "  to LDAP group " + " " + pLdapGroup);
						getLogBuffer().append("remove user permission "
								+ (mIsInverse ? "--" : "") + perm + "  from LDAP group " + " " + pLdapGroup + ".\n");
						// The "--" prefix is restored in the logged key, so inverse entries stay
						// apart from plain ones in the change log.
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								(mIsInverse ? "--" : "") + perm, false,
								false, "PGUPERM", null, null, pLdapGroup);

						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
					}
					else if (pIsUserPermission && pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, METHOD + "user widh cwid ="
								+ pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and Permission "
								+ (mIsInverse ? "--" : "") + perm + "  is already in LDAP group " + pLdapGroup);
						getLogBuffer().append("user permission "
								+ (mIsInverse ? "--" : "") + perm
								+ "  is already exist in the LDAP group " + pLdapGroup + ".\n");
					}
					else if (pIsUserPermission && !pUserNDC.isDeleted() && !pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, METHOD + "add user widh cwid =" + pUserNDC.getCwid()
								+ " and userid =" + pUserNDC.getObjectIDToString() + " and Permission "
								+ (mIsInverse ? "--" : "") + perm + "  to LDAP group " + " " + pLdapGroup);
						getLogBuffer().append("add user permission "
								+ (mIsInverse ? "--" : "") + perm + "  to the LDAP group " + " " + pLdapGroup + ".\n");

						// The change-log entry is written before the directory call, so the entry
						// exists even if addPersonToGroup then throws.
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								(mIsInverse ? "--" : "") + perm, false,
								true, "PGUPERM", null, null, pLdapGroup);

						addPersonToGroup(pUserNDC.getCwid(), pLdapGroup);
					}
					else if (!pIsUserPermission && pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid ="
								+ pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString()
								+ " and Permission " + (mIsInverse ? "--" : "") + perm + "  to LDAP group " + " " + pLdapGroup);
						getLogBuffer().append("remove user permission "
								+ (mIsInverse ? "--" : "") + perm + "  from LDAP group " + " " + pLdapGroup + ".\n");
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								(mIsInverse ? "--" : "") + perm, false,
								false, "PGUPERM", null, null, pLdapGroup);

						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
					}
				}
			}
			catch (LacsLDAPConnectionException e)
			{
				// The directory side in the message comes from the group prefix; the exception
				// ends the loop for all remaining groups.
				getLogBuffer().append(METHOD + "cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET")
						+ "\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
				throw new NestingException(METHOD + "cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET"), e);

			}
			catch (Exception e)
			{
				// Any other failure also ends the loop; the wrapped cause carries the details that
				// the buffer line leaves out.
				getLogBuffer().append("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group "
						+ " " + pLdapGroup + ". " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
				throw new NestingException(METHOD + "cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group "
						+ " " + pLdapGroup + " " + (mIntranet ? "INTRANET" : "EXTRANET"), e);
			}
		}
	}

	/**
	 * Same decision rules as the plain permission sync, but without inverse keys: membership
	 * follows whether a matching object-permission assignment exists and is not deleted.
	 */
	public void updateUserOBJPermissionLdap(UMUserNDC pUserNDC
			, ArrayList<ArrayList<UMObjectPermissionDC>> pObjPermDCs
			, String pEmail
			, boolean pPersonExistI
			, boolean pPersonExistX) throws NestingException
	{
		Dbg.get().println(dbg1, this, null, "Start...");

		Dbg.get().println(dbg2, this, null, "user widh cwid ="
				+ pUserNDC.getCwid() + " and userid ="
				+ pUserNDC.getObjectIDToString() + " has " + pObjPermDCs.size()
				+ " Object Permission assigned in DB (act+del)");
		getLogBuffer().append("-- user widh cwid ="
				+ pUserNDC.getCwid() + " and userid ="
				+ pUserNDC.getObjectIDToString() + " has " + pObjPermDCs.size()
				+ " Object Permission assigned in DB (act+del).\n");
		for (String perm : getMappingObjPermToExtrKey().keySet())
		{
			String pLdapGroup = getMappingObjPermToExtrKey().get(perm);
			boolean mIntranet = isIntranetGroup(pLdapGroup);

			if (doTeminateNow())
			{
				throw new NestingException("Fast abort user sync. dueto system shutdown/reinit request.", null, null, null, null, false, true);
			}

			try
			{
				Boolean mIsLdapMember = isMember(pUserNDC.getCwid(), pLdapGroup, pPersonExistI, pPersonExistX);

				if (mIsLdapMember != null)
				{
					boolean pIsLdapMember = (boolean) mIsLdapMember;

					// Rows are scanned in order and the first entry with a matching key decides; a
					// deleted match found first yields false even if a later row holds an active
					// one.
					boolean pHasUserObjectPerm = false;
					UMObjectPermissionDC mUserObjectPerm = null;

					for (int i = 0; i < pObjPermDCs.size(); i++)
					{
						// Reset per row, so a match from an earlier row never survives into the
						// check at the end of the row.
						mUserObjectPerm = null;
						ArrayList<UMObjectPermissionDC> objPermRow = pObjPermDCs.get(i);

						for (int j = 0; j < objPermRow.size(); j++)
						{
							UMObjectPermissionDC mCandidate = objPermRow.get(j);

							if (perm.equals(mCandidate.getPermissionKey()))
							{
								mUserObjectPerm = mCandidate;
								pHasUserObjectPerm = !mUserObjectPerm.getIsDeleted(); // User has Permission if the assignment isn't deleted, yet.
								break;
							}
						}

						if (mUserObjectPerm != null)
							break; // matching object permission found
					}

					// For a deleted user or a missing match, mUserObjectPerm may be null, so the
					// mapping key and "???" placeholders are logged instead of object details.
					if (pUserNDC.isDeleted() && pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, "remove user widh cwid =" + pUserNDC.getCwid()
								+ " and userid =" + pUserNDC.getObjectIDToString() + " from Object Permission " +
								perm + "  to LDAP group " + " " + pLdapGroup);
						getLogBuffer().append("remove user "
								+ " object permission " + perm + "\t to the LDAP group " + " " + pLdapGroup + ".\n");

						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								(mUserObjectPerm == null ? perm : mUserObjectPerm.getPermission()), true,
								false, (mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjType()),
								(mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableNo()),
								(mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableName()),
								pLdapGroup);

						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
					}
					else if (pHasUserObjectPerm && pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, "user widh cwid ="
								+ pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and object permission "
								+ perm + "  is already in LDAP group " + pLdapGroup);
						getLogBuffer().append("user permission " + perm
								+ "\t is already in the LDAP group " + pLdapGroup + ".\n");
					}
					else if (pHasUserObjectPerm && !pUserNDC.isDeleted() && !pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, "add user widh cwid =" + pUserNDC.getCwid()
								+ " and userid =" + pUserNDC.getObjectIDToString() + " and object Permission " +
								perm + "  to LDAP group " + " " + pLdapGroup);
						getLogBuffer().append("add user object permission "
								+ perm + "\t to the LDAP group " + " " + pLdapGroup + ".\n");

						// As in the plain permission sync, the change log is written before the
						// directory is changed.
						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								mUserObjectPerm.getPermission(), true,
								true, mUserObjectPerm.getObjType(),
								mUserObjectPerm.getObjTableNo(), mUserObjectPerm.getObjTableName(),
								pLdapGroup);

						addPersonToGroup(pUserNDC.getCwid(), pLdapGroup);
					}
					else if (!pHasUserObjectPerm && pIsLdapMember)
					{
						Dbg.get().println(dbg2, this, null, "remove user widh cwid =" + pUserNDC.getCwid()
								+ " and userid =" + pUserNDC.getObjectIDToString() + " from Object Permission " +
								perm + "  to LDAP group " + " " + pLdapGroup);
						getLogBuffer().append("remove user "
								+ " object permission " + perm + "\t to the LDAP group " + " " + pLdapGroup + ".\n");

						persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail,
								(mUserObjectPerm == null ? perm : mUserObjectPerm.getPermission()), true,
								false, (mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjType()),
								(mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableNo()),
								(mUserObjectPerm == null ? "???" : mUserObjectPerm.getObjTableName()),
								pLdapGroup);

						removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
					}
				}
			}
			catch (LacsLDAPConnectionException e)
			{
				getLogBuffer().append("cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n"
						+ e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
				// Connection failures end the loop and are reported with the directory side taken
				// from the group prefix.
				throw new NestingException("cannot connect to the LDAP server. " + (mIntranet ? "INTRANET" : "EXTRANET"), e);

			}
			catch (Exception e)
			{
				getLogBuffer().append("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group "
						+ " " + pLdapGroup + ". " + (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
				// Other failures also end the loop for all remaining object-permission groups.
				throw new NestingException("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group "
						+ " " + pLdapGroup + " " + (mIntranet ? "INTRANET" : "EXTRANET"), e);
			}
		}
	}

	/**
	 * Empty here; it is public and non-final, and updateUserExt calls it first, so an override
	 * runs before any group sync.
	 */
	public void updateUserAdditionalPermissions(UMUserNDC pUserNDC
			, String pEmail
			, boolean pPersonExistI
			, boolean pPersonExistX) throws NestingException
	{

	}

	/**
	 * Returns the person from the chosen directory, or null when the CWID is unknown or not
	 * allowed there; other LacsExceptions reach the caller.
	 */
	public ILacsPerson getPersonByCWID(UMUserNDC pUserNDC, boolean pIntranet) throws LacsException
	{
		final String METHOD = "getPersonByCWID(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		String mCWID = pUserNDC.getCwid();
		// The state text is used only in the log messages below.
		String mUserState = getUserStateToString(pUserNDC.getObjectstateId());

		try
		{
			return (pIntranet ? cLacsFacadeI : cLacsFacadeX).getPerson(mCWID);
		}
		catch (LacsPersonNotFoundException e)
		{
			Dbg.get().dbgLogMessageOnce(dbg0, dbg2, this, null, null, "",
					"User with cwid " + mCWID + " and state " + mUserState + " is not Found in the LDAP Server. " + (pIntranet ? "INTRANET" : "EXTRANET"), "");
		}
		catch (LacsCwIdNotAllowedException e2)
		{
			Dbg.get().dbgLogMessageOnce(dbg0, dbg2, this, null, null, "",
					"User with cwid " + mCWID + " and state " + mUserState + " is not not supported by LDAP Server (LDAP illegal characters in CWID). " + (pIntranet ? "INTRANET" : "EXTRANET"), "");
		}

		// Reached only after one of the two handled exceptions; a successful lookup returns inside
		// the try.
		return null;
	}

	/**
	 * Null and every key without the "X:" prefix count as intranet, so "I:Staff" and "Staff" both
	 * go to the intranet facade.
	 */
	protected boolean isIntranetGroup(String pGroup)
	{
		return !StringTool.nullToEmpty(pGroup).startsWith("X:");
	}

	protected ILacsFacade getLacsFacadeForGroup(String pGroup)
	{
		// All directory calls go through this routing, so the prefix alone decides which directory
		// a group belongs to.
		return isIntranetGroup(pGroup) ? cLacsFacadeI : cLacsFacadeX;
	}

	protected String getGroupName(String pGroup)
	{
		// Strips any one-character-plus-colon prefix: "X:Guests" gives "Guests", "I:Staff" gives
		// "Staff", while "Staff" and null come back unchanged.
		return ((pGroup != null)
				&& (pGroup.length() >= 2)
				&& (pGroup.charAt(1) == ':'))
						? pGroup.substring(2) : pGroup;
	}

	/**
	 * Gets False or True, if the Membership is (not) existing.
	 * Gets null, if the user was not found in LDAP.
	 * <p>
	 * @param pCwid
	 * @param pLdapGroup
	 * @return
	 * @throws LacsException
	 */
	protected Boolean isMember(String pCwid, String pLdapGroup, boolean pPersonExistI, boolean pPersonExistX) throws LacsException
	{
		final String METHOD = "isMember(...): ";
		Dbg.get().println(dbg1, this, null, METHOD);

		boolean mIntranet = isIntranetGroup(pLdapGroup);

		try
		{
			// The existence flag of the group's own directory is used, so a person who exists only
			// on the intranet is never looked up on the extranet.
			if ((mIntranet ? pPersonExistI : pPersonExistX))
			{
				return getLacsFacadeForGroup(pLdapGroup).isMember(pCwid, getGroupName(pLdapGroup));
			}
			else
			{
				getLogBuffer().append("Cwid does not exist in this LDAP: "
						+ pCwid + ", cannot assign to Group (1) " + pLdapGroup + ". "
						+ (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
				return null;
			}
		}
		catch (LacsPersonNotFoundException e)
		{
			getLogBuffer().append("Cwid does not exist in this LDAP: "
					+ pCwid + ", cannot assign to Group (2) " + pLdapGroup + ". "
					+ (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
			return null;
		}
		catch (LacsGroupNotFoundException e)
		{
			getLogBuffer().append("Ldap Group " + pLdapGroup + " Not Found. "
					+ (mIntranet ? "INTRANET" : "EXTRANET") + "\n");
			// A missing group counts as non-membership, so the callers may go on to try adding the
			// user to it.
			return Boolean.FALSE;
		}
	}

	protected void removePersonFromGroup(String pCwid, String pLdapGroup) throws LacsException
	{
		final String METHOD = "removePersonFromGroup(...): ";

		Dbg.get().println(dbg1, this, null, METHOD);

		// The prefix selects the facade and is removed before the group name reaches LACS.
		getLacsFacadeForGroup(pLdapGroup).removePersonFromGroup(pCwid, getGroupName(pLdapGroup));
	}

	protected void addPersonToGroup(String pCwid, String pLdapGroup) throws LacsException
	{
		final String METHOD = "addPersonToGroup(...): ";

		Dbg.get().println(dbg1, this, null, METHOD);

		// Routed and stripped the same way as in removePersonFromGroup.
		getLacsFacadeForGroup(pLdapGroup).addPersonToGroup(pCwid, getGroupName(pLdapGroup));
	}

	@Override
	public void sendMessages() throws Exception
	{
		final String METHOD = "sendMail(...): ";

		Dbg.get().println(dbg1, this, null, METHOD);

		// The tag is put in front of the subject, so a report reads, for example, "[Errors]
		// TASK_PROC_LOG: ...".
		String mTaskState = isTaskSuccessful() ? "[Success]" : "[Errors] ";

		try
		{
			// Without a recipient the buffer is only printed, and only while debug channel dbg2 is
			// active, so nothing is built otherwise.
			if (StringTool.trimmedEmptyToNull(cMailTo) == null)
			{
				if (Dbg.get().isLogicalChannelActive(dbg2))
				{
					Dbg.get().println(dbg2, this, null,
							"Mailing of ExtUmgmt-Permission-Changes disabled (no recipient set), "
							+ "mail from: " + cMailFrom
							+ ", to: " + cMailTo
							+ ", subject: " + mTaskState + cMailSubject + "\n"
							+ getLogBuffer().toString());
				}
			}
			else
			{
				// The whole log buffer collected during the sync becomes the mail body.
				SendMail.get().send(cMailFrom, cMailTo, mTaskState + cMailSubject, getLogBuffer().toString(), null, null, null, null);
			}
		}
		catch (MessagingException e)
		{
			new NestingException("Failed to send Mail of ExtUmgmt-Permission-Changes, keeping changes in buffer"
					+ ", mail from: " + cMailFrom
					+ ", to: " + cMailTo
					+ ", subject: " + mTaskState + cMailSubject, e);
		}
	}

	/**
	 * Turns a state id into a label for log text; an id that matches none of the constants yields
	 * "NO STATE".
	 */
	protected String getUserStateToString(Long pStateId)
	{
		if (UM_CONSTS_N.STATEINDELETED.equals(pStateId))
		{
			return "DELETED";
		}
		else if (UM_CONSTS_N.STATEAUTOCREATE.equals(pStateId))
		{
			return "CREATE";
		}
		else if (UM_CONSTS_N.STATEPREPARED.equals(pStateId))
		{
			return "PREPARED";
		}
		else if (UM_CONSTS_N.STATEINACTIVE.equals(pStateId))
		{
			return "INACTIVE";
		}
		else if (UM_CONSTS_N.STATEACTIVE.equals(pStateId))
		{
			return "ACTIVE";
		}
		else
		{
			return "NO STATE";
		}
	}
}
