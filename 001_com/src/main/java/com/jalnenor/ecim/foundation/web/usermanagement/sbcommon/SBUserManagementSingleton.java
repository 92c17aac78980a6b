/*
 * Holds the access point to the user management bean: get looks up the singleton stored under the
 * id UMGMT and, if there is none, creates one around a reflectively instantiated implementation
 * class. Construction hands the bean to the permission singleton base, then opens three debug
 * channels and reports success or failure to the base.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;

public class SBUserManagementSingleton extends SBUserPermissionsSingleton {

    /**
     * @param pID the unique id like as when getting singleton
     * @param pSBean the bean to be covered
     * @throws InitException as if thrown by superclass
     */
    public SBUserManagementSingleton(String pID, SBUserManagementIF pSBean) throws InitException {
    	this(pID, pSBean, false);
    }	
	
    /**
     * pSafeInit goes straight to the superclass; the two-argument constructor passes false.
     */
    public SBUserManagementSingleton(String pID, SBUserManagementIF pSBean, boolean pSafeInit) throws InitException {
    	super(pID, pSBean, pSafeInit);
      try {
          dbg0 = Dbg.get().getChannelByName("USRB_DBG0", "USRB_DBG0", "usr.sl.dbg0", true);
          dbg1 = Dbg.get().getChannelByName("USRB_DBG1", "USRB_DBG1", "usr.sl.dbg1", false);
          dbg2 = Dbg.get().getChannelByName("USRB_DBG2", "USRB_DBG2", "usr.sl.dbg2", false);
          initSucceeded(SBUserManagementSingleton.class);  
      } catch (Exception mEx) {
          initFailed(new InitException("Failed to initialize SBUserManagementSingleton!", mEx));
      } catch (Error mErr) {
          initFailed(mErr);
      }
    }
      
    public static SBUserManagementSingleton get() throws InitException {
        SBUserManagementSingleton mSing = (SBUserManagementSingleton)getSingleton("UMGMT");
        try {
            return (mSing != null ? mSing :
                    new SBUserManagementSingleton("UMGMT", 
                                (SBUserManagementIF)ReflectTool.classForNameEx("com.jalnenor.ecim.foundation.web.usermanagement.sbeans.SBUserManagement").newInstance()));
        } catch (InitException mIEx) {
            // An InitException from the constructor is rethrown as is; any other failure of the
            // reflective load, of newInstance or of the cast is wrapped.
            throw mIEx;
        } catch (Exception mEx) {
            throw new InitException("Failed to instanciate SBUserManagementSingleton!", mEx);
        }
    }

    public SBUserManagementIF getSBUserManagement() {
        return (SBUserManagementIF)getBean();
    }

}
