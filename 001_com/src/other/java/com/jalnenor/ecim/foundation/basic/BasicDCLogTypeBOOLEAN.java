/*
 * Data carrier with one Boolean field, "Value", added to the fields inherited from
 * BasicDataCarrier. Static initialization extends the parent's field-metadata map and field list
 * with this field. copyFrom copies the parent's part first and then this field, but only when the
 * source is of this type. The typed, formatted, HTML and string setters all end in setValue, and
 * setFormattedValue uses the original-value memory so that unparseable input can be shown back to
 * the user.
 */
package com.jalnenor.ecim.foundation.basic;

public class BasicDCLogTypeBOOLEAN extends BasicDataCarrier {

  Boolean cValue;

/** Field name of the LogType-Value Field */
public static final String FIELD_VALUE = "Value";

    /* CLASSVERSION aendern bei Interface-Aenderungen */
  private static final long serialVersionUID = 20100127102636693L;

  protected static final Class _BD_CLASS_BASICDCLOGTYPEBOOLEAN = java.math.BigDecimal.class;

  static
  {
     // Registers a null table name for this class through the parent. This block runs before the
     // field-metadata block below, because static initializers run in textual order.
     setDBTablename(BasicDCLogTypeBOOLEAN.class, null);
  }
  

  //-----------------------------------------------------------------------------------

  //* initCLASS + initFIELD ===================== */ 

  private static final java.util.HashMap FIELD_META; 
  private static final String[] LOCAL_FIELD_LIST; 
  private static final String[] FIELD_LIST; 

  public static final int CHECK_BASICDCLOGTYPEBOOLEAN = 0;
  
  static {
  // Copies the parent's map instead of sharing it, so adding Value here leaves BasicDataCarrier's
  // own metadata unchanged.
  FIELD_META = new java.util.HashMap(BasicDataCarrier.localGetFieldMetaMap());
  	LOCAL_FIELD_LIST = new String[]{FIELD_VALUE};
  	// The resulting list has the parent's fields first, then Value.
  	FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    // the meta type class of the value field is the return type of its getter
    try
    {	     			   
       // Reads the field class by reflection from getValue's return type, so it is Boolean and
       // follows any change to the getter's signature.
       FIELD_META.put(FIELD_VALUE, new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("BOOLEANS","BOOLEAN", ((BasicDCLogTypeBOOLEAN.class.getMethod("getValue", new Class[]{})).getReturnType())));
    }
    catch(Exception e)
    {
         // An exception escaping a static initializer makes class initialization fail, and the
         // class cannot be used afterwards.
         throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of BasicDCLogTypeBOOLEAN!",null);	   	        
    }
  }

  //* erzeugen *//

  public BasicDCLogTypeBOOLEAN() {
    super((Boolean)null);
  }

  protected BasicDCLogTypeBOOLEAN(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }
  
  public BasicDCLogTypeBOOLEAN(BasicDataCarrier pDC)
    throws InitException
  {
    super((Boolean)null);
    // copyFrom is overridable, so a subclass's version runs here when a subclass is being built.
    copyFrom(pDC);
  }

  
    public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN() throws com.jalnenor.ecim.foundation.basic.InitException {
         return (BasicDCLogTypeBOOLEAN)newInstanceOf(BasicDCLogTypeBOOLEAN.class);   
    }
    
    public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN(java.util.Locale pLoc) throws com.jalnenor.ecim.foundation.basic.InitException {
    	// Builds through the no-argument factory, then hands the new carrier to localizeDC
    	// together with the locale.
    	return (BasicDCLogTypeBOOLEAN)localizeDC(newInstanceOfBasicDCLogTypeBOOLEAN(), pLoc);
    }
    
