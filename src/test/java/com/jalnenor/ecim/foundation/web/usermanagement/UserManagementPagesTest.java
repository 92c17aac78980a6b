/*
 * Drives the user management pages through WebApp, the way a browser would. Each test creates a
 * session, loads an init page with a plain GET and then posts events through event(). event()
 * hands the last page returned back with each post and keeps the new response in the field last.
 * fields() reads the form inputs out of a page so they can be posted again. Results are checked in
 * the returned HTML and in the database rows.
 */
package com.jalnenor.ecim.foundation.web.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.web.test.WebApp;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMTestSupport;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;

/** The user management pages under the controller: groups, users, owners, own profiles and the user statistics. */
public class UserManagementPagesTest {

  /**
   * event() puts this prefix before page names that do not start with COMP.
   */
  private static final String UM = "/protected/userManagement/";
  /** the pages of the web component variant (/umcomponent) */
  private static final String COMP = "components/userManagement/jsp/";
  /** the form type the page tag hands on with the form */
  private static final String FORM = "controller_page_formdc_type";
  /**
   * The form class names are posted under the key FORM together with the form fields.
   */
  private static final String IMPORT_FORM = "com.jalnenor.ecim.foundation.web.usermanagement.business.OwnerImportFormDC";
  private static final String OWNER_FORM = "com.jalnenor.ecim.foundation.web.usermanagement.business.OwnerCreateChangeFormDC";
  private static final String USER_FORM = "com.jalnenor.ecim.foundation.web.usermanagement.business.UserCreateChangeFormDC";
  private static final String GROUP_FORM = "com.jalnenor.ecim.foundation.web.usermanagement.business.GroupCreateChangeFormDC";

  @Before
  public void setUp() throws Exception {
    new UserManagementTest().setUp();
  }

  private static String session(String pId) throws Exception {
    // Opens the session as ADMIN.
    return session(pId, "ADMIN");
  }

  private static String session(String pId, String pUser) throws Exception {
    // Returns the id unchanged so that a call can be written inline where the session id is
    // needed.
    WebApp.createSession("/usermanagement", pId, Locale.US, "adm", pUser);
    return pId;
  }

  /**
   * JUnit creates a new instance for each test, so this starts empty every time; a test must set
   * it from its init GET before the first event.
   */
  private String last = "";

  /** Posts an event of the page last shown, with the state transition id the page handed out. */
  private String event(String pSession, String pPage, String pState, String pEvent, String... pFields) throws Exception {
    // Picks the context from the page name: "components/userManagement/jsp/userOverview" goes to
    // "/umcomponent" as it is, while "groupOverview" goes to "/usermanagement" as
    // "/protected/userManagement/groupOverview".
    last = WebApp.event(pPage.startsWith(COMP) ? "/umcomponent" : "/usermanagement", pSession, pPage.startsWith(COMP) ? pPage : UM + pPage,
        pState, pEvent, last, WebApp.form(pFields));
    return last;
  }

  @Test
  public void groupIsCreatedThroughThePages() throws Exception {
    String s = session("um-groups");
    // Setting last here gives the first event the page it was posted from.
    String page = last = WebApp.get("/usermanagement/init-admin?sessionId=" + s);
    assertTrue(page, page.contains("<h1>Groups</h1>"));
    page = event(s, "groupOverview", "init", "createGroup");
    assertTrue(page, page.contains("<h1>Group</h1>"));
    page = event(s, "groupCreateChange", "create", "confirm", FORM, GROUP_FORM, "GroupName", "Logistics", "GroupNumber", "101",
        "GroupDescription", "Trucks", "ObjectstateId", "1");
    assertTrue(page, page.contains("<h1>Group stored</h1>"));
    page = event(s, "groupCreateConfirm", "init", "confirm");
    assertTrue(page, page.contains("Logistics"));

    // the same name again is refused on the form
    event(s, "groupOverview", "init", "createGroup");
    // The name differs only in case and is still refused, and no second group row is written.
    page = event(s, "groupCreateChange", "create", "confirm", FORM, GROUP_FORM, "GroupName", "logistics", "GroupNumber", "102", "ObjectstateId", "1");
    assertTrue(page, page.contains("GroupNameInUse"));
    assertEquals("1", DbTestSupport.string("SELECT COUNT(*) FROM um.um_groups"));
  }

