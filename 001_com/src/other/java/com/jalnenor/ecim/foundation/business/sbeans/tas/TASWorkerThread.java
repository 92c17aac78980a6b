package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.sql.Timestamp;
import java.util.Iterator;

/**
 * One maintenance loop that detects dead tasks and starts due tasks every sleepTime milliseconds
 * until terminated or interrupted.
 */
public class TASWorkerThread implements Runnable {
    /** Liste aller ausfuehrbaren Tasks */
    TaskList tasks = null;  

    /** Pool fuer alle laufenden Tasks */
    TaskPool taskPool = null; 
    
    /** Zeit der Pause zwischen zwei Wartungszyklen */
    long sleepTime = 0;
    /** Wird auf true gesetzt, um zu signalisieren, dass dieser
     * WorkerThread beendet (gekillt) werden soll */
    boolean cTerminate = false;
    /** TRUE, wenn dieser WorkerThread beendet wurde (gekillt) */
    boolean cIsTerminated = false;
    /** Referenz auf den Java-Thread dieses WorkerThreads (gesetzt in run()) */
    Thread workerThread = null;
    
    /** Zeitpunkt zum Erstellen des naechsten 
     * automatischen Webmetrix-Logeintrag.
     * Wird von run() weitergesetzt! */
    long nextLogFire = System.currentTimeMillis() + LOG_INTERVAL; 
    
    /** Anzahl der von pingActiveTasks() gefundenen toten Tasks */
    int cDeadTasks = 0;
    
    /** Intervall fuer automatisches Webmetrix-Logging in MilliSeconds (eine Stunde) */
    static final long LOG_INTERVAL = 1000*60*60;

    
    public TASWorkerThread(long pSleepTime,TaskList pTasks) {
        tasks     = pTasks;
        sleepTime = pSleepTime;
        // Each worker owns its own pool; its free slots limit how many due tasks get started per
        // cycle.
        taskPool  = new TaskPool();
        SBTasSingleton.logDbg2(this,"created successfully"); 
    }

    
    /** @return true, if this Thread is still alive */
    public boolean isAlive() {
        return (workerThread == null) ? (false) : 
            	workerThread.isAlive();
    }

    
    /** Sends an interrupt signal to this Workerthread,
     * useful to terminate a sleeping workerThread */
    public void interrupt() {
        if (workerThread != null)
            workerThread.interrupt();
    }
    

    /** @return Liste aller ausfuehrbaren Tasks */
    public TaskList getTaskList() {
        return tasks;
    }


    /**
     * Wartungsschleife: prueft aktive Tasks und startet faellige Tasks,
     * bis die Beendigung angefordert oder der Thread unterbrochen wird.
     */
    public void run() {
        try {
            workerThread = Thread.currentThread();
            SBTasSingleton.logDbg1(this,"run method started"); 
            // cTerminate is a plain field, not volatile, so a setTerminate call from another
            // thread may be noticed late; interrupt() ends the loop reliably during the sleep.
            while (!cTerminate) {
                if (tasks != null) {

                    try {
                    	// Advancing by a fixed interval keeps the hourly rhythm; after a long
                    	// stall several overdue logs are made one cycle at a time.
                    	if (System.currentTimeMillis()>nextLogFire) {
                           getTaskPool().logStats(getTaskList().tasks.size());
                           nextLogFire += LOG_INTERVAL;
                    	}
                    	
                        // Tote Tasks erkennen
                         SBTasSingleton.logDbg2(SBTasSingleton.class,"trying to ping active tasks");
                         // Dead tasks are marked TERMINATED before due tasks are fetched, so their
                         // status is already updated when getDueTasks looks at the list.
                         pingActiveTasks();
                        // Alle faelligen Tasks erfragen und ausfuehren
                         SBTasSingleton.logDbg2(SBTasSingleton.class,"trying activate scheduled tasks");
                         activateScheduledTasks();

                    } catch (Exception e) {
                        // Any failure ends only this cycle; the loop carries on after the sleep.
                        new TaskFailedException(null,"Processing of the Tasks failed!!! Restarting processing!",e); 
                    } catch (Error er) {
                        Dbg.get().dbgLogMessageOnce(2,0,this, null, null, null,
                                "TASWorkerThread.run() silently catches Error: " + er.getMessage()); 
                    }
                }

                // Skips the sleep once termination is requested, so the loop ends right away.
                if (!cTerminate)
                    Thread.sleep(sleepTime);
            }
        } catch (InterruptedException ex) {
            // An interrupt during the sleep is treated as a termination request.
            cTerminate = true;
        } finally {
            // Cleared before the final stats, so isAlive reports false from here on.
            workerThread = null;         
            cIsTerminated = true;
            if (tasks!=null)
            	getTaskPool().logStats(getTaskList().tasks.size());
            
            ThreadTool.unmanagedThreadTermination(Thread.currentThread());          
        }
    }

