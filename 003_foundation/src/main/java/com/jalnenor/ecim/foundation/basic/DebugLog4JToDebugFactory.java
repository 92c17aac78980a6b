package com.jalnenor.ecim.foundation.basic;

/**
* This class provides a "factory" for the adapter class {@link com.jalnenor.ecim.foundation.basic.DebugLog4JToDebug}.
*/
public class DebugLog4JToDebugFactory implements org.apache.log4j.spi.LoggerFactory {

  public DebugLog4JToDebugFactory() {
  }

  public org.apache.log4j.Logger makeNewLoggerInstance(String name) {
    return new DebugLog4JToDebug(name);
  }

}
