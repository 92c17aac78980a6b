package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanSingleton;

import java.util.Map;

public abstract class SBean implements SBeanIF   {

  protected int     dbg0 = 5;
  protected int     dbg1 = 5;
  protected int     dbg2 = 6;

  protected String  cSingletonId  = null;
  public final String  cClassNameFull = this.getClass().getName();
  /**
   * Short class name: text after the last '.', or the whole name when there is no package, since
   * lastIndexOf returns -1.
   */
  public final String  cClassName = cClassNameFull.substring(cClassNameFull.lastIndexOf('.')+1);



  public SBean() {
  }


  /**
  * Init method of Business beans.
  * This method must be called as first functions and can only be called once.
  * It pass the identification of the singleton to the bean.
  */
  public void initBean( String pSingletonId )  throws  InitException {

    // Guards against a second call only when the first passed a non-null id; initBean(null) leaves
    // the bean uninitialized and callable again.
    if( cSingletonId != null )
      throw new InitException("Bean already initialized!");

    cSingletonId     = pSingletonId;
  }


  /**
  * Reads configuration parameters for a subobject from the config of the singleton the
  * bean belongs to.
  */
  public Map getSubConfig( String pSubConfig )  throws InitException {

    // Config lookup is keyed by the singleton id, so it needs initBean first.
    if( cSingletonId == null )
        throw new InitException("SBean not yet initialized by initBean( singletonId ), function not yet available for this Bean!");

    return ConfigMap.get().getSubConfig( cSingletonId, pSubConfig );
  }


  public String getIdentification()   {
    // returns the qualified classname
    return getClass().getName();
  }

  public String getSingletonId()   {
    return cSingletonId;
  }


  public void setLogChannels( int pDbg0, int pDbg1, int pDbg2 ) {
    dbg0 = pDbg0;
    dbg1 = pDbg1;
    dbg2 = pDbg2;
  }

  /**
  * If the bean log channels are not yet initialized, the log channels of the singleton
  * are forwarded to the bean.
  */
  protected void checkLogChannels()  {

    // Default 5 on dbg0 stands for "not yet set": the bean's channels are assumed uninitialized
    // and the singleton is asked to forward its own. A channel legitimately set to 5 keeps
    // triggering this forward on every log call.
    if( dbg0 == 5 && cSingletonId != null )
        ((SBeanSingleton) SBeanSingleton.getSingleton(cSingletonId)).forwardLogChannels();
  }

  protected void logMessageDbg0( String pUser, String pExecUser, String pMsg ) {
    // Called before reading dbg0..dbg2 so forwarded channels take effect for this message.
    checkLogChannels();
    SBeanSingleton.logMessage( dbg0, this, pUser, pExecUser, pMsg );
  }

  protected void logMessageDbg1( String pUser, String pExecUser, String pMsg ) {
    checkLogChannels();
    SBeanSingleton.logMessage( dbg1, this, pUser, pExecUser, pMsg );
  }

  protected void logMessageDbg2( String pUser, String pExecUser, String pMsg ) {
    checkLogChannels();
    SBeanSingleton.logMessage( dbg2, this, pUser, pExecUser, pMsg );
  }

}
