/*
 * Runs as a daemon thread that wakes every interval milliseconds (6000 by default), resets all job
 * schedules when the day of month changes, and starts each registered CronListener whose time
 * specs match. Registration parses a semicolon-separated spec string into CronTimeSpec objects
 * stored on the listener itself. The add, remove, reset and run-jobs methods synchronize on the
 * daemon, so the listener list does not change during a pass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class CronDaemon extends Thread
{

	private long interval;

	private Vector listeners = new Vector();

	public CronDaemon()
	{
		this( 6000L );
	}

	public CronDaemon( long _interval )
	{
		super();
		setDaemon( true );
		interval = _interval;
	}

	public synchronized void addCronListener( CronListener cl, String timeSpec )
	{
		Calendar rightNow = Calendar.getInstance();
		StringTokenizer tokens = new StringTokenizer( timeSpec, ";" );
		// Re-registering a listener replaces its specs, but the listener is appended again, so it
		// then appears twice in the list.
		cl.execTimes.removeAllElements();
		while ( tokens.hasMoreTokens() )
		{
			String ts = tokens.nextToken();
			cl.execTimes.addElement( new CronTimeSpec( rightNow, ts ) );
		}
		listeners.addElement( cl );
	}

	public synchronized void removeCronListener( CronListener cl )
	{
		listeners.removeElement( cl );
	}

	public synchronized void removeAllCronListener()
	{
		listeners.removeAllElements();
	}

	private synchronized void runCronJobs( Calendar time )
	{
		Enumeration e1 = listeners.elements();
		while ( e1.hasMoreElements() )
		{
			CronListener cl = (CronListener) e1.nextElement();
			// alive is called on every listener each pass, whether or not it matches.
			cl.alive( time );
			boolean exec = false;
			Enumeration e2 = cl.execTimes.elements();
			// Every spec is checked, even after one has matched.
			while ( e2.hasMoreElements() )
			{
				CronTimeSpec cts = (CronTimeSpec) e2.nextElement();
				if ( cts.checkTime( time ) )
				{
					exec = true;
				}
			}
			if ( exec )
			{
				try
				{
					// Starting a thread that was already started throws
					// IllegalThreadStateException; that is logged here like any other failure, and
					// the loop goes on to the next listener.
					cl.start();
				}
				catch ( Throwable t )
				{
					Dbg.get().printThrowable( this, null, t );
					Dbg.get().println( 5, this, null, "Execution of cron job failed." );
				}
			}
		}
	}

	public void setInterval( long _interval )
	{
		interval = _interval;
	}

	public long getInterval()
	{
		return interval;
	}

	public synchronized void resetCronJobs( Calendar time )
	{
		Dbg.get().println( 5, this, null, "Reset cron jobs." );
		Calendar rightNow = Calendar.getInstance();
		Enumeration e1 = listeners.elements();
		while ( e1.hasMoreElements() )
		{
			CronListener cl = (CronListener) e1.nextElement();
			Enumeration e2 = cl.execTimes.elements();
			while ( e2.hasMoreElements() )
			{
				CronTimeSpec cts = (CronTimeSpec) e2.nextElement();
				cts.reset( rightNow );
			}
		}
	}

	public void run()
	{
		Calendar lastTime = Calendar.getInstance();
		while ( true )
		{
			Calendar rightNow = Calendar.getInstance();
			// field 5 is Calendar.DAY_OF_MONTH: reset the jobs once the day changes
			if ( rightNow.get( 5 ) != lastTime.get( 5 ) )
			{
				resetCronJobs( rightNow );
			}
			runCronJobs( rightNow );
			lastTime = rightNow;
			try
			{
				Thread.sleep( interval );
			}
			catch ( Exception e )
			{
			}
		}
	}
}
