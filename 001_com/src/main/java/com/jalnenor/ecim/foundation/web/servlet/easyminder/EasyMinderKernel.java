/*
 * Guards servlet requests with an encrypted login cookie and routes them onward. The only instance
 * is created on first use and reads all of its settings from the configuration map: profiles,
 * security realms, redirect URLs, routing rules, cookie domains, LDAP lookup tables and the
 * authorizer class. A login runs through authorize, which asks the authorizer for credentials,
 * writes them as a six-field pipe-delimited string in an encrypted cookie and redirects to the
 * target. Later requests go through hasSufficientCredentials, which decrypts that cookie, renews
 * it and matches the request URI against the prioritized realms. routeRequest then forwards the
 * request with the resulting header and expires the cookie on the logout page.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>The main EasyMinder class.</p>
 */
public class EasyMinderKernel implements EasyMinderConstants {

  /**
   * Lazily created sole instance, handed out by getInstance; it stays null while construction
   * keeps failing.
   */
  private static EasyMinderKernel singleton = null;
  /**
   * Holds the key material for both directions: it encrypts values in writeEncryptedCookie and
   * decrypts them in getEncryptedCookieValue, so cookies are read back with the same generator
   * that wrote them.
   */
  private EasyMinderSignatureGenerator signer = null;
  /**
   * Names of all known profiles: always "Anonymous" and "All", plus each configured name; resource
   * definitions may only reference names in this set.
   */
  private HashSet profiles = null;
  /**
   * Admin profile names, parsed separately and passed to the authorizer together with the full
   * profile set.
   */
  private HashSet adminProfiles = null;
  private java.lang.String profile = null;
  /**
   * SecurityRealm objects in configuration order; getTopLevelResource depends on this order, and
   * so does the tie between equal priorities in hasSufficientCredentials.
   */
  private ArrayList resources = null;
  private HashMap profileResources = new HashMap();
  /**
   * These three are required settings: the credential request and password change targets are used
   * for redirects, and the logout URI is compared against the end of each request URI.
   */
  private java.lang.String credentialRequestURL = null;
  private java.lang.String passwordChangeURL = null;
  private java.lang.String logoutPageURI = null;
  /**
   * Built once in the constructor; in filter mode it holds a single rule made of two empty strings
   * instead of the configured rules.
   */
  private RoutingTable routingTable = null;
  /**
   * True only when EasyMinder.IsFilter equals "true" in any letter case.
   */
  private boolean isFilter = false;

  /**
   * Names of the request parameters read by authorize; each falls back to a fixed default when its
   * property is absent.
   */
  private java.lang.String targetURLParameterName = null;
  private java.lang.String userParameterName = null;
  private java.lang.String passwordParameterName = null;
  private java.lang.String newPasswordParameterName = null;

  /**
   * Cookie domains from EasyMinder.Domains; every cookie write emits one cookie per entry, or one
   * cookie without a domain when the list is empty.
   */
  private ArrayList domains = null;

  /**
   * Pluggable login check, loaded by class name and initialized in the constructor; it produces
   * the credentials that authorize writes into the cookie.
   */
  private Authorizer authorizer = null;
  /**
   * Maps a URI prefix to an ArrayList of LDAP group search bases, filled by addLDAPGroupSearchBase
   * and read by matchesLDAPGroupSearchBaseToURI.
   */
  private Hashtable profileGroupSearchBases = new Hashtable();
  /**
   * Maps a URI prefix to an ArrayList of LDAP authentication paths, filled by
   * addLDAPUserSearchBase and read by matchesLDAPUserSearchBaseToURI.
   */
  private Hashtable userAuthSearchBases = new Hashtable();
  private java.lang.String ldapUser = null;
  /**
   * Optional mapping rule passed unchanged into each SiteminderHeader; when it is set, the
   * constructor requires it to contain "->" after at least one character.
   */
  private java.lang.String plDNMappingRule = null;
  private java.lang.String ldapUserPassword = null;

  /**
   * The constructor overwrites this default; when it is true, every cookie written gets the Secure
   * flag.
   */
  private boolean secureCookies = true;
  /**
   * Cookie lifetime in minutes; -1 leaves the lifetime at -1 seconds, which the Servlet API treats
   * as a browser-session cookie.
   */
  private int cookieMaxAge = -1;

