package com.jalnenor.ecim.foundation.basic;

/**
 * Request server of a {@link Template}: asked for the value of every template name the
 * template itself does not know.
 */
public interface TemplateElementRequest {

    /**
     * @param t       the template being expanded
     * @param data    the request data handed to the template with the request server
     * @param name    the template name in upper case
     * @param orgName the template name as written in the definition
     * @return the value (String, String[] or TransientTERResult), or null if unknown
     */
    public Object getTemplateValue(Template t, Object data, String name, String orgName);
}
