package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.exception.LacsAliasAlreadyUsedAsAliasException;
import com.jalnenor.bbs.lacs.shared.exception.LacsAliasAlreadyUsedAsCwIdException;
import com.jalnenor.bbs.lacs.shared.exception.LacsCwIdAlreadyUsedAsCwIdException;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import com.jalnenor.bbs.lacs.shared.exception.LacsGroupNotFoundException;
import com.jalnenor.bbs.lacs.shared.exception.LacsMailSendingException;
import com.jalnenor.bbs.lacs.shared.exception.LacsMailboxAlreadyUsedException;
import com.jalnenor.bbs.lacs.shared.exception.LacsPasswordSettingException;
import com.jalnenor.bbs.lacs.shared.exception.LacsPersonNotFoundException;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.IBAAExceptionWithCause;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.NoValidConfigurationException;
import com.jalnenor.ibaa.publique.exception.IBAAException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewAliasException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidOldPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotFoundException;
import com.jalnenor.ibaa.publique.exception.IBAAServiceNotAvailableException;

import java.util.List;

public class IBAACompatibilityProxy extends Singleton {
    public static final String ID = "IBAACompatibilityProxy";

    public static final String TYPE_EMPLOYEE = "1";
    public static final String TYPE_CONTRACTOR = "2";
    public static final String TYPE_CUSTOMER = "3";

    public static final long MINPASSWORDLENGTH = 8L;
    public static final String PASSWORD_VALIDATION_STRING = "password is set";

    public static final int EXCEPTION_CLASSIFICATION_GIVENNAME = 1;
    public static final int EXCEPTION_CLASSIFICATION_SURNAME = 2;
    public static final int EXCEPTION_CLASSIFICATION_MAILBOX = 3;

    /**
     * @param pSingletonId
     * @throws InitException
     */
    public IBAACompatibilityProxy(final String pSingletonId) throws InitException {
	super(pSingletonId, true);
	try {
	    initSucceeded(IBAACompatibilityProxy.class);
	} catch (Exception catchedException) {
	    // An initialisation failure is passed to initFailed instead of being thrown from the
	    // constructor.
	    this.initFailed(new InitException("Failed to initialize ...!", catchedException));
	}
    }

    /**
     * @return the singleton instance, created if it does not exist yet
     * @throws InitException
     */
    public static IBAACompatibilityProxy get() throws InitException {
	// The first call constructs the instance under ID, and later calls return the registered one.
	IBAACompatibilityProxy result = (IBAACompatibilityProxy) getSingleton(ID);
	if (result == null) {
	    Dbg.get().println(sdbg0, IBAACompatibilityProxy.class, null, "Instantiating IBAACompatibilityProxy.");
	    result = new IBAACompatibilityProxy(ID);
	}
	return result;
    }

    /**
     * returns the person data container by passing the cwid and the state if
     * the related user is a external user.
     * 
     * @param cwId
     * @param isExternal
     * @return
     */
    public UM2IBAAPersonDC getPersonByCWID(String cwId, boolean isExternal) throws IBAAException {
	log("call of getPersonByCWID with cwId=" + cwId + ", isExternal=" + isExternal);
	return loadPerson(cwId, isExternal);
    }

