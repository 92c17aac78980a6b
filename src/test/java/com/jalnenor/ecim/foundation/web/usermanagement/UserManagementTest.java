/*
 * Exercises BAUserManagement directly for groups, permissions, users and a duplicate e-mail,
 * checking both the local store and the extranet directory. setUp cleans the store and makes sure
 * ADMIN exists in the directory. The static helpers group, permission, createUser and extranet are
 * also used by the other test classes of the package. createUser writes the user to the directory
 * first, which returns it with its CWID, and then stores it locally under the profile "exu".
 */
package com.jalnenor.ecim.foundation.web.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ecim.foundation.web.usermanagement.business.UserCreateChangeFormDC;
import com.jalnenor.ecim.foundation.web.usermanagement.business.UserCreateChange_PV;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.LacsMappingTool;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.IBAAExceptionWithCause;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.FUM_CONSTS;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPGUPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagementException;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMTestSupport;
import java.util.ArrayList;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;

/**
 * The user management through its facade BAUserManagement: groups, permissions, users stored in
 * the directory (LACS stand-in) through the compatibility switch, owners imported from it.
 */
public class UserManagementTest {

  private static final Locale LOC = Locale.US;

  @Before
  public void setUp() throws Exception {
    // Clears the local user management data before each test.
    UMTestSupport.clean();
    // the administrator acting on the directory is a person there
    ILacsFacade lacs = extranet();
    // ADMIN is created only when it is missing, since the directory keeps its entries between
    // runs.
    if (!lacs.existPerson("ADMIN")) {
      ILacsPerson admin = LacsFactory.getInstance().createPerson();
      admin.getCwId().setValue("ADMIN");
      admin.getSurname().setValue("Admin");
      lacs.createPerson(admin);
    }
  }

  static UMGroupsDC group(String pName) throws Exception {
    UMGroupsDC g = new UMGroupsDC();
    g.setGroupname(pName);
    // The group number is the upper-cased name, so "Plant" gets "PLANT".
    g.setGroupnumber(pName.toUpperCase());
    g.setObjectstateId(1L);
    g.setCreatedBy("ADMIN");
    g.setChangedBy("ADMIN");
    // Callers read getObjectID on the returned group after this call.
    BAUserManagement.storeGroup(g, LOC);
    return g;
  }

  static UMPermissionsDC permission(String pCode) throws Exception {
    UMPermissionsDC p = new UMPermissionsDC();
    p.setPermissionName("Permission " + pCode);
    p.setCode(pCode);
    // Type "FDT" is the type that getPermissionsByGroupAndType queries in the group test.
    p.setType("FDT");
    p.setCreatedBy("ADMIN");
    p.setChangedBy("ADMIN");
    BAUserManagement.storePermission(p, LOC);
    return p;
  }

  /** Creates an external user as BDUserManagement.storeuser does: directory first, then the local store. */
  static UMUsersDC createUser(String pFirst, String pLast, String pEmail, Long pGroupId) throws Exception {
    UMUsersDC u = new UMUsersDC();
    u.setFirstname(pFirst);
    u.setLastname(pLast);
    u.setEmail(pEmail);
    u.setPhone1("+49 1");
    u.setLanguageCode("en");
    u.setCountryCode("US");
    u.setLoginPassword("Secret123");
    u.setObjectstateId(1L);
    u.setObjectstateinternalId(1L);
    u.setIsExternal(Boolean.TRUE);
    u.setCreatedBy("ADMIN");
    u.setChangedBy("ADMIN");
    // The returned user is kept, since it carries the CWID; profile "exu", external true and
    // company "ACME" are what userCreatedInDirectoryChangedAndDeleted checks in the directory.
    u = BAUserManagement.setUserToIBAA(u, "exu", "ADMIN", true, "ACME");
    // The password is blanked after the directory write and before the local store call.
    u.setLoginPassword("");
    // pGroupId may be null, and callers pass null for a user without a group.
    BAUserManagement.storeUser(u, BAUserManagement.getProfileByName("exu", LOC).getObjectID(), pGroupId, LOC);
    return u;
  }

  static ILacsFacade extranet() throws Exception {
    // A new facade configured for the extranet environment is built on each call.
    ILacsFacade lacs = LacsFactory.getInstance().createFacade();
    LacsMappingTool.configurateApplicationProp(lacs.configure(), LacsMappingTool.LACS_ENVIRONMENT_EXTRANET);
    return lacs;
  }

