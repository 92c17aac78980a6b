/*
 * Singleton facade that routes each user-management operation either to IBAACompatibilityProxy or
 * to the static UM2IBAA methods. The choice is made per operation name through isUseNewLDAP from
 * AbstractCompatibilitySwitch. setPerson always goes to the proxy and only logs the flag, while
 * resetPassword and isValid always delegate to PasswordReset and PasswordValidation.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ibaa.publique.exception.IBAAException;
import com.jalnenor.ibaa.publique.exception.IBAAGroupPathNotFoundException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonAlreadyExistsStoreException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonAmbiguousException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonFoundWithOtherTypeException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewAliasException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidOldPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotFoundException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotStoredException;
import com.jalnenor.ibaa.publique.exception.IBAARequestDataIncompleteException;
import com.jalnenor.ibaa.publique.exception.IBAAServiceNotAvailableException;

public class UM2IBAACompatibilitySwitch extends AbstractCompatibilitySwitch implements IUM2IBAACompatibility {

  public static final String ID = "UM2IBAACompatibilitySwitch";

  /**
   * Operation names handed to the base class as the switchable functions; each string must equal
   * the name passed to isUseNewLDAP in the matching method.
   */
  private static final String[] mFunctionList = { "getPersonByCWID", "setPerson", "setMembership", "overwritePassword",
      "changePassword", "changeAlias" };

  /**
   * Private so that instances come only from get(). A failure during initSucceeded is reported
   * through initFailed wrapped in an InitException instead of escaping the constructor directly.
   */
  private UM2IBAACompatibilitySwitch(final String pSingletonId) throws InitException {
    super(pSingletonId);
    try {
      initSucceeded(UM2IBAACompatibilitySwitch.class);
    }
    catch (Exception catchedException) {
      initFailed(new InitException("Failed to initialize object: ", catchedException));
    }
  }

  /**
   * Returns the instance registered under ID, constructing one when the lookup yields null.
   */
  public static UM2IBAACompatibilitySwitch get() throws InitException {
    UM2IBAACompatibilitySwitch mSing = (UM2IBAACompatibilitySwitch) getSingleton(ID);
    if (mSing == null) {
      Dbg.get().println(sdbg0, UM2IBAACompatibilitySwitch.class, null, "Instantiating " + ID + ".");
      mSing = new UM2IBAACompatibilitySwitch(ID);
    }
    return mSing;
  }

  /**
   * defines the functions for compatibility switch
   * 
   * @see AbstractCompatibilitySwitch#getFunctionConfigList()
   */
  @Override
  protected String[] getFunctionConfigList() {
    return mFunctionList;
  }

  public UM2IBAAPersonDC getPersonByCWID(String currentUser, String cwID, Boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAARequestDataIncompleteException, IBAAPersonAmbiguousException,
      IBAAPersonNotFoundException, IBAAPersonFoundWithOtherTypeException, IBAAException {
    UM2IBAAPersonDC result = null;
    // The proxy path does not receive currentUser; only the UM2IBAA path passes it on.
    if (isUseNewLDAP("getPersonByCWID")) {
      result = IBAACompatibilityProxy.get().getPersonByCWID(cwID, isExternal);
    }
    else {
      result = UM2IBAA.getPersonByCWID(currentUser, cwID, isExternal);
    }
    return result;
  }

  public UM2IBAAPersonDC setPerson(String currentUser, UM2IBAAPersonDC person, String segment, String profile,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonAlreadyExistsStoreException,
      IBAAPersonNotFoundException, IBAAGroupPathNotFoundException, IBAAPersonFoundWithOtherTypeException,
      IBAARequestDataIncompleteException, IBAAPersonNotStoredException, IBAAException {
    UM2IBAAPersonDC result = null;
    log("call of setPerson in the switch with currentUser=" + currentUser + ", useNewLDAP="
        + isUseNewLDAP("setPerson") + ", person=" + person + ", segment=" + segment + ", profile=" + profile
        + ", isExternal=" + isExternal);
    // The useNewLDAP value appears only in the log line above; the call goes to the proxy in every
    // case.
    result = IBAACompatibilityProxy.get().setPerson(currentUser, person, segment, profile, isExternal);
    return result;
  }

  public void setMembership(String currentUser, String cwID, String segment, String profile, boolean isExternal,
      boolean deleteMS) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAGroupPathNotFoundException, IBAAPersonFoundWithOtherTypeException, IBAARequestDataIncompleteException,
      IBAAPersonNotStoredException, IBAAException {
    if (isUseNewLDAP("setMembership")) {
      IBAACompatibilityProxy.get().setMembership(currentUser, cwID, segment, profile, isExternal, deleteMS);
    }
    else {
      UM2IBAA.setMembership(currentUser, cwID, segment, profile, isExternal, deleteMS);
    }
  }

  public UM2IBAAPersonDC overwritePassword(String currentUser, String userCWID, String newPassword,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAPersonInvalidNewPasswordException, IBAAException {
    UM2IBAAPersonDC result = null;
    if (isUseNewLDAP("overwritePassword")) {
      result = IBAACompatibilityProxy.get().overwritePassword(currentUser, userCWID, newPassword, isExternal);
    }
    else {
      result = UM2IBAA.overwritePassword(currentUser, userCWID, newPassword, isExternal);
    }
    return result;
  }

  public void changePassword(String currentUser, String userCWID, String oldPassword, String newPassword,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAPersonInvalidOldPasswordException, IBAAPersonInvalidNewPasswordException, IBAAException {
    if (isUseNewLDAP("changePassword")) {
      IBAACompatibilityProxy.get().changePassword(currentUser, userCWID, oldPassword, newPassword, isExternal);
    }
    else {
      UM2IBAA.changePassword(currentUser, userCWID, oldPassword, newPassword, isExternal);
    }
  }

  public void resetPassword(String pUserID, String pEMail, boolean isExternal, boolean pNumPwd, String prefix, int pLen)
      throws IBAAException {
    // A false return from PasswordReset is turned into a generic IBAAException without further
    // detail.
    if (!PasswordReset.resetPassword(pUserID, pEMail, isExternal, pNumPwd, prefix, pLen)) {
      throw new IBAAException("Error while reset Password");
    }
  }

  public String isValid(String pwd, String pwdConf, String[] evilWords) {
    // Returns whatever PasswordValidation.isValid yields for the password, its confirmation and
    // the list of forbidden words.
    return PasswordValidation.isValid(pwd, pwdConf, evilWords);
  }

  public void changeAlias(String currentUser, String userCWID, String newAlias, boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException, IBAAPersonInvalidNewAliasException,
      IBAAException {
    if (isUseNewLDAP("changeAlias")) {
      IBAACompatibilityProxy.get().changeAlias(currentUser, userCWID, newAlias, isExternal);
    }
    else {
      UM2IBAA.changeAlias(currentUser, userCWID, newAlias, isExternal);
    }
  }

  private void log(String logText) {
    // Messages are written to the sdbg1 channel of the base class.
    Dbg.get().println(sdbg1, UM2IBAACompatibilitySwitch.class, null, logText);
  }

}
