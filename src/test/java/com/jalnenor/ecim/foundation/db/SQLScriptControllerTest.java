/*
 * Runs SQLScriptController as a separate Java process against a local PostgreSQL database with the
 * demo SQL file. The test checks the exit code and the printed row counts and rows.
 */
package com.jalnenor.ecim.foundation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.ecim.tools.ChainManagerTest;
import com.jalnenor.ecim.tools.JavaMain;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SQLScriptControllerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void runsAnSqlFileAgainstPostgres() throws Exception {
    File out = tmp.newFile("out.txt");
    // Database settings go in as -D system properties, and the script path as the program
    // argument. All output goes to out.
    Process p = JavaMain.start(new File("."), out,
        Arrays.asList("-Ddburl=jdbc:postgresql://127.0.0.1:5432/test", "-Ddbuser=postgres", "-Ddbpassword="),
        SQLScriptController.class, new File("src/main/resources/samples/sql/demo.sql").getAbsolutePath());
    // waitFor returns false if the process has not ended within 60 s.
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    String text = ChainManagerTest.read(out);
    // The captured output is the assertion message, so a failure shows what the program printed.
    assertEquals(text, 0, p.exitValue());
    assertTrue(text, text.contains("> 1 rows affected."));
    assertTrue(text, text.contains("|1          |ALPHA"));
    // A semicolon inside a string literal must not split the statement, so the row keeps its full
    // text.
    assertTrue(text, text.contains("|2          |beta; with semicolon"));
    assertTrue(text, text.contains("> 2 rows fetched."));
  }
}
