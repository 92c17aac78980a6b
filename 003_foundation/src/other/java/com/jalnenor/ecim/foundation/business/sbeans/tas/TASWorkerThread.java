package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.sql.Timestamp;
import java.util.Iterator;

/**
 *
 * @aggregation tasks {@link TaskList} TASWorkerThread holds a reference to the list of
 *              tasks to be scheduled and executed.
 *
 *
 * @composition taskPool {@link TaskPool} TASWorkerThread holds a reference to the TaskPool. The
 *              TaskPool is responsible for all task execution.
 *
 *
 * Instances of this class are used by TAS to execute scheduled tasks. This class wraps the necessary
 * information needed to ensure a proper task execution.
 */
public class TASWorkerThread implements Runnable
{
  // instance member variables
  TaskList tasks = null;
  /**
   * The pool is created in the constructor and is the only source of execution slots for
   * activateScheduledTasks.
   */
  TaskPool taskPool = null;
  long sleepTime = 0;

  /**
   * These flags are written by one thread and read by another without volatile or locking.
   */
  boolean cTerminate = false;
  boolean cIsTerminated = false;

  // worker Thread
  Thread workerThread = null;

  // next timestampe for saving stats
  long nextLogFire = System.currentTimeMillis() + LOG_INTERVAL;
  // counter for dead tasks
  int cDeadTasks = 0;

  /**
   * interval in which stats are logged automatically (in milliseconds)
   */
  static final long LOG_INTERVAL = 60 * 60 * 1000;

  public TASWorkerThread(long pSleepTime, TaskList pTasks)
  {
    tasks = pTasks;
    sleepTime = pSleepTime;

    taskPool = new TaskPool();

    SBTasSingleton.logDbg2(this, "created successfully");
  }

  /**
   * Method isAlive
   */
  public boolean isAlive()
  {
    return (workerThread == null ? false : workerThread.isAlive());
  }

  /**
   * Method interrupt
   */
  public void interrupt()
  {
    if (workerThread != null)
      workerThread.interrupt();
  }

  public TaskList getTaskList()
  {
    return tasks;
  }

  @Override
  public void run()
  {
    try
    {
      // assign thread
      workerThread = Thread.currentThread();

      SBTasSingleton.logDbg1(this, "run method started");

      while (!cTerminate)
      {
        if (tasks != null)
        {
          try
          {
            // save automatically stats to webmetrix table
            if (System.currentTimeMillis() > nextLogFire)
            {
              // Stats are logged at most once an hour while the loop runs, and once more in the
              // finally block.
              getTaskPool().logStats(getTaskList().tasks.size());
              nextLogFire = nextLogFire + LOG_INTERVAL;
            }

            // check active tasks for dead ones
            SBTasSingleton.logDbg2(SBTasSingleton.class, "trying to ping active tasks");
            pingActiveTasks();

            // Looking for tasks which already should have been started
            SBTasSingleton.logDbg2(SBTasSingleton.class, "trying activate scheduled tasks");
            activateScheduledTasks();
          }
          catch (Exception e)
          {
            // The exception is created only to be traced; the loop then carries on with the next
            // pass.
            new TaskFailedException(null, "Processing of the Tasks failed!!! Restarting processing!", e);
          }
          catch (Error er)
          {
            Dbg.get().dbgLogMessageOnce(2, 0, this, null, null, null,
                "TASWorkerThread.run() silently catches Error: " + er.getClass().getName() + "-" + er.getMessage());
          }
        }

        // SLEEP
        if (!cTerminate)
          Thread.sleep(sleepTime);
      }
    }
    catch (InterruptedException ex)
    {
      cTerminate = true;
    }
    finally
    {
      // Clearing workerThread makes isAlive return false, and from then on pingActiveTasks treats
      // every active task as dead.
      workerThread = null;
      cIsTerminated = true;

      // log final stats
      if (tasks != null)
        getTaskPool().logStats(getTaskList().tasks.size());

      ThreadTool.unmanagedThreadTermination(Thread.currentThread());
    }
  }

