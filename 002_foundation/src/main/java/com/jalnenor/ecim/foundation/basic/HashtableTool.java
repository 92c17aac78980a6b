package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Static helpers that read typed values from a Hashtable. Every getter treats a null table or a
 * null key as "no value" and falls back to the default.
 */
public class HashtableTool {

    // ***** METHODS:
    
    public static final <K, V> Hashtable<K, V> 
            addToHT( Hashtable<K, V> ht, K key, V val )
    {
        // if necessary create hashtable...
        if ( ht == null ) {
            // Creating the table lazily lets callers start from null and keep using the returned
            // reference. Callers must use the return value, because a new table is only visible
            // through it.
            ht = new Hashtable<K, V> (5);
        }

        // if key is set, honor it...
        if ( key != null ) {
            // this is done by adding value when its set, otherwise trying to remove
            // a previous set value...
            if (val != null ) {
                ht.put (key, val);
            }
            else {
                // A null value means removal. Hashtable rejects null values, so put is never
                // called with one, and a null key leaves the table unchanged.
                ht.remove (key);
            }
        }

        // return (possibly new) hashtable...
        return ht;
    }

    public static final <K, V> Map<K, V> 
            addToMap( Map<K, V> m, K key, V val )
    {
        // if necessary create map...
        if ( m == null ) {
            // A load factor of 1.0 means the map only grows once it holds as many entries as its
            // capacity, so 5 entries fit before the first resize.
            m = new HashMap<K, V> (5, (float)1.0);
        }

        // if key is set, honor it...
        if ( key != null ) {
            // this is done by adding value when its set, otherwise trying to remove
            // a previous set value...
            if (val != null ) {
                m.put (key, val);
            }
            else {
                // This mirrors addToHT. A null value removes the key rather than storing null,
                // which keeps the two helpers behaving the same even though HashMap would accept a
                // null value.
                m.remove (key);
            }
        }

        // return (possibly new) map...
        return m;
    }

    /**
     * Returns the value stored under key, or null if hashtable or key is null or no value is stored.
     */
    public static final <K, V> V 
            get( Hashtable<K, V> ht, K key )
    {
        // The unchecked cast is only safe if the default is null or a V. Here the default is null,
        // so the result is always a stored V or null.
        V result =(V)get( ht, key, null );
        return result;
    }

    /**
     * like get, but with a default value
     * @param val the default value to use when requested key was not found
     */
    public static final <K, V> Object 
            get( Hashtable<K, V> ht, K key, Object val )
    {
        // resolve result...
        V res = (ht != null && key != null) ? ht.get( key ) : null;
        
        // check for defaulting
        if ( res == null ) {
            // The default is not checked against V. A caller who passes an object of another type
            // only sees it through the Object return type of this overload.
            res = (V)val;
        }

        // ok
        return res;
    }
    
   public static final <K, V> String 
           getString( Hashtable<K, V> ht, K key )
   {
      // A non-String value is returned through its toString(), so a stored number 5 comes back as
      // "5".
      return getString( ht, key, null );
   }
   
   public static final <K, V> String 
   getString( Hashtable<K, V> ht, K key, String defaultVal  )
   {
       Object o = get (ht, key, defaultVal);
       return o == null ? null : o.toString();
   }

    /**
     * converts value from hashtable to long
     * @param key the key, to get value from
     */
    public static final <K> Long 
            getLong( Hashtable<K, Long> ht, K key )
    {
        // The ht parameter is declared as Hashtable<K, Long>, but the value-conversion rules of
        // the three-argument overload still apply.
        return getLong( ht, key, null );
    }

    public static final <K, V> Long 
            getLong( Hashtable<K, V> ht, K key, Long defaultVal )
    {
        Object o = get( ht, key, defaultVal );
        // A null result means both the stored value and the default are absent. A Long is returned
        // as it is, without conversion.
        if ( o == null || o instanceof Long ) {
            return (Long)o;
        }
        else if ( o instanceof Number ) {
            // Other Number types are truncated toward zero, for example a Double of 3.9 gives 3.
            // Values outside the long range are converted by Java's narrowing rules rather than
            // rejected.
            return new Long( ((Number)o).longValue() );
        }

        // any other value is parsed from its string representation...
        String s = o.toString();
        // An empty string gives null even when a default was given, because the default only
        // replaces a missing entry, not an empty one.
        if ( s.length() == 0 ) {
            return null;
        }
        // A text that cannot be parsed, such as "abc" or " 5" with a space, throws
        // NumberFormatException.
        return new Long( s );
    }

    /**
     * like getLong but with a primitive default value
     */
    public static final <K, V> long 
            getLong( Hashtable<K, V> ht, K key, long defaultVal )
    {
        // An empty string makes the Long overload return null, in which case the primitive
        // default is returned.
        Long l = getLong( ht, key, new Long( defaultVal ) );
        return l == null ? defaultVal : l.longValue();
    }

    /**
     * converts value from hashtable to int
     * @param key the key, to get value from
     */
    public static final <K, V> Integer 
            getInteger( Hashtable<K, V> ht, K key )
    {
        return getInteger( ht, key, null );
    }

    public static final <K, V> Integer 
            getInteger( Hashtable<K, V> ht, K key, Integer defaultVal )
    {
        Object o = get( ht, key, defaultVal );
        if ( o == null || o instanceof Integer ) {
            return (Integer)o;
        }
        else if ( o instanceof Number ) {
            // Long and Double values are narrowed to int. Numbers that do not fit wrap around or
            // clip, for example 3000000000L becomes -1294967296.
            return new Integer( ((Number)o).intValue() );
        }

        // any other value is parsed from its string representation...
        String s = o.toString();
        if ( s.length() == 0 ) {
            return null;
        }
        return new Integer( s );
    }

