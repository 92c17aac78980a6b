/*
 * Synchronizes user permissions from the internal user management into an external user store in
 * batches, and keeps a persisted log of each permission change that is later mailed. initialize
 * must run first: it checks the obligatory task properties, reads the limits and mail settings,
 * and builds maps from permission names to external keys. It then groups the object permissions by
 * table into cObjTable and cObjPermPem. execute fetches up to maxuser users and hands each one to
 * OTUserManagementN.updateUserExternal with this task, counting failures until maxExceptionAbort.
 * Change records arrive through persistChangeLogPermissionChange and are stored in a
 * session-backed Properties object, which persistChangeLogPermissionSend mails and clears once a
 * run has no further users pending.
 */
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
 * Abstract base for synchronization tasks; subclasses provide initExternalConfig, updateUserExt
 * and sendMessages, and may override initMappingUserAdditionalPermissions and getUserList.
 */
public abstract class UM2ExtUMSynchronizationTask extends GenericTask implements OTUserManagementNSyncExt
{
    // VARIABLES ----------------------------------------
    private static final String LOG_CNT = "C";
    public static final String LOG_CWID = "cwid";
    public static final String LOG_EMAIL = "email";
    public static final String LOG_PERM = "perm";
    /**
     * When the mail is built, the first digit is read with substring(0,1) and the second with
     * substring(1,2), so "10" is an added PGU permission and "01" a removed object permission.
     */
    public static final String LOG_FLGS = "flgs"; // two digits, first isAdded(1)/isRemoved(0), second isObjPerm(1)/isPGUPperm(0)
    /**
     * Used only, upper-cased, as placeholder names for the two flag digits in the mail header and
     * row templates.
     */
    public static final String LOG_FLGS_ISADD = "isAdded";
    public static final String LOG_FLGS_ISOBJ = "isObjPerm";
    public static final String LOG_TYPE = "type";
    public static final String LOG_OBNO = "obNo";
    public static final String LOG_OBNA = "obNa";
    public static final String LOG_EXNA = "exNa";

    public static final Object LOGCLASS = UM2ExtUMSynchronizationTask.class;

    /**
     * Keys looked up in the parameter map passed to initialize.
     */
    public final static String TASK_NAME_KEY = "taskName";
    public final static String TASK_PERMISSION_KEY = "permission";
    public final static String TASK_MAX_USERS_KEY = "maxuser";
    public final static String TASK_LIMIT_USER_EXTERNAL = "LimitUserExternal";
    public final static String TASK_MAPPING_SET = "singletonId";
    /**
     * Value is a config prefix; ConfigMap.getSubConfig on it yields the map from PGU permission
     * names to external keys.
     */
    public final static String TASK_MAPPING_PGUPERM = "pguPermMappingPropPrefix";
    /**
     * Value is a config prefix whose sub-config maps "table.object" permission names to external
     * keys.
     */
    public final static String TASK_MAPPING_OBJPERM = "objPermMappingPropPrefix";
    public final static String TASK_OBJ_PERMISSION_KEY = "objpermission";
    
    /**
     * Number of failed users in one execute run at which the run is aborted.
     */
    public final static String TASK_MAXEX_ABORT = "maxExceptionAbort";
    /**
     * When false, execute calls sendMessages only if the batch contained at least one user.
     */
    public final static String TASK_MAIL_NOACTION_SEND = "mailsSentOnNoAction";

    public final static String TASK_MAIL_FROM = "mailFrom";
    public final static String TASK_MAIL_MIME = "mailMime";
    public final static String TASK_MAIL_CHG_MAILTO = "mailChgTo";
    public final static String TASK_MAIL_CHG_MAILCC = "mailChgCC";
    public final static String TASK_MAIL_CHG_MAILBCC = "mailChgBCC";
    public final static String TASK_MAIL_CHG_SUBJECT = "mailChgSubject";
    public final static String TASK_MAIL_CHG_BODY_PRE = "mailChgBodyPre";
    public final static String TASK_MAIL_CHG_BODY_POST = "mailChgBodyPost";
    public final static String TASK_MAIL_CHG_BODY_ROW = "mailChgBodyRow";
    /**
     * Escape specification handed to StringTool.escape for every value placed in a mail row.
     */
    public final static String TASK_MAIL_CHG_BODY_ESC = "mailChgBodyEsc";
  
    /**
     * Used only to list the available keys in debug output; subclasses can extend it through
     * addAllTaskProperties.
     */
    public String[] cAllTaskProperties = new String[] {
               TASK_NAME_KEY
             , TASK_PERMISSION_KEY
             , TASK_MAX_USERS_KEY
             , TASK_LIMIT_USER_EXTERNAL
             , TASK_MAPPING_SET
             , TASK_MAPPING_PGUPERM
             , TASK_MAPPING_OBJPERM
             , TASK_OBJ_PERMISSION_KEY

             , TASK_MAXEX_ABORT
             , TASK_MAIL_NOACTION_SEND
    
             , TASK_MAIL_FROM
             , TASK_MAIL_MIME
             , TASK_MAIL_CHG_MAILTO
             , TASK_MAIL_CHG_MAILCC
             , TASK_MAIL_CHG_MAILBCC
             , TASK_MAIL_CHG_SUBJECT
             , TASK_MAIL_CHG_BODY_PRE
             , TASK_MAIL_CHG_BODY_POST
             , TASK_MAIL_CHG_BODY_ROW
             , TASK_MAIL_CHG_BODY_ESC
    };
  
