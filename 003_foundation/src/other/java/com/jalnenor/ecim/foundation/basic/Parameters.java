package com.jalnenor.ecim.foundation.basic;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * This class allows access of all 'parameters' of the application,
 * which were given as commandline arguments, within a propertyfile
 * or within an applet (see getParameter() method of Applet class).
 * <p>Before any parameters can be gotten from the class, the method
 * 'defineArguments' should be called with the main-arguments of main(...)
 * or this class should be initialized with an applet instance. If not,
 * getParameter() initializes the parameters implicitly.
 * <p>Values are gotten in this order (the first value found is returned),
 * each source only if its flag is set in <code>getParametersFrom</code>:<br>
 * <ul>
 *  <li>USERPROPERTIES: first from Parameters.globalUserProperties,
 *   then from Parameters.globalUserDefProperties
 *  <li>PROPERTIES: from the system properties
 *  <li>from the loaded propertyfiles (the last loaded one first); the main propertyfile is
 *   named by the property 'parameters.properties.file' (GLOBALPROPERTYFILE), locale-prefixed
 *   variants of it are loaded additionally (LOCALPROPERTYFILES); a propertyfile may name
 *   further files by its property 'include'
 *  <li>COMMANDLINE: from arguments of the form key=value (the last one first);
 *   an argument consisting of the bare key yields null
 *  <li>from the parameters of the registered applet
 * </ul>
 * Names with a locale prefix (e.g. "en.gb.") are tried before the plain name.
 */
public class Parameters {

  static
  public final void registerApplet (Applet app) {
    // Only the first applet is kept; later registrations are ignored and do not reinitialize.
    if (firstApplet == null) {
      firstApplet = app;
      initParameters();
    }
  }

  static
  public final Applet getMainApplet () {
    return firstApplet;
  }

  static
  public boolean isInited () {
    return mainArgs != null;
  }

  static
  public final void defineArguments (String[] argv) {
    // A second call replaces the arguments and reruns initialization, reloading propertyfiles;
    // only a warning is printed.
    if (isInited()) {
      Dbg.get().println(5, Parameters.class,
                        null, "WARNING: defineArguments is called more than once.");
    }
    // A null argv becomes an empty array so isInited() turns true even without arguments.
    mainArgs = argv != null ? argv
                            : new String[]{};
    initParameters();
  }

  static
  public final void defineArguments () {
    defineArguments(new String[]{});
  }

  static
  protected InputStream propertyInputStream (String file) throws IOException {
    if (file.startsWith("URL:")) {
      return IOTools.openURLInputStream(file.substring(4));
    } else {
      return new BufferedInputStream(new FileInputStream(file));
    }
  }

