package com.jalnenor.ecim.foundation.dbx;

import java.util.Hashtable;

/**
 * Set attributes are kept in a static table, so they are shared by every instance and thread, not
 * per object.
 */
public class PartialDC extends DataCarrier
{
        private static final long serialVersionUID = 1L;

        protected static Hashtable InitializedAttributes= new Hashtable();

        public PartialDC()
        {
                super();
        }

        public static void setAttribute( String Name)
        {
                                InitializedAttributes.put( Name, Boolean.TRUE);
        }

        public static void clearAttribute( String Name)
        {
                                InitializedAttributes.remove( Name);
        }
                
        public static void clearAttributes()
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
