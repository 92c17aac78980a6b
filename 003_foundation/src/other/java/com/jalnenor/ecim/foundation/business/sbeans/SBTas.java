/*
 * Runs the scheduled-task service for one host. initBean reads the task settings and builds a
 * TaskList, either database-backed or in memory; start synchronizes that list and launches a
 * TASWorkerThread; stop ends the thread and clears both references, so an instance can run only
 * once. The getScheduledTask variants read task rows and can keep them locked in an open
 * transaction. That transaction is later committed by setScheduledTask or released by
 * abortScheduledTask. getDBDate tracks the database clock and reactivates delayed tasks when that
 * clock moves backwards.
 */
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
 * TAS Session Bean providing access to TASs DataCarriers.
 * 
 */
public class SBTas extends SBeanDB implements SBTasIF {

	/**
	 * Last database time seen by getDBDate and the local millisecond time it was read; both are
	 * updated together under the instance lock.
	 */
	private Date cLastDBDate = null;
	private long cLastDBDateReqMillis = -1;
	
	long sleepTime;
	String taskNames = null;

	TaskList tasks = null;

	TASWorkerThread worker = null;

	/**
	 * Chooses TaskListDB over the in-memory TaskList; the configured value, if readable, overrides
	 * this default of true.
	 */
	boolean cUseDB = true;

	boolean cIsStarted = false;
	
	String cHostName = null;
	
	/**
	 * Set by stop or wasDeactivated; once true, start refuses to run and never creates a worker
	 * thread.
	 */
	boolean cWasDeactivated = false;
	
	/**
	 * Constructor.
	 */
	public SBTas()
		throws InitException
	{
		super();
		Dbg.get().println(
			SBTasSingleton.sdbg0, this, null, "TAS Bean created!");
	}

	/**
	 * InitException is thrown here without a throws clause, so it is unchecked; a non-String
	 * config value fails the cast and is reported as an InitException naming the parameter.
	 */
	String getConfigParm(Map tasConfig, String pParm) {
		SBTasSingleton.logDbg1(this, "Retrieving configuration parameter \"" 
					+ pParm + "\"");
		try {
			return (String) tasConfig.get(pParm);
		} catch (Exception ex) {
			throw new InitException("Parameter \"" 
					+ pParm + "\" could not be initialized", ex);
		}
	}

	/**
	 * Initialization method.
	 */
	public void initBean(String pSinletonId) throws InitException {
		Map tasConfig = null;
		SBTasSingleton.logDbg0(this, "TAS Bean init() called...");
		super.initBean(pSinletonId);
		
		// Setup configuration data...
		tasConfig = ConfigMap.get().getSubConfig(
			TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2);
		// The second argument is 1 * 60 * 1000 = 60000 ms, passed alongside the configured sleep
		// time string.
		sleepTime = DateTool.getDurationInMilliseconds(getConfigParm(tasConfig, 
			TASConstants.TAS_CONFIG_SLEEPTIME), 1
				* /* seconds */ 60 * 1000);
		taskNames = StringTool.trimEmptyToNull(getConfigParm(
			tasConfig, TASConstants.TAS_CONFIG_TASKNAMES));
		cUseDB = BooleanTool.getBoolean(getConfigParm(
			tasConfig, TASConstants.TAS_CONFIG_USEDB), cUseDB);
		if (cUseDB) {
			tasks = new TaskListDB(this);
		} else {
			tasks = new TaskList(this);
		}
		if (taskNames != null) {
			// Splits on commas, spaces, tabs and newlines with no empty tokens, so "A, B\tC" gives
			// the three names A, B and C.
			StringTokenizer tokenStream = new StringTokenizer(taskNames, ", \t\n", false);
			while (tokenStream.hasMoreTokens()) {
				String taskName = tokenStream.nextToken();
				TaskInfo newTaskInfo = new TaskInfo(taskName); 
				// A task whose TaskInfo has no class name is logged at level 3 and left out of the
				// list.
				if (newTaskInfo.getTaskClassName() != null) {
					tasks.addTask(newTaskInfo);
				} else {
					Dbg.get().println(
						3, this, null, "Task not properly configurated, no class specified: " + taskName);
				}
			}
		}
		// Init variables...
		cHostName = ConfigMap.get().getHostname();
		// Bean ready!
		SBTasSingleton.logDbg0(this, "TAS Bean init() ended!");
	}

	public void wasDeactivated() {
		cWasDeactivated = true;
	}
	
	public boolean isStarted() {
		return cIsStarted;
	}
	
