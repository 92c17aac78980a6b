package com.jalnenor.ecim.foundation.basic;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Tools for managing Properties. This includes
 * <ul>
 * <li>translations between Strings and different primitive types</li>
 * <li>error handling for default values</li>
 * </ul>
 */
public class PropertyTool 
{

	/**
	 * Adds a key with value to existing properties
	 * @param pProps Properties to be extended with key/value (if null creates new
	 *        properties)
	 * @param pKey Key
	 * @param pVal Value
	 * @return Properties with added key/value (input Props)
	 */
	public static final Properties addToProps (
		Properties pProps,
		String pKey,
		String pVal
	)
	{
		// A null target yields a fresh Properties instance, so callers must use the returned
		// object.
		if ( pProps == null )
			pProps = new Properties();

		if ( pKey != null )
		{
			// A null value removes the key instead of storing it.
			if ( pVal != null )
				pProps.setProperty(pKey,pVal);
			else
				pProps.remove(pKey);
		}
		return pProps;
	}

	/**
	 * Gets all Properties that start with a given prefix
	 * @param pPrefix Prefix for extraction
	 * @param pProps Properties to be extracted
	 * @return Properties that start with pPrefix
	 */
	public static Properties getSubProperties (
		String pPrefix,
		java.util.Properties pProps
	)
	{
		// Output of this method
		Properties mRet = new Properties();
	
		// Obtain all property names
		for ( String propName : pProps.stringPropertyNames() ) 
		{	
			// Property name without the prefix
			String sPropName = null;

			// Check if prefix matches
			if( propName.startsWith(pPrefix) )
			{
				// The key is stored without the prefix; e.g. prefix "db." turns "db.url" into
				// "url". A key equal to the prefix gives an empty key.
				sPropName = propName.substring(pPrefix.length());
				mRet.setProperty (sPropName, pProps.getProperty(propName));
			}
        }
		return mRet;
	}

	/**
	 * Gets a string-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @return Properties-entry (or null if missing)
	 */
	public static final String getProperty (
		Properties pProps,
		String pKey
	)
	{
		return getProperty(pProps,pKey,null);
	}

	/**
	 * Gets a string-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @param pDefaultVal Value returned if key is missing
	 * @return Properties-entry (or argument value)
	 */
	public static final String getProperty (
		Properties pProps,
		String pKey,
		String pDefaultVal
	)
	{
		// A null map or key yields the default rather than an exception.
		String res = ( pProps != null && pKey != null) 
					 ? pProps.getProperty(pKey)
					 : null;
		return res == null ? pDefaultVal : res;
	}

	/**
	 * Gets a string-type value from a properties, allowing to specify a filter-criterium
	 * after a "@" within the key. If this filter is not found, the default-entry without
	 * the filter is found
	 * @param pMap Properties for lookup (a Map is fine, too)
	 * @param pKey Key (with or without filter)
	 * @param pFilterSuffix Filter-suffix
	 * @return Value
	 */
	public static final String getFilteredProperty(Map pMap, String pKey, String pFilterSuffix)
	{
		Object result=null;
		// An empty or null suffix skips the filtered lookup and reads the plain key only.
		if (StringTool.emptyToNull(pFilterSuffix)!=null)
		{
			// The filtered key is tried first; e.g. key "color" with suffix "print" reads
			// "color@print", then "color".
			result = pMap.get(pKey+"@"+pFilterSuffix);
		}
		return StringTool.toString (result==null ? pMap.get(pKey):result);
	}

