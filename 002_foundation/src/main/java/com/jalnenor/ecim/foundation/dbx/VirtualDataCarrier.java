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
 * <p>
 * This is an DC Basic DataCarrier implementation, that allows the field list to be set at runtime.
 * </p>
 * <p>
 * A <i>VirtualDataCarrier</i> allows to:
 * <ul>
 * <li>Setting of the field list (names) in DC via a String array.</li>
 * <li>Store values in the corresponding fields.</li>
 * </ul>
 * </p>
 */
@Deprecated
public class VirtualDataCarrier extends DataCarrier {

    /* Begin of serialVersionUID line. DO NOT MODIFY THIS LINE! */
    private static final long serialVersionUID = 20170217010906071L;
    /* End of serialVersionUID line. DO NOT MODIFY THIS LINE! */

    static {
        setDBTablename(VirtualDataCarrier.class, null);  // no DB table defined for this class
    }
    public static final Class<BasicDataCarrier> MASTER_CLASS_VIRTUALDATACARRIER = BasicDataCarrier.class;

    protected static final Class<BigDecimal> _BD_CLASS_VIRTUALDATACARRIER;
    static {
        // Class object for the BigDecimal values of this DataCarrier
        _BD_CLASS_VIRTUALDATACARRIER = BigDecimal.class;
    }

    /**
     * A copy of the parent map, so later changes to it do not reach the parent's map.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>( DataCarrier.localGetFieldMetaMap() );
    /**
    * Constant containing the DataCarrier specific field names.
    */
    private static final String[] LOCAL_FIELD_LIST;
    /**
    * Constant containing the field names.
    */
    private static final String[] FIELD_LIST;
    static {
        // There are no static local fields, so the copy loops in copyFrom do nothing. The dynamic
        // field list and values are copied there directly.
        LOCAL_FIELD_LIST = new String[] {
        };
        FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    }


    public static final int CHECK_VIRTUALDATACARRIER = 0;


    // BEGIN of custom code
    private String[] cFieldNames = new String[0];
    private List<String> cFieldList = Arrays.asList(cFieldNames);
    /**
     * Initial capacity 10 with load factor 1 means no resize happens until more than 10 values are
     * stored.
     */
    private final HashMap<String, Object> cFieldValues = new HashMap<String, Object>(10, (float)1);

    /**
     * Provides field list of this DataCarrier.
     */
    @Override
    public String[] getFieldList() {
        // This returns the internal array itself, so changes made by a caller also change hasField
        // results.
        return cFieldNames;
    }

    /**
     * Specifies the field list of this DataCarrier.
     */
    public void setFieldList(String[] pFieldNames) {
        // A null argument becomes an empty array. The list view is rebuilt over the new array, so
        // hasField matches getFieldList.
        cFieldList = Arrays.asList(cFieldNames = pFieldNames == null ? new String[0] : pFieldNames);
    }

    /**
     * Returns value of specified attribute. Returns null if no such attribute exists!
     */
    @Override
    public Object get(String pFieldName) throws BasicDCReflectFailedException {
        // A null name is looked up as the empty string, which is the same key that set uses for a
        // null name.
        return cFieldValues.get(StringTool.nullToEmpty(pFieldName));
    }

    /**
     * Returns the String representation of the value of specified field. Returns empty String if the specified field does not
     * exist!
     */
    @Override
    public String getToString(String pFieldName) throws BasicDCReflectFailedException {
        return StringTool.nullToEmpty(get(pFieldName));
    }

    /**
     * Sets the value of the specified attribute to the given Object. A null value or an empty String removes the value.
     */
    @Override
    public void set(String pFieldName, Object pVal) throws BasicDCReflectFailedException {
        // Values are kept only if non-null and, for Strings, non-empty. Anything else removes the
        // key, so get returns null for it.
        if (pVal != null && (!(pVal instanceof String) || ((String)pVal).length() != 0))
            cFieldValues.put(StringTool.nullToEmpty(pFieldName), pVal);
        else
            cFieldValues.remove(StringTool.nullToEmpty(pFieldName));
    }

    /**
     * Sets the value of the specified attribute to the given String representation. A null or empty String removes the value.
     */
    @Override
    public void setFromString(String pFieldName, String pVal) throws BasicDCReflectFailedException {
        set(pFieldName, pVal);
    }

    /**
     * Returns if the DataCarrier has a field with the given name or not.
     */
    @Override
    public boolean hasField(String pFieldName) {
        // This checks only the declared field list. A value can be stored under a name that
        // hasField reports as absent.
        return cFieldList.contains(pFieldName);
    }

    // END of custom code

