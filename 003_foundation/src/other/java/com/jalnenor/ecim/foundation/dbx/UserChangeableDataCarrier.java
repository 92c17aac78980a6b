package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * <p>Definition basic data carrier class UserChangeableDataCarrier.</p>
 * <p>Contains the attributes usualy needed for DC persistence managment.</p>
 */
public class UserChangeableDataCarrier
    extends ChangeableDataCarrier
{	
	public final Class<DataCarrier> MASTER_CLASS = DataCarrier.class;

    /**
     * Registers no database table name for this class; the null is passed on to setDBTablename as
     * it stands.
     */
    static
    {
        setDBTablename(UserChangeableDataCarrier.class, null);
    }

        
    /** Identifier for compilation to avoid Exception reused serialVersionID */
    private static final long serialVersionUID = 20140521045146666L;

    /** Only to optimize access to java BigDecimal.class. Using getClass() is too expensive. */
    protected final static Class<BigDecimal> _BD_CLASS_USERCHANGEABLEDATACARRIER = BigDecimal.class;
        
    /** Contains metadata of the data carrier fields */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
        
    /** Contains a list of the fields that are defined in this DC only. */
    private static final String[] LOCAL_FIELD_LIST;

    /** Contains a list of all available fields. */
    private static final String[] FIELD_LIST;

    /** Index for UserChangeableDataCarrier template checks */
    public final static int CHECK_USERCHANGEABLEDATACARRIER = 0;
     
        
    /** Identifies UserChanged field in this class */
    public static final String FIELD_USERCHANGED = "UserChanged";
        /** Contains the value of the field UserChanged */
    Date cUserChanged;
        
    /** Identifies LastChangedBy field in this class */
    public static final String FIELD_LASTCHANGEDBY = "LastChangedBy";
        /** Contains the value of the field LastChangedBy */
    String cLastChangedBy;
        

    /**
     * Constructor with necessary initialization
     */
    public UserChangeableDataCarrier()
    {
        // The Boolean cast picks the protected superclass constructor instead of a copy
        // constructor, since a bare null would not resolve to one.
        super((Boolean) null);
    }

    /**
     * Constructor with eventual casted superclass initialization
     */
    protected UserChangeableDataCarrier(Boolean pVal)
    {
        super(pVal);
        // Only clears the local parameter; it has no effect on the superclass or on later code.
        pVal = null;
    }

    /**
     * Constructor which initializes and copies all data from 
     * another data carrier instance. 
     * This constructor is useful to convert data carrier instances.
     */
    public UserChangeableDataCarrier(BasicDataCarrier pDC)
        throws InitException
    {
        super((Boolean) null);
        // Runs after super() has finished, so the field metadata maps already exist when the copy
        // reads them.
        copyFrom(pDC);
    }


    /**
     * Creates a new instance of this class. If the creation of the instance should fail 
     * for any reason, an InitException is thrown. On the contrary, if the initialization 
     * of the new instance would be successfull, this method will return the new instance.
     * <p>This method must be static.</p>
     */
    @SuppressWarnings("unchecked")
    public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier()
        throws InitException
    {
        return (UserChangeableDataCarrier) newInstanceOf(UserChangeableDataCarrier.class);
    }
    
    /**
     * Creates a new instance of this class like @link #newInstanceOfUserChangeableDataCarrier()
     * and localizes it.
     */
    public static UserChangeableDataCarrier 
            newInstanceOfUserChangeableDataCarrier(Locale pLoc) 
        throws InitException
    {
        return 
          (UserChangeableDataCarrier) BasicDataCarrier.localizeDC(
            newInstanceOfUserChangeableDataCarrier(), pLoc
          ) ;
    }

    /**
     * Creates a new instance of this class. Then all the attributes in the new 
     * data carrier instance will be initialized with all the attribute values 
     * from the passed data carrier. The initialized data carrier will be returned.
     */
    public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier(BasicDataCarrier pDC)
        throws InitException
    {
        // copyFrom returns this, so the cast back to UserChangeableDataCarrier always succeeds
        // here.
        return (UserChangeableDataCarrier) (newInstanceOfUserChangeableDataCarrier().copyFrom(pDC));
    }

    /**
     * Transfers all data fields of the passed data carrier.
     */
    @SuppressWarnings("unchecked")
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
        throws InitException
    {
        // The superclass copies the inherited fields first; this method then adds only UserChanged
        // and LastChangedBy.
        super.copyFrom(pOther);  

        // The local fields are copied only when the source is itself a UserChangeableDataCarrier.
        // Any other source leaves them unset and marks this instance as cast up.
        if (UserChangeableDataCarrier.class.isAssignableFrom(pOther.getClass())) {
		    BasicDCColumnMetaData m = null;
	        for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
	            m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
	            if (m != null) {
	                // Column metadata from the source replaces this instance's entry per field. A
	                // null from the source keeps the existing entry.
	                cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
	            }
	        }
        
		    for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
		        String fn = LOCAL_FIELD_LIST[i];
		        try {
		            // set() marks the field as touched. The untouch below restores the source's
		            // untouched state, so copying does not by itself make a field look changed.
		            this.set(fn, pOther.get(fn));
		            if (!pOther.isFieldTouched(fn)) {
		                untouchField(fn);
		            }
		        } catch(BasicDCReflectFailedException e) {
		            // A reflection failure on any field aborts the whole copy. Fields copied
		            // before the failure stay set on this instance.
		            throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" 
		              + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" 
		              + this.getClass().getName() + "'.", e);
		        }
		    }
        } else {
            // The source lacks this class's fields, so this instance holds only the superclass
            // part of the data.
            cWasCastedUp = true;
        }

        return this;  
    }

    /**
     * Returns this class' metainformation to define various management procedures. 
     */
    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "UserChangeableDataCarrier", "ChangeableDataCarrier", "Date: 2014/05/07 13:15:04 ", "Revision: 1.84 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.84 2014/05/07 13:15:04 jdoe Exp ", "$Date: 2014-05-22 14:46:16 +0200 (Thu, 22 May 2014) $", "$Revision: 9370 $", "$Author: asmith $", "$Header$");
    }

    /**
     * Returns this class' metainformation to define various management procedures. 
     * <p>This method must not be static. It will be called automatically on the most specific 
     * dataCarrier class implementation.</p>
     */
    public BasicDCGeneratorMeta getCVSMeta()
    {
        return UserChangeableDataCarrier.localGetCVSMeta();
    }

    /**
     * Returns the metainformation for all fields of this class. 
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
    {
        return FIELD_META;
    }

    /**
     * Returns the metainformation of a specified field. 
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
    {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    /**
     * Returns the metainformation of a specified field if it is defined in this class. 
     * <p>This method must not be static. It will be called automatically on the most specific 
     * dataCarrier class implementation.</p>
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName)
    {
        return UserChangeableDataCarrier.localGetFieldMeta(pFieldName);
    }
    
    /**
     * Returns the list of all fields of this class, including the inherited ones. 
     */
    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }
        
        
    /** 
     * Getting respective value of UserChangeableDataCarrier.UserChanged attribute.: 
     *    Update timestamp 
     */
    public Date getUserChanged( )
    {
        return  (Date) cUserChanged;
    }
        
    /** 
     * Setting respective value of UserChangeableDataCarrier.UserChanged attribute.:
     *    Update timestamp 
     */
    public void setUserChanged(Date pUserChanged)
    {
        cUserChanged = pUserChanged;
        // A directly set value drops any raw input stored by the formatted setter. Without this,
        // an earlier invalid string would still be reported.
        forgetOriginalValue(FIELD_USERCHANGED);
        touchField(FIELD_USERCHANGED);
    } 

    /**
     * Getting value of UserChangeableDataCarrier.UserChanged attribute converted to String: 
     *    Update timestamp 
     */
    public String getFormattedUserChanged( )
    {
        // When the last formatted input could not be parsed, the raw string is returned unchanged
        // so the user sees what was typed.
        return 
           hasInvalidValue(FIELD_USERCHANGED) 
           ? (String) getOriginalValue(FIELD_USERCHANGED)
           : getPool().formatDate(
               "TimeStamp", 
               "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
               getUserChanged()
             );
    }
    
    /** 
     * Setting respective value of UserChangeableDataCarrier.UserChanged attribute as 
     * String.: Update timestamp
     */
    public void setFormattedUserChanged(String pUserChanged) throws java.text.ParseException
    {
        // Clearing first means that if parseDate throws, the field stays null while the raw input
        // is kept as the original value.
        setUserChanged(null);
        // This must follow the clearing call, because setUserChanged forgets the original value.
        // Reversing the two calls would lose the raw input.
        memorizeOriginalValue(FIELD_USERCHANGED, pUserChanged);
        setUserChanged(
          getPool().parseDate(
                "TimeStamp", 
                "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                pUserChanged
            )
        );
    }

    /**
     * Getting respective value of UserChangeableDataCarrier.UserChanged attribute filtered 
     * for presentation in HTML GUIs (= convert <,>,&... to &lt;,&gt;,&amp;... etc).: 
     *    Update timestamp 
     */
    public String getFormattedHTMLUserChanged()
    {
        return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(
            getFormattedUserChanged()
        );
    }

    /** 
     * Getting UserChangeableDataCarrier.UserChanged attribute as simple ISO-canonical  2 
     * representation of date:  Update timestamp.
     */
    public String getUserChangedToString()
    {   
        // A null date yields an empty string rather than null.
        return 
            com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(
                DateTool.convertSQLTimestamp(getUserChanged())
            ); 
    }
    
    /** 
     * Setting UserChangeableDataCarrier.UserChanged attribute with simple SQL timestamp string 
     * representation of date.: Update timestamp
     */
    public void setUserChangedFromString(String pUserChanged)
    {   
        // Parses a SQL timestamp string and converts it to a Date, then goes through the normal
        // setter so the touch and forget steps apply.
        setUserChanged( 
            DateTool.convertDate(DateTool.parseSQLTimestamp(pUserChanged))
        ); 
    }

    /** 
     * Getting column meta data for the respective value of UserChangeableDataCarrier.UserChanged attribute.:
     *    Update timestamp 
     */
    public BasicDCColumnMetaData getColumnMetaDataForUserChanged( )
    {
        return getBasicDCColumnMetaData(FIELD_USERCHANGED);
    }

    /** 
     * Getting UserChangeableDataCarrier.UserChanged attribute with explicite converting of Date value depending 
     * on given source and destination timezones.
     * 
     *  @param pSrcTZ  source timezone name
     *  @param pDestTZ destination timezone name
     */
    public Date getUserChanged( String pSrcTZ, String pDestTZ ) throws DateToolException
    {
        // Returns a new Date, so the stored value is never shifted. The offset comes from DateTool
        // for this instant and both zone names.
        Date mRes = this.getUserChanged();

        /* Treat null value */
        if ( mRes == null ) return null;

        /* Convert if required and return */
        return new Date( 
            mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis( 
                mRes, pSrcTZ, pDestTZ, true 
            ) 
        );
    }
        
    /** 
     * Setting UserChangeableDataCarrier.UserChanged attribute with explicite converting of Date value depending 
     * on given source and destination timezones.
     * 
     *  @param pUserChanged target value
     *  @param pSrcTZ       source timezone name
     *  @param pDestTZ      destination timezone name
     */
    public void setUserChanged( Date pUserChanged, String pSrcTZ, String pDestTZ ) throws DateToolException
    {
        // A null input stays null and no offset is computed, so the zone names are not checked for
        // null values.
        this.setUserChanged( 
            /* Set converted value into normal setter function */
            pUserChanged == null ? null :
                new Date( 
                    /* Convert date from given source timezone to given destination timezone */
                    pUserChanged.getTime() 
                    + DateTool.getTimeZoneOffsetForDateInMillis( 
                        pUserChanged, pSrcTZ, pDestTZ, true 
                    ) 
                )
                
        );
    }

    /** 
     * Getting UserChangeableDataCarrier.UserChanged attribute as with explicite converting 
     * of formatted Date value depending on given source and destination timezones.
     * 
     *  @param pSrcTZ  source timezone name
     *  @param pDestTZ destination timezone name
     */
    public String getFormattedUserChanged( String pSrcTZ, String pDestTZ ) throws DateToolException
    {
        // Invalid raw input is returned as typed and is not zone-converted.
        return hasInvalidValue(FIELD_USERCHANGED) 
               ? (String) getOriginalValue(FIELD_USERCHANGED)
               : getPool().formatDate(
                     "TimeStamp", 
                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                     getUserChanged(pSrcTZ, pDestTZ)
                 );
    }
    
    /** 
     * Setting UserChangeableDataCarrier.UserChanged attribute as String with explicite converting 
     * of formatted Date value depending on given source and destination timezones.
     * 
     *  @param pUserChanged formatted date value
     *  @param pSrcTZ       source timezone name
     *  @param pDestTZ      destination timezone name
     */
    public void setFormattedUserChanged( 
        String pUserChanged, String pSrcTZ, String pDestTZ ) 
        throws DateToolException, java.text.ParseException
    {
        // Same order as the single-argument variant: clear, store the raw input, then parse. Both
        // a parse failure and a zone failure leave the field null.
        setUserChanged(null);
        memorizeOriginalValue(FIELD_USERCHANGED, pUserChanged);
        setUserChanged(
          getPool().parseDate(
                "TimeStamp", 
                "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                pUserChanged
            ), 
            pSrcTZ, 
            pDestTZ
        );
    }

    /**
     * Getting UserChangeableDataCarrier.UserChanged attribute as with explicite converting of formatted 
     * Date value depending on given source and destination timezones filtered for 
     * presentation in HTML GUIs (= convert <,>,&... to &lt;,&gt;,&amp;... etc).
     * 
     * @param pSrcTZ  source timezone name
     * @param pDestTZ destination timezone name
     */
    public String getFormattedHTMLUserChanged( String pSrcTZ, String pDestTZ ) throws DateToolException
    {
        return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(
            getFormattedUserChanged( pSrcTZ, pDestTZ )
        );
    }

    /** 
     * Getting UserChangeableDataCarrier.UserChanged attribute as with explicite converting 
     * of simple ISO-canonical 2 representation of Date depending on given source and destination 
     * timezones.
     * 
     * @param pSrcTZ  source timezone name
     * @param pDestTZ destination timezone name
     */
    public String getUserChangedToString( String pSrcTZ, String pDestTZ ) throws DateToolException
    {   
        return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(
            DateTool.convertSQLTimestamp(
                getUserChanged( pSrcTZ, pDestTZ )
            )
        ); 
    }
    
    /** 
     * Setting UserChangeableDataCarrier.UserChanged attribute as String with explicite converting 
     * of simple ISO-canonical 2 representation of Date depending on given source and destination 
     * timezones.
     * 
     * @param pSrcTZ  source timezone name
     * @param pDestTZ destination timezone name
     */
    public void setUserChangedFromString( String pUserChanged, String pSrcTZ, String pDestTZ ) 
        throws DateToolException
    {   
        setUserChanged( 
            DateTool.convertDate(
                DateTool.parseSQLTimestamp(pUserChanged)
            ), 
            pSrcTZ, 
            pDestTZ
        ); 
    }

        
    /** 
     * Getting respective value of UserChangeableDataCarrier.LastChangedBy attribute.: 
     *    Last changed by 
     */
    public String getLastChangedBy( )
    {
        return  (String) cLastChangedBy;
    }
        
    /** 
     * Setting respective value of UserChangeableDataCarrier.LastChangedBy attribute.:
     *    Last changed by 
     */
    public void setLastChangedBy(String pLastChangedBy)
    {
        // Blank or whitespace-only input is stored as null, and other input is trimmed, so the
        // stored value never has surrounding blanks.
        cLastChangedBy = 
            com.jalnenor.ecim.foundation.basic.StringTool.trimmedEmptyToNull(
                pLastChangedBy
            );
        forgetOriginalValue(FIELD_LASTCHANGEDBY);
        touchField(FIELD_LASTCHANGEDBY);
    } 

    /**
     * Getting value of UserChangeableDataCarrier.LastChangedBy attribute converted to String: 
     *    Last changed by 
     */
    public String getFormattedLastChangedBy( )
    {
        // Formats the stored field directly; the raw input is shown only when it was marked
        // invalid.
        return hasInvalidValue(FIELD_LASTCHANGEDBY) 
           ? (String) getOriginalValue(FIELD_LASTCHANGEDBY)
           : getPool().formatString(cLastChangedBy);
    }
    
    /** 
     * Setting respective value of UserChangeableDataCarrier.LastChangedBy attribute as 
     * String.: Last changed by
     */
    public void setFormattedLastChangedBy(String pLastChangedBy) throws java.text.ParseException
    {
        // Clear first and then store the raw input, for the same reason as in
        // setFormattedUserChanged.
        setLastChangedBy(null);
        memorizeOriginalValue(FIELD_LASTCHANGEDBY, pLastChangedBy);
        setLastChangedBy(getPool().parseString(pLastChangedBy));
    }

    /**
     * Getting respective value of UserChangeableDataCarrier.LastChangedBy attribute filtered 
     * for presentation in HTML GUIs (= convert <,>,&... to &lt;,&gt;,&amp;... etc).: 
     *    Last changed by 
     */
    public String getFormattedHTMLLastChangedBy()
    {
        return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(
            getFormattedLastChangedBy()
        );
    }

    /** 
     * Getting UserChangeableDataCarrier.LastChangedBy attribute without conversion For String 
     * attributes this represents the stored value as String (not trimmed).: Last changed by.
     */
    public String getLastChangedByToString()
    {   
        return 
            (String) com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(
                (String) getLastChangedBy()
            ); 
    }
    
    /** 
     * Setting UserChangeableDataCarrier.LastChangedBy attribute without conversion; an empty 
     * String is stored as null.: Last changed by
     */
    public void setLastChangedByFromString(String pLastChangedBy)
    {   
        // The empty-to-null step is repeated inside setLastChangedBy, which also trims the value.
        setLastChangedBy( 
            (String) com.jalnenor.ecim.foundation.basic.StringTool.emptyToNull(
                (String) pLastChangedBy
            )
        ); 
    }

    /** 
     * Getting column meta data for the respective value of UserChangeableDataCarrier.LastChangedBy attribute.:
     *    Last changed by 
     */
    public BasicDCColumnMetaData getColumnMetaDataForLastChangedBy( )
    {
        return getBasicDCColumnMetaData(FIELD_LASTCHANGEDBY);
    }

        
    /** Sets the changer and resets the protection "checked" status of the DC. */
    public void setChangedBy( String pChangedBy )
    {
        // Any change of the changer invalidates earlier delete, insert and update checks. Each
        // check must then pass again before the matching validate call succeeds.
        protectionResetChecked();

        super.setChangedBy(pChangedBy);
    }

    /** Status of the protection validation for the DC, auf Basis des Modifikaton (delete, insert, update); intended for UserChangeableDataCarrierProtected implementation */
    private transient boolean  protectionCheckedDel = false, protectionCheckedIns = false, protectionCheckedUpd = false;

    /** The access option parameters for CUA protection checks (e.g. set by a caller to specialize an access using properties / option list) */
    Properties  cProtectionCheckAccessOptionParams;

    static
    {
        // field metadata of this DC, extending the metadata of the superclass
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
        // The order of this list sets the copy order in copyFrom and the tail of FIELD_LIST.
        LOCAL_FIELD_LIST = new String[]{ FIELD_USERCHANGED, FIELD_LASTCHANGEDBY };
        // Inherited fields come first in FIELD_LIST, followed by this class's own fields.
        FIELD_LIST = 
          StringTool.merge(
            ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
            FIELD_META.put(FIELD_USERCHANGED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
            FIELD_META.put(FIELD_LASTCHANGEDBY, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
        } catch (Exception e) {
            // Any failure to build the field metadata stops class initialisation. The original
            // exception is not attached as a cause.
            throw new InitException("Failed to detect return types of the getter methods of UserChangeableDataCarrier!", null);
        }
    }


    /** 
     *  Intended to reset status of the protection validation for the DC (before or after saving as needed)<br>
     *  <i>(To invalidate a "checked" status of a DC explicitly if the update may be done later. (Esp. useful to revalidate DC after a request, e.g. for printing or attachment download))</i>
     */
    public final void protectionResetChecked()
    {
        protectionCheckedDel = false;
        protectionCheckedIns = false;
        protectionCheckedUpd = false;
    }

    /** Intended for UserChangeableDataCarrierProtected implementation 
     */
    protected final void setProtectionCheckedDel()
    {
        protectionCheckedDel = true;
    }

    /** Intended for UserChangeableDataCarrierProtected implementation 
     */
    protected final void setProtectionCheckedIns()
    {
        protectionCheckedIns = true;
    }

    /** Intended for UserChangeableDataCarrierProtected implementation 
     */
    protected final void setProtectionCheckedUpd()
    {
        protectionCheckedUpd = true;
    }

    /** Overwrite in subclasses.
     * @param pTxId the transaction identifier = session identifier
     */
    public void protectionCheckDelete(int pTxId)
    {
        // The default refuses the operation. A subclass must override this method and call
        // setProtectionCheckedDel on success, otherwise protectionValidateDelete keeps failing.
        throw new UserChangeableDataCarrierProtectionViolationException("Delete not allowed!");
    }

    /** Overwrite in subclasses.
     * @param pTxId the transaction identifier = session identifier
     */
    public void protectionCheckInsert(int pTxId)
    {
        throw new UserChangeableDataCarrierProtectionViolationException("Insert not allowed!");
    }

    /** Overwrite in subclasses.
     * @param pTxId the transaction identifier = session identifier
     */
    public void protectionCheckUpdate(int pTxId)
    {
        throw new UserChangeableDataCarrierProtectionViolationException("Update not allowed!");
    }

    /** Overwrite in subclasses.
     * @param pTxId the transaction identifier = session identifier
     * @param pSerialVal the identfying serial for the loading (if defined).
     * @param pWithLock intended for database based managers DBMs - lock loaded DC (application level)
     */
    public UserChangeableDataCarrier protectionCheckLoad(int pTxId, Long pSerialVal, boolean pWithLock)
    {
        // The default refuses every load. Subclasses that allow loading must override this method.
        throw new UserChangeableDataCarrierProtectionViolationException("Load by Serial not allowed (not implemented)!");
    }

    /** Overwrite in subclasses.
     * @param pTxId the transaction identifier = session identifier
     * @param pSecondaryKeySet the secondary key set to load by
     * @param pWithLock intended for database based managers DBMs - lock loaded DC (application level)
     */
    public ArrayList protectionCheckLoad(int pTxId, int pSecondaryKeySet, boolean pWithLock)
    {
        throw new UserChangeableDataCarrierProtectionViolationException("Load by SecondaryKeySet not allowed (not implemented)!");
    }

    /** For use in your default implementations of <i>DataCarrierProtected</i>
     * <br> (NOT for use in your protectionCheck* implementations, but esp. in "persistence definitions", e.g. usual SQL STATEMENTS which use PersistenceService-DBMs)
     */
    public final void protectionValidateDelete(int pTxId)
    {
        // Passes only after a successful check has set the flag and nothing has reset it since.
        // The flags are transient, so a serialized copy starts with every check unset.
        if (!protectionCheckedDel) {
            throw new UserChangeableDataCarrierProtectionViolationException("Delete not allowed!");
        }
    }

    /** For use in your default implementations of <i>DataCarrierProtected</i>
     * <br> (NOT for use in your protectionCheck* implementations, but esp. in "persistence definitions", e.g. usual SQL STATEMENTS which use PersistenceService-DBMs)
     */
    public final void protectionValidateInsert(int pTxId)
    {
        if (!protectionCheckedIns) {
            throw new UserChangeableDataCarrierProtectionViolationException("Insert not allowed!");
        }
    }

    /** For use in your default implementations of <i>DataCarrierProtected</i>
     * <br> (NOT for use in your protectionCheck* implementations, but esp. in "persistence definitions", e.g. usual SQL STATEMENTS which use PersistenceService-DBMs)
     */
    public final void protectionValidateUpdate(int pTxId)
    {
        if (!protectionCheckedUpd) {
            throw new UserChangeableDataCarrierProtectionViolationException("Update not allowed!");
        }
    }
    
    /** Specifies CWID of the actual operator so that the DC is changed by (or deleted/stored by) this user.
     */
    public BasicDataCarrier specifyCWID(String pCwid)
    {
        // Goes through setChangedBy, so naming an operator also resets all protection check flags.
        setChangedBy(pCwid);
        return this;
    }

    /** Get options/properties needed for access (additional external options/properties for DB artefact access,
     * "vertical" options/properties which are generally dependent of the artefact,
     * but not of database type!
     * Null for no restrictions beyond protected[...] method implementations.
     */
    public Properties protectionCheckGetAccessOptionParams()
    {
        return cProtectionCheckAccessOptionParams;
    }

    /** Add/set options/properties as set before using the protected[...] methods.
     * Null for no restrictions beyond protected[...] method implementations.
     */
    public BasicDataCarrier protectionCheckSetAccessOptionParams(Properties pAccessOptionParams)
    {
        // The Properties object is stored by reference; no copy is made.
        cProtectionCheckAccessOptionParams = pAccessOptionParams;
        return this;
    }

    /**
     * Returns the assigned singleton by using the system of
     * dynamic DC registation.
     */
    private OTSingletonDB getAssignedOTSingletonDB()
    {
        // Use is allowed only after a singleton has registered this DC's class.
        String mSid = BasicDataCarrier.getSingletonIDForDC(this);
        if (mSid == null) {
                  throw new DCNotRegisteredException (
                    "Failed to access registered Singleton for " 
                    + this.getClass().getName() 
                    + ", DC not yet registered by a singleton!!!");
        }
        
        Singleton mSing = Singleton.getSingleton(mSid); 
        if (mSing == null) {
            // The singleton is gone, for example after a reinit. If its class is still known, it
            // is rebuilt through its constructor that takes a String ID.
            Class mLast = OTSingletonDB.getLastKnownClass(mSid);
            if (mLast == null) {
                throw new InitException (
                    "DC registered to SID '" + mSid + "', "
                    + "but Singleton not availeble, possibly illegal "
                    + "DC registration from outside the Singleton contructor/init!!!");
            } else {
                try {
                    mSing = (Singleton) (mLast.getConstructor(
                        new Class[] { String.class }).newInstance(new Object[] { mSid })
                    );
                } catch (Exception e) {
                    // The cause is not attached, so the reflection failure detail is lost.
                    throw new InitException (
                        "Failed to (re)instanciate the DC registered Singleton "
                         + "(typically after application reinit)!");
                }
            }
        }
        
        // A registered singleton of another type is rejected, because storing and deleting need
        // the OTSingletonDB methods.
        if (!(mSing instanceof OTSingletonDB)) {
            throw new DCNotRegisteredException(
                "UserChangeableDataCarrier subclasses support only registrations "
                + "to OTSingletonDB subclasses. Registered Singleton is not a "
                + "OTSingletonDB subclass: " + mSid + "(" + mSing.getClass().getName()
                + ")!");
        }
        
        return (OTSingletonDB) mSing;
    }
    
    /**
     * Stores this DC using the registered singleton.
     */
    public void store()
        throws com.jalnenor.ecim.foundation.dbx.StoreException
    {
        getAssignedOTSingletonDB().storeDC(this);
    }
    
    /**
     * Stores this DC with the given external transaction ID using the 
     * registered singleton.
     */
    public void store(int pTxId)
        throws com.jalnenor.ecim.foundation.dbx.StoreException
    {
        getAssignedOTSingletonDB().storeDC(pTxId, this);
    }
    
    /**
     * Deletes this DC using the registered singleton.
     */
    public void delete()
        throws com.jalnenor.ecim.foundation.dbx.DeleteException
    {
        getAssignedOTSingletonDB().deleteDC(this);
    }
    
    /**
     * Deletes this DC with the given external transaction ID using the 
     * registered singleton.
     */
    public void delete(int pTxId)
        throws com.jalnenor.ecim.foundation.dbx.DeleteException
    {
        getAssignedOTSingletonDB().deleteDC(pTxId, this);
    }
}
