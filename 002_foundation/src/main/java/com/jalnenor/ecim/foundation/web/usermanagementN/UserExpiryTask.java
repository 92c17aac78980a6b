package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.SendMailMessageContext;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslationsException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.QueryException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Task for handling user expiry.
 * <p/>
 * GenericTask for checking if users are expired. For each expired user, emails
 * to the recipients will be sent with information which user has expired, and
 * the user is marked as reminded or locked.
 * 
 * The task gets a parameter taskType. You can configure the following types:
 * - USER_EXPIRY_REMINDER
 * - USER_EXPIRED
 * 
 * <b>Parameters:</b>
 * <p/>
 * <ul>
 * <li><i>offsetInDays</i> (offset values in days, separated by "," to define
 * intervals) AND <i>offsetInDaysLast</i> (lowest bound of the first interval)
 * <li><i>addManualExpiry</i> additionally fetches the users with a due expiry
 * date (default: false)
 * <li><i>addExpiryOnlyExternal</i> adds another filter that includes only
 * external people, otherwise all people with the defined expiry date may be
 * included if <i>addManualExpiry</i> is set to true.
 * <li><i>taskUserCwid</i> Who should be reported to the system as executing the
 * task
 * <li><i>from</i> sender email address (if not set, no mails are sent)
 * <li><i>tagsMandant, tagsComponent</i> mandant and component for the lookup
 * of the mail texts (the requested locale is always the one of the receiver and
 * not the user itself)
 * <li><i>pageLinkUrl</i> an additional URL to go to the correct page - OPTIONAL!
 * <li><i>subject</i> email subject lookup key (all of the following variables
 * are optional, because not each mail needs them):
 * <ul>
 * <li><i>RECEIVER_USERNAME</i> is replaced by the full name of the user who
 * receives the email
 * <li><i>EXPIRED_USERNAME</i> is replaced by the full name of the user who
 * expired
 * <li><i>EXPIRED_CWID</i> is replaced by the CWID of the user who expired
 * <li><i>EXPIRED_LASTNAME</i> is replaced by the lastname of the user who
 * expired
 * <li><i>EXPIRED_FIRSTNAME</i> is replaced by the firstname of the user who
 * expired
 * <li><i>EXPIRED_USER_ID</i> is replaced by the user ID
 * <li><i>OPEN_EXTEND_USER_EXPIRY_BASE_URL</i> is replaced by the pageLinkUrl
 * <li><i>DAYS</i> is replaced by the actual offset
 * <li><i>DATE</i> is replaced by the expiry date in the timezone of the
 * recipient
 * </ul>
 * </ul>
 * <p/>
 * The mail body is taken from the mail template USER_EXPIRY_REMINDER for
 * reminder tasks and USER_EXPIRED_MAIL for expired tasks.
 */
public class UserExpiryTask extends GenericTask {

	////////
	// Constants
	////////

	public static final String MAIL_TEMPLATE_PREFIX_REMINDER = "USER_EXPIRY_REMINDER";
	public static final String MAIL_TEMPLATE_PREFIX_EXPIRED = "USER_EXPIRED_MAIL";

	/** Name of Tags-TAB */
	public static final String TAGS_PAGENAME = "ExpiryTask";
	
	public static final String SUBJECT_KEY = "subject";
	
	public static final String FROM_KEY = "from";
	
	public static final String PAGE_LINK_URL = "pageLinkUrl";

	/** Parameter for offset in Days before deactivation */
	public static final String OFFSET_IN_DAYS_KEY = "offsetInDays";
	
	public static final String OFFSET_IN_DAYS_KEY_LAST = OFFSET_IN_DAYS_KEY + "Last";

	/** Parameter for which Tasktype should be found */
	public static final String TASK_TYPE_KEY = "taskType";
	
	/** Parameter for number of max. users to process in one Task run */
	public static final String NUMBER_OF_USERS_FOR_RUN_KEY = "numberOfUsers";
	
