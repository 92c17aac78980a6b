/*
 * Dispatches remote calls to a DBResultSetDefaultImpl. It identifies the requested method from the
 * call's operation number or method hash, runs that method on the target object and writes its
 * return value to the call's result stream. None of the eight methods takes arguments, so the
 * input stream is released without being read. Its operation table and hashes line up index for
 * index with those in DBResultSetDefaultImpl_Stub.
 */
package com.jalnenor.ecim.foundation.db;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

public final class DBResultSetDefaultImpl_Skel implements Skeleton
{
	/**
	 * This order fixes the operation numbers used by dispatch and by the stub's old-style calls.
	 * Reordering it breaks both.
	 */
	private static final Operation[] operations = {
		new Operation("void cleanUp()"),
		new Operation("java.lang.Object current()"),
		new Operation("java.util.Vector getColumnSizes()"),
		new Operation("java.util.Vector getColumnTitles()"),
		new Operation("java.util.Vector getColumnTypeNames()"),
		new Operation("java.util.Vector getColumnTypes()"),
		new Operation("java.lang.Object next()"),
		new Operation("java.lang.Object prev()")
	};
	
	/**
	 * Must equal the value the stub sends with operation numbers; dispatch checks the same
	 * literal.
	 */
	private static final long interfaceHash = 1162493269335360942L;
	
	public Operation[] getOperations()
	{
		// Returns a copy so that callers cannot change the shared table.
		return (Operation[]) operations.clone();
	}
	
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
	{
		// A negative opnum means the caller named the method by its hash. Each hash is matched to
		// the index that the stub's hash-based invoke uses; for example, the hash the stub sends
		// with cleanUp selects case 0.
		if (opnum < 0)
		{
			if (hash == -7135663126638209555L)
			{
				opnum = 0;
			}
			else if (hash == -4967293259713518928L)
			{
				opnum = 1;
			}
			else if (hash == -7057512206642608125L)
			{
				opnum = 2;
			}
			else if (hash == 170149962808111287L)
			{
				opnum = 3;
			}
			else if (hash == 4729594075560764350L)
			{
				opnum = 4;
			}
			else if (hash == 295380093560988642L)
			{
				opnum = 5;
			}
			else if (hash == 3295034085224809097L)
			{
				opnum = 6;
			}
			else if (hash == -5322453965144759962L)
			{
				opnum = 7;
			}
			else
			{
				throw new UnmarshalException("invalid method hash");
			}
		}
		else
		{
			// A non-negative opnum is accepted only when the call carries this interface's hash.
			if (hash != 1162493269335360942L)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		
		DBResultSetDefaultImpl server = (DBResultSetDefaultImpl) obj;
		switch (opnum)
		{
		case 0: // cleanUp()
		{
			// Releasing the input stream before running the method lets the transport free the
			// channel early.
			call.releaseInputStream();
			// An exception thrown by the target method leaves dispatch before any result stream is
			// opened.
			server.cleanUp();
			try
			{
				// cleanUp returns nothing, but opening the result stream still signals a normal
				// return to the caller.
				call.getResultStream(true);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 1: // current()
		{
			call.releaseInputStream();
			Object result = server.current();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				// The return value is serialized as is, so a null from current, next or prev
				// reaches the client as null.
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 2: // getColumnSizes()
		{
			call.releaseInputStream();
			Vector result = server.getColumnSizes();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 3: // getColumnTitles()
		{
			call.releaseInputStream();
			Vector result = server.getColumnTitles();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 4: // getColumnTypeNames()
		{
			call.releaseInputStream();
			Vector result = server.getColumnTypeNames();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 5: // getColumnTypes()
		{
			call.releaseInputStream();
			Vector result = server.getColumnTypes();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 6: // next()
		{
			call.releaseInputStream();
			Object result = server.next();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 7: // prev()
		{
			call.releaseInputStream();
			Object result = server.prev();
			try
			{
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(result);
			}
			catch (IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		// Reached only by a non-negative opnum above 7.
		default:
			throw new UnmarshalException("invalid method number");
		}
	}
}
