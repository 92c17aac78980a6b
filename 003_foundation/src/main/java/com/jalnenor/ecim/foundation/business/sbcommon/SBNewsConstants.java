package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.Locale;

/**
 * The constants of the news session bean.  
 *
 */
public class SBNewsConstants extends FCO_CONSTS
{
	/**
	 * Prefix identifying this component's messages; not final, so the property reinit in the
	 * static block below may overwrite it.
	 */
	public static String NEWS_APPLMSGCOMPID = "NEWS";
	
	/**
	 * Query modes for pQMODE. 0 returns only the result rows, without a count.
	 */
	public static int QUERY_MODE_RESULT_ONLY = 0;
	
	public static int QUERY_MODE_RESULT_COUNT = 1;
	
	public static int QUERY_MODE_COUNT_ONLY = 2;
	
	public static int OBJECTSTATE_ACTIVE	  = 1;
	
	public static int OBJECTSTATE_INACTIVE	  = 2;

	/**
	 * Name of the component in which the encoding sub component
	 * is located.
	 */
	public static final String NEWS_COMPONENT = "News";

	/**
	 * Name of the sub component of the component News in which
	 * the encoding for the dependent sub component(s) is specified.
	 */
	public static final String NEWS_ENCODING_SUBCOMPONENT = "Encoding";

	/**
	 * Name of the property within the encoding sub component
	 * of the News component in which the excluded HTML tags are specified. 
	 */
	public static final String NEWS_EXCLUDED_TAGS_PROPERTY =
			"ExcludedHTMLTags";

	/**
	 * Default locale of the news session bean.
	 */
	public static final Locale NEWS_DEF_LOCALE = Locale.ENGLISH;

	/**
	 * Static initialization that tries to activate
	 * this class so that by properties defined consts
	 * are initialized as early as possible.
	 */
	static
	{
		// Runs when the class is first loaded, so the non-final fields above can be replaced by
		// configured values before use. A failure is logged only and the defaults stay in place.
		try {ConfigMap.get().initConsts(SBNewsConstants.class);}
		catch (InitException pIEx) {Dbg.get().println(2, SBNewsConstants.class, null, "Reinit by properties failed.");}
	}
}
