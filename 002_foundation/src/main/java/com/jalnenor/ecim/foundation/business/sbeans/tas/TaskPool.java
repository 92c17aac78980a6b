package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.DebugXLogEntry;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.sql.Timestamp;
import java.util.Map;

/**
 * This class provides a methods to get an execution slot in TaskPool defined by max
 * parallel Tasks executed at runtime specified by configuration, and get
 * access to appropriate statistics.
 */
public class TaskPool  implements StatusChangeListener {

	/**
	 * maximum of parallel active tasks
	 */
	int cMaxActiveTasks = 2;

	/**
	 * current number of active tasks
	 */
	int cActiveTasks = 0;

	/**
	 * time stamp of last task activation
	 */
	long cStatsLastTaskActivation = -1;

	/**
	 * currently used number of activations of tasks
	 */
	long cStatsNumberTaskActivations = 0;

	/**
	 * current number of successful executions
	 */
	long cStatsNumberExecutionsSuccess = 0;

	/**
	 * currently number of failed execution attempts
	 */
	long cStatsNumberExecutionsFailed = 0;

	/**
	 * table containing all waiting Tasks to execute
	 */
	FIFO cTaskQueue = null;	

	/**
	 * shortcut for DebugXLogEntry
	 */
	Class xDLE = DebugXLogEntry.class;
	
	/**
	 * shortcut for Timestamp
	 */
	Class xTS = Timestamp.class;
	
	/**
	 * constructor for task pool, reads the max. number of parallel tasks from config
	 */
	public TaskPool()
	{
		try
		{
			// retrieve necessary options from config map
			Map tasConfig = ConfigMap.get().getSubConfig(TASConstants.TAS_CONFIG_KEY1,TASConstants.TAS_CONFIG_KEY2);

			// get configuration parameter for max. parallel tasks and
			// set field in this object:
			SBTasSingleton.logDbg2(SBTasSingleton.class,"retrieving configuration parameter \""+TASConstants.TAS_CONFIG_MAXPARALLEL);
			// Missing key falls back to the default of 2; -1 means unlimited. A parse error keeps
			// the default because the InitException is only constructed, never thrown.
			cMaxActiveTasks = Integer.parseInt(
				StringTool.nvl((String) tasConfig.get(TASConstants.TAS_CONFIG_MAXPARALLEL),""+cMaxActiveTasks));
		}
		catch (Exception ex)
		{	new InitException("Failed to parse max. parallel tasks from config!",ex);
		}
		cTaskQueue = new FIFO();
	}

	/**
	 * Called by task which has passed corresponding TaskInfo holder
	 * when starus changes
	 */
	public void statusChanged(TaskInfo pTaskInfo)
	{	if (pTaskInfo.getStatus()==TASConstants.TASK_ACTIVE){
			cStatsLastTaskActivation = System.currentTimeMillis();
			cStatsNumberTaskActivations++;
		}
		// this will be true if task is removed from pool / finished
		if (pTaskInfo.getLastStatus()==TASConstants.TASK_ACTIVE && (pTaskInfo.getStatus()==TASConstants.TASK_FAILED
	                       || pTaskInfo.getStatus()==TASConstants.TASK_SUCCEEDED
	                       || pTaskInfo.getStatus()==TASConstants.TASK_TERMINATED))
		{	if (pTaskInfo.getStatus()==TASConstants.TASK_SUCCEEDED)
			{	cStatsNumberExecutionsSuccess++;
			}
			else
			{	cStatsNumberExecutionsFailed++;
			}
			// Slot release and dequeue happen under the pool lock so a concurrent startTask cannot
			// take the freed slot ahead of the queue.
			synchronized (this)
			{	pTaskInfo.setExecutingThread(null);
				decActiveTasks(pTaskInfo); // n active Tasks --> n-1
				pTaskInfo.removeStatusChangeListener(this);
				if (cTaskQueue.size()>0)
				{	TaskInfo bNextTask = (TaskInfo) cTaskQueue.get();
					// start next queued task in the freed slot
					incActiveTasks(bNextTask);
					try {
						// Counts the slot before activation; on failure taskFailure's FAILED
						// status event releases the slot again.
						activateTask(bNextTask);
					} catch (TaskFailedException e)
					{	try {
							taskFailure (bNextTask, e);
						} catch (TaskFailedException mTFEx)
						{}
					}
				}
			}
		}
	}

