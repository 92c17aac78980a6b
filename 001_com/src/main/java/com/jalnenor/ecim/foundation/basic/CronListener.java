/*
 * Base thread for a cron job: CronDaemon fills execTimes, calls alive every pass and starts it on
 * a match.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Calendar;
import java.util.Vector;

public abstract class CronListener extends Thread
{

	public Vector execTimes = new Vector();

	public CronListener()
	{
		super();
	}

	public abstract void run();

	public abstract void init( String[] parameters );

	public abstract void alive( Calendar time );
}
