/*
 * Wraps a simple navigation tree with one active navigation context. The constructor first indexes
 * every item of the tree by its context string. It then looks up the item for the given context
 * and marks that item and all its ancestors as active. isActive and isActiveToken answer from this
 * set, which is computed once, so later changes to the tree are not reflected.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NavigationTree extends SimpleNavigationTree
{
  private static final long serialVersionUID = -1304405579710051333L;

  String cNavCtx = null;
  Map cActiveNodes = null;
  protected HashMap cAllNodesByContext = null; 

  public NavigationTree(SimpleNavigationTree pTree, String pNavContext)
  {
    super();
    cNavComponent = pTree.cNavComponent;
    cRoot = pTree.cRoot;
    cNavCtx = pNavContext;
    
    cAllNodesByContext = new HashMap();
    // Must run before getActiveNodes, which reads the index this call fills.
    flattenTree(cRoot);
    
    cActiveNodes = getActiveNodes(pNavContext);
  } 

  
  protected void flattenTree(NavigationItem pItem)
  {
    // duplicate context entries overwrite earlier ones
    cAllNodesByContext.put(pItem.getContext(), pItem);

    if(!pItem.isLeaf())
    {
      // When the item's context is lazily expanded, getChildren returns the expanded list, so
      // expanded items are the ones indexed.
      Iterator it = pItem.getChildren().iterator();
      while(it.hasNext())
      {
        flattenTree((NavigationItem)it.next());
      }
    }      
  }

  protected Map getActiveNodes(String pNavContext)
  {
    HashMap result = new HashMap();

    // An unknown or null context yields an empty map, so no item counts as active.
    if(pNavContext!=null && cAllNodesByContext.containsKey(pNavContext))
    {
      NavigationItem bActiveItem = (NavigationItem)cAllNodesByContext.get(pNavContext);
      // Walks parent links up to the root. Example: a context matching a grandchild marks the
      // grandchild, its parent and the root.
      while(bActiveItem!=null)
      {
        result.put(bActiveItem, bActiveItem);
        bActiveItem = bActiveItem.getParent();
      }
    }      
    return(result);
  }
 
  public String getContext(){
    return cNavCtx;
  }
  
  public boolean isActive(NavigationItem pItem){
    return cActiveNodes.containsKey(pItem);
  }
  
  public boolean isActiveToken(String token){
    Iterator iter = cActiveNodes.keySet().iterator();

    while (iter.hasNext()) {
      NavigationItem item = (NavigationItem) iter.next();
      // Only the first 30 characters are searched, or fewer if the item text is shorter; a match
      // at any index, including 0, counts.
      String itemStr = item.toString();
      if (itemStr.substring(0,Math.min(30,itemStr.length())).indexOf(token) >= 0){
        return true;
      }
    }
    return false;
  }

  public String toString()
  {
    StringBuffer mBuf = new StringBuffer(super.toString());
    mBuf.append("\n");
    if(cActiveNodes!=null)
    {
      Iterator it = cActiveNodes.values().iterator();
      while(it.hasNext())
      {
        // Active items come out in hash-map order, not tree order.
        mBuf.append(((NavigationItem)it.next()).getContext()).append("\n");
      }      
    }
    return mBuf.toString();
  }
  
}
