package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;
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
 * Read CSV files (comma seperated value, widly used in Excel and Access and so on)
 * Some important limitations:
 *    - Valid CSV-Eol: \n or \r\n -> an EOL is only kept inside string delimited fields
 *    - If field has begin- and end-string-delimiter, inside the field the string delimiter is doubled to escape
 *      it from the begin/end string detection (comma and so on are allowed inside strings)
 *    - Automatic detection of the seperator char is system.property: csv.delimiter, config: io -> csv -> delimiter
 *
 * BUGs/LIMITATIONS:
 *   Has NO support for field delimiter escaping with \ !
 *   for text: a,"b,c",d the fields are a | b,c | d => Is ok
 *   for text: a\,b,c the fields are a\ | b | c => Is NOT OK
 *   RFC4180 (IETF) is not obeyed!
 *
 */
public class CSVReader implements DBImportReader
  {
  /**
   * Upper bound for header parsing: parseConfigLine fills a row of this size, so header fields
   * beyond index 999 are dropped with a log line.
   */
  public static int
    maxColumns = 1000;
    //defines the maximum columns that are allowed by parsing a header
    //line from a CSV-File, used to allocate the parsing-array for lines/header
  /**
   * Copy of the value delimiter (auto detected or passed)
   */
  protected char
    valueDelimiter,
    /** Copy of the string delimiter, is the one char wich makes the values delimiter inside strings */
    stringDelimiter;
  protected Reader
    ir;
  protected int
    cPos    /** Tracking field for loaded chars. NOT accurate! */
      = 0;
  protected char
    inputBuffer[]
      = new char[0x2000];
  protected int
    ibFill /** Tracking Field how many chars are valid in inputBuffer */
      = 0,
    ibPos /** Next char position in inputBuffer */
      = 0;

  protected int
    lineNr
      /**
       * The CSV LineNumber, counting from 0 ... n
       */
      = -1; //each nextLine will increase this!
  protected String
    columns[]
      /**
       * All values for the column headline line read first, after
       * this, rows will be read until the EOF.
       */
      = null;
  protected StringBuffer
    currentLine
      = new StringBuffer(1);
    /** The current read line, reset by each nextLine and appended after each readChar */

  /**
   * Constructs the data reader from an arbitrary InputStream
   * reading csv-data assuming and reading all column-names from the first line.
   *
   * @depreciated
   * @param is A InputStream, may be from a file or a network
   * @throws ServerException Nearly everything
   */
  @Deprecated
  public CSVReader(InputStream is)
    throws ServerException
    { this(new InputStreamReader(is)); }
  /**
   * Constructs the data reader from an arbitrary InputStream
   * reading csv-data from a given column-name list
   *
   * @depreciated
   * @param is A InputStream, may be from a file or a network
   * @param columnHeadlines The column-names
   * @throws ServerException Nearly everything
   */
  @Deprecated
  public CSVReader(InputStream is, String columnHeadlines)
    throws ServerException
    { this(new InputStreamReader(is), columnHeadlines); }
  /**
   * Constructs the data reader from an arbitrary InputStream
   * reading csv-data assuming and reading all column-names from the first line.<br>
   * and using the given delimiter values to value[,value ...]
   *
   * @depreciated
   * @param is A InputStream, may be from a file or a network
   * @throws ServerException Nearly everything
   */
  @Deprecated
  public CSVReader(InputStream is, char valueDelimiter, char stringDelimiter)
    throws ServerException
    { this(new InputStreamReader(is), valueDelimiter, stringDelimiter); }
  /**
   * Constructs the data reader from an arbitrary InputStream
   * reading csv-data from a given column-name list
   *
   * @depreciated
   * @param is A InputStream, may be from a file or a network
   * @param columnHeadlines The column-names
   * @throws ServerException Nearly everything
   */
  @Deprecated
  public CSVReader(InputStream is, char valueDelimiter, char stringDelimiter, String columnHeadlines)
    throws ServerException
    { this(new InputStreamReader(is), valueDelimiter, stringDelimiter, columnHeadlines); }
  /**
   * Constructs the data reader from an arbitrary Stream
   * reading csv-data assuming and reading all column-names from the first line.
   *
   * @param ir A Reader, may be from a file or a network
   * @throws ServerException Nearly everything
   */
  public CSVReader(Reader ir)
    throws ServerException
    { this(ir, null); }
  /**
   * Constructs the data reader from an arbitrary Stream
   * reading csv-data from a given column-name list
   *
   * @param ir A Reader, may be from a file or a network
   * @param columnHeadlines The column-names
   * @throws ServerException Nearly everything
   */
  public CSVReader(Reader ir, String columnHeadlines)
    throws ServerException
    { this(ir, (char)0, '"', columnHeadlines); }
  /**
   * Constructs the data reader from an arbitrary Stream
   * reading csv-data assuming and reading all column-names from the first line.<br>
   * and using the given delimiter values to value[,value ...]
   *
   * @param ir A Reader, may be from a file or a network
   * @throws ServerException Nearly everything
   */
  public CSVReader(  Reader ir
                   , char valueDelimiter
                   , char stringDelimiter
                  )
    throws ServerException
    { this(ir, valueDelimiter, stringDelimiter, null); }
  /**
   * Constructs the data reader from an arbitrary Stream
   * reading csv-data from a given column-name list
   *
   * @param ir A Reader, may be from a file or a network
   * @param columnHeadlines The column-names
   * @throws ServerException Nearly everything
   */
  public CSVReader(  Reader ir
                   , char valueDelimiter
                   , char stringDelimiter
                   , String columnHeadlines
                  )
    throws ServerException
    {
    try
      {
      this.ir = ir;
      this.stringDelimiter = stringDelimiter;
      this.valueDelimiter = valueDelimiter;
      //Read all column names
      parseConfigLine(columnHeadlines != null ? columnHeadlines : nextLine());
      }
    catch(Throwable t)
      { throw new ServerException(t.getMessage(), t); }
    }
  /** {@inheritDoc} */
  @Override
  public void close()
    throws ServerException
    {
    try
      {
      ir.close();
      }
    catch(Throwable t)
      { throw new ServerException(t.getMessage(), t); }
    }
  /**
   * Get the default CSV Column delimiter
   */
  static public String getDefaultCSVColumnDelimiter()
    {
    String
      delim = null;
    //System properties may not be accessible under a security manager
    try
      { delim = System.getProperty("csv.delimiter"); }
    catch(SecurityException secEx){}
    if(delim == null)
      delim = StringTool.nullToEmpty(
                ConfigMap
                  .get()
                  .getSubConfig("io", "csv")
                  .get("delimiter")
                );
    return delim.length() < 1 ? null : delim;
    }

  /**
   * Picks the value delimiter. The csv.delimiter property or io/csv/delimiter config wins, then
   * the char next to quoted header names, then the first of , ; : TAB found. Defaults to ','.
   */
  static public char detectValueDelimiter(  String columnNames
                                       ,  char stringDelim
                                      )
    {
    String
      delParm = getDefaultCSVColumnDelimiter();
    char
      delim = ','
      , dd = 0; //Saver for multiple seperators in same string (like 'hi' , 'ho')
    boolean
      inStr = false
      , fail = false; //failure in determining the sep-char: different chars found around strings
    if(delParm != null && delParm.length() > 0)
      delim = delParm.charAt(0);
    else if(columnNames != null && columnNames.length() > 0)
      {
      //Try to determine using the stringDelimiter:
      //the char directly before/after a string is the value delim
      for(int c = 0; c < columnNames.length() && !fail; c++)
        if(columnNames.charAt(c) == stringDelim)
          if(!inStr)
            {
            //Check the char before the string start
            if(c > 0)
              {
              // Every quoted name must be preceded by the same char. Example: "a";"b" gives ';'
              // twice, while "a";"b","c" sets fail on ','.
              fail = dd != 0 && dd != columnNames.charAt(c-1);
              dd = columnNames.charAt(c-1);
              }
            inStr = true;
            }
          else if(c < columnNames.length() - 1)
            if(columnNames.charAt(c+1) == stringDelim)
              c++; //ignore the doubled string in str
            else
              {
              // The char after a closing quote must match the one seen before quotes, so a mixed
              // header fails the detection.
              fail = dd != 0 && dd != columnNames.charAt(c+1);
              dd = columnNames.charAt(c+1);
              inStr = false;
              }
          else
            inStr = false;
      //Here assume bad col-names if we have unterminated csv string
      //Detect an uncomplete col-name line, maybe \n in strings
      if(fail || inStr)
        {
        Dbg
          .get()
          .println(
            3
            , CSVReader.class
            , null
            , "Failed to autodetect value delimiter!\n" + Debug.toString(columnNames.getBytes(), 5000));
        // A failed or unterminated scan discards the guess. The plain-char fallback below then
        // applies only if the header holds no string delimiter, otherwise ',' stays.
        dd = 0;  //Give a shot using constant fallback
        }
      if(dd != 0)
        delim = dd;
      else //try fallback to common delimiter chars
        if(columnNames.indexOf(stringDelim) == -1)
          if(columnNames.indexOf(',') != -1)
            delim = ',';
          else if(columnNames.indexOf(';') != -1)
            delim = ';';
          else if(columnNames.indexOf(':') != -1)
            delim = ':';
          else if(columnNames.indexOf('\t') != -1)
            delim = '\t';
      }
    return delim;
    }

  /**
   * Fill a data row from a given csv-line
   *
   */
  public void fillDataRow(DBDataRow r, String line)
    {
    boolean
      inString  /** Tracks in string, true means after 1st string delim to next */
        = false
      , ignoreRemaining
        = false;
    int
      column
        = 0;
    StringBuffer
      value = new StringBuffer(500);

    for(int i = 0; i < line.length(); i++)
      {
      char
        chr = line.charAt(i);
      // The value delimiter is checked before ignoreRemaining, so text after a closing quote is
      // skipped only up to the next delimiter.
      if(chr == valueDelimiter)
        if(!inString)
          {
          //Finish column
          r.setValue(column++, value.toString());
          value = new StringBuffer(500);
          // The next field starts fresh, so a quote at its start opens a string again.
          ignoreRemaining = false;
          }
        else
          //Delimiter in string
          value.append(chr);
      //After a terminated string, ignore everything up to the next value delimiter
      else if(!ignoreRemaining)
        if(chr == stringDelimiter)
          if(!inString)
            if(value.length() == 0)
              inString = true;
            else
              //String-Char in non-string-data, just append
              value.append(chr);
          else
            //String-Char in string -> maybe terminate
            if(i+1 < line.length())
              //Check for doubled string delim(next) or finish the string
              if(line.charAt(i+1) == stringDelimiter)
                {
                // A doubled delimiter inside a string yields one literal delimiter, and i++ skips
                // its partner.
                value.append(stringDelimiter);
                i++;
                }
              else
                {
                inString = false;
                // Any text after the closing quote is dropped. Example: "ab"cd,e gives ab and e.
                ignoreRemaining = true;
                }
            else
              {
              // A closing quote as the last char of the line ends the string. An unterminated
              // string keeps all remaining chars, delimiters included.
              inString = false;
              ignoreRemaining = true;
              }
        else
          //append anything else from data to values
          value.append(chr);
      }
    //Write last value
    r.setValue(column, value.toString());
    }
  /** {@inheritDoc} */
  @Override
  public String getColumnName(int idx)
    {
    // Returns null before a header is set or for an out-of-range index, never throwing.
    if(columns == null)
      return null;
    else if(idx < 0 || idx >= columns.length)
      return null;
    else
      return columns[idx];
    }
  /** Get all column names */
  public String[] getColumnNames()
    { return columns; }
  /** {@inheritDoc} */
  @Override
  public int getColumns()
    {
    if(columns == null)
      return 0;
    else
      return columns.length;
    }
  /**
   * Getter for the internal line buffer.<br>
   * The line is re/setted in each nextLine() call so just use it
   * after the nextLine(), getRows(); .. etc call to get the complete
   * data (even non parsable one)<br>
   * Use the line delimiter getValueDelimiter() to split by hand/for new parsing
   */
  public String getCurrentLine()
    { return currentLine.toString(); }
  /**
   * Gets the current line number, use this for error logging
   */
  public int getLineNo()
    { return lineNr; }
  /**
   *Note: For blank lines and lines containing only separators null is returned!
   */
  @Override
  public DBDataRow getRow()
    throws ServerException
    {
    boolean
      isEmpty = false;
    try
      {
      // Rows are sized to the header, so extra fields are logged and dropped by setValue, and
      // missing ones stay null.
      DBDataRow
        dr = new DBDataRow(columns.length);
      String
        nr = null;
      //check for empty line or a line containing only sep-char's
      nr = nextLine();
      isEmpty = nr == null;
      if(!isEmpty)
        {
        isEmpty = true;
        // A line of delimiters only (",,,") or an empty line counts as blank. The loop stops at
        // the first other char from the end.
        for(int i = nr.length()-1; i >= 0 && isEmpty; i--)
          isEmpty = nr.charAt(i) == valueDelimiter;
        }
      if(isEmpty)
        //Okay, got a blank, line and return null
        dr = null;
      else
        {
        fillDataRow(dr, nr);
        // Defensive: fillDataRow always sets column 0 when columns exist, so this is null only for
        // a zero-column header.
        if(dr.getValue(0) == null)
          dr = null;
        }
      return dr;
      }
    catch(Throwable t)
      { throw new ServerException(t.getMessage(), t); }
    }
  /** Read up to count rows */
  public Vector<DBDataRow> getRows(int count)
    throws ServerException
    {
    Vector<DBDataRow>
      r = new Vector<DBDataRow>(count > 0 ? count : 1);
    // Stops early at EOF, so the result may hold fewer than count rows. Blank lines add null
    // entries.
    for(int i = 0; i < count && hasMoreRows(); i++)
      r.addElement(getRow());
    return r;
    }
  /**
   * Read the next row using the bean, loop this to get ALL beans in a file<br>
   * Does a column to field by field value assignment, to dynamicaly assign, use the
   * fieldNames parameter call with any String array
   *
   * @param basicDataCarrierClass The specified BasicDataCarrier subclass
   * @return The read, filled bean OR NULL = end-of-data reached/empty read
   * @throws ServerException throws all errors
   *                         may be a NullPointerException or  ClassNotFoundException or ...
   */
  public <T extends BasicDataCarrier> T getRow(Class<T> basicDataCarrierClass)
    throws ServerException
    { return getRow(basicDataCarrierClass, getColumnNames()); }
  /**
   * Fills next bean from the next DBDataRow using fieldNames, columns with
   * empty fieldNames are skipped
   *
   * @param fieldNames Array of columnNames
   */
  public <T extends BasicDataCarrier> T getRow(  Class<T>
                                                 basicDataCarrierClass
                                              ,  String[] fieldNames
                                             )
    throws ServerException
    {
    DBDataRow
      pRow = hasMoreRows() ? getRow() : null;
    int
      i;
    T carrier = null;
    try
      {
      if(pRow != null)
        {
        carrier = basicDataCarrierClass.newInstance();
        // Names beyond the row length read "" from getValue and not null.
        for(i = 0; i < fieldNames.length; i++)
          if(StringTool.emptyToNull(fieldNames[i]) != null)
            carrier.setFromString(fieldNames[i], pRow.getValue(i));
        }
      }
    catch(Exception ex)
      { throw new ServerException("Failed to read DCs from Reader/Stream: " + basicDataCarrierClass, ex); }
    return carrier;
    }
  /** Read all remaining rows into beans */
  protected <T extends BasicDataCarrier> ArrayList<T> getRows(Class<T> basicDataCarrierClass)
    throws ServerException
    {
    String[] colNames = this.getColumnNames();
    ArrayList<T> result = new ArrayList<T>();
    T carrier = null;
    while (this.hasMoreRows())
      {
      // Blank lines give null and are skipped, so the list holds only filled beans.
      carrier = this.getRow(basicDataCarrierClass, colNames);
      if(carrier != null)
        result.add(carrier);
      }
    return result;
    }
  /** {@inheritDoc} */
  @Override
  public boolean hasMoreRows()
    throws ServerException
    {
    int
      c;
    try
      {
      // Peeks one char and pushes it back by stepping ibPos. This is valid because readChar just
      // advanced ibPos inside the current buffer.
      c = readChar();
      if (c != -1)
        ibPos--; //Push back the peeked char
      }
    catch(Throwable t)
      { throw new ServerException(t.getMessage(), t); }
    return c != -1;
    }
  public static void main(String[] args)
    {
    }
  /**
   * Read the next line, line breaks inside string delimited values are kept
   */
  protected String nextLine()
    throws IOException
    //read chars until \n outside a string or EOF
    {
    int
      c   /** Next char */
        , dCount; /** Counter for read string-delimiters, odd means inside a string */
    char
      chr;
    dCount = 0;
    currentLine = new StringBuffer(500);
    c = readChar();
    while(c >= 0)
      {
      chr = (char)c;
      //Keep EOL chars inside strings, stop on \n outside strings
      if(((dCount & 1) != 0 || chr != '\n'))
        {
        currentLine.append(chr);
        if(stringDelimiter == chr)
          dCount ++;
        }
      else
        break;
      c = readChar();
      }
    // Counts every line read, header included, so the first data row is line 1.
    lineNr++;
    String nl = currentLine.toString();
    // Strips one trailing \r so \r\n endings match \n. A \r inside the line is kept.
    if (nl != null && nl.endsWith("\r"))
      nl = nl.substring(0, nl.length()-1);
    return nl;
    }
  /**
   * Parse the header line to get the column names,
   * detecting the value delimiter if none was given
   */
  protected void parseConfigLine(String line)
    {
    // A delimiter of 0 means none was passed, so it is detected from this header line.
    if(valueDelimiter == 0)
      valueDelimiter = detectValueDelimiter(line, stringDelimiter);
    int
      count = 0;
    //We have the delimiter, so we only parse to get the fields
    DBDataRow
      dr = new DBDataRow(maxColumns);
    // Clears the row so that the first null marks the end of the parsed names.
    for(count = 0; count < dr.values.length; count++)
      dr.values[count] = null;
    fillDataRow(dr, line);
    //Finally count non-null fields and realloc array
    for(count = 0; count < dr.values.length && dr.values[count] != null; count++){}
    if(count > dr.values.length)
      count = dr.values.length;
    columns = new String[count];
    System.arraycopy(dr.values, 0, columns, 0, count);
    for(int i = 0; i < count; i++)
      while(columns[i].endsWith(";") || columns[i].endsWith(","))
        columns[i] = StringTool.rtrim(columns[i], ",;");
    }
  /**
   * Add an extra column to the header WITHOUT TYPE information,
   * creating space for static/new filled cols not taken from a
   * data row.
   *
   * @return the index of the new column
   */
  protected int addExtraColumn(String pColName)
    {
    String[]
      nCols = new String[(columns == null ? 0 : columns.length) + 1];
    if(columns != null)
      System.arraycopy(columns, 0, nCols, 0, columns.length);
    nCols[nCols.length-1] = pColName;
    columns = nCols;
    return nCols.length-1;
    }
  /**
   * Utility to read a char from ir, catch EOF and handle buffer
   *
   * @return -1 for EOF OR the next char
   */
  protected int readChar()
    throws IOException
    {
    // Refills when the buffer is used up. read returns -1 at EOF, which then stays -1 for every
    // later call.
    if(ibPos >= ibFill)
      {
      ibFill = ir.read(inputBuffer);
      ibPos = 0;
      //Detect UNICODE BOM at the 1st char of the reader and skip it
      if(cPos == 0 && ibFill >= 4)
        {
        IOTools.checkForUnicodeBOMs(new String(inputBuffer, 0, 4), null);
        // Skips a UTF-16 BOM char decoded by the Reader so it does not end up in the first column
        // name.
        if(inputBuffer[0] == 0xfeff)
          ibPos = 1;
        }
      // cPos sums fill results, -1 included, so it is only a rough count.
      cPos += ibFill;
      }
    // Returns chars as ints 0..65535, so -1 cannot collide with data.
    return ibFill == -1 ? -1 : (int)inputBuffer[ibPos++];
    }
  /**
   * Sorts a CSV file stored on the local filesystem so that each row
   * follows the row its reference column points to. The file is read
   * repeatedly until no more rows can be placed; rows that cannot be
   * placed are appended unsorted. The file is replaced by the result.
   *
   * Key/Ref Column names are case-insensitive
   */
  public static void treesortCSVFile(String srcfile, String keycolumn, String refcolumn)
    throws ServerException, IOException
    {
    File
      sf = new File(srcfile)
    , df = new File(srcfile + ".$$$");
    FileReader
      fi = new FileReader(sf);
    BufferedReader
      ir = new BufferedReader(fi);
    BufferedWriter
      wr = new BufferedWriter(new FileWriter(df));
    CSVReader
      cr = new CSVReader(ir, ',', '"')
    ;
    CSVWriter
      cw;
    DBDataRow
      row;
    int
    columns = cr.getColumns()
    , i, k
    , kidx = -1
    , ridx = -1
    ;
    String
    columnNames[] = new String[columns]
    , r, rk;
    // The map holds written key values and Integer row numbers. Both share one map because their
    // types differ.
    Hashtable<Object, Boolean>
      refs = new Hashtable<Object, Boolean>(6000, (float)10);
    int
      toWrite, written, loop = 0;
    keycolumn = keycolumn.toUpperCase();
    refcolumn = refcolumn.toUpperCase();
    for(i = 0; i < columns; i++)
      {
      columnNames[i] = cr.getColumnName(i);
      if(columnNames[i].toUpperCase().equals(keycolumn))
        kidx = i;
      if(columnNames[i].toUpperCase().equals(refcolumn))
        ridx = i;
      }
    if(kidx < 0)
      throw new ServerException("Key-Column not found: '"
                                + keycolumn
                                + "'");
    if(ridx < 0)
      throw new ServerException("Ref-Column not found: '"
                                + refcolumn
                                + "'");
    cw = new CSVWriter(wr, columnNames, true, true);
    //=> Preload refs with null values, these are treated as already written
    refs.put("NULL", Boolean.TRUE);
    refs.put("null", Boolean.TRUE);
    refs.put("<NULL>", Boolean.TRUE);
    refs.put("<null>", Boolean.TRUE);
    do
      {
      toWrite = 0;
      written = 0;
      k = 0;
      // Every pass after the first reopens the file, since the reader was closed and set to null.
      if(cr == null)
        {
        fi = new FileReader(sf);
        ir = new BufferedReader(fi);
        cr = new CSVReader(ir, ',', '"');
        }
      while(cr.hasMoreRows())
        {
        k++;
        row = cr.getRow();
        if(row == null)
          continue;
        r = row.getValue(ridx);
        rk = row.getValue(kidx);
        //Delay rows whose referenced row is not written yet (self references are written)
        if(refs.get(r) == null && !r.equals(rk))
          {
          toWrite++;
          continue;
          }
        //Row numbers mark rows already written in an earlier pass
        if(refs.get(new Integer(k)) == null)
          {
          cw.write(row);
          //Register key/serial
          refs.put(rk, Boolean.TRUE);
          refs.put(new Integer(k), Boolean.TRUE);
          written++;
          }
        }
      //Reset reader
      ir.close();
      fi.close();
      cr = null;
      Dbg
        .get()
        .println(
          5
          , CSVReader.class
          , null
          , "CSV-File-Tree-Sort LOOP-"
            + ++loop
            + ": "
            + written
            + " rows stored, "
            + toWrite
            + " rows delayed...");
      }
    while(written > 0 && toWrite > 0);
    //append remaining rows unsorted if we have a cycle or missing head
    if(toWrite > 0)
      {
      Dbg
        .get()
        .println(
          3
          , CSVReader.class
          , null
          , "CSV-File-Tree-Sort: Head not found or cycle for "
            + toWrite
            + " CSV-Rows, appending to end unsorted!");
      fi = new FileReader(sf);
      ir = new BufferedReader(fi);
      cr = new CSVReader(ir, ',', '"');
      while(cr.hasMoreRows())
        {
        row = cr.getRow();
        if(row == null)
          continue;
        rk = row.getValue(kidx);
        // Writes only rows whose key was never written. Rows sharing a key with a written row are
        // skipped.
        if(refs.get(rk) == null)
          cw.write(row);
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
  /**
   * Get the delimiter char used for parsing
   */
  public char getValueDelimiter()
    { return valueDelimiter; }
  /**
   * Get the string delimiter char used for parsing
   */
  public char getStringDelimiter()
    { return stringDelimiter; }
  }