    /**
     * Default Constructor. Call newInstance() instead to do correct instantiation!!
     *
     * @deprecated Use newInstance() method instead to allow for proper initialization!
     */
    @Deprecated
     public VirtualDataCarrier() {
        // Passing null leaves initialization to the base class. Use
        // newInstanceOfVirtualDataCarrier instead.
        super((Boolean) null);
    }

    /**
     * Constructor, that allows controlling the DC initialization process via a Boolean flag. Normally, only called from
     * newInstance()!!
     *
     * @see newInstance()
     * @deprecated Use newInstance() method instead to allow for proper initialization!
     */
    protected VirtualDataCarrier(Boolean pVal) {
        // !!! BasicDataCarrier needs to call newInstance on the current class being instantiated for correct initialization !!!
        super(pVal);
    }

    /**
     * Copy Constructor, that allows to build a newDataCarrier from existing DC. Call newInstanceOf(pDC) instead to do correct
     * instantiation!!
     *
     * @see newInstanceOf()
     * @deprecated Use newInstanceOf() method instead to allow for proper initialization!
     */
    @Deprecated
    public VirtualDataCarrier(BasicDataCarrier pDC) {
        super((Boolean) null);
        copyFrom(pDC);
    }

    /**
     * Creates a new, correctly initialized instance of VirtualDataCarrier.
     */
    public static VirtualDataCarrier newInstanceOfVirtualDataCarrier() {
        return (VirtualDataCarrier) newInstanceOf(VirtualDataCarrier.class);
    }

    /**
     * Creates a new, correctly initialized instance of VirtualDataCarrier, which uses the supplied Locale Object for number and
     * date formatting.
     */
    public static VirtualDataCarrier newInstanceOfVirtualDataCarrier(Locale pLoc) {
        // Creates an initialized instance first, then applies the Locale used for number and date
        // formatting.
        return (VirtualDataCarrier) localizeDC(newInstanceOfVirtualDataCarrier(), pLoc);
    }

    /**
     * Creates a new, correctly initialized instance of VirtualDataCarrier from a DataCarrier.
     *
     * @param pDC the DataCarrier to take the values from
     */
    public static VirtualDataCarrier newInstanceOfVirtualDataCarrier(BasicDataCarrier pDC) {
        return (VirtualDataCarrier) newInstanceOfVirtualDataCarrier().copyFrom(pDC);
    }

    /**
     * Copies the specified DateCarrier to this one. Care is taken to conert the attributes to the correct format.
     * Non-DataCarrier attributes are silently ignored.
     *
     * @param pOther the DataCarrier to get the values from
     * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier)
     */
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
        super.copyFrom(pOther);
        // A source of any other class sets the cast-up flag even though there are no local fields
        // to lose.
        if (VirtualDataCarrier.class.isAssignableFrom(pOther.getClass())) {
            // copy the dynamic field list and values
            VirtualDataCarrier vOther = (VirtualDataCarrier) pOther;
            HashMap<String, Object> values = new HashMap<String, Object>(vOther.cFieldValues);
            setFieldList(vOther.cFieldNames.clone());
            cFieldValues.clear();
            cFieldValues.putAll(values);
            // copy the meta data of accessible fields
            BasicDCColumnMetaData m;
            for(String field : LOCAL_FIELD_LIST) {
                m = pOther.getBasicDCColumnMetaData(field);
                if (m != null)
                    cColumnMetaData.put(field, m);
            }
    
            for(String field : LOCAL_FIELD_LIST) {
                try {
                    set(field, pOther.get(field));
                    if (!pOther.isFieldTouched(field))
                        untouchField(field);
                } catch (BasicDCReflectFailedException e) {
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field +"' from DC '" +
                                            pOther.getClass().getName() +"' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            // set the 'was casted-up' flag
            cWasCastedUp = true;
        }
        return this;
    }

    /**
     * Returns the meta data for this DataCarrier.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.dbx", "VirtualDataCarrier", "DataCarrier", 
            "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
            "Revision: 10996 ",
            "Author: jdoe ",
            "Header",
            "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $",
            "$Revision: 11010 $",
            "$Author: asmith $",
            "$Header$/generics"
        );
    }

    /**
     * Returns the current meta data for this DataCarrier.
     */
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    /**
     * Returns the field meta data map for this DataCarrier.
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    /**
     * Returns the meta data for the specified DataCarrier field name.
     *
     * @param pFieldName the name of the field, which meta data should be returned
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    /**
     * Returns the meta data for the specified field.
     *
     * @param pFieldName the name of the field, which meta data should be returned
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Returns the static list of field names for this DataCarrier.
     */
    public static String[] localGetFieldList() {
        // A clone keeps the static list unchanged. It does not include the runtime field list set
        // through setFieldList.
        return (String[]) FIELD_LIST.clone();
    }
}
