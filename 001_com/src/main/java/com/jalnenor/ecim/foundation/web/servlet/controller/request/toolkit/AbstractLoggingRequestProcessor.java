/*
 * Gives logging request processors one shared debug channel, LOGX, which is looked up by name when
 * the class loads and is available to every subclass.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;

public abstract class AbstractLoggingRequestProcessor extends AbstractRequestProcessor {

   // --- Debug channels ------------------------------------------------------
   protected static final int LOGX = Dbg.get().getChannelByName("FCFB_LOGX","FCFB_LOGX","fcf.sl.logx");

} // End class AbstractLoggingRequestProcessor.
