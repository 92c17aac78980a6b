package com.jalnenor.ecim.foundation.basic;

/**
 * Mark the exception's to be treated as security breach.
 */
public interface NestingExceptionsSecurityBreachMarker {}
