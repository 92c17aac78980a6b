/*
 * Builds a user profile from the portal's Puma user-management API, but only when the user is a
 * member of at least one of a given list of group names. Each of the two
 * getUserProfileByGroupNames variants first checks by reflection that its PumaHome class can be
 * loaded, and throws NotSupportedException if it cannot. They then obtain a PumaLocator and a
 * PumaProfile for the request, the legacy variant through the Jetspeed portlet context and the JSR
 * variant through a JNDI lookup. Both pass these to loadUserProfile, which does all the lookups
 * and the mapping. Any failure after the class check yields null rather than an exception.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.NotSupportedException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.ibm.portal.portlet.service.PortletServiceHome;
import com.ibm.portal.um.Group;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;
import com.ibm.portal.um.exceptions.PumaAttributeException;
import com.ibm.portal.um.exceptions.PumaMissingAccessRightsException;
import com.ibm.portal.um.exceptions.PumaModelException;
import com.ibm.portal.um.exceptions.PumaSystemException;
import com.ibm.portal.um.portletservice.PumaHome;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.portlet.PortletRequest;

import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletContext;

public class PSUserProfileUtilsImplPuma {
	
	public final static Object LOGCLASS = PSUserProfileUtilsImplPuma.class;
	public final static String LOGPREFIX = "PSUserProfileUtilsImplPuma.";
	
	/**
	 * Resolves the CWID to one Puma user, checks that user's groups against pGroupNameList, and
	 * only on a match reads the name attributes into a new PSUserProfileDC; it returns null when
	 * no user is found, no group matches, or no user can be chosen.
	 */
	private static PSUserProfileDC loadUserProfile(String pCwid,
			ArrayList pGroupNameList, PumaLocator bLocatorService,
			PumaProfile bProfileService) throws PumaSystemException,
			PumaAttributeException, PumaMissingAccessRightsException,
			PumaModelException {
		String METHOD = "getUserProfileByGroupNames(...)[cwid=" + pCwid + "]: ";
		PSUserProfileDC result = null;
		java.util.Map bAttribs = null;
		User tmpUser = null;
		String userIdentifier = null;
		List attribs = new ArrayList();
		attribs.add("cn");
		List bUserList = bLocatorService.findUsersByAttribute("uid", pCwid);
		PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS, LOGPREFIX
				+ METHOD + "found " + bUserList.size() + " userObjects...");
		// The uid search is tried exactly as given first; only when it finds nothing is it
		// repeated with the lower-cased CWID.
		if (bUserList.size() == 0) {
			pCwid = pCwid.toLowerCase();
			bUserList = bLocatorService.findUsersByAttribute("uid", pCwid);
			PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS, LOGPREFIX
					+ METHOD + "found " + bUserList.size()
					+ " userObjects... (using toLowerCase-fallback)");
		}

		// One hit is taken directly; several hits are narrowed by the configured LDAP branch; no
		// hit leaves tmpUser null.
		if (bUserList.size() == 1) {
			tmpUser = (User) bUserList.get(0);
		} else if (bUserList.size() > 1) {

			PSLogChannels
					.logMessage(
							PSLogChannels.DBG2,
							LOGCLASS,
							LOGPREFIX
									+ METHOD
									+ "found user more than once(probably due to multiple ldap branches being available). Looking for preffered ldap branch in config to retrieve correct user");
			// Getting LDAPBranch name from the configuration and retrieving User
			// with that Branch
			Map configMap = ConfigMap.get().getSubConfig("ldap", "byldap");
			String ldapBranch = (String) configMap.get("ldapbranch");
			// With no "ldapbranch" entry under the "ldap"/"byldap" configuration, no user is
			// chosen from several hits, so the method returns null.
			if (ldapBranch != null) {
				for (int i = 0; i < bUserList.size(); i++) {
					userIdentifier = bProfileService
							.getIdentifier((User) bUserList.get(i));
					PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS,
							LOGPREFIX + METHOD + "Testing if: '"
									+ userIdentifier.trim().toLowerCase()
									+ " ends with: '" + ldapBranch + "'");
					// Only the identifier is trimmed and lower-cased, so a configured branch
					// containing upper-case letters never matches and the first user is taken
					// instead.
					if (userIdentifier.trim().toLowerCase().endsWith(ldapBranch)) {
						tmpUser = (User) bUserList.get(i);
						break;
					}
				}
				// The first hit in the locator's order is used when the configured branch matches
				// no user.
				if (tmpUser == null) {
					PSLogChannels
							.logMessage(
									PSLogChannels.DBG2,
									LOGCLASS,
									LOGPREFIX
											+ METHOD
											+ "No matching LDAP Branch was found! Defaulting to first Branch available. Please configure a preferred ldap branch in project.");
					tmpUser = (User) bUserList.get(0);
				}
			}

		}
		if (tmpUser != null) {
			boolean isInGroup = false;
			// The false argument is passed through to Puma's group search unchanged.
			List bUserGroupsList = bLocatorService.findGroupsByPrincipal(
					tmpUser, false);
			PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS, LOGPREFIX
					+ METHOD + "found " + bUserGroupsList.size() + " groups...");
			Iterator group_itr = bUserGroupsList.iterator();
			while (group_itr.hasNext()) {
				Group group = (Group) group_itr.next();
				java.util.Map group_attribs = bProfileService.getAttributes(
						group, attribs);
				String group_cn = (String) group_attribs.get("cn");
				PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS,
						LOGPREFIX + METHOD + "... is member of group '"
								+ group_cn + "'");
				// Membership is decided with List.contains, an exact, case-sensitive equals on the
				// group's cn.
				if (pGroupNameList.contains(group_cn)) {
					isInGroup = true;
					PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS,
							LOGPREFIX + METHOD + "... group '" + group_cn
									+ "' is in the filtered list!");
				}
			}
			if (isInGroup == true) {
				// The attribute list is reused, so the user lookup asks for cn, sn, givenName and
				// displayName.
				attribs.add("sn");
				attribs.add("givenName");
				attribs.add("displayName");
				bAttribs = bProfileService.getAttributes(tmpUser, attribs);
				Object bCN = bAttribs.get("cn");
				Object bSN = bAttribs.get("sn");
				Object bGivenName = bAttribs.get("givenName");
				Object bDisplayName = bAttribs.get("displayName");
				PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS,
						LOGPREFIX + METHOD
								+ "found in a group....  adding cn: " + bCN
								+ ", sn: " + bSN + ", givenName: " + bGivenName);
				// Loading User-Profile
				result = new PSUserProfileDC();
				// The CWID is always stored upper-case, even after the lower-case fallback; for
				// input "ab12" found only as "ab12", the stored CWID is "AB12".
				result.setCwid(pCwid.toUpperCase());
				// Each attribute may arrive as a String or as an ArrayList of values; for a list
				// only its first element is used, and any other type leaves the field unset.
				if (bDisplayName != null) {
					if (bDisplayName instanceof String) {
						result.setNotesname((String) bDisplayName);
					} else if (bDisplayName instanceof ArrayList) {
						Object tmpObj = ((ArrayList) bDisplayName).get(0);
						if (tmpObj instanceof String) {
							result.setNotesname((String) tmpObj);
						}
					}
				}
				if (bGivenName != null) {
					if (bGivenName instanceof String) {
						result.setFirstname((String) bGivenName);
					} else if (bGivenName instanceof ArrayList) {
						Object tmpObj = ((ArrayList) bGivenName).get(0);
						if (tmpObj instanceof String) {
							result.setFirstname((String) tmpObj);
						}
					}
				}
				if (bSN != null) {
					if (bSN instanceof String) {
						result.setLastname((String) bSN);
					} else if (bSN instanceof ArrayList) {
						Object tmpObj = ((ArrayList) bSN).get(0);
						if (tmpObj instanceof String) {
							result.setLastname((String) tmpObj);
						}
					}
				}
				// Without given name and surname, the last name becomes the CWID in brackets,
				// using the possibly lower-cased value, for example "[ab12]".
				if ((bGivenName == null) && (bSN == null)) {
					result.setLastname("[" + pCwid + "]");
				}
			}
		}
		return result;
	}

	/**
	 * Variant for the legacy Jetspeed API: it gets the Puma service from the PortletConfig's
	 * context using the reflectively loaded legacy PumaHome class.
	 */
	protected static PSUserProfileDC getUserProfileByGroupNames(
			String pCwid,
			ArrayList pGroupNameList,
			org.apache.jetspeed.portlet.PortletRequest pRequest,
			PortletConfig pPortletConfig) throws PSException,
			NotSupportedException {
		if (pCwid == null)
			return null;
		String METHOD = "LEGACYgetUserProfileByGroupNames(...)[cwid=" + pCwid
				+ "]: ";
		PSUserProfileDC result = null;
		String bClassName = "com.ibm.portal.um.portletservice.legacy.PumaHome";
		Class bClass = null;
		// Testing if the required sdk inside the portalserver supports
		// that class...
		try {
			// A failed class load is ignored here; the resulting null class is what triggers
			// NotSupportedException below.
			bClass = ReflectTool.classForNameEx(bClassName);
		} catch (Exception dontcare) {
		}
		if (bClass == null) {
			throw new NotSupportedException(
					LOGPREFIX
							+ METHOD
							+ "Class '"
							+ bClassName
							+ "' is not available... You cannot use this method in the current environment...");
		}
		try {
			PortletContext context = pPortletConfig.getContext();
			com.ibm.portal.um.portletservice.legacy.PumaHome bPumaService = (com.ibm.portal.um.portletservice.legacy.PumaHome) context.getService(bClass);
			PumaLocator bLocatorService = bPumaService.getLocator(pRequest);
			PumaProfile bProfileService = bPumaService.getProfile(pRequest);
			result = loadUserProfile(pCwid, pGroupNameList, bLocatorService,
					bProfileService);
		} catch (Exception e) {
			new PSException(LOGPREFIX + METHOD
					+ "Exception while acessing the PumaSPI...", e);
		}
		return result;
	}

	/**
	 * Variant for JSR portlet requests: it gets the Puma service through the portlet service home
	 * bound in JNDI under "portletservice/" followed by the class name.
	 */
	protected static com.jalnenor.ecim.foundation.web.portalserver.PSUserProfileDC getUserProfileByGroupNames(
			String pCwid, ArrayList pGroupNameList, PortletRequest pRequest)
			throws PSException, NotSupportedException {
		if (pCwid == null)
			return null;
		String METHOD = "getUserProfileByGroupNames(...)[cwid=" + pCwid + "]: ";
		PSUserProfileDC result = null;
		String bClassName = "com.ibm.portal.um.portletservice.PumaHome";
		Class bClass = null;
		// Testing if the required sdk inside the portalserver supports
		// that class...
		try {
			bClass = ReflectTool.classForNameEx(bClassName);
		} catch (Exception dontcare) {
		}
		if (bClass == null) {
			throw new NotSupportedException(
					LOGPREFIX
							+ METHOD
							+ "Class '"
							+ bClassName
							+ "' is not available... You cannot use this method in the current environment...");
		}
		try {
			// Calling size() on a null pGroupNameList throws here, and that exception ends in the
			// catch below with a null result.
			PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS, LOGPREFIX
					+ METHOD + "found " + pGroupNameList.size() + " groups...");
			Context ctx = new InitialContext();
			PortletServiceHome psh = (PortletServiceHome) ctx
					.lookup("portletservice/" + bClassName);

			// If the JNDI lookup returns null, loadUserProfile is skipped and null is returned.
			if (psh != null) {
				PumaHome bPumaService = (PumaHome) psh
						.getPortletService(PumaHome.class);
				PumaLocator bLocatorService = bPumaService
						.getLocator(pRequest);
				PumaProfile bProfileService = bPumaService.getProfile(pRequest);
				result = loadUserProfile(pCwid, pGroupNameList,
						bLocatorService, bProfileService);
			}
		} catch (Exception e) {
			new PSException(LOGPREFIX + METHOD
					+ "Exception while acessing the PumaSPI...", e);
		}

		return result;
	}

}
