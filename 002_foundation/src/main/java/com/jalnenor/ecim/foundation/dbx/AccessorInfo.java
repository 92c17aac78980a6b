/*
 * Holds one reflected accessor method of a DTO class, with the field name it serves, its parameter
 * type and the database column it maps to. The column info can be replaced after construction.
 * toString prints the shortened type and method names, then the column.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.StringTool;

import java.lang.reflect.Method;

/**
 * It contains the reflected {@link java.lang.reflect.Method methods} of a DTO-Class which implement a data accessor.
 */
public class AccessorInfo {
  Method Meth;
  String cFieldName;
  Class  ParamType;
  DBTableColumnInfo DBColumnInfo;

  @Deprecated
  public AccessorInfo(Method m, Class p, DBTableColumnInfo dbci) {
    // The field name is the method name minus its first three characters, so "setPrice" gives
    // "Price". A name shorter than three characters throws StringIndexOutOfBoundsException.
    this(m, m.getName().substring(3), p, dbci);
  }
  
  AccessorInfo(Method m, String f, Class p, DBTableColumnInfo dbci) {
    Meth = m;
    ParamType = p;
    DBColumnInfo = dbci;
    cFieldName = f;
  }
  
  public Method getMeth() { return Meth; }
  public String getFieldName() { return cFieldName; }
  public Class getParamType() { return ParamType; }
  public DBTableColumnInfo getDBColumnInfo() { return DBColumnInfo; }
  public void setDBColumnInfo(DBTableColumnInfo dBColumnInfo) { DBColumnInfo = dBColumnInfo;}

  public String toString() {
    return  ""+StringTool.cut(StringTool.toString(ParamType),".",-1,null,0)+"\t"
           +StringTool.cut(StringTool.toString(Meth),".",-1,null,0)+"\t<-> "
           +DBColumnInfo;
  }
}
