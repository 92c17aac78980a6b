/*
 * Pairs a navigation component name with the root item of its tree; NavigationTree builds on it by
 * copying both fields and adding context lookups.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import java.io.Serializable;

public class SimpleNavigationTree implements Serializable
{
  private static final long serialVersionUID = -5750274260919728151L;

  protected String cNavComponent = null;
  protected NavigationItem cRoot = null;

  
  public SimpleNavigationTree()
  {
    super();
  }

  public SimpleNavigationTree(String pNavComponent, NavigationItem pRoot)
  {
    super();
    cNavComponent = pNavComponent;
    cRoot = pRoot;
  } 

  public NavigationItem getRootItem()
  {
    return cRoot;
  }

  protected void setRootItem(NavigationItem pRoot)
  {
    cRoot = pRoot;
  } 

  public String getComponent()
  {
    return cNavComponent;
  }

  public String toString()
  {
    // Delegates to the root item's recursive indented dump, so a root must have been set first.
    return cRoot.toString();
  }
  
}
