package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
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

public class TaskInfo implements Comparable<TaskInfo>
{

    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Member Variables ">
    // ---------------------------------------------------------------------------------
    /**
     * The name of the task
     */
    String taskName = null;

    /**
     * the status of the task
     */
    int status = 0;

    /**
     * the status of the task before it changed its 'real' status
     */
    int lastStatus = 0;

    /**
     * The fully qualified name of the implementation class (must implement Task)
     */
    String taskClassName = null;

    /**
     * A set of execution parameters submitted to the task for execution
     */
    Map<String, String> executionParameters = null;

    /**
     * The repetition interval of the task
     */
    long executionInterval = 0;

    /**
     * Time of last real execution start.
     */
    long lastExecutionStart = -1;

    /**
     * Time of last real execution time (i.e. duration).
     */
    long lastExecutionTime = -1;

    /**
     * flag whether the task is assigned to an execution slot
     */
    boolean assignedToSlot = false;

    /**
     * The time of the last execution of the task
     */
    Date lastExecution = null;

    /**
     * The time of the next scheduled execution of the task
     */
    Date newLastExecution = null;

    /**
     * The time the task was created. Just used for information
     */
    Date creationTime = null;

    /**
     * The time of the first scheduled execution
     */
    Date firstScheduledExecution = null;

    /**
     * The thread the task is currently executing on
     */
    Thread executingThread = null;

    /**
     * list of listeners subscribed to status changes
     */
    Vector<StatusChangeListener> statusChangeListeners = null;

    /**
     * object id for DC
     */
    Long objectId = null;

    /**
     * flag for task termination
     */
    boolean doTerminate = false;
    // </editor-fold>

    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Constructors ">
    // ---------------------------------------------------------------------------------
    /**
     * Constructor which creates a TaskInfo instance from a task definition entry in the configuration.
     *
     * @param pConfigurationKey - a unique name for the configuration
     * @throws com.jalnenor.ecim.foundation.basic.InitException
     */
    public TaskInfo(String pConfigurationKey) throws InitException
    {
        // <editor-fold defaultstate="collapsed" desc=" Read definition from properties ">
        Map<String, String> taskConfig = null;

        SBTasSingleton.logDbg1(this, "Creating TaskInfo instance for task: \"" + pConfigurationKey + "\".");

        taskConfig = ConfigMap.get().getSubConfig(TASConstants.TAS_TASKCONFIG_KEY, pConfigurationKey);
        taskName = pConfigurationKey;

        // get the execution class, cause Init-Exception on failure
        try
        {
            taskClassName = taskConfig.get(TASConstants.TAS_TASKCONFIG_CLASS);
        }
        catch (Exception ex)
        {
            throw new InitException("Task: " + taskName + " parameter \"" + TASConstants.TAS_TASKCONFIG_CLASS
                    + "\" could not be initialized", ex);
        }

        // get the execution interval (default 5 seconds), cause Init-Exception on failure
        try
        {
            executionInterval = DateTool.getDurationInMilliseconds(taskConfig.get(TASConstants.TAS_TASKCONFIG_INTERVAL), 5000);
        }
        catch (Exception ex)
        {
            throw new InitException("Task: " + taskName + " parameter \"" + TASConstants.TAS_TASKCONFIG_INTERVAL
                    + "\" could not be initialized " + " Parameters found for this task: " + taskConfig, ex);
        }

        // get the scheduled first execution, or take current time if not set
        try
        {
            String startTime = taskConfig.get(TASConstants.TAS_TASKCONFIG_STARTTIME);

            // default parsing if the start time property is present...
            if (startTime != null)
            {
                StringTokenizer myTokens = new StringTokenizer(startTime, ":, -");

                // Config start times are read as six numeric tokens split on ':', ',', ' ' or '-',
                // so "2020-01-31 08:30:00" gives year, month, day, hour, minute and second; fewer
                // tokens throw and become an InitException.
                int year = Integer.parseInt(myTokens.nextToken());
                // GregorianCalendar counts months from zero, so a configured 1 (January) becomes 0
                // here.
                int month = Integer.parseInt(myTokens.nextToken()) - 1;
                int day = Integer.parseInt(myTokens.nextToken());
                int hour = Integer.parseInt(myTokens.nextToken());
                int minute = Integer.parseInt(myTokens.nextToken());
                int second = Integer.parseInt(myTokens.nextToken());

                // The calendar uses the default time zone, and lenient fields roll over, so a day
                // of 32 moves into the next month instead of failing.
                GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
                firstScheduledExecution = (cal.getTime());
            }
            else
            {
                firstScheduledExecution = new Date();
            }
        }
        catch (Exception ex)
        {
            throw new InitException("parameter \"" + TASConstants.TAS_TASKCONFIG_STARTTIME + "\" could not be initialized", ex);
        }

        //get the parameters from the configmap. read the subgroup which is configured in the parameter.key
        Map<String, String> parameterConfig = ConfigMap.get().getSubConfig(TASConstants.TAS_TASKCONFIG_KEY + "."
                + pConfigurationKey, TASConstants.TAS_TASKCONFIG_PARAMETER);

        initializeParameters(parameterConfig);

        // </editor-fold>
        creationTime = new Date();
        status = TASConstants.TASK_CREATED;
        statusChangeListeners = new Vector<StatusChangeListener>();

        SBTasSingleton.logDbg2(this, "TaskInfo instance for task: \"" + taskName + "\"created sucessfully from ConfigMap");
    }

