package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.bbs.lacs.internal.declaration.IConfigurator;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.NoValidConfigurationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Helper methods mapping the application configuration to LACS settings and group names.
 */

public class LacsMappingTool {


	public static final int LACS_ENVIRONMENT_DEFAULT = 0;
	public static final int LACS_ENVIRONMENT_INTRANET = 1;
	public static final int LACS_ENVIRONMENT_EXTRANET = 2;
	
	public static final String CONFIGURATION_KEY_LACS		  = "lacs.env";
	private static final String CONFIGURATION_KEY_IDENT		  = "ident";
	private static final String CONFIGURATION_KEY_SERVER	  = "server";
	private static final String CONFIGURATION_KEY_ACCESS 	  = "access";
	private static final String CONFIGURATION_KEY_OU   	 	   = "applicationOU";
	private static boolean useNewTAMInftrastructure = false;

	


	/**
	 * Creates a valid LACS ConfigurationMap
	 * 
	 *  
	 * @return Map
	 */
	public  static Map createConfigurationMap()
	{
		// Translates the "lacs.env" keys into the key names LACS expects: ident to applicationID,
		// server to stage, access to environment.
		Map result = new HashMap();
		Map workingMap = ConfigMap.get().getSubConfig(CONFIGURATION_KEY_LACS);
		
	
		result.put("applicationID", workingMap.get(CONFIGURATION_KEY_IDENT));
		result.put("stage", workingMap.get(CONFIGURATION_KEY_SERVER));
		result.put("environment", workingMap.get(CONFIGURATION_KEY_ACCESS));
		
		
		return result;
		
	}
	
	/**
	 * Checks if this application is configured as extranet application
	 * 
	 *  
	 * @return boolean
	 */
	public static boolean isExtranetApplication() throws NoValidConfigurationException{
		boolean result = false;
		
		
		Map environmentMap = createConfigurationMap();
		String environment = (String) environmentMap.get("environment");
		
		if (!StringTool.isTrimmedEmptyOrNull(environment))
		{
			// Any non-empty value other than "extranet" (case ignored) counts as intranet.
			result = "extranet".equalsIgnoreCase(environment);
		}
		else
		{
			throw new NoValidConfigurationException("Failed to get the required property >environment< form the configuration map");
		}
		
		return result;
	}
	

	/**
	 * Checks the LACS configuration map for mandatory properties and configures the given configurator with it.
	 *   
	 *    
	 * @param	configurator Lacs Configurator
	 * @param 	environment either value of LACS_ENVIRONMENT_DEFAULT or LACS_ENVIRONMENT_EXTRANET or LACS_ENVIRONMENT_INTRANET
	 * @return	IConfigurator Lacs Configurator
	 * @throws 	NoValidConfigurationException
	 */
	public static IConfigurator configurateApplicationProp(IConfigurator configurator,int environment) throws NoValidConfigurationException {

	
		Map workingMap = createConfigurationMap();
		
		// INTRANET forces stage "prod" and environment "intranet", EXTRANET forces only the
		// environment, and DEFAULT keeps the configured values. This must happen before the
		// mandatory checks below.
		switch (environment) {
		case LACS_ENVIRONMENT_INTRANET:
			workingMap.put("stage","prod");
			workingMap.put("environment","intranet");
			break;
		case LACS_ENVIRONMENT_EXTRANET:
			workingMap.put("environment","extranet");
			break;
		default:
			break;
		}

		
		// All three properties must be non-blank; the first blank one aborts before the
		// configurator is touched.
		if (StringTool.isTrimmedEmptyOrNull((String) workingMap.get("applicationID"))) {
			throw new NoValidConfigurationException("Failed to get the required property >ident< form the configuration map");
		}
		if (StringTool.isTrimmedEmptyOrNull((String) workingMap.get("stage"))) {
			throw new NoValidConfigurationException("Failed to get the required property >stage< form the configuration map");
		}
		if (StringTool.isTrimmedEmptyOrNull((String) workingMap.get("environment"))) {
			throw new NoValidConfigurationException("Failed to get the required property >environment< form the configuration map");
		}
		
		// configure the properties	
		try {
			configurator.configureFromConfigurationMap(workingMap);
			configurator.setLoggingComponent(new ApplicationLacsLogger());
			configurator.commonProperties().setBindingBehaviour("automatic");
		} 
		catch (LacsException catchedException) {
			throw new NoValidConfigurationException("Failed to configure the required properties: "+catchedException.getMessage());
		}
		return configurator;
	}

	
	/**
	 * Returns true when no rights are configured for the segment. Otherwise the profile must match
	 * one of the comma-separated rights, case ignored. Any error yields false.
	 */
	public static boolean isValidSegmentProfileCombination(String profile, String segment) {
		
		try {
			Map configEnv = ConfigMap.get().getSubConfig(CONFIGURATION_KEY_LACS);
			String segmentValue   					   = (String) configEnv.get("Segments." + segment);
			String rights								   = (String) configEnv.get("rights." + segmentValue);
			
			if (StringTool.isTrimmedEmptyOrNull(rights))
				return true;
				
			
			StringTokenizer tokenizer = new StringTokenizer(rights, ",");
			String token = null;
			
			while (tokenizer != null && tokenizer.hasMoreElements()) {
				if ((token = tokenizer.nextToken()) != null) {
					if (token.equalsIgnoreCase(profile))
						return true;	
				}
			}
			return false;
		}
		catch (Exception catchedException) {
			new NestingException("isValidSegmentProfileCombination(String,String,boolean): Error checking profile segment rights. profile=" + profile + ", segment=" + segment, catchedException);
			return false;
		}
	}


