package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.DebugXLogEntry;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.sql.Timestamp;
import java.util.Map;

/**
 * Klasse TaskPool:
 * --------------------------------------------------- Pool zum Ausfuehren von Task-Objekten
 */
public class TaskPool implements StatusChangeListener {
    int cActiveTasks = 0; // number of active tasks
    int cMaxActiveTasks = 2;

    // some statistics
    long cStatsLastTaskActivation = -1;
    long cStatsNumberTaskActivations = 0;
    long cStatsNumberExecutionsSuccess = 0;
    long cStatsNumberExecutionsFailed = 0;

    // the task queue for "worker threads"
    FIFO cTaskQueue = null;
    
    Class xDLE=DebugXLogEntry.class;
    Class xTS=Timestamp.class;

    /**
     * erzeugt einen neuen Task-Pool
     */
    public TaskPool() {
        try {
            Map mTasConfig = ConfigMap.get().getSubConfig(TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2);

            SBTasSingleton.logDbg2(SBTasSingleton.class,
                "retrieving configuration parameter " + "\"" + TASConstants.TAS_CONFIG_MAXPARALLEL);

            cMaxActiveTasks =
                Integer.parseInt(
                    StringTool.nvl((String) mTasConfig.get(TASConstants.TAS_CONFIG_MAXPARALLEL), "" + cMaxActiveTasks));

        } catch (Exception ex) {
            new InitException("Failed to parse max. parallel tasks from config!", ex);
        }

        // open/create the task queue
        cTaskQueue = new FIFO();
    }