  @Test
  public void userWithoutEmailIsRefusedAndWithEmailCreatedInTheDirectory() throws Exception {
    String s = session("um-users");
    last = WebApp.get("/usermanagement/init-admin?sessionId=" + s);
    String page = event(s, "groupOverview", "init", "createUser");
    assertTrue(page, page.contains("<h1>User</h1>"));
    // the README's fields, the others as the page shows them
    String[] fields = concat(new String[] { FORM, USER_FORM, "FirstName", "Nina", "LastName", "Nord", "Phone1", "1", "CountryCode", "US", "LanguageCode", "en",
        "TimezoneId", "1", "Password", "Secret123", "PasswordConfirm", "Secret123" }, fields(page));
    page = event(s, "userCreateChange", "create", "confirm", concat(new String[] { "EMail", "" }, fields));
    assertTrue(page, page.contains("InvalidEmail"));
    page = event(s, "userCreateChange", "create", "confirm", concat(new String[] { "EMail", "nina@example.org" }, fields));
    assertTrue(page, page.contains("<h1>User stored</h1>"));
    // State 1 restricts the lookup to active users.
    String cwid = DbTestSupport.string("SELECT cwid FROM um.um_users WHERE email = 'nina@example.org' AND objectstate_id = 1");
    assertTrue(page, page.contains(cwid));
    assertTrue(UserManagementTest.extranet().existPerson(cwid));

    // the directory refuses a mailbox it holds already, and that uses up no CWID
    event(s, "userCreateConfirm", "init", "confirm");
    event(s, "groupOverview", "init", "createUser");
    // The mailbox already taken, in upper case, is refused by the directory.
    page = event(s, "userCreateChange", "create", "confirm", concat(new String[] { "FirstName", "Nils", "EMail", "NINA@example.org" }, fields));
    assertTrue(page, page.contains("EMailNotUnique"));
    page = event(s, "userCreateChange", "create", "confirm", concat(new String[] { "FirstName", "Nils", "EMail", "nils@example.org" }, fields));
    assertTrue(page, page.contains("<h1>User stored</h1>"));
    // CWIDs are a one-letter prefix plus a number: if Nina got "X1005", Nils must get "X1006",
    // which shows the refused attempt used up no number; a CWID whose rest is not an int would
    // throw NumberFormatException here.
    assertEquals("X" + (Integer.parseInt(cwid.substring(1)) + 1), DbTestSupport.string("SELECT cwid FROM um.um_users WHERE email = 'nils@example.org'"));
  }

