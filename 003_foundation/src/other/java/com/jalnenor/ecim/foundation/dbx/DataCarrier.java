package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCNoSuchMethodException;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Generated data carrier with no columns of its own; every field, meta entry and CSV column comes
 * from BasicDataCarrier.
 */
public class DataCarrier extends BasicDataCarrier {
	public final Class<DataCarrier> MASTER_CLASS = DataCarrier.class;
	
	private static final long serialVersionUID = 20140521045256803L;

	// defines SCHEMA!PackageOfTable.TABLENAME
	static { setDBTablename(DataCarrier.class, null); } 
	
	protected static final Class<BigDecimal> _BD_CLASS_DATACARRIER = BigDecimal.class; 

	// static hashMaps for field-meta...
	 private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	 private static final String[] LOCAL_FIELD_LIST;
	 private static final String[] FIELD_LIST;
	 
	static {
		// Copy of the parent map, so entries added here never reach BasicDataCarrier's shared map.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
		// Empty, so the local loops in copyFrom do nothing and FIELD_LIST equals the parent list.
		LOCAL_FIELD_LIST = new String[0];
		FIELD_LIST       = StringTool.merge(BasicDataCarrier.localGetFieldList(), 
		                                    LOCAL_FIELD_LIST);

	}


	public static final int CHECK_DATACARRIER = 0;

        /*  --------------------------------------------------------------------------------------
         *  Methodensection
         *  --------------------------------------------------------------------------------------
         */
	

    	public DataCarrier() { super((Boolean)null); }  // use newInstanceOfDataCarrier()!!
    	
    	// protected for newInstanceOf!
    	protected DataCarrier(Boolean pVal) {
    		  // Clearing pVal only resets the local parameter; the superclass has already received
    		  // the value.
    		  super(pVal);
    		  pVal = null;
    		}
    	
    	public DataCarrier(BasicDataCarrier pDC) throws InitException  { 
    		  // The null Boolean picks the same super constructor the no-arg constructor uses; the
    		  // fields are filled by copyFrom afterwards.
    		  super((Boolean)null);
    		  // now copy the content of the given DC
    		  copyFrom(pDC);
    		}
    	
        public static DataCarrier newInstanceOfDataCarrier() 
        	     throws InitException { 
    		return newInstanceOf(DataCarrier.class);
    	}
    	
    	public static DataCarrier newInstanceOfDataCarrier(Locale pLoc) 
       	     throws InitException { 
    		return localizeDC(newInstanceOfDataCarrier(), pLoc);
       	}	
    	
        public static DataCarrier newInstanceOfDataCarrier(BasicDataCarrier pDC) 
        	     throws InitException { 
    		// The cast holds because copyFrom returns this, which is the DataCarrier just created.
    		return (DataCarrier)newInstanceOfDataCarrier().copyFrom(pDC);
    	}

