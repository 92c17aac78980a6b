package com.jalnenor.ecim.foundation.basic;

/**
     * This exception is thrown, in case of unsolvable errors during BasicDC-reflection.
     */

    public class BasicDCReflectFailedException extends NestingRuntimeException {

	/** 
         * This is the serial version that is used to identify this exception during
         * serialization/deserialization.
         */
        private static final long serialVersionUID = 8417537120962982474L;

	/**
         * The nesting constructor.
         * @param pTitle a human readable "title" for this exception (mostly used for debugging purposes, not localized). 
         * @param pInternalException the internal exception to be nested by this one.
         */
	public BasicDCReflectFailedException(String pTitle, 
	                                     Throwable pInternalException) {

		// Nests the given cause without any localization data.
		super(pTitle, pInternalException);
	}

	/**
         * The constructor.
         * @param pTitle a human readable "title" for this exception (mostly used for debugging purposes, not localized). 
         * @param pInternalException the internal exception to be nested by this one.
         * @param pMessageKey the localisation key to build an i18n representation of this exception. 
         * @param pUser the user related to this exception. 
         * @param pMsgParameters the array of parameters for building the i18n representation. 
         */
	public BasicDCReflectFailedException(String pTitle, 
				             Throwable pInternalException, 
	                                     String pMessageKey, 
	                                     String pUser, 
	                                     NestingExceptionsParameter[] pMsgParameters) {

		// Passes the localization key and parameters on to the superclass.
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

       /**
        * The constructor.
        * @param pTitle a human readable "title" for this exception (mostly used for debugging purposes, not localized). 
        * @param pInternalException the internal exception to be nested by this one.
        * @param pMessageKey the localisation key to build an i18n representation of this exception. 
        * @param pUser the user related to this exception. 
        * @param pMsgParameters the array of parameters for building the i18n representation. 
        * @param pAutoTrace whether this exception is traced automatically.  
        */
        public BasicDCReflectFailedException(String pTitle, 
                                             Throwable pInternalException, 
                                             String pMessageKey, 
                                             String pUser, 
                                             NestingExceptionsParameter[] pMsgParameters, 
                                             boolean pAutoTrace) {

                // Also passes on the auto-trace choice. This exception is unchecked because it
                // extends NestingRuntimeException.
                super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
        }
}
