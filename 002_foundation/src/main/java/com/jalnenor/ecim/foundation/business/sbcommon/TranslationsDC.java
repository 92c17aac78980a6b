package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.StringTool;

public class TranslationsDC extends com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier
{
  String cMandant;
  public static final String FIELD_MANDANT="Mandant";
  String cComponent;
  public static final String FIELD_COMPONENT="Component";
  String cJSPName;
  public static final String FIELD_JSPNAME="JSPName";
  String cTagName;
  public static final String FIELD_TAGNAME="TagName";
  String cLanguageCode;
  public static final String FIELD_LANGUAGECODE="LanguageCode";
  String cCountryCode;
  public static final String FIELD_COUNTRYCODE="CountryCode";
  String cTagValue;
  public static final String FIELD_TAGVALUE="TagValue";
  public static final Class<com.jalnenor.ecim.foundation.dbx.DataCarrier> _DBX_DC_CLASS_TRANSLATIONSDC=com.jalnenor.ecim.foundation.dbx.DataCarrier.class;
  public static final Class<com.jalnenor.ecim.foundation.basic.BasicDataCarrier> MASTER_CLASS_TRANSLATIONSDC=com.jalnenor.ecim.foundation.basic.BasicDataCarrier.class;
  private static final long serialVersionUID=20170217010629473L;
  protected static final Class<java.math.BigDecimal> _BD_CLASS_TRANSLATIONSDC;
  private static final java.util.HashMap<String,com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;
  public static final int CHECK_TRANSLATIONSDC=0;

  /**
  * DON'T USE THIS CONSTRUCTOR!!
  * Use newInstanceOfTranslationsDC() instead.
  */
  @Deprecated
  public TranslationsDC()
  {
    super((Boolean)null);
  }
  
  /**
  * DON'T USE THIS CONSTRUCTOR!!
  * Use newInstanceOfTranslationsDC() instead.
  */
  protected TranslationsDC(Boolean pVal)
  {
    super(pVal);
  }
  
  /**
  * DON'T USE THIS CONSTRUCTOR!!
  * Use newInstanceOfTranslationsDC() instead.
  */
  @Deprecated
  public TranslationsDC(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pDC)
  {
    super((Boolean)null);
    copyFrom(pDC);
  }
  
  /**
  * This method creates a new instance of TranslationsDC.
  * @generated
  */
  public static TranslationsDC newInstanceOfTranslationsDC()
  {
    return newInstanceOf(TranslationsDC.class);
  }
 
  /**
  * This method creates a new instance of TranslationsDC and localizes this instance.
  * @param pLoc The Locale to localize the DC at.
  * @generated
  */
  public static TranslationsDC newInstanceOfTranslationsDC(java.util.Locale pLoc)
  {
    return (TranslationsDC)localizeDC(newInstanceOfTranslationsDC(),pLoc);
  }

