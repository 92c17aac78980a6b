/*
 * Serves a result set to remote clients by walking rows by index. Recently seen rows stay in a
 * ring buffer, and the subclass's loadObject is asked for a row only when the buffer has none in
 * the requested direction. current holds the index of the row last returned. The column metadata
 * vectors are supplied at construction and returned unchanged.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.Ringbuffer;
import com.jalnenor.ecim.foundation.basic.ServerException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Vector;

public abstract class DBResultSetDefaultImpl extends UnicastRemoteObject implements DBResultSet, Unreferenced
{
	protected DBResultSetDefaultImpl(int bufferSize, Vector cTitles, Vector cSizes, Vector cTypes, Vector cTypeNames) throws RemoteException
	{
		super();
		// bufferSize sets how many rows the ring buffer holds; setBuffersize can change it later.
		this.ringBuffer = new Ringbuffer(bufferSize);
		this.columnTitles = cTitles;
		this.columnSizes = cSizes;
		this.columnTypes = cTypes;
		this.columnTypeNames = cTypeNames;
	}
	
	private static final long serialVersionUID = 2220565013206185793L;
	
	protected boolean wasUnreferenced=false;
	
	/**
	 * Only records that remote clients have dropped their references. Nothing is released here.
	 */
	public void unreferenced()
	{
		if (!this.wasUnreferenced)
		{
			this.wasUnreferenced=true;
		}
	}
	
	public void finalize() throws Throwable
	{
		super.finalize();
	}
	
	/**
	 * Subclasses return the row at the given index, or null when there is none; null ends movement
	 * in that direction.
	 */
	protected abstract Object loadObject(int index) throws ServerException;
	
	public Object next() throws RemoteException, ServerException
	{
		// A null from the ring buffer counts as a miss and falls back to loading row current+1.
		// Starting from -1, the first call loads index 0 and leaves current at 0.
		Object o = this.ringBuffer.getNext();
		if (o == null)
		{
			o = this.loadObject(this.current+1);
			if (o != null) this.ringBuffer.addLast(o);
		}
		// current moves only when a row was found, so repeated calls past the end keep it on the
		// last row.
		if (o != null) this.current++;
		return o;
	}
	
	public Object prev() throws RemoteException, ServerException
	{
		Object o = null;
		// At index 0, or before any row, nothing lies behind. null is returned without a load and
		// current stays where it was.
		if (this.current > 0)
		{
			o = this.ringBuffer.getPrev();
			if (o == null)
			{
				o = this.loadObject(this.current-1);
				if (o != null) this.ringBuffer.addFirst(o);
			}
		}
		if (o != null) this.current--;
		return o;
	}
	
	public void setBuffersize(int _size) throws RemoteException
	{
		this.ringBuffer.resize(_size);
	}
	
	public Object current() throws RemoteException
	{
		// Reads the buffer's current entry without moving and without loading.
		Object o = this.ringBuffer.getCurrent();
		return o;
	}
	
	
	/********************************************
	 ********************************************
	 ** resultSet-metadata
	 ********************************************
	 ********************************************/
	
	
	/**
	 * Returns the vector with columntitles from the resultset
	 */
	public Vector getColumnTitles()
	{
		return this.columnTitles;
	}
	
	/**
	 * Returns the vector with columnsizes from the resultset
	 */
	public Vector getColumnSizes()
	{
		return this.columnSizes;
	}
	
	/**
	 * Returns the vector with columntypes from the resultset
	 */
	public Vector getColumnTypes()
	{
		return this.columnTypes;
	}
	
	/**
	 * Returns the vector with columntypenames from the resultset
	 */
	public Vector getColumnTypeNames()
	{
		return this.columnTypeNames;
	}
	
	
	/**
	 * Index of the last row returned; it is -1 before the first next.
	 */
	protected int current = -1;
	protected Ringbuffer ringBuffer;
	
	protected Vector columnTitles = null;
	protected Vector columnSizes = null;
	protected Vector columnTypes = null;
	protected Vector columnTypeNames = null;
}
