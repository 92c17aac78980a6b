/*
 * A single check that returns true when a password satisfies the rule.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

public interface PasswordPolicyIF {
	boolean check(String pwd);
}
