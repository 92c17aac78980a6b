/*
 * Serves as the action and preparation layer of the user-management dialogs. The _preProc methods
 * build form objects from request, session, paging and configuration data. The action methods copy
 * submitted form fields into UM*DC records and pass them to BAUserManagement, which stores them
 * locally and in IBAA. Every method is static, and nearly every one wraps a failure in a
 * BDUserManagementException named after itself. Steps hand data to each other through session
 * properties ("importcwid", "cwid", "objectID") and request attributes ("isGroupEmpty",
 * "___UMG.*.ObjectID"), so importowner must run before ownercreatechange_preProc in import state,
 * and a person's objectID must be in the session before the person edit-list preprocessors run.
 * Feature switches are read from the "UMGMT" "config" sub-configuration on every call.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.FCO_CONSTS;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.IBAAExceptionWithCause;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.FUM_CONSTS;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGMTLogEntry;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPGUPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMProfilesDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagementException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotFoundException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * This class is responsible for all Action methods of the user management.
 * Methods named ..._preProc prepare the form data of a dialog.
 */
public class BDUserManagement
{
  private static Map cUMGMTConfig;

  /**
   * Checks the CWID of an owner to import against the existing owners and IBAA.
   * @param pRequestContext
   * @param pOwnerImportFormDC the formcontext to let the validator validates the data.
   * @throws ControllerException
   */
  public static void importowner(
    RequestContext pRequestContext,
    OwnerImportFormDC pOwnerImportFormDC)
    throws ControllerException
  {
    // Start and end traces use level dbg1 here, while the other actions use dbg2. The end trace is
    // skipped on an early return or an exception.
    Dbg.get().println(
      UserManagementConstants.dbg1,
      BDUserManagement.class,
      null,
      "importowner: Start of method.");
    try
    {
      // Looks up a local owner by the CWID typed into the form. A null result means no local
      // record exists yet.
      UMUsersExtendedDC owneroverview =
        BAUserManagement.getOwnerByCWID(
          pOwnerImportFormDC.getCWID(),
          pRequestContext.getLocale());

      // A record in state OBJECTSTATEDELETED does not block the import, so a deleted owner can be
      // imported again. ownercreatechange_preProc later puts that record's object ID into the
      // form.
      if (owneroverview != null
        && !owneroverview.getObjectstateId().equals(
          UserManagementConstants.OBJECTSTATEDELETED))
      {
		// The early return leaves the session's "importcwid" untouched and records the error on
		// the cwid field.
		pOwnerImportFormDC.setValidationError("cwid", "OwnerAlreadyExists");
        return;
      }
      else
      {
        // Called only for its exceptions: the returned IBAA data is discarded here and fetched
        // again in ownercreatechange_preProc. An unknown CWID surfaces as
        // IBAAPersonNotFoundException.
        BAUserManagement.getUserFromIBAA(
          pOwnerImportFormDC.getCWID(),
          pRequestContext.getUserID());
      }
    }
    catch (BAUserManagementException e)
    {
      // IBAA errors that the access layer wrapped are unwrapped and handed to the process
      // validator. It either turns them into form validation errors or makes
      // performProcessValidation throw.
      if (e.getInternalException() instanceof IBAAExceptionWithCause)
      {
        performProcessValidation(
          pOwnerImportFormDC,
          (IBAAExceptionWithCause) e.getInternalException(),
          "importowner");
      }
      else
      {
        throw new BDUserManagementException("importowner: Exception ", e);
      }
    }
    catch (IBAAExceptionWithCause e)
    {
      // Takes the same validation path for an IBAAExceptionWithCause thrown directly, without a
      // BAUserManagementException around it.
      performProcessValidation(pOwnerImportFormDC, e, "importowner");
    }
    catch (IBAAPersonNotFoundException e)
    {
      // An unknown CWID becomes a field error on cwid instead of an exception, and the CWID is not
      // remembered.
      pOwnerImportFormDC.setValidationError("cwid", "CwidNotFound");
      return;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("importowner: Exception ", e);
    }

    // Reached after a successful check and also after performProcessValidation returns normally.
    // The formatted CWID stored under "importcwid" is read by ownercreatechange_preProc in import
    // state and removed by storeowner outside change state.
    SessionContext session = pRequestContext.getSessionContext();

    session.setProperty(
      "importcwid",
      pOwnerImportFormDC.getFormattedCWID());
    Dbg.get().println(
      UserManagementConstants.dbg1,
      BDUserManagement.class,
      null,
      "importowner: End of method.");
  }

  /**
   * Creates or changes a new Owner based on the formdata of ownercreatechange.
   * @param pRequestContext 
   * @param pOwnerCreateChangeFormDC
   * @throws ControllerException
   */
  public static void storeowner(
    RequestContext pRequestContext,
    OwnerCreateChangeFormDC pOwnerCreateChangeFormDC)
    throws ControllerException
  {
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storeowner: Start of method.");

    try
    {
      // A fresh record is filled from the form. The formatter pools of both the record and the
      // form are set to the request locale before any Formatted* value is copied between them.
      UMUsersDC pUMUsersDC = new UMUsersDC();
      pUMUsersDC.setFormatterPool(pRequestContext.getLocale());
      pOwnerCreateChangeFormDC.setFormatterPool(pRequestContext.getLocale());
      SessionContext session = pRequestContext.getSessionContext();
      // In change state objectID must be a numeric request parameter. A missing or non-numeric
      // value throws NumberFormatException, which the outer catch wraps.
      String objectID = pRequestContext.getParameter("objectID");
      if (pRequestContext.isInState("change"))
      {
        pUMUsersDC.setObjectID(new Long(objectID));
        pUMUsersDC.setObjectstateinternalId(new Long(1));

        // On change the password is sent only when the form's PasswordChange flag is TRUE. A null
        // flag counts as no change, and the record's password stays unset.
        if (pOwnerCreateChangeFormDC.getPasswordChange() != null
          && pOwnerCreateChangeFormDC.getPasswordChange().booleanValue())
        {
          pUMUsersDC.setLoginPassword(pOwnerCreateChangeFormDC.getPassword());
        }
      }
      else
      {
        // Outside change state the object ID is optional. A value here is carried into the record,
        // so storeUser receives an existing ID, for example the one of a previously deleted owner.
        if (!StringTool.isTrimmedEmptyOrNull(objectID))
        {
          pUMUsersDC.setObjectID(new Long(objectID));
        }

        pUMUsersDC.setCreated(new Date());
        pUMUsersDC.setCreatedBy(session.getUserID());
        pUMUsersDC.setObjectstateinternalId(new Long(1));
        // Clears the CWID left by importowner so it cannot carry over into a later create.
        session.removeProperty("importcwid");

        // Unlike the change branch, any non-empty password is taken here without looking at
        // PasswordChange. An empty or null password leaves the record's password unset.
        if (pOwnerCreateChangeFormDC.getPassword() != null
          && pOwnerCreateChangeFormDC.getPassword().length() > 0)
        {
          pUMUsersDC.setLoginPassword(pOwnerCreateChangeFormDC.getPassword());
        }
      }

      // The fields below are copied in both states through the form's Formatted* accessors, so
      // their formatting follows the request locale set above.
      pUMUsersDC.setObjectstateId(pOwnerCreateChangeFormDC.getObjectStateId());
      pUMUsersDC.setCwid(pOwnerCreateChangeFormDC.getFormattedCWID());
      pUMUsersDC.setSalutationId(pOwnerCreateChangeFormDC.getSalutationId());
      pUMUsersDC.setFormattedTitle(pOwnerCreateChangeFormDC.getFormattedTitle());
      pUMUsersDC.setFormattedFirstname(
        pOwnerCreateChangeFormDC.getFormattedFirstName());
      pUMUsersDC.setFormattedLastname(
        pOwnerCreateChangeFormDC.getFormattedLastName());
      pUMUsersDC.setFormattedMiddleinitial(
        pOwnerCreateChangeFormDC.getFormattedMiddleInitial());
      pUMUsersDC.setFormattedEmail(pOwnerCreateChangeFormDC.getFormattedEMail());
      pUMUsersDC.setFormattedPhone1(pOwnerCreateChangeFormDC.getFormattedPhone1());
      pUMUsersDC.setFormattedPhone2(pOwnerCreateChangeFormDC.getFormattedPhone2());
      pUMUsersDC.setFormattedFax(pOwnerCreateChangeFormDC.getFormattedFax());
      pUMUsersDC.setFormattedAddress(
        pOwnerCreateChangeFormDC.getFormattedAddress());
      pUMUsersDC.setFormattedStateProvince(
        pOwnerCreateChangeFormDC.getFormattedStateProvince());
      pUMUsersDC.setFormattedCountryCode(
        pOwnerCreateChangeFormDC.getFormattedCountryCode());
      pUMUsersDC.setFormattedLanguageCode(
        pOwnerCreateChangeFormDC.getFormattedLanguageCode());
      pUMUsersDC.setFormattedDisplayLanguageCode(
        pOwnerCreateChangeFormDC.getFormattedDisplayLanguageCode());
      pUMUsersDC.setFormattedDisplayCountryCode(
        pOwnerCreateChangeFormDC.getFormattedDisplayCountryCode());
      pUMUsersDC.setTimezoneId(pOwnerCreateChangeFormDC.getTimezoneId());
      // Owners are stored as internal (IsExternal false). storeuser marks the users it creates as
      // external.
      pUMUsersDC.setIsExternal(new Boolean(false));
      pUMUsersDC.setChangedBy(pRequestContext.getUserID());
      pUMUsersDC.setChanged(new Date());

      // The form's profile ID selects the profile whose name goes to IBAA. If no profile is found,
      // the name "int" is used instead.
      UMProfilesDC ump =
        BAUserManagement.getProfileByObjectID(
          pOwnerCreateChangeFormDC.getProfileId(),
          pRequestContext.getLocale());
      String profileStr = "int";
      if (ump != null)
        profileStr = ump.getProfilename();
      try
      {
        // The record, with the plain password, goes to IBAA first. The last two arguments are
        // false and an empty string, where storeuser passes true and a group name.
        BAUserManagement.setUserToIBAA(
          pUMUsersDC,
          profileStr,
          pRequestContext.getUserID(),
          false,
          "");
        // The password is blanked after the IBAA call and before the local store, so storeUser
        // receives an empty password.
        pUMUsersDC.setLoginPassword("");

        if (pRequestContext.isInState("import"))
        {
          // Only in import state may over-long strings in the record be cut to fit.
          pUMUsersDC.set_AllowStringsCutToFit(true);
        }

        // Stores locally with the form's profile ID and null for the group; storeuser passes a
        // group ID for new users.
        BAUserManagement.storeUser(pUMUsersDC, pOwnerCreateChangeFormDC.getProfileId(), null, pRequestContext.getLocale());

        // When users edit their own record, the new display language and country take effect in
        // the current session right away.
        if (pUMUsersDC.getCwid().equals(pRequestContext.getUserID()))
        {
          session.setLanguageCode(pUMUsersDC.getDisplayLanguageCode());
          session.setCountryCode(pUMUsersDC.getDisplayCountryCode());
        }

        // For the "editgrouplist" and "editpermlist" events, the stored person is read back by
        // CWID so its object ID can go into the session. personeditgrouplist_preProc and
        // personeditpermlist_preProc read it from there.
        if (pRequestContext.getEvent().equals("editgrouplist")
          || pRequestContext.getEvent().equals("editpermlist"))
        {

          UMUsersDC umtemp =
            BAUserManagement.getPersonByCWID(
              pUMUsersDC.getFormattedCwid(),
              pRequestContext.getLocale());
          if (umtemp != null)
          {
            session.setProperty("objectID", umtemp.getObjectID().toString());
          }
        }
      }
      catch(BAUserManagementException e)
      {
        // Other BAUserManagementExceptions are wrapped and passed on to the caller.
        if (e.getInternalException() instanceof IBAAExceptionWithCause)
        {
          performProcessValidation(
            pOwnerCreateChangeFormDC,
            (IBAAExceptionWithCause) e.getInternalException(),
            "storeowner");
        }
        else
        {
          throw new BDUserManagementException("storeowner: Exception ", e);
        }
      }
      catch (IBAAPersonNotFoundException e)
      {
        // An unknown CWID in IBAA becomes a field error. The return skips the request attribute
        // and the end trace.
        pOwnerCreateChangeFormDC.setValidationError("cwid", "CwidNotFound");
        return;
      }
      catch (Exception e)
      {
        // Any other failure of the IBAA call, the local store or the read-back by CWID is wrapped
        // here.
        throw new BDUserManagementException("unexpected exception while performing setUserToIBAAA", e);
      }
      // Publishes the object ID to the rest of this request under "___UMG.UserObject.ObjectID",
      // but only when the record carries one.
      if (pUMUsersDC.getObjectID() != null)
      {
        pRequestContext.setAttribute(
          "___UMG.UserObject.ObjectID",
          pUMUsersDC.getObjectID());
      }

	}
	catch (Exception e)
	{
	  // Catches failures before the inner try, such as a bad objectID or a failed profile lookup,
	  // as well as anything the inner catch blocks throw.
	  throw new BDUserManagementException("storeowner exception: ", e);
	}

    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storeowner: End of method.");

  }

