/*
 * Tests three directory-driven jobs of the user management, with a GreenMail rule as the mail
 * server and a temporary folder as the form store. The owner test reads a person from the intranet
 * directory through BAUserManagement, writes it to the extranet directory and then to the local
 * store, and checks both. The password test serializes two FormContent forms into the folder
 * behind a FormContentServer, makes the configured task due by moving its last execution back, and
 * waits for two mails. The forgotten-user test calls ForgottenUserProcessor directly and checks
 * the mailed CWID.
 */
package com.jalnenor.ecim.foundation.web.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMTestSupport;
import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbeans.tas.ianus.ForgottenUserProcessor;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.LacsMappingTool;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.FUM_CONSTS;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;
import com.jalnenor.ianus.webservices.common.FormContent;
import com.jalnenor.ianus.webservices.server.FormContentServer;
import com.jalnenor.ianus.webservices.server.FormContentService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import javax.mail.internet.MimeMessage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Directory jobs: owner import by CWID from the intranet directory, password reset (a form of the IANUS
 * stand-in, fetched by the scheduled task) and forgotten user id mailed to the local SMTP server (GreenMail).
 */
public class DirectoryJobsTest {

  /**
   * Mails sent during a test land here, and the password test reads them in the order they
   * arrived.
   */
  @Rule
  public final GreenMailRule mail = UMTestSupport.mail();

  /**
   * Its root is the base folder handed to FormContentService.setUp, and it is deleted after each
   * test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void setUp() throws Exception {
    // Runs the setup of UserManagementTest, so each test starts from a cleaned store with an ADMIN
    // person in the extranet directory.
    new UserManagementTest().setUp();
  }

  /**
   * Takes alternating keys and values, so form("cwid", "X1", "lastName", "roth") sets two
   * attributes plus the locale; an odd count fails with ArrayIndexOutOfBoundsException at
   * pKeyValues[i + 1].
   */
  private static FormContent form(String... pKeyValues) {
    FormContent form = new FormContent();
    for (int i = 0; i < pKeyValues.length; i += 2) {
      form.getAttributes().put(pKeyValues[i], pKeyValues[i + 1]);
    }
    // The locale is put after the pairs, so it replaces any "ianus:locale" passed in them.
    form.getAttributes().put("ianus:locale", "en_US");
    return form;
  }

  /** Adds a person to the intranet directory (LACS stand-in) unless it is there. */
  void intranetPerson(String pCwid, String pFirst, String pLast, String pMail) throws Exception {
    ILacsFacade intranet = LacsFactory.getInstance().createFacade();
    // Points the facade at the intranet environment, where extranet() points at the extranet one.
    LacsMappingTool.configurateApplicationProp(intranet.configure(), LacsMappingTool.LACS_ENVIRONMENT_INTRANET);
    // The existence check means a second call with the same CWID creates nothing, which
    // UserManagementPagesTest relies on when it calls this helper too.
    if (!intranet.existPerson(pCwid)) {
      ILacsPerson p = LacsFactory.getInstance().createPerson();
      p.getCwId().setValue(pCwid);
      p.getForename().setValue(pFirst);
      p.getSurname().setValue(pLast);
      p.getMailBox().setValue(pMail);
      intranet.createPerson(p);
    }
  }

  @Test
  public void ownerImportedFromTheIntranetDirectory() throws Exception {
    intranetPerson("OWNR", "Olaf", "Wendt", "olaf.wendt@example.org");

    // Asked for "ownr", the lookup must return the entry as "OWNR".
    UMUsersExtendedDC fromDirectory = BAUserManagement.getUserFromIBAA("ownr", "ADMIN");
    assertEquals("OWNR", fromDirectory.getCwid());
    assertEquals("Wendt", fromDirectory.getLastname());

    // stored as BDUserManagement.storeowner does: into the extranet directory, then locally
    UMUsersDC owner = new UMUsersDC();
    owner.setCwid(fromDirectory.getCwid());
    owner.setFirstname(fromDirectory.getFirstname());
    owner.setLastname(fromDirectory.getLastname());
    owner.setEmail(fromDirectory.getEmail());
    // State 1 marks an active record, as the other tests query it with objectstate_id = 1.
    owner.setObjectstateId(1L);
    owner.setObjectstateinternalId(1L);
    owner.setIsExternal(Boolean.FALSE);
    owner.setCreatedBy("ADMIN");
    owner.setChangedBy("ADMIN");
    // Writes the person to the extranet directory under profile "int" as an internal user with no
    // company; the membership in "FDT_int" asserted below comes from this call.
    BAUserManagement.setUserToIBAA(owner, "int", "ADMIN", false, "");
    BAUserManagement.storeUser(owner, BAUserManagement.getProfileByName("int", Locale.US).getObjectID(), Locale.US);

    assertEquals("int", BAUserManagement.getOwnerByCWID("OWNR", Locale.US).getProfileName());
    // The last name is searched in lower case and must still match exactly one owner.
    assertEquals(1, BAUserManagement.getOwnerOverview(null, "wendt", 1, 10, "ADMIN", "ADMIN", FUM_CONSTS.QUERY_MODE_RESULT_COUNT, Locale.US).getHitCount().intValue());
    ILacsFacade extranet = UserManagementTest.extranet();
    assertTrue(extranet.existPerson("OWNR"));
    assertTrue(extranet.isMember("OWNR", "FDT_int"));
  }