        /**
         * Do NOT override!!
         */
        @Override
        public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
       		super.copyFrom(pOther);
    	    BasicDCColumnMetaData m = null;
    	    // Local columns are copied only when the source is a DataCarrier or a subclass;
    	    // otherwise this carrier is marked as cast up.
    	    if (DataCarrier.class.isAssignableFrom(pOther.getClass())) {
    	        // realized as direct constructor not at BasicDataCarrier.copyFrom(BasicDataCarrier, int)
    	    	for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
    	    		// now we copy the field meta-data
    	    		m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
    	    		if (m!=null) {
    	    			// Column meta is shared with the source, not copied; a null entry leaves
    	    			// this carrier's existing meta in place.
    	    			cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
    	    		}
    	    	}
    	    	// complete assignment of data variables (and copy by copy constructors!)
    	    	// which must be handled manually...!
    	    	String fn = null;
    	    	for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
    	    		fn = LOCAL_FIELD_LIST[i];
    	    		try {
    					set(fn, pOther.get(fn));

						// set() marks the field touched, so the source's untouched state has to be
						// restored after copying.
						if (! pOther.isFieldTouched(fn)) untouchField(fn);
					} catch (BasicDCReflectFailedException e) {
						// Any reflection failure stops the whole copy; fields copied earlier stay
						// set.
						throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+
								                "' from DC '"+pOther.getClass().getName()+
				                                "' to DC '"+getClass().getName()+"'.", e);
					}
    	    	}

    	    } else {
    	    	// Flags that the source was not a DataCarrier, so the local fields were not taken
    	    	// from it.
    	    	cWasCastedUp = true;
    	    }
    	    return this;
        }       



    	public static BasicDCGeneratorMeta localGetCVSMeta() {
    		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx",
    	                                      "DataCarrier", 
    	                                      "BasicDataCarrier", 
                                                "Date: 2014/05/07 13:15:04 ", 
                                                "Revision: 1.84 ", 
                                                "Author: devuser ",
                                                "Header: /bo/foundation/resources/DCGenerator.ini,v 1.84 2014/05/07 13:15:04 devuser Exp ",
                                                "$Date: 2014-05-22 14:46:16 +0200 (Thu, 22 May 2014) $", 
                                                "$Revision: 9370 $", 
                                                "$Author: builduser $",
                                                "$Header$");		
    	}
		@Override
		public BasicDCGeneratorMeta getCVSMeta() {
			return localGetCVSMeta();
		}	
    	
		
    	/**
    	 * Returns the shared static map itself; changes made by callers affect every DataCarrier.
    	 */
    	protected static HashMap<String, BasicDCFieldMeta>  localGetFieldMetaMap() { return FIELD_META; }
    	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {    		
    		return FIELD_META.get(pFieldName);
     	}

		@Override
		public BasicDCFieldMeta getFieldMeta(String pFieldName) {
			return localGetFieldMeta(pFieldName);
		}		
		
     	public  static String[] localGetFieldList() {
     		return FIELD_LIST;
     	}


		/**
		 * Transfers a data-row into this dc.
		 * @param pRow
		 * @param pFields
		 */
		public void setFromCSV(DBDataRow pRow, String[] pFields) {
			// pFields must be at least as long as the row; a null entry skips that column, so
			// pFields[i] maps row column i to a field.
			for (int i=0; i<pRow.length(); i++) {
				if (pFields[i]!=null) {
					set(pFields[i], pRow.getValue(i));
				}
			}			
		}

		/**
		 * 
		 * Create a data row (e.g. to write as CSV-file)
		 * @param pFields
		 * @return the data row with the string values of the given fields
		 */
		public DBDataRow getAsCSV(String[] pFields) {
			// One cell per requested field, in the same order, so getAsCSV and setFromCSV can use
			// the same field array.
			DBDataRow mRow = new DBDataRow(pFields.length);
			for (int i=0; i<pFields.length; i++) {
				mRow.setValue(i, getToString(pFields[i]));
				// Every cell is flagged as a string, whatever the field's type.
				mRow.setString(i, true);
			}			
			return mRow;			
		}

		public String[] getCSVColumList() {
		    //  search Strings for CSV-Import...
		    String[] mAllFields = getFieldList();
		    ArrayList<String> mAL = new ArrayList<String>(mAllFields.length);
		    Class mResType = null;
		    // Fields without a getter are dropped silently; list and data carrier valued fields
		    // are left out because they cannot be written as one CSV value.
		    for (int i=0; i<mAllFields.length; i++) {
		    	try {
		    		// get method and result class...
		    		mResType = getGetterReturnClass(mAllFields[i]);
		    		//get method and try to get a String representation...
		    		getToString(mAllFields[i]);
		    		// well we have a String (which will be exported...)
		    		// for collections and dc, we cannot take it into the list
		    		// e.g. problems for lists of DC!
		    		if (!(ArrayList.class.isAssignableFrom(mResType)) && 
		    			!(BasicDataCarrier.class.isAssignableFrom(mResType))) {
		    		    //	... this is really a CSV field
		    			mAL.add(mAllFields[i]);
		    		}
		    	} catch (BasicDCNoSuchMethodException mBDCNSMEx) {
		    		// do nothing on this strange case
		    		// if we do not have a method, we let it loose...
		    	}
		    }
		    return (String[])mAL.toArray(new String[mAL.size()]);
		}
	
		public ColumnMetaData getColumnMetaData(String pFieldName) {
			BasicDCColumnMetaData res = getBasicDCColumnMetaData(pFieldName);
			// Plain column meta is wrapped in a new ColumnMetaData on each call and is not stored,
			// so changes to the result are lost; null stays null.
			if (res!=null && !(res instanceof ColumnMetaData)) {
				res = new  ColumnMetaData(res); 
			}
			return (ColumnMetaData)res;
		}
	
		
}
