package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class NavItemExpansionParameter.
 */
public class NavItemExpansionParameter
{
   HttpServletRequest cRequest;
   HttpServletResponse cResponse;
   String cUserID;
   String cExecUserID;
   String cProfile;
   Locale  cLoc;
   Tags cTranslationTags;
   
   /**
    * Instantiates a new nav item expansion parameter.
    * 
    * @param pRequest the request
    * @param pResponse the response
    * @param pUserID the user id
    * @param pProfile the profile
    * @param pLoc the locale
    */
   public NavItemExpansionParameter(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      String pUserID,
      String pProfile,
      Locale pLoc
      )
   {
      // Translation tags default to null.
      this(pRequest, pResponse, pUserID, pProfile, pLoc, null);
   }
   
   /**
    * Instantiates a new nav item expansion parameter.
    * 
    * @param pRequest the request
    * @param pResponse the response
    * @param pUserID the user id
    * @param pProfile the profile
    * @param pLoc the locale
    * @param pTranslationTags the tags for the expansion
    */
   public NavItemExpansionParameter(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      String pUserID,
      String pProfile,
      Locale pLoc,
      Tags pTranslationTags
      )
   {
      // The execution user ID defaults to null.
      this( pRequest,
            pResponse,
            pUserID,
            null,/* execUserID */
            pProfile,
            pLoc,
            pTranslationTags);
   }

   /**
    * Instantiates a new nav item expansion parameter.
    * 
    * @param pRequest the request
    * @param pResponse the response
    * @param pUserID the user ID
    * @param pExecUserID the exec user ID
    * @param pProfile the profile
    * @param pLoc the locale
    * @param pTranslationTags the tags for the expansion
    */
   public NavItemExpansionParameter(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      String pUserID,
      String pExecUserID,
      String pProfile,
      Locale pLoc,
      Tags pTranslationTags
      )
   {
      cRequest = pRequest;
      cResponse = pResponse;
      cUserID = pUserID;
      cExecUserID =  pExecUserID; 
      cProfile = pProfile;
      cLoc = pLoc;
      cTranslationTags = pTranslationTags;
   }



   /**
    * Gets the locale.
    * 
    * @return Locale
    */
   public Locale getLocale()
   {
      return cLoc;
   }

   /**
    * Gets the profile.
    * 
    * @return String
    */
   public String getProfile()
   {
      return cProfile;
   }

   /**
    * Gets the request.
    * 
    * @return ServletRequest
    */
   public HttpServletRequest getRequest()
   {
      return cRequest;
   }

   /**
    * Gets the response.
    * 
    * @return ServletResponse
    */
   public HttpServletResponse getResponse()
   {
      return cResponse;
   }

   /**
    * Gets the userID.
    * 
    * @return String
    */
   public String getUserID()
   {
      return cUserID;
   }




   /**
    * Sets the locale.
    * 
    * @param locale The locale to set
    */
   public void setLocale(Locale locale)
   {
      cLoc = locale;
   }

   /**
    * Sets the profile.
    * 
    * @param string The profile to set
    */
   public void setProfile(String string)
   {
      cProfile = string;
   }

   /**
    * Sets the request.
    * 
    * @param request The request to set
    */
   public void setRequest(HttpServletRequest request)
   {
      cRequest = request;
   }

   /**
    * Sets the response.
    * 
    * @param response The response to set
    */
   public void setResponse(HttpServletResponse response)
   {
      cResponse = response;
   }

   /**
    * Sets the userID.
    * 
    * @param userID The userID to set
    */
   public void setUserID(String userID)
   {
      cUserID = userID;
   }

   /**
    * Gets the translation tags.
    * 
    * @return Tags
    */
   public Tags getTranslationTags()
   {
      return cTranslationTags;
   }


   /**
    * Sets the translation tags.
    * 
    * @param tags The translation tags to set
    */
   public void setTranslationTags(Tags tags)
   {
      cTranslationTags = tags;
   }

   /**
    * Gets the execution userID.
    * 
    * @return cExecUserID
    */
   public String getExecUserID()
   {
      return cExecUserID;
   }

   /**
    * Sets the execution userID.
    * 
    * @param string the execution user ID
    */
   public void setExecUserID(String string)
   {
      cExecUserID = string;
   }

}