    public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN(BasicDataCarrier pDC) throws com.jalnenor.ecim.foundation.basic.InitException {
    	// copyFrom returns this, so the cast yields the newly created carrier.
    	return (BasicDCLogTypeBOOLEAN)newInstanceOfBasicDCLogTypeBOOLEAN().copyFrom(pDC);
    }    



  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
  {
    // Inherited fields are copied for every source type before the local field is considered.
    super.copyFrom(pOther);

    // True for this class and its subclasses. For any other carrier only the inherited part is
    // copied, and cWasCastedUp records that.
    if (BasicDCLogTypeBOOLEAN.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;

      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        // Copies only the entries the source has, so an existing entry for a field the source
        // lacks stays in place.
        if (m != null)
        {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
        }
      }

      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        String fn = LOCAL_FIELD_LIST[i];
        try
        {
          set(fn, pOther.get(fn));

          // Makes the copy's touched state follow the source: a field left untouched in the source
          // is untouched here as well.
          if (!pOther.isFieldTouched(fn))
          {
            untouchField(fn);
          }
        }
        catch (BasicDCReflectFailedException e)
        {
          throw new InitException(
            "BasicDataCarrier.copyFrom() cannot copy field '" + fn +
            "' from DC '" + pOther.getClass().getName() +
            "' to DC '" + getClass().getName() + "'."
            , e);          
        }
      }
    }
    else
    {
      cWasCastedUp = true;
    }

    return this;
  }
  
  //============================================================================
  // getCVSMeta()
  //============================================================================
  //-------------------------------------------------------------------------
  /**
   * The information about the CheckIn of this DC source.
   * @return BasicDCGeneratorMeta
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // Builds a new object on each call, so the keyword strings are stripped and both dates parsed
    // every time. The arguments are, in order: package, class and superclass; four
    // generator-template values; four values for this class, which are still wrapped in dollar
    // signs.
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", // DC Package
                                    "BasicDCLogTypeBOOLEAN", // DC Class Name
                                    "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", // SuperClass Name
                                    "Date: 2010/01/26 14:53:13 ", // DCGenerator Date
                                    "Revision: 1.62 ", // DCGenerator Revision
                                    "Author: devone ", // DCGenerator Author
                                    "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devone Exp ", // DCGenerator Header
                                    "$"+"Date: 2010/01/27 10:25:04 $",
                                    "$"+"Revision: 1.2 $",
                                    "$"+"Author: devone $",
                                    "$"+"Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeBOOLEAN.java,v 1.2 2010/01/27 10:25:04 devone Exp $");
  }
  //-------------------------------------------------------------------------
  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }
  //-------------------------------------------------------------------------
  
  //* field access =============================== */

  protected static java.util.HashMap localGetFieldMetaMap()
  {
   // Static, so it hides rather than overrides: BasicDataCarrier.localGetFieldMetaMap() still
   // returns the parent's map, which is why the static block calls it to seed this one.
   return FIELD_META;
  }

  public static com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
   return (com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }

  public com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
   // Instance access to this class's static map; an unknown field name gives null.
   return localGetFieldMeta(pFieldName);
  }

  public static String[] localGetFieldList()
  {
   return FIELD_LIST;
  }

  //* setter+getter fields ============================= */

 	//* Field VALUE ================== */

  public Boolean getValue() {
  	return cValue;
  }

  public void setValue(Boolean pValue) {
  	// Assigning a new value discards any remembered raw text and marks the field touched.
  	cValue = pValue;
  	forgetOriginalValue(FIELD_VALUE);
  	touchField(FIELD_VALUE);
  }


  public String getFormattedValue() {
    // When the field is marked invalid, returns the remembered raw text instead of formatting
    // cValue.
    return hasInvalidValue(FIELD_VALUE)
             ? getOriginalValue(FIELD_VALUE)
             : getPool().formatBoolean(cValue);
  }

  public void setFormattedValue(String pValue) throws java.text.ParseException {
    // setValue forgets the original value, so it has to run before memorizeOriginalValue. On
    // success, the final setValue forgets the memorized text again. A ParseException leaves the
    // value null and the raw text memorized for getFormattedValue.
    setValue(null);
    memorizeOriginalValue(FIELD_VALUE, pValue);
    setValue(getPool().parseBoolean(pValue));
  }

  public String getFormattedHTMLValue() {
    return StringTool.escapeHTML(getFormattedValue());
  }

  public String getValueToString() {
    return StringTool.nullToEmpty(getValue());
  }

  public void setValueFromString(String pValue) {
  	// Parses without the pool, passing null as the second argument. The result still goes through
  	// setValue, so touching and original-value handling stay the same as for the other setters.
  	setValue(BooleanTool.parseBoolean(pValue, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForValue() {
   return getBasicDCColumnMetaData(FIELD_VALUE);
  }


}
