/*
 * Static helpers that create or update maps and read typed values from a Hashtable. Every typed
 * getter goes through get(ht, key, default), so a null table, a null key or a missing entry yields
 * the default. The value is then returned as is if it already has the wanted type, converted if it
 * is another Number, or parsed from its toString, where empty text gives null rather than the
 * default. The primitive overloads box the default, call the object form and unbox the result,
 * using the default again if that result is null.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class HashtableTool {

  /**
   * Callers must use the returned table, because a null ht is replaced by a new one. A null key
   * leaves the table untouched, and since a Hashtable cannot hold null values, a null val removes
   * the key.
   */
  public static final Hashtable addToHT(Hashtable ht, Object key, Object val) {
    if (ht == null) ht = new Hashtable(5);
    if (key != null) {
      if (val != null) {
        ht.put(key, val);
      } else {
        // null values enable easy deletion by calling with param3 = null
        ht.remove(key);
      }
    }
    return ht;
  }

  /**
   * Works the same as addToHT but for any Map, creating a HashMap with load factor 1 when m is
   * null. A HashMap could store null, but a null val still means removal here.
   */
  public static final Map addToMap(Map m, Object key, Object val) {
    if (m == null) m = new HashMap(5, 1);
    if (key != null) {
      if (val != null) {
        m.put(key, val);
      } else {
        // null values enable easy deletion by calling with param3 = null
        m.remove(key);
      }
    }
    return m;
  }

  public static final Object get(Hashtable ht, Object key) {
    return get(ht, key, null);
  }

  public static final Object get(Hashtable ht, Object key, Object defaultVal) {
    // A Hashtable never stores null, so a null result only means absent key, null key or null
    // table, and each of these gives defaultVal.
    Object res = ht == null || key == null ? null : ht.get(key);
    return res == null ? defaultVal : res;
  }

  public static final String getString(Hashtable ht, Object key) {
    return getString(ht, key, null);
  }

  public static final String getString(Hashtable ht, Object key, String defaultVal) {
    Object o = get(ht, key, defaultVal);
    // Any stored object becomes text through toString; for example, an Integer 5 yields "5".
    return o == null ? null : o.toString();
  }

  public static final Long getLong(Hashtable ht, Object key) {
    return getLong(ht, key, null);
  }

  public static final Long getLong(Hashtable ht, Object key, Long defaultVal) {
    Object o = get(ht, key, defaultVal);
    // Conversion order: a Long is returned as is, any other Number is truncated by longValue
    // (Double 3.9 gives 3), and empty text gives null. Other text is parsed by new Long, which
    // throws NumberFormatException for text such as "3.9".
    if (o == null || o instanceof Long) return (Long) o;
    return o instanceof Number ? new Long(((Number) o).longValue()) : (o.toString().length() == 0 ? null : new Long(o
        .toString()));
  }

  public static final long getLong(Hashtable ht, Object key, long defaultVal) {
    // A missing key returns the boxed default directly. Null only comes back when the stored text
    // is empty, and then defaultVal is returned as well.
    Long l = getLong(ht, key, new Long(defaultVal));
    return l == null ? defaultVal : l.longValue();
  }

  public static final Integer getInteger(Hashtable ht, Object key) {
    return getInteger(ht, key, null);
  }

  public static final Integer getInteger(Hashtable ht, Object key, Integer defaultVal) {
    Object o = get(ht, key, defaultVal);
    if (o == null || o instanceof Integer) return (Integer) o;
    // intValue keeps only the low 32 bits, so a Long 4294967297 becomes 1.
    return o instanceof Number ? new Integer(((Number) o).intValue()) : (o.toString().length() == 0 ? null
        : new Integer(o.toString()));
  }

  public static final int getInteger(Hashtable ht, Object key, int defaultVal) {
    Integer i = getInteger(ht, key, new Integer(defaultVal));
    return i == null ? defaultVal : i.intValue();
  }

  public static final Double getDouble(Hashtable ht, Object key) {
    return getDouble(ht, key, null);
  }

  public static final Double getDouble(Hashtable ht, Object key, Double defaultVal) {
    Object o = get(ht, key, defaultVal);
    if (o == null || o instanceof Double) return (Double) o;
    // Text is parsed by new Double, which also accepts exponent forms such as "1e3".
    return o instanceof Number ? new Double(((Number) o).doubleValue()) : (o.toString().length() == 0 ? null
        : new Double(o.toString()));
  }

  public static final double getDouble(Hashtable ht, Object key, double defaultVal) {
    Double d = getDouble(ht, key, new Double(defaultVal));
    return d == null ? defaultVal : d.doubleValue();
  }

  public static final BigDecimal getBigDecimal(Hashtable ht, Object key) {
    return getBigDecimal(ht, key, null);
  }

  public static final BigDecimal getBigDecimal(Hashtable ht, Object key, BigDecimal defaultVal) {
    Object o = get(ht, key, defaultVal);
    if (o == null || o instanceof BigDecimal) return (BigDecimal) o;
    // There is no Number branch, so every non-BigDecimal value is built from its toString. For
    // example, a Double 0.1 gives BigDecimal 0.1 rather than its binary expansion.
    return o.toString().length() == 0 ? null : new BigDecimal(o.toString());
  }

  public static final Boolean getBoolean(Hashtable ht, Object key) {
    return getBoolean(ht, key, null);
  }

  public static final Boolean getBoolean(Hashtable ht, Object key, Boolean defaultVal) {
    Object o = get(ht, key, defaultVal);
    if (o == null || o instanceof Boolean) return (Boolean) o;
    // Upper-casing makes the test case-insensitive. "yes", "t", "true" and "1" give true, while
    // any other non-empty text such as "no" or "2" gives false instead of failing.
    String s = o.toString().toUpperCase();
    return s.length() == 0 ? (Boolean) null : new Boolean(s.equals("1") || s.equals("TRUE") || s.equals("YES")
        || s.equals("T"));
  }

  public static final boolean getBoolean(Hashtable ht, Object key, boolean defaultVal) {
    Boolean b = getBoolean(ht, key, new Boolean(defaultVal));
    return b == null ? defaultVal : b.booleanValue();
  }

  public static final IoSDate getIoSDate(Hashtable ht, Object key) {
    return getIoSDate(ht, key, null);
  }

  public static final IoSDate getIoSDate(Hashtable ht, Object key, IoSDate defaultVal) {
    Object o = get(ht, key, defaultVal);
    if (o == null || o instanceof IoSDate) return (IoSDate) o;
    String s = o.toString();
    // Any value that is not an IoSDate, such as a String, is parsed from its text, and empty text
    // gives null even when a default was supplied.
    return s.length() == 0 ? null : new IoSDate(s, false);
  }

  public static final IoSTime getIoSTime(Hashtable ht, Object key, boolean shortTime) {
    return getIoSTime(ht, key, shortTime, null);
  }

  public static final IoSTime getIoSTime(Hashtable ht, Object key, boolean shortTime, IoSTime defaultVal) {
    Object o = get(ht, key, defaultVal);
    if (o == null || o instanceof IoSTime) return (IoSTime) o;
    String s = o.toString();
    return s.length() == 0 ? null : new IoSTime(s, false);
  }

}
