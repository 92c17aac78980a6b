package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SendMailAddressResolver;
import com.jalnenor.ecim.foundation.dbx.QueryException;

import java.util.Locale;

/**
 * A proxy used for resolving a CWID to the corresponding email address.
 * If no details are found, the address key itself is returned.
 * 
 */
public class OTUserManagementNSendMailAddressResolverProxy implements SendMailAddressResolver {

	public OTUserManagementNSendMailAddressResolverProxy() {
	}

	@Override
	public String lookUpAddress(final String pAddressKey) throws InitException {
		try {
			// A null key skips the lookup and is returned as is; a key with no matching details is
			// also returned unchanged, so the caller gets the key back instead of an address.
			final UMCwidDetails2NDC res = (pAddressKey == null ? null : OTUserManagementN.get().getCwidDetails2ByCwid(pAddressKey, Locale.US));
			return  (res == null ? pAddressKey : res.getMailAddress());
		}
		catch (final QueryException e) {
			// Query failures are rethrown as InitException, the only checked type the resolver
			// interface allows here.
			throw new InitException("LookUp of email address via address key failed, OTUserManagementN proxy: "+pAddressKey, e);
		}
	}

}
