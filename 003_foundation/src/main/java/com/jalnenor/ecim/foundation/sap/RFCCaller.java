/*
 * Callback contract for one JCo RFC call: put params into the function, read the results back and
 * map failures to SAPException.
 */
package com.jalnenor.ecim.foundation.sap;

import com.sap.mw.jco.JCO;

import java.util.ArrayList;

public interface RFCCaller {

  public void prepareCall(JCO.Function rfcFunc, ArrayList params) throws SAPException;

  public ArrayList processResult(JCO.Function rfcFunc) throws SAPException;

  public void handleException(Exception mEx) throws SAPException;

}