	/**
	 * Creates a group path from the configured organisation for the given profile and segment.
	 *
	 * Old TAM infrastructure:
	 * <code>all_users_[ profile ]_[ segment value ]_[ organisation ]_wa</code>
	 *
	 * New TAM infrastructure:
	 * <code>[ organisation ]_[ profile ]</code>, with <code>_qa</code> appended for internal users on qa/dev stages.
	 * 
	 * @param profile The Profile ID to include in the group path
	 * @param segment The Segement to include in the group path
	 * @return A String containing a group path
	 */
	public static String getGroupPath(String profile, String segment)
	{
		return getGroupPath(profile, segment, false);
	}
	
	public static String getGroupPath(String profile, String segment, boolean isExternal)
	{
		StringBuffer groupPath = new StringBuffer();
		String stage_qa = "qa";
		String stage_dev = "dev";
		
		// Read again on every call, so the static flag always reflects the current configuration.
		useNewTAMInftrastructure = BooleanTool.getBoolean((String)ConfigMap.get().getSubConfig("pl", "requestwrapper").get("useNewTAMInfrastructure"), false);
		
		Map configEnv = ConfigMap.get().getSubConfig(CONFIGURATION_KEY_LACS);
		String segmentValue   					   = (String) configEnv.get("Segments." + segment);
		String organisationValue   					   = (String) configEnv.get(CONFIGURATION_KEY_OU);

		Map environmentMap = createConfigurationMap();
		String stage = (String) environmentMap.get("stage");
		
		// If the segment value or the organisation is missing, an empty string is returned.
		if (!StringTool.isTrimmedEmptyOrNull(segmentValue) && !StringTool.isTrimmedEmptyOrNull(organisationValue))
		{
			if(useNewTAMInftrastructure)
			{//for new TAM infrastructure
				groupPath.append(organisationValue);
				groupPath.append("_");
				groupPath.append(profile);
				try	{
					// Adds "_qa" only for internal users of an intranet application on stage "qa"
					// or "dev". For example, org "ABC", profile "admin", stage "qa" gives
					// "ABC_admin_qa". A configuration error silently skips the suffix. A null
					// stage would raise a NullPointerException.
					if(!isExternal && !isExtranetApplication() && (stage.equals(stage_qa) || stage.equals(stage_dev)))
					{
						groupPath.append("_qa");
					}
				} catch (NoValidConfigurationException e) {	}
			}
			else
			{//for old TAM infrastructure
				createOldTAMPath(profile, groupPath, segmentValue, organisationValue);
			}
		}

		return  groupPath.toString();
	}

	/**
	 * For example, profile "admin", segment value "S1", organisation "ABC" gives
	 * "all_users_admin_S1_ABC_wa".
	 */
	private static void createOldTAMPath(String profile, StringBuffer groupPath, String segmentValue, String organisationValue) {
		groupPath.append("all_users_");
		groupPath.append(profile);
		groupPath.append("_");
		groupPath.append(segmentValue);
		groupPath.append("_");
		groupPath.append(organisationValue);
		groupPath.append("_wa");
	}

