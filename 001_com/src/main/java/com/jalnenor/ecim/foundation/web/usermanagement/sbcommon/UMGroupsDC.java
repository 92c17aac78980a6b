package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * DataCarrier for the table UM_Groups.
 */
public class UMGroupsDC extends ChangeableDataCarrier
{
   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field Groups.Groupname
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field Groups.Groupname.
    */
   String cGroupname;

   /**
    * Name string of field Groups.Groupname.
    */
   public static final String FIELD_GROUPNAME = "Groupname";

   /**
    * Return value of field Groups.Groupname.
    */
   public String getGroupname()
   {
      // Holds the stored value as is; after setGroupname it is never an empty or blank string,
      // only null or trimmed text.
      return cGroupname;
   }

   /**
    * Set field Groups.Groupname.
    */
   public void setGroupname(String pGroupname)
   {
      // Blank input is stored as null, so "  " and "" both read back as null and untrimmed text
      // never reaches the field.
      cGroupname = StringTool.trimmedEmptyToNull(pGroupname);
      // Any set replaces a value typed through setFormattedGroupname, so the raw input kept for
      // error display is dropped here.
      forgetOriginalValue(FIELD_GROUPNAME);
      // Marks the field as changed even when the same value is set again.
      touchField(FIELD_GROUPNAME);
   }

   /**
    * Return value of field Groups.Groupname formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedGroupname()
   {
      // While the last formatted input failed to parse, the raw text is shown, so the user sees
      // what they typed instead of null.
      return hasInvalidValue(FIELD_GROUPNAME) ? getOriginalValue(FIELD_GROUPNAME) : getPool().formatString(cGroupname);
   }

   /**
    * Parse a String that holds a formatted value for field Groups.Groupname
    * and store the parsed value in the field.
    *
    * @throws ParseException if pGroupname cannot be parsed for field Groups.Groupname according to
    * the standards of this DC.
    */
   public void setFormattedGroupname(String pGroupname) throws ParseException
   {
      // Clearing first means a ParseException below leaves the field null instead of keeping the
      // previous value. This call also forgets any older raw input, so it must come before
      // memorizing.
      setGroupname(null);
      // Kept only for the failure case: on a successful parse the setter below forgets this input
      // again.
      memorizeOriginalValue(FIELD_GROUPNAME, pGroupname);
      // If parseString throws, this setter is never reached, so the raw input stays memorized for
      // getFormattedGroupname.
      setGroupname(getPool().parseString(pGroupname));
   }

   /**
    * Return value of field Groups.Groupname formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLGroupname()
   {
      return StringTool.escapeHTML(getFormattedGroupname());
   }

   /**
    * Return value of field Groups.Groupname as String. No formatting is applied.
    */
   public String getGroupnameToString()
   {
      // Null is shown as "", so the result is never null.
      return StringTool.nullToEmpty(getGroupname());
   }

   /**
    * Parse a String that holds an unformatted value for field Groups.Groupname
    * and store the parsed value in the field.
    */
   public void setGroupnameFromString(String pGroupname)
   {
      // Empty input becomes null here. The setter also trims, so whitespace-only input ends up
      // null as well.
      setGroupname(StringTool.emptyToNull(pGroupname));
   }

   /**
    * Return the column metadata for field Groups.Groupname.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForGroupname()
   {
      return getBasicDCColumnMetaData(FIELD_GROUPNAME);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field Groups.Groupdescription
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field Groups.Groupdescription.
    */
   String cGroupdescription;

   /**
    * Name string of field Groups.Groupdescription.
    */
   public static final String FIELD_GROUPDESCRIPTION = "Groupdescription";

   /**
    * Return value of field Groups.Groupdescription.
    */
   public String getGroupdescription()
   {
      // Holds the stored value as is; after setGroupdescription it is never an empty or blank
      // string.
      return cGroupdescription;
   }

   /**
    * Set field Groups.Groupdescription.
    */
   public void setGroupdescription(String pGroupdescription)
   {
      // Blank input is stored as null, and any other text is trimmed.
      cGroupdescription = StringTool.trimmedEmptyToNull(pGroupdescription);
      forgetOriginalValue(FIELD_GROUPDESCRIPTION);
      touchField(FIELD_GROUPDESCRIPTION);
   }

