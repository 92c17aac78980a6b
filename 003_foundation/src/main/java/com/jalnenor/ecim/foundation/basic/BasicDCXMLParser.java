/*
 * Builds a list of data carriers from XML with a SAX handler whose callbacks keep three stacks in
 * step. An element with a class attribute creates an ArrayList or data carrier and pushes it. A
 * data carrier is also added to the innermost open list. An element without one names a field of
 * the innermost data carrier, and its collected text is set on that field when it ends. The list
 * from an element named "AL" becomes the result.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DC XML Parser
 *
 * @param <T> the data carrier type of the parsed result list
 */
public class BasicDCXMLParser<T extends BasicDataCarrier> extends DefaultHandler {

  /**
   * Lists that are still open, innermost on top; a new data carrier is added to the top list.
   */
  Stack<Object>   cALStack     = new Stack<Object>();
  /**
   * Data carriers that are still open; field elements are set on the top one.
   */
  Stack<Object>   cDCStack     = new Stack<Object>();
  /**
   * One entry per open element of any kind, including "" for field elements, so each endElement
   * can pop the entry its startElement pushed.
   */
  Stack<Object>   cAllContainers  = new Stack<Object>();
  String          cCurDCFieldName  = null;
  
  /**
   * Text is gathered across callbacks and only cleared after a field is set, so it may hold
   * surrounding whitespace, which endElement trims off.
   */
  StringBuffer    cElementData   = new StringBuffer();
  ArrayList<T>    cResultAL     = null;

  public static <T extends BasicDataCarrier> ArrayList<T> xmlToDCList(InputStream xmlIS) 
                                        throws BasicDCXMLParseException {
    try {    
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser ls = factory.newSAXParser();
      BasicDCXMLParser<T> ph = new BasicDCXMLParser<T>();
      // The parser calls startElement, characters and endElement on the handler as it reads the
      // stream.
      ls.parse(xmlIS, ph);
      return ph.getResultAL();
    } catch( Exception e) {
      // Every failure is wrapped here, including SAXExceptions thrown by the handler callbacks.
      throw new BasicDCXMLParseException("Cannot Parse DC XML Data.", e);
    }
  } 

  public static <T extends BasicDataCarrier> ArrayList<T> xmlToDCList(String xml) 
                                                    throws BasicDCXMLParseException {
    // getBytes() encodes with the platform default charset.
    return xmlToDCList(new ByteArrayInputStream( xml.getBytes() ));
  }
  
  public static <T extends BasicDataCarrier> ArrayList<T> xmlToDCList(File xmlFile) 
                                                        throws BasicDCXMLParseException {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(xmlFile);
      return xmlToDCList(fis);
    } catch( FileNotFoundException e) {
      throw new BasicDCXMLParseException("Cannot Parse DC XML Data. File not found.", e);
    } finally {
      // The stream is always closed, and errors from closing are ignored.
      if (fis != null) {
        try {
          fis.close();
        } catch( IOException e) {
          // nothing to do
        }
      }
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    for (int i = 0; i < length; i++) {
      cElementData.append(ch[start + i]);
    }
  }

  @SuppressWarnings("unchecked")
  public void startElement( String uri, String localName, 
                            String qName, Attributes attributes) 
                                    throws SAXException {
    String className = null;
    // Any element named "AL" with the ArrayList class becomes the result, and the last such
    // element that is opened wins.
    boolean mIsTopLevelContainer = "AL".equals(qName);
    Object container;
    
    for ( int i=0; i<attributes.getLength(); i++ ) {        
      if ( "class".equals( attributes.getQName(i) ) ) 
        className = attributes.getValue(i);
    } 
    
    if (className == null) {
      cAllContainers.push("");
      cCurDCFieldName = qName;
    } else {
      try {
        // Only ArrayList or BasicDataCarrier subclasses may be created; any other class name fails
        // before it is instantiated.
        if (!isDCContainerClass(className)) {
          throw new SAXException("Class '" + className + "' is neither a data carrier nor an ArrayList.");
        }
        container = ReflectTool.newInstance(className);
      } catch (Exception e) {
        throw new SAXException("Cannot instantiate new '" + className + "'.", e);
      }
      
      cAllContainers.push(container);
      if ( className.equals( ArrayList.class.getName() ) ) {
        try {
          // A list nested in a data carrier is stored under the element's name. A list outside any
          // carrier is only pushed onto the stack.
          if (cDCStack.size() > 0) {
            BasicDataCarrier dc = (BasicDataCarrier)cDCStack.peek();
            if (dc != null) {
              //set for DC
              BasicDCFieldMeta mMeta = dc.getFieldMeta(qName);
              // A list element whose name is not a known field of the enclosing carrier stops the
              // parse.
              if (mMeta == null) {
                throw new SAXException("Cannot set DC  '" + className + 
                                       "', field " + qName + ", no field meta availeable, field unknown!!!");
              } else {
                // A field whose meta says DC is given a single element, not the list. The list is
                // still empty here, so that element is set when the list element ends.
                if (mMeta.isDC()) {
                  // set in endElement
                } else {
                  dc.set(qName, container );
                }
              }
            }
          }
        } catch( BasicDCReflectFailedException e) {
          throw new SAXException("Cannot store AL to DC  '" + className + "' field " + qName + ".", e);
        }
        
        cALStack.push(container);
        if (mIsTopLevelContainer)
          cResultAL = (ArrayList<T>)container;
          
      } else {
          
        cDCStack.push(container);
        
        // A data carrier with no open list is only pushed onto the carrier stack and is not added
        // to any list.
        if (cALStack.size() > 0) {
          ArrayList<Object> al = (ArrayList<Object>)cALStack.peek();
          if (al != null) {
            al.add(container);
          }
        }  
      }      
    }
    
  } // startElement

