/*
 * Static helpers that expand, splice and deep-copy navigation item trees. expandNavItem looks up
 * the builder class configured for an expander, creates it by reflection once per class name,
 * keeps it in a static cache shared by all callers, and runs its build to turn one item into a
 * list of items. replaceNavItem splices such a list into the parent's children and the sibling
 * chain in place of the original. copySubTree makes the copies that expansion works on.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class NavTool.
 */
public class NavTool
{
   //
   // debug channels
   //
   /** Debug channel 0 */
   protected static final int dbg0 =
     Dbg.get().getChannelByName("NAVB_DBG0", "NAVB_DBG0", "nav.pl.dbg0");
   /** Debug channel 1 */
   protected static final int dbg1 =
     Dbg.get().getChannelByName("NAVB_DBG1", "NAVB_DBG1", "nav.pl.dbg1");
   /** Debug channel 2 */
   protected static final int dbg2 =
     Dbg.get().getChannelByName("NAVB_DBG2", "NAVB_DBG2", "nav.pl.dbg2");


   /**
    * Holds builder instances keyed by class name and is only read or written under the
    * NavTool.class lock. A single instance per class serves every expansion on every thread.
    */
   private static HashMap cNavBuilderCache = new HashMap();
   
   /**
    * Expand nav item.
    * 
    * @param pNavItem the nav item
    * @param pExpanderName the expander name
    * @param pParams the parameters for the expansion
    * 
    * @return the array list
    * 
    * @throws SBNavigationException 
    */
   public static ArrayList expandNavItem(
      NavigationItem pNavItem,
      String pExpanderName,
      NavItemExpansionParameter pParams)
      throws SBNavigationException
   {

      if (pNavItem == null)
      {
         return new ArrayList();
      }

      // Null when the expander name has no configured builder; that case skips to the end and
      // keeps the item unexpanded.
      String mClass = getBuilderClassName(pExpanderName);
      // From here on pParams must be non-null, because its user ID is read for logging.
      Dbg.get().println(
         dbg2,
         new NavTool(),
         pParams.getUserID(),
         "expandNavItem: " + mClass + "(" + pExpanderName + ")");

      if (mClass != null)
      {
         NavigationBuilderIF mNavBuilder;
         try
         {
            // The lock makes the check-then-create step atomic, so concurrent callers never create
            // two instances of the same class in this cache.
            synchronized (NavTool.class)
            {
               if( cNavBuilderCache.containsKey( mClass ) ) //get builder from cache
                  mNavBuilder = (NavigationBuilderIF) cNavBuilderCache.get( mClass );
               else //create a new builder
               {
                  // The builder class needs an accessible no-argument constructor; if it has none,
                  // the failure comes out as one of the exceptions below.
                  mNavBuilder = (NavigationBuilderIF) ReflectTool.classForNameEx(mClass).newInstance();
                  cNavBuilderCache.put( mClass, mNavBuilder );
               }
            }
         } catch (InstantiationException e)
         {
            throw new SBNavigationException(
               "Cannot instantiate class for expanding a navigation item",
               e);
         } catch (IllegalAccessException e)
         {
            throw new SBNavigationException("Cannot access class for expanding a navigation item", e);
         } catch (ClassNotFoundException e)
         {
            // An unknown class is logged only once and the item is dropped (empty list). An
            // unknown expander name instead keeps the item.
            Dbg.get().dbgLogMessageOnce(
               3,
               0,
               NavTool.class,
               pParams.getUserID(),
               pParams.getUserID(),
               "",
               "Expansion class for expanding of a navigation item not found. Expander name: "
                  + pExpanderName);
            return new ArrayList();
         }

         ArrayList navItems;
         try
         {
            // build runs outside the lock, so concurrent expansions may call the same cached
            // builder at the same time.
            navItems = mNavBuilder.build(pNavItem, pExpanderName, pParams);
         } catch (NestingException e1)
         {
            throw new SBNavigationException("Error expanding navigation item", e1);
         }

         Dbg.get().println(
            dbg2,
            new NavTool(),
            pParams.getUserID(),
            "Navigation item expanded to " + navItems.size() + " elements.");
         return navItems;
      }

      // No builder is configured: the item comes back as the only element, unchanged.
      Dbg.get().dbgLogMessageOnce(
         3,
         0,
         NavTool.class,
         pParams.getUserID(),
         pParams.getUserID(),
         "",
         "Navigation Builder " + pExpanderName + " not found.");
      ArrayList result = new ArrayList();
      result.add(pNavItem);
      return result;
   }


