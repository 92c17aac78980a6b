package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Common key value pairs.
 * In addition they keep other meta information like Classification or escaping methods.
 * The following static methods have proved to be very usable:
 * - Provide an array of KeyVal:    ArrayList<String> KeyVal.getKeys(KeyVal[] pKeyVals)
 * - Provide and merge arrays:      (T[]) KeyVal.merge(T[] pT1, T[] pT2)
 *
 */

public class KeyVal {

    /**
     * Classification used in combination with {@link KeyVal#getKeys(KeyVal[] pKeyVals, int pClassification)}.
     * This value will select all entries.
     */
    public static final int C_ALL = 0xFFFF;

    /**
     * Default value used internally in this class.
     * {@linkplain KeyVal} specific static methods will treat such keys as selected.
     * Subclasses may treat the value the same way.
     */
    protected static final int C_DEFAULT = 0x00FF;

    /**
     * Placeholder constant. Can be used with calls to {@link KeyVal#set(String, Object, int)}
     * or {@link KeyVal#setClassification(int)} and means
     * that pClassification should be ignored and kept from current setting.
     */
    public static final int C_KEEP_DEFAULT = -1;

    /**
     * Invariant: after set, cKey is never null, because setKey maps null to "".
     */
    protected String cKey = null;
    protected Object cVal = null;
    protected Object cValEsc = null;
    /**
     * A new KeyVal starts with C_DEFAULT, and passing C_KEEP_DEFAULT to a constructor keeps it.
     */
    protected int cClassification = C_DEFAULT;


    // METHODS


    /**
     * Constructor with default classification {@link KeyVal#C_DEFAULT}.
     *
     * @param pKey Key; null is stored as empty string
     * @param pVal Value; may be null
     * @see {@link KeyVal#KeyVal(String, Object, int)}
     */
    public KeyVal(String pKey, Object pVal) {
        // Passing C_KEEP_DEFAULT keeps the field's initial value, so the classification becomes
        // C_DEFAULT.
        this(pKey, pVal, C_KEEP_DEFAULT);
    }

    /**
     * {@linkplain KeyVal} constructor.
     *
     * @param pKey Key; null is stored as empty string
     * @param pVal Value; may be null
     * @param pClassification Classification, e.g. for later retrieval of keys or values.
     */
    public KeyVal(String pKey, Object pVal, int pClassification) {
        set(pKey, pVal, pClassification);
    }

    /**
     * Leaves cKey null, so setValInternal throws until a key has been set.
     */
    protected KeyVal() {
        // Intended for use by constructors.
    }

    /**
     * {@linkplain KeyVal} set method.
     * Overwrites existing key and value, keeps classification.
     *
     * @param pKey Key; null is stored as empty string
     * @param pVal Value; may be null
     * @see {@link KeyVal#set(String, Object, int)}
     */
    public void set(String pKey, Object pVal) {
        set(pKey, pVal, C_KEEP_DEFAULT);
    }

    /**
     * {@linkplain KeyVal} set method.
     * Overwrites existing key, value and classification.
     *
     * @param pKey Key; null is stored as empty string
     * @param pVal Value; may be null
     * @param pClassification Classification or {@link KeyVal#C_KEEP_DEFAULT}
     *    to keep current classification.
     */
    public void set(String pKey, Object pVal, int pClassification) {
        // The key is set before the value, so the null-key check in setValInternal passes.
        setKey(pKey);
        setClassification(pClassification);
        setVal(pVal);
    }

    public String getKey() {
        return cKey;
    }

    /**
     * Sets the key; null is stored as empty string.
     *
     * @param pKey Key
     */
    protected void setKey(String pKey) {
        cKey = StringTool.nullToEmpty(pKey);
    }

    public Object getVal() {
        return cVal;
    }

    /**
     * Sets the current value.
     * Old value will be returned.
     *
     * @param pVal Exchange value
     * @return Old value
     */
    public Object setVal(Object pVal) {
        // The escaped value is computed before the raw value is stored. Subclasses overriding
        // escape must therefore work from the argument, not from cVal.
        setValEscaped(pVal);
        return setValInternal(pVal);
    }

    /**
     * Sets the current value, but does not change the escaped value.
     * Old value will be returned.
     *
     * Overwrite this, e.g. if you need to call a setter in a form bean,
     * which does more than just set the Object the getterObj returns.
     * e.g. convert data.
     *
     *
     * @param pVal Exchange value
     * @return Old value
     */
    public Object setValInternal(Object pVal) {
        if (cKey == null) {
            // This can only happen through the protected no-argument constructor, because setKey
            // never stores null.
            throw new NullPointerException("Changing value for unknown key. Key is null!");
        }
        Object mOld = cVal;
        cVal = pVal;
        return mOld;
    }

    public int getClassification() {
        return cClassification;
    }

    /**
     * Sets the current classification.
     * Old classification will be returned.
     *
     * @param pClassification Classification or {@link KeyVal#C_KEEP_DEFAULT}
     *    to keep current classification.
     * @return Old classification
     */
    public Object setClassification(int pClassification) {
        int mOld =  cClassification;
        // -1 cannot be stored as a classification, because it would match every bit mask in
        // getKeys.
        if (pClassification != C_KEEP_DEFAULT)  {
            cClassification = pClassification;
        }
        return mOld;
    }

    public Object getValEscaped() {
        return cValEsc;
    }

    /**
     * Sets the escaped value.
     * Previous escaped value will be ignored.
     *
     * @param pVal
     */
    protected void setValEscaped(Object pVal) {
        cValEsc = escape(pVal);
        return;
    }

