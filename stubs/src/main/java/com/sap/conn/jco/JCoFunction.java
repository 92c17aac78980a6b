/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar), interface com.sap.conn.jco.JCoFunction. Only
 * the type is used here (foundation.sap3.RFCCaller); no member of it is called.
 */
package com.sap.conn.jco;

public interface JCoFunction {
}
