package com.jalnenor.ecim.foundation.basic;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

public class PropertyTool {

  static
  public final Properties addToProps(Properties pProps, String pKey, String pVal){
    if(pProps == null){ pProps = new Properties(); }
    if(pKey != null){
      if(pVal != null){ pProps.setProperty(pKey, pVal); }
      else{ pProps.remove(pKey); }
    }
    return pProps;
  }

  static
  public Properties getSubProperties(String pPrefix, Properties pProps){
    Properties mRet = new Properties();
    for(Enumeration e=pProps.propertyNames(); e.hasMoreElements();){
      String propName = (String)e.nextElement();
      String sPropName = null;
      if (propName.startsWith(pPrefix)) {
        sPropName = propName.substring(pPrefix.length());
        mRet.setProperty(sPropName, pProps.getProperty(propName));
      }
    }

    return mRet;
  }

  public PropertyTool() {
  }

  static
  public final String getProperty (Properties pProps, String pKey) {
    return getProperty(pProps, pKey, null);
  }

  static
  public final String getProperty (Properties pProps, String pKey, String pDefaultVal) {
    String res = pProps != null && pKey != null ?
                 pProps.getProperty(pKey) : null;
    return res == null ? pDefaultVal : res;
  }

  static
  public final String getFilteredProperty (Map pMap, String pKey, String pFilterSuffix) {
    Object result = null;
    // A filtered key "key@suffix" takes precedence; an empty or null suffix skips straight to the
    // plain key.
    if (StringTool.emptyToNull(pFilterSuffix) != null) { result = pMap.get(pKey+"@"+pFilterSuffix); }
    return StringTool.toString(result == null ? pMap.get(pKey) : result);
  }

  static
  public String getFilteredPropertyWithDefault (Map pMap, String pPrefix, String pInstance,
                                                String pKey, String pFilterSuffix) {
    String result = null;

    // Fragments are trimmed of whitespace and dots and turned into null when empty, so " .a. " and
    // "a" build the same key and no double dots appear.
    pPrefix = stripPropertyFragment(pPrefix);
    pInstance = stripPropertyFragment(pInstance);
    pKey = stripPropertyFragment(pKey);
    pFilterSuffix = stripPropertyFragment(pFilterSuffix);

    if (pKey == null) { return null; }

    // Lookup order for prefix "p", instance "i", key "k": "p.i.k", then "p.Default.k", then "p.k",
    // each first with "@suffix". A null prefix drops the "p." part.
    if (pInstance != null) {
      result = getFilteredProperty(pMap,
                                    StringTool.embed(pPrefix, "", ".")+pInstance+"."+pKey,
                                    pFilterSuffix);
    }
    if (result == null) {
      // Try whether "Default"-prefix in properties exists.
      result = getFilteredProperty(pMap,
                                    StringTool.embed(pPrefix, "", ".")+"Default."+pKey,
                                    pFilterSuffix);

      if (result == null) {
        result = getFilteredProperty(pMap,
                                    StringTool.embed(pPrefix, "", ".")+pKey,
                                    pFilterSuffix);
      }
    }
    return result;
  }

  private static String stripPropertyFragment(String pPropFrag) {
    return StringTool.emptyToNull(StringTool.trim(pPropFrag, " \t\n\r."));
  }

  static
  public final Long getLong(Properties pProps, String pKey) {
    return getLong(pProps, pKey, (Long)null);
  }

  static
  public final Long getLong(Properties pProps, String pKey, Long pDefaultVal) {
    // The default is passed as its text and parsed again; a null default becomes "" and yields
    // null, while a malformed value throws NumberFormatException.
    String s = getProperty(pProps, pKey, StringTool.nullToEmpty(pDefaultVal));
    return s == null || s.length() == 0 ? null : new Long(s);
  }

  static
  public final long getLong(Properties pProps, String pKey, long pDefaultVal) {
    // A property that is present but empty gives null from the boxed overload, and then the
    // default.
    Long l = getLong(pProps, pKey, new Long(pDefaultVal));
    return l == null ? pDefaultVal : l.longValue();
  }

