package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.HashtableTool;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateStringReplacer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * <h3>Formatting ASCII (String) data to CSV files</h3>
 * 
 * <p>This chain process module allows the formatting of ASCII (String) input
 * data with information for the content of various columns in the input to rows in an output file. 
 * This module is most useful to
 * convert fixed row-width data files to CSV files. The actual format of the various columns
 * and the format of the output rows are defined using a set of configuration parameters. 
 */
public class Format2CSV implements ChainTool
{

	// Constants for x.properties file properties
	private static final String PROP_SOURCEFILE = ".sourcefile";
	private static final String PROP_SEARCHFIRST = ".searchfirst";
	private static final String PROP_SEARCHSTART = ".searchstart";
	private static final String PROP_SEARCHMAXGAP = ".searchmaxgap";
    private static final String PROP_SRCDELETE = PROP_SOURCEFILE + ".delete";
    private static final String PROP_ENCODING = ".encoding";
	private static final String PROP_SRC_ENCODING = PROP_SOURCEFILE + PROP_ENCODING;
	private static final String PROP_LOGFILE = ".logfile";
	private static final String PROP_LOG_ENCODING = PROP_LOGFILE + PROP_ENCODING;
	private static final String PROP_OUTFILE = ".outfile";
	private static final String PROP_OUT_ENCODING = PROP_OUTFILE + PROP_ENCODING;
	private static final String PROP_OUTHEADER = ".output.header";
	private static final String PROP_OUTFORMAT = ".output.rows";
	private static final String PROP_ROW_FROM = ".datarows.from";
	private static final String PROP_ROW_TO = ".datarows.to";
	private static final String PROP_IGN_LINE = ".datarows.ignore-";
	private static final String PROP_COL = ".column-";
	private static final String PROP_COLKEY = ".key";
	private static final String PROP_COLFROM = ".columns.from";
	private static final String PROP_COLTO = ".columns.to";
	private static final String PROP_COLTRIM = ".trim";
    private static final String PROP_COL_LEFT_TRIMCHARS = ".ltrim.chars";
    private static final String PROP_COL_RIGHT_TRIMCHARS = ".rtrim.chars";
	private static final String PROP_COLMANDATORY = ".mandatory";
    private static final String PROP_CONST = ".constant.";
    private static final String PROP_CONST_NAME = ".name";
    private static final String PROP_CONST_VALUE = ".value";
    private static final String PROP_CONST_PROP = ".property";
    private static final String PROP_CONST_HROW = ".header.row";
    private static final String PROP_CONST_HFCOL = ".header.column.from";
    private static final String PROP_CONST_HTCOL = ".header.column.to";
	private static final String PROP_MAX_REMOVED = ".maxremoves";

	// Miscellaneous constants
	private static final String MY_NEWLINE = System.getProperty("line.separator");

	// Member variables

	// Common
	private String cPropMyPrefix = null;			// Property name prefix for the properties of the current import process
	private Properties cLocalProperties = null;		// This chain process module's configuration direction pointer
	private ChainProcessCommitDeleteFiles cFileDeleter=null;
	private String cInputFileEncoding = null;		// The input file's encoding name
	private String cOutputFileEncoding = null;		// The output file's encoding name
	private String cLogFileEncoding = null;			// The log file's encoding name
	
	private long cRejectLines = 0;					// Number of rejected lines
	private boolean cSrcMustExist = false;			// If true, a missing sourcefile raises a FileNotFoundException

	private Writer cWriter = null;					// Output file pointer
	private boolean cOutAppend = false;       // True if the output file is in APPEND mode
	private String cLogFileName = null;				// Name of logfile
	private boolean cLogAppend = false;				// True if log file is in APPEND mode

	private Writer cLogWriter = null;				// Log file pointer

	private int cFirstLine = 1;						// First line of data
	private int cLastLine = 0;						// Last line of data (0 = up to the end of the file)
	private int cNumLines = 0;						// Number of lines in input file
	private int cRowCount = 0;						// Current line number
	private String cHeaderString = null;			// The output's header
	private String cRowTemplate,					// The output's row format definition
				   cIgnoreStrings[];				// The 'ignore' specifications for inp. rows
	private int cNumIgnLines = 0;					// Number of ignore line specifications

	private int cVarCol = 0;						// Number of columns

	// Sourceset specifics
	private int cFileCounterStart = 1,				// Value where a 'next sourcefile' loop may start with
				cFileCounterGapMax = 0,				// Max. number of missing files between sourcefiles from a src. template
				cFileCounterGap = 0,				// Remaining number of missing files to skip for the current template
				cFileCounter = -1;					// Next number as per above template constructed file (-1 = no file)
	private int cSearchFirst = 50000;				// Max. number for a 'search first' file

