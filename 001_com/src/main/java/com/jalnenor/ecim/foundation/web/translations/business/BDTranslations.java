package com.jalnenor.ecim.foundation.web.translations.business;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Business delegate of the translations component. Its static methods are called with the
 * RequestContext of the current request.
 */
public class BDTranslations {

	/**
	 * These channels are resolved once, when the class is loaded.
	 */
	public static final int dbg0 =
		Dbg.get().getChannelByName("TRAJ_DBG0", "TRAJ_DBG0", "tra.jsp.dbg0");
	public static final int dbg1 =
		Dbg.get().getChannelByName("TRAJ_DBG1", "TRAJ_DBG1", "tra.jsp.dbg1");
	public static final int dbg2 =
		Dbg.get().getChannelByName("TRAJ_DBG2", "TRAJ_DBG2", "tra.jsp.dbg2");

	public static final String separator = "\u00b0";
	
	/** Preprocessor for the state st00. Does not make anything.
	 * @param	pRequestContext	The RequestContext object, containing all necessary information, like the
	 * 							logged in user, etc..
	 * @return FormDC A Dummy FormDC
	 */
	public static FormDC st00_preProc(RequestContext pRequestContext) {
		return new DisplayFormDC();  // Empty DC
	}
	
	/** Preprocessor for the state rt00
	 * @param	pRequestContext	The RequestContext object, containing all necessary information, like the
	 * 							logged in user, etc..
	 * @return FormDC A FormDC holding the component, JSP, backup file, distribution and destination lists.
	 */
	public static FormDC rt00_preProc(RequestContext pRequestContext) throws BDTranslationsException {
		// Every successful call puts all six keys into the result. On servers whose ID starts with
		// "PROD" (in any case) the five lists stay empty.
		Dbg.get().println(dbg0, BDTranslations.class, null, "rt00_preProc: Start of method.");
        DisplayFormDC result = new DisplayFormDC();
        ArrayList mBckFiles = new ArrayList();
        ArrayList mComponentList = new ArrayList();
        ArrayList mJspList = new ArrayList();
        ArrayList mDistributions = new ArrayList();
        ArrayList mDestinations = new ArrayList();

        // This reaches the form as the string "true" or "false". The configuration value is
        // matched ignoring case.
        String mEnableQaToProdButton = "false";
        try {
        	String mStr = (String) ConfigMap.get().getSubConfig("CMN.translations.Tags").get("enableQaToProdButton");
        	if ("true".equalsIgnoreCase(mStr)){
        		mEnableQaToProdButton = "true";
        	}
			// dont query the DB for all the translation stuff in the live environment
			if (!pRequestContext.getServerID().toUpperCase().startsWith("PROD")) {
				Locale mLocale = pRequestContext.getLocale();
		        String componentStr = null;
		        String jspStr = null;

	        	// Absent parameters become "", so an empty component name is passed on rather than
	        	// null.
	        	componentStr = StringTool.nullToEmpty(pRequestContext.getParameter("componentname"));
	        	jspStr = StringTool.nullToEmpty(pRequestContext.getParameter("JSP_name"));
	        	if ("All".equalsIgnoreCase(jspStr)) {
	        		jspStr= null;
	        	}
		        mComponentList = BATranslations.getTRComponentList(TranslationTool.getMandant(), mLocale);

				mJspList = BATranslations.getTRJSPNameList(TranslationTool.getMandant(), componentStr, mLocale);

				mDestinations = BATranslations.getTagsDestinationList();

				String mDest = pRequestContext.getParameter("destination");

				// The backup file list is read only when at least one destination exists and a
				// destination parameter was sent.
				if (mDestinations.size() >= 1 && mDest != null) {
					try {
				        mBckFiles = BATranslations.getBckFilesTSList(Integer.parseInt(mDest));
				    }
				    catch (NumberFormatException e) {
					}
				}

				mDistributions = BATranslations.getTagsDistributionList();
			}
		}
        catch (Exception e) {
			// Any failure above, including the configuration lookup, reaches the caller with the
			// PREPROCESSOR_PROBLEM message key.
			throw new BDTranslationsException("Error in rt00_preProc: ", e, BDTranslationsException.PREPROCESSOR_PROBLEM);
		}

		result.put("componentList", mComponentList);
        result.put("jspList", mJspList);
        result.put("bckFiles", mBckFiles);
        result.put("enableQaToProdButton", mEnableQaToProdButton);
        result.put("distributions", mDistributions);
        result.put("destinations", mDestinations);

		return result;
	}
	
	/** Preprocessor for the state to00
	 * @param	pRequestContext	The RequestContext object, containing all necessary information, like the
	 * 							logged in user, etc..
	 * @return FormDC An "empty" FormDC.
	 */
	public static FormDC to00_preProc(RequestContext pRequestContext) throws BDTranslationsException {
		return new DisplayFormDC();  // Empty DC
	}

