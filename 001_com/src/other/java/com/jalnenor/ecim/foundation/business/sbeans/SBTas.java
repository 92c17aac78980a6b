package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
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
 *	Implementation of the interface SBTasIF<br>
 *
 *	@see com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton
 *	@see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF
 *	@see com.jalnenor.ecim.foundation.business.sbeans.tas.TaskInfo
 *	@see com.jalnenor.ecim.foundation.business.sbeans.tas.TaskList
 *	@see com.jalnenor.ecim.foundation.business.sbeans.tas.TaskListDB
 *	@see com.jalnenor.ecim.foundation.business.sbeans.tas.TASWorkerThread
 *	@see com.jalnenor.ecim.foundation.basic.ConfigMap
 */
public class SBTas extends SBeanDB implements SBTasIF {

	/**
	 * Last database time seen by getDBDate(); a later reading that is earlier than this one means
	 * the database clock was set back.
	 */
	private Date cLastDBDate               = null;
	/**
	 * Local time in milliseconds when cLastDBDate was taken; used to size the correction passed to
	 * fixTaskTimes().
	 */
	private long cLastDBDateReqMillis      = -1;

	long	sleepTime	= 60000; // default: 1 minute
	String	taskNames	= null;
	TaskList			tasks		= null;
	TASWorkerThread	worker		= null;

	boolean cUseDB				= true;
	boolean cIsStarted			= false;
	String  cHostName           = null;
	boolean cWasDeactivated     = false;


	/**
	 * Creates the TAS bean.
	 */
	public SBTas () throws InitException {
		super();
		Dbg.get().println(SBTasSingleton.sdbg0, this, null, "TAS Bean created!");
    }

	String getConfigParm(Map tasConfig, String pParm ) {
		SBTasSingleton.logDbg1(this, "Retrieving configuration parameter \""+pParm+"\"");
        try {
			return (String)tasConfig.get(pParm);
        } catch (Exception pEx) {
        	throw new InitException("Parameter \""+pParm+"\" could not be initialized",pEx);
        }
	}


	/**
	 * Used to initialize the singleton.<br/>
	 * The parameters needed will be taken from the TAS configuration:
	 *
	 * <pre>
	 * sleep time			sleep time of the worker thread (unit: milliseconds)
	 * task names			the list of tasks registered
	 * use db				whether the task list is kept in the database
	 * </pre>
	 *
	 * @param  pSinletonId  Singleton id for this singleton
	 */
	@Override
	public void initBean(String pSinletonId) throws InitException {
		Map    tasConfig = null;
		SBTasSingleton.logDbg0(this, "TAS Bean init() called...");

		super.initBean(pSinletonId); // init of SBean

		tasConfig = ConfigMap.get().getSubConfig(TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2);


		// A missing or unparsable value keeps the 60000 ms default; the same fallback applies to
		// cUseDB.
		sleepTime = NumberTool.parseLong(getConfigParm(tasConfig, TASConstants.TAS_CONFIG_SLEEPTIME), sleepTime);

		taskNames = StringTool.trimEmptyToNull(getConfigParm(tasConfig, TASConstants.TAS_CONFIG_TASKNAMES));

		cUseDB		= BooleanTool.getBoolean(getConfigParm(tasConfig, TASConstants.TAS_CONFIG_USEDB), cUseDB);

		if(cUseDB) {
			tasks = new TaskListDB(this);
		} else {
			tasks = new TaskList(this);
		}

		if (taskNames!=null) {

			// Get the used task objects
			StringTokenizer tokenStream = new StringTokenizer(taskNames, ", \t\n", false);

			while (tokenStream.hasMoreTokens()) {
				String taskName = (String)tokenStream.nextToken();

				TaskInfo newTaskInfo = new TaskInfo(taskName);

				// Tasks without a configured class are logged and skipped, not added.
				if (newTaskInfo.getTaskClassName() != null) {
					tasks.addTask(newTaskInfo);
				} else
					Dbg.get().println(3, this, null,
						"Task not properly configurated, no class specified: " + taskName);
			}
		}

		cHostName = ConfigMap.get().getHostname();

		SBTasSingleton.logDbg0(this, "TAS Bean init() ended!");
	}


