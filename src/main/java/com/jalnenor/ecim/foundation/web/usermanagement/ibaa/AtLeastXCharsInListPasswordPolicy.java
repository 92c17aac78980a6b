package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

/**
 * Accepts a password that holds at least cMinCount characters of cCharList (or, with cNotInList,
 * at least cMinCount characters that are not in cCharList).
 */
public class AtLeastXCharsInListPasswordPolicy implements PasswordPolicyIF {

	private int cMinCount = 0;
	private String cCharList = "";
	private boolean cNotInList = false;

	public AtLeastXCharsInListPasswordPolicy(int pMinCount, String pCharList, boolean pNotInList) {
		cMinCount = pMinCount;
		cCharList = pCharList == null ? "" : pCharList;
		cNotInList = pNotInList;
	}

	/**
	 * pwd must not be null. A cMinCount of 0 or less accepts every password, the empty one too.
	 */
	public boolean check(String pwd) {
		int mCount = 0;
		for (int i = 0; i < pwd.length(); i++) {
			// cNotInList flips the test. Example: list "0123456789", min 2, "ab1c2" gives 2 digits
			// and passes; with cNotInList it counts a, b and c, giving 3.
			if ((cCharList.indexOf(pwd.charAt(i)) >= 0) != cNotInList)
				mCount++;
		}
		return mCount >= cMinCount;
	}
}
