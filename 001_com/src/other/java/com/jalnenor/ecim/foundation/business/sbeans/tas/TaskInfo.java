/*
 * Holds the configuration and runtime state of one scheduled task: class name, parameters,
 * interval, first start time, status and execution timing. It is built either from the TAS task
 * configuration or directly from values. setStatus is the central mutator: it keeps the previous
 * status, stamps the execution start on entering ACTIVE, measures the duration on leaving ACTIVE
 * and notifies registered listeners in order. The last-execution time is two-staged:
 * newLastExecution waits until switchToNewLastExecution moves it into lastExecution when
 * GenericTask.run starts. Package code sets and clears doTerminate to request stopping, and
 * instances order by their current execution start.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Encapsulates a Task to be executed by the TAS system.
 */

public class TaskInfo implements Comparable {

    /** Name dieses Tasks */
    String taskName = null;
    
    /** Status dieses Tasks */
    int status = 0;

    /** Vorheriger Status dieses Tasks */
    int lastStatus = 0;

    /** Name der Klasse des ausfuehrbaren Tasks */
    String taskClassName = null;
    
    /** ParameterMap mit allen aktuellen Parametern der Task-Execution */
    Map executionParameters = null;
    
    /** Zeitintervall zwischen Executions */
    long executionInterval = 0;
    
    /** Start des aktuellen Ablaufs (Execution) dieses Tasks */
    long lastExecutionStart = -1;

    /** Dauer der letzten beendeten Execution dieses Tasks (-1 wenn noch keine beendet) */
    long lastExecutionTime = -1;
 
    /** This task is assigned to a particular slot */
    boolean assignedToSlot = false;
    
    /** Zeitpunkt der letzten Ausfuehrung des Task */
    Date lastExecution = null;
    
    /** Zeitpunkt, der beim naechsten Start als letzte Ausfuehrung uebernommen wird */
    Date newLastExecution = null;
    
    /** Zeitpunkt der Erstellung dieses Task-Encapsulates */
    Date creationTime = null;
    
    /** Zeitpunkt, zu dem die Ausfuehrung des Task 
     * zum ersten mal erfolgen soll */
    Date firstScheduledExecution = null;
    
    /** Thread, der den Task aktuell ausfuehrt */
    Thread executingThread = null;
    
    /** Listener, die bei jeder Statusaenderung aufgerufen werden */
    Vector statusChangeListeners = null;
    
    /** ObjectId des zugehoerigen ScheduledTasksDC */ 
    Long objectId = null;
    
    /** Signal to terminate this task */
    boolean doTerminate = false;

    /**
     * Erstellt eine TaskInfo aus den Konfigurationseintraegen
     * [TAS.TASKCONFIG]. Details stehen in "TASConstants"
     * <P>
     * Aufbau:<BR>
     * <Taskname>.TASKCONFIG_PARAMETER ... 0 >= X
     * <Taskname>.TASKCONFIG_CLASS
     * <Taskname>.TASKCONFIG_INTERVAL
     * <Taskname>.TASKCONFIG_STARTTIME
     */

