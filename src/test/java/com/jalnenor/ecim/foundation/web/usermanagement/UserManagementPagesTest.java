package com.jalnenor.ecim.foundation.web.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.web.test.WebApp;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMTestSupport;
import java.net.URLEncoder;
import org.junit.Before;
import org.junit.Test;

/** The user management pages under the controller: group and user creation with their checks. */
public class UserManagementPagesTest {

  private static final String UM = "/protected/userManagement/";
  /** the form type the page tag hands on with the form */
  private static final String FORM = "controller_page_formdc_type";
  private static final String GROUP_FORM = "com.jalnenor.ecim.foundation.web.usermanagement.business.GroupCreateChangeFormDC";

  @Before
  public void setUp() throws Exception {
    new UserManagementTest().setUp();
  }

  private static String session(String pId) throws Exception {
    WebApp.get("/usermanagement/createSess?sessionId=" + pId + "&__session__.language.code=en&__session__.country.code=US"
        + "&__session__.profile=adm&__session__.userID=ADMIN");
    return pId;
  }

  private String last = "";

  /** Posts an event of the page last shown, with the state transition id the page handed out. */
  private String event(String pSession, String pPage, String pState, String pEvent, String... pFields) throws Exception {
    java.util.regex.Matcher m = java.util.regex.Pattern
        .compile("name=\"controller_page_state_transition_id\" value=\"([^\"]*)\"").matcher(last);
    StringBuilder b = new StringBuilder("controller_session_sessionID=" + pSession + "&controller_page_context_name="
        + URLEncoder.encode(UM + pPage, "UTF-8") + "&controller_page_context_state=" + pState + "&controller_page_context_event=" + pEvent
        + (m.find() ? "&controller_page_state_transition_id=" + URLEncoder.encode(m.group(1), "UTF-8") : ""));
    for (int i = 0; i < pFields.length; i += 2) {
      b.append('&').append(pFields[i]).append('=').append(URLEncoder.encode(pFields[i + 1], "UTF-8"));
    }
    last = WebApp.post("/usermanagement", b.toString());
    return last;
  }

  @Test
  public void groupIsCreatedThroughThePages() throws Exception {
    String s = session("um-groups");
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
    page = event(s, "groupCreateChange", "create", "confirm", FORM, GROUP_FORM, "GroupName", "logistics", "GroupNumber", "102", "ObjectstateId", "1");
    assertTrue(page, page.contains("GroupNameInUse"));
    assertEquals("1", UMTestSupport.string("SELECT COUNT(*) FROM um.um_groups"));
  }

  @Test
  public void userWithoutEmailIsRefusedAndWithEmailCreatedInTheDirectory() throws Exception {
    String s = session("um-users");
    last = WebApp.get("/usermanagement/init-admin?sessionId=" + s);
    String page = event(s, "groupOverview", "init", "createUser");
    assertTrue(page, page.contains("<h1>User</h1>"));
    String[] fields = { FORM, "com.jalnenor.ecim.foundation.web.usermanagement.business.UserCreateChangeFormDC", "FirstName", "Nina", "LastName", "Nord", "Phone1", "1", "CountryCode", "US", "LanguageCode", "en",
        "TimezoneId", "1", "Password", "Secret123", "PasswordConfirm", "Secret123", "ObjectStateId", "1" };
    page = event(s, "userCreateChange", "create", "confirm", concat(fields, "EMail", ""));
    assertTrue(page, page.contains("InvalidEmail"));
    page = event(s, "userCreateChange", "create", "confirm", concat(fields, "EMail", "nina@example.org"));
    assertTrue(page, page.contains("<h1>User stored</h1>"));
    String cwid = UMTestSupport.string("SELECT cwid FROM um.um_users WHERE email = 'nina@example.org'");
    assertTrue(page, page.contains(cwid));
    assertTrue(UserManagementTest.extranet().existPerson(cwid));
  }

  private static String[] concat(String[] a, String... b) {
    String[] r = new String[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }
}
