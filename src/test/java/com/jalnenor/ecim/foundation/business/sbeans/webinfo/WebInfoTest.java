/*
 * Tests the web info board: components stored through BAWebInfo, UrlPingTask recording
 * availability, WIFMessagesTask mailing a status change, and the proxy login of
 * checkExternalUrlPing. Before each test, TEST components are deleted and a local HttpServer is
 * started that answers every path with 200 and no body. Mails go to the GreenMail rule supplied by
 * UMTestSupport.
 */
package com.jalnenor.ecim.foundation.business.sbeans.webinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BAWebInfo;
import com.jalnenor.ecim.foundation.web.usermanagementN.UMTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Web info board: components and availability, URL ping task, status change mails. */
public class WebInfoTest {

  @Rule
  public final GreenMailRule mail = UMTestSupport.mail();
  private HttpServer http;

  @Before
  public void setUp() throws Exception {
    DbTestSupport.exec("DELETE FROM cmn.webinfo WHERE component LIKE 'TEST%'");
    // Port 0 picks a free port, and a backlog of 0 leaves the system default.
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
    http.start();
  }

  @After
  public void tearDown() {
    http.stop(0);
  }

  /**
   * It stores an active, monitored and available component; the static mail flag is set only when
   * an address is given.
   */
  private static WebInfoDC component(String pName, String pMailTo) throws Exception {
    WebInfoDC dc = new WebInfoDC();
    dc.setComponent(pName);
    dc.setCompType("SYS");
    dc.setDescription("test component");
    dc.setIsActiveFlg(true);
    dc.setMonitorFlg(true);
    dc.setIsAvailableFlg(true);
    dc.setEmailStaticFlg(pMailTo != null);
    dc.setEmailTo(pMailTo);
    dc.setEmailNotAvailBody("The component is down.");
    BAWebInfo.setWebInfo(dc);
    return dc;
  }

  /**
   * The ping task runs synchronously with the Component and Url parameters, just as the scheduler
   * would call initialize and execute.
   */
  private static void ping(String pComponent, String pUrl) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    params.put("Component", pComponent);
    params.put("Url", pUrl);
    UrlPingTask task = new UrlPingTask();
    task.initialize(params);
    task.execute();
  }

  /**
   * The socket is closed on return, so the port has no listener, and pinging it is expected to
   * fail to connect.
   */
  private static int freePort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  @Test
  public void pingedComponentGoesDownAndTheChangeIsMailed() throws Exception {
    component("TESTAPP", "ops@mail.localhost");
    assertTrue(BAWebInfo.isComponentAvailable("TESTAPP"));

    // The local server answers 200, so the component stays available and gets a check time.
    ping("TESTAPP", "http://127.0.0.1:" + http.getAddress().getPort() + "/status");
    WebInfoDC up = BAWebInfo.getComponent("TESTAPP");
    assertTrue(up.getIsAvailableFlg());
    assertNotNull(up.getLastAvailCheck());

    // Nothing listens on the port, so the component goes down, a change time is set, and the
    // static mail flag marks a pending notification.
    ping("TESTAPP", "http://127.0.0.1:" + freePort() + "/status");
    WebInfoDC down = BAWebInfo.getComponent("TESTAPP");
    assertFalse(BAWebInfo.isComponentAvailable("TESTAPP"));
    assertNotNull(down.getLastAvailChange());
    assertTrue(down.getSendEmailStaticFlg());

    // the test runs the messages task as the scheduler does, holding its task lock, so that the
    // scheduler's own run of it does not overlap
    try (Connection con = DbTestSupport.connect()) {
      // With autocommit off, the task lock taken by FOR UPDATE is held until the rollback at the
      // end.
      con.setAutoCommit(false);
      DbTestSupport.prepare(con, "SELECT * FROM cmn.scheduled_tasks WHERE task_name = 'webInfoMessages' FOR UPDATE").executeQuery();
      WIFMessagesTask messages = new WIFMessagesTask();
      messages.initialize(new HashMap());
      messages.execute();
      assertTrue(mail.waitForIncomingEmail(5000, 1));
      MimeMessage sent = mail.getReceivedMessages()[0];
      assertEquals("ops@mail.localhost", sent.getAllRecipients()[0].toString());
      assertTrue(sent.getSubject(), sent.getSubject().startsWith("WebInfo: TESTAPP not available since "));
      // The flag is cleared once the mail is sent, which is why a second run has nothing to send.
      assertFalse(BAWebInfo.getComponent("TESTAPP").getSendEmailStaticFlg());

      // nothing changed since: no further mail
      messages.execute();
      // The pause gives any stray mail time to arrive before the count is checked.
      Thread.sleep(500);
      assertEquals(1, mail.getReceivedMessages().length);
      con.rollback();
    }
  }

  @Test
  public void aStoreWithoutChangedByIsMarkedAsTheTasksChange() throws Exception {
    // A store with no changed-by set writes '_TASK_' as changed_by and leaves created_by null.
    component("TESTAUDIT", null);
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.webinfo WHERE component = 'TESTAUDIT'"
        + " AND changed_by = '_TASK_' AND created_by IS NULL"));
  }

  @Test
  public void inactiveComponentsAreNotPingedNorListedAsActive() throws Exception {
    WebInfoDC idle = component("TESTIDLE", null);
    idle.setIsActiveFlg(false);
    BAWebInfo.setWebInfo(idle);
    // The component was saved as inactive, so the ping must leave its row untouched.
    ping("TESTIDLE", "http://127.0.0.1:" + freePort() + "/");
    // an inactive component has no availability state and is left unchecked
    assertNull(BAWebInfo.isComponentAvailable("TESTIDLE"));
    // The row keeps is_available_flg 1 and no check time, which shows the ping did not write to
    // it.
    assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.webinfo WHERE component = 'TESTIDLE'"
        + " AND is_available_flg = 1 AND last_avail_check IS NULL"));
    for (Object o : BAWebInfo.getAllActiveComponents()) {
      assertFalse("TESTIDLE".equals(((WebInfoDC) o).getComponent()));
    }
  }

  /** The proxy login that an external ping leaves in place is not handed to a server that asks for one. */
  @Test
  public void externalPingLoginGoesOnlyToTheProxy() throws Exception {
    List<String> logins = new ArrayList<String>();
    // It records each request's Authorization header, where a missing header becomes the string
    // "null", and answers 401 with a Basic challenge.
    http.createContext("/login", ex -> {
      logins.add(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
      ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
      ex.sendResponseHeaders(401, -1);
      ex.close();
    });
    String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/login";
    try {
      // The external ping of this URL is expected to report success.
      assertTrue(WebInfoTask.checkExternalUrlPing(url, "proxyuser", "secret"));
      assertEquals(401, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
      // A single "null" entry means the one request that reached /login carried no credentials, so
      // the proxy login was not sent to the server.
      assertEquals(Arrays.asList("null"), logins);
    } finally {
      // The default Authenticator and the proxy properties are JVM-wide, so they are reset in
      // finally to keep later tests from using them.
      Authenticator.setDefault(null);
      System.clearProperty("proxySet");
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
    }
  }
}
