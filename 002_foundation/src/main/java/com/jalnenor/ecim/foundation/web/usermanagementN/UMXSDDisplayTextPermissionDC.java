package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The class UMXSDDisplayTextPermissionDC.<br>
 * <p/>
 * Visibility/instantiability: public (<code>public</code>).<br>
 * <p/>
 * A UMXSDDisplayTextPermissionDC is a DC that represents a row in the database table [UM].UM_Dpt_Permission. It extends
 * UMDisplayTextPermissionDC by the soft delete flag IsDeleted.
 */
public class UMXSDDisplayTextPermissionDC extends UMDisplayTextPermissionDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {
	/**
	 * IsDeleted, field.
	 *
	 * @see #getIsDeleted()
	 * @see #setIsDeleted(Boolean)
	 * @see #getFormattedIsDeleted()
	 * @see #setFormattedIsDeleted(String)
	 * @see #getFormattedHTMLIsDeleted()
	 */
	Boolean cIsDeleted = Boolean.FALSE;

	/**
	 * name of the field IsDeleted.
	 *
	 * @see #getIsDeleted()
	 * @see #setIsDeleted(Boolean)
	 * @see #getFormattedIsDeleted()
	 * @see #setFormattedIsDeleted(String)
	 * @see #getFormattedHTMLIsDeleted()
	 */
	public static final String FIELD_ISDELETED = "IsDeleted";

	/**
	 * Configurational data - database mapping class assigned to a DC class that cannot be mapped automatically.
	 */
	public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDDISPLAYTEXTPERMISSIONDC = DataCarrier.class;

	/**
	 * Master database mapping class assigned to a DC class that cannot mapped automatically.
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDDISPLAYTEXTPERMISSIONDC = BasicDataCarrier.class;

	/**
	 * Serialization version UID.
	 */
	private static final long serialVersionUID = 20160330085042037L;

	/**
	 * Access to the class BigDecimal for generated conversion code.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_UMXSDDISPLAYTEXTPERMISSIONDC;

	/**
	 * The map from the field names to the field meta data: the inherited entries plus the one of IsDeleted.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	/**
	 * The field names declared by this class: "IsDeleted".
	 */
	private static final String[] LOCAL_FIELD_LIST;

	/**
	 * The inherited field names merged with the local field names.
	 */
	private static final String[] FIELD_LIST;

	/*
	 * Static initializer.
	 */
	static {
		// The table name is registered per class, so each DC subclass needs its own entry even
		// when it shares the parent's table.
		setDBTablename(UMXSDDisplayTextPermissionDC.class, "[UM].UM_Dpt_Permission");

		_BD_CLASS_UMXSDDISPLAYTEXTPERMISSIONDC = BigDecimal.class;

		/*
		 * Copy the inherited field meta data, then add the field descriptions of the current DC.
		 */
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMDisplayTextPermissionDC.localGetFieldMetaMap());

		// Adding a persistent field means extending this list, adding its meta entry below and its
		// accessors; copyFrom loops over this list only.
		LOCAL_FIELD_LIST = new String[]{FIELD_ISDELETED};
		// Parent fields come first, then IsDeleted; the parent list must already be initialized,
		// which holds because the superclass is initialized before this class.
		FIELD_LIST = StringTool.merge(UMDisplayTextPermissionDC.localGetFieldList(), LOCAL_FIELD_LIST);

		// A failure here leaves the class unusable, since any exception in a static initializer
		// aborts class loading.
		try {
			/*
			 * Local meta.
			 */
			FIELD_META.put(FIELD_ISDELETED,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
		} catch (Exception exception) {
			throw new InitException("Failed to detect return types of the getter methods of UMXSDDisplayTextPermissionDC!", null);
		}
	}

	/**
	 * Standard constructor.
	 */
	public UMXSDDisplayTextPermissionDC() {
		// Passes null to select the parent's hierarchy constructor, the same one the protected
		// constructor below uses for subclasses.
		super((Boolean) null);
	}

	/**
	 * Special constructor for particular class hierarchies.
	 */
	protected UMXSDDisplayTextPermissionDC(@SuppressWarnings("unused") Boolean pVal) {
		super(pVal);
		pVal = null;
	}

