package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/**
 * UMXSDGroupNDC - Data carrier class.
 */

public class UMXSDGroupNDC extends UMGroupNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
	{
	/**
	 * Registers the table name for this class before any instance is built; the registration is
	 * keyed by this class, so the superclass keeps its own entry.
	 */
	static
		{
		setDBTablename(UMXSDGroupNDC.class, "[UM].UM_Groups");
		}


	public final Class MASTER_CLASS = DataCarrier.class;                          


	private static final long serialVersionUID = 20130611100712997L;


	protected static final Class _BD_CLASS_UMXSDGROUPNDC=BigDecimal.class;                                                 


	// NOTE: FIELD_LIST is the concatenation of the parent's field list and LOCAL_FIELD_LIST.
	//       => take care that the sequence of the keys in LOCAL_FIELD_LIST corresponds to that of FIELD_META
	private static final HashMap FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMGroupNDC.localGetFieldMetaMap());
	private static final String[] LOCAL_FIELD_LIST = 
		{                                                           
		}; 
	/**
	 * Built once when the class loads from the parent's list followed by the local list; with an
	 * empty local list it holds just the parent's fields.
	 */
	private static final String[] FIELD_LIST=StringTool.merge(UMGroupNDC.localGetFieldList(), LOCAL_FIELD_LIST);


	public static final int CHECK_UMXSDGROUPNDC=0;    


	/**
	 * Default constructor.
	 */
	public UMXSDGroupNDC()
		{
		// Delegates to the inline constructor with a null flag; this class declares no fields of
		// its own to initialise.
		super((Boolean)null);
		}


	/**
	 * Inline constructor.
	 */
	protected UMXSDGroupNDC(Boolean pVal)
		{
		super(pVal);
		pVal=null;
		}


	/**
	 * Constructor that creates a fully initialized DC from another DC.
	 * 
	 * @param  pDC  The prototype DC.
	 * 
	 * @throw  InitException  If a field cannot be copied from the prototype DC.
	 */
	public UMXSDGroupNDC(BasicDataCarrier pDC)  throws InitException                                         
		{
		super((Boolean)null);
		// Runs the overridden copyFrom, so the parent fields are copied first and the local fields
		// only if the prototype is of this class.
		copyFrom(pDC);
		}


	/**
	 * Convenience factory method that does exactly the same as its counterpart in 
	 * {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier BasicDataCarrier}.
	 * 
	 * @return  An instance of this DC.
	 * 
	 * @throw  InitException  If the DC cannot be created.
	 */
	public static UMXSDGroupNDC newInstanceOfUMXSDGroupNDC()  throws InitException
		{
		// The cast holds because the factory is asked for this exact class.
		return (UMXSDGroupNDC)BasicDataCarrier.newInstanceOf(UMXSDGroupNDC.class);
		}                                                                


	/**
	 * Convenience factory method that does exactly the same as its counterpart in 
	 * {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier BasicDataCarrier}.
	 * 
	 * @param  pLoc  The locale used to localize the DC.
	 * 
	 * @return  An instance of this DC.
	 * 
	 * @throw  InitException  If the DC cannot be created.
	 */
	public static UMXSDGroupNDC newInstanceOfUMXSDGroupNDC(Locale pLoc)  throws InitException
		{
		// Creates a fresh instance and then localizes it; a failure in either step surfaces as
		// InitException.
		return (UMXSDGroupNDC)BasicDataCarrier.localizeDC(newInstanceOfUMXSDGroupNDC(),pLoc);
		}                                                                


	/**
	 * Convenience factory method that does exactly the same as its counterpart in 
	 * {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier BasicDataCarrier}.
	 * 
	 * @param  pDC  The prototype DC.
	 * 
	 * @return  An instance of this DC.
	 * 
	 * @throw  InitException  If the DC cannot be created with the provided prototype.
	 */
	public static UMXSDGroupNDC newInstanceOfUMXSDGroupNDC(BasicDataCarrier pDC)  throws InitException
		{
		// copyFrom returns this, so the cast back to this class is sound.
		return (UMXSDGroupNDC)newInstanceOfUMXSDGroupNDC().copyFrom(pDC);
		}                                                                


	/**
	 * Copies the parent fields first, then the local ones. LOCAL_FIELD_LIST is empty here, so both
	 * loops do nothing and only the compatibility check has an effect.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)  throws InitException                                          
		{
		super.copyFrom(pOther);

		// new application fields are only transferred if the prototype is relatively compatible 
		// to this DC (that means the prototype is an instance of this DC class)!
		// This makes sense in order to avoid possible field collisions of DC's that belong to 
		// different class hierarchies!
		if (UMXSDGroupNDC.class.isAssignableFrom(pOther.getClass()))
			{
			BasicDCColumnMetaData m=null;
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
				{
				// take over the column meta data the prototype has for the local fields
				m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m!=null)	
					{
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
					}
				}
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
				{
				String fn=LOCAL_FIELD_LIST[i];
				try
					{
					set(fn,pOther.get(fn));
					// The set call above marks the field touched, so the prototype's untouched
					// state is restored here to keep change tracking in step.
					if (!pOther.isFieldTouched(fn))  untouchField(fn);
					}
				catch(BasicDCReflectFailedException e)
					{
					// A reflection failure on any one field aborts the whole copy; fields copied
					// before it stay set.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
					}
				}
			}
		else
			{
			// the prototype is not of this DC class, so the local fields were not transferred
			cWasCastedUp=true;
			}

		return this;
		}


	/**
	 * Returns the <i>static</i> meta data of this data carrier class, as generated
	 * by the DC generator.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()                                
		{
		return new BasicDCGeneratorMeta
					(
					"com.jalnenor.ecim.foundation.web.usermanagementN",
					"UMXSDGroupNDC",
					"UMGroupNDC",
					"Date: 2012/10/05 12:22:39 ",
					"Revision: 1.82 ",
					"Author: dcgen ",
					"Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 dcgen Exp ",
					"$Date: 2013/06/11 14:27:27 $",
					"$Revision: 1.1 $",
					"$Author: devuser $",
					"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDGroupNDC.java,v 1.1 2013/06/11 14:27:27 devuser Exp $"
					);
		}


	/**
	 * Returns the <i>static</i> meta data of this data carrier class, as generated
	 * by the DC generator.
	 * 
	 * @see #localGetCVSMeta()
	 */
	public BasicDCGeneratorMeta getCVSMeta()                                
		{
		return localGetCVSMeta();
		}


	/**
	 * @exclude
	 */
	protected static HashMap localGetFieldMetaMap()                                
		{
		// Returns the shared static map, not a copy; callers that change it change it for every
		// instance.
		return FIELD_META;
		}


	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)                                
		{
		// Returns null for a name that is neither a local nor an inherited field.
		return (BasicDCFieldMeta)localGetFieldMetaMap().get(pFieldName);
		}

	/**
	 * Returns the meta data for the provided field, as generated by the DC generator.
	 * 
	 * @param  pFieldName  The name of the field for which to retrieve the meta data from (use constants whenever implemented).
	 * 
	 * @return  The meta data if it could be retrieved, <i>null</i> otherwise (that is, field given is not a field of this data carrier).
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName)                                
		{
		return localGetFieldMeta(pFieldName);
		}


	public static String[] localGetFieldList()                                
		{
		// Returns the shared array; changing its entries would change the field order for every
		// user of this class.
		return FIELD_LIST;
		}


	} // class
