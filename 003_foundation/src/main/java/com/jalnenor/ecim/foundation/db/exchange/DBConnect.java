package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.ServerException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnect
{
	public static String dburlParm="dburl", dbuserParm="dbuser", dbpasswdParm="dbpassword";
	
	/**
	 * Text listing the system properties connect reads.
	 */
	public static String getParameterNames()
	{
		return "Options to define:\n"+
		"  -D"+dburlParm+"=<db-url>\n"+
		"  -D"+dbuserParm+"=<db-user>\n"+
		"  -D"+dbpasswdParm+"=<db-password>";
	}
	
	/**
	 * connects to the database and returns the native jdbc4 connection object
	 * @return the created native connection object
	 * @throws SQLException - in case of a jdbc4 error
	 * @throws ServerException - in case of a framework error
	 */
  public static Connection connect() throws SQLException, ServerException
  {
  	Connection con = null;
    // Unset properties come through as null and are passed on to DriverManager unchanged.
    String dbUrl= System.getProperty(dburlParm);
    String dbUser= System.getProperty(dbuserParm);
    String dbPassw= System.getProperty(dbpasswdParm);
    
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassw);
    
    return con;
  }
}
