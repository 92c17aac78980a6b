package com.jalnenor.ecim.foundation.db;

import java.lang.reflect.Field;

/** <p> The interface defines that the object can return a list of its update fields. The update
 * fields contain also the name of the database column that is related with the physical attribute.
 * The implementation of this interface are used from the DBObjectSQLServer to update
 * the data to the database.
 * <p> An implementation of this interface must also defines a no arg constructor. This
 * constructor can be public, protected, package-protected or private.</p>
 * <p> This interface marks that the attributes of the object contain instances of the 
 * DBAttribute class to allow easy updates of the database.</p>
 */
public interface DBUpdateObject {
    /** Returns the array of DBUpdate fields. The array must not contain a field that is
     * marked and not assigned.
     * @return The array of DBUpdate fields.
     */
    Field[] getUpdateFields();
}
