package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Wraps JNDI access to one directory. The constructor flag picks the config keys and the allowed
 * operations: password checks, DN lookups and password changes need an authentication-server
 * instance, while membership searches need the other kind.
 */
public class LDAPConnection
{
    /**
     * Shared by every search in this class: subtree scope, no count or time limit, all attributes,
     * returning objects and following links. A change here affects all searches.
     */
    static final SearchControls SC = new SearchControls(SearchControls.SUBTREE_SCOPE,
    0,// All results
    0, // No Timeout
    null, // Return all attributes
    true, true);

    //// Implementation Fields
    /** The initial context factory for the jndi connection. */
    private String initialContextFactory = null;
    
    /** The attribute that describes the password. */
    private String LDAPPasswordAttributeName = null;
    /** The attribute that holds the SiteMinder flag. */
    private String LDAPSiteMinderFlagAttributeName = null;
    
    //// SiteMinder flag values
    /** SiteMinder flag value: login status OK. */
    private String LDAPSMFlagOK = null;
    /** SiteMinder flag value: account locked. */
    private String LDAPSMFlagLocked = null;
    /** SiteMinder flag value: account locked after too many failed logins. */
    private String LDAPSMFlagLockedTooManyLoginFails = null;
    /** SiteMinder flag value: password change required. */
    private String LDAPSMFlagPasswordChangeRequired = null;
    /** SiteMinder flag value: password change required after too many failed logins. */
    private String LDAPSMFlagPasswordChangeRequiredTooManyLoginFails = null;
    
    /** The admin user for privileged LDAP operations. */
    private String LDAPAdminUser = null;
    /** The admin user's password for privileged LDAP operations. */
    private String LDAPAdminUserPassword = null;

    /** A name for the LDAP connection. */
    private String LDAPConnectionName = null;
    
    private boolean readOnly = true;
    
    private boolean isAuthenticationServer = true;
    
    protected String serverURL = null;

    
    /**
     * @param isAuthServer - controls the way the LDAP variables are read from the config file
     */
	public LDAPConnection(boolean isAuthServer)
	{
	    // Set before the config read, because the branch below depends on it.
	    this.isAuthenticationServer = isAuthServer;
	    
		try
		{
		    // Only this branch reads the password attribute and flag values; in the other mode
		    // they stay null. Config keys that are absent become empty strings, not null.
		    if (this.isAuthenticationServer)
		    {
				this.initialContextFactory = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.InitialContextFactory"));
				this.serverURL = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.ProviderURL"));
				this.LDAPPasswordAttributeName = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.PasswordAttributeName"));
				this.LDAPSiteMinderFlagAttributeName = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.SMFlagAttributeName"));
				this.LDAPSMFlagOK = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.SMFlagOK"));
				this.LDAPSMFlagLocked = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.SMFlagLocked"));
				this.LDAPSMFlagLockedTooManyLoginFails = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.SMFlagLockedFails"));
				this.LDAPSMFlagPasswordChangeRequired = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.SMFlagPasswordChange"));
				this.LDAPSMFlagPasswordChangeRequiredTooManyLoginFails = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.SMFlagPasswordChangeFails"));
				this.LDAPAdminUser = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.AdminUser"));
				this.LDAPAdminUserPassword = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAP.AdminPassword"));
		    }
		    else 
		    {
		        this.initialContextFactory = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAPUserProfiles.InitialContextFactory"));
		        this.serverURL = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAPUserProfiles.ProviderURL"));
				this.LDAPAdminUser = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAPUserProfiles.AdminUser"));
				this.LDAPAdminUserPassword = StringTool.nullToEmpty((String)ConfigMap.get().get("EasyMinder.LDAPUserProfiles.AdminPassword"));
		    }
		}
		catch (Exception e)
		{
			// A failure is only logged and the object is still created; fields not reached keep
			// their null defaults.
			EC.println(2, this, "Initialization of LDAPConnection failed"+e);
		}
	}
	
