/*
 * Stand-in for the IANUS form content bean com.jalnenor.ianus.webservices.common.FormContent
 * (the maker's IANUS web-service client library, not available here).
 * Holds the attributes of one submitted form (keys such as cwid, lastName, firstName, email,
 * ianus:locale); a bean for Axis' Bean(De)Serializer and Serializable for the *.sfc files.
 */
package com.jalnenor.ianus.webservices.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FormContent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Map attributes = new HashMap();

    public FormContent()
    {
    }

    public Map getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Map pAttributes)
    {
        attributes = pAttributes;
    }
}