  /**
  * This method creates a new instance of TranslationsDC using the given DC type.
  * @param pDC The DC, whose data to backup to the new instance.
  */
  public static TranslationsDC newInstanceOfTranslationsDC(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pDC)
  {
    return (TranslationsDC)newInstanceOfTranslationsDC().copyFrom(pDC);
  }
  public com.jalnenor.ecim.foundation.basic.BasicDataCarrier copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier pOther)
  {
    super.copyFrom(pOther);
    if(TranslationsDC.class.isAssignableFrom(pOther.getClass()))
    {
      for(String field : LOCAL_FIELD_LIST)
      {
        com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if(m!=null) cColumnMetaData.put(field,m);
      }
      for(String field : LOCAL_FIELD_LIST)
      {
        try
        { 
          set(field,pOther.get(field));
          if(!pOther.isFieldTouched(field)) untouchField(field);
        }
        catch(com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException e)
        {
          throw new com.jalnenor.ecim.foundation.basic.InitException("BasicDataCarrier.copyFrom() cannot copy field '"+field+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
        }
      }
    }
    else
    {
      cWasCastedUp=true;
    }
    return this;
  }
  public static com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon","TranslationsDC","ChangeableDataCarrier","Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ","Revision: 10996 ","Author: devuser1 ","Header","$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $","$Revision: 11010 $","$Author: devuser2 $","$Header$/generics");
  }
  public com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }
  protected static java.util.HashMap<String,com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta> localGetFieldMetaMap()
  {
    return FIELD_META;
  }
  public static com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    return FIELD_META.get(pFieldName);
  }
  public com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }
  public static String[] localGetFieldList()
  {
    return FIELD_LIST.clone();
  }

 /**
  * Returns the field Mandant.
  * @return The field Mandant. 
  * @generated
 */
  public String getMandant()
  {
    return cMandant;
  }
  
  
 /**
  * Sets the field Mandant.
  * @param pMandant The new value of the field Mandant. Pass null, to clear the field.
  * @generated
  */
  public void setMandant(String pMandant)
  {
    cMandant=StringTool.trimmedEmptyToNull(pMandant);
    forgetOriginalValue(FIELD_MANDANT);
    touchField(FIELD_MANDANT);
  }
  
 /**
  * Returns a human-readable representation of the field Mandant.
  * @return The field Mandant as a String.
  * @generated
  */
  public String getFormattedMandant()
  {
    if (hasInvalidValue(FIELD_MANDANT))
    {
      return getOriginalValue(FIELD_MANDANT);
    }
    else
    {
      return getPool().formatString(cMandant);
    }
  }
  
 /**
  * Sets the field Mandant by parsing the given string.
  * @param pMandant The new value of the field Mandant, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedMandant(String pMandant) throws java.text.ParseException
  {
    setMandant(null);
    memorizeOriginalValue(FIELD_MANDANT,pMandant);
    setMandant(getPool().parseString(pMandant));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field Mandant.
  * @return The field Mandant as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLMandant()
  {
    return StringTool.escapeHTML(getFormattedMandant());
  }
  
 /**
  * Returns the field Mandant as a String, empty if the field is null.
  * @return The field Mandant as a String.
  * @generated
  */
  public String getMandantToString()
  {
    return StringTool.nullToEmpty(getMandant());
  }
  
 /**
  * Sets the field Mandant from the given String. This convenience method does the same as setMandant(String)
  * in case of Strings.
  * @param pMandant The new value of the field Mandant.
  * @generated
  */
  public void setMandantFromString(String pMandant)
  {
    setMandant(StringTool.emptyToNull(pMandant));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field Mandant.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field Mandant.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForMandant()
  {
    return getBasicDCColumnMetaData(FIELD_MANDANT);
  }

 /**
  * Returns the field Component.
  * @return The field Component. 
  * @generated
 */
  public String getComponent()
  {
    return cComponent;
  }
  
  
 /**
  * Sets the field Component.
  * @param pComponent The new value of the field Component. Pass null, to clear the field.
  * @generated
  */
  public void setComponent(String pComponent)
  {
    cComponent=StringTool.trimmedEmptyToNull(pComponent);
    forgetOriginalValue(FIELD_COMPONENT);
    touchField(FIELD_COMPONENT);
  }
  
 /**
  * Returns a human-readable representation of the field Component.
  * @return The field Component as a String.
  * @generated
  */
  public String getFormattedComponent()
  {
    if (hasInvalidValue(FIELD_COMPONENT))
    {
      return getOriginalValue(FIELD_COMPONENT);
    }
    else
    {
      return getPool().formatString(cComponent);
    }
  }
  
 /**
  * Sets the field Component by parsing the given string.
  * @param pComponent The new value of the field Component, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedComponent(String pComponent) throws java.text.ParseException
  {
    setComponent(null);
    memorizeOriginalValue(FIELD_COMPONENT,pComponent);
    setComponent(getPool().parseString(pComponent));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field Component.
  * @return The field Component as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLComponent()
  {
    return StringTool.escapeHTML(getFormattedComponent());
  }
  
 /**
  * Returns the field Component as a String, empty if the field is null.
  * @return The field Component as a String.
  * @generated
  */
  public String getComponentToString()
  {
    return StringTool.nullToEmpty(getComponent());
  }
  
 /**
  * Sets the field Component from the given String. This convenience method does the same as setComponent(String)
  * in case of Strings.
  * @param pComponent The new value of the field Component.
  * @generated
  */
  public void setComponentFromString(String pComponent)
  {
    setComponent(StringTool.emptyToNull(pComponent));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field Component.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field Component.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForComponent()
  {
    return getBasicDCColumnMetaData(FIELD_COMPONENT);
  }

 /**
  * Returns the field JSPName.
  * @return The field JSPName. 
  * @generated
 */
  public String getJSPName()
  {
    return cJSPName;
  }
  
  
 /**
  * Sets the field JSPName.
  * @param pJSPName The new value of the field JSPName. Pass null, to clear the field.
  * @generated
  */
  public void setJSPName(String pJSPName)
  {
    cJSPName=StringTool.trimmedEmptyToNull(pJSPName);
    forgetOriginalValue(FIELD_JSPNAME);
    touchField(FIELD_JSPNAME);
  }
  
 /**
  * Returns a human-readable representation of the field JSPName.
  * @return The field JSPName as a String.
  * @generated
  */
  public String getFormattedJSPName()
  {
    if (hasInvalidValue(FIELD_JSPNAME))
    {
      return getOriginalValue(FIELD_JSPNAME);
    }
    else
    {
      return getPool().formatString(cJSPName);
    }
  }
  
 /**
  * Sets the field JSPName by parsing the given string.
  * @param pJSPName The new value of the field JSPName, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedJSPName(String pJSPName) throws java.text.ParseException
  {
    setJSPName(null);
    memorizeOriginalValue(FIELD_JSPNAME,pJSPName);
    setJSPName(getPool().parseString(pJSPName));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field JSPName.
  * @return The field JSPName as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLJSPName()
  {
    return StringTool.escapeHTML(getFormattedJSPName());
  }
  
 /**
  * Returns the field JSPName as a String, empty if the field is null.
  * @return The field JSPName as a String.
  * @generated
  */
  public String getJSPNameToString()
  {
    return StringTool.nullToEmpty(getJSPName());
  }
  
 /**
  * Sets the field JSPName from the given String. This convenience method does the same as setJSPName(String)
  * in case of Strings.
  * @param pJSPName The new value of the field JSPName.
  * @generated
  */
  public void setJSPNameFromString(String pJSPName)
  {
    setJSPName(StringTool.emptyToNull(pJSPName));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field JSPName.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field JSPName.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForJSPName()
  {
    return getBasicDCColumnMetaData(FIELD_JSPNAME);
  }

 /**
  * Returns the field TagName.
  * @return The field TagName. 
  * @generated
 */
  public String getTagName()
  {
    return cTagName;
  }
  
  
 /**
  * Sets the field TagName.
  * @param pTagName The new value of the field TagName. Pass null, to clear the field.
  * @generated
  */
  public void setTagName(String pTagName)
  {
    cTagName=StringTool.trimmedEmptyToNull(pTagName);
    forgetOriginalValue(FIELD_TAGNAME);
    touchField(FIELD_TAGNAME);
  }
  
 /**
  * Returns a human-readable representation of the field TagName.
  * @return The field TagName as a String.
  * @generated
  */
  public String getFormattedTagName()
  {
    if (hasInvalidValue(FIELD_TAGNAME))
    {
      return getOriginalValue(FIELD_TAGNAME);
    }
    else
    {
      return getPool().formatString(cTagName);
    }
  }
  
 /**
  * Sets the field TagName by parsing the given string.
  * @param pTagName The new value of the field TagName, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedTagName(String pTagName) throws java.text.ParseException
  {
    setTagName(null);
    memorizeOriginalValue(FIELD_TAGNAME,pTagName);
    setTagName(getPool().parseString(pTagName));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field TagName.
  * @return The field TagName as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLTagName()
  {
    return StringTool.escapeHTML(getFormattedTagName());
  }
  
 /**
  * Returns the field TagName as a String, empty if the field is null.
  * @return The field TagName as a String.
  * @generated
  */
  public String getTagNameToString()
  {
    return StringTool.nullToEmpty(getTagName());
  }
  
 /**
  * Sets the field TagName from the given String. This convenience method does the same as setTagName(String)
  * in case of Strings.
  * @param pTagName The new value of the field TagName.
  * @generated
  */
  public void setTagNameFromString(String pTagName)
  {
    setTagName(StringTool.emptyToNull(pTagName));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field TagName.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field TagName.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForTagName()
  {
    return getBasicDCColumnMetaData(FIELD_TAGNAME);
  }

 /**
  * Returns the field LanguageCode.
  * @return The field LanguageCode. 
  * @generated
 */
  public String getLanguageCode()
  {
    return cLanguageCode;
  }
  
  
 /**
  * Sets the field LanguageCode.
  * @param pLanguageCode The new value of the field LanguageCode. Pass null, to clear the field.
  * @generated
  */
  public void setLanguageCode(String pLanguageCode)
  {
    cLanguageCode=StringTool.trimmedEmptyToNull(pLanguageCode);
    forgetOriginalValue(FIELD_LANGUAGECODE);
    touchField(FIELD_LANGUAGECODE);
  }
  
 /**
  * Returns a human-readable representation of the field LanguageCode.
  * @return The field LanguageCode as a String.
  * @generated
  */
  public String getFormattedLanguageCode()
  {
    if (hasInvalidValue(FIELD_LANGUAGECODE))
    {
      return getOriginalValue(FIELD_LANGUAGECODE);
    }
    else
    {
      return getPool().formatString(cLanguageCode);
    }
  }
  
 /**
  * Sets the field LanguageCode by parsing the given string.
  * @param pLanguageCode The new value of the field LanguageCode, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedLanguageCode(String pLanguageCode) throws java.text.ParseException
  {
    setLanguageCode(null);
    memorizeOriginalValue(FIELD_LANGUAGECODE,pLanguageCode);
    setLanguageCode(getPool().parseString(pLanguageCode));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field LanguageCode.
  * @return The field LanguageCode as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLLanguageCode()
  {
    return StringTool.escapeHTML(getFormattedLanguageCode());
  }
  
 /**
  * Returns the field LanguageCode as a String, empty if the field is null.
  * @return The field LanguageCode as a String.
  * @generated
  */
  public String getLanguageCodeToString()
  {
    return StringTool.nullToEmpty(getLanguageCode());
  }
  
 /**
  * Sets the field LanguageCode from the given String. This convenience method does the same as setLanguageCode(String)
  * in case of Strings.
  * @param pLanguageCode The new value of the field LanguageCode.
  * @generated
  */
  public void setLanguageCodeFromString(String pLanguageCode)
  {
    setLanguageCode(StringTool.emptyToNull(pLanguageCode));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field LanguageCode.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field LanguageCode.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForLanguageCode()
  {
    return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
  }

 /**
  * Returns the field CountryCode.
  * @return The field CountryCode. 
  * @generated
 */
  public String getCountryCode()
  {
    return cCountryCode;
  }
  
  
 /**
  * Sets the field CountryCode.
  * @param pCountryCode The new value of the field CountryCode. Pass null, to clear the field.
  * @generated
  */
  public void setCountryCode(String pCountryCode)
  {
    cCountryCode=StringTool.trimmedEmptyToNull(pCountryCode);
    forgetOriginalValue(FIELD_COUNTRYCODE);
    touchField(FIELD_COUNTRYCODE);
  }
  
 /**
  * Returns a human-readable representation of the field CountryCode.
  * @return The field CountryCode as a String.
  * @generated
  */
  public String getFormattedCountryCode()
  {
    if (hasInvalidValue(FIELD_COUNTRYCODE))
    {
      return getOriginalValue(FIELD_COUNTRYCODE);
    }
    else
    {
      return getPool().formatString(cCountryCode);
    }
  }
  
 /**
  * Sets the field CountryCode by parsing the given string.
  * @param pCountryCode The new value of the field CountryCode, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedCountryCode(String pCountryCode) throws java.text.ParseException
  {
    setCountryCode(null);
    memorizeOriginalValue(FIELD_COUNTRYCODE,pCountryCode);
    setCountryCode(getPool().parseString(pCountryCode));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field CountryCode.
  * @return The field CountryCode as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLCountryCode()
  {
    return StringTool.escapeHTML(getFormattedCountryCode());
  }
  
 /**
  * Returns the field CountryCode as a String, empty if the field is null.
  * @return The field CountryCode as a String.
  * @generated
  */
  public String getCountryCodeToString()
  {
    return StringTool.nullToEmpty(getCountryCode());
  }
  
 /**
  * Sets the field CountryCode from the given String. This convenience method does the same as setCountryCode(String)
  * in case of Strings.
  * @param pCountryCode The new value of the field CountryCode.
  * @generated
  */
  public void setCountryCodeFromString(String pCountryCode)
  {
    setCountryCode(StringTool.emptyToNull(pCountryCode));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field CountryCode.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field CountryCode.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForCountryCode()
  {
    return getBasicDCColumnMetaData(FIELD_COUNTRYCODE);
  }

 /**
  * Returns the field TagValue.
  * @return The field TagValue. 
  * @generated
 */
  public String getTagValue()
  {
    return cTagValue;
  }
  
  
 /**
  * Sets the field TagValue.
  * @param pTagValue The new value of the field TagValue. Pass null, to clear the field.
  * @generated
  */
  public void setTagValue(String pTagValue)
  {
    cTagValue=StringTool.trimmedEmptyToNull(pTagValue);
    forgetOriginalValue(FIELD_TAGVALUE);
    touchField(FIELD_TAGVALUE);
  }
  
 /**
  * Returns a human-readable representation of the field TagValue.
  * @return The field TagValue as a String.
  * @generated
  */
  public String getFormattedTagValue()
  {
    if (hasInvalidValue(FIELD_TAGVALUE))
    {
      return getOriginalValue(FIELD_TAGVALUE);
    }
    else
    {
      return getPool().formatString(cTagValue);
    }
  }
  
 /**
  * Sets the field TagValue by parsing the given string.
  * @param pTagValue The new value of the field TagValue, as a String.
  * @throws ParseException if the string cannot be parsed.
  * @generated
  */
  public void setFormattedTagValue(String pTagValue) throws java.text.ParseException
  {
    setTagValue(null);
    memorizeOriginalValue(FIELD_TAGVALUE,pTagValue);
    setTagValue(getPool().parseString(pTagValue));
  }
  
 /**
  * Returns a human-readable HTML-escaped representation of the field TagValue.
  * @return The field TagValue as an HTML escaped String.
  * @generated
  */
  public String getFormattedHTMLTagValue()
  {
    return StringTool.escapeHTML(getFormattedTagValue());
  }
  
 /**
  * Returns the field TagValue as a String, empty if the field is null.
  * @return The field TagValue as a String.
  * @generated
  */
  public String getTagValueToString()
  {
    return StringTool.nullToEmpty(getTagValue());
  }
  
 /**
  * Sets the field TagValue from the given String. This convenience method does the same as setTagValue(String)
  * in case of Strings.
  * @param pTagValue The new value of the field TagValue.
  * @generated
  */
  public void setTagValueFromString(String pTagValue)
  {
    setTagValue(StringTool.emptyToNull(pTagValue));
  }
  
 /**
  * Returns the BasicDCColumnMetaData of the field TagValue.
  * This is useful to get column constraint information, like for example valid vocabularies or maximum size.
  * @return The BasicDCColumnMetaData of the field TagValue.
  * @generated
  */
  public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForTagValue()
  {
    return getBasicDCColumnMetaData(FIELD_TAGVALUE);
  }
  
 /**
  * Returns a locale in string representation based on the
  * setting of the fields languagecode and countrycode.
  * @return The resulting Locale, as a String.
  * @see com.jalnenor.ecim.foundation.basic.StringTool#toString(Locale)
  */
  public String getLocaleAsString()
  {
    return StringTool.nullToEmpty(StringTool.toString(getLocale()));
  }
  
 /**
  * Returns a locale based on the
  * setting of the fields languagecode and countrycode.
  * @return The resulting locale.
  */
  public java.util.Locale getLocale()
  {
    return StringTool.emptyToNull(StringTool.replace(getLanguageCode(),"*",""))==null ? 
           null : 
           new java.util.Locale(getLanguageCode(),StringTool.nullToEmpty(StringTool.replace(getCountryCode(),"*","")));
  }
  
 /**
  * Cleans up the keys  Component, JSPName, and CountryCode for
  * editing in standard editors: If any of the keys are "*", they
  * are set to null.
  * @param pDCs the DCs in which the keys should be cleaned up.
  */
  public static void cleanUpKeys(java.util.ArrayList<TranslationsDC> pDCs)
  {
    for(int i=0;i<pDCs.size();i++)
    {
      pDCs.get(i).cleanUpKeys();
    }
  }
  
 /**
  * Cleans up the keys  Component, JSPName, and CountryCode for
  * editing in standard editors: If any of the keys are "*", they
  * are set to null.
  */
  public void cleanUpKeys()
  {
    if("*".equals(getComponent()))
    {
      setComponent(null);
    }
    if("*".equals(getJSPName()))
    {
      setJSPName(null);
    }
    if("*".equals(getCountryCode()))
    {
      setCountryCode(null);
    }
  }
  
 /**
  * Prepares the keys  Component, JSPName, and CountryCode to
  * be stored in the repository. This means if any of them is null, it is
  * set to "*".
  * The behavior is reverse to cleanUpKeys().
  * @param pDCs the DCs in which the keys should be prepared
  * @see #cleanUpKeys(java.util.ArrayList)
  */
  public static void prepareKeysForStore(java.util.ArrayList<TranslationsDC> pDCs)
  {
    for(int i=0;i<pDCs.size();i++)
    {
      pDCs.get(i).prepareKeysForStore();
    }
  }
  
 /**
  * Prepares the keys  Component, JSPName, and CountryCode to
  * be stored in the repository. This means if any of them is null, it is
  * set to "*".
  * The behavior is reverse to cleanUpKeys().
  * @see #cleanUpKeys()
  */
  public void prepareKeysForStore()
  {
    if(getComponent()==null)
    {
      setComponent("*");
    }
    if(getJSPName()==null)
    {
      setJSPName("*");
    }
    if(getCountryCode()==null)
    {
      setCountryCode("*");
    }
  }
  
   
  static
  {
    setDBTablename(TranslationsDC.class,"[CMN-TAGS.cassign(,\"CMN\")][CMN].Translations");
    _BD_CLASS_TRANSLATIONSDC=java.math.BigDecimal.class;
    FIELD_META=new java.util.HashMap<String,com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta>(com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST=new String[]{FIELD_MANDANT,FIELD_COMPONENT,FIELD_JSPNAME,FIELD_TAGNAME,FIELD_LANGUAGECODE,FIELD_COUNTRYCODE,FIELD_TAGVALUE};
    FIELD_LIST=StringTool.merge(com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);
    try
    {
      FIELD_META.put(FIELD_MANDANT,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
      FIELD_META.put(FIELD_COMPONENT,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
      FIELD_META.put(FIELD_JSPNAME,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
      FIELD_META.put(FIELD_TAGNAME,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
      FIELD_META.put(FIELD_LANGUAGECODE,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
      FIELD_META.put(FIELD_COUNTRYCODE,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
      FIELD_META.put(FIELD_TAGVALUE,new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS","STRING",String.class,null) );
    }
    catch(Exception e)
    {
      throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of TranslationsDC!",e);
    }
  }
}
