package com.jalnenor.ecim.foundation.basic;

/**
 * Global Routines for XML Conversions and XML Output.
 */
@SuppressWarnings("PMD.ConfusingTernary")
public class XMLUtil {
  /**
   * Konvertiert alle Zeichen ausser Buchstaben a-z/A-Z, Ziffern und Leerzeichen zu numerischen XML-Zeichenreferenzen.
   * @param  pString               Die umzuwandelnde Zeichenfolge als Java-String
   * @return das Ergebnis der Konvertierung als Java-String, "" bei null
   */
  public static String asciiToXML(String pString)                                                  {

    if (pString == null) {
      return "";
    }

    StringBuilder  mResult    = new StringBuilder();
    char           mChar;

    // --- Convert and copy all characters to the result, replacing characters with magic meaning in XML constructs
    for (int i=0; i<pString.length(); i++) {

      mChar = pString.charAt(i);

      // Only ASCII letters, digits and space pass unchanged; every other char, including XML-safe
      // ones like '.' and '-', becomes a decimal reference, e.g. '&' becomes "&#38;".
      if ((mChar >= 'a' && mChar <= 'z') || (mChar >= 'A' && mChar <= 'Z') || (mChar >= '0' && mChar <= '9') ||
          mChar == ' ') {

        mResult.append(mChar);

      } else {

        // Works per code point, so a character outside the BMP becomes a single reference.
        int mCodePoint = pString.codePointAt(i);
        mResult.append("&#" + mCodePoint + ';');
        i += Character.charCount(mCodePoint) - 1;

      }
    }

    return mResult.toString();
  }

  /**
   * Gibt eine XML-Zeichenkette von der Form &lt;elementName&gt;content&lt;/elementName&gt;\n zurück; das endende \n ist zum besseren Lesen von XML-Code.
   * Gleichbedeutend mit: startTag(elementName) + content + endTag(elementName) + crlf()
   * @param  elementName           String das ElementName
   * @param  content               String das Content
   * @return das XML-String, fertig für Ausgabe
   */
  public static String characterTag(String elementName, String content)                            {
    // Content is not escaped here; outputCharacterTagXML escapes it.
    return startTag(elementName) + content + endTag(elementName) + crlf();  
  }

  /**
   * Erzeugt einen Zeilenvorschub \n.
   * @return String das Resultat
   */
  public static String crlf()                                                                      {
    return "\n";
  }

  /**
   * Eintrag für den Deklaration-Zeile
   */
  public static String declaration()                                                               { return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + crlf();  }

  /**
   * Returns (as a Java String) a DOCTYPE definition of the form:
   * -   &lt;!DOCTYPE pName SYSTEM "pDTDName"&gt;
   * @param pName The DOCTYPE's name, usually compatible to the XML Root element name.
   * @param pDTDName The URL of the DTD; null leaves the DOCTYPE without one.
   * @return String
   */
  public static String documentType(String pName, String pDTDName)                                 {
    pDTDName = (pDTDName==null) ? "" : "SYSTEM \"" + pDTDName + "\"";
    // pName and pDTDName are written unescaped; a null pName prints as "null".
    return "<!DOCTYPE " + pName + " " + pDTDName + ">" + crlf();
  }

  /**
   * Generiert ein end Tag </elementname>.
   * @param  pElementName String der Elementname
   * @return String das Resultat
   */
  public static String endTag(String pElementName)                                                 {
    return "</" + pElementName + ">";
  }

  /**
   * Konvertiert eine Zeichenfolge auf XML-format und gibt den konvertierten Wert formatiert
   * mit einem end-of-line zurück. Gleichbedeutend mit:<br>
   * startTag(pElementName) + asciiToXML(pContent) + endTag(pElementName) + "\n"
   * @param pElementName           Name des Tags, wie er erzeugt werden wird
   * @param pContent               Der Wert, der im tag eingeschlossen wird
   * @return                       der erzeugte Tag als String
   */
  public static String outputCharacterTagXML(String pElementName, String pContent)                 {
    return startTag(pElementName) + asciiToXML(pContent) + endTag(pElementName) + crlf();  
  }

