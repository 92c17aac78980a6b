/*
 * Stand-in for IBM WebSphere Portal's com.ibm.portal.um.PumaLocator (finds users and groups in the
 * portal's user registry).
 */
package com.ibm.portal.um;

import java.util.List;

import com.ibm.portal.um.exceptions.PumaAttributeException;
import com.ibm.portal.um.exceptions.PumaMissingAccessRightsException;
import com.ibm.portal.um.exceptions.PumaModelException;
import com.ibm.portal.um.exceptions.PumaSystemException;

public interface PumaLocator {

    List<User> findUsersByAttribute(String pAttribute, String pValue) throws PumaSystemException,
            PumaAttributeException, PumaMissingAccessRightsException, PumaModelException;

    List<Group> findGroupsByPrincipal(Principal pPrincipal, boolean pNested) throws PumaSystemException,
            PumaMissingAccessRightsException, PumaModelException;
}
