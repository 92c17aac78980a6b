package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.mail.MessagingException;

/**
 * Requests users from UM-N and synchronizes their permissions to an external user management.
 * 
 * User defined permissions can be mapped to the external system via mapping configurations.
 */
public abstract class UM2ExtUMSynchronizationTask extends GenericTask implements
		OTUserManagementNSyncExt {

	private static final String LOG_CNT = "C";

	public static final String LOG_CWID = "cwid";

	public static final String LOG_EMAIL = "email";

	public static final String LOG_PERM = "perm";

	public static final String LOG_FLGS = "flgs";

	public static final String LOG_FLGS_ISADD = "isAdded";

	public static final String LOG_FLGS_ISOBJ = "isObjPerm";

	public static final String LOG_TYPE = "type";

	public static final String LOG_OBNO = "obNo";

	public static final String LOG_OBNA = "obNa";

	public static final String LOG_EXNA = "exNa";

	/** Class instance to use in this class */
	public static final Object LOGCLASS = UM2ExtUMSynchronizationTask.class;

	// KEYS
	/** String taskName of a Task entry */
	public static final String TASK_NAME_KEY = "taskName";

	/**
	 * (String[]) names of pgu permissions to be synchronized by this task
	 */
	public static final String TASK_PERMISSION_KEY = "permission";
	
	/**
	 * (String[]) names of object permissions to be synchronized by this task
	 */
	public static final String TASK_OBJ_PERMISSION_KEY = "objpermission";
	
	/**
	 * maximum number of users to request per task run
	 */
	public static final String TASK_MAX_USERS_KEY = "maxuser";

	/** (String) name of the singleton configuration */
	public static final String TASK_MAPPING_SET = "singletonId";

	/**
	 * (String) prefix for Properties defining mapping configuration of pguPermissions to external permissions
	 */
	public static final String TASK_MAPPING_PGUPERM = "pguPermMappingPropPrefix";
	
	/**
	 * (String) prefix for Properties defining mapping configuration of object permissions to external permissions
	 */
	public static final String TASK_MAPPING_OBJPERM = "objPermMappingPropPrefix";
	
	/**
	 * maximum number of exceptions while updating users before the complete task is aborted
	 */
	public static final String TASK_MAXEX_ABORT = "maxExceptionAbort";
	
	
	/**
	 * whether mails are sent even if no users were processed
	 */
	public static final String TASK_MAIL_NOACTION_SEND = "mailsSentOnNoAction";

	public static final String TASK_MAIL_FROM = "mailFrom";
	
	public static final String TASK_MAIL_MIME = "mailMime";
	
	public static final String TASK_MAIL_CHG_MAILTO  = "mailChgTo";
	public static final String TASK_MAIL_CHG_MAILCC  = "mailChgCC";
	public static final String TASK_MAIL_CHG_MAILBCC = "mailChgBCC";
	public static final String TASK_MAIL_CHG_SUBJECT = "mailChgSubject";
	public static final String TASK_MAIL_CHG_BODY_PRE  = "mailChgBodyPre";
	public static final String TASK_MAIL_CHG_BODY_POST = "mailChgBodyPost";
	public static final String TASK_MAIL_CHG_BODY_ROW  = "mailChgBodyRow";
	public static final String TASK_MAIL_CHG_BODY_ESC  = "mailChgBodyEsc";
	

	/** Array of all properties available for this task */
	public String[] cAllTaskProperties = new String[] { TASK_NAME_KEY, TASK_PERMISSION_KEY, TASK_MAX_USERS_KEY, TASK_MAPPING_SET,
			TASK_MAPPING_PGUPERM, TASK_MAPPING_OBJPERM, TASK_OBJ_PERMISSION_KEY, TASK_MAXEX_ABORT, TASK_MAIL_NOACTION_SEND, TASK_MAIL_FROM, TASK_MAIL_MIME, TASK_MAIL_CHG_MAILTO, TASK_MAIL_CHG_MAILCC, TASK_MAIL_CHG_MAILBCC, TASK_MAIL_CHG_SUBJECT, TASK_MAIL_CHG_BODY_PRE, TASK_MAIL_CHG_BODY_POST, TASK_MAIL_CHG_BODY_ROW, TASK_MAIL_CHG_BODY_ESC };

	/** Array of properties that must be configured to work with this task */
	public String[] cObligatoryTaskProperties = new String[] { TASK_NAME_KEY, TASK_PERMISSION_KEY, TASK_MAX_USERS_KEY,
			TASK_OBJ_PERMISSION_KEY };


	private String cMailFrom = null;
	private String cMailMime = "text/plain";
	private String cMailChgTo  = null;
	private String cMailChgSubject = "PERMCHG: " + this.getClass().getSimpleName();
	private String cMailChgBodyPre = "PERMISSION_CHANGES\n\n"
			+ LOG_CNT.toUpperCase() + "\t"
			+ LOG_CWID.toUpperCase() + "\t"
			+ LOG_FLGS_ISADD.toUpperCase() + "\t"
			+ LOG_FLGS_ISOBJ.toUpperCase() + "\t"
			+ LOG_OBNO.toUpperCase() + "\t"
			+ LOG_PERM.toUpperCase() + "\t"
			+ LOG_EMAIL.toUpperCase() + "\t"
			+ LOG_TYPE.toUpperCase() + "\t"
			+ LOG_OBNA.toUpperCase() + "\t"
			+ LOG_EXNA.toUpperCase() + "\n"
			;
	private String cMailChgBodyPost = "";
	/**
	 * Default row template; bracketed upper-case names are replaced with the row values in the
	 * same order as the header.
	 */
	private String cMailChgBodyRow = "[" + LOG_CNT.toUpperCase() + "]\t"
			+ "[" + LOG_CWID.toUpperCase() + "]    \t"
			+ "[" + LOG_FLGS_ISADD.toUpperCase() + "]\t"
			+ "[" + LOG_FLGS_ISOBJ.toUpperCase() + "]\t"
			+ "[" + LOG_OBNO.toUpperCase() + "]\t"
			+ "[" + LOG_PERM.toUpperCase() + "]\t"
			+ "[" + LOG_EMAIL.toUpperCase() + "]\t"
			+ "[" + LOG_TYPE.toUpperCase() + "]\t"
			+ "[" + LOG_OBNA.toUpperCase() + "]\t"
			+ "[" + LOG_EXNA.toUpperCase() + "]\n"
			;
	private String cMailChgBodyEsc  = null;


	/**
	 * number of exceptions while updating users that will abort the complete task; individual numbers have been configured at
	 * the property file or default value of 3
	 */
	public int cMaxExceptionAbort = 3;

	/**
	 * whether mails are to be sent even if no users were processed
	 */
	public boolean cMailsSentOnNoAction =  true;
	
	/** maximum number of users to update per run; parameter derived from the configuration */
	private String cMaxUsers = null;

	/** name of property prefix for mapping of pgu permissions */
	private String cMappingPguPermPropPrefix = null;

	/** name of property prefix for mapping of object permissions */
	private String cMappingObjPermPropPrefix = null;

	/** log of the task execution */
	private StringBuffer cLogBuffer = new StringBuffer();
	
	/** Object table names */
	private String[] cObjTable = null;

	/** Object names per object table, same order as cObjTable */
	private String[][] cObjPermPem = null;

	/**
	 * HashMap of configurated permission names and ExternalKey/name from the Properties, key is the name of
	 * the permission, value is the name of the ExtUMgmtKey for the external system
	 */
	public HashMap<String, String> cMappingPermToExtrKey = new HashMap<String, String>(10,1.0f);
	
	/**
	 * HashMap of configurated object permission names and ExternalKey/name from the Properties, key is the name of
	 * the object permission, value is the name of the ExtUMgmtKey for the external system
	 */
	public HashMap<String, String> cMappingObjPermToExtrKey = new HashMap<String, String>(10,1.0f);

	/** debug channel for general debug infos */
	public int dbg0 = 5;
	/** debug channel for detailed debug infos */
	public int dbg1 = 5;
	/** debug channel for each entry debug infos */
	public int dbg2 = 5;

	final String cExtSynTaskTaskIdent = "UM2ExtUMSyncTask";
	private Properties cLogChangeMailProps = null;
	private Boolean cIsTaskSuccessful = Boolean.TRUE;

	/** Map of object table to object names, derived from the object permission mapping keys */
	private HashMap<String, ArrayList<String>> cTaskObjPermConfigMap = new HashMap<String, ArrayList<String>>();

	// COMMON VARs
	/** Mapped input configuration values for this task*/
	private Map<String,String> cTaskConfigMap = null;

	/** pgu permission mapping configuration values */
	private Map cMappingPGUPConfigMap = null;

	/** object permission mapping configuration values */
	private Map cMappingOBJPConfigMap = null;

	/** object holding information on permission changes of individual users */
	private UM2ExtUMUserChangedPermissionInformation cUserChangedPermInfo = null;

	
	
	/** Adds the specified array of additional property keys to the task properties to be considered by this class. */
	public synchronized void addAllTaskProperties( String[] pAdditionalProps ) {
		// Returns a new array rather than editing in place, so callers holding the old array do
		// not see the additions.
		ArrayList mProps = new ArrayList( Arrays.asList(cAllTaskProperties) );
		mProps.addAll( Arrays.asList(pAdditionalProps) );
		cAllTaskProperties = (String[])
		mProps.toArray( new String[mProps.size()] );
	}
	/** Adds the specified array of additional property keys to the obligatory task properties of this class. */
	public synchronized void addObligatoryTaskProperties( String[] pAdditionalProps ) {
		// Must be called before initialize for the added keys to be checked there.
		ArrayList mProps = new ArrayList( Arrays.asList(cObligatoryTaskProperties) );
		mProps.addAll( Arrays.asList(pAdditionalProps) );
		cObligatoryTaskProperties = (String[])
		mProps.toArray( new String[mProps.size()] );
	}

	/**
	 * Initializes an instance of this Task. "pParameters" includes the configuration input values.
	 * All keys of cObligatoryTaskProperties have to be part of the configuration.
	 * 
	 * @param pParameters Map of Configuration parameters
	 * @throws Exception if initialization failed
	 */
	@Override
	public void initialize( Map pParameters ) throws Exception {
		String METHOD = "initialize(...): ";
		dbg0 = OTUserManagementN.get().dbg0;
		dbg1 = OTUserManagementN.get().dbg1;
		dbg2 = OTUserManagementN.get().dbg2;
		Dbg.get().println( dbg1, this, null, METHOD+"start" );

		cTaskConfigMap = pParameters;

		Dbg.get().dbgLogMessageOnce( dbg0, 0,
				this, null,
				null,
				"",
				getClass().getSimpleName()+" - properties",
				"\n"+
						"defined:\n"+
						StringTool.replace( StringTool.replace(pParameters.toString(),", ",",\n"), "()", new String[] {"(\n", "\n)"} )+ "\n"+
						"\n"+
						"available:"+StringTool.list(cAllTaskProperties,"\n", false)+"\n"+
						"\n"+
						"obligatory:"+StringTool.list(cObligatoryTaskProperties,"\n", false)+""
		);

		// Every obligatory key must be present; the first missing one stops initialization with an
		// InitException.
		for ( int i=0; i<cObligatoryTaskProperties.length; i++ ) {
			if ( !pParameters.containsKey( cObligatoryTaskProperties[i] ) ) {
				Dbg.get().dbgLogMessageOnce( 2, 0,
						this, null,
						null,
						"",
						"ERROR, missing obligatory task properties - "+getClass().getSimpleName()+" - properties",
						"\n"+
								"defined:\n"+
								pParameters.toString()+ "\n"+
								"\n"+
								"available:"+StringTool.list(cAllTaskProperties,"\n", false)+"\n"+
								"\n"+
								"obligatory:"+StringTool.list(cObligatoryTaskProperties,"\n", false)+""
				);
				throw new InitException( "Could not initialize Task "+getClass().getName()+", OBLIGATORY task property missing: "+cObligatoryTaskProperties[i] );
			}
		}

		cMaxUsers = cTaskConfigMap.get(TASK_MAX_USERS_KEY);
		// A missing or unparsable maxExceptionAbort keeps the current value, 3 by default.
		cMaxExceptionAbort = NumberTool.parseInt( (String)cTaskConfigMap.get(TASK_MAXEX_ABORT), cMaxExceptionAbort );
		
		cMappingPguPermPropPrefix = cTaskConfigMap.get(TASK_MAPPING_PGUPERM);
		cMappingObjPermPropPrefix = cTaskConfigMap.get(TASK_MAPPING_OBJPERM);
		// The mapping maps are sub-configurations selected by the configured prefixes; a missing
		// prefix is passed through as null.
		cMappingPGUPConfigMap = ConfigMap.get().getSubConfig( cMappingPguPermPropPrefix );
		cMappingOBJPConfigMap = ConfigMap.get().getSubConfig( cMappingObjPermPropPrefix );

		cMailsSentOnNoAction = BooleanTool.getBoolean( (String)cTaskConfigMap.get(TASK_MAIL_NOACTION_SEND), cMailsSentOnNoAction );
		// Default sender name is built from application, server id and the maxuser value.
		cMailFrom  = StringTool.nvl( StringTool.trimmedEmptyToNull( (String)cTaskConfigMap.get(TASK_MAIL_FROM) ), "\""+ConfigMap.get().getApplication()+" - "+ConfigMap.get().getServerId()+cTaskConfigMap.get(TASK_MAX_USERS_KEY)+"\"<taskmailer@mail.example>" );
		cMailMime  = StringTool.nvl( (String)cTaskConfigMap.get(TASK_MAIL_MIME), cMailMime );
		cMailChgTo = (String)cTaskConfigMap.get(TASK_MAIL_CHG_MAILTO);
		cMailChgSubject = StringTool.nvl( (String)cTaskConfigMap.get(TASK_MAIL_CHG_SUBJECT), cMailChgSubject );
		cMailChgBodyPre  = StringTool.nvl( (String)cTaskConfigMap.get(TASK_MAIL_CHG_BODY_PRE),  cMailChgBodyPre  );
		cMailChgBodyPost = StringTool.nvl( (String)cTaskConfigMap.get(TASK_MAIL_CHG_BODY_POST), cMailChgBodyPost );
		cMailChgBodyRow  = StringTool.nvl( (String)cTaskConfigMap.get(TASK_MAIL_CHG_BODY_ROW),  cMailChgBodyRow  );
		cMailChgBodyEsc  = StringTool.nvl( (String)cTaskConfigMap.get(TASK_MAIL_CHG_BODY_ESC),  cMailChgBodyEsc  );

		Dbg.get().dbgLogMessageOnce( dbg0, 0,
				this, null,
				null,
				"",
				getClass().getSimpleName()+" - MailBody",
				"\n"+
						"prefix:\n"+
						cMailChgBodyPre+ "\n"+
						"\n"+
						"row\n:"+
						cMailChgBodyRow+ "\n"+
						"\n"+
						"postfix\n:"+
						cMailChgBodyPost + ""
		);

		// External settings are read before the mappings are built, so subclasses can prepare
		// state the mapping steps rely on.
		initExternalConfig(pParameters);
		
		initMappingUserAdditionalPermissions( cTaskConfigMap );
		initMappingPermission();
		initMappingObjPermission();
		// Must follow initMappingObjPermission because it splits the keys that method fills.
		initTaskObjPermConfigMap();
		
		Dbg.get().println( dbg1, this, null, METHOD+"end" );
	}

	/**
	 * Requests users from OTUserManagement and updates each of them in the external system via
	 * OTUserManagementN.updateUserExternal(...). Too many exceptions abort the run; a summary
	 * of permission changes is mailed when all pending users have been processed.
	 */
	@Override
	public void execute() throws Exception {
		final String METHOD = "execute(...): ";
		long mStartTime = System.currentTimeMillis();
		Dbg.get().println( dbg1, this, null, METHOD+"start");
		// Must run before any user update, because persistChangeLogPermissionChange reads the
		// counter this sets up.
		persistChangeLogPrepare();
		int currException = 0;
			
		// Falls back to 50 users per run when maxuser is unset or empty; a non-numeric value
		// throws NumberFormatException before any user is fetched.
		int mMaxUsers = (null==cMaxUsers||cMaxUsers.length()==0) ? 50 : Integer.valueOf(cMaxUsers).intValue();
		int mProcCount = 0;
		// Runs with no pgu and no object mapping are refused before any user is requested.
		if (this.getNumberOfConfiguredMappingsOverall() == 0) {
			throw new InitException( METHOD+"No mappings found to process!!!" );
		}

		ResultObject mUserListResult = getUserList(mMaxUsers);
		ArrayList<UMUserNDC> mUserList = mUserListResult.getResult();
		getLogBuffer().append( "StartTime: "+(new Timestamp(mStartTime))+", Users to sync: "+mUserList.size()+" of "+mUserListResult.getHitCount()+" users overall to update."+"\n"+
							   "----------------------------------------------------------------\n"
		);
		if ( mUserList.size()==0 ) {
			getLogBuffer().append( "no sync tasks to be executed.\n" );
		}
		
		try { // do it user by user
			Iterator<UMUserNDC> mIterator = mUserList.iterator();
			while ( mIterator.hasNext() &&
				   !doTeminateNow()
			) {
				// Created lazily on the first user and then reused, so one instance carries across
				// users and across runs of the same task object.
				if (cUserChangedPermInfo == null ) cUserChangedPermInfo = UM2ExtUMUserChangedPermissionInformation.newInstance();
				mProcCount++;
				UMUserNDC mUserNDC = mIterator.next();
				
				cUserChangedPermInfo.setUser( mUserNDC );
	
				// update permissions of the user in the external system
				try {
					// The trailing true and the object table arrays built in
					// initTaskObjPermConfigMap are passed so the external update can call back
					// into persistChangeLogPermissionChange for each changed permission.
					OTUserManagementN.get().updateUserExternal( mUserNDC.getObjectID(), this, cTaskConfigMap.get(TASK_NAME_KEY), Locale.US, cObjTable, cObjPermPem, true );
					cUserChangedPermInfo.userDone();
				} catch( Exception e ) {
					currException ++;
					// The message is prefixed with TASK-ABORT when this failure reaches the
					// threshold; with the default of 3, the third failed user aborts the remaining
					// list.
					NestingException mNEx = new NestingException( (currException>=cMaxExceptionAbort ? "TASK-ABORT - ":"")+"Unable to update User "+mUserNDC.getCwid(), e );
					Throwable mInnerEx = mNEx.getBasicException();
					getLogBuffer().append( "ERROR : Unable to update User "+mUserNDC.getCwid()+" with id ="+mUserNDC.getObjectIDToString()+"\n"+
								   mInnerEx.getClass().getSimpleName()+": "+mInnerEx.getMessage()+"\n"
					);
					if ( currException >= cMaxExceptionAbort ) {
						// ABORT complete updates on too many exceptions
						throw mNEx;
					}
				}
			}
			
			// The change summary is mailed only when fewer users came back than were requested,
			// i.e. the pending backlog is drained; a full batch of 50 out of 50 keeps accumulating
			// changes in the session until a later, shorter run.
			if ( mUserList.size()<mMaxUsers &&
				 !doTeminateNow()
			) {
				persistChangeLogPermissionSend();
			}
		} catch ( Exception e ) {
			throw new NestingException( METHOD+"Unable to update User ", e );
		} finally {
			// Any single failed user marks the whole run unsuccessful, even when the abort
			// threshold was not reached.
			cIsTaskSuccessful = (currException!=0) ? Boolean.FALSE : Boolean.TRUE;
			long mEndTime = System.currentTimeMillis();
			getLogBuffer().append(
					   "----------------------------------------------------------------\n"+
					   "----------------------------------------------------------------\n"+
					   (doTeminateNow()?"SHUTDOWN / REINIT\n":"")+
					   "EndTime: "+(new Timestamp(mEndTime))+", running "+((mEndTime-mStartTime+500)/1000)+"s"+" updating "+mProcCount+" of "+mUserListResult.getHitCount()+" users overall, time per user: "+(mProcCount>0?""+((mEndTime-mStartTime)/mProcCount)+"ms":"n/a")
			);
			Dbg.get().println( dbg0, this, null,
						   METHOD+(doTeminateNow()?"SHUTDOWN/REINIT":"DONE")+
						   " - StartTime: "+(new Timestamp(mStartTime))+
						   ", EndTime: "+(new Timestamp(mEndTime))+
						   ", running "+((mEndTime-mStartTime+500)/1000)+"s"+" updating "+
						   mProcCount+" of "+mUserListResult.getHitCount()+" users overall, time per user: "+
						   (mProcCount>0?""+((mEndTime-mStartTime)/mProcCount)+"ms":"n/a")
			);
			// sendMessages runs from finally, so it is attempted after aborts and shutdowns too,
			// whenever users were fetched or cMailsSentOnNoAction is set.
			if ( mUserList.size()>0 || // send mail if users were available or if configured for no action
				 cMailsSentOnNoAction
			) {
				sendMessages();
			}
			Dbg.get().println( dbg1, this, null, METHOD+"end" );
		}
	}

	protected int getNumberOfConfiguredMappingsOverall() {
		return (getMappingPermToExtrKey().size()+getMappingObjPermToExtrKey().size());
	}
	
	
	/**
	 * preinitializes a session based property object to track permission changes for a later summary sent via mail
	 * 
	 * @throws SBeanException on all exceptions occurring on initialization
	 */
	protected void persistChangeLogPrepare() throws SBeanException {
		try {
			// Loads the change buffer kept from earlier runs so unsent changes survive between
			// task executions and are mailed together later.
			cLogChangeMailProps = SBSessionManagerSingleton.get().getSessionManager().retrieveSession( "UMGMT_N", cExtSynTaskTaskIdent, true );
			if ( null==cLogChangeMailProps ) {
				cLogChangeMailProps = new Properties();
			}
			// The counter C numbers the stored rows; entries are keyed "#<n>.<field>", starting at
			// 1.
			if ( cLogChangeMailProps.getProperty(LOG_CNT)==null ) {
				cLogChangeMailProps.setProperty( LOG_CNT, "0" );
			}
		} catch( Exception e ) {
			Dbg.get().println( 3, this, null, "Latest changes can't be persisted for later send as mail, latest changes will get lost at mail. Trying to send Mail now..." );
			SBeanException mSBEx = new SBeanException("Failed to persist temporary results updating LDAP-Permissions", e );
			// On failure the buffered changes are mailed immediately; cLogChangeMailProps may
			// still be null here, in which case this call throws and replaces mSBEx.
			persistChangeLogPermissionSend();
			throw mSBEx;
		}
	}
	

	
	/**
	 * persists permission settings in a buffered temporary manner,<br/>
	 * necessary prerequiste for step persistChangeLogPermissionSend(),
	 * has to be initialized before by persistChangeLogPrepare()<br/>
	 * pass paramter are logged in body of maillogged entry for one changed permission<br/>
	 * <ul>
	 * <li>isAdded means: if true,<br/> the permission is added for the user otherwise (if false), it is deleted (deassigned) for the user</li>
	 * <li>isObjPerm means: if true,<br/> it is an object permission like s OBJ_ANALYST_FULL and otherwise (false) a PGU permission
	 * </li>
	 * </ul>
	 * 
	 * @param pCWID -  CWID, "cwid="
	 * @param pEMail - email, "email="
	 * @param pPermission - permission, "perm="
	 * @param pIsObjPerm - boolean, "isObjPerm="
	 * @param pIsAdded - boolean, "isAdded="
	 * @param pType - , ["type="]
	 * @param pObjNo - , ["obNo="]
	 * @param pObjName - , ["obNa="]
	 * @param pExtName - , ["exNa="]
	 * @throws SBeanException on all exceptions occurring on storing the data
	 */
	public void persistChangeLogPermissionChange( String pCWID, String pEMail,
												  String pPermission,
												  boolean pIsObjPerm, boolean pIsAdded,
												  String pType,
												  String pObjNo, String pObjName,
												  String pExtName
												) throws SBeanException {
		// The external name is passed from its third character on, so a two-character prefix on
		// pExtName is dropped for the per-user info but kept in the mail buffer.
		cUserChangedPermInfo.validatePermissionChangeForUserInfo(pPermission, pIsObjPerm, pIsAdded, pType, pObjNo, pObjName, StringTool.subString(pExtName,2,999));
		// Row numbers grow by one per change, e.g. with C=4 stored, this change is written under
		// "#5.".
		int c = Integer.parseInt( cLogChangeMailProps.getProperty(LOG_CNT) ) + 1;
		cLogChangeMailProps.setProperty( LOG_CNT, ""+c );
		if ( StringTool.emptyToNull(pCWID)!=null &&
			 StringTool.emptyToNull(pEMail)!=null
		) {
			// The email is stored under the bare CWID as key, shared by all rows of that user; the
			// mail builder looks it up via the row's cwid.
			cLogChangeMailProps.setProperty( ""+pCWID, pEMail );
		}
		if ( StringTool.emptyToNull(pCWID)!=null ) {
			cLogChangeMailProps.setProperty( "#"+c+"."+LOG_CWID, pCWID );
		}
		if ( StringTool.emptyToNull(pPermission)!=null ) {
			cLogChangeMailProps.setProperty( "#"+c+"."+LOG_PERM, pPermission );
		}
		// Flags are two digits, isAdded then isObjPerm, e.g. an added object permission is stored
		// as "11"; the mail builder splits them by position.
		cLogChangeMailProps.setProperty( "#"+c+"."+LOG_FLGS, ""+(pIsAdded?1:0)+(pIsObjPerm?1:0) );
		if ( StringTool.emptyToNull(pType)!=null ) {
			cLogChangeMailProps.setProperty( "#"+c+"."+LOG_TYPE, pType );
		}
		if ( StringTool.emptyToNull(pObjNo)!=null ) {
			cLogChangeMailProps.setProperty( "#"+c+"."+LOG_OBNO, pObjNo );
		}
		if ( StringTool.emptyToNull(pObjName)!=null ) {
			cLogChangeMailProps.setProperty( "#"+c+"."+LOG_OBNA, pObjName );
		}
		if ( StringTool.emptyToNull(pExtName)!=null ) {
			cLogChangeMailProps.setProperty( "#"+c+"."+LOG_EXNA, pExtName );
		}
		// Each change is stored back to the session right away so a crash in mid-run does not lose
		// earlier changes.
		SBSessionManagerSingleton.get().getSessionManager().storeSession( "UMGMT_N", cExtSynTaskTaskIdent, cLogChangeMailProps, 9999999999L );
	}


	/**
	 * sends all the changes persisted by persistChangeLogPermissionChange() 
	 * as a mail and resets the cache for changes persisted by persistChangeLogPermissionChange()
	 * <br/>
	 * requires persistChangeLogPrepare() to be called before<br/>
	 * 
	 * @throws SBeanException on all exceptions occurring on storing the data
	 */
	protected void persistChangeLogPermissionSend() throws SBeanException {
		int c = Integer.parseInt( cLogChangeMailProps.getProperty(LOG_CNT) );
		if ( c > 0 ) {
			// Buffer sized at about 50 characters per row, e.g. 20 changes start with 1000.
			StringBuffer mMail = new StringBuffer( c * 50 );
			mMail.append( StringTool.nullToEmpty(cMailChgBodyPre) );
			for ( int i=1; i<=c; i++ ) {
				mMail.append(
						Template.expand( cMailChgBodyRow,
						 new Object[] { StringTool.escape(""+i, cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_CWID), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_FLGS).substring(0, 1), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_FLGS).substring(1, 2), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_OBNO), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_PERM), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty(StringTool.nullToEmpty(cLogChangeMailProps.getProperty("#"+i+"."+LOG_CWID))), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_TYPE), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_OBNA), cMailChgBodyEsc),
										StringTool.escape(cLogChangeMailProps.getProperty("#"+i+"."+LOG_EXNA), cMailChgBodyEsc),
									  },
						 new String[] { LOG_CNT.toUpperCase(), LOG_CWID.toUpperCase(), LOG_FLGS_ISADD.toUpperCase(), LOG_FLGS_ISOBJ.toUpperCase(), LOG_OBNO.toUpperCase(),
										LOG_PERM.toUpperCase(), LOG_EMAIL.toUpperCase(),
										LOG_TYPE.toUpperCase(), LOG_OBNA.toUpperCase(), LOG_EXNA.toUpperCase(),
									  }
					)
				);
			}
			mMail.append( StringTool.nullToEmpty(cMailChgBodyPost) );
			try {
				// With no recipient configured the mail is only written to the debug log, but the
				// buffer is still cleared below.
				if ( StringTool.trimmedEmptyToNull(cMailChgTo)==null ) {
					Dbg.get().println( dbg1, this, null,
									   "Mailing of ExtUmgmt-Permission-Changes disabled (no recipient set), "+
									   "mail from: "+cMailFrom+", to: "+cMailChgTo+", mime: "+cMailMime+", subject: "+cMailChgSubject+"\n"+
									   mMail
					);
				} else {
					SendMail.get().send( cMailFrom, cMailChgTo, cMailChgSubject, mMail.toString(), cMailMime, null, null, null );
				}
				// The buffer is cleared and saved only after a successful send or the log-only
				// path; on MessagingException the changes stay stored for the next attempt.
				cLogChangeMailProps.clear();
				SBSessionManagerSingleton.get().getSessionManager().storeSession( "UMGMT_N", cExtSynTaskTaskIdent, cLogChangeMailProps, 9999999999L );
			} catch (MessagingException e) {
				new InitException( "Failed to send Mail of ExtUmgmt-Permission-Changes, keeping changes in buffer, "+
								   "mail from: "+cMailFrom+", to: "+cMailChgTo+", mime: "+cMailMime+", subject: "+cMailChgSubject,
								   e
				);
			}
		}
	}
	
	
	/** initialze all external settings special for the regarding external user  
	 * @param pParameters with external configuration parameters
	 * @throws Exception on all exceptions occurring on initialization
	 */
	public abstract void initExternalConfig( Map<String,String> pParameters ) throws Exception;
	
	
	/** send messages if there were changes of users permissions
	 * @throws Exception on all exceptions occurring on sending
	 */
	public abstract void sendMessages() throws Exception;
	
	
	/** hook for subclasses to map additional user permissions, does nothing by default */
	protected void initMappingUserAdditionalPermissions( Map<String, String> pParameters ) throws InitException {
	}

	private void initMappingPermission() throws InitException {
		final String METHOD = "initMappingPermission(...): ";
		Dbg.get().println( dbg1, this, null, METHOD+"start" );
		
		String[] mPermissions = null;
				
		try {
			// parse permission string [...] from Task into String[]
			mPermissions = parsePermissionParameters((String) cTaskConfigMap.get(TASK_PERMISSION_KEY) );
			if (mPermissions!=null) {
				// Map PGU permissions from the Task to the external key
				for (String perm : mPermissions) {
					// Each listed permission must exist in the mapping config and map to a
					// non-null value, otherwise initialization fails.
					if ( !cMappingPGUPConfigMap.containsKey(perm) ){
						throw new InitException("Could not find pguPermission "+perm+" mapping '"+
												cMappingPguPermPropPrefix+"' at the config: "+
												cMappingPGUPConfigMap
						);
					}
					String mExtrKey = (String) cMappingPGUPConfigMap.get(perm);
					if (null == mExtrKey) {
						throw new InitException("Could not find PGUpermission "+perm+" in the configmapp");
					}
					cMappingPermToExtrKey.put(perm,mExtrKey);
					if ( Dbg.get().isLogicalChannelActive( dbg2 ) ) {
						Dbg.get().println( dbg2, this, null, METHOD+" cMappingPermToExtrKey ["+perm+" , "+mExtrKey+"]" );
					}
				}
			}
		} catch(Exception e) {
			throw new InitException ( "Could not initialize Task "+getClass().getName()+" with key name = "+TASK_PERMISSION_KEY, e );
		}
		Dbg.get().println( dbg1, this, null,
				METHOD+"end, "+
				cMappingPermToExtrKey.size()+" mapping entries received for "+
				(mPermissions!=null ? ""+mPermissions.length : "n/a")+" pguPermissions."
		);
	}

	
	private void initMappingObjPermission() throws InitException {
		final String METHOD = "initMappingObjPermission(...): ";
		Dbg.get().println( dbg1, this, null, METHOD+"start" );
		
		String[] mObjectPermissions = null;
				
		try {
			// parse permission string [...] from Task into String[]
			mObjectPermissions = parseObjPermissionParameters( (String)getTaskConfigMap().get( TASK_OBJ_PERMISSION_KEY ) );
			if (mObjectPermissions!=null) {
				// Map OBJ permissions from the Task to the external key
				for (String perm : mObjectPermissions) {
					// Same rule as for pgu permissions: every listed object permission needs a
					// mapping entry.
					if ( !cMappingOBJPConfigMap.containsKey(perm) ){
						throw new InitException("Could not find pguPermission "+perm+" mapping '"+
												cMappingObjPermPropPrefix+"' at the config: "+
												cMappingOBJPConfigMap
						);
					}
					String mExtrKey = (String) cMappingOBJPConfigMap.get(perm);
					if (null == mExtrKey) {
						throw new InitException("Could not find OBJpermission "+perm+" in the configmapp");
					}
					cMappingObjPermToExtrKey.put(perm,mExtrKey);
					if ( Dbg.get().isLogicalChannelActive( dbg2 ) ) {
						Dbg.get().println( dbg2, this, null, METHOD+" cMappingObjPermToExtrKey ["+perm+" , "+mExtrKey+"]" );
					}
				}
			}
		} catch(Exception e) {
			throw new InitException ( "Could not initialize Task "+getClass().getName()+" with key name = "+TASK_OBJ_PERMISSION_KEY, e );
		}
		Dbg.get().println( dbg1, this, null,
				METHOD+"end, "+
				cMappingObjPermToExtrKey.size()+" mapping entries received for "+
				(mObjectPermissions!=null ? ""+mObjectPermissions.length : "n/a")+" objPermissions."
		);
	}


	private void initTaskObjPermConfigMap() {
		final String METHOD = "initTaskObjPermConfigMap(...): ";
		Dbg.get().println( dbg1, this, null, METHOD+"start" );
		String mObjTable;
		String mObjObj;

		// split object permission keys "table.object" into table and object names
			for (String mPermKey : getMappingObjPermToExtrKey().keySet()) {
			try{
					// Keys are expected as "table.object"; a key without a dot makes segs[1] fail
					// and that key is skipped.
					String[] segs = mPermKey.split("\\.");
					mObjTable = segs[0]; mObjObj = segs[1];
					if (mObjTable != null && mObjObj != null){
						if (!cTaskObjPermConfigMap.containsKey(mObjTable)){
							cTaskObjPermConfigMap.put(mObjTable, new ArrayList<String>());
						}
						// Duplicate object names under one table are stored once.
						if (cTaskObjPermConfigMap.containsKey(mObjTable)) {
							ArrayList<String> objobjList = cTaskObjPermConfigMap.get(mObjTable);
							if (!objobjList.contains(mObjObj)) {objobjList.add(mObjObj); }
						}
					}
			} catch(Exception e) { new InitException ("Could not parse String "); }
		}
		try{
			Set<String> mObjTabKeySet = cTaskObjPermConfigMap.keySet();
			cObjTable = cTaskObjPermConfigMap.keySet().toArray(new String[mObjTabKeySet.size()]);
			Collection<ArrayList<String>> mObjObjCol = cTaskObjPermConfigMap.values();
			// The second dimension is overwritten per row below, so each row ends up exactly as
			// long as its table's object list.
			cObjPermPem = new String[cObjTable.length][mObjObjCol.size()];
			for (int i = 0; i < cObjTable.length; i++) {
				ArrayList<String> erList = cTaskObjPermConfigMap.get(cObjTable[i]);

				String[] er = erList.toArray(new String[erList.size()]);
				   cObjPermPem[i]=er;
			}
		} catch(Exception e) { new InitException ( "Could not parse String ", e ); }


	}

	/**
	 * parsePermissionParameters 
	 * 
	 * method is necessary, because we get the permissions from the Properties file as String seperated with "," inside [...]
	 * If permissionString is not null, it will be parsed to a Stringarray.
	 *
	 * [US_REPORTS,US_LOCATION_REPORT] will be parsed to String[]
	 *
	 * @param 	path permission string
	 * @return	String[], null if empty
	 *
	 */	
	private String[] parsePermissionParameters(String path) throws Exception {
		final String METHOD = "parsePermissionParameters(...): ";
		Dbg.get().println( dbg1, this, null, METHOD+"start" );
		
		String[] segs = null;

		// The value must be wrapped in square brackets; a null value throws NullPointerException,
		// caught and wrapped by the caller.
		if ( !(path.startsWith("[") && path.endsWith("]") ) ) {
			
			throw new InitException("Could not parse String ");
		}
		else {
			// Extract permissionStrings from "[ ... ]"
			path = path.substring(0,path.length()-1).substring(1);
			// "[]" yields null, which the caller treats as no permissions; elements are not
			// trimmed, so "[A, B]" gives " B".
			if (path == null || path.length() == 0) { segs = null; }
			else {segs = path.split(",");}
			return segs;
		}
	}

	private String[] parseObjPermissionParameters(String path) throws Exception {
		final String METHOD = "parseObjPermissionParameters";
		Dbg.get().println( dbg1, this, null, METHOD+"start");

		String[] segs = null;

		if ( !(path.startsWith("[") && path.endsWith("]") ) ) {

			throw new InitException("Could not parse String ");
		}
		else {
			// Extract permissionStrings from "[ ... ]"
			path = path.substring(0,path.length()-1).substring(1);
			// Same rules as parsePermissionParameters: brackets required, "[]" gives null, no
			// trimming.
			if (path == null || path.length() == 0) { segs = null; }
			else{segs = path.split(",");}
			return segs;
		}
	}

	
	/**
	 *  method for Task to request Users from OTUserManagement
	 *             
	 * @param	pMaxUserInt User amount from Taskproperties maxUsers
	 * @return ResultObject
	 */
	protected ResultObject getUserList( int pMaxUserInt ) throws Exception {
		final String METHOD = "getUserList(...): ";
		Dbg.get().println( dbg1, this, null, METHOD+"start" );
		// Requests at most pMaxUserInt users; the Boolean.TRUE filter selects those marked for
		// external update, and getHitCount reports the total pending.
		ResultObject ro = OTUserManagementN.get().getUsersExt (
				null, null, null, null, null, null, null, null, null, null, null,
				Boolean.TRUE, null, -1,
				pMaxUserInt,
				null, null, null, null,
				Locale.US
		);
		return ro;
	}
	
	/** Returns the Map of configurated input values for this task
	 * @return Map 
	 */
	public Map<String,String> getTaskConfigMap() {
		return cTaskConfigMap;
	}

	/** Returns the Map for pgu permission mapping configuration values*/
	protected Map getPGUPermMappingConfigMap() {
		return cMappingPGUPConfigMap;
	}

	/** Returns the Map for object permission mapping configuration values*/
	protected Map getOBJPermMappingConfigMap() {
		return cMappingOBJPConfigMap;
	}

	/** maximum of users to update via this task at once  */
	public String getMaxUser() {
		return cMaxUsers;
	}

	/** HashMap of configurated permission names and ExternalKey for the external user management system*/
	public HashMap<String, String> getMappingPermToExtrKey() {
		return cMappingPermToExtrKey;
	}

	/** HashMap of configurated object permission names and ExternalKey for the external user management system*/
	public HashMap<String, String> getMappingObjPermToExtrKey() {
		return cMappingObjPermToExtrKey;
	}

	/** append data to the task execution log  */
	public StringBuffer getLogBuffer() {
		return cLogBuffer;
	}
	
	/** returns whether the last task execution ran without exceptions updating users */
	public Boolean isTaskSuccessful() {
		return cIsTaskSuccessful;
	}
	
	
	/** set readable email-address for user information (if changes of permissions are to be persisted), optional, only use if available for better display */
	protected void setUserEmail( String pEmail ) {
		// Only valid during execute after the per-user info object has been created; earlier it is
		// null.
		cUserChangedPermInfo.setEmail(pEmail);
	}

	
	public abstract void updateUserExt( UMUserNDC pUser, ArrayList pObjPermList, String pTaskName
										) throws Exception;

}
