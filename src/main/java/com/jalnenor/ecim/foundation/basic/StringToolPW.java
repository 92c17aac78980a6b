package com.jalnenor.ecim.foundation.basic;

/**
 * Resolves a password reference to the password it stands for.
 */
public interface StringToolPW {

	/** Returns the password stored under the given reference. */
	String lookUp(String pPwReference);
}