    /**
     * This method is defined as an a compatibility layer between the old
     * service and the new one.
     * 
     * @param currentUser
     *            is the login name of the user who triggered the modification
     * @param person
     * @param segment
     *            is the service segment like IBAA or CSS-PC
     * @param profile
     *            is the role within the requested segment
     * @param isExternal
     * @throws IBAAException
     */
    public UM2IBAAPersonDC setPerson(String currentUser, UM2IBAAPersonDC person, String segment, String profile,
	    boolean isExternal) throws IBAAException {
	ILacsPerson lacsPerson = null;
	String password = null;
	String groupCN = null;
	ILacsFacade lacs = null;
	ILacsFacade lacs_intranet = null;

	log("call of setPerson with currentUser=" + currentUser + ", person=" + person + ", segment=" + segment
		+ ", profile=" + profile + ", isExternal=" + isExternal);
	// Both facades are created up front because the internal branch may need the extranet and the
	// intranet lookup in the same call.
	lacs = (ILacsFacade) getNewConfiguredLacs(2);
	lacs_intranet = (ILacsFacade) getNewConfiguredLacs(1);

	lacsPerson = person.getLacsPerson();
	password = person.getPassword();
	groupCN = LacsMappingTool.getGroupPath(profile, segment, isExternal);

	// Both a valid profile/segment combination and a non-blank group path are required before
	// anything is written. Otherwise nothing changes, and the exception names profile, segment and
	// group path.
	if (LacsMappingTool.isValidSegmentProfileCombination(profile, segment)
		&& !StringTool.isTrimmedEmptyOrNull(groupCN)) {
	    if (isExternal) {
		// A non-blank CWID means the external person already exists and is updated. A blank one
		// means a new person is created in groupCN.
		if (!StringTool.isTrimmedEmptyOrNull(lacsPerson.getCwId().getValue())) {
		    // update the user
		    lacsPerson = modifyExternalUser(currentUser, lacsPerson, password);
		    // modifyExternalUser returns null when the CWID is not in the extranet, and that case
		    // is reported here instead of creating the user.
		    if (lacsPerson == null) {
			throw new IBAAExceptionWithCause(
				"the external user does not exist in the authentication database: " + person.getCWID());
		    }
		    // modify the role
		    setMembership(currentUser, lacsPerson.getCwId().getValue(), segment, profile, false, false);
		} else {
		    // new user
		    lacsPerson = createExternalUser(currentUser, lacsPerson, password, groupCN);
		}
	    } else {
		try {
		    // In an extranet application, an internal user is updated when already present in the
		    // extranet and imported from the intranet otherwise. If he exists in neither, nothing
		    // is written and the passed person is returned as given.
		    if (LacsMappingTool.isExtranetApplication()) {
			if (lacs.existPerson(lacsPerson.getCwId().getValue())) {
			    // internal user is existing in extranet area
			    lacsPerson = lacs.getPerson(lacsPerson.getCwId().getValue());
			    // set the language
			    lacsPerson.getLanguage().setValue(person.getLanguage());
			    // Only the language is taken from the passed data; all other fields of the stored
			    // person are kept.
			    lacsPerson = lacs.modifyPerson(lacsPerson);
			    // set the role related to the passed group id
			    setMembership(currentUser, lacsPerson.getCwId().getValue(), segment, profile, false, false);
			    if (!StringTool.isTrimmedEmptyOrNull(password)) {
				// check the password if one dc will transmit in
				// this case
				validatePassword(false, password);
				lacs.setPassword(lacsPerson.getCwId().getValue(), password);
				log("password reset for the external user: " + lacsPerson.getCwId().getValue());
				if (!currentUser.equalsIgnoreCase(lacsPerson.getCwId().getValue())) {
				    lacs.setPasswordInvalid(lacsPerson.getCwId().getValue());
				}
			    }
			} else if (lacs_intranet.existPerson(lacsPerson.getCwId().getValue())) {
			    // internal user will be imported into the server
			    lacsPerson = importInternalUser(currentUser, lacsPerson.getCwId().getValue(), password,
				    groupCN);
			}
		    } else {
			// in the intranet is only the role-modification needed
			modifyInternalUser(lacsPerson.getCwId().getValue(), 1, groupCN, segment);
		    }
		} catch (NoValidConfigurationException catchedException) {
		    throw new IBAAExceptionWithCause(
			    "could not detect the application environment because of a configuration error. check the ibaa.ini.",
			    catchedException);
		} catch (LacsException catchedException) {
		    throw new IBAAExceptionWithCause(
			    "an unspecified error occured in the access component while reading in getPerson: "
				    + lacsPerson.getCwId().getValue(), catchedException);
		}
	    }
	} else {
	    throw new IBAAExceptionWithCause(
		    "passed segment and profile do not match because of configuration error. check the ibaa.ini. profile and segment do not match: "
			    + profile + " / " + segment + ".\n" + "Person was: '" + person.getCWID() + "' groupCN was: '"
			    + groupCN + "'.");
	}
	return new UM2IBAAPersonDC(lacsPerson);
    }