	/**
	 * current number of active tasks
	 * @return number of active tasks
	 */
	private int getActiveTasks()
	{	return cActiveTasks;
	}

	/**
	 * increment active tasks count
	 */
	private void incActiveTasks(TaskInfo pTI)
	{	SBTasSingleton.logDbg2(this,"incrementing number of active tasks by 1");
		synchronized (this)
		{	if (!pTI.assignedToSlot)
			{	cActiveTasks++;
				pTI.assignedToSlot = true;
			}
		}
	}

	/**
	 * decrement active tasks count
	 */
	private void decActiveTasks(TaskInfo pTI)
	{	SBTasSingleton.logDbg1(this,"active tasks: "+cActiveTasks+" => "+(cActiveTasks-1));
		synchronized (this)
		{	if (cActiveTasks==0)
			{	Dbg.get().println(3,this,null,"Trying to dec. active tasks below ZERO!!! (suppressed)");
			}
			else if (pTI.assignedToSlot)
			{	cActiveTasks--;
			 	pTI.assignedToSlot = false;
			}
		}
	}

	/**
	 * Activate new Task.
	 */
	protected void activateTask (TaskInfo pTaskInfo) throws TaskFailedException
	{	try {
			SBTasSingleton.logDbg2(this,"Trying to activate task \"" + pTaskInfo.getTaskName() + "\".");
				Class<GenericTask> myClass = ReflectTool.classForNameEx (pTaskInfo.getTaskClassName());
				GenericTask newTask = myClass.newInstance();
				newTask.setInfo (pTaskInfo);
				SBTasSingleton.logDbg2(this,"Trying to initialize task thread for task \"" + pTaskInfo.getTaskName() + ".");
				newTask.initialize(pTaskInfo.getExecutionParameters());
				SBTasSingleton.logDbg2(this,"Trying to start task thread for task \"" + pTaskInfo.getTaskName() + ".");
				// The executing thread is recorded on the TaskInfo so it can be cleared when the
				// task finishes.
				pTaskInfo.setExecutingThread(ThreadTool.createThread(pTaskInfo.getTaskName(),newTask,true,false));
		} 
		catch (Error er)
		{	taskFailure (pTaskInfo,er);
		} 
		catch(Exception ex)
		{	taskFailure (pTaskInfo,ex);
		}
	}

	/**
	 * Start a task if an execution slot is free, else queue it for the next free slot.
	 */
	protected void startTask (TaskInfo pTaskInfo) throws TaskFailedException
	{	SBTasSingleton.logDbg2(this,"startTask called");
		SBTasSingleton.logDbg2(this,"Trying to instatiate task thread for task \"" + pTaskInfo.getTaskName() + ".");
		try
		{	pTaskInfo.addStatusChangeListener (this);
			synchronized (this)
			{	if ( cMaxActiveTasks==-1 || (getActiveTasks() < cMaxActiveTasks && cTaskQueue.size()==0))
				{	incActiveTasks (pTaskInfo);
					activateTask (pTaskInfo);
				}
				else
				{	cTaskQueue.put (pTaskInfo);
					pTaskInfo.setStatus (TASConstants.TASK_QUEUED);
				}
			}
		}
		catch (RuntimeException mREx)
		{	new NestingRuntimeException("Unexpected unhandled RuntimeException activating task!!!",mREx);
			// Ensures the failure event decrements a slot whether or not one was taken before the
			// exception.
			incActiveTasks(pTaskInfo);
			taskFailure (pTaskInfo,mREx);
		}
		SBTasSingleton.logDbg2(this,"startTask succeeded");
	}

