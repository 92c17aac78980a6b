package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Couples a resource prefix with the profile names that are granted access to it.
 */
public class SecurityRealm
{
    
    private String resource = null;
    private HashSet profilesWithAccess = new HashSet();

    
    public SecurityRealm(String resource, HashSet profileSet)
    throws EasyMinderException
    {
        this.resource = resource;
        // The given set is kept by reference and replaces the initial empty one.
        profilesWithAccess = profileSet;
    }
    
    
    /** Check, if this realm would allow for the passed credentials to be allowed access.
     * @param credentials Credentials for the user, as well as the resource that represents the targeted realm.
     * @return Returns true, iff the passed credentials are sufficient to grant access to the realm.
     * This is true, when the credentials' resource is a prefix of the resource of this realm,
     * and the passed credentials contain a profile with access rights to this realm.
     */
    public boolean hasSufficientCredentials(UserCredentials credentials)
    {
        Hashtable userProfiles = credentials.getUserProfileSet();
        String credentialResource = credentials.getResource();

        Enumeration e = userProfiles.keys();
        while (e.hasMoreElements())
        {
            String profile = (String)e.nextElement();
            
            // The direction is the reverse of matches(): this realm's resource must start with the
            // credential's resource. An empty credential resource therefore passes for every
            // realm, and null never does.
            if (this.profilesWithAccess.contains(profile) && credentialResource!=null && this.resource.startsWith(credentialResource))
                return true;
        }

        return false;
    }


    /** The priority of this realm.
     * @return Returns the length of the resource string.
     */
    public int getPriority()
    {
        // A longer resource means a more specific realm and a higher priority.
        return resource.length();
    }
    
    
    /** Determine, if this realm matches the given resource.
     * @param targetResource The resource the for which we want to find a realm.
     * @return Returns true, iff this realm denotes a matching realm for the
     * given target resource. A realm matches the target resource, iff it is
     * a 'prefix' of the target resource.
     */
    public boolean matches(String targetResource)
    {
        // Prefix test only, e.g. realm "/app" matches both "/app/x" and "/apple".
        boolean match = targetResource.startsWith(this.resource);
        EC.dbg2(this, "match: result="+match+", resource="+this.resource+", target="+targetResource);
        return match;
    }
    
    public String getResource()
    {
        return resource;
    }
}