  /**
   * @throws EasyMinderException when the kernel could not be initialized.
   */
  private EasyMinderKernel() throws EasyMinderException {
    // Every exception raised in this block, including the explicit EasyMinderExceptions, is
    // wrapped into one initialization failure. Profiles have to be parsed before resources,
    // because resource lines are checked against the profile set.
    try {
      String version = StringTool.nullToEmpty((String) ConfigMap.get().get("EasyMinder.Version"));
      EC.dbg0(this, "Easyminder Version: " + version);
      this.signer = new EasyMinderSignatureGenerator(new EasyMinderKeyGenerator());
      this.profiles = new HashSet();
      // Seeding these two names first means a configured profile named "Anonymous" or "All" is
      // rejected as a duplicate.
      this.profiles.add("Anonymous");
      this.profiles.add("All");
      String profileList = StringTool.nullToEmpty((String) ConfigMap.get().get("EasyMinder.Profiles"));
      StringTokenizer parser = new StringTokenizer(profileList, ",");
      while (parser.hasMoreTokens()) {
        String profile = parser.nextToken().trim();
        // The check runs after trimming, so " Admin" and "Admin" count as the same profile.
        if (this.profiles.contains(profile)) {
          throw new EasyMinderException("Duplicate profile definition ('" + profile + "').");
        }
        this.profiles.add(profile);
        EC.dbg1(this, "Added profile '" + profile + "'.");
      }
      this.adminProfiles = new HashSet();
      String adminProfileList = StringTool.nullToEmpty((String) ConfigMap.get().get("EasyMinder.AdminProfiles"));
      parser = new StringTokenizer(adminProfileList, ",");
      while (parser.hasMoreTokens()) {
          String profile = parser.nextToken().trim();
          // Admin profile names are checked only for duplicates among themselves, not for
          // membership in the profile set.
          if (this.adminProfiles.contains(profile)) {
            throw new EasyMinderException("Duplicate admin profile definition ('" + profile + "').");
          }
          this.adminProfiles.add(profile);
          EC.dbg1(this, "Added admin profile '" + profile + "'.");
      }
      this.resources = new ArrayList();
      String resourceList = StringTool.nullToEmpty((String) ConfigMap.get().get("EasyMinder.Resources"));
      // Resources are newline-separated, one realm per line, and blank lines are skipped.
      parser = new StringTokenizer(resourceList, "\n");
      while (parser.hasMoreTokens()) {
        String resource = parser.nextToken().trim();
        if (resource.length() > 0) {
          // Splits at the first colon. For example, "/app/admin: Admin, Staff" gives the resource
          // "/app/admin" and the profiles {Admin, Staff}; the resource part is not trimmed again,
          // so a space before the colon stays in it.
          int profileColon = resource.indexOf(':');
          if (profileColon == -1) {
            throw new EasyMinderException("Missing profiles in resource definition '" + resource + "'.");
          }
          profileList = resource.substring(profileColon + 1);
          resource = resource.substring(0, profileColon);
          StringTokenizer profileParser = new StringTokenizer(profileList, ",");
          HashSet profileSet = new HashSet();
          while (profileParser.hasMoreTokens()) {
            String profile = profileParser.nextToken().trim();
            // A profile that is not yet in the profile set aborts initialization, which keeps
            // realms from referring to undefined profiles.
            if (!this.profiles.contains(profile)) {
              throw new EasyMinderException("Unknown profile '" + profile + "' in resource definition '"+resource+"' (profiles="+this.profiles+").");
            }
            profileSet.add(profile);
          }
          // Realms are appended in file order; that order decides which prefix getTopLevelResource
          // returns.
          SecurityRealm realm = new SecurityRealm(resource, profileSet);
          this.resources.add(realm);
          EC.dbg2(this, "Defined security realm '" + realm.getResource() + "'.");
        }
      }
      // A missing key fails initialization, while an empty value is accepted as it stands.
      this.credentialRequestURL = (String) ConfigMap.get().get("EasyMinder.CredentialRequest.URL");
      if (this.credentialRequestURL == null) {
        throw new EasyMinderException("Missing URL for the credential request (property 'EasyMinder.CredentialRequest.URL' must be set!).");
      }
      this.passwordChangeURL = (String) ConfigMap.get().get("EasyMinder.PasswordChange.URL");
      if (this.passwordChangeURL == null) {
        throw new EasyMinderException("Missing URL for the password change (property 'EasyMinder.PasswordChange.URL' must be set!).");
      }
      this.logoutPageURI = (String) ConfigMap.get().get("EasyMinder.LogoutPage.URI");
      if (this.logoutPageURI == null) {
        throw new EasyMinderException("Missing URL for the logout page (property 'EasyMinder.LogoutPage.URI' must be set!).");
      }
      String isFilterString = (String) ConfigMap.get().get("EasyMinder.IsFilter");
      if (isFilterString != null) {
        // An absent property leaves the default false; any value other than "true" in some letter
        // case also gives false.
        this.isFilter = isFilterString.equalsIgnoreCase("true");
      }
      if (this.isFilter) {
        // In filter mode the configured routing table is never read, and the single empty rule
        // stands in for it.
        this.routingTable = new RoutingTable();
        this.routingTable.addRule(new RoutingRule("", ""));
        EC.println(3, this, "Filter mode active. Routing tables will be ignored.");
      }
      else {
        String routings = (String) ConfigMap.get().get("EasyMinder.RoutingTable");
        if (routings == null) {
          throw new EasyMinderException("No routing table defined (property 'EasyMinder.RoutingTable' must be defined!).");
        }
        parser = new StringTokenizer(routings, "\n");
        this.routingTable = new RoutingTable();
        while (parser.hasMoreTokens()) {
          String rule = parser.nextToken().trim();
          if (rule.length() > 0) {
            EC.dbg2(this, "Adding routing rule '" + rule + "'.");
            this.routingTable.addRule(rule);
          }
        }
        // Called only after every rule has been added; filter mode does not call it for its single
        // rule.
        this.routingTable.initialize();
      }

      // Each parameter name is optional and defaults to a fixed upper-case name, which the login
      // form has to use.
      this.targetURLParameterName = (String) ConfigMap.get().get("EasyMinder.Request.TargetURLParameterName");
      if (this.targetURLParameterName == null) {
        this.targetURLParameterName = "TARGETURL";
      }
      EC.println(5, this, " Registered '" + this.targetURLParameterName + "' as the name for the target URL parameter.");

      this.userParameterName = (String) ConfigMap.get().get("EasyMinder.Request.UserParameterName");
      if (this.userParameterName == null) {
        this.userParameterName = "USER";
      }
      EC.println(5, this, " Registered '" + this.userParameterName + "' as the name for the user parameter.");

      this.passwordParameterName = (String) ConfigMap.get().get("EasyMinder.Request.PasswordParameterName");
      if (this.passwordParameterName == null) {
        this.passwordParameterName = "PASSWORD";
      }
      EC.println(5, this, " Registered '" + this.passwordParameterName + "' as the name for the password parameter.");

      this.newPasswordParameterName = (String) ConfigMap.get().get("EasyMinder.Request.NewPasswordParameterName");
      if (this.newPasswordParameterName == null) {
        this.newPasswordParameterName = "NEWPASSWORD";
      }
      EC.println(5, this, " Registered '" + this.newPasswordParameterName + "' as the name for the newpassword parameter.");

      // The property must exist, but an empty value tokenizes to no domains, and cookies are then
      // written without a domain.
      String domainString = (String) ConfigMap.get().get("EasyMinder.Domains");
      if (domainString == null) {
        throw new EasyMinderException("Define the domains to serve with the property 'EasyMinder.Domains'!");
      }
      this.domains = new ArrayList();
      parser = new StringTokenizer(domainString, ",");
      while (parser.hasMoreTokens()) {
        String domain = parser.nextToken().trim();
        this.domains.add(domain);
        EC.dbg1(this, "Registering domain '" + domain + "'.");
      }
      String authorizerClass = (String) ConfigMap.get().get("EasyMinder.Authorizer");
      if (authorizerClass == null) {
        throw new EasyMinderException("Define an authorization method with the property 'EasyMinder.Authorizer'!");
      }
      // The class needs a public no-argument constructor; init runs once here, before any call to
      // getUserCredentials.
      this.authorizer = (Authorizer) ReflectTool.classForNameEx(authorizerClass).newInstance();
      this.authorizer.init();

      // Lines have the form "uri:base" and are split at the first colon, so the URI part cannot
      // contain a colon while the base may. For example, "/app:base1" maps "/app" to ["base1"].
      String searchBases = (String) ConfigMap.get().get("EasyMinder.LDAPUserProfiles.SearchBase");
      parser = new StringTokenizer(searchBases, "\n");
      while (parser.hasMoreTokens()) {
        String resource = parser.nextToken().trim();
        if (resource.length() > 0) {
          int profileColon = resource.indexOf(':');
          if (profileColon == -1) {
            throw new EasyMinderException("Missing LDAP searchbase in searchbase definition '" + resource + "'.");
          }
          String searchBase = resource.substring(profileColon+1);
          resource = resource.substring(0,profileColon);
          addLDAPGroupSearchBase(resource,searchBase);
          EC.dbg2(this, "Defined LDAP searchbase '" + searchBase + "' for URI '" + resource);
        }
      }

      // Same line format and splitting as the search bases; each entry is added to the
      // authentication path list of its URI.
      String authPaths = (String) ConfigMap.get().get("EasyMinder.LDAP.AuthPaths");
      parser = new StringTokenizer(authPaths, "\n");
      while (parser.hasMoreTokens()) {
          String resource = parser.nextToken().trim();
          if (resource.length() > 0) {
            int profileColon = resource.indexOf(':');
            if (profileColon == -1) {
              throw new EasyMinderException("Missing LDAP authentication path in path definition '" + resource + "'.");
            }
            String authPath = resource.substring(profileColon+1);
            resource = resource.substring(0,profileColon);
            addLDAPUserSearchBase(resource,authPath);
            EC.dbg2(this, "Defined LDAP authpath '" + authPath + "' for URI '" + resource);
          }
      }

      this.plDNMappingRule = (String) ConfigMap.get().get("EasyMinder.LDAP.plDNMapping");
      // indexOf below 1 rejects both a missing arrow and one at the very start. For example,
      // "a->b" passes (index 1) and "->b" fails (index 0).
      if(plDNMappingRule != null && plDNMappingRule.indexOf("->") < 1) {
        throw new EasyMinderException("Wrong format 'EasyMinder.LDAP.plDNMapping', missing ->");
      }

      String cookieMode = (String) ConfigMap.get().get("EasyMinder.Cookies.Secure");
      // Only the exact spellings "true" and "TRUE" turn secure cookies on; "True" turns them off.
      this.secureCookies = cookieMode.equals("true") || cookieMode.equals("TRUE");

      String cookieMaxAgeString = (String) ConfigMap.get().get("EasyMinder.Cookies.MaxAge");
      if (cookieMaxAgeString != null) {
        try {
          // The value is read in minutes; a value that is not a number logs a message and keeps
          // the session-cookie setting of -1.
          this.cookieMaxAge = Integer.parseInt(cookieMaxAgeString);
        } catch (NumberFormatException ex) {
          EC.println(3, cookieMaxAgeString, "String >"+cookieMaxAgeString+"< cannot be parsed to int, default value -1 is used");
          this.cookieMaxAge = -1;
        }
      }
      EC.dbg2(this, "Cookie Max Age is set to >"+this.cookieMaxAge+"< minutes.");
    }
    catch (Exception e) {
      // The cause is kept, so the original configuration or reflection error can still be seen
      // behind this message.
      throw new EasyMinderException("Failed to initialize the EasyMinder kernel.", e);
    }
  }

