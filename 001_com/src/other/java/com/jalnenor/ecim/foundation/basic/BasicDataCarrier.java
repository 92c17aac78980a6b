/*
 * Base class for data carriers whose fields are reached by name through reflection on generated
 * public methods: get("Name") calls getName(), set("Name", v) calls setName. Each constructor
 * walks the runtime class and its not yet known superclasses into static registries of superclass
 * names and local field lists, which hasField and the meta dumps read. A second static registry
 * binds carrier classes to one singleton ID each. On top of the reflective access the class
 * provides field-ordered comparison and sorting, text and table dumps, XML, XSD and DTD
 * generation, validation messages, touched-field tracking and a lazily created format pool per
 * locale. The Map methods route through the same get/set calls, so only fields with a non-null
 * value appear in the map views.
 */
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
 * Subclasses declare their fields through a static localGetFieldList and public getX, setX,
 * getXToString and getFormattedX methods, which every reflective lookup below builds from the
 * field name.
 */
public abstract class BasicDataCarrier implements
		                                          Serializable,
		                                          Cloneable,
		                                          Comparable<BasicDataCarrier>,
		                                          Map<String, Object>
		                                          {



  /**
   * Fixed serial version. The transient fields below are not written, and readResolve rebuilds the
   * two maps among them after reading.
   */
  private static final long serialVersionUID = 1316609483859572881L;



  
  /**
   * Created lazily by getPool with an English default and replaced by localize or
   * setFormatterPool. Being transient, it is null again after deserialization.
   */
  private transient FormatPool cFormatPool = null;
  /**
   * Class name to database table name, written by setDBTablename and read by getDBTablename for
   * every instance of that class.
   */
  private static Hashtable<String,String> TableNames                = new Hashtable<String,String>(20, 1.0f);


  /**
   * Set in the constructor from the BasicDCAllowCutToFitDataCarrier marker interface and only
   * reported by toStringMetaHeader here.
   */
  private boolean cAllowStringsCutToFit;
  



  /**
   * 0 means no tracking, 1 records every touched field, 2 records only fields whose value changes,
   * matching the OFF/TOUCHED/CHANGED labels in toStringMetaHeader.
   */
  private int cTouchedFieldsMode = 0;
  /**
   * Null while tracking is off. isFieldTouched then reports every field as touched. Unlike the
   * maps below it is not transient, so it survives serialization.
   */
  public HashSet<String> cTouchedFields;

  /**
   * Field name to error tag. It is transient, so readResolve recreates it empty, and clone gives
   * each copy its own map.
   */
  private transient HashMap<String, String> validationErrors = new HashMap<String, String>(5, 1.0f);
  /**
   * Field name to the raw string kept for that field. A key's presence alone is what
   * hasInvalidValue reports.
   */
  private transient HashMap<String, Object> originalValues   = new HashMap<String, Object>(5, 1.0f);
  /**
   * Optional. When null, getValidationError returns the stored tag unchanged.
   */
  private transient Translator translator = null;

  /**
   * Field name to BasicDCColumnMetaData. getOrderedFieldList also caches its sorted String[] here
   * under the empty key, so not every value is column meta.
   */
  protected HashMap<String, Object> cColumnMetaData    = null;
  
  /**
   * Public flag that copyFrom carries over from its source and wasCastedUp reports.
   */
  public boolean cWasCastedUp = false;

  /**
   * Stored with 40 added to any nonzero value by setLoadedEstimatedSize.
   */
  private long cLoadedEstimatedSize = 0;

  /**
   * Class name to superclass name for every carrier class seen by a constructor. It also serves as
   * the lock for KNOWN_LOC_DC_FIELDS.
   */
  private final static HashMap<String, String> KNOWN_BDC_INSTS    = new HashMap<String, String>(100, 1.0f);
  /**
   * Carrier class name to its singleton ID. Only non-empty IDs are stored, and only by
   * registerToSingleton.
   */
  private final static HashMap<String, String> KNOWN_BDC_REGS      = new HashMap<String, String>(100, 1.0f);
  /**
   * Class name to the set of field names that class's localGetFieldList returned, or an empty set
   * when that call failed.
   */
  private final static HashMap<String, Object> KNOWN_LOC_DC_FIELDS = new HashMap<String, Object>(100, 1.0f);
  /**
   * Field meta of this base class, which is empty. getFieldMeta reads it through this class's
   * static localGetFieldMeta.
   */
  private final static HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(5);
  /**
   * The base carrier declares no fields, so its field list is an empty array.
   */
  private final static String[] LOCAL_FIELD_LIST = new String[0];
  private final static String[] FIELD_LIST = LOCAL_FIELD_LIST;

  static {
	  // The base class is stored with an empty superclass name. The constructor loop stops at it,
	  // and the hierarchy walks in hasField and toStringMetaHeader end there once
	  // StringTool.emptyToNull has been applied to that name.
	  KNOWN_BDC_INSTS.put(BasicDataCarrier.class.getName(),"");
  }



  /**
   * Creates the instance through ReflectTool.newInstance and wraps any failure in an InitException
   * that names the requested class.
   */
  protected static Object newInstanceOf(Class pDCClass) {
    try {
      return ReflectTool.newInstance(pDCClass);
    } catch(Exception mEx) {
      throw new InitException("Failed to instanciate "+pDCClass+" (with respect to configured subclass replacements)!", mEx);
    }
  }

  /**
   * Chooses the touched-field mode from marker interfaces and the cut-to-fit flag, then registers
   * the class chain. Example: on the first new Foo(), where Foo extends Bar extends
   * BasicDataCarrier, the loop stores Foo→Bar and Bar→BasicDataCarrier and stops at the known base
   * class; later instances of Foo skip the loop.
   */
  public BasicDataCarrier() {
	super();  
    // The Modified check is tested first, so a class implementing both marker interfaces gets mode
    // 2.
    if (this instanceof BasicDCChangedFieldDataCarrier || this instanceof BasicDCModifiedFieldDataCarrier) {
      cTouchedFields = new HashSet<String> (10, 1.0f);
      // 2 = touched plus changed fields, 1 = touched fields only
      cTouchedFieldsMode = (this instanceof BasicDCModifiedFieldDataCarrier)
                           ? 2
                           : 1;
    } else {
      cTouchedFields = null;
    }
    // The cut-to-fit flag is true exactly when the class implements
    // BasicDCAllowCutToFitDataCarrier.
    set_AllowStringsCutToFit ((this instanceof BasicDCAllowCutToFitDataCarrier));

    Class<?> c = this.getClass();
    Class<?> s = null;
    String[] mLocF = null;
    String cn = c.getName();

    // register this class and all not yet known superclasses with their local field lists
    synchronized(KNOWN_BDC_INSTS) {
      // The condition re-reads cn from c after each step up, so the loop ends at the first class
      // already known.
      for (; !KNOWN_BDC_INSTS.containsKey(cn); cn = c.getName()) {
        s = (c).getSuperclass();
        KNOWN_BDC_INSTS.put(c.getName(), s.getName());
        try {
          // Class.getMethod also finds inherited public static methods, so a class without its own
          // localGetFieldList is stored with its superclass's list. Invoking with a null target
          // works because the method is static.
          mLocF = (String[]) c.getMethod("localGetFieldList", new Class[0]).invoke(null,new Object[0]);
          KNOWN_LOC_DC_FIELDS.put(c.getName(),new HashSet(Arrays.asList(mLocF)));
        } catch (Exception e) {
          // Any failure still leaves an empty field set, so the class counts as known and is not
          // retried.
          KNOWN_LOC_DC_FIELDS.put(c.getName(),new HashSet(1, 1.0f));
        }
        c = c.getSuperclass();
      }
    }
  }


  /**
   * The Boolean argument is ignored; construction is the same as the no-argument constructor.
   */
  protected BasicDataCarrier(final Boolean pVal) {
    this();
  }


  /**
   * Walks up the registered chain, checking each class's local field set. Example: Foo lists {A}
   * and Bar lists {B}; hasField("B") on a Foo misses at Foo, moves to Bar and returns true. It
   * returns false for an unregistered class or after the base class.
   */
  public boolean hasField(final String mFieldName) {
    String mName = this.getClass().getName();
    synchronized(KNOWN_BDC_INSTS) {
      for (;;) {
        HashSet<String> mFields = (HashSet<String>)KNOWN_LOC_DC_FIELDS.get(mName);
        if (mFields == null) {
          return false;
        } else if (mFields.contains(mFieldName)) {
          return true;
        }
        mName = StringTool.emptyToNull(KNOWN_BDC_INSTS.get(mName));
        if (mName == null) {
          return false;
        }
      }
    }
  }


  /**
   * Returns the superclass name, the empty string for the base class, or null for a class that was
   * never constructed.
   */
  public static String getKnownSuperInstanceName(final String pDCClassName) {
    synchronized(KNOWN_BDC_INSTS) {
      return((String) KNOWN_BDC_INSTS.get(pDCClassName));
    }
  }


  /**
   * The keys are copied under the lock and sorted outside it by Sorter.quickSort with direction 1.
   */
  public static String[] getKnownInstances() {
    Vector<String> keys = null;
    synchronized(KNOWN_BDC_INSTS) {
      keys = new Vector<String>(KNOWN_BDC_INSTS.keySet());
    }
    Vector<String> res = (Vector<String>) Sorter.quickSort(keys, 1);
    return (String[]) res.toArray(new String[res.size()]);
  }

  /**
   * Registers the runtime class and returns this, so the call can be chained after construction.
   */
  public BasicDataCarrier register(final String pSID) {
    registerToSingleton(this.getClass(), pSID);
    return this;
  }

  /**
   * Resolves the class again by name through ReflectTool.classForNameEx, so the class actually
   * registered can differ from the one passed. A class without a stored ID is instantiated once,
   * which makes its constructor fill the hierarchy registry. A non-empty ID is then stored,
   * repeating the same ID is accepted, and a different ID throws. A null or empty pSID stores
   * nothing, so such a class is instantiated again on each call.
   */
  public static void registerToSingleton(Class<? extends BasicDataCarrier> pDCClass, final String pSID) throws InitException {
    final String pDCClassNameOrg = pDCClass.getName();

    try {
      pDCClass = ReflectTool.classForNameEx(pDCClassNameOrg);
    } catch (ClassNotFoundException e) {
      throw new InitException("Registration of DC class ("+pDCClass+") not possible , configured (replacment) class not available!",e);
    }

    if (!(BasicDataCarrier.class.isAssignableFrom(pDCClass))) {
      throw new InitException("Illegal registration of non DC as DC (not a subclass of BasicDataCarrier): "+pDCClass.getName());
    }

    String pReg = BasicDataCarrier.getSingletonIDForDC(pDCClass);
    try {
	  if (pReg == null) {
	    pDCClass.newInstance();
	    // An empty pReg stands for "no ID stored yet" in the check below.
	    pReg = "";
      }
    } catch (Exception e) {
      throw new InitException("Failed to perform initial instanciation / registration of a DC: "+pDCClass.getName());
    }

    if (StringTool.emptyToNull(pSID) != null) {
      // Only reached when no ID was stored before this call, because a stored ID is always
      // non-empty.
      if (pReg.length() == 0) {
        synchronized(KNOWN_BDC_REGS) {
          KNOWN_BDC_REGS.put(pDCClass.getName(),pSID);
        }
        // Logs at level 5 both the resolved and the originally requested class name.
        Dbg.get().println(5,BasicDataCarrier.class,null,"Registered DC "+pDCClass.getName()+" to Singleton \""+pSID+"\", originally requested: "+pDCClassNameOrg);
      } else if (!pReg.equals(pSID)) {
        throw new InitException("Illegal double registration of a DC class '"+pDCClass.getName()+"' to two different Singleton(ID)s: "+pReg+" <=> "+pSID);
      }
    }

  }


  public static String getSingletonIDForDC(final Class<? extends BasicDataCarrier> pDCClass) {
    return(getSingletonIDForDC(pDCClass.getName()));
  }


  /**
   * Returns the stored ID, or null when the class has none.
   */
  public static String getSingletonIDForDC(final String pDCClassName) {
    synchronized(KNOWN_BDC_REGS) {
      return((String) KNOWN_BDC_REGS.get(pDCClassName));
    }
  }


  /**
   * A null pSID becomes the empty string, which matches no stored ID, so that case returns an
   * empty array. Matching class names come back sorted by Sorter.quickSort with direction 1.
   */
  public static String[] getAllDCClassesRegisteredToSingletonID(String pSID) {
    Iterator<String> mIt = KNOWN_BDC_REGS.keySet().iterator();
    String c;
    ArrayList<String> mRes = new ArrayList<String>(10);
    pSID = StringTool.nullToEmpty(pSID);
    while (mIt.hasNext()) {
      c = mIt.next();
      if (pSID.equals(KNOWN_BDC_REGS.get(c))) {
        mRes.add(c);
      }
    }
    ArrayList<?> mResA = Sorter.quickSort(mRes, 1);
    return (String[]) mResA.toArray(new String[mRes.size()]);
  }


  /**
   * Three-way answer: null when the class has no ID, TRUE when its ID equals pSID, FALSE
   * otherwise. A null pSID against a registered class gives FALSE.
   */
  static Boolean isHandlingAllowed(final Class<? extends BasicDataCarrier> pDCClass, final String pSid) {
    final String mSid = getSingletonIDForDC(pDCClass);


    if (mSid == null) {
      return null;
    } else {
      return new Boolean(mSid.equals(pSid));
    }
  }


  /**
   * Returns null rather than an empty string when the instance's class has no ID.
   */
  public static String getSingletonIDForDC(BasicDataCarrier pDC) {
    return StringTool.emptyToNull(getSingletonIDForDC(pDC.getClass()));
  }

  public static final int CHECK_BASICDATACARRIER = 0;

  /**
   * These three arrays run in parallel, one entry per compare field, and the setter below checks
   * that their lengths agree.
   */
  private String[]  cCompareOrderFields         = null;
  private boolean[] cCompareOrderInverted       = null;
  private boolean[] cCompareOrderNullsFirst     = null;

  /**
   * A null field list clears the ordering, whatever the flag arrays hold, and compareTo then
   * returns 0 for any non-null partner. With a field list, both flag arrays are required and must
   * have the same length, or an InitException is thrown.
   */
  public void setCompareOrderFields(final String[] pCompareOrderFields, final boolean[] pCompareOrderInverted, final boolean[] pCompareOrderNullsFirst) {
    if (pCompareOrderFields == null) {
    } else if (pCompareOrderInverted == null || pCompareOrderNullsFirst == null) {
      throw new InitException("Sort requested, order field list defined, but flag list undefined (OrderInverted/OrderNullsFirst)!");
    } else if ((pCompareOrderFields.length != pCompareOrderInverted.length) || (pCompareOrderFields.length != pCompareOrderNullsFirst.length)) {
      throw new InitException("Sort requested, order field list defined, but flag list of different length (OrderInverted/OrderNullsFirst)!");
    }
    cCompareOrderFields = pCompareOrderFields;
    cCompareOrderInverted = pCompareOrderInverted;
    cCompareOrderNullsFirst = pCompareOrderNullsFirst;
  }


  /**
   * A missing inverted-flags array is replaced by all false, meaning no inversion. A missing
   * nulls-first array is not replaced, so the instance setter still throws for it.
   */
  public static void setCompareOrderFields(ArrayList<? extends BasicDataCarrier> pDCs, String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst) {
    if (pCompareOrderFields != null) {
      if (pCompareOrderInverted == null) {
        pCompareOrderInverted = new boolean[(pCompareOrderFields.length)];
      }
    }
    for (int i = 0; i < pDCs.size(); i++) {
      ((BasicDataCarrier) pDCs.get(i)).setCompareOrderFields(pCompareOrderFields, pCompareOrderInverted, pCompareOrderNullsFirst);
    }
  }


  /**
   * Sets the same ordering on every element before sorting, because compareTo reads the ordering
   * of the element it is called on.
   */
  public static ArrayList<? extends BasicDataCarrier> sort(ArrayList<? extends BasicDataCarrier> pDCs, final int pDirection, final String[] pCompareOrderFields, final boolean[] pCompareOrderInverted, final boolean[] pCompareOrderNullsFirst) {
    setCompareOrderFields(pDCs, pCompareOrderFields, pCompareOrderInverted, pCompareOrderNullsFirst);
    return(Sorter.quickSort(pDCs, pDirection));
  }




  /**
   * Uses this instance's ordering and ignores the other's; with no ordering set, all carriers
   * compare equal. Values must implement Comparable. Example: fields {Name, Age} with inverted
   * {false, true}. A(Name "x", Age 30) against B(Name "x", Age 40): Name gives 0, Age gives a
   * negative result, inversion makes it positive, so A sorts after B.
   */
  public int compareTo(final BasicDataCarrier pOther) {
    int res = 0;
	BasicDataCarrier mOtherDC = null;
    Object o = null;
    Object other = null;

    if (pOther != null && pOther instanceof BasicDataCarrier) {
      if (cCompareOrderFields != null) {
        mOtherDC = (BasicDataCarrier) pOther;
        for (int i = 0; i < cCompareOrderFields.length; i++) {
          o = get(cCompareOrderFields[i]);
          other = mOtherDC.get(cCompareOrderFields[i]);

          // Null placement follows nulls-first alone; the inversion flag is not applied to null
          // comparisons.
          if (o == null) {
            res = other == null ? 0 : (cCompareOrderNullsFirst[i] ? -1 : 1);
          } else if (other == null) {
            res = cCompareOrderNullsFirst[i] ? 1 : -1;
          } else {
            res = ((Comparable) o).compareTo(other);
            if (res != 0) {
              if (cCompareOrderInverted[i]) {
                res = -res;
              }
            }
          }
          if (res != 0) {
            return res;
          }
        }
        return res;
      }
    } else {
      // A null argument makes this carrier sort before it.
      res = -1;
    }
    return res;
  }


  @Override
  public Object clone() throws CloneNotSupportedException {
    BasicDataCarrier dc = null;

    // super.clone copies field references. The touched set, validation errors and original values
    // are then replaced by copies, so changes to the clone's tracking do not reach this object,
    // while column meta, format pool and compare arrays stay shared.
    dc = (BasicDataCarrier)super.clone();
    if (cTouchedFields != null) {
      dc.cTouchedFields = new HashSet<String>(cTouchedFields);
    }
    if (validationErrors != null) {
      dc.validationErrors = new HashMap<String, String>(validationErrors);
    }
    if (originalValues != null) {
      dc.originalValues = new HashMap<String, Object>(originalValues);
    }

    return dc;
  }

  /**
   * Takes only cWasCastedUp from c, using false when c is null. The column meta and original
   * values of this instance are reset to new empty maps, and no field values are copied here.
   */
  public BasicDataCarrier copyFrom(final BasicDataCarrier c) throws InitException {

            cWasCastedUp = c == null ? false : c.cWasCastedUp;

            cColumnMetaData = new HashMap<String, Object>(20,1.0f);

            originalValues = new HashMap<String, Object>(5,1.0f);
            return this;

  }

  /**
   * Called by Java serialization after reading. The transient maps arrive as null and are
   * recreated empty. The translator and format pool stay null, so getPool falls back to English
   * until localize is called.
   */
  public Object readResolve() {
  	if (this.validationErrors == null) {
  	  this.validationErrors = new HashMap<String, String>(5,1.0f);
  	}
  	if(this.originalValues == null) {
  	  this.originalValues = new HashMap<String, Object>(5,1.0f);
  	}
  	return this;
  }



  /**
   * Transient, so it reads false again after deserialization.
   */
  private transient boolean cCreateMissingOnRefreshBySerial = false;
  public final void setCreateMissingOnRefreshBySerial(final boolean pCreateMissingOnRefreshBySerial) {
    cCreateMissingOnRefreshBySerial = pCreateMissingOnRefreshBySerial;
  }
  public final boolean createMissingOnRefreshBySerial() {
    return cCreateMissingOnRefreshBySerial;
  }

  public static final String[] CLASS_DEFAULT_STORE_KEY_FIELDS = new String[0];
  /**
   * A per-instance override of the class default key fields. Being transient, it is lost in
   * serialization and the default applies again.
   */
  protected transient String[] cLocalStoreKeyFields = null;
  public String[] getStoreKeyFields() {
    return (cLocalStoreKeyFields == null)
           ? CLASS_DEFAULT_STORE_KEY_FIELDS
           : cLocalStoreKeyFields;
  }
  public final void setLocalStoreKeyFields (final String[] pLocalStoreKeyFields) {
    cLocalStoreKeyFields = pLocalStoreKeyFields;
  }


  public static final String[][] CLASS_DEFAULT_SECONDARY_KEY_SETS = new String[0][0];
  /**
   * Returns no key sets here; getSecondaryKeySet and getNumberOfSecondaryKeySets both read
   * whatever a subclass returns.
   */
  protected String[][] localGetSecondaryKeySets() {
    return CLASS_DEFAULT_SECONDARY_KEY_SETS;
  }

  public final String[] getSecondaryKeySet(final int s) {
    String[][] mKeySets = localGetSecondaryKeySets();
    // An index outside 0 to length-1 yields null instead of an exception.
    return (s >= 0 && s < mKeySets.length) ? mKeySets[s] : null;
  }
  public final int getNumberOfSecondaryKeySets() {
    return localGetSecondaryKeySets().length;
  }


  /**
   * Null means the carrier has no automatic serial field, which also makes
   * isHandledByUniqueSerialKey false.
   */
  public String getInternalAutoSerialField() {
    return null;
  }


  protected ArrayList<? extends BasicDataCarrier> loadArrayField(final int pTxId, final String pFieldName) {
    return null;
  }

  /**
   * True only when a serial field exists and is the sole store key. Example: serial "ObjectId"
   * with keys {ObjectId} gives true; keys {ObjectId, Version} give false.
   */
  public boolean isHandledByUniqueSerialKey() {
    final String serField = getInternalAutoSerialField();
    final String[] keyFields = getStoreKeyFields();
    return ( serField != null && keyFields.length==1 && serField.equals(keyFields[0]) );
  }







  /**
   * Builds the generator meta record from fixed strings; toStringMetaHeader appends its toString.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    final BasicDCGeneratorMeta mK = new BasicDCGeneratorMeta(
      "com.jalnenor.ecim.foundation.dbx",

      "BasicDataCarrier",

      "<n/a>",

      "Date: 2008/12/11 13:56:24 ",

      "Revision: 1.52 ",

      "Author: devuser ",

      "Header: bo/foundation/resources/DCGenerator.ini,v 1.52 2008/12/11 13:56:24 devuser Exp ",

      "$Date: 2014/03/07 10:02:29 $",

      "$Revision: 1.60 $",

      "$Author: devuser $",
  
      "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDataCarrier.java,v 1.60 2014/03/07 10:02:29 devuser Exp $"
    );
    return mK;
  }


  /**
   * Calls this class's static method directly, so a subclass reports its own record only by
   * overriding this instance method.
   */
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }


  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }

  /**
   * Looks only in this class's FIELD_META, which is empty here, so it returns null for every name.
   */
  public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName) {
    return FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }


  /**
   * Static so the constructor can call it by reflection on each class in the chain without an
   * instance.
   */
  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }


  /**
   * Asks ReflectTool to run the static localGetFieldList by name against this instance. The dumps,
   * XML helpers and every Map method depend on this list, and any failure becomes a
   * BasicDCReflectFailedException.
   */
  public String[] getFieldList() throws BasicDCReflectFailedException {
    try {
      return((String[]) ReflectTool.execStaticMethodVirtually(this, "localGetFieldList", new Class[0], new Object[0], false));
    } catch (Exception e) {
      throw new BasicDCReflectFailedException ("BasicDataCarrier: Cannot invoke method " + this.getClass().getName()+".localGetFieldList().", e);
    }
  }

  public boolean wasCastedUp() {
    return cWasCastedUp;
  }

  /**
   * Null when setDBTablename was never called for this class.
   */
  public String getDBTablename(){
      return ((String)TableNames.get(this.getClass().getName()));
  }


  /**
   * Passes the object through StringTool.nullToEmpty.
   */
  public static String toString(Object o) {
    return StringTool.nullToEmpty(o);
  }


  /**
   * Returns exactly what toString(Object) returns.
   */
  public static String toStringEncodeHTML(Object o) {
    return BasicDataCarrier.toString(o);
  }

  /**
   * Null or empty table names are ignored, so an existing mapping stays in place.
   */
  public static void setDBTablename(Class<? extends BasicDataCarrier> dc,String tn){

    if(StringTool.emptyToNull(tn) != null){
      TableNames.put(dc.getName(),tn);
    }
  }


  /**
   * Looks up the public no-argument getter "get" + field name. A missing getter becomes a
   * BasicDCNoSuchMethodException naming the field and the short class name.
   */
  public final Class<?> getGetterReturnClass(final String pFieldName) throws BasicDCReflectFailedException {
	  try {
	    return getClass().getMethod("get" + pFieldName, new Class[0]).getReturnType();
      } catch (NoSuchMethodException e) {
          final String dcName = this.getClass().getName();
          throw new BasicDCNoSuchMethodException("" + pFieldName + ", DC " + dcName.substring(dcName.lastIndexOf('.') + 1) + " method not found, field seems not to be declared/generated properly.", null);
      }
  }



  /**
   * Looks up the method by exact parameter types. An exception from inside the method, a missing
   * method and any other reflection failure each map to their own exception, and the message lists
   * the runtime classes of the arguments.
   */
  private final Object invokeMethod(final String pMethName, final Class[] pArgClasses, final Object[] pArgs) throws BasicDCReflectFailedException {
    try {
      return(getClass().getMethod(pMethName, pArgClasses).invoke(this, pArgs));
    } catch (InvocationTargetException e) {
      final String dcName = this.getClass().getName();
      throw new BasicDCReflectFailedException("" + pMethName + ", DC "+dcName.substring(dcName.lastIndexOf('.') + 1) + " could not invoke, see method spec in DC. <- ["+getInstanceClasses(pArgs)+"] .", e);
    } catch (NoSuchMethodException e) {
      final String dcName = this.getClass().getName();
      throw new BasicDCNoSuchMethodException("" + pMethName + ", DC "+dcName.substring(dcName.lastIndexOf('.') + 1) + " method not found, field seems not to be declared/generated properly. <- ["+getInstanceClasses(pArgs)+"] .", e);
    } catch (Exception e) {
      final String dcName = this.getClass().getName();
      throw new BasicDCReflectFailedException("" + pMethName + ", DC "+dcName.substring(dcName.lastIndexOf('.') + 1) + " reflection failed, see method spec in DC. <- ["+getInstanceClasses(pArgs)+"] .", e);
    }
  }


  /**
   * Joins the argument class names with ", ", writing "null" for null entries; an empty array
   * gives an empty string.
   */
  private String getInstanceClasses(Object [] pInstances) {
	  StringBuffer b = new StringBuffer(200);
	  for (int i=0;i<pInstances.length;i++) {
		  b.append( (  (b.length()>0) ? ", " : "" ) + (pInstances[i]==null ? "null" : pInstances[i].getClass().getName()));
	  }
	  return b.toString();
  }

  // resolves the method by name and argument count only
  private final Object invokeMethod(String pMethName, Object[] pArgs) throws BasicDCReflectFailedException {
    try {
      Method[] m = getClass().getMethods();
      Method target = null;
      for (int i = 0; i < m.length; i++) {
        if (m[i].getName().equals(pMethName) && m[i].getParameterTypes().length == (pArgs == null ? 0 : pArgs.length)) {
          target = m[i];
          break;
        }
      }
      if (target == null) {
        final String dcName = this.getClass().getName();
        // This exception is thrown inside the try, so the catch below wraps it, and callers
        // receive a BasicDCReflectFailedException with it as the cause.
        throw new BasicDCNoSuchMethodException("" + pMethName + ", DC "+dcName.substring(dcName.lastIndexOf('.') + 1) + " method not found, field seems not to be declared/generated properly.", null);
      }
      return target.invoke(this, pArgs);
    } catch (Exception e) {
      final String dcName = this.getClass().getName();
      throw new BasicDCReflectFailedException("" + pMethName + ", DC "+dcName.substring(dcName.lastIndexOf('.') + 1) + " could not invoke, see method spec in DC.", e);
    }
  }


  /**
   * The field name is used exactly as written in the method names: get("Name") calls getName().
   */
  public Object get(String pFieldName) throws BasicDCReflectFailedException {
    return(invokeMethod("get" + pFieldName, new Class[0], new Object[0]));
  }

  /**
   * Calls the generated getNameToString-style method and casts its result to String.
   */
  public String getToString(String pFieldName) throws BasicDCReflectFailedException {
    return((String) invokeMethod("get" + pFieldName + "ToString", new Class[0], new Object[0]));
  }

  /**
   * Calls getFormatted + field name; final, so subclasses cannot redirect it.
   */
  public final String getFormatted(String pFieldName) throws BasicDCReflectFailedException {
    return((String) invokeMethod("getFormatted" + pFieldName, new Class[0], new Object[0]));
  }

  public final String getFormattedHTML(String pFieldName) throws BasicDCReflectFailedException {
    return((String) invokeMethod("getFormattedHTML" + pFieldName, new Class[0], new Object[0]));
  }

  /**
   * Resolved by name and arity only, so setters taking int, BigDecimal or any other type are found
   * without knowing the value's type.
   */
  public void set(String pFieldName, Object pVal) throws BasicDCReflectFailedException {

      invokeMethod("set" + pFieldName, new Object[] {pVal});
  }

  /**
   * Calls the "set" + field + "FromString" method, found by its exact String parameter.
   */
  public void setFromString(String pFieldName, String pVal) throws BasicDCReflectFailedException {
    invokeMethod("set" + pFieldName + "FromString", new Class[] {String.class}, new Object[] {pVal});
  }

  public final void setFormatted(String pFieldName, String pVal) throws BasicDCReflectFailedException {
    invokeMethod("setFormatted" + pFieldName, new Class[] {String.class}, new Object[] {pVal} );
  }



  /**
   * Defaults: names padded with '.' to 30 characters, no limit on value length, a tab before each
   * line, "<NULL>" for empty values and "^" in place of line breaks.
   */
  public String toString() {
    return(this.toString(30, '.', "...", -1, "\t", " = ", "<NULL>", "^", false));
  }

  /**
   * Same layout as toString(), without the tab prefix and with the meta header and column meta on
   * each line.
   */
  public String toStringWithMeta() {
    return(this.toString(30, '.', "...", -1, "", " = ", "<NULL>", "^", true));
  }


  public String toString(final int pNameMax, final char pNameFill, final String pNameMark, final int pValMax, final String pPreVal, final String pDelim, final String pEmpty, final String pCRLFRepl) {
    return(this.toString(pNameMax, pNameFill, pNameMark, pValMax, pPreVal, pDelim, pEmpty, pCRLFRepl, false));
  }

  /**
   * Prints one line per field. With pWithMeta it shows field meta, column meta and a
   * [precision.scale] tag, and flags with '*' a null value in a non-nullable column or a precision
   * the column does not support. Example: BigDecimal 123.45 gives [5.2]; Integer -42 becomes " 42"
   * after the '-' replacement, trimmed to "42", giving [2.0]. A reflection failure ends the loop
   * with a note, keeping the lines already written.
   */
  public String toString(final int pNameMax, final char pNameFill, final String pNameMark, final int pValMax, final String pPreVal, final String pDelim, final String pEmpty, final String pCRLFRepl, final boolean pWithMeta) {
    StringBuffer  mRes  = new StringBuffer("\n<" + getClass().getName() + ">\n" + (pWithMeta ? toStringMetaHeader() : ""));
    String[]      mFields = null;
    String        mFieldName = null;
    String        mFieldMeta = null;
    String        mDCColMeta = null;
    Object        mFieldVal  = null;
    BasicDCColumnMetaData mDCM = null;


    try {
      int mPrec = 0;
      int mScale = 0;
      boolean mWarn = false;

      mFields = getFieldList();
      for (int i = 0; i < mFields.length; i++) {
        mFieldName = mFields[i];
        mDCM = getBasicDCColumnMetaData(mFieldName);


        mFieldMeta = StringTool.nvl(StringTool.toString(getFieldMeta(mFieldName)),"<n/a>");
        // Without column meta, the name is shown right-padded behind 68 dots so the layout still
        // lines up.
        mDCColMeta = StringTool.nvl(StringTool.toString(mDCM),StringTool.minRString("", 68, '.') + " " + StringTool.normRString(mFieldName, 30, '.', ">"));

        mFieldVal = get(mFieldName);
        mPrec =                  mFieldVal == null               ? 0
               : mFieldVal instanceof String                     ? ((String)mFieldVal).length()
               : mFieldVal instanceof Boolean                    ? 1
               : mFieldVal instanceof BigDecimal                 ? ((BigDecimal)mFieldVal).precision()
               : mFieldVal instanceof Number                     ? ((Number)mFieldVal).toString().replace('-',' ').trim().length()
               : mFieldVal instanceof StringBuffer               ? ((StringBuffer)mFieldVal).length()
               : 0;
        mScale =                 mFieldVal == null               ? 0
               : mFieldVal instanceof BigDecimal                 ? ((BigDecimal)mFieldVal).scale()
               : 0;
        // && binds the null-check to the whole parenthesised test, so lines without column meta
        // are never flagged.
        mWarn = mDCM != null && (mFieldVal == null && !mDCM.getIsNullable() || !mDCM.isPrecisionSupported(mPrec));

        mRes.append(pPreVal +
                    (pWithMeta
                     ? mFieldMeta + " - " + mDCColMeta + pDelim + (mWarn ? "*" : " ") + StringTool.minLString("[" + mPrec + "." + mScale + "]", 8, mWarn ? '*' : ' ') + " "
                     : StringTool.normRString(mFieldName, pNameMax, pNameFill, pNameMark) + pDelim
                    ) +
                    StringTool.nvl(
                      StringTool.emptyToNull(
                        StringTool.embed(
                            StringTool.replace(getToString(mFieldName), "\n\r", new String[] {pCRLFRepl, pCRLFRepl}),
                          "\"",
                          "\""
                        )
                      ),
                      pEmpty
                    ) +
                    "\n"
        );

      }
    } catch (BasicDCReflectFailedException mRFEx) {
      mRes.append("\ttrace failed, BasicDCReflectFailedException...");
    }

    return mRes.toString();
  }


  /**
   * Renders this carrier as a one-row table.
   */
  public String toStringAsTable(final boolean pFullFormat) {
    final ArrayList<BasicDataCarrier> mAl = new ArrayList<BasicDataCarrier>(1);

    mAl.add(this);

    return(BasicDataCarrier.toString(mAl, pFullFormat));
  }

  /**
   * The full format shows up to 500 rows, otherwise 20; columns are capped at 80 characters.
   */
  public static String toString(final ArrayList<? extends BasicDataCarrier> al, final boolean pFullFormat) {
    return(BasicDataCarrier.toString(al, pFullFormat ? 500 : 20, 80, ' ', "...", ' ', "...", "^", "\u00b0", '|', '-', '+', "<NULL>", " ", "<[ROWS] row(s) skipped...>"));
  }


  /**
   * Draws an ASCII grid with one row per carrier and one column per field, taking the field list
   * from the first element. A pMaxRows of zero or less shows every row. A null or empty list
   * returns a short placeholder grid.
   */
  public static String toString(final ArrayList<? extends BasicDataCarrier> al, final int pMaxRows, final int pColMax, final char pNameFill, final String pNameMark, final char pValFill, final String pValMark, final String pCRLFRepl, final String pTABRepl, final char pVert, final char pHor, final char pCross, final String pEmpty, final String pPreVal, final String pMoreLines) {

    StringBuffer  mRes  = new StringBuffer();
    String[]      mFields = null;
    String[]      mFieldHeads = null;
    int[]         mMaxSizes = null;
    BasicDataCarrier dc = null;
    final int mLen = al == null ? 0 : al.size();
    final int mRows = pMaxRows <= 0 ? mLen : Math.min(mLen, pMaxRows);
    final String[][] mFieldVals = new String[mRows][];
    StringBuffer mDelimB = new StringBuffer(pPreVal+pCross);
    String mDelim = null;

    if (al == null || al.size() == 0) {
	  return(pPreVal+"DC Class: [???("+0+")]\n("+pPreVal+pCross+pHor+pCross+"\n"+pPreVal+pCross+pHor+pCross);
  	}

    // the last displayed row always shows the last element of the list
    for (int d = 0; d < mRows; d++) {
      // Example: 30 elements with pMaxRows 20 show elements 1 to 19, then a "10 row(s) skipped"
      // line, then element 30 numbered 30.
      dc = (BasicDataCarrier)al.get( d == mRows-1 ? mLen-1 : d);

      if (d == 0) {
        mRes.append("DC Class: [" + dc.getClass().getName() + "(" + al.size() + "]\n");
        mFields = dc.getFieldList();
        mMaxSizes = new int[mFields.length+1];
      }

      mFieldVals[d] = new String[mFields.length+1];
      mFieldVals[d][0] = StringTool.normLRString(""+((d == mRows-1) && (mRows < mLen) ? mLen : d + 1) + " ", 5, ' ');
      for (int i = 0; i < mFields.length; i++) {
        mFieldVals[d][i+1] = StringTool.maxRString(StringTool.nvl(StringTool.replace(StringTool.emptyToNull(dc.getToString(mFields[i])), "\n\r\t", new String[] {pCRLFRepl, pCRLFRepl, pTABRepl}), pEmpty), pColMax, pValMark);
        // Column width is the longest cell seen so far, with values already cut to pColMax with
        // pValMark.
        mMaxSizes[i+1] = d == 0 ? mFieldVals[d][i+1].length() : Math.max(mMaxSizes[i+1], mFieldVals[d][i+1].length());
      }
    }

    mFieldHeads = (String[])new String[mFields.length+1];
    mFieldHeads[0] = " row ";
    mDelimB.append(StringTool.repeat(""+pHor,5)+pCross);
    for (int i = 0; i < mFields.length; i++) {
      mFieldHeads[i+1] = " " + StringTool.minRString(StringTool.maxRString(mFields[i], pColMax, pNameMark), mMaxSizes[i+1], pNameFill) + " ";
      // A header longer than all of its values widens the column; the 2 removed is the padding
      // space on each side.
      mMaxSizes[i+1] = Math.max(mMaxSizes[i+1], mFieldHeads[i+1].length()-2);
      mDelimB.append(StringTool.repeat(""+pHor,mMaxSizes[i+1]+2)+pCross);
    }
    mDelim = mDelimB.toString();

    for (int d = 0; d < mRows; d++) {
      for (int i = 0; i < mFields.length; i++) {
        mFieldVals[d][i+1] = " " + StringTool.minRString(mFieldVals[d][i+1],mMaxSizes[i+1], pValFill) + " ";
      }
    }

    mRes.append(
	  mDelim + "\n" +
	  pPreVal + pVert + StringTool.list(mFieldHeads,""+pVert,false) + pVert + "\n" +
	  mDelim + "\n");


    // Template.expand fills the ROWS placeholder in pMoreLines with the count of hidden elements;
    // null means nothing was hidden.
    String mSkip = mRows < mLen ? " " + Template.expand(pMoreLines, new String[]{""+(mLen-mRows)}, new String[]{"ROWS"}) : null;
    for (int d = 0; d < mRows; d++) {
      String mRow = StringTool.list(mFieldVals[d],""+pVert,false);

      if (d == mRows-1 & mSkip != null) {
	    mRes.append(pPreVal + mSkip + "\n");
      }

  	  mRes.append(
          pPreVal + pVert + mRow + pVert + "\n");
    }

    mRes.append(mDelim + "\n");

    return(mRes.toString());
}

  /**
   * Lists the class and its singleton ID, then the superclass chain from the registry, each level
   * indented two more spaces. It continues with the table, serial and key fields, the secondary
   * key sets, the flags, the touched-field mode and the generator meta.
   */
  public String toStringMetaHeader() {
    StringBuffer mRes =
      new StringBuffer
      (
        "\n<"      + getClass().getName() + ">"
      + StringTool.embed(getSingletonIDForDC(this), "  (", ")")
      + "\n"
      );
      String mSuper = getClass().getName();
      String mPref = "";
      do {
    	mSuper = StringTool.emptyToNull(getKnownSuperInstanceName(mSuper));
    	mPref += "  ";
    	if (mSuper != null) {
    	   mRes.append(mPref+"<"+mSuper+">\n");
    	}
      } while (mSuper != null);

      final int noKeySets = getNumberOfSecondaryKeySets();

      mRes.append(
          "\nPERSISTENCE to:\t" + getDBTablename() + "\n"
        + "reg. to OTSing:\t" + getSingletonIDForDC(this) + "\n"
        + "Serial Field:\t" + getInternalAutoSerialField()+ "\n"
        + "storeKeyFields:\t" + StringTool.list(getStoreKeyFields(), ", ", false) + "\n"
        + "No.Sec.KeySets:\t" + getNumberOfSecondaryKeySets() + "\n"
      );
      for (int i=0; i<noKeySets; i++) {
          mRes.append( "\t" + i + " { " + StringTool.list(getSecondaryKeySet(i), ", ", false) + " }\n" );
      }
      mRes.append(
          "autoCutStrings:\t" + get_AllowStringsCutToFit() + "\n"
        + "BasicDCIF:\t"
        + ((this instanceof BasicDCOnlySoftDeletableWithAutoUndelBySKDC) ? "BDCXSoftDel(autoUndelBySK)" : (this instanceof BasicDCOnlySoftDeletableDataCarrier) ? "BDCSoftDel"    : "--") + "/"
        + (this instanceof BasicDCChangedFieldDataCarrier                ? "BDCChngFld"              : "--") + "/"
        + (this instanceof BasicDCChangedFieldPersistence                ? "BDCChFlPer"              : "--") + "/"
        + "TouchedFieldsMode=" + (cTouchedFieldsMode == 0 ? "OFF"     : "")
                               + (cTouchedFieldsMode == 1 ? "TOUCHED" : "")
                               + (cTouchedFieldsMode == 2 ? "CHANGED" : "")
        + "\n"
      );
      mRes.append("\n"+getCVSMeta().toString()+"\n\n");

      return mRes.toString();
  }


  /**
   * Names longer than 30 are cut to 27 characters plus "...", shorter ones are padded with dots to
   * 30, so the meta columns line up.
   */
  public String toStringMetaFields() {
    StringBuffer mRes = new StringBuffer(10000);


    String[] mFields = getFieldList();
    String mFieldName = null;
    String mFieldDisp = null;
    String mFieldMeta = null;
    String mDCColMeta = null;

    for (int i = 0; i < mFields.length; i++) {

      mFieldName = mFields[i];
      mFieldDisp = mFieldName.length() > 30 ? mFieldName.substring(0, 27)+"..." : StringTool.minRString(mFieldName,30,'.');
      mFieldMeta = StringTool.nvl(StringTool.toString((BasicDCFieldMeta)getFieldMeta(mFieldName)),"<n/a>");

      mDCColMeta = StringTool.nvl(StringTool.toString(getBasicDCColumnMetaData(mFieldName)),"- - -");


      mRes.append("\t" + mFieldDisp + ":  " + mFieldMeta + "  " + mDCColMeta + "\n");
    }

    return mRes.toString();
  }

  public String toStringMeta() {
    return(toStringMetaHeader()+toStringMetaFields());
  }



  /**
   * Writes one element per carrier, named after the short class name with the full name as its
   * class attribute. Each getter accepted by isFormattedGetter becomes a child element holding the
   * escaped getXToString value. Each getDCList method becomes a nested list of child carriers
   * written at ind + 1. Element order follows Class.getMethods.
   */
  public String generateXML(int ind) throws BasicDCSerializeException {
    Class<?> c = getClass();
    String fullClassName = c.getName();
    int idx = fullClassName.lastIndexOf(".");
    String className = fullClassName.substring(idx+1);
    String indent = "\t";
    // The indent is one tab plus two per level: ind 0 gives one tab, ind 1 gives three.
    for (int i = 0; i < ind; i++) {
      indent = indent + "\t\t";
    }

    Method[] m = c.getMethods();
    StringBuffer ret = new StringBuffer();
    String otag = className;
    String attribute = "\"" + fullClassName + "\"";

    ret.append(indent).append("<" + otag + " class=" + attribute + ">\n");
    for(int j = 0;j < m.length;j++){
      String mname = null;
      String fieldname = null;
      try{
        String methName = m[j].getName();
        if(isFormattedGetter(methName)){
          fieldname = m[j].getName().substring("getFormatted".length());
          mname = "get" + fieldname + "ToString";
          Method getToString = c.getMethod(mname, (Class[])null);
          String val = (String)getToString.invoke(this, (Object[])null);
          ret.append(indent).append("\t<").append(fieldname).append(">").append(StringTool.escapeXML(val))
             .append("</").append(fieldname).append(">\n");
        } else if(methName.indexOf("getDCList")==0){
          fieldname = m[j].getName().substring("getDCList".length());
          ret.append(indent).append("\t<").append(fieldname)
             .append(" class=\"" + ArrayList.class.getName() + "\">");
          ArrayList<?> al = (ArrayList<?>)m[j].invoke(this, (Object[])null);
          // A null list still writes an empty element, so the field stays present.
          if (al != null) {
            ret.append("\n");
            for (int i = 0; i < al.size(); i++) {
              BasicDataCarrier dc = (BasicDataCarrier)al.get(i);
              ret.append(dc.generateXML(ind + 1));
            }
            ret.append(indent).append("\t");
          }
          ret.append("</").append(fieldname).append(">\n");
        }
      }catch(NoSuchMethodException e){
        throw new BasicDCSerializeException("Cannot find Method '"+className+"."+mname+"()'. Maybe it is not implemented.",e);
      }catch(Exception e){
        throw new BasicDCSerializeException("Cannot find Method '"+className+"."+mname+"()'. Maybe it is not implemented correttly.",e);
      }
    }
    ret.append(indent).append("</" + otag + ">\n");
    return ret.toString();
  }



  /**
   * Wraps the carrier body in an AL root element that needs action and class attributes and allows
   * the body to repeat without limit.
   */
  public String getXMLSchema() throws BasicDCSerializeException {
    Hashtable<String, Boolean> definedELements = new Hashtable<String, Boolean>();
    StringBuilder ret = new StringBuilder();

    ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    +"<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" elementFormDefault=\"qualified\">\n"
    +"\t<xs:element name=\"AL\">\n"
    +"\t\t<xs:complexType>\n"
    +"\t\t\t<xs:sequence maxOccurs=\"unbounded\">\n"
    )
    .append (getXMLSchemaBody(definedELements,""))
    .append ("\n\t\t\t</xs:sequence>\n"
    +"\t\t<xs:attribute name=\"action\" type=\"xs:string\" use=\"required\"/>\n"
    +"\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"
    +"\t\t</xs:complexType>\n"
    +"\t</xs:element>\n"
    +"</xs:schema>\n"
    );
    return ret.toString();
  }


  /**
   * Declares every formatted field as an xs:string element. For each getDCList method, the element
   * class is taken from the array component type of the matching getAsArray method, instantiated
   * with its public no-argument constructor (which also registers it) and described recursively
   * with deeper indentation. Any failure becomes a BasicDCSerializeException.
   */
  private String getXMLSchemaBody(Hashtable<String, Boolean> defELements,String tabs) throws BasicDCSerializeException{
    Class<?> c = getClass();
    String fullClassName = c.getName();
    int idx = fullClassName.lastIndexOf(".");
    String className = fullClassName.substring(idx+1);
    // Also writes the class name to standard output on each call, including recursive ones.
    System.out.println(">"+className+"<");

    Method[] m = c.getMethods();
    StringBuffer ret = new StringBuffer();

    ret.append(""+tabs+"\t\t\t\t<xs:element name=\""+className+"\">\n"
    +tabs+"\t\t\t\t\t<xs:complexType>\n"
    +tabs+"\t\t\t\t\t\t<xs:all>\n")
    ;
    for(int j = 0;j < m.length;j++){
      try{
         String methName = m[j].getName();
        if(isFormattedGetter(methName)){
          String field = m[j].getName().substring("getFormatted".length());
            ret.append(tabs+"\t\t\t\t\t\t\t<xs:element name=\""+field+"\" type=\"xs:string\"/>\n");
        }
        if(methName.indexOf("getDCList")==0){
          String dclist = m[j].getName().substring("getDCList".length());
          Method asMethod = c.getMethod("getAsArray"+dclist, (Class<?>[])null);
          String alClassName = asMethod.getReturnType().getComponentType().getName();
          Class<?> alClass = ReflectTool.classForNameEx(alClassName);
          BasicDataCarrier aldc = (BasicDataCarrier)alClass.newInstance();

          ret.append(
          ""+tabs+"\t\t\t\t\t\t\t<xs:element name=\""+dclist+"\">\n"
          +tabs+"\t\t\t\t\t\t\t\t<xs:complexType>\n"
          +tabs+"\t\t\t\t\t\t\t\t\t<xs:all minOccurs=\"1\" maxOccurs=\"unbounded\">\n")
          ;
          ret.append(aldc.getXMLSchemaBody(defELements,tabs+"\t\t\t\t\t"));
          ret.append(
          "\n"+tabs+"\t\t\t\t\t\t\t\t\t</xs:all>\n"
          +tabs+"\t\t\t\t\t\t\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"
          +tabs+"\t\t\t\t\t\t\t\t</xs:complexType>\n"
          +tabs+"\t\t\t\t\t\t\t</xs:element>")
          ;
        }
      }catch(Exception e){
               throw new BasicDCSerializeException("Cannot generate DTD for class '"+className+"'.",e);
      }
    }
       ret.append("\n"+tabs+"\t\t\t\t\t\t</xs:all>\n"
       +tabs+"\t\t\t\t\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"
       +tabs+"\t\t\t\t\t</xs:complexType>\n"
       +tabs+"\t\t\t\t</xs:element>");
    return ret.toString();
  }

  /**
   * Declares an AL root holding this carrier's element, with compressed, action and t attributes,
   * in ISO-8859-1.
   */
  public String getDTD() throws BasicDCSerializeException {
    Class<? extends BasicDataCarrier> c = getClass();
    String fullClassName = c.getName();
    String className = fullClassName.substring(fullClassName.lastIndexOf(".")+1);
    Hashtable<String, Boolean> definedELements = new Hashtable<String, Boolean>();
    StringBuilder ret = new StringBuilder()
    .append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
    +"<!ELEMENT AL (" + className + ")>\n"
    +"<!ATTLIST AL\n"
    +"\tcompressed CDATA #REQUIRED\n"
    +"\taction CDATA #REQUIRED\n"
    +"\tt CDATA #REQUIRED>\n"
    )
    .append(getDTDBody(definedELements))
    ;
    return ret.toString();
  }

  /**
   * Builds a choice list of formatted fields and list fields for this class, then appends the
   * nested class declarations (ret2) and the leaf and list declarations (ret1). The shared table
   * carries across the recursion. List fields are declared as one or more elements of the short
   * child class name, each with a required t attribute.
   */
  private String getDTDBody(Hashtable<String, Boolean> defELements) throws BasicDCSerializeException{
    Class<?> c = getClass();
    String fullClassName = c.getName();
    int idx = fullClassName.lastIndexOf(".");
    String className = fullClassName.substring(idx+1);

    Method[] m = c.getMethods();
    StringBuffer ret = new StringBuffer();
    StringBuffer ret1 = new StringBuffer();
    StringBuffer ret2 = new StringBuffer();

    ret.append("<!ELEMENT " + className + " (");

    for(int j = 0;j < m.length;j++){
      try{
        String methName = m[j].getName();

        if(isFormattedGetter(methName)){
          String field = m[j].getName().substring("getFormatted".length());
          ret.append(field);
          ret.append(" | ");
          // each element is declared only once per DTD
          if (defELements.get(field) == null) {
            defELements.put(field,Boolean.TRUE);
            ret1.append("<!ELEMENT "+field+" (#PCDATA)>\n");
          }
        }
        if(methName.indexOf("getDCList")==0){
          String dclist = m[j].getName().substring("getDCList".length());
          Method asMethod = c.getMethod("getAsArray"+dclist, (Class<?>[])null);
          String alClassName = asMethod.getReturnType().getComponentType().getName();
          @SuppressWarnings("unchecked")
          Class<? extends BasicDataCarrier> alClass = (Class<? extends BasicDataCarrier>)ReflectTool.classForNameEx(alClassName);
          BasicDataCarrier aldc = alClass.newInstance();
          ret2.append(aldc.getDTDBody(defELements));
          ret.append(dclist);
          ret.append(" | ");
            String alClassNameShort = alClassName.substring(alClassName.lastIndexOf(".")+1);
            ret1.append("<!ELEMENT "+dclist+" ("+alClassNameShort+")+>\n");
            ret1.append("<!ATTLIST "+dclist+"\n\tt CDATA #REQUIRED\n>\n");
        }
      }catch(Exception e){
               throw new BasicDCSerializeException("Cannot generate DTD for class '"+className+"'.",e);
      }
    }
       // Drops the last two of the trailing " | " characters. Example: fields A and B give "(A | B
       // )*>".
       ret.delete(ret.length()-2,ret.length());
       ret.append(")*>\n");
       ret.append("<!ATTLIST "+className+"\n\tt CDATA #REQUIRED\n>\n");
       ret.append(ret2);
       ret.append(ret1);
    return ret.toString();
  }

  public BasicDCColumnMetaData getBasicDCColumnMetaData(final String pFieldName) {
    // Null when no column meta map was set or the field has no entry.
    return cColumnMetaData == null ? null : (BasicDCColumnMetaData)cColumnMetaData.get(pFieldName);
  }

  public boolean hasColumMetaData() {
    // Also true when the map holds only the cached ordered list under the empty key.
    return cColumnMetaData != null && cColumnMetaData.size() > 0;
  }

  public void setColumnMetaData(HashMap<String, Object> pColumnMetaData) {
    // The map is stored as given, and getOrderedFieldList later adds its cache entry to that same
    // map.
    cColumnMetaData = pColumnMetaData;
  }


  // the sorted field list is cached in the column meta data under the empty key
  public String[] getOrderedFieldList() {
    // Sorts by query column index, ascending, and computes only once under the map's lock, even
    // for concurrent first calls. Example: A at index 3 and B at index 1 give {B, A}. Later
    // additions to the map are not reflected, because the cached array is returned from then on.
    String[] keys = null;
    if (cColumnMetaData == null) {
      return new String[0];
    }
    synchronized (cColumnMetaData) {
      keys = (String[])cColumnMetaData.get("");
      if (keys == null) {
        keys = (String[])cColumnMetaData.keySet().toArray(new String[0]);
        Arrays.sort(
          keys,
          new Comparator<String>() {
                HashMap<String, Object> cCMD;
            public int compare(final String o1, final String o2) {
              return (((BasicDCColumnMetaData)cCMD.get(o1)).getQueryColumnIndex()-((BasicDCColumnMetaData)cCMD.get(o2)).getQueryColumnIndex());
            }
            public Comparator<String> setCMD(final HashMap<String, Object> pColumnMetaData) {
              cCMD = pColumnMetaData;
              return this;
            }
          }
          .setCMD(cColumnMetaData)
        );
        cColumnMetaData.put("",keys);
      }
    }
    return keys;
  }


  @Deprecated
  public String toXML(String action) throws BasicDCSerializeException {
    return toXML(action, null);
  }

  /**
   * Wraps this carrier in a one-element list, with the encoding given by the caller.
   */
  public String toXML(String pEncoding, String action, String xsdFileName) throws BasicDCSerializeException {
    ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier>();
    al.add(this);
    return toXML(al, pEncoding, action, xsdFileName);
  }

  @Deprecated
  public String toXML(String action, String xsdFileName) throws BasicDCSerializeException {
    ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier>();
    al.add(this);
    return arrayListToXML(al, action, xsdFileName);
  }

  @Deprecated
  public String toXML() throws BasicDCSerializeException {
    return toXML(this);
  }

  @Deprecated
  public String toXML(BasicDataCarrier pDC) throws BasicDCSerializeException {
    ArrayList<BasicDataCarrier> mAL = new ArrayList<BasicDataCarrier>(1);
    if (pDC != null) {
      mAL.add(pDC);
    }
    return arrayListToXML(mAL);
  }

  /**
   * Returns the first parsed carrier, or null when the parser returns null or an empty list.
   */
  public static BasicDataCarrier fromXML(String pXML) throws BasicDCXMLParseException {
    ArrayList<? extends Object> mAL = arrayListFromXML(pXML);
    return (mAL != null && mAL.size() > 0) ? (BasicDataCarrier)mAL.get(0) : null;
  }

  @Deprecated
  public static String arrayListToXML(ArrayList<? extends BasicDataCarrier> al) throws BasicDCSerializeException {
    return arrayListToXML(al, null, null);
  }

  @Deprecated
  public static String arrayListToXML(ArrayList<? extends BasicDataCarrier> al, String action, String xsdFileName) throws BasicDCSerializeException {
    return toXML(al, "ISO-8859-1", action, xsdFileName);
  }

  /**
   * An empty list is rejected because it has no class to describe. An empty encoding omits the XML
   * declaration, and an empty action or schema name omits its attribute; each carrier is written
   * at level 0.
   */
  public static String toXML(ArrayList<? extends BasicDataCarrier> al, String pEncoding, String action, String xsdFileName) throws BasicDCSerializeException {
    StringBuffer ret = new StringBuffer();
    if (al.size() < 1) {
      throw new BasicDCSerializeException("Empty ArrayList, cannot determine DC Class", null);
    }
    ret.append(StringTool.embed(StringTool.emptyToNull(pEncoding), "<?xml version=\"1.0\" encoding=\"", "\"?>\n") + "<!--XML-DC-->\n");
    ret.append("<AL " + StringTool.embed(StringTool.emptyToNull(action), " action=\"", "\"")
             + " class=\"" + ArrayList.class.getName() + "\" "
             + StringTool.embed(StringTool.emptyToNull(xsdFileName), "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"", "\"")
             + ">\n");
    for (int i = 0; i < al.size(); i++) {
      BasicDataCarrier dc = al.get(i);
      ret.append(dc.generateXML(0));
    }
    ret.append("</AL>\n");
    return ret.toString();
  }

  public static ArrayList<? extends Object> arrayListFromXML(String pXML) throws BasicDCXMLParseException {
    // Delegates parsing to BasicDCXMLParser.xmlToDCList.
    return BasicDCXMLParser.xmlToDCList(pXML);
  }

  /**
   * Examples: "getFormattedName" is accepted; "getFormatted" itself and "getFormattedHTMLName" are
   * not, so the generic and HTML variants do not produce extra elements.
   */
  public static boolean isFormattedGetter(String mn) {
    return mn.indexOf("getFormatted") == 0 && !mn.equals("getFormatted") && !mn.startsWith("getFormattedHTML");
  }


  public void printSqlExample() {
    // Writes the plain variant of the example query to standard output.
    System.out.println(getSqlExample(false));
  }

  public void printPropertyPreparedSqlExample() {
    System.out.println(getSqlExample(true));
  }

  public String getSqlExample() {
    return getSqlExample(false);
  }

  /**
   * With propertyPrepared, each line ends in a literal \n followed by a backslash line
   * continuation, as in Java properties values. The ORDER BY column is the serial field, or
   * objectId when there is none.
   */
  public String getSqlExample(boolean propertyPrepared) {
    StringBuffer sqlExample = new StringBuffer();
    sqlExample.append("SELECT" + (propertyPrepared ? "\\n\\\n" : "\n")
                    + "  t.*" + (propertyPrepared ? "\\n\\\n" : "\n")
                    + "FROM" + (propertyPrepared ? "\\n\\\n" : "\n")
                    + (getDBTablename() == null ? "  [TABLE]" : "  " + getDBTablename()) + " t "
                    + (propertyPrepared ? "\\n\\\n" : "\n"));
    sqlExample.append(getSqlExampleWhereClause(propertyPrepared));
    sqlExample.append("ORDER BY" + (propertyPrepared ? "\\n\\\n" : "\n")
                    + "  t." + StringTool.convertCamelCaseToCammelCaseUnderlined(StringTool.nvl(getInternalAutoSerialField(), "objectId"))
                    + (propertyPrepared ? "\\n\\\n" : "\n"));
    return sqlExample.toString();
  }

  public String getSqlExampleWhereClause(boolean propertyPrepared) {
    // Writes one bracketed template line per field, each ending in AND. The closing ( 1 = 1 )
    // gives the last AND a right-hand side.
    StringBuffer result = new StringBuffer("WHERE " + (propertyPrepared ? "\\n\\\n" : "\n"));
    String[] dcFields = getFieldList();
    for (int i = 0; i < dcFields.length; i++) {
      // numeric values are not quoted
      boolean hasNumericValue = Number.class.isAssignableFrom(getFieldType(dcFields[i]));
      result.append("[" + StringTool.convertCamelCaseToUpperCaseUnderlined(dcFields[i]) + ".\tembed(\"  ( t."
                  + StringTool.convertCamelCaseToCammelCaseUnderlined(dcFields[i]) + "\t= "
                  + (hasNumericValue ? "" : "'") + "\",\"" + (hasNumericValue ? "" : "'") + "\t) AND"
                  + (propertyPrepared ? "\\n" : "") + "\")]" + (propertyPrepared ? "\\" : "") + "\n");
    }
    result.append("  ( 1 = 1 )" + (propertyPrepared ? "\\n\\\n" : "\n"));
    return result.toString();
  }

  /**
   * Returns the return type of the public no-argument getter for the field; the WHERE clause uses
   * it to choose quoting.
   */
  private Class<?> getFieldType(String fieldName) {
    Method getMethod = null;
    try {
      getMethod = getClass().getMethod("get" + fieldName, (Class[])null);
    } catch (Exception e) {
      new NestingException("Method get" + fieldName + " not found.", e);
    }
    return getMethod.getReturnType();
  }


  /**
   * Returns the getXToString text of the field for each element, in list order.
   */
  public static final String[] getFieldsAsStringArray(ArrayList<? extends BasicDataCarrier> pAr, String pFieldName) {
    String[] res = new String[pAr.size()];
    for (int i = 0; i < pAr.size(); i++) {
      res[i] = pAr.get(i).getToString(pFieldName);
    }
    return res;
  }

  public static final Object[] getFieldsAsObjectArray(ArrayList<? extends BasicDataCarrier> pAr, String pFieldName) {
    Object[] res = new Object[pAr.size()];
    for (int i = 0; i < pAr.size(); i++) {
      res[i] = pAr.get(i).get(pFieldName);
    }
    return res;
  }

  /**
   * pValues is read at the same index as each element, so it needs at least as many entries as the
   * list.
   */
  public static final void setFieldsFromObjectArray(ArrayList<? extends BasicDataCarrier> pAr, Object[] pValues, String pFieldName) {
    for (int i = 0; i < pAr.size(); i++) {
      pAr.get(i).set(pFieldName, pValues[i]);
    }
  }

  /**
   * Groups the carriers by field value, using equals and hashCode of the values. Example: A, B, C
   * with Type "x", "y", "x" give {x: [A, C], y: [B]}. Carriers with a null value are left out, and
   * null arguments return null.
   */
  public static Map<Object, List<BasicDataCarrier>> splitDCListByFieldValue(List<? extends BasicDataCarrier> pList, String pFieldName) {
    if (pList != null && pFieldName != null) {
      Map<Object, List<BasicDataCarrier>> map = new HashMap<Object, List<BasicDataCarrier>>();
      List<BasicDataCarrier> splitList = null;
      BasicDataCarrier dc = null;
      for (int i = 0; i < pList.size(); i++) {
        dc = pList.get(i);
        Object v = dc.get(pFieldName);
        if (v != null) {
          splitList = map.get(v);
          if (splitList == null) {
            splitList = new ArrayList<BasicDataCarrier>();
            map.put(dc.get(pFieldName), splitList);
          }
          splitList.add(dc);
        }
      }
      return map;
    }
    return null;
  }

  /**
   * Elements that are not carriers and null values are skipped, and duplicate values collapse into
   * one.
   */
  public static HashSet<? extends Object> getFieldHashSet(ArrayList<? extends Object> pDCs, String fieldName) {
    if (pDCs != null && fieldName != null) {
      HashSet<Object> result = new HashSet<Object>(pDCs.size() + 1, 1.0f);
      for (int i = 0; i < pDCs.size(); i++) {
        if (pDCs.get(i) instanceof BasicDataCarrier) {
          BasicDataCarrier dc = (BasicDataCarrier)pDCs.get(i);
          Object v = dc.get(fieldName);
          if (v != null) {
            result.add(v);
          }
        }
      }
      return result;
    }
    return null;
  }

  /**
   * Pairs with a null key or a null value are skipped. A repeated key keeps the value of the later
   * element.
   */
  public static HashMap<Object, Object> getFieldHashMap(ArrayList<? extends Object> pDCs, String keyFieldName, String valueFieldName) {
    if (pDCs != null && keyFieldName != null && valueFieldName != null) {
      HashMap<Object, Object> result = new HashMap<Object, Object>(pDCs.size() + 1, 1.0f);
      Object key = null;
      Object value = null;
      for (int i = 0; i < pDCs.size(); i++) {
        if (pDCs.get(i) instanceof BasicDataCarrier) {
          BasicDataCarrier dc = (BasicDataCarrier)pDCs.get(i);
          key = dc.get(keyFieldName);
          value = dc.get(valueFieldName);
          if (key != null && value != null) {
            result.put(key, value);
          }
        }
      }
      return result;
    }
    return null;
  }

  /**
   * A repeated key keeps the later carrier, and carriers with a null key are skipped.
   */
  public static HashMap<Object, BasicDataCarrier> getDCHashMap(ArrayList<? extends Object> pDCs, String keyFieldName) {
    if (pDCs != null && keyFieldName != null) {
      HashMap<Object, BasicDataCarrier> result = new HashMap<Object, BasicDataCarrier>(pDCs.size() + 1, 1.0f);
      Object key = null;
      for (int i = 0; i < pDCs.size(); i++) {
        if (pDCs.get(i) instanceof BasicDataCarrier) {
          BasicDataCarrier dc = (BasicDataCarrier)pDCs.get(i);
          key = dc.get(keyFieldName);
          if (key != null) {
            result.put(key, dc);
          }
        }
      }
      return result;
    }
    return null;
  }


  public void setValidationError(String fieldName, String tagName) {
    // A second error for the same field replaces the first.
    getValidationErrors().put( fieldName, tagName );
  }

  public String getValidationError(String fieldName) {
    // Returns "" when the field has no error. Otherwise it returns the tag, translated when a
    // translator is set.
    String errorTag = StringTool.nullToEmpty((String)getValidationErrors().get(fieldName));
    return translator == null ? errorTag : translator.getTranslation(errorTag);
  }

  public boolean isUnvalidated( String fieldName ) {
    // Checks the text after translation, so an error whose translation is empty counts as
    // validated.
    return getValidationError(fieldName).length() > 0 ? true : false;
  }

  public boolean validationFailed() {
    // Counts stored entries, so an error set with an empty tag still counts as a failure.
    return getValidationErrors().size() > 0;
  }

  private Map<String,String> getValidationErrors() {
    return validationErrors;
  }

  protected void memorizeOriginalValue( String  name,
                                        String  value ) {
    // Only the entry's presence matters to hasInvalidValue; forgetOriginalValue removes it again.
    originalValues.put( name,
                        value );
  }

  protected boolean hasInvalidValue( String name ) {
    return originalValues.containsKey(name);
  }

  protected void forgetOriginalValue( String name ) {
    originalValues.remove(name);
  }

  protected String getOriginalValue( String name ) {
    return (String)originalValues.get(name);
  }

  public void localize(Locale locale) throws InitException {
    // Replaces the format pool with the one for this locale; an InitException from FormatPool
    // propagates.
    setFormatterPool(locale);
  }


  /**
   * Carriers in the list are localized in place and other elements are skipped; the same list is
   * returned.
   */
  public static ArrayList<? extends Object> localizeDC(final ArrayList<? extends Object> pList, Locale pLocale) throws InitException {
    Object mO = null;
    if (pList != null) {
      for (int i = pList.size()-1; i >= 0; i--) {
        mO = pList.get(i);
        if (mO instanceof BasicDataCarrier) {
          ((BasicDataCarrier)mO).localize(pLocale);
        }
      }
    }
    return pList;
  }

  public static BasicDataCarrier localizeDC(final BasicDataCarrier pDC, Locale pLocale) throws InitException {
    if (pDC != null) {
      pDC.localize(pLocale);
    }
    return pDC;
  }


  public static BasicResultObject localizeDC(final BasicResultObject pRes, Locale pLocale) throws InitException {
    // Delegates to BasicResultObject.localizeDC.
    return BasicResultObject.localizeDC(pRes, pLocale);
  }


  public void setTranslator(final Translator translator) {
    this.translator = translator;
  }

  public boolean get_AllowStringsCutToFit() {
    return cAllowStringsCutToFit;
  }

  public void set_AllowStringsCutToFit(boolean cAllowStringsCutToFit) {
    this.cAllowStringsCutToFit = cAllowStringsCutToFit;
  }


  public final FormatPool getPool() {
    // Without a prior localize the pool falls back to English and stays cached. Only a failure to
    // obtain that English pool is raised, as FormatPoolLocalUndefinedException.
    if (cFormatPool == null) {
	  try {
          cFormatPool = FormatPool.getFormatterPool(Locale.ENGLISH);
          new FormatPoolLocalUndefinedException("NOT THROWN: Locale was not specified, you must 'localize' the DataCarrier before accessing a get/setFormatted...() method. FormatterPool set to default locale English!");
      } catch (InitException e)
      {
    	  throw new FormatPoolLocalUndefinedException("Locale was not specified.  default FormatterPool for Locale ENGLISH could not be set !");
      }


    }

    return cFormatPool;
  }

  public final Locale getFPLocale() {
     // Reports English without creating a pool when none is set.
     return cFormatPool == null ? Locale.ENGLISH : getPool().getLocale();
  }

  public void setFormatterPool(FormatPool pFormatterPool) {
    cFormatPool = pFormatterPool;
  }

  public void setFormatterPool(Locale pLocale) throws InitException {
    setFormatterPool(FormatPool.getFormatterPool(pLocale));
  }


	public int getTouchedFieldsMode() {
	  return cTouchedFieldsMode;
	}

	/**
	 * Only switches on from mode 0, starting a new empty set. Once a mode is active it returns
	 * false and logs at level 3 if fields are already touched. The mode value is stored without
	 * checking.
	 */
	public boolean enableTouchedFieldsMode(int pTouchedFieldsMode) {
	  if(cTouchedFieldsMode > 0) {
	    if (cTouchedFields != null && cTouchedFields.size() > 0) {
	      Dbg.get().println(3,this,null,"DataCarrier is aleady enabled for TouchedFieldsMode="+cTouchedFieldsMode+" and has some fields already touched!!!");
	    }
	    return false;
	  }

	  cTouchedFields = new HashSet<String> (10, 1.0f);
	  cTouchedFieldsMode = pTouchedFieldsMode;

	  return true;
	}

  protected void touchField(String pFieldName) {
    // Records the field whenever tracking is on, in either mode.
    if (pFieldName != null && cTouchedFields != null) {
      cTouchedFields.add(pFieldName);
    }
  }


  // in mode 2 a field counts as touched only if its value actually changes
  protected void touchField(String pFieldName, Object pCurrentValue, Object pNewValue) {
    // Mode 1 records every call. Mode 2 records only a real change: null to "a" is recorded, "a"
    // to "a" and null to null are not.
    if (pFieldName != null && cTouchedFields != null) {
      if(cTouchedFieldsMode == 2) {
        if(pCurrentValue == null && !(pNewValue == null) || !(pCurrentValue == null) && !pCurrentValue.equals(pNewValue)) {
          cTouchedFields.add(pFieldName);
        }
      } else {
        cTouchedFields.add(pFieldName);
      }
    }
  }

  protected void untouchField(String pFieldName) {
    // Does nothing while tracking is off.
    if (pFieldName != null && cTouchedFields != null) {
      cTouchedFields.remove(pFieldName);
    }
  }

  public String getTouchedFields() {
    // Returns "/" while tracking is off, otherwise the names joined with "/" in HashSet order.
    return cTouchedFields == null
           ? "/"
           : StringTool.list(cTouchedFields.iterator(),"/",false);
  }


  public boolean isFieldTouched(String pFieldName) {
    // Returns true for every field while tracking is off.
    return cTouchedFields == null ? true : cTouchedFields.contains(pFieldName);
  }


  public void clearFieldTouches() {
    // Empties the set but keeps the mode.
    if (cTouchedFields != null) {
      cTouchedFields.clear();
    }
  }



	public long getLoadedEstimatedSize() {
		return cLoadedEstimatedSize;
	}
	public void setLoadedEstimatedSize(final long pLoadedEstimatedSize) {
		// Example: 100 is stored as 140, while 0 stays 0.
		cLoadedEstimatedSize = pLoadedEstimatedSize+(pLoadedEstimatedSize == 0 ? 0 : 40);
	}



  public void clear() {
    // Sets every listed field to null through its setter, so a setter that rejects null stops the
    // loop partway.
    String[] mFields = getFieldList();
    for (int i = 0; i < mFields.length; i++) {
      put(mFields[i], null);
    }
  }

  public boolean containsKey(Object key) {
    // A key counts only if it is a listed field and its current value is not null.
    return Arrays.asList(getFieldList()).contains(key) && get(key) != null;
  }

  public boolean containsValue(Object value) {
    // Builds the full value list on each call and compares with equals.
    return values().contains(value);
  }

  // only fields with a non null value are part of the map view
  public Set<Map.Entry<String, Object>> entrySet() {
    // The returned set is a snapshot; changing it does not write back to the carrier.
    String[] mF = getFieldList();
    HashMap<String, Object> res = new HashMap<String, Object>(mF.length + 1, 1.0f);
    for (int i = 0; i < mF.length; i++) {
      Object val = get(mF[i]);
      if (val != null) {
        res.put(mF[i], val);
      }
    }
    return res.entrySet();
  }

  public Object get(Object key) {
    // Routes Map lookups to the reflective getter through the key's toString.
    return get(key.toString());
  }

  public boolean isEmpty() {
    // Reads every field, because size counts the non-null values.
    return size() == 0;
  }

  public ArrayList<String> getFilledFieldList() {
    // Keeps field-list order and reads each value once.
    String[] mFields = getFieldList();
    ArrayList<String> mK = new ArrayList<String>(mFields.length);
    for (int i = 0; i < mFields.length; i++) {
      if (get(mFields[i]) != null) {
        mK.add(mFields[i]);
      }
    }
    return mK;
  }

  public Set<String> keySet() {
    // A snapshot of the filled field names; removing from it does not clear fields.
    return new HashSet<String>(getFilledFieldList());
  }

  public Object put(String arg0, Object arg1) {
    // Reads the old value first so it can be returned; the setter is then found by name and arity.
    Object oldV = get(arg0);
    set(arg0.toString(), arg1);
    return oldV;
  }

  public void putAll(Map<? extends String, ? extends Object> arg0) {
    // Applies entries one at a time, so a failing setter leaves earlier entries already set.
    Iterator<? extends String> keys = arg0.keySet().iterator();
    while (keys.hasNext()) {
      String key = keys.next();
      put(key, arg0.get(key));
    }
  }

  public Object remove(Object key) {
    // Removing means setting the field to null; the previous value is returned.
    return put((String)key, null);
  }

  public int size() {
    // Costs one getter call per listed field.
    return getFilledFieldList().size();
  }

  public Collection<Object> values() {
    // Collects the non-null values in field-list order into a new list.
    String[] mF = getFieldList();
    ArrayList<Object> res = new ArrayList<Object>(mF.length);
    for (int i = 0; i < mF.length; i++) {
      Object val = get(mF[i]);
      if (val != null) {
        res.add(val);
      }
    }
    return res;
  }

}
