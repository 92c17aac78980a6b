/*
 * Generates random passwords that meet built-in policies, writes them through
 * UM2IBAACompatibilitySwitch and mails them to the user. resetPassword calls
 * generateValidPassword, which retries generatePassword until isPasswordValid accepts the prefixed
 * result. The mail is sent only after the overwrite succeeds.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ibaa.publique.exception.IBAAException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotFoundException;
import com.jalnenor.ibaa.publique.exception.IBAAServiceNotAvailableException;

import java.security.SecureRandom;
import java.util.ArrayList;

public class PasswordReset {
	private static String PWDCHARS_ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+*";
	private static String PWDCHARS_NUM = "0123456789";
	private static int MAXPWDLEN = 16;
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * Each character is drawn independently with SecureRandom, from the digits when num is true
	 * and otherwise from letters, digits, '+' and '*'.
	 */
	private static String generatePassword(int pLen, boolean num)
		  {
		    StringBuffer sb= new StringBuffer(pLen);
		    int p=0;
		    String chars;
		    if(num) {
		    	chars = PWDCHARS_NUM;
		    }
		    else {
		    	chars = PWDCHARS_ALL;
		    }
		    
		    for (int i= 0; i<pLen; i++)
		    {
		      p= RANDOM.nextInt(chars.length());
		      sb.append(chars.charAt(p));
		    }
		    return sb.toString();
		  }

	public static String generateValidPassword(boolean pNumPwd, String prefix, int pLen) {
		String mPWD;
		while (!isPasswordValid(mPWD = prefix + generatePassword(pLen-prefix.length(), pNumPwd), !pNumPwd));
		return mPWD;
	}

	/**
	 * The policies are rebuilt on every call; the letter-list policy is added only for non-numeric
	 * passwords, because withNonLetter is passed as !pNumPwd.
	 */
	private static boolean isPasswordValid(String pwd, boolean withNonLetter) {
		ArrayList mPolicies = new ArrayList();
		
		mPolicies.add(new MaxSameCharsPasswordPolicy(2));
		if (withNonLetter)
			mPolicies.add(new AtLeastXCharsInListPasswordPolicy(1,"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",false));
		
		for (int i = 0; i < mPolicies.size(); i++) {
			PasswordPolicyIF currentPolicy = ((PasswordPolicyIF)(mPolicies.get(i)));
			if (!currentPolicy.check(pwd))
				return false;
		}
		return true;
	}
	
	/*
	 * reset password:
	 *	1.  generate new password
	 *	2.  overwrite password in IBAA database
	 *	3.  send email with the new password to pEMail
	 *  */
	public static boolean resetPassword(String pUserID, String pEMail, boolean isExternal, boolean pNumPwd, String prefix, int pLen) {
		String newPwd = generateValidPassword(pNumPwd, prefix, pLen);
		try {
			// Each failure is logged at level 2 and returns false before any mail is sent, so the
			// user never receives a password that was not stored.
			UM2IBAACompatibilitySwitch.get().overwritePassword("MXPWD", pUserID, newPwd, isExternal);
		} catch (IBAAServiceNotAvailableException e) {
			Dbg.get().println(2, PasswordReset.class, pUserID, "IBAA not available: "+e.getMessage());
			return false;
		} catch (IBAAPersonNotFoundException e) {
			Dbg.get().println(2, PasswordReset.class, pUserID, "Person for password reset is not an external user: "+e.getMessage());
			return false;
		} catch (IBAAPersonInvalidNewPasswordException e) {
			Dbg.get().println(2, PasswordReset.class, pUserID, "Password reset failed because of an invalid new password: "+e.getMessage());
			return false;
		} catch (IBAAException e) {
			Dbg.get().println(2, PasswordReset.class, pUserID, "Unknown IBAAException: "+e.getMessage());
			return false;
		}
		return ForgottenPwdSendMail.sendPasswordEMail(pEMail, pUserID, newPwd);
	}
}