  @Test
  public void ownerIsImportedChangedDeletedAndSeesItsProfile() throws Exception {
    // Makes sure the intranet directory holds OWNR before the import.
    new DirectoryJobsTest().intranetPerson("OWNR", "Olaf", "Wendt", "olaf.wendt@example.org");
    String s = session("um-owners");
    String page = last = WebApp.get("/usermanagement/init-owneroverview?sessionId=" + s);
    assertTrue(page, page.contains("<h1>Owners</h1>"));
    page = event(s, "ownerOverview", "init", "import");
    assertTrue(page, page.contains("<h1>Import owner</h1>"));
    page = event(s, "ownerImport", "init", "import", FORM, IMPORT_FORM, "CWID", "nobody");
    assertTrue(page, page.contains("CwIdDoNotExist"));
    page = event(s, "ownerImport", "init", "import", FORM, IMPORT_FORM, "CWID", "ownr");
    assertTrue(page, page.contains("<h1>Owner</h1>"));
    assertTrue(page, page.contains("Wendt"));
    // The profile id of "int" comes from the database, and DisplayLocale takes the form
    // language;country.
    page = event(s, "ownerCreateChange", "import", "confirm", concat(new String[] { FORM, OWNER_FORM, "Phone1", "1", "CountryCode", "US",
        "LanguageCode", "en", "DisplayLocale", "en;US", "ProfileId", String.valueOf(UMTestSupport.profileId("int")), "TimezoneId", "1", "Password", "Secret123", "PasswordConfirm", "Secret123" }, fields(page)));
    assertTrue(page, page.contains("<h1>Owners</h1>"));
    // isexternal = 0 matches the internal owner and not an external user row with the same CWID.
    String id = DbTestSupport.string("SELECT object_id FROM um.um_users WHERE cwid = 'OWNR' AND isexternal = 0");
    assertTrue(page, page.contains("Wendt"));

    page = event(s, "ownerOverview", "init", "change", "objectID", id);
    assertTrue(page, page.contains("<h1>Owner</h1>"));
    page = event(s, "ownerCreateChange", "change", "confirm", concat(new String[] { FORM, OWNER_FORM, "Phone1", "555", "DisplayLocale", "en;US" }, fields(page)));
    assertTrue(page, page.contains("<h1>Owners</h1>"));
    assertEquals("555", DbTestSupport.string("SELECT phone1 FROM um.um_users WHERE object_id = ?", Long.valueOf(id)));

    // the owner sees its own profile
    page = WebApp.get("/usermanagement/init-myProfileOwner?sessionId=" + session("um-owner-self", "OWNR"));
    assertTrue(page, page.contains("<h1>My profile</h1>") && page.contains("Wendt") && page.contains("555"));

    page = event(s, "ownerOverview", "init", "deleteOwner", "objectID", id, "CWID", "OWNR", "isExternal", "FALSE");
    assertTrue(page, page.contains("<h1>Owners</h1>"));
    // Deleting only sets objectstate_id to 0; the row stays.
    assertEquals("0", DbTestSupport.string("SELECT objectstate_id FROM um.um_users WHERE object_id = ?", Long.valueOf(id)));
  }

  @Test
  public void userSeesItsProfileAndTheAdministratorTheStatistics() throws Exception {
    // the directory keeps its mailboxes between runs
    String email = "uwe" + System.currentTimeMillis() + "@example.org";
    UMUsersDC user = UserManagementTest.createUser("Uwe", "Ufer", email, UserManagementTest.group("Plant").getObjectID());
    String page = WebApp.get("/usermanagement/init-myProfileUser?sessionId=" + session("um-user-self", user.getCwid()));
    assertTrue(page, page.contains("<h1>My profile</h1>") && page.contains("Ufer") && page.contains(email));

    page = WebApp.get("/umcomponent/init-userStatistics?sessionId=" + session("um-stats"));
    assertTrue(page, page.contains("<h1>User statistics</h1>"));
    // The total shown must equal the number of rows whose objectstate_id is not 0.
    assertTrue(page, page.contains("totalUsers: <span class=\"totalUsers\">" + DbTestSupport.string("SELECT COUNT(*) FROM um.um_users WHERE objectstate_id <> 0")));
    assertTrue(page, page.contains("usersOnlineLast30Days: <span class=\"usersOnlineLast30Days\">"));
  }