    public TaskInfo(String pConfigurationKey) throws InitException {
        SBTasSingleton.logDbg1(this,"Creating TaskInfo instance for task: \"" + pConfigurationKey  + "\"."); 

        Map taskConfig = ConfigMap.get().getSubConfig (TASConstants.TAS_TASKCONFIG_KEY, pConfigurationKey);

        taskName = pConfigurationKey;

        try {
            // A missing class entry leaves taskClassName null without error; only a non-String
            // value or a null sub config ends up in the InitException.
            taskClassName = (String) taskConfig.get(TASConstants.TAS_TASKCONFIG_CLASS);
        } catch (Exception ex) {
            throw new InitException("Task: " + taskName + " parameter \"" + TASConstants.TAS_TASKCONFIG_CLASS + "\" could not be initialized", ex);
        }

        try {        
            // An absent interval falls back to the string "5000", i.e. five seconds; a non-numeric
            // value raises InitException listing all parameters found for the task.
            executionInterval = Long.parseLong(StringTool.nvl((String) taskConfig.get(TASConstants.TAS_TASKCONFIG_INTERVAL), "5000")); // 5 Sec.
        } catch (Exception ex) {
            throw new InitException("Task: " + taskName + " parameter \"" + TASConstants.TAS_TASKCONFIG_INTERVAL + "\" could not be initialized "
                    + " Parameters found for this task: " + taskConfig, ex);
        }

        try {
            String startTime = (String) taskConfig.get(TASConstants.TAS_TASKCONFIG_STARTTIME);
            if (startTime != null) {
                // Colon, comma, space and dash all act as delimiters, so a value in the form
                // yyyy-MM-dd HH:mm:ss splits into six numeric tokens taken in year, month, day,
                // hour, minute, second order.
                StringTokenizer myTokens = new StringTokenizer(startTime, ":, -");
                int year = Integer.parseInt(myTokens.nextToken());
                // Calendar months are zero-based, so a configured 3 becomes 2.
                int month = Integer.parseInt(myTokens.nextToken()) - 1;
                int day = Integer.parseInt(myTokens.nextToken());
                int hour = Integer.parseInt(myTokens.nextToken());
                int minute = Integer.parseInt(myTokens.nextToken());
                // Fewer than six tokens makes nextToken throw NoSuchElementException, reported as
                // InitException below; extra tokens are ignored.
                int second = Integer.parseInt(myTokens.nextToken());
                // This constructor interprets the fields in the JVM's default time zone.
                GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
                firstScheduledExecution = cal.getTime();
            } else {
                // Without a start time the first scheduled execution is the moment of
                // construction.
                firstScheduledExecution = new Date();
            }
        } catch (Exception ex) {
            throw new InitException("parameter \"" + TASConstants.TAS_TASKCONFIG_STARTTIME + "\" could not be initialized", ex);
        }

        int i = 0;
        // Parameter .0, .1, ... sequenziell lesen, bis einer fehlt
        executionParameters = new HashMap();
        String taggedValue = null;
        // Reads PARAMETER.0, .1, ... until the first missing index, so a gap ends the list; each
        // value is split at its first comma, e.g. "mode,a,b" gives key "mode" and value "a,b".
        while ((taggedValue = (String) taskConfig.get(TASConstants.TAS_TASKCONFIG_PARAMETER + "." + i)) != null) {
            int bComaPos = taggedValue.indexOf(",");
            if (bComaPos == -1)
                throw new InitException("Task: '" + taskName + "' Error reading properties -> Coma not found in " + 
                                          taskName + "." + TASConstants.TAS_TASKCONFIG_PARAMETER + "." + i + 
                                          " value: '" + taggedValue + "'");
            // A key repeated at a later index overwrites the earlier value in the map.
            executionParameters.put(
                taggedValue.substring(0, taggedValue.indexOf(",")),
                taggedValue.substring(taggedValue.indexOf(",") + 1));
            i++;
        }
        // Unlike the direct constructor, lastExecution stays null on this path.
        creationTime = new Date();
        status = TASConstants.TASK_CREATED;
        statusChangeListeners = new Vector();
        SBTasSingleton.logDbg2(this,"TaskInfo instance for task: \"" + taskName  + "\"created sucessfully from ConfigMap");

    }
    
    /** Erstellt einen TaskInfo direkt. */
    public TaskInfo(String pTaskName, String pTaskClassName, Map pExecutionParameters,
            long pExecutionInterval, Date pFirstScheduledExecution) {
        taskName = pTaskName;
        status = TASConstants.TASK_CREATED;
        taskClassName = pTaskClassName;
        // The caller's map is stored by reference, so later changes by the caller are visible
        // through this task.
        executionParameters = pExecutionParameters;
        executionInterval = pExecutionInterval;
        // Set to the epoch here, whereas the configuration constructor leaves it null.
        lastExecution = new Date(0);
        creationTime = new Date();
        firstScheduledExecution = pFirstScheduledExecution;
        statusChangeListeners = new Vector();
        SBTasSingleton.logDbg2(this,"TaskInfo instance for task: \"" + taskName  + "\" created sucessfully by direct call.");
    }

    /** Adds another status listener */
    public void addStatusChangeListener(StatusChangeListener pListener) {
        // The Vector accepts duplicates, so a listener added twice is called twice per status
        // change.
        statusChangeListeners.add(pListener);
        SBTasSingleton.logDbg2(this,"StatusChangeListener added to TaskInfo for task: \"" + taskName  + "\".");
    }

    /** Removes a status listener */
    public void removeStatusChangeListener(StatusChangeListener pListener) {
        // Removes only the first occurrence when a listener was added more than once.
        statusChangeListeners.remove(pListener);
        SBTasSingleton.logDbg2(this,"StatusChangeListener removed from TaskInfo for task: \"" + taskName  + "\".");
    }

    
    /** Signals the task to terminate */ 
    void setTerminate() {
    	// Set by the worker's dead-task detection; GenericTask.run checks it and signals failure
    	// instead of executing.
    	doTerminate = true; 
	}
    
