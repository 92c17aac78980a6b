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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
* Package: com.jalnenor.ecim.foundation.dbx
*  Base class: com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier
*
* DataCarrier with user change tracking, protection checks and persistence via the registered OTSingletonDB.
*/
public class UserChangeableDataCarrier extends ChangeableDataCarrier
{ // begin structural class

/**
 * Instanciate new instance of this class. This should normally be wrapped by
 * {@link #newInstanceOfUserChangeableDataCarrier()}  for performance reasons and
 * practical use by subclasses!
 */
public UserChangeableDataCarrier()
{
   // Passing a null Boolean selects the minimal constructor path, so no fields are initialized
   // here and reuse through the prototype factory stays possible.
   super((Boolean) null); // do only minimal construction to support reuse!
}

/**
 * Instanciate new instance of this class supporting the PrototypeFactory/copyFrom() mechanism.
 * For subclasses this constructor is expected to <B>do nothing more</B> besides
 * calling the super constructor with "null" parameter.
 * Subclasses will use copyFrom() to finalize the object construction! (set cWasCastedUp)
 *
 * @param pVal	dummy parameter to separate signatures from protected/public constructors
 */
protected UserChangeableDataCarrier(Boolean pVal)
{
   super(pVal); // do no construction to support copyFrom(DC) for objects of this class!
   pVal = null;
}

	/**
	 * Instanciate new DataCarrier of proper subclass.
	 *
	 * @param pDC	DataCarrier to copy from (subclasses/superclasses allowed)
	 */
public UserChangeableDataCarrier(BasicDataCarrier pDC) throws InitException
{
   super((Boolean) null); // do only minimal construction to support reuse!
	copyFrom(pDC);
}

public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier() throws InitException
	{
	 return (UserChangeableDataCarrier) newInstanceOf(UserChangeableDataCarrier.class);
	}



/**
 * Instanciate/Get unused or initialize <B>all Fields</B> contained in the new object and then the new object itself
 * using the default "null" value unless there is a "this" values defined for this Locale and field.
 *
 * @param pLoc	The Locale to be used or null for "get NULL values".
 */
public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier(Locale pLoc) throws InitException
{
	return (UserChangeableDataCarrier)UserChangeableDataCarrier.localizeDC(UserChangeableDataCarrier.newInstanceOfUserChangeableDataCarrier(),pLoc);
}


public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier(BasicDataCarrier pDC) throws InitException
{
	return (UserChangeableDataCarrier) UserChangeableDataCarrier.newInstanceOfUserChangeableDataCarrier().copyFrom(pDC);
}


public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
{
	super.copyFrom(pOther);
	// Field-level copying happens only when the source is this class or a subclass. Any other
	// source marks the object as cast up, and copying is left to the superclass step.
	if (UserChangeableDataCarrier.class.isAssignableFrom(pOther.getClass()))
	{
		BasicDCColumnMetaData m=null;
		for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )  // copy only field specific "template" field data (see BasicDataCarrier.getFieldMetaMap())
		{
			// Column metadata is copied only where the source defines it, so local entries without
			// source metadata are kept.
			if ((m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i])) != null)
			 		cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
		}
		for( int i = 0; i < LOCAL_FIELD_LIST.length; i++ )
		{
			String fn = LOCAL_FIELD_LIST[i];
			try
			{
			set(fn,pOther.get(fn));
			// keep a field untouched unless it was touched in the source
			if (! pOther.isFieldTouched(fn))
				untouchField(fn);
			}
			catch (BasicDCReflectFailedException e)
			{
			throw new InitException(
			"BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.",e);
			}
		}
	}
	else
	{ //--- do "indirect copy" by casting up to superclass calling super.super.copyFrom(superclass(pOther)) !!!
			// This flag records that the source lacked this class's local fields, so they stay at
			// their defaults.
			cWasCastedUp = true;
	}
	return this;
}