    /**
     * initialize throws InitException when any of these keys is absent, so additions through
     * addObligatoryTaskProperties only take effect if made before initialize.
     */
    public String[] cObligatoryTaskProperties = new String[]{
                TASK_NAME_KEY
              , TASK_PERMISSION_KEY
              , TASK_MAX_USERS_KEY
              , TASK_OBJ_PERMISSION_KEY
    };
    
    /**
     * The mail defaults below are kept unless initialize finds a non-null task property for them.
     */
    private String cMailFrom       = null;
    private String cMailMime       = "text/plain";
    private String cMailChgTo      = null;
    private String cMailChgSubject = "PERMCHG: "+getClass().getSimpleName();
    /**
     * Header line of tab-separated, upper-cased column names, in the same order as the row
     * template.
     */
    private String cMailChgBodyPre = 
        "PERMISSION_CHANGES\n\n"
      + LOG_CNT.toUpperCase() +"\t"
      + LOG_CWID.toUpperCase() +"\t"
      + LOG_FLGS_ISADD.toUpperCase() +"\t"
      + LOG_FLGS_ISOBJ.toUpperCase() +"\t" 
      + LOG_OBNO.toUpperCase() +"\t"
      + LOG_PERM.toUpperCase() +"\t"
      + LOG_EMAIL.toUpperCase() +"\t"
      + LOG_TYPE.toUpperCase()  +"\t"
      + LOG_OBNA.toUpperCase() +"\t"
      + LOG_EXNA.toUpperCase() +"\n";
    private String cMailChgBodyPost = "";
    /**
     * Per-record row template; its upper-cased names are the same names passed to Template.expand
     * in persistChangeLogPermissionSend, each paired with the value at the same array position.
     */
    private String cMailChgBodyRow = 
        "["+ LOG_CNT.toUpperCase() +"]\t"
      + "["+ LOG_CWID.toUpperCase() +"]    \t"
      + "["+ LOG_FLGS_ISADD.toUpperCase() +"]\t"
      + "["+ LOG_FLGS_ISOBJ.toUpperCase() +"]\t"
      + "["+ LOG_OBNO.toUpperCase() +"]\t"
      + "["+ LOG_PERM.toUpperCase() +"]\t"
      + "["+ LOG_EMAIL.toUpperCase() +"]\t"
      + "["+ LOG_TYPE.toUpperCase() +"]\t"
      + "["+ LOG_OBNA.toUpperCase() +"]\t"
      + "["+ LOG_EXNA.toUpperCase() +"]\n";
    private String cMailChgBodyEsc = null;

    /**
     * Default of 3, replaced by the maxExceptionAbort property when it parses as a number.
     */
    public int cMaxExceptionAbort       = 3;
    public boolean cMailsSentOnNoAction = true;
    /**
     * Kept as the raw property string; execute parses it, falling back to 50 when null or empty,
     * and a non-numeric value makes execute fail with NumberFormatException.
     */
    private String cMaxUsers            = null;
    private boolean cSupportUserEmptyCWID          = false;
    /**
     * Stays null unless LimitUserExternal is configured; passed unchanged as a filter to
     * getUsersExt.
     */
    private Boolean cLimitUserExternal  = null;
    private String cMappingPguPermPropPrefix = null;
    private String cMappingObjPermPropPrefix = null;
    /**
     * Collects the run report text across execute calls; this class appends to it but never clears
     * it.
     */
    private StringBuffer cLogBuffer     = new StringBuffer();
    /**
     * Table names, one per group; row i of cObjPermPem holds the object names configured for
     * cObjTable[i]. Both are built by initTaskObjPermConfigMap and passed to updateUserExternal.
     */
    private String[] cObjTable          = null;
    private String [][] cObjPermPem     = null;
    
    /**
     * Filled from the permission property: each listed PGU permission name mapped to its external
     * key from the PGU sub-config.
     */
    public HashMap<String, String> cMappingPermToExtrKey    = new HashMap<String, String>(10, 1.0f);
    public HashMap<String, String> cMappingObjPermToExtrKey = new HashMap<String, String>(10, 1.0f);
    
    /**
     * Debug channel levels; initialize overwrites all three with the values of the
     * OTUserManagementN singleton.
     */
    public int dbg0 = 5;
    public int dbg1 = 5;
    public int dbg2 = 5;
    
    /**
     * Session key, under the "UMGMT_N" area, of the persisted change-log Properties.
     */
    final String cExtSynTaskTaskIdent = "UM2ExtUMSyncTask";
    
    /**
     * Loaded by persistChangeLogPrepare; it must be non-null, with a counter entry, before change
     * records are added or sent.
     */
    private Properties cLogChangeMailProps = null;
    /**
     * Set to FALSE by execute when at least one user failed in the run, even if the run was not
     * aborted.
     */
    private Boolean cIsTaskSuccessful      = Boolean.TRUE;
    
    /**
     * Table name to distinct object names, derived from the "table.object" keys of
     * cMappingObjPermToExtrKey.
     */
    private HashMap<String, ArrayList<String>> cTaskObjPermConfigMap = new HashMap<String, ArrayList<String>>();
    
