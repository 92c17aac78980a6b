/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.exceptions.PumaException (base of the PUMA
 * exceptions).
 */
package com.ibm.portal.um.exceptions;

public class PumaException extends Exception {

    private static final long serialVersionUID = 1L;
}
