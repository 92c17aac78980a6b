package com.jalnenor.ecim.foundation.basic;

/**
 * This class collects all stuff for a proper generation of XML documents and pages.
 */
public class XMLUtil {
    
    /**
     * ID for the BasicSettings property that contains the root URL to find all referenced DTD documents.
     */
    public static final String DTD_BASE_PROPERTY = "dtd_base_url";


  /**
   * Converts a string from ASCII to XML representation, i.e. using the form `&#10;` for LF (line-feed, 0x0a hexadecimal) et al.
   * Only letters a-z, A-Z, digits and blanks are kept as they are.
   *
   * @param ascii String to convert.
   * @return XMLized string, empty for <code>null</code>.
   */
  public static String asciiToXML(final String ascii) {
    // A null input yields an empty string rather than an exception, so the tag helpers that call
    // this always produce a well-formed element body.
    if (ascii == null) return "";
    // The input is read per code point, so a character outside the BMP becomes one reference.
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < ascii.length(); i++) {
      char ch = ascii.charAt(i);
       // Only ASCII letters, digits and the blank pass through unchanged. Every other char,
       // including XML-safe ones like '-' or '.', becomes a decimal reference of its code point.
       // For example, "a<b" becomes "a&#60;b" and a line feed becomes "&#10;".
       if (   (ch >= 'a' && ch <= 'z')
           || (ch >= 'A' && ch <= 'Z')
           || (ch >= '0' && ch <= '9')
           || ch == ' '
          )
        result.append(ch);
      else {
        result.append("&#" + ascii.codePointAt(i) + ";");
        i += Character.charCount(ascii.codePointAt(i)) - 1;
      }
        // all other characters are output as decimal character references &#nnnn;
    }
    return result.toString();    
  }

  /**
   * Generates an XML character tag for a given text.
   *
   * @param elementName XML tag, such as frame_width.
   * @param content     Text to be inserted in the XML tag.
   * @return String of the form <frame_width>nnn</frame_width>.
   */
  public static String characterTag(String elementName, String content) {
    // The content is inserted as given, without asciiToXML, so the caller must supply text that is
    // already XML-encoded. outputCharacterTagXML is the variant that encodes.
    return startTag(elementName) + content + endTag(elementName) + crlf();
  }

  /**
   * Generates the newline character sequence.
   *
   * @return newline character (LF).
   */
  public static String crlf() {
    // All helpers end elements with this sequence, so changing it changes the line endings of
    // every generated document.
    return "\n";
  }

  /**
   * Generates an XML declaration.
   *
   * @return &lt;?xml version="1.0" encoding="UTF-8"?&gt;.
   */
  public static String declaration() {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + crlf();   
  }

  /**  
   * Generates an XML docType element.
   *
   * @param pName Document root name.
   * @param pDTDName URL of the DTD; <code>null</code> leaves the DOCTYPE without one.
   * @return <!DOCTYPE *pName* SYSTEM "*pDTDName*">. 
   */
  public static String documentType(String pName, String pDTDName) {
  	// With a null DTD the result is "<!DOCTYPE root >", which keeps a trailing blank.
  	pDTDName = (pDTDName == null) ? "" : "SYSTEM \"" + pDTDName + "\"";
    return "<!DOCTYPE "+pName+" "+pDTDName+">"+crlf();
  }

  /**
   * Generates an XML end tag.
   *
   * @param pElementName XML tag, such as frame_width.
   * @return String of the form </frame_width>.
   */
  public static String endTag(String pElementName) {
    return "</"+pElementName+">";
  }

  /**
   * Converts a String from ASCII to XML representation and writes that to a String.
   *  
   * @param  pElementName XML tag name.
   * @param  pContent     XML tag content.
   * @return XML tag in String representation.
   */
  public static String outputCharacterTagXML(String pElementName, String pContent) {
    return startTag(pElementName) + asciiToXML(pContent) + endTag(pElementName) + crlf();
  }

  /**
   * Converts a String from ASCII to XML representation and adds an attribute to it.
   *  
   * @param  pElementName   XML tag name.
   * @param  pContent       XML tag content.
   * @param  pAttributeName Name of the attribute for the XML tag.
   * @param  pAttributeValue Value of the attribute for the XML tag.
   * @return XML tag in String representation.
   * 
   * <b><br><br>Hint:</b><br> 
   * If attribute value is specified as <code>null</code>, the attribute will be omitted.
   */
  public static String outputCharacterTagXML(String pElementName, String pContent,
                                             String pAttributeName, String pAttributeValue) {
    // 120 is only the initial capacity; the buffer grows for longer tags.
    StringBuffer mResult = new StringBuffer(120);
    // When the attribute value is null, pAttributeName is ignored and a plain start tag is
    // written. Only the content is encoded; the attribute value is passed on unencoded.
    if (pAttributeValue == null)
      mResult.append(startTag(pElementName)).append(asciiToXML(pContent)).append(endTag(pElementName)).append(crlf());
    else
      mResult.append(startTag(pElementName, pAttributeName, pAttributeValue)).append(asciiToXML(pContent)).append(endTag(pElementName)).append(crlf());
    return mResult.toString();
  }

  /**
   * Converts an int value to an XML character tag.
   * <br>XML output: &lt;Tag&gt;Content&lt;/Tag&gt;
   *
   * @param  pElementName XML tag name.
   * @param  pContent     XML tag content.
   * @return XML tag in String representation.
   */
  public static String outputIntTagXML(String pElementName, int pContent) {
    return startTag(pElementName) + Integer.toString(pContent) + endTag(pElementName) + crlf();
  }

  /**
   * Writes XML data to a String without applying ASCII-XML conversion and assumes the content is already XML-encoded.
   *
   * @param  pElementName XML tag name.
   * @param  pContent     XML tag content.
   * @return XML tag in String representation.
   */
  public static String outputUncodedTagXML(String pElementName, String pContent) {
    return startTag(pElementName) + pContent + endTag(pElementName) + crlf();
  }

  /**
   * Generates an XML start tag.
   *
   * @param pElementName XML tag, such as frame_width.
   * @return String of the form &lt;frame_width&gt;.
   */
  public static String startTag(String pElementName) {
    return new StringBuffer(20).append("<").append(pElementName).append(">").toString();
  }

  /**
   * Generates an XML start tag with an attribute.
   *  
   * @param  pElementName XML tag name.
   * @param  pAttrName    Attribute name.
   * @param  pAttrValue   Attribute value.
   * @return XML tag in String representation.
   */
  public static String startTag(String pElementName, String pAttrName, String pAttrValue) {
    // The attribute value is written between double quotes as given, so it must not contain an
    // unencoded '"', '<' or '&'.
    StringBuffer mReturn = new StringBuffer(100).append("<").append(pElementName).append(" ");
    mReturn.append(pAttrName).append("=\"").append(pAttrValue).append("\">");
    return mReturn.toString();
  }

  /**
   * Generates an XML start tag with two attributes.
   *  
   * @param  pElementName  XML tag name.
   * @param  pAttrName1    Attribute 1 name.
   * @param  pAttrValue1   Attribute 1 value.
   * @param  pAttrName2    Attribute 2 name.
   * @param  pAttrValue2   Attribute 2 value.
   * @return XML tag in String representation.
   */
  public static String startTag(String pElementName, String pAttrName1, String pAttrValue1,
                                String pAttrName2, String pAttrValue2) {
    StringBuffer mReturn = new StringBuffer(100).append("<").append(pElementName).append(" ");
    // A blank separates the two attributes. The second attribute closes the tag.
    mReturn.append(pAttrName1).append("=\"").append(pAttrValue1).append("\" ");
    mReturn.append(pAttrName2).append("=\"").append(pAttrValue2).append("\">");
    return mReturn.toString();
  }

}