	/**
	 * Stores tags to a backup file.
	 * @param pRequestContext
	 * @param fDC
	 * @throws BDTranslationsException
	 */
	public static void rt00_backupToFile(RequestContext pRequestContext, DisplayFormDC fDC)
		throws BDTranslationsException {
		try {
			String mStrDestination;
			mStrDestination = pRequestContext.getParameter("destination");
			// A missing destination is reported as a validation error and nothing is exported. A
			// non-numeric destination fails the parse and is wrapped.
			if (mStrDestination == null) {
				fDC.setValidationError("Backup", "NoBackupDestination");
			}
			else {
				BATranslations.exportTags(Integer.parseInt(mStrDestination), TranslationTool.getMandant());
			}
		}
		catch (Exception ex) {
			throw new BDTranslationsException("Could not store tags to file.", ex);
		}
	}

	/**
	 * Loads the tags from a backup file.
	 * @param pRequestContext
	 * @param fDC
	 * @throws BDTranslationsException
	 */
	public static void rt00_loadFromFile(RequestContext pRequestContext, DisplayFormDC fDC)
		throws BDTranslationsException {
		String mFileName = pRequestContext.getParameter("filenameup");
		String mStrDestination = pRequestContext.getParameter("destination");
		// A missing destination is reported as a validation error and nothing is imported.
		// filenameup is passed on as received, even when it is null.
		if (mStrDestination == null) {
			fDC.setValidationError("Backup", "NoBackupDestination");
		}
		else {
			try {
				BATranslations.importTags(Integer.parseInt(mStrDestination), mFileName, TranslationTool.getMandant(), null, null);
			}
			catch (Exception ex) {
				throw new BDTranslationsException("Could not upload tags from file.", ex);
			}
		}
	}
	
	/**
	 * Transfers the tags from QA to Prod.
	 * @param pRequestContext	The RequestContext object, containing all necessary information, like the
	 * 							logged in user, etc..
	 * @param fDC The current FormDC.
	 */
	public static void rt00_TransferToProd(RequestContext pRequestContext, DisplayFormDC fDC)
		throws BDTranslationsException {
		try {
			// This always uses distribution 0. rt00_TransferGeneric takes the id from the request
			// instead.
			BATranslations.distributeTags(0, TranslationTool.getMandant(), null);
		}
		catch (Exception ex) {
			throw new BDTranslationsException("Error Transfering Tags from QA to Prod", ex);
		}
	}
	
	/**
	 * Transfers tags using the distribution given by the parameter transferId. 
	 * @param pRequestContext	The RequestContext object, containing all necessary information, like the
	 * 							logged in user, etc..
	 * @param fDC The current FormDC.
	 */
	public static void rt00_TransferGeneric(RequestContext pRequestContext, DisplayFormDC fDC)
		throws BDTranslationsException {
		try {
			// A missing or non-numeric transferId fails here and is wrapped. The message repeats
			// the raw parameter.
			int distr = Integer.parseInt(pRequestContext.getParameter("transferId"));
			BATranslations.distributeTags(distr, TranslationTool.getMandant(), null);
		}
		catch (Exception ex) {
			throw new BDTranslationsException("Error Transfering Tags for transferId = " + pRequestContext.getParameter("transferId"), ex);
		}
	}
	
	/**
	 * Preprocessor for the state rt01.
	 * @param pRequestContext
	 * @return FormDC An "empty" FormDC.
	 */
	public static FormDC rt01_preProc(RequestContext pRequestContext) {
		return new DisplayFormDC();  // Empty FormDC
	}
	
	/**
	 * Save the new tag to the translations DB.
	 * @param pRequestContext
	 * @param fDC The current FormDC.
	 */
	public static void rt01_SaveTag(RequestContext pRequestContext, DisplayFormDC fDC)
		throws BDTranslationsException {

		TranslationsDC mTDC = new TranslationsDC();
		ArrayList mAL = new ArrayList();

		mTDC.setComponent(pRequestContext.getParameter("CompoName"));
		mTDC.setJSPName(pRequestContext.getParameter("JSPName"));
		mTDC.setTagName(pRequestContext.getParameter("TagName"));
		mTDC.setTagValue(pRequestContext.getParameter("TagVal"));
		mTDC.setMandant(TranslationTool.getMandant());
		// New tags are always stored for language "en" with country "*", whatever the user's
		// locale is.
		mTDC.setLanguageCode("en");
		mTDC.setCountryCode("*");
		mAL.add(mTDC);
		try {
			mTDC.setCreatedBy(pRequestContext.getUserID());
			mTDC.setChangedBy(pRequestContext.getUserID());
			// The list holds only this one DC.
			BATranslations.setTagContent(mAL, pRequestContext.getLocale());
		}
		catch (Exception e) {
			throw new BDTranslationsException("rt01_SaveTag()"
							+ " Can't create new tag component."
							+ " TranslationDC: " + mTDC,
						e);
		}
	}
}