	public void  wasDeactivated() {
		cWasDeactivated = true;
	}


	/**
	 * Method to check if the worker thread is running (started) or not.
	 */
	public boolean isStarted() {
		return cIsStarted;
	}


	/**
	 * Method to start the worker thread if it is not running. The task list is synchronized
	 * first, then the worker thread is created.
	 *
	 * @exception InitException is thrown if the synchronization of the tasks or the start of
	 * 				the worker thread fails
	 */
	public void start() throws InitException {
	        // Once stop() or wasDeactivated() has run, start() never creates a worker again, and
	        // stop() has already cleared tasks.
	        if (tasks!=null && !cIsStarted && !cWasDeactivated) {
			try {
				try {
					// Set before synchronize() so that a second call to start() in the meantime
					// does nothing; every failure path resets it so start() can be retried.
					cIsStarted = true;

					SBTasSingleton.logDbg2(this,"Trying to synchronize tasks with db/mem");
					tasks.synchronize();
					SBTasSingleton.logDbg2(this,"synchronize done!");

				} catch (NestingException pEx) {
					cIsStarted = false;
					throw new InitException("Synchronization of tasks failed", pEx);
				} catch (RuntimeException mREx) {
					cIsStarted = false;
					throw new InitException("Synchronization of tasks failed", mREx);
                }

			    SBTasSingleton.logDbg1(this,"trying to start scheduler (worker thread)");
			    worker	= new TASWorkerThread(sleepTime, tasks);
                // Checked again because stop() may have run during synchronize(); in that case no
                // thread is created, although cIsStarted stays true.
                if (!cWasDeactivated) {
					ThreadTool.createThread("TASWorkerThread", worker, true, false);
					SBTasSingleton.logDbg0(this,"Worker thread created.");
					SBTasSingleton.logDbg0(this,"scheduler started");
				}
			} catch (RuntimeException mREx) {
				cIsStarted = false;
				throw new InitException("Starting of the worker threads failed",mREx);
            }
        } else {
            Dbg.get().println(2, this, null, "Restart not allowed for closed SBTAS instance, references to worker and tasklist cleared!");
        }

	}


	/**
	 * Method that tries to interrupt and stop the worker thread ONLY if the thread is started
	 * (Thread.isAlive() return true).
	 */
	public void stop() {
		stop(5000);
	}


	/**
	 * Method that tries to interrupt and stop the worker thread ONLY if the thread is started
	 * (Thread.isAlive() return true).
	 *
	 * @param millis	maximum time to wait for the worker thread to terminate
	 */
	public void stop(long millis) {
		// Set first so that a start() running at the same moment skips thread creation.
		cWasDeactivated = true; // signal to start not to recreate a thread
        long timeOut = System.currentTimeMillis() + millis;

		SBTasSingleton.logDbg2(this, "trying to stop scheduler (worker thread)");

		// allow thread to finish something, more in order
		// than for functionality reasons:
		try { Thread.sleep(100);
		} catch (InterruptedException ex) { /* do nothing */ }

		// The field is read once because it is set to null at the end, and start() could replace
		// it.
		TASWorkerThread mWorker = worker; // get a local reference to the worker

		if (mWorker!=null && mWorker.isAlive()) {
			mWorker.setTerminate(true);
			// time out in order not to block the consumer on request
			while (mWorker.isAlive() && !mWorker.isTerminated() && System.currentTimeMillis() < timeOut) {
				// if there is something hanging around in the message queue for example:
				try {
					mWorker.interrupt();
                    Thread.sleep(100);
				} catch (Exception ex) { /* do nothing */ }
            }
        } 
    	
    	SBTasSingleton.logDbg0(this, "scheduler stopped" + (
    		mWorker!=null && mWorker.isAlive() && !mWorker.isTerminated()
    			? " (timeout on stopping TASWorkerThread)"
    			: "") );
    	// References are dropped even after a timeout, so a worker still running is no longer
    	// reachable from this bean.
    	worker = null;
        tasks = null;
        
    }