	/** Parameter for sleeping time during the task loop */
	public static final String SLEEP_TIME_PER_RUN_KEY = "sleepTimePerLoop";
	
	/** Enables showing mail templates */
	public static final String SHOW_TRANSLATE_KEY_ACTIVE = "showTranslateKeyActive";
	
	/** Parameter for the User-CWID, executing task (e.g. tasks) */
	public static final String TASK_USER_CWID = "taskUserCwid";
	
    /** Parameter for activated manual user expiry */
    public static final String TASK_ADD_MANUAL_EXPIRE = "addManualExpiry";

    /** Parameter for adding only external users in the manual expiry */
    public static final String TASK_ADD_EXPIRE_ONLY_EXTERNAL = "addExpiryOnlyExternal";
    
    /** Parameter to enable the pw reset */
    public static final String TASK_ENABLE_LDAP_PW_RESET = "enableLdapPwReset";

    /** Parameter for finding scription for the mail */
	public static final String TASK_TAGS_MANDANT = "tagsMandant";

	/** Parameter for finding scription for the mail */
	public static final String TASK_TAGS_COMPONENT = "tagsComponent";
	
	/** Default time between each loop action */
	public static final long DEFAULT_SLEEP_TIME_PER_RUN = 10L;
	
	/** Default number of users for processing */
	public static final int DEFAULT_NUMBER_OF_USERS_FOR_RUN = 10;

	/** Tasktype reminder */
	public static final String REMINDER_TASK = "USER_EXPIRY_REMINDER";

	/** Tasktype expired */
	public static final String EXPIRED_TASK = "USER_EXPIRED";

	////////
	// Members
	////////

	/** List of days before termination userdate */
	public Integer[] cTaskDays = null;
	
	/** Lowest offset in days */
	public Integer cTaskDaysLast = null;

	public String cTaskUserCwid = null;

	public String cTaskTypeKey = null;

	/** Set of CWIDs users that need not be checked (typically the TaskUserCwid) */
	public Properties cCWIDsToIgnore = null;

	/**
	 * Mandant and Component used for looking up the mail texts
	 */
	public String cTagsMandant = null;

	public String cTagsComponent = null;
	
	/** Default timezone code if the recipient has none */
	public String cDefaultTimezoneCode = null;
	
	/** Default address where to send emails where no recipient is available */
	public String cDefaultTasksEmailAddress = null;
	
	public String cMailFrom = null;
	
	public String cMailSubject = null;
	
	public String cLinkURL = null;
	
	public boolean cAddManualExpiry = false;
	
	public boolean cAddExpiryOnlyExternal = false;
	
	public boolean cIsReminder = false;
	
	public boolean cIsExpiry = false;
	
	public boolean cEnableLdapPwReset = false;
	
	
	/**
	 * Unboxed from Boolean.FALSE, so the field starts as false. initialize overrides it from
	 * showTranslateKeyActive.
	 */
	public boolean cIsShowMailTranslateKeyActive = Boolean.FALSE;
	
	/** Time to sleep between each user */
	public long cTaskSleepTime = DEFAULT_SLEEP_TIME_PER_RUN;
	
	/** Number of users for each run (=iteration of the foreach loop) */
	public int cNumberOfUsers = DEFAULT_NUMBER_OF_USERS_FOR_RUN;

    ////////
	// Methods
	////////

