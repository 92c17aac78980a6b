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
 * Carrier on the users table that adds no fields of its own; it sets its table name and joins the
 * soft-deletion interface.
 */
public class UMXSDUserDoExtRevalidateNDC extends UMUserDoExtRevalidateNDC implements
															                       	BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{
    /**
     *  Class attribute: DBX DataCarrier
     */
    public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDUSERDOEXTREVALIDATENDC = DataCarrier.class;
    
    /**
     *  Class attribute: MASTER DataCarrier
     */
    public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDUSERDOEXTREVALIDATENDC = BasicDataCarrier.class;

    /** Serial class version. */
    private static final long serialVersionUID = 20160330085042131L;
    
    /**
     * Classes of BigDecimal values.
     */
    protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSERDOEXTREVALIDATENDC;

    /**
     *  Static HashMap with field names as key and descriptor objects as value
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
    /**
     * Empty on purpose: no local fields, so the copy loops in copyFrom do nothing.
     */
    private static final String[] LOCAL_FIELD_LIST;
    /**
     * Holds the same names as the superclass list, since there are no local fields to merge in.
     */
    private static final String[] FIELD_LIST;
    
    public static final int CHECK_UMXSDUSERDOEXTREVALIDATENDC = 0;

    static {
    	// Pre-Init Tablename for META Initialization
    	setDBTablename(UMXSDUserDoExtRevalidateNDC.class, "[UM].UM_Users");
    	
    	/** Classes of BigDecimal values. */
    	_BD_CLASS_UMXSDUSERDOEXTREVALIDATENDC = BigDecimal.class;

        // Full MetaData
   	 	// Creation, by just copy all superclass entries:
	    FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserDoExtRevalidateNDC.localGetFieldMetaMap());

	    // Local Field List for internal use (no local fields)
	    LOCAL_FIELD_LIST =  new String[] {};

	    // Full Field List
	    FIELD_LIST = StringTool.merge(UMUserDoExtRevalidateNDC.localGetFieldList(), LOCAL_FIELD_LIST);
    }
    
	
	/**
	 * Passes a null Boolean up, the same marker the protected constructor takes.
	 */
	public UMXSDUserDoExtRevalidateNDC() {
		super((Boolean)null);
	}
	/**
	 * Chaining constructor for subclasses; the value is only handed on.
	 */
	protected UMXSDUserDoExtRevalidateNDC(Boolean pVal) {
		super(pVal);
		pVal = null;
    }
	// -------------------------------------
    // BEGIN OF: PARAMETERIZED CONSTRUCTORS
    // -------------------------------------
    
    /**
     *  Construction with a BasicDataCarrier whose content is copied into the new instance.
     */
    public UMXSDUserDoExtRevalidateNDC(BasicDataCarrier pDC) throws InitException {
        // Null marker first, then copyFrom fills the fields from pDC.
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

    public static UMXSDUserDoExtRevalidateNDC newInstanceOfUMXSDUserDoExtRevalidateNDC() throws InitException {
	    // The cast holds because newInstanceOf is given this exact class.
	    return 	(UMXSDUserDoExtRevalidateNDC)
	                BasicDataCarrier.newInstanceOf(UMXSDUserDoExtRevalidateNDC.class);
    }
    
    /**
     * Builds a default instance first and then localizes it to pLoc.
     */
    public static UMXSDUserDoExtRevalidateNDC newInstanceOfUMXSDUserDoExtRevalidateNDC (Locale pLoc)
                                   throws InitException {
		    return (UMXSDUserDoExtRevalidateNDC)
                       BasicDataCarrier.localizeDC(newInstanceOfUMXSDUserDoExtRevalidateNDC(), pLoc);
    }

    /**
     * A pDC of some other type is still copied through the superclass, and the cast-up flag is
     * set.
     */
    public static UMXSDUserDoExtRevalidateNDC newInstanceOfUMXSDUserDoExtRevalidateNDC(BasicDataCarrier pDC) throws InitException {
    	
    	UMXSDUserDoExtRevalidateNDC result = null;
    	
        result = (UMXSDUserDoExtRevalidateNDC) (newInstanceOfUMXSDUserDoExtRevalidateNDC().copyFrom(pDC));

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
    	
    	// The superclass does all the real copying, because this class has no own fields.
    	super.copyFrom(pOther);
    	
		// The type check still decides the cast-up flag, even though the loops below copy nothing.
		if (UMXSDUserDoExtRevalidateNDC.class.isAssignableFrom(pOther.getClass())) {
	    	
			// Copy metadata for local fields only
	    	BasicDCColumnMetaData m = null;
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
	    			// Keeps the source's untouched state, which set() would otherwise lose.
	    			if (!pOther.isFieldTouched(fn)) {
	    				this.untouchField(fn);
	    			}
	    		}
	    		catch (BasicDCReflectFailedException e) {
	    			// A reflection failure aborts the copy and names both carrier classes.
	    			throw new InitException ("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
	    		}
	    	}   	
	    }
		else {
	    	// this condition is the result of a Cast-Up operation:
	    	cWasCastedUp = true;
	    }
	    // Returns this so the factory methods can chain and cast.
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
                                    "UMXSDUserDoExtRevalidateNDC",
                                    "UMUserDoExtRevalidateNDC",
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
     * Instance access to this class's static generator metadata.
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
        // Returns the shared static map; changes reach every instance.
        return FIELD_META;
    }
    
    /**
     * Returns the Field Metadata
     *
     * @return            BasicDCFieldMeta
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // Returns null for an unknown field name.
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
        // Returns the shared array; callers must not change it.
        return FIELD_LIST;
    }

    // -----------------------------------
    // END OF: Meta-Information Management
    // -----------------------------------
}
