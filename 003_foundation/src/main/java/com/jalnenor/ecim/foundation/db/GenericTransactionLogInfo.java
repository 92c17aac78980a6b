package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.db.log.DCLogEntry;
import com.jalnenor.ecim.foundation.db.log.TransactionLogEntry;
import com.jalnenor.ecim.foundation.db.log.TransactionLogInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * This class can be used as base class for the
 * logging of a StorableObject.
 * It directly logs the content of the object.
 * If the object contains external references
 * then the object should reimplement the restore()
 * method.
 *
 */
public class GenericTransactionLogInfo
implements TransactionLogInfo
{
    
    /** Creates a new instance of ..LogInfo */
    public GenericTransactionLogInfo ()
    {
    }


    /**
     * The public, non-static, non-final fields of the logged class, set by initFromClass.
     */
    public Field[] attrFields;

    /**
     * Inits the info from a class: collects its public, non-static, non-final fields.
     */
    public void initFromClass(Class fc){
        ArrayList<Field> mFields = new ArrayList<Field>();
        Field[] ff = fc.getFields();
        for (int i = 0; i < ff.length; i++) {
            int mods = ff[i].getModifiers();
            if (!Modifier.isStatic(mods) && !Modifier.isFinal(mods))
                mFields.add(ff[i]);
        }
        attrFields = mFields.toArray(new Field[mFields.size()]);
    }

    /**
     * Logs the content of the given object in a TransactionLogEntry instance.
     */
    public TransactionLogEntry log(Object o)
    {
        // The entry is sized by the number of attribute fields; a flag marks each value read.
        DCLogEntry le = new DCLogEntry(o,this,attrFields.length);
        for (int i = 0; i < attrFields.length; i++) {
            try {
                le.attrValues[i] = attrFields[i].get(o);
                le.attrFlags[i] = 1;
            } catch (IllegalAccessException e) {
                le.attrFlags[i] = 0;
            }
        }
        return le;
    }


    /**
     * Sets the logged field values back into the object.
     */
    public void restore(TransactionLogEntry e)
    {
        DCLogEntry le = (DCLogEntry)e;
        for (int i = 0; i < attrFields.length; i++) {
            if (le.attrFlags[i] != 0) {
                try {
                    attrFields[i].set(le.obj, le.attrValues[i]);
                } catch (IllegalAccessException ex) {
                    // a field that cannot be written keeps its current value
                }
            }
        }
    }

}