	@Override
	public void initialize() throws Exception {
		cTaskUserCwid = getParameterAsString(TASK_USER_CWID);
		cTaskTypeKey = getParameterAsString(TASK_TYPE_KEY);
		cCWIDsToIgnore = ConfigMap.get().getSubCfg("adminCWID", false);
		// Each comma-separated entry must parse as an integer, otherwise the Integer constructor
		// throws NumberFormatException and initialize fails. Entries should be ascending, because
		// execute treats each value as the upper bound after the previous one.
		String[] bTaskDays = StringTool.splitString(getParameterAsString(OFFSET_IN_DAYS_KEY), ',');
		cTaskDays = new Integer[bTaskDays == null ? 0 : bTaskDays.length];
		for (int i = 0; i < cTaskDays.length; i++) {
			cTaskDays[i] = new Integer(bTaskDays[i]);
		}
		cTaskDaysLast = getParameterAsInteger(OFFSET_IN_DAYS_KEY_LAST);
		Dbg.get().println(
						5,
						this,
						null,
						"TaskUserCwid=" + cTaskUserCwid + ", CWIDsToIgnore=" + cCWIDsToIgnore + ", TaskDays="
										+ StringTool.list(cTaskDays, ",", false));

		// get UMGMT parameter automatically
		Properties bParameters = ConfigMap.get().getSubCfg(
						"UMGMT_N",
						"config");
		cDefaultTimezoneCode = bParameters.getProperty("defaultTimezoneCode");
		cDefaultTasksEmailAddress = bParameters.getProperty("defaultTasksEmailAddress");
		
		cAddManualExpiry = BooleanTool.getBoolean(getOptionalParameterAsString(TASK_ADD_MANUAL_EXPIRE, null), cAddManualExpiry);
		
		cAddExpiryOnlyExternal = BooleanTool.getBoolean(getOptionalParameterAsString(TASK_ADD_EXPIRE_ONLY_EXTERNAL, null), cAddExpiryOnlyExternal);
		
		cIsReminder = REMINDER_TASK.equals(cTaskTypeKey);
		
		cIsExpiry = EXPIRED_TASK.equals(cTaskTypeKey);
		
		cEnableLdapPwReset = BooleanTool.getBoolean(getOptionalParameterAsString(TASK_ENABLE_LDAP_PW_RESET, null), cEnableLdapPwReset);
		
		cTagsMandant = getParameterAsString(TASK_TAGS_MANDANT);
		
		cTagsComponent = getParameterAsString(TASK_TAGS_COMPONENT);
		
		cMailFrom = getOptionalParameterAsString(FROM_KEY, null);
		
		cLinkURL = getOptionalParameterAsString(PAGE_LINK_URL, cLinkURL);
		
		cIsShowMailTranslateKeyActive = getOptionalParameterAsBoolean(SHOW_TRANSLATE_KEY_ACTIVE, Boolean.FALSE);
		
		cTaskSleepTime = getOptionalParameterAsLong(SLEEP_TIME_PER_RUN_KEY, cTaskSleepTime);
		cNumberOfUsers = getOptionalParameterAsInteger(NUMBER_OF_USERS_FOR_RUN_KEY, cNumberOfUsers);
		
		// The subject key is required only when a sender is configured. Without "from" no mail is
		// built, so no subject is needed.
		if(cMailFrom != null){
			cMailSubject = getParameterAsString(SUBJECT_KEY);
		}
		
		Dbg.get().println(5, this, null,
				"Parameter setting after initialize (not complete, initialize not propper implemented): "+ getParameterLog());

	}

	@Override
	public void execute() throws Exception {
		Dbg.get().println(5, this, null,
				"Executing '" + cTaskTypeKey + "'-Task ...");

		Integer highBound = null;
		// fetchUsers takes int, so this Integer is unboxed there. offsetInDaysLast must therefore
		// be set whenever offsetInDays has entries.
		Integer lowBound = cTaskDaysLast;
		// Intervals are chained: lowBound starts at offsetInDaysLast and each highBound becomes
		// the next lowBound. With offsetInDays "7,14" and offsetInDaysLast 0, users are fetched
		// for [7;0] and then [14;7]. An empty offsetInDays makes the loop run zero times.
		for (int e = 0; e < cTaskDays.length; e++) {
			highBound = cTaskDays[e];
			// get users for [highBound; lowBound]
			ArrayList<UMUserExpiryNDC> bUsers = fetchUsers(highBound, lowBound);
			if ((bUsers != null) && (bUsers.size() > 0)) {
				Dbg.get().println(5, this, null,
						" found " + bUsers.size() + " expired users for " +
						"highBound='" + highBound + "' and lowBound='" + lowBound + "'.");
				consumeUsers(bUsers, highBound);
			} else {
				Dbg.get().println(5, this, null,
						"- no users to handle for highBound='" + highBound + "' and " +
						"lowBound='" + lowBound + "'.");
			}
			lowBound = highBound;
		}
	}

