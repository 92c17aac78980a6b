package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.db.exchange.CSVReader;
import com.jalnenor.ecim.foundation.db.exchange.CSVWriter;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <p>
 * The purpose of this class is to read a csv-file, map the columns and save the converted file as a new csv-file. The
 * ordering of columns can be modified and also a counter can count subsequent equal rows.
 *</p><p>
 * With the property [<code>propertyprefix</code>].groupcolumns a list of columnnames can be specified.
 * If this property is present, the CSVColumnMapper will count subsequent equal rows (defined by groupcolumns).
 * The value of the counter will be in the new column "COUNTER" or in the column given by [<code>propertyprefix</code>].groupcountername 
 *</p><p>
 * Supported properties are:
 * <ul>
 *   <col>[<code>propertyprefix</code>].inputfile = [<em>string</em>] (name of inputfile)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].outputfile = [<em>string</em>] (name of outputfile)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].logfile = [<em>string</em>] (name of logfile, optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].maxremoves = [<em>number or percentage</em>] (maximum number of rows
 *   that can be removed before the result is reported as failure, optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].searchstart = [<em>integer</em>] (counter start for input file searching, optional, default is 1)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].searchmaxgap = [<em>integer</em>] (number of searches for next counted file before stop searching, optional, default is 0)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].multimap.separator = [<em>char</em>] (separator for multimap keys)</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].add-1.column = [<em>string</em>] (additional column-entry behind the original columns)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].add-2.column = [<em>string</em>] (second additional column-entry behind the original columns, if needed)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].add-3.column = [<em>string</em>] (third additional column-entry behind the original columns, if needed)</col>
 *   </li><li>
 *   <col>[...]</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].add-N.column = [<em>string</em>] (n-th additional column-entry behind the original columns, if needed)</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].renaming-1.columnname = [<em>string</em>] (columnname of first column to rename, optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].renaming-1.newcolumnname = [<em>string</em>] (columnname of first new column to rename, optional)</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].renaming-2.columnname = [<em>string</em>] (columnname of next column to rename, optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].renaming-2.newcolumnname = [<em>string</em>] (columnname of next new column to rename, optional)</col>
 *   </li><li>
 *   <col>[...]</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].template-1.column = [<em>string</em>] (columnname of input column to use as template)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].template-1.template = [<em>Template String</em>] (Template to fill with column entries)</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].template-2.column = [<em>string</em>] (columnname of next input column to use as template)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].template-2.template = [<em>Template String</em>] (Template to fill with column entries)</col>
 *   </li><li>
 *   <col>[...]</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].deleting-1.column = [<em>string</em>] (columnname of column to delete, optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].deleting-2.column = [<em>string</em>] (columnname of next column to delete, optional)</col>
 *   </li><li>
 *   <col>[...]</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].mapping-1.column = [<em>comma-separatet list of string</em>] (columnnames of columns to be mapped)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-1.mode = [<em>string</em>] </col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-1.default = [<em>string</em>] (sets the default for all columns)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-1-1.default = [<em>string</em>] (overwrites default for this column)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-1-2.default = [<em>string</em>] (overwrites default for this column)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-1-[n].default = [<em>string</em>] (overwrites default for this er column)</col>
 *   </li><hr />
 *   <col>[<code>propertyprefix</code>].mapping-2.column = [<em>string</em>] (columnname of next column to be mapped)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-2.mode = [<em>string</em>] (default, unmodified, fail, delete)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-2.default = [<em>string</em>] (default value)</col>
 *   </li><li>
 *   <col>[...] (more column mapping entries like above)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-N.file = [<em>string</em>] (filename of mapping file)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-N.file.encoding = [<em>string</em>] (Encoding of mapping file, optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-N.maxmap = [<em>integer</em>] (option for splitted mapping, only one single mapping definition
 *   may have this property defined. If maxmap is > 0,the complete process will be repeated until all rows are fully mapped or removed) </col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-N.fillfactor = [<em>float</em>] (optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-N.initsize = [<em>int</em>] (optional)</col>
 *   </li><li>
 *   <col>[<code>propertyprefix</code>].mapping-(N+1).column = [<em>string</em>] (config of next mapping file analogue to above)</col>
 *   (...)
 * </ul>
 *</p><p>
 * Possible mapping modes are defined per column by MAPPINGMODE:<br //>
 * <ul>
 *   <li>fail</li>
 *   <li>default</li>
 *   <li>delete</li>
 *   <li>unmodified</li>
 * </ul>
 * If MAPPINGMODE is not set default is default.<br />
 * <ul>
 *   <li>'fail' throws an exception when no mapping entry is found.</li>
 *   <li>'default' defines a default value for non mapped values.</li>
 *   <li>'delete' will delete that row of the csv-file and write it to the log-file, if the log-file is defined</li>
 *   <li>'unmodified' left the unmapped value the same as the input was.</li>
 * </ul></p><p>
 * The table to get mappings from has two mandatory columns: FROMVALUE and TOVALUE.
 * </p>
 */

public class CSVColumnMapper implements ChainTool {
  /**
   * The prefix of this configuration.
   */
  protected String cPropertyPrefix;

  /**
   * The properties of this configuration.
   */
  protected Properties cProperties;

  /**
   * Fillfactor for the map, default 1.
   */
  protected float cMapFillFactor = 1;

  /**
   * Initialsize for the map(s), default 100.
   */
  protected int cMapInitSize = 100;

  /**
   * Separator for multimaps, default tilde (~).
   */
  protected char cMultiMapSep = '~';

  /**
   * Entry number for splitted mapping (used with property .mapping-N.maxmap).
   */
  protected int cSplitMapEntry = -1;

  /**
   * Column index for splitted mapping.
   */
  protected int cSplitMapCol = -1;

  /**
   * Amount of mapping entries to process at once (used with property .mapping-N.maxmap).
   */
  protected int cSplitMapAmount = -1;

  /**
   * Encoding of input file - optionale.
   */
  protected String cInputFileEncoding = null;

  /**
   * Encoding of output file - optionale.
   */
  protected String cOutputFileEncoding = null;

  /**
   * Encoding of log file - optionale.
   */
  protected String cLogFileEncoding = null;

  /**
   * Flag to fail when an input file is not found.
   */
  private boolean cSrcMustExist = false;

  /**
   * Index of first value to use for filecounter (Property ".searchstart", default 1;
   */
  private int cFileCounterStart = 1;

  /**
   * Gap of files, that can be missed ( Property ".searchmaxgap", default 0;
   */
  private int cFileCounterGapMax = 0;

  /**
   * Counter for allowed gap of files, that can be missed ( Property ".searchmaxgap", default 0;
   */
  private int cFileCounterGap = 0;

  /**
   * Internal filecounter.
   */
  private int cFileCounter = -1;

  /**
   * Highest counter to try while looking for the first file of a filetemplate
   * (Property ".searchfirst", default is 50000).
   */
  private int cSearchFirst = 50000;

  /**
   * Is 'true' while still searching for the first file of the current filetemplate.
   */
  private boolean cSearchFirstFile = true;

  /**
   * Internal index of actual inputfileID.
   */
  private int cFileIndex = -1;

  /**
   * List of inputfiles (filetemplates).
   */
  private String[] cInputFiles = null;

  /**
   * Current input file.
   */
  private String cCurrentFile = null;

  /**
   * Current input file, normalized.
   */
  private String cCurrentFileNorm = null;

  /**
   * Flag to delete input file(s) after processing.
   */
  private boolean cSrcDelete = false;

  /**
   * Set of found input files to delete (no doublettes).
   */
  private HashSet cFiles2Delete = new HashSet(10, 1);

  /**
   * List of found input files to delete (no doublettes).
   */
  private ArrayList cFiles2DeleteList = new ArrayList(10);

  /**
   * Deleter for all inputfiles.
   */
  private ChainProcessCommitDeleteFiles cFileDeleter = null;

  protected String getProperty(String mPostfix) {
    return getProperty(mPostfix, null);
  }

  /**
   * Retrieves property named '<prefix>.<postfix>'.
   * @param mPostfix the postfix of the property to retrieve
   * @param defaultV the default value for return if there is no such property set.
   * @return requested property
   */
  protected String getProperty(String mPostfix, String defaultV) {
    return cProperties.getProperty(cPropertyPrefix + '.' + mPostfix, defaultV);
  }

  /**
   * Creates a mapping table Hashtable for mapping the columns.
   * If the given mappingtable holds a CSVReader of a splitted mapping, reading continues
   * from that reader instead of opening the mapping file.
   * @param mappingtable if not null existing hashtable, that is cleared and filled with values
   * @param pEntry entry nuber in property file with data for mapping (.mapping-<entry>.*)
   * @param mapCols amount of keys to use for a mapping
   * @return mappingtable or new hashtable, if mappingtable was null.
   * @exception BadMappingException if the mapping-file has bad columns definied (column titles must be
   *            "FROMVALUE" and "TOVALUE" respectively "FROMVALUE[#]" and "TOVALUE[#]"
   */
  protected Hashtable loadMappingTable(Hashtable mappingtable, int pEntry, int mapCols) throws IOException, BadMappingException, ServerException {
    int[] fromIdx = new int[mapCols];
    int[] toIdx = new int[mapCols];
    int mCol = 0;
    String mappingfile = null;
    DBDataRow mappingrow = null;
    BufferedReader isMapping = null;
    CSVReader csvMapping = null;
    String[] mapValues = null;
    StringBuffer mapKey = new StringBuffer(1000);

    float mMapFillFac = cMapFillFactor;
    int mMapInitSize = cMapInitSize;

    // number of loaded entries, used to check, if splitted proccess has to be carried on
    // or the available CSVReader to cleanup
    int mMapCnt = 0;

    // number of columns in mapping CSV
    int mMaxCols = 0;

    String mColName = null;

    String mMapEnc = null;

    for (mCol = 0; mCol < mapCols; mCol++) {
      fromIdx[mCol] = -1;
      toIdx[mCol] = -1;
    }

    if (mappingtable != null) {
      // The reader kept from an earlier slice has to be taken out before clear(), because clear()
      // also removes the Boolean.TRUE entry that holds it.
      csvMapping = (CSVReader) mappingtable.get(Boolean.TRUE);
      mappingtable.clear();
    } else {
      try {
        mMapFillFac = Float.parseFloat(getProperty("mapping-" + pEntry + ".fillfactor", "" + mMapFillFac));
      } catch (NumberFormatException nfe) {
        Dbg.get().println(1, this, null, "Bad format on propery map.fillfactor");
        Dbg.get().printException(this, null, nfe);
      }
      try {
        mMapInitSize = Integer.parseInt(getProperty("mapping-" + pEntry + ".initsize", "" + mMapInitSize));
      } catch (NumberFormatException nfe) {
        Dbg.get().println(1, this, null, "Bad format on property map.initsize");
        Dbg.get().printException(this, null, nfe);
      }

      // Fill factor and initial size are only read when a new table is built. A reused split table
      // keeps the size it was created with.
      mappingtable = new Hashtable(mMapInitSize, mMapFillFac);
    }
    if (csvMapping == null) {
      mappingfile = getProperty("mapping-" + pEntry + ".file");

      mMapEnc = getProperty("mapping-" + pEntry + ".file.encoding");

      Dbg.get().println(5, this, null, "reading mapfile: " + mappingfile +
                        (mMapEnc != null ? "<" + mMapEnc + ">" : "") + "...");
      isMapping = new BufferedReader(IOTools.getFileInputStreamReader(IOTools.normalizePath(mappingfile), mMapEnc));
      csvMapping = new CSVReader(isMapping);
    }

    // find columnincides for all demandet mapping columns
    mMaxCols = csvMapping.getColumns();
    // Column titles are compared in upper case. Key k (1-based) needs FROMVALUEk and TOVALUEk; for
    // the first key the plain FROMVALUE and TOVALUE are also accepted. If a title appears twice,
    // the last match wins.
    for (mCol = 0; mCol < mapCols; mCol++) {
      for (int j = 0; j < mMaxCols; j++) {
        mColName = csvMapping.getColumnName(j).toUpperCase();
        if (mColName.equals("FROMVALUE" + (mCol + 1)) ||
            (mCol == 0 && mColName.equals("FROMVALUE"))) {
          fromIdx[mCol] = j;
        }
        if (mColName.equals("TOVALUE" + (mCol + 1)) ||
            (mCol == 0 && mColName.equals("TOVALUE"))) {
          toIdx[mCol] = j;
        }
      }
      if (fromIdx[mCol] == -1 || toIdx[mCol] == -1) {
        throw new BadMappingException("Bad mapping file: '" + mappingfile + "' due to bad column-titles, must be " +
                                      "\"FROMVALUE[#]\" and \"TOVALUE[#]\" with at least the same number of columns " +
                                      "as specified for that file at the mapping properties");
      }
    }
    // For the split entry, reading stops after cSplitMapAmount rows, so the table holds at most
    // that many mappings. Every other entry is read to the end of the file.
    while (csvMapping.hasMoreRows() && (cSplitMapEntry != pEntry || mMapCnt < cSplitMapAmount)) {
      mappingrow = csvMapping.getRow();
      mapValues = new String[mapCols];
      if (mappingrow != null) {
        mapKey.delete(0, mapKey.length());
        // With 2 keys and separator '~', the from values "A" and "B" give the key "A~B". The run
        // loop builds the lookup key the same way, so both must keep the same order and separator.
        for (mCol = 0; mCol < mapCols; mCol++) {
          mapKey.append((mCol == 0 ? "" : ("" + cMultiMapSep)) +
                        mappingrow.getValue(fromIdx[mCol]));
          mapValues[mCol] = mappingrow.getValue(toIdx[mCol]);
        }

        // Single-key mappings store a plain String and multi-key mappings store a String[] with
        // one target per key. The lookup in run handles both forms. A repeated key replaces the
        // earlier row.
        mappingtable.put(mapKey.toString(), (mapCols == 1 ? (Object) mapValues[0] : (Object) mapValues));
        mMapCnt++;
      }
    }
    // If exactly cSplitMapAmount rows were read, more may follow, so the open reader is stored in
    // the table under the key Boolean.TRUE for the next call. If fewer were read, the file is used
    // up and cSplitMapAmount = -1 ends the repeat passes. A file with an exact multiple of the
    // amount needs one extra pass that loads an empty slice.
    if (cSplitMapEntry == pEntry) {
      if (mMapCnt == cSplitMapAmount) {
        // splitted process mapping, keep reader
        mappingtable.put(Boolean.TRUE, csvMapping);
      } else {
        // cleanup splitted - rereading iz not necessery
        cSplitMapAmount = -1;
        csvMapping.close();
      }
    } else {
      csvMapping.close();
    }
    return mappingtable;
  }


  /**
   * Sets inputfiles or filetemplates.
   * Filetemplates are filenames with one or more '#' characters.
   * On first file search, the file with the starting counter will be looked for.
   * If there is a gap or no such file, the gap-amount will be searched for
   * the first file with following counters.
   * If no file is found, another template can be looked for.
   * @param files array of filenames or filetemplates, searched for next file in array-order
   */
  private void setInputFiles(String[] files) {
    cInputFiles = files;
    resetInputFiles();
  }

  private void resetInputFiles() {
    cCurrentFile = null;
    cCurrentFileNorm = null;
    cSearchFirstFile = true;
    if (cInputFiles != null && cInputFiles.length > 0) {
      cFileIndex = 0;
      cFileCounter = cFileCounterStart;
    } else {
      cFileIndex = -1;
      cFileCounter = -1;
    }
    cFileCounterGap = cFileCounterGapMax;
  }

  /**
   * Searches for next inputfile. Supports filetemplates (filenames with one or more '#' characters).
   * On first file search, the file with the starting counter will be looked for.
   * If there is a gap or no such file, the gap-amount will be searched for
   * the first file with following counters.
   * If no file is found, another template can be looked for.
   * Requires to set inputfiles first (see 'setInputFiles(...)').
   * If no file was found, null is returned.
   * @return reader for actual input file
   * @exception IOException if opening a file fails.
   * @see #setInputFiles(String[])
   */
  private Reader getNextInputFile() throws IOException {
    Reader mResult = null;
    int hashIdx = -1;
    int digitsEnd = -1;
    boolean mFnd = false;
    String mNext = null;
    String mNextT = null;
    boolean isFileTemplate = false;

    // Tries each template in array order. A '#' template keeps counting up from its start value; a
    // plain name is opened once and then the search moves on.
    while (cFileIndex != -1 && !mFnd) {
      mNextT = cInputFiles[cFileIndex].trim();
      if (mNextT != null) {
        mNextT = IOTools.normalizePath(mNextT);
        hashIdx = mNextT.indexOf('#');
        isFileTemplate = (hashIdx != -1);
        if (isFileTemplate) {
          // The run of consecutive '#' characters sets the zero-padded width of the counter. For
          // example, "in##.csv" with counter 7 gives "in07.csv". Only the first run of '#' is
          // replaced.
          digitsEnd = hashIdx+1;
          while (digitsEnd < mNextT.length() &&
                 mNextT.charAt(digitsEnd) == '#') {
            digitsEnd++;
          }
          Dbg.get().println(5, this, null, "Looking for inputfiles starting with "+
                            mNextT.substring(0, hashIdx) +
                            StringTool.minLString(""+cFileCounter, digitsEnd-hashIdx, '0') +
                            mNextT.substring(digitsEnd) + "...");
        } else {
          Dbg.get().println(5, this, null, "Looking for inputfile "+mNextT);
        }
        do {
          if (isFileTemplate) {
            mNext = mNextT.substring(0, hashIdx) +
                    StringTool.minLString("" + cFileCounter++, digitsEnd-hashIdx, '0') +
                    mNextT.substring(digitsEnd);
          } else {
            mNext = mNextT;
          }
          try {
            cCurrentFile = mNext;
            cCurrentFileNorm = IOTools.normalizePath(cCurrentFile);
            mResult = openInputFile(cCurrentFileNorm);
            mFnd = true;
            cSearchFirstFile = false;
            cFileCounterGap = cFileCounterGapMax;
            // Only files found through templates are recorded for deletion. The set keeps a file
            // found again after resetInputFiles from being listed twice.
            if (cSrcDelete && isFileTemplate && cFiles2Delete.add(cCurrentFileNorm)) {
              cFiles2DeleteList.add(cCurrentFileNorm);
            }
          } catch (FileNotFoundException bIOEx) {
            cCurrentFile = null;
            // Each missing file uses up one unit of the allowed gap. A successful open resets the
            // gap to searchmaxgap, so the gap counts only consecutive misses.
            cFileCounterGap--;
            if (cSearchFirstFile) {
              if (isFileTemplate) {
                // While searching for the first file of a template, misses do not use up the gap.
                // The search keeps going until the counter passes searchfirst (default 50000).
                if (cFileCounter > cSearchFirst) {
                  cSearchFirstFile = false;
                  cFileCounterGap = -1;
                }
              } else {
                // non template-file not found, fail
                cSearchFirstFile = false;
                cFileCounterGap = -1;
              }
            }
            // With cSrcMustExist, the first missing file after the first-file search has ended
            // stops all searching and passes the FileNotFoundException on.
            if (cSrcMustExist && !cSearchFirstFile) {
              // no more input files found
              cFileIndex = -1;
              cFileCounter = -1;
              throw bIOEx;
            }
          }
        } while ((cSearchFirstFile || cFileCounterGap >= 0) && !mFnd);
      }
      if (isFileTemplate && cSearchFirstFile) {
        Dbg.get().println(5, this, null, "No inputfiles found, last file looked for was "+
                          mNext);
      }

      // A plain file is handled only once, found or not, so the search moves to the next entry. A
      // template stays current while it keeps producing files. At the end of the array the index
      // becomes -1, and later calls return null.
      if (!isFileTemplate || isFileTemplate && !mFnd) {
        cFileIndex++;
        cFileCounter = cFileCounterStart;
        cSearchFirstFile = true;
        cFileCounterGap = cFileCounterGapMax;
        if (cFileIndex >= cInputFiles.length) {
          cFileIndex = -1;
          cFileCounter = -1;
        }
      }
    }
    return mResult;
  }

  /**
   * Builds a buffered reader for the given input file using the configured input encoding.
   * @param pInfilename file name
   * @return reader for input file.
   * @exception UnsupportedEncodingException if the configured encoding does not match.
   * @exception FileNotFoundException if the configured file does not exist
   */
  private Reader openInputFile(String pInfilename) throws UnsupportedEncodingException, FileNotFoundException {
    try {
      // read the input file with the configured encoding
      InputStreamReader mISReader = IOTools.getFileInputStreamReader(pInfilename, cInputFileEncoding);
      Dbg.get().println(5, this, null, "processing file: " + pInfilename +
                        (cInputFileEncoding != null ? "<" + cInputFileEncoding + ">" : "") + "...");
      Reader mResReader = new BufferedReader(mISReader);
      return mResReader;

    } catch (FileNotFoundException bException) {
      throw bException;
    } catch (IOException mIOEx) {
      throw new NestingRuntimeException("Opening of input file failed", mIOEx);
    }
  }

  public void run() {
    Long mChainProcNo = new Long(cProperties.getProperty(cPropertyPrefix + ".processno", "-1"));
    Date mStartedTS = new Timestamp(System.currentTimeMillis());
    int columns = -1;
    int orgColumns = -1;
    boolean trimColumnNames = false;
    String[] columnNames = null;
    String[] multiMapColNames = null;
    int[] multiMapColIdx = null;
    int[][] multiMapColIdxs = null;
    String currentColumn = "";
    int current = 0;
    CSVWriter csvlog = null;
    String[] defaults = null;
    ArrayList mAddColumns = new ArrayList(2);
    String mAddColumn = "";
    String deleteColumn = "";
    boolean deleteRow = false;
    boolean[] deletingmodes = null;
    boolean[] mIsMapped = null;
    int deletedcolumns = 0;
    boolean findIt = false;
    boolean foundColumn = false;
    Hashtable ht = null;
    DBDataRow inputrow = null;
    int i = 0;
    int j = 0;
    int k = 0;
    String logfile = getProperty("logfile");
    String mFirstFileNorm = null;
    Hashtable[] mappinghashtable = null;
    String[] mappingmodes = null;
    int newcolumnnumber = 0;
    int[] newcolumn = null;
    String[] newcolumnNames = null;
    String newvalue = null;
    String outputfile = getProperty("outputfile");
    File outputFileF = null;
    File logFileF = null;
    DBDataRow outputrow = null;
    DBDataRow temprow = null;
    Hashtable replaceNames = null;
    String renameColumn = "";
    String replaceName = "";
    String templateColumn = "";
    int rowCount = 0;
    Template[] templateArray = null;
    Hashtable[] templateHt = null;
    String value = null;
    int mMapped = 0;
    int mRemoved = 0;
    int mRepeatOpen = 0;
    boolean mAppendOut = false;
    boolean mAppendLog = false;
 // COUNTER-MODE
    String groupcolumns = getProperty("groupcolumns");
    String[] groupcolarray = null;
    String groupcountername = getProperty("groupcountername", "COUNTER");
    boolean grouping = false;
    boolean changed = false;
    char del = '|';
    int groupcnt = 0;
    Hashtable groupHt = null;
    String lastrowvalue = null;
    int mChannel = 8;
    double mMaxRem = 0d;
    String mMaxRemP = null;
    int mCol = -1;
    StringBuffer mapColKey = null;
    Object mapColValObj = null;
    String[] mapColVal = null;
    int col = 0;
    int mSplMap = -1;
    int mSplitTempIdx = 1;

    boolean mRepeat = false;
    boolean mRepeated = false;
    boolean mRepeatRow = false;
    boolean mRepeatedReadSplit = false;

    Reader mInputReader = null;
    CSVReader csvInput = null;
    CSVWriter csvOutput = null;
    CSVReader csvTempIn = null;
    CSVWriter csvTempOut = null;
    File mDelTemp = null;
    int mLastMapDef = -1;
    String defaultMapMode = null;

    int[] mMapFails = null;

    int mRepeatCount = 0;

    cInputFileEncoding = getProperty("inputfile.encoding", cInputFileEncoding);
    cOutputFileEncoding = getProperty("outputfile.encoding", cOutputFileEncoding);
    cLogFileEncoding = getProperty("logfile.encoding", cLogFileEncoding);

    if ( groupcolumns != null ) {
      grouping = true;
      groupcolarray = StringTool.splitString(groupcolumns, del);
      groupcnt = groupcolarray.length;
      groupHt = new Hashtable(groupcnt);
      for (j = 0; j < groupcnt; j++) {
        groupHt.put(groupcolarray[j], "");
      }
    }

    try {
      // This statement has no effect; the next line sets the append flag.
      if (outputfile.startsWith("+")) {}
      mAppendOut = outputfile.startsWith("+");
      outputfile = mAppendOut ? outputfile.substring(1) : outputfile;

      outputfile = IOTools.normalizePath(outputfile);

      outputFileF = new File(outputfile);
      // Appending only takes effect for a file that already has content. An empty or missing file
      // is written fresh with a header.
      mAppendOut = mAppendOut ? outputFileF.length() > 0 : false;

      if (logfile != null) {
        mAppendLog = logfile.startsWith("+");
        logfile = mAppendLog ? logfile.substring(1) : logfile;

        logfile = IOTools.normalizePath(logfile);

        logFileF = new File(logfile);
        mAppendLog = mAppendLog ? logFileF.length() > 0 : false;
      }

      cSearchFirst = Integer.parseInt(getProperty("searchfirst", ""+cSearchFirst));
      cFileCounterStart = Integer.parseInt(getProperty("searchstart", ""+cFileCounterStart));
      cFileCounterGapMax = Integer.parseInt(getProperty("searchmaxgap", ""+cFileCounterGapMax));
      setInputFiles(StringTool.splitString(getProperty("inputfile"),
                                           '|'));
      cSrcDelete = getProperty("inputfile.delete", "" + cSrcDelete).equalsIgnoreCase("true");

      mInputReader = getNextInputFile();
      if (mInputReader == null) {
        // The default for inputfile.obligatory is "true", so having no input file is an error
        // unless this property turns it off.
        if (getProperty("inputfile.obligatory", "true").equalsIgnoreCase("true")) {
          throw new BadMappingException("No inputfiles found: "+StringTool.list(cInputFiles, ", ", false));
        } else {
          // touch or truncate output file according to column names
          if (outputFileF.exists() && !mAppendOut) {
            csvInput = new CSVReader(IOTools.getFileInputStreamReader(outputFileF,
                                                                      cOutputFileEncoding));
            columnNames = csvInput.getColumnNames();
            csvInput.close();
            csvInput = null;
            csvOutput = new CSVWriter(IOTools.getFileOutputStreamWriter(outputFileF,
                                                                        cOutputFileEncoding,
                                                                        false),
                                      columnNames);
            csvOutput.close();
            csvOutput = null;
          }
          // touch or truncate log file according to column names
          if (logFileF != null && logFileF.exists() && !mAppendLog) {
            // read in column names
            csvInput = new CSVReader(IOTools.getFileInputStreamReader(logFileF,
                                                                      cLogFileEncoding));
            columnNames = csvInput.getColumnNames();
            csvInput.close();
            csvInput = null;
            // recreate file with the same columns
            csvlog = new CSVWriter(IOTools.getFileOutputStreamWriter(logFileF,
                                                                     cLogFileEncoding,
                                                                     false),
                                   columnNames);
            csvlog.close();
            csvlog = null;
          }

          Dbg.get().println(mChannel, this, null,
                            getProperty("process") +
                            ": " +
                            mMapped + " rows mapped, " +
                            mRemoved + " rows removed at " +
                            StringTool.list(cInputFiles, ", ", false) + " " +
                            "(no files found)");
          return;
        }
      }
      csvInput = new CSVReader(mInputReader, getProperty("inputfile.columnnames"));
      mFirstFileNorm = cCurrentFileNorm;

      orgColumns = csvInput.getColumns();
      trimColumnNames = getProperty("inputfile.columnnames.trim",
                                    "" + trimColumnNames).equalsIgnoreCase("true");

      i = 1;
      // Numbered properties are read from 1 upward until the first missing number, so a gap in the
      // numbering hides all entries after it. The same applies to renaming, deleting, template and
      // mapping entries.
      while (mAddColumn != null) {
        mAddColumn = getProperty("add-" + i + ".column");
        if (mAddColumn != null) {
          mAddColumns.add(mAddColumn);
        }
        i++;
      }
      // Added columns come after the original input columns. Their values start empty and can be
      // filled by templates or mappings.
      columns = orgColumns + mAddColumns.size();

      mappinghashtable = new Hashtable[columns];
      columnNames = new String[columns];
      multiMapColIdxs = new int[columns][];
      defaults = new String[columns];
      mappingmodes = new String[columns];
      templateArray = new Template[columns];
      templateHt = new Hashtable[columns];
      deletingmodes = new boolean[columns];
      mIsMapped = new boolean[columns];

      mMapFails = new int[columns];

      for (i = 0; i < columns; i++) {
        mappinghashtable[i] = null;
        columnNames[i] = (i < orgColumns ?
                          (trimColumnNames ? csvInput.getColumnName(i).trim()
                           : csvInput.getColumnName(i))
                          : ((mAddColumns.get(i-orgColumns)).toString()));
        multiMapColIdxs[i] = null;
        defaults[i] = "";
        mappingmodes[i] = "default";
        templateArray[i] = null;
        templateHt[i] = null;
        deletingmodes[i] = false;
        mIsMapped[i] = false;
        mMapFails[i] = 0;
      }

      replaceNames = new Hashtable();
      i = 1;
      while (renameColumn != null) {
        renameColumn = getProperty("renaming-" + i + ".columnname");
        replaceName = getProperty("renaming-" + i + ".newcolumnname");
        if (renameColumn != null) {
          replaceNames.put(renameColumn, replaceName);
        }
        i++;
      }

      i = 1;
      while (deleteColumn != null) {
        deleteColumn = getProperty("deleting-" + i + ".column");
        if ( deleteColumn != null) {
          foundColumn = false;
          // Only the first column with a matching name is deleted. An unknown name is treated as a
          // configuration error.
          for (j = 0; j < columns && !foundColumn; j++) {
            if (deleteColumn.equals(columnNames[j])) {
              foundColumn = true;
              deletedcolumns++;
              deletingmodes[j] = true;
            }
          }
          if (!foundColumn) {
            throw new BadMappingException("Deleting-Column not found: '" + deleteColumn +
                                          "', bad configuration!");
          }
        }
        i++;
      }

      i = 1;
      while (templateColumn != null) {
        templateColumn = getProperty("template-" + i + ".column");
        if (templateColumn != null) {
          foundColumn = false;
          for (j = 0; j < columns && !foundColumn; j++) {
            if (templateColumn.equals(columnNames[j])) {
              foundColumn = true;
              templateHt[j] = new Hashtable(columns + 5, 1);
              if (getProperty("template-" + i + ".template") == null) {
                throw new BadMappingException("Template not found for: '" + templateColumn +
                                              "', bad configuration!");
              }
              templateArray[j] = new Template(getProperty("template-" + i + ".template"), templateHt[j]);
            }
          }
          if (!foundColumn) {
            throw new BadMappingException("Template-Column not found: '" + templateColumn +
                                          "', bad configuration!");
          }
        }
        i++;
      }
      // Output width is all columns minus the deleted ones, plus one for the group counter, which
      // is always the last output column.
      newcolumnnumber = columns-deletedcolumns;
      if (grouping) {
        newcolumnnumber++;
      }
      newcolumnNames = new String[newcolumnnumber];
      newcolumn = new int[columns];
      current = 0;
      // newcolumn maps each working column to its output position, or -1 if the column is deleted.
      // For example, with A, B, C and B deleted, the map is A→0, C→1.
      for (j = 0; j < columns; j++) {
        if (deletingmodes[j]) {
          newcolumn[j] = -1;
        } else {
          newcolumn[j] = current;
          newvalue = (String)replaceNames.get(columnNames[j]);
          if (newvalue == null) {
            newcolumnNames[current] = columnNames[j];
          } else {
            newcolumnNames[current] = newvalue;
          }
          current++;
        }
      }
      if (grouping) {
        newcolumnNames[newcolumnnumber-1] = groupcountername;
      }

      i = 1;
      while (currentColumn != null) {
        currentColumn = getProperty("mapping-" + i + ".column");
        if (currentColumn != null) {
          // split mapping to several mapping processes if split mapping property is set
          mSplMap = Integer.parseInt(getProperty("mapping-"+i+".maxmap", "-1"));
          // Only one mapping entry may set maxmap. That entry's table is then loaded in slices,
          // and the input is run through again for each slice.
          if (mSplMap > 0) {
            if (cSplitMapEntry != -1) {
              throw new BadMappingException("Splitted mapping '...mapping-#.maxmap' "+
                                            "defined for more than one column!");
            } else {
              cSplitMapEntry = i;
              cSplitMapAmount = mSplMap;
            }
          }

          multiMapColNames = StringTool.splitString(currentColumn, ',');
          multiMapColIdx = new int[multiMapColNames.length];
          for (mCol = 0; mCol < multiMapColNames.length; mCol++) {
            currentColumn = multiMapColNames[mCol];

            foundColumn = false;
            for (j = 0; (j < columns) && (foundColumn == false); j++) {
              if (currentColumn.equals(columnNames[j])) {
                foundColumn = true;
                multiMapColIdx[mCol] = j;
                mIsMapped[j] = true;
                // The table, mode and default are set only on the first listed column, which is
                // also the column that triggers the lookup. The other listed columns only receive
                // the mapped values.
                if (mCol == 0) {
                  multiMapColIdxs[j] = multiMapColIdx;
                  mappingmodes[j] = getProperty("mapping-" + i + ".mode",
                                                mappingmodes[j]);
                  defaultMapMode = mappingmodes[j];
                  defaults[j] = getProperty("mapping-" + i + ".default",
                                            defaults[j]);

                  if (getProperty("mapping-"+i+".sharelast", "false").
                      toLowerCase().equals("true")) {
                    // sharelast reuses the table of the most recently processed mapping column.
                    // Its keys must have the same number of parts as this entry.
                    if (mLastMapDef > -1) {
                      mappinghashtable[j] = mappinghashtable[mLastMapDef];
                    } else {
                      throw new BadMappingException("Bad configuration, no previous mappingentry available to share mapping with!" +
                                                     " Shared mapping not possible for first entry!");
                    }
                  } else {
                    mappinghashtable[j] = loadMappingTable(null, i, multiMapColIdx.length);
                    if (cSplitMapEntry == i) {
                      cSplitMapCol = j;
                    }
                  }
                }
                // Per-column mode and default override the entry-wide ones. A per-column default
                // falls back to whatever default this column already has.
                mappingmodes[j] = getProperty("mapping-" + i + "-" + (mCol + 1) + ".mode",
                                              defaultMapMode);
                defaults[j] = getProperty("mapping-" + i + "-" + (mCol + 1) + ".default",
                                          defaults[j]);

                mLastMapDef = j;
              }
            }
            if (!foundColumn) {
              throw new BadMappingException("Mapping-Column not found: '" + currentColumn +
                                            "' (mapping-"+i+"), bad configuration!");
            }
          }
        }
        i++;
      }
      if (logfile != null) {
        // open the log file with the configured encoding
        Dbg.get().println(5, this, null, "opening logfile: " + logfile +
                          (cLogFileEncoding != null ? "<" + cLogFileEncoding + ">" : "") + "...");

        csvlog = new CSVWriter(new BufferedWriter(IOTools.getFileOutputStreamWriter(logfile,
                                                                                    cLogFileEncoding,
                                                                                    mAppendLog)),
                               columnNames, !mAppendLog);
      }

      // open the output file with the configured encoding
      Dbg.get().println(5, this, null, "opening outputfile: " + outputfile +
                        (cOutputFileEncoding != null ? "<" + cOutputFileEncoding + ">" : "") + "...");

      csvOutput = new CSVWriter(new BufferedWriter(IOTools.getFileOutputStreamWriter(outputfile,
                                                                                     cOutputFileEncoding,
                                                                                     mAppendOut)),
                                newcolumnNames, !mAppendOut);
      do {
        if (mRepeat) {
          // Unmatched split rows are written to a temp file next to the first input file, using
          // "-1" and "-2" in turn. Each pass reads the file the previous pass wrote.
          if (!mRepeatedReadSplit) {
            // read from previously worked temporary file
            csvTempIn = new CSVReader(new BufferedReader(IOTools.
                getFileInputStreamReader(mFirstFileNorm + "-" + mSplitTempIdx,
                                         cOutputFileEncoding)));

            // flip between the two temporary files
            mSplitTempIdx = 3 - mSplitTempIdx;
          } else {
            csvTempIn = null;
          }
        } else {
          csvTempIn = null;
        }

        mRepeat = cSplitMapAmount > 0;
        mRepeated |= mRepeat;
        // Split passes read only the rows set aside in the temp files, with or without a log file;
        // reading all the original input again would write rows mapped by earlier slices twice.

        if (mRepeat) {
          if (!mRepeatedReadSplit) {
            // write to next temporary file
            csvTempOut = new CSVWriter(new BufferedWriter(IOTools.
                getFileOutputStreamWriter(mFirstFileNorm + "-" + mSplitTempIdx,
                                          cOutputFileEncoding,
                                          false)),
                                       columnNames);
          } else {
            csvTempOut = null;
          }
        } else {
          csvTempOut = null;
        }

        groupcnt = 0;
        rowCount = 0;

        mRepeatCount++;
        Dbg.get().print(8, this, null, " \n CSVColumnMapper(" + cPropertyPrefix + ")[" + mRepeatCount + "]: " +
                        (mMapped + mRemoved) + " + " + mRepeatOpen +
                        (mRemoved > 0 ? " / " + mRemoved : "") + "      ");
        mRepeatOpen = 0;

        while ((csvTempIn == null ? csvInput : csvTempIn).hasMoreRows()) {
          // read the input rows
          inputrow = (csvTempIn == null ? csvInput : csvTempIn).getRow();
          rowCount++;
          if (inputrow != null) {
            deleteRow = false;
            mRepeatRow = false;

            temprow = new DBDataRow(columns);
            outputrow = new DBDataRow(newcolumnnumber);

            // The counter restarts at 1 whenever any group column differs from the previous row.
            // Values are compared in column order, and the previous values start as "", so a first
            // row with all group values empty continues the count.
            if (grouping) {
              changed = false;
              for ( i = 0; i < columns; i++ ) {
                lastrowvalue = (String)groupHt.get(columnNames[i]);
                if ( null != lastrowvalue) {
                  // Grouping compares the raw input values, before any template or mapping changes
                  // them.
                  changed |= !lastrowvalue.equals(inputrow.getValue(i));
                  groupHt.put(columnNames[i], inputrow.getValue(i));
                }
              }
              if (changed) {
                groupcnt = 1;
              } else {
                groupcnt++;
              }

              outputrow.setValue(newcolumnnumber - 1, "" + groupcnt);
            }

            // first replace static and template parts
            for (i = 0; i < columns; i++) {
              value = inputrow.getValue(i);

              if (templateArray[i] != null) {
                ht = templateArray[i].getTemplates();

                // First use all inputvalues
                for (k = 0; k < columns; k++) {
                  Template.putHT(ht,
                                 columnNames[k].toUpperCase(),
                                 Template.prepareForAtomicValue(inputrow.getValue(k)));
                }
                if (grouping) {
                  Template.putHT(ht, groupcountername.toUpperCase(), "" + groupcnt);
                }
                value = templateArray[i].expand();
              }
              temprow.setValue(i, value);
            }

            // execute mapping
            mapColKey = new StringBuffer(1000);
            for (i = 0; i < columns; i++) {
              if (mappinghashtable[i] != null) {
                multiMapColIdx = multiMapColIdxs[i];

                // Generate multimap key
                mapColKey.delete(0, mapColKey.length());
                for (mCol = 0; mCol < multiMapColIdx.length; mCol++) {
                  mapColKey.append((mCol == 0 ? "" : ("" + cMultiMapSep)) +
                                   temprow.getValue(multiMapColIdx[mCol]));
                }

                mapColValObj = mappinghashtable[i].get(mapColKey.toString());

                // In a split pass, a miss on the split column is not a real failure yet. The whole
                // row is set aside for a later slice, and its failure mode is not applied.
                if (mapColValObj == null) {
                  if (mRepeat && cSplitMapCol == i) {
                    mRepeatRow = true;
                    mapColVal = null;
                  } else {
                    mapColVal = new String[multiMapColIdx.length];
                    for (col = 0; col < multiMapColIdx.length; col++) {
                      mapColVal[col] = null;
                    }
                  }
                } else {
                  mapColVal = (mapColValObj instanceof String ?
                               new String[] {(String) mapColValObj} :
                               (String[]) mapColValObj);
                }

                // write-out unless the row has to be repeated
                if (!mRepeatRow) {
                  // The for loop always writes mapped or defaulted values to the target columns,
                  // overwriting any template value. In delete mode newvalue stays null, but the
                  // row is dropped anyway.
                  for (mCol = 0; mCol < mapColVal.length; mCol++) {
                    newvalue = mapColVal[mCol];
                    col = multiMapColIdx[mCol];

                    value = temprow.getValue(col);

                    findIt = newvalue != null;
                    if (!findIt) {
                      // not found
                      mMapFails[col]++;

                      if (mappingmodes[col].equals("default")) {
                        newvalue = defaults[col];
                      } else if (mappingmodes[col].equals("unmodified")) {
                        newvalue = value;
                      } else if (mappingmodes[col].equals("fail")) {
                        throw new BadMappingException("Mapping for column " + col + " (" +
                                                      columnNames[col] + ")" +
                                                      (csvInput != null ? ", csv-row " + rowCount : "") +
                                                      " not defined, value: '" + value + "'");
                      } else if (mappingmodes[col].equals("delete")) {
                        deleteRow = true;
                      } else {
                        throw new BadMappingException("Illegal mappingmode definied for column '" + columnNames[col] + "'");
                      }
                    }

                    if ( !deletingmodes[col] ) {
                      outputrow.setValue(newcolumn[col], newvalue);
                    }
                  }
                }
              } else if (!mIsMapped[i] && !deletingmodes[i]) {
                outputrow.setValue(newcolumn[i], temprow.getValue(i));
              }
            } // for

            // write output row / splitted repeat/ delete
            if (mRepeatRow) {
              // write original row to temporary file
              mRepeatOpen++;
              if (csvTempOut != null) {
                csvTempOut.write(inputrow);
              }
            } else if (deleteRow) {
              mRemoved++;
              if (csvlog != null) {
                csvlog.write(inputrow);
              }
            } else {
              mMapped++;
              csvOutput.write(outputrow);
            }
          }

          // 0x3FF masks the low 10 bits, so the progress line updates whenever the processed total
          // is a multiple of 1024.
          if (((mMapped + mRemoved) & 0x3FF) == 0) {
            // update console output only every 1024 rows
            Dbg.get().print(8, this, null, "\r CSVColumnMapper(" + cPropertyPrefix + ")[" + mRepeatCount + "]: " +
                            (mMapped + mRemoved) + " + " + mRepeatOpen +
                            (mRemoved > 0 ? " / " + mRemoved : "") + "      ");
          }
        }

        Dbg.get().print(8, this, null, "\r CSVColumnMapper("+cPropertyPrefix+")[" + mRepeatCount + "]: " +
                          (mMapped + mRemoved) + " + " + mRepeatOpen +
                          (mRemoved > 0 ? " / " + mRemoved : "") + "      ");

        if (csvInput != null) {
          // close to release file handle
          csvInput.close();
          csvInput = null;
          mInputReader = getNextInputFile();
          if (mInputReader != null) {
            // open next if there is such one
            csvInput = new CSVReader(mInputReader, getProperty("inputfile.columnnames"));
          }
        }
        // A pass ends only after all input files are used up. Then the temp output is closed, the
        // input is reopened if needed, and the next mapping slice is loaded.
        if (csvInput == null && mRepeat) {
          Dbg.get().println(5, this, null, "\nSplitt-Mapping: Successfully processed "+mMapped+" messages up to now.");
          if (csvTempOut != null) {
            csvTempOut.close();
            csvTempOut = null;
          }
          if (mRepeat && mRepeatedReadSplit) {
            // reset input files for next map-split run
            resetInputFiles();
            mInputReader = getNextInputFile();
            csvInput = new CSVReader(mInputReader, getProperty("inputfile.columnnames"));
          }
          // Reloads the next slice of the split mapping from the reader kept under Boolean.TRUE;
          // rows left unmapped in this pass are retried against that slice in the next pass.
          mappinghashtable[cSplitMapCol] =
              loadMappingTable(mappinghashtable[cSplitMapCol],
                               cSplitMapEntry, multiMapColIdxs[cSplitMapCol].length);
        }
        if (csvTempIn != null) {
          csvTempIn.close();
          csvTempIn = null;
        }
        // If no row was set aside, every remaining row is resolved, so split mode ends early even
        // if the mapping file still has entries.
        if (mRepeatOpen == 0 && cSplitMapAmount > 0) {
          cSplitMapAmount = -1;
        }
      } while (mRepeat || csvInput != null);

      Dbg.get().println(8, this, null, "\r CSVColumnMapper("+cPropertyPrefix+")[" + mRepeatCount + "]: " +
                        (mMapped + mRemoved) + " + " + mRepeatOpen +
                        (mRemoved > 0 ? " / " + mRemoved : "") + "      ");

      csvOutput.close();
      csvOutput = null;

      // Both temp file names are removed after split mode. This only applies when temp files were
      // used.
      if (cSplitMapEntry >= 0 && !mRepeatedReadSplit) {
        // remove remaining temporary files
        mDelTemp = new File(mFirstFileNorm + "-" + mSplitTempIdx);
        if (mDelTemp.exists()) {
          mDelTemp.delete();
        }
        mSplitTempIdx = 3 - mSplitTempIdx;
        mDelTemp = new File(mFirstFileNorm + "-" + mSplitTempIdx);
        if (mDelTemp.exists()) {
          mDelTemp.delete();
        }
      }

      if (csvlog != null) {
        csvlog.close();
        csvlog = null;
      }

      // In reread mode, each pass counts all input rows again, so the rows that were never written
      // to the output are the removed count. rowCount only counts the last file of the last pass.
      if (mRepeatedReadSplit) {
        // when loading rows repeated from source file, rows not written to mapped csv are
        // exactly the removed (including repeated rows)
        mRemoved = rowCount - mMapped;
      }

      mMaxRemP = getProperty("maxremoves", "" + mMaxRem).trim();
      try {
        // A value such as "5%" gives a limit of 5% of all processed rows. For example, 200 rows
        // gives a limit of 10. A number without % is an absolute limit. A value that cannot be
        // parsed sets the limit to 0.
        mMaxRem = mMaxRemP.endsWith("%") ?
                            (mMapped + mRemoved) *
                            Double.parseDouble(mMaxRemP.substring(0, mMaxRemP.length() - 1).trim()) / 100 :
                            Double.parseDouble(mMaxRemP);
      } catch (NumberFormatException e) {
        Dbg.get().println(1, this, null, getProperty("process") + ":");
        Dbg.get().printException(this, null, e);
        mMaxRem = 0d;
      }
      // Going over the limit only raises the log level of the summary to channel 3. The run does
      // not fail.
      if (mRemoved > mMaxRem) {
        mChannel = 3;
      }

      Dbg.get().println(mChannel, this, null, getProperty("process") +
                        ": " + mMapped + " rows mapped, " + mRemoved +
                        " rows removed at " +
                        StringTool.list(cInputFiles, ", ", false));
    } catch (IOException mIOEx) {
      throw new NestingRuntimeException("Reading/Writing a csv-file failed!", mIOEx);
    } catch (BadMappingException mBMEx) {
      throw new NestingRuntimeException("Bad configuration or missing mapping-definition.", mBMEx);
    } catch (ServerException mSEx) {
      throw new NestingRuntimeException("Bad csv-format.", mSEx);
    } finally {

      try {
        if (mMapFails != null) {
          for (int cc = 0; cc < mMapFails.length; cc++) {
            if (mMapFails[cc] > 0) {
              Dbg.get().println(5, this, null,
                    "" + mMapFails[cc] + " failures on " + columnNames[cc] +
                    " -> " + mappingmodes[cc]);
            }
          }
        }
      } catch (RuntimeException e) {
        Dbg.get().printException(this, null, e);
      }
    }

    // Deleting the input files is passed to the commit object returned by setConfiguration, so the
    // files are only deleted on commit. This needs setConfiguration to have been called.
    if (cSrcDelete) {
      cFileDeleter.rememberFilesForDelete(cFiles2DeleteList.iterator());
    }

    ChainManager.logChain(this, cPropertyPrefix, mChainProcNo, "PROC", cProperties, null, mStartedTS, new Long(mMapped+mRemoved));
  }

  public ChainProcessCommit setConfiguration(String mPropertyPrefix, Properties mProperties) {
    cPropertyPrefix = mPropertyPrefix;
    cProperties = mProperties;

    try {
      cMapFillFactor = Float.parseFloat(getProperty("map.fillfactor", "" + cMapFillFactor));
    } catch (NumberFormatException nfe) {
      Dbg.get().println(1, this, null, "Bad format on propery map.fillfactor");
      Dbg.get().printException(this, null, nfe);
    }
    try {
      cMapInitSize = Integer.parseInt(getProperty("map.initsize", "" + cMapInitSize));
    } catch (NumberFormatException nfe) {
      Dbg.get().println(1, this, null, "Bad format on property map.initsize");
      Dbg.get().printException(this, null, nfe);
    }
    // Adding the current separator keeps charAt(0) valid when the property is empty. The first
    // character of the property value wins.
    cMultiMapSep = (getProperty("multimap.separator", "" + cMultiMapSep) + cMultiMapSep).charAt(0);

    cFileDeleter = new ChainProcessCommitDeleteFiles();
    return cFileDeleter;
  }
}
