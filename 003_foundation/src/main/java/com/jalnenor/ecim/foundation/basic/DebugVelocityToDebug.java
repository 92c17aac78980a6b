package com.jalnenor.ecim.foundation.basic;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

/**
 *  this is the simple class to connect the Apache velocity log to our debug system
 */

public class DebugVelocityToDebug implements LogSystem {
  
    //Channel definitions
  private final static int dbg0 = Dbg.get().getChannelByName("VELO_INFO" , "VELO_DBG0", "velo.dbg0", true );
  private final static int dbg1 = Dbg.get().getChannelByName("VELO_OTHER"   , "VELO_DBG1", "velo.dbg1", false);
  private final static int dbg2 = Dbg.get().getChannelByName("VELO_DEBUG"   , "VELO_DBG2", "velo.dbg2", false);
  private final static int err  = Dbg.get().getChannelByName("VELO_ERROR"   , "VELO_ERR" , "velo.err" ,  true);
  private final static int wrn  = Dbg.get().getChannelByName("VELO_WARN"   , "VELO_WRN" , "velo.wrn" ,  true);


  /* nothing to initialise */
  public void init(RuntimeServices pRuntimeServices) 
    throws Exception
  {
    // as we aren't currently adding anything to the debug system here ... we shouldn't expect any problems
  }

  /* 
     routes a velocity log message to the debug channel of its level
  */
  public void logVelocityMessage(int pLevel, String pMessage) {
    // Any level outside 0..3 falls back to dbg1.
    int mDbgChannel=dbg1;
    
    // Level codes: 0 debug, 1 info, 2 warn, 3 error, each routed to its own channel.
    switch(pLevel) {
      case 2 /* warn  */ :mDbgChannel=wrn;break;
      case 1 /* info  */ :mDbgChannel=dbg0;break;
      case 0 /* debug */ :mDbgChannel=dbg2;break;
      case 3 /* error */ :mDbgChannel=err;break;
    } 
    
    Dbg.get().println(mDbgChannel, this, null, pMessage);
    
  }
}
