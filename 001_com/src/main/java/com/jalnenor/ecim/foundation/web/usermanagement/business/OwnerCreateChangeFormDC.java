package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * This class is a generated data carrier class. <br>
 * It holds the form data for creating or changing an owner. <br>
 */

public class OwnerCreateChangeFormDC extends DisplayFormDC {


	Long cObjectId;

	/**Constant for field name */
	public static final String FIELD_OBJECTID = "ObjectId";
      
	String cCWID;

	/**Constant for field name */
	public static final String FIELD_CWID = "CWID";
      
	Long cSalutationId;

	/**Constant for field name */
	public static final String FIELD_SALUTATIONID = "SalutationId";
      
	String cTitle;

	/**Constant for field name */
	public static final String FIELD_TITLE = "Title";
      
	String cLastName;

	/**Constant for field name */
	public static final String FIELD_LASTNAME = "LastName";
      
	String cMiddleInitial;

	/**Constant for field name */
	public static final String FIELD_MIDDLEINITIAL = "MiddleInitial";
      
	String cFirstName;

	/**Constant for field name */
	public static final String FIELD_FIRSTNAME = "FirstName";
      
	String cEMail;

	/**Constant for field name */
	public static final String FIELD_EMAIL = "EMail";
      
	String cPhone1;

	/**Constant for field name */
	public static final String FIELD_PHONE1 = "Phone1";
      
	String cPhone2;

	/**Constant for field name */
	public static final String FIELD_PHONE2 = "Phone2";
      
	String cFax;

	/**Constant for field name */
	public static final String FIELD_FAX = "Fax";
      
	String cAddress;

	/**Constant for field name */
	public static final String FIELD_ADDRESS = "Address";
      
	Long cTimezoneId;

	/**Constant for field name */
	public static final String FIELD_TIMEZONEID = "TimezoneId";
      
	String cLanguageCode;

	/**Constant for field name */
	public static final String FIELD_LANGUAGECODE = "LanguageCode";
      
	String cCountryCode;

	/**Constant for field name */
	public static final String FIELD_COUNTRYCODE = "CountryCode";
      
	String cDisplayLanguageCode;

	/**Constant for field name */
	public static final String FIELD_DISPLAYLANGUAGECODE = "DisplayLanguageCode";
      
	String cDisplayCountryCode;

	/**Constant for field name */
	public static final String FIELD_DISPLAYCOUNTRYCODE = "DisplayCountryCode";
      
	String cStateProvince;

	/**Constant for field name */
	public static final String FIELD_STATEPROVINCE = "StateProvince";
      
	String cGroupName;

	/**Constant for field name */
	public static final String FIELD_GROUPNAME = "GroupName";
      
	Long cGroupId;

	/**Constant for field name */
	public static final String FIELD_GROUPID = "GroupId";
      
	String cProfilName;

	/**Constant for field name */
	public static final String FIELD_PROFILNAME = "ProfilName";
      
	String cProfileDescription;

	/**Constant for field name */
	public static final String FIELD_PROFILEDESCRIPTION = "ProfileDescription";
      
	Long cProfileId;

	/**Constant for field name */
	public static final String FIELD_PROFILEID = "ProfileId";
      
	Long cObjectStateId;

	/**Constant for field name */
	public static final String FIELD_OBJECTSTATEID = "ObjectStateId";
      
	String cDisplayLocale;

	/**Constant for field name */
	public static final String FIELD_DISPLAYLOCALE = "DisplayLocale";
      
	String cPassword;

	/**Constant for field name */
	public static final String FIELD_PASSWORD = "Password";
      
	String cPasswordConfirm;

	/**Constant for field name */
	public static final String FIELD_PASSWORDCONFIRM = "PasswordConfirm";
      
	Boolean cPasswordChange;

	/**Constant for field name */
	public static final String FIELD_PASSWORDCHANGE = "PasswordChange";
      


	/** UID for serialization of the class */
	private static final long serialVersionUID = 20100127102640459L;
	
	/**
	 * This constant is only declared and initialized here.
	 */
	protected static final Class _BD_CLASS_OWNERCREATECHANGEFORMDC = BigDecimal.class;

    /** local meta storage Hashmap */
    private static final HashMap FIELD_META;
 
    /** local fieldlist-storage */
    private static final String[] LOCAL_FIELD_LIST;
 
    /** local fieldlist-storage containing its superclass' and local fieldlists. */
    private static final String[] FIELD_LIST;

	public static final int CHECK_OWNERCREATECHANGEFORMDC = 0;

	  static {
		// A null table name marks this carrier as form data with no fixed database table.
		setDBTablename(OwnerCreateChangeFormDC.class, null); // no fixed table name

		// This is a copy of the superclass map, so the puts below add this class's entries without
		// changing the map DisplayFormDC hands out. Lookups through this map see inherited fields
		// as well as local ones.
		FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap());
   
		// The order here sets the order of the local part of FIELD_LIST and the order in which
		// copyFrom walks the fields.
		LOCAL_FIELD_LIST = new String[] { 
				FIELD_OBJECTID,
				FIELD_CWID,
				FIELD_SALUTATIONID,
				FIELD_TITLE,
				FIELD_LASTNAME,
				FIELD_MIDDLEINITIAL,
				FIELD_FIRSTNAME,
				FIELD_EMAIL,
				FIELD_PHONE1,
				FIELD_PHONE2,
				FIELD_FAX,
				FIELD_ADDRESS,
				FIELD_TIMEZONEID,
				FIELD_LANGUAGECODE,
				FIELD_COUNTRYCODE,
				FIELD_DISPLAYLANGUAGECODE,
				FIELD_DISPLAYCOUNTRYCODE,
				FIELD_STATEPROVINCE,
				FIELD_GROUPNAME,
				FIELD_GROUPID,
				FIELD_PROFILNAME,
				FIELD_PROFILEDESCRIPTION,
				FIELD_PROFILEID,
				FIELD_OBJECTSTATEID,
				FIELD_DISPLAYLOCALE,
				FIELD_PASSWORD,
				FIELD_PASSWORDCONFIRM,
				FIELD_PASSWORDCHANGE
		};
		// The superclass field names come first and this class's names follow, giving the full
		// list returned by localGetFieldList.
		FIELD_LIST = StringTool.merge(DisplayFormDC.localGetFieldList(), LOCAL_FIELD_LIST);