  public void endElement( String uri, String localName, 
                          String qName) throws SAXException {

    //data carrier field?
    if (cDCStack.size() > 0) {
    
      // For example, with <Name>Bob</Name> inside a carrier, cCurDCFieldName is "Name" and the
      // text is "Bob", so setFromString("Name", "Bob") is called.
      BasicDataCarrier dc = (BasicDataCarrier)cDCStack.peek();
      try {
        if (cCurDCFieldName != null) {
    
          // A missing field meta only logs a message. setFromString is still called and reports
          // the error itself.
          BasicDCFieldMeta mMeta = dc.getFieldMeta(cCurDCFieldName);
          if (mMeta == null) {
            Dbg.get().println(3, this, null, 
                "No field meta available for field " + cCurDCFieldName + ", DC: " + 
                dc.getClass().getName() + ", failure on setting field expected...");
          } 
          
          dc.setFromString(cCurDCFieldName, cElementData.toString().trim());
          // Clearing the field name and the text keeps them from leaking into the next field or
          // into the closing tag of a carrier.
          cCurDCFieldName = null;
          cElementData = new StringBuffer();
        }
      } catch( BasicDCReflectFailedException e) {
        throw new SAXException("Cannot set Column '" + cCurDCFieldName + 
            "' to value '" + cElementData + "' in DC '" + dc.getClass().getName() + "'.", e);
      }
    }

    Object o = cAllContainers.pop();
    if (o instanceof ArrayList) {
      if (cALStack.size() > 0)
        cALStack.pop();
      // The list's element name is treated as the enclosing carrier's field, so DC-typed fields
      // get their single element here.
      setDCFromList(qName, (Collection)o);
    } else {
      if (o instanceof BasicDataCarrier) {
        if (cDCStack.size() > 0)
          cDCStack.pop();
      }
    }
  }

  public ArrayList<T> getResultAL() {
    return cResultAL;
  }

  /**
   * Applies only when the top carrier's field meta says DC. A list with one element sets that
   * element, an empty list leaves the field unchanged, and a list with two or more elements fails.
   */
  private void setDCFromList(String pFieldName, Collection pCont) throws SAXException {
    if (cDCStack.size() == 0)
      return;
    BasicDataCarrier dc = (BasicDataCarrier)cDCStack.peek();
    if (dc == null)
      return;
    try {
      BasicDCFieldMeta mMeta = dc.getFieldMeta(pFieldName);
      if (mMeta == null || !mMeta.isDC())
        return;
      if (pCont.size() > 1) {
        throw new SAXException("Cannot set sub DC to DC  '" + ArrayList.class.getName() + 
            "', field " + pFieldName + ", container having more than 1 element: " + pCont.size());
      }
      if (pCont.size() == 1)
        dc.set(pFieldName, pCont.toArray()[0]);
    } catch( BasicDCReflectFailedException e) {
      throw new SAXException("Cannot store AL to DC  '" + ArrayList.class.getName() + "' field " + pFieldName + ".", e);
    }
  }

  private static boolean isDCContainerClass(String pClassName) throws ClassNotFoundException {
    if (ArrayList.class.getName().equals(pClassName)) {
      return true;
    }
    Class<?> c;
    try {
      // initialize=false loads the class without running its static initializers. The context
      // class loader is tried first, then this class's loader, and a second ClassNotFoundException
      // is passed on to the caller.
      c = Class.forName(pClassName, false, Thread.currentThread().getContextClassLoader());
    } catch (ClassNotFoundException e) {
      c = Class.forName(pClassName, false, BasicDCXMLParser.class.getClassLoader());
    }
    return BasicDataCarrier.class.isAssignableFrom(c);
  }
  
}
