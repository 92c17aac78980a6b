package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;
import com.jalnenor.ecim.foundation.business.sbeans.SBTas;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Keeps the scheduled tasks and mirrors each task's last run and status into a properties dump
 * file, so that state is kept across restarts.
 */
public class TaskList implements StatusChangeListener
{
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Member Variables ">
    // ---------------------------------------------------------------------------------
    /**
     * The vector holding the TaskInfo instances
     */
    Vector<TaskInfo> tasks = null;

    /**
     * The properties read from the list dumpfile
     */
    Properties listDump = null;
    /**
     * Dumpfile name
     */
    String dumpFileName = null;
    /**
     * Flag if the list is currently synchronizing with the dumpfile
     */
    boolean synchronizing = false;
    /**
     * Name of the host configured, if available
     */
    String cHost = "";
    /**
     * The parent
     */
    final SBTas cTas;
    // </editor-fold>

    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Constructors ">
    // ---------------------------------------------------------------------------------
    /**
     * Create the list and initialize from ConfigMap
     *
     * @param pTas the instancing sbtas
     * @throws com.jalnenor.ecim.foundation.basic.InitException
     */
    public TaskList(SBTas pTas) throws InitException
    {
        cTas = pTas;
        SBTasSingleton.logDbg2(this, "Trying to create.");
        FileOutputStream listDumpOutput = null;

        tasks = new Vector<TaskInfo>();

        // Getting the configuration information
        Properties tasConfig = ConfigMap.get().getSubCfg(TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2);
        try
        {
            cHost = StringTool.nullToEmpty(tasConfig.get("host"));
            dumpFileName = tasConfig.getProperty(TASConstants.TAS_CONFIG_DUMPFILE);
            SBTasSingleton.logDbg2(this, "Configuration from ConfigMap ok.");
        }
        catch (Exception ex)
        {
            throw new InitException("parameter \"" + TASConstants.TAS_CONFIG_DUMPFILE + "\" could not be initialized", ex);
        }
        try
        {
            // The dump file is opened in append mode and closed at once only to prove it can be
            // written without truncating it; TaskListDB skips this.
            if (dumpFileName != null && !(this instanceof TaskListDB))
            {
                listDumpOutput = new FileOutputStream(dumpFileName, true);
                listDumpOutput.close();
                SBTasSingleton.logDbg2(this, "Dumpfile is accessible.");
            }
        }
        catch (IOException ex)
        {
            throw new InitException("could not create/open dumpfile: " + dumpFileName, ex);
        }
        SBTasSingleton.logDbg2(this, "Creation successful.");
    }
    // </editor-fold>

    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Allgemeine Implementierungshilfen ">
    // ---------------------------------------------------------------------------------
    /**
     * Updates each task in the list with the information out of the list of Dump.
     *
     * @throws com.jalnenor.ecim.foundation.basic.NestingException
     */
    public synchronized void synchronize() throws NestingException
    {
        SBTasSingleton.logDbg2(this, "Trying to synchronize with dumpfile.");
        FileInputStream dumpFileInput = null;
        FileOutputStream dumpFileOutput = null;
        Properties oldListDump;

        // While this flag is set, statusChanged does not write the file, because the setStatus
        // calls below would otherwise rewrite the dump in the middle of the update.
        synchronizing = true;

        try
        {
            // create a new listdump
            oldListDump = new Properties();
            // A fresh dump is built and holds only tasks that are still configured, so entries for
            // removed tasks drop out when the file is rewritten.
            listDump = new Properties();

            // read the old listdump
            dumpFileInput = new FileInputStream(dumpFileName);
            oldListDump.load(dumpFileInput);

            dumpFileInput.close();
            SBTasSingleton.logDbg2(this, "Dumped information retrieved.");

            // Updating the current ScheduledTasksList with the information out of the listdump
            for (int i = 0; i < tasks.size(); i++)
            {
                TaskInfo currentTask = tasks.get(i);

                // A stored status is only read when a last execution entry exists; if the status
                // key is missing, parseInt fails and the whole synchronization fails.
                if (oldListDump.containsKey(currentTask.getTaskName() + TASConstants.TAS_TASKDUMP_LASTEXEC))
                {
                    currentTask.setLastExec(new Date(Long.parseLong((String) oldListDump.get(currentTask.getTaskName()
                            + TASConstants.TAS_TASKDUMP_LASTEXEC))));
                    currentTask.setStatus(Integer.parseInt((String) oldListDump.get(currentTask.getTaskName()
                            + TASConstants.TAS_TASKDUMP_STATUS)));

                    listDump.put(currentTask.getTaskName() + TASConstants.TAS_TASKDUMP_LASTEXEC,
                            String.valueOf(currentTask.getLastExecution().getTime()));

                    listDump.put(currentTask.getTaskName() + TASConstants.TAS_TASKDUMP_STATUS,
                            String.valueOf(currentTask.getStatus()));
                }
                // ignore task if class does not exist
                try
                {
                    // Tasks whose class cannot be loaded are removed, and i is decremented so the
                    // next element, which has shifted into this slot, is not skipped.
                    ReflectTool.classForNameEx(currentTask.getTaskClassName());
                }
                catch (ClassNotFoundException mCNFEx)
                {
                    Dbg.get().println(2, this, null,
                            "Class for Task '" + currentTask.getTaskName() + "' not available in this environment: "
                            + currentTask.getTaskClassName() + ", task ignored!");
                    currentTask = null;
                    tasks.remove(i);
                    i--;
                }
            }
            SBTasSingleton.logDbg2(this, "Task states updated.");

            //Write current ScheduledTasksList to listdump
            dumpFileOutput = new FileOutputStream(dumpFileName, false);
            listDump.store(dumpFileOutput, "Task States");
            dumpFileOutput.close();
            SBTasSingleton.logDbg2(this, "Dumpfile updated.");
        }
        catch (Exception ex)
        {
            // After a failed synchronization listDump is null, so statusChanged stops writing the
            // file until a later synchronize or clear succeeds.
            listDump = null;
            throw new NestingException("Could not synchronize on task dump", ex);
        }
        finally
        {
            synchronizing = false;
        }
        SBTasSingleton.logDbg2(this, "Synchronization with dumpfile successful.");
    }

