package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

/**
 *  This class represents the NAVSingleton. This class knows all about the instanciation of the
 * 	SBNavigation Session Bean and performs the neccessary reflect statements.
* */
public class NAVSingleton extends SBeanSingleton
{
    /* Constants: Singleton ID */
	protected static final String ID     = "NAV";
		
	/*
	 * Business Methods
	 * ----------------------------------------------------------------------------------------------
	 */

	/**
	 * Returns the java interface representing the bean this NAVSingleton
	 * is managing.
	 * 
	 * @return the java interface representing the session bean
	 */
	public SBNavigationIF getSBNavigation()
	{
		return ((SBNavigationIF)getBean());
	}

	/*
	 * Initialization
	 * ----------------------------------------------------------------------------------------------
	 */
	protected void init() throws InitException
	{
		// ... additional initialization code for subclasses ...
	}

	public NAVSingleton(String pID, SBNavigationIF pSBean)  throws InitException
	{
		// The third argument's meaning is defined by SBeanSingleton. The debug channels below are
		// only assigned after this call returns, so the superclass constructor cannot use them.
		super(pID, pSBean, true);
		try
		{
			// Each debug level gets its own channel, looked up by name, so their output can be
			// switched on and off independently.
			dbg0 = Dbg.get().getChannelByName("NAVB_DBG0", "NAVB_DBG0", "nav.sl.dbg0");
			dbg1 = Dbg.get().getChannelByName("NAVB_DBG1", "NAVB_DBG1", "nav.sl.dbg1");
			dbg2 = Dbg.get().getChannelByName("NAVB_DBG2", "NAVB_DBG2", "nav.sl.dbg2");
			// The subclass hook runs after the channels exist and before initSucceeded, so any
			// failure it raises is routed through initFailed instead of being reported as success.
			init();
		    initSucceeded(NAVSingleton.class);		
		}
		catch (Exception mEx) { initFailed(new InitException("Failed to initialize NAVSingleton!", mEx)); }
		catch (Error     mErr){ initFailed(mErr); }
	}

	/*
	 * Singleton Access
 	 * ----------------------------------------------------------------------------------------------
	 */
	public static NAVSingleton get()  throws InitException
	{
	    // Looks up an already registered instance under the "NAV" ID. A new instance is built only
	    // when this lookup returns null.
	    NAVSingleton mSing = (NAVSingleton)getSingleton(NAVSingleton.ID);
		try
	    {
	    	// The bean class is loaded by name and created with its no-arg constructor. It must
	    	// implement SBNavigationIF, or the cast fails and is wrapped below.
	    	return mSing != null ? mSing : new NAVSingleton(NAVSingleton.ID,
  					 (SBNavigationIF)ReflectTool.classForNameEx("com.jalnenor.ecim.foundation.business.sbeans.SBNavigation").newInstance()); 
	    }
	    catch (InitException mIEx) { throw mIEx; }
	    catch (Exception mEx) { throw new InitException("Failed to instanciate SBNavigationSingleton!", mEx); }
	}
}
