package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;

/**
 * This interface defines a set of methods that every particular SBean must/can implement.
 */
public interface SBeanIF {

	/**
	 * This method has to initialize the SBean before it can be used. If an Exception occurs during the initialization
	 * it is to be chained by an InitException thrown by the method. Due to the naming conventions used a SBean should
	 * require NO initialisation, or throw an exception, if something is wrong with the initialization.
	 * 
	 * @param pId
	 *            String - instance identification (identification of the owner of the object)
	 * @throws InitException
	 *             - if the initialization fails
	 */
	public void initBean(String pId) throws InitException;

	/**
	 * Returns the concrete identification string of the instance (i.e. SBean)
	 * 
	 * @return String identification of this instance (must contain the same Id as given to the initBean method)
	 */
	public String getIdentification();

	/**
	 * Sets the debug/log channels for forwarding single log messages.
	 */
	public void setLogChannels( int pChannel0, int pChannel1, int pChannel2);

}
