/*
 * Tests the UserExpiryTask and a UMUserActionReminderTask subclass against the database and a
 * per-test GreenMail server. The expiry tests build tasks from expiryParams. One checks that an
 * execute run locks only the users past their expiry date and mails the sender address, and that a
 * second run leaves them untouched. The other calls fetchUsers directly for two offset windows.
 * GroupReminderTask supplies the groups as main entities. The base task finds the holders of the
 * object permission on each group and passes them to sendUserIssueMails, which mails the user
 * recipients only.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.mail.internet.MimeMessage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** User expiry and user action reminder tasks, mailing to the local SMTP server (GreenMail). */
public class UserTasksTest {

  /**
   * A new server for each test, so getReceivedMessages()[0] is a mail of the current test.
   */
  @Rule
  public final GreenMailRule mail = UMTestSupport.mail();

  @Before
  public void setUp() throws Exception {
    UMTestSupport.clean();
  }

  /**
   * Offsets of 30 and 0 days, manual expiry included, and no pause between loops. The subject key
   * is expected to come out as "User account of Erik Due (EXPD) expired".
   */
  private static Map<String, String> expiryParams(String pType) {
    Map<String, String> p = new HashMap<String, String>();
    p.put("taskType", pType);
    p.put("taskUserCwid", "TASK");
    p.put("offsetInDays", "30");
    p.put("offsetInDaysLast", "0");
    p.put("tagsMandant", "FDT");
    p.put("tagsComponent", "UserMgmtN");
    p.put("from", "tasks@localhost");
    p.put("subject", "USER_EXPIRED_SUBJECT");
    p.put("addManualExpiry", "true");
    p.put("sleepTimePerLoop", "0");
    return p;
  }

  @Test
  public void expiredUsersAreLocked() throws Exception {
    UMUserNDC due = UMTestSupport.user("EXPD", "Erik", "Due", "erik@example.org", true);
    UMUserNDC later = UMTestSupport.user("LATR", "Lisa", "Later", "lisa@example.org", true);
    // Dates are computed from the database clock LOCALTIMESTAMP: EXPD expired 2 days ago, and LATR
    // expires in 10 days.
    DbTestSupport.update("UPDATE um.um_users SET expiry_date = LOCALTIMESTAMP - interval '2 days' WHERE object_id = ?", due.getObjectID());
    DbTestSupport.update("UPDATE um.um_users SET expiry_date = LOCALTIMESTAMP + interval '10 days' WHERE object_id = ?", later.getObjectID());

    UserExpiryTask task = new UserExpiryTask();
    task.initialize(expiryParams(UserExpiryTask.EXPIRED_TASK));
    task.execute();

    // The expired user moves to state 2 with the reason ByExpiryTask, while LATR keeps state 1.
    assertEquals("2", DbTestSupport.string("SELECT objectstate_id FROM um.um_users WHERE cwid = 'EXPD'"));
    assertEquals("ByExpiryTask", DbTestSupport.string("SELECT was_locked_reason FROM um.um_users WHERE cwid = 'EXPD'"));
    assertEquals("1", DbTestSupport.string("SELECT objectstate_id FROM um.um_users WHERE cwid = 'LATR'"));
    // no responsible users: the expiry mail goes to the task's sender address
    assertTrue(mail.waitForIncomingEmail(5000, 1));
    MimeMessage sent = mail.getReceivedMessages()[0];
    assertEquals("tasks@localhost", sent.getAllRecipients()[0].toString());
    assertEquals("User account of Erik Due (EXPD) expired", sent.getSubject());
    // the sender has no display locale: the text and the expiry date (TZDate) come in the fallback locale en_US
    String body = com.icegreen.greenmail.util.GreenMailUtil.getBody(sent);
    // The pattern accepts any M/d/yyyy HH:mm date, the en_US form, because the real date depends
    // on when the test runs.
    assertTrue(body, body.matches("Dear tasks@localhost, the user account of Erik Due \\(EXPD\\) expired on \\d+/\\d+/\\d{4} \\d\\d:\\d\\d and has been locked\\."));
    // a second run leaves the locked user alone
    String locked = DbTestSupport.string("SELECT was_locked_inactive_date FROM um.um_users WHERE cwid = 'EXPD'");
    task.execute();
    // An unchanged lock date after the second execute shows EXPD was not locked again.
    assertEquals(locked, DbTestSupport.string("SELECT was_locked_inactive_date FROM um.um_users WHERE cwid = 'EXPD'"));
  }

