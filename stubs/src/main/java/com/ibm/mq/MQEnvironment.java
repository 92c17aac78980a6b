/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQEnvironment (connection settings).
 * No queue manager runs here; the local stand-in keeps queues in a folder (see MQQueueManager),
 * so these settings are only kept.
 */
package com.ibm.mq;

public class MQEnvironment {
  public static String hostname = null;
  public static String channel = null;
  public static int port = 1414;
  public static String userID = null;
  public static String password = null;
}
