package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.List;

/**
 * A single row of data, represeneted as convienient collection class
 */
public class DBDataRow
  {
  /** Array of all values */
  public String[]     values    = null;
  /** True for values wich were string fields in the input */
  public boolean[]    isStringA = null;

  /**
   * Creates a row with the given number of columns, all values null
   */
  public DBDataRow(int columns)
    {
    values = new String[columns];
    isStringA = new boolean[columns];
    //Initialize all string flags
    for(int i = 0; i < columns; i++)
      isStringA[i] = false;
    }

  /**
   * A datarow using a string array containing the values
   */
  public DBDataRow(String[] values)
    {
    // A null array gives a zero-column row. In that case getValue returns "" for every index.
    this(values == null ? 0 : values.length);
    if(values != null)
      for(int i = 0; i < values.length; i++)
        setValue(i, values[i]);
    }

  /**
   * A datarow using an object array containing the values
   */
  public DBDataRow(Object[] values)
    {
    this(values == null ? 0 : values.length);
    if(values != null)
      for(int i = 0; i < values.length; i++)
        setValue(i, StringTool.toString(values[i]));
    }

  /**
   * A datarow using an java list containing the values
   */
  public DBDataRow(List al)
    { this(al.toArray()); }

  /**
   * Sets the value of a single cell / column in this row
   */
  public void setValue(int idx, String value)
    {
    // Out-of-range writes are logged and dropped, never thrown. The CSV reader relies on this for
    // surplus fields.
    if(idx >= 0 && idx < values.length)
      values[idx] = value;
    else
      {
      Dbg
        .get()
        .println(
          3
          , this
          , null
          , "Extra column " + idx + " ignored, range is [0," + (values.length-1) + "]: " + value);
      // Logs at a higher level than the warning above, so the full row shows only when detail
      // logging is on.
      Dbg.get().println(5, this, null, "Full Row: " + StringTool.list(values, ',', '"'));
      }
    }

  /**
   * Test if a column is a string one. look for values[idx]
   *
   * @param idx The column to test
   * @return true if param value[idx] was a string in input
   */
  public boolean isString(int idx)
    { return   idx >= 0 && idx < values.length
             ? isStringA[idx]
             : false; }

  /**
   * Get the columns per row
   */
  public int length() { return values == null ? 0 : values.length; }

  /**
   * Set isString status of a single cell / column in this row, used
   * from outside to avoid analyze twice or if the datarow is constructed/setValue(s) by
   * another program
   */
  public void setString(int idx, boolean isString)
    { if(idx >= 0 && idx < values.length) isStringA[idx] = isString; }

  /** Get a single value, "" if idx is out of range */
  public String getValue(int idx)
    { return idx >= 0 && idx < values.length ? values[idx] : ""; }

  /** Get the whole values array */
  public String[] getValues()
    { return values; }

  /**
   * Gets the SQL valued /-escaped value, converting the string for sql usage if
   * the field was string
   */
  @Deprecated
  public String getSQLValue(int idx)
    {
    // Escapes only cells flagged as strings. Out of range it yields the SQL literal null.
    if(idx >= 0 && idx < values.length)
      if(isStringA[idx])
        return "" + SQLStringTool.escapeString(values[idx]);
      else
        return values[idx];
    else
      return "null";
    }

  /**
   * Appends a complete tailing column to the internal arrays
   *
   * @param val The value for the column to append
   * @param isStr Whether the appended value is a string
   **/
  public DBDataRow append(String val, boolean isStr)
    {
    // Both arrays grow together so that the value and string-flag indexes stay aligned.
    String[]
      newValues  = new String [values.length + 1];
    boolean[]
      newIsString= new boolean[isStringA.length + 1];
    System.arraycopy(values   , 0, newValues  , 0, values.length);
    System.arraycopy(isStringA, 0, newIsString, 0, isStringA.length);
    newValues[values.length] = val;
    newIsString[isStringA.length] = isStr;
    values    = newValues;
    isStringA = newIsString;
    return this;
    }

  /**
   * Prepends a column
   *
   * @param val The value for the column to prepend as FieldZero
   * @param isStr Whether the prepended value is a string
   **/
  public DBDataRow appendHead(String val, boolean isStr)
    {
    String[]
      newValues  = new String [values.length + 1];
    boolean[]
      newIsString= new boolean[isStringA.length + 1];
    // Shifts everything right by one, so all former column indexes rise by one.
    System.arraycopy(values   , 0, newValues  , 1, values.length);
    System.arraycopy(isStringA, 0, newIsString, 1, isStringA.length);
    newValues[0] = val;
    newIsString[0] = isStr;
    values    = newValues;
    isStringA = newIsString;
    return this;
    }

  /** For debugging only, output the row using csv and quoted values */
  @Override
  public String toString()
    {
    StringBuffer
      b = new StringBuffer(1000);
    if(values.length > 0)
      b.append("\"" + getValue(0) + "\"");
    for(int i = 1; i < values.length; i++)
      b.append(",\"" + getValue(i) + "\"");
    return b.toString();
    }
  }
