package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * DataCarrier GroupCreateChangeFormDC. GroupCreateChangeFormDC
 * introduces new local properties (I) to DisplayFormDC:
 *
 * <table border='2'><caption><code>GroupCreateChangeFormDC.</code>local
 * properties (I):</caption>
 * <tr><th>Name</th><th>Type</th><th>Derived From</th></tr>
 * <tr><td>GroupName</td><td>STRING</td><td>STRINGS</td></tr>
 * <tr><td>GroupDescription</td><td>STRING</td><td>STRINGS</td></tr>
 * <tr><td>GroupNumber</td><td>STRING</td><td>STRINGS</td></tr>
 * <tr><td>ObjectstateId</td><td>ID</td><td>IDS</td></tr>
 * <tr><td>ObjectId</td><td>ID</td><td>IDS</td></tr>
 * </table>
 **/

public class GroupCreateChangeFormDC extends DisplayFormDC {

  /**
   * This DC's actual GroupName.
   **/
  String cGroupName;

  /**
   * The name of the GroupName field.
   **/
  public static final String FIELD_GROUPNAME = "GroupName";

  /**
   * This DC's actual GroupDescription.
   **/
  String cGroupDescription;

  /**
   * The name of the GroupDescription field.
   **/
  public static final String FIELD_GROUPDESCRIPTION = "GroupDescription";

  /**
   * This DC's actual GroupNumber.
   **/
  String cGroupNumber;

  /**
   * The name of the GroupNumber field.
   **/
  public static final String FIELD_GROUPNUMBER = "GroupNumber";

  /**
   * This DC's actual ObjectstateId.
   **/
  Long cObjectstateId;

  /**
   * The name of the ObjectstateId field.
   **/
  public static final String FIELD_OBJECTSTATEID = "ObjectstateId";

  /**
   * This DC's actual ObjectId.
   **/
  Long cObjectId;

  /**
   * The name of the ObjectId field.
   **/
  public static final String FIELD_OBJECTID = "ObjectId";


/**
 * Serial Version ID of this class.
 **/

   private static final long serialVersionUID = 20100127102640255L;

  static {
    // Passing null registers this form carrier with no database table behind it.
    setDBTablename(GroupCreateChangeFormDC.class,null);
  }

/**
 * BigDecimal Class.
 **/

  protected static final Class _BD_CLASS_GROUPCREATECHANGEFORMDC = BigDecimal.class;

/**
 * The FieldMetaMap of this DataCarrier.
 **/

  private static final HashMap
                       FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap());

/**
 * The local property names of this DataCarrier.
 **/

  private static final String[]
                       LOCAL_FIELD_LIST = 
                       { 
                         FIELD_GROUPNAME ,
                         FIELD_GROUPDESCRIPTION ,
                         FIELD_GROUPNUMBER ,
                         FIELD_OBJECTSTATEID ,
                         FIELD_OBJECTID  
                       };


/**
 * The property names of this DataCarrier (local + inherited).
 **/

  private static final String[] FIELD_LIST =
                StringTool.merge(DisplayFormDC.localGetFieldList(), 
                                 LOCAL_FIELD_LIST);

/**
 * Static Intializer.
 **/

  static {
      // Field types are read from the getters' return types, so a renamed or retyped getter must
      // be matched here or class loading fails.
      try { 
          // FIELD_META starts as a copy of the parent's map, so these puts add local fields
          // without changing DisplayFormDC's metadata.
          FIELD_META.put(FIELD_GROUPNAME,new BasicDCFieldMeta("STRINGS","STRING",GroupCreateChangeFormDC.class.getMethod("getGroupName").getReturnType()));

          FIELD_META.put(FIELD_GROUPDESCRIPTION,new BasicDCFieldMeta("STRINGS","STRING",GroupCreateChangeFormDC.class.getMethod("getGroupDescription").getReturnType()));

          FIELD_META.put(FIELD_GROUPNUMBER,new BasicDCFieldMeta("STRINGS","STRING",GroupCreateChangeFormDC.class.getMethod("getGroupNumber").getReturnType()));

          FIELD_META.put(FIELD_OBJECTSTATEID,new BasicDCFieldMeta("IDS","ID",GroupCreateChangeFormDC.class.getMethod("getObjectstateId").getReturnType()));

          FIELD_META.put(FIELD_OBJECTID,new BasicDCFieldMeta("IDS","ID",GroupCreateChangeFormDC.class.getMethod("getObjectId").getReturnType()));
      } catch(Exception e) {
          // Any reflection failure makes the class unusable, because this runs during static
          // initialisation.
          throw new InitException("Failed to detect return types of the getter methods of GroupCreateChangeFormDC!",null);
      }
  }

