package com.jalnenor.ecim.foundation.basic;

/**
 * Request server that may expand template fragments with the calling {@link Template}. The
 * template hands itself over by {@link #setTemplate(Template)} for the duration of each
 * {@link #getTemplateValue(Template, Object, String, String)} call.
 */
public abstract class TemplateElementRequestWithExpandAccess implements TemplateElementRequest {

    /** the template currently asking for a value, null outside of a request */
    protected Template cTemplate = null;

    public void setTemplate(Template pTemplate) {
        cTemplate = pTemplate;
    }

    /**
     * Expands the given fragment with the values of the calling template.
     *
     * @param pDefinition template fragment, may be null
     * @return the expanded fragment as template value, null for a null fragment
     */
    protected Object expandTemplateN(String pDefinition) {
        // Only valid while a request is running: cTemplate is null outside one, so a non-null
        // fragment then throws a NullPointerException.
        return pDefinition == null ? null : cTemplate.expandAsArrayN(Template.toStringArray(pDefinition), true);
    }
}
