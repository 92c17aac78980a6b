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
 * DataCarrier for the table UM_PGU_Permissions.
 */
public class UMPGUPermissionsDC extends ChangeableDataCarrier
{
   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field PGU_Permissions.PermissionId
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field PGU_Permissions.PermissionId.
    */
   Long cPermissionId;

   /**
    * Name string of field PGU_Permissions.PermissionId.
    */
   public static final String FIELD_PERMISSIONID = "PermissionId";

   /**
    * Return value of field PGU_Permissions.PermissionId.
    */
   public Long getPermissionId()
   {
      // Stored without validation. Null means no id is set.
      return cPermissionId;
   }

   /**
    * Set field PGU_Permissions.PermissionId.
    */
   public void setPermissionId(Long pPermissionId)
   {
      // Any long, including zero or negative values, is accepted as is.
      cPermissionId = pPermissionId;
      forgetOriginalValue(FIELD_PERMISSIONID);
      // The field counts as changed even if the value is the same.
      touchField(FIELD_PERMISSIONID);
   }

   /**
    * Return value of field PGU_Permissions.PermissionId formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedPermissionId()
   {
      // After a failed formatted set, the raw user input is returned instead of null.
      return hasInvalidValue(FIELD_PERMISSIONID) ? getOriginalValue(FIELD_PERMISSIONID) : getPool().formatId("Id", "#", getPermissionId());
   }

   /**
    * Parse a String that holds a formatted value for field PGU_Permissions.PermissionId
    * and store the parsed value in the field.
    *
    * @throws ParseException if pPermissionId cannot be parsed for field PGU_Permissions.PermissionId according to
    * the standards of this DC.
    */
   public void setFormattedPermissionId(String pPermissionId) throws ParseException
   {
      // Clearing first means a ParseException leaves null rather than the old id. It also drops
      // older raw input before memorizing the new one.
      setPermissionId(null);
      // Kept only if parsing fails, because the setter below forgets it on success.
      memorizeOriginalValue(FIELD_PERMISSIONID, pPermissionId);
      // The "Id"/"#" pair must match the one used in getFormattedPermissionId for values to
      // round-trip.
      setPermissionId(getPool().parseId("Id", "#", pPermissionId));
   }

   /**
    * Return value of field PGU_Permissions.PermissionId formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLPermissionId()
   {
      return StringTool.escapeHTML(getFormattedPermissionId());
   }

   /**
    * Return value of field PGU_Permissions.PermissionId as String. No formatting is applied.
    */
   public String getPermissionIdToString()
   {
      // Null is rendered as "", so the result is never null.
      return StringTool.nullToEmpty(getPermissionId());
   }

   /**
    * Parse a String that holds an unformatted value for field PGU_Permissions.PermissionId
    * and store the parsed value in the field.
    */
   public void setPermissionIdFromString(String pPermissionId)
   {
      // Null is the fallback value passed to parseLong.
      setPermissionId(NumberTool.parseLong(pPermissionId, null));
   }

   /**
    * Return the column metadata for field PGU_Permissions.PermissionId.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForPermissionId()
   {
      return getBasicDCColumnMetaData(FIELD_PERMISSIONID);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field PGU_Permissions.ProfileId
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field PGU_Permissions.ProfileId.
    */
   Long cProfileId;

   /**
    * Name string of field PGU_Permissions.ProfileId.
    */
   public static final String FIELD_PROFILEID = "ProfileId";

   /**
    * Return value of field PGU_Permissions.ProfileId.
    */
   public Long getProfileId()
   {
      return cProfileId;
   }

   /**
    * Set field PGU_Permissions.ProfileId.
    */
   public void setProfileId(Long pProfileId)
   {
      cProfileId = pProfileId;
      forgetOriginalValue(FIELD_PROFILEID);
      touchField(FIELD_PROFILEID);
   }

   /**
    * Return value of field PGU_Permissions.ProfileId formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedProfileId()
   {
      // The raw input is returned while the last formatted set of this field failed.
      return hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) : getPool().formatId("Id", "#", getProfileId());
   }

   /**
    * Parse a String that holds a formatted value for field PGU_Permissions.ProfileId
    * and store the parsed value in the field.
    *
    * @throws ParseException if pProfileId cannot be parsed for field PGU_Permissions.ProfileId according to
    * the standards of this DC.
    */
   public void setFormattedProfileId(String pProfileId) throws ParseException
   {
      // A failed parse leaves the profile id null, not its previous value.
      setProfileId(null);
      memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
      // On success the memorized raw input is forgotten again by the setter.
      setProfileId(getPool().parseId("Id", "#", pProfileId));
   }

   /**
    * Return value of field PGU_Permissions.ProfileId formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLProfileId()
   {
      return StringTool.escapeHTML(getFormattedProfileId());
   }

   /**
    * Return value of field PGU_Permissions.ProfileId as String. No formatting is applied.
    */
   public String getProfileIdToString()
   {
      return StringTool.nullToEmpty(getProfileId());
   }

