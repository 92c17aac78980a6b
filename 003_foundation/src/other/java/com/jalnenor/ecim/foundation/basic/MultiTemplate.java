package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A MultiTemplate is a string template that is used to represent more than one data row. It
 * provides the same functions as a template but repeats the template for each row provided by the
 * iterator. For example, if the user inputs "do {name} {quickinfo_text}[/br]", the result will be
 * something like "do artak1 [quickinfo]text1[/quickinfo][/br] do artak1
 * [quickinfo]text2[/quickinfo][/br]".
 * <p>
 * The {@link EIterator} given in the constructor must contain {@link Hashtable Hashtables} as
 * elements.
 * <p>
 * It is also possible to provide a custom row request server, which will get notified before the
 * specified template is expanded for the particular row.
 * <p>
 * On construction with a default synchronization parameter that has the value
 * <code>true</code> it will be indicated that the returned
 * <code>String[]</code> from the particular expand method are synchronized (see {@link Template}).
 * 
 * @see MultiTemplateRowRequest
 * @see Template
 */
public class MultiTemplate implements Serializable {

	private static final long serialVersionUID = 2778621113505483819L;

	/**
   * The iterator providing the rows.
   */
  protected EIterator iterator;

  /**
   * The template string description.
   */
  protected String defString;

  /**
   * The default synchronization value. Read-only.
   */
  protected boolean defaultSync;

  /**
   * The particular template replacer used for every result generated.
   */
  protected TemplateStringReplacer htreplacer;

  /**
   * Constructor which initiates the iterator and template string. The provided iterator must fit
   * the requirements given in the class description.
   * <p>
   * Creates instance with default synchronization false.
   * 
   * @param defTemplateString
   *          the template string that should be used as reference in the expansion process. A
   *          <code>null</code> value is treated as an empty string.
   * @param it
   *          the iterator that should be used to get the rows. Must not be <code>null</code>.
   */
  public MultiTemplate(String defTemplateString, EIterator it) {
    this(defTemplateString, it, null, false);
  }

  /**
   * Constructor which initiates the iterator and template string. The provided iterator must fit
   * the requirements given in the class description.
   * <p>
   * Creates instance with default synchronization false.
   * <p>
   * You may also provide a {@link TemplateStringReplacer TemplateStringReplacer} instance that will
   * be used inside each atomic {@link Template template} to meet additional requirements.
   * 
   * @param defTemplateString
   *          the template string that should be used as reference in the expansion process. A
   *          <code>null</code> value is treated as an empty string.
   * @param it
   *          the iterator that should be used to get the rows. Must not be <code>null</code>.
   * @param replacer
   *          the replacer to be used for the particular single templates, or <code>null</code> if
   *          not useful.
   */
  public MultiTemplate(String defTemplateString, EIterator it, TemplateStringReplacer replacer) {
    this(defTemplateString, it, replacer, false);
  }

  /**
   * Constructor which initiates the iterator and template string. The provided iterator must fit
   * the requirements given in the class description.
   * 
   * @param defTemplateString
   *          the template string that should be used as reference in the expansion process. A
   *          <code>null</code> value is treated as an empty string.
   * @param it
   *          the iterator that should be used to get the rows. Must not be <code>null</code>.
   * @param defSync
   *          the default synchronization value, returned by {@link #isDefaultSynch()}.
   */
  public MultiTemplate(String defTemplateString, EIterator it, boolean defSync) {
    this(defTemplateString, it, null, defSync);
  }

  /**
   * Constructor which initiates the iterator and template string. The provided iterator must fit
   * the requirements given in the class description.
   * <p>
   * You may also provide a {@link TemplateStringReplacer TemplateStringReplacer} instance that will
   * be used inside each atomic {@link Template template} to meet additional requirements.
   * 
   * @param defTemplateString
   *          the template string that should be used as reference in the expansion process. A
   *          <code>null</code> value is treated as an empty string.
   * @param it
   *          the iterator that should be used to get the rows. Must not be <code>null</code>.
   * @param replacer
   *          the replacer to be used for the particular single templates, or <code>null</code> if
   *          not useful.
   * @param defSync
   *          the default synchronization value, returned by {@link #isDefaultSynch()}.
   */
  public MultiTemplate(String defTemplateString, EIterator it, TemplateStringReplacer replacer,
      boolean defSync) {
    defString = defTemplateString == null ? "" : defTemplateString;
    iterator = it;
    htreplacer = replacer;
    defaultSync = defSync;
  }

