/*
 * Holds one row of the user-to-profile link table as two Long ids, UserId and ProfileId, on top of
 * the change-tracking carrier it extends. The static initializer registers the table name and
 * builds this class's field list and field metadata, which generic code reads through
 * localGetFieldList, localGetFieldMeta and getFieldMeta. Each plain setter stores the value,
 * forgets any memorized raw input and marks the field touched. The formatted setters memorize the
 * raw string before parsing, and copyFrom moves column metadata, values and touched state from
 * another carrier of this type.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * UMUsersProfilesDC - data carrier for table UM_Users_Profiles.
 */
@SuppressWarnings("unchecked")
public class UMUsersProfilesDC extends ChangeableDataCarrier {

	Long cUserId;
	public static final String FIELD_USERID = "UserId";
	Long cProfileId;
	public static final String FIELD_PROFILEID = "ProfileId";

	private static final long serialVersionUID = 20100127102642068L;

	protected static final Class _BD_CLASS_UMUSERSPROFILESDC;
	private static final HashMap FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	public static final int CHECK_UMUSERSPROFILESDC = 0;

	/*
	 * Configures the database table name and initializes the field metadata.
	 */
	static {
		// Registers the table name against this class in the base class before any field metadata
		// is built.
		setDBTablename(UMUsersProfilesDC.class, "[UM].UM_Users_Profiles");

	    _BD_CLASS_UMUSERSPROFILESDC =  BigDecimal.class ;

		// Copies the parent's map, so the puts below add UserId and ProfileId here without
		// changing the map the parent returns.
		FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());

		LOCAL_FIELD_LIST = new String[] {
			FIELD_USERID,
			FIELD_PROFILEID			};

		// The full list has the parent's fields first and then UserId and ProfileId; copyFrom
		// iterates only LOCAL_FIELD_LIST, because the parent copies its own fields.
		FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(),
				LOCAL_FIELD_LIST);

		// Field types come from the getters by reflection, so both resolve to Long; if either
		// getter is missing, getMethod throws and class initialization fails with InitException.
		try {
			FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID",
					UMUsersProfilesDC.class.getMethod("getUserId").getReturnType()));
			FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS", "ID",
					UMUsersProfilesDC.class.getMethod("getProfileId").getReturnType()));

		}
		catch (Exception e) {
			throw new InitException(
					"Failed to detect return types of the getter methods of UMUsersProfilesDC!", null);
		}
	}

	/**
	 * Constructor for usage by the subclass only!
	 */
	protected UMUsersProfilesDC(Boolean pVal) {
		super(pVal);
		pVal = null;
	}

	/**
	 * Constructor that allows creation of an empty data carrier.
	 */
	public UMUsersProfilesDC() {
		// Passes a null flag to the parent constructor, the same one that the protected
		// constructor reaches with its argument.
		super((Boolean) null);
	}

	/**
	 * Creates a DC using another DC as source of the data. Calls "copyFrom".
	 */
	public UMUsersProfilesDC(BasicDataCarrier pDC) throws InitException {
		super((Boolean) null);
		// Runs after the parent constructor, so the parent state already exists when fields are
		// copied; a field that cannot be copied fails construction with InitException.
		copyFrom(pDC);
	}

	public static UMUsersProfilesDC newInstanceOfUMUsersProfilesDC() throws InitException {
		return (UMUsersProfilesDC) newInstanceOf(UMUsersProfilesDC.class);
	}

	public static UMUsersProfilesDC newInstanceOfUMUsersProfilesDC(Locale pLoc)
			throws InitException {
		return (UMUsersProfilesDC) localizeDC(newInstanceOfUMUsersProfilesDC(),
				pLoc);
	}

	public static UMUsersProfilesDC newInstanceOfUMUsersProfilesDC(BasicDataCarrier pDC)
			throws InitException {
		// copyFrom returns this, so the cast yields the freshly created instance with the source's
		// data.
		return (UMUsersProfilesDC) newInstanceOfUMUsersProfilesDC()
				.copyFrom(pDC);
	}

	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
			throws InitException {

		// The parent copies its own fields first, for any kind of source.
		super.copyFrom(pOther);

		// Only a source of this class or a subclass has UserId and ProfileId; a plain
		// ChangeableDataCarrier skips both loops and only sets cWasCastedUp.
		if (UMUsersProfilesDC.class.isAssignableFrom(pOther.getClass())) {
			//
			// First isolate the local fields (own class and parent classes)
			//

			BasicDCColumnMetaData m = null;
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				// Only non-null metadata is put, so an entry already held here is kept when the
				// source has none for that field.
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}

			//
			// Transfer field content
			//

			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				try {
					set(fn, pOther.get(fn));
					// Whatever set does to the touched flag, this check leaves a field untouched
					// here whenever it was untouched in the source, so a copy mirrors the source's
					// change state.
					if (!pOther.isFieldTouched(fn)) {
						untouchField(fn);
					}
				}
				catch (BasicDCReflectFailedException e) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"
							+ fn + "' from DC '" + pOther.getClass().getName() + "' to DC '"
							+ getClass().getName() + "'.", e);
				}
			}
		}
		else {
			//
			// upcast
			//
			cWasCastedUp = true;
		}

		return this;
	}

