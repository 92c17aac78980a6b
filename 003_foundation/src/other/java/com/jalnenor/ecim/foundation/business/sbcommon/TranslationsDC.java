/*
 * Holds one row of a translation table as a data carrier with seven string columns (Mandant,
 * Component, JSPName, TagName, LanguageCode, CountryCode, TagValue) added to the fields inherited
 * from ChangeableDataCarrier. A static initializer registers the table name, builds the field list
 * and field metadata from the parent's plus the local ones, and reads each column's Java type from
 * its getter by reflection. Each plain setter normalises the input, drops any remembered raw input
 * and marks the field touched; each formatted setter remembers the raw input first, so that input
 * which fails to parse can be shown back unchanged. The key helpers swap '*' and null in the
 * Component, JSPName and CountryCode keys, in one direction before storing and in the other after
 * querying.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TranslationsDC extends ChangeableDataCarrier {

	//
	// First the fields. 
	//

	String	 					cMandant;	
				
	public static final String	FIELD_MANDANT = "Mandant";	
				
	String	 					cComponent;	
				
	public static final String	FIELD_COMPONENT = "Component";	
				
	String	 					cJSPName;	
				
	public static final String	FIELD_JSPNAME = "JSPName";	
				
	String	 					cTagName;	
				
	public static final String	FIELD_TAGNAME = "TagName";	
				
	String	 					cLanguageCode;	
				
	public static final String	FIELD_LANGUAGECODE = "LanguageCode";	
				
	String	 					cCountryCode;	
				
	public static final String	FIELD_COUNTRYCODE = "CountryCode";	
				
	String	 					cTagValue;	
				
	public static final String	FIELD_TAGVALUE = "TagValue";	
				

	//
	// Second the class version identifier.
	//

	private static final long serialVersionUID = 20100127102638474L;

	//
	// Third the lists containing and describing the dynamic nature of this DC.
	// The FIELD_LIST is just static presentation of the dynamic information that can be obtained from the table description.
	// It is FINAL and will be initialized in the static initializer of this class.
	//

	protected static final Class	_BD_CLASS_TRANSLATIONSDC = BigDecimal.class;		
					/**
					 * Maps each field name to its BasicDCFieldMeta. It starts as a new HashMap
					 * copied from the parent's map, so adding the local entries leaves the
					 * parent's own map unchanged.
					 */
					private static final HashMap	FIELD_META;

	/**
	 * Only the seven columns declared here; copyFrom walks this list to copy the values and column
	 * metadata that a parent-class carrier does not have.
	 */
	private static final String[]	LOCAL_FIELD_LIST;	
	/**
	 * Parent field names combined with LOCAL_FIELD_LIST by StringTool.merge; localGetFieldList
	 * hands out this shared array itself, so writing into the returned array changes it for every
	 * caller.
	 */
	private static final String[]	FIELD_LIST;			

	public static final int CHECK_TRANSLATIONSDC = 0;

	//
	// Fourth those for static initialization.
	//

	static {
		
		// The table name is stored per class, so this registration belongs to TranslationsDC only
		// and must run before any instance uses it.
		setDBTablename (TranslationsDC.class, "[CMN-TAGS.cassign(,\"CMN\")][CMN].Translations");	

		// Must run before the puts below, because the local entries are added on top of the copied
		// parent entries.
		FIELD_META = new HashMap (ChangeableDataCarrier.localGetFieldMetaMap ());

		LOCAL_FIELD_LIST = new String[] { FIELD_MANDANT, FIELD_COMPONENT, FIELD_JSPNAME, FIELD_TAGNAME, FIELD_LANGUAGECODE, FIELD_COUNTRYCODE, FIELD_TAGVALUE};		
		FIELD_LIST = StringTool.merge (ChangeableDataCarrier.localGetFieldList (), LOCAL_FIELD_LIST);

		try {

			// The type is read from the getter's return type, so it follows the getter if the
			// getter's type changes. If a getter is renamed, getMethod throws, the catch turns
			// that into InitException, and class initialisation fails; a static initializer cannot
			// throw a checked exception, so that error reaches callers as
			// ExceptionInInitializerError.
			FIELD_META.put (FIELD_MANDANT, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getMandant").getReturnType ()));
			FIELD_META.put (FIELD_COMPONENT, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getComponent").getReturnType ()));
			FIELD_META.put (FIELD_JSPNAME, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getJSPName").getReturnType ()));
			FIELD_META.put (FIELD_TAGNAME, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getTagName").getReturnType ()));
			FIELD_META.put (FIELD_LANGUAGECODE, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getLanguageCode").getReturnType ()));
			FIELD_META.put (FIELD_COUNTRYCODE, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getCountryCode").getReturnType ()));
			FIELD_META.put (FIELD_TAGVALUE, new BasicDCFieldMeta ("STRINGS", "STRING", TranslationsDC.class.getMethod ("getTagValue").getReturnType ()));
		}
		catch (Exception e) { throw new InitException ("Failed to detect return types of the getter methods of TranslationsDC!", null); }

	} // initialize the static members

	//
	// Fifth constructors and newInstance() methods.
	//

	public TranslationsDC (){ super ((Boolean) null); }

	/**
	 * Passes the flag straight to the parent constructor; the public constructors always pass
	 * null.
	 */
	protected TranslationsDC (Boolean pVal) { super(pVal); pVal = null; }

	/**
	 * Copy the values from a given DC to this way casted down DC.
	 */
	public TranslationsDC (BasicDataCarrier pDC) throws InitException { 

		// Starts from an empty carrier, and copyFrom then fills both the inherited fields and the
		// local fields from pDC.
		super ((Boolean) null);
		copyFrom (pDC);
	}


	public static TranslationsDC newInstanceOfTranslationsDC() throws InitException { return (TranslationsDC) newInstanceOf (TranslationsDC.class); }

	/**
	 * Builds a plain instance first and then hands it to localizeDC together with the requested
	 * locale.
	 */
	public static TranslationsDC newInstanceOfTranslationsDC(Locale pLoc) throws InitException { return (TranslationsDC) localizeDC (newInstanceOfTranslationsDC(), pLoc); }

	public static TranslationsDC newInstanceOfTranslationsDC(BasicDataCarrier pDC) throws InitException { 

		// The cast holds because copyFrom returns the same object it was called on.
		return (TranslationsDC) newInstanceOfTranslationsDC().copyFrom (pDC); 
	}


	/**
	 * Copy the contents from a DC that can be upcast to this DC by upcasting and additionally do
	 * the same for the fields changed and the column meta data. 
	 */
	public BasicDataCarrier copyFrom (BasicDataCarrier pOther) throws InitException {

		// The inherited fields are copied first; the steps below handle only the seven local
		// columns.
		super.copyFrom (pOther);

		// Only a TranslationsDC, or a subclass of it, has the local columns. Any other carrier
		// leaves them as they are and sets cWasCastedUp instead.
		if (TranslationsDC.class.isAssignableFrom (pOther.getClass())) {

			// copy the column meta data of the local fields

			BasicDCColumnMetaData m = null;

			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {	

				// A field with no metadata in the source keeps whatever entry this carrier already
				// has, because only non-null entries are put.
				m = pOther.getBasicDCColumnMetaData (LOCAL_FIELD_LIST [i]);
	
				if (m != null)
					cColumnMetaData.put (LOCAL_FIELD_LIST [i], m);
			}


			// copy the values of the local fields and keep their touched state

			String fn = null;

			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {

				fn = LOCAL_FIELD_LIST[i];

				try {

					// The generic set copies the value by field name. If the source never touched
					// the field, untouchField clears the flag again, so a copy does not make an
					// unchanged field look edited.
					set (fn, pOther.get (fn));
					if (!pOther.isFieldTouched (fn)) untouchField (fn);
				}

				catch (BasicDCReflectFailedException e) {

					// The reflection failure is wrapped together with the field name and both
					// class names, so the message shows which column could not be copied.
					throw new InitException (

						"BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", 
						e
					);
				}
			}

		} // the other class is a super class of this class

		else cWasCastedUp = true;

		return this;

	} // copyFrom

	//
	// Sixth the accessors to the dynamic data: meta-data.
	//

	/**
	 * Returns the generator meta data of this DC.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {

		// A new descriptor is built on every call. It identifies the package, this class and its
		// parent class together with fixed generator strings.
		return new BasicDCGeneratorMeta (

			"com.jalnenor.ecim.foundation.business.sbcommon",
			"TranslationsDC",
			"ChangeableDataCarrier",
			"Date: 2010/01/26 14:53:13 ",
			"Revision: 1.62 ",
			"Author: devuser ",
			"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
			"$Date: 2010-08-16 16:34:24 +0200 (Mon, 16 Aug 2010) $",
			"$Revision: 6696 $",
			"$Author: devuser $",
			"$Header$");

	} // localGetCVSMeta

	public BasicDCGeneratorMeta getCVSMeta () { return localGetCVSMeta(); }

	/**
	 * Returns the shared map itself rather than a copy.
	 */
	protected static HashMap localGetFieldMetaMap() { return FIELD_META; }

	/**
	 * A name that is not in FIELD_META gives null, because HashMap.get returns null for a missing
	 * key.
	 */
	public static BasicDCFieldMeta localGetFieldMeta (String pFieldName){ return (BasicDCFieldMeta) FIELD_META.get (pFieldName); }  

	public BasicDCFieldMeta getFieldMeta (String pFieldName){ return (BasicDCFieldMeta) localGetFieldMeta (pFieldName); }  

	public static String[] localGetFieldList() { return FIELD_LIST; }

	//
	// Seventh came all field accessors: getters, setters and meta.
	//

	public String getMandant() { 
				
		return cMandant;

	} // getMandant
				
	public void setMandant (String pMandant) { 
				
		// The input goes through StringTool.trimmedEmptyToNull before it is stored. Forgetting the
		// original value makes getFormattedMandant format the stored value again instead of
		// replaying old raw input.
		cMandant = StringTool.trimmedEmptyToNull (pMandant); forgetOriginalValue (FIELD_MANDANT); touchField (FIELD_MANDANT); 
	}

	public String getFormattedMandant (){

		// While the field holds an invalid value, the raw input the user typed is returned
		// unchanged. Otherwise the stored value is formatted through the pool.
		return (hasInvalidValue (FIELD_MANDANT) ? getOriginalValue (FIELD_MANDANT) : getPool().formatString (cMandant)); 
	}

	public void setFormattedMandant (String pMandant) throws ParseException { 

		// The order matters. Clearing first means a ParseException leaves the field null rather
		// than holding the old value. The raw input must be memorised after that clearing setter,
		// because every setter forgets the original value. If the parse then succeeds, the final
		// setter forgets the raw input again.
		setMandant (null);
		memorizeOriginalValue (FIELD_MANDANT, pMandant);
		setMandant (getPool().parseString (pMandant)); 
	}

	public String getFormattedHTMLMandant () { 

		return StringTool.escapeHTML (getFormattedMandant()); 
	}

	/**
	 * A null value comes back as an empty string, and the matching FromString setter turns an
	 * empty string back into null, so the pair round-trips.
	 */
	public String getMandantToString() { return StringTool.nullToEmpty (getMandant()); } 

	public void setMandantFromString (String pMandant){ setMandant (StringTool.emptyToNull (pMandant)); }

	public BasicDCColumnMetaData getColumnMetaDataForMandant () { 
				
		return getBasicDCColumnMetaData (FIELD_MANDANT);

	} // getColumnMetaDataForMandant
				
	public String getComponent() { 
				
		return cComponent;

	} // getComponent
				
	public void setComponent (String pComponent) { 
				
		// Same normalise, forget and touch sequence as setMandant, applied to the Component key.
		cComponent = StringTool.trimmedEmptyToNull (pComponent); forgetOriginalValue (FIELD_COMPONENT); touchField (FIELD_COMPONENT); 
	}

	public String getFormattedComponent (){

		return (hasInvalidValue (FIELD_COMPONENT) ? getOriginalValue (FIELD_COMPONENT) : getPool().formatString (cComponent)); 
	}

	public void setFormattedComponent (String pComponent) throws ParseException { 

		// Clear, memorise, then parse, in the order explained for setFormattedMandant.
		setComponent (null);
		memorizeOriginalValue (FIELD_COMPONENT, pComponent);
		setComponent (getPool().parseString (pComponent)); 
	}

	public String getFormattedHTMLComponent () { 

		return StringTool.escapeHTML (getFormattedComponent()); 
	}

	public String getComponentToString() { return StringTool.nullToEmpty (getComponent()); } 

	public void setComponentFromString (String pComponent){ setComponent (StringTool.emptyToNull (pComponent)); }

	public BasicDCColumnMetaData getColumnMetaDataForComponent () { 
				
		return getBasicDCColumnMetaData (FIELD_COMPONENT);

	} // getColumnMetaDataForComponent
				
	public String getJSPName() { 
				
		return cJSPName;

	} // getJSPName
				
	public void setJSPName (String pJSPName) { 
				
		// A JSPName that arrives empty is stored as null, and prepareKeysForStore later turns that
		// null into '*'.
		cJSPName = StringTool.trimmedEmptyToNull (pJSPName); forgetOriginalValue (FIELD_JSPNAME); touchField (FIELD_JSPNAME); 
	}

	public String getFormattedJSPName (){

		return (hasInvalidValue (FIELD_JSPNAME) ? getOriginalValue (FIELD_JSPNAME) : getPool().formatString (cJSPName)); 
	}

	public void setFormattedJSPName (String pJSPName) throws ParseException { 

		setJSPName (null);
		memorizeOriginalValue (FIELD_JSPNAME, pJSPName);
		setJSPName (getPool().parseString (pJSPName)); 
	}

	public String getFormattedHTMLJSPName () { 

		return StringTool.escapeHTML (getFormattedJSPName()); 
	}

	public String getJSPNameToString() { return StringTool.nullToEmpty (getJSPName()); } 

	public void setJSPNameFromString (String pJSPName){ setJSPName (StringTool.emptyToNull (pJSPName)); }

	public BasicDCColumnMetaData getColumnMetaDataForJSPName () { 
				
		return getBasicDCColumnMetaData (FIELD_JSPNAME);

	} // getColumnMetaDataForJSPName
				
	public String getTagName() { 
				
		return cTagName;

	} // getTagName
				
	public void setTagName (String pTagName) { 
				
		// TagName is not one of the wildcard keys, so neither the cleanUpKeys helper nor the
		// prepareKeysForStore helper ever changes it.
		cTagName = StringTool.trimmedEmptyToNull (pTagName); forgetOriginalValue (FIELD_TAGNAME); touchField (FIELD_TAGNAME); 
	}

	public String getFormattedTagName (){

		return (hasInvalidValue (FIELD_TAGNAME) ? getOriginalValue (FIELD_TAGNAME) : getPool().formatString (cTagName)); 
	}

	public void setFormattedTagName (String pTagName) throws ParseException { 

		setTagName (null);
		memorizeOriginalValue (FIELD_TAGNAME, pTagName);
		setTagName (getPool().parseString (pTagName)); 
	}

	public String getFormattedHTMLTagName () { 

		return StringTool.escapeHTML (getFormattedTagName()); 
	}

	public String getTagNameToString() { return StringTool.nullToEmpty (getTagName()); } 

	public void setTagNameFromString (String pTagName){ setTagName (StringTool.emptyToNull (pTagName)); }

	public BasicDCColumnMetaData getColumnMetaDataForTagName () { 
				
		return getBasicDCColumnMetaData (FIELD_TAGNAME);

	} // getColumnMetaDataForTagName
				
	public String getLanguageCode() { 
				
		return cLanguageCode;

	} // getLanguageCode
				
	public void setLanguageCode (String pLanguageCode) { 
				
		// The language code is stored as it is given; getLocale strips '*' only for its emptiness
		// test.
		cLanguageCode = StringTool.trimmedEmptyToNull (pLanguageCode); forgetOriginalValue (FIELD_LANGUAGECODE); touchField (FIELD_LANGUAGECODE); 
	}

	public String getFormattedLanguageCode (){

		return (hasInvalidValue (FIELD_LANGUAGECODE) ? getOriginalValue (FIELD_LANGUAGECODE) : getPool().formatString (cLanguageCode)); 
	}

	public void setFormattedLanguageCode (String pLanguageCode) throws ParseException { 

		setLanguageCode (null);
		memorizeOriginalValue (FIELD_LANGUAGECODE, pLanguageCode);
		setLanguageCode (getPool().parseString (pLanguageCode)); 
	}

	public String getFormattedHTMLLanguageCode () { 

		return StringTool.escapeHTML (getFormattedLanguageCode()); 
	}

	public String getLanguageCodeToString() { return StringTool.nullToEmpty (getLanguageCode()); } 

	public void setLanguageCodeFromString (String pLanguageCode){ setLanguageCode (StringTool.emptyToNull (pLanguageCode)); }

	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode () { 
				
		return getBasicDCColumnMetaData (FIELD_LANGUAGECODE);

	} // getColumnMetaDataForLanguageCode
				
	public String getCountryCode() { 
				
		return cCountryCode;

	} // getCountryCode
				
	public void setCountryCode (String pCountryCode) { 
				
		// CountryCode is a wildcard key: a null value becomes '*' before storing and turns back
		// into null after a query.
		cCountryCode = StringTool.trimmedEmptyToNull (pCountryCode); forgetOriginalValue (FIELD_COUNTRYCODE); touchField (FIELD_COUNTRYCODE); 
	}

	public String getFormattedCountryCode (){

		return (hasInvalidValue (FIELD_COUNTRYCODE) ? getOriginalValue (FIELD_COUNTRYCODE) : getPool().formatString (cCountryCode)); 
	}

	public void setFormattedCountryCode (String pCountryCode) throws ParseException { 

		setCountryCode (null);
		memorizeOriginalValue (FIELD_COUNTRYCODE, pCountryCode);
		setCountryCode (getPool().parseString (pCountryCode)); 
	}

	public String getFormattedHTMLCountryCode () { 

		return StringTool.escapeHTML (getFormattedCountryCode()); 
	}

	public String getCountryCodeToString() { return StringTool.nullToEmpty (getCountryCode()); } 

	public void setCountryCodeFromString (String pCountryCode){ setCountryCode (StringTool.emptyToNull (pCountryCode)); }

	public BasicDCColumnMetaData getColumnMetaDataForCountryCode () { 
				
		return getBasicDCColumnMetaData (FIELD_COUNTRYCODE);

	} // getColumnMetaDataForCountryCode
				
	public String getTagValue() { 
				
		return cTagValue;

	} // getTagValue
				
	public void setTagValue (String pTagValue) { 
				
		cTagValue = StringTool.trimmedEmptyToNull (pTagValue); forgetOriginalValue (FIELD_TAGVALUE); touchField (FIELD_TAGVALUE); 
	}

	/**
	 * The value is formatted through the same pool and invalid-input rule as the other columns, so
	 * the display falls back to the raw text after a failed parse.
	 */
	public String getFormattedTagValue (){

		return (hasInvalidValue (FIELD_TAGVALUE) ? getOriginalValue (FIELD_TAGVALUE) : getPool().formatString (cTagValue)); 
	}

	public void setFormattedTagValue (String pTagValue) throws ParseException { 

		setTagValue (null);
		memorizeOriginalValue (FIELD_TAGVALUE, pTagValue);
		setTagValue (getPool().parseString (pTagValue)); 
	}

	public String getFormattedHTMLTagValue () { 

		// The result is HTML-escaped so it can be written straight into a page.
		return StringTool.escapeHTML (getFormattedTagValue()); 
	}

	public String getTagValueToString() { return StringTool.nullToEmpty (getTagValue()); } 

	public void setTagValueFromString (String pTagValue){ setTagValue (StringTool.emptyToNull (pTagValue)); }

	public BasicDCColumnMetaData getColumnMetaDataForTagValue () { 
				
		return getBasicDCColumnMetaData (FIELD_TAGVALUE);

	} // getColumnMetaDataForTagValue
				

	/**
	 * Returns the locale of this translation as string like EN_US, or just EN if there is
	 * no country code. If there is no language code, an empty string is returned.
	 */
	public String getLocaleAsString() { return StringTool.nullToEmpty (StringTool.toString (getLocale())); }


	/**
	 * Returns the locale of this translation, ignoring '*' wildcards. If there is no
	 * language code, NULL is returned.
	 */
	public Locale getLocale() { 
		
		// The result is null when the language code, with every '*' removed, is empty or null. For
		// example, language "*" gives null. Language "de" with country "*" gives Locale("de", ""),
		// because the country also has '*' removed and null is turned into "".
		return (StringTool.emptyToNull (StringTool.replace (getLanguageCode(), "*", "")) == null ? null :
		
				new Locale (

					getLanguageCode(),
					StringTool.nullToEmpty (StringTool.replace (getCountryCode(), "*", ""))
				));
	}

	/**
	 * Helper for queries: replaces '*' keys by NULL.
	 */
	public static void cleanUpKeys (ArrayList pDCs) {

		// Every element is cast to TranslationsDC, so an element of another type throws
		// ClassCastException. An empty list does nothing.
		for (int i = 0; i < pDCs.size(); i++) ((TranslationsDC) pDCs.get (i)).cleanUpKeys ();
	} // cleanUpKeys

	/**
	 * Helper for queries: replaces '*' keys by NULL.
	 */
	public void cleanUpKeys () { 

		// Only an exact "*" is replaced. Setting null goes through the normal setter, so the field
		// is marked touched.
		if ("*".equals (getComponent ())) setComponent (null);
		if ("*".equals (getJSPName ())) setJSPName (null);
		if ("*".equals (getCountryCode ())) setCountryCode (null);
	}

	/**
	 * Helper for 'store': replaces NULL keys by '*'.
	 */
	public static void prepareKeysForStore (ArrayList pDCs) {

		for (int i = 0; i < pDCs.size(); i++) ((TranslationsDC) pDCs.get (i)).prepareKeysForStore ();
	} // prepareKeysForStore

	/**
	 * Helper for 'store': replaces NULL keys by '*'.
	 */
	public void prepareKeysForStore () { 

		// This is the inverse of cleanUpKeys: a null key becomes "*". For example, a null JSPName
		// is stored as "*" and turns back into null after a query followed by cleanUpKeys.
		if (getComponent () == null) setComponent ("*");
		if (getJSPName () == null) setJSPName ("*");
		if (getCountryCode () == null) setCountryCode ("*");
	}

} // TranslationsDC
