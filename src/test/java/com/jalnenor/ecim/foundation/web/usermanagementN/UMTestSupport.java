package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.web.usermanagementN.OTUserManagementN;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** JDBC access to the test database and test data of the user management tables. */
public final class UMTestSupport {
  public static final String URL = "jdbc:postgresql://localhost:5432/test";

  private UMTestSupport() {}

  public static void exec(String... pSql) throws SQLException {
    try (Connection con = DriverManager.getConnection(URL, "postgres", ""); Statement st = con.createStatement()) {
      for (String s : pSql) st.execute(s);
    }
  }

  public static String string(String pSql) throws SQLException {
    try (Connection con = DriverManager.getConnection(URL, "postgres", ""); Statement st = con.createStatement();
         ResultSet rs = st.executeQuery(pSql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** Empties the user management tables (keeps the seeded profiles) and the user cache of UMGMT_N. */
  public static void clean() throws Exception {
    exec("DELETE FROM um.um_users", "DELETE FROM um.um_groups", "DELETE FROM um.um_permissions",
         "DELETE FROM um.um_pgu_permissions", "DELETE FROM um.um_users_groups", "DELETE FROM um.um_obj_permission",
         "DELETE FROM um.um_users_profiles", "DELETE FROM um.um_profiles WHERE profilename NOT IN ('exu', 'int')",
         "DELETE FROM cmn.cwid_details");
    new OTUserManagementN(OTUserManagementN.ID);
  }

  /** Starts a mail server (GreenMail) on the SMTP port the configuration names (CMN.smtpport). */
  public static com.icegreen.greenmail.util.GreenMail startMail() throws Exception {
    int port = Integer.parseInt(com.jalnenor.ecim.foundation.basic.ConfigMap.get().getSubCfg("CMN").getProperty("smtpport"));
    com.icegreen.greenmail.util.GreenMail mail = new com.icegreen.greenmail.util.GreenMail(
        new com.icegreen.greenmail.util.ServerSetup(port, "127.0.0.1", com.icegreen.greenmail.util.ServerSetup.PROTOCOL_SMTP));
    mail.start();
    return mail;
  }

  public static long profileId(String pName) throws SQLException {
    return Long.parseLong(string("SELECT object_id FROM um.um_profiles WHERE profilename = '" + pName + "'"));
  }

  /** Stores a carrier through the user management N service, as the test user. */
  public static com.jalnenor.ecim.foundation.dbx.StorableDataCarrier store(com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier pDC) throws Exception {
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
    u.setObjectstateId(1L);
    u.setObjectstateinternalId(1L);
    return (UMUserNDC) store(u);
  }
}
