package com.jalnenor.ecim.foundation.web.servlet.easyminder;

/**
 * Pairs the credentials with the sm_* header of the same session; either may be null as passed.
 */
public class UserCredentialData
{
    private UserCredentials credentials = null;
	private SiteminderHeader siteminderHeader = null;
    
    
    /** Create a UserCredentialData object with the data provided.
     * 
     * @param uc The user credentials
     * @param smh The SiteMinder header
     */
    public UserCredentialData(UserCredentials uc, SiteminderHeader smh)
    {
        this.credentials =  uc;
        this.siteminderHeader = smh;
    }
 
    
    /** Retrieve the user credentials (cwid, dn) of this session
     * @return Returns the user credentials.
     */
    public UserCredentials getCredentials()
    {
        return credentials;
    }

    public SiteminderHeader getSiteminderHeader()
    {
        return siteminderHeader;
    }
}