	/**
	 * Opens a simple-bind context as the given principal, so a wrong password surfaces as an
	 * exception here. The caller must close the returned context.
	 */
	protected InitialDirContext getConnection(String user, String pwd) throws Exception
	{
		Hashtable ctxht = new Hashtable();
		ctxht.put(Context.INITIAL_CONTEXT_FACTORY, this.initialContextFactory);
		ctxht.put(Context.PROVIDER_URL, this.serverURL);
		ctxht.put(Context.SECURITY_PRINCIPAL, user);
		ctxht.put(Context.SECURITY_CREDENTIALS, pwd);
		ctxht.put(Context.SECURITY_AUTHENTICATION, "simple");
		InitialDirContext result =  new InitialDirContext(ctxht);
		return result;
	}

	
    /** Check if the given user can log in with the given password.
     */
	public boolean isAccountValid(String user, String pwd)
	{
	    // Blank user or password is refused before any bind, because an LDAP simple bind with an
	    // empty password can succeed as an unauthenticated bind.
	    try
	    {
		    if (user==null || user.trim().length()<1)
		        return false;

		    if (pwd==null || pwd.trim().length()<1)
		        return false;

		    // Only do this for the authentication server
		    if (!this.isAuthenticationServer)
		        return false;
        
		    // Check the LDAP database for the passed parameters
		    // To do so, try to connect with those parameters
		    getConnection(user, pwd).close();
		    
		    return true;
		}
		catch (Exception e)
		{
		    new EasyMinderException("Connection failed.", e);
		}

		// Any failure, a rejected password included, ends here as false.
		return false;
	}

	
    /**
     * Looks up DNs for cwid below searchBase with an anonymous bind. Several hits are joined with
     * ':'. With unique set, a second hit returns null if terminate is set, or else only the first
     * DN. Returns null for a non-authentication instance.
     */
    public String getUserDN(String cwid, String searchBase, boolean unique, boolean terminate)
    {
        int MAXTRIES = 50;
        int counter;
        
        if (!this.isAuthenticationServer)
            return null;
        
        // Retry on failure up to MAXTRIES times
        counter = 0;
        // The counter is checked after it is incremented, so there are at most MAXTRIES + 1 = 51
        // attempts before null is returned.
        while (counter <= MAXTRIES) {
	        try {
		        javax.naming.directory.InitialDirContext ctx = getConnection("",""); // use anonymous bind
		        // {0} is filled from the argument array, so JNDI escapes filter characters in
		        // cwid.
		        String searchString = "(CN={0})";
		        NamingEnumeration nEn = ctx.search(searchBase, searchString, new Object[] { cwid }, SC);
		        ctx.close();
		        
		        if (nEn==null)
		            return null;
		
		        StringBuffer result = new StringBuffer();
		        while (nEn.hasMoreElements())
		        {
		            SearchResult sr = (SearchResult)nEn.nextElement();
		            if (result.length()>0)
		            {
		                if (unique)
		                {
		                    // a single value was requested but there are more results
		                    if (terminate)
		                    {
		                        return null;
		                    }
		                    else
		                        return result.toString();
		                }
		                else
		                    result.append(":");
		            }
		            result.append(sr.getName());
		            // Relative names get the base appended, e.g. "cn=abc" under "ou=p,o=x" gives
		            // "cn=abc,ou=p,o=x".
		            if (sr.isRelative())
		            {
		                result.append(","+searchBase);
		            }
		        }
		        return result.toString();
	        } catch(Exception ex) {
	        	counter ++;
	        	if( counter > MAXTRIES )
	        	{
	        		return null;
	        	}
	        }
        }
        return null;
    }

    
    /**
     * Only for the non-authentication instance. Binds as admin and returns the full DNs of the
     * entries listing cwid as a member, or null on any failure.
     */
    public ArrayList getMemberships(String cwid, String baseDN) {
        
        if (this.isAuthenticationServer)
            return null;
        
        // The wildcard after the comma accepts any parent part of the member's DN.
        String searchString = "(MEMBER=CN={0},*)";
        
        InitialDirContext ctx = null;
        try {
	        ctx = getConnection(this.LDAPAdminUser, this.LDAPAdminUserPassword);
	        NamingEnumeration nEn = ctx.search(baseDN, searchString, new Object[] { cwid }, SC);
	        ctx.close();
	        ArrayList result = new ArrayList();
	        while (nEn!=null && nEn.hasMoreElements()) {
	            SearchResult sr = (SearchResult)nEn.nextElement();
	            String line = sr.getName();
	            if (sr.isRelative()) {
	                line += ","+baseDN;
	            }
	            result.add(line);
	        }
	        return result;
        }
        catch(Exception e) {
            return null;
        }
        finally {
            try {
                ctx.close();
            }
            catch(Exception e) {}
        }
    }
    
	
    /**
     * Replace the password attribute of the user's entry in the LDAP directory
     * identified by userString with the value contained in newPassword.
     */
    public boolean changePassword(String userString, String newPassword, boolean isAdmin)
    {
        InitialDirContext ctx = null;

        // Only do this for the authentication server
        if (!this.isAuthenticationServer)
            return false;
        
        try {
            ctx = getConnection(this.LDAPAdminUser, this.LDAPAdminUserPassword);
            // Reading the entry first makes an unknown userString fail before any modification is
            // attempted.
            ctx.getAttributes(userString);

            // Uses the platform default charset for the password bytes.
            byte[] bytes = newPassword.getBytes();
            BasicAttribute passwordAttribute = new BasicAttribute(this.LDAPPasswordAttributeName);
            passwordAttribute.add((byte[])bytes);
 
            Attributes testAttrs = new BasicAttributes();
            testAttrs.put(passwordAttribute);
            
            // REPLACE drops every existing value of the password attribute.
            ctx.modifyAttributes(userString, DirContext.REPLACE_ATTRIBUTE, testAttrs);
            ctx.close();
        }
        catch(Exception e) {
            return false;
        }
        finally {
            try {
                ctx.close();
            }
            catch(Exception e) {}
	    }
	    return true;
    }
    
    
  public String getServerURL()
  {
  	return serverURL;
  }

  /**
   * Affects only connections opened after this call.
   */
  public void setServerURL(String url)
  {
    serverURL = url;
  }
    
  public String getConnectionName()
  {
  	return LDAPConnectionName;
  }
}
