package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslationsException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Class with convenience methods for Navigation
 */
public class NavHelper
{
  /**
   * Request attribute key, so the tags are loaded at most once per request.
   */
  private static final String NAVIGATION_TAGS = "navigation.tags";

  /**
   * Lazy loading of language specific navigation tags.
   * Navigation tags are cached in the request context.
   * @param pMandant The mandant of the user
   * @param pNavLanguage The Language of the user
   * @param pNavCountry The Country of the user
   * @return A set of navigation tags
   */

  public static Tags getNavigationTags(HttpServletRequest pRequest, String pMandant, String pNavLanguage, String pNavCountry) throws BATranslationsException
  {
    // The cache is keyed only by the attribute name, so later calls in the same request get the
    // first tags even with another mandant, language or country.
    Tags tags = (Tags) pRequest.getAttribute(NAVIGATION_TAGS);
    if (tags == null)
    {
      tags = new Tags(pMandant, "NAV", "NAV", pNavLanguage, pNavCountry);
      pRequest.setAttribute(NAVIGATION_TAGS, tags);
    }
    return tags;
  } //getNavigationTags

} //NavHelper
