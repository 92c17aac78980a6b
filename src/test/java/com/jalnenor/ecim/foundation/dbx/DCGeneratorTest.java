/*
 * Tests the generator that turns a .DCG description into data carrier Java source, and the column
 * generator that derives column entries from the database metadata. The target and backup folders
 * are passed as system properties and cleared after each test. The generated source is compiled
 * with the system Java compiler, and code placed in its custom block must survive a second
 * generation. The column generator runs both in-process and as a separate JVM through JavaMain,
 * which checks exit status and termination; batch mode writes one DCG file per table of a schema.
 */
package com.jalnenor.ecim.foundation.dbx;

import static com.jalnenor.ecim.tools.ChainManagerTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import com.jalnenor.ecim.tools.JavaMain;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The DC generator (.DCG in, .java out) and the column generators on the database metadata. */
public class DCGeneratorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void tearDown() {
    // These are JVM-wide properties, so clearing them keeps one test's folders from leaking into
    // the next.
    System.clearProperty("dcgenerator.targetdir");
    System.clearProperty("dcgenerator.backupdir");
  }

  @Test
  public void generatesCompilableCarrierAndKeepsCustomBlock() throws Exception {
    File target = tmp.newFolder("gen");
    System.setProperty("dcgenerator.targetdir", target.getPath());
    // Backups go into a subfolder of the target, so the single backup made on regeneration can be
    // counted.
    System.setProperty("dcgenerator.backupdir", new File(target, "bak").getPath());
    File dcg = new File("src/main/resources/samples/db/Version.DCG");

    DCGenerator.generateFromDescriptionFile(dcg, null);
    File java = new File(target, "VersionDC.java");
    String code = read(java);
    assertTrue(code, code.contains("setDBTablename(VersionDC.class, \"[CMN].VERSIONS\")"));
    assertTrue(code, code.contains("public void setIsCritical(Boolean pIsCritical)"));

    // getSystemJavaCompiler returns null on a runtime without a compiler, so this test needs a
    // JDK.
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    File classes = tmp.newFolder("classes");
    // run returns 0 on success; the test's own class path lets the generated class resolve the
    // types it uses.
    assertEquals(0, javac.run(null, null, null, "-nowarn", "-d", classes.getPath(),
        "-cp", System.getProperty("java.class.path"), java.getPath()));

    String custom = "  public String toString() { return getModule(); }";
    // Inserts a method right before the end marker of the custom block, as hand-written code would
    // sit there.
    Files.write(java.toPath(), code.replace("  // ---- end of custom code ----", custom + "\n  // ---- end of custom code ----")
        .getBytes(StandardCharsets.UTF_8));
    DCGenerator.generateFromDescriptionFile(dcg, null);
    assertTrue(read(java).contains(custom));
    // The second generation overwrote an existing file, and that produced exactly one backup.
    assertEquals(1, new File(target, "bak").list().length);
  }

  @Test
  public void regeneratesWithoutBackupDirSetting() throws Exception {
    File target = tmp.newFolder("gen");
    System.setProperty("dcgenerator.targetdir", target.getPath());
    File dcg = new File("src/main/resources/samples/db/Version.DCG");
    // Generating twice without a backup folder setting must not fail, and the target then holds
    // exactly 2 entries.
    DCGenerator.generateFromDescriptionFile(dcg, null);
    DCGenerator.generateFromDescriptionFile(dcg, null);
    assertEquals(2, target.list().length);
  }

  @Test
  public void columnDefinitionsFromTableMetadata() throws Exception {
    // The result is properties text with a Name line and a Type line per column, and the Version
    // column is reported as ID/NUMBERING rather than as a plain number.
    String defs = DCColumnGenerator.start("SELECT * FROM [CMN].VERSIONS", null);
    assertTrue(defs, defs.contains("Column.1.Name=Module\nColumn.1.Type=STRING"));
    assertTrue(defs, defs.contains("Column.6.Name=Iscritical\nColumn.6.Type=BOOLEAN"));
    assertTrue(defs, defs.contains("Column.7.Name=Changed\nColumn.7.Type=TIMESTAMP"));
    assertTrue(defs, defs.contains("Column.2.Name=Version\nColumn.2.Type=ID/NUMBERING"));

    // An invalid column does not throw; the error text comes back inside the returned string.
    String failed = DCColumnGenerator.start("SELECT nope FROM [CMN].VERSIONS", null);
    assertTrue(failed, failed.contains("**** Error in start method"));
  }

  @Test
  public void columnGeneratorProgramEndsAfterItsOutput() throws Exception {
    File out = tmp.newFile();
    // Runs the generator's main in its own JVM, with output going to a file, so the test can check
    // that the process ends by itself with status 0.
    Process p = JavaMain.start(new File("."), out, Collections.<String>emptyList(), DCColumnGenerator.class,
        "SELECT * FROM [CMN].VERSIONS");
    assertTrue("DCColumnGenerator did not end", p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue());
    assertTrue(read(out).contains("Column.1.Name=Module"));
  }

  @Test
  public void batchModeFailureEndsWithErrorStatus() throws Exception {
    // Given a properties file that does not exist, batch mode must end with exit status 1 instead
    // of hanging or ending normally.
    Process p = JavaMain.start(new File("."), tmp.newFile(), Collections.<String>emptyList(),
        DCColumnGeneratorBatchMode.class, new File(tmp.getRoot(), "none.properties").getPath(), "cmn",
        tmp.getRoot().getPath());
    assertTrue("DCColumnGeneratorBatchMode did not end", p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(1, p.exitValue());
  }

  @Test
  public void batchModeWritesOneDcgPerTableAndSkipsExisting() throws Exception {
    Properties cfg = new Properties();
    cfg.load(new java.io.FileInputStream("src/main/resources/samples/db/dccolgen-batch.properties"));
    // Creating the item table gives the cmn schema a table whose DCG file already exists in the
    // folder.
    DbTestSupport.createItemTable();
    File folder = tmp.newFolder("dcg");
    // A placeholder DCG file; its content still reading "kept" afterwards shows that the batch
    // skipped it rather than overwriting it.
    try (FileWriter w = new FileWriter(new File(folder, "DbTestItemDC.DCG"))) {
      w.write("kept");
    }
    DCColumnGenerator.createDCGFilesForSchema(null, "cmn", folder.getPath(), cfg);
    String dcg = read(new File(folder, "VersionsDC.DCG"));
    // Class names come from table names (VERSIONS becomes VersionsDC), plus the read-only
    // VersionsRoDC variant configured in the batch properties.
    assertTrue(dcg, dcg.contains("DCClassName=VersionsDC\nTablename=[CMN].VERSIONS"));
    assertTrue(dcg, dcg.contains("ro.DCClassName=VersionsRoDC"));
    assertTrue(dcg, dcg.contains("Column.6.Type=BOOLEAN"));
    assertEquals("kept", read(new File(folder, "DbTestItemDC.DCG")));
  }
}
