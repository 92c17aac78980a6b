/*
 * Declares one hook that receives a user, a raw list of related object ids and a nested
 * application prefix, and may throw any exception.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import java.util.ArrayList;

/**
 *         Synchronisation instructor.
 */

public interface OTUserManagementNSyncExt {

    public void updateUserExt(UMUserNDC pUser, ArrayList pRelOIds, String pNestedOprApplPrefix) throws Exception;
}
