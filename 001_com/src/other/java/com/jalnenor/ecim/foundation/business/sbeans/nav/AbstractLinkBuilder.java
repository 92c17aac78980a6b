package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.ArrayList;

/**
 * Abstract Handler intended to generat a link out
 * of the properties of the current navItem
 */

public abstract class AbstractLinkBuilder implements NavigationBuilderIF {
  /**
   * Always returns exactly one element, the same pNavItem, with its link overwritten by getLink.
   */
  public ArrayList build(NavigationItem pNavItem, String pExpanderName,
                         NavItemExpansionParameter pParams)
      throws NestingException {

    ArrayList result = new ArrayList();

    //build the link
    pNavItem.setLink(getLink(pNavItem, pExpanderName, pParams));

    //put the new list element
    result.add(pNavItem);

    return result;
  }

  /**
   * The returned value replaces any link already set on the item, including with null.
   */
  public abstract String getLink(NavigationItem pNavItem, String pExpanderName,
                                 NavItemExpansionParameter pParams)
      throws NestingException;
}
