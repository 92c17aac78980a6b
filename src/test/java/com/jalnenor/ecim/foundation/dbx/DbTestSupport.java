package com.jalnenor.ecim.foundation.dbx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Plain JDBC access to the test database for setting up and checking tables. */
public final class DbTestSupport {
  public static final String URL = "jdbc:postgresql://localhost:5432/test?autosave=always";
  public static final String USER = "postgres";
  public static final String PASSWORD = "";

  private DbTestSupport() {}

  public static Connection connect() throws SQLException {
    return DriverManager.getConnection(URL, USER, PASSWORD);
  }

  public static void exec(String... pSql) throws SQLException {
    try (Connection con = connect(); Statement st = con.createStatement()) {
      for (String s : pSql) st.execute(s);
    }
  }

  public static long count(String pSql) throws SQLException {
    try (Connection con = connect(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(pSql)) {
      rs.next();
      return rs.getLong(1);
    }
  }

  /** Table for the test data carrier DbTestItemDC. */
  public static void createItemTable() throws SQLException {
    exec("DROP TABLE IF EXISTS cmn.db_test_item",
         "CREATE TABLE cmn.db_test_item (object_id NUMERIC(27) PRIMARY KEY, code VARCHAR(20) NOT NULL UNIQUE,"
         + " name VARCHAR(64), amount NUMERIC(12,3), created TIMESTAMP, createdby VARCHAR(64), createdon VARCHAR(64),"
         + " changed TIMESTAMP, changedby VARCHAR(64), changedon VARCHAR(64))",
         "CREATE TRIGGER db_test_item_cc BEFORE INSERT OR UPDATE ON cmn.db_test_item FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed()");
  }
}
