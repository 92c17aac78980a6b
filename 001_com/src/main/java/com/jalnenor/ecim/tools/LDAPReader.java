package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.db.exchange.CSVReader;
import com.jalnenor.ecim.foundation.db.exchange.CSVWriter;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

// Read one (and #noOfHits - default) record from LDAP based o the provided CWID in the input CSV file
public class LDAPReader implements ChainTool {
	// static part
	// String Constants
	private static final String PROP_MAPPING = "mapping-";
	private static final String PROP_CSVCOLUMN = ".columnname";
	private static final String PROP_LDAPCOLUMN = ".ldapname";
	private static final String PROP_SEARCHSPEC = "searchspec";

	// member part
	protected String cSearchSpec                   = "";
	protected String cPropertyPrefix;
	protected Properties cProperties;

	/**
	 * The environment is static, so every LDAPReader instance shares it and the last initCtx call
	 * wins.
	 */
	static Hashtable ctx = new Hashtable();

	private String searchBase = null;

	private double maxNotFound = -1;
	private boolean percent = false;

	private Map csvMap = new HashMap();
	private Map LDAPMap = new HashMap();

	private int nAmbiguous = 0;
	// count the successfully parsed ctw
	private int nFound = 0;
	// count the unsuccessfully parsed ctw
	private int nNotFound = 0;

	private String cUri = null;

	// get property of my property line
	protected String getProperty(String mPostfix) {
		return getProperty(mPostfix, null);	
	}

	// get property of my property line with defined defaulvalue
	protected String getProperty(String mPostfix, String defaultV) {
		// Property keys are formed as prefix + "." + postfix, e.g. "myproc.uri".
		return cProperties.getProperty(cPropertyPrefix + '.' + mPostfix, defaultV);
	}

	// Read additional parameters
	private boolean getAdditionalParameter() {
		String maxNotFoundP = null;

		try {
			// get the number of CWID which are not registered in ldap
			maxNotFoundP = getProperty("maxnotfound", "" + maxNotFound).trim();
			try {
				percent = maxNotFoundP.endsWith("%");
				// A value ending in "%" is a percentage of all processed rows, otherwise an
				// absolute count; "10%" gives 10.0 with percent set. The default is "" + -1.0,
				// i.e. "-1.0", which leaves the limit switched off.
				maxNotFound = percent ? Double.parseDouble(maxNotFoundP.substring(0, maxNotFoundP.length() - 1).trim()) : Double.parseDouble(maxNotFoundP);
			}
			catch(NumberFormatException e) {
				Dbg.get().println(1, this, null, "Wrong format for " + '.' + "maxnotfound");
				Dbg.get().printException(this, null, e);
				maxNotFound = -1;
			}

			return true;
		}
		catch(Exception e) {
			Dbg.get().println(1, this, null, "Error while get additional parameters.");
			Dbg.get().printException(this, null, e);
		}

		return false;
	}

	// Initialize LDAP mapping for read
	private boolean initLDAPMap() {
		String csvColumn, ldapColumn;
		int mi = 0;

		try {
			// Mappings are read as mapping-1, mapping-2, ... and the scan stops at the first index
			// without a columnname, so a gap hides every later mapping.
			while((csvColumn = getProperty(PROP_MAPPING + Integer.toString(++mi) + PROP_CSVCOLUMN)) != null) {
				ldapColumn = getProperty(PROP_MAPPING + Integer.toString(mi) + PROP_LDAPCOLUMN);

				// if ldap Column is missing it should be an error
				if(ldapColumn == null) {
					Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + '.' + PROP_MAPPING + Integer.toString(mi) + PROP_LDAPCOLUMN + "' is null");
					throw new NestingRuntimeException("'"  + cPropertyPrefix + '.' + PROP_MAPPING + Integer.toString(mi) + PROP_LDAPCOLUMN + "' is missing", null);
				}

				// add mapping from input file to ldap server
				LDAPMap.put(csvColumn, ldapColumn);
			}

			// mi ends one past the last mapping found, so 1 means not even mapping-1 exists.
			if(mi ==1) {
				Dbg.get().println(1, this, null, "mapping incomplete");
				throw new NestingRuntimeException("mapping incomplete", null);
			}

			return true;
		}
		catch(Exception e) {
			Dbg.get().println(1, this, null, "Error while initialze mapping.");
			Dbg.get().printException(this, null, e);
		}

