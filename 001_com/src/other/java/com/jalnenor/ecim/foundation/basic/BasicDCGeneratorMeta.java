/*
 * Turns version-control keyword strings into plain values, for a generated carrier class and for
 * the generator template it came from. The constructor strips each keyword's markup with cvsStrip
 * and parses the two date keywords into timestamps. All fields are final, so parsing happens once
 * and the getters and toString only read the results. Bad input surfaces from the constructor as
 * an exception thrown by substring or Timestamp.valueOf.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * Class representing the genarator meta data for a dc class
 *  - DC-classname of the basic DC representing a collector
 *  - CVS-Info for the DCGenerator's template 
 *  - CVS-Info for the DC<br>
 */
public class BasicDCGeneratorMeta
{
  //=======================================================================
  // Fix Storage
  //=======================================================================
  final String cDCPackage;
  final String cDCClass;
  final String cDCSuperClass;
  //  DCGenerator CVS 
  final java.util.Date cGenCvsDate;
  final String cGenCvsVersion;
  final String cGenCvsAuthor;
  final String cGenCvsInfo;
  //  DC CVS 
  final java.util.Date cCvsDate;
  final String cCvsVersion;
  final String cCvsAuthor;
  final String cCvsInfo;
  
  /**
   * Raw form of a date keyword that carries no value. The constructor compares the carrier date
   * against it before stripping and stores null instead of parsing.
   */
  private static final String EMPTYDATE = "$"+"Date$"; 
  //-----------------------------------------------------------------------
  //=======================================================================
  // Constructors()
  //=======================================================================
  public BasicDCGeneratorMeta(String pDCPackage,
                              String pDCClass,
                              String pDCSuperClass,
                              String pGenCvsDate,
                              String pGenCvsVersion,
                              String pGenCvsAuthor,
                              String pGenCvsInfo,
                              String pCvsDate,
                              String pCvsVersion,
                              String pCvsAuthor,
                              String pCvsInfo)
  {
    super();
    cDCPackage = pDCPackage;
    cDCClass = pDCClass;
    cDCSuperClass = pDCSuperClass;
    //  DCGenerator CVS
    cGenCvsDate = java.sql.Timestamp.valueOf(cvsStrip(pGenCvsDate).replace('/', '-'));
    cGenCvsVersion = cvsStrip(pGenCvsVersion);
    cGenCvsAuthor = cvsStrip(pGenCvsAuthor);
    cGenCvsInfo = cvsStrip(pGenCvsInfo);
    //  DC CVS 
    cCvsDate = EMPTYDATE.equals(pCvsDate) ?
                null :
                java.sql.Timestamp.valueOf(cvsStrip(pCvsDate).replace('/', '-')); 
    cCvsVersion = cvsStrip(pCvsVersion);
    cCvsAuthor = cvsStrip(pCvsAuthor);
    cCvsInfo = cvsStrip(pCvsInfo);
  }
  //-----------------------------------------------------------------------
  /** Strip CVS keyword markup (text after the first ':' without the last character) */
  private String cvsStrip(String pVal)
  {
    // Keeps the text between the first colon and the last character, then trims it. For example,
    // "$Revision: 1.2 $" has its colon at index 9, so substring(10, 15) gives " 1.2 " and trim
    // gives "1.2". For the generator values, which have no dollar signs, the dropped last
    // character is the trailing space. With no colon, indexOf returns -1 and the kept text starts
    // at index 0. An empty string throws StringIndexOutOfBoundsException and null throws
    // NullPointerException.
    return pVal.substring(pVal.indexOf(':') + 1, pVal.length() - 1).trim();
  }
  //=======================================================================
  // toString()
  //=======================================================================
  public String toString()
  {
    // Prints carrier metadata first, then template metadata. Dates print through the timestamp's
    // own toString, and a carrier date that had no value prints as "null".
    return " -- DC-META --  (Package: "    + cDCPackage    + 
           " | Class: "      + cDCClass      + 
           " | Superclass: " + cDCSuperClass + " )\n" +
           " CheckIn: "      + cCvsDate     + 
           " | Version: "    + cCvsVersion   + 
           " | Author: "     + cCvsAuthor    +  
           " | Info: "        + cCvsInfo      + " \n" +
           " -- USED DC-GENERATOR-TEMPLATE META --\n" +        
           " CheckIn: "      + cGenCvsDate + 
           " | Version: "    + cGenCvsVersion + 
           " | Author: "     + cGenCvsAuthor +  
           " | Info: "        + cGenCvsInfo;
  }
  //-----------------------------------------------------------------------
  //=======================================================================
  // Getter()
  //=======================================================================
  public final String getCvsAuthor()
  {
    return cCvsAuthor;
  }
  //-----------------------------------------------------------------------
  public final java.util.Date getCvsDate()
  {
    // Null when the carrier date keyword carried no value; otherwise a java.sql.Timestamp typed as
    // Date.
    return cCvsDate;
  }
  //-----------------------------------------------------------------------
  public final String getCvsInfo()
  {
    return cCvsInfo;
  }
  //-----------------------------------------------------------------------
  public final String getCvsVersion()
  {
    return cCvsVersion;
  }
  //-----------------------------------------------------------------------
  public final String getDCClass()
  {
    return cDCClass;
  }
  //-----------------------------------------------------------------------
  public final String getDCPackage()
  {
    return cDCPackage;
  }
  //-----------------------------------------------------------------------
  public final String getDCSuperClass()
  {
    return cDCSuperClass;
  }
  //-----------------------------------------------------------------------
  public final String getGenCvsAuthor()
  {
    return cGenCvsAuthor;
  }
  //-----------------------------------------------------------------------
  public final java.util.Date getGenCvsDate()
  {
    // Never null: the constructor either parses the generator date or throws.
    return cGenCvsDate;
  }
  //-----------------------------------------------------------------------
  public final String getGenCvsInfo()
  {
    return cGenCvsInfo;
  }
  //-----------------------------------------------------------------------
  public final String getGenCvsVersion()
  {
    return cGenCvsVersion;
  }
  //-----------------------------------------------------------------------
}
