/*
 * Holds the six SiteMinder values for a session. The user DN is rewritten once, at construction,
 * using an optional mapping string. The other five values are stored exactly as given, and all six
 * are read back through getters.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.StringTool;

public class SiteminderHeader {
    private String smUser = null;
    private String smProfiles = null;
    private String smServersessionid = null;
    private String smUserDN = null;
    private String smExecUserId = null;
    private String smExecProfile = null;
    
 /**
  * Only smUserDN passes through the mapping; the other arguments are kept unchanged.
  */
 public SiteminderHeader(String smUser, String smProfiles, String smServersessionid, String smUserDN, String smExecUserId, String smExecProfile, String plDNMappingString) {
    	this.smUser = smUser;
    	this.smProfiles = smProfiles;
    	this.smServersessionid = smServersessionid;
    	this.smUserDN = plDNMapping(plDNMappingString, smUserDN);
    	this.smExecUserId = smExecUserId;
    	this.smExecProfile = smExecProfile;
    }
    
    /*
     * Maps sm_userdn according to a mapping of the form 'srcPattern -> destPattern':
     * the CWID is taken from realDN after the part of srcPattern preceding $$CWID,
     * up to the next comma, and replaces $$CWID in destPattern.
     */
    private  String plDNMapping(String mapping, String realDN) {
        // A null DN stays null, and a blank or null mapping keeps the DN unchanged.
        if (realDN == null)
            return null;
        if (mapping == null || mapping.trim().length() < 1)
            return realDN;
	        
	        // The mapping must contain "->" and its source side must contain "$$CWID"; otherwise
	        // indexOf returns -1 and substring throws.
	        int pos = mapping.indexOf("->");
	        String srcPattern = mapping.substring(0, pos).trim(); 
	        String destPattern = mapping.substring(pos + 2).trim();
	        String key = null;
	        pos = srcPattern.indexOf("$$CWID");
	        // Only the text before $$CWID is used as the search key. With "CN=$$CWID,OU=P ->
	        // uid=$$CWID" and DN "CN=AB1,OU=P,O=X", the key is "CN=", the value is "AB1", and the
	        // result is "uid=AB1".
	        key = srcPattern.substring(0, pos);
	        // If the key is not found in the DN, the DN is returned unchanged.
	        int keyPos = realDN.indexOf(key);
	        if (keyPos < 0)
	            return realDN;
	        String value = realDN.substring(keyPos + key.length());
	        // The value ends at the first comma after the key, or runs to the end of the DN if
	        // there is none.
	        int commaPos = value.indexOf(",");
	        if (commaPos >= 0)
	            value = value.substring(0, commaPos);
	        return StringTool.replace(destPattern, "$$CWID", value);
	    }

	public String getSmUser() {
		return smUser;
	}
	
	public String getSmProfiles() {
		return smProfiles;
	}
	
	public String getSmServersessionid() {
		return smServersessionid;
	}
	
	public String getSmUserDN(){
		return smUserDN;
	}
	
	public String getSmExecUserId() {
		return smExecUserId;
	}
	
	public String getSmExecProfile() {
		return smExecProfile;
	}
    
	@Override
	public String toString() {
		return "User: >" + smUser + "<, " +
		"Profiles: >" + smProfiles + "<, " +
		"SessionID; >" + smServersessionid + "<, " +
		"UserDN: >" + smUserDN + "<, " +
		"ExecUserId: >" + smExecUserId + "<, " +
		"ExecProfile: >" + smExecProfile + "<";
	}
}
