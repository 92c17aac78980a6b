package com.jalnenor.ecim.foundation.business.sbeans.nav;

import java.util.ArrayList;

/**
 * The Class ExpandableNavigationTree.
 */
public class ExpandableNavigationTree extends SimpleNavigationTree
{
   private static final long serialVersionUID = 183653850557014106L;
   /**
    * Instantiates a new expandable navigation tree.
    * 
    * @param pNavComponent the nav component
    * @param pRoot the root item
    */
   public ExpandableNavigationTree(String pNavComponent, NavigationItem pRoot)
   {
      super(pNavComponent, pRoot);
   }


   /**
    * Instantiates a new expandable navigation tree.
    * 
    * @param pToCopy the to copy
    */
   public ExpandableNavigationTree(ExpandableNavigationTree pToCopy)
   {
      this(pToCopy.getComponent(), NavTool.copySubTree(pToCopy.getRootItem()));
   }


   /**
    * Expands the root item of the tree, its sub items and returns a navigation tree.
    * 
    * @param pParams the parameters for the expansion
    * 
    * @return the expanded navigation tree
    * 
    * @throws SBNavigationException 
    */
   public SimpleNavigationTree expand(NavItemExpansionParameter pParams)
     throws SBNavigationException
   {
      // Expansion works on a deep copy so this tree stays unexpanded and can be expanded again
      // with other parameters.
      ExpandableNavigationTree mCopy = copyTree();
      mCopy.getRootItem().getNavItemContext().setExpansionParameter(pParams);

      ArrayList mEvaluatedNavItem = evaluateNavItem(mCopy.getRootItem());
      // An expandable root has no parent, so replaceNavItem cannot splice it out; an empty result
      // means it was denied or expanded to nothing, and it is replaced by a bare copy that keeps
      // the children.
      if (mEvaluatedNavItem == null || mEvaluatedNavItem.size() == 0)
      {
         NavigationItem mNewRoot = new NavigationItem(mCopy.getRootItem(), false);
         mNewRoot.setChildren(mCopy.getRootItem().getChildren());
         mCopy.setRootItem(mNewRoot);
         evaluateNavItem(mNewRoot);
      }
      return mCopy;
   }



   /**
    * Copy tree.
    * 
    * @return the expandable navigation tree
    */
   protected synchronized ExpandableNavigationTree copyTree()
   {

      // Synchronized so the copy is taken from a consistent root reference.
      return new ExpandableNavigationTree(getComponent(), NavTool.copySubTree(getRootItem()));
   }



   /**
    * Evaluate nav item.
    * 
    * @param pNavItem the nav item
    * 
    * @return the array list
    * 
    * @throws SBNavigationException 
    */
   private ArrayList evaluateNavItem(NavigationItem pNavItem)
     throws SBNavigationException
   {
      ArrayList result = null;
      // Expandable items are replaced in their parent by the expansion result, then the children
      // of each result item are evaluated in turn.
      if (pNavItem.isExpandable())
      {
         result = pNavItem.expand();
         NavTool.replaceNavItem(pNavItem, result);
         if (result != null)
         {
            for (int i = 0; i < result.size(); i++)
            {
               NavigationItem mResultItem = (NavigationItem) result.get(i);
               if (!mResultItem.isLeaf())
               {
                  // The children are copied first because evaluating a child can replace or remove
                  // it in the parent's live list.
                  ArrayList mChildren = new ArrayList(mResultItem.getChildren());
                  for (int j = 0; j < mChildren.size(); j++)
                  {
                     NavigationItem mChild = (NavigationItem) mChildren.get(j);
                     evaluateNavItem(mChild);
                  }
               }
            }
         }
         // An empty list, never null, means the item vanished.
         return (result == null ? new ArrayList() : result);
      } else
      {
         if (!pNavItem.isLeaf())
         {
            ArrayList mChildren = new ArrayList(pNavItem.getChildren());
            for (int i = 0; i < mChildren.size(); i++)
            {
               evaluateNavItem((NavigationItem) mChildren.get(i));
            }
         }
         result = new ArrayList();
         result.add(pNavItem);
         return result;
      }
   }
}
