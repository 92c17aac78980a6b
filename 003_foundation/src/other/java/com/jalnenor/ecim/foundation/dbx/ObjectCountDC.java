/*
 * Data carrier holding a string identifier and a long count on top of the DataCarrier base, with
 * null registered as its table name. Static blocks build the field metadata and the combined field
 * list once, at class load. Plain setters store typed values and mark the field touched. The
 * formatted setters first memorize the raw text, so the formatted getters can return that text
 * when a field is flagged invalid. copyFrom copies the base fields through the superclass. It then
 * copies this class's two fields and their column metadata only when the source is an
 * ObjectCountDC; otherwise it marks the copy as cast up.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class ObjectCountDC extends DataCarrier
{
  String cIdentifier;
  /**
   * The same literal is hard-coded in LOCAL_FIELD_LIST, FIELD_META and the accessors, so renaming
   * the field means changing every one of those places.
   */
  @SuppressWarnings("javadoc")
  public final static String FIELD_IDENTIFIER = "Identifier";
  Long cCount;
  @SuppressWarnings("javadoc")
  public final static String FIELD_COUNT = "Count";
//--------------------------------------------------
//                CONSTRUCTOR AND INIT
//--------------------------------------------------
  private static final long serialVersionUID = 20111020023818624L;
  
  static
  {
    // Passes null as this class's table name to setDBTablename; this runs once, when the class is
    // initialised.
    setDBTablename(ObjectCountDC.class, null);
  }
  
  protected final static Class _BD_CLASS_OBJECTCOUNTDC = BigDecimal.class;

//--------------------------------------------------
//                        META DATA
//--------------------------------------------------
  
  private final static HashMap FIELD_META     = new HashMap(DataCarrier.localGetFieldMetaMap());
  /**
   * copyFrom walks exactly this array, so it must stay in step with the FIELD_META entries and the
   * FIELD_ constants.
   */
  private final static String[] LOCAL_FIELD_LIST = new String[]{"Identifier","Count"}; //only the ones defined in this class!!!
  /**
   * Static initialisers run in textual order, so LOCAL_FIELD_LIST must stay declared above this
   * line or merge would receive null.
   */
  private final static String[] FIELD_LIST      = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST); 
  
  static
  {
    try
    {
      // The Java classes given here, String and Long, must match the types of cIdentifier and
      // cCount.
      FIELD_META.put( "Identifier", new BasicDCFieldMeta( "STRINGS", "STRING", String.class, null ));
      FIELD_META.put( "Count", new BasicDCFieldMeta( "LONG", "NUMBERING", Long.class, null ));
    }
    catch (Exception e)
    {
      // Throwing here fails class initialisation, so ObjectCountDC cannot be used at all
      // afterwards.
      throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of ObjectCountDC!", null);
    }
  }
  public final static int CHECK_OBJECTCOUNTDC = 0;
  
  public ObjectCountDC()
  {
    // The cast selects the Boolean overload of the superclass constructor.
    super((Boolean)null);
  }
  
  protected ObjectCountDC(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }

  
  public ObjectCountDC(BasicDataCarrier pDC)throws InitException
  {
    // Builds through the Boolean constructor, then fills the new object from pDC; any copy failure
    // surfaces as InitException.
    super((Boolean)null);
    copyFrom(pDC);
  }


  public static ObjectCountDC newInstanceOfObjectCountDC() throws InitException
  {
    // newInstanceOf creates the object from the class, and the cast relies on it returning an
    // ObjectCountDC.
    return (ObjectCountDC) newInstanceOf(ObjectCountDC.class);
  }


  public static ObjectCountDC newInstanceOfObjectCountDC(Locale pLoc) throws InitException
  {
    // Creates a plain instance first, then passes it with pLoc to localizeDC and returns that
    // result.
    return localizeDC(newInstanceOfObjectCountDC(), pLoc);
  }


  public static ObjectCountDC newInstanceOfObjectCountDC(BasicDataCarrier pDC) throws InitException
  {
    // copyFrom returns this, so the cast yields the new instance already filled from pDC.
    return (ObjectCountDC) newInstanceOfObjectCountDC().copyFrom(pDC);  // copy data and return this
  }
  
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)throws InitException
  {
    // Base fields are copied first; the block below adds only this class's two fields.
    super.copyFrom(pOther);
    // Subclasses of ObjectCountDC also pass this test, so a derived carrier can serve as the
    // source.
    if (ObjectCountDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;

      // Copy column meta data for all fields from this DC:
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        // Only non-null metadata is stored, so a field without metadata in the source keeps
        // whatever this carrier already held.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null)
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
      }

      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        String fn = LOCAL_FIELD_LIST[i];

        // The generic set marks the field touched, so an untouched field in the source is
        // untouched again here; copying alone then never flags a field as changed.
        try
        {
          set(fn, pOther.get(fn));
          //set these fields to untouched, if they are untouched in the src. DC
          if (!pOther.isFieldTouched(fn))
             untouchField(fn);
        }
        catch (BasicDCReflectFailedException e)
        {
          // The message names the field and both classes, so a failed copy can be traced to a
          // single field.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn +
                                         "' from DC '" + pOther.getClass().getName() + "' to DC '" +
                                         getClass().getName() + "'.", e);
        }
      }
    }
    else
    {
      // The source is not an ObjectCountDC, so Identifier and Count were not copied; cWasCastedUp
      // records that.
      cWasCastedUp = true;
    }

    return this;
  }

