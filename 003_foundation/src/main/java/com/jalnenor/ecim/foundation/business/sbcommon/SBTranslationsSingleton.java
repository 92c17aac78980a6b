package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

/**
 * Translations controller session bean singleton.
 *
 */
public class SBTranslationsSingleton extends SBeanSingleton
{
	/**
	 * The singleton ID
	 */
	private static final String ID = "TRL";

	/**
	 * Creates the translation SB.
	 *
	 * @param pID   the singleton id
	 * @param pSBean the session bean
	 * @throws InitException if failing
	 */
	public SBTranslationsSingleton(String pID, SBeanIF pSBean) throws InitException
	{
		// Third argument true is passed the same way as by the other session bean singletons. This
		// constructor has no init() step.
		super(pID, pSBean, true);
		try
		{
			//First set the debugger channels
			dbg0 = Dbg.get().getChannelByName("TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true);
			// Only channel 0 is requested with true; channels 1 and 2 use false.
			dbg1 = Dbg.get().getChannelByName("TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false);
			dbg2 = Dbg.get().getChannelByName("TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false);

			//Finally signalize the successful initialization
			initSucceeded(SBTranslationsSingleton.class);
		}
		catch (Exception mEx)
		{
			// Exceptions are wrapped and reported through initFailed.
			initFailed(new InitException("Failed to initialize SBTranslationsSingleton!", mEx));
		}
		catch (Error mErr)
		{
			// Errors are handed to initFailed as they are.
			initFailed(mErr);
		}
	}

	/**
	 * Typed get() method of the singleton.
	 *
	 * @return the singleton instance.
	 * @throws InitException in case of failure.
	 */
	public static SBTranslationsSingleton get() throws InitException
	{
		// Returns the registered instance when present. Otherwise it instantiates the bean class
		// by name.
		SBTranslationsSingleton mSing = (SBTranslationsSingleton) getSingleton(ID);
		try
		{
			return (mSing != null) ? mSing
					: new SBTranslationsSingleton
					(ID,
							(SBTranslationsIF) ReflectTool.classForNameEx
									("com.jalnenor.ecim.foundation.business.sbeans.SBTranslations").newInstance()
					);
		}
		catch (InitException mIEx)
		{
			// Rethrown unchanged so it is not wrapped twice by the generic catch below.
			throw mIEx;
		}
		catch (Exception mEx)
		{
			// Wraps reflection and cast failures into InitException.
			throw new InitException("Failed to instanciate SBTranslationsSingleton!", mEx);
		}
	}

	/**
	 * Convenience access for casting the
	 * super class SBeanSingleton getBean()
	 * method.
	 *
	 * @return the session bean that was created within this singleton.
	 */
	public SBTranslationsIF getSBTranslations()
	{
		// Casts to SBTranslationsIF; the bean must implement it.
		return (SBTranslationsIF) getBean();
	}

}