  /**
   * Creates or changes a new User based on the formdata of usercreatechange.
   * @param pRequestContext 
   * @param pUserCreateChangeFormDC
   * @throws ControllerException
   */
  public static void storeuser(
    RequestContext pRequestContext,
    UserCreateChangeFormDC pUserCreateChangeFormDC)
    throws ControllerException
  {
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storeuser: Start of method.");

    try
    {
      // newDC receives what IBAA returns. groupId stays null on change, so storeUser gets a group
      // only for new users.
      UMUsersDC pUMUsersDC = new UMUsersDC();
      pUMUsersDC.setFormatterPool(pRequestContext.getLocale());
      UMUsersDC newDC = null;
      SessionContext session = pRequestContext.getSessionContext();
      Long groupId = null;

      if (pRequestContext.isInState("change"))
      {
        // On change the object ID and CWID come from the form fields, not from request parameters
        // as in storeowner.
        pUMUsersDC.setObjectID(pUserCreateChangeFormDC.getObjectId());
        pUMUsersDC.setObjectstateinternalId(new Long(1));
        pUMUsersDC.setCwid(pUserCreateChangeFormDC.getFormattedCWID());

        // Without PasswordChange set to TRUE, the password is set to an empty string rather than
        // left unset.
        if (pUserCreateChangeFormDC.getPasswordChange() != null
          && pUserCreateChangeFormDC.getPasswordChange().booleanValue() == true)
        {
          pUMUsersDC.setLoginPassword(pUserCreateChangeFormDC.getPassword());
        }
        else
        {
          pUMUsersDC.setLoginPassword("");
        }
      }
      else
      {
        // New users always get creation data, the form password and the group chosen in the form,
        // without checking any flag.
        pUMUsersDC.setCreated(new Date());
        pUMUsersDC.setCreatedBy(session.getUserID());

        pUMUsersDC.setObjectstateId(new Long(1));
        pUMUsersDC.setObjectstateinternalId(new Long(1));
        pUMUsersDC.setLoginPassword(pUserCreateChangeFormDC.getPassword());
        groupId = pUserCreateChangeFormDC.getGroupId();
      }

      // The form's object state is applied in both branches and replaces the value set for new
      // users above.
      pUMUsersDC.setObjectstateId(pUserCreateChangeFormDC.getObjectStateId());
      pUMUsersDC.setSalutationId(pUserCreateChangeFormDC.getSalutationId());
      pUMUsersDC.setFormattedTitle(pUserCreateChangeFormDC.getFormattedTitle());
      pUMUsersDC.setFormattedFirstname(
        pUserCreateChangeFormDC.getFormattedFirstName());
      pUMUsersDC.setFormattedLastname(
        pUserCreateChangeFormDC.getFormattedLastName());
      pUMUsersDC.setFormattedMiddleinitial(
        pUserCreateChangeFormDC.getFormattedMiddleInitial());
      pUMUsersDC.setFormattedEmail(pUserCreateChangeFormDC.getFormattedEMail());
      pUMUsersDC.setFormattedPhone1(
        pUserCreateChangeFormDC.getFormattedPhone1());
      pUMUsersDC.setFormattedPhone2(
        pUserCreateChangeFormDC.getFormattedPhone2());
      pUMUsersDC.setFormattedFax(pUserCreateChangeFormDC.getFormattedFax());
      pUMUsersDC.setFormattedAddress(
        pUserCreateChangeFormDC.getFormattedAddress());
      pUMUsersDC.setFormattedStateProvince(
        pUserCreateChangeFormDC.getFormattedStateProvince());
      pUMUsersDC.setFormattedCountryCode(
        pUserCreateChangeFormDC.getFormattedCountryCode());
      pUMUsersDC.setFormattedLanguageCode(
        pUserCreateChangeFormDC.getFormattedLanguageCode());
      pUMUsersDC.setFormattedDisplayLanguageCode(
        pUserCreateChangeFormDC.getFormattedDisplayLanguageCode());
      pUMUsersDC.setFormattedDisplayCountryCode(
        pUserCreateChangeFormDC.getFormattedDisplayCountryCode());
      pUMUsersDC.setChangedBy(pRequestContext.getUserID());
      pUMUsersDC.setChanged(new Date());
      pUMUsersDC.setTimezoneId(pUserCreateChangeFormDC.getTimezoneId());

      // Users stored here are external, in contrast to owners stored by storeowner.
      pUMUsersDC.setIsExternal(new Boolean(true));

      try
      {
        // IBAA receives profile "exu", true and the form's group name. On create the local record
        // has no CWID yet, so the CWID comes only from this result.
        newDC =
          BAUserManagement.setUserToIBAA(
            pUMUsersDC,
            "exu",
            pRequestContext.getUserID(),
            true,
            pUserCreateChangeFormDC.getGroupName());

        // If IBAA returns nothing and the form already records a validation failure, the local
        // record is used instead so the checks below have an object.
        if (newDC == null && pUserCreateChangeFormDC.validationFailed())
          newDC = pUMUsersDC;

        // A result without a CWID aborts with a ControllerException, which the outer catch wraps.
        if (newDC.getCwid() == null)
        {
          throw new ControllerException("Error while storing User to IBAA: Returned CWID from IBAA was empty!");
        }
        // Copies the IBAA CWID into the local record so both stores use the same key.
        pUMUsersDC.setFormattedCwid(newDC.getFormattedCwid());

        // The password is blanked before local storage, as in storeowner.
        pUMUsersDC.setLoginPassword("");

        // The profile is looked up by the fixed name "exu". If it is not found, storeUser receives
        // a null profile ID.
        UMProfilesDC umpDC =
          BAUserManagement.getProfileByName("exu", pRequestContext.getLocale());

        BAUserManagement.storeUser(
          pUMUsersDC,
          umpDC == null ? null : umpDC.getObjectID(),
          groupId,
          pRequestContext.getLocale());

        // usercreateconfirm_preProc reads this "cwid" session property to show the CWID of the
        // stored user.
        session.setProperty("cwid", newDC.getFormattedCwid());

        // && binds tighter than ||, so the object ID is stored when groups are both editable and
        // shown, or when permissions are shown. Example: editable false, shown true, permissions
        // shown true gives true.
        if (isAllowEditGroupsOfUser() && isShowGroupsOfUser() || isShowPermissionsOfUser())
        {

          UMUsersDC umtemp =
            BAUserManagement.getPersonByCWID(
              newDC.getFormattedCwid(),
              pRequestContext.getLocale());
          if (umtemp != null)
          {
            session.setProperty("objectID", umtemp.getObjectID().toString());
          }
        }

        // As in storeowner, the object ID is published as a request attribute only when the record
        // carries one.
        if (pUMUsersDC.getObjectID() != null)
        {
          pRequestContext.setAttribute(
            "___UMG.UserObject.ObjectID",
            pUMUsersDC.getObjectID());
        }
      }
      catch (BAUserManagementException e)
      {
        // Only BAUserManagementException is caught at this level. IBAA validation errors inside it
        // go to the process validator, other causes are wrapped, and any other exception reaches
        // the outer catch.
        if (e.getInternalException() instanceof IBAAExceptionWithCause)
        {
          performProcessValidation(
            pUserCreateChangeFormDC,
            (IBAAExceptionWithCause) e.getInternalException(),
            "storeuser");
        }
        else
        {
          throw new BDUserManagementException("storeuser: Exception ", e);
        }
      }

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("storeuser: Exception ", e);
    }
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storeuser: End of method.");
  }

