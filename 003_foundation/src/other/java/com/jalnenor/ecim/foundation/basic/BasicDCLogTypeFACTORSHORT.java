/*
 * Holds one decimal field named "Value" in addition to the fields of BasicDataCarrier, tagged with
 * the log type "FACTORSHORT". Loading the class copies the parent's field metadata map and field
 * list and adds a "Value" entry, so name-based metadata and field-list lookups include both
 * levels. Every setter path, plain, formatted with key "ShortFactor" or from a string, ends in
 * setValue. That call stores the number, forgets remembered raw input and marks the field touched.
 * copyFrom first delegates to the parent, then copies "Value" only from a source of this class or
 * a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeFACTORSHORT extends BasicDataCarrier {

    // DECIMAL column Value with no prefixed or postfixed text.
    BigDecimal cValue;

    public static final String FIELD_VALUE = "Value";

    public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEFACTORSHORT = BasicDataCarrier.class;

    private static final long serialVersionUID = 20151104022230255l;
    static {
        setDBTablename(BasicDCLogTypeFACTORSHORT.class, null);
    }

    // Classes used by this DC.
    protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEFACTORSHORT = BigDecimal.class;

    // List of all field meta data.
    private final static HashMap<String,BasicDCFieldMeta> FIELD_META;

    // List of additional handled fields.
    private final static String [] LOCAL_FIELD_LIST;
    // List of all fields handled by this class.
    private final static String [] FIELD_LIST;    

    public static final int CHECK_BASICDCLOGTYPEFACTORSHORT = 0;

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
            // Since the map already holds the parent's entries, put replaces any inherited "Value"
            // entry with column type "DECIMAL", tag "FACTORSHORT" and BigDecimal.
            FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "FACTORSHORT", BigDecimal.class, null) );

        }
        catch (Exception x) {
            // Because it comes from a static initializer, this unchecked exception reaches callers
            // as ExceptionInInitializerError and the class fails to initialise.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeFACTORSHORT!", null);
        }
        
    }

    public BasicDCLogTypeFACTORSHORT() {
        // The (Boolean) cast fixes which parent constructor receives the null.
        super( (Boolean) null );
    }

    protected BasicDCLogTypeFACTORSHORT( Boolean pVal ) {
        super( pVal );
        pVal = null;
    }

    public BasicDCLogTypeFACTORSHORT(BasicDataCarrier pDC) throws InitException {
        super( (Boolean) null );
        this.copyFrom(pDC);
    }

    public static BasicDCLogTypeFACTORSHORT newInstanceOfBasicDCLogTypeFACTORSHORT() throws InitException {
        return newInstanceOf(BasicDCLogTypeFACTORSHORT.class);
    }

    public static BasicDCLogTypeFACTORSHORT newInstanceOfBasicDCLogTypeFACTORSHORT(Locale pLoc) throws InitException {
        // Builds the instance through the plain factory, then returns what localizeDC yields for
        // the given locale.
        return localizeDC(newInstanceOfBasicDCLogTypeFACTORSHORT(), pLoc);
    }

    public static BasicDCLogTypeFACTORSHORT newInstanceOfBasicDCLogTypeFACTORSHORT(BasicDataCarrier pDC) throws InitException {
        return (BasicDCLogTypeFACTORSHORT) newInstanceOfBasicDCLogTypeFACTORSHORT().copyFrom(pDC);
    }

    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pDC) throws InitException {

        super.copyFrom(pDC);
               
      // True only for this class or a subclass, the sources guaranteed to have a "Value" field to
      // read.
      if (BasicDCLogTypeFACTORSHORT.class.isAssignableFrom(pDC.getClass())) {
            
          BasicDCColumnMetaData m = null;

          for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              
              m = pDC.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
              // Metadata is copied only when present, so a source lacking it cannot erase metadata
              // already stored here.
              if (m != null) {
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
              }
              
          }
            
          for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              
                String fn = LOCAL_FIELD_LIST[i];
                
                try {
                    this.set(fn, pDC.get(fn));
                    // Keeps the copy's touched flag equal to the source's. Without this, a field
                    // the source never changed could count as changed here after set.
                    if (! pDC.isFieldTouched(fn)) {
                        this.untouchField(fn);
                    }
                }
                catch (BasicDCReflectFailedException e) {
                    // A reflection failure is rethrown as InitException naming the field and both
                    // classes.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pDC.getClass().getName()+ "' to DC '"+this.getClass().getName()+"'.", e);
                }
                
          }
        }
        else {
            // With an unrelated source type "Value" is not copied, and this flag records that the
            // carrier was filled from a more general one.
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.basic", // package
            "BasicDCLogTypeFACTORSHORT", // class
            "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", // master
            "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
            "Revision: 10163 ",
            "Author: devuser ",
            "Header",
            "$Date$",
            "$Revision$",
            "$Author$",
            "$Header$/generics"
        );
    }

    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    // Static field access methods.
    protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
        // Callers get the shared static map itself, so a change through it alters metadata seen by
        // every instance.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pField) {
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
        // Forgetting remembered input here keeps getFormattedValue from showing text that no
        // longer matches the number.
        this.forgetOriginalValue("Value");
        this.touchField("Value");
    }  

    /**
     * Remembered raw input is shown for an invalid field. Otherwise the pool formats with key
     * "ShortFactor" and pattern ",##0.000".
     */
    public String getFormattedValue() { return this.hasInvalidValue("Value") ? this.getOriginalValue("Value") : this.getPool().formatDecimal("ShortFactor", ",##0.000", this.getValue() ); } 
    
    public void setFormattedValue(String pValue) throws ParseException {
        // Since setValue forgets remembered text, resetting to null must come before memorizing
        // the input. A successful parse then clears it through the second setValue. If parsing
        // throws, the value stays null and the input stays memorized.
        this.setValue(null);
        this.memorizeOriginalValue("Value", pValue);
        this.setValue(this.getPool().parseDecimal("ShortFactor", ",##0.000", pValue));
    }  

    public String getFormattedHTMLValue() {
        // Also escapes raw input when the field is invalid, since it builds on getFormattedValue.
        return StringTool.escapeHTML(this.getFormattedValue());
    }

    public String getValueToString() { return StringTool.nullToEmpty(this.getValue()); } 

    public void setValueFromString(String pValue) {
        // The result passes through setValue, so the field is touched and remembered text dropped
        // as with a direct set.
        this.setValue(NumberTool.parseBD( pValue, null ));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValue() {
        return getBasicDCColumnMetaData( "Value" );
    }


}
