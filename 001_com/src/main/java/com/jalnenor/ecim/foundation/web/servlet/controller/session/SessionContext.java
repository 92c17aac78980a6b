/*
 * Stores one browser session's data in a map of name to value, where plain values are strings and
 * other serializable objects are allowed only when complex objects are enabled. When the
 * ConvertComplexObjectsToStrings setting is on, set turns each non-string object into a prefixed
 * string built from its Java serialization, and get turns such strings back into objects, so the
 * map itself holds only strings. The language, country, profile, user ID, segment and navigation
 * accessors all read and write string properties whose names are resolved once from the
 * SessionManagement configuration and cached in static fields. The remove, cleanSession and
 * removeAttributes methods refuse or allow removal by the same type rules that get and set use.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * This class provides access to all session related data.
 */
public class SessionContext implements AttributeContainer, SessionDataContainer, Serializable, SessionConstants {
	/**
	 * Marks a stored string as an encoded object; get tries to decode any string that starts with
	 * it while conversion is on, so plain string values must not begin with this text.
	 */
	private static final String SERIALIZED_STRING_PREFIX = "#serialized-object-as-string-prefix:";

	/**
	 * An empty array serves as the lock because, unlike a plain Object, it is serializable and so
	 * does not stop instances of this Serializable class from being written out.
	 */
	protected Object SESSION_LOCK = new Object[0];

	/**
	 * The static property-name fields below are filled lazily by their getters and are shared by
	 * every instance; being static, they are not part of an instance's serialized form.
	 */
	private static String sessionCountryCodePropertyName = null;

	private static String sessionExecCountryCodePropertyName = null;

	private static String sessionLanguageCodePropertyName = null;

	private static String sessionExecLanguageCodePropertyName = null;

	private static String sessionUserIDPropertyName = null;

	private static String sessionExecUserIDPropertyName = null;

	private static String sessionProfilePropertyName = null;

	private static String sessionExecProfilePropertyName = null;

	private static String sessionSegmentPropertyName = null;

	private static String sessionNavLeftHandContentPropertyName = null;

	/**
	 * Maps session attribute name to session attribute.
	 */
	protected HashMap sessionContext = null;

	/**
	 * Starts false, so set only takes String values and get refuses any non-string stored value
	 * until a subclass calls setAcceptComplexObjects(true).
	 */
	private boolean acceptComplexObjects = false;

	/**
	 * Transient, so it is null after an instance is deserialized; the name getters reach it only
	 * while their static cache is still empty.
	 */
	private transient ControllerContext controllerContext = null;

	/**
	 * Decided once in the constructor; when true, set stores non-string objects as prefixed
	 * strings and get decodes them again.
	 */
	private boolean convertComplexObjectsToStrings = false;

	/**
	 * Longest value setProperty writes to the debug log unless logFull is set; get uses its own
	 * fixed limit of 250 characters.
	 */
	private static int MAX_SESSION_DATA_LOG_LEN = 500;

	/**
	 * Creates a session context.
	 * 
	 * @param ccontext                   The controller context object.
	 */
	protected SessionContext(ControllerContext ccontext) throws SessionException {
		super();

		try {
			this.controllerContext = ccontext;
			// Any casing of "true" turns conversion on; a missing setting leaves it off, and any
			// exception here, such as a null context, is wrapped in a SessionException.
			this.convertComplexObjectsToStrings =
				this.controllerContext.getConfigurationSetting(
					"SessionManagement",
					"ConvertComplexObjectsToStrings")
					!= null
					&& this
						.controllerContext
						.getConfigurationSetting(
							"SessionManagement",
							"ConvertComplexObjectsToStrings")
						.equalsIgnoreCase(
							"true");
			this.sessionContext = new HashMap();
		} catch (Exception e) {
			throw new SessionException("Failed to create a session context.", e);
		}
	}

	/**
	 * Adds a key/value pairs to this session data object
	 * @param map				map with  keys and values to be stored into the 
	 * 							session data   
	 * @throws 					UnsupportedSessionOperation
	 */
	public void putAll(Map map) throws com.jalnenor.ecim.foundation.web.servlet.controller.session.UnsupportedSessionOperation {
		// Each entry goes through set, so the same type rules apply; a failure partway leaves the
		// entries already stored in place, and a value that is not Serializable fails the cast.
		if( map != null ){
			Iterator keys = map.keySet().iterator();
			while( keys.hasNext() ){
				String key = keys.next().toString();
				Serializable value = (Serializable) map.get(key);
				this.set(key, value );
			}
		}
	}



