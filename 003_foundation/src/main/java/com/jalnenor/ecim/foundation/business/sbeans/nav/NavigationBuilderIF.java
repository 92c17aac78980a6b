/*
 * Contract for navigation builders: build turns one item into the items that replace it during
 * expansion.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.ArrayList;

/**
 * The Interface NavigationBuilderIF.
 */
public interface NavigationBuilderIF
{
   ArrayList build(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException;
}
