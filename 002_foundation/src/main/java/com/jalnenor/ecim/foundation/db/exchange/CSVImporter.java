package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequest;
import com.jalnenor.ecim.foundation.basic.VectorEIterator;
import com.jalnenor.ecim.foundation.db.TRequest;
import com.jalnenor.ecim.foundation.dbx.ExportedConnection;
import com.jalnenor.ecim.foundation.dbx.TransactionFailedException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * This class is used to take a CSV-File produced by an CSVWriter and import its
 * data into the given tables of a given schema. The first line must contain the
 * names of the columns of the given table, which is the same naming which is
 * used in the database table.<br>
 * The import mode is selected by a prefix of the table entry:<br>
 * <TABLE border=1 cellpadding=4>
 * <TR align=left valign=top>
 * <TH>Mode</TH>
 * <TH>Prefixes in Tables-List</TH>
 * <TH>Description</TH>
 * </TR>
 * <TR>
 * <TD>INSERT_FAIL</TD>
 * <TD>nothing</TD>
 * <TD>
 * This mode assumes that all rows will be new rows.</TD>
 * </TR>
 * <TR>
 * <TD>UPDATE_IGNORE</TD>
 * <TD>&gt;&amp;</TD>
 * <TD>
 * Rows are updated, missing rows are ignored.</TD>
 * </TR>
 * <TR>
 * <TD>UPDATE_FAIL</TD>
 * <TD>&gt;</TD>
 * <TD>
 * Rows are updated, missing rows are rejected.</TD>
 * </TR>
 * <TR>
 * <TD>INSERT_IGNORE</TD>
 * <TD>&amp;</TD>
 * <TD>
 * Rows are inserted, already existing rows are ignored.</TD>
 * </TR>
 * <TR>
 * <TD>INSERT_UPDATE</TD>
 * <TD>*</TD>
 * <TD>
 * Existing rows are updated, missing rows are inserted.</TD>
 * </TR>
 * <TR>
 * <TD>DELETE_IGNORE</TD>
 * <TD>@&amp;</TD>
 * <TD>
 * Rows are deleted, missing rows are ignored. Numbers of rows affected is
 * controlled by a maximum of allowed deleting rows parameter.</TD>
 * </TR>
 * <TR>
 * <TD>DELETE_FAIL</TD>
 * <TD>@</TD>
 * <TD>
 * Rows are deleted, missing rows are rejected. Numbers of rows affected is
 * controlled by a maximum of allowed deleting rows parameter.</TD>
 * </TR>
 * </TABLE>
 * <br>
 * A CSV column named "~" may select the mode per row (I, U&amp;, U, I&amp;, IU,
 * D&amp;, D in the order of the modes above).<br>
 */
public class CSVImporter {

  private ExportedConnection cConnection = null;

  // Additional JDBC-Types:
  /** Oracle N-Char types */
  public static final String NCHAR_PREFIX = "NCHAR";
  public static final String NVARCHAR_PREFIX = "NVARCHAR";
  public static final String CLOB_NAME = "CLOB";
  public static final String BLOB_NAME = "BLOB";
  public static final String FLOAT_NAME = "FLOAT";
  public static final String TEXT_NAME = "TEXT";
  public static final int FLOAT_ID = 6;

  // import mode prefixes, indexed by import mode:
  public static final String[] CPREFIX = { ">&", ">", "&", "*", "@&", "@" };
  public static final int INSERT_FAIL = -1; // no prefix
  public static final int UPDATE_IGNORE = 0; // >&
  public static final int UPDATE_FAIL = 1; // >
  public static final int INSERT_IGNORE = 2; // &
  public static final int INSERT_UPDATE = 3; // *
  public static final int DELETE_IGNORE = 4; // @&
  public static final int DELETE_FAIL = 5; // @

  public static final int DB_OTHER = -1;
  public static final int DB_ORACLE = 1;

  private int cCurrentDBId = DB_OTHER;

  public static final String BLOB_ASCII = "<ASCII>";
  public static final String BLOB_BINARY = "<BINARY>";
  public static final String BLOB_FILE = "<FILE>";

  public static final String SQLEX_CODE_NOUPD = "NOUPD"; // row not found for update
  public static final String SQLEX_CODE_NODEL = "NODEL"; // row not found for delete
  public static final String SQLEX_CODE_MULTIUPD = "MULTIUPD"; // too many rows affected by update
  public static final String SQLEX_CODE_MULTIDEL = "MULTIDEL"; // too many rows affected by delete

  // Special Fields:
  /** CSV-Commands per row, the index minus one is the import mode */
  String ccmds[] = { "I", "U&", "U", "I&", "IU", "D&", "D" };
  /** CSV-Command column name */
  String ccmds_col = "~";
  /** Column name of the counter of repeated tries of a rejected row */
  String cnt_col = "^";
  /** Filenames of all tables */
  Vector files = new Vector();
  /** Names of all tables (properly prefixed) */
  Vector tables = new Vector();
  /** List of Key-Column-Lists (separated by comma) per table. Optional! */
  Vector keyColsList = new Vector();
  /** List of Key-Columns. Optional! */
  String[] keyCols = null;
  /**
   * Error-Codes or SQL-States of errors to be discarded instead of rejected.
   */
  HashSet ignoreErrorCodes = new HashSet(1, 1); // initially empty
  /** Directory to use for CSV-Files */
  File directory;
  int cNumLogs = -1;
  /** flag to ignore SQL errors in import */
  boolean ignoreErrors = false;
  /**
   * flag to display rejected dataset
   */
  boolean displayRejected = false;
  /** Flags whether to use Error Log */
  boolean errorLog = false;
  /** Flags whether to append error log instead of overwriting */
  boolean errorLogApp = false;
  /** Flags csv contains C-Escape-Sequences */
  boolean supportEscapes = false;
  /**
   * Rejected rows can be repeated limited times from the error-log. This is the
   * maximum of repeats. If 0 no repeats are allowed.
   */
  int maxRepeatsAllowed = 0;

  /** Default import mode */
  int defaultImportMode = INSERT_FAIL;
  int updatedRows = 0;
  int insertedRows = 0;
  int deletedRows = 0;
  int rejectedRows = 0;
  int ignoredRows = 0;
  int rejectedRowsRepeat = 0;
  int discartedRows = 0;
  int deleteMissingRows = 0;
  int deleteMissingRowsRepeat = 0;

  int updatedRowsLastTable = 0;
  int insertedRowsLastTable = 0;
  int deletedRowsLastTable = 0;
  int rejectedRowsLastTable = 0;
  int ignoredRowsLastTable = 0;
  int rejectedRowsRepeatLastTable = 0;
  int discartedRowsLastTable = 0;
  int deleteMissingRowsLastTable = 0;
  int deleteMissingRowsRepeatLastTable = 0;
  int lastInsertColumn = -1;

  static int globalTemplExpGCCounter = 0;

  /** Rows exceeding the maximum of rows to update */
  int updateRowOverflows = 0;
  int updateRowOverflowsLastTable = 0;
  /** Rows exceeding the maximum of rows to delete */
  int deleteRowOverflows = 0;
  int deleteRowOverflowsLastTable = 0;

  /** CSV row number of the last read row: 0 after the header, -1 if none */
  long csvrowno = -1;
  /** counting which operation has been used */
  HashMap procCountTab = new HashMap(10, 1.0f);
  /** counting which operation has been used */
  HashMap procCountTabAll = new HashMap(10, 1.0f);
  /** Name of the last imported table */
  String lastTable = null;
  protected Throwable lastEx = null;
  protected boolean cForceQueryUpdateCheck = false;
  protected boolean cForceQueryDeleteCheck = false;
  /**
   * maxUpdateRows < 0 -> update as much as we find and do not check at all.
   */
  int maxUpdateRows = -1;
  /**
   * maxDeleteRows < 0 -> delete as much as we find and do not check at all! -
   * maxDeleteRows == 0 -> delete one- transaction fails on more than this.
   */
  int maxDeleteRows = -1;
  /** Commit while importing? */
  boolean doCommit = true;
  /** auto commit every row count of records: 0 = no auto commit */
  long autoCommitOnCount = 1000;
  /** display current row number / progress */
  boolean doEcho = false;
  /**
   * Hashtable with data for template expressions within imported values. The
   * entry IMPORTROW is set to the current data row number.
   */
  Hashtable importHT = null;
  TemplateElementRequest reqServer = null;
  Object reqData = null;

  // Column specifications:
  /** Count of Errors with its Messages. */
  Hashtable errors = new Hashtable(5);
  /** List of ignore-columns for import */
  Hashtable exclCols = new Hashtable(10, 1.0f);
  /** List of all allowed columns for import, if empty then import all. */
  Hashtable impLimCols = new Hashtable(10, 1.0f);
  /** List of column mapping <CSV-Name>=<db-name> */
  Hashtable colMappings = new Hashtable(10, 1.0f);
  /** List of column lookups <column>=<SQL-expression used instead of '?'> */
  Hashtable colLookups = new Hashtable(10, 1.0f);
  Hashtable colConstants = new Hashtable(10, 1.0f);
  Vector dbResources = new Vector();

  String cXUpdSetClause = null;
  String cXUpdWhereClause = null;
  String cXSelWhereClause = null;
  String cDefaultSchema = null;
  String cEncoding = null;
  String nullS = "<NULL>";
  String cIdCol = null;
  String cCurrentScript = null;
  int cCurrentLine = -1;

  /** Escape characters and their replacements */
  protected static final String escSrc = "btnfr";
  protected static final String escDest = "\b\t\n\f\r";


  /** Create importer without a CSV directory */
  public CSVImporter() {
    this((File)null);
  }


  /** Create importer reading CSV files from the given directory */
  public CSVImporter(File directory) {
    this.directory = directory;
  }


  /** Create importer reading CSV files from the given directory */
  public CSVImporter(String directory) {
    this(directory == null ? null : new File(directory));
  }


  /**
   * Sets the connection to be used for the import.
   */
  public void setConnection(ExportedConnection pExCon) {
    cConnection = pExCon;

    // remember whether oracle specific LOB handling is possible:
    cCurrentDBId = cConnection != null && cConnection.isOracle() ? CSVImporter.DB_ORACLE : CSVImporter.DB_OTHER;
  }


  // Table Stuff:
  /**
   * Add a table entry to import at run. See
   * {@link #addTableName(String, int, String)}.
   * 
   * @param nextTable table to add
   * @param defMode default import mode if no particular import mode is in
   *          table-entry
   */
  public void addTableName(String nextTable, int defMode) {
    addTableName(nextTable, defMode, null);
  }


  /**
   * Add a table entry to import at run. The entry has the form
   * <code>[prefix]file [[prefix]table [key-columns]]</code>, where the prefix
   * selects the import mode. Empty entries and entries starting with "//" or
   * "#" are skipped. A missing .csv extension is added to the file name; without
   * a table name, the file name without path and extension is used.
   * 
   * @param nextTable table to add
   * @param defMode default import mode if no particular import mode is in
   *          table-entry
   * @param pRelPrefixFromListToFiles path-fragment to be prepended to the file
   */
  public void addTableName(String nextTable, int defMode, String pRelPrefixFromListToFiles) {
    int fileMode = -1, tabMode = -1;

    // Empty entries and comment lines starting with "//" or "#" are skipped.
    if (nextTable == null || nextTable.length() == 0 || nextTable.startsWith("//") || nextTable.startsWith("#"))
      return;

    nextTable = nextTable.replace('\t', ' ').trim();

    fileMode = StringTool.findPrefix(nextTable, CPREFIX);

    if (fileMode != -1)
      nextTable = nextTable.substring(CPREFIX[fileMode].length());

    String tab = nextTable;
    String fi = nextTable;
    String keys = "";
    int i = nextTable.indexOf(' ');

    if (i >= 0) {
      fi = nextTable.substring(0, i);
      tab = nextTable.substring(i + 1).trim();
      tabMode = StringTool.findPrefix(tab, CPREFIX);

      if (tabMode != -1) {
        tab = tab.substring(CPREFIX[tabMode].length()).trim();
        // A prefix on the table name overrides one on the file name.
        fileMode = tabMode;
      }
      i = tab.indexOf(' ');
      if (i >= 0) {
        keys = tab.substring(i + 1).trim();
        tab = tab.substring(0, i);
      }
    }

    // cut filename to default tablename:
    if (tab.toUpperCase().endsWith(".CSV")) {
      tab = (new File(tab)).getName();
      tab = tab.substring(0, tab.length() - 4);
    }

    // add extension in fi if missing:
    if (!fi.toUpperCase().endsWith(".CSV"))
      fi += ".csv";

    addTableForImport(tab, fileMode == -1 ? defMode : fileMode, StringTool.nullToEmpty(pRelPrefixFromListToFiles) + fi,
        keys);
  }


  /**
   * Explicid specification of a table/file import. Used by @see addTableName.
   * Assumes no key columns given <br>
   * This method ist thougth to be program internal, use @see addTableName
   * instead.
   * 
   * @param pTableName table to add
   * @param pImportMode import mode
   * @param pCSVFileName filename to be used for loading the table
   */
  public void addTableForImport(String pTableName, int pImportMode, String pCSVFileName) {
    addTableForImport(pTableName, pImportMode, pCSVFileName, null);
  }


