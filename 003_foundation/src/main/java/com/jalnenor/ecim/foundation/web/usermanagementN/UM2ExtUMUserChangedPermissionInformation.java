package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Called by the UM when a User-Permission is changed, to inform the user
 * by mail. May be overwritten in appl.
 * 
 * 
 * Protocol is very simple
 *      	setUser(User) [optional with permission changes
 *      	validatePermissionChangeForUserInfo(String, boolean, boolean, String, String, String, String) 
 *      	* [optional with permission changes
 *      ...
 *      	setUser(<other User>)
 *      	validatePermissionChangeForUserInfo(String, boolean, boolean, String, String, String, String) 
 *          ...
 *     	userDone()                   [optional clean up
 *
 * Errors during mail generation and sending are caught and traced
 * (such that UI is unaffected).
 * 
 */
public class UM2ExtUMUserChangedPermissionInformation {

	/**
	 * Per-user state set by setUser; one instance is reused for user after user, so its calls must
	 * not overlap across threads.
	 */
	private UMUserNDC cUser = null;
	private String    cEmail = null;
	
	private Map<String,String> cConfig = new HashMap<String,String>();
	private Tags    cMailTranslTags = null;
	private String  cMailFrom = null;
	private String  cMailCC = null;
	private String  cMailBCC = null;
	private String  cMailMime = "text/plain";
	private String  cMailMandant = null;
	private String  cMailComponent = "UserMgmtN";
	private String  cMailPageName = "UserChangePermMail";
	private String  cMailPostEsc = null; 
	private String  cMailValuePreEsc = null;                  
	private Locale  cMailFixLocale = null;						//TF: the fix locale of the mail, if specified
	private String  cMailFixLocaleStr = null;					//TP: the config value
	private Locale  cMailDefaultLocale = Locale.US; 			//TP: the default locale, if no fixlocale is specified and the user has no display locale
	/**
	 * Starts as the string of Locale.US and serves as the config default when DefaultLocaleStr is
	 * not set.
	 */
	private String  cMailDefaultLocaleStr = cMailDefaultLocale.toString(); 
	private Locale  cCurrentLocale = null;
	private String[]  cLimitPermissionList = null;
	private HashSet<String>  cLimitPermissionSet = new HashSet<String>();

	private int dbg0 = 5;
	private int dbg1 = 5;
	private int dbg2 = 6;

	

	public static final UM2ExtUMUserChangedPermissionInformation newInstance() {
		try {
			return ReflectTool.newInstance(UM2ExtUMUserChangedPermissionInformation.class);
		} catch (Exception mEx) {
			throw new InitException("Failed to define User / loading context translations!", mEx);
		}
	}

	
	/**
	 * Standard constructor (for ReflectTool)
	 *
	 */
	public UM2ExtUMUserChangedPermissionInformation() {
		super();
		OTUserManagementN mUmgmt = OTUserManagementN.get();
		dbg0 = mUmgmt.dbg0;
		dbg1 = mUmgmt.dbg1;
		dbg2 = mUmgmt.dbg2;
		try {
			//Load the parameter config
			cConfig = ConfigMap.get().getSubConfig("UMGMT_N", cMailPageName);
			Dbg.get().println(dbg1, this, null, "receiving config: UMGMT_N." + cMailPageName + "\n" + cConfig);
			// The mandant defaults to the application prefix so translations resolve without extra
			// config.
			cMailMandant       = getFromConfig("MailMandant", ConfigMap.getApplicationPrefix(), true); //read the mailMandant - defaulting to ApplicationPrefix
			// If MailFrom is missing, validatePermissionChangeForUserInfo returns at once and no
			// mail is ever built.
			cMailFrom          = getFromConfig("MailFrom", null, true);
			cMailCC            = getFromConfig("MailCC", null, true);
			cMailBCC           = getFromConfig("MailBCC", null, true);
			cMailMime          = getFromConfig("MailMime", cMailMime, true);
			cMailPostEsc       = getFromConfig("MailPostEsc", null, true);
			cMailValuePreEsc   = getFromConfig("MailValuePreEsc", null, true);
			// This value is read untrimmed, unlike the others, before it is split into the list of
			// keys.
			cLimitPermissionList   = StringTool.splitString(getFromConfig("LimitPermissionList", null, false));
			// An empty set means no limit: every permission change triggers a mail.
			if (cLimitPermissionList != null) cLimitPermissionSet.addAll(Arrays.asList(cLimitPermissionList));

			cMailFixLocaleStr     = getFromConfig("MailFixLocale", null, true);  									//TP: get config for fix locale (i.e. all mails should be sent using a specific locale)
			cMailDefaultLocaleStr = getFromConfig("DefaultLocaleStr", cMailDefaultLocaleStr, true);          //TP: get config for default locale (used if no fixlocale is specified and the user has no display locale)
			cMailFixLocale = LocaleTool.getLocaleFromString(cMailFixLocaleStr);
			cMailDefaultLocale = LocaleTool.getLocaleFromString(cMailDefaultLocaleStr); 
		} catch (Exception mEx) {
			throw new InitException("Failed to instanciate " + getClass().getName() + "!", mEx);
		}
	}

	/**
	 * Loads a value from the config and provides default behaviour, traces the result if tracing active
	 * 
	 * @param pParm - the parameter name
	 * @param pDefault - the default, if no value is configured
	 * @param pTrim - whether to trim the value
	 * @return the configured value or the default
	 */
	protected String getFromConfig(String pParm, String pDefault, boolean pTrim){
		String mVal = (String) cConfig.get(pParm);              										   //read the raw value
		if (pTrim) {
			// With trimming on, a blank value becomes null and falls back to the default.
			mVal  = StringTool.trimEmptyToNull(mVal);
		} else {
			mVal  = StringTool.emptyToNull(mVal);
		}
		
		if (mVal == null){         									 	                               //if no value available, use default
			mVal = pDefault;
		}
  	
		if (Dbg.get().isLogicalChannelActive(dbg2)) {
			Dbg.get().println(dbg2, this, null, "Read parameter \"" + pParm + "\" as " + mVal + " (default: " + pDefault + ")");
		}
		return mVal;
	}

	/**
	 * sets (updates) the user, sets the email,
	 * creates the MailTranslationTags as needed
	 * @param pUser
	 */
	public void setUser(final UMUserNDC pUser) {
		try {
			cUser  = pUser; 
			// cEmail is reset from the user on every setUser, so setEmail must be called after
			// setUser to take effect.
			cEmail = pUser.getEmail();								      
			Locale mUserDLoc = cUser.getDisplayLocale();				// TP: mail is translated by the user's displayLocale
			
			//Use a Locale for mail text-replacing as follow:
			// 1. That fixlang, (if specified)
			// 2. else the users displaylang
			// 3. else the default locale
			final Locale mNewLoc = (cMailFixLocaleStr != null ? cMailFixLocale : (mUserDLoc != null ? mUserDLoc : cMailDefaultLocale)); 
	
			// The tags loader is rebuilt only when the locale changes, so runs of users sharing a
			// locale reuse one loader.
			if (cCurrentLocale == null || ! cCurrentLocale.equals(mNewLoc)) {
			    //TP: create Tags-Loader for resp. mail-translation
			    cMailTranslTags  = new Tags(cMailMandant, cMailComponent, cMailPageName, mNewLoc);
			    cCurrentLocale   = mNewLoc; 
			}
			
		} catch (Exception mEx) {
			throw new InitException("Failed to define User / loading context translations!", mEx);
		}
	}

	public void setEmail(final String pEmail) {
		cEmail = pEmail;								  // set the email
	}
	
	/**
	 * Validates a permission-change for informing the respective user of the change.
	 * 
	 * The config entry LimitPermissionList determines which permissions should be
	 * considered for sending. The translations will be used for locale from
	 *    1. the constructor configuration string MailFixLocale, otherwise
	 *    2. the user-locale, otherwise
	 *    3. the default locale
	 *    
	 * Any problems during mail-generation are ignored.
	 * 
	 * 
	 * @param pPermission - the permission
	 * @param pIsObjPerm (object-related permission)
	 * @param pIsAdded (added or removed)
	 * @param pType - the permission-type
	 * @param pObjNo - the objects # (like 13)
	 * @param pObjName - the objects name ("SampleProject")
	 * @param pExtName - a creator/object-specific named permission (like 'project-manager-1')
	 */
	public void validatePermissionChangeForUserInfo(final String pPermission, final boolean pIsObjPerm, final boolean pIsAdded, final String pType, final String pObjNo, final String pObjName, final String pExtName) {
		if (cMailFrom == null) {
			//TP: no need to lookup / construct things...
			return;
		}
		if (cUser == null) {
			//Not possible, if client does not setUser() as of protocol
			Dbg.get().println(2, this, null, "UserChanbgedPermissionInformation mail failed. No User specified, ABORTED!!!"); 
			return ;
		}
		
		String mMail = null;
		String mSubject = null;
		String mKey1 = null;
		String mKey2 = null;
		String[] mNames = null; 
		Object[] mValues = null;
		Object[] mValuesB = null;
		
		try {										// protect program flow from mail-exceptions
			
			// define SUBJECT-KEY and BODY-KEY to get details subjects/bodies
			// depending on perm + added/removed. The bodies will have optional values in 
			// subject depending on (if relevant) object# + name
			mKey1 = (pIsAdded ? "+" : "-") + pPermission + StringTool.embed(pObjNo, "|", ""); // always construct to a 'default' (if w/o object#)
			// With a null ext name this becomes "+null", which then matches no configured key.
			mKey2 = (pIsAdded ? "+" : "-") + pExtName;
			// Names and values are matched by index, so the two arrays must keep the same order
			// and length.
			mNames =  
					new String[] { 
						"cwid".toUpperCase(), "email".toUpperCase(),		// 0, 1

						"perm".toUpperCase(), "isAdded".toUpperCase(),
						"isObjPerm".toUpperCase(), "type".toUpperCase(),

						"obNo".toUpperCase(), "obNa".toUpperCase(),
						"exNa".toUpperCase(), 

						"Cwid".toUpperCase(), "Email".toUpperCase(),
						"Firstname".toUpperCase(), "Middleinitial".toUpperCase(), "Lastname".toUpperCase(),
						"Phone1".toUpperCase(), "Phone2".toUpperCase(), "Fax".toUpperCase(), "Isexternal".toUpperCase(),
						"LanguageCode".toUpperCase(), "CountryCode".toUpperCase(),
						"SalutationId".toUpperCase(),
						StringTool.subString("SalutationId".toUpperCase(),0,-2),
						StringTool.subString("SalutationId".toUpperCase(),0,-2)+"CODE",
						"SponsoredBy".toUpperCase(),
						};
						
			// The first nine values describe the change itself; the rest are the user's
			// attributes, which can be null.
			mValues = new Object[] { cUser.get("Cwid"), cEmail, 
					pPermission, BooleanTool.toSQLTemplValue(pIsAdded),
					BooleanTool.toSQLTemplValue(pIsObjPerm), pType,
					pObjNo, pObjName, pExtName,

					cUser.get("Cwid"), cUser.get("Email"), 
					cUser.get("Firstname"), cUser.get("Middleinitial"), cUser.get("Lastname"),
					cUser.get("Phone1"), cUser.get("Phone2"), cUser.get("Fax"), 
					BooleanTool.toSQLTemplValue((Boolean) cUser.get("Isexternal")), 
					cUser.get("LanguageCode"), cUser.get("CountryCode"), 
					cUser.get("SalutationId"), 
					DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.FDT_SALUTATION, cUser.getSalutationId(), cCurrentLocale).getText(),
					DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.FDT_SALUTATION, cUser.getSalutationId(), cCurrentLocale).getCode(),
					cUser.get("SponsoredBy")
					};
			
			// Subjects use the unescaped values; only the body gets the escaped copy.
			mValuesB = new Object[mValues.length];				   //get a copy to not overwrite the Values, but escape here (if needed)
			
			if (Dbg.get().isLogicalChannelActive(dbg2)) {
				Dbg.get().println(dbg2, this, null, new StringBuilder().append("\nInfo-Mail to User, CWID: ").
						append(cUser.getCwid()).append(", email: ").append(cEmail).
						append("\n Translation mandant/component/pagename/: ").append(cMailMandant).
						append("/").append(cMailComponent).append("/").append(cMailPageName).
						append("\n Subject/Body key1: S/B").append(mKey1).
						append(", key2: S/B").append(mKey2).
						append("\n\nTemplate NAMES (subject + body templates):").
						append("\n").append(StringTool.list((Object[]) mNames, "\n", false)).
						append("\n\nTemplate VALUES (unesc) (subject + body(ggf esc) templates):").
						append("\n").append(StringTool.list((Object[]) mValues, "\n", false)).
						toString());
			}
			
			// A change qualifies when there is no limit list or when either key is listed, for
			// example "+ADMIN|13" or "+project-manager-1".
			if ((cLimitPermissionSet.size() == 0 ) || (cLimitPermissionSet.contains(mKey1)) || (cLimitPermissionSet.contains(mKey2))) {  // either no list or key1 or key2 is contained in the permission-set
				
				for (int i=0; i< mValues.length; i++) {
					mValuesB[i] = cMailValuePreEsc == null ? mValues[i] : StringTool.escape(StringTool.toString(mValues[i]),cMailValuePreEsc);
				}

				// The subject is looked up in order: S plus key1, then S plus key2, then B plus
				// key2. The body comes only from B plus key1.
				mSubject = cMailTranslTags.getOptTagNoEsc("S" + mKey1, mValues , mNames);  // with obj# specific Info
				mMail = cMailTranslTags.getOptTagNoEsc("B" + mKey1, mValuesB , mNames);

				if (StringTool.emptyToNull(mSubject) == null)
					mSubject = cMailTranslTags.getOptTagNoEsc("S" + mKey2, mValues , mNames);  // general (no obj# specific Info)
				
				if (StringTool.emptyToNull(mSubject) == null)							   // if no Subject, try the Body of key2 as subject
					mSubject = cMailTranslTags.getOptTagNoEsc("B" + mKey2, mValues , mNames);
				
				// A mail is sent only when the body, the subject and the address all exist; if any
				// is missing nothing is sent and no error is raised.
				if (mMail != null && mSubject != null && cEmail != null)
					SendMail.get().send(cMailFrom , cEmail , mSubject, cMailPostEsc==null ? mMail : StringTool.escape(mMail,cMailPostEsc), cMailMime , null , cMailCC , cMailBCC);
			}
		}
		catch (Exception e) {
			// Protect the program flow from any error in the mailing
			new InitException("Failed to send UserChangedPermissionInformationMail", e);		
			// Errors are not rethrown, so the caller never sees a failed mail; the cause is traced,
			// the mail text only when it was already built.
			if (mMail != null && mSubject != null && cEmail != null)
				Dbg.get().println(2, this, null, "UserChanbgedPermissionInformation mail failed, User: " + cUser.getCwid() + ", email: " + cEmail + "\nsubject: " + mSubject + "\n" + mMail); 
		}

	}


	/**
	 * Allows for final cleanup of this instance.
	 * Currently does nothing.
	 * 
	 */
	public void userDone() {
	}

}
