/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQException.
 */
package com.ibm.mq;

/**
 * Keeps only reasonCode; IBM's MQException also keeps the completion code.
 */
public class MQException extends Exception {
  private static final long serialVersionUID = 1L;

  public static final int MQCC_FAILED = 2;
  public static final int MQRC_NOT_OPEN_FOR_INPUT = 2037;
  public static final int MQRC_NOT_OPEN_FOR_INQUIRE = 2038;
  public static final int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;
  public static final int MQRC_NO_MSG_AVAILABLE = 2033;
  public static final int MQRC_TRUNCATED_MSG_FAILED = 2080;
  public static final int MQRC_RESOURCE_PROBLEM = 2102;

  public int reasonCode;

  public MQException(int pCompletionCode, int pReasonCode, Object pSource) {
    super("MQJE001: Completion Code '" + pCompletionCode + "', Reason '" + pReasonCode + "'.");
    reasonCode = pReasonCode;
  }
}
