package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbcommon.NAVSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.NavigationDC;
import com.jalnenor.ecim.foundation.business.sbeans.nav.ExpandableNavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemContext;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.SimpleNavigationTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used to access the navigation bean. It forwards all calls to the bean and
 * wraps any exception into a BANavigationException.
 * 
 *
 */
public class BANavigation extends BeanAccess {

	/** Reinit navigation bean */
    public static void reinit()throws InitException {
        (NAVSingleton.get()).getSBNavigation().reinit();
    }
    
	/**
	 * Return Navigation DTO for the given component and groups.
	 * 
	 * @param pComponent to look for
	 * @param pGroups to look for
	 * @param pParams parameter object for navigation
	 * @return ExpandableNavigationTree
	 * @throws BANavigationException
	 */
	public static ExpandableNavigationTree getNavigation(
				String pComponent, 
				String[] pGroups, 
				NavItemContext pParams)
		throws BANavigationException
	{
				try
				{
				    return (NAVSingleton.get()).
					getSBNavigation().
					getNavigation(pComponent, pGroups, pParams);
				}
				catch (Exception e)
				{
				    throw new BANavigationException("getNavigation() failed", e);
				}
	}
	
	/**
	 * Return Navigation DTO which is already expanded.
	 * 
	 * @param pComponent to look for
	 * @param pGroups to look for
	 * @param pParams parameter object for navigation
	 * @return SimpleNavigationTree
	 * @throws BANavigationException
	 */
	public static SimpleNavigationTree getExpandedNavigation(
				String pComponent, 
				String[] pGroups, 
				NavItemContext pParams)
		throws BANavigationException
	{
				try
				{
				    return (NAVSingleton.get()).getSBNavigation().getExpandedNavigation(
				    		pComponent, pGroups, pParams);
				}
				catch (Exception e)
				{
				    // The message names getNavigation() although this is getExpandedNavigation, so
				    // a log entry alone does not tell the two apart.
				    throw new BANavigationException("getNavigation() failed", e);
				}
	}
	/**
	 * Return Navigation DTO which is already expanded for the given context.
	 * 
	 * @param pComponent to look for
	 * @param pContext the navigation context
	 * @param pGroups to look for
	 * @param pParams parameter object for navigation
	 * @return NavigationTree
	 * @throws BANavigationException
	 */
	public static NavigationTree getExpandedNavigation(
				String pComponent,
				String pContext,
				String[] pGroups, 
				NavItemContext pParams)
		throws BANavigationException
	{
				try
				{
				    return (NAVSingleton.get()).getSBNavigation().getExpandedNavigation(
				    		pComponent, pContext, pGroups, pParams);
				}
				catch (Exception e)
				{
				    // Same message as the other navigation lookups; only the stack trace
				    // distinguishes them.
				    throw new BANavigationException("getNavigation() failed", e);
				}
	}
	
	/**
	 * Copy a NAV-Subtree from one place to another
	 * 
	 * @param pComponent the component for the tree
	 * @param pCopySubTreeID the root of the subtree to copy
	 * @param pPasteSubTreeID the root where to paste the subtree to
	 * @param pLoc the locale
	 * @throws BANavigationException
	 */
	public static void copySubTree(
            String pComponent, 
            Long pCopySubTreeID, 
            Long pPasteSubTreeID,
            Locale pLoc) throws BANavigationException {
		
        try {
            (NAVSingleton.get()).getSBNavigation().copySubTree(
            		pComponent, pCopySubTreeID, pPasteSubTreeID, pLoc);
            
        } catch (Exception e1) {
            throw new BANavigationException("copySubTree() failed", e1);
        }
    }
    