    /**
     * Callback-Methode für StatusChangeListener
     * wird bei einer Änderung des Status des TaskInfo-Objektes zur Behandlung aufgerufen.
     * 
     * @param pTaskInfo TaskInfo-Objekt, in dem sich der Status geändert hat
     */
    public void statusChanged(TaskInfo pTaskInfo) {

        // remember last activation time
        if (pTaskInfo.getStatus() == TASConstants.TASK_ACTIVE) {
            cStatsLastTaskActivation = System.currentTimeMillis();
            cStatsNumberTaskActivations += 1;
        }

        if (pTaskInfo.getLastStatus() == TASConstants.TASK_ACTIVE
            && (
                pTaskInfo.getStatus() == TASConstants.TASK_FAILED
                    || pTaskInfo.getStatus() == TASConstants.TASK_SUCCEEDED
                    || pTaskInfo.getStatus() == TASConstants.TASK_TERMINATED)) {

            if (pTaskInfo.getStatus() == TASConstants.TASK_SUCCEEDED) {
                cStatsNumberExecutionsSuccess += 1;
            } else {
                cStatsNumberExecutionsFailed += 1;
            }

            synchronized (this) {
                // minimize working set by clearing the execution thread
                pTaskInfo.setExecutingThread(null);

                // reduce active tasks
                decActiveTasks(pTaskInfo);

                // remove this as listener from the TaskInfo object
                pTaskInfo.removeStatusChangeListener(this);

                // activate the next task waiting...
                if (cTaskQueue.size() > 0) {
                    TaskInfo bNextTask = (TaskInfo) cTaskQueue.get();
                    incActiveTasks(bNextTask);
                    try {
                        activateTask(bNextTask);
                    } catch (TaskFailedException e) {
                        try {
                            taskFailure(bNextTask, e);
                        } catch (TaskFailedException mTFEx) {
                            // nur statusaenderung wichtig
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Methode zur Abfrage der offenen Task-Slots innerhalb des Pools
     * @return int: Anzahl der aktuell aktiven Tasks (Slots)
     */
    private int getActiveTasks() {
        return cActiveTasks;
    }

    /**
     * fuegt einen zusaetzlichen Task-Slot hinzu
     * @param pTI TaskInfo-Object, fuer das der Slot hinzugefügt wird
     */
    private void incActiveTasks(TaskInfo pTI) {
        SBTasSingleton.logDbg2(this, "incrementing number of active tasks by 1");

        synchronized (this) {
            if (!pTI.assignedToSlot) {
                cActiveTasks++;
                pTI.assignedToSlot = true;
            }
        }
    }

    /**
     * entfernt einen Task-Slot aus der Pool-Liste
     * @param pTI TaskInfo-Object, fuer das der Slot entfernt wird
     */
    private void decActiveTasks(TaskInfo pTI) {
        SBTasSingleton.logDbg1(this, "active tasks: " + cActiveTasks + " => " + (cActiveTasks - 1));

        synchronized (this) {
            if (cActiveTasks == 0) {
                Dbg.get().println(3, this, null, "Trying to dec. active tasks below ZERO!!! (suppressed)");
            } else if (pTI.assignedToSlot) {
                cActiveTasks--;
                pTI.assignedToSlot = false;
            }
        }
    }

    /**
     * aktiviert einen Task
     * @param pTaskInfo TaskInfo-Object, bestehend aus "Templati" und Request-Parametern
     */
    protected void activateTask(TaskInfo pTaskInfo) throws TaskFailedException {

        try {
            SBTasSingleton.logDbg2(this, "Trying to activate task " + "\"" + pTaskInfo.getTaskName() + "\".");

            // load the task class
            Class myClass = ReflectTool.classForNameEx(pTaskInfo.getTaskClassName());

            // instantiate class
            GenericTask newTask = (GenericTask) myClass.newInstance();

            // set parameters
            newTask.setInfo(pTaskInfo);

            SBTasSingleton.logDbg2(this, "Trying to initialize task thread for task " + "\"" + pTaskInfo.getTaskName() + ".");

            // initialize the task
            try {
                newTask.initialize(pTaskInfo.getExecutionParameters());
            } catch (Exception ex) {
                throw new InitException("Could not initialize task: " + pTaskInfo.getTaskName(), ex);
            }

            SBTasSingleton.logDbg2(this, "Trying to start task thread for task " + "\"" + pTaskInfo.getTaskName() + ".");
            pTaskInfo.setExecutingThread(ThreadTool.createThread(pTaskInfo.getTaskName(), newTask, true, false));
        } catch (Exception ex) { // execution exception!!
            taskFailure(pTaskInfo, ex);
        }
    }

    /**
     * startet einen neuen Task mit gegebenem TaskInfo-Objekt
     * @param pTaskInfo TaskInfo-Object, bestehend aus "Templati" und Request-Parametern
     */
    protected void startTask(TaskInfo pTaskInfo)
      throws TaskFailedException
    {
        SBTasSingleton.logDbg2(this, "startTask called");

        SBTasSingleton.logDbg2(this, "Trying to instatiate task thread for task " + "\"" + pTaskInfo.getTaskName() + ".");

        try {
            pTaskInfo.addStatusChangeListener(this);

            synchronized (this) { // synchronized for safety!!

                // this task is activated if:
                // 1. max. active tasks = -1
                // 2. max. active tasks > -1 AND active tasks < max active
                //    AND no other tasks in the queue waiting...
                if ((cMaxActiveTasks == -1)
                    || ((getActiveTasks() < cMaxActiveTasks) 
                 && (cTaskQueue.size() == 0))) {
                    incActiveTasks(pTaskInfo);

                    activateTask(pTaskInfo);

                } else {
                    cTaskQueue.put(pTaskInfo);
                    pTaskInfo.setStatus(TASConstants.TASK_QUEUED);
                }
            }
        } catch (RuntimeException mREx) {
            // for InitExceptions
            incActiveTasks(pTaskInfo);

            taskFailure(pTaskInfo, mREx);
        }
        SBTasSingleton.logDbg2(this, "startTask succeeded");
    }

    /**
     * Handler for Task-Exception
     * Setzt das Task-Objekt auf den letzen aktuellen Status und erzeugt ein Exception-Objekt
     * @param pTaskInfo   TaskInfo-Object, bestehend aus "Templati" und Request-Parametern
     * @param pEx         auszuloesende Exception in einem GenericTask-Objekt
     */
    private void taskFailure(TaskInfo pTaskInfo, Exception pEx) throws TaskFailedException {

        // set status from ACTIVE to FAILED to preserve ending times
        pTaskInfo.setStatus(TASConstants.TASK_ACTIVE);
        TaskFailedException mEx = new TaskFailedException(pTaskInfo, "Activation failed!", pEx);
        pTaskInfo.switchToNewLastExecution();
        pTaskInfo.setStatus(TASConstants.TASK_FAILED);
        throw mEx;
    }

    /**
     * gibt die aktuelle Anzahl der noch freien Slots im Pool zurueck
     * @return int: Anzahl freier Slots
     */
    public int getNumberOfFreeExecutionSlots() {
        int act = getActiveTasks();
        return
            cMaxActiveTasks < 0
                ? 9999
                :
                    act < cMaxActiveTasks
                        ? cMaxActiveTasks - act
                        : 0;
    }

    /**
     * erzeugt statistische Ausgabe ueber aktuelle Task-Aktivitäten
     * @param pNumTasks   uebergebene und verarbeitete Tasks
     */
    public void logStats(int pNumTasks) {
        DebugXLogEntry mDLE =
            new DebugXLogEntry(
                "*TASK*",
                "*TASK*",
                "TAS",
                "Stats",
                "Num. received Tasks from config: " + pNumTasks,
                null,
                null,
                null,
                null,
                (cStatsLastTaskActivation == -1 ? null : new Timestamp(cStatsLastTaskActivation)),
                new Long(cStatsNumberTaskActivations),
                new Long(cStatsNumberExecutionsSuccess),
                new Long(cStatsNumberExecutionsFailed));

        if (cStatsNumberExecutionsFailed > (cStatsNumberExecutionsSuccess / 10)) { // more than 10% failed tasks
            Dbg
                .get()
                .println(
                    3,
                    this,
                    null,
                    "More than 10% of executed tasks failed!!!" + " Success: "
                        + cStatsNumberExecutionsSuccess
                        + " / Fail: "
                        + cStatsNumberExecutionsFailed
                        + " !!!");
        }

        cStatsNumberTaskActivations = 0;
        cStatsNumberExecutionsSuccess = 0;
        cStatsNumberExecutionsFailed = 0;
        if (pNumTasks > 0)
            Dbg.get().print(11, this, null, mDLE);
    }

    /**
     * liefert die Beschreibung des Pool-Objektes
     * @return String:   Beschreibung des Pools
     */
    @Override
    public String toString() {
        return (""
            + " Pool: " + getClass().getName() + "\n"
            + " ------------------------------------------------------------" + "\n"
            + " max. active tasks..............: " + ((cMaxActiveTasks >= 0) ? "" + cMaxActiveTasks : "(unlimited)") + "\n"
            + " active tasks...................: " + cActiveTasks + "\n"
            + " last task activation...........: " + (cStatsLastTaskActivation == -1 ? "n/a" : new Timestamp(cStatsLastTaskActivation).toString()) + "\n"
            + " task activations since last lg.: " + cStatsNumberTaskActivations + "\n"
            + " task succeeds since last lg....: "
            + cStatsNumberExecutionsSuccess
            + "  ("
            + ((cStatsNumberExecutionsSuccess * 1000)
              / (cStatsNumberTaskActivations == 0 ? 1 : cStatsNumberTaskActivations))/10D
            + "%)\n"
            + " task faliures since last lg....: "
            + cStatsNumberExecutionsFailed
            + "  ("
            + ((cStatsNumberExecutionsFailed * 1000)
              / (cStatsNumberTaskActivations == 0 ? 1 : cStatsNumberTaskActivations))/10D
            + "%)");
    }

}