    /**
     * sets the membership of the passed user depending on the segment, external
     * user or not and profile of the related user.
     * 
     * @param responsibleCwId
     * @param cwID
     * @param segment
     * @param profile
     * @param isExternal
     * @param deleteOnlyMembership
     *            if it is true only the membership will be deleted
     * @throws IBAAException
     */
    public void setMembership(String responsibleCwId, String cwID, String segment, String profile, boolean isExternal,
	    boolean deleteOnlyMembership) throws IBAAException {
	// 2 stays in effect for external users and in extranet applications. The same value is used
	// for the final add, so removal and add target the same environment.
	int environment = 2;
	ILacsFacade lacs = null;

	log("call of setMembership with currentUser=" + responsibleCwId + ", cwID=" + cwID + ", segment=" + segment
		+ ", profile=" + profile + ", isExternal=" + isExternal + ", deleteOnlyMembership="
		+ deleteOnlyMembership);
	lacs = (ILacsFacade) getNewConfiguredLacs(2);

	if (isExternal) {
	    // delete all memberships of external roles
	    deleteExternalUser(responsibleCwId, cwID, segment);
	} else {
	    try {
		if (!LacsMappingTool.isExtranetApplication()) {
		    environment = 1;
		    lacs = getNewConfiguredLacs(environment);
		}
		if (lacs.existPerson(cwID)) {
		    // delete all memberships of internal roles
		    deleteInternalUser(responsibleCwId, cwID, environment, segment);
		}
	    } catch (NoValidConfigurationException catchedException) {
		throw new IBAAExceptionWithCause(
			"could not detect the application environment because of a configuration error. check the ibaa.ini.",
			catchedException);
	    } catch (LacsException catchedException) {
		// A failing existence check is only printed. The method goes on and still adds the new
		// membership.
		catchedException.printStackTrace();
	    }
	}
	// With deleteOnlyMembership true the method ends after removal. An invalid profile/segment
	// pair is only logged, so the old memberships are removed and no new one is added.
	if (!deleteOnlyMembership) {
	    if (LacsMappingTool.isValidSegmentProfileCombination(profile, segment)) {
		// set the related group membership
		addGroupMembership(cwID, segment, profile, environment);
	    } else {
		log("try to add membership with an invalid profile combination: " + profile + ", " + segment);
	    }
	}
    }

    /**
     * allows it to modify the password of the passed cwid user.
     * 
     * @param responsibleCwId
     * @param cwID
     * @param newPassword
     * @param isExternal
     * @return
     * @throws IBAAException
     */
    public UM2IBAAPersonDC overwritePassword(String responsibleCwId, String cwID, String newPassword,
	    boolean isExternal) throws IBAAException {
	ILacsFacade lacs = null;
	ILacsPerson person = null;

	// Passwords never reach the log; only whether one is set is written.
	log("call of setMembership with currentUser=" + responsibleCwId + ", cwID=" + cwID + ", newPassword="
		+ (StringTool.isTrimmedEmptyOrNull(newPassword) ? "not set" : "is set") + ", isExternal="
		+ isExternal);
	try {
	    // External users are always handled in the extranet. Internal users may get a password
	    // only in an extranet application, and in an intranet application the call is refused.
	    if (isExternal) {
		lacs = (ILacsFacade) getNewConfiguredLacs(2);
	    } else {
		try {
		    if (LacsMappingTool.isExtranetApplication()) {
			lacs = (ILacsFacade) getNewConfiguredLacs(2);
		    } else {
			throw new IBAAExceptionWithCause("try to set the password of an internal user");
		    }
		} catch (NoValidConfigurationException catchedException) {
		    throw new IBAAExceptionWithCause(
			    "could not detect the application environment because of a configuration error. check the ibaa.ini.",
			    catchedException);
		}
	    }
	    lacs.setPassword(cwID, newPassword);
	    // if the responsible cwid and the user cwid is not equal the
	    // password must be invalidated
	    if (!responsibleCwId.equalsIgnoreCase(cwID)) {
		lacs.setPasswordInvalid(cwID);
		log("password was invalidated for the external user: " + cwID);
	    }
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause("Unable to perform the setPassword", catchedException);
	}
	// person is never assigned in this method, so the returned container is always built from
	// null.
	return new UM2IBAAPersonDC(person);
    }

    /**
     * creates a new external user with the current login name related to the
     * passed person object and the password. the user profile will be
     * automatically created in the extranet ldap and the passed group-cn will
     * be assigned to the new user.
     * 
     * @param responsibleCwId
     *            is the cwid of the admin which let this operation be
     *            performed.
     * @param person
     * @param password
     * @param groupCN
     * @return the created user profile
     * @throws IBAAException
     */
    private ILacsPerson createExternalUser(String responsibleCwId, ILacsPerson person, String password, String groupCN)
	    throws IBAAException {
	ILacsFacade lacs = null;
	ILacsPerson result = null;

	log("call of createExternalUser with responsibleCwId: " + responsibleCwId + ", ILacsPerson: "
		+ person.getCwId() + ", password: " + (StringTool.isTrimmedEmptyOrNull(password) ? "empty" : "is set")
		+ ", group: " + groupCN);

	// check if password correct-format (length of password)
	validatePassword(true, password);
	// init of lacs connection
	lacs = (ILacsFacade) getNewConfiguredLacs(2);
	log("lacs has configured for extranet access");

	try {
	    // this type identifies the user in the ldap as external user
	    person.getType().setValue("15");
	    // These steps are not undone on failure. If setting the password or the group fails after
	    // createPerson, the person remains in the extranet without that step.
	    result = lacs.createPerson(person);
	    log("new external user has been created: " + result.getCwId().getValue());
	    lacs.setPassword(result.getCwId().getValue(), password);
	    log("password set for the new external user: " + result.getCwId().getValue());
	    // if the responsible cwid and the user cwid is not equal the
	    // password must be invalidated
	    if (!responsibleCwId.equalsIgnoreCase(result.getCwId().getValue())) {
		lacs.setPasswordInvalid(result.getCwId().getValue());
		log("password was invalidated for the external user: " + result.getCwId().getValue());
	    }
	    // add the user into the passed group
	    lacs.addPersonToGroup(result.getCwId().getValue(), groupCN);
	    log("membership added: " + result.getCwId().getValue() + " to the group: " + groupCN);
	} catch (LacsAliasAlreadyUsedAsCwIdException catchedException) {
	    throw new IBAAExceptionWithCause("the alias to store is already used as a cwid", catchedException);
	} catch (LacsAliasAlreadyUsedAsAliasException catchedException) {
	    throw new IBAAExceptionWithCause("the alias to store is already used as a alias", catchedException);
	} catch (LacsMailboxAlreadyUsedException catchedException) {
	    throw new IBAAExceptionWithCause("error while creating a user with a none unique mailbox", catchedException);
	} catch (LacsMailSendingException catchedException) {
	    throw new IBAAExceptionWithCause("the authentication mail could not sent: " + result.getCwId().getValue(),
		    catchedException);
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause(
		    "a not expected common error within the access component occured in createExternalUser",
		    catchedException);
	}

	return result;
    }

