/*
 * Carries a message key with a severity and optional named parameters, used to report errors,
 * warnings, info or debug output. The constructors check and store the key, the type and parallel
 * arrays of parameter names and values; the map constructor splits a map into those arrays.
 * getParameterMap builds a map back from the arrays, making up names when none were given, and
 * toString prints that map.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents informational or failure messages.
 *
 */
public class BasicResultInfo
{
  private final ResultInfoType cType;
  private final String cKey;
	private final Serializable[] cParamValues;
	private final String[] cParamNames;
	/**
	 * Not final because the carrier constructor assigns it after delegating to this(...); every
	 * other constructor leaves it null.
	 */
	private BasicDataCarrier cDC = null;

	public enum ResultInfoType
	{
		ERROR,
		WARNING,
		INFO,
		DEBUG
	}


  public BasicResultInfo(String pKey, ResultInfoType pType)
  { this(pKey, pType, null, null); }

  public BasicResultInfo(String pKey, ResultInfoType pType, BasicDataCarrier pDC)
  {
    this(pKey, pType, null, null);
    cDC = pDC;
  }

  public BasicResultInfo(String pKey, ResultInfoType pType, Serializable[] pParamValues)
  { this(pKey, pType, pParamValues, null); }

  public BasicResultInfo(String pKey, ResultInfoType pType, Serializable[] pParamValues, String[] pParamNames)
  {
    // A null type falls back to INFO, so new BasicResultInfo("k", null) reports INFO.
    cType = pType != null ? pType : ResultInfoType.INFO;
    if (pKey == null)
      throw new ObligatoryParameterMissingException("Obligatory parameter 'pKey' is not available, value is null!");
    else
      cKey = pKey;
    // Names must match values one to one. Values without names are accepted and get generated
    // names later, but names without values are rejected.
    if (pParamNames != null && pParamValues != null && pParamNames.length != pParamValues.length)
      throw new ObligatoryParameterMissingException("ParamValues.length("+pParamValues.length+") is not equal to ParamNames.length("+pParamNames.length+"!");
    else if (pParamNames != null && pParamValues == null)
      throw new ObligatoryParameterMissingException("Obligatory parameter 'pParamValues' is not available, value is null (but 'pParamNames' is not null)!");
    else
    {
      cParamValues = pParamValues;
      cParamNames = pParamNames;
    }
  }

  public BasicResultInfo(String pKey, ResultInfoType pType, Map<String, Serializable> pParamMap)
  {
    cType = pType != null ? pType : ResultInfoType.INFO;
    cKey = pKey;
    if (pParamMap != null)
    {
      cParamValues = new Serializable[pParamMap.size()];
      cParamNames = new String[pParamMap.size()];
      // Index i pairs each key with its value, so both arrays follow the map's iteration order.
      int i = 0;
      for (Map.Entry<String, Serializable> entry : pParamMap.entrySet())
      {
        cParamValues[i] = entry.getValue();
        cParamNames[i] = entry.getKey();
        i++;
      }
    }
    else
    {
      cParamValues = null;
      cParamNames = null;
    }
  }



  public final ResultInfoType getType() { return cType; }

  public final String getKey() { return cKey; }

  public final BasicDataCarrier getDC() { return cDC; }

  /**
   * An empty values array counts as having no parameters.
   */
  public final boolean hasParameters() { return cParamValues != null && cParamValues.length > 0; }

  public final String[] getParameterNames()
  {
		// Returns the stored array itself rather than a copy. A null array becomes a new empty
		// one.
		if (cParamNames == null)
			return new String[0];
		else
			return cParamNames;
  }

  public final Object[] getParameterValues()
  {
		if (cParamValues == null)
			return new Object[0];
		else
			return cParamValues;
  }

  public final Map<String, Serializable> getParameterMap()
  {
		// With no values the map is empty, so "$DC" is left out even when a carrier is set.
		if (cParamValues == null)
				return new HashMap<String, Serializable>(0);
		else
		{
      final Map<String, Serializable> result = new HashMap<String, Serializable>(cParamValues.length);
      int i = 0;
      for (Serializable value : cParamValues)
      {
        // Unnamed values {a, b} become T1=a and T2=b. If a name repeats, the later value replaces
        // the earlier one.
        result.put(cParamNames != null ? cParamNames[i] : "T"+(i+1), value);
        i++;
      }
      if (cDC != null)
        result.put("$DC", cDC);

      return result;
		}
	}

  @Override
  public String toString()
  {
    StringBuilder res = new StringBuilder(60);

    res.append("BasicResultInfo(Key="+cKey
             +", Type="+cType);

    Map<String, Serializable> bParams = getParameterMap();

    if (!bParams.isEmpty())
    {
      res.append(", Parameters={");
      // Entries are appended with no separator, e.g. "BasicResultInfo(Key=k, Type=ERROR,
      // Parameters={T1=5})".
      for (Map.Entry<String, Serializable> entry : bParams.entrySet())
        res.append(entry.getKey()+'='+entry.getValue());
      res.append('}');
    }

    res.append(')');

    return res.toString();
  }


}