  /**
   * Adds a LDAP searchbase to the profile based authentication.
   * @param uri URI to secure
   * @param ldapSearchBase LDAP searchbase to use for the distinguished name
   */
  protected void addLDAPGroupSearchBase(
    java.lang.String uri,
    java.lang.String ldapSearchBase
  ) {
    // Null arguments are ignored without any message, so a partial entry simply adds nothing.
    if (uri == null || ldapSearchBase == null) {
      return;
    }
    // A URI listed more than once collects all of its bases in configuration order in the same
    // list.
    if (this.profileGroupSearchBases.containsKey(uri)) {
      ArrayList pathList = (ArrayList) this.profileGroupSearchBases.get(uri);
      pathList.add(ldapSearchBase);
      this.profileGroupSearchBases.remove(uri);
      this.profileGroupSearchBases.put(uri,pathList);
    } else {
      ArrayList newPathList = new ArrayList();
      newPathList.add(ldapSearchBase);
      this.profileGroupSearchBases.put(uri,newPathList);
    }
    EC.dbg2(this,"Added LDAP searchbase >" + ldapSearchBase + "< for URI >" + uri + "<.");
  }

  /**
   * Adds a LDAP Auth-Path to the profile based authentication.
   * @param uri URI to secure
   * @param ldapAuthPath LDAP Authentication Path to use for the user distinguished name
   */
  protected void addLDAPUserSearchBase(
    java.lang.String uri,
    java.lang.String ldapAuthPath
  ) {
    // Mirrors addLDAPGroupSearchBase for authentication paths: nulls are ignored and repeated URIs
    // append to one list.
    if (uri == null || ldapAuthPath == null) {
        return;
    }
    if (this.userAuthSearchBases.containsKey(uri)) {
        ArrayList pathList = (ArrayList)this.userAuthSearchBases.get(uri);
        pathList.add(ldapAuthPath);
        this.userAuthSearchBases.remove(uri);
        this.userAuthSearchBases.put(uri,pathList);
    } else {
        ArrayList newPathList = new ArrayList();
        newPathList.add(ldapAuthPath);
        this.userAuthSearchBases.put(uri,newPathList);
    }
    EC.dbg2(this, "Added LDAP authpath '" + ldapAuthPath + "' for URI '" + uri + "'.");
  }

