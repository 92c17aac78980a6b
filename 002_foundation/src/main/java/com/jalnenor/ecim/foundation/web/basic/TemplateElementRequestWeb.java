package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ObligatoryParameterMissingException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequestWithExpandAccess;
import com.jalnenor.ecim.foundation.basic.TemplateSyntaxException;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/** Implementation of TER-Function instances of ECIMFramework for getting tag-values from
 *  the provided Tags Object;<BR>
 *  For use in web projects within ECIMFramework, based on Tags-Objects!<BR>
 *  Uses tags and display-texts from Tags Object (see {@link #getTemplateValue(Template, Object, String, String)})
 */
public class TemplateElementRequestWeb extends TemplateElementRequestWithExpandAccess
{
    /** Prefix for Tag-retrieval based on value in template variable */
    private static final String TEMPLATE_PREFIX_DTAG          = "DTAG:";

    /** Prefix for DPText-retrieval based on type and key */
    private static final String TEMPLATE_PREFIX_DTEXT        = "DTEXT:";

    /** Prefix for DPText-retrieval based on type and value out of template */
    private static final String TEMPLATE_PREFIX_DDTEXT       = "DDTEXT:";

    /** Prefix for DPText-retrieval based on type and ID */
    private static final String TEMPLATE_PREFIX_DTEXTID     = "DTEXTID:";

    /** Prefix for DPText-retrieval based on type and ID out of template */
    private static final String TEMPLATE_PREFIX_DDTEXTID    = "DDTEXTID:";

    /** Prefix for value-retrieval from DC holding in template. Format: [DC-VAL:classic-template-key,fieldname] */
    private final static String TEMPLATE_PREFIX_DC_VALUE_ACCESS = "DC-VAL:";

    /** Prefix for display-text-retrieval considering value from DC holding in template.
     *  Format: [DC-VAL-DT:classic-template-key,fieldname,texttype]
     *  Texttype can be either numeric ID or type-Name.
     */
    private final static String TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS = "DC-VAL-DT:";

    /** CWID of executing "user". */
    String cExecUserCwid = null;

    /** Tags-Object; provided in method {@link #newInstance(Tags, String, Locale)} */
    Tags cTags = null;

    /** Locale of executing "user" - for translations */
    Locale cLocale = Locale.US;


    /** Generates new helper-instance for use as templateElementRequest-object within the
     *  classic {@link Template} used within ECIM-Framework.<BR>
     *  The new obejct may be used to link generic tags and languag-dependent display-texts into the
     *  classic Template to be expanded then.
     *  <BR>
     * {@link #getTemplateValue(Template, Object, String, String)}.
     * @param pTags The tags-object used to retrieve tag-values to set into the template
     * @param pExecUserCwid CWID of executing "user"
     * @param pLocale Reqested user-locale to retrieve the display-texts
     * @return The instantiated helper-object, may be used as templateElementRequest-object
     *         within the classic {@link Template}-object:<BR>
     *         All TER-functions starting with prefix DTAG:, DTEXT:, CFGT:, etc. are read out
     *         and the resulting values are replaced into the template.
     */
    public static TemplateElementRequestWeb newInstance(Tags pTags, String pExecUserCwid, Locale pLocale)
    {
        // Tags and locale are mandatory. The CWID may be null.
        if (pTags != null && pLocale != null)
            try
            {
                // The object is built through ReflectTool rather than the constructor, and both
                // setters are then applied to it.
                TemplateElementRequestWeb result = ReflectTool.newInstance(TemplateElementRequestWeb.class);
                result.setTags(pTags, pLocale).setExecUserCwid(pExecUserCwid);
                return result;
            } catch (Exception e)
            {
                // Any failure from reflection or the setters is wrapped with a message key and the
                // executing CWID.
                throw new InitException("Problem while creating new instance...", e,
                                        "errormsg.NewInstanceFailed", pExecUserCwid, null,
                                        true, false);
            }

        // If both parameters are null, only pTags is named.
        String bParamName    = pTags == null ? "pTags" : "pLocale";
        // Names the method that called newInstance in the error text, so the message points at the
        // misuse.
        String bCallingMethod= ReflectTool.getMethodName(Arrays.asList("*.newInstance"), false);
        throw new ObligatoryParameterMissingException(bCallingMethod+"(): Obligatory parameter '"+bParamName+"' is not available, value is null!");
    }

