package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debugger;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.db.exchange.CSVImporter;
import com.jalnenor.ecim.foundation.db.exchange.CSVWriter;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;
import com.jalnenor.ecim.foundation.db.exchange.DBReader;
import com.jalnenor.ecim.tools.ChainProcessCommit;
import com.jalnenor.ecim.tools.ChainTool;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

/**
 * Runs a script of export, import and SQL commands on one database through a DBObjectSQLServer.
 * Used as a chain tool and by the DB transfer and translations beans.
 * <br>[prefix].db, [prefix].user, [prefix].password : JDBC url and login (mandatory)
 * <br>[prefix].schema, ... : further DBObjectSQLServer options with the same prefix
 * <br>[prefix].script.1, [prefix].script.2, ... : the commands, run in order up to the first gap:
 * <br>&nbsp;&nbsp;<code>export &lt;csv-file&gt; &lt;select&gt;</code> writes the rows of the select with a header line
 * <br>&nbsp;&nbsp;<code>import &lt;[mode-prefix]csv-file&gt; [[mode-prefix]table [key-columns]]</code> imports a file
 *   (entry as in CSVImporter.addTableName)
 * <br>&nbsp;&nbsp;<code>sql &lt;statement&gt;</code> executes the statement
 * <br>[prefix].serial.sql and [prefix].autoid.column : optional serial source and column filled with it on import
 * <br>Properties ending with "[]" and the script lines are templates (see ConfigMap.expandPropTemplates), with the dots of
 * a property name escaped; so a command like
 * <code>export.script.1[]=export [export\.exp-csv-file] SELECT * FROM T</code> names the file set by the
 * caller. All commands run in one transaction, which is rolled back on the first error.
 */
public class DBObjectSQLServerScript implements ChainTool
{
	protected String cPrefix = null;
	protected Properties cProps = null;

	public DBObjectSQLServerScript()
	{
	}

	public ChainProcessCommit setConfiguration(String pPrefix, Properties pProps)
	{
		cPrefix = pPrefix;
		// A copy, so renaming the script keys and expanding templates leave the caller's
		// properties unchanged.
		cProps = new Properties();
		cProps.putAll(pProps);
		// The script lines are templates too, also without "[]": the configuration loader already
		// expands "[]" properties when it loads them, before the caller's values exist.
		for (String mKey : pProps.stringPropertyNames()) {
			// Walks pProps, not cProps, so the loop does not change the key set it iterates; keys
			// already ending in "[]" are left as they are.
			if (mKey.startsWith(pPrefix + ".script.") && !mKey.endsWith("[]")) {
				cProps.put(mKey + "[]", cProps.remove(mKey));
			}
		}
		try {
			// setConfiguration throws no checked exception, so an expansion failure is wrapped.
			ConfigMap.expandPropTemplates(cProps, Debugger.RUN);
		} catch (Exception mEx) {
			throw new NestingRuntimeException("Failed to expand script properties of '" + pPrefix + "'", mEx);
		}
		return null;
	}

	/**
	 * Returns the server after making sure its connections are open (reopened if closed).
	 */
	public static DBObjectSQLServer checkCon(DBObjectSQLServer pDB) throws ServerException
	{
		if (pDB == null)
			throw new ServerException("No database server for serials!");
		// Reopens instead of failing, so a server whose connections were closed can be used again.
		if (pDB.connectionsClosed())
			pDB.reinitConnections();
		return pDB;
	}

	public void run()
	{
		String mCmd = null;
		int mLine = 0;
		// -1 means no open transaction; finally aborts only while a transaction number is held.
		int mTrx = -1;
		DBObjectSQLServer mDB = null;

		if (cProps == null)
			throw new IllegalStateException("DBObjectSQLServerScript: no configuration set");
		try {
			mDB = new DBObjectSQLServer(
				getMandatory("db"), getMandatory("user"), cProps.getProperty(cPrefix + ".password"), cPrefix, cProps);
			mTrx = mDB.beginTransaction();
			// Lines are numbered from 1 and read up to the first missing or blank one: with
			// script.2 blank, script.3 never runs.
			while ((mCmd = StringTool.trimEmptyToNull(cProps.getProperty(cPrefix + ".script." + (mLine + 1)))) != null) {
				// Counted before the command runs, so a failure message names the failing line.
				mLine++;
				Dbg.get().println(Debugger.INFO, this, null, cPrefix + ".script." + mLine + ": " + mCmd);
				runCommand(mDB, mTrx, mCmd, mLine);
			}
			mDB.endTransaction(mTrx);
			// Cleared after the commit so finally does not abort a committed transaction.
			mTrx = -1;
		} catch (Exception mEx) {
			// mCmd is null after the loop ends, so a failure at commit or before the first line
			// names no line.
			throw new NestingRuntimeException("Script '" + cPrefix + "' failed"
				+ (mCmd != null ? " at " + cPrefix + ".script." + mLine + ": " + mCmd : ""), mEx);
		} finally {
			if (mDB != null) {
				// In finally, so any failure, including runtime exceptions, rolls back all
				// commands run so far.
				if (mTrx != -1)
					mDB.abortTransaction(mTrx);
				// A close failure is only logged, so it does not replace the script's own
				// exception.
				try { mDB.closeConnections(); } catch (Exception mEx) { Dbg.get().printThrowable(this, null, mEx); }
			}
		}
	}