    /**
     * Reads the numbered parameters ("0", "1", ...) of the form "name,value" from the configmap and gives a
     * deprecation hint if any were found.
     *
     * @param parameterConfig
     */
    private void initializeParametersDeprecatedMode(Map<String, String> parameterConfig)
    {
        int bComaPos = -1;
        String taggedValue = null;
        int i = 0;

        // Numbered parameters are read from "0" upward and stop at the first missing index, so a
        // gap (0, 1, 3) silently drops 3 and everything after it.
        for (taggedValue = parameterConfig.get("" + i); (taggedValue) != null; i++, taggedValue = parameterConfig.get("" + i))
        {
            // The value is split at the first comma only, so "name,a,b" gives the parameter "name"
            // the value "a,b".
            bComaPos = taggedValue.indexOf(",");
            if (bComaPos == -1)
            {
                throw new InitException("Task: '" + taskName + "' Error reading properties -> Coma not found in " + taskName + "."
                        + TASConstants.TAS_TASKCONFIG_PARAMETER + "." + i + " value: '" + taggedValue + "'");
            }
            executionParameters.put(taggedValue.substring(0, taggedValue.indexOf(",")), taggedValue.substring(taggedValue.indexOf(",") + 1));
        }

        // Here i counts the numbered entries read, so zero means none were present and no
        // deprecation hint is printed.
        if (i > 0)     // old way reading values, deprecation
        {
            Dbg.get().println(14, this, null,
                    "Using numbered task parameters is deprecated. Please use named parameters instead. (" + taskName + ")");
        }
    }