	/**
	 * Mark the task as failed (status active, then failed) and throw
	 * a TaskFailedException.
	 */
	private void taskFailure(TaskInfo pTaskInfo,Throwable pEx) throws TaskFailedException
	{	pTaskInfo.setStatus(TASConstants.TASK_ACTIVE);
		TaskFailedException mEx = new TaskFailedException(pTaskInfo,"Activation failed: " + pTaskInfo.getTaskName(),pEx);
		// Next run must be assigned...
		pTaskInfo.switchToNewLastExecution ();
		pTaskInfo.setStatus(TASConstants.TASK_FAILED);
		throw mEx;
	}

	/**
	 * get the number of free execution slots (9999 if unlimited)
	 */
	public int getNumberOfFreeExecutionSlots()
	{	int act = getActiveTasks();
		// 9999 stands for unlimited when the max is negative; a count at or above the max gives 0,
		// never negative.
		return cMaxActiveTasks<0? 9999 : act<cMaxActiveTasks? cMaxActiveTasks-act : 0;
	}

	/**
	 * Write collect statistics if at least on task is defined
	 */
	public void logStats(int pNumTasks)
	{	DebugXLogEntry mDLE = new DebugXLogEntry("*TASK*","*TASK*",
			"TAS", "Stats", "Num. received Tasks from config: "+pNumTasks, null, null, null, null,
			cStatsLastTaskActivation==-1? null : new Timestamp(cStatsLastTaskActivation),
			new Long(cStatsNumberTaskActivations),new Long(cStatsNumberExecutionsSuccess),new Long(cStatsNumberExecutionsFailed));
		// Integer division: with 25 successes the threshold is 2, so 3 failures trigger the
		// warning; with fewer than 10 successes any failure does.
		if (cStatsNumberExecutionsFailed > (cStatsNumberExecutionsSuccess/10))
		{	Dbg.get().println(3,this,null,
				"More than 10% of executed tasks failed!!! Success: "+cStatsNumberExecutionsSuccess+" / Fail: "+cStatsNumberExecutionsFailed+" !!!");
		}
		// Counters reset on every call, so statistics cover the interval since the last log; the
		// entry was built before the reset.
		cStatsNumberTaskActivations = 0;
		cStatsNumberExecutionsSuccess = 0;
		cStatsNumberExecutionsFailed = 0;
		if (pNumTasks>0)
		{	Dbg.get().print(11,this,null,mDLE);
		}
	}

	/**
	 * Returns info about this pool
	 * @return Info about pool as String
	 */
	public String toString() 
	{	return
		" Pool: "+getClass().getName()+"\n"+
		" ------------------------------------------------------------\n"+
		" max. active tasks..............: "+ (cMaxActiveTasks>=0 ? ""+cMaxActiveTasks : "(unlimited)")+"\n"+
		" active tasks...................: "+ cActiveTasks +"\n"+
		" last task activation...........: "+ (cStatsLastTaskActivation==-1 ? "n/a" : new Timestamp(cStatsLastTaskActivation).toString()) +"\n"+
		" task activations since last lg.: "+ cStatsNumberTaskActivations +"\n"+
		" task succeeds since last lg....: "+ cStatsNumberExecutionsSuccess +"  ("+
		(((cStatsNumberExecutionsSuccess*1000)/(cStatsNumberTaskActivations==0?1:cStatsNumberTaskActivations))/10.0)+"%)\n"+
		" task faliures since last lg....: "+ cStatsNumberExecutionsFailed +"  ("+
		(((cStatsNumberExecutionsFailed*1000)/(cStatsNumberTaskActivations==0?1:cStatsNumberTaskActivations))/10.0)+"%)";
	}

}