//--------------------------------------------------
//                      METHODS
//--------------------------------------------------
   public static BasicDCGeneratorMeta localGetCVSMeta()
   {  
     // Built entirely from fixed strings; nothing here is read at runtime.
     return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.dbx", "ObjectCountDC", 
                                    "com.jalnenor.ecim.foundation.dbx.DataCarrier",   
                                    "Date: 2011/01/13 12:42:40 ",
                                    "Revision: 1.76 ",
                                    "Author: devuser1 ",
                                    "Header: /bo/foundation/resources/DCGenerator.ini,v 1.76 2011/01/13 12:42:40 devuser1 Exp ",
                                    "$Date: 2011-10-26 13:37:22 +0200 (Wed, 26 Oct 2011) $",
                                    "$Revision: 7480 $",
                                    "$Author: devuser2 $",
                                    "$Header$");
   }
   public BasicDCGeneratorMeta getCVSMeta() {  return localGetCVSMeta(); }
  
   /**
    * Returns the shared static map itself, so a caller that changes it changes the metadata for
    * every instance.
    */
   protected static HashMap localGetFieldMetaMap(){ return FIELD_META; }   
   
   /**
    * An unknown name yields null, because HashMap.get returns null for a missing key.
    */
   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName){ return (BasicDCFieldMeta) FIELD_META.get(pFieldName); }
   
   /**
    * This instance form delegates to the static lookup, so a call through a DataCarrier reference
    * reaches this class's map.
    */
   public BasicDCFieldMeta getFieldMeta(String pFieldName){ return localGetFieldMeta(pFieldName); }

   public static String[] localGetFieldList() { return FIELD_LIST; }
//--------------------------------------------------
//                  FIELD Identifier
//--------------------------------------------------
   public String getIdentifier() { return cIdentifier; }
   
   public void setIdentifier(String pIdentifier)
   {
      // The stored value is the result of StringTool.trimmedEmptyToNull, not pIdentifier as given.
      cIdentifier = StringTool.trimmedEmptyToNull(pIdentifier);
      // Ends any invalid state: after a successful setFormattedIdentifier, this drops the raw text
      // that was memorized before parsing.
      forgetOriginalValue("Identifier");
      // Marks the field changed; copyFrom undoes this when the source field was untouched.
      touchField("Identifier"); 
   }
   
   public String getFormattedIdentifier()
   {
     // When the field is flagged invalid, returns the raw text kept by setFormattedIdentifier
     // instead of formatting the stored value.
     return hasInvalidValue("Identifier") ? getOriginalValue("Identifier") : getPool().formatString(cIdentifier);
   }
   
   public void setFormattedIdentifier(String pIdentifier) throws java.text.ParseException
   {
     // The order matters. Null first clears the old value and any old raw text, then the new text
     // is memorized. If parseString throws, setIdentifier is not reached again, so the field stays
     // null and the raw text is kept.
     setIdentifier(null);
     memorizeOriginalValue("Identifier", pIdentifier);
     setIdentifier(getPool().parseString(pIdentifier));
   }    
   public String getFormattedHTMLIdentifier() { return StringTool.escapeHTML(getFormattedIdentifier()); }
    
   public String getIdentifierToString() 
   { 
     return StringTool.nullToEmpty(getIdentifier()); 
   }
   
   public void setIdentifierFromString(String pIdentifier) 
   { 
     // Empty text becomes null before setIdentifier applies its own normalising.
     setIdentifier(StringTool.emptyToNull(pIdentifier) ); 
   }
   
   public BasicDCColumnMetaData getColumnMetaDataForIdentifier(){ return getBasicDCColumnMetaData("Identifier"); }
   
//--------------------------------------------------
//                  FIELD Count
//--------------------------------------------------
   public Long getCount() { return cCount; }
   
   public void setCount(Long pCount)
   {
      cCount = pCount;
      forgetOriginalValue("Count");
      touchField("Count"); 
   }
   
   public String getFormattedCount()
   {
     // Follows the same invalid-value rule as Identifier. A valid value is formatted with the same
     // "Numbering" and "0" arguments that setFormattedCount passes to parseLong, so formatting and
     // parsing stay paired.
     return hasInvalidValue("Count") ? getOriginalValue("Count") : getPool().formatLong("Numbering", "0", getCount());      
   }
   
   public void setFormattedCount(String pCount) throws java.text.ParseException
   {
     // Same three-step order as setFormattedIdentifier: a ParseException leaves Count null with
     // the raw text memorized.
     setCount(null);
     memorizeOriginalValue("Count", pCount);
     setCount(getPool().parseLong("Numbering", "0", pCount));
   }    
   public String getFormattedHTMLCount() { return StringTool.escapeHTML(getFormattedCount()); }
    
   public String getCountToString() 
   { 
     return StringTool.nullToEmpty(getCount()); 
   }
   
   public void setCountFromString(String pCount) 
   { 
     // Passes null as the second argument to NumberTool.parseLong and never memorizes the raw
     // text, so getFormattedCount cannot return that text afterwards.
     setCount(NumberTool.parseLong(pCount, null) ); 
   }
   
   public BasicDCColumnMetaData getColumnMetaDataForCount(){ return getBasicDCColumnMetaData("Count"); }
   
}
