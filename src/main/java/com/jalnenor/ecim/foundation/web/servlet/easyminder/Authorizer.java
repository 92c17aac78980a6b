package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * <p>
 * Checks a user's password and finds the user's profiles (configured as <b>EasyMinder.Authorizer</b>).
 * </p>
 */
public interface Authorizer {

	/**
	 * Prepares the authorizer (reads its configuration).
	 */
	void init() throws EasyMinderException;

	/**
	 * Authenticates the user and collects the profiles the user holds.
	 *
	 * @param user the user ID.
	 * @param password the password.
	 * @param newPassword the new password (null: no password change).
	 * @param authPaths the directory search bases for the user.
	 * @param searchBases the directory search bases for the groups (profiles).
	 * @param profiles the known profiles.
	 * @param adminProfiles the admin profiles.
	 * @param resource the resource (top level URI) the user signs on for.
	 * @return the user's credentials, or null if the user could not be authenticated or holds no profile.
	 */
	UserCredentials getUserCredentials(String user, String password, String newPassword, ArrayList authPaths,
			ArrayList searchBases, HashSet profiles, HashSet adminProfiles, String resource) throws EasyMinderException;
}
