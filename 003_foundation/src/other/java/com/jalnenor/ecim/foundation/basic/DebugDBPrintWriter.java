package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSetMetaData;

/**
 * <b>Debug DB Print Writer</b><br>
 *
 * Writes DebugSimpleLogEntry instances as rows into one database table.<br>
 * The fields of an entry are mapped to columns by the configured mappings, columns may also
 * be filled with configured constants. The column meta data is read from the destination table.<br><br>
 *
 * <b>Configuration:</b><br>
 *
 *   DB:&lt;d&gt;[user:][password]@(jdbc-url | JNDI:name[@provider-url])&lt;d&gt;[schema.]table&lt;d&gt;column=field&lt;d&gt;column="constant"...<br><br>
 *
 *  &lt;d&gt;: delimiter, defined by the first character following 'DB:'<br>
 *  If no schema is given, the user is used as schema.<br>
 *  Constants are inserted into the statement as they are written.<br>
 *
 * @see Debug
 * @see ServerException
 * @see StringTool
 */
public class
 DebugDBPrintWriter
 extends
  PrintStream
 {
   /** List of Oracle error codes indicating a lost connection */
   private static final String ORA_CON_DESTROYED_LST =
    "|28|1012|1014|1033|1034|1035|1089|1090|1092|3113|3114|12541|12560|12571|"
    +"17002|17008|17009|17410|17401|17430|25408|2050|";

	/** List of Columns to be mapped */
	protected ArrayList			cDynMapDBCols			= new ArrayList (20);		// <String>
	/** List of Fields mapped to the Columns (same order as cDynMapDBCols) */
	protected ArrayList			cDynMapDBColFileds		= new ArrayList (20);		// <String>
	/** Static Assignment Mappings... */
	protected Hashtable			cStaticAssignments		= new Hashtable (10, 1F);
	/** JNDI name of the DataSource (used if no JDBC Url is configured) */
	protected String			cJNDIName				= null;
	/** JNDI Provider Url (see init) */
	protected String			cJNDIUrl				= "IIOP://localhost:900/";
	/** JNDI Factory (see init)*/
	protected String					cJNDIFactory		= "com.ibm.ejs.ns.jndi.CNInitialContextFactory";
	/** JDBC Database URL access string */
	protected String					cJDBCUrl							= null;
	/** DB User used for Connecting */
	protected String					cUser								= null;
	/** DB Password used for Connecting */
	protected String					cPassw								= null;
	/** DB Schema */
	protected String					cSchema								= null;
	/** DB Table */
	protected String					cTable								= null;
	/** Value of the jdbc.drivers parameter, null if not set */
	protected String					cJDBCDrivers						= null;
	/** Driver class loaded as a workaround if neither the jdbc.drivers parameter nor the system property is set */
	protected String					cFallbackDBClass					= "oracle.jdbc.driver.OracleDriver";
	/** Physical channel for fallback write when there are database problems */
	protected int				cFallbackPhysChannel				= -1;
	/** Current Error Level, at MAX_ERRORS or above entries are written to the fallback channel */
	protected int				cErrors								= 0;
	/** Number of prints for current fallback. */
	protected int				cFallbackCounter					= -1;
	/** Number of fallback prints after which a connection recovery is tried */
	protected int				cDBConRecoveryOnFbCyc				= 20;
	/** Error level at which no more writing to the database takes place */
	protected static final int	MAX_ERRORS									= 500;
	/** Error increment for a failed write */
	protected static final int	ERROR_INC									= 10;
	/** String length from which cut strings get the oversize mark */
	protected static final int	STR_MARK_OVERSIZE					= 30;
	/** Trailing mark of cut strings */
	protected static final String STR_OVERSIZE_MARK               	= ">>>";
	/** The database */
    protected 	Connection				cDBConnection				= null;
    /** A Hashtable with the prepared statements created for a specific short name*/
	protected 	Hashtable 				cDBStmts							= new Hashtable (5, 1F);
	/** A Hashtable with the ArrayLists with MappingData-Instances for a specific short name */
	protected 	Hashtable 				cDBMaps							= new Hashtable (5, 1F);
	/** A Hashtable with DBColumnData-Instances with Upper-Case Keys (no duplicates) */
	protected	Hashtable				cColumnData 	= null;
	/** Configuration-Prefix */
	public static final String 			CONF_PREFIX = "DB:";
	/** Prefix for JNDI */
	protected static final String		JNDI								= "JNDI:";
	/** Recursion counter of printInitDebug, incremented and decremented only inside printInitDebug */
	protected int cLoopedInit = 0;
	/** After these entries, the stmt will be committed */
	protected int 						cCommitCount     	= 1;
	/** Current counter for committing (reset to cCommitCount after a commit) */
	protected int 						cCommitCurrentCount = cCommitCount;
	/** The entries written but not committed so far (will be written to fallback on problems) */
	protected ArrayList 				cUncommitedEntries 	= new ArrayList (10);		// <DebugSimpleLogEntry>
	/** The oracle resultset meta data class */
	protected static Class				cOraResSetClass = null;
	/** The oracle resultset meta data class availability */
	protected static Boolean			cOraResSetClassAvail = null;
	/** True if the JDBC Url denotes an Oracle database */
	protected boolean					cIsOra = false;

	/**
	 * Instantiates a new Debug Writer of the Debug DB Type
	 * @param pConfiguration Configuration with the prefix DB: (@see parseConfig)
	 * @param dbg A Debug instance for accessing parameters and methods
	 */
	public
	 DebugDBPrintWriter (
	  String		pConfiguration,
	  Debug			dbg
	 )
	 {
		// Parent Constructor
		super (System.err);

		// Initialize...
		init (pConfiguration, dbg);
	 }
   
	/**
	 * Setup
	 * @param pConfiguration Configuration with the prefix DB: (@see parseConfig for further format explanation)
	 * @param dbg A Debug instance for accessing parameters and methods
	 */
	public synchronized void 
	 init (
	  String						pConfiguration,
	  Debug							dbg
	 )
	 {
		// JNDI settings
        cJNDIUrl				= StringTool.trimEmptyToNull (dbg.getOptionalParameter ("debug.db.datasource.jndi-url", cJNDIUrl));
        cJNDIFactory			= StringTool.trimEmptyToNull (dbg.getOptionalParameter ("debug.db.datasource.jndi-fac", cJNDIFactory));

		// JDBC driver settings
		cFallbackDBClass		= StringTool.trimmedEmptyToNull (dbg.getOptionalParameter ("debug.db.class", cFallbackDBClass));
		cJDBCDrivers			= StringTool.trimmedEmptyToNull (dbg.getParameter ("jdbc.drivers"));

        
		// Fallback channel and recovery cycles
		cFallbackPhysChannel		= Integer.parseInt (dbg.getOptionalParameter ("debug.db.fail.channel", ""+cFallbackPhysChannel));
		
		cDBConRecoveryOnFbCyc		= Integer.parseInt (dbg.getOptionalParameter ("debug.db.recovery-cycles", ""+cDBConRecoveryOnFbCyc));
		
		// At least 2 cycles, so that counter % cycles == 0 is not true on every fallback print,
		// which would reconnect each time.
		cDBConRecoveryOnFbCyc	=  cDBConRecoveryOnFbCyc < 2 ? 2 : cDBConRecoveryOnFbCyc;

		// Change entries between commits
		changeCommitCount (Integer.parseInt (dbg.getOptionalParameter ("debug.db.commit", ""+cCommitCount)));

		try
		 {
		    // Configuration
		    parseConfig (pConfiguration);
		    
		    // Connection
		    initDBConnection ();
		 }
		catch (Exception mEx)
		 {
			// Reaching MAX_ERRORS sends every later print straight to the fallback channel. The
			// exception is only built, not thrown, so the constructor still returns.
			cErrors = MAX_ERRORS;

		    new ServerException ("Initialization failed!", mEx);
			
			Dbg.get ().println (2, DebugDBPrintWriter.class, null, "Initialization failed, configuration: " + pConfiguration);
		 }
	 }
	
	/** Sets the commit count (considers currentcount changes as well) */
	private void changeCommitCount (int pNewCommitCount)
	 {
		if (pNewCommitCount != cCommitCount)
		 {
			// Moves the pending countdown by the difference, so entries already written keep
			// counting. Example: count 10 with current 7 (3 pending), new count 5 gives current 2,
			// so a commit comes after 2 more writes.
			cCommitCurrentCount = cCommitCurrentCount - cCommitCount + pNewCommitCount;
			cCommitCount = pNewCommitCount;
		 }
	 }
	
	/**
	* Parse the configuration<br>
	* 
	* The prefix DB: is optional, the first character behind it is used as delimiter.<br><br>
	* 
	*  DB:&lt;d&gt;[user:][password]@(jdbc-url | JNDI:name[@provider-url])&lt;d&gt;[schema.]table&lt;d&gt;mapping[&lt;d&gt;mapping...]<br><br>
	*
	*  mapping := column=field | column="constant"
	*
	* @param pConfiguration the configuration string
	* 
	* @throws ServerException if the configuration is incomplete or malformed
	*/
	protected void 
	 parseConfig (
	  String						pConfiguration
	 )
	 throws ServerException
	 {
		 char mDelim					= ' ';
		 int mIdx                       = -1;
		 int mIdx2                       = -1;
		 String mConfiguration         = pConfiguration.trim ();
		 String mConnection            = null;
		 String mTableSpec             = null;
		 String mCol                   = null;
		 String mField                 = null;

		 try
		  {
			mConfiguration             	= mConfiguration.trim ();
			
			if (mConfiguration.toUpperCase ().startsWith (CONF_PREFIX))
			 {
				mConfiguration			= mConfiguration.substring (CONF_PREFIX.length ()).trim ();
			 }

			checkCondition (mConfiguration.length () == 0, "No configuration specified!");
			
			mDelim					= mConfiguration.charAt (0);
			
			mConfiguration			= mConfiguration.substring (1);

			checkCondition (mConfiguration.length () == 0, "No configuration specified, only delimiter!");

			mIdx					= mConfiguration.indexOf (mDelim);

			checkCondition (mIdx == -1, "Configuration incomplete, missing table and mapping specification!");
			
			mConnection				= mConfiguration.substring (0, mIdx).trim ();
			
			mConfiguration			= mConfiguration.substring (mIdx+1);

			checkCondition (mConfiguration.length () == 0, "Configuration incomplete, missing table and mapping specification!");

			mIdx					= mConfiguration.indexOf (mDelim);
			
			checkCondition (mIdx == -1, "Configuration incomplete, missing mapping specification!");

			mTableSpec				= mConfiguration.substring (0, mIdx).trim ();
			
			mConfiguration			= mConfiguration.substring (mIdx+1);

			checkCondition (mConfiguration.length () == 0, "Configuration incomplete, missing mapping specification!");

			// Connection information
			mIdx					= mConnection.indexOf (':');
			mIdx2					= mConnection.indexOf ('@');
			// Only a ':' in front of the '@' separates the user. For example, in
			// "scott:pw@jdbc:oracle:thin:@host" the first ':' is at 5 and the first '@' is at 8,
			// so the user is "scott".
			mIdx					= (mIdx > mIdx2) ? -1 : mIdx;		// a ':' behind the '@' belongs to the url

			checkCondition (mIdx2 == -1, "Configuration incomplete, connection not properly specified, '@' not found in front of JDBC-Url/Datasource!");

			cUser 					= (mIdx == -1) ? null : StringTool.trimEmptyToNull (mConnection.substring (0, mIdx));
			// With no user, mIdx is -1 and substring(0) keeps the whole string.
			mConnection				= mConnection.substring (mIdx+1);
			mIdx					= mConnection.indexOf ('@');
			// The first '@' after the user ends the password. A connection with no password part
			// must still start with '@', or the url itself is cut at its first '@'.
			cPassw					= (mIdx == -1) ? null : StringTool.trimEmptyToNull (StringTool.decodePassword (mConnection.substring (0, mIdx)));
			mConnection				= mConnection.substring (mIdx+1).trim ();

			if (mConnection.toUpperCase ().startsWith (JNDI))
			 {
				cJNDIName				= mConnection.substring (JNDI.length ()).trim ();
				mIdx					= cJNDIName.indexOf ('@');

				if (mIdx != -1)
				 {
					cJNDIUrl			= StringTool.trimEmptyToNull (cJNDIName.substring (mIdx+1));
					cJNDIName			= cJNDIName.substring (0, mIdx).trim ();
				 }
				 
				checkCondition (cJNDIName.length () == 0, "Configuration incomplete, JNDI name empty!");
			 }
			else
			 {
				cJDBCUrl				= mConnection;
				checkCondition (cJDBCUrl.length () == 0, "Configuration incomplete, JDBC URL empty!");
			 }
			
			// Table information
			mIdx					= mTableSpec.indexOf ('.');
			cTable					= (mIdx != -1) ? mTableSpec.substring (mIdx+1) : mTableSpec;
			// With no schema and no user, cSchema is null and the length check below throws a
			// NullPointerException. The generic catch then wraps it as a bad configuration.
			cSchema				    = (mIdx != -1) ? mTableSpec.substring (0, mIdx) : cUser;	// schema = user if it is not specified!

			checkCondition (cTable.length () == 0, "Configuration incomplete, destination table empty!");
			checkCondition (cSchema.length () == 0, "Configuration incomplete, destination schema empty!");
			
			// Mapping information
			cDynMapDBColFileds.clear ();
			cDynMapDBCols.clear ();
			cStaticAssignments.clear ();

			do
			 {
				mIdx				= mConfiguration.indexOf ('=');
				
				checkCondition (mIdx == -1, "Mapping incomplete, missing assignment '=' for last column entry!");

				mCol				= mConfiguration.substring (0, mIdx).trim ();
				
				checkCondition (mCol.length () == 0, "Mapping incomplete, specified column name is empty!");
				
				mConfiguration		= mConfiguration.substring (mIdx+1).trim ();
				
				if (mConfiguration.startsWith ("\""))
				 {
					mIdx			= mConfiguration.indexOf ('\"', 1);

					checkCondition (mIdx == -1, "Mapping incomplete, missing quote for column '"+mCol+"'!");
					checkCondition (mIdx == 1, "Mapping incomplete, specified constant is empty!");

					// Constants are keyed by the upper case column name so they match the upper
					// case keys of the column meta data in buildStmt.
					cStaticAssignments.put (mCol.toUpperCase (), new MappingData (mConfiguration.substring (1, mIdx), -1, -1, new DBColumnData (mCol, null, -1, -1)));
					
					// Search for next mCol column info
					mConfiguration	= StringTool.emptyToNull (mConfiguration.substring (mIdx+1).trim ());
					
					// The delimiter after a closing quote is optional, so the next mapping may
					// follow it directly.
					if ((mConfiguration != null) && mConfiguration.startsWith (""+mDelim))
					 {
					    mConfiguration	= StringTool.emptyToNull (mConfiguration.substring (1).trim ());
					 }
				 }
				else
				 {				
					mIdx			= mConfiguration.indexOf (mDelim);
					// A field mapping with no delimiter after it is the last mapping; the loop
					// ends because mConfiguration becomes null.
					mField			= (mIdx != -1) ? mConfiguration.substring (0, mIdx).trim () : mConfiguration;
					
				    checkCondition (mField.length () == 0, "Mapping incomplete, specified field name is empty!");
				
					cDynMapDBCols.add (mCol);
					cDynMapDBColFileds.add (mField);

					// Search for next mCol/field info
					mConfiguration	=  (mIdx != -1) ? StringTool.emptyToNull (mConfiguration.substring (mIdx+1).trim ()) : null;
				 }
			} while (mConfiguration != null);
		  }
		 catch (ServerException mSEx)
		  {
			// Rethrow as is
			throw mSEx;
		  }
		 catch (Exception mEx)
		  {
		    // Wrap and rethrow
		    throw new ServerException ("Bad configuration specification: "+pConfiguration, mEx);
		  }
	 }

	/** Prints an init message via Dbg, or directly to System.err if called recursively from within Dbg */
	protected void printInitDebug (
	 int          pCh,
	 String       msg
	)
	 {
	  // Dbg may call back into this writer while logging. A nested call prints to System.err
	  // instead, so it cannot recurse without end.
	  if (cLoopedInit > 0)
	   {
	    System.err.println (msg);
	   }
	  else
	   {
	    try
		 {
	     cLoopedInit++;
	     Dbg.get ().println (pCh, this, null, msg);
		 }
	    finally
	     {
	      cLoopedInit--;
	     }
	   }
	 }
	 
	/** 
	 * Open the configured Database-Connection, either by JDBC Url or by a JNDI DataSource
	 * @throws ServerException is thrown if there is any problem with a nesting exception
	 */
	protected void 
	 initDBConnection ()
	 throws ServerException
	 {
	   Hashtable			mParams		= null;
	   Context				mContext	= null;
	   Object				mDataSource = null;

	   try
	    {
		 cIsOra = false;

		 if (cJDBCUrl != null)
		  {
		    printInitDebug (5, "Opening Debug-DB-Connection by JDBC: " + cUser + "@" + cJDBCUrl);
		    
            boolean mTryWA      = false;
            
		    if      (cJDBCDrivers == null)
		      {
                try
				{
		      	  // The fallback driver is loaded only when neither the jdbc.drivers parameter nor
		      	  // the system property names a driver. If the property can't be read, it is not
		      	  // loaded.
		      	  mTryWA        = System.getProperty ("jdbc.drivers") == null;
                }
				catch (SecurityException mSEx)
				{
					// Ignore, we won't know
					mTryWA      = false;
				}
             }

			if (mTryWA)
			 {
               if (cFallbackDBClass != null)
			    {
			      // Workaround - lookup the driver class
		          ReflectTool.classForNameEx (cFallbackDBClass);

		          // Really load the driver
  		          Class.forName (cFallbackDBClass);
				}
			 }

		    // Oracle connectivity check needed below
		    cIsOra = (cJDBCUrl.toUpperCase ().indexOf ("ORACLE") > -1);
		    
		    // Limit the time to wait for a connection
			if (DriverManager.getLoginTimeout () <= 0)
			 {
				DriverManager.setLoginTimeout (60);	// maximum connection timeout is 1 min
			 }
			
			long mMillis1 = System.currentTimeMillis ();

		    cDBConnection		= DriverManager.getConnection (cJDBCUrl, cUser, cPassw);
		    
		    long mMillis2 = System.currentTimeMillis ();
		    
		    
		    // A connect that took longer than 60 s is logged at level 3 instead of 5.
		    printInitDebug (((mMillis2 - mMillis1)/1000L > 60L) ? 3 : 5, "...connected to " + cUser + ", time to connect: " + (mMillis2 - mMillis1)/1000L + "s");
		  }
		 else
		  {
            // Connect to the DB via the JNDI DataSource
            mParams				= new Hashtable (5, 1F);

		    printInitDebug (5, "Opening Debug-DB-Connection from the external pool using the ContextFactory: " + cJNDIFactory + " (Provider-URL: " + cJNDIUrl + ")");
		    
		    if (cJNDIFactory != null)
		     {
			    mParams.put (Context.INITIAL_CONTEXT_FACTORY, cJNDIFactory);
		     }

			if (cJNDIUrl != null)
			 {
			    mParams.put (Context.PROVIDER_URL,          cJNDIUrl);
			 }

			mContext			= new InitialContext (mParams);
			
			// Get the java sql data source
			mDataSource 			= mContext.lookup (cJNDIName);
			
            // Get a connection to the database
			if (cUser == null)
			 {
				// The DataSource is used through reflection; the method is taken from
				// javax.sql.DataSource when the object implements it, so a class that inherits
				// getConnection or is not public works too.
				cDBConnection		= (Connection) ((mDataSource instanceof javax.sql.DataSource) ? javax.sql.DataSource.class : mDataSource.getClass ()).getMethod ("getConnection"                ).invoke (mDataSource);
			 }
			else
			 {
				cDBConnection		= (Connection) ((mDataSource instanceof javax.sql.DataSource) ? javax.sql.DataSource.class : mDataSource.getClass ()).getMethod ("getConnection", String.class, String.class).invoke (mDataSource, cUser, cPassw);
			 }
		  }

		// Disable autocommit, commits are done by flush
		cDBConnection.setAutoCommit (false);
		
	    // Set the client info (for oracle only)
		if (cIsOra == true)
		 {
			// Set client info and action of the session
			Statement stmt = null;

			try
			 {
				stmt = cDBConnection.createStatement ();			
				// The client info and action are for monitoring only; SQL errors here are ignored
				// so they can't stop logging.
				stmt.execute ("CALL DBMS_APPLICATION_INFO.SET_CLIENT_INFO('"+SQLStringTool.escape ("DBG-" + (cJDBCUrl != null ? "J" : "D") + ": " + ConfigMap.get ().getApplicationIdentShort ())+cTable+"')");
				stmt.execute ("CALL DBMS_APPLICATION_INFO.SET_ACTION('INSERT INTO "+cSchema+"."+cTable+"...')");
			 }
			catch (SQLException mSEx)
			 {
				// Ignore, the client info is optional
			 }
			finally
			 {
				try
				 {
					if (stmt != null) stmt.close ();
				 }
				catch (Exception mEx)
				 {
					// Ignore
				 }
			 }			   
		 }
	   }
	  catch (ClassNotFoundException mCNFEx)
	   {
		 throw new ServerException ("Workaround for missing property jdbc.drivers failed, Oracle class was not available!", mCNFEx);
	   }
	  catch (SQLException mSEx)
	   {
		 throw new ServerException ("Could not connect to the specified database!", mSEx);
	   }
	  catch (NamingException mNEx)
	   {
		 throw new ServerException ("Accessing database via JNDI failed, "
										+"creating initial context / looking up the data source!", mNEx);
	   }
	  catch (NoSuchMethodException mNSMEx)
	   {
		 throw new ServerException ("Accessing database via JNDI failed, "
										+"receiving a connection from the data source!", mNSMEx);
	   }
	  catch (IllegalAccessException mIAEx)
	   {
		 throw new ServerException ("Accessing database via JNDI failed, "
										+"receiving a connection from the data source!", mIAEx);
	   }
	  catch (InvocationTargetException mITEx)
	   {
		 throw new ServerException ("Accessing database via JNDI failed, "
										+"receiving a connection from the data source!", mITEx);
	   }
	 }
	

   /**
	* Throws a ServerException if a specific condition is true
	* @param pCheck True if the exception should be thrown, false if nothing happens
	* @param pMessage The exception's string
	*/
   protected void
	checkCondition (
	 boolean			pCheck,
	 String				pMessage
	)
	throws ServerException
	{
	 if (pCheck) throw new ServerException (pMessage);
	}


   /**
	* Flushes and closes the statements and the connection
	*/
   @Override
   public synchronized void 
    close ()
    {
	  // Commit the rest
      close (true);
     }

   /**
	* Closes the DB Prepared Statements and the DB connection, a new connection can be created afterwards.
	*/
   private synchronized void 
    close (
	 boolean mWithFlush
	)
    {
	 // Release the allocated statements
	 Enumeration mEl = cDBStmts.elements ();

	 while (mEl.hasMoreElements ()) 
     {
	  try
 	   {
        ((PreparedStatement)mEl.nextElement ()).close ();
   	   }
	  catch (Exception mEx)
	   {
		// Ignore
	   }
     }
     
     // Statements belong to the old connection, so they are dropped. The next print rebuilds them
     // through getStmt/buildStmt.
     cDBStmts.clear ();
     
	if (cColumnData != null)
	 {
		// De-allocate the column data
		cColumnData = null;
	 }
	 
   // Close the connection
   if (cDBConnection != null)
    {
	 if (mWithFlush)
	  {
		// Flush runs after the statements are closed but before the connection is, so pending
		// inserts are committed while the connection is still open.
		this.flush ();
	  }

	 try
	  {
       cDBConnection.close ();
	  }
	 catch (Exception mEx)
	  {
		// Ignore
	  }

     cDBConnection = null;
    }
   }

	/** 
	 * If there are uncommitted entries, they will be committed.
	 */
	@Override
	public synchronized void 
		flush ()
	 {
		try
		 {
			if (cDBConnection != null)
			 {
				// A count below cCommitCount means inserts since the last commit.
				if (cCommitCurrentCount < cCommitCount)
				 {
					cDBConnection.commit ();
	
					// Commit was successfull, reset the current count.
					cCommitCurrentCount = cCommitCount;
				 }
			 }
		 }
		catch (Exception mSEx)
		 {
			// Disable writing to the database and report the problem
			cErrors = MAX_ERRORS+1;
		 	// Built only to report the failure, not thrown; flush must not throw to its callers.
		 	new NestingRuntimeException ("Commit Failed!", mSEx);

		 	// Write all entries which were not committed
			writeEntriesToFallback (cUncommitedEntries);
			
			return;
		 }
		finally
		 {
			// Runs on success and on failure. On failure the entries were already written to the
			// fallback just before.
			cUncommitedEntries.clear ();
		 }

	 }
    
    /**
     * Writes the given entries to the fallback channel
     * 
     * @param pUncommitedEntries entries to be written
     */
    private synchronized void writeEntriesToFallback (ArrayList pUncommitedEntries)
     {
		// Only if a fallback channel is configured
	 	if (cFallbackPhysChannel >= 0)
		 {
	      try
		   {
	       ListIterator mLI = pUncommitedEntries.listIterator ();
	       
	       while (mLI.hasNext ())
	        {
			 Dbg.get ().fallbackPrintToRegularStream (cFallbackPhysChannel, (DebugSimpleLogEntry)mLI.next ());
	        }
		   }
	      catch (RuntimeException mREx2)
		   {
		    // Report only
		    new NestingRuntimeException ("Webmetrix writing to fallback channel failed!", mREx2);
		   }
		 }
     }

	/**
	 * <b>Checks if the error indicates a lost DB-connection</b>
	 * @param pEx the exception thrown while writing
	 * @return true for Oracle SQLExceptions with an error code of ORA_CON_DESTROYED_LST
	 */
	public boolean isConnectionLost (Exception pEx)
	 {
		// Only Oracle error codes count. The codes are wrapped in '|' so that, for example, 28
		// doesn't match inside 2850.
		return ((pEx instanceof SQLException ) && ((cIsOra == true) && (ORA_CON_DESTROYED_LST.indexOf ("|"+((SQLException)pEx).getErrorCode ()+"|") > -1)));
	 }

   /**
     * Writes the given entry to the database, on problems it is written to the fallback channel and
     * in intervals a reconnection is tried.
     *
     * @param pDLE A Log Entry with the data to be written
     * @return true if the entry was written to the database
	 */
	public synchronized boolean
	 print (
	  DebugSimpleLogEntry pDLE
	 )
	 {
		  java.sql.PreparedStatement mDBStmt = null;
		  ArrayList mDBStmtMappings     = null;
		  boolean printFallback			= false;
		  boolean connectionLost		= false;
		 
		 // Get the prepared statement (short name)
		 if (pDLE != null)
		  {
		    // At MAX_ERRORS or above no statement is built and the entry goes to the fallback
		    // path.
		    if (cErrors < MAX_ERRORS)
		     {
		      try
			   {
			    mDBStmt = getStmt (pDLE);
			   }
		      catch (Exception pEx)
       		   {
       	        // Statement could not be created, stop writing to the database
       	        cErrors = MAX_ERRORS;
       	        new ServerException ("Failed to create Statement!", pEx);
       		   }
			 }
		    // Check if writing to the database is disabled
	        if (cErrors >= MAX_ERRORS)
	         {
			  printFallback = true;
	         }
	       else
	        {
			  try
	           {
    		    mDBStmtMappings           =	(ArrayList)(cDBMaps.get (pDLE.getLogEntryShortName ()));
			    storeDebugSimpleLogEntry (mDBStmt, mDBStmtMappings, pDLE);
			    
			    // Decrease the error level again
			    if (cErrors > 0) cErrors--;

				// return here, it was written (even if it is not committed immediately)
			    return true;
			   }
	          catch (Exception pEx)
	           {
   	          	// A general error was thrown (includes connection lost!)
	          	connectionLost	=	isConnectionLost (pEx);

	          	cErrors		+=	ERROR_INC;
	          	
	          	if (connectionLost)	// recover connection
	          	 {
					// Commit more often after a lost connection
					if (cCommitCount > 1) changeCommitCount (cCommitCount/2);
	          		
	          		Dbg.get ().println (1, this, null, "Lost-Conection-Recovery, "+pEx.getMessage ()+", error code: "+((SQLException)pEx).getErrorCode ()+", sql state: "+((SQLException)pEx).getSQLState ()+", commit periods now: "+cCommitCount);
	          	 }
	          	else	 
	          	 {
	          		// Oracle error code 1461 is reported silently
	          		new ServerException ("Failed to store message!", pEx, true, cIsOra && ((pEx instanceof SQLException) && ((SQLException)pEx).getErrorCode () == 1461));
	          	 }
	          	
			    printFallback = true;
			    
			    // Try a recovery with the next fallback print
			    cFallbackCounter		= Math.max (cDBConRecoveryOnFbCyc - 1, cFallbackCounter);
	           }
	        }
			  
			if (printFallback)
			 {
				// Recovery runs every cDBConRecoveryOnFbCyc-th fallback print. The catch block
				// raises the counter to at least cycles-1, so the first fallback after a failure
				// lands on a multiple and retries at once. Example: cycles 20, counter -1 -> 19,
				// ++ gives 20, and 20 % 20 == 0.
				if (++cFallbackCounter % cDBConRecoveryOnFbCyc == 0)
				 {
					// Recover connection in intervals
					ArrayList mUncommitedEntries		= new ArrayList (1);
					
					try
					 {
					  // Skip the flush when the connection is lost, because a commit on a dead
					  // connection would fail again and disable writing (MAX_ERRORS+1).
					  close (!connectionLost);

					  // Take over all uncommited entries and the current one for writing after reconnect
					  mUncommitedEntries				= (ArrayList)cUncommitedEntries.clone ();
					  cUncommitedEntries.clear ();

					  mUncommitedEntries.add  (pDLE);
					  // Clearing pDLE keeps the current entry from also being printed elsewhere,
					  // since it now lives only in mUncommitedEntries.
					  pDLE								= null;
					  
					  initDBConnection ();
					  
					  // Allow writing again, one more failure disables it
					  cErrors = MAX_ERRORS-1;
					  
					  printFallback = false;

					  while ((mUncommitedEntries.size () > 0) && !printFallback)
					   {
						// The recursive print holds this monitor again (synchronized is
						// reentrant). cErrors was set to MAX_ERRORS-1, so one failure pushes it
						// past the limit and stops the replay loop.
						printFallback |= !print ((DebugSimpleLogEntry)mUncommitedEntries.remove (0));
					   }

						if (!printFallback)
						 {
							cFallbackCounter	= 0;
						 }
						else
						 {
			             	// Only entries not yet replayed are still in the list; the one that
			             	// failed was already handled by its own recursive print call.
			             	writeEntriesToFallback (mUncommitedEntries);
						 }
					 }
					catch (ServerException mEx2)
					 {
						// Reconnect failed, write the entries to the fallback channel
		             	writeEntriesToFallback (cUncommitedEntries);
	            		// Both lists go to the fallback: entries queued before the reconnect
	            		// attempt, and the copy taken for the replay.
	            		writeEntriesToFallback (mUncommitedEntries);
					 }
				 }
				else
				 {
   	          	 	// Print via the fallback channel
					Dbg.get ().fallbackPrintToRegularStream (cFallbackPhysChannel, pDLE);
				 }
			 }
		  }

	  // Reached only on the fallback path, or when pDLE is null (then true).
	  return !printFallback;
	 };	// Ende print


   /** Returns the PreparedStatement for the short name, if it does not exist, it is built from the mapping, throws an SQLException if the connection is closed */
   protected PreparedStatement
    getStmt
    (
	 DebugSimpleLogEntry pDLE
	)
	throws SQLException
    {
	  // Statements are cached per short name, one per DebugSimpleLogEntry kind, because each kind
	  // has its own field list.
	  PreparedStatement mDBStmt = (PreparedStatement) cDBStmts.get (pDLE.getLogEntryShortName ());
	  
	  if (mDBStmt == null)
	   {
		 if (cDBConnection == null) throw new SQLException ("Database connection already closed!");
		 
	     mDBStmt = buildStmt (pDLE);
	   }

	 return mDBStmt;
    }


	/**
	 * Merges two arrays into a new list.
	 * Both arrays may be <code>null</code>.
	 *
	 * @param mList1 The array with the first elements
	 * @param mList2 The array with the last elements
	 * @return new ArrayList with data of both arrays, elements of the first array come first
	 */
	protected static final ArrayList
	merge (
	 Object[] mList1,
	 Object[] mList2
	)
	{
		ArrayList	mAl = new ArrayList (((mList1 == null) ? 0 : mList1.length) + ((mList2 == null) ? 0 : mList2.length));

		// First list
		if (mList1 != null)
		 {
		  for (int i=0; i<mList1.length; i++)
		   {
			mAl.add (mList1[i]);
		   }
		 }

		// Then add other data
		if (mList2 != null)
		 {
		  for (int i=0; i<mList2.length; i++)
		   {
			mAl.add (mList2[i]);
		   }
		 }
		 
		return mAl;
	}


   /** Builds a PreparedStatement from the DebugSimpleLogEntry's fields and the mapping and returns the created statement */
   protected PreparedStatement
    buildStmt
    (
	 DebugSimpleLogEntry pDLE
	)
	throws SQLException
    {
      ArrayList 		mNotMappedFields 			= new ArrayList (10);
	  Hashtable	mNotMappedMapColumns	= null;
	  Hashtable	mNotMappedMapFields		= null;
       
	 // Fields of the entry
	 String mDLEFields[ ]      				= pDLE.getColumnNames ();
	 Hashtable mFieldToColumn 				= new Hashtable (cDynMapDBColFileds.size ()+1, 1F);
	 
	 // Column meta data of the destination table
	 Hashtable mColumnData 		= cColumnData;
	 ArrayList mDLEMappings = new ArrayList (mDLEFields.length);
	 String mField             				= null;
	 String mMapColumn           			= null;
	 String mList                   		= null;
	 int mPhCh                      		= -1;
	 MappingData mMapData					= null;
	
	 Enumeration mStaticColumns = null;

	 StringBuffer mSqlSb 					= new StringBuffer (1000);
	 String mSql                   		    = null;
	 PreparedStatement mPSt        			= null;

      int i				= 0;
      mPhCh				= pDLE.getPhysicalChannelNo ();

	  printInitDebug (5, "Ph.Ch."+mPhCh+" - Creating new Prepared Stmt for "+pDLE.getLogEntryShortName ()+"...");

	 // Load the column meta data
	 if (mColumnData == null)
	  {
	    // Do this lazy
	    mColumnData = getColumnData ();
	  
	    printInitDebug (5, "Ph.Ch."+mPhCh+" - Loaded ColumnMeta: " + StringTool.list (mColumnData.values (), ", ", false)+"...");
	  }

	 // The copy is used up as columns get mapped. What remains are the columns not filled, and
	 // constants can only fill those.
	 mNotMappedMapColumns	= (Hashtable)mColumnData.clone ();

     // Create a hashmap
     for (i=0; i<cDynMapDBColFileds.size (); i++)
      {
        mFieldToColumn.put (cDynMapDBColFileds.get (i).toString ().toUpperCase (), cDynMapDBCols.get (i).toString ());
      }
	 	mNotMappedMapFields	= (Hashtable)mFieldToColumn.clone ();


	 // Map the fields of the entry to the columns
	 for (i=0; i<mDLEFields.length; i++)
	  {
		mField		= mDLEFields[i].toUpperCase ();
		mMapColumn	= (String)mFieldToColumn.get (mField);
		
		if (mMapColumn == null)
		 {
			// No mapping for this field
			mNotMappedFields.add (mField);
		 }
		else if (mNotMappedMapColumns.remove (mMapColumn.toUpperCase ()) != null)
		 {
			mNotMappedMapFields.remove (mField);
			// Store mapping (field, index, type, column data)
			mDLEMappings.add (new MappingData (mField, i, MappingData.UNKNOWN, ((DBColumnData)mColumnData.get (mMapColumn.toUpperCase ())).updColName (mMapColumn)));
		 }
	   }

	 // Static mappings
	 mStaticColumns = cStaticAssignments.keys ();

	 while (mStaticColumns.hasMoreElements ())
	  {
		mMapColumn		= (String)mStaticColumns.nextElement ();
		
		// Only for existing columns not mapped yet
		if (mNotMappedMapColumns.remove (mMapColumn) != null)
		 {
		  mDLEMappings.add (cStaticAssignments.get (mMapColumn));
		 }
	   }
 
	 // Log all nonmatches
	 mList =  StringTool.list (mNotMappedFields, ", ", false);
	 
	 if (mList.length () > 0)
	  {
	   printInitDebug (5, "Ph.Ch."+mPhCh+" - Fields not mapped/stored of DebugSimpleLogEntry (subclass) "+pDLE.getLogEntryShortName ()+": "+mList);
	  }

	 mList = StringTool.list (mNotMappedMapFields.keys (), ", ", false);
	 
	 if (mList.length () > 0) 
	  {
		printInitDebug (5, "Ph.Ch."+mPhCh+" - Mappings not used with DebugSimpleLogEntry subclass "+pDLE.getLogEntryShortName ()+", Fields: "+mList);
      }

	 mList = StringTool.list (mNotMappedMapColumns.keys (), ", ", false);
	 
	 if (mList.length () > 0)
	  {
      	printInitDebug (5, "Ph.Ch."+mPhCh+" - Columns not filled by mappings (init of DebugSimpleLogEntry subclass "+pDLE.getLogEntryShortName ()+"): "+mList);
	  }

	 mSqlSb.append ("INSERT INTO\n " + cSchema + "." + cTable + "\n  ( ");
	 	
	  // Column list
	  for (i=0; i<mDLEMappings.size (); i++)
	   {
		mMapData	= (MappingData)mDLEMappings.get (i);
		mSqlSb.append (((i == 0) ? "" : ", ") + mMapData.cColData.cName);
	   }

	 mSqlSb.append (" )\nVALUES\n  ( ");
	 
	 // Values: constants as written, placeholders for fields
	 for (i=0; i<mDLEMappings.size (); i++)
	  {
		mMapData	= (MappingData)mDLEMappings.get (i);
		// Constants are placed in the SQL text as written, so a string constant must carry its own
		// SQL quotes. Only field mappings take a '?' parameter.
		mSqlSb.append (((i == 0) ? "" : ", ") + ((mMapData.cIdx < 0) ? mMapData.cField : "?"));
	   }

	 mSqlSb.append (" )");


	 mSql = mSqlSb.toString ();

	 printInitDebug (4, pDLE.getLogEntryShortName ()+" =>\n"+mSql);

	 printInitDebug (6, "MappingData for "+pDLE.getLogEntryShortName ()+":\n"+StringTool.list (mDLEMappings, "\n", false));

     mPSt = cDBConnection.prepareStatement (mSql);

     // Now save the entry
     cDBStmts.put (pDLE.getLogEntryShortName (), mPSt);
	 // Statement and mappings are stored under the same key; print looks up the mappings by this
	 // short name.
	 cDBMaps.put (pDLE.getLogEntryShortName (), mDLEMappings);

	 return mPSt;
    };	// Ende Statement Creation

    /**
     * Gets the meta-data of the columns of the destination table.
     * The result is kept in cColumnData.
     * Column names are upper case, for Oracle NCHAR columns the type name gets an 'N' prefix and
     * the length of character columns is limited to the display size.
     *
     * @return Hashtable with column names in uppercase as the key and DBColumnData as the value, null if there is no connection
     * @throws SQLException if the meta data can't be read
     */
    protected Hashtable
     getColumnData ()
     throws SQLException
     {
	    Hashtable mData						= null;
	    Statement			mStmt			= null;
	    ResultSet			mRslt				= null;
	    ResultSetMetaData	mRsltMD			= null;
	    // The condition is never true, so the query returns no rows and only gives the column meta
	    // data.
	    String				mSql	 			= "SELECT * FROM " + cSchema + "." + cTable + " WHERE ( 1 = 2 )";	// empty result set, only the meta data is needed
	    String colName         = null;
	    String colTypeName     = null;
    	int mColCnt							= -1;
    	int mColLen							= -1;
    	int mColDLen						= -1;

	    if (cDBConnection != null)
	     {
	       try
	        {
	         Dbg.get ().println (4, this, null, mSql);
			
	         mStmt						= cDBConnection.createStatement ();
	        
	         mRslt						= mStmt.executeQuery (mSql);
	         mRsltMD					= mRslt.getMetaData ();
	         mColCnt					= mRsltMD.getColumnCount ();

	         mData						= new Hashtable (mColCnt+1, 1F);


			if (cOraResSetClassAvail == null)
			 {
			  // Check once if the Oracle ResultSetMetaData is available
			  try
			   {
  			    cOraResSetClass				= ReflectTool.classForNameRaw ("oracle.jdbc.OracleResultSetMetaData");
  			    cOraResSetClassAvail		= Boolean.TRUE;
			   }
			  catch (ClassNotFoundException mCNFEx)
			   {
			    cOraResSetClassAvail		= Boolean.FALSE;
			   }
			 }
           	
            // Read the meta data of all columns
            for (int t=mColCnt; t>0; t--)
             {
			  colName                      = mRsltMD.getColumnName     (t).toUpperCase ();
			  colTypeName                  = mRsltMD.getColumnTypeName (t);
			  mColLen					   = mRsltMD.getPrecision      (t);
			  mColDLen					   = mRsltMD.getColumnDisplaySize (t);

			  if ((cOraResSetClass != null) && (cOraResSetClassAvail != null) && cOraResSetClassAvail.booleanValue ())
			   {
			    // Mark NCHAR columns by the type name
			    if ((mRsltMD instanceof OracleResultSetMetaData) && ((OracleResultSetMetaData)mRsltMD).isNCHAR (t))
			     {
			    	if (colTypeName.startsWith ("N") == false)
			    	 {
			    	  colTypeName				= "N" + colTypeName;
			    	 }
			     }
   			    // For character columns the smaller display size is used as the length, so cutting
   			    // strings in storeDebugSimpleLogEntry uses the size shown for the column.
   			    if (("CLOB".equals (colTypeName) || (colTypeName.indexOf ("CHAR") > -1)) 
   			    	 && 	// Only for character columns
   			    			(mColDLen < mColLen)
   					)
   			   {
   			    	mColLen	= mColDLen;
   			   }
			   }
			  
			  // No precision available
			  if (mColLen <= 0)
			   {
				mColLen = mColDLen;
			   }
			   
			  mData.put (colName, new DBColumnData (colName, colTypeName, mColLen, mRsltMD.getColumnType (t)));
        	 }

			// Counts the meta data query as pending work, so the following flush really commits
			// and ends the transaction it opened.
			cCommitCurrentCount--;

			flush ();
	       }
		  finally
		   {
		  	// clean up
            try
			 {
	          if (mRslt != null) mRslt.close ();
			 }
		    catch (Exception mEx)
			 {
			  // Ignore
			 }
            try
			 {
		      if (mStmt != null) mStmt.close ();
			 }
		    catch (Exception mEx)
			 {
			  // Ignore
			 }
		    
		    try
			 {
		      // Rolls back whatever the flush left open, also when reading the meta data failed.
		      cDBConnection.rollback ();
			 }
		    catch (Exception mEx)
			 {
			  // Ignore
			 }
		   }
	     }

	    // Set only here; close resets it to null, so the meta data is read again after a
	    // reconnect.
	    cColumnData	= mData;

	    return mData;
     }


   /**
	* Sets the values of the entry to the statement according to the mappings and executes it.
	* Strings longer than the column are cut. The entry is committed when the commit period is reached.
	*
	* @param pDBStmt The prepared statement of the entry
	* @param pDBStmtMappings The MappingData of the statement
	* @param pDLE The entry to be stored
	*/
   protected void storeDebugSimpleLogEntry
    (
	  PreparedStatement 		pDBStmt,
	  ArrayList					pDBStmtMappings,
	  DebugSimpleLogEntry		pDLE
	)
	throws SQLException
    {
	  Object mDBColumnValues[] = pDLE.getColumnValues ();
	  ListIterator mMapIt		= pDBStmtMappings.listIterator ();
	  Object mVal				= null;
	  MappingData mMapEntry 	= null;
	  int mIdx					= 0;
	  String mStr               = null;

      pDBStmt.clearParameters ();
      
	  while (mMapIt.hasNext ())
	   {
		mMapEntry 		= (MappingData)mMapIt.next ();
	    
	    // only mappings of fields have a parameter, constants are part of the statement
	    if (mMapEntry.cIdx >= 0)
	    	{
	    	  // JDBC parameters are 1-based and count only the field mappings, because constants
	    	  // have no '?'.
	    	  mIdx++;
	    	  
	 		  mVal				= mDBColumnValues[mMapEntry.cIdx];
			  
			  if (mVal == null)
			  	{
				  // Type 1111 is Types.OTHER. Oracle NCHAR columns need the national form of use
				  // even for a null, which is set here as VARCHAR.
				  if ((mMapEntry.cColData.cType == 1111) && (mMapEntry.cColData.cTypeName.startsWith ("NCHAR") || mMapEntry.cColData.cTypeName.startsWith ("NVARCHAR")) && (pDBStmt instanceof OraclePreparedStatement))
				   {
					((OraclePreparedStatement)pDBStmt).setFormOfUse (mIdx, OraclePreparedStatement.FORM_NCHAR);
					pDBStmt.setNull (mIdx, java.sql.Types.VARCHAR);
				   }
				  else
				   {
	   				pDBStmt.setNull (mIdx, mMapEntry.cColData.cType);
				   }
			  	 }
			  else
			   {
				if (mMapEntry.cType == MappingData.UNKNOWN)
				 {
					// type of the mapping is not used yet
				 }

				switch (mMapEntry.cColData.cType) 
				 {
				  	case java.sql.Types.BIT                 	:
				  	case java.sql.Types.CHAR                	:
				  	case java.sql.Types.VARCHAR             	:
				  	case java.sql.Types.LONGVARCHAR         	:
					// 2005 is Types.CLOB.
					case 2005 									:	// CLOB
				  	{
						mStr	= mVal.toString ();
						
						// Cut strings longer than the column
						if ((mMapEntry.cColData.cLength > 0) && (mStr.length () > mMapEntry.cColData.cLength)) 
						 {
						  if (mStr.length () >= STR_MARK_OVERSIZE)
						   {
							// Mark the cut
							mStr = mStr.substring (0, mMapEntry.cColData.cLength - STR_OVERSIZE_MARK.length ()) + STR_OVERSIZE_MARK;
						   }
						  else
						   {
							 mStr = mStr.substring (0, mMapEntry.cColData.cLength);
						   }
						 }

						pDBStmt.setString (mIdx, mStr);

						break;
				  	 }
				  case java.sql.Types.NUMERIC        		:
				  case java.sql.Types.DECIMAL				:
				  {
	      	      if (mVal instanceof Boolean)
	      			{
					  // Boolean object storing
	             	  pDBStmt.setBigDecimal (mIdx, (((Boolean) mVal).booleanValue () ? new BigDecimal (1) : new BigDecimal (0)));
	      			}
				    else if (mVal instanceof BigDecimal)
				     {
				      pDBStmt.setBigDecimal (mIdx, (BigDecimal)mVal);
				     }
				    else if (mVal instanceof Long)
				     {
				      pDBStmt.setLong (mIdx, ((Long)mVal).longValue ());
				     }
				    else if (mVal instanceof Integer)
				     {
				      pDBStmt.setInt (mIdx, ((Integer)mVal).intValue ());
				     }
					else
					 {
					  pDBStmt.setBigDecimal (mIdx, new BigDecimal (mVal.toString ()));
					 }
					 
					break;
				  }
				  case java.sql.Types.REAL                 	:
				  case java.sql.Types.FLOAT                	:
				  case java.sql.Types.DOUBLE               	:
				  {
				    if (mVal instanceof Number)
					 {
					  pDBStmt.setDouble (mIdx, ((Number)mVal).doubleValue ());
					 }
					else
					 {
					  pDBStmt.setDouble (mIdx, Double.parseDouble (mVal.toString ()));
					 }
					break;
   				  }
				  case java.sql.Types.TINYINT              	:
				  case java.sql.Types.SMALLINT            	:
				  case java.sql.Types.INTEGER            	:
				  case java.sql.Types.BIGINT               	:
				  {
		    		// Boolean values will be stored as 1 / 0
	      	      if (mVal instanceof Boolean)
	      			{
					  // Boolean object storing
	             	  pDBStmt.setLong (mIdx, (((Boolean) mVal).booleanValue () ? 1l : 0l));
	      			}
				    else if (mVal instanceof Number)
					 {
					  pDBStmt.setLong (mIdx, ((Number)mVal).longValue ());
					 }
					else
					 {
					  pDBStmt.setLong (mIdx, Long.parseLong (mVal.toString ()));
					 }
   					break;
   				  }
	              case java.sql.Types.TIMESTAMP            	:
	              case java.sql.Types.DATE               	:
					{
				    if (mVal instanceof Timestamp)
					 {
					  pDBStmt.setTimestamp (mIdx, (Timestamp)mVal);
					 }
   					 else if (mVal instanceof java.util.Date)
					 {
					  pDBStmt.setTimestamp (mIdx, new Timestamp (((java.util.Date)mVal).getTime ()));
					 }
					else if (mVal instanceof Number)	// time millis
					 {
					  pDBStmt.setTimestamp (mIdx, new Timestamp (((Number)mVal).longValue ()));
					 }
					else
					 {
					  pDBStmt.setTimestamp (mIdx, Timestamp.valueOf (mVal.toString ()));
					 }
   					break;
   				  }
			      case java.sql.Types.TIME              	:
   				  {
				    if (mVal instanceof Time)
				     {
					  pDBStmt.setTime (mIdx, (Time)mVal);
					 }
   					 else if (mVal instanceof java.util.Date)
					 {
					  pDBStmt.setTime (mIdx, new Time (((java.util.Date)mVal).getTime ()));
					 }
					else if (mVal instanceof Number)	// time millis
					 {
					  pDBStmt.setTime (mIdx, new Time (((Number)mVal).longValue ()));
					 }
					else
					 {
					  pDBStmt.setTime (mIdx, Time.valueOf (mVal.toString ()));
					 }
   					break;
				  }

				  case java.sql.Types.BLOB                       	:
				   {
					// Strings go through getBytes without a charset, so the bytes follow the
					// default charset of the JVM.
					pDBStmt.setBytes (mIdx, (mVal instanceof byte[]) ? (byte[])mVal : mVal.toString ().getBytes ());

					break;
				   }

			      case java.sql.Types.LONGVARBINARY                  :
			      case java.sql.Types.VARBINARY                  	:
			      case java.sql.Types.BINARY         		:
			      case java.sql.Types.NULL                 	:
					{
				    if (mVal instanceof byte[]) pDBStmt.setBytes (mIdx, (byte[])mVal);
				    else pDBStmt.setBytes (mIdx, mVal.toString ().getBytes ());
					break;
				  }

			      case java.sql.Types.OTHER         		:
				   {
					// Oracle NCHAR / NVARCHAR columns are set as national character strings
					if ((!mMapEntry.cColData.cTypeName.startsWith ("NCHAR") && !mMapEntry.cColData.cTypeName.startsWith ("NVARCHAR")) || !(pDBStmt instanceof OraclePreparedStatement))
					 {
					  pDBStmt.setBytes (mIdx, (mVal instanceof byte[]) ? (byte[])mVal : mVal.toString ().getBytes ());
					 }
					else
					 {
					  ((OraclePreparedStatement)pDBStmt).setFormOfUse (mIdx, OraclePreparedStatement.FORM_NCHAR);
					  pDBStmt.setString (mIdx, (mVal instanceof byte[]) ? new String ((byte[])mVal) : mVal.toString ());
					 }
					break;
				   }
				  
			      case java.sql.Types.STRUCT         		:
			      case java.sql.Types.REF         			:
			      case java.sql.Types.ARRAY         		:
			      case java.sql.Types.DISTINCT         		:
				  default									:
				   {
						Dbg.get ().println (3, this, null, "Unknown column type: "+mMapEntry.cColData.cType);

   					// store as string
						pDBStmt.setString (mIdx, mVal.toString ());
   					break;
				   }
				  }
			 }
	    }

	  }

	pDBStmt.execute ();
	
	// Commit when the commit period is reached, otherwise keep the entry for the fallback
	cCommitCurrentCount--;

	// At the end of the commit period the insert is committed right away. Otherwise the entry is
	// kept so a later failed commit can still write it to the fallback.
	if (cCommitCurrentCount <= 0)
	 {
		this.flush ();
	 }
	else
	 {
		// Entries are kept only when not committed at once; flush clears the list on each call.
		cUncommitedEntries.add (pDLE);
	 }
	 
 }; // Ende Store

// ///////////////////////////////////////////////////////////////////////
// Helper class
class DBColumnData
 {
 /** Name der Spalte */
 String							cName					= null;
 /** Name des Typen */
 String							cTypeName				= null;
 /** L&auml;nge der Spalte */
 final int			                cLength;
 /** Spaltenkonstante */
 final int			                cType;

 DBColumnData
  (
  String        pName,
  String        pTypeName,
  int     pLength,
  int     pType
  )
  {
   cName				= pName;
   // An empty name instead of null, so the startsWith checks in storeDebugSimpleLogEntry can't
   // fail on constants that have no type name.
   cTypeName			= StringTool.nullToEmpty (pTypeName);
   cLength				= pLength;
   cType				= pType;
  };

// Replaces the column name with the spelling used in the mapping
 DBColumnData updColName (String pName)
  {
    // The mapping spelling is used in the INSERT column list. This changes the shared object in
    // cColumnData, so the last mapping built sets the name.
    cName    = pName;
    return this;
  }

 @Override
 public String
 toString
(
)
{
return
    "DBColDat("
       +    cName
       +" "
       +    cType
       +"-"
       +    cTypeName
       +  "["
       +    cLength
       +  "]"
       +")"
       ;
}; // toString

}; // end DBColumnData


/**
 * Mapping of a field or a constant to a column.
 */
class MappingData
{
	/** Undefined type */
	static final int UNDEFINED	= -1;

	/** Unknown type */
	static final int UNKNOWN	= 0;

	/** Field name, or the constant for static assignments */
	final String							cField;

	/** Field Index (negative for constants) */
	final int			                	cIdx;

	/** Mapping Type */
	int			                		cType;

	/** Column data of the mapped column */
	final DBColumnData							cColData;

	MappingData
	 (
	  String        pField,
	  int           pIdx,
	  int           pType,
	  DBColumnData  pColData
	 )
	 {
	  cField				= pField;
	  cIdx					= pIdx;
	  cType					= pType;
	  cColData				= pColData;
	 }
	 
	@Override
	public String toString ()
	 {
	  return "MappingData("+cField+"/"+cIdx+"/"+cType+"//"+cColData+")";
	 }
}; // end MappingData class

}; // end DebugDBPrintWriter class
