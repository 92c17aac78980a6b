/*
 * Forwards every DBResultSet call through its RemoteRef to the remote object and returns the
 * unmarshalled result. A static check chooses between two calling conventions once per class load.
 * One is the reflective invoke that takes a Method and a method hash. The other is the older
 * newCall, invoke and done sequence, which names the method by operation number and interface
 * hash. Declared and unchecked exceptions pass through, and any other checked exception is wrapped
 * in UnexpectedException.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.ServerException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DBResultSetDefaultImpl_Stub extends RemoteStub implements DBResultSet, Remote
{
	/**
	 * Positions match the skeleton's operation numbers; each old-style call below passes its index
	 * into this array.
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
	 * Sent with every old-style call; the skeleton rejects a call that carries a different value.
	 */
	private static final long interfaceHash = 1162493269335360942L;
	
	private static final long serialVersionUID = 2;
	
	/**
	 * Set once in the static block and read by every method to choose the calling convention.
	 */
	private static boolean useNewInvoke;
	private static java.lang.reflect.Method cleanUpMethod;
	private static java.lang.reflect.Method currentMethod;
	private static java.lang.reflect.Method getColumnSizesMethod;
	private static java.lang.reflect.Method getColumnTitlesMethod;
	private static java.lang.reflect.Method getColumnTypeNamesMethod;
	private static java.lang.reflect.Method getColumnTypesMethod;
	private static java.lang.reflect.Method nextMethod;
	private static java.lang.reflect.Method prevMethod;
	
	/**
	 * Looks for the Method-based invoke on RemoteRef. When it exists, the Method objects of
	 * DBResultSet are resolved once here and reused on every call. When it is missing, the
	 * NoSuchMethodException selects the older sequence.
	 */
	static
	{
		try
		{
			// probe for the invoke variant that takes a Method argument
			java.rmi.server.
			    RemoteRef.class.getMethod(
			        "invoke",
			        new java.lang.Class[] {
			            java.rmi.Remote.class,
			            java.lang.reflect.Method.class,
			            (new java.lang.Object[0]).getClass(),
			            long.class
			        }
			    );
			useNewInvoke = true;
			cleanUpMethod = DBResultSet.class.getMethod("cleanUp", new java.lang.Class[] {
			             });
			currentMethod = DBResultSet.class.getMethod("current", new java.lang.Class[] {
			            });
			getColumnSizesMethod = DBResultSet.class.getMethod("getColumnSizes", new java.lang.Class[] {
			           });
			getColumnTitlesMethod = DBResultSet.class.getMethod("getColumnTitles", new java.lang.Class[] {
			            });
			getColumnTypeNamesMethod = DBResultSet.class.getMethod("getColumnTypeNames", new java.lang.Class[] {
			               });
			getColumnTypesMethod = DBResultSet.class.getMethod("getColumnTypes", new java.lang.Class[] {
			           });
			nextMethod = DBResultSet.class.getMethod("next", new java.lang.Class[] {
			         });
			prevMethod = DBResultSet.class.getMethod("prev", new java.lang.Class[] {
			         });
		}
		
		catch (java.lang.NoSuchMethodException e)
		{
			useNewInvoke = false;
		}
	}
	
	/**
	 * Used when a stub is rebuilt by deserialization rather than created with a reference.
	 */
	public DBResultSetDefaultImpl_Stub()
	{
	}
	
	/**
	 * Keeps the reference that carries every call to the remote object.
	 */
	public DBResultSetDefaultImpl_Stub(RemoteRef ref)
	{
		super(ref);
	}
	
	public void cleanUp() throws ServerException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The arguments are null because cleanUp takes none. The long is the method hash
				// that the skeleton maps to operation 0.
				ref.invoke(this, cleanUpMethod, (java.lang.Object[]) null, -7135663126638209555L);
			}
			else
			{
				// cleanUp returns nothing, so the call is finished with done right after invoke,
				// without reading a result.
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			// Unchecked and declared exceptions are rethrown unchanged. Only the remaining checked
			// ones reach the wrapping clause below.
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ServerException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Any other checked exception is not declared by cleanUp, so it is wrapped to let it
			// leave this method.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.lang.Object current() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// On this path the result comes back already unmarshalled, so only the cast
				// remains.
				java.lang.Object $result = ref.invoke(this, currentMethod, (java.lang.Object[]) null, -4967293259713518928L);
				return ((java.lang.Object) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
				ref.invoke(call);
				java.lang.Object $result;
				try
				{
					// Reads the single return value that the skeleton wrote for operation 1.
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				}
				catch (java.io.IOException e)
				{
					// Both read failures become UnmarshalException, which is a RemoteException, so
					// the outer catch passes them through unchanged.
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					// done runs in finally, so the call is released even when reading the result
					// fails.
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// current declares no ServerException, so one arriving here is wrapped as well.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.util.Vector getColumnSizes() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				java.lang.Object $result = ref.invoke(this, getColumnSizesMethod, (java.lang.Object[]) null, -7057512206642608125L);
				// A returned object that is not a Vector fails here with ClassCastException, which
				// the RuntimeException clause rethrows unchanged.
				return ((java.util.Vector) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
				ref.invoke(call);
				java.util.Vector $result;
				try
				{
					java.io.ObjectInput in = call.getInputStream();
					$result = (java.util.Vector) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					// Releases the call whether or not the Vector could be read.
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.util.Vector getColumnTitles() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// Follows the same pattern as getColumnSizes, with its own method hash and
				// operation 3.
				java.lang.Object $result = ref.invoke(this, getColumnTitlesMethod, (java.lang.Object[]) null, 170149962808111287L);
				return ((java.util.Vector) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
				ref.invoke(call);
				java.util.Vector $result;
				try
				{
					java.io.ObjectInput in = call.getInputStream();
					$result = (java.util.Vector) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.util.Vector getColumnTypeNames() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// Follows the same pattern with its own method hash and operation 4.
				java.lang.Object $result = ref.invoke(this, getColumnTypeNamesMethod, (java.lang.Object[]) null, 4729594075560764350L);
				return ((java.util.Vector) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
				ref.invoke(call);
				java.util.Vector $result;
				try
				{
					java.io.ObjectInput in = call.getInputStream();
					$result = (java.util.Vector) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.util.Vector getColumnTypes() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// Follows the same pattern with its own method hash and operation 5.
				java.lang.Object $result = ref.invoke(this, getColumnTypesMethod, (java.lang.Object[]) null, 295380093560988642L);
				return ((java.util.Vector) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
				ref.invoke(call);
				java.util.Vector $result;
				try
				{
					java.io.ObjectInput in = call.getInputStream();
					$result = (java.util.Vector) in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.lang.Object next() throws ServerException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// next yields null at the end of the rows, and the null is returned as is.
				java.lang.Object $result = ref.invoke(this, nextMethod, (java.lang.Object[]) null, 3295034085224809097L);
				return ((java.lang.Object) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
				ref.invoke(call);
				java.lang.Object $result;
				try
				{
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ServerException e)
		{
			// next declares ServerException, so a failure while loading rows reaches the caller
			// unwrapped.
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public java.lang.Object prev() throws ServerException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// prev likewise returns null when no earlier row exists.
				java.lang.Object $result = ref.invoke(this, prevMethod, (java.lang.Object[]) null, -5322453965144759962L);
				return ((java.lang.Object) $result);
			}
			else
			{
				@SuppressWarnings("deprecation")
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
				ref.invoke(call);
				java.lang.Object $result;
				try
				{
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readObject();
				}
				catch (java.io.IOException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e)
				{
					throw new UnmarshalException("error unmarshalling return", e);
				}
				finally
				{
					ref.done(call);
				}
				return ($result);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (ServerException e)
		{
			// As in next, a declared ServerException passes through unwrapped.
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
