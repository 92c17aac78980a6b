package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.bbs.aila.AilaAccess;
import com.jalnenor.bbs.aila.exception.AilaConnectionException;
import com.jalnenor.bbs.aila.exception.AilaException;
import com.jalnenor.bbs.aila.exception.AilaGroupNotFoundException;
import com.jalnenor.bbs.aila.exception.AilaUserNotFoundException;
import com.jalnenor.bbs.aila.model.AILAPerson;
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

/**
 * Apply the user management permission to the LDAP.
 */
public class UM2LdapAilaUMSyncTask extends UM2ExtUMSynchronizationTask {
    
    //Config-Variables
    private static final String TASK_MAIL_FROM = "mailFrom";
    private static final String TASK_MAIL_MAILTO = "mailTo";
    private static final String TASK_MAIL_SUBJECT = "mailSubject";
    private static final String TASK_EXEC_USER = "execUser";
    
    /**
     * Only this exact value selects the production LDAP; any other stage uses QA.
     */
    private static final String LDAP_STAGE_PROD = "PROD"; // produktive LDAP, used otherwise qa ldap
    
    /**
     * Prefixes to detect Intranet-groups
     */
    public static String mIntraNetGroupPref = "I:";
    
    /**
     Prefixes to detect Extranet-groups
     */
    public static String mExtraNetGroupPref = "X:";
    
    /**
     * Frontend to the AILA-communication.
     */
    private AilaAccess cAilaFacade = null;
    
    /**
     * Mail from-address, simple string
     */
    private String cMailFrom = null;
    
    /**
     * Mail to-address, simple string
     */
    private String cMailTo = null;
    
    /**
     * Prefix for mail subject, collects and part of configured taskname + suffix depending on initialization
     */
    private String cMailSubject = "TASK_PROC_LOG: " + getClass().getSimpleName();
    
    /**
     * Name of user who is performing operations on LDAPs
     */
    private String cExecUser = null;
    
    /**
     * LDAP-Configurations from ConfigMap with Basekey LDAP.AILA
     */
    public Map<String, String> cLdapAilaConfig = null;
    
    /**
     Stage of LDAP, either "QA" or 'PROD' is supported
     */
    public String cLdapStage = "QA";
    
    /**
     * The ID of the Aila Application, which has been authorised to perform actions on AILA. Must be specified in ConfigMap under 'LDAP.AILA.AuthorizedApplication'.
     * Allowed values see constants: AilaAccess.APP_*
     */
    public String cAuthorizedAILAApplication = null;
    
    /**
     * Initialize all required Properties.
     *
     * @param pParameters the TaskProperties
     * @throws Exception if an error occurs
     */
    @Override
    public void initialize(Map pParameters) throws Exception {
        // specify basic setup parameters in super class,
        addAllTaskProperties(new String[]{TASK_EXEC_USER});
        // execUser is obligatory, because every AILA call below passes it as the acting user.
        addObligatoryTaskProperties(new String[]{TASK_EXEC_USER});
        super.initialize(pParameters);
    }
    