public static BasicDCGeneratorMeta localGetCVSMeta()
{
	return new BasicDCGeneratorMeta(
		"com.jalnenor.ecim.foundation.dbx", // Package Name
		"UserChangeableDataCarrier", // DC Class Name
		"ChangeableDataCarrier", // Base Class
		"Date: 2010/01/26 14:53:13 ", // Creation Date
		"Revision: 1.62 ", // Creation Generator Version
		"Author: jdoe ", // Creation Generator Version3
		"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ", // Creation Generator Version2
		"$Date: 2013/06/18 14:12:09 $",
		"$Revision: 1.19 $",
		"$Author: jdoe $",
		"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/dbx/UserChangeableDataCarrier.java,v 1.19 2013/06/18 14:12:09 jdoe Exp $"
	);
}

public BasicDCGeneratorMeta getCVSMeta()
{
	return localGetCVSMeta();
}

//---- fieldlist and associated methodes

public static final String FIELD_USERCHANGED = "UserChanged"; // use FIELD_* for fieldnames instead of string constants in your programs!

Date cUserChanged;

public static final String FIELD_LASTCHANGEDBY = "LastChangedBy"; // use FIELD_* for fieldnames instead of string constants in your programs!

String cLastChangedBy;

protected static final Class _BD_CLASS_USERCHANGEABLEDATACARRIER = BigDecimal.class;

/** Map (HashMap) containing the field format and format class (group) specific for this class and it's superclasses! */
private static final HashMap FIELD_META; // Initialized down due to recursive call for superclass fields.
// warning do not exec technical init before!
static {
	// Warning
	// DON'T MOVE DOWN!!! This will cause the meta-information to be wrong!
	// Because the MASTER entry will be overwritten by the SUPERCLASS entry!!!
	// The same counts also for the DBTABLENAME!
	setDBTablename(UserChangeableDataCarrier.class,null); // use default table name
}

/** List of this classes local fields (String[] array containing fieldname strings)! */
private static final String []  LOCAL_FIELD_LIST=  new String[] {"UserChanged","LastChangedBy"}
;

/** List of fields (String[] array containing fieldname strings)! */
private static final String []  FIELD_LIST = StringTool.merge(
	                                           ChangeableDataCarrier.localGetFieldList(),
                                            LOCAL_FIELD_LIST);
// Use only embedded initialization up *after* list map and method declarations!
static {
	// FIELD MAP for superclass directly filed!
	FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap()); // Start with map from supperclass.
	try {
	  // The field metadata type is taken from the getter's return type by reflection, so renaming
	  // or removing a getter makes class loading fail with an InitException.
	  FIELD_META.put(FIELD_USERCHANGED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", UserChangeableDataCarrier.class.getMethod("getUserChanged").getReturnType()) );
	  FIELD_META.put(FIELD_LASTCHANGEDBY, new BasicDCFieldMeta("STRINGS", "STRING", UserChangeableDataCarrier.class.getMethod("getLastChangedBy").getReturnType()) );
   }
   catch (Exception e)
   {
      // This InitException is thrown from a static initializer, so the class cannot be loaded at
      // all.
      throw new InitException(
         "Failed to detect return types of the getter methods of UserChangeableDataCarrier!",
         null);
   }
    }// static initializeData
public static final int CHECK_USERCHANGEABLEDATACARRIER = 0x0000; // check version

protected static HashMap localGetFieldMetaMap( ) // don't overwrite, but providing a method for super and subclasses
{
	return FIELD_META;
}

public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
{
	return (BasicDCFieldMeta)(FIELD_META.get(pFieldName));
}

public BasicDCFieldMeta getFieldMeta(String pFieldName) // don't overwrite, but provide layered method for super and subclasses
{
	return UserChangeableDataCarrier.localGetFieldMeta(pFieldName);
}

/** Returns the list of fields of this class including the inherited ones. */
public static String[] localGetFieldList() // don't overwrite, but provide (if necessary) new method for super classes
{
	return FIELD_LIST;
}

public Date getUserChanged()
{
	 return(cUserChanged);
}
public void setUserChanged(Date pUserChanged)
{
	cUserChanged = pUserChanged;
	forgetOriginalValue(FIELD_USERCHANGED); // RESET formatted
	touchField(FIELD_USERCHANGED);
}