  @Test
  public void groupsCreateChangeMembersPermissionsDelete() throws Exception {
    UMGroupsDC sales = group("Sales");
    // The name was stored as "Sales" and is found in lower case.
    assertTrue(BAUserManagement.groupNameInUse("sales"));
    assertEquals(1, BAUserManagement.getGroupOverview(null, null, 1, 10, "ADMIN", "ADMIN", FUM_CONSTS.QUERY_MODE_RESULT_COUNT, LOC).getHitCount().intValue());

    sales.setGroupname("Sales EMEA");
    BAUserManagement.storeGroup(sales, LOC);
    assertEquals("Sales EMEA", BAUserManagement.getGroupByObjectID(sales.getObjectID(), LOC).getGroupname());
    // After the rename, the old name counts as free.
    assertFalse(BAUserManagement.groupNameInUse("Sales"));

    UMUsersDC user = createUser("Ida", "Lund", "ida@example.org", null);
    UMUsersGroupsDC ug = new UMUsersGroupsDC();
    ug.setUserId(user.getObjectID());
    ug.setGroupId(sales.getObjectID());
    ug.setCreatedBy("ADMIN");
    ug.setChangedBy("ADMIN");
    // The list replaces the group's members; the empty list passed further down removes them all.
    BAUserManagement.storePersonsOfGroup(new ArrayList(java.util.Collections.singletonList(ug)), sales.getObjectID(), LOC);
    assertEquals(1, BAUserManagement.getPersonsOfGroup(sales.getObjectID(), LOC).size());

    UMPermissionsDC report = permission("REPORT");
    UMPGUPermissionsDC pgu = new UMPGUPermissionsDC();
    pgu.setPermissionId(report.getObjectID());
    pgu.setGroupId(sales.getObjectID());
    pgu.setCreatedBy("ADMIN");
    pgu.setChangedBy("ADMIN");
    BAUserManagement.storePermissionsOfGroup(new ArrayList(java.util.Collections.singletonList(pgu)), sales.getObjectID(), LOC);
    assertEquals(1, BAUserManagement.getPermissionsByGroupAndType(null, sales.getObjectID(), "FDT", LOC).size());
    // the member holds the group's permission
    assertEquals("REPORT", ((UMPermissionsDC) BAUserManagement.getPermissionsByUserAndType(user.getCwid(), null, null, LOC).get(0)).getCode());

    // A group with members cannot be deleted, and it can be once the list is emptied.
    assertFalse(BAUserManagement.isGroupDeletable(sales.getObjectID(), LOC));
    BAUserManagement.storePersonsOfGroup(new ArrayList(), sales.getObjectID(), LOC);
    assertTrue(BAUserManagement.isGroupDeletable(sales.getObjectID(), LOC));
    BAUserManagement.deleteGroupByObjectID(sales.getObjectID(), LOC);
    assertEquals(0, BAUserManagement.getGroupOverview(null, null, 1, 10, "ADMIN", "ADMIN", FUM_CONSTS.QUERY_MODE_RESULT_COUNT, LOC).getHitCount().intValue());
  }

  @Test
  public void permissionsCreateChangeDelete() throws Exception {
    UMPermissionsDC edit = permission("EDIT");
    permission("VIEW");
    // Counts both EDIT and VIEW.
    assertEquals(2, BAUserManagement.getAllPermissions(null, null, 1, 10, FUM_CONSTS.QUERY_MODE_RESULT_COUNT, LOC).getHitCount().intValue());
    edit.setPermissionName("Edit everything");
    BAUserManagement.storePermission(edit, LOC);
    assertEquals("Edit everything", BAUserManagement.getPermissionByObjectID(edit.getObjectID(), LOC).getPermissionName());

    UMUsersDC user = createUser("Per", "Holm", "per@example.org", null);
    UMPGUPermissionsDC pgu = new UMPGUPermissionsDC();
    pgu.setPermissionId(edit.getObjectID());
    pgu.setUserId(user.getObjectID());
    pgu.setCreatedBy("ADMIN");
    pgu.setChangedBy("ADMIN");
    // Assigns EDIT to the user directly, with no group involved.
    BAUserManagement.storePermissionsOfPerson(new ArrayList(java.util.Collections.singletonList(pgu)), user.getObjectID(), LOC);
    assertEquals(1, BAUserManagement.getPermissionsByUserAndType(null, user.getObjectID(), null, LOC).size());

    // deleting the permission removes its assignments
    BAUserManagement.deletePermissionByObjectID(edit.getObjectID(), LOC);
    // A deleted permission is looked up as null.
    assertNull(BAUserManagement.getPermissionByObjectID(edit.getObjectID(), LOC));
    assertEquals(0, BAUserManagement.getPermissionsByUserAndType(null, user.getObjectID(), null, LOC).size());
  }

