/*
 * Resolves a mail address key by looking it up as a cwid in the user management bean reached
 * through SBUserManagementSingleton, and returns that record's internet address.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SendMailAddressResolver;
import com.jalnenor.ecim.foundation.dbx.QueryException;

public class SBManagementSendMailAddressResolverProxy
	implements SendMailAddressResolver
{

	public String lookUpAddress(String pAddressKey) throws InitException {
		try {
			UmCwidDetailsDC res =
				(pAddressKey == null)
					? null
					: SBUserManagementSingleton
						.get()
						.getSBUserManagement()
						.getCwidDetailsByCwid(
						pAddressKey);
			// A null key, or a cwid without a details record, falls back to the key itself.
			return (res == null) ? pAddressKey : res.getInternetaddress();
		} catch (QueryException e) {
			throw new InitException(
				"LookUp of email address via address key failed, "
					+ "OTUserManagementN proxy: "
					+ pAddressKey,
				e);
		}
	}

}
