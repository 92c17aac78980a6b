/*
 * Resolves a mail address key by treating it as a CWID and reading that user's details from
 * OTUserManagementN with Locale.US. It returns the stored internet address when details are found
 * and the key unchanged otherwise. Query failures surface as InitException, with the key in the
 * message.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SendMailAddressResolver;
import com.jalnenor.ecim.foundation.dbx.QueryException;

import java.util.Locale;

/**
 *     Resolves mail address keys (CWIDs) via OTUserManagementN.
 */
public class OTUserManagementNSendMailAddressResolverProxy implements SendMailAddressResolver {

    /**
     * Lookup implementation
     * @return Address or key. Null only if key==null
     */
    public String lookUpAddress(String pAddressKey) throws InitException {
        try {
            // A null key skips the lookup, so res stays null and the next line returns null.
            UmCwidDetailsNDC res = pAddressKey==null ? null : OTUserManagementN.get().getCwidDetailsByCwid(pAddressKey, Locale.US);
            // When no details come back, the key itself is returned. When details are found,
            // getInternetaddress is returned as is, even if it is null.
            return res==null ? pAddressKey : res.getInternetaddress();
        } catch (QueryException e) {
            // Only QueryException is wrapped here; any other runtime failure of the lookup
            // propagates unchanged.
            throw new InitException("LookUp of email address via address key failed, OTUserManagementN proxy: "+pAddressKey,e);
        }
    }


}
