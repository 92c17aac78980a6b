/*
 * Checks profile lookup and group membership across three back ends, using fixtures built once for
 * the class. The registry singleton holds users, among them one uid under two branches and one
 * with only a uid, plus two groups. A UnboundID in-memory LDAP server holds two persons and two
 * groups, and its URL is written into ConfigMap. The CWID table is refilled inside its own test.
 * The tests reach PUMA through the request overloads, LDAP through the group overloads that take a
 * Locale, and the table through the CWID lookups.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.naming.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

import com.ibm.portal.um.StandInUserRegistry;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

/**
 * User profiles from the portal: PUMA (JSR portlet service found in JNDI, legacy portlet service),
 * the LDAP directory and the object server's CWID table.
 */
public class PSUserProfileUtilsTest {

    private static InMemoryDirectoryServer ldap;

    /**
     * Builds a registry attribute map: cn joins given name and surname with one space, and
     * displayName is a one-element mutable list, not a string.
     */
    private static Map<String, Object> user(String uid, String givenName, String sn, String displayName) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("uid", uid);
        m.put("cn", givenName + " " + sn);
        m.put("givenName", givenName);
        m.put("sn", sn);
        m.put("displayName", new ArrayList<Object>(Arrays.asList(displayName)));
        return m;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // Names, for the whole JVM, the initial context factory that new JNDI InitialContext
        // instances use; this is the route to the JSR portlet PUMA service.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
        StandInUserRegistry reg = StandInUserRegistry.get();
        // The registry is a singleton that other tests share, so it is emptied before this class
        // adds its users and groups.
        reg.clear();
        reg.addUser("uid=ab12,ou=people,dc=fdt,dc=local", user("ab12", "Anna", "Berg", "Anna Berg/DE"));
        // the same uid in two directory branches: the configured branch decides
        reg.addUser("uid=cd34,ou=external,dc=fdt,dc=local", user("cd34", "Carl", "External", "Carl External"));
        reg.addUser("uid=cd34,ou=people,dc=fdt,dc=local", user("cd34", "Carl", "Dorn", "Carl Dorn/DE"));
        // A user with only a uid, used below to check the bracketed CWID that stands in for the
        // last name.
        Map<String, Object> noNames = new HashMap<String, Object>();
        noNames.put("uid", "ef56");
        reg.addUser("uid=ef56,ou=people,dc=fdt,dc=local", noNames);
        reg.addGroup("cn=Admins,ou=Groups,O=BAYER", "Admins", Arrays.asList("uid=ab12,ou=people,dc=fdt,dc=local",
                "uid=cd34,ou=people,dc=fdt,dc=local", "uid=ef56,ou=people,dc=fdt,dc=local"));
        // Its only member is the external-branch entry, so the same uid in the people branch is
        // not a member of it.
        reg.addGroup("cn=Guests,ou=Groups,O=BAYER", "Guests", Arrays.asList("uid=cd34,ou=external,dc=fdt,dc=local"));

