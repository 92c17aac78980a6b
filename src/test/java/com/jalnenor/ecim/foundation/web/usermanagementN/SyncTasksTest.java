/*
 * Runs the LACS and AILA synchronization tasks from start to finish, against the user management
 * tables, a GreenMail SMTP server and a directory kept in a properties file. The class setup runs
 * once. It maps the permission codes SYNCPERM and INTRAPERM to directory groups in ConfigMap and
 * writes the AILA file. Each test then clears the tables and creates a user who is flagged for
 * revalidation and holds SYNCPERM. It calls initialize, execute and sendMessages in that order,
 * then checks the directory membership and the mailed report.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.jalnenor.bbs.aila.AilaAccess;
import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import javax.mail.internet.MimeMessage;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LACS and AILA synchronization tasks: the users marked for revalidation get the directory groups
 * their permissions map to, lose the ones they no longer hold, and the task mails its report.
 */
public class SyncTasksTest {

  /**
   * The rule must be a static class rule: the static configure method creates the AILA file in
   * this folder, and the file has to exist for every test of the class.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A fresh server for each test, so the inbox holds only the mails sent while the current test
   * runs.
   */
  @Rule
  public final GreenMailRule mail = UMTestSupport.mail();

  @BeforeClass
  public static void configure() throws Exception {
    // permission -> directory group ("X:" extranet, else intranet)
    ConfigMap.get().put("UMSYNC.PGU.SYNCPERM", "X:FDT_sync");
    ConfigMap.get().put("UMSYNC.PGU.INTRAPERM", "FDT_intra");

    // AILA directory: a stage file with one extranet user and the groups
    Properties aila = new Properties();
    // The user AILA1 and the group FDT_sync are the names the AILA test creates and checks, and
    // "qa" is the stage that test passes to AilaAccess.
    aila.setProperty("qa.user.AILA1", "extranet");
    aila.setProperty("qa.extranet.group.FDT_sync", "");
    aila.setProperty("qa.intranet.group.FDT_intra", "");
    java.io.File f = tmp.newFile("aila.properties");
    FileOutputStream out = new FileOutputStream(f);
    aila.store(out, null);
    out.close();
    // A JVM-wide system property, set before any task of the class is created.
    System.setProperty("aila.directory", f.getPath());
  }

  @Before
  public void setUp() throws Exception {
    UMTestSupport.clean();
  }

  private static Map<String, String> params(String pName) {
    Map<String, String> p = new HashMap<String, String>();
    p.put("taskName", pName);
    p.put("permission", "[SYNCPERM,INTRAPERM]");
    p.put("objpermission", "[]");
    p.put("maxuser", "10");
    p.put("pguPermMappingPropPrefix", "UMSYNC.PGU");
    p.put("objPermMappingPropPrefix", "UMSYNC.OBJ");
    p.put("mailFrom", "sync@localhost");
    p.put("mailTo", "admin@example.org");
    return p;
  }

  /** A user marked for revalidation holding SYNCPERM directly. */
  private static UMUserNDC syncUser(String pCwid) throws Exception {
    UMUserNDC u = UMTestSupport.user(pCwid, "Sven", "Sync", pCwid.toLowerCase() + "@example.org", true);
    // The flag is set by SQL after the user is stored; the LACS test expects it back at 0 after
    // the run.
    DbTestSupport.update("UPDATE um.um_users SET do_ext_revalidate = 1 WHERE object_id = ?", u.getObjectID());
    UMPermissionNDC p = new UMPermissionNDC();
    p.setCode("SYNCPERM");
    p.setPermissionname("Synchronized");
    p.setType("FDT");
    // store returns the stored carrier, and its object id links the grant below.
    p = (UMPermissionNDC) UMTestSupport.store(p);
    UMPGUPermissionNDC pgu = new UMPGUPermissionNDC();
    pgu.setPermissionId(p.getObjectID());
    pgu.setUserId(u.getObjectID());
    // The grant sets only a user id, with no group or profile, so SYNCPERM is held directly.
    UMTestSupport.store(pgu);
    return u;
  }

  private String reportBody() throws Exception {
    // Fails the test if no mail arrives within 5000 ms, instead of reading an empty inbox.
    assertTrue(mail.waitForIncomingEmail(5000, 1));
    // the report to the task's mailTo (the scheduled sync tasks of the test JVM mail their own recipient)
    MimeMessage[] reports = mail.getReceivedMessagesForDomain("admin@example.org");
    assertTrue(reports.length > 0);
    return GreenMailUtil.getBody(reports[0]);
  }

  @Test
  public void lacsTaskAddsMappedGroupsAndMailsItsReport() throws Exception {
    ILacsFacade extranet = LacsFactory.getInstance().createFacade();
    extranet.configure().defaults().configureAsExtranetApplicationOnQA("FDT");
    ILacsPerson person = LacsFactory.getInstance().createPerson();
    person.getSurname().setValue("Sync");
    // The CWID generated for the new LACS person becomes the user management user's CWID, so the
    // task and the directory refer to the same person.
    String cwid = extranet.createPerson(person).getCwId().getValue();
    syncUser(cwid);

    UM2LdapDefaultUMSyncTask task = new UM2LdapDefaultUMSyncTask();
    task.initialize(params("lacsSync"));
    task.execute();
    // sendMessages comes after execute, because it mails the report of the run.
    task.sendMessages();

    assertTrue(extranet.isMember(cwid, "FDT_sync"));
    assertTrue(reportBody().contains(cwid));
    // revalidated users are not picked up again
    assertEquals("0", DbTestSupport.string("SELECT COALESCE(do_ext_revalidate, 0) FROM um.um_users WHERE cwid = ?", cwid));
  }

  @Test
  public void ailaTaskAddsMappedGroupsAndMailsItsReport() throws Exception {
    syncUser("AILA1");
    UM2LdapAilaUMSyncTask task = new UM2LdapAilaUMSyncTask();
    Map<String, String> p = params("ailaSync");
    // Only the AILA task gets execUser, and the membership check below uses the same "ADMIN".
    p.put("execUser", "ADMIN");
    task.initialize(p);
    task.execute();
    task.sendMessages();

    AilaAccess aila = new AilaAccess("FDT", "qa");
    assertTrue(aila.isMember("AILA1", "FDT_sync", "ADMIN"));
    assertTrue(reportBody().contains("AILA1"));
  }
}
