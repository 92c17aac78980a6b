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
 * Representation of the DataCarrier.
 *
 */
public abstract class BasicDataCarrier implements Serializable,
		Cloneable, Comparable<BasicDataCarrier>, Map<String, Object> {
	private static final long serialVersionUID = 1316609483859572881L;
	public final Class<BasicDataCarrier> MASTER_CLASS = null;

	private transient FormatPool cFormatPool = null;

	private Locale cFormatPoolLocale = null;

	private static Hashtable<String, String> TableNames = new Hashtable<String, String>(
			20, 1);

	private boolean cEnabledToPersist = true;

	private boolean cAllowStringsCutToFit;

	private int cTouchedFieldsMode = 0; //OFF

	public HashSet<String> cTouchedFields;

	private HashMap<String, String> validationErrors = new HashMap<String, String>(
			5, 1);

	private HashMap<String, Object> originalValues = new HashMap<String, Object>(
			5, 1);

	private Translator translator = null;

	protected HashMap<String, Object> cColumnMetaData = null;

	public boolean cWasCastedUp = false;

	private long cLoadedEstimatedSize = 0;

	private static final HashMap<String, String> KNOWN_BDC_INSTS = new HashMap<String, String>(
			100, 1);

	private static final HashMap<String, String> KNOWN_BDC_REGS = new HashMap<String, String>(
			100, 1);

	private static final HashMap<String, Object> KNOWN_LOC_DC_FIELDS = new HashMap<String, Object>(
			100, 1);

	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	private static final String[] LOCAL_FIELD_LIST;

	private static final String[] FIELD_LIST;

	public static final int CHECK_BASICDATACARRIER = 0;

	/**
	 * Generic helper method for DC instance creation (including replacement of arbitrary classes by configured subclasses)
	 *
	 * @param c IN: Generic template class, the desired result will be subclass of this class only
	 * @return NEW IN: Result object
	 *
	 * @throws InitException if instanciation failed
	 */
    protected static <T extends BasicDataCarrier> T newInstanceOf(Class<T> c) {
    	try {
    		return (T) ReflectTool.newInstance(c);
    	}
    	catch (Exception mEx) {
    		throw new InitException("Failed to instanciate " + c + " (with respect to configured subclass replacements)!", mEx);
    	}
    }

	public BasicDataCarrier() {
		// if already TOUCHING instanceof use DC Field Touching features
		// else idle (null-Handling Collection)
		if ((this instanceof BasicDCChangedFieldDataCarrier) ||
				(this instanceof BasicDCModifiedFieldDataCarrier)) {
			// Touch tracking is switched on only for the two marker interfaces. Every other DC
			// keeps cTouchedFields null, so isFieldTouched reports every field as touched.
			cTouchedFields = new HashSet<String>(10, 1);
			// 2 = CHANGED (touch on changed values only), 1 = TOUCHED (always touch)
			cTouchedFieldsMode = (this instanceof BasicDCModifiedFieldDataCarrier) ? 2 : 1;
		}
		else {
			cTouchedFields = null;
		}

		// String cut-to-fit is decided by the marker interface at construction time. It can still
		// be changed later through set_AllowStringsCutToFit.
		set_AllowStringsCutToFit(this instanceof BasicDCAllowCutToFitDataCarrier);

		Class<?> c = this.getClass();
		Class<?> s = null;
		String[] mLocF = null;
		String cn = c.getName();

		// register class hierarchy (class -> super class) and local field lists up to the first known class
		synchronized (KNOWN_BDC_INSTS) {
			// Walks from the runtime class up the superclass chain until it reaches a class
			// already registered. The static initializer registers BasicDataCarrier itself, so the
			// loop always stops there at the latest, and each class is recorded only once.
			while (!KNOWN_BDC_INSTS.containsKey(cn)) {
				s = c.getSuperclass();
				// Records class -> super class name. hasField and toStringMetaHeader walk this map
				// upward until they reach the empty string stored for BasicDataCarrier.
				KNOWN_BDC_INSTS.put(c.getName(), s.getName());
				// make readonly coll of local DC properties
				try {
					// localGetFieldList is static, so it is invoked with a null target through the
					// class's own public method. A subclass that does not redeclare it gets the
					// inherited list.
					mLocF = (String[]) c.getMethod("localGetFieldList").invoke(null);
					KNOWN_LOC_DC_FIELDS.put(c.getName(), new HashSet<String>(Arrays.asList(mLocF)));
				}
				catch (Exception e) {
					// If the reflective lookup fails, the class is registered with an empty field
					// set. hasField then finds nothing at this level and continues with the super
					// class.
					KNOWN_LOC_DC_FIELDS.put(c.getName(), new HashSet<String>(1, 1));
				}

				c = c.getSuperclass();
				cn = c.getName();
			}
		}
	}

	/**
	 * Constructor with an ignored argument, behaves like the default constructor.
	 *
	 * @param pVal ignored / unused
	 */
	protected BasicDataCarrier(Boolean pVal) {
		// Delegates to the default constructor so the class hierarchy registration also happens on
		// this path.
		this();
		pVal = null;
	}

	/**
	 * Checks whether the given field is declared locally by this DC class or one of its known super classes.
	 *
	 * @param mFieldName IN: name of the field
	 * @return true if the field is known
	 */
	public boolean hasField(String mFieldName) {
		HashSet<String> mFields = null;
		String mName = this.getClass().getName();

		synchronized (KNOWN_BDC_INSTS) {
			do {
				// A class missing from the map means no DC of it was ever constructed, so no field
				// is reported for it.
				mFields = (HashSet<String>) KNOWN_LOC_DC_FIELDS.get(mName);
				if (mFields == null) {
					return false;
				}
				if (mFields.contains(mFieldName)) {
					return true;
				}
				// Moves up to the registered super class. The empty string stored for
				// BasicDataCarrier becomes null here and ends the loop.
				mName = StringTool.emptyToNull(KNOWN_BDC_INSTS.get(mName));
			} while (mName != null);
		}

		return false;
	}

	public static String getKnownSuperInstanceName(String pDCClassName) {
		synchronized (KNOWN_BDC_INSTS) {
			return KNOWN_BDC_INSTS.get(pDCClassName);
		}
	}

	/**
	 * Returns class names of known DC classes with registration info available!
	 *
	 * @return NEW IN: Array with class names of ALL registered DC classes
	 */
	public static String[] getKnownInstances() {
		Vector<String> res = null;

		synchronized (KNOWN_BDC_INSTS) {
			res = new Vector<String>(KNOWN_BDC_INSTS.keySet());
		}

		// The key set is copied while the lock is held, so sorting happens outside the lock on a
		// private snapshot.
		res = Sorter.quickSort(res, 1);

		return (String[]) res.toArray(new String[res.size()]);
	}

	/**
	 * Registration of a single DC class into the global singleton administration of BasicDataCarrier DATA-Level
	 *
	 * @param pSID IN: Identifier of SINGLETON to which given DC class should get attached
	 *
	 * @return this (provided for registration chaining)
	 */
	public BasicDataCarrier register(String pSID) {
		registerToSingleton(this.getClass(), pSID);
		return this;
	}

	/**
	 * Registration of a single DC class into the global singleton administration of BasicDataCarrier DATA-Level
	 *
	 * @param pDCClass IN: Class token of DC to register
	 * @param pSID IN: Identifier of SINGLETON to which given DC class should get attached
	 */
	public static void registerToSingleton(Class<? extends BasicDataCarrier> pDCClass, String pSID)
		throws InitException
	{
		String pDCClassNameOrg = pDCClass.getName();

		try {
			// Resolves the class by name again so a configured replacement subclass is the one
			// that gets registered. The earlier error message carries the originally requested
			// class.
			pDCClass = ReflectTool.<BasicDataCarrier>classForNameEx(pDCClassNameOrg);
		}
		catch (ClassNotFoundException e) {
			throw new InitException("Registration of DC class (" + pDCClass + ") not possible , " +
					"configured (replacment) class not available!", e);
		}

		if (!BasicDataCarrier.class.isAssignableFrom(pDCClass)) {
			throw new InitException("Illegal registration of non DC as DC (not a subclass of BasicDataCarrier): " + pDCClass.getName());
		}

		/*
		 * ALWAYS make sure that the DC can be instanciated (registration!)
		 */
		String pReg = getSingletonIDForDC(pDCClass);
		try {
			// A class that has no registration yet is instantiated once. This runs the constructor
			// registration and shows whether it can be created at all. The empty string then marks
			// it as not yet bound.
			if (pReg == null) {
				pDCClass.newInstance();
				pReg = "";
			}
		}
		catch (Exception e) {
			throw new InitException("Failed to perform initial instanciation / registration of a DC: " + pDCClass.getName());
		}

		// A null or empty SID only checks that the class can be instantiated and binds nothing.
		if (StringTool.emptyToNull(pSID) != null) {
			// requested to register a single class
			if (pReg.length() == 0) {
				synchronized (KNOWN_BDC_REGS) {
					KNOWN_BDC_REGS.put(pDCClass.getName(), pSID);
				}

				Dbg.get().println(5, BasicDataCarrier.class, null,
						"Registered DC " + pDCClass.getName() +
						" to Singleton \"" + pSID + "\", originally requested: " + pDCClassNameOrg);
			}
			else {
				if (!pReg.equals(pSID)) {
					throw new InitException("Illegal double registration of a DC class '" + pDCClass.getName() + "' " +
							"to two different Singleton(ID)s: " + pReg + " <=> " + pSID);
				}
			}
		}
	}

	/**
	 * Test function for DC registration (int/out)
	 *
	 * @param pDCClass IN: DC class token (normally runtime class of DC for which registration should be evaluated)
	 *
	 * @return singleton (ID) to which DC instances of given class will be attached during DATA-Layer registration
	 */
	public static String getSingletonIDForDC(Class<? extends BasicDataCarrier> pDCClass) {
		return getSingletonIDForDC(pDCClass.getName());
	}


	public static String getSingletonIDForDC(String pDCClassName) {
		synchronized (KNOWN_BDC_REGS) {
			return KNOWN_BDC_REGS.get(pDCClassName);
		}
	}

	/**
	 * Test function for DC registration (dump)
	 *
	 * @param pSID IN: Singleton ID to analyze
	 *
	 * @return sorted names of registered DC classes referencing the given SINGLETON ID
	 */
	public static String[] getAllDCClassesRegisteredToSingletonID(String pSID) {
		// Iterates KNOWN_BDC_REGS without the lock that the other accessors take.
		Iterator<String> mIt = KNOWN_BDC_REGS.keySet().iterator();
		ArrayList<String> mRes = new ArrayList<String>(10);
		String c;

		// A null SID is treated as empty, so it matches only entries stored with an empty SID.
		pSID = StringTool.nullToEmpty(pSID);
		while (mIt.hasNext()) {
			c = (String) mIt.next();
			if (pSID.equals(KNOWN_BDC_REGS.get(c))) {
				mRes.add(c);
			}
		}

		ArrayList<?> mResA = Sorter.quickSort(mRes, 1);

		return (String[]) mResA.toArray(new String[mRes.size()]);
	}

	/**
	 * Test function for DC registration (inner)
	 *
	 * @param pDCClass IN: Class to test for handling by given SID
	 * @param pSid NEW / null IN: SID under which the requesting call tries to handle the given DC class
	 *
	 * @return NO / YES / null: may not / may / not registered
	 */
	static Boolean isHandlingAllowed(Class<? extends BasicDataCarrier> pDCClass, String pSid) {
		String mSid = getSingletonIDForDC(pDCClass);
		if (mSid == null) {
			return null;
		}

		// Returns null, not false, when the class is unregistered, so callers can tell "not
		// registered" apart from "registered elsewhere".
		return new Boolean(mSid.equals(pSid));
	}

	/**
	 * Test function for DC registration (repository access)
	 *
	 * @param pDC IN: DC instance to ask for registration
	 *
	 * @return singleton (ID) for which DC instances of given class are registered NOW
	 */
	public static String getSingletonIDForDC(BasicDataCarrier pDC) {
		// Maps an empty registration to null for instance-based callers.
		return StringTool.emptyToNull(getSingletonIDForDC(pDC.getClass()));
	}


	private String[] cCompareOrderFields = null;

	private boolean[] cCompareOrderInverted = null;

	private boolean[] cCompareOrderNullsFirst = null;

	/**
	 * Define sort fields for compareTo method of given DC
	 *
	 * @param pCompareOrderFields NEW / null IN: (ordered) Array with names of DC fields to be used for sorting
	 * @param pCompareOrderInverted NEW / null IN: (Array of bools) boolean flags for controlling (inverted) direction of sorting
	 * @param pCompareOrderNullsFirst NEW / null IN: (Array of bools) boolean flags for controlling nulls handling (nulls first/last ?)
	 */
	public void setCompareOrderFields(String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst) {
		if (pCompareOrderFields != null) {
			// When fields are given, both flag arrays must be present and of the same length as
			// the field list, because compareTo indexes all three arrays by the same position.
			if (pCompareOrderInverted == null || pCompareOrderNullsFirst == null) {
				throw new InitException("Sort requested, order field list defined, " +
						"but flag list undefined (OrderInverted/OrderNullsFirst)!");
			}
			if (pCompareOrderFields.length != pCompareOrderInverted.length || pCompareOrderFields.length != pCompareOrderNullsFirst.length) {
				throw new InitException("Sort requested, order field list defined, " +
						"but flag list of different length (OrderInverted/OrderNullsFirst)!");
			}
		}

		// Passing null fields clears the sort definition, and compareTo then returns 0 for every
		// non-null other.
		cCompareOrderFields = pCompareOrderFields;
		cCompareOrderInverted = pCompareOrderInverted;
		cCompareOrderNullsFirst = pCompareOrderNullsFirst;
	}

	/**
	 * Define sort fields for compareTo method of all given DCs
	 *
	 * @param pDCs IN: DC list to modify
	 * @param pCompareOrderFields NEW / null IN: (ordered) Array with names of DC fields to be used for sorting
	 * @param pCompareOrderInverted NEW / null IN: (Array of bools) boolean flags for controlling (inverted) direction of sorting
	 * @param pCompareOrderNullsFirst NEW / null IN: (Array of bools) boolean flags for controlling nulls handling (nulls first/last ?)
	 */
	public static void setCompareOrderFields(ArrayList<? extends BasicDataCarrier> pDCs,
			String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst)
	{
		// Only the inverted flags get a default (all false). A null nulls-first array is still
		// rejected by the instance method when fields are given.
		if (pCompareOrderFields != null && pCompareOrderInverted == null) {
			pCompareOrderInverted = new boolean [pCompareOrderFields.length];
		}

		// The same array instances are shared by every DC in the list, so changing them later
		// changes the ordering of all of them.
		for (int i = 0; i < pDCs.size(); i++) {
			pDCs.get(i).setCompareOrderFields(pCompareOrderFields, pCompareOrderInverted, pCompareOrderNullsFirst);
		}
	}
	
	/**
	 * List of DCs <pre>pDCs</pre> is sorted according to the sort attributes defined in <pre>pCompareOrderFields</pre> (using quick sort)
	 * 
	 * @param pDCs IN: DC list to sort
	 * @param pDirection IN: Direction of sorting
	 * @param pCompareOrderFields NEW / null IN: (ordered) Array with names of DC fields to be used for sorting
	 * @param pCompareOrderInverted NEW / null IN: (Array of bools) boolean flags for controlling (inverted) direction of sorting
	 * @param pCompareOrderNullsFirst NEW / null IN: (Array of bools) boolean flags for controlling nulls handling (nulls first/last ?)
	 */
	public static <T extends BasicDataCarrier> ArrayList<T> sort(ArrayList<T> pDCs, int pDirection,
			String[] pCompareOrderFields, boolean[] pCompareOrderInverted, boolean[] pCompareOrderNullsFirst)
	{
		setCompareOrderFields(pDCs, pCompareOrderFields, pCompareOrderInverted, pCompareOrderNullsFirst);
		
		return Sorter.quickSort(pDCs, pDirection);	
	}
		
	/**
   * Comparision method for BasicDataCarriers, using the defined compare order fields
   *
   * @param pOther IN: Other DC (or null => <)
   *
   * @return 0 if equal (or no compare order fields defined), -1 if other is null,
   *         otherwise the result of the first differing compare order field
   */
	public int compareTo(BasicDataCarrier pOther) {
		int res = 0;
		BasicDataCarrier mOtherDC = null;
		Object o = null;
		Object other = null;

		// A null other sorts after this one.
		if (pOther == null) {
			res = -1;
		} else {
			if (cCompareOrderFields != null) {
				mOtherDC = (BasicDataCarrier) pOther;

				for (int i = 0; i < cCompareOrderFields.length; i++) {
					o = get(cCompareOrderFields[i]);
					other = mOtherDC.get(cCompareOrderFields[i]);
					// With nulls-first set, a null value sorts before a non-null one. The inverted
					// flag is not applied to null comparisons.
					if (o == null) {
						res = (other == null ?
								0 // both null: equal
								: (cCompareOrderNullsFirst[i] ? -1 : 1)); // configurable null handling
					}
					else
					{
						if (other == null) {
							res = (cCompareOrderNullsFirst[i] ? 1 : -1);
						}
						else {
							// Field values must be mutually Comparable; otherwise a
							// ClassCastException escapes here.
							res = (((Comparable<Object>) o).compareTo(other));
							if (res != 0) {
								if (cCompareOrderInverted[i]) {
									res = -res;
								}
							}
						}
					}
					// The first field that differs decides the result; later fields only break
					// ties.
					if (res != 0) {
						return res;
					}
				}
			}
		}

		return res;
	}

	/**
	 * Serializable compliance
	 *
	 * @return instance with INITIALIZED validation / original value maps
	 */
	public Object readResolve() {
		// Re-creates the maps if deserialized state left them null.
		if (validationErrors == null) {
			validationErrors = new HashMap<String, String>(5, 1);
		}
		if (originalValues == null) {
			originalValues = new HashMap<String, Object>(5, 1);
		}
		return this;
	}

	/**
	* Clone implementation, which uses super clone.
	*
	* This functionality uses {@link Object#clone()}.
	* @return an object of the same type as the current object with the same data.
	*/
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy, except that the touched-field set and the validation and original-value
		// maps are copied, so that a change to one carrier does not change the other's state.
		BasicDataCarrier dc = (BasicDataCarrier) super.clone();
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
	 * Copies the casted-up flag of the given DC and resets column meta data and original values
	 *
	 * @param c NEW / null IN: DC to copy from
	 * @return this
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier c) throws InitException {
		if (c == null) {
			cWasCastedUp = false;
		} else {
			cWasCastedUp = c.cWasCastedUp;
		}
		// The column meta data and original values are replaced with empty maps instead of being
		// copied from the source.
		cColumnMetaData = new HashMap<String, Object>(20,1);
		originalValues = new HashMap<String, Object>(5,1);

		return this;
	}

	/**
	 * Attribute controlling "create missing record if serial refresh fails" during data service refresh of DC instances
	 * (very special case, needed internally!)
	 */
	private transient boolean cCreateMissingOnRefreshBySerial = false;

	/**
	 * (Member) attribute definition method of createMissingOnRefreshBySerial attribute
	 * (very special case, needed internally!)
	 *
	 * @param pCreateMissingOnRefreshBySerial IN: FLAG value
	 */
	public final void setCreateMissingOnRefreshBySerial(boolean pCreateMissingOnRefreshBySerial) {
		cCreateMissingOnRefreshBySerial = pCreateMissingOnRefreshBySerial;
	}

	/**
	 * Rerieval method evaluating (member) createMissingOnRefreshBySerial attribute
	 *
	 * @return FLAG to retrieve
	 */
	public final boolean createMissingOnRefreshBySerial() {
		return cCreateMissingOnRefreshBySerial;
	}

	public static final String[] CLASS_DEFAULT_STORE_KEY_FIELDS;

	/**
	 * Local DC instance storeKeyFields (overrides the class based definition if not null)
	 */
	protected String[] cLocalStoreKeyFields = null;

	public static final String[][] CLASS_DEFAULT_SECONDARY_KEY_SETS;

	static {
		// Seeds the hierarchy root with an empty super name. The constructor loop and every upward
		// walk depend on this entry to stop.
		KNOWN_BDC_INSTS.put(BasicDataCarrier.class.getName(), "");
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(5);
		LOCAL_FIELD_LIST = new String[0];
		FIELD_LIST = LOCAL_FIELD_LIST;
		CLASS_DEFAULT_STORE_KEY_FIELDS = new String[0];
		CLASS_DEFAULT_SECONDARY_KEY_SETS = new String[0][0];
	}

	/**
	 * Store key fields of the DC: local instance definition if set, class default otherwise
	 */
	public String[] getStoreKeyFields() {
		return cLocalStoreKeyFields == null ? CLASS_DEFAULT_STORE_KEY_FIELDS : cLocalStoreKeyFields;
	}

	/**
	 * Member method definition for storeKeyFields attribute of DC instance
	 *
	 * @param pLocalStoreKeyFields NEW / null IN: Array of field names to be used as "local" key fields during DB transactions / caching
	 */
	public final void setLocalStoreKeyFields(String[] pLocalStoreKeyFields) {
		cLocalStoreKeyFields = pLocalStoreKeyFields;
	}

	/**
	 * LOCAL DC: secondary key sets
	 */
	protected String[][] localGetSecondaryKeySets() {
		return CLASS_DEFAULT_SECONDARY_KEY_SETS;
	}

    /**
     * Retrieves secondary key set via given rang/index
     * @param s the secondary key set index to get the secondary key set from.
     * @return the fields of the secondary key set as array which are associated with the given index.
     */
	public final String[] getSecondaryKeySet(int s) {
		String[][] mKeySets = localGetSecondaryKeySets();
		// An index outside the known key sets returns null instead of throwing.
		return s >= 0 && s < mKeySets.length ? mKeySets[s] : null;
	}

    /**
     * Retrieves number of known secondary key sets
     * @return the number of secondary key sets.
     */
	public final int getNumberOfSecondaryKeySets() {
		return localGetSecondaryKeySets().length;
	}

	/**
    * Name of autoserial field
    *
    * @return the name of the autoserial field or null
    */
    public String getInternalAutoSerialField() {
    	return null;
    }

	/**
	 * return serial value in case of internal auto serial
	 */
	public Long getInternalAutoSerialFieldValue() {
		String mField = getInternalAutoSerialField();

		// The cast assumes the auto serial field holds a Long.
		return (mField == null ? null : (Long) get(mField));
	}

	/**
	* Default version of lazy loading of array fields
	*
	* @return NULL
	*/
	protected ArrayList<? extends BasicDataCarrier> loadArrayField(int pTxId, String pFieldName) {
		return null;
	}

	public boolean isHandledByUniqueSerialKey() {
		String serField = getInternalAutoSerialField();
		String[] keyFields = getStoreKeyFields();
		// True only when the single store key is the auto serial field. An empty key list gives
		// false.
		return (serField != null &&
				keyFields.length == 1 &&
				serField.equals(keyFields[0]));
	}

	/************************* GENERIC INTERFACE *************************/

	/**
	 * Root of CVS meta information
	 *
	 * @return NEW IN: properly filled DCGeneratorMeta instance
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
				"com.jalnenor.ecim.foundation.dbx",
				"BasicDataCarrier",
				"<n/a>",
				"Date: 2008/12/11 13:56:24 ",
				"Revision: 1.52 ",
				"Author: jdoe ",
				"Header: bo/foundation/resources/DCGenerator.ini,v 1.52 2008/12/11 13:56:24 jdoe Exp ",
				"$Date: 2017-12-01 14:21:58 +0100 (Fr, 01 Dez 2017) $",
				"$Revision: 11275 $",
				"$Author: asmith $",
				"$Header$");
	}

	/**
	 * DCGenerator related CVS info
	 *
	 * @return IN/OUT: CVS repository info container for this class
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	/**
	 * Meta Field Hash Map of (static local) field metadata instances
	 *
	 * @return IN: local hash map containing the field metas
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}

	/**
	 * Polymorph method to forward field meta
	 *
	 * @param pFieldName IN: name of field to ask for
	 *
	 * @return ... : instance of field meta for given field
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/************************* FIELD HANDLING *************************/

	/**
	 * Meta Field List of supported local field
	 *
	 * @return IN: full (local!) list of supported fields
	 */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	/**
	 * Field list of the runtime DC class (static localGetFieldList() invoked virtually)
	 *
	 * @return IN: array of SUPPORTED fields
	 * @throws  BasicDCReflectFailedException: may happen, clients must handle!
	 */
	public String[] getFieldList() throws BasicDCReflectFailedException {
		try {
			// Runs the static method of the runtime class, so subclasses supply their own field
			// list.
			return (String[]) ReflectTool.execStaticMethodVirtually(
					this,
					"localGetFieldList",
					new Class[] {},
					new Object[] {},
					false);
		}
		catch (Exception e) {
			throw new BasicDCReflectFailedException("BasicDataCarrier: Cannot invoke method " + this.getClass().getName() + ".localGetFieldList().", e);
		}
	}

	/**
	 * true indicates that DC was requested to handle class of wrong runtime type!
	 *
	 * @return FLAG: CHECK(!) if true!
	 */
	public boolean wasCastedUp() {
		return cWasCastedUp;
	}

	/**
	 * Method to externalize the name of the DB table for a DC.
	 *
	 * @return table name or null if not enabled to persist
	 */
	public String getDBTablename() {
		// A DC disabled for persistence reports no table even when a name is registered.
		return (cEnabledToPersist ? TableNames.get(this.getClass().getName()) : (String)null);
	}

	/************************** LOCALIZATION RELATED *************************/

	public final FormatPool getPool() {
		// The pool is transient, so after deserialization it is rebuilt lazily from the serialized
		// locale.
		if (cFormatPool == null) {
			try {
				if (cFormatPoolLocale != null) {
					setFormatterPool(cFormatPoolLocale);
				}
				else {
					// Falls back to English and reports the missing localization without throwing.
					setFormatterPool(Locale.ENGLISH);

					FormatPoolLocalUndefinedException.handlingCompleted("(NOT THROWN) Locale was not specified, you must 'localize' " +
							"the DataCarrier before accessing a get/setFormatted...() method. FormatterPool set to default locale English!", null);
				}
			}
			catch (InitException e) {
				throw new InitException("Locale was not specified / default FormatterPool for " +
						"Locale ENGLISH could not be set !", e);
			}
		}
		return cFormatPool;
	}

	public final Locale getFPLocale() {
		return (cFormatPoolLocale == null ? Locale.ENGLISH : cFormatPoolLocale);
	}

	/**
	 * Generic *NULL-SAVE* toString method.
	 *
	 * @param o The object to convert to String.
	 * @return The String representation of o or "".
	 */
	public static String toString(Object o) {
		return StringTool.nullToEmpty(o);
	}

	/**
	 * Generic *NULL-SAVE* toString method (no HTML encoding is applied).
	 *
	 * @param o The object to convert to String.
	 * @return The String representation of o or "".
	 */
	public static String toStringEncodeHTML(Object o) {
		return toString(o);
	}

	/**
	 * Setter method for the TABLENAME of a DC class
	 *
	 * @param tn The TableName to be added
	 */
	public static void setDBTablename(Class<? extends BasicDataCarrier> dc, String tn) {
		// A null or empty table name is ignored and any earlier registration is kept.
		if (StringTool.emptyToNull(tn) != null) {
			TableNames.put(dc.getName(), tn);
		}
	}

	/**
	 * Central hook to set the FormatterPool instace
	 *
	 * @param pFormatterPool The FormatterPool
	 */
	public void setFormatterPool(FormatPool pFormatterPool) {
		cFormatPool = pFormatterPool;
		// The locale is stored separately so a deserialized DC can rebuild the transient pool.
		cFormatPoolLocale =
			(pFormatterPool == null ?
			 	null
				: pFormatterPool.getLocale());
	}

	public void setFormatterPool(Locale pLocale) throws InitException {
		setFormatterPool(FormatPool.getFormatterPool(pLocale));
	}

	/***** ***** ***** ***** ***** ***** ***** ***** ***** 	 ***** ***** ***** ***** ***** ***** ***** ***** *****/
	/************************* STATE HANDLING FOR UPDATE (MIN TRAFFIC) *************************/
	/***** ***** ***** ***** ***** ***** ***** ***** ***** 	 ***** ***** ***** ***** ***** ***** ***** ***** *****/


	/**
	 * Returns BasicDataCarrier (TOUCHING) DC MODUS
	 *
	 * @return OFF=0 / TOUCHED=1 / CHANGED=2
	 */
	public int getTouchedFieldsMode() {
		return cTouchedFieldsMode;
	}

	/**
	 * Special method to enable DC TOUCHING Modus
	 *
	 * @return ... : was successfully enabled, if DC was OFF state before
	 */
	public boolean enableTouchedFieldsMode(int pTouchedFieldsMode) {
		boolean result = false;

		// Has no effect once a mode is active; the mode is fixed after the first enablement.
		if (this.cTouchedFieldsMode > 0)
		{
			if ((this.cTouchedFields != null) && (this.cTouchedFields.size() > 0)) {
				Dbg.get().println(3, this, null,
						"DataCarrier is already enabled for TouchedFieldsMode=" +
						this.cTouchedFieldsMode + " and has some fields already touched!!!");
			}
			result = false;
		} else {
			// Replaces any existing set, so touches recorded before enablement are discarded.
			this.cTouchedFields = new HashSet<String>(10, 1);
			cTouchedFieldsMode = pTouchedFieldsMode;
			result = true;
		}
		return result;
	}


	/**
	 * @param pFieldName The name of the field being touched.
	 */
	protected void touchField(String pFieldName) {
		if ((pFieldName != null) && (cTouchedFields != null)) {
			cTouchedFields.add(pFieldName);
		}
	}

	/**
	 * General (protected) Touches field
	 *
	 * @param pFieldName The name of the field being touched.
	 * @param pCurrentValue OLD - If DC is in CHANGED mode, then this old value should differ from new value (to be set)
	 * @param pNewValue NEW - If DC is in TOUCHED mode, then this new value is irrelevant
	 */
	protected void touchField(String pFieldName, Object pCurrentValue, Object pNewValue) {
		if ((pFieldName != null) && (cTouchedFields != null)) {
			// CHANGED mode: touch only if the value differs
			if (cTouchedFieldsMode == 2) {
				// In CHANGED mode, null to null and equal values do not count as a change. Every
				// other mode touches unconditionally.
				if (	((pCurrentValue == null) && (pNewValue != null)) ||
						((pCurrentValue != null) && (!pCurrentValue.equals(pNewValue)))) {
					cTouchedFields.add(pFieldName);
				}

			}
			else {
				cTouchedFields.add(pFieldName);
			}
		}
	}

	protected void untouchField(String pFieldName) {
		if ((pFieldName != null) && (cTouchedFields != null)) {
			cTouchedFields.remove(pFieldName);
		}
	}

	/**
	 * Returns "/" if DC was not enabled for field touching!
	 *
	 * @return delimited list of touched fields
	 */
	public String getTouchedFields() {
		// "/" means touching is disabled; an enabled DC with no touches gives the empty list
		// instead.
		return (cTouchedFields == null ? "/" : StringTool.list(cTouchedFields.iterator(), "/", false));
	}

	/**
	 * If DC is enabled for field touching then only touched fields count as touched!
	 * IF NOT - there is NO chance to exclude any field
	 *
	 * @param pFieldName The name of the field to check
	 * @return true if the field was touched or if there is no chance to exclude this field
	 */
	public boolean isFieldTouched(String pFieldName) {
		// With touching disabled every field counts as touched, so no field can be excluded from
		// updates.
		return ((cTouchedFields == null) ? true : (cTouchedFields.contains(pFieldName)));
	}

	public void clearFieldTouches() {
		if (cTouchedFields != null) {
			cTouchedFields.clear();
		}
	}

	/************************* VALIDATION *************************/

	public void setValidationError(String fieldName, String tagName) {
		this.getValidationErrors().put(fieldName, tagName);
	}

	public String getValidationError(String fieldName) {
		String errorTag = StringTool.nullToEmpty((String)(this.getValidationErrors().get(fieldName)));
		// An empty tag is still passed to the translator when one is set.
		return ((translator == null) ? errorTag : translator.getTranslation(errorTag));
	}

	public boolean isUnvalidated(String fieldName) {
		return (getValidationError(fieldName).length() > 0);
	}

	public boolean validationFailed() {
		return (this.getValidationErrors().size() > 0);
	}

	private Map<String, String> getValidationErrors() {
		return validationErrors;
	}

	/************************* MEMORIZING *************************/

	protected void memorizeOriginalValue(String name, String value) {
		originalValues.put(name, value);
	}

	protected boolean hasInvalidValue(String name) {
		return (originalValues.containsKey(name));
	}

	protected void forgetOriginalValue(String name) {
		originalValues.remove(name);
	}

	protected String getOriginalValue(String name) {
		return (String)(originalValues.get(name));
	}


	/************************* LOCALIZATION *************************/

	/**
	 * Actually sets the <code>FormatterPool</code> to the <code>Locale</code>.
	 *
	 * @param locale locale of the format pool
	 * @throws InitException if locale could not be set
	 */
	public void localize(Locale locale) throws InitException {
		setFormatterPool(locale);
	}

	/**
	 * Localizes a whole List of DCs.
	 *
	 * @param pList (null) List containing BasicDataCarriers
	 * @param pLocale Locale
	 * @return (null) list if input was null (is localized if not null)
	 *
	 * @throws InitException if one locale could not be set
	 */
	 public static <T> ArrayList<T> localizeDC(ArrayList<T> pList, Locale pLocale) throws InitException {
		Object mO = null;

		if (pList != null) {
			// Iterates backwards; elements that are not DCs are skipped.
			for (int i = pList.size() - 1; i >= 0; i--) {
				mO = pList.get(i);
				if (mO instanceof BasicDataCarrier) {
					((BasicDataCarrier) mO).localize(pLocale);
				}
			}
		}

		return pList;
	}

	 public static <T extends BasicDataCarrier> T localizeDC(T pDC, Locale pLocale) throws InitException {
		if (pDC != null) {
			pDC.localize(pLocale);
		}

		return pDC;
	}

	 /**
		 * Localizes a whole result object of DCs.
		 *
		 * @param pRes Result object containing BasicDataCarriers
		 * @param pLocale Locale
		 * @return the result object
		 *
		 * @throws InitException if one locale could not be set
		 */
		 public static <T extends BasicDataCarrier> BasicResultObject<T> localizeDC(BasicResultObject<T> pRes, Locale pLocale) throws InitException {
			return BasicResultObject.localizeDC(pRes, pLocale);
		}


	 public void setTranslator(Translator translator) {
		this.translator = translator;
	}

	/************************* AUTOCUT-STRINGS *************************/

	 /**
	  * Returns automatic string size control feature:
	  * - Strings which are too long are cut to fit into the field
	  *
	  * @return TRUE: strings are accepted, as they are - value is cut to fit into field without signal.
	  *         FALSE: DC will try (!) to detect if Strings are too long for a field, based on a field meta definition.
	  */
	public boolean get_AllowStringsCutToFit() {
		return cAllowStringsCutToFit;
	}

	/**
	 * Set automatic string size control feature:
	 * - Strings which are too long are cut to fit into the field.
	 *
	 * @param pAllowStringsCutToFit TRUE: strings are accepted, as they are - value is cut to fit into field without signal
	 */
	public void set_AllowStringsCutToFit(boolean pAllowStringsCutToFit) {
		this.cAllowStringsCutToFit = pAllowStringsCutToFit;
	}

	/************************* XML TOOLS - PART1  *************************/

	/**
	 * XML fragment for all DCs of the list which are not currently active in the recursion
	 */
	protected static String generateXMLFragment(ArrayList<? extends BasicDataCarrier> pAl, int pInd,
			HashSet<BasicDataCarrier> pActiveDCs, boolean pRecursive) throws BasicDCSerializeException {
		StringBuffer ret = new StringBuffer(20000);
		for (int i = 0; i < pAl.size(); i++) {
			BasicDataCarrier dc = pAl.get(i);
			// Skips DCs that are already on the current recursion path, which breaks reference
			// cycles.
			if (pActiveDCs == null || !pActiveDCs.contains(dc)) {
				ret.append(dc.generateXMLFragment(pInd, pActiveDCs, pRecursive));
			}
		}
		return ret.toString();
	}

	@Deprecated
	public String generateXML(int pInd) throws BasicDCSerializeException {
		return generateXMLFragment(pInd, null, true);
	}

	/**
	 * <B>Protected</B>: particular generated DCs can override to enrich extract
	 *
	 * @param pInd IN: int indent
	 * @return OUT FRAGMENT
	 */
	protected String generateXMLFragment(int pInd,HashSet<BasicDataCarrier> pActiveDCs,boolean pRecursive) throws BasicDCSerializeException {
		Class<?> c = this.getClass();
		String fullClassName = c.getName();
		String className = c.getSimpleName();
		String indent = "\t" + StringTool.repeat("\t\t", pInd);
		String[] mFieldNames = this.getFieldList();
		StringBuffer ret = new StringBuffer();

		String otag = className;
		String attribute = "\"" + fullClassName + "\"";

		ret.append(indent).append("<" + otag + " class=" + attribute + ">\n");

		for (String mFieldName : mFieldNames) {
			BasicDCFieldMeta mMeta = this.getFieldMeta(mFieldName);

			// Scalar fields are written inline; an empty value becomes a self-closing element.
			if (!mMeta.isArray() && !mMeta.isDC()) {
				String mVal = StringTool.escapeXML(getToString(mFieldName));
				if (mVal.length() == 0) {
					ret.append(indent).append("\t<" + mFieldName + "/>\n");
				}
				else {
					ret.append(indent).append("\t<" + mFieldName + ">")
						.append(mVal)
						.append("</" + mFieldName + ">\n");
				}
			}
			else {
				// A nested DC or list is expanded only if this DC is not already being expanded
				// higher up. Otherwise the element is left out entirely.
				if (pRecursive && ((pActiveDCs == null) || !pActiveDCs.contains(this))) {
					if (pActiveDCs == null) {
						pActiveDCs = new HashSet<BasicDataCarrier>();
					}
					// Marks this DC as active while its children are written, and removes it
					// afterwards. This way a DC shared by two branches is still written in both
					// places.
					pActiveDCs.add(this);
					ArrayList<BasicDataCarrier> mList = null;
					String mClassName = ArrayList.class.getName();
					if (mMeta.isDC()) {
						mList = new ArrayList<BasicDataCarrier>();
						// A single DC field is wrapped in a one-element list so both shapes go
						// through the same list writer.
						BasicDataCarrier mDc = (BasicDataCarrier) get(mFieldName);
						if (mDc != null) {
							mList.add(mDc);
						}
					}
					else {
						ArrayList<BasicDataCarrier> mListTemp = (ArrayList<BasicDataCarrier>) get(mFieldName);
						mList = (ArrayList<BasicDataCarrier>) mListTemp;
					}
	
					ret.append(indent).append("\t<" + mFieldName + " class=\"" + mClassName + "\">")
							.append(mList == null ? "" : ("\n" + generateXMLFragment(mList, pInd + 1, pActiveDCs,pRecursive) + indent + "\t"))
							.append("</" + mFieldName + ">\n");
					pActiveDCs.remove(this);
				}
			}
		}

		ret.append(indent).append("</" + otag.toString() + ">\n");
		return ret.toString();
	}


	/************************* XML TOOLS *************************/
	/**
	 * Protozip XML Schema Definition.
	 * @return XML Schema
	 */
	public String getXMLSchema() throws BasicDCSerializeException {
		Hashtable<String,Boolean> definedELements = new Hashtable<String, Boolean>();
		String body = getXMLSchemaBody(definedELements, "");

		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" elementFormDefault=\"qualified\">\n"+
			   "\t<xs:element name=\"AL\">\n"+
			   "\t\t<xs:complexType>\n"+
			   "\t\t\t<xs:sequence maxOccurs=\"unbounded\">\n"+
			   body + "\n"+
			   "\t\t\t</xs:sequence>\n"+
			   "\t\t<xs:attribute name=\"action\" type=\"xs:string\" use=\"required\"/>\n"+
			   "\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"+
			   "\t\t</xs:complexType>\n"+
			   "\t</xs:element>\n"+
			   "</xs:schema>\n";
	}

	/**
	 * XSD Schema Part of Protozip XML Objects.
	 * @return XSD Schema
	 */
	private String getXMLSchemaBody(Hashtable<String, Boolean> defELements, String tabs) throws BasicDCSerializeException  {
		Class<?> c = this.getClass();
		String fullClassName = c.getName();
		int idx = fullClassName.lastIndexOf(".");
		String className = fullClassName.substring(idx + 1);
		// Writes each class name to standard output as the schema is generated.
		System.out.println(">" + className + "<");

		Method[] m = c.getMethods();
		StringBuffer ret	= new StringBuffer();

		ret.append(""+tabs+"\t\t\t\t<xs:element name=\""+className+"\">\n"+
								""+tabs+"\t\t\t\t\t<xs:complexType>\n"+
								""+tabs+"\t\t\t\t\t\t<xs:all>\n");
		for (Method element : m) {
			try {
				String methName = element.getName();
				if ( isFormattedGetter(methName) ) {
					// Element names are taken from public getFormatted<Field> methods, which
					// isFormattedGetter selects.
					String field = element.getName().substring("getFormatted".length());
					ret.append(tabs+"\t\t\t\t\t\t\t<xs:element name=\""+field+"\" type=\"xs:string\"/>\n");
				} else if ( methName.indexOf("getDCList") == 0) {
					String dclist = element.getName().substring("getDCList".length());

					// The element class of a DC list is read from the array component type of
					// getAsArray<Name>. getMethod also finds it when it is inherited from a super
					// class.
					Method asMethod = c.getMethod("getAsArray"+dclist, (Class[]) null);
					String alClassName = asMethod.getReturnType().getComponentType().getName();
					Class<?> alClass = ReflectTool.classForNameEx(alClassName);
					BasicDataCarrier aldc = (BasicDataCarrier) alClass.newInstance();
					ret.append(""+tabs+"\t\t\t\t\t\t\t<xs:element name=\""+dclist+"\">\n"+
									   ""+tabs+"\t\t\t\t\t\t\t\t<xs:complexType>\n"+
									   ""+tabs+"\t\t\t\t\t\t\t\t\t<xs:all minOccurs=\"1\" maxOccurs=\"unbounded\">\n");
					ret.append(aldc.getXMLSchemaBody(defELements, tabs + "\t\t\t\t\t"));
					ret.append("\n"+
							   ""+tabs+"\t\t\t\t\t\t\t\t\t</xs:all>\n"+
							   ""+tabs+"\t\t\t\t\t\t\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"+
							   ""+tabs+"\t\t\t\t\t\t\t\t</xs:complexType>\n"+
							   ""+tabs+"\t\t\t\t\t\t\t</xs:element>"
							);
				}
			}
			catch (Exception e) {
				throw new BasicDCSerializeException("Cannot generate DTD for class '" + className + "'.", e);
			}
		}
		ret.append("\n"+
				""+tabs+"\t\t\t\t\t\t</xs:all>\n"+
				""+tabs+"\t\t\t\t\t\t<xs:attribute name=\"class\" type=\"xs:string\" use=\"required\"/>\n"+
				""+tabs+"\t\t\t\t\t</xs:complexType>\n"+
				""+tabs+"\t\t\t\t</xs:element>"
			);

		return ret.toString();
	}


	/**
	 * Protozip DTD Definition.
	 * @return DTD Schema
	 */
	public String getDTD() throws BasicDCSerializeException {
		Class<?> c = this.getClass();
		String fullClassName = c.getName();
		String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
		Hashtable<String,Boolean> definedELements = new Hashtable<String, Boolean>();
		String body = getDTDBody(definedELements);

		return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" +
			   "<!ELEMENT AL (" + className + ")>\n" +
			   "<!ATTLIST AL\n" +
			   "\tcompressed CDATA #REQUIRED\n" +
			   "\taction CDATA #REQUIRED\n" +
			   "\tt CDATA #REQUIRED>\n" +
			   body;
	}

	/**
	 * DTD Schema Part of Protozip XML Objects.
	 * @return DTD Schema
	 */
	private String getDTDBody(Hashtable<String, Boolean> defELements) throws BasicDCSerializeException  {
		Class<?> c = this.getClass();
		String fullClassName = c.getName();
		int idx = fullClassName.lastIndexOf(".");
		String className = fullClassName.substring(idx + 1);

		Method[] m = c.getMethods();
		StringBuffer ret	= new StringBuffer();
		StringBuffer ret1 = new StringBuffer();
		StringBuffer ret2 = new StringBuffer();

		ret.append("<!ELEMENT " + className + " (");
		for (Method element : m) {
			try {
				String methName = element.getName();
				if ( isFormattedGetter(methName) ) {
					String field = element.getName().substring("getFormatted".length());
					ret.append(field);
					ret.append(" | ");
					// Each field element is declared only once across the whole nested DTD, shared
					// through defELements.
					if ( defELements.get(field) == null ) {
						defELements.put(field, Boolean.TRUE);
						ret1.append("<!ELEMENT " + field + " (#PCDATA)>\n");
					}
				} else if ( methName.indexOf("getDCList") == 0) {
					String dclist = element.getName().substring("getDCList".length());
					Method asMethod = c.getMethod("getAsArray"+dclist, (Class[]) null);

					String alClassName = asMethod.getReturnType().getComponentType().getName();
					Class<? extends BasicDataCarrier> alClass = ReflectTool.classForNameEx(alClassName);
					BasicDataCarrier aldc = alClass.newInstance();
					ret2.append(aldc.getDTDBody(defELements));
					ret.append(dclist);
					ret.append(" | ");
					String alClassNameShort = alClassName.substring( alClassName.lastIndexOf(".") + 1);
					ret1.append("<!ELEMENT " + dclist + " (" + alClassNameShort + ")+>\n");
					ret1.append("<!ATTLIST " + dclist + "\n" +
							"\tt CDATA #REQUIRED\n" +
							">\n");
				}
			}
			catch (Exception e) {
				throw new BasicDCSerializeException("Cannot generate DTD for class '" + className + "'.", e);
			}
		}
		// Removes the trailing " | " separator. If no field is found, this cuts the opening
		// parenthesis instead.
		ret.delete(ret.length() - 2,ret.length());
		ret.append(")*>\n");
		ret.append("<!ATTLIST " + className + "\n" +
				 "\tt CDATA #REQUIRED\n" +
				 ">\n");
		ret.append(ret2);
		ret.append(ret1);
		return ret.toString();
	}

	/************************* COLUMN META DATA *************************/

	/**
	 * Returns column meta data for given field
	 *
	 * @param pFieldName IN: name of field
	 *
	 * @return OUT/NULL: column meta data
	 */
	public BasicDCColumnMetaData getBasicDCColumnMetaData(String pFieldName) {
		return (cColumnMetaData == null ? null : (BasicDCColumnMetaData)cColumnMetaData.get(pFieldName));
	}

	/**
	 * Checks if DC has column meta data
	 *
	 * @return TRUE: column meta data was set
	 */
	public boolean hasColumMetaData() {
		return (cColumnMetaData != null && cColumnMetaData.size() > 0);
	}

	/**
	 * Defines column meta data for DC
	 *
	 * @param pColumnMetaData IN/NULL: hash coll with meta info
	 */
	public void setColumnMetaData(HashMap<String, Object> pColumnMetaData) {
		cColumnMetaData = pColumnMetaData;
	}

	/**
	 * List of fields ordered by query column index
	 * - list is cached at (first) call (under key "")
	 * - MUST ONLY BE called after setColumnMetaData
	 *
	 * @return implicitly ordered array of field names
	 */
	public String[] getOrderedFieldList() {
		String[] keys = null;

		if (cColumnMetaData == null) {
			return new String[]{};
		}
		// Locks on the map itself, so the lazily built cache is not computed twice at the same
		// time.
		synchronized (cColumnMetaData) {
		 	// The sorted key array is cached under the empty key inside the same map. The first
		 	// call sorts before that entry exists, so every value compared is column meta data.
		 	keys = (String[]) cColumnMetaData.get("");
		  	if (keys == null) {
				keys = (String[]) cColumnMetaData.keySet().toArray(new String[0]);
				Arrays.sort(keys, new Comparator<String>() {
					HashMap<String, Object> cCMD;

					public int compare(String o1, String o2) {
						// Sorts by query column index, for example indexes 3 and 1 put the second
						// field first. The subtraction assumes the indexes are small enough not to
						// overflow.
						return (((BasicDCColumnMetaData)cCMD.get(o1)).getQueryColumnIndex() -
                               ((BasicDCColumnMetaData)cCMD.get(o2)).getQueryColumnIndex());
					}

					public Comparator<String> setCMD(HashMap<String, Object> pColumnMetaData) {
						cCMD = pColumnMetaData;
						return this;
					}
				}.setCMD(cColumnMetaData));
		 		cColumnMetaData.put("", keys);
		 	}
		}

		return keys;
	}

	private String getInstanceClasses(Object[] pInstances) {
		StringBuffer b = new StringBuffer(200);
		for (int i = 0; i < pInstances.length; i++) {
			b.append((b.length() > 0 ? ", " : "") + (pInstances[i] == null ? "null" : pInstances[i].getClass().getName()));
		}
		return b.toString();
	}

	private final Object invokeMethod(String pMethName, Class<?>[] pArgClasses, Object[] pArgs)
		throws BasicDCReflectFailedException
	{
			try {
				return (this.getClass().getMethod(pMethName, pArgClasses)).invoke(this, pArgs);
			}
			catch (InvocationTargetException e) {
				String dcName = this.getClass().getName();
				throw new BasicDCReflectFailedException("" + pMethName + ", DC " +
						dcName.substring(dcName.lastIndexOf('.') + 1) +
						" could not invoke, see method spec in DC. <- [" + getInstanceClasses(pArgs) + "] .", e);
			}
			catch (NoSuchMethodException e) {
				String dcName = this.getClass().getName();
				throw new BasicDCNoSuchMethodException("" + pMethName + ", DC " +
						dcName.substring(dcName.lastIndexOf('.') + 1) +
						" method not found, field seems not to be declared/generated properly. <- [" + getInstanceClasses(pArgs) + "] .", e);
			}
			catch (Exception e) {
				String dcName = this.getClass().getName();
				throw new BasicDCReflectFailedException("" + pMethName + ", DC " +
						dcName.substring(dcName.lastIndexOf('.') + 1) +
						" reflection failed, see method spec in DC. <- [" + getInstanceClasses(pArgs) + "] .", e);
			}
	}

	private final Object invokeMethod(String pMethName, Object[] pArgs)
		throws BasicDCReflectFailedException
	{
			try {
				Method[] m = this.getClass().getMethods();
				Method target = null;
				// first public method with matching name and argument count
				for (int i = 0; i < m.length; i++) {
					// Picks the first public method with the right name and argument count,
					// without checking parameter types. This lets set() pass values of any class.
					if (m[i].getName().equals(pMethName) && (m[i].getParameterTypes().length == (pArgs == null ? 0 : pArgs.length))) {
						target = m[i];
						break;
					}
				}

				if (target == null) {
					String dcName = this.getClass().getName();
					throw new BasicDCNoSuchMethodException("" + pMethName + ", DC " +
							dcName.substring(dcName.lastIndexOf('.') + 1) +
							" method not found, field seems not to be declared/generated properly.", null);
				}

				return target.invoke(this, pArgs);
			}
			catch (Exception e) {
				String dcName = this.getClass().getName();
				throw new BasicDCReflectFailedException(pMethName + ", DC " +
						dcName.substring(dcName.lastIndexOf('.') + 1) +
						" could not invoke, see method spec in DC.", e);
			}
	}

	/**
	 * Retrieves (declared) return classs type of the getter method.
	 *
	 * @return the return class of the getter mehtod (Class Token)
	 */
	public final Class<?> getGetterReturnClass(String pFieldName)
		throws BasicDCReflectFailedException
	{
		try {
			return (this.getClass().getMethod("get" + pFieldName)).getReturnType();
		}
		catch (NoSuchMethodException e) {
			String dcName = this.getClass().getName();
			throw new BasicDCNoSuchMethodException("" + pFieldName + ", DC " +
					dcName.substring(dcName.lastIndexOf('.') + 1) +
					" method not found, field seems not to be declared/generated properly.", null);
		}
	}

	/**
	 * Retrieves the native (getter) value stored in the give DC field.
	 * @param pFieldName the name of the value to retrieve.
	 * @return the value of the field.
	 * @throws BasicDCReflectFailedException if there is a problem to call the getter method.
	 */
	public Object get(String pFieldName)
		throws BasicDCReflectFailedException
	{
		return invokeMethod("get" + pFieldName, new Class[]{}, new Object[]{});
	}

	/**
	 * Retrieves the stringized (natively converted by local getter call - but not formatter pool - to string representation) value stored in the give DC field.
	 *
	 * @param pFieldName the name of the value to retrieve.
	 * @return the value of the field.
	 * @throws BasicDCReflectFailedException if there is a problem to call the getter method.
	 */
	public String getToString(String pFieldName)
		throws BasicDCReflectFailedException
	{
		return (String) invokeMethod("get" + pFieldName + "ToString", new Class[]{}, new Object[]{});
	}

	/**
	 * Retrieves string representation for the given field - respecting localized regional settings (FormatterPool handling)
	 *
	 * @param pFieldName the name of the value to retrieve.
	 * @return the value of the field.
	 * @throws BasicDCReflectFailedException if there is a problem to call the getter method.
	 */
	public final String getFormatted(String pFieldName)
		throws BasicDCReflectFailedException
	{
		return (String) invokeMethod("getFormatted" + pFieldName, new Class[]{}, new Object[]{});
	}

	/**
	 * Retrieves HTML formatted string representation for the given field - respecting localized regional settings (FormatterPool handling)
	 * & processing for rendering in HTML
	 *
	 * @param pFieldName the name of the value to retrieve.
	 * @return the value of the field.
	 * @throws BasicDCReflectFailedException if there is a problem to call the getter method.
	 */
	public final String getFormattedHTML(String pFieldName)
		throws BasicDCReflectFailedException
	{
		return (String) invokeMethod("getFormattedHTML" + pFieldName, new Class[]{}, new Object[]{});
	}

	/**
	 * Sets an object value into the DataCarrier.
	 *
	 * @param pFieldName the name of the value to set.
	 * @param pVal the value to set the field content.
	 */
	public void set(String pFieldName, Object pVal)
		throws BasicDCReflectFailedException
	{
		invokeMethod("set" + pFieldName, new Object[]{ pVal });
	}

	/**
	 * Set value from String
	 *
	 * @param pFieldName the name of the field
	 * @param pVal the value to set
	 */
	public void setFromString(String pFieldName, String pVal)
		throws BasicDCReflectFailedException
	{
		invokeMethod("set" + pFieldName + "FromString", new Class[]{ String.class }, new Object[]{ pVal });
	}

	/**
	 * Method to set formatted input, interpreted according to the localized regional settings.
	 *
	 * @param pFieldName the name of the value to set.
	 * @param pVal the value to set.
	 */
	public final void setFormatted(String pFieldName, String pVal)
		throws BasicDCReflectFailedException
	{
		invokeMethod("setFormatted" + pFieldName, new Class[]{ String.class }, new Object[]{ pVal });
	}

	/**
	 * Extract for test & debug, all field values
	 * - using toString method
	 *
	 * @return NEW IN: info / local / complete DC instance for visual inspection
	 */
	public String toString() {
		return (toString(30, '.', "...", -1, "\t", " = ", "<NULL>", "^", false));
	}

	public String toStringWithMeta() {
		return (toString(30, '.', "...", -1, "", " = ", "<NULL>", "^", true));
	}

	/**
	 * Extract for test & debug, field-value-extract
	 * - CRLF character replacement
	 *
	 * @param pNameMax IN: max field name (display) length
	 * @param pNameFill IN: field name filler
	 * @param pNameMark IN: field name overflow marker
	 * @param pValMax IN value val
	 * @param pPreVal IN: value indent
	 * @param pDelim IN: (field name) value delimiter
	 * @param pEmpty IN: null value marker
	 * @param pCRLFRepl IN: CR\LF replacement String
	 *
	 * @return NEW IN: info / local / complete DC instance for visual inspection
	 */
	public String toString(int pNameMax, char pNameFill, String pNameMark, int pValMax,
			String pPreVal, String pDelim, String pEmpty, String pCRLFRepl)
	{
		return toString(pNameMax, pNameFill, pNameMark, pValMax, pPreVal, pDelim, pEmpty, pCRLFRepl, false);
	}

	/**
	 * Extract for test & debug, extended field-value-extract
	 * - CRLF character replacement
	 *
	 * @param pNameMax IN: max field name (display) length
	 * @param pNameFill IN: field name filler
	 * @param pNameMark IN: field name overflow marker
	 * @param pValMax IN value val
	 * @param pPreVal IN: value indent
	 * @param pDelim IN: (field name) value delimiter
	 * @param pEmpty IN: null value marker
	 * @param pCRLFRepl IN: CR\LF replacement String
	 * @param pWithMeta IN: FLAG - show field meta info
	 *
	 * @return NEW IN: info / local / complete DC instance for visual inspection
	 */
	public String toString(int pNameMax, char pNameFill, String pNameMark, int pValMax,
			String pPreVal, String pDelim, String pEmpty, String pCRLFRepl, boolean pWithMeta)
	{
		StringBuffer mRes = new StringBuffer("\n<" + this.getClass().getName() + ">\n" +
				(pWithMeta ? toStringMetaHeader() : ""));
		String[] mFields = null;
		String mFieldName = null;
		String mFieldMeta = null;
		String mDCColMeta = null;
		Object mFieldVal = null;
		BasicDCColumnMetaData mDCM = null;

		try {
			mFields = this.getFieldList();
			for (String mField : mFields) {
				mFieldName = mField;
				mDCM = this.getBasicDCColumnMetaData(mFieldName);
				mFieldMeta = StringTool.nvl(StringTool.toString(this.getFieldMeta(mFieldName)), "<n/a>");
				mDCColMeta = StringTool.nvl(StringTool.toString(mDCM),
						StringTool.minRString("", 68, '.') + " " + StringTool.normRString(mFieldName, 30, '.', ">"));
				mFieldVal = this.get(mFieldName);
				BasicDataCarrier mFieldValDC = (mFieldVal instanceof BasicDataCarrier ? (BasicDataCarrier) mFieldVal : null);
				// The precision is the number of characters or digits. For a Number other than
				// BigDecimal the minus sign is ignored, so -123 gives 3.
				int mPrec = (mFieldVal == null ? 0 :
					(mFieldVal instanceof String ? ((String) mFieldVal).length() :
							(mFieldVal instanceof Boolean ? 1 :
									(mFieldVal instanceof BigDecimal ? ((BigDecimal) mFieldVal).precision() :
											(mFieldVal instanceof Number ? ((Number) mFieldVal).toString().replace('-',' ').trim().length() :
													(mFieldVal instanceof StringBuffer ? ((StringBuffer) mFieldVal).length() : 0))))));
				int mScale = (mFieldVal == null ? 0 :
					(mFieldVal instanceof BigDecimal ? ((BigDecimal) mFieldVal).scale() : 0));
				// A field is flagged when it is null but not nullable, or when its precision
				// exceeds what the column supports.
				boolean mWarn = (mDCM != null && (
					(mFieldVal == null && !mDCM.getIsNullable()) ||
					!mDCM.isPrecisionSupported(mPrec)));

				mRes.append(pPreVal + (pWithMeta ?
						(mFieldMeta + " - " + mDCColMeta + pDelim + (mWarn ? "*" : " ") +
								StringTool.minLString("[" + mPrec + "." + mScale + "]", 8, (mWarn ? '*' : ' ')) + " ") :
						(StringTool.normRString(mFieldName, pNameMax, pNameFill, pNameMark) + pDelim)) +
						StringTool.nvl(StringTool.emptyToNull(
								StringTool.embed(
										StringTool.replace(
												(mFieldValDC != null ?
														(mFieldValDC.getClass().getSimpleName() +
														(mFieldValDC.getInternalAutoSerialField() == null ? "" :
															("<" + mFieldValDC.getToString(mFieldValDC.getInternalAutoSerialField()) + ">"))) :
														this.getToString(mFieldName)), "\n\r", new String [] { pCRLFRepl, pCRLFRepl } ), "\"", "\"")), pEmpty) + "\n");
			}
		}
		catch (BasicDCReflectFailedException mRFEx) {
			mRes.append("\ttrace failed, BasicDCReflectFailedException...");
		}

		return mRes.toString();
	}

	/**
	 * Extracts DC single line extract in drawn table format for test / debug
	 *
	 * @param pFullFormat IN: FLAG - 500 instead of 20 rows max
	 *
	 * @return NEW IN: info / local / complete DC instance for visual inspection
	 */
	public String toStringAsTable(boolean pFullFormat) {
		ArrayList<BasicDataCarrier> mAl = new ArrayList<BasicDataCarrier>(1);

		mAl.add(this);

		return toString(mAl, pFullFormat);
	}

	/**
	 * Extracts DC in drawn table format for test/debug
	 *
	 * @param al IN: list of DC to extract
	 * @param pFullFormat IN: FLAG - extract up to 500 rows instead of 20
	 *
	 * @return NEW IN: info / local / complete DC instance for visual inspection
	 */
	public static String toString(ArrayList<? extends BasicDataCarrier> al, boolean pFullFormat) {
		return toString(al, (pFullFormat ? 500 : 20), 80, ' ', "...", ' ', "...", "^", "\u00b0", '|', '-', '+', "<NULL>", " ", "<[ROWS] row(s) skipped...>");
	}

	/**
	 * Extracts DC in drawn table format for test/debug
	 *
	 * @param al IN: list of DC to extract
	 * @param pMaxRows IN: max number of rows to extract
	 * @param pColMax IN: max width of each column
	 * @param pNameFill IN: field name fill char (e.g. ' ')
	 * @param pNameMark IN: field name truncation marker (e.g. "...")
	 * @param pValFill IN: value fill char
	 * @param pValMark IN: value truncation marker
	 * @param pCRLFRepl IN: CR / LF replacement String
	 * @param pTABRepl IN: TAB replacement String
	 * @param pVert IN: vertical separator char
	 * @param pHor IN: horizontal separator char
	 * @param pCross IN: cross separator char
	 * @param pEmpty IN: null replacement String
	 * @param pPreVal IN: line prefix
	 * @param pMoreLines IN: more lines specifier, uses parameter ROWS for number of hidden rows<br>
	 * 	if rows not fully displayed, substitution by Template.expand(pMoreLines, { numberHidden }
	 *
	 * @return NEW IN: info / local / complete DC instance for visual inspection
	 */
	public static String toString(ArrayList<? extends BasicDataCarrier> al, int pMaxRows, int pColMax,
			char pNameFill, String pNameMark, char pValFill, String pValMark, String pCRLFRepl, String pTABRepl,
			char pVert, char pHor, char pCross, String pEmpty,
			String pPreVal, String pMoreLines)
	{
		StringBuilder mRes = new StringBuilder();
		String[] mFields = new String[] {};
		int[] mMaxSizes = new int[] {};
		int mLen = (al == null ? 0 : al.size());
		// A pMaxRows of zero or less shows all rows.
		int mRows = (pMaxRows <= 0 ? mLen : Math.min(mLen, pMaxRows));
		String[][] mFieldVals = new String[mRows][];
		String[] mFieldHeads = null;
		String mDelim = null;
		StringBuilder mDelimB = new StringBuilder(pPreVal + pCross);

		if (al == null || al.isEmpty()) {
			return pPreVal + "DC Class: [???(0)]\n" + "("
					+ pPreVal + pCross + pHor + pCross + "\n"
					+ pPreVal + pCross + pHor + pCross;
		}

		// for each row: init each DC field (the last displayed row shows the last DC)
		for (int d = 0; d < mRows; d++) {
			// The last displayed row always shows the last DC of the list. For example, with 30
			// DCs and 20 rows, rows 1-19 show DCs 1-19 and the final row shows DC 30.
			BasicDataCarrier dc = (BasicDataCarrier) al.get(d == mRows - 1 ? mLen - 1 : d);

			// table setup
			if (d == 0) {
				mRes.append("DC Class: [" + dc.getClass().getName() + "(" + al.size() + "]\n");
				mFields = dc.getFieldList();
				mMaxSizes = new int[mFields.length + 1];
			}

			// vals for single row
			mFieldVals[d] = new String[mFields.length + 1];
			mFieldVals[d][0] = StringTool.normLRString(
					"" + (d == mRows - 1 && mRows < mLen ? mLen : d + 1) + " ", 5, ' ');
			for (int i = 0; i < mFields.length; i++) {
				mFieldVals[d][i + 1] = StringTool.maxRString(
						StringTool.nvl(StringTool.replace(StringTool.emptyToNull((dc.hasField(mFields[i]) ? dc.getToString(mFields[i]) : "n/a")),
								"\n\r\t", new String[] { pCRLFRepl, pCRLFRepl, pTABRepl } ), pEmpty),
						pColMax, pValMark);

				mMaxSizes[i + 1] = (d == 0 ? mFieldVals[d][i + 1].length() : Math.max(mMaxSizes[i + 1], mFieldVals[d][i + 1].length()));
			}
		}

		// splitter
		mFieldHeads = new String[mFields.length + 1];
		mFieldHeads[0] = " row ";
		mDelimB.append(StringTool.repeat(Character.toString(pHor), 5) + pCross);
		for (int i = 0; i < mFields.length; i++) {
			mFieldHeads[i + 1] = " " + StringTool.minRString(
					StringTool.maxRString(mFields[i], pColMax, pNameMark),
					mMaxSizes[i + 1], pNameFill) + " ";

			// Widens the column to fit the header, minus the two padding spaces that the header
			// already contains.
			mMaxSizes[i + 1] = Math.max(mMaxSizes[i + 1], mFieldHeads[i + 1].length() - 2);
			mDelimB.append(StringTool.repeat(Character.toString(pHor), mMaxSizes[i + 1] + 2) + pCross);
		}

		mDelim = mDelimB.toString();

		// all vals
		for (int d = 0; d < mRows; d++) {
			for (int i = 0; i < mFields.length; i++) {
				mFieldVals[d][i + 1] = " " + StringTool.minRString(mFieldVals[d][i + 1], mMaxSizes[i + 1], pValFill) + " ";
			}
		}

		mRes.append(mDelim)
			.append("\n").append(pPreVal).append(pVert)
			.append(StringTool.list(mFieldHeads, Character.toString(pVert), false))
			.append(pVert).append("\n")
			.append(mDelim).append("\n");

		String mSkip = (mRows >= mLen ? null :
						(" " + Template.expand(pMoreLines,
								new String[] { Integer.toString(mLen - mRows) }, new String[] { "ROWS" })));

		for (int d = 0; d < mRows; d++) {
			String mRow = StringTool.list(mFieldVals[d], Character.toString(pVert), false);
			// The skipped-rows note is placed just before the final row, marking the gap before
			// the last DC.
			if (d == mRows - 1 & mSkip != null) {
				mRes.append(pPreVal + mSkip + "\n");
			}

			mRes.append(pPreVal).append(pVert).append(mRow).append(pVert).append("\n");
		}

		mRes.append(mDelim + "\n");

		return mRes.toString();
	}

	/**
	 * Meta header contents
	 *
	 * @return NEW IN: meta info
	 */
	public String toStringMetaHeader() {
		StringBuilder mRes = new StringBuilder("\n<" + this.getClass().getName() + ">" +
				StringTool.embed(getSingletonIDForDC(this), "  (", ")") + "\n");
		int noKeySets = this.getNumberOfSecondaryKeySets();
		String mSuper = this.getClass().getName();
		String mPref = "";

		do {
			mSuper = StringTool.emptyToNull(getKnownSuperInstanceName(mSuper));
			mPref += "  ";

			if (mSuper != null) {
				 mRes.append(mPref)
				 	.append("<")
				 	.append(mSuper)
				 	.append(">\n");
			}
		} while (mSuper != null);

		mRes.append("\nPERSISTENCE to:\t").append(this.getDBTablename()).append("\n")
			.append("reg. to OTSing:\t").append(getSingletonIDForDC(this)).append("\n")
			.append("Serial Field:\t").append(this.getInternalAutoSerialField()).append("\n")
			.append("storeKeyFields:\t").append(StringTool.list(this.getStoreKeyFields(), ", ", false)).append("\n")
			.append("No.Sec.KeySets:\t").append(this.getNumberOfSecondaryKeySets()).append("\n");
		for (int i = 0; i < noKeySets; i++) {
			mRes.append("\t").append(i).append(" { ")
				.append(StringTool.list(this.getSecondaryKeySet(i), ", ", false)).append(" }\n");
		}
		mRes.append("autoCutStrings:\t").append(this.get_AllowStringsCutToFit() + "\n")
			.append("BasicDCIF:\t").append(this instanceof BasicDCOnlySoftDeletableWithAutoUndelBySKDC ?
				"BDCXSoftDel(autoUndelBySK)" : this instanceof BasicDCOnlySoftDeletableDataCarrier ? "BDCSoftDel" : "--").append("/");
		mRes.append((this instanceof BasicDCChangedFieldDataCarrier) ? "BDCChngFld" : "--").append("/")
			.append((this instanceof BasicDCChangedFieldPersistence) ? "BDCChFlPer" : "--").append("/")
			.append("TouchedFieldsMode=");
		mRes.append((this.cTouchedFieldsMode == 0) ? "OFF" : "").append("")
			.append((this.cTouchedFieldsMode == 1) ? "TOUCHED" : "").append("")
			.append((this.cTouchedFieldsMode == 2) ? "CHANGED" : "")
			.append("\n");

		mRes.append("\n" + this.getCVSMeta().toString() + "\n\n");

		return mRes.toString();
	}

	/**
	 * Meta extract for test & debug, complete field-meta-extract
	 *
	 * @return NEW IN: meta info for all known fields (fields for which column / and/of field meta is available)
	 */
	public String toStringMetaFields() {
		StringBuffer mRes = new StringBuffer(0x2710);
		String[] mFields = this.getFieldList();
		String mFieldName = null;
		String mFieldDisp = null;
		String mFieldMeta = null;
		String mDCColMeta = null;

		for (String mField : mFields) {
			mFieldName = mField;
			// Names longer than 30 characters are cut to 27 plus "...", so every name stays
			// exactly 30 characters wide.
			mFieldDisp = (mFieldName.length() > 30 ?
				(mFieldName.substring(0, 27) + "...") : StringTool.minRString(mFieldName, 30, '.'));
			mFieldMeta = StringTool.nvl(StringTool.toString(this.getFieldMeta(mFieldName)), "<n/a>");
			mDCColMeta = StringTool.nvl(StringTool.toString(this.getBasicDCColumnMetaData(mFieldName)), "- - -");

			mRes.append("\t" + mFieldDisp + ":  " + mFieldMeta + "  " + mDCColMeta + "\n");
		}

		return mRes.toString();
	}

	/**
	 * Full DC meta extract for test & debug, shows current subclassing effect and field meta
	 *
	 * @return NEW IN: meta info for all known fields (fields for which column / and/of field meta is available)
	 */
	public String toStringMeta() {
		return (this.toStringMetaHeader() + this.toStringMetaFields());
	}

	/**
	 * Method to externalize a DC to XML (Protozip).
	 * @return An XML Representation for Protozip.
	 * @throws BasicDCSerializeException when the construction of the Element failed.
	 */
	@Deprecated
	public String toXML(String action) throws BasicDCSerializeException {
		return toXML(action, null);
	}

	/**
	 * in XML Structure
	 *
	 * @return an XML code of AL
	 * @throws BasicDCSerializeException if Exception occurs
	 */
	@Deprecated
	public String toXML(String pEncoding, String action, String xsdFileName) throws BasicDCSerializeException {
		return toXML(pEncoding, action, xsdFileName, true);
	}
	
	/**
	 * in XML Structure
	 *
	 * @return an XML code of AL
	 * @throws BasicDCSerializeException if Exception occurs
	 */
	public String toXML(String pEncoding, String action, String xsdFileName, boolean pRecursive) throws BasicDCSerializeException {
		ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier>();
		al.add(this);
		return toXML(al, pEncoding, action, xsdFileName, pRecursive);
	}

	/**
	 * in XML Structure.
	 *
	 * @param action - action attribute of the AL element
	 *
	 * @return NEW IN: an XML code of local DC
	 * @throws BasicDCSerializeException if Exception occurs
	 */
	@Deprecated
	public String toXML(String action, String xsdFileName) throws BasicDCSerializeException {
		ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier>();
		al.add(this);
		return arrayListToXML(al, action, xsdFileName);
	}

	/**
	 * Transform local DC to XML
	 *
	 * @return NEW IN: XML for this DC
	 *
	 * @throws BasicDCSerializeException if Exception occurs
	 */
	@Deprecated
	public String toXML() throws BasicDCSerializeException {
		return toXML(this);
	}

	/**
	 * Transform given DC to XML
	 *
	 * @param pDC IN: (root) DC to transform to XML
	 *
	 * @return NEW IN: XML for given DC structure
	 *
	 * @throws BasicDCSerializeException if Exception occurs
	 */
	@Deprecated
	public String toXML(BasicDataCarrier pDC) throws BasicDCSerializeException {
		ArrayList<BasicDataCarrier> mAL = new ArrayList<BasicDataCarrier>(1);

		if (pDC != null) {
			mAL.add(pDC);
		}

		return arrayListToXML(mAL);
	}

	/** Factory method parsing an XML-Document to a DC.
	 *
	 * @param pXML The XML to parse.
	 * @return the first parsed DC or null.
	 * @throws BasicDCXMLParseException if XML is invalid.
	 */
	public static <T extends BasicDataCarrier> BasicDataCarrier fromXML(String pXML)
		throws BasicDCXMLParseException
	{
		ArrayList<T> mAL = arrayListFromXML(pXML);

		return mAL != null && mAL.size() > 0 ? (BasicDataCarrier) mAL.get(0) : null;
	}

	@Deprecated
	public static String arrayListToXML(ArrayList<? extends BasicDataCarrier> al)
			throws BasicDCSerializeException {
		return arrayListToXML(al, null, null);
	}

	@Deprecated
	public static String arrayListToXML(ArrayList<? extends BasicDataCarrier> al, String action, String xsdFileName)
			throws BasicDCSerializeException {
		return toXML(al, "ISO-8859-1", action, xsdFileName);
	}

	/**
	 * in XML Structure.
	 *
	 * @param al the list of DCs
	 *
	 * @return ... : the XML Code
	 * @throws BasicDCSerializeException if Exception occurs
	 */
	@Deprecated
	public static String toXML(ArrayList<? extends BasicDataCarrier> al, String pEncoding, String action, String xsdFileName)
			throws BasicDCSerializeException
	{
		return toXML(al, pEncoding, action, xsdFileName, true);
	}
	
	public static String toXML(ArrayList<? extends BasicDataCarrier> al, String pEncoding, String action, String xsdFileName, boolean pRecursive)
		throws BasicDCSerializeException
   	{
		StringBuffer ret = new StringBuffer();
		int ind = 0;

		//build start AL Tag
		if (al.size() < 1) {
			// An empty list is rejected because no root DC class can be determined from it.
			throw new BasicDCSerializeException("Empty ArrayList, cannot determine DC Class", null);
		}

		ret.append(StringTool.embed(StringTool.emptyToNull(pEncoding), "<?xml version=\"1.0\" encoding=\"", "\"?>\n") + "<!--XML-DC-->\n");

		ret.append("<AL " + StringTool.embed(StringTool.emptyToNull(action), " action=\"","\"") + " class=\"" + ArrayList.class.getName() +
				"\" " + StringTool.embed(StringTool.emptyToNull(xsdFileName), "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
					"xsi:noNamespaceSchemaLocation=\"", "\"") + ">\n");
		ret.append(generateXMLFragment(al, ind, (HashSet<BasicDataCarrier>) null, pRecursive));

		ret.append("</AL>\n");

		return ret.toString();
	}

	/** Factory method parsing an XML-Document to DCs.
	 *
	 * @param pXML The XML to parse.
	 * @return the ArrayList containing the BasicDCs.
	 * @throws BasicDCXMLParseException if XML is invalid.
	 */
	public static <T extends BasicDataCarrier> ArrayList<T> arrayListFromXML(String pXML)
		throws BasicDCXMLParseException
	{
		return BasicDCXMLParser.xmlToDCList(pXML);
	}

	public static boolean isFormattedGetter(String pMethodName){
		// Matches getFormatted<Field> only; the bare name and the HTML variants are excluded.
		return pMethodName.indexOf("getFormatted") == 0 &&
			!pMethodName.equals("getFormatted") &&
			!pMethodName.startsWith("getFormattedHTML");
	}

	/**
	 * Prints a SQL-Example for this Data Carrier.
	 */

	public void printSqlExample(){
		System.out.println(getSqlExample(false));
	}

	/**
	 * Prints a property prepared SQL-Example for this Data Carrier.
	 */

	public void printPropertyPreparedSqlExample(){
		System.out.println(getSqlExample(true));
	}

	/**
	 * Returns a SQL-Example for this Data carrier
	 */

	public String getSqlExample(){
		return getSqlExample(false);
	}

	/**
	 * Returns a SQL-Example for this Data carrier
	 *
	 * @param propertyPrepared - produce property compatible SQL with continuation tokens
	 */

	public String getSqlExample(boolean propertyPrepared){
		StringBuffer sqlExample = new StringBuffer();

		sqlExample.append("SELECT"+(propertyPrepared?"\\n\\\n":"\n"));
		sqlExample.append("  t.*"+(propertyPrepared?"\\n\\\n":"\n"));
		sqlExample.append("FROM"+(propertyPrepared?"\\n\\\n":"\n"));
		sqlExample.append((getDBTablename()==null?"  [TABLE]":"  "+getDBTablename())+" t "+(propertyPrepared?"\\n\\\n":"\n"));

		sqlExample.append(getSqlExampleWhereClause(propertyPrepared));

		sqlExample.append("ORDER BY"+(propertyPrepared?"\\n\\\n":"\n"));
		sqlExample.append("  t."+StringTool.convertCamelCaseToCammelCaseUnderlined(
				StringTool.nvl(getInternalAutoSerialField(),"objectId"))+
				(propertyPrepared?"\\n\\\n":"\n"));

		return sqlExample.toString();
	}


	/**
	 * Retrieves the SQL Example Where Clause, starting with "WHERE".
	 * @param propertyPrepared - produce property compatible SQL with continuation tokens
	 */

	public String getSqlExampleWhereClause(boolean propertyPrepared){
		StringBuilder result = new StringBuilder();
		String dcFields[] = getFieldList();

		result.append("WHERE "+(propertyPrepared?"\\n\\\n":"\n"));
		for (int i = 0; i < dcFields.length; i++) {
			boolean hasNumericValue = Number.class.isAssignableFrom(getFieldType(dcFields[i]));
			result.append("[").append(StringTool.convertCamelCaseToUpperCaseUnderlined(dcFields[i])).append(".\tembed(\"  ( t.").append(StringTool.convertCamelCaseToCammelCaseUnderlined(dcFields[i])).append("\t= ").append(hasNumericValue?"":"\'").append("\",\"");
			result.append(hasNumericValue?"":"\'").append("\t) AND").append(propertyPrepared?"\\n":"").append("\")]").append(propertyPrepared?"\\":"").append("\n");
		}
		result.append("  ( 1 = 1 )"+(propertyPrepared?"\\n\\\n":"\n"));
		return result.toString();
	}

	/**
	 * Retrieves the type of the given Field from the return type of its getter method using Reflection.
	 *
	 * @param pFieldName
	 * @return - type of the getter method
	 */

	private Class<?> getFieldType(String pFieldName) {
		Method getMethod = null;

		try {
			// method for get
			getMethod = getClass().getMethod("get" + pFieldName, (Class<?>[])null );

			// return the type of the getter method
			return getMethod.getReturnType();
		}
		catch (NoSuchMethodException e) {
			String dcName = getClass().getName();
			throw new BasicDCNoSuchMethodException("get" + pFieldName + ", DC " + dcName.substring(dcName.lastIndexOf('.') + 1) + " method not found, field seems not to be declared/generated properly.", e);
		}
		catch(Exception e) {
			String dcName = getClass().getName();
			throw new BasicDCReflectFailedException("get" + pFieldName + ", DC " + dcName.substring(dcName.lastIndexOf('.') + 1) + " reflection failed, see method spec in DC.", e);
		}
	}


	public static final String[] getFieldsAsStringArray(ArrayList<? extends BasicDataCarrier> pAr, String pFieldName) {
		String[] res = new String [pAr.size()];

		for (int i = 0; i < pAr.size(); i++) {
			res[i] = (String) pAr.get(i).getToString(pFieldName);
		}

		return res;
	}

	public static final Object[] getFieldsAsObjectArray(ArrayList<? extends BasicDataCarrier> pAr, String pFieldName) {
		Object[] res = new Object [pAr.size()];

		for (int i = 0; i < pAr.size(); i++) {
			res[i] = pAr.get(i).get(pFieldName);
		}

		return res;
	}

	public static final void setFieldsFromObjectArray(ArrayList<? extends BasicDataCarrier> pAr, Object[] pValues, String pFieldName) {
		for (int i = 0; i < pAr.size(); i++) {
			pAr.get(i).set(pFieldName, pValues[i]);
		}
	}

	public static Map<Object, List<BasicDataCarrier>> splitDCListByFieldValue(List<? extends BasicDataCarrier> pList, String pFieldName) {
		if( pList != null && pFieldName != null )
		{
			Map<Object, List<BasicDataCarrier>> map = new HashMap<Object, List<BasicDataCarrier>>();
			List<BasicDataCarrier> splitList = null;
			BasicDataCarrier dc = null;
			for( int i =0; i < pList.size(); i++ )
			{
				Object v;

				dc = pList.get(i);

				v  = dc.get(pFieldName);
				if( v != null )
				{
					// Lists are keyed by field value; DCs whose value is null are left out of
					// every list.
					splitList = map.get(v);
					if( splitList == null )
					{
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

	public static HashSet<? extends Object> getFieldHashSet(List<? extends Object> pDCs, String fieldName) {
		if (pDCs != null && fieldName != null) {
			HashSet<Object> result = new HashSet<Object>(pDCs.size() + 1, 1);
			for (int i = 0; i < pDCs.size(); i++) {
				if (pDCs.get(i) instanceof BasicDataCarrier) {
					BasicDataCarrier dc = (BasicDataCarrier) pDCs.get(i);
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

	public static <R> Set<R> getFieldHashSet(List<? extends BasicDataCarrier> pDCs, String pFieldName, Class<R> pResultClass) {
		if (pDCs != null && pFieldName != null) {
			HashSet<R> result = new HashSet<R>(pDCs.size() + 1, 1);
			for (int i = 0; i < pDCs.size(); i++) {
				BasicDataCarrier dc = pDCs.get(i);
				R v = (R) dc.get(pFieldName);
				if (v != null) {
					result.add(v);
				}
			}
			return result;
		}
		return null;
	}

	public static HashMap<Object, Object> getFieldHashMap(ArrayList<? extends Object> pDCs, String keyFieldName, String valueFieldName) {
		if (pDCs != null && keyFieldName != null && valueFieldName != null) {
			HashMap<Object, Object> result = new HashMap<Object, Object>(pDCs.size() + 1, 1);
			for (int i = 0; i < pDCs.size(); i++) {
				if (pDCs.get(i) instanceof BasicDataCarrier) {
					BasicDataCarrier dc = (BasicDataCarrier) pDCs.get(i);
					Object key = dc.get(keyFieldName);
					Object value = dc.get(valueFieldName);
					if (key != null && value != null) {
						result.put(key, value);
					}
				}
			}
			return result;
		}
		return null;
	}

	public static <T extends BasicDataCarrier> HashMap<Object, T> getDCHashMap(ArrayList<T> pDCs, String keyFieldName) {
		if (pDCs != null && keyFieldName != null) {
			HashMap<Object, T> result = new HashMap<Object, T>(pDCs.size() + 1, 1);
			Object key = null;
			T dc = null;
			for (int i = 0; i < pDCs.size(); i++) {
				boolean isBasicDataCarrier = pDCs.get(i) instanceof BasicDataCarrier;
				if (isBasicDataCarrier) {
					dc = (T) pDCs.get(i);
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




	public long getLoadedEstimatedSize() {
		return cLoadedEstimatedSize;
	}

	public void setLoadedEstimatedSize(long pLoadedEstimatedSize) {
		// A non-zero size gets a fixed 0x28 (40) added, so 100 is stored as 140. Zero stays zero.
		this.cLoadedEstimatedSize = pLoadedEstimatedSize + (pLoadedEstimatedSize == 0 ? 0 : 0x28);
	}

	/**
	 * @return true if DC is ENABLED to persist
	 */
	public boolean isEnabledToPersist() {
		return cEnabledToPersist;
	}

	public void setEnabledToPersist(boolean pEnabledToPersist) {
		this.cEnabledToPersist = pEnabledToPersist;
	}

	/**
	 * Sets all fields to null
	 */
	public void clear() {

		String[] mFields = this.getFieldList();

		for (String mField : mFields) {
			// Goes through put, so each field is cleared by its generated setter and touch
			// tracking sees the change.
			this.put(mField, null);
		}
	}

	/**
	 * Checks if a field is known and has a non-null value
	 *
	 * @param key field name
	 * @return true if field is known and set
	 */
	public boolean containsKey(Object key) {
		// A known field holding null counts as absent, which matches the Map view of only non-null
		// fields.
		return (Arrays.asList(this.getFieldList()).contains(key) && this.get(key) != null);
	}

	/**
	 * Checks if one of the (non-null) field values is equal to given value.
	 *
	 * @param value value that might be within a field
	 * @return true if one equals the value
	 */
	public boolean containsValue(Object value) {
		Collection<Object> vals = this.values();
		return (vals.contains(value));
	}

	/**
	 * Returns a set of entries (field name, value) of all fields with non-null values
	 *
	 * @return set of entries
	 */
	public Set<Map.Entry<String,Object>> entrySet() {
		// The entry set is a snapshot; changing it does not change the DC.
		String[] mF = this.getFieldList();
		HashMap<String, Object> res = new HashMap<String, Object>(mF.length + 1, 1);
		Object val = null;

		for (String element : mF) {
			val = this.get(element);
			if (val != null) {
				res.put(element, val);
			}
		}

		return res.entrySet();
	}

	/**
	 * Lookup value for given field name.
	 *
	 * @param key name of the field to be looked up.
	 * @return obtained value or null
	 */
	public Object get(Object key) {
		// A null key throws a NullPointerException.
		return get(key.toString());
	}

	/**
	 * @return true if no field has a non-null value
	 */
	public boolean isEmpty() {
		return (this.size() == 0);
	}

	/** List of fields with non-null values
	 *
	 *  @return field names
	 */
	public ArrayList<String> getFilledFieldList() {
		String[] mFields = this.getFieldList();
		ArrayList<String> mK = new ArrayList<String>(mFields.length);

		for (String mField : mFields) {
			if (this.get(mField) != null) {
				mK.add(mField);
			}
		}
		return mK;
	}

	/**
	 * Returns the names of fields with non-null values as set
	 *
	 * @return set of keys
	 */
	public Set<String> keySet() {
		return new HashSet<String>(getFilledFieldList());
	}

	/**
	 * sets the field and returns the old value
	 *
	 * @param arg0 name of the field
	 * @param arg1 value to set
	 * @return previous value
	 */
	@SuppressWarnings("unchecked")
	public Object put(String arg0, Object arg1) {
		// The old value is read first so it can be returned after the setter overwrites it.
		Object oldV = get(arg0);
		set(arg0.toString(), arg1);
		return oldV;
	}

	/**
	 * puts all entries as field values
	 *
	 * @param arg0 all values to be put
	 */
	public void putAll(Map<? extends String, ? extends Object> arg0) {
		for (String key : arg0.keySet()) {
			this.put(key, arg0.get(key));
		}
	}

	/**
	 * Sets the field to null
	 *
	 * @param key name of field
	 * @return previous value or null
	 */
	public Object remove(Object key) {
		// Removing only sets the field to null; the field itself stays in the field list.
		return this.put((String) key, null);
	}

	/**
	 * Returns number of fields with non-null values
	 */
	public int size() {
		// The size counts non-null fields, so every call reads all getters through reflection.
		return getFilledFieldList().size();
	}

	/**
	 * Value-Getter returns collection of non-null field values
	 *
	 * @return collection of values
	 */
	public Collection<Object> values() {
		String[] mF = this.getFieldList();
		ArrayList<Object> res = new ArrayList<Object>(mF.length);
		Object val = null;

		for (String element : mF) {
			val = this.get(element);
			if (val != null) {
				res.add(val);
			}
		}

		return res;
	}
}