  /**
   * Explicid specification of a table/file import. Used by @see addTableName.<br>
   * This method ist thougth to be program internal, use @see addTableName
   * instead.
   * 
   * @param pTableName table to add
   * @param pImportMode import mode
   * @param pCSVFileName filename to be used for loading the table
   * @param pIdentificationKeys key columns separated by comma, may be null
   */
  public void addTableForImport(String pTableName,
      int pImportMode,
      String pCSVFileName,
      String pIdentificationKeys) {
    files.addElement(pCSVFileName);
    // The mode is kept as a prefix on the table entry and read back by the importer.
    tables.addElement((pImportMode == -1 ? "" : CPREFIX[pImportMode]) + pTableName);
    keyColsList.addElement(StringTool.nullToEmpty(pIdentificationKeys));
  }


  /**
   * Sets whether to commit during and after the import.
   * 
   * @param _doCommit
   * @return this
   */
  public CSVImporter doCommitImport(boolean _doCommit) {
    doCommit = _doCommit;
    return this;
  }


  /**
   * Sets whether to display the progress of the import.
   * 
   * @param _doEcho
   * @return this
   */
  public CSVImporter doEchoRowNumber(boolean _doEcho) {
    doEcho = _doEcho;
    return this;
  }


  /** @return count of rows after which an automatic commit is done */
  public long getAutoCommit() {
    return autoCommitOnCount;
  }


  /**
   * @return whether C-escapes in imported values are decoded
   */
  public boolean getSupportEscapes() {
    return supportEscapes;
  }


  // --------------------------------------------------------------------------
  // get counters
  // --------------------------------------------------------------------------

  /** @return number of deleted records by the last import */
  public int getDeletedRows() {
    return deletedRows;
  }


  /** @return number of deleted records of the current table by the last import */
  public int getDeletedRowsLastTable() {
    return deletedRowsLastTable;
  }


  /** @return number of rows missing for delete of the last import */
  public int getDeleteMissingRows() {
    return deleteMissingRows;
  }


  /**
   * @return number of rows missing for delete of the last table processed
   */
  public int getDeleteMissingRowsLastTable() {
    return deleteMissingRowsLastTable;
  }


  /**
   * @return whether rejected rows are displayed
   */
  public boolean getDisplayRejected() {
    return displayRejected;
  }


  /**
   * Returns count of a distinct error for the given message.
   * 
   * @return
   */
  public int getErrorCount(String msg) {
    Integer i = (Integer)errors.get(msg);

    if (i == null)
      return 0;
    return i.intValue();
  }


  /** @return Enumeration f all error messages from the last import. */
  public Enumeration getErrorMessages() {
    return errors.keys();
  }


  /**
   * @return whether errors are ignored when running the import
   */
  public boolean getIgnoreErrors() {
    return ignoreErrors;
  }


  /**
   * @return number of inserted records by the last import (over all tables)
   */
  public int getInsertedRows() {
    return insertedRows;
  }


  /**
   * @return number of inserted records of the last table processed by the last
   *         import
   */
  public int getInsertedRowsLastTable() {
    return insertedRowsLastTable;
  }


  /**
   * @return the columns used for identification for update/delete
   */
  public String[] getKeyColumns() {
    return keyCols;
  }


  /**
   * @return comma separated list of error codes to be ignored.
   */
  public String getIgnoreErrorCodes() {
    return StringTool.list(ignoreErrorCodes.iterator(), ",", false);
  }


  /**
   * @return the CSV column (starting at 1) whose value was being set when
   *         setting the parameters failed, -1 otherwise
   */
  public int getLastInsertColumn() {
    return lastInsertColumn;
  }


  /**
   * @return number of last read row from CSV-File. 0 if only the header is read.
   *         If no row (not even the header) is read it returns -1
   */
  public long getLastCSVRowNo() {
    return csvrowno;
  }


  /**
   * @return table (or file) name of the last procressed import
   */
  public String getLastTable() {
    return lastTable;
  }


  /**
   * Reads a String from a file or a plain String depending on given prefix in
   * case of <FILE> resp. <ASCII>. A given binary string in case of <BINARY> is
   * loaded as a bytestream and and string reprsesentation is returned.
   * 
   * @param val
   * @param fileDirectory - directory where we can load files from (table-csv
   *          originated dir)
   * @param row
   * @param column
   * @param columnName
   * @return
   */
  public String getLongString(String val,
      String fileDirectory,
      long row,
      int column,
      String columnName) throws SQLException {
    try {
      String enc = null;

      if (val.startsWith(BLOB_FILE)) {
        // For "<FILE>(UTF-8)name" the encoding is cut out, giving "<FILE>name".
        int i1 = val.indexOf('('), i2 = val.indexOf(')');

        if (i1 > 0 && i2 > i1) {
          enc = StringTool.emptyToNull(val.substring(i1 + 1, i2).trim());
          val = val.substring(0, i1).trim() + val.substring(i2 + 1).trim();
        }
      }

      // The prefix decides the source: <ASCII> text follows, <FILE> reads the file with the
      // encoding in parentheses, <BINARY> decodes the text to bytes; anything else is the value
      // itself.
      return prepareString(
          val.startsWith(BLOB_ASCII) ?
              val.substring(BLOB_ASCII.length())
              : val.startsWith(BLOB_FILE) ?
                  SQLStringTool.bytesToString(IOTools.readFile(IOTools.getFilePath(
                      val.substring(BLOB_FILE.length()),
                      fileDirectory)),
                      enc)
                  : val.startsWith(BLOB_BINARY) ?
                      SQLStringTool.bytesToString(SQLStringTool.convertBinary(val.substring(BLOB_BINARY.length())))
                      : val);

    } catch (IOException ie) {
      // With ignoreErrors the failure becomes an SQLException so only this row is rejected.
      if (ignoreErrors) {
        throw new SQLException("IOException - could not load file: " + "'" + val + "'" + ", Column " + column + ": "
            + columnName
            + " (Message: " + ie.getMessage() + ")");
      }
      throw new NestingRuntimeException("Could not load file: " + "'" + val + "'"
          + ", CSV-Row " + row
          + ", Column " + column + ": " + columnName
          + " (Message: " + ie.getMessage() + ")"
          , ie);
    }
  }


  /**
   * @return number of rejected records by the last import (over all tables)
   */
  public int getRejectedRows() {
    return rejectedRows;
  }


  /**
   * @return number of rejected records od the last table processed by the last
   *         import
   */
  public int getRejectedRowsLastTable() {
    return rejectedRowsLastTable;
  }


  /**
   * @return number of ignored records by the last import
   */
  public int getIgnoredRows() {
    return ignoredRows;
  }


  /**
   * @return number of ignored records of the last table for the most recent
   *         import
   */
  public int getIgnoredRowsLastTable() {
    return ignoredRowsLastTable;
  }


  /**
   * @return number of discarted records by the last import. Discarted records
   *         are records which failed with one of the ignored error codes.
   */
  public int getDiscartedRows() {
    return discartedRows;
  }


  /**
   * @return number of discarted records of the last table. Discarted records
   *         are records which failed with one of the ignored error codes.
   */
  public int getDiscartedRowsLastTable() {
    return discartedRowsLastTable;
  }


  /**
   * Reads raw bytes from a file or a plain String depending on given prefix in
   * case of <FILE> resp. <ASCII>. A given binary string in case of <BINARY> is
   * converted to its bytes.
   * 
   * @param val
   * @param fileDirectory - directory where we can load files from (table-csv
   *          originated dir)
   * @param row
   * @param column
   * @param columnName
   * @return
   */
  public byte[] getVarBinaryBytes(String val,
      String fileDirectory,
      long row,
      int column,
      String columnName) throws SQLException {
    try {
      return (val.startsWith(BLOB_ASCII) ?
          SQLStringTool.stringToBytes(prepareString(val.substring(BLOB_ASCII.length())))
          : val.startsWith(BLOB_FILE) ?
              IOTools.readFile(IOTools.getFilePath(
                  val.substring(BLOB_FILE.length()),
                  fileDirectory))
              : val.startsWith(BLOB_BINARY) ?
                  SQLStringTool.convertBinary(val.substring(BLOB_BINARY.length()))
                  : SQLStringTool.stringToBytes(prepareString(val)));

    } catch (IOException ie) {
      if (ignoreErrors) {
        throw new SQLException("IOException - could not load file: " + "'" + val + "'" + ", Column " + column + ": "
            + columnName
            + " (Message: " + ie.getMessage() + ")");
      }
      throw new NestingRuntimeException("Could not load file: " + "'" + val + "'"
          + ", CSV-Row " + row
          + ", Column " + column + ": " + columnName
          + " (Message: " + ie.getMessage() + ")"
          , ie);
    }
  }


  /**
   * Imports one (CSV) File/Table to the DB.
   * 
   * @param connection optional (may be null in case of direct import with
   *          commit)
   * @param tableName
   * @param csvFile
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SQLException
   */
  public void importTable(Connection connection,
      String tableName,
      File csvFile) throws FileNotFoundException,
          IOException,
          SQLException {
    Writer errorLogW = null;
    Reader repR = null;
    Reader csvR = null;
    File logFl = null, repFl = null;
    String logF = null;
    String f = csvFile.getPath();

    if (errorLog) {
      // The log name puts "-LOG" before a 4-character extension: "data.csv" becomes
      // "data-LOG.csv"; without one a shared ERRORLOG.LOG is overwritten.
      if (f.length() > 4 && f.charAt(f.length() - 4) == '.') {
        logF = f.substring(0, f.length() - 4) + "-LOG" + f.substring(f.length() - 4);
      }
      else {
        logF = "ERRORLOG.LOG";
        errorLogApp = false;
      }

      logFl = new File(logF);
      repFl = new File(logF + "~");

      // A leftover "~" file from an earlier run is restored as the log if the log is missing,
      // otherwise dropped.
      if (repFl.exists()) {
        if (!logFl.exists()) {
          if (!repFl.renameTo(logFl)) {
            throw new IOException("Failed to rename temporary log '" + repFl + "' to '" + logFl + "'...");
          }

          repFl = new File(logF + "~");
        }
        else {
          if (!repFl.delete()) {
            throw new IOException("Failed to delete temporary file '" + logF + "~'...");
          }
        }
      }

      if (logFl.exists() && logFl.length() > 0) {
        // With repeats allowed the old log is read as input and rejected rows go to the "~" file,
        // which replaces the log afterwards.
        if (maxRepeatsAllowed > 0) {
          errorLogApp = false;
          repR = new BufferedReader(IOTools.getFileInputStreamReader(logFl, cEncoding));
          errorLogW = new BufferedWriter(IOTools.getFileOutputStreamWriter(repFl, cEncoding, false));
        }
      }
      else {
        errorLogApp = false;
      }

      if (errorLogW == null) {
        errorLogW = new BufferedWriter(IOTools.getFileOutputStreamWriter(logF, cEncoding, errorLogApp));
      }
    }

    csvR = IOTools.getFileInputStreamReader(csvFile, cEncoding);
    importTable(connection, tableName, csvR, repR, csvFile.getPath(), csvFile.getParent(), errorLogW, errorLogApp);
    csvR.close();

    if (errorLogW != null)
      errorLogW.close();

    if (repR != null) {
      repR.close();

      // The repeated log is replaced only after the import ends without exception.
      if (!logFl.delete()) {
        throw new IOException("Failed to delete temporary file '" + logFl + "~'...");
      }
      if (!repFl.renameTo(logFl)) {
        throw new IOException("Failed to rename temporary log '" + repFl + "' to '" + logFl + "'...");
      }
    }
  }


  /**
   * Imports one (CSV) File/Table to the DB.
   * 
   * @param connection optional (may be null in case of direct import with
   *          commit)
   * @param tableName
   * @param csvStream csv Stream to read from
   * @param fileDirectory - directory where we can load files from (table-csv
   *          originated dir)
   * @param logWriter - error logger
   * @param logAppend
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SQLException
   */
  public void importTable(Connection connection,
      String tableName,
      InputStream csvStream,
      String filePath,
      String fileDirectory,
      Writer logWriter,
      boolean logAppend) throws FileNotFoundException,
          IOException,
          SQLException {
    importTable(connection, tableName, new InputStreamReader(csvStream), filePath, fileDirectory, logWriter, logAppend);
  }


  /**
   * Imports one (CSV) File/Table to the DB.
   * 
   * @param connection optional (may be null in case of direct import with
   *          commit)
   * @param tableName
   * @param csvReader csv Stream to read from (Reader)
   * @param fileDirectory - directory where we can load files from (table-csv
   *          originated dir)
   * @param logWriter - error logger
   * @param logApp
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SQLException
   */
  public void importTable(Connection connection,
      String tableName,
      Reader csvReader,
      String filePath,
      String fileDirectory,
      Writer logWriter,
      boolean logApp) throws FileNotFoundException,
          IOException,
          SQLException {
    importTable(connection, tableName, csvReader, null, filePath, fileDirectory, logWriter, logApp);
  }


