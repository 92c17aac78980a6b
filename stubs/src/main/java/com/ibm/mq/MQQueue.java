/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQQueue: a local folder holding one
 * file per message ("<sequence>.msg"), read first in first out. The open options are checked as
 * MQ does: put needs MQOO_OUTPUT (16), get an input option (1, 2 or 4), getCurrentDepth
 * MQOO_INQUIRE (32).
 */
package com.ibm.mq;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps one file per message in the queue folder, read in name order; put and get ignore their
 * options objects and close does nothing, whereas IBM's client applies those options and closes
 * the queue handle.
 */
public class MQQueue {
  private static final int MQOO_INPUT_ANY = 1 | 2 | 4;
  private static final int MQOO_INQUIRE = 32;
  private static final int MQOO_OUTPUT = 16;
  private static final int MAX_MSG_LENGTH = 4194304;
  private static long sequence = 0;

  private final File folder;
  private final int openOptions;

  MQQueue(File pFolder, int pOpenOptions) {
    folder = pFolder;
    openOptions = pOpenOptions;
  }

  private void check(int pNeeded, int pReason) throws MQException {
    if ((openOptions & pNeeded) == 0) {
      throw new MQException(MQException.MQCC_FAILED, pReason, this);
    }
  }

  private File[] messages() {
    File[] f = folder.listFiles((dir, name) -> name.endsWith(".msg"));
    if (f == null) {
      return new File[0];
    }
    Arrays.sort(f);
    return f;
  }

  public void put(MQMessage pMsg, MQPutMessageOptions pOpts) throws MQException {
    check(MQOO_OUTPUT, MQException.MQRC_NOT_OPEN_FOR_OUTPUT);
    String name;
    synchronized (MQQueue.class) {
      long s = Math.max(System.currentTimeMillis() * 1000, sequence + 1);
      sequence = s;
      name = String.format("%020d", s);
    }
    if (isEmpty(pMsg.messageId)) {
      pMsg.messageId = MQMessage.pad(name.getBytes());
    }
    File tmp = new File(folder, name + ".tmp");
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
      writeBytes(out, pMsg.messageId);
      writeBytes(out, pMsg.correlationId);
      writeBytes(out, pMsg.getData());
    } catch (IOException e) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_RESOURCE_PROBLEM, this);
    }
    if (!tmp.renameTo(new File(folder, name + ".msg"))) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_RESOURCE_PROBLEM, this);
    }
  }

  /**
   * Takes the oldest message (matching the message's messageId / correlationId when they are set)
   * off the queue into pMsg.
   */
  public void get(MQMessage pMsg, MQGetMessageOptions pOpts, int pMaxLength) throws MQException {
    // pOpts is ignored, so there is never a wait or browse, unlike IBM's client, which honours the
    // options' wait interval and browse settings.
    check(MQOO_INPUT_ANY, MQException.MQRC_NOT_OPEN_FOR_INPUT);
    File[] f = messages();
    for (int i = 0; i < f.length; i++) {
      byte[] msgId, corrId, data;
      try (DataInputStream in = new DataInputStream(new FileInputStream(f[i]))) {
        msgId = readBytes(in);
        corrId = readBytes(in);
        data = readBytes(in);
      } catch (IOException e) {
        continue; // taken by another reader meanwhile
      }
      if ((!isEmpty(pMsg.messageId) && !Arrays.equals(MQMessage.pad(pMsg.messageId), msgId))
          || (!isEmpty(pMsg.correlationId) && !Arrays.equals(MQMessage.pad(pMsg.correlationId), corrId))) {
        continue;
      }
      if (data.length > pMaxLength) {
        throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_TRUNCATED_MSG_FAILED, this);
      }
      if (!f[i].delete()) {
        continue;
      }
      pMsg.messageId = msgId;
      pMsg.correlationId = corrId;
      pMsg.setData(data);
      return;
    }
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_NO_MSG_AVAILABLE, this);
  }

  public int getCurrentDepth() throws MQException {
    check(MQOO_INQUIRE, MQException.MQRC_NOT_OPEN_FOR_INQUIRE);
    return messages().length;
  }

  public int getMaximumMessageLength() throws MQException {
    check(MQOO_INQUIRE, MQException.MQRC_NOT_OPEN_FOR_INQUIRE);
    // A fixed value in this stub; IBM's client reports the queue's own configured maximum.
    return MAX_MSG_LENGTH;
  }

  public void close() throws MQException {
  }

  private static boolean isEmpty(byte[] b) {
    for (int i = 0; i < b.length; i++) {
      if (b[i] != 0) {
        return false;
      }
    }
    return true;
  }

  private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
    out.writeInt(b.length);
    out.write(b);
  }

  private static byte[] readBytes(DataInputStream in) throws IOException {
    byte[] b = new byte[in.readInt()];
    in.readFully(b);
    return b;
  }
}