/**
 * Check flag for GroupCreateChangeFormDC.
 **/

  public static final int CHECK_GROUPCREATECHANGEFORMDC = 0;

/**
 * Creates a new GroupCreateChangeFormDC object.
 **/

  public GroupCreateChangeFormDC() {

     // The null Boolean picks the protected constructor; a bare null argument would be ambiguous
     // against the BasicDataCarrier constructor.
     this((Boolean)null);
  }

/**
 * Construct a GroupCreateChangeFormDC.
 **/

  protected GroupCreateChangeFormDC(Boolean pVal) {

    // Calls the DisplayFormDC constructor.
    super((Boolean)pVal);
  }

/**
 * Construct a GroupCreateChangeFormDC from other DC.
 **/

  public GroupCreateChangeFormDC(BasicDataCarrier pDC)
  throws InitException {

    // Calls the basic constructor.
    this((Boolean)null);

    // Delegate to copyFrom().
    copyFrom(pDC);
  }

/**
 * Creates a new GroupCreateChangeFormDC as an instance of DataCarrier. This method
 * is like C++'s clone(), but without the copy() included.
 **/

  public static GroupCreateChangeFormDC newInstanceOfGroupCreateChangeFormDC()
  throws InitException
  {
     // The cast holds because newInstanceOf is given this class.
     return (GroupCreateChangeFormDC)newInstanceOf(GroupCreateChangeFormDC.class);
  }

/**
 * Creates a new GroupCreateChangeFormDC as an instance of DataCarrier
 * and sets the Locale of this DataCarrier.
 **/

  public static GroupCreateChangeFormDC newInstanceOfGroupCreateChangeFormDC(Locale pLoc)
  throws InitException
  {
    // The fresh instance is localised, and the cast assumes localizeDC returns the same carrier it
    // was given.
    return (GroupCreateChangeFormDC)localizeDC(newInstanceOfGroupCreateChangeFormDC(),pLoc);
  }

/**
 * Creates a new GroupCreateChangeFormDC as an instance of DataCarrier as a copy
 * of another DataCarrier. This method is like C++'s copy constructor and
 * like BasicDataCarrier.clone(), but without any clone() included.
 **/

  public static GroupCreateChangeFormDC newInstanceOfGroupCreateChangeFormDC(BasicDataCarrier pDC)
  throws InitException
  {
    // This copies the local fields only when pDC is a GroupCreateChangeFormDC or a subclass;
    // otherwise only inherited fields are copied and the result is marked as cast up.
    return (GroupCreateChangeFormDC)newInstanceOfGroupCreateChangeFormDC().copyFrom(pDC);
  }

  /**
   *  Copy the mutable properties from another DataCarrier.
   **/

  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
  throws InitException
  {
     // Inherited fields are copied first; a null pOther fails here or at getClass() below.
     super.copyFrom(pOther);

     // isAssignableFrom also accepts subclasses of this carrier, whose local fields have the same
     // names.
     if(GroupCreateChangeFormDC.class.isAssignableFrom(pOther.getClass())) {
       // Copy DC from the same class.

       BasicDCColumnMetaData m = null;

       // Copy the Meta Data.
       for(int i = 0; i<LOCAL_FIELD_LIST.length; i++) {
            // Only column metadata present on the source is copied; entries already here for
            // missing fields are kept.
            m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
            if(m!=null) {
               cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
            }
       }

       // Values are copied after the metadata, so each field's metadata is in place before its
       // value is set.
       for(int i = 0; i<LOCAL_FIELD_LIST.length; i++) {
           String fn = LOCAL_FIELD_LIST[i];
           // set() always touches the field, so the touched state is put back to match the source
           // right after.
           try {
               set(fn,pOther.get(fn));

               // A field left untouched on the source is untouched here too, so the copied values
               // do not count as user changes.
               if(!pOther.isFieldTouched(fn)){ untouchField(fn); }
           } catch (BasicDCReflectFailedException e) {
               // A reflection failure on any one field aborts the copy, and fields copied before
               // it keep their new values.
               throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
           }
       }
     } else {
       // Handle cast-up if DC is differs from this DC's class.

       cWasCastedUp = true;
     }
     // Returning this lets the static factory cast and return the same object.
     return this;
  }

