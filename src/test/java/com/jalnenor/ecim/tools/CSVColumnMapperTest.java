/*
 * Runs CSVColumnMapper as the only step of a ChainManager chain, configured by Properties under
 * the prefix "map". The first test maps column K through a code file with a maxmap of 3 and runs
 * the chain twice, once without and once with a log file. Both runs must produce the same quoted,
 * comma-separated output. The second test gives a mapping file with the wrong header. It checks
 * that the chain ends with a BadMappingException that names the file and the expected column.
 */
package com.jalnenor.ecim.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVColumnMapperTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void splitMappingWritesEachRowOnce() throws Exception {
    File in = tmp.newFile("rows.csv");
    File map = tmp.newFile("codes.csv");
    File out = new File(tmp.getRoot(), "mapped.csv");
    // Input is semicolon-separated with a header; the expected output is comma-separated with
    // every field quoted.
    ChainManagerTest.write(in, "ID;K\n1;A\n2;B\n3;C\n4;D\n5;E\n");
    ChainManagerTest.write(map, "FROMVALUE;TOVALUE\nA;a\nB;b\nC;c\nD;d\n");
    Properties p = new Properties();
    p.setProperty("chainmanager.process-1.prefix", "map");
    p.setProperty("map.chain.class", CSVColumnMapper.class.getName());
    p.setProperty("map.inputfile", in.getPath());
    p.setProperty("map.outputfile", out.getPath());
    p.setProperty("map.mapping-1.column", "K");
    p.setProperty("map.mapping-1.file", map.getPath());
    // Despite maxmap 3, all four codes A to D come out mapped, each row appears once, and mode
    // unmodified leaves the unmapped E as it is.
    p.setProperty("map.mapping-1.maxmap", "3");
    p.setProperty("map.mapping-1.mode", "unmodified");
    // The first pass runs without map.logfile and the second with it, and both passes must write
    // the same output.
    for (String log : new String[] {null, new File(tmp.getRoot(), "log.csv").getPath()}) {
      if (log != null) {
        p.setProperty("map.logfile", log);
      }
      new ChainManager().executeChain(p);
      assertEquals("\"ID\",\"K\"\n\"1\",\"a\"\n\"2\",\"b\"\n\"3\",\"c\"\n\"4\",\"d\"\n\"5\",\"E\"\n",
          ChainManagerTest.read(out));
    }
  }

  @Test
  public void badMappingFileIsReported() throws Exception {
    File in = tmp.newFile("in.csv");
    File map = tmp.newFile("map.csv");
    ChainManagerTest.write(in, "ID;COUNTRY\n1;DE\n");
    // The header is FROM;TO where FROMVALUE;TOVALUE is expected, which makes the mapping file bad.
    ChainManagerTest.write(map, "FROM;TO\nDE;Germany\n");
    Properties p = new Properties();
    p.setProperty("chainmanager.process-1.prefix", "map");
    p.setProperty("map.chain.class", CSVColumnMapper.class.getName());
    p.setProperty("map.inputfile", in.getPath());
    p.setProperty("map.outputfile", new File(tmp.getRoot(), "out.csv").getPath());
    p.setProperty("map.mapping-1.column", "COUNTRY");
    p.setProperty("map.mapping-1.file", map.getPath());
    try {
      new ChainManager().executeChain(p);
      fail("a bad mapping must end the chain");
    } catch (NestingRuntimeException e) {
      Throwable t = e;
      while (t != null && !(t instanceof BadMappingException)) {
        // NestingRuntimeException keeps its wrapped exception in getInternalException, while other
        // throwables are followed through getCause. The loop ends at the first
        // BadMappingException, or at null.
        t = t instanceof NestingRuntimeException ? ((NestingRuntimeException) t).getInternalException() : t.getCause();
      }
      assertTrue("BadMappingException expected in " + e, t != null);
      // The message must name both the mapping file path and the missing column FROMVALUE.
      assertTrue(t.getMessage(), t.getMessage().contains(map.getPath()) && t.getMessage().contains("FROMVALUE"));
    }
  }
}
