package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DBDateDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;
import com.jalnenor.ecim.foundation.business.sbcommon.TASTaskLockedException;
import com.jalnenor.ecim.foundation.business.sbeans.tas.TASWorkerThread;
import com.jalnenor.ecim.foundation.business.sbeans.tas.TaskInfo;
import com.jalnenor.ecim.foundation.business.sbeans.tas.TaskList;
import com.jalnenor.ecim.foundation.business.sbeans.tas.TaskListDB;
import com.jalnenor.ecim.foundation.dbx.ConnectionFailedException;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * this class represents the implementation of the foundation TAS
 * The TAS is realized as (JAVA) Bean with singleton property.
 *
 */
public class SBTas
        extends SBeanDB
        implements SBTasIF
{

    private Date cLastDBDate = null;
    private long cLastDBDateReqMillis = -1;

    /** Time between two executions of the synchronize called by the workerthread.
     */
    long sleepTime;
    /**
     * Configured Names of the tasks.
     */
    String taskNames = null;
    /**
     * A reference to the default tasklist instance.
     */
    TaskList tasks = null;
    /**
     * A reference to the default TASWorkerThread instance.
     */
    TASWorkerThread worker = null;
    /**
     * Configuration parameter, whether current TAS should obtain Tasks
     * from database.
     */
    boolean cUseDB = true;
    /**
     * Is the worker thread started?
     */
    boolean cIsStarted = false;
    /**
     * Cached host name for restricting tasks to current host.
     */
    String cHostName = null;
    /**
     * Whether current service has been deactivated.
     * In this state, the service cannot be activated anymore.
     */
    boolean cWasDeactivated = false;

    /**
     * default constructor
     * @throws InitException Thrown on init problems.
     */
    public SBTas( ) throws InitException
    {
        Dbg.get().println(SBTasSingleton.sdbg0,
                           this,
                           null,
                           "TAS Bean created!" );
    }

    /**
     * Reads out parameters from config map.
     *
     * @param tasConfig Configuration map.
     * @param pParm     Parameter's name
     */
    String getConfigParm(Map tasConfig, String pParm)
    {
        SBTasSingleton.logDbg1(this,
                            "Retrieving configuration parameter \"" + pParm + "\"" );
        try
        {
            // A missing key yields null. A value that is not a String fails the cast and is
            // reported as InitException.
            return (String) tasConfig.get( pParm );
        }
        catch (Exception ex)
        {
            throw new InitException( "Parameter \"" + pParm + "\" could not be initialized", ex );
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#initBean(String)
     */
    public void initBean( String pSinletonId ) throws InitException
    {
        Map tasConfig = null; // config map with TAS parameters

        SBTasSingleton.logDbg0(this,
                             "TAS Bean init() called..." );
        super.initBean( pSinletonId );

        // 1. step: get TAS parameter from config map

        tasConfig = ConfigMap.get().getSubConfig( TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2 );
        // The sleep time defaults to 60000 ms when no duration is configured.
        this.sleepTime = DateTool.getDurationInMilliseconds( getConfigParm( tasConfig, TASConstants.TAS_CONFIG_SLEEPTIME ), 60000 );
        this.taskNames = StringTool.trimEmptyToNull( getConfigParm( tasConfig, TASConstants.TAS_CONFIG_TASKNAMES ) );
        this.cUseDB = BooleanTool.getBoolean( getConfigParm( tasConfig, TASConstants.TAS_CONFIG_USEDB ), cUseDB );


        // 2. step: initialize tasks


        // 2.1 step: get configured tasks from database or local config map

        if (cUseDB)
        {
            // task list used to get information from the database
            this.tasks = new TaskListDB( this );
        }
        else
        {
            // task list not used to get information from the database
            this.tasks = new TaskList( this );
        }

        // 2.2 step: add the configured tasks to task list

        // tasks without a configured class are only reported
        if (this.taskNames != null)
        {
            // Task names may be separated by commas, spaces, tabs or newlines. Empty entries are
            // skipped by the tokenizer.
            StringTokenizer tokenStream = new StringTokenizer( taskNames, ", \t\n", false );
            while (tokenStream.hasMoreTokens())
            {
                String taskName = tokenStream.nextToken();
                TaskInfo newTaskInfo = new TaskInfo( taskName );
                // A task without a configured class name is logged and left out of the task list.
                if (newTaskInfo.getTaskClassName() != null)
                {
                    tasks.addTask( newTaskInfo );
                }
                else
                {
                    Dbg.get().println( 3,
                            this,
                            null,
                            "Task not properly configurated, no class specified: " + taskName );
                }
            }
        }
        // The host name is cached once for the host-restricted queries. It is escaped before each
        // use in SQL.
        cHostName = ConfigMap.get().getHostname();
        SBTasSingleton.logDbg0( this, "TAS Bean init() ended!" );
    }

    /**
     * Mark service as deactivated.
     * After this mark is set, the service cannot be started anymore.
     */
    public void wasDeactivated()
    {
        cWasDeactivated = true;
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#isStarted()
     */
    public boolean isStarted()
    {
        return cIsStarted;
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#start()
     */
    public void start() throws InitException
    {
        // Start runs only once and never after deactivation. Both a deactivated instance and a
        // repeated start only log.
        if ( tasks != null && !cIsStarted && !cWasDeactivated )
        {
            NestingException nestedEx;

            try
            {
                /*
                 * create Worker thread
                 */

                cIsStarted = true;
                //
                // 1. Step: synchronize tasks
                try
                {
                	// if this fails the flag IsStarted must be restored
                    SBTasSingleton.logDbg2(this, "Trying to synchronize tasks with db/mem");
                    tasks.synchronize();
                    SBTasSingleton.logDbg2(this, "synchronize done!");
                }
                catch (NestingException ex)
                {
                    nestedEx = ex;
                    cIsStarted = false;
                    throw new InitException("Synchronization of tasks failed", nestedEx);
                }
                catch (RuntimeException mREx)
                {
                    cIsStarted = false;
                    throw new InitException("Synchronization of tasks failed", mREx);
                }
                //
                // 2. Step: Start workerthread
                SBTasSingleton.logDbg1(this, "trying to start scheduler (worker thread)");

                // 2.1 Step: create worker thread instance
                worker = new TASWorkerThread( sleepTime, tasks );

                // Deactivation may happen while the task list is synchronizing. In that case the
                // worker is created but its thread is never started.
                if (!cWasDeactivated)
                {
                    ThreadTool.createThread( "TASWorkerThread", worker, true, false );
                    SBTasSingleton.logDbg0(this, "Worker thread created.");

                    SBTasSingleton.logDbg0(this, "scheduler started");
                }
                /*
                 * END create Worker thread
                 */
            }
            catch (RuntimeException mREx)
            {
                cIsStarted = false;
                throw new InitException("Starting of the worker threads failed", mREx );
            }
        }
        else
        {
            Dbg.get().println( 2,
                               this,
                               null,
                               "Restart not allowed for closed SBTAS instance, references to worker and tasklist cleared!" );
        }
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#stop()
     * @deprecated use stop(long)
     */
    @Deprecated
    public void stop( )
    {
    	// The deprecated variant waits at most 5 seconds for the worker.
    	stop( 5000l );
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#stop(long)
     */
    public void stop( long millis )
    {
    	// Setting this first prevents a concurrent start() from launching a new worker while this
    	// one stops.
    	cWasDeactivated = true;
    	
    	// This is an absolute deadline for waiting on the worker. For example, 5000 ms allows
    	// about 50 polling rounds of 100 ms.
    	long timeOut = System.currentTimeMillis() + millis;

        SBTasSingleton.logDbg2(this, "trying to stop scheduler (worker thread)");

        // TODO cleanup, cation with hanging threads (internal workerthreads within TASWorkerThread)
        try 
        {
        	Thread.sleep( 100l );
        }
		catch (InterruptedException e) { }
        // The field is copied to a local so that the loop keeps working on the same worker even if
        // the field is reassigned.
        final TASWorkerThread mWorker = worker;
        if ( mWorker != null && mWorker.isAlive() )
        {
        	mWorker.setTerminate( true );
	        while ( mWorker.isAlive() && 
	        		!mWorker.isTerminated() &&  
	        		System.currentTimeMillis() < timeOut )
	        {
	            try 
	            {
	            	// The interrupt wakes the worker from its sleep between synchronize runs, so
	            	// it can notice the terminate flag.
	            	mWorker.interrupt();
	            	Thread.sleep( 100l );
	            }
	            catch( Exception ex ) { }
	        }
        }
        SBTasSingleton.logDbg0(this, "scheduler stopped" + 
        			(mWorker != null && mWorker.isAlive() && 
        			!mWorker.isTerminated() ? " (timeout on stopping TASWorkerThread)" : "") );
        // The references are dropped even on timeout. Together with cWasDeactivated, this makes
        // the instance unusable for a restart.
        worker =  null;
        tasks = null;
    }

    protected void checkAndConvertForTASTaskLockedException(Throwable pTh, String pTaskName)
             throws TASTaskLockedException
    {
    	// Only NestingExceptions are unwrapped. Any other Throwable leaves this method without an
    	// exception, and the caller then throws its own generic error.
    	Throwable ne = pTh instanceof NestingExceptions ? ((NestingExceptions) pTh).getInternalException() : null;
    	// Running out of pooled connections counts as a temporary lock, so the task is retried
    	// later instead of failing.
    	if (ne != null && ne instanceof ConnectionFailedException 
    				&& "OUT-OF-CONNECTIONS".equals(((ConnectionFailedException) ne).getMessageKey() ))
    	{
            throw new TASTaskLockedException( "No more DB-Connections - task [" + pTaskName + "] will be processed later...", pTh);
    	}
        // These two SQL error codes (or PostgreSQL's SQL state lock_not_available, for NOWAIT and
        // lock_timeout) mean another thread already holds the row lock on the task.
        if (ne != null && ne instanceof SQLException 
        			&& (((SQLException) ne).getErrorCode() == 54 || ((SQLException) ne).getErrorCode() == 30006
        				|| "55P03".equals(((SQLException) ne).getSQLState())) )
        {
            throw new TASTaskLockedException( "Access to Task [" + pTaskName + "] failed, already locked by another Thread.", pTh);
        }
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String)
     */
    public ScheduledTasksDC getScheduledTask( String pTaskName )
           throws SBeanException, TASTaskLockedException
    {
        return getScheduledTask( pTaskName, false );
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String, boolean)
     */
    public ScheduledTasksDC getScheduledTask( String pTaskName, 
                                              boolean pOnlyExecutable ) 
           throws SBeanException, TASTaskLockedException
    {
        return getScheduledTask( pTaskName, pOnlyExecutable, true );
    }
    
    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String, boolean, boolean)
     */
    public ScheduledTasksDC getScheduledTask( String pTaskName, 
                                              boolean pOnlyExecutable, 
                                              boolean pLock ) 
           throws SBeanException, TASTaskLockedException
    {
        return getScheduledTask( pTaskName, pOnlyExecutable, pLock, -1 );
    }
    
    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String, boolean, boolean, int)
     */
    public ScheduledTasksDC getScheduledTask( String pTaskName, 
                                              boolean pOnlyExecutable, 
                                              boolean pLock, 
                                              int pLockTimeout ) 
           throws SBeanException, TASTaskLockedException
    {
        return getScheduledTask( pTaskName, null, pOnlyExecutable, pLock, pLockTimeout );
    }
    
    /**
     * Gets an exclusive scheduled task for the future or an already running task for the past. If
     * the future task does not exist, then this returns null, so the caller can create the task.
     * WARNING!!! This method OBTAINS AN EXCLUSIVE DATABASE LOCK so that no other parallel call
     * will succeed when trying to obtain the same task. The session needs to be ended by
     * calling the abortScheduleTask or setScheduledTask to end the transaction so that
     * other calls can continue. If any other session variables are not correct, they should be
     * reset to prevent future lock contentions with other threads.
     * 
     * @param pTaskName Name of the task to be executed next, or null if pObjectID will be used.
     * @param pObjectId ObjectId of the task to be executed next. Used only as an alternative,
     * if pTaskName is null; in this case, all constraints will just be ignored.
     * @param pOnlyExecutable Only executable task will be returned
     * @param pLock Whether the found task should be locked
     * @param pLockTimeout Lock timeout; -1 means just return the task, 0 means return with NOWAIT locking,
     * anything bigger 0 is in seconds and will set a timeout.
     * 
     * @return The scheduled exclusive DC which MUST BE COMMITTED or ABORTED after use. Note that
     * if a locking timeout larger 0 has been used, the DC instance does not exist and the DB
     * session must still be committed or aborted.
     * 
     * @throws SBeanException if the locking timed out.
     * @throws TASTaskLockedException if the task could not be locked (e.g. load too high or NOWAIT was given)
     */
    protected ScheduledTasksDC getScheduledTask( String pTaskName, 
                                                 Long pObjectId,
                                                 boolean pOnlyExecutable, 
                                                 boolean pLock, 
                                                 int pLockTimeout ) 
              throws SBeanException, TASTaskLockedException
    {
        // The transaction id starts at -1 so that the catch blocks below can call abortTransaction
        // even when beginTransactionNoWait itself failed.
        int txid = -1;
        try
        {
            // transaction without waiting for locks; lock errors are checked later
        	txid = DBOXS.beginTransactionNoWait();
        	// The host restriction applies only to a generic search for the next executable task.
        	// A lookup by name or by object id is never limited to the current host.
        	String mLimitMach = pOnlyExecutable && 
        						pTaskName == null && 
        						pObjectId == null ? SQLStringTool.escape( cHostName ) : null; 
            String template = getQueryTemplate("GetTaskByNameExclusive");
            // Where the lock clause of the template cannot carry the timeout (PostgreSQL has no
            // WAIT n), the configured SetLockTimeout statement limits the wait in this transaction.
            String mSetLockT = pLockTimeout > 0 ? StringTool.trimEmptyToNull(cQueryTemplates.getProperty("SetLockTimeout")) : null;
            if (mSetLockT != null)
            {
                DBOXS.execute(txid, DBOXS.expandTemplate(mSetLockT, new Object[]{ ""+pLockTimeout }, new String[]{ "LOCKT" }));
            }
            // The template parameters are derived as follows. ONLY_EXECUTABLE is "*" or empty.
            // LOCK is "1" only when locking without a positive timeout. LOCKT carries the timeout
            // in seconds only when it is above 0. For example, pLock=true with pLockTimeout=10
            // gives LOCK "0" and LOCKT "10", and pLockTimeout=0 gives LOCK "1" and LOCKT "".
            String query = DBOXS.expandTemplate(template,
                new Object[]{ pTaskName, 
                		pObjectId, 
                		pOnlyExecutable ? "*" : "",
                		pLock && pLockTimeout <= 0 ? "1" : "0", 
                		pLockTimeout > 0 ? ""+pLockTimeout : "",
                		mLimitMach},
                new String[]
                        { "TASK_NAME", "OBJECT_ID", "ONLY_EXECUTABLE", "LOCK", "LOCKT", "HOST"});
            // The error codes 54 and 30006 are passed to the query as expected errors. They are
            // the same two codes that checkAndConvertForTASTaskLockedException maps to a
            // locked-task exception.
            ArrayList al = DBOXS.query(txid, query, ScheduledTasksDC.class, new int[]{54,30006});
            // Only the first row is used. An empty result yields null, so the caller can create
            // the task itself.
            ScheduledTasksDC stdc = (al.size() == 0 ? null : (ScheduledTasksDC)al.get(0));
            // keep the transaction open only if a task was found and a lock was requested
            if( stdc != null && (pLockTimeout > 0 || pLock) )
            {
                // link the dc to the transaction to be ended later on
                stdc.setTxID( txid );
                // The connection id is stored so that a later call can find the same
                // DBObjectAccess that holds the lock.
                stdc.setOSServername( DBOXS.getConnectionId() );
            }
            else
            {
                // commit or abort the transaction above
                DBOXS.endTransaction( txid );
            }
            return stdc;
		}
		catch (NestingException mNEx) 
		{
			DBOXS.abortTransaction( txid );
	        // Lock and out-of-connection failures surface as TASTaskLockedException. All other
	        // failures fall through to the generic SBeanException.
	        checkAndConvertForTASTaskLockedException( mNEx, pTaskName );
            throw new SBeanException( "Execution Task [" + pTaskName + "] failed.",mNEx);
		}
		catch (NestingRuntimeException mNREx) 
		{
			DBOXS.abortTransaction( txid );
	        checkAndConvertForTASTaskLockedException( mNREx, pTaskName );
            throw new SBeanException( "Execution Task [" + pTaskName + "] failed.",mNREx);
		}
		catch( Exception e )
		{
			DBOXS.abortTransaction( txid );
            throw new SBeanException( "Execution Task [" + pTaskName + "] failed.", e );
		}
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getAllScheduledTasks(boolean)
     */
    public ArrayList getAllScheduledTasks( boolean pOnlyExecutable ) throws SBeanException
    {
        return queryDCs(    -1,
                            ScheduledTasksDC.class,
                            "getAllScheduledTasks(): Getting List of current task entries failed.",
                            "GetAllTasks",
                            new String[]{"ONLY_EXECUTABLE","HOST"},
                            new Object[]{pOnlyExecutable ? "*" : "", SQLStringTool.escape( cHostName ) });
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#abortScheduledTask(com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC)
     */
    public void abortScheduledTask(ScheduledTasksDC sdc)
    {
    	DBObjectAccess os = null;
		// A DC without a transaction id holds no lock, so nothing is aborted.
		if (sdc.getTxID() != -1)
		{
			try
			{
				os = DBObjectAccess.get(sdc.getOSServername());
				if (os != null)
				{
					os.abortTransaction(sdc.getTxID());
				}
			}
			finally
			{
			    // The link is cleared even when the abort throws, so the DC is never aborted
			    // twice.
			    sdc.setTxID(-1);
                sdc.setOSServername(null);
			}
		}
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#setScheduledTask(com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC)
     */
    public void setScheduledTask( ScheduledTasksDC sdc ) throws SBeanException
    {
        setScheduledTask( sdc, true );
    }
    
    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#setScheduledTask(com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC, boolean)
     */
    public void setScheduledTask( ScheduledTasksDC sdc, boolean commit )
           throws SBeanException
    {
    	DBObjectAccess os = null;
    	int txid = -1;
    	boolean localTrans = false;
    	try 
		{
    		// a new task is stored within its own local transaction
    		if (sdc.getObjectID() == null)
    		{
                os = DBOXS;
                txid = os.beginTransaction();
                localTrans = true;
    		}
    		else
    		{
    		    // the currently running session will commit this DC to store it back to the DB
				// instance must be the same as the storing instance before
    		    // Warning! The owner session may be silently aborted in case of server switches,
    		    //          this is not cared for...
				try
				{
					// An existing DC is stored on the same DBObjectAccess that locked it in
					// getScheduledTask, so that the store joins the open locking transaction.
					os = DBObjectAccess.get(sdc.getOSServername());
				}
				catch(Exception pEx)
				{
					new SBeanException( "Failed to receive a tasks Statup-ObjectServer!", pEx );
					os = null;
				}
				if (os == null)
				{
					Dbg.get().println( 3,
									   this,
									   null,
									   "Can't access a tasks Statup-ObjectServer by its Id! Trying current instead...");
				    // When the original server cannot be found, the current instance is used. The
				    // store then runs outside the original locking transaction.
				    os = DBOXS;
				}
	    		txid = sdc.getTxID();
	    		// A DC read without a lock carries no transaction, so one is opened locally and
	    		// always ended below.
	    		if (txid == -1)
	    		{
	    			txid = os.beginTransaction();
	    			localTrans = true;
	    		}
    		}
    		
            // just utilize the store method of the DB Objects
            os.store( txid, sdc );
            // A transaction opened here is always ended here, even when commit is false. A
            // transaction handed over by the DC stays open when commit is false.
            if (commit || localTrans) 
            {
	            // commit or abort the transaction above
	            os.endTransaction( txid );
	            sdc.setTxID( -1 );
	            sdc.setOSServername( null );
            }
            
		} 
		catch (Exception e) 
		{
            // The transaction link is cleared only when this call owned or was told to end the
            // transaction. Otherwise the caller keeps it for its own abort.
            if (commit || localTrans) 
            {
	            if (os != null)
	            {
	                os.abortTransaction( txid );
	            }
	            sdc.setTxID( -1 );
	            sdc.setOSServername( null );
            }
    		throw new SBeanException( "setScheduledTask() error storing to database.", e);
		}
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getDBDate()
     */
    public Date getDBDate( ) throws SBeanException
    {
        DBDateDC dbDate = queryDC( -1, DBDateDC.class, "getDBDate()", "GetDBDate", new String[0], new Object[0] );
        // Synchronizing makes the compare-and-update of cLastDBDate atomic, so concurrent callers
        // cannot both detect the same rollback. The query itself runs outside the lock.
        synchronized(this)
        {
            // The first call has no previous date, so the difference is 0 and no correction runs.
            long timeDif = cLastDBDate == null ? 0 : dbDate.getDBDate().getTime() - cLastDBDate.getTime();
            // A negative difference means the database clock went backwards since the last call,
            // for example after a server switch.
            if( timeDif < 0 ) // DateTime rollback?
            {
                // rollback/switch detected, update all overdue, active tasks with the time difference
                fixTaskTimes( timeDif + (System.currentTimeMillis() - cLastDBDateReqMillis) );
            }
            this.cLastDBDate = dbDate.getDBDate();
            this.cLastDBDateReqMillis = System.currentTimeMillis();
        }
        return dbDate.getDBDate();
    }

    /**
     * Updates all delayed execution started tasks with the given time difference.
     * @param pTimeDiffMillis time difference in milliseconds
     * @throws SBeanException if the delayed tasks could not be queried
     */
    private void fixTaskTimes(long pTimeDiffMillis) throws SBeanException
    {
        // Each delayed task is returned only as a plain carrier, because only its object id is
        // needed here.
        ArrayList arr = queryDCs(    -1,
                StorableDataCarrier.class,
                "fixTaskTimes()",
                "GetDelayedTasksOnTimeSwitch",
                new String[]{"MILLIS"},
                new Object[]{new Long( pTimeDiffMillis )});
        for( int i = 0; i < arr.size(); i++ )
        {
            int txId = -1;
            try
            {
                // get a lock on the task and run the update
                Long pOid = ((StorableDataCarrier)arr.get( i )).getObjectID();
                // The task is looked up by object id with locking and no timeout, so name and host
                // constraints are ignored. The returned transaction is then used for the update.
                ScheduledTasksDC stdc = getScheduledTask( null, pOid, false, true, -1 );
                txId = stdc.getTxID();

                execute(  txId, "fixTaskTimes(): Task " + i + " of " + arr.size(), 
                          "ReactivateDelayedTaskOnTimeSwitch", 
                          new String[]{"OBJECT_ID"}, 
                          new Object[]{ pOid } );
                // The finally block below still aborts the same txId after the commit. Failures to
                // lock a task skip that task and let the loop continue with the next one.
                DBOXS.endTransaction( txId );// END TX
            }
            catch (SBeanException e) 
            {
                // no exclusive lock possible, cancel transaction
            }
            catch (Exception e) 
            {
                new SBeanException( "fixTaskTimes(): Task " + i + " of " + arr.size(), e );
            }
            finally
            {
                DBOXS.abortTransaction( txId );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#toString()
     */
    public String toString( )
    {
        return    "TAS-Status on " + ConfigMap.get().getHostId() + ":\n" +
                "======================================\n\n" +
                " active.......................: " + cIsStarted + "\n" +
                " useDB........................: " + cUseDB + "\n" +
                " hostname for limitations.....: " + cHostName + "\n\n" +
                ( worker != null ? worker.toString() : " WorkerThread: n/a" ) + "\n"
                + super.toString();
    }

}
