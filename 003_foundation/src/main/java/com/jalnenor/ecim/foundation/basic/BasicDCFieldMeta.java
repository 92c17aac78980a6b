/*
 * Immutable description of one data-carrier field: a type, a subtype, a Java class and an optional
 * array type, all set once in the constructor. isArray and isDC classify the field by comparing
 * the type with fixed literals, and toString renders a one-line "subtype(type) => class" summary.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * DC field object information<br>
 * used for data transport
 */
public class BasicDCFieldMeta
{
   final String cFieldType;
   final String cFieldSubType;
   final Class<?> cFieldClass;
   final String cFieldArrayType;
   
   
   public BasicDCFieldMeta(String pFieldType, String pFieldSubType, Class<?> pFieldClass)
   {
      // The three-argument form leaves the array type null.
      this(pFieldType, pFieldSubType, pFieldClass, (String)null);
   }
   
   
   public BasicDCFieldMeta(String pFieldType, String pFieldSubType, Class<?> pFieldClass, String pFieldArrayType)
   {
      cFieldType = pFieldType;
      cFieldSubType = pFieldSubType;
      cFieldClass = pFieldClass;
      cFieldArrayType = pFieldArrayType;
   }
   
   
   @Override
   public String toString()
   {
      // Dereferences cFieldClass, so a null class makes toString throw; the widths 12, 10 and 12
      // are passed to the StringTool helpers.
      return StringTool.minRString(cFieldSubType, 12, ' ') + "(" + StringTool.minRString(cFieldType, 10, ' ') + ") => " + StringTool.normRString(cFieldClass.getSimpleName(), 12, ' ', ">");	
   }
   
   
   public final Class<?> getFieldClass() 
   {
      return cFieldClass;
   }
   
   
   public final String getFieldSubType() 
   {
      return cFieldSubType;
   }
   
   
   public final String getFieldType() 
   {
      return cFieldType;
   }
   
   
   public String getFieldArrayType() 
   {
      return cFieldArrayType;
   }
   
   
   public boolean isArray()
   {
      // The literal is the receiver, so a null type gives false rather than an exception.
      return "ARRAYLISTS".equals(cFieldType);
   }
   
   
   public boolean isDC()
   {
      return "DCS".equals(cFieldType);
   }
   
}