  @Test
  public void listsAndAssignFlagsAreEditedWithCheckboxes() throws Exception {
    UMGroupsDC crew = UserManagementTest.group("Crew");
    // One timestamp keeps both addresses distinct from those of earlier runs.
    long t = System.currentTimeMillis();
    UMUsersDC ann = UserManagementTest.createUser("Ann", "Ahl", "ann" + t + "@example.org", crew.getObjectID());
    UMUsersDC ben = UserManagementTest.createUser("Ben", "Bork", "ben" + t + "@example.org", null);
    String s = session("um-lists");
    last = WebApp.get("/usermanagement/init-admin?sessionId=" + s);
    String page = event(s, "groupOverview", "init", "changeGroup", "objectID", String.valueOf(crew.getObjectID()));
    page = event(s, "groupCreateChange", "change", "edituserlist", concat(new String[] { FORM, GROUP_FORM, "GroupNumber", "7" }, fields(page)));
    // Ann, already a member, is shown checked; Ben ends in "/>" without "checked", so he is not a
    // member.
    assertTrue(page, page.contains("name=\"currentselection\" value=\"" + ann.getObjectID() + "\" checked"));
    assertTrue(page, page.contains("name=\"currentselection\" value=\"" + ben.getObjectID() + "\"/>"));
    // Ben is checked as well: the save keeps Ann and adds Ben
    event(s, "groupEditUserList", "init", "save", concat(fields(page), "currentselection", String.valueOf(ben.getObjectID())));
    assertEquals(2, DbTestSupport.count("SELECT COUNT(*) FROM um.um_users_groups WHERE group_id = ?", crew.getObjectID()));

    // a permission that only users may be given; one with no assign flag at all is refused
    String[] perm = { FORM, "com.jalnenor.ecim.foundation.web.usermanagement.business.PermissionCreateChangeFormDC", "PermissionName", "Export", "PermissionDescription", "Export reports", "Code", "EXPORT" };
    last = WebApp.get("/usermanagement/init-permissionoverview?sessionId=" + s);
    event(s, "permissionOverview", "init", "createPermission");
    page = event(s, "permissionCreateChange", "create", "confirm", perm);
    // With none of the three assign flags set, the form is refused.
    assertTrue(page, page.contains("AtLeastOneAssignReq"));
    assertTrue(page, page.contains("<input type=\"checkbox\" name=\"Assign_User\" value=\"1\"/>"));
    page = event(s, "permissionCreateChange", "create", "confirm", concat(perm, "Assign_User", "1"));
    assertTrue(page, page.contains("<h1>Permissions</h1>"));
    // The columns are joined as user/group/profile, so "1/0/0" means only assign_user is set.
    assertEquals("1/0/0", DbTestSupport.string("SELECT assign_user || '/' || assign_group || '/' || assign_profile FROM um.um_permissions WHERE code = 'EXPORT'"));

    // the web component's page of a user's permissions
    last = WebApp.get("/umcomponent/init-useroverview?sessionId=" + s);
    event(s, COMP + "userOverview", "init", "change", "objectID", String.valueOf(ben.getObjectID()));
    // The form is scraped from last, the page returned by the previous event, whose result is not
    // kept in page.
    page = event(s, COMP + "userCreateChange", "change", "editpermlist", concat(new String[] { FORM, USER_FORM, "DisplayLocale", "en;US" }, fields(last)));
    assertTrue(page, page.contains("<h1>Permissions of the user</h1>"));
    String export = DbTestSupport.string("SELECT object_id FROM um.um_permissions WHERE code = 'EXPORT'");
    event(s, COMP + "userEditPermissionList", "init", "save", concat(fields(page), "currentselection", export));
    // Ben's permission row must point to EXPORT.
    assertEquals(export, DbTestSupport.string("SELECT permission_id FROM um.um_pgu_permissions WHERE user_id = ?", ben.getObjectID()));
  }

