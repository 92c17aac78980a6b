/*
 * Returns an instance for a class name and keeps it for reuse only while the controller context
 * enables internal caching. The method is synchronized, so concurrent first calls cannot store two
 * instances.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import java.util.HashMap;

public class ObjectInstanceCache {
  private HashMap objectCache = new HashMap();

  public synchronized Object getInstance(
    RequestContext requestContext, String className, Class clazz)
      throws ControllerException {
    try {
      // Keyed by className, not clazz, so a caller must always pair a name with the same class.
      Object object = objectCache.get(className);
      if (object == null) {
        object = clazz.newInstance();
        if (requestContext.getControllerContext().useInternalCaching()) {
          objectCache.put(className, object);
        }
      }
      return object;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to instantiate class '"
        + className + "'.");
    }
  }
}