    void resetTerminate() {
    	// Called by GenericTask.run at the end of every run, whatever its outcome.
    	doTerminate = false;
	}
    
    /** @return Task Name*/ 
    public String getTaskName() {
        return taskName;
    }

    /** @return current Task Status */
    public int getStatus() {
        return status;
    }

    /** @return previous Task Status */
    public int getLastStatus() {
        return lastStatus;
    }

    /** @param pNewStatus Setzt einen evtl. neuen Status (Callbacks) */
    public synchronized void setStatus(int pNewStatus) {
        // Synchronized, so two status changes cannot interleave their status, lastStatus and
        // timing updates.
        lastStatus = status;
        status = pNewStatus;
        // Entering ACTIVE stamps the start and leaving ACTIVE measures from it, e.g. a start at
        // 1000 ms and a change at 3500 ms gives lastExecutionTime 2500; setting ACTIVE while
        // already ACTIVE restamps the start and records a near-zero duration.
        if (status == TASConstants.TASK_ACTIVE)
            lastExecutionStart = System.currentTimeMillis();
        if (lastStatus == TASConstants.TASK_ACTIVE)
            lastExecutionTime = (lastExecutionStart == -1) ? -1 : (System.currentTimeMillis() - lastExecutionStart); 
        // Status values index TASK_STATUS directly, so a value outside that array throws here,
        // after the fields were updated and before any listener is called.
        SBTasSingleton.logDbg1(this,"Status changed for task \"" + taskName + "\": " + 
                                TASConstants.TASK_STATUS[lastStatus] + " => " +  TASConstants.TASK_STATUS[status]);
        // Listeners run on the calling thread while this object's lock is held; an exception from
        // one skips the remaining listeners and propagates to the caller.
        for (int i = 0; i < statusChangeListeners.size(); i++)
            ((StatusChangeListener) statusChangeListeners.get(i)).statusChanged(this);
        SBTasSingleton.logDbg2(this,"All StatusChangeListeners called for task: \"" + taskName  + "\".");

    }

    
    /** @return Name der Klasse des ausfuehrbaren Tasks.  */
    public String getTaskClassName() {
        return taskClassName;
    }

    
    /** @return Current Execution Parameters*/
    public Map getExecutionParameters() {
        // Returns the stored map itself, so changes made through it affect later executions.
        return executionParameters;
    }
    
    
    /** @param pExecutionParameters sets (new) execution parameters. */
    public void setExecutionParameters(Map pExecutionParameters) {
        executionParameters = pExecutionParameters; 
    }

    
    /** @return Zeitintervall zwischen Executions. */
    public long getExecutionInterval() {
        return executionInterval;
    }

    
    /** @param pExecutionInterval Zeitintervall zwischen Executions. */
    public void setExecutionInterval(long pExecutionInterval) {
        executionInterval = pExecutionInterval;
    }

    
    /** @return Zeitpunkt der letzten Task-Execution */ 
    public Date getLastExecution() {
        // Returns a clone, so callers cannot alter the stored date; the other Date getters and
        // setters clone in the same way.
        return (lastExecution != null) ? ((Date) lastExecution.clone()) : null;
    }
    
    /** Setzt den Zeitpunkt der letzten Task-Execution. */
    public void setLastExec(Date pLastExecution) {
        lastExecution = (pLastExecution != null) ? ((Date) pLastExecution.clone()) : null;
    }

    
    /** Uebernimmt <i>newLastExecution</i> als Zeitpunkt der letzten Execution. */
    public void switchToNewLastExecution() {
        // Moves the reference without cloning; if no new value was set, lastExecution becomes
        // null.
        lastExecution = newLastExecution;
    }

    
    /** @return Zeitpunkt, der beim naechsten Start als letzte Execution uebernommen wird */
    public Date getNewLastExecution() {
        return (newLastExecution != null) ? ((Date) newLastExecution.clone()) : null;
    }
    
    
    /** @param pNewLastExecution Zeitpunkt, der beim naechsten Start als letzte Execution uebernommen wird */
    public void setNewLastExecution(Date pNewLastExecution) {    
		newLastExecution = (pNewLastExecution != null) ? 
               ((Date) pNewLastExecution.clone()) : null;
    }
    
    
    /** @return Erstellungszeitpunkt */
    public Date getCreationTime() {
        return (creationTime != null) ? ((Date) creationTime.clone()) : null;
    }
    
    
    /** @return Zeitpunkt der ersten geplanten Ausfuehrung */
    public Date getFirstScheduledExecution() {
        return (firstScheduledExecution != null) ? 
                    ((Date) firstScheduledExecution.clone()) : null;
    }
    

