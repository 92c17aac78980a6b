package com.jalnenor.ecim.foundation.web.servlet.easyminder;

public class RoutingRule
{
    // The old URL prefix and the new URL prefix
    private String oldPrefix = null;
    private String newPrefix = null;

    
    public RoutingRule(String oldPrefix, String newPrefix)
    {
        this.oldPrefix = oldPrefix;
        this.newPrefix = newPrefix;
    }
    
    /**
     * @return Returns the oldPrefix.
     */
    public String getOldPrefix()
    {
        return oldPrefix;
    }
    /**
     * @return Returns the newPrefix.
     */
    public String getNewPrefix()
    {
        return newPrefix;
    }

    
    /** Retrieve the rerouted target URL.
     * @param targetURL The original target URL.
     * @return Returns null, if the oldPrefix is not a prefix of targetURL; the new target URL otherwise.
     */
    public String getReroutedTarget(String targetURL)
    {
        EC.dbg2(this, "getReroutedTarget: targetURL = '"+targetURL+"', oldPrefix = '"+getOldPrefix()+"'.");
        
        // A plain string prefix test, not a path-segment test: "/app" also matches "/apple". A
        // null targetURL throws.
        if (targetURL.startsWith(getOldPrefix()))
        {
            EC.dbg2(this, "getReroutedTarget: targetURL = '"+targetURL+"', oldPrefix = '"+getOldPrefix()+"'.");
            // Replace the old prefix with the new prefix
            return getNewPrefix()+targetURL.substring(getOldPrefix().length());
        }
        else
            return null;
    }
}
