/*
 * Gives tests direct JDBC access to the PostgreSQL test database, independent of the code under
 * test, for preparing tables and checking their contents. Each helper opens its own connection and
 * closes it through try-with-resources. With the JDBC default of auto-commit, each statement is
 * therefore committed before the helper returns. prepare binds positional parameters for update,
 * count and string; createItemTable rebuilds the table used by the DbTestItemDC tests.
 */
package com.jalnenor.ecim.foundation.dbx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Plain JDBC access to the test database for setting up and checking tables. */
public final class DbTestSupport {
  public static final String URL = "jdbc:postgresql://localhost:5432/test?autosave=always";
  public static final String USER = "postgres";
  public static final String PASSWORD = "";

  private DbTestSupport() {}

  /**
   * A new connection on every call; the caller owns and must close it.
   */
  public static Connection connect() throws SQLException {
    return DriverManager.getConnection(URL, USER, PASSWORD);
  }

  /**
   * Runs the statements in the given order on one Statement; the first failure propagates and
   * skips the rest.
   */
  public static void exec(String... pSql) throws SQLException {
    try (Connection con = connect(); Statement st = con.createStatement()) {
      for (String s : pSql) st.execute(s);
    }
  }

  /** Runs one statement with its values as parameters; returns the update count. */
  public static int update(String pSql, Object... pParams) throws SQLException {
    try (Connection con = connect(); PreparedStatement st = prepare(con, pSql, pParams)) {
      return st.executeUpdate();
    }
  }

  /**
   * Assumes the query yields a row, as COUNT(*) does even on an empty table, and returns its first
   * column.
   */
  public static long count(String pSql, Object... pParams) throws SQLException {
    try (Connection con = connect(); PreparedStatement st = prepare(con, pSql, pParams); ResultSet rs = st.executeQuery()) {
      rs.next();
      return rs.getLong(1);
    }
  }

  /** First column of the first row, null without a row. */
  public static String string(String pSql, Object... pParams) throws SQLException {
    try (Connection con = connect(); PreparedStatement st = prepare(con, pSql, pParams); ResultSet rs = st.executeQuery()) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * JDBC parameters are 1-based, hence i + 1; the caller closes the returned statement.
   */
  public static PreparedStatement prepare(Connection pCon, String pSql, Object... pParams) throws SQLException {
    PreparedStatement st = pCon.prepareStatement(pSql);
    for (int i = 0; i < pParams.length; i++) st.setObject(i + 1, pParams[i]);
    return st;
  }

  /** Table for the test data carrier DbTestItemDC. */
  public static void createItemTable() throws SQLException {
    // Dropping first removes rows and columns left by earlier runs. The trigger runs
    // cmn.fdt_created_changed before each insert and update of a row.
    exec("DROP TABLE IF EXISTS cmn.db_test_item",
         "CREATE TABLE cmn.db_test_item (object_id NUMERIC(27) PRIMARY KEY, code VARCHAR(20) NOT NULL UNIQUE,"
         + " name VARCHAR(64), amount NUMERIC(12,3), created TIMESTAMP, createdby VARCHAR(64), createdon VARCHAR(64),"
         + " changed TIMESTAMP, changedby VARCHAR(64), changedon VARCHAR(64))",
         "CREATE TRIGGER db_test_item_cc BEFORE INSERT OR UPDATE ON cmn.db_test_item FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed()");
  }
}