    /** @return current active ExecutingThread. */
    Thread getExecutingThread() {
		// Set by GenericTask.run; the worker's dead-task check tests whether this thread is still
		// alive.
		return executingThread; 	
	}

    
    void setExecutingThread(Thread pExecutingThread) {
		executingThread = pExecutingThread; 
	}

    /**
     * Header and bottom line frame the rows produced by toString, so their column widths have to
     * stay in step with the padding widths used there.
     */
    static public String toStringHeadline() {
        return " TaskName:                   | TaskClass:                                | Intervall: | Active (sec): | LastExecution:      | DBLastExecution:    | LstStrt: | LastExec: | LastStatus: | Limited to: |!T!|\n" + toStringBottomline(); 
    }

    static public String toStringBottomline() {
        return "-----------------------------+-------------------------------------------+------------+---------------+---------------------+---------------------+----------+-----------+-------------+-------------|---|\n"; 
    }
    
    public String toString() {
        // Status is read once, so the active-time and status columns of a row agree even if the
        // status changes meanwhile.
        final int st = getStatus();
        ScheduledTasksDC sDC = null;
        // The persisted record is looked up only when an object id is set and the TAS singleton
        // exists; any lookup failure is swallowed and the record-based columns show n/a.
        if (objectId != null) {
			try {
				if (Singleton.isInstanciated("TAS")) {
					sDC = (ScheduledTasksDC)
					SBTasSingleton.get().getSBTas().getDCByObjectId(ScheduledTasksDC.class, objectId);
				}
			} catch (Exception e) {
			}
        }
        // The interval is shown in whole seconds by integer division (5000 ms gives 5), while
        // active time and last duration are fractional seconds; the last-execution column prefers
        // the pending newLastExecution but shows n/a whenever lastExecution is null.
        return " " + StringTool.normRString(getTaskName(),28,' ',"..") + "| " +
          StringTool.normRLString(getTaskClassName(),41,' ',"..") + " |" +
          StringTool.normLRString(""+executionInterval/1000,11,' ') + " | " +
          StringTool.normLRString((st == TASConstants.TASK_ACTIVE) ? 
				""+((System.currentTimeMillis() - lastExecutionStart)/1000.0) : "" , 13 , ' ') + " | " +
          StringTool.normRString((lastExecution != null)? new Timestamp((newLastExecution == null) ? lastExecution.getTime() : newLastExecution.getTime()).toString() : "n/a",19,' ') + " | " +
          StringTool.normRString((sDC != null && sDC.getLastExecution() != null) ? sDC.getLastExecutionToString() : "n/a",19,' ') + " | " +
          StringTool.normLString((lastExecutionStart != -1) ? new Time(lastExecutionStart).toString() : "n/a",8,' ') + " | " +
          StringTool.normLRString((lastExecutionTime != -1) ? ""+(lastExecutionTime/1000.0) : "n/a", 9 , ' ') + " | " +
          StringTool.normRString((st <= -1 || st >= TASConstants.TASK_STATUS.length) ? "n/a" : TASConstants.TASK_STATUS[st],11,' ') + " | " +
          StringTool.normRString((sDC != null && sDC.getLimitedMachine() != null) ? sDC.getLimitedMachine() : "n/a",11,' ') + " | " + 
          (doTerminate ? 'T' : ' ') + " |\n";
    }
    
  
    protected Long getObjectId() {
        return objectId;
    }

    protected void setObjectId(Long pLong) {
        objectId = pLong;
    }

    /**
     * Orders by lastExecutionStart ascending, e.g. starts at 2000 and 5000 give -1; tasks never
     * started come before started ones and sort among themselves by name, while null and
     * non-TaskInfo arguments give 1.
     */
    public int compareTo(Object o) {
        if (o == null || o instanceof TaskInfo) {
            TaskInfo other = (TaskInfo) o;
            if (other == null)
                return 1;
            if (lastExecutionStart != -1 && other.lastExecutionStart != -1) {
                return lastExecutionStart == other.lastExecutionStart ? 0 :
                         (lastExecutionStart < other.lastExecutionStart ? -1 : 1 );
            } else {
                if (lastExecutionStart == -1 && other.lastExecutionStart == -1) {
                	return taskName.compareTo(other.taskName);
                } else {
                	return lastExecutionStart != -1 ? 1 : -1; 
                }
            }
        } else
            return 1;
    }

}