	/**
	 * Gets a string-type value from a properties, allowing to specify a filter-criterium
	 * after a "@" within the key. This method allows to search for filtered values in a 
	 * hierarchical way:
	 * <ul>
	 * <li>&lt;prefix&gt;.&lt;instanceName&gt;.&lt;key&gt;[@&lt;filterName&gt;]</li>
	 * <li>&lt;prefix&gt;.Default.&lt;key&gt;[@&lt;filterName&gt;]</li>
	 * <li>&lt;prefix&gt;.&lt;key&gt;[@&lt;filterName&gt;]</li>
	 * </ul>
	 * If any of the above keys is found, the respective Value is returned, otherwise
	 * the method returns null.<br/>
	 * Arguments "pPrefix", "pInstance", "pKey" and "pFilterSuffix" are (automatically)
	 * stripped of leading or trailing "." and whitespace, and are null
	 * if empty
	 * @param pMap Properties for lookup (a Map is fine, too)
	 * @param pPrefix Prefix
	 * @param pInstance Name of instance to find entry for
 	 * @param pKey Propertykey to supply a default for
	 * @param pFilterSuffix Filter-criterium
	 */
	public static String getFilteredPropertyWithDefault(Map pMap, String pPrefix, String pInstance, String pKey, String pFilterSuffix)
	{
		String result=null;
					
		pPrefix	= stripPropertyFragment (pPrefix);
		pInstance	= stripPropertyFragment (pInstance);
		pKey		= stripPropertyFragment (pKey);
		pFilterSuffix	= stripPropertyFragment (pFilterSuffix);
		
		// Without a key there is nothing to look up, whatever the other fragments hold.
		if (pKey==null) return null;
		
		// Lookup order is instance, then "Default", then the bare prefixed key; e.g.
		// "ui.main.title", "ui.Default.title", "ui.title".
		if (pInstance!=null)
			result = getFilteredProperty(pMap,StringTool.embed(pPrefix,"",".")+pInstance+"."+pKey,pFilterSuffix);
		if (result==null)
			result = getFilteredProperty(pMap,StringTool.embed(pPrefix,"",".")+"Default."+pKey,pFilterSuffix);
		if (result==null)
			result = getFilteredProperty(pMap,StringTool.embed(pPrefix,"",".")+pKey,pFilterSuffix);

		return result;
	}
	
	/**
	 * Strip leading or trailing "." and whitespace from fragment
	 * and return empty strings as null
	 */
	private static String stripPropertyFragment (String pPropFrag)
	{
		// Dots are trimmed as well so fragments can be joined with "." without doubled separators.
		return StringTool.emptyToNull (StringTool.trim(pPropFrag," \t\n\r."));
	}

	/**
	 * Gets a long-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @return Properties-entry (or null if missing)
	 */
	public static final Long getLong (
		Properties pProps,
		String pKey
	)
	{
		return getLong(pProps,pKey,null);
	}

	/**
	 * Gets a long-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @param pDefaultVal Value returned if key is missing
	 * @return Properties-entry (or argument value)
	 */
	public static final Long getLong (
		Properties pProps,
		String pKey,
		Long pDefaultVal
	)
	{
		// The default is turned into a string and parsed like a stored value; an empty string
		// stands for a null default and gives null.
		String s = getProperty(pProps,pKey,StringTool.nullToEmpty(pDefaultVal));
		return ( s == null || s.length() == 0 ) 
			   ? null 
			   : new Long (s);
	}

	/**
	 * A key stored with an empty value yields the default, since the boxed lookup gives null then.
	 */
	public static final long getLong (
		Properties pProps,
		String pKey,
		long pDefaultVal
	)
	{
		Long l = getLong(pProps,pKey,new Long(pDefaultVal));
		return l == null ? pDefaultVal : l.longValue();
	}

	/**
	 * Gets an integer-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @return Properties-entry (or null if missing)
	 */
	public static final Integer getInteger (
		Properties pProps,
		String pKey
	)
	{
		return getInteger(pProps,pKey,null);
	}

	/**
	 * Gets an integer-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @param pDefaultVal Value returned if key is missing
	 * @return Properties-entry (or argument value)
	 */
	public static final Integer getInteger (
		Properties pProps,
		String pKey,
		Integer pDefaultVal
	)
	{
		// Same scheme as getLong: a null default gives null, and invalid text throws
		// NumberFormatException.
		String s = getProperty(pProps,pKey,StringTool.nullToEmpty(pDefaultVal));
		return ( s == null || s.length() == 0 ) 
			   ? null 
			   : new Integer (s);
	}

