package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCSerializeException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/** An exception indicating that a data carrier could not be serialized.
 */
public class SerializeException extends BasicDCSerializeException {

	private  static final long serialVersionUID = 1L;
	
	/** Create an exception indicating a serialization error 
	 * @param pTitle
	 * @param pInternalException
	 */
	public SerializeException(String pTitle, Throwable pInternalException) {
		// Passes only the title and cause; message key, user and parameters are left to the super
		// class.
		super(pTitle, pInternalException);
	}

	public SerializeException(
			String pTitle,
			Throwable pInternalException,
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters);
	}

	public SerializeException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace) {
		// pAutoTrace is handed through as given; its handling is left to
		// BasicDCSerializeException.
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace);
	}

}
