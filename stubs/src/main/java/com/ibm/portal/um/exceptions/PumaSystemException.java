/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.exceptions.PumaSystemException.
 */
package com.ibm.portal.um.exceptions;

public class PumaSystemException extends PumaException {

    private static final long serialVersionUID = 1L;
}