	public static final int getInteger (
		Properties pProps,
		String pKey,
		int pDefaultVal
	)
	{
		Integer i = getInteger(pProps,pKey,new Integer(pDefaultVal));
		return i == null ? pDefaultVal : i.intValue();
	}

	/**
	 * Gets a double-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @return Properties-entry (or null if missing)
	 */
	public static final Double getDouble (
		Properties pProps,
		String pKey
	)
	{
		return getDouble(pProps,pKey,null);
	}

	/**
	 * Gets a double-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @param pDefaultVal Value returned if key is missing
	 * @return Properties-entry (or argument value)
	 */
	public static final Double getDouble (
		Properties pProps,
		String pKey,
		Double pDefaultVal
	)
	{
		// Same scheme as getLong: a null default gives null, and invalid text throws
		// NumberFormatException.
		String s = getProperty(pProps,pKey,StringTool.nullToEmpty(pDefaultVal));
		return ( s == null || s.length() == 0 ) 
			   ? null 
			   : new Double (s);
	}

	public static final double getDouble (
		Properties pProps,
		String pKey,
		double pDefaultVal
	)
	{
		Double d = getDouble(pProps,pKey,new Double(pDefaultVal));
		return d == null ? pDefaultVal : d.doubleValue();
	}
	
	/**
	 * Gets a {@link BigDecimal}-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @return Properties-entry (or null if missing)
	 */
	public static final BigDecimal getBigDecimal (
		Properties pProps,
		String pKey
	)
	{
		return getBigDecimal(pProps,pKey,null);
	}

	public static final BigDecimal getBigDecimal (
			Properties pProps,
			String pKey,
			BigDecimal pDefaultVal
		)
		{
			// Same scheme as getLong; BigDecimal throws NumberFormatException on invalid text.
			String s = getProperty(pProps,pKey,StringTool.nullToEmpty(pDefaultVal));
			return ( s == null || s.length() == 0 ) 
				   ? null 
				   : new BigDecimal (s);
	}

	/**
	 * Gets a boolean-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @return Properties-entry (or null if missing)
	 */
	public static final Boolean getBoolean (
		Properties pProps,
		String pKey
	)
	{
		return getBoolean(pProps,pKey,null);
	}

	/**
	 * Gets a boolean-type value from a properties
	 * @param pProps Properties for lookup
	 * @param pKey Key
	 * @param pDefaultVal Value returned if key is missing
	 * @return Properties-entry (or argument value)
	 */
	public static final Boolean getBoolean (
		Properties pProps,
		String pKey,
		Boolean pDefaultVal
	)
	{
		String s = getProperty(pProps,pKey,StringTool.nullToEmpty(pDefaultVal));
		// Only "1", "true", "yes" and "t" (case-insensitive) mean true; any other non-empty text
		// means false.
		return ( s == null || s.length() == 0 ) 
			   ? null 
			   : new Boolean ( s.equals("1") || s.equalsIgnoreCase("TRUE") || s.equalsIgnoreCase("YES") || s.equalsIgnoreCase("T") );
	}

	public static final boolean getBoolean (
		Properties pProps,
		String pKey,
		boolean pDefaultVal
	)
	{
		Boolean b = getBoolean(pProps,pKey,new Boolean(pDefaultVal));
		return b == null ? pDefaultVal : b.booleanValue();
	}

	/**
	 * Get a java.util.Properties object from a resource on classpath. 
	 * The call is delegated to {@link #getPropertiesFromClassLoader(String, ClassLoader, boolean, boolean, Locale)}
	 * @param name file name of resource to get properties from
	 * @see #getPropertiesFromClassLoader(String, ClassLoader, boolean, boolean, Locale)
	 */ 
	public static Properties getPropertiesFromClassLoader(String name) 
	{
		return getPropertiesFromClassLoader(name, null, true, false, null);
	}

