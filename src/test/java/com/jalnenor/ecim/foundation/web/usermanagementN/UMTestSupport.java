package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.web.usermanagementN.OTUserManagementN;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import java.sql.SQLException;

/** Test data of the user management tables. */
public final class UMTestSupport {
  private UMTestSupport() {}

  /** Empties the user management tables (keeps the seeded profiles) and the user cache of UMGMT_N. */
  public static void clean() throws Exception {
    // Profiles 'exu' and 'int' are kept because tests look them up by name through profileId().
    DbTestSupport.exec("DELETE FROM um.um_users", "DELETE FROM um.um_groups", "DELETE FROM um.um_permissions",
         "DELETE FROM um.um_pgu_permissions", "DELETE FROM um.um_users_groups", "DELETE FROM um.um_obj_permission",
         "DELETE FROM um.um_users_profiles", "DELETE FROM um.um_profiles WHERE profilename NOT IN ('exu', 'int')",
         "DELETE FROM cmn.cwid_details");
    // Builds a new service instance under its ID, so nothing cached from an earlier test survives.
    new OTUserManagementN(OTUserManagementN.ID);
  }

  /** A mail server (GreenMail) on the SMTP port the configuration names (CMN.smtpport), started afresh for each test. */
  public static com.icegreen.greenmail.junit.GreenMailRule mail() {
    // The port is read from CMN.smtpport, so mail sent by the code under test reaches this
    // GreenMail server. parseInt fails if the property is missing.
    int port = Integer.parseInt(com.jalnenor.ecim.foundation.basic.ConfigMap.get().getSubCfg("CMN").getProperty("smtpport"));
    return new com.icegreen.greenmail.junit.GreenMailRule(
        new com.icegreen.greenmail.util.ServerSetup(port, "127.0.0.1", com.icegreen.greenmail.util.ServerSetup.PROTOCOL_SMTP));
  }

  public static long profileId(String pName) throws SQLException {
    return Long.parseLong(DbTestSupport.string("SELECT object_id FROM um.um_profiles WHERE profilename = ?", pName));
  }

  /** Stores a carrier through the user management N service, as the test user. */
  public static com.jalnenor.ecim.foundation.dbx.StorableDataCarrier store(com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier pDC) throws Exception {
    // Every carrier stored by the tests is marked as created and changed by "TEST".
    pDC.setCreatedBy("TEST");
    pDC.setChangedBy("TEST");
    return OTUserManagementN.get().storeDC(pDC);
  }

  public static UMUserNDC user(String pCwid, String pFirst, String pLast, String pEmail, boolean pExternal) throws Exception {
    UMUserNDC u = new UMUserNDC();
    u.setCwid(pCwid);
    u.setFirstname(pFirst);
    u.setLastname(pLast);
    u.setEmail(pEmail);
    u.setIsexternal(pExternal);
    // State 1 is active. The expiry task moves a user to 2 when it locks it.
    u.setObjectstateId(1L);
    u.setObjectstateinternalId(1L);
    return (UMUserNDC) store(u);
  }
}
