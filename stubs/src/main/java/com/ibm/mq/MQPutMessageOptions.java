/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQPutMessageOptions (defaults only).
 */
package com.ibm.mq;

public class MQPutMessageOptions {
}
