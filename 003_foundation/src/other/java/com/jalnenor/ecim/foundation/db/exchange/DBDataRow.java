/*
 * Holds one row as a fixed-length array of string values, with a parallel array of flags saying
 * which values are strings; getSQLValue uses these flags to decide on escaping. Access by index
 * tolerates any index: setValue logs and drops an out-of-range value, getValue returns "",
 * getSQLValue "null" and isString false. append and appendHead grow the row by copying both
 * arrays, keeping them the same length.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.List;

public class DBDataRow
{
  public String[] values=null;
  public boolean isStringA[]=null;
 
  public DBDataRow(int columns)
  {
    super();
    values = new String[columns];
    isStringA = new boolean[columns];
    for(int i=0;i<columns;i++) isStringA[i]=false;
  }
  
  /**
   * Copies the entries into the row's own array, so later changes to the passed array do not reach
   * the row.
   */
  public DBDataRow(String[] values) 
  { 
    this(values==null?0:values.length);
    if(values!=null)
      for(int i=0; i<values.length; i++) setValue(i, values[i]);
  }
  public DBDataRow(Object[] values) 
  { 
    this(values==null?0:values.length);
    if(values!=null)
      for(int i=0; i<values.length; i++) setValue(i, StringTool.toString(values[i]));
  }
  public DBDataRow(List al) { this(al.toArray()); }

  public void setValue(int idx, String value)
  {
    if(idx>=0 && idx<this.values.length)
        this.values[idx]=value;
    else
    {
      Dbg.get().
        println(3, this, null, "Extra column "+idx+" ignored, range is [0,"+(this.values.length-1)+"]: " + value);
      Dbg.get().println(5, this, null, "Full Row: "+StringTool.list(this.values, ',', '"'));
    }
  }
  
  public boolean isString(int idx)
  {
    if(idx>=0 && idx<this.values.length)
      return this.isStringA[idx];
    return false;
  }
  
  public int length()
  { 
    return values==null?0:values.length;
  }
  
  public void setString(int idx, boolean _isString)
  {
    if(idx>=0 && idx<this.values.length)
      this.isStringA[idx]=_isString;
  }

  public String getValue(int idx)
  {
    if(idx>=0 && idx<this.values.length)
      return this.values[idx];
    return "";
  }

  /**
   * Returns the live array, so changes to it change the row.
   */
  public String[] getValues()
  { return values; }

  /**
   * Values flagged as strings go through SQLStringTool.escapeString. Others, such as numbers, are
   * returned as they are, and an index out of range yields the SQL literal null.
   */
  public String getSQLValue(int idx)
  {
    if(idx>=0 && idx<this.values.length)
      return this.isStringA[idx]? (""+SQLStringTool.escapeString(this.values[idx])): this.values[idx];
    return "null";
  }

  public DBDataRow append(String val, boolean isStr)
  {
    String _values[] = new String[values.length+1];
    boolean _isStringA[] = new boolean[isStringA.length+1];
    System.arraycopy(values, 0, _values, 0, values.length);
    System.arraycopy(isStringA, 0, _isStringA, 0, isStringA.length);
    _values[values.length]=val;
    _isStringA[isStringA.length]=isStr;
    values=_values;
    isStringA=_isStringA;
    return this;
  }

  /**
   * Shifts every existing value and flag up by one, e.g. a row a,b becomes x,a,b.
   */
  public DBDataRow appendHead(String val, boolean isStr)
  {
    String _values[] = new String[values.length+1];
    boolean _isStringA[] = new boolean[isStringA.length+1];
    System.arraycopy(values, 0, _values, 1, values.length);
    System.arraycopy(isStringA, 0, _isStringA, 1, isStringA.length);
    _values[0]=val;
    _isStringA[0]=isStr;
    values=_values;
    isStringA=_isStringA;
    return this;
  }

  @Override
  public String toString()
  {
    // Each value is wrapped in double quotes as it stands, and a null prints as "null", e.g. {a,
    // null} gives "a","null".
    StringBuffer b= new StringBuffer(1000);
    if(values.length>0) b.append("\""+getValue(0)+"\"");
    for(int i=1; i<values.length; i++) b.append(",\""+getValue(i)+"\"");
    return b.toString();
  }	
}
