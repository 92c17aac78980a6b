package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.business.sbcommon.NavigationDC;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The Class DCBasedNavigationItem.
 */
public class DCBasedNavigationItem extends NavigationItem
{
   /** keep reference to DC for expanding */
   public NavigationDC cBaseDC;

   //below delegator's copy-constructor
   public DCBasedNavigationItem(NavigationItem pItem, boolean pCopyConnections)
   {
      // Copies through NavigationItem's copy constructor; cBaseDC stays null on this path.
      super(pItem, pCopyConnections);
   }

   /**
    * Instantiates a new DC based navigation item.
    * 
    * @param pNavDC the nav dc
    */
   public DCBasedNavigationItem(NavigationDC pNavDC)
   {
      cBaseDC = pNavDC;
      cComponent = pNavDC.getNavComponent();
      cContext = pNavDC.getNavContext();
      cGroupPermission = pNavDC.getGroups();
      cInformation = pNavDC.getInformation();
      cLink = pNavDC.getLink();
      cPosition = pNavDC.getPosition();
      cTag = pNavDC.getNavTag();
      cTargetWindow = pNavDC.getTarget();
      cUserPermission = pNavDC.getCWID();
      cAccessChecker = pNavDC.getAccessChecker();
      cLinkBuilder = pNavDC.getLinkBuilder();
      cNavigationBuilder = pNavDC.getNavigationBuilder();  
      cToBeTranslated = pNavDC.getToBeTranslated();
      //convert String "pam1,pam2,pam3,..." to a Hashtable
      String bPostParams = pNavDC.getPostParameters();
      if (bPostParams != null && !bPostParams.equals(""))
      {
         Hashtable bParamMap = new Hashtable(); //map pam to itself
         StringTokenizer bTok = new StringTokenizer(bPostParams, ",");
         while (bTok.hasMoreTokens())
         {
            String bStr = bTok.nextToken();
            // Duplicate names collapse to one entry.
            bParamMap.put(bStr, bStr);
         }
         cPostParameters = bParamMap;
      }
   }
}
