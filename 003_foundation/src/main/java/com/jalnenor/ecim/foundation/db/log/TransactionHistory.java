/*
 * Keeps logged entries in insertion order so they can all be restored, or only those back to a
 * recorded size.
 */
package com.jalnenor.ecim.foundation.db.log;

import java.util.Enumeration;
import java.util.Vector;

/**************************************************************************
**
**    TransactionHistory
**
*/
public class TransactionHistory {

  protected Vector v = new Vector();


  public int getSize () {
    return v.size();
  }


  public void restoreToPosition ( int pos ) {
    
    // Restores newest first; with size 5 and pos 2, entries 4, 3 and 2 are restored and removed,
    // leaving 0 and 1.
    for ( int i=v.size()-1; i >= pos ; i--) {
      ((TransactionLogEntry)v.elementAt(i)).restore();
      v.removeElementAt(i);
    }
    
  }


  public final void add ( TransactionLogEntry te ) {
    if ( te == null ) {
      return;
    }
    v.addElement(te);
  }


  public void restoreAll () {
    
    // Restores from oldest to newest, then empties the list.
    Enumeration e = v.elements();
    while ( e.hasMoreElements() ) {
      ((TransactionLogEntry)e.nextElement()).restore();
    }
    v.removeAllElements();
    
  }


  public void clear () {
    v.removeAllElements();
  }


} /*** TransactionHistory ***/