	/**
	 * Constructor for casting down, minimal data needed.
	 */
	public UMXSDDisplayTextPermissionDC(BasicDataCarrier pDC) throws InitException {
		super((Boolean) null);
		// Runs after the parent constructor, so the local field IsDeleted already holds its FALSE
		// default before it may be overwritten.
		copyFrom(pDC);
	}

	/**
	 * Generic constructor.
	 */
	public static UMXSDDisplayTextPermissionDC newInstanceOfUMXSDDisplayTextPermissionDC() throws InitException {
		return newInstanceOf(UMXSDDisplayTextPermissionDC.class);
	}

	/**
	 * Generic constructor, localized.
	 *
	 * @param pLoc the locale of the new DC.
	 */
	public static UMXSDDisplayTextPermissionDC newInstanceOfUMXSDDisplayTextPermissionDC(Locale pLoc) throws InitException {
		return localizeDC(newInstanceOfUMXSDDisplayTextPermissionDC(), pLoc);
	}

	/**
	 * Generic constructor, copying the data of the given DC.
	 */
	public static UMXSDDisplayTextPermissionDC newInstanceOfUMXSDDisplayTextPermissionDC(BasicDataCarrier pDC) throws InitException {
		// The cast holds because copyFrom returns this, and newInstanceOf was asked for this
		// class.
		return (UMXSDDisplayTextPermissionDC) newInstanceOfUMXSDDisplayTextPermissionDC().copyFrom(pDC);
	}

