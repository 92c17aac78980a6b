/*
 * Holds one decimal field named "Value" beside the inherited BasicDataCarrier fields, tagged with
 * the log type "FACTORLONG". When the class loads, it copies the parent's field metadata and field
 * list and adds its own entry, so getFieldMeta and localGetFieldList answer for both inherited and
 * local names. Values arrive through setValue, through setFormattedValue (locale-aware parsing
 * with key "LongFactor") or through setValueFromString. Each of these ends in setValue, which
 * clears remembered raw input and marks the field touched. copyFrom copies "Value" only from
 * carriers of this class or its subclasses.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeFACTORLONG extends BasicDataCarrier {

    // DECIMAL column Value with no prefixed or postfixed text.
    BigDecimal cValue;

    public static final String FIELD_VALUE = "Value";

    public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEFACTORLONG = BasicDataCarrier.class;

    private static final long serialVersionUID = 20151104022215418l;
    static {
        setDBTablename(BasicDCLogTypeFACTORLONG.class, null);
    }

    // Classes used by this DC.
    protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEFACTORLONG = BigDecimal.class;

    // List of all field meta data.
    private final static HashMap<String,BasicDCFieldMeta> FIELD_META;

    // List of additional handled fields.
    private final static String [] LOCAL_FIELD_LIST;
    // List of all fields handled by this class.
    private final static String [] FIELD_LIST;    

    public static final int CHECK_BASICDCLOGTYPEFACTORLONG = 0;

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
            // Because the parent's entries are already in the map, this put overrides any
            // inherited "Value" metadata with the "DECIMAL" type, "FACTORLONG" tag and BigDecimal
            // class.
            FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "FACTORLONG", BigDecimal.class, null) );

        }
        catch (Exception x) {
            // Thrown from a static initializer, this must be unchecked, so it reaches callers as
            // ExceptionInInitializerError and the class is left unusable.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeFACTORLONG!", null);
        }
        
    }

    public BasicDCLogTypeFACTORLONG() {
        super( (Boolean) null );
    }

    protected BasicDCLogTypeFACTORLONG( Boolean pVal ) {
        super( pVal );
        pVal = null;
    }

    public BasicDCLogTypeFACTORLONG(BasicDataCarrier pDC) throws InitException {
        super( (Boolean) null );
        // Fills the new carrier through the overriding copyFrom below, so the type check and
        // touched-state handling apply here too.
        this.copyFrom(pDC);
    }

    public static BasicDCLogTypeFACTORLONG newInstanceOfBasicDCLogTypeFACTORLONG() throws InitException {
        return newInstanceOf(BasicDCLogTypeFACTORLONG.class);
    }

    public static BasicDCLogTypeFACTORLONG newInstanceOfBasicDCLogTypeFACTORLONG(Locale pLoc) throws InitException {
        return localizeDC(newInstanceOfBasicDCLogTypeFACTORLONG(), pLoc);
    }

    public static BasicDCLogTypeFACTORLONG newInstanceOfBasicDCLogTypeFACTORLONG(BasicDataCarrier pDC) throws InitException {
        // The cast holds because copyFrom returns this.
        return (BasicDCLogTypeFACTORLONG) newInstanceOfBasicDCLogTypeFACTORLONG().copyFrom(pDC);
    }

    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pDC) throws InitException {

        super.copyFrom(pDC);
               
      // The check passes for this class or any subclass, the only sources that are sure to have a
      // "Value" field.
      if (BasicDCLogTypeFACTORLONG.class.isAssignableFrom(pDC.getClass())) {
            
          BasicDCColumnMetaData m = null;

          for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              
              m = pDC.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
              // A null entry is skipped, so a source without metadata for the field leaves
              // existing metadata here in place.
              if (m != null) {
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
              }
              
          }
            
          for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
              
                String fn = LOCAL_FIELD_LIST[i];
                
                try {
                    this.set(fn, pDC.get(fn));
                    // set writes by name. Untouching afterwards keeps an unmodified source field
                    // from showing as modified in the copy.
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
            // For other source types only the parent's fields were copied, and the flag marks that
            // this carrier came from a more general one.
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.basic", // package
            "BasicDCLogTypeFACTORLONG", // class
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
        // The static map is returned as is, so writes through it change field metadata for every
        // instance.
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
        // The merged array, parent fields plus "Value", is returned itself rather than copied.
        return FIELD_LIST;
    }

    public BigDecimal getValue() { return cValue; } 
    
    public void setValue(BigDecimal pValue) {
        cValue = pValue;
        // Setting a number directly forgets any remembered text, so the formatted getter shows the
        // new number.
        this.forgetOriginalValue("Value");
        this.touchField("Value");
    }  

    /**
     * An invalid field shows its remembered raw input. Otherwise the pool formats with key
     * "LongFactor" and pattern ",##0.000".
     */
    public String getFormattedValue() { return this.hasInvalidValue("Value") ? this.getOriginalValue("Value") : this.getPool().formatDecimal("LongFactor", ",##0.000", this.getValue() ); } 
    
    public void setFormattedValue(String pValue) throws ParseException {
        // setValue clears remembered text, so the null reset must precede memorizing. On success
        // the second setValue clears it again. On a ParseException the value is null and the raw
        // input remains.
        this.setValue(null);
        this.memorizeOriginalValue("Value", pValue);
        this.setValue(this.getPool().parseDecimal("LongFactor", ",##0.000", pValue));
    }  

    public String getFormattedHTMLValue() {
        return StringTool.escapeHTML(this.getFormattedValue());
    }

    public String getValueToString() { return StringTool.nullToEmpty(this.getValue()); } 

    public void setValueFromString(String pValue) {
        // Routed through setValue, so touched state and remembered text are handled the same way
        // as a direct set.
        this.setValue(NumberTool.parseBD( pValue, null ));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValue() {
        return getBasicDCColumnMetaData( "Value" );
    }


}
