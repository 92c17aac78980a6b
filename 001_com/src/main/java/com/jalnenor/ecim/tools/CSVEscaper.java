package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

/**
 * Translate single characters of selected columns of a csv file into replacement strings.
 * <p>
 * The input file is read using the configured input encoding, the translated rows are
 * written using the configured output encoding.
 * <p>
 * The translation rules are defined as external maps which contain entries of
 * '.char(n).string(n).', e.g.: 
 *  <code>
 *  #10#\n#<br>
 *  #12#\f#<br>
 *  #13#\f#<br>
 *  </code> 
 * being '#' an arbitrary separator character. A character given by more than one sign is
 * read as its decimal character code. Entries are separated by whitespace.
 * The map files must not have comment lines.
 * <p>
 * The character codes which are used in the map file must match the ones which are expected
 * to be in the input stream.
 * <p>
 * The configuration properties for the CSVEscaper process are:
 * <br>[prefix1].process.class   -  'com.jalnenor.ecim.tools.CSVEscaper'
 * <br>[prefix1].processno       -  Integer value (for internal use only: For Logging this process)
 * <br>[prefix1].input           -  <i>Input File (csv-compatible), alternatively [prefix1].inputfile.</i>
 * <br>[prefix1].inputfile.encoding   -  <i>(optional) Encoding for the input file (UTF-8, ANSI, etc.)
 * <br>[prefix1].output          -  <i>Output File (csv-compatible), alternatively [prefix1].outputfile. Can not be the same file as input file.</i>
 * <br>[prefix1].outputfile.encoding -  <i>(optional) Encoding for the output file ('', UTF-8, ANSI, etc.)
 * <br>[prefix1].translation.column-1  -  1-based index of the column to translate.
 * <br>[prefix1].translation.map-1     -  Translation map. Content definition like described in class documentation.
 * <br>[prefix1].translation.map-1.encoding -  <i>(optional) Encoding for the input Map (ANSI, etc.).</i>
 * <br>[prefix1].translation.column-2  -  <i>(optional)</i> 1-based index of another column to translate.
 * <br>[prefix1].translation.map-2     -  <i>(optional)</i> Translation map. Content definition like described in class documentation.
 * <br>[prefix1].translation.map-2.encoding -  <i>(optional) Encoding for the input Map (ANSI, etc.).</i>
 * <br>...
 * <i>The indices must be 1...x and must not be missing. Maps can be reused.</i> 
 */
public class CSVEscaper implements ChainTool {

	/**
	 * Set only by setConfiguration; every getProperty call reads the key "<prefix>.<postfix>", so
	 * run() requires setConfiguration to have been called first.
	 */
	protected String cPropertyPrefix;
	protected Properties cProperties = null;
	
	/**
	 * Keyed by the map file name as configured, so columns naming the same map share one parsed
	 * instance, and a name is loaded only once per CSVEscaper instance, even across runs.
	 */
	protected HashMap cMapCache = new HashMap();
	
	protected String cInputFileEncoding = null;
	protected String cOutputFileEncoding = null;
	
	/** Number of processed rows. */
	protected long cProcessed = 0;

	
	public CSVEscaper() {
		super();
	}

	
	/**
	 * Entry k of indexCharacters is replaced by replacementStrings[k]; the two always have equal
	 * length, since the loader appends to both together.
	 */
	private class TranslationMap {
		public String indexCharacters = null;
		public String[] replacementStrings = null;
	}
	
	/**
	 * Indexed by 0-based column; a null slot means the column is copied unchanged.
	 */
	private class TranslationProcess {
		private TranslationMap[] maps = null;
		
		public TranslationProcess(int size) {
			maps = new TranslationMap[size];
		}
		
		public void setTranslation(int pColumn, TranslationMap pMap) {
			// A 1-based configured column of 0 gives index -1, and one beyond the input's column
			// count gives an index past the end; both throw ArrayIndexOutOfBoundsException, which
			// run() wraps.
			maps[pColumn] = pMap;
		}
		
