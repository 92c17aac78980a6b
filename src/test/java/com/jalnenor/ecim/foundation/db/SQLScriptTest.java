/*
 * Runs the SQLScript program in its own Java process against PostgreSQL. The test checks its
 * output and exit code for a valid input file, an SQL error and a missing -Dinput.
 */
package com.jalnenor.ecim.foundation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.tools.ChainManagerTest;
import com.jalnenor.ecim.tools.JavaMain;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SQLScript program (-Dinput) on PostgreSQL, and its ending on an SQL error or a missing input. */
public class SQLScriptTest {

  /**
   * Connection settings for every run: local PostgreSQL, test database, user postgres, empty
   * password.
   */
  private static final List<String> DB = Arrays.asList(
      "-Ddburl=jdbc:postgresql://127.0.0.1:5432/test", "-Ddbuser=postgres", "-Ddbpassword=");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Runs SQLScript with optional -Dinput. It fails unless the process ends within 60 s with exit
   * code pExit, and returns the captured output.
   */
  private String run(File pInput, int pExit) throws Exception {
    File out = tmp.newFile();
    List<String> args = new java.util.ArrayList<String>(DB);
    if (pInput != null) args.add("-Dinput=" + pInput.getAbsolutePath());
    Process p = JavaMain.start(new File("."), out, args, SQLScript.class);
    assertTrue("SQLScript did not end", p.waitFor(60, TimeUnit.SECONDS));
    String text = ChainManagerTest.read(out);
    assertEquals(text, pExit, p.exitValue());
    return text;
  }

  @Test
  public void runsTheInputFile() throws Exception {
    String text = run(new File("src/main/resources/samples/db/sample.sql"), 0);
    // Columns are printed left-aligned after a '|', and the value keeps its inner semicolon.
    assertTrue(text, text.contains("|1          |one; with a semicolon"));
    assertTrue(text, text.contains("> 2 rows fetched."));
  }

  @Test
  public void sqlErrorAndMissingInputEndWithAMessage() throws Exception {
    File bad = tmp.newFile("bad.sql");
    ChainManagerTest.write(bad, "SELECT nope FROM no_such_table;\n");
    // An SQL error still ends with exit code 0 and prints PostgreSQL's message.
    assertTrue(run(bad, 0).contains("relation \"no_such_table\" does not exist"));
    // Without -Dinput the program ends with exit code 255 and a NullPointerException in its
    // output.
    assertTrue(run(null, 255).contains("NullPointerException"));
  }
}