		return false;
	}

	// Open the input file for translation
	private CSVReader getInputFile() {
		Reader mInputReader   = null;
		String mInputFileName = null;
		String mInputFileEncoding = null;

		try {
			mInputFileName = getProperty("inputfile");
			mInputFileEncoding = getProperty("inputfile.encoding", mInputFileEncoding);

			if(mInputFileName == null) {
				Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + ".inputfile' is null");
				throw new NestingRuntimeException("'"  + cPropertyPrefix + ".inputfile' is missing", null);
			}

			mInputReader = openInputFile(IOTools.normalizePath(mInputFileName), mInputFileEncoding);

			if(mInputReader == null) {
				Dbg.get().println(2, this, null, "No file found for processing: " + mInputFileName);
				throw new NestingRuntimeException("No inputfile found: " + mInputFileName, null);
			}

			return new CSVReader(mInputReader);
		}
		catch(Exception e) {
			Dbg.get().println(1, this, null, "Error while translation a CSV file.");
			Dbg.get().printException(this, null, e);
		}

		return null;
	}

	// Open the output file for translation
	private CSVWriter getOutputFile(String[] columnNames) {
		String mOutputFileName = null;
		String mOutputFileEncoding = null;

		try {
			mOutputFileName = getProperty("outputfile");
			mOutputFileEncoding = getProperty("outputfile.encoding", mOutputFileEncoding);

			if(mOutputFileName == null) {
				Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + ".outputfile' is null");
				throw new NestingRuntimeException("'"  + cPropertyPrefix + ".outputfile' is missing", null);
			}

			// A leading "+" on the output file name requests append mode; it is stripped before
			// the path is used.
			boolean mAppendOut = mOutputFileName.startsWith("+");

			mOutputFileName = mAppendOut ? mOutputFileName.substring(1) : mOutputFileName;

			mOutputFileName = IOTools.normalizePath(mOutputFileName);

			// Append is kept only when the file already has content; a missing or empty file is
			// written fresh.
			mAppendOut = mAppendOut && (new File(mOutputFileName).length() > 0);

			Dbg.get().println(5, this, null, "opening outputfile: " + mOutputFileName + ((mOutputFileEncoding != null) ? ("<" + mOutputFileEncoding + ">") : "") + "...");

			return new CSVWriter(IOTools.getFileOutputStreamWriter(mOutputFileName, mOutputFileEncoding, mAppendOut), columnNames);
		}
		catch(Exception e) {
			Dbg.get().println(1, this, null, "Error while translation a CSV file.");
			Dbg.get().printException(this, null, e);
		}

		return null;
	}

	// Open the file for processing
	private Reader openInputFile(String pInputFileName, String pInputFileEncoding) throws FileNotFoundException {
		try {
			Dbg.get().println(5, this, null, "processing file: " + pInputFileName + ((pInputFileEncoding != null) ? ("<" + pInputFileEncoding + ">") : "") + "...");
			
			InputStreamReader mISReader = IOTools.getFileInputStreamReader(pInputFileName, pInputFileEncoding);
			Reader mResReader = new BufferedReader(mISReader);

			return mResReader;
		}
		catch(Exception bException) {
			Dbg.get().println(2, this, null, "Failed to process file: " + pInputFileName);
			// Any failure while opening is reported as FileNotFoundException; the cause is only
			// logged by name.
			throw new FileNotFoundException();
		}
	}

	// Determin the LDAP initial context parameter
	private boolean initCtx() {
		try {
			String mUserName = null;
			String mPwd = null;

			cUri = getProperty("uri");

			if(cUri == null) {
				Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + ".uri' is null");
				throw new NestingRuntimeException("'"  + cPropertyPrefix + ".uri' is missing", null);
			}

			mUserName = getProperty("username");

			if(mUserName == null) {
				Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + ".username' is null");
				throw new NestingRuntimeException("'"  + cPropertyPrefix + ".username' is missing", null);
			}

			mPwd = getProperty("pwd");

			if(mPwd == null) {
				Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + ".pwd' is null");
				throw new NestingRuntimeException("'"  + cPropertyPrefix + ".pwd' is missing", null);
			}

			// Without a searchspec the filter matches UID against the [CWID] column of the input
			// row.
			cSearchSpec = getProperty(PROP_SEARCHSPEC, "(UID=[CWID])");

			ctx.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			ctx.put(Context.PROVIDER_URL, cUri);
			ctx.put(Context.SECURITY_PRINCIPAL, mUserName);
			// The configured password is passed through StringTool.decodePassword before use as
			// the credential.
			ctx.put(Context.SECURITY_CREDENTIALS, StringTool.decodePassword(mPwd));
			ctx.put(Context.SECURITY_AUTHENTICATION, "simple");
			ctx.put("com.sun.jndi.ldap.connect.pool", "true");

			return true;
		}
		catch(Exception e) {
			Dbg.get().println(1, this, null, "Error while initialze context access parameters.");
			Dbg.get().printException(this, null, e);
		}

		return false;
	}

	// translate searchbase to a local variable
	private boolean getSearchBase() {
		try {
			searchBase = getProperty("searchbase");

			if(searchBase == null) {
				Dbg.get().println(1, this, null, "'"  + cPropertyPrefix + ".searchbase' is null");
				throw new NestingRuntimeException("'"  + cPropertyPrefix + ".searchbase' is missing", null);
			}

			return true;
		}
		catch(Exception e) {
			Dbg.get().println(1, this, null, "Error while get searchbase parameters.");
			Dbg.get().printException(this, null, e);
		}

		return false;
	}

	// escape LDAP filter special characters in the input values
	private static String[] escapeFilterValues(String[] pValues) {
		// Null entries stay null in the result array and null input gives null.
		if(pValues == null)
			return null;

		String[] mEscaped = new String[pValues.length];

		for(int i = 0; i < pValues.length; ++i) {
			String mValue = pValues[i];

			if(mValue == null)
				continue;

			StringBuilder mSB = new StringBuilder(mValue.length());

			for(char c : mValue.toCharArray()) {
				switch(c) {
					// Each filter special character is replaced by a backslash and its two-digit
					// hex code, so an input value cannot change the structure of the search
					// filter. Characters are handled one at a time, so an inserted escape is never
					// escaped again.
					case '\\': mSB.append("\\5c"); break;
					case '*':  mSB.append("\\2a"); break;
					case '(':  mSB.append("\\28"); break;
					case ')':  mSB.append("\\29"); break;
					case '\0': mSB.append("\\00"); break;
					default:   mSB.append(c);
				}
			}

			mEscaped[i] = mSB.toString();
		}

		return mEscaped;
	}

	// read matching records from LDAP
	public boolean synchronizeEntries(String spec, CSVWriter csvOutput, String columnNames[], int nColumns, String ts) {
		boolean result = false;
		// The searchbase property may hold several bases separated by ";"; they are tried in order
		// until one returns a hit.
		StringTokenizer st = new StringTokenizer(searchBase, ";");
		boolean notFound = true;

		try {
			int counter = 0;
			NamingEnumeration resNE = null;
			InitialDirContext initCtx = null;

			// loop not found and searchbase
			while(notFound && st.hasMoreElements()) {
				String currentSearchBase = st.nextToken();

				try {
					// search for defined spec
					initCtx = new InitialDirContext(ctx);
					// Subtree search with at most 10 results, no time limit (0), all attributes
					// (null), objects returned and links dereferenced.
					resNE = initCtx.search(currentSearchBase, spec, new SearchControls(SearchControls.SUBTREE_SCOPE, 10, 0, null, true, true));
				}
				catch(Exception e) {
					// A failing search in any base ends the run with an error; later bases
					// are not tried.
					throw new NestingRuntimeException("Couldn't read user from ldap (" + spec + ") in searchbase " + currentSearchBase, e);
				}
				finally {
					try {
						if(initCtx != null)
							initCtx.close();
					}
					catch(Exception e) {
						new NestingException("Exception when trying to close InitialDirContext", e);
					}
				}

				// did we found someone
				notFound = resNE == null || !resNE.hasMoreElements();
			}

			// no one found
			if(notFound)
				return false;

			// otherwise process search results
			SearchResult sr = null;
			while(resNE != null && resNE.hasMoreElements()) {
				++counter;
				sr = (SearchResult) resNE.nextElement();

				// check each search result and write it to the output
				if(sr != null)
					result = checkResult(spec, sr, csvOutput, columnNames, nColumns, ts) || result;
			}

			return result;
		}
		catch(Exception e) {
			throw new NestingRuntimeException("Couldn't read user from ldap: " + spec, e);
		}
	}

	// check attributes and append data to csv
	private boolean checkResult(String pSpec, SearchResult pSR, CSVWriter csvOutput, String columnNames[], int nColumns, String timestamp) {
		try {
			Attributes mAttribs = pSR.getAttributes();
			String columnName;
			String LDAPAttributeName;
			String mNewValue;
			Iterator it;
			Attribute mLDAPAttribute;
			boolean mFnd = true;
			int r = 0;

			// one output row per attribute value index, as long as any attribute has a value at that index
			while(mFnd) {
				// setting the row for each #no of the csv file
				mFnd = false;

				// clear map for further use
				csvMap.clear();

				// scan in LDAPMap to find all data 
				it = LDAPMap.keySet().iterator();

				while (it.hasNext()) {
					columnName = (String)it.next();
					LDAPAttributeName = (String) LDAPMap.get(columnName);

					mNewValue = null;
					mLDAPAttribute = mAttribs.get(LDAPAttributeName);
					mNewValue = "";

					// get the columnValue string from the Attribute, a single value is repeated
					if(mLDAPAttribute != null) {
						mFnd = mFnd || (r < mLDAPAttribute.size());
						// A multi-valued attribute that runs out before the others gives "", while
						// a single-valued one is repeated on every row.
						mNewValue = (r < mLDAPAttribute.size()) ? ((String)mLDAPAttribute.get(r)) : ((mLDAPAttribute.size() == 1) ? ((String)mLDAPAttribute.get(0)) : "");
					}

					// add data to csvMap
					csvMap.put(columnName, mNewValue);
				}

				DBDataRow outputRow = new DBDataRow(nColumns);
				String columnValue = null;
				outputRow.setValue(0, timestamp);

				for(int i = 1; i < nColumns; ++i) {
					columnValue = (String)csvMap.get(columnNames[i]);
					// Column 0 is the timestamp. Later columns are looked up by name, so their
					// order does not have to match the LDAPMap iteration order.
					outputRow.setValue(i, columnValue == null ? "<null>" : columnValue);
				}

				// write line to output
				if(mFnd) {
					csvOutput.write(outputRow);
					// nFound counts written rows, not input records, so one multi-valued hit can
					// add more than one.
					++nFound;
				}

				// next value index
				++r;
			}
		}
		catch (Exception e) {
			throw new NestingRuntimeException("Couldn't check result for " + pSpec, e);
		}

		return true;
	}

	// Interface ChainTool implementation
	public ChainProcessCommit setConfiguration(String mPropertyPrefix, Properties mProperties) {
		cPropertyPrefix = mPropertyPrefix;
		cProperties     = mProperties;

		return null;
	}

	// Run the translation
	public void run()  {
		CSVReader csvInput = null;
		CSVWriter csvOutput = null;
		DBDataRow inputRow = null;
		String columnNames[] = null;
		String iColumnNames[] = null;
		String iColumnVals[] = null;
		String timestamp = null;
		boolean tooManyFailures = false;

		// processno defaults to -1 when the property is absent.
		Long mChainProcNo = new Long(cProperties.getProperty(cPropertyPrefix + ".processno", "-1"));
		Date mStartedTS = new Timestamp(System.currentTimeMillis());

		try {
			nFound = 0;
			nNotFound = 0;

			// Initialize context
			if(!initCtx())
				return;

			// translate searchbase to a local variable
			if(!getSearchBase())
				return;

			// get additional parameters
			if(!getAdditionalParameter())
				return;

			// Open the input file
			csvInput = getInputFile();

			// Get an instance of the reader
			if(csvInput == null)
				return;

			// get input column names
			iColumnNames = csvInput.getColumnNames();

			// One timestamp is taken per run, so all rows written in this run share the same
			// LAST_UPDATE value.
			timestamp = new Timestamp(System.currentTimeMillis()).toString();

			if(!initLDAPMap())
				return;

			// One slot for LAST_UPDATE plus one per mapped CSV column.
			columnNames = new String[LDAPMap.size() + 1];

			// set timestamp as primary key
			columnNames[0] = "LAST_UPDATE";

			// scan in LDAPMap to find all data 
			Iterator it = LDAPMap.keySet().iterator();
			int nColumns = 1;

			// fill columnNames out of mapping Information
			while (it.hasNext())
				columnNames[nColumns++] = (String)it.next();

			// Open the outputfile
			csvOutput = getOutputFile(columnNames);

			// Get an instance of the writer
			if(csvOutput == null)
				return;

			// interpret input data
			nAmbiguous = 0;

			// process all lines in the input file
			while(csvInput.hasMoreRows()) {
				// gets one record from the inputfile
				inputRow = csvInput.getRow();

				// get the values
				iColumnVals = inputRow.getValues();

				// parse the searchspec template
				if(!synchronizeEntries(Template.expand(this.cSearchSpec, escapeFilterValues(iColumnVals), iColumnNames), csvOutput, columnNames, nColumns, timestamp))
					++nNotFound;
			}
		}
		catch (Exception e) {
			throw new NestingRuntimeException("LDAPReader: Error while translation a CSV file.", e);
		}
		finally {
			// correct not found for ambiguous
			nNotFound -= nAmbiguous;

			// too much data are not found
			tooManyFailures = maxNotFound > -1.0 && ((percent && (100 * nNotFound / (double)(nFound + nNotFound + nAmbiguous)) > maxNotFound) || (!percent && nNotFound > maxNotFound));

			// Level 3 marks a run that exceeded the not-found limit, level 8 a normal end.
			Dbg.get().println(
					(
							tooManyFailures ?
									3 : // Restricted test ends in error
									8   // Test ends up successful
					),
					this, null,
					getProperty("process") + ": " +
							nFound + " CWID found  " + 
							nNotFound + " CWID missed " +
							nAmbiguous + " ambiguous" +
							(
									tooManyFailures ?
											" (limit of " + maxNotFound + (percent ? "%" : "") + " exceeded)!" :
												"."
									)
					);

			// Write a chain process log entry
			ChainManager.logChain(this, cPropertyPrefix, mChainProcNo, "PROC", cProperties, cUri, mStartedTS, new Long(nFound + nNotFound + nAmbiguous));

			// Closing runs even after an early return or an exception, and close errors are not
			// allowed to mask the outcome of the run.
			try {
				if(csvInput != null)
					csvInput.close();

				if(csvOutput != null)
					csvOutput.close();
			}
			catch (Exception e) {
				// could be ignored
			}
		}
	}
}