    /**
     * delete all tasks from list
     */
    protected synchronized void clear()
    {
        tasks.clear();
        listDump = new Properties();
        SBTasSingleton.logDbg2(this, "List cleared.");
    }

    /**
     * Puts a new TaskInfo to the list
     *
     * @param newTask
     */
    public synchronized void addTask(TaskInfo newTask)
    {
        tasks.addElement(newTask);
        // The list registers itself so each finished run is written to the dump file.
        newTask.addStatusChangeListener(this);
        SBTasSingleton.logDbg2(this, "New task \"" + newTask.getTaskName() + "\" added to list.");
    }

    /**
     * Returns a copy of the list of all tasks
     *
     * @return the complete list
     */
    protected synchronized List<TaskInfo> getAllTasks()
    {
        // This is a shallow copy, so the returned list can be changed safely but the TaskInfo
        // objects are shared.
        Vector<TaskInfo> result = (Vector) tasks.clone();
        return result;
    }
    // </editor-fold>
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Getter und Setter ">
    // ---------------------------------------------------------------------------------

    /**
     * Returns a list of Tas with the specified status
     *
     * @param status
     * @return List of Tas with the desired status
     */
    protected List<TaskInfo> getTasksByStatus(int status)
    {
        SBTasSingleton.logDbg2(this, "Trying to get tasks by status: " + status);
        Vector<TaskInfo> result = new Vector<TaskInfo>();
        for (int i = 0; i < tasks.size(); i++)
        {
            TaskInfo tmp = tasks.get(i);

            if (status == tmp.getStatus())
            {
                result.addElement(tmp);
            }
        }
        SBTasSingleton.logDbg2(this, "Returned " + result.size() + " elements");
        return result;
    }

    // </editor-fold>
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" StatusChangeListener Implementation ">
    // ---------------------------------------------------------------------------------
    /**
     * Implementation of StatusChangeListener, updates dumpfile
     *
     * @param pSender the calling Task
     */
    @Override
    public synchronized void statusChanged(TaskInfo pSender)
    {
        SBTasSingleton.logDbg2(this, "statusChange called.");

        if (synchronizing)
        {
            SBTasSingleton.logDbg0(this, "Statuschange while sync., Task " + pSender.getTaskName() + "("
                    + pSender.getTaskClassName() + "): " + pSender.getLastStatus() + " => " + pSender.getStatus());
        }
        else
        {
            FileOutputStream listDumpOutput = null;
            // Only finished states (failed, succeeded, terminated) are saved; running states are
            // never stored in the file.
            if ((listDump != null)
                    && (pSender.getStatus() == TASConstants.TASK_FAILED || pSender.getStatus() == TASConstants.TASK_SUCCEEDED || pSender.getStatus() == TASConstants.TASK_TERMINATED))
            {
                String taskName = pSender.getTaskName();

                listDump.put(taskName + TASConstants.TAS_TASKDUMP_STATUS, String.valueOf(pSender.getStatus()));
                // This assumes a last execution is set, which getDueTasks does for every finished
                // task before it runs.
                listDump.put(taskName + TASConstants.TAS_TASKDUMP_LASTEXEC, String.valueOf(pSender.getLastExecution().getTime()));

                try
                {
                    // The whole dump is rewritten on every finished run; a write error is only
                    // logged so the task run is not affected.
                    listDumpOutput = new FileOutputStream(dumpFileName, false);
                    listDump.store(listDumpOutput, "Task States");
                    listDumpOutput.close();
                }
                catch (IOException ex)
                {
                    SBTasSingleton.logDbg0(this, "Could not write to dumpfile \"" + dumpFileName + "\". Reason: "
                            + ex.getMessage() + " Continiuing!");
                }
                SBTasSingleton.logDbg2(this, "statusChanged: Dumpfile updated.");
            }
        }
    }
    // </editor-fold>
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" DC arbeitende Methoden ">
    // ---------------------------------------------------------------------------------

