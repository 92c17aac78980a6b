package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class NavItemContext.
 */
public class NavItemContext
{
   /**
    * Every accessor delegates to cParams, so calls before an expansion parameter is set throw
    * NullPointerException.
    */
   NavItemExpansionParameter cParams;
   boolean cLazyExpansion = false;

   public NavItemContext()
   {
      super();
   }
   
   public NavItemContext(NavItemExpansionParameter pParams)
   {
      cParams = pParams;
   }

   /**
    * Gets the locale.
    * 
    * @return Locale
    */
   public Locale getLocale()
   {
      return cParams.getLocale();
   }

   /**
    * Gets the profile.
    * 
    * @return String
    */
   public String getProfile()
   {
      return cParams.getProfile();
   }

   /**
    * Gets the request.
    * 
    * @return ServletRequest
    */
   public HttpServletRequest getRequest()
   {
      return cParams.getRequest();
   }

   /**
    * Gets the response.
    * 
    * @return ServletResponse
    */
   public HttpServletResponse getResponse()
   {
      return cParams.getResponse();
   }

   /**
    * Gets the userID.
    * 
    * @return String
    */
   public String getUserID()
   {
      return cParams.getUserID();
   }




   /**
    * Sets the locale.
    * 
    * @param locale The locale to set
    */
   public void setLocale(Locale locale)
   {
      cParams.setLocale(locale);
   }

   /**
    * Sets the profile.
    * 
    * @param string The profile to set
    */
   public void setProfile(String string)
   {
      cParams.setProfile(string);
   }

   /**
    * Sets the request.
    * 
    * @param request The request to set
    */
   public void setRequest(HttpServletRequest request)
   {
      cParams.setRequest(request);
   }

   /**
    * Sets the response.
    * 
    * @param response The response to set
    */
   public void setResponse(HttpServletResponse response)
   {
      cParams.setResponse(response);
   }

   /**
    * Sets the userID.
    * 
    * @param string The userID to set
    */
   public void setUserID(String string)
   {
      cParams.setUserID(string);
   }

   /**
    * Gets the translation tags.
    * 
    * @return Tags
    */
   public Tags getTranslationTags()
   {
      return cParams.getTranslationTags();
   }


   /**
    * Sets the translation tags.
    * 
    * @param tags The translation tags to set
    */
   public void setTranslationTags(Tags tags)
   {
      cParams.setTranslationTags(tags);
   }
   
   
   /**
    * Returns the shared parameter object; changes through the setters here are seen by every
    * holder of it.
    */
   public NavItemExpansionParameter getExpansionParameter()
   {
      return cParams;
   }
   
   public void setExpansionParameter(NavItemExpansionParameter parameter)
   {
      cParams = parameter;
   }


   public boolean isLazyExpanded()
   {
      return cLazyExpansion;
   }


   public void setLazyExpansion(boolean b)
   {
      cLazyExpansion = b;
   }

}