public String getFormattedUserChanged()
{
   return( hasInvalidValue(FIELD_USERCHANGED) ?
      getOriginalValue(FIELD_USERCHANGED) :
      getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getUserChanged())
   );
}

public void setFormattedUserChanged(String pUserChanged) throws ParseException
{
	// The field is cleared first so that a parse failure leaves null rather than the old value.
	// Because the setter calls forgetOriginalValue, the raw text can only be memorized after this
	// reset and before the final set.
	setUserChanged(null); // reset value to "null" before parsing to ensure clear state in case of parse error!
	memorizeOriginalValue(FIELD_USERCHANGED,pUserChanged); // IMPORTANT: memorize unparsed raw value
	// If parseDate throws, the field stays null while the memorized raw text remains. The
	// formatted getter then returns that raw text through hasInvalidValue.
	setUserChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pUserChanged));
}

public String getFormattedHTMLUserChanged()
{
   return( StringTool.escapeHTML(getFormattedUserChanged()) );
}

/** Get a non NULL String representation string for this field. */
public String getUserChangedToString()
{
	return( StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getUserChanged() )) );
}

/** Set this field using a String representation for this field. */
public void setUserChangedFromString( String pUserChanged)
{
	setUserChanged( DateTool.convertDate( DateTool.parseSQLTimestamp(pUserChanged) ) );
}

public BasicDCColumnMetaData getColumnMetaDataForUserChanged()
{
  BasicDCColumnMetaData mCM = getBasicDCColumnMetaData(FIELD_USERCHANGED);
  return (mCM);
}

/**
 * Get value of field UserChanged in a target timezone transformed
 * timestamp according the source and destination timezone.
 * @throws DateToolException
 */
public Date getUserChanged(String pSrcTZ, String pDestTZ) throws DateToolException
{
	Date mRes = getUserChanged();
	// This shifts the instant by the offset between the source and destination zones. For example,
	// an offset of +3600000 ms moves 10:00 to 11:00. A null value stays null instead of failing.
	return ( mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)) );
}

public void setUserChanged(Date pUserChanged, String pSrcTZ, String pDestTZ) throws DateToolException
{
	// The conversion applied here mirrors the getter, with both calls passing the source zone
	// before the destination zone.
	setUserChanged( pUserChanged == null ? null : new Date(pUserChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pUserChanged, pSrcTZ, pDestTZ, true)) );
}

/**
 * Get value of field UserChanged and its "formatted" version
 * timestamp according the source and destination timezone.
 * @throws DateToolException
 */
public String getFormattedUserChanged(String pSrcTZ, String pDestTZ) throws DateToolException
{
   return( hasInvalidValue(FIELD_USERCHANGED) ?
      getOriginalValue(FIELD_USERCHANGED) :
      getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getUserChanged(pSrcTZ, pDestTZ))
   );
}

public void setFormattedUserChanged(String pUserChanged, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
{
	// This follows the same order as the single-argument variant: reset, memorize the raw text,
	// then parse. The timezone shift is applied only after a successful parse.
	setUserChanged(null); // reset value to "null" before parsing to ensure clear state in case of parse error!
	memorizeOriginalValue(FIELD_USERCHANGED,pUserChanged); // IMPORTANT: memorize unparsed raw value
	setUserChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pUserChanged),pSrcTZ, pDestTZ);
}

public String getFormattedHTMLUserChanged(String pSrcTZ, String pDestTZ) throws DateToolException
{
   return( StringTool.escapeHTML(getFormattedUserChanged(pSrcTZ, pDestTZ)) );
}

/** Get a non NULL String representation string for this field. */
public String getUserChangedToString(String pSrcTZ, String pDestTZ) throws DateToolException
{
	return( StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getUserChanged(pSrcTZ, pDestTZ))) );
}

/** Set this field using a String representation for this field. */
public void setUserChangedFromString(String pUserChanged, String pSrcTZ, String pDestTZ) throws DateToolException
{
	setUserChanged(DateTool.convertDate( DateTool.parseSQLTimestamp(pUserChanged)), pSrcTZ, pDestTZ );
}



