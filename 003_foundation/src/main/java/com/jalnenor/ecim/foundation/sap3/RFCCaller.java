/*
 * Generic form of the RFC callback contract for the JCo 3 API, where processResult returns a typed
 * List<E> instead of a raw list.
 */
package com.jalnenor.ecim.foundation.sap3;

import com.sap.conn.jco.JCoFunction;

import java.util.List;

public interface RFCCaller<E> {

  public void prepareCall(JCoFunction rfcFunc, List<?> params) throws SAPException;

  public List<E> processResult(JCoFunction rfcFunc) throws SAPException;

  public void handleException(Exception mEx) throws SAPException;

}