  /**
   * Returns the base path for LDAP profile validation if URI is matching
   * @param uri URI to check
   * @return ArrayList with LDAP searchbase to use for the profile retrieval;
   *         null if the URI does not match any searchbase.
   */
  protected ArrayList matchesLDAPGroupSearchBaseToURI(java.lang.String uri) {
    if (uri != null) {
      // An exact key wins first. Without one, the first key in Hashtable enumeration order that
      // prefixes the URI is used, so when several prefixes match, configuration order does not
      // decide which one.
      if (this.profileGroupSearchBases.containsKey(uri)) {
        return (ArrayList) this.profileGroupSearchBases.get(uri);
      } else {
        // Returns the stored list itself, so a caller that changed it would change the table.
        Enumeration e = this.profileGroupSearchBases.keys();
        while (e.hasMoreElements()) {
          java.lang.String matchURI = (java.lang.String) e.nextElement();
          if (uri.startsWith(matchURI)) {
            return (ArrayList) this.profileGroupSearchBases.get(matchURI);
          }
        }
      }
    }
    // Also reached for a null URI, which authorize passes when the target parameter is missing.
    return null;
  }

  /**
  * Returns the Auth-Path for the user distinguished name if URI is matching
  * @param uri URI to check
  * @return ArrayList with LDAP Authentication Path for the user distinguished name;
  *         null if the URI does not match any autentication path.
  */
  protected ArrayList matchesLDAPUserSearchBaseToURI(java.lang.String uri) {
    // Same lookup as matchesLDAPGroupSearchBaseToURI, run over the authentication path table:
    // exact key first, then the first prefix found in enumeration order, otherwise null.
    if (uri != null) {
       if (this.userAuthSearchBases.containsKey(uri)) {
         return ((ArrayList) this.userAuthSearchBases.get(uri));
       } else {
         Enumeration e = this.userAuthSearchBases.keys();
         while (e.hasMoreElements()) {
           java.lang.String matchURI = (java.lang.String) e.nextElement();
           if (uri.startsWith(matchURI)) {
              return (ArrayList) this.userAuthSearchBases.get(matchURI);
           }
         }
       }
    }
    return null;
  }

  /**
   * Returns the resource prefix covering this resource.
   * @param resource resource to locate.
   */
  protected java.lang.String getTopLevelResource(java.lang.String resource) {
    // Scans realms in configuration order and returns the first resource that prefixes the
    // argument. For example, with realms "/app" then "/app/admin", the URI "/app/admin/x" returns
    // "/app". The argument must not be null; authorize checks for null before calling.
    for (int i = 0; i < resources.size(); i++) {
      SecurityRealm realm = (SecurityRealm) resources.get(i);
      java.lang.String realmResource = realm.getResource();
      if (resource.startsWith(realmResource)) {
        return realmResource;
      }
    }
    return null;
  }

