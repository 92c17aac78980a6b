/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.exceptions.PumaModelException.
 */
package com.ibm.portal.um.exceptions;

public class PumaModelException extends PumaException {

    private static final long serialVersionUID = 1L;
}