  /** Lists all properties in a nice way (the property lines will be sorted)*/
  public static void listProperties (int level, Properties p, String title) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      Vector v;
      StringComparable[] sa;
      ArrayEIterator ai;
      // Properties has no order, so the stored text is split into lines and sorted to give a
      // stable listing; the comment title and date lines are sorted in too.
      p.store(new DataOutputStream(bos),"####################################################");
      ai = new ArrayEIterator(StringTool.split(bos.toString(), '\n'));
      v  = new Vector(ai.size());
      while (ai.next()) v.addElement(new StringComparable((String)ai.getObject()));
      v = Sorter.quickSort(v, 1);
      sa = new StringComparable[v.size()];
      v.copyInto(sa);
      Dbg.get().println(level, Parameters.class, null, title+"\n"+StringTool.list(sa, "\n", false));
    } catch (IOException mIOEx) {
      Dbg.get().printException(Parameters.class, null, mIOEx);
    }
  }

  /**
   * <p>To define more than one property-file, use ',' as delimiter.
   */
  static
  protected synchronized void loadPropertyFile (String name, String prefix) {
    String includes = null;
    String include  = null;
    String[] pfiles = StringTool.split(name, ',');
    for (int i=0; pfiles != null && i<pfiles.length; i++) {
      String pfile = pfiles[i];
      try {
        File   f = new File(pfile);
        // The prefix is inserted before the file name but after the directory part; the resulting
        // path is also the key for duplicate detection.
        pfile = f.getPath().substring(0, f.getPath().length() - f.getName().length())+
                prefix+f.getName();
        // A file already loaded (by exact path) is skipped, which also stops include cycles from
        // recursing forever.
        if (loadedPropertyFiles.get(pfile) == null) {
          Properties ps = new Properties();
          ps.load(propertyInputStream(pfile));
          // The index is the file's position in propertyFiles, recorded before addElement so both
          // maps point at the element appended below.
          loadedPropertyFiles.put(pfile, new Integer(propertyFiles.size()));
          loadedPropertyFileNames.put(new Integer(propertyFiles.size()), pfile);
          // check if properties specifies another files
          if ((include = ps.getProperty("include")) != null) {
            // "include" is removed so it never surfaces as a parameter or gets copied into the
            // system properties.
            ps.remove("include");
            includes = (includes != null ? includes + "," : "") +include;
          }
          propertyFiles.addElement(ps);

          // Copy into the System-properties, but do not overwrite original System-properties (except 'user.*') !
          Properties sps = System.getProperties();
          // The snapshot is taken once, before the first file is copied in, so later files can
          // still override earlier file values but never a value the JVM started with, except
          // "user.*" keys.
          if (orgSysProps == null) orgSysProps = (Properties) sps.clone();
          Enumeration en = ps.keys();
          while (en.hasMoreElements()) {
            String k = en.nextElement().toString();
            if (k.startsWith("user.") || orgSysProps.getProperty(k) == null) {
              sps.put(k, ps.getProperty(k));
            }
          }
          System.setProperties(sps);
        }
      } catch (IOException e) {
        // Dbg-output only by main-propertyfile
        if (prefix.length() == 0) {
          Dbg.get().printException("Parameters", null, e);
        }
      } catch (SecurityException e) {}
    }
    // Includes collected from all files of this call are loaded afterwards with the same prefix,
    // so they land later in propertyFiles and are searched before the files that named them.
    if (includes != null) loadPropertyFile(includes, prefix);
  }

  static
  public void setGlobalUserProperties (Properties p) {
    globalUserProperties = p;
  }

  static
  public Properties getGlobalUserProperties () {
    return globalUserProperties;
  }

  static
  public void setGlobalUserDefaultProperties (Properties p) {
    globalUserDefProperties = p;
  }

  static
  public Properties getGlobalUserDefaultProperties () {
    return globalUserDefProperties;
  }

  static
  protected synchronized void initParameters () {
    // prefixes doubles as the "already initialized" marker: locale prefixes are collected only on
    // the first run, while the property files are reloaded on every call (files already loaded are
    // skipped by name).
    boolean loadProps = prefixes == null;
    if (loadProps) prefixes = new Vector();
    // load main property file
    if ((getParametersFrom & GLOBALPROPERTYFILE) != 0) {
      // The main propertyfile name is itself looked up as a parameter, so it can come from user
      // properties, system properties or a commandline argument "parameters.properties.file=...".
      loadPropertyFile(localGetParameter(propFileOption), "");
    }
    // set 'global locales'
    {
    Locale l;
    String ll,lc;
      try {
        l = Locale.getDefault();
        // The default locale is forced to user.language/user.region (UK as fallback) and any
        // variant is dropped, so the LOCALES step below normally finds no variant prefix.
        ll = System.getProperty("user.language", Locale.UK.getLanguage());
        lc = System.getProperty("user.region",   Locale.UK.getCountry());
        if (l.getLanguage().compareTo(ll) != 0 ||
            l.getCountry().compareTo(lc) != 0 ||
            l.getVariant().length() != 0) {
          Locale.setDefault(new Locale(ll, lc, ""));
        }
      } catch (SecurityException e) {
      }
    }
    if (loadProps && (getParametersFrom & LOCALES)                != 0) {
      Locale l  = Locale.getDefault();
      String ll = l.getLanguage().toLowerCase();
      String lc = l.getCountry().toLowerCase();
      String lv = l.getVariant().toLowerCase();
      if (ll.length()  > 0) ll = ll + ".";
      if (lc.length()  > 0) lc = lc + ".";
      if (lv.length() > 0) lv = lv + ".";
      // Prefixes grow from general to specific, e.g. locale en_GB gives "en." and "en.gb.";
      // getParameter walks them backwards, so "en.gb.x" wins over "en.x" over "x".
      if (ll.length() != 0) prefixes.addElement(ll);
      if (lc.length() != 0) prefixes.addElement((ll.length() == 0 ? "" : ll)+lc);
      if (lv.length() != 0) prefixes.addElement((ll.length() == 0 ? "" : ll)+(lc.length() == 0 ? "" : lc)+lv);
    }
    if           ((getParametersFrom & LOCALPROPERTYFILES)        != 0) {
      for (int i=0; i<prefixes.size(); i++) {
        // Every prefix produces its own file next to the main one, e.g. "conf/app.properties" with
        // prefix "en." is loaded as "conf/en.app.properties".
        loadPropertyFile(localGetParameter(propFileOption), (String) prefixes.elementAt(i));
      }
    }
    // Dbg is re-initialized after loading, because its own settings may have just arrived through
    // the propertyfiles.
    if (Dbg.isInstanciated()) Dbg.get().initialize();
    else                      Dbg.get(); // force initialization
    Dbg.get().println(6, Parameters.class, null, "LIST OF LOADED PROPERTYFILES:");
    for (int i=0; i<propertyFiles.size(); i++) {
      listProperties(6, (Properties)propertyFiles.elementAt(i), "Propertyfile: "+
                     loadedPropertyFileNames.get(new Integer(i)));
    }
    listProperties(5, System.getProperties(), "Parameters-class initialized:");
  }

  static
  public final String getParameter (String name) {
    // Lazy initialization for callers that never called defineArguments or registerApplet;
    // mainArgs stays null then, and isInited() reports false.
    if (prefixes == null) initParameters();
    String p;
    // The most specific locale prefix is tried first, the bare name last.
    for (int i=prefixes.size()-1; i>=0; i--) {
      p = localGetParameter(
            (String)prefixes.elementAt(i)+
            name);
      if (p != null) return p;
    }
    p = localGetParameter(name);
    return p;
  }

  static
  final
  protected String localGetParameter (String name) {
    String[] av = mainArgs;
    int ac;
    String p=null;

    // take out of global userProperties (if exist)
    if ((getParametersFrom & USERPROPERTIES)         != 0) {
      try {
        if (globalUserProperties != null) {
          p = globalUserProperties.getProperty(name);
        }
        if (p == null && globalUserDefProperties != null) {
          p = globalUserDefProperties.getProperty(name);
        }
        // An empty value counts as found and stops the search, yet it is returned as null, so an
        // empty entry hides any lower-priority source.
        if (p != null) return StringTool.emptyToNull(p);
      } catch (SecurityException e) {} // possible if applet-environment
    }
    //take out of system-properties
    if ((getParametersFrom & PROPERTIES)         != 0) {
      try {
        p = System.getProperty(name);
        if (p != null) return StringTool.emptyToNull(p);
      } catch (SecurityException e) {} // possible if applet-environment
    }
    // take out of registered propertyfiles (top registered will be used first)
    for (int c=propertyFiles.size()-1; c>=0; c--) {
      p = ((Properties)propertyFiles.elementAt(c)).getProperty(name);
      if (p != null) return StringTool.emptyToNull(p);
    }

    // take out of main-arguments
    if ((getParametersFrom & COMMANDLINE) != 0) {
      ac = av != null ? av.length : 0;
      // Later arguments override earlier ones; a bare "name" argument without '=' ends the search
      // with null, masking the applet source.
      for (int c=ac-1; c >= 0; c--) {
        if (av[c].startsWith(name+"=")) {
          return StringTool.emptyToNull(av[c].substring(name.length()+1));
        } else
        if (av[c].compareTo(name) == 0) {
          return null;
        }
      }
    }

    // take out of applet-parameter
    if (firstApplet != null) {
      try {
        // Any failure from the applet (for example, when it is not yet started) is treated as "no
        // value".
        return StringTool.emptyToNull(firstApplet.getParameter(name));
      } catch (Throwable e) {
        // applet parameters not available: no value
      }
    }
    return null;
  }

  static
  public final String getOptionalParameter (String name, String value) {
    String newValue = getParameter(name);
    if (newValue == null) return value; else return newValue;
  }

  static
  public String getFilename (String name) {
    return IOTools.getFilePath(getParameter(name));
  }

  static
  public String getFilename (String name, String basedir) {
    return IOTools.getFilePath(getParameter(name), basedir);
  }

  static
  public String getOptionalFilename (String name,String value) {
    return IOTools.getFilePath(getOptionalParameter(name, value));
  }

  static
  public String getOptionalFilename (String name, String basedir,String value) {
    return IOTools.getFilePath(getOptionalParameter(name, value), basedir);
  }

  /**
   * The boolean value will be got from parameter with name "name",
   * with 'false' as default.
   */
  static
  public final boolean getBooleanParameter (String name) {
    return getBooleanParameter(name, false);
  }

  /**
   * The boolean value will be got from parameter with name "name".
   * <p>If the parameter is missing or cannot be parsed,
   * the assigned value defined by 'def' is returned.
   */
  static
  public final boolean getBooleanParameter (String name, boolean def) {
    return getBooleanParameter(def, getParameter(name));
  }

  /**
   * If the 'value'-parameter is null or not be able to parsed, the assigned default-value is taken.
   * Else the 'value'-parameter will be parsed.
   */
  static
  public final boolean getBooleanParameter (boolean def, String value) {
    return BooleanTool.getBoolean(value, new Boolean(def));
  }

  static
  public Applet                        firstApplet                   = null;
  // keep main-args gotten by main-method
  static
  public String[]                      mainArgs                      = null;

  // keep original System properties
  static
  protected Properties                 orgSysProps                   = null;

  // user properties
  static
  protected Properties                 globalUserProperties          = null;
  static
  protected Properties                 globalUserDefProperties       = null;

  // name of the property naming the propertyfiles
  static
  protected String                     propFileOption                = "parameters.properties.file";

  // prefixes of propertyfiles (including local-factor)
  static
  protected Vector                     prefixes                      = null;
  // loaded propertyfiles (the last one will be searched first)
  static
  protected Vector                     propertyFiles                 = new Vector(); // Properties
  static
  protected Hashtable                  loadedPropertyFiles           = new Hashtable(); // file name -> index
  static
  protected Hashtable                  loadedPropertyFileNames       = new Hashtable(); // index -> file name

  static
  protected final int                  PROPERTIES                    = 1<<0;
  static
  protected final int                  COMMANDLINE                   = 1<<1;
  static
  protected final int                  GLOBALPROPERTYFILE            = 1<<2;
  static
  protected final int                  LOCALPROPERTYFILES            = 1<<3;
  static
  protected final int                  LOCALES                       = 1<<4;
  static
  protected final int                  USERPROPERTIES                = 1<<5;
  
  /**
   * -1 has all bits set, so every source flag is enabled.
   */
  static
  protected final int                  ANYWHERE                      = -1;

  static
  protected       int                  getParametersFrom             = ANYWHERE;


}
