/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.exceptions.PumaAttributeException.
 */
package com.ibm.portal.um.exceptions;

public class PumaAttributeException extends PumaException {

    private static final long serialVersionUID = 1L;
}