  /**
   * Sets a special row request server that will be notified before processing a particular template
   * row.
   * 
   * @param reqServ
   *          the {@link MultiTemplateRowRequest server} to be used.
   * @param data
   *          a data object that will be send to the server given in <var>reqServ</var> at each
   *          request call.
   * @return this instance afterwards.
   */
  public MultiTemplate setRequestServer(MultiTemplateRowRequest reqServ, Object data) {
    rowRequestServer = reqServ;
    rowRequestData = data;
    return this;
  }

  /**
   * Returns true if the user provides default synch help in the constructor.
   * 
   * @return default synch.
   */
  public final boolean isDefaultSynch() {
    return defaultSync;
  }

  /**
   * This method builds up a String array where each String element has the same structure as the
   * template table itself but with all fields replaced by real values. Each element can be used as
   * a single template.
   * <p>
   * The returned array as at least one element but may contain empty strings.
   * 
   * @return the array represented by this template that can be used to get and modify the single
   *         pseudo-templates.
   * @throws NestingRuntimeException
   *           in case of an error cause it internally calls the expand method.
   */
  public String[] expandForTemplate() throws NestingRuntimeException {
    try {
      Vector tmp; // Vector of String arrays
      String[] tmp_result;
      String[] result; // the result array

      int result_size = 0;
      int result_index = 0;
      try {
        // This is an alias, not a copy: iterating it moves the shared iterator's position.
        EIterator elements = iterator;
        // Allocate default memory
        tmp = new Vector(elements.size());
        // Counting result sizes and store the temporary results
        elements.setToStart();
        Hashtable h;
        while (elements.next()) {
          h = getRowHashtable(elements.position(), elements.getObject());
          // Each row is expanded with the same template string and replacer, using the row table
          // returned by getRowHashtable, so a row request server can replace the data for each
          // row.
          tmp_result = new Template(defString, h, null, htreplacer).expandForTemplate();
          // standard tmp_result array contain an additional final new line,
          // we want to ignore it.
          result_size += (tmp_result == null ? 0 : (tmp_result.length == 0 ? 0
              : (tmp_result.length - 1)));
          tmp.addElement(tmp_result);
        }
        // Only one closing line is kept for the whole result. For example, two rows that each
        // expand to 3 entries contribute 2 + 2 = 4 entries, and the result has length 5.
        result = new String[result_size + 1]; // +1 = for the existing last "line"
        for (int i1 = 0; i1 < tmp.size(); i1++) {
          tmp_result = (String[])((String[])(tmp.elementAt(i1)));
          int l = (tmp_result == null ? 0 : (tmp_result.length == 0 ? 0
              : (tmp_result.length - 1)));
          // tmp_result is passed even when it is null; with a length of 0 nothing is copied.
          System.arraycopy(tmp_result, 0, result, result_index, l);
          result_index += l;
        }
        // Add an empty last line
        result[result.length - 1] = new String("");
        
        tmp.removeAllElements();
        tmp = null;
        tmp_result = null;
        return result;
      } catch (EIteratorException e) {
        throw new NestingRuntimeException("EIterator-Operation failed !", e);
      }
    } catch (RuntimeException r) {
      // With no configured fallback text, runtime failures propagate. Otherwise they are logged
      // and replaced by the fallback marker in the same array shape: one line plus the empty final
      // line.
      if (Template.RUNTIMEEX == null)
        throw r;
      Dbg.get().printException(this, null, r);
      return new String[] { Template.RUNTIMEEX, "" };
    }
  }

