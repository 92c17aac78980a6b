/*
 * Looks up user profiles in an LDAP directory configured by the "ldap"/"byldap" sub-config.
 * getUsersByCwid builds an OR filter over uid values, searches the subtree under the configured
 * base and turns each hit into a PSUserProfileDC through buildPersonList; getUserByCwid narrows
 * that result to at most one user. getUserByGroupNames reads the member attribute of each named
 * group entry. On the first member whose uid matches, it fetches that user's profile over the same
 * directory context. buildInitialDirContext opens each context, and the method that opened it also
 * closes it.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.DebugWatch;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class PSUserProfileUtilsImplLDAP {

	/**
	 * Prefix for messages of exceptions created in this class.
	 */
	private static final String LOGPREFIX = "PSUserProfileUtilsLDAP.";

	/**
	 * Liefert den User mit den zur CWID gehoerigen Userdaten als PSUserProfileDC.<br>
	 * 
	 * @param pCwid
	 * @return PSUserProfileDC
	 */
	protected static PSUserProfileDC getUserByCwid(String pCwid) throws PSException {
		// Passes null, so getUsersByCwid opens and closes its own context.
		return getUserByCwid(pCwid, null);
	}

	/**
	 * Liest die Userdaten des Users mit der uebegebenen CWID.<br>
	 * 
	 * @param pCWID
	 * @param pdc bestehender Directory Context oder null
	 * @return PSUserProfileDC
	 */
	private static PSUserProfileDC getUserByCwid(String pCWID, DirContext pdc) throws PSException {

		final String METHOD = "getUserByCwid(...): ";
		DebugWatch bWatch = Dbg.get().createWatch(PSUserProfileUtilsImplLDAP.class, "PSUserProfileUtilsLDAP", "PSUserProfileUtilsLDAP_getLDAPUserByCWID");
		PSUserProfileDC returnValue = null;
		String[] mCWIDs = { pCWID };

		// Passing pdc on lets a caller's open context be reused; when pdc is null, getUsersByCwid
		// opens and closes its own.
		ArrayList al = getUsersByCwid(mCWIDs, pdc);

		if (al == null)
			returnValue = null;
		else {
			// Two or more entries for one uid are an error; zero entries leave returnValue null.
			if (al.size() > 1) { throw new PSException(METHOD + "Searched user is ambigous"); }
			if (al.size() == 1) {
				returnValue = (PSUserProfileDC) al.get(0);
			}
		}
		// Reports the CWID to the debug watch, prefixed with "no result for " when no user was
		// found.
		bWatch.check((returnValue == null ? "no result for " : "") + "cwid=" + pCWID);
		return returnValue;
	}

	/**
	 * Liefert User mit den zur CWID gehoerigen Userdaten als PSUserProfileDC.<br>
	 * 
	 * @param pCwid
	 * @return Ergebnisliste (ArrayList) von PSUserProfileDC
	 */
	protected static ArrayList getUsersByCwid(String[] pCwid) throws PSException {
		return getUsersByCwid(pCwid, null);
	}


	/**
	 * Liest die Userdaten der User mit den uebegebenen CWIDs.<br>
	 * 
	 * @param pCwid
	 * @param pdc bestehender Directory Context oder null
	 * @return Ergebnisliste (ArrayList) von PSUserProfileDC
	 */
	private static ArrayList getUsersByCwid(String[] pCwid, DirContext pdc) throws PSException {

		final String METHOD = "getUsersByCwid(...): ";
		// Stays true unless the caller supplied a context, so the finally block closes only
		// contexts opened here.
		boolean closeConnection = true;
		DirContext dc = null;

		
		

		// A null array is rejected before any connection is opened.
		if (pCwid == null) { throw new PSException("No search filter set"); }

		try {

			Map configMap = ConfigMap.get().getSubConfig("ldap", "byldap");

			if (pdc != null) {
				dc = pdc;
				closeConnection = false;
			} else {
				dc = buildInitialDirContext(configMap);
			}
			// Builds one OR filter over all CWIDs, e.g. {"a1","b2"} gives (|(uid=a1)(uid=b2)).
			// Values are escaped so characters such as * or ( cannot change the filter's
			// structure.
			StringBuffer mSearchFilter = new StringBuffer("(|");
            for ( int i = 0; i < pCwid.length; i++ ){
            	mSearchFilter.append("(uid=");
            	mSearchFilter.append(escapeFilterValue(pCwid[i]));
            	mSearchFilter.append(")");
            }
            mSearchFilter.append(")");
            
			// Subtree scope below the search base, no count or time limit (both 0), all attributes
			// (null list), with objects returned and links dereferenced.
			SearchControls SC = new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0, null, true, true);

			String searchBase = StringTool.nullToEmpty(configMap.get("searchbase"));

			NamingEnumeration ne = dc.search(searchBase, mSearchFilter.toString(), SC);
			return buildPersonList(ne);
		} catch (Exception e) {
			// Any failure, including config lookup, connection or search, is rethrown as
			// PSException carrying the cause.
			throw new PSException("LDAP exception", e);
		} finally {
			if (closeConnection && dc != null) {
				try {
					dc.close();
				} catch (NamingException e1) {
					new PSException(LOGPREFIX + METHOD + "LDAP exception: could not close connection...", e1);
				}
			}
		}
	}

	/**
	 * Maskiert die Sonderzeichen eines Wertes fuer die Verwendung in einem LDAP-Suchfilter.<br>
	 * 
	 * @param pValue
	 * @return maskierter Wert
	 */
	private static String escapeFilterValue(String pValue) {
		if (pValue == null) return null;
		StringBuffer bResult = new StringBuffer();
		for (int i = 0; i < pValue.length(); i++) {
			char c = pValue.charAt(i);
			// Each backslash, asterisk, parenthesis and NUL is replaced by a backslash plus its
			// two-digit hex code, e.g. "a*b" becomes "a\2ab"; all other characters are copied as
			// they are.
			switch (c) {
			case '\\': bResult.append("\\5c"); break;
			case '*': bResult.append("\\2a"); break;
			case '(': bResult.append("\\28"); break;
			case ')': bResult.append("\\29"); break;
			case '\0': bResult.append("\\00"); break;
			default: bResult.append(c);
			}
		}
		return bResult.toString();
	}

	/**
	 * Liefert den User zur CWID, wenn er Mitglied einer der uebergebenen Gruppen ist, sonst null.<br>
	 * 
	 * @param pCwid
	 * @param pGroups
	 * @return PSUserProfileDC oder null
	 * @throws PSException
	 */
	protected static PSUserProfileDC getUserByGroupNames(String pCwid, String[] pGroups) throws PSException{

		final String METHOD = "getLDAPUserByGroupNames(...): ";
		
		// Both inputs are checked before a connection is opened.
		if(pCwid == null){ throw new PSException("No search filter (CWID) set"); }
		if(pGroups == null) { throw new PSException("No search filter (Group names) set"); }
	
		Map  configMap = ConfigMap.get().getSubConfig("ldap", "byldap");
			
		DirContext dc = null;
		try{
			// The finally block closes this context, including after the inner profile lookup that
			// reuses it.
			dc = buildInitialDirContext(configMap);
		}catch (NamingException e) {
			throw new PSException(LOGPREFIX + METHOD + "Error while getting the Directory Context: " + e.getMessage());
		}
		
		try{			
			  
			// Only the member attribute is requested from each group entry.
			String []searchAttributes= new String[1]; // Required attributes
			searchAttributes[0] = "member";
			
			String groupName = "";
			String groupDN = null;
			Attributes attributes = null;
			// Groups are checked in array order, and the first group that contains the user ends
			// the search; an empty array yields null.
			for(int i = 0; i< pGroups.length; i++) {
				groupName = pGroups[i];
				// E.g. group name "admins" gives "cn=admins," followed by GROUPS_OU.
				groupDN = buildGroupDN(groupName);							
				attributes = dc.getAttributes(groupDN, searchAttributes);
				
				if(attributes!=null){
					Attribute memberAtts = attributes.get(searchAttributes[0]);
								
					if(memberAtts!=null) {
						String uid;
						NamingEnumeration vals = memberAtts.getAll();
						for (;vals.hasMoreElements();) {
							// Member values are DNs; only their uid part is compared with the
							// CWID, ignoring case.
							uid = extractUserUID((String)vals.nextElement());
							if(pCwid.equalsIgnoreCase(uid)) {
								// Passes dc so the lookup reuses this connection and leaves it
								// open; the finally block below closes it.
								return getUserByCwid(pCwid, dc);
							}
						}
					}
				}
			}					

			// Reached only when none of the listed groups has the user as a member.
			return null;							
		} catch (NamingException e) {
			new PSException(LOGPREFIX + METHOD + "Error while searching in Attributes the Directory Context: " + e.getMessage());
			return null;
		} finally{
			if(dc != null){
				try{
					dc.close();
				}catch (NamingException e1){
					new PSException(LOGPREFIX + METHOD + "LDAP exception: could not close connection...", e1);
				}
			}
		}

	}

	/**
	 * Uebertraegt die Daten aus dem NamingEnumeration-Objekt in die ArrayList.<br>
	 * 
	 * @param ne
	 * @return Ergebnisliste (ArrayList) von PSUserProfileDC
	 */
	private static ArrayList buildPersonList(NamingEnumeration ne) {

		// Stays null only when the enumeration is null; otherwise a list is returned, which is
		// empty when there are no hits.
		ArrayList result = null;

		if (ne != null) {

			result = new ArrayList();

			while (ne.hasMoreElements()) {
				SearchResult sr = (SearchResult) ne.nextElement();

				// One profile per search result; attributes missing on the entry are set to null
				// by getAttributeFromSearchresult.
				PSUserProfileDC pdc = new PSUserProfileDC();
				pdc.setFirstname(getAttributeFromSearchresult(sr, "baysec_firstname"));
				pdc.setLastname(getAttributeFromSearchresult(sr, "sn"));
				pdc.setMiddleinitial(getAttributeFromSearchresult(sr, "baysec_snprefix"));
				pdc.setCwid(getAttributeFromSearchresult(sr, "uid"));
				pdc.setInternetaddress(getAttributeFromSearchresult(sr, "baysec_mail"));
				pdc.setOfficephonenumber(getAttributeFromSearchresult(sr, "baysec_tel"));
				pdc.setCompanyname(getAttributeFromSearchresult(sr, "baysec_lav_gesname"));
				pdc.setSitecode(getAttributeFromSearchresult(sr, "baysec_lav_subgroup"));
				pdc.setDepartment(getAttributeFromSearchresult(sr, "baysec_orgname"));
				pdc.setTitle(getAttributeFromSearchresult(sr, "baysec_title"));
				// The full name is the entry's name as returned by the search, not an attribute
				// value.
				pdc.setFullname(sr.getName());

				result.add(pdc);
			}
		}
		return result;
	}

	/**
	 * Holt den inhalt des Attributes aus dem SearchResult-Objekt.<br>
	 * 
	 * Der Wert muss ein String sein.<br>
	 * 
	 * @param pSR
	 * @param pAttributeName
	 * @return Attribute Wert
	 */
	private static String getAttributeFromSearchresult(SearchResult pSR, String pAttributeName) {

		try {
			// A missing attribute makes get(name) return null, so the following get() throws; that
			// exception, like a ClassCastException for a non-String value, is turned into null.
			return (String) pSR.getAttributes().get(pAttributeName).get();
		} catch (Exception e) {
			return null;
		}
	}
	
	private static String extractUserUID(String userDN) {
		// Takes the text between the first '=' and the first ',', e.g. "uid=ab12,ou=People" gives
		// "ab12"; with no comma it runs to the end of the DN.
		int start = userDN.indexOf("=");
		int end = userDN.indexOf(",");
		if(end==-1)
			end = userDN.length();
		return userDN.substring(start+1,end);
	}
	
	private static String buildGroupDN(String name) {
		return new StringBuffer().append("cn=").append(name).append(",").append(GROUPS_OU).toString();
	}

	/**
	 * Parent entry to which buildGroupDN appends each group's cn.
	 */
	private static final String GROUPS_OU = "ou=Groups,O=BAYER";	
	
	private static DirContext buildInitialDirContext(Map configMap) throws NamingException {

		Hashtable ctx = new Hashtable();

		// JNDI environment for the LDAP provider, built from the config keys url, user and passwd;
		// the password passes through StringTool.decodePassword before use.
		ctx.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		ctx.put(Context.PROVIDER_URL, configMap.get("url"));		
		ctx.put(Context.SECURITY_PRINCIPAL, configMap.get("user"));
		ctx.put(Context.SECURITY_CREDENTIALS,StringTool.decodePassword((String) configMap.get("passwd")));

		// The "ssl" key is optional and defaults to false; the SSL security protocol is set only
		// when it is true.
		Boolean useSSL = BooleanTool.getBoolean((String) configMap.get("ssl"), Boolean.FALSE);
		if (useSSL) {
			ctx.put(Context.SECURITY_PROTOCOL, "ssl");
		}

		return new InitialDirContext(ctx);
	}
	
}
