package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * In order to link a dispatchable task to a separate thread the interface Runnable serves. See
 * {@link com.jalnenor.ecim.foundation.business.sbeans.tas.TaskInfo}
 */
@SuppressWarnings("deprecation")
public abstract class GenericTask implements Runnable {
    /**
     * task parameters passed via {@link #initialize(Map)}
     */
    private Map<String, String> cParameters;

    /**
     * holds all the necessary informations of a task
     */
    private TaskInfo cTaskInfo;

    /**
     * set of parameter names that have been queried during the current task launch; a parameter name is added here as
     * soon as its retrieval has been logged once
     */
    private final Set<String> cParamNames = new HashSet<String>();

    /**
     * string buffer to contain the parameter log available for diagnostics
     */
    private final StringBuffer cParamLog = new StringBuffer();

    /**
     * method to call by the Agent to pass the info container contents of the actual task
     * 
     * @param pTaskInfo
     *            container with infos
     */
    public final void setInfo(TaskInfo pTaskInfo) {
        // Set Taskinfo....
        cTaskInfo = pTaskInfo;
    }

    /**
     * method returns the info container contents of the actual task
     * 
     * @return container infos
     */
    protected final TaskInfo getInfo() {
        // This is null until the agent calls setInfo.
        return cTaskInfo;
    }

    /**
     * returns if the task has to be terminatet at the moment
     * 
     * @return yes/no
     */
    protected final boolean doTeminateNow() {
        // Returns false when no TaskInfo has been set, so a task without info is never told to
        // terminate.
        return ((cTaskInfo != null) && (cTaskInfo.doTerminate));
    }

    /**
     * sets the status of the process to successful
     */
    final void signalSuccess() {
        cTaskInfo.setStatus(TASConstants.TASK_SUCCEEDED);
    }

    /**
     * sets the status of the process to failed
     */
    final void signalFailure() {
        cTaskInfo.setStatus(TASConstants.TASK_FAILED);
    }

    /**
     * this method gets activated when a task started and makes the status management (Failed or succeded etc..)
     * 
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        // run requires setInfo to have been called first; otherwise the first line throws a
        // NullPointerException outside the try, and the finally block fails as well.
        try {
            // set execution thread within task
            cTaskInfo.setExecutingThread(Thread.currentThread());

            // set start time to determine task processing duration
            cTaskInfo.switchToNewLastExecution();

            // Set the task status to active!
            cTaskInfo.setStatus(TASConstants.TASK_ACTIVE);

            // A termination request that arrives before execute starts marks the task as failed
            // and skips execute altogether.
            if (doTeminateNow()) {
                signalFailure();
                return;
            } else {
                SBTasSingleton.logDbg1(this, "Starting task " + cTaskInfo.getTaskName() + ".");

                // Take start time
                Date bStartTime = new Date();

                // Execute concrete task
                execute();

                // Take end time
                Date bEndTime = new Date();

                // Determine duration time
                long bDuration = bEndTime.getTime() - bStartTime.getTime();

                // Tell that the status was successful
                signalSuccess();

                // Inform
                SBTasSingleton.logDbg1(this, "Task " + cTaskInfo.getTaskName() + " terminated successfully (took " + (bDuration / 1000) + "."
                        + StringTool.minLString(Long.toString(bDuration % 1000), 3, '0') + " secs)");
            }
        } catch (Exception ex) {
            // Throw task failed exception with wrapped original exception
            new TaskFailedException(cTaskInfo, "Execution (run) failed!", ex);
            // The exception object is built only to report the wrapped failure; it is never
            // thrown, so run always returns normally.
            signalFailure();
            return;
        } catch (NoClassDefFoundError cer) {
            // This case is caught before the general Error case, so that missing classes are
            // reported through TaskFailedException.
            new TaskFailedException(cTaskInfo, "Execution (run) failed! NoClassDefFoundError: " + cer.getMessage(), cer);
            signalFailure();
            return;
        } catch (Error er) {
            // durch diese Fehlerbehandlung sehen wir schon mal eventuelle Probleme
            Dbg.get().dbgLogMessageOnce(2, 0, er, null, null, null,
                    "GenericTask.run() silently catches Error: " + er.getClass().getName() + "-" + er.getMessage());
            // Every other Error is logged once and then swallowed, so the worker thread keeps
            // running.
            signalFailure();
            return;
        } finally {
            // Runs on every path, including the early termination return, so a termination request
            // never carries over to the next launch.
            cTaskInfo.resetTerminate();
            ThreadTool.unmanagedThreadTermination(Thread.currentThread());
            Dbg.get().println(5, this, null, "Parameter setting: " + getParameterLog());
        }
    }

    /**
     * initialization of the task parameters; within this task implementation, the parameters are encapsulated as a
     * single map for flexible functionality extension
     * 
     * @param pParameters
     *            list of parameters (including all globals) within a map
     * @throws Exception
     *             thrown on initialization failure
     * @deprecated parameter lookup along with the parameter log have been added to this implementation; use the new
     *             method {@link #initialize()} and retrieve your parameters using getParameter methods
     */
    @Deprecated
    public void initialize(Map<String, String> pParameters) throws Exception {
        // The map is stored before initialize() runs, because the parameter getters read from
        // cParameters; calling them without this initialize leads to a NullPointerException.
        cParameters = pParameters;
        initialize();
    }