    /**
	 * Searches all users to the closing date and returns them as a list
	 */
	public ArrayList<UMUserExpiryNDC> fetchUsers(int pHighBound, int pLowBound)
			throws NestingException {
		ArrayList<UMUserExpiryNDC> result = new ArrayList<UMUserExpiryNDC>();
		
		// call for all users in the gums system which are deleted (moved) and cwid is still active in the application
		// (independent of the bounds, so only fetched for the first interval)
		if (cTaskDays == null || cTaskDays.length == 0 || pHighBound == cTaskDays[0].intValue()) {
			ArrayList<UMCwidDetails2NDC> bUsersInGums = OTUserManagementN.get().getCwidDetails2DeletedInGumsActiveInAppl(
					1,
					cNumberOfUsers, null, null, Locale.US).getResult();
			
			for (UMCwidDetails2NDC cwidDetailDC : bUsersInGums) {
				UMUserNDC userDC = OTUserManagementN.get().getUserByCWID(cwidDetailDC.getGumsUserId(), Locale.US);
				UMUserExpiryNDC userTaskDC = (UMUserExpiryNDC) OTUserManagementN.get().getDCByObjectId(UMUserExpiryNDC.class, userDC.getObjectID());
				result.add(userTaskDC);
			}
		}
		
		if(cAddManualExpiry){
			// Passing null instead of false applies no external filter, so internal and external
			// users are both returned. Only true narrows the result to external users.
			result.addAll(OTUserManagementN.get().getUsersForExpiry(cAddExpiryOnlyExternal ? true : null, new Long[] {UM_CONSTS_N.STATEACTIVE}, cIsReminder,
					pHighBound, pLowBound, -1, cNumberOfUsers, "expiry_date", null, Locale.US).getResult());
		}
		
		return result;
	}

