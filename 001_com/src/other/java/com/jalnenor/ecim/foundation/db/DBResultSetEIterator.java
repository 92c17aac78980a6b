/*
 * Presents a DBResultSet through the EIterator interface as a cursor that moves one step forward
 * or back. Positioning, sizing and copying operations throw NotSupportedException. next and
 * previous record whether the last move in each direction found nothing. The following move in the
 * opposite direction then reads the row the result set is still on instead of skipping it.
 * cposition counts the moves, and column metadata calls go straight to the result set.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.EIterator;
import com.jalnenor.ecim.foundation.basic.EIteratorException;
import com.jalnenor.ecim.foundation.basic.NotSupportedException;

import java.rmi.RemoteException;
import java.util.Vector;

public class DBResultSetEIterator implements EIterator
{
	public DBResultSetEIterator(DBResultSet _rs)
	{
		this.rs = _rs;
	}
	
	private static final long serialVersionUID = 3470004074488159260L;
	
	public void finalize() throws Throwable
	{
		super.finalize();
	}
	
	public void setToStart() throws NotSupportedException
	{
		throw new NotSupportedException("setToStart");
	}
	
	public void setToEnd() throws NotSupportedException
	{
		throw new NotSupportedException("setToEnd");
	}
	
	public void startsAtStart(boolean start) throws NotSupportedException
	{
		throw new NotSupportedException("startsAtStart");
	}
	
	/**
	 * Reports true unconditionally, because iteration begins before the first row.
	 */
	public boolean startedAtStart()
	{
		return true;
	}
	
	public void reset() throws NotSupportedException
	{
		throw new NotSupportedException("reset");
	}
	
	protected DBResultSet rs = null;
	protected Object current = null;
	/**
	 * -1 before the first successful next.
	 */
	protected long cposition = -1L;
	protected boolean lastNextFailed = false;
	protected boolean lastPrevFailed = false;
	
	public boolean next() throws EIteratorException
	{
		try
		{
			// A failed previous leaves the result set where it was (DBResultSetDefaultImpl.prev
			// keeps its index), so the row it sits on is read with current() instead of stepping
			// past it.
			if (lastPrevFailed)
				this.current = this.rs.current();
			else
				this.current = this.rs.next();
			lastPrevFailed = false;
			// Position advances only once past the end. With one row, next gives position 0 and
			// true; the next call gives 1 and false; later calls stay at 1.
			if (!lastNextFailed) cposition++;
			lastNextFailed = this.current == null;
			return !lastNextFailed;
		}
		catch (Throwable t)
		{
			// Any failure, including RemoteException, is rethrown as EIteratorException with the
			// original as its cause.
			throw new EIteratorException(t.getMessage(), t);
		}
	}
	
	public boolean previous() throws EIteratorException
	{
		try
		{
			// Before the first next there is nothing behind, so the result set is not asked at
			// all.
			if(this.cposition >= 0L)
			{
				// Mirrors next: after a failed next, the row the result set still holds is read
				// with current(). In the one-row example, previous from position 1 returns true
				// and sets position 0.
				if (lastNextFailed)
					this.current = this.rs.current();
				else
					this.current = this.rs.prev();
				lastNextFailed = false;
				if (!lastPrevFailed) cposition--;
				lastPrevFailed = this.current == null;
				return !lastPrevFailed;
			}
			else
			{
				lastPrevFailed = true;
				return false;
			}
		}
		catch (Throwable t)
		{
			throw new EIteratorException(t.getMessage(), t);
		}
	}
	
	public boolean set(int position) throws NotSupportedException
	{
		throw new NotSupportedException("set");
	}
	
	public int position()
	{
		// cposition is a long but is narrowed to int here.
		return (int) this.cposition;
	}
	
	public int size() throws NotSupportedException
	{
		throw new NotSupportedException("size");
	}
	
	public boolean isValid()
	{
		// Valid means the last move returned a row, because a failed move leaves current null.
		return this.current != null;
	}
	
	public Object getObject() throws EIteratorException
	{
		if (this.current == null)
			throw new EIteratorException("Invalid position.");
		return this.current;
	}
	
	public EIterator createAnother() throws NotSupportedException
	{
		throw new NotSupportedException("createAnother");
	}
	
	public EIterator duplicate() throws NotSupportedException
	{
		throw new NotSupportedException("duplicate");
	}
	
	public EIterator assign(EIterator i) throws NotSupportedException
	{
		throw new NotSupportedException("assign");
	}
	
	@Override
	public Object clone()
	{
		return null;
	}
	
	/********************************************
	 ********************************************
	 ** resultSet-metadata
	 ********************************************
	 ********************************************/
	
	
	/**
	 * Returns the vector with columntitles from the resultset
	 */
	public Vector getColumnTitles() throws RemoteException
	{
		// Passes through to the result set, so a RemoteException from a remote result set reaches
		// the caller directly.
		return this.rs.getColumnTitles();
	}
	
	/**
	 * Returns the vector with columnsizes from the resultset
	 */
	public Vector getColumnSizes() throws RemoteException
	{
		return this.rs.getColumnSizes();
	}
	
	/**
	 * Returns the vector with columntypes from the resultset
	 */
	public Vector getColumnTypes() throws RemoteException
	{
		return this.rs.getColumnTypes();
	}
	
	/**
	 * Returns the vector with columntypenames from the resultset
	 */
	public Vector getColumnTypeNames() throws RemoteException
	{
		return this.rs.getColumnTypeNames();
	}
	
}
