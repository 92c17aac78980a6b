/*
 * Singleton that sorts HTTP requests into browser profiles by their User-Agent header, using
 * regular expressions taken from configuration. At construction it reads an ordered list of
 * profile keys from the BRODET "Parameters" section. Each request is matched against those keys,
 * and the configured properties of the first match are returned, enriched with release and version
 * values taken from the regex groups. The resulting Properties is stored as a request attribute,
 * so it is built at most once per request. With defaults enabled, missing manufacturer, model and
 * version entries are filled with "unknown".
 */
package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class BrowserDetectionSingleton extends Singleton {

	/**
	 * Serves both as the registry id for the singleton and as the ConfigMap section that all
	 * browser settings are read from.
	 */
	private static String cSingletonId = "BRODET";

	public static final String DYNCHANNEL = cSingletonId.toLowerCase() + ".sl.dbg";
	public static final String DYNCHANNELNAME = cSingletonId;
	@Deprecated
	public static final int VALIDATIONMODE_NONE = 0;


	public static final String BROWSER_MANUFACTORER = "manufacturer";
	public static final String BROWSER_MODEL = "model";
	public static final String BROWSER_VERSION = "version";

	public static final String UNKNOWN = "unknown";

  /**
   * Profile keys in configured order. The order matters because matching stops at the first regex
   * that fits.
   */
  private String[] cBrowserParamsList;

	/**
	 * The three debug channels and the profile list must be set before initSucceeded is called. An
	 * Exception is wrapped in an InitException, while an Error is passed to initFailed unchanged.
	 */
	public BrowserDetectionSingleton(String pSingletonId) throws InitException {
		super(pSingletonId, true);

		try {
			dbg0 = Dbg.get().getChannelByName(
					DYNCHANNELNAME + "0", DYNCHANNELNAME + "0", DYNCHANNEL + "0");
			dbg1 = Dbg.get().getChannelByName(
					DYNCHANNELNAME + "1", DYNCHANNELNAME + "1", DYNCHANNEL + "1");
			dbg2 = Dbg.get().getChannelByName(
					DYNCHANNELNAME + "2", DYNCHANNELNAME + "2", DYNCHANNEL + "2");
      Properties mCfgProp = ConfigMap.get().getSubCfg(cSingletonId, "Parameters", false);
      String mBrowsers = PropertyTool.getFilteredProperty(mCfgProp, "useragentprofiles", null);
      cBrowserParamsList = StringTool.splitString(mBrowsers);
			initSucceeded(BrowserDetectionSingleton.class);
		}
		catch (Exception mEx) {
			initFailed(new InitException(
					"Failed to initialize " + getClass().getName() + "!", mEx));
		}
		catch (Error mErr) {
			initFailed(mErr);
		}

	}

	/**
	 * Returns the registered instance. If none exists yet, it builds one, and that instance
	 * registers itself through the Singleton constructor.
	 */
	public static BrowserDetectionSingleton get() throws InitException {
		BrowserDetectionSingleton mSing =
				(BrowserDetectionSingleton) getSingleton(cSingletonId);
		return (mSing != null ? mSing : new BrowserDetectionSingleton(cSingletonId));
	}

	@Deprecated
	public Properties newProfile(final HttpServletRequest profileRequest) {
		return newProfile(profileRequest, VALIDATIONMODE_NONE);
	}


  /**
   * The validation argument is ignored. Unlike getProfile, this builds the profile without filling
   * in "unknown" defaults.
   */
  @Deprecated
  public Properties newProfile(final HttpServletRequest profileRequest,
        @SuppressWarnings("unused") int validation) {
    return getProfile(profileRequest, false);
  }

  public Properties getProfile(final HttpServletRequest pServletRequest) {

    return getProfile(pServletRequest, true);
  }

  /**
   * The cache key is the class name only, so whichever call comes first for a request sets the
   * contents. For example, if newProfile runs before getProfile on the same request, getProfile
   * also gets the profile without defaults.
   */
  private Properties getProfile(final HttpServletRequest pServletRequest, final boolean ensureDefaults) {
    Properties result = (Properties) pServletRequest.getAttribute(BrowserDetectionSingleton.class.getName());
    if (null == result) {
      String userAgent = pServletRequest.getHeader("user-agent");
      result = initProfile(userAgent, ensureDefaults);
      pServletRequest.setAttribute(BrowserDetectionSingleton.class.getName(), result);
    }
    return result;
  }

  private Properties initProfile(final String pUserAgent, final boolean ensureDefaults) {

    Properties result = null;
    try {
      // The first key whose regex matches ends the loop. A key with a blank regex is logged once
      // and skipped, so it never matches.
      for (String bBrowser : cBrowserParamsList) {
        Properties bParams = ConfigMap.get().getSubCfg(cSingletonId, "Parameters." + bBrowser, false);
        String bRegExp = bParams.getProperty("regex");
        if (StringTool.isTrimmedEmptyOrNull(bRegExp)) {
          Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, null,
                cSingletonId + " required setting Parameters." + bBrowser
                        + ".regex is empty");
          continue;
        }
        Pattern patternMatcher = Pattern.compile(bRegExp, Pattern.CASE_INSENSITIVE);
        // matches() requires the whole User-Agent to fit, not just a part of it. A request without
        // the header passes null here, which throws, and the catch below then leaves the result
        // empty.
        Matcher matcher = patternMatcher.matcher(pUserAgent);
        if (matcher.matches()) {
          result = new Properties();
          result.putAll(bParams);
          String bVersion="";
          String bRelease="";
          // Group 1 becomes "release". Group 2 becomes the version and overlays section
          // <key>_<g2>. Group 3 extends it and overlays <key>_<g2>.<g3>. For example, key "ff"
          // with groups "x", "5", "2" applies ff, then ff_5, then ff_5.2, where later values
          // override earlier ones, and ends with release "x" and version "5.2".
          if (0 < matcher.groupCount()) {
            bRelease=StringTool.nullToEmpty(matcher.group(1));
            if (1 < matcher.groupCount() && null != matcher.group(2)) {
              bVersion=matcher.group(2);
              result.putAll(ConfigMap.get().getSubCfg(cSingletonId, "Parameters." + bBrowser + "_" + bVersion, false));
              if (2 < matcher.groupCount() && null != matcher.group(3)) {
                bVersion=bVersion+"." + matcher.group(3);
                result.putAll(ConfigMap.get().getSubCfg(cSingletonId, "Parameters." + bBrowser + "_" + bVersion, false));
              }
            }
          }
          if(0 < bRelease.length()) {
            result.put("release", bRelease);
          }
          // "version" is the same key as BROWSER_VERSION, so a version taken from the regex
          // overrides a configured one.
          if(0 < bVersion.length()) {
            result.put("version", bVersion);
          }
          if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null, cSingletonId + " result for browser-key " + bBrowser + "="
                    + result);
          }

          break;
        }
      }
    } catch (Exception e) {
      new NestingException(cSingletonId + " error parsing user agent property", e);
    }

    // No profile matched or an exception occurred. An empty Properties is returned so callers
    // never receive null, and the defaults are added only when requested.
    if (result == null) {
      Dbg.get().println(3, this, null, cSingletonId + " could not identify User-Agent: " + pUserAgent);
      result = new Properties();
      if (ensureDefaults) {
        result.put(BROWSER_MANUFACTORER, UNKNOWN);
        result.put(BROWSER_MODEL, UNKNOWN);
        result.put(BROWSER_VERSION, UNKNOWN);
      }
    } else {
      // Keeps values from configuration and only fills in the keys that are missing.
      if (ensureDefaults) {
        if (result.getProperty(BROWSER_MANUFACTORER) == null) {
          result.put(BROWSER_MANUFACTORER, UNKNOWN);
        }
        if (result.getProperty(BROWSER_MODEL) == null) {
          result.put(BROWSER_MODEL, UNKNOWN);
        }
        if (result.getProperty(BROWSER_VERSION) == null) {
          result.put(BROWSER_VERSION, UNKNOWN);
        }
      }
    }

    return result;
  }

  /**
   * Reads every profile again from ConfigMap on each call, so the output shows the current
   * configuration rather than a cached snapshot.
   */
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(1024);
    result.append("Configured Parameters:\n");
    result.append("---------------------------------------------------------------------\n");
    for (String bBrowser : cBrowserParamsList) {
      Properties bParams = ConfigMap.get().getSubCfg(cSingletonId, "Parameters." + bBrowser, false);
      String regexp = bParams.getProperty("regex");
      result.append(StringTool.minRString(bBrowser, 15, '.') + ": ").append(
              regexp + " \n" + bParams).append("\n");
    }
    result.append("---------------------------------------------------------------------");
    return result.toString();
  }

}
