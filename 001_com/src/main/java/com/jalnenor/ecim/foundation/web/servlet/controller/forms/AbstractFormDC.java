package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Translator;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Form DC.
 */
public abstract class AbstractFormDC extends DataCarrier implements FormDC {

    /*
     * Memorize the validation errors.
     */
    protected HashMap validationErrors = new HashMap();

    /*
     * Memorize the original values (before parsing) for all data field with invalid format.
     */
    protected HashMap originalValues = new HashMap();

    /*
     * Translates international messages.
     */
    protected transient Translator translator = null;

    /**
     * Integrity check constant in case the parent classes where changed and the
     * "generate" method is therefore no longer generating "CHECK...ABSTRACTDC..." constants.
     */
    public static final int CHECK_ABSTRACTFORMDC = 0;

    /**
     * The null Boolean selects the parent constructor variant; no validation errors or original
     * values are recorded yet.
     */
    public AbstractFormDC() {
        super(( Boolean ) null);
    }

    protected AbstractFormDC(Boolean pVal) {
        super(pVal);
    }

    /**
     * Copies the fields of the passed DC; the validation and original value maps start empty and
     * are not taken from it.
     */
    protected AbstractFormDC(DataCarrier pDC) throws InitException {
        copyFrom(pDC);
    }

    /**
     * @see FormDC#setValidationError(String, String)
     */
    public void setValidationError(String fieldName, String tagName) {
        getValidationErrors().put(fieldName, tagName);
    }

    /**
     * @see FormDC#getValidationError(String)
     */
    public String getValidationError(String fieldName) {
        // An unknown field yields an empty tag, which is then passed to the translator like any
        // other tag.
        String errorTag = StringTool.nullToEmpty(( String ) getValidationErrors().get(fieldName));
        return translator != null ? translator.getTranslation(errorTag) : errorTag;
    }

    /**
     * @see FormDC#isUnvalidated(String)
     */
    public boolean isUnvalidated(String fieldName) {
        // A field counts as unvalidated only while an error tag is stored for it; a stored null
        // tag reads as validated.
        return getValidationErrors().get(fieldName) != null;
    }

    /**
     * @see FormDC#validationFailed()
     */
    public boolean validationFailed() {
        // Any single recorded error, even with an empty tag, makes the whole form count as failed.
        return getValidationErrors().size() > 0;
    }

    /**
     * Returns the names of all fields with a validation error.
     */
    public Iterator getUnvalidatedFieldNames() {
        return getValidationErrors().keySet().iterator();
    }

    /**
     * Getter for the validation error map.
     */
    private Map getValidationErrors() {
        return validationErrors;
    }

    /**
     * Memorize the original value for an invalid field.
     */
    protected void memorizeOriginalValue(String name, String value) {
        originalValues.put(name, value);
    }

    /**
     * Returns <true> if a corresponding invalid value was found for the passed field name.
     */
    protected boolean hasInvalidValue(String name) {
        return originalValues.containsKey(name);
    }

    /**
     * Remove any invalid value memorized for the passed field.
     */
    protected void forgetOriginalValue(String name) {
        originalValues.remove(name);
    }

    /**
     * @return The original value for an invalid field, or <null> if no corresponding
     * invalid field is found.
     */
    protected String getOriginalValue(String name) {
        return ( String ) originalValues.get(name);
    }

    /**
     * Only the formatter pool follows the locale; the translator is set separately through
     * setTranslator.
     */
    public void localize(Locale locale) throws InitException {
        setFormatterPool(locale);
    }

    /**
     * @see FormDC#setTranslator(Translator)
     */
    public void setTranslator(Translator translator) {
        this.translator = translator;
    }

}
