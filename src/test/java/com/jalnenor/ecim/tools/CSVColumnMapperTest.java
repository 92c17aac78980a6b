package com.jalnenor.ecim.tools;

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
  public void badMappingFileIsReported() throws Exception {
    File in = tmp.newFile("in.csv");
    File map = tmp.newFile("map.csv");
    ChainManagerTest.write(in, "ID;COUNTRY\n1;DE\n");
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
        t = t instanceof NestingRuntimeException ? ((NestingRuntimeException) t).getInternalException() : t.getCause();
      }
      assertTrue("BadMappingException expected in " + e, t != null);
      assertTrue(t.getMessage(), t.getMessage().contains(map.getPath()) && t.getMessage().contains("FROMVALUE"));
    }
  }
}
