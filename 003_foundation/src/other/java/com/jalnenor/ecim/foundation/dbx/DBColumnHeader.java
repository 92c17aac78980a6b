/*
 * Column header that reads and writes the inherited query column name and index through
 * column-name accessors.
 */
package com.jalnenor.ecim.foundation.dbx;

/** Header of a query column, holding the column name and index.
*/

public class DBColumnHeader extends ColumnMetaData {

  private static final long serialVersionUID = 2301669917427863014L;

  public DBColumnHeader() {
    this(null);
  }

  public DBColumnHeader(String pColumnName) {
    // Without an index the header gets -1, so the default constructor yields name null and index
    // -1.
    this(-1, pColumnName);
  }

  public DBColumnHeader(int pInd, String pColumnName) {
    super(pInd, pColumnName);
  }

  public String getColumnName() {
    return super.getQueryColumnName();
  }

  public void setColumnName(String pColumnName) {
    super.setQueryColumnName(pColumnName);
  }

  @Override
  public String toString() {
    // Renders the name, then the index in parentheses: name "ID" with index 3 gives "ID(3)", and a
    // default header prints "null(-1)".
    return getQueryColumnName() + "(" + getQueryColumnIndex() + ")";
  }
}