		public TranslationMap getTranslation(int pColumn) {
			return maps[pColumn];
		}
	}
	
	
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
	 * Returns the map from the cache, loading it on first use.
	 */
	protected TranslationMap getTranslationMap(String pMapName, String pMapEnc) throws IOException {
		// The encoding is not part of the key, so a later entry with the same file name but a
		// different encoding gets the map decoded with the first encoding.
		TranslationMap mTranslationMap = (TranslationMap)cMapCache.get(pMapName);
		
		if(mTranslationMap == null) {
			mTranslationMap = loadTranslationMap(pMapName, pMapEnc);
			cMapCache.put(pMapName, mTranslationMap);
		}
		
		return mTranslationMap; 
	}
	
	
	protected TranslationMap loadTranslationMap(String pMapName, String pMapEnc) throws IOException {
		TranslationMap mTranslationMap = new TranslationMap();
		StringBuffer mCharacterBuffer = new StringBuffer();
		ArrayList mReplacementStrings = new ArrayList();
		
		String mDefinition;
		String mPath = IOTools.normalizePath(pMapName);
		Dbg.get().println(5, this, null, "loading mapfile: " + mPath + (pMapEnc != null ? "<" + pMapEnc + ">" : "") + "...");
		// trim() strips leading and trailing whitespace, so a file holding only whitespace yields
		// an empty map.
		mDefinition = SQLStringTool.bytesToString(IOTools.readFile(mPath), pMapEnc).trim();
		
		IOTools.checkForUnicodeBOMs(mDefinition, mPath);
		
		char mSeparator;
		int p1 = -1, p2 = -1;
		int line = 0;
		
		try {
			// Each pass consumes one ".char.replacement." entry and cuts it off the front of
			// mDefinition.
			while(mDefinition != null && mDefinition.length() > 0) {
				line++;
				int startColumn = 0;
				// charAt is evaluated before the length test, but after trim() the text always
				// ends on a non-whitespace character, so the scan stops before the end.
				while(Character.isWhitespace(mDefinition.charAt(startColumn))
						&& startColumn < mDefinition.length()) {
					startColumn++;
				}
				if (startColumn == mDefinition.length()) {
					break;
				} else if (startColumn > 0) {
					mDefinition = mDefinition.substring(startColumn);
				}
				mSeparator = mDefinition.charAt(0);
				// The separator may differ per entry; it is whatever character starts the entry,
				// and it cannot appear inside that entry's character or replacement.
				p1 = mDefinition.indexOf(mSeparator, 1);
				p2 = mDefinition.indexOf(mSeparator, p1 + 1);

				if(p1 == -1 || p2 == -1) {
					String exceptionMessage = "Invalid map file format (line=" + line + ", " +
							"separator=" + mSeparator + ", " +
							"p1=" + p1 + ", " +
							"p2=" + p2 + ").";
					Dbg.get().println(1, this, null, exceptionMessage);
					Dbg.get().println(1, this, null, "Definition: " + mDefinition);
					throw new RuntimeException(exceptionMessage);
				}

				char c;
				String character = mDefinition.substring(1,p1);
				
				// Two or more signs are a decimal code, e.g. "#10#x#" maps char 10 to "x"; an
				// empty character field ("##x#") fails on charAt(0) and ends up as the generic
				// parse error.
				if(character.length() > 1) {
					c = (char)Integer.parseInt(character);
				} else {
					c = character.charAt(0);
				}

				// The replacement is taken literally; it may be empty, which deletes the
				// character.
				String replacement = mDefinition.substring(p1 + 1, p2);
				mCharacterBuffer.append(c);
				mReplacementStrings.add(replacement);
				
				mDefinition = mDefinition.substring(p2 + 1);
			}
		} catch(Exception e) {
			// Every parse failure, including the format error thrown above and
			// NumberFormatException, is replaced here by this message without its cause.
			String exceptionMessage = "Unexpected error while parsing the map definition.";
			Dbg.get().println(1, this, null, exceptionMessage);
			throw new RuntimeException(exceptionMessage);
		}

		mTranslationMap.indexCharacters = mCharacterBuffer.toString();
		mTranslationMap.replacementStrings = new String[mReplacementStrings.size()];
		mTranslationMap.replacementStrings = (String[])mReplacementStrings.toArray(mTranslationMap.replacementStrings);
		
		return mTranslationMap;
	}
	
	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.tools.ChainTool#setConfiguration(java.lang.String, java.util.Properties)
	 */
	public ChainProcessCommit setConfiguration(String mPropertyPrefix, Properties mProperties) {
		cPropertyPrefix = mPropertyPrefix;
		cProperties = mProperties;
		// No commit action: the input file is left in place.
		return null;
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			// processno is read directly, not through getProperty, and must parse as a long; the
			// default -1 is used when it is absent.
			Long mChainProcNo = new Long(cProperties.getProperty(cPropertyPrefix + ".processno", "-1"));
			Date mStartedTS = new Timestamp(System.currentTimeMillis());
		
			String mInputFileName = null;
			String mOutputFileName = null;
			
			String mTranslationMapFileName = null;
			String mTranslationMapFileEnc = null;
			int mTranslationColumn = -1;
			
			cProcessed = 0;

			// A value set by a previous run is kept as the default when the property is missing.
			cInputFileEncoding = getProperty("inputfile.encoding", cInputFileEncoding);
			cOutputFileEncoding = getProperty("outputfile.encoding", cOutputFileEncoding);
			
			mInputFileName = getProperty("input");
			if(mInputFileName == null) {
				mInputFileName = getProperty("inputfile");
			}
			
			if(mInputFileName == null) {
				Dbg.get().println(1, this, null, "'" + cPropertyPrefix + ".input' is null");
				throw new NullPointerException("'" + cPropertyPrefix + ".input' is null");
			}

			mOutputFileName = getProperty("output");
			if(mOutputFileName == null) {
				mOutputFileName = getProperty("outputfile");
			}
			
			if(mOutputFileName == null) {
				Dbg.get().println(1, this, null, "'" + cPropertyPrefix + ".output' is null");
				throw new NullPointerException("'" + cPropertyPrefix + ".output' is null");
			}
			
			mInputFileName = IOTools.normalizePath(mInputFileName);
			Dbg.get().println(5, this, null, "processing file: " + mInputFileName + (cInputFileEncoding != null ? "<" + cInputFileEncoding + ">" : "") + "...");
			CSVReader mCSVInput = new CSVReader(new BufferedReader(IOTools.getFileInputStreamReader(mInputFileName, cInputFileEncoding)));
			int mColumns = mCSVInput.getColumns();
			
			// A leading '+' asks for append mode; appending only happens when the file already
			// exists and is non-empty, so the header is written exactly when not appending.
			boolean mAppendOut = mOutputFileName.startsWith("+");
			mOutputFileName = mAppendOut ? mOutputFileName.substring(1) : mOutputFileName;
			mOutputFileName = IOTools.normalizePath(mOutputFileName);
			mAppendOut = mAppendOut && (new File(mOutputFileName)).length() > 0;
			Dbg.get().println(5, this, null, "opening outputfile: " + mOutputFileName + (cOutputFileEncoding != null ? "<" + cOutputFileEncoding + ">" : "") + "...");
			CSVWriter mCSVOutput = new CSVWriter(new BufferedWriter( IOTools.getFileOutputStreamWriter(mOutputFileName, cOutputFileEncoding, mAppendOut) ), mCSVInput.getColumnNames(), !mAppendOut);

			TranslationProcess mProcess = new TranslationProcess(mColumns);
			
			// Columns are read from index 1 upward and stop at the first missing index, so a gap
			// silently drops all later entries.
			for(int i=1; getProperty("translation.column-" + i) != null; i++) {
				try {
					mTranslationColumn = Integer.parseInt(getProperty("translation.column-" + i));
				} catch (NumberFormatException nfe) {
					Dbg.get().println(1, this, null, "Missing or invalid translation column '" + cPropertyPrefix + ".translation.column-" + i + "'.");
					Dbg.get().printException(this, null, nfe);
					throw new RuntimeException("Missing or invalid translation column '" + cPropertyPrefix + ".translation.column-" + i + "'.");
				}
				
				mTranslationMapFileName = getProperty("translation.map-" + i);
				mTranslationMapFileEnc = getProperty("translation.map-" + i + ".encoding");
				
				if(mTranslationMapFileName == null) {
					Dbg.get().println(1, this, null, "'" + cPropertyPrefix + ".translation.map-" + i + "' is null");
					throw new NullPointerException("'" + cPropertyPrefix + ".translation.map-" + i + "' is null");
				}
				
				TranslationMap mTranslationMap = getTranslationMap(mTranslationMapFileName, mTranslationMapFileEnc); 
				// If two entries name the same column, the later map replaces the earlier one.
				mProcess.setTranslation(mTranslationColumn - 1, mTranslationMap);
			}
			
			translate(mCSVInput, mCSVOutput, mProcess, mColumns);
			
			// Streams are closed only on success; on an exception they stay open.
			mCSVInput.close();
			mCSVInput = null;
			mCSVOutput.close();
			mCSVOutput = null;
			
			ChainManager.logChain(this, cPropertyPrefix, mChainProcNo, "PROC", cProperties, null, mStartedTS, new Long(cProcessed));
		} catch (Exception e) {
			throw new NestingRuntimeException("Error while translation a CSV file.", e);
		}
	}

	/**
	 * @param pCSVInput the rows to translate
	 * @param pCSVOutput receives the translated rows
	 * @param pProcess the translation maps per column
	 * @param mColumns the number of columns
	 * @throws IOException 
	 * @throws ServerException 
	 */
	public void translate(CSVReader pCSVInput, CSVWriter pCSVOutput, TranslationProcess pProcess, int mColumns) throws ServerException, IOException {
		while(pCSVInput.hasMoreRows()) {
			// Counted before the null check, so the terminating null row is included in
			// cProcessed.
			cProcessed++;
			DBDataRow mInputRow = pCSVInput.getRow();
			
			if(mInputRow == null) {
				break;
			}
			
			for(int i=0; i < mColumns; i++) {
				TranslationMap mMap = pProcess.getTranslation(i);
				
				if(mMap != null) {
					// Only columns that have a map are rewritten; the others keep their original
					// values.
					mInputRow.setValue(i, StringTool.replace(mInputRow.getValue(i), mMap.indexCharacters, mMap.replacementStrings));	
				}				
			}
			pCSVOutput.write(mInputRow);
		}
	}
}