    /**
     * modifies the lacs person if it exists in the extranet and sets the passed
     * password if one is given.
     * 
     * @param responsibleCwId
     * @param person
     * @param password
     * @return the modified person or null if the person does not exist
     * @throws IBAAException
     */
    private ILacsPerson modifyExternalUser(String responsibleCwId, ILacsPerson person, String password)
	    throws IBAAException {
	ILacsFacade lacs = null;
	ILacsPerson result = null;

	log("call of modifyExternalUser with responsibleCwId: " + responsibleCwId + ", ILacsPerson: "
		+ person.getCwId() + ", password: " + (StringTool.isTrimmedEmptyOrNull(password) ? "empty" : "is set"));

	// check if password correct-format (length of password)
	validatePassword(false, password);
	// init of lacs connection
	lacs = (ILacsFacade) getNewConfiguredLacs(2);
	log("lacs has configured for extranet access");

	try {
	    // Only an existing person is modified. Otherwise result stays null and no password is set.
	    if (lacs.existPerson(person.getCwId().getValue())) {
		result = lacs.modifyPerson(person);
		log("new external user has been modified: " + result.getCwId().getValue());
		if (!StringTool.isTrimmedEmptyOrNull(password)) {
		    lacs.setPassword(result.getCwId().getValue(), password);
		    log("password reset for the external user: " + result.getCwId().getValue());
		    // if the responsible cwid and the user cwid is not equal the
		    // password must be invalidated
		    if (!responsibleCwId.equalsIgnoreCase(result.getCwId().getValue())) {
			lacs.setPasswordInvalid(result.getCwId().getValue());
		    }
		}
	    }
	} catch (LacsAliasAlreadyUsedAsCwIdException catchedException) {
	    throw new IBAAExceptionWithCause("the alias to store is already used as a cwid", catchedException);
	} catch (LacsAliasAlreadyUsedAsAliasException catchedException) {
	    throw new IBAAExceptionWithCause("the alias to store is already used as a alias", catchedException);
	} catch (LacsMailboxAlreadyUsedException catchedException) {
	    throw new IBAAExceptionWithCause("error while creating a user with a none unique mailbox", catchedException);
	} catch (LacsMailSendingException catchedException) {
	    throw new IBAAExceptionWithCause("the authentication mail could not sent: " + result.getCwId().getValue(),
		    catchedException);
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause(
		    "a not expected common error within the access component occured in createExternalUser",
		    catchedException);
	}

	return result;
    }

    /**
     * deletes all memberships of an external user depending on the segment
     * which will be passed as parameter.
     * 
     * @param responsibleCwId
     * @param cwIdToDelete
     * @param segment
     * @throws IBAAException
     */
    private void deleteExternalUser(String responsibleCwId, String cwIdToDelete, String segment) throws IBAAException {
	log("call of deleteExternalUser with responsibleCwId: " + responsibleCwId + ", cwIdToDelete: " + cwIdToDelete
		+ ", segment: " + segment);
	// removes the memberships of the passed cwid user in the extranet ldap
	removeUserMembership(responsibleCwId, cwIdToDelete, 2, segment);
    }