    /**
     * Initialize instance of external connection at initialization and reinitialisation.
     *
     * @param pParameters Config parameters
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initExternalConfig(Map<String, String> pParameters) {
        String METHOD = "initExternalConfig(...): ";
        try {
            Map<String, String> mCfg = getTaskConfigMap();
            this.cMailFrom = mCfg.get(TASK_MAIL_FROM);
            this.cMailTo = StringTool.trimEmptyToNull(mCfg.get(TASK_MAIL_MAILTO));
            // The subject is the configured one, or the class-name default, followed by the
            // application ident; an empty or blank configured value falls back to the default.
            this.cMailSubject = StringTool.nvl(StringTool.trimEmptyToNull(mCfg.get(TASK_MAIL_SUBJECT)), this.cMailSubject) + ConfigMap.get().getApplicationIdent().toString();
            this.cExecUser = mCfg.get(TASK_EXEC_USER);
            
            // The LDAP.AILA sub-config must exist; the stage and authorized application are read
            // from it.
            Map<String, String> subConfig = ConfigMap.get().getSubConfig("LDAP", "AILA"); // mandatory
            this.cLdapAilaConfig = subConfig;
            // (A) StageConfig
            this.cLdapStage = StringTool.nvl(StringTool.trimEmptyToNull(this.cLdapAilaConfig.get("Stage")), this.cLdapStage);//produktion or qa
            this.cAuthorizedAILAApplication = StringTool.trimEmptyToNull(this.cLdapAilaConfig.get("AuthorizedApplication"));//string
            // dbg-output of all parameters
            Dbg.get().dbgLogMessageOnce(dbg0, 0, this, null, null, "", getClass().getSimpleName()+"\n"+
            "MailFrom = "+this.cMailFrom+"\n"+
            "MailTo = "+this.cMailTo+
            "MailSubject = "+this.cMailSubject+
            "LdapStage = "+this.cLdapStage+
            "AuthAilaAppl = "+this.cAuthorizedAILAApplication+"", "");
            
            // The authorized application is mandatory; without it no AILA access object is created
            // and initialisation fails.
            if (this.cAuthorizedAILAApplication==null) {
                throw new InitException("No 'LDAP.AILA.AuthorizedApplication' in ConfigMap found... allowed values see constants: AilaAccess.APP_*", null);
            }
            // Only the exact stage value "PROD" selects the production directory; every other
            // value, including the default "QA", selects "qa".
            this.cAilaFacade = new AilaAccess(this.cAuthorizedAILAApplication, LDAP_STAGE_PROD.equals(this.cLdapStage) ? "prod" : "qa");
        }
        catch (AilaException eAIL) {
            // AilaException is caught before the generic handler so that errors from creating the
            // access object are reported as connection problems.
            throw new InitException(METHOD + "cannot connect to the LDAP server.", eAIL);
        }
        catch (Exception e) {
            throw new InitException(METHOD + "Could not initialize Task " + getClass().getName(), e);
        }
        
    }
    
    /**
     * Update PGU-User in LDAP.
     *
     * @param pUserNDC the user to update
     * @param pObjPermDCs Object Permission Ids
     * @param pEmail the email of the last user that changed
     * @throws NestingException in case of any problem
     */
    @Override
    public void updateUserExt(UMUserNDC pUserNDC, ArrayList<ArrayList<UMObjectPermissionDC>> pObjPermDCs, String pEmail) throws NestingException {
        
        String METHOD = "updateUserExt(...): ";
        Dbg.get().println(dbg1, this, null, METHOD+"start");
        
        // The email is stored so that later change-log writes for this user can record who
        // triggered the change.
        this.setUserEmail(pEmail); // remember for log-writes
        
        getLogBuffer().append("----------------------------------------------------------------\n");
        getLogBuffer().append("update User " + pUserNDC.getCwid() + " and Id " + pUserNDC.getObjectID() + " in Ldap Stage = "+cLdapStage+".\n");
        getLogBuffer().append("----------------------------------------------------------------\n");
        
        try {
            boolean mPersonExistIP = cAilaFacade.existIntranetUser(pUserNDC.getCwid(), cExecUser);
            boolean mPersonExistX = cAilaFacade.existUser(pUserNDC.getCwid(), cExecUser);//if user exist on EXTRANET
            // The machine-user lookup runs only when the CWID was found neither as an intranet
            // person nor as an extranet user, so a regular person is never also looked up as a
            // machine user.
            boolean mPersonExistIM = !mPersonExistIP && !mPersonExistX && cAilaFacade.existMachineUser(pUserNDC.getCwid(), cExecUser);//if machine user exist on INTRANET
            
            // A machine user counts as an intranet presence, so intranet groups are handled the
            // same way for persons and machine users.
            boolean mPersonExistI = (mPersonExistIP || mPersonExistIM);
            
            if (!mPersonExistI && !mPersonExistX) {
                getLogBuffer().append("User with cwid " + pUserNDC.getCwid() + " and delete-state: " + pUserNDC.isDeleted() + " is not Found in the LDAP Server. (INTRANET & EXTRANET)\n");
            } else {
                // Additional permissions run first, then PGU groups, then object-permission
                // groups; an exception in any step skips the later ones.
                updateUserAdditionalPermissions(pUserNDC, pEmail, mPersonExistI, mPersonExistIM, mPersonExistX);
                updateUserPGUPermissionLdap(pUserNDC, pEmail, mPersonExistI, mPersonExistIM, mPersonExistX);
                updateUserOBJPermissionLdap(pUserNDC, pObjPermDCs, pEmail, mPersonExistI, mPersonExistIM, mPersonExistX);
            }
        }
        catch (AilaConnectionException eAIC) {
            // Connection failures get their own message so they can be told apart from update
            // failures in one group.
            getLogBuffer().append(METHOD + "cannot connect to the LDAP server.\n" + eAIC.getClass().getSimpleName() + ": " + eAIC.getMessage() + "\n");
            throw new NestingException(METHOD + "cannot connect to the LDAP server.", eAIC);
        }
        catch (Exception e) {
            // NestingExceptions were already written to the log buffer where they arose, so only
            // other exceptions are logged here.
            if (!(e instanceof NestingExceptions)) {
                getLogBuffer().append(METHOD + "Unable to update User in Ldap\n" + e.getClass().getSimpleName() + ": " + e.getMessage() + "\n");
            }
            throw new NestingException(METHOD + "Unable to update User in Ldap", e);
        }
        
    } // updateUserExt
    