    private Map<String, String> cTaskConfigMap         = null;
    private Map<String, String> cMappingPGUPConfigMap  = null;
    private Map<String, String> cMappingOBJPConfigMap = null;
    
    /**
     * Created lazily on the first user execute handles, then reused; each user is bracketed by
     * setUser and, on success, userDone.
     */
    private UM2ExtUMUserChangedPermissionInformation cUserChangedPermInfo = null;
    
    // methods --------------------------------------------
    public synchronized void addAllTaskProperties(String[] pAdditionalProps)
    {
        ArrayList<String> mProps = new ArrayList<String>(Arrays.asList(cAllTaskProperties));
        mProps.addAll(Arrays.asList(pAdditionalProps));
        cAllTaskProperties = mProps.toArray(new String[mProps.size()]);
    }

    /**
     * Same copy-and-extend as addAllTaskProperties, applied to the keys initialize requires.
     */
    public synchronized void addObligatoryTaskProperties(String[] pAdditionalProps)
    {
        ArrayList<String> mProps = new ArrayList<String>(Arrays.asList(cObligatoryTaskProperties));
        mProps.addAll(Arrays.asList(pAdditionalProps));
        cObligatoryTaskProperties = mProps.toArray(new String[mProps.size()]);
    }
    
    @SuppressWarnings("rawtypes")
    public void initialize(Map pParameters) throws Exception
    {
        final String METHOD = "initialize(...): ";
        
        dbg0 = OTUserManagementN.get().dbg0;
        dbg1 = OTUserManagementN.get().dbg1;
        dbg2 = OTUserManagementN.get().dbg2;
        
        Dbg.get().println(dbg1, this, null, METHOD+"start");

        cTaskConfigMap = pParameters;
        
        // Logs the defined parameters one per line by turning ", " separators and the surrounding
        // brackets into line breaks.
        Dbg.get().dbgLogMessageOnce(dbg0, 0, this, null,  null, "",
            getClass().getSimpleName()+" - properties", 
            "\ndefined:\n"+StringTool.replace(StringTool.replace(
                  pParameters.toString(),", ", ",\n"),"()", new String[] {"(\n","\n)"})
            + "\n\navailable:"+StringTool.list(cAllTaskProperties, "\n", false)
            + "\n\nobligatory:"+StringTool.list(cObligatoryTaskProperties, "\n", false));
        
        // Fails on the first missing obligatory key; a key present with a null value passes this
        // check.
        for (int i = 0; i < cObligatoryTaskProperties.length; i++)
        {
            if (!pParameters.containsKey(cObligatoryTaskProperties[i]))
            {
                Dbg.get().dbgLogMessageOnce(2, 0, this, null,  null, "",
                    "ERROR, missing obligatory task properties - "+getClass().getSimpleName()+" - properties",
                    "\ndefined:\n"+pParameters.toString()
                    + "\n\navailable:"+StringTool.list(cAllTaskProperties, "\n", false)
                    + "\n\nobligatory:"+StringTool.list(cObligatoryTaskProperties, "\n", false)
                    );
                throw new InitException("Could not initialize Task "+getClass().getName()+", OBLIGATORY task property missing: "+cObligatoryTaskProperties[i]);
            }
        }
                
        cMaxUsers             = cTaskConfigMap.get(TASK_MAX_USERS_KEY);
        // BooleanTool and NumberTool keep the current field value as the fallback when the
        // property is missing or unparsable.
        cLimitUserExternal    = BooleanTool.getBoolean(cTaskConfigMap.get(TASK_LIMIT_USER_EXTERNAL), cLimitUserExternal);
        cMaxExceptionAbort    = NumberTool.parseInt(cTaskConfigMap.get(TASK_MAXEX_ABORT), cMaxExceptionAbort);
        
        cMappingPguPermPropPrefix = cTaskConfigMap.get(TASK_MAPPING_PGUPERM);
        cMappingObjPermPropPrefix = cTaskConfigMap.get(TASK_MAPPING_OBJPERM);
        // Each prefix selects a sub-map of the global configuration that is later searched by
        // permission name.
        Map<String, String> subConfig = ConfigMap.get().getSubConfig(cMappingPguPermPropPrefix);
        cMappingPGUPConfigMap = subConfig;
        subConfig = ConfigMap.get().getSubConfig(cMappingObjPermPropPrefix);
        cMappingOBJPConfigMap = subConfig;
        
        cMailsSentOnNoAction  = BooleanTool.getBoolean(cTaskConfigMap.get(TASK_MAIL_NOACTION_SEND), cMailsSentOnNoAction);
        // When mailFrom is null or blank, a sender display name is built from the application id,
        // the server id and the maxuser value.
        cMailFrom        = StringTool.nvl(
                                  StringTool.trimmedEmptyToNull(cTaskConfigMap.get(TASK_MAIL_FROM)),
                                  "\""+ConfigMap.get().getApplication()+" - "+ConfigMap.get().getServerId()+cTaskConfigMap.get(TASK_MAX_USERS_KEY)
                                      +"\"<sync-task@mailhost.example>"
                              );        
        cMailMime        = StringTool.nvl(cTaskConfigMap.get(TASK_MAIL_MIME), cMailMime);
        cMailChgTo       = cTaskConfigMap.get(TASK_MAIL_CHG_MAILTO);
        cMailChgSubject  = StringTool.nvl(cTaskConfigMap.get(TASK_MAIL_CHG_SUBJECT), cMailChgSubject);
        cMailChgBodyPre  = StringTool.nvl(cTaskConfigMap.get(TASK_MAIL_CHG_BODY_PRE), cMailChgBodyPre);
        cMailChgBodyPost = StringTool.nvl(cTaskConfigMap.get(TASK_MAIL_CHG_BODY_POST), cMailChgBodyPost);
        cMailChgBodyRow  = StringTool.nvl(cTaskConfigMap.get(TASK_MAIL_CHG_BODY_ROW), cMailChgBodyRow);
        cMailChgBodyEsc  = StringTool.nvl(cTaskConfigMap.get(TASK_MAIL_CHG_BODY_ESC), cMailChgBodyEsc);

        Dbg.get().dbgLogMessageOnce(dbg0, 0, this, null,  null, "",
                getClass().getSimpleName()+" - MailBody", 
                "\nprefix:\n"+cMailChgBodyPre
                +"\n\nrow\n:"+cMailChgBodyRow
                +"\n\npostfix\n:"+cMailChgBodyPost
                );
        
        // init external Config
        initExternalConfig(pParameters);
        
        // init task config
        initMappingUserAdditionalPermissions(cTaskConfigMap);
        // The hooks above get the raw parameter map first; then both mapping tables are filled and
        // validated, and any unmapped permission aborts initialization.
        initMappingPermission();
        initMappingObjPermission();
        // Must follow initMappingObjPermission, because it groups the keys of the
        // object-permission mapping built there.
        initTaskObjPermConfigMap();
        
        Dbg.get().println(dbg1, this, null, METHOD+"end");
    }
    
