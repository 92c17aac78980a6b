package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.db.exchange.CSVReader;
import com.jalnenor.ecim.foundation.db.exchange.CSVWriter;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This tool splits a csv-file into one or more files, depending on the
 * content of the control column. If the output file name
 * contains a number sign ('#'), then it will be replaced by the control
 * column value. Otherwise, all matching rows in the right order (not merged) will be
 * written to one single file.
 * Rows whose control value is not one of the split values are removed; they are
 * written to the log file, if one is configured.
 * <p>
 * The configuration properties for the CSVSplitter known by this
 * ChainTool are:
 * <br>[inputfile]		: <i>Input File (csv-compatible), mandatory.</i>
 * <br>[logfile]			: <i>(optional) Log-File (csv-compatible).</i>
 * <br>[outputfiles]	: <i>Output-Files (csv-compatible).</i>
 * <br>[split.column]	: <i>The control column name.</i>
 * <br>[split.values]	: <i>The possible control values.</i>
 * <br>[maxremoves]	: <i>(optional) The maximum number(number sign) or relative
 * size(percentage sign) (of the whole file) of rows, which may get removed,
 * otherwise a log message type error will result. Default = 0</i>
 * <br>[inputfile.encoding] (optional) The file-encoding used for the input
 * file
 * <br>[outputfiles.encoding] (optional) as above for the output-files
 * <br>[logfile.encoding] (optional) as above for the log-file
 * <br>[split.values.separator] (optional) a char which is used in
 * property split.values as a separator of the possible control values
 */
public class CSVSplitter implements ChainTool {
	// the property keys (after the prefix):
	private static final String PROP_SPL_INPUTFILE = "inputfile";
	private static final String PROP_SPL_LOGFILE = "logfile";
	private static final String PROP_SPL_OUTPUTFILES = "outputfiles";
	private static final String PROP_SPL_INPUTFILE_ENC = "inputfile.encoding";
	private static final String PROP_SPL_LOGFILE_ENC = "logfile.encoding";
	private static final String PROP_SPL_OUTPUTFILES_ENC = "outputfiles.encoding";
	private static final String PROP_SPL_SPLIT_COLUMN = "split.column";
	private static final String PROP_SPL_SPLIT_VALUES = "split.values";
	private static final String PROP_SPL_SPLIT_VALUES_SEPARATOR =
		"split.values.separator";
	private static final String PROP_SPL_MAXREMOVES = "maxremoves";

	// that is what we extract from properties:
	protected String cInputFile = null;
	protected String cLogFile = null;
	protected String cOutputFile = null;
	protected String cInputFileEncoding = null;
	protected String cOutputFileEncoding = null;
	protected String cLogFileEncoding = null;
	protected String cSplitColumn = null;
	protected String[] cSplitValues = null;
	/**
	 * Only the first character of split.values.separator is used; an empty property falls back to
	 * this default.
	 */
	protected char cSplitSeparator = '|'; // default separator for split values
	protected String cMaxRemoves = "0";

	// needed for log-messages:
	protected String cPropertyPrefix = null;
	protected Properties cProperties = null;

	protected String getProperty(String mPostfix) {
		return getProperty(mPostfix, null);
	}

	/**
	 * @param mPostfix the property name after the prefix
	 * @param defaultV the value returned if the property is not set
	 * @return the property value
	 */
	protected String getProperty(String mPostfix, String defaultV) {
		return cProperties.getProperty(cPropertyPrefix + '.' + mPostfix, defaultV);
	}

	/**
	 * Default constructor.
	 */
	public CSVSplitter() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		String mLogFile = null; // the parameter-value
		String mOutFileT = null; // the template filename
		String mOutFile = null; // the current filename
		int mOutFileTIdx = 0; // the # pos. in template
		boolean mOutFileIsT = false; // is there a # in the template ?
		BufferedReader mIsInput = null;
		BufferedWriter mBufLog = null;
		BufferedWriter[] mBufOut = null;
		CSVReader mCsvInput = null;
		CSVWriter mLog = null;
		CSVWriter[] mOut = null;
		DBDataRow mCsvRow = null;
		int mCsvColumns = 0;
		String[] mColumnNames = null;
		boolean mAppend = false;
		boolean mAppendT = false;
		Hashtable mSplitNum = null;
		String mSplitVal = null;
		Integer mSplitIdx = null;
		int mSplitCIdx = -1;
		int mRowCount = 0;
		int mRemoved = 0;
		int mSplitted = 0;
		int mChannel = 8;
		double mMaxRem = 0;

