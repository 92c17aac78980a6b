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
import java.util.Map;

/**
 * GenericTask Class
 * 
 * Abstract class which is used for a task by the TAS. There is no restriction to the task operations.
 * They are defined individually by the using application.
 */
public abstract class GenericTask implements Runnable
{
  // The task's parameters passed by the task's initialization
  private Map<String, String> cParameters;

  // unique task information
  private TaskInfo cTaskInfo;

  /**
   * The task must be provided with the information object that refers to the task by setInfo.
   */
  public final void setInfo(TaskInfo pTaskInfo)
  {
    cTaskInfo = pTaskInfo;
  }

  /**
   * Returns the TaskInfo object.
   */
  protected final TaskInfo getInfo()
  {
    return cTaskInfo;
  }

  /**
   * Returns true if the task managing threads signaled that the task running thread must be
   * terminated immediately.
   */
  protected final boolean doTeminateNow()
  {
    // Returns false while no TaskInfo has been set.
    return (this.cTaskInfo != null && this.cTaskInfo.doTerminate == true);
  }

  /**
   * Just a wrapper for setting the task's status to TASK_SUCCEEDED.
   */
  final void signalSuccess()
  {
    this.cTaskInfo.setStatus(TASConstants.TASK_SUCCEEDED);
  }

  /**
   * Just a wrapper for setting the task's status to TASK_FAILED.
   */
  final void signalFailure()
  {
    this.cTaskInfo.setStatus(TASConstants.TASK_FAILED);
  }

  /**
   * This method starts the called task in its own thread. It sets automatically the task's status to
   * TASK_ACTIVE.
   */
  @Override
  public final void run()
  {
    // setInfo must have been called first; every step here, including the finally block, uses
    // cTaskInfo.
    try
    {
      this.cTaskInfo.setExecutingThread(Thread.currentThread());
      // The new execution is started before the status is set to active, so the start time that
      // pingActiveTasks checks belongs to this run.
      this.cTaskInfo.switchToNewLastExecution();
      this.cTaskInfo.setStatus(TASConstants.TASK_ACTIVE);

      // If termination was requested before the task started, the run counts as failed without
      // execute being called.
      if (doTeminateNow() == true)
        signalFailure();
      else
      {
        SBTasSingleton.logDbg1(this, "Starting task " + this.cTaskInfo.getTaskName() + ".");

        Date bStartTime = new Date();
        this.execute();
        Date bEndTime = new Date();
        long bDuration = bEndTime.getTime() - bStartTime.getTime();

        this.signalSuccess();
        // The fraction is not zero-padded, so a duration of 1005 ms is printed as "1.5 secs".
        SBTasSingleton.logDbg1(this, "Task " + this.cTaskInfo.getTaskName() + " "
            + "terminated successfully (took " + (bDuration / 1000) + "." + (bDuration % 1000) + " secs)");
      }
    }
    catch (Exception ex)
    {
      // The exception is created only for its side effects; with the short constructor it is
      // created with autotrace set to true, and nothing throws it.
      new TaskFailedException(cTaskInfo, "Execution (run) failed!", ex);
      signalFailure();
    }
    catch (NoClassDefFoundError cer)
    {
      new TaskFailedException(cTaskInfo, "Execution (run) failed! NoClassDefFoundError: " + cer.getMessage(), cer);
      signalFailure();
    }
    catch (Error er)
    {
      Dbg.get().dbgLogMessageOnce(2, 0, er, null, null, null,
          "GenericTask.run() silently catches Error: " + er.getClass().getName() + "-" + er.getMessage());

      signalFailure();
    }
    finally
    {
      // Clears the terminate flag in every case, so a termination request never carries over to
      // the next run.
      this.cTaskInfo.resetTerminate();
      ThreadTool.unmanagedThreadTermination(Thread.currentThread());
    }
  }

  /**
   * empty dummy method for old-behaviour no-parameter policy
   * 
   * @throws Exception
   */
  public void initialize() throws Exception
  {

  }

  /**
   * @deprecated old version for backward compatibility
   * @see GenericTask.initialize()
   */
  @Deprecated
  public void initialize(Map<String, String> pParameters) throws Exception
  {
    // Parameters must be stored before the no-argument initialize() runs, because subclasses read
    // them there through the getParameterAs... methods.
    cParameters = pParameters;
    initialize();
  }

