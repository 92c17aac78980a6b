/*
 * Copies the sample chain folder into a temporary directory and starts an in-memory LDAP directory
 * loaded from its people.ldif. It runs ChainManager in a separate JVM with demo.chn and the
 * directory's URI. After the process exits with 0, it compares each tool's output file with the
 * expected text. The shared constants hold the header and the Germany and France rows that several
 * outputs repeat.
 */
package com.jalnenor.ecim.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the sample chain (src/main/resources/samples/chain/demo.chn) as the README does, with an
 * in-memory LDAP server and the MQ stand-in's queues in a temporary folder.
 */
public class ChainSampleTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final String HEAD = "\"CWID\",\"NAME\",\"COUNTRY\"\n";
  private static final String GERMANY = "\"A0001\",\"Miller\",\"Germany\"\n";
  private static final String FRANCE = "\"A0003\",\"Dupont\",\"France\"\n";

  private static String read(File dir, String name) throws Exception {
    return ChainManagerTest.read(new File(dir, name));
  }

  @Test
  public void sampleChainRunsAllTools() throws Exception {
    File dir = tmp.newFolder("chain");
    Path src = new File("src/main/resources/samples/chain").toPath();
    // The chain writes its outputs next to its inputs, so it runs on a copy and the source tree
    // stays unchanged. The try-with-resources closes the directory walk.
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files::iterator) {
        // Resolving the relative path as a string lets the source and temporary file systems
        // differ.
        Path to = dir.toPath().resolve(src.relativize(f).toString());
        if (Files.isDirectory(f)) {
          Files.createDirectories(to);
        } else {
          Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    cfg.addAdditionalBindCredentials("cn=Directory Manager", "secret");
    // Port 0 takes a free port, which getListenPort reports for the chain's ldap.uri argument.
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
    ldap.importFromLDIF(true, new File(dir, "people.ldif"));
    ldap.startListening();
    try {
      File out = new File(dir, "run.log");
      File mq = tmp.newFolder("mq");
      // A child JVM whose working directory is the copied folder, with its output going to
      // run.log.
      Process proc = JavaMain.start(dir, out,
          Arrays.asList("-Dchainmanager.configuration=demo.chn", JavaMain.CONFIG,
              "-Dmq.standin.dir=" + mq.getAbsolutePath()),
          ChainManager.class, "ldap.uri=ldap://localhost:" + ldap.getListenPort());
      // waitFor returns false when 120 seconds pass without the process ending.
      assertTrue(proc.waitFor(120, TimeUnit.SECONDS));
      String log = ChainManagerTest.read(out);
      // The run log becomes the failure message if the exit code is not 0.
      assertEquals(log, 0, proc.exitValue());

      // Format2CSV: the row without CWID is rejected
      assertEquals("CWID;NAME;COUNTRY\n\"A0001\";\"Miller\";\"DE\"\n\"A0002\";\"Smith;Jr\";\"US\"\n"
          + "\"A0003\";\"Dupont\";\"FR\"\n\"A0004\";\"Rossi\";\"IT\"\n", read(dir, "persons.csv"));
      // The rejected row is written in fixed-width columns.
      assertEquals("     Nobody              DE\n", read(dir, "persons-rejected.txt"));
      // CSVColumnMapper (IT has no mapping: removed), CSVEscaper (';' -> ','), CSVSplitter
      assertEquals(HEAD + "\"A0004\",\"Rossi\",\"IT\"\n", read(dir, "mapped-removed.csv"));
      assertEquals(HEAD + GERMANY + "\"A0002\",\"Smith,Jr\",\"United States\"\n" + FRANCE, read(dir, "escaped.csv"));
      assertEquals(HEAD + GERMANY, read(dir, "country-GERMANY.csv"));
      assertEquals(HEAD + FRANCE, read(dir, "country-FRANCE.csv"));
      // MQSeriesLoader -> queue -> MQSeriesReader; the loaded file is deleted on commit
      assertEquals(HEAD + GERMANY + "\"A0002\",\"Smith;Jr\",\"United States\"\n" + FRANCE.trim(), read(dir, "mq-out.txt"));
      assertFalse(new File(dir, "mapped.csv").exists());
      // The queue folder must be empty once the reader has taken the message.
      assertEquals(0, new File(mq, "DEMO.QM/DEMO.PERSONS").list().length);
      // LDAPReader: A0001 and A0002 are in the directory
      String ldapCsv = read(dir, "ldap.csv");
      // Three lines: the header and the two directory entries.
      assertEquals(ldapCsv, 3, ldapCsv.split("\n").length);
      assertTrue(ldapCsv, ldapCsv.contains("\"anna.miller@example.com\",\"Anna Miller\"")
          && ldapCsv.contains("\"john.smith@example.com\",\"John Smith\""));
      // Domino2CSV: CITY cut to 10 characters
      assertEquals("CWID;NAME;CITY\n\"A0001\";\"Miller\";\"Berlin\"\n\"A0002\";\"Smith\";\"New York, \"\n"
          + "\"A0003\";\"Dupont\";\"Paris\"\n", read(dir, "domino.csv"));
      assertEquals("1", read(dir, "last.cnt"));
    } finally {
      // The true argument also closes the client connections that are still open.
      ldap.shutDown(true);
    }
  }
}