   /**
    * Replaces a navigation item by an array of items
    * 
    * @param pNavItem the nav item
    * @param pReplacer the replacer
    * 
    * @return the array list
    */
   public static ArrayList replaceNavItem(NavigationItem pNavItem, ArrayList pReplacer)
   {
      if (pNavItem == null)
      {
         return new ArrayList();
      }

      NavigationItem mParent = pNavItem.getParent();
      // An item without a parent cannot be spliced and returns null, unlike the empty list
      // returned for a null item.
      if (mParent == null)
      {
         return null;
      }
      // The index is taken before removal so the replacements land where the original sat. For
      // example, an item at index 2 replaced by three items puts them at 2, 3 and 4.
      int navItemIndex = mParent.indexOfChild(pNavItem);

      mParent.removeChild(pNavItem);

      // Empty replacement: the neighbours are linked directly to each other around the removed
      // item.
      if (pReplacer == null || pReplacer.size() == 0)
      {
         if (pNavItem.getPrevSibling() != null)
         {
            pNavItem.getPrevSibling().setNextSibling(pNavItem.getNextSibling());
         }
         if (pNavItem.getNextSibling() != null)
         {
            pNavItem.getNextSibling().setPrevSibling(pNavItem.getPrevSibling());
         }
         return new ArrayList();
      }

      NavigationItem firstItem = (NavigationItem) pReplacer.get(0);
      NavigationItem endItem = (NavigationItem) pReplacer.get(pReplacer.size() - 1);

      // Connects the ends of the replacement run to the original neighbours; the links inside the
      // run are set in the loop below.
      firstItem.setPrevSibling(pNavItem.getPrevSibling());
      endItem.setNextSibling(pNavItem.getNextSibling());
      if (pNavItem.getPrevSibling() != null)
      {
         pNavItem.getPrevSibling().setNextSibling(firstItem);
      }
      if (pNavItem.getNextSibling() != null)
      {
         pNavItem.getNextSibling().setPrevSibling(endItem);
      }

      mParent.addChild(navItemIndex, firstItem);
      firstItem.setParent(mParent);

      // Chains each remaining replacer to its predecessor. Only replacers from index 1 on get
      // copies of the original's children; the first keeps the children it already had.
      for (int i = 1; i < pReplacer.size(); i++)
      {
         NavigationItem thisItem = (NavigationItem) pReplacer.get(i);
         NavigationItem lastItem = (NavigationItem) pReplacer.get(i - 1);

         mParent.addChild(navItemIndex + i, thisItem);
         lastItem.setNextSibling(thisItem);
         thisItem.setPrevSibling(lastItem);
         thisItem.setParent(mParent);
         ArrayList mChildren = pNavItem.getChildren();
         if (mChildren != null)
         {
            for (int j = 0; j < mChildren.size(); j++)
            {
               // Each replacer gets its own deep copy, so no two replacers share child nodes.
               thisItem.addChild(copySubTree((NavigationItem) mChildren.get(j)));
            }
         }
      }
      // Returns the list it was given.
      return pReplacer;
   }




   /**
    * Gets the expansion config.
    * 
    * @param pName the name
    * 
    * @return the expansion config
    * 
    * @throws SBNavigationException 
    */
   public static Map getExpansionConfig(String pName)
      throws SBNavigationException
   {
      try
      {
         return ConfigMap.get().getSubConfig("nav.builder", pName);
      } catch (InitException e)
      {
         throw new SBNavigationException("Could not read ConfigMap", e);
      }
   }


   /**
    * Gets the builder class name.
    * 
    * @param pName the name
    * 
    * @return the builder class name
    * 
    * @throws SBNavigationException 
    */
   public static String getBuilderClassName(String pName)
      throws SBNavigationException
   {

      try
      {
         // Null when pName has no entry, which expandNavItem treats as having no builder.
         return (String) ConfigMap.get().getSubConfig("nav", "builder").get(pName);
      } catch (InitException e)
      {
         throw new SBNavigationException("Could not read ConfigMap", e);
      }
   }


   /**
    * Copys the sub tree.
    * 
    * @param pToCopy the to copy
    * 
    * @return the navigation item
    */
   public static NavigationItem copySubTree(NavigationItem pToCopy)
   {
      NavigationItem mCopy = new NavigationItem(pToCopy, false);

      ArrayList mChildrenToCopy = pToCopy.getChildren();
      NavigationItem mChildCopy = null, mPrevChildCopy = null;
      if (mChildrenToCopy != null)
      {
         for (int i = 0; i < mChildrenToCopy.size(); i++)
         {
            mChildCopy = copySubTree((NavigationItem) mChildrenToCopy.get(i));
            mCopy.addChild(mChildCopy);
            // Rebuilds the parent and sibling links between the copied children. For children A, B
            // and C, B gets A as previous and A gets B as next, and then C is linked to B.
            mChildCopy.setParent(mCopy);
            if (i != 0)
            {
               mChildCopy.setPrevSibling(mPrevChildCopy);
               mPrevChildCopy.setNextSibling(mChildCopy);
            }
            mPrevChildCopy = mChildCopy;
         }
      }
      return mCopy;
   }
}
