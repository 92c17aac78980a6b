package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

/**
 * News controller session bean singleton.
 * Providing an init() place holder.
 *
 */
public class SBNewsSingleton extends SBeanSingleton
{
    /** The singleton ID */
    public static final String ID = "NEWS";

	/**
	 * Creates the news SB.
     * @param pID the singleton id
     * @param pSBean the session bean
     * @exception InitException if failing
     */
	public SBNewsSingleton(String pID, SBNewsIF pSBean)
				throws InitException
    {
		// Third argument true is passed the same way as by the other session bean singletons. All
		// setup after this call is wrapped so that failures reach initFailed.
		super(pID, pSBean, true);
		try
		{
            //First set the debugger channels
            dbg0 = Dbg.get().getChannelByName("NEWSB_DBG0", "NEWSB_DBG0", "news.sl.dbg0", true);
            // Channel 0 is requested with true and channels 1 and 2 with false.
            dbg1 = Dbg.get().getChannelByName("NEWSB_DBG1", "NEWSB_DBG1", "news.sl.dbg1", false);
            dbg2 = Dbg.get().getChannelByName("NEWSB_DBG2", "NEWSB_DBG2", "news.sl.dbg2", false);

			//Also call here the init() method
			init();

			//Finally signalize the successful initialization
			initSucceeded(SBNewsSingleton.class);
		}
		catch (Exception mEx)
		{
			// Any exception is wrapped in an InitException and reported through initFailed, not
			// thrown directly.
			initFailed(new InitException("Failed to initialize SBNewsSingleton!", mEx));
		}
		catch (Error mErr) { initFailed(mErr); }
	}

	/**
	 * Convenience access for casting the
	 * super class SBeanSingleton getBean()
	 * method.
	 *
	 * @return the session bean that was created within this singleton.
	 */
	public SBNewsIF getSBNews()
	{
		return (SBNewsIF) getBean();
	}

	/**
	 * Typed get() method of the singleton.
	 *
	 * @return the singleton instance.
	 * @throws com.jalnenor.ecim.foundation.basic.InitException
	 */
	public static SBNewsSingleton get() throws InitException
	{
		// Returns the registered instance when one exists. Otherwise it builds a new one around a
		// bean class loaded by name at runtime.
		SBNewsSingleton mSing = (SBNewsSingleton)getSingleton(ID);
		try
		{
			return (mSing != null) ? mSing
								   : new SBNewsSingleton
										(ID,
										 (SBNewsIF) ReflectTool.classForNameEx
											("com.jalnenor.ecim.foundation.business.sbeans.SBNews").newInstance());
		}
		catch (InitException mIEx) { throw mIEx; }
		catch (Exception mEx)
		{
			// Loading, instantiation and cast failures all surface as InitException. An
			// InitException from the constructor is rethrown unchanged by the catch above.
			throw new InitException("Failed to instanciate SBNewsSingleton!", mEx);
		}
	}

	/**
	 * Place holder for any init() that is required
	 * next to the constructor.
	 * @throws InitException because of some properties reason.
	 */
	protected void init() throws InitException {}
}