	/**
	 * Handles each fetched user
	 */
	protected void consumeUsers(ArrayList<UMUserExpiryNDC> pExpiredUsers, int pHighBound)
			throws QueryException {
		// doTeminateNow is checked before each user, so a stop request takes effect between users
		// and never halfway through one.
		for (int i = 0; (i < pExpiredUsers.size()) && !super.doTeminateNow(); i++) {
			UMUserExpiryNDC bExpiredTaskOnlyUserDC = pExpiredUsers.get(i);
			UMUserNDC bExpireUserDC = OTUserManagementN.get().getUserByObjectId(bExpiredTaskOnlyUserDC.getObjectID(), Locale.US);
			
			// The checks run in this order. Users without a CWID are skipped first, then users on
			// the ignore list, then internal users without an email, who are locked without any
			// mail. Only the rest reach the mail path.
			if (bExpireUserDC.getCwid() == null) {
				Dbg.get().println(5, this, null,
								"Skipping cwid-less user id='" + bExpireUserDC.getObjectID() + "' " +
								",isExternal='" + bExpireUserDC.getIsexternalToString() + "' " +
								"for task='" + cTaskTypeKey + "'.");
			} else if ((cCWIDsToIgnore != null)
					&& (cCWIDsToIgnore.get(bExpireUserDC.getCwidToString().toUpperCase()) != null)) {
			// ignore users
				Dbg.get().println(5, this, null,
								"Skipping technical user CWID=" + bExpireUserDC.getCwidToString()
										+ " id='" + bExpireUserDC.getObjectIDToString() + "' and " +
										"with isExternal='" + bExpireUserDC.getIsexternalToString() + "' " +
												"for task='" + cTaskTypeKey + "'.");
			} else if ((bExpireUserDC.getEmail() == null) && (!Boolean.TRUE.equals(bExpireUserDC.getIsexternal()))) {
			// if internal and no email is given, expire the user directly
				Dbg.get().println(5, this, null,
								"Expiring internal user with id='" + bExpireUserDC.getObjectID() + "' " +
										"and cwid='" + bExpireUserDC.getCwidToString() + "' " +
								"and with isExternal='" + bExpireUserDC.getIsexternalToString() + "' for " +
								"task='" + cTaskTypeKey + "'.");
				setUserExpired(bExpiredTaskOnlyUserDC, false);
			} else {
				List<UMUserNDC> bAdditionalRecipients = null;
				bAdditionalRecipients = fetchRecipients(bExpireUserDC, Locale.US);
				
				// When fetchRecipients returns null, the user is neither mailed nor changed, so
				// the same user can be fetched again on the next run.
				if (bAdditionalRecipients != null) {
					if (cMailFrom != null) {
						Dbg.get().println(5, this, null,
										"Sending mails for user with id='" + bExpiredTaskOnlyUserDC.getObjectID() + "' " +
										"and cwid='" + bExpireUserDC.getCwid()
												+ "' for task='" + cTaskTypeKey + "'.");
						if (sendMail(bExpiredTaskOnlyUserDC, bExpireUserDC, bAdditionalRecipients, pHighBound)) {
							// if mail was successfully sent .. set info to db
							setUserExpired(bExpiredTaskOnlyUserDC, true);
						} else {
							Dbg.get().println(3, this, null,
											"No mail was sent for entry with ID='"
													+ bExpiredTaskOnlyUserDC.getObjectID()
													+ "' and CWID='" + bExpireUserDC.getCwid() + "'.");
							setUserExpired(bExpiredTaskOnlyUserDC, false);
						}
					} else {
						Dbg.get().println(5, this, null,
								"User expired: " + bExpireUserDC.getCwid()
								+ "(" + bExpiredTaskOnlyUserDC.getObjectID() + ")"
								+ ", task: " + cTaskTypeKey + ", sending emails disabled (sender not specified)");
						setUserExpired(bExpiredTaskOnlyUserDC, false);
					}
				}
				// The pause only follows users that reached the mail path. Skipped users and users
				// locked directly are processed without delay.
				try {
					Thread.sleep(cTaskSleepTime);
				} catch (InterruptedException e) {
					// Just waking up...
				}
			}
		}

	}