	/**
	 * Returns a property value.
	 * 
	 * @param name                           The property name.
	 */
	public String getProperty(String name) {
		// Reads the stored value as a String, so it should be used only for names that hold plain
		// strings; an absent name gives null.
		String value = (String) this.sessionContext.get(name);
		return value;
	}

	/**
	 * Sets a property value.
	 * 
	 * @param name                           The property name.
	 * @param value                          The property value.
	 */
	public void setProperty(String name, String value) {
		setProperty(name, value, false);
	}

	/**
	 * Sets a property value.
	 * 
	 * @param name          The property name.
	 * @param value         The property value.
	 * @param logFull       Specifies to not abbreviate logs related to properties.
	 */
	public void setProperty(String name, String value, boolean logFull) {
		// Works directly on the map without the complex-object checks of set, and only the log
		// text is shortened, never the stored value.
		String logValue = StringTool.nullToEmpty(value);

		if (LC.isDbg2Active()) {
			// For example, a 600-character value with logFull false is logged as its first 500
			// characters plus "...".
			if (!logFull && logValue.length() > MAX_SESSION_DATA_LOG_LEN) {
				logValue = logValue.substring(0, MAX_SESSION_DATA_LOG_LEN) + "...";
			}
			LC.dbg2(this, "setProperty: property='" + name + "', value='" + StringTool.filterBinaryCharacters(logValue, '^') + "'");
		}
		// A null value deletes the entry instead of storing null, so getProperty then returns null
		// either way.
		if (value == null) {
			this.sessionContext.remove(name);
		} else {
			this.sessionContext.put(name, value);
		}
	}

	/**
	 * Removes a property.
	 * 
	 * @param name                           The property name.
	 */
	public void removeProperty(String name) {
		Object value = this.sessionContext.get(name);
		// Only string entries are deleted; a complex object under this name stays in the map
		// without any error.
		if (value != null && value instanceof String) {
			this.sessionContext.remove(name);
		}
	}

	/**
	 * Removes properties with the given prefix.
	 * 
	 * @param prefix         The prefix.
	 */
	public void removeProperties(String prefix) {
		// Removal stops at the first entry that remove refuses, and that refusal is dropped, so
		// some matching entries may remain.
		try {
			removeAttributes(prefix);
		} catch (UnsupportedSessionOperation e) {
			// ignored
		}
	}

	/**
	 * Returns an object.
	 * 
	 * @param name                          The name.
	 */
	public Serializable get(String name) throws UnsupportedSessionOperation {
		return get(name, true);
	}

	private Serializable get(String name, boolean debugActive) throws UnsupportedSessionOperation {
		// Logging happens only when the caller asks for it and debug level 2 is on; toString
		// passes false so dumping the session does not log every read.
		debugActive = debugActive && LC.isDbg2Active();
		Object value = (Serializable) this.sessionContext.get(name);
		if (debugActive) {
			if (value == null) {
				LC.dbg2(this, "get(\"" + name + "\"): value=null");
			} else if (value.toString().length() <= 250) {
				LC.dbg2(
					this,
					"get(\""
						+ name
						+ "\"): value='"
						+ StringTool.filterBinaryCharacters(value.toString(), '^')
						+ "'");
			} else {
				LC.dbg2(
					this,
					"get(\""
						+ name
						+ "\"): abbreviated value='"
						+ StringTool.filterBinaryCharacters(value.toString().substring(0, 250), '^')
						+ "'");
			}
		}

		// The check runs on the stored form, so with complex objects refused, a string-encoded
		// object still passes here because it is held as a String.
		if (this.getAcceptComplexObjects() == false && value != null && !(value instanceof String)) {
			throw new UnsupportedSessionOperation(
				"'get' not configured for the session context (name='" + name + "', value='" + value + "', class='" + (value == null ? "---" : value.getClass().getName()) + "').");
		}

		// Decoding happens only while conversion is on; with conversion off, a prefixed string is
		// returned as it is.
		if (value != null
			&& this.isConvertingComplexObjectsToStrings()
			&& value instanceof String
			&& value.toString().startsWith(SERIALIZED_STRING_PREFIX)) {
			try {
				Serializable object =
					ObjectSerializer.deserializeObject(value.toString().substring(SERIALIZED_STRING_PREFIX.length()));
				if (debugActive) {
					LC.dbg2(
						this,
						"get(\""
							+ name
							+ "\"): deserializedValue='"
							+ StringTool.filterBinaryCharacters("" + object, '^')
							+ "' ("
							+ object.getClass().getName()
							+ ")");
				}
				return object;
			} catch (Exception e) {
				throw new ControllerRuntimeException("Failed to deserialize a string-serialized object (" + name + "/" + value + ").", e);
			}
		} else {
			return (Serializable) value;
		}
	}