  /**
   * provide independent methods for doing a job. Especially it is possible to use this method for
   * doing a job at a specified time, just like a batch service and without a scheduler by just
   * controlling the execution of a job via the initialisation parameters as in the following example:
   * if (myparemters.get("nextTimeToStart").before(new Date())) execute(); else ;
   * 
   * @throws Exception
   */
  public abstract void execute() throws Exception;

  private abstract class ParameterConverter<T>
  {
    public abstract T convert(String parameterValue);
  }

  private <T> T getParameterHelper(String parameterName, T defaultValue, boolean required,
      ParameterConverter<T> converter)
  {
    T result = null;

    // A blank value counts as missing, so a required parameter with the value "  " throws
    // InitException and an optional one returns the default.
    String parameterValue = StringTool.trimEmptyToNull(cParameters.get(parameterName));
    if (null == parameterValue)
    {
      if (required)
        throw new InitException("failed to initialize task " + getClass().getName()
            + ", missing or empty parameter '" + parameterName + "'");
      else
        result = defaultValue;
    }
    else
    {
      // If a converter returns null, for example for an unparsable number, the result is null and
      // not the default, even for a required parameter.
      result = converter.convert(parameterValue);
    }

    return result;
  }

  /*
   * simple accessor interface for parameters
   */
  public final String getParameterAsString(String parameterName)
  {
    return getParameterHelper(parameterName, null, true, new ParameterConverter<String>()
        {
      @Override
      public String convert(String parameterValue)
      {
        return parameterValue;
      }
        });
  }

  public final String getOptionalParameterAsString(String parameterName, String defaultValue)
  {
    return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<String>()
        {
      @Override
      public String convert(String parameterValue)
      {
        return parameterValue;
      }
        });
  }

  public final Date getParameterAsDate(String parameterName)
  {
    return getParameterHelper(parameterName, null, true, new ParameterConverter<Date>()
        {
      @Override
      public Date convert(String parameterValue)
      {
        return DateTool.dateOffset(parameterValue);
      }
        });
  }

  public final Date getOptionalParameterAsDate(String parameterName, Date defaultValue)
  {
    return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Date>()
        {
      @Override
      public Date convert(String parameterValue)
      {
        return DateTool.dateOffset(parameterValue);
      }
        });
  }

  public final Long getParameterAsLong(String parameterName)
  {
    return getParameterHelper(parameterName, null, true, new ParameterConverter<Long>()
        {
      @Override
      public Long convert(String parameterValue)
      {
        return NumberTool.parseLong(parameterValue, null);
      }
        });
  }

  public final Long getOptionalParameterAsLong(String parameterName, Long defaultValue)
  {
    return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Long>()
        {
      @Override
      public Long convert(String parameterValue)
      {
        return NumberTool.parseLong(parameterValue, null);
      }
        });
  }

  public final Integer getParameterAsInteger(String parameterName)
  {
    return getParameterHelper(parameterName, null, true, new ParameterConverter<Integer>()
        {
      @Override
      public Integer convert(String parameterValue)
      {
        return NumberTool.parseInt(parameterValue, null);
      }
        });
  }

  public final Integer getOptionalParameterAsInteger(String parameterName, Integer defaultValue)
  {
    return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Integer>()
        {
      @Override
      public Integer convert(String parameterValue)
      {
        return NumberTool.parseInt(parameterValue, null);
      }
        });
  }

  public final Boolean getParameterAsBoolean(String parameterName)
  {
    return getParameterHelper(parameterName, null, true, new ParameterConverter<Boolean>()
        {
      @Override
      public Boolean convert(String parameterValue)
      {
        return BooleanTool.getBoolean(parameterValue, null);
      }
        });
  }

  public final Boolean getOptionalParameterAsBoolean(String parameterName, Boolean defaultValue)
  {
    return getParameterHelper(parameterName, defaultValue, false, new ParameterConverter<Boolean>()
        {
      @Override
      public Boolean convert(String parameterValue)
      {
        return BooleanTool.getBoolean(parameterValue, null);
      }
        });
  }

}
