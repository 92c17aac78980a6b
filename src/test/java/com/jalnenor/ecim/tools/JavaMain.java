package com.jalnenor.ecim.tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a main() class of the project in its own JVM, as the README commands do.
 */
public class JavaMain {

  /** The project's configuration, for programs started in another folder. */
  public static final String CONFIG = "-Dconfigmap.basepropertiespath="
      + new File("src/main/webapp/resources/config/fdt.properties").getAbsolutePath();

  /** Starts "java [jvmArgs] mainClass [args]" in dir, stdout and stderr merged into outFile. */
  public static Process start(File dir, File outFile, List<String> jvmArgs, Class<?> mainClass, String... args)
      throws IOException {
    List<String> cmd = new ArrayList<String>();
    // The child runs the same Java installation and classpath as this JVM.
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    // JVM options must come before the main class; everything after it is passed to main().
    cmd.addAll(jvmArgs);
    cmd.add(mainClass.getName());
    cmd.addAll(Arrays.asList(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
    // Writing to a file means no pipe has to be drained, so a chatty child cannot block on output.
    pb.redirectOutput(outFile);
    return pb.start();
  }
}