	/**
	 * Starts all worker tasks defined for this server!
	 * 
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#start()
	 */
	public void start() throws InitException {	
		// After stop the task list is null, so a stopped instance also lands here; a second start
		// on a running instance is refused as well.
		if (tasks == null || cIsStarted || cWasDeactivated) {
			Dbg.get().println(
				2, this, null, 
				"Restart not allowed for closed SBTAS instance, " +
					"references to worker and tasklist cleared!");
			return;			
		}
		
		try {
			// Synchronize tasks with db/mem...
			try {
				// Marked started before synchronizing; each failure path below resets the flag, so
				// a later start can try again.
				cIsStarted = true;
				SBTasSingleton.logDbg2(this,
						"Trying to synchronize tasks with db/mem");
				tasks.synchronize();
				SBTasSingleton.logDbg2(this, "synchronize done!");
			} catch (NestingException ex) {
				cIsStarted = false;
				throw new InitException("Synchronization of tasks failed", ex);
			} catch (RuntimeException mREx) {
				cIsStarted = false;
				throw new InitException("Synchronization of tasks failed", mREx);				
			}
			// ... and start worker thread!
			SBTasSingleton.logDbg1(this,
					"trying to start scheduler (worker thread)");
			worker = new TASWorkerThread(sleepTime, tasks);
			// Rechecked because stop may set the flag while synchronize is running; in that case
			// the worker object is built but no thread is created.
			if (!cWasDeactivated) {
				ThreadTool.createThread("TASWorkerThread", worker, true, false);
				SBTasSingleton.logDbg0(this, "Worker thread created.");
				SBTasSingleton.logDbg0(this, "scheduler started");
			}
		} catch (RuntimeException mREx) {
			cIsStarted = false;
			throw new InitException("Starting of the worker threads failed", mREx);
		}
	}

	/**
	 * Stops worker thread.
	 * 
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#stop()
	 */
	public void stop() {
		stop(5000);
	}

	/**
	 * Stops worker thread, waiting at most the given milliseconds for it to terminate.
	 * 
	 * @see com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF#stop()
	 */
	public void stop(long millis) {
		
		// Set first so that a concurrent start will not launch a new thread.
		cWasDeactivated = true;
		final long timeOut = System.currentTimeMillis() + millis;
		SBTasSingleton.logDbg2(this,
				"trying to stop scheduler (worker thread)");
		// wait a short time before stopping the worker
		try { Thread.sleep(100); } catch (InterruptedException e) {}
		// Local copy, because the field is nulled at the end of this method.
		final TASWorkerThread mWorker = worker;
		if (mWorker != null && mWorker.isAlive()) {
			
			mWorker.setTerminate(true);
			
			// Interrupts the worker every 100 ms until it reports termination or the deadline
			// passes; with stop() that is 5000 ms, so about 50 rounds at most.
			while (mWorker.isAlive() && !mWorker.isTerminated() 
					&& System.currentTimeMillis() < timeOut) {
				
				try { 
					mWorker.interrupt(); 
					Thread.sleep(100); 
				}
				catch (Exception ex) {}
				
			}
		}
		SBTasSingleton.logDbg0(this, "scheduler stopped"
			+ ((mWorker != null && mWorker.isAlive() && !mWorker.isTerminated())
				? " (timeout on stopping TASWorkerThread)" : ""));

		worker = null;
		tasks = null;
	}

	/**
	 * Unwraps only one level of a NestingExceptions. Running out of connections, or SQL error code
	 * 54 or 30006 (reported as locked by another thread), becomes a TASTaskLockedException. Any
	 * other cause returns normally, and the caller then throws its own SBeanException.
	 */
	protected void checkAndConvertForTASTaskLockedException(Throwable pTh, String pTaskName) throws TASTaskLockedException{
		Throwable ne = (pTh instanceof NestingExceptions) ? ((NestingExceptions)pTh).getInternalException() : null;
		if (ne != null && ne instanceof ConnectionFailedException && "OUT-OF-CONNECTIONS".equals(((ConnectionFailedException)ne).getMessageKey())) {
			throw new TASTaskLockedException("No more DB-Connections - task ["+pTaskName+"] will be processed later...", pTh);
		}
		if (ne != null && ne instanceof SQLException && (((SQLException)ne).getErrorCode() == 54 || ((SQLException)ne).getErrorCode() == 30006) ) {
			throw new TASTaskLockedException("Access to Task ["+pTaskName+"] failed, already locked by another Thread.", pTh);
		}
	}
	
	/**
	 * The defaults are: not limited to executable tasks, lock the row, no lock timeout.
	 */
	public ScheduledTasksDC getScheduledTask(String pTaskName) throws SBeanException, TASTaskLockedException{
		return getScheduledTask(pTaskName, false);
	}
	
	public ScheduledTasksDC getScheduledTask(String pTaskName, boolean pOnlyExecutable) throws SBeanException, TASTaskLockedException{
		return getScheduledTask(pTaskName, pOnlyExecutable, true);
	}
	
