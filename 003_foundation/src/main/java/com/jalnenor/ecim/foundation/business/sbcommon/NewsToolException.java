/*
 * Signals failures while escaping news articles. It extends SBeanException, and each of its three
 * constructors passes its arguments unchanged to the matching superclass constructor, adding no
 * state of its own.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class NewsToolException extends SBeanException
  {
  
	private static final long serialVersionUID = -1036158320369047274L;

  /**
   * NewsTool uses this form in two ways: with a null cause when a start or end tag has no closing
   * marker, and with the caught exception when escaping fails.
   */
  public NewsToolException(
    String pTitle,
    Throwable pInternalException)
    {
    super(pTitle,pInternalException);
    }
	
	public NewsToolException(
			String pTitle,
			Throwable pInternalException,
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters)
		{
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters);
		}

	public NewsToolException(String pTitle, Throwable pInternalException,
			String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace)
		{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters,
				pAutoTrace);
		}

	}
