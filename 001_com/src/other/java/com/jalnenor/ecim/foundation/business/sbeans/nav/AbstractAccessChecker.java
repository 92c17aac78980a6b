package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.ArrayList;

/**
 * Abstract Handler base class useful for Valop checkers. It is
 * a Handler that at most _removes_ _methods_ from a Tree (i.e
 * checks if the current user has access to this function and if not
 * removes the function)
 * <p/>
 * This Handler returns a list with one or 0 elements
 */

public abstract class AbstractAccessChecker implements NavigationBuilderIF {

  /**
   * Returns a list holding pNavItem unchanged when access is granted, or an empty list otherwise,
   * so the item is dropped from the tree and never altered.
   */
  public ArrayList build(NavigationItem pNavItem, String pExpanderName,
                         NavItemExpansionParameter pParams)
      throws NestingException {

    ArrayList result = new ArrayList();

    //decide whether the access is granted
    if (isAccessGranted(pNavItem, pExpanderName, pParams))
      result.add(pNavItem);

    return result;
  }

  /**
   * Decides whether the item stays in the tree; a thrown NestingException aborts the whole build
   * instead of just removing the item.
   */
  public abstract boolean isAccessGranted(NavigationItem pNavItem,
                                          String pExpanderName,
                                          NavItemExpansionParameter pParams)
      throws NestingException;

}
