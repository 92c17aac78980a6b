/*
 * Holds a query column's index and name as a mutable, serializable pair. The precision, scale and
 * nullability checks ignore their arguments and always return true.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;

public class BasicDCColumnMetaData implements Serializable
{
	private static final long serialVersionUID = -4317588791196669620L;
	
   String cQueryColumnName;
   int    cQueryColumnIndex;
   
   
   /**
    * The index is stored as given, with no range check.
    */
   public BasicDCColumnMetaData(int idx, String name)
   {
      cQueryColumnIndex = idx;
      cQueryColumnName = name;
   }
   
   
   /**
    * Copies both values through the other instance's getters; a null argument throws
    * NullPointerException.
    */
   public BasicDCColumnMetaData(BasicDCColumnMetaData pOther)
   {
      this(pOther.getQueryColumnIndex(), pOther.getQueryColumnName());
   }
   
   
   public int getQueryColumnIndex()
   {
      return cQueryColumnIndex;
   }
   
   
   public String getQueryColumnName()
   {
      return cQueryColumnName;
   }
   
   
   public void setQueryColumnIndex(int idx)
   {
      cQueryColumnIndex = idx;
   }
   
   
   public void setQueryColumnName(String name)
   {
      cQueryColumnName = name;
   }
   
   
   public boolean isPrecisionSupported(int pPrec)
   {
   	return true;
   }
   
   
   public boolean isScaleSupported(int pScale)
   {
   	return true;
   }
   
   
   public boolean getIsNullable()
   {
      return true;
   }
}