		  // The value type of each field is read from the return type of its getter. Renaming or
		  // removing a getter, or changing its return type, changes this table or makes the lookup
		  // fail.
		  try{    
         // Each field name must have exactly one entry. A later put with the same name would
         // replace the earlier meta.
         FIELD_META.put(FIELD_OBJECTID, new BasicDCFieldMeta("IDS","ID",
              OwnerCreateChangeFormDC.class.getMethod("getObjectId",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getCWID",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_SALUTATIONID, new BasicDCFieldMeta("IDS","ID",
              OwnerCreateChangeFormDC.class.getMethod("getSalutationId",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_TITLE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getTitle",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_LASTNAME, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getLastName",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_MIDDLEINITIAL, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getMiddleInitial",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_FIRSTNAME, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getFirstName",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_EMAIL, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getEMail",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PHONE1, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getPhone1",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PHONE2, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getPhone2",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_FAX, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getFax",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_ADDRESS, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getAddress",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_TIMEZONEID, new BasicDCFieldMeta("IDS","ID",
              OwnerCreateChangeFormDC.class.getMethod("getTimezoneId",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getLanguageCode",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_COUNTRYCODE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getCountryCode",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_DISPLAYLANGUAGECODE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getDisplayLanguageCode",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_DISPLAYCOUNTRYCODE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getDisplayCountryCode",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_STATEPROVINCE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getStateProvince",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_GROUPNAME, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getGroupName",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_GROUPID, new BasicDCFieldMeta("IDS","ID",
              OwnerCreateChangeFormDC.class.getMethod("getGroupId",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PROFILNAME, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getProfilName",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PROFILEDESCRIPTION, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getProfileDescription",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS","ID",
              OwnerCreateChangeFormDC.class.getMethod("getProfileId",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS","ID",
              OwnerCreateChangeFormDC.class.getMethod("getObjectStateId",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_DISPLAYLOCALE, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getDisplayLocale",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PASSWORD, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getPassword",new Class[] { }).getReturnType()));
         FIELD_META.put(FIELD_PASSWORDCONFIRM, new BasicDCFieldMeta("STRINGS","STRING",
              OwnerCreateChangeFormDC.class.getMethod("getPasswordConfirm",new Class[] { }).getReturnType()));
         // This is the only Boolean field; all other local fields are registered as IDS/ID or
         // STRINGS/STRING.
         FIELD_META.put(FIELD_PASSWORDCHANGE, new BasicDCFieldMeta("BOOLEANS","BOOLEAN",
              OwnerCreateChangeFormDC.class.getMethod("getPasswordChange",new Class[] { }).getReturnType()));
         
		   } catch (Exception e) {       
        // Any reflection failure stops class initialization. The original exception is not passed
        // on as the cause, so the message is the only hint about which getter was missing.
        throw new InitException("Failed to detect return types of the getter methods of OwnerCreateChangeFormDC!",null);
		  }     		
      
		};

	/**
	 * Creates a new instance of the OwnerCreateChangeFormDC class. 
	 */
	public OwnerCreateChangeFormDC() {
		// The cast selects the Boolean overload of the superclass constructor.
		super((Boolean)null);
	}
	/**
	 * Creates a new, but NOT INITIALIZED instance of this class.
	 */
	protected OwnerCreateChangeFormDC(Boolean pVal) {
	  // This constructor hands the Boolean straight to the superclass.
	  super(pVal);
	  pVal = null;
	}   

	/**
	 * This builds the instance and fills it from another carrier. The copy rules of copyFrom
	 * apply, so only a carrier of this class or a subclass supplies the local fields.
	 */
	public OwnerCreateChangeFormDC(BasicDataCarrier pDC) throws InitException {
		super((Boolean)null);
		copyFrom(pDC);		
	}   
	

	public static OwnerCreateChangeFormDC newInstanceOfOwnerCreateChangeFormDC() throws InitException
	{
		// Instances are created through the generic factory of the base class and cast back, so
		// callers get a typed result.
		return (OwnerCreateChangeFormDC)newInstanceOf(OwnerCreateChangeFormDC.class);
	}
                                 
	public static OwnerCreateChangeFormDC newInstanceOfOwnerCreateChangeFormDC(Locale pLoc) throws InitException
	{
		// A new instance is created first and then localized for the given locale.
		return (OwnerCreateChangeFormDC)localizeDC(newInstanceOfOwnerCreateChangeFormDC(), pLoc);
	}
                                 
	public static OwnerCreateChangeFormDC newInstanceOfOwnerCreateChangeFormDC(BasicDataCarrier pDC) throws InitException
	{
		// copyFrom is declared to return BasicDataCarrier, hence the cast. The object returned is
		// the new instance itself.
		return (OwnerCreateChangeFormDC)newInstanceOfOwnerCreateChangeFormDC().copyFrom(pDC);
	}
                                 


	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException{

		// copy local field meta
		// copy values if the DCs aren't from different classes
		super.copyFrom(pOther);

		// Local fields are copied only when the source is this class or a subclass, because only
		// then does it define every name in LOCAL_FIELD_LIST. Any other carrier keeps just what
		// super.copyFrom took over.
		if (OwnerCreateChangeFormDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {   	
              // Column meta data is taken over per field. Where the source has none, the entry
              // already in cColumnMetaData is kept, not removed.
              m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);                                                         
              if (m != null) {
                cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
              }
            }
  
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {   	
				String fn = LOCAL_FIELD_LIST[i];
			  try {
					// Values are copied by field name through the generic set/get pair, not
					// through the typed setters. A failure for any one field aborts the whole copy
					// with an InitException that names the field and both classes.
					this.set(fn, pOther.get(fn));
					// After setting, the touched flag is brought back in line with the source. A
					// field the source never touched stays untouched here, so a copy does not look
					// edited.
					if (!pOther.isFieldTouched(fn)) {
						this.untouchField(fn);
					} 
				}	  
			  catch (BasicDCReflectFailedException e) {
			  	throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"
							+ fn + "' from DC '" + pOther.getClass().getName() + "' to DC '"
							+ this.getClass().getName() + "'.", e);
				}		  
			}	
		}	else {
			// This flag records that the source was of an unrelated class, so the local fields
			// were not filled from it.
			cWasCastedUp = true;
		}	
		// This returns the instance itself so the factory method can chain and cast the result.
		return this;
	}
											
	/**    
	 * Returns the ParseInfo-Record with the CVS information about this DC
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta(){  
		  // The package, class and superclass names passed here must match this class's
		  // declaration.
		  return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.business",
		                                  "OwnerCreateChangeFormDC",
		                                  "DisplayFormDC",
      "Date: 2010/01/26 14:53:13 ",
      "Revision: 1.62 ",
      "Author: devuser ",
      "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
      "$Date: 2010/01/27 10:25:02 $",
      "$Revision: 1.10 $",	
      "$Author: devuser $",
      "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/business/OwnerCreateChangeFormDC.java,v 1.10 2010/01/27 10:25:02 devuser Exp $");                                            
		};		
		
		/**    
		 * Returns the ParseInfo-Record with the CVS information about this DC
		 */
		@Override
		public BasicDCGeneratorMeta getCVSMeta(){  
			// The instance method delegates to the static record so both give the same
			// information.
			return localGetCVSMeta();
		};		

	/**
	 * Returns the local field meta map.
	 */
	protected static HashMap localGetFieldMetaMap(){
		// This returns the shared static map itself, not a copy. Changes made by a caller affect
		// every instance.
		return FIELD_META;
	}   
	    /**
	     * Returns the local small description of a field.
	     */
	    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
	    	// Unknown names return null rather than throwing.
	    	return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	    }	    
	   @Override
	   public BasicDCFieldMeta getFieldMeta(String pFieldName){
	     // The lookup uses this class's map, which also holds the inherited entries copied in the
	     // static block.
	     return (BasicDCFieldMeta) localGetFieldMeta(pFieldName);
	   }
	   /**
	    * Returns all field names that this class has defined as supported.
	    */
	   public static String[] localGetFieldList() {
	     // This returns the shared array; callers must not change its elements.
	     return FIELD_LIST;
	   }

	/**
	 	* Returns a DC field.
	 	*/
    public Long getObjectId() {
        return cObjectId;
    }

    /**
    * Sets the DC field.
    */ 
    public void setObjectId(Long pObjectId){
        // ID values are stored unchanged, with no trimming or normalizing. Every setter forgets
        // the stored original text and marks the field as touched.
        cObjectId = pObjectId;
        forgetOriginalValue(FIELD_OBJECTID);
						touchField(FIELD_OBJECTID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedObjectId() {
      // While the field is marked invalid, the stored raw text is returned instead of formatting
      // the null value. For example, "12x" typed into the form comes back as "12x" rather than an
      // empty string.
      return hasInvalidValue(FIELD_OBJECTID) ? getOriginalValue(FIELD_OBJECTID) :       
       getPool().formatId("Id","#", getObjectId());
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedObjectId(String pObjectId) throws ParseException{
			// The field is cleared first, so a failed parse below leaves it null instead of
			// holding the value from an earlier input. This call also forgets any original text
			// kept from an earlier call.
			setObjectId(null);
			// The raw input is stored after the clear and before parsing. If parseId throws, this
			// text stays stored, and getFormattedObjectId can return it so the form shows what the
			// user typed. If parsing succeeds, setObjectId forgets the text again.
			memorizeOriginalValue(FIELD_OBJECTID, pObjectId);
      // Keep the order null-set, memorize, parse-set. Memorizing after the final set would keep
      // stale text for a valid value. Memorizing before the first set would lose the text, because
      // every setter forgets the original value.
      setObjectId(getPool().parseId("Id","#",pObjectId));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLObjectId() {
      return StringTool.escapeHTML(getFormattedObjectId());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getObjectIdToString() {
      // A null ID is returned as "", so a value of 0 and a missing value give different strings.
      return StringTool.nullToEmpty(getObjectId());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setObjectIdFromString(String pObjectId) {
       
       // Null is passed as the fallback value, so empty or non-numeric text leaves the field null
       // instead of throwing.
       setObjectId(NumberTool.parseLong(pObjectId, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForObjectId()
    {
    	return getBasicDCColumnMetaData(FIELD_OBJECTID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getCWID() {
        return cCWID;
    }

    /**
    * Sets the DC field.
    */ 
    public void setCWID(String pCWID){
        // Text is trimmed, and blank input becomes null. For example, " AB12 " is stored as
        // "AB12", and "   " is stored as null.
        cCWID = StringTool.trimmedEmptyToNull(pCWID);
        forgetOriginalValue(FIELD_CWID);
						touchField(FIELD_CWID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedCWID() {
      // Formatting uses cCWID directly. The result matches the getter because the setter already
      // normalized the value.
      return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) :       
       getPool().formatString(cCWID);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedCWID(String pCWID) throws ParseException{
			setCWID(null);
			memorizeOriginalValue(FIELD_CWID, pCWID);
      // The pool's parseString result is trimmed again by setCWID, so both steps decide the stored
      // value.
      setCWID(getPool().parseString(pCWID));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLCWID() {
      return StringTool.escapeHTML(getFormattedCWID());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getCWIDToString() {
      // A null value is returned as "", matching what an empty form field sends back.
      return StringTool.nullToEmpty(getCWID());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setCWIDFromString(String pCWID) {
       // emptyToNull only maps "" to null. Whitespace-only input still becomes null through the
       // trimming done in setCWID.
       setCWID(StringTool.emptyToNull(pCWID));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForCWID()
    {
    	return getBasicDCColumnMetaData(FIELD_CWID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public Long getSalutationId() {
        return cSalutationId;
    }

    /**
    * Sets the DC field.
    */ 
    public void setSalutationId(Long pSalutationId){
        // This ID is stored as given; only String fields are trimmed.
        cSalutationId = pSalutationId;
        forgetOriginalValue(FIELD_SALUTATIONID);
						touchField(FIELD_SALUTATIONID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedSalutationId() {
      return hasInvalidValue(FIELD_SALUTATIONID) ? getOriginalValue(FIELD_SALUTATIONID) :       
       getPool().formatId("Id","#", getSalutationId());
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedSalutationId(String pSalutationId) throws ParseException{
			setSalutationId(null);
			memorizeOriginalValue(FIELD_SALUTATIONID, pSalutationId);
      // Like every formatted ID setter, this parses with the "Id" type and "#" pattern, the same
      // pair used by the matching formatted getter.
      setSalutationId(getPool().parseId("Id","#",pSalutationId));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLSalutationId() {
      return StringTool.escapeHTML(getFormattedSalutationId());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getSalutationIdToString() {
      return StringTool.nullToEmpty(getSalutationId());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setSalutationIdFromString(String pSalutationId) {
       
       // Text that cannot be parsed leaves the salutation null through the null fallback.
       setSalutationId(NumberTool.parseLong(pSalutationId, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForSalutationId()
    {
    	return getBasicDCColumnMetaData(FIELD_SALUTATIONID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getTitle() {
        return cTitle;
    }

    /**
    * Sets the DC field.
    */ 
    public void setTitle(String pTitle){
        // A title of only spaces is stored as null, so a required-field check sees it as missing.
        cTitle = StringTool.trimmedEmptyToNull(pTitle);
        forgetOriginalValue(FIELD_TITLE);
						touchField(FIELD_TITLE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedTitle() {
      return hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) :       
       getPool().formatString(cTitle);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedTitle(String pTitle) throws ParseException{
			setTitle(null);
			memorizeOriginalValue(FIELD_TITLE, pTitle);
      setTitle(getPool().parseString(pTitle));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLTitle() {
      return StringTool.escapeHTML(getFormattedTitle());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getTitleToString() {
      return StringTool.nullToEmpty(getTitle());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setTitleFromString(String pTitle) {
       setTitle(StringTool.emptyToNull(pTitle));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForTitle()
    {
    	return getBasicDCColumnMetaData(FIELD_TITLE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getLastName() {
        return cLastName;
    }

    /**
    * Sets the DC field.
    */ 
    public void setLastName(String pLastName){
        // Leading and trailing blanks are removed, for example " Smith " becomes "Smith".
        cLastName = StringTool.trimmedEmptyToNull(pLastName);
        forgetOriginalValue(FIELD_LASTNAME);
						touchField(FIELD_LASTNAME);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedLastName() {
      return hasInvalidValue(FIELD_LASTNAME) ? getOriginalValue(FIELD_LASTNAME) :       
       getPool().formatString(cLastName);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedLastName(String pLastName) throws ParseException{
			setLastName(null);
			memorizeOriginalValue(FIELD_LASTNAME, pLastName);
      setLastName(getPool().parseString(pLastName));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLLastName() {
      return StringTool.escapeHTML(getFormattedLastName());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getLastNameToString() {
      return StringTool.nullToEmpty(getLastName());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setLastNameFromString(String pLastName) {
       setLastName(StringTool.emptyToNull(pLastName));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForLastName()
    {
    	return getBasicDCColumnMetaData(FIELD_LASTNAME);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getMiddleInitial() {
        return cMiddleInitial;
    }

    /**
    * Sets the DC field.
    */ 
    public void setMiddleInitial(String pMiddleInitial){
        // No length limit applies here, so a value longer than one character is stored unchanged
        // apart from trimming.
        cMiddleInitial = StringTool.trimmedEmptyToNull(pMiddleInitial);
        forgetOriginalValue(FIELD_MIDDLEINITIAL);
						touchField(FIELD_MIDDLEINITIAL);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedMiddleInitial() {
      return hasInvalidValue(FIELD_MIDDLEINITIAL) ? getOriginalValue(FIELD_MIDDLEINITIAL) :       
       getPool().formatString(cMiddleInitial);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedMiddleInitial(String pMiddleInitial) throws ParseException{
			setMiddleInitial(null);
			memorizeOriginalValue(FIELD_MIDDLEINITIAL, pMiddleInitial);
      setMiddleInitial(getPool().parseString(pMiddleInitial));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLMiddleInitial() {
      return StringTool.escapeHTML(getFormattedMiddleInitial());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getMiddleInitialToString() {
      return StringTool.nullToEmpty(getMiddleInitial());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setMiddleInitialFromString(String pMiddleInitial) {
       setMiddleInitial(StringTool.emptyToNull(pMiddleInitial));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForMiddleInitial()
    {
    	return getBasicDCColumnMetaData(FIELD_MIDDLEINITIAL);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getFirstName() {
        return cFirstName;
    }

    /**
    * Sets the DC field.
    */ 
    public void setFirstName(String pFirstName){
        // Blank input is stored as null, not as "".
        cFirstName = StringTool.trimmedEmptyToNull(pFirstName);
        forgetOriginalValue(FIELD_FIRSTNAME);
						touchField(FIELD_FIRSTNAME);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedFirstName() {
      return hasInvalidValue(FIELD_FIRSTNAME) ? getOriginalValue(FIELD_FIRSTNAME) :       
       getPool().formatString(cFirstName);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedFirstName(String pFirstName) throws ParseException{
			setFirstName(null);
			memorizeOriginalValue(FIELD_FIRSTNAME, pFirstName);
      setFirstName(getPool().parseString(pFirstName));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLFirstName() {
      return StringTool.escapeHTML(getFormattedFirstName());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getFirstNameToString() {
      return StringTool.nullToEmpty(getFirstName());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setFirstNameFromString(String pFirstName) {
       setFirstName(StringTool.emptyToNull(pFirstName));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForFirstName()
    {
    	return getBasicDCColumnMetaData(FIELD_FIRSTNAME);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getEMail() {
        return cEMail;
    }

    /**
    * Sets the DC field.
    */ 
    public void setEMail(String pEMail){
        // Only trimming and blank-to-null apply here; the format of the address is not checked.
        cEMail = StringTool.trimmedEmptyToNull(pEMail);
        forgetOriginalValue(FIELD_EMAIL);
						touchField(FIELD_EMAIL);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedEMail() {
      return hasInvalidValue(FIELD_EMAIL) ? getOriginalValue(FIELD_EMAIL) :       
       getPool().formatString(cEMail);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedEMail(String pEMail) throws ParseException{
			setEMail(null);
			memorizeOriginalValue(FIELD_EMAIL, pEMail);
      setEMail(getPool().parseString(pEMail));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLEMail() {
      return StringTool.escapeHTML(getFormattedEMail());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getEMailToString() {
      return StringTool.nullToEmpty(getEMail());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setEMailFromString(String pEMail) {
       setEMail(StringTool.emptyToNull(pEMail));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForEMail()
    {
    	return getBasicDCColumnMetaData(FIELD_EMAIL);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getPhone1() {
        return cPhone1;
    }

    /**
    * Sets the DC field.
    */ 
    public void setPhone1(String pPhone1){
        // The phone number is trimmed only; the inner spaces in "+49 1 2" are kept.
        cPhone1 = StringTool.trimmedEmptyToNull(pPhone1);
        forgetOriginalValue(FIELD_PHONE1);
						touchField(FIELD_PHONE1);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedPhone1() {
      return hasInvalidValue(FIELD_PHONE1) ? getOriginalValue(FIELD_PHONE1) :       
       getPool().formatString(cPhone1);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedPhone1(String pPhone1) throws ParseException{
			setPhone1(null);
			memorizeOriginalValue(FIELD_PHONE1, pPhone1);
      setPhone1(getPool().parseString(pPhone1));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLPhone1() {
      return StringTool.escapeHTML(getFormattedPhone1());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getPhone1ToString() {
      return StringTool.nullToEmpty(getPhone1());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setPhone1FromString(String pPhone1) {
       setPhone1(StringTool.emptyToNull(pPhone1));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForPhone1()
    {
    	return getBasicDCColumnMetaData(FIELD_PHONE1);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getPhone2() {
        return cPhone2;
    }

    /**
    * Sets the DC field.
    */ 
    public void setPhone2(String pPhone2){
        cPhone2 = StringTool.trimmedEmptyToNull(pPhone2);
        forgetOriginalValue(FIELD_PHONE2);
						touchField(FIELD_PHONE2);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedPhone2() {
      return hasInvalidValue(FIELD_PHONE2) ? getOriginalValue(FIELD_PHONE2) :       
       getPool().formatString(cPhone2);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedPhone2(String pPhone2) throws ParseException{
			setPhone2(null);
			memorizeOriginalValue(FIELD_PHONE2, pPhone2);
      setPhone2(getPool().parseString(pPhone2));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLPhone2() {
      return StringTool.escapeHTML(getFormattedPhone2());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getPhone2ToString() {
      return StringTool.nullToEmpty(getPhone2());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setPhone2FromString(String pPhone2) {
       setPhone2(StringTool.emptyToNull(pPhone2));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForPhone2()
    {
    	return getBasicDCColumnMetaData(FIELD_PHONE2);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getFax() {
        return cFax;
    }

    /**
    * Sets the DC field.
    */ 
    public void setFax(String pFax){
        cFax = StringTool.trimmedEmptyToNull(pFax);
        forgetOriginalValue(FIELD_FAX);
						touchField(FIELD_FAX);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedFax() {
      return hasInvalidValue(FIELD_FAX) ? getOriginalValue(FIELD_FAX) :       
       getPool().formatString(cFax);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedFax(String pFax) throws ParseException{
			setFax(null);
			memorizeOriginalValue(FIELD_FAX, pFax);
      setFax(getPool().parseString(pFax));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLFax() {
      return StringTool.escapeHTML(getFormattedFax());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getFaxToString() {
      return StringTool.nullToEmpty(getFax());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setFaxFromString(String pFax) {
       setFax(StringTool.emptyToNull(pFax));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForFax()
    {
    	return getBasicDCColumnMetaData(FIELD_FAX);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getAddress() {
        return cAddress;
    }

    /**
    * Sets the DC field.
    */ 
    public void setAddress(String pAddress){
        cAddress = StringTool.trimmedEmptyToNull(pAddress);
        forgetOriginalValue(FIELD_ADDRESS);
						touchField(FIELD_ADDRESS);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedAddress() {
      return hasInvalidValue(FIELD_ADDRESS) ? getOriginalValue(FIELD_ADDRESS) :       
       getPool().formatString(cAddress);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedAddress(String pAddress) throws ParseException{
			setAddress(null);
			memorizeOriginalValue(FIELD_ADDRESS, pAddress);
      setAddress(getPool().parseString(pAddress));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLAddress() {
      return StringTool.escapeHTML(getFormattedAddress());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getAddressToString() {
      return StringTool.nullToEmpty(getAddress());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setAddressFromString(String pAddress) {
       setAddress(StringTool.emptyToNull(pAddress));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForAddress()
    {
    	return getBasicDCColumnMetaData(FIELD_ADDRESS);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public Long getTimezoneId() {
        return cTimezoneId;
    }

    /**
    * Sets the DC field.
    */ 
    public void setTimezoneId(Long pTimezoneId){
        // This ID is stored as given, and null is allowed.
        cTimezoneId = pTimezoneId;
        forgetOriginalValue(FIELD_TIMEZONEID);
						touchField(FIELD_TIMEZONEID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedTimezoneId() {
      return hasInvalidValue(FIELD_TIMEZONEID) ? getOriginalValue(FIELD_TIMEZONEID) :       
       getPool().formatId("Id","#", getTimezoneId());
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedTimezoneId(String pTimezoneId) throws ParseException{
			setTimezoneId(null);
			memorizeOriginalValue(FIELD_TIMEZONEID, pTimezoneId);
      setTimezoneId(getPool().parseId("Id","#",pTimezoneId));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLTimezoneId() {
      return StringTool.escapeHTML(getFormattedTimezoneId());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getTimezoneIdToString() {
      return StringTool.nullToEmpty(getTimezoneId());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setTimezoneIdFromString(String pTimezoneId) {
       
       setTimezoneId(NumberTool.parseLong(pTimezoneId, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForTimezoneId()
    {
    	return getBasicDCColumnMetaData(FIELD_TIMEZONEID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getLanguageCode() {
        return cLanguageCode;
    }

    /**
    * Sets the DC field.
    */ 
    public void setLanguageCode(String pLanguageCode){
        // The code is trimmed but its case is kept, so "de" and "DE" stay different values.
        cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
        forgetOriginalValue(FIELD_LANGUAGECODE);
						touchField(FIELD_LANGUAGECODE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedLanguageCode() {
      return hasInvalidValue(FIELD_LANGUAGECODE) ? getOriginalValue(FIELD_LANGUAGECODE) :       
       getPool().formatString(cLanguageCode);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedLanguageCode(String pLanguageCode) throws ParseException{
			setLanguageCode(null);
			memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
      setLanguageCode(getPool().parseString(pLanguageCode));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLLanguageCode() {
      return StringTool.escapeHTML(getFormattedLanguageCode());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getLanguageCodeToString() {
      return StringTool.nullToEmpty(getLanguageCode());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setLanguageCodeFromString(String pLanguageCode) {
       setLanguageCode(StringTool.emptyToNull(pLanguageCode));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForLanguageCode()
    {
    	return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getCountryCode() {
        return cCountryCode;
    }

    /**
    * Sets the DC field.
    */ 
    public void setCountryCode(String pCountryCode){
        cCountryCode = StringTool.trimmedEmptyToNull(pCountryCode);
        forgetOriginalValue(FIELD_COUNTRYCODE);
						touchField(FIELD_COUNTRYCODE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedCountryCode() {
      return hasInvalidValue(FIELD_COUNTRYCODE) ? getOriginalValue(FIELD_COUNTRYCODE) :       
       getPool().formatString(cCountryCode);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedCountryCode(String pCountryCode) throws ParseException{
			setCountryCode(null);
			memorizeOriginalValue(FIELD_COUNTRYCODE, pCountryCode);
      setCountryCode(getPool().parseString(pCountryCode));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLCountryCode() {
      return StringTool.escapeHTML(getFormattedCountryCode());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getCountryCodeToString() {
      return StringTool.nullToEmpty(getCountryCode());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setCountryCodeFromString(String pCountryCode) {
       setCountryCode(StringTool.emptyToNull(pCountryCode));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForCountryCode()
    {
    	return getBasicDCColumnMetaData(FIELD_COUNTRYCODE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getDisplayLanguageCode() {
        return cDisplayLanguageCode;
    }

    /**
    * Sets the DC field.
    */ 
    public void setDisplayLanguageCode(String pDisplayLanguageCode){
        // The display codes are kept separate from LanguageCode and CountryCode. Setting one pair
        // does not change the other.
        cDisplayLanguageCode = StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
        forgetOriginalValue(FIELD_DISPLAYLANGUAGECODE);
						touchField(FIELD_DISPLAYLANGUAGECODE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedDisplayLanguageCode() {
      return hasInvalidValue(FIELD_DISPLAYLANGUAGECODE) ? getOriginalValue(FIELD_DISPLAYLANGUAGECODE) :       
       getPool().formatString(cDisplayLanguageCode);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedDisplayLanguageCode(String pDisplayLanguageCode) throws ParseException{
			setDisplayLanguageCode(null);
			memorizeOriginalValue(FIELD_DISPLAYLANGUAGECODE, pDisplayLanguageCode);
      setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLDisplayLanguageCode() {
      return StringTool.escapeHTML(getFormattedDisplayLanguageCode());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getDisplayLanguageCodeToString() {
      return StringTool.nullToEmpty(getDisplayLanguageCode());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setDisplayLanguageCodeFromString(String pDisplayLanguageCode) {
       setDisplayLanguageCode(StringTool.emptyToNull(pDisplayLanguageCode));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode()
    {
    	return getBasicDCColumnMetaData(FIELD_DISPLAYLANGUAGECODE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getDisplayCountryCode() {
        return cDisplayCountryCode;
    }

    /**
    * Sets the DC field.
    */ 
    public void setDisplayCountryCode(String pDisplayCountryCode){
        cDisplayCountryCode = StringTool.trimmedEmptyToNull(pDisplayCountryCode);
        forgetOriginalValue(FIELD_DISPLAYCOUNTRYCODE);
						touchField(FIELD_DISPLAYCOUNTRYCODE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedDisplayCountryCode() {
      return hasInvalidValue(FIELD_DISPLAYCOUNTRYCODE) ? getOriginalValue(FIELD_DISPLAYCOUNTRYCODE) :       
       getPool().formatString(cDisplayCountryCode);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedDisplayCountryCode(String pDisplayCountryCode) throws ParseException{
			setDisplayCountryCode(null);
			memorizeOriginalValue(FIELD_DISPLAYCOUNTRYCODE, pDisplayCountryCode);
      setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLDisplayCountryCode() {
      return StringTool.escapeHTML(getFormattedDisplayCountryCode());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getDisplayCountryCodeToString() {
      return StringTool.nullToEmpty(getDisplayCountryCode());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setDisplayCountryCodeFromString(String pDisplayCountryCode) {
       setDisplayCountryCode(StringTool.emptyToNull(pDisplayCountryCode));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode()
    {
    	return getBasicDCColumnMetaData(FIELD_DISPLAYCOUNTRYCODE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getStateProvince() {
        return cStateProvince;
    }

    /**
    * Sets the DC field.
    */ 
    public void setStateProvince(String pStateProvince){
        cStateProvince = StringTool.trimmedEmptyToNull(pStateProvince);
        forgetOriginalValue(FIELD_STATEPROVINCE);
						touchField(FIELD_STATEPROVINCE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedStateProvince() {
      return hasInvalidValue(FIELD_STATEPROVINCE) ? getOriginalValue(FIELD_STATEPROVINCE) :       
       getPool().formatString(cStateProvince);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedStateProvince(String pStateProvince) throws ParseException{
			setStateProvince(null);
			memorizeOriginalValue(FIELD_STATEPROVINCE, pStateProvince);
      setStateProvince(getPool().parseString(pStateProvince));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLStateProvince() {
      return StringTool.escapeHTML(getFormattedStateProvince());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getStateProvinceToString() {
      return StringTool.nullToEmpty(getStateProvince());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setStateProvinceFromString(String pStateProvince) {
       setStateProvince(StringTool.emptyToNull(pStateProvince));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForStateProvince()
    {
    	return getBasicDCColumnMetaData(FIELD_STATEPROVINCE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getGroupName() {
        return cGroupName;
    }

    /**
    * Sets the DC field.
    */ 
    public void setGroupName(String pGroupName){
        // Group name and GroupId are independent fields, and neither setter updates the other.
        cGroupName = StringTool.trimmedEmptyToNull(pGroupName);
        forgetOriginalValue(FIELD_GROUPNAME);
						touchField(FIELD_GROUPNAME);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedGroupName() {
      return hasInvalidValue(FIELD_GROUPNAME) ? getOriginalValue(FIELD_GROUPNAME) :       
       getPool().formatString(cGroupName);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedGroupName(String pGroupName) throws ParseException{
			setGroupName(null);
			memorizeOriginalValue(FIELD_GROUPNAME, pGroupName);
      setGroupName(getPool().parseString(pGroupName));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLGroupName() {
      return StringTool.escapeHTML(getFormattedGroupName());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getGroupNameToString() {
      return StringTool.nullToEmpty(getGroupName());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setGroupNameFromString(String pGroupName) {
       setGroupName(StringTool.emptyToNull(pGroupName));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForGroupName()
    {
    	return getBasicDCColumnMetaData(FIELD_GROUPNAME);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public Long getGroupId() {
        return cGroupId;
    }

    /**
    * Sets the DC field.
    */ 
    public void setGroupId(Long pGroupId){
        // Setting the ID does not clear or recompute GroupName.
        cGroupId = pGroupId;
        forgetOriginalValue(FIELD_GROUPID);
						touchField(FIELD_GROUPID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedGroupId() {
      return hasInvalidValue(FIELD_GROUPID) ? getOriginalValue(FIELD_GROUPID) :       
       getPool().formatId("Id","#", getGroupId());
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedGroupId(String pGroupId) throws ParseException{
			setGroupId(null);
			memorizeOriginalValue(FIELD_GROUPID, pGroupId);
      setGroupId(getPool().parseId("Id","#",pGroupId));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLGroupId() {
      return StringTool.escapeHTML(getFormattedGroupId());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getGroupIdToString() {
      return StringTool.nullToEmpty(getGroupId());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setGroupIdFromString(String pGroupId) {
       
       setGroupId(NumberTool.parseLong(pGroupId, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForGroupId()
    {
    	return getBasicDCColumnMetaData(FIELD_GROUPID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getProfilName() {
        return cProfilName;
    }

    /**
    * Sets the DC field.
    */ 
    public void setProfilName(String pProfilName){
        // The field name is spelled ProfilName, and the constant, getter and meta entry all use
        // that spelling. Renaming only one of them breaks the reflection lookup in the static
        // block.
        cProfilName = StringTool.trimmedEmptyToNull(pProfilName);
        forgetOriginalValue(FIELD_PROFILNAME);
						touchField(FIELD_PROFILNAME);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedProfilName() {
      return hasInvalidValue(FIELD_PROFILNAME) ? getOriginalValue(FIELD_PROFILNAME) :       
       getPool().formatString(cProfilName);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedProfilName(String pProfilName) throws ParseException{
			setProfilName(null);
			memorizeOriginalValue(FIELD_PROFILNAME, pProfilName);
      setProfilName(getPool().parseString(pProfilName));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLProfilName() {
      return StringTool.escapeHTML(getFormattedProfilName());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getProfilNameToString() {
      return StringTool.nullToEmpty(getProfilName());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setProfilNameFromString(String pProfilName) {
       setProfilName(StringTool.emptyToNull(pProfilName));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForProfilName()
    {
    	return getBasicDCColumnMetaData(FIELD_PROFILNAME);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getProfileDescription() {
        return cProfileDescription;
    }

    /**
    * Sets the DC field.
    */ 
    public void setProfileDescription(String pProfileDescription){
        cProfileDescription = StringTool.trimmedEmptyToNull(pProfileDescription);
        forgetOriginalValue(FIELD_PROFILEDESCRIPTION);
						touchField(FIELD_PROFILEDESCRIPTION);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedProfileDescription() {
      return hasInvalidValue(FIELD_PROFILEDESCRIPTION) ? getOriginalValue(FIELD_PROFILEDESCRIPTION) :       
       getPool().formatString(cProfileDescription);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedProfileDescription(String pProfileDescription) throws ParseException{
			setProfileDescription(null);
			memorizeOriginalValue(FIELD_PROFILEDESCRIPTION, pProfileDescription);
      setProfileDescription(getPool().parseString(pProfileDescription));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLProfileDescription() {
      return StringTool.escapeHTML(getFormattedProfileDescription());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getProfileDescriptionToString() {
      return StringTool.nullToEmpty(getProfileDescription());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setProfileDescriptionFromString(String pProfileDescription) {
       setProfileDescription(StringTool.emptyToNull(pProfileDescription));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForProfileDescription()
    {
    	return getBasicDCColumnMetaData(FIELD_PROFILEDESCRIPTION);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public Long getProfileId() {
        return cProfileId;
    }

    /**
    * Sets the DC field.
    */ 
    public void setProfileId(Long pProfileId){
        // Profile ID and profile name or description are set independently.
        cProfileId = pProfileId;
        forgetOriginalValue(FIELD_PROFILEID);
						touchField(FIELD_PROFILEID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedProfileId() {
      return hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) :       
       getPool().formatId("Id","#", getProfileId());
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedProfileId(String pProfileId) throws ParseException{
			setProfileId(null);
			memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
      setProfileId(getPool().parseId("Id","#",pProfileId));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLProfileId() {
      return StringTool.escapeHTML(getFormattedProfileId());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getProfileIdToString() {
      return StringTool.nullToEmpty(getProfileId());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setProfileIdFromString(String pProfileId) {
       
       setProfileId(NumberTool.parseLong(pProfileId, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForProfileId()
    {
    	return getBasicDCColumnMetaData(FIELD_PROFILEID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public Long getObjectStateId() {
        return cObjectStateId;
    }

    /**
    * Sets the DC field.
    */ 
    public void setObjectStateId(Long pObjectStateId){
        // This ID is stored unchanged, and null is allowed.
        cObjectStateId = pObjectStateId;
        forgetOriginalValue(FIELD_OBJECTSTATEID);
						touchField(FIELD_OBJECTSTATEID);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedObjectStateId() {
      return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) :       
       getPool().formatId("Id","#", getObjectStateId());
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedObjectStateId(String pObjectStateId) throws ParseException{
			setObjectStateId(null);
			memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectStateId);
      setObjectStateId(getPool().parseId("Id","#",pObjectStateId));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLObjectStateId() {
      return StringTool.escapeHTML(getFormattedObjectStateId());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getObjectStateIdToString() {
      return StringTool.nullToEmpty(getObjectStateId());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setObjectStateIdFromString(String pObjectStateId) {
       
       setObjectStateId(NumberTool.parseLong(pObjectStateId, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForObjectStateId()
    {
    	return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getDisplayLocale() {
        return cDisplayLocale;
    }

    /**
    * Sets the DC field.
    */ 
    public void setDisplayLocale(String pDisplayLocale){
        // This is a free-text string, not a Locale object. It is trimmed like the other text
        // fields and is not checked against the display codes.
        cDisplayLocale = StringTool.trimmedEmptyToNull(pDisplayLocale);
        forgetOriginalValue(FIELD_DISPLAYLOCALE);
						touchField(FIELD_DISPLAYLOCALE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedDisplayLocale() {
      return hasInvalidValue(FIELD_DISPLAYLOCALE) ? getOriginalValue(FIELD_DISPLAYLOCALE) :       
       getPool().formatString(cDisplayLocale);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedDisplayLocale(String pDisplayLocale) throws ParseException{
			setDisplayLocale(null);
			memorizeOriginalValue(FIELD_DISPLAYLOCALE, pDisplayLocale);
      setDisplayLocale(getPool().parseString(pDisplayLocale));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLDisplayLocale() {
      return StringTool.escapeHTML(getFormattedDisplayLocale());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getDisplayLocaleToString() {
      return StringTool.nullToEmpty(getDisplayLocale());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setDisplayLocaleFromString(String pDisplayLocale) {
       setDisplayLocale(StringTool.emptyToNull(pDisplayLocale));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForDisplayLocale()
    {
    	return getBasicDCColumnMetaData(FIELD_DISPLAYLOCALE);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getPassword() {
        return cPassword;
    }

    /**
    * Sets the DC field.
    */ 
    public void setPassword(String pPassword){
        // The password goes through the same trimming as every other text field, so surrounding
        // blanks are dropped and a blank entry becomes null.
        cPassword = StringTool.trimmedEmptyToNull(pPassword);
        forgetOriginalValue(FIELD_PASSWORD);
						touchField(FIELD_PASSWORD);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedPassword() {
      return hasInvalidValue(FIELD_PASSWORD) ? getOriginalValue(FIELD_PASSWORD) :       
       getPool().formatString(cPassword);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedPassword(String pPassword) throws ParseException{
			setPassword(null);
			memorizeOriginalValue(FIELD_PASSWORD, pPassword);
      setPassword(getPool().parseString(pPassword));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLPassword() {
      return StringTool.escapeHTML(getFormattedPassword());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getPasswordToString() {
      return StringTool.nullToEmpty(getPassword());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setPasswordFromString(String pPassword) {
       setPassword(StringTool.emptyToNull(pPassword));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForPassword()
    {
    	return getBasicDCColumnMetaData(FIELD_PASSWORD);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public String getPasswordConfirm() {
        return cPasswordConfirm;
    }

    /**
    * Sets the DC field.
    */ 
    public void setPasswordConfirm(String pPasswordConfirm){
        // This is normalized the same way as Password, so equal inputs that differ only in
        // surrounding blanks end up equal after setting.
        cPasswordConfirm = StringTool.trimmedEmptyToNull(pPasswordConfirm);
        forgetOriginalValue(FIELD_PASSWORDCONFIRM);
						touchField(FIELD_PASSWORDCONFIRM);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedPasswordConfirm() {
      return hasInvalidValue(FIELD_PASSWORDCONFIRM) ? getOriginalValue(FIELD_PASSWORDCONFIRM) :       
       getPool().formatString(cPasswordConfirm);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedPasswordConfirm(String pPasswordConfirm) throws ParseException{
			setPasswordConfirm(null);
			memorizeOriginalValue(FIELD_PASSWORDCONFIRM, pPasswordConfirm);
      setPasswordConfirm(getPool().parseString(pPasswordConfirm));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLPasswordConfirm() {
      return StringTool.escapeHTML(getFormattedPasswordConfirm());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getPasswordConfirmToString() {
      return StringTool.nullToEmpty(getPasswordConfirm());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setPasswordConfirmFromString(String pPasswordConfirm) {
       setPasswordConfirm(StringTool.emptyToNull(pPasswordConfirm));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForPasswordConfirm()
    {
    	return getBasicDCColumnMetaData(FIELD_PASSWORDCONFIRM);
    }
	/**
	 	* Returns a DC field.
	 	*/
    public Boolean getPasswordChange() {
        return cPasswordChange;
    }

    /**
    * Sets the DC field.
    */ 
    public void setPasswordChange(Boolean pPasswordChange){
        // Null is a third state, separate from true and false.
        cPasswordChange = pPasswordChange;
        forgetOriginalValue(FIELD_PASSWORDCHANGE);
						touchField(FIELD_PASSWORDCHANGE);
    }

   	/**
   	 	* Returns a formated DC field as String.
   	 	*/
    public String getFormattedPasswordChange() {
      // An invalid entry returns the raw text, just as the other fields do.
      return hasInvalidValue(FIELD_PASSWORDCHANGE) ? getOriginalValue(FIELD_PASSWORDCHANGE) :       
       getPool().formatBoolean(cPasswordChange);
    }

    /**
    * Sets the DC field from a formated String.
    */
    public void setFormattedPasswordChange(String pPasswordChange) throws ParseException{
			setPasswordChange(null);
			memorizeOriginalValue(FIELD_PASSWORDCHANGE, pPasswordChange);
      // If parseBoolean throws, the field stays null and the raw text remains stored for
      // redisplay.
      setPasswordChange(getPool().parseBoolean(pPasswordChange));
    }

    /**
     * Returns a quoted encoded formatted DC field as String (quote " by &quot;, escape < by &lt;, escape > by &gt; and escape & by &amp;).
     */
    public String getFormattedHTMLPasswordChange() {
      return StringTool.escapeHTML(getFormattedPasswordChange());
    }

    /**
     * Returns an unformated DC field as String.
     */
  	public String getPasswordChangeToString() {
      // A null flag is returned as "", unlike false.
      return StringTool.nullToEmpty(getPasswordChange());
    }

    /**
     * Sets the DC field from an String.
     */
    public void setPasswordChangeFromString(String pPasswordChange) {
       // Null is passed as the fallback value, so text that is not recognized gives null rather
       // than false.
       setPasswordChange(BooleanTool.parseBoolean(pPasswordChange, null));
    }

	/**
	 	* Returns the MetaData of a DC field.
	 	*/
    public BasicDCColumnMetaData getColumnMetaDataForPasswordChange()
    {
    	return getBasicDCColumnMetaData(FIELD_PASSWORDCHANGE);
    }
	
}