	/**
	 * Sets an object.
	 * 
	 * @param name                          The object name.
	 * @param value                         The object value.
	 */
	public void set(String name, Serializable value) throws UnsupportedSessionOperation {
		boolean mIsDbg2Active = LC.isDbg2Active();

		if (name != null && name.length() > 0) {
			if (mIsDbg2Active) {
				LC.dbg2(this, "set: name='" + name + "', value='" + StringTool.filterBinaryCharacters("" + value, '^') + "'");
			}
		} else if (mIsDbg2Active) {
			LC.dbg2(this, "set: WARNING: called with empty name, " + (value == null ? "value is null..." : "value not printed (might be too big...)"));
		}

		// A null value is not a String, so with complex objects refused even set(name, null) is
		// rejected.
		if (this.getAcceptComplexObjects() == false && !(value instanceof String)) {
			throw new UnsupportedSessionOperation("'set' not configured for the session context (name='" + name + "', value='" + value + "').");
		}

		// With conversion on, the object is stored as the prefix followed by its serialized bytes,
		// one character per byte; a serialization failure surfaces as a
		// ControllerRuntimeException.
		if (value != null && !(value instanceof String) && this.isConvertingComplexObjectsToStrings()) {
			try {
				String sValue = SERIALIZED_STRING_PREFIX + ObjectSerializer.serializeObject(value);
				if (mIsDbg2Active) {
					LC.dbg2(this, "set: name='" + name + "', serializedValue='" + StringTool.filterBinaryCharacters(sValue, '^') + "'");
				}
				this.sessionContext.put(name, sValue);
			} catch (Exception e) {
				throw new ControllerRuntimeException("Failed to serialize an object as a string (." + name + "/" + value + ").", e);
			}
		} else {
			// Strings, and all objects when conversion is off, are stored unchanged; with complex
			// objects accepted, a null value is stored as a null mapping instead of removing the
			// name.
			this.sessionContext.put(name, value);
		}
	}

	/**
	 * Removes an object.
	 * 
	 * @param name                          The object name.
	 */
	public void remove(String name) throws UnsupportedSessionOperation {
		// A name that is absent or mapped to null is ignored without an error.
		Object value = this.sessionContext.get(name);
		if (value != null) {
			// Removal is allowed for any value when complex objects are accepted; otherwise only
			// for strings, and a prefixed encoded string only while conversion is on.
			if (getAcceptComplexObjects()
				|| ((value instanceof String)
					&& (!value.toString().startsWith(SERIALIZED_STRING_PREFIX)
						|| isConvertingComplexObjectsToStrings()))) {
				this.sessionContext.remove(name);
			} else {
				throw new UnsupportedSessionOperation("'remove' not configured for the session context (name='" + name + "').");
			}
		}
	}

	/**
	 * True also for a name stored with a null value, which set allows when complex objects are
	 * accepted.
	 */
	public boolean containsKey(String key) {
		return sessionContext.containsKey(key);
	}

	public Iterator getKeyIterator() {
		return getAttributeNameIterator();
	}

	public boolean getAcceptComplexObjects() {
		return this.acceptComplexObjects;
	}

	/**
	 * Protected, so only subclasses can widen the session to non-string values.
	 */
	protected void setAcceptComplexObjects(boolean allow) {
		this.acceptComplexObjects = allow;
	}

	public Map getMap() {
		// Returns a new HashMap, so changes to the map do not reach the session; the values are in
		// stored form, with encoded objects still as prefixed strings.
		return new HashMap(sessionContext);
	}


