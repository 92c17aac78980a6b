/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.PumaProfile (reads attributes of users and
 * groups of the portal's user registry).
 */
package com.ibm.portal.um;

import java.util.List;
import java.util.Map;

import com.ibm.portal.um.exceptions.PumaAttributeException;
import com.ibm.portal.um.exceptions.PumaMissingAccessRightsException;
import com.ibm.portal.um.exceptions.PumaModelException;
import com.ibm.portal.um.exceptions.PumaSystemException;

public interface PumaProfile {

    Map<String, Object> getAttributes(Principal pPrincipal, List<String> pAttributes)
            throws PumaAttributeException, PumaSystemException, PumaModelException,
            PumaMissingAccessRightsException;

    String getIdentifier(Principal pPrincipal) throws PumaSystemException;

    List<String> getDefinedUserAttributeNames() throws PumaSystemException, PumaModelException;
}
