package com.jalnenor.ecim.foundation.business.sbeans.nav;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.jalnenor.ecim.foundation.basic.StringTool;

@SuppressWarnings({"unchecked", "rawtypes"})
public class NavigationTree extends SimpleNavigationTree {
	private static final long serialVersionUID = -1304405579710051333L;

	String cNavCtx = null;
	Map cActiveNodes = null;

	protected HashMap cAllNodesByContext = null;

	/**
	 * constructor of class, initializes all fields
	 * 
	 * @param pTree
	 *            tree
	 * @param pNavContext
	 *            current context
	 */
	public NavigationTree(SimpleNavigationTree pTree, String pNavContext) {
		// Shares the navigation component and root of the given tree rather than copying the
		// nodes, so changes to those nodes show up in both trees.
		cNavComponent = pTree.cNavComponent;
		cRoot = pTree.cRoot;
		cNavCtx = pNavContext;
		cAllNodesByContext = new HashMap();
		// The context index has to be filled before the active nodes are looked up, because the
		// lookup reads only from this index.
		flattenTree(cRoot);

		//figure out active nodes
		cActiveNodes = getActiveNodes(pNavContext);
	}

	/**
	 * copies entire navigation tree into a simple map
	 * 
	 * @param pItem
	 *            recursive reference within tree to start with
	 */
	protected void flattenTree(NavigationItem pItem) {
		// Nodes are keyed by context, so when two nodes share a context, the one visited later
		// replaces the earlier one in the index.
		cAllNodesByContext.put(pItem.getContext(), pItem);

		if (!pItem.isLeaf()) {
			Iterator it = pItem.getChildren().iterator();
			while (it.hasNext()) {
				flattenTree((NavigationItem) it.next());
			}
		}
	}

	/**
	 * is there a Context what should be active at the moment? if yes, collect its navigation item
	 * and all of its parents
	 * 
	 * @param pNavContext
	 *            current context
	 * @return map of the active navigation items
	 */
	protected Map getActiveNodes(String pNavContext) {
		// An unknown or null context gives an empty map, so no node reports itself as active.
		HashMap result = new HashMap();
		if (pNavContext != null) {
			if (cAllNodesByContext.containsKey(pNavContext)) {
				NavigationItem bActiveItem = (NavigationItem) cAllNodesByContext.get(pNavContext);
				// Walks from the matching node up to the root; each node is stored as both key and
				// value, so the map acts as a set.
				while (bActiveItem != null) {
					result.put(bActiveItem, bActiveItem);
					bActiveItem = bActiveItem.getParent();
				}
			}
		}
		return result;
	}

	/**
	 * getter for cur context
	 * 
	 * @return cur context
	 */
	public String getContext() {
		return cNavCtx;
	}

	/**
	 * returns if a navigation item is active
	 * 
	 * @param pItem
	 *            item
	 * @return navigation item is active yes/no
	 */
	public boolean isActive(NavigationItem pItem) {
		// Membership is decided by NavigationItem equality and hashing.
		return cActiveNodes.containsKey(pItem);
	}

	/*
	 * checks whether the token occurs within the first 30 characters of an active item's string form
	 */
	public boolean isActiveToken(String token) {
		Iterator<NavigationItem> iter = cActiveNodes.keySet().iterator();
		while (iter.hasNext()) {
			NavigationItem item = iter.next();
			// Only the first 30 characters of the string form are searched, or fewer if it is
			// shorter. A match at any index, including 0, counts.
			if (StringTool.maxRString(item.toString(), 30).indexOf(token) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * replaces or replenish the standard toString method
	 * 
	 * @see java.lang.Object#toString()
	 * @return returns an output as string
	 */
	public String toString() {
		StringBuffer mBuf = new StringBuffer(super.toString());
		mBuf.append("\n");
		if (cActiveNodes != null) {
			Iterator it = cActiveNodes.values().iterator();
			while (it.hasNext()) {
				mBuf.append(((NavigationItem) it.next()).getContext()).append("\n");
			}
		}
		return mBuf.toString();
	}
}
