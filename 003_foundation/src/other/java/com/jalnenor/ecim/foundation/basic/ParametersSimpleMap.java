package com.jalnenor.ecim.foundation.basic;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Dieses Java-Bean stellt den aufrufenden Java-Anwendungen ein Map zur Verfuegung,
 * das beim get(x) die Konfigurationen von Parameters.getParameter(name) konsumiert.<br>
 * Alle veraendernden Methoden sowie size(), keySet(), values() und entrySet()
 * werden nicht unterstuetzt.<br>
 */

public final class ParametersSimpleMap implements Map {

  public ParametersSimpleMap() {
    // Creating the map reinitializes Parameters with empty arguments, replacing any arguments
    // given earlier and logging a warning if it was already initialized.
    Parameters.defineArguments();
  }
  
  /* (non-Javadoc)
   * @see java.util.Map#clear()
   */
  public void clear() {
    throw new NotSupportedException("clear()");
  }

  /* (non-Javadoc)
   * @see java.util.Map#containsKey(java.lang.Object)
   */
  public boolean containsKey(Object arg0) {
    // A key whose value is empty also reports false, since Parameters turns empty values into
    // null.
    return get(arg0) != null;
  }

  /* (non-Javadoc)
   * @see java.util.Map#containsValue(java.lang.Object)
   */
  public boolean containsValue(Object arg0) {
    throw new NotSupportedException("containsValue(Object arg0)");
  }

  /* (non-Javadoc)
   * @see java.util.Map#entrySet()
   */
  @Override
  public Set entrySet() {
    throw new NotSupportedException("entrySet()");
  }

  /* (non-Javadoc)
   * @see java.util.Map#get(java.lang.Object)
   */
  @Override
  public Object get(Object arg0) {
    // A null key becomes the empty string, so lookups never pass null into Parameters.
    return Parameters.getParameter(StringTool.nullToEmpty(arg0));
  }

  /* (non-Javadoc)
   * @see java.util.Map#isEmpty()
   */
  public boolean isEmpty() {
    // Always false because the contents cannot be enumerated; it makes no claim about actual
    // parameters.
    return false;
  }

  /* (non-Javadoc)
   * @see java.util.Map#keySet()
   */
  public Set keySet() {
    throw new NotSupportedException("keySet()");
  }

  /* (non-Javadoc)
   * @see java.util.Map#put(java.lang.Object, java.lang.Object)
   */
  public Object put(Object arg0, Object arg1) {
    throw new NotSupportedException("put(Object arg0, Object arg1)");
  }

  /* (non-Javadoc)
   * @see java.util.Map#putAll(java.util.Map)
   */
  public void putAll(Map arg0) {
    throw new NotSupportedException("putAll(Map arg0)");
  }

  /* (non-Javadoc)
   * @see java.util.Map#remove(java.lang.Object)
   */
  public Object remove(Object arg0) {
    throw new NotSupportedException("remove(Object arg0)");
  }

  /* (non-Javadoc)
   * @see java.util.Map#size()
   */
  public int size() {
    throw new NotSupportedException("size()");
  }

  /* (non-Javadoc)
   * @see java.util.Map#values()
   */
  public Collection values() {
    throw new NotSupportedException("values()");
  }

}
