/*
 * Holds one row of the [CMN].WebInfo table as a data carrier with twenty-three typed fields:
 * strings, Longs, Booleans and Dates. Static initialization does three things. It registers the
 * table name. It builds the full field list by combining the parent's names with the local ones.
 * It records, for each local field, a type category and its getter's return type in a metadata map
 * that the instance lookups read. Each field has a plain setter that stores the value, forgets any
 * memorized raw input and marks the field touched. The formatted, string and time-zone variants
 * all route through those setters and getters. copyFrom extends the inherited copy with the local
 * fields when the source is a WebInfoDC.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Extends ChangeableDataCarrier. Every accessor here relies on the parent's touch tracking,
 * memorized original values, invalid-value flag and formatting pool.
 */
public class WebInfoDC extends ChangeableDataCarrier{
	

	/**
	 * Each value field is paired with a FIELD_ constant. That constant is the key for touch state,
	 * memorized originals, column metadata and FIELD_META, so the two must stay in step when a
	 * field is renamed.
	 */
	String cComponent;
	public static final String FIELD_COMPONENT = "Component";
	String cCompType;
	public static final String FIELD_COMPTYPE = "CompType";
	String cDescription;
	public static final String FIELD_DESCRIPTION = "Description";
	Long cDisplayPos;
	public static final String FIELD_DISPLAYPOS = "DisplayPos";
	String cEmailTo;
	public static final String FIELD_EMAILTO = "EmailTo";
	String cEmailNotAvailBody;
	public static final String FIELD_EMAILNOTAVAILBODY = "EmailNotAvailBody";
	String cEmailAvailBody;
	public static final String FIELD_EMAILAVAILBODY = "EmailAvailBody";
	Boolean cIsActiveFlg;
	public static final String FIELD_ISACTIVEFLG = "IsActiveFlg";
	Boolean cMonitorFlg;
	public static final String FIELD_MONITORFLG = "MonitorFlg";
	Boolean cEmailStaticFlg;
	public static final String FIELD_EMAILSTATICFLG = "EmailStaticFlg";
	Boolean cEmailUmFlg;
	public static final String FIELD_EMAILUMFLG = "EmailUmFlg";
	Boolean cNewsFlg;
	public static final String FIELD_NEWSFLG = "NewsFlg";
	Long cNewsId;
	public static final String FIELD_NEWSID = "NewsId";
	Boolean cWebmetrixFlg;
	public static final String FIELD_WEBMETRIXFLG = "WebmetrixFlg";
	Boolean cIsAvailableFlg;
	public static final String FIELD_ISAVAILABLEFLG = "IsAvailableFlg";
	Date cLastAvailCheck;
	public static final String FIELD_LASTAVAILCHECK = "LastAvailCheck";
	Date cLastAvailChange;
	public static final String FIELD_LASTAVAILCHANGE = "LastAvailChange";
	Boolean cSendNewsFlg;
	public static final String FIELD_SENDNEWSFLG = "SendNewsFlg";
	String cTaskType;
	public static final String FIELD_TASKTYPE = "TaskType";
	String cTaskExists;
	public static final String FIELD_TASKEXISTS = "TaskExists";
	String cTaskOutput;
	public static final String FIELD_TASKOUTPUT = "TaskOutput";
	Boolean cSendEmailStaticFlg;
	public static final String FIELD_SENDEMAILSTATICFLG = "SendEmailStaticFlg";
	Boolean cSendEmailUmFlg;
	public static final String FIELD_SENDEMAILUMFLG = "SendEmailUmFlg";
	
	private static final long serialVersionUID = 20100127102638896l;
	
	static {
		// Static initializers run in source order, so the table name is registered through the
		// inherited setDBTablename before the field metadata block below runs.
		setDBTablename(com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class, "[CMN].WebInfo");
	}
	
	protected static final Class _BD_CLASS_WEBINFODC = BigDecimal.class;
	
	/**
	 * Maps each field name to its BasicDCFieldMeta. It holds the parent's entries plus one per
	 * local field, is filled once during class initialization, and is handed out as is by
	 * localGetFieldMetaMap.
	 */
	private static final HashMap FIELD_META;
	/**
	 * Only this class's own field names. copyFrom walks this array for both metadata and values,
	 * so a new field must be listed here to be copied between carriers.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	/**
	 * The complete name list, inherited names and local names, as combined by StringTool.merge;
	 * localGetFieldList returns it.
	 */
	private static final String[] FIELD_LIST;
	
	public static final int CHECK_WEBINFODC = 0;
	
	static {
			// A new HashMap is built from the parent's map, so the entries added below go into
			// this class's map rather than the one the parent returned.
			FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
		// The order here is the order in which copyFrom copies metadata and values; it follows the
		// declaration order of the fields above.
		LOCAL_FIELD_LIST = new String[] { FIELD_COMPONENT, FIELD_COMPTYPE, FIELD_DESCRIPTION, FIELD_DISPLAYPOS, FIELD_EMAILTO, FIELD_EMAILNOTAVAILBODY, FIELD_EMAILAVAILBODY, FIELD_ISACTIVEFLG, FIELD_MONITORFLG, FIELD_EMAILSTATICFLG, FIELD_EMAILUMFLG, FIELD_NEWSFLG, FIELD_NEWSID, FIELD_WEBMETRIXFLG, FIELD_ISAVAILABLEFLG, FIELD_LASTAVAILCHECK, FIELD_LASTAVAILCHANGE, FIELD_SENDNEWSFLG, FIELD_TASKTYPE, FIELD_TASKEXISTS, FIELD_TASKOUTPUT, FIELD_SENDEMAILSTATICFLG, FIELD_SENDEMAILUMFLG };
		// The parent list is passed first and the local list second.
		FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);
		// Each entry pairs a category with the Java type read from the named getter by reflection.
		// getMethod finds only public methods, so a getter name below that matches no public
		// no-argument method throws and stops class initialization.
		try {
			
			FIELD_META.put(FIELD_COMPONENT,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getComponent",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_COMPTYPE,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getCompType",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_DESCRIPTION,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getDescription",new Class[] {}).getReturnType()));
			
			// DisplayPos is registered with the ID category, as NewsId is, which matches the pool
			// id routines its formatted accessors use.
			FIELD_META.put(FIELD_DISPLAYPOS,
					new BasicDCFieldMeta("IDS", "ID", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getDisplayPos",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_EMAILTO,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getEmailTo",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_EMAILNOTAVAILBODY,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getEmailNotAvailBody",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_EMAILAVAILBODY,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getEmailAvailBody",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_ISACTIVEFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getIsActiveFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_MONITORFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getMonitorFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_EMAILSTATICFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getEmailStaticFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_EMAILUMFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getEmailUmFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_NEWSFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getNewsFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_NEWSID,
					new BasicDCFieldMeta("IDS", "ID", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getNewsId",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_WEBMETRIXFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getWebmetrixFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_ISAVAILABLEFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getIsAvailableFlg",new Class[] {}).getReturnType()));
			
			// Both timestamp fields use the DATETS and TIMESTAMP categories. Their recorded Java
			// type is Date, taken from the getters.
			FIELD_META.put(FIELD_LASTAVAILCHECK,
					new BasicDCFieldMeta("DATETS", "TIMESTAMP", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getLastAvailCheck",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_LASTAVAILCHANGE,
					new BasicDCFieldMeta("DATETS", "TIMESTAMP", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getLastAvailChange",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_SENDNEWSFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getSendNewsFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_TASKTYPE,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getTaskType",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_TASKEXISTS,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getTaskExists",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_TASKOUTPUT,
					new BasicDCFieldMeta("STRINGS", "STRING", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getTaskOutput",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_SENDEMAILSTATICFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getSendEmailStaticFlg",new Class[] {}).getReturnType()));
			
			FIELD_META.put(FIELD_SENDEMAILUMFLG,
					new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class.getMethod("getSendEmailUmFlg",new Class[] {}).getReturnType()));
			
		} catch (Exception e) {
			// Every reflection failure above lands here. The caught exception is not handed to
			// InitException, so only this message describes it. An exception escaping a static
			// initializer makes the JVM fail this class's initialization, and later uses of the
			// class fail as well.
			throw new InitException("Failed to detect return types of the getter methods of WebInfoDC!", null);
		}
	}
	
	
        
