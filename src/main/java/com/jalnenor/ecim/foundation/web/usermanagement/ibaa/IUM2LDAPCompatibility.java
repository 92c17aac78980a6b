package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPGroupPathNotFoundException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPPersonNotFoundException;
import java.util.List;

/**
 * The LDAP read functions of the user management, served by the JNDI access {@link UM2LDAP} or by
 * LACS (see {@link UM2LDAPCompatibilitySwitch}).
 */
public interface IUM2LDAPCompatibility {

  /**
   * An unknown CWID is reported as LDAPPersonNotFoundException.
   */
  LDAPPersonDC getPersonByCWID(String cwID) throws LDAPPersonNotFoundException, LDAPException;

  /**
   * The interface does not fix the element type of the raw List.
   */
  List getMemberList(String pLDAPGroup) throws LDAPGroupPathNotFoundException, LDAPException;
}
