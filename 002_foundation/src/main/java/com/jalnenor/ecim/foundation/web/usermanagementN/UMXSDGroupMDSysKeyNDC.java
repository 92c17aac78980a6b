package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/**
 * UMXSDGroupMDSysKeyNDC.<br><p>
 * <p/>
 * Visibility/instantiability: public
 */
public class UMXSDGroupMDSysKeyNDC extends UMGroupNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {
	public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDGROUPMDSYSKEYNDC = DataCarrier.class;

	public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDGROUPMDSYSKEYNDC = BasicDataCarrier.class;

	private static final long serialVersionUID = 20160330085042037L;

	protected static final Class<BigDecimal> _BD_CLASS_UMXSDGROUPMDSYSKEYNDC;

	/**
	 * The map from the field names to the field meta data, copied from UMGroupNDC.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	/**
	 * The field names declared by this class: none.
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
		setDBTablename(UMXSDGroupMDSysKeyNDC.class, "[UM].UM_Groups");

		_BD_CLASS_UMXSDGROUPMDSYSKEYNDC = BigDecimal.class;

		// This class declares no fields of its own, so the map is an unchanged copy of the
		// parent's meta data.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMGroupNDC.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[]{};
		// With an empty local list, FIELD_LIST holds the same names as UMGroupNDC's list.
		FIELD_LIST = StringTool.merge(UMGroupNDC.localGetFieldList(), LOCAL_FIELD_LIST);
	}

	/**
	 * standard constructor.
	 */
	public UMXSDGroupMDSysKeyNDC() {
		super((Boolean) null);
	}

	/**
	 * special constructor for class hierarchies.
	 */
	protected UMXSDGroupMDSysKeyNDC(Boolean pVal) {
		super(pVal);
		pVal = null;
	}

	/**
	 * constructor for casting down, minimal data needed.
	 */
	public UMXSDGroupMDSysKeyNDC(BasicDataCarrier pDC) throws InitException {
		super((Boolean) null);
		copyFrom(pDC);
	}

	/**
	 * Generic constructor.
	 */
	public static UMXSDGroupMDSysKeyNDC newInstanceOfUMXSDGroupMDSysKeyNDC() throws InitException {
		return newInstanceOf(UMXSDGroupMDSysKeyNDC.class);
	}

	/**
	 * Generic constructor, localized.
	 *
	 * @param pLoc the locale of the new DC.
	 */
	public static UMXSDGroupMDSysKeyNDC newInstanceOfUMXSDGroupMDSysKeyNDC(Locale pLoc) throws InitException {
		return localizeDC(newInstanceOfUMXSDGroupMDSysKeyNDC(), pLoc);
	}

	/**
	 * Generic constructor, copying the data of the given DC.
	 */
	public static UMXSDGroupMDSysKeyNDC newInstanceOfUMXSDGroupMDSysKeyNDC(BasicDataCarrier pDC) throws InitException {
		return (UMXSDGroupMDSysKeyNDC) newInstanceOfUMXSDGroupMDSysKeyNDC().copyFrom(pDC);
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
		super.copyFrom(pOther);
		// LOCAL_FIELD_LIST is empty, so in the matching case both loops do nothing and only the
		// parent's copy takes effect; any other source marks this DC as casted up.
		if (UMXSDGroupMDSysKeyNDC.class.isAssignableFrom(pOther.getClass())) {
			/*
			 * Copy the column meta data of the local fields.
			 */
			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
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
					// Keeps the touched state of the source, since set() would otherwise mark
					// every copied field as touched.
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
		return (new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDGroupMDSysKeyNDC", "UMGroupNDC",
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
	 * The secondary key: group number together with the MD system group number.
	 */
	@Override
	protected String[][] localGetSecondaryKeySets() {
		//noinspection UnnecessaryLocalVariable
		String[][] lSKS = (new String[][]{
				{"Groupnumber", "MdSystemIdGroupNumber"}
		});
		// A new array is built on every call, so callers may change the result without affecting
		// later calls. This one key set joins Groupnumber and MdSystemIdGroupNumber, which is what
		// sets this class apart from UMXSDGroupNDC on the same table.
		return (lSKS);
	}
}