	private boolean cSearchFirstFile = true;		// <true>, if we search for the first (well, any) file, else we assume
	// that only one of a previous-given bunch of files is detected and that
	// the next missing file (for the next suffix number) indicates end-of-data;
	// note: starts with true (see next)

	private int cFileIndex = -1;					// Number of the next file for processing
	private String[] cInputFiles = null;			// Names of the imported files (may contain '#' for serial numbering)
	private String cCurrentFile = null;				// Name of the file we are working on
	private String cSrcDelete = "default";          // Deletion of the source files

	private Vector cFiles2Delete = new Vector();

	// Form information
	class FormInfo
	{
		String	key;
		int		from, to;
		boolean	trim = false;
	    boolean mandatory = false;
        String  ltrim=null;
        String  rtrim=null;
	}
	FormInfo[] cFormInfo;

    /**
     * Specification of a constant taken from a column range of a header row.
     */
    class ConstSpec {
        String cKey;
        int cRow, cFromCol, cToCol;
        
        ConstSpec(String pKey, int pRow, int pFromCol, int pToCol) {
            cKey = pKey;
            cRow = pRow;
            // Negative column bounds are clamped to 0.
            cFromCol = pFromCol<0 ? 0 : pFromCol;
            cToCol = pToCol<0 ? 0 : pToCol;
        }
    }
    
	/**
	 * Count the number of lines in the given input file
	 * @param pInfilename (absolute) filename
	 * @return the number of lines in the file <code>pInfilename</code>
	 */ 
	private int countLines(String pInfilename) throws FileNotFoundException
	{
		int mres=0;
		try
		{
			Reader mSource = openInputFile(pInfilename);
			while (IOTools.readline(mSource)!=null)
				mres++;
			mSource.close();
			return mres;
		}
		catch (FileNotFoundException bException)
		{
			/* 
			 * Pass exception up to caller...
			 */
			throw bException;
		}
		catch (IOException mIOEx)
		{
			// I/O failures other than a missing file are turned into runtime exceptions; a missing
			// file is passed on for the search logic.
			throw new NestingRuntimeException("Reading file failed",mIOEx);
		}
	}

	/**
	 * Fill the structure with information about the input forms based on the
	 * properties of the process chain
	 */
	private void fillFormInfo()
	{
		int mCol;
		String mPstr;

		for (mCol = 1; mCol <= cVarCol; mCol++)
		{
			cFormInfo[mCol - 1] = new FormInfo();
			mPstr = cPropMyPrefix+PROP_COL + Integer.toString(mCol);
			cFormInfo[mCol - 1].key = cLocalProperties.getProperty(mPstr+PROP_COLKEY);
			// From and to are required for every column with a key; a missing value fails when the
			// configuration is set.
			cFormInfo[mCol - 1].from = Integer.valueOf(
					cLocalProperties.getProperty(mPstr+PROP_COLFROM)).intValue();
			cFormInfo[mCol - 1].to = Integer.valueOf(
					cLocalProperties.getProperty(mPstr+PROP_COLTO)).intValue();
			cFormInfo[mCol - 1].trim = "true".equalsIgnoreCase(
					cLocalProperties.getProperty(mPstr+PROP_COLTRIM, "false"));
			cFormInfo[mCol - 1].mandatory = "true".equalsIgnoreCase(
	                cLocalProperties.getProperty(mPstr+PROP_COLMANDATORY, "false"));
            cFormInfo[mCol - 1].ltrim = cLocalProperties.getProperty(mPstr+PROP_COL_LEFT_TRIMCHARS, null);
            cFormInfo[mCol - 1].rtrim = cLocalProperties.getProperty(mPstr+PROP_COL_RIGHT_TRIMCHARS, null);
		}
	}

