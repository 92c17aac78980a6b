/*
 * Implements the user-preference interface on top of the standard portlet preferences API. The
 * constructor takes the preferences object from the request once, and every method then works on
 * that object. Reads and name listings pass straight through. Writes, resets and the final commit
 * turn the portlet API's checked exceptions into PSException so that callers handle one exception
 * type. Changes made through setValue or removeValue are only persisted once store() is called.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import java.io.IOException;
import java.util.Enumeration;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

public class PSPortletUserPreferencesJSRImpl implements PSPortletUserPreferences {

    PortletPreferences pPortletData = null;

    public PSPortletUserPreferencesJSRImpl(PortletRequest pRequest) {
        // The preferences are fetched only here, so this instance stays bound to the request it
        // was built with.
        pPortletData = pRequest.getPreferences();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#setValue(java.lang.String,
     *      java.lang.String)
     */
    public void setValue(String key, String value) throws PSException {
        try {
            pPortletData.setValue(key, value);
        } catch (ReadOnlyException e) {
            throw new PSException("ReadOnlyException", e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#getValue(java.lang.String)
     */
    public String getValue(String key) {
        String tmpStr = null;
        // The null default makes a key with no value come back as null.
        return pPortletData.getValue(key, tmpStr);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#getValueNames()
     */
    public Enumeration getValueNames() {
        return pPortletData.getNames();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#removeValue(java.lang.String)
     */
    public void removeValue(String key) throws PSException {
        try {
            // Reset restores the key's deployed default value, or drops the key if it has none.
            pPortletData.reset(key);
        } catch (ReadOnlyException e) {
            throw new PSException("ReadOnly Exception", e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ecim.foundation.web.portalserver.PSPortletUserPreferences#store()
     */
    public void store() throws PSException {
        try {
            // A registered preferences validator may reject the values here, which raises
            // ValidatorException.
            pPortletData.store();
        } catch (ValidatorException e) {
            throw new PSException("ValidatorException - could not store UserPreferences...", e);
        } catch (IOException e) {
            throw new PSException("IOException - could not store UserPreferences...", e);
        }
    }

}
