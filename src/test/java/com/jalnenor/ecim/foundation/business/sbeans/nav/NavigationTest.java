package com.jalnenor.ecim.foundation.business.sbeans.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** Navigation: the expanded tree built from NAVIGATION rows, filtered by the user's groups. */
public class NavigationTest {

  private static final String ROW = "INSERT INTO cmn.navigation (object_id, nav_component, nav_context, nav_tag, link,"
      + " position, groups, parent_id) VALUES ";

  @BeforeClass
  public static void data() throws Exception {
    DbTestSupport.exec("DELETE FROM cmn.navigation WHERE nav_component = 'testnav'",
        ROW + "(9101, 'testnav', 'top', 'nav.top', '/', 1, '|all|', NULL),"
            + " (9102, 'testnav', 'top_home', 'nav.home', '/home', 1, '|all|', 9101),"
            + " (9103, 'testnav', 'top_admin', 'nav.admin', '/admin', 2, '|admin|', 9101),"
            + " (9104, 'testnav', 'home_news', 'nav.news', '/home/news', 1, '|all|', 9102)");
    BANavigation.reinit();
  }

  private static NavItemContext context() {
    return new NavItemContext(new NavItemExpansionParameter(null, null, "user", null, Locale.ENGLISH));
  }

  private static ArrayList<String> contexts(ArrayList pItems) {
    ArrayList<String> result = new ArrayList<String>();
    for (Object o : pItems) result.add(((NavigationItem) o).getContext());
    return result;
  }

  @Test
  public void expandedTreeShowsOnlyItemsOfTheUsersGroups() throws Exception {
    NavigationTree tree = BANavigation.getExpandedNavigation("testnav", "home_news", new String[] {"All"}, context());
    NavigationItem root = tree.getRootItem();
    assertEquals("top", root.getContext());
    assertEquals("[top_home]", contexts(root.getChildren()).toString());
    NavigationItem home = (NavigationItem) root.getChildren().get(0);
    assertEquals("[home_news]", contexts(home.getChildren()).toString());
    assertTrue(tree.isActive(home));
    assertTrue(tree.isActive((NavigationItem) home.getChildren().get(0)));

    NavigationTree admin = BANavigation.getExpandedNavigation("testnav", "top_admin",
        new String[] {"all", "admin"}, context());
    assertEquals("[top_home, top_admin]", contexts(admin.getRootItem().getChildren()).toString());
    assertFalse(admin.isActive((NavigationItem) admin.getRootItem().getChildren().get(0)));
  }

  @Test
  public void itemsByGroupsAndUnknownComponent() throws Exception {
    assertEquals(3, BANavigation.getNavItemsByComponentandGroups("testnav", new String[] {"|all|"}, Locale.ENGLISH).size());
    assertTrue(BANavigation.getComponents(Locale.ENGLISH).contains("testnav"));
    try {
      BANavigation.getNavigation("nosuchnav", new String[] {"all"}, context());
      assertTrue("a component without rows has no navigation", false);
    } catch (Exception expected) {
    }
  }
}
