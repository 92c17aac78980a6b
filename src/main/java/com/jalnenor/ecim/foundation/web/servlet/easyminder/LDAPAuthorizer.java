package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * <p>
 * Authorizer on an LDAP directory (settings <b>EasyMinder.LDAP.*</b> for the users, <b>EasyMinder.LDAPUserProfiles.*</b>
 * for the groups). The user is found by "CN=&lt;user&gt;" below one of the authentication paths and signs on with
 * his password; his profiles are the common names of the groups below the search bases that have him as member,
 * as far as they are known profiles.
 * </p>
 */
public class LDAPAuthorizer implements Authorizer {

	private LDAPConnection authConnection = null;
	private LDAPConnection profileConnection = null;

	public void init() throws EasyMinderException {
		authConnection = new LDAPConnection(true);
		profileConnection = new LDAPConnection(false);
	}

	public UserCredentials getUserCredentials(String user, String password, String newPassword, ArrayList authPaths,
			ArrayList searchBases, HashSet profiles, HashSet adminProfiles, String resource) throws EasyMinderException {
		// A blank user or no authentication paths gives no credentials rather than an exception.
		if (user == null || user.trim().length() == 0 || authPaths == null) {
			return null;
		}

		String userDN = null;
		// The paths are tried in order; the first one that finds the user and accepts the password
		// wins.
		for (int i = 0; i < authPaths.size() && userDN == null; i++) {
			String dn = authConnection.getUserDN(user, (String) authPaths.get(i), true, true);
			if (dn != null && dn.length() > 0 && authConnection.isAccountValid(dn, password)) {
				userDN = dn;
			}
		}
		if (userDN == null) {
			EC.dbg1(this, "getUserCredentials: user '" + user + "' not authenticated.");
			return null;
		}

		// The password change runs only after the old password was accepted, and a failed change
		// fails the whole sign-on.
		if (newPassword != null && !authConnection.changePassword(userDN, newPassword, false)) {
			EC.dbg1(this, "getUserCredentials: password change for '" + userDN + "' failed.");
			return null;
		}

		StringBuffer profileList = new StringBuffer();
		ArrayList ldapProfiles = new ArrayList();
		HashSet found = new HashSet();
		for (int i = 0; searchBases != null && i < searchBases.size(); i++) {
			ArrayList groups = profileConnection.getMemberships(user, (String) searchBases.get(i));
			for (int j = 0; groups != null && j < groups.size(); j++) {
				String groupDN = (String) groups.get(j);
				String profile = getCommonName(groupDN);
				// A group counts only if its common name is a known or admin profile; found drops
				// a name seen under several search bases. profiles and adminProfiles must not be
				// null.
				if ((profiles.contains(profile) || adminProfiles.contains(profile)) && found.add(profile)) {
					if (profileList.length() > 0) {
						profileList.append(',');
					}
					profileList.append(profile);
					// ldapProfiles holds the full group DNs, in the same order as the names in
					// profileList.
					ldapProfiles.add(groupDN);
				}
			}
		}
		// An authenticated user without any known profile is rejected like a failed login.
		if (profileList.length() == 0) {
			EC.dbg1(this, "getUserCredentials: user '" + user + "' holds no known profile.");
			return null;
		}
		return new UserCredentials(user, userDN, profileList.toString(), resource, ldapProfiles);
	}

	/**
	 * Returns the value of the first RDN of the DN ("cn=Admin,ou=groups" gives "Admin").
	 */
	private static String getCommonName(String dn) {
		int comma = dn.indexOf(',');
		String rdn = (comma == -1) ? dn : dn.substring(0, comma);
		int equals = rdn.indexOf('=');
		// Without '=' the index is -1, so the whole RDN is returned, trimmed.
		return rdn.substring(equals + 1).trim();
	}
}
