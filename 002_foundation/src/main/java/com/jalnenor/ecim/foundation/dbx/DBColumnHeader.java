/*
 * Describes one column of a query result by name and index, both kept in ColumnMetaData. The
 * deprecated column-name accessors delegate to the query column name.
 */
package com.jalnenor.ecim.foundation.dbx;

/**
 * DBColumnHeader models a table column in a query result table.
 */
public class DBColumnHeader extends ColumnMetaData {
  private static final long serialVersionUID = 2301669917427863014L;
  
  public DBColumnHeader() { this(null); }
  
  /**
   * When no index is given, -1 is passed as the column index.
   */
  public DBColumnHeader(String pColumnName) { this(-1, pColumnName); }
  
  public DBColumnHeader(int pInd, String pColumnName) { super(pInd, pColumnName); }

  @Deprecated
  public String getColumnName() { return super.getQueryColumnName(); }  
  @Deprecated
  public void setColumnName(String pColumnName) { super.setQueryColumnName(pColumnName); }
  
  public String toString() { return getQueryColumnName()+"("+getQueryColumnIndex()+")"; }
}