	/**
	 * The cast to Boolean selects the parent's Boolean constructor overload and passes null as its
	 * argument.
	 */
	public WebInfoDC() {
		super((Boolean)null);
	}
        
	/**
	 * Lets subclasses pass their own Boolean argument through to the parent constructor.
	 */
	protected WebInfoDC(Boolean pVal) {
		super(pVal);
		pVal = null;
	}
        
	/**
	 * Starts as an empty carrier and then fills it from pDC. An InitException from copyFrom
	 * escapes the constructor, so no half-filled object is handed back.
	 */
	public WebInfoDC(BasicDataCarrier pDC)
	    	throws InitException {
		super((Boolean)null);
		copyFrom(pDC);
	}
        
	
	/**
	 * Creates the object through the inherited newInstanceOf factory given this class, not through
	 * the constructor, and casts the result to this type.
	 */
	public static com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC newInstanceOfWebInfoDC()
		throws InitException {
		return (com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC)newInstanceOf(com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.class);
	}
	
	
	/**
	 * Builds a fresh instance and passes it with pLoc to localizeDC. The cast requires localizeDC
	 * to return a WebInfoDC here.
	 */
	public static com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC newInstanceOfWebInfoDC(Locale pLoc)
		throws InitException {
		return (com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC)localizeDC(newInstanceOfWebInfoDC(),pLoc);
	}
	
	
	/**
	 * copyFrom returns this, which makes the cast hold and lets creation and copying happen in one
	 * expression.
	 */
	public static com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC newInstanceOfWebInfoDC(BasicDataCarrier pDC)
		throws InitException {
		return (com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC)newInstanceOfWebInfoDC().copyFrom(pDC);
	}
	
	
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	    	throws InitException {
		// The parent copy runs first and handles the inherited fields for any source type; only
		// the local fields depend on the check below.
		super.copyFrom(pOther);
		// Matches WebInfoDC and any subclass of it; other carrier types skip both loops.
		if (WebInfoDC.class.isAssignableFrom(pOther.getClass())) {
			BasicDCColumnMetaData m = null;
			// Column metadata is copied before any value, and only for names where the source has
			// an entry, so an entry already present here is kept when the source has none.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
			// Values move one name at a time through the reflective get and set, in
			// LOCAL_FIELD_LIST order. If one field fails, the loop stops and the fields before it
			// stay copied.
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn,pOther.get(fn));
					// Whatever touch state set leaves behind, a field that was untouched in the
					// source is untouched again here, so the copy's change state matches the
					// source field by field.
					if (! pOther.isFieldTouched(fn)) {
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException e) {
					// Wraps the reflection failure with the field name and both class names, and
					// keeps the original exception as the cause.
					throw new InitException(
						"BasicDataCarrier.copyFrom() cannot copy field '"
						+ fn
						+ "' from DC '"
						+ pOther.getClass().getName()
						+ "' to DC '"
						+ getClass().getName()
						+ "'.", e);
				}
			}
		} else {
			// source is not a WebInfoDC, so the local fields could not be copied
			cWasCastedUp = true;
		}
		// Returns this carrier so the factory methods can chain the call and cast the result.
		return this;
	}
	
	/**
	 * Static so it can be read without an instance; getCVSMeta forwards here so a base-typed
	 * reference still gets this class's generator data.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "WebInfoDC", "ChangeableDataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ",
			"$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $", "$Revision: 6248 $", "$Author: jdoe $", "$Header$"
			);
	}
	
	public BasicDCGeneratorMeta getCVSMeta() {
		return com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.localGetCVSMeta();
	}
	
	/**
	 * Hides the parent's static method of the same name. The map itself is returned, so writing to
	 * it changes the metadata every instance sees.
	 */
	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}
	
	/**
	 * HashMap.get gives null for a name with no entry. Inherited names are found as well, because
	 * FIELD_META was seeded from the parent's map.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
	}
	
	/**
	 * Instance entry point that dispatches to the static lookup, so callers holding a base-class
	 * reference reach this class's map.
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC.localGetFieldMeta(pFieldName);
	}
	
	/**
	 * Returns the shared array itself; changing an element would change the field list for every
	 * caller.
	 */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}
	
	public String getComponent()  {
		return cComponent;
	}
	
	/**
	 * Stores the value after StringTool.trimmedEmptyToNull, then forgets any memorized raw input
	 * and marks the field touched. Every other Component writer ends here, so these three steps
	 * run on each write.
	 */
	public void setComponent(String pComponent)  {
		cComponent = (String)StringTool.trimmedEmptyToNull(pComponent);
		
		forgetOriginalValue(FIELD_COMPONENT);
		touchField(FIELD_COMPONENT);
	}
	
	public String getFormattedComponent() {
		// When the field is flagged invalid, the raw text memorized for it is returned instead of
		// the formatted stored value, so a form can redisplay what the user typed.
		return (hasInvalidValue(FIELD_COMPONENT) ? getOriginalValue(FIELD_COMPONENT) : getPool().formatString(cComponent));
	}
	
	/**
	 * The first call drops the old value and any old original. The raw text is memorized next, but
	 * the final setComponent forgets it again, so it survives only if parseString throws. In that
	 * case Component is left null and touched, and the ParseException reaches the caller.
	 */
	public void setFormattedComponent(String pComponent) throws ParseException {
		setComponent(null);
		memorizeOriginalValue(FIELD_COMPONENT, pComponent);
		setComponent(getPool().parseString(pComponent));
	}
	
	/**
	 * Escapes whichever text getFormattedComponent chose, including raw input echoed back for an
	 * invalid value.
	 */
	public String getFormattedHTMLComponent() {
		return StringTool.escapeHTML(getFormattedComponent());
	}
	
	/**
	 * Gives an empty string where getComponent gives null, for plain text output that skips the
	 * pool.
	 */
	public String getComponentToString() {
		return StringTool.nullToEmpty(getComponent());
	}
	
	/**
	 * Applies emptyToNull first; setComponent then runs trimmedEmptyToNull on the result as well.
	 */
	public void setComponentFromString(String pComponent) {
		setComponent((String)StringTool.emptyToNull(pComponent));
	}
	
	/**
	 * Reads column metadata stored by name in the base carrier; copyFrom may have filled this
	 * entry from another WebInfoDC.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForComponent() {
		return getBasicDCColumnMetaData(FIELD_COMPONENT);
	}
	
	
	public String getCompType()  {
		return cCompType;
	}
	
	/**
	 * Same three steps as setComponent: normalize with trimmedEmptyToNull, forget the memorized
	 * original, mark the field touched.
	 */
	public void setCompType(String pCompType)  {
		cCompType = (String)StringTool.trimmedEmptyToNull(pCompType);
		
		forgetOriginalValue(FIELD_COMPTYPE);
		touchField(FIELD_COMPTYPE);
	}
	
	public String getFormattedCompType() {
		return (hasInvalidValue(FIELD_COMPTYPE) ? getOriginalValue(FIELD_COMPTYPE) : getPool().formatString(cCompType));
	}
	
	/**
	 * The order matters. Memorizing before the clearing call would lose the text, because
	 * setCompType(null) calls forgetOriginalValue.
	 */
	public void setFormattedCompType(String pCompType) throws ParseException {
		setCompType(null);
		memorizeOriginalValue(FIELD_COMPTYPE, pCompType);
		setCompType(getPool().parseString(pCompType));
	}
	
	public String getFormattedHTMLCompType() {
		return StringTool.escapeHTML(getFormattedCompType());
	}
	
	public String getCompTypeToString() {
		return StringTool.nullToEmpty(getCompType());
	}
	
	public void setCompTypeFromString(String pCompType) {
		setCompType((String)StringTool.emptyToNull(pCompType));
	}
	
	/**
	 * The entry may be absent, which copyFrom also allows for by checking the source's result
	 * against null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForCompType() {
		return getBasicDCColumnMetaData(FIELD_COMPTYPE);
	}
	
	
	public String getDescription()  {
		return cDescription;
	}
	
	public void setDescription(String pDescription)  {
		// Description uses the same string normalization as the other text fields before the field
		// is touched.
		cDescription = (String)StringTool.trimmedEmptyToNull(pDescription);
		
		forgetOriginalValue(FIELD_DESCRIPTION);
		touchField(FIELD_DESCRIPTION);
	}
	
	public String getFormattedDescription() {
		return (hasInvalidValue(FIELD_DESCRIPTION) ? getOriginalValue(FIELD_DESCRIPTION) : getPool().formatString(cDescription));
	}
	
	/**
	 * A ParseException from parseString leaves Description null and touched, with the typed text
	 * still memorized for getFormattedDescription.
	 */
	public void setFormattedDescription(String pDescription) throws ParseException {
		setDescription(null);
		memorizeOriginalValue(FIELD_DESCRIPTION, pDescription);
		setDescription(getPool().parseString(pDescription));
	}
	
	public String getFormattedHTMLDescription() {
		return StringTool.escapeHTML(getFormattedDescription());
	}
	
	public String getDescriptionToString() {
		return StringTool.nullToEmpty(getDescription());
	}
	
	public void setDescriptionFromString(String pDescription) {
		setDescription((String)StringTool.emptyToNull(pDescription));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForDescription() {
		return getBasicDCColumnMetaData(FIELD_DESCRIPTION);
	}
	
	
	public Long getDisplayPos()  {
		return cDisplayPos;
	}
	
	public void setDisplayPos(Long pDisplayPos)  {
		// Long values get no normalization; null is stored as given and still marks the field
		// touched.
		cDisplayPos = (Long)pDisplayPos;
		
		forgetOriginalValue(FIELD_DISPLAYPOS);
		touchField(FIELD_DISPLAYPOS);
	}
	
	public String getFormattedDisplayPos() {
		// Uses the pool's id formatter with the same two arguments that setFormattedDisplayPos
		// passes to parseId.
		return (hasInvalidValue(FIELD_DISPLAYPOS) ? getOriginalValue(FIELD_DISPLAYPOS) : getPool().formatId("Id", "#", getDisplayPos()));
	}
	
	public void setFormattedDisplayPos(String pDisplayPos) throws ParseException {
		setDisplayPos(null);
		memorizeOriginalValue(FIELD_DISPLAYPOS, pDisplayPos);
		// The cast means the pool's parseId must return a Long for these arguments.
		setDisplayPos((Long)getPool().parseId("Id", "#", pDisplayPos));
	}
	
	public String getFormattedHTMLDisplayPos() {
		return StringTool.escapeHTML(getFormattedDisplayPos());
	}
	
	public String getDisplayPosToString() {
		// Plain text output that bypasses both the pool and any memorized original, unlike
		// getFormattedDisplayPos.
		return StringTool.nullToEmpty(getDisplayPos());
	}
	
	public void setDisplayPosFromString(String pDisplayPos) {
		// Calls NumberTool.parseLong with null as the second argument. This path declares no
		// ParseException and never calls memorizeOriginalValue, so the raw text is not kept for
		// redisplay.
		setDisplayPos((Long)NumberTool.parseLong(pDisplayPos, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForDisplayPos() {
		return getBasicDCColumnMetaData(FIELD_DISPLAYPOS);
	}
	
	
	public String getEmailTo()  {
		return cEmailTo;
	}
	
	public void setEmailTo(String pEmailTo)  {
		// The address text is stored as one string; the carrier neither splits nor checks it.
		cEmailTo = (String)StringTool.trimmedEmptyToNull(pEmailTo);
		
		forgetOriginalValue(FIELD_EMAILTO);
		touchField(FIELD_EMAILTO);
	}
	
	public String getFormattedEmailTo() {
		// Formats through the same pool string routine as the other text fields; invalid input is
		// returned as typed.
		return (hasInvalidValue(FIELD_EMAILTO) ? getOriginalValue(FIELD_EMAILTO) : getPool().formatString(cEmailTo));
	}
	
	public void setFormattedEmailTo(String pEmailTo) throws ParseException {
		setEmailTo(null);
		memorizeOriginalValue(FIELD_EMAILTO, pEmailTo);
		// Raw text is memorized between the two setEmailTo calls, so it is available only if
		// parseString throws.
		setEmailTo(getPool().parseString(pEmailTo));
	}
	
	public String getFormattedHTMLEmailTo() {
		return StringTool.escapeHTML(getFormattedEmailTo());
	}
	
	public String getEmailToToString() {
		return StringTool.nullToEmpty(getEmailTo());
	}
	
	public void setEmailToFromString(String pEmailTo) {
		setEmailTo((String)StringTool.emptyToNull(pEmailTo));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForEmailTo() {
		return getBasicDCColumnMetaData(FIELD_EMAILTO);
	}
	
	
	public String getEmailNotAvailBody()  {
		return cEmailNotAvailBody;
	}
	
	public void setEmailNotAvailBody(String pEmailNotAvailBody)  {
		// Message bodies pass through the same trimmedEmptyToNull call as the short string fields,
		// so whatever that helper does to surrounding whitespace also applies to the body text.
		cEmailNotAvailBody = (String)StringTool.trimmedEmptyToNull(pEmailNotAvailBody);
		
		forgetOriginalValue(FIELD_EMAILNOTAVAILBODY);
		touchField(FIELD_EMAILNOTAVAILBODY);
	}
	
	public String getFormattedEmailNotAvailBody() {
		return (hasInvalidValue(FIELD_EMAILNOTAVAILBODY) ? getOriginalValue(FIELD_EMAILNOTAVAILBODY) : getPool().formatString(cEmailNotAvailBody));
	}
	
	public void setFormattedEmailNotAvailBody(String pEmailNotAvailBody) throws ParseException {
		setEmailNotAvailBody(null);
		memorizeOriginalValue(FIELD_EMAILNOTAVAILBODY, pEmailNotAvailBody);
		// On success, setEmailNotAvailBody forgets the memorized body text again, so only a failed
		// parse keeps it.
		setEmailNotAvailBody(getPool().parseString(pEmailNotAvailBody));
	}
	
	public String getFormattedHTMLEmailNotAvailBody() {
		return StringTool.escapeHTML(getFormattedEmailNotAvailBody());
	}
	
	public String getEmailNotAvailBodyToString() {
		return StringTool.nullToEmpty(getEmailNotAvailBody());
	}
	
	public void setEmailNotAvailBodyFromString(String pEmailNotAvailBody) {
		setEmailNotAvailBody((String)StringTool.emptyToNull(pEmailNotAvailBody));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForEmailNotAvailBody() {
		return getBasicDCColumnMetaData(FIELD_EMAILNOTAVAILBODY);
	}
	
	
	public String getEmailAvailBody()  {
		return cEmailAvailBody;
	}
	
	public void setEmailAvailBody(String pEmailAvailBody)  {
		// Same normalization and touch steps as the other body field.
		cEmailAvailBody = (String)StringTool.trimmedEmptyToNull(pEmailAvailBody);
		
		forgetOriginalValue(FIELD_EMAILAVAILBODY);
		touchField(FIELD_EMAILAVAILBODY);
	}
	
	public String getFormattedEmailAvailBody() {
		// The formatted body is the pool-formatted stored text, or the memorized raw text when the
		// field is flagged invalid.
		return (hasInvalidValue(FIELD_EMAILAVAILBODY) ? getOriginalValue(FIELD_EMAILAVAILBODY) : getPool().formatString(cEmailAvailBody));
	}
	
	public void setFormattedEmailAvailBody(String pEmailAvailBody) throws ParseException {
		setEmailAvailBody(null);
		memorizeOriginalValue(FIELD_EMAILAVAILBODY, pEmailAvailBody);
		setEmailAvailBody(getPool().parseString(pEmailAvailBody));
	}
	
	public String getFormattedHTMLEmailAvailBody() {
		return StringTool.escapeHTML(getFormattedEmailAvailBody());
	}
	
	public String getEmailAvailBodyToString() {
		return StringTool.nullToEmpty(getEmailAvailBody());
	}
	
	public void setEmailAvailBodyFromString(String pEmailAvailBody) {
		setEmailAvailBody((String)StringTool.emptyToNull(pEmailAvailBody));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForEmailAvailBody() {
		return getBasicDCColumnMetaData(FIELD_EMAILAVAILBODY);
	}
	
	
	public Boolean getIsActiveFlg()  {
		return cIsActiveFlg;
	}
	
	public void setIsActiveFlg(Boolean pIsActiveFlg)  {
		// Boolean flags hold three states, TRUE, FALSE and null, and null is stored unchanged.
		cIsActiveFlg = (Boolean)pIsActiveFlg;
		
		forgetOriginalValue(FIELD_ISACTIVEFLG);
		touchField(FIELD_ISACTIVEFLG);
	}
	
	public String getFormattedIsActiveFlg() {
		// formatBoolean renders the flag in the pool's format; a flagged invalid value is shown as
		// it was typed.
		return (hasInvalidValue(FIELD_ISACTIVEFLG) ? getOriginalValue(FIELD_ISACTIVEFLG) : getPool().formatBoolean(cIsActiveFlg));
	}
	
	public void setFormattedIsActiveFlg(String pIsActiveFlg) throws ParseException {
		setIsActiveFlg(null);
		memorizeOriginalValue(FIELD_ISACTIVEFLG, pIsActiveFlg);
		// The parsed result is cast to Boolean. If parseBoolean throws, the flag stays null and
		// touched, with the raw text memorized.
		setIsActiveFlg((Boolean)getPool().parseBoolean(pIsActiveFlg));
	}
	
	public String getFormattedHTMLIsActiveFlg() {
		return StringTool.escapeHTML(getFormattedIsActiveFlg());
	}
	
	public String getIsActiveFlgToString() {
		return StringTool.nullToEmpty(getIsActiveFlg());
	}
	
	public void setIsActiveFlgFromString(String pIsActiveFlg) {
		// BooleanTool.parseBoolean gets null as its second argument. Unlike
		// setFormattedIsActiveFlg, this path uses no pool and keeps no raw text.
		setIsActiveFlg((Boolean)BooleanTool.parseBoolean(pIsActiveFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForIsActiveFlg() {
		return getBasicDCColumnMetaData(FIELD_ISACTIVEFLG);
	}
	
	
	public Boolean getMonitorFlg()  {
		return cMonitorFlg;
	}
	
	public void setMonitorFlg(Boolean pMonitorFlg)  {
		// Writes the flag directly, with no normalization, then forgets the original and touches
		// the field, the same as the other flags.
		cMonitorFlg = (Boolean)pMonitorFlg;
		
		forgetOriginalValue(FIELD_MONITORFLG);
		touchField(FIELD_MONITORFLG);
	}
	
	public String getFormattedMonitorFlg() {
		return (hasInvalidValue(FIELD_MONITORFLG) ? getOriginalValue(FIELD_MONITORFLG) : getPool().formatBoolean(cMonitorFlg));
	}
	
	public void setFormattedMonitorFlg(String pMonitorFlg) throws ParseException {
		setMonitorFlg(null);
		memorizeOriginalValue(FIELD_MONITORFLG, pMonitorFlg);
		// Clear, memorize, then parse; the clearing call must come first, because it forgets any
		// original value.
		setMonitorFlg((Boolean)getPool().parseBoolean(pMonitorFlg));
	}
	
	public String getFormattedHTMLMonitorFlg() {
		return StringTool.escapeHTML(getFormattedMonitorFlg());
	}
	
	public String getMonitorFlgToString() {
		return StringTool.nullToEmpty(getMonitorFlg());
	}
	
	public void setMonitorFlgFromString(String pMonitorFlg) {
		// Text-to-flag conversion without the pool, matching the other FromString flag setters.
		setMonitorFlg((Boolean)BooleanTool.parseBoolean(pMonitorFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForMonitorFlg() {
		return getBasicDCColumnMetaData(FIELD_MONITORFLG);
	}
	
	
	public Boolean getEmailStaticFlg()  {
		return cEmailStaticFlg;
	}
	
	public void setEmailStaticFlg(Boolean pEmailStaticFlg)  {
		// A plain flag write; getFormattedEmailStaticFlg later formats it through the pool.
		cEmailStaticFlg = (Boolean)pEmailStaticFlg;
		
		forgetOriginalValue(FIELD_EMAILSTATICFLG);
		touchField(FIELD_EMAILSTATICFLG);
	}
	
	public String getFormattedEmailStaticFlg() {
		return (hasInvalidValue(FIELD_EMAILSTATICFLG) ? getOriginalValue(FIELD_EMAILSTATICFLG) : getPool().formatBoolean(cEmailStaticFlg));
	}
	
	public void setFormattedEmailStaticFlg(String pEmailStaticFlg) throws ParseException {
		setEmailStaticFlg(null);
		memorizeOriginalValue(FIELD_EMAILSTATICFLG, pEmailStaticFlg);
		setEmailStaticFlg((Boolean)getPool().parseBoolean(pEmailStaticFlg));
	}
	
	public String getFormattedHTMLEmailStaticFlg() {
		return StringTool.escapeHTML(getFormattedEmailStaticFlg());
	}
	
	public String getEmailStaticFlgToString() {
		return StringTool.nullToEmpty(getEmailStaticFlg());
	}
	
	public void setEmailStaticFlgFromString(String pEmailStaticFlg) {
		// Like the other FromString setters, this never calls memorizeOriginalValue, so there is
		// nothing for the formatted getter to echo.
		setEmailStaticFlg((Boolean)BooleanTool.parseBoolean(pEmailStaticFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForEmailStaticFlg() {
		return getBasicDCColumnMetaData(FIELD_EMAILSTATICFLG);
	}
	
	
	public Boolean getEmailUmFlg()  {
		return cEmailUmFlg;
	}
	
	public void setEmailUmFlg(Boolean pEmailUmFlg)  {
		// Same write path as the other flags: store, forget the original, touch.
		cEmailUmFlg = (Boolean)pEmailUmFlg;
		
		forgetOriginalValue(FIELD_EMAILUMFLG);
		touchField(FIELD_EMAILUMFLG);
	}
	
	public String getFormattedEmailUmFlg() {
		return (hasInvalidValue(FIELD_EMAILUMFLG) ? getOriginalValue(FIELD_EMAILUMFLG) : getPool().formatBoolean(cEmailUmFlg));
	}
	
	public void setFormattedEmailUmFlg(String pEmailUmFlg) throws ParseException {
		setEmailUmFlg(null);
		memorizeOriginalValue(FIELD_EMAILUMFLG, pEmailUmFlg);
		// Only a thrown ParseException leaves the raw text memorized, because the final setter
		// call forgets it on success.
		setEmailUmFlg((Boolean)getPool().parseBoolean(pEmailUmFlg));
	}
	
	public String getFormattedHTMLEmailUmFlg() {
		return StringTool.escapeHTML(getFormattedEmailUmFlg());
	}
	
	public String getEmailUmFlgToString() {
		return StringTool.nullToEmpty(getEmailUmFlg());
	}
	
	public void setEmailUmFlgFromString(String pEmailUmFlg) {
		setEmailUmFlg((Boolean)BooleanTool.parseBoolean(pEmailUmFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForEmailUmFlg() {
		return getBasicDCColumnMetaData(FIELD_EMAILUMFLG);
	}
	
	
	public Boolean getNewsFlg()  {
		return cNewsFlg;
	}
	
	public void setNewsFlg(Boolean pNewsFlg)  {
		// Flag write with the same touch bookkeeping as every other field.
		cNewsFlg = (Boolean)pNewsFlg;
		
		forgetOriginalValue(FIELD_NEWSFLG);
		touchField(FIELD_NEWSFLG);
	}
	
	public String getFormattedNewsFlg() {
		return (hasInvalidValue(FIELD_NEWSFLG) ? getOriginalValue(FIELD_NEWSFLG) : getPool().formatBoolean(cNewsFlg));
	}
	
	public void setFormattedNewsFlg(String pNewsFlg) throws ParseException {
		setNewsFlg(null);
		memorizeOriginalValue(FIELD_NEWSFLG, pNewsFlg);
		setNewsFlg((Boolean)getPool().parseBoolean(pNewsFlg));
	}
	
	public String getFormattedHTMLNewsFlg() {
		return StringTool.escapeHTML(getFormattedNewsFlg());
	}
	
	public String getNewsFlgToString() {
		return StringTool.nullToEmpty(getNewsFlg());
	}
	
	public void setNewsFlgFromString(String pNewsFlg) {
		// Conversion goes through BooleanTool rather than the pool, so its rules can differ from
		// setFormattedNewsFlg.
		setNewsFlg((Boolean)BooleanTool.parseBoolean(pNewsFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForNewsFlg() {
		return getBasicDCColumnMetaData(FIELD_NEWSFLG);
	}
	
	
	public Long getNewsId()  {
		return cNewsId;
	}
	
	public void setNewsId(Long pNewsId)  {
		// Stored without change; null is allowed and still marks NewsId touched.
		cNewsId = (Long)pNewsId;
		
		forgetOriginalValue(FIELD_NEWSID);
		touchField(FIELD_NEWSID);
	}
	
	public String getFormattedNewsId() {
		// Shares DisplayPos's id format arguments; the setter below parses with the same pair.
		return (hasInvalidValue(FIELD_NEWSID) ? getOriginalValue(FIELD_NEWSID) : getPool().formatId("Id", "#", getNewsId()));
	}
	
	public void setFormattedNewsId(String pNewsId) throws ParseException {
		setNewsId(null);
		memorizeOriginalValue(FIELD_NEWSID, pNewsId);
		// The pool's result is cast to Long; a ParseException leaves NewsId null with the raw text
		// kept.
		setNewsId((Long)getPool().parseId("Id", "#", pNewsId));
	}
	
	public String getFormattedHTMLNewsId() {
		return StringTool.escapeHTML(getFormattedNewsId());
	}
	
	public String getNewsIdToString() {
		return StringTool.nullToEmpty(getNewsId());
	}
	
	public void setNewsIdFromString(String pNewsId) {
		// Parses with NumberTool instead of the pool, so separators the pool format might allow
		// are not necessarily accepted here.
		setNewsId((Long)NumberTool.parseLong(pNewsId, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForNewsId() {
		return getBasicDCColumnMetaData(FIELD_NEWSID);
	}
	
	
	public Boolean getWebmetrixFlg()  {
		return cWebmetrixFlg;
	}
	
	public void setWebmetrixFlg(Boolean pWebmetrixFlg)  {
		// Flag write with the usual forget-and-touch steps.
		cWebmetrixFlg = (Boolean)pWebmetrixFlg;
		
		forgetOriginalValue(FIELD_WEBMETRIXFLG);
		touchField(FIELD_WEBMETRIXFLG);
	}
	
	public String getFormattedWebmetrixFlg() {
		return (hasInvalidValue(FIELD_WEBMETRIXFLG) ? getOriginalValue(FIELD_WEBMETRIXFLG) : getPool().formatBoolean(cWebmetrixFlg));
	}
	
	public void setFormattedWebmetrixFlg(String pWebmetrixFlg) throws ParseException {
		setWebmetrixFlg(null);
		memorizeOriginalValue(FIELD_WEBMETRIXFLG, pWebmetrixFlg);
		// Clear, memorize, parse and store, in that order, like every other formatted setter.
		setWebmetrixFlg((Boolean)getPool().parseBoolean(pWebmetrixFlg));
	}
	
	public String getFormattedHTMLWebmetrixFlg() {
		return StringTool.escapeHTML(getFormattedWebmetrixFlg());
	}
	
	public String getWebmetrixFlgToString() {
		return StringTool.nullToEmpty(getWebmetrixFlg());
	}
	
	public void setWebmetrixFlgFromString(String pWebmetrixFlg) {
		setWebmetrixFlg((Boolean)BooleanTool.parseBoolean(pWebmetrixFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForWebmetrixFlg() {
		return getBasicDCColumnMetaData(FIELD_WEBMETRIXFLG);
	}
	
	
	public Boolean getIsAvailableFlg()  {
		return cIsAvailableFlg;
	}
	
	public void setIsAvailableFlg(Boolean pIsAvailableFlg)  {
		// Stored as given, so null, TRUE and FALSE are all kept distinct.
		cIsAvailableFlg = (Boolean)pIsAvailableFlg;
		
		forgetOriginalValue(FIELD_ISAVAILABLEFLG);
		touchField(FIELD_ISAVAILABLEFLG);
	}
	
	public String getFormattedIsAvailableFlg() {
		return (hasInvalidValue(FIELD_ISAVAILABLEFLG) ? getOriginalValue(FIELD_ISAVAILABLEFLG) : getPool().formatBoolean(cIsAvailableFlg));
	}
	
	public void setFormattedIsAvailableFlg(String pIsAvailableFlg) throws ParseException {
		setIsAvailableFlg(null);
		memorizeOriginalValue(FIELD_ISAVAILABLEFLG, pIsAvailableFlg);
		// A parse failure leaves the flag null, not its previous value, because the first call
		// already cleared it.
		setIsAvailableFlg((Boolean)getPool().parseBoolean(pIsAvailableFlg));
	}
	
	public String getFormattedHTMLIsAvailableFlg() {
		return StringTool.escapeHTML(getFormattedIsAvailableFlg());
	}
	
	public String getIsAvailableFlgToString() {
		return StringTool.nullToEmpty(getIsAvailableFlg());
	}
	
	public void setIsAvailableFlgFromString(String pIsAvailableFlg) {
		setIsAvailableFlg((Boolean)BooleanTool.parseBoolean(pIsAvailableFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForIsAvailableFlg() {
		return getBasicDCColumnMetaData(FIELD_ISAVAILABLEFLG);
	}
	
	
	public Date getLastAvailCheck()  {
		return cLastAvailCheck;
	}
	
	public void setLastAvailCheck(Date pLastAvailCheck)  {
		// Stores the Date reference passed in, without copying it, so later changes to that Date
		// object show through getLastAvailCheck.
		cLastAvailCheck = (Date)pLastAvailCheck;
		
		forgetOriginalValue(FIELD_LASTAVAILCHECK);
		touchField(FIELD_LASTAVAILCHECK);
	}
	
	public String getFormattedLastAvailCheck() {
		// The same two format arguments are passed to parseDate in setFormattedLastAvailCheck,
		// which keeps display and input in step.
		return (hasInvalidValue(FIELD_LASTAVAILCHECK) ? getOriginalValue(FIELD_LASTAVAILCHECK) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailCheck()));
	}
	
	public void setFormattedLastAvailCheck(String pLastAvailCheck) throws ParseException {
		setLastAvailCheck(null);
		memorizeOriginalValue(FIELD_LASTAVAILCHECK, pLastAvailCheck);
		setLastAvailCheck((Date)getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailCheck));
	}
	
	public String getFormattedHTMLLastAvailCheck() {
		return StringTool.escapeHTML(getFormattedLastAvailCheck());
	}
	
	public String getLastAvailCheckToString() {
		// Converts through DateTool's SQL timestamp routine rather than the pool format used by
		// getFormattedLastAvailCheck.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailCheck()));
	}
	
	public void setLastAvailCheckFromString(String pLastAvailCheck) {
		// Parses SQL timestamp text, converts the result to a Date and stores it. Neither a
		// ParseException nor a memorized original is involved.
		setLastAvailCheck(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailCheck)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForLastAvailCheck() {
		return getBasicDCColumnMetaData(FIELD_LASTAVAILCHECK);
	}
	
	/**
	 * Returns a new Date shifted by the offset DateTool computes for the stored instant from
	 * pSrcTZ to pDestTZ; the field itself is not changed. For example, a stored time t and a
	 * computed offset of 3600000 ms give t plus one hour. A null field gives null without calling
	 * DateTool.
	 */
	public Date getLastAvailCheck(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes = getLastAvailCheck();
		return (mRes == null ? null : new Date(mRes.getTime() +  DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setLastAvailCheck(Date pLastAvailCheck, String pSrcTZ, String pDestTZ) throws DateToolException {
		
		// Adds the offset for the same zone order as the getter, computed for the incoming date. A
		// value read with zones (A, B) and written back with (A, B) is therefore shifted a second
		// time rather than restored, unless that offset is zero.
		setLastAvailCheck((pLastAvailCheck == null ? null : new Date(pLastAvailCheck.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastAvailCheck, pSrcTZ, pDestTZ, true))));
	}
	
	public String getFormattedLastAvailCheck(String pSrcTZ, String pDestTZ) throws DateToolException {
		// Formats the shifted value. When the field is flagged invalid, the memorized raw text is
		// returned without any shift.
		return (hasInvalidValue(FIELD_LASTAVAILCHECK) ? getOriginalValue(FIELD_LASTAVAILCHECK) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailCheck(pSrcTZ, pDestTZ)));
	}
	
	/**
	 * Clears, memorizes, parses, then shifts and stores. A DateToolException from the offset, like
	 * a ParseException, leaves the field null with the raw text still memorized.
	 */
	public void setFormattedLastAvailCheck(String pLastAvailCheck, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setLastAvailCheck(null);
		memorizeOriginalValue(FIELD_LASTAVAILCHECK, pLastAvailCheck);
		
		setLastAvailCheck((Date)getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailCheck), pSrcTZ, pDestTZ)
;
	}
	
	public String getFormattedHTMLLastAvailCheck(String pSrcTZ, String pDestTZ) throws DateToolException {
		// Escapes the zone-shifted formatted text, or the raw text when the field is invalid.
		return StringTool.escapeHTML(getFormattedLastAvailCheck(pSrcTZ, pDestTZ));
	}
	
	public String getLastAvailCheckToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		// SQL timestamp text for the shifted value, with an empty string for a null field.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailCheck(pSrcTZ, pDestTZ)));
	}
	
	public void  setLastAvailCheckFromString(String pLastAvailCheck, String pSrcTZ, String pDestTZ) throws DateToolException {
		// The parsed timestamp is shifted from pSrcTZ toward pDestTZ before it is stored through
		// the three-argument setter.
		setLastAvailCheck(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailCheck)), pSrcTZ, pDestTZ);
	}
	
	
	public Date getLastAvailChange()  {
		return cLastAvailChange;
	}
	
	public void setLastAvailChange(Date pLastAvailChange)  {
		// Stores the Date reference without copying it, then forgets the original and marks the
		// field touched.
		cLastAvailChange = (Date)pLastAvailChange;
		
		forgetOriginalValue(FIELD_LASTAVAILCHANGE);
		touchField(FIELD_LASTAVAILCHANGE);
	}
	
	public String getFormattedLastAvailChange() {
		// Uses the same format arguments as LastAvailCheck, and the same pair as the parse in
		// setFormattedLastAvailChange.
		return (hasInvalidValue(FIELD_LASTAVAILCHANGE) ? getOriginalValue(FIELD_LASTAVAILCHANGE) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailChange()));
	}
	
	public void setFormattedLastAvailChange(String pLastAvailChange) throws ParseException {
		setLastAvailChange(null);
		memorizeOriginalValue(FIELD_LASTAVAILCHANGE, pLastAvailChange);
		// A parse failure leaves LastAvailChange null with the typed text memorized for redisplay.
		setLastAvailChange((Date)getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailChange));
	}
	
	public String getFormattedHTMLLastAvailChange() {
		return StringTool.escapeHTML(getFormattedLastAvailChange());
	}
	
	public String getLastAvailChangeToString() {
		// Text output through DateTool's SQL timestamp conversion, independent of the
		// invalid-value flag.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailChange()));
	}
	
	public void setLastAvailChangeFromString(String pLastAvailChange) {
		// Parses SQL timestamp text into a Date without recording any original text.
		setLastAvailChange(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailChange)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForLastAvailChange() {
		return getBasicDCColumnMetaData(FIELD_LASTAVAILCHANGE);
	}
	
	/**
	 * Shifts a copy of the stored instant by DateTool's offset from pSrcTZ to pDestTZ; null stays
	 * null and the field is untouched.
	 */
	public Date getLastAvailChange(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes = getLastAvailChange();
		return (mRes == null ? null : new Date(mRes.getTime() +  DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setLastAvailChange(Date pLastAvailChange, String pSrcTZ, String pDestTZ) throws DateToolException {
		
		// The shift goes in the same direction as the getter for the same zone arguments. The
		// offset is computed for the date being stored, not for the value already held.
		setLastAvailChange((pLastAvailChange == null ? null : new Date(pLastAvailChange.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastAvailChange, pSrcTZ, pDestTZ, true))));
	}
	
	public String getFormattedLastAvailChange(String pSrcTZ, String pDestTZ) throws DateToolException {
		// Formatting applies to the shifted value; an invalid field returns its memorized text,
		// which is never shifted.
		return (hasInvalidValue(FIELD_LASTAVAILCHANGE) ? getOriginalValue(FIELD_LASTAVAILCHANGE) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailChange(pSrcTZ, pDestTZ)));
	}
	
	/**
	 * A DateToolException or ParseException leaves the field null and touched, because the
	 * clearing call has already run.
	 */
	public void setFormattedLastAvailChange(String pLastAvailChange, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setLastAvailChange(null);
		memorizeOriginalValue(FIELD_LASTAVAILCHANGE, pLastAvailChange);
		
		setLastAvailChange((Date)getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailChange), pSrcTZ, pDestTZ)
;
	}
	
	public String getFormattedHTMLLastAvailChange(String pSrcTZ, String pDestTZ) throws DateToolException {
		// HTML-escaped form of the zone-shifted formatted text.
		return StringTool.escapeHTML(getFormattedLastAvailChange(pSrcTZ, pDestTZ));
	}
	
	public String getLastAvailChangeToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		// SQL timestamp text of the shifted instant, with an empty string when nothing is stored.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailChange(pSrcTZ, pDestTZ)));
	}
	
	public void  setLastAvailChangeFromString(String pLastAvailChange, String pSrcTZ, String pDestTZ) throws DateToolException {
		// The parsed instant is shifted by the offset computed for it before storage.
		setLastAvailChange(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailChange)), pSrcTZ, pDestTZ);
	}
	
	
	public Boolean getSendNewsFlg()  {
		return cSendNewsFlg;
	}
	
	public void setSendNewsFlg(Boolean pSendNewsFlg)  {
		// Flag write with the usual forget-and-touch steps.
		cSendNewsFlg = (Boolean)pSendNewsFlg;
		
		forgetOriginalValue(FIELD_SENDNEWSFLG);
		touchField(FIELD_SENDNEWSFLG);
	}
	
	public String getFormattedSendNewsFlg() {
		return (hasInvalidValue(FIELD_SENDNEWSFLG) ? getOriginalValue(FIELD_SENDNEWSFLG) : getPool().formatBoolean(cSendNewsFlg));
	}
	
	public void setFormattedSendNewsFlg(String pSendNewsFlg) throws ParseException {
		setSendNewsFlg(null);
		memorizeOriginalValue(FIELD_SENDNEWSFLG, pSendNewsFlg);
		// The raw text survives only when parseBoolean throws; otherwise the final setter forgets
		// it.
		setSendNewsFlg((Boolean)getPool().parseBoolean(pSendNewsFlg));
	}
	
	public String getFormattedHTMLSendNewsFlg() {
		return StringTool.escapeHTML(getFormattedSendNewsFlg());
	}
	
	public String getSendNewsFlgToString() {
		return StringTool.nullToEmpty(getSendNewsFlg());
	}
	
	public void setSendNewsFlgFromString(String pSendNewsFlg) {
		// Converts via BooleanTool with null as the second argument, bypassing the pool and the
		// memorized original.
		setSendNewsFlg((Boolean)BooleanTool.parseBoolean(pSendNewsFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForSendNewsFlg() {
		return getBasicDCColumnMetaData(FIELD_SENDNEWSFLG);
	}
	
	
	public String getTaskType()  {
		return cTaskType;
	}
	
	public void setTaskType(String pTaskType)  {
		// TaskType is a plain string field and follows the same normalization as Component.
		cTaskType = (String)StringTool.trimmedEmptyToNull(pTaskType);
		
		forgetOriginalValue(FIELD_TASKTYPE);
		touchField(FIELD_TASKTYPE);
	}
	
	public String getFormattedTaskType() {
		return (hasInvalidValue(FIELD_TASKTYPE) ? getOriginalValue(FIELD_TASKTYPE) : getPool().formatString(cTaskType));
	}
	
	public void setFormattedTaskType(String pTaskType) throws ParseException {
		setTaskType(null);
		memorizeOriginalValue(FIELD_TASKTYPE, pTaskType);
		// Clearing first also forgets the previous original, so a stale raw value cannot leak into
		// the next getFormattedTaskType.
		setTaskType(getPool().parseString(pTaskType));
	}
	
	public String getFormattedHTMLTaskType() {
		return StringTool.escapeHTML(getFormattedTaskType());
	}
	
	public String getTaskTypeToString() {
		return StringTool.nullToEmpty(getTaskType());
	}
	
	public void setTaskTypeFromString(String pTaskType) {
		setTaskType((String)StringTool.emptyToNull(pTaskType));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForTaskType() {
		return getBasicDCColumnMetaData(FIELD_TASKTYPE);
	}
	
	
	public String getTaskExists()  {
		return cTaskExists;
	}
	
	public void setTaskExists(String pTaskExists)  {
		// TaskExists is held as a string, not a Boolean, so it goes through the string routines
		// and trimmedEmptyToNull rather than the flag parsers.
		cTaskExists = (String)StringTool.trimmedEmptyToNull(pTaskExists);
		
		forgetOriginalValue(FIELD_TASKEXISTS);
		touchField(FIELD_TASKEXISTS);
	}
	
	public String getFormattedTaskExists() {
		// Formatted as a string by the pool, not as a Boolean.
		return (hasInvalidValue(FIELD_TASKEXISTS) ? getOriginalValue(FIELD_TASKEXISTS) : getPool().formatString(cTaskExists));
	}
	
	public void setFormattedTaskExists(String pTaskExists) throws ParseException {
		setTaskExists(null);
		memorizeOriginalValue(FIELD_TASKEXISTS, pTaskExists);
		setTaskExists(getPool().parseString(pTaskExists));
	}
	
	public String getFormattedHTMLTaskExists() {
		return StringTool.escapeHTML(getFormattedTaskExists());
	}
	
	public String getTaskExistsToString() {
		return StringTool.nullToEmpty(getTaskExists());
	}
	
	public void setTaskExistsFromString(String pTaskExists) {
		setTaskExists((String)StringTool.emptyToNull(pTaskExists));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForTaskExists() {
		return getBasicDCColumnMetaData(FIELD_TASKEXISTS);
	}
	
	
	public String getTaskOutput()  {
		return cTaskOutput;
	}
	
	public void setTaskOutput(String pTaskOutput)  {
		// Output text is normalized like every other string field before the field is touched.
		cTaskOutput = (String)StringTool.trimmedEmptyToNull(pTaskOutput);
		
		forgetOriginalValue(FIELD_TASKOUTPUT);
		touchField(FIELD_TASKOUTPUT);
	}
	
	public String getFormattedTaskOutput() {
		return (hasInvalidValue(FIELD_TASKOUTPUT) ? getOriginalValue(FIELD_TASKOUTPUT) : getPool().formatString(cTaskOutput));
	}
	
	public void setFormattedTaskOutput(String pTaskOutput) throws ParseException {
		setTaskOutput(null);
		memorizeOriginalValue(FIELD_TASKOUTPUT, pTaskOutput);
		// On a ParseException TaskOutput is left null with the typed text memorized; on success
		// that text is forgotten again.
		setTaskOutput(getPool().parseString(pTaskOutput));
	}
	
	public String getFormattedHTMLTaskOutput() {
		return StringTool.escapeHTML(getFormattedTaskOutput());
	}
	
	public String getTaskOutputToString() {
		return StringTool.nullToEmpty(getTaskOutput());
	}
	
	public void setTaskOutputFromString(String pTaskOutput) {
		setTaskOutput((String)StringTool.emptyToNull(pTaskOutput));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForTaskOutput() {
		return getBasicDCColumnMetaData(FIELD_TASKOUTPUT);
	}
	
	
	public Boolean getSendEmailStaticFlg()  {
		return cSendEmailStaticFlg;
	}
	
	public void setSendEmailStaticFlg(Boolean pSendEmailStaticFlg)  {
		// Flag write; forgetting the original first keeps an earlier invalid entry from being
		// shown once a real value is set.
		cSendEmailStaticFlg = (Boolean)pSendEmailStaticFlg;
		
		forgetOriginalValue(FIELD_SENDEMAILSTATICFLG);
		touchField(FIELD_SENDEMAILSTATICFLG);
	}
	
	public String getFormattedSendEmailStaticFlg() {
		return (hasInvalidValue(FIELD_SENDEMAILSTATICFLG) ? getOriginalValue(FIELD_SENDEMAILSTATICFLG) : getPool().formatBoolean(cSendEmailStaticFlg));
	}
	
	public void setFormattedSendEmailStaticFlg(String pSendEmailStaticFlg) throws ParseException {
		setSendEmailStaticFlg(null);
		memorizeOriginalValue(FIELD_SENDEMAILSTATICFLG, pSendEmailStaticFlg);
		// Same clear, memorize, parse order as the other formatted flag setters.
		setSendEmailStaticFlg((Boolean)getPool().parseBoolean(pSendEmailStaticFlg));
	}
	
	public String getFormattedHTMLSendEmailStaticFlg() {
		return StringTool.escapeHTML(getFormattedSendEmailStaticFlg());
	}
	
	public String getSendEmailStaticFlgToString() {
		return StringTool.nullToEmpty(getSendEmailStaticFlg());
	}
	
	public void setSendEmailStaticFlgFromString(String pSendEmailStaticFlg) {
		setSendEmailStaticFlg((Boolean)BooleanTool.parseBoolean(pSendEmailStaticFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForSendEmailStaticFlg() {
		return getBasicDCColumnMetaData(FIELD_SENDEMAILSTATICFLG);
	}
	
	
	public Boolean getSendEmailUmFlg()  {
		return cSendEmailUmFlg;
	}
	
	public void setSendEmailUmFlg(Boolean pSendEmailUmFlg)  {
		// Final flag; its write path matches every other Boolean field: store, forget the
		// original, touch.
		cSendEmailUmFlg = (Boolean)pSendEmailUmFlg;
		
		forgetOriginalValue(FIELD_SENDEMAILUMFLG);
		touchField(FIELD_SENDEMAILUMFLG);
	}
	
	public String getFormattedSendEmailUmFlg() {
		return (hasInvalidValue(FIELD_SENDEMAILUMFLG) ? getOriginalValue(FIELD_SENDEMAILUMFLG) : getPool().formatBoolean(cSendEmailUmFlg));
	}
	
	public void setFormattedSendEmailUmFlg(String pSendEmailUmFlg) throws ParseException {
		setSendEmailUmFlg(null);
		memorizeOriginalValue(FIELD_SENDEMAILUMFLG, pSendEmailUmFlg);
		// A parse failure leaves SendEmailUmFlg null rather than its previous value.
		setSendEmailUmFlg((Boolean)getPool().parseBoolean(pSendEmailUmFlg));
	}
	
	public String getFormattedHTMLSendEmailUmFlg() {
		return StringTool.escapeHTML(getFormattedSendEmailUmFlg());
	}
	
	public String getSendEmailUmFlgToString() {
		return StringTool.nullToEmpty(getSendEmailUmFlg());
	}
	
	public void setSendEmailUmFlgFromString(String pSendEmailUmFlg) {
		// Converts via BooleanTool instead of the pool and keeps no raw text for redisplay.
		setSendEmailUmFlg((Boolean)BooleanTool.parseBoolean(pSendEmailUmFlg, null));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForSendEmailUmFlg() {
		// The metadata may be absent; copyFrom fills it only when a WebInfoDC source has an entry
		// for this name.
		return getBasicDCColumnMetaData(FIELD_SENDEMAILUMFLG);
	}
	
	
}
