/*
 * Exception thrown by the translations business delegate and its helper tool. Each constructor
 * passes its arguments unchanged to the matching BusinessException constructor and adds no state
 * or logic of its own.
 */
package com.jalnenor.ecim.foundation.web.translations.business;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessException;

/**
 * Exception thrown by the translations business delegate.
 */
public class BDTranslationsException extends BusinessException {

	/**
	 * Message key that rt00_preProc uses when it wraps any failure from its configuration or
	 * database queries.
	 */
	public static final String PREPROCESSOR_PROBLEM = "bo.exception.home.PreprocessorProblem";

	public BDTranslationsException(String pTitle) {
		super(pTitle);
	}

	public BDTranslationsException(String pTitle, String pMessageKey) {
		super(pTitle, pMessageKey);
	}

	public BDTranslationsException(
		String pTitle,
		String pMessageKey,
		String pUser) {
		super(pTitle, pMessageKey, pUser);
	}

	/**
	 * Form used by the other delegate methods and by TranslationTool: only a title and the caught
	 * exception.
	 */
	public BDTranslationsException(String pTitle, Throwable pInternalException) {
		super(pTitle, pInternalException);
	}

	/**
	 * Form used by rt00_preProc. Note that the cause comes before the key, unlike the two-string
	 * constructor.
	 */
	public BDTranslationsException(
		String pTitle,
		Throwable pInternalException,
		String pMessageKey) {
		super(pTitle, pInternalException, pMessageKey);
	}

	public BDTranslationsException(
		String pTitle,
		Throwable pInternalException,
		String pMessageKey,
		String pUser) {
		super(pTitle, pInternalException, pMessageKey, pUser);
	}

	public BDTranslationsException(
		String pTitle,
		Throwable pInternalException,
		String pMessageKey,
		String pUser,
		NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

	/**
	 * pAutoTrace is handed to BusinessException as it is; its effect is decided there.
	 */
	public BDTranslationsException(
		String pTitle,
		Throwable pInternalException,
		String pMessageKey,
		String pUser,
		NestingExceptionsParameter[] pMsgParameters,
		boolean pAutoTrace) {
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}

}