		try {
			Long mChainProcNo =
				new Long(cProperties.getProperty(cPropertyPrefix + ".processno", "-1"));
			Date mStartedTS = new Timestamp(System.currentTimeMillis());
			
			// process main
			cInputFile = IOTools.normalizePath(cInputFile);
			Dbg.get().println(
				5,
				this,
				null,
				"processing file: "
					+ cInputFile
					+ (cInputFileEncoding != null ? "<" + cInputFileEncoding + ">" : "")
					+ "...");

			mIsInput =
				new BufferedReader(
					IOTools.getFileInputStreamReader(cInputFile, cInputFileEncoding));

			mCsvInput = new CSVReader(mIsInput);
			
			// extract the column names
			mCsvColumns = mCsvInput.getColumns();
			mColumnNames = new String[mCsvColumns];
			for (int i = 0; i < mCsvColumns; i++) {
				mColumnNames[i] = mCsvInput.getColumnName(i);
				// Matching is case-insensitive: cSplitColumn is upper-cased in setConfiguration.
				// If several columns match, the last one wins.
				if (cSplitColumn.equals(mColumnNames[i].toUpperCase())) {
					mSplitCIdx = i;
				}
			}

			if (mSplitCIdx == -1) {
				throw new ServerException(
					"CSVSplitter - SplitColumn not found: '" + cSplitColumn + "'!");
			}
			
			
			if (cLogFile != null) {
				mAppend = cLogFile.startsWith("+");
				mLogFile = IOTools.normalizePath(mAppend ? cLogFile.substring(1) : cLogFile);
				// Append only to a non-empty existing log, so the header is written exactly once.
				mAppend = mAppend && (new File(mLogFile)).length() > 0;
				Dbg.get().println(
					5,
					this,
					null,
					"opening logfile: "
						+ mLogFile
						+ (cLogFileEncoding != null ? "<" + cLogFileEncoding + ">" : "")
						+ "...");
		
				mBufLog =
					new BufferedWriter(
						IOTools.getFileOutputStreamWriter(mLogFile, cLogFileEncoding, mAppend));
		
				mLog = new CSVWriter(mBufLog, mColumnNames, !mAppend);
			}
			// extract template for the outputfile
			mAppendT = cOutputFile.startsWith("+");
			mOutFileT =	IOTools.normalizePath(mAppendT ? cOutputFile.substring(1) : cOutputFile);
			mOutFileTIdx = mOutFileT.indexOf('#');
			mOutFileIsT = mOutFileTIdx > -1;
			
			// maps each split value to the index of its output
			mSplitNum = new Hashtable(cSplitValues.length * 2 + 5, 0.5f);
			
			// create writer array, if appropriate
			mBufOut = new BufferedWriter[mOutFileIsT ? cSplitValues.length : 1];
			mOut = new CSVWriter[mOutFileIsT ? cSplitValues.length : 1];
			
			// open output to each allowed value, if appropriate
			for(int i = 0; i < cSplitValues.length; i++) {
				mSplitVal = StringTool.nullToEmpty(cSplitValues[i]).toUpperCase();
				// A value repeated in split.values keeps the later index, so the output file
				// opened for the earlier one receives no rows.
				mSplitNum.put(mSplitVal, new Integer(mOutFileIsT ? i : 0));
				if(mOutFileIsT) {
					mOutFile =
						mOutFileT.substring(0, mOutFileTIdx)
							+ mSplitVal
							+ mOutFileT.substring(mOutFileTIdx + 1);
					mAppend = mAppendT && (new File(mOutFile)).length() > 0;
					Dbg.get().println(
						5,
						this,
						null,
						"opening outputfile: "
							+ mOutFile
							+ (cOutputFileEncoding != null
								? "<" + cOutputFileEncoding + ">"
								: "")
							+ "...");
					
					mBufOut[i] = new BufferedWriter(
							IOTools.getFileOutputStreamWriter(
								mOutFile,
								cOutputFileEncoding,
								mAppend));
					
					mOut[i] = new CSVWriter(mBufOut[i], mColumnNames, !mAppend);
				}
			}
			// open single output, if appropriate
			if(!mOutFileIsT) {
				mOutFile = mOutFileT;
				mAppend = mAppendT && (new File(mOutFile)).length() > 0;
				Dbg.get().println(
						5,
						this,
						null,
						"opening outputfile: "
							+ mOutFile
							+ (cOutputFileEncoding != null
								? "<" + cOutputFileEncoding + ">"
								: "")
							+ "...");
					
					mBufOut[0] = new BufferedWriter(
							IOTools.getFileOutputStreamWriter(
								mOutFile,
								cOutputFileEncoding,
								mAppend));
					
					mOut[0] = new CSVWriter(mBufOut[0], mColumnNames, !mAppend);
			}
			//start processing of input
			while (mCsvInput.hasMoreRows()) {
				mCsvRow = mCsvInput.getRow();
				mRowCount++;
				// A null row is counted in mRowCount but neither split nor removed.
				if (mCsvRow != null) {
					// ignore empty rows
					mSplitVal = mCsvRow.getValue(mSplitCIdx);
					// Rows with a null control value are always counted as removed.
					mSplitIdx = 
						mSplitVal == null
							? null
							: (Integer)mSplitNum.get(mSplitVal.toUpperCase());
					if (mSplitIdx == null) {
						mRemoved++;
						if (mLog != null) {
							mLog.write(mCsvRow);
						}
					} else {
						mSplitted++;
						mOut[mSplitIdx.intValue()].write(mCsvRow);
					}

				}
			}
			// Writers are closed only on the success path; any exception leaves them open.
			for (int i = 0; i < mOut.length; i++) {
				mOut[i].close();
			}

			if (mLog != null) {
				mLog.close();
			}

			try {
				// For example, "10%" with 200 processed rows allows 20 removals, while "5" allows
				// 5.
				mMaxRem =
					cMaxRemoves.endsWith("%")
						? ((double) (mSplitted + mRemoved)
							* (double) Double.parseDouble(
								cMaxRemoves.substring(0, cMaxRemoves.length() - 1).trim())
							/ (double) 100)
						: (double) Double.parseDouble(cMaxRemoves);
			} catch (NumberFormatException e) {
				Dbg.get().println(1, this, null, getProperty("process") + ":");
				Dbg.get().printException(this, null, e);
				// An unparsable limit falls back to 0, so any removal is then logged as an error.
				mMaxRem = 0;
			}
			// Exceeding the limit only raises the log channel from 8 to 3; the run still succeeds.
			if (mRemoved > mMaxRem) {
				mChannel = 3;
			}
			Dbg.get().println(
				mChannel,
				this,
				null,
				getProperty("process")
					+ ": "
					+ mSplitted
					+ " rows splitted up, "
					+ mRemoved
					+ " rows removed at "
					+ cInputFile);
			
			// Null rows are excluded from the logged count.
			ChainManager.logChain(this, cPropertyPrefix, mChainProcNo, "PROC", cProperties, null, mStartedTS, new Long(mSplitted + mRemoved));
		
		} catch (IOException mIOEx) {
			throw new NestingRuntimeException("Reading/Writing a csv-file failed!", mIOEx);
		} catch (ServerException mSEx) {
			// Other runtime exceptions, such as a missing split.column causing a
			// NullPointerException in setConfiguration, are not wrapped here.
			throw new NestingRuntimeException("Bad csv-format.", mSEx);
		} finally {
			if (mIsInput != null) {
				try {
					mIsInput.close();
				} catch (IOException mCloseEx) {
					Dbg.get().printException(this, null, mCloseEx);
				}
			}
		}

	}

	/* 
	 * (non-Javadoc)
	 * @see com.jalnenor.ecim.tools.ChainTool#setConfiguration(java.lang.String, java.util.Properties)
	 */
	public ChainProcessCommit setConfiguration(String mPropertyPrefix, Properties mProperties) {
		cPropertyPrefix = mPropertyPrefix;
		cProperties = mProperties;
		
		cInputFile = getProperty(PROP_SPL_INPUTFILE);
		cLogFile = getProperty(PROP_SPL_LOGFILE);
		cOutputFile = getProperty(PROP_SPL_OUTPUTFILES);
		cInputFileEncoding = getProperty(PROP_SPL_INPUTFILE_ENC, cInputFileEncoding);
		cLogFileEncoding = getProperty(PROP_SPL_LOGFILE_ENC, cLogFileEncoding);
		cOutputFileEncoding = getProperty(PROP_SPL_OUTPUTFILES_ENC, cOutputFileEncoding);
		cSplitSeparator =
			(getProperty(PROP_SPL_SPLIT_VALUES_SEPARATOR, "" + cSplitSeparator) + cSplitSeparator).charAt(0);
		// split.column is mandatory: when it is absent, toUpperCase() throws a
		// NullPointerException.
		cSplitColumn = getProperty(PROP_SPL_SPLIT_COLUMN).toUpperCase(); // problem for case sensitive DBs!
		cSplitValues = StringTool.splitString(getProperty(PROP_SPL_SPLIT_VALUES), cSplitSeparator);
		cMaxRemoves = getProperty(PROP_SPL_MAXREMOVES, cMaxRemoves);
		
		return null;
	}

}