public String getLastChangedBy()
{
	 return(cLastChangedBy);
}
public void setLastChangedBy(String pLastChangedBy)
{
	// Blank or whitespace-only input is stored as null, so the formatted and toString views never
	// carry padding.
	cLastChangedBy = StringTool.trimmedEmptyToNull(pLastChangedBy);
	forgetOriginalValue(FIELD_LASTCHANGEDBY); // RESET formatted
	touchField(FIELD_LASTCHANGEDBY);
}


public String getFormattedLastChangedBy()
{
   return( hasInvalidValue(FIELD_LASTCHANGEDBY) ?
      getOriginalValue(FIELD_LASTCHANGEDBY) :
      getPool().formatString(cLastChangedBy)
   );
}

public void setFormattedLastChangedBy(String pLastChangedBy) throws ParseException
{
	// The reset clears any previous value, so a parse error leaves null with the raw input
	// memorized for redisplay.
	setLastChangedBy(null); // reset value to "null" before parsing to ensure clear state in case of parse error!
	memorizeOriginalValue(FIELD_LASTCHANGEDBY,pLastChangedBy); // IMPORTANT: memorize unparsed raw value
	setLastChangedBy(getPool().parseString(pLastChangedBy));
}

public String getFormattedHTMLLastChangedBy()
{
   return( StringTool.escapeHTML(getFormattedLastChangedBy()) );
}

/** Get a non NULL String representation string for this field. */
public String getLastChangedByToString()
{
	return( StringTool.nullToEmpty(getLastChangedBy() ));
}

/** Set this field using a String representation for this field. */
public void setLastChangedByFromString( String pLastChangedBy)
{
	setLastChangedBy( StringTool.emptyToNull( pLastChangedBy ) );
}

public BasicDCColumnMetaData getColumnMetaDataForLastChangedBy()
{
  BasicDCColumnMetaData mCM = getBasicDCColumnMetaData(FIELD_LASTCHANGEDBY);
  return (mCM);
}



public void setChangedBy(String pChangedBy)
{
  // The protection flags must be cleared before delegating. Otherwise a check that passed for the
  // previous user would still count, and a later protectionValidate call would succeed for the new
  // user.
  protectionResetChecked();       // forget protection check, else validate (in setChangedBy) would succeed!
  super.setChangedBy(pChangedBy); // perform the validat after resetting the checks!
}

//--------------------------------------------------------------------------
//------------------------ DC PROTECTION METHODES --------------------------
//--------------------------------------------------------------------------

// Initially everything is prohibited, so we need special flags here!
private transient boolean protectionCheckedDel;
/**
 * All three flags start false on every construction, so a fresh or reused carrier denies every
 * operation until its check method sets the matching flag.
 */
private transient boolean protectionCheckedIns;
private transient boolean protectionCheckedUpd;
{ // initialize the flags with each construction
   protectionCheckedDel = false;
   protectionCheckedIns = false;
   protectionCheckedUpd = false;
}

final public void protectionResetChecked()
{
  protectionCheckedDel = false;
  protectionCheckedIns  = false;
  protectionCheckedUpd  = false;
}

/** Only for use in protectionCheck<Delete|Insert|Update> methods! */
protected final void setProtectionCheckedDel() { protectionCheckedDel = true; }

/** Only for use in protectionCheck<Delete|Insert|Update> methods! */
protected final void setProtectionCheckedIns()  { protectionCheckedIns = true;  }

/** Only for use in protectionCheck<Delete|Insert|Update> methods! */
protected final void setProtectionCheckedUpd()  { protectionCheckedUpd = true;  }


/**
 * Called before deleting this DataCarrier. Subclasses allowing the deletion
 * override this and call setProtectionCheckedDel(); by default an exception is thrown.
 * @param pTxId          Database transaction id/number created by timeout singleton
 * @throws UserChangeableDataCarrierProtectionViolationException if not allowed
 */