    /**
     * Here we actually do the escaping.
     * This default implementation does not keep special escape status and returns the input value.
     *
     * @param pVal
     * @return
     */
    protected Object escape(Object pVal) {
        return pVal;
    }

    /**
     * Returns a list of all keys.
     *
     * @param pKeyVals The input array; may be null
     * @return List of Keys; not null
     */
    public static ArrayList<String> getKeys(KeyVal[] pKeyVals) {
        return getKeys(pKeyVals, C_ALL);
    }

    /**
     * Returns a list of selected keys based on the entries' classification.
     *
     * @param pKeyVals The input array; may be null
     * @param pClassification Use {@link KeyVal#C_ALL}
     *    to return all key values, {@link KeyVal#C_DEFAULT} to return all values that have no
     *    classification, or any combination of classification values.<br/>!!!  ONLY use classifications
     *    that have a binary offset (NOT KeyVal.C_KEEP_DEFAULT), like:
     * <pre>   int class1 = 1;
     *   int class2 = 4;
     *   KeyVal kv1 = new KeyVal("key1", "val1", class1);
     *   KeyVal kv2 = new KeyVal("key2", "val1", class2);
     *   KeyVal kvs[] = new KeyVal[] {kv1, kv2};
     *   KeyVal.getKeys(kvs, 1);        // will get key1 only
     *   KeyVal.getKeys(kvs, 4);        // will get key2 only
     *   KeyVal.getKeys(kvs, 1+4);      // will get all key's
     *   KeyVal.getKeys(kvs, C_ALL);    // will get all key's
     *   KeyVal.getKeys(kvs, 2);        // will get none</pre>
     * @return List of Keys; not null
     */
    public static ArrayList<String> getKeys(KeyVal[] pKeyVals, int pClassification) {
        ArrayList<String> mRes = new ArrayList<String>((pKeyVals == null) ? 0 : pKeyVals.length);
        if (pKeyVals != null) {
            for (KeyVal mKV : pKeyVals) {
                // A bitwise match selects an entry, for example classification 4 & mask 5 gives 4,
                // which is selected. A classification with the sign bit set makes the result
                // negative, so it is never selected. Null array elements throw
                // NullPointerException.
                if ((mKV.getClassification() & pClassification) > 0) {
                    mRes.add(mKV.getKey());
                }
            }
        }
        return mRes;
    }

    /**
     * Returns a list of all values.
     *
     * @param pKeyVals The input array; may be null
     * @return List of values; not null
     */
    public static ArrayList<Object> getValues(KeyVal[] pKeyVals) {
        return getValues(pKeyVals, C_ALL);
    }

    /**
     * Returns a list of selected values based on the entries' classification.
     *
     * @param pKeyVals The input array; may be null
     * @param pClassification Use C_ALL to return all key values, or any combination of classification values
     * @return List of values; not null
     */
    public static ArrayList<Object> getValues(KeyVal[] pKeyVals, int pClassification) {
        ArrayList<Object> mRes = new ArrayList<Object>((pKeyVals == null) ? 0 : pKeyVals.length);
        if (pKeyVals != null) {
            for (KeyVal mKV : pKeyVals) {
                // The same bit-mask selection as getKeys, so keys and values from the same mask
                // line up by index.
                if ((mKV.getClassification() & pClassification) > 0) {
                    mRes.add(mKV.getVal());
                }
            }
        }
        return mRes;
    }

    /**
     * Returns a list of escaped values.
     *
     * @param pKeyVals The input array; may be null
     * @return List of values; not null
     */
    public static ArrayList<Object> getEscapedValues(KeyVal[] pKeyVals) {
        return getEscapedValues(pKeyVals, C_ALL);
    }

    /**
     * Returns a list of selected escaped values based on the entries' classification.
     *
     * @param pKeyVals The input array; may be null
     * @param pClassification Use C_ALL to return all key values, or any combination of classification values
     * @return List of values; not null
     */
    public static ArrayList<Object> getEscapedValues(KeyVal[] pKeyVals, int pClassification) {
        ArrayList<Object> mRes = new ArrayList<Object>((pKeyVals == null) ? 0 : pKeyVals.length);
        if (pKeyVals != null) {
            for (KeyVal mKV : pKeyVals) {
                // The same bit-mask selection as getKeys, so escaped values line up with the
                // selected keys by index.
                if ((mKV.getClassification() & pClassification) > 0) {
                    mRes.add(mKV.getValEscaped());
                }
            }
        }
        return mRes;
    }

    /**
     * Common way of merging two arrays (incl. but independent of KeyVals).
     *
     * @param pT1 - can be null
     * @param pT2 - can be null
     * @return - an array of all elements in pT1 and pT2
     */
    @SuppressWarnings("unchecked")
    public static <T extends KeyVal> T[] merge(T[] pT1, T[] pT2) {
        if (pT1 == null) {
            // If pT1 is null, pT2 is returned itself, not copied. If both are null, the result is
            // null.
            return pT2;
        }
        List<T> mRes = new ArrayList<T>(Arrays.asList(pT1));
        if (pT2 != null) {
            mRes.addAll(Arrays.asList(pT2));
        }
        // pT1 is passed to toArray to set the runtime element type. It is only reused when it is
        // large enough, which means pT2 is null or empty.
        return mRes.toArray(pT1);
    }

    public String toString() {
        return "KeyVal: " + cKey + "=" + cVal + "(cl:" + cClassification + ")";
    }
}
