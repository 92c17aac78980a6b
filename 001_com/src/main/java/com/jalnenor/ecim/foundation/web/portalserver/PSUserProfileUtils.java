package com.jalnenor.ecim.foundation.web.portalserver;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletRequest;

/**
 * Static entry points for user lookups and group checks, each handing off to one backend
 * implementation.
 */
public class PSUserProfileUtils {

	/**
	 * Konstanten für die möglichen Zugriffsmodi.<br>
	 */
	public final static String MODE_LDAP		= "LDAP";
	/**
	 * These mode constants are not read by any method in this class.
	 */
	public final static String MODE_PUMASPI		= "PumaSPI";
	public final static String MODE_DBACCESS	= "DBAccess";
	public final static String MODE_WEBSERVICE	= "Webservice";
	

	/**
	 * Liefert den User mit den zur CWID gehörigen Userdaten als PSUserProfileDC.<br>
	 * 
	 * @param pCwid
	 * @param pLocale
	 * @return PSUserProfileDC
	 */
	public static PSUserProfileDC getUserProfileByCwid(String pCwid, Locale pLocale) throws PSException {

		// Lookup by CWID goes through the singleton implementation, not through the LDAP class.
		return PSUserProfileUtilsImplOTSingleton.get().getUserProfileByCwid(pCwid, pLocale);
   
		
	}

	/**
	 * Liefert alle User (mit den zur CWID gehörigen Userdaten [PSUserProfileDC]) aus der ArrayList mit CWID's in einer ArrayList zurück.<br>
	 * 
	 * @param pCwidList
	 * @param pLocale
	 * @return ArrayList mit PSUserProfileDC Elementen
	 */
	public static ArrayList getUserProfilesByCwidList(ArrayList pCwidList, Locale pLocale) throws PSException {

		return PSUserProfileUtilsImplOTSingleton.get().getUserProfilesByCwidList( pCwidList, pLocale);

	}
	
	
	/**
	 * Liefert den User mit den zur CWID gehörigen Userdaten als PSUserProfileDC, wenn der User in einer der Gruppen, welche in pGroupList uebergeben werden, zugeordnet
	 * ist.<br>
	 * 
	 * @param pCwid
	 * @param pGroupList
	 * @return PSUserProfileDC
	 */
	public static PSUserProfileDC getUserProfileByGroupNames(String pCwid, ArrayList pGroupList, Locale pLocale) throws PSException {
		         // The toArray cast fails if the list holds non-String entries; a null list throws
		         // NullPointerException here.
		         String[] bGroups = (String[]) pGroupList.toArray(new String[pGroupList.size()]);
		// Always uses the LDAP backend; pLocale is not passed on.
		return PSUserProfileUtilsImplLDAP.getUserByGroupNames(pCwid, bGroups);
	}


	/**
	 * Liefert den User mit den zur CWID gehörigen Userdaten als PSUserProfileDC, wenn der User in einer der Gruppen, welche in pGroupList uebergeben werden, zugeordnet
	 * ist.<br>
	 * 
	 * @param pCwid
	 * @param pRequest
	 * @param pGroupList
	 * @return PSUserProfileDC
	 */
	public static PSUserProfileDC getUserProfileByGroupNames(String pCwid, ArrayList pGroupList, PortletRequest pRequest, PortletConfig pPortletConfig) throws PSException {
		// Puma-based check for the Jetspeed portlet API.
		return PSUserProfileUtilsImplPuma.getUserProfileByGroupNames(pCwid, pGroupList, pRequest, pPortletConfig);
	}


	
	/**
	 * Liefert den User mit den zur CWID gehörigen Userdaten als PSUserProfileDC, wenn der User in einer der Gruppen, welche in pGroupList uebergeben werden, zugeordnet
	 * ist.<br>
	 * 
	 * @param pCwid
	 * @param pGroupList
	 * @param pRequest
	 * @return PSUserProfileDC
	 */
	public static PSUserProfileDC getUserProfileByGroupNames(String pCwid, ArrayList pGroupList, javax.portlet.PortletRequest pRequest) throws PSException {
		// Puma-based check for the standard javax.portlet API.
		return PSUserProfileUtilsImplPuma.getUserProfileByGroupNames(pCwid, pGroupList, pRequest);
	}
	
