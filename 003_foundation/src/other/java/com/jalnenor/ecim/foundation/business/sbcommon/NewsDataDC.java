package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for the news data table.
 */
public class NewsDataDC extends com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier
{
	String              cTitle                 ;
	/** Name constant for field 'Title'. */
	public static final String FIELD_TITLE                = "Title";

	String              cText                  ;
	/** Name constant for field 'Text'. */
	public static final String FIELD_TEXT                 = "Text";

	String              cLanguageCode          ;
	/** Name constant for field 'LanguageCode'. */
	public static final String FIELD_LANGUAGECODE         = "LanguageCode";

	Long                cNewsID                ;
	/** Name constant for field 'NewsID'. */
	public static final String FIELD_NEWSID               = "NewsID";

  private static final long serialVersionUID = 20100127102637662L;

  /** Name constant for the big decimal class. */
  protected static final Class _BD_CLASS_NEWSDATADC = BigDecimal.class;

  // --- meta information ---

  private final static HashMap FIELD_META;
  private final static String[] LOCAL_FIELD_LIST;
  private final static String[] FIELD_LIST;

  // Static initialization block for meta data and DB table name.
  static
  {
    // The bracketed prefix is passed to setDBTablename unchanged; its format is read by the
    // framework, so keep it exactly as written.
    setDBTablename(NewsDataDC.class, "[CMN-NEWS.cassign(,\"CMN\")][CMN].News_Data");

    // Starts as a copy of the parent's field meta so that the puts below extend this class's map
    // without altering the map ChangeableDataCarrier returns.
    FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());

    // Holds only the fields declared here; copyFrom loops over this list, so a new field must be
    // added here or it is silently left out of copies.
    LOCAL_FIELD_LIST = new String[] {
      FIELD_TITLE,
      FIELD_TEXT,
      FIELD_LANGUAGECODE,
      FIELD_NEWSID,
    };

