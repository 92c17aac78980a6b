package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

/**
 * Identifies configuration constant to setup this control.
 */
public interface FormConstants {

    /***DOC
     * Name of TEC engine configuration segments with the form settings.
     */
    public static final String TEC_FORM_SEGMENT = "Forms";

    /***DOC
     * Name of TEC engine configuration segment properties containing the settings for the
     * names of the default form.
     * The default form is used when the request contains no appropriate form name parameter.
     */
    public static final String TEC_FORM_DEFAULT_NAME_PROPERTY = "DefaultFormName";

    /***DOC
     * Name of TEC engine configuration segment properties containing the class name
     * of the FormDCMapper.
     */
    public static final String TEC_FORM_DC_MAPPER_PROPERTY = "FormDCMapperClass";

    /***DOC
     * Name of the default form, used if no appropriate is is passed from the requesting
     * application.
     */
    public static final String DEFAULT_FORM_NAME = "mainForm";

    /***DOC
     * Class name for the default form DC.
     */
    public static final String DEFAULT_FORM_DC_TYPE = "com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC";

    /***DOC
     * Class name for the default form DC mapper.
     */
    public static final String DEFAULT_FORM_DC_MAPPER = "com.jalnenor.ecim.foundation.web.servlet.controller.forms.DefaultFormDCMapper";

}
