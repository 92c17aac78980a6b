/*
 * Adapts the SLF4J logger API to a log4j logger. Each level method ends in the private log, which
 * maps the level to the matching log4j call. The formatting variants go through format or
 * formatArray, which first ask log4j whether the level is on, so MessageFormatter does no work for
 * disabled levels. Plain-message variants skip that check and leave the level test to log4j's own
 * methods. Markers are dropped by the MarkerIgnoringBase superclass.
 */
package org.slf4j.impl;

import org.apache.log4j.Level;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * SLF4J logger that hands every call to the level methods of a log4j logger. Built by
 * {@link Slf4JLog4JDebugLoggerFactory} over a <code>DebugLog4JToDebug</code>, so the output goes into
 * Dbg (ERROR/WARN to channels 2/3, INFO/DEBUG/TRACE to the logger's named channels).
 */
public class Slf4JLog4JDebugLoggerAdapter extends MarkerIgnoringBase {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so the log4j logger is left out when the adapter is serialized; only the name set
     * in the constructor goes with it.
     */
    final transient org.apache.log4j.Logger logger;

    public Slf4JLog4JDebugLoggerAdapter(org.apache.log4j.Logger pLogger) {
        this.logger = pLogger;
        // Copies the log4j name into the SLF4J name field, so getName on this adapter gives the
        // same name as the wrapped logger.
        this.name = pLogger.getName();
    }

    /**
     * Compares levels by identity, which works because every caller passes one of the Level
     * constants; ERROR and any level not listed fall through to error.
     */
    private void log(Level pLevel, String pMsg, Throwable pTh) {
        if (pLevel == Level.TRACE) {
            logger.trace(pMsg, pTh);
        } else if (pLevel == Level.DEBUG) {
            logger.debug(pMsg, pTh);
        } else if (pLevel == Level.INFO) {
            logger.info(pMsg, pTh);
        } else if (pLevel == Level.WARN) {
            logger.warn(pMsg, pTh);
        } else {
            logger.error(pMsg, pTh);
        }
    }

    /**
     * Serves the two-argument variants; for example debug("a {} b {}", 1, 2) logs "a 1 b 2", but
     * only when DEBUG is enabled.
     */
    private void format(Level pLevel, String pFormat, Object pArg1, Object pArg2) {
        if (logger.isEnabledFor(pLevel)) {
            log(pLevel, MessageFormatter.format(pFormat, pArg1, pArg2), null);
        }
    }

    /**
     * Serves the array variants and also the single-argument ones, which wrap their argument in a
     * one-element array.
     */
    private void formatArray(Level pLevel, String pFormat, Object[] pArgs) {
        if (logger.isEnabledFor(pLevel)) {
            log(pLevel, MessageFormatter.arrayFormat(pFormat, pArgs), null);
        }
    }

    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    public void trace(String pMsg) {
        // No enabled check here: the message is already built, so log4j's own level test is
        // enough.
        log(Level.TRACE, pMsg, null);
    }

    public void trace(String pFormat, Object pArg) {
        // Wraps the single argument in an array so it can share the array formatting path.
        formatArray(Level.TRACE, pFormat, new Object[] { pArg });
    }

    public void trace(String pFormat, Object pArg1, Object pArg2) {
        format(Level.TRACE, pFormat, pArg1, pArg2);
    }

    public void trace(String pFormat, Object[] pArgs) {
        formatArray(Level.TRACE, pFormat, pArgs);
    }

    public void trace(String pMsg, Throwable pTh) {
        log(Level.TRACE, pMsg, pTh);
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public void debug(String pMsg) {
        log(Level.DEBUG, pMsg, null);
    }

    public void debug(String pFormat, Object pArg) {
        formatArray(Level.DEBUG, pFormat, new Object[] { pArg });
    }

    public void debug(String pFormat, Object pArg1, Object pArg2) {
        format(Level.DEBUG, pFormat, pArg1, pArg2);
    }

    public void debug(String pFormat, Object[] pArgs) {
        formatArray(Level.DEBUG, pFormat, pArgs);
    }

    public void debug(String pMsg, Throwable pTh) {
        log(Level.DEBUG, pMsg, pTh);
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    public void info(String pMsg) {
        log(Level.INFO, pMsg, null);
    }

    public void info(String pFormat, Object pArg) {
        formatArray(Level.INFO, pFormat, new Object[] { pArg });
    }

    public void info(String pFormat, Object pArg1, Object pArg2) {
        format(Level.INFO, pFormat, pArg1, pArg2);
    }

    public void info(String pFormat, Object[] pArgs) {
        formatArray(Level.INFO, pFormat, pArgs);
    }

    public void info(String pMsg, Throwable pTh) {
        log(Level.INFO, pMsg, pTh);
    }

    public boolean isWarnEnabled() {
        // log4j's Logger has no isWarnEnabled, so the generic isEnabledFor check is used here and
        // for ERROR.
        return logger.isEnabledFor(Level.WARN);
    }

    public void warn(String pMsg) {
        log(Level.WARN, pMsg, null);
    }

    public void warn(String pFormat, Object pArg) {
        formatArray(Level.WARN, pFormat, new Object[] { pArg });
    }

    public void warn(String pFormat, Object pArg1, Object pArg2) {
        format(Level.WARN, pFormat, pArg1, pArg2);
    }

    public void warn(String pFormat, Object[] pArgs) {
        formatArray(Level.WARN, pFormat, pArgs);
    }

    public void warn(String pMsg, Throwable pTh) {
        log(Level.WARN, pMsg, pTh);
    }

    public boolean isErrorEnabled() {
        return logger.isEnabledFor(Level.ERROR);
    }

    public void error(String pMsg) {
        log(Level.ERROR, pMsg, null);
    }

    public void error(String pFormat, Object pArg) {
        formatArray(Level.ERROR, pFormat, new Object[] { pArg });
    }

    public void error(String pFormat, Object pArg1, Object pArg2) {
        format(Level.ERROR, pFormat, pArg1, pArg2);
    }

    public void error(String pFormat, Object[] pArgs) {
        formatArray(Level.ERROR, pFormat, pArgs);
    }

    public void error(String pMsg, Throwable pTh) {
        log(Level.ERROR, pMsg, pTh);
    }
}
