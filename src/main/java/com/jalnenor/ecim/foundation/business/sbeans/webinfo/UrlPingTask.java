package com.jalnenor.ecim.foundation.business.sbeans.webinfo;

import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.Map;

/**
 * WebInfo task checking the availability of a component by connecting to a URL
 * (task parameter "Url", next to the WebInfoTask parameters "Component", "CompType", ...).
 */
public class UrlPingTask extends WebInfoTask
{
    protected String cUrl = null;

    public UrlPingTask() throws InitException
    {
        super();
    }

    @Override
    public void initialize(Map pParameters) throws InitException
    {
        // cUrl is set before super.initialize runs; a missing "Url" parameter leaves it null, and
        // null is passed to checkUrlPing.
        cUrl = (String) pParameters.get("Url");
        super.initialize(pParameters);
    }

    @Override
    public boolean performTest()
    {
        return checkUrlPing(cUrl);
    }
}
