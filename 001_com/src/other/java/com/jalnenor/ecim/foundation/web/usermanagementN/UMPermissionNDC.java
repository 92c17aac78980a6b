package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
*Data definition for table UM_Permissions.
*/
public class UMPermissionNDC extends UserChangeableDataCarrier {

	String cPermissionname;

	/** INT/VARCHAR/BASICS/1/Name of the Permission */
	public static final String FIELD_PERMISSIONNAME = "Permissionname";

	String cPermissiondescription;

	/** INT/VARCHAR/BASICS/1/Description of the Permission */
	public static final String FIELD_PERMISSIONDESCRIPTION = "Permissiondescription";

	String cCode;

	/** INT/VARCHAR/BASICS/1/Code used to check this Access Right in the application */
	public static final String FIELD_CODE = "Code";

	/**
	 * Starts as FALSE, but setAssignUser and the string setters can still store null.
	 */
	Boolean cAssignUser = Boolean.FALSE;

	/** INT/BOOLEAN/BASICS/0//. */
	public static final String FIELD_ASSIGNUSER = "AssignUser";

	Boolean cAssignGroup = Boolean.FALSE;

	/** INT/BOOLEAN/BASICS/0//. */
	public static final String FIELD_ASSIGNGROUP = "AssignGroup";

	Boolean cAssignProfile = Boolean.FALSE;

	/** INT/BOOLEAN/BASICS/0//. */
	public static final String FIELD_ASSIGNPROFILE = "AssignProfile";

	String cType;

	/** INT/VARCHAR/BASICS/0//. */
	public static final String FIELD_TYPE = "Type";

	Long cOrderby;

	/** INT/NUMERIC/BASICS/0//. */
	public static final String FIELD_ORDERBY = "Orderby";

	Long cPGUPermissionId;

	/** INT/PERMISSION/BASICS/0//Reference to a permission in PGU */
	public static final String FIELD_PGUPERMISSIONID = "PGUPermissionId";

	/**
	 * Starts as an empty list; setGroups keeps the field non-null.
	 */
	ArrayList cGroups = new ArrayList( 0);

	/** LNK/N/0/0/Groups/0//Permission Groups SPAW3LIST_13 */
	public static final String FIELD_GROUPS = "Groups";

	ArrayList cProfiles = new ArrayList( 0);

	/** LNK/N/0/0/Profiles/0//Permission Profiles SPAW3LIST_14 */
	public static final String FIELD_PROFILES = "Profiles";

	ArrayList cUsers = new ArrayList( 0);

	/** LNK/N/0/0/Users/0//Permission Users SPAW3LIST_12 */
	public static final String FIELD_USERS = "Users";

	/**
	 * Listed in FIELD_META and LOCAL_FIELD_LIST like the other fields, so it is copied and has
	 * metadata.
	 */
	Boolean cDoExtRevalidate = Boolean.FALSE;

	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

	/**
	 * This is an instance field, not static, and it always holds DataCarrier.class.
	 */
	public final Class MASTER_CLASS = DataCarrier.class;

	/** Default Constructor. */
	public UMPermissionNDC() {
		// The null Boolean only selects the superclass constructor overload; its value carries no
		// meaning.
		super( (Boolean)null);
	}

	/** Protected Constructor.
	@param pVal Dummy Parameter*/
	protected UMPermissionNDC( Boolean pVal) {
		super( pVal);
		// The parameter is only a marker for choosing this constructor and is not stored.
		pVal = null;
	}

	/** Copy Constructor.
	@param pDC DC to copy From
	@exception InitException If copy goes wrong.*/
	public UMPermissionNDC( BasicDataCarrier pDC) throws InitException {
		// The superclass is set up the same way as in the default constructor before the values
		// are copied in.
		super( (Boolean)null);
		copyFrom( pDC);
	}

	/** Creates a new Instance of class UMPermissionNDC with no objectID set yet.
	@return A new instance of this class
	@throws InitException if new Instance creation fails (should never happen)*/
	public static UMPermissionNDC newInstanceOfUMPermissionNDC() throws InitException {
		return (UMPermissionNDC)newInstanceOf( UMPermissionNDC.class);
	}

	/** Creates a new Instance of this class with no objectID set yet AND
	calls {@link #localizeDC} to initialize it with the given Locale.
	@param pLoc The Locale to initialize this DC for.
	@return A new instance of this class localized to the given Locale.
	@throws InitException if new Instance creation fails
	(should never happen)*/
	public static UMPermissionNDC newInstanceOfUMPermissionNDC( Locale pLoc) throws InitException {
		return (UMPermissionNDC)localizeDC( newInstanceOfUMPermissionNDC(), pLoc);
	}

	/** Creates a new copy of the specified DC as an instance of this type.
	@param pDC The DataCarrier to make a copy from
	@return A new instance containing the same data as <tt>pDC</tt>.
	@exception InitException if a new Instance can't be created*/
	public static UMPermissionNDC newInstanceOfUMPermissionNDC( BasicDataCarrier pDC) throws InitException {
		// The returned DC is the new instance, not pDC. On a cast up, only the superclass fields
		// are filled.
		return (UMPermissionNDC)newInstanceOfUMPermissionNDC().copyFrom( pDC);
	}