	public ScheduledTasksDC getScheduledTask(String pTaskName, boolean pOnlyExecutable, boolean pLock) throws SBeanException, TASTaskLockedException{
		return getScheduledTask(pTaskName, pOnlyExecutable, pLock, -1);
	}
	
	public ScheduledTasksDC getScheduledTask(String pTaskName, boolean pOnlyExecutable, boolean pLock, int pLockTimeout) throws SBeanException, TASTaskLockedException{
			return getScheduledTask(pTaskName, null, pOnlyExecutable, pLock, pLockTimeout);
	}
	
	protected ScheduledTasksDC getScheduledTask(String pTaskName, Long pObjectId, boolean pOnlyExecutable, boolean pLock, int pLockTimeout) throws SBeanException, TASTaskLockedException{
		int txid = -1;
		try{
			// Uses the no-wait transaction start; every catch below aborts txid, which is still -1
			// if the start itself failed.
			txid = DBOXS.beginTransactionNoWait();
			// The host limit applies only when asking for executable tasks without a name or
			// object id; otherwise HOST is null.
			String mLimitMach
				= pOnlyExecutable && pTaskName == null && pObjectId == null ?
					SQLStringTool.escape(cHostName) : null;

				// LOCK is "1" only for a lock without timeout; with a timeout LOCK is "0" and
				// LOCKT carries it. For example, pLock true with 10 gives "0" and "10", while
				// pLock false with -1 gives "0" and "".
				String	template = getQueryTemplate("GetTaskByNameExclusive"),
					query = DBOXS.expandTemplate(template, 
						new Object [] {
							pTaskName,
							pObjectId,
							(pOnlyExecutable ? "*" : ""),
							(pLock && pLockTimeout <= 0 ? "1" : "0"),
							(pLockTimeout > 0 ? (""+pLockTimeout) : ""),
							mLimitMach },
						new String [] { 
							"TASK_NAME",
							"OBJECT_ID",
							"ONLY_EXECUTABLE",
							"LOCK",
							"LOCKT",
							"HOST" });
				ArrayList al = DBOXS.query(txid, query, ScheduledTasksDC.class, new int[] {54,30006}); /* if already locked by another thread, throw immediatly exception! */
				ScheduledTasksDC stdc = (al.size()==0)?null:(ScheduledTasksDC)al.get(0);
				// When a locked row is found, the transaction stays open and its id and connection
				// id go into the data carrier; the caller must then finish it through
				// setScheduledTask or abortScheduledTask. In every other case, including no row
				// found, the transaction ends here.
				if (stdc != null && (pLockTimeout > 0 || pLock)) {
					stdc.setTxID(txid);
					stdc.setOSServername(DBOXS.getConnectionId());
				} else {
					DBOXS.endTransaction(txid);
				}
				return stdc;
		}catch (NestingException mNEx){
			DBOXS.abortTransaction(txid);
			checkAndConvertForTASTaskLockedException(mNEx, pTaskName);
			throw new SBeanException("Execution Task ["+pTaskName+"] failed.", mNEx);
		}catch (NestingRuntimeException mNREx){
			DBOXS.abortTransaction(txid);
			checkAndConvertForTASTaskLockedException(mNREx, pTaskName);
			throw new SBeanException("Execution Task ["+pTaskName+"] failed.", mNREx);
		}catch (Exception e){
			DBOXS.abortTransaction(txid);
			throw new SBeanException("Execution Task ["+pTaskName+"] failed.", e);
		}
	}
	
	public ArrayList getAllScheduledTasks(boolean pOnlyExecutable) throws SBeanException {
		// Unlike getScheduledTask, the host limit is always passed here, whether or not only
		// executable tasks are requested.
		return queryDCs(-1,
						ScheduledTasksDC.class,
						"getAllScheduledTasks(): Getting List of current task entries failed.",
						"GetAllTasks",
						new String[]{"ONLY_EXECUTABLE","HOST"},
						new Object[]{pOnlyExecutable?"*":"",
							         SQLStringTool.escape(cHostName)});
	}

	/**
	 * Acts only when the carrier holds an open transaction. The finally block clears the id and
	 * server in every case, even if the abort throws, and that exception still reaches the caller.
	 */
	public void abortScheduledTask(ScheduledTasksDC sdc) {
		if (sdc.getTxID() != -1) {
			DBObjectAccess os = null;
			try{
				os = DBObjectAccess.get(sdc.getOSServername());
				if (os != null) {
					os.abortTransaction(sdc.getTxID());
				}
			}finally{
				sdc.setTxID(-1);
				sdc.setOSServername(null);
			}
		}
	}
	
	public void setScheduledTask(ScheduledTasksDC sdc) throws SBeanException {
		setScheduledTask(sdc, true);
	}
	