	/**
	 * This routine returns the next file for processing (trying suffix
	 * numbers for a sourcefile if later on-files are searched for)
	 * 
	 * @return a Reader open at the input file which has been successfully opened;
	 * 		   <code>null</code> if no further input file to process exists
	 */
	private Reader getNextInputFile() throws IOException
	{
		Reader mResult = null;
		int i = -1, i2 = -1;
		boolean mFnd = false;
		String mNext = null, mNextT = null;
		boolean isFileTemplate = false;

		while (cFileIndex != -1 && !mFnd)
		{
			mNextT = cInputFiles[cFileIndex].trim();
			// The trimmed name is never null here; a null entry in cInputFiles would fail on trim
			// before this check.
			if (mNextT != null)
			{
				mNextT = IOTools.normalizePath(mNextT);
				i = mNextT.indexOf('#');
				// A run of '#' is padded with zeros to its own length: "in###.txt" with counter 7
				// gives "in007.txt"; longer numbers are not cut.
				isFileTemplate = (i != -1); // a run of '#' is replaced by the file counter
				if (isFileTemplate)
				{
					// skip all consecutive '#' characters after position 'i'
					for (i2 = i + 1; i2 < mNextT.length() && mNextT.charAt(i2) == '#'; i2++)
						;
					Dbg.get().println(5, this, null, "Looking for inputfiles starting with "
									+ mNextT.substring(0, i)
									+ StringTool.minLString(cFileCounter + "", i2 - i, '0')
									+ mNextT.substring(i2) + "...");
				}
				else
				{
					Dbg.get().println(5, this, null, "Looking for inputfile " + mNextT);
				}
				do
				{
					if (isFileTemplate)
						mNext = mNextT.substring(0, i)
								+ StringTool.minLString(cFileCounter++ + "", i2 - i, '0') + mNextT.substring(i2);
					else
						mNext = mNextT;
					try
					{
						cCurrentFile = mNext;
						prepare4InputFile(mNext); // count lines, etc
						mResult = openInputFile(mNext);
						mFnd = true;
						cSearchFirstFile = false; // note that we have
						// successfully detected a file
						cFileCounterGap = cFileCounterGapMax; // reset file gap
			            // counter after a
						// successful file read
			            if (cSrcDelete.equalsIgnoreCase("true") || (cSrcDelete.equalsIgnoreCase("default") && isFileTemplate)) 
						{				
			            	cFiles2Delete.add(cCurrentFile);
						}
					} // try
					catch (FileNotFoundException bIOEx)
					{
						// the file for the current counter value does not exist
						cCurrentFile = null;
						// Each missing file uses up one allowed gap; once a file was found, the
						// search for this template ends when the gap goes below zero.
						cFileCounterGap--;
						if (cSearchFirstFile)
						{
							if (isFileTemplate)
							{
								// Without any file found yet, a template is tried up to the
								// cSearchFirst counter value before giving up.
								if (cFileCounter > cSearchFirst)
								{
									// we just cannot find any file;
									// therefore, we stop searching with a next
									// file that would
									// never be detected anyway
									cSearchFirstFile = false;
									cFileCounterGap = -1;
								}
							}
							else
							{
								// if we, with no template, do not find a file,
								// we stop here
								cSearchFirstFile = false;
								cFileCounterGap = -1;
							}
						}

						// Check for passing the exception to the caller
						if (cSrcMustExist && !cSearchFirstFile)
						{
							cFileIndex = -1;
							cFileCounter = -1;
							throw bIOEx;
						}
						
					} // watch 'catch'
				} while ((cSearchFirstFile || cFileCounterGap >= 0) && !mFnd);
			} // watch non-null next template
	
			if (isFileTemplate && cSearchFirstFile)
				// we set 'search' to false after a file was found
				Dbg.get().println(5, this, null, "No inputfiles found, last file looked for was " + mNext);

			// go on with the next configured file unless a template just yielded a file
			if (!isFileTemplate || (isFileTemplate && !mFnd))
			{
				cFileIndex++;
				cFileCounter = cFileCounterStart;
				cSearchFirstFile = true;
				cFileCounterGap = cFileCounterGapMax; // reset the 'skip a
				// missing file' and
				// 'search first' criterion
				if (cFileIndex >= cInputFiles.length)
				{
					cFileIndex = -1; // end searching sequence: no more templates
					// to consider for reading
					cFileCounter = -1;
				}
			}
		} // watch all files
		return mResult;
	}

	/**
	 * Logs the given <code>pLogString</code> line to the configured logfile; if
	 * it does not exist, the logstring will be ignored.
	 * @param pLogString log information string
	 * @throws java.io.IOException thrown in case of IO-exception during logging
	 */
	private void logString(String pLogString) throws IOException
	{
		// Without a configured log file, rejected lines are only counted, not written.
		if (cLogFileName == null)
			return;
		cLogWriter.write(pLogString + MY_NEWLINE);
	}

	/**
	 * Opens the input file <code>pInfilename</code> for reading (i.e.,
	 * processing)
	 * @param pInfilename absolute filename of input file
	 * @return a Reader reading from the file <code>pInfilename</code>
	 */
	private Reader openInputFile(String pInfilename) throws FileNotFoundException
	{
		String mNormPath = null;
		try
		{
			mNormPath = IOTools.normalizePath(pInfilename);
			InputStreamReader mISReader = IOTools.getFileInputStreamReader(mNormPath, cInputFileEncoding);
			Dbg.get().println(
					5,
					this,
					null,
					"processing file: " + pInfilename
							+ (cInputFileEncoding != null ? "<" + cInputFileEncoding + ">" : "") + "...");
			Reader mResReader = new BufferedReader(mISReader);

			return mResReader;
		}
		catch (FileNotFoundException bException)
		{
			/* 
			 * Pass exception up to caller...
			 */
			throw bException;
		}
		catch (IOException mIOEx)
		{
			throw new NestingRuntimeException("Opening of input file failed",mIOEx);
		}
	}