    /**
     * Runs one batch; the finally block records success, appends the timing report and calls
     * sendMessages, even when the batch was aborted.
     */
    public void execute() throws Exception
    {
        final String METHOD = "execute(...): ";
        long mStartTime = System.currentTimeMillis();
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        
        // Loads the persisted change log before any change can be recorded; if loading fails it
        // tries to mail the log and throws, so no user is processed.
        persistChangeLogPrepare();
        
        // Counts failed users in this run. The batch size falls back to 50 when maxuser is null or
        // empty.
        int currException = 0;
         
        // determine maximum
        int mMaxUsers = cMaxUsers == null || cMaxUsers.length() == 0?
                            50 // default
                          : Integer.valueOf(cMaxUsers).intValue();
        
        // Counts attempted users, successful or not; used for the per-user timing.
        int mProcCount = 0;
        
        // With neither PGU nor object mappings there is nothing to sync, so the run fails before
        // any users are fetched.
        if (getNumberOfConfiguredMappingsOverall()==0)
        {
            throw new InitException(METHOD+"No mappings found to process!!!");
        }
        // The result holds this batch, at most mMaxUsers users, while getHitCount reports all
        // matching users, as the log line shows.
        ResultObject<UMUserNDC> mUserListResult  = getUserList(mMaxUsers);
        ArrayList<UMUserNDC> mUserList =mUserListResult.getResult();

        getLogBuffer().append("StartTime: "+(new Timestamp(mStartTime))+
                               ", Users to sync: "+mUserList.size()+" of "+mUserListResult.getHitCount()+" users overall to update."+
                               "\n----------------------------------------------------------------\n");
        
        if(mUserList.size() == 0)
        {
            getLogBuffer().append("no sync tasks to be executed.\n");
        }
        
        try
        {
            // The loop also stops as soon as doTeminateNow() returns true, leaving the remaining
            // users for a later run.
            for (Iterator<UMUserNDC> mIterator = mUserList.iterator(); 
                    mIterator.hasNext() && !doTeminateNow(); )
            {
                if (cUserChangedPermInfo == null)
                {
                    cUserChangedPermInfo = UM2ExtUMUserChangedPermissionInformation.newInstance();
                }
                
                mProcCount += 1;
                UMUserNDC mUserNDC = mIterator.next();
                
                // The user is set before the update so that change records reported back through
                // persistChangeLogPermissionChange are validated against this user.
                cUserChangedPermInfo.setUser(mUserNDC);
                
                try
                {
                    // This task is passed as the callback together with the table and object
                    // groups built during initialize.
                    OTUserManagementN.get().updateUserExternal(
                          mUserNDC.getObjectID()
                        , this
                        , cTaskConfigMap.get(TASK_NAME_KEY)
                        , Locale.US
                        , cObjTable
                        , cObjPermPem
                        , true);
                    
                    // Reached only when the update did not throw.
                    cUserChangedPermInfo.userDone();
                }
                catch (Exception e)
                {
                    // Example with cMaxExceptionAbort 3: the first two failures are logged and the
                    // loop continues; the third gets the TASK-ABORT prefix and is rethrown, then
                    // wrapped again by the outer catch.
                    currException+=1;
                    NestingException mNEx = new NestingException((
                            currException >= cMaxExceptionAbort?
                                    "TASK-ABORT - "
                                  : "")
                          +"Unable to update User "+mUserNDC.getCwid(),  e);
                    Throwable mInnerEx = mNEx.getBasicException();
                    getLogBuffer()
                        .append("ERROR : Unable to update User "
                                +mUserNDC.getCwid()+" with id ="
                                +mUserNDC.getObjectIDToString()+"\n"
                                +mInnerEx.getClass().getSimpleName()+": "+mInnerEx.getMessage()+"\n")
                        ;
                    
                    if (currException >= cMaxExceptionAbort)
                    {
                        throw mNEx;
                    }
                }
            }
            
            // Example with maxuser 50: a full batch of 50 means more users may be pending, so the
            // log stays persisted for the next run; a batch of 30 sends and clears it.
            if(mUserList.size()<mMaxUsers  && !doTeminateNow()) // if more users are coming (at NEXT run), do NOT send mail now
            {
                persistChangeLogPermissionSend();
            }
        }
        catch (Exception e)
        {
            // Wraps both the abort exception and any failure in the send step.
            throw new NestingException(METHOD+"Unable to update User ",  e);
        }
        finally
        {
            // In finally, so the flag is also set on abort; any failed user makes the run
            // unsuccessful.
            cIsTaskSuccessful = (currException != 0) ? Boolean.FALSE : Boolean.TRUE;
            long mEndTime = System.currentTimeMillis();
            
            getLogBuffer()
                    .append("----------------------------------------------------------------\n----------------------------------------------------------------\n"
                            + (doTeminateNow()?"SHUTDOWN / REINIT\n":"")
                            + "EndTime: "+(new Timestamp(mEndTime))+
                               ", running "+((mEndTime-mStartTime+500)/1000)+"s updating "+mProcCount+" of "
                               +mUserListResult.getHitCount()+" users overall"+
                               ", time per user: "+(mProcCount>0
                                                    ? (""+((mEndTime-mStartTime)/ mProcCount)+"ms")
                                                    : "n/a"
                                                   ))
                    ;
            
            Dbg.get().println(dbg0, this, null, METHOD+(doTeminateNow()?"SHUTDOWN/REINIT":"DONE")+
                        " - StartTime: "+(new Timestamp(mStartTime))+
                           ", EndTime: "+(new Timestamp(mEndTime))+
                           ", running "+((mEndTime-mStartTime+500)/1000)+"s updating "+mProcCount+" of "
                                       +mUserListResult.getHitCount()+" users overall"+
                           ", time per user: "+(mProcCount>0
                                                ? (""+((mEndTime-mStartTime)/ mProcCount)+"ms")
                                                : "n/a"
                                               ));
            
            // Subclass messages go out after every batch with users, and after empty batches only
            // when cMailsSentOnNoAction is set.
            if (mUserList.size()>0    // process indicated by users to process
                  || cMailsSentOnNoAction)
            {
                sendMessages();
            }
            
            Dbg.get().println(dbg1, this, null, METHOD+"end");
        }
    }

