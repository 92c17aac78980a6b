/*
 * Portal-server ConfigMap that marks its own construction as successful; get() returns the current
 * singleton when it already is a PSConfigMap, else builds one with ID ConfigMapSingleton.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;

public class PSConfigMap extends ConfigMap {
	

	public PSConfigMap(String pID) throws InitException {
		super(pID);

		initSucceeded(PSConfigMap.class);
	}

	public static ConfigMap get() throws InitException {
		ConfigMap mSing = ConfigMap.get();
		if (mSing instanceof PSConfigMap) {
			return (PSConfigMap)mSing;
		}

		return new PSConfigMap("ConfigMapSingleton");
	}
	
	
	/**
	 * Re-exposes the inherited lookup so InitializeConfigMap can load classes by name.
	 */
	protected static Class getClassRaw(String pClass) throws ClassNotFoundException {
		return ConfigMap.getClassRaw(pClass);
	}
}
