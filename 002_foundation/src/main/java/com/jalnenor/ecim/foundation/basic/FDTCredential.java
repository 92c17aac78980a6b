/*
 * Loads password references from one or more configured properties files into one in-memory table
 * when constructed, then resolves references from that table. Each existing file on the configured
 * path list is read in order into the same table, so a key repeated in a later file replaces the
 * earlier value. Missing files are only logged. Construction fails with InitException when no path
 * is configured or a file can't be read.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

public class FDTCredential implements StringToolPW {

  private static final String CONFIG_PREFIX = "pwcontainer.parameter";
  private static final String CONFIG_PATH = "path";

  /**
   * Filled only by the constructor; lookUp only reads it afterwards.
   */
  private final Properties            pwProperties         = new Properties();

  public FDTCredential() {
    String[] pwContainerPaths = StringTool.splitString(StringTool.trimEmptyToNull(ConfigMap
        .get().getSubCfg(CONFIG_PREFIX).getProperty(CONFIG_PATH)));
    File pwFile = null;
    InputStream pwStream = null;
    InputStreamReader pwStreamR = null;

    // A null result means there is no usable path setting, so the constructor stops instead of
    // building an empty table.
    if (pwContainerPaths == null) {
      throw new InitException("Credentials requested but not path configured!");
    }

    for (String pwContainerPath : pwContainerPaths) {
      try {
        pwFile = new File(pwContainerPath);
        if (pwFile.exists()) {
          Dbg.get().println(5, this, null, "Loading credentials from: "
          + pwContainerPath + ", with default encodings - file.encoding: "
              + System.getProperty("file.encoding") + " - Charset.defaultCharset(): " + Charset.defaultCharset());
          pwStream = new FileInputStream(pwFile);

          // load the properties file with the platform default encoding
          pwStreamR = new InputStreamReader(pwStream);

          pwProperties.load(pwStreamR);
        }
        else {
          Dbg.get().println(5, this, null, "No credentials located: "
          + pwContainerPath);
        }
      }
      catch (Exception e) {
        // Any failure, including a malformed file, aborts construction and wraps the cause
        // together with the offending path.
        throw new InitException(
            "Couldn't find file of the PWContainer. Path= " + pwContainerPath, e);
      }
      finally {
        try {
          if (pwStreamR != null) {
            pwStreamR.close();
          }
          if (pwStream != null) {
            pwStream.close();
          }
        }
        catch (IOException e) {
          Dbg.get().println(2, FDTCredential.class, null,
              "Failed to close the input stream of: " + pwContainerPath + ". This should not happen");
        }
      }
    }
  }

  @Override
  public String lookUp(String pPwReference) {
    final String password = pwProperties.getProperty(pPwReference);

    // A missing reference is raised as an error instead of being returned as null, so callers get
    // either a value or an exception.
    if (password == null) {
      throw new InitException("Failed to look up password reference: "
          + pPwReference);
    }

    return password;
  }

}