	public void setScheduledTask(ScheduledTasksDC sdc, boolean commit) throws SBeanException {
		DBObjectAccess os = null;
		int txid = -1;
		boolean localTrans = false;
		try{
			// A task without an object id is stored on this bean's own connection in a new local
			// transaction.
			if (sdc.getObjectID() == null) {
				os = DBOXS;
				txid = os.beginTransaction();
				localTrans = true;
			} else {
				try {
					// Reuses the connection that locked the task in getScheduledTask. If that
					// lookup fails or returns null, the bean's own connection is used instead.
					os = DBObjectAccess.get(sdc.getOSServername());
				} catch (Exception pEx) {
					new SBeanException("Failed to receive a tasks Statup-ObjectServer!", pEx);
					os = null;
				}
				if (os == null) {
					Dbg.get().println(
						3, this, null,
							"Can't access a tasks Statup-ObjectServer by its Id! Trying current instead...");
					os = DBOXS;
				}
				txid = sdc.getTxID();	
				if (txid == -1) {
					txid = os.beginTransaction();
					localTrans = true;
				}
			}
			os.store(txid, sdc);
			// With commit false and a transaction inherited from getScheduledTask, the store stays
			// uncommitted and the row lock is kept; the carrier keeps its transaction id for a
			// later call.
			if (commit || localTrans) {
				os.endTransaction(txid);
				sdc.setTxID(-1);
				sdc.setOSServername(null);
			}
		}catch (Exception e){
			// A failure rolls back only a transaction this call would have committed; an inherited
			// transaction kept open by commit false is left untouched.
			if (commit || localTrans) {
				if (os != null) {
					os.abortTransaction(txid);
				}
				sdc.setTxID(-1);
				sdc.setOSServername(null);
			}
			throw new SBeanException("setScheduledTask() error storing to database.", e);
		}
	}

	public Date getDBDate() throws SBeanException {
		DBDateDC dbDate = (DBDateDC)
				queryDC(-1,
						DBDateDC.class,
						"getDBDate()",
						"GetDBDate",
						new String[]{},
						new Object[]{});
		// Synchronized so the date and request time always match. The first call finds no earlier
		// date and uses 0. If the database time is 60000 ms earlier than the previous reading
		// taken 1000 ms ago, timeDif is -60000 and fixTaskTimes gets -60000 + 1000 = -59000.
		synchronized (this) {
			long timeDif = cLastDBDate == null ? 0l :
					dbDate.getDBDate().getTime() - cLastDBDate.getTime();
			if (timeDif < 0) {
				fixTaskTimes(timeDif + (System.currentTimeMillis() - cLastDBDateReqMillis));
			}
			cLastDBDate = dbDate.getDBDate();
			cLastDBDateReqMillis = System.currentTimeMillis();
		}
		return dbDate.getDBDate();
	}

	/**
	 * Finds the tasks returned by GetDelayedTasksOnTimeSwitch for the given offset and reactivates
	 * each one in its own locked transaction.
	 */
	private void fixTaskTimes(long pTimeDiffMillis) throws SBeanException {
		ArrayList arr = queryDCs(
			-1,
			StorableDataCarrier.class,
			"fixTaskTimes()",
			"GetDelayedTasksOnTimeSwitch",
			new String[] { "MILLIS" },
			new Object[] { new Long(pTimeDiffMillis) });
		int txId;
		for (int i = 0; i < arr.size(); i++) {
			txId = -1;
			// Any exception for one task is caught, so the loop always goes on to the next task.
			try {
				Long pOid = ((StorableDataCarrier)arr.get(i)).getObjectID();
				// Locks the row by object id only, with no name, no executable filter and no
				// timeout, so the update below runs inside that lock's transaction.
				ScheduledTasksDC stdc = getScheduledTask(null, pOid, false, true, -1);
				txId = stdc.getTxID();
				execute(txId,
					"fixTaskTimes(): Task " + i + " of " + arr.size(),
					"ReactivateDelayedTaskOnTimeSwitch",
					new String[] { "OBJECT_ID" },
					new Object[] { pOid });
				DBOXS.endTransaction(txId);
			} catch (SBeanException e) {
			} catch (Exception e) {
				new SBeanException("fixTaskTimes(): Task " + i + " of " + arr.size(), e);
			} finally {
				DBOXS.abortTransaction(txId);
			}
		}
	}

	public String toString() {
		return "TAS-Status on " + ConfigMap.get().getHostId() + ":\n" +
			   "======================================\n\n" +
			   " active.......................: " + cIsStarted + "\n" +
			   " useDB........................: " + cUseDB + "\n" +
			   " hostname for limitations.....: " + cHostName + "\n\n" +
			   (worker != null ? worker.toString() : " WorkerThread: n/a") + "\n" +
			   super.toString();
	}
}
