/*
 * Tests ChainManager by building chain configurations, either as Properties or as .chn files in a
 * temporary folder, whose processes mostly use RecordingTool, and then checking what
 * RecordingTool.RUNS collected and in which order. The cases cover selection of processes with
 * execute ranges and NOP, includes and their cascades, values from arguments, last-run counter and
 * date files, commits after the run, and failures. Other cases run MQSeriesReader and LDAPReader,
 * and one runs the whole chain in a child JVM to check its exit code. RUNS is static state shared
 * by all tests, so clearRuns empties it before each one; tests that set mq.standin.dir remove it
 * again in a finally block.
 */
package com.jalnenor.ecim.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChainManagerTest {

  /**
   * Each test gets a fresh directory that is deleted afterwards, so config, counter and output
   * files never carry over between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void clearRuns() {
    // RUNS is static and would otherwise keep entries from earlier tests, which would break the
    // exact-list assertions below.
    RecordingTool.RUNS.clear();
  }

  /**
   * Truncates the file and writes the text as UTF-8, so read returns exactly the same string.
   */
  public static void write(File f, String text) throws IOException {
    try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
      w.write(text);
    }
  }

  /**
   * Returns the whole file, so assertions compare exact contents, including whether there is a
   * trailing newline.
   */
  public static String read(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  /**
   * Numbers processes 1 to n, each with prefix pN and class RecordingTool; for example, chain(2)
   * sets process-1 to p1 and process-2 to p2.
   */
  private static Properties chain(int processes) {
    Properties p = new Properties();
    for (int i = 1; i <= processes; i++) {
      p.setProperty("chainmanager.process-" + i + ".prefix", "p" + i);
      p.setProperty("p" + i + ".chain.class", RecordingTool.class.getName());
    }
    return p;
  }

  @Test
  public void executeRangesAndNopSelectTheProcesses() {
    Properties p = chain(6);
    // p4 is NOP, so although the range 2-4 covers it, only p2 and p3 are recorded from that range.
    p.setProperty("p4.chain.class", "NOP");
    // "6-" has no upper bound, so it runs up to the last process, which is 6 here.
    p.setProperty("chainmanager.execute", "2-4, 6-");
    assertEquals(6, new ChainManager().executeChain(p));
    assertEquals(Arrays.asList("p2", "p3", "p6"), RecordingTool.RUNS);

    RecordingTool.RUNS.clear();
    // "-2" has no lower bound, so it selects 1 and 2; ",5" adds 5 alone.
    p.setProperty("chainmanager.execute", "-2,5");
    new ChainManager().executeChain(p);
    assertEquals(Arrays.asList("p1", "p2", "p5"), RecordingTool.RUNS);
  }

  @Test
  public void includesAddPrefixedKeysWithoutOverridingAndCascade() throws Exception {
    File dir = tmp.newFolder("chain");
    File sub = new File(dir, "inc");
    sub.mkdir();
    // The entries take the form prefix=value when a value key is set. p4 has its own value, and
    // "p4=own" in the result shows that an include does not override an existing key.
    write(new File(dir, "master.inc"), "p2.value=fromMaster\np4.value=fromMaster\n");
    // Keys that start with "." get the process prefix, so this becomes p1.chain.include. Only a
    // file name is given, and it is found next to p1.inc in the inc folder.
    write(new File(sub, "p1.inc"), ".chain.include=p1more.inc\n");
    write(new File(sub, "p1more.inc"), ".value=fromCascade\n");
    StringBuilder chn = new StringBuilder();
    // The URI path form uses forward slashes; backslashes in a loaded .properties file would be
    // read as escapes.
    chn.append("chainmanager.include=").append(new File(dir, "master.inc").toURI().getPath()).append('\n');
    for (int i = 1; i <= 4; i++) {
      chn.append("chainmanager.process-" + i + ".prefix=p" + i + "\n");
      chn.append("p" + i + ".chain.class=" + RecordingTool.class.getName() + "\n");
    }
    chn.append("p1.chain.include=").append(new File(sub, "p1.inc").toURI().getPath()).append('\n');
    chn.append("p3.value=own\np4.value=own\n");
    write(new File(dir, "test.chn"), chn.toString());
    // The names and values arrays are paired by index. p3.value=fromArgs wins over the file's own
    // "own", giving "p3=fromArgs".
    ChainManager.startChainS(new File(dir, "test.chn").getAbsolutePath(),
        new String[] {"p3.value"}, new String[] {"fromArgs"});
    assertEquals(Arrays.asList("p1=fromCascade", "p2=fromMaster", "p3=fromArgs", "p4=own"), RecordingTool.RUNS);
  }

  @Test
  public void cascadeOfAnIncludeIsNotRepeatedForTheNextOne() throws Exception {
    File a = tmp.newFolder("a");
    File b = tmp.newFolder("b");
    write(new File(a, "first.inc"), ".chain.include=more.inc\n");
    write(new File(a, "more.inc"), ".value=fromCascade\n");
    write(new File(b, "second.inc"), ".other=x\n");
    Properties p = chain(1);
    // second.inc only sets p1.other, so the single recorded value must come from first.inc's
    // cascade to more.inc in folder a; more.inc does not exist in folder b.
    p.setProperty("p1.chain.include", new File(a, "first.inc").getPath() + "," + new File(b, "second.inc").getPath());
    new ChainManager().executeChain(p);
    assertEquals(Arrays.asList("p1=fromCascade"), RecordingTool.RUNS);
  }

  @Test
  public void mqReaderWithCorrelationIdTakesTheMatchingMessages() throws Exception {
    System.setProperty("mq.standin.dir", tmp.newFolder("mq").getPath());
    try {
      MQQueue q = new MQQueueManager("T.QM").accessQueue("T.Q", 16 | 32, null, null, null);
      for (String id : new String[] {"A", "B", "A"}) {
        MQMessage m = new MQMessage();
        // Arrays.copyOf pads the id with zero bytes to 24, the length of an MQ correlation id.
        m.correlationId = Arrays.copyOf(id.getBytes(), 24);
        m.writeUTF("msg" + id);
        q.put(m, new MQPutMessageOptions());
      }
      File out = new File(tmp.getRoot(), "mq.txt");
      Properties p = new Properties();
      p.setProperty("chainmanager.process-1.prefix", "r");
      p.setProperty("r.chain.class", MQSeriesReader.class.getName());
      p.setProperty("r.queuemanager", "T.QM");
      p.setProperty("r.queue", "T.Q");
      // Only the two A messages match. Their texts are joined by the delimiter with none after the
      // last, and B stays on the queue, leaving a depth of 1.
      p.setProperty("r.correlationid", "A");
      p.setProperty("r.outputfile", out.getPath());
      p.setProperty("r.msgDelimiter", "\n");
      new ChainManager().executeChain(p);
      assertEquals("msgA\nmsgA", read(out));
      assertEquals(1, q.getCurrentDepth());
    } finally {
      System.clearProperty("mq.standin.dir");
    }
  }

  /** A "+" output file is appended to: a new one again for each message, an existing one at once. */
  @Test(timeout = 10000)
  public void mqReaderAppendsToItsSingleOutputFile() throws Exception {
    System.setProperty("mq.standin.dir", tmp.newFolder("mq").getPath());
    try {
      MQQueue q = new MQQueueManager("T.QM").accessQueue("T.Q", 16 | 32, null, null, null);
      File out = new File(tmp.getRoot(), "mq.txt");
      Properties p = new Properties();
      p.setProperty("chainmanager.process-1.prefix", "r");
      p.setProperty("r.chain.class", MQSeriesReader.class.getName());
      p.setProperty("r.queuemanager", "T.QM");
      p.setProperty("r.queue", "T.Q");
      p.setProperty("r.outputfile", "+" + out.getPath());
      // The first run writes "msgAmsgB" with no delimiter. The second appends "msgA\nmsgB" with
      // none before it, which gives the asserted file.
      for (String delimiter : new String[] {"", "\n"}) {
        for (String id : new String[] {"A", "B"}) {
          MQMessage m = new MQMessage();
          m.writeUTF("msg" + id);
          q.put(m, new MQPutMessageOptions());
        }
        p.setProperty("r.msgDelimiter", delimiter);
        new ChainManager().executeChain(p);
      }
      assertEquals("msgAmsgBmsgA\nmsgB", read(out));
    } finally {
      System.clearProperty("mq.standin.dir");
    }
  }

  @Test
  public void unreachableDirectoryFailsTheLdapRun() throws Exception {
    File in = tmp.newFile("ids.csv");
    write(in, "CWID\nA0001\n");
    Properties p = new Properties();
    p.setProperty("chainmanager.process-1.prefix", "ldap");
    p.setProperty("ldap.chain.class", LDAPReader.class.getName());
    // The test relies on nothing listening on localhost port 1, so the search cannot connect.
    p.setProperty("ldap.uri", "ldap://localhost:1");
    p.setProperty("ldap.username", "cn=Directory Manager");
    p.setProperty("ldap.pwd", "secret");
    p.setProperty("ldap.searchbase", "dc=example,dc=com");
    // The input file's header names the CWID column, which this search spec refers to in brackets.
    p.setProperty("ldap.searchspec", "(uid=[CWID])");
    p.setProperty("ldap.inputfile", in.getPath());
    p.setProperty("ldap.outputfile", new File(tmp.getRoot(), "ldap.csv").getPath());
    p.setProperty("ldap.mapping-1.columnname", "CN");
    p.setProperty("ldap.mapping-1.ldapname", "cn");
    try {
      new ChainManager().executeChain(p);
      fail("an unreachable directory must end the run");
    } catch (NestingRuntimeException e) {
      // expected
    }
  }

  @Test
  public void lastRunFilesAreReadAndAdvanced() throws Exception {
    File cnt = tmp.newFile("last.cnt");
    File date = new File(tmp.getRoot(), "last.date");
    write(cnt, "41");
    write(date, "2020-01-31");
    Properties p = chain(3);
    p.setProperty("chainmanager.last.cnt.file", cnt.getPath());
    p.setProperty("chainmanager.last.date.file", date.getPath());
    // A key ending in ">" takes the value of the named chain variable: the last count is the 41
    // from the file, and the current count is 41 + 1 = 42.
    p.setProperty("p1.value>", "chainmanager.last.cnt");
    p.setProperty("p2.value>", "chainmanager.current.cnt");
    p.setProperty("p3.value>", "chainmanager.last.date");
    new ChainManager().executeChain(p);
    assertEquals(Arrays.asList("p1=41", "p2=42", "p3=2020-01-31"), RecordingTool.RUNS);
    assertEquals("42", read(cnt));
    // java.sql.Date prints as yyyy-mm-dd, so the date file must hold today's date in that form.
    assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), read(date));
  }

  @Test
  public void commitsRunAfterAllProcessesAndNotAfterAFailure() throws Exception {
    Properties p = chain(3);
    p.setProperty("p1.commit", "true");
    p.setProperty("p2.commit", "true");
    File cnt = new File(tmp.getRoot(), "last.cnt");
    p.setProperty("chainmanager.last.cnt.file", cnt.getPath());
    new ChainManager().executeChain(p);
    // Commits come only after all three processes have run, in process order, and only for p1 and
    // p2, which set commit=true.
    assertEquals(Arrays.asList("p1", "p2", "p3", "commit:p1", "commit:p2"), RecordingTool.RUNS);

    RecordingTool.RUNS.clear();
    // Deleting the file first makes the exists check below depend only on the failing run.
    cnt.delete();
    p.setProperty("p2.fail", "true");
    try {
      new ChainManager().executeChain(p);
      fail("the chain must fail");
    } catch (NestingRuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("Process 2 failed") >= 0);
    }
    // p3 never runs once p2 fails, and no commit entry appears.
    assertEquals(Arrays.asList("p1", "p2"), RecordingTool.RUNS);
    assertFalse("no last-run file after a failure", cnt.exists());
  }

  @Test
  public void failingProcessEndsTheChainWithItsExitCode() throws Exception {
    File dir = tmp.newFolder("fail");
    write(new File(dir, "fail.chn"),
        "chainmanager.process-1.prefix=p1\np1.chain.class=" + RecordingTool.class.getName() + "\n"
        + "chainmanager.process-2.prefix=p2\np2.chain.class=" + RecordingTool.class.getName() + "\np2.fail=true\n"
        + "chainmanager.process-3.prefix=p3\np3.chain.class=no.such.Tool\n");
    File out = new File(dir, "out.txt");
    Process proc = JavaMain.start(dir, out, Arrays.asList("-Dchainmanager.configuration=fail.chn", JavaMain.CONFIG),
        ChainManager.class);
    // waitFor returns false on timeout, so a hanging child fails the test instead of blocking it.
    assertTrue(proc.waitFor(60, TimeUnit.SECONDS));
    // -3: the chain ended with a NestingRuntimeException (System.exit(-3) gives 253)
    assertEquals(read(out), 253, proc.exitValue());
    // Passing the output as the message shows the child's log whenever an assertion fails.
    assertTrue(read(out), read(out).indexOf("process p2 fails") >= 0);
  }
}