    /**
     * initialization of the task parameters; a parameter log will be created during the initialization, and a parameter
     * retrieval convenience API is available to subclasses
     * 
     * @throws Exception
     *             thrown on initialization failure
     */
    public void initialize() throws Exception {
        // noop
    }

    /**
     * runtime execute method orders what has to be done
     * 
     * @throws Exception
     *             thrown on failure
     */
    public abstract void execute() throws Exception;

    /**
     * return the task's parameter log
     * 
     * @return task's parameter log
     */
    public StringBuffer getParameterLog() {
        // This returns the live buffer, not a copy; it builds up across launches because nothing
        // in this class clears it.
        return cParamLog;
    }

    private abstract class ParameterConverter<T> {
        public abstract T convert(String parameterValue);
    }

    /**
     * add the raw parameter inspection result to the task's parameter log
     * 
     * @param parameterName
     *            the queried parameter's name; used for error reporting as well
     * @param defaultValue
     *            the optional default value for the parameter
     * @param required
     *            <code>true</code> for retrieval of an obligatory parameter
     * @param converter
     *            converter instance to use
     * @return the parameter's value or the default value if not found
     */
    private <T> T getParameterHelper(final String parameterName, final T defaultValue, final boolean required, final ParameterConverter<T> converter) {
        // Blank values count as missing, so a required parameter whose value is only whitespace
        // aborts initialization.
        final String parameterValue = StringTool.trimEmptyToNull(cParameters.get(parameterName));
        final T result;
        if (null == parameterValue) {
            if (required) {
                // abort initialization, this task cannot be launched correctly
                cParamLog.append("\n" + parameterName + "=n/a (missing obligatory parameter, abort)");
                // The missing parameter is logged before the exception, so the parameter log shows
                // which parameter caused the abort.
                throw new InitException(
                        "failed to initialize task " + this.getClass().getName() + ", missing or empty parameter '" + parameterName + "'");
            } else {
                result = defaultValue;
            }
        } else {
            // Converters receive the trimmed, non-empty value. A converter may return null for
            // input it cannot parse, and that null is returned without the default being used.
            result = converter.convert(parameterValue);
        }
        // log the parameter only on its first retrieval
        if (!cParamNames.contains(parameterName)) {
            cParamNames.add(parameterName);
            cParamLog.append(
                    "\n" + parameterName + "=" + StringTool.nullToEmpty(result instanceof Date ? DateTool.convertSQLTimestamp((Date) result) : result));
        }
        return result;
    }