  static
  public final Integer getInteger (Properties pProps, String pKey) {
    return getInteger(pProps, pKey, (Integer)null);
  }

  static
  public final Integer getInteger (Properties pProps, String pKey, Integer pDefaultVal) {
    String s = getProperty(pProps, pKey, StringTool.nullToEmpty(pDefaultVal));
    return s == null || s.length() == 0 ? null : new Integer(s);
  }

  static
  public final int getInteger (Properties pProps, String pKey, int pDefaultVal) {
    // As with getLong, an empty property value gives the default.
    Integer i = getInteger(pProps, pKey, new Integer(pDefaultVal));
    return i == null ? pDefaultVal : i.intValue();
  }

  static
  public final Double getDouble (Properties pProps, String pKey) {
    return getDouble(pProps, pKey, (Double)null);
  }

  static
  public final Double getDouble (Properties pProps, String pKey, Double pDefaultVal) {
    String s = getProperty(pProps, pKey, StringTool.nullToEmpty(pDefaultVal));
    return s == null || s.length() == 0 ? null : new Double(s);
  }

  static
  public final double getDouble (Properties pProps, String pKey, double pDefaultVal) {
    Double d = getDouble(pProps, pKey, new Double(pDefaultVal));
    return d == null ? pDefaultVal : d.doubleValue();
  }

  static
  public final BigDecimal getBigDecimal (Properties pProps, String pKey) {
    return getBigDecimal(pProps, pKey, (BigDecimal)null);
  }

  static
  public final BigDecimal getBigDecimal (Properties pProps, String pKey, BigDecimal pDefaultVal) {
    String s = getProperty(pProps, pKey, StringTool.nullToEmpty(pDefaultVal));
    return s == null || s.length() == 0 ? null : new BigDecimal(s);
  }

  static
  final
  public Boolean getBoolean (Properties pProps, String pKey) {
    return getBoolean(pProps, pKey, (Boolean)null);
  }

  static
  final
  public Boolean getBoolean (Properties pProps, String pKey, Boolean pDefaultVal) {
    String s = getProperty(pProps, pKey, StringTool.nullToEmpty(pDefaultVal));
    // Matching is case-sensitive: only "1", "TRUE", "YES" and "T" are true, so "true" or "yes"
    // give false.
    return s == null || s.length() == 0 ? null :
           new Boolean (s.equals("1")    ||
                        s.equals("TRUE") ||
                        s.equals("YES")  ||
                        s.equals("T"));
  }

  static
  final
  public boolean getBoolean (Properties pProps, String pKey, boolean pDefaultVal) {
    Boolean b = getBoolean(pProps, pKey, new Boolean(pDefaultVal));
    return b == null ? pDefaultVal : b.booleanValue();
  }

  public static Properties getPropertiesFromClassLoader(final String pResourceName){
    return getPropertiesFromClassLoader(pResourceName, null, true, false, null);
  }