	/**
	 * Sends the mail to each recipient
	 */
	protected boolean sendMail(UMUserExpiryNDC pExpiredTaskOnlyUserDC,
			UMUserNDC pExpiredUserDC, List<UMUserNDC> pRecipients, int pHighBound) {
		Dbg.get().println(5, this, null,
				"Start... ExpiredUserCwid=" + pExpiredUserDC.getCwid());

		Tags bTags = null;
		String bEmailSubject = null;
		try {
			//  Send email to group responsibles
			if(pRecipients.size() == 0){
				String bTaskEmail = cMailFrom;
				Dbg.get().println(5, this, null,
						"There are no Recipients (group responsibles), add to the list '" + bTaskEmail + "' to ensure that one email will send!");
				UMUserNDC tmpDC = UMUserNDC.newInstanceOfUMUserNDC(Locale.US);
				tmpDC.setLastname(bTaskEmail);
				tmpDC.setEmail(bTaskEmail);
				pRecipients.add(tmpDC);
			}
			// localize the list of textual keys and user defined tag mappings (keys defined in strings are mapped to their values in the aValues array)
			String[] bKeys =
				{ "RECEIVER_USERNAME", "EXPIRED_USERNAME", "EXPIRED_LASTNAME", "EXPIRED_FIRSTNAME",
						"EXPIRED_CWID", "DAYS", "DATE", "OPEN_EXTEND_USER_EXPIRY_BASE_URL", "EXPIRED_USER_ID" };
			Object[] bValues = new Object[bKeys.length];
			// values that don't need localization
			bValues[4] = pExpiredUserDC.getCwid();
			// DAYS is the upper bound of the current interval, not the exact number of days until
			// expiry.
			bValues[5] = pHighBound;
			bValues[7] = cLinkURL;
			bValues[8] = pExpiredTaskOnlyUserDC.getObjectID();
			
			SendMailMessageContext bMessageContext = new SendMailMessageContext();
			bMessageContext.setFrom(cMailFrom);
			bMessageContext.setIgnoreInvalidAddressesActive(true);
			for (int i = 0; i < pRecipients.size(); i++) {
				UMUserNDC bCurrentRecipientDC = pRecipients.get(i);
				// localize values according to current recipient
				Locale bRecipientLocale = bCurrentRecipientDC.fixDisplayLocale().getDisplayLocale();
				// The expired user is re-localized for each recipient, so the names in indices 1
				// to 3 follow the recipient's locale.
				pExpiredUserDC.localize(bRecipientLocale);
				
				bTags = new Tags(cTagsMandant, cTagsComponent, TAGS_PAGENAME,
						bRecipientLocale);
				// timezone of the recipient, falling back to the default timezone
				DisplayTextDC mDC = DisplayTextTransformerN.getN().getDPT(
								DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE,
								bCurrentRecipientDC.getTimezoneId(), Locale.ENGLISH);
				// If the recipient's timezone has no code, the default from the UMGMT_N config is
				// used for DATE.
				String mTZCode = (mDC.getCode() != null)? mDC.getCode(): cDefaultTimezoneCode;

				bValues[0] = bCurrentRecipientDC.getFormattedFullname();
				bValues[1] = pExpiredUserDC.getFormattedFullname();
				bValues[2] = pExpiredUserDC.getFormattedLastname();
				bValues[3] = pExpiredUserDC.getFormattedFirstname();
				//set the date value to formatted expiry date in recipient's timezone
				bValues[6] = pExpiredTaskOnlyUserDC.getFormattedExpiryDate(DBObjectAccess.get().getConfiguredDBTimezone(),
						DisplayTextTransformerN.getN().getDPT(
								DisplayTextTransformerN.FDT_TextType.FDT_TIMEZONE,
								mTZCode, bRecipientLocale).getCode());

				bEmailSubject = bTags.getTagNoEsc(cMailSubject, bValues, bKeys);
				String bEmailContent = assembleEmailContent(bTags, bValues, bKeys);

				bMessageContext.setSendTo(new String[] {
						bCurrentRecipientDC.isDeleted() ? cDefaultTasksEmailAddress : bCurrentRecipientDC.getEmail() });
				bMessageContext.setSubject(bEmailSubject);
				bMessageContext.setBody(bEmailContent);
				SendMail.get().send(bMessageContext);
			}
		} catch (Exception e) {
			Dbg.get().println(
							2,
							this,
							null,
							"Problem while sending email for ExpiredUserCwid="
									+ pExpiredUserDC.getCwid() + ": "
									+ e.getClass().getName() + "(" + e.getMessage() + ")");
			return false;
		}
		return true;
	}

	/**
	 * Assembles the email content from the mail template
	 */
	protected String assembleEmailContent(Tags pTags, Object[] pValues, String[] pKeys)
			throws QueryException, InitException, DateToolException,
			BATranslationsException {
		String result = "";
		// fetch the mail template
		String mMailTemplate = cIsReminder ? MAIL_TEMPLATE_PREFIX_REMINDER : 
			(cIsExpiry ? MAIL_TEMPLATE_PREFIX_EXPIRED : null);
			
		if(mMailTemplate != null){
			result = pTags.getTagNoEsc(mMailTemplate, pValues, pKeys);

			if(cIsShowMailTranslateKeyActive){
				// When enabled, the subject key and template key are appended to the body, so a
				// recipient can see which texts were used.
				result += "\n\n" + "(MailTemplates: " + cMailSubject + " / " + mMailTemplate + ")";
			}
			return result;
		}

		// This is reached only when taskType is neither USER_EXPIRY_REMINDER nor USER_EXPIRED.
		// sendMail catches it and reports the mail as not sent.
		throw new InitException("Could not execute because task-type is not supported...");
	}

