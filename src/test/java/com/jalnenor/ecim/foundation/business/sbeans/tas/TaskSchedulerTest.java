/*
 * Tests the task scheduler behind SBTas against the database. Loading the configuration must start
 * it and run every configured task. A row lock held by another connection must surface as
 * TASTaskLockedException. Failing and succeeding tasks must record their status in
 * cmn.scheduled_tasks or in the dump file, and TaskPool must queue a task while all slots are
 * busy. Because work runs on background threads, the tests poll under deadlines with waitFor and
 * awaitStartedScheduler instead of sleeping for a fixed time.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC;
import com.jalnenor.ecim.foundation.business.sbcommon.TASConstants;
import com.jalnenor.ecim.foundation.business.sbcommon.TASTaskLockedException;
import com.jalnenor.ecim.foundation.business.sbeans.SBTas;

import java.io.File;
import java.io.FileInputStream;
import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import org.junit.Test;

/** Task scheduler: started by the configuration (CMN.forceinit.singletons), DB and dump-file task lists. */
public class TaskSchedulerTest {

  /**
   * Runs the COUNT query every 250 ms until it returns more than zero, and returns false at the
   * deadline so the caller's assertTrue reports the timeout; a 60000 ms deadline allows about 240
   * polls.
   */
  private static boolean waitFor(String pSql, long pMillis, Object... pParams) throws Exception {
    long end = System.currentTimeMillis() + pMillis;
    while (System.currentTimeMillis() < end) {
      if (DbTestSupport.count(pSql, pParams) > 0) return true;
      Thread.sleep(250);
    }
    return false;
  }