    /**
     * like getInteger but with a primitive default value
     */
    public static final <K, V> int 
            getInteger( Hashtable<K, V> ht, K key, int defaultVal )
    {
        // An empty stored string gives null, in which case the primitive default is returned.
        Integer i = getInteger( ht, key, new Integer( defaultVal ) );
        return i == null ? defaultVal : i.intValue();
    }

    /**
     * converts value from hashtable to double
     * @param key the key, to get value from
     */
    public static final <K, V> Double 
            getDouble( Hashtable<K, V> ht, K key )
    {
        return getDouble( ht, key, null );
    }

    public static final <K, V> Double 
            getDouble( Hashtable<K, V> ht, K key, Double defaultVal )
    {
        Object o = get( ht, key, defaultVal );
        if ( o == null || o instanceof Double ) {
            return (Double)o;
        }
        else if ( o instanceof Number ) {
            // Converting a Long to double can lose precision once its magnitude exceeds 2^53.
            return new Double( ((Number)o).doubleValue() );
        }

        // any other value is parsed from its string representation...
        String s = o.toString();
        if ( s.length() == 0 ) {
            return null;
        }
        return new Double( s );
    }

    /**
     * like getDouble but with a primitive default value
     */
    public static final <K, V> double 
            getDouble( Hashtable<K, V> ht, K key, double defaultVal )
    {
        // An empty stored string gives null, in which case the primitive default is returned.
        Double d = getDouble( ht, key, new Double( defaultVal ) );
        return d == null ? defaultVal : d.doubleValue();
    }

    /**
     * converts value from hashtable to BigDecimal
     * @param key the key, to get value from
     */
    public static final <K, V> BigDecimal 
            getBigDecimal( Hashtable<K, V> ht, K key )
    {
        return getBigDecimal( ht, key, null );
    }

    public static final <K, V> BigDecimal 
            getBigDecimal( Hashtable<K, V> ht, K key, BigDecimal defaultVal )
    {
        // Other Number types are not treated specially. They go through toString(), so a Double
        // 0.1 becomes BigDecimal "0.1" and not its exact binary value.
        Object o = get( ht, key, defaultVal );
        if ( o == null || o instanceof BigDecimal ) {
            return (BigDecimal)o;
        }

        // any other value is parsed from its string representation...
        String s = o.toString();
        if ( s.length() == 0 ) {
            return null;
        }
        return new BigDecimal( s );
    }

    /**
     * Converts Object from Hashtable to Boolean.
     * There are following rules:
     * - if no value is stored, the default value is used
     * - if Object is of type Boolean, it is directly taken.
     * - any other Object is converted via its String representation:
     *   an empty String gives null, "1", "TRUE", "YES" or "T" (case-insensitive) give TRUE,
     *   all other values will FALSE-ly interpreted
     */
    public static final <K, V> Boolean 
            getBoolean( Hashtable<K, V> ht, K key )
    {
        return getBoolean( ht, key, null );
    }

    public static final <K, V> Boolean 
            getBoolean( Hashtable<K, V> ht, K key, Boolean defaultVal )
    {
        Object o = get( ht, key, defaultVal );
        if ( o == null || o instanceof Boolean ) {
            return (Boolean)o;
        }

        // The text is upper-cased before comparing, so "yes", "Yes" and "t" are accepted. Anything
        // else that is not empty, including "0" and "ON", gives FALSE.
        String s =  o.toString ().toUpperCase ();
        if ( s.length() == 0 ) {
            return null;
        }

        return new Boolean (s.equals ("1") || s.equals ("TRUE") || s.equals ("YES") || s.equals ("T"));
    }

    /**
     * like getBoolean but with a primitive default value
     */
    public static final <K, V> boolean 
            getBoolean( Hashtable<K, V> ht, K key, boolean defaultVal )
    {
        // An empty stored string gives null, in which case the primitive default is returned.
        Boolean b = getBoolean( ht, key, new Boolean( defaultVal ) );
        return b == null ? defaultVal : b.booleanValue();
    }

    /**
     * convert ioSDate String into an new ioSDate
     * @param key the key, we like to get a value from
     */
    public static final <K, V> IoSDate 
            getIoSDate( Hashtable<K, V> ht, K key )
    {
        return getIoSDate( ht, key, null );
    }

    public static final <K, V> IoSDate 
            getIoSDate( Hashtable<K, V> ht, K key, IoSDate defaultVal )
    {
        Object o = get( ht, key, defaultVal );
        if ( o == null || o instanceof IoSDate ) {
            return (IoSDate)o;
        }

        String s =  o.toString ();
        if ( s.length() == 0 ) {
            return null;
        }
        // A string value is passed to the IoSDate constructor with false as the second argument.
        return new IoSDate (s, false);
    }

    /**
     * convert IoSTime String representation into an new IoSTime
     * @param key the key, we like to get a value from
     * @param shortTime currently not evaluated
     */
    public static final <K, V> IoSTime 
            getIoSTime( Hashtable<K, V> ht, K key, boolean shortTime )
    {
        return getIoSTime( ht, key, shortTime, null );
    }

    public static final <K, V> IoSTime 
            getIoSTime( Hashtable<K, V> ht, K key, boolean shortTime, IoSTime defaultVal )
    {
        Object o = get( ht, key, defaultVal );
        if ( o == null || o instanceof IoSTime ) {
            return (IoSTime)o;
        }

        String s =  o.toString ();
        if ( s.length() == 0 ) {
            return null;
        }
        // The shortTime argument is not used here. Strings are always parsed with false as the
        // second argument.
        return new IoSTime( s, false );
    }

}
