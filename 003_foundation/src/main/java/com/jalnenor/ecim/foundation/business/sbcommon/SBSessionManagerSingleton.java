package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.util.Map;

/**
 * Session manager session bean singleton.
 *
 */
public final class SBSessionManagerSingleton extends SBeanSingleton
{
	/**
	 * Exposed through getQueryTemplates. Nothing in this class assigns it, so that getter returns
	 * null unless it is set elsewhere.
	 */
	private Map QueryTemplates;
	
    /** The singleton ID */
    private final static String ID = "SMG";

	/**
	 * Creates the session management SB.
     * @param pID the singleton id
     * @param pSBean the session bean
     * @exception InitException if failing
     */
	public SBSessionManagerSingleton(String pID, SBeanIF pSBean)
				throws InitException
    {
		// Third argument true is passed the same way as by the other session bean singletons. The
		// setup that follows reports failures through initFailed.
		super(pID, pSBean, true);
		try
		{
			//First set the debugger channels
			dbg0 = Dbg.get().getChannelByName("SMGB_DBG0", "SMGB_DBG0", "smg.sl.dbg0", true);
			// Only channel 0 is requested with true; channels 1 and 2 use false.
			dbg1 = Dbg.get().getChannelByName("SMGB_DBG1", "SMGB_DBG1", "smg.sl.dbg1", false);
			dbg2 = Dbg.get().getChannelByName("SMGB_DBG2", "SMGB_DBG2", "smg.sl.dbg2", false);

			//Also call here the init() method
			init();

			//Finally signalize the successful initialization
			initSucceeded(SBSessionManagerSingleton.class);
		}
		catch (Exception mEx)
		{
			// Exceptions are wrapped into an InitException. Errors are passed to initFailed as
			// they are.
			initFailed(new InitException("Failed to initialize SBSessionManagerSingleton!", mEx));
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
	public SBSessionManagerIF getSessionManager()
	{
		return (SBSessionManagerIF) getBean();
	}

	/**
	 * Typed get() method of the singleton.
	 *
	 * @return the singleton instance.
	 * @throws com.jalnenor.ecim.foundation.basic.InitException
	 */
	public static SBSessionManagerSingleton get() throws InitException
	{
		// Reuses the instance registered under ID. The bean implementation is resolved by class
		// name only when none exists.
		SBSessionManagerSingleton mSing = (SBSessionManagerSingleton)getSingleton(ID);
		try
		{
			return (mSing != null) ? mSing
								   : new SBSessionManagerSingleton
										(ID,
										 (SBSessionManagerIF) ReflectTool.classForNameEx
											("com.jalnenor.ecim.foundation.business.sbeans.SBSessionManager").newInstance());
		}
		catch (InitException mIEx) { throw mIEx; }
		catch (Exception mEx)
		{
			// Wraps reflection failures, such as a missing class, failed instantiation or a wrong
			// type, into InitException.
			throw new InitException("Failed to instanciate SBSessionManagerSingleton!", mEx);
		}
	}
	
	public Map getQueryTemplates() {
		return QueryTemplates;
	}

	/**
	 * Place holder for any init() that is required
	 * next to the constructor.
	 * @throws InitException because of some properties reason.
	 */
	protected void init() throws InitException {}
}
