/*
 * Marks a permission failure as an SBeanException. Its three constructors add no fields or logic
 * and pass every argument unchanged to the superclass constructor with the same parameter list.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class PermissionException extends SBeanException
  {
	private static final long serialVersionUID = -6350573238778404468L;


	public PermissionException(
    String pTitle,
    Throwable pInternalException)
    {
    super(pTitle,pInternalException);
    }
	
	public PermissionException(
			String pTitle,
			Throwable pInternalException,
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters)
		{
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters);
		}

	/**
	 * The trailing boolean is passed through untouched, so what it does is decided entirely by
	 * SBeanException.
	 */
	public PermissionException(String pTitle, Throwable pInternalException,
			String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace)
		{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
				pAutoTrace);
		}

	}
