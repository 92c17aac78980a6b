/*
 * Checks DBLockAlertTask, which fetches a lock log from a URL, looks for lines with the configured
 * lock and block phrases, and sends mail when they are found. An embedded HTTP server serves
 * whatever text the test puts into lockLog, and a GreenMail SMTP server captures the mail. Each
 * test sets lockLog before it builds and runs a task, because the task reads the log during
 * execute.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** DBLockAlertTask: reads the lock log over HTTP and mails when it reports locks or blocks. */
public class DBLockAlertTaskTest {

  /**
   * Provides an in-process SMTP server whose port is passed to the task.
   */
  @Rule
  public final GreenMailRule mail = UMTestSupport.mail();
  private HttpServer http;
  /**
   * Volatile because the test thread writes it and the HTTP server's handler thread reads it.
   */
  private volatile String lockLog;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, which the task URL reads back from the server
    // address.
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/dblock.log", ex -> {
      // Each request serves the current lockLog, so the value must be set before execute.
      byte[] body = lockLog.getBytes("UTF-8");
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    });
    http.start();
  }

  @After
  public void tearDown() {
    http.stop(0);
  }

  private DBLockAlertTask task() throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    params.put("smtphost", "localhost:" + mail.getSmtp().getPort());
    params.put("from", "dbmon@mail.localhost");
    // Two recipients, so one alert produces two received messages.
    params.put("alert", "dba@mail.localhost, oncall@mail.localhost");
    params.put("dblockfile", "http://127.0.0.1:" + http.getAddress().getPort() + "/dblock.log");
    // The number in front of each phrase is taken into the subject. For example, "47 locks
    // detected" and "2 blocks detected" give "47 locks and 2 blocks found." followed by the
    // infostring.
    params.put("lockstring", "locks detected");
    params.put("blockstring", "blocks detected");
    params.put("infostring", "(test DB)");
    DBLockAlertTask task = new DBLockAlertTask();
    task.initialize(params);
    return task;
  }

  @Test
  public void mailsWhenTheLockLogShowsLocks() throws Exception {
    lockLog = "lock report 12:00\nsession scan: 47 locks detected on 3 tables\nwaits: 2 blocks detected\n";
    task().execute();
    assertTrue(mail.waitForIncomingEmail(5000, 2));
    assertEquals("47 locks and 2 blocks found. (test DB)", mail.getReceivedMessages()[0].getSubject());
  }

  @Test
  public void quietLogSendsNothing() throws Exception {
    lockLog = "lock report 12:00\nno findings\n";
    task().execute();
    // No mail is expected, so the test waits briefly to give any stray send a chance to arrive
    // before counting zero.
    Thread.sleep(500);
    assertEquals(0, mail.getReceivedMessages().length);
  }
}