    /**
     * convenience retrieval of an obligatory parameter as a string value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @throws InitException
     *             if the parameter is not defined
     */
    public final String getParameterAsString(final String parameterName) {
        return getParameterHelper(parameterName, null, true, new ParameterConverter<String>() {
            public String convert(final String parameterValue) {
                return parameterValue;
            }
        });
    }

    /**
     * convenience retrieval of an optional parameter as a string value
     * 
     * @param parameterName
     *            parameter's name
     * @param defaultValue
     *            optional parameter's value default, may be <code>null</code>
     * @return parameter's value
     */
    public final String getOptionalParameterAsString(final String parameterName, final String defaultValue) {
        return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<String>() {
            public String convert(final String parameterValue) {
                return parameterValue;
            }
        });
    }

    /**
     * convenience retrieval of an obligatory parameter as a date/time value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @throws InitException
     *             if the parameter is not defined
     */
    public final Date getParameterAsDate(final String parameterName) {
        return getParameterHelper(parameterName, null, true, new ParameterConverter<Date>() {
            public Date convert(final String parameterValue) {
                return DateTool.dateOffset(parameterValue);
            }
        });
    }

    /**
     * convenience retrieval of an optional parameter as a date/time value
     * 
     * @param parameterName
     *            parameter's name
     * @param defaultValue
     *            optional default parameter value
     * @return parameter's value
     */
    public final Date getOptionalParameterAsDate(final String parameterName, final Date defaultValue) {
        return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Date>() {
            public Date convert(final String parameterValue) {
                return DateTool.dateOffset(parameterValue);
            }
        });
    }

    /**
     * convenience retrieval of an obligatory parameter as a long value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @throws InitException
     *             if the parameter is not defined
     */
    public final Long getParameterAsLong(final String parameterName) {
        return getParameterHelper(parameterName, null, true, new ParameterConverter<Long>() {
            public Long convert(final String parameterValue) {
                return NumberTool.parseLong(parameterValue, null);
            }
        });
    }

    /**
     * convenience retrieval of an optional parameter as a long value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @param defaultValue
     *            optional default parameter value
     */
    public final Long getOptionalParameterAsLong(final String parameterName, final Long defaultValue) {
        return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Long>() {
            public Long convert(final String parameterValue) {
                return NumberTool.parseLong(parameterValue, null);
            }
        });
    }

    /**
     * convenience retrieval of an obligatory parameter as an integer value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @throws InitException
     *             if the parameter is not defined
     */
    public final Integer getParameterAsInteger(final String parameterName) {
        return getParameterHelper(parameterName, null, true, new ParameterConverter<Integer>() {
            public Integer convert(final String parameterValue) {
                return NumberTool.parseInt(parameterValue, null);
            }
        });
    }

    /**
     * convenience retrieval of an optional parameter as an integer value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @param defaultValue
     *            optional default parameter value
     */
    public final Integer getOptionalParameterAsInteger(final String parameterName, final Integer defaultValue) {
        return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Integer>() {
            public Integer convert(final String parameterValue) {
                return NumberTool.parseInt(parameterValue, null);
            }
        });
    }

    /**
     * convenience retrieval of an obligatory parameter as a boolean value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @throws InitException
     *             if the parameter is not defined
     */
    public final Boolean getParameterAsBoolean(final String parameterName) {
        return getParameterHelper(parameterName, null, true, new ParameterConverter<Boolean>() {
            public Boolean convert(final String parameterValue) {
                return BooleanTool.getBoolean(parameterValue, null);
            }
        });
    }

    /**
     * convenience retrieval of an optional parameter as a boolean value
     * 
     * @param parameterName
     *            parameter's name
     * @return parameter's value
     * @param defaultValue
     *            optional default parameter value
     */
    public final Boolean getOptionalParameterAsBoolean(final String parameterName, final Boolean defaultValue) {
        return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Boolean>() {
            public Boolean convert(final String parameterValue) {
                return BooleanTool.getBoolean(parameterValue, null);
            }
        });
    }
}
