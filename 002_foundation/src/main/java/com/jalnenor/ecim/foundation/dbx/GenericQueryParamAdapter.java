package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic adapter model for holding query and parameters for one DC prepared statement query.<br>
 * <br>
 * <strong>IMPORTANT:</strong> This enables typesafe generic read queries!!!
 */
public abstract class GenericQueryParamAdapter<T extends BasicDataCarrier>
{

  /**
   * For internal use: Prepared statement named parameter map.
   * 
   * @exclude
   */
  protected Map<String, Object> cMap;

  /**
   * Named QueryTemplate identifier for the prepared statement.
   */
  protected String cQueryTemplateName;

  /**
   * Data carrier class of the query results.
   */
  protected Class<T> cDCClass;

  /**
   * Optionally shadow set the prepared statement named parameter map via a parameter name list and an associated parameter value list.
   */
  public final void setQueryParams(List<String> pParamNames, List<Object> pParamValues)
  {
    // A load factor of 1 and a capacity of the name count plus one mean the map does not rehash
    // while it is filled. A null name list leaves an empty map that replaces any earlier
    // parameters.
    cMap = new HashMap<String, Object>(pParamNames == null ? 1 : pParamNames.size() +1, 1); // STILL TO LARGE, BUT SMALL RISK FOR REHASH...

    // With no names the value list is never read, so it may be null.
    if( pParamNames == null ) { return; }

    // Each value is matched to the name at the same index. The value list must therefore be at
    // least as long as the name list.
    for( int i = 0; i < pParamNames.size() ; i++ )
    {
      // A null value removes the name from the map instead of storing it, so a later duplicate
      // name can remove an earlier entry.
      setQueryParam(pParamNames.get(i), pParamValues.get(i));
    }

  }

  /**
   * Optionally shadow set of a single prepared statement named parameter value. The key is automatically removed from parameter map if the value is set to null.
   */
  public final void setQueryParam(String pParamName, Object pParamValue)
  {
    // The map is created lazily, so a single parameter can be set without calling setQueryParams
    // first.
    if( cMap == null ) { cMap = new HashMap<String, Object>(2,1); } // STILL TO LARGE, BUT SMALL RISK FOR REHASH...

    // A null value removes the key instead of storing it, so the map never contains null values.
    if( pParamValue != null ) { cMap.put(pParamName, pParamValue); } else { cMap.remove(pParamName); }

  }

  /**
   * @see #cQueryTemplateName
   */
  public final String getQueryTemplateName()
  {
    return cQueryTemplateName;
  }

  /**
   * @see #cDCClass
   */
  public final Class<T> getDCClass()
  {
    return cDCClass;
  }

  /**
   * Returns the prepared statement parameter name list in the order required by the JDBC API.<br>
   * FOR USE BY SUBCLASSES ADAPTER FACTORIES ONLY.<br>
   * IT IS SUGGESTED TO MANUALLY OPTIMIZE REFERENCES SO THAT A GET IS CALLED JUST ONCE AND CASHED IN A LOCAL VARIABLE!!!
   * 
   * @exclude
   */
  public abstract String[] getParamNames();

  /**
   * Returns the type checked prepared statement value list in the order required by the JDBC API and correlated with the parameter names.<br>
   * FOR USE BY SUBCLASSES ADAPTER FACTORIES ONLY.<br>
   * IT IS SUGGESTED TO MANUALLY OPTIMIZE REFERENCES SO THAT A GET IS CALLED JUST ONCE AND CASHED IN A LOCAL VARIABLE!!!
   * 
   * @exclude
   */
  public abstract Object[] getParamValues();

  /**
   * Returns the prepared statement parameter name list in the order required by the JDBC API.<br>
   * FOR USE BY SUBCLASSES ADAPTER FACTORIES ONLY.<br>
   * IT IS SUGGESTED TO MANUALLY OPTIMIZE REFERENCES SO THAT A GET IS CALLED JUST ONCE AND CASHED IN A LOCAL VARIABLE!!!
   * 
   * @exclude
   */
  public abstract String[] getParamNamesCnt();

  /**
   * Returns the type checked prepared statement value list in the order required by the JDBC API and correlated with the parameter names.<br>
   * FOR USE BY SUBCLASSES ADAPTER FACTORIES ONLY.<br>
   * IT IS SUGGESTED TO MANUALLY OPTIMIZE REFERENCES SO THAT A GET IS CALLED JUST ONCE AND CASHED IN A LOCAL VARIABLE!!!
   * 
   * @exclude
   */
  public abstract Object[] getParamValuesCnt();

}