	/** Copies all (!!!) fieldvalues and objectID of a given DC to this DC
	(isModified will be NOT be changed).
	Since this is not an abstract DC class you need to specify the exact class of
	the DC which shall be copied to this one.
	@param pOther The DC to copy from. In order to be able to cast this DC it has to be a subtype (or the same type)
	of this DC class, otherwise it's taken as a cast up.
	@return This DataCarrier again with all fieldvalues copied from <tt>pOther</tt>.
	@throws InitException I there is a problem while copying E.g. <i>not compatible types.</i>*/
	@Override
	@SuppressWarnings({ "rawtypes" } )
	public BasicDataCarrier copyFrom( BasicDataCarrier pOther) throws InitException {
		super.copyFrom( pOther);

		// Field values and column metadata are copied only when pOther is this class or a
		// subclass. Any other DC is treated as a cast up: only the superclass part is copied and
		// cWasCastedUp is set.
		if(UMPermissionNDC.class.isAssignableFrom( pOther.getClass())) {
			BasicDCColumnMetaData m = null;
			// Column metadata is copied before the values, and only for fields where pOther has
			// metadata. Fields without it keep this DC's existing entry.
			for( int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData( LOCAL_FIELD_LIST[ i]);
				if(m != null) {
					cColumnMetaData.put( LOCAL_FIELD_LIST[ i], m);
				}
			}
			for( int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[ i];
				try {
					set( fn, pOther.get( fn));
					// if field was NOT touched then untouch it to keep that info also when copying fields
					if( pOther.isFieldTouched( fn) == false) {
						// set() always touches the field, so the untouched state of the source has
						// to be restored afterwards. Without this, a copy would report fields as
						// touched that the source never touched.
						untouchField( fn);
					}
				}
				catch( BasicDCReflectFailedException e) {
					// A reflection failure aborts the whole copy. Fields copied before the failing
					// one stay set on this DC.
					throw new InitException( "BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
				}
			}
		}
		else {// other is a DC to cast up
			// Nothing from LOCAL_FIELD_LIST is copied in this branch; those fields keep whatever
			// values this DC already had.
			cWasCastedUp = true;
		}
		return this;
	}

	/** Returns the generator metadata for the basedata class file.*/
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.web.usermanagementN",
			"UMPermissionNDC",
			"UserChangeableDataCarrier",
			"Date: 2012/10/05 12:22:39 ",
			"Revision: 1.82 ",
			"Author: devone ",
			"Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 devone Exp ",
			"$Date: 2013/06/18 14:07:50 $",
			"$Revision: 1.19 $",
			"$Author: devtwo $",
			"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMPermissionNDC.java,v 1.19 2013/06/18 14:07:50 devtwo Exp $"
		);
	}   /** Returns the generator metadata for the basedata class file.*/
	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	/**
	 * Keep this value unchanged unless the serialized form is meant to become incompatible.
	 */
	private static final long serialVersionUID = 20130516035952674L;
	protected static final Class _BD_CLASS_UMPERMISSIONNDC = BigDecimal.class;

	static {
		// The table name is registered once, when the class is loaded, so it is in place before
		// any instance is used.
		setDBTablename( UMPermissionNDC.class, "[UM].UM_Permissions");
	}

	/**
	 * The superclass map is copied into a new HashMap, so the entries this class adds below stay
	 * out of the superclass map.
	 */
	private final static HashMap FIELD_META = new HashMap( UserChangeableDataCarrier.localGetFieldMetaMap());

	/** Returns the internal map of meta data for the fields of this DC.
	@returns a Map with Keys which are equal to all field constants (i.e. field names of this class).
	The keys map to to {@link BasicDCFieldMeta} objects containing details about each field.*/
	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}

	/** Returns a meta data object with details about the field with the given name.
	@param pFieldName The name of the field you need information about.
	@return The {@link BasicDCFieldMeta} object related to the requested field,
	or null if the given Name is not a valid Field Name for this DC.*/
	public static BasicDCFieldMeta localGetFieldMeta( String pFieldName) {
		return (BasicDCFieldMeta)FIELD_META.get( pFieldName);
	}

	/** Returns a meta data object with details about the field with the given name.
	@param pFieldName The name of the field you need information about.
	@return The {@link BasicDCFieldMeta} object related to the requested field,
	or null if the given Name is not a valid Field Name for this DC.*/
	@Override
	public BasicDCFieldMeta getFieldMeta( String pFieldName) {
		return localGetFieldMeta( pFieldName);
	}

	/**
	 * This must stay declared before FIELD_LIST. Static initializers run in source order, and the
	 * merge would otherwise see null. Any new field constant has to be added here, or copyFrom
	 * will skip it.
	 */
	private static final String[] LOCAL_FIELD_LIST = new String[] {
		FIELD_PERMISSIONNAME,
		FIELD_PERMISSIONDESCRIPTION,
		FIELD_CODE,
		FIELD_ASSIGNUSER,
		FIELD_ASSIGNGROUP,
		FIELD_ASSIGNPROFILE,
		FIELD_TYPE,
		FIELD_ORDERBY,
		FIELD_PGUPERMISSIONID,
		FIELD_GROUPS,
		FIELD_PROFILES,
		FIELD_USERS,
		FIELD_DOEXTREVALIDATE
	};

	/**
	 * Superclass fields come first, then the local ones in the order of LOCAL_FIELD_LIST.
	 */
	private static final String[] FIELD_LIST = StringTool.merge( UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

	static {
		// This block has to run after FIELD_META is initialized. Any failure here aborts class
		// initialization with an InitException.
		try {
			FIELD_META.put( FIELD_PERMISSIONNAME, new BasicDCFieldMeta( "STRINGS", "STRING", String.class, null));
			FIELD_META.put( FIELD_PERMISSIONDESCRIPTION, new BasicDCFieldMeta( "STRINGS", "STRING", String.class, null));
			FIELD_META.put( FIELD_CODE, new BasicDCFieldMeta( "STRINGS", "STRING", String.class, null));
			FIELD_META.put( FIELD_ASSIGNUSER, new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put( FIELD_ASSIGNGROUP, new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put( FIELD_ASSIGNPROFILE, new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put( FIELD_TYPE, new BasicDCFieldMeta( "STRINGS", "STRING", String.class, null));
			FIELD_META.put( FIELD_ORDERBY, new BasicDCFieldMeta( "LONG", "NUMBERING", Long.class, null));
			FIELD_META.put( FIELD_PGUPERMISSIONID, new BasicDCFieldMeta( "IDS", "ID", Long.class, null));
			// The last argument names the element type of the list; it matches the array type used
			// by getAsArrayGroups.
			FIELD_META.put( FIELD_GROUPS, new BasicDCFieldMeta( "ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMGroupNDC[]"));
			FIELD_META.put( FIELD_PROFILES, new BasicDCFieldMeta( "ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMProfileNDC[]"));
			FIELD_META.put( FIELD_USERS, new BasicDCFieldMeta( "ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMUserNDC[]"));
			FIELD_META.put( FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN", Boolean.class, null));
		}
		catch( Exception e) {
			throw new InitException( "Failed to detect return types of the getter methods of UMPermissionNDC!", null);
		}
	}

	/** Returns a list of Strings with the names for all fields, i.e. public constants
	of this class. You can obtain more details for each field by calling
	{@link #getFieldMeta(String)}.
	@return A list of Strings with the names for all fields, i.e. public constants
	of this class.*/
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	public String getPermissionname() {
		return cPermissionname;
	}

	public void setPermissionname( String pPermissionname) {
		// Input is trimmed, and blank text becomes null. For example, "  Admin " is stored as
		// "Admin", and "   " is stored as null.
		cPermissionname = StringTool.trimmedEmptyToNull( pPermissionname);
		forgetOriginalValue( FIELD_PERMISSIONNAME);
		touchField( FIELD_PERMISSIONNAME);
	}

	/** Returns the value for permissionname in the format <code>java.lang.String</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedPermissionname}), the raw value is returned.*/
	public String getFormattedPermissionname() {
		// While the field is invalid, the memorized raw text is returned instead of the formatted
		// value.
		return hasInvalidValue( FIELD_PERMISSIONNAME) ? getOriginalValue( FIELD_PERMISSIONNAME) : getPool().formatString( cPermissionname);
	}

	/** Sets the value of permissionname from the format <code>java.lang.String</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedPermissionname} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setPermissionname(String)}.
	@param pPermissionname The permissionname to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.String</code>*/
	public void setFormattedPermissionname( String pPermissionname) throws ParseException {
		// Clearing the field first means a failed parse leaves it null rather than holding the
		// previous value. The raw text is memorized after this call because every setter calls
		// forgetOriginalValue. If parseString throws, the raw input stays stored for
		// getFormattedPermissionname. If it succeeds, the second setter call forgets it again.
		setPermissionname( (String)null);
		memorizeOriginalValue( FIELD_PERMISSIONNAME, pPermissionname);
		setPermissionname( getPool().parseString( pPermissionname));
	}

	/** Returns the formatted value of permissionname as a HTML compatible String.
	This is done by first calling {@link #getFormattedPermissionname} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLPermissionname() {
		// Escaping happens after formatting, so invalid raw input is escaped too.
		return StringTool.escapeHTML( getFormattedPermissionname());
	}

	/** Returns the value of getPermissionname( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of permissionname .*/
	public String getPermissionnameToString() {
		// A null value is returned as "", so callers cannot tell an empty value from a missing
		// one.
		return StringTool.nullToEmpty( getPermissionname());
	}

	/** Sets the value of getPermissionname( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pPermissionname the String to set as permissionname.*/
	public void setPermissionnameFromString( String pPermissionname) {
		// emptyToNull only maps "" to null. Whitespace-only text still reaches setPermissionname,
		// which trims it to null.
		setPermissionname( StringTool.emptyToNull( pPermissionname));
	}

	/** Returns the BasicDCColumnMetaData of permissionname of
	this DC.
	@return the BasicDCColumnMetaData of permissionname of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForPermissionname() {
		return getBasicDCColumnMetaData( FIELD_PERMISSIONNAME);
	}

	public String getPermissiondescription() {
		return cPermissiondescription;
	}

	public void setPermissiondescription( String pPermissiondescription) {
		cPermissiondescription = StringTool.trimmedEmptyToNull( pPermissiondescription);
		forgetOriginalValue( FIELD_PERMISSIONDESCRIPTION);
		touchField( FIELD_PERMISSIONDESCRIPTION);
	}

	/** Returns the value for permissiondescription in the format <code>java.lang.String</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedPermissiondescription}), the raw value is returned.*/
	public String getFormattedPermissiondescription() {
		return hasInvalidValue( FIELD_PERMISSIONDESCRIPTION) ? getOriginalValue( FIELD_PERMISSIONDESCRIPTION) : getPool().formatString( cPermissiondescription);
	}

	/** Sets the value of permissiondescription from the format <code>java.lang.String</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedPermissiondescription} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setPermissiondescription(String)}.
	@param pPermissiondescription The permissiondescription to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.String</code>*/
	public void setFormattedPermissiondescription( String pPermissiondescription) throws ParseException {
		setPermissiondescription( (String)null);
		memorizeOriginalValue( FIELD_PERMISSIONDESCRIPTION, pPermissiondescription);
		setPermissiondescription( getPool().parseString( pPermissiondescription));
	}

	/** Returns the formatted value of permissiondescription as a HTML compatible String.
	This is done by first calling {@link #getFormattedPermissiondescription} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLPermissiondescription() {
		return StringTool.escapeHTML( getFormattedPermissiondescription());
	}

	/** Returns the value of getPermissiondescription( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of permissiondescription .*/
	public String getPermissiondescriptionToString() {
		return StringTool.nullToEmpty( getPermissiondescription());
	}

	/** Sets the value of getPermissiondescription( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pPermissiondescription the String to set as permissiondescription.*/
	public void setPermissiondescriptionFromString( String pPermissiondescription) {
		setPermissiondescription( StringTool.emptyToNull( pPermissiondescription));
	}

	/** Returns the BasicDCColumnMetaData of permissiondescription of
	this DC.
	@return the BasicDCColumnMetaData of permissiondescription of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForPermissiondescription() {
		return getBasicDCColumnMetaData( FIELD_PERMISSIONDESCRIPTION);
	}

	public String getCode() {
		return cCode;
	}

	public void setCode( String pCode) {
		cCode = StringTool.trimmedEmptyToNull( pCode);
		forgetOriginalValue( FIELD_CODE);
		touchField( FIELD_CODE);
	}

	/** Returns the value for code in the format <code>java.lang.String</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedCode}), the raw value is returned.*/
	public String getFormattedCode() {
		return hasInvalidValue( FIELD_CODE) ? getOriginalValue( FIELD_CODE) : getPool().formatString( cCode);
	}

	/** Sets the value of code from the format <code>java.lang.String</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedCode} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setCode(String)}.
	@param pCode The code to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.String</code>*/
	public void setFormattedCode( String pCode) throws ParseException {
		setCode( (String)null);
		memorizeOriginalValue( FIELD_CODE, pCode);
		setCode( getPool().parseString( pCode));
	}

	/** Returns the formatted value of code as a HTML compatible String.
	This is done by first calling {@link #getFormattedCode} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLCode() {
		return StringTool.escapeHTML( getFormattedCode());
	}

	/** Returns the value of getCode( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of code .*/
	public String getCodeToString() {
		return StringTool.nullToEmpty( getCode());
	}

	/** Sets the value of getCode( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pCode the String to set as code.*/
	public void setCodeFromString( String pCode) {
		setCode( StringTool.emptyToNull( pCode));
	}

	/** Returns the BasicDCColumnMetaData of code of
	this DC.
	@return the BasicDCColumnMetaData of code of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForCode() {
		return getBasicDCColumnMetaData( FIELD_CODE);
	}

	public Boolean getAssignUser() {
		return cAssignUser;
	}

	public void setAssignUser( Boolean pAssignUser) {
		// Stored without conversion; null is accepted.
		cAssignUser = pAssignUser;
		forgetOriginalValue( FIELD_ASSIGNUSER);
		touchField( FIELD_ASSIGNUSER);
	}

	/** Returns the value for assignUser in the format <code>java.lang.Boolean</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedAssignUser}), the raw value is returned.*/
	public String getFormattedAssignUser() {
		return hasInvalidValue( FIELD_ASSIGNUSER) ? getOriginalValue( FIELD_ASSIGNUSER) : getPool().formatBoolean( cAssignUser);
	}

	/** Sets the value of assignUser from the format <code>java.lang.Boolean</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedAssignUser} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setAssignUser(Boolean)}.
	@param pAssignUser The assignUser to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.Boolean</code>*/
	public void setFormattedAssignUser( String pAssignUser) throws ParseException {
		setAssignUser( (Boolean)null);
		memorizeOriginalValue( FIELD_ASSIGNUSER, pAssignUser);
		setAssignUser( getPool().parseBoolean( pAssignUser));
	}

	/** Returns the formatted value of assignUser as a HTML compatible String.
	This is done by first calling {@link #getFormattedAssignUser} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLAssignUser() {
		return StringTool.escapeHTML( getFormattedAssignUser());
	}

	/** Returns the value of getAssignUser( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of assignUser .*/
	public String getAssignUserToString() {
		return StringTool.nullToEmpty( getAssignUser());
	}

	/** Sets the value of getAssignUser( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pAssignUser the String to set as assignUser.*/
	public void setAssignUserFromString( String pAssignUser) {
		// null is passed as the fallback for BooleanTool.parseBoolean.
		setAssignUser( BooleanTool.parseBoolean( pAssignUser, null));
	}

	/** Returns the BasicDCColumnMetaData of assignUser of
	this DC.
	@return the BasicDCColumnMetaData of assignUser of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForAssignUser() {
		return getBasicDCColumnMetaData( FIELD_ASSIGNUSER);
	}

	public Boolean getAssignGroup() {
		return cAssignGroup;
	}

	public void setAssignGroup( Boolean pAssignGroup) {
		cAssignGroup = pAssignGroup;
		forgetOriginalValue( FIELD_ASSIGNGROUP);
		touchField( FIELD_ASSIGNGROUP);
	}

	/** Returns the value for assignGroup in the format <code>java.lang.Boolean</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedAssignGroup}), the raw value is returned.*/
	public String getFormattedAssignGroup() {
		return hasInvalidValue( FIELD_ASSIGNGROUP) ? getOriginalValue( FIELD_ASSIGNGROUP) : getPool().formatBoolean( cAssignGroup);
	}

	/** Sets the value of assignGroup from the format <code>java.lang.Boolean</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedAssignGroup} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setAssignGroup(Boolean)}.
	@param pAssignGroup The assignGroup to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.Boolean</code>*/
	public void setFormattedAssignGroup( String pAssignGroup) throws ParseException {
		setAssignGroup( (Boolean)null);
		memorizeOriginalValue( FIELD_ASSIGNGROUP, pAssignGroup);
		setAssignGroup( getPool().parseBoolean( pAssignGroup));
	}

	/** Returns the formatted value of assignGroup as a HTML compatible String.
	This is done by first calling {@link #getFormattedAssignGroup} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLAssignGroup() {
		return StringTool.escapeHTML( getFormattedAssignGroup());
	}

	/** Returns the value of getAssignGroup( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of assignGroup .*/
	public String getAssignGroupToString() {
		return StringTool.nullToEmpty( getAssignGroup());
	}

	/** Sets the value of getAssignGroup( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pAssignGroup the String to set as assignGroup.*/
	public void setAssignGroupFromString( String pAssignGroup) {
		setAssignGroup( BooleanTool.parseBoolean( pAssignGroup, null));
	}

	/** Returns the BasicDCColumnMetaData of assignGroup of
	this DC.
	@return the BasicDCColumnMetaData of assignGroup of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForAssignGroup() {
		return getBasicDCColumnMetaData( FIELD_ASSIGNGROUP);
	}

	public Boolean getAssignProfile() {
		return cAssignProfile;
	}

	public void setAssignProfile( Boolean pAssignProfile) {
		cAssignProfile = pAssignProfile;
		forgetOriginalValue( FIELD_ASSIGNPROFILE);
		touchField( FIELD_ASSIGNPROFILE);
	}

	/** Returns the value for assignProfile in the format <code>java.lang.Boolean</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedAssignProfile}), the raw value is returned.*/
	public String getFormattedAssignProfile() {
		return hasInvalidValue( FIELD_ASSIGNPROFILE) ? getOriginalValue( FIELD_ASSIGNPROFILE) : getPool().formatBoolean( cAssignProfile);
	}

	/** Sets the value of assignProfile from the format <code>java.lang.Boolean</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedAssignProfile} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setAssignProfile(Boolean)}.
	@param pAssignProfile The assignProfile to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.Boolean</code>*/
	public void setFormattedAssignProfile( String pAssignProfile) throws ParseException {
		setAssignProfile( (Boolean)null);
		memorizeOriginalValue( FIELD_ASSIGNPROFILE, pAssignProfile);
		setAssignProfile( getPool().parseBoolean( pAssignProfile));
	}

	/** Returns the formatted value of assignProfile as a HTML compatible String.
	This is done by first calling {@link #getFormattedAssignProfile} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLAssignProfile() {
		return StringTool.escapeHTML( getFormattedAssignProfile());
	}

	/** Returns the value of getAssignProfile( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of assignProfile .*/
	public String getAssignProfileToString() {
		return StringTool.nullToEmpty( getAssignProfile());
	}

	/** Sets the value of getAssignProfile( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pAssignProfile the String to set as assignProfile.*/
	public void setAssignProfileFromString( String pAssignProfile) {
		setAssignProfile( BooleanTool.parseBoolean( pAssignProfile, null));
	}

	/** Returns the BasicDCColumnMetaData of assignProfile of
	this DC.
	@return the BasicDCColumnMetaData of assignProfile of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForAssignProfile() {
		return getBasicDCColumnMetaData( FIELD_ASSIGNPROFILE);
	}

	public String getType() {
		return cType;
	}

	public void setType( String pType) {
		cType = StringTool.trimmedEmptyToNull( pType);
		forgetOriginalValue( FIELD_TYPE);
		touchField( FIELD_TYPE);
	}

	/** Returns the value for type in the format <code>java.lang.String</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedType}), the raw value is returned.*/
	public String getFormattedType() {
		return hasInvalidValue( FIELD_TYPE) ? getOriginalValue( FIELD_TYPE) : getPool().formatString( cType);
	}

	/** Sets the value of type from the format <code>java.lang.String</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedType} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setType(String)}.
	@param pType The type to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.String</code>*/
	public void setFormattedType( String pType) throws ParseException {
		setType( (String)null);
		memorizeOriginalValue( FIELD_TYPE, pType);
		setType( getPool().parseString( pType));
	}

	/** Returns the formatted value of type as a HTML compatible String.
	This is done by first calling {@link #getFormattedType} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLType() {
		return StringTool.escapeHTML( getFormattedType());
	}

	/** Returns the value of getType( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of type .*/
	public String getTypeToString() {
		return StringTool.nullToEmpty( getType());
	}

	/** Sets the value of getType( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pType the String to set as type.*/
	public void setTypeFromString( String pType) {
		setType( StringTool.emptyToNull( pType));
	}

	/** Returns the BasicDCColumnMetaData of type of
	this DC.
	@return the BasicDCColumnMetaData of type of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForType() {
		return getBasicDCColumnMetaData( FIELD_TYPE);
	}

	public Long getOrderby() {
		return cOrderby;
	}

	public void setOrderby( Long pOrderby) {
		// Stored without conversion; null is accepted.
		cOrderby = pOrderby;
		forgetOriginalValue( FIELD_ORDERBY);
		touchField( FIELD_ORDERBY);
	}

	/** Returns the value for orderby in the format <code>java.lang.Long</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedOrderby}), the raw value is returned.*/
	public String getFormattedOrderby() {
		// While the field is invalid, the raw text is returned; otherwise the pool formats the
		// current value.
		return hasInvalidValue( FIELD_ORDERBY) ? getOriginalValue( FIELD_ORDERBY) : getPool().formatLong( "Numbering", "0", getOrderby());
	}

	/** Sets the value of orderby from the format <code>java.lang.Long</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedOrderby} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setOrderby(Long)}.
	@param pOrderby The orderby to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.Long</code>*/
	public void setFormattedOrderby( String pOrderby) throws ParseException {
		setOrderby( (Long)null);
		memorizeOriginalValue( FIELD_ORDERBY, pOrderby);
		// parseLong is given the same "Numbering" and "0" arguments as formatLong in
		// getFormattedOrderby; keep both pairs identical so formatted values parse back to the
		// same number.
		setOrderby( getPool().parseLong( "Numbering", "0", pOrderby));
	}

	/** Returns the formatted value of orderby as a HTML compatible String.
	This is done by first calling {@link #getFormattedOrderby} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLOrderby() {
		return StringTool.escapeHTML( getFormattedOrderby());
	}

	/** Returns the value of getOrderby( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of orderby .*/
	public String getOrderbyToString() {
		return StringTool.nullToEmpty( getOrderby());
	}

	/** Sets the value of getOrderby( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pOrderby the String to set as orderby.*/
	public void setOrderbyFromString( String pOrderby) {
		// null is passed as the fallback for NumberTool.parseLong.
		setOrderby( NumberTool.parseLong( pOrderby, null));
	}

	/** Returns the BasicDCColumnMetaData of orderby of
	this DC.
	@return the BasicDCColumnMetaData of orderby of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForOrderby() {
		return getBasicDCColumnMetaData( FIELD_ORDERBY);
	}

	public Long getPGUPermissionId() {
		return cPGUPermissionId;
	}

	public void setPGUPermissionId( Long pPGUPermissionId) {
		cPGUPermissionId = pPGUPermissionId;
		forgetOriginalValue( FIELD_PGUPERMISSIONID);
		touchField( FIELD_PGUPERMISSIONID);
	}

	/** Returns the value for pGUPermissionId in the format <code>java.lang.Long</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedPGUPermissionId}), the raw value is returned.*/
	public String getFormattedPGUPermissionId() {
		// While the field is invalid, the raw text is returned; otherwise the pool formats the
		// current value.
		return hasInvalidValue( FIELD_PGUPERMISSIONID) ? getOriginalValue( FIELD_PGUPERMISSIONID) : getPool().formatId( "Id", "#", getPGUPermissionId());
	}

	/** Sets the value of pGUPermissionId from the format <code>java.lang.Long</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedPGUPermissionId} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setPGUPermissionId(Long)}.
	@param pPGUPermissionId The pGUPermissionId to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.Long</code>*/
	public void setFormattedPGUPermissionId( String pPGUPermissionId) throws ParseException {
		setPGUPermissionId( (Long)null);
		memorizeOriginalValue( FIELD_PGUPERMISSIONID, pPGUPermissionId);
		// Uses the same "Id" and "#" arguments as formatId in getFormattedPGUPermissionId; change
		// both together.
		setPGUPermissionId( getPool().parseId( "Id", "#", pPGUPermissionId));
	}

	/** Returns the formatted value of pGUPermissionId as a HTML compatible String.
	This is done by first calling {@link #getFormattedPGUPermissionId} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLPGUPermissionId() {
		return StringTool.escapeHTML( getFormattedPGUPermissionId());
	}

	/** Returns the value of getPGUPermissionId( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of pGUPermissionId .*/
	public String getPGUPermissionIdToString() {
		return StringTool.nullToEmpty( getPGUPermissionId());
	}

	/** Sets the value of getPGUPermissionId( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pPGUPermissionId the String to set as pGUPermissionId.*/
	public void setPGUPermissionIdFromString( String pPGUPermissionId) {
		setPGUPermissionId( NumberTool.parseLong( pPGUPermissionId, null));
	}

	/** Returns the BasicDCColumnMetaData of pGUPermissionId of
	this DC.
	@return the BasicDCColumnMetaData of pGUPermissionId of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId() {
		return getBasicDCColumnMetaData( FIELD_PGUPERMISSIONID);
	}

	public ArrayList getGroups() {
		return cGroups;
	}

	public void setGroups( ArrayList pGroups) {
		// A null argument is replaced by a new empty list, so getGroups never returns null. The
		// list passed in is stored as given; later changes the caller makes to it show up in this
		// DC. Unlike the scalar setters, no original value is forgotten here.
		cGroups = pGroups == null ? new ArrayList( 0) : pGroups;
		touchField( FIELD_GROUPS);
	}

	/** Returns the DCList object of groups of this DC.
	@return groups return the DCList contained in this DC referenced with FIELD_GROUPS.*/
	public ArrayList getDCListGroups() {
		return getGroups();
	}

	/** Replaces the DCList object of groups of this DC.
	@param pGroups pGroups The DCList to set for this DC.*/
	public void setDCListGroups( ArrayList pGroups) {
		setGroups( pGroups);
	}

	/** This method returns a new Array, containing the same links as the DC DCList invoked
	via getDCListGroups()
	@return Array containing the linked DCs invoked via getDCListGroups().
	@throws ArrayStoreException if DCList contains DCs with incompatible types.*/
	public UMGroupNDC[] getAsArrayGroups() {
		// toArray throws ArrayStoreException if the list holds an element that is not a
		// UMGroupNDC. An empty list gives an array of length 0.
		return (UMGroupNDC[])getDCListGroups().toArray( new UMGroupNDC[0]);
	}

	/** Returns a String holding the pretty printed dump of DCList groups*/
	public String getGroupsToString() {
		// The dump starts with two line breaks and wraps the list in brackets on their own lines.
		// An empty list gives "\n\n[\n" + the list text + "\n]".
		return "\n\n[\n" + StringTool.list( getGroups(), "", false) + "\n]";
	}

	public ArrayList getProfiles() {
		return cProfiles;
	}

	public void setProfiles( ArrayList pProfiles) {
		// A null argument becomes a new empty list; a non-null list is stored as given.
		cProfiles = pProfiles == null ? new ArrayList( 0) : pProfiles;
		touchField( FIELD_PROFILES);
	}

	/** Returns the DCList object of profiles of this DC.
	@return profiles return the DCList contained in this DC referenced with FIELD_PROFILES.*/
	public ArrayList getDCListProfiles() {
		return getProfiles();
	}

	/** Replaces the DCList object of profiles of this DC.
	@param pProfiles pProfiles The DCList to set for this DC.*/
	public void setDCListProfiles( ArrayList pProfiles) {
		setProfiles( pProfiles);
	}

	/** This method returns a new Array, containing the same links as the DC DCList invoked
	via getDCListProfiles()
	@return Array containing the linked DCs invoked via getDCListProfiles().
	@throws ArrayStoreException if DCList contains DCs with incompatible types.*/
	public UMProfileNDC[] getAsArrayProfiles() {
		// Throws ArrayStoreException if any element is not a UMProfileNDC.
		return (UMProfileNDC[])getDCListProfiles().toArray( new UMProfileNDC[0]);
	}

	/** Returns a String holding the pretty printed dump of DCList profiles*/
	public String getProfilesToString() {
		return "\n\n[\n" + StringTool.list( getProfiles(), "", false) + "\n]";
	}

	public ArrayList getUsers() {
		return cUsers;
	}

	public void setUsers( ArrayList pUsers) {
		// A null argument becomes a new empty list; a non-null list is stored as given.
		cUsers = pUsers == null ? new ArrayList( 0) : pUsers;
		touchField( FIELD_USERS);
	}

	/** Returns the DCList object of users of this DC.
	@return users return the DCList contained in this DC referenced with FIELD_USERS.*/
	public ArrayList getDCListUsers() {
		return getUsers();
	}

	/** Replaces the DCList object of users of this DC.
	@param pUsers pUsers The DCList to set for this DC.*/
	public void setDCListUsers( ArrayList pUsers) {
		setUsers( pUsers);
	}

	/** This method returns a new Array, containing the same links as the DC DCList invoked
	via getDCListUsers()
	@return Array containing the linked DCs invoked via getDCListUsers().
	@throws ArrayStoreException if DCList contains DCs with incompatible types.*/
	public UMUserNDC[] getAsArrayUsers() {
		// Throws ArrayStoreException if any element is not a UMUserNDC.
		return (UMUserNDC[])getDCListUsers().toArray( new UMUserNDC[0]);
	}

	/** Returns a String holding the pretty printed dump of DCList users*/
	public String getUsersToString() {
		return "\n\n[\n" + StringTool.list( getUsers(), "", false) + "\n]";
	}

	public Boolean getDoExtRevalidate() {
		return cDoExtRevalidate;
	}

	public void setDoExtRevalidate( Boolean pDoExtRevalidate) {
		cDoExtRevalidate = pDoExtRevalidate;
		forgetOriginalValue( FIELD_DOEXTREVALIDATE);
		touchField( FIELD_DOEXTREVALIDATE);
	}

	/** Returns the value for doExtRevalidate in the format <code>java.lang.Boolean</code>.
	@return Pool specific representation of the value of the field.
	If the field has an invalid value (after call to {@link
	#setFormattedDoExtRevalidate}), the raw value is returned.*/
	public String getFormattedDoExtRevalidate() {
		return hasInvalidValue( FIELD_DOEXTREVALIDATE) ? getOriginalValue( FIELD_DOEXTREVALIDATE) : getPool().formatBoolean( cDoExtRevalidate);
	}

	/** Sets the value of doExtRevalidate from the format <code>java.lang.Boolean</code>.
	If the given String can't be converted, the field is put in an invalid state
	and {@link #getFormattedDoExtRevalidate} returns the given String until you
	change the field's value by calling this method with a parseable String or
	by {@link #setDoExtRevalidate(Boolean)}.
	@param pDoExtRevalidate The doExtRevalidate to set in Pool specific format.
	@throws ParseException if the given String can't be converted to
	the type <code>java.lang.Boolean</code>*/
	public void setFormattedDoExtRevalidate( String pDoExtRevalidate) throws ParseException {
		setDoExtRevalidate( (Boolean)null);
		memorizeOriginalValue( FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
		setDoExtRevalidate( getPool().parseBoolean( pDoExtRevalidate));
	}

	/** Returns the formatted value of doExtRevalidate as a HTML compatible String.
	This is done by first calling {@link #getFormattedDoExtRevalidate} and
	then replacing certain characters to make the text HTML compatible.*/
	public String getFormattedHTMLDoExtRevalidate() {
		return StringTool.escapeHTML( getFormattedDoExtRevalidate());
	}

	/** Returns the value of getDoExtRevalidate( ) as a String.
	Returns an empty String if getter method
	returns null (e.g. if the field was not read yet).
	@return a String with the value of doExtRevalidate .*/
	public String getDoExtRevalidateToString() {
		return StringTool.nullToEmpty( getDoExtRevalidate());
	}

	/** Sets the value of getDoExtRevalidate( ) from a String.
	If the given String is empty then NULL is set as value.
	@param pDoExtRevalidate the String to set as doExtRevalidate.*/
	public void setDoExtRevalidateFromString( String pDoExtRevalidate) {
		setDoExtRevalidate( BooleanTool.parseBoolean( pDoExtRevalidate, null));
	}

	/** Returns the BasicDCColumnMetaData of doExtRevalidate of
	this DC.
	@return the BasicDCColumnMetaData of doExtRevalidate of
	this DC.*/
	public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
		return getBasicDCColumnMetaData( FIELD_DOEXTREVALIDATE);
	}

	@Override
	protected String[][] localGetSecondaryKeySets() {
		// Code is the only secondary key set, so it is the one field that identifies a permission
		// apart from its objectID.
		return new String[][]{{FIELD_CODE}};
	}

	/**
	 * Public constant with value 0.
	 */
	public static final int CHECK_UMPERMISSIONNDC = 0;

	/**
	 * This becomes true only after loadUsers has run on a DC with an objectID. It is never reset
	 * here, not even when setUsers replaces the list.
	 */
	boolean cPermissionUsersLoaded = false;

	boolean cPermissionGroupsLoaded = false;

	boolean cPermissionProfilesLoaded = false;

	/** Returns whether (or not) the user assignments are loaded or not. */
	public boolean permissionUsersLoaded() {
		return cPermissionUsersLoaded;
	}

	/** Returns whether (or not) the group assignments are loaded or not. */
	public boolean permissionGroupsLoaded() {
		return cPermissionGroupsLoaded;
	}

	/** Returns whether (or not) the profile assignments are loaded or not. */
	public boolean permissionProfilesLoaded() {
		return cPermissionProfilesLoaded;
	}

	public void loadGroups( Locale pLoc) throws QueryException {
		// Without an objectID there is nothing to look up. In that case the list and the loaded
		// flag are left unchanged and no exception is thrown.
		if( getObjectID() != null) {
			setGroups( OTUserManagementN.get().getGroupsByPermission( getObjectID(), null, null, null, pLoc));
			// The flag is set only after setGroups returns, so a QueryException leaves it false.
			cPermissionGroupsLoaded = true;
		}
	}

	public void loadProfiles( Locale pLoc) throws QueryException {
		if( getObjectID() != null) {
			// A QueryException leaves both cProfiles and the loaded flag unchanged.
			setProfiles( OTUserManagementN.get().getProfilesByPermission( getObjectID(), null, null, pLoc));
			cPermissionProfilesLoaded = true;
		}
	}

	public void loadUsers( Locale pLoc) throws QueryException {
		if( getObjectID() != null) {
			// A QueryException leaves both cUsers and the loaded flag unchanged.
			setUsers( OTUserManagementN.get().getUsersByPermission( getObjectID(), null, null, null, pLoc));
			cPermissionUsersLoaded = true;
		}
	}
}