  /**
   * Loads properties from a source. The source can be either a property resource
   * and therefore a "*.properties"-file which conforms to the rules for a Properties file
   * or a "resource bundle" which is a Java object containing a key/value store.
   *
   * @param pResourceName if the resource should be loaded as a ClassLoader resource, a
   * String which denotes the path and name of the file. The file has to be located
   * somewhere in the CLASSPATH of 'pClassLoader'. The following example supposes that
   * there is a file named 'messages.properties' in the root directory of a jar that is in the classpath(!)
   * of the class loader. Ex.: 'messages.properties'.
   * A leading '/' is ignored, e.g. 'config/messages.properties' or '/config/messages.properties'
   * denote the same resource.
   * Alternatively, 'pResourceName' could be the name of a resource bundle. This could be a class with
   * a name such as 'com.example.util.Messages' or 'com.example.util.Messages_en'.
   * @param pClassLoader The classloader to be used. If 'null' the thread context classloader will be used.
   * @param THROW_ON_LOAD_FAILURE set to 'true' if the method should throw an IllegalArgumentException
   * if loading of the resource failed.
   * @param LOAD_AS_RESOURCE_BUNDLE If true, the resource will be loaded as a resource bundle, else
   * as a ClassLoader resource. Set the flag accordingly to what kind of resource you have specified in
   * 'pResourceName'.
   * @param pLocale can be 'null' if not 'LOAD_AS_RESOURCE_BUNDLE' is set to true, else will be used
   * as the locale in the resource loading process.
   *
   * @return null if the resource could not be found, or could not be loaded and 'THROW_ON_LOAD_FAILURE'
   * is set to false, else a Properties instance containing the resource data.
   */
  public static Properties getPropertiesFromClassLoader(String pResourceName, ClassLoader pClassLoader,
                                                        final boolean THROW_ON_LOAD_FAILURE, final boolean LOAD_AS_RESOURCE_BUNDLE, 
												Locale pLocale) {
    Properties result;

    final String METHOD = "getPropertiesFromClassLoader(...): ";
    final String SUFFIX = ".properties";
    InputStream in;

    if(pResourceName == null) {
        throw new IllegalArgumentException("getPropertiesFromClassLoader(...): Cannot load resource, 'pResourceName' is null");
    }

    // Only one leading slash is removed, because ClassLoader resource names must not start with
    // '/'.
    if(pResourceName.startsWith("/")) {
    	pResourceName = pResourceName.substring(1);
    }

    if(pResourceName.endsWith(SUFFIX)) {
      // The suffix is stripped first so the dot-to-slash conversion below does not turn
      // ".properties" into "/properties"; it is appended again afterwards.
      pResourceName = pResourceName.substring(0, pResourceName.length() - SUFFIX.length());
    }

    if(LOAD_AS_RESOURCE_BUNDLE && pLocale == null) {
		throw new IllegalArgumentException("getPropertiesFromClassLoader(...): Cannot load resource" +
			" as ResourceBundle, 'pLocale' is null");
    }

    result = null;
    in = null;
    /*
    ************************************************** LOADING THE RESOURCE ****************************************************
    */
    try {
      if(pClassLoader == null) {
        pClassLoader = Thread.currentThread().getContextClassLoader();
      }

      if(LOAD_AS_RESOURCE_BUNDLE) {
        // Bundle names use dots, so "config/messages" becomes "config.messages"; resource paths
        // use slashes, so "config.messages" becomes "config/messages.properties".
        pResourceName = pResourceName.replace('/', '.');

        // getBundle throws MissingResourceException when nothing matches; the catch below turns
        // that into null or an IllegalArgumentException.
        ResourceBundle rb = ResourceBundle.getBundle(pResourceName, pLocale, pClassLoader);

        result = new Properties();

        Enumeration keys = rb.getKeys();

        while(keys.hasMoreElements()) {
          String key = (String)keys.nextElement();
          String value = rb.getString(key);

          result.put(key, value);
        }
      }
      else {
        pResourceName = pResourceName.replace('.', '/');

        if(!pResourceName.endsWith(SUFFIX)) {
          pResourceName = pResourceName.concat(SUFFIX);
        }

    	  in = pClassLoader.getResourceAsStream(pResourceName);

        // A missing classloader resource gives null silently, without logging or throwing, even
        // when THROW_ON_LOAD_FAILURE is set.
        if(in != null) {
          result = new Properties();
          result.load(in);
        }
      }
    }
    catch(Exception e) {
      // Any partially filled result is discarded, so callers get either the full contents or
      // nothing.
      result = null;

      String bMsg = METHOD+"Could not load ["+pResourceName+"] as "+(LOAD_AS_RESOURCE_BUNDLE ? "a resource bundle" : "a classloader resource");

      if(THROW_ON_LOAD_FAILURE) {
        throw new IllegalArgumentException(bMsg, e);
      }
      else {
    	  Dbg.get().println(5, PropertyTool.class, null, bMsg);
      }
    }
    finally {
      if(in != null) {
        try {
          in.close();
        }
        catch(Exception ignore) {
        }
      }
    }

    return result;
  } // end of getPropertiesFromClassLoader

}
