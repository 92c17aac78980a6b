package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.ServerException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote cursor over the objects of a query (see DBObjectSQLServer.queryObjects).
 * Rows are read one by one with next() and prev(); null means there is no such row.
 */
public interface DBResultSet extends Remote
{
	/** Closes the result set and statement behind the cursor. */
	public void cleanUp() throws ServerException, RemoteException;

	/** Returns the row last returned by next() or prev(). */
	public Object current() throws RemoteException;

	/** Returns the next row, or null past the end. */
	public Object next() throws ServerException, RemoteException;

	/** Returns the previous row, or null before the first. */
	public Object prev() throws ServerException, RemoteException;

	/**
	 * Column information of the query; like every method of a Remote interface, each call may fail
	 * with RemoteException.
	 */
	public Vector getColumnSizes() throws RemoteException;

	public Vector getColumnTitles() throws RemoteException;

	public Vector getColumnTypeNames() throws RemoteException;

	public Vector getColumnTypes() throws RemoteException;
}
