/*
 * Holds one decimal field named "Value" on top of the fields BasicDataCarrier already handles,
 * tagged with the log type "FACTOR". Static initialisation copies the parent's field metadata map
 * and field list and adds the "Value" entry, so name-based lookups cover inherited and local
 * fields alike. The plain, formatted and string setters all end in setValue, which stores the
 * number, drops any remembered raw input and marks the field touched. copyFrom lets the parent
 * copy its fields first, then copies "Value" only when the source is of this class or a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeFACTOR extends BasicDataCarrier {

    // DECIMAL column Value with no prefixed or postfixed text.
    BigDecimal cValue;

    public static final String FIELD_VALUE = "Value";

    public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEFACTOR = BasicDataCarrier.class;

    private static final long serialVersionUID = 20151104022202229l;
    static {
        setDBTablename(BasicDCLogTypeFACTOR.class, null);
    }

    // Classes used by this DC.
    protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEFACTOR = BigDecimal.class;

    // List of all field meta data.
    private final static HashMap<String,BasicDCFieldMeta> FIELD_META;

    // List of additional handled fields.
    private final static String [] LOCAL_FIELD_LIST;
    // List of all fields handled by this class.
    private final static String [] FIELD_LIST;    

    public static final int CHECK_BASICDCLOGTYPEFACTOR = 0;

    static {
        // Init all the constants/static fields.
        
        // First build up the constant structures.
        FIELD_META = new HashMap<String,BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());

        // List of additional handled fields.
        LOCAL_FIELD_LIST = new String[] {
            "Value"
        };
        
        // List of all fields handled by this class.
        FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        
        // Adding the field meta data entries...
        try {
            // This runs after the parent's entries are copied in, so put replaces any inherited
            // "Value" entry with column type "DECIMAL", tag "FACTOR" and Java type BigDecimal.
            FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "FACTOR", BigDecimal.class, null) );

        }
        catch (Exception x) {
            // A static initializer can only throw an unchecked exception, so this surfaces as
            // ExceptionInInitializerError and the class fails to initialise.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeFACTOR!", null);
        }
        
    }

    /**
     * The cast selects the parent constructor taking a Boolean for the null argument.
     */
    public BasicDCLogTypeFACTOR() {
        super( (Boolean) null );
    }

    protected BasicDCLogTypeFACTOR( Boolean pVal ) {
        super( pVal );
        pVal = null;
    }

    public BasicDCLogTypeFACTOR(BasicDataCarrier pDC) throws InitException {
        super( (Boolean) null );
        this.copyFrom(pDC);
    }

    public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR() throws InitException {
        return newInstanceOf(BasicDCLogTypeFACTOR.class);
    }

    public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR(Locale pLoc) throws InitException {
        return localizeDC(newInstanceOfBasicDCLogTypeFACTOR(), pLoc);
    }

    public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR(BasicDataCarrier pDC) throws InitException {
        return (BasicDCLogTypeFACTOR) newInstanceOfBasicDCLogTypeFACTOR().copyFrom(pDC);
    }

    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pDC) throws InitException {

        super.copyFrom(pDC);
               
      // This is true when the source is this class or a subclass. Only then is it sure to carry a
      // "Value" field.
      if (BasicDCLogTypeFACTOR.class.isAssignableFrom(pDC.getClass())) {
            
          BasicDCColumnMetaData m = null;

          for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              
              m = pDC.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
              // Metadata is taken over only when the source has an entry, so a missing one never
              // overwrites an entry already held here.
              if (m != null) {
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
              }
              
          }
            
          for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              
                String fn = LOCAL_FIELD_LIST[i];
                
                try {
                    this.set(fn, pDC.get(fn));
                    // If the source field was untouched, it is untouched here too, so the copy's
                    // touched state matches the source rather than whatever set left behind.
                    if (! pDC.isFieldTouched(fn)) {
                        this.untouchField(fn);
                    }
                }
                catch (BasicDCReflectFailedException e) {
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pDC.getClass().getName()+ "' to DC '"+this.getClass().getName()+"'.", e);
                }
                
          }
        }
        else {
            // A source of another type has no "Value" to copy, and the flag records that this
            // carrier was filled from a more general one.
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.basic", // package
            "BasicDCLogTypeFACTOR", // class
            "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", // master
            "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
            "Revision: 10163 ",
            "Author: devuser ",
            "Header",
            "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $",
            "$Revision: 10188 $",
            "$Author: devuser $",
            "$Header$/generics"
        );
    }

    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    // Static field access methods.
    protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
        // Returns the shared static map itself, not a copy, so any change made through it affects
        // every instance.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pField) {
        // This is a HashMap lookup, so an unknown field name yields null.
        return FIELD_META.get(pField);
    }

    @Override
    public BasicDCFieldMeta getFieldMeta(String pField) {
        return localGetFieldMeta(pField);
    }

    public static String [] localGetFieldList() {
        return FIELD_LIST;
    }

    public BigDecimal getValue() { return cValue; } 
    
    public void setValue(BigDecimal pValue) {
        cValue = pValue;
        // A directly set number discards remembered raw input, so getFormattedValue will not show
        // stale text.
        this.forgetOriginalValue("Value");
        this.touchField("Value");
    }  

    /**
     * A field flagged invalid shows its remembered raw input. Otherwise the pool formats the
     * number with key "Factor" and pattern ",##0.000".
     */
    public String getFormattedValue() { return this.hasInvalidValue("Value") ? this.getOriginalValue("Value") : this.getPool().formatDecimal("Factor", ",##0.000", this.getValue() ); } 
    
    public void setFormattedValue(String pValue) throws ParseException {
        // Order matters because setValue clears remembered text. The reset comes before
        // memorizing, and a successful second setValue clears the text again. If parseDecimal
        // throws, the value stays null and the raw input stays memorized.
        this.setValue(null);
        this.memorizeOriginalValue("Value", pValue);
        this.setValue(this.getPool().parseDecimal("Factor", ",##0.000", pValue));
    }  

    public String getFormattedHTMLValue() {
        return StringTool.escapeHTML(this.getFormattedValue());
    }

    public String getValueToString() { return StringTool.nullToEmpty(this.getValue()); } 

    public void setValueFromString(String pValue) {
        // Going through setValue touches the field and drops remembered raw text, just as a direct
        // set does.
        this.setValue(NumberTool.parseBD( pValue, null ));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValue() {
        return getBasicDCColumnMetaData( "Value" );
    }


}
