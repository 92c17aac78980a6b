/*
 * Runs a result set on its own thread and pulls rows with next() into a shared buffer that a
 * consumer empties in batches through getMoreResults. Once the buffer reaches bufferSize, the
 * producer pauses itself with suspend, and each drain wakes it with resume. isWaiting tells the
 * consumer whether a pause is in effect. A failure during fetching is stored and rethrown on the
 * consumer's next drain, and abortQuery ends the loop and releases the result set.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ModifyableVectorEIterator;
import com.jalnenor.ecim.foundation.basic.ServerException;

import java.util.Vector;

public class DBQueryThread extends Thread
{
	protected DBQueryThread(final DBResultSet _rs, final int _bufferSize)
	{
		this.rs = _rs;
		this.bufferSize = _bufferSize;
		// The 1000 only sets the initial capacity. The pause check in run compares against
		// bufferSize as given, so a value of 0 pauses after every row.
		this.results = new Vector<>(bufferSize<=0 ? 1000 : bufferSize);
	}
	
	private DBResultSet rs;
	private Vector results;
	private int bufferSize;
	private boolean isWaiting = false;
	private boolean finished = false;
	private boolean inProgress = false;
	private boolean aborted = false;
	private ServerException lastException = null;
	
	public boolean isFinished()
	{
		return this.finished;
	}
	
	public void abortQuery()
	{
		try
		{
			// Setting the flag before waking lets a paused loop see it on its next check and
			// leave.
			this.aborted = true;
			this.awake();
		}
		catch (Throwable t)
		{
			Dbg.get().printThrowable(this, null, t);
		}
		finally
		{
			// The result set is released even when waking the thread fails.
			this.cleanUp();
		}
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// An unfinished query is aborted so its result set is released when this object is
		// collected.
		if (!this.finished)
		{
			abortQuery();
		}
		super.finalize();
		Dbg.get().println(5, this, null, "finalized");
	}
	
	public void cleanUp()
	{
		try
		{
			rs.cleanUp();
		}
		catch (Throwable t)
		{
			Dbg.get().printThrowable(this, null, t);
		}
	}
	
	public ModifyableVectorEIterator getMoreResults() throws ServerException
	{
		// An abort is turned into a stored exception so that the next drain reports it to the
		// caller.
		if (aborted)
			lastException = new ServerException("Query was aborted.");
		if (lastException != null)
		{
			// The stored exception is cleared before throwing, so each error is thrown once. The
			// fetching thread is then stopped.
			ServerException se = lastException;
			lastException = null;
			try
			{
				if (this.isAlive()) this.stop();
			}
			catch (Throwable t)
			{
				Dbg.get().printThrowable(this, null, t);
			}
			throw se;
		}
		else
		{
			Vector nv;
			boolean done;
			synchronized(this.results)
			{
				// finished is set only after the last row has been added, so reading it before the
				// copy means that done being true leaves nothing more to arrive.
				done = this.finished;
				int n = this.results.size();
				nv = new Vector(n);
				for (int i = 0; i < n; i++)
					nv.addElement(this.results.elementAt(i));
				this.results.removeAllElements();
			}
			// Wakes a producer that paused on a full buffer, now that the buffer has been emptied.
			this.awake();
			// Returns null only at the end of the rows. An empty non-null iterator means the
			// producer has not yet delivered more rows.
			if (done && nv.size() == 0) return null;
			return new ModifyableVectorEIterator(nv);
		}
	}
	
	protected void awake()
	{
		if (this.isWaiting)
		{
			try
			{
				this.resume();
			}
			catch (Throwable t)
			{
				Dbg.get().printThrowable(this, null, t);
			}
		}
	}
	
	public void run()
	{
		// A second call to run returns at once, so only one loop reads the result set.
		if (this.inProgress) return;
		this.inProgress = true;
		this.finished = false;
		Object ao;
		try
		{
			
			while (!aborted && (ao = rs.next()) != null)
			{
				synchronized(this.results)
				{
					this.results.addElement(ao);
				}
				// With bufferSize 3, adding the third row pauses the thread until getMoreResults
				// or abortQuery resumes it.
				if (this.results.size() >= this.bufferSize)
				{
					try
					{
						this.isWaiting = true;
						this.suspend();
					}
					catch (Throwable t)
					{
						Dbg.get().printThrowable(this, null, t);
					}
					this.isWaiting = false;
				}
			}
			this.finished = true;
			this.cleanUp();
		}
		catch (ServerException se)
		{
			// Failures are kept instead of thrown because this thread has no caller.
			// getMoreResults rethrows them.
			lastException = se;
		}
		catch (Throwable t)
		{
			lastException = new ServerException("Error during fetching.", t);
		}
	}
	
}
