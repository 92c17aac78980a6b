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
 * The Parameter-class provides simplified access to program-parameters. The Parameter-class looks 
 * for parameters in the following order:
 * <ul>
 * <li>in USERPROPERTIES (global user properties + global user default properties)</li>
 * <li>in PROPERTIES (System-Props)</li>
 * <li>in PROPERTYFILES known by program (known by default-locales and property 
 *      'parameters.properties.file')</li>
 * <li>amongst COMMANDLINE-parameters</li> 
 * <li>amongst first Applet (if instance was set by registerApplet)</li>
 * </ul>
 * However, parameters can also be retrieved by use of different static methods.
 * <br/>
 * The supported file format
 * is 'locale-properties'. If an 'include'-parameter is found
 * amongst a properties-location then the set/set's of properties will be included
 * also.
 */
public class Parameters {

	/**
	 * First registered applet, used as last source of parameters
	 */
	public static Applet firstApplet = null;
	/**
	 * Command line arguments to the program's entry point 'public static void main(String[] args)'
	 * set by defineArguments
	 */
	public static String[] mainArgs = null;
	/**
	 * Copy of the original system properties, taken before the first property file is merged
	 */
	protected static Properties orgSysProps = null;
	/**
	 * Global user properties
	 */
	protected static Properties globalUserProperties = null;
	/**
	 * Global user default properties
	 */
	protected static Properties globalUserDefProperties = null;
	/**
	 * Property for filename of parameters.propertiesfiles
	 */
	protected static String propFileOption = "parameters.properties.file";
	/**
	 * Prefixes of parameter-keys
	 */
	protected static Vector<String> prefixes = null;
	/**
	 * Loaded property files
	 */
	protected static Vector<Properties> propertyFiles = new Vector<Properties>();
	/**
	 * Index of loaded properties-files by path from where they were loaded
	 */
	protected static Hashtable<String,Integer>  loadedPropertyFiles = new Hashtable<String,Integer>();
	/**
	 * Paths of loaded properties-files by index
	 */
	protected static Hashtable<Integer,String>  loadedPropertyFileNames = new Hashtable<Integer,String>();
	/**
	 * Defines the programs parameters handling strategy. <br>
	 * The programs parameters from sources (Properties,- Commandline/Othercall,- Local
	 * property-files)
	 */
	protected static final int PROPERTIES = 1;
	/**
	 * Bit flags for getParametersFrom; each source is tested with a bitwise AND, so values must
	 * stay distinct powers of two.
	 */
	protected static final int COMMANDLINE = 2;
	protected static final int GLOBALPROPERTYFILE = 4;
	protected static final int LOCALPROPERTYFILES = 8;
	protected static final int LOCALES = 16;
	protected static final int USERPROPERTIES = 32;
	/**
	 * -1 has every bit set, so ANYWHERE enables all sources at once.
	 */
	protected static final int ANYWHERE = -1;
	protected static int getParametersFrom = ANYWHERE;

	/**
	 * Registers the first applet and initializes the parameters
	 * @param app current created applet
	 */
	public static final void registerApplet(Applet app) {
		// Only the first applet is kept; later registrations neither replace it nor re-run
		// initParameters.
		if (firstApplet == null) {
			firstApplet = app;
			initParameters();
		}
	}

	/**
	 * Get starting applet's handler
	 * @return null or current applet-handler
	 */
	public static final Applet getMainApplet() {
		return firstApplet;
	}

	/**
	 * Checks if static parameters have been initialized
	 */
	public static boolean isInited() {
		// Initialization is keyed on mainArgs, so applet-only setup via registerApplet does not
		// count as inited.
		return mainArgs != null;
	}

	/**
	 * Defines different not required method's String[] parameter-argument
	 * (that are typically the command-line arguments) as parameters.
	 * @param argv defined command-line/other parameters (maybe null)
	 */
	public static final void defineArguments(String[] argv) {
		if (isInited()) {
			Dbg.get().println( 5, Parameters.class, null
					, "WARNING: defineArguments is called more than once." );
		}
		// A null argument array is stored as an empty array so isInited becomes true and the
		// command-line scan never sees null.
		mainArgs = argv == null ? new String[0] : argv;
		initParameters();
	}

	/**
	 * Defines different not required method's String[] parameter-argument
	 * (that are typically the command-line arguments) as parameters with
	 * empty string-array.
	 */
	public static final void defineArguments() {
		defineArguments( new String[0] );
	}

