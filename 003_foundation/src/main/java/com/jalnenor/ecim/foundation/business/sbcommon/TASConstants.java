package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;

/**
 * Properties for communication and persist with TaskScheduler functionality.
 *
 */
public class TASConstants extends FCO_CONSTS {
	/** Status after a task was created. */
	public static int TASK_CREATED = 0;
	/** Status while a task is executed. */
	public static int TASK_ACTIVE = 1;
	/** Status after a task was finished successful. */
	public static int TASK_SUCCEEDED = 2;
	/** Status after a task shutdown erratic. */
	public static int TASK_FAILED = 3;
	/** Status if a task regular finished, but want to stop also. */
	public static int TASK_TERMINATED = 4;
	/** Status if a task queued for next execution. */
	public static int TASK_QUEUED = 5;
	/** String representation of task status codes. */
	public static String[] TASK_STATUS = {"CREATED","ACTIVE","SUCCEDDED","FAILED","TERMINATED","QUEUED"};
	
	// application context for properties
	/** Application to be used as context when resolving properties. */
	public static String TAS_APPLICATIONID = "TAS";
	/** First part of property key. */
	public static String TAS_CONFIG_KEY1 = "taskscheduler";
	/** Second part of property key. */
	public static String TAS_CONFIG_KEY2 = "config";
	/** How many seconds to sleep until next loop. */
	public static String TAS_CONFIG_SLEEPTIME = "sleeptime";
	/** Path and filename where the status of task is dumped. */
	public static String TAS_CONFIG_DUMPFILE = "dumpfile";
	/** Comma separated list of tasknames to execute. Task details are defined in property[taskconfig].*/
	public static String TAS_CONFIG_TASKNAMES = "tasknames";
	/** Max number of tasks to run in parallel. */
	public static String TAS_CONFIG_MAXPARALLEL = "maxparalleltasks";
	/** Whether dbtables should be used for communication information. */
	public static String TAS_CONFIG_USEDB = "usedb";

	/** First part of property key for task configs. */
	public static String TAS_TASKCONFIG_KEY = "task";
	/** Subkey for fully qualified classname. */
	public static String TAS_TASKCONFIG_CLASS = "class";
	/** Geneneric interval key (defines how often this task is executed in seconds). */
	public static String TAS_TASKCONFIG_INTERVAL = "interval";
	/** Generic wat to define a specific starttime for the task. */
	public static String TAS_TASKCONFIG_STARTTIME = "starttime";
	/** Generic task parameters that can be read from TASK class. */
	public static String TAS_TASKCONFIG_PARAMETER = "parameter";

	/** File extension for task status file. */
	public static String TAS_TASKDUMP_STATUS = ".status";
	/** File extension for last execution time. */
	public static String TAS_TASKDUMP_LASTEXEC = ".lastexecution";
	
	static {
		// The constants are non-final so that initConsts can overwrite them from configuration
		// when the class loads; marking them final would stop that override.
		try { 
			ConfigMap.get().initConsts(TASConstants.class);
		}
		catch (InitException pIEx) {
			// A failed reinit is only logged, so the class still loads and the compiled-in
			// defaults stay in effect.
			Dbg.get().println(2, TASConstants.class, null, "Reinit by properties failed.");
		}
	}
}