	/**
	 * Gathers information about the currently to be processed input file,
	 * counting lines, etc. if appropriate.
	 * @param pInfilename name of the input file
	 * @throws FileNotFoundException if the input file does not exist
	 */
	private void prepare4InputFile(String pInfilename) throws FileNotFoundException
	{
		int mLastVal = 0;
		String mlstr = cLocalProperties.getProperty(
				cPropMyPrefix + PROP_ROW_TO);
		if (mlstr != null)
			mLastVal = Integer.valueOf(mlstr).intValue();
		// Lines are only counted when a last line is configured, since counting needs an extra
		// pass over the file.
		if (mLastVal != 0)
		{
			// some negative or positive value specified as last line to consider
			cNumLines = countLines(pInfilename);
			// A negative "to" counts back from the end: with 100 lines and -2 the last processed
			// line is 98; a value at or beyond the line count means read to the end.
			if (mLastVal < 0)
				cLastLine = cNumLines + mLastVal;
			else if (mLastVal >= cNumLines)
				cLastLine = 0;
			else
				cLastLine = mLastVal;
		}
		else
			cLastLine = 0;
	}

	/**
	 * Process one line of import data (in <code>pInpLine</code>) and add it's
	 * components to the hashtable <code>pHasht</code>
	 * @param pInpLine Input line read from the current input file
	 * @param pHasht hashtable receiving the column values
	 * @throws java.io.IOException if writing to the logfile fails
	 * @return <code>true</code>, if line could be processed
	 */
	private boolean procInpLine(String pInpLine, Hashtable pHasht) throws IOException
	{
		String mkey, mString = null, mLtrim = null, mRtrim = null;
		int mfrom, mto, mi, mLineLength;
		boolean mtrim, mMandatory;
		Vector mOutput = new Vector();
		
		try
		{
			// preset this way to allow use of 'substring' with actually non-empty strings below
			pInpLine = StringTool.nullToEmpty(pInpLine);
			// Ignored lines return false without counting as rejected and without touching the
			// hashtable, so the pending row stays pending.
			for (mi = 0; mi < cNumIgnLines; mi++)
				if (pInpLine.startsWith(cIgnoreStrings[mi]))
					return false;

			mLineLength = pInpLine.length();

			// Now process this row and collect the retrieved values
			for (mi = 0; mi < cVarCol; mi++)
			{
			  mString = null;
			  mkey = cFormInfo[mi].key;
			  mfrom = cFormInfo[mi].from;
			  mto = cFormInfo[mi].to;
			  mtrim = cFormInfo[mi].trim;
			  mLtrim = cFormInfo[mi].ltrim;
			  mRtrim = cFormInfo[mi].rtrim;
			  mMandatory = cFormInfo[mi].mandatory;			  
				if (mfrom <= mLineLength)
				{
				  // Columns are 1-based and inclusive: from=3, to=5 on "abcdefg" yields "cde"; a
				  // "to" beyond the line end is cut to the line length, and a "from" past the end
				  // leaves the value null.
				  mString = pInpLine.substring(mfrom - 1, ((mto <= mLineLength) ? mto : mLineLength));
				  if (mtrim)
				    mString = mString.trim();
				  if (mLtrim!=null)
			        mString = StringTool.ltrim(mString, mLtrim);
                  if (mRtrim!=null)
                    mString = StringTool.rtrim(mString, mRtrim);
				}
  			  // A value made only of blanks counts as empty here even when trim is off, so the row
  			  // is rejected and the raw line is logged.
  			  if (mMandatory && StringTool.trimmedEmptyToNull(mString) == null)
			  {
			    // eliminate this row if we have a mandatory value
			    // that is empty and do not continue processing this row
			    cRejectLines++;  // _this row_ is rejected
			    logString(pInpLine);
			    return false;
			  }
			  // values are only stored once the whole row has been accepted
			  mOutput.add(mString);
			}
			for (mi = 0; mi < cVarCol; mi++)
			{
			  mkey = cFormInfo[mi].key;
			  mString = (String) mOutput.elementAt(mi);
				// prepare the value for insertion as an atomic template value
				mString = Template.prepareForAtomicValue(StringTool.emptyToNull(mString));
				// Each new line goes into the "+1" slot; shiftHasht later moves it to the plain
				// key.
				HashtableTool.addToHT(pHasht, mkey + "+1", mString);
			}
		}
		catch (RuntimeException mRE)
		{
			Dbg.get().println(2, this, null,
					"RuntimeEx while preparing row #"+cRowCount+": \""+pInpLine+"\"");
			throw mRE;
		}
		return true;
	}

