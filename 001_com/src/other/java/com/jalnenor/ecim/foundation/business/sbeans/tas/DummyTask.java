/*
 * A minimal task that reads a number from its parameters, logs it eleven times, then sleeps two
 * seconds.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.Dbg;

import java.util.Map;

public class DummyTask extends GenericTask {

	Integer myNumber = null;
	
	
	public void initialize(Map parameters) {
		// A missing or non-numeric "nummer" value makes this constructor throw
		// NumberFormatException.
		myNumber = new Integer((String)parameters.get("nummer"));
	}

	public void execute() {
		Dbg.get().println(5,this,null,"This is myTask No: " + myNumber);
		for(int i=0;i<10;i++)
		  Dbg.get().println(5,this,null,"" + myNumber);
        try {
            Thread.sleep(2000);
        } catch(Exception ex) { Dbg.get().printException(this, null, ex); }
	}

}