	protected void runCommand(DBObjectSQLServer pDB, int pTrx, String pCmd, int pLine) throws Exception
	{
		// The verb is the text up to the first space, compared in lower case: "SQL delete ..."
		// runs as "sql".
		int mIdx = pCmd.indexOf(' ');
		String mVerb = (mIdx < 0 ? pCmd : pCmd.substring(0, mIdx)).toLowerCase();
		String mArgs = mIdx < 0 ? "" : pCmd.substring(mIdx + 1).trim();

		if ("sql".equals(mVerb)) {
			pDB.executeSQL(pTrx, mArgs);
		} else if ("export".equals(mVerb)) {
			// The file name ends at the first space, so it cannot contain spaces; the rest is the
			// select.
			mIdx = mArgs.indexOf(' ');
			if (mIdx < 0)
				throw new ServerException("export needs a file and a select: " + pCmd);
			export(pDB.getConnection(pTrx), mArgs.substring(0, mIdx), mArgs.substring(mIdx + 1).trim());
		} else if ("import".equals(mVerb)) {
			CSVImporter mImp = new CSVImporter();
			String mSerialSql = StringTool.trimEmptyToNull(cProps.getProperty(cPrefix + ".serial.sql"));
			mImp.setCurrentScript(cPrefix + ".script", pLine);
			if (mSerialSql != null) {
				// the serial source only: with a hashtable the importer would expand the values as templates
				mImp.setImportHashtable(null, null, new TRequest(pDB, mSerialSql, 1));
				mImp.setAutoOIDColumn(cProps.getProperty(cPrefix + ".autoid.column"));
			}
			mImp.addTableName(mArgs, CSVImporter.INSERT_FAIL);
			mImp.runImport(pDB.getConnection(pTrx));
			// Rejected rows fail the script, which rolls back the whole transaction.
			if (mImp.getRejectedRows() > 0)
				throw new ServerException(mImp.getRejectedRows() + " row(s) rejected on import: " + mArgs);
		} else {
			throw new ServerException("Unknown script command '" + mVerb + "' (export, import or sql expected)");
		}
	}

	protected void export(Connection pCon, String pFile, String pSelect) throws Exception
	{
		// Runs on the script transaction's connection, so the select sees the changes of earlier
		// commands.
		Statement mStmt = pCon.createStatement();
		try {
			DBReader mReader = new DBReader(mStmt.executeQuery(pSelect));
			String[] mNames = new String[mReader.getColumns()];
			for (int i = 0; i < mNames.length; i++)
				mNames[i] = mReader.getColumnName(i);
			// FileWriter replaces an existing file of that name.
			CSVWriter mWriter = new CSVWriter(new FileWriter(pFile), mNames, true).setNullRep("<NULL>"); // as CSVImporter reads it
			try {
				while (mReader.hasMoreRows()) {
					DBDataRow mRow = mReader.getRow();
					if (mRow != null)
						mWriter.write(mRow);
				}
			} finally {
				// Closed in finally so the file is flushed and released even when a row fails.
				mWriter.close();
			}
			mReader.close();
		} finally {
			mStmt.close();
		}
	}

	private String getMandatory(String pKey) throws ServerException
	{
		// A blank value counts as missing.
		String mVal = StringTool.trimEmptyToNull(cProps.getProperty(cPrefix + "." + pKey));
		if (mVal == null)
			throw new ServerException("Property " + cPrefix + "." + pKey + " missing");
		return mVal;
	}
}