	/**
	 * Clears the previous, current and next values of all columns in the hashtable.
	 * @param pHasht not <code>null</code>
	 */
	private void resetHasht(Hashtable pHasht)
	{
	    String mkey;
	    int mi;
	    
		for (mi = 0; mi < cVarCol; mi++)
		{
		  mkey = cFormInfo[mi].key;
		  // All three slots are cleared so no values survive from a previous file.
		  HashtableTool.addToHT(pHasht, mkey + "-1", null);
		  HashtableTool.addToHT(pHasht, mkey, null);
		  HashtableTool.addToHT(pHasht, mkey + "+1", null);
		}
	}

    /**
     * Processes all configured input files and writes the formatted rows to the
     * output file; input files and output file are set up by
     * {@link #setConfiguration(String, Properties)}.
     */
    public void run()
    {
		String mInpLine = null;
		Hashtable mRowData = null;
		boolean mFirstInp = true;
		int mPropCnt=1, mGenerated=0;
		String mPropName = null, mPropValue = null, mPropProp = null;
        Reader mSource = null;
        double mMaxRem = 0.0;
        String mMaxRemP = null;
		final String mChainProcess = cLocalProperties.getProperty(cPropMyPrefix + ".process", "Chain Process");
        // The process number defaults to -1 when not configured.
        Long mChainProcNo = new Long(cLocalProperties.getProperty(cPropMyPrefix + ".processno", "-1"));
        Date mStartedTS = new Timestamp(System.currentTimeMillis());
        
        int mChannel = 8;

        int mConstRow=-1; 
        String mConstRowStr = null;
        ArrayList mConstSpecs = new ArrayList(2);
        int mCCC = -1;
        ConstSpec mCCSp = null;
        
        // Room for the three slots per column plus constants, with a low load factor.
        mRowData = new Hashtable(cVarCol*6+21,0.5f);
    	// We first read information about static value insertion from the
    	// configuration and store that information into the hashtable.
	    do
	    {
            mPropName = cLocalProperties.getProperty(cPropMyPrefix+PROP_CONST+mPropCnt+PROP_CONST_NAME);
            mPropValue = cLocalProperties.getProperty(cPropMyPrefix+PROP_CONST+mPropCnt+PROP_CONST_VALUE);
            mPropProp = cLocalProperties.getProperty(cPropMyPrefix+PROP_CONST+mPropCnt+PROP_CONST_PROP);
            // constants taken from a column range of a header row
            mConstRowStr =  cLocalProperties.getProperty(cPropMyPrefix+PROP_CONST+mPropCnt+PROP_CONST_HROW);
            if (mConstRowStr!=null) {
                mConstRow = Integer.parseInt(mConstRowStr);
                // A header constant must lie in a row before the first data row, otherwise it
                // would never be read.
                if (mConstRow<=0 || (mConstRow>=cFirstLine))
                    throw new NestingRuntimeException("Bad spec. of constant '"+mPropName+"', row not in the range of the header: "+mConstRow, null);
                mConstSpecs.add(new ConstSpec(mPropName, mConstRow, 
                  Integer.parseInt(cLocalProperties.getProperty(cPropMyPrefix+PROP_CONST+mPropCnt+PROP_CONST_HFCOL)),
                  Integer.parseInt(cLocalProperties.getProperty(cPropMyPrefix+PROP_CONST+mPropCnt+PROP_CONST_HTCOL))
                ));
            } else {
    			// constants given by value or by property name
	            if (mPropValue == null && mPropProp != null)
	            // if a '.property' name is given for the value, we determine
	            // the property value and set it as a new property
	            {
	                // allow '.property's starting with a '.'
	                mPropValue = cLocalProperties.getProperty
				                 ((mPropProp.startsWith(".") ? cPropMyPrefix : "") + mPropProp);
	            }
	            // Reading stops at the first constant number without a name; that last call stores
	            // a null key and value.
	            HashtableTool.addToHT(mRowData, mPropName, mPropValue);
            }
            mPropCnt++;
	    } while (mPropName != null);

		// the TemplateStringReplacer constructed below replaces dquotes by
		// doubled dquotes in the values placed in the Template for CSV output
		TemplateStringReplacer mRowTRepl = new TemplateStringReplacer("\"", new String[] { "\"\"" });
		Template rowTemplate = new Template(cRowTemplate, mRowData, mRowTRepl);

		try
		{
			try
			{
				while ((mSource = getNextInputFile()) != null)
				{
					Dbg.get().print(8, this, null, " \n Format2CSV(" + cPropMyPrefix + "): "
		                            + (mGenerated+cRejectLines) + ((cRejectLines > 0) ? "/" + cRejectLines : "") + "  ");
					mFirstInp = true;
					cRowCount = 0;
					// The slots are cleared per file so values of one file's last row never show
					// up as "-1" in the next file.
					resetHasht(mRowData);
					while ((mInpLine = IOTools.readline(mSource)) != null)
					{
					  // Check if we start to process a new input file 
					  if (cRowCount == 0) {
						// check if the file has a Unicode BOM
					    IOTools.checkForUnicodeBOMs(mInpLine, null);
					  }
					  cRowCount++;
	        
					  // Header rows before the first data row may feed constants; a constant's row
					  // is forced below cFirstLine when it is read from the configuration.
					  if (cRowCount < cFirstLine) {
					        // check if current row may have a constants/header value
					        for (mCCC=0; mCCC<mConstSpecs.size(); mCCC++) {
					            mCCSp = (ConstSpec)mConstSpecs.get(mCCC);
					            if (mCCSp.cRow == cRowCount) {
	                                HashtableTool.addToHT(mRowData, mCCSp.cKey, 
	                                  StringTool.subString(mInpLine, mCCSp.cFromCol-1, mCCSp.cToCol));
					            }
					        }
					    }				  
					  // cLastLine 0 means read to the end of the file.
					  if ((cLastLine > 0) && (cRowCount > cLastLine)) break;
						else if (cRowCount >= cFirstLine)
						{
							if (procInpLine(mInpLine, mRowData))
							// note: procInpLine may ignore or reject the line
							{
								// A row is written one step late: the first accepted row of a file
								// only fills the "+1" slots, and each later accepted row triggers
								// output of the previous one, so the template can see the previous
								// ("-1"), current and next ("+1") values of every column.
								if (!mFirstInp)
								{
									cWriter.write(rowTemplate.expand() + MY_NEWLINE);
									mGenerated++;
								}
						  // After shifting, the just-read values sit in the plain key and the "+1"
						  // slots are empty until the next accepted row fills them; the last row
						  // of a file is written after the read loop with an empty "+1".
						  shiftHasht(mRowData);
								mFirstInp = false;
							}
						}
						// Progress is printed every 1024 processed rows, when the sum of generated
						// and rejected rows is a multiple of 1024.
						if (((mGenerated+cRejectLines) & 1023) == 0)
							Dbg.get().print(8, this, null, "\r Format2CSV(" + cPropMyPrefix + "): "
									+ (mGenerated+cRejectLines) + ((cRejectLines > 0) ? "/" + cRejectLines : "") + "  ");
					} // while
					mSource.close();
					if (!mFirstInp)
					// this takes care of actually writing the last row of the data,
					// which is still pending in the hashtable
					{
						cWriter.write(rowTemplate.expand() + MY_NEWLINE);
						mGenerated++;
					}
				} // while there are input files
			}
			finally
			{
				// The output and log are closed even on failure, so this instance cannot run a
				// second time with the same writers.
				cWriter.close();
				if (cLogWriter != null)
					cLogWriter.close(); // close logfile
				Dbg.get().println(8, this, null, "\r Format2CSV(" + cPropMyPrefix + "): "
						+ (mGenerated+cRejectLines) + ((cRejectLines > 0) ? "/" + cRejectLines : "") + "  ");
			}

	    // delete files not needed anymore in case we
	    // regularly import inputfiles
	    if (cSrcDelete.equalsIgnoreCase("true") || (cSrcDelete.equalsIgnoreCase("default"))) 
		{
	      for (int bDelIdx = 0; bDelIdx < cFiles2Delete.size(); bDelIdx++)
		  {
		    String bFilename = (String)cFiles2Delete.elementAt(bDelIdx);
		    File bDelete = new File(IOTools.normalizePath(bFilename));
		    if (bDelete.exists())
		    	cFileDeleter.rememberFileForDelete(bDelete);	
		  }
		}
	    
	    
	    mMaxRemP     = cLocalProperties.getProperty(cPropMyPrefix + PROP_MAX_REMOVED, "0");
		try
		{
			// A limit ending in "%" is relative to all processed rows: "5%" of 200 rows allows 10
			// rejects; an unparsable limit counts as 0.
			mMaxRem = mMaxRemP.endsWith("%") ? (mGenerated+cRejectLines) *
	            Double.parseDouble(mMaxRemP.substring(0, mMaxRemP.length() - 1).trim()) / 100.0
	            : Double.parseDouble(mMaxRemP);
		}
		catch (NumberFormatException e)
		{
			Dbg.get().println(1, this, null, mChainProcess + ":");
			Dbg.get().printException(this, null, e);
			mMaxRem = 0;
		}

		// Exceeding the reject limit only raises the report to a more visible debug channel;
		// processing is not aborted.
		if (cRejectLines > mMaxRem)
			mChannel = 3;
            Dbg.get().println(mChannel, this, null, mChainProcess + ": " + mGenerated
		        + " rows successfully formatted, "
                + cRejectLines + " rows removed at " + StringTool.list(cInputFiles, ", ", false));
        
        ChainManager.logChain(this, cPropMyPrefix, mChainProcNo, "PROC", cLocalProperties,
            cInputFiles.length>0 ? (""+cInputFiles[0]+(cInputFiles.length>1 ? "...("+cInputFiles.length+")" : "")) : "n/a", 
            mStartedTS, new Long(mGenerated+cRejectLines));
		} // try
		catch (IOException mIOEx)
		{
			throw new NestingRuntimeException("Reading/writing file failed",mIOEx);
		}
		finally
		{
			mRowData.clear();
		}
	} // run
	
