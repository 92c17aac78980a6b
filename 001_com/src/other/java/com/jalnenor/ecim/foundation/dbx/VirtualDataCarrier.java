package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
* Package: com.jalnenor.ecim.foundation.dbx
*  Base class: com.jalnenor.ecim.foundation.dbx.DataCarrier
*
* DataCarrier with a dynamic field list whose values are kept in a map.
*/
public class VirtualDataCarrier extends DataCarrier
{ // begin structural class

   public final Class MASTER_CLASS = DataCarrier.class;
   
   /**
    * Instanciate new instance of this class. This should normally be wrapped by
    * {@link #newInstanceOfVirtualDataCarrier()}  for performance reasons and
    * practical use by subclasses!
    */
   public VirtualDataCarrier()
   {
      super((Boolean) null); // do only minimal construction to support reuse!
   }

   /**
    * Instanciate new instance of this class supporting the PrototypeFactory/copyFrom() mechanism.
    * For subclasses this constructor is expected to <B>do nothing more</B> besides
    * calling the super constructor with "null" parameter.
    * Subclasses will use copyFrom() to finalize the object construction! (set cWasCastedUp)
    *
    * @param pVal	dummy parameter to separate signatures from protected/public constructors
    */
   protected VirtualDataCarrier(Boolean pVal)
   {
      super(pVal); // do no construction to support copyFrom(DC) for objects of this class!
      pVal = null;
   }

   /**
    * Instanciate new DataCarrier of proper subclass.
    *
    * @param pDC	DataCarrier to copy from (subclasses/superclasses allowed)
    */
   public VirtualDataCarrier(BasicDataCarrier pDC) throws InitException
   {
      super((Boolean) null); // do only minimal construction to support reuse!
      copyFrom(pDC);
   }

   public static VirtualDataCarrier newInstanceOfVirtualDataCarrier() throws InitException
   {
      return (VirtualDataCarrier) newInstanceOf(VirtualDataCarrier.class);
   }

   /**
    * Instanciate/Get unused or initialize <B>all Fields</B> contained in the new object and then the new object itself
    * using the default "null" value unless there is a "this" values defined for this Locale and field.
    *
    * @param pLoc	The Locale to be used or null for "get NULL values".
    */
   public static VirtualDataCarrier newInstanceOfVirtualDataCarrier(Locale pLoc) throws InitException
   {
      return (VirtualDataCarrier) VirtualDataCarrier.localizeDC(VirtualDataCarrier.newInstanceOfVirtualDataCarrier(), pLoc);
   }


   public static VirtualDataCarrier newInstanceOfVirtualDataCarrier(BasicDataCarrier pDC) throws InitException
   {
      return (VirtualDataCarrier) VirtualDataCarrier.newInstanceOfVirtualDataCarrier().copyFrom(pDC);
   }


