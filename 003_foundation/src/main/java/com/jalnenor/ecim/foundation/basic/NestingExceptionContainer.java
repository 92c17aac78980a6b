package com.jalnenor.ecim.foundation.basic;

/** 
 * Mark interface for exceptions containing a NestingException.
 */
public interface NestingExceptionContainer {
  /**
   * Get encapsulated instance, if available.
   * @return Returns the encapsulated instance or <code>null</code>, if not available.
   */
  public NestingException getContained();
  
}