	/**
	 * Wenn der Benutzer (pUserCwid) in der Gruppe (pGroupName) zugeordnet ist, wird true zurückgegeben, sonst false.<br>
	 * 
	 * @param pUserCwid
	 * @param pGroupName
	 * @param pLocale
	 * @return true/false
	 * @throws PSException
	 */
	public static boolean isUserInGroup(String pUserCwid, String pGroupName, Locale pLocale)
			throws PSException {
		//Validate
		if( (pUserCwid==null)||(pGroupName==null)) return false;
		
		// A single group is wrapped in a list so the multi-group lookup can be reused.
		ArrayList bList = new ArrayList();
		bList.add(pGroupName);
		PSUserProfileDC bUser = getUserProfileByGroupNames(pUserCwid, bList, pLocale);
		// Membership is inferred from a non-null profile only, so an LDAP error that yields null
		// also reads as "not a member".
		boolean bRes = (bUser!=null)?true:false;
		return bRes;
	}	

	/**
	 * Wenn der Benutzer (pUserCwid) in der Gruppe (pGroupName) zugeordnet ist, wird true zurückgegeben, sonst false.<br>
	 * 
	 * @param pUserCwid
	 * @param pGroupName
	 * @param request
	 * @return true/false
	 * @throws PSException
	 */
	public static boolean isUserInGroup(String pUserCwid, String pGroupName, javax.portlet.PortletRequest request)
			throws PSException {
		//Validate
		if( (pUserCwid==null)||(pGroupName==null)) return false;
		
		ArrayList bList = new ArrayList();
		bList.add(pGroupName);
		PSUserProfileDC bUser = getUserProfileByGroupNames(pUserCwid, bList, request);
		boolean bRes = (bUser!=null)?true:false;
		return bRes;
	}	
	
	/**
	 * True if the user is in at least one listed group; an empty list goes to the backend
	 * unchanged.
	 */
	public static boolean isUserInOneOfTheGroups(String pUserCwid, ArrayList pGroupNamesList,
			javax.portlet.PortletRequest request)
			throws PSException {
		//Validate
		if( (pUserCwid==null)||(pGroupNamesList==null)) return false;
		PSUserProfileDC bUser = getUserProfileByGroupNames(pUserCwid, pGroupNamesList, request);
		boolean bRes = (bUser!=null)?true:false;
		return bRes;
	}
	
	/**
	 * Wenn der Benutzer (pUserCwid) in der Gruppe (pGroupName) zugeordnet ist, wird true zurückgegeben, sonst false.<br>
	 * 
	 * @param pUserCwid
	 * @param pGroupName
	 * @param pRequest
	 * @param pPortletConfig
	 * @return true/false
	 * @throws PSException
	 */
	public static boolean isUserInGroup(String pUserCwid, String pGroupName, PortletRequest pRequest, PortletConfig pPortletConfig)
			throws PSException {
		//Validate
		if( (pUserCwid==null)||(pGroupName==null)) return false;
		
		// Same single-group wrapping as above, for the Jetspeed request and config.
		ArrayList bList = new ArrayList();
		bList.add(pGroupName);
		PSUserProfileDC bUser = getUserProfileByGroupNames(pUserCwid, bList, pRequest, pPortletConfig);
		boolean bRes = (bUser!=null)?true:false;
		return bRes;
	}
	
	/**
	 * Wenn der Benutzer (pUserCwid) in einer der Gruppen (pGroupNamesList) zugeordnet ist, wird true zurückgegeben, sonst false.<br>
	 * 
	 * @param pUserCwid
	 * @param pGroupNamesList
	 * @param pRequest
	 * @param pPortletConfig
	 * @return true/false
	 * @throws PSException
	 */
	public static boolean isUserInOneOfTheGroups(String pUserCwid, ArrayList pGroupNamesList,
			PortletRequest pRequest, PortletConfig pPortletConfig)
			throws PSException {
		//Validate
		if( (pUserCwid==null)||(pGroupNamesList==null)) return false;
		// Null user or null list returns false before any backend call.
		PSUserProfileDC bUser = getUserProfileByGroupNames(pUserCwid, pGroupNamesList, pRequest, pPortletConfig);
		boolean bRes = (bUser!=null)?true:false;
		return bRes;
	}
	
	
}