  /**
   * Provides the template string representation of one of the internal iteration objects.
   * 
   * @param iteratorPosition
   *          the iterator position of the row to expand.
   * @return the internal iterations using the default template string.
   */
  public String[] expandForTemplate(int iteratorPosition) {
    try {
      try {
        // Moves the shared iterator; callers that are iterating it themselves will see their
        // position changed.
        iterator.set(iteratorPosition);
        boolean valid = iterator.isValid();
        // An invalid position does not fail; it yields the array form of an empty string.
        Hashtable h = valid ? getRowHashtable(iterator.position(), iterator.getObject()) : null;
        String[] res = valid ? (new Template(defString, h, null, htreplacer)).expandForTemplate()
            : Template.toStringArray("");
        return res;
      } catch (EIteratorException e) {
        throw new NestingRuntimeException("EIterator-Operation failed !", e);
      }
    } catch (RuntimeException r) {
      if (Template.RUNTIMEEX == null)
        throw r;
      Dbg.get().printException(this, null, r);
      return new String[] { Template.RUNTIMEEX, "" };
    }
  }

  /**
   * This method builds up a String where each element has the same structure as the template table
   * itself but with all fields replaced by real values.
   * 
   * @param lastReplacer
   *          the additional replacer passed to the expansion of each {@link Template}.
   * @return a string representation of the whole template.
   */
  public String expand(TemplateStringReplacer lastReplacer) throws NestingRuntimeException {
    try {
      try {
        Vector results = new Vector(iterator.size());
        Hashtable h;
        String exp;
        int sbLen = 0;
        // Generate template rows
        EIterator elements = iterator;
        elements.setToStart();
        // Advances through iterator, which is the same object as elements, so position() and
        // getObject() see the current row.
        while (iterator.next()) {
          h = getRowHashtable(elements.position(), elements.getObject());
          exp = (new Template(defString, h, null, htreplacer)).expand(lastReplacer);
          results.addElement(exp);
          // Estimate the result size
          sbLen += exp.length();
        }
        // Expand the result list to a result string
        StringBuffer buf = new StringBuffer(sbLen);
        VectorEIterator ri = new VectorEIterator(results);
        while (ri.next()) {
          buf.append((String)ri.getObject());
        }
        String res = buf.toString();
        buf = null;
        results.removeAllElements();
        return res;
      } catch (EIteratorException e) {
        throw new NestingRuntimeException("EIterator-Operation failed !", e);
      }
    } catch (RuntimeException r) {
      if (Template.RUNTIMEEX == null)
        throw r;
      Dbg.get().printException(this, null, r);
      // Unlike the array variants, this returns only the fallback marker as the whole string.
      return Template.RUNTIMEEX;
    }
  }

  /**
   * This method is called for notifying a request server in case of a new operation to perform, but
   * you may also override it.
   * 
   * @param row
   *          the internal iteration position.
   * @param h
   *          the iteration data at that position.
   * @return a Hastable as it is needed for a normal tempate replacement operation.
   */
  protected Hashtable getRowHashtable(int row, Object h) {
    // Without a server, each element must itself be a Hashtable, or the cast fails with a
    // ClassCastException.
    return rowRequestServer == null ? (Hashtable)h : // Default, generic transfer
        rowRequestServer.getMultiTemplateRowHT(this, row, rowRequestData, h);
  }

  /**
   * Returns always the total number of mappable hash tables that will be used for construction of a
   * total template again.
   */
  public int size() {
    int result = 0;
    try {
      // A failing iterator is reported as size 0 rather than as an exception.
      result = iterator.size();
    } catch (EIteratorException e) {
    }
    return result;
  }

  /** the reference to call for row hashtables */
  protected MultiTemplateRowRequest rowRequestServer = null;

  /** the data passed to the row request server on each call */
  protected Object rowRequestData = null;

  /**
   * Releases the references held by this object. The Hashtables held by the iterator are the
   * caller's row objects and are left untouched.
   */
  public void finalize() throws Throwable {
    super.finalize();
    defString = null;
    htreplacer = null;
    rowRequestServer = null;
    rowRequestData = null;
    iterator = null;
  }
}
