package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.Enumeration;

/**
 * Interface for accessing user-specific preferences.<br>
 * This might be used as URL-based preferences or as portlet preferences.
 *
 */
public interface FdtUserPreferences {
    

    /**
     * Set a value.
     *
     * @param pKey      key to store the value for
     * @param pValue    the new Value
     * @throws NestingException - this exception will be thrown, if it's not possible to
     *      set the value.
     */
    public void setValue (String pKey, String pValue) throws NestingException;
    
    /**
     * Retrieve a value. <br> 
     * If there is no value for the submitted key, null is returned.
     *
     * @param pKey      key for that a value should be return.
     * @return          the for that key stored Value.
     */                
    public String getValue (String pKey);
    
    /**
     * Retrieve all available keys.
     * 
     * @return      an Enumeration of all keys
     */    
    public Enumeration<String> getValueNames ();
    
    
    /**
     * Removes a value by using a certain key.
     * 
     * @param pKey                  key for that a value should be return.
     * @throws NestingException   exception is thrown, if it's not possible to remove the value.
     */
    public void removeValue (String pKey) throws NestingException;                    
        
    
    
    /**
     * Stores the data object including all keys and values.
     * 
     * @throws NestingException   exception is thrown, if it's not possible to store the data.
     */
    public void store () throws NestingException;

}
