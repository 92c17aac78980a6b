/*
 * Abstract class with a private constructor, so it can never be instantiated. It only re-exposes
 * ConfigMap.getClassRaw to code in this package.
 */
package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;

public abstract class ICMConfigMapHelper extends ConfigMap {

  private ICMConfigMapHelper(String pInstanceId) throws InitException {
    super(pInstanceId);
  }

  protected static Class getClassRaw(String pClass) throws ClassNotFoundException {
      return ConfigMap.getClassRaw(pClass);
    }

}
