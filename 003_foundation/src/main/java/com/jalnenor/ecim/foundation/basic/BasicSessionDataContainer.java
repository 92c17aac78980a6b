package com.jalnenor.ecim.foundation.basic;

/**
 * Interface for the classes that contain session data (like userId
 * and language code).  
 * 
 */

public interface BasicSessionDataContainer extends BasicAttributeContainer {
   /**
     * 
     * <b>getter:</b> Returns the user.
     * 
     * @return The user / userid of the current logged in user.
     * @throws Exception In case an error occures.
     * 
     */
    public String getUserID() throws Exception;

    /**
     * 
     * <b>setter:</b> Sets the user.
     * 
     * @param pUserId The user / userid to set for the current logged in user.
     * @throws Exception In case an error occures.
     * 
     */
    public void setUserID(String pUserId) throws Exception;

    /**
     * 
     * <b>getter:</b> Returns the exec user.
     * 
     * @return The exec user / userid.
     * @throws Exception In case an error occures.
     * 
     */
    public String getExecUserID() throws Exception;

    /**
     * Sets the exec user, which is kept separately from the logged-in user returned by getUserID.
     */
    public void setExecUserID(String pExecUserId) throws Exception;
    
    /**
     * Language and country codes are stored separately, so callers combine them into a locale
     * themselves.
     */
    public void setLanguageCode(String pLangCode) throws Exception;
    
    public String getLanguageCode()  throws Exception;
    
    public void setCountryCode(String pCountry) throws Exception;
    
    public String getCountryCode()  throws Exception;  
}
