package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;

import javax.servlet.http.HttpServletRequest;

/** SecurePLRequestWrapper specific for Easy Minder
 */
public class EasyMinderPLRequestWrapper extends SecurePLRequestWrapper {
    
    public EasyMinderPLRequestWrapper(HttpServletRequest pRequest) throws InitException {
        super(pRequest);

        // Special hook for EasyMinder: use lowercase sessionId
        String sid = this.getParameter("sessionId");
        // The session ID is lowercased so later lookups see a single form.
        if (sid != null)
            this.setParameter("sessionId", sid.toLowerCase());

        /* Overwrite the segment with the one from configuration */
        setParameter("segment",        (String) ConfigMap.get().getSubConfig("pl","requestwrapper").get("segment"));
    }
    
    
    /** EasyMinder hands on the DN of the profile's group, not a group of the TAM layout: its profile is read
     * as in the group structure of {@link #getProfile(String, String, String)}.
     */
    String getProfileNewTamInfrastructure(String aSMGroup, String aSegmentUser, String aGlobalUser) {
        return getProfile(aSMGroup, aSegmentUser, aGlobalUser);
    }

    /** Extracts the user ID value from the user DN.
     * @param mSecUserDN the value from iv-user header AFTER stripping off credentials (if any)
     * @return the login name, or the unchanged DN if none could be extracted.
     */
    protected String getSecUser(String mSecUserDN){
       // The attribute name is matched in uppercase, so cDirectoryUserID must be uppercase.
       int bIndex      = mSecUserDN.toUpperCase().indexOf(cDirectoryUserID+"=");
       int bStartIndex = bIndex+cDirectoryUserID.length() + 1;
       int bStopIndex  = mSecUserDN.indexOf(",",bStartIndex);
       // The value must be followed by a comma; a value at the end of the DN, or a DN without the
       // attribute, returns the whole DN.
       if (bIndex != -1 && bStartIndex<bStopIndex){
           return mSecUserDN.substring(bStartIndex, bStopIndex);
       } else {
           return mSecUserDN;
       }
    }        
}