    /** Sets the tags object provided as argument to {@link #newInstance(Tags, String, Locale)} to
     *  the corresponding member */
    private TemplateElementRequestWeb setTags(Tags pTags, Locale pLocale)
    { cTags = pTags; cLocale = pLocale; return this; }


    /** Retrieves the member Tags-Object */
    public final Tags getTags() {
        if (cTags == null) {
            try {
                // Lazily creates an empty Tags object, so this getter never returns null. The
                // direct field reads elsewhere in this class do not get this fallback.
                cTags = new Tags(null, null,null,null,null,false,false,false);
            } catch (Exception e) {
                throw new InitException("Could not create empty Tags instance, this normally should never happen", e);
            }
        }
        return cTags;
    }

    /** Retrieves the member LOCALE-object */
    public final Locale    getLocale() { return cLocale; }

    /** Retrieves cweid of executing user */
    public final String    getExecUserCwid() { return cExecUserCwid; }

    /** Sets the CWID of the executing user */
    private TemplateElementRequestWeb setExecUserCwid(String pExecUserCwid)
    { cExecUserCwid = pExecUserCwid; return this; }


    /** Retrieves texttype ID for given typeStr, where typeStr can be either the numeric ID of the type or
     *  the type-Name.
     * @param pTextTypeStr Texttype stored as string, may be either numeric id or name of type
     * @return the numeric texttype ID or NULL, if none was found */
    protected final Long getDisplayTextTypeId(String pTextTypeStr)
    {
        // Null, empty and blank-free empty input all give null, which callers treat as "no
        // texttype".
        if (StringTool.emptyToNull(pTextTypeStr) == null)
            return null;

        // Numeric texttype is not allowed on leading zero, but must represent decimal number
        if (   NumberTool.isNumber(pTextTypeStr)
            && !pTextTypeStr.startsWith("0") && !pTextTypeStr.startsWith("-0")  )
            return new Long(pTextTypeStr);
        else
            return DisplayTextTransformerN.getN().getDisplayTextTypeId(pTextTypeStr);
    }