  /*
   * Little method to ping all active tasks. If a task's status is set to Active, but there is no live
   * executing thread, the task will be set to have status terminated. This is just a guess, because
   * task's execution code might set the status itself.
   */
  void pingActiveTasks()
  {
    TaskInfo currentTask;
    Thread execThread;
    Iterator createdTasks = tasks.getTasksByStatus(TASConstants.TASK_ACTIVE).iterator();
    while (createdTasks.hasNext())
    {
      currentTask = (TaskInfo) createdTasks.next();
      execThread = currentTask.getExecutingThread();

      // An active task counts as dead when this worker is gone or terminating, or when its thread
      // has died more than 100 ms after it started; the 100 ms delay leaves time for a new run to
      // update its status.
      if (currentTask.getStatus() == TASConstants.TASK_ACTIVE && (
          workerThread == null ||
          !workerThread.isAlive() ||
          cTerminate == true ||
          (execThread != null &&
          !execThread.isAlive() &&
          (System.currentTimeMillis() - currentTask.lastExecutionStart) > 100)
      )
      )
      {
        // set terminate flag for tasks execution thread
        currentTask.setTerminate();

        currentTask.setStatus(TASConstants.TASK_TERMINATED);
        Dbg.get().println(3, this, null, "Warning: Found a dead task: \"" + currentTask.getTaskName()
            + "\" Task class: " + currentTask.getTaskClassName()
            + " active since " + ((double) (System.currentTimeMillis() - currentTask.lastExecutionStart) / 1000)
            + "sec");

        cDeadTasks = cDeadTasks + 1;
      }
    }
  }

  void activateScheduledTasks()
  {
    TaskInfo currentTask;
    // Asks only for as many due tasks as the pool has free slots.
    Iterator executedTasks = tasks.getDueTasks(taskPool.getNumberOfFreeExecutionSlots()).iterator();
    while (executedTasks.hasNext())
    {
      currentTask = (TaskInfo) executedTasks.next();
      try
      {
        taskPool.startTask(currentTask);
      }
      catch (TaskFailedException e)
      {
        // DO NOTHING
      }
    }
    SBTasSingleton.logDbg2(SBTasSingleton.class, "Scheduled tasks activated.");
  }

  public boolean isTerminated()
  {
    return cIsTerminated;
  }

  public void setTerminate(boolean terminate)
  {
    cTerminate = terminate;
    // Once termination is requested, pingActiveTasks marks every active task as terminated,
    // because cTerminate is already true.
    if (terminate && tasks != null)
      pingActiveTasks();
  }

  public final boolean isTerminationRequested()
  {
    return cTerminate;
  }

  public final long getSleepTime()
  {
    return sleepTime;
  }

  public final TaskPool getTaskPool()
  {
    return taskPool;
  }

  public final TaskList getTasks()
  {
    return tasks;
  }

  @Override
  public String toString()
  {
    // This prints the name of the calling thread, which is not necessarily the worker thread.
    return "\n WorkerThread: " + Thread.currentThread().getName() + " (" + this.getClass().getName() + ")\n" +
        " ---------------------------------------------------------------------------------------------\n" +
        " WorkerSleepTime (ms).........: " + getSleepTime() + "\n" +
        " Next auto. Webmetrix logging.: " + new Timestamp(this.nextLogFire) + "\n" +
        " Worker Termination Requested.: " + isTerminationRequested() + "\n" +
        " Worker Terminated............: " + isTerminated() + "\n" +
        " Detected DEAD Tasks..........: " + cDeadTasks + "\n" +
        "\n" + (taskPool != null ? taskPool.toString() : "TaskPool: n/a") +
        "\n\n" + (tasks != null ? tasks.toString() : "TaskList: n/a");
  }
}