/**
 * Factory for generator metatdata.
 **/

  public static BasicDCGeneratorMeta localGetCVSMeta() {
    // The values are fixed string constants, so nothing here depends on the current build.
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.business",
                                    "GroupCreateChangeFormDC",
                                    "DisplayFormDC",
                                    "Date: 2010/01/26 14:53:13 ",
                                    "Revision: 1.62 ",
                                    "Author: devuser ",
                                    "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
                                    "$Date: 2010/01/27 10:25:02 $",
                                    "$Revision: 1.11 $",
                                    "$Author: devuser $",
                                    "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/business/GroupCreateChangeFormDC.java,v 1.11 2010/01/27 10:25:02 devuser Exp $");
  }

/**
 * Returns the generator meta data for this DataCarrier.
 * 
 * @return the generator meta data.
 **/

  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

/**
 * Returns {@link #FIELD_META} as a HashMap.
 **/

  protected static HashMap localGetFieldMetaMap() {
    // The live static map is returned, so a subclass can copy it but any change to it affects
    // every instance.
    return FIELD_META;
  }

/**
 * DC Property meta data for <code>fieldName</code>.
 * <br>
 * Returns {@link #FIELD_META}.get(<code>fieldName</code>).
 * 
 * @param  pFieldName name of the field for which the meta data shall be determined.
 * @return the field's meta data
 **/

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    // Returns null for a field name that is not registered.
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
  }

/**
 * Returns the field meta data for <code>pFieldName</code>.
 * <br>
 * Delegates to {@link #localGetFieldMeta}.
 * 
 * @param  pFieldName name of the field for which the meta data shall be determined.
 * @return the field's meta data
 **/

  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }

/**
 * Returns the field names of the form <code>fieldName</code>.
 * This includes the fields from the super classes.
 * 
 * @return field names of the form.
 **/

  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }

  // Property Getters and Setters:

/**
 * Return the actual value of GroupName.
 **/

  public String getGroupName()
  {
     return cGroupName;
  }

/**
 * Set the value of GroupName.
 * The field "GroupName" is automatically touched.
 * 
 * @param   pGroupName to set.
 **/

  public void setGroupName(String pGroupName)
  {
     // Blank or whitespace-only input is stored as null, so a null value means empty, and any
     // formatted input value kept earlier is dropped.
     cGroupName = StringTool.trimmedEmptyToNull(pGroupName);
     forgetOriginalValue(FIELD_GROUPNAME);
     touchField(FIELD_GROUPNAME);
  }

/**
 * Returns the formatted GroupName.
 * Uses the formatter pool to format the value.
 * If GroupName has invalid original value, that is returned instead.
 * 
 * @return formatted GroupName.
 **/

  public String getFormattedGroupName()
  {
     // When the last formatted input failed to parse, the raw text is shown back to the user
     // instead of the stored value.
     return hasInvalidValue(FIELD_GROUPNAME) ? getOriginalValue(FIELD_GROUPNAME) : getPool().formatString(cGroupName);
  }

/**
 * Set the formatted GroupName.
 * Uses the formatter pool to parse the value.
 * The field "GroupName" is automatically touched.
 * 
 * @param   pGroupName to set.
 **/

  public void setFormattedGroupName(String pGroupName)
     throws ParseException
  {
     // reset the property before parsing the new value
     setGroupName(null);
     // The raw input is kept before parsing, so it can be shown again if parseString throws.
     memorizeOriginalValue(FIELD_GROUPNAME,pGroupName);
     // On a ParseException the field stays null from the reset above, while the raw input is still
     // memorised.
     setGroupName(getPool().parseString(pGroupName));
  }

