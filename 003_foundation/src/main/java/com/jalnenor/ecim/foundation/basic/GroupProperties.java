package com.jalnenor.ecim.foundation.basic;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Property liste mit Unterstuetzung von "Gruppen"-Propertys, bei denen ein
 * Namensteil durch "*" ersetzt ist.
 */
public class GroupProperties extends Properties {
    
    private static final long serialVersionUID = 4529239887372384340L;
    
    /**
     * kennzeichnet, ob die Liste Gruppenpropertys (mit "*" als Namensteil)
     * enthaelt
     */
    boolean cHasGroupProps = false;
    
    public GroupProperties() {
        super();
    }
    
    /**
     * The defaults are copied as real entries, not kept as a Properties default chain. All
     * keys are copied, including group keys.
     */
    public GroupProperties(Properties pDefaults) {
        super(null);
        if (pDefaults != null) {
            Iterator mAllPropKeys = pDefaults.keySet().iterator();
            String k = null;
            while (mAllPropKeys.hasNext()) {
                k = (String) mAllPropKeys.next();
                setProperty(k, pDefaults.getProperty(k));
            }
        }
    }
    
    /**
     * Ermittelt, ob das uebergebene Propertyobject als Gruppenproperty
     * gilt
     */
    boolean isGroupProp(Object pKey) {
        String mName = pKey.toString();
        // For example "*", "*.x", "x.*.z" and "y.*" count as group keys, but "x*" does not.
        return mName.startsWith("*.")
               || mName.indexOf(".*.") > 0
               || mName.endsWith(".*")
               || mName.equals("*");
    }
    
    @Override
    public Object put(Object pKey, Object pVal) {
        Object mRes = super.put(pKey, pVal);
        // nur bei erstmaligem setzen pruefen
        if (mRes == null && !cHasGroupProps) {
            // Once it is true the flag never goes back to false, even after removals.
            cHasGroupProps |= isGroupProp(pKey);
        }
        return mRes;
    }
    
    @Override
    public String getProperty(String key) {
        Object oval = get(key);
        // Non-String values read as null, matching Properties.getProperty.
        return oval instanceof String ? (String) oval : null;
    }
    
    @Override
    public Object get(Object pKey) {
        Object mRes = super.get(pKey);
        
        String mKey = null;
        int mStart = -1;
        int mEnd = -1;
        
        if (pKey instanceof String) {
            mKey = (String) pKey;
            mStart = mKey.length();
            // Wildcard search runs only for a missing key, and only once some group key exists.
            if (// Properties existiert nicht
                    mRes == null
                    // und es ist eine gruppe vorhanden
                    && cHasGroupProps) {
                do {
                    mEnd = mStart;
                    // Replaces one name part at a time from right to left. For "x.y.z" it tries
                    // "x.y.*", then "x.*.z", then "*.y.z", and stops at the first hit.
                    mStart = mKey.lastIndexOf('.', mEnd - 1);
                    // naechsten Namensteil durch "*" ersetzen und erneut versuchen
                    mRes =
                            super.get(
                                    mKey.substring(0, mStart + 1)
                                            + "*"
                                            + mKey.substring(mEnd));
                } while (
                // keine gruppe gefunden
                mRes == null
                        // und es ist vielleicht einfach noch nicht am Ende
                        && mStart != -1);
            }
        }
        return mRes;
    }
    
    /**
     * Kopie der gleichnamigen Methode des Eltern-Objekts, ignoriert jedoch
     * leere Schluessel
     *
     * @see java.util.Properties#stringPropertyNames()
     */
    @Override
    public Set<String> stringPropertyNames() {
        // Leaves out the empty key, which a plain Properties would include.
        Set<String> result = new HashSet<String>();
        Set<String> keys = super.stringPropertyNames();
        for (String key : keys) {
            if (key.length() > 0) {
                result.add(key);
            }
        }
        return Collections.unmodifiableSet(result);
    }
    
    public static void main(String[] args) {
        // die Gruppe
        GroupProperties m = new GroupProperties();
        m.setProperty("*", "#*");
        m.setProperty("*.x", "#*.x");
        m.setProperty("y.*", "#y.*");
        m.setProperty("x.y.*.a", "#x.y.*.a");
        m.setProperty("x.*.z.a", "#x.*.z.a");
        m.setProperty("*.y.z.a", "#*.y.z.a");
        m.setProperty("x.y.z.a", "#x.y.z.a");
        m.setProperty("x", "#x");
    }
    
}
