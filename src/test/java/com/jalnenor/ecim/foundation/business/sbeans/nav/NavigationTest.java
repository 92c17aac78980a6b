/*
 * Tests BANavigation against four rows of a 'testnav' component in cmn.navigation, forming the
 * tree top → top_home → home_news plus top → top_admin. Each row carries a pipe-delimited group
 * list, and the two admin rows are limited to the admin group. The class setup replaces those rows
 * and calls reinit so that the navigation reads them. The tests check group filtering of expanded
 * trees, marking of active items, an unknown component, and a component whose only row hangs below
 * a missing parent. They also exercise NavTool's replacement of an item among its siblings and
 * sibling lookup under lazy expansion.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** Navigation: the expanded tree built from NAVIGATION rows, filtered by the user's groups. */
public class NavigationTest {

  /**
   * Callers append one or more value tuples, with columns in the order listed and a groups value
   * such as '|all|'.
   */
  private static final String ROW = "INSERT INTO cmn.navigation (object_id, nav_component, nav_context, nav_tag, link,"
      + " position, groups, parent_id) VALUES ";

  @BeforeClass
  public static void data() throws Exception {
    // Deleting first lets the class run again without clashing on the fixed object ids 9101 to
    // 9104.
    DbTestSupport.exec("DELETE FROM cmn.navigation WHERE nav_component = 'testnav'",
        ROW + "(9101, 'testnav', 'top', 'nav.top', '/', 1, '|all|', NULL),"
            + " (9102, 'testnav', 'top_home', 'nav.home', '/home', 1, '|all|', 9101),"
            + " (9103, 'testnav', 'top_admin', 'nav.admin', '/admin', 2, '|admin|', 9101),"
            + " (9104, 'testnav', 'home_news', 'nav.news', '/home/news', 1, '|all|', 9102)");
    // Without reinit the rows inserted above would not be seen by BANavigation.
    BANavigation.reinit();
  }

  private static NavItemContext context() {
    return new NavItemContext(new NavItemExpansionParameter(null, null, "user", null, Locale.ENGLISH));
  }

  /**
   * The children lists are raw, so each entry is cast and reduced to its context, letting
   * assertions compare strings like "[top_home]".
   */
  private static ArrayList<String> contexts(ArrayList pItems) {
    ArrayList<String> result = new ArrayList<String>();
    for (Object o : pItems) result.add(((NavigationItem) o).getContext());
    return result;
  }

  @Test
  public void expandedTreeShowsOnlyItemsOfTheUsersGroups() throws Exception {
    // "All" in mixed case still matches '|all|', while top_admin ('|admin|') is filtered out, so
    // the root keeps only top_home; selecting home_news marks both it and its parent home as
    // active.
    NavigationTree tree = BANavigation.getExpandedNavigation("testnav", "home_news", new String[] {"All"}, context());
    NavigationItem root = tree.getRootItem();
    assertEquals("top", root.getContext());
    assertEquals("[top_home]", contexts(root.getChildren()).toString());
    NavigationItem home = (NavigationItem) root.getChildren().get(0);
    assertEquals("[home_news]", contexts(home.getChildren()).toString());
    assertTrue(tree.isActive(home));
    assertTrue(tree.isActive((NavigationItem) home.getChildren().get(0)));

    // With both groups, both children appear; the selection is top_admin, so its sibling top_home
    // is not active.
    NavigationTree admin = BANavigation.getExpandedNavigation("testnav", "top_admin",
        new String[] {"all", "admin"}, context());
    assertEquals("[top_home, top_admin]", contexts(admin.getRootItem().getChildren()).toString());
    assertFalse(admin.isActive((NavigationItem) admin.getRootItem().getChildren().get(0)));
  }

  @Test
  public void itemsByGroupsAndUnknownComponent() throws Exception {
    // group names as getNavigation takes them: any case, whole names only
    assertEquals(3, BANavigation.getNavItemsByComponentandGroups("testnav", new String[] {"All"}, Locale.ENGLISH).size());
    assertEquals(0, BANavigation.getNavItemsByComponentandGroups("testnav", new String[] {"adm"}, Locale.ENGLISH).size());
    assertTrue(BANavigation.getComponents(Locale.ENGLISH).contains("testnav"));
    try {
      // A component with no rows is expected to throw, and the assertTrue(false) fails the test if
      // it does not.
      BANavigation.getNavigation("nosuchnav", new String[] {"all"}, context());
      assertTrue("a component without rows has no navigation", false);
    } catch (Exception expected) {
    }
  }

  @Test
  public void componentWithoutRootLeavesTheOthersWorking() throws Exception {
    // the only row of the component hangs below a deleted root
    DbTestSupport.exec(ROW + "(9105, 'testnav_noroot', 'orphan', 'nav.orphan', '/', 1, '|all|', 9100)");
    try {
      BANavigation.reinit();
      NavigationTree tree = BANavigation.getExpandedNavigation("testnav", "top_home", new String[] {"all"}, context());
      assertEquals("top", tree.getRootItem().getContext());
    } finally {
      DbTestSupport.exec("DELETE FROM cmn.navigation WHERE object_id = 9105");
      BANavigation.reinit();
    }
  }

  @Test
  public void replacedItemsAreTheNeighboursSiblings() {
    NavigationItem parent = new NavigationItem(), a = new NavigationItem(), b = new NavigationItem(),
        c = new NavigationItem(), x = new NavigationItem(), y = new NavigationItem();
    // Every item needs both the parent's child list and its own parent link, because
    // replaceNavItem works through both.
    for (NavigationItem i : new NavigationItem[] {a, b, c}) { parent.addChild(i); i.setParent(parent); }
    a.setNextSibling(b); b.setPrevSibling(a); b.setNextSibling(c); c.setPrevSibling(b);
    // Worked case: children [a, b, c], replacing b with [x, y], gives [a, x, y, c], with a→x and
    // y←c relinked and x, y taking b's place.
    NavTool.replaceNavItem(b, new ArrayList(Arrays.asList(x, y)));
    assertEquals(Arrays.asList(a, x, y, c), parent.getChildren());
    assertSame(x, a.getNextSibling());
    assertSame(y, c.getPrevSibling());
  }

  @Test
  public void lazySiblingsAndAnonymousVisitor() throws Exception {
    NavItemContext lazy = context();
    // Lazy expansion is set on the shared context before the items are linked, so sibling lookups
    // below run in lazy mode.
    lazy.setLazyExpansion(true);
    NavigationItem checked = new NavigationItem(), plain = new NavigationItem();
    checked.setNavItemContext(lazy); plain.setNavItemContext(lazy);
    checked.setAccessChecker("vip");
    checked.setNextSibling(plain); plain.setPrevSibling(checked);
    assertSame(plain, checked.getNextSibling());

    // This configures one allowed user for the vip checker; the parameter below carries no user at
    // all, so access must be refused.
    com.jalnenor.ecim.foundation.basic.ConfigMap.get().put("nav.builder.vip.allowedUser", "jdoe");
    assertFalse(new VIPAccessChecker().isAccessGranted(plain, "vip",
        new NavItemExpansionParameter(null, null, null, null, Locale.ENGLISH)));
  }
}