public void protectionCheckDelete(int pTxId)
{
   // By default deletion is refused. A subclass must override this and call
   // setProtectionCheckedDel, or protectionValidateDelete will also throw.
   throw new UserChangeableDataCarrierProtectionViolationException("Delete not allowed!", null);
}

/**
 * Called before inserting this DataCarrier. Subclasses allowing the insertion
 * override this and call setProtectionCheckedIns(); by default an exception is thrown.
 * @param pTxId          Database transaction id/number created by timeout singleton
 * @throws UserChangeableDataCarrierProtectionViolationException if not allowed
 */
public void protectionCheckInsert(int pTxId)
{
   throw new UserChangeableDataCarrierProtectionViolationException("Insert not allowed!", null);
}



/**
 * Called before updating this DataCarrier. Subclasses allowing the update
 * override this and call setProtectionCheckedUpd(); by default an exception is thrown.
 * @param pTxId          Database transaction id/number created by timeout singleton
 * @throws UserChangeableDataCarrierProtectionViolationException if not allowed
 */
public void protectionCheckUpdate(int pTxId)
{
   throw new UserChangeableDataCarrierProtectionViolationException("Update not allowed!", null);
}



/**
 * Called before loading this DataCarrier by serial. By default an exception is thrown.
 * @param pTxId          Database transaction id/number created by timeout singleton
 * @param pId            Serial of the object to fetch.
 * @param pWithLock      whether the object is loaded with a lock
 * @throws UserChangeableDataCarrierProtectionViolationException if not allowed
 */
public UserChangeableDataCarrier protectionCheckLoad(
   int pTxId,
   Long pId, boolean pWithLock)
{
   //  if you do'nt override this in subclasses, then load by serial has not been requested and/or implemented!
   throw new UserChangeableDataCarrierProtectionViolationException("Load by Serial not allowed (not implemented)!", null);
}


   /**
    * Called before loading DataCarriers by a secondary key set. By default an exception is thrown.
    * @param pTxId            Database transaction id/number created by timeout singleton
    * @param pSecondaryKeySet id of the secondary key set used for loading
    * @param pWithLock        whether the objects are loaded with a lock
    * @throws UserChangeableDataCarrierProtectionViolationException if not allowed
    */
public ArrayList protectionCheckLoad(
      int pTxId,
      int pSecondaryKeySet,
      boolean pWithLock
)
{
   //  if you do'nt override this in subclasses, then load by secondary key set has not been requested and/or implemented!
   throw new UserChangeableDataCarrierProtectionViolationException("Load by SecondaryKeySet not allowed (not implemented)!", null);
}




/** Throws unless the delete protection check has succeeded. */
final public void protectionValidateDelete(int pTxId) // use only in Table[DS]DB subclasses!!!
{
   // This passes only after protectionCheckDelete set the flag and no setChangedBy call has reset
   // it since. pTxId is not consulted.
   if (!protectionCheckedDel)  throw new UserChangeableDataCarrierProtectionViolationException("Delete not allowed!", null);
}

final public void protectionValidateInsert(int pTxId)  // use only in Table[DS]DB subclasses!!!
{
   if (!protectionCheckedIns) throw new UserChangeableDataCarrierProtectionViolationException("Insert not allowed!", null);
}

final public void protectionValidateUpdate(int pTxId)  // use only in Table[DS]DB subclasses!!!
{
   if (!protectionCheckedUpd) throw new UserChangeableDataCarrierProtectionViolationException("Update not allowed!", null);
}




//--------------------------------------------------------------------------
//------------------------ DC PERSISTENCE METHODS
//--------------------------------------------------------------------------

/**
 * Sets the ChangedBy user id and returns this DataCarrier.
 */
public BasicDataCarrier specifyCWID(String pCwid)
{
   // This goes through the overriding setChangedBy, so specifying a user also resets all
   // protection checks.
   setChangedBy(pCwid);
   return this;
}