	/**
	 * Get a java.util.Properties object from a resource on classpath. 
	 * @param pResourceName file name of resource to get properties from. May be prefixed with premature "/" or an extension ".properties".
	 * @param pClassLoader (optional) classLoader to use for reading the properties; may be null to search in thread-context classloader
	 * @param THROW_ON_LOAD_FAILURE if an exception should be thrown on load failures (otherwise null is returned)
	 * @param LOAD_AS_RESOURCE_BUNDLE if properties should be loaded as resource bundle
	 * @param pLocale (required if LOAD_AS_RESOURCE_BUNDLE is true) the locale for resolving a resource bundle
	 * @return the loaded properties, or null if the classloader resource was not found or loading failed
	 * @throws IllegalArgumentException if pResourceName is null, if pLocale is null when loading as resource bundle,
	 *         or if loading fails and THROW_ON_LOAD_FAILURE is true
	 */ 
	public static Properties getPropertiesFromClassLoader(String pResourceName, ClassLoader pClassLoader, boolean THROW_ON_LOAD_FAILURE, boolean LOAD_AS_RESOURCE_BUNDLE, Locale pLocale)
	{
		final String METHOD = "getPropertiesFromClassLoader(...): ";
		final String SUFFIX = ".properties";
		
		// Checked before any trimming so a null name fails with a clear message.
		if (pResourceName == null) {
			throw new IllegalArgumentException(METHOD+"Cannot load resource, 'pResourceName' is null");
		}
		
		// cut off leading '/' if exists
		if (pResourceName.startsWith("/")) pResourceName = pResourceName.substring(1);
		
		// remove '.properties' extension if exists
		if (pResourceName.endsWith(SUFFIX)) pResourceName = pResourceName.substring(0, pResourceName.length() - SUFFIX.length());
				
		// check if locale argument is sane
		if (LOAD_AS_RESOURCE_BUNDLE && pLocale == null) {
			throw new IllegalArgumentException(METHOD+"Cannot load resource as ResourceBundle, 'pLocale' is null");
		}
		
		Properties result = null;
		InputStream in = null;
		try
		{
			// use context-classloader (if not explicitly given )
			if (pClassLoader == null) pClassLoader = Thread.currentThread().getContextClassLoader();

			// Bundle names are dot-separated, stream resources slash-separated, so the name is
			// converted differently in each branch.
			if (LOAD_AS_RESOURCE_BUNDLE) // * Resource as bundle
			{
				// replace path separators by dots (bundle names are dot-separated)
				pResourceName = pResourceName.replace('/', '.');

				// fetch the resource as resource bundle
				ResourceBundle rb = ResourceBundle.getBundle(pResourceName, pLocale, pClassLoader);

				// construct a corresponding properties... (cannot be used directly from resource bundle)
				result = new Properties();
				Enumeration<String> keys = rb.getKeys();
				while (keys.hasMoreElements())
				{
					String key = keys.nextElement();
					String value = rb.getString(key);
					result.put(key, value);
				}
			}
			else // * Or get as stream from generic classloader resource stream: 
			{	 //	  Replace dots with path, yet...
				// Dots become slashes, so a plain name with dots such as "a.b" resolves to
				// "a/b.properties".
				pResourceName = pResourceName.replace('.', '/');

				// re-add suffix
				if (!pResourceName.endsWith(SUFFIX)) pResourceName = pResourceName.concat(SUFFIX);

				// get a stream to resource data
				in = pClassLoader.getResourceAsStream(pResourceName);

				// in case of success, read in the resource as properties 
				if (in != null)
				{
					result = new Properties();
					result.load(in);
				}
			}
		}
		catch(Exception e)
		{
			// Any failure discards partially loaded entries; with THROW_ON_LOAD_FAILURE false the
			// caller receives null.
			result = null;
			String bMsg = METHOD+"Could not load ["+pResourceName+"] as "+(LOAD_AS_RESOURCE_BUNDLE?"a resource bundle":"a classloader resource");
			if (THROW_ON_LOAD_FAILURE)
			{
				throw new IllegalArgumentException(bMsg, e);
			}
			else
			{
				Dbg.get().println(5, PropertyTool.class, null, bMsg);
			}
		}
		finally
		{
			// always close the input stream (if any was opened)
			if (in != null) 
				try {in.close();} catch(Exception ignore){}
		}
		return result;
	}
}
