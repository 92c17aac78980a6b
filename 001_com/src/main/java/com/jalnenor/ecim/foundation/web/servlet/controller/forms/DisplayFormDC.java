package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/***DOC
 * Displays and retrieves the data from HTTP requests in a generic manner.
 * The request context is used transparently to satisfy all getter requests
 * automatically.
 */
public class DisplayFormDC extends AbstractFormDC {

    /*
     * Map to memorize the values for put and get operations
     */
    private Map valueMap = new HashMap();

    /*
     * Request context used for data retrieval.
     */
    private RequestContext requestContext = null;

    /***DOC
     * Integrity check constant in case the parent classes where changed and the
     * "generate" method is therefore no longer generating "CHECK...ABSTRACTDC..." constants.
     */
    public static final int CHECK_DISPLAYFORMDC = 0;

    public DisplayFormDC() {
        super(( Boolean ) null);
    }

    protected DisplayFormDC(Boolean pVal) {
        super(pVal);
    }

    protected DisplayFormDC(DataCarrier pDC) throws InitException {
        copyFrom(pDC);
    }

    /***DOC
     * Conveniency method that returns the value of the HTTP parameter of the request context.
     * @param   pName                       Name of the parameter to get.
     */
    public String getParameter(String pName) {
        // Requires setRequestContext to have been called; otherwise this throws a
        // NullPointerException.
        return getRequestContext().getParameter(pName);
    }

    /***DOC
     * Conveniency method that returns the values of the HTTP parameter of the request context.
     * @param   pName                       Name of the parameter to get.
     */
    public String[] getParameterValues(String pName) {
        return getRequestContext().getRequest().getParameterValues(pName);
    }

    /***DOC
     * Conveniency method that returns all HTTP parameter names of the request context.
     */
    public Enumeration getParameterNames() {
        return getRequestContext().getRequest().getParameterNames();
    }

    /***DOC
     * Conveniency method that returns the string representation of the parameter named
     * with pName independently whether it is a private field of this DC or a parameter
     * in the request.
     * @param   pName                       Name of the parameter to get.
     */
    public String getString(String pName) {
        // Values put into the DC take precedence over request parameters of the same name.
        String value = ( String ) getValueMap().get(pName);

        if (value == null)
            value = getParameter(pName);

        // Missing values come back as an empty string, never null.
        return StringTool.nullToEmpty(value);
    }

    /**
     * @see #getString(String)
     */
    public String getStringField(String pName) {
        return getString(pName);
    }

    /**
     * Conveniency method that maps passed String in the internal map.
     * @param   pName                       Name of the parameter to put.
     * @param   pValue                      String representation of the value to put.
     */
    public void putString(String pName, String pValue) {
        // Putting null removes the entry, so later reads fall back to the request parameter.
        if (pValue == null)
            getValueMap().remove(pName);
        else {
            getValueMap().put(pName, pValue);
        }
    }

    /**
     * Conveniency method that maps passed ArrayList in the internal map.
     * @param   pName                       Name of the parameter to put.
     * @param   pValue                      ArrayList representation of the value to put.
     */
    public void putArrayList(String pName, ArrayList pValue) {
        if (pValue == null)
            getValueMap().remove(pName);
        else {
            getValueMap().put(pName, pValue);
        }
    }

    /**
     * Conveniency method that returns the ArrayList stored in the internal map
     * under pName, or <null>.
     * @param   pName                       Name of the parameter to get.
     */
    public ArrayList getArrayList(String pName) {
        // Throws ClassCastException if a different type is stored under the name.
        ArrayList value = ( ArrayList ) getValueMap().get(pName);
        return value;
    }

    /**
     * @see #getArrayList(String)
     */
    public ArrayList getArrayListField(String pName) {
        return getArrayList(pName);
    }

    /**
     * Conveniency method that maps passed DataCarrier in the internal map.
     * @param   pName                       Name of the parameter to put.
     * @param   pValue                      DataCarrier representation of the value to put.
     */
    public void putDC(String pName, DataCarrier pValue) {
        // Unlike the other put methods, a null DC is stored rather than removing the entry.
        getValueMap().put(pName, pValue);
    }

    /**
     * Conveniency method that returns the DataCarrier stored in the internal map
     * under pName, or <null>.
     * @param   pName                       Name of the parameter to get.
     */
    public DataCarrier getDC(String pName) {
        DataCarrier value = ( DataCarrier ) getValueMap().get(pName);

        return value;
    }

    /**
     * Returns the internal value map.
     */
    protected Map getValueMap() {
        return valueMap;
    }

    /**
     * @see DataCarrier#put(String, Object)
     */
    public Object put(String pName, Object pValue) {
        // DC objects:
        if (pValue instanceof DataCarrier) {
            putDC(pName, ( DataCarrier ) pValue);
        }
        // flat Strings:
        else if (pValue instanceof String) {
            putString(pName, ( String ) pValue);
        }
        // Lists:
        else if (pValue instanceof ArrayList) {
            putArrayList(pName, ( ArrayList ) pValue);
        }
        // anything else:
        else {
            this.putObject(pName, pValue);
        }
        // Always returns null, never the previous value.
        return null;
    }

    /**
     * Puts the given Object into the internal value map.
     */
    public void putObject(String pName, Object pValue) {
        if (pValue == null)
            getValueMap().remove(pName);
        else {
            getValueMap().put(pName, pValue);
        }
    }

    /**
     * Conveniency method that returns the Object stored in the internal map
     * under pName, or <null>.
     */
    public Object getObject(String pName) {
        Object value = ( Object ) getValueMap().get(pName);
        return value;
    }

    /**
     * Sets the request context for this DC.
     * @param   pRequestContext             New request context for this DC.
     * @throws  FormDataException           If setting the request context fails.
     */
    public void setRequestContext(RequestContext pRequestContext) throws FormDataException {
        try {
            requestContext = pRequestContext;
        }
        catch (Exception exc) {
            throw new FormDataException("Unable to set the request context for the form DC.", exc);
        }
    }

    protected RequestContext getRequestContext() {
        return requestContext;
    }

    /**
     * Sets the validation error overloaded to log the error tag
     * of the failed field
     */
    public void setValidationError(String fieldName, String tagName) {
        // Logs every recorded error before delegating.
        LC.dbg2(this, "setValidationError: fieldName='" + fieldName + "', tagName='" + tagName + "'");
        super.setValidationError(fieldName, tagName);
    }
}
