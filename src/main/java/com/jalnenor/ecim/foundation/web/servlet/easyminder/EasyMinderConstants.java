package com.jalnenor.ecim.foundation.web.servlet.easyminder;

/**
 * <p>
 * Constants of EasyMinder (the sign-on, request signing and routing proxy).
 * </p>
 */
public interface EasyMinderConstants {

	/**
	 * The name of the cookie that carries the encrypted user credentials.
	 */
	public static final String SIGNATURE_COOKIE_NAME = "EasyMinderSignature";
}
