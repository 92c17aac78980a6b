/*
 * Checks OTUserManagementN against the database. Each test starts from cleaned tables and builds
 * users, groups, profiles and permissions through UMTestSupport.store. It then compares the
 * service queries with the counts that follow from that data. The first test traces how a user's
 * permission codes are resolved through direct grants, active groups and profiles. The second
 * registers the OTUM permission provider in SBUserPermissionsSingleton and checks its
 * required-code logic. The third checks the CWID details search and the copying between carriers.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;

/**
 * User management N: users, groups, profiles, permissions and the resolved permissions of a user,
 * CWID details search and the permission provider (the mail address resolver: SupportConsoleToolPagesTest).
 */
public class UserManagementNTest {

  /**
   * Fetched after clean in setUp, because clean creates a new OTUserManagementN instance under its
   * ID.
   */
  private OTUserManagementN um;

  @Before
  public void setUp() throws Exception {
    UMTestSupport.clean();
    um = OTUserManagementN.get();
  }

  /**
   * The permission is assignable to users, groups and profiles, and its type FDT is the filter the
   * final getPermissions count uses.
   */
  private UMPermissionNDC permission(String pCode) throws Exception {
    UMPermissionNDC p = new UMPermissionNDC();
    p.setCode(pCode);
    p.setPermissionname("Permission " + pCode);
    p.setType("FDT");
    p.setAssignUser(true);
    p.setAssignGroup(true);
    p.setAssignProfile(true);
    return (UMPermissionNDC) UMTestSupport.store(p);
  }

  /**
   * Each call here passes exactly one of user, group or profile and leaves the other two null.
   */
  private void grant(UMPermissionNDC pPerm, Long pUser, Long pGroup, Long pProfile) throws Exception {
    UMPGUPermissionNDC pgu = new UMPGUPermissionNDC();
    pgu.setPermissionId(pPerm.getObjectID());
    pgu.setUserId(pUser);
    pgu.setGroupId(pGroup);
    pgu.setProfileId(pProfile);
    UMTestSupport.store(pgu);
  }

  /**
   * Tests pass state 1 or 2, and a state-2 group's permissions are expected not to resolve. The
   * group number is the upper-cased name.
   */
  private UMGroupNDC group(String pName, long pState) throws Exception {
    UMGroupNDC g = new UMGroupNDC();
    g.setGroupname(pName);
    g.setGroupnumber(pName.toUpperCase());
    g.setObjectstateId(pState);
    return (UMGroupNDC) UMTestSupport.store(g);
  }

  private void member(UMUserNDC pUser, UMGroupNDC pGroup) throws Exception {
    UMUserGroupNDC ug = new UMUserGroupNDC();
    ug.setUserId(pUser.getObjectID());
    ug.setGroupId(pGroup.getObjectID());
    UMTestSupport.store(ug);
  }

  @Test
  public void permissionsResolvedThroughUserGroupAndProfile() throws Exception {
    UMUserNDC anna = UMTestSupport.user("CWANN", "Anna", "Berg", "anna@example.org", true);
    UMGroupNDC sales = group("sales", 1L);
    // Anna is a member of this state-2 group, but the permission granted to it must not reach her.
    UMGroupNDC oldTeam = group("oldteam", 2L);
    member(anna, sales);
    member(anna, oldTeam);
    UMUserProfileNDC up = new UMUserProfileNDC();
    up.setUserId(anna.getObjectID());
    up.setProfileId(UMTestSupport.profileId("exu"));
    UMTestSupport.store(up);

    grant(permission("DIRECT"), anna.getObjectID(), null, null);
    grant(permission("BYGROUP"), null, sales.getObjectID(), null);
    grant(permission("BYPROFILE"), null, null, UMTestSupport.profileId("exu"));
    grant(permission("INACTIVEGROUP"), null, oldTeam.getObjectID(), null);
    permission("NOBODY");

    // The lowercase "cwann" finds the user stored as CWANN.
    UMUserNDC loaded = um.getUserByCWID("cwann", Locale.US);
    assertEquals("Berg", loaded.getLastname());
    // The set holds the direct grant, the grant through the state-1 group and the grant through
    // profile exu. INACTIVEGROUP (state-2 group) and NOBODY (never granted) are left out.
    assertEquals(new java.util.HashSet<String>(Arrays.asList("DIRECT", "BYGROUP", "BYPROFILE")),
        loaded.getResolvedUserPermissionCodeHashSet());
    // Only the direct grant counts here, 1 of the 3 resolved codes.
    assertEquals(1, um.getPermissionsByUser(anna.getObjectID(), null, null, Locale.US).size());
    // Both memberships count, including the one in the state-2 group.
    assertEquals(2, um.getGroupsByUser(anna.getObjectID(), null, null, null, Locale.US).size());
    assertEquals(1, um.getUsersByGroup(sales.getObjectID(), null, null, null, Locale.US).size());
    assertEquals(1, um.getProfilesByUser(anna.getObjectID(), null, null, Locale.US).size());
    // Anna is found through the sales group. The next line finds nobody through the state-2 group.
    assertEquals(1, um.getResolvedUsersByPermission(null, "BYGROUP", null, -1, -1, null, null, Locale.US).getResult().size());
    assertEquals(0, um.getResolvedUsersByPermission(null, "INACTIVEGROUP", null, -1, -1, null, null, Locale.US).getResult().size());
    // All 5 FDT permissions created above count: DIRECT, BYGROUP, BYPROFILE, INACTIVEGROUP and the
    // unassigned NOBODY.
    assertEquals(5, um.getPermissions(null, null, "FDT", null, null, null, null, 1, 10, null, null, null, null, Locale.US).getHitCount().intValue());
  }