/* =============== standard set and get =================*/

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.sbcommon", "UMUsersProfilesDC",
				"ChangeableDataCarrier",
				"Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: dcgen ",
				"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 dcgen Exp ",
				"$Date: 2010/01/27 10:25:01 $", "$Revision: 1.10 $", "$Author: dcgen $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMUsersProfilesDC.java,v 1.10 2010/01/27 10:25:01 dcgen Exp $");
	}

	/**
	 * The instance method delegates to the static one, so a caller holding a base-typed reference
	 * still gets this class's generator data.
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}

	/**
	 * Looks the name up in FIELD_META, so a parent field name also resolves and an unknown name
	 * gives null.
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

/*=============== local set and get =================*/

	public Long getUserId() {
		return cUserId;
	}

	public void setUserId(Long pUserId) {
		cUserId = pUserId;
		// Any raw text memorized by a formatted setter is dropped, since the stored value now
		// stands on its own.
		forgetOriginalValue(FIELD_USERID);
		touchField(FIELD_USERID);
	}

	public String getFormattedUserId() {
		// When the field holds an invalid value, the memorized raw input is returned rather than
		// formatting the stored id.
		return hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID) : getPool().formatId(
				"Id", "#", getUserId());
	}

	public void setFormattedUserId(String pUserId) throws ParseException {
		// Clearing first means that if parseId throws, the field stays null and the raw string
		// stays memorized, because the setUserId that would forget it is never reached.
		setUserId(null);
		memorizeOriginalValue(FIELD_USERID, pUserId);
		setUserId(getPool().parseId("Id", "#", pUserId));
	}

	public String getFormattedHTMLUserId() {
		return StringTool.escapeHTML(getFormattedUserId());
	}

	public String getUserIdToString() {
		return StringTool.nullToEmpty(getUserId());
	}

	public void setUserIdFromString(String pUserId) {
		 // Unlike setFormattedUserId, this declares no ParseException and memorizes no raw text.
		 setUserId(NumberTool.parseLong(pUserId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForUserId() {
		return getBasicDCColumnMetaData(FIELD_USERID);
	}

	public Long getProfileId() {
		return cProfileId;
	}

	public void setProfileId(Long pProfileId) {
		cProfileId = pProfileId;
		forgetOriginalValue(FIELD_PROFILEID);
		touchField(FIELD_PROFILEID);
	}

	public String getFormattedProfileId() {
		// Same invalid-value rule as getFormattedUserId, applied to ProfileId.
		return hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) : getPool().formatId(
				"Id", "#", getProfileId());
	}

	public void setFormattedProfileId(String pProfileId) throws ParseException {
		// Same order as setFormattedUserId: clear, memorize, then parse, so a parse failure leaves
		// null plus the raw text.
		setProfileId(null);
		memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
		setProfileId(getPool().parseId("Id", "#", pProfileId));
	}

	public String getFormattedHTMLProfileId() {
		return StringTool.escapeHTML(getFormattedProfileId());
	}

	public String getProfileIdToString() {
		return StringTool.nullToEmpty(getProfileId());
	}

	public void setProfileIdFromString(String pProfileId) {
		 setProfileId(NumberTool.parseLong(pProfileId, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForProfileId() {
		return getBasicDCColumnMetaData(FIELD_PROFILEID);
	}

}
