package com.jalnenor.ecim.foundation.web;

import com.jalnenor.ecim.foundation.basic.DebugVelocityToDebug;

/**
 * This class prevents the velocity.log file from creation; Velocity's log messages are handled by
 * DebugVelocityToDebug.
 */
public class DevNullLogSystem extends DebugVelocityToDebug {

}
