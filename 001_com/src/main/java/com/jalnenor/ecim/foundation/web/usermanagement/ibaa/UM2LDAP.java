/*
 * Reads person data and group membership from an LDAP directory through JNDI. Each lookup opens a
 * fresh DirContext from getContext, which binds with the url, user and encoded password of the
 * "ldap"/"byldap" sub-configuration. getMembersOfGroup reads a group's member attribute and turns
 * each member name into a lowercase id with getCWID. getUserByCWID needs exactly one entry
 * matching uid, found by getAttributes, and copies selected attributes into an LDAPPersonDC
 * through getAttributeValue. Failures in getUserByCWID and getAttributes come back as an empty
 * person or null rather than as exceptions.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPGroupPathNotFoundException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * <p>
 * Access to LDAP User Information
 */
public class UM2LDAP
{
    private static int dbg0 = Dbg.get().getChannelByName( "USRB_DBG0", "USRB_DBG0", "usr.sl.dbg0", true );

    private static int dbg1 = Dbg.get().getChannelByName( "USRB_DBG1", "USRB_DBG1", "usr.sl.dbg1", false );

    /**
     * Channel that the exception handlers below write caught naming errors to.
     */
    private static int dbg2 = Dbg.get().getChannelByName( "USRB_DBG2", "USRB_DBG2", "usr.sl.dbg2", false );

    private static final String EXCEPT_ALL = "all";

    /**
     * Shared search settings: subtree scope below the search base, no count or time limit (the two
     * zeros), all attributes returned (null), and the two true flags ask for returned objects and
     * dereferenced links.
     */
    private static SearchControls sc = new SearchControls( SearchControls.SUBTREE_SCOPE,
            0, 0, null, true, true );

    public static List getMembersOfGroup( String pLDAPGroup ) throws LDAPGroupPathNotFoundException, LDAPException
    {
        String METHOD = "getMembersOfGroup(" + pLDAPGroup + "): ";

        List listUsers = new ArrayList();
        DirContext dc = null;

        try
        {

            dc = getContext();
            String[] search =
            {
                "member"
            };
            // A group that does not exist raises NameNotFoundException, which is reported as
            // LDAPGroupPathNotFoundException. If the group has no member attribute, an empty
            // list is returned.
            Attributes at = dc.getAttributes( pLDAPGroup, search );

            // Only the member attribute was requested, so this is the sole attribute read; it can
            // hold many values, one per member.
            Attribute members = at.get( "member" );
            if ( members == null )
            {
                return listUsers;
            }
            String strCWID;

            // Each value is a full member name such as "cn=AB12,o=x", reduced to "ab12"; values
            // that reduce to null or "" are skipped, so the list may be shorter than the
            // attribute.
            for ( int i = 0; i < members.size(); i++ )
            {
                strCWID = getCWID( (String)members.get( i ) );
                if ( strCWID != null && strCWID.length() > 0 )
                {

                    listUsers.add( strCWID );
                }
            }

            return listUsers;
        }
        catch ( NameNotFoundException e )
        {
            Dbg.get().println( dbg2, "getMembersOfGroup", "", "Exception e: " + e );
            throw new LDAPGroupPathNotFoundException( "Group " + pLDAPGroup + " not found in LDAP" );
        }
        catch ( NamingException e )
        {
            Dbg.get().println( dbg2, "getMembersOfGroup", "", "Exception e: " + e );
            throw new LDAPException( "Unable to get Mebers for Group " + pLDAPGroup + " from LDAP" );
        }
        finally
        {
            if ( dc != null )
            {
                try
                {
                    // Closing in finally releases the connection on the normal return and on both
                    // exception paths; a failed close is only logged, so it cannot replace the
                    // result or the exception already thrown.
                    dc.close();
                }
                catch ( NamingException e )
                {
                    Dbg.get().println( dbg2, "getMembersOfGroup", "", "Exception e: " + e );
                }
            }
        }
    }

    public static String getAttributeValue( Attribute att )
    {
        // Gives "" for a null attribute, the first value cast to String otherwise, and "{}" when
        // reading the value fails; the NestingException is created but not thrown, so callers see
        // the failure only as "{}".
        String ret = "";
        try
        {
            if ( att != null )
            {
                ret = (String)att.get();
            }
        }
        catch ( NamingException e )
        {
            new NestingException( "Exception while getting Value of Attribute " + att, e );
            ret = "{}";
        }
        return ret;
    }

