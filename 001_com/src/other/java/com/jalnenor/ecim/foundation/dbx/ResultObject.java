/*
 * ResultObject is a data carrier for a list of results and a hit count, and it adds no fields of
 * its own to BasicResultObject. The static block gives it its own copy of the parent's field
 * metadata and a field list built by merging the parent's list with an empty local list. Instances
 * come from the constructors or the newInstanceOfResultObject factories, which may then localize
 * the carrier or copy another carrier into it. copyFrom always runs the parent's copy first and
 * only then handles this class's own fields.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ResultObject extends BasicResultObject {
	private static final long serialVersionUID = 20100127102639630L;
	protected static final Class _BD_CLASS_RESULTOBJECT = BigDecimal.class;
	private static final HashMap FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	public static final int CHECK_RESULTOBJECT = 0;
	static {
		setDBTablename(ResultObject.class, null);
		// A separate map, so entries put here never change the parent's map.
		FIELD_META = new HashMap(BasicResultObject.localGetFieldMetaMap());
		// Empty, so the loops in copyFrom run zero times for this class.
		LOCAL_FIELD_LIST = new String[] {};
		FIELD_LIST = StringTool.merge(BasicResultObject.localGetFieldList(), LOCAL_FIELD_LIST);
	}
	public ResultObject() {
		super((Boolean) null);
	}
	protected ResultObject(Boolean pVal) {
		super(pVal);
		pVal = null;
	}
	public ResultObject(BasicDataCarrier pDC) throws InitException {
		super((Boolean) null);
		copyFrom(pDC);
	}
	public static ResultObject newInstanceOfResultObject() throws InitException {
		return (ResultObject)(newInstanceOf(ResultObject.class));
	}
	public static ResultObject newInstanceOfResultObject(Locale pLoc) throws InitException {
		// Builds a default instance first, then hands it to localizeDC for the locale.
		return (ResultObject)(localizeDC(newInstanceOfResultObject(), pLoc));
	}
	public static ResultObject newInstanceOfResultObject(BasicDataCarrier pDC) throws InitException {
		// copyFrom returns this, so the cast back to ResultObject holds.
		return (ResultObject)(newInstanceOfResultObject().copyFrom(pDC));
	}
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		super.copyFrom(pOther);
		// True for a ResultObject or any subclass; other carriers take the else branch.
		if ((ResultObject.class).isAssignableFrom(pOther.getClass())) {
			BasicDCColumnMetaData m = null; 
			// Column metadata is copied before the values, and only for fields where the source
			// has metadata.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					this.cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn, pOther.get(fn));
					// After set, a field that was untouched in the source is untouched again, so
					// the copy keeps the source's touched state.
					if (!pOther.isFieldTouched(fn)) {
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+
					                        "' from DC '"+(pOther.getClass().getName())+
					                        "' to DC '"+getClass().getName()+"'.",(Exception)e);
				}
			}
		} else {
			// The source was not a ResultObject, so only the parent's fields were copied; the flag
			// records this.
			this.cWasCastedUp = true;
		}
		return this;
	}
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx","ResultObject","com.jalnenor.ecim.foundation.basic.BasicResultObject","Date: 2010/01/26 14:53:13 ","Revision: 1.62 ","Author: devuser ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ","$Date: 2010/01/27 10:24:59 $","$Revision: 1.8 $","$Author: devuser $","$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/dbx/ResultObject.java,v 1.8 2010/01/27 10:24:59 devuser Exp $");
	}
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}
	/**
	 * Subclasses build their own field metadata maps from this map.
	 */
	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta)(FIELD_META.get(pFieldName));
	}
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}
	/**
	 * creates a new result object
	 * @param result the list of results
	 * @param hitCount the number of hits
	 */
	public ResultObject(ArrayList result, Long hitCount) {
		// The result list and hit count go straight to the parent; nothing is stored here.
		super(result, hitCount);
	}
	public ResultObject(BasicResultObject pOther) {
		super(pOther);

	}
}
