/*
 * Gives callers one shared place to reach the foundation session beans. get() returns the instance
 * registered under ID, or builds a new one if none is registered. The constructor opens three
 * debug channels, runs the initFoundationBLU hook, and then reports success or failure to the
 * Singleton base class. Each accessor fetches its bean interface from that bean's own singleton.
 * autoinstanciateBean is static and works on its own: it creates a bean by reflection from a class
 * specification.
 */
package com.jalnenor.ecim.foundation.business.sbcommon.blu;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBSessionManagerSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTranslationsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBWebInfoIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBWebInfoSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanIF;

/**
 * Template singleton - including standard init procedure.
 *  
 */
public class BeanLocatorUtility extends Singleton {

    // -------------------------------------------------------------------------
    //                         S I N G L E T O N
    //	                 I M P L E M E N T A T I O N
    // -------------------------------------------------------------------------

    // singleton ID, used to register and look up the instance
    public final static String ID = "BLU";

    /**
     * Passes pSafeInit false, so every instance that get() creates is set up in this mode.
     */
    public BeanLocatorUtility(String pID) throws InitException {

        this(pID, false);
    }

    /**
     * pID and pSafeInit go unchanged to the base constructor. Any Exception in the body, including
     * one from a subclass hook, is wrapped in an InitException before it reaches initFailed. An
     * Error is handed over as it is.
     */
    public BeanLocatorUtility(String pID, boolean pSafeInit)
        throws InitException {

        super(pID, pSafeInit);

        try {

        	// obtain debug channels
            dbg0 = Dbg
                .get()
                .getChannelByName("BLU_DBG0", "BLU_DBG0", "blu.sl.dbg0", true);
            dbg1 = Dbg
	        .get()
	        .getChannelByName("BLU_DBG1", "BLU_DBG1", "blu.sl.dbg1", false);
            dbg2 = Dbg
	        .get()
	        .getChannelByName("BLU_DBG2", "BLU_DBG2", "blu.sl.dbg2", false);
            
            // Runs after the three channels are assigned, so an overriding hook can already write
            // to them. If the hook throws, initSucceeded is skipped.
            initFoundationBLU();

            // Reached only when every channel lookup and the hook have finished without throwing.
            initSucceeded(BeanLocatorUtility.class);

        } catch(Exception mEx) {

            initFailed(
                new InitException(
                    "Failed to initialize BeanLocatorUtility!",
                    mEx));

        } catch(Error mErr) {
            initFailed(mErr);
        }

    }

    /** Hook for subclasses to perform additional initialization. */
    protected void initFoundationBLU() throws InitException
    {
    }
    
    /** Return singleton instance of BeanLocatorUtility.
     * @return BeanLocatorUtility
     * @throws InitException
     */
    public static BeanLocatorUtility get() throws InitException {

        // A null result means nothing is registered under ID yet, so a new instance is built. The
        // cast throws if a different Singleton type is registered under that ID.
        BeanLocatorUtility mSing = (BeanLocatorUtility) getSingleton(ID);
        return (mSing != null) ? mSing : new BeanLocatorUtility(ID);

    }
    
    // -------------------------------------------------------------------------
    //			  I M P L E M E N T A T I O N	   S E C T I O N
    // -------------------------------------------------------------------------
    
    public static SBeanIF autoinstanciateBean(
                String pId,
                String pSpecification)
            throws InitException
    {
        try
        {
            // Creates the class named by pSpecification through reflection. If that class does not
            // implement SBeanIF, the cast throws and is wrapped like any other failure.
            SBeanIF mBean = (SBeanIF)ReflectTool.newInstance(pSpecification);

            return mBean;
        }
        catch(Exception mEx)
        {
            // pId is used only in this message, which names both the bean and the specification
            // that could not be created.
            throw new InitException(
               "Failed to instanciate specified class for the Bean \""+pId+
               "\" (specification="+pSpecification+")!",
               mEx);
        }
    }
    
    /**
     * These accessors use no state of this instance and ask the matching singleton directly, so an
     * InitException from that singleton's lookup passes straight to the caller.
     */
    public SBTranslationsIF getSBTranslations() throws InitException {
        return (SBTranslationsSingleton.get()).getSBTranslations();
    }
    
    public SBTasIF getSBTas() throws InitException {
        return (SBTasSingleton.get()).getSBTas();
    }
    
    public SBSessionManagerIF getSBSessionManager() throws InitException {
        return (SBSessionManagerSingleton.get()).getSessionManager();
    }

    public SBWebInfoIF getSBWebInfo() throws InitException {
        return (SBWebInfoSingleton.get()).getSBWebInfo();
    }
    
    public SBNewsIF getSBNews() throws InitException {
        return (SBNewsSingleton.get()).getSBNews();
    }

    public SBUserPermissionsIF getSBUserPermissions() throws InitException {
        // Unlike the other accessors, this one reaches its singleton through getUPerm() instead of
        // get().
        return (SBUserPermissionsSingleton.getUPerm()).getSBUserPermissions();
    }
}
