/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.exceptions.PumaMissingAccessRightsException.
 */
package com.ibm.portal.um.exceptions;

public class PumaMissingAccessRightsException extends PumaException {

    private static final long serialVersionUID = 1L;
}
