/*
 * Runs Tail in a separate JVM on a temporary log file and checks that it prints the existing line,
 * then a line appended later, and is still alive until destroyed.
 */
package com.jalnenor.ecim.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TailTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Polls every 100 ms up to 100 times, giving each expectation about ten seconds.
   */
  private static boolean waitFor(File out, String text) throws Exception {
    for (int i = 0; i < 100; i++) {
      if (ChainManagerTest.read(out).contains(text)) {
        return true;
      }
      Thread.sleep(100);
    }
    return false;
  }

  @Test
  public void tailFollowsAGrowingFile() throws Exception {
    File log = tmp.newFile("growing.log");
    ChainManagerTest.write(log, "first line\n");
    File out = tmp.newFile("tail.out");
    Process tail = JavaMain.start(tmp.getRoot(), out, Collections.<String>emptyList(), Tail.class, log.getPath());
    try {
      assertTrue(ChainManagerTest.read(out), waitFor(out, "first line"));
      try (FileOutputStream append = new FileOutputStream(log, true)) {
        append.write("second line\n".getBytes(StandardCharsets.UTF_8));
      }
      assertTrue(ChainManagerTest.read(out), waitFor(out, "second line"));
      assertTrue(tail.isAlive());
    } finally {
      // Done in finally so a failed assertion doesn't leave the tailing JVM running.
      tail.destroy();
    }
  }
}