  /**
   * Initiates a request for the credentials by redirecting the request.
   */
  protected void requestCredentials(
    HttpServletRequest request,
    HttpServletResponse response
  ) throws EasyMinderException {
    try {
      EC.dbg2(this, "requestCredentials: Redirecting to '" + this.credentialRequestURL + "'.");
      // The credential request URL is sent unchanged, without the original target attached.
      response.sendRedirect(this.credentialRequestURL);
    }
    catch (Exception e) {
      throw new EasyMinderException("Failed to request the credentials for the request " + request + ".", e);
    }
  }

  /**
   * Initiates a request for a new password by redirecting the request.
   */
  protected void requestNewPassword(
    HttpServletRequest request,
    HttpServletResponse response
  ) throws EasyMinderException {
    try {
      EC.dbg2(this, "requestCredentials: Redirecting to '" + this.passwordChangeURL + "'.");
      // Redirect failures are wrapped in EasyMinderException, the same way as in
      // requestCredentials.
      response.sendRedirect(this.passwordChangeURL);
    }
    catch (Exception e) {
      throw new EasyMinderException("Failed to request the credentials for the request " + request + ".", e);
    }
  }

  /**
   * Routes a user request.
   */
  public void routeRequest(
    HttpServletRequest request,
    HttpServletResponse response,
    SiteminderHeader smHeader
  ) throws EasyMinderException {
    try {
      // A suffix match, so any request URI ending in the logout URI clears the cookie. Writing it
      // with the delete flag sets max age 0 on each domain's cookie before routing sends the
      // response.
      if (request.getRequestURI().endsWith(this.logoutPageURI)) {
        writeEncryptedCookie(response, "EasyMinderSignature", "", true);
      }
      // Routing runs for every request, logout included, and receives the header that
      // hasSufficientCredentials produced.
      RequestUtils.routeRequest(this.routingTable, request, response, smHeader);
    }
    catch (Exception e) {
      throw new EasyMinderException("Failed to route a request.", e);
    }
  }

  /**
   * Checks if the current credentials suffice for the given request.
   * @param request request to check the credentials for.
   * @param response response used to refresh the credential cookie.
   */
  protected CredentialRequestStatus hasSufficientCredentials(
    HttpServletRequest request,
    HttpServletResponse response
  ) throws EasyMinderException {
    EC.dbg2(this, "hasSufficientCredentials(request,response).");
    // If the realm chosen for the URI admits the ALL or ANONYMOUS credentials, the cookie is never
    // read, and the status carries a null header.
    if (hasSufficientCredentials(request, UserCredentials.ALL) || hasSufficientCredentials(request, UserCredentials.ANONYMOUS)) {
      EC.dbg2(this, "hasSufficientCredentials(request,response): has either ALL or ANONYMOUS.");
      return new CredentialRequestStatus(true, null);
    }
    else {
      // Otherwise the cookie credentials decide. An absent or malformed cookie yields ANONYMOUS,
      // which already failed above, so the result is false with a null header.
      UserCredentialData credentialData = getUserCredentials(request, response);
      EC.dbg2(this, "hasSufficientCredentials(request,response): checking credentials '" + credentialData.getCredentials() + "'.");
      return new CredentialRequestStatus(hasSufficientCredentials(request, credentialData.getCredentials()), credentialData.getSiteminderHeader());
    }
  }

  /**
   * Checks if the given credentials suffice for the request.
   * @param request the requested resource.
   * @param credentials available user credentials.
   */
  private boolean hasSufficientCredentials(
    HttpServletRequest request,
    UserCredentials credentials
  ) throws EasyMinderException {
    // Among all realms that match the URI, the one with the highest priority decides. If no realm
    // matches, the result is false.
    java.lang.String uri = request.getRequestURI();
    EC.dbg2(this, "hasSufficientCredentials(request,credentials): checking URI '" + uri + "'.");
    int currentPriority = -1;
    boolean hasSufficientCredentials = false;
    SecurityRealm saveRealm = null;

    for (int i = 0; i < this.resources.size(); i++) {
      SecurityRealm realm = (SecurityRealm) this.resources.get(i);
      EC.dbg2(this, "hasSufficientCredentials(request,credentials): matching resource '" + realm.getResource() + "' and URI '" + uri + "'.");
      if (realm.matches(uri)) {
        int priority = realm.getPriority();
        EC.dbg2(this, "hasSufficientCredentials(request,credentials): matched new priority " + priority + " against old priority " + currentPriority + ".");
        // Strict comparison means that of two matching realms with equal priority, the earlier one
        // in configuration order is kept. For example, with matching priorities 4 then 10, the
        // realm with 10 decides, whatever the first one allowed.
        if (priority > currentPriority) {
          currentPriority = priority;
          hasSufficientCredentials = realm.hasSufficientCredentials(credentials);
          saveRealm = realm;
          EC.dbg2(this, "hasSufficientCredentials(request,credentials): hasSufficientCredentials="+hasSufficientCredentials);
        }
      }
    }
    // saveRealm is non-null here, because the result can only be true after some realm matched.
    if (hasSufficientCredentials) {
        EC.dbg2(this, "SecurityRealm for User '" + credentials.getUserID() + "' that gives sufficient credentials: "
            + saveRealm.toString());
    }
    EC.dbg2(this, "hasSufficientCredentials(request,credentials): result=" + hasSufficientCredentials + ".");
    return hasSufficientCredentials;
  }