  @Test
  public void permissionProviderChecksRequiredCodes() throws Exception {
    UMUserNDC bob = UMTestSupport.user("CWBOB", "Bob", "Kern", "bob@example.org", false);
    grant(permission("REPORT_A"), bob.getObjectID(), null, null);
    grant(permission("REPORT_B"), bob.getObjectID(), null, null);
    // Registers the provider under SBUserPermissionsSingleton.ID, and getUPerm hands it back on
    // the next line.
    new SBUserPermissionsSingleton(SBUserPermissionsSingleton.ID, new SBUserPermissionsOTUM());

    SBUserPermissionsOTUM provider = (SBUserPermissionsOTUM) SBUserPermissionsSingleton.getUPerm().getSBUserPermissions();
    // Every required code must be held: A and B pass, while A and C fail because Bob lacks C.
    assertTrue(provider.isUserAllowedForReportObject("CWBOB", new ArrayList<String>(Arrays.asList("REPORT_A", "REPORT_B"))));
    assertFalse(provider.isUserAllowedForReportObject("CWBOB", new ArrayList<String>(Arrays.asList("REPORT_A", "REPORT_C"))));
    assertFalse(provider.showUserReportLogs("CWBOB"));
    // hand the id back to the user management bean
    new com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.SBUserManagementSingleton(SBUserPermissionsSingleton.ID,
        new com.jalnenor.ecim.foundation.web.usermanagement.sbeans.SBUserManagement());
    try {
      // An unknown CWID must raise PermissionException rather than return an empty result.
      provider.getPermissions("NOSUCHUSER");
      org.junit.Assert.fail("unknown user accepted");
    } catch (com.jalnenor.ecim.foundation.business.sbcommon.PermissionException expected) {
      // expected
    }
  }

  @Test
  public void cwidDetailsSearch() throws Exception {
    // Two rows for lastname Zoller in department Research; CWOLD carries is_deleted 1.
    DbTestSupport.exec(
        "INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, department, internetaddress, is_deleted) "
            + "VALUES (nextval('cmn.fdt_oid_seq'), 'CWXYZ', 'Xaver', 'Zoller', 'Research', 'xaver.zoller@example.org', 0)",
        "INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, department, internetaddress, is_deleted) "
            + "VALUES (nextval('cmn.fdt_oid_seq'), 'CWOLD', 'Olga', 'Zoller', 'Research', 'olga@example.org', 1)");

    // Boolean.FALSE leaves out the deleted row, so "zoller" finds only CWXYZ. With null, the next
    // search finds both rows by department, and the match ignores case.
    assertEquals(1, um.getCwidDetailsBySearchKeys("zoller", Boolean.FALSE, 1, 10, null, null, Locale.US).getResult().size());
    assertEquals(2, um.getCwidDetailsBySearchKeys("research", null, 1, 10, null, null, Locale.US).getResult().size());
    assertEquals("xaver.zoller@example.org", um.getCwidDetailsByCwid("cwxyz", Locale.US).getInternetaddress());

    // An unknown CWID yields null, not an exception.
    assertNull(um.getCwidDetails2ByCwid("CWNONE", Locale.US));
    // a GUMS carrier copies into another one
    UMCwidDetails2NDC copy = new UMCwidDetails2NDC();
    copy.copyFrom(um.getCwidDetails2ByCwid("CWXYZ", Locale.US));
    // internetaddress in cwid_details is read back through getMailAddress of the copy.
    assertEquals("xaver.zoller@example.org", copy.getMailAddress());
  }
}