    /**
     * imports an internal user read out from the intranet ldap in the extranet
     * ldap and assigns the passed password to the new imported user.
     * 
     * @param responsibleCwId
     *            is the cwid or login name of the admin who lets execute this
     *            operation.
     * @param cwIdToImport
     *            the login name of the imported user
     * @param password
     *            as the new password of the imported user.
     * @param groupCN
     *            the group name related to the profile.
     * @return the new imported user profile object
     * @throws IBAAException
     */
    private ILacsPerson importInternalUser(String responsibleCwId, String cwIdToImport, String password, String groupCN)
	    throws IBAAException {
	ILacsFacade lacs = null;
	ILacsPerson result = null;

	log("call of importInternalUser with responsibleCwId: " + responsibleCwId + ", cwIdToImport: "
		+ cwIdToImport + ", password: " + (StringTool.isTrimmedEmptyOrNull(password) ? "empty" : "is set")
		+ ", group: " + groupCN);

	// check if password correct-format (length of password)
	validatePassword(false, password);
	// init of lacs connection
	lacs = (ILacsFacade) getNewConfiguredLacs(2);
	log("lacs has configured for extranet access");

	try {
	    try {
		// import from intranet ldap
		result = lacs.importPerson(cwIdToImport);
		log("the internal user data has been imported: " + result.getCwId().getValue());
	    } catch (LacsCwIdAlreadyUsedAsCwIdException catchedException) {
		// read the user out from the extranet server
		result = lacs.getPerson(cwIdToImport);
		log("the internal user data was read out but imported because it has been existing in the extranet area before: "
			+ result.getCwId().getValue());
	    }
	    // set the password
	    lacs.setPassword(result.getCwId().getValue(), password);
	    log("password set for the imported user: " + result.getCwId().getValue());
	    // the imported user does not know his password and has to reset that
	    // while the first login
	    lacs.setPasswordInvalid(result.getCwId().getValue());
	    // add the user as member to the related role
	    lacs.addPersonToGroup(result.getCwId().getValue(), groupCN);
	    log("membership added: " + result.getCwId().getValue() + " to the group: " + groupCN);
	} catch (LacsAliasAlreadyUsedAsAliasException catchedException) {
	    throw new IBAAExceptionWithCause("the alias to store is already used as a alias", catchedException);
	} catch (LacsMailboxAlreadyUsedException catchedException) {
	    throw new IBAAExceptionWithCause("error while creating a user with a none unique mailbox", catchedException);
	} catch (LacsMailSendingException catchedException) {
	    throw new IBAAExceptionWithCause("the authentication mail could not sent: " + result.getCwId().getValue(),
		    catchedException);
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause(
		    "a not expected common error within the access component occured in createExternalUser",
		    catchedException);
	}
	return result;
    }

    /**
     * replaces the current group of the passed cwid related to the passed
     * segment by the new group in the specified environment.
     * 
     * @param cwIdToModify
     * @param environment
     * @param newGroupCN
     * @param segment
     * @throws IBAAException
     */
    private void modifyInternalUser(String cwIdToModify, int environment, String newGroupCN, String segment)
	    throws IBAAException {
	List memberShipList = null;
	String actualProfile = null;
	String actualGroupCN = null;
	ILacsFacade lacs = null;

	log("call of modifyInternalUser with ILacsPerson: " + cwIdToModify + ", group: " + newGroupCN);
	try {
	    lacs = (ILacsFacade) getNewConfiguredLacs(environment);
	    log("[modifyInternalUser]lacs has configured for "
		    + (environment == 1 ? "intranet access" : "extranet access"));
	    // get the list of group memberships related to this user
	    memberShipList = lacs.getGroupList(cwIdToModify);
	    // get the profile depending on the current membership of the
	    // passed segment
	    actualProfile = LacsMappingTool.extractUserProfileOfApplication(memberShipList);
	    // if the profile could found related to the
	    // passed groupName
	    if (actualProfile != null) {
		// get the group
		actualGroupCN = LacsMappingTool.getGroupPath(actualProfile, segment);
		// If no group maps to the current profile, nothing is removed and the new group is added
		// on top. The add is skipped only when the groups match ignoring case and the new group is
		// already in the membership list.
		if (actualGroupCN != null) {
		    if (actualGroupCN.equalsIgnoreCase(newGroupCN)) {
			if (LacsMappingTool.existGroupCNInUserMembershipList(newGroupCN, memberShipList)) {
			    // the user is already member of the new group
			    return;
			}
		    } else {
			// delete the old profile depending on the old group
			lacs.removePersonFromGroup(cwIdToModify, actualGroupCN);
			log("[modifyInternalUser] membership removed: " + cwIdToModify + " for group: " + actualGroupCN);
		    }
		}
	    }
	    // add the user to the new group
	    lacs.addPersonToGroup(cwIdToModify, newGroupCN);
	    log("[modifyInternalUser] membership added: " + cwIdToModify + " for group: " + newGroupCN);
	} catch (LacsGroupNotFoundException catchedException) {
	    // it will be nothing to do
	} catch (NoValidConfigurationException catchedException) {
	    // was checked while getNewConfiguredLacs. will be not the case that
	    // will occur
	} catch (Exception catchedException) {
	    throw new IBAAExceptionWithCause(
		    "[modifyInternalUser] an error occured while accessing the authentication database",
		    catchedException);
	}
    }