	/**
	 * Extracts the user profile from a group name. Only the group entries are
	 * regarded which are corresponding with the appId defined in the
	 * Properties.
	 *
	 * @param membershipList
	 *            List holding the group names where the user belongs to
	 * @return String holding the user profile
	 */
	public static String extractUserProfileOfApplication(List membershipList) throws NoValidConfigurationException{

		// Returns the profile from the first group matching the organisation, or null if none
		// matches. An empty list returns null without being scanned.
		useNewTAMInftrastructure = BooleanTool.getBoolean((String)ConfigMap.get().getSubConfig("pl", "requestwrapper").get("useNewTAMInfrastructure"), false);
		
		String result = null;
		Map configEnv = ConfigMap.get().getSubConfig(CONFIGURATION_KEY_LACS);
		String organisationValue   					   = (String) configEnv.get(CONFIGURATION_KEY_OU);
		String stage = (String) configEnv.get(CONFIGURATION_KEY_SERVER);
		
		String _stage_qa = "_qa";
		String membership = null;
		String applicationId = null;

		
		if (StringTool.isTrimmedEmptyOrNull(organisationValue)) {
			throw new NoValidConfigurationException("this application id could not read out. Please check your IBAA.ini file, applicationOU is not defined");
		}

		if (membershipList.size() > 0) {
			int count = membershipList.size();
			for (int i = 0; i < count; i++) {
				
				if(useNewTAMInftrastructure)
				{//for new TAM infrastructure
					membership = (String) membershipList.get(i);
					if (membership.indexOf('_') != -1)
					{
						// For the new layout, the text before the first "_" is compared with the
						// organisation, and the rest is the profile candidate.
						applicationId = membership.substring(0,membership.indexOf('_'));
					}
					else
					{
						applicationId = StringTool.trim(membership);
					}
					
					if (organisationValue.equalsIgnoreCase(applicationId)) {
						result = membership.substring(membership.indexOf('_') + 1);
						//extranet?
						if(isExtranetApplication())
						{
							if(StringTool.isTrimmedEmptyOrNull(result))
								throw new NoValidConfigurationException("the profil id could not read out of the group name");
							else
								return result;
						}
						else
						{
							//check stage: qa/dev and productive stages accept different group names
							if(stage.equals("qa") || stage.equals("dev"))
							{
								//the group for test/dev user should be _qa, all other profiles are not allowed for not productive users
								if(result.indexOf(_stage_qa)>0)
								{
									// On qa/dev, "admin_qa" yields "admin". A group without the
									// "_qa" suffix is rejected and the loop continues.
									result = result.substring(0, result.indexOf(_stage_qa));
									return result;
								}
								else
								{
									result = null;
								}	
							}
							else
							{
								//on productive stages only profiles without _qa are accepted, all other are ignored.
								if(result.indexOf(_stage_qa)==-1)
								{
									if(StringTool.isTrimmedEmptyOrNull(result))
										throw new NoValidConfigurationException("the profil id could not read out of the group name");
									else
										return result;
								}
								else
								{
									result = null;
								}	
							}
						}
					}
				}
				else 
				{//for old TAM infrastructure
					// For the old layout, "all_users_admin_S1_ABC_wa" splits into at least 6
					// parts: index 2 is the profile and index 4 the organisation.
					String[] elements = StringTool.splitString((String) membershipList.get(i), '_');
	
					if (elements != null && elements.length >= 6) {
	
						applicationId = elements[4];
	
						if (organisationValue.equalsIgnoreCase(applicationId)) {
							result = elements[2];

							if(StringTool.isTrimmedEmptyOrNull(result))
								throw new NoValidConfigurationException("the profil id could not read out of the group name");
							else
								return result;

						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 	Checks if any entry of the membership list contains the given group name.
	 * 
	 * @param profile group name to look for
	 * @param membershipList User membership list
	 * @return boolean - value
	 */
	public static boolean existGroupCNInUserMembershipList(String profile, List membershipList)
	{
		boolean result = false;

		String membership = null;
		
		if (membershipList.size() > 0) {
			int count = membershipList.size();
			for (int i = 0; i < count; i++) {
				membership = (String) membershipList.get(i);
				// This is a substring test, so "admin" also matches a group such as
				// "ABC_superadmin".
				if (membership.indexOf(profile) != -1)
				{
					result = true;
					return result;
				}
			}
		}
		return result;
	}





}
