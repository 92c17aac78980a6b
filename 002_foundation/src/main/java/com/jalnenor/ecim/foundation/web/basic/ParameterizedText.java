package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Value-bean for Strings which may have to be dynamically recalculated right before displaying them. The recalculation
 * may for example concern resolving tags or expanding dynamic values in parameterized text. There is a special
 * functionality for tags in order to use them in tag-templates: the tag resolved from the raw value is used as template.
 * Beside the raw text the object also stores the texts ValueMode (see below) and a list of parameters ("key-
 * value-pairs"), which are used on the raw value if a template-mode is active.
 * Attention: The value is resolved using the TER, user and locale given when requesting the safe value, so it should
 *            only be resolved in the context of the user the content is displayed to.
 * Note: This is not a storage-bean for databases! Raw values have no length restrictions.
 */
public class ParameterizedText implements Serializable {

    // =====================================================================================================================================
    // STATICS
    private static final long serialVersionUID = 5584007976918920627L;

    // =====================================================================================================================================
    // ENUMERATIONS

    /**
     * Mode of the raw value, each mode is bound to the mime-type of its content.
     */
    public enum ValueMode {
        TEXT("text/plain"),
        TEXT_TAG_KEY("text/plain"),
        TEXT_TAG_TEMPLATE("text/plain"),
        TEXT_TEMPLATE("text/plain"),
        HTML("text/html"),
        HTML_SAFE("text/html"),
        HTML_TAG_KEY("text/html"),
        HTML_TAG_TEMPLATE("text/html"),
        HTML_TEMPLATE("text/html");

        private String cMimeType;
        private ValueMode(String pMimeType) { this.cMimeType = pMimeType; }
        public String getMimeType() { return this.cMimeType; }
    }

    // =====================================================================================================================================
    // ATTRIBUTES AND CONSTRUCTORS
    private String cRawValue = null;
    private ValueMode cValueMode = null;
    private Map<String,Serializable> cExpandParams = null;

    public ParameterizedText() {
        this("", ValueMode.TEXT);
    }

    public ParameterizedText(String pContent, ValueMode pValueMode) {
        this(pContent, pValueMode, null);
    }

    /**
     * A null mode falls back to TEXT. Null content leaves the raw value null and skips the HTML
     * transformation, so the mode stays as given.
     */
    public ParameterizedText(String pContent, ValueMode pValueMode, Map<String, Serializable> pExpandParams) {
        cValueMode = pValueMode==null ? ValueMode.TEXT : pValueMode;
        cExpandParams = pExpandParams;
        if (pContent!=null) {
            if ("text/plain".equals(cValueMode.getMimeType())) {
                cRawValue = pContent;
            } else {
                // Raw content is stored first so that every non-HTML mode with an HTML mime type
                // keeps the content unchanged.
                cRawValue = pContent;
                // Special transformation for HTML-Content: Minimum-allowed-html-tags are transformed in allowed and form safe html!
                if  (ValueMode.HTML.equals(pValueMode)) {
                    try {
                        // HTML input is reduced to the minimum allowed markup once, at
                        // construction. The mode then becomes HTML_SAFE, so later safe-value
                        // requests return the stored text without transforming it again.
                        cRawValue = MarkupTransformerSingleton.get()
                                                              .transform(MarkupTransformerSingleton.TrafoMode.TRAFO_MINALLOWED, "text/html", "UTF-8", cRawValue, null, null);
                    } catch (NestingException e) {
                        // A transformer failure aborts construction as an unchecked exception, so
                        // no instance is created with untransformed HTML.
                        throw new NestingRuntimeException("<INIT>: "+e.getMessage(), e, null, null, null, true, false);
                    }
                    // This switch is what lets getSafeValue treat the content as already secured.
                    cValueMode = ValueMode.HTML_SAFE;
                }
            }
        }
    }

    // =====================================================================================================================================
    // EXECUTIVE METHODS

   /**
    * @return Non-Transformed raw text. This value may have bad characters which should be replaced for safety reasons.
    */
    public String getRawValue() {
        return this.cRawValue;
    }

    /**
     * @param pTextTransformation Transformation requested to be applied to the raw-value. In case of HTML-Containing values this is done by the markup transformer.
     *                            Plain text values only support TRAFO_STRIPPEDTAGS and TRAFO_FORMATTEDTEXT.
     * @return String containing the transformation of the raw-value in accordance with given TrafoMode
     */
    public String getTransformedValue(MarkupTransformerSingleton.TrafoMode pTextTransformation) {
        // A null transformation is rejected before the mime type is checked, whatever the mode.
        if (pTextTransformation==null) {
            throw new IllegalArgumentException("Parameter pTextTransformation must not be null!");
        }
        // PlainTextValues
        if ("text/plain".equals(this.cValueMode.getMimeType())) {
            // Plain text carries no markup, so stripping or formatting it yields the raw value
            // unchanged. Every other mode is refused for text/plain.
            if (MarkupTransformerSingleton.TrafoMode.TRAFO_STRIPPEDTAGS.equals(pTextTransformation) ||
                    MarkupTransformerSingleton.TrafoMode.TRAFO_FORMATTEDTEXT.equals(pTextTransformation)) {
                return this.cRawValue;
            }
            throw new IllegalArgumentException("Wrong Usage: Unsupported transformation "+pTextTransformation+" for Value of mime-type="+this.cValueMode.getMimeType());
        }
        try {
            // HTML mime types, including the tag and template modes, pass the raw value through
            // the transformer as UTF-8 without user or locale.
            return MarkupTransformerSingleton.get()
                                             .transform(pTextTransformation, "text/html", "UTF-8", cRawValue, null, null);
        } catch (NestingException e) {
            throw new NestingRuntimeException("Problem while transforming value: "+e.getMessage(), e, null, null, null, true, false);
        }
    }

   /**
    * @param pTER  TemplateElementRequestWeb used to resolve tags and expand templates; created if missing but needed
    * @param pExecUserCwid UserID of the executing user
    * @param pLocale  Locale used when a TER instance has to be created
    * @return Transformed value which may have no bad (html)-characters inside. This is the content which has to be displayed.
    * @throws NestingException in case of content/tag-expansions
    */
    public String getSafeValue(TemplateElementRequestWeb pTER, String pExecUserCwid, Locale pLocale) throws NestingException {
        // Null raw content yields an empty string in every mode before any TER check or parameter
        // work.
        if (this.cRawValue==null) {
            return "";
        }
        switch(this.cValueMode) {
            case TEXT_TAG_KEY:
            case TEXT_TAG_TEMPLATE:
            case TEXT_TEMPLATE:
            case HTML_TAG_KEY:
            case HTML_TAG_TEMPLATE:
            case HTML_TEMPLATE:
                // Only tag and template modes need a TER. A missing one is replaced by a fallback,
                // so pTER is non-null in those cases below.
                pTER = checkObligatoryTERParameter(pTER, pExecUserCwid, pLocale);
                break;
            default:
                // default = no further parameter check is neccessary
        }
        // Preprocessing/converting values and -names into statics for template engine
        String[] bParamNames = new String[0];
        Object[] bParamValues = new Object[0];
        // Parameter values are escaped for the target mime type: TEXT escaping for plain text and
        // CSSP otherwise.
        String bValueEscapeFormat = ("text/plain".equals(this.cValueMode.getMimeType())) ? "TEXT" : "CSSP";
        if (this.cExpandParams!=null) {
            Iterator<String> bIter = this.cExpandParams.keySet().iterator();
            int i = 0;
            // Names and values are parallel arrays in the map's key iteration order. Index i of
            // one matches index i of the other.
            bParamNames = new String[this.cExpandParams.size()];
            bParamValues = new Object[this.cExpandParams.size()];
            while (bIter.hasNext()) {
                String tmpKey = bIter.next();
                bParamNames[i] = tmpKey;
                Object tmpVal = this.cExpandParams.get(tmpKey);
                // A null parameter value leaves its slot null and is not escaped.
                if (tmpVal!=null) {
                    // Protect given value if this is necessary!
                    if (tmpVal instanceof StringBuffer || tmpVal instanceof Date || tmpVal instanceof Long || tmpVal instanceof String[]) {
                        bParamValues[i] = tmpVal;
                    } else {
                        bParamValues[i] = StringTool.escape(StringTool.toString(tmpVal), bValueEscapeFormat);
                    }
                }
                // The index advances even for null values, which keeps the names and values
                // aligned.
                i++;
            }
        }
        // Processing
        String result = null;
        switch(this.cValueMode) {
            case TEXT:
            case HTML_SAFE:
                // Return value as is if it is plain-text or secured html-code!
                result = this.cRawValue;
                break;
            case HTML:
                // Return html-value after processing minimum-allowed-transformation in order to be secure!
                Dbg.get().println(3, this, null, "Access to unsafe HTML should not happen: Applying TextTransformation=TRAFO_MINALLOWED on 'unsecured' html value");
                result = MarkupTransformerSingleton.get()
                                                   .transform(MarkupTransformerSingleton.TrafoMode.TRAFO_MINALLOWED, this.cValueMode.getMimeType(), "UTF-8", cRawValue, pExecUserCwid, pLocale);
                break;
            case TEXT_TAG_KEY:
            case HTML_TAG_KEY:
                // Return TER-resolved tag-key-value without ExpandTemplateMode
                result = pTER.getTags().getTagNoEsc(this.cRawValue);
                break;
            case TEXT_TAG_TEMPLATE:
            case HTML_TAG_TEMPLATE:
                // Return TER-resolved expanded tag-value
                result = this.cRawValue;
                result = pTER.getTags().getTagNoEsc(result);
                // If the lookup returns the key wrapped in brackets, e.g. "[abc]" for key "abc",
                // it is returned as is and no expansion is done.
                if (!("["+this.cRawValue+"]").equals(result)) {
                    // Expand only if a tag was existent which was not the given one and so a new value was returned!
                    result = Template.expand(result, bParamValues, bParamNames, pTER, null);
                }
                break;
            case TEXT_TEMPLATE:
            case HTML_TEMPLATE:
                // Return TER-resolved expanded value
                result = Template.expand(this.cRawValue, bParamValues, bParamNames, pTER, null);
                break;
            default:
                // Guards against modes added to the enum without a branch here.
                throw new IllegalArgumentException("Unimplemented ValueTransformationMode="+this.cValueMode);
        }
        // Return result:
        return result;
    }

    /**
     * Returns the given TER, or creates one with empty Tags for the user and locale. In that case
     * tags will not resolve to real texts, and the call is logged at level 3 with the raw value
     * cut to 500 characters.
     */
    private TemplateElementRequestWeb checkObligatoryTERParameter(TemplateElementRequestWeb pTER, String pExecUserCwid, Locale pLocale) {
        if (pTER==null) {
            try {
                Dbg.get().println(3, this, pExecUserCwid, "Wrong Usage for ValueMode="+this.cValueMode+": No TER-Instance available! Tags will not be resolved correctly for RawValue="+StringTool.maxRString(this.cRawValue, 500, "..."));
                return TemplateElementRequestWeb.newInstance(new Tags(null, null, null, null, null, false, false, false), pExecUserCwid, pLocale);
            } catch (Exception e) {
                // A failure to create the fallback TER becomes unchecked, so callers in tag or
                // template modes never receive a null TER.
                throw new NestingRuntimeException("Could not create TER instance...", e, null, pExecUserCwid, null, false, true);
            }
        } else {
            return pTER;
        }
    }

    // =====================================================================================================================================
    // BASIC METHODS

    public ValueMode getValueMode() {
        return this.cValueMode;
    }

    public final Map<String,Serializable> getParameters() {
        // Returns the stored map itself, which may be null.
        return cExpandParams;
    }

    // =====================================================================================================================================
    // CHARACTERISTIC METHODS

	public final long length() {
		// A null raw value counts as length 0.
		return this.cRawValue == null ? 0 : this.cRawValue.length();
	}

	public long length_StrippedTags() {
		try {
			// Measures the text after tags are stripped, using US locale and no user. A null
			// result counts as 0.
			String bStripped = MarkupTransformerSingleton.get().transform(MarkupTransformerSingleton.TrafoMode.TRAFO_STRIPPEDTAGS, this.cValueMode.getMimeType(), "UTF-8", this.cRawValue, null, Locale.US);
			return bStripped == null ? 0 : bStripped.length();
		} catch (NestingException e) {
			throw new NestingRuntimeException(e.getMessage(), e, null, null, null, true, false);
		}
	}

    @Override
    public String toString() {
        try {
            // Passes no TER or user, so tag and template modes resolve through the fallback TER
            // with US locale. Expansion errors are rethrown unchecked.
            return getSafeValue(null, null, Locale.US);
        } catch (NestingException e) {
            throw new NestingRuntimeException(e.getMessage(), e, null, null, null, true, false);
        }
    }

}