    /**
     * deletes all groups of the passed cwid related to the passed segment in
     * the specified environment.
     * 
     * @param responsibleCwId
     * @param cwIdToDelete
     * @param environment
     *            must be 1 (intranet) or 2 (extranet)
     * @param segment
     * @throws IBAAException
     */
    private void deleteInternalUser(String responsibleCwId, String cwIdToDelete, int environment, String segment)
	    throws IBAAException {
	log("call of deleteInternalUser with responsibleCwId: " + responsibleCwId + ", cwIdToDelete: " + cwIdToDelete
		+ ", segment: " + segment);
	// removes the memberships of the passed cwid user in the passed
	// environment
	removeUserMembership(responsibleCwId, cwIdToDelete, environment, segment);
    }

    /**
     * deletes memberships of the passed cwid user related to their group
     * belongings which are relating to the passed segment.
     * 
     * @param responsibleCwId
     * @param cwIdToDelete
     * @param environment
     * @param segment
     * @throws IBAAException
     */
    private void removeUserMembership(String responsibleCwId, String cwIdToDelete, int environment, String segment)
	    throws IBAAException {
	List memberShipList = null;
	String actualProfile = "";
	String actualGroupCN = null;
	String removedGroupCN = null;
	ILacsFacade lacs = null;

	log("call of createExternalUser with responsibleCwId: " + responsibleCwId + ", cwIdToDelete: " + cwIdToDelete
		+ ", environment: " + environment + ", segment: " + segment);
	try {
	    lacs = (ILacsFacade) getNewConfiguredLacs(environment);
	    if (lacs.existPerson(cwIdToDelete)) {
		log("lacs has configured for " + (environment == 1 ? "intranet access" : "extranet access"));
		// The loop rereads the membership list after every removal, because removing one group can
		// expose another profile of the same segment. actualProfile starts as "" rather than null
		// only so that the first pass runs. Example: a user in the groups for profiles A and B
		// loses A's group on pass one and B's on pass two. On pass three no profile is found and
		// the loop ends.
		while (actualProfile != null) {
		    // get the list of group memberships related to this user
		    memberShipList = lacs.getGroupList(cwIdToDelete);
		    // get the profile depending on the current membership of the
		    // passed segment
		    actualProfile = LacsMappingTool.extractUserProfileOfApplication(memberShipList);
		    // if the profile could found related to the
		    // passed groupName
		    if (actualProfile != null) {
			// get the related group name by passed profile and
			// segment
			actualGroupCN = LacsMappingTool.getGroupPath(actualProfile, segment);
			// if the group was found in the segment
			if (actualGroupCN != null && !actualGroupCN.equalsIgnoreCase(removedGroupCN)) {
			    // delete the old profile depending on the old group
			    lacs.removePersonFromGroup(cwIdToDelete, actualGroupCN);
			    log("membership removed: " + cwIdToDelete + " for group: " + actualGroupCN);
			    removedGroupCN = actualGroupCN;
			} else {
			    // nothing more can be removed for this segment
			    actualProfile = null;
			}
		    }
		}
	    }
	} catch (LacsGroupNotFoundException catchedException) {
	    // it will be nothing to do
	} catch (NoValidConfigurationException catchedException) {
	    // was checked while getNewConfiguredLacs. will be not the case that
	    // will occur
	} catch (Exception catchedException) {
	    throw new IBAAExceptionWithCause("an error occured while accessing the authentication database",
		    catchedException);
	}
    }

    /**
     * technically validates if the passed password contains a specified length
     * of characters. the constant MINPASSWORDLENGTH is used as the minimum.
     * 
     * @param passwordIsMandatory
     *            if it is true the password is always validated. if it is
     *            false a null or empty password is not validated.
     * @param password
     * @throws IBAAException
     */
    private void validatePassword(boolean passwordIsMandatory, String password) throws IBAAException {
	boolean validate = passwordIsMandatory;

	// In optional mode a null or blank password is accepted without any check, while a non-blank
	// one must still reach the minimum length.
	if (!validate) {
	    validate = !StringTool.isTrimmedEmptyOrNull(password);
	}
	if (validate) {
	    // Length is counted on the untrimmed text against MINPASSWORDLENGTH (8), while
	    // changePassword trims first. Example: "  abcdef  " has 10 characters and passes here, but
	    // has only 6 after trimming and is rejected by changePassword.
	    if (password == null || password.length() < MINPASSWORDLENGTH) {
		throw new IBAAExceptionWithCause(
			"password has to be set and is not or it is set but has to less characters while modifying user data, minimum characters: "
				+ MINPASSWORDLENGTH, new LacsPasswordSettingException("own",
			"pw validation in ibaa-comp-proxy"));
	    }
	}
    }

