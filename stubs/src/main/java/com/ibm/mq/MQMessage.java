/*
 * Stand-in for the IBM MQ classic Java client's com.ibm.mq.MQMessage: a message buffer written
 * and read like DataOutput / DataInput. writeUTF/readUTF use the DataOutput UTF format; writeString
 * / readString use ISO-8859-1 (CCSID 819), one byte per character.
 */
package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class MQMessage {
  public byte[] messageId = new byte[24];
  public byte[] correlationId = new byte[24];

  private ByteArrayOutputStream written = new ByteArrayOutputStream();
  private byte[] data = null;
  private int pos = 0;

  public void writeUTF(String s) throws IOException {
    new DataOutputStream(written).writeUTF(s);
  }

  public void writeString(String s) throws IOException {
    written.write(s.getBytes(StandardCharsets.ISO_8859_1));
  }

  public String readUTF() throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(getData(), pos, getData().length - pos));
    int before = in.available();
    String s = in.readUTF();
    pos += before - in.available();
    return s;
  }

  /**
   * Always ISO-8859-1, while IBM decodes by the message's characterSet.
   */
  public String readString(int pLength) throws IOException {
    String s = new String(getData(), pos, pLength, StandardCharsets.ISO_8859_1);
    pos += pLength;
    return s;
  }

  /** Bytes not read yet. */
  public int getDataLength() throws IOException {
    return getData().length - pos;
  }

  byte[] getData() {
    if (data == null) {
      return written.toByteArray();
    }
    return data;
  }

  void setData(byte[] pData) {
    data = pData;
    written = new ByteArrayOutputStream();
    pos = 0;
  }

  /** Ids are 24 bytes long, shorter ones are padded with zero bytes. */
  static byte[] pad(byte[] id) {
    return id.length >= 24 ? id : Arrays.copyOf(id, 24);
  }
}
