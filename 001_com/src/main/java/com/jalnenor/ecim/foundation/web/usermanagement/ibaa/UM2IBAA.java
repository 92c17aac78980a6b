/*
 * Static bridge that turns user-management requests into IBAADefaultWA calls: look up a person,
 * store a person, store or delete a membership, overwrite or change a password, and change an
 * alias. Every public method first calls checkApplicationProperties, which rebuilds the shared
 * static applicationProperties from the UM2IBAA sub-configs of ConfigMap. Caller-given profile and
 * segment codes and the internal/external flag are translated through that map into the
 * META_Profile, META_Segment and META_Type values set on an IBAAUserDC. That record goes to IBAA
 * with a caller identifier and the IBAAServer value, and stored or found persons come back wrapped
 * in UM2IBAAPersonDC.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ibaa.publique.IBAADefaultWA;
import com.jalnenor.ibaa.publique.IBAAUserDC;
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

import java.util.Map;
import java.util.Properties;

public class UM2IBAA {

  // Domain codes
  public final static String EXTPROFILE = "exu";

  /**
   * These codes are the same keys that checkApplicationProperties fills with default profile
   * values when no Profiles mapping is configured, so passing one as Profile resolves to a
   * META_Profile value.
   */
  public final static String INTPROFILE = "int";

  public final static String ADMPROFILE = "adm";

  /**
   * Keys in applicationProperties whose values become META_Type; without a Users mapping they
   * default to CPOU2 (internal) and CPOU1 (external).
   */
  protected final static String PROP_INTERNAL = "internal";

  protected final static String PROP_EXTERNAL = "external";

  /**
   * Replaced with a new, fully built instance by every call of checkApplicationProperties.
   */
  protected static Properties applicationProperties = null;

  private static int dbg0 = Dbg.get().getChannelByName("USRB_DBG0", "USRB_DBG0", "usr.sl.dbg0", true);

  private static int dbg1 = Dbg.get().getChannelByName("USRB_DBG1", "USRB_DBG1", "usr.sl.dbg1", false);

  /**
   * Every trace written by this class goes to this channel.
   */
  private static int dbg2 = Dbg.get().getChannelByName("USRB_DBG2", "USRB_DBG2", "usr.sl.dbg2", false);

  /**
   * to find a user in IBAA by a given user ID and user type
   * 
   * @param currentUser
   * @param CWID
   * @param isExternal
   * @return the user data
   */
  public static UM2IBAAPersonDC getPersonByCWID(String currentUser, String CWID, Boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAARequestDataIncompleteException, IBAAPersonAmbiguousException,
      IBAAPersonNotFoundException, IBAAPersonFoundWithOtherTypeException, IBAAException {

    // Rebuilding first guarantees that the whoami, IBAAServer and type lookups below read the
    // current configuration.
    checkApplicationProperties();

    Dbg.get().println(dbg2, "getPersonByCWID", currentUser, "CWID=" + CWID + ", isExternal=" + isExternal);

    IBAAUserDC searchPerson = new IBAAUserDC();
    searchPerson.setCWID(CWID);
    String intWA = null;
    String extWA = null;
    // Default caller identifier; it is replaced below only when a type-specific identifier is
    // configured for the requested user type.
    String identifier = (String) applicationProperties.get("whoami");
    try {
      // If reading the config throws, both overrides stay null, because the second read is skipped
      // as well. The call then proceeds with the whoami identifier.
      extWA = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident.External");
      intWA = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident.Internal");
    }
    catch (Exception e) {
    }
    // A null isExternal leaves META_Type unset and keeps the whoami identifier, so the search is
    // not restricted to one user type.
    if (isExternal != null) {
      if (isExternal) {
        searchPerson.setMETA_Type(applicationProperties.getProperty(PROP_EXTERNAL));
      }
      else {
        searchPerson.setMETA_Type(applicationProperties.getProperty(PROP_INTERNAL));
      }
    }
    if (isExternal != null) {
      // Example: isExternal true with Ident.External configured uses that value; with only
      // Ident.Internal configured it keeps whoami, since the internal override applies only when
      // isExternal is false.
      if ((extWA != null) && isExternal) {
        identifier = extWA;
      }
      else if ((intWA != null) && (!isExternal)) {
        identifier = intWA;
      }
    }
    IBAAUserDC result = null;
    result =
        IBAADefaultWA.getPerson(currentUser, identifier, searchPerson, applicationProperties
            .getProperty("IBAAServer"));

    Dbg.get().println(dbg2, "getPersonByCWID", currentUser, "result: " + result.toString());

    return new UM2IBAAPersonDC(result);
  }

  /**
   * Store Person with Profile and Segment information
   * 
   * @param currentUser -
   *          currentUser
   * @param aPerson -
   *          aPerson to store
   * @param Segment -
   *          Segment
   * @param Profile -
   *          Profile
   * @param isExternal -
   *          externalUser
   */
  public static UM2IBAAPersonDC setPerson(String currentUser, UM2IBAAPersonDC aPerson, String Segment, String Profile,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonAlreadyExistsStoreException,
      IBAAPersonNotFoundException, IBAAGroupPathNotFoundException, IBAAPersonFoundWithOtherTypeException,
      IBAARequestDataIncompleteException, IBAAPersonNotStoredException, IBAAException {

    checkApplicationProperties();
    // startup trace
    Dbg.get().println(dbg2, "setPerson", currentUser,
        "aPerson data: " + aPerson.toString() + ", Segment=" + Segment + ",Profile=" + Profile + ",isExternal="
            + isExternal);
    // A blank or whitespace-only password leaves the reset flag untouched.
    if ((aPerson.getPassword() != null) && (aPerson.getPassword().trim().length() > 0)) {
      // The case-insensitive comparison means a user saving their own record (CWID "abc",
      // currentUser "ABC") does not get the reset flag. A new user without a CWID, or a record
      // saved by someone else, does get it.
      if ((aPerson.getCWID() == null) || (aPerson.getCWID().equalsIgnoreCase(currentUser) == false)) {
        /* password only of new users or another user should set a new password */
        aPerson.setResetSMPwd(true);
      }
    }
    // The reset flag is set on aPerson before this point, so it is in place when the IBAA record
    // is built from it.
    IBAAUserDC store = aPerson.makeIBAAUserDC();
    // Profile and Segment are keys, not values: with the defaults, Profile "int" becomes "CPOP2"
    // and Segment "1" becomes "CPOS1". An unmapped key gives null.
    store.setMETA_Profile(applicationProperties.getProperty(Profile));
    store.setMETA_Segment(applicationProperties.getProperty(Segment));
    String intWA = null;
    String extWA = null;
    String identifier = (String) applicationProperties.get("whoami");
    try {
      extWA = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident.External");
      intWA = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident.Internal");
    }
    catch (Exception e) {
    }
    if (isExternal) {
      store.setMETA_Type(applicationProperties.getProperty(PROP_EXTERNAL));
    }
    else {
      store.setMETA_Type(applicationProperties.getProperty(PROP_INTERNAL));
    }
    if ((extWA != null) && isExternal) {
      identifier = extWA;
    }
    else if ((intWA != null) && (!isExternal)) {
      identifier = intWA;
    }
    IBAAUserDC result = null;
    try {
      result =
          IBAADefaultWA.storePerson(currentUser, identifier, store, applicationProperties.getProperty("IBAAServer"));
    }
    catch (IBAAException e) {
      Dbg.get().println(dbg2, "setPerson", currentUser, "Exception e: " + e);
      new NestingException("'setPerson' failed. currentUser='" + currentUser + "'" + ", identifier='" + identifier
          + "', store='" + store + "', server='" + applicationProperties.getProperty("IBAAServer") + "'.", e);
      // The original IBAAException is rethrown unchanged, so callers can still catch its specific
      // subtypes.
      throw e;
    }
    Dbg.get().println(dbg2, "setPerson", currentUser, "Result: " + result.toString());
    return new UM2IBAAPersonDC(result);
  }

  /**
   * Store setMembership with Profile and Segment information
   * 
   * @param currentUser -
   *          currentUser
   * @param CWID -
   *          user id
   * @param Segment -
   *          Segment
   * @param Profile -
   *          Profile
   * @param isExternal -
   *          externalUser
   * @param deleteMS -
   *          deleteMS
   */
  public static void setMembership(String currentUser, String CWID, String Segment, String Profile, boolean isExternal,
      boolean deleteMS) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAGroupPathNotFoundException, IBAAPersonFoundWithOtherTypeException, IBAARequestDataIncompleteException,
      IBAAPersonNotStoredException, IBAAException {

    checkApplicationProperties();
    // startup trace
    Dbg.get().println(dbg2, "setMembership", currentUser,
        "CWID: " + CWID + ", Segment=" + Segment + ",Profile=" + Profile + ",isExternal=" + isExternal + ",deleteMS="
            + deleteMS);
    // Only the CWID identifies the person; no other person data is sent with a membership change.
    IBAAUserDC store = new IBAAUserDC();
    store.setCWID(CWID);
    String intWA = null;
    String extWA = null;
    String identifier = (String) applicationProperties.get("whoami");
    try {
      extWA = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident.External");
      intWA = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident.Internal");
    }
    catch (Exception e) {
    }
    // When deleting, no profile is set and only the segment and type describe the membership to
    // remove.
    if (!deleteMS) {
      store.setMETA_Profile(applicationProperties.getProperty(Profile));
    }
    store.setMETA_Segment(applicationProperties.getProperty(Segment));
    if (isExternal) {
      store.setMETA_Type(applicationProperties.getProperty(PROP_EXTERNAL));
    }
    else {
      store.setMETA_Type(applicationProperties.getProperty(PROP_INTERNAL));
    }
    if ((extWA != null) && isExternal) {
      identifier = extWA;
    }
    else if ((intWA != null) && (!isExternal)) {
      identifier = intWA;
    }
    Dbg.get().println(dbg2, "setMembership", currentUser, "Application props: " + applicationProperties);
    Dbg.get().println(dbg2, "setMembership", currentUser, "Store data: " + store.toXMLString());
    try {
      IBAADefaultWA.storeMembership(currentUser, identifier, store, deleteMS, applicationProperties
          .getProperty("IBAAServer"));
    }
    catch (IBAAException e) {
      Dbg.get().println(dbg2, "setMembership", currentUser, "Exception e: " + e);
      throw e;
    }
    Dbg.get().println(dbg2, "setMembership", currentUser, "finished");
  }

  /**
   * Builds a fresh Properties object and publishes it to applicationProperties only after every
   * section has been read. If anything fails, the previous map stays in place and the failure is
   * rethrown as an IBAAException.
   */
  protected static void checkApplicationProperties() throws IBAAException {

    try {
      Properties properties = new Properties();
      String Identifier = "";
      String Server = "";
      try {
        // A failed read of Ident or IBAAServer only yields an empty value; it does not abort the
        // rebuild.
        Identifier = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("Ident");
        properties.put("whoami", Identifier);
      }
      catch (Exception d) {
        properties.put("whoami", "");
      }
      try {
        Server = (String) ConfigMap.get().getSubConfig("UM2IBAA", "WA").get("IBAAServer");
        properties.put("IBAAServer", Server);
      }
      catch (Exception d) {
        properties.put("IBAAServer", "");
      }
      // read Usermappings and put them
      Map settingMap = ConfigMap.get().getSubConfig("UM2IBAA", "Users");
      if (settingMap.size() > 0) {
        properties.putAll(settingMap);
      }
      else {
        // defaults if no mappings are configured
        properties.put(PROP_EXTERNAL, "CPOU1"); // External user
        properties.put(PROP_INTERNAL, "CPOU2"); // Internal user
      }
      // read Profilemappings and put them
      settingMap = ConfigMap.get().getSubConfig("UM2IBAA", "Profiles");
      if (settingMap.size() > 0) {
        properties.putAll(settingMap);
      }
      else {
        // defaults if no mappings are configured
        properties.put("adm", "CPOP1"); // administrator
        properties.put("int", "CPOP2"); // internal user
        properties.put("exu", "CPOP3"); // external user
      }
      // read Segmentmappings and put them
      settingMap = ConfigMap.get().getSubConfig("UM2IBAA", "Segments");
      if (settingMap.size() > 0) {
        properties.putAll(settingMap);
      }
      else {
        // defaults if no mappings are configured
        properties.put("1", "CPOS1");
      }
      // Assigning the complete object last means no caller ever sees a partly filled map.
      applicationProperties = properties;
    }
    catch (Exception e) {
      throw new IBAAException("Failed to load the required IBAA properties: " + e.getMessage());
    }

  }

  public static UM2IBAAPersonDC overwritePassword(String currentUser, String userCWID, String newPassword,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAPersonInvalidNewPasswordException, IBAAException {
    checkApplicationProperties();
    Dbg.get().println(dbg2, "overwritePassword", currentUser, "userID: " + userCWID + ",isExternal=" + isExternal);
    // Looks up the existing record first, so the write keeps that person's current data and
    // changes only the password and the reset flag. A missing person surfaces here as
    // IBAAPersonNotFoundException.
    UM2IBAAPersonDC aPerson = UM2IBAA.getPersonByCWID(currentUser, userCWID, new Boolean(isExternal));
    aPerson.setPassword(newPassword);
    aPerson.setResetSMPwd(true);
    IBAAUserDC store = aPerson.makeIBAAUserDC();
    if (isExternal) {
      store.setMETA_Type(applicationProperties.getProperty(PROP_EXTERNAL));
    }
    else {
      store.setMETA_Type(applicationProperties.getProperty(PROP_INTERNAL));
    }
    IBAAUserDC result = null;
    try {
      // This write always uses the whoami identifier; the Ident.External and Ident.Internal
      // overrides are not consulted here.
      result =
          IBAADefaultWA.storePerson(currentUser, (String) applicationProperties.get("whoami"), store,
              applicationProperties.getProperty("IBAAServer"));
    }
    catch (IBAAException e) {
      Dbg.get().println(dbg2, "overwritePassword", currentUser, "Exception e: " + e);
      throw e;
    }
    Dbg.get().println(dbg2, "setPerson", currentUser, "Result: " + result.toString());
    return new UM2IBAAPersonDC(result);
  }

  public static void changeAlias(String currentUser, String userCWID, String newAlias, boolean isExternal)
      throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException, IBAAPersonInvalidNewAliasException,
      IBAAException {
    checkApplicationProperties();
    IBAAUserDC store = new IBAAUserDC();
    // Profile and segment are cleared so the alias change carries only type, alias and CWID.
    store.setMETA_Profile(null);
    store.setMETA_Segment(null);
    if (isExternal) {
      store.setMETA_Type(applicationProperties.getProperty(PROP_EXTERNAL));
    }
    else {
      store.setMETA_Type(applicationProperties.getProperty(PROP_INTERNAL));
    }
    store.setAlias(newAlias);
    store.setCWID(userCWID);
    IBAADefaultWA.changeAlias(currentUser, (String) applicationProperties.get("whoami"), store, applicationProperties
        .getProperty("IBAAServer"));
  }

  public static void changePassword(String currentUser, String userCWID, String oldPassword, String newPassword,
      boolean isExternal) throws IBAAServiceNotAvailableException, IBAAPersonNotFoundException,
      IBAAPersonInvalidOldPasswordException, IBAAPersonInvalidNewPasswordException, IBAAException {
    checkApplicationProperties();
    IBAAUserDC store = new IBAAUserDC();
    store.setMETA_Profile(null);
    store.setMETA_Segment(null);
    if (isExternal) {
      store.setMETA_Type(applicationProperties.getProperty(PROP_EXTERNAL));
    }
    else {
      store.setMETA_Type(applicationProperties.getProperty(PROP_INTERNAL));
    }
    store.setPassword(newPassword);
    // The old password travels in the Data1 field of the record, alongside the new one in
    // Password.
    store.setData1(oldPassword);
    store.setCWID(userCWID);
    IBAADefaultWA.changePassword(currentUser, (String) applicationProperties.get("whoami"), store, applicationProperties
        .getProperty("IBAAServer"));
  }
}