   /**
    * Return value of field Groups.Groupdescription formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedGroupdescription()
   {
      // A failed formatted input is echoed back unchanged rather than shown as empty.
      return hasInvalidValue(FIELD_GROUPDESCRIPTION) ? getOriginalValue(FIELD_GROUPDESCRIPTION) : getPool().formatString(cGroupdescription);
   }

   /**
    * Parse a String that holds a formatted value for field Groups.Groupdescription
    * and store the parsed value in the field.
    *
    * @throws ParseException if pGroupdescription cannot be parsed for field Groups.Groupdescription according to
    * the standards of this DC.
    */
   public void setFormattedGroupdescription(String pGroupdescription) throws ParseException
   {
      // If parsing fails, the field stays null and the old description is not kept. This must run
      // before memorizing, because the setter forgets the raw input.
      setGroupdescription(null);
      memorizeOriginalValue(FIELD_GROUPDESCRIPTION, pGroupdescription);
      // On success the setter drops the memorized raw input again. It survives only when
      // parseString throws.
      setGroupdescription(getPool().parseString(pGroupdescription));
   }

   /**
    * Return value of field Groups.Groupdescription formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLGroupdescription()
   {
      return StringTool.escapeHTML(getFormattedGroupdescription());
   }

   /**
    * Return value of field Groups.Groupdescription as String. No formatting is applied.
    */
   public String getGroupdescriptionToString()
   {
      return StringTool.nullToEmpty(getGroupdescription());
   }

   /**
    * Parse a String that holds an unformatted value for field Groups.Groupdescription
    * and store the parsed value in the field.
    */
   public void setGroupdescriptionFromString(String pGroupdescription)
   {
      setGroupdescription(StringTool.emptyToNull(pGroupdescription));
   }

   /**
    * Return the column metadata for field Groups.Groupdescription.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForGroupdescription()
   {
      return getBasicDCColumnMetaData(FIELD_GROUPDESCRIPTION);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field Groups.Groupnumber
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field Groups.Groupnumber.
    */
   String cGroupnumber;

   /**
    * Name string of field Groups.Groupnumber.
    */
   public static final String FIELD_GROUPNUMBER = "Groupnumber";

   /**
    * Return value of field Groups.Groupnumber.
    */
   public String getGroupnumber()
   {
      // Stored as text, so leading zeros and non-digit characters survive; no numeric range is
      // enforced here.
      return cGroupnumber;
   }

   /**
    * Set field Groups.Groupnumber.
    */
   public void setGroupnumber(String pGroupnumber)
   {
      // Only surrounding whitespace is removed, and blank input becomes null.
      cGroupnumber = StringTool.trimmedEmptyToNull(pGroupnumber);
      forgetOriginalValue(FIELD_GROUPNUMBER);
      touchField(FIELD_GROUPNUMBER);
   }

   /**
    * Return value of field Groups.Groupnumber formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedGroupnumber()
   {
      // The raw input is returned only while the last formatted set failed.
      return hasInvalidValue(FIELD_GROUPNUMBER) ? getOriginalValue(FIELD_GROUPNUMBER) : getPool().formatString(cGroupnumber);
   }

   /**
    * Parse a String that holds a formatted value for field Groups.Groupnumber
    * and store the parsed value in the field.
    *
    * @throws ParseException if pGroupnumber cannot be parsed for field Groups.Groupnumber according to
    * the standards of this DC.
    */
   public void setFormattedGroupnumber(String pGroupnumber) throws ParseException
   {
      // Clear first so a parse error leaves null instead of a stale number. This also drops older
      // raw input before the new input is recorded.
      setGroupnumber(null);
      memorizeOriginalValue(FIELD_GROUPNUMBER, pGroupnumber);
      // A successful parse forgets the raw input that was just memorized.
      setGroupnumber(getPool().parseString(pGroupnumber));
   }

   /**
    * Return value of field Groups.Groupnumber formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLGroupnumber()
   {
      return StringTool.escapeHTML(getFormattedGroupnumber());
   }

   /**
    * Return value of field Groups.Groupnumber as String. No formatting is applied.
    */
   public String getGroupnumberToString()
   {
      return StringTool.nullToEmpty(getGroupnumber());
   }

