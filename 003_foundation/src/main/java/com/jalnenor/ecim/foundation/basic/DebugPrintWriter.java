/*
 * Forwards every character, array or array slice written to it to Dbg.get().print on one fixed
 * debug channel, while close and flush do nothing.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.IOException;
import java.io.Writer;

/** Writer that forwards everything written to a Debug-Output-Channel */
final class DebugPrintWriter extends Writer
{ int dbgCh; Object obj;
  public DebugPrintWriter(int pDbgChannel, Object pObject){
    dbgCh=pDbgChannel;
    // A null object is replaced by the writer itself, so print always gets a non-null source.
    obj=pObject==null?this:pObject;
  }
  @Override
  public final void write(int c) throws IOException { Dbg.get().print(dbgCh,obj,null,String.valueOf((char)c)); }
  @Override
  public final void write(char[] cbuf) throws IOException { Dbg.get().print(dbgCh,obj,null,new String(cbuf)); }
  /**
   * Only the slice is sent, so off 2 and len 3 forward the characters at indexes 2 to 4.
   */
  @Override
  public final void write(char[] cbuf, int off, int len) throws IOException { Dbg.get().print(dbgCh,obj,null,new String(cbuf,off,len)); }
  @Override
  public void close() throws IOException {}
  @Override
  public void flush() throws IOException {}
}