	/**
	 * Get the corresponding input stream for the defining property-file.
	 * @param location defines a url or filename.<br>
	 * 			A valid URL-format would be "URL:http://server/path_to_file".
	 * @return corresponding input-stream for location
	 * @throws IOException Unable to read properties
	 */
	protected static InputStream propertyInputStream(String location)
			throws IOException {
		// The "URL:" prefix is cut off (4 characters) before opening; everything else is treated
		// as a local file path.
		if(location.startsWith("URL:")) {
			return IOTools.openURLInputStream( location.substring(4) );
		}
		return new BufferedInputStream( new FileInputStream( location ) );
	}

	/**
	 * List properties in a nice/sorted and buffered way.
	 * @param channel of Dbg
	 * @param props properties to be listed
	 * @param title string to precede the string-list
	 */
	public static void listProperties(int channel, Properties props
			, String title) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			props.store(new DataOutputStream(bos),
			  		  "####################################################");
			
			// The stored text is split per line so each entry, and the header comment lines, can
			// be sorted and printed one per line.
			ArrayEIterator<String> ai = 
				new ArrayEIterator<String>(StringTool.split(bos.toString(),'\n'));
			Vector<StringComparable> v = new Vector<StringComparable>(ai.size());
			
			while(ai.next()) {
				v.addElement(new StringComparable<String>(ai.getObject()));
			}
			v = Sorter.quickSort(v,1);
			StringComparable[] sa = new StringComparable[v.size()];
			v.copyInto(sa);
			Dbg.get().println( channel,Parameters.class, null
					, title + "\n" 
					  + StringTool.list(sa, "\n", false)
					);
		} catch (IOException mIOEx) {

			// A store failure is only logged; nothing is printed for the title.
			Dbg.get().printException(Parameters.class, null, mIOEx);
			
		}
	}

	/**
	 * Read the properties from a files that are defined
	 * by the parameter 'parameters.properties.file'.
	 * @param name default-filename
	 * @param prefix defining a language, country of variant prefix
	 */
	protected static synchronized void loadPropertyFile(String name
			, String prefix) {

		String includes = null;
		//Getting given files and try to load properties-file(s)
		//if any
		String[] pfiles = StringTool.split ( name , ',' );
		// A comma-separated name loads each file in turn; a null split result skips the loop.
		for( int i = 0; pfiles != null && i < pfiles.length; i++ ) {

			String pfile = pfiles[i];
			try {
				
				//Building filename in preferred order
				File f = new File(pfile);
				// The prefix is inserted before the file name, after its directory; e.g.
				// "conf/app.properties" with prefix "de.at." becomes "conf/de.at.app.properties".
				pfile = f.getPath().substring( 0
					, f.getPath().length() - f.getName().length()
				  ) 
				  + prefix
				  + f.getName();
			
				//Getting content from properties
				if ( loadedPropertyFiles.get(pfile) == null ) {
				
					//Loading own defaults
					Properties ps = new Properties();
					ps.load(propertyInputStream(pfile));
					// The index recorded is the position the file will take in propertyFiles, so
					// both maps must be filled before addElement.
					loadedPropertyFiles.put(pfile, new Integer(propertyFiles.size()));
					loadedPropertyFileNames.put(new Integer(propertyFiles.size()), pfile);
				
					//Check for includes
					String include = ps.getProperty("include");
					if(include != null) {
						//remove it as saved below
						ps.remove("include");
						// Includes from all files in this call are collected and loaded together,
						// with the same prefix, after the loop.
						includes = ( includes != null ? includes + "," : "")
									+ include;
					}
				
					propertyFiles.addElement(ps);
		
					//Add to system-properties only keys missing in the original system-properties
					//(keys starting with "user." are always set)
					Properties sps = System.getProperties();
					// The snapshot is taken once, before the first merge, so later files are
					// compared against the real system properties rather than earlier merged
					// files.
					if(orgSysProps == null) {
						orgSysProps = (Properties)sps.clone();
					}
					Enumeration<Object> en = ps.keys();
					while(en.hasMoreElements()) {
						String k = en.nextElement().toString();
						// Original system properties win over file values, except keys beginning
						// with "user." which files always override.
						if( ! k.startsWith("user.") && orgSysProps.getProperty(k) != null ) {
							continue;
						}
						sps.put(k , ps.getProperty(k));
					}
					System.setProperties(sps);
				}
			} catch (IOException e) {
				// A missing localized variant is normal and stays silent; only a failure on an
				// unprefixed file is reported.
				if ( prefix.length() == 0 ) {
					Dbg.get().printException("Parameters",null,e);
				}
			} catch (SecurityException e) {
			}
		}
		if(includes != null) {
			// Recursive include loading; already-loaded paths are skipped by the check above.
			loadPropertyFile(includes, prefix);
		}
	}

	/**
	 * Set reference to global user properties for Parameter class.
	 * @param p global-properties reference
	 */
	public static void setGlobalUserProperties( Properties p ) {
		globalUserProperties = p;
	}
	/**
	 * Get instance of user properties set by Parameters.
	 * @return maybe null or global user properties
	 */
	public static Properties getGlobalUserProperties() {
		return globalUserProperties;
	}

	/**
	 * Set reference to global user default properties for Parameter 
	 * class.
	 * @param p global-properties reference
	 */
	public static void setGlobalUserDefaultProperties( Properties p ) {
		globalUserDefProperties = p;
	}
	/**
	 * Get instance of user default properties set by Parameters.
	 * @return maybe null or global user default properties
	 */
	public static Properties getGlobalUserDefaultProperties() {
		return globalUserDefProperties;
	}

	/**
	 * Initializes the preload/preset patterns for Parameter-class.
	 */
	protected static synchronized void initParameters() {
		
		//No recursion allowed by the sub-loads
		boolean loadProps = prefixes == null;
		// Prefixes are built only on the first call; later calls reuse them and only reload
		// property files.
		if ( loadProps )
			prefixes = new Vector<String>();
		// The unprefixed file list is read first, so its keys have the lowest priority among
		// loaded files.
		if ( ( getParametersFrom & GLOBALPROPERTYFILE ) != 0 ) {
			//Loading own defaults
			loadPropertyFile( localGetParameter(propFileOption), "" );
		}
		
		try {
			//Default to UK english locale unless overridden
			//by the system properties user.language / user.region
			Locale locale = Locale.getDefault();
			String  language = System.getProperty( "user.language"
											     , Locale.UK.getLanguage()
											      )
				  ,country  = System.getProperty( "user.region"
							     				, Locale.UK.getCountry()
							  				   )
				  ;
			// The default locale is reset when language or country differ, or any variant is set,
			// so the variant is always dropped.
			if(   locale.getLanguage().compareTo(language) != 0
			   || locale.getCountry().compareTo(country)   != 0
			   || locale.getVariant().length() != 0
			  ) {
			  	Locale.setDefault( new Locale( language,country,"") );
			}
		} catch (SecurityException e) {
		}
		
		if ( loadProps && ( getParametersFrom & LOCALES ) != 0 ) {

			//Getting location 
			Locale l = Locale.getDefault();
			// Each non-empty part gets a trailing dot; e.g. de_AT gives prefixes "de." and
			// "de.at.".
			String 	language = l.getLanguage().toLowerCase()
					, country	= l.getCountry().toLowerCase()
					, variant 	= l.getVariant().toLowerCase()
					;
			if ( language.length() > 0 )
				language += ".";
			if ( country.length() > 0 )
				country += ".";
			if ( variant.length() > 0 )
				variant += ".";

			//Cascading through possible settings
			if ( language.length() != 0 )
			  prefixes.addElement( language );
			if ( country.length() != 0 )
			  prefixes.addElement( (language.length() == 0
			  						? ""
			  						: language) + country );
			if ( variant.length() != 0 )
			  prefixes.addElement( (language.length() == 0
			  						? ""
			  						: language) + 
			  					  (country.length() == 0
			  						? ""
			  						: country) + variant );
		}
		
		// Files are loaded from least to most specific prefix, so more specific files sit later in
		// propertyFiles and are found first.
		if ( ( getParametersFrom & LOCALPROPERTYFILES ) != 0 ) {

			for(int i = 0; i < prefixes.size(); i++) {
				loadPropertyFile( localGetParameter(propFileOption), prefixes.elementAt(i) );
			}
		}

		//Re-initialize Dbg if it already exists, otherwise create it
		if(Dbg.isInstanciated()) {
			Dbg.get().initialize();
		} else {
			Dbg.get();
		}
		
		//Inform user about used property files.
		Dbg.get().println( 6, Parameters.class, null
				, "LIST OF LOADED PROPERTYFILES:" );
		for(int i = 0; i < propertyFiles.size(); i++) {
			listProperties( 6, propertyFiles.elementAt(i), "Propertyfile: "+loadedPropertyFileNames.get(new Integer(i)) );
		}
		listProperties( 5, System.getProperties(), "Parameters-class initialized:" );
	}

	/**
	 * Get value for parameters-name. This method searches in prefixes-order
	 * first and finally with no prefix.
	 * @param name parameter to find value for
	 * @return maybe null or parameter-value
	 */
	public static final String getParameter(String name) {

		// Lazy initialization lets lookups work even if defineArguments was never called.
		if(prefixes == null) {
			initParameters();
		}
		// Scanned backwards so the most specific prefixed key wins, ending with the bare name.
		for(int i = prefixes.size()-1; i >= 0; i--) {
			String p = localGetParameter(prefixes.elementAt(i) + name);
			if(p!=null) {
				return p;
			}
		}
		String p = localGetParameter(name);
		return p;
	}

	/**
	 * Localized matching of Parameters with policy 'getParametersFrom'.
	 * @param name of parameter
	 * @return maybe null or appropriate value
	 */
	protected static final String localGetParameter(String name) {

		String p = null;
		// Sources are tried in a fixed priority; the first non-null hit returns, and an empty
		// string becomes null without falling through.
		if ( ( getParametersFrom & USERPROPERTIES ) != 0 ) {
			try {
				if ( globalUserProperties != null)
					p = globalUserProperties.getProperty( name );
				if ( p == null && globalUserDefProperties != null )
					p = globalUserDefProperties.getProperty( name );
				if ( p != null )
					return StringTool.emptyToNull(p);
			} catch( SecurityException e ) {
			}
		}
		if ( ( getParametersFrom & PROPERTIES ) != 0 ) {
			try {
				p = System.getProperty(name);
				if(p != null)
					return StringTool.emptyToNull(p);
			} catch( SecurityException e ) {
			}
		}
		// Property files are searched newest first, and always, regardless of getParametersFrom.
		for(int c = propertyFiles.size(); --c >= 0; ) {
			p = propertyFiles.elementAt(c).getProperty(name);
			if(p != null)
				return StringTool.emptyToNull(p);
		}
		if ( ( getParametersFrom & COMMANDLINE ) != 0 ) {
			String[] av = mainArgs != null ? mainArgs : new String[0];
			int ac 		= av.length;
			// The last matching argument wins; a bare "name" without "=" yields null and stops the
			// search.
			for(int c = ac; --c >= 0; ) {
				if(av[c].startsWith(name+"=")) {
					return StringTool.emptyToNull(av[c].substring(name.length()+1));
				} else if(av[c].compareTo(name) == 0) {
					return null;
				}
			}
		}
		// Any failure from the applet, such as a missing applet context, is turned into null.
		if (firstApplet != null)
			try {
				return StringTool.emptyToNull(
						firstApplet.getParameter(name));
			} catch (Throwable e) {
				return null;
			}
		return null;
	}

	/**
	 * Get optional parameters value
	 * @param name of Parameters value
	 * @param v alternative value
	 * @return Parameters value if exists else v.
	 */
	public static final String getOptionalParameter(String name, String v)
	{
		String np = getParameter(name);
		// Only a null result selects the default; empty values were already turned into null.
		return np == null ? v : np;
	}

	/**
	 * Gets a file name by parameter name.
	 * @param name	name of a file or directory as defined in Parameters
	 * @return file path of name's parameter value
	 * @see IOTools#getFilePath
	 */
	public static String getFilename( String name ) {
		return IOTools.getFilePath( getParameter( name ) );
	}

	/**
	 * Gets a file name by parameter name.
	 * @param name	name of a file or directory as defined in Parameters
	 * @param basedir user defined base directory in case of a relative name
	 * @return file path of name's parameter value
	 * @see IOTools#getFilePath
	 */
	public static String getFilename( String name, String basedir ) {
		return IOTools.getFilePath( getParameter( name ), basedir );
	}

	/**
	 * Gets a file name by parameter name.
	 * @param name	name of a file or directory as defined in Parameters
	 * @param value default value in case of no param defined
	 * @return file path of name's parameter value
	 * @see IOTools#getFilePath
	 */
	public static String getOptionalFilename( String name, String value ) {
		return IOTools.getFilePath( getOptionalParameter( name, value ) );
	}

	/**
	 * Gets a file name by parameter name.
	 * @param name	name of a file or directory as defined in Parameters
	 * @param basedir user defined base directory in case of a relative name
	 * @param value default value in case of no param defined
	 * @return file path of name's parameter value
	 * @see IOTools#getFilePath
	 */
	public static String getOptionalFilename( String name, String basedir,
			String value ) {
		return IOTools.getFilePath(
				getOptionalParameter( name, value ), basedir );
	}

	/**
	 * Get boolean representation of parameter fetched from key.
	 * @param name key name of parameter
	 * @return boolean representation of parameter
	 */
	public static final boolean getBooleanParameter(String name)
	{
		return getBooleanParameter(name,false);
	}

	/**
	 * Get boolean representation of parameter fetched from key.
	 * @param name key name of parameter
	 * @param def default if parameter is not defined
	 * @return boolean representation of parameter
	 */
	public static final boolean getBooleanParameter(String name
			, boolean def) {
		return getBooleanParameter(def,getParameter(name));
	}

	/**
	 * Get boolean representation of value.
	 * @param def default if value is not defined
	 * @param value string-representation
	 * @return boolean representation of parameter
	 */
	public static final boolean getBooleanParameter(boolean def,
			String value) {
		// Interpretation of the string is left to BooleanTool, with def as the fallback.
		return BooleanTool.getBoolean(value,new Boolean(def));
	}

}
