/*
 * Links a reflected accessor method and its parameter type to a database column description, and
 * keeps the field name derived from the method.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.StringTool;

import java.lang.reflect.Method;

/**************************************************************************
**
**     AccessorInfo
**
*/
public class AccessorInfo {

  Method              Meth;
  String              cFieldName;
  Class               ParamType;
  DBTableColumnInfo   DBColumnInfo;

  public AccessorInfo ( Method m, Class p, DBTableColumnInfo dbci ) {
    // The field name is the method name without its first three characters, so setName gives Name;
    // a name shorter than three characters makes substring throw.
    this(m,m.getName().substring(3),p,dbci);
  }


  AccessorInfo ( Method m, String f, Class p, DBTableColumnInfo dbci ) {
    Meth = m;
    ParamType = p;
    DBColumnInfo = dbci;
    cFieldName = f;
  }


  public Method getMeth () {
    return Meth;
  }


  public String getFieldName () {
    return cFieldName;
  }


  public Class getParamType () {
    return ParamType;
  }


  public DBTableColumnInfo getDBColumnInfo () {
    return DBColumnInfo;
  }


  public void setDBColumnInfo ( DBTableColumnInfo dBColumnInfo ) {
    DBColumnInfo = dBColumnInfo;
  }


  public String toString ( ) {
    // Tab-separated output: the parameter type and the method, each passed through StringTool.cut
    // on '.', then '<->' and the column info.
    return "" + StringTool.cut(StringTool.toString(ParamType),".",-1,null,0) + "\t" + StringTool.cut(StringTool.toString(Meth),".",-1,null,0) + "\t<-> " + DBColumnInfo;
  }

} /*** AccessorInfo ***/