  /**
   * Imports one (CSV) File/Table to the DB. Processes repetition logic.
   * 
   * @param connection optional (may be null in case of direct import with
   *          commit)
   * @param tableName
   * @param csvReader csv stream to be parsed
   * @param repeatReader repeatable csv stream to be parsed (designed for
   *          re-read from a rejected-log)
   * @param fileDirectory - directory where we can load files from (table-csv
   *          originated dir)
   * @param logWriter - error logger
   * @param logApp
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SQLException
   */
  public void importTable(Connection connection,
      String tableName,
      Reader csvReader,
      Reader repeatReader,
      String filePath,
      String fileDirectory,
      Writer logWriter,
      boolean logApp) throws FileNotFoundException,
          IOException,
          SQLException {
    ExportedConnection mCon = null;

    if (connection != null) {
      // A passed connection is wrapped and becomes the importer's connection; the wrapper is
      // finished after the table.
      mCon = new ExportedConnection(0, connection);
      setConnection(mCon);
    }

    int importMode = StringTool.findPrefix(tableName, CPREFIX);

    if (importMode != -1)
      tableName = tableName.substring(CPREFIX[importMode].length());
    else
      importMode = defaultImportMode;

    importTable(tableName, importMode, csvReader, repeatReader, filePath, fileDirectory, logWriter, logApp);

    if (mCon != null) {
      mCon.transactionFinished();
    }
  }


  /**
   * Imports a table, first re-reading a reject-logged table for another try.
   * 
   * @param tableName
   * @param importMode
   * @param csvReader csv stream to be read
   * @param repeatReader repeatable csv stream to be re-read (designed for
   *          re-read from a rejected-log)
   * @param fileDirectory directory where we can load files from (table-csv
   *          originated dir)
   * @param logWriter error logger
   * @param logApp
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SQLException
   */
  public void importTable(String tableName,
      int importMode,
      Reader csvReader,
      Reader repeatReader,
      String filePath,
      String fileDirectory,
      Writer logWriter,
      boolean logApp) throws FileNotFoundException,
          IOException,
          SQLException {
    int insLast = 0, updLast = 0, delLast = 0, delMisLast = 0, delMisRepLast = 0, rejLast = 0, rejRepLast = 0, ignLast = 0, disLast = 0, updOverLast = 0, delOverLast = 0;
    boolean repeat = repeatReader != null;
    boolean internalLogW = false;
    String[] saveKeyCols = null;

    if (errorLog && logWriter == null) {
      internalLogW = true;
      // Appending is used only when requested and the shared log file is not empty; otherwise a
      // new file with a header is written.
      logApp = (errorLogApp || logApp) && (new File("ERRORLOG.CSV")).length() > 0;
      logWriter = new BufferedWriter(IOTools.getFileOutputStreamWriter("ERRORLOG.CSV", cEncoding, logApp));
    }

    // process repeats first:
    if (repeat) {
      // The repeat pass resets keyCols to null when it ends, so it is restored for the main pass.
      saveKeyCols = keyCols;
      importTable(tableName, importMode, repeatReader, filePath, fileDirectory, logWriter, logApp);
      keyCols = saveKeyCols;
      insLast = insertedRowsLastTable;
      updLast = updatedRowsLastTable;
      delLast = deletedRowsLastTable;
      delMisLast = deleteMissingRowsLastTable;
      delMisRepLast = deleteMissingRowsRepeatLastTable;
      rejLast = rejectedRowsLastTable;
      ignLast = ignoredRowsLastTable;
      rejRepLast = rejectedRowsRepeatLastTable;
      disLast = discartedRowsLastTable;
      updOverLast = updateRowOverflowsLastTable;
      delOverLast = deleteRowOverflowsLastTable;
      // After the repeat pass the main pass always appends to the same log, so the header is not
      // written twice.
      logApp = true; // previous logged rejects are continued of course now
    }

    try {
      importTable(tableName, importMode, csvReader, filePath, fileDirectory, logWriter, logApp);
    } finally {
      // updated Process Counter:
      insertedRowsLastTable += insLast;
      updatedRowsLastTable += updLast;
      deletedRowsLastTable += delLast;
      deleteMissingRowsLastTable += delMisLast;
      deleteMissingRowsRepeatLastTable += delMisRepLast;
      rejectedRowsLastTable += rejLast;
      ignoredRowsLastTable += ignLast;
      rejectedRowsRepeatLastTable += rejRepLast;
      discartedRowsLastTable += disLast;
      updateRowOverflowsLastTable += updOverLast;
      deleteRowOverflowsLastTable += delOverLast;
    }

    if (internalLogW && logWriter != null)
      logWriter.close();
  }


  /**
   * Tries to (re-) get a new or the same column info meta data set.
   * 
   * @param dbmeta
   * @param pCatalog
   * @param pSchema
   * @param pTableName
   * @param pColumnPattern
   * @param pLastResultSet returned as is if not null
   * @return result set positioned on the first column, null if none
   */
  public ResultSet getColmnMetaData(DatabaseMetaData dbmeta,
      String pCatalog,
      String pSchema,
      String pTableName,
      String pColumnPattern,
      ResultSet pLastResultSet) {
    if (pLastResultSet != null)
      return pLastResultSet;

    try {
      pLastResultSet = dbmeta.getColumns(
          pCatalog,
          pSchema,
          pTableName,
          pColumnPattern);

      // Returns null when no column matched, so the caller tries the next name variant.
      return pLastResultSet.next() ? pLastResultSet : null;

    } catch (Exception mEx) {
      Dbg.get().println(5, this, null, "Get ColumnMetaData failed: "
          + mEx.getClass().getName()
          + ": "
          + mEx.getMessage());
    }
    return null;
  }


  /**
   * Imports one (CSV) File/Table to the DB. Doesn't process any repetition
   * logic.
   * 
   * The CSV-file will be having the following format (beginning with line 1 ):
   * <ul>
   * <li>Line 1: contains the column names, with which the table gets filled</li>
   * <li>Lines > 1: they will be having the ordered data fields of each
   * column according to the header line.</li>
   * </ul>
   * 
   * @param tableName
   * @param importMode
   * @param csvReader csv stream to be parsed
   * @param fileDirectory directory where we can load files from (table-csv
   *          originated dir)
   * @param logWriter error logger
   * @param logApp
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SQLException
   */
  public void importTable(String tableName,
      int importMode,
      Reader csvReader,
      String filePath,
      String fileDirectory,
      Writer logWriter,
      boolean logApp) throws FileNotFoundException,
          IOException,
          SQLException {
    DBDataRow nd = null;
    int columns = 0;

    long dataRowNo = 0; // real processed CSV-Rows
    long autoCommitCounter = 0;

    // Import-tool and exports:
    Reader is = null;
    CSVWriter logW = null;

    int defImportMode = 0; // prepare settings for importMode

    // Special CSV columnnames:
    int ccIdx = -1; // >= 0: command for importMode
    int cntIdx = -1; // err counter
    int datIdx = -1; // date for error

    int idIdx = -1; // CSV index of the auto-OID column

    long numHits = -1;

    // Statements for Import:
    PreparedStatement insertStmt = null;
    PreparedStatement updateStmt = null;
    PreparedStatement searchStmt = null;
    PreparedStatement deleteStmt = null;

    boolean displayedLast = false;
    String constColNames[] = null;
    String constColVals[] = null;
    int constColIdxs[] = null;
    long mStart = System.currentTimeMillis();

    defImportMode = importMode;

    lastEx = null;
    cNumLogs = -1;
    updatedRowsLastTable = 0;
    insertedRowsLastTable = 0;
    rejectedRowsLastTable = 0;
    ignoredRowsLastTable = 0;
    rejectedRowsRepeatLastTable = 0;
    discartedRowsLastTable = 0;
    deletedRowsLastTable = 0;
    deleteMissingRowsLastTable = 0;
    deleteMissingRowsRepeatLastTable = 0;
    updateRowOverflowsLastTable = 0;
    deleteRowOverflowsLastTable = 0;
    procCountTab.clear();
    lastTable = tableName;
    csvrowno = -1;

    if (tableName == null)
      return;

    is = new BufferedReader(csvReader);

    try {
      CSVReader tk = new CSVReader(is);
      columns = tk.getColumns();

      constColNames = new String[colConstants.size()];
      constColVals = new String[colConstants.size()];
      constColIdxs = new int[colConstants.size()];

      int l = 0;
      Enumeration constNamEn = colConstants.keys();

      while (constNamEn.hasMoreElements()) {
        Object constKey = constNamEn.nextElement();
        constColNames[l] = constKey.toString().toUpperCase();
        constColVals[l] = colConstants.get(constKey).toString();
        constColIdxs[l] = columns; // invalid startvalue

        // The loop stops at the first header column matching the constant name, ignoring case;
        // columns is the "not found" marker.
        for (int j = 0; j < columns && constColIdxs[l] == columns; j++)
          if (tk.getColumnName(j).equalsIgnoreCase(constColNames[l]))
            constColIdxs[l] = j;

        if (constColIdxs[l] == columns) {
          constColIdxs[l] = tk.addExtraColumn(constColNames[l]);
        }
        l++;
      }

      // refresh the Column - could have changed:
      columns = tk.getColumns();

      // Variables and Data for INS, UPD and DEL:
      String sTableName = null;

      String sql = "";
      String sqlpk = "";

      String colNames = "";
      String primColNames = "";
      String updateColNames = ""; // SET part of the update statement
      boolean hasUpdateCols = false;

      // Arrays are sized columns + 1 because the auto-OID column takes one extra slot in
      // columnCSVIndex, marked by -9 after all CSV columns.
      int[] columnCSVIndex = new int[columns + 1];
      int[] columnTypes = new int[columns + 1];
      String[] columnTypeNames = new String[columns + 1];
      String searchCondition = "";

      Hashtable columnTypesH = new Hashtable(10); // for column types
      Hashtable primKeysH = new Hashtable(10); // as key and if found in csv

      // Fetch column and table information:
      DatabaseMetaData dbmeta = cConnection.getConnection().getMetaData();
      String k, cv, cvn;
      String schematerm = dbmeta.getSchemaTerm();
      int schemaIdx = tableName.lastIndexOf('.');
      // When the schema term is "OWNER", the connected user name is the default schema for
      // metadata lookup.
      String schema = schematerm == null ? null : schematerm.toUpperCase().equals("OWNER") ? dbmeta.getUserName() : null;
      String sqlSchema = null;
      int sqlColumnIndex = 0;

      ResultSet columnMetaInfo = null;
      ResultSet keysMetaInfo = null;

      // Create lists of table columns, primary keys and update columns:
      // ----------------------------------------------------------------
      int primKeysCount = 0;
      int curCnt = 0;
      boolean setTS = false;
      String cn, mCat = null;

      // LOG-Fragments:
      StringBuffer mLastParm = null;
      String mLastOp = null;
      String mOp = "";

      // try as is:
      if (schemaIdx != -1) {
        schema = tableName.substring(0, schemaIdx);
        tableName = tableName.substring(schemaIdx + 1);
        sqlSchema = schema;
      }
      else if (cDefaultSchema != null) {
        schema = cDefaultSchema;
        sqlSchema = schema;
      }

      sTableName = tableName;

      int catOf = schema == null ? -1 : schema.indexOf('.');

      // A schema of the form catalog.schema is split; otherwise the connection's catalog is used.
      if (catOf > 0) {
        mCat = schema.substring(0, catOf);
        schema = schema.substring(catOf + 1);
      }
      else {
        mCat = cConnection.getConnection().getCatalog();
      }

      boolean tableIsQuoted = sTableName.startsWith("\"") && sTableName.endsWith("\"");

      if (tableIsQuoted)
        sTableName = sTableName.substring(1, sTableName.length() - 1);

      // Column metadata is looked up as given, then upper case, lower case and upper case cut to
      // 18 characters; each step runs only while nothing was found.
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, null, columnMetaInfo); // first
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, "%", columnMetaInfo);