	/* -------------------------------------------------------------------- */
	/* ----------------------------- GENERAL -------------------------------- */
	/* -------------------------------------------------------------------- */
	public void cleanSession(ControllerContext ccontext) throws SessionException {
		try {
			/*
			 * This method does not use the property name getter methods; system
			 * properties are recognized by their prefix.
			 */

			HashSet positiveSet = ccontext.getProtectedSessionProperties();
			// Gathers the names to delete first, because removing from the map while its key
			// iterator is running would break the iteration.
			ArrayList negativeList = new ArrayList();

			Iterator currentNames = this.getKeyIterator();

			boolean mIsDbg2Active = LC.isDbg2Active();

			String currentName;
			while (currentNames.hasNext()) {
				currentName = (String) currentNames.next();
				// A name survives if the controller context lists it as protected or if it starts
				// with "__session__", which covers every default system property name below.
				if (!positiveSet.contains(currentName) && !currentName.startsWith("__session__")) {
					negativeList.add(currentName);
				}
			}

			String property;
			// Each removal goes through remove, so a complex object that remove refuses stops the
			// loop, leaving earlier removals done and later names untouched.
			for (int i = 0; i < negativeList.size(); i++) {
				property = (String) negativeList.get(i);
				remove(property);
				if (mIsDbg2Active) {
					LC.dbg2(this, "cleanSession: property '" + property + "' deleted from the session.");
				}
			}
		} catch (Exception e) {
			// Any failure, including that refusal, reaches the caller as a SessionException.
			throw new SessionException("Failed to clean the session.", e);
		}
	}

	protected ControllerContext getControllerContext() {
		return controllerContext;
	}

	/* -------------------------------------------------------------------- */
	/* -------------- Language and country-code specific ------------------- */
	/* -------------------------------------------------------------------- */
	public void setLanguageCode(String languageCode) throws SessionException {
		setProperty(getSessionLanguageCodePropertyName(), languageCode);
	}

	public String getLanguageCode() throws SessionException {
		String language = getProperty(getSessionLanguageCodePropertyName());
		return language;
	}

	public String getSessionLanguageCodePropertyName() throws SessionException {
		try {
			// The name is read from configuration only on the first call, and from then on the
			// static value is returned for every instance.
			if (sessionLanguageCodePropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"LanguageCodePropertyName");
					// An empty setting falls back to the built-in name; a missing (null) setting
					// fails at length() and reaches the caller as a SessionException.
					if (value.length() == 0) {
						value = "__session__.language.code";
					}
					sessionLanguageCodePropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionLanguageCodePropertyName: Using language code name '"+sessionLanguageCodePropertyName+"'.");

				}
			}