    /**
     * Checks the exception wrapped in the given NestingExceptions for a "no more connections"
     * or a "resource busy" error and converts it into a TASTaskLockedException if found.
     *
     * @param pTh		exception to check
     * @param pTaskName	name of the task, used in the message
     * @throws TASTaskLockedException
     */
    protected void checkAndConvertForTASTaskLockedException(Throwable pTh, String pTaskName) throws TASTaskLockedException {
        // Only the internal exception of a NestingExceptions is examined; other throwables never
        // convert.
        Throwable ne = (pTh instanceof NestingExceptions) ? ((NestingExceptions)pTh).getInternalException() : null;
        if (ne!=null && ((ne instanceof ConnectionFailedException) && "OUT-OF-CONNECTIONS".equals(((ConnectionFailedException)ne).getMessageKey()))) {
            throw new TASTaskLockedException("No more DB-Connections - task ["+pTaskName+"] will be processed later...", pTh);
        }
        if (ne!=null && ((ne instanceof SQLException) && (((SQLException)ne).getErrorCode()==54 || ((SQLException)ne).getErrorCode()==30006))) {
            // DB says "ORA-00054: resource busy and acquire with NOWAIT specified"
            throw new TASTaskLockedException("Access to Task ["+pTaskName+"] failed, already locked by another Thread.", pTh);
        }
    }

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String)
     */
	public ScheduledTasksDC getScheduledTask(String pTaskName) throws SBeanException, TASTaskLockedException {
		return getScheduledTask(pTaskName, false);
	}

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String, boolean)
     */
	public ScheduledTasksDC getScheduledTask(String pTaskName, boolean pOnlyExecutable) throws SBeanException, TASTaskLockedException {
        return getScheduledTask(pTaskName, pOnlyExecutable, true);
	}

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String, boolean, boolean)
     */
	public ScheduledTasksDC getScheduledTask(String pTaskName, boolean pOnlyExecutable, boolean pLock) throws SBeanException, TASTaskLockedException {
		return getScheduledTask(pTaskName, pOnlyExecutable, pLock, -1);
	}

    /* (non-Javadoc)
     * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#getScheduledTask(java.lang.String, boolean, boolean, int)
     */
	public ScheduledTasksDC getScheduledTask(String pTaskName, boolean pOnlyExecutable, boolean pLock, int pLockTimeout) throws SBeanException, TASTaskLockedException {
		return getScheduledTask(pTaskName, null, pOnlyExecutable, pLock, pLockTimeout);
	}

    /*
     * Looks up a task by name or object id; when locking, the transaction is kept open in the returned data carrier.
     */
	protected ScheduledTasksDC getScheduledTask(String pTaskName, Long pObjectId, boolean pOnlyExecutable, boolean pLock, int pLockTimeout) throws SBeanException, TASTaskLockedException {
    	int txid = -1;

		try {
			txid = DBOXS.beginTransactionNoWait();

			// decide if we limit the results by this machines hostname
			String mLimitMach = (pOnlyExecutable && pTaskName==null && pObjectId==null)
				? SQLStringTool.escape(cHostName)
				: null;

			String template =  getQueryTemplate("GetTaskByNameExclusive");
			// LOCK is "1" only for a plain lock without a timeout; with a positive timeout, LOCKT
			// carries the seconds and LOCK is "0". For example, pLock=true with pLockTimeout=30
			// gives LOCK "0" and LOCKT "30".
			String query	=  DBOXS.expandTemplate(template,
									new Object[] {pTaskName, pObjectId, (pOnlyExecutable?"*":""), (pLock && pLockTimeout<=0?"1":"0"), (pLockTimeout>0?(""+pLockTimeout):""), mLimitMach},
									new String[]	{"TASK_NAME", "OBJECT_ID", "ONLY_EXECUTABLE", "LOCK", "LOCKT", "HOST"});
			// Error codes 54 and 30006 are passed to the query together with the rows; the same
			// codes are mapped to TASTaskLockedException when they arrive wrapped.
			ArrayList al	= DBOXS.query(txid, query, ScheduledTasksDC.class, new int[] {54,30006});
			ScheduledTasksDC stdc = al.size()==0 ? null : (ScheduledTasksDC)al.get(0);
			// When a lock was requested and a row was found, the transaction stays open and its id
			// and connection are stored in the data carrier. The caller must end it through
			// setScheduledTask() or abortScheduledTask(), otherwise the row lock is held.
			if (stdc!=null && (pLockTimeout>0 || pLock)) { // open transaction only for keeping the lock
				// we keep the transaction open, either all is rolled back or committed only on request
				stdc.setTxID(txid);
				stdc.setOSServername(DBOXS.getConnectionId()); // for finding the transaction id in the pool
			} else
				DBOXS.endTransaction(txid);
			return stdc;
		} catch (NestingException mNEx) {
			DBOXS.abortTransaction(txid);
			// Throws TASTaskLockedException for lock or pool exhaustion, so callers can retry
			// later; any other failure falls through to SBeanException.
			checkAndConvertForTASTaskLockedException(mNEx, pTaskName);
    	    throw new SBeanException("Execution Task ["+pTaskName+"] failed.", mNEx);
		} catch (NestingRuntimeException mNREx) {
            DBOXS.abortTransaction(txid);
            checkAndConvertForTASTaskLockedException(mNREx, pTaskName);
            throw new SBeanException("Execution Task ["+pTaskName+"] failed.", mNREx);
        } catch (Exception e) {
        	DBOXS.abortTransaction(txid);
        	throw new SBeanException("Execution Task ["+pTaskName+"] failed.", e);
        }

	}


	/**
	 * returns a list of all current task-information
	 * @param pOnlyExecutable	include only tasks executable on this host
	 * @return list of the scheduled task data carriers
	 * @throws SBeanException
	 */
	public ArrayList getAllScheduledTasks(boolean pOnlyExecutable) throws SBeanException {
		return queryDCs(-1, ScheduledTasksDC.class, "getAllScheduledTasks(): Getting List of current task entries failed.", "GetAllTasks", new String[] {"ONLY_EXECUTABLE","HOST"}, new Object[] {pOnlyExecutable?"*":"", SQLStringTool.escape(cHostName)});
	}


	/**
	 * Since a scheduled tasks can be stored during a transaction, it might be considered beneficial
	 * to abort that transaction explicitly e.g. because of an error that occurred in between.
	 *
	 * @param sdc		scheduledTasksDC to abort, no effect if no transaction active.
	 */
	public void abortScheduledTask(ScheduledTasksDC sdc) {
		DBObjectAccess os = null;
		// A txid of -1 marks "no open transaction"; the id and connection are cleared even if the
		// abort throws.
		if (sdc.getTxID()!=-1) {
			try {
				os = DBObjectAccess.get(sdc.getOSServername());
				if (os!=null)
					os.abortTransaction(sdc.getTxID());
			} finally {
				sdc.setTxID(-1);
				sdc.setOSServername(null);
			}
		}
	}

	/**
	 * Might be used to store or update the state of a scheduled tasks.
	 * @param sdc
	 * @throws SBeanException
	 */
	public void setScheduledTask(ScheduledTasksDC sdc) throws SBeanException {
		setScheduledTask(sdc, true);
	}


	/**
	 * Method to set the state of a scheduled task.
	 * @param sdc
	 * @param commit	careless using "false" could cause TAS to lock, handle with care!
	 * @throws SBeanException
	 */
	public void setScheduledTask(ScheduledTasksDC sdc, boolean commit) throws SBeanException {
        DBObjectAccess os = null;
		int txid = -1;
		boolean localTrans = false;

		try {
			// A carrier without an object id is new and is stored in its own transaction, which is
			// always committed here.
			if (sdc.getObjectID()==null) { // new, create a transaction locally
				os = DBOXS;
        		txid = os.beginTransaction();
        		localTrans = true;
			} else { // update, use current transaction
				try {
					os = DBObjectAccess.get(sdc.getOSServername());
				} catch (Exception pEx) {
					new SBeanException("Failed to receive a tasks Statup-ObjectServer!", pEx);
					os = null;
				}
				// Falls back to this bean's connection when the stored connection id is not found.
				// Storing then uses a different connection than the one holding the lock.
				if(os==null) {
					Dbg.get().println(3, this, null, "Can't access a tasks Statup-ObjectServer by its Id! Trying current instead...");
					os = DBOXS;
				}
				txid = sdc.getTxID();
				// A transaction opened here is always ended, even when commit is false.
				if(txid==-1) { // forgotten to create a transaction, create a local one
					txid = os.beginTransaction();
					localTrans = true;
				}
			}

			os.store(txid, sdc);

			// With commit false on a caller's transaction, the id is kept so that later calls
			// continue the same transaction.
			if (commit || localTrans) { // if we opened then we close!
				os.endTransaction(txid);
				sdc.setTxID(-1);
				sdc.setOSServername(null);
			}

		} catch (Exception e) {
			if (commit || localTrans) { // rollback when transaction opened and operation failed:
				if (os!=null)
					os.abortTransaction(txid);
				sdc.setTxID(-1);
				sdc.setOSServername(null);
			}

			throw new SBeanException("setScheduledTask() error storing to database.", e);
		}
	}


	/**
	 * D.B.'s date and time; fixes the task times if the DB's clock was set back.
	 *
	 * @throws  SBeanException
	 * @return  Returns db date and time
	 * @see DBDateDC
	 */
	public Date getDBDate() throws SBeanException {
		DBDateDC dbDate = (DBDateDC)queryDC(-1, DBDateDC.class, "getDBDate()", "GetDBDate",new String[] {},new Object[] {});

		// The synchronized block makes the compare-and-update of cLastDBDate atomic, so two
		// concurrent callers cannot both detect the same backward step and run fixTaskTimes()
		// twice.
		synchronized(this) {

			// The first call has no earlier reading, so the difference is 0 and no correction
			// runs.
			long timeDif = (cLastDBDate==null) ? 0 : dbDate.getDBDate().getTime() - cLastDBDate.getTime();

	        // has the database's clock been adjusted ? then - caused by the clock shift - we do not trust ourselfs and assume only scheduling-time-stamps as valid:
	        if (timeDif<0)
	            fixTaskTimes(timeDif + System.currentTimeMillis() - cLastDBDateReqMillis);

            cLastDBDate = dbDate.getDBDate();
            cLastDBDateReqMillis = System.currentTimeMillis();
        }

		return dbDate.getDBDate();
	}

	/**
	 * Fixing the task-time because the DB's clock as been adjusted.
	 *
	 * @param pTimeDiffMillis					Time-diff
	 * @throws SBeanException
	 */
	private void fixTaskTimes(long pTimeDiffMillis) throws SBeanException{

		ArrayList arr =
			queryDCs(-1, StorableDataCarrier.class,
					"fixTaskTimes()", "GetDelayedTasksOnTimeSwitch",
					new String[] {"MILLIS"},
					new Object[] {new Long(pTimeDiffMillis)});

		for(int i=0;i<arr.size();i++) {
			int txId = -1;
			try {
    			Long pOid = ((StorableDataCarrier)arr.get(i)).getObjectID();

				// Each task is locked and updated in its own transaction, so one failure does not
				// stop the others. The finally block aborts after the commit as well, and any
				// SBeanException, including a lock conflict, is skipped.
				ScheduledTasksDC stdc = getScheduledTask(null, pOid, false, true, -1);
				txId = stdc.getTxID();

				execute(txId,
						"fixTaskTimes(): Task "+i+" of "+arr.size(),
						"ReactivateDelayedTaskOnTimeSwitch",
						new String[] {"OBJECT_ID"},
						new Object[] {pOid});

			    DBOXS.endTransaction(txId);

			} catch (SBeanException ex) {
			    // ignore;
			} catch (Exception ex) {
			    new SBeanException("fixTaskTimes(): Task "+i+" of "+arr.size(), ex); // log it
				// ...go ahead with others:
			} finally {
			    DBOXS.abortTransaction(txId);
			}

		}

	}


	/**
	 * Returns the status of the TAS, including the status
	 * of the worker thread.
	 */
    @Override
    public String toString() {
		return 	("TAS-Status on " + ConfigMap.get().getHostId() + ":\n") +
				("======================================\n\n") +
				(" active.......................: " + cIsStarted + "\n") +
				(" useDB........................: " + cUseDB + "\n") +
				(" hostname for limitations.....: " + cHostName + "\n\n") +
				(worker!=null ? worker.toString() : (" WorkerThread: n/a"))  + "\n" +
				super.toString();
	}

}
