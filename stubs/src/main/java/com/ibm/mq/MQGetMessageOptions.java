/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQGetMessageOptions (defaults only:
 * no wait, the message is removed from the queue).
 */
package com.ibm.mq;

public class MQGetMessageOptions {
}
