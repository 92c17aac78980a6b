/*
 * A minimal task: initialization reads the required parameter "nummer" as an Integer, and each
 * execute logs that number eleven times at level 5, then sleeps two seconds.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;

public class DummyTask extends GenericTask
{
  Integer myNumber=null;
  
  @Override
  public void initialize()
  {
    // The required getter throws InitException when "nummer" is missing or blank.
    myNumber= this.getParameterAsInteger("nummer");
  }

  /**
   * Logs the task number a few times and sleeps for two seconds.
   */
  @Override
  public void execute()
  {
    Dbg.get().println(5, this, null, "This is myTask No: "+myNumber);
    for (int i=0;i<10;i++)
      Dbg.get().println(5, this, null, ""+myNumber);
    
    try{
      Thread.sleep(2000);
    } catch (Exception ex){
      Dbg.get().printException(this, null, ex);
    }
  }

}
