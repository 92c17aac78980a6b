/*
 * Connects SLF4J to the Log4J debug factory. One eagerly built instance owns one factory and
 * reports that factory's class name.
 */
package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

public class StaticLoggerBinder
    implements LoggerFactoryBinder
{

  /**
   * The unique instance of this class.
   * 
   */
  public static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

  /**
   * Taken from the class literal, so the reported name always matches the type built in the
   * constructor.
   */
  private static final String loggerFactoryClassStr = Slf4JLog4JDebugLoggerFactory.class.getName();
  
  private final ILoggerFactory loggerFactory;
  

  /**
   * Private, so SINGLETON is the only instance and every caller shares its factory.
   */
  private StaticLoggerBinder()
  {
    loggerFactory = new Slf4JLog4JDebugLoggerFactory();
  }

  public ILoggerFactory getLoggerFactory() {
    return loggerFactory;
  }

  public String getLoggerFactoryClassStr() {
    return loggerFactoryClassStr;
  }
}
