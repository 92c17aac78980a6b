package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** Container for a user's credentials.
  */
public class UserCredentials 
{
/**
 * A single generator shared by all instances for session ids.
 */
private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();
public static final String ALL_USERS = "All";
public static final String ALL_PROFILES = "All";
public static final String ANONYMOUS_USER = "Anonymous";
public static final String ANONYMOUS_PROFILE = "Anonymous";
/**
 * Both constants have resource "", which is a prefix of every realm resource in
 * SecurityRealm.hasSufficientCredentials.
 */
public static final UserCredentials ANONYMOUS = new UserCredentials(ANONYMOUS_USER, null, ANONYMOUS_PROFILE, "", null);
public static final UserCredentials ALL = new UserCredentials(ALL_USERS, null, ALL_PROFILES, "", null);

private String userID = null;
private String userDN = null;
private String userProfiles = null;
private Hashtable userProfileSet = null;
private String resource = null;
private String serverSessionID = null;


 /** Create a UserCredentials object with the data provided.
     *
     * @param userID Unique id of the user (CWID)
     */
    public UserCredentials(String userID, String userDN, String profileList, String resource, ArrayList ldapProfiles)
    {
        this.userID = userID;
        this.userDN = userDN;
        this.userProfiles = profileList;
        this.resource = resource;
        // 128 random bits as a decimal string (0 to 2^128-1, up to 39 digits), new for every
        // instance, the two constants included.
        this.serverSessionID = new BigInteger(128, SESSION_ID_RANDOM).toString();

        // Fill the Hashtable
        this.userProfileSet = new Hashtable();
        // profileList must not be null. Empty segments are skipped, so "a,,b" gives two profiles.
        // ldapProfiles pairs with the profiles by position, and a missing entry becomes "". A
        // repeated profile name keeps the later value.
        StringTokenizer parser = new StringTokenizer(profileList, ",");
        int i=0;
        while (parser.hasMoreTokens())
        {
            String profile = parser.nextToken().trim();
            String ldapProfile = null;

            if (ldapProfiles!=null && ldapProfiles.size()>i)
                ldapProfile = (String)ldapProfiles.get(i);
            
            i++;
            
            if (ldapProfile==null)
                ldapProfile = "";
            
            this.userProfileSet.put(profile, ldapProfile);
        }
    }

 
    /** Retrieve the user id of this session
     * @return Returns the user id.
     */
    public String getUserID()
    {
        return userID;
    }


    /** Retrieve the DN for this session
     * @return DN.
     */
    public String getUserDN()
    {
        return userDN;
    }
    
    
    public String getServerSessionID()
    {
        return serverSessionID;
    }
    
    /** Retrieve the user profiles for this session
     * @return Returns the user profiles as a string of comma separated values.
     */
    public String getUserProfiles()
    {
        return userProfiles;
    }


    /** Get a Hashtable with the User's profiles.
     * @return Hashtable of the User's profiles.
     */
    public Hashtable getUserProfileSet()
    {
        return userProfileSet;
    }
    
    
    public String getResource() {
        return resource;
    }
    
    @Override
    public String toString() {
        return "[UserCredentials: ID=("+userID+"), DN=("+userDN+"), profiles=("+userProfiles+"), profileSet=("+userProfileSet+"), resource=("+resource+")]";
    }
}