			return sessionLanguageCodePropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the language code property name.", e);
		}
	}

	public void setExecLanguageCode(String languageCode) throws SessionException {
		setProperty(getSessionExecLanguageCodePropertyName(), languageCode);
	}

	public String getExecLanguageCode() throws SessionException {
		return getProperty(getSessionExecLanguageCodePropertyName());
	}

	public String getSessionExecLanguageCodePropertyName() throws SessionException {
		try {
			// Same lazy resolution as the language code name, with its own setting key and
			// default.
			if (sessionExecLanguageCodePropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"ExecLanguageCodePropertyName");
					if (value.length() == 0) {
						value =
							"__session__.language.exec.code";
					}
					sessionExecLanguageCodePropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionExecLanguageCodePropertyName: Using exec language name '"+sessionExecLanguageCodePropertyName+"'.");

				}
			}

			return sessionExecLanguageCodePropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the exec language code property name.", e);
		}
	}

	public void setCountryCode(String countryCode) throws SessionException {
		setProperty(getSessionCountryCodePropertyName(), countryCode);
	}

	public String getCountryCode() throws SessionException {
		String country = getProperty(getSessionCountryCodePropertyName());
		return country;
	}

	public String getSessionCountryCodePropertyName() throws SessionException {
		try {
			// Resolved once from the CountryCodePropertyName setting, with the default used when
			// that setting is empty.
			if (sessionCountryCodePropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"CountryCodePropertyName");
					if (value.length() == 0) {
						value = "__session__.country.code";
					}
					sessionCountryCodePropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionCountryCodePropertyName: Using country code name '"+sessionCountryCodePropertyName+"'.");

				}
			}

			return sessionCountryCodePropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the country code property name.", e);
		}
	}

	public void setExecCountryCode(String countryCode) throws SessionException {
		setProperty(getSessionExecCountryCodePropertyName(), countryCode);
	}

	public String getExecCountryCode() throws SessionException {
		return getProperty(getSessionExecCountryCodePropertyName());
	}

	public String getSessionExecCountryCodePropertyName() throws SessionException {
		try {
			// Resolved once from the ExecCountryCodePropertyName setting, with the default used
			// when that setting is empty.
			if (sessionExecCountryCodePropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"ExecCountryCodePropertyName");
					if (value.length() == 0) {
						value =
							"__session__.country.exec.code";
					}
					sessionExecCountryCodePropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionExecCountryCodePropertyName: Using exec country code name '"+sessionExecCountryCodePropertyName+"'.");

				}
			}

			return sessionExecCountryCodePropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the exec country code property name.", e);
		}
	}

	/* -------------------------------------------------------------------- */
	/* ------------------------ Profile specific --------------------------- */
	/* -------------------------------------------------------------------- */
	public void setProfile(String profile) throws SessionException {
		setProperty(getSessionProfilePropertyName(), profile);
	}

	public String getProfile() throws SessionException {
		return getProperty(getSessionProfilePropertyName());
	}

	public String getSessionProfilePropertyName() throws SessionException {
		try {
			// Resolved once from the ProfilePropertyName setting, with the default used when that
			// setting is empty.
			if (sessionProfilePropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"ProfilePropertyName");
					if (value.length() == 0) {
						value = "__session__.profile";
					}
					sessionProfilePropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionProfilePropertyName: Using profile name '"+sessionProfilePropertyName+"'.");

				}
			}

			return sessionProfilePropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the profile property name.", e);
		}
	}

	public void setExecProfile(String profile) throws SessionException {
		setProperty(getSessionExecProfilePropertyName(), profile);
	}

	public String getExecProfile() throws SessionException {
		return getProperty(getSessionExecProfilePropertyName());
	}

	public String getSessionExecProfilePropertyName() throws SessionException {
		try {
			// Resolved once from the ExecProfilePropertyName setting, with the default used when
			// that setting is empty.
			if (sessionExecProfilePropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"ExecProfilePropertyName");
					if (value.length() == 0) {
						value =
							"__session__.profile.exec";
					}
					sessionExecProfilePropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionExecProfilePropertyName: Using profile name '"+sessionExecProfilePropertyName+"'.");

				}
			}

			return sessionExecProfilePropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the exec profile property name.", e);
		}
	}

	/* -------------------------------------------------------------------- */
	/* ------------------------ User ID specific --------------------------- */
	/* -------------------------------------------------------------------- */
	public void setUserID(String profile) throws SessionException {
		setProperty(getSessionUserIDPropertyName(), profile);
	}

	public String getUserID() throws SessionException {
		return getProperty(getSessionUserIDPropertyName());
	}

	public String getSessionUserIDPropertyName() throws SessionException {
		try {
			// Resolved once from the UserIDPropertyName setting, with the default used when that
			// setting is empty.
			if (sessionUserIDPropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"UserIDPropertyName");
					if (value.length() == 0) {
						value = "__session__.userID";
					}
					sessionUserIDPropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionUserIDPropertyName: Using user ID name '"+sessionUserIDPropertyName+"'.");

				}
			}

			return sessionUserIDPropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the user ID property name.", e);
		}
	}

	public void setExecUserID(String profile) throws SessionException {
		setProperty(getSessionExecUserIDPropertyName(), profile);
	}

	public String getExecUserID() throws SessionException {
		return getProperty(getSessionExecUserIDPropertyName());
	}

	public String getSessionExecUserIDPropertyName() throws SessionException {
		try {
			// Resolved once from the ExecUserIDPropertyName setting, with the default used when
			// that setting is empty.
			if (sessionExecUserIDPropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"ExecUserIDPropertyName");
					if (value.length() == 0) {
						value = "__session__.userID.exec";
					}
					sessionExecUserIDPropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionExecUserIDPropertyName: Using profile name '"+sessionExecUserIDPropertyName+"'.");

				}
			}

			return sessionExecUserIDPropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the exec user ID property name.", e);
		}
	}

	/* -------------------------------------------------------------------- */
	/* --------------------------- SEGMENT ------------------------------- */
	/* -------------------------------------------------------------------- */
	public void setSegment(String segment) throws SessionException {
		setProperty(getSessionSegmentPropertyName(), segment);
	}

	public String getSegment() throws SessionException {
		return getProperty(getSessionSegmentPropertyName());
	}

	public String getSessionSegmentPropertyName() throws SessionException {
		try {
			// Resolved once from the SegmentPropertyName setting, with the default used when that
			// setting is empty.
			if (sessionSegmentPropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"SegmentPropertyName");
					if (value.length() == 0) {
						value = "__session__.segment";
					}
					sessionSegmentPropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionSegmentPropertyName: Using segment name '"+sessionSegmentPropertyName+"'.");

				}
			}

			return sessionSegmentPropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the session segment property name.", e);
		}
	}

	/* -------------------------------------------------------------------- */
	/* ------------------------ Misc specific --------------------------- */
	/* -------------------------------------------------------------------- */
	public void setNavLeftHandContent(String content) throws SessionException {
		setProperty(getSessionNavLeftHandContentPropertyName(), content);
	}

	public String getNavLeftHandContent() throws SessionException {
		return getProperty(getSessionNavLeftHandContentPropertyName());
	}

	public String getSessionNavLeftHandContentPropertyName() throws SessionException {
		try {
			// Resolved once from the NavLeftHandContentPropertyName setting, with the default used
			// when that setting is empty.
			if (sessionNavLeftHandContentPropertyName == null) {
				synchronized (SESSION_LOCK) {
					String value =
						getControllerContext().getConfigurationSetting(
							"SessionManagement",
							"NavLeftHandContentPropertyName");
					if (value.length() == 0) {
						value = "__session__.navigation.leftHandContent";
					}
					sessionNavLeftHandContentPropertyName = value;

					com.jalnenor.ecim.foundation.web.servlet.controller.LC.dbg1(this,"getSessionNavLeftHandContentPropertyName: Using segment name '"+sessionNavLeftHandContentPropertyName+"'.");

				}
			}

			return sessionNavLeftHandContentPropertyName;
		} catch (Exception e) {
			throw new SessionException("Failed to retrieve the session segment property name.", e);
		}
	}

	/* -------------------------------------------------------------------- */
	/* --------------------- String representations ----------------------- */
	/* -------------------------------------------------------------------- */
	public String toString() {
		// Builds "[" plus the default object text, then each "name: value" pair separated by
		// commas; values are read through get, so encoded objects appear in decoded form.
		StringBuffer buffer = new StringBuffer("[");

		buffer.append(super.toString());
		buffer.append(", Session content: ");

		Iterator keys;

		boolean isFirstDelimiter = true;
		String key;

		keys = this.getKeyIterator();
		while (keys.hasNext()) {
			key = keys.next().toString();

			if (isFirstDelimiter) {
				isFirstDelimiter = false;
			} else {
				buffer.append(", ");
			}
			buffer.append(key);

			buffer.append(": ");
			// An empty name is listed without its value.
			if (key != null && key.length() > 0) {
				try {
					// Debug logging is turned off for this read, and a SessionException from get
					// is written into the text instead of ending the dump.
					buffer.append(get(key, false));
				} catch (SessionException e) {
					buffer.append("*** Error: " + e.getMessage() + " ***");
				}
			} else {
				buffer.append("[Warning: key is empty string... value is not printed...]");
			}

		}

		buffer.append("]");

		return buffer.toString();
	}

	public boolean isMasquerading() throws ControllerException {
		String userID           = getUserID();
		String execUserID       = getExecUserID();
		// For example, user ID "a" with exec user ID "b" gives true, while equal IDs, or either
		// one unset, give false.
		return userID != null && execUserID != null && !userID.equals(execUserID);
	}

	public void masquerade(RequestContext rc, String userID) throws ControllerException {
		// The actual switch of identity is left to the masquerader supplied by the request's
		// controller context, which receives this session.
		Masquerader masquerader = rc.getControllerContext().getMasquerader();
		masquerader.masquerade(rc, this, userID);
	}

	public void unmasquerade(RequestContext rc) throws ControllerException {
		// Delegates to the unmasquerader from the controller context in the same way.
		Unmasquerader unmasquerader = rc.getControllerContext().getUnmasquerader();
		unmasquerader.unmasquerade(rc, this);
	}

	/**
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer#getAttribute(String)
	 */
	public Object getAttribute(String name) {
		try {
			// A value that get refuses is reported as null, the same as an absent name.
			return get(name);
		} catch (UnsupportedSessionOperation e) {
			return null;
		}
	}

	/**
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer#removeAttribute(String)
	 */
	public void removeAttribute(String name) throws UnsupportedSessionOperation {
		remove(name);
	}

	/**
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer#removeAttributes(String)
	 */
	public void removeAttributes(String prefix) throws UnsupportedSessionOperation {
		// Names are collected before any removal for the same iteration reason as in cleanSession;
		// a refusal from remove stops the loop and propagates.
		ArrayList toRemove = new ArrayList();
		Iterator keys = this.getKeyIterator();
		String key;
		while (keys.hasNext()) {
			key = (String) keys.next();
			if (key.startsWith(prefix)) {
				toRemove.add(key);
			}
		}

		for (int i = 0; i < toRemove.size(); i++) {
			removeAttribute((String) toRemove.get(i));
		}
	}

	/**
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer#setAttribute(String, Object)
	 */
	public void setAttribute(String name, Object object) throws UnsupportedSessionOperation {
		// Null and non-Serializable objects are skipped silently, so this method never stores or
		// removes a null.
		if (object instanceof Serializable) {
			set(name, (Serializable) object);
		}
	}

	/**
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer#getAttributeNameIterator()
	 */
	public Iterator getAttributeNameIterator() {
		// A live iterator over the map's keys; changing the session while it is in use breaks the
		// iteration.
		return sessionContext.keySet().iterator();
	}

	/**
	 *
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer#getAttributeMap()
	 */
	public Map getAttributeMap() {
		// A separate copy, as in getMap.
		return new HashMap(sessionContext);
	}

	public boolean isConvertingComplexObjectsToStrings() {
		return this.convertComplexObjectsToStrings;
	}

	/**
	 * Turns objects into strings and back with standard Java serialization, so only Serializable
	 * object graphs can be stored in converted form.
	 */
	private static class ObjectSerializer {
		/**
		 * Serializes an object into a string holding one character per byte.
		 */
		public static final String serializeObject(Serializable o) throws SBeanException {
			// Create the storage strategy in memory:
			ByteArrayOutputStream bBaos = new ByteArrayOutputStream();
			// Open, write the object and close the stream:
			try {
				ObjectOutputStream oos = new ObjectOutputStream(bBaos);
				oos.writeObject(o);
				oos.close();

				// Return the result as a string:
				byte[] b = bBaos.toByteArray();
				StringBuffer ret = new StringBuffer();
				for (int i = 0; i < b.length; i++) {
					ret.append((char) b[i]);
				}
				return ret.toString();
			} catch (Exception e) {
				throw new SBeanException("Cannot serialize Object '" + o + "'.", e);
			}
		}

		/**
		 * Restores an object from a string created by serializeObject;
		 * returns null if that fails.
		 */
		public static final Serializable deserializeObject(String s) throws SBeanException {
			try {
				byte[] b = new byte[s.length()];
				for (int i = 0; i < s.length(); i++) {
					b[i] = (byte) s.charAt(i);
				}
				// The rebuilt bytes are read as one object stream; the string must be exactly what
				// serializeObject produced, without the prefix.
				ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b));
				Object o = ois.readObject();
				ois.close();
				return (Serializable) o;
			} catch (Exception e) {
				new SBeanException("Cannot deserialize data. Returning null to ensure system stability.", e);
			}

			return null;
		}
	}

	public String getLinesPerPageValue() {
		// Uses a fixed "__session__" name, so cleanSession keeps it.
		return getProperty("__session__.linesPerPage");
	}

	public void setLinesPerPageValue(String value) throws SessionException {
		// For example "25" is accepted, while "abc" or " 25" makes parseInt fail and is reported
		// as a SessionException.
		if (value != null) {
			try {
				Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new SessionException(
					"Only numeric values permitted for sessions-based lines per page (" + value + ").",
					e);
			}
		}

		// A null value removes the setting through setProperty.
		setProperty("__session__.linesPerPage", value);
	}

	public Properties convertToProperties() {
		Properties p = new Properties();
		// Properties is a Hashtable, so every key and value must be non-null, and complex objects
		// are copied in their stored form.
		p.putAll(sessionContext);

		return p;
	}

	public void convertFromProperties(Properties p) {
		// Replaces all content, including the "__session__" entries, with the given entries,
		// without the type checks that set applies.
		sessionContext.clear();
		sessionContext.putAll(p);
	}

}
