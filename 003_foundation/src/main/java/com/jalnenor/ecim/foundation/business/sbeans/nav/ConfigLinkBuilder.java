/*
 * Supplies a navigation item's link from configuration: the inherited build sets the returned
 * string as the item's link, taken from the "link" entry of the expander's settings in the
 * nav.builder section.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.Map;

/**
 * The Class ConfigLinkBuilder.
 */
public class ConfigLinkBuilder
  extends AbstractLinkBuilder
{

   /** (non-Javadoc)
    * @see com.jalnenor.ecim.foundation.business.sbeans.nav.AbstractLinkBuilder#getLink(com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, java.lang.String, com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter) 
    */
   public String getLink(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException
   {
      // Looks up this expander's own settings. If there is no "link" entry, the result is null,
      // and build stores that null as the link.
      Map mConfig = NavTool.getExpansionConfig(pExpanderName);
      return (String) mConfig.get("link");
   }
}