      // try upper:
      sTableName = columnMetaInfo != null ? sTableName : sTableName.toUpperCase();
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, null, columnMetaInfo); // first
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, "%", columnMetaInfo);

      // try lower:
      sTableName = columnMetaInfo != null ? sTableName : sTableName.toLowerCase();
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, null, columnMetaInfo); // first
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, "%", columnMetaInfo);

      // try uppercase, truncated to 18 characters:
      sTableName = columnMetaInfo != null ? sTableName : sTableName.toUpperCase().length() > 18 ? sTableName
          .toUpperCase()
          .substring(0, 18)
          : sTableName.toUpperCase();
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, null, columnMetaInfo); // first
      columnMetaInfo = getColmnMetaData(dbmeta, mCat, schema, sTableName, "%", columnMetaInfo);

      if (tableIsQuoted)
        sTableName = "\"" + sTableName + "\"";

      if (columnMetaInfo == null)
        throw new SQLException(
            "No Columns reported for table '" + StringTool.embed(sqlSchema, "", ".") + tableName + "'.");

      tableName = sTableName;

      // Explicit key columns replace the table's primary keys for identifying rows.
      if (keyCols != null) {
        for (int kcc = 0; kcc < keyCols.length; kcc++) {
          primKeysH.put(keyCols[kcc].trim().toUpperCase(), Boolean.FALSE);
        }
      }
      else {
        keysMetaInfo = dbmeta.getPrimaryKeys(
            mCat,
            schema,
            tableName);

        while (keysMetaInfo.next()) {
          primKeysH.put(keysMetaInfo.getString(4).toUpperCase(), Boolean.FALSE);
        }
        keysMetaInfo.close();
      }

      do {
        k = columnMetaInfo.getString(4).toUpperCase();
        columnTypesH.put(k, new Integer(columnMetaInfo.getInt(5)));
        columnTypesH.put(
            k + "(N)",
            StringTool.emptyToNull(columnMetaInfo.getString(6)));
      } while (columnMetaInfo.next());

      columnMetaInfo.close();
      sTableName = tableName.toUpperCase();
      tableName = StringTool.embed(sqlSchema, "", ".") + tableName;
      displayImportStatus(doEcho, tableName, 0, false, mStart);

      if (cIdCol != null)
        cIdCol = cIdCol.toUpperCase();

      for (int i = 0; i < columns; i++) {
        cn = tk.getColumnName(i);
        cv = "?";
        cvn = null;

        k = cn.toUpperCase();

        columnTypes[i] = -100000;
        columnTypeNames[i] = "";

        // Skip this column?
        if (exclCols.containsKey(k) || exclCols.containsKey(sTableName + '.' + k)) {
          continue;
        }

        if (k.equals(ccmds_col)) {
          ccIdx = i;
          continue;
        }

        if (k.equals(cnt_col)) {
          cntIdx = i;
          continue;
        }

        // A column with an empty name holds the rejection timestamp; only the first one is used.
        if (k.length() == 0) { // first empty column holds the date
          if (datIdx == -1)
            datIdx = i;
          continue;
        }

        // Skip this column?
        if (!impLimCols.isEmpty()
            && !impLimCols.containsKey(k)
            && !impLimCols.containsKey(sTableName + '.' + k)) {
          continue;
        }

        // Add this Column - check, wheather Column is mapped to another
        // column:
        cn = StringTool.nvl(
            (String)colMappings.get(k),
            StringTool.nvl((String)colMappings.get(sTableName + '.' + k), cn));
        cvn = StringTool.nvl(
            (String)colLookups.get(k),
            (String)colLookups.get(sTableName + '.' + k));
        cv = StringTool.nvl(cvn, cv);

        k = cn.toUpperCase();

        if (primKeysH.containsKey(k)) {
          sqlpk += (sqlpk.length() > 0 ? "," : " ") + cv;
          primKeysH.put(k, Boolean.TRUE);
          primColNames += "," + cn;
          searchCondition += (searchCondition.length() > 0 ? " AND\n  (" : "\nWHERE\n  (") + cn + "\t= " + cv + ")";
          primKeysCount++;
        }
        else if (k.equals(cIdCol)) {
          idIdx = i;
          sql += (sql.length() > 0 ? "," : " ") + cv;
        }
        else {
          // Non-key columns fill columnCSVIndex first and key columns are appended after them, so
          // positions match the statement order: SET values then WHERE keys for update, values
          // then keys for insert.
          columnCSVIndex[sqlColumnIndex++] = i;
          sql += (sql.length() > 0 ? "," : " ") + cv;
          colNames += (colNames.length() > 0 ? "," : "") + cn;
          updateColNames += (updateColNames.length() > 0 ? "," : "") + "\n  " + cn + "\t= " + cv;
        }

        // A lookup column is bound as VARCHAR because its value feeds an SQL expression, not the
        // column directly.
        Integer columnType = cvn != null ? new Integer(Types.VARCHAR) : (Integer)columnTypesH.get(k);
        String columnTypeName = cvn != null ? "VARCHAR" : (String)columnTypesH.get(k + "(N)");

        if (columnType == null)
          throw new SQLException("Column " + cn + " not found in table " + tableName + ".");

        columnTypes[i] = columnType.intValue();
        columnTypeNames[i] = columnTypeName == null ? null : columnTypeName.toUpperCase();
      }

      // The key placeholders go after the non-key values, matching colNames, which appends
      // primColNames after the plain columns.
      sql += (sql.length() > 0 && sqlpk.length() > 0 ? "," : "") + sqlpk;

      // Add PKeys:
      for (int i = 0; i < columns; i++) {
        k = tk.getColumnName(i).toUpperCase();

        // Skip this column?
        if (exclCols.containsKey(k) || exclCols.containsKey(sTableName + '.' + k)) {
          continue;
        }

        if (!impLimCols.isEmpty()
            && !impLimCols.containsKey(k)
            && !impLimCols.containsKey(sTableName + '.' + k)) {
          continue;
        }

        if (!primKeysH.containsKey(StringTool.nvl(
            (String)colMappings.get(k),
            StringTool.nvl((String)colMappings.get(sTableName + '.' + k), k)).toUpperCase())) {
          continue;
        }

        // Skip this column?
        if (k.equals(ccmds_col) || k.equals(cnt_col)) {
          continue;
        }

        // This second pass appends the key columns after all non-key columns, so the last
        // primKeysCount entries of columnCSVIndex are exactly the WHERE parameters used by search
        // and delete.
        columnCSVIndex[sqlColumnIndex++] = i;
      }

      // Prepare Additional rows columns (Magic Columns and other extras)
      int xSize = (datIdx == -1 ? 1 : 0) + (cntIdx == -1 ? 1 : 0);

      String[] csvColNames = new String[columns + xSize];

      // A missing date column goes to slot 0; a missing counter goes to slot 1 after it, or to 0
      // when the CSV has a date column.
      csvColNames[(datIdx == -1 ? 0 : datIdx)] = "";// date always as first column
      csvColNames[(cntIdx == -1 ? (datIdx == -1 ? 1 : 0) : cntIdx)] = cnt_col;

      for (int i = 0; i < columns; i++) {
        csvColNames[i + xSize] = tk.getColumnName(i);
      }

      if (logWriter != null) {
        // The header is written only when the log is not appended, so an appended log keeps one
        // header line.
        logW = new CSVWriter(logWriter, csvColNames, !logApp);
      }

      // Close column-string:
      if (primColNames.length() > 0)
        colNames += (colNames.length() > 0 ? "," : "") + primColNames.substring(1);

      if (cIdCol != null) {
        colNames += (colNames.length() > 0 ? "," : "") + cIdCol;
        columnCSVIndex[sqlColumnIndex] = -9; // special code for identification

        if (idIdx == -1) // add to outer statement
        {
          cv = "?";
          sql += (sql.length() > 0 ? ", " : " ") + cv;
        }
      }

      // Modes which have to identify existing rows require the key columns:
      if (importMode == INSERT_IGNORE
          || importMode == UPDATE_FAIL
          || importMode == UPDATE_IGNORE
          || importMode == INSERT_UPDATE
          || importMode == DELETE_IGNORE
          || importMode == DELETE_FAIL
          || ccIdx >= 0) {
        // Every mode that finds existing rows, and any per-row command column, requires all key
        // columns in the CSV.
        if (primKeysH.size() == 0) {
          throw new SQLException("Table has no primary keys. Detection not possible.");
        }
        else if (primKeysH.contains(Boolean.FALSE)) { // Not all PKeys found in csv
          throw new SQLException("Missing primary column(s) in csv. Detection not possible.");
        }
        else if (searchCondition.length() == 0) {
          throw new SQLException("Missing primary column names. Detection not possible.");
        }
      }

      // Start new row count of processed CSV-Rows:
      csvrowno = 0;
      dataRowNo = 0;
      autoCommitCounter = 0;
      mOp = "";

      // without update columns existing rows can only be found by query:
      hasUpdateCols = updateColNames.trim().length() > 0;
      // Without SET columns no UPDATE can be built, so existence of a row must be checked by the
      // count query; this switch stays on for later tables too.
      cForceQueryUpdateCheck |= !hasUpdateCols;

      Dbg.get().println(4, this, null, "");
      Dbg.get().println(
          4,
          this,
          null,
          "======================== TABLE-IMPORT ========================");
      Dbg.get().println(
          4,
          this,
          null,
          "" + columns
          + " columns reported for processing table '"
          + tableName
          + "':");

      for (int j = 0; j < columns; j++)
        Dbg.get().println(
            4,
            this,
            null,
            tk.getColumnName(j)
            + ":\t"
            + columnTypes[j]
            + "\t"
            + columnTypeNames[j]);

      Dbg.get().print(
          4,
          this,
          null,
          "==============================================================\n ");

      // Create first import message:
      displayImportStatus(doEcho, tableName, dataRowNo, false, mStart);

      // While lines in csv left..
      while (tk.hasMoreRows()) {
        csvrowno++;
        curCnt = maxRepeatsAllowed;
        nd = tk.getRow();

        // Add constants:
        for (int c = 0; c < constColIdxs.length; c++) {
          // Constant columns overwrite the CSV value of the same name, or fill the extra column
          // added for them.
          nd.setValue(constColIdxs[c], constColVals[c]);
        }

        if (nd != null) {
          if (cntIdx >= 0) {
            String curCntS = StringTool.emptyToNull(StringTool.trim(nd.getValue(cntIdx)));
            // A row without a counter value counts as first try (0); a non-numeric value throws a
            // NumberFormatException that ends the import.
            curCnt = curCntS != null ? Integer.parseInt(curCntS) : 0;
          }
          else {
            curCnt = 0;
          }

          if (curCnt > maxRepeatsAllowed) {
            // Rows that exceeded the allowed repeats are copied to the log unchanged and never
            // retried.
            if (logW != null)
              logW.write(nd);
            continue;
          }

          dataRowNo++;

          // row-level command?
          if (ccIdx >= 0) {
            String mode = StringTool.nullToEmpty(nd.getValue(ccIdx)).trim();
            int cc = 0;

            if (mode.length() == 0) {
              importMode = defImportMode;
            }
            else {
              // Commands must match exactly after trimming; an unknown command aborts the whole
              // table with an SQLException instead of rejecting the row.
              for (cc = 0; cc < ccmds.length && !mode.equals(ccmds[cc]); cc++) {
                ;
              }
              if (cc >= ccmds.length) {
                throw new SQLException("Unknown CSV-Importer-Command: '" + mode + "'");
              }
              // ccmds starts with "I" for INSERT_FAIL (-1), so the command index minus one is the
              // import mode; for example "D" at index 6 gives DELETE_FAIL (5).
              importMode = cc - 1;
            }
          }

          // Insert
          if ((importMode == INSERT_FAIL || importMode == INSERT_IGNORE || importMode == INSERT_UPDATE)
              && insertStmt == null) {
            String sqlS = "INSERT INTO " + tableName + "\n  (" + colNames + ")\nVALUES\n  ( " + sql + ")";

            Dbg.get().print(4, this, null, "\nINSERT PREPERRED:\n" + sqlS + "\n ");
            insertStmt = cConnection.getConnection().prepareStatement(sqlS);
          }

          // Search:
          if ((importMode == INSERT_IGNORE || cForceQueryUpdateCheck
              && (importMode == UPDATE_IGNORE
              || importMode == UPDATE_FAIL
              || importMode == INSERT_UPDATE)
              || cForceQueryDeleteCheck && (importMode == DELETE_IGNORE || importMode == DELETE_FAIL))
              && searchStmt == null) {
            String sqlS = "SELECT\n  COUNT(1)\nFROM\n  " + tableName + "\n" + searchCondition + " "
                + StringTool.nullToEmpty(cXSelWhereClause);

            Dbg.get().print(4, this, null, "\nQUERY PREPERRED:\n" + sqlS + "\n ");
            searchStmt = cConnection.getConnection().prepareStatement(sqlS);
          }

          // Update
          if ((importMode == UPDATE_FAIL
              || importMode == UPDATE_IGNORE
              || importMode == INSERT_UPDATE)
              && updateStmt == null
              && hasUpdateCols) {
            String sqlS = "UPDATE " + tableName + " SET " + updateColNames + StringTool.nullToEmpty(cXUpdSetClause)
                + searchCondition + " " + StringTool.nullToEmpty(cXUpdWhereClause);

            // add ROWNUM condition if appeared:
            if (maxUpdateRows >= 0 && !cForceQueryUpdateCheck)
              sqlS += " AND ( ROWNUM <= " + (maxUpdateRows + 1) + ")";

            Dbg.get().println(4, this, null, "\nUPDATE PREPERRED:\n" + sqlS + "\n ");
            updateStmt = cConnection.getConnection().prepareStatement(sqlS);
          }

          // Delete:
          if ((importMode == DELETE_IGNORE || importMode == DELETE_FAIL) && deleteStmt == null) {
            String sqlS = "delete from " + tableName + searchCondition;

            // add ROWNUM condition if appeared:
            if (maxDeleteRows >= 0 && !cForceQueryDeleteCheck)
              sqlS += " AND ( ROWNUM <= " + (maxDeleteRows + 1) + ")";

            Dbg.get().println(4, this, null, "\nDELETE PREPERRED:\n" + sqlS + "\n ");
            deleteStmt = cConnection.getConnection().prepareStatement(sqlS);
          }

          // Only plain insert mode assumes a new row without searching; the other modes decide
          // newRow from the query or the update count.
          boolean newRow = importMode == INSERT_FAIL; // force insert as default
          numHits = 0;

          try {
            // search if insert or update etc.:
            if (importMode == INSERT_IGNORE || cForceQueryUpdateCheck
                && (importMode == UPDATE_IGNORE || importMode == UPDATE_FAIL || importMode == INSERT_UPDATE)
                || cForceQueryDeleteCheck && (importMode == DELETE_IGNORE || importMode == DELETE_FAIL)) {
              newRow = false;
              mLastOp = "SEL";
              mOp += "S";
              // The search binds only the key columns: they start at sqlColumnIndex -
              // primKeysCount because keys were appended last.
              mLastParm = setParameter(
                  searchStmt,
                  tk,
                  nd,
                  sqlColumnIndex - primKeysCount,
                  primKeysCount,
                  columnCSVIndex,
                  columnTypes,
                  columnTypeNames,
                  csvrowno,
                  dataRowNo,
                  fileDirectory);

              ResultSet rs = searchStmt.executeQuery();
              // Temporary LOBs bound for a statement are released right after it runs; the finally
              // block repeats this for failed rows.
              freeDBResources();

              try {
                rs.next();
                numHits = rs.getLong(1);
                // A count of zero means the row is missing; for INSERT_UPDATE this turns the row
                // into an insert.
                newRow = numHits <= 0;

                if (newRow && importMode == UPDATE_FAIL) {
                  Dbg.get().println(6, this, null, "<- internal abort by exception...");
                  throw new SQLException("Update " + tableName + ": Row not found for update!", SQLEX_CODE_NOUPD);
                }

                if (newRow && importMode == DELETE_FAIL) {
                  Dbg.get().println(6, this, null, "<- internal abort by exception...");
                  throw new SQLException("Update " + tableName + ": Row not found for delete!", SQLEX_CODE_NODEL);
                }

                if (newRow && importMode == DELETE_IGNORE) {
                  mOp += "i";
                  deleteMissingRows++;
                  deleteMissingRowsLastTable++;
                  ignoredRows++;
                  ignoredRowsLastTable++;
                }

                if (importMode == UPDATE_FAIL && numHits > maxUpdateRows && maxUpdateRows >= 0) {
                  Dbg.get().println(6, this, null, "<- internal abort by exception...");
                  throw new SQLException("Update " + tableName + ": To many rows affected!", SQLEX_CODE_MULTIUPD);
                }

                if (importMode == INSERT_UPDATE && numHits > maxUpdateRows && maxUpdateRows >= 0) {
                  Dbg.get().println(6, this, null, "<- internal abort by exception...");
                  throw new SQLException("Update " + tableName + ": To many rows affected!", SQLEX_CODE_MULTIUPD);
                }

                if (importMode == DELETE_FAIL && numHits > maxDeleteRows && maxDeleteRows >= 0) {
                  Dbg.get().println(6, this, null, "<- internal abort by exception...");
                  throw new SQLException("Delete " + tableName + ": To many rows affected!", SQLEX_CODE_MULTIDEL);
                }

                if (importMode == UPDATE_IGNORE && numHits > maxUpdateRows && maxUpdateRows >= 0) {
                  mOp += "O";
                  updateRowOverflows++;
                  updateRowOverflowsLastTable++;
                }

                if (importMode == DELETE_IGNORE && numHits > maxDeleteRows && maxDeleteRows >= 0) {
                  mOp += "O";
                  deleteRowOverflows++;
                  deleteRowOverflowsLastTable++;
                }
              } finally {
                if (rs != null)
                  rs.close();
              }
            }

            if (importMode == DELETE_FAIL || importMode == DELETE_IGNORE) {
              // A delete is issued only when the count query found the row or was skipped, and the
              // count is within the limit; when the query was skipped numHits is 0 and newRow is
              // false.
              if (!newRow && (numHits <= maxDeleteRows || maxDeleteRows < 0)) {
                mOp += "D";
                mLastOp = "DEL";
                mLastParm = setParameter(
                    deleteStmt,
                    tk,
                    nd,
                    sqlColumnIndex - primKeysCount,
                    primKeysCount,
                    columnCSVIndex,
                    columnTypes,
                    columnTypeNames,
                    csvrowno,
                    dataRowNo,
                    fileDirectory);
                numHits = deleteStmt.executeUpdate();
                freeDBResources();

                if (numHits == 0) {
                  if (importMode == DELETE_FAIL) {
                    Dbg.get().println(6, this, null, "<- internal abort by exception...");
                    throw new SQLException("Delete " + tableName + ": Row not found for delete!", SQLEX_CODE_NODEL);
                  }
                  mOp += "i";
                  deleteMissingRows++;
                  deleteMissingRowsLastTable++;
                  ignoredRows++;
                  ignoredRowsLastTable++;
                }
                else {
                  if (numHits > maxDeleteRows && maxDeleteRows >= 0) {
                    if (importMode == DELETE_FAIL) {
                      Dbg.get().println(6, this, null, "<- internal abort by exception...");
                      throw new SQLException("Delete " + tableName + ": To many rows affected!", SQLEX_CODE_MULTIDEL);
                    }
                    else {
                      mOp += "O";
                      deleteRowOverflows++;
                      deleteRowOverflowsLastTable++;
                    }
                  }
                  else {
                    mOp += "";
                    deletedRows++;
                    deletedRowsLastTable++;
                  }
                }
              }
            }
            else {
              // only if not yet an Insert:
              if (!newRow && (numHits <= maxUpdateRows || maxUpdateRows < 0)) {
                if (importMode == INSERT_IGNORE) {
                  mOp += "i";
                  ignoredRows++;
                  ignoredRowsLastTable++;
                }
                else if (updateStmt != null) {
                  mOp += "U";
                  mLastOp = "UPD";
                  // The update binds every column from position 0, non-key SET values first, then
                  // the keys of the WHERE clause, the same order as updateColNames and
                  // searchCondition.
                  mLastParm = setParameter(
                      updateStmt,
                      tk,
                      nd,
                      0,
                      sqlColumnIndex,
                      columnCSVIndex,
                      columnTypes,
                      columnTypeNames,
                      csvrowno,
                      dataRowNo,
                      fileDirectory);
                  numHits = updateStmt.executeUpdate();
                  freeDBResources();

                  if (numHits == 0) {
                    if (importMode == UPDATE_FAIL) {
                      Dbg.get().println(6, this, null, "<- internal abort by exception...");
                      throw new SQLException("Update " + tableName + ": Row not found for update!", SQLEX_CODE_NOUPD);
                    }

                    // When the UPDATE hit no row, INSERT_UPDATE falls through to the insert below;
                    // UPDATE_IGNORE counts it as ignored.
                    newRow = true; // is insert - if no row updated
                  }
                  else {
                    if (numHits > maxUpdateRows && maxUpdateRows >= 0) {
                      if (importMode == UPDATE_FAIL || importMode == INSERT_UPDATE) {
                        Dbg.get().println(6, this, null, "<- internal abort by exception...");
                        throw new SQLException("Update " + tableName + ": To many rows affected!", SQLEX_CODE_MULTIUPD);
                      }
                      else {
                        mOp += "O";
                        updateRowOverflows++;
                        updateRowOverflowsLastTable++;
                      }
                    }
                    else {
                      mOp += ""; // no logging
                      updatedRows++;
                      updatedRowsLastTable++;
                    }
                  }
                }
                else {
                  // no update columns, the query found the row already:
                  mOp += "";
                  updatedRows++;
                  updatedRowsLastTable++;
                }
              }

              // INSERT this row, catch those who were not
              // updateable:
              if (newRow) {
                if (importMode == UPDATE_IGNORE) {
                  mOp += "i";
                  ignoredRows++;
                  ignoredRowsLastTable++;
                }
                else {
                  mOp += "I";
                  mLastOp = "INS";
                  mLastParm = setParameter(
                      insertStmt,
                      tk,
                      nd,
                      0,
                      sqlColumnIndex + (cIdCol == null ? 0 : 1), // plus the auto-OID column
                      columnCSVIndex,
                      columnTypes,
                      columnTypeNames,
                      csvrowno,
                      dataRowNo,
                      fileDirectory);
                  insertStmt.execute();
                  freeDBResources();
                  insertedRows++;
                  insertedRowsLastTable++;
                }
              }
            }

            autoCommitCounter++;

            // Commits every autoCommitOnCount processed rows; rejected rows do not advance the
            // counter because the exception skips this step.
            if (doCommit && autoCommitOnCount > 0 && autoCommitCounter >= autoCommitOnCount) {
              cConnection.getConnection().commit();
              autoCommitCounter = 0;
            }
          }
          // If error occures, required tests to ignore and catch the
          // row:
          catch (SQLException e) {
            mOp += "X";

            int sqlCode = e.getErrorCode();
            String sqlState = e.getSQLState();

            Dbg.get().println(6, this, null, "-> Internally cought SQLEx " + sqlCode + " (" + sqlState + "): "
                + e.getMessage());

            // The timestamp is written only on the first failure of a row, so a repeated row keeps
            // the time of its original rejection.
            setTS = curCnt == 0;

            // too many rows are not repeated
            if (SQLEX_CODE_MULTIDEL.equals(sqlState) || SQLEX_CODE_MULTIUPD.equals(sqlState)) {
              // Overflow errors are set to the final try so they are never scheduled for repeat
              // and can be discarded at once.
              curCnt = maxRepeatsAllowed;
            }

            // discard rows failing with one of the ignored error codes
            if (curCnt == maxRepeatsAllowed
                && (ignoreErrorCodes.contains("" + sqlCode) || ignoreErrorCodes.contains(sqlState))) {
              mOp += "D";
              discartedRows++;
              discartedRowsLastTable++;
              // The continue still runs the finally block, so temporary LOBs are freed and the
              // operation is counted.
              continue;
            }

            if (displayRejected)
              Dbg.get().println(
                  curCnt < maxRepeatsAllowed ? 5 : 2,
                  this,
                  null,
                  "\n " + sqlState + ": CSV-Row " + csvrowno + " rejected:\n" + tk.getCurrentLine() + "\n ");

            // even ignored - log?
            if (logW != null && nd != null) {
              try {
                logW.write(prepRejRowForLog(nd, datIdx, cntIdx, curCnt, setTS));
              } catch (Exception le) {
                Dbg.get().println(1, this, null, "\n Failed to log rejected/overflow row:");
                Dbg.get().printException(this, null, le);
              }
            }

            // Without ignoreErrors the exception leaves the loop and the remaining rows of the
            // table are not processed.
            if (ignoreErrors) {
              String msg = (curCnt < maxRepeatsAllowed ? "-" : "") + e.getMessage();
              Integer ec = (Integer)errors.get(msg);

              if (ec == null)
                ec = new Integer(1);
              else
                ec = new Integer(ec.intValue() + 1);

              errors.put(msg, ec);

              if (SQLEX_CODE_MULTIDEL.equals(sqlState)) {
                mOp += "O";
                deleteRowOverflows++;
                deleteRowOverflowsLastTable++;
              }
              else if (SQLEX_CODE_MULTIUPD.equals(sqlState)) {
                mOp += "O";
                updateRowOverflows++;
                updateRowOverflowsLastTable++;
              }
              else if (SQLEX_CODE_NODEL.equals(sqlState)) {
                if (curCnt < maxRepeatsAllowed) {
                  mOp += "ir";
                  deleteMissingRowsRepeat++;
                  deleteMissingRowsRepeatLastTable++;
                }
                else {
                  mOp += "i";
                  deleteMissingRows++;
                  deleteMissingRowsLastTable++;
                }
              }
              else if (curCnt < maxRepeatsAllowed) {
                mOp += "r";
                rejectedRowsRepeat++;
                rejectedRowsRepeatLastTable++;
              }
              else {
                mOp += "";
                rejectedRows++;
                rejectedRowsLastTable++;
              }

              // Parameters are cleared after a rejected row so no value of it stays bound for the
              // next row.
              if (searchStmt != null)
                searchStmt.clearParameters();

              if (updateStmt != null)
                updateStmt.clearParameters();

              if (insertStmt != null)
                insertStmt.clearParameters();

              if (deleteStmt != null)
                deleteStmt.clearParameters();
            }
            else {
              // Not handled excption -> just pass:
              Dbg.get().println(6, this, null, "<< throwing Exception externally...");
              Dbg.get().println(5, this, null, "Last Stmt: " + mLastOp + "\n" + mLastParm);
              throw e;
            }
          } finally {
            // free temporary LOBs in any case:
            try {
              freeDBResources();
            } catch (SQLException mSEx) {
            }

            // count the operations of this row:
            Long c = (Long)procCountTab.get(mOp);

            c = c == null ? new Long(1) : new Long(c.longValue() + 1);
            procCountTab.put(mOp, c);

            c = (Long)procCountTabAll.get(mOp);
            c = c == null ? new Long(1) : new Long(c.longValue() + 1);
            procCountTabAll.put(mOp, c);

            mOp = "";

            // Progress is shown every 1024 CSV rows: csvrowno & 1023 is zero for rows 1024, 2048,
            // and so on.
            displayImportStatus(doEcho && (csvrowno & ((1 << 10) - 1)) == 0, tableName, dataRowNo, false, mStart);
          }
        }
      }

      if (insertStmt != null) {
        insertStmt.close();
      }
      if (updateStmt != null) {
        updateStmt.close();
      }
      if (searchStmt != null) {
        searchStmt.close();
      }
      if (deleteStmt != null) {
        deleteStmt.close();
      }
    }
    // If engine error occured:
    catch (ServerException se) {
      displayImportStatus(doEcho, tableName, dataRowNo, true, mStart);
      displayedLast = true;

      Throwable t = se.getBasicException();
      this.lastEx = t;

      if (doEcho)
        Dbg.get().print(8, this, null, "\n   ");

      throw new IOException(
          "Import of CSV File '" + filePath + "' into Table '" + tableName + "' failed\n("
              + t.getClass().getName()
              + ": "
              + t.getMessage()
              + ")");
    }
    // If engine transaction exception occured:
    catch (TransactionFailedException se) {
      displayImportStatus(doEcho, tableName, dataRowNo, true, mStart);
      displayedLast = true;
      Throwable t = se.getBasicException();
      this.lastEx = t;

      if (doEcho)
        Dbg.get().print(8, this, null, "\n   ");

      throw new IOException(
          "Import of CSV File '" + filePath + "' into Table '" + tableName + "' failed\n("
              + t.getClass().getName()
              + ": "
              + t.getMessage()
              + ")");
    } finally {
      // Final display:
      displayImportStatus(doEcho && !displayedLast, tableName, dataRowNo, true, mStart);

      Dbg.get().println(
          5,
          this,
          null,
          (ccIdx >= 0 ? ".." : ccmds[defImportMode + 1]) + " " + procCountTab.toString());

      // all done - reset list of tables:
      if (tables.size() == 0) {
        exclCols.clear();
        impLimCols.clear();
        colMappings.clear();
        colLookups.clear();
        colConstants.clear();
        keyColsList.clear(); // per Table!
      }
      // Key columns are per table and reset after every import.
      keyCols = null;
    }

  }


  /**
   * @param doDisplay
   * @param tableName
   * @param dataRowNo
   * @param addLF
   * @param pStart
   */
  private void displayImportStatus(boolean doDisplay,
      String tableName,
      long dataRowNo,
      boolean addLF,
      long pStart) {
    if (doDisplay) {
      // Counts how many counters are shown and how wide they are; when this changes, the line is
      // blanked first so shorter output leaves no remains.
      int mNumLogs = (updatedRowsLastTable > 0 ? 1 : 0)
          + (rejectedRowsLastTable > 0 ? 1 : 0)
          + (updateRowOverflowsLastTable > 0 ? 1 : 0)
          + (deletedRowsLastTable > 0 ? 1 : 0)
          + (deleteMissingRowsLastTable > 0 ? 1 : 0)
          + (deleteRowOverflowsLastTable > 0 ? 1 : 0)
          + (ignoredRowsLastTable > 0 ? 1 : 0)
          + (discartedRowsLastTable > 0 ? 1 : 0)
          + (updatedRowsLastTable > 99999 ? 1 : 0)
          + (rejectedRowsLastTable > 999999 ? 1 : 0)
          + (updateRowOverflowsLastTable > 99999 ? 1 : 0)
          + (deletedRowsLastTable > 999999 ? 1 : 0)
          + (deleteMissingRowsLastTable > 999999 ? 1 : 0)
          + (deleteRowOverflowsLastTable > 99999 ? 1 : 0)
          + (ignoredRowsLastTable > 999999 ? 1 : 0)
          + (discartedRowsLastTable > 99999 ? 1 : 0);

      Dbg.get()
          .print(
              8,
              this,
              null,
              "\r "
                  + (mNumLogs != cNumLogs ?
                      "                                                                                 \r "
                      : "")
                  + tableName
                  + ":\t"
                  + dataRowNo
                  + (updatedRowsLastTable > 0 ? "\t>>" + updatedRowsLastTable : "")
                  + (rejectedRowsLastTable > 0 ? "\t/" + rejectedRowsLastTable : "")
                  + (updateRowOverflowsLastTable > 0 ? "\t//" + updateRowOverflowsLastTable : "")
                  + (deletedRowsLastTable > 0 ? "\t@" + deletedRowsLastTable : "")
                  + (deleteMissingRowsLastTable > 0 ? "\t/" + deleteMissingRowsLastTable : "")
                  + (deleteRowOverflowsLastTable > 0 ? "\t//" + deleteRowOverflowsLastTable : "")
                  + (ignoredRowsLastTable > 0 ? "\t~" + ignoredRowsLastTable : "")
                  + (discartedRowsLastTable > 0 ? "\t--" + discartedRowsLastTable : "")
                  + "\t("
                  + ((System.currentTimeMillis() - pStart) / 100) / 10.0
                  + "s)  \t"
                  + (addLF ? "\n" : ""));

      cNumLogs = mNumLogs;
    }
    // The connection action text always updates, even without display, and needs a connection set.
    cConnection.setAction(
        "i "
            + tableName
            + " "
            + dataRowNo
            + "/"
            + (rejectedRowsLastTable + deleteMissingRowsLastTable)
            + "("
            + ((System.currentTimeMillis() - pStart) / 100) / 10.0
            + "s)" +
            " " + cCurrentLine + ":" + cCurrentScript);
  }


  /**
   * @param nd
   * @param datIdx
   * @param cntIdx
   * @param curCnt
   * @param setTS
   * @return
   */
  private DBDataRow prepRejRowForLog(DBDataRow nd, int datIdx, int cntIdx, int curCnt, boolean setTS) {
    // The timestamp uses the Timestamp text form, yyyy-mm-dd hh:mm:ss.fffffffff.
    String ts = new Timestamp((new Date()).getTime()).toString();
    // The counter in the log is the try number after this one: a row failing on its first try is
    // logged with 1.
    String cc = "" + (curCnt + 1);

    if (cntIdx == -1)
      nd = nd.appendHead(cc, true);
    else
      nd.setValue(cntIdx, cc);

    if (setTS) {
      if (datIdx == -1)
        nd = nd.appendHead(ts, true);
      else if (StringTool.emptyToNull(nd.getValue(datIdx)) == null) {
        nd.setValue(datIdx, ts);
        nd.setString(datIdx, true);
      }
    }
    return nd;
  }


  /**
   * Reads a list of table entries to be imported, one per line.
   * 
   * @param listFileName name of the list-file with table names.
   * @see addTableName for validation
   */
  public void loadTableNamesFromFile(String listFileName) throws FileNotFoundException, IOException {
    loadTableNamesFromFile(listFileName, null);
  }


  /**
   * Reads a list of table entries to be imported, one per line. A mode prefix
   * of the list file name is used as default import mode.
   * 
   * @param listFileName name of the list-file with table names.
   * @param pRelPrefixFromListToFiles path-fragment to be prepended for file
   * @see addTableName for validation
   */
  public void loadTableNamesFromFile(String listFileName, String pRelPrefixFromListToFiles) throws FileNotFoundException,
      IOException {
    // A mode prefix on the list file name is the default mode of all its entries.
    int listImportMode = StringTool.findPrefix(listFileName, CPREFIX);

    if (listImportMode != -1)
      listFileName = listFileName.substring(CPREFIX[listImportMode].length());

    File listFile = directory == null ? new File(IOTools.getFilePath(listFileName)) : new File(directory, listFileName);
    FileReader freader = new FileReader(listFile);
    BufferedReader reader = new BufferedReader(freader);
    String nextTable;

    while ((nextTable = reader.readLine()) != null) {
      addTableName(nextTable, listImportMode, pRelPrefixFromListToFiles);
    }
  }


  /**
   * Decodes C-like backslash escapes (octal, unicode and \b \t \n \f \r).
   * Does nothing if {@link #supportEscapes} is <code>false</code>.
   * 
   * <pre>
   * <b>Example:</b>
   * 
   * &quot;\n&quot;
   * &quot;\0123&quot &quot;\u0123&quot;
   * </pre>
   * 
   * @param v
   * @return
   */
  public String prepareString(String v) {
    // Without escape support the input is returned unchanged.
    StringBuffer res = new StringBuffer(v.length());
    int lastCopied = 0;

    if (!supportEscapes)
      return v;

    for (int p = 0; p < v.length(); p++) {
      // A backslash as the last character is kept as is.
      if (v.charAt(p) == '\\' && p < v.length() - 1) {
        int escStart = p;

        p++;

        char c = v.charAt(p);
        boolean isUnicode = c == 'u';
        p += isUnicode ? 1 : 0;

        // Octal escapes take up to three digits: "\101" gives 'A', and "\7x" gives char 7 followed
        // by 'x'.
        if (!isUnicode && "01234567".indexOf(c) != -1) { // octal
          int i;

          for (i = 0; i < 3 && p + i < v.length() && "01234567".indexOf(v.charAt(p + i)) != -1; i++)
            ;

          // Left-pads the digits to three for parsing; "7" becomes "007".
          String code = "000".substring(i, 3) + v.substring(p, p + i);

          c = (char)Integer.parseInt(code, 8);
          p += i - 1;
        }
        else if (isUnicode) {
          int i;

          for (i = 0; i < 4 && p + i < v.length()
              && "0123456789ABCDEF".indexOf(Character.toUpperCase(v.charAt(p + i))) != -1; i++)
            ;

          String code = "0000".substring(i, 4) + v.substring(p, p + i);

          c = (char)Integer.parseInt(code, 16);
          p += i - 1;
        }
        else {
          // Unknown escapes yield the character itself, so "\\" gives one backslash and "\q" gives
          // 'q'.
          int k = escSrc.indexOf(c);

          c = k == -1 ? c : escDest.charAt(k);
        }

        res.append(v.substring(lastCopied, escStart));
        res.append(c);
        lastCopied = p + 1;
      }
    }

    res.append(v.substring(lastCopied));
    return res.toString();
  }


  /**
   * Clears the overall counters (rows and errors).
   */
  public void resetCounters() {
    updatedRows = 0;
    insertedRows = 0;
    rejectedRows = 0;
    ignoredRows = 0;
    deletedRows = 0;
    deleteMissingRows = 0;
    updateRowOverflows = 0;
    deleteRowOverflows = 0;

    procCountTabAll.clear();
    errors.clear();
  }


  // --------------------------------------------------------------------------
  // Run & Import-Infrastructure
  // --------------------------------------------------------------------------

  /**
   * Imports all tables to the DB.
   * 
   * @param connection connection to import into
   */
  public void runImport(Connection connection) throws FileNotFoundException, IOException, SQLException {
    runImport(connection, null);
  }


  /**
   * Imports all tables to the DB.
   * 
   * @see importTable for details about the database, the csv format and how the
   *      import is working.
   * @param connection connection to import into
   * @param callback callback for nextTable notification
   */
  public void runImport(Connection connection, CSVImporterCallback callback) throws FileNotFoundException,
      IOException,
      SQLException {
    String[] definedKeyCols = keyCols;

    // call for requested tables:
    VectorEIterator vi = new VectorEIterator(tables);

    while (vi.next()) {
      String tableName = (String)vi.getObject();
      String fName = (String)files.elementAt(vi.position());
      File csvFile = directory == null ? new File(IOTools.getFilePath(fName)) : new File(directory, fName);

      Dbg.get().println(5, this, null, "Importing table '" + tableName + "' from '" + csvFile + "'");

      // Keys listed for a table in the list file override the key columns set before runImport; an
      // empty entry falls back to them.
      setKeyColumns(StringTool.splitString((String)keyColsList.get(vi.position()), ','));

      if (keyCols == null) {
        keyCols = definedKeyCols;
      }

      importTable(connection, tableName, csvFile);

      // Commits after each table when committing is on, independent of the automatic commit count.
      if (doCommit)
        connection.commit();

      if (callback != null) {
        callback.nextTableImported(" done: [" + StringTool.minLString(
            "" + (vi.position() + 1),
            3,
            '0')
            + "/"
            + StringTool.minLString("" + vi.size(), 3, '0')
            + "] "
            + tableName
            + "\t\t\t\t"
            + csvFile);
      }
    }

    Dbg.get().println(5, this, null, "ALL: " + procCountTabAll.toString());

    // all done - reset list of tables because import is done for now.
    tables.clear();
    files.clear();
    exclCols.clear();
    impLimCols.clear();
    colMappings.clear();
    colLookups.clear();
    keyColsList.clear(); // per Table!
  }


  /**
   * Sets the count of rows after which an automatic commit is done.
   * 
   * @param count : 0 = no automatic commit
   */
  public void setAutoCommit(long count) {
    autoCommitOnCount = count;
  }


  /**
   * Method displayRejected.
   * 
   * @param f
   */
  public CSVImporter setDisplayRejected(boolean f) {
    // return this for chaining

    displayRejected = f;
    return this;
  }


  /**
   * Sets if to writing errors to a seperate log
   * 
   * @param f
   */
  public CSVImporter setErrorLog(boolean f) {
    // return this for chaining

    errorLog = f;
    return this;
  }


  /**
   * Sets if to Appending to a seperate log
   * 
   * @param f
   */
  public CSVImporter setErrorLogApp(boolean f) {
    // return this for chaining

    errorLogApp = f;
    return this;
  }


  public CSVImporter setCurrentScript(String pScript, int pLine) {
    cCurrentScript = pScript;
    cCurrentLine = pLine;

    return this;
  }


  /**
   * Method setExcludeColumns.
   * 
   * @param cols
   */
  public CSVImporter setExcludeColumns(String[] cols) {
    if (cols != null)
      for (int i = 0; i < cols.length; i++) {
        exclCols.put(cols[i].trim().toUpperCase(), Boolean.TRUE);
      }
    return this;
  }


  /**
   * Adds columns to the list of columns to be imported. If the list is empty,
   * all columns are imported.
   * 
   * @param cols
   */
  public CSVImporter setImportColumnLimitations(String[] cols) {
    if (cols != null)
      for (int i = 0; i < cols.length; i++) {
        impLimCols.put(cols[i].trim().toUpperCase(), Boolean.TRUE);
      }
    return this;
  }


  /**
   * Set column lookups for import. Each entry <column>::=<expression> gives the
   * SQL expression used as value of the column instead of a plain '?'.
   * 
   * @param lookups
   * @return
   */
  public CSVImporter setColumnLookups(String[] lookups) {
    if (lookups != null)
      for (int i = 0; i < lookups.length; i++) {
        String[] def = StringTool.splitString(lookups[i].trim(), "::=");

        // An entry without "::=" binds the column with a plain "?".
        colLookups.put(def[0].trim().toUpperCase(), def.length == 1 ? "?" : def[1].trim());
      }
    return this;
  }


  /**
   * Set column mapps for import. The list of <db-col>=<import-col> entries is
   * used to differentiate import col naming from database during import. An
   * entry <db-col>="<value>" sets a constant value.
   * 
   * @param cols
   */
  public CSVImporter setColumnMappings(String[] cols) {
    if (cols != null)
      for (int i = 0; i < cols.length; i++) {
        String[] def = StringTool.splitString(cols[i].trim(), '=');

        // A quoted right side, as in COL="x", defines a constant value instead of a mapping.
        if (def.length == 2 && def[1].trim().startsWith("\"") && def[1].endsWith("\"")) {
          // constants:
          colConstants.put(
              def[0].trim(),
              def[1].substring(1, def[1].length() - 1));
        }
        else {
          // A mapping entry db=csv is stored under the upper-case CSV name; without "=" the name
          // maps to itself.
          colMappings.put((def.length == 1 ? def[0] : def[1]).trim().toUpperCase(), def[0].trim());
        }
      }
    return this;
  }


  /**
   * Sets if to ignore errors when run import.
   * 
   * @param f
   */
  public CSVImporter setIgnoreErrors(boolean f) {
    ignoreErrors = f;
    return this;
  }


  /**
   * Set data used if template expressions are used in any imported data.
   * 
   * @param _importHT
   * @return
   */
  public CSVImporter setImportHashtable(Hashtable _importHT) {
    return setImportHashtable(_importHT, null, null);
  }


  /**
   * Set data used if template expressions are used in any imported data,
   * including reqServer and reqData currently used.
   * 
   * @param _importHT
   * @return
   */
  public CSVImporter setImportHashtable(Hashtable _importHT, TemplateElementRequest _reqServ, Object _reqDat) {
    importHT = _importHT;
    reqServer = _reqServ;
    reqData = _reqDat;

    return this;
  }


  /**
   * Avoid weired updates/deletes by setting the identification keys if
   * different from the table itself. An empty list resets the keys.
   * 
   * @param newKeyCols
   * @see getKeyColumns()
   */
  public CSVImporter setKeyColumns(String[] newKeyCols) {
    // An empty list or a single empty name means no key columns, so primary keys are used.
    if (newKeyCols != null && (newKeyCols.length == 0 || newKeyCols.length == 1
        && StringTool.emptyToNull(newKeyCols[0]) == null)) {
      newKeyCols = null;
    }

    keyCols = newKeyCols;
    return this;
  }


  /**
   * Sets the error codes or SQL states of errors whose rows are discarded.
   * 
   * @param newIgnoreErrorCodes
   */
  public CSVImporter setIgnoreErrorCodes(String[] newIgnoreErrorCodes) {
    if (newIgnoreErrorCodes == null) {
      newIgnoreErrorCodes = new String[0];
    }

    ignoreErrorCodes = new HashSet(Arrays.asList(newIgnoreErrorCodes));
    return this;
  }


  /**
   * Sets any parameter in the given PreparedStatement.
   * 
   * @param stmt
   * @param tk
   * @param nd
   * @param startIndex
   * @param columns
   * @param columnCSVIndex
   * @param columnTypes
   * @return log of the set parameters
   */
  protected StringBuffer setParameter(PreparedStatement stmt,
      CSVReader tk,
      DBDataRow nd,
      int startIndex,
      int columns,
      int[] columnCSVIndex,
      int[] columnTypes,
      String[] columnTypeNames,
      long csvrowno,
      long dataRowNo,
      String fileDirectory) throws SQLException,
          ServerException {
    String val = null;
    String colName = null;
    String colTypeName = null;
    int colType = -1;

    StringBuffer mLog = new StringBuffer(1000);

    if (importHT != null) {
      importHT.put("IMPORTROW", new Long(dataRowNo));
    }

    for (int sqlJ = 0; sqlJ < columns; sqlJ++) {
      // takes the first columnCSVIndex-Entry etc.:
      int j = columnCSVIndex[startIndex + sqlJ];

      // -9 marks the auto-OID column; its value is the next serial of the request data, so reqData
      // must be a TRequest.
      if (j == -9)
        // flag for autoidtype
      {
        colName = "<autoid>"; // special key for oids
        colTypeName = "<autoid>";
        colType = -1;
        val = "" + ((TRequest)reqData).getNextSerial();
      }
      else {
        // Stored one-based so a failing parameter can be traced; reset to -1 when all parameters
        // are set.
        lastInsertColumn = j + 1;
        val = nd.getValue(j);
        colName = tk.getColumnName(j);
        colType = columnTypes[j];
        colTypeName = columnTypeNames[j];

        if (val == null) // just in case...
        {
          val = "<NULL>";
        }

        // replace 'nullS' with <NULL>
        if (val.equals(nullS)) {
          val = "<NULL>";
        }

        if (importHT != null) {
          // Instantiate Template-Class and expand string:
          val =
              new Template(val, importHT)
              .setRequestServer(reqServer, reqData)
              .expand();
        }
      }

      if (val.toUpperCase().equals("<NULL>")) {
        if (colType == Types.OTHER) {
          if (colTypeName.equals(CLOB_NAME)) {
            mLog.append("|" + (sqlJ + 1) + "NC:<NULL>");
            stmt.setNull(sqlJ + 1, Types.CLOB);
          }
          else if (colTypeName.equals(BLOB_NAME)) {
            mLog.append("|" + (sqlJ + 1) + "NB:<NULL>");
            stmt.setNull(sqlJ + 1, Types.BLOB);
          }
          else if (colTypeName.equals(FLOAT_NAME)) {
            mLog.append("|" + (sqlJ + 1) + "NF:<NULL>");
            stmt.setNull(sqlJ + 1, FLOAT_ID);
          }
          else if ((colTypeName.startsWith(NCHAR_PREFIX) || colTypeName.startsWith(NVARCHAR_PREFIX))
              && stmt instanceof OraclePreparedStatement) {
            ((OraclePreparedStatement)stmt).setFormOfUse(sqlJ + 1, OraclePreparedStatement.FORM_NCHAR);
            mLog.append("|" + (sqlJ + 1) + "NNV:<NULL>");
            stmt.setNull(sqlJ + 1, Types.VARCHAR);
          }
          else {
            mLog.append("|" + (sqlJ + 1) + "NO:" + colType + "<NULL>");
            stmt.setNull(sqlJ + 1, colType);
          }
        }
        else {
          mLog.append("|" + (sqlJ + 1) + "N:" + colType + "<NULL>");
          stmt.setNull(sqlJ + 1, colType);
        }
      }
      else {
        try {
          // Special OID type:
          if (j < 0) {
            mLog.append("|" + (sqlJ + 1) + "OID:" + val);
            stmt.setLong(sqlJ + 1, Long.parseLong(val));
          }
          else // all other database fields:
          {
            String nval;

            switch (colType) {
            case Types.BIT:
            case Types.CHAR:
            case Types.VARCHAR: // Bit, Char, Varchar
              mLog.append("|" + (sqlJ + 1) + "CH:" + val);
              stmt.setString(sqlJ + 1, prepareString(val));
              break;

            // Numbers:
            case Types.TINYINT:
            case Types.SMALLINT: // TinyInt, SmallInt
              nval = trimNum(val, true);

              // An empty number becomes SQL NULL.
              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "IN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                mLog.append("|" + (sqlJ + 1) + "I:" + nval);
                stmt.setInt(sqlJ + 1, Integer.parseInt(nval));
              }
              break;

            case Types.BIGINT:
            case Types.INTEGER: // BigInt, Int
              nval = trimNum(val, true);

              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "LN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                mLog.append("|" + (sqlJ + 1) + "L:" + nval);
                stmt.setLong(sqlJ + 1, Long.parseLong(nval));
              }
              break;

            case Types.BINARY: // BINARY
            case Types.VARBINARY: // VARBINARY
            case Types.LONGVARBINARY: // LONGVARBINARY
              mLog.append("|" + (sqlJ + 1) + "BI:?");
              setBinary(
                  sqlJ + 1,
                  stmt,
                  getVarBinaryBytes(val, fileDirectory, csvrowno, j + 1, colName));
              break;

            case Types.LONGVARCHAR:
              // TEXT as string, anything else as binary
              if (colTypeName != null && colTypeName.equals(TEXT_NAME)) {
                mLog.append("|" + (sqlJ + 1) + "LV:?");
                stmt.setString(sqlJ + 1, getLongString(val, fileDirectory, csvrowno, j + 1, colName));
              }
              else {
                mLog.append("|" + (sqlJ + 1) + "LB:?");
                setBinary(
                    sqlJ + 1,
                    stmt,
                    getVarBinaryBytes(val, fileDirectory, csvrowno, j + 1, colName));
              }
              break;

            case Types.NULL: // NULL Column
              try {
                mLog.append("|" + (sqlJ + 1) + "NLS:" + val);
                stmt.setString(sqlJ + 1, prepareString(val));

              } catch (SQLException sex) {
                try {
                  mLog.append("->NLI:" + val);
                  stmt.setInt(sqlJ + 1, Integer.parseInt(trimNum(val, true)));
                } catch (RuntimeException rex) {
                  throw sex;

                } catch (SQLException sex2) {
                  throw sex;
                }
              }
              break;

            case Types.DECIMAL:
            case Types.NUMERIC: // Numeric, Decimal
              nval = trimNum(val, true);

              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "BDN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                mLog.append("|" + (sqlJ + 1) + "BD:" + nval);
                stmt.setBigDecimal(sqlJ + 1, new BigDecimal(nval));
              }
              break;

            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE: // Float, Real, Double

              nval = trimNum(val, false);

              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "DN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                mLog.append("|" + (sqlJ + 1) + "D:" + nval);
                stmt.setDouble(sqlJ + 1, Double.parseDouble(nval));
              }
              break;

            // Date:
            case Types.DATE: // DATE
              nval = val.trim();

              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "DN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                String p = prepareString(nval).trim();

                // A value with a space is a timestamp, otherwise a date in yyyy-mm-dd form.
                if (p.indexOf(' ') > -1) {
                  mLog.append("|" + (sqlJ + 1) + "DTS:" + nval);
                  stmt.setTimestamp(sqlJ + 1, Timestamp.valueOf(nval));
                }
                else {
                  mLog.append("|" + (sqlJ + 1) + "DDT:" + nval);
                  stmt.setDate(sqlJ + 1, java.sql.Date.valueOf(nval));
                }
              }
              break;

            case Types.TIME: // time
              nval = val.trim();

              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "TiN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                mLog.append("|" + (sqlJ + 1) + "Ti:" + nval);
                stmt.setTime(sqlJ + 1, Time.valueOf(prepareString(nval)));
              }
              break;

            case Types.TIMESTAMP: // Timestamp (sql)
              String p;
              nval = val.trim();

              if (nval.length() == 0) {
                mLog.append("|" + (sqlJ + 1) + "TsN:" + colType + "<NULL>");
                stmt.setNull(sqlJ + 1, colType);
              }
              else {
                // correct java format:
                p = prepareString(nval).trim();

                // A 10-character value is a plain date such as "2000-01-31" and gets midnight
                // added for Timestamp.valueOf.
                if (p.length() == 10) // date only
                {
                  p += " 00:00:00.0";
                }

                mLog.append("|" + (sqlJ + 1) + "Ts:" + nval);
                stmt.setTimestamp(sqlJ + 1, Timestamp.valueOf(p));
              }
              break;

            case Types.OTHER:
              // Special Oracle types: FLOAT, CLOB, BLOB, NCHAR/NVARCHAR...
              if (colTypeName.equals(FLOAT_NAME)) {
                nval = trimNum(val, false);

                if (nval.length() == 0) {
                  mLog.append("|" + (sqlJ + 1) + "ODN:" + colType + "<NULL>");
                  stmt.setNull(sqlJ + 1, colType);
                }
                else {
                  mLog.append("|" + (sqlJ + 1) + "OD:" + nval);
                  stmt.setFloat(sqlJ + 1, Double.valueOf(nval).floatValue());
                }
              }
              else if (colTypeName.equals(CLOB_NAME)) {
                mLog.append("|" + (sqlJ + 1) + "OCL:?");
                setCLOB(sqlJ + 1, stmt, getLongString(val, fileDirectory, csvrowno, j + 1, colName));
              }
              else if (colTypeName.equals(BLOB_NAME)) {
                mLog.append("|" + (sqlJ + 1) + "OBL:?");
                setBLOB(
                    sqlJ + 1,
                    stmt,
                    getVarBinaryBytes(val, fileDirectory, csvrowno, j + 1, colName));
              }
              else {
                if ((colTypeName.startsWith(NCHAR_PREFIX) || colTypeName.startsWith(NVARCHAR_PREFIX))
                    && stmt instanceof OraclePreparedStatement) {
                  ((OraclePreparedStatement)stmt).setFormOfUse(sqlJ + 1, OraclePreparedStatement.FORM_NCHAR);
                }
                mLog.append("|" + (sqlJ + 1) + "ONV:" + val);
                stmt.setString(sqlJ + 1, prepareString(val));
              }
              break;

            // Special Oracle Types:
            case Types.CLOB:
              mLog.append("|" + (sqlJ + 1) + "CL:?");
              setCLOB(sqlJ + 1, stmt, getLongString(val, fileDirectory, csvrowno, j + 1, colName));
              break;

            case Types.BLOB:
              mLog.append("|" + (sqlJ + 1) + "BL:?");
              setBLOB(
                  sqlJ + 1,
                  stmt,
                  getVarBinaryBytes(val, fileDirectory, csvrowno, j + 1, colName));
              break;

            default:
              Dbg.get().println(
                  2,
                  this,
                  null,
                  "Value for csv-row "
                      + csvrowno
                      + ", column "
                      + (j + 1)
                      + " has unknown type "
                      + colType
                      + ": "
                      + colName);
              break;
            }
          }
        } catch (RuntimeException ne) {
          if (ignoreErrors)
            throw new SQLException(ne.getClass().getName() + " - could not convert value for column " + (j + 1) + ": "
                + colName + " (Message: " + ne.getMessage() + ")");

          throw new NestingRuntimeException("Could not convert value: '" + val + "'" + ", CSV-Row " + csvrowno
              + ", Column " + (j + 1) + ": " + colName + " (Message: " + ne.getMessage() + ")", ne);
        }
      }
    }

    lastInsertColumn = -1;
    return mLog;
  }


  /**
   * Sets whether to parse typical C-escapes during import. This sets the
   * requests every string entry by {@link #prepareString(String)}.
   * 
   * @param f
   */
  public CSVImporter setSupportEscapes(boolean f) {
    // return this for chaining

    supportEscapes = f;
    return this;
  }


  /**
   * Sets any binary into DB using binary stream across pure JDBC.
   * 
   * @param pPos position of the preparet statemnt, starting at 1
   * @param pPStmt statement
   * @param pData data to set
   */
  protected void setBinary(int pPos, PreparedStatement pPStmt, byte[] pData) throws SQLException {
    pPStmt.setBinaryStream(pPos, new ByteArrayInputStream(pData), pData.length);
  }


  /**
   * Sets a BLOB/Binary into DB using binary stream if other than oracle is used
   * across pure JDBC.
   * 
   * @param pPos position of the preparet statemnt, starting at 1
   * @param pPStmt statement
   * @param pData data to set
   */
  protected void setBLOB(int pPos, PreparedStatement pPStmt, byte[] pData) throws SQLException {
    if (cCurrentDBId != DB_ORACLE) // binary Stream:
    {
      setBinary(pPos, pPStmt, pData);
    }
    else {
      // On Oracle a session temporary LOB is filled and registered in dbResources so
      // freeDBResources releases it after the statement.
      Blob mBlob = BLOB.createTemporary(pPStmt.getConnection(), true, BLOB.DURATION_SESSION);
      dbResources.addElement(mBlob);

      ((BLOB)mBlob).open(BLOB.MODE_READWRITE);
      OutputStream os = ((BLOB)mBlob).getBinaryOutputStream();

      try {
        os.write(pData);
        os.flush();
        os.close();

        ((BLOB)mBlob).close();

        pPStmt.setBlob(pPos, mBlob);
      } catch (IOException ie) {
        if (ignoreErrors)
          throw new SQLException("IOException - failed to set Blob value! " + ie.getMessage());
        throw new NestingRuntimeException("Failed to set Blob value!", ie);
      }
    }
  }


  /**
   * Sets a CLOB into DB using character stream through oracle driver ext.
   * 
   * @param pPos position of the preparet statemnt, starting at 1
   * @param pPStmt statement
   * @param pStr character stream to set
   */
  protected void setCLOB(int pPos, PreparedStatement pPStmt, String pStr) throws SQLException {
    if (cCurrentDBId != DB_ORACLE) // character Stream:
    {
      pPStmt.setCharacterStream(pPos, new StringReader(pStr), pStr.length());
    }
    else {
      Clob mClob = null;
      mClob = CLOB.createTemporary(pPStmt.getConnection(), true, CLOB.DURATION_SESSION);
      dbResources.addElement(mClob);

      ((CLOB)mClob).open(CLOB.MODE_READWRITE);
      Writer out = ((CLOB)mClob).getCharacterOutputStream();

      try {
        out.write(pStr.toCharArray());
        out.close();
        ((CLOB)mClob).close();

        pPStmt.setClob(pPos, mClob);
      } catch (IOException ie) {
        if (ignoreErrors)
          throw new SQLException("IOException - failed to set Clob value! " + ie.getMessage());
        throw new NestingRuntimeException("Failed to set Clob value!", ie);
      }
    }
  }


  protected void freeDBResources() throws SQLException {
    Enumeration dbElements = dbResources.elements();
    Object obj = null;

    try {
      while (dbElements.hasMoreElements()) {
        obj = dbElements.nextElement();

        if (obj instanceof CLOB)
          ((CLOB)obj).freeTemporary();
        else if (obj instanceof BLOB)
          ((BLOB)obj).freeTemporary();
      }
    } finally {
      // The list is emptied even if freeing fails, so no LOB is freed twice.
      dbResources.clear();
    }
  }


  /**
   * Trims a numeric string.
   * 
   * @param num numeric string
   * @param trimTail whether tailing 0s after the dot should be removed
   * @return trimmed number
   */
  public static String trimNum(String num, boolean trimTail) {
    int dl = 0, i = 0;

    if (num == null)
      return num;

    num = num.trim();

    // trim leading plus
    if (num.startsWith("+"))
      num = num.substring(1).trim();

    // special cases:
    if (num.length() == 0)
      return num;
    // A lone dot is read as zero.
    if (num.length() == 1)
      return num.equals(".") ? "0" : num;

    dl = num.length();

    // trim leading 0:
    for (; i < dl && num.charAt(i) == '0'; i++) {
      ;
    }
    // Keeps one zero before the dot or for all-zero input: "000" gives "0", "00.5" gives "0.5",
    // ".5" gives "0.5".
    if (i == dl || num.charAt(i) == '.')
      i--;
    if (i != 0)
      num = i == -1 ? "0" + num : num.substring(i);

    // trim tailing 0s (only when after '.')::
    if (trimTail) {
      dl = num.indexOf('.');

      if (dl != -1) {
        // Trailing zeros after the dot go, and then the dot itself: "1.500" gives "1.5", "2.00"
        // gives "2".
        for (i = num.length() - 1; num.charAt(i) == '0'; i--) {
          ;
        }
        if (num.charAt(i) == '.')
          i--;
        if (i < num.length() - 1)
          num = num.substring(0, i + 1);
      }
    }

    return num;
  }


  /**
   * Returns how often a rejected row may be repeated from the error-log.
   * 
   * @return int
   */
  public int getMaxRepeatsAllowed() {
    return maxRepeatsAllowed;
  }


  /**
   * Sets how often a rejected row may be repeated from the error-log.
   * 
   * @param maxRepeatsAllowed int
   */
  public CSVImporter setMaxRepeatsAllowed(int maxRepeatsAllowed) {
    this.maxRepeatsAllowed = maxRepeatsAllowed;
    return this;
  }


  /**
   * What to expand in the 'SET [ expr ]' part of a 'UPDATE [expr] SET col = val
   * [ expr ]' statement.
   * 
   * @return String
   */
  public String getXUpdSetClause() {
    return cXUpdSetClause;
  }


  /**
   * What to expand in the 'SET [ expr ]' part of a 'UPDATE [expr] SET col = val
   * [ expr ]' statement.
   * 
   * @param pXUpdSetClause String
   */
  public CSVImporter setXUpdSetClause(String pXUpdSetClause) {
    cXUpdSetClause = pXUpdSetClause;
    return this;
  }


  /**
   * What to expand in the 'WHERE [ expr ]' part of a 'UPDATE table SET col =
   * val WHERE expr expr' statement.
   * 
   * @return String
   */
  public String getXUpdWhereClause() {
    return cXUpdWhereClause;
  }


  /**
   * What to expand in the 'WHERE [ expr ]' part of a 'UPDATE table SET col =
   * val WHERE expr [ expr ]' statement.
   * 
   * @param pXUpdWhereClause String
   */
  public CSVImporter setXUpdWhereClause(String pXUpdWhereClause) {
    cXUpdWhereClause = pXUpdWhereClause;
    return this;
  }


  /**
   * What to expand in the 'WHERE [ expr ]' part of any
   * <code>SELECT count(1) FROM ... WHERE expression [ expr ]</code> statement.
   * This should be set to a constant set of additional expression not requiring
   * any individual entry columns to be set.<br>
   * 
   * @return String
   */
  public String getXSelWhereClause() {
    return cXSelWhereClause;
  }


  /**
   * What to expand in the 'WHERE [ expr ]' part of any
   * <code>SELECT count(1) FROM ... WHERE expression [ expr ]</code> statement.
   * This should be set to a constant set of additional expression not requiring
   * any individual entry columns to be set.<br>
   * 
   * @param pXSelWhereClause String
   */
  public CSVImporter setXSelWhereClause(String pXSelWhereClause) {
    cXSelWhereClause = pXSelWhereClause;
    return this;
  }


  /** @return number of rows missing for delete, scheduled for repeat */
  public int getDeleteMissingRowsRepeat() {
    return deleteMissingRowsRepeat;
  }


  /** @return number of rows missing for delete of the last table, scheduled for repeat */
  public int getDeleteMissingRowsRepeatLastTable() {
    return deleteMissingRowsRepeatLastTable;
  }


  /** @return number of rejected rows scheduled for repeat */
  public int getRejectedRowsRepeat() {
    return rejectedRowsRepeat;
  }


  /** @return number of rejected rows of the last table scheduled for repeat */
  public int getRejectedRowsRepeatLastTable() {
    return rejectedRowsRepeatLastTable;
  }


  /** @return maximum of rows an update may affect, < 0 unchecked */
  public int getMaxUpdateRows() {
    return maxUpdateRows;
  }


  /** @return number of rows exceeding the maximum of rows to update */
  public int getUpdateRowOverflows() {
    return updateRowOverflows;
  }


  /** @return number of rows of the last table exceeding the maximum of rows to update */
  public int getUpdateRowOverflowsLastTable() {
    return updateRowOverflowsLastTable;
  }


  /**
   * Sets the maximum of rows an update may affect, < 0 unchecked.
   * 
   * @param pMaxUpdateRows
   */
  public void setMaxUpdateRows(int pMaxUpdateRows) {
    maxUpdateRows = pMaxUpdateRows;
  }


  /** @return number of rows exceeding the maximum of rows to delete */
  public int getDeleteRowOverflows() {
    return deleteRowOverflows;
  }


  /** @return number of rows of the last table exceeding the maximum of rows to delete */
  public int getDeleteRowOverflowsLastTable() {
    return deleteRowOverflowsLastTable;
  }


  /**
   * Sets the maximum of rows a delete may affect, < 0 unchecked.
   * 
   * @param pMaxDeleteRows
   */
  public void setMaxDeleteRows(int pMaxDeleteRows) {
    maxDeleteRows = pMaxDeleteRows;
  }


  /**
   * Sets whether rows to delete are counted by a query first.
   * 
   * @param forceQueryDeleteCheck
   * @return this
   */
  public CSVImporter setForceQueryDeleteCheck(boolean forceQueryDeleteCheck) {
    cForceQueryDeleteCheck = forceQueryDeleteCheck;
    return this;
  }


  /**
   * Sets whether rows to update are counted by a query first.
   * 
   * @param forceQueryUpdateCheck
   * @return this
   */
  public CSVImporter setForceQueryUpdateCheck(boolean forceQueryUpdateCheck) {
    cForceQueryUpdateCheck = forceQueryUpdateCheck;
    return this;
  }


  /**
   * Get the current Default Schema for importer, used for table names without
   * schema.
   * 
   * @return
   */
  public String getDefaultSchema() {
    return cDefaultSchema;
  }


  /**
   * Sets Schema for importing raw table-names without schemata or a session
   * schema.
   * 
   * @param pDefaultSchema
   * @return
   */
  public CSVImporter setDefaultSchema(String pDefaultSchema) {
    cDefaultSchema = pDefaultSchema;
    return this;
  }


  /**
   * Returns encoding for reading and writing files.
   * 
   * @return String
   */
  public String getEncoding() {
    return cEncoding;
  }


  /**
   * Sets encoding for reading and writing files.
   * 
   * @param pEncoding String
   */
  public CSVImporter setEncoding(String pEncoding) {
    cEncoding = pEncoding;
    return this;
  }


  /**
   * String representing NULL in CSV Files
   * 
   * @return
   */
  public String getNullS() {
    return nullS;
  }


  /**
   * Sets String representing NULL in CSV Files
   * 
   * @param pNullS
   * @return
   */
  public CSVImporter setNullS(String pNullS) {
    nullS = pNullS;
    return this;
  }


  /**
   * Name of identity Column i.e. filled automatically by the next serial of the
   * request data.
   * 
   * @return
   */
  public String getAutoOIDColumn() {
    return cIdCol;
  }


  /**
   * Name of identity Column i.e. filled automatically by the next serial of the
   * request data.
   * 
   * @param pIdCol
   */
  public CSVImporter setAutoOIDColumn(String pIdCol) {
    cIdCol = pIdCol;
    return this;
  }
}
