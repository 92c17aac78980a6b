/*
 * Password rule that fails when a character appears more than cCharCount times in a row; with a
 * count of 2, "xaab" passes and "xaaa" fails at index 3, and pwd must be non-null.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

public class MaxSameCharsPasswordPolicy implements PasswordPolicyIF {
	
	private int cCharCount = 0;
	
	public MaxSameCharsPasswordPolicy(int pCharCount) {
		cCharCount = pCharCount;
	}
	
	public boolean check(String pwd) {
		for (int i = cCharCount; i < pwd.length(); i++) {
			char currentChar = pwd.charAt(i);
			
			//check if cCharCount preceding chars all are the same as currentChar
			boolean allTheSame = true;
			for (int j = 0; j < cCharCount; j++) {
				if (currentChar != pwd.charAt((i-cCharCount) + j))
					allTheSame = false;
			}
			if (allTheSame)
				return false;
		}
		return true;
	}
}
