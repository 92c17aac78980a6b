/*
 * Data carrier with one Long count field, "Value", added to the fields inherited from
 * BasicDataCarrier. Static initialization extends the parent's field-metadata map and field list
 * with this field. copyFrom copies the parent's part first and then this field, but only when the
 * source is of this type. The setters all end in setValue, and setFormattedValue keeps unparseable
 * text so that getFormattedValue can show it back.
 */
package com.jalnenor.ecim.foundation.basic;

public class BasicDCLogTypeCOUNT extends BasicDataCarrier {

  Long cValue;

/** Field name of the LogType-Value Field */
public static final String FIELD_VALUE = "Value";

    /* CLASSVERSION aendern bei Interface-Aenderungen */
  private static final long serialVersionUID = 20110314042905935L;

  protected static final Class _BD_CLASS_BASICDCLOGTYPECOUNT = java.math.BigDecimal.class;

  static
  {
     // Registers a null table name for this class through the parent; it runs before the
     // field-metadata block, which follows in textual order.
     setDBTablename(BasicDCLogTypeCOUNT.class, null);
  }
  

  //-----------------------------------------------------------------------------------

  //* initCLASS + initFIELD ===================== */ 

  private static final java.util.HashMap FIELD_META; 
  private static final String[] LOCAL_FIELD_LIST; 
  private static final String[] FIELD_LIST; 

  public static final int CHECK_BASICDCLOGTYPECOUNT = 0;
  
  static {
  // Copies the parent's map so that adding Value here does not change BasicDataCarrier's metadata.
  FIELD_META = new java.util.HashMap(BasicDataCarrier.localGetFieldMetaMap());
  LOCAL_FIELD_LIST = new String[]{FIELD_VALUE};
  FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try
    {
	    // Gives the field class as Long.class directly instead of reading it from the getter, so
	    // it does not follow changes to getValue's signature. The fourth argument leaves the array
	    // type null.
	    FIELD_META.put(FIELD_VALUE,
        new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta(
        "LONG", "COUNT", Long.class, null));
    }
    catch(Exception e)
    {
     // Thrown from a static initializer, this would make class initialization fail.
     throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of BasicDCLogTypeCOUNT!",null);	   
    }
  }

  //* erzeugen *//

  public BasicDCLogTypeCOUNT() {
    super((Boolean)null);
  }

  protected BasicDCLogTypeCOUNT(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }
  
  public BasicDCLogTypeCOUNT(BasicDataCarrier pDC)
    throws InitException
  {
    super((Boolean)null);
    // Dispatches to the most-derived copyFrom when a subclass is being built.
    copyFrom(pDC);
  }

  
    public static BasicDCLogTypeCOUNT newInstanceOfBasicDCLogTypeCOUNT() throws com.jalnenor.ecim.foundation.basic.InitException {
         return (BasicDCLogTypeCOUNT)newInstanceOf(BasicDCLogTypeCOUNT.class);   
    }
    
    public static BasicDCLogTypeCOUNT newInstanceOfBasicDCLogTypeCOUNT(java.util.Locale pLoc) throws com.jalnenor.ecim.foundation.basic.InitException {
    	return (BasicDCLogTypeCOUNT)localizeDC(newInstanceOfBasicDCLogTypeCOUNT(), pLoc);
    }
    
    public static BasicDCLogTypeCOUNT newInstanceOfBasicDCLogTypeCOUNT(BasicDataCarrier pDC) throws com.jalnenor.ecim.foundation.basic.InitException {
    	// copyFrom returns this, so the cast yields the new carrier.
    	return (BasicDCLogTypeCOUNT)newInstanceOfBasicDCLogTypeCOUNT().copyFrom(pDC);
    }    



  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
  {
    // Inherited fields are copied first, whatever the source type.
    super.copyFrom(pOther);

    // For a source outside this class's hierarchy, only the inherited part is copied and
    // cWasCastedUp is set.
    if (BasicDCLogTypeCOUNT.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;

      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        // Entries missing in the source leave any existing entry here unchanged.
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

          // Restores the source's untouched state after the copy.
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
    // Returns a fresh object per call, with stripping and date parsing redone each time. The
    // generator values have no dollar signs; the values for this class keep them, and cvsStrip
    // drops the closing one.
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", // DC Package
                                    "BasicDCLogTypeCOUNT", // DC Class Name
                                    "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", // SuperClass Name
                                    "Date: 2011/01/13 12:42:40 ", // DCGenerator Date
                                    "Revision: 1.76 ", // DCGenerator Revision
                                    "Author: devtwo ", // DCGenerator Author
                                    "Header: /bo/foundation/resources/DCGenerator.ini,v 1.76 2011/01/13 12:42:40 devtwo Exp ", // DCGenerator Header
                                    "$"+"Date: 2011/03/15 14:57:11 $",
                                    "$"+"Revision: 1.1 $",
                                    "$"+"Author: devthree $",
                                    "$"+"Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeCOUNT.java,v 1.1 2011/03/15 14:57:11 devthree Exp $");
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
   // Hides BasicDataCarrier's static method of the same name; the parent's version still returns
   // the parent's map.
   return FIELD_META;
  }

  public static com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
   return (com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }

  public com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
   return localGetFieldMeta(pFieldName);
  }

  public static String[] localGetFieldList()
  {
   return FIELD_LIST;
  }

  //* setter+getter fields ============================= */

 	//* Field VALUE ================== */

  public Long getValue() {
  	return cValue;
  }

  public void setValue(Long pValue) {
  	// Clears remembered raw text and marks the field touched, in that order, on every assignment.
  	cValue = pValue;
  	forgetOriginalValue(FIELD_VALUE);
  	touchField(FIELD_VALUE);
  }


  public String getFormattedValue() {
    // Formats through the pool, passing "Count" and "0". parseLong receives the same two leading
    // arguments, so formatting and parsing match.
    return hasInvalidValue(FIELD_VALUE)
             ? getOriginalValue(FIELD_VALUE)
             : getPool().formatLong("Count", "0", getValue());
  }

  public void setFormattedValue(String pValue) throws java.text.ParseException {
    // Clearing first keeps the memorized text from being forgotten by setValue. It is forgotten
    // only when parsing succeeds; on a ParseException the value stays null and the text stays
    // memorized.
    setValue(null);
    memorizeOriginalValue(FIELD_VALUE, pValue);
    setValue(getPool().parseLong("Count", "0", pValue));
  }

  public String getFormattedHTMLValue() {
    return StringTool.escapeHTML(getFormattedValue());
  }

  public String getValueToString() {
    return StringTool.nullToEmpty(getValue());
  }

  public void setValueFromString(String pValue) {
  	// Parses through NumberTool with null as the second argument, bypassing the pool's settings,
  	// then assigns the result through setValue.
  	setValue(NumberTool.parseLong(pValue, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForValue() {
   return getBasicDCColumnMetaData(FIELD_VALUE);
  }


}