/**
 * Returns a HTML formatted string representation of <code>GroupName</code>.
 * @return HTML formatted representation of <code>GroupName</code>.
 **/

  public String getFormattedHTMLGroupName()
  {
     return StringTool.escapeHTML(getFormattedGroupName());
  }

/**
 * Returns a string representation of <code>GroupName</code>.
 * @return string representation of <code>GroupName</code>.
 **/

  public String getGroupNameToString()
  {
     // A null value becomes an empty string, never null.
     return StringTool.nullToEmpty(getGroupName());
  }

/**
 * Sets the value of <code>GroupName</code> from a string representation.
 * @param pGroupName string representation to set.
 **/

  public void setGroupNameFromString(String pGroupName)
  {
     // An empty string becomes null; setGroupName also trims the value.
     setGroupName(StringTool.emptyToNull(pGroupName));
  }

/**
 * Returns the meta data of the field <code>GroupName</code>.
 * @return meta data of the field <code>GroupName</code>.
 **/

  public BasicDCColumnMetaData getColumnMetaDataForGroupName()
  {
     return getBasicDCColumnMetaData(FIELD_GROUPNAME);
  }

/**
 * Return the actual value of GroupDescription.
 **/

  public String getGroupDescription()
  {
     return cGroupDescription;
  }

/**
 * Set the value of GroupDescription.
 * The field "GroupDescription" is automatically touched.
 * 
 * @param   pGroupDescription to set.
 **/

  public void setGroupDescription(String pGroupDescription)
  {
     cGroupDescription = StringTool.trimmedEmptyToNull(pGroupDescription);
     // As with GroupName, setting a value directly drops any memorised raw input.
     forgetOriginalValue(FIELD_GROUPDESCRIPTION);
     touchField(FIELD_GROUPDESCRIPTION);
  }

/**
 * Returns the formatted GroupDescription.
 * Uses the formatter pool to format the value.
 * If GroupDescription has invalid original value, that is returned instead.
 * 
 * @return formatted GroupDescription.
 **/

  public String getFormattedGroupDescription()
  {
     // The raw input is shown when the stored value is invalid.
     return hasInvalidValue(FIELD_GROUPDESCRIPTION) ? getOriginalValue(FIELD_GROUPDESCRIPTION) : getPool().formatString(cGroupDescription);
  }

/**
 * Set the formatted GroupDescription.
 * Uses the formatter pool to parse the value.
 * The field "GroupDescription" is automatically touched.
 * 
 * @param   pGroupDescription to set.
 **/

  public void setFormattedGroupDescription(String pGroupDescription)
     throws ParseException
  {
     // reset the property before parsing the new value
     setGroupDescription(null);
     memorizeOriginalValue(FIELD_GROUPDESCRIPTION,pGroupDescription);
     // A failed parse leaves the description null, with the raw input memorised.
     setGroupDescription(getPool().parseString(pGroupDescription));
  }

/**
 * Returns a HTML formatted string representation of <code>GroupDescription</code>.
 * @return HTML formatted representation of <code>GroupDescription</code>.
 **/

  public String getFormattedHTMLGroupDescription()
  {
     return StringTool.escapeHTML(getFormattedGroupDescription());
  }

/**
 * Returns a string representation of <code>GroupDescription</code>.
 * @return string representation of <code>GroupDescription</code>.
 **/

  public String getGroupDescriptionToString()
  {
     return StringTool.nullToEmpty(getGroupDescription());
  }

/**
 * Sets the value of <code>GroupDescription</code> from a string representation.
 * @param pGroupDescription string representation to set.
 **/

  public void setGroupDescriptionFromString(String pGroupDescription)
  {
     setGroupDescription(StringTool.emptyToNull(pGroupDescription));
  }

/**
 * Returns the meta data of the field <code>GroupDescription</code>.
 * @return meta data of the field <code>GroupDescription</code>.
 **/

  public BasicDCColumnMetaData getColumnMetaDataForGroupDescription()
  {
     return getBasicDCColumnMetaData(FIELD_GROUPDESCRIPTION);
  }

