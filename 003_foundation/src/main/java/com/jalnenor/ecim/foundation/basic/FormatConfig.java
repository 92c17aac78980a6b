/*
 * Source of string settings looked up by key, with a default given on each call.
 */
package com.jalnenor.ecim.foundation.basic;

public interface FormatConfig {

  public String getProperty(String key, String def);

  public String getPropertyLocSpec(String key, String def);

}
