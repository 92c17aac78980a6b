/*
 * Collects named query parameters into one map, either all at once from parallel name and value
 * lists or one at a time. Subclasses expose the parameters through the abstract name and value
 * getters and set the template name and class fields.
 */
package com.jalnenor.ecim.foundation.dbx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for adapters collecting named query parameters for a query template and a DC class.
 * Parameters with a null value are removed.
 */
public abstract class GenericQueryParamAdapter {

    protected Map cMap;

    protected String cQueryTemplateName;

    protected Class cDCClass;

    public final void setQueryParams(List pParamNames, List pParamValues) {
        // Replaces any earlier map, so earlier parameters are dropped. The capacity is the name
        // count plus one at load factor 1, so three names give capacity 4.
        cMap = new HashMap((pParamNames == null) ? 1 : pParamNames.size() + 1, 1f);
        if(pParamNames == null) {
            return;
        }
        // Values are read at the same index as names, so the value list must be at least as long
        // as the name list.
        for(int i = 0; i < pParamNames.size(); i++) {
            setQueryParam((String) pParamNames.get(i), pParamValues.get(i));
        }
    }

    public final void setQueryParam(String pParamName, Object pParamValue) {
        // Creates the map on demand, so a single parameter can be set without calling
        // setQueryParams first.
        if(cMap == null) {
            cMap = new HashMap(2, 1f);
        }
        // A null value removes the name instead of storing it, so with a duplicate name a later
        // null clears the earlier value.
        if(pParamValue != null) {
            cMap.put(pParamName, pParamValue);
        } else {
            cMap.remove(pParamName);
        }
    }

    public final String getQueryTemplateName() {
        return cQueryTemplateName;
    }

    public final Class getDCClass() {
        return cDCClass;
    }

    public abstract String[] getParamNames();

    public abstract Object[] getParamValues();

    public abstract String[] getParamNamesCnt();

    public abstract Object[] getParamValuesCnt();

}
