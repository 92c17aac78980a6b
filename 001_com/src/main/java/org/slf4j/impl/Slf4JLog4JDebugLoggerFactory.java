/*
 * Builds SLF4J loggers by asking the inherited Log4J factory for a logger of the given name and
 * wrapping it in an adapter.
 */
package org.slf4j.impl;

import com.jalnenor.ecim.foundation.basic.DebugLog4JToDebugFactory;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class Slf4JLog4JDebugLoggerFactory extends DebugLog4JToDebugFactory implements ILoggerFactory
{

  public Slf4JLog4JDebugLoggerFactory()
  {
    super();
  }

  public Logger getLogger(String name) {
    Logger slf4jLogger = null;

    if(slf4jLogger==null) {
      org.apache.log4j.Logger log4jLogger = super.makeNewLoggerInstance(name);
      // A new adapter is created on every call, even when the same name is passed again.
      slf4jLogger = new Slf4JLog4JDebugLoggerAdapter(log4jLogger);
    }
    return slf4jLogger;
  }
}