  @Test
  public void usersDeletedInGumsAreFetchedForOneIntervalOnly() throws Exception {
    // An internal user whose cwid_details row has is_deleted 1.
    UMTestSupport.user("GUMD", "Gerd", "Gone", "gerd@example.org", false);
    DbTestSupport.exec("INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, is_deleted) "
        + "VALUES (nextval('cmn.fdt_oid_seq'), 'GUMD', 'Gerd', 'Gone', 1)");
    Map<String, String> p = expiryParams(UserExpiryTask.REMINDER_TASK);
    // Offsets 7 and 30 give two windows, 0 to 7 days and 7 to 30 days, which the fetchUsers calls
    // below pass as (7, 0) and (30, 7).
    p.put("offsetInDays", "7,30");
    p.put("addManualExpiry", "false");
    UserExpiryTask task = new UserExpiryTask();
    task.initialize(p);
    // The GUMS-deleted user is returned for the first window only, and the second returns nobody.
    assertEquals(1, task.fetchUsers(7, 0).size());
    assertEquals(0, task.fetchUsers(30, 7).size());
  }

  /** Reminds the holders of an object permission on each group (the main entities of this test). */
  public static class GroupReminderTask extends UMUserActionReminderTask {
    /**
     * Filled by getMainEntities. The other overrides index into it, so they hold only once it has
     * run.
     */
    final ArrayList<UMGroupNDC> groups = new ArrayList<UMGroupNDC>();

    @Override
    protected int getMainEntities() {
      try {
        // Cleared first, so a repeated execute does not list the groups twice.
        groups.clear();
        groups.addAll(OTUserManagementN.get().getGroups(null, null, null, 1L, null, null, -1, -1, null, null, null, null, java.util.Locale.US).getResult());
        return groups.size();
      }
      catch (Exception e) {
        // Wrapped because the overridden method declares no checked exception.
        throw new RuntimeException(e);
      }
    }

    @Override
    protected String getMainEntityIdent(int pIndex) {
      return groups.get(pIndex).getGroupname();
    }

    @Override
    protected Long getMainEntityId(int pIndex) {
      return groups.get(pIndex).getObjectID();
    }

    @Override
    protected void sendUserIssueMails(int pMainEntityIndex, int pReminderNumber, String pDateExpression,
        ArrayList<UMUserNDC> pUserRecipients, ArrayList<UMUserNDC> pEscalationRecipients, String pCcAddresses,
        String pBccAddresses, Date pLastExecDate, Date pNewLastDate, String pLanguage) throws UMUserActionReminderTaskException {
      // Escalation recipients are ignored, and nothing is sent when the user list is null or
      // empty.
      if (pUserRecipients != null && pUserRecipients.size() > 0) {
        // For reminder 1 on the group Plant the subject becomes "Reminder 1: Plant".
        sendInfoMail(pUserRecipients, "Reminder " + pReminderNumber + ": " + getMainEntityIdent(pMainEntityIndex),
            "Please review " + getMainEntityIdent(pMainEntityIndex), pCcAddresses, pBccAddresses);
      }
    }
  }

  @Test
  public void reminderMailsTheHoldersOfTheObjectPermission() throws Exception {
    UMUserNDC keeper = UMTestSupport.user("KEEP", "Kai", "Keeper", "kai@example.org", false);
    UMUserNDC other = UMTestSupport.user("OTHR", "Olli", "Other", "olli@example.org", false);
    UMGroupNDC g = new UMGroupNDC();
    g.setGroupname("Plant");
    g.setObjectstateId(1L);
    g = (UMGroupNDC) UMTestSupport.store(g);
    // The REVIEW object permission on the Plant row of UM_GROUPS is granted only to the keeper.
    UMObjectPermissionDC op = new UMObjectPermissionDC();
    op.setObjTableId(g.getObjectID());
    op.setObjTable("UM_GROUPS");
    op.setObjType("GROUP");
    op.setPermission("REVIEW");
    op.setUserId(keeper.getObjectID());
    UMTestSupport.store(op);

    GroupReminderTask task = new GroupReminderTask();
    Map<String, String> p = new HashMap<String, String>();
    p.put("taskName", "groupReview");
    p.put("mandant", "FDT");
    p.put("component", "UserMgmtN");
    // The key is spelled "remiderDates" and is used as it stands.
    p.put("remiderDates", "0d");
    p.put("permission", "REVIEW");
    p.put("permObjTableType", "UM_GROUPS");
    // No user holds NOBODY, so there are no escalation recipients.
    p.put("permissionEsc", "NOBODY");
    p.put("initialLastDate", "-1d");
    p.put("mailFrom", "tasks@localhost");
    task.initialize(p);
    task.execute();

    assertTrue(mail.waitForIncomingEmail(5000, 1));
    MimeMessage sent = mail.getReceivedMessages()[0];
    // Only the keeper is mailed; OTHR holds no permission on the group.
    assertEquals(1, sent.getAllRecipients().length);
    assertEquals("kai@example.org", sent.getAllRecipients()[0].toString());
    assertEquals("Reminder 1: Plant", sent.getSubject());
    assertEquals(other.getCwid(), "OTHR");
  }
}
