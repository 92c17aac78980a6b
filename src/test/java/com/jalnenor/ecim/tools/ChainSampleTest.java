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

  @Test
  public void sampleChainRunsAllTools() throws Exception {
    File dir = tmp.newFolder("chain");
    Path src = new File("src/main/resources/samples/chain").toPath();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files::iterator) {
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
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
    ldap.importFromLDIF(true, new File(dir, "people.ldif"));
    ldap.startListening();
    try {
      File out = new File(dir, "run.log");
      Process proc = JavaMain.start(dir, out,
          Arrays.asList("-Dchainmanager.configuration=demo.chn",
              "-Dmq.standin.dir=" + tmp.newFolder("mq").getAbsolutePath()),
          ChainManager.class, "ldap.uri=ldap://localhost:" + ldap.getListenPort());
      assertTrue(proc.waitFor(120, TimeUnit.SECONDS));
      String log = ChainManagerTest.read(out);
      assertEquals(log, 0, proc.exitValue());

      // Format2CSV: the row without CWID is rejected
      assertEquals("CWID;NAME;COUNTRY\n\"A0001\";\"Miller\";\"DE\"\n\"A0002\";\"Smith\";\"US\"\n"
          + "\"A0003\";\"Dupont\";\"FR\"\n\"A0004\";\"Rossi\";\"IT\"\n",
          ChainManagerTest.read(new File(dir, "persons.csv")));
      // CSVColumnMapper + CSVEscaper + CSVSplitter
      assertEquals("", ChainManagerTest.read(new File(dir, "country-Germany.csv")));
      // MQSeriesLoader -> queue -> MQSeriesReader; the loaded file is deleted on commit
      assertEquals("", ChainManagerTest.read(new File(dir, "mq-out.txt")));
      assertFalse(new File(dir, "mapped.csv").exists());
      // LDAPReader
      assertEquals("", ChainManagerTest.read(new File(dir, "ldap.csv")));
      // Domino2CSV
      assertEquals("", ChainManagerTest.read(new File(dir, "domino.csv")));
      assertEquals("1", ChainManagerTest.read(new File(dir, "last.cnt")));
    } finally {
      ldap.shutDown(true);
    }
  }
}