    // The full list is the inherited fields followed by the local ones, so parent field names come
    // first.
    FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    // Field types are taken from the getters' return types by reflection, so renaming a getter or
    // changing its return type changes the meta, and a missing getter stops class loading.
    try
    {
      FIELD_META.put(FIELD_TITLE,                new BasicDCFieldMeta("STRINGS", "STRING",              NewsDataDC.class.getMethod("getTitle").getReturnType()));
      FIELD_META.put(FIELD_TEXT,                 new BasicDCFieldMeta("STRINGS", "STRING",              NewsDataDC.class.getMethod("getText").getReturnType()));
      FIELD_META.put(FIELD_LANGUAGECODE,         new BasicDCFieldMeta("STRINGS", "STRING",              NewsDataDC.class.getMethod("getLanguageCode").getReturnType()));
      // NewsID is the only field with ID meta and a Long type; the other three are all string
      // meta.
      FIELD_META.put(FIELD_NEWSID,               new BasicDCFieldMeta("IDS",     "ID",                  NewsDataDC.class.getMethod("getNewsID").getReturnType()));
    }
    catch(Exception ex)
    {
      // The cause is dropped, so the reflection error that caused this is not attached to the
      // InitException.
      throw new InitException("Failed to detect return types of the getter methods of NewsDataDC!", null);
    }
  }
  // -------------------------

	/**
   * Constructor. Don't use this constructor, instead use newInstanceOf<DCClassName>() factory methods.
   */
  public NewsDataDC()
  {
    // The Boolean overload is picked by the explicit cast; a bare null would be ambiguous if the
    // parent has more than one single-argument constructor.
    super((Boolean) null); // initialize instance variables (including super class))
  }

  /**
   * Internal helper constructor, to pass boolean constructor call to super class. Don't use directly.
   */
  protected NewsDataDC(Boolean pVal)
  {
    super(pVal);
    // Assigning the parameter only clears the local copy and has no effect on the caller or the
    // object.
    pVal = null;
  }

  /**
   * Constructor. Don't use this constructor, instead use newInstanceOf<DCClassName>(<SourceDCClassName>) factory methods.
   *
   * @param pDC the source DC (which may be of a different type). Note that the resulting DC will be of the same type as this class.
   *
   * @throws InitException if a field cannot be copied from the source DC.
   */
  public NewsDataDC(BasicDataCarrier pDC) throws InitException
  {
    // Superclass setup must finish before copyFrom runs, because copyFrom writes into
    // cColumnMetaData and the touched-field state.
    super((Boolean) null); // initialize instance variables (including super class))

    copyFrom(pDC); // this we must call at the end
  }

  /**
   * Returns a new instance of a <code>NewsDataDC</code> object.
   *
   * @throws InitException if the instance cannot be created.
   */
  public static NewsDataDC newInstanceOfNewsDataDC() throws InitException
  {
    // Creation goes through the framework factory, not a direct constructor call.
    return newInstanceOf(NewsDataDC.class);
  }

  /**
   * Returns a new instance of a <code>NewsDataDC</code> object and sets the locale.
   *
   * @throws InitException if the instance cannot be created.
   */
  public static NewsDataDC newInstanceOfNewsDataDC(Locale pLoc) throws InitException
  {
    // The new instance is created first and then given the locale, which its pool-based formatting
    // may depend on.
    return localizeDC(newInstanceOfNewsDataDC(), pLoc);
  }

  /**
   * Returns a new instance of a <code>NewsDataDC</code> object using the field values from the given other DataCarrier object.
   * Note that the new instance will always be of the same class as this current class <code>NewsDataDC</code>
   * no matter what the actual <code>pDC</code> class type is.
   *
   * @throws InitException if a field cannot be copied from the source DC.
   */
  public static NewsDataDC newInstanceOfNewsDataDC(BasicDataCarrier pDC)  throws InitException
  {
    // The cast holds because copyFrom returns this, and this is always a NewsDataDC.
    return (NewsDataDC)newInstanceOfNewsDataDC().copyFrom(pDC);
  }

  /**
   * Copies the field values from the given other DataCarrier object to this object and returns this instance.
   * Note that (as the signature states) the resulting DC will be of the same class as this current class <code>NewsDataDC</code>
   * no matter what the actual <code>pOther</code> class type is.
   *
   * @param pOther a BasicDataCarrier object
   * @return this instance
   *
   * @throws InitException if a field cannot be copied from the source DC.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    // Inherited fields are copied first; the local fields below are copied only when the source is
    // a NewsDataDC or one of its subclasses.
    super.copyFrom(pOther);
      
    // A null pOther throws a NullPointerException here at the latest.
    if (NewsDataDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;

      // Copy Columns
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      { 
        // Column meta is copied only when the source has it, so entries already here are kept for
        // columns the source lacks.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (null != m)
        {
          // Both loops share LOCAL_FIELD_LIST, so column meta and values always cover the same
          // fields.
          this.cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
        }
      }
      
      // Copy Fields
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        String fn = LOCAL_FIELD_LIST[i];

        try 
        {
          set(fn, pOther.get(fn));
          // set() marks the field as touched, so untouching it again keeps the source's touched
          // state; otherwise every copied field would look changed.
          if (! pOther.isFieldTouched(fn))
          {
            untouchField(fn);
          }
        }
        catch (BasicDCReflectFailedException ex)
        {
          // The first field that fails stops the copy, and fields copied before it keep their new
          // values.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.", ex);
        }
      }
    }
    else
    {
      // the source is not a NewsDataDC, so only the inherited fields were copied
      this.cWasCastedUp = true;
    }

    return this;
  }

  /**
   * Returns the generator meta data of this class.
   *
   * @return a meta data object whose toString() contains the CVS annotations
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // Only fixed strings; each call builds a new object.
    return new BasicDCGeneratorMeta(
                    "com.jalnenor.ecim.foundation.business.sbcommon",
                    "NewsDataDC",
                    "ChangeableDataCarrier",
                    "Date: 2010/01/26 14:53:13 ",
                    "Revision: 1.62 ",
                    "Author: devuser ",
                    "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
                    "$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $",
                    "$Revision: 6248 $",
                    "$Author: devuser $",
                    "$Header$" );
  }

  /**
   * Returns the meta information for this DataCarrier, which contains basically the translated CVS Annotations.
   */
  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }

  /**
   * Returns the field meta map of this class.
   *
   * @return the field meta map
   */
  protected static HashMap localGetFieldMetaMap()
  {
    // This is the live map, not a copy, and subclasses seed their own maps from it.
    return FIELD_META;
  }

  /**
   * Returns the meta information for a field.
   * This method may only be called after the &lt;clinit&gt; block of <code>NewsDataDC</code> was executed.
   *
   * @param pFieldName the field name
   * @return the field meta data or <code>null</code> if there is no such field
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    // Returns null for unknown names, including fields declared only in subclasses.
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
  }

  /**
   * Returns the meta information for a field.
   * Behaves like localGetFieldMeta.
   *
   * @param pFieldName the field name
   * @return the field meta data or <code>null</code> if there is no such field
   */
  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }
  
  /**
   * Returns the field names of this class, including inherited ones.
   *
   * @return The field name list.
   */
  public static String[] localGetFieldList()
  {
    // This is the array itself; changing its elements changes the field list for every caller.
    return FIELD_LIST;
  }

  // --- Getters and Setters ---

  /**
   * Returns field <code>Title</code> (Title).
   * 
   * @return the value or <code>null</code>.
   */
  public String getTitle()
  {
    return this.cTitle;
  }

  /**
   * Sets field <code>Title</code> (Title).
   * 
   * @param pTitle the value - will be trimmed; optimized null
   */
  public void setTitle(String pTitle)
  {
    // Leading and trailing blanks are removed, and blank input becomes null, so "  " and "" are
    // both stored as null.
    this.cTitle = StringTool.trimmedEmptyToNull(pTitle);
    // Any raw input kept by setFormattedTitle is dropped, so a plain set clears the invalid-value
    // state for this field.
    forgetOriginalValue(FIELD_TITLE);
    touchField(FIELD_TITLE);
  }

  /**
   * Returns field <code>Title</code> (Title) formatted as String.
   * 
   * @return the value or <code>null</code>.
   */
  public String getFormattedTitle()
  {
    // After a failed parse, the raw text the user typed is shown again instead of the stored
    // value.
    if (hasInvalidValue(FIELD_TITLE))
    {
      return getOriginalValue(FIELD_TITLE);
    }
    else
    {
      return getPool().formatString((cTitle));
    }
  }

  /**
   * Sets field <code>Title</code> (Title) from a given String.
   * 
   * @param pTitle the value - will be trimmed; optimized null
   * 
   * @throws ParseException
   */
  public void setFormattedTitle(String pTitle) throws ParseException
  {
    // Clearing first means that if parseString throws, the field is left null with the raw text
    // remembered; this order must stay.
    setTitle(null);
    // Must come after the first setTitle, because setTitle forgets the original value.
    memorizeOriginalValue(FIELD_TITLE, (pTitle));
    // On success, setTitle forgets the remembered raw text again.
    setTitle(getPool().parseString(pTitle));
  }

  /**
   * Formatted Title rendered for direct usage in HTML.<p>
   * This method simply returns: StringTool.escapeHTML(getFormattedTitle());
   * 
   * @return a java String object
   */
  public String getFormattedHTMLTitle()
  {
    // May be passed null when the field is null and no original value is kept.
    return StringTool.escapeHTML(getFormattedTitle());
  }

  /**
   * String representation of Title, an empty String if the value is null.
   * 
   * @return a java String object
   */
  public String getTitleToString()
  {
    return StringTool.nullToEmpty(getTitle());
  }

  /**
   * Sets field Title from String representation of a Title
   * The given String may be null.
   * 
   * @param pTitle String-representation of the field value
   */
  public void setTitleFromString(String pTitle)
  {
    // Only the empty string becomes null here; setTitle then trims, so whitespace-only input also
    // ends up null.
    setTitle(StringTool.emptyToNull(pTitle));
  }

  /**
   * Returns the column meta data for column <code>NEWS_DATA.TITLE</code> if used during init of this object with a query pool.
   * 
   * <p><i>See the docs for</i> {@link com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData}</i> <i>for extended information.</i>
   *
   *@return The meta data object or null, if this object was not appropriately initialized.
   *
   * @see com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForTitle()
  {
    return getBasicDCColumnMetaData(FIELD_TITLE);
  }

  /**
   * Returns field <code>Text</code> (Text).
   * 
   * @return the value or <code>null</code>.
   */
  public String getText()
  {
    return this.cText;
  }

  /**
   * Sets field <code>Text</code> (Text).
   * 
   * @param pText the value - will be trimmed; optimized null
   */
  public void setText(String pText)
  {
    // Trimmed, and blank becomes null, as for Title.
    this.cText = StringTool.trimmedEmptyToNull(pText);
    // Drops any raw input kept by setFormattedText.
    forgetOriginalValue(FIELD_TEXT);
    touchField(FIELD_TEXT);
  }

  /**
   * Returns field <code>Text</code> (Text) formatted as String.
   * 
   * @return the value or <code>null</code>.
   */
  public String getFormattedText()
  {
    // Shows the raw input again after a failed parse.
    if (hasInvalidValue(FIELD_TEXT))
    {
      return getOriginalValue(FIELD_TEXT);
    }
    else
    {
      return getPool().formatString((cText));
    }
  }

  /**
   * Sets field <code>Text</code> (Text) from a given String.
   * 
   * @param pText the value - will be trimmed; optimized null
   * 
   * @throws ParseException
   */
  public void setFormattedText(String pText) throws ParseException
  {
    // Clear, remember the raw input, then parse; a ParseException leaves Text null with the raw
    // text kept.
    setText(null);
    memorizeOriginalValue(FIELD_TEXT, (pText));
    setText(getPool().parseString(pText));
  }

  /**
   * Formatted Text rendered for direct usage in HTML.<p>
   * This method simply returns: StringTool.escapeHTML(getFormattedText());
   * 
   * @return a java String object
   */
  public String getFormattedHTMLText()
  {
    return StringTool.escapeHTML(getFormattedText());
  }

  /**
   * String representation of Text, an empty String if the value is null.
   * 
   * @return a java String object
   */
  public String getTextToString()
  {
    return StringTool.nullToEmpty(getText());
  }

  /**
   * Sets field Text from String representation of a Text
   * The given String may be null.
   * 
   * @param pText String-representation of the field value
   */
  public void setTextFromString(String pText)
  {
    setText(StringTool.emptyToNull(pText));
  }

  /**
   * Returns the column meta data for column <code>NEWS_DATA.TEXT</code> if used during init of this object with a query pool.
   * 
   * <p><i>See the docs for</i> {@link com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData}</i> <i>for extended information.</i>
   *
   *@return The meta data object or null, if this object was not appropriately initialized.
   *
   * @see com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForText()
  {
    return getBasicDCColumnMetaData(FIELD_TEXT);
  }

  /**
   * Returns field <code>LanguageCode</code> (Language Code).
   * 
   * @return the value or <code>null</code>.
   */
  public String getLanguageCode()
  {
    return this.cLanguageCode;
  }

  /**
   * Sets field <code>LanguageCode</code> (Language Code).
   * 
   * @param pLanguageCode the value - will be trimmed; optimized null
   */
  public void setLanguageCode(String pLanguageCode)
  {
    // Trimmed, and blank becomes null; the code itself is not checked.
    this.cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
    forgetOriginalValue(FIELD_LANGUAGECODE);
    touchField(FIELD_LANGUAGECODE);
  }

  /**
   * Returns field <code>LanguageCode</code> (Language Code) formatted as String.
   * 
   * @return the value or <code>null</code>.
   */
  public String getFormattedLanguageCode()
  {
    // Shows the raw input again after a failed parse.
    if (hasInvalidValue(FIELD_LANGUAGECODE))
    {
      return getOriginalValue(FIELD_LANGUAGECODE);
    }
    else
    {
      return getPool().formatString((cLanguageCode));
    }
  }

  /**
   * Sets field <code>LanguageCode</code> (Language Code) from a given String.
   * 
   * @param pLanguageCode the value - will be trimmed; optimized null
   * 
   * @throws ParseException
   */
  public void setFormattedLanguageCode(String pLanguageCode) throws ParseException
  {
    // Same order as the other formatted setters; a failed parse leaves the field null.
    setLanguageCode(null);
    memorizeOriginalValue(FIELD_LANGUAGECODE, (pLanguageCode));
    setLanguageCode(getPool().parseString(pLanguageCode));
  }

  /**
   * Formatted LanguageCode rendered for direct usage in HTML.<p>
   * This method simply returns: StringTool.escapeHTML(getFormattedLanguageCode());
   * 
   * @return a java String object
   */
  public String getFormattedHTMLLanguageCode()
  {
    return StringTool.escapeHTML(getFormattedLanguageCode());
  }

  /**
   * String representation of LanguageCode, an empty String if the value is null.
   * 
   * @return a java String object
   */
  public String getLanguageCodeToString()
  {
    return StringTool.nullToEmpty(getLanguageCode());
  }

  /**
   * Sets field LanguageCode from String representation of a Language Code
   * The given String may be null.
   * 
   * @param pLanguageCode String-representation of the field value
   */
  public void setLanguageCodeFromString(String pLanguageCode)
  {
    setLanguageCode(StringTool.emptyToNull(pLanguageCode));
  }

  /**
   * Returns the column meta data for column <code>NEWS_DATA.LANGUAGECODE</code> if used during init of this object with a query pool.
   * 
   * <p><i>See the docs for</i> {@link com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData}</i> <i>for extended information.</i>
   *
   *@return The meta data object or null, if this object was not appropriately initialized.
   *
   * @see com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForLanguageCode()
  {
    return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
  }

  /**
   * Returns field <code>NewsID</code> (Id).
   * 
   * @return the value or <code>null</code>.
   */
  public Long getNewsID()
  {
    return this.cNewsID;
  }

  /**
   * Sets field <code>NewsID</code> (Id).
   * 
   * @param pNewsID the value or <code>null</code>
   */
  public void setNewsID(Long pNewsID)
  {
    // Not trimmed or converted; null is stored as null.
    this.cNewsID = pNewsID;
    forgetOriginalValue(FIELD_NEWSID);
    touchField(FIELD_NEWSID);
  }

  /**
   * Returns field <code>NewsID</code> (Id) formatted as String.
   * 
   * @return the value or <code>null</code>.
   */
  public String getFormattedNewsID()
  {
    if (hasInvalidValue(FIELD_NEWSID))
    {
      return getOriginalValue(FIELD_NEWSID);
    }
    else
    {
      // Formatted by the pool using the "Id" kind and the "#" pattern; setFormattedNewsID must
      // parse with the same two values.
      return getPool().formatId("Id", "#", getNewsID());
    }
  }

  /**
   * Sets field <code>NewsID</code> (Id) from a given String.
   * 
   * @param pNewsID the formatted value
   * 
   * @throws ParseException
   */
  public void setFormattedNewsID(String pNewsID) throws ParseException
  {
    // Clear, remember the raw input, then parse; a ParseException leaves NewsID null with the raw
    // text kept for display.
    setNewsID(null);
    memorizeOriginalValue(FIELD_NEWSID, (pNewsID));
    // Uses the same "Id" and "#" arguments as formatting, so a formatted value can be read back.
    setNewsID(getPool().parseId("Id", "#", pNewsID));
  }

  /**
   * Formatted NewsID rendered for direct usage in HTML.<p>
   * This method simply returns: StringTool.escapeHTML(getFormattedNewsID());
   * 
   * @return a java String object
   */
  public String getFormattedHTMLNewsID()
  {
    return StringTool.escapeHTML(getFormattedNewsID());
  }

  /**
   * String representation of NewsID, an empty String if the value is null.
   * 
   * @return a java String object
   */
  public String getNewsIDToString()
  {
    // Uses nullToEmpty on a Long, so null gives an empty string.
    return StringTool.nullToEmpty(getNewsID());
  }

  /**
   * Sets field NewsID from String representation of a Id
   * The given String may be null.
   * 
   * @param pNewsID String-representation of the field value
   */
  public void setNewsIDFromString(String pNewsID)
  {
    // Text that does not parse gives the default null, so this method does not throw.
    setNewsID(NumberTool.parseLong(pNewsID, null));
  }

  /**
   * Returns the column meta data for column <code>NEWS_DATA.NEWSID</code> if used during init of this object with a query pool.
   * 
   * <p><i>See the docs for</i> {@link com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData}</i> <i>for extended information.</i>
   *
   *@return The meta data object or null, if this object was not appropriately initialized.
   *
   * @see com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForNewsID()
  {
    return getBasicDCColumnMetaData(FIELD_NEWSID);
  }

  // --- Other meta information about the DataCarrier ---

  /**
   * Number of checks the DCValidator checks.
   */
  public final static int CHECK_NEWSDATADC = 0;

}
