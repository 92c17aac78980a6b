/*
 * Serves navigation trees for components, filtered by user groups, and reads and writes navigation
 * items in the database. At construction, init reads query templates and settings from ConfigMap.
 * It then loads the items of each configured or stored component, links them into one full tree
 * per component and caches those trees. getNavigation derives a per-group tree from the cached
 * full tree by keeping only items whose group permission string contains one of the caller's
 * groups, and caches that result under a key built from the component and the groups. The methods
 * that call DBObjectAccess each open their own transaction, and the transfer methods delegate to a
 * DBTransfer built from configuration.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.NavigationDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNavigationIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;
import com.jalnenor.ecim.foundation.business.sbeans.nav.DCBasedNavigationItem;
import com.jalnenor.ecim.foundation.business.sbeans.nav.ExpandableNavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemContext;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationTree;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NoNavigationStructureException;
import com.jalnenor.ecim.foundation.business.sbeans.nav.SBNavigationException;
import com.jalnenor.ecim.foundation.business.sbeans.nav.SimpleNavigationTree;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DeleteException;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.StoreException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class SBNavigation extends SBean implements SBNavigationIF {

    /**
     * Three debug channel IDs looked up by name; dbg1 traces loading in init and dbg2 carries the
     * detailed per-call traces.
     */
    protected final static int dbg0 = Dbg.get().getChannelByName("NAVB_DBG0", "NAVB_DBG0", "nav.pl.dbg0");
    protected final static int dbg1 = Dbg.get().getChannelByName("NAVB_DBG1", "NAVB_DBG1", "nav.pl.dbg1");
    protected final static int dbg2 = Dbg.get().getChannelByName("NAVB_DBG2", "NAVB_DBG2", "nav.pl.dbg2");

    /**
     * Two backslash characters, placed between the component and the group list in the cache keys
     * of cGroupNavTrees.
     */
    protected final static String KEY_SEPARATOR = "\\\\";

    /**
     * Named query templates from the "QueryTemplates" section of the "nav" config. Every DB method
     * looks its statement up here by name, so init sets this before any component is loaded.
     */
    private Map cQueryTemplates = null;

    /**
     * Full, unfiltered tree per component name, filled by init. A value can be null when the
     * component had no root item or its query failed.
     */
    private HashMap cFullNavTrees = null;

    /**
     * Filtered trees keyed by component, KEY_SEPARATOR and each raw group followed by GROUP_DELIM.
     * For example, component "web" with groups {"Admin","Users"} gives web, two backslashes, then
     * "Admin|Users|". Group case is kept in the key, so "admin" and "Admin" get separate entries.
     */
    private HashMap cGroupNavTrees = null;

    private DBObjectAccess DBOXS;

    private DBTransfer cDBTransfer;

    /**
     * Wraps group names on both sides so that a search for "|user|" cannot match inside "|users|".
     */
    private static final String GROUP_DELIM = "|";

    public SBNavigation() throws InitException {
        super();

        this.init();
    }

    /**
     * Builds fresh maps and a fresh DBTransfer rather than clearing the old ones, so reinit simply
     * discards earlier caches. Being synchronized, two concurrent reinit calls cannot interleave
     * their loading.
     */
    private synchronized void init() throws InitException {

        DBOXS = DBObjectAccess.get();
        cFullNavTrees = new HashMap();
        cGroupNavTrees = new HashMap();

        Dbg.get().println(dbg1, this, null, "getting configuration data");
        cQueryTemplates = ConfigMap.get().getSubConfig("nav", "QueryTemplates");

        Map mInit = ConfigMap.get().getSubConfig("nav", "init");

        Map mDBTransfer = ConfigMap.get().getSubConfig("NAV", "transfer");

        Dbg.get().println(dbg1, this, null, "pre-calculating full navigation structures for components");

        // Boolean(String) is true only for "true" in any letter case; a missing or other value
        // leads to loading every component found in the database.
        boolean bLoadLimitedComponents = new Boolean((String) mInit.get("loadLimitedComponents"));

        if (bLoadLimitedComponents) {
            String mComponents = (String) mInit.get("components");
            if ((mComponents != null) && !(mComponents.equals(""))) {
                // Component names are split on commas without trimming, so "a, b" yields "a" and "
                // b" as separate keys.
                StringTokenizer bTok = new StringTokenizer(mComponents, ",");
                while (bTok.hasMoreTokens()) {
                    String bComponent = (String) bTok.nextToken();
                    cFullNavTrees.put(bComponent, this.buildFullNavTree(bComponent));
                }
            }
        } else {
            Dbg.get().println(dbg1, this, null, "Loading all components.");
            ArrayList mComponents;
            try {
                // A query failure here aborts construction with an InitException, while a failing
                // tree build for a single component only stores null for that component.
                mComponents = getComponents(Locale.UK);
            } catch (QueryException e) {
                throw new InitException("Could not get all components from database", e);
            }
            Dbg.get().println(dbg1, this, null, "mComponents: " + mComponents);
            if (mComponents != null) {
                for (int i = 0; i < mComponents.size(); i++) {
                    String mComponent = (String) mComponents.get(i);
                    Dbg.get().println(dbg1, this, null, "Building navigation tree for component '" + mComponent + "'.");
                    cFullNavTrees.put(mComponent, this.buildFullNavTree(mComponent));
                }
            }
        }

        // Copies the "transfer" entries of the "NAV" section into Properties, the form DBTransfer
        // is constructed from.
        Properties mProps = new Properties();
        mProps.putAll(mDBTransfer);
        cDBTransfer = new DBTransfer(mProps);
    }

    /**
     * Recalculate all navigation structures
     */
    @Override
    public void reinit() throws InitException {
        this.init();
    }

    /**
     * Returns the group-filtered tree for a component, taken from the cache when present. Each
     * group is lowercased and wrapped in GROUP_DELIM for matching, while the cache key uses the
     * groups as given; null or empty groups become an empty string. pGroups must not be null
     * because its length is read first. A cached tree keeps the context it was built with, and
     * only the expansion parameter of pParams is copied onto its root's context.
     */
    @Override
    public ExpandableNavigationTree getNavigation(String pComponent, String[] pGroups, NavItemContext pParams)
            throws SBNavigationException {
        Dbg.get().println(dbg2, this, null, "getNavigation called.");

        ExpandableNavigationTree mGroupTree = null;
        String mKeyString;
        String[] mGroups = new String[pGroups.length];
        StringBuffer mKeyBuf = new StringBuffer(pComponent);
        mKeyBuf.append(KEY_SEPARATOR);
        for (int i = 0; i < pGroups.length; i++) {
            mKeyBuf.append(pGroups[i]).append(GROUP_DELIM);
            // modify groups for a better searching possibility: lowercase and wrap in delimiters
            StringBuffer mNewGroupString = new StringBuffer();
            if ((pGroups[i] != null) && !(pGroups[i].equals(""))) {
                mNewGroupString = mNewGroupString.append(GROUP_DELIM).append(pGroups[i].toLowerCase()).append(
                        GROUP_DELIM);
            }

            mGroups[i] = mNewGroupString.toString();
        }
        mKeyString = mKeyBuf.toString();

        Dbg.get().println(dbg2, this, null, "getNavigation parameters component: \"" + pComponent + "\" key: \""
                + mKeyString + "\"");
        if (cGroupNavTrees.containsKey(mKeyString)) {
            Dbg.get().println(dbg2, this, null, "getNavigation using cached tree: \"" + mKeyString + "\"");
            mGroupTree = (ExpandableNavigationTree) cGroupNavTrees.get(mKeyString);
            // A cached null tree or a tree without a root gets no update; a null one is reported
            // by the exception below.
            if (mGroupTree != null && mGroupTree.getRootItem() != null) {
                mGroupTree.getRootItem().getNavItemContext().setExpansionParameter(pParams.getExpansionParameter());
            }
        } else {
            Dbg.get().println(dbg2, this, null, "getNavigation calculating new tree: \"" + mKeyString + "\"");
            mGroupTree = this.buildGroupNavTree(pComponent, mGroups, pParams);
            // The result is stored even when it is null, so the exception below is thrown again on
            // every later call with the same key until reinit replaces the map.
            cGroupNavTrees.put(mKeyString, mGroupTree);
        }

        if (mGroupTree == null) {
            throw new NoNavigationStructureException("No navigation structure for the given component(" + pComponent
                    + ") and groups(" + StringTool.list(mGroups, ",", true) + ") found.");
        }

        return mGroupTree;
    }

    /**
     * Expands the group tree with the caller's expansion parameter. The ExpandableNavigationTree
     * comes from the shared cache, so all callers with the same key expand the same object.
     */
    @Override
    public SimpleNavigationTree getExpandedNavigation(String pComponent, String[] pGroups, NavItemContext pParams)
            throws SBNavigationException {
        ExpandableNavigationTree mExpandTree = getNavigation(pComponent, pGroups, pParams);
        return mExpandTree.expand(pParams.getExpansionParameter());
    }

    /**
     * Convenience method, that creates a nav tree for the navigation item context in one step
     */
    @Override
    public NavigationTree getExpandedNavigation(String pComponent, String pContext, String[] pGroups,
            NavItemContext pParams) throws SBNavigationException {
        // Same lookup and expansion as the method above; the expanded tree is then paired with
        // pContext in a NavigationTree.
        ExpandableNavigationTree mExpandTree = getNavigation(pComponent, pGroups, pParams);
        SimpleNavigationTree mSimpleTree = mExpandTree.expand(pParams.getExpansionParameter());
        return new NavigationTree(mSimpleTree, pContext);
    }

    /**
     * Recursively turns a DC into an item with its whole subtree, using pMap from
     * prepareNavStructure, which maps a parent object ID to a TreeMap of child DCs. Children are
     * visited in TreeMap key order, and each gets its parent and previous sibling linked; the
     * first child's previous sibling is set to null, and setNextSibling is never called on the
     * last child. DCs whose parent ID is never reached from pDC are not built.
     */
    protected NavigationItem buildNavStructure(NavigationDC pDC, HashMap pMap) {
        NavigationItem mItem = new DCBasedNavigationItem(pDC);
        Long mOID = pDC.getObjectID();
        // A DC with no children has no entry in the map and becomes a leaf.
        if (pMap.containsKey(mOID)) {

            Iterator bIt = ((TreeMap) pMap.get(mOID)).values().iterator();

            NavigationItem bPrevChild = null;
            while (bIt.hasNext()) {
                NavigationDC bDC = (NavigationDC) bIt.next();
                NavigationItem bChild = buildNavStructure(bDC, pMap);
                // The previous child's forward link can only be set once the next child exists,
                // hence the one-step lag through bPrevChild.
                if (bPrevChild != null) {
                    bPrevChild.setNextSibling(bChild);
                }
                bChild.setPrevSibling(bPrevChild);
                mItem.addChild(bChild);
                bChild.setParent(mItem);
                bPrevChild = bChild;
            }

        }
        return mItem;
    }

    /**
     * Returns null when the query fails or no root item is found, and the exception is not passed on.
     */
    protected SimpleNavigationTree buildFullNavTree(String pComponent) {
        // Loads every item of the component without user-specific ones, groups them by parent and
        // links them from the root downwards.
        try {
            Dbg.get().println(dbg2, this, null, "Building full navigation tree for component \"" + pComponent + "\"");
            ArrayList mDCs = this.getNavItemsByComponentNoUser(pComponent, Locale.ENGLISH);
            Dbg.get().println(dbg2, this, null, "mDCs: " + mDCs);
            HashMap mItemDCs = new HashMap();
            NavigationDC mRootDC = null;
            NavigationItem mRootItem = null;

            mRootDC = prepareNavStructure(mDCs, mItemDCs);
            Dbg.get().println(dbg2, this, null, "mRootDC: " + mRootDC);
            // No DC with a null parent ID was found. For example, for a component the query
            // returns nothing for, the component then maps to null.
            if (mRootDC == null) {
                return null;
            }
            mRootItem = buildNavStructure(mRootDC, mItemDCs);
            Dbg.get().println(dbg2, this, null, "mRootItem: " + mRootItem);
            return new SimpleNavigationTree(pComponent, mRootItem);

        } catch (QueryException ex) {
            new NestingException("Building full navigation tree for component \"" + pComponent + "\"", ex);

            return null;
        }
    }

    /*
     * returns the root DC and fills pResult with one TreeMap of child DCs per parent id,
     * keyed by zero-padded position and nav context
     */
    protected NavigationDC prepareNavStructure(ArrayList pDCs, HashMap pResult) throws QueryException {
        // Only one root is kept. If several DCs have a null parent ID, the last one in list order
        // wins, and the others are neither returned nor added to pResult.
        NavigationDC mRootDC = null;
        for (int i = 0; i < pDCs.size(); i++) {
            NavigationDC bItemDC = (NavigationDC) pDCs.get(i);
            if (bItemDC.getParentID() == null) {
                mRootDC = bItemDC;
            } else {
                // One TreeMap per parent object ID, created on the first child seen for it.
                if (!pResult.containsKey(bItemDC.getParentID())) {
                    pResult.put(bItemDC.getParentID(), new TreeMap());
                }
                // add leading zeros to position before putting in TreeMap so that sorting works
                String mStrPosition = StringTool.minLString(bItemDC.getPositionToString(), 3, '0');
                // Example: position 7 with context "news" gives key "007news" and position 12
                // gives "012news", which sorts after it. Two children with the same position and
                // context get the same key, and the later one in pDCs replaces the earlier.
                String bKey = mStrPosition + ((NavigationDC) bItemDC).getNavContext();
                ((Map) pResult.get(bItemDC.getParentID())).put(bKey, bItemDC);
            }
        }
        return mRootDC;
    }

    /**
     * Copies pItem and, recursively, every child whose group permission matches pGroups, giving
     * each copy pParams as its context; the caller has already checked pItem itself. A child that
     * fails the check is dropped together with its whole subtree. Sibling links are rebuilt across
     * only the kept children, so the filtered sibling chains have no gaps.
     */
    protected NavigationItem filterFullNavStructure(NavigationItem pItem, String[] pGroups, NavItemContext pParams) {
        NavigationItem mResult = new NavigationItem(pItem, false);
        mResult.setNavItemContext(pParams);
        if (!(pItem.isLeaf())) {
            NavigationItem bChild = (NavigationItem) pItem.getFirstChild();
            NavigationItem bPrevChild = null;
            while (bChild != null) {
                // pGroups must already be lowercased and wrapped in GROUP_DELIM, as getNavigation
                // prepares them.
                if (this.isAccessGranted(bChild, pGroups)) {
                    NavigationItem bNewChild = this.filterFullNavStructure(bChild, pGroups, pParams);
                    mResult.addChild(bNewChild);
                    if (bPrevChild != null) {
                        bPrevChild.setNextSibling(bNewChild);
                    }
                    bNewChild.setPrevSibling(bPrevChild);
                    bNewChild.setParent(mResult);
                    bPrevChild = bNewChild;
                }
                // The walk follows the original tree's sibling links, not those of the copies.
                bChild = bChild.getNextSibling();
            }
        }
        return mResult;
    }

    /**
     * Failures of any kind are logged on channel 2 and passed on as an SBeanException. Items
     * stored before the failure stay stored, because each store runs in its own call.
     */
    @Override
    public void copySubTree(String pComponent, Long pCopySubTreeID, Long pPasteSubTreeID, Locale pLoc)
            throws SBeanException {
        // Builds the subtree from the DCs while their object IDs are still intact, since
        // prepareNavStructure groups children by those IDs. Only afterwards is the root DC
        // re-parented to pPasteSubTreeID, stripped of its ID and stored as a new item. The copy is
        // then written top-down below it.
        try {
            SimpleNavigationTree snt;
            ArrayList mAl = BANavigation.getNavItemsByComponent(pComponent, pLoc);

            NavigationDC mCurrentDC;
            NavigationDC mSubTreeRootDC = null;

            // There is no early exit: if several DCs share the requested object ID, the last one
            // is used.
            for (int i = 0; i < mAl.size(); i++) {
                mCurrentDC = (NavigationDC) mAl.get(i);
                if (mCurrentDC.getObjectID().equals(pCopySubTreeID)) {
                    mSubTreeRootDC = mCurrentDC;
                }
            }
            if (mSubTreeRootDC == null) {
                throw new SBeanException("Root element to copy could not be found.", null);
            }

            snt = this.buildSubTree(mAl, mSubTreeRootDC);

            // clear OID and set new parent id
            mSubTreeRootDC.setParentID(pPasteSubTreeID);
            mSubTreeRootDC.clearObjectId();
            // The copy's context gets "_COPY" appended, so "menu" becomes "menu_COPY";
            // writeSubTree renames every copied descendant the same way.
            mSubTreeRootDC.setNavContext(mSubTreeRootDC.getNavContext() + "_COPY");

            BANavigation.storeNavItem(mSubTreeRootDC, pLoc);

            this.writeSubTree((DCBasedNavigationItem) snt.getRootItem(), pLoc);
        } catch (Exception ex) {
            Dbg.get().println(2, SBNavigation.class, null,
                    "ERROR on copy_sub_tree() Can not copy navigation subtree. Exc: " + ex);
            throw new SBeanException("Can not copy navigation subtree.", ex);
        }
    }

    /**
     * Depth-first: each child is stored, then its own children are written, so a child's parent ID
     * is read from the parent item's DC after that parent was stored. A failure stops the walk
     * with an SBeanException, and when it happens deep down, each enclosing level wraps it again.
     */
    private void writeSubTree(DCBasedNavigationItem pNavItem, Locale pLoc) throws SBeanException {
        if (!pNavItem.isLeaf()) {
            try {
                DCBasedNavigationItem navItem;
                ArrayList mChildren = pNavItem.getChildren();
                for (int i = 0; i < mChildren.size(); i++) {
                    navItem = (DCBasedNavigationItem) mChildren.get(i);

                    // clear OID and set new parent id
                    navItem.cBaseDC.clearObjectId();
                    navItem.cBaseDC.setNavContext(navItem.cBaseDC.getNavContext() + "_COPY");
                    navItem.cBaseDC.setParentID(pNavItem.cBaseDC.getObjectID());
                    BANavigation.storeNavItem(navItem.cBaseDC, pLoc);

                    this.writeSubTree(navItem, pLoc);
                }
            } catch (Exception e) {
                throw new SBeanException("Could not write subtree to database", e);
            }
        }
    }

    /**
     * Groups all of the component's DCs by parent but builds only from pRootDC, so items outside
     * that subtree are left out. The root DC returned by prepareNavStructure is not needed here.
     */
    private SimpleNavigationTree buildSubTree(ArrayList pDCs, NavigationDC pRootDC) {
        try {
            HashMap mItemDCs = new HashMap();
            this.prepareNavStructure(pDCs, mItemDCs);
            NavigationItem mRootItem = buildNavStructure(pRootDC, mItemDCs);
            return new SimpleNavigationTree(null, mRootItem);
        } catch (QueryException e) {
            return null;
        }
    }

    /**
     * Returns null when the component has no full tree or its root item is not granted to any of
     * the groups; getNavigation turns that null into a NoNavigationStructureException. Otherwise
     * returns a filtered copy. pGroups are the wrapped, lowercased forms built in getNavigation.
     */
    protected ExpandableNavigationTree buildGroupNavTree(String pComponent, String[] pGroups, NavItemContext pParams) {

        // The concatenated groups are used only for the log message.
        StringBuffer mGroups = new StringBuffer();
        for (int i = 0; i < pGroups.length; i++) {
            mGroups.append(pGroups[i]);
        }

        Dbg.get().println(dbg2, this, null, "Building group navigation tree for component \"" + pComponent
                + "\" and group(s) \"" + mGroups.toString() + "\"");
        Dbg.get().println(dbg2, this, null, "cFullNavTrees: " + cFullNavTrees);
        if (cFullNavTrees != null) {
            Dbg.get().println(dbg2, this, null, "cFullNavTrees.size(): " + cFullNavTrees.size());
        }
        SimpleNavigationTree mFullTree = (SimpleNavigationTree) cFullNavTrees.get(pComponent);
        if (mFullTree == null) {
            Dbg.get().println(dbg2, this, null, "mFullTree for component '" + pComponent + "' is null!");
            return null;
        }
        if (!this.isAccessGranted(mFullTree.getRootItem(), pGroups)) {
            Dbg.get().println(
                    dbg2,
                    this,
                    null,
                    "No access to mFullTree '" + mFullTree + "' for component '" + pComponent + "' and groups '"
                            + pGroups + "'!");
            return null;
        }
        NavigationItem mRoot = this.filterFullNavStructure(mFullTree.getRootItem(), pGroups, pParams);

        Dbg.get().println(dbg2, this, null, "Root after filtering: " + mRoot);

        return new ExpandableNavigationTree(pComponent, mRoot);
    }

    // *******************************************
    // ****************** DB-Access ****************
    // *******************************************

    private ArrayList getNavItemsByComponent(String pComponent, Locale pLoc, boolean pUserSpecific)
            throws QueryException {
        // Chooses between the user-specific and the no-user template, fills in NAV_COMPONENT and
        // maps each row to a NavigationDC. Any exception in these steps becomes a QueryException.
        String template;
        String query;
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            Object[] params = { pComponent };
            String[] paramNames = { "NAV_COMPONENT" };
            if (pUserSpecific) {
                template = SBeanDB.getQueryTemplate(this, cQueryTemplates, "SelectNavItemsByComponent");
            } else {
                template = SBeanDB.getQueryTemplate(this, cQueryTemplates, "SelectNavItemsByComponentNoUser");
            }

            query = DBOXS.expandTemplate(template, params, paramNames);
            Dbg.get().println(dbg2, this, null, "getNavItemsByComponent: query=" + query);
            ArrayList mAl = DBOXS.query(txid, query, NavigationDC.class);
            // endTransaction is reached only when every step succeeded. The abortTransaction in
            // finally runs on every path: after a successful end as well, and with txid still -1
            // when beginTransaction itself failed. Each DB method below follows the same pattern.
            DBOXS.endTransaction(txid);
            return mAl;
        } catch (Exception e) {
            throw new QueryException("getNavItemsByComponent() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }

    @Override
    public ArrayList getNavItemsByComponentNoUser(String pComponent, Locale pLoc) throws QueryException {
        return this.getNavItemsByComponent(pComponent, pLoc, false);
    }

    @Override
    public ArrayList getNavItemsByComponentAndUser(String pComponent, String pCWID, Locale pLoc) throws QueryException {
        // A null parent ID is passed, so the query gets PARENT_ID as null.
        return this.getNavItemsByComponentUserAndParent(pComponent, pCWID, null, pLoc);
    }

    /**
     * Fills NAV_COMPONENT, CWID and PARENT_ID into the SelectNavItemsByComponentUserAndParent
     * template and maps each row to a NavigationDC.
     */
    public ArrayList getNavItemsByComponentUserAndParent(String pComponent, String pCWID, Long pParentID, Locale pLoc)
            throws QueryException {
        String template;
        String query;
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            Object[] params = { pComponent, pCWID, pParentID };
            String[] paramNames = { "NAV_COMPONENT", "CWID", "PARENT_ID" };

            template = SBeanDB.getQueryTemplate(this, cQueryTemplates, "SelectNavItemsByComponentUserAndParent");

            query = DBOXS.expandTemplate(template, params, paramNames);
            ArrayList mAl = DBOXS.query(txid, query, NavigationDC.class);
            DBOXS.endTransaction(txid);
            return mAl;
        } catch (Exception e) {
            throw new QueryException("getNavItemsByComponent() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }

    @Override
    public ArrayList getNavItemsByComponentGroupsAndUser(String pComponent, String[] pGroups, String pCWID, Locale pLoc)
            throws QueryException {
        // Group-filtered items come first, and the user's items are appended without any group
        // filter; an item returned by both queries appears twice. A null or empty pCWID skips the
        // user query.
        ArrayList mResult = this.getNavItemsByComponentandGroups(pComponent, pGroups, pLoc);
        if (pCWID != null && !pCWID.equals("")) {
            ArrayList mUserItems = this.getNavItemsByComponentAndUser(pComponent, pCWID, pLoc);
            if (mUserItems != null && !(mUserItems.isEmpty())) {
                // merge the user items
                mResult.addAll(mUserItems);
            }
        }

        return mResult;
    }

    /**
     * Loads all non-user items, then removes in place those whose groups match none of pGroups.
     * Each group is first wrapped the same way getNavigation does it, so "Users" is searched as
     * "|users|".
     */
    @Override
    public ArrayList getNavItemsByComponentandGroups(String pComponent, String[] pGroups, Locale pLoc)
            throws QueryException {
        ArrayList mResult = getNavItemsByComponentNoUser(pComponent, pLoc);
        // groups lowercase and wrapped in delimiters as in getNavigation
        String[] mGroups = new String[pGroups.length];
        for (int i = 0; i < pGroups.length; i++) {
            mGroups[i] = (pGroups[i] != null) && !(pGroups[i].equals(""))
                    ? GROUP_DELIM + pGroups[i].toLowerCase() + GROUP_DELIM : "";
        }

        return this.filterNavDCsByAccess(mResult, mGroups);
    }

    private ArrayList filterNavDCsByAccess(ArrayList pItems, String[] pGroups) {
        // Runs backwards so that removing index i never shifts an entry that has not been checked
        // yet.
        for (int i = pItems.size() - 1; i >= 0; i--) {
            NavigationDC navDC = (NavigationDC) pItems.get(i);
            if (!this.isAccessGranted(navDC, pGroups)) {
                pItems.remove(i);
            }
        }
        return pItems;
    }

    private boolean isAccessGranted(NavigationItem pItem, String[] pGroups) {
        return this.isAccessGranted(pItem.getGroupPermission(), pGroups);
    }

    private boolean isAccessGranted(NavigationDC pItem, String[] pGroups) {
        return this.isAccessGranted(pItem.getGroups(), pGroups);
    }

    /**
     * Grants access when the lowercased allowed-groups string contains any non-null entry of
     * pGroups as a substring; a null allowed string denies everything. Example: allowed
     * "|Admin|Users|" becomes "|admin|users|". The group "|users|" is found there at index 6, so
     * access is granted, while "|user|" is not found. Only the allowed string is lowercased, so
     * pGroups must already be lowercase.
     */
    private boolean isAccessGranted(String pAllowedGroups, String[] pGroups) {
        if (pAllowedGroups == null) {
            return false;
        }
        for (int i = 0; i < pGroups.length; i++) {
            if ((pGroups[i] != null) && (pAllowedGroups.toLowerCase().indexOf(pGroups[i]) >= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as getNavItemsByComponentGroupsAndUser without the group filter: all non-user items,
     * followed by the user's items when pCWID is non-empty.
     */
    @Override
    public ArrayList getNavItemsByComponentWithUser(String pComponent, String pCWID, Locale pLoc)
            throws QueryException {
        ArrayList mResult = getNavItemsByComponentNoUser(pComponent, pLoc);

        if (pCWID != null && !pCWID.equals("")) {
            ArrayList mUserItems = this.getNavItemsByComponentAndUser(pComponent, pCWID, pLoc);
            if (mUserItems != null && !(mUserItems.isEmpty())) {
                mResult.addAll(mUserItems);
            }
        }

        return mResult;
    }

    @Override
    public NavigationDC getNavItemByObjectID(Long pObjectID) throws QueryException {
        String template;
        String query;
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            Object[] params = { pObjectID };
            String[] paramNames = { "OBJECT_ID" };

            template = SBeanDB.getQueryTemplate(this, cQueryTemplates, "SelectNavItemByObjectID");

            query = DBOXS.expandTemplate(template, params, paramNames);
            ArrayList mAl = DBOXS.query(txid, query, NavigationDC.class);
            DBOXS.endTransaction(txid);
            // Only the first row is returned; an empty result gives null rather than an exception.
            return (mAl.size() == 0) ? null : (NavigationDC) mAl.get(0);
        } catch (Exception e) {
            throw new QueryException("getNavItemsByComponent() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }

    @Override
    public ArrayList getComponents(Locale pLoc) throws QueryException {
        String template;
        String query;
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            // SelectAllComponents takes no parameters and is queried without a row class, so each
            // row arrives as an ArrayList of column values.
            Object[] params = null;
            String[] paramNames = null;

            template = SBeanDB.getQueryTemplate(this, cQueryTemplates, "SelectAllComponents");

            query = DBOXS.expandTemplate(template, params, paramNames);
            ArrayList mAl = DBOXS.query(txid, query);
            Dbg.get().println(dbg2, this, null, "mAl: " + mAl);
            for (int i = 0; i < mAl.size(); i++) {
                Dbg.get().println(dbg2, this, null, "mAl(" + i + "): " + mAl.get(i));
                // Replaces each row with its first column in place, so a row ["web"] becomes "web"
                // and callers get a flat list of component names.
                mAl.set(i, ((ArrayList) mAl.get(i)).get(0));
            }
            DBOXS.endTransaction(txid);
            return mAl;
        } catch (Exception e) {
            throw new QueryException("getComponents() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }

    /**
     * Deletes through the RemoveNavItem template and returns the count that DBOXS.execute reports.
     * Any failure becomes a DeleteException, so count is only returned after a successful execute.
     */
    @Override
    public int removeNavItem(Long pObjectID) throws DeleteException {
        String template;
        String sql;
        int count;
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            Object[] params = { pObjectID };
            String[] paramNames = { "OBJECT_ID" };

            template = SBeanDB.getQueryTemplate(this, cQueryTemplates, "RemoveNavItem");

            sql = DBOXS.expandTemplate(template, params, paramNames);

            Dbg.get().println(dbg2, this, null, "removeNavItem() - SQL Statement: " + sql);
            count = DBOXS.execute(txid, sql);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new DeleteException("removeNavItem(): Error removing navigation item from database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return count;
    }

    /**
     * Returns what DBOXS.store hands back rather than the argument as passed in.
     */
    @Override
    public NavigationDC storeNavItem(NavigationDC navDC, Locale pLoc) throws StoreException {
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            navDC = (NavigationDC) DBOXS.store(txid, navDC);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new StoreException("storeNavItem(): Error storing navigation item in database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return navDC;

    }

    /**
     * Stores all DCs in one transaction and writes each result back into navDCs at the same index.
     * endTransaction is reached only if every store succeeded, unlike copySubTree, which stores
     * item by item.
     */
    @Override
    public NavigationDC[] storeNavItems(NavigationDC[] navDCs, Locale pLoc) throws StoreException {
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            for (int i = 0; i < navDCs.length; i++) {
                navDCs[i] = (NavigationDC) DBOXS.store(txid, navDCs[i]);
            }
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new StoreException("storeNavItem(): Error storing navigation item in database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return navDCs;
    }

    // ******************* DB Transfer stuff ********************

    @Override
    public void importFromDest(int pDestIdx, String pFileTS, String pImportPassword, Date pDateSpec)
            throws DBTransferException {
        // pDestIdx is passed for both index arguments of DBTransfer.importFromDest, and each
        // transfer call gets a new empty Properties.
        cDBTransfer.importFromDest(pDestIdx, pDestIdx, pFileTS, pImportPassword, pDateSpec, new Properties());
    }

    @Override
    public String export(int pDestIdx) throws DBTransferException {
        return cDBTransfer.export(pDestIdx, new Properties());
    }

    @Override
    public String distribute(int pDistIdx, String pImportPassword) throws DBTransferException {
        return cDBTransfer.distribute(pDistIdx, pImportPassword, new Properties());
    }

    /**
     * These list calls go to the DBTransfer created by the latest init or reinit.
     */
    @Override
    public ArrayList getDestinationList() {
        return cDBTransfer.getDestinationList();
    }

    @Override
    public ArrayList getDistributionList() {
        return cDBTransfer.getDistributionList();
    }

    @Override
    public ArrayList getBckFilesTSList(int pDestIdx) throws DBTransferException {
        return cDBTransfer.getBckFilesTSList(pDestIdx);
    }

}