    /**
     * initializes and configures the lacs library by the related passed
     * environment.
     * 
     * @param environment
     * @return ILacsFacade with configured environment
     * @throws IBAAException
     */
    private ILacsFacade getNewConfiguredLacs(int environment) throws IBAAException {
	ILacsFacade result = null;

	try {
	    // Each call builds and configures a new facade; nothing is cached or shared between calls.
	    result = ((ILacsFacade) LacsFactory.getInstance().createFacade());
	    LacsMappingTool.configurateApplicationProp(result.configure(), environment);
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause("error occured while initializing the lacs-library", catchedException);
	} catch (NoValidConfigurationException catchedException) {
	    throw new IBAAExceptionWithCause(
		    "this application properties could not read out. Please check your IBAA.ini file",
		    catchedException);
	}

	return result;
    }

    /**
     * reads out a UM2IBAAPersonDC related to the passed cwid and returns it if
     * an user existing in this context.
     * 
     * @param cwId
     * @param isExternalUser
     * @return UM2IBAAPersonDC with an prefilled password if the password of
     *         this user is valid. otherwise the password is null.
     * @throws IBAAException
     */
    private UM2IBAAPersonDC loadPerson(String cwId, boolean isExternalUser) throws IBAAException {
	UM2IBAAPersonDC result = null;
	ILacsPerson person = null;
	ILacsFacade lacs = null;
	boolean passwordValid = false;

	log("call of loadPerson with cwId=" + cwId + ", isExternalUser=" + isExternalUser);
	try {
	    // The extranet is read first, and the intranet is only a fallback for internal users. An
	    // external user missing from the extranet leaves person null, and that null is still
	    // wrapped into the returned container.
	    if (LacsMappingTool.isExtranetApplication()) {
		lacs = (ILacsFacade) getNewConfiguredLacs(2);
		try {
		    person = lacs.getPerson(cwId);
		    passwordValid = lacs.isPasswordValid(cwId);
		} catch (LacsPersonNotFoundException catchedException) {
		    // do nothing the person does not exist in the extranet
		    // application
		}
	    }
	    if ((person == null) && !isExternalUser) {
		lacs = (ILacsFacade) getNewConfiguredLacs(1);
		person = lacs.getPerson(cwId);
	    }
	} catch (NoValidConfigurationException catchedException) {
	    throw new IBAAExceptionWithCause(
		    "could nbiot read out the configured environment of the application: " + cwId, catchedException);
	} catch (LacsPersonNotFoundException catchedException) {
	    throw new IBAAExceptionWithCause("the passed cwid does not exist in authentication database: " + cwId,
		    catchedException);
	} catch (LacsMailSendingException catchedException) {
	    throw new IBAAExceptionWithCause("the authentication mail could not sent: " + cwId, catchedException);
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause(
		    "an unspecified error occured in the access component while reading in getPerson: " + cwId,
		    catchedException);
	}
	// passwordValid can only become true through the extranet lookup, so a person found only in
	// the intranet always comes back without the marker.
	result = new UM2IBAAPersonDC(person);
	if (passwordValid) {
	    // The container carries a marker text, never the real password. Callers have to test for
	    // PASSWORD_VALIDATION_STRING or null and must not use the value itself.
	    result.setPassword(PASSWORD_VALIDATION_STRING);
	} else {
	    result.setPassword(null);
	}

	return result;
    }

    /**
     * adds a passed user into the specified group in the passed environment.
     * 
     * @param cwId
     * @param segment
     * @param profile
     * @param environment
     *            must be 1 (intranet) or 2 (extranet)
     * @throws IBAAException
     */
    private void addGroupMembership(String cwId, String segment, String profile, int environment) throws IBAAException {
	String userProfile = profile;
	String groupCN = null;
	ILacsFacade lacs = null;

	log("[addGroupMembership] call of addGroupMembership with cwID=" + cwId + ", segment=" + segment
		+ ", profile=" + profile + ", environment=" + environment);
	// A blank profile is rejected before any facade is created.
	if (StringTool.isTrimmedEmptyOrNull(userProfile)) {
	    throw new IBAAExceptionWithCause(
		    "[addGroupMembership] order to add to a group without pass the related profile");
	}

	try {
	    lacs = (ILacsFacade) getNewConfiguredLacs(environment);
	    // get the related group name by passed profile and segment
	    groupCN = LacsMappingTool.getGroupPath(userProfile, segment);
	    lacs.addPersonToGroup(cwId, groupCN);
	    log("[addGroupMembership] membership added of: " + cwId + " for group: " + groupCN);
	} catch (LacsException catchedException) {
	    throw new IBAAExceptionWithCause("[addGroupMembership]an error occured while accessing the "
		    + "authentication database", catchedException);
	}

    }

