package com.jalnenor.ecim.foundation.basic;

import java.util.Hashtable;

/**
 * This interface provides a method to get template row hashtables before they are used for template
 * replacements.
 * 
 * @see MultiTemplate
 */
public interface MultiTemplateRowRequest {

  /**
   * This method is called through a single-template creation process before the template
   * replacement is performed, i.e. if you need for instance a modified table with a completely
   * new result structure but still want to use Template with a formatted and defined template
   * string containing an inner loop (received from
   * {@link MultiTemplate#expand(TemplateStringReplacer) MultiTemplate.expand} or
   * similar)
   * <p>
   * 
   * @param caller
   *          the object that called this method, i.e. normally an instance of
   *          {@link MultiTemplate}.
   * @param row
   *          the row index that is processed currently.
   * @param serverData
   *          additional data that is stored on
   *          {@link MultiTemplate#setRequestServer(MultiTemplateRowRequest, Object)} or
   *          another method call.
   * @param basicData
   *          the current basic hashtable used, for eexample, as data object normally for a template
   *          replacement. For interface consistency, the basic data object is redirected 1:1.
   * @return a valid hashtable that is used to replace template strings for the current row.
   */
  public Hashtable getMultiTemplateRowHT(MultiTemplate caller, int row, Object serverData,
      Object basicData);

}