  /**
   * Returns the user credentials from the request if they are valid.
   * @param request the current request.
   * @return the user credentials; anonymous credentials are returned if no credentials could be extracted from the request.
   * @exception EasyMinderException when the cookie could not be decrypted.
   */
  protected UserCredentialData getUserCredentials(
    HttpServletRequest request,
    HttpServletResponse response
  ) throws EasyMinderException {
    // Decryption errors propagate as EasyMinderException; only a missing cookie leads to the
    // anonymous result here.
    java.lang.String user = getEncryptedCookieValue(request,"EasyMinderSignature");
    EC.dbg2(this, "getUserCredentials: user='" + user + "'");
    if (user == null) {
      return new UserCredentialData(UserCredentials.ANONYMOUS, null);
    }

    StringTokenizer parser = new StringTokenizer(user, "|");
    // The cookie holds userID, userDN, userProfiles, resource, serverSessionID and LDAP profile in
    // that order, matching the string built in authorize. StringTokenizer merges adjacent
    // delimiters, so an empty field changes the count, and the result is anonymous.
    if (parser.countTokens() != 6) {
      return new UserCredentialData(UserCredentials.ANONYMOUS, null);
    }
    java.lang.String userID = parser.nextToken();
    java.lang.String userDN = parser.nextToken();
    java.lang.String userProfiles = parser.nextToken();
    java.lang.String resource = parser.nextToken();
    java.lang.String serverSessionID = parser.nextToken();
    java.lang.String ldapProfileString = parser.nextToken();

    // Any empty field also falls back to anonymous rather than raising an error.
    if (userID == null || userID.length() == 0 ||
        userDN == null || userDN.length() == 0 ||
        userProfiles == null || userProfiles.length() == 0 ||
        resource == null || resource.length() == 0 ||
        serverSessionID == null || serverSessionID.length() == 0 ||
        ldapProfileString == null || ldapProfileString.length() == 0) {
      return new UserCredentialData(UserCredentials.ANONYMOUS, null);
    }
    // Re-sends the still-encrypted raw value with a fresh max age, so each authorized request
    // renews the cookie lifetime without encrypting it again.
    java.lang.String value = getCookieValue(request,"EasyMinderSignature");
    writeCookie(response,"EasyMinderSignature",value,false);
    // The cookie carries a single LDAP profile string, so the list passed to UserCredentials
    // always has exactly one entry.
    ArrayList ldapStrings = new ArrayList();
    ldapStrings.add(ldapProfileString);
    UserCredentials credentials = new UserCredentials(userID, userDN, userProfiles, resource, ldapStrings);
    EC.dbg2(this, "getUserCredentials: credentials='" + credentials + "'");
    // The second argument is looked up from the credentials' profile set by the profile string,
    // the same lookup that produced the sixth cookie field in authorize.
    SiteminderHeader smHeader = new SiteminderHeader(credentials.getUserID(),
      (java.lang.String) credentials.getUserProfileSet().get(credentials.getUserProfiles()),
      credentials.getServerSessionID(),
      credentials.getUserDN(),
      credentials.getUserID(),
      credentials.getUserProfiles(),
      this.plDNMappingRule);
    EC.dbg2(this, "getUserCredentials: smHeader='" + smHeader + "'");
    return new UserCredentialData(credentials, smHeader);
  }

  /**
   * Checks if the given user's signature is credible.
   * @param userID userid of the user whose signature should be checked.
   * @param userDN user DN of the user whose signature should be checked.
   * @param signature the credibility signature to check.
   */
  private boolean isCredibleUser(
    java.lang.String userID,
    java.lang.String userDN,
    java.lang.String userProfiles,
    java.lang.String resource,
    java.lang.String serverSessionID,
    java.lang.String ldapProfile,
    java.lang.String signature
  ) {
    try {
      // Rebuilds the six-field plaintext in cookie order and compares it with the decrypted
      // signature. Any decryption failure counts as not credible instead of propagating.
      java.lang.String testSignature = userID + "|" + userDN + "|" + userProfiles + "|" + resource + "|" + serverSessionID + "|" + ldapProfile;
      java.lang.String decryptedSignature = this.signer.decrypt(signature);
      EC.dbg2(this, "Test signature for userid '" + userID + "', userDN '" + userDN + "': " + testSignature);
      EC.dbg2(this, "Signature: " + signature);
      EC.dbg2(this, "Decrypted signature: " + decryptedSignature);
      return testSignature.equals(decryptedSignature);
    }
    catch (EasyMinderException e) {
      return false;
    }
  }

  /**
   * Returns the signature for a user profile.
   * @param userID userid of the user to generate the signature for.
   * @param userDN user DN of the user to generate the signature for.
   * @return the signature for the given userid/userProfiles.
   */
  private java.lang.String getSignature(java.lang.String userID, java.lang.String userDN, java.lang.String userProfiles, java.lang.String resource, java.lang.String serverSessionID) throws EasyMinderException {
    // Joins five fields with "|" before encrypting; the LDAP profile is not among them.
    java.lang.String toSign = userID + "|" + userDN + "|" + userProfiles + "|" + resource + "|" + serverSessionID;
    java.lang.String signature = this.signer.encrypt(toSign);
    EC.dbg2(this, "getSignature: toSign='" + toSign + "', signature='" + signature + "'.");
    return signature;
  }

