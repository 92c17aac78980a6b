package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Localizable;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequest;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequestWithExpandAccess;
import com.jalnenor.ecim.foundation.basic.TemplateSyntaxException;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

public class PageRendererTER extends TemplateElementRequestWithExpandAccess
{
  private static final String TEMPLATE_PREFIX_DC_VALUE_ACCESS             = "DC-VAL:";
  private static final String TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS = "DC-VAL-DT:";

  Tags cTags = null;
  Locale cLocale = Locale.US;
  Properties cSubCfg = null;
  TemplateElementRequest cExtensions = null;

  public static PageRendererTER newInstance() throws InstantiationException, IllegalAccessException
  {
    return (PageRendererTER)ReflectTool.newInstance(PageRendererTER.class);
  }

  public PageRendererTER() throws java.lang.InstantiationException, java.lang.IllegalAccessException,
                                  ClassNotFoundException
  {
    // An empty "extensions.class" setting counts as unset, so no extension is created.
    String mClass = StringTool.emptyToNull((String)ConfigMap.get().getSubConfig("FLR","TER").get("extensions.class"));
    if ( mClass != null )
    {
      cExtensions = (TemplateElementRequest)ReflectTool.newInstance(mClass);
      // The extension receives the default US locale here. setTags later passes the real one on.
      if ( cExtensions instanceof Localizable )
      {
        ((Localizable)cExtensions).setLocale(cLocale);
      }
    }
  }

  /**
   * Stores tags and locale for later lookups and keeps a Localizable extension on the same locale.
   * Returns this so calls can be chained.
   */
  TemplateElementRequest setTags(Tags tags, Locale locale)
  {
    cTags = tags;
    cLocale = locale;
    if ( cExtensions instanceof Localizable )
    {
      ((Localizable)cExtensions).setLocale(cLocale);
    }

    return this;
  }

  public Tags getTags()
  {
    // Lazily creates an empty Tags so callers never get null. The TAG: branch reads cTags directly
    // and so still sees null.
    if ( cTags == null )
    {
      try
      {
        cTags = new Tags(null, null, null, null, null, false, false, false);
      }
      catch ( Exception e )
      {
        throw new TemplateSyntaxException("Could not create empty Tags instance, this normally sould never happen");
      }
    }
    return cTags;
  }

  public Locale getLocale()
  {
    return cLocale;
  }

  /** @return textTypeId, or null if null or empty string passed */
  protected Long getDisplayTextTypeId(String pTextTypeStr)
  {
    if ( StringTool.emptyToNull(pTextTypeStr) == null )
    {
      return null;
    }

    // We treat it as a Long number only if it really looks like one (no leading zeros).
    if ( NumberTool.isNumber(pTextTypeStr) && !pTextTypeStr.startsWith("0") && !pTextTypeStr.startsWith("-0") )
    {
      return new Long(pTextTypeStr);
    }

    // Otherwise it is resolved as a text type name
    return DisplayTextTransformerN.getN().getDisplayTextTypeId(pTextTypeStr);
  }

