package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBTransactionServer extends Singleton
{
	private int cStartConnId = 0;

	private boolean cConnectWithUserPassword = true;

	protected ArrayList<String> cNLSEnforceParms = new ArrayList<String>(3);

	protected SimpleLRUCache cKnownDSConsLRU;

	protected boolean cKnownDSConsLRUDetect = true;

	protected HashSet<String> cNLSEnforcedKeys = new HashSet<String>(5, 1f);

	private java.util.Properties cConProps = null;

	private String cUser = null;

	private String cPassword = null;

	private String cDBurl = null;

	private String cDatasource = null;

	private String cReflUser = null;

	private String cReflDBurl = null;

	private String cSetInfoCall = "CALL";

	private String cSetInfoClient = "DBMS_APPLICATION_INFO.SET_CLIENT_INFO";

	private String cSetInfoAction = "DBMS_APPLICATION_INFO.SET_ACTION";

	private int cJDBCMaxCon = 3;

	private int cJDBCCurrentCon = 0;

	protected String cConnID = null;

	protected String cJNDIUrl = "IIOP://localhost:900/";

	protected String cJNDIFactory = "com.ibm.ejs.ns.jndi.CNInitialContextFactory";

	protected boolean cMaintainIsActive = false;

	private String cDatabaseVersion = null;

	private String cJDBCVersion = null;

	private String cAdditionalSecurityInfo = null;

	boolean cGetsReplaced = false;

	private Context cDSInitialContext;

	private Hashtable<String, String> cDSParms;

	private DataSource cDataSource;

	private void enforceNLSParm(DBConnection pCon, String pKey, String pCurrent, String pEnforced)
	{
		Connection dbcon = pCon.getConnection();
		Statement stmt = null;
		// The session is altered only when the current value differs, compared case-insensitively,
		// or is unknown (null). A failure is logged but does not stop the connection from being
		// set up.
		if (pCurrent == null || !pCurrent.equalsIgnoreCase(pEnforced))
		{
			try
			{
				Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pCon.getId()) + "Enforce NLS parameter '" + pKey + "' from '" + pCurrent + "' to '" + pEnforced + "'.");
				stmt = dbcon.createStatement();
				// The value is escaped, but the key is put into the statement as is, so keys must
				// be valid NLS parameter names.
				stmt.execute("ALTER SESSION SET " + pKey + " = '" + SQLStringTool.escape(pEnforced) + "'");
				this.cNLSEnforcedKeys.add(pKey);
			}
			catch (SQLException e)
			{
				logMessageOnce(3, 0, this, getLogPrefix() + "Failed to enforce NLS parameter '" + pKey + "' from '" + pCurrent + "' to '" + pEnforced + "', SQLException: "
						+ e.getMessage());
			}
			finally
			{
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
	}

	private HashMap<String, String> getNLSParms(DBConnection pCon, String pLevel, String pExtension)
	{
		Connection dbcon = pCon.getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> mNLSParm = new HashMap<String, String>(10, 1f);
		{
			try
			{
				Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pCon.getId()) + "Loading NLS parameters (" + pLevel + ").");
				stmt = dbcon.createStatement();
				// The level selects the NLS view, for example "SESSION" gives
				// NLS_SESSION_Parameters. pExtension is appended unchanged, for example as a WHERE
				// clause.
				rs = stmt.executeQuery("SELECT parameter, value FROM NLS_" + pLevel + "_Parameters" + StringTool.nullToEmpty(pExtension));
				while (rs.next())
				{
					// Null parameter names and values are stored as empty strings. If the query
					// fails, the returned map is empty or only partly filled.
					mNLSParm.put(StringTool.nullToEmpty(rs.getString(1)), StringTool.nullToEmpty(rs.getString(2)));
				}

			}
			catch (SQLException e)
			{
				logMessageOnce(3, 0, this, getLogPrefix() + "Failed to retrieve NLS settings (" + pLevel + "), SQLException: " + e.getMessage());
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (Exception e)
					{
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
		return mNLSParm;
	}

	private void setConnectionIdents(DBConnection pCon, boolean pFromJDBC) throws DatabaseException
	{
		if (this.isDBOracle())
		{
			// The client info encodes the source ("J" for JDBC, "D" for DataSource), the
			// application ident, the connection id, the start id, and the current and maximum JDBC
			// connection counts.
			setIdentByProcedure(pCon, this.cSetInfoClient, "DBX-" + (pFromJDBC ? "J" : "D") + ": " + ConfigMap.get().getApplicationIdentShort() + this.cConnID + "[" + this.cStartConnId + "]:"
					+ this.cJDBCCurrentCon + "/" + this.cJDBCMaxCon);
			{
				String mSID = pCon.getSID();
				// The last two characters of the SID are dropped. For example, "123/1" becomes
				// "123". The shortened value is then repeated four times in the action text.
				mSID = mSID != null && mSID.length() > 2 ? mSID.substring(0, mSID.length() - 2) : mSID;
				setIdentByProcedure(pCon, this.cSetInfoAction, "connected#" + mSID + "#" + mSID + "#" + mSID + "#" + mSID + "#");
			}
		}
	}

	/**
	 * Sets the session action (Oracle only) to the message, followed by the connection id.
	 * @param c the connection
	 * @param msg the action text
	 * @throws DatabaseException
	 */
	protected void setAction(DBConnection c, String msg) throws DatabaseException
	{
		if (this.isDBOracle())
		{
			setIdentByProcedure(c, this.cSetInfoAction, msg + "<" + c.getId() + ">");
		}
	}

	private void setIdentByProcedure(DBConnection pDBCon, String pProcedure, String pIdent) throws DatabaseException
	{
		Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pDBCon.getId()) + "Setting Ident by Procedure: " + pProcedure + ": " + pIdent + ".");
		Connection pCon = pDBCon.getConnection();
		Statement stmt = null;
		{
			try
			{
				// When either the call keyword or the procedure name is empty, setting the ident
				// is skipped silently.
				if (StringTool.emptyToNull(this.cSetInfoCall) != null && StringTool.emptyToNull(pProcedure) != null)
				{
					stmt = pCon.createStatement();
					stmt.execute(this.cSetInfoCall + " " + pProcedure + "('" + SQLStringTool.escape(pIdent) + "')");
				}
			}
			catch (SQLException e)
			{
				// A retryable error reruns the call recursively. On a destroyed connection the
				// error is raised as an exception; in any other case it is only logged once and
				// the connection stays usable.
				if (isExceptionRequiringStatementRepeat(pDBCon.getId(), pDBCon, e, "SETIDENT"))
				{
					setIdentByProcedure(pDBCon, pProcedure, pIdent);
				}
				else if (pDBCon.isDestroyed())
				{
					throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to set Ident by Procedure " + pProcedure + ": " + pIdent, e);
				}
				else
				{
					logMessageOnce(3, 0, this, getLogPrefix() + "Failed to set Ident by Procedure " + pProcedure + ": " + pIdent + ", SQLException: " + e.getMessage());
				}
			}
			finally
			{
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
	}

	private void getDBConIdent(DBConnection pCon)
	{
		Connection dbcon = pCon.getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		{
			try
			{
				Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pCon.getId()) + "Getting Connection SID and Inst-Ident.");
				stmt = dbcon.createStatement();
				rs = stmt
						.executeQuery("SELECT SYS_CONTEXT('USERENV', 'SID')||'/'||SYS_CONTEXT('USERENV', 'INSTANCE') AS SID, SYS_CONTEXT('USERENV', 'SERVER_HOST')||'('||SYS_CONTEXT('USERENV', 'INSTANCE_NAME')||')' AS inst_Ident FROM DUAL");
				// Oracle only: the SID is returned as "sid/instance" and the instance ident as
				// "host(instance_name)". If the query fails, both stay unset.
				if (rs.next())
				{
					pCon.setSID(rs.getString(1));
					pCon.setInstIdent(rs.getString(2));
				}
			}
			catch (SQLException e)
			{
				logMessageOnce(3, 0, this, getLogPrefix() + "Failed to retrieve Connection SID and Inst-Ident., SQLException: " + e.getMessage());
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (Exception e)
					{
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
	}

	private DBConnection createConnection(boolean autoCommmit, boolean useJDBC) throws ConnectionFailedException
	{
		DBConnection con = null;
		boolean mKnown = false;
		Integer mKnownDSRef = null;
		// While maintenance is active, no connection is created and null is returned. Callers must
		// handle a null result.
		if (this.cMaintainIsActive) return null;
		if (this.cGetsReplaced)
		{
			String msg = "DBTransactionServer " + getLogPrefix() + "Request for NEW connection after deactivation notice!!!";
			Dbg.get().println(3, this, null, msg);
		}
		try
		{
			if (useJDBC)
			{
				Connection mJDBCCon = getConByJDBC(this.cDBurl, this.cUser, this.cPassword);
				if (mJDBCCon == null) return null;
				con = new DBConnection(mJDBCCon, this, false, getNextConId());
			}

			else
			{
				// The retry budget of 11 is passed to getConByDataSource, which counts it down
				// over its recovery attempts.
				Connection mDSCon = getConByDataSource(this.cDatasource, this.cUser, this.cPassword, 1 + 10);
				if (this.cKnownDSConsLRUDetect)
				{
					// reuse the wrapper of a pooled connection seen before
					try
					{
						// Pooled connections are recognized by the identity hash of the physical
						// connection underneath the pool wrapper. On a hit, the DBConnection
						// wrapper from the LRU is reinitialized and reused instead of a new one
						// being created.
						mKnownDSRef = new Integer(System.identityHashCode(this.getEncapsulatedConnection(mDSCon)));
						synchronized (this.cKnownDSConsLRU)
						{
							con = (DBConnection) this.cKnownDSConsLRU.get(mKnownDSRef);
						}
						if (con != null)
						{
							con.reuseConnection(mDSCon, this, true, getNextConId());
						}
					}
					catch (Exception e)
					{
						logMessageOnce(2, 0, this, getLogPrefix() + "" + e.getClass().getName() + " on detecting known DataSources connection: " + e.getMessage());
					}
				}
				if (con == null) con = new DBConnection(mDSCon, this, true, getNextConId());
			}

			Connection dbcon = con.getConnection();

			// Driver and database metadata are read only once, from the first connection that
			// succeeds. setDBType must run here, before isDBOracle is used further down.
			if (this.cDatabaseVersion == null)
			{
				DatabaseMetaData dbm = dbcon.getMetaData();
				this.cJDBCVersion = "" + dbm.getDriverName() + " " + dbm.getDriverMajorVersion() + "." + dbm.getDriverMinorVersion() + " (" + dbm.getDriverVersion() + ")";
				this.cDatabaseVersion = "" + dbm.getDatabaseProductName() + " " + dbm.getDatabaseProductVersion();
				this.cAdditionalSecurityInfo = this.getAdditionalSecurityInfo(dbcon);
				this.cReflUser = dbm.getUserName();
				this.cReflDBurl = dbm.getURL();
				this.setDBType();
				logMessage(4, this, this.getVersionInfo());
			}

			dbcon.setAutoCommit(autoCommmit);
			logMessage(useJDBC ? dbg0 : dbg2, this, "TransactionIsolationLevel is " + dbcon.getTransactionIsolation() + ".");
			// Every connection handed out is forced to READ_COMMITTED, whatever isolation level
			// the driver or pool defaulted to.
			if (dbcon.getTransactionIsolation() != Connection.TRANSACTION_READ_COMMITTED)
			{
				logMessage(useJDBC ? dbg0 : dbg2, this, "Changing TransactionIsolationLevel to " + Connection.TRANSACTION_READ_COMMITTED + "!");
				dbcon.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			}
			// The LRU put reports whether this physical connection was already registered. For a
			// known connection the NLS settings were enforced before, so checkSetNLS below is told
			// not to enforce them again.
			mKnown = checkIsKnownDSConnection(mKnownDSRef, con);
			if (this.isDBOracle())
			{
				this.getDBConIdent(con);
				logMessage(dbg0, this, this.getTrxLogPrefix(con.getId()) + "SID: " + con.getSID() + ", InstIdent: " + con.getInstIdent());
				checkSetNLS(con, this.cNLSEnforceParms.size() > 0 && !mKnown);
			}
			setConnectionIdents(con, useJDBC);

		}
		catch (NamingException ex)
		{
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Cannot locate JNDI-DataSource", ex);
		}
		catch (DatabaseException dbex)
		{
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Cannot locate JNDI-DataSource", dbex);
		}
		catch (SQLException ex)
		{
			// On a retryable SQLException the whole connection setup starts again recursively. The
			// id is -1 when the failure came before a wrapper existed.
			if (isExceptionRequiringStatementRepeat(con == null ? -1 : con.getId(), con, ex, "CREATECON"))
			{
				return createConnection(autoCommmit, useJDBC);
			}
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Received an SQL Exeption when trying to get Connection.", ex);
		}

		catch (ClassNotFoundException ex)
		{
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Oracle Driver is missing, Please add to Classpath.", ex);
		}

		logMessage(dbg1, this, "Connection  established");
		return con;
	}

	private boolean checkIsKnownDSConnection(Integer pKnownRef, DBConnection con)
	{
		boolean mKnown = false;
		if (pKnownRef == null) return false;
		try
		{
			synchronized (this.cKnownDSConsLRU)
			{
				mKnown = this.cKnownDSConsLRU.put(pKnownRef, con) != null;
				if (!mKnown)
				{
					Dbg.get().println(dbg0, this, null, this.getTrxLogPrefix(con.getId()) + "New known DataSources connection (" + pKnownRef + ") added, now: "
							+ this.cKnownDSConsLRU.size());
				}
			}
		}
		catch (Exception e)
		{
			logMessageOnce(2, 0, this, getLogPrefix() + "" + e.getClass().getName() + " on detecting known DataSources connection: " + e.getMessage());

		}
		return mKnown;
	}

	private Connection getConByDataSource(String dataSource, String userId, String passWd, int pRetryCount) throws NamingException, SQLException
	{
		Context tempInitialContext = null;
		Hashtable<String, String> tempParms = null;
		DataSource tempDataSource = null;
		Connection tempConnection = null;

		logMessage(dbg1, this, getLogPrefix() + "Trying to open a Datasource Connection using \"" + this.cDatasource + "\")");
		logMessageOnce(dbg0, 0, this, getLogPrefix() + "Opening connections from the external pool, Datasource: \"" + this.cDatasource + "\" using the ContextFactory: "
				+ this.cJNDIFactory + " (Provider-URL: " + this.cJNDIUrl + ")");

		try
		{
			tempParms = this.cDSParms;
			if (tempParms == null)
			{
				tempParms = new Hashtable<String, String>(5, 1f);
				if (StringTool.emptyToNull(this.cJNDIFactory) != null) tempParms.put(Context.INITIAL_CONTEXT_FACTORY, this.cJNDIFactory);
				if (StringTool.emptyToNull(this.cJNDIUrl) != null) tempParms.put(Context.PROVIDER_URL, this.cJNDIUrl);
			}

			tempInitialContext = this.cDSInitialContext;
			if (tempInitialContext == null) tempInitialContext = tempParms.size() > 0 ? new InitialContext(tempParms) : new InitialContext();

			tempDataSource = this.cDataSource;
			if (tempDataSource == null) tempDataSource = (DataSource) tempInitialContext.lookup(dataSource);

			if (this.cConnectWithUserPassword)
			{
				try
				{
					tempConnection = tempDataSource.getConnection(userId, passWd);
				}
				catch (SQLException mSEx)
				{
					try
					{
						// fall back to connecting without user/password
						tempConnection = tempDataSource.getConnection();
						// The switch to password-less connecting is kept for all later calls. If
						// the password-less fallback also fails, the original SQLException is
						// rethrown so its cause is not lost.
						this.cConnectWithUserPassword = false;
					}
					catch (Exception mEx)
					{
						throw mSEx;
					}
				}
				catch (java.lang.UnsupportedOperationException mUOEx)
				{
					this.cConnectWithUserPassword = false;
					Dbg.get().println(dbg0, this, null,
							getLogPrefix() + "Receiving Connection from Datasource with User/Password spec. failed, switching to User/Password-less connecting.");
					tempConnection = tempDataSource.getConnection();
				}
			}

			if (!this.cConnectWithUserPassword && tempConnection == null)
			{
				tempConnection = tempDataSource.getConnection();
			}
			// The lookup results are cached only after a connection was obtained, so a failed
			// lookup is not kept for the next call.
			if (this.cDataSource == null) this.cDataSource = tempDataSource;
			if (this.cDSInitialContext == null) this.cDSInitialContext = tempInitialContext;
			if (this.cDSParms == null) this.cDSParms = tempParms;

			// This round-trips the autocommit setting, which makes the driver touch the
			// connection. A dead pooled connection then fails here and is handled by the recovery
			// path below.
			tempConnection.setAutoCommit(tempConnection.getAutoCommit());
		}
		catch (NamingException mNEx)
		{
			if (pRetryCount < 1)
			{
				throw mNEx;
			}
			tempConnection = getConByDataSourceRecovery(dataSource, userId, passWd, mNEx, 1);
		}
		catch (SQLException mSEx)
		{
			boolean mIsStaleConEx = mSEx.getClass().getName().endsWith(".StaleConnectionException");
			if (tempConnection != null && !mIsStaleConEx)
			{
				try
				{
					tempConnection.close();
				}
				catch (Exception e)
				{
				}
			}
			if (pRetryCount < 1)
			{
				throw mSEx;
			}
			// A StaleConnectionException keeps the remaining retry budget and its connection is
			// not closed; every other SQLException gets exactly one more recovery attempt. With
			// the initial budget of 11 from createConnection, a stale pool can be retried up to 11
			// times.
			tempConnection = getConByDataSourceRecovery(dataSource, userId, passWd, mSEx, mIsStaleConEx ? pRetryCount : 1);
		}
		catch (RuntimeException mREx)
		{
			if (tempConnection != null)
			{
				try
				{
					tempConnection.close();
				}
				catch (Exception e)
				{
				}
			}
			if (pRetryCount < 1)
			{
				throw mREx;
			}
			tempConnection = getConByDataSourceRecovery(dataSource, userId, passWd, mREx, 1);
		}

		return tempConnection;
	}

	private Connection getConByDataSourceRecovery(String dataSource, String userId, String passWd, Exception pExc, int pRetryCount) throws NamingException, SQLException
	{
		Dbg.get().println(3, this, null, pExc.getClass().getName() + ", trying recovery (" + pRetryCount + "): " + pExc.getMessage());
		// drop one cached lookup level per retry: data source, then context, then parameters
		if (this.cDataSource != null)
		{
			this.cDataSource = null;
		}
		else if (this.cDSInitialContext != null)
		{
			this.cDSInitialContext = null;
		}
		else
		{
			this.cDSParms = null;
		}
		// After a recovery the user/password login is tried again, because the earlier switch to
		// password-less connecting may have been caused by the failure being recovered from.
		this.cConnectWithUserPassword = true;
		return getConByDataSource(dataSource, userId, passWd, pRetryCount - 1);
	}

	static final Date SYNC_PW_RESET = new Date();

	/**
	 * Changes the expired password of the given user by connecting with the old password
	 * and passing the new one as connection property.
	 * @return <code>null</code>, if the new password was set, else a description of the exception
	 */
	public String changeExpiredPassword(String pUser, String pOldPassword, String pNewPassword)
	{
		String mResult = null;
		try
		{
			Properties mConProps = (Properties) this.cConProps.clone();
			// The copied configuration properties are reduced before connecting: the "enabled" key
			// and the empty key are removed, and user, password and the new password are then
			// overwritten. The shared cConProps object is never modified.
			mConProps.remove("enabled");
			mConProps.remove("");
			mConProps.setProperty("user", pUser);
			mConProps.setProperty("password", pOldPassword);
			mConProps.setProperty("OciNewPassword", pNewPassword);
			java.sql.Connection mCon = null;
			synchronized (SYNC_PW_RESET)
			{
				// DriverManager connections for password changes are serialized on one shared
				// lock, so only one expired-password change runs at a time in this class. The new
				// password travels as the "OciNewPassword" connection property together with the
				// old credentials.
				mCon = java.sql.DriverManager.getConnection(this.cDBurl, mConProps);
			}
			mCon.close();
		}
		catch (Exception e)
		{
			mResult = e.getClass().getSimpleName() + ": " + e.getMessage()
					+ (e instanceof SQLException ? ", Code: " + ((SQLException) e).getErrorCode() + ", SQLState: " + ((SQLException) e).getSQLState() : "");
		}
		return mResult;
	}
}
