/*
 * Base for scheduled tasks that email reminders about pending user actions, once per "main entity"
 * supplied by a subclass. initialize must run first: it reads the task configuration map, rejects
 * missing obligatory keys and parses the per-reminder flag lists. execute then asks the subclass
 * how many entities exist and loads the last run date of each entity from the session store. For
 * each entity it resolves recipients and escalation users, calls sendUserIssueMails once per
 * reminder date expression, and saves a new last date. sendInfoMail is the mail helper available
 * to subclasses.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerSingleton;
import com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.QueryException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

abstract public class UMUserActionReminderTask
extends
	GenericTask
{
	// Can be accessed by sub classes
	static public final String	TASK_NAME_KEY				= "taskName";
	static public final String	TASK_MANDANT				= "mandant";
	static public final String	TASK_COMPONENT				= "component";
	static public final String	TASK_REMINDERS				= "remiderDates";
	static public final String	TASK_IS_USER_MAIL			= "isUserMail";
	static public final String	TASK_IS_ESCALATION_MAIL		= "isEscalationMail";
	static public final String	TASK_SEND_MAIL_WITH_CC		= "sendMailWithCC";
	static public final String	TASK_SEND_MAIL_WITH_BCC		= "sendMailWithBCC";
	static public final String	TASK_PERMISSION				= "permission";
	static public final String	TASK_PERM_OBJ_TABLE_TYPE	= "permObjTableType";
	static public final String	TASK_PERMISSION_ST_ADD		= "permissionStAdd";
	static public final String	TASK_PERMISSION_ESCALAT		= "permissionEsc";
	static public final String	TASK_MAXEX_ABORT			= "maxExceptionAbort";
	static public final String	TASK_FIX_LANGUAGE			= "fixLanguage";
	static public final String	TASK_INITIAL_LAST_DATE		= "initialLastDate";
	static public final String	TASK_MAIL_FROM				= "mailFrom";
	static public final String	TASK_MAIL_CC				= "mailCC";
	static public final String	TASK_MAIL_BCC				= "mailBCC";
	static public final String	TASK_MAIL_REPLY_TO			= "mailReplyTo";

	/**
	 * Names listed in the configuration debug output; subclasses extend it through
	 * addAllTaskProperties.
	 */
	public String[]				cAllTaskProperties			= new String[] { TASK_NAME_KEY, TASK_MANDANT, TASK_COMPONENT,
																TASK_REMINDERS,
																TASK_MAXEX_ABORT, TASK_MAIL_FROM, TASK_MAIL_CC, TASK_SEND_MAIL_WITH_CC, TASK_MAIL_BCC, TASK_SEND_MAIL_WITH_BCC,
																TASK_MAIL_REPLY_TO, 
																TASK_PERMISSION, TASK_PERMISSION_ST_ADD, TASK_PERM_OBJ_TABLE_TYPE,
																TASK_PERMISSION_ESCALAT, TASK_FIX_LANGUAGE, TASK_INITIAL_LAST_DATE };
	/**
	 * Every key here must be present in the map given to initialize, or initialize throws
	 * InitException.
	 */
	public String[]				cObligatoryTaskProperties	= new String[] { TASK_NAME_KEY, TASK_MANDANT, TASK_COMPONENT,
																TASK_REMINDERS, TASK_MAIL_FROM };
	/**
	 * Number of failed entities that makes execute fail after its loop; initialize may replace it
	 * from TASK_MAXEX_ABORT.
	 */
	public int					cMaxExceptionAbort			= 5;

	/**
	 * Debug levels passed to Dbg; initialize overwrites all three from OTUserManagementN.
	 */
	public int					dbg0						= 5, dbg1 = 5, dbg2 = 5;

	public String				cTaskNameKey				= null;
	public String				cMandant					= null;
	public String				cComponent					= null;

	private Map<String, String>	cTaskConfigMap				= null;
	/**
	 * Maps the string form of each entity identifier to the date of its last successful run;
	 * execute loads it before the loop and storeNewLastDate writes it back.
	 */
	private Properties			cLastDates					= null;

	/**
	 * One reminder date expression per reminder; the four flag arrays below are parallel to it and
	 * indexed the same way.
	 */
	private String[]			cDateExpressions			= null;
	private String[]			cIsUserMail					= null;
	private String[]			cIsEscalationMail			= null;
	private String[]			cSendMailWithCC				= null;
	private String[]			cSendMailWithBCC			= null;
	private String				cPermission					= null;
	private String[]			cPermissionStAdd			= null;
	private String				cPermObjTableType			= null;
	private String				cPermissionEscalation		= null;
	private String				cFixLanguage				= null;
	private String				cInitialLastDate			= null;
	protected String			cMailFrom					= null;
	protected String			cMailCC						= null;
	protected String			cMailBCC					= null;
	protected String			cMailReplyTo				= null;
	/**
	 * MIME type given to SendMail for every mail sent through sendInfoMail.
	 */
	private String				cMailMime					= "text/html";

	/**
	 * Add ALL task properties, must be set BEFORE initialize is called!
	 * 
	 * @param mAdditionalProps
	 */
	synchronized public void addAllTaskProperties(String[] mAdditionalProps)
	{
		// Appends after the existing entries without removing duplicates, so calling this twice
		// with the same names lists them twice.
		ArrayList<String>	mProps	= new ArrayList<String>(Arrays.asList(cAllTaskProperties));
		mProps.addAll(Arrays.asList(mAdditionalProps));
		cAllTaskProperties = mProps.toArray(new String[mProps.size()]);
	}

	/**
	 * Add OBLIGATORY task properties, must be set BEFORE initialize is called!
	 * 
	 * @param mAdditionalProps
	 */
	synchronized public void addObligatoryTaskProperties(String[] mAdditionalProps)
	{
		// The added names are only enforced if this runs before initialize, because initialize
		// checks the array once.
		ArrayList<String>	mProps	= new ArrayList<String>(Arrays.asList(cObligatoryTaskProperties));
		mProps.addAll(Arrays.asList(mAdditionalProps));
		cObligatoryTaskProperties = mProps.toArray(new String[mProps.size()]);
	}

	public void initialize(Map pParameters)
	throws UMUserActionReminderTaskException
	{
		final String METHOD = "initialize(...): ";
		// Debug levels are taken from the user management singleton, so the field defaults of 5
		// only apply before initialize.
		this.dbg0 = OTUserManagementN.get().dbg0;
		this.dbg1 = OTUserManagementN.get().dbg1;
		this.dbg2 = OTUserManagementN.get().dbg2;

		Dbg.get().println(this.dbg1, this, null, METHOD + "start");

		cTaskConfigMap = pParameters;
		Dbg
			.get()
			.dbgLogMessageOnce(
				this.dbg0,
				0,
				this,
				null,
				null,
				"",
				getClass().getSimpleName() + " - properties",
				"\ndefined:\n"
					+ StringTool.replace(StringTool.replace(pParameters.toString(), ", ", ",\n"), "()", new String[] { "(\n",
						"\n)" }) + "\n\navailable:"
					+ StringTool.list(cAllTaskProperties, "\n", false) + "\n\nobligatory:"
					+ StringTool.list(cObligatoryTaskProperties, "\n", false));

		for (int i = 0; i < cObligatoryTaskProperties.length; i++)
		{
			// Only key presence is checked, so a key mapped to null passes here and fails later,
			// for example at the cDateExpressions null check.
			if (!pParameters.containsKey(cObligatoryTaskProperties[i]))
			{
				Dbg
					.get()
					.dbgLogMessageOnce(
						2,
						0,
						this,
						null,
						null,
						"",
						"ERROR, missing obligatory task properties - " + getClass().getSimpleName() + " - properties",
						"\ndefined:\n" + pParameters.toString() + "\n\navailable:"
							+ StringTool.list(cAllTaskProperties, "\n", false) + "\n\nobligatory:"
							+ StringTool.list(cObligatoryTaskProperties, "\n", false));
				throw new InitException("Could not initialize Task " + getClass().getName()
					+ ", OBLIGATORY task property missing: " + cObligatoryTaskProperties[i]);
			}
		}
		cTaskNameKey = cTaskConfigMap.get(TASK_NAME_KEY);
		cMandant = cTaskConfigMap.get(TASK_MANDANT);
		cComponent = cTaskConfigMap.get(TASK_COMPONENT);
		
		cPermission = cTaskConfigMap.get(TASK_PERMISSION);
		// A null or empty result disables the static permission filter in
		// filterUsersByPermissions, so recipients are then not reduced.
		cPermissionStAdd = StringTool.splitString(cTaskConfigMap.get(TASK_PERMISSION_ST_ADD));
		cPermObjTableType = cTaskConfigMap.get(TASK_PERM_OBJ_TABLE_TYPE);
		cPermissionEscalation = cTaskConfigMap.get(TASK_PERMISSION_ESCALAT);
		cFixLanguage = cTaskConfigMap.get(TASK_FIX_LANGUAGE);
		cInitialLastDate = cTaskConfigMap.get(TASK_INITIAL_LAST_DATE);

		// A present but unsplittable reminder list gives null and is rejected below, because every
		// flag list is sized from this array.
		cDateExpressions = StringTool.splitString(cTaskConfigMap.get(TASK_REMINDERS));
		if (cDateExpressions == null)
			throw new InitException("Could not initialize Task " + getClass().getName()
				+ ", OBLIGATORY task property incomplete: " + TASK_REMINDERS + "=" + cTaskConfigMap.get(TASK_REMINDERS));
		// Without a configured value, the default string repeats the flag once per reminder date,
		// for example three dates give "|1|1|1|", so user mails are on for every reminder.
		cIsUserMail = StringTool.splitString(StringTool.nvl(cTaskConfigMap.get(TASK_IS_USER_MAIL), StringTool.repeat(
			"|1", cDateExpressions.length)
			+ "|"));
		// Escalation mails default to off for every reminder, the flag "0" repeated per date.
		cIsEscalationMail = StringTool.splitString(StringTool.nvl(cTaskConfigMap.get(TASK_IS_ESCALATION_MAIL), StringTool
			.repeat("|0", cDateExpressions.length)
			+ "|"));
		// CC and BCC default to on for every reminder; the addresses themselves come from
		// TASK_MAIL_CC and TASK_MAIL_BCC.
		cSendMailWithCC = StringTool.splitString(StringTool.nvl(cTaskConfigMap.get(TASK_SEND_MAIL_WITH_CC), StringTool.repeat(
			"|1", cDateExpressions.length)
			+ "|"));
		cSendMailWithBCC = StringTool.splitString(StringTool.nvl(cTaskConfigMap.get(TASK_SEND_MAIL_WITH_BCC), StringTool
			.repeat("|1", cDateExpressions.length)
			+ "|"));
		// Each flag list must match the reminder list entry for entry, because execute indexes all
		// of them with the same reminder index d.
		if (cIsUserMail.length != cDateExpressions.length)
			throw new UMUserActionReminderTaskException("Task property lists differ in length, length must be equal: "
				+ TASK_REMINDERS + "=" + cTaskConfigMap.get(TASK_REMINDERS) + " // " + TASK_IS_USER_MAIL + "="
				+ cTaskConfigMap.get(TASK_IS_USER_MAIL));
		if (cIsEscalationMail.length != cDateExpressions.length)
			throw new UMUserActionReminderTaskException("Task property lists differ in length, length must be equal: "
				+ TASK_REMINDERS + "=" + cTaskConfigMap.get(TASK_REMINDERS) + " // " + TASK_IS_ESCALATION_MAIL + "="
				+ cTaskConfigMap.get(TASK_IS_ESCALATION_MAIL));
		if (cSendMailWithCC.length != cDateExpressions.length)
			throw new UMUserActionReminderTaskException("Task property lists differ in length, length must be equal: "
				+ TASK_REMINDERS + "=" + cTaskConfigMap.get(TASK_REMINDERS) + " // " + TASK_SEND_MAIL_WITH_CC + "="
				+ cTaskConfigMap.get(TASK_SEND_MAIL_WITH_CC));
		if (cSendMailWithBCC.length != cDateExpressions.length)
			throw new UMUserActionReminderTaskException("Task property lists differ in length, length must be equal: "
				+ TASK_REMINDERS + "=" + cTaskConfigMap.get(TASK_REMINDERS) + " // " + TASK_SEND_MAIL_WITH_BCC + "="
				+ cTaskConfigMap.get(TASK_SEND_MAIL_WITH_BCC));
		
		// The current value is passed as the fallback argument, so it stays 5 unless the
		// configured value is used.
		cMaxExceptionAbort = NumberTool.parseInt(cTaskConfigMap.get(TASK_MAXEX_ABORT), cMaxExceptionAbort);
		cMailFrom = cTaskConfigMap.get(TASK_MAIL_FROM);
		cMailReplyTo = cTaskConfigMap.get(TASK_MAIL_REPLY_TO);
		cMailCC = cTaskConfigMap.get(TASK_MAIL_CC);
		cMailBCC = cTaskConfigMap.get(TASK_MAIL_BCC);

		Dbg.get().println(this.dbg1, this, null, METHOD + "end");
	}

	public void execute()
	throws UMUserActionReminderTaskException
	{
		final String METHOD = "execute(...): ";
		long mStartTime = System.currentTimeMillis();
		Dbg.get().println(this.dbg1, this, null, METHOD + "start");
		int currException = 0;
		int mProcCount = 0;
		int mMainEntitySize = 0;
		Dbg.get().println(this.dbg0, this, null, METHOD + "StartTime: " + new Timestamp(mStartTime));
		try
		{
			// Entities must be counted before the loop; the subclass uses this call to prepare the
			// data that getMainEntityId and getMainEntityIdent later read by index.
			mMainEntitySize = getMainEntities();
			// Must come before the loop, since both the last date lookup and storeNewLastDate use
			// cLastDates.
			loadLastExecutionProperties();

			Dbg.get().println(this.dbg0, this, null, METHOD + "MainEntities loop and send mails for: " + mMainEntitySize);
			// The terminate check is evaluated before every entity, so a shutdown stops after the
			// entity being processed and leaves the rest for a later run.
			for (int i = 0; i < mMainEntitySize && !doTeminateNow(); i++)
			{
				try
				{
					ArrayList<UMUserNDC> mMailRecipients;
					ArrayList<UMUserNDC> mMailEscalations;
					Date mLastExecDate;
					Date mNewLastDate;

					// 1.) get recipients and escalations
					mMailRecipients = getMailRecipients(getMainEntityId(i), cPermission, cPermObjTableType);
					// Escalation users are resolved by permission alone; the entity id argument is
					// not passed on to the lookup.
					mMailEscalations = getMailEscalations(getMainEntityId(i), cPermissionEscalation);

					// 2.) set last date
					mLastExecDate = DateTool
						.nvl(
							DateTool.parseSQLDate(cLastDates.getProperty("" + getMainEntityIdent(i))),
							DateTool.dateOffset(cInitialLastDate));
					// The new date comes from the database clock and is read before any mail is
					// sent; if sending throws, storeNewLastDate is skipped, so the next run starts
					// again from the old date.
					mNewLastDate = new java.sql.Date(DBObjectAccess.get().getDBTime(-1).getDBNormalizedTime().getTime());

					// 3.) send mails
					if (mMailRecipients.size() <= 0 && mMailEscalations.size() <= 0)
					{
						Dbg
							.get()
							.println(
								3,
								this,
								null,
								METHOD + "No Mail-Recipients available for sending UserAction-Issues for MainEntity: "
									+ getMainEntityIdent(i) + "!"
									+ " Please define responsible persons for this MainEntity"
									+ StringTool.embed(cPermission, ", having object-permission ", "")
									+ StringTool.embed(StringTool.list(cPermissionStAdd, ", ", false),
										", having one of the static Permissions: ", "") + "...");
					}
					else
					{
						// Every reminder gets its own copy of the recipient lists, so a subclass
						// changing one list does not affect later reminders; a "0" flag passes
						// null instead of a list or address.
						for (int d = 0; d < cDateExpressions.length; d++)
							sendUserIssueMails(i, d + 1, // reminder number from 1 to x...
								cDateExpressions[d], "1".equals(cIsUserMail[d]) ? new ArrayList<UMUserNDC>(mMailRecipients)
									: null, "1".equals(cIsEscalationMail[d]) ? new ArrayList<UMUserNDC>(mMailEscalations)
									: null, "1".equals(cSendMailWithCC[d]) ? cMailCC : null, "1".equals(cSendMailWithBCC[d]) ? cMailBCC : null,
									mLastExecDate, mNewLastDate, cFixLanguage);
					}

					// 4.) update last date
					storeNewLastDate(getMainEntityIdent(i), i, mNewLastDate);
					// Counts only entities that completed without an exception; used in the
					// summary log.
					mProcCount++;
				}
				catch (Exception e)
				{
					// A failing entity does not stop the loop; it only counts toward
					// cMaxExceptionAbort, checked once after all entities.
					currException++;
					new UMUserActionReminderTaskException(getClass().getSimpleName()
						+ "." + METHOD + "Failed to process MainEntity: " + getMainEntityIdent(i));
				}
			}

			// With the default limit of 5, five or more failed entities make the run fail; this
			// exception is itself caught below and wrapped again.
			if (currException >= cMaxExceptionAbort)
				throw new UMUserActionReminderTaskException(METHOD + "Too many internal Exception (" + currException + " >= max "
					+ cMaxExceptionAbort + ") processing MainEntities, System unstable, Task aborted.");
		}
		catch (Exception e)
		{
			throw new UMUserActionReminderTaskException(METHOD + "Faile to execute Task " + getClass().getSimpleName(), e);
		}
		finally
		{
			// Runs on success, failure and shutdown alike, so a summary line is always written.
			long mEndTime = System.currentTimeMillis();
			// Seconds are rounded by adding 500 ms before dividing, for example 2499 ms shows as
			// 2s and 2500 ms as 3s; time per entity is integer milliseconds over processed
			// entities only.
			Dbg.get().println(
				this.dbg0,
				this,
				null,
				METHOD + (doTeminateNow() ? "SHUTDOWN/REINIT" : "DONE") + " - StartTime: " + new Timestamp(mStartTime)
					+ ", EndTime: " + new Timestamp(mEndTime) + ", running "
					+ ((mEndTime - mStartTime + 500) / 1000) + "s updating " + mProcCount + " of " + mMainEntitySize
					+ " MainEntities, time per Entity: "
					+ (mProcCount > 0 ? (((mEndTime - mStartTime) / mProcCount) + "ms") : "n/a"));
		}
	}

	// Tool methods...
	/**
	 * Send this Mail, retrieve receipient's Email address from this UMUserNDC
	 * 
	 * @param pUser
	 * @param pSubject
	 * @param pBody
	 * @param pMailCC
	 * @param pMailBCC
	 * @throws UMUserActionReminderTaskException
	 */
	public void sendInfoMail(UMUserNDC pUser, String pSubject, String pBody, String pMailCC, String pMailBCC)
	throws UMUserActionReminderTaskException
	{
		// A null user gives an empty list, so the mail goes out with an empty recipient array
		// rather than being skipped.
		ArrayList<UMUserNDC> mUsers = new ArrayList<UMUserNDC>(1);
		if (pUser != null)
			mUsers.add(pUser);
		sendInfoMail(mUsers, pSubject, pBody, pMailCC, pMailBCC);
	}

	/**
	 * Send this Mail, retrieve receipient's Email address from all users in this ArrayList
	 * 
	 * @param pUsers
	 * @param pSubject
	 * @param pBody
	 * @param pMailCC
	 * @param pMailBCC
	 * @throws UMUserActionReminderTaskException
	 */
	public void sendInfoMail(ArrayList<UMUserNDC> pUsers, String pSubject, String pBody, String pMailCC, String pMailBCC)
	throws UMUserActionReminderTaskException
	{
		final String METHOD = "sendInfoMail(): ";
		// Addresses are read from each user's "Email" field; a null list passes null recipients to
		// SendMail.
		String[] mEmails = pUsers == null ? null : (String[]) BasicDataCarrier.getFieldsAsStringArray(pUsers, "Email");
		// User ids are collected only for the failure messages below.
		String[] mCwids = pUsers == null ? null : (String[]) BasicDataCarrier.getFieldsAsStringArray(pUsers, "Cwid");

		try
		{
			Dbg.get().println(this.dbg1, this, null, METHOD + "start");
			// Sender and reply-to come from the task configuration; CC and BCC strings are split
			// into separate addresses here.
			SendMail.get().send(cMailFrom, cMailReplyTo, mEmails, pSubject, pBody, cMailMime,
				SendMail.splitAddressString(pMailCC), SendMail.splitAddressString(pMailBCC));
			Dbg.get().println(this.dbg1, this, null, METHOD + "end");
		}
		catch (Exception e)
		{
			// Logs the full mail content, body included, before throwing a shorter exception that
			// names the users and subject.
			Dbg.get().println(
				this.dbg0,
				this,
				null,
				"Failed to send mail, additional Info, User: " + StringTool.list(mCwids, ", ", false) + ", email: "
					+ StringTool.list(mEmails, ", ", false) + ", subject: " + pSubject + ", CC: " + pMailCC + ", BCC: " + pMailBCC
					+ ", ReplyTo: " + cMailReplyTo + ", Sender: " + cMailFrom + ", BODY:\n" + pBody);
			throw new UMUserActionReminderTaskException(METHOD + "Failed to send Mail to User: "
				+ StringTool.list(mCwids, ", ", false) + ", email: " + StringTool.list(mEmails, ", ", false) + ", subject: "
				+ pSubject);
		}
	}

	protected void loadLastExecutionProperties()
	throws UMUserActionReminderTaskException
	{
		final String METHOD = "loadLastExecutionProperties(): ";
		try
		{
			Dbg.get().println(this.dbg1, this, null, METHOD + "start");
			// The whole date table is kept as one session object under the task name key, so
			// different tasks keep separate tables.
			cLastDates = (Properties) SBSessionManagerSingleton.get().getSessionManager()
				.retrieveSession("UMGMT_N", cTaskNameKey, true);
			// The first run finds no stored table and starts empty, which makes every entity use
			// the initial last date.
			if (cLastDates == null)
				cLastDates = new Properties();
			Dbg.get().println(this.dbg1, this, null, METHOD + "end");
		}
		catch (Exception e)
		{
			throw new UMUserActionReminderTaskException("Failed to load last execution dates.", e);
		}
	}

	protected void storeNewLastDate(String pNewIdent, int i, Date pNewDate)
	{
		final String METHOD = "loadLastExecutionProperties(): ";
		try
		{
			Dbg.get().println(this.dbg1, this, null, METHOD + "start");
			// The value is the date's string form, which execute reads back with
			// DateTool.parseSQLDate on the next run.
			cLastDates.setProperty("" + pNewIdent, pNewDate.toString());
			// The complete table is stored again after every entity, so dates of entities already
			// done survive a later failure in the same run.
			SBSessionManagerSingleton.get().getSessionManager()
				.storeSession("UMGMT_N", cTaskNameKey, cLastDates, 9999999999L);
			Dbg.get().println(this.dbg1, this, null, METHOD + "end");
		}
		catch (Exception e)
		{
			new UMUserActionReminderTaskException("Failed to store last execution dates.", e);
		}
	}

	protected ArrayList<UMUserNDC> getMailEscalations(Long pMainEntityId, String pPermission)
	throws QueryException
	{
		// Result lists from this call are copied per reminder in execute before being handed to
		// sendUserIssueMails.
		return OTUserManagementN.get().getResolvedUsersByPermission(null, pPermission, Boolean.FALSE, -1, -1, null, null, Locale.US)
			.getResult();
	}

	/**
	 * Users having the object permission on the main entity, filtered by the static permissions.
	 */
	protected ArrayList<UMUserNDC> getMailRecipients(Long pMainEntityId, String pPermission, String pObjTableType)
	throws InitException, QueryException
	{
		// Users are first resolved by the object permission on this entity, then reduced by the
		// static permissions from TASK_PERMISSION_ST_ADD.
		return filterUsersByPermissions(OTUserManagementN.get().getResolvedUsersByObjectPermission(pPermission, pMainEntityId,
			pObjTableType, Boolean.FALSE, Boolean.FALSE, -1, -1, null, null, Locale.US).getResult(), cPermissionStAdd);
	}

	/**
	 * Changes the given list in place and returns the same list. Example: with static permissions
	 * A and B, a user holding B stays, a user holding neither is removed.
	 */
	protected ArrayList<UMUserNDC> filterUsersByPermissions(ArrayList<UMUserNDC> pUsers, String[] pPermissionsAddStatic)
	throws QueryException
	{
		UMUserNDC mUser;
		boolean mHasAPerm;

		if (pPermissionsAddStatic != null && pPermissionsAddStatic.length > 0)
		{
			// Walking backwards keeps the indexes of not yet visited users valid when one is
			// removed.
			for (int i = pUsers.size() - 1; i >= 0; i--)
			{
				mUser = (UMUserNDC) pUsers.get(i);
				// check all permissions in pPermissionsAddStatic
				// remove user if not one of these statics is there...
				mHasAPerm = false;
				// Stops at the first static permission the user holds.
				for (int j = 0; j < pPermissionsAddStatic.length && !mHasAPerm; j++)
					mHasAPerm = mUser.hasResolvedUserPermissionCode(pPermissionsAddStatic[j]);

				if (!mHasAPerm)
					pUsers.remove(i);
			}
		}
		return pUsers;
	}

	/**
	 * Returns the number of entities; indexes 0 to that count minus one are then passed to the two
	 * accessors below.
	 */
	abstract protected int getMainEntities()
	throws UMUserActionReminderTaskException;

	/**
	 * Its string form is the key of the entity in the stored last date table and appears in log
	 * messages.
	 */
	abstract protected String getMainEntityIdent(int pIndex);

	/**
	 * Used as the object id when resolving recipients by object permission.
	 */
	abstract protected Long getMainEntityId(int pIndex);

	/**
	 * Send the reminder mails of one reminder date for one main entity.
	 */
	abstract protected void sendUserIssueMails(int pMainEntityIndex, int pReminderNumber, String pDateExpression,
		ArrayList<UMUserNDC> pUserRecipients, ArrayList<UMUserNDC> pEscalationRecipients, String pCcAddresses,
		String pBccAddresses, Date pLastExecDate, Date pNewLastDate, String pLanguage)
	throws UMUserActionReminderTaskException;

	/**
	 * Returns the map given to initialize, so subclasses can read their own additional properties.
	 */
	protected Map<String, String> getTaskConfigMap()
	{
		return cTaskConfigMap;
	}

	protected String getPermission()
	{
		return cPermission;
	}

	protected String[] getPermissionStAdd()
	{
		return cPermissionStAdd;
	}

	protected String getPermObjTableType()
	{
		return cPermObjTableType;
	}

	protected String getPermissionEscalation()
	{
		return cPermissionEscalation;
	}
}
