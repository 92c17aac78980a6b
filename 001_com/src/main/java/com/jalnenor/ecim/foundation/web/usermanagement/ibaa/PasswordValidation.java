/*
 * Checks a new password and its confirmation against length, equality, allowed characters, user
 * data and a configured forbidden list, and returns a message key. The first failing check decides
 * the key, and MSG_OK means every check passed.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.ConfigMap;

import java.util.StringTokenizer;

public class PasswordValidation {

	public static final String MSG_OK = "ok";
	
	private static final String MSG_PWDS_NOTEQUAL 	   = "NotEqual";
	private static final String MSG_PWDS_TOOSHORT 	   = "PwdTooShort";
	private static final String MSG_PWDEQUALSUSERDATA  = "PwdEqualsUserData";
	private static final String MSG_ILLEGALPWD 			= "NotAllowedPwd";
	private static final String MSG_PWDS_ILLEGALCHARS  = "PwdIllegalChars";
	
	
	public static final int MINPWDLENGTH = 8;
	public static final String ALLOWEDPWDCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz01234567890!@~-_.,;:[]{}$&?*+/";

	public static String isValid(String pwd, String pwdConf, String[] evilWords) {
		
		// A null password or confirmation is reported as too short.
		if (pwd == null || pwd.length() < MINPWDLENGTH)
			return MSG_PWDS_TOOSHORT;

		if (pwdConf == null || pwdConf.length() < MINPWDLENGTH)
			return MSG_PWDS_TOOSHORT;
		
		
		if (pwd == null || !pwd.equals(pwdConf))
			return MSG_PWDS_NOTEQUAL;
		
		
		for (int i = 0; i < pwd.length(); i++) {
			if (ALLOWEDPWDCHARS.indexOf(pwd.charAt(i)) < 0)
				return MSG_PWDS_ILLEGALCHARS;
		}
		
		
		// The comparison is case-insensitive and covers whole values only, so user data embedded
		// in a longer password passes.
		for (int i = 0; (evilWords != null) && (i < evilWords.length); i++) {
			if (pwd.equalsIgnoreCase(evilWords[i]))
				return MSG_PWDEQUALSUSERDATA;
		}

		
		// Check for Forbidden Passwords
		try {
			// Expects a comma-separated list; if the key is missing, StringTokenizer receives null
			// and throws, and the catch skips this check.
			String forbiddenPWDList = (String)ConfigMap.get().get("forbiddenpasswords");
			StringTokenizer st = new StringTokenizer(forbiddenPWDList,",");
			while (st.hasMoreElements()) {
				String aFPwd = st.nextToken();
				if (pwd.equalsIgnoreCase(aFPwd)) 
					return MSG_ILLEGALPWD;
			}
		} catch (Exception e) {}
		
		return MSG_OK;
	}

	
}
