package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is an simple implementation for reading CSV (comma-separated values):
 * Field values containing ',' must be enclosed with '"', '"'-chars within
 * values must be doubled. Line delimiters are not supported for column names (=
 * 1st line contains names). Row delimiters are not supported, lines can head
 * 'NULL' or 'null' or '<NULL>' or '<null>' markers for DCs<br>
 * <br>
 * '"."' will translate to '.' as well, so '.' cannot be distinguished from
 * string '.' in CSV-Format<br>
 * <br>
 * Note: in "auto-detect" mode for value delimiter, SystemProperty
 * 'csv.delimiter' can fix the delimiter ',' as well, e.g. for internal use!<br>
 * <br>
 * Note: The start of the stream is checked for unicode BOMs.
 */
public class CSVReader implements DBImportReader {
  
  /**
   * Defaults to 1000 on default. This defines the max. number of columns that
   * can be handled
   */
  public static int        maxColumns   = 1000;
  
  protected char           valueDelimiter;
  
  protected char           stringDelimiter;
  
  protected Reader         ir;
  
  protected int            cPos         = 0;
  
  protected char[]         inputBuffer  = new char[8192];
  
  protected int            ibFill       = 0;
  
  protected int            ibPos        = 0;
  
  protected int            lineNr       = -1;
  
  protected String[]       columns      = null;
  
  protected StringBuffer   currentLine  = new StringBuffer(1);
  
  // **************************************************************************
  // CONSTRUCTORS (public)
  // **************************************************************************
  
  /**
   * Create a CSV reader. The column names are read from the 1st (head) line of
   * file/stream. Auto-detection of value and string delimiters will take place.
   * 
   * @param _is
   * @throws ServerException
   */
  public CSVReader(InputStream _is) throws ServerException {
    this(new InputStreamReader(_is));
  }
  
  /**
   * Create a CSV reader. Use column names specified at constructor. Stream
   * should have no leading empty lines (e.g. if stream was preceded by header
   * lines), otherwise the first line of stream will be used as names of the
   * data columns!
   * 
   * @param _is
   * @param _columnHeadlines
   * @throws ServerException
   */
  public CSVReader(InputStream _is, String _columnHeadlines) throws ServerException {
    this(new InputStreamReader(_is), _columnHeadlines);
  }
  
  /**
   * Create a CSV reader. The column names are read from the 1st (head) line of
   * file/stream. No auto-detection of value and string delimiters will take
   * place.
   * 
   * @param _is
   * @param _valueDelimiter
   * @param _stringDelimiter
   * @throws ServerException
   */
  public CSVReader(InputStream _is, char _valueDelimiter, char _stringDelimiter)
      throws ServerException {
    this(new InputStreamReader(_is), _valueDelimiter, _stringDelimiter);
  }
  
  /**
   * Create a CSV reader. Use column names specified at constructor. Stream
   * should have no leading empty lines (e.g. if stream was preceded by header
   * lines), otherwise the first line of stream will be used as names of the
   * data columns! No auto-detection of value and string delimiters will take
   * place.
   * 
   * @param _is
   * @param _valueDelimiter
   * @param _stringDelimiter
   * @param _columnHeadlines
   * @throws ServerException
   */
  public CSVReader(InputStream _is, char _valueDelimiter, char _stringDelimiter, String _columnHeadlines)
      throws ServerException {
    this(new InputStreamReader(_is), _valueDelimiter, _stringDelimiter, _columnHeadlines);
  }
  
  /**
   * Create a CSV reader. The column names are read from the 1st (head) line of
   * file/stream. Auto-detection of value and string delimiters will take place.
   * 
   * @param _ir
   * @throws ServerException
   */
  public CSVReader(Reader _ir) throws ServerException {
    this(_ir, (String) null);
  }
  
  /**
   * Create a CSV reader. Use column names specified at constructor. Stream
   * should have no leading empty lines (e.g. if stream was preceded by header
   * lines), otherwise the first line of stream will be used as names of the
   * data columns! Auto-detection of value and string delimiters will take
   * place.
   * 
   * @param _ir
   * @param _columnHeadlines
   * @throws ServerException
   */
  public CSVReader(Reader _ir, String _columnHeadlines) throws ServerException {
    // A value delimiter of '\0' means "auto-detect": parseConfigLine then derives it from the
    // header line, while the string delimiter is fixed to '"'.
    this(_ir, '\0', '"', _columnHeadlines);
  }
  