    /**
     * Convenience method for the internal task administration Built only for better readability
     *
     * @param name the name of the task
     * @return list of the tasks with this name
     */
    protected List<TaskInfo> getTasksByName(String name)
    {
        SBTasSingleton.logDbg2(this, "Trying to get tasks by name: " + name);
        Vector<TaskInfo> result = new Vector<TaskInfo>();
        for (int i = 0; i < tasks.size(); i++)
        {
            TaskInfo tmp = tasks.get(i);

            if (tmp.getTaskName().compareTo(name) == 0)
            {
                result.addElement(tmp);
            }
        }
        SBTasSingleton.logDbg2(this, "Returned " + result.size() + " elements");
        return result;
    }

    /**
     * Returns a List of tasks to be executed
     *
     * @return List of due tasks
     */
    protected List<TaskInfo> getDueTasks(int pNumberFreeSlots)
    {
        SBTasSingleton.logDbg2(this, "Trying to get due tasks.");
        Vector<TaskInfo> result = new Vector<TaskInfo>();
        TaskInfo tmp = null;
        Date bLastExecTime = null;
        Date nextExecution = null;
        Date mNow = new Date();

        for (int i = 0; i < tasks.size(); i++)
        {
            tmp = tasks.get(i);

            // For a finished task the next run is its last run plus the interval, so a last run of
            // 10:00 with a 5-minute interval is due after 10:05.
            if (tmp.getStatus() == TASConstants.TASK_FAILED || tmp.getStatus() == TASConstants.TASK_SUCCEEDED
                    || tmp.getStatus() == TASConstants.TASK_TERMINATED)
            {
                bLastExecTime = tmp.getLastExecution();
                if (bLastExecTime == null)
                {
                    bLastExecTime = tmp.getFirstScheduledExecution();
                }
                if (bLastExecTime == null)
                {
                    // As a last fallback the last run is placed one interval plus one second in
                    // the past, which makes the task due now.
                    bLastExecTime = new Date(System.currentTimeMillis() - tmp.getExecutionInterval() - 1000);
                }

                // The chosen fallback is saved as the last execution so later calls and the dump
                // file use the same base time.
                tmp.setLastExec(bLastExecTime);

                nextExecution = new Date(tmp.getLastExecution().getTime() + tmp.getExecutionInterval());
                tmp.setNewLastExecution(nextExecution);

                // The comparison is strict, so a task whose next run equals exactly now waits
                // until the next call.
                if (nextExecution.before(mNow))     // condition: current date after next execution -> set addtional task
                {
                    result.addElement(tmp);
                }
            }
            else if (tmp.getStatus() == TASConstants.TASK_CREATED && tmp.getFirstScheduledExecution().before(mNow))
            {
                // A newly created task runs once its first scheduled time has passed; later runs
                // are counted from its last execution.
                tmp.setNewLastExecution(mNow);  // this is a completly new entry, set current time so any non-existing last exec is properly displayed.
                result.addElement(tmp);
            }
        }
        SBTasSingleton.logDbg2(this, "Returned " + result.size() + " elements");
        return result;
    }

    /**
     * Overwrites the toString() Method and shows the whole list of Tas
     *
     * @return the complete list
     */
    @Override
    public String toString()
    {
        // The list is cloned so sorting for display does not reorder the live task list.
        Vector<TaskInfo> bTasksClone = (Vector) tasks.clone();
        StringBuilder mBuff = new StringBuilder(4096);
        mBuff.append(" TaskList: ").append(getClass().getName()).append("\n");
        mBuff.append(" ------------------------------------------------------------------\n");
        mBuff.append(" synchronizing................: ").append(synchronizing).append("\n");
        mBuff.append(" host.........................: ").append(cHost).append("\n");
        mBuff.append("\n").append(TaskInfo.toStringHeadline());
        mBuff.append(tasks == null ? "" : (StringTool.list(Sorter.quickSort(bTasksClone, 2).iterator(), "", false)));
        mBuff.append(TaskInfo.toStringBottomline());
        return mBuff.toString();
    }
    // </editor-fold>
}
