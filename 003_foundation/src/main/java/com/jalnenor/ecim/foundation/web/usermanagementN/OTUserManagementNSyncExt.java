package com.jalnenor.ecim.foundation.web.usermanagementN;

import java.util.ArrayList;

/**
 *
 * Sync Extensions, may be implemented by Foundation/eCim Applications. They are
 * usually used to sync the updated User information against an external system.
 * 
 * Errors thrown by the extension method are to be handled by the caller.
 *  
 */
public interface OTUserManagementNSyncExt {
	

	/**
	 * Called to update a/the user in/to an external
	 * target, for proper sync
	 * 
	 * @param pUser         -  the updated user, to sync
	 * @param pPermChanges  -  the permRemoved/Added perms
	 * @param pValueChanges - the name-desc-pairs for all changed User attrs
	 * @throws Exception    - this method may throw Exceptions
	 */
	public void updateUserExt(UMUserNDC pUser, ArrayList<ArrayList<UMObjectPermissionDC>> pPermChanges, String pValueChanges) throws Exception;
	
	/**
	 * Determines, if this Module works with an empty CWID.
	 * If 'true' create + update do not check, if the cwid is set 
	 * (not null / empty / not a blank-string)
	 */
	public boolean getSupportUserEmptyCWID();
	
	
}