    /**
     * Update PGU-User-Permission in LDAP.
     *
     * @param pUserNDC the user to update
     * @param pEmail the email of the last user that changed
     * @param pPersonExistI If user exist on INTRANET
     * @param pPersonExistIM If machine user exist on INTRANET
     * @param pPersonExistX If user exist on EXTRANET
     * @throws AilaException in case of communication error
     * @throws NestingException in case of communication error
     */
    private void updateUserPGUPermissionLdap(UMUserNDC pUserNDC, String pEmail, boolean pPersonExistI, boolean pPersonExistIM, boolean pPersonExistX) throws AilaException, NestingException {
        String METHOD = "updatePGUUserPermissionLdap(...): ";
        Dbg.get().println(dbg1, this, null, METHOD + "");
        
        ArrayList<UMPermissionNDC> mUserResolvedPermissions = pUserNDC.getResolvedUserPermissions();
        Dbg.get().println(dbg1, this, null, METHOD + "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " has " + mUserResolvedPermissions.size() + " Permission assigned in DB (act+del)");
        getLogBuffer().append("-- user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " has " + mUserResolvedPermissions.size() + " Permission assigned in DB (act+del).\n");
        
        // loop all ldap permissions
        Iterator<String> mLdapPermissionIt = getMappingPermToExtrKey().keySet().iterator();
        while (mLdapPermissionIt.hasNext()) {
            String perm = (String)mLdapPermissionIt.next();
            String pLdapGroup = (String)getMappingPermToExtrKey().get(perm);
            boolean mIntranet = isIntranetGroup(pLdapGroup);
            
            // A mapping key starting with "--" is inverse: the LDAP group must contain the user
            // when the user does NOT hold the permission. For example, "--ADMIN" puts users
            // without ADMIN into the group and takes users with ADMIN out of it.
            boolean mIsInverse = perm.startsWith("--");
            if (mIsInverse) {
                perm = perm.substring(2);
            }
            
            // check if user has permission:
            boolean pIsUserPermission = mIsInverse; // correct init
            
            // Checked once per group so a shutdown or reinit request stops the sync between two
            // LDAP changes rather than mid-change.
            if (doTeminateNow()) {
                throw new NestingException("Fast abort user sync. dueto system shutdown/reinit request.", null, null, null, null, false, true);
            }
            
            try {
                Boolean mIsLdapMember = isMember(pUserNDC.getCwid(), pLdapGroup, pPersonExistI, pPersonExistX);
                
                // A null membership means the CWID is absent from the directory that holds this
                // group, so no add or remove is attempted for it.
                if (mIsLdapMember!=null) {
                    boolean pIsLdapMember = (mIsLdapMember).booleanValue();
                    
                    Iterator<UMPermissionNDC> it = mUserResolvedPermissions.iterator();
                    while (it.hasNext()) {
                        UMPermissionNDC umPermissionDC = (UMPermissionNDC)it.next();
                        if (perm.equals(umPermissionDC.getCode())) { //allways comes single Format MICROARR
                            // The first matching code is enough; deleted and active DB entries are
                            // both in this list, and any match counts as held.
                            pIsUserPermission = !mIsInverse; // correct value, use mIsInverse if value is not present !
                            break;
                        }
                    }
                    
                    // A deleted user is taken out of every mapped group it is still in, whatever
                    // its permissions say; this branch must stay first so the add branch never
                    // sees a deleted user.
                    if (((pUserNDC.isDeleted()) && (pIsLdapMember)) /*Deleted User*/) {
                        Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and Permission " + (mIsInverse?"--":"") + perm + "  to LDAP group  " + pLdapGroup);
                        getLogBuffer().append("remove user permission " + (mIsInverse?"--":"") + perm + "  from LDAP group  " + pLdapGroup + ".\n");
                        
                        persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, ((mIsInverse?"--":"") + perm), false, false, "PGUPERM", null, null, pLdapGroup);
                        removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
                    } else if (pIsUserPermission && pIsLdapMember) {
                        // nothing to do
                        Dbg.get().println(dbg2, this, null, METHOD + "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and Permission " + (mIsInverse?"--":"") + perm + "  is already in LDAP group " + pLdapGroup);
                        getLogBuffer().append("user permission " + (mIsInverse?"--":"") + perm + "  is already exist in the LDAP group " + pLdapGroup + ".\n");
                    } else if (pIsUserPermission && !pUserNDC.isDeleted() && !pIsLdapMember) {
                        // Add user-permission to ldap-group
                        Dbg.get().println(dbg2, this, null, METHOD + "add user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and Permission " + (mIsInverse?"--":"") + perm + "  to LDAP group  " + pLdapGroup);
                        getLogBuffer().append("add user permission " + (mIsInverse?"--":"") + perm + "  to the LDAP group  " + pLdapGroup + ".\n");
                        
                        persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, ((mIsInverse?"--":"") + perm), false, true, "PGUPERM", null, null, pLdapGroup);
                        addPersonToGroup(pUserNDC.getCwid(), pLdapGroup);
                    } else if (!pIsUserPermission && pIsLdapMember) {
                        // remove user-permission from ldap-group
                        Dbg.get().println(dbg2, this, null, METHOD + "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and Permission " + (mIsInverse?"--":"") + perm + "  to LDAP group  " + pLdapGroup);
                        getLogBuffer().append("remove user permission " + (mIsInverse?"--":"") + perm + "  from LDAP group  " + pLdapGroup + ".\n");
                        
                        persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, ((mIsInverse?"--":"") + perm), false, false, "PGUPERM", null, null, pLdapGroup);
                        removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
                    }
                }
            }
            catch (AilaConnectionException eAIC) {
                getLogBuffer().append(METHOD + "cannot connect to the LDAP server. " + (mIntranet?"INTRANET":"EXTRANET") + "\n" + eAIC.getClass().getSimpleName() + ": " + eAIC.getMessage() + "\n");
                throw new NestingException(METHOD + "cannot connect to the LDAP server. " + (mIntranet?"INTRANET":"EXTRANET"), eAIC);
            }
            catch (Exception e) {
                // Any other failure also stops the loop, and the failing group name is kept in
                // both the log and the exception.
                getLogBuffer().append("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + ". " + (mIntranet?"INTRANET":"EXTRANET") + "\n");
                throw new NestingException(METHOD + "cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + " " + (mIntranet?"INTRANET":"EXTRANET"), e);
            }
        } // END FOR ldap permissions
        
    }
    
    /**
     * Update Object-Permission-User in LDAP.
     *
     * @param pUserNDC the user to update
     * @param pObjPermDCs Object Permission Ids
     * @param pEmail the email of the last user that changed
     * @param pPersonExistI If user exist on INTRANET
     * @param pPersonExistIM If machine user exist on INTRANET
     * @param pPersonExistX If user exist on EXTRANET
     * @throws NestingException in case of communication error
     */
    public void updateUserOBJPermissionLdap(UMUserNDC pUserNDC, ArrayList<ArrayList<UMObjectPermissionDC>> pObjPermDCs, String pEmail, boolean pPersonExistI, boolean pPersonExistIM, boolean pPersonExistX) throws NestingException {
        
        Dbg.get().println(dbg1, this, null, "Start...");
        
        Dbg.get().println(dbg2, this, null, "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " has " + pObjPermDCs.size() + " Object Permission assigned in DB (act+del)");
        getLogBuffer().append("-- user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " has " + pObjPermDCs.size() + " Object Permission assigned in DB (act+del).\n");
        
        // loop all permission groups
        Iterator<String> mLdapPermissionIt = getMappingObjPermToExtrKey().keySet().iterator();
        while (mLdapPermissionIt.hasNext()) {
            String perm = (String)mLdapPermissionIt.next();
            String pLdapGroup = (String)getMappingObjPermToExtrKey().get(perm); // also Ldap USER GROUP
            boolean mIntranet = isIntranetGroup(pLdapGroup);
            if (doTeminateNow()) {
                throw new NestingException("Fast abort user sync. dueto system shutdown/reinit request.", null, null, null, null, false, true);
            }
            try {
                Boolean mIsLdapMember = isMember(pUserNDC.getCwid(), pLdapGroup, pPersonExistI, pPersonExistX);
                
                if (mIsLdapMember!=null) {
                    boolean pIsLdapMember = (mIsLdapMember).booleanValue();
                    
                    boolean pHasUserObjectPerm = false;
                    UMObjectPermissionDC mUserObjectPerm = null; // init
                    // The labeled break leaves both loops on the first row holding the permission
                    // key; each row resets the found entry to null, so after the loop it is
                    // non-null only when a match was found.
                    row: for (int i = 0; i < pObjPermDCs.size(); i++) {
                        mUserObjectPerm = null; // init
                        ArrayList<UMObjectPermissionDC> objPermRow = pObjPermDCs.get(i);
                        for (int j = 0; j < objPermRow.size(); j++) {
                            mUserObjectPerm = (UMObjectPermissionDC)objPermRow.get(j);
                            // only checks whether the permission is present or not
                            if (perm.equals(mUserObjectPerm.getPermissionKey())) { //perm we search with the UI and permission Key there to
                                // A matching entry that is marked deleted counts as not held,
                                // which leads to removal from the group.
                                pHasUserObjectPerm = !mUserObjectPerm.getIsDeleted();
                                break row;
                            }
                        }
                        mUserObjectPerm = null; // no matching permission in this row
                    }
                    
                    if (((pUserNDC.isDeleted()) && (pIsLdapMember)) /*Deleted User*/) {
                        Dbg.get().println(dbg2, this, null, "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " from Object Permission " + perm + "  to LDAP group  " + pLdapGroup);
                        getLogBuffer().append("remove user  object permission " + perm + "\t to the LDAP group  " + pLdapGroup + ".\n");
                        
                        // Without a matching DB entry the change log gets the raw key and "???"
                        // for the object type, table number and table name.
                        persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, (mUserObjectPerm==null?perm:mUserObjectPerm.getPermission()), true, false, (mUserObjectPerm==null?"???":mUserObjectPerm.getObjType()), (mUserObjectPerm==null?"???":mUserObjectPerm.getObjTableNo()), (mUserObjectPerm==null?"???":mUserObjectPerm.getObjTableName()), pLdapGroup);
                        removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
                    }//Deleted User
                    else if (pHasUserObjectPerm && pIsLdapMember) {
                        // nothing to do
                        Dbg.get().println(dbg2, this, null, "user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and object permission " + perm + "  is already in LDAP group " + pLdapGroup);
                        getLogBuffer().append("user permission " + perm + "\t is already in the LDAP group " + pLdapGroup + ".\n");
                    }
                    else if (pHasUserObjectPerm && !pUserNDC.isDeleted() && !pIsLdapMember) {
                        // Add user-permission to ldap-group
                        Dbg.get().println(dbg2, this, null, "add user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " and object Permission " + perm + "  to LDAP group  " + pLdapGroup);
                        getLogBuffer().append("add user object permission " + perm + "\t to the LDAP group  " + pLdapGroup + ".\n");
                        
                        // The found entry is non-null here, because the permission flag is only
                        // set true on a match.
                        persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, mUserObjectPerm.getPermission(), true, true, mUserObjectPerm.getObjType(), mUserObjectPerm.getObjTableNo(), mUserObjectPerm.getObjTableName(), pLdapGroup);
                        addPersonToGroup(pUserNDC.getCwid(), pLdapGroup);
                    }
                    else if (!pHasUserObjectPerm && pIsLdapMember) {
                        // remove user-permission from ldap-group
                        Dbg.get().println(dbg2, this, null, "remove user widh cwid =" + pUserNDC.getCwid() + " and userid =" + pUserNDC.getObjectIDToString() + " from Object Permission " + perm + "  to LDAP group  " + pLdapGroup);
                        getLogBuffer().append("remove user  object permission " + perm + "\t to the LDAP group  " + pLdapGroup + ".\n");
                        
                        persistChangeLogPermissionChange(pUserNDC.getCwid(), pEmail, (mUserObjectPerm==null?perm:mUserObjectPerm.getPermission()), true, false, (mUserObjectPerm==null?"???":mUserObjectPerm.getObjType()), (mUserObjectPerm==null?"???":mUserObjectPerm.getObjTableNo()), (mUserObjectPerm==null?"???":mUserObjectPerm.getObjTableName()), pLdapGroup);
                        removePersonFromGroup(pUserNDC.getCwid(), pLdapGroup);
                    }
                } // END if ... mIsLdapMember not NULL )
            } // try
            
            catch (AilaConnectionException eAIC) {
                getLogBuffer().append("cannot connect to the LDAP server. " + (mIntranet?"INTRANET":"EXTRANET") + "\n" + eAIC.getClass().getSimpleName() + ": " + eAIC.getMessage() + "\n");
                throw new NestingException("cannot connect to the LDAP server. " + (mIntranet?"INTRANET":"EXTRANET"), eAIC);
            }
            catch (Exception e) {
                getLogBuffer().append("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + ". " + (mIntranet?"INTRANET":"EXTRANET") + "\n");
                throw new NestingException("cannot update user with id=" + pUserNDC.getCwid() + " to LDAP group  " + pLdapGroup + " " + (mIntranet?"INTRANET":"EXTRANET"), e);
            }
        } // END FOR permission groups
        
    }
    
    /**
     * Update custom permission, defaults to 'do nothing'.
     *
     * @param pUserNDC The user to update
     * @param pEmail The e-mail of current logged in user who triggers the update
     * @param pPersonExistI If user exist on INTRANET
     * @param pPersonExistX If user exist on EXTRANET
     * @throws NestingException in case of communication error
     */
    public void updateUserAdditionalPermissions(UMUserNDC pUserNDC, String pEmail, boolean pPersonExistI, boolean pPersonExistX) throws NestingException {
    }
    
    /**
     * Update custom permission for user.
     *
     * @param pUserNDC The user to update
     * @param pEmail The e-mail of current logged in user who triggers the update
     * @param pPersonExistI If user exist on INTRANET
     * @param pPersonExistIM If machine user exist on INTRANET
     * @param pPersonExistX If user exist on EXTRANET
     * @throws NestingException in case of communication error
     */
    public void updateUserAdditionalPermissions(UMUserNDC pUserNDC, String pEmail, boolean pPersonExistI, boolean pPersonExistIM, boolean pPersonExistX) throws NestingException {
        // only extracted tbd
        updateUserAdditionalPermissions(pUserNDC, pEmail, pPersonExistI, pPersonExistX);
    }
    
    /**
     * Get user from LDAP with given CWID.
     *
     * @param pUserNDC the User
     * @param pIntranet If search on INTRANET
     * @param pIntranetMachine If machine user search on INTRANET
     * @return the user with given CWID
     * @throws AilaException in case of communication error
     */
    public AILAPerson getPersonByCWID(UMUserNDC pUserNDC, boolean pIntranet, boolean pIntranetMachine) throws AilaException {
        String METHOD = "getPersonByCWID(...): ";
        Dbg.get().println(dbg1, this, null, METHOD + "");
        
        String mCWID = pUserNDC.getCwid();
        String mUserState = getUserStateToString(pUserNDC.getObjectstateId());
        
        try {
            // Intranet lookups choose machine or person depending on the flag; the machine flag is
            // ignored for extranet lookups.
            return pIntranet ?
            /*INTRANET*/
            (pIntranetMachine ? cAilaFacade.getMachineUser(mCWID, cExecUser) : cAilaFacade.getIntranetUser(mCWID, cExecUser)) :
            /*EXTRANET*/
            cAilaFacade.getUser(mCWID, cExecUser);
        } // try
        catch (AilaUserNotFoundException e) {
            // A user that is not found gives null instead of an exception, and the message is
            // logged only once.
            Dbg.get().dbgLogMessageOnce(dbg0, dbg2, this, null, null, "", "User with cwid " + mCWID + " and state " + mUserState + " is not Found in the LDAP Server. " + (pIntranet?"INTRANET":"EXTRANET"),  "");
            return null;
        }
    }
    
    /**
     * Determine if group is an INTRANET group.
     *
     * @param pGroup the Group
     * @return true if group is INTRANET
     */
    protected boolean isIntranetGroup(String pGroup) {
        // Every group without the "X:" prefix, including null and empty names, is treated as an
        // intranet group.
        return !StringTool.nullToEmpty(pGroup).startsWith("X:");
    }
    
    /**
     * @return the AILA-Access instance
     */
    protected AilaAccess getAilaAccess() {
        return this.cAilaFacade;
    }
    
    /**
     * Get group name without prefix.
     *
     * @param pGroup the Group
     * @return the group name
     */
    protected String getGroupName(String pGroup) {
        // Strip a two-character prefix only when the second character is ':'. For example,
        // "I:Sales" gives "Sales", "X:" gives "", and "Sales" or null stay unchanged.
        return ((pGroup==null)||(pGroup.length()<2)||(pGroup.charAt(1)!=':')) ? pGroup : pGroup.substring(2);
    }
    
    /**
     * Check if user is member of group.
     *
     * @param pCwid the CWID
     * @param pLdapGroup the group
     * @param pPersonExistI If user exist on INTRANET
     * @param pPersonExistX If user exist on EXTRANET
     * @return true if user is member of group
     * @throws AilaException in case of communication error
     */
    protected Boolean isMember(String pCwid, String pLdapGroup, boolean pPersonExistI, boolean pPersonExistX) throws AilaException {
        String METHOD = "isMember(...): ";
        Dbg.get().println(dbg1, this, null, METHOD + "");
        boolean mIntranet = isIntranetGroup(pLdapGroup);
        
        try {
            // If the user does not exist in the directory of this group, return null without
            // asking the LDAP server.
            if (mIntranet ? !pPersonExistI : !pPersonExistX) {
                getLogBuffer().append("Cwid does not exist in this LDAP: " + pCwid + ", cannot assign to Group (1) " + pLdapGroup + ". " + (mIntranet?"INTRANET":"EXTRANET") + "\n");
                return null;
            }
            return isIntranetGroup(pLdapGroup) ? cAilaFacade.isIntranetMember(pCwid, getGroupName(pLdapGroup), cExecUser) : cAilaFacade.isMember(pCwid, getGroupName(pLdapGroup), cExecUser);
        }
        catch (AilaUserNotFoundException e) {
            getLogBuffer().append("Cwid does not exist in this LDAP: " + pCwid + ", cannot assign to Group (2) " + pLdapGroup + ". " + (mIntranet?"INTRANET":"EXTRANET") + "\n");
            return null;
        }
        catch (AilaGroupNotFoundException e) {
            getLogBuffer().append("Ldap Group " + pLdapGroup + " Not Found. " + (mIntranet?"INTRANET":"EXTRANET") + "\n");
            // A group missing in LDAP is reported as "not member", so the caller may try to add
            // the user to it.
            return Boolean.FALSE;
        }
    } // isMember
    
    /**
     * Remove user from group.
     *
     * @param pCwid the CWID
     * @param pLdapGroup the group
     * @return true if removed
     * @throws AilaException in case of communication error
     */
    protected boolean removePersonFromGroup(String pCwid, String pLdapGroup) throws AilaException {
        String METHOD = "removePersonFromGroup(...): ";
        Dbg.get().println(dbg1, this, null, METHOD + "");
        return isIntranetGroup(pLdapGroup) ? cAilaFacade.removeIntranetUserFromGroup(pCwid, getGroupName(pLdapGroup), cExecUser) : cAilaFacade.removeUserFromGroup(pCwid, getGroupName(pLdapGroup), cExecUser);
    } // removePersonFromGroup
    
    /**
     * Add user to group.
     *
     * @param pCwid the CWID
     * @param pLdapGroup the group
     * @return true if added
     * @throws AilaException in case of communication error
     */
    protected boolean addPersonToGroup(String pCwid, String pLdapGroup) throws AilaException {
        String METHOD = "addPersonToGroup(...): ";
        Dbg.get().println(dbg1, this, null, METHOD + "");
        return isIntranetGroup(pLdapGroup) ? cAilaFacade.addIntranetUserToGroup(pCwid, getGroupName(pLdapGroup), cExecUser) : cAilaFacade.addUserToGroup(pCwid, getGroupName(pLdapGroup), cExecUser);
    } // addPersonToGroup
    
    /**
     * Send messages after task execution.
     * To override by sub-classes.
     *
     * @throws Exception in case of communication error
     */
    @Override
    public void sendMessages() throws Exception {
        String METHOD = "sendMail(...): ";
        Dbg.get().println(dbg1, this, null, METHOD + "");
        
        // The task result is put in front of the subject, so recipients can see success or errors
        // without opening the mail.
        String mTaskState = (isTaskSuccessful().booleanValue()) ? "[Success]" : "[Errors] ";
        
        try {
            // With no recipient configured, mailing is off and the log buffer is only written to
            // the debug channel when that channel is active.
            if (StringTool.trimmedEmptyToNull(this.cMailTo)==null) {
                if (Dbg.get().isLogicalChannelActive(dbg2)) {
                    Dbg.get().println(dbg2, this, null, "Mailing of ExtUmgmt-Permission-Changes disabled (no recipient set), mail from: " + this.cMailFrom + ", to: " + this.cMailTo + ", subject: " + mTaskState + this.cMailSubject + "\n" + getLogBuffer().toString());
                }
            } else {
                // The whole log buffer of this run becomes the mail body.
                SendMail.get().send(this.cMailFrom, this.cMailTo, mTaskState + this.cMailSubject, getLogBuffer().toString(), null, null, null, null);
            }
        }
        catch (MessagingException eMSG) {
        	new NestingException("Failed to send Mail of ExtUmgmt-Permission-Changes, keeping changes in buffer, mail from: " + this.cMailFrom + ", to: " + this.cMailTo + ", subject: " + mTaskState + this.cMailSubject, eMSG);
        }
        
    }
    
    /**
     * Helper to get string value from id
     */
    protected String getUserStateToString(Long pStateId) {
        // An id that matches none of the known states, including null, yields "NO STATE".
        if (UM_CONSTS_N.STATEINDELETED.equals(pStateId)) {
            return "DELETED";
        }
        else if (UM_CONSTS_N.STATEAUTOCREATE.equals(pStateId)) {
            return "CREATE";
        }
        else if (UM_CONSTS_N.STATEPREPARED.equals(pStateId)) {
            return "PREPARED";
        }
        else if (UM_CONSTS_N.STATEINACTIVE.equals(pStateId)) {
            return "INACTIVE";
        }
        else if (UM_CONSTS_N.STATEACTIVE.equals(pStateId)) {
            return "ACTIVE";
        }
        else {
            return "NO STATE";
        }
    } // getUserStateToString
}