  /**
   * <p>Returns the value of one of the properties of the {@link DataCarrier} instance.</p>
   * <p>The kind of access (with or without translation of display-text values) depends
   * on the prefix found in the expression.</p>
   *
   * <p>The syntax is</p>
   *
   * <ul>
   * <li><code>DC-VAL:varName,propertyName</code></li>
   * <li><code>DC-VAL-DT:varName,propertyName,textType</code></li>
   * </ul>
   *
   * @param pTemplate The currently parsed template - this parameter will be passed when we have to "execute" "sub-templates" ...
   * @param pTemplateExpression The current <code>${template}</code> expression, including a prefix ({@link #TEMPLATE_PREFIX_DC_VALUE_ACCESS} or {@link #TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS})
   * @param isDisplayText If <code>true</code>, a display-text code is expected and will be taken to get the translated display-text value.
   * @return the expression evaluation (the value).
   */
  private String getTemplateValueFromDC(Template pTemplate, String pTemplateExpression, boolean isDisplayText)
  {
    // split(",") drops trailing empty parts, so "DC-VAL-DT:v,p," gives only 2 parameters and is
    // rejected by the count check below.
    String[] parameters = pTemplateExpression.substring((isDisplayText
                                                         ? TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS
                                                         : TEMPLATE_PREFIX_DC_VALUE_ACCESS).length()).split(",");
    int expectedNumberOfParameters = (isDisplayText) ? 3 : 2;
    if (parameters.length != expectedNumberOfParameters)
    {
      throw new TemplateSyntaxException("Unexpected number of parameteres ("+expectedNumberOfParameters+" were exepcted) in expression: '"+pTemplateExpression + "'");
    }

    String dcVariableName = parameters[0];
    String propertyName = parameters[1];

    // The variable name is looked up among the template's values, which must hold a DataCarrier.
    Object variableValue = pTemplate.getTemplates().get(dcVariableName);
    if (variableValue == null)
    {
      throw new TemplateSyntaxException("The referenced DC variable is not set: '"+pTemplateExpression + "'");
    }
    if (!(variableValue instanceof DataCarrier))
    {
      throw new TemplateSyntaxException("The referenced DC variable does not hold a DC: '"+pTemplateExpression + "'");
    }

    DataCarrier dataCarrier = (DataCarrier) variableValue;
    // Only names in the carrier's field list are accepted, so a misspelled property fails here
    // instead of rendering empty.
    if (!Arrays.asList(dataCarrier.getFieldList()).contains(propertyName))
    {
      throw new TemplateSyntaxException("The referenced DC does not have a value with the given name: '"+pTemplateExpression + "'");
    }

    String value = dataCarrier.getToString(propertyName);
    // A null or empty DC value is returned untranslated, and the text type in parameters[2] is
    // then never checked.
    if (isDisplayText && (value != null) && !value.isEmpty())
    {
      String textTypeStr = parameters[2];
      // TEXT-TYPE Resolve
      Long textType = getDisplayTextTypeId(textTypeStr);
      if (textType == null)
      {
        throw new TemplateSyntaxException("Texttype is unknown: " + textTypeStr);
      }

      // TRANSLATE!
      DisplayTextDC dc = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textType), value, cLocale);
      if (dc == null)
      {
        // An unknown code is shown wrapped in question marks, e.g. "ABC" becomes "?ABC?", so it
        // stays visible in the page.
        value = "?"+value+"?"; // just output the "raw" input..
      }
      else
      {
        value = dc.getText();
      }
    }

    // Both the translated and the raw value go through prepareForAtomicValue before output.
    return Template.prepareForAtomicValue(value);
  }


  @Override
  public Object getTemplateValue(Template t, Object params, String name, String origName)
  {
    // TAGs ...
    if (name.startsWith("TAG:"))
    {
      // The tag name is taken from origName so it keeps its written form.
      String tag = origName.substring("TAG:".length());
      // Without Tags set, the tag name is echoed as "<name>" instead of being resolved.
      return (cTags == null) ? "<" + tag + ">" : Template.prepareForAtomicValue(cTags.getTagNoEsc(tag));
    }
    // template-fragmets from config- file ...
    else if (name.startsWith("CFGT:"))
    {
      String tagSpecO = origName.substring("CFGT:".length());
      // The fragment config is read once per instance and then reused.
      if (cSubCfg == null)
      {
        cSubCfg = ConfigMap.get().getSubCfg("FLR", "TemplateFragments");
      }
      return expandTemplateN(StringTool.emptyToNull(cSubCfg.getProperty(tagSpecO)));
    }
    // designer-composed-name ...
    else if (name.startsWith("DTAG:"))
    {
      /**
       *  [DTAG:<RefTagName>(,<TagNamePrefix>)?]
       *  Use a reference from the template-stack and resolve this as TAG, optionally adding a prefix.
       *
       *  The first parameter identifies a template-variable name to be taken as TAG-name, that is resolved thereafter.
       *  If a TagNamePrefix is given, the content of that variable is prefixed with the TagNamePrefix first.
       */
      String tagSpec = name.substring("DTAG:".length());
      // The prefix is matched on name, but the value is cut from origName so it keeps its written
      // form. Offsets found in name are applied to origName, so both must have the same length.
      String tagSpecO = origName.substring("DTAG:".length());

      // second waiting for comma ...
      int delim = (tagSpec == null) ? -1 : tagSpec.indexOf(',');

      // Parse parameters - optional second is a prefix to the tag-name found

      String tagName = (delim == -1) ? tagSpec : tagSpec.substring(0, delim);
      // Without a comma the prefix is empty and the variable's value alone is the tag name.
      String tagPref = (delim == -1) ? "" : tagSpecO.substring(delim + 1);

      // check for supplied values ...
      String tagVal = StringTool.toString(t.getTemplates().get(tagName));

      if (tagVal == null)
      {
        // An unset reference variable renders as null rather than raising an error.
        return null;
      }
      else
      {
        // return TEXT, after resolving tag-value
        return Template.createTransientTERResult(Template.prepareForAtomicValue(getTags().getTagNoEsc(tagPref + tagVal)));
      }
    }
    /**
     *  [PTAG:<PropertiesColumn>,<TagnameColumn>] Both parameters name template variables.
     *   The properties variable is parsed as <key>=<value> list and passed as parameters
     *   to the TAG named by the tag name variable.
     *
     *   If the tag name variable is not set, embedded tag markers in the properties value are resolved instead.
     */
    else if (name.startsWith("PTAG:"))
    {
      String tagSpec = name.substring("PTAG:".length());
      // second waiting for comma ...
      int delim = (tagSpec.length() == 0) ? -1 : tagSpec.indexOf(',');
      // A missing comma is logged and the message is returned as the rendered value. Unlike the
      // other prefixes, no exception is thrown.
      if (delim == -1) // missing second parameter
      {
        final String msg = "TemplateSyntaxException: Missing parameters in [PTAG:<PropertiesColumn>,<TagnameColumn>]!";
        Dbg.get().println(2, this, null, msg + " Expression="+origName);
        return msg;
      }

      String propsCol = tagSpec.substring(0, delim);
      String tagNameCol = tagSpec.substring(delim + 1);
      String tagName = StringTool.toString(t.getTemplates().get(tagNameCol));
      String propsStr = StringTool.toString(t.getTemplates().get(propsCol));

      // With no tag name variable set, the properties value is treated as text containing tag
      // markers, not as key=value pairs.
      if (tagName == null && propsStr != null)
      {
        // In Java source "\\[TAG:" is the 6-character text \[TAG:, so the markers here carry a
        // literal backslash, e.g. "k=\[TAG:foo\]".
        final String TAG_START = "\\[TAG:";
        final String TAG_END = "\\]";

        // replace each embedded tag marker by its resolved tag value
        while (propsStr.contains(TAG_START))
        {
          int idxStart = propsStr.indexOf(TAG_START);
          // The end marker is searched from the start of the string, not after idxStart, so each
          // loop pass replaces the first marker pair found.
          int idxEnd = propsStr.indexOf(TAG_END);

          tagName = propsStr.substring(idxStart + TAG_START.length(), idxEnd);
          String tagValue = Template.prepareForAtomicValue(getTags().getTagNoEsc(tagName));
          // Each pass removes one start marker, e.g. "a\[TAG:x\]b" becomes "a" + value of x + "b".
          propsStr = propsStr.subSequence(0, idxStart) + tagValue + propsStr.substring(idxEnd + TAG_END.length());
        }
        return Template.createTransientTERResult(Template.prepareForAtomicValue(propsStr));
      }
      // If neither variable is set, nothing is rendered.
      if (tagName == null && propsStr == null)
      {
        return null;
      };

      Properties props = new Properties();
      try
      {
        if (propsStr != null && propsStr.length() > 0)
        {
          // Properties.load(InputStream) reads ISO 8859-1, so the string is encoded the same way
          // to keep non-ASCII characters intact.
          ByteArrayInputStream byteStream = new ByteArrayInputStream(
            StringTool.nullToEmpty(propsStr).getBytes("8859_1"));
          props.load(byteStream);
          byteStream.close();
        }
      }
      catch (IOException e)
      {
        throw new TemplateSyntaxException("Could not parse properties in [PTAG:<PropertiesColumn>,<TagnameColumn>]! Expression="+origName);
      }

      String[] paramNames = new String[props.size()];
      Object[] values = new Object[props.size()];
      int i = 0;
      Enumeration keys = props.keys();
      while (keys.hasMoreElements())
      {
        String key = (String) keys.nextElement();
        // Parameter names are passed in upper case, whatever case the keys had in the properties
        // text.
        paramNames[i] = key.toUpperCase();
        values[i] = props.get(key);
        i++;
      }
      // ready filled props, resolve TAG
      return Template.createTransientTERResult(Template.prepareForAtomicValue(getTags().getTagNoEsc(tagName, values, paramNames)));
    }
    // simple constants value ...
    else if (name.startsWith("DTEXT:"))
    {
      /**
      *  [DTEXT:<textType>,<code>]
      *  'Resolve constant display-text' by text type and constant code.
      **/

      String textSpecO = origName.substring("DTEXT:".length());

      // second waiting for comma ...
      int delim = (textSpecO == null) ? -1 : textSpecO.indexOf(',');

      // Check that separator is found,  no more; must have one would be error ...
      if (delim == -1)
      {
        throw new TemplateSyntaxException("Missing second parameter specifying \"CODE\" value on [DTEXT:<textType>,<code>]! OrgName="+origName);
      }

      // Parse parameters ,separator found
      DisplayTextDC d = null;
      try
      {
        String textTypeStr = textSpecO.substring(0, delim).trim();
        Long textType = getDisplayTextTypeId(textTypeStr);
        String code = textSpecO.substring(delim + 1);

        d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textType), code, cLocale);
      }
      catch (InitException e)
      {
        // allowed here, just handle null below
      }
      catch (java.lang.NumberFormatException re)
      {
        throw new TemplateSyntaxException("Bad textType specification in [DTEXT:<textType>,<code>]! OrgName="+origName);
      }
      // DTEXT returns the plain value, while DDTEXT and DDTEXTID wrap theirs as transient results.
      return (d == null) ? null : Template.prepareForAtomicValue(d.getText());
    }
    else if (name.startsWith("DTEXTID:"))
    {
      /**
      *  [DTEXTID:<textType>,<id>]
      *  'Resolve constant display-text' by text type and constant id.
      **/

      String textSpecO = origName.substring("DTEXTID:".length());

      // second waiting for comma ...
      int delim = (textSpecO == null) ? -1 : textSpecO.indexOf(',');

      // Check that separator is found,  no more; must have one would be error ...
      if (delim == -1)
      {
        throw new TemplateSyntaxException("Missing second parameter specifying \"ID\" value on [DTEXTID:<textType>,<id>]! OrgName="+origName);
      }

      // Parse parameters ,separator found
      DisplayTextDC d = null;
      try
      {
        String textTypeStr = textSpecO.substring(0, delim).trim();
        Long textType = getDisplayTextTypeId(textTypeStr);
        String textIdStr = textSpecO.substring(delim + 1);

        // A non-numeric id throws NumberFormatException, which is reported with the DTEXT message
        // text.
        Long textId = new Long(textIdStr);

        d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textType), textId, cLocale);
      }
      catch (InitException e)
      {
        // allowed here, just handle null below
      }
      catch (java.lang.NumberFormatException re)
      {
        throw new TemplateSyntaxException("Bad textType specification in [DTEXT:<textType>,<code>]! OrgName="+origName);
      }
      return (d == null) ? null : Template.prepareForAtomicValue(d.getText());
    }
    else if (name.startsWith("DDTEXT:"))
    {
      /**
      *  [DDTEXT:<textType>,<templVarName>]
      *  'Resolve composed display-text'
      *  The code is taken from the given template variable.
      **/
      String textSpec = name.substring("DDTEXT:".length());
      String textSpecO = origName.substring("DDTEXT:".length());

      // second waiting for comma ...
      int delim = (textSpec == null) ? -1 : textSpec.indexOf(',');

      // Check that separator is found,  no more; must have one would be error ...
      if (delim == -1)
      {
        throw new TemplateSyntaxException("Missing second parameter specifying \"CODE\" value on [DDTEXT:<textType>,<template-val>]! OrgName="+origName);
      }

      // Parse parameters , separator found
      DisplayTextDC d = null;
      try
      {
        String textTypeStr = textSpecO.substring(0, delim).trim();
        Long textTypeId = getDisplayTextTypeId(textTypeStr);
        // The code comes from the template variable named after the comma. An unset variable
        // passes a null code to the lookup.
        String textCode = StringTool.toString(t.getTemplates().get(textSpec.substring(delim + 1)));

        d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textTypeId), textCode, cLocale);
      }
      catch (InitException e)
      {
        // allowed here, just handle null below
      }
      catch (java.lang.NumberFormatException re)
      {
        throw new TemplateSyntaxException("Bad textType specification in [DDTEXT:<textType>,<template-val>]! OrgName="+origName);
      }
      return (d == null) ? null : Template.createTransientTERResult(Template.prepareForAtomicValue(d.getText()));
    }
    else if (name.startsWith("DDTEXTID:"))
    {
      /**
      *  [DDTEXTID:<textType>,<templVarName>]
      *  'Resolve composed display-text'
      *  The id is taken from the given template variable.
      **/
      String textSpec = name.substring("DDTEXTID:".length());
      String textSpecO = origName.substring("DDTEXTID:".length());

      // second waiting for comma ...
      int delim = (textSpec == null) ? -1 : textSpec.indexOf(',');

      // Check that separator is found,  no more; must have one would be error ...
      if (delim == -1)
      {
        throw new TemplateSyntaxException("Missing second parameter specifying \"ID\" value on [DDTEXTID:<textType>,<template-val>]! OrgName="+origName);
      }

      // Parse parameters , separator found
      DisplayTextDC d = null;
      try
      {
        String textTypeStr = textSpecO.substring(0, delim).trim();
        Long textTypeId = getDisplayTextTypeId(textTypeStr);
        String textIdStr = StringTool.toString(t.getTemplates().get(textSpec.substring(delim + 1)));

        // An unset id variable makes new Long fail, and this is reported as a bad specification.
        Long textId = new Long(textIdStr);

        d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textTypeId), textId, cLocale);
      }
      catch (InitException e)
      {
        // allowed here, just handle null below
      }
      catch (java.lang.NumberFormatException re)
      {
        throw new TemplateSyntaxException("Bad specification in [DDTEXTID:<textType>,<template-val>]! OrgName="+origName);
      }
      return (d == null) ? null : Template.createTransientTERResult(Template.prepareForAtomicValue(d.getText()));
    }
    else if (name.startsWith(TEMPLATE_PREFIX_DC_VALUE_ACCESS))
    {
      return getTemplateValueFromDC(t, origName, false);
    }
    else if (name.startsWith(TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS))
    {
      return getTemplateValueFromDC(t, origName, true);
    }
    else
    {
      // delegate unknown expressions to the configured extensions
      return (cExtensions == null) ? "" : cExtensions.getTemplateValue(t,params,name,origName);
    }
  }

}