    /** Checks for dead (crashed) tasks (tasks that should be executing, 
     * but have no existing execution thread (e.g. after Error crash)) 
     * Sets a dead task status to TASK_TERMINATED */
    void pingActiveTasks() {
        // Only tasks ACTIVE when the list is fetched are looked at; each is checked again below
        // because status may have changed meanwhile.
        Iterator createdTasks = tasks.getTasksByStatus(TASConstants.TASK_ACTIVE).iterator();
        while (createdTasks.hasNext()) {
            TaskInfo currentTask = (TaskInfo) createdTasks.next();
            Thread execThread = currentTask.getExecutingThread();
            // While the worker is dead or terminating, every active task counts as dead; otherwise
            // a task is dead only once its thread has died and it has been active more than 100
            // ms, which lets a just-started thread come up.
            if (currentTask.getStatus() == TASConstants.TASK_ACTIVE    // jeder aktive task...
                &&  (workerThread == null          // ...der
                    || !workerThread.isAlive()
                    || cTerminate                  // ist sofort zu beenden,
                    || (execThread != null 		  // oder dessen Thread nicht mehr lebt (> 100ms aktiv),
                        && !execThread.isAlive()   
                        && System.currentTimeMillis() - currentTask.lastExecutionStart > 100))) { 
                // The flag makes a task whose run has not yet reached its own check fail instead
                // of executing.
                currentTask.setTerminate();
                currentTask.setStatus(TASConstants.TASK_TERMINATED);
                Dbg.get().println(3,this,null,"Warning: Found a dead task: \"" + currentTask.getTaskName() + "\" Task class: "
                        + currentTask.getTaskClassName() + " active since "
                        + ((System.currentTimeMillis() - currentTask.lastExecutionStart) / 1000.0) + "sec");
                cDeadTasks++;
            }
        }
    }


    /**
     * Wartungsmethode, die die next-executions-Zeit
     * aller Tasks prueft und diese bei Bedarf Laufen laesst. <BR>
     * Groesse des Task-Pools wird beachtet.
     */
    void activateScheduledTasks() {
        // Alle faelligen (Execution DueTime erreicht) holen
        Iterator executedTasks = tasks.getDueTasks(taskPool.getNumberOfFreeExecutionSlots())
                .iterator();

        while (executedTasks.hasNext()) {
            TaskInfo currentTask = (TaskInfo) executedTasks.next();
            try {
                // One task failing to start does not keep the remaining due tasks from starting.
                taskPool.startTask(currentTask);
            } catch (TaskFailedException e) {
            	// ignored, continue with the next task
            }
        }
        SBTasSingleton.logDbg2(SBTasSingleton.class,"Scheduled tasks activated.");
    }



    public boolean isTerminated() {
        return cIsTerminated;
    }
    
    
    /** Sets the flag to terminate this workerThread */
    public void setTerminate(boolean terminate) {
        // Setting true marks all active tasks dead at once, so they are not left ACTIVE after the
        // worker stops.
        cTerminate = terminate;
        if (terminate && (tasks != null))  {
            pingActiveTasks();
        }
    }


    /** @return true, iff this thread was ordered to terminate*/ 
    public final boolean isTerminationRequested() {
        return cTerminate;
    }

    
    /** @return this thread's sleeptime*/
    public final long getSleepTime() {
        return sleepTime;
    }

    
    /** @return this workerthread's TaskPool */
    public final TaskPool getTaskPool() {
        return taskPool;
    }

    
    /** @return this workerthread's Tasklist */
    public final TaskList getTasks() {
        return tasks;
    }

    
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Names the calling thread, which is not necessarily the worker thread.
		return
			new StringBuilder()
			.append("\n WorkerThread: ").append(Thread.currentThread().getName()).append(" (").append(getClass().getName()).append(")\n")
			.append(" ---------------------------------------------------------------------------------------------\n")
			.append(" WorkerSleepTime (ms).........: ").append(getSleepTime()).append("\n")
			.append(" Next auto. Webmetrix logging.: ").append(new Timestamp(nextLogFire)).append("\n")
			.append(" Worker Termination Requested.: ").append(isTerminationRequested()).append("\n")
			.append(" Worker Terminated............: ").append(isTerminated()).append("\n")
			.append(" Detected DEAD Tasks..........: ").append(cDeadTasks).append("\n\n")
			.append((taskPool != null ? taskPool.toString() : "TaskPool: n/a")).append("\n\n")
			.append((tasks != null ? tasks.toString() : "TaskList: n/a"))
			.toString();
	}

	
}
