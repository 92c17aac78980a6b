package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Default DataCarrier implementation, equipped with most common functionality.
 * <p>
 * All SINGLETON related statics are implemented in this class for DC's
 * registering successfully by the use of this class!
 */

public abstract class BasicDataCarrier
       implements Serializable, Cloneable, Comparable<BasicDataCarrier> , Map<String, Object> 
{
   private static final long serialVersionUID = 1316609483859572881L;

   public final Class<BasicDataCarrier> MASTER_CLASS = null;

   private transient FormatPool   cFormatPool = null;

   /**
    * Allows to define DC's as non-persistent runtime-only DC's.
    * Such DC will return <null> as their target table name (causing any persistence to fail). 
    */
   private static Hashtable<String,String>  TableNames = new Hashtable<String,String>(20, 1.0f);
   private boolean        cEnabledToPersist = true;
   private boolean        cAllowStringsCutToFit ;  // initialized during ctor

   
   private int            cTouchedFieldsMode = 0; // OFF
  /**
    * Records touched fields when the touched fields mode is enabled.
    */
   public  HashSet<String>  cTouchedFields;
   
   private transient HashMap<String, String> validationErrors = new HashMap<String, String>(5, 1.0f);
   private transient HashMap<String, Object> originalValues = new HashMap<String, Object>(5, 1.0f);
   private transient Translator              translator       = null;

   /**
    * Column meta data of this DC, indexed by field name.
    */
   protected HashMap<String, Object>  cColumnMetaData = null;
   public boolean           cWasCastedUp = false;
   private long             cLoadedEstimatedSize = 0;

   /**
    * [ClassName, SuperClassName(or "")]
    */
   private static final HashMap<String, String> KNOWN_BDC_INSTS = new HashMap<String, String>(100, 1.0f);
   /**
    * Used by Singleton (registered) DC classes.
    * <p>
    * className => singletonID
    */
   private static final HashMap<String, String> KNOWN_BDC_REGS  = new HashMap<String, String>(100, 1.0f);
   private static final HashMap<String, Object> KNOWN_LOC_DC_FIELDS  = new HashMap<String, Object>(100, 1.0f);
   /**
    * Creates a new instance of the given DC class (with respect to configured subclass replacements).
    */
   protected static <T extends BasicDataCarrier> T newInstanceOf(Class<T> c )
   {
      try
      {
         return ReflectTool.<T>newInstance(c);
      }
      catch(Exception mEx)
      {
         throw new InitException("Failed to instanciate "+c+" (with respect to configured subclass replacements)!",mEx);
      }
   }

   static
   {
      KNOWN_BDC_INSTS.put(BasicDataCarrier.class.getName(), "");
   }

   /**
    * Default constructor.
    */
   public BasicDataCarrier()
   {
      // Subclasses implementing one of the touched-field marker interfaces start with touch
      // tracking on; mode 2 records only real value changes, mode 1 every set call, and all others
      // keep cTouchedFields null, so tracking is off.
      if ( this instanceof BasicDCChangedFieldDataCarrier
           || 
           this instanceof BasicDCModifiedFieldDataCarrier )
      {
         cTouchedFields          = new HashSet<String>(10, 1.0f);
         cTouchedFieldsMode      = ( this instanceof BasicDCModifiedFieldDataCarrier ) ? 2 : 1; //changed or touched
      }
      else
         cTouchedFields          = null;

      // The cut-to-fit flag comes only from the marker interface; a later set_AllowStringsCutToFit
      // call may change it per instance.
      set_AllowStringsCutToFit( this instanceof BasicDCAllowCutToFitDataCarrier );

      Class<?> c      = getClass();
      Class<?> s      = null;
      String[] mLocF  = null;

      String   cn     = c.getName();

      // Every instance construction walks its class chain under this lock until it reaches a class
      // already in KNOWN_BDC_INSTS. BasicDataCarrier is seeded in the static block, so the walk
      // always ends there and never calls getSuperclass on Object.
      synchronized(KNOWN_BDC_INSTS)
      {
         // registers the class hierarchy up to the first already known class
         while(!KNOWN_BDC_INSTS.containsKey(cn))
         {     s = c.getSuperclass(); KNOWN_BDC_INSTS.put(c.getName(), s.getName());
               try
               {
                 // Calling the static localGetFieldList reflectively through getMethod finds the
                 // nearest declaration, so a subclass that doesn't declare its own records the
                 // inherited list.
                 mLocF = (String[])(String[]) c.getMethod("localGetFieldList").invoke(null);
                 KNOWN_LOC_DC_FIELDS.put(c.getName(), new HashSet<String> (Arrays.asList(mLocF)));
               }
               catch(Exception e)
               {
                  // A class whose field list cannot be read is still registered, with an empty
                  // set, so hasField keeps searching its superclasses.
                  KNOWN_LOC_DC_FIELDS.put(c.getName(), new HashSet<String> (1, 1.0f));
               }
               c = c.getSuperclass();
               cn = c.getName();
         }
      }
   }

   /**
    * Constructor variant, behaves like the default constructor and ignores the parameter.
    * @param pVal ignored
    */
   protected BasicDataCarrier(Boolean pVal)
   {
      this();
      pVal = null;
   }

   /**
    * Walks the recorded hierarchy from the runtime class upward and returns true at the first
    * level whose local field set holds the name. It returns false for a name no level declares,
    * and also when a class was never registered.
    */
   public boolean hasField(String mFieldName)
   {
      String mName = getClass().getName();
      HashSet<String> mFields = null;

      synchronized(KNOWN_BDC_INSTS)
      {
         do
         {
            mFields = (HashSet<String>)KNOWN_LOC_DC_FIELDS.get(mName);
            if ( mFields == null )
               return false;
            if ( mFields.contains(mFieldName) )
               return true;
            // The superclass of BasicDataCarrier is stored as "", and emptyToNull turns that into
            // null, which ends the loop at the root.
            mName = StringTool.emptyToNull(KNOWN_BDC_INSTS.get(mName));
         }
         while ( mName != null );
      }
      return false;
   }

   public static String getKnownSuperInstanceName(String pDCClassName)
   {
      // Returns null for a class that has never been instantiated, and "" for BasicDataCarrier
      // itself.
      synchronized(KNOWN_BDC_INSTS) { return KNOWN_BDC_INSTS.get(pDCClassName); }
   }

   public static String[] getKnownInstances()
   {
      Vector<String> keys = null;

      synchronized(KNOWN_BDC_INSTS)
      {
         // The key set is copied under the lock so that the sort below runs without holding it.
         keys = new Vector<String>(KNOWN_BDC_INSTS.keySet());
      }

      Vector<String> res = Sorter.quickSort(keys, 1);

      return res.toArray(new String[res.size()]);
   }

   /**
    * Registering instances to a SingletonID to enable its use with
    * a singleton registry.
    * @param pSID if valid >registered to that singleton, <null> declares it as non-registering (which has to be valid, too)
    * @return this DC
    */
   public BasicDataCarrier register(String pSID)
   {
      registerToSingleton(getClass(), pSID);
      return this;
   }
  
   /**
    * Sets a DC class to a singleton.
    * @param pDCClass
    * @param pSID
    * @throws InitException
    */
   public static void registerToSingleton(Class<? extends BasicDataCarrier> pDCClass, String pSID)
      throws InitException
   {
      // The class is looked up again by name because ReflectTool may resolve a configured
      // replacement class. The registration then applies to that replacement, and the originally
      // requested name is kept only for the log.
      String pDCClassNameOrg = pDCClass.getName();
      try
      {
         pDCClass = ReflectTool.classForNameEx(pDCClassNameOrg);
      }
      catch(ClassNotFoundException e)
      {
         throw new InitException("Registration of DC class ("+pDCClass+
                                 ") not possible , configured (replacment) class not available!",
                                 e);
      }
      if ( !BasicDataCarrier.class.isAssignableFrom(pDCClass) )
         throw new InitException("Illegal registration of non DC as DC (not a subclass of "+
                                  "BasicDataCarrier): "+pDCClass.getName());

      String pReg = getSingletonIDForDC(pDCClass);

      // With no ID registered yet, one instance is created to run the constructor's hierarchy
      // registration. An empty pReg then means "no singleton ID assigned yet" below.
      try
      {  if ( pReg == null )
         {  pDCClass.newInstance();
            pReg = ""; // already inserted by instantiation
         }
      }
      catch(Exception e)
      {
         throw new InitException("Failed to perform initial instanciation / registration of a"+
                                 " DC: "+pDCClass.getName());
      }

      // A null or empty pSID registers nothing, which leaves the class non-registering. The code
      // does not check whether another ID was already registered in that case.
      if ( StringTool.emptyToNull(pSID) != null )
      {
         // pReg is "" here whenever no ID was found, so a first registration for the class stores
         // pSID.
         if ( pReg.length() == 0 )
         {  synchronized(KNOWN_BDC_REGS) { KNOWN_BDC_REGS.put(pDCClass.getName(),pSID); }
            Dbg.get().println(5,
                              BasicDataCarrier.class, null,
                              "Registered DC "+pDCClass.getName()+" to Singleton "+
                              "\""+pSID+"\", originally requested: "+pDCClassNameOrg);
         }
         else
         if ( !pReg.equals(pSID) )
         {
            throw new InitException("Illegal double registration of a DC class '"+pDCClass.getName()+
                                    "' to two different Singleton(ID)s: "+pReg+" <=> "+pSID);
         }

      }
   }

   public static String getSingletonIDForDC(Class<? extends BasicDataCarrier> pDCClass)
   {
      return getSingletonIDForDC(pDCClass.getName());
   }

   public static String getSingletonIDForDC(String pDCClassName)
   {
      synchronized(KNOWN_BDC_REGS) { return KNOWN_BDC_REGS.get(pDCClassName); }
   }

   public static String[] getAllDCClassesRegisteredToSingletonID(String pSID)
   {
      // Iterates KNOWN_BDC_REGS without taking its lock, unlike the other accessors of this map.
      Iterator<String> mIt = KNOWN_BDC_REGS.keySet().iterator();
      String c;
      ArrayList<String> mRes = new ArrayList<String>(10);

      // A null pSID is treated as "" and matches no entry, because only non-empty IDs are ever
      // stored.
      pSID = StringTool.nullToEmpty(pSID);

      while (mIt.hasNext() )
      {  c  = mIt.next();               if ( pSID.equals(KNOWN_BDC_REGS.get(c)) )
            mRes.add(c);
      }

      ArrayList<?> mResA = Sorter.quickSort(mRes,1);

      // The array has mRes.size() slots, which always equals mResA.size() because the sort only
      // reorders the same elements.
      return mResA.toArray(new String[mRes.size()]);
   }

   /**
    * Three results: null if the class has no singleton registration, otherwise TRUE when pSid
    * matches the registered ID exactly and FALSE when it doesn't.
    */
   static Boolean isHandlingAllowed(Class<? extends BasicDataCarrier> pDCClass, String pSid)
   {
      String mSid = getSingletonIDForDC(pDCClass);
      if ( mSid == null  )  return null;
      return new Boolean(mSid.equals(pSid));
   }

   public static String getSingletonIDForDC(BasicDataCarrier pDC)
   {
      return StringTool.emptyToNull(getSingletonIDForDC(pDC.getClass()));
   }

   public static final int CHECK_BASICDATACARRIER = 0;

   private String[]  cCompareOrderFields    = null;
   private boolean[] cCompareOrderInverted  = null;
   private boolean[] cCompareOrderNullsFirst  = null;

   /**
    * Call before {@link #compareTo} to define ordering to be used.
    *
    * @see #compareTo
    * @see Comparable#compareTo
    * @see java.lang.Comparable
    */
   public void setCompareOrderFields(String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst)
   {
      // All three arrays are indexed together in compareTo, so they must be the same length.
      // Passing null fields turns ordering off and skips the checks.
      if ( pCompareOrderFields != null )
      {
         if ( pCompareOrderInverted == null || pCompareOrderNullsFirst == null )
            throw new InitException("Sort requested, order field list defined, but flag list undefined (OrderInverted/OrderNullsFirst)!");
         if ( pCompareOrderFields.length != pCompareOrderInverted.length ||
              pCompareOrderFields.length != pCompareOrderNullsFirst.length )
            throw new InitException("Sort requested, order field list defined, but flag list of different length (OrderInverted/OrderNullsFirst)!");
      }
      cCompareOrderFields              = pCompareOrderFields;
      cCompareOrderInverted            = pCompareOrderInverted;
      cCompareOrderNullsFirst          = pCompareOrderNullsFirst;
   }

   /**
    * All elements of the list must implement BasicDataCarrier.
    * When setting compare order for an array list you have to either use this method or set it on each element
    * prior to using sort or compare. For more details look at
    * @see #compareTo
    * @see #setCompareOrderFields(String[], boolean[], boolean[])
    * @see Comparable#compareTo
    * @see java.lang.Comparable
    */
   public static void setCompareOrderFields(ArrayList<? extends BasicDataCarrier> pDCs,String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst)
   {
      // Only a missing inverted array gets a default here, all false. A null nulls-first array
      // still makes the instance setter throw.
      if (pCompareOrderFields != null && pCompareOrderInverted == null)
         pCompareOrderInverted = new boolean[pCompareOrderFields.length];
      // Every element ends up sharing the same array instances, so changing one array later
      // changes the order for the whole list.
      for (int i = 0; i < pDCs.size() ; i++)
      {
         ((BasicDataCarrier)pDCs.get(i)).setCompareOrderFields(pCompareOrderFields, pCompareOrderInverted, pCompareOrderNullsFirst);
      }
   }

   /**
    * Sort an array list, returns the ORIGINAL arrayList (sorted) !!!
    * All elements of the list must implement BasicDataCarrier.
    * For more details look at
    * @see #setCompareOrderFields(ArrayList, String[], boolean[], boolean[])
    * @see #compareTo
    * @see #setCompareOrderFields(String[], boolean[], boolean[])
    * @see Comparable#compareTo
    * @see java.lang.Comparable
    */
   public static <T extends BasicDataCarrier> ArrayList<T> sort(ArrayList<T> pDCs,int pDirection,String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst)
   {
      setCompareOrderFields(pDCs,pCompareOrderFields, pCompareOrderInverted,pCompareOrderNullsFirst);
      // Sorts the given list itself and returns that same list, not a copy.
      return Sorter.quickSort(pDCs, pDirection);
   }

   /**
    * Compares the configured order fields one by one; <null> values are ordered according to the
    * nulls-first flags, the result of non null values is negated for inverted fields.
    * Returns -1 for a <null> argument and 0 when no order fields are defined.
    * @see java.lang.Comparable
    */
   public int compareTo(BasicDataCarrier pOther)
   {
      int       res = 0;
      BasicDataCarrier mOtherDC = null;
      Object o=null,other=null;

      // A null argument always sorts after this instance (-1); this makes compareTo asymmetric
      // against null.
      if ( pOther  == null ) res = -1;
      else if ( cCompareOrderFields != null )
      {
         mOtherDC = (BasicDataCarrier)pOther;

         // Fields are compared in sequence; the first field that differs decides the result, and
         // only equal values fall through to the next field.
         for ( int i = 0; i < cCompareOrderFields.length; i++ )
         {
            o     = get(cCompareOrderFields[i]);
            other = mOtherDC.get(cCompareOrderFields[i]);

            if ( o == null )
              {
                 // With nulls first, a null here gives -1 against a non-null value. Inversion is
                 // never applied to null comparisons, so nulls keep their position whether or not
                 // the field is inverted.
                 res   = other == null ? 0 : (cCompareOrderNullsFirst[i] ? -1 : 1 );
              }
            else if ( other == null ) res = cCompareOrderNullsFirst[i] ? 1 : -1;
            else
            {
               // Assumes every non-null value of an order field is Comparable with the other
               // instance's value; anything else throws ClassCastException.
               res  = ((Comparable)o).compareTo(other);
               if ( res != 0 && cCompareOrderInverted[i] ) res = -res;
            }           
            if ( res != 0 ) return res;
         }
      }
      return res;
   }

   /**
    * Guarantees the transient maps are set after deserialization.
    *
    * @return this DC
    */
   public Object readResolve()
   {
      // These maps are transient, so after deserialization they are null; readResolve recreates
      // them before the object is used.
      if (validationErrors == null)
      {
         validationErrors = new HashMap<String, String>(5, 1.0f);
      }
      if (originalValues == null)
      {
         originalValues = new HashMap<String, Object>(5, 1.0f);
      }
      return this;
   }

   /**
    * Weak (shallow) copying.
    * @throws CloneNotSupportedException
    */
   public Object clone() throws CloneNotSupportedException
   {
      // Shallow: the clone shares cTouchedFields, cColumnMetaData, validationErrors and
      // originalValues with the source.
      return super.clone();
   }

   /**
    * Should be overwritten do copy all fields from another arg and then call super (last).
    *
    * @param c
    * @throws InitException
    */
   public BasicDataCarrier copyFrom(BasicDataCarrier c)
      throws InitException
   {
      // The source's column metadata is not copied. Both maps are reset to new empty maps, and
      // only the cast-up flag is taken from c; a null c gives false.
      cWasCastedUp      = c!=null&&c.cWasCastedUp;
      cColumnMetaData   = new HashMap<String, Object> (20, 1.0f);
      originalValues    = new HashMap<String, Object> (5, 1.0f);
      
      return this;
   }

   /**
    * Transient, so a deserialized instance always reads false.
    */
   private transient boolean cCreateMissingOnRefreshBySerial = false;

   public final void setCreateMissingOnRefreshBySerial(boolean pCreateMissingOnRefreshBySerial)
   {
      cCreateMissingOnRefreshBySerial = pCreateMissingOnRefreshBySerial;
   }

   public final boolean createMissingOnRefreshBySerial()
   {
      return cCreateMissingOnRefreshBySerial;
   }

   /**
    * Localizes all DataCarriers contained in the list.
    */
   public static <T extends BasicDataCarrier> ArrayList<T> localizeDC(ArrayList<T> pList, Locale pLocale)
      throws InitException
   {
      Object mO = null;
      if ( pList != null )
      for (int i = pList.size()-1;i >=0;i--)
      {
         mO = pList.get(i);
         if ( mO instanceof BasicDataCarrier )
            ((BasicDataCarrier)mO).localize(pLocale);
      }
      return pList;
   }
   /**
    * Localizes a single DataCarrier (if not <null>).
    */
   public static<T extends BasicDataCarrier> T localizeDC(T pDC, Locale pLocale)
      throws InitException
   {
      if ( pDC != null ) pDC.localize(pLocale);
      return pDC;
   }
   /**
    * Localizes the DataCarriers of a result object.
    */
   public static <T extends BasicDataCarrier> BasicResultObject<T> localizeDC(BasicResultObject<T> pRes,
                                                                              Locale                 pLocale)
      throws InitException
   {
      return BasicResultObject.localizeDC(pRes,pLocale);
   }

   /**
    * Performs a localization of a DC (instance), for this base classes simply
    * sets the internal formatter bundle after possibly sub-class localization.
    * May throw an InitException when for the given locale/language combination
    * there is no DC.properties file available.
    * @param locale A valid Locale instance.
    */
   public void localize(Locale locale) throws InitException
   {
      setFormatterPool(locale);
   }

   public static final String[] CLASS_DEFAULT_STORE_KEY_FIELDS = {};
   protected transient String[]  cLocalStoreKeyFields = null;

   public final void setLocalStoreKeyFields(String[] pLocalStoreKeyFields)
   {
      cLocalStoreKeyFields = pLocalStoreKeyFields;
   }

   protected String[][] localGetSecondaryKeySets()
   {
      return CLASS_DEFAULT_SECONDARY_KEY_SETS;
   }

   /**
    * Very fast acces to sec key sets (array access).
    */
   public static final String[][] CLASS_DEFAULT_SECONDARY_KEY_SETS = {};

   /**
    * Returns a local instance relative DC's primary key (SINGLE) field names.
    */
   public String[] getStoreKeyFields()
   {
      // A per-instance override replaces the class default, which is an empty array, so the result
      // is never null.
      return cLocalStoreKeyFields == null
             ?
             CLASS_DEFAULT_STORE_KEY_FIELDS
             :
             cLocalStoreKeyFields
            ;
   }

   /**
    * Returns an array holding the field names of the secondary key set with the given index.
    * @param s
    * @return null or the array of field names involved in the secondary key.
    */
   public final String[] getSecondaryKeySet(int s)
   {
      String[][] mKeySets = localGetSecondaryKeySets();
      // An index out of range yields null, never an exception.
      return ( s >= 0 && s< mKeySets.length  ) ? mKeySets[s] : null;
   }

   /**
    * Returns a number of available  secondary key sets (index relative).
    */
   public final int getNumberOfSecondaryKeySets()
   {
      return localGetSecondaryKeySets().length;
   }

   /**
    * In most cases this method should be overridden.
    *
    * @return The serial field name to use by several persistence functions
    * like delete, insert or load...(), returns <null> for the BasicDataCarrier !
    */
   public String getInternalAutoSerialField()
   {
      return null;
   }

   /**
    * Returns the value of the serial field as a Long object reference, or <null> when there is no serial field.
    */
   public Long getInternalAutoSerialFieldValue()
   {
      String mField = getInternalAutoSerialField();
      return mField == null ? null : (Long)get(mField);
   }

   protected ArrayList<? extends BasicDataCarrier> loadArrayField(int pTxId, String pFieldName)
   {
      return null;
   }

   /**
    * Returns true, if the primary keys field list has a length of exactly one and this field
    * equals the serial field.
    *
    * @return is key serial
    */
   public boolean isHandledByUniqueSerialKey()
   {
      String serField = getInternalAutoSerialField();
      String[] keyFields = getStoreKeyFields();
      // keyFields is never null, because getStoreKeyFields falls back to an empty array.
      return (serField != null) && (keyFields.length == 1) && serField.equals(keyFields[0]);
   }

   public BasicDCGeneratorMeta getCVSMeta()
   {
      return localGetCVSMeta();
   }


   public static BasicDCGeneratorMeta localGetCVSMeta()
   {
      return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx",
                                      "BasicDataCarrier",
                                      "<n/a>",
                                      "Date: 2008/12/11 13:56:24 ",
                                      "Revision: 1.52 ",
                                      "Author: dcuser ",
                                      "Header: bo/foundation/resources/DCGenerator.ini,v 1.52 2008/12/11 13:56:24 dcuser Exp ",
                                      "$Date: 2015-11-10 21:33:04 +0100 (Tue, 10 Nov 2015) $",
                                      "$Revision: 10204 $",
                                      "$Author: dcuser $",
                                      "$Header$");
   }


   protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
   {
      return FIELD_META;
   }

   /**
    * @param pFieldName
    * @return field specific meta information.
    */
   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
   {
      // Static lookup in this class's own empty map, so the result is null unless a subclass
      // shadows it or overrides getFieldMeta.
      return FIELD_META.get(pFieldName);
   }

   public BasicDCFieldMeta getFieldMeta(String pFieldName)
   {
      return localGetFieldMeta(pFieldName);
   }

   private static final HashMap<String,BasicDCFieldMeta> FIELD_META = new HashMap<String,BasicDCFieldMeta>(5);


   /**
    * Returns array of the relevant fields of this DC.
    */
   public static String[] localGetFieldList()
   {
      // Returns the shared array itself, so callers must not modify it.
      return FIELD_LIST; // immutable
   }
   private static final String[] LOCAL_FIELD_LIST = {};
   private static final String[] FIELD_LIST       = LOCAL_FIELD_LIST;
   /**
    * Returns the relevant fields of this DC, as provided by the static localGetFieldList() of the actual class.
    */
   public String[] getFieldList() throws BasicDCReflectFailedException
   {
      // The static method is resolved against the runtime class, so each subclass's own field list
      // is returned rather than this class's empty one.
      try
      { return (String[])(String[])ReflectTool.execStaticMethodVirtually(this,
                                                                         "localGetFieldList",
                                                                         new Class[0],
                                                                         new Object[0],
                                                                         false);
      }
      catch(Exception e)
      {
         throw new BasicDCReflectFailedException("BasicDataCarrier: Cannot invoke method "+
                                                 getClass().getName()+".localGetFieldList().",e);
      }
   }

   public boolean wasCastedUp()
   {
      return cWasCastedUp;
   }

   /**
    * @return A table name, as defined with  {@link #setDBTablename} or null when persistence is not enabled (by {@link #setEnabledToPersist(boolean)}).
    */
   public String getDBTablename()
   {
      // Returns null both when persistence is disabled and when no table name is registered for
      // the exact runtime class; superclass registrations are not inherited.
      return cEnabledToPersist ? TableNames.get(getClass().getName()) : null;
   }

   /**
    * @return Always a formatter collection, falls back to the English one when undefined,
    * throws an exception when that cannot be set.
    */
   public final FormatPool getPool()
   {  
      // Lazily falls back to the English pool so formatted accessors work before localize() has
      // been called.
      if ( cFormatPool  == null )
      {
         try 
         {
            cFormatPool = FormatPool.getFormatterPool(Locale.ENGLISH);
            // the exception is only created, not thrown
            new FormatPoolLocalUndefinedException("NOT THROWN: Locale was not specified, you must "+
                                                  "'localize' the DataCarrier before accessing a "+
                                                  "get/setFormatted...() method. FormatterPool "+
                                                  "set to default locale English!");
         }
         catch (InitException e)
         {
            throw new FormatPoolLocalUndefinedException("Locale was not specified.  default FormatterPool for Locale ENGLISH could not be set !");
         }
      }
      return cFormatPool;
   }
   
   public final Locale getFPLocale()
   {
      // Checks the field directly so that asking for the locale does not create the fallback pool
      // as a side effect.
      return cFormatPool == null ? Locale.ENGLISH : getPool().getLocale();
   }   

   /**
    * Just a shortcut for common use (prevents NPE, empty if null).
    * @param o
    */
   public static String toString(Object o)
   {
      return StringTool.nullToEmpty(o);
   }

   /**
    * Just a shortcut for common use. Actually the same function as {@link #toString}.
    * @param o The string object to be converted.
    * @return The result string.
    */
   public static String toStringEncodeHTML(Object o)
   {
      return toString(o);
   }

   /**
    * Specifies the database table to be associated with a given DataCarrier.
    * @param tn Name of a database table or <null> or "". <null> or "" are ignored.
    */
   public static void setDBTablename(Class<? extends BasicDataCarrier> dc, String tn)
   {
      // Null or empty names are ignored, so a class's table name cannot be cleared through this
      // method.
      if ( StringTool.emptyToNull(tn) != null )
         TableNames.put(dc.getName(),tn);
   }
  
   /**
    * @param pFormatterPool A FormatPool with defined locale(s).
    */
   public void setFormatterPool(FormatPool pFormatterPool)
   {
      cFormatPool = pFormatterPool;
   }
  
   /**
    * Sets the local FormatterCollection to the one associated with the provided Locale.
    * @param pLocale The locale of the FormatPool to use.
    */
   public void setFormatterPool(java.util.Locale pLocale)
      throws InitException
   {
      setFormatterPool(FormatPool.getFormatterPool(pLocale));
   }

   /**
    * Returns a current mode of touched fields, 0=OFF, 1=TOUCHED, 2=CHANGED.
    * <p>
    */
   public int getTouchedFieldsMode()
   {
      return cTouchedFieldsMode;
   }

   /**
    * Enables the touched fields feature mode. If a DataCarrier has already been enabled then the enable request will fail and false is returned.
    * <p>
    * Active also means, that each set method will store the set field to a list of touched fields <HashSet>.
    * <p>
    * @return True when enabled, false in case of an enable failure.
    */
   public boolean enableTouchedFieldsMode(int pTouchedFieldsMode)
   {
      boolean result = false;

      // Any mode above 0 refuses re-enabling, including the mode set by the constructor for the
      // marker interfaces; the touched set is then kept as it is.
      if ( cTouchedFieldsMode > 0 )
      {  if ( cTouchedFields != null && cTouchedFields.size() > 0 )
            Dbg.get().println(3,
                              this, null,
                              "DataCarrier is already enabled for TouchedFieldsMode="+
                              cTouchedFieldsMode+" and has some fields already touched!!!");
         result = false;
      }
      else
      {
         // Enabling always starts with an empty set.
         cTouchedFields          = new HashSet<String>(10, 1.0f);
         cTouchedFieldsMode      = pTouchedFieldsMode;
         result                  = true;
      }
      return result;
   }

   /**
    * Initially forces a field to be treated as touched
    * (to be touched again if already touched).
    * @param pFieldName
    */
   protected void touchField(String pFieldName)
   {
      if ( pFieldName != null && cTouchedFields != null )
         cTouchedFields.add(pFieldName);
   }

   /**
    * Initially forces a field to be treated as touched (if changed)
    * @param pFieldName
    * @param pCurrentValue
    * @param pNewValue
    */
   protected void touchField(String pFieldName, Object pCurrentValue, Object pNewValue)
   {
      if ( pFieldName != null && cTouchedFields != null )
      {
        // In CHANGED mode a field is recorded only if the value differs by equals; null to null
        // counts as no change.
        if ( cTouchedFieldsMode == 2 ) // changed
        {
           if ( ( pCurrentValue == null && pNewValue != null ) || ( pCurrentValue != null && !pCurrentValue.equals(pNewValue)) )
              cTouchedFields.add(pFieldName);
        }
        else
          cTouchedFields.add(pFieldName);
      }
   }

   /**
    * Forces a field to be treated as untouched/unchanged .
    * @param pFieldName
    */
   protected void untouchField(String pFieldName)
   {
      if ( pFieldName != null && cTouchedFields != null )
         cTouchedFields.remove(pFieldName);
   }

   /**
    * When in active mode returns a '/' separated list of touched fields (or '/').
    * @return either '/' (not activated) or the list of touched fields separated by '/'.
    */
   public String getTouchedFields()
   {  
      return
         cTouchedFields == null
         ?
         "/"
         :
         StringTool.list(cTouchedFields.iterator(),"/",false)
         ;
   }

   /**
    * When in active mode returns whether a field has been touched.
    * @return True if the field was touched, false otherwise, or true if not activated.
    */
   public boolean isFieldTouched(String pFieldName)
   {
      // With tracking off, every field counts as touched, so callers treat everything as relevant.
      return
         cTouchedFields == null
         ?
         true //not active
         :
         cTouchedFields.contains(pFieldName)
         ;
   }

   /**
    * Clears all touched fields.
    */
   public void clearFieldTouches()
   {
      if ( cTouchedFields != null ) cTouchedFields.clear();
   }




   /*
    * METHODS FOR VALIDATION
    */

   public void setValidationError(String fieldName, String tagName)
   {
      getValidationErrors().put(fieldName, tagName);
   }

   public String getValidationError(String fieldName)
   {
      String errorTag = StringTool.nullToEmpty((String)getValidationErrors().get(fieldName));
      // A field without an error gives "", and the translator is asked to translate that "" too.
      return translator != null ? translator.getTranslation(errorTag) : errorTag;
   }

   public boolean isUnvalidated(String fieldName)
   {
      // With a translator set, the result depends on what it returns for the tag, including for
      // "".
      return getValidationError(fieldName).length() > 0;
   }

   public boolean validationFailed()
   {
      return getValidationErrors().size() > 0;
   }

   private Map<String, String> getValidationErrors()
   {
      return validationErrors;
   }


   /*
    * METHODS FOR ORIGINAL VALUES
    */

   protected void memorizeOriginalValue(String name, String value)
   {
      originalValues.put(name, value);
   }

   protected boolean hasInvalidValue(String name)
   {
      return originalValues.containsKey(name);
   }

   protected void forgetOriginalValue(String name)
   {
      originalValues.remove(name);
   }

   protected String getOriginalValue(String name)
   {
      // Assumes only Strings were stored, which memorizeOriginalValue guarantees.
      return (String)originalValues.get(name);
   }


   /*
    * METHODS FOR TRANSLATION
    */

   public void setTranslator(Translator translator)
   {
      this.translator = translator;
   }


   /**
    * Method returns the original (!!!) ColumnMetaData record for a given field.
    */
   public BasicDCColumnMetaData getBasicDCColumnMetaData(String pFieldName)
   {
      return (BasicDCColumnMetaData)( cColumnMetaData == null ? null : cColumnMetaData.get(pFieldName) );
   }

   /**
    * Returns a flag indicating whether relevant meta data is present or not.
    */
   public boolean hasColumMetaData()
   {
      return ( cColumnMetaData != null && cColumnMetaData.size() > 0 );
   }

   /**
    * @param pColumnMetaData The HashMap of meta data.
    */
   public void setColumnMetaData(HashMap<String, Object> pColumnMetaData)
   {
      cColumnMetaData = pColumnMetaData;
   }

   /**
    * Returns a list of fields in the ordering as it appeared on a query
    * input. Only fields with meta data are returned (subset).
    * The result array is stored in the set of meta data with an empty key "".
    * Expensive at first call.
    */
   public String[] getOrderedFieldList()
   {
      // The sorted order is cached in the metadata map under the key "", so the map holds a
      // String[] next to the BasicDCColumnMetaData values.
      if ( cColumnMetaData == null ) return new String[0];
      
      // we use the table itself since it is not allowed to be null
      String[] keys = null;
      synchronized(cColumnMetaData)
      {
         keys = (String[])((Object)cColumnMetaData.get(""));
         if ( keys == null )
         {
            // Runs only on a cache miss, before "" has been put, so the key set holds only column
            // metadata entries.
            keys = (cColumnMetaData.keySet()).toArray(new String[0]);
            Arrays.sort(keys,
                        new Comparator<String>(){
                           HashMap<String,Object>  cCMD;
                           public int compare(String o1, String o2)
                           {
                              // Sorts by query column index. Subtracting the indexes assumes they
                              // are small non-negative numbers that cannot overflow an int.
                              return ((BasicDCColumnMetaData)cCMD.get(o1)).getQueryColumnIndex()-((BasicDCColumnMetaData)cCMD.get(o2)).getQueryColumnIndex();
                           }
                           public Comparator<String> setCMD(HashMap<String,Object>  pColumnMetaData){cCMD=pColumnMetaData;return this;}
                        }.setCMD(cColumnMetaData));
            cColumnMetaData.put("",keys);
         }
      }
      return keys;
   }

   private String getInstanceClasses(Object[] pInstances)
   {
      StringBuffer b = new StringBuffer(200);
      for (int i = 0; i<pInstances.length; i++)
         b.append(  (b.length() > 0 ? ", " : "")+(pInstances[i] == null ? "null" : pInstances[i].getClass().getName()));
      return b.toString();
   }

   private final Object invokeMethod(String pMethName,Class<?>[] pArgClasses, Object[] pArgs)
      throws BasicDCReflectFailedException
   {
      try
      { return getClass().getMethod(pMethName,pArgClasses).invoke(this,pArgs);
      }
      catch(InvocationTargetException e)
      {
         String dcName = getClass().getName();
         // The failure message carries the simple class name and the runtime classes of the
         // arguments, for example "setName, DC MyDC ... <- [java.lang.String]".
         throw new BasicDCReflectFailedException("" +pMethName+
                                                 ", DC "+dcName.substring(dcName.lastIndexOf('.')+1)+
                                                 " could not invoke, see method spec in DC. <- ["+
                                                 getInstanceClasses(pArgs)+"] .",e);
      }
      catch(NoSuchMethodException e)
      {
         String dcName = getClass().getName();
         throw new BasicDCNoSuchMethodException("" +pMethName+
                                                 ", DC "+dcName.substring(dcName.lastIndexOf('.')+1)+ 
                                                " method not found, field seems not to be declared/generated properly. <- ["+
                                                 getInstanceClasses(pArgs)+"] .",e); 
      }
     
      catch(Exception e)
      {  String dcName = getClass().getName();
         throw new BasicDCReflectFailedException("" +pMethName+
                                                 ", DC "+dcName.substring(dcName.lastIndexOf('.')+1)+
                                                 " reflection failed, see method spec in DC. <- ["+
                                                 getInstanceClasses(pArgs)+"] .",e);
      }
   }

   /**
    * Matches by name and argument count only, because a null value in pArgs has no class to match
    * on. With overloads of the same arity, whichever getMethods lists first is used.
    */
   private final Object invokeMethod(String pMethName, Object[] pArgs)
      throws BasicDCReflectFailedException
   {
      try
      { Method[] m = getClass().getMethods();
         Method      target = null;
         // first public method with matching name and number of parameters
         for (int i = 0; i < m.length; i++)
            if ( m[i].getName().equals(pMethName) &&  m[i].getParameterTypes().length == (pArgs == null ? 0 : pArgs.length) )
            { target = m[i];
               break;
            }
         if ( target == null )
         {  String dcName = getClass().getName();
            // This BasicDCNoSuchMethodException is thrown inside the try block, so the catch below
            // wraps it in a BasicDCReflectFailedException.
            throw new BasicDCNoSuchMethodException("" +pMethName+
                                                    ", DC "+dcName.substring(dcName.lastIndexOf('.')+1)+
                                                   " method not found, field seems not to be declared/generated properly.",null);
         }
         return target.invoke(this,pArgs);
      }
      catch(Exception e)
      { String dcName = getClass().getName();
         throw new BasicDCReflectFailedException("" +pMethName+
                                                 ", DC "+dcName.substring(dcName.lastIndexOf('.')+1)+
                                                 " could not invoke, see method spec in DC.",e);
      }
   }

   public final Class<?> getGetterReturnClass(String pFieldName)
      throws BasicDCReflectFailedException
   {
      try
      { return getClass().getMethod("get"+pFieldName).getReturnType();
      }
      catch(NoSuchMethodException e)
      { String dcName = getClass().getName();
         throw new BasicDCNoSuchMethodException("" +pFieldName+
                                                    ", DC "+dcName.substring(dcName.lastIndexOf('.')+1)+
                                                   " method not found, field seems not to be declared/generated properly.",null);
      }
   }

   public Object get(String pFieldName)
      throws BasicDCReflectFailedException
   {
      // Field names must match the getter suffix exactly as generated, for example "Name" calls
      // getName().
      return invokeMethod("get"+pFieldName,new Class[0],new Object[0]);
   }

   public String getToString(String pFieldName)
      throws BasicDCReflectFailedException
   {
      return (String)invokeMethod("get"+pFieldName+"ToString",new Class[0],new Object[0]);
   }

   public final String getFormatted(String pFieldName)
      throws BasicDCReflectFailedException
   {
      return (String)invokeMethod("getFormatted"+pFieldName,new Class[0],new Object[0]);
   }

   public final String getFormattedHTML(String pFieldName)
      throws BasicDCReflectFailedException
   {
      return (String)invokeMethod("getFormattedHTML"+pFieldName,new Class[0],new Object[0]);
   }

   public void set(String pFieldName,Object pVal)
      throws BasicDCReflectFailedException
   {
      // Uses the arity-based lookup so that a null value can still be set, which the
      // exact-signature lookup could not do.
      invokeMethod("set"+pFieldName,new Object[]{pVal});
   }

   public void setFromString(String pFieldName,String pVal)
      throws BasicDCReflectFailedException
   {
      invokeMethod("set"+pFieldName+"FromString",new Class<?>[]{String.class},new Object[]{pVal});
   }

   public final void setFormatted(String pFieldName,String pVal)
      throws BasicDCReflectFailedException
   {
      invokeMethod("setFormatted"+pFieldName,new Class<?>[]{String.class},new Object[]{pVal});
   }

   /**
    * Throws no implicit exceptions !
    */
   public String toString()
   {
      return toString(30,'.',"...",-1,"\t"," = ","<NULL>","^",false);
   }

   /**
    * Throws no implicit exceptions !
    */
   public String toStringWithMeta()
   {
      return toString(30,'.',"...",-1,"",   " = ","<NULL>","^",true);
   }

   /**
    * Throws no implicit exceptions !
    */
   public String toString(int pNameMax,
                          char pNameFill,
                          String pNameMark,
                          int pValMax,
                          String pPreVal,
                          String pDelim,
                          String pEmpty,
                          String pCRLFRepl)
   {
      return toString(pNameMax,
                      pNameFill,
                      pNameMark,
                      pValMax,
                      pPreVal,
                      pDelim,
                      pEmpty,
                      pCRLFRepl,false);
   }
   
   /**
    * Throws no implicit exceptions !
    */
   public String toString(int pNameMax,
                          char pNameFill,
                          String pNameMark,
                          int pValMax,
                          String pPreVal,
                          String pDelim,
                          String pEmpty,
                          String pCRLFRepl,
                          boolean pWithMeta)
   {
      StringBuffer  mRes = new StringBuffer("\n<"+this.getClass().getName()+">\n"+
                                            (pWithMeta ? toStringMetaHeader() : ""));
      String[]      mFields = null;
      String        mFieldName = null,mFieldMeta=null,mDCColMeta=null;
      Object        mFieldVal = null;
      BasicDCColumnMetaData mDCM = null;

      // Any reflection failure stops the dump and appends a marker rather than throwing, which
      // gives the "no implicit exceptions" behaviour of toString.
      try
      {
         mFields = getFieldList();

         for (int i = 0; i < mFields.length;i++)
         {
            mFieldName = mFields[i]; mDCM = getBasicDCColumnMetaData(mFieldName);
            mFieldMeta = StringTool.nvl(StringTool.toString(getFieldMeta(mFieldName)),
                                        "<n/a>");
            mDCColMeta = StringTool.nvl(StringTool.toString(mDCM),
                                        StringTool.minRString("",68,'.')+" "+StringTool.normRString(mFieldName,30,'.',">"));
            mFieldVal  = get(mFieldName);

            // A nested data carrier is shown by its simple class name and its serial value, if
            // any, so the dump does not recurse into it.
            BasicDataCarrier mFieldValDC = ( mFieldVal instanceof BasicDataCarrier ) ? (BasicDataCarrier)mFieldVal : null;
                                      
            // This is a precision estimate. Strings and StringBuffers use their length and
            // Booleans count as 1. Other Numbers use their digit count with the sign removed, so
            // -123 gives 3.
            int mPrec  = ( mFieldVal == null ) ? 0 :
                           (
                              ( mFieldVal instanceof String ) ? ((String)mFieldVal).length() : (
                              ( mFieldVal instanceof Boolean) ? 1 : (
                              ( mFieldVal instanceof BigDecimal) ? ((BigDecimal)mFieldVal).precision() : (
                              ( mFieldVal instanceof Number  ) ? ((Number)mFieldVal).toString().replace('-',' ').trim().length() : (
                              ( mFieldVal instanceof StringBuffer  ) ? ((StringBuffer)mFieldVal).length() : 0)))));
            
            int mScale =  ( mFieldVal == null ) ? 0 :
                            ( ( mFieldVal instanceof BigDecimal) ? ((BigDecimal)mFieldVal).scale() : 0 );
           
            // A '*' marks a value that breaks its column metadata: either null in a non-nullable
            // column or a precision the column does not support.
            boolean mWarn = (
                                 mDCM != null
                                 &&
                               (
                                   ( mFieldVal == null     && ! mDCM.getIsNullable() )
                                   ||
                                   ! mDCM.isPrecisionSupported(mPrec)
                               )
                               );
            
            mRes.append( pPreVal +
                         (!pWithMeta
                          ?
                          StringTool.normRString(mFieldName,
                                                 pNameMax,
                                                 pNameFill,
                                                 pNameMark)+
                          pDelim
                          :
                          (
                             mFieldMeta +" - "+
                             mDCColMeta +
                             pDelim     +
                             (mWarn?"*":" ")+StringTool.minLString("["+mPrec+"."+mScale+"]",8,mWarn?'*':' ')+" "
                          )
                         )+
                         StringTool.nvl(
                                        StringTool.emptyToNull(
                                                               StringTool.embed(
                                                                                StringTool.replace( (mFieldValDC!=null) ?  mFieldValDC.getClass().getSimpleName()+((mFieldValDC.getInternalAutoSerialField()!=null)?"<"+mFieldValDC.getToString(mFieldValDC.getInternalAutoSerialField()) +">":"" )  : getToString(mFieldName),
                                                                                                   "\n\r",
                                                                                                   new String[] {pCRLFRepl,
                                                                                                                 pCRLFRepl}),
                                                                                "\"",
                                                                                "\""
                                                                               )
                                                              ),
                                        pEmpty
                                       )+
                         "\n"
                       );
         }
      }
      catch(BasicDCReflectFailedException mRFEx)
      {  mRes.append("\ttrace failed, BasicDCReflectFailedException...");
      }
      return mRes.toString();
   }
  
   /**
    * Prints a formatted table of the DC (one line representation).
    */
   public String toStringAsTable(boolean pFullFormat)
   {
      ArrayList<BasicDataCarrier> mAl = new ArrayList<BasicDataCarrier> (1);
      mAl.add(this);
      return toString(mAl, pFullFormat);
   }

   /**
    * Prints a formatted table of the data carriers contained in a given array list.
    * A <null> or empty list results in an empty table.
    */
   public static String toString(ArrayList<? extends BasicDataCarrier> al, boolean pFullFormat)
   {
      return toString(al,
                      (pFullFormat?500:20),
                      80,
                      ' ',"...",
                      ' ',"...","^",
                      "\u00b0",
                      '|','-','+',
                      "<NULL>",
                      " ",
                      "<[ROWS] row(s) skipped...>");
   }
   
   /**
    * Actual implementation of table representation (using tables with specification for special values, delimiters etc.).
    * A <null> or empty list results in an empty table.
    */
   public static String toString(ArrayList<? extends BasicDataCarrier> al,
                                 int pMaxRows,
                                 int pColMax,
                                 char pNameFill,
                                 String pNameMark,
                                 char pValFill,
                                 String pValMark,
                                 String pCRLFRepl,
                                 String pTABRepl,
                                 char pVert, char pHor,  char pCross,
                                 String pEmpty,
                                 String pPreVal,
                                 String pMoreLines)
   {
      StringBuffer  mRes      = new StringBuffer();
      String[]      mFields   = null;
      String[]      mFieldHeads = null;
      int[]         mMaxSizes = null;
      int           mLen      = al == null ? 0 : al.size();
      // A pMaxRows of zero or less means no row limit.
      int           mRows     = (pMaxRows <= 0 ? mLen : Math.min(mLen,pMaxRows));
      String[][]    mFieldVals = new String[mRows][];
      StringBuffer  mDelimB = new StringBuffer(pPreVal+pCross);
      String        mDelim    = null;

      if ( al == null || al.size() == 0 )
      {
         mRes.append(pPreVal+"DC Class: [???(0)]\n("+pPreVal+pCross+pHor+pCross+"\n"+
                              pPreVal+pCross+pHor+pCross);
      }
      else
      {
         // the last displayed row always shows the last list element
         for (int d = 0; d < mRows;d++)
         {        
            // When rows are cut off, the last displayed row shows the last list element. For
            // example, with 30 elements and a limit of 20, rows 1 to 19 and then element 30 are
            // shown.
            BasicDataCarrier dc = al.get(d==mRows-1?mLen-1:d);
         
            if ( d == 0 )
            { 
               mRes.append("DC Class: [" +dc.getClass().getName()+"("+al.size()+"]\n");
            
              
               // Columns come from the first element's class. Later elements answer hasField for
               // each of these names and show "n/a" for fields they do not have.
               mFields  = dc.getFieldList();
              
              
               mMaxSizes   = new int[mFields.length+1];
            }
         
            mFieldVals[d] = new String[mFields.length+1];
         
            // In a truncated table the last row is numbered with the true list size, not with its
            // display position.
            mFieldVals[d][0] = StringTool.normLRString(""+(d==mRows-1&&mRows<mLen?mLen:d+1)+" ",5,' ');

            for (int i = 0; i < mFields.length; i++)
            {
               mFieldVals[d][i+1] = StringTool.maxRString(
                                                          StringTool.nvl(
                                                                         StringTool.replace(
                                                                                            StringTool.emptyToNull(
                                                                                                                   dc.hasField(mFields[i])
                                                                                                                   ?
                                                                                                                   dc.getToString(mFields[i])
                                                                                                                   :
                                                                                                                   "n/a"
                                                                                                                  
                                                                                                                  ),
                                                                                            "\n\r\t",
                                                                                            new String[] {pCRLFRepl,
                                                                                                          pCRLFRepl,
                                                                                                          pTABRepl}
                                                                                           ),
                                                                         pEmpty
                                                                        ),
                                                          pColMax,
                                                          pValMark
                                                         );
               mMaxSizes[i+1] = d == 0
                                ?
                                (mFieldVals[d][i+1].length())
                                :               
                                Math.max(mMaxSizes[i+1],mFieldVals[d][i+1].length())
                               ;
           
            }
         }
         mFieldHeads = new String[mFields.length+1]; mFieldHeads[0] = " row ";
         mDelimB.append(StringTool.repeat(""+pHor,5)+pCross);

         for (int i = 0; i < mFields.length; i++)
         {
            mFieldHeads[i+1] = " "+
                               StringTool.minRString(
                                                     StringTool.maxRString(mFields[i],pColMax,pNameMark),
                                                     mMaxSizes[i+1],
                                                     pNameFill)+
                               " ";
            // Widens a column to fit its header; the 2 subtracted is the padding added around the
            // name.
            mMaxSizes[i+1] = Math.max(mMaxSizes[i+1],mFieldHeads[i+1].length()-2);

            mDelimB.append(StringTool.repeat(""+pHor,mMaxSizes[i+1]+2)+pCross);
         }
         mDelim = mDelimB.toString();

         for (int d = 0; d < mRows;d++)
            for (int i = 0; i < mFields.length; i++)
               mFieldVals[d][i+1] = " "+StringTool.minRString(mFieldVals[d][i+1],mMaxSizes[i+1],pValFill)+" ";

         mRes.append(mDelim+"\n"+
                     pPreVal+pVert+StringTool.list(mFieldHeads,""+pVert,false)+pVert+"\n"+
                     mDelim+"\n");

         String        mRow    = null;

         // The skip line is printed just before the last row, so it sits in the gap between the
         // rows shown.
         String        mSkip   = mRows < mLen
                                 ?
                                 " "+Template.expand(pMoreLines,
                                                     new String[] {""+(mLen-mRows)},
                                                     new String[] {"ROWS"})
                                 :
                                 null
                                ;
         for (int d = 0; d < mRows;d++)
         {
            mRow   = StringTool.list(mFieldVals[d],""+pVert,false);

            // Uses the non-short-circuit &, which makes no difference here because both operands
            // are plain booleans.
            if ( d == mRows-1 & mSkip != null )
               mRes.append(pPreVal+mSkip+"\n");

            mRes.append(pPreVal+pVert+
                        mRow+
                        pVert+"\n");
         }
         mRes.append(mDelim+"\n");
      }
      return mRes.toString();
   }
   
   /**
    * Returns the class name, database table and several other information (soft deletable, need autounDel and so on).
    */
   public String toStringMetaHeader()
   {
      StringBuffer mRes = new StringBuffer("\n<"+getClass().getName()+">"+
                                           StringTool.embed(getSingletonIDForDC(this),
                                                            "  (",
                                                            ")")+
                                           "\n");
      String mSuper = getClass().getName();
      String mPref = "";
      // Prints the recorded superclass chain, indenting each level further, until the "" stored
      // for the root ends the loop.
      do
      {
         mSuper = StringTool.emptyToNull(getKnownSuperInstanceName(mSuper));
         mPref  = mPref+"  ";
         if ( mSuper != null )
            mRes.append(mPref+"<"+mSuper+">\n");
      }
      while (mSuper != null);


      int noKeySets = getNumberOfSecondaryKeySets();

      mRes.append("\n"+
                  "PERSISTENCE to:\t"+getDBTablename()+"\n"+
                  "reg. to OTSing:\t"+getSingletonIDForDC(this)+"\n"+
                  "Serial Field:\t"+getInternalAutoSerialField()+"\n"+
                  "storeKeyFields:\t"+StringTool.list(getStoreKeyFields(),", ",false)+"\n"+
                  "No.Sec.KeySets:\t"+getNumberOfSecondaryKeySets()+"\n");
      for (int i = 0; i< noKeySets;i++)
         mRes.append("\t"+i + " { "+StringTool.list(getSecondaryKeySet(i),", ",false)+" }\n");
      mRes.append("autoCutStrings:\t"+get_AllowStringsCutToFit()+"\n");

      mRes.append("BasicDCIF:\t"+
                  (this instanceof BasicDCOnlySoftDeletableWithAutoUndelBySKDC ?
                   "BDCXSoftDel(autoUndelBySK)" : (this instanceof BasicDCOnlySoftDeletableDataCarrier ?
                                                   "BDCSoftDel" : "--"))+"/"+
                  (this instanceof BasicDCChangedFieldDataCarrier ?
                   "BDCChngFld" : "--")+"/"+
                  (this instanceof BasicDCChangedFieldPersistence ?
                   "BDCChFlPer" : "--")+"/"+
                  "TouchedFieldsMode="+
                  (cTouchedFieldsMode==0?"OFF": "")+
                  (cTouchedFieldsMode==1?"TOUCHED": "")+
                  (cTouchedFieldsMode==2?"CHANGED": "")+
                  "\n");


      mRes.append("\n"+getCVSMeta().toString()+"\n\n");
      return mRes.toString();
   }
   
   public String toStringMetaFields()
   {
      StringBuffer  mRes = new StringBuffer(10000);
      String[]      mFields = getFieldList();
      String        mFieldName = null,mFieldDisp = null,mFieldMeta = null;
      String        mDCColMeta = null;
      
      for (int i = 0; i < mFields.length; i++)
      {
         mFieldName = mFields[i];
         // Names longer than 30 characters are cut to 27 and followed by "...", so every entry is
         // 30 characters wide.
         mFieldDisp = 
            (
               (mFieldName.length()>30)
               ?
               mFieldName.substring(0,27)+"..."
               :
               StringTool.minRString(mFieldName,30,'.')
            );
         mFieldMeta = StringTool.nvl(StringTool.toString(getFieldMeta(mFieldName)),
                                     "<n/a>");
         mDCColMeta = StringTool.nvl(StringTool.toString(getBasicDCColumnMetaData(mFieldName)),
                                                          "- - -");
         mRes.append("\t"+mFieldDisp+":  "+mFieldMeta+"  "+mDCColMeta+"\n");
      }
      return mRes.toString();
   }

   public String toStringMeta()
   {
      return toStringMetaHeader()+
             toStringMetaFields();
   }

   /* --------------------------------------------------------------------------------
    * XML Output...
    * -------------------------------------------------------------------------------- */

   /**
    * @deprecated You should prefer toXML(String, String, String, boolean) with supplied encoding.
    */
   @Deprecated
   public String toXML(String action) throws BasicDCSerializeException
   {
      return toXML(action,null);
   }

   /**
    * @param pEncoding E.g. "ISO-8859-1" for default encoding. The encoding option can be ommitted with <code>null</code>.
    * @param xsdFileName Just the path and the file name of the used XSD file.
    * @throws BasicDCSerializeException
    */
   @Deprecated
   public String toXML(String pEncoding, String action, String xsdFileName)
      throws BasicDCSerializeException
   {
      return toXML(pEncoding,action,xsdFileName,true);
   }
   
   /**
    * @param pEncoding
    * @param xsdFileName
    * @throws BasicDCSerializeException
    */
   public String toXML(String pEncoding, String action, String xsdFileName, boolean pRecursive)
      throws BasicDCSerializeException
   {
      ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier> ();
      al.add(this);
     
      return toXML(al,pEncoding,action, xsdFileName,pRecursive);
   }
   
   @Deprecated
   public String toXML(String action, String xsdFileName)
         throws BasicDCSerializeException
   {
      ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier> ();
      al.add(this);
      return arrayListToXML(al, action, xsdFileName);
   }

   @Deprecated
   public String toXML() throws BasicDCSerializeException
   {
      return toXML(this);
   }

   @Deprecated
   public String toXML(BasicDataCarrier pDC)
         throws BasicDCSerializeException
   {
      ArrayList<BasicDataCarrier> mAL = new ArrayList<BasicDataCarrier>(1);
      if (pDC != null)
         mAL.add(pDC);
      return arrayListToXML(mAL);
   }

   /**
    * Parses a XML string and returns the first DataCarrier found.
    *
    * @param pXML String to parse
    * @return the first parsed DataCarrier or <null> if there is none
    * @throws BasicDCXMLParseException
    */
   public static <T extends BasicDataCarrier> BasicDataCarrier fromXML(String pXML)
        throws BasicDCXMLParseException
   {
          ArrayList<T> mAL = arrayListFromXML(pXML);
          return (mAL != null && mAL.size() > 0) ? (BasicDataCarrier)mAL.get(0) : null;

   }

   @Deprecated
   public static String arrayListToXML(ArrayList<? extends BasicDataCarrier> al)
         throws BasicDCSerializeException
   {
      return arrayListToXML(al, null, null);
   }

   @Deprecated
   public static String arrayListToXML(ArrayList<? extends BasicDataCarrier> al, String action, String xsdFileName)
         throws BasicDCSerializeException
   {
      return BasicDataCarrier.toXML(al, "ISO-8859-1",action, xsdFileName);
   }
   
   /**
    * @param al
    * @param pEncoding E.g. "ISO-8859-1" for default encoding. The encoding option can be ommitted with <code>null</code>.
    * @param xsdFileName Just the path and the file name of the used XSD file.
    * @throws BasicDCSerializeException
    */
   @Deprecated
   public static String toXML(ArrayList<? extends BasicDataCarrier> al, String pEncoding, String action, String xsdFileName)
         throws BasicDCSerializeException
   {
      return toXML(al,pEncoding,action,xsdFileName,true);
   }
   
   /**
    * @param al
    * @param pEncoding E.g. "ISO-8859-1" for default encoding. The encoding option can be ommitted with <code>null</code>.
    * @param xsdFileName Just the path and the file name of the used XSD file.
    * @throws BasicDCSerializeException
    */
   public static String toXML(ArrayList<? extends BasicDataCarrier> al,
                              String pEncoding,
                              String action,
                              String xsdFileName,
                              boolean pRecursive)
         throws BasicDCSerializeException
   {
      StringBuffer ret = new StringBuffer();

      // A null list throws NullPointerException here rather than this exception. An empty list is
      // rejected because the list is what gives the DC class.
      if (al.size() < 1 )
      {
         throw new BasicDCSerializeException("Empty ArrayList, cannot determine DC Class",
                                             null);
      }

      // The XML declaration appears only when an encoding is given; the marker comment is always
      // written.
      ret.append( StringTool.embed(StringTool.emptyToNull(pEncoding), "<?xml version=\"1.0\" encoding=\"", "\"?>\n" )+
                  "<!--XML-DC-->\n"); // marker

      ret.append("<AL "+
                 StringTool.embed(StringTool.emptyToNull(action),
                                  " action=\"",
                                  "\"")+
                 " class=\""+ArrayList.class.getName() + "\" "+
                 StringTool.embed(StringTool.emptyToNull(xsdFileName),
                                  "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
                                  "xsi:noNamespaceSchemaLocation=\"",
                                  "\""
                                 )+
                 ">\n");
      ret.append(generateXMLFragment(al,0,null,pRecursive));
      ret.append("</AL>\n");
      return ret.toString();
   }

  /**
   * Parses a XML string to create an ArrayList of DataCarriers.
   *
   * @param pXML String to parse
   * @return List of parsed DataCarriers
   * @throws BasicDCXMLParseException
   */
   public static <T extends BasicDataCarrier> ArrayList<T> arrayListFromXML(String pXML) throws BasicDCXMLParseException
   {
      return BasicDCXMLParser.<T>xmlToDCList(pXML);
   }

   public static boolean isFormattedGetter(String pMethodName)
   {
      // Accepts only getFormatted<Field>; the bare name and the HTML variants do not count as
      // field getters.
      return
         (
          pMethodName.indexOf("getFormatted") == 0
          &&
          !pMethodName.equals("getFormatted")
          &&
         !pMethodName.startsWith("getFormattedHTML")
         );
   }

   /*
    *  Prints an SQL example for this DataCarrier to standard out.
    */
   public void printSqlExample()
   {
      System.out.println(getSqlExample(false));
   }

   /*
    *  Prints a property prepared SQL example for this DataCarrier to standard out.
    */
   public void printPropertyPreparedSqlExample()
   {
      System.out.println(getSqlExample(true));
   }

   /*
    * @return String An SQL string, containing all fields and WHERE clause and order objects. Actually, no joins are generated.
    */
   public String getSqlExample()
   {
      return getSqlExample(false);
   }

   /**
    * @return String An SQL string, containing all fields and WHERE clause and order objects. Actually, no joins are generated.
    */
   public String getSqlExample(boolean propertyPrepared)
   {
      StringBuffer    sqlExample = new StringBuffer();
      sqlExample.append( "SELECT"+(propertyPrepared ? "\\n\\"+"\n" : "\n") +
                         "  t.*"+(propertyPrepared ? "\\n\\"+"\n" : "\n") +
                         "FROM"+(propertyPrepared ? "\\n\\"+"\n" : "\n") +
                         ( getDBTablename()==null ? "  [TABLE]" : "  " + getDBTablename()) + " t "+(propertyPrepared ? "\\n\\"+"\n" : "\n"));
      sqlExample.append( getSqlExampleWhereClause(propertyPrepared) );
      sqlExample.append( "ORDER BY"+(propertyPrepared ? "\\n\\"+"\n" : "\n") +
                         "  t."+StringTool.convertCamelCaseToCammelCaseUnderlined(StringTool.nvl(getInternalAutoSerialField(), "objectId")) + (propertyPrepared ? "\\n\\"+"\n" : "\n") );

      return sqlExample.toString();
   }
  
   /*
    * Creates a variable WHERE clause
    */
   public String getSqlExampleWhereClause(boolean propertyPrepared)
   {
      boolean                hasNumericValue;
      StringBuffer    result = new StringBuffer("WHERE "+(propertyPrepared ? "\\n\\"+"\n" : "\n"));
      String[]                dcFields = getFieldList();
    
      for (int i = 0; i < dcFields.length; i++)
      {
         // This tests whether the getter's return type is Number or a supertype of it, not a
         // subclass of Number. So Long or Integer fields come out quoted, and only fields typed
         // Number or Object get no quotes.
         hasNumericValue = getFieldType(dcFields[i]).isAssignableFrom(Number.class);
         result.append("["+StringTool.convertCamelCaseToUpperCaseUnderlined(dcFields[i])+".\t"
                        +  "embed(\"  ( t."+StringTool.convertCamelCaseToCammelCaseUnderlined(dcFields[i])+"\t= "+(hasNumericValue?"":"'")+"\",\""+(hasNumericValue?"":"'")+"\t) AND"+(propertyPrepared ? "\\n" : "")+"\")]"+(propertyPrepared ? "\\" : "")+"\n");
      }
      result.append( "  ( 1 = 1 )" + (propertyPrepared ? "\\n\\"+"\n" : "\n") );
    
      return result.toString();
   }
  
   /*
    * Returns the object type of the given field (dc.get<FieldName>()).
    */
   private Class<?> getFieldType(String fieldName)
   {
      Method          getMethod = null;
     
      try
      {
         // If the getter is missing, the exception is created but not thrown, so getMethod stays
         // null and the return below throws NullPointerException.
         getMethod = getClass().getMethod("get"+fieldName,(Class[])null);
      }
      catch(Exception e)
      {
         new NestingException("Method get"+fieldName+" not found.",e);
      }
     
      return getMethod.getReturnType();
   }

   public static final String[] getFieldsAsStringArray(ArrayList<? extends BasicDataCarrier> pAr, String pFieldName)
   {
      String[]         res = new String[pAr.size()];
      for (int i =0; i< pAr.size();i++)
         res[i] = ((BasicDataCarrier)pAr.get(i)).getToString(pFieldName);

      return res;
   }

   public static final Object[] getFieldsAsObjectArray(ArrayList<? extends BasicDataCarrier> pAr, String pFieldName)
   {
      Object[]         res = new Object[pAr.size()];
      for (int i =0; i< pAr.size();i++)
         res[i] = ((BasicDataCarrier)pAr.get(i)).get(pFieldName);

      return res;
   }

   public static final void setFieldsFromObjectArray(ArrayList<? extends BasicDataCarrier> pAr, Object[] pValues, String pFieldName)
   {
      // pValues must have at least as many entries as the list; the values are matched to list
      // elements by index.
      for (int i =0; i< pAr.size();i++)
         ((BasicDataCarrier)pAr.get(i)).set(pFieldName,pValues[i]);
   }

   public static Map<Object, List<BasicDataCarrier>>  splitDCListByFieldValue(List<? extends BasicDataCarrier>  pList, String pFieldName)
   {
      if ( pList != null && pFieldName != null )
      {
         Map<Object, List<BasicDataCarrier> > map = new HashMap<Object, List<BasicDataCarrier> >();
         List<BasicDataCarrier> splitList = null;
         BasicDataCarrier dc = null;

         for ( int i = 0; i < pList.size(); i++ )
         {
            dc = pList.get(i);
            Object v = dc.get(pFieldName);
            // Elements whose value is null are left out of every group. Keys use the field value's
            // equals and hashCode.
            if (v != null){
               splitList = map.get(v);
               if (splitList == null)
               {
                  splitList = new ArrayList<BasicDataCarrier> ();
                  map.put(dc.get(pFieldName), splitList);
               }

               splitList.add(dc);
            }
         }

         return map;
      }
      return null;
   }

   public static HashSet<? extends Object> getFieldHashSet(ArrayList<? extends Object>  pDCs, String fieldName)
   {
      if ( pDCs != null && fieldName != null )
      {
         HashSet<Object> result = new HashSet<Object>(pDCs.size()+1,1.0f);
         for ( int i = 0; i < pDCs.size(); i++ )
         {
            if (pDCs.get(i) instanceof BasicDataCarrier)
            {
               BasicDataCarrier dc = (BasicDataCarrier)pDCs.get(i);
               Object v = dc.get(fieldName);
               if ( v != null ) result.add(v);
            }
         }
         return result;
      }
      return null;
   }

   public static HashMap<Object, Object> getFieldHashMap(ArrayList<? extends Object>  pDCs, String keyFieldName, String valueFieldName)
   {
      if ( pDCs != null && keyFieldName != null && valueFieldName != null)
      {
         HashMap<Object, Object> result = new HashMap<Object, Object>(pDCs.size()+1,1.0f);
         Object key      = null;
         Object value    = null;
         // Entries whose key or value is null are skipped. For a duplicate key the later element
         // wins.
         for ( int i = 0; i < pDCs.size(); i++ )
         {
            if (pDCs.get(i) instanceof BasicDataCarrier)
            {
               BasicDataCarrier dc = (BasicDataCarrier)pDCs.get(i);
               key = dc.get(keyFieldName);
               value = dc.get(valueFieldName);
               if ( key != null && value != null)
                  result.put(key, value);
            }
         }
         return result;
      }
      return null;
   }

   public static HashMap<Object, BasicDataCarrier> getDCHashMap(ArrayList<? extends Object>  pDCs, String keyFieldName)
   {
      if ( pDCs != null && keyFieldName != null)
      {
         HashMap<Object, BasicDataCarrier> result = new HashMap<Object, BasicDataCarrier>(pDCs.size()+1,1.0f);
         Object key      = null;
         for ( int i = 0; i < pDCs.size(); i++ )
         {
            if (pDCs.get(i) instanceof BasicDataCarrier)
            {
               BasicDataCarrier dc = (BasicDataCarrier)pDCs.get(i);
               key = dc.get(keyFieldName);
               if ( key != null )
                  result.put(key, dc);
            }
         }
         return result;
      }
      return null;
   }

    public long getLoadedEstimatedSize()
    {
        return cLoadedEstimatedSize;
    }

    public void setLoadedEstimatedSize(long pLoadedEstimatedSize)
    {
        // A non-zero size gets 40 added to it, so 1000 is stored as 1040, while 0 stays 0.
        this.cLoadedEstimatedSize = pLoadedEstimatedSize + (pLoadedEstimatedSize == 0 ? 0 : 40);
    }

    public boolean isEnabledToPersist()
    {
        return cEnabledToPersist;
    }

    public void setEnabledToPersist(boolean pEnabledToPersist)
    {
        this.cEnabledToPersist = pEnabledToPersist;
    }
   
   /* (non-Javadoc)
     * @see java.util.Map#clear()
     */
   public void clear()
   {
      String[] mFields = getFieldList();  
      
      for (int i = 0; i < mFields.length; i++)
      {
         // Clearing sets every declared field to null through its setter, so touched-field
         // tracking and setter side effects still apply.
         put(mFields[i], null);
      }      
   }

   /* (non-Javadoc)
    * @see java.util.Map#containsKey(java.lang.Object)
    */
   public boolean containsKey(Object key)
   {
      // A declared field whose value is null counts as absent, which matches keySet and size.
      return (Arrays.asList(getFieldList()).contains(key)&&get(key)!=null);
   }

   /* (non-Javadoc)
    * @see java.util.Map#containsValue(java.lang.Object)
    */
   public boolean containsValue(Object value)
   {
      return values().contains(value);
   }

   /* (non-Javadoc)
    * @see java.util.Map#entrySet()
    */
   @SuppressWarnings("unchecked")
   public Set<Map.Entry<String, Object>> entrySet()
   {
      String[] mF = getFieldList();
      HashMap<String, Object>         res = new HashMap<String, Object>(mF.length+1,1.0f);/* Note: not synchronized */
      Object                          val;
     
      for (int i = 0; i < mF.length; i++)
      {
         val = get(mF[i]);
      
         if ( val != null ) res.put(mF[i],val);
      } 
     
      // The entries are a snapshot; writing through them does not change this DC.
      return res.entrySet();
   }
   
   /* (non-Javadoc)
    * @see java.util.Map#get(java.lang.Object)
    */
   public Object get(Object key)
   {
      // A null key throws NullPointerException.
      return get(key.toString());
   }
   

   /* (non-Javadoc)
    * @see java.util.Map#isEmpty()
    */
   public boolean isEmpty()
   {
      // Counts only non-null fields, so a freshly created DC with all fields null is empty.
      return size()==0;
   }

   /**
    * Non interface method to retrieve filled fields .
    */
   public ArrayList<String> getFilledFieldList()
   {
      String[] mFields = getFieldList();
      ArrayList<String> mK = new ArrayList<String> (mFields.length); 
      for (int i = 0; i < mFields.length; i++)
      {
         if ( get(mFields[i]) != null  ) mK.add(mFields[i]); 
      }
      return mK; 
   }
   
   public Set<String> keySet()
   {
      return new HashSet<String>(getFilledFieldList());
   }

   public Object put(String arg0, Object arg1)
   {
      // The old value is read before the setter runs, so this method returns the value that was
      // replaced.
      Object oldV = get(arg0);
      set(arg0.toString(),arg1);
      return oldV;
   }
   @SuppressWarnings("unchecked")
   public void putAll(Map<? extends String,? extends Object> arg0)
   {
      Iterator<? extends String> keys = arg0.keySet().iterator();
      while (keys.hasNext())
      {
           String key = keys.next();
           
           put(key,arg0.get(key));
      }
   }

   public Object remove(Object key)
   {
      // Removing a field sets it to null rather than deleting it; the field stays declared.
      return put((String)key,null);
   }

   public int size()
   {
      return getFilledFieldList().size();
   }
   
   public Collection<Object> values()
   {
      String[] mF = getFieldList();
      ArrayList<Object> res = new ArrayList<Object>(mF.length);
      Object val;
      
      for (int i = 0; i < mF.length; i++)
      {
         val = get(mF[i]);
      
         if ( val != null ) res.add(val);
      } 
     
      return res;
   }

   public boolean get_AllowStringsCutToFit()
   {
      return cAllowStringsCutToFit;
   }

   public void set_AllowStringsCutToFit(boolean cAllowStringsCutToFit)
   {
      this.cAllowStringsCutToFit = cAllowStringsCutToFit;
   }
   
   /**
    * Generates the common subset of all DC classes.
    * @param pAl         The DataCarriers to generate XML for.
    * @param pInd        The current indent level.
    * @param pActiveDCs  A set for collecting all recursively visited DCs, to prevent linkage infinite loops.
    * @param pRecursive  Is just tunneled.
    */
   protected static String generateXMLFragment(ArrayList<? extends BasicDataCarrier> pAl,
                                               int pInd,
                                               HashSet<BasicDataCarrier> pActiveDCs,
                                               boolean pRecursive)
         throws BasicDCSerializeException
   {
      StringBuffer ret = new StringBuffer(20000);

      for (int i = 0; i < pAl.size(); i++)
      {
         BasicDataCarrier dc = pAl.get(i);
         // When pActiveDCs is given, carriers already on the current recursion path are skipped,
         // so a reference cycle does not loop.
         if ( pActiveDCs == null || !pActiveDCs.contains(dc))
            ret.append(dc.generateXMLFragment(pInd,pActiveDCs,pRecursive));
      }
      return ret.toString();
   }

   /**
    * XML handling.
    *
    * Generates the "toXML" for one DataCarrier, resolving DC container fields recursively.
    * @param pInd        The current indent, effects only prepraration for pretty-print.
    */
   @Deprecated
   public String generateXML(int pInd) throws BasicDCSerializeException
   {
      return generateXMLFragment(pInd,null,true);
   }

   /**
    * XML handling.
    *
    * Generates the "toXML" for one DataCarrier. Does not generate the ALs "compressed" and "action" attributes.
    * @param pInd        The current indent, effects only prepraration for pretty-print.
    * @param pActiveDCs  A set for collecting all recursively visited DCs, to prevent linkage infinite loops.
    * @param pRecursive  Flags whether to resolve member relationships to other DC classes stored in DC container fields or not.
    */
   protected String generateXMLFragment(int pInd,
                                        HashSet<BasicDataCarrier> pActiveDCs,
                                        boolean pRecursive)
         throws BasicDCSerializeException
   {
      Class<?> c = getClass();
      String fullClassName = c.getName();
      String className = c.getSimpleName();

      // Each nesting level adds two tabs on top of a base indent of one tab.
      String indent = "\t"+StringTool.repeat("\t\t", pInd);
      String[] mFieldNames = getFieldList();

      StringBuffer ret = new StringBuffer();

      String otag = className;
      String attribute = "\""+fullClassName+"\"";

      ret.append(indent).append("<"+otag+" class="+attribute+">\n");

      for (int j = 0; j < mFieldNames.length; j++)
      {
         BasicDCFieldMeta mMeta = getFieldMeta(mFieldNames[j]);

         // arrays and DC fields are written as nested structures
         if ( (mMeta.isArray() || mMeta.isDC()) == false)
         {
            // is simple field
            String mVal = StringTool.escapeXML(getToString(mFieldNames[j]));
            if ( mVal.length() == 0 ) ret.append(indent).append("\t<"+mFieldNames[j]+"/>\n");
            else
               ret.append(indent).append("\t<"+mFieldNames[j]+">").append(mVal).append("</"+mFieldNames[j]+">\n");
         }
         else if ( pRecursive )
         {
            // This DC is added to the active set only while its nested fields are being written
            // and is removed afterwards. A DC can therefore appear again in a separate branch, but
            // not inside its own subtree.
            if ( pActiveDCs == null || !pActiveDCs.contains(this))
            {
               if ( pActiveDCs == null ) pActiveDCs = new HashSet<BasicDataCarrier> ();
               pActiveDCs.add(this);
               // is dc list/element, has to be regarded embedded
               ArrayList<BasicDataCarrier> mList = null;
               String mClassName = ArrayList.class.getName();

               if ( mMeta.isDC() )
               {
                  mList = new ArrayList<BasicDataCarrier>();
                  BasicDataCarrier mDc = ((BasicDataCarrier)get(mFieldNames[j]));
                  if (mDc != null)
                     mList.add(mDc);
               }
               else
               {
                  @SuppressWarnings("unchecked")
                  ArrayList<BasicDataCarrier> mListTemp   = (ArrayList) get(mFieldNames[j]);
                  mList = mListTemp;
               }

               ret.append(indent).append("\t<"+mFieldNames[j]+
                                         " class=\""+mClassName+"\">").
                     append(mList!=null?"\n"+generateXMLFragment(mList,pInd+1,pActiveDCs,pRecursive)+indent+"\t":"").
                     append("</"+mFieldNames[j]+">\n");
               // The active set is shared and passed down through the recursion, so this removal
               // keeps sibling branches unaffected.
               pActiveDCs.remove(this);
            }
         }
      }

      ret.append(indent).append("</"+otag+">\n");
      return ret.toString();
   }

   public String getXMLSchema()
      throws BasicDCSerializeException
   {
      Hashtable<String, Boolean> definedELements = new Hashtable<String, Boolean>();
      return
         "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
         "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" elementFormDefault=\"qualified\">\n"+
         "\t<xs:element name=\"AL\">\n"+
         "\t\t<xs:complexType>\n"+
         "\t\t\t<xs:sequence maxOccurs=\"unbounded\">\n"+
         getXMLSchemaBody(definedELements, "")+
         "\n\t\t\t</xs:sequence>\n"+
         "\t\t<xs:attribute name=\"action\" type=\"xs:string\" use=\"required\"/>\n"+
         "\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"+
         "\t\t</xs:complexType>\n"+
         "\t</xs:element>\n"+
         "</xs:schema>\n";
   }
   
   private String getXMLSchemaBody(Hashtable<String, Boolean> defELements, String tabs)
         throws BasicDCSerializeException
   {
      Class<?> c = getClass();
      String fullClassName = c.getName();
      int idx = fullClassName.lastIndexOf(".");
      String className = fullClassName.substring(idx + 1);
     
      // The schema builder prints each class name to standard out as a side effect.
      System.out.println(">"+className+"<");
     
      Method[] m = c.getMethods();
      StringBuffer ret = new StringBuffer();
      
      ret
            .append(""+tabs+"\t\t\t\t<xs:element name=\"" + className
         + "\">\n"+
         ""+tabs+"\t\t\t\t\t<xs:complexType>\n"+
         ""+tabs+"\t\t\t\t\t\t<xs:all>\n");

      for (int j = 0; j < m.length; j++)
      {
         try
         {
            // find the getFormatted<Field>() and getDCList<Field>() methods
            String methName = m[j].getName();

            if (isFormattedGetter(methName))
            {
               String field = m[j].getName().substring("getFormatted".length());
               ret
                     .append(tabs+"\t\t\t\t\t\t\t<xs:element name=\"" + field + "\" type=\"xs:string\"/>\n");
            } else
            {
               if (methName.indexOf("getDCList") == 0)
               {
                  String dclist = m[j].getName().substring("getDCList".length());
                  // getMethod also finds a getAsArray method inherited from a super class.
                  Method asMethod = c.getMethod("getAsArray"
                        + dclist, (Class[]) null);
                  String alClassName = asMethod.getReturnType()
                        .getComponentType().getName();
                  Class<?> alClass = ReflectTool.classForNameEx(alClassName);
                  BasicDataCarrier aldc = (BasicDataCarrier) alClass
                        .newInstance();

                  ret
                    
                        .append(""+tabs+"\t\t\t\t\t\t\t<xs:element name=\"" + dclist + "\">\n"+
                        ""+tabs+"\t\t\t\t\t\t\t\t<xs:complexType>\n"+
                        ""+tabs+"\t\t\t\t\t\t\t\t\t<xs:all minOccurs=\"1\" maxOccurs=\"unbounded\">\n");
                  ret
                     .append(aldc.getXMLSchemaBody(defELements, tabs+"\t\t\t\t\t"));
                  ret
                          .append("\n"+
                           ""+tabs+"\t\t\t\t\t\t\t\t\t</xs:all>\n"+
                           ""+tabs+"\t\t\t\t\t\t\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"+
                           ""+tabs+"\t\t\t\t\t\t\t\t</xs:complexType>\n"+
                           ""+tabs+"\t\t\t\t\t\t\t</xs:element>");
               }
            }
         } catch (Exception e)
         {
            throw new BasicDCSerializeException("Cannot generate DTD for class '"
                  + className + "'.", e);
         }
      }
      ret.append("\n"+
         ""+tabs+"\t\t\t\t\t\t</xs:all>\n"+
         ""+tabs+"\t\t\t\t\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"+
         ""+tabs+"\t\t\t\t\t</xs:complexType>\n"+
         ""+tabs+"\t\t\t\t</xs:element>");
      return ret.toString();
   }

   public String getDTD()
      throws BasicDCSerializeException
   {
      Class<?> c = getClass();
      String fullClassName = c.getName();
      String className = fullClassName.substring(fullClassName.lastIndexOf(".")+1);
     
      Hashtable<String, Boolean> definedELements = new Hashtable<String, Boolean>();
      
      return 
         "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"+
         "<!ELEMENT AL ("+className+")>\n"+
         "<!ATTLIST AL\n"+
         "\tcompressed CDATA #REQUIRED\n"+
         "\taction CDATA #REQUIRED\n"+
         "\tt CDATA #REQUIRED>\n"+getDTDBody(definedELements);
   }
  
   private String getDTDBody(Hashtable<String, Boolean> defELements)
      throws BasicDCSerializeException
   {
      Class<?> c = getClass();
      String fullClassName = c.getName();
      int idx = fullClassName.lastIndexOf(".");
      String className = fullClassName.substring(idx+1);
    
      Method[] m = c.getMethods();
      StringBuffer ret = new StringBuffer();
      StringBuffer ret1 = new StringBuffer();
      StringBuffer ret2 = new StringBuffer();
    
      ret.append("<!ELEMENT "+className+" (");
   
      for (int j = 0; j < m.length; j++)
      {
         try
         {
            // find the getFormatted<Field>() and getDCList<Field>() methods
            String methName = m[j].getName();
           
            if (isFormattedGetter(methName))
            {
               String field = m[j].getName().substring("getFormatted".length());
               ret.append(field);
               ret.append(" | ");
              
               // defELements keeps each field element from being declared twice across nested
               // classes. The structural ELEMENT line for the class is still written on every
               // visit.
               if (defELements.get(field) == null)
               {
                  defELements.put(field, Boolean.TRUE);
                  ret1.append("<!ELEMENT "+field+" (#PCDATA)>\n");
               }
            } else
            if (methName.indexOf("getDCList") == 0)
            {
               String dclist = m[j].getName().substring("getDCList".length());
               Method asMethod = c.getMethod("getAsArray"+dclist,(Class[])null);
               String alClassName = asMethod.getReturnType().getComponentType().getName();
               Class<? extends BasicDataCarrier> alClass = ReflectTool.classForNameEx(alClassName);
               BasicDataCarrier aldc = alClass.newInstance();
              
               ret2.append(aldc.getDTDBody(defELements));
              
               ret.append(dclist);
               ret.append(" | ");
              
               // Element names in the DTD use simple class names, so two classes with the same
               // simple name produce the same element.
               String alClassNameShort = alClassName.substring(alClassName.lastIndexOf(".")+1);
               ret1.append("<!ELEMENT "+dclist+" ("+alClassNameShort+")+>\n");
               ret1.append("<!ATTLIST "+dclist+"\n\tt CDATA #REQUIRED\n>\n");
            }
         } catch(Exception e)
         {
            throw new BasicDCSerializeException("Cannot generate DTD for class '"+className+"'.",e);
         }
      }
      
      // removes the trailing "| " separator
      ret.delete(ret.length()-2, ret.length());
      ret.append(")*>\n");
      ret.append("<!ATTLIST "+className+"\n\tt CDATA #REQUIRED\n>\n");
   
      ret.append(ret2);
      ret.append(ret1);
      
      return ret.toString();
   }
}
