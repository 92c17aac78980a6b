/*
 * Static access layer for navigation operations. Every method looks up the navigation session bean
 * through NAVSingleton.get().getSBNavigation() on each call and forwards its arguments to the
 * matching bean method. Every method except reinit turns any Exception into a
 * BANavigationException that keeps the original as its cause. Each method that takes a Locale and
 * returns items also applies the inherited localizeDC to them; with a null Locale it writes a
 * level-3 debug line and returns the items unlocalized instead of failing. The class has no
 * fields, so calls need no particular order.
 */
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
 * Extends BeanAccess to inherit its static localizeDC overloads; it declares no fields or
 * constructors and is used only through static calls.
 */
public class BANavigation extends BeanAccess {

	/**
	 * Unlike the other methods, this one is not wrapped, so an InitException or runtime exception
	 * from the singleton or bean reaches the caller directly.
	 */
	public static void reinit() throws InitException {
		NAVSingleton.get().getSBNavigation().reinit();
	}

	/**
	 * The tree from the bean is returned as is, without localization; pGroups and pParams are
	 * forwarded unchecked.
	 */
	public static ExpandableNavigationTree getNavigation(String pComponent,
			String[] pGroups, NavItemContext pParams)
			throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().getNavigation(
					pComponent, pGroups, pParams);
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavigation() failed", e);
		}
	}

	/**
	 * Takes the same inputs as getNavigation but calls the bean's getExpandedNavigation, which
	 * returns a SimpleNavigationTree.
	 */
	public static SimpleNavigationTree getExpandedNavigation(String pComponent,
			String[] pGroups, NavItemContext pParams)
			throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().getExpandedNavigation(
					pComponent, pGroups, pParams);
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavigation() failed", e);
		}
	}

	/**
	 * This overload also forwards pContext and declares the more general NavigationTree as its
	 * return type.
	 */
	public static NavigationTree getExpandedNavigation(String pComponent,
			String pContext, String[] pGroups, NavItemContext pParams)
			throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().getExpandedNavigation(
					pComponent, pContext, pGroups, pParams);
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavigation() failed", e);
		}
	}

	/**
	 * Forwards both subtree IDs and pLoc to the bean; nothing is returned or localized here.
	 */
	public static void copySubTree(String pComponent, Long pCopySubTreeID, Long pPasteSubTreeID, Locale pLoc)
			throws BANavigationException {
		try {
			NAVSingleton.get().getSBNavigation().copySubTree(
					pComponent, pCopySubTreeID, pPasteSubTreeID, pLoc);
		} catch (Exception e) {
			throw new BANavigationException(
					"copySubTree() failed", e);
		}
	}

	/**
	 * Calls the bean's NoUser lookup, so no user ID takes part in this query.
	 */
	public static ArrayList getNavItemsByComponent(String pComponent, Locale pLoc)
			throws BANavigationException {
		try {
			ArrayList res = NAVSingleton.get().getSBNavigation()
			.getNavItemsByComponentNoUser(pComponent, pLoc);
			// The lookup has already run when the Locale is checked, so a null pLoc only skips
			// localization and logs a warning; the caller still gets the list.
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getNavItemsByComponentNoUser(), localize not possible!!!");
			} else 
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			// Catching Exception also covers runtime exceptions from the lookup, the delegation or
			// the localization, so callers see only BANavigationException.
			throw new BANavigationException(
					"getNavItemsByComponent() failed", e);
		}
	
	}

	/**
	 * Per-user variant: pCWID is forwarded to the bean together with the component and the locale.
	 */
	public static ArrayList getNavItemsByComponentAndUser(String pComponent,
			String pCWID, Locale pLoc) throws BANavigationException {
		try {
			ArrayList res = NAVSingleton.get().getSBNavigation()
			.getNavItemsByComponentAndUser(pComponent, pCWID, pLoc);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getNavItemsByComponentAndUser(), localize not possible!!!");
			} else
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavItemsByComponentAndUser() failed",
					e);
		}
	}

	/**
	 * Forwards both the group filter and the user ID; null or empty arrays are not checked here
	 * and are left to the bean.
	 */
	public static ArrayList getNavItemsByComponentGroupsAndUser(
			String pComponent, String[] pGroups, String pCWID, Locale pLoc)
			throws BANavigationException {
		try {
			ArrayList res = NAVSingleton.get().getSBNavigation()
			.getNavItemsByComponentGroupsAndUser(pComponent, pGroups, pCWID, pLoc);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getNavItemsByComponentGroupsAndUser(), localize not possible!!!");
			} else
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavItemsByComponentGroupsAndUser() failed",
					e);
		}
	}

	/**
	 * Group-filtered variant without a user ID; the same null-Locale rule applies.
	 */
	public static ArrayList getNavItemsByComponentandGroups(String pComponent,
			String[] pGroups, Locale pLoc) throws BANavigationException {
		try {
			ArrayList res = NAVSingleton.get().getSBNavigation()
			.getNavItemsByComponentandGroups(pComponent, pGroups, pLoc);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getNavItemsByComponentandGroups(), localize not possible!!!");
			} else 
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavItemsByComponentandGroups() failed",
					e);
		}
	}

	/**
	 * Calls the bean's WithUser lookup, which is a separate bean method from
	 * getNavItemsByComponentAndUser.
	 */
	public static ArrayList getNavItemsByComponentWithUser(String pComponent,
			String pCWID, Locale pLoc) throws BANavigationException {
		try {
			ArrayList res = NAVSingleton.get().getSBNavigation()
			.getNavItemsByComponentWithUser(pComponent, pCWID, pLoc);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getNavItemsByComponentWithUser(), localize not possible!!!");
			} else
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavItemsByComponentWithUser() failed",
					e);
		}
	}

	/**
	 * Returns the bean's item without any localization.
	 */
	@Deprecated
	public static NavigationDC getNavItemByObjectID(Long pObjectID)
			throws BANavigationException {
		try {
			NavigationDC res = NAVSingleton.get().getSBNavigation().
			getNavItemByObjectID(pObjectID);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavItemByObjectID() failed", e);
		}
	}

	/**
	 * The bean lookup takes no locale, so pLoc is used only in this method's localization step.
	 */
	public static NavigationDC getNavItemByObjectID(Long pObjectID, Locale pLoc)
			throws BANavigationException {
		try {
			NavigationDC res = NAVSingleton.get().getSBNavigation().
			getNavItemByObjectID(pObjectID);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getNavItemByObjectID(), localize not possible!!!");
			} else
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"getNavItemByObjectID() failed", e);
		}
	}

	/**
	 * pLoc is both passed to the bean and, when non-null, applied to the returned list afterwards.
	 */
	public static ArrayList getComponents(Locale pLoc)
			throws BANavigationException {
		try {
			ArrayList res = NAVSingleton.get().getSBNavigation().getComponents(pLoc);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at getComponents(), localize not possible!!!");
			} else
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException("getComponents() failed",
					e);
		}
	}

	/**
	 * Passes the bean's int result through unchanged.
	 */
	public static int removeNavItem(Long pObjectID)
			throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().removeNavItem(pObjectID);
		} catch (Exception e) {
			throw new BANavigationException(
					"removeNavItem() failed", e);
		}
	}

	/**
	 * The item returned by the bean, not the navDC passed in, is localized and returned.
	 */
	public static NavigationDC storeNavItem(NavigationDC navDC, Locale pLoc)
			throws BANavigationException {
		try {
			NavigationDC res = NAVSingleton.get().getSBNavigation().storeNavItem(navDC, pLoc);
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at storeNavItem(), localize not possible!!!");
			} else
				localizeDC(res, pLoc);
			return res;
		} catch (Exception e) {
			throw new BANavigationException(
					"storeNavItem() failed", e);
		}
	}

	public static NavigationDC[] storeNavItems(NavigationDC[] navDCs, Locale pLoc)
			throws BANavigationException {
		try {
			// The bean's array is copied into an ArrayList because localizeDC takes lists. A null
			// array from the bean would make Arrays.asList throw a NullPointerException, which
			// ends up as BANavigationException.
			ArrayList res = new ArrayList(Arrays.asList(NAVSingleton.get().getSBNavigation().storeNavItems(navDCs, pLoc)));
			if (null==pLoc) {
				Dbg.get().println(3, BANavigation.class,
						null,
			"Locale NULL at storeNavItems(), localize not possible!!!");
			} else 
				localizeDC(res, pLoc);
			// toArray with a zero-length NavigationDC array allocates a new array sized to the
			// list; for example, three stored items give a NavigationDC[3].
			return (NavigationDC[]) res.toArray(new NavigationDC[0]);
		} catch (Exception e) {
			throw new BANavigationException(
					"storeNavItems() failed", e);
		}
	}

	/**
	 * All four arguments are forwarded unchecked; any failure surfaces as BANavigationException.
	 */
	public static void importFromDest(int pDestIdx, String pFileTS, String pImportPassword, Date pDateSpec)
	throws BANavigationException {
		try {
			NAVSingleton.get().getSBNavigation().importFromDest(pDestIdx, pFileTS, pImportPassword, pDateSpec);
		} catch (Exception e) {
			throw new BANavigationException(
					"importFromDest() failed", e);
		}
	}

	/**
	 * Returns the bean's String result unchanged.
	 */
	public static String export(int pDestIdx) throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().export(pDestIdx);
		} catch (Exception e) {
			throw new BANavigationException("export() failed", e);
		}
	}

	/**
	 * pDistIdx and pImportPassword are forwarded as given, and the bean's String is returned
	 * unchanged.
	 */
	public static String distribute(int pDistIdx, String pImportPassword) throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().distribute(pDistIdx, pImportPassword);
		} catch (Exception e) {
			throw new BANavigationException(
					"distribute() failed", e);
		}
	}

	/**
	 * The list is returned without localization.
	 */
	public static ArrayList getDestinationList() throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().getDestinationList();
		} catch (Exception e) {
			throw new BANavigationException(
					"getDestinationList() failed", e);
		}
	}

	/**
	 * Like getDestinationList, the bean's list is passed through unlocalized.
	 */
	public static ArrayList getDistributionList() throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().getDistributionList();
		} catch (Exception e) {
			throw new BANavigationException(
					"getDistributionList() failed", e);
		}
	}

	/**
	 * pDestIdx is forwarded unchecked, and the resulting list is not localized.
	 */
	public static ArrayList getBckFilesTSList(int pDestIdx) throws BANavigationException {
		try {
			return NAVSingleton.get().getSBNavigation().getBckFilesTSList(pDestIdx);
		} catch (Exception e) {
			throw new BANavigationException(
					"getBckFilesTSList() failed", e);
		}
	}
}
