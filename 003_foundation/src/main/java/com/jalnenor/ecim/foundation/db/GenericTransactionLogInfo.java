package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.db.log.DCLogEntry;
import com.jalnenor.ecim.foundation.db.log.TransactionLogEntry;
import com.jalnenor.ecim.foundation.db.log.TransactionLogInfo;

import java.lang.reflect.Field;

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
     * Must be assigned before log() is called; initFromClass leaves it untouched, and a null array
     * makes log() throw NullPointerException.
     */
    public Field[] attrFields;

    /**
     * Inits the info from a class. Does nothing.
     */
    public void initFromClass(Class fc){
    }

    /**
     * Logs the content of the given object in a TransactionLogEntry instance.
     */
    public TransactionLogEntry log(Object o)
    {
        // The entry is sized by the number of attribute fields.
        DCLogEntry le = new DCLogEntry(o,this,attrFields.length);
        return le;
    }


    /**
     * Does nothing.
     */
    public void restore(TransactionLogEntry e)
    {
    }

}
