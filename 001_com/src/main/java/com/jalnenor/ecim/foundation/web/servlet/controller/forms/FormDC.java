package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.basic.Translator;

import java.util.Locale;

/**
 * The interface every form data carrier has to implement.
 * The mandatory methods allow managing internal validation of all provided
 * settings and to validate all settings of the current form.
 */
public interface FormDC {

    /**
     * Set the passed name as validation error for the current Form.
     */
    public void setValidationError(String pFieldname, String pTag);

    /**
     * Returns the translated validation error for the requested field.
     * @return  Returns a translated error message, if the field name is not found in the validationErrors list
     * an empty string is returned..
     */
    public String getValidationError(String pFieldname);

    /**
     * Returns <true> if the field is not validated.
     */
    public boolean isUnvalidated(String name);

    /**
     * Returns <true> if the validation failed.
     */
    public boolean validationFailed();

    /**
     * Localize the form DC.
     */
    public void localize(Locale pLocale) throws Exception;

    /**
     * Set the translator for translating validation errors.
     */
    public void setTranslator(Translator translator);

}