    public boolean getSupportUserEmptyCWID()
    {
        return cSupportUserEmptyCWID;
    }

    protected void setSupportUserEmptyCWID(boolean pSupportUserEmptyCWID)
    {
        cSupportUserEmptyCWID = pSupportUserEmptyCWID;
    }

    protected Boolean getLimitUserExternal()
    {
        return cLimitUserExternal;
    }

    protected void setLimitUserExternal(Boolean pLimitUserExternal)
    {
        cLimitUserExternal = pLimitUserExternal;
    }

    /**
     * Total of PGU and object mappings; execute refuses to run when it is zero.
     */
    protected int getNumberOfConfiguredMappingsOverall()
    {
        return getMappingPermToExtrKey().size() + getMappingObjPermToExtrKey().size();
    }
    
    /**
     * Gets the change-log Properties from the session store, creating an empty one if none exists,
     * and sets the counter to "0" when absent so the Integer.parseInt calls that follow have a
     * value.
     */
    protected void persistChangeLogPrepare() throws SBeanException
    {
        try
        {
            cLogChangeMailProps =
                    SBSessionManagerSingleton.get().getSessionManager()
                    .retrieveSession("UMGMT_N", cExtSynTaskTaskIdent, true);
            if (cLogChangeMailProps == null)
            {
                cLogChangeMailProps = new Properties();
            }            
            if (cLogChangeMailProps.getProperty(LOG_CNT) == null)
            {
                cLogChangeMailProps.setProperty(LOG_CNT, "0");
            }           
        }
        catch (Exception e)
        {
            // On failure it still tries to mail whatever log this task currently holds, then
            // rethrows as SBeanException.
            Dbg.get().println(3, this, null,
                    "Latest changes can't be persisted for later send as mail, latest changes will get lost at mail. Trying to send Mail now...");                
            SBeanException mSBEx = new SBeanException("Failed to persist temporary results updating LDAP-Permissions", e);
            persistChangeLogPermissionSend();
            throw mSBEx;
        }
    }
    
