/*
 * Pairs any object with an integer format code so that it can serve as a parameter of an exception
 * message. Equality and hashing use both parts, and toString puts the code in parentheses before
 * the object.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * Message parameter of a nesting exception: an object with a format.
 */
public final class NestingExceptionsParameter
{
  public final Object cObject;
  public final int cFormat;
  /**
   * Parameter format definitions.
   */
  public static final int OTHER = 0;
  public static final int PRICE = 1;
  public static final int AMOUNT = 2;
  public static final int NUMBERING = 3;
  public static final int DATE = 4;
  public static final int TIMESTAMP = 5;
  public static final int ORDERNUMBER = 6;
  public static final int INVOICENUMBER = 7;
  public static final int ARTICLENUMBER = 8;
  public static final int PRODUCTNUMBER = 9;
  public static final int PARTNERNUMBER = 10;
  public static final int SHIPMENTNUMBER = 11;
  public static final int TAG_KEY  =  12; // single object ~ key
  public static final int TAG_OBJECT  =  13; // complex array object ~ object

  /**
   * Parameter Constructor 
   * @param pFormat format.
   * @param pObject object reference.
   */
  public NestingExceptionsParameter(int pFormat, Object pObject) {
    cFormat = pFormat;
    cObject = pObject;
  }

  @Override
  public boolean equals(Object obj) {
    NestingExceptionsParameter other = null;
    try {
      // A non-matching type makes this cast throw, and the catch turns that into false; a null obj
      // passes the cast and fails the null check.
      other = (NestingExceptionsParameter)obj;
      // With a null cObject this is false for every argument, the same instance included.
      return other != null && cObject != null && cObject.equals(other.cObject) && cFormat == other.cFormat;
    } catch (ClassCastException mCEx) {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Format OTHER (0) hashes every object to 0; a null object counts as 1, so PRICE with null
    // gives 1.
    return (cObject == null ? 1 : cObject.hashCode()) * cFormat;
  }

  @Override
  public String toString() {
    // Format DATE with object "x" prints "(4)x".
    return "(" + cFormat + ")" + (cObject == null ? "null" : cObject.toString());
  }

  public Object getObject() {
    return cObject;
  }

  public int getFormat() {
    return cFormat;
  }

}
