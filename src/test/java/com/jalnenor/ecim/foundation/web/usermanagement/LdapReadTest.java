/*
 * Starts an UnboundID in-memory LDAP server once for the class, seeds it with one person and two
 * groups, and points the "ldap.byldap" configuration at its port so that
 * UM2LDAPCompatibilitySwitch reads from it. The test reads the person and the member lists of a
 * filled group, an empty group and an unknown group.
 */
package com.jalnenor.ecim.foundation.web.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.LDAPPersonDC;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.UM2LDAPCompatibilitySwitch;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPGroupPathNotFoundException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** LDAP reads of the user management (UM2LDAP through the switch) against an in-memory directory. */
public class LdapReadTest {

  /**
   * Shared by all tests of the class: set in startDirectory and shut down in stopDirectory.
   */
  private static InMemoryDirectoryServer ldap;

  @BeforeClass
  public static void startDirectory() throws Exception {
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=fdt,dc=local");
    // A null schema turns off schema checking in the in-memory server, so the custom object class
    // and attributes are accepted.
    cfg.setSchema(null); // the directory's own person attributes (baysec_*)
    ldap = new InMemoryDirectoryServer(cfg);
    // No port is configured, so the server picks a free one, which getListenPort returns below.
    ldap.startListening();
    // Entries go in parent first, since the server refuses an entry whose parent is missing.
    ldap.add("dn: dc=fdt,dc=local", "objectClass: domain", "dc: fdt");
    ldap.add("dn: ou=people,dc=fdt,dc=local", "objectClass: organizationalUnit", "ou: people");
    ldap.add("dn: uid=LDP1,ou=people,dc=fdt,dc=local", "objectClass: person", "objectClass: baysec_externperson", "uid: LDP1",
        "sn: Lorenz", "cn: Lea Lorenz", "baysec_firstname: Lea", "baysec_mail: lea@example.org", "baysec_orgname: Acme");
    ldap.add("dn: cn=readers,dc=fdt,dc=local", "objectClass: groupOfNames", "cn: readers",
        "member: uid=LDP1,ou=people,dc=fdt,dc=local");
    // A groupOfNames without any member, which the server accepts only because schema checking is
    // off.
    ldap.add("dn: cn=empty,dc=fdt,dc=local", "objectClass: groupOfNames", "cn: empty");
    String url = "ldap://127.0.0.1:" + ldap.getListenPort();
    ConfigMap.get().put("ldap.byldap.url", url);
    ConfigMap.get().getSubConfig("ldap", "byldap").put("url", url); // a sub config read before is cached
  }

  @AfterClass
  public static void stopDirectory() {
    // Passing true also closes connections that are still open.
    ldap.shutDown(true);
  }

  @Test
  public void personAndGroupMembersAreRead() throws Exception {
    LDAPPersonDC person = UM2LDAPCompatibilitySwitch.get().getPersonByCWID("LDP1");
    assertEquals("Lorenz", person.getSurname());
    assertEquals("Lea", person.getGivenname());
    assertEquals("lea@example.org", person.getEmailAddress());
    // The entry carries the object class baysec_externperson, and the person must be reported as
    // external.
    assertTrue(person.isExternUser());

    List members = UM2LDAPCompatibilitySwitch.get().getMemberList("cn=readers,dc=fdt,dc=local");
    assertEquals(1, members.size());
    // The member DN uid=LDP1,... comes back as the lower-case uid "ldp1".
    assertEquals("ldp1", members.get(0));
    // An existing group without members gives an empty list, not an exception.
    assertEquals(0, UM2LDAPCompatibilitySwitch.get().getMemberList("cn=empty,dc=fdt,dc=local").size());
    try {
      UM2LDAPCompatibilitySwitch.get().getMemberList("cn=nosuchgroup,dc=fdt,dc=local");
      org.junit.Assert.fail("unknown group accepted");
    } catch (LDAPGroupPathNotFoundException expected) {
      // expected
    }
  }
}