    /**
     * Appends one change record under the next counter number and stores the whole Properties
     * object in the session after every call, so already recorded changes persist between runs.
     */
    public void persistChangeLogPermissionChange(
              String pCWID
            , String pEMail
            , String pPermission
            , boolean pIsObjPerm
            , boolean pIsAdded
            , String  pType
            , String  pObjNo
            , String  pObjName
            , String  pExtName
            ) throws SBeanException
    {
        // The user info receives pExtName cut by StringTool.subString(pExtName, 2, 999), while the
        // log below stores the full name.
        cUserChangedPermInfo.validatePermissionChangeForUserInfo(pPermission, pIsObjPerm, pIsAdded,
                pType, pObjNo, pObjName, StringTool.subString(pExtName, 2,999));
        
        // Record numbers start at 1: a counter of "0" makes this record #1 and sets the counter to
        // "1".
        int c = Integer.parseInt(cLogChangeMailProps.getProperty(LOG_CNT))+1;
        cLogChangeMailProps.setProperty(LOG_CNT, ""+c);
        
        // CWID -> E-Mail
        if (   StringTool.emptyToNull(pCWID) != null
            && StringTool.emptyToNull(pEMail)!= null)
        {
            // The e-mail is stored under the bare CWID key, shared by all records of that user; a
            // later call overwrites it, and the send step looks it up from each record's CWID.
            cLogChangeMailProps.setProperty(""+pCWID, pEMail);
        }
        
        if (StringTool.emptyToNull(pCWID) != null)
        {
            // Each field is stored only when non-empty; a missing field comes back null when the
            // mail row is built.
            cLogChangeMailProps.setProperty("#"+c+"."+LOG_CWID, pCWID);
        }
        
        if (StringTool.emptyToNull(pPermission) != null)
        {
            cLogChangeMailProps.setProperty("#"+c+"."+LOG_PERM, pPermission);
        }
        
        // Two digits, add flag first: an added object permission gives "11", a removed PGU
        // permission "00".
        cLogChangeMailProps.setProperty("#"+c+"."+LOG_FLGS, ""+(pIsAdded?1:0)+(pIsObjPerm?1:0));
        
        if (StringTool.emptyToNull(pType) != null)
        {
            cLogChangeMailProps.setProperty("#"+c+"."+LOG_TYPE, pType);
        }

        if (StringTool.emptyToNull(pObjNo) != null)
        {
            cLogChangeMailProps.setProperty("#"+c+"."+LOG_OBNO, pObjNo);
        }
        
        if (StringTool.emptyToNull(pObjName) != null)
        {
            cLogChangeMailProps.setProperty("#"+c+"."+LOG_OBNA, pObjName);
        }
        
        if (StringTool.emptyToNull(pExtName) != null)
        {
            cLogChangeMailProps.setProperty("#"+c+"."+LOG_EXNA, pExtName);
        }
        
        SBSessionManagerSingleton.get().getSessionManager()
            .storeSession("UMGMT_N", cExtSynTaskTaskIdent, cLogChangeMailProps, 9999999999L);
    }
    