  public void writeCookie(
    HttpServletResponse response,
    java.lang.String name,
    java.lang.String value,
    boolean delete
  ) {
    // Writes the value as given, without encryption, once for each configured domain.
    java.lang.String domain = null;
    int domainCount = 1;
    if (this.domains.size() > 0) {
      domainCount = this.domains.size();
    }
    EC.dbg2(this, "Writing cookie '" + name + "' with value '" + value + "'.");
    EC.dbg2(this, "Cookies: " + domainCount);
    // One pass when no domains are configured; the cookie then keeps no explicit domain.
    for (int i = 0; i < domainCount; i++) {
      if (this.domains.size() > 0) {
        domain = (java.lang.String) this.domains.get(i);
      }
      EC.dbg2(this, "Domain: '" + domain + "'.");
      Cookie cookie = new Cookie(name, value);
      if (this.domains.size() > 0) {
        cookie.setDomain(domain);
      }
      // Max age 0 tells the browser to drop the cookie at once.
      if (delete) {
        cookie.setMaxAge(0);
      }
      else {
        // Minutes are converted to seconds, so 30 becomes 1800. The value -1 passes through
        // unchanged and makes a session cookie.
        if (this.cookieMaxAge != -1) cookie.setMaxAge(this.cookieMaxAge * 60);  // max age is in seconds!
        else  cookie.setMaxAge(this.cookieMaxAge);  // max age is in seconds!
      }
      // Root path and the optional Secure flag apply to every cookie, so all of them cover the
      // whole site.
      cookie.setPath("/");
      if (this.secureCookies) { cookie.setSecure(true); }
      response.addCookie(cookie);
    }
  }

  public void writeEncryptedCookie(
    HttpServletResponse response,
    java.lang.String name,
    java.lang.String value,
    boolean delete
  ) throws EasyMinderException {
    java.lang.String domain = null;
    int domainCount = 1;
    if (this.domains.size() > 0) {
      domainCount = this.domains.size();
    }
    // Encrypted once before the loop, so every domain's cookie carries the same ciphertext.
    java.lang.String signature = this.signer.encrypt(value);

    EC.dbg2(this, "Writing cookie '" + name + "' with value '" + value + "' and signature '" + signature + "'.");
    EC.dbg2(this, "Cookies: " + domainCount);

    // Same domain and max-age rules as writeCookie, applied to the encrypted value.
    for (int i = 0; i < domainCount; i++) {
      if (this.domains.size() > 0) {
        domain = (java.lang.String) this.domains.get(i);
      }
      EC.dbg2(this, "Domain: '" + domain + "'.");
      Cookie cookie = new Cookie(name, signature);
      if (this.domains.size() > 0) {
        cookie.setDomain(domain);
      }
      if (delete) {
        cookie.setMaxAge(0);
      }
      else {
        if (this.cookieMaxAge != -1) cookie.setMaxAge(this.cookieMaxAge * 60);  // max age is in seconds!
        else cookie.setMaxAge(this.cookieMaxAge);
      }
      cookie.setPath("/");
      if (this.secureCookies) { cookie.setSecure(true); }
      response.addCookie(cookie);
    }
  }

  protected java.lang.String getCookieValue(
    HttpServletRequest request,
    java.lang.String name
  ) {
    // Returns the raw value of the first cookie with the given name, or null. getUserCredentials
    // calls it only after the encrypted cookie was found, so the request carries cookies at that
    // point.
    Cookie[] cookieList = request.getCookies();
    for (int i = 0; i < cookieList.length; i++) {
      Cookie cookie = (Cookie) cookieList[i];
      EC.dbg2(this, "cookieName="+cookie.getName()+", value="+cookie.getValue()+", domain="+cookie.getDomain());
      if (cookie.getName().equals(name)) {
        EC.dbg2(this, "Cookie '" + name + "' has value '" + cookie.getValue() + "'");
        return cookie.getValue();
      }
    }
    EC.dbg2(this, "Cookie '" + name + "' not found!");
    return null;
  }

  protected java.lang.String getEncryptedCookieValue(
    HttpServletRequest request,
    java.lang.String name
  ) throws EasyMinderException {
    Cookie[] cookieList = request.getCookies();
    // A request without any cookies yields null, which getUserCredentials turns into anonymous
    // credentials.
    if (cookieList != null) {
      EC.dbg2(this,"cookieSize="+cookieList.length);
      for (int i = 0; i < cookieList.length; i++) {
        Cookie cookie = (Cookie) cookieList[i];
        EC.dbg2(this,"cookieName="+cookie.getName()+", value="+cookie.getValue()+", domain="+cookie.getDomain());
        if (cookie.getName().equals(name)) {
          // Only the first cookie with this name is used; the decrypted plaintext is returned, and
          // decryption failures propagate.
          java.lang.String signature = this.signer.decrypt(cookie.getValue());
          EC.dbg2(this,"Found cookieName="+cookie.getName()+", encryptedValue="+cookie.getValue()+", decrypted value="+signature);
          return signature;
        }
      }
    }
    return null;
  }