/**
 * Return the actual value of GroupNumber.
 **/

  public String getGroupNumber()
  {
     return cGroupNumber;
  }

/**
 * Set the value of GroupNumber.
 * The field "GroupNumber" is automatically touched.
 * 
 * @param   pGroupNumber to set.
 **/

  public void setGroupNumber(String pGroupNumber)
  {
     // The number is kept as text, trimmed and with blank turned to null, so leading zeros added
     // by the validator are preserved.
     cGroupNumber = StringTool.trimmedEmptyToNull(pGroupNumber);
     forgetOriginalValue(FIELD_GROUPNUMBER);
     touchField(FIELD_GROUPNUMBER);
  }

/**
 * Returns the formatted GroupNumber.
 * Uses the formatter pool to format the value.
 * If GroupNumber has invalid original value, that is returned instead.
 * 
 * @return formatted GroupNumber.
 **/

  public String getFormattedGroupNumber()
  {
     // The raw input is shown when the stored value is invalid.
     return hasInvalidValue(FIELD_GROUPNUMBER) ? getOriginalValue(FIELD_GROUPNUMBER) : getPool().formatString(cGroupNumber);
  }

/**
 * Set the formatted GroupNumber.
 * Uses the formatter pool to parse the value.
 * The field "GroupNumber" is automatically touched.
 * 
 * @param   pGroupNumber to set.
 **/

  public void setFormattedGroupNumber(String pGroupNumber)
     throws ParseException
  {
     // reset the property before parsing the new value
     setGroupNumber(null);
     memorizeOriginalValue(FIELD_GROUPNUMBER,pGroupNumber);
     // A failed parse leaves the number null, with the raw input memorised.
     setGroupNumber(getPool().parseString(pGroupNumber));
  }

/**
 * Returns a HTML formatted string representation of <code>GroupNumber</code>.
 * @return HTML formatted representation of <code>GroupNumber</code>.
 **/

  public String getFormattedHTMLGroupNumber()
  {
     return StringTool.escapeHTML(getFormattedGroupNumber());
  }

/**
 * Returns a string representation of <code>GroupNumber</code>.
 * @return string representation of <code>GroupNumber</code>.
 **/

  public String getGroupNumberToString()
  {
     return StringTool.nullToEmpty(getGroupNumber());
  }

/**
 * Sets the value of <code>GroupNumber</code> from a string representation.
 * @param pGroupNumber string representation to set.
 **/

  public void setGroupNumberFromString(String pGroupNumber)
  {
     setGroupNumber(StringTool.emptyToNull(pGroupNumber));
  }

/**
 * Returns the meta data of the field <code>GroupNumber</code>.
 * @return meta data of the field <code>GroupNumber</code>.
 **/

  public BasicDCColumnMetaData getColumnMetaDataForGroupNumber()
  {
     return getBasicDCColumnMetaData(FIELD_GROUPNUMBER);
  }

/**
 * Return the actual value of ObjectstateId.
 **/

  public Long getObjectstateId()
  {
     return cObjectstateId;
  }

/**
 * Set the value of ObjectstateId.
 * The field "ObjectstateId" is automatically touched.
 * 
 * @param   pObjectstateId to set.
 **/

  public void setObjectstateId(Long pObjectstateId)
  {
     cObjectstateId = pObjectstateId;
     forgetOriginalValue(FIELD_OBJECTSTATEID);
     touchField(FIELD_OBJECTSTATEID);
  }

/**
 * Returns the formatted ObjectstateId.
 * Uses the formatter pool to format the value.
 * If ObjectstateId has invalid original value, that is returned instead.
 * 
 * @return formatted ObjectstateId.
 **/

  public String getFormattedObjectstateId()
  {
     // IDs are formatted with the "Id" format and the "#" marker.
     return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) : getPool().formatId("Id","#",getObjectstateId());
  }