   public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
   {
      super.copyFrom(pOther);
      // This class declares no local fields, so for a VirtualDataCarrier source these loops copy
      // nothing. Its field list and map-held values are transferred directly instead.
      if (VirtualDataCarrier.class.isAssignableFrom(pOther.getClass()))
      {
         VirtualDataCarrier vOther = (VirtualDataCarrier) pOther;
         HashMap values = new HashMap(vOther.cFieldValues);
         setFieldList(vOther.cFieldNames.clone());
         cFieldValues.clear();
         cFieldValues.putAll(values);
         BasicDCColumnMetaData m = null;
         for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )  // copy only field specific "template" field data (see BasicDataCarrier.getFieldMetaMap())
         {
            if ((m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i])) != null)
               cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);

         }

         for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
         {
            String fn = LOCAL_FIELD_LIST[i];
            try
            {
               set(fn, pOther.get(fn));
               if (!pOther.isFieldTouched(fn))
                  untouchField(fn);
            }
            catch (BasicDCReflectFailedException e)
            {
               throw new InitException(
                  "BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.",e);
            }
         }
      }
      else
      { //--- do "indirect copy" by casting up to superclass calling super.super.copyFrom(superclass(pOther)) !!!
         // A source that is not a VirtualDataCarrier is marked as cast up, which leaves only the
         // inherited fields copied.
         cWasCastedUp = true;
      }
      return this;
   }

   public static BasicDCGeneratorMeta localGetCVSMeta()
   {
      return new BasicDCGeneratorMeta(
         "com.jalnenor.ecim.foundation.dbx", // Package Name
         "VirtualDataCarrier", // DC Class Name
         "DataCarrier", // Base Class
         "Date: 2012/10/05 12:22:39 ", // Creation Date
         "Revision: 1.82 ", // Creation Generator Version
         "Author: asmith ", // Creation Generator Version2
         "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 asmith Exp ", // Creation Generator Version3
         "$Date: 2013/04/11 10:07:54 $",
         "$Revision: 1.2 $",
         "$Author: bwhite $",
         "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/dbx/VirtualDataCarrier.java,v 1.2 2013/04/11 10:07:54 bwhite Exp $"
      );
   }

   public BasicDCGeneratorMeta getCVSMeta()
   {
      return localGetCVSMeta();
   }

   /** Map (HashMap) containing the field format and format class (group) specific for this class and it's superclasses!
    * Initialized down due to recursive call for superclass fields.
    * warning do not exec technical init before!
    */
   private static final HashMap FIELD_META;

   /** List of this classes local fields (String[] array containing fieldname strings)! */
   private static final String []  LOCAL_FIELD_LIST = new String[] {};

   /** List of fields (String[] array containing fieldname strings)! */
   private static final String []  FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

   public static final int CHECK_VIRTUALDATACARRIER = 0; // check version

   protected static final Class _BD_CLASS_VIRTUALDATACARRIER = BigDecimal.class;

   static {
      // Warning
      // DON'T MOVE DOWN!!! This will cause the meta-information to be wrong!
      // Because the MASTER entry will be overwritten by the SUPERCLASS entry!!!
      // The same counts also for the DBTABLENAME!
      setDBTablename(VirtualDataCarrier.class, null); // use default table name

      FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap()); // Start with map from supperclass.

   }// static initializeData

   protected static HashMap localGetFieldMetaMap( ) // don't overwrite, but providing a method for super and subclasses
   {
      return FIELD_META;
   }

   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
   {
      return (BasicDCFieldMeta) (FIELD_META.get(pFieldName));
   }

   public BasicDCFieldMeta getFieldMeta(String pFieldName) // don't overwrite, but provide layered method for super and subclasses
   {
      return VirtualDataCarrier.localGetFieldMeta(pFieldName);
   }

   /** Returns the list of fields of this class including the inherited ones. */
   public static String[] localGetFieldList() // don't overwrite, but provide (if necessary) new method for super classes
   {
      return FIELD_LIST;
   }



   /**
    * The field names are set per instance, unlike the static FIELD_LIST. An empty array means
    * hasField answers false for every name until setFieldList is called.
    */
   private String[] cFieldNames = new String[0];
   private List cFieldList = Arrays.asList(cFieldNames);
   
   /**
    * Values live only in this map and are keyed by name. The map is final, so copies share nothing
    * with it unless values are put explicitly.
    */
   private final HashMap cFieldValues = new HashMap(10, 1);




   public String[] getFieldList()
   {
      return( cFieldNames );
   }


   public void setFieldList(String[] fieldList) {
      // A null list becomes an empty one, so hasField never throws. The array is kept as given,
      // not copied, so later changes by the caller show through getFieldList and hasField.
      cFieldNames = (fieldList == null) ? new String[0] : fieldList;
      cFieldList  = Arrays.asList(cFieldNames);
   }





   @Override
   public boolean hasField(String pFieldName)
   {
      // This checks only the declared names. A value may still be stored in the map under a name
      // that is not in the list, because set does not consult it.
      return( cFieldList.contains(pFieldName) );
   }


   @Override
   public Object get(String pFieldName) throws BasicDCReflectFailedException
   {
      // A null name maps to the empty-string key, so get(null) and get("") return the same entry.
      // A missing entry yields null.
      return( cFieldValues.get(StringTool.nullToEmpty(pFieldName)) );
   }


   @Override
   public String getToString(String pFieldName) throws BasicDCReflectFailedException
   {
      return( StringTool.nullToEmpty(get(pFieldName)) );
   }


   @Override
   public void set(String pFieldName, Object pVal) throws BasicDCReflectFailedException {
      // null and empty strings remove the value
      if (pVal == null || (pVal instanceof String && ((String) pVal).length() == 0)) {
         cFieldValues.remove(StringTool.nullToEmpty(pFieldName));
      } else {
         // Any name is accepted, including ones not in the field list, and the value is stored
         // without type conversion.
         cFieldValues.put(StringTool.nullToEmpty(pFieldName), pVal);
      }
   }


   @Override
   public void setFromString(String pFieldName, String pVal) throws BasicDCReflectFailedException {
      set(pFieldName, pVal);
   }

} // end structural class