        // persons below the shipped searchbase, groups below the groups branch the code names
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=fdt,dc=local", "O=BAYER");
        // With no schema, the entries below may use their custom attribute names without
        // definitions.
        cfg.setSchema(null);
        ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=fdt,dc=local", "objectClass: domain", "dc: fdt");
        ldap.add("dn: ou=people,dc=fdt,dc=local", "objectClass: organizationalUnit", "ou: people");
        ldap.add("dn: O=BAYER", "objectClass: organization", "o: BAYER");
        ldap.add("dn: ou=Groups,O=BAYER", "objectClass: organizationalUnit", "ou: Groups");
        // Custom-prefixed attributes carry first name, mail and organisation; the uid here is
        // upper case.
        ldap.add("dn: uid=GH78,ou=people,dc=fdt,dc=local", "objectClass: person", "uid: GH78", "sn: Hahn",
                "baysec_firstname: Gerd", "baysec_mail: gerd.hahn@example.org", "baysec_orgname: IT Services");
        ldap.add("dn: uid=IJ90,ou=people,dc=fdt,dc=local", "objectClass: person", "uid: IJ90", "sn: Iser");
        // The member DN has the uid in lower case while the entry's uid is upper case; the tests
        // still expect membership whichever case of the CWID they pass.
        ldap.add("dn: cn=Portal-Users,ou=Groups,O=BAYER", "objectClass: groupOfNames", "cn: Portal-Users",
                "member: uid=gh78,ou=people,dc=fdt,dc=local");
        ldap.add("dn: cn=Readers,ou=Groups,O=BAYER", "objectClass: groupOfNames", "cn: Readers",
                "member: uid=IJ90,ou=people,dc=fdt,dc=local");
        // The server picks its own port, so the URL can only be built after this call.
        ldap.startListening();
        String url = "ldap://127.0.0.1:" + ldap.getListenPort();
        // Points the configured LDAP URL at this run's port.
        ConfigMap.get().put("ldap.byldap.url", url);
        ConfigMap.get().getSubConfig("ldap", "byldap").put("url", url); // a sub config read before is cached
    }

    @AfterClass
    public static void tearDown() {
        // true also closes any client connections still open.
        ldap.shutDown(true);
    }

    @Test
    public void pumaProfileForGroupMembersOnly() throws Exception {
        MockRenderRequest request = new MockRenderRequest();
        PSUserProfileDC anna = PSUserProfileUtils.getUserProfileByGroupNames("ab12", new ArrayList<String>(Arrays.asList("Admins")), request);
        // Lower-case input, upper-case CWID in the profile.
        assertEquals("AB12", anna.getCwid());
        assertEquals("Anna", anna.getFirstname());
        assertEquals("Berg", anna.getLastname());
        // The notes name comes from the registry's displayName list.
        assertEquals("Anna Berg/DE", anna.getNotesname());

        // an upper-case CWID is found through the lower-case retry
        assertTrue(PSUserProfileUtils.isUserInGroup("AB12", "Admins", request));
        assertFalse(PSUserProfileUtils.isUserInGroup("ab12", "Guests", request));
        // unknown user
        assertFalse(PSUserProfileUtils.isUserInOneOfTheGroups("zz99", new ArrayList<String>(Arrays.asList("Admins", "Guests")), request));
        // neither given name nor surname: the CWID in brackets
        assertEquals("[ef56]", PSUserProfileUtils.getUserProfileByGroupNames("ef56", new ArrayList<String>(Arrays.asList("Admins")), request).getLastname());
    }

    @Test
    public void pumaUidInSeveralBranchesTakesTheConfiguredBranch() throws Exception {
        MockRenderRequest request = new MockRenderRequest();
        assertEquals("Dorn", PSUserProfileUtils.getUserProfileByGroupNames("cd34", new ArrayList<String>(Arrays.asList("Admins")), request).getLastname());
        // Guests lists only the external-branch DN, so once the people branch is chosen the user
        // is not in Guests.
        assertFalse(PSUserProfileUtils.isUserInGroup("cd34", "Guests", request));
    }

    @Test
    public void legacyPumaServiceFromThePortletContext() throws Exception {
        // The legacy request's user ID is the full distinguished name, while the calls below pass
        // the bare uid.
        LegacyPortal.Request request = new LegacyPortal.Request("uid=ab12,ou=people,dc=fdt,dc=local");
        // With the legacy config, the registry is reached through the portlet context's
        // getService, not through JNDI.
        assertTrue(PSUserProfileUtils.isUserInGroup("ab12", "Admins", request, LegacyPortal.config()));
        assertFalse(PSUserProfileUtils.isUserInOneOfTheGroups("ab12", new ArrayList<String>(Arrays.asList("Guests")), request, LegacyPortal.config()));
        assertEquals("Berg", PSUserProfileUtils.getUserProfileByGroupNames("ab12", new ArrayList<String>(Arrays.asList("Admins")), request, LegacyPortal.config()).getLastname());
    }

    @Test
    public void ldapProfileForGroupMembers() throws Exception {
        // Of the two groups, only Portal-Users has this user as a member; the profile is still
        // returned, so one matching group is enough.
        PSUserProfileDC gerd = PSUserProfileUtils.getUserProfileByGroupNames("GH78", new ArrayList<String>(Arrays.asList("Readers", "Portal-Users")), Locale.GERMANY);
        assertEquals("GH78", gerd.getCwid());
        assertEquals("Gerd", gerd.getFirstname());
        assertEquals("Hahn", gerd.getLastname());
        // The internet address is read from the custom mail attribute.
        assertEquals("gerd.hahn@example.org", gerd.getInternetaddress());
        assertTrue(PSUserProfileUtils.isUserInGroup("gh78", "Portal-Users", Locale.GERMANY));
        // IJ90 exists but is only a member of Readers.
        assertFalse(PSUserProfileUtils.isUserInGroup("IJ90", "Portal-Users", Locale.GERMANY));
        // ZZ99 has no entry at all.
        assertFalse(PSUserProfileUtils.isUserInGroup("ZZ99", "Portal-Users", Locale.GERMANY));
        // filter characters in the CWID are escaped, so they match nothing
        assertNull(PSUserProfileUtilsImplLDAP.getUserByCwid("*"));
    }

    @Test
    public void objectServerProfilesByCwid() throws Exception {
        // Clears and refills the table, so only the two inserted rows can match; the second row
        // has a NULL internet address.
        DbTestSupport.exec("DELETE FROM cmn.cwid_details",
                "INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, internetaddress, country) VALUES "
                    + "(9001, 'KL12', 'Karl', 'Lang', 'karl.lang@example.org', 'DE'), (9002, 'MN34', 'Maria', 'Nagel', NULL, 'AT')");
        // Lower-case input finds the upper-case row, and the profile carries the CWID in upper
        // case.
        PSUserProfileDC karl = PSUserProfileUtils.getUserProfileByCwid("kl12", Locale.GERMANY);
        assertEquals("KL12", karl.getCwid());
        assertEquals("Lang", karl.getLastname());
        assertEquals("karl.lang@example.org", karl.getInternetaddress());
        assertNull(PSUserProfileUtils.getUserProfileByCwid("xx00", Locale.GERMANY));
        // An empty CWID gives null, the same as an unknown one.
        assertNull(PSUserProfileUtils.getUserProfileByCwid("", Locale.GERMANY));

        ArrayList<String> cwids = new ArrayList<String>(Arrays.asList("mn34", "", "KL12", "xx00"));
        // Empty and unknown CWIDs add nothing, so four inputs give two profiles; the result is not
        // in input order, because MN34, given first, is expected at index 1.
        ArrayList found = PSUserProfileUtils.getUserProfilesByCwidList(cwids, Locale.GERMANY);
        assertEquals(2, found.size());
        assertEquals("Nagel", ((PSUserProfileDC) found.get(1)).getLastname());
    }
}