   /**
    * Parse a String that holds an unformatted value for field Groups.Groupnumber
    * and store the parsed value in the field.
    */
   public void setGroupnumberFromString(String pGroupnumber)
   {
      setGroupnumber(StringTool.emptyToNull(pGroupnumber));
   }

   /**
    * Return the column metadata for field Groups.Groupnumber.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForGroupnumber()
   {
      return getBasicDCColumnMetaData(FIELD_GROUPNUMBER);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field Groups.ObjectstateId
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field Groups.ObjectstateId.
    */
   Long cObjectstateId;

   /**
    * Name string of field Groups.ObjectstateId.
    */
   public static final String FIELD_OBJECTSTATEID = "ObjectstateId";

   /**
    * Return value of field Groups.ObjectstateId.
    */
   public Long getObjectstateId()
   {
      return cObjectstateId;
   }

   /**
    * Set field Groups.ObjectstateId.
    */
   public void setObjectstateId(Long pObjectstateId)
   {
      // Stored without any check, so null and any long value, including zero or negative ones, are
      // accepted.
      cObjectstateId = pObjectstateId;
      forgetOriginalValue(FIELD_OBJECTSTATEID);
      touchField(FIELD_OBJECTSTATEID);
   }

   /**
    * Return value of field Groups.ObjectstateId formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedObjectstateId()
   {
      // The "Id" and "#" arguments select how the pool formats ids; setFormattedObjectstateId must
      // parse with the same pair so that values round-trip.
      return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) : getPool().formatId("Id", "#", getObjectstateId());
   }

   /**
    * Parse a String that holds a formatted value for field Groups.ObjectstateId
    * and store the parsed value in the field.
    *
    * @throws ParseException if pObjectstateId cannot be parsed for field Groups.ObjectstateId according to
    * the standards of this DC.
    */
   public void setFormattedObjectstateId(String pObjectstateId) throws ParseException
   {
      // If parseId throws, the id stays null and the raw text remains for display.
      setObjectstateId(null);
      memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectstateId);
      // Uses the same "Id"/"#" pair as getFormattedObjectstateId.
      setObjectstateId(getPool().parseId("Id", "#", pObjectstateId));
   }

   /**
    * Return value of field Groups.ObjectstateId formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLObjectstateId()
   {
      return StringTool.escapeHTML(getFormattedObjectstateId());
   }

   /**
    * Return value of field Groups.ObjectstateId as String. No formatting is applied.
    */
   public String getObjectstateIdToString()
   {
      return StringTool.nullToEmpty(getObjectstateId());
   }

   /**
    * Parse a String that holds an unformatted value for field Groups.ObjectstateId
    * and store the parsed value in the field.
    */
   public void setObjectstateIdFromString(String pObjectstateId)
   {
      // Null is passed as the fallback value, so the field becomes null rather than a number when
      // the text yields no long.
      setObjectstateId(NumberTool.parseLong(pObjectstateId, null));
   }

   /**
    * Return the column metadata for field Groups.ObjectstateId.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForObjectstateId()
   {
      return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
   }


   // ###########################################################################
   // Standard code
   // ###########################################################################

   private static final long serialVersionUID = 20100127102640959L;

   protected static final Class _BD_CLASS_UMGROUPSDC = BigDecimal.class;

   /**
    * This copies the parent's field metadata, so the entries added below do not alter
    * ChangeableDataCarrier's own map.
    */
   private static final HashMap FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
   /**
    * The local fields in declaration order. copyFrom walks this list, so every new field must be
    * added here as well as to FIELD_META.
    */
   private static final String[] LOCAL_FIELD_LIST = {FIELD_GROUPNAME,FIELD_GROUPDESCRIPTION,FIELD_GROUPNUMBER,FIELD_OBJECTSTATEID};
   /**
    * Parent fields come first, then the local ones in LOCAL_FIELD_LIST order.
    */
   private static final String[] FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

   public static final int CHECK_UMGROUPSDC = 0;

   static
   {
      // The table name is registered once, when the class is loaded.
      setDBTablename(UMGroupsDC.class, "[UM].UM_Groups");

      try
      {
         // Field types come from the getters by reflection. Renaming or removing a getter makes
         // getMethod fail, and class initialization then throws InitException.
         FIELD_META.put(FIELD_GROUPNAME, new BasicDCFieldMeta("STRINGS", "STRING", UMGroupsDC.class.getMethod("getGroupname").getReturnType()));
         FIELD_META.put(FIELD_GROUPDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", UMGroupsDC.class.getMethod("getGroupdescription").getReturnType()));
         FIELD_META.put(FIELD_GROUPNUMBER, new BasicDCFieldMeta("STRINGS", "STRING", UMGroupsDC.class.getMethod("getGroupnumber").getReturnType()));
         FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", UMGroupsDC.class.getMethod("getObjectstateId").getReturnType()));
      }
      catch (Exception ex)
      {
         throw new InitException("Failed to detect return types of the getter methods of UMGroupsDC!", null);
      }
   }

   public UMGroupsDC()
   {
      // The null Boolean is passed on to the superclass unchanged.
      super((Boolean) null);
   }

   protected UMGroupsDC(Boolean pVal)
   {
      super(pVal);
   }

   public UMGroupsDC(BasicDataCarrier pDC) throws InitException
   {
      super((Boolean) null);

      // The instance is filled during construction, so a failed copy means the constructor throws
      // InitException.
      copyFrom(pDC);
   }

   /**
    * Create a new instance.
    */
   public static UMGroupsDC newInstanceOfUMGroupsDC() throws InitException
   {
      return (UMGroupsDC) newInstanceOf(UMGroupsDC.class);
   }

   /**
    * Create a new instance localized for the given locale.
    */
   public static UMGroupsDC newInstanceOfUMGroupsDC(Locale pLoc) throws InitException
   {
      // The instance is created first and then localized for pLoc.
      return (UMGroupsDC) localizeDC(newInstanceOfUMGroupsDC(), pLoc);
   }

   /**
    * Create an instance and fill it with content from an existing BasicDataCarrier
    * @return the new DC
    */
   public static UMGroupsDC newInstanceOfUMGroupsDC(BasicDataCarrier pDC) throws InitException
   {
      // copyFrom returns this, so the cast is on the same new instance.
      return (UMGroupsDC) newInstanceOfUMGroupsDC().copyFrom(pDC);
   }

   /**
    * Copy the values from another dc to this dc. Fields of this class are only
    * copied if the other dc is of this class, otherwise this dc is marked as casted up.
    * @return this DC (chained method)
    */
   public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
   {
      // Parent fields are copied before the local ones, whatever the type of pOther.
      super.copyFrom(pOther);

      // This also accepts subclasses of UMGroupsDC, since every subclass has these getters.
      if (UMGroupsDC.class.isAssignableFrom(pOther.getClass()))
      {
         BasicDCColumnMetaData m = null;

         for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
         {
            // Only metadata that pOther actually has is copied, so existing entries here are never
            // overwritten with null.
            m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);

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

               // The touched state is copied along with the value. The set above always touches
               // the field, so untouched source fields must be untouched again.
               if (!pOther.isFieldTouched(fn))
               {
                  untouchField(fn);
               }
            }
            catch (BasicDCReflectFailedException ex)
            {
               // The failing field and both class names are put in the message.
               throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn
                                       + "' from DC '" + pOther.getClass().getName() + "' to DC '"
                                       + getClass().getName() + "'.", ex);
            }
         }
      }
      else
         cWasCastedUp = true;

      return this;
   }

   /**
    * Return the coded cvs meta data.
    */
   public static BasicDCGeneratorMeta localGetCVSMeta()
   {
      return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.sbcommon", "UMGroupsDC", "ChangeableDataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: devuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ", "$Date: 2010/01/27 10:25:01 $", "$Revision: 1.10 $", "$Author: devuser $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMGroupsDC.java,v 1.10 2010/01/27 10:25:01 devuser Exp $");
   }

   public BasicDCGeneratorMeta getCVSMeta()
   {
      return localGetCVSMeta();
   }

   /**
    * A static method with the same signature hides the parent's one. The live map is returned, not
    * a copy.
    */
   protected static HashMap localGetFieldMetaMap()
   {
      return FIELD_META;
   }

   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
   {
      return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
   }

   public BasicDCFieldMeta getFieldMeta(String pFieldName)
   {
      return localGetFieldMeta(pFieldName);
   }

   public static String[] localGetFieldList()
   {
      // The shared array is returned, so callers must not modify it.
      return FIELD_LIST;
   }

}
