package com.jalnenor.ecim.foundation.business.sbeans.webinfo;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Authenticator answering the authentication requests of the proxy used by
 * {@link WebInfoTask#checkExternalUrlPing(String, String, String)} with the given user and password.
 * Other servers get no answer.
 */
public class SimpleProxyAuthenticator extends Authenticator
{
    private final String cUser;
    private final String cPassword;

    public SimpleProxyAuthenticator(String pUser, String pPassword)
    {
        cUser = pUser;
        cPassword = pPassword;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
        if (getRequestorType() != RequestorType.PROXY)
            return null;
        return new PasswordAuthentication(cUser, cPassword == null ? new char[0] : cPassword.toCharArray());
    }
}