	/**
	 * Sets the reminder date or locks the expired user, then stores the user
	 */
	protected void setUserExpired(UMUserExpiryNDC pExpiredUser, boolean pSetExpiryMailSent) {
		Dbg.get().println(5, this, cTaskUserCwid,
				"Mail was sent correctly=" + pSetExpiryMailSent + ", we have to change the UserDC.");
		try {
			// One DB timestamp is used for every date written in this call, so the lock date and
			// the mail date are identical.
			Date dateSent = DBObjectAccess.get().getDBTime(-1).getDBNormalizedTime();
			// A reminder task whose mail was not sent matches neither branch. It ends in the
			// bad-configuration branch and returns without storing, so the user stays eligible for
			// another reminder.
			if (cIsReminder && pSetExpiryMailSent) {
				Dbg.get().println(5, this, cTaskUserCwid,
						"Set the reminder mail date for UserId='" + pExpiredUser.getObjectID() + "'.");
				//set the changed by for audit purposes
				pExpiredUser.setChangedBy(cTaskUserCwid);
				pExpiredUser.setExpiryReminderSent(dateSent);
			} else if (cIsExpiry) {
				Dbg.get().println(5, this, cTaskUserCwid,
						"Set all necessary dates for LOCKING UserId='" + pExpiredUser.getObjectID() + "'.");
				//set the changed by for audit purposes
				pExpiredUser.setChangedBy(cTaskUserCwid);
				//set the user inactive (locked)
				pExpiredUser.setWasLockedInactiveDate(dateSent);
				pExpiredUser.setWasLockedReason("ByExpiryTask");
				pExpiredUser.setObjectstateId(UM_CONSTS_N.STATEINACTIVE);
				// Sets the flag for external revalidation on each expiry lock.
				pExpiredUser.setDoExtRevalidate(Boolean.TRUE);
				if(pSetExpiryMailSent){
					pExpiredUser.setExpiryMailSent(dateSent);
				}
				//lock the password if enabled
				if(cEnableLdapPwReset){
					lockPassword(pExpiredUser);
				} else {
					Dbg.get().println(
							5,
							this,
							null,
							"User disabled, but password not locked (not enabled): "
									+ pExpiredUser.getCwid());
				}
			} else {
				Dbg.get().println(3, this, cTaskUserCwid,
						"Bad Configuration for Task: UserId='" + pExpiredUser.getObjectID() + "'.");
				return;
			}
			OTUserManagementN.get().storeDC(pExpiredUser);
		} catch (Exception e) {
			// The exception is created but not thrown, so a failed store leaves the loop in
			// consumeUsers running on to the next user.
			new NestingException("NOT THROWN: Setting the email-sent-flag failed for entry with UserId='"
				+ pExpiredUser.getObjectID() + "'.", e, null, cTaskUserCwid, null);
		}
	}

	/**
	 * Fetches the alternative recipients for an expired user.
	 */
	protected List<UMUserNDC> fetchRecipients(UMUserNDC pExpiredUserDC, Locale pLocale)
	{
		// The base implementation always returns an empty list. sendMail then falls back to the
		// sender address as the only recipient.
		return new ArrayList<UMUserNDC>();
	}
	
	/**
	 * Placeholder for locking the password; subclasses provide the implementation
	 */
	protected void lockPassword(UMUserExpiryNDC pExpiredUser) {
		// Logged only once, via dbgLogMessageOnce, rather than for every locked user when
		// enableLdapPwReset is set and this method is not overridden.
		Dbg.get().dbgLogMessageOnce(
				3,
				0,
				this,
				null,
				null,
				"",
				"LockPW-Request for User: "
						+ pExpiredUser.getCwid()
						+ "! LDAP pw reset enabled, but not implemented. Use subclass with implementation!!!",
				"");
	}
}
