package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.util.Map;

/** 
 * WebInfo session bean singleton. 
 * Provides developers with a bulletin board to 
 * manage all information about WebInfo bulletin board. 
 */ 

public class SBWebInfoSingleton extends SBeanSingleton
{
	/**
	 * The singleton ID
	 */
	private final static String ID = "WIF";

	/**
	 * Stays null if initialization fails before loading, and getWIFTecProps would then throw.
	 */
	private Map cWIFConfig = null;

	/**
	 * Constructor. Creates the WebInfo SB
	 * @param pID singleton ID
	 * @param pSBean Session Bean to fully instanciate
	 * @exception InitException initialization failed
	 */
	public SBWebInfoSingleton(String pID, SBWebInfoIF pSBean)
			throws InitException
	{
		// Third argument true is passed the same way as by the other session bean singletons.
		super(pID, pSBean, true);
		try
		{
			// First set the debugger channels
			dbg0 = Dbg.get().getChannelByName(
					"WIF_DBG0", "WIF_DBG0", "wif.sl.dbg0");
            // Unlike other singletons, this uses the three-argument getChannelByName without the
            // flag argument.
            dbg1 = Dbg.get().getChannelByName(
					"WIF_DBG1", "WIF_DBG1", "wif.sl.dbg1");
            // Channel 2 is also requested with the three-argument getChannelByName.
            dbg2 = Dbg.get().getChannelByName(
					"WIF_DBG2", "WIF_DBG2", "wif.sl.dbg2");

			//Load the WIF specific settings
			cWIFConfig = ConfigMap.get().getSubConfig("WIF");

			//Signalize the successful initialization
			initSucceeded(SBWebInfoSingleton.class);
		}
		catch (Exception mEx)
		{
			// Failures, including those from loading the configuration, are reported through
			// initFailed.
			initFailed(new InitException(
				"Failed to initialize SBWebInfoSingleton!", mEx));
		}
		catch (Error mErr)
		{
			// Errors are passed to initFailed as they are.
			initFailed(mErr);
		}
	}

	/**
	 * Typed get() method of the singleton.
	 *
	 * @return the singleton instance.
	 * @throws InitException in case of failures.
	 */
	public static SBWebInfoSingleton get() throws InitException
	{
		// Reuses the registered instance, or builds one when none is registered.
		SBWebInfoSingleton mSing = (SBWebInfoSingleton) getSingleton(ID);
		try
		{
			// The bean is created by reflection from its class name.
			return (mSing != null) ? mSing
					: new SBWebInfoSingleton
					(ID,
					(SBWebInfoIF) ReflectTool.classForNameEx
							("com.jalnenor.ecim.foundation.business.sbeans.SBWebInfo").newInstance()
					);
		}
		catch (InitException mIEx)
		{
			// Rethrown unchanged so it is not wrapped twice.
			throw mIEx;
		}
		catch (Exception mEx)
		{
			// Wraps reflection failures into InitException.
			throw new InitException("Failed to instanciate SBWebInfoSingleton!", mEx);
		}
	}

	/**
	 * Convenience access for casting the
	 * super class SBeanSingleton getBean()
	 * method.
	 *
	 * @return the session bean that was created within this singleton.
	 */
	public SBWebInfoIF getSBWebInfo()
	{
		// Casts to SBWebInfoIF; the bean must implement it.
		return (SBWebInfoIF) getBean();
	}

	/**
	 *
	 * @param pTecProp parameter to the specific tecnical property in FCF
	 * @return returns value of the specific parameter
	 */
	public String getWIFTecProps(String pTecProp)
	{
		// Returns null for an unknown key. A value that is not a String throws ClassCastException.
		return (String)cWIFConfig.get(pTecProp);
	}
}
