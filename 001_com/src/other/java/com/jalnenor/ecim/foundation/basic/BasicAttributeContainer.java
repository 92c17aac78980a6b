package com.jalnenor.ecim.foundation.basic;

import java.util.Iterator;
import java.util.Map;

/**
 * Defines an Interface for generic attribute container
 */
public interface BasicAttributeContainer {
  /** Returns a Map with all attributes as pairs of key (String)
   *  and value.
   */
  Map /* String > Object */ getAttributeMap();

  /** A generic stored attribute identified by a key (String).
   *  @param pKey String (never empty or null)
   *  @returns Object value or null if not found.
   */
  Object getAttribute(String pKey) throws Exception;

  /** A generic stored attribute identified by a key (String).
   *  @param pKey String (never empty or null)
   *  @param pVal Object value (ANY serializable type).
   */
  void setAttribute(String pKey,
                    Object pVal)   throws Exception;


  /** Removes the attribute identified by the given key.
   *  @param pKey String (never empty or null)
   */
  void removeAttribute(String pKey) throws Exception;

  /** Will remove attributes if pKeyRegExp matches.<br>
   */
  void removeAttributes(String pKeyRegExp) throws Exception;

  /** An Iterator over all attribute names (Strings).
   */
  Iterator getAttributeNameIterator();
}
