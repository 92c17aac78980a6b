/*
 * Holds the description of one data-carrier field: a type name, a subtype name, the Java class of
 * the field's values and an optional array type. All four values are final and set only in the
 * constructor; afterwards the getters and toString only read them. The generated carriers keep one
 * instance per field in a static map keyed by field name.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * Class representing a field of a BasicDataCarrier
 */
public class BasicDCFieldMeta
{
  //=======================================================================
  // Fix Storage
  //=======================================================================
  final String cFieldType;
  final String cFieldSubType;
  final Class  cFieldClass;
  /* array type (vector MetaType: SubType) for special purpose */
  final String cFieldArrayType; 
  //-----------------------------------------------------------------------
  //=======================================================================
  // Constructors()
  //=======================================================================
  public BasicDCFieldMeta(String pFieldType, String pFieldSubType, Class pFieldClass)
  {
    // Passes a null array type, so getFieldArrayType returns null for fields built through this
    // constructor.
    this(pFieldType, pFieldSubType, pFieldClass, (String)null);
  }
  //-----------------------------------------------------------------------
  public BasicDCFieldMeta(String pFieldType, String pFieldSubType, Class pFieldClass, String pFieldArrayType)
  {
    super();
    cFieldType = pFieldType;
    cFieldSubType = pFieldSubType;
    cFieldClass = pFieldClass;
    cFieldArrayType = pFieldArrayType;
  }
  //=======================================================================
  // toString()
  //=======================================================================
  public String toString()
  {
    // Builds "subtype(type) => simple class name" through StringTool helpers with widths 12, 10
    // and 12. A null field class makes getSimpleName throw a NullPointerException here.
    return StringTool.minRString(cFieldSubType, 12, ' ') + 
             "(" + StringTool.minRString(cFieldType, 10, ' ') + ") => " + 
	         StringTool.normRString(cFieldClass.getSimpleName(), 12, ' ', ">");
  }
  //-----------------------------------------------------------------------
  //=======================================================================
  // Getter()
  //=======================================================================
  public final Class getFieldClass()
  {
    return cFieldClass;
  }
  //-----------------------------------------------------------------------
  public final String getFieldSubType()
  {
    return cFieldSubType;
  }
  //-----------------------------------------------------------------------
  public final String getFieldType()
  {
    return cFieldType;
  }
  //-----------------------------------------------------------------------
  /** Returns the value stored for the field array type */
  public String getFieldArrayType()
  {
  	// Null when the three-argument constructor built this instance.
  	return cFieldArrayType;
  }
  //-----------------------------------------------------------------------
}
