package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * <p>Definition basic data carrier class VirtualDataCarrier.</p>
 */
public class VirtualDataCarrier
	extends DataCarrier
{	
	/**
	 * The field is raw-typed here, unlike the Class<DataCarrier> declaration in
	 * UserChangeableDataCarrier.
	 */
	public final Class MASTER_CLASS = DataCarrier.class;

    /** Identifier for compilation to avoid Exception reused serialVersionID */
    private static final long serialVersionUID = 20130411113326589L;

    /** Only to optimize access to java BigDecimal.class. Using getClass() is too expensive. */
    protected final static Class _BD_CLASS_VIRTUALDATACARRIER = BigDecimal.class;
        
    /** Contains metadata of the data carrier fields */
    private static final HashMap FIELD_META;
        
    /** Contains a list of the fields that are defined in this DC only. */
    private static final String[] LOCAL_FIELD_LIST;

    /** Contains a list of all available fields. */
    private static final String[] FIELD_LIST;

    /** Index for VirtualDataCarrier template checks */
    public final static int CHECK_VIRTUALDATACARRIER = 0;
     
        

    /**
     * Constructor with necessary initialization
     */
    public VirtualDataCarrier()
    {
        super((Boolean) null);
    }

    /**
     * Constructor with eventual casted superclass initialization
     */
    protected VirtualDataCarrier(Boolean pVal)
    {
        super(pVal);
        // Only clears the local parameter and has no other effect.
        pVal = null;
    }

    /**
     * Constructor which initializes and copies all data from 
     * another data carrier instance. 
     * This constructor is useful to convert data carrier instances.
     */
    public VirtualDataCarrier(BasicDataCarrier pDC)
        throws InitException
    {
        super((Boolean) null);
        copyFrom(pDC);
    }


    /**
     * Creates a new instance of this class. If the creation of the instance should fail 
     * for any reason, an InitException is thrown. On the contrary, if the initialization 
     * of the new instance would be successfull, this method will return the new instance.
     * <p>This method must be static.</p>
     */
    @SuppressWarnings("unchecked")
    public static VirtualDataCarrier newInstanceOfVirtualDataCarrier()
        throws InitException
    {
        return (VirtualDataCarrier) newInstanceOf(VirtualDataCarrier.class);
    }
    
    /**
     * Creates a new instance of this class like @link #newInstanceOfVirtualDataCarrier()
     * and localizes it.
     */
    public static VirtualDataCarrier 
            newInstanceOfVirtualDataCarrier(Locale pLoc) 
        throws InitException
    {
        return 
          (VirtualDataCarrier) BasicDataCarrier.localizeDC(
            newInstanceOfVirtualDataCarrier(), pLoc
          ) ;
    }

    /**
     * Creates a new instance of this class. Then all the attributes in the new 
     * data carrier instance will be initialized with all the attribute values 
     * from the passed data carrier. The initialized data carrier will be returned.
     */
    public static VirtualDataCarrier newInstanceOfVirtualDataCarrier(BasicDataCarrier pDC)
        throws InitException
    {
        return (VirtualDataCarrier) (newInstanceOfVirtualDataCarrier().copyFrom(pDC));
    }

    /**
     * Transfers all data fields of the passed data carrier.
     */
    @SuppressWarnings("unchecked")
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
        throws InitException
    {
        super.copyFrom(pOther);  

        // There are no local fields, so on a matching source both loops do nothing. Copying from
        // any other class marks this instance as cast up.
        if (VirtualDataCarrier.class.isAssignableFrom(pOther.getClass())) {
		    BasicDCColumnMetaData m = null;
	        for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
	            m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
	            if (m != null) {
	                cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
	            }
	        }
        
		    for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
		        String fn = LOCAL_FIELD_LIST[i];
		        try {
		            // set() is overridden below, so a copy would write into cFieldValues; with the
		            // empty local list it is never reached.
		            this.set(fn, pOther.get(fn));
		            if (!pOther.isFieldTouched(fn)) {
		                untouchField(fn);
		            }
		        } catch(BasicDCReflectFailedException e) {
		            throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" 
		              + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" 
		              + this.getClass().getName() + "'.", e);
		        }
		    }
            VirtualDataCarrier other = (VirtualDataCarrier) pOther;
            HashMap values = new HashMap(other.cFieldValues);
            setFieldList(other.cFieldNames.clone());
            cFieldValues.clear();
            cFieldValues.putAll(values);
        } else {
            cWasCastedUp = true;
        }

        return this;  
    }

    /**
     * Returns this class' metainformation to define various management procedures. 
     */
    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "VirtualDataCarrier", "DataCarrier", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: bjones ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 bjones Exp ", "$Date: 2013-04-11 12:07:54 +0200 (Thu, 11 Apr 2013) $", "$Revision: 8731 $", "$Author: cmiller $", "$Header$");
    }

    /**
     * Returns this class' metainformation to define various management procedures. 
     * <p>This method must not be static. It will be called automatically on the most specific 
     * dataCarrier class implementation.</p>
     */
    public BasicDCGeneratorMeta getCVSMeta()
    {
        return VirtualDataCarrier.localGetCVSMeta();
    }

    /**
     * Returns the metainformation for all fields of this class. 
     */
    protected static HashMap localGetFieldMetaMap()
    {
        return FIELD_META;
    }

    /**
     * Returns the metainformation of a specified field. 
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
    {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    /**
     * Returns the metainformation of a specified field if it is defined in this class. 
     * <p>This method must not be static. It will be called automatically on the most specific 
     * dataCarrier class implementation.</p>
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName)
    {
        return VirtualDataCarrier.localGetFieldMeta(pFieldName);
    }
    
    /**
     * Returns the list of all fields of this class, including the inherited ones. 
     */
    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }
        
        
    /**
     * The per-instance field names replace the static, class-wide field list, so each instance can
     * declare its own set of fields.
     */
    private String[] cFieldNames = new String[0];
    /**
     * A fixed-size view of cFieldNames. setFieldList rebuilds it so that hasField stays in line
     * with getFieldList.
     */
    private List cFieldList = Arrays.asList(cFieldNames);
    /**
     * Load factor 1 lets the map hold 10 entries before it resizes, instead of 7 with the default
     * 0.75.
     */
    private final HashMap cFieldValues = new HashMap(10, 1);

    static
    {
        setDBTablename(VirtualDataCarrier.class, null);
        FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
        // Declares no fields of its own; values live in cFieldValues under any name.
        LOCAL_FIELD_LIST = new String[]{};
        FIELD_LIST = 
          StringTool.merge(
            DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    }

    /**
     * Returns the internal array itself, so changes a caller makes to its elements show up in
     * hasField.
     */
    @Override
    public String[] getFieldList() {
        return cFieldNames;
    }

    public void setFieldList(String[] pFieldNames) {
        // A null list becomes an empty one, so hasField and getFieldList never have to deal with
        // null.
        cFieldNames = pFieldNames != null ? pFieldNames : new String[0];
        cFieldList = Arrays.asList(cFieldNames);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object get(String pFieldName) throws BasicDCReflectFailedException {
        // A null name is looked up as the empty string, matching set(). Names are not checked
        // against the field list.
        return cFieldValues.get(StringTool.nullToEmpty(pFieldName));
    }

    @Override
    public String getToString(String pFieldName) throws BasicDCReflectFailedException {
        // A missing value yields an empty string.
        return StringTool.nullToEmpty(get(pFieldName));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void set(String pFieldName, Object pVal) throws BasicDCReflectFailedException {
        // null and empty String values remove the field value
        if ((pVal != null) && (!(pVal instanceof String) || (((String) pVal).length() != 0))) {
            // A non-empty value is stored even for a name not in the field list, so get() returns
            // it while hasField reports false.
            cFieldValues.put(StringTool.nullToEmpty(pFieldName), pVal);
        } else {
            // A null or empty String value removes the entry, so get() then returns null, the same
            // as for a value never set.
            cFieldValues.remove(StringTool.nullToEmpty(pFieldName));
        }
    }

    @Override
    public void setFromString(String pFieldName, String pVal) throws BasicDCReflectFailedException {
        set(pFieldName, pVal);
    }

    @Override
    public boolean hasField(String pFieldName) {
        // Checks only the declared field names, not whether a value is stored. A null name gives
        // false unless the list itself holds null.
        return cFieldList.contains(pFieldName);
    }
}