  /** The scheduler singleton once the configuration's init thread has started it (null if it does not). */
  static SBTas awaitStartedScheduler() throws Exception {
    // It waits up to 15 s, polling every 100 ms, because while the init thread runs the singleton
    // may be absent, have no SBTas yet, or not yet be started.
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end) {
      SBTasSingleton sing = (SBTasSingleton) Singleton.getSingleton(SBTasSingleton.ID);
      if (sing != null && sing.getSBTas() != null && sing.getSBTas().isStarted()) return (SBTas) sing.getSBTas();
      Thread.sleep(100);
    }
    return null;
  }

  @Test
  public void startsWithTheApplicationAndRunsEveryScheduledTask() throws Exception {
    ConfigMap.get(); // application start: the configuration forces the TAS singleton up
    assertTrue("TAS started by CMN.forceinit.singletons", awaitStartedScheduler() != null);
    // each task of the shipped schedule has run since the start (none waited out of connections) and
    // succeeded; a download from the IANUS web service fails while no IANUS stand-in runs
    Timestamp start = new Timestamp(ManagementFactory.getRuntimeMXBean().getStartTime());
    String names = ConfigMap.get().getSubCfg(TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2)
        .getProperty(TASConstants.TAS_CONFIG_TASKNAMES);
    // Names are separated by commas or whitespace, and trimming first keeps leading whitespace
    // from producing an empty first name.
    for (String name : names.trim().split("[, \t\n]+")) {
      // Tasks with an "endpoint" parameter call a web service and must end FAILED; for the other
      // tasks both IN placeholders are SUCCEEDED.
      boolean webService = ConfigMap.get().getSubConfig(TASConstants.TAS_TASKCONFIG_KEY + "." + name,
          TASConstants.TAS_TASKCONFIG_PARAMETER).containsKey("endpoint");
      assertTrue(name, waitFor("SELECT COUNT(*) FROM cmn.scheduled_tasks WHERE task_name = ? AND last_execution >= ? AND status IN (?, ?)",
          60000, name, start, TASConstants.TASK_SUCCEEDED, webService ? TASConstants.TASK_FAILED : TASConstants.TASK_SUCCEEDED));
    }
  }

  /** A task locked by another session: the lock wait with a timeout (PostgreSQL has no WAIT n) ends as TASTaskLockedException. */
  @Test(timeout = 30000)
  public void lockWaitWithTimeoutEndsAsTaskLocked() throws Exception {
    ConfigMap.get();
    SBTas tas = awaitStartedScheduler();
    // The nanoTime suffix keeps the name unique, so a row left by an earlier run cannot interfere.
    String name = "lockwait-" + System.nanoTime();
    ScheduledTasksDC dc = new ScheduledTasksDC();
    dc.setTaskName(name);
    // The task row is stored first so that there is a row for the other connection to lock.
    tas.setScheduledTask(dc);
    try (Connection con = DbTestSupport.connect()) {
      // With autocommit off, the transaction stays open and the FOR UPDATE lock is held until the
      // rollback below.
      con.setAutoCommit(false);
      DbTestSupport.prepare(con, "SELECT * FROM cmn.scheduled_tasks WHERE task_name = ? FOR UPDATE", name).executeQuery();
      long start = System.currentTimeMillis();
      try {
        // The extra argument bounds the lock wait, and the assertion after it requires the call to
        // give up within 10 s instead of blocking.
        tas.getScheduledTask(name, false, true, 1);
        fail("lock not reported");
      } catch (TASTaskLockedException expected) {
      }
      assertTrue(System.currentTimeMillis() - start < 10000);
      con.rollback();
    } finally {
      DbTestSupport.update("DELETE FROM cmn.scheduled_tasks WHERE task_name = ?", name);
    }
  }

  @Test
  public void failingTaskIsMarkedFailedInDatabaseAndDumpFile() throws Exception {
    ConfigMap.get();
    SBTas tas = awaitStartedScheduler();
    // Rows from earlier runs are cleared so that a stale status cannot satisfy the waits below.
    DbTestSupport.exec("DELETE FROM cmn.scheduled_tasks WHERE task_name LIKE 'test-%'");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("nummer", "7");
    // The next run lies one minute in the past, so each task is due at once, and the one-hour
    // interval (3600000 ms) keeps it from repeating during the test.
    Date past = new Date(System.currentTimeMillis() - 60000);

    // This list keeps task state in the database, while the plain TaskList below keeps it in the
    // dump file, as the assertions read it.
    TaskList db = new TaskListDB(tas);
    db.addTask(new TaskInfo("test-fail-db", FailingTask.class.getName(), params, 3600000, past));
    db.synchronize();
    TASWorkerThread dbWorker = new TASWorkerThread(300, db);
    new Thread(dbWorker).start();

    File dump = new File(ConfigMap.get().getSubCfg(TASConstants.TAS_CONFIG_KEY1, TASConstants.TAS_CONFIG_KEY2)
        .getProperty(TASConstants.TAS_CONFIG_DUMPFILE));
    // The parent directory is created and the old dump deleted so that only statuses written by
    // this run are read.
    dump.getAbsoluteFile().getParentFile().mkdirs();
    dump.delete();
    TaskList file = new TaskList(tas);
    file.addTask(new TaskInfo("test-ok", DummyTask.class.getName(), params, 3600000, past));
    file.addTask(new TaskInfo("test-fail", FailingTask.class.getName(), params, 3600000, past));
    file.synchronize();
    TASWorkerThread fileWorker = new TASWorkerThread(300, file);
    new Thread(fileWorker).start();
    try {
      assertTrue(waitFor("SELECT COUNT(*) FROM cmn.scheduled_tasks WHERE task_name = 'test-fail-db' AND status = ?"
          + " AND last_execution IS NOT NULL", 10000, TASConstants.TASK_FAILED));
      Properties states = new Properties();
      long end = System.currentTimeMillis() + 10000;
      // The dump is reread every 250 ms, into a fresh Properties each time so no key from an
      // earlier read lingers, until both statuses match or 10 s pass.
      while (System.currentTimeMillis() < end
          && !(("" + TASConstants.TASK_SUCCEEDED).equals(states.getProperty("test-ok.status"))
               && ("" + TASConstants.TASK_FAILED).equals(states.getProperty("test-fail.status")))) {
        Thread.sleep(250);
        states = new Properties();
        try (FileInputStream in = new FileInputStream(dump)) {
          states.load(in);
        }
      }
      assertEquals("" + TASConstants.TASK_SUCCEEDED, states.getProperty("test-ok.status"));
      assertEquals("" + TASConstants.TASK_FAILED, states.getProperty("test-fail.status"));
      assertNotNull(states.getProperty("test-ok.lastexecution"));
    } finally {
      // In finally, each worker is told to terminate and also interrupted so that one waiting
      // between rounds stops as well, even when an assertion failed.
      dbWorker.setTerminate(true);
      fileWorker.setTerminate(true);
      dbWorker.interrupt();
      fileWorker.interrupt();
    }
  }

  /** A task started while every slot is taken waits in the pool's queue and runs once a slot is free. */
  @Test
  public void taskStartedWithAllSlotsTakenRunsWhenASlotIsFree() throws Exception {
    ConfigMap.get();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("nummer", "8");
    Date past = new Date(System.currentTimeMillis() - 60000);
    TaskPool pool = new TaskPool();
    // With one slot, the second task cannot start until the first has finished.
    pool.cMaxActiveTasks = 1;
    TaskInfo first = new TaskInfo("test-slot", DummyTask.class.getName(), params, 3600000, past);
    TaskInfo second = new TaskInfo("test-queued", DummyTask.class.getName(), params, 3600000, past);
    pool.startTask(first);
    pool.startTask(second);
    long end = System.currentTimeMillis() + 10000;
    // The loop waits only for the second task, which can run only after the first has left the
    // single slot.
    while (System.currentTimeMillis() < end && second.getStatus() != TASConstants.TASK_SUCCEEDED) {
      Thread.sleep(250);
    }
    assertEquals(TASConstants.TASK_SUCCEEDED, first.getStatus());
    assertEquals(TASConstants.TASK_SUCCEEDED, second.getStatus());
  }

  @Test
  public void taskLockedByAnotherConnectionIsReportedAsLocked() throws Exception {
    ConfigMap.get();
    SBTas tas = awaitStartedScheduler();
    DbTestSupport.exec("DELETE FROM cmn.scheduled_tasks WHERE task_name = 'test-locked'",
        "INSERT INTO cmn.scheduled_tasks (object_id, task_name, status) VALUES (nextval('cmn.fdt_oid_seq'), 'test-locked', 2)");
    try (Connection con = DbTestSupport.connect()) {
      con.setAutoCommit(false);
      DbTestSupport.prepare(con, "SELECT * FROM cmn.scheduled_tasks WHERE task_name = ? FOR UPDATE", "test-locked").executeQuery();
      try {
        // This call has no timeout argument, and a lock held elsewhere must still be reported as
        // locked.
        tas.getScheduledTask("test-locked", false, true);
        fail("a task locked elsewhere must be reported as locked");
      } catch (TASTaskLockedException expected) {
      }
      con.rollback();
    }
    // Once the rollback has released the lock, the same call must return the row.
    ScheduledTasksDC dc = tas.getScheduledTask("test-locked", false, true);
    assertEquals(Long.valueOf(TASConstants.TASK_SUCCEEDED), dc.getStatus());
    tas.abortScheduledTask(dc);
  }
}