    /** Retrieves value from referenced DC (field of DC) from template parameters, checking validity on the way.
     * @param pTemplate Template to retrieve value(s) from
     * @param pTemplateExpression The original expression including its prefix
     * @param isDisplayText TRUE: Retrieve display-text instead of value, considering texttype
     * @return The replacedment for the passed value.
     */
    private String getTemplateValueFromDC(Template pTemplate, String pTemplateExpression, boolean isDisplayText)
    {
        // Strips the prefix and splits the rest on every comma, so a field name or texttype
        // containing a comma changes the count and is rejected below. Example:
        // "DC-VAL-DT:order,status,7" gives ["order","status","7"].
        String [] bParameters = pTemplateExpression.substring((isDisplayText ? TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS : TEMPLATE_PREFIX_DC_VALUE_ACCESS).length()).split(",");
        int bExpectedNumberOfParameters = isDisplayText ? 3 : 2;

        // Check for valid number of parameters
        if (bParameters.length != bExpectedNumberOfParameters)
            throw new TemplateSyntaxException("Unexpected number of parameteres ("+bExpectedNumberOfParameters+" were exepcted) in expression: '"+pTemplateExpression+"'");

        String bDcVariableName = bParameters[0];
        String bPropertyName   = bParameters[1];
        Object bVariableValue = pTemplate.getTemplates().get(bDcVariableName);
        // Check for valid content of DC template variable
        if (bVariableValue == null)
            throw new TemplateSyntaxException("The referenced DC variable is not set: '"+pTemplateExpression+"'");
        // Any non-DC object under the key is a syntax error rather than being converted to a
        // string.
        if (! (bVariableValue instanceof BasicDataCarrier))
            throw new TemplateSyntaxException("The referenced DC variable does not hold a DC: '"+pTemplateExpression+"'");

        BasicDataCarrier bDataCarrier = (BasicDataCarrier) bVariableValue;
        // The field must be declared in the DC's field list. A declared field that holds null
        // still passes and yields null.
        if (!Arrays.asList(bDataCarrier.getFieldList()).contains(bPropertyName))
            throw new TemplateSyntaxException("The referenced DC does not have a value with the given name: '"+pTemplateExpression+"'");

        // Retrieve the value to be set
        String   value = bDataCarrier.getToString(bPropertyName);
        
        // In case of display-text, the texttype must be set accordingly now
        if (isDisplayText  &&  value != null  &&  ! value.isEmpty())
        {
            // Only reached for a non-empty value, so a missing or empty field yields its raw value
            // without ever resolving the texttype.
            Long textTypeId = getDisplayTextTypeId(bParameters[2]);
        
            // An unknown texttype is a syntax error here, while the DTEXT family passes a null
            // type on to the lookup.
            if (textTypeId == null)
                throw new TemplateSyntaxException("Texttype is unknown: "+bParameters[2]);
        
            // Retrieve displayText
            DisplayTextDC dc = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textTypeId), value, getLocale());
            // A missing display text is shown as the raw value wrapped in question marks, e.g.
            // "?A1?", so the gap stays visible in the output.
            if (dc == null)
                value = "?"+value+"?";
            else
                value = dc.getText();
        }

        // The value is prepared for atomic insertion. A null value, possible for a declared but
        // empty field, is passed on as is.
        return Template.prepareForAtomicValue(value);
    }



    /** Returns tag-value for marker name and stores to transientResults.<BR>
     * The following values are accepted:
     * <li><b>TAG:</b> <i>fullTagname</i> > Expands tag to formatted tag-text
     * <li><b>DTAG:</b>  <i>fieldname</i>[,<i>prefix</i>] > Expands tag to formatted tag-text, whose tagname (after the optional prefix) is stored in template-Field with key=fieldname
     * <li><b>PTAG:</b>  <i>propertiesField</i>,<i>tagnameField</i> > Expands tag to formatted tag-text, whose tagname is stored in template-Field tagnameField and whose
     *                                        tag-parameterization is stored in template-Field propertiesField (Format: key=tagValueForKey).
     *                                        If no tagname is set, the content of propertiesField is returned with contained \[TAG:..\] expressions substituted.
     * <li><b>DTEXT:</b> <i>texttypeCode</i>,<i>Code</i>> Expands value to description/title text, dependent on setLocale() and name (case-sensitive).
     * <li><b>DTEXTID:</b> <i>texttypeCode</i>,<i>Id</i>> Expands value to description/title text, dependent on setLocale() and id.
     * <li><b>DDTEXT:</b> <i>texttypeCode</i>,<i>fieldname</i>> Expands value to description/title text, whose value is stored in template-field with key=fieldname, dependent on setLocale() and name (case-sensitive).
     * <li><b>DDTEXTID:</b> <i>texttypeCode</i>,<i>fieldname</i>> Expands value to description/title text, whose id fieldname (numeric) is stored in template-field with key=fieldname, dependent on setLocale() and id.
     * <li><b>DC-VAL:</b> / <b>DC-VAL-DT:</b> Value (or display-text) of a field of a DC stored in the template.
     * <li><b>CFGT:</b> <i>key</i> > Deprecated: expands the ConfigMap entry FLR.TemplateFragments.<i>key</i>.
     *
     * @param pTemplate The actual evaluated template object
     * @param pData     The data if reserved for future extensions
     * @param pTeName   The recognized marker-name without the marker-
     *                  prefix/-postfix
     * @param pOrgName  The original name of the marker with prefix/-postfix and
     *                  including parameters from the marker in the argument:entry
     *                  style.
     * @return For found markers, this method returns
     *       <ul>
     *       <li><b>TAG:</b>     PreparedForAtomicValue( Tag value, formatted according current escaping)
     *       <li><b>DTAG:</b>    CalculatedValue(Tag value related to code of field, formatted according current escaping)
     *       <li><b>DTEXT:</b>   Retrieved value according textCode as preparedForAtomicValue()
     *       <li><b>DTEXTID:</b> Retrieved value according textId as preparedForAtomicValue()
     *       <li><b>DDTEXT:</b>  Retrieved value according calculated textCode as preparedForAtomicValue()
     *       <li><b>DDTEXTID:</b> Retrieved value according calculated textId as preparedForAtomicValue()
     *       <li>Retrieved DC-value as PreparedforAtomicValue()
     *       <li>Retrieved DC-value mapped to display-text with given texttype as PreparedforAtomicValue()
     *       </ul>
     *        or an empty string if no marker has been found.
     */
    @Override
    public Object getTemplateValue(
         Template pTemplate, Object pData, String pTeName, String pOrgName)
    {
        // First see, if it is a tag-request, e.g. $TAG:tagName$ (...TAG)
        if (pTeName.startsWith("TAG:"))
        {
            // The tag name is cut from pOrgName to keep its original case.
            String tag= pOrgName.substring("TAG:".length());
            // Without Tags, the tag name is echoed in angle brackets instead of failing, e.g.
            // "<title>".
            return (cTags == null)
                   ? "<"+tag+">"
                   : Template.prepareForAtomicValue(cTags.getTagNoEsc(tag));
        }


        // $DTAG:fieldName$        (DTAG: ...DederefedTag)
        // $DTAG:fieldName,prefix$ (prefix is prepended to the dereferenced tagname; if the field value is null, NULL is returned!)
        if (pTeName.startsWith(TEMPLATE_PREFIX_DTAG))
        {
            String tagSpec  = pTeName.substring(TEMPLATE_PREFIX_DTAG.length());
            String tagSpecO = pOrgName.substring(TEMPLATE_PREFIX_DTAG.length());

            // The comma position is taken from pTeName but used to cut pOrgName. This assumes both
            // carry the same prefix and spec length, differing at most in letter case.
            int delim = tagSpec.indexOf(',');
            String tagName = (delim == -1) ? tagSpec : tagSpec.substring(0, delim);
            // The prefix keeps its original spelling from pOrgName and is prepended directly, with
            // no separator. Example: "DTAG:status,lbl." with status="OPEN" looks up tag
            // "lbl.OPEN".
            String tagPref = (delim == -1) ? "" : tagSpecO.substring(delim+1);
            String tagVal  = StringTool.toString(pTemplate.getTemplates().get(tagName));

            // Returning null leaves the marker unexpanded. The found value is wrapped as a
            // transient result rather than returned as plain text.
            return (tagVal == null)
                   ? null //ignore, leave unchanged
                   : Template.createTransientTERResult(Template.prepareForAtomicValue(cTags.getTagNoEsc(tagPref+tagVal)));
        }


        // PTAG:propertiesColumn,tagNameColumn (...ParameterizedTag)
        //  Tag named in tagNameColumn, parameterized by the properties in propertiesColumn.
        //  If no tagname is set, the properties column is returned with contained \[TAG:..\] expressions substituted.
        else if (pTeName.startsWith("PTAG:"))
        {
            String tagSpec  = pTeName.substring("PTAG:".length());
            // An empty spec is forced to -1, so "PTAG:" alone reports missing parameters.
            int    delim    = (tagSpec.length() == 0) ? -1 : tagSpec.indexOf(',');

            // This returns the error text itself as the expansion rather than throwing, so the
            // message appears in the output. It is logged at debug level 2.
            if (delim == -1) {
                final String bMsg = "TemplateSyntaxException: Missing parameters in [PTAG:<PropertiesColumn>,<TagnameColumn>]!";
                Dbg.get().println(2, this, null, bMsg+ " Expression="+pOrgName);
                return bMsg;
            }


            // Retrieve columnnames from parms
            String propsCol   = tagSpec.substring(0, delim);
            String tagNameCol = tagSpec.substring(delim + 1);

            // Both column names are looked up in the template variables. A missing variable yields
            // null, not an error.
            String tagName = StringTool.toString(pTemplate.getTemplates().get(tagNameCol));
            String propsStr= StringTool.toString(pTemplate.getTemplates().get(propsCol));

            // No tagname, but a properties string: substitute the contained \[TAG:xxxx\] expressions
            if (tagName == null && propsStr != null)
            {
                // Note: the tagname must not contain a "]"!
                final String bTAGSTART   = "\\[TAG:";
                final String bTAGEND     = "\\]";
                int    idxStart, idxEnd;

                // Each pass replaces the first remaining marker. A marker without its end token
                // makes indexOf return -1, and substring then fails.
                while (propsStr.contains(bTAGSTART) == true)
                {
                    idxStart= propsStr.indexOf(bTAGSTART);
                    idxEnd  = propsStr.indexOf(bTAGEND, idxStart);
                    // The tag name is everything between the start token and the next end token,
                    // so it cannot itself contain that end token.
                    tagName = propsStr.substring(idxStart+bTAGSTART.length(), idxEnd);
                    String tagValue
                        = Template.prepareForAtomicValue( (null == cTags)
                                           ? "{"+tagName+"}"
                                           : cTags.getTagNoEsc(tagName) );
                    // Substitute with tag-value;
                    // Do NOT use replaceFirst(), this would fail if tagValue contains "$" (regexp...)
                    //Work-Around: Take copy, substitute manually
                    propsStr = propsStr.subSequence(0, idxStart) + tagValue + propsStr.substring(idxEnd + bTAGEND.length());
                }
                // The substituted string is marked as a transient result.
                return Template.createTransientTERResult(Template.prepareForAtomicValue(propsStr));
            }

            // No tag and no properties string found -> Return with nothing to do
            else if (tagName == null && propsStr == null)
                return null;


            // Convert properties-Str into properties to be put into cTags.getTagNoEsc()
            java.util.Properties bProps;

            try
            {
                bProps= new java.util.Properties();
                // An empty properties string loads nothing, so the tag is asked for with zero
                // parameters.
                if (propsStr != null && propsStr.length() > 0)
                {
                    java.io.ByteArrayInputStream bais
                        = new java.io.ByteArrayInputStream(StringTool.nullToEmpty(propsStr).getBytes("8859_1"));
                    // Malformed escapes make load throw. This is reported as a template syntax
                    // error together with the original expression.
                    bProps.load(bais);
                    bais.close();
                }
            } catch (Exception e)
            { throw new TemplateSyntaxException("Could not parse properties in [PTAG:<PropertiesColumn>,<TagnameColumn>]!", pOrgName, e); }


            // Transfer properties into arrays for call to Tags-Object; Uppercase parameter-key!
            Set<String> bKeySet= bProps.stringPropertyNames();
            String []  bParams = new String[bKeySet.size()];
            Object  [] bValues = new Object[bKeySet.size()];
            int              i = 0;


            for (String bKey : bKeySet)
            {
                // The keys are upper-cased for the tag lookup and the values keep their case. The
                // array order follows the key set's iteration order, and each key stays at the
                // same index as its value.
                bParams[i] = bKey.toUpperCase();
                bValues[i] = bProps.get(bKey);
                i++;
            }

            // Ask tagsObject for the parameterized tag value
            return  Template.createTransientTERResult(Template.prepareForAtomicValue( cTags.getTagNoEsc(tagName, bValues, bParams) ));
        }


        else if (pTeName.startsWith(TEMPLATE_PREFIX_DTEXT))
            return getTemplateValueForDTEXT     (pOrgName);
        else if (pTeName.startsWith(TEMPLATE_PREFIX_DTEXTID))
            return getTemplateValueForDTEXTID   (pOrgName);
        else if (pTeName.startsWith(TEMPLATE_PREFIX_DDTEXT))
            return getTemplateValueForDDTEXT (pTemplate, pOrgName);
        else if (pTeName.startsWith(TEMPLATE_PREFIX_DDTEXTID))
            return getTemplateValueForDDTEXTID(pTemplate, pOrgName);
        else if (pTeName.startsWith(TEMPLATE_PREFIX_DC_VALUE_ACCESS))
            return getTemplateValueFromDC(pTemplate, pOrgName, false);
        else if (pTeName.startsWith(TEMPLATE_PREFIX_DC_DISPLAYTEXT_VALUE_ACCESS))
            return getTemplateValueFromDC(pTemplate, pOrgName, true);

        // Deprecated: use templatefragments from configMap (FLR.TemplateFragments)
        else if (pTeName.startsWith("CFGT:"))
        {
            final String TEMPLATE_PREFIX     = "CFGT:";
            String       tagSpecO = pOrgName.substring(TEMPLATE_PREFIX.length());

            // Fragments are read from the FLR/TemplateFragments sub-configuration of the
            // ConfigMap.
            Properties bCfg = ConfigMap.get().getSubCfg("FLR", "TemplateFragments");

            // A deprecation notice is logged at level 3 on every use, naming the equivalent native
            // expression.
            Dbg.get().println(3, this, null,
                              "The TemplateElementRequest-function 'CFGT:' shall not be used anymore!"
                              +"\n'Including' other ConfigMap-entries now can be done in a native way in the Template-Expansion, by using the expression [@FLR\\.TemplateFragments\\."+tagSpecO+"]");

            // A missing or empty fragment is passed on as null. The fragment text is expanded
            // recursively with this same request object.
            return expandTemplateN(StringTool.emptyToNull(bCfg.getProperty(tagSpecO)));
        }

        // If not found, ignore TE, leave unchanged
        else return "";
    }




    private Object getTemplateValueForDTEXT(String pOrgName)
    {
        // The DTEXT family parses pOrgName so that codes keep their case, since the lookup by code
        // is case-sensitive.
        String textSpecO = pOrgName.substring(TEMPLATE_PREFIX_DTEXT.length());

        int    delim = textSpecO.indexOf(',');
        if (delim == -1)
            throw new TemplateSyntaxException("Missing second parameter specifying \"CODE\" value in ["+ TEMPLATE_PREFIX_DTEXT +"<textType>,<textCode>]! OrgName="+pOrgName);

        DisplayTextDC d = null;
        try
        {
            // The type is trimmed, but the code after the comma is used untrimmed, spaces
            // included.
            String    bTextTypeStr = textSpecO.substring(0, delim).trim();
            Long      textType = getDisplayTextTypeId(bTextTypeStr);

            String      code   = textSpecO.substring(delim + 1);
            // A null type ID from an unknown name goes to the lookup as is.
            d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textType), code, getLocale());
        } catch (InitException e)
        {
            // Display text not available: result stays null
        } catch (NumberFormatException re)
        {
            throw new TemplateSyntaxException("NumberFormatException in ["+ TEMPLATE_PREFIX_DTEXT +"<textType>,<textCode>]! OrgName="+pOrgName);
        }
        // DTEXT and DTEXTID return plain prepared text, while the DDTEXT variants wrap their
        // result as a transient result.
        return d == null
               ? null //ignore
               : Template.prepareForAtomicValue(d.getText());
    }



    private Object getTemplateValueForDTEXTID(String pOrgName)
    {
        String textSpecO = pOrgName.substring(TEMPLATE_PREFIX_DTEXTID.length());

        int    delim = textSpecO.indexOf(',');
        if (delim == -1)
            throw new TemplateSyntaxException("Missing second parameter specifying \"ID\" value in ["+ TEMPLATE_PREFIX_DTEXTID +"<textType>,<textId>]! OrgName="+pOrgName);

        DisplayTextDC d = null;
        try
        {
            String    bTextTypeStr = textSpecO.substring(0, delim).trim();
            Long      textType = getDisplayTextTypeId(bTextTypeStr);

            // Find text according to (unique) ID.
            String bTextIdStr = textSpecO.substring(delim + 1);
            // A non-numeric or overflowing ID throws NumberFormatException, which is turned into a
            // syntax error below.
            Long          bTextId = Long.valueOf(bTextIdStr);

            // Retrieve with found id-paratemer;
            d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(textType), bTextId, getLocale());
        } catch (InitException e)
        {
            // Display text not available: result stays null
        } catch (NumberFormatException re)
        {
            throw new TemplateSyntaxException("NumberFormatException in ["+ TEMPLATE_PREFIX_DTEXTID +"<textType>,<textId>]! OrgName="+pOrgName);
        }
        return d == null
               ? null //ignore
               : Template.prepareForAtomicValue(d.getText());
    }


    private Object getTemplateValueForDDTEXT(Template pTemplate, String pOrgName)
    {
        String textSpecO = pOrgName.substring(TEMPLATE_PREFIX_DDTEXT.length());

        int    delim = textSpecO.indexOf(',');
        if (delim == -1)
            throw new TemplateSyntaxException("Missing second parameter specifying \"CODE\" value in ["+ TEMPLATE_PREFIX_DDTEXT +"<textType>,<template-val-code>]! OrgName="+pOrgName);

        DisplayTextDC d = null;
        try
        {
            String    bTextTypeStr = textSpecO.substring(0, delim).trim();
            Long      bTextTypeId  = getDisplayTextTypeId(bTextTypeStr);

            // The part after the comma names a template variable, and its trimmed value is the
            // code. A null, empty or blank value skips the lookup and returns null.
            String    bTextCode = StringTool.trimEmptyToNull(StringTool.toString( pTemplate.getTemplates().get(textSpecO.substring(delim + 1)) ));

            // If no Code was available: nothing to do here
            if (bTextCode != null)
                d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(bTextTypeId), bTextCode, getLocale());
        } catch (InitException e)
        {
            // Display text not available: result stays null
        } catch (NumberFormatException re)
        {
            throw new TemplateSyntaxException("NumberFormatException in ["+ TEMPLATE_PREFIX_DDTEXT +"<textType>,<template-val-code>]! OrgName="+pOrgName);
        }
        return d == null
               ? null //ignore
               : Template.createTransientTERResult(Template.prepareForAtomicValue(d.getText()));
    }



    private Object getTemplateValueForDDTEXTID(Template pTemplate, String pOrgName)
    {
        String textSpecO = pOrgName.substring(TEMPLATE_PREFIX_DDTEXTID.length());

        int    delim = textSpecO.indexOf(',');
        if (delim == -1)
            throw new TemplateSyntaxException("Missing second parameter specifying \"ID\" value in ["+ TEMPLATE_PREFIX_DDTEXTID +"<textType>,<template-val-id>]! OrgName="+pOrgName);

        DisplayTextDC d = null;
        try
        {
            String    bTextTypeStr = textSpecO.substring(0, delim).trim();
            Long      bTextTypeId  = getDisplayTextTypeId(bTextTypeStr);

            // The ID comes from a template variable. A blank or missing value skips the lookup,
            // while a non-numeric one becomes a syntax error.
            String    bTextIdStr = StringTool.trimEmptyToNull(StringTool.toString( pTemplate.getTemplates().get(textSpecO.substring(delim + 1)) ));

            // If no ID was available: nothing to do here
            if (bTextIdStr != null)
            {
                // Find text according to (unique) ID.
                Long          bTextId = Long.valueOf(bTextIdStr);

                // Retrieve with found id-paratemer;
                d = DisplayTextTransformerN.getN().getDPT(DisplayTextTransformerN.FDT_TextType.getById(bTextTypeId), bTextId, getLocale());
            }
        } catch (InitException e)
        {
            // Display text not available: result stays null
        } catch (NumberFormatException re)
        {
            throw new TemplateSyntaxException("NumberFormatException in ["+ TEMPLATE_PREFIX_DDTEXTID +"<textType>,<template-val-id>]! OrgName="+pOrgName);
        }
        return d == null
               ? null //ignore
               : Template.createTransientTERResult(Template.prepareForAtomicValue(d.getText()));
    }




}