    /**
     * Does nothing when the counter is 0; otherwise builds the header, one expanded row per record
     * from 1 to the counter, and the footer, then mails the result.
     */
    protected void persistChangeLogPermissionSend() throws SBeanException
    {
        int c = Integer.parseInt(cLogChangeMailProps.getProperty(LOG_CNT));
        if (c > 0)
        {
            // Initial capacity estimates about 50 characters per record.
            StringBuffer mMail = new StringBuffer(c*50);
            mMail.append(StringTool.nullToEmpty(cMailChgBodyPre));
            
            for (int i = 1; i <= c; i++)
            {
                // The value array and the name array are parallel: the value at position k fills
                // the template name at position k.
                mMail.append(Template.expand(cMailChgBodyRow
                        , new Object[]{
                                StringTool.escape(""+i, cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_CWID), cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_FLGS).substring(0, 1), cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_FLGS).substring(1, 2), cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_OBNO), cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_PERM), cMailChgBodyEsc)
                              
                              , StringTool.escape(cLogChangeMailProps.getProperty(StringTool.nullToEmpty(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_CWID)))
                                                , cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_TYPE), cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_OBNA), cMailChgBodyEsc)
                              , StringTool.escape(cLogChangeMailProps.getProperty(
                                                "#"+i+"."+LOG_EXNA), cMailChgBodyEsc)
                        }
                        , new String[]{
                                LOG_CNT.toUpperCase()
                              , LOG_CWID.toUpperCase()
                              , LOG_FLGS_ISADD.toUpperCase()
                              , LOG_FLGS_ISOBJ.toUpperCase()
                              , LOG_OBNO.toUpperCase()
                              , LOG_PERM.toUpperCase()
                              , LOG_EMAIL.toUpperCase()
                              , LOG_TYPE.toUpperCase()
                              , LOG_OBNA.toUpperCase()
                              , LOG_EXNA.toUpperCase()
                        }
                        ));
            }
            mMail.append(StringTool.nullToEmpty(cMailChgBodyPost));

            try
            {
                // With no recipient the mail only goes to the debug log, yet the records below are
                // still cleared.
                if (StringTool.trimmedEmptyToNull(cMailChgTo) == null)
                {
                    Dbg.get().println(dbg1, this, null,
                        "Mailing of ExtUmgmt-Permission-Changes disabled (no recipient set),"
                        + " mail from: "+ cMailFrom +", to: "+ cMailChgTo
                        + ", mime: "+cMailMime +", subject: "+cMailChgSubject+"\n"+mMail);
                }
                else
                {
                    SendMail.get().send(cMailFrom, cMailChgTo, 
                            cMailChgSubject, mMail.toString(), cMailMime, null, null, null
                            );
                }
                // Clearing also removes the counter; persistChangeLogPrepare puts it back as "0"
                // at the next run. The emptied Properties object is stored so the session no
                // longer holds the sent records.
                cLogChangeMailProps.clear();
                SBSessionManagerSingleton.get().getSessionManager()
                    .storeSession("UMGMT_N", cExtSynTaskTaskIdent, cLogChangeMailProps, 9999999999L);
            }
            catch (MessagingException e)
            {
                // On MessagingException the Properties object is not cleared, so the records stay
                // in the session for the next send.
                new InitException(
                        "Failed to send Mail of ExtUmgmt-Permission-Changes, keeping changes in buffer"
                      + ", mail from: "+cMailFrom+", to: "+cMailChgTo
                      + ", mime: "+cMailMime +", subject: "+cMailChgSubject
                      , e);
            }
        }
    }
    
    /**
     * Empty hook, called in initialize after initExternalConfig and before the mapping tables are
     * built; subclasses override it to read further parameters.
     */
    protected void initMappingUserAdditionalPermissions(Map<String, String> pParameters) throws InitException
    {
    }

    @SuppressWarnings("unused")
    private void initMappingPermission() throws InitException
    {
        final String METHOD = "initMappingPermission(...): ";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        
        String[] mPermissions = null;
        try
        {
            mPermissions = parsePermissionParameters(cTaskConfigMap.get(TASK_PERMISSION_KEY));

            if(mPermissions != null)
            {
                for(int i = 0; i < mPermissions.length; i++)
                {
                    // Names are not trimmed, so "[A, B]" looks up " B", and config keys must match
                    // exactly.
                    if (!this.cMappingPGUPConfigMap.containsKey(mPermissions[i]))
                    {
                        throw new InitException("Could not find pguPermission "
                              +mPermissions[i]+" mapping '"
                              +cMappingPguPermPropPrefix+"' at the config: "+this.cMappingPGUPConfigMap);
                    }
                    String mExtrKey = this.cMappingPGUPConfigMap.get(mPermissions[i]);
                    if(mExtrKey == null)
                    {
                        throw new InitException("Could not find PGUpermission "+mPermissions[i]+" in the configmapp");
                    }
                    cMappingPermToExtrKey.put(mPermissions[i], mExtrKey);
                    
                    if(Dbg.get().isLogicalChannelActive(dbg2))
                    {
                        Dbg.get().println(dbg2, this, null, METHOD+
                            " cMappingPermToExtrKey ["+mPermissions[i]+" , "+mExtrKey+"]");
                    }
                }
            }
        }
        catch(Exception e)
        {
            throw new InitException("Could not initialize Task "+
                getClass().getName()+" with key name = "+TASK_PERMISSION_KEY, e);
        }
        Dbg.get().println(dbg1, this, null, METHOD+"end, " +cMappingPermToExtrKey.size()
            + " mapping entries received for "
            + (mPermissions!=null ? ""+mPermissions.length : "n/a") + " pguPermissions.");
    }

    @SuppressWarnings("unused")
	private void initMappingObjPermission() throws InitException
    {
        final String METHOD = "initMappingObjPermission(...): ";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        
        String[] mObjectPermissions = null;
        try
        {
            mObjectPermissions = parseObjPermissionParameters((String)getTaskConfigMap().get(TASK_OBJ_PERMISSION_KEY));

            if(mObjectPermissions != null)
            {
                for(int i = 0; i < mObjectPermissions.length; i++)
                {
                    if (!this.cMappingOBJPConfigMap.containsKey(mObjectPermissions[i]))
                    {
                        throw new InitException("Could not find pguPermission "
                                +mObjectPermissions[i]+" mapping '"
                                +cMappingObjPermPropPrefix+"' at the config: "+this.cMappingOBJPConfigMap);
                    }
                    
                    String mExtrKey = this.cMappingOBJPConfigMap.get(mObjectPermissions[i]);
                    if(mExtrKey == null)
                    {
                        throw new InitException("Could not find OBJpermission "+mObjectPermissions[i]+" in the configmapp");
                    }
                    
                    cMappingObjPermToExtrKey.put(mObjectPermissions[i], mExtrKey);
                    
                    if(Dbg.get().isLogicalChannelActive(dbg2))
                    {
                        Dbg.get().println(dbg2, this, null, METHOD+
                            " cMappingObjPermToExtrKey ["+mObjectPermissions[i]+" , "+mExtrKey+"]");
                    }
                }
            }
        }
        catch(Exception e)
        {
            throw new InitException("Could not initialize Task "+getClass().getName()+
                                    " with key name = "+TASK_OBJ_PERMISSION_KEY, e);
        }
        Dbg.get().println(dbg1, this, null, METHOD+"end, "
                + cMappingObjPermToExtrKey.size() + " mapping entries received for "
                + (mObjectPermissions!=null ? ""+mObjectPermissions.length : "n/a") + " objPermissions.");
    }

    /**
     * Splits each object-permission key at the dots into table and object. Example: ORDER.READ,
     * ORDER.EDIT and SITE.READ give ORDER to [READ, EDIT] and SITE to [READ]. A key without a dot
     * fails at segs[1] and is skipped, and segments after the second are ignored.
     */
    private void initTaskObjPermConfigMap()
    {
        final String METHOD = "initTaskObjPermConfigMap(...): ";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        
        for (String mPermKey : getMappingObjPermToExtrKey().keySet())
        {
            try
            {
                String [] segs = mPermKey.split("\\.");
                String mObjTable = segs[0];
                String mObjObj   = segs[1];
                
                if (mObjTable != null && mObjObj != null)
                {
                    if (!cTaskObjPermConfigMap.containsKey(mObjTable))
                    {
                        cTaskObjPermConfigMap.put(mObjTable, new ArrayList<String>());
                    }
                    
                    if (cTaskObjPermConfigMap.containsKey(mObjTable))
                    {
                        ArrayList<String> objobjList = cTaskObjPermConfigMap.get(mObjTable);
                        // Keeps each object name once per table.
                        if (!objobjList.contains(mObjObj))
                        {
                            objobjList.add(mObjObj);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                new InitException("Could not parse String ");
            }
        }
        
        try
        {
            Set<String> mObjTabKeySet = cTaskObjPermConfigMap.keySet();
            // The table order follows HashMap iteration order; cObjPermPem stays aligned because
            // each row is fetched by cObjTable[i].
            cObjTable = cTaskObjPermConfigMap.keySet().toArray(new String[mObjTabKeySet.size()]);
            
            Collection<ArrayList<String>> mObjObjCol = cTaskObjPermConfigMap.values();
            // The second dimension here is discarded: the loop below replaces each row with an
            // array sized to that table's object list.
            cObjPermPem = new String[cObjTable.length][mObjObjCol.size()];
            
            for (int i = 0; i < cObjTable.length; i++)
            {
                ArrayList<String> erList = cTaskObjPermConfigMap.get(cObjTable[i]);
                String[] er = erList.toArray(new String[erList.size()]);
                cObjPermPem[i] = er;
            }
        }
        catch (Exception e)
        {
            new InitException("Could not parse String ", e);
        }
    }
    
    /**
     * Accepts only a bracketed, comma-separated list: "[A,B]" gives {"A","B"}, "[]" gives null (no
     * mappings), and text without both brackets throws InitException. A null path throws
     * NullPointerException, which the caller wraps.
     */
    private String [] parsePermissionParameters(String path) throws Exception
    {
        final String METHOD = "parsePermissionParameters(...): ";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        
        String [] segs = null;
        if(path.startsWith("[") && path.endsWith("]"))
        {
            // Drops the closing and then the opening bracket.
            path = path.substring(0, path.length()-1).substring(1);
            if(path != null && path.length() != 0)
            {
                segs = path.split(",");
            }
        }
        else
        {
            throw new InitException("Could not parse String ");
        }
        return segs;
    }

    /**
     * Same parsing rules as parsePermissionParameters, applied to the object-permission list.
     */
    private String [] parseObjPermissionParameters(String path) throws Exception
    {
        final String METHOD="parseObjPermissionParameters";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        String [] segs = null;
        
        if(path.startsWith("[") && path.endsWith("]"))
        {
            path = path.substring(0, path.length()-1).substring(1);
            if(path != null && path.length() != 0)
            {
                segs = path.split(",");
            }
        }
        else
        {
            throw new InitException("Could not parse String ");
        }
        return segs;
    }

    /**
     * Subclass hook taking a user, nested lists of object permissions and a task identifier; it is
     * not called within this class.
     */
    public abstract void updateUserExt(UMUserNDC pUser, ArrayList<ArrayList<UMObjectPermissionDC>> pObjPermissions, String pTaskIdent) throws Exception;

    /**
     * Selects users through getUsersExt with only the external-limit flag, Boolean.TRUE and
     * pMaxUserInt set. Subclasses may override the selection.
     */
    protected ResultObject<UMUserNDC> getUserList(int pMaxUserInt) throws Exception
    {
        final String METHOD = "getUserList(...): ";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        ResultObject<UMUserNDC>    ro
                = OTUserManagementN.get().getUsersExt(
                  
                  null
                , null
                , null
                , null
                , null
                , null
                , null
                , getLimitUserExternal()
                , null
                , null
                , null
                , Boolean.TRUE
                
                , null, -1, pMaxUserInt
                , null, null, null, null, Locale.US);

        return ro;
    }
    
    /**
     * Called by initialize with the same parameter map, after the mail settings and before the
     * mapping tables are built.
     */
    public abstract void initExternalConfig(Map<String, String> pParameters) throws Exception;

    public Map<String, String> getTaskConfigMap()
    {
        return cTaskConfigMap;
    }

    protected Map<String, String> getPGUPermMappingConfigMap()
    {
        return cMappingPGUPConfigMap;
    }
    
    protected Map<String, String> getOBJPermMappingConfigMap()
    {
        return cMappingOBJPConfigMap;
    }
    
    public String getMaxUser()
    {
        return cMaxUsers;
    }
    
    public HashMap<String, String> getMappingPermToExtrKey()
    {
        return cMappingPermToExtrKey;
    }
    
    public HashMap<String, String> getMappingObjPermToExtrKey()
    {
        return cMappingObjPermToExtrKey;
    }
    
    /**
     * Shared run report; subclasses can read or extend it, for example when composing their
     * messages.
     */
    public StringBuffer getLogBuffer()
    {
        return cLogBuffer;
    }
    
    public Boolean isTaskSuccessful()
    {
        return cIsTaskSuccessful;
    }
    
    /**
     * Only valid while execute is handling a user, since cUserChangedPermInfo is created at the
     * first loop iteration.
     */
    protected void setUserEmail(String pEmail)
    {
        cUserChangedPermInfo.setEmail(pEmail);
    }
    
    /**
     * Called from execute's finally block, so it also runs after an aborted batch.
     */
    public abstract void sendMessages() throws Exception;
}
