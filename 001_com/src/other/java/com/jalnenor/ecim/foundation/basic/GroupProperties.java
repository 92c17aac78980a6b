package com.jalnenor.ecim.foundation.basic;

import java.util.Iterator;
import java.util.Properties;

/**
 * Properties supporting group properties: a '*' in a key stands for all variants of that key part.
 * */

public class GroupProperties extends Properties
{
    private static final long serialVersionUID = 4529239887372384340L;
    /**
     * Set once a key containing '*' is stored; until then get needs no wildcard search.
     */
    boolean cHasGroupProps = false; 
    
    public GroupProperties(){
        super();
    }
    public GroupProperties(Properties pDefaults){
        // No defaults are handed to Properties; copying each entry through setProperty routes it
        // into put so group keys are detected.
        super(null);// do explizit parsing
        String k=null;
        if (pDefaults!=null){
            Iterator<Object> mAllPropKeys = pDefaults.keySet().iterator();
            // Every entry is copied, including those after the first group key.
            while (mAllPropKeys.hasNext())
            {
                k = (String)mAllPropKeys.next();
                setProperty(k,pDefaults.getProperty(k)); // to allocate group properties
            }
        }
    }
    
    boolean isGroupProp(Object pKey)
    {
        String mName = pKey.toString();
        // A group key has "*" as a whole segment, e.g. "*.x", "a.*.b", "y.*" or just "*".
        return (mName.startsWith("*.") || mName.indexOf(".*.")>0 || mName.endsWith(".*") || mName.equals("*")); 
    }
    
    public Object put(Object pKey, Object pVal)
    {
        Object mRes = super.put(pKey, pVal);
        // Only a new key can set the flag; replacing an existing value leaves it as it was.
        if (mRes==null && cHasGroupProps==false)
        {
            cHasGroupProps |= isGroupProp(pKey);
        }
        return mRes;
    }
// resolves through get() so group properties apply to getProperty as well
@Override
public String getProperty(String key) {
    Object oval = get(key);
    return ((oval instanceof String) ? (String)oval : null);
}
    public Object get(Object pKey)
    {
        Object mRes = super.get(pKey);
        int mStart=-1;
        int mEnd=-1;
        String mKey = null;

        if (pKey instanceof String)
        {
            mKey = (String)pKey;
            mStart = mKey.length();

            if (mRes == null)
            {
                if (cHasGroupProps)
                {
                    // Replaces one segment with '*' at a time, from the right. For "x.y.z.a" it
                    // tries "x.y.z.*", then "x.y.*.a", "x.*.z.a", "*.y.z.a"; it stops at the first
                    // hit.
                    do
                    {
                        mEnd=mStart;
                        mStart = mKey.lastIndexOf('.',mEnd-1); // limited to the length of substring used in the next call
                        mRes=super.get(mKey.substring(0,mStart+1)+"*"+mKey.substring(mEnd));// includes "." o.k.
                    } while (mRes==null && mStart!=-1);
                }
            }
        }
        return mRes;
    }
    
    /**
     * Fills a sample set of group keys; it prints nothing.
     */
    public static void main(String[] args)
    {
        GroupProperties m = new GroupProperties();
        m.setProperty("*"    ,"#*");
        m.setProperty("*.x"  ,"#*.x");
        m.setProperty("y.*"  ,"#y.*");
        m.setProperty("x.y.*.a","#x.y.*.a");
        m.setProperty("x.*.z.a","#x.*.z.a");
        m.setProperty("*.y.z.a","#*.y.z.a");
        m.setProperty("x.y.z.a","#x.y.z.a");
        m.setProperty("x","#x");
    }

}
