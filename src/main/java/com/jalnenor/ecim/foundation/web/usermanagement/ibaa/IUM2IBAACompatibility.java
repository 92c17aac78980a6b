/*
 * Declares the directory operations of the user management, each served by an implementing class:
 * read a person by CWID, store a person with a segment and profile, set a membership, overwrite,
 * change or reset a password, change an alias and check a new password. Most methods take the
 * acting user first and an isExternal flag last. They report failures as separate IBAA exception
 * types, so callers can react to a missing, ambiguous or other-type person, an unavailable service
 * or incomplete request data apart from the general IBAAException. The dbgLacs channel is resolved
 * once, when the interface is initialized, from the config key usr.lacs.dbg.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.Dbg;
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

/**
 * The directory functions of the user management, served by the old IBAA web access or by LACS
 * (see {@link UM2IBAACompatibilitySwitch}).
 */
public interface IUM2IBAACompatibility {

  /** Debug channel of the LACS calls (config usr.lacs.dbg). */
  int dbgLacs = Dbg.get().getChannelByName("UM_LACS", "UM_LACS", "usr.lacs.dbg", false);

  /**
   * isExternal is a Boolean object here, unlike the primitive flag of every other method, so
   * callers can pass null; what null selects is left to the implementation.
   */
  UM2IBAAPersonDC getPersonByCWID(String currentUser, String cwID, Boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAARequestDataIncompleteException, IBAAPersonAmbiguousException,
      IBAAPersonNotFoundException, IBAAPersonFoundWithOtherTypeException, IBAAException;

  /**
   * Segment and profile travel beside the person carrier rather than inside it, and the call
   * returns a person carrier.
   */
  UM2IBAAPersonDC setPerson(String currentUser, UM2IBAAPersonDC person, String segment, String profile,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonAlreadyExistsStoreException,
      IBAAPersonNotFoundException, IBAAGroupPathNotFoundException, IBAAPersonFoundWithOtherTypeException,
      IBAARequestDataIncompleteException, IBAAPersonNotStoredException, IBAAException;

  /**
   * Addresses the person by CWID alone, unlike setPerson, and one method covers both cases that
   * deleteMS tells apart.
   */
  void setMembership(String currentUser, String cwID, String segment, String profile, boolean isExternal,
      boolean deleteMS) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAGroupPathNotFoundException, IBAAPersonFoundWithOtherTypeException, IBAARequestDataIncompleteException,
      IBAAPersonNotStoredException, IBAAException;

  /**
   * Unlike changePassword it needs no old password and returns the person carrier instead of
   * nothing.
   */
  UM2IBAAPersonDC overwritePassword(String currentUser, String userCWID, String newPassword, boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException, IBAAPersonInvalidNewPasswordException,
      IBAAException;

  void changePassword(String currentUser, String userCWID, String oldPassword, String newPassword,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAPersonInvalidOldPasswordException, IBAAPersonInvalidNewPasswordException, IBAAException;

  /**
   * Fails with its own exception type when the new alias is rejected, so callers can tell this
   * apart from a missing person.
   */
  void changeAlias(String currentUser, String userCWID, String newAlias, boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException, IBAAPersonInvalidNewAliasException,
      IBAAException;

  /**
   * Takes no acting user and declares only the general IBAAException, so every failure reaches the
   * caller as that type.
   */
  void resetPassword(String pUserID, String pEMail, boolean isExternal, boolean pNumPwd, String prefix, int pLen)
      throws IBAAException;

  /**
   * Returns a String and declares no checked exception, so a failed check is reported through the
   * return value; the result format is defined by the implementation.
   */
  String isValid(String pwd, String pwdConf, String[] evilWords);
}
