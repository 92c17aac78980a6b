/*
 * Builds a request wrapper whose parameters carry the caller's identity, profile and session, all
 * taken from the "pl"/"requestwrapper" configuration. The constructor takes the identity either
 * from a configured test user or from container security, where the user is the remote user and
 * the profile is the first allowed role the container confirms. It then applies the configured
 * letter case, blanks listed incoming parameters, and writes the sm* and session parameters as
 * overrides through setParameter. If no session or profile is found, it uses the configured
 * anonymous values, and it always sets "segment".
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.Enumeration;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
* Example PL-RequestWrapper <BR>
* This class takes care about setting the right parameters in the request.<br>  
* For example the sessionId, the exec-profile etc. 
* Access to the configuration information will strictly be done in this class.
*/
public class J2EEPLRequestWrapper extends PLRequestWrapper
{
  /**
   * Debug channels are looked up by name once, when the class loads; the constructor logs only on
   * dbg2.
   */
  protected static final int dbg0 = Dbg.get().getChannelByName("PLB_DBG0", "PLB_DBG0", "pl.pl.dbg0");
  protected static final int dbg1 = Dbg.get().getChannelByName("PLB_DBG1", "PLB_DBG1", "pl.pl.dbg1");
  protected static final int dbg2 = Dbg.get().getChannelByName("PLB_DBG2", "PLB_DBG2", "pl.pl.dbg2");
   
    public J2EEPLRequestWrapper(HttpServletRequest pRequest)
      throws InitException
    {
      super(pRequest);
      // Every setting below is read from this one map, and a key missing from the map reads as
      // null.
      Map cConfig       = ConfigMap.get().getSubConfig("pl", "requestwrapper");
      
      String mSecLoginUserID  = null;
      String mSecProfiles     = null;
      String mSecServerSessionID = null;
      String mTestUser        = (String) cConfig.get("test_user");
      String mTestProfile     = (String) cConfig.get("test_profile");
      String mDefaultSessionID= (String) cConfig.get("default_session_id");
      
      String mSecUserCase     = (String) cConfig.get("sec_user_case");
      
      String mAnonymousUser     = (String) cConfig.get("anonymous_user");
      String mAnonymousProfile  = (String) cConfig.get("anonymous_profile");
      String mAnonymousSessionID= (String) cConfig.get("anonymous_sessionid");
      
      String bAllowTestUser = (String) cConfig.get("enable_test_user");
      
      String mAllowedRoles= (String)cConfig.get("allowed_roles");

      //check to see if the test-user should be allowed
      if ((bAllowTestUser != null) && (   bAllowTestUser.toUpperCase().equals("TRUE")))
      {
        mSecLoginUserID = mTestUser;
        mSecProfiles = mTestProfile;
        mSecServerSessionID = mDefaultSessionID;
        Dbg.get().println(dbg2, this, null, "PL: using test user '" + mTestUser + "' in role '" + mSecProfiles + "'.");
      }
      else
      {
        //else we use the user in the request...
        mSecLoginUserID = pRequest.getRemoteUser();

        //see if this user is in one of the allowed roles
        StringTokenizer parser = new StringTokenizer(mAllowedRoles, "|");
        // Roles in allowed_roles are separated by "|", and the first role in list order that the
        // container confirms wins, uppercased. For example, "admin|user" for a user in both roles
        // gives "ADMIN".
        while(parser.hasMoreTokens())
        {
          String role = (String)parser.nextToken();
          if (pRequest.isUserInRole(role))
          {
            mSecProfiles = role.toUpperCase();
            break;
          }
        }
        
        // With no matching role, construction fails with InitException, so this branch never
        // reaches the anonymous fallback with a null profile.
        if (mSecProfiles == null)
        {
          if (mSecLoginUserID == null)
            throw new InitException("Failed to find a valid role for the user, user UNDEFINED (null)!", null, null, null, null, true, true);
          else
            throw new InitException("Failed to find a valid role for the user '" + mSecLoginUserID);
        }

        // The session id is copied before the case conversion below, so it keeps the remote user's
        // original case.
        mSecServerSessionID = mSecLoginUserID;
        Dbg.get().println(dbg2, this, null, "PL: using J2EE user '" + mSecLoginUserID + "' with role '" + mSecProfiles + "'.");
      }
      
      Dbg.get().println(dbg2, this, null, "Data: LoginUserID: " + mSecLoginUserID + " Profile: " + mSecProfiles + " SessionID: " + mSecServerSessionID);
      AccessFilter.dumpHeaders(pRequest);
      //takes care about the case which has been defined in the configuration
      if(mSecUserCase != null && mSecLoginUserID != null)
      {
        // Only the exact values "lower" and "upper" change the id; any other value leaves it as
        // is.
        if("lower".equals(mSecUserCase))
          mSecLoginUserID = mSecLoginUserID.toLowerCase();
        else if("upper".equals(mSecUserCase))
          mSecLoginUserID = mSecLoginUserID.toUpperCase();
      }
      
      //should we clear some of the request parameters. 
      String bClearParameters = (String) cConfig.get("clearparams");
   
      // Names must be wrapped in "|" on both sides and are matched ignoring case. For example,
      // "|FOO|BAR|" clears "foo", but in "FOO|BAR" neither name matches.
      if (bClearParameters != null && bClearParameters.length() > 0)
      {
        bClearParameters = bClearParameters.toUpperCase();
        // These names come from the unwrapped request, so only incoming parameters can be cleared,
        // not overrides.
        Enumeration bNames = pRequest.getParameterNames();
        while(bNames.hasMoreElements())
        {
          String s = (String)bNames.nextElement();
          Dbg.get().println(dbg2, this, null, "PL: Found parameter: " + s);
          
          if (s != null && bClearParameters.indexOf("|" + s.toUpperCase() + "|") >= 0)
          {
            // A null override hides the incoming value: getParameter returns null and
            // getParameterMap drops the name.
            setParameter(s, null);
            Dbg.get().println(dbg2, this, null, "PL: Clearing parameter: " + s);
          }
        }
      }

      // The anonymous values are used when the session id or profile is null or empty. This
      // happens with the test user when test_profile or default_session_id is missing, or with
      // container security when the remote user is null or empty.
      if (mSecServerSessionID != null && mSecServerSessionID.length() > 0 && mSecProfiles != null && mSecProfiles.length() > 0)
      {
        setParameter("smExecUserId", mSecLoginUserID);
        setParameter("smLoginUserId", mSecLoginUserID);
        setParameter("smExecProfile", mSecProfiles);
        setParameter("smSessionId", mSecServerSessionID);
        // "sessionId" is lowercased, while "smSessionId" keeps the case of the login id.
        setParameter("sessionId", mSecServerSessionID.toLowerCase());
      }
      else
      {
        //fall back to the anonymous values from the configuration
        setParameter("smExecUserId", mAnonymousUser);
        setParameter("smLoginUserId", mAnonymousUser);
        setParameter("smExecProfile", mAnonymousProfile);
        setParameter("smSessionId", mAnonymousSessionID);
        // anonymous_sessionid must be configured on this path, because toLowerCase is called on
        // it.
        setParameter("sessionId", mAnonymousSessionID.toLowerCase());
      }
      //set the segment needed by the users.
      String  mSegment = (String) cConfig.get("segment");
      
      // This reads back the override set just above, not the incoming parameter.
      Dbg.get().println(dbg2, this, getParameter("smExecUserId"), "Segment '" + mSegment + "' defined for this request.");
      // The segment is set even when it is not configured, so a null here hides any incoming
      // "segment" parameter.
      setParameter("segment", mSegment);
    }
}