  /**
   * A forgotten-password form on the IANUS stand-in (started as README says) is fetched by the scheduled
   * SOAP task of the shipped configuration, which the task scheduler of the application runs when due.
   */
  @Test
  public void passwordResetByTheScheduledIanusTaskMailsTheNewPassword() throws Exception {
    UMUsersDC user = UserManagementTest.createUser("Rita", "Roth", "rita@example.org", null);
    ILacsFacade lacs = UserManagementTest.extranet();
    // A known old password gives the reset something to replace; isPasswordValid is checked at the
    // end.
    lacs.setPassword(user.getCwid(), "OldSecret1");

    // the user's form, and one whose names do not match the user: that resets nothing, the administrator is told
    Map<String, String> task = ConfigMap.get().getSubConfig("task.ianusPwdSoap", "parameter");
    // The folder is the temporary root plus the task's mandant and operation parameters, the same
    // root passed to FormContentService.setUp.
    File forms = new File(tmp.getRoot(), task.get("mandant") + "/" + task.get("operation"));
    forms.mkdirs();
    // The lower-case CWID and last name must still match the user; the second form's last name
    // does not match.
    write(new File(forms, "1.sfc"), form("cwid", user.getCwid().toLowerCase(), "lastName", "roth", "firstName", "Rita", "email", "rita@example.org"));
    write(new File(forms, "2.sfc"), form("cwid", user.getCwid(), "lastName", "Other", "firstName", "Rita", "email", "rita@example.org"));
    FormContentService.setUp(task.get("authorization"), tmp.getRoot());
    // The port comes from the task's endpoint URL so that the task reaches this server; an
    // endpoint without an explicit port would give -1.
    FormContentServer ianus = new FormContentServer(new URL(task.get("endpoint")).getPort(), task.get("formContent"));
    ianus.start();
    try {
      // due now: the scheduler started with the application runs it in its next round
      long end = System.currentTimeMillis() + 30000;
      // Retries every 250 ms while no scheduled_tasks row was updated, up to 30 seconds; moving
      // last_execution back one day makes the task due in the scheduler's next round.
      while (DbTestSupport.update("UPDATE cmn.scheduled_tasks SET last_execution = LOCALTIMESTAMP - interval '1 day' WHERE task_name = ?",
          "ianusPwdSoap") == 0 && System.currentTimeMillis() < end) {
        Thread.sleep(250);
      }
      // Two mails are expected: the new password for the user and the notice about the mismatched
      // form for the administrator.
      assertTrue(mail.waitForIncomingEmail(30000, 2));
    } finally {
      ianus.stop();
    }
    MimeMessage sent = mail.getReceivedMessages()[0];
    assertEquals("rita@example.org", sent.getAllRecipients()[0].toString());
    String body = GreenMailUtil.getBody(sent);
    assertTrue(body, body.toUpperCase().contains(user.getCwid()));
    // Takes the text after the 13-character marker "password is: ", trimmed, which must be 8
    // characters long.
    String password = body.substring(body.indexOf("password is: ") + "password is: ".length()).trim();
    assertEquals(8, password.length());
    // the directory holds the new password, to be changed at the next login
    assertFalse(lacs.isPasswordValid(user.getCwid()));
    assertEquals("usermanagement@localhost", mail.getReceivedMessages()[1].getAllRecipients()[0].toString());
    // Both form files, the mismatched one included, must be gone after the run.
    assertEquals(0, forms.list().length);
  }

  private static void write(File pFile, FormContent pForm) throws Exception {
    // Uses Java serialization, so FormContent must be Serializable; try-with-resources closes the
    // file even if writing fails.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pFile))) {
      out.writeObject(pForm);
    }
  }

  @Test
  public void forgottenUserIdIsMailed() throws Exception {
    UMUsersDC user = UserManagementTest.createUser("Uwe", "Sand", "uwe@example.org", null);
    // Runs the processor without the scheduler; the form has no CWID, only names and mailbox.
    new ForgottenUserProcessor().process(form("lastName", "Sand", "firstName", "Uwe", "email", "uwe@example.org"));
    assertTrue(mail.waitForIncomingEmail(5000, 1));
    MimeMessage sent = mail.getReceivedMessages()[0];
    assertEquals("uwe@example.org", sent.getAllRecipients()[0].toString());
    assertNotNull(sent.getSubject());
    assertTrue(GreenMailUtil.getBody(sent).contains(user.getCwid()));
  }
}