	// implementation of interface methods

    // --------------------------------------------------------------------------

	/**
     * Implementation of {@link com.jalnenor.ecim.tools.ChainTool#setConfiguration(java.lang.String, java.util.Properties) interface method}.
     * @param pChainPrefix property name prefix of this chain process
     * @param pChainConfig configuration properties
     * @return the commit handler remembering the source files to delete
     */
    public ChainProcessCommit setConfiguration(String pChainPrefix, Properties pChainConfig)
    {
		String mOutfilename, mfstr;
        int mi;
        
		cPropMyPrefix = pChainPrefix;
		cLocalProperties = pChainConfig;
		
	    // The column definition and the syntax to use for these are not known
	    // by the chain process framework. Same for the output file format.
        cHeaderString = cLocalProperties.getProperty(cPropMyPrefix + PROP_OUTHEADER);
        cRowTemplate = cLocalProperties.getProperty(cPropMyPrefix + PROP_OUTFORMAT);
        // Ignore prefixes are numbered from 1 and read until the first missing number.
        for (mi = 1; cLocalProperties.getProperty(cPropMyPrefix + PROP_IGN_LINE + Integer.toString(mi)) != null; mi++)
			;
        cNumIgnLines = mi - 1;
        if (cNumIgnLines > 0)
        {
			cIgnoreStrings = new String[cNumIgnLines];
			for (int mk = 0; mk < cNumIgnLines; mk++)
	            cIgnoreStrings[mk] = cLocalProperties.getProperty(cPropMyPrefix + PROP_IGN_LINE + Integer.toString(mk + 1));
        }

        // Find out, on which column indices the interesting data for each column is found
        cVarCol = 0;
      	// Columns are numbered from 1 and read until the first number without a key; gaps end the
      	// list.
      	while (cLocalProperties.getProperty(cPropMyPrefix + PROP_COL
	           + Integer.toString(cVarCol + 1) + PROP_COLKEY) != null)
            cVarCol++;
		// Now extract all the detailed information for each column	
	    cFormInfo = new FormInfo[cVarCol];
	    fillFormInfo();

	    /*
		 * Set up all the information for sourcefiles
		 */
	    try
	    {
	    	cSearchFirst = Integer.parseInt(cLocalProperties.getProperty(cPropMyPrefix
			        + PROP_SEARCHFIRST, "" + cSearchFirst));
        }
        catch (NumberFormatException mNFE) {
           	Dbg.get().printException (this, null, mNFE);
        }
	  	try
	  	{
	  		cFileCounterStart = Integer.parseInt(cLocalProperties.getProperty(cPropMyPrefix
	                                             + PROP_SEARCHSTART, "" + cFileCounterStart));
        }
        catch (NumberFormatException mNFE) {
           	Dbg.get().printException (this, null, mNFE);
       	}
        try
        {
            cFileCounterGapMax = Integer.parseInt(cLocalProperties.getProperty(cPropMyPrefix
                                                      + PROP_SEARCHMAXGAP, "" + cFileCounterGapMax));
        }
        catch (NumberFormatException mNFE) {
          	Dbg.get().printException (this, null, mNFE);
        }
        
        setInputFiles(StringTool.splitString(cLocalProperties.getProperty(cPropMyPrefix + PROP_SOURCEFILE), '|'));
        
        /*
         * Get the name of the output file (and open it up)
         */
		mOutfilename = cLocalProperties.getProperty(cPropMyPrefix + PROP_OUTFILE);
		cLogFileName = cLocalProperties.getProperty(cPropMyPrefix + PROP_LOGFILE);
        
        // read the encoding settings of the input, output and log files
        cInputFileEncoding = cLocalProperties.getProperty(cPropMyPrefix + PROP_ENCODING);
        // A process-wide encoding takes precedence over the source-file-specific one.
        if (cInputFileEncoding == null) // fall back to the source-specific setting
            cInputFileEncoding = cLocalProperties.getProperty(cPropMyPrefix + PROP_SRC_ENCODING);
        cOutputFileEncoding = cLocalProperties.getProperty(cPropMyPrefix + PROP_OUT_ENCODING);
        cLogFileEncoding = cLocalProperties.getProperty(cPropMyPrefix + PROP_LOG_ENCODING);
        
        // Option for the handling of the processed input files
        cSrcDelete = cLocalProperties.getProperty(cPropMyPrefix + PROP_SRCDELETE, cSrcDelete);
        if (mOutfilename != null)
        {
          if (mOutfilename.startsWith("+"))
		  {
		    cOutAppend = true;
            mOutfilename = mOutfilename.substring(1);
          }
          try
          {
		    // Append mode applies only when the file exists and is not empty; otherwise the file
		    // is newly written and gets the header line.
		    cOutAppend = (cOutAppend && (new File(IOTools.normalizePath(mOutfilename)).length() > 0));
			Dbg.get().println(5, this, null,
			        "opening outputfile: " + mOutfilename + 
			        (cOutputFileEncoding != null ? "<"+cOutputFileEncoding+">" : "")
					+ "...");
			OutputStreamWriter mOSWriter = IOTools.getFileOutputStreamWriter(IOTools.normalizePath(mOutfilename),
										cOutputFileEncoding, cOutAppend);
			cWriter = new BufferedWriter(mOSWriter);
            // The header is written only for new output, so appending does not repeat it in the
            // middle of the data.
            if (!cOutAppend && cHeaderString != null) cWriter.write(cHeaderString + MY_NEWLINE);
        } // try
        catch (IOException mIOEx)
	    {
	      throw new NestingRuntimeException("Opening or writing of output file failed",mIOEx);
	    }
      } // Open the output file
    
      if (cLogFileName != null)
      {
      	if (cLogFileName.startsWith("+"))
	    {
	  	  cLogAppend = true;
		  cLogFileName = cLogFileName.substring(1);
	    }
	    try
	    {
	      // Like the output file, a leading '+' appends only to a non-empty existing log file.
	      cLogAppend = (cLogAppend && (new File(IOTools.normalizePath(cLogFileName)).length() > 0));
	      Dbg.get().println(5, this, null, "opening logfile: " + cLogFileName + 
	          (cLogFileEncoding != null ? "<"+cLogFileEncoding+">" : "")
			  + "...");
	      OutputStreamWriter mLWriter = IOTools.getFileOutputStreamWriter(IOTools
				                                      .normalizePath(cLogFileName), cLogFileEncoding, cLogAppend);
          cLogWriter = new BufferedWriter(mLWriter);
        } // try
	    catch (IOException mIOEx)
	    {
	      throw new NestingRuntimeException("Opening of log file failed",mIOEx);
        } // open the log file
      } // log file has been set

      // Option for where to start processing the data.
      // Data before this line is ignored.
      mfstr = cLocalProperties.getProperty(cPropMyPrefix + PROP_ROW_FROM);
      if (mfstr != null)
      {
        cFirstLine = Integer.valueOf(mfstr).intValue();
      }
        
	  cFileDeleter= new ChainProcessCommitDeleteFiles();
	  return cFileDeleter;  
    }

//  --------------------------------------------------------------------------

