package com.jalnenor.ecim.foundation.business.sbeans.tas;

/**
 * StatusChangeListener Interface
 * 
 * An object that implements this interface can register as a status change listener for a task list
 * and receives changes of any status of a task of the task list.
 * 
 * Therefore the interface StatusChangeListener needs to be implemented by the object.
 * 
 * see also {@link TaskInfo}
 */
public interface StatusChangeListener
{
  /**
   * Notifies this object about a task status change by submitting the task information data.
   */
  public void statusChanged(TaskInfo pTaskInfo);
}
