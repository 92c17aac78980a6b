package com.jalnenor.ecim.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Chain process for the tests: records that it ran (with its "value" property), fails when
 * "[prefix].fail" is set and asks for a commit when "[prefix].commit" is set.
 */
public class RecordingTool implements ChainTool {
  /**
   * Static and shared across tests; it only sees processes run in this JVM, not ones started
   * through JavaMain.
   */
  public static final List<String> RUNS = new ArrayList<String>();

  private String prefix;
  private Properties props;

  public ChainProcessCommit setConfiguration(String pPrefix, Properties pProps) {
    prefix = pPrefix;
    props = pProps;
    // null means the process has nothing to commit.
    if (props.getProperty(prefix + ".commit") == null) {
      return null;
    }
    return new ChainProcessCommit() {
      public void commit() {
        RUNS.add("commit:" + prefix);
      }
    };
  }

  public void run() {
    String value = props.getProperty(prefix + ".value");
    // The run is recorded before the failure, so a failing process still shows in RUNS.
    RUNS.add(prefix + (value == null ? "" : "=" + value));
    if (props.getProperty(prefix + ".fail") != null) {
      throw new IllegalStateException("process " + prefix + " fails");
    }
  }
}
