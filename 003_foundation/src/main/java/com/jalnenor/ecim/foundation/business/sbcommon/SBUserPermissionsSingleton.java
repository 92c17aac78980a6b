package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;

/**
 * Unlike the other singletons, this class has no get() that creates an instance. It must be
 * constructed explicitly before getUPerm() can find it.
 */
public class SBUserPermissionsSingleton extends SBeanSingleton{

    /** The singleton ID */
    public static final String ID = "UMGMT";

	/**
	 * Creates the UMGMT SB.
     * @param pID the singleton id
     * @param pSBean the session bean
     * @exception InitException if failing
     */

    public SBUserPermissionsSingleton(String pID, SBUserPermissionsIF pSBean) throws InitException
    {
		// The short form uses pSafeInit false.
		this(pID, pSBean, false);
    }

	public SBUserPermissionsSingleton(String pID, SBUserPermissionsIF pSBean, boolean pSafeInit)
			throws InitException
	{
		// pSafeInit is passed through. Any failure here propagates straight to the caller, because
		// there is no try block.
		super(pID, pSBean, pSafeInit);
		//Finally signalize the successful initialization
		initSucceeded(SBUserPermissionsSingleton.class);
	}

	/**
	  * Typed get() method of the singleton.
	  *
	  * @return the singleton instance.
	  * @throws InitException
	  */
	 public static SBUserPermissionsSingleton getUPerm() throws InitException
	 {
		 // Returns null when no instance has been constructed under ID, because nothing is created
		 // here.
		 return (SBUserPermissionsSingleton)getSingleton(ID);
	 }

	/**
	 * Convenience access for casting the
	 * super class SBeanSingleton getBean()
	 * method.
	 *
	 * @return the session bean that was created within this singleton.
	 */
	public SBUserPermissionsIF getSBUserPermissions()
	{
		// Casts to SBUserPermissionsIF; the bean must implement it.
		return (SBUserPermissionsIF) getBean();

	}
}