    private void log(String logText) {
	Dbg.get().println(IUM2IBAACompatibility.dbgLacs, IBAACompatibilityProxy.class, null, logText);
    }

    /**
     * checks if the passed user exists, has a valid password and is not
     * locked.
     * 
     * @param cwID
     * @param passwd
     * @param isExternal
     *            if true the extranet environment is used, otherwise the
     *            environment defined in ibaa.ini
     * @return true if the user account is valid
     * @throws IBAAException
     */
    private boolean validateUserAccount(String cwID, String passwd, boolean isExternal) throws IBAAException {
	boolean valid = false;
	try {
	    ILacsFacade facade = LacsFactory.getInstance().createFacade();
	    if (isExternal) {
		LacsMappingTool.configurateApplicationProp(facade.configure(), 2);
	    } else {
		// Non-external checks pass environment 0 here, unlike the 1 or 2 used by the other methods
		// of this class.
		LacsMappingTool.configurateApplicationProp(facade.configure(), 0);
	    }
	    // The checks short-circuit, so the password state and the lock are queried only for an
	    // existing person. A missing, invalidated or locked account yields false.
	    valid = facade.existPerson(cwID) && facade.isPasswordValid(cwID) && !facade.isPersonLocked(cwID);
	} catch (LacsException catchedException) {
	    new NestingException("Unable to check validity in Lacs ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	} catch (NoValidConfigurationException catchedException) {
	    new NestingException("Unable to get valid configuration properties ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	}
	return valid;
    }

    /**
     * @throws IBAAException
     */
    public void changePassword(String currentUser, String userCWID, String oldPassword, String newPassword,
	    boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
	    IBAAPersonInvalidOldPasswordException, IBAAPersonInvalidNewPasswordException, IBAAException {
	try {
	    // The new password is checked first, so an invalid one is rejected before the directory is
	    // contacted.
	    if ((newPassword == null) || (newPassword.trim().length() < MINPASSWORDLENGTH))
		throw new IBAAPersonInvalidNewPasswordException();

	    // Any failed account check, including a locked account, is reported as an invalid old
	    // password.
	    if (!validateUserAccount(userCWID, oldPassword, isExternal))
		throw new IBAAPersonInvalidOldPasswordException();

	    // A separate facade is configured for the write, in the same way as in
	    // validateUserAccount.
	    ILacsFacade facade = LacsFactory.getInstance().createFacade();
	    if (isExternal) {
		LacsMappingTool.configurateApplicationProp(facade.configure(), 2);
	    } else {
		LacsMappingTool.configurateApplicationProp(facade.configure(), 0);
	    }
	    facade.setPassword(userCWID, newPassword);
	} catch (LacsException catchedException) {
	    new NestingException("Unable to setPassword by Lacs ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	} catch (NoValidConfigurationException catchedException) {
	    new NestingException("Unable to get valid configuration properties ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	}
    }

    /**
     * @throws IBAAException
     */
    public void changeAlias(String currentUser, String userCWID, String newAlias, boolean isExternal)
	    throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
	    IBAAPersonInvalidNewAliasException, IBAAException {
	try {
	    ILacsFacade facade = LacsFactory.getInstance().createFacade();
	    if (isExternal) {
		LacsMappingTool.configurateApplicationProp(facade.configure(), 2);
	    } else {
		LacsMappingTool.configurateApplicationProp(facade.configure(), 0);
	    }
	    com.jalnenor.bbs.lacs.shared.ILacsPerson person = (com.jalnenor.bbs.lacs.shared.ILacsPerson) facade
		    .getPerson(userCWID);
	    person.getAlias().setValue(newAlias);
	    facade.modifyPerson(person);
	} catch (LacsAliasAlreadyUsedAsAliasException catchedException) {
	    throw new IBAAPersonInvalidNewAliasException(catchedException.getMessage());
	} catch (LacsPersonNotFoundException catchedException) {
	    new NestingException("passed cwid could not found ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	} catch (LacsException catchedException) {
	    new NestingException("Unable to changeAlias by Lacs ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	} catch (NoValidConfigurationException catchedException) {
	    new NestingException("Unable to get valid configuration properties ", catchedException);
	    throw new IBAAException(catchedException.getMessage());
	}
    }
}
