package com.jalnenor.ecim.tools;

import java.util.Properties;

/**
 * A Tool which can be used/is used by the ChainService.
<br>[prefix].processno (Integer value for internal use only: For Logging this process)	: <i>mandatory</i>
<br>[prefix].process.class (full java class name)	: <i>mandatory</i>
 */
public interface ChainTool extends Runnable {
	/**
	 * Set the configuration which this tool shall use to execute itself.
	 * 
	 * @param mPropertyPrefix Property-Prefix
	 * @param mProperties the current Properties of this ChainService
	 * @return ChainProcessCommit object if any commit is to be done after the execution of the Chain
	 */
	public ChainProcessCommit setConfiguration(String mPropertyPrefix, Properties mProperties);
}
