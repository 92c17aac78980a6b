package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for the news table, adding title, text and language code to NewsDC.
 */
public class NewsEntryDC extends com.jalnenor.ecim.foundation.business.sbcommon.NewsDC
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

  private static final long serialVersionUID = 20100127102637865L;

  /** Name constant for the big decimal class. */
  protected static final Class _BD_CLASS_NEWSENTRYDC = BigDecimal.class;

  // --- meta information ---

  private final static HashMap FIELD_META;
  private final static String[] LOCAL_FIELD_LIST;
  private final static String[] FIELD_LIST;

  // Static initialization block for meta data and DB table name.
  static
  {
    // Same prefix form as NewsData's table name, but pointing at News; setDBTablename reads it
    // unchanged.
    setDBTablename(NewsEntryDC.class, "[CMN-NEWS.cassign(,\"CMN\")][CMN].News");

    // Starts as a copy of NewsDC's field meta so the puts below add the local fields without
    // changing the parent's map.
    FIELD_META = new HashMap(NewsDC.localGetFieldMetaMap());

    // Only the fields declared here; NewsDC's own fields are copied by super.copyFrom.
    LOCAL_FIELD_LIST = new String[] {
      FIELD_TITLE,
      FIELD_TEXT,
      FIELD_LANGUAGECODE,
    };

    // The full list is NewsDC's fields followed by these three.
    FIELD_LIST = StringTool.merge(NewsDC.localGetFieldList(), LOCAL_FIELD_LIST);

    // Field types come from the getters by reflection; a missing or renamed getter stops class
    // loading.
    try
    {
      FIELD_META.put(FIELD_TITLE,                new BasicDCFieldMeta("STRINGS", "STRING",              NewsEntryDC.class.getMethod("getTitle").getReturnType()));
      FIELD_META.put(FIELD_TEXT,                 new BasicDCFieldMeta("STRINGS", "STRING",              NewsEntryDC.class.getMethod("getText").getReturnType()));
      FIELD_META.put(FIELD_LANGUAGECODE,         new BasicDCFieldMeta("STRINGS", "STRING",              NewsEntryDC.class.getMethod("getLanguageCode").getReturnType()));
    }
    catch(Exception ex)
    {
      // The reflection cause is not attached to this exception.
      throw new InitException("Failed to detect return types of the getter methods of NewsEntryDC!", null);
    }
  }
  // -------------------------

	/**
   * Constructor. Don't use this constructor, instead use newInstanceOf<DCClassName>() factory methods.
   */
  public NewsEntryDC()
  {
    // The cast picks the Boolean constructor of NewsDC.
    super((Boolean) null); // initialize instance variables (including super class))
  }

  /**
   * Internal helper constructor, to pass boolean constructor call to super class. Don't use directly.
   */
  protected NewsEntryDC(Boolean pVal)
  {
    super(pVal);
    // Only clears the local parameter.
    pVal = null;
  }

  /**
   * Constructor. Don't use this constructor, instead use newInstanceOf<DCClassName>(<SourceDCClassName>) factory methods.
   *
   * @param pDC the source DC (which may be of a different type). Note that the resulting DC will be of the same type as this class.
   *
   * @throws InitException if a field cannot be copied from the source DC.
   */
  public NewsEntryDC(BasicDataCarrier pDC) throws InitException
  {
    // Superclass setup must finish before copyFrom writes column meta and the touched state.
    super((Boolean) null); // initialize instance variables (including super class))

    copyFrom(pDC); // this we must call at the end
  }

  /**
   * Returns a new instance of a <code>NewsEntryDC</code> object.
   *
   * @throws InitException if the instance cannot be created.
   */
  public static NewsEntryDC newInstanceOfNewsEntryDC() throws InitException
  {
    return newInstanceOf(NewsEntryDC.class);
  }

  /**
   * Returns a new instance of a <code>NewsEntryDC</code> object and sets the locale.
   *
   * @throws InitException if the instance cannot be created.
   */
  public static NewsEntryDC newInstanceOfNewsEntryDC(Locale pLoc) throws InitException
  {
    // The locale is applied after creation.
    return localizeDC(newInstanceOfNewsEntryDC(), pLoc);
  }

  /**
   * Returns a new instance of a <code>NewsEntryDC</code> object using the field values from the given other DataCarrier object.
   * Note that the new instance will always be of the same class as this current class <code>NewsEntryDC</code>
   * no matter what the actual <code>pDC</code> class type is.
   *
   * @throws InitException if a field cannot be copied from the source DC.
   */
  public static NewsEntryDC newInstanceOfNewsEntryDC(BasicDataCarrier pDC)  throws InitException
  {
    // The cast holds because copyFrom returns this.
    return (NewsEntryDC)newInstanceOfNewsEntryDC().copyFrom(pDC);
  }

  /**
   * Copies the field values from the given other DataCarrier object to this object and returns this instance.
   * Note that (as the signature states) the resulting DC will be of the same class as this current class <code>NewsEntryDC</code>
   * no matter what the actual <code>pOther</code> class type is.
   *
   * @param pOther a BasicDataCarrier object
   * @return this instance
   *
   * @throws InitException if a field cannot be copied from the source DC.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    // NewsDC's fields are copied first; the three local fields are copied only when the source is
    // a NewsEntryDC.
    super.copyFrom(pOther);
      
    if (NewsEntryDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;

      // Copy Columns
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      { 
        // Column meta already here is kept for columns the source lacks.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (null != m)
        {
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
          // Restores the source's untouched state, which set() would otherwise overwrite.
          if (! pOther.isFieldTouched(fn))
          {
            untouchField(fn);
          }
        }
        catch (BasicDCReflectFailedException ex)
        {
          // Stops at the first failing field; fields copied before it keep their new values.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.", ex);
        }
      }
    }
    else
    {
      // the source is not a NewsEntryDC, so only the inherited fields were copied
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
    return new BasicDCGeneratorMeta(
                    "com.jalnenor.ecim.foundation.business.sbcommon",
                    "NewsEntryDC",
                    "NewsDC",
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
    // This is the live map that subclasses copy from.
    return FIELD_META;
  }

  /**
   * Returns the meta information for a field.
   * This method may only be called after the &lt;clinit&gt; block of <code>NewsEntryDC</code> was executed.
   *
   * @param pFieldName the field name
   * @return the field meta data or <code>null</code> if there is no such field
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    // Returns null for names not in this class or its parents.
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
    // This is the array itself, not a copy.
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
    // Trimmed, and blank becomes null.
    this.cTitle = StringTool.trimmedEmptyToNull(pTitle);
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
    // Shows the raw input again after a failed parse.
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
    // Clearing before the parse leaves the field null if parseString throws.
    setTitle(null);
    memorizeOriginalValue(FIELD_TITLE, (pTitle));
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
    // Only the empty string is mapped here; setTitle then also turns whitespace-only input into
    // null.
    setTitle(StringTool.emptyToNull(pTitle));
  }

  /**
   * Returns the column meta data for column <code>NEWS.TITLE</code> if used during init of this object with a query pool.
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
    // Trimmed, and blank becomes null.
    this.cText = StringTool.trimmedEmptyToNull(pText);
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
    // Same clear, remember, parse order as setFormattedTitle.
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
   * Returns the column meta data for column <code>NEWS.TEXT</code> if used during init of this object with a query pool.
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
    // A failed parse leaves LanguageCode null with the raw input kept.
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
   * Returns the column meta data for column <code>NEWS.LANGUAGECODE</code> if used during init of this object with a query pool.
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

  // --- Other meta information about the DataCarrier ---

  /**
   * Number of checks the DCValidator checks.
   */
  public final static int CHECK_NEWSENTRYDC = 0;

}