  /**
   * Initiates the user authorization.
   * @param request request to authenticate the user for.
   * @param response response to store the authentication credentials for the user in.
   */
  public void authorize(
    HttpServletRequest request,
    HttpServletResponse response
  ) throws EasyMinderException {
    try {
    // All four values come from request parameters whose names were set at initialization; the
    // target URI selects both LDAP tables and the realm resource.
    java.lang.String user = request.getParameter(this.userParameterName);
    java.lang.String password = request.getParameter(this.passwordParameterName);
    java.lang.String newPassword = request.getParameter(this.newPasswordParameterName);
    java.lang.String targetUri = request.getParameter(this.targetURLParameterName);
    // Either lookup may give null when no configured prefix matches the target, and null is passed
    // on to the authorizer as it stands.
    ArrayList ldapGroupSearchBase = matchesLDAPGroupSearchBaseToURI(targetUri);

    EC.dbg2(this, "Authentication data from request: '" + user + "', password: '*******', newPassword: '*******', targetUri: '" + targetUri + "'.");
    EC.dbg2(this,"Found LDAP SearchBase >" + ldapGroupSearchBase + "< for URI >" + targetUri + "<.");

    ArrayList authUserPaths = matchesLDAPUserSearchBaseToURI(targetUri);
    for (int i=0; authUserPaths != null && i < authUserPaths.size(); i++) {
      EC.dbg2(this, "Found LDAP Authentication Path >" + (java.lang.String)authUserPaths.get(i) + "< for URI >" + targetUri + "<.");
    }

    EC.dbg2(this, new StringBuilder().append("authorize: user=").append(user).append(", password=").append("*******").toString());
    // The resource is the first configured realm prefix of the target, or null when the target is
    // missing or no realm covers it.
    UserCredentials credentials = getUserCredentials(user, password, newPassword, authUserPaths, ldapGroupSearchBase, targetUri == null ? null : getTopLevelResource(targetUri));

    EC.dbg2(this, "authorize: credentials='" + credentials + "'");
    if (credentials != null) {
      // The field order here must match the parsing in getUserCredentials(request, response); a
      // change on one side without the other makes every cookie read as anonymous.
      java.lang.String userString = credentials.getUserID() + "|" +
        credentials.getUserDN() + "|" + credentials.getUserProfiles() + "|" +
        credentials.getResource() + "|" + credentials.getServerSessionID() + "|" +
        credentials.getUserProfileSet().get(credentials.getUserProfiles());

      writeEncryptedCookie(response, "EasyMinderSignature", userString, false);
      java.lang.String target = request.getParameter(this.targetURLParameterName);
      EC.dbg2(this, "authorize: target = '" + target+"' from parameter '" + this.targetURLParameterName  + "'.");
      if (target == null || !target.startsWith("/")) {
        target = "/";
      }
      target = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + target;
      EC.dbg2(this, "authorize: rerouted target = '" +target+ "'.");
      response.sendRedirect(target);
    }
    else {
      // On failure, a present newPassword parameter sends the user to the password change page
      // instead of the login page.
      if (newPassword == null) {
        EC.dbg2(this, "authorize: requesting credentials.");
        requestCredentials(request, response);
      }
      else {
        EC.dbg2(this, "authorize: requesting new password.");
        requestNewPassword(request, response);
      }
    }
  }
  catch (Exception e) {
    // Redirect, cookie and authorizer errors all surface as one EasyMinderException that keeps its
    // cause.
    throw new EasyMinderException("Failed to authorize a request.", e);
  }
  }

  /**
   * Returns the user credentials.
   * @param user the user name.
   * @param password the user password.
   * @return the user credentials or <code>null</code> if the user could not be validated.
   * @exception EasyMinderException when something fails.
   */
  protected UserCredentials getUserCredentials(
    java.lang.String user,
    java.lang.String password,
    java.lang.String newPassword,
    ArrayList authPaths,
    ArrayList searchBases,
    java.lang.String resource
  ) throws EasyMinderException {
    // A null resource becomes the empty string before it is passed to the authorizer.
    if (resource == null) { resource = ""; }
    // authorize treats a null result as a failed login; both profile sets are handed over so the
    // authorizer can work with the configured names.
    return this.authorizer.getUserCredentials(user, password, newPassword, authPaths, searchBases, this.profiles, this.adminProfiles,resource);
  }

  /**
   * Returns true if EasyMinder runs as a filter (EasyMinder.IsFilter): requests are passed on, not routed.
   */
  public boolean isFilter() {
    return this.isFilter;
  }

  /**
   * Returns the EasyMinder kernel instance to use for this request.
   * @return the right instance.
   * @exception EasyMinderException when the kernel could not be initialized.
   */
  public static final EasyMinderKernel getInstance() throws EasyMinderException {
    // Double-checked creation under the class lock. If the constructor throws, singleton stays
    // null, so the next call retries the whole configuration.
    if (singleton == null) {
      synchronized (EasyMinderKernel.class) {
        if (singleton == null) {
          singleton = new EasyMinderKernel();
        } // end if
      } // end synchronized
    } // end if
    return singleton;
  } // end getInstance
} // end class