/**
 * Set the formatted ObjectstateId.
 * Uses the formatter pool to parse the value.
 * The field "ObjectstateId" is automatically touched.
 * 
 * @param   pObjectstateId to set.
 **/

  public void setFormattedObjectstateId(String pObjectstateId)
     throws ParseException
  {
     // reset the property before parsing the new value
     setObjectstateId(null);
     memorizeOriginalValue(FIELD_OBJECTSTATEID,pObjectstateId);
     // Parsing uses the same "Id"/"#" pair as formatting, so the two must stay in step.
     setObjectstateId(getPool().parseId("Id","#",pObjectstateId));
  }

/**
 * Returns a HTML formatted string representation of <code>ObjectstateId</code>.
 * @return HTML formatted representation of <code>ObjectstateId</code>.
 **/

  public String getFormattedHTMLObjectstateId()
  {
     return StringTool.escapeHTML(getFormattedObjectstateId());
  }

/**
 * Returns a string representation of <code>ObjectstateId</code>.
 * @return string representation of <code>ObjectstateId</code>.
 **/

  public String getObjectstateIdToString()
  {
     return StringTool.nullToEmpty(getObjectstateId());
  }

/**
 * Sets the value of <code>ObjectstateId</code> from a string representation.
 * @param pObjectstateId string representation to set.
 **/

  public void setObjectstateIdFromString(String pObjectstateId)
  {
     // Text that cannot be parsed falls back to the given default, null, instead of throwing.
     setObjectstateId(NumberTool.parseLong(pObjectstateId,null));
  }

/**
 * Returns the meta data of the field <code>ObjectstateId</code>.
 * @return meta data of the field <code>ObjectstateId</code>.
 **/

  public BasicDCColumnMetaData getColumnMetaDataForObjectstateId()
  {
     return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
  }

/**
 * Return the actual value of ObjectId.
 **/

  public Long getObjectId()
  {
     return cObjectId;
  }

/**
 * Set the value of ObjectId.
 * The field "ObjectId" is automatically touched.
 * 
 * @param   pObjectId to set.
 **/

  public void setObjectId(Long pObjectId)
  {
     cObjectId = pObjectId;
     forgetOriginalValue(FIELD_OBJECTID);
     touchField(FIELD_OBJECTID);
  }

/**
 * Returns the formatted ObjectId.
 * Uses the formatter pool to format the value.
 * If ObjectId has invalid original value, that is returned instead.
 * 
 * @return formatted ObjectId.
 **/

  public String getFormattedObjectId()
  {
     // The ObjectId is formatted in the same way as ObjectstateId.
     return hasInvalidValue(FIELD_OBJECTID) ? getOriginalValue(FIELD_OBJECTID) : getPool().formatId("Id","#",getObjectId());
  }

/**
 * Set the formatted ObjectId.
 * Uses the formatter pool to parse the value.
 * The field "ObjectId" is automatically touched.
 * 
 * @param   pObjectId to set.
 **/

  public void setFormattedObjectId(String pObjectId)
     throws ParseException
  {
     // reset the property before parsing the new value
     setObjectId(null);
     memorizeOriginalValue(FIELD_OBJECTID,pObjectId);
     // Parsing uses the same "Id"/"#" pair as formatting, so the two must stay in step.
     setObjectId(getPool().parseId("Id","#",pObjectId));
  }

/**
 * Returns a HTML formatted string representation of <code>ObjectId</code>.
 * @return HTML formatted representation of <code>ObjectId</code>.
 **/

  public String getFormattedHTMLObjectId()
  {
     return StringTool.escapeHTML(getFormattedObjectId());
  }

/**
 * Returns a string representation of <code>ObjectId</code>.
 * @return string representation of <code>ObjectId</code>.
 **/

  public String getObjectIdToString()
  {
     return StringTool.nullToEmpty(getObjectId());
  }

/**
 * Sets the value of <code>ObjectId</code> from a string representation.
 * @param pObjectId string representation to set.
 **/

  public void setObjectIdFromString(String pObjectId)
  {
     // Text that cannot be parsed becomes null.
     setObjectId(NumberTool.parseLong(pObjectId,null));
  }

/**
 * Returns the meta data of the field <code>ObjectId</code>.
 * @return meta data of the field <code>ObjectId</code>.
 **/

  public BasicDCColumnMetaData getColumnMetaDataForObjectId()
  {
     return getBasicDCColumnMetaData(FIELD_OBJECTID);
  }

}