  @Test
  public void userCreatedInDirectoryChangedAndDeleted() throws Exception {
    UMGroupsDC acme = group("Acme");
    UMUsersDC user = createUser("Eva", "Stein", "eva@example.org", acme.getObjectID());
    assertNotNull("the directory assigns the CWID", user.getCwid());

    UMUsersExtendedDC loaded = BAUserManagement.getUserByCWID(user.getCwid(), LOC);
    assertEquals("Stein", loaded.getLastname());
    assertEquals("Acme", loaded.getGroupName());
    assertEquals("exu", loaded.getProfileName());
    assertEquals(1, BAUserManagement.getUserOverview(null, "stein", 1, 10, "ADMIN", "ADMIN", FUM_CONSTS.QUERY_MODE_RESULT_COUNT, LOC).getHitCount().intValue());

    ILacsFacade lacs = extranet();
    ILacsPerson person = lacs.getPerson(user.getCwid());
    assertEquals("eva@example.org", person.getMailBox().getValue());
    assertEquals("ACME", person.getCompanyName().getValue());
    assertEquals("stored as external user", "15", person.getType().getValue());
    assertTrue(lacs.isMember(user.getCwid(), "FDT_exu"));
    // the password set by an administrator must be changed by the user
    assertFalse(lacs.isPasswordValid(user.getCwid()));

    // change: the directory entry follows
    UMUsersDC change = BAUserManagement.getPersonByCWID(user.getCwid(), LOC);
    change.setEmail("eva.stein@example.org");
    change.setChangedBy("ADMIN");
    // A change takes the same two calls as a creation: the directory first, then the local store.
    BAUserManagement.setUserToIBAA(change, "exu", "ADMIN", true, "ACME");
    BAUserManagement.storeUser(change, BAUserManagement.getProfileByName("exu", LOC).getObjectID(), LOC);
    assertEquals("eva.stein@example.org", lacs.getPerson(user.getCwid()).getMailBox().getValue());
    assertEquals("eva.stein@example.org", BAUserManagement.getUserByCWID(user.getCwid(), LOC).getEmail());

    // delete: marked deleted locally, membership removed in the directory
    BAUserManagement.deleteUserByObjectID(user.getObjectID(), LOC);
    BAUserManagement.deleteUserFromIBAA("ADMIN", user.getCwid(), true);
    assertFalse(lacs.isMember(user.getCwid(), "FDT_exu"));
    assertEquals(0, BAUserManagement.getUserOverview(null, "stein", 1, 10, "ADMIN", "ADMIN", FUM_CONSTS.QUERY_MODE_RESULT_COUNT, LOC).getHitCount().intValue());
    // Deleting the user also leaves the group without members.
    assertEquals(0, BAUserManagement.getPersonsOfGroup(acme.getObjectID(), LOC).size());
  }

  @Test
  public void takenEmailIsRefused() throws Exception {
    createUser("Max", "Moll", "max@example.org", null);
    try {
      // The address differs only in case and must still be refused.
      createUser("Maxi", "Moll", "MAX@example.org", null);
      fail("a taken e-mail address was accepted");
    }
    catch (BAUserManagementException e) {
      UserCreateChangeFormDC second = new UserCreateChangeFormDC();
      // The form validator maps the cause wrapped in the exception to the field error on EMail.
      assertTrue(new UserCreateChange_PV().succeeds(second, (IBAAExceptionWithCause) e.getInternalException()));
      assertEquals("EMailNotUnique", second.getValidationError("EMail"));
    }
    // Only the first Moll may exist after the refused attempt.
    assertEquals(1, BAUserManagement.getUserOverview(null, "moll", 1, 10, "ADMIN", "ADMIN", FUM_CONSTS.QUERY_MODE_RESULT_COUNT, LOC).getHitCount().intValue());
  }
}
