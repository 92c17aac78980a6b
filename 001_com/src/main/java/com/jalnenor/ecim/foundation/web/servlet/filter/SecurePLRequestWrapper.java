/*
 * Wraps an incoming servlet request and derives the caller's identity from it, then publishes that
 * identity as request parameters for later code. The constructor reads the "pl"/"requestwrapper"
 * settings and then fills the identity either from configured test values or from HTTP headers
 * whose names come from that configuration. It then applies optional case normalisation and clears
 * listed parameters. If a session ID and profile are present, it turns the group string into a
 * profile name and sets the sm* parameters; otherwise setAnonymousParameter writes the configured
 * anonymous values. getSecUser, getProfile and getProfileNewTamInfrastructure read the
 * config-loaded fields, so they only give meaningful results after the constructor has filled
 * those fields.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.Enumeration;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class SecurePLRequestWrapper extends PLRequestWrapper
{

	/**
	 * Debug channel IDs resolved once per class load; only dbg2 is used for output in this class.
	 */
	protected final static int dbg0 =
		Dbg.get().getChannelByName("PLB_DBG0", "PLB_DBG0", "pl.pl.dbg0");
	protected final static int dbg1 =
		Dbg.get().getChannelByName("PLB_DBG1", "PLB_DBG1", "pl.pl.dbg1");
	protected final static int dbg2 =
		Dbg.get().getChannelByName("PLB_DBG2", "PLB_DBG2", "pl.pl.dbg2");

	/**
	 * The cHead* fields hold header names taken from configuration, not header values;
	 * getParameterField looks up the values under these names.
	 */
	String cHeadUserDN = null;
	String cHeadSessionID = null;
	String cHeadGroupDN = null;
	String cHeadUserID = null;
	String cTestUser = null;
	String cTestUserDN = null;
	String cTestProfile = null;
	String cSecUserCase = null;
	String cDefaultSessionID = null;

	String cAnonymousUser = null;
	String cAnonymousProfile = null;
	String cAnonymousSessionID = null;

	String cDirectoryUserID = null;
	String cDirectoryOrgUnit = null;

	String cGroupPrefix = null;
	String cGroupPostfixStart = null;
	String cEasyMinder = null;

	/**
	 * Chooses which profile extractor the constructor calls: getProfileNewTamInfrastructure when
	 * true, getProfile otherwise.
	 */
	boolean cUseNewTAMInfrastructure = false;

	public SecurePLRequestWrapper(HttpServletRequest pRequest)
		throws InitException
	{
		super(pRequest);

		// Configuration is fetched on every construction, so each wrapped request sees the current
		// settings.
		Map cConfig = ConfigMap.get().getSubConfig("pl", "requestwrapper");
		String mSecLoginUserID = null;
		String mSecProfiles = null;
		String mSecServerSessionID = null;
		String mSecUserDN = null;
		String mSecUser = null;
		String mSegmentUser = (String) cConfig.get("segmentuser");
		String mGlobalUser = (String) cConfig.get("globaluser");
		
		cEasyMinder = (String) cConfig.get("easyminder");

		this.cTestUser = (String) cConfig.get("test_user");
		this.cTestUserDN = (String) cConfig.get("test_user_dn");
		this.cTestProfile = (String) cConfig.get("test_profile");
		this.cSecUserCase = (String) cConfig.get("sec_user_case");
		this.cDefaultSessionID = (String) cConfig.get("default_session_id");

		this.cAnonymousUser = (String) cConfig.get("anonymous_user");
		this.cAnonymousProfile = (String) cConfig.get("anonymous_profile");
		this.cAnonymousSessionID = (String) cConfig.get("anonymous_sessionid");

		this.cHeadUserDN = (String) cConfig.get("iv-user");
		this.cHeadSessionID = (String) cConfig.get("pd-user-session-id");
		this.cHeadGroupDN = (String) cConfig.get("pd-profiles");
		this.cHeadUserID = (String) cConfig.get("pd-uid");

		this.cDirectoryUserID = (String) cConfig.get("directory_user_id");
		this.cDirectoryOrgUnit = (String) cConfig.get("directory_org_unit");

		// Blank or missing affixes become "", which getProfile later replaces with its built-in
		// defaults on first use.
		this.cGroupPrefix =
			StringTool.nvl((String) cConfig.get("groupPrefix"), "");
		this.cGroupPostfixStart =
			StringTool.nvl((String) cConfig.get("groupPostfixStart"), "");

		String bAllowTestUser = (String) cConfig.get("enable_test_user");

		cUseNewTAMInfrastructure = BooleanTool.getBoolean((String) cConfig.get("useNewTAMInfrastructure"), false);
		
		
		// The test branch is taken only when enable_test_user equals "true" in any letter case,
		// and it ignores all request headers.
		if (bAllowTestUser != null
			&& bAllowTestUser.toUpperCase().equals("TRUE"))
		{
			Dbg.get().println(
				dbg2,
				this,
				null,
				"Using a test user.");
			mSecLoginUserID = this.cTestUser;
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecLoginUserID='" + mSecLoginUserID + "'.");
			mSecUser = this.cTestUserDN;
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecUser='" + mSecUser + "'.");

			Dbg.get().println(
				dbg2,
				this,
				null,
				"cDirectoryUserID='" + this.cDirectoryUserID + "'.");
			// The configured test DN is upper-cased before the search, so the match only succeeds
			// if directory_user_id is configured in upper case; the value is then cut from the
			// original-case DN.
			int fragmentIndex =
				mSecUser.toUpperCase().indexOf(cDirectoryUserID + "=");
			if (fragmentIndex == -1)
			{
				throw new InitException(
					"Fragment '"
						+ this.cDirectoryUserID
						+ "=' was not found in test user setting '"
						+ mSecUser.toUpperCase()
						+ "'! Assuming anonymous access.",
					null);
			}
			else
			{
				int startIndex =
					fragmentIndex + this.cDirectoryUserID.length() + 1;
				Dbg.get().println(
					dbg2,
					this,
					null,
					"startIndex='" + startIndex + "'.");
				int stopIndex = mSecUser.indexOf(",", startIndex);
				Dbg.get().println(
					dbg2,
					this,
					null,
					"stopIndex='" + stopIndex + "'.");

				// Takes the text between "ID=" and the next comma, for example "jdoe" from
				// "CN=jdoe,OU=x".
				mSecUser = mSecUser.substring(startIndex, stopIndex);
			}
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecUser='" + mSecUser + "'.");
			mSecProfiles = this.cTestProfile;
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecProfiles='" + mSecProfiles + "'.");
			mSecServerSessionID = this.cDefaultSessionID;
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecServerSessionID='" + mSecServerSessionID + "'.");
			Dbg.get().println(
				dbg2,
				this,
				null,
				"PL: using default user");
		}
		else
		{
			Dbg.get().println(dbg2, this, null, "PL: using TAM user");
			// Header branch: each value comes from the header named by the matching config entry,
			// and any header may be absent and yield null.
			mSecLoginUserID = getParameterField(pRequest, this.cHeadUserID);
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecLoginUserID='" + mSecLoginUserID + "'.");
			mSecProfiles = getParameterField(pRequest, this.cHeadGroupDN);
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecProfiles='" + mSecProfiles + "'.");
			mSecServerSessionID =
				getParameterField(pRequest, this.cHeadSessionID);
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecServerSessionID='" + mSecServerSessionID + "'.");
			mSecUserDN = getParameterField(pRequest, this.cHeadUserDN);
			Dbg.get().println(
				dbg2,
				this,
				null,
				"mSecUserDN='" + mSecUserDN + "'.");

			Dbg.get().println(
				dbg2,
				this,
				null,
				"Data after retrieval: LoginUserID: "
					+ mSecLoginUserID
					+ " LoginUserDN: "
					+ mSecUserDN
					+ " User: "
					+ mSecUser
					+ " Profile: "
					+ mSecProfiles
					+ " SessionID: "
					+ mSecServerSessionID);

			// Without a user DN header, mSecUser stays null, so smExecUserId and sessionId are not
			// set later.
			if (mSecUserDN != null)
			{
				try
				{
					mSecUser = getSecUser(mSecUserDN);
				}
				catch (Exception e)
				{
					throw new InitException(
						"Failed to determine the user.",
						e);
				}
			}
		}
		Dbg
			.get()
			.println(
				dbg2,
				this,
				null,
				"Data: LoginUserID: "
					+ mSecLoginUserID
					+ " LoginUserDN: "
					+ mSecUserDN
					+ " User: "
					+ mSecUser
					+ " Profile: "
					+ mSecProfiles
					+ " SessionID: "
					+ mSecServerSessionID);

		// This can be used for debugging purposes
		AccessFilter.dumpHeaders(pRequest);

		// Case is changed only when sec_user_case and both IDs are non-null; any value other than
		// "lower" or "upper" leaves them unchanged.
		if (this.cSecUserCase != null && mSecUser != null && mSecLoginUserID != null)
		{
			if ("lower".equals(this.cSecUserCase))
			{
				mSecUser = mSecUser.toLowerCase();
				mSecLoginUserID = mSecLoginUserID.toLowerCase();
			}
			else if ("upper".equals(this.cSecUserCase))
			{
				mSecUser = mSecUser.toUpperCase();
				mSecLoginUserID = mSecLoginUserID.toUpperCase();
			}
		}

		// Clear all parameters that are listed in the "clearparams" setting.
		// This is done already here to also clear these params in case of the anonymous profile.
		String bClearParameters = (String)cConfig.get("clearparams");
		// The setting is matched as a pipe-delimited list such as "|FOO|BAR|", compared in upper
		// case, so each name must be enclosed by pipes to be cleared.
		if (bClearParameters != null && bClearParameters.length() > 0)
		{
			bClearParameters = bClearParameters.toUpperCase();
			Enumeration bNames = pRequest.getParameterNames();
			String s;
			while (bNames.hasMoreElements())
			{
				s = (String) bNames.nextElement();
				Dbg.get().println(
					dbg2,
					this,
					null,
					"PL: Found parameter: " + s);
				if (s != null
					&& bClearParameters.indexOf("|" + s.toUpperCase() + "|")
						>= 0)
				{
					setParameter(s,null);
					Dbg.get().println(
						dbg2,
						this,
						null,
						"PL: Clearing parameter: " + s);
				}
			}
		}
		Dbg
			.get()
			.println(
				dbg2,
				this,
				null,
				"Checking server session ID '"
					+ mSecServerSessionID
					+ "' and profiles '"
					+ mSecProfiles
					+ "'.");
		// Profile extraction runs only when both a session ID and a raw group string exist.
		if (mSecServerSessionID != null
			&& mSecServerSessionID.length() > 0
			&& mSecProfiles != null
			&& mSecProfiles.length() > 0)
		{
		    if (cUseNewTAMInfrastructure)
		        mSecProfiles = getProfileNewTamInfrastructure(mSecProfiles, mSegmentUser, mGlobalUser);
		    else
		        mSecProfiles = getProfile(mSecProfiles, mSegmentUser, mGlobalUser);

			Dbg.get().println(
				dbg2,
				this,
				null,
				"PL: extracted Profile: " + mSecProfiles);
		}
		// The same test is repeated because extraction can return an empty profile, which then
		// sends the request down the anonymous path.
		if (mSecServerSessionID != null
			&& mSecServerSessionID.length() > 0
			&& mSecProfiles != null
			&& mSecProfiles.length() > 0)
		{
			setParameter("smExecProfile", mSecProfiles);
			setParameter("smSessionId", mSecServerSessionID);
			if (mSecUser != null)
			{
				setParameter("smExecUserId", mSecUser);
				// The authenticated user ID is also stored as sessionId, which
				// setAnonymousParameter never overwrites when it is already set.
				setParameter("sessionId", mSecUser);
			}
			if (mSecLoginUserID != null)
				setParameter("smLoginUserId", mSecLoginUserID);
		}
		else
		{
			Dbg.get().println(dbg2, this, null, "ANONYMOUS ACCESS CHOSEN!!!");
			setAnonymousParameter();
		}
	}

	/**
	 * Extracts the user ID from a DN by locating the configured directory user ID followed by "=".
	 * The search runs on the upper-cased DN, but the value is returned from the original-case DN.
	 * Example with ID "CN": "cn=jdoe,ou=people" gives start 3 and stop 7, so "jdoe" is returned. A
	 * DN of "unauthenticated" in any case, or one without the fragment, yields the anonymous user.
	 */
	protected String getSecUser(String mSecUserDN) throws NestingException
	{
		Dbg.get().println(
			dbg2,
			this,
			null,
			"getSecUser: mSecUserDN='" + mSecUserDN + "'.");
		int fragmentIndex =
			mSecUserDN.toUpperCase().indexOf(cDirectoryUserID + "=");
		if (fragmentIndex == -1)
		{
			if (mSecUserDN.equalsIgnoreCase("unauthenticated"))
			{
				Dbg.get().println(
					dbg2,
					this,
					null,
					"getSecUser: No authentication found. Returning user ID '"
						+ cAnonymousUser + "'.");
				return this.cAnonymousUser;
			}
			else
			{
				new NestingException(
					"Neither fragment '"
						+ this.cDirectoryUserID
						+ "=' nor 'unauthenticated' was found in '"
						+ mSecUserDN.toUpperCase()
						+ "'! Assuming anonymous access.",
					null);
				return this.cAnonymousUser;
			}
		}
		else
		{
			int bStartIndex =
				fragmentIndex + this.cDirectoryUserID.length() + 1;
			Dbg.get().println(
				dbg2,
				this,
				null,
				"getSecUser: bStartIndex('"
					+ cDirectoryUserID
					+ "=')='"
					+ bStartIndex
					+ "'.");
			int bStopIndex = mSecUserDN.indexOf(",", bStartIndex);
			Dbg.get().println(
				dbg2,
				this,
				null,
				"getSecUser: bStopIndex(',')='" + bStopIndex + "'.");
			// When no comma follows the value, bStopIndex is -1, so the whole DN is returned
			// unchanged instead of a substring.
			if (bStartIndex < bStopIndex)
			{
				Dbg.get().println(
					dbg2,
					this,
					null,
					"getSecUser: Returning '"
						+ mSecUserDN.substring(bStartIndex, bStopIndex)
						+ "'.");
				return mSecUserDN.substring(bStartIndex, bStopIndex);
			}
			else
			{
				Dbg.get().println(
					dbg2,
					this,
					null,
					"getSecUser: Returning '" + mSecUserDN + "'.");
				return mSecUserDN;
			}
		}
	}

	/**
	 * Overwrites the four sm* parameters with the configured anonymous values. sessionId is only
	 * filled when missing or empty, so an existing value survives.
	 */
	protected void setAnonymousParameter()
	{
		setParameter("smExecProfile", this.cAnonymousProfile);
		setParameter("smExecUserId", this.cAnonymousUser);
		setParameter("smLoginUserId", this.cAnonymousUser);
		setParameter("smSessionId", this.cAnonymousSessionID);
		if (getParameter("sessionId") == null
			|| getParameter("sessionId").length() < 1)
			setParameter("sessionId", this.cAnonymousSessionID);
	}

    /**
     * Turns the raw group string into a profile name in two passes. The first pass decides for the
     * whole string whether groups are flat or nested. The second pass returns the profile from the
     * first group that contains the segment-user or global-user marker. An empty string is
     * returned when no group matches, or when the matching group lacks the expected delimiters.
     */
    String getProfile(String aSMGroup, String aSegmentUser, String aGlobalUser)
    {
       boolean bFlatGroupStructure = true;
        
        Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "getProfile parameters: aSMGroup='"+aSMGroup+"', " +
        		"aSegmentUser='"+aSegmentUser+"', aGlobalUser='"+aGlobalUser+"'");
        
        String profile = "";
        int pos_bo = 0;

        //Determine whether the group structure is flat or nested (ou=wa...)
        StringTokenizer theGroupsToIdentifyGroupStructure = new StringTokenizer(aSMGroup.toLowerCase(),"::");
        while (theGroupsToIdentifyGroupStructure.hasMoreTokens()) 
        {
            String token = theGroupsToIdentifyGroupStructure.nextToken();
            // The test uses > 0, so "ou=wa" at the very start of a token does not mark the
            // structure as nested.
            if (token!=null &&  token.indexOf("ou=wa")>0)
                    bFlatGroupStructure = false;
        }

        //Determine current user profile
        StringTokenizer theGroups = new StringTokenizer(aSMGroup.toLowerCase(),"::");
        while (theGroups.hasMoreTokens()) 
        {
            String token = theGroups.nextToken();
            Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "Groups: "+token);

            if (bFlatGroupStructure)
            {
                // In flat mode the markers are rewritten to the flat naming form, for example
                // "ou=seg,ou=x" becomes "seg_x"; repeating this on later tokens leaves the value
                // unchanged.
                aSegmentUser  = aSegmentUser.replace(',','_').toLowerCase();
                aSegmentUser  = StringTool.replace(aSegmentUser, "ou=", "");

                aGlobalUser = aGlobalUser.replace(',','_').toLowerCase();
                aGlobalUser  = StringTool.replace(aGlobalUser, "ou=", "");
            }
            
            pos_bo = token.indexOf(aSegmentUser.toLowerCase());
            Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "pos_bo:"+pos_bo);
            if (pos_bo<0)
            {
                pos_bo = token.indexOf(aGlobalUser.toLowerCase());
            }
            Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "pos_bo:"+pos_bo);
            if (pos_bo>=0)
            {
                if (bFlatGroupStructure)
                {
                    // Fallback defaults are written into the fields, so they persist for later
                    // calls on this instance.
                    if (this.cGroupPrefix == null || this.cGroupPrefix.length() == 0)
                        this.cGroupPrefix = "all_users_";
                    if (this.cGroupPostfixStart == null || this.cGroupPostfixStart.length() == 0)
                        this.cGroupPostfixStart = "_";

                    int pos_prefix = token.indexOf(cGroupPrefix.toLowerCase());
                    // Example with prefix "all_users_" and postfix "_": token "all_users_sales_x"
                    // gives pos_prefix 0 and pos_postfix 15, so the profile is "sales".
                    int pos_postfix = token.indexOf(cGroupPostfixStart.toLowerCase(),pos_prefix + cGroupPrefix.length());
                    if (pos_prefix >= 0 && pos_postfix >= 0)
                        profile = token.substring(pos_prefix+cGroupPrefix.length(),pos_postfix);
                    Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "pos_prefix:"+pos_prefix+" pos_postfix:"+pos_postfix+" cGroupPrefix:"+cGroupPrefix+" cGroupPostfixStart:"+cGroupPostfixStart+" profile:"+profile);
                }
                else  // nested group structure
                {
                    // Nested example with org unit "ou": token "ou=sales,ou=wa,o=x" gives pos_ou 0
                    // and pos_comma 8, so the profile is "sales".
                    int pos_ou = token.indexOf(cDirectoryOrgUnit.toLowerCase()+"=");
                    int pos_comma = token.indexOf(",", pos_ou+cDirectoryOrgUnit.length()+1);
                    if (pos_ou >= 0 && pos_comma >= 0)
                        profile = token.substring(pos_ou+cDirectoryOrgUnit.length()+1,pos_comma);
                    Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "pos_ou:"+pos_ou+" pos_comma:"+pos_comma+" cDirectoryOrgUnit:"+cDirectoryOrgUnit+" profile:"+profile);
                }
                // Returns on the first marker match, even when the profile could not be cut and is
                // still empty.
                return profile.toLowerCase();
            }
        }
        
        return profile.toLowerCase();
    }

    //Profile determination for the new TAM group strings: the profile is taken from
    //the first '_' up to "_qa" or ",ou=". Groups containing "all_users" are skipped.
    String getProfileNewTamInfrastructure(String aSMGroup, String aSegmentUser, String aGlobalUser)
    {
        // Unlike getProfile, the marker strings are used unchanged, and there is no flat or nested
        // detection.
        Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "getProfile parameters: aSMGroup='"+aSMGroup+"', " +
        "aSegmentUser='"+aSegmentUser+"', aGlobalUser='"+aGlobalUser+"'");

        // Field profile contains information about the current user
        String profile = "";
        int pos_bo = 0, pos_all_usr = 0;

        //Determine current user profile
        StringTokenizer theGroups = new StringTokenizer(aSMGroup.toLowerCase(),"::");
        while (theGroups.hasMoreTokens()) 
        {
            String token = theGroups.nextToken();
            Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "Groups: "+token);
            
            pos_bo = token.indexOf(aSegmentUser.toLowerCase());
            Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "pos_bo:"+pos_bo);
            if (pos_bo<0)
            {
                pos_bo = token.indexOf(aGlobalUser.toLowerCase());
            }

            pos_all_usr = token.indexOf("all_users".toLowerCase());

            Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, "pos_bo:"+pos_bo);
            // A group counts only when it contains a marker and does not contain "all_users".
            if (pos_bo>=0 && pos_all_usr<0)
            {
                // The profile starts after the first underscore; a token without one gives index
                // 0, so the profile starts at the token's beginning.
                int pos_prefix = token.indexOf("_") + 1;
                // Example: "grp_sales_qa,ou=x" gives pos_prefix 4 and pos_postfix 9, so the
                // profile is "sales".
                int pos_postfix = token.indexOf("_qa,ou=");
                
                // The plain "_qa" end marker is skipped when the token contains "dmz_qa", so the
                // search falls through to ",ou=".
                if (pos_postfix==-1 && token.indexOf("dmz_qa")==-1)
                    pos_postfix = token.indexOf("_qa");
                
                if (pos_postfix==-1)
                    pos_postfix = token.indexOf(",ou=");

                // When no end marker is found, the profile runs to the end of the token.
                if (pos_postfix>0)
                    profile = token.substring(pos_prefix,pos_postfix);
                else
                    profile = token.substring(pos_prefix);

                Dbg.get().println(dbg2, SecurePLRequestWrapper.class, null, 
                    " pos_postfix:"+pos_postfix+" profile:"+profile);
                return profile.toLowerCase();
            }
        }
        
        return profile.toLowerCase();
    }

    /**
     * Reads an HTTP header, not a request parameter; because the method is protected, a subclass
     * can supply these values from another source.
     */
    protected String getParameterField(HttpServletRequest pRequest, String pID)
	{
		return pRequest.getHeader(pID);
	}

}
