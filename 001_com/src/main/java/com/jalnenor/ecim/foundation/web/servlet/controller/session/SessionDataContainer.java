package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer;

/**
 * Session-scoped identity and locale accessors on top of the generic attribute container. The
 * active user may differ from the exec user while a masquerade is in effect, so code that needs
 * the authenticated identity should read getExecUserID.
 */
public interface SessionDataContainer extends AttributeContainer
{
	/**
	 * Returns the currently active user identifier.
	 */
    public String getUserID() throws Exception;

	/**
	 * Sets the currently active user identifier.
	 */
    public void setUserID(String pUserID) throws Exception;

	/**
	 * Returns the real user identifier - the one that was used for authentication.
	 */
    public String getExecUserID() throws Exception;

	/**
	 * Sets the execution user identifier.
	 */
    public void setExecUserID(String pExecUserID) throws Exception;

	/**
	 * Sets the language code for this session.
	 */
    public void setLanguageCode(String pLanguageCode) throws Exception;

	/**
	 * Returns the language code for this session.
	 */
    public String getLanguageCode() throws Exception;

	/**
	 * Sets the country code for this session.
	 */
    public void setCountryCode(String pCountryCode) throws Exception;

	/**
	 * Returns the country code for this session.
	 */
    public String getCountryCode() throws Exception;
}
