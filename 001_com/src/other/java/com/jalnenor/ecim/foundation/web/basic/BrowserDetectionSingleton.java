package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Browser detection: A simple parser for the user agent's product-tokens. This class offers various
 * instantiate-methods. The parsing of the request header is done only once and the information is stored in the
 * request.
 */
public class BrowserDetectionSingleton extends Singleton {
   // ---The name of the singleton for the ConfigMap

   private static String cSingletonId = "BRODET";

   public static final String DYNCHANNEL = "brodet.sl.dbg";

   public static final String DYNCHANNELNAME = "BRODET";

   /** Validation mode: none */
   public static final int VALIDATIONMODE_NONE = 0;

   /** the browserList names look up by preferences */
   private String[] cBrowserParamsList;

   protected boolean cIsDbg2Active;

   public BrowserDetectionSingleton(String pSingletonId) throws InitException {
      // The singleton ID is stored through the superclass; get() later finds this instance under
      // the same ID.
      super(pSingletonId, true);
      try {
         // Create the debugger object
         dbg0 = Dbg.get().getChannelByName("BRODET0", // id
               "BRODET0", // description
               "brodet.sl.dbg0");// Propertykey for Configmap
         dbg1 = Dbg.get().getChannelByName("BRODET1", // id
               "BRODET1", // description
               "brodet.sl.dbg1");// Propertykey for Configmap
         dbg2 = Dbg.get().getChannelByName("BRODET2", // id
               "BRODET2", // description
               "brodet.sl.dbg2");// Propertykey for Configmap

         // query, if the channels are active
         Dbg.get().isLogicalChannelActive(dbg0);
         Dbg.get().isLogicalChannelActive(dbg1);
         // Only the dbg2 result is kept; it guards the profile dump in initProfile so the map is
         // not turned into a string when the channel is off.
         cIsDbg2Active = Dbg.get().isLogicalChannelActive(dbg2);

         // Comma or similar separated list of profile section names; their order is the lookup
         // order, so the first matching regex wins.
         String browserParamsProp = PropertyTool.getFilteredProperty(ConfigMap.get().getSubConfig(cSingletonId, "Parameters"), "useragentprofiles", null);

         cBrowserParamsList = StringTool.splitString(browserParamsProp);
         // We indicate that we have done all we can
         initSucceeded(BrowserDetectionSingleton.class);
      } catch (Exception mEx) { // signalize that the init
         // failed.
         initFailed(new InitException("Failed to initialize " + getClass().getName() + "!", mEx));
      } catch (Error mErr) {
         // Just signalize the error.
         initFailed(mErr);
      }
   }

   public static BrowserDetectionSingleton get() throws InitException {
      // If no instance is registered yet, a new one is built; its constructor registers it, so
      // later calls reuse it.
      BrowserDetectionSingleton mSing = (BrowserDetectionSingleton) getSingleton(cSingletonId);
      return mSing != null ? mSing : new BrowserDetectionSingleton(cSingletonId);
   }

   /**
    * @param profileRequest
    * @return browser profile, parsed once per request
    */
   public Map newProfile(HttpServletRequest profileRequest) {
      return newProfile(profileRequest, VALIDATIONMODE_NONE);
   }

   /**
    * @param profileRequest
    * @param validation
    * @return browser profile, parsed once per request
    */
   public Map newProfile(HttpServletRequest profileRequest, int validation) {
      // delegate - the validation mode is not evaluated
      return getProfile(profileRequest);
   }

   private Map getProfile(HttpServletRequest servletRequest) {
      // The profile is cached on the request under the class name, so the User-Agent is parsed at
      // most once per request.
      Map result = (Map) servletRequest.getAttribute(BrowserDetectionSingleton.class.getName());
      if (null == result) {
         // A missing header yields null here; the matcher call then throws, which is caught and
         // ends with an empty profile.
         result = initProfile(servletRequest.getHeader("user-agent"));
         servletRequest.setAttribute(BrowserDetectionSingleton.class.getName(), result);
      }

      return result;
   }

   /**
    * @param pUserAgent
    *           User-Agent string to do lookup, provided by WEB server.
    */
   private Map /* result */initProfile(String pUserAgent) {
      final String METHOD = "initProfile(): ";

      Map result = null;

      try {
         // Lookup each Propertyset section
         for (int i = 0; null == result && i < cBrowserParamsList.length; ++i) {
            // Get appropriate properties
            Map /* bParams */bParams = ConfigMap.get().getSubConfig(cSingletonId, "Parameters." + cBrowserParamsList[i]);

            // Lookup matching regexp
            String regexp = (String) bParams.get("regex");

            if (StringTool.isTrimmedEmptyOrNull(regexp)) {
               // A section without a regex is logged once and skipped instead of stopping the
               // search.
               Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, null, METHOD + cSingletonId + " required setting Parameters." + cBrowserParamsList[i] + ".regex is empty");
            } else {
               // Create matcher
               Pattern patternMatcher = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
               // matches() needs the whole User-Agent to match, not just a part of it.
               Matcher matcher = patternMatcher.matcher(pUserAgent);

               // Test for match
               if (matcher.matches()) {
                  // Add more parameter due to group()
                  String bVersion = "";
                  String bRelease = "";

                  // Group 1 is the release, group 2 the major version, group 3 the minor version;
                  // fewer groups simply leave the later values empty.
                  if (0 < matcher.groupCount()) {
                     bRelease = null != matcher.group(1) ? matcher.group(1) : "";

                     if (1 < matcher.groupCount() && null != matcher.group(2)) {
                        // Version-specific sections overlay the base section; for section "ie" and
                        // group 2 = "8", keys from "ie_8" override those of "ie".
                        bVersion = matcher.group(2);

                        // Get appropriate properties plus appropriate version number
                        bParams.putAll(ConfigMap.get().getSubConfig(cSingletonId, "Parameters." + cBrowserParamsList[i] + "_" + bVersion));

                        if (2 < matcher.groupCount() && null != matcher.group(3)) {
                           // For groups "8" and "0" the full version becomes "8.0" and section
                           // "ie_8.0" overrides "ie_8".
                           bVersion = bVersion + "." + matcher.group(3);

                           // Get appropriate properties plus appropriate full version string
                           bParams.putAll(ConfigMap.get().getSubConfig(cSingletonId, "Parameters." + cBrowserParamsList[i] + "_" + bVersion));
                        }
                     }
                  }

                  // Add browserList version to properties and finish parsing
                  if (0 < bRelease.length()) {
                     // Empty release or version values are not stored, so the keys are absent
                     // rather than blank.
                     bParams.put("release", bRelease);
                  }

                  if (0 < bVersion.length()) {
                     bParams.put("version", bVersion);
                  }

                  if (cIsDbg2Active) {
                     Dbg.get().println(dbg2, this, null, METHOD + cSingletonId + " detected profile:\n\t" + bParams);
                  }

                  // Setting result ends the loop over sections.
                  result = bParams;
               }
            }
         }
      } catch (Exception e) {
         // The exception is only constructed, not thrown; parsing errors fall through to the
         // unidentified-agent log and an empty map.
         new NestingException(METHOD + cSingletonId + " error parsing user agent property", e);
      }

      if (null == result) {
         Dbg.get().println(3, this, null, METHOD + cSingletonId + " could not identify User-Agent: " + pUserAgent);
      }

      // Never returns null: an unknown agent gets an empty map, which is also cached on the
      // request.
      return (null == result) ? new HashMap() : result;
   }
}
