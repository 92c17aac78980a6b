package com.jalnenor.ecim.foundation.web.portalserver;

import java.util.Enumeration;

/**
 * Portal-neutral access to a user's portlet preferences; changes take effect only after store.
 */
public interface PSPortletUserPreferences {


    /**
     * Set the users (unique) value for the named preference.
     *
     * @param key
     * @param value
     * @throws PSException
     */
    public void setValue(String key, String value) throws PSException;

    /**
     * Get the users (unique) value for the named preference.
     *
     * @param key
     * @return
     */
    public String getValue(String key);

    /**
     * Get the names of all available preferences.
     *
     * @return
     */
    public Enumeration getValueNames();

    /**
     * Remove a single preference ( e.g. reset it )
     *
     * @param key
     * @throws PSException
     */
    public void removeValue(String key) throws PSException;

    /**
     * Store the new or changed preferences.
     *
     * @throws PSException
     */
    public void store() throws PSException;

}
