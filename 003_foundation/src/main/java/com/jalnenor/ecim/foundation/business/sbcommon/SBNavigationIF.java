package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbeans.DBTransferException;
import com.jalnenor.ecim.foundation.business.sbeans.nav.ExpandableNavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemContext;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.SBNavigationException;
import com.jalnenor.ecim.foundation.business.sbeans.nav.SimpleNavigationTree;
import com.jalnenor.ecim.foundation.dbx.DeleteException;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.StoreException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Session bean contract for navigation items kept per component. The list queries return raw
 * ArrayLists of NavigationDC that are empty, not null, when nothing is stored, while
 * getNavItemByObjectID returns null for an unknown ID. The getExpandedNavigation overload without
 * a user returns a SimpleNavigationTree, and the one with pUser returns a NavigationTree. As
 * documented, removeNavItem does not check whether anything still refers to the item. The int
 * pDest arguments of the import, export, distribution and backup methods pick a destination.
 */
public interface SBNavigationIF extends SBeanIF
	{

  /**
	* Reinitializes the navigation, that means that the navigation items are
	* reloaded from background store.
	* 
	* @throws com.jalnenor.ecim.foundation.basic.InitException in case of any problem during initialization.
	*/
	 public void reinit() throws InitException;
  
  
  /**
	* Determines the navigation for the requesting user from the cache.
	* 
	* @param   pComponent The component for which the navigation tree is requested
	* @param   pGroups The group for which the navigation tree is requested
	* @param   pNavItemContext The navigation item context
	* 
	* @return  Navigation tree for requesting user (or null if not applicable)
	*
	* @throws SBNavigationException if an error occurred
	*/
	 public ExpandableNavigationTree getNavigation
    ( String pComponent, String[] pGroups, NavItemContext pNavItemContext )
		throws SBNavigationException;
  
  
  /**
	* Reads the navigation and expands a navigation tree for the specified user
	* on this NavigationWrapper.
	* 
	* @param pComponent The component for which the navigation tree should be constructed
	* @param pGroups UserGroups for which the navigation tree should be constructed
	* @param pNavItemContext The navigation item context
	*
	* @return SimpleNavigationTree containing the common and the user specific entries.
	* 
	* @throws SBNavigationException in case of any problem during navigation update operation
	*/

	 public SimpleNavigationTree getExpandedNavigation( String pComponent,
																										 String[] pGroups,
																										 NavItemContext pNavItemContext )
		throws SBNavigationException;

  /**
	* Reads the navigation and expands a navigation tree for the specified user
	* on this NavigationWrapper.
	* 
	* @param pComponent The component for which the navigation tree should be constructed
   * @param pUser The user for which the navigation tree should be constructed
	* @param pGroups UserGroups for which the navigation tree should be constructed
	* @param pNavItemContext The navigation item context
	*
	* @return NavigationTree containing the common and the user specific entries.
	* 
	* @throws SBNavigationException in case of any problem during navigation update operation
	*/

	 public NavigationTree getExpandedNavigation( String pComponent, String pUser,
																										 String[] pGroups, NavItemContext pNavItemContext )
		throws SBNavigationException;
  
 
 /**
	* Copies subtree outof the given component with the given source and where 
	* source and target are specified by the object ids.
  * 
	* @param pComponent
	* @param pSourceObjectID
	* @param pTargetObjectID
	* @param pLoc
  * 
	* @throws SBeanException
	*/

	public void copySubTree(
    String pComponent,
		Long pSourceObjectID,
		Long pTargetObjectID,
		Locale pLoc)
		throws SBeanException;

  
  /**
	* Retrieves the Navigation list per "Component".
  * The returned list should contain the navigation for NO user.
	* 
	* @param pComponent Determines the component for which the list is requested.
	* @param pLoc Determines the locale for locale dependent attributes.
	*
	* @return The sorted list of navigation items (NavigationDCs). An empty 
  *         list if no database entry exists
	*
	* @throws QueryException if a problem occurs during database access
	*/
	public ArrayList getNavItemsByComponentNoUser(String pComponent,
		Locale pLoc)
		throws QueryException;

  /**
	* Retrieves the Navigation list for one user.
  * The returned list should contain the navigation for ONE user.
	*
	* @param pComponent Determines the component for which the list is requested.
	* @param pUser Determines the user for which the list is requested.
	* @param pLoc Determines the locale for locale dependent attributes.
	*
	* @return The sorted list of navigation items (NavigationDCs). An empty 
  *         list if no database entry exists
	*
	* @throws QueryException if a problem occurs during database access
	*/
	public ArrayList getNavItemsByComponentAndUser(String pComponent,String pUser,
		Locale pLoc)
		throws QueryException;
  
    /**
	* Retrieves the Navigation list for one user.
	*
	* @param pComponent Determines the component for which the list is requested.
	* @param pGroups Determines the group of the user 
        for which the list is requested.
	* @param pUser Determines the user for which the list is requested.
	* @param pLoc Determines the locale for locale dependent attributes.
	*
	* @return The sorted list of navigation items (NavigationDCs). An empty 
  *         list if no database entry exists
	*
	* @throws QueryException if a problem occurs during database access
	*/
	public ArrayList getNavItemsByComponentGroupsAndUser
    (
    String pComponent, 
    String[] pGroups, 
    String pUser,
    Locale pLoc
    )
		throws QueryException;
  
  
  /**
	* Retrieves the Navigation list for one component and groups of a user.
	*
	* @param pComponent Determines the component for which the list is requested.
	* @param pGroups Determines the groups of a user 
        for which the list is requested.
	* @param pLoc Determines the locale for locale dependent attributes.
	*
	* @return The sorted list of navigation items (NavigationDCs). An empty 
  *         list if no database entry exists
	*
	* @throws QueryException if a problem occurs during database access
	*/
	public ArrayList getNavItemsByComponentandGroups(String pComponent,
		String[] pGroups, Locale pLoc)
		throws QueryException;
  

	/**
	* Retrieves the Navigation list for one user.
	*
	* @param pComponent Determines the component for which the list is requested.
	* @param pUser Determines the user for which the list is requested.
	* @param pLoc Determines the locale for locale dependent attributes.
	*
	* @return The sorted list of navigation items (NavigationDCs). An empty 
  *         list if no database entry exists
	*
  * @throws QueryException if a problem occurs during database access
	*/
	public ArrayList getNavItemsByComponentWithUser(String pComponent,
		String pUser, Locale pLoc)
		throws QueryException;
  
	/**
	* Retrieves a NavigationDC by using its object ID.
	*
	* @param pObjectID Determines the object ID for which search is performed.
	*
	* @return A NavigationDC or null if nothing could be found.
	*
  * @throws QueryException if a problem occurs during database access
	*/
	public NavigationDC getNavItemByObjectID(Long pObjectID)
		throws QueryException;
	

	/**
	* Retrieves a list containing all defined components.
	* 
	* @param   pLoc Locale for which the list of entries should be returned.
	*
	* @return  An ArrayList containing all components registered by the
  *          Navigation table as String values.
	*
	* @throws QueryException if a problem occurs during database access
	*/
	public ArrayList getComponents(Locale pLoc)
		throws QueryException;

  /**
	* Deletes a NavigationDC by using its object ID.
  * No checks are performed to verify if some users referenced this.
	*
	* @param pObjectID Determines the object ID for which delete is performed.
	*
	* @return The result of the delete operation.
	*
  * @throws DeleteException on any database error.
	*/
	public int removeNavItem(Long pObjectID)
		throws DeleteException;
  
	
	/**
	* Stores a NavigationDC.
  * 
	* @param   pNavItem NavigationDC which should be stored.
	* @param   pLoc Determines the locale for locale dependent attributes.
	*
	* @return The persisted navigation item.
	*
	* @throws StoreException on any database error
	*/
	public NavigationDC storeNavItem(NavigationDC pNavItem,
		Locale pLoc)
		throws StoreException;
  
	
  /**
	* Stores a set of navigation items of type NavigationDC.
  * 
	* @param pNavItems Array of self cleaning NavigationDCs.
	* @param pLoc Determines the locale for locale dependent attributes.
	* 
  * @return Array of all persisted and self cleaning navigation items.
  * 
  * @throws StoreException on any database error
	*/
	public NavigationDC[] storeNavItems(NavigationDC[] pNavItems,Locale pLoc)
		throws StoreException;
  
  
  /**
	* Imports a navigation (table) from an external source.
  * 
	* @param pDest
	* @param pFileName
	* @param pUser
	* @param pDate
  * 
  * @throws DBTransferException in case of import failure
	*/
  public void importFromDest(
      
			final int pDest,
			final String pFileName,
			final String pUser,
			final Date pDate)
		throws DBTransferException;
  
  
	/**
	* Exports a navigation (table) to an external source.
  * 
	* @param pDest 
  * 
  * @return The exported data as a string
  * 
  * @throws DBTransferException in case of export failure
	*/
	public String export(final int pDest) throws DBTransferException;
  
	
	/**
	* Distributes the DB table to one server of a defined cluster.
  * 
	* @param pDest
	* @param pFileName
  * 
  * @return The distributed data as a string
  * 
  * @throws DBTransferException in case of distribution failure
	*/
  public String distribute(final int pDest, final String pFileName)
		throws DBTransferException;
  
  /**
	* Returns a list of possible destinations.
  * 
  * @return A list with destinations
	*/
		public ArrayList getDestinationList();

	/**
	* Returns a list of possible destinations where the navigation should be 
  * distributed to.
  * 
  * @return A list containing all possible registered destinations
	*/
		public ArrayList getDistributionList();

	/**
	* Returns a list containing all possible entries for navigation import 
  * files from backup directory.
  * 
	* @param pDest should be a destination in import list
	* 
  * @return A list containing all possible backup files in the import 
  *         directory
  * 
  * @throws DBTransferException when problems occured with backup handling.
  */
		public ArrayList getBckFilesTSList(final int pDest)
		throws DBTransferException;
  
	}
