package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.blu;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.SBUserManagementSingleton;

/**
 * Locates the user management bean: the singleton "UMGMT" that holds it.
 */
public class BeanLocatorUtility {

    /**
     * @return the user management singleton, created on first use
     * @throws InitException if the bean cannot be instanciated
     */
    public static SBUserManagementSingleton getUMGMT() throws InitException {
        // InitException from the singleton passes through unchanged.
        return SBUserManagementSingleton.get();
    }
}
