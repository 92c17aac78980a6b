package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier with the single Long field Value on top of DataCarrier. It is registered with a
 * null table name.
 */
public class NumberingDC extends DataCarrier
  {
	  
		Long cValue;
		
		public static final String FIELD_VALUE = "Value";
		/**
		 * Fixed so that serialized instances stay readable; changing it breaks deserialization of
		 * existing data.
		 */
		private static final long serialVersionUID = 20100127102637974L;
		protected static final Class _BD_CLASS_NUMBERINGDC;
		private static final HashMap FIELD_META;
		static
			{
			// Registered at class load, before any instance exists.
			setDBTablename(NumberingDC.class, null);
			_BD_CLASS_NUMBERINGDC=BigDecimal.class;
			// Copies the parent's map so that adding Value leaves the DataCarrier metadata
			// unchanged.
			FIELD_META =
							new HashMap(DataCarrier.localGetFieldMetaMap());
			}

		// List containing the field names of this DC, only.
		private static final String[] LOCAL_FIELD_LIST = {FIELD_VALUE}
										;
		// List containing the field names of this DC (including the fields of the base classes).
		private static final String[] FIELD_LIST = 
					(String[]) StringTool.merge(DataCarrier.localGetFieldList(),
								LOCAL_FIELD_LIST);

		/**
		 * Must stay below the block assigning FIELD_META, because static initializers run in
		 * textual order.
		 */
		static
			{
				try
					{
					// The type is read from getValue's return type by reflection. Renaming or
					// removing getValue makes class initialization fail.
					FIELD_META.put(FIELD_VALUE, 
									new BasicDCFieldMeta("LONG", "NUMBERING", 
									NumberingDC.class.getMethod("getValue",
									new Class[] {
									}

									).getReturnType()));
					}
				catch (Exception e)
					{
					throw
						new InitException("Failed to detect return types of the getter methods of NumberingDC!",
									null);
					}
			}

		/**
		* Creates an empty <code>NumberingDC</code>.
		*/
			public NumberingDC()
			{
			// The cast selects the Boolean overload of the parent constructor.
			super((Boolean) null);
			}


		/**
		* @param pVal must be assigned with null.
		**/
			protected NumberingDC(Boolean pVal)
			{
			super(pVal);
			pVal = (Boolean) null;
			}

		/**
		* Creates an <code>NumberingDC</code> and copies the contents from the given <code>BasicDataCarrier</code> object.
		*
		* @param pDC The content of the DC to be copied to this DC
		*
		* @throws InitException In case of severe initialization problems detected.
		*							e.g., missing getter or setter methods.
		*/
		public NumberingDC(BasicDataCarrier pDC)
			throws InitException
			{
			super((Boolean) null);
			// Runs after the parent constructor, so the inherited state exists before the copy.
			copyFrom(pDC);
			}

			/**
			* Creates an instance of <code>NumberingDC</code> replacing the former use of the constructor.
			* This method is used for instantiations within potentially customized DCs.
			*
			* @return An instance of <code>NumberingDC</code>
			* @throws InitException For any problems during the instantiation
			*
			* @see #newInstanceOf( Class clDC )
			*/
			public static NumberingDC newInstanceOfNumberingDC()
				throws InitException
				{
				return (NumberingDC) newInstanceOf(NumberingDC.class);
				}

			/**
			* Same as {@link #newInstanceOfNumberingDC() newInstanceOf()} but the settings of the
			* default locale are explicitly overwritten by the given locale for the newly created object.
			*
			* @param pLoc Locale to be used for the new object.
			*
			* @return Then newly created object.
			*
			* @throws InitException In case of any problems during the instantiation.
			*/
			public static NumberingDC newInstanceOfNumberingDC( Locale pLoc ) throws InitException
			{
			// Creates the instance first, then applies pLoc in place of the default locale.
			return (NumberingDC) localizeDC( newInstanceOfNumberingDC(), pLoc );
			}

			/**
			* Same as {@link #newInstanceOfNumberingDC() newInstanceOf()} but the
			* new DC is filled with the values from <code>pDC</code>.
			*
			* @param pDC The DC from which to copy the values
			*
			* @return Then newly created object.
			*
			* @throws InitException In case of any problems during the instantiation.
			*
			* @see BasicDataCarrier#copyFrom( BasicDataCarrier pDC )
			*/
			public static NumberingDC newInstanceOfNumberingDC( BasicDataCarrier pDC ) throws InitException
			{
			// copyFrom returns the receiver, so the cast yields the new instance.
			return (NumberingDC) newInstanceOfNumberingDC().copyFrom( pDC );
			}

		/**
		* <p>
		* Copies the fields of the specified DataCarrier into this DataCarrier. 
		* In case the class of the specified DataCarrier is assignable from the class of
		* this DataCarrier, only those fields with the same name in this DataCarrier are
		* copied. If the source DataCarrier is not assignable <em>this</em> DataCarrier is
		* cast-up instead (see <code>isCastedUp()</code>).
		* </p><p>
		* No matter which DataCarrier can be assigned to which, always only those fields
		* are copied which are present in both DataCarriers. 
		* </p>
		*
		* @param pOther The original DataCarrier that should be copied into this DataCarrier.
		*
		* @return This instance in (changed) state due to having been receiving the new values from page parameters.
		*
		* @throws InitException In case of severe initialization problems detected.
		* 							e.g. missing getter or setter methods.
		*
		*/	
		public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
			throws InitException
			{
			// Inherited fields are copied first; Value is copied afterwards and overwrites any
			// inherited field of the same name.
			super.copyFrom(pOther);

			// True when pOther is a NumberingDC or a subclass. Otherwise only the inherited fields
			// are copied and the instance is marked as cast up.
			if (NumberingDC.class.isAssignableFrom(pOther.getClass()))
				{
				BasicDCColumnMetaData m = null;
				
				// If this data carrier is a parent class (or the same class as)
				// the other data carrier, collect the column meta data.
				// Data from parent classes are overwritten by derived classes if 
				// they are copied afterwards.
				for (int i= 0; i < LOCAL_FIELD_LIST.length; i++)
					{
					// Column metadata is taken over only where the source has some.
					m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
					if (m != null)
						{
						cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
						}
					}

				for (int i= 0; i < LOCAL_FIELD_LIST.length; i++)
					{
					String fn= LOCAL_FIELD_LIST[i];
					try
						{
						set(fn, pOther.get(fn));
						// set() marks Value as touched. If the source never touched it, the mark
						// is removed so the copy does not count as a change.
						if (!pOther.isFieldTouched(fn))
							{
							// Unmark field, because the value is not really changed by assignment.
							untouchField(fn);
							}
						}
					catch (BasicDCReflectFailedException e)
						{
						// A reflection failure names the field and both classes, then aborts the
						// copy.
						throw
							new InitException("BasicDataCarrier.copyFrom() cannot copy field '"
										 + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.",
									e);
						}
					}
				}
			else
				{
				cWasCastedUp= true;
				}

			return this;
			}

	
		/**
		* Gets the metadata concerning this version of the DataCarrier. The data is collected
		* automatically by the DataCarrier generator from the CVS/RCS tags and other information.
		*
		* @return The <code>BasicDCGeneratorMeta</code> object containing the CVS metadata.
		*
		* @see BasicDCGeneratorMeta
		*/
		public static BasicDCGeneratorMeta localGetCVSMeta()
			{
		    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "NumberingDC", "DataCarrier",
				"Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ",
				"Author: dcuser ",
				"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 dcuser Exp ", 
				"$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $", "$Revision: 6248 $", "$Author: dcuser $", "$Header$");
			}	

		
		/**
		* Gets the metadata concerning this version of the DataCarrier. The data is collected
		* automatically by the DataCarrier generator from the CVS/RCS tags and other information.
		*
		* @return The <code>BasicDCGeneratorMeta</code> object containing the CVS metadata.
		*
		* @see BasicDCGeneratorMeta
		*/
		public BasicDCGeneratorMeta getCVSMeta()
			{
			return localGetCVSMeta();
			}

		/**
		* Retrieves the field-meta-data in a HashMap. The HashMap must contain 
		* Field-Name / BasicDCFieldMeta pairs like {@link BasicDCFieldMeta}s. 
		* This method is also used by {@link #getFieldMeta(String)} when using 
		* the class name. Overwrite this method to alter field sizes and database 
		* types.
		*
		* @return A HashMap containing BasicDCFieldMeta objects holding the meta-data for 
		* 			all fields of this DataCarrier.
		*/
		protected static HashMap localGetFieldMetaMap()
			{
			// Returns the shared static map itself. Any change to it affects every NumberingDC.
			return FIELD_META;
			}

		/**
		* Retrieves the field-meta-data of a field by using the field name. Use 
		* {@link BasicDataCarrier#getFieldMeta(String)} if you have an instance.
		*
		* @param pFieldName The name of the field to be retrieved.
		*
		* @return The BasicDCFieldMeta object if found or null if no field with the specified name
		* 			was found.
		*
		* @see BasicDCFieldMeta
		*/
		public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
			{
			return
				(BasicDCFieldMeta) localGetFieldMetaMap().get(pFieldName);
			}

			/**
			* Retrieves the field-meta-data of a field by using the field name. Use 
			* {@link #localGetFieldMeta(String)} if you just have the name of the DataCarrier.
			*
			* @param pFieldName The name of the field to be retrieved.
			*
			* @return The BasicDCFieldMeta object if found or null if no field with the specified name
			* 			was found.
			*
			* @see BasicDCFieldMeta
			*/
			public BasicDCFieldMeta getFieldMeta(String pFieldName)
				{
				return localGetFieldMeta(pFieldName);
				}

		/**
		* Retrieves an array of <code>String</code> objects containing all field names 
		* of this DataCarrier including the inherited ones from parent DataCarriers.
		*
		* @return A <code>String[]</code> containing the names of all fields of this DataCarrier.
		*/
		public static String[] localGetFieldList()
			{
			// Returns the shared array: DataCarrier fields first, then Value. Writing into it
			// changes the list for all callers.
			return FIELD_LIST;
			}
		
		
		  /**
		  * Retrieves the value of the property Value
		  *
		  * @return The value of the property.
		  */
		 public Long getValue()
		     {
		     return cValue;
		     }

		 
		 /**
		  * Changes the value of <code>Value</code>
		  *
		  * @param pValue Value of the property to be set.
		  */
		  public void setValue(Long pValue)
		     {
		     // Clearing the memorized original drops any pending invalid input. The field is
		     // touched even when the value is unchanged.
		     cValue = pValue;
		     forgetOriginalValue(FIELD_VALUE);
		     touchField(FIELD_VALUE);
		     }
		  
			
			/**
				* Retrieves a formatted version of the property <code>Value</code> as a string value.
				*
				* In case an original value was memorized, validation error messages (e.g., parse errors)
				* may occur. Otherwise, the formatted version of the set value is returned.
				*
				* @see #getValue()
				*/
		public String getFormattedValue()
			{
			// After a failed parse, the raw input is returned so it can be shown again. Otherwise
			// Value is formatted with the pool's "Numbering" pattern "0".
			return hasInvalidValue( FIELD_VALUE )
					? getOriginalValue( FIELD_VALUE )
					: getPool().formatLong("Numbering", "0", getValue());
				}
			
			
			 /**
				* Changes the property Value by setting a formatted version of the value.
				* In case the value cannot be parsed specification any ParseException is thrown
				* and the original value is memorized and will be returned by 
				* <code>getFormattedValue()</code> instead of the formatted version of the current value.
				*
				* @param pValue Value of the property to be set.
				*
				* @throws ParseException in case of wrong input (pValue) that cannot be parsed.
				*/
	public void setFormattedValue(String pValue)
		throws ParseException
		{		
		// Must be set to null at first otherwise the cleanup of any old invalid value
		// would cause the formatting of the old value (which might be good) and
		// would throw an unused ParseException.
		setValue(null);
		// On success, setValue below calls forgetOriginalValue again. The memorized input
		// therefore survives only when parsing throws, leaving Value null.
		memorizeOriginalValue(FIELD_VALUE, pValue);
		// If an exception is thrown the below assignment won't take place
		// but the original value (which might be out of certain range restrictions)
		// is memorized instead. It may be used by getOriginalValue.
		setValue(getPool().parseLong("Numbering", "0", pValue));
		}
		
		
		/**
		* Retrieves a formatted version of the property <code>Value</code> as a string value
		* and completely being HTML-escaped.
		*
		* In case an original value was memorized, validation error messages (e.g., parse errors)
		* may occur. Otherwise, the formatted version of the set value is returned.
		*
		* @see #getValue()
		*/
		public String getFormattedHTMLValue()
			{
			// Escapes whatever getFormattedValue returns, including raw invalid input.
			return StringTool.escapeHTML( getFormattedValue() );
			}
		
			/**
			* Returns existing value of the property <code>Value</code> as a string
			* value, or if null, an empty string.
			*
			* @return existing value of the property as a string, or an empty string.
			*/
		public String getValueToString()
			{
			// A null Value yields an empty string, not "null".
			return StringTool.nullToEmpty(getValue());
			}
		
			/**
			* Sets an integer value based on the given string representation.
			*
			* @param pValue string containing a value.
			*/
		public void setValueFromString(String pValue)
			{
			// Does not use the "Numbering" format and memorizes no original input. Any earlier
			// memorized input is dropped by setValue.
			setValue( NumberTool.parseLong(pValue,null));
			}
			
			 /**
				* Returns <code>BasicDCColumnMetaData</code> of the database column the 
				* value of property Value is mapped to.
				* <p>
				* Note: Modification of the meta data retrieved from the data carrier is not
				* really useful since it is supposed to be treated 
				* <code>setFinal(true)</code>.
				* </p>
				*
				* @return <code>BasicDCColumnMetaData</code> of a DataCarrier's property.
				*/
	public BasicDCColumnMetaData getColumnMetaDataForValue()
		{
		return getBasicDCColumnMetaData(FIELD_VALUE);
		}
		 public static final int CHECK_NUMBERINGDC = 0;	
	}
