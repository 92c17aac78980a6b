/*
 * Carries the admin settings form data by extending the display-form carrier with one string
 * field, LanguageCode, and registering that field in static metadata so generic carrier code can
 * find it by name. Class initialization copies the parent's field meta map and field list and adds
 * LanguageCode, so lookups through this class see the parent's fields plus this one. copyFrom
 * first lets the parent copy its fields, then copies LanguageCode's column metadata, value and
 * touched flag from another carrier of this type. The formatted setter keeps the raw input when
 * parsing fails, so the getters can show it back.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class AdminSettingsFormDC extends DisplayFormDC
	{
	/**
	 * Backing value of LanguageCode. setLanguageCode is the shown path that writes it, so values
	 * stored through it have passed through trimmedEmptyToNull.
	 */
	String cLanguageCode;

	/**
	 * Key that ties the field to its meta entry, to the local field list, and to the touched and
	 * original-value tracking.
	 */
	public static final String FIELD_LANGUAGECODE = "LanguageCode";

	private static final long serialVersionUID = 20100127102640209L;
	protected static final Class _BD_CLASS_ADMINSETTINGSFORMDC = java.math.BigDecimal.class;



	static
	 {
		// Registers no database table name for this class.
		setDBTablename(AdminSettingsFormDC.class, null);
	 }

	private static final HashMap FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	static
	 {
		// Copies the parent's map so that adding LanguageCode below leaves DisplayFormDC's own map
		// unchanged.
		FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[] {FIELD_LANGUAGECODE };
		// Merges the inherited field list with the local one, so FIELD_LIST covers both.
		FIELD_LIST = StringTool.merge(DisplayFormDC.localGetFieldList(), LOCAL_FIELD_LIST);
		try
		 {
			// Takes the Java type for the meta entry from the getter's declared return type,
			// String, via reflection.
			FIELD_META.put(FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", AdminSettingsFormDC.class.getMethod("getLanguageCode").getReturnType()));
		 }
		catch (Exception e)
		 {
			// A reflection failure aborts class initialization, so the class cannot be used at all
			// rather than running with incomplete metadata.
			throw new InitException("Failed to detect return types of the getter methods of AdminSettingsFormDC!", null);
		 }
	 }

	public static final int CHECK_ADMINSETTINGSFORMDC = 0;
	public AdminSettingsFormDC()
	 {
		this((Boolean)null);
	 }
	protected AdminSettingsFormDC(Boolean pVal)
	 {
		super(pVal);
		pVal = null;
	 }
	public AdminSettingsFormDC(BasicDataCarrier pDC)
	                throws InitException
	 {
		// Builds an empty carrier, then fills it from pDC through copyFrom, which also accepts
		// carriers of other types.
		super((Boolean)null);
		copyFrom(pDC);
	 }

	public static AdminSettingsFormDC newInstanceOfAdminSettingsFormDC()
	                throws InitException
	 {
		// Creates the object through the generic factory and casts it, so the factory must return
		// an instance of this class.
		return (AdminSettingsFormDC)newInstanceOf(AdminSettingsFormDC.class);
	 }

	public static AdminSettingsFormDC newInstanceOfAdminSettingsFormDC(Locale pLoc)
	                throws InitException
	 {
		return (AdminSettingsFormDC)localizeDC(newInstanceOfAdminSettingsFormDC(), pLoc);
	 }

	public static AdminSettingsFormDC newInstanceOfAdminSettingsFormDC(BasicDataCarrier pDC)
	                throws InitException
	 {
		// copyFrom returns this, so the cast yields the same new instance.
		return (AdminSettingsFormDC)newInstanceOfAdminSettingsFormDC().copyFrom(pDC);
	 }

	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	                throws InitException
	 {
		// The parent copies its own fields first; the code below handles only LanguageCode. A null
		// pOther fails at the latest at getClass().
		super.copyFrom(pOther);
		// Only a source of this class or a subclass has LanguageCode. Any other carrier leaves the
		// local field as it was and sets cWasCastedUp instead.
		if (AdminSettingsFormDC.class.isAssignableFrom(pOther.getClass()))
		 {
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			 {
				// Column metadata is copied only where the source has some, so an existing entry
				// here is not overwritten with null.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null)
				 {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				 }
			 }
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			 {
				String fn = LOCAL_FIELD_LIST[i];
				try
				 {
					set(fn, pOther.get(fn));
					// Mirrors the source's touched flag: if the source never touched the field, it
					// ends up untouched here after the value is copied.
					if (!pOther.isFieldTouched(fn))
					 {
						untouchField(fn);
					 }
				 }
				catch (BasicDCReflectFailedException e)
				 {
					// Wraps a reflective get or set failure with the field name and both class
					// names.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.", e);
				 }
			 }
		 }
		else
		 {
			// Records that the source was not of this type, so LanguageCode was not copied.
			cWasCastedUp = true;
		 }
		// Returns this so calls can be chained, as the factory method with a carrier argument
		// does.
		return this;
	 }

	public static BasicDCGeneratorMeta localGetCVSMeta()
	 {
		// Returns fixed generator and version-control strings, which getCVSMeta returns for
		// instances.
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.business",
		                                "AdminSettingsFormDC",
		                                "DisplayFormDC",
		                                "Date: 2010/01/26 14:53:13 ",
		                                "Revision: 1.62 ",
		                                "Author: devuser ",
		                                "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
		                                "$Date: 2010/01/27 10:25:02 $",
		                                "$Revision: 1.6 $",
		                                "$Author: devuser $",
		                                "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/business/AdminSettingsFormDC.java,v 1.6 2010/01/27 10:25:02 devuser Exp $");
	 }

	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	 {
		return localGetCVSMeta();
	 }

	protected static HashMap localGetFieldMetaMap()
	 {
		// This static method hides the parent's method of the same name, so callers using this
		// class get the map that includes LanguageCode.
		return FIELD_META;
	 }

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	 {
		// Returns null for an unknown field name.
		return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
	 }

	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	 {
		// Routes instance lookups to this class's static map, so a carrier held as its parent type
		// still reports LanguageCode metadata.
		return localGetFieldMeta(pFieldName);
	 }

	public static String[] localGetFieldList()
	 {
		return FIELD_LIST;
	 }

	public String getLanguageCode()
	 {
		return cLanguageCode;
	 }

	public void setLanguageCode(String pLanguageCode)
	 {
		// Stores the normalized value, then drops any remembered raw input and marks the field
		// touched.
		cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
		forgetOriginalValue(FIELD_LANGUAGECODE);
		touchField(FIELD_LANGUAGECODE);
	 }

	public String getFormattedLanguageCode()
	 {
		// When the field is flagged invalid, returns the raw text kept by setFormattedLanguageCode
		// so the user sees what was entered. Otherwise the stored value is formatted through the
		// pool.
		return ((hasInvalidValue(FIELD_LANGUAGECODE)) ? ((String)getOriginalValue(FIELD_LANGUAGECODE)) : getPool().formatString(cLanguageCode));
	 }

	public void setFormattedLanguageCode(String pLanguageCode)
	                throws ParseException
	 {
		// Clears the value first, which also forgets any earlier raw input, so a failed parse
		// leaves null rather than the previous code.
		setLanguageCode(null);
		// The raw text is remembered before parsing so that it survives a ParseException.
		memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
		// If parseString throws, this set never runs, so the value stays null and the raw text
		// stays remembered. On success, setLanguageCode forgets the raw text again.
		setLanguageCode(getPool().parseString(pLanguageCode));
	 }

	public String getFormattedHTMLLanguageCode()
	 {
		// Escapes the formatted value for HTML output, including raw text shown back for invalid
		// input.
		return StringTool.escapeHTML(getFormattedLanguageCode());
	 }

	public String getLanguageCodeToString()
	 {
		// Maps null to empty text for display.
		return StringTool.nullToEmpty(getLanguageCode());
	 }

	public void setLanguageCodeFromString(String pLanguageCode)
	 {
		// Maps empty text to null before setLanguageCode applies its own normalization.
		setLanguageCode(StringTool.emptyToNull(pLanguageCode));
	 }

	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode()
	 {
		return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
	 }
	}
