package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**Data carrier holding a single decimal 'Value' of the log type FACTOR.*/
public class BasicDCLogTypeFACTOR extends BasicDataCarrier
    {
    /**
     * Holds the only local field. It is written only through setValue, so every change also
     * touches the field and drops any memorized original string.
     */
    BigDecimal cValue;
    public static final String FIELD_VALUE = "Value";
    public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEFACTOR = BasicDataCarrier.class;
    private static final long serialVersionUID = 20170217123818603L;
    protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEFACTOR;
    private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
    private static final String LOCAL_FIELD_LIST[]; //fields declared in this DC
    private static final String FIELD_LIST[]; //fields of the master DC followed by the fields of this DC

    public static final int CHECK_BASICDCLOGTYPEFACTOR = 0;

    //----------------------------------------------------------------------------------------------
    static
      {
      // Registers this class with a null table name before the field lists are built.
      setDBTablename(BasicDCLogTypeFACTOR.class,null);
      _BD_CLASS_BASICDCLOGTYPEFACTOR = java.math.BigDecimal.class;
      // The map starts as a copy of the inherited field meta. The put below therefore adds 'Value'
      // here without changing the map of BasicDataCarrier.
      FIELD_META = new HashMap<String,BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
      LOCAL_FIELD_LIST = new String[]{"Value"}; //getter-methods found in the actual object
      // Inherited names come first and 'Value' comes last. Callers that rely on this order depend
      // on the merge order kept here.
      FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST); //persistent fields of this DC and all super DCs
      try
        {
        // Describes 'Value' as a DECIMAL of log type FACTOR holding a BigDecimal. Any exception
        // here aborts class initialization through InitException.
        FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL","FACTOR",java.math.BigDecimal.class,null));
        }
      catch (Exception e){throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeFACTOR!",e);}
      } //static
      
  //----------------------------------------------------------------------------------------------
  /**Constructor for internal use only!*/
  @Deprecated //use newInstanceOf(xxx) instead
  public BasicDCLogTypeFACTOR()
    {
    // Passes a null Boolean on, the same way the copy constructor does.
    super((Boolean)null);
    } //constructor

  //----------------------------------------------------------------------------------------------
  /**Protected constructor for internal use only. The parameter is passed on to the super constructor.*/
  protected BasicDCLogTypeFACTOR(Boolean pVal)
    {
    super(pVal);
    } 
  
  //----------------------------------------------------------------------------------------------
  /**Copy constructor.*/
  @Deprecated //use newInstanceOf(xxx) instead
  public BasicDCLogTypeFACTOR(BasicDataCarrier pDC)
    {
    super((Boolean)null);
    // Runs copyFrom of this class, so 'Value' is copied only when pDC is of this class or a
    // subclass.
    copyFrom(pDC);
    } //constructor
    
  //----------------------------------------------------------------------------------------------
  /**Returns a new instance of this DC.
   * @return a newly created BasicDCLogTypeFACTOR DC
  */
  public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR()
    {
    return newInstanceOf(BasicDCLogTypeFACTOR.class);
    } //newInstanceOf()

  //----------------------------------------------------------------------------------------------
  /**Returns a new instance of this DC localized for the specified locale.
   * @return a newly created BasicDCLogTypeFACTOR DC
  */
  public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR(final Locale pLoc)
    {
    // The instance is created first and then handed to localizeDC together with the locale.
    return localizeDC(newInstanceOfBasicDCLogTypeFACTOR(),pLoc);
    } //newInstanceOf()

  //----------------------------------------------------------------------------------------------
  /**Returns a new instance of this DC with the values copied from the specified DC.
   * @return a newly created BasicDCLogTypeFACTOR DC
  */
  public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR(final BasicDataCarrier pDC)
    {
    // The cast holds because copyFrom returns this, which is the instance just created.
    return (BasicDCLogTypeFACTOR)newInstanceOfBasicDCLogTypeFACTOR().copyFrom(pDC);
    } //newInstanceOf()

  //----------------------------------------------------------------------------------------------
  /**Copies the values of another DC to this one. The other DC does not necessarily need to be of the same subclass!
   * If it is not, only the inherited fields are copied and this DC is marked as casted up.
  */
  @Override
  public BasicDataCarrier copyFrom(final BasicDataCarrier pOther)
    {
    // Inherited fields are copied first, whatever the class of the source DC.
    super.copyFrom(pOther);
    // Only a source of this class or a subclass has a 'Value' to copy. Any other source leaves
    // 'Value' unchanged here and marks this DC as casted up.
    if (BasicDCLogTypeFACTOR.class.isAssignableFrom(pOther.getClass())) //copy down- don't cast up
      {
      for (String field : LOCAL_FIELD_LIST)
        {
        // Column meta data is taken over only where the source has some. An existing entry here is
        // kept when the source returns null.
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if (m != null)
          cColumnMetaData.put(field, m);
        }

      for (String field : LOCAL_FIELD_LIST)
        {
        // A reflection failure for the field stops the whole copy with an InitException naming the
        // field and both classes.
        try
          {
          set(field,pOther.get(field));
          // set() touches the field, so it is untouched again when it was untouched in the source.
          // The touched state thus mirrors the source.
          if (!(pOther.isFieldTouched(field))) untouchField(field);
          }
        catch(BasicDCReflectFailedException e){throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+field+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",e);}
        }

      }
    else cWasCastedUp = true; //internally only!!!
    return this;
    } //copyFrom()

  //----------------------------------------------------------------------------------------------
  /**Returns constant generator information attached to this class in CVS.
   * The information does not change among different objects of the same class.
   * @return CVS information object for this class */
  public static BasicDCGeneratorMeta localGetCVSMeta()
    {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeFACTOR","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ","Revision: 10996 ","Author: dev1 ","Header","$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $","$Revision: 11010 $","$Author: dev2 $","$Header$/generics");
    } //localGetCVSMeta()

  //----------------------------------------------------------------------------------------------
  /**Returns constant generator information attached to this class in CVS.
   * The information does not change among different objects of the same class.
   * @return CVS information object for this class */
  @Override
  public BasicDCGeneratorMeta getCVSMeta()
    {
    return localGetCVSMeta();
    } //getCVSMeta()

  //----------------------------------------------------------------------------------------------
  /**Returns a map with the meta data for all fields in this and all super DC classes.
   * The key is the name of the property (without the "get"). The value is a {@link BasicDCFieldMeta}. 
   * @return map with the meta data for all fields in this and all super DC classes*/
  protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap()
    {
    // Returns the shared static map itself, not a copy. Changes made through it are seen by every
    // caller.
    return FIELD_META;
    } //localGetFieldMetaMap()

  //----------------------------------------------------------------------------------------------
  /**Returns the field meta data for the specified field.
   * @return meta data for the specified class field*/
  public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName)
    {
    return FIELD_META.get(pFieldName);
    } //localGetFieldMeta()

  //----------------------------------------------------------------------------------------------
  /**Returns the field meta data for the specified field.
   * @return meta data for the specified class field*/
  @Override
  public BasicDCFieldMeta getFieldMeta(final String pFieldName)
    {
    return localGetFieldMeta(pFieldName);
    } //getFieldMeta()

  //----------------------------------------------------------------------------------------------
  /**Returns a copy of the list of all persistent field names of this DC and its super DCs.
   * @return list of the fields of this class and all super classes. */
  public static String [] localGetFieldList()
    {
    // Returns a clone so that callers cannot alter the shared field list or its order.
    return (String[])FIELD_LIST.clone();
    } //localGetFieldList()

  //----------------------------------------------------------------------------------------------
  /**Returns the contents for the 'Value' property.
   * @return property contents*/
  public BigDecimal getValue()
    {
    return cValue;
    } //getValue()

  //----------------------------------------------------------------------------------------------
  /**Sets the 'Value' property.
   * @param pValue the property contents to be set*/
  public void setValue(final BigDecimal pValue)
    {
    cValue = pValue;
    // A value set directly replaces any string memorized by setFormattedValue, so a later
    // getFormattedValue formats this value.
    forgetOriginalValue("Value");
    touchField("Value");
    } //setValue()

  //----------------------------------------------------------------------------------------------
  /**Returns the contents of 'Value' formatted via 'getPool().formatDecimal("Factor",...)',
   * or the memorized original string if the value is invalid.
   * @return the formatted property contents
   * @see #getValue()*/
  public String getFormattedValue()
    {
    // The pattern groups thousands and always shows three decimals. For example, 1234.5 becomes
    // "1,234.500" where the comma groups and the dot separates decimals.
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDecimal("Factor",",##0.000",getValue());
    } //getFormattedValue()

  //----------------------------------------------------------------------------------------------
  /**Sets the 'Value' property with a formatted string.
   * The original string is memorized, then 'getPool().parseDecimal(...)' is called and 'setValue()' is called with the returned value.
   * @throws ParseException if parse errors occurred.
   * @param pValue the string to be parsed.
   * @see #setValue(BigDecimal)*/
  public void setFormattedValue(final String pValue)throws ParseException
    {
    // Clearing first means that if parsing throws, 'Value' stays null instead of keeping the
    // previous number.
    setValue(null); // reset to NULL before parsing
    // Memorized after the reset because setValue forgets the original string. When parsing fails,
    // this input is what remains for display.
    memorizeOriginalValue("Value",pValue);
    // On success setValue forgets the memorized string again, so only failed input stays
    // memorized.
    setValue(getPool().parseDecimal("Factor",",##0.000",pValue));
    } //setFormattedValue()

  //----------------------------------------------------------------------------------------------
  /**Returns the HTML escaped formatted contents of the 'Value' field.
   * @return the formatted string of the 'Value' field with HTML escape characters substituted.
  */
  public String getFormattedHTMLValue()
    {
    // Escaping is applied to whatever getFormattedValue returns, including a memorized invalid
    // input string.
    return StringTool.escapeHTML(getFormattedValue());
    } //getFormattedHTMLValue()

  //----------------------------------------------------------------------------------------------
  /**Returns the contents of 'Value' as a string.
   * @return the property contents as a string
   * @see #getValue()*/
  public String getValueToString()
    {
    // A null value goes through nullToEmpty instead of being turned into a string directly.
    return StringTool.nullToEmpty(getValue());
    } //getValueToString()

  //----------------------------------------------------------------------------------------------
  /**Sets the 'Value' property with a string. This setter does nothing more than call 'setValue(NumberTool.parseBD(pValue,null));'!
   * @param pValue the string to be set to 'Value'.
   * @see #setValue(BigDecimal)*/
  public void setValueFromString(final String pValue)
    {
    // Uses NumberTool with null as the second argument instead of the pool pattern used by
    // setFormattedValue. No original string is memorized here.
    setValue(NumberTool.parseBD(pValue,null));
    } //setValueFromString()

  //----------------------------------------------------------------------------------------------
  /**Returns the column meta data for the field 'Value'.
   * @return the BasicDCColumnMetaData column meta data
  */
  public BasicDCColumnMetaData getColumnMetaDataForValue()
  {
  // Returns the column meta data registered for 'Value', which copyFrom may have taken over from
  // another DC.
  return this.getBasicDCColumnMetaData("Value");
  } //getColumnMetaDataForValue()
  
  
  } //class BasicDCLogTypeFACTOR