  /**
   * Create a CSV reader. The column names are read from the 1st (head) line of
   * file/stream. No auto-detection of value and string delimiters will take
   * place.
   * 
   * @param _ir
   * @param _valueDelimiter
   * @param _stringDelimiter
   * @throws ServerException
   */
  public CSVReader(Reader _ir, char _valueDelimiter, char _stringDelimiter)
      throws ServerException {
    this(_ir, _valueDelimiter, _stringDelimiter, (String) null);
  }
  
  /**
   * Create a CSV reader. Use column names specified at constructor. Stream
   * should have no leading empty lines (e.g. if stream was preceded by header
   * lines), otherwise the first line of stream will be used as names of the
   * data columns! No auto-detection of value and string delimiters will take
   * place.
   * 
   * @param _ir
   * @param _valueDelimiter
   * @param _stringDelimiter
   * @param _columnHeadlines
   * @throws ServerException
   */
  public CSVReader(Reader _ir, char _valueDelimiter, char _stringDelimiter, String _columnHeadlines)
      throws ServerException {
    super();
    try {
      this.ir = _ir;
      this.stringDelimiter = _stringDelimiter;
      this.valueDelimiter = _valueDelimiter;
      this.parseConfigLine( (_columnHeadlines == null) ? nextLine() : _columnHeadlines);
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  // **************************************************************************
  // BASIC FUNCTIONS (public)
  // **************************************************************************
  
  public void close() throws ServerException {
    try {
      this.ir.close();
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  // **************************************************************************
  // STATIC UTILITY FUNCTIONS (public)
  // **************************************************************************
  
  /**
   * Returns the delimiter configured for CSV-Files by SystemProperty
   * 'csv.delimiter', or null if no delimiter is configured<br>
   * <br>
   * Note: If SystemProperty 'csv.delimiter' is null (not set), delimiter will
   * be requested from ConfigMap: 'io'-'csv'-'delimiter'
   * 
   * @return
   */
  public static String getDefaultCSVColumnDelimiter() {
    String delim = null;
    try {
      delim = System.getProperty("csv.delimiter");
    } catch (SecurityException mSEx) {}
    if (delim == null) {
      delim = StringTool.nullToEmpty(ConfigMap.get().
        getSubConfig("io", "csv").get("delimiter"));
    }
    // An empty setting, whether from the property or the config map, is reported as null, so
    // callers only test for null. Only the first character of a longer value is used by
    // detectValueDelimiter.
    return ( (delim.length() < 1) ? null : delim);
  }
  
  /**
   * Detect CSV value delimiter for a specified String line<br>
   * <br>
   * Note: In "Auto-Detect"-Mode, SystemProperty 'csv.delimiter' can fix the
   * delimiter ',' as well, e.g. for internal use!
   * 
   * @param columnNames
   * @param stringDelim
   * @return <- detected delimiter char
   */
  public static char detectValueDelimiter(String columnNames, char stringDelim) {
    String delParm = CSVReader.getDefaultCSVColumnDelimiter();
    char delim = ',';
    char dd = 0;
    boolean inStr = false;
    boolean fail = false;
    // A configured delimiter always wins over detection, so a header such as "a;b" is still split
    // on ',' when 'csv.delimiter' is ','.
    if (delParm != null && delParm.length() > 0) {
      delim = delParm.charAt(0);
    } else if (columnNames != null && columnNames.length() > 0) {
      // The scan learns the delimiter from the characters next to quoted names: for "\"A\";\"B\""
      // the char after the first closing quote and before the second opening quote are both ';'.
      // Any disagreement between those neighbours sets fail.
      for (int c = 0; c < columnNames.length() && !fail; c ++) {
        if (columnNames.charAt(c) == stringDelim) {
          if (!inStr) {
            if (c > 0) {
              fail = (dd == 0) ? false : dd != columnNames.charAt(c - 1);
              dd = columnNames.charAt(c - 1);
            }
            inStr = true;
          } else if (c < (columnNames.length() - 1)) {
            if (columnNames.charAt(c + 1) == stringDelim) {
              // A doubled string delimiter inside a quoted name is an escaped quote, so it is
              // skipped and the string stays open.
              c ++;
            } else {
              fail = (dd == 0) ? false : dd != columnNames.charAt(c + 1);
              dd = columnNames.charAt(c + 1);
              inStr = false;
            }
          } else {
            inStr = false;
          }
        }
      }
      // An unterminated quote or inconsistent neighbours discard the learned value and fall back
      // to the plain character search below.
      if (fail || inStr) {
        Dbg.get().println(3,
          CSVReader.class, null, "Failed to autodetect value delimiter!");
        dd = 0;
      }
      if (dd == 0) {
        /* no fixed delimiter!? */
        if (columnNames.indexOf(stringDelim) == -1) {
          if (columnNames.indexOf(',') != -1) {
            delim = ',';
          } else if (columnNames.indexOf(';') != -1) {
            delim = ';';
          } else if (columnNames.indexOf(':') != -1) {
            delim = ':';
          } else if (columnNames.indexOf('\t') != -1) {
            delim = '\t';
          }
        }
      } else {
        delim = dd;
      }
    }
    
    return delim;
  }
  
  // **************************************************************************
  // PUBLIC METHODS
  // **************************************************************************
  
  public void fillDataRow(DBDataRow r, String line) {
    boolean inString = false;
    boolean ignoreRemaining = false;
    int column = 0;
    StringBuffer value = new StringBuffer(500);
    for (int i = 0; i < line.length(); i ++) {
      char chr = line.charAt(i);
      // A value delimiter inside an open string is literal; outside, it ends the current column
      // even after a closed string, clearing ignoreRemaining.
      if (chr == this.valueDelimiter) {
        // value delimiter -> set value
        if (!inString) {
          r.setValue(column ++, value.toString());
          value = new StringBuffer(500);
          ignoreRemaining = false;
        } else {
          value.append(chr);
        }
      } else if (!ignoreRemaining) {
        if (chr == this.stringDelimiter) {
          if (!inString) {
            // A string delimiter only opens a string at the very start of a value; in the middle,
            // as in ab"c, it is kept as a plain character.
            if (value.length() == 0) {
              // start of a string
              inString = true;
            } else {
              value.append(chr);
            }
          } else {
            if ((i + 1) < line.length()) {
              if (line.charAt(i + 1) == this.stringDelimiter) {
                // a doubled delimiter -> add to value and skip next one
                i ++;
                value.append(this.stringDelimiter);
              } else {
                // string is closed, ignore all until next value delimiter
                inString = false;
                // Anything after a closing quote up to the next value delimiter is dropped, so
                // "ab"x,c gives the values ab and c.
                ignoreRemaining = true;
              }
            } else {
              // string is closed
              inString = false;
              ignoreRemaining = true;
            }
          }
        } else {
          value.append(chr);
        }
      }
    }
    // now write last values, if any
    r.setValue(column, value.toString());
  }
  
  public String getColumnName(int idx) {
    if (this.columns == null) {
      return null;
    }
    if (idx >= 0 && idx < this.columns.length) {
      return this.columns[idx];
    }
    return null;
  }
  
  public String[] getColumnNames() {
    return this.columns;
  }
  
  public int getColumns() {
    if (this.columns == null) {
      return 0;
    }
    return this.columns.length;
  }
  
  public String getCurrentLine() {
    return this.currentLine.toString();
  }
  
  public int getLineNo() {
    return this.lineNr;
  }
  
  public DBDataRow getRow() throws ServerException {
    boolean isEmpty = false;
    try {
      DBDataRow dr = new DBDataRow(this.columns.length);
      String nr = nextLine();
      isEmpty = (nr == null);
      if (!isEmpty) {
        // a line consisting only of value delimiters counts as empty
        isEmpty = true;
        // Scanning from the end stops at the first character that is not a value delimiter; a line
        // of only ",,," yields null just like end of stream.
        for (int i = nr.length() - 1; i >= 0 && isEmpty; i --) {
          isEmpty = (nr.charAt(i) == this.valueDelimiter);
        }
      }
      if (isEmpty) {
        dr = null;
      } else {
        fillDataRow(dr, nr);
        // A row whose first value stays null is treated as no row. Rows longer than the header
        // depend on how DBDataRow.setValue handles an index beyond its size.
        if (dr.getValue(0) == null) {
          dr = null;
        }
      }
      return dr;
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  public Vector getRows(int count) throws ServerException {
    Vector r = new Vector(count > 0 ? count : 1);
    // Fewer than count rows are returned when the stream ends; null rows from getRow() are still
    // added to the Vector.
    for (int i = 0; i < count && this.hasMoreRows(); i ++) {
      r.addElement(this.getRow());
    }
    return r;
  }
  
  /**
   * Get one row of DCs as given instance [generic 1-row-getter]<br>
   * <br>
   * 
   * 
   * @param pBasicDataCarrierClass <- Class of BasicDataCarrier to create
   * @return <- new DC instance of given DC-Class if reader has a row, null
   *         otherwise
   * @throws ServerException
   */
  public BasicDataCarrier getRow(Class pBasicDataCarrierClass)
      throws ServerException {
    return getRow(pBasicDataCarrierClass, getColumnNames());
  }
  
  /**
   * Get one row of DCs as given instance [generic 1-row-getter]<br>
   * <br>
   * 
   * 
   * @param pBasicDataCarrierClass <- Class of BasicDataCarrier to create
   * @param pFieldNames <- String[] of fieldnames for setFromString()
   *          assuming that order and count of this parameter match order and
   *          count of the CSV columns; if an element of pFieldNames is null or
   *          empty, the value is discarded in target DC
   * @return <- new DC instance of given DC-Class if reader has a row, null
   *         otherwise
   * @throws ServerException
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#setFromString(java.lang.String,
   *      java.lang.String)
   */
  public BasicDataCarrier getRow(Class pBasicDataCarrierClass,
    String[] pFieldNames) throws ServerException {
    // null is returned both at end of stream and for rows getRow() judges empty, so callers cannot
    // tell the two apart.
    DBDataRow pRow = this.hasMoreRows() ? getRow() : null;
    BasicDataCarrier mBDC = null;
    try {
      if (pRow != null) {
        mBDC = (BasicDataCarrier) pBasicDataCarrierClass.newInstance();
        // Field names map to columns by position; a null or empty name skips that column's value.
        for (int i = 0; i < pFieldNames.length; i ++) {
          if (StringTool.emptyToNull(pFieldNames[i]) != null) {
            mBDC.setFromString(pFieldNames[i], pRow.getValue(i));
          }
        }
      }
      return mBDC;
    } catch (Exception mEx) {
      throw new ServerException(
        "Failed to read DCs from Reader/Stream: " + pBasicDataCarrierClass, mEx);
    }
  }
  
  protected ArrayList getRows(Class pBasicDataCarrierClass)
      throws ServerException {
    String[] mColumnNames = getColumnNames();
    ArrayList mRes = new ArrayList();
    BasicDataCarrier mBDC = null;
    while (this.hasMoreRows()) {
      mBDC = getRow(pBasicDataCarrierClass, mColumnNames);
      // Empty rows produce no carrier and are skipped, so the list can be shorter than the number
      // of data lines.
      if (mBDC != null)
        mRes.add(mBDC); // add DC's field-values to List
    }
    return mRes;
  }
  
  public boolean hasMoreRows() throws ServerException {
    int c;
    try {
      c = readChar();
      if (c != -1) {
        // Peeking one character pushes it back by stepping ibPos; this is valid because readChar()
        // has just returned from the current buffer, so ibPos is at least 1.
        this.ibPos --;
      }
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
    return (c != -1);
  }
  
  public static void main(String[] args) {
    
  }
  
  // **************************************************************************
  // Helper Methods
  protected String nextLine() throws IOException {
    int dCount = 0;
    this.currentLine = new StringBuffer(500);
    for (int c = readChar(); c >= 0; c = readChar()) {
      char chr = (char) c;
      // A newline ends the line only when an even number of string delimiters has been seen, so a
      // quoted value may contain line breaks. For example, "a\nb",c is read as a single line.
      if (((dCount & 1) == 0) && (chr == '\n')) {
        break;
      } else {
        this.currentLine.append(chr);
        if (this.stringDelimiter == chr) {
          dCount ++;
        }
      }
    }
    // lineNr starts at -1, so the header line becomes 0 and the first data line 1. At end of
    // stream this still counts up and returns "" rather than null.
    this.lineNr ++;
    String nl = this.currentLine.toString();
    // Only one trailing '\r' is removed, so CRLF files read like LF files; any '\r' inside a
    // quoted value is kept.
    if ((nl != null) && nl.endsWith("\r")) {
      nl = nl.substring(0, nl.length() - 1);
    }
    return nl;
  }
  
  protected void parseConfigLine(String line) {
      if(this.valueDelimiter == '\0')
    	  this.valueDelimiter = detectValueDelimiter(line,this.stringDelimiter); 
      int count = 0;
      // The row is sized to maxColumns and nulled, so the first null marks the end of the header.
      // Headers wider than maxColumns depend on how DBDataRow handles the overflow.
      DBDataRow dr = new DBDataRow(maxColumns);
      // prefill DBDataRow with null values
      for (count = 0; count < dr.values.length; count ++) {
        dr.values[count] = null;
      }
      fillDataRow(dr, line);
      // copy read values to member array for initial column names
      for (count = 0; count < dr.values.length && dr.values[count] != null; count ++) {
        ;
      }
      if (count > dr.values.length) {
        count = dr.values.length;
      }
      this.columns = new String[count];
      System.arraycopy(dr.values, 0, this.columns, 0, count);
      for (int i = 0; i < count; i ++) { // remove all trailing ',' and ';' from
        // column-names
        while (this.columns[i].endsWith(";") || this.columns[i].endsWith(",")) {
          this.columns[i] = StringTool.rtrim(this.columns[i], ",;");
        }
      }
  }
  
  /**
   * The new column is appended after the existing ones, and its index is returned.
   */
  protected int addExtraColumn(String pColName) {
    String[] nCols = new String[ (this.columns == null ? 0 : this.columns.length) + 1];
    if (this.columns != null) {
      System.arraycopy(this.columns, 0, nCols, 0, this.columns.length);
    }
    nCols[nCols.length - 1] = pColName;
    this.columns = nCols;    
    return nCols.length - 1;
  }
  
  protected int readChar() throws IOException {
    if (this.ibPos >= this.ibFill) {
      this.ibFill = this.ir.read(this.inputBuffer);
      // observe 1st read (File->wrapped in buffer -> read)
      if (this.cPos == 0 && this.ibPos == 0 && this.ibFill >= 4) {
        IOTools.checkForUnicodeBOMs(
          new String(this.inputBuffer, 0, 4), null);
      }
      this.cPos += this.ibFill;
      this.ibPos = 0;
    }
    // After read() returns -1, ibFill stays -1 and ibPos 0, so each later call reads again and
    // returns -1 for as long as the reader does.
    return ( (this.ibFill == -1) ? -1 : this.inputBuffer[this.ibPos ++]);
  }
  
  /**
   * Static functionality to resort a CSV-File by "tree-sorting" it. This will
   * sort a file like a topological sort and will take the relationship by
   * origin-reference-values of the CSV columns<br>
   * Example: To resort a file by CSV-Column "NUMBER" with referenced columns
   * defined by "PARENTNR", NUMBER "F00-A1-00-B1" -> PARENT "F00-A1-00-B0" ->
   * PARENT "F00-A1-00"<br>
   * Note for comparison with: For Root-Items, origin or reference-value "null",
   * "NULL", "<null>" or "<NULL>" are compared as null-reference!<br>
   * Note: File will be replaced  by sorted rows!
   * 
   * @param srcfile - File with CSV-Header and rows to resort
   * @param keycolumn - String column to de-reference rows within CSV
   * @param refcolumn - String column which references keycolumn by value
   * @throws ServerException with message if keycolumn or refcolumn is not found
   *           in CSV
   * @throws IOException if error occurs reading/writing files
   */
  public static void treesortCSVFile(String srcfile, String keycolumn,
    String refcolumn) throws ServerException, IOException {
    // Sorted rows go to a ".$$$" sibling, which finally replaces the source file. The delete and
    // rename results are not checked.
    File sf = new File(srcfile), df = new File(srcfile + ".$$$");
    FileReader fi = new FileReader(sf);
    BufferedReader ir = new BufferedReader(fi);
    BufferedWriter wr = new BufferedWriter(new FileWriter(df));
    CSVReader cr = new CSVReader(ir, ',', '"');
    int columns = cr.getColumns(), kidx = -1, ridx = -1;
    String[] columnNames = new String[columns];
    int loop = 0;
    // One table holds both written key values and Integer row numbers, so a row written in an
    // earlier pass is never written twice.
    Hashtable refs = new Hashtable(6000, 10F);
    // get neccessary indexes
    keycolumn = keycolumn.toUpperCase();
    refcolumn = refcolumn.toUpperCase();
    for (int i = 0; i < columns; i ++) {
      columnNames[i] = cr.getColumnName(i);
      if (columnNames[i].toUpperCase().equals(keycolumn)) {
        kidx = i;
      }
      if (columnNames[i].toUpperCase().equals(refcolumn)) {
        ridx = i;
      }
    }
    if (kidx < 0) {
      throw new ServerException("Key-Column not found: '" + keycolumn + "'");
    } else if (ridx < 0) {
      throw new ServerException("Ref-Column not found: '" + refcolumn + "'");
    }
    // create CSV-Output
    CSVWriter cw = new CSVWriter(wr, columnNames, true, true);
    // set NULL-Root-Values : NULL, null, <NULL>, <null>
    refs.put("NULL", Boolean.TRUE);
    refs.put("null", Boolean.TRUE);
    refs.put("<NULL>", Boolean.TRUE);
    refs.put("<null>", Boolean.TRUE);
    // now sort, looping for rows that reference rows further down the file
    int toWrite, written,current;
    do {
      toWrite = 0;
      written = 0;
      current = 0;
      if (cr == null) {
        fi = new FileReader(sf);
        ir = new BufferedReader(fi);
        cr = new CSVReader(ir, ',', '"');
      }
      while (cr.hasMoreRows()) {
        current ++;
        DBDataRow row = cr.getRow();
        if (row == null) {
          continue;
        }
        String r = row.getValue(ridx), k = row.getValue(kidx);
        // A row is written once its reference is already written, or if it references itself.
        // Otherwise it is delayed to a later pass that rereads the file from the start.
        if ((refs.get(r) == null) && (!r.equals(k))) {
          toWrite ++;
        } else {
          if (refs.get(new Integer(current)) == null) {
            cw.write(row);
            refs.put(k, Boolean.TRUE);
            refs.put(new Integer(current), Boolean.TRUE);
            written ++;
          }
        }
      }
      ir.close();
      fi.close();
      cr = null; // force reopening
      Dbg.get().println(5, CSVReader.class, null,
        "CSV-File-Tree-Sort LOOP-"+(++loop)+": " + written + " rows stored, " + toWrite + " rows delayed...");
    } while (written > 0 && toWrite > 0); // until a run writes no rows or
    // no rows are delayed any more
    
    // now, all uncycled rows are written...
    if (toWrite > 0) {
      // there are some with problem- cycle- or head-not-found
      Dbg.get().println(3, CSVReader.class, null,
        "CSV-File-Tree-Sort: Head not found or cycle for " + toWrite + " CSV-Rows, appending to end unsorted!");
      fi = new FileReader(sf);
      ir = new BufferedReader(fi);
      cr = new CSVReader(ir, ',', '"');
      while (cr.hasMoreRows()) {
        DBDataRow row = cr.getRow();
        if (row == null) {
          continue;
        }
        String k = row.getValue(kidx);
        // Leftover rows are found by their key not being in the table, so a delayed row whose key
        // equals a written key is not appended.
        if (refs.get(k) == null) {
          cw.write(row);
        }
      }
      ir.close();
      fi.close();
    }
    refs.clear();
    wr.flush();
    wr.close();
    sf.delete();
    df.renameTo(sf);
  }
  
}
