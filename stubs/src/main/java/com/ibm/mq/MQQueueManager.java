/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQQueueManager. No queue manager runs
 * here: a queue manager is the folder "<base>/<queue manager name>", base being the system
 * property "mq.standin.dir" (default "<java.io.tmpdir>/mq-standin"). Its queues are subfolders,
 * created on first access, so a loader and a reader of the same queue meet in one folder, also
 * across processes.
 */
package com.ibm.mq;

import java.io.File;

public class MQQueueManager {
  private final File folder;

  public MQQueueManager(String pName) throws MQException {
    String base = System.getProperty("mq.standin.dir",
        new File(System.getProperty("java.io.tmpdir"), "mq-standin").getPath());
    folder = new File(base, (pName == null || pName.trim().length() == 0) ? "DEFAULT" : pName.trim());
    if (!folder.isDirectory() && !folder.mkdirs()) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_RESOURCE_PROBLEM, this);
    }
  }

  public MQQueue accessQueue(String pQueue, int pOpenOptions, String pQMgrName, String pDynamicQName,
      String pAltUserId) throws MQException {
    File q = new File(folder, pQueue.trim());
    if (!q.isDirectory() && !q.mkdirs()) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_RESOURCE_PROBLEM, this);
    }
    return new MQQueue(q, pOpenOptions);
  }

  /**
   * Does nothing, while IBM's client ends the connection.
   */
  public void disconnect() throws MQException {
  }
}