    /**
     * Sets the input file names (or templates) and resets the file search state.
     * @param files input file names, may be <code>null</code>
     */
    private void setInputFiles(String[] files) {
    	cInputFiles=files;
    	// Restarts the search from the first entry of the new file list.
    	cCurrentFile = null;
    	cSearchFirstFile = true;
        if (cInputFiles != null && cInputFiles.length > 0) {
      	  cFileIndex = 0; // initialize the loop
      	  cFileCounter = cFileCounterStart;
        } else {
          cFileIndex = -1; // start with 'no processable files'...
          cFileCounter = -1;
        }		  
        // The gap counter is reset from cFileCounterGapMax, so the search properties must be read
        // before this call.
        cFileCounterGap = cFileCounterGapMax; // reset file gap counter
    }
    
	/**
	 * Shifts the data in the hashtable by one 'position' to adjust for the new
   	 * data in _this_ iteration.
   	 * @param pHasht not <code>null</code>
	 */
	private void shiftHasht(Hashtable pHasht)
	{
		String mkey;
		Object mOld, mOldPlus;
		int mi;

		for (mi = 0; mi < cVarCol; mi++)
		{
			mkey = cFormInfo[mi].key;
			mOld = pHasht.get(mkey);
			mOldPlus = pHasht.get(mkey + "+1");
			HashtableTool.addToHT(pHasht, mkey + "-1", mOld);
			HashtableTool.addToHT(pHasht, mkey, mOldPlus);
			// The "+1" slot is emptied so a missing next row shows as null in the template.
			HashtableTool.addToHT(pHasht, mkey + "+1", null);
		}
	}


}
