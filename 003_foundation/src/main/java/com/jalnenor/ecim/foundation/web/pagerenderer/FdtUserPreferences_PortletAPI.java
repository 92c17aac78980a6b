/*
 * Adapts portlet preferences to the FdtUserPreferences interface. The constructor fetches the
 * preferences object once from the request, and every method delegates to it. Checked portlet
 * exceptions are wrapped in NestingException. Under the portlet API, changes made by setValue and
 * removeValue are only persisted when store is called.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.io.IOException;
import java.util.Enumeration;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

/**
 * Provides methods for accessing user-specific preferences provided by the portlet API.<br>
 * See {@link FdtUserPreferences}.
 *
 */
public class FdtUserPreferences_PortletAPI implements FdtUserPreferences {

    /**
     * Every call of this instance works on this one object, so the adapter stays bound to that
     * request's preferences.
     */
    PortletPreferences pPortletData = null;
    
    public FdtUserPreferences_PortletAPI (PortletRequest pRequest){
        pPortletData = pRequest.getPreferences();
    }
    
    @Override
    public void setValue (String pKey, String pValue) throws NestingException {
        try {
            pPortletData.setValue(pKey, pValue); 
        } catch (ReadOnlyException e) {
            throw new NestingException("ReadOnlyException", e);
        }
    }
    
    @Override
    public String getValue (String pKey) {
        
        // A null default makes a missing key return null, as the interface promises.
        String tmpStr = null;
        return pPortletData.getValue(pKey, tmpStr);       
    }
    
    @Override
    public Enumeration<String> getValueNames (){
        return pPortletData.getNames();
    }
    
    @Override
    public void removeValue (String pKey) throws NestingException {
        try {
            // Under the portlet API, reset restores the key's default, so a configured default can
            // still be returned afterwards.
            pPortletData.reset(pKey);
        } catch (ReadOnlyException e) {
            throw new NestingException("Could not remove value: "+e.getMessage(), e);
        }
    }

    @Override
    public void store () throws NestingException {
        try {
            // Validation and I/O failures get distinct messages, with the cause kept.
            pPortletData.store();
        } catch (ValidatorException e) {
            throw new NestingException("ValidatorException - could not store UserPreferences...", e);
        } catch (IOException e) {
            throw new NestingException("IOException - could not store UserPreferences...", e);
        }
    }
        
}