//--------------------------------------------------------------------------
//-------------------------- INSTANCE OPTIONS ------------------------------
//--------------------------------------------------------------------------

   Properties cProtectionCheckAccessOptionParams;

   /** Get the access option params object cached for use in check protection. */
   public Properties protectionCheckGetAccessOptionParams()
   {
      return cProtectionCheckAccessOptionParams;
   }

   /** Set the access option params object as returned by getAccessOptionParams().
    * With this intiialized variable the check protection can perform special
    * checks specific to certain options.
    * @param pAccessOptionParams options to cache for use in check protection!
    */
   public BasicDataCarrier protectionCheckSetAccessOptionParams(Properties pAccessOptionParams)
   {
      cProtectionCheckAccessOptionParams = pAccessOptionParams;
      return this;
   }

   //--------------------------------------------------------------------------
   //------------------------ DC PERSISTENCE METHODS
   //--------------------------------------------------------------------------

   private OTSingletonDB getAssignedOTSingletonDB()
   {
      // A DataCarrier without a registered singleton ID cannot be persisted, so store and delete
      // fail fast here.
      String   mSid = BasicDataCarrier.getSingletonIDForDC(this);  // get registered SID for this class!
      if (mSid == null) throw new DCNotRegisteredException(
                 "Failed to access registered Singleton for "+this.getClass().getName()+", DC not yet registered by a singleton!!!");

      Singleton  mSing = Singleton.getSingleton(mSid); // must be Singleton!!!

      // The singleton can be missing after an application reinit. It is rebuilt from the last
      // class known for this SID through that class's String constructor.
      if (mSing == null) // try to start it ...
      {
         Class mLast = OTSingletonDB.getLastKnownClass(mSid);
         if (mLast != null)
         {
            try
            {
               mSing = (Singleton) mLast.getConstructor(new Class[]{String.class})
                        .newInstance(new Object[]{mSid});
            }
            catch (Exception e)
            {
               // Any reflection failure, such as a missing (String) constructor or an exception in
               // the constructor, is reported as an InitException without its cause.
               throw new InitException(
                  "Failed to (re)instanciate the DC registered Singleton (typically after application reinit)!");
            }
         }
         else
         {
            throw new InitException("DC registered to SID '"+mSid+"', but Singleton not availeble, " +
                                    "possibly illegal DC registration from outside the Singleton contructor/init!!!");
         }
      }

      // Persistence is delegated only to OTSingletonDB, so any other singleton registered for this
      // DataCarrier is rejected even if it starts successfully.
      if (!(mSing instanceof OTSingletonDB)) throw new DCNotRegisteredException(
                 "UserChangeableDataCarrier subclasses support only registrations to OTSingletonDB subclasses. " +
                 "Registered Singleton is not a OTSingletonDB subclass: "+mSid+"("+mSing.getClass().getName()+")!");

      return (OTSingletonDB) mSing;
   }

   /**
    * Called for storing this DataCarrier. Do not override this methode.
    *Note: Access permission checking is performed internally! *IMPORTANT*
    */
   public void store() throws StoreException
   {
      // Each store resolves the singleton again, so it picks up a singleton recreated after
      // reinit. Permission checks are delegated to storeDC.
      getAssignedOTSingletonDB().storeDC( this );
   }


   /**
    * Called for storing this DataCarrier. Do not override this methode.
    * Note: Access permission checking is performed internally! *IMPORTANT*
    *
    * @param pTxId Transaction ID to reuse, provided by external Caller.
    */
   public void store( int pTxId ) throws StoreException
   {
      // The caller's transaction is reused, so the store commits or rolls back with the caller's
      // other work.
      getAssignedOTSingletonDB().storeDC( pTxId, this );
   }

   /**
    * Called for deleting this DataCarrier.
    * Note: Access permission checking is performed internally! *IMPORTANT*
    */

   public void delete() throws DeleteException
   {
      getAssignedOTSingletonDB().deleteDC( this );
   }

   /**
    * Called for deleting this DataCarrier.
    * Note: Access permission checking is performed internally! *IMPORTANT*
    *
    * @param pTxId Transaction ID to reuse, provided by external Caller.
    */
   public void delete( int pTxId ) throws DeleteException
   {
      getAssignedOTSingletonDB().deleteDC( pTxId, this );
   }

} // end structural class