	/**
	 * Copies the data from a given other data carrier into this data carrier. If the other data carrier if of the same type as this data carrier, the local fields
	 * are copied as well, together with their column meta data and touched state. Otherwise this data carrier is marked as casted up.
	 *
	 * @param pOther the source data carrier from which to get the data.
	 * @return this data carrier itself, after the update to pOther's data.
	 * @throws InitException if the copying failed.
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The parent copies its own fields first; this method then handles only the fields listed
		// in LOCAL_FIELD_LIST.
		super.copyFrom(pOther);
		// The local fields are copied only when the source is this class or a subclass; any other
		// DC lacks IsDeleted, so this one is flagged as casted up instead.
		if (UMXSDDisplayTextPermissionDC.class.isAssignableFrom(pOther.getClass())) {
			/*
			 * Copy the column meta data of the local fields.
			 */
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					// Source meta data that is null is skipped, so existing column meta data for
					// that field is kept.
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}

			/*
			 * Copy the values of the local fields and keep their touched state.
			 */
			String fn;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn, pOther.get(fn));
					// set() touches the field, so the touched flag is cleared again to mirror the
					// source; a field the source never touched stays untouched here.
					if (!pOther.isFieldTouched(fn)) {
						this.untouchField(fn);
					}
				} catch (BasicDCReflectFailedException rfe) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", rfe);
				}
			}
		} else {
			cWasCastedUp = true;
		}
		return this;
	}

	/**
	 * Configurational data - information from the version control system.
	 *
	 * @return the generator meta data.
	 * @see #getCVSMeta()
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return (new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDDisplayTextPermissionDC", "UMDisplayTextPermissionDC",
				"Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ",
				"Author: devuser1 ", "Header",
				"$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: devuser2 $", "$Header$/generics"));
	}

	/**
	 * Configurational data - information from the version control system.
	 *
	 * @return the generator meta data.
	 * @see #localGetCVSMeta()
	 */
	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	/**
	 * for internal use of the generation mechanism only.
	 *
	 * @return the field-to-type map constructed.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		return FIELD_META;
	}

	/**
	 * for internal use of the generation mechanism only.
	 *
	 * @return the meta data of the given field.
	 * @see #localGetFieldMetaMap()
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}

	/**
	 * for internal use of the generation mechanism only.
	 *
	 * @return the meta data of the given field.
	 * @see #localGetFieldMeta(String)
	 */
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * for internal use of the generation mechanism only.
	 *
	 * @return the list of persistent fields.
	 */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	/**
	 * Getter for the field IsDeleted.
	 *
	 * @return the soft delete flag.
	 * @see #setIsDeleted(Boolean)
	 * @see #getFormattedIsDeleted()
	 * @see #getFormattedHTMLIsDeleted()
	 * @see #FIELD_ISDELETED
	 */
	public Boolean getIsDeleted() {
		return cIsDeleted;
	}

	/**
	 * Setter for the field IsDeleted.
	 *
	 * @param pIsDeleted the new value of the soft delete flag.
	 * @see #getIsDeleted()
	 * @see #getFormattedIsDeleted()
	 * @see #setFormattedIsDeleted(String)
	 * @see #getFormattedHTMLIsDeleted()
	 * @see #FIELD_ISDELETED
	 */
	public void setIsDeleted(Boolean pIsDeleted) {
		cIsDeleted = pIsDeleted;
		// A direct set discards any memorized invalid input, so getFormattedIsDeleted reports the
		// new value rather than old text.
		forgetOriginalValue(FIELD_ISDELETED);
		touchField(FIELD_ISDELETED);
	}

	/**
	 * Getter for the formatted value of the field IsDeleted; returns the original input if it was invalid.
	 *
	 * @return the formatted value of the field as a String.
	 * @see #getIsDeleted()
	 * @see #setIsDeleted(Boolean)
	 * @see #setFormattedIsDeleted(String)
	 * @see #getFormattedHTMLIsDeleted()
	 * @see #FIELD_ISDELETED
	 */
	public String getFormattedIsDeleted() {
		// After a failed parse the raw input text is shown again instead of the null that was
		// stored.
		return hasInvalidValue(FIELD_ISDELETED) ? getOriginalValue(FIELD_ISDELETED) : getPool().formatBoolean(cIsDeleted);
	}

	/**
	 * Setter for the field IsDeleted from a formatted String; the input is memorized as original value.
	 *
	 * @throws ParseException if the String input value cannot be parsed.
	 */
	public void setFormattedIsDeleted(String pIsDeleted) throws ParseException {
		// Clears the value first, so if parsing throws, the field stays null and the input stays
		// memorized as the original value.
		setIsDeleted(null);
		// Must come after the first setIsDeleted, which would otherwise forget the memorized value
		// again.
		memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}

	/**
	 * Nur fuer HTML-Ausgaben geeignet.<br>
	 * Nicht gerade, wenn es um Hyperlinks, also href="Atribut vom Typ URL" geht.<br>
	 *
	 * @return the formatted HTML value of the field as a String.
	 * @see #getIsDeleted()
	 * @see #setIsDeleted(Boolean)
	 * @see #getFormattedIsDeleted()
	 * @see #setFormattedIsDeleted(String)
	 * @see #FIELD_ISDELETED
	 */
	public String getFormattedHTMLIsDeleted() {
		return StringTool.escapeHTML(getFormattedIsDeleted());
	}

	/**
	 * Getter for the field IsDeleted as a String.
	 *
	 * @return the field IsDeleted as a String, or the empty String for a value of null.
	 * @see #getIsDeleted()
	 * @see #setIsDeleted(Boolean)
	 */
	public String getIsDeletedToString() {
		return StringTool.nullToEmpty(getIsDeleted());
	}

	/**
	 * Setter for the field IsDeleted with a String.
	 *
	 * @see #getIsDeleted()
	 * @see #setIsDeleted(Boolean)
	 */
	public void setIsDeletedFromString(String pIsDeleted) {
		// Input that BooleanTool cannot read yields null here instead of an exception, unlike
		// setFormattedIsDeleted.
		setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
	}

	/**
	 * Getter for the column meta data of the field IsDeleted.
	 *
	 * @return the column meta data of the field IsDeleted.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
		return getBasicDCColumnMetaData(FIELD_ISDELETED);
	}

	/**
	 * Returns <code>true</code> if this data carrier is marked as deleted; a value of null counts as not deleted.
	 *
	 * @return true if this data carrier is marked as deleted.
	 */
	@Override
	public boolean isDeleted() {
		// A null flag counts as not deleted, so a row with no value in IsDeleted is treated as
		// live.
		return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE);
	}

	/**
	 * Sets the soft delete flag.
	 *
	 * @param pDeleted indicates if the data is marked as deleted.
	 * @see #isDeleted()
	 */
	@Override
	public void setDeleted(boolean pDeleted) {
		setIsDeleted(new Boolean(pDeleted));
	}
}