  /**
   * Deletes a user locally and from IBAA and writes an audit trail entry.
   * @param pRequestContext 
   * @param pDisplayFormDC
   * @throws ControllerException
   */
  public static void deleteuser(
    RequestContext pRequestContext,
    DisplayFormDC pDisplayFormDC)
    throws ControllerException
  {
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "deleteuser: Start of method.");
    try
    {
      // objectID must parse as a number; CWID and isExternal are taken as given.
      Long objectid = new Long(pRequestContext.getParameter("objectID"));
      String cwidStr = pRequestContext.getParameter("CWID");
      String isExternal = pRequestContext.getParameter("isExternal");
      // Local deletion runs first. If it throws, IBAA is not touched and no audit entry is
      // written. If the IBAA call throws, the local deletion has already run.
      BAUserManagement.deleteUserByObjectID(
        objectid,
        pRequestContext.getLocale());
      // The user counts as external only when isExternal is exactly "TRUE"; the comparison is
      // case-sensitive.
      BAUserManagement.deleteUserFromIBAA(
        pRequestContext.getUserID(),
        cwidStr,
        isExternal.equals("TRUE"));

      // The audit entry goes through Dbg at level 11, only after both deletions succeed. It names
      // the acting user IDs, the CWID and the object ID.
      Dbg.get().print(
        11,
        BDUserManagement.class,
        null,
        new UMGMTLogEntry(
          pRequestContext.getUserID(),
          pRequestContext.getExecUserID(),
          "UMGMT",
          "DeleteUser",
          cwidStr,
          null,
          null,
          null,
          null,
          null,
          objectid,
          null,
          null));
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("deleteuser: Exception ", e);
    }
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "deleteuser: End of method.");
  }



  /**
   * Hands an IBAA error to UserCreateChange_PV together with the form. If the validator reports
   * success it simply returns. Otherwise the error is rethrown wrapped, with pMethodName at the
   * start of the message. Both owner and user forms use it.
   */
  private static void performProcessValidation(DisplayFormDC pFormDC, IBAAExceptionWithCause pIBAAE, String pMethodName)
    throws BDUserManagementException
  {
    UserCreateChange_PV vali = new UserCreateChange_PV();
    if (!vali.succeeds(pFormDC, pIBAAE))
    {
      throw new BDUserManagementException(pMethodName + ": Exception could not handled in processvalidator", pIBAAE);
    }
  }

  /**
  * reads all groups a user has access to from the DB.
  * @param  requestContext 
  * @return DisplayFormDC
  * @throws ControllerException
*/
  public static FormDC groupoverview_preProc(RequestContext requestContext)
    throws ControllerException
  {
    DisplayFormDC dfc = new DisplayFormDC();
    PagingContext pageCon = requestContext.getPagingContext();
    // The default mode asks for rows and total count. Paging events, named with the "pg_" prefix,
    // ask for rows only and leave the paging context as it is.
    int mMode = FUM_CONSTS.QUERY_MODE_RESULT_COUNT;
    try
    {
      // Exposes the AllowUserCreationByGroup switch to the page; it defaults to true when the
      // entry is missing.
      dfc.putObject("isAllowUserCreationByGroup", new Boolean(isAllowUserCreationByGroup()));

      if (requestContext.getEvent() != null
        && requestContext.getEvent().startsWith("pg_"))
      {
        mMode = FUM_CONSTS.QUERY_MODE_RESULT_ONLY;
      }

        // Reads one page of groups for the current and executing user, filtered by the paging
        // context's current letter and quick search and bounded by its start and end lines.
        ResultObject roDC =
          BAUserManagement.getGroupOverview(
            pageCon.getCCurrentLetter(false),
            pageCon.getDBQuickSearch(),
            pageCon.getDBStartingLine(),
            pageCon.getDBEndLine(),
            requestContext.getUserID(),
            requestContext.getExecUserID(),
            mMode,
            requestContext.getLocale());
        // Only a counting query updates the paging context from the result.
        if (mMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
          pageCon.modifyByResultObject(roDC);

        // If the stored total no longer fits the page just read, a second, count-only query
        // refreshes it. The rows of the first query are still the ones displayed.
        if(CountReloadRequiered(pageCon, roDC))
        {
          mMode = FUM_CONSTS.QUERY_MODE_COUNT_ONLY;
          ResultObject roCount =
            BAUserManagement.getGroupOverview(
              pageCon.getCCurrentLetter(false),
              pageCon.getDBQuickSearch(),
              pageCon.getDBStartingLine(),
              pageCon.getDBEndLine(),
              requestContext.getUserID(),
              requestContext.getExecUserID(),
              mMode,
              requestContext.getLocale());
          pageCon.modifyByResultObject(roCount);
        }

        ArrayList groups = roDC.getResult();

        dfc.putArrayList("groupList", groups);

      return dfc;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("groupoverview_preproc: Exception ", e);
    }
  }

  /**
  * Get all details of a group.
  * @param  pRequestContext 
  * @return GroupCreateChangeFormDC
  * @throws ControllerException
*/
  public static FormDC groupcreatechange_preProc(RequestContext pRequestContext)
    throws ControllerException
  {
    try
    {
      Locale mLocale = pRequestContext.getLocale();
      Long objectid = null;
      ArrayList mUserList = new ArrayList();
      ArrayList mPermList = new ArrayList();

      GroupCreateChangeFormDC gcDC = new GroupCreateChangeFormDC();
      gcDC.setFormatterPool(mLocale);
      // In change state the group is loaded by the objectID parameter. Otherwise objectid stays
      // null and a new group starts as active.
      if (pRequestContext.isInState("change"))
      {
        objectid =
          new Long(pRequestContext.getParameter("objectID"));

        UMGroupsDC umgDC =
          BAUserManagement.getGroupByObjectID(objectid, mLocale);

        gcDC.setGroupDescription(umgDC.getGroupdescription());
        gcDC.setGroupName(umgDC.getGroupname());
        gcDC.setGroupNumber(umgDC.getGroupnumber());
        gcDC.setObjectId(umgDC.getObjectID());
        gcDC.setObjectstateId(umgDC.getObjectstateId());
      }
      else
      {
        gcDC.setObjectstateId(UserManagementConstants.OBJECTSTATEACTIVE);
      }

      // users of the group, depending on the configuration
      if (isShowUsersOfGroup())
      {
        // objectid is null when creating, so a new group shows empty user and permission lists.
        if (objectid != null)
        {
          mUserList = BAUserManagement.getPersonsOfGroup(objectid, mLocale);
        }
        gcDC.putArrayList("userList", mUserList);
        gcDC.putObject("showUsersOfGroup", new Boolean(true));
        // The edit switch for members is exposed only when users are shown at all.
        gcDC.putObject("allowEditUsersOfGroup", new Boolean(isAllowEditOfUsersInGroup()));
      }
      else
      {
        gcDC.putObject("showUsersOfGroup", new Boolean(false));
      }

      // permissions of the group, depending on the configuration
      if (isShowPermissionsOfGroup())
      {
        if (objectid != null)
        {
          // Passes "" as the type and null as the third argument; groupeditpermlist_preProc passes
          // "" for both.
          mPermList = BAUserManagement.getPermissionsByGroupAndType("", objectid, null, mLocale);
        }
        gcDC.putObject("showPermissionsOfGroup", new Boolean(true));

        gcDC.putArrayList("permList", mPermList);
      }
      else
      {
        gcDC.putObject("showPermissionsOfGroup", new Boolean(false));
      }

      return gcDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("groupcreate_preProc: ", e);
    }
  }

  /**
  * Passes on whether a group could be deleted.
  * @param  requestContext 
  * @return DisplayFormDC
  * @throws ControllerException
*/
  public static FormDC groupdelete_preProc(RequestContext requestContext)
    throws ControllerException
  {
    try
    {
      DisplayFormDC dfDC = new DisplayFormDC();
      // Reads the flag that deletegroup stores in the same request. It is null if deletegroup did
      // not reach the point of setting it.
      Boolean isDeleted = (Boolean)requestContext.getAttribute("isGroupEmpty");
      dfDC.putObject("isDeleted", isDeleted);
      return dfDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("groupdelete_preProc: ", e);
    }
  }

  /**
  * Deletes a group if is empty and writes an audits trail entry.
  * @param  requestContext 
  * @param  gcDC DisplayFormDC  
  * @throws ControllerException
*/
  public static void deletegroup(RequestContext requestContext,
    DisplayFormDC gcDC) throws ControllerException
    {
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class,
        null, "deletegroup: Start of method.");
      boolean isGroupEmpty = false;
      Long objectid = null;
    try
    {
      objectid = new Long(requestContext.getParameter("objectID"));
      // Deletability is checked before any change. A group that cannot be deleted is kept, yet the
      // method completes normally.
      isGroupEmpty =
        BAUserManagement.isGroupDeletable(objectid,
          requestContext.getLocale());
      // The group name is read before deletion so the audit entry can still name it once the row
      // is gone.
      String mGroupName =
        BAUserManagement.getGroupByObjectID(objectid,
          requestContext.getLocale()).getFormattedGroupname();
      if(isGroupEmpty)
      {
        BAUserManagement.deleteGroupByObjectID(objectid,
          requestContext.getLocale());
      }

      // The audit entry is written whether or not the group was actually deleted.
      Dbg.get().print(
          11,
          BDUserManagement.class,
          null,
          new UMGMTLogEntry(
            requestContext.getUserID(),
            requestContext.getExecUserID(),
            "UMGMT",
            "DeleteGroup",
            mGroupName,
            null,
            null,
            null,
            null,
            null,
            objectid,
            null,
            null));
    }
    catch (Exception e)
    {
        throw new BDUserManagementException("deletegroup: Exception ", e);
    }

    // Set only when no exception occurred; groupdelete_preProc exposes it to the page as
    // "isDeleted".
    requestContext.setAttribute("isGroupEmpty", new Boolean(isGroupEmpty));
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class,
        null, "deletegroup: End of method.");
    }

  /**
  * Stores a group
  * @param  requestContext 
  * @param  gcDC groupcreatechange form controller 
  * @throws ControllerException
  */
  public static void storegroup(RequestContext requestContext,
    GroupCreateChangeFormDC gcDC) throws ControllerException
    {
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class,
        null, "storegroup: Start of method.");
    try
    {
      UMGroupsDC umgDC = new UMGroupsDC();
      umgDC.setFormatterPool(requestContext.getLocale());

      // Only creation checks for uniqueness, first the name and then the number. Each hit records
      // a field error and returns without storing. A change keeps the form's object ID and skips
      // both checks.
      if (requestContext.isInState("create"))
      {
        // The raw group name is checked here, while the formatted name is what gets stored below.
        if (BAUserManagement.groupNameInUse(gcDC.getGroupName()))
        {
          gcDC.setValidationError("groupname", "GroupNameInUse");
          return;
        }
        else if ( BAUserManagement
          .getGroupByGroupNumber(gcDC.getGroupNumber(),
            requestContext.getLocale())
          != null)
        {
          gcDC.setValidationError("groupnumber", "GroupNumberInUse");
          return;
        }
        else
          umgDC.setCreatedBy(requestContext.getUserID());
      }
      else
      {
        umgDC.setObjectID(gcDC.getObjectId());
      }
      umgDC.setFormattedGroupname(gcDC.getFormattedGroupName());
      umgDC.setFormattedGroupdescription(gcDC.getFormattedGroupDescription());
      umgDC.setFormattedGroupnumber(gcDC.getFormattedGroupNumber());
      umgDC.setObjectstateId(gcDC.getObjectstateId());
      // ChangedBy is set on both create and change, CreatedBy only on create.
      umgDC.setChangedBy(requestContext.getUserID());
      BAUserManagement.storeGroup(umgDC, requestContext.getLocale());
      // Like the person actions, publishes the group's object ID as a request attribute when it is
      // known.
      if (umgDC.getObjectID() != null)
      {
        requestContext.setAttribute(
          "___UMG.GroupObject.ObjectID",
          umgDC.getObjectID());
      }
    }
    catch (Exception e)
    {
        throw new BDUserManagementException("storegroup: Exception ", e);
    }
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class,
        null, "storegroup: End of method.");
    }

  /**
  * Preprocessor for groupcreateconfirm dialog
  * @param  requestContext 
  * @return null
  * @throws ControllerException
  */
  public static FormDC groupcreateconfirm_preProc(RequestContext requestContext)
  throws ControllerException
  {
    // Returns no form object for the confirmation dialog.
    return null;
  }

  /**
  * Stores persons assigned to a group in the db
  * @param  pRequestContext 
  * @param  pDFC DisplayFormDC form controller 
  * @throws ControllerException
  */
  public static void storepersonsofgroup(
    RequestContext pRequestContext,
    DisplayFormDC pDFC)
    throws ControllerException
  {
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storeusersofgroup: Start of method.");
    try
    {
      // Here the objectID parameter names the group, and "currentselection" carries the chosen
      // person IDs.
      Long mGroupObjectId =
        new Long(pRequestContext.getParameter("objectID"));

      String[] mPersonIdList =
        pRequestContext.getParameterValues("currentselection");
      UMUsersGroupsDC tempUGDC = null;
      ArrayList mNewPersonList = new ArrayList();

      Long mPersonObjId;
      // No selection yields an empty list, which is still passed on with the group ID. One
      // non-numeric ID aborts before anything is stored.
      if (mPersonIdList != null)
      {
        for (int i = 0; i < mPersonIdList.length; i++)
        {
          mPersonObjId = new Long(mPersonIdList[i]);

          tempUGDC = new UMUsersGroupsDC();
          tempUGDC.setGroupId(mGroupObjectId);
          tempUGDC.setUserId(mPersonObjId);
          // Creator and changer are both the executing user ID, not getUserID() as in the owner
          // and user actions.
          tempUGDC.setCreatedBy(pRequestContext.getExecUserID());
          tempUGDC.setChangedBy(tempUGDC.getCreatedBy());
          mNewPersonList.add(tempUGDC);
        }
      }

      BAUserManagement.storePersonsOfGroup(
        mNewPersonList,
        mGroupObjectId,
        pRequestContext.getLocale());

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("storepersonsofgroup: Exception ", e);
    }
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storepersonsofgroup: End of method.");

  }



  /**
  * <p>Stores the assigned permissions to a group in the db.</p>
  * 
  * @param  pRequestContext 
  * @param  pDFC The form controller
  * @throws ControllerException 
  */
  public static void storepermissionsofgroup(
    RequestContext pRequestContext,
    DisplayFormDC pDFC)
    throws ControllerException
  {
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class, null, "storepermissionsofgroup: Start of method.");

    try
    { 
      // Follows storepersonsofgroup, with permission IDs in "currentselection". Each ID must parse
      // as a number, and an empty selection passes an empty list.
      Long mGroupObjectId = new Long(pRequestContext.getParameter("objectID"));

      String[] mPermIdList = pRequestContext.getParameterValues("currentselection");
      UMPGUPermissionsDC tempUGDC = null;
      ArrayList mNewPermList = new ArrayList();

      Long mPermObjId;
      if (mPermIdList != null)
      {
        for (int i = 0; i < mPermIdList.length; i++)
        {
          mPermObjId = new Long(mPermIdList[i]);

          tempUGDC = new UMPGUPermissionsDC();
          tempUGDC.setGroupId(mGroupObjectId);
          tempUGDC.setPermissionId(mPermObjId);
          tempUGDC.setCreatedBy(pRequestContext.getExecUserID());
          tempUGDC.setChangedBy(tempUGDC.getCreatedBy());
          mNewPermList.add(tempUGDC);
        }
      }

      BAUserManagement.storePermissionsOfGroup(mNewPermList, mGroupObjectId, pRequestContext.getLocale());

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("storegroup: Exception ", e);
    }
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class, null, "storepermissionsofgroup: End of method.");

    return;
  }


  /**
  * Stores the alloctaed permissions to a person in the db.
  * @param  pRequestContext 
  * @param  pDFC DisplayFormDC form controller 
  * @throws ControllerException
  */
  public static void storepermissionsofperson(
      RequestContext pRequestContext,
      DisplayFormDC pDFC)
    throws ControllerException
  {
      Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class, null, "storepermissionsofperson: Start of method.");

    try
    {   
      // Here objectID names the person and is read from the request parameter, not from the
      // session property that personeditpermlist_preProc uses.
      Long mUserObjectId = new Long(pRequestContext.getParameter("objectID"));

      String[] mPermIdList = pRequestContext.getParameterValues("currentselection");
      UMPGUPermissionsDC tempUGDC = null;
      ArrayList mNewPermList = new ArrayList();

      Long mPermObjId;
      if (mPermIdList != null)
      {
        for (int i = 0; i < mPermIdList.length; i++)
        {
          mPermObjId = new Long(mPermIdList[i]);

          tempUGDC = new UMPGUPermissionsDC();
          tempUGDC.setUserId(mUserObjectId);
          tempUGDC.setPermissionId(mPermObjId);
          tempUGDC.setCreatedBy(pRequestContext.getExecUserID());
          tempUGDC.setChangedBy(tempUGDC.getCreatedBy());
          mNewPermList.add(tempUGDC);
        }
      }

      BAUserManagement.storePermissionsOfPerson(mNewPermList, mUserObjectId, pRequestContext.getLocale());

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("storepermissionsofperson: Exception ", e);
    }
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class, null, "storepermissionsofperson: End of method.");

  }


  /**
  * <p>Stores the assigned groups to a user</p>
  * 
  * @param pRequestContext	The request to be stored
  * @param pDFC	The DisplayFormDC holding the groups the person was assigned to
  * @throws ControllerException
  */
  public static void storegroupsofperson(RequestContext pRequestContext, DisplayFormDC pDFC)
    throws ControllerException
  {
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class, null, "storegroupsofperson: Start of method.");

    try
    {
      // Mirrors storepersonsofgroup with the roles swapped: the person is fixed and
      // "currentselection" holds group IDs.
      Long mUserObjectId = new Long(pRequestContext.getParameter("objectID"));
      String[] mGroupIdList = pRequestContext.getParameterValues("currentselection");
      UMUsersGroupsDC tempUGDC = null;
      ArrayList mNewGroupList = new ArrayList();

      Long mGroupObjId;
      if (mGroupIdList != null)
      {
        for (int i = 0; i < mGroupIdList.length; i++)
        {
          mGroupObjId = new Long(mGroupIdList[i]);

          tempUGDC = new UMUsersGroupsDC();
          tempUGDC.setGroupId(mGroupObjId);
          tempUGDC.setUserId(mUserObjectId);
          tempUGDC.setCreatedBy(pRequestContext.getExecUserID());
          tempUGDC.setChangedBy(tempUGDC.getCreatedBy());
          mNewGroupList.add(tempUGDC);
        }
      }

      BAUserManagement.storeGroupsOfPerson(mNewGroupList, mUserObjectId, pRequestContext.getLocale());

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("storegroupsofperson: Exception ", e);
    }
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class, null, "storegroupsofperson: End of method.");
  }



  /**
  * Prepares data for the edituserlistofgroup-dialog.
  * @param  pRequestContext 
  * @throws ControllerException
  */
  public static FormDC groupedituserlist_preProc(
    RequestContext pRequestContext)
    throws ControllerException
  {

    DisplayFormDC dfDC = new DisplayFormDC();

    try
    {
      Long mGroupObjectID =
        new Long(pRequestContext.getParameter("objectID"));
      Locale mLocale = pRequestContext.getLocale();
      dfDC.put("objectID", mGroupObjectID);

      PagingContext mPageCon = pRequestContext.getPagingContext();

      // All persons are read with a count on every call. There is no "pg_" check and no count
      // reload here, unlike groupoverview_preProc.
      ResultObject mAllUserList =
        BAUserManagement.getAllPersons(
          mPageCon.getCCurrentLetter(false),
          mPageCon.getDBQuickSearch(),
          mPageCon.getDBStartingLine(),
          mPageCon.getDBEndLine(),
          FUM_CONSTS.QUERY_MODE_RESULT_COUNT,
          mLocale);

      mPageCon.modifyByResultObject(mAllUserList);
      dfDC.putArrayList("userList", mAllUserList.getResult());

      ArrayList mSelectedUsersList = new ArrayList();

      UMUsersDC umuDC;
      // A "currentselection" parameter takes precedence over the group's stored members, so a
      // selection sent with the request is shown instead of the database state.
      if(pRequestContext.getParameterValues("currentselection") != null)
      {

        //centralized selectedlst
        String[] temp =
            pRequestContext.getParameterValues("currentselection");

        mSelectedUsersList = new ArrayList();
        for (int i = 0; i < temp.length; i++)
        {
          // Each selected ID costs one person lookup to build its label.
          umuDC =
            BAUserManagement.getPersonByObjectID(
              new Long(temp[i]),
              mLocale);
          // Builds an entry made of the ID, a comma and a quoted label with the names
          // JavaScript-escaped. Example: ID 42 for Jane Doe gives 42,'Doe, Jane (' followed by her
          // formatted CWID and ')'.
          mSelectedUsersList.add(
            temp[i]
              + ",'"
              + StringTool.escapeJS(umuDC.getFormattedLastname())
              + ", "
              + StringTool.escapeJS(umuDC.getFormattedFirstname())
              + " ("
              + umuDC.getFormattedCwid()
              + ")'");
        }
      }
      else
      {
        // Without a selection the group's current members go into "groupUserList", and
        // "selectedUserList" stays empty.
        ArrayList mGroupUsersList =
          BAUserManagement.getPersonsOfGroup(mGroupObjectID, mLocale);

        dfDC.putArrayList("groupUserList", mGroupUsersList);
      }

      dfDC.putArrayList("selectedUserList", mSelectedUsersList);

      return dfDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("groupedituserlist_preProc: ", e);
    }
  }


  /**
  * <p>Responsible for "editpermissionlist" requests.</p>
  * <p>To avoid redundancies this method only calls
  * "groupeditpermlist_preProc"</p>
  * 
  * @see #groupeditpermlist_preProc(RequestContext)
  * @param rc	The current RequestContext
  * @return FormDC
  * @throws ControllerException	Re-throws any exception that might occur while
  * 							reading permission information
  */
  public static FormDC groupeditpermissionlist_preProc(
    RequestContext rc)
    throws ControllerException
  {
    //nothing changes for this case
    return groupeditpermlist_preProc(rc);
  }
  
  
  /**
  * 
  * <p>Reads the permissions of the given group into the formular for editing.</p>
  * 
  * @param  pRequestContext 
  * @return DisplayFormDC
  * @throws ControllerException
  */
  public static FormDC groupeditpermlist_preProc(RequestContext pRequestContext) throws ControllerException
  {
    DisplayFormDC dfDC = new DisplayFormDC();

    try
    {
    	//calling group object id
    	Long mGroupObjectID = new Long(pRequestContext.getParameter("objectID"));
    	Locale mLocale = pRequestContext.getLocale();
    	PagingContext mPageCon;
    	ResultObject mAllPermList;
    	
    	ArrayList mGroupPermsList;
    	ArrayList mSelectedPermsList;
    	
    	dfDC.put("objectID", mGroupObjectID);

    	mPageCon = pRequestContext.getPagingContext();
    	
    	//pick all available permissions
    	mAllPermList = BAUserManagement.getAllPermissions(
    			mPageCon.getCCurrentLetter(false),
	    	mPageCon.getDBQuickSearch(),
	    	mPageCon.getDBStartingLine(),
	    	mPageCon.getDBEndLine(),
	    	FUM_CONSTS.QUERY_MODE_RESULT_COUNT,
	    	mLocale);

    	// The paging state is updated from the full permission list. As in
    	// groupedituserlist_preProc there is no count reload.
    	mPageCon.modifyByResultObject(mAllPermList);
    	dfDC.putArrayList("permList", mAllPermList.getResult());

    	// init: ArrayList for all permissions, which are assigned to Group
    	mSelectedPermsList = new ArrayList();

    	//fetch parameters values
    	if(pRequestContext.getParameterValues("currentselection") != null)
    	{
    		String[] temp = pRequestContext.getParameterValues("currentselection");
      
    		mSelectedPermsList = new ArrayList();
    		for (int i = 0; i < temp.length; i++)
    		{
    			// Selected permission IDs are kept as raw strings without labels, unlike the user
    			// selection in groupedituserlist_preProc.
    			mSelectedPermsList.add( temp[i] );
    		}
    	} 
    	//possibly "null" is given back as parameter
    	else
    	{
    		// for a new configuration status!
    		mGroupPermsList = BAUserManagement.getPermissionsByGroupAndType("", mGroupObjectID, "", mLocale);

    		//no assigned permissions found, check for null-object
    		if(mGroupPermsList == null)
    		{
    			mGroupPermsList = new ArrayList();
    		}
    		dfDC.putArrayList("groupPermList", mGroupPermsList);
    	}

    	dfDC.putArrayList("selectedPermList", mSelectedPermsList);

    	//everything gone good, go back to form
    	return dfDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("groupeditpermlist_preProc: ", e);
    }
  }


  /**
  * Select all data for the userchange.
  * @param  pRequestContext 
  * @throws ControllerException
  */
  public static FormDC usercreatechange_preProc(
    RequestContext pRequestContext)
    throws ControllerException
  {
    UserCreateChangeFormDC uccDC = new UserCreateChangeFormDC();
    boolean isUserCanHaveMultipleGroups = false;
    try
    {

      Long mObjectId = null;
      Locale mLocale = pRequestContext.getLocale();

      ArrayList mGroupList = new ArrayList();
      ArrayList mPermList = new ArrayList();

      UMGroupsDC umgDC;

      ArrayList mProfileList = new ArrayList();

      UMUsersDC umuDC = null;
      // Read once and reused both for the branch below and for the form flag.
      isUserCanHaveMultipleGroups = isUserCanHaveMultipleGroups();

      uccDC.setFormatterPool(pRequestContext.getLocale());
      if (pRequestContext.isInState("change"))
      {
        // In change state objectID names the person and must be numeric.
        mObjectId = new Long(pRequestContext.getParameter("objectID"));



        SessionContext session = pRequestContext.getSessionContext();
        // Remembers the person in the session. personeditgrouplist_preProc and
        // personeditpermlist_preProc read it from there.
        session.setProperty("objectID", mObjectId.toString());

        uccDC.setObjectId(mObjectId);

        umuDC = BAUserManagement.getPersonByObjectID(mObjectId, mLocale);
  
        mGroupList =
          BAUserManagement.getGroupsOfPerson(mObjectId, null, mLocale);

        mPermList =
          BAUserManagement.getPermissionsByUserAndType(
            "",
            mObjectId,
            "",
            mLocale);


        uccDC.setCWID(umuDC.getFormattedCwid());
        uccDC.setSalutationId(umuDC.getSalutationId());
        uccDC.setTitle(umuDC.getFormattedTitle());
        uccDC.setFormattedLastName(umuDC.getFormattedLastname());
        uccDC.setMiddleInitial(umuDC.getFormattedMiddleinitial());
        uccDC.setFormattedFirstName(umuDC.getFormattedFirstname());
        uccDC.setEMail(umuDC.getFormattedEmail());
        uccDC.setPhone1(umuDC.getFormattedPhone1());
        uccDC.setPhone2(umuDC.getFormattedPhone2());
        uccDC.setFax(umuDC.getFormattedFax());
        uccDC.setAddress(umuDC.getFormattedAddress());
        uccDC.setCountryCode(umuDC.getCountryCode()); 
        uccDC.setStateProvince(umuDC.getStateProvince());
        uccDC.setDisplayCountryCode(umuDC.getDisplayCountryCode());
        uccDC.setLanguageCode(umuDC.getLanguageCode()); 
        uccDC.setDisplayLanguageCode(umuDC.getDisplayLanguageCode());
        // The display locale joins language and country with a semicolon. Example: language "de"
        // and country "DE" give "de;DE".
        uccDC.setDisplayLocale(umuDC.getFormattedDisplayLanguageCode() + ";"
          + umuDC.getFormattedDisplayCountryCode());
        uccDC.setRequestContext(pRequestContext);

        uccDC.setTimezoneId(umuDC.getTimezoneId());
        uccDC.setObjectStateId(umuDC.getObjectstateId());

        // Editing starts with the password unchanged, so storeuser sends an empty password unless
        // the flag is switched on.
        uccDC.setPasswordChange(new Boolean(false));

      }
      else
      {
          //assign creating user to group
          if (isUserCanHaveMultipleGroups)
          {
            // With multiple groups allowed, the new user and its group state start active, and no
            // group is preselected.
            uccDC.setObjectStateId(
              UserManagementConstants.OBJECTSTATEACTIVE);
            uccDC.setGroupStateId(
              UserManagementConstants.OBJECTSTATEACTIVE);
          }
          else
          {
            uccDC.setObjectStateId(
              UserManagementConstants.OBJECTSTATEACTIVE);
            
            umgDC = null; 
            // With one group per user, the preselected group comes from "objectID" or, if that is
            // empty, from "GroupID". Without either, the group list stays empty.
            if (pRequestContext.getParameter("objectID") != null
            	&& !pRequestContext.getParameter("objectID").equals(""))
            {
              mObjectId = new Long(pRequestContext.getParameter("objectID"));
            }
            else if (pRequestContext.getParameter("GroupID") != null
            && !pRequestContext.getParameter("GroupID").equals(""))
            {
              mObjectId = new Long(pRequestContext.getParameter("GroupID"));
            }
            if (mObjectId != null)
            {
            	// Loads the group and sets its formatter pool before it enters the list.
            	umgDC =
              	BAUserManagement.getGroupByObjectID(
                mObjectId,
                pRequestContext.getLocale());
                umgDC.setFormatterPool(pRequestContext.getLocale());
                mGroupList.add(umgDC);
            }
       
          }
          //initialize pulldown
          uccDC.setSalutationId(new Long(1));

        // New users start with the password flag on; storeuser takes the password on create
        // regardless of this flag.
        uccDC.setPasswordChange(new Boolean(true));

      }
      // groupList and permList are empty unless one of the branches above filled them.
      uccDC.putArrayList("groupList", mGroupList);
      uccDC.putArrayList("permList", mPermList);
      uccDC.putObject("isUserCanHaveMultipleGroups", new Boolean(isUserCanHaveMultipleGroups));
      // isGroupActive and isUserActive are always true here.
      uccDC.putObject("isGroupActive", new Boolean(true));

      uccDC.putObject("isUserActive", new Boolean(true));
      uccDC.putObject("showGroupsOfUser" , new Boolean(isShowGroupsOfUser()));

      uccDC.putObject("allowEditGroupsOfUser" , new Boolean(isAllowEditGroupsOfUser()));
      uccDC.putObject("showPermissionsOfUser" , new Boolean(isShowPermissionsOfUser()));

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("usercreatechange_preproc: Exception ", e);
    }
    return uccDC;
  }

  /**
   * Lists users for the overview page with the same paging scheme as groupoverview_preProc. With
   * UserCanHaveMultipleGroups on, it uses getPersonOverview with "1", while owneroverview_preProc
   * passes "0". Otherwise it uses getUserOverview. The count reload re-reads the switch, so it
   * must choose the same query as the row query for the totals to match.
   */
  public static FormDC useroverview_preProc(RequestContext requestContext)
    throws ControllerException
  {
    DisplayFormDC dfc = new DisplayFormDC();
    PagingContext pageCon = requestContext.getPagingContext();
    int mMode = FUM_CONSTS.QUERY_MODE_RESULT_COUNT;
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class,
      null, "useroverview_preproc: " + pageCon.getDBQuickSearch());
    try
    {
      ResultObject roCount = null;
      ResultObject roDC = null;
      if (requestContext.getEvent() != null
        && requestContext.getEvent().startsWith("pg_"))
      {
        mMode = FUM_CONSTS.QUERY_MODE_RESULT_ONLY;
      }

      if (isUserCanHaveMultipleGroups())
      {
      	roDC = BAUserManagement.getPersonOverview(
            pageCon.getCCurrentLetter(false),
            pageCon.getDBQuickSearch(),
            pageCon.getDBStartingLine(),
            pageCon.getDBEndLine(),
            requestContext.getUserID(),
            requestContext.getExecUserID(),
            mMode,
            requestContext.getLocale(), "1");

        dfc.putObject("isUserCanHaveMultipleGroups", new Boolean(true));
      }
      else
      {
    	roDC = BAUserManagement.getUserOverview( pageCon.getCCurrentLetter(false),
            pageCon.getDBQuickSearch(),
            pageCon.getDBStartingLine(),
            pageCon.getDBEndLine(),
            requestContext.getUserID(),
            requestContext.getExecUserID(),
            mMode,
            requestContext.getLocale());

        dfc.putObject("isUserCanHaveMultipleGroups", new Boolean(false));
      }

      if (mMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
      {
        pageCon.modifyByResultObject(roDC);
      }

      if (CountReloadRequiered(pageCon, roDC))
      {
        mMode = FUM_CONSTS.QUERY_MODE_COUNT_ONLY;
        if (isUserCanHaveMultipleGroups())
        {
          roCount =
            BAUserManagement.getPersonOverview(
              pageCon.getCCurrentLetter(false),
              pageCon.getDBQuickSearch(),
              pageCon.getDBStartingLine(),
              pageCon.getDBEndLine(),
              requestContext.getUserID(),
              requestContext.getExecUserID(),
              mMode,
              requestContext.getLocale(), "1");
        }
        else
        {
          roCount =
            BAUserManagement.getUserOverview(
              pageCon.getCCurrentLetter(false),
              pageCon.getDBQuickSearch(),
              pageCon.getDBStartingLine(),
              pageCon.getDBEndLine(),
              requestContext.getUserID(),
              requestContext.getExecUserID(),
              mMode,
              requestContext.getLocale());
        }
        pageCon.modifyByResultObject(roCount);
      }

      ArrayList users = roDC.getResult();
      // Tells the page whether users must be created through a group; only "true" in any case
      // enables it.
      dfc.putObject("isEnforceUserCreationByGroup", new Boolean(isEnforceUserCreationByGroup()));
      dfc.putArrayList("userList", users);
      return dfc;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("useroverview_preproc: Exception ", e);
    }
  }


  /**
  * Listet alle Owner
  * @param  requestContext 
  * @return DisplayFormDC
  * @throws ControllerException
*/
  public static FormDC owneroverview_preProc(RequestContext requestContext)
    throws ControllerException
  {
    DisplayFormDC dfc = new DisplayFormDC();
    PagingContext pageCon = requestContext.getPagingContext();
    int mMode = FUM_CONSTS.QUERY_MODE_RESULT_COUNT;
    Dbg.get().println(UserManagementConstants.dbg2, BDUserManagement.class,
      null, "owneroverview_preproc: " + pageCon.getDBQuickSearch());
    try
    {
      ResultObject roCount = null;
      ResultObject roDC = null;
      if (requestContext.getEvent() != null
        && requestContext.getEvent().startsWith("pg_"))
      {
        mMode = FUM_CONSTS.QUERY_MODE_RESULT_ONLY;
      }

      // Same structure as useroverview_preProc, with "0" passed to the person query instead of
      // "1". The owner list does not expose the enforce-by-group flag.
      if (isUserCanHaveMultipleGroups())
      {
        roDC =
          BAUserManagement.getPersonOverview(
            pageCon.getCCurrentLetter(false),
            pageCon.getDBQuickSearch(),
            pageCon.getDBStartingLine(),
            pageCon.getDBEndLine(),
            requestContext.getUserID(),
            requestContext.getExecUserID(),
            mMode,
            requestContext.getLocale(), "0");

        dfc.putObject("isUserCanHaveMultipleGroups", new Boolean(true));
      }
      else
      {
        roDC =
          BAUserManagement.getOwnerOverview(
            pageCon.getCCurrentLetter(false),
            pageCon.getDBQuickSearch(),
            pageCon.getDBStartingLine(),
            pageCon.getDBEndLine(),
            requestContext.getUserID(),
            requestContext.getExecUserID(),
            mMode,
            requestContext.getLocale());

        dfc.putObject("isUserCanHaveMultipleGroups", new Boolean(false));
      }

      if (mMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
      {
        pageCon.modifyByResultObject(roDC);
      }

      if (CountReloadRequiered(pageCon, roDC))
      {
        mMode = FUM_CONSTS.QUERY_MODE_COUNT_ONLY;
        if (isUserCanHaveMultipleGroups())
        {
          roCount =
            BAUserManagement.getPersonOverview(
              pageCon.getCCurrentLetter(false),
              pageCon.getDBQuickSearch(),
              pageCon.getDBStartingLine(),
              pageCon.getDBEndLine(),
              requestContext.getUserID(),
              requestContext.getExecUserID(),
              mMode,
              requestContext.getLocale(), "0");
        }
        else
        {
          roCount =
            BAUserManagement.getOwnerOverview(
              pageCon.getCCurrentLetter(false),
              pageCon.getDBQuickSearch(),
              pageCon.getDBStartingLine(),
              pageCon.getDBEndLine(),
              requestContext.getUserID(),
              requestContext.getExecUserID(),
              mMode,
              requestContext.getLocale());
        }
        pageCon.modifyByResultObject(roCount);
      }

      ArrayList users = roDC.getResult();

      dfc.putArrayList("ownerList", users);
      return dfc;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("owneroverview_preproc: Exception ", e);
    }
  }


  /**
  * Preprocessor for usercreateconfirm dialog
  * @param  requestContext 
  * @return DisplayFormDC
  * @throws ControllerException
  */
  public static FormDC usercreateconfirm_preProc(RequestContext requestContext)
  throws ControllerException
  {
    SessionContext session = requestContext.getSessionContext();
    // Reads the CWID that storeuser put in the session. It is null if storeuser did not get that
    // far in this session.
    String cwid = session.getProperty("cwid");
    DisplayFormDC dfc = new DisplayFormDC();
    dfc.putString("cwid", cwid);
    return dfc;
  }
  
  
  /**
  *
  * @param  requestContext 
  * @return OwnerImportFormDC
  * @throws ControllerException
  */
  public static FormDC ownerimport_preProc(RequestContext requestContext)
    throws ControllerException
  {
    try
    {
      // Returns an empty import form whose formatters use the request locale; importowner checks
      // its CWID afterwards.
      OwnerImportFormDC oiDC = new OwnerImportFormDC();
      oiDC.setFormatterPool(requestContext.getLocale());
      return oiDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("ownerimport_preProc: ", e);
    }
  }

  /**
  *
  * @param  requestContext 
  * @return OwnerCreateChangeFormDC
  * @throws ControllerException
  */
  public static FormDC ownercreatechange_preProc(
    RequestContext requestContext)
    throws ControllerException
  {
    SessionContext session = requestContext.getSessionContext();
    UMUsersExtendedDC userExDC = new UMUsersExtendedDC();
    OwnerCreateChangeFormDC occDC = new OwnerCreateChangeFormDC();  

    ArrayList mProfilesList = new ArrayList();

    ArrayList mGroupList = new ArrayList();
    ArrayList mPermList = new ArrayList();

    try
    {
      if (requestContext.isInState("import"))
      {
        // Import state depends on importowner having stored "importcwid". The person data comes
        // fresh from IBAA.
        String importcwid = session.getProperty("importcwid");
        userExDC = BAUserManagement.getUserFromIBAA(importcwid, requestContext.getUserID());
        // If a local record with this CWID exists in the deleted state, its object ID goes into
        // the form. importowner has already rejected records that are not deleted.
        UMUsersDC testExDC = BAUserManagement.getPersonByCWID(importcwid, requestContext.getLocale());
        if (testExDC != null && testExDC.getObjectstateId().equals(UserManagementConstants.OBJECTSTATEDELETED))
        {
          occDC.setObjectId(testExDC.getObjectID());
        }

        // a password is only requested if IBAA delivered none
        if (userExDC.getLoginPassword() != null && userExDC.getLoginPassword().length() != 0)
        {
          occDC.setPasswordChange(new Boolean(false));
        }
        else
        {
          occDC.setPasswordChange(new Boolean(true));
        }
      }
      else
      {
        // Outside import state, the objectID parameter selects an internal user. It is also set as
        // a request attribute, and the person's groups and permissions are loaded.
        Long objectid =
          new Long(requestContext.getParameter("objectID"));

        userExDC =
          BAUserManagement.getInternalUserByObjectID(
            objectid,
            requestContext.getLocale());

        requestContext.setAttribute("objectID", objectid.toString());
        
        occDC.setPasswordChange(new Boolean(false));

        mGroupList = BAUserManagement.getGroupsOfPerson(objectid, null, requestContext.getLocale());
        mPermList =
          BAUserManagement.getPermissionsByUserAndType(
            "",
            objectid,
            "",
            requestContext.getLocale());
      }

      occDC.setFormatterPool(requestContext.getLocale());
      userExDC.setFormatterPool(requestContext.getLocale());

      // The profile choices come from getInternalProfiles for the current user.
      mProfilesList = BAUserManagement.getInternalProfiles(requestContext.getUserID(), requestContext.getLocale());

      // Outside import state the form takes the object ID from the loaded user. In import state it
      // keeps the deleted record's ID set above, or none.
      if (!requestContext.isInState("import"))
      {
        occDC.setObjectId(userExDC.getObjectId());
      }
      occDC.setObjectStateId(userExDC.getObjectstateId());

      occDC.setCWID(userExDC.getFormattedCwid());
      // Salutation defaults to 1 when the source has none, matching the default for new users in
      // usercreatechange_preProc.
      if (userExDC.getSalutationId() == null)
        occDC.setSalutationId(new Long(1));
      else
        occDC.setSalutationId(userExDC.getSalutationId());
      occDC.setTitle(userExDC.getFormattedTitle());
      occDC.setFormattedLastName(userExDC.getFormattedLastname());
      occDC.setMiddleInitial(userExDC.getFormattedMiddleinitial());
      occDC.setFormattedFirstName(userExDC.getFormattedFirstname());
      occDC.setEMail(userExDC.getFormattedEmail());
      occDC.setPhone1(userExDC.getFormattedPhone1());
      occDC.setPhone2(userExDC.getFormattedPhone2());
      occDC.setFax(userExDC.getFormattedFax());
      occDC.setAddress(userExDC.getFormattedAddress());
      occDC.setCountryCode(userExDC.getCountryCode());
      occDC.setStateProvince(userExDC.getStateProvince());
      occDC.setLanguageCode(userExDC.getLanguageCode());
      occDC.setDisplayLanguageCode(userExDC.getDisplayLanguageCode());
      occDC.setDisplayCountryCode(userExDC.getDisplayCountryCode());
      occDC.setDisplayLocale(userExDC.getFormattedDisplayLanguageCode()
          + ";"
          + userExDC.getFormattedDisplayCountryCode());
      occDC.setRequestContext(requestContext);
      occDC.setTimezoneId(userExDC.getTimezoneId());

      occDC.setProfileId(userExDC.getProfileId());
      occDC.setProfilName(userExDC.getProfileName());

      occDC.putArrayList("groupList", mGroupList);
      occDC.putArrayList("permList", mPermList);
      occDC.putObject("isUserCanHaveMultipleGroups", new Boolean(isUserCanHaveMultipleGroups()));
      occDC.putObject("isGroupActive", new Boolean(true));
      occDC.putObject("isUserActive", new Boolean(true));
      occDC.putObject("showGroupsOfOwner" , new Boolean(isShowGroupsOfOwner()));
      occDC.putObject("allowEditGroupsOfOwner" , new Boolean(isAllowEditOfGroupsOfOwner()));
      occDC.putObject("showPermissionsOfOwner" , new Boolean(isShowPermissionsOfOwner()));
      occDC.putArrayList("profilesList", mProfilesList); 

      return occDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("ownercreatechange_preProc: Exception ", e);
    }
  }

  /**
  * <p>Responsible for "editgrouplist" events.</p>
  * 
  * @param	pRequestContext	The request to be processed
  * @return FormDC	The prepared form
  * @throws ControllerException
  */
  public static FormDC ownereditgrouplist_preProc(
    RequestContext pRequestContext)
    throws ControllerException
  {
    return personeditgrouplist_preProc(pRequestContext);
  }


  /**
  * <p>Responsible for "editpermlist" events.</p>
  * 
  * @param	pRequestContext	The request to be processed
  * @return FormDC	The prepared form
  * @throws ControllerException
  */
  public static FormDC ownereditpermlist_preProc(
    RequestContext pRequestContext)
    throws ControllerException
  {
    return personeditpermlist_preProc(pRequestContext);
  }

  /**
  * <p>Responsible for "editpermlist" events of the web component (page ownerEditPermissionList).</p>
  */
  public static FormDC ownereditpermissionlist_preProc(RequestContext pRequestContext)
    throws ControllerException
  {
    return personeditpermlist_preProc(pRequestContext);
  }

  /**
  * <p>Responsible for "editgrouplist" events.</p>
  * 
  * @param	pRequestContext	The request to be processed
  * @return FormDC	The prepared form
  * @throws ControllerException
  */
  public static FormDC usereditgrouplist_preProc(
    RequestContext pRequestContext)
    throws ControllerException
  {
    return personeditgrouplist_preProc(pRequestContext);
  }

  
  /**
  * <p>This method is responsible for any action done with a group
  * for one person. In this case it's for the user or the owner</p>
  * 
  * <p>It's called by "ownereditgrouplist_preProc" and "usereditgrouplist_preProc"</p>
  * 
  * {@link com.jalnenor.ecim.foundation.web.usermanagement.business.BDUserManagement#ownereditgrouplist_preProc(RequestContext) ownereditgrouplist_preProc},
  * {@link com.jalnenor.ecim.foundation.web.usermanagement.business.BDUserManagement#usereditgrouplist_preProc(RequestContext) usereditgrouplist_preProc}
  * 
  * @param	pRequestContext	The request to be processed
  * @return	FormDC	The prepared form
  * @throws ControllerException
  */
  private static FormDC personeditgrouplist_preProc( RequestContext pRequestContext ) throws ControllerException
  {
    DisplayFormDC dfDC = new DisplayFormDC();
    PagingContext pageCon = pRequestContext.getPagingContext();
    int mMode = FUM_CONSTS.QUERY_MODE_RESULT_COUNT;

    try
    {
      SessionContext mSession = pRequestContext.getSessionContext();
      // The person comes from the session property "objectID", set by usercreatechange_preProc,
      // storeowner or storeuser. If it is absent, new Long(null) throws NumberFormatException and
      // the call fails wrapped.
      Long mPersonObjectID =
        new Long( mSession.getProperty("objectID") );
      Locale mLocale = pRequestContext.getLocale();
      dfDC.put("objectID", mPersonObjectID);

      if (pRequestContext.getEvent() != null
        && pRequestContext.getEvent().startsWith("pg_")) 
      {
        mMode = FUM_CONSTS.QUERY_MODE_RESULT_ONLY;
      }

      // Only active groups are offered. Paging follows groupoverview_preProc, including the
      // count-only reload.
      ResultObject roDC = BAUserManagement.getAllActiveGroups( 
        pageCon.getCCurrentLetter(false),
        pageCon.getDBQuickSearch(),
        pageCon.getDBStartingLine(),
        pageCon.getDBEndLine(),
        pRequestContext.getUserID(),
        pRequestContext.getExecUserID(),
        mMode,
        pRequestContext.getLocale());

      if (mMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
      {
        pageCon.modifyByResultObject(roDC);
      }

      if(CountReloadRequiered(pageCon, roDC))
      {
        mMode = FUM_CONSTS.QUERY_MODE_COUNT_ONLY;
        ResultObject roCount = BAUserManagement.getAllActiveGroups(
          pageCon.getCCurrentLetter(false),
          pageCon.getDBQuickSearch(),
          pageCon.getDBStartingLine(),
          pageCon.getDBEndLine(),
          pRequestContext.getUserID(),
          pRequestContext.getExecUserID(),
          mMode,
          pRequestContext.getLocale());

        pageCon.modifyByResultObject(roCount);
      }

      //normal handling
      roDC.localize( pRequestContext.getLocale() );
      // Taken after the result was localized for the request locale.
      ArrayList mAllGroupList = roDC.getResult();
      dfDC.putArrayList("groupList", mAllGroupList);

      ArrayList mSelectedGroupsList = new ArrayList();
        
      // A selection sent with the request takes precedence. Otherwise the person's current groups
      // go to "assignedGroupList", and "selectedGroupList" stays empty.
      if (pRequestContext.getParameterValues("currentselection") != null )
      {

        //centralized selectedlst
        String[] temp = pRequestContext.getParameterValues("currentselection");

        mSelectedGroupsList = new ArrayList();
        for (int i = 0; i < temp.length; i++) 
        {
          mSelectedGroupsList.add(temp[i]);
        }
      } 
      else 
      {
        ArrayList mPersonGroupsList =
          BAUserManagement.getGroupsOfPerson(mPersonObjectID, null, mLocale);
        dfDC.putArrayList("assignedGroupList", mPersonGroupsList);
      }

      dfDC.putArrayList("selectedGroupList", mSelectedGroupsList);
  
      return dfDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("personeditgrouplist_preProc: ", e);
    }
  }


  /**
  * <p>Prepares the permission list of one person for editing.</p>
  * <p>It's called by "ownereditpermlist_preProc" and "usereditpermlist_preProc"</p>
  * 
  * {@link com.jalnenor.ecim.foundation.web.usermanagement.business.BDUserManagement#usereditpermlist_preProc(RequestContext) usereditpermlist_preProc}
  * 
  * @param	pRequestContext	The current RequestContext
  * @return DisplayFormDC	The prepared form
  * @throws ControllerException
  */
  private static FormDC personeditpermlist_preProc(RequestContext pRequestContext)
    throws ControllerException
  {
    DisplayFormDC dfDC = new DisplayFormDC();

    try
    {
      SessionContext mSession = pRequestContext.getSessionContext();
      Long mPersonObjectID =
        new Long( mSession.getProperty("objectID") );
      Locale mLocale = pRequestContext.getLocale();
      dfDC.put("objectID", mPersonObjectID);
      
      PagingContext mPageCon = pRequestContext.getPagingContext();
  
      // All permissions are read with a count, without a "pg_" check or a count reload.
      ResultObject mAllPermissionsList = BAUserManagement.getAllPermissions(
        mPageCon.getCCurrentLetter(false),
        mPageCon.getDBQuickSearch(),
        mPageCon.getDBStartingLine(),
        mPageCon.getDBEndLine(),
        FUM_CONSTS.QUERY_MODE_RESULT_COUNT, 
        mLocale );

      mPageCon.modifyByResultObject( mAllPermissionsList );
      dfDC.putArrayList("permList", mAllPermissionsList.getResult());

      ArrayList mSelectedPermissionsList = new ArrayList();

      if (pRequestContext.getParameterValues("currentselection") != null)
      {
        String[] temp = pRequestContext.getParameterValues("currentselection");

        mSelectedPermissionsList = new ArrayList();
        for (int i = 0; i < temp.length; i++)
        {
          mSelectedPermissionsList.add(temp[i]);
        }
      }
      else 
      {
        // Passes null for both type arguments, while usercreatechange_preProc passes empty strings
        // to the same lookup.
        ArrayList mPersonPermissionsList =
          BAUserManagement.getPermissionsByUserAndType(null, mPersonObjectID, null, mLocale);
        dfDC.putArrayList("assignedPermList", mPersonPermissionsList);
      }

      dfDC.putArrayList("selectedPermList", mSelectedPermissionsList);

      return dfDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("personeditpermlist_preProc: ", e);
    }
  }


  /**
  * <p>Responsible for "editpermlist" requests.</p>
  * 
  * @param pRequestContext	The request context
  * @see #personeditpermlist_preProc(RequestContext)
  * @return FormDC	The filled form
  * @throws ControllerException
  */
  public static FormDC usereditpermlist_preProc(RequestContext pRequestContext)
    throws ControllerException
  {
    return personeditpermlist_preProc( pRequestContext );
  }

  /**
  * <p>Responsible for "editpermlist" events of the web component (page userEditPermissionList).</p>
  */
  public static FormDC usereditpermissionlist_preProc(RequestContext pRequestContext)
    throws ControllerException
  {
    return personeditpermlist_preProc(pRequestContext);
  }



  /**
  * Select all data for the userdata of a logged user.
  * @param  requestContext 
  * @throws ControllerException
  */
  public static FormDC usermyprofile_preProc(
    RequestContext requestContext)
    throws ControllerException
  {
    UserCreateChangeFormDC uccDC = new UserCreateChangeFormDC();
    try
    {

      uccDC.setFormatterPool(requestContext.getLocale());
      UMUsersExtendedDC uccExDC = null;
      // The logged-in user's ID is used as the CWID for the lookup.
      uccExDC =
        BAUserManagement
          .getUserByCWID(
            requestContext.getUserID(),
            requestContext
              .getLocale());
      requestContext.getSessionContext();

      uccDC.setObjectId(uccExDC.getObjectId());
      uccDC.setGroupName(uccExDC.getFormattedGroupName());
      uccDC.setCWID(uccExDC.getFormattedCwid());
      uccDC.setSalutationId(uccExDC.getSalutationId());
      uccDC.setTitle(uccExDC.getFormattedTitle());
      uccDC.setFormattedLastName(uccExDC.getFormattedLastname());
      uccDC.setMiddleInitial(uccExDC.getFormattedMiddleinitial());
      uccDC.setFormattedFirstName(uccExDC.getFormattedFirstname());
      uccDC.setEMail(uccExDC.getFormattedEmail());
      uccDC.setPhone1(uccExDC.getFormattedPhone1());
      uccDC.setPhone2(uccExDC.getFormattedPhone2());
      uccDC.setFax(uccExDC.getFormattedFax());
      uccDC.setAddress(uccExDC.getFormattedAddress());
      uccDC.setCountryCode(uccExDC.getCountryCode());
      uccDC.setStateProvince(uccExDC.getStateProvince());
      uccDC.setDisplayCountryCode(uccExDC.getDisplayCountryCode());
      uccDC.setLanguageCode(uccExDC.getLanguageCode());
      uccDC.setDisplayLanguageCode(uccExDC.getDisplayLanguageCode());
      uccDC.setDisplayLocale(uccExDC.getFormattedDisplayLanguageCode()
        + ";"
        + uccExDC.getFormattedDisplayCountryCode());
      uccDC.setRequestContext(requestContext);
      // Unlike usercreatechange_preProc, this fills group ID, group name and group state. The
      // group state also goes into the form map as "GroupStateID".
      uccDC.setGroupId(uccExDC.getGroupId());
      uccDC.setTimezoneId(uccExDC.getTimezoneId());
      uccDC.setObjectStateId(uccExDC.getObjectstateId());
      uccDC.setGroupStateId(uccExDC.getGroupStateId());
      uccDC.putObject("GroupStateID", uccExDC.getGroupStateId());

      uccDC.setPasswordChange(new Boolean(false));

      return uccDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("usermyprofile_preproc: Exception ", e);
    }
  }

  /**
  * Select all data for the internal users.
  * @param  requestContext 
  * @throws ControllerException
  */
  public static FormDC ownermyprofile_preProc(
    RequestContext requestContext)
    throws ControllerException
  {
    requestContext.getSessionContext();
    UMUsersExtendedDC uccExDC = new UMUsersExtendedDC();
    OwnerCreateChangeFormDC occDC = new OwnerCreateChangeFormDC();
    try
    {
      // Owners load their own data through getLoginBasicDataByCWID, again keyed by the user ID.
      // Only the profile ID is filled; no groups, permissions or profile list are added.
      uccExDC = BAUserManagement.getLoginBasicDataByCWID(requestContext.getUserID(), requestContext.getLocale());
      uccExDC.setFormatterPool(requestContext.getLocale());

      occDC.setFormatterPool(requestContext.getLocale());
      
      occDC.setObjectId(uccExDC.getObjectId());
      occDC.setObjectStateId(uccExDC.getObjectstateId());
      occDC.setCWID(uccExDC.getFormattedCwid());
      occDC.setSalutationId(uccExDC.getSalutationId());
      occDC.setTitle(uccExDC.getFormattedTitle());
      occDC.setFormattedLastName(uccExDC.getFormattedLastname());
      occDC.setMiddleInitial(uccExDC.getFormattedMiddleinitial());
      occDC.setFormattedFirstName(uccExDC.getFormattedFirstname());
      occDC.setEMail(uccExDC.getFormattedEmail());
      occDC.setPhone1(uccExDC.getFormattedPhone1());
      occDC.setPhone2(uccExDC.getFormattedPhone2());
      occDC.setFax(uccExDC.getFormattedFax());
      occDC.setAddress(uccExDC.getFormattedAddress());
      occDC.setCountryCode(uccExDC.getCountryCode());
      occDC.setDisplayCountryCode(uccExDC.getDisplayCountryCode());
      occDC.setLanguageCode(uccExDC.getLanguageCode());
      occDC.setDisplayLanguageCode(uccExDC.getDisplayLanguageCode());
      occDC.setDisplayLocale(uccExDC.getFormattedDisplayLanguageCode()
        + ";"
        + uccExDC.getFormattedDisplayCountryCode());
      occDC.setStateProvince(uccExDC.getStateProvince());
      occDC.setRequestContext(requestContext);
      occDC.setTimezoneId(uccExDC.getTimezoneId());
      occDC.setProfileId(uccExDC.getProfileId());
      occDC.setPasswordChange(new Boolean(false));

      return occDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("ownermyprofile_preProc: Exception ", e);
    }
  }

  /**
  * Preparation of adminsettings
  * @param  requestContext 
  * @throws ControllerException
  */
  public static FormDC adminsettings_preProc(
    RequestContext requestContext)
    throws ControllerException
  {
    AdminSettingsFormDC admSetDC = new AdminSettingsFormDC();
    try
    {
      admSetDC.setFormatterPool(requestContext.getLocale());
      SessionContext session = requestContext.getSessionContext();
      // Preselects the language currently active in the session.
      admSetDC.setLanguageCode(session.getLanguageCode());
      return admSetDC;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("adminsettings_preProc: Exception ", e);
    }
  }

  /**
  * Set the settings for the current user.
  * @param  requestContext 
  * @param  formDC AdminSettingsFormDC form controller 
  * @throws ControllerException
  */
  public static void setsettings(RequestContext requestContext,
    AdminSettingsFormDC formDC) throws ControllerException
  {
    try
    {
      SessionContext session = requestContext.getSessionContext();
      String lang = formDC.getLanguageCode();
      // With T = FCO_CONSTS.TEC_LANGUAGE there are three cases. Choosing T while the session uses
      // another language switches the session to T. Choosing T while already on T changes nothing.
      // Choosing any other code restores the display language stored for the session user, looked
      // up by user ID as CWID, instead of applying the chosen code.
      if(lang.equals(FCO_CONSTS.TEC_LANGUAGE) && !lang.equals(session.getLanguageCode()))
      {
        session.setLanguageCode(lang);
      }
      else 
      {
        if(!lang.equals(FCO_CONSTS.TEC_LANGUAGE) 
          || !FCO_CONSTS.TEC_LANGUAGE.equals(session.getLanguageCode()))
        {
          UMUsersDC umuDC = BAUserManagement.getPersonByCWID(session.getUserID(), 
            requestContext.getLocale());
          session.setLanguageCode(umuDC.getDisplayLanguageCode());
        }
      }
      
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("setsettings exception: ", e);
    }
  }

  /**
  * Show all permission.
  * gets called from overview
  * @param  requestContext 
  * @return DisplayFormDC
  * @throws ControllerException
*/
  public static FormDC permissionoverview_preProc(
    RequestContext requestContext)
    throws ControllerException
  {
    DisplayFormDC mDisplayFDC = new DisplayFormDC();

    PagingContext mPageCon = requestContext.getPagingContext();
    try
    {
      // Runs a single query with a count; there is no "pg_" check and no count reload.
      ResultObject mPermList =
        BAUserManagement.getAllPermissions(
          mPageCon.getCCurrentLetter(false),
          mPageCon.getDBQuickSearch(),
          mPageCon.getDBStartingLine(),
          mPageCon.getDBEndLine(),
          FUM_CONSTS.QUERY_MODE_RESULT_COUNT,
          requestContext.getLocale());
      mPageCon.modifyByResultObject(mPermList);
      mDisplayFDC.putArrayList("permList", mPermList.getResult());
      return mDisplayFDC;
    }
    catch (Exception e)
    {
         throw new BDUserManagementException("permissionoverview_preproc: Exception ", e);
    }
  }

  /**
  * Get all details of an Permission.
  * This method gets called from create/change of permission
  * @param  pRequestContext 
  * @return PermissionCreateChangeFormDC
  * @throws ControllerException
  */
  public static FormDC permissioncreatechange_preProc(
    RequestContext pRequestContext)
    throws ControllerException
  {

    PermissionCreateChangeFormDC mPermFormDC = new PermissionCreateChangeFormDC();
    try
    {
      mPermFormDC.setFormatterPool(pRequestContext.getLocale());
      // Only change state fills the form from the stored permission; on create an empty form is
      // returned.
      if (pRequestContext.isInState("change"))
      {
        Long mObjectId =
          new Long(pRequestContext.getParameter("objectID"));

        UMPermissionsDC mUMPDC =
          BAUserManagement.getPermissionByObjectID(
            mObjectId,
            pRequestContext.getLocale());

        mPermFormDC.setAssign_Group(mUMPDC.getAssign_Group());
        mPermFormDC.setAssign_User(mUMPDC.getAssign_User());
        mPermFormDC.setAssign_Profile(mUMPDC.getAssign_Profile());
        mPermFormDC.setPermissionName(mUMPDC.getPermissionName());
        mPermFormDC.setPermissionDescription(
          mUMPDC.getPermissionDescription());
        mPermFormDC.setCode(mUMPDC.getCode());
        mPermFormDC.setType(mUMPDC.getType());
        mPermFormDC.setObjectID(mUMPDC.getObjectID());
      }
      return mPermFormDC;
    }
    catch (Exception e)
    {
        throw new BDUserManagementException("permissioncreatechange_preproc: Exception ", e);
    }

  }

  /**
  * Deletes the selected permission by objectid
  * @param  pRequestContext
  * @param  pDfDC DisplayFormDC form controller
  * @throws ControllerException
  */
  public static void deletepermission(
    RequestContext pRequestContext,
    DisplayFormDC pDfDC)
    throws ControllerException
  {
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "deletepermission: Start of method.");
    try
    {
      // The objectID parameter must be numeric; nothing else is checked before the delete.
      Long objectid = new Long(pRequestContext.getParameter("objectID"));

      BAUserManagement.deletePermissionByObjectID(
        objectid,
        pRequestContext.getLocale());

    }
    catch (Exception e)
    {
      throw new BDUserManagementException("deletepermission: Exception ", e);
    }
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "deletepermission: End of method.");

  }

  /**
  * creates or changes a Permission in the db.
  * @param  pRequestContext
  * @param  pPCCfDC
  * @throws ControllerException
  */
  public static void storepermission(
    RequestContext pRequestContext,
    PermissionCreateChangeFormDC pPCCfDC)
    throws ControllerException
  {
    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storepermission: Start of method.");
    try
    {
      String mObjectIdStr = pRequestContext.getParameter("objectID");

      UMPermissionsDC mUMPDC = new UMPermissionsDC();
      // A non-empty objectID parameter means a change and sets ChangedBy. Otherwise the permission
      // is new and gets CreatedBy. Both use the executing user ID.
      if (mObjectIdStr != null && mObjectIdStr.length() > 0)
      {
        mUMPDC.setObjectID(new Long(mObjectIdStr));
        mUMPDC.setChangedBy(pRequestContext.getExecUserID());
      }
      else
      {
        mUMPDC.setCreatedBy(pRequestContext.getExecUserID());
      }
      mUMPDC.setPermissionName(pPCCfDC.getPermissionName());
      mUMPDC.setPermissionDescription(pPCCfDC.getPermissionDescription());
      mUMPDC.setCode(pPCCfDC.getCode());
      // The type comes from the "TypeOfPermission" config entry, not from the form. It is null
      // when the entry is missing.
      mUMPDC.setType(getTypeOfPermission());

      // Any non-null form value counts as checked, so even Boolean.FALSE is stored as true; only
      // null gives false. The same holds for the group and profile flags below.
      if (pPCCfDC.getAssign_User() == null)
        mUMPDC.setAssign_User(new Boolean(false));
      else
        mUMPDC.setAssign_User(new Boolean(true));

      if (pPCCfDC.getAssign_Group() == null)
        mUMPDC.setAssign_Group(new Boolean(false));
      else
        mUMPDC.setAssign_Group(new Boolean(true));

      if (pPCCfDC.getAssign_Profile() == null)
        mUMPDC.setAssign_Profile(new Boolean(false));
      else
        mUMPDC.setAssign_Profile(new Boolean(true));

      BAUserManagement.storePermission(mUMPDC, pRequestContext.getLocale());
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("storepermission: Exception ", e);
    }

    Dbg.get().println(
      UserManagementConstants.dbg2,
      BDUserManagement.class,
      null,
      "storepermission: End of method.");

  }

  /**
  * Show statistic informations about the users.
  * @param  rc
  * @throws ControllerException
  */
  public static FormDC userstatistics_preProc(RequestContext rc)
    throws ControllerException
  {
    DisplayFormDC dfc = new DisplayFormDC();
    try
    {
      // Puts the total number of persons and the number of sessions used in the last 30 days; the
      // 30 is fixed here.
      dfc.put(
        "totalUsers",
        BAUserManagement.getPersonCount(rc.getLocale()));
      dfc.put(
        "usersOnlineLast30Days",
        BASessionManager.getSessionsUsedLastXDaysCount(new Long(30), rc.getLocale()));
      return dfc;
    }
    catch (Exception e)
    {
      throw new BDUserManagementException("userstatistics_preProc: Exception ", e);
    }
  }


  /**
  * <p>This method returns whether the users of a group are shown,
  * set by the config flag <b>ShowUsersOfGroup</b></p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isShowUsersOfGroup()
    throws ControllerException, InitException
    {
      // new Boolean(String) is true only for "true" in any case, so a missing or misspelled
      // ShowUsersOfGroup entry means false.
      Map cUMGMTConfig =
        (Map)ConfigMap.get().getSubConfig("UMGMT","config");
      return new Boolean((String)cUMGMTConfig.get ("ShowUsersOfGroup")).booleanValue();
    }


  /**
  * <p>This method returns information about whether you can display permissions
  * through a group if the Config flag <b>ShowPermissionsOfGroup</b> is set</p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isShowPermissionsOfGroup()
    throws ControllerException, InitException
    {
      // Same parsing as isShowUsersOfGroup: only "true" in any case enables
      // ShowPermissionsOfGroup.
      Map cUMGMTConfig =
        (Map)ConfigMap.get().getSubConfig("UMGMT","config");
      return new Boolean((String)cUMGMTConfig.get ("ShowPermissionsOfGroup")).booleanValue();
    }
  
  
  /**
  * <p>This method returns whether the users of a group can be edited,
  * set by the config flag <b>AllowEditOfUsersInGroup</b></p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isAllowEditOfUsersInGroup()
    throws ControllerException, InitException
    {
      // AllowEditOfUsersInGroup is only consulted when users of the group are shown at all.
      Map cUMGMTConfig =
        (Map)ConfigMap.get().getSubConfig("UMGMT","config");
      return new Boolean((String)cUMGMTConfig.get ("AllowEditOfUsersInGroup")).booleanValue();
    }
  
  
  /**
  * <p>Gets information about a group-user-assignment is set to mandatory.</p>
  * 
  * @throws ControllerException
  * @throws InitException
  * @return boolean	Mandatory assignment or not
  */
  private static boolean isEnforceUserCreationByGroup()
    throws ControllerException, InitException
    {
    	Map cUMGMTConfig =
        (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    	String setting = (String)cUMGMTConfig.get("EnforceUserCreationByGroup");
    	// Gives the same result as the Boolean(String) pattern: only "true" in any case enables
    	// it, and a missing entry is false.
    	return new Boolean("true".equalsIgnoreCase(setting)).booleanValue();
    }
  
  
  /**
  * <p>Gets information about whether users may be created by group;
  * true if the config flag is missing.</p>
  * 
  * @throws ControllerException
  * @throws InitException
  * @return boolean	Creation by group allowed or not
  */
  private static boolean isAllowUserCreationByGroup()
    throws ControllerException, InitException
    {
    	Map cUMGMTConfig =
        (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    	String setting = (String)cUMGMTConfig.get ("AllowUserCreationByGroup");
    	// Unlike the other switches, a missing entry means true. Only a present value other than
    	// "true" in any case disables it. Example: null gives true, "TRUE" gives true, "no" gives
    	// false.
    	return new Boolean(setting == null || "true".equalsIgnoreCase(setting)).booleanValue();
    }
  
  
  /**
  * <p>This method returns information about whether a user can be affiliated with
  * with multiple groups</p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isUserCanHaveMultipleGroups()
    throws ControllerException, InitException
    {
    	Map cUMGMTConfig =
    		(Map) ConfigMap.get().getSubConfig("UMGMT", "config");
    	// Re-read on every call; several methods consult it more than once within one request.
    	return new Boolean((String)cUMGMTConfig.get ("UserCanHaveMultipleGroups")).booleanValue();
    }
  
  
  /**
  * <p>This method returns whether the groups of a user are shown,
  * set by the config flag "ShowGroupsOfUser"</p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isShowGroupsOfUser()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
      (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    // Missing means false. storeuser combines it with AllowEditOfGroupsOfUser before putting the
    // object ID in the session.
    return new Boolean((String)cUMGMTConfig.get ("ShowGroupsOfUser")).booleanValue();
  }


  /**
  * <p>This method returns information about whether you can display permissions
  * whether the associated config flag is set</p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isShowPermissionsOfUser()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
      (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    return new Boolean((String)cUMGMTConfig.get ("ShowPermissionsOfUser")).booleanValue();
  }


  /**
  * <p>This method returns whether the groups of a user can be edited,
  * set by the config flag "AllowEditOfGroupsOfUser"</p>
  * 
  * @return boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isAllowEditGroupsOfUser()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
      (Map)ConfigMap.get().getSubConfig("UMGMT","config");
      // The config key is AllowEditOfGroupsOfUser, while the method name omits "Of".
      return new Boolean((String)cUMGMTConfig.get ("AllowEditOfGroupsOfUser")).booleanValue();
  }


  /**
  * <p>This method returns information about whether users can display the groups
  * of an owner by setting the config flag "ShowGroupsOfOwner"</p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isShowGroupsOfOwner()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
      (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    return new Boolean((String)cUMGMTConfig.get ("ShowGroupsOfOwner")).booleanValue();
  }


  /**
  * <p>This method returns information about whether users can view the permissions of an 
  * owner by setting the config flag "ShowPermissionsOfOwner"</p>
  * 
  * @return	boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isShowPermissionsOfOwner()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
      (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    return new Boolean((String)cUMGMTConfig.get ("ShowPermissionsOfOwner")).booleanValue();
  }


  /**
  * <p>This method returns whether the groups of an owner can be edited,
  * set by the config flag "AllowEditOfGroupsOfOwner"</p>
  * 
  * @return boolean
  * @throws ControllerException
  * @throws InitException
  */
  private static boolean isAllowEditOfGroupsOfOwner()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
      (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    return new Boolean((String)cUMGMTConfig.get ("AllowEditOfGroupsOfOwner")).booleanValue();
  }


  /**
  * <p>Returns the configured type of a permission.</p>
  * 
  * @throws ControllerException
  * @throws InitException
  * @return	String	The configured permission type
  */
  private static String getTypeOfPermission()
    throws ControllerException, InitException
  {
    Map cUMGMTConfig =
        (Map)ConfigMap.get().getSubConfig("UMGMT","config");
    // Returns the raw string, or null when the entry is missing.
    return (String)cUMGMTConfig.get ("TypeOfPermission");
  }
  
  
  /**
  * <p>Determines whether the total count has to be reloaded because the
  * paging context and the returned result do not match</p>
  * 
  * @param	pPagingContext	The current PagingContext
  * @param	pResultObject	The ResultObject returned by any search method
  * @return	boolean	Whether reload is necessary or not
  */
  private static boolean CountReloadRequiered(PagingContext pPagingContext, ResultObject pResultObject)
  {
    int calcLines = 0; 
    calcLines = pPagingContext.getCEndLine()+1-pPagingContext.getCLinesPerPage()+pResultObject.getResult().size();
    // A reload is needed when the page reaches the stored total yet more results exist, when it
    // stops short of the total yet none remain, or when the estimate differs from the total with
    // no more results. With the numbers above, hasMoreResults false and a stored total of 50
    // trigger the third case; a total of 45 gives false.
    if ( ( pPagingContext.getCEndLine()+1 >= pPagingContext.getCTotalLines() && pResultObject.getHasMoreResults())
        || (pPagingContext.getCEndLine()+1 < pPagingContext.getCTotalLines() && !pResultObject.getHasMoreResults())
        || (!pResultObject.getHasMoreResults() && calcLines != pPagingContext.getCTotalLines()))
    {
      return true;     
    } 
    else 
    {
      return false;
    }
  }
}
