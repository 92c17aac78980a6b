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
  * User Profil
  */
public class UMXSDUserProfileNDC
 extends UMUserProfileNDC
 implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {

  /**
   * A new carrier starts as not deleted; the field can still be set to null through the setters.
   */
  Boolean cIsDeleted = Boolean.FALSE;

  public static final String FIELD_ISDELETED = "IsDeleted";

 /** data carrier class of the PK parts/DatabaseIOInfo relevant fields of this data carrier */
 public static final Class <DataCarrier> _DBX_DC_CLASS = DataCarrier.class;


 // ***  table name  *************************************************************
  static {
    // Registered once when the class loads; persistence code looks the table up by this class.
    setDBTablename( UMXSDUserProfileNDC.class, "[UM].UM_Users_Profiles" );
  } // static


 // ***  abstract variable overwriting  ******************************************

 private static final long serialVersionUID = 20141202010226641L;

 public final Class <BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
 /** fixed BigDecimal class for this DC */
 protected static final Class <BigDecimal> _BD_CLASS_UMXSDUSERPROFILENDC = BigDecimal.class;


  /** detected return types of the getters */
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

  /** own field names */
  private static final String[] LOCAL_FIELD_LIST;

  /** own and inherited field names */
  private static final String[] FIELD_LIST;

  public static final int CHECK_UMXSDUSERPROFILENDC = 0;



 // ***  static init  ************************************************************

  static {
    // The map starts as a copy of the parent's, so adding IsDeleted here never alters the map
    // UMUserProfileNDC itself returns.
    FIELD_META = new HashMap <String, BasicDCFieldMeta> (UMUserProfileNDC.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[] {
            FIELD_ISDELETED,
          };
      // The inherited names come first and the local ones follow, giving the full list of own and
      // inherited field names.
      FIELD_LIST = StringTool.merge(
          UMUserProfileNDC.localGetFieldList(),
          LOCAL_FIELD_LIST);

    try {
      // Any failure while building the meta is turned into an InitException, so the class fails to
      // load instead of running with incomplete field meta.
      FIELD_META.put(FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null) );


    } catch (Exception e) {
    	throw new InitException("Failed to detect return types of the getter methods of UMXSDUserProfileNDC!", null);
    } // Init

  } // static


 // ***  constructors  ***********************************************************

  /**
   * constructor of UMXSDUserProfileNDC
   */
  public UMXSDUserProfileNDC() {
    // The cast to Boolean picks the protected constructor of the parent, not the BasicDataCarrier
    // copy constructor, which a bare null would make ambiguous.
    super((Boolean)null);
  } // constructor

  /**
   * constructor of UMXSDUserProfileNDC
   */
  protected UMXSDUserProfileNDC(Boolean pVal) {
    super(pVal);
    pVal = null;
  } // constructor

  /**
   * constructor of UMXSDUserProfileNDC
   */
  public UMXSDUserProfileNDC(BasicDataCarrier pDC) throws InitException {
    // The copy is done by this class's copyFrom after the parent constructor has finished, so
    // local fields and the up-cast flag are handled too.
    super((Boolean)null);
    copyFrom(pDC);
  } // constructor


 // ***  ... of UMXSDUserProfileNDC  **************************************************************/

  /**
   * Constructor of UMXSDUserProfileNDC in view to a ConstructorCodeNotAvailableException
   * @return new UMXSDUserProfileNDC
   */
  public static UMXSDUserProfileNDC newInstanceOfUMXSDUserProfileNDC()
   throws InitException {
    return (UMXSDUserProfileNDC)newInstanceOf( UMXSDUserProfileNDC.class );
  } // newInstanceOfUMXSDUserProfileNDC

  /**
   * Constructor of UMXSDUserProfileNDC in view to a ConstructorCodeNotAvailableException
   * @return new UMXSDUserProfileNDC
   */
  public static UMXSDUserProfileNDC newInstanceOfUMXSDUserProfileNDC( Locale pLoc )
   throws InitException {
    // The new instance is built first and then passed to localizeDC for the given locale.
    return (UMXSDUserProfileNDC)localizeDC(newInstanceOfUMXSDUserProfileNDC(),pLoc);
  } // newInstanceOfUMXSDUserProfileNDC

	/**
   * Constructor of UMXSDUserProfileNDC in view to a ConstructorCodeNotAvailableException
   * @return new UMXSDUserProfileNDC
   */
  public static UMXSDUserProfileNDC newInstanceOfUMXSDUserProfileNDC( BasicDataCarrier pDC )
   throws InitException {
    // copyFrom returns this, so the cast always succeeds.
    return (UMXSDUserProfileNDC)newInstanceOfUMXSDUserProfileNDC().copyFrom(pDC);
  } // newInstanceOfUMXSDUserProfileNDC


 // ***  copyFrom  ***************************************************************

   /**
    * copyFrom - overwrites BasicDataCarrier.copyFrom(), special copyFrom for inherited DCs
    *
    * @param pOther DataCarrier to copy from
    * @return this
    */
    public BasicDataCarrier copyFrom( BasicDataCarrier pOther )
      throws InitException
    {
	  	// special treatment - inherit from supclass
      super.copyFrom(pOther);

      // Only a source of this class or a subclass carries the IsDeleted column; any other source
      // already had its inherited fields copied by super.copyFrom and leaves the local fields
      // untouched.
      if (UMXSDUserProfileNDC.class.isAssignableFrom(pOther.getClass())) {

   		// code for both dcs inherited of this dc -------------------------
   	  
        // first take over the column meta data of the other DC
        BasicDCColumnMetaData m = null;
        // Column meta data is taken over before the values, so the copied fields keep the source's
        // column settings; a null entry keeps this carrier's own entry.
        for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
          m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
          if (m != null) { cColumnMetaData.put(LOCAL_FIELD_LIST[i], m); }
        } // for i

        for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
          String fn = LOCAL_FIELD_LIST[i];
          try {
            set(fn, pOther.get(fn)); // copy the value
            // set() always marks the field as touched, so the flag is reset afterwards to match
            // the source; a value that was only loaded must not look edited after the copy.
            if (!pOther.isFieldTouched(fn)) { untouchField(fn); }  // ensure same touched flag
          } catch (BasicDCReflectFailedException e) {
            throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" 
            	+ fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" 
            	+ getClass().getName() + "'.", e);
          } // catch
        } // for i

      } else {
    	
    	// code for different (up casting) dcs ----------------------------  

    	// source is not of this type, only the inherited fields were copied
    	cWasCastedUp = true;
    	  
      } // else

      return this;
    } // copyFrom( dc )
 
 
 // ***  cvsMeta  ****************************************************************

  /**
   * localGetCVSMeta - Returns new Generator-Meta-Informations to the current Class
   *                   as Template for the Generator.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
       "com.jalnenor.ecim.foundation.web.usermanagementN",
        "UMXSDUserProfileNDC", "UMUserProfileNDC", "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ", "Revision: 9659 ", "Author: devuser ",
        "Header", "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $", "$Revision: 9660 $", "$Author: devuser $",
        "$Header$/generics"
    );
  } // localGetCVSMeta

  public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }


 // ***  field meta map  ***********************************************************

  /**
   * localGetFieldMetaMap - returns static reference of the field meta map
   * @return field meta per field name
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
     return FIELD_META;
  } // localGetFieldMetaMap


 // ***  getFieldMetaInfo  ********************************************************

  /**
   * localGetFieldMeta - returns the meta information of the given field
   * @return field meta or null
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
     return FIELD_META.get(pFieldName);
  } // localGetFieldMeta

  /**
   * The instance method uses this class's static map, so IsDeleted is found along with every
   * inherited field.
   */
  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  } // getFieldMeta


 // ***  field list  *************************************************************

  /**
   * localGetFieldList - return own and inherited field names
   * @return field names
   */
  public static String[] localGetFieldList() {
		return FIELD_LIST;
  } // localGetFieldList



 // ***  attributes / field properties  **********************************************

	/**
	 * Getter des Feldes Null-Flag
	 * 
	 * @return Wert von cIsDeleted
	 */
	public Boolean getIsDeleted() {
		return cIsDeleted;
	}

	/**
	 * Setter des Feldes Null-Flag
	 * 
	 * @param pIsDeleted
	 *            Neuer Wert von cIsDeleted
	 */
	public void setIsDeleted(Boolean pIsDeleted) {
		// Setting a value directly drops any remembered invalid original string, so the formatted
		// getter shows the new value again.
		cIsDeleted = pIsDeleted;
		// Original forget
		forgetOriginalValue(FIELD_ISDELETED);
		// TOUCH!
		touchField(FIELD_ISDELETED);
	}

	/**
	 * Field Null-Flag formatted for visualisations.
	 * 
	 * @return formatted value
	 */
	public String getFormattedIsDeleted() {
		// INVALID Falls Wert fehlerhaft, dann Original-String zurück
		return hasInvalidValue(FIELD_ISDELETED) ? 
				getOriginalValue(FIELD_ISDELETED)
				: getPool().formatBoolean(cIsDeleted);
	}

	/**
	 * Final setter of field Null-Flag.
	 * 
	 * @param pIsDeleted
	 *            The Value to set.
	 * @exception ParseException
	 *                If the value could not parsed.
	 */
	public void setFormattedIsDeleted(String pIsDeleted) throws ParseException {
		// Original forget
		setIsDeleted(null);
		// remember the original string
		memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
		// set value
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}

	/**
	 * Methode gibt Wert des Feldes Null-Flag für HTML zurück.
	 * 
	 * @return Wert von getFormattedIsDeleted als HTML.
	 */
	public String getFormattedHTMLIsDeleted() {
		return StringTool.escapeHTML(this.getFormattedIsDeleted());
	}

	/**
	 * Methode gibt Wert des Feldes Null-Flag für toString() zurück.
	 * 
	 * @return Wert von getIsDeleted oder "".
	 */
	public String getIsDeletedToString() {
		// A null flag gives "" here, while isDeleted() treats null as false.
		return StringTool.nullToEmpty(getIsDeleted());
	}

	/**
	 * setIsDeletedFromString() - sets the field from its string form, null if not parseable
	 * @param pIsDeleted
	 */
	public void setIsDeletedFromString(String pIsDeleted) {
		// A string that cannot be parsed gives null, not an exception.
		setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
	}

	/**
	 * MetaDaten für Feld Null-Flag .
	 * 
	 * @return Model-Meta-Data des Feldes
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
		return getBasicDCColumnMetaData(FIELD_ISDELETED);
	}

    // ***  markable as deleted   ***************************************************

	/**
	 * return if this dc is marked as deleted
	 * @return is deleted
	 */
    public boolean isDeleted() { return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE).booleanValue(); }

	/**
	 * mark this dc as deleted
	 * @param pDeleted value to set deleted flag to
	 */
    public void setDeleted(boolean pDeleted) { setIsDeleted(new Boolean(pDeleted)); }


} // class UMXSDUserProfileNDC
