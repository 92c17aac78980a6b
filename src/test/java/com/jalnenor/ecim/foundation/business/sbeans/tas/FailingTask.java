package com.jalnenor.ecim.foundation.business.sbeans.tas;

/** Test task whose execution always fails. */
public class FailingTask extends GenericTask {
  @Override
  public void execute() throws Exception {
    // Unchecked, so the scheduler's failure path records the task as failed.
    throw new IllegalStateException("task failure on purpose");
  }
}
