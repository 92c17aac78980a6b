package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;

/**
 * This support class provides an easy way to instanciate Singletons with SBeans.
 * The idea is that we can add layers appyling the single-layered-bean idea, and forward these singletons
 * in our layer-system.
 * Application logic is expected to handle ONE singleton and only through this singleton use the SBean.
 */
public abstract class SBeanSingleton extends Singleton {

	protected SBeanIF cSBean;

	/**
	 * The constructor, normally the method
	 * {@link Singleton#autoinstanciateSingleton(java.lang.String, java.lang.String)}
	 * is used instead, so user can dynamically choose, which impl. class has to be instantiated without altering the
	 * root code.
	 * 
	 * @param pID
	 * @throws InitException
	 */
	@Deprecated
	public SBeanSingleton( String pID, SBeanIF pSBean) throws InitException{
		// Delegates with pSafeInit set to false.
		this( pID, pSBean, false);
	}
	
	public SBeanSingleton( String pID, SBeanIF pSBean, boolean pSafeInit)  throws InitException{
		super( pID, pSafeInit);
		try {
			// The bean is initialised with cId, the id set by the super constructor, so the bean's
			// getIdentification must match the singleton's id.
			pSBean.initBean( cId);
			// cSBean is assigned only after initBean returns without throwing, so a bean that
			// fails to initialise is never kept.
			cSBean = pSBean;
			initSucceeded( SBeanSingleton.class);	
		}
		catch (Exception mEx) {
			// Checked and runtime exceptions are wrapped in an InitException; Errors go to
			// initFailed unwrapped.
			initFailed( new InitException( "Failed to initialize SBeanSingleton!", mEx));
        }
        catch (Error mErr) {
        	initFailed( mErr);
        }
	}
	
	/**
	 * 	This method has to write the actual log-config into the log-channels of the SBean. 
	 * 
	 */
	public void forwardLogChannels() {
		// Guard covers the case where init failed and no bean was stored.
		if( cSBean != null) cSBean.setLogChannels( dbg0, dbg1, dbg2);
	}

	/**
	 * This method is convenience method, that we <b>can</b> use in all c'tors (as last call of the c'tor).
	 * If we want to make the instantiation of a Singleton a sub-instantiation of a class given in
	 * "singleton." + pId + ".class" we should use this method. This gives a very flexible way to do instantiations,
	 * as long as the instantiated class has the right subclass and works/behaves as desired.
	 * pId: stays the the identification string
	 * This method instantiate a SBeanSingleton or a Singleton depending on the pSpecification param.
	 * @param pId
	 * @param pSpecification
	 * @return the instantiated singleton, or null if pSpecification is null
	 */
	public static Singleton autoinstanciateSingleton( String pId, String pSpecification) throws InitException
	{
		Singleton mSing = null;
		int mIdx = -1;
		int mIdxA = -1;

		if( pSpecification != null) {
			mIdx = pSpecification.indexOf( ':');
			mIdxA = pSpecification.indexOf( '@');
			
			// Without a ':' or with an '@' anywhere, the whole specification is handed to plain
			// Singleton instantiation. For example, "a.B:c.D" is split into singleton class "a.B"
			// and bean specification "c.D", while "a.B@x" is not split at all.
			if( mIdx == -1 || mIdxA != -1) {
				// if no ":" or an "@" contained, then just instantiate as Singleton
				mSing = Singleton.autoinstanciateSingleton(
						pId,
						pSpecification);
			} else {
				Dbg.get().println(
						Singleton.sdbg0,
						SBeanSingleton.class,
						null,
					"Trying to instantiate subclass \""
					+ pSpecification + "\" as " + pId + "-Singleton.");
	
				try {
					// The singleton class must have a public (String, SBeanIF) constructor; the
					// bean is created first from the text after the first ':', and the class name
					// is the text before it, both trimmed.
					mSing =
					    (Singleton)ReflectTool.newInstance(
								pSpecification.substring(0, mIdx).trim(),
								new Class[] {
									String.class,
									SBeanIF.class
								},
								new Object[] { pId, autoinstanciateBean( pId, pSpecification.substring(mIdx + 1).trim())});
	
				}catch ( Exception mEx) {
					// Any failure, whether from bean creation or reflection, is rethrown as an
					// InitException naming the singleton id and its specification.
					throw new InitException(
						"Failed to instanciate specified class for the Singleton \""
							+ pId + "\" (singleton." + pId + ".class=" + pSpecification + ")!", mEx);
	            }	
			}
		}

		// Stays null only when pSpecification is null.
		return mSing;
	}

	/**
	 * This method uses the {@link BeanLocatorUtility} to instantiate a bean with given pId within the given class
	 * (which is normally provided by {@link #autoinstanciateSingleton(java.lang.String, java.lang.String)}.
	 * @return a BeanIF for using methods like initBean, setLogChannels
	 * */
	protected static SBeanIF autoinstanciateBean( String pId, String pSpecification) throws InitException
	{
	    return BeanLocatorUtility.autoinstanciateBean( pId, pSpecification);
	}
	
	protected SBeanIF getBean() {
		return cSBean;
	}
	
	/**
	 * Returns a humanly readable String of the object identification. The String should also contain information
	 * about all other Objects passed to the instance of this Singleton implementation.
	 */
	@Override
	public String getIdentification() {
		// Throws NullPointerException if initialisation failed and no bean was stored.
		return super.getIdentification() + "(SBean: " + getBean().getIdentification() + ")";
	}
	
	@Override
	public String getSingletonType() {
		// For example, "SBDB" when the bean implements SBeanDBIF, otherwise "SB..".
		return "SB" + (getBean() instanceof SBeanDBIF ? "DB" : "..");
	}

	/**
	 * Returns the String of the super class followed by the String representation of the SBean.
	 */
	@Override
	public String toString() {
		// Like getIdentification, this relies on the bean having been stored.
		return super.toString() + ":\n\n" + getBean().toString();
	}

}
