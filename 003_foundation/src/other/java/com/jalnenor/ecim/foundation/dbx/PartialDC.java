/*
 * Marks attribute names as set on a data carrier and answers whether a given name is currently
 * marked. Marks live only in this instance's table, so each carrier tracks its own set names
 * independently.
 */
package com.jalnenor.ecim.foundation.dbx;

import java.util.Hashtable;

/**
 * Set attributes are kept per instance.
 */
public class PartialDC extends DataCarrier
{
        private static final long serialVersionUID = 1L;

        /**
         * Only the keys carry meaning; every stored value is Boolean.TRUE, so presence of a key
         * means the name is set.
         */
        protected Hashtable InitializedAttributes= new Hashtable();

        public PartialDC()
        {
                super();
        }

        public void setAttribute( String Name)
        {
                                // Setting the same name twice just overwrites the entry; a null
                                // name throws from Hashtable.
                                InitializedAttributes.put( Name, Boolean.TRUE);
        }

        public void clearAttribute( String Name)
        {
                                // Clearing a name that was never set leaves the table unchanged.
                                InitializedAttributes.remove( Name);
        }
                
        public void clearAttributes()
        {
                                InitializedAttributes.clear();
        }
                
        public boolean isSet( String Name)
        {
                                // Names never set, or cleared, report false; a null name would
                                // throw from Hashtable.
                                return Boolean.TRUE.equals( (Boolean) InitializedAttributes.get( Name));
        }

}