   /**
    * Parse a String that holds an unformatted value for field PGU_Permissions.ProfileId
    * and store the parsed value in the field.
    */
   public void setProfileIdFromString(String pProfileId)
   {
      // Null is the fallback value passed to parseLong.
      setProfileId(NumberTool.parseLong(pProfileId, null));
   }

   /**
    * Return the column metadata for field PGU_Permissions.ProfileId.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForProfileId()
   {
      return getBasicDCColumnMetaData(FIELD_PROFILEID);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field PGU_Permissions.GroupId
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field PGU_Permissions.GroupId.
    */
   Long cGroupId;

   /**
    * Name string of field PGU_Permissions.GroupId.
    */
   public static final String FIELD_GROUPID = "GroupId";

   /**
    * Return value of field PGU_Permissions.GroupId.
    */
   public Long getGroupId()
   {
      return cGroupId;
   }

   /**
    * Set field PGU_Permissions.GroupId.
    */
   public void setGroupId(Long pGroupId)
   {
      cGroupId = pGroupId;
      forgetOriginalValue(FIELD_GROUPID);
      touchField(FIELD_GROUPID);
   }

   /**
    * Return value of field PGU_Permissions.GroupId formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedGroupId()
   {
      // Formatted with the same "Id"/"#" pair that setFormattedGroupId parses with.
      return hasInvalidValue(FIELD_GROUPID) ? getOriginalValue(FIELD_GROUPID) : getPool().formatId("Id", "#", getGroupId());
   }

   /**
    * Parse a String that holds a formatted value for field PGU_Permissions.GroupId
    * and store the parsed value in the field.
    *
    * @throws ParseException if pGroupId cannot be parsed for field PGU_Permissions.GroupId according to
    * the standards of this DC.
    */
   public void setFormattedGroupId(String pGroupId) throws ParseException
   {
      // Clearing must come before memorizing, since every setter call forgets the raw input.
      setGroupId(null);
      memorizeOriginalValue(FIELD_GROUPID, pGroupId);
      // If parseId throws, the field stays null and the raw text stays available for display.
      setGroupId(getPool().parseId("Id", "#", pGroupId));
   }

   /**
    * Return value of field PGU_Permissions.GroupId formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLGroupId()
   {
      return StringTool.escapeHTML(getFormattedGroupId());
   }

   /**
    * Return value of field PGU_Permissions.GroupId as String. No formatting is applied.
    */
   public String getGroupIdToString()
   {
      return StringTool.nullToEmpty(getGroupId());
   }

   /**
    * Parse a String that holds an unformatted value for field PGU_Permissions.GroupId
    * and store the parsed value in the field.
    */
   public void setGroupIdFromString(String pGroupId)
   {
      // Null is the fallback value passed to parseLong.
      setGroupId(NumberTool.parseLong(pGroupId, null));
   }

   /**
    * Return the column metadata for field PGU_Permissions.GroupId.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForGroupId()
   {
      return getBasicDCColumnMetaData(FIELD_GROUPID);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Declaration of the field PGU_Permissions.UserId
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Hold value of field PGU_Permissions.UserId.
    */
   Long cUserId;

   /**
    * Name string of field PGU_Permissions.UserId.
    */
   public static final String FIELD_USERID = "UserId";

   /**
    * Return value of field PGU_Permissions.UserId.
    */
   public Long getUserId()
   {
      return cUserId;
   }

   /**
    * Set field PGU_Permissions.UserId.
    */
   public void setUserId(Long pUserId)
   {
      cUserId = pUserId;
      forgetOriginalValue(FIELD_USERID);
      touchField(FIELD_USERID);
   }