    /**
     * New way reading values from the configmap. No positions in map for parameter definition, order in the property file can be
     * used as usual.
     *
     * @param parameterConfig
     */
    private void initializeParameters(Map<String, String> parameterConfig)
    {
        executionParameters = new HashMap<String, String>();
        // Numbered entries are loaded first so the named pass below can spot keys already defined
        // by them; the named value then overwrites the numbered one.
        initializeParametersDeprecatedMode(parameterConfig);

        // The numbered keys ("0", "1", ...) are themselves entries of parameterConfig, so they
        // also land in executionParameters under their numeric names.
        for (Map.Entry<String, String> entry : parameterConfig.entrySet())
        {
            /*
             * Check multiple existence of the same service parameter! Would lead to multiple information in a task list startup...
             */
            if (executionParameters.containsKey(entry.getKey()))
            {
                Dbg.get().println(3, this, null,
                        "Duplicate definition of task parameter (" + taskName + "/" + entry.getKey()
                        + "), do not use deprecated numbered parameters and named parameters at the same time.");
            }
            executionParameters.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Creates a TaskInfo instance by direct call.
     *
     * @param pTaskName
     * @param pTaskClassName
     * @param pExecutionParameters
     * @param pExecutionInterval
     * @param pFirstScheduledExecution
     */
    @Deprecated
    public TaskInfo(String pTaskName, String pTaskClassName, Map<String, String> pExecutionParameters, long pExecutionInterval,
            Date pFirstScheduledExecution)
    {
        taskName = pTaskName;
        status = TASConstants.TASK_CREATED;
        taskClassName = pTaskClassName;
        // The caller's map is kept as given, unlike setExecutionParameters, which copies it; later
        // changes by the caller show up in this task.
        executionParameters = pExecutionParameters;
        executionInterval = pExecutionInterval;
        // Starting from epoch zero makes a task built this way count as long overdue as soon as it
        // reaches a finished state.
        lastExecution = new Date(0);
        creationTime = new Date();
        firstScheduledExecution = pFirstScheduledExecution;
        statusChangeListeners = new Vector<StatusChangeListener>();
        SBTasSingleton.logDbg2(this, "TaskInfo instance for task: \"" + taskName + "\" created sucessfully by direct call.");
    }
    // </editor-fold>

    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Allgemeine Implementierungshilfen ">
    // ---------------------------------------------------------------------------------
    /**
     * adds a listener which is called when the status changes.
     *
     * @param pListener - the listener to be added
     */
    public void addStatusChangeListener(StatusChangeListener pListener)
    {
        statusChangeListeners.add(pListener);
        SBTasSingleton.logDbg2(this, "StatusChangeListener added to TaskInfo for task: \"" + taskName + "\".");

    }

    /**
     * removes a listener which is called when the status changes
     *
     * @param pListener - the listener to be removed
     */
    public void removeStatusChangeListener(StatusChangeListener pListener)
    {
        statusChangeListeners.remove(pListener);
        SBTasSingleton.logDbg2(this, "StatusChangeListener removed from TaskInfo for task: \"" + taskName + "\".");
    }

    /**
     * sets flag for termination
     */
    void setTerminate()
    {
        doTerminate = true;
    }

    void resetTerminate()
    {
        doTerminate = false;
    }

    // </editor-fold>
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Getter und Setter ">
    // ---------------------------------------------------------------------------------
    public String getTaskName()
    {
        return taskName;
    }

    public int getStatus()
    {
        return status;
    }

    public int getLastStatus()
    {
        return lastStatus;
    }

    /**
     * Synchronized so the status pair, the timing fields and listener notification stay consistent
     * when several threads change the status.
     */
    public synchronized void setStatus(int pNewStatus)
    {
        // The previous status must be saved before overwriting, since the timing logic and the
        // listeners read lastStatus.
        lastStatus = status;
        status = pNewStatus;


        if (status == TASConstants.TASK_ACTIVE)     // execution activated => save time of start..
        {
            lastExecutionStart = System.currentTimeMillis();
        }

        if (lastStatus == TASConstants.TASK_ACTIVE)     // execution stopped => store duration of the execution..
        {
            // A duration is only computed when a start time exists; -1 marks "never measured" and
            // the display shows "n/a" for it.
            lastExecutionTime = lastExecutionStart == -1 ? -1 : System.currentTimeMillis() - lastExecutionStart;
        }

        // The status value is used directly as an index into TASK_STATUS, so a status outside that
        // array throws here before any listener is called.
        SBTasSingleton.logDbg1(this, "Status changed for task \"" + taskName + "\": " + TASConstants.TASK_STATUS[lastStatus]
                + " => " + TASConstants.TASK_STATUS[status]);

        // Passing the event to interested objects..
        for (int i = 0; i < statusChangeListeners.size(); i++)
        {
            statusChangeListeners.get(i).statusChanged(this);
        }
        SBTasSingleton.logDbg2(this, "All StatusChangeListeners called for task: \"" + taskName + "\".");
    }

    public String getTaskClassName()
    {
        return taskClassName;
    }

    public Map<String, String> getExecutionParameters()
    {
        // A copy is returned so callers cannot change the parameters the task runs with.
        Map<String, String> result = new HashMap<String, String>();
        result.putAll(executionParameters);
        return result;
    }

    public void setExecutionParameters(Map<String, String> pExecutionParameters)
    {
        executionParameters = new HashMap<String, String>();
        executionParameters.putAll(pExecutionParameters);
    }

    public long getExecutionInterval()
    {
        return executionInterval;
    }

    public void setExecutionInterval(long pExecutionInterval)
    {
        executionInterval = pExecutionInterval;
    }

    public Date getLastExecution()
    {
        return lastExecution != null ? (Date) lastExecution.clone() : null;
    }

    public void setLastExec(Date pLastExecution)
    {
        lastExecution = pLastExecution != null ? (Date) pLastExecution.clone() : null;
    }

    /**
     * switch the last execution time to the scheduled new last execution time.
     */
    public void switchToNewLastExecution()
    {
        // The Date object is shared, not cloned, so both fields point to the same instance
        // afterwards.
        lastExecution = newLastExecution;
    }

    /**
     * Get the next time the task should be executed.
     *
     * @return
     */
    public Date getNewLastExecution()
    {
        return newLastExecution != null ? (Date) newLastExecution.clone() : null;
    }

    /**
     * Set the time for the next task execution.
     *
     * @param pNewLastExecution
     */
    public void setNewLastExecution(Date pNewLastExecution)
    {
        newLastExecution = pNewLastExecution != null ? (Date) pNewLastExecution.clone() : null;
    }

    public Date getCreationTime()
    {
        return creationTime != null ? (Date) creationTime.clone() : null;
    }

    public Date getFirstScheduledExecution()
    {
        return firstScheduledExecution != null ? (Date) firstScheduledExecution.clone() : null;
    }

    Thread getExecutingThread()
    {
        return executingThread;
    }

    void setExecutingThread(Thread pExecutingThread)
    {
        executingThread = pExecutingThread;
    }
    // </editor-fold>
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" DC arbeitende Methoden ">
    // ---------------------------------------------------------------------------------
    public static String toStringHeadline()
    {
        return " TaskName:                   | TaskClass:                                | Intervall: | Active (sec): | LastExecution:      | DBLastExecution:    | LstStrt: | LastExec: | LastStatus: | Limited to: |!T!|\n"
                + toStringBottomline();
    }

    public static String toStringBottomline()
    {
        return "-----------------------------+-------------------------------------------+------------+---------------+---------------------+---------------------+----------+-----------+-------------+-------------|---|\n";
    }

    @Override
    public String toString()
    {
        int st = getStatus();

        // get dc if existing
        ScheduledTasksDC sDC = null;
        // Database details are only looked up for tasks that have an object id; failures are
        // ignored so the line still prints without them.
        if (objectId != null)
        {
            try
            {
                if (Singleton.isInstanciated("TAS"))
                {
                    sDC = SBTasSingleton.get().getSBTas().getDCByObjectId(ScheduledTasksDC.class, objectId);
                }
            }
            catch (Exception e)
            {
            // when running in standalone (tasman) mode probably the SBTas has'nt been instantiated, don't care...
            }
        }

        // Each column is padded or cut to a fixed width so rows line up under toStringHeadline; a
        // changed width here must also change the headline and bottom line.
        return (" " + StringTool.normRString(getTaskName(), 28, ' ', "..") + "| "
                + StringTool.normRLString(getTaskClassName(), 41, ' ', "..") + " |"
                + StringTool.normLRString("" + (executionInterval / 1000), 11, ' ') + " | "
                + StringTool.normLRString((st == TASConstants.TASK_ACTIVE ? ("" + ((double) (System.currentTimeMillis()
                - lastExecutionStart) / 1000)) : ""), 13, ' ')
                + " | "
                + StringTool.normRString(lastExecution != null ? (new Timestamp((newLastExecution == null ? lastExecution
                : newLastExecution).getTime())).toString() : "n/a", 19, ' ')
                + " | "
                + StringTool.normRString(((sDC != null) && (sDC.getLastExecution() != null) ? sDC.getLastExecutionToString()
                : "n/a"), 19, ' ')
                + " | "
                + StringTool.normLString((lastExecutionStart != -1 ? (new Time(lastExecutionStart)).toString() : "n/a"), 8, ' ')
                + " | " + StringTool.normLRString((lastExecutionTime != -1 ? "" + ((double) lastExecutionTime / 1000) : "n/a"), 9, ' ')
                + " | "
                + StringTool.normRString(((st > -1) && (st < TASConstants.TASK_STATUS.length) ? TASConstants.TASK_STATUS[st]
                : "n/a"), 11, ' ')
                + " | "
                + StringTool.normRString((((sDC != null) && (sDC.getLimitedMachine() != null)) ? sDC.getLimitedMachine() : "n/a"), 11, ' ')
                + " | " + (doTerminate ? 'T' : ' ') + " |\n");
    }

    /**
     * @return the objectId
     */
    protected Long getObjectId()
    {
        return objectId;
    }

    /**
     * @param objectId the objectId to set
     */
    protected void setObjectId(Long objectId)
    {
        this.objectId = objectId;
    }
    // </editor-fold>
    // ---------------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Comparable Implementation ">
    // ---------------------------------------------------------------------------------

    @Override
    public int compareTo(TaskInfo other)
    {
        // null is always smaller
        if (other == null)
        {
            return 1;
        }

        // compare only the task names if there is no value for lastexecutionstart=-1 (i.e. task never executed -> show up on top)
        if ((lastExecutionStart != -1) && (other.lastExecutionStart != -1))
        {
            return lastExecutionStart == other.lastExecutionStart ? 0 : (lastExecutionStart < other.lastExecutionStart ? -1 : 1);
        }
        else if ((lastExecutionStart == -1) && (other.lastExecutionStart == -1))
        {
            return taskName.compareTo(other.taskName);
        }
        else
        {
            // A task that never started (-1) sorts before one that has started.
            return lastExecutionStart != -1 ? 1 : -1;
        }

    }
    // </editor-fold>
}
