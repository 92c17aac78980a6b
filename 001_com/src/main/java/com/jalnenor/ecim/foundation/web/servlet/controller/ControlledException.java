package com.jalnenor.ecim.foundation.web.servlet.controller;

/**
 * <p>
 * The crash message controlled error, that means the requested action could not be executed returned by the
 * controller. For informational purposes, one could use the controller navigation.
 * </p>
 */
public class ControlledException extends ControllerException {
	
	/**
	 * <p>
	 * Creates a new Controlled exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pMessageKey
	 *            contains the message key.
	 */
	public ControlledException (String pTitle, String pMessageKey) {
		// There is no user value, internal exception or message parameters.
		super(pTitle, pMessageKey);
	}

    /**
     * <p>
     * Creates a new Controlled exception.
     * </p>
     * 
     * @param pTitle
     *            contains a title describing the exception.
     * @param pInternalException
     *            contains the internal exception.
     * @param pMessageKey
     *            contains the message key.
     */
    public ControlledException (String pTitle, Throwable pInternalException, String pMessageKey) {
        // The internal exception is kept as the cause, and the user value stays null.
        super(pTitle, pInternalException, pMessageKey);
    }
}
