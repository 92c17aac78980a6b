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
 * Data carrier for profile rows that adds the IsDeleted flag to the inherited fields and takes
 * part in soft deletion through BasicDCOnlySoftDeletableWithAutoUndelBySKDC.
 */
public class UMXSDProfileNDC extends UMProfileNDC implements
															 BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{
	/**
	 * Defaults to FALSE, so a fresh instance reads as not deleted even before any value is set.
	 */
	Boolean cIsDeleted = Boolean.FALSE;
   
	/**
     *  Name of the column with the IsDeleted flag of the Data Collection Row.
     */
    public final static String 	FIELD_ISDELETED = "IsDeleted";
    
    /**
     *  Class attribute: DBX DataCarrier
     */
    public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDPROFILENDC = DataCarrier.class;
    
    /**
     *  Class attribute: MASTER DataCarrier
     */
    public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDPROFILENDC = BasicDataCarrier.class;

    /** Serial class version. */
    private static final long serialVersionUID = 20160330085042115L;
    
    /**
     * Classes of BigDecimal values.
     */
    protected static final Class<BigDecimal> _BD_CLASS_UMXSDPROFILENDC;

    /**
     *  Static HashMap with field meta information.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
    /**
     * Only the fields this class adds; copyFrom walks this list, so a new field must be added here
     * and to FIELD_META or it will not be copied.
     */
    private static final String[] LOCAL_FIELD_LIST;
    /**
     * Superclass fields followed by the local ones, merged once during class initialization.
     */
    private static final String[] FIELD_LIST;
    
    public static final int CHECK_UMXSDPROFILENDC = 0;

    static {
    	// Pre-Init Tablename for META Initialization
    	setDBTablename(UMXSDProfileNDC.class, "[UM].UM_Profiles");
    	
    	/** Classes of BigDecimal values. */
    	_BD_CLASS_UMXSDPROFILENDC = BigDecimal.class;

        // Full MetaData
   	 	// Creation, by just copy all superclass entries:
	    FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMProfileNDC.localGetFieldMetaMap());

	    // Local Field List for internal use
	    LOCAL_FIELD_LIST =  new String[] {FIELD_ISDELETED};

	    // Full Field List
	    FIELD_LIST = StringTool.merge(UMProfileNDC.localGetFieldList(), LOCAL_FIELD_LIST);
	    
        // Local MetaData
		try {
    		// Local Fields is IsDeleted
	    	FIELD_META.put(FIELD_ISDELETED,   new BasicDCFieldMeta( "BOOLEANS", "BOOLEAN", Boolean.class, null));
    	}
    	catch (Exception e) { // Exception cannot happen / should never happen.
    		// But if it happens we throw dead.
    		throw new InitException ("Failed to detect return types of the getter methods of UMXSDProfileNDC!",null);
    	}
    }
    
	
	/**
	 * Passes a null Boolean up the chain, the same marker the protected constructor takes.
	 */
	public UMXSDProfileNDC() {
		super((Boolean)null);
	}
	/**
	 * Chaining constructor for subclasses; the value is only handed on to the superclass.
	 */
	protected UMXSDProfileNDC(Boolean pVal) {
		super(pVal);
		pVal = null;
    }
	// -------------------------------------
    // BEGIN OF: PARAMETERIZED CONSTRUCTORS
    // -------------------------------------
    
    /**
     *  Construction with a BasicDataCarrier whose content is copied into the new instance.
     */
    public UMXSDProfileNDC(BasicDataCarrier pDC) throws InitException {
        // Null marker first, then copyFrom fills the fields, so this class's copyFrom runs before
        // any subclass constructor body does.
        super((Boolean)null);

        // Apply parameter DC
        copyFrom(pDC);
    }
    // -----------------------------------
    // END OF: PARAMETERIZED CONSTRUCTORS
    // -----------------------------------

    // ---------------------------------
    // BEGIN OF: Factory Methods
    // ---------------------------------

    public static UMXSDProfileNDC newInstanceOfUMXSDProfileNDC() throws InitException {
	    // The cast holds because newInstanceOf is given this exact class.
	    return 	(UMXSDProfileNDC)
	                BasicDataCarrier.newInstanceOf(UMXSDProfileNDC.class);
    }
    
    /**
     * Builds a default instance first and then localizes it to pLoc.
     */
    public static UMXSDProfileNDC newInstanceOfUMXSDProfileNDC (Locale pLoc)
                                   throws InitException {
		    return (UMXSDProfileNDC)
                       BasicDataCarrier.localizeDC(newInstanceOfUMXSDProfileNDC(), pLoc);
    }

    /**
     * Copies pDC into a fresh instance; a pDC that is not of this type sets the cast-up flag and
     * does not fail.
     */
    public static UMXSDProfileNDC newInstanceOfUMXSDProfileNDC(BasicDataCarrier pDC) throws InitException {
    	
    	UMXSDProfileNDC result = null;
    	
        result = (UMXSDProfileNDC) (newInstanceOfUMXSDProfileNDC().copyFrom(pDC));

        return result;
    }
    // -------------------------------
    // END OF: Factory Methods
    // -------------------------------

    // -----------------------------------
    // BEGIN OF: Object History Management
    // -----------------------------------
    
    @Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException   {
    	
    	// The superclass copies the inherited fields first; this method then adds only IsDeleted.
    	super.copyFrom(pOther);
    	
		// Local fields are copied only when pOther is this class or a subclass; any other carrier
		// lacks IsDeleted.
		if (UMXSDProfileNDC.class.isAssignableFrom(pOther.getClass())) {
	    	
			// Copy metadata for local fields only
	    	BasicDCColumnMetaData m = null;
	    	// Column metadata is copied before the values; a null entry keeps whatever this
	    	// instance already holds.
	    	for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
	    		m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
	    		if (m != null) {
	    			cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
	    		}
	    	}
	    	// Copy internal data for local fields only
	    	for (int i=0; i < LOCAL_FIELD_LIST.length; i++) {
	    		String fn = LOCAL_FIELD_LIST[i];
	    		try {
	    			set(fn, pOther.get(fn));
	    			// set() marks the field as touched, so the source's untouched state has to be
	    			// restored afterwards or every copied field would look modified.
	    			if (!pOther.isFieldTouched(fn)) {
	    				this.untouchField(fn);
	    			}
	    		}
	    		catch (BasicDCReflectFailedException e) {
	    			// A reflection failure on any local field aborts the whole copy and names both
	    			// carrier classes.
	    			throw new InitException ("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
	    		}
	    	}   	
	    }
		else {
	    	// this condition is the result of a Cast-Up operation:
	    	cWasCastedUp = true;
	    }
	    // Returns this so the factory methods can chain and cast the result.
	    return this;
    }
    // ---------------------------------
    // END OF: Object History Management
    // ---------------------------------


	// -------------------------------------
    // BEGIN OF: Meta-Information Management
    // -------------------------------------

    /**
     *  Returns the generator/version meta information of this class.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
                                    "com.jalnenor.ecim.foundation.web.usermanagementN",
                                    "UMXSDProfileNDC",
                                    "UMProfileNDC",
                                    "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ",
                                    "Revision: 10296 ",
                                    "Author: devuser ",
                                    "Header",
                                    "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $",
                                    "$Revision: 10446 $",
                                    "$Author: builduser $",
                                    "$Header$/generics"
                            );
    }

    /**
     * Instance access to the static generator metadata, so a call on a superclass reference gets
     * this class's values.
     */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    /**
     * Provide HashMap for field information
     *
     * @return            HashMap with field names as key and descriptor objects as value
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        // Returns the shared static map itself; changes to it affect every instance.
        return FIELD_META;
    }
    
    /**
     * Returns the Field Metadata
     *
     * @return            BasicDCFieldMeta
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // Returns null for a field name this class does not know.
        return FIELD_META.get(pFieldName);
    }

    /**
     * Returns the Field Metadata
     *
     * @return            BasicDCFieldMeta
     */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }
    

    /**
     * Provide a list of all Fieldnames:
     *
     * @return            List of Fieldnames as String []
     */
    public static String[] localGetFieldList() {
        // Returns the shared array; callers must not change its entries.
        return FIELD_LIST;
    }

    // -----------------------------------
    // END OF: Meta-Information Management
    // -----------------------------------

    // ------------------------------------
    // BEGIN OF: Field Accessor Management
    // ------------------------------------
    
    /**
     * Returns the internal Value for isdeleted of this UMXSDProfileNDC Object.
     *
     * @return            Internal Value
     */
    
    public Boolean getIsDeleted() {
        return cIsDeleted;
    }
    
    /**
     * Sets the internal Value for isdeleted of UMXSDProfileNDC.
     *
     * @param pIsDeleted new value
     */
    public void setIsDeleted (Boolean pIsDeleted) {
        // The new value is stored as it is; null is allowed and isDeleted() then reads it as
        // false.
        cIsDeleted = pIsDeleted;
        
        // Ensure, that no "unparsed" values will survive 
        // If bad formatting is detected: original value
        // is recovered/recognized with getFormattedIsDeleted()
        forgetOriginalValue (FIELD_ISDELETED);
        
        // Touch the field.
        touchField (FIELD_ISDELETED);
    }

    /**
     * Returns the formatted Value for isdeleted of this UMXSDProfileNDC Object.
     *
     * @return            Formatted Value
     */
    public String getFormattedIsDeleted () {
        // After a failed parse the raw input is shown again instead of the null value, so the user
        // sees what was typed.
        return (hasInvalidValue(FIELD_ISDELETED) ? getOriginalValue(FIELD_ISDELETED) : getPool().formatBoolean(cIsDeleted));
    }

    /**
     * Sets the internal Value for isdeleted of this UMXSDProfileNDC Object.
     *
     * @param pIsDeleted Formatted Value
     */
    public void setFormattedIsDeleted (String pIsDeleted) throws ParseException  {
        // Clear the value and any previously memorized original string
        setIsDeleted(null);
        
        // Memorize the raw string; it is kept only if parsing fails.
        memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
        
        // This call causes a re-parsing of the value.
        setIsDeleted( getPool().parseBoolean(pIsDeleted) );
    }
    
    /**
     * Returns the HTML buffer safe formatted Value for isdeleted of this UMXSDProfileNDC Object.
     *
     * @return            HTML buffer safe Formatted Value
     */
    public String getFormattedHTMLIsDeleted () {
        // The formatted text is escaped for HTML, and that includes an invalid raw string kept
        // from input.
        return StringTool.escapeHTML(getFormattedIsDeleted());
    }
    
    /**
     * Returns the String value for isdeleted of this UMXSDProfileNDC Object.
     *
     * @return            String representation of the Value
     */
    public String getIsDeletedToString () {
        // A null flag gives an empty string.
        return StringTool.nullToEmpty(getIsDeleted());
    }
    
    /**
     * Sets the String value for isdeleted of this UMXSDProfileNDC Object.
     */
    public void setIsDeletedFromString (String pIsDeleted) {
        // Text that does not parse gives null, with no exception, unlike setFormattedIsDeleted.
        setIsDeleted(BooleanTool.parseBoolean(pIsDeleted,null));
    }
    
    /**
     * Returns the Column Metadata for isdeleted of this UMXSDProfileNDC Object.
     */
    public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
    	return getBasicDCColumnMetaData(FIELD_ISDELETED);
    }

    /**
     * @return true if IsDeleted is set, false if it is unset or null
     */
    @Override
    public boolean isDeleted() {
    	// Null counts as not deleted, so callers always get a plain boolean.
    	return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE);
    }

    /**
     * @param pDeleted new deleted state
     */
    @Override
    public void setDeleted(boolean pDeleted) {
    	// The write goes through setIsDeleted, so the field is touched and any stored raw string
    	// is dropped.
    	setIsDeleted(new Boolean(pDeleted));
    }

    // --------------------------------------
    // END OF: Field Accessor Management
    // --------------------------------------
}
