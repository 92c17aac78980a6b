package com.jalnenor.ecim.foundation.basic;

/**
* A proxy class to redirect any output through an <code>OutputStream</code> to Debug.
*/
final class DebugOutputStream extends java.io.OutputStream {

  int dbgCh;
  Object obj;

  /**
   * Default constructor.
   * @param debugChannel the relevant debug channel
   * @param object the object used for the "print" method
   */
  public DebugOutputStream(int debugChannel, Object object) {
    dbgCh = debugChannel;
    // A null object is replaced by this stream, so Dbg always has an origin.
    obj = (object == null ? (Object) this : object);
  }

  /**
   * Implements the <code>OutputStream.write</code> method.
   * @param b output character
   * @throws java.io.IOException
   */
  public final void write(int b) throws java.io.IOException {
    // Each byte becomes one char, so multi-byte encodings are split character by character.
    Dbg.get().print(dbgCh, obj, null, String.valueOf((char) b));
  }

  /**
   * Implements the <code>OutputStream.write</code> method.
   * @param b output characters
   * @throws java.io.IOException
   */
  public final void write(byte[] b) throws java.io.IOException {
    // The bytes are decoded with the platform default charset; a multi-byte character split across
    // calls may come out garbled.
    Dbg.get().print(dbgCh, obj, null, new String(b));
  }

  /**
   * Implements the <code>OutputStream.write</code> method.
   * @param b the output characters
   * @param off the start offset in the data
   * @param len the number of bytes to write
   * @throws java.io.IOException
   */
  public final void write(byte[] b, int off, int len) throws java.io.IOException {
    Dbg.get().print(dbgCh, obj, null, new String(b, off, len));
  }

}
