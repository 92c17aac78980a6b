package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.Dbg;

/**
 * Transaction context on an ObjectServer. A TX is either local (it opens and closes
 * its own transactions) or references an external transaction context, in which case
 * the transaction calls are ignored.
 */
public final class TX
{
  public static final int   NOTRX = -1;
  /**
   * NOTX is just null, so comparisons against it are null checks.
   */
  public static final TX NOTX = null;

  public final String  cObjectServerSingletonId;

  /**
   * The transaction ID, or NOTRX.
   */
  private int           cTxId      = NOTRX;
  private boolean       cIsLocal   = true;
  private DBObjectAccess cBoundObjectServer = null; /* this is set only while in TX, otherwise lazy loading */

//==================================>> Constructors <<===========================================

  /**
   * Creates a closed local transaction context on the specified ObjectServer.
   * @throws NullPointerException When the specified objectserver is null.
   */
  public TX(DBObjectAccess dboxs) 
  {
    if (dboxs == null) {
      throw new NullPointerException("No object server specified.");
    }
    cObjectServerSingletonId = dboxs.getConnectionId();
  }

  /**
   * Creates (when pExternalTX==NOTX) or references a TX context, either
   * a local or an external one derived from another TX context.
   * @param dboxs The ObjectServer for this new context.
   * @param pExternalTX The external context object, or NOTX
   * @throws NullPointerException When pExternalTX is NOTX and the specified objectserver is null.
   */
  public TX(DBObjectAccess dboxs, TX pExternalTX) 
  {
    if (pExternalTX != NOTX) {
      this.cObjectServerSingletonId = pExternalTX.getObjectServerSingletonId();
      // Shares the external context's bound server and ID. setId then sees a real ID and marks
      // this context non-local, so its transaction calls are ignored.
      this.cBoundObjectServer       = pExternalTX.cBoundObjectServer;
      this.setId( pExternalTX.getId() );
    } else {
      if (dboxs == null) {
        throw new NullPointerException("No object server specified.");
      }
      this.cObjectServerSingletonId = dboxs.getConnectionId();
    }

  }

  /**
   * Creates a transaction context on the specified ObjectServer, bound to the given
   * transaction ID unless it is NOTRX.
   * @param dboxs The ObjectServer for this new context.
   * @param pTxId The transaction ID to bind to, or NOTRX.
   * @throws NullPointerException When the specified objectserver is null.
   */
  public TX(DBObjectAccess dboxs, int pTxId) 
  {
    if (dboxs == null) {
      throw new NullPointerException("No object server specified.");
    }
    cObjectServerSingletonId = dboxs.getConnectionId();
    if (pTxId != NOTRX) {
      this.cBoundObjectServer = dboxs;
      // A given real ID makes this context non-local, because setId sets cIsLocal only for NOTRX.
      this.setId(pTxId);
    }
  }

  public DBObjectAccess get() 
  {
    // The bound server is used while a transaction is open; otherwise the server is looked up
    // again by its singleton ID.
    return (cBoundObjectServer != null) ? cBoundObjectServer
                                        : DBObjectAccess.get(cObjectServerSingletonId);
  }

//==================================>> public Interface <<*====================================

  /**
   * Set the TXId, and mark this TX nodes as a pseudo-extension (isLocal=false) or a true TX (isLocal=true).
   * @param pTxId The TX to set, or TX.NOTRX if the TX is to close.
   */
  public void setId(int pTxId) 
  {
    setIdInternal(pTxId);
    // Local status follows the ID: NOTRX means local, and any real ID means a reference to an
    // external transaction.
    this.cIsLocal = (cTxId == TX.NOTRX);
  }

  private void setIdInternal(int pTxId) 
  {
    this.cTxId            = pTxId;
    // Binding follows the ID: an open transaction pins the server, and NOTRX releases it.
    this.cBoundObjectServer = (cTxId == TX.NOTRX) ? null : this.get();
  }

  public int getId() { return cTxId; };

  public String getObjectServerSingletonId() { return this.cObjectServerSingletonId; };

  /**
   * Begin a transaction that does not wait on pending internal transactions.
   *
   * @throws TransactionFailedException If the transaction could not be started.
   */
  public void beginTransactionNoWait() throws TransactionFailedException 
  {
      beginTransaction(false);
  }

  /**
   * Begin a transaction that waits on pending internal transactions.
   *
   * @throws TransactionFailedException If the transaction could not be started.
   */
  public void beginTransaction() throws TransactionFailedException 
  {
    beginTransaction(true);
  }

  /**
   * Used by beginTransaction() and beginTransactionNoWait() only.
   *
   * @param pWaitOnInternal Whether to wait on pending internal transactions.
   */
  protected void beginTransaction(boolean pWaitOnInternal) throws TransactionFailedException 
  {
    if (this.cIsLocal) {
      // A local context holds at most one open transaction at a time.
      if (this.cTxId != NOTRX) {
        throw new TransactionFailedException("Transaction already open / in use!", null);
      }
      this.cBoundObjectServer = this.get();  // keep the object server bound while the transaction is open
      // Uses setIdInternal rather than setId, so the context stays local after it begins its own
      // transaction.
      this.setIdInternal( this.get().beginTransaction(pWaitOnInternal) );
      Dbg.get().println(4, this, null, "Start transaction executed (loc) - " + this.toString());
    } else {
      // Non-local context: the transaction belongs to the external context, only log the call
      Dbg.get().println(4, this, null, "Start transaction IGNORED (EXT) - " + this.toString());
    }
  }

  //-------------------------------------------------------------------------------------------

  public void abortTransaction() 
  {
    if (this.cIsLocal) {
      this.get().abortTransaction(this.cTxId);
      // Resets to NOTRX, so the same local context can begin again.
      this.setIdInternal(NOTRX);
    } else {
      /* IGNORED, the call has been intended for the external TX context */
    }
  }

  //-------------------------------------------------------------------------------------------

  /**
   * Calls rollbackTransaction() on the ObjectServer of this TX, if this is a local context.
   */
  public void rollbackTransaction() 
  {
    if (this.cIsLocal) {
      this.get().rollbackTransaction(this.cTxId);
      this.setIdInternal(NOTRX);
    } else {
      /* IGNORED, the call has been intended for the external TX context */
    }

  }

  //-------------------------------------------------------------------------------------------

  public void endTransaction() throws TransactionFailedException 
  {
    if (this.cIsLocal) {
      this.get().endTransaction(this.cTxId);
      this.setIdInternal(NOTRX);
    } else {
      /* IGNORED, the call has been intended for the external TX context */
    }

  }

  //-------------------------------------------------------------------------------------------

  /**
   * Calls commitTransaction() on the ObjectServer of this TX, if this is a local context.
   * The transaction ID is kept.
   */
  public void commitTransaction() throws TransactionFailedException 
  {
    if (this.cIsLocal) {
      // The ID is not reset, so the transaction stays open until it is ended or rolled back.
      this.get().commitTransaction(this.cTxId);
    } else {
      /* IGNORED, the call has been intended for the external TX context */
    }
  }
//-------------------------------------------------------------------------------------------

  @Override
  public String toString() 
  {
    // Format is server id / tx id / loc or ext / 1 when a server is bound, else 0.
    return "TX(" + this.cObjectServerSingletonId + "/" + this.cTxId + "/" + (this.cIsLocal ? "loc" : "ext") + "/" + ((this.cBoundObjectServer == null) ? "0" : "1") + ")";
  }

}
