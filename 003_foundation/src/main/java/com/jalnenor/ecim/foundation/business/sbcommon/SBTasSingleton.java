package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;

/**
 * Unlike the other singletons, get() also starts the bean. Deactivation stops it and may request a
 * reinit.
 */
public class SBTasSingleton extends SBeanSingleton
{
    /** The singleton type | ID */
    public final static String ID = "TAS";

	//Debugging channels for this singleton
	//They are used also as defaults for the super.dbgX
	public final static int sdbg0 = Dbg.get().getChannelByName("TASB_DBG0", "TASB_DBG0", "tas.sl.dbg0");
	/**
	 * Static so the logDbg helpers can log before any instance exists. The constructor also copies
	 * these into the instance channels.
	 */
	public final static int sdbg1 = Dbg.get().getChannelByName("TASB_DBG1", "TASB_DBG1", "tas.sl.dbg1");
	/**
	 * Channel for the processing of a task that is about to be scheduled.
	 */
	public final static int sdbg2 = Dbg.get().getChannelByName("TASB_DBG2", "TASB_DBG2", "tas.sl.dbg2");

    /**
     * To signalize that the cleanup of this SB was done.
     * Values: true (was deactivated) / false (was not deactivated)
     */
    private boolean cWasDeactivated;
    
	/**
	 * Creates the TAS SB.
     * @param pID the singleton id
     * @param pSBean the session bean
     * @exception InitException if failing
     */
    public SBTasSingleton(String pID, SBeanIF pSBean)
                throws InitException
    {
        // Third argument true is passed the same way as by the other session bean singletons.
        super(pID, pSBean, true);
        try
        {
            //Set here the channels usually used only by this class
            //otherwise there are given by the super class
            dbg0 = sdbg0;
            // Reuses the static channels so that instance and static logging share the same
            // output.
            dbg1 = sdbg1;
            // The deactivation check below runs after init() so that any flag set during
            // construction is forwarded to the bean.
            dbg2 = sdbg2;

            //Also call here the init() method
            init();
            
			//Inform SB about deactivation from the deactivationNotice() method
			if (cWasDeactivated)
			{
				((SBTasIF) pSBean).wasDeactivated();
			}

            //Finally signalize the successful initialization
            initSucceeded(SBTasSingleton.class);
        }
        catch (Exception mEx)
        {
            // Exceptions, including those from wasDeactivated, are wrapped and reported, not
            // thrown.
            initFailed(new InitException("Failed to initialize SBTasSingleton!", mEx));
        }
        catch (Error mErr) { initFailed(mErr); }
    }

	/**
	  * Typed get() method of the singleton.
	  *
	  * @return the singleton instance.
	  * @throws InitException
	  */
	 public static SBTasSingleton get() throws InitException
	 {
		 // Reuses the registered instance, or builds one when none is registered.
		 SBTasSingleton mSing = (SBTasSingleton)getSingleton(ID);
		 try
		 {
			 // The instance is held in a variable, not returned at once, because it still has to
			 // be started.
			 mSing = (mSing != null) ? mSing
			 : new SBTasSingleton(ID,
			(SBTasIF) ReflectTool.classForNameEx
				("com.jalnenor.ecim.foundation.business.sbeans.SBTas").newInstance());
			 
			 //Automatically start the TAS SB at the related get() method call
			 if (!mSing.getSBTas().isStarted())
			 {
			 	// Every get() call ensures the bean is running, so the first access starts the
			 	// scheduler.
			 	mSing.getSBTas().start();
			 }
			 
			 // Reached only when the bean is running or start() returned without throwing.
			 return mSing;
		 }
		 catch (InitException mIEx) { throw mIEx; }
		 catch (Exception mEx)
		 {
	 		 // An InitException from start() is rethrown unchanged by the catch above. Other
	 		 // failures are wrapped here.
	 		 throw new InitException("Failed to instanciate SBTasSingleton!", mEx);
		 }
	 }

	/**
	 * Convenience access for casting the
	 * super class SBeanSingleton getBean()
	 * method.
	 *
	 * @return the session bean that was created within this singleton.
	 */
	public SBTasIF getSBTas()
	{
		// May return null, which deactivationNotice guards against.
		return (SBTasIF) getBean();
	}

	/**
	 * Place holder for any init() that is required
	 * next to the constructor.
	 * @throws InitException because of some properties reason.
	 */
	protected void init() throws InitException {}

    /**
	 * Serves access to the static init channel for classes
	 * related to TAS to log to the tas debug channels.
     * Dbg2 starts the processing of a to be scheduled task.
	 *
	 * @param pCaller (this).
	 * @param msg to print into the log.
	 */
	 public final static void logDbg2(Object pCaller, String msg)
	 {
		// Checks the channel first, so the println call is skipped when the channel is inactive.
		if (Dbg.get().isLogicalChannelActive(sdbg2))
		{Dbg.get().println(sdbg2, pCaller, null, msg);}
	 }

	/**
	 * Serves access to the static init channel for classes
	 * related to TAS to log to the tas debug channels.
	 * Dbg1 logs related to SchedulerThread.
	 *
	 * @param pCaller (this).
	 * @param msg to print into the log.
	 */
	public final static void logDbg1(Object pCaller, String msg)
	{
		// The println call is skipped unless the logical channel is active.
		if (Dbg.get().isLogicalChannelActive(sdbg1))
		{Dbg.get().println(sdbg1, pCaller, null, msg);}
	}

	/**
	 * Serves access to the static init channel for classes
	 * related to TAS to log to the tas debug channels.
	 * Dbg0 logs the initialization of TAS singleton.
	 *
	 * @param pCaller (this).
	 * @param msg to print into the log.
	 */
	public final static void logDbg0(Object pCaller, String msg)
	{
		// The println call is skipped unless the logical channel is active.
		if (Dbg.get().isLogicalChannelActive(sdbg0))
		{Dbg.get().println(sdbg0, pCaller, null, msg);}
	}
	
	/**
	 * Stops the TAS SB on deactivation of this singleton and,
	 * unless a replacement is being instanciated or the JVM is shutting down,
	 * requests a reinitialization of this singleton.
	 */
	@Override
	protected void deactivationNotice(boolean pInstanciatingReplacement, boolean pOngoingJVMShutdown)
	{
		//Get the SB to stop it
		SBTasIF b = getSBTas();

		//Set flag before stopping the SB
		cWasDeactivated = true;

		// The flag is set even when no bean exists, so it is recorded regardless.
		if (b != null)
		{
			//stop the SB (timeout 3000 ms)
			b.stop(3000); 
		}

		// Reinit is requested only for a deactivation that was not caused by a replacement or by
		// JVM shutdown. Requesting it during those would start a second instance or restart the
		// bean while the JVM stops.
		if (!pInstanciatingReplacement
		 && !pOngoingJVMShutdown)
		{
		 	//The replacement instanciation was not a running automatism.
		  	//So request a reinitialization of this singleton.
		  	try
		  	{
		   		//Use the get() method for the reinitialization
		   		Singleton.requestReinit(getClass(), getClass().getMethod("get"));
		  	}
		  	catch (Exception mEx)
		  	{
		   		// The InitException is created but not thrown, so a failed reinit request does not
		   		// stop deactivation.
		   		new InitException("Failed to request Reinit!", mEx);
		  	}   
		}
		// Runs last, after the bean has been stopped and any reinit request made.
		super.deactivationNotice(pInstanciatingReplacement, pOngoingJVMShutdown); 
	}
}