    /**
     * Reads the person data for a CWID from LDAP.
     * 
     * @param pCWID
     * @return the person, empty if not found
     */
    public static LDAPPersonDC getUserByCWID( String pCWID )
    {
        // Created before the lookup so a person object is always returned: with all fields unset
        // when no unique entry is found or any exception occurs.
        LDAPPersonDC person = new LDAPPersonDC();

        try
        {
            Attributes at = getAttributes( pCWID );
            if ( at != null )
            {

                // Surname, first name and organisation become "{}" when the attribute is missing
                // or blank; the fields below keep the "" that getAttributeValue gives for a
                // missing attribute.
                person.setSurname( StringTool.isTrimmedEmptyOrNull( getAttributeValue( at.get( "sn" ) ) ) ? "{}" : getAttributeValue( at.get( "sn" ) ) );
                person.setGivenname( StringTool.isTrimmedEmptyOrNull( getAttributeValue( at.get( "baysec_firstname" ) ) ) ? "{}" : getAttributeValue( at.get( "baysec_firstname" )));
                person.setCompanyName( StringTool.isTrimmedEmptyOrNull( getAttributeValue( at.get( "baysec_orgname" ) ) ) ? "{}" : getAttributeValue( at.get( "baysec_orgname" )));
                person.setEmailAddress( getAttributeValue( at.get( "baysec_mail" ) ) );
                person.setPhone( getAttributeValue( at.get( "baysec_tel" ) ) );
                person.setFax( getAttributeValue( at.get( "baysec_fax" ) ) );
                person.setCountry( getAttributeValue( at.get( "baysec_nationality" ) ) );
                person.setLanguage( getAttributeValue( at.get( "language" ) ) );
                person.setTitle(getAttributeValue( at.get( "baysec_title" ) ));
                // The extern flag is set only when objectclass is present, true when one of its
                // values is "baysec_externperson"; without objectclass it keeps the LDAPPersonDC
                // default.
                Attribute objAttribute = at.get( "objectclass" );
                if (objAttribute != null) {
                	person.setExternUser(objAttribute.contains("baysec_externperson"));
                }
            }
        }
        catch ( Exception e )
        {
            new NestingException( "Unable to get Person Data form LDAP for " + pCWID, e );
        }

        return person;
    }

    /**
     * @param pUserID
     * Holt aus cn = <pUserID>,... die pUserID
     * @return
     */
    public static String getCWID( String pUserID )
    {
        // Trace for "cn=AB12,o=x": p1 is 2 and p2 is 7, so substring(3, 7) gives "AB12", then
        // "ab12". Input with no "=" before a "," is returned whole but lowercased; null and ""
        // come back unchanged.
        String result = pUserID;
        if ( pUserID != null && pUserID.length() > 0 )
        {
            int p1 = pUserID.indexOf( "=" );
            int p2 = pUserID.indexOf( "," );
            if ( p1 >= 0 && p2 > p1 )
            {
                result = pUserID.substring( p1 + 1, p2 );
            }
            result = result.toLowerCase();
        }
        return result;
    }

    /**
     * @param pCWID the CWID to search for
     * @return the attributes of the single person with this CWID, null if none or more than one found
     */
    private static Attributes getAttributes( String pCWID )
    {
        try
        {
            DirContext dc = getContext();

            // CWID is passed as filter argument so that it gets escaped
            String search = "(uid={0})";

            // The search base is read from the same configuration block that getContext uses.
            NamingEnumeration nEn = dc.search( (String)ConfigMap.get().getSubConfig(
                    "ldap", "byldap" ).get( "searchbase" ), search, new Object[] { pCWID }, sc );
            dc.close();

            SearchResult sr = null;
            Attributes at = null;

            // Returns null for zero matches and also for more than one match; only a single match
            // yields its attributes.
            if ( !nEn.hasMoreElements() )
            {
                return null;
            }

            sr = (SearchResult)nEn.nextElement();
            at = sr.getAttributes();

            if ( !nEn.hasMoreElements() )
            {
                return at;
            }
        }
        catch ( Exception e )
        {
            // Any failure, including connection or configuration errors, is indistinguishable from
            // "not found" for the caller.
            return null;
        }
        return null;
    }

    /**
     * @param pAttribute e.g. "cn"
     * @return the content of the attribute for a special CWID
     */
    private static String getAttribute( String pCWID, String pAttribute )
    {
        // Distinguishes outcomes by marker strings: "???" when no unique entry exists, "{}" when
        // the entry lacks the attribute, "err" on any exception, otherwise the attribute's first
        // value.
        Attributes at;
        Attribute sAt1;
        String content;
        try
        {
            at = getAttributes( pCWID );
            if ( at == null )

            {
                return "???";
            }
            sAt1 = at.get( pAttribute );

            content = ( (sAt1 == null)
                    ? "{}"
                    : (String)sAt1.get() );

            return content;
        }
        catch ( Exception e )
        {
            return "err";
        }
    }

    /**
     * @return a new context for the configured LDAP server
     * @throws NamingException
     */
    private static DirContext getContext() throws NamingException
    {
        String METHOD = "getContext(): ";

        // Keys read here are url, user and passwd; a missing key leaves a null value in the
        // environment table.
        Map ldap = ConfigMap.get().getSubConfig( "ldap", "byldap" );

        Hashtable ctx = new Hashtable();

        // Uses the JDK's built-in JNDI LDAP provider.
        ctx.put( Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory" );

        // LDAP server URL
        ctx.put( Context.PROVIDER_URL, ldap.get( "url" ) );

        // Authentication
        ctx.put( Context.SECURITY_PRINCIPAL, ldap.get( "user" ) );
        // The configured password is stored encoded and is decoded through StringTool before it is
        // used for the simple bind.
        ctx.put( Context.SECURITY_CREDENTIALS, StringTool.decodePassword( (String)ldap.get( "passwd" ) ) );
        ctx.put( Context.SECURITY_AUTHENTICATION, "simple" );

        DirContext dc = new InitialDirContext( ctx );
        return dc;
    }

}