  /**
   * Konvertiert eine Zeichenfolge auf XML-format und gibt den konvertierten Wert formatiert
   * mit einem end-of-line zurück. Wenn ein Attributwert vorhanden ist, wird das Attribut
   * in den Start-Tag eingefügt.
   * @param  pElementName          Elemnent Tag
   * @param  pContent              Content des Tags
   * @param  pAttributeName        Attribute-Name
   * @param  pAttributeValue       Attribute-Inhalt
   * @return                       der erzeugte Tag als String
   */
  public static String outputCharacterTagXML(String pElementName, String pContent, String pAttributeName,
                                              String pAttributeValue)                              {

    StringBuffer mResult = new StringBuffer(120);

    // Without an attribute value the attribute is left out entirely, even if a name is given.
    if(pAttributeValue == null) {
      mResult.append(startTag(pElementName)).append(asciiToXML(pContent)).append(endTag(pElementName)).append(crlf());
    } else {
      mResult.append(startTag(pElementName, pAttributeName, pAttributeValue)).append(asciiToXML(pContent)).append(endTag(pElementName)).
              append(crlf());
    }

    return mResult.toString();
  }

  /**
   * Erzeugt ein Tag mit einem Integer-Wert als Inhalt und einem end-of-line.
   * @param pElementName           Der Elementname
   * @param pContent               Integer das Content
   * @return String der XML-Code, passend für Ausgabe
   */
  public static String outputIntTagXML(String pElementName, int pContent)                          {
    return startTag(pElementName) + Integer.toString(pContent) + endTag(pElementName) + crlf();  
  }

  /**
   * Erzeugt ein character tag und hat nicht asciiToXML Behandlung. Das Value bleibt
   * wie es isy.
   * @param pElementName           Der Element Tagname
   * @param pContent               Der Inhalt des Elements (string)
   * @return                       Das Resultat
   */
  public static String outputUncodedTagXML(String pElementName, String pContent)                   {  
    return startTag(pElementName) + pContent + endTag(pElementName) + crlf();  
  }

  /**
   * Generiert ein Start tag mit übergebenem Element Name.
   * @param pElementName           String der Elementname
   * @return                       Das Resultat
   */
  public static String startTag(String pElementName)                                               {  
    return new StringBuffer(20).append("<").append(pElementName).append(">").toString();  
  }

  /**
   * Generiert einen Start-Tag mit einem Attribute, d.h.<br>
   * &lt;pElemntName pAttr="moin"&gt;
   * @param pElementName           Der Elementname
   * @param pAttrName              Der Attributname
   * @param pAttrValue             Der Attributwert
   */
  public static String startTag(String pElementName, String pAttrName, String pAttrValue)          {

    StringBuffer mReturn = new StringBuffer(100).append("<").append(pElementName).append(" ");

    // The attribute value is inserted as is, so a quote in it would end the attribute early;
    // escape the value beforehand.
    mReturn.append(pAttrName).append("=\"").append(pAttrValue).append("\">");

    return mReturn.toString();
  }

  /**
   * Generiert ein Start tag mit zwei Attributen, d.h.<br>
   * &lt;pElemntName pAttr1="moin" pAttr2="moin"&gt;
   * @param pElementName           Der Elementname
   * @param pAttrName1             Der Attributname 1
   * @param pAttrValue1            Der Attributwert 1
   * @param pAttrName2             Der Attributname 2
   * @param pAttrValue2            Der Attributwert 2
   */
  public static String startTag(String pElementName, String pAttrName1, String pAttrValue1, String pAttrName2,
                                 String pAttrValue2)                                               {

    StringBuffer mReturn = new StringBuffer(100).append("<").append(pElementName).append(" ");

    // Like the one-attribute form, names and values are not escaped.
    mReturn.append(pAttrName1).append("=\"").append(pAttrValue1).append("\" ");
    mReturn.append(pAttrName2).append("=\"").append(pAttrValue2).append("\">");

    return mReturn.toString();
  }
  /** property name of the DTD base url */
	public final static String DTD_BASE_PROPERTY = "dtd_base_url";  
	
} // XMLUtil