	/**
	 * Get all nodes for a component.
	 * 
	 * @param pComponent
	 * @param pLoc if not <code>null</code>, the navdata is locaized according to locale, 
	 * otherwise the localized fields are not set
	 * @return a list of all NavigationDC of the component
	 * @throws BANavigationException
	 */
    public static ArrayList getNavItemsByComponent(
            String pComponent,
            Locale pLoc) throws BANavigationException {
    	
        try {
        	ArrayList res = 
        		(NAVSingleton.get()).getSBNavigation().getNavItemsByComponentNoUser(
        				pComponent, pLoc);
            
            // A null locale is not an error: the list is returned unlocalized and only a level 3
            // debug line is written.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at getNavItemsByComponentNoUser(), localize not possible!!!");
            }
            else
            {
            	// Localizes in place on the list returned by the bean, so the returned list is the
            	// same object now holding localized fields.
            	localizeDC(res, pLoc);
            }
            
            return res;
            
        } catch (Exception e1) {
        	throw new BANavigationException("getNavItemsByComponent() failed", e1);
        }
    }
    
    /**
     * @param pComponent
     * @param pCWID
     * @param pLoc
     * @throws BANavigationException
     */
    public static ArrayList getNavItemsByComponentAndUser(
            String pComponent, String pCWID, 
            Locale pLoc) throws BANavigationException {
    	
        try {
        	ArrayList res = (NAVSingleton.get()).getSBNavigation().getNavItemsByComponentAndUser(
        			pComponent, pCWID, pLoc);
        	
            // The locale has already gone to the bean; this check governs only the extra
            // localizeDC pass done here.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at getNavItemsByComponentAndUser(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            
            return res;
            
        } catch (Exception e1) {
        	throw new BANavigationException("getNavItemsByComponentAndUser() failed", e1);
        }
    }    

    /**
     * @param pComponent the navigation component
     * @param pGroups
     * @param pCWID the user
     * @param pLoc if not <code>null</code>, the navdata is locaized according to locale, 
     * otherwise the localized fields are not set
     * @return a list of NavigationDC
     * @throws BANavigationException
     */
    public static ArrayList getNavItemsByComponentGroupsAndUser(
            String pComponent, String[] pGroups, String pCWID, Locale pLoc)
            throws BANavigationException {
    	
        try {
        	ArrayList res = (NAVSingleton.get()).getSBNavigation().getNavItemsByComponentGroupsAndUser(
        			pComponent, pGroups, pCWID, pLoc);
            
            // Same null-locale rule as the other list getters: log and return the list as the bean
            // gave it.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at getNavItemsByComponentGroupsAndUser(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            return res;
            
        } catch (Exception e1) {
        	throw new BANavigationException("getNavItemsByComponentGroupsAndUser() failed", e1);
        }

    }
    
    /**
     * @param pComponent
     * @param pGroups
     * @param pLoc
     * @throws BANavigationException
     */
    public static ArrayList getNavItemsByComponentandGroups(
            String pComponent, String[] pGroups, Locale pLoc) throws BANavigationException 
    {
    	
        try {
        	ArrayList res = (NAVSingleton.get()).getSBNavigation().getNavItemsByComponentandGroups(
        			pComponent, pGroups, pLoc);
            
            // A null locale skips localization but still returns the bean's result.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at getNavItemsByComponentandGroups(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            
            return res;
            
        } catch (Exception e1) {
        	throw new BANavigationException("getNavItemsByComponentandGroups() failed", e1);
        }
    }    

    /**
     * 
     * @param pComponent
     * @param pCWID
     * @param pLoc if not <code>null</code>, the navdata is locaized according to locale, 
     * otherwise the localized fields are not set
     * @return a list of NavigationDC
     * @throws BANavigationException
     
     */
    public static ArrayList getNavItemsByComponentWithUser(
            String pComponent, String pCWID, Locale pLoc) throws BANavigationException 
    {
    	
        try {
        	ArrayList res = (NAVSingleton.get()).getSBNavigation().getNavItemsByComponentWithUser(
        			pComponent, pCWID, pLoc);
            
            // Localization here happens in addition to whatever the bean did with pLoc.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at getNavItemsByComponentWithUser(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            
            return res;
        } catch (Exception e1) {
        	throw new BANavigationException("getNavItemsByComponentWithUser() failed", e1);
        }
    }
    
    /**
     * 
     * @param pObjectID
     * @return the NavigationDC
     * @throws BANavigationException
     */
    public static NavigationDC getNavItemByObjectID(Long pObjectID) throws BANavigationException 
    {
    	
        try {
            // This overload never localizes; use the one taking a Locale to get localized fields.
            NavigationDC res = (NAVSingleton.get()).getSBNavigation().getNavItemByObjectID(pObjectID);
            
            return res;
        } catch (Exception e1) {
        	throw new BANavigationException("getNavItemByObjectID() failed", e1);
        }
    }
    
    /**
     * Get the nav item specified by the objectID, localized if a locale is given
     * 
     * @param pObjectID
     * @param pLoc the locale to localize with, or <code>null</code> to skip localizing
     * @return the NavigationDC
     * @throws BANavigationException
     */
    public static NavigationDC getNavItemByObjectID(
    						Long pObjectID,
    						Locale pLoc) throws BANavigationException 
    {
    	
        try {
            NavigationDC res = (NAVSingleton.get()).getSBNavigation().getNavItemByObjectID(pObjectID);
            
            // Same rule as the list methods, applied to a single NavigationDC.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at getNavItemByObjectID(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            
        	return res;
            
        } catch (Exception e1) {
        	
        	throw new BANavigationException("getNavItemByObjectID() failed", e1);
        }
    }
    
    /**
     * Get the navigation components
     * 
     * @param pLoc the locale to localize with
     * @return a list of navigation components
     * @throws BANavigationException
     */
	public static ArrayList getComponents(Locale pLoc) throws BANavigationException
	{
				try
				{
					ArrayList res = (NAVSingleton.get()).
					getSBNavigation().
					getComponents(pLoc);
					
					// Components are localized through the same localizeDC used for nav items.
					if (pLoc == null)
		            {
		            	Dbg.get().println(3, BANavigation.class, null, 
		            		"Locale NULL at getComponents(), localize not possible!!!");
		            }
		            else
		            {
		            	localizeDC(res, pLoc);
		            }
					
					return res;
				}
				catch (Exception e)
				{
					throw new BANavigationException("getComponents() failed", e);
				}
	}
	
    /**
     *
     * @param pObjectID
     * @return the result code of the removal
     * @throws BANavigationException
     */
    public static int removeNavItem(Long pObjectID) throws BANavigationException 
    {
        try {
            // The result code is passed through unchanged; its meaning is set by the bean.
            return (NAVSingleton.get()).getSBNavigation().removeNavItem(pObjectID);
        } catch (Exception e1) {
            throw new BANavigationException("removeNavItem() failed", e1);
        }
    }
    
    /**
     * Store the data in the NavigationDC object and localize the result according
     * to the specified locale
     * 
     * @param navDC the navigation data
     * @param pLoc the locale
     * @return the filled navigationDC
     * @throws BANavigationException
     */
    public static NavigationDC storeNavItem(
    						NavigationDC navDC,
    						Locale pLoc) throws BANavigationException 
    {
        try {
        	
            NavigationDC res = 
            	(NAVSingleton.get()).getSBNavigation().storeNavItem(
            			navDC, pLoc);
            
            // The stored item comes back from the bean and is localized afterwards, not the navDC
            // passed in.
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at storeNavItem(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            
            return res;
        } catch (Exception e1) {
        	throw new BANavigationException("storeNavItem() failed", e1);
        }
    }
    
    /**
     * Store the data from the NavigationDC objects and localize the results according
     * to the specified locale.
     * 
     * @param navDCs the navigation datas
     * @param pLoc the locale
     * 
     * @return the filled navigationDCs
     * @throws BANavigationException
     */
    public static NavigationDC[] storeNavItems(NavigationDC[] navDCs, Locale pLoc)
    				throws BANavigationException 
    {
        try {
            // The bean's array is copied into an ArrayList because localizeDC is fed a list here;
            // Arrays.asList alone would give a fixed-size view backed by that array.
            ArrayList res = new ArrayList(
                    			Arrays.asList(
                    					(NAVSingleton.get()).
                    					getSBNavigation().
                    					storeNavItems(navDCs, pLoc)));
            
            if (pLoc == null)
            {
            	Dbg.get().println(3, BANavigation.class, null, 
            		"Locale NULL at storeNavItems(), localize not possible!!!");
            }
            else
            {
            	localizeDC(res, pLoc);
            }
            
            // Converted back to an array of the same length and order as the bean returned.
            return (NavigationDC[])(res.toArray(new NavigationDC[0]));
            
        } catch (Exception e1) {
        	throw new BANavigationException("storeNavItems() failed", e1);
        }
    }
    
	/**
	 * Import menu items from the given destination.
	 * 
	 * @param pDestIdx the index of the destination
	 * @param pFileTS the timestamp of the file to import
	 * @param pImportPassword the import password
	 * @param pDateSpec the date specification
	 * @throws BANavigationException
	 */
    public static void importFromDest(
                        int pDestIdx, 
                        String pFileTS, 
                        String pImportPassword,
                        Date pDateSpec) throws BANavigationException {
        try {
        	
            (NAVSingleton.get())
            	.getSBNavigation()
            	.importFromDest(pDestIdx, pFileTS, pImportPassword, pDateSpec);
        }
        catch (Exception e1) {
            throw new BANavigationException("importFromDest() failed", e1);
        }
    }
    
	/**
	 * Export menu items for the given destination.
	 * 
	 * @param pDestIdx the index of the destination to export
	 * @return the export result
	 * @throws BANavigationException
	 */
    public static String export(int pDestIdx) throws BANavigationException {
        try {
            return 
            	(NAVSingleton.get()).getSBNavigation().
            	export(pDestIdx);
        }
        catch (Exception e1) {
            throw new BANavigationException("export() failed", e1);
        }
    }
    
	/**
	 * Distribute menu items according to the given distribution.
	 * 
	 * @param pDistIdx the index of the distribution
	 * @param pImportPassword the import password
	 * @return the distribution result
	 * @throws BANavigationException
	 */
    public static String distribute(int pDistIdx, String pImportPassword)
    										throws BANavigationException {
        try {
            return 
            	(NAVSingleton.get()).getSBNavigation().
            	distribute(pDistIdx, pImportPassword);
        }
        catch (Exception e1) {
            throw new BANavigationException("distribute() failed", e1);
        }
    }
    
	/**
	 * Return the list of export destinations.
	 * 
	 * @return list of destinations
	 * @throws BANavigationException
	 */
    public static ArrayList getDestinationList() throws BANavigationException {
        try {
            return (NAVSingleton.get()).getSBNavigation().getDestinationList();
        } catch (Exception e1) {
        	throw new BANavigationException("getDestinationList() failed", e1);
        }
    }
    
	/**
	 * Return the list of distributions.
	 * 
	 * @return list of distributions
	 * @throws BANavigationException
	 */
    public static ArrayList getDistributionList() throws BANavigationException {
        try {
            return (NAVSingleton.get()).getSBNavigation().getDistributionList();
        } catch (Exception e1) {
        	throw new BANavigationException("getDistributionList() failed", e1);
        }
    }
    
	/**
	 * Get list of timestamps for backup files
	 * 
	 * @param pDestIdx
	 * @return ArrayList of Strings with TimeStamps
	 * @throws BANavigationException
	 */	
    public static ArrayList getBckFilesTSList(int pDestIdx) throws BANavigationException {
        try {
            return (NAVSingleton.get()).getSBNavigation().getBckFilesTSList(pDestIdx);
        } catch (Exception e1) {
        	throw new BANavigationException("getBckFilesTSList() failed", e1);
        }
    }
}