   /**
    * Return value of field PGU_Permissions.UserId formatted according to the standards of this DC.
    * If the field holds an invalid value, the original input is returned.
    */
   public String getFormattedUserId()
   {
      // The raw input is echoed back while the field holds an invalid value.
      return hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID) : getPool().formatId("Id", "#", getUserId());
   }

   /**
    * Parse a String that holds a formatted value for field PGU_Permissions.UserId
    * and store the parsed value in the field.
    *
    * @throws ParseException if pUserId cannot be parsed for field PGU_Permissions.UserId according to
    * the standards of this DC.
    */
   public void setFormattedUserId(String pUserId) throws ParseException
   {
      // A parse error leaves null instead of a stale user id.
      setUserId(null);
      memorizeOriginalValue(FIELD_USERID, pUserId);
      // A successful parse drops the memorized raw input.
      setUserId(getPool().parseId("Id", "#", pUserId));
   }

   /**
    * Return value of field PGU_Permissions.UserId formatted in HTML according to the standards of this DC.
    */
   public String getFormattedHTMLUserId()
   {
      return StringTool.escapeHTML(getFormattedUserId());
   }

   /**
    * Return value of field PGU_Permissions.UserId as String. No formatting is applied.
    */
   public String getUserIdToString()
   {
      return StringTool.nullToEmpty(getUserId());
   }

   /**
    * Parse a String that holds an unformatted value for field PGU_Permissions.UserId
    * and store the parsed value in the field.
    */
   public void setUserIdFromString(String pUserId)
   {
      // Null is the fallback value passed to parseLong.
      setUserId(NumberTool.parseLong(pUserId, null));
   }

   /**
    * Return the column metadata for field PGU_Permissions.UserId.
    *
    * @return an instance of BasicDCColumnMetaData or null if no
    * metadata is set
    */
   public BasicDCColumnMetaData getColumnMetaDataForUserId()
   {
      return getBasicDCColumnMetaData(FIELD_USERID);
   }


   // ###########################################################################
   // Standard code
   // ###########################################################################

   private static final long serialVersionUID = 20100127102641146L;

   protected static final Class _BD_CLASS_UMPGUPERMISSIONSDC = BigDecimal.class;

   /**
    * This copies the parent's metadata map, so the puts below do not change
    * ChangeableDataCarrier's map.
    */
   private static final HashMap FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
   /**
    * copyFrom copies only the fields listed here, so a new field needs an entry here and in
    * FIELD_META.
    */
   private static final String[] LOCAL_FIELD_LIST = {FIELD_PERMISSIONID,FIELD_PROFILEID,FIELD_GROUPID,FIELD_USERID};
   /**
    * Parent fields come first, then PermissionId, ProfileId, GroupId and UserId.
    */
   private static final String[] FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

   public static final int CHECK_UMPGUPERMISSIONSDC = 0;

   static
   {
      // The table name is registered once, at class load.
      setDBTablename(UMPGUPermissionsDC.class, "[UM].UM_PGU_Permissions");

      try
      {
         // Types are read from the getters by reflection. A renamed getter makes class loading
         // fail with InitException.
         FIELD_META.put(FIELD_PERMISSIONID, new BasicDCFieldMeta("IDS", "ID", UMPGUPermissionsDC.class.getMethod("getPermissionId").getReturnType()));
         FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS", "ID", UMPGUPermissionsDC.class.getMethod("getProfileId").getReturnType()));
         FIELD_META.put(FIELD_GROUPID, new BasicDCFieldMeta("IDS", "ID", UMPGUPermissionsDC.class.getMethod("getGroupId").getReturnType()));
         FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID", UMPGUPermissionsDC.class.getMethod("getUserId").getReturnType()));
      }
      catch (Exception ex)
      {
         throw new InitException("Failed to detect return types of the getter methods of UMPGUPermissionsDC!", null);
      }
   }

   public UMPGUPermissionsDC()
   {
      super((Boolean) null);
   }

   protected UMPGUPermissionsDC(Boolean pVal)
   {
      super(pVal);
   }

   public UMPGUPermissionsDC(BasicDataCarrier pDC) throws InitException
   {
      super((Boolean) null);

      // The copy runs inside the constructor, so a failed copy means construction throws
      // InitException.
      copyFrom(pDC);
   }

   /**
    * Create a new instance.
    */
   public static UMPGUPermissionsDC newInstanceOfUMPGUPermissionsDC() throws InitException
   {
      return (UMPGUPermissionsDC) newInstanceOf(UMPGUPermissionsDC.class);
   }

   /**
    * Create a new instance localized for the given locale.
    */
   public static UMPGUPermissionsDC newInstanceOfUMPGUPermissionsDC(Locale pLoc) throws InitException
   {
      // The instance is created first and then localized for pLoc.
      return (UMPGUPermissionsDC) localizeDC(newInstanceOfUMPGUPermissionsDC(), pLoc);
   }

   /**
    * Create an instance and fill it with content from an existing BasicDataCarrier
    * @return the new DC
    */
   public static UMPGUPermissionsDC newInstanceOfUMPGUPermissionsDC(BasicDataCarrier pDC) throws InitException
   {
      // copyFrom returns this, so the cast is safe for the new instance.
      return (UMPGUPermissionsDC) newInstanceOfUMPGUPermissionsDC().copyFrom(pDC);
   }

   /**
    * Copy the values from another dc to this dc. Fields of this class are only
    * copied if the other dc is of this class, otherwise this dc is marked as casted up.
    * @return this DC (chained method)
    */
   public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
   {
      super.copyFrom(pOther);

      // Subclasses are accepted too, because they have all four getters.
      if (UMPGUPermissionsDC.class.isAssignableFrom(pOther.getClass()))
      {
         BasicDCColumnMetaData m = null;

         for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
         {
            // Missing metadata on pOther is skipped, so existing entries here are kept.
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

               // Restores the source's touched state, which the set call above always overrides.
               if (!pOther.isFieldTouched(fn))
               {
                  untouchField(fn);
               }
            }
            catch (BasicDCReflectFailedException ex)
            {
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
      return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.sbcommon", "UMPGUPermissionsDC", "ChangeableDataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: devuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ", "$Date: 2010/01/27 10:25:01 $", "$Revision: 1.10 $", "$Author: devuser $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMPGUPermissionsDC.java,v 1.10 2010/01/27 10:25:01 devuser Exp $");
   }

   public BasicDCGeneratorMeta getCVSMeta()
   {
      return localGetCVSMeta();
   }

   /**
    * This hides the parent's static method and returns the live map, not a copy.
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
      // The shared array is returned, so callers must not change it.
      return FIELD_LIST;
   }

}