  @Test
  public void permissionGrantedOnThePagesShowsItsNavigationItem() throws Exception {
    // the navigation item top_support (schema) is shown to holders of the permission SUPPORT (nav.builder.support)
    String perm = String.valueOf(UserManagementTest.permission("SUPPORT").getObjectID());
    Long group = UserManagementTest.group("Desk").getObjectID();
    // the group's permission is the members', not on their own lists
    Long report = UserManagementTest.permission("REPORT").getObjectID();
    // The REPORT permission is given to the group directly in the table, with an id from the
    // sequence cmn.fdt_oid_seq.
    DbTestSupport.update("INSERT INTO um.um_pgu_permissions (object_id, permission_id, group_id) VALUES (nextval('cmn.fdt_oid_seq'), ?, ?)", report, group);
    UMUsersDC sue = UserManagementTest.createUser("Sue", "Port", "sue" + System.currentTimeMillis() + "@example.org", group);
    UMUsersDC tom = UserManagementTest.createUser("Tom", "Other", "tom" + System.currentTimeMillis() + "@example.org", group);
    String s = session("um-grant");
    String id = String.valueOf(sue.getObjectID());
    last = WebApp.get("/usermanagement/init-useroverview?sessionId=" + s);
    String page = event(s, "userOverview", "init", "change", "objectID", id);
    page = event(s, "userCreateChange", "change", "editpermlist", concat(new String[] { FORM, USER_FORM, "objectID", id,
        "DisplayLocale", "en;US", "Password", "Secret123", "PasswordConfirm", "Secret123" }, fields(page)));
    assertTrue(page, page.contains("<h1>Permissions of the user</h1>"));
    assertTrue(page, page.contains("name=\"currentselection\" value=\"" + report + "\"/>"));
    // Only the object id and the checked SUPPORT box are posted for the save.
    event(s, "userEditPermList", "init", "save", "objectID", id, "currentselection", perm);

    // Sue holds SUPPORT, so her navigation shows the link.
    assertTrue(navigation(sue.getCwid()).contains("<a href=\"/SupportConsole\">"));
    // Tom is in the same group and must not see the link, which shows the permission was stored
    // for Sue alone.
    assertFalse(navigation(tom.getCwid()).contains("/SupportConsole"));
  }

  /** The navigation frame (/nav) around a page, for a session of the user. */
  private static String navigation(String pCwid) throws Exception {
    // The navigation runs in its own context "/nav" with a session id derived from the CWID.
    WebApp.createSession("/nav", "nav-" + pCwid, Locale.UK, "admin", pCwid);
    return WebApp.get("/nav/init-showDebugSetup?sessionId=nav-" + pCwid);
  }

  @Test
  public void componentRowsTakeTheConfiguredGroups() throws Exception {
    // The map is changed in place and restored in finally, so later tests see the old value; if
    // there was none, null is put back.
    java.util.Map cfg = com.jalnenor.ecim.foundation.basic.ConfigMap.get().getSubConfig("webcomponent", "userManagement");
    Object groups = cfg.get("permittedGroups");
    cfg.put("permittedGroups", "gla,adm,rev");
    try {
      // The first row of the table definition holds the permitted groups in column index 9.
      assertEquals("gla,adm,rev", new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition()[0][9]);
    } finally {
      cfg.put("permittedGroups", groups);
    }
  }

  /** The fields of a page's form as the browser sends them back: text and hidden fields, checked checkboxes. */
  private static String[] fields(String pPage) {
    java.util.List<String> r = new java.util.ArrayList<String>();
    // Only inputs whose attributes come in the order type, name, value are matched; group 1 is the
    // type, 2 the name, 3 the value and 4 the optional checked marker.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<input type=\"(text|hidden|checkbox)\" name=\"([^\"]*)\" value=\"([^\"]*)\"( checked)?").matcher(pPage);
    while (m.find()) {
      // && binds before ||, so an input is skipped if its name starts with "controller_" or if it
      // is an unchecked checkbox; a checked checkbox is kept.
      if (m.group(2).startsWith("controller_") || "checkbox".equals(m.group(1)) && m.group(4) == null) continue;
      r.add(m.group(2));
      // Names and values are added in turn, matching the pairs that WebApp.form and event take,
      // with the four HTML entities decoded.
      r.add(m.group(3).replace("&amp;", "&").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">"));
    }
    return r.toArray(new String[0]);
  }

  private static String[] concat(String[] a, String... b) {
    // The elements of a come first and then those of b; the varargs let a caller add a single pair
    // such as "currentselection", id.
    String[] r = new String[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }
}
