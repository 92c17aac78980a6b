/*
 * Stand-in for IBM WebSphere Application Server's com.ibm.websphere.management.exception.ConnectorException
 * (an AdminClient could not reach or query the server).
 */
package com.ibm.websphere.management.exception;

public class ConnectorException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectorException(String pMsg, Throwable pCause) {
        super(pMsg, pCause);
    }

    public ConnectorException(String pMsg) {
        super(pMsg);
    }
}
