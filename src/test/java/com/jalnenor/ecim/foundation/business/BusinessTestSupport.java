package com.jalnenor.ecim.foundation.business;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Plain JDBC access to the test database for preparing and checking business tables. */
public final class BusinessTestSupport {
  public static final String URL = "jdbc:postgresql://localhost:5432/test";

  private BusinessTestSupport() {}

  public static Connection connect() throws SQLException {
    return DriverManager.getConnection(URL, "postgres", "");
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
}
