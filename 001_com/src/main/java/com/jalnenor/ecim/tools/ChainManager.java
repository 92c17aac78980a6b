/*
 * Runs a configured chain of processes, each loaded by class name from a Properties configuration.
 * main reads a comma-separated list of chain files and the argument overrides, then calls
 * startChainS for each file. startChainS loads the master file and its cascaded includes, and sets
 * user.dir to that file's folder for the duration of the run. executeChain preloads each process's
 * includes, expands templates and publishes the last and current date, timestamp and counter. It
 * then instantiates and runs each ChainTool by number or by execute ranges, writes the status
 * files and commits the collected ChainProcessCommit objects. Start, success and failure are
 * logged through logChain, and the class also acts as a PreferencesFactory whose nodes store
 * nothing.
 */
package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.DebugXLogEntry;
import com.jalnenor.ecim.foundation.basic.HashtableTool;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

public class ChainManager implements PreferencesFactory {
	
	/**
	 * Cached on the first logChain call from key "iscron" of the "chainmanager"/"exec"
	 * sub-configuration; null means not read yet. It selects the "(a) " or "(m) " marker written
	 * before the base dir in every log entry.
	 */
	private static Boolean cRunByCron = null;

	public ChainManager() {
		super();
	}
	/**
	 * Same as the two-argument form with tracing off, so template expansion and include messages
	 * log at level 5 instead of 8.
	 */
	public int executeChain(Properties pChainConfig) {
		return this.executeChain(pChainConfig, false);
	}

	/**
	 * Returns the number of the last process actually run, or -1 if every selected process was a
	 * NOP or none was found. pChainConfig is mutated: chainmanager.last.*, chainmanager.current.*
	 * and per-prefix .process and .processno keys are written into it. Any failure is logged as
	 * FAIL and rethrown.
	 */
	public int executeChain(Properties pChainConfig, boolean pTrace) {
		int					mProcNo = 0;
		int					mLastProc = -1;
		int					mStart = 1;
		int					mEnd = -1;
		int					mIdx = 0;
		String[]			mExecute = null;
		String				mExecCur = null;
		int					mExecuteCnt = 0;
		String				mProcessClass = null;
		String				mProcessPrefix = null;
		long				mProcessDelay = 0;
		ChainTool			mProcess = null;
		String				mLastDateFilePath = null;
		String				mLastTSFilePath = null;
		String				mLastCntFilePath = null;
		String				mProcessName = null;
		ArrayList<ChainProcessCommit>
							mChainCommits = new ArrayList<ChainProcessCommit>();
		ChainProcessCommit	mCom = null;
		// One clock reading feeds the start timestamp, the next date and the next timestamp, so
		// all three describe the same instant.
		long				curMil = System.currentTimeMillis();
		Timestamp			startedTS = new Timestamp(curMil);
		Date				mNextLastDate = new Date(curMil);
		Timestamp			mNextLastTS = startedTS;
		Long				mNextLastCnt = new Long(1L);
		Date				mCurrLastDate = null;
		Timestamp			mCurrLastTS = null;
		Long				mCurrLastCnt = null;
		String				mDate;
		String				mTS;
		String				mCnt;
		String				mIncProp;
		String				mExecProp;
		String				mExec;
		String				mThrdName = ThreadTool.getThreadName(Thread.currentThread());
		
		// used in chainmanager.properties :
		// chainmanager.last.date.file
		// chainmanager.initial.cnt

		try {
			logChain(this, null, null, "STRT", pChainConfig, null, startedTS, null);
			try {
				// Both spellings of the date-file key are accepted, and the dotted one wins when
				// both are set.
				mLastDateFilePath = pChainConfig.getProperty("chainmanager.last.date.file");
				if (mLastDateFilePath == null) {
					mLastDateFilePath = pChainConfig.getProperty("chainmanager.lastdate.file");
				}
				if (mLastDateFilePath != null) {
					// getLast yields the file's first line, or null when the file is absent; a
					// blank line also becomes null. Date.valueOf needs the yyyy-mm-dd form,
					// otherwise its IllegalArgumentException is wrapped below. An empty string is
					// published when no date is stored.
					mDate = StringTool.trimEmptyToNull(getLast(mLastDateFilePath));
					mCurrLastDate = (mDate != null) ? Date.valueOf(mDate) : null;
					pChainConfig.setProperty("chainmanager.lastdate",(mCurrLastDate != null) ? mCurrLastDate.toString() : "");
					pChainConfig.setProperty("chainmanager.last.date",(mCurrLastDate != null) ? mCurrLastDate.toString() : "");
				}
			} catch (Exception bIOEx) {
				throw new NestingRuntimeException("Error reading Chainmanager.last.date.file=" + mLastDateFilePath, bIOEx);
			}
			try {
				mLastTSFilePath = pChainConfig.getProperty("chainmanager.last.ts.file");
				if (mLastTSFilePath != null) {
					mTS = StringTool.trimEmptyToNull(getLast(mLastTSFilePath));
					// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form.
					mCurrLastTS = (mTS != null) ? Timestamp.valueOf(mTS) : null;
					pChainConfig.setProperty("chainmanager.last.ts",(mCurrLastTS != null) ? mCurrLastTS.toString() : "");
				}
			} catch (Exception bIOEx) {
				throw new NestingRuntimeException("Error reading Chainmanager.last.ts.file=" + mLastTSFilePath, bIOEx);
			}
			try {
				// The counter used when no counter file value exists comes from
				// chainmanager.initial.cnt, defaulting to "1"; a non-numeric value fails here and
				// is wrapped.
				mNextLastCnt = Long.valueOf(StringTool.nvl(StringTool.trimEmptyToNull(pChainConfig.getProperty("chainmanager.initial.cnt")), "1"));
				mLastCntFilePath = pChainConfig.getProperty("chainmanager.last.cnt.file");
				mCnt = null;
				if (mLastCntFilePath != null) {
					mCnt = StringTool.trimEmptyToNull(getLast(mLastCntFilePath));
					mCurrLastCnt = (mCnt != null) ? new Long(mCnt) : null;
					pChainConfig.setProperty("chainmanager.last.cnt",(mCurrLastCnt != null) ? mCurrLastCnt.toString() : "");
				}
			} catch (Exception bIOEx) {
				throw new NestingRuntimeException("Error reading Chainmanager.last.cnt.file=" + mLastCntFilePath, bIOEx);
			}
			// A stored counter is advanced by one, e.g. stored 41 gives next 42; without a stored
			// value the initial counter is used unchanged.
			mNextLastCnt = mCurrLastCnt!=null ? new Long(mCurrLastCnt.longValue() + 1) : mNextLastCnt;
			// With chainmanager.last.unchanged true, each stored value that exists is carried
			// forward instead of now or counter+1, so a rerun writes the same values back.
			if (BooleanTool.getBoolean(pChainConfig.getProperty("chainmanager.last.unchanged"), false)) {
				mNextLastDate = mCurrLastDate==null ? mNextLastDate : mCurrLastDate;
				mNextLastTS = mCurrLastTS==null ? mNextLastTS : mCurrLastTS;
				mNextLastCnt = mCurrLastCnt==null ? mNextLastCnt : mCurrLastCnt;
			}
			// The current values are published before preload and template expansion so process
			// configurations can reference them.
			pChainConfig.setProperty("chainmanager.currentdate", mNextLastDate.toString());
			pChainConfig.setProperty("chainmanager.current.date", mNextLastDate.toString());
			pChainConfig.setProperty("chainmanager.current.ts", mNextLastTS.toString());
			pChainConfig.setProperty("chainmanager.current.cnt", mNextLastCnt.toString());

			mExecProp = "chainmanager.execute";										// all processes
			// A "[]" template variant of the key is expanded into the plain key before the plain
			// key is read.
			if (StringTool.emptyToNull(pChainConfig.getProperty(mExecProp+"[]")) != null) {
				ConfigMap.expandPropTemplateValue(pChainConfig, pTrace?8:5, mExecProp+"[]");
			}
			mExec = pChainConfig.getProperty(mExecProp);
			// Entries look like "3", "2-5", "4-" (open end) or "-3" (1 to 3). When the property is
			// absent, processes run consecutively from 1 until the first number with no prefix.
			mExecute = StringTool.splitString(mExec, ',');	// ignore "chainmanager.execute" if not defined

			/** PRELOAD **/
			try {
				// Walks process-1, process-2 and so on until the first missing prefix; a gap in
				// numbering ends the preload. Each process's include files are merged before the
				// global template expansion, so included values take part in it.
				mProcNo = mStart;
				do {					
					mProcessPrefix = pChainConfig.getProperty("chainmanager.process-"+mProcNo+".prefix");

					if (mProcessPrefix != null) {
						mIncProp = ""+mProcessPrefix+".chain.include";
						if (StringTool.emptyToNull(pChainConfig.getProperty(mIncProp+"[]")) != null) {
							ConfigMap.expandPropTemplateValue(pChainConfig, pTrace?8:5, mIncProp+"[]");
						}
						includeProperties(pChainConfig, pChainConfig.getProperty(mIncProp), mProcessPrefix, mProcNo, null, pTrace);
						mProcNo++;
					}
				} while (mProcessPrefix != null);
				// -1 marks a finished preload, so a failure in expandPropTemplates is reported
				// without process details.
				mProcNo = -1;
				ConfigMap.expandPropTemplates(pChainConfig, pTrace?8:5);
			} catch (RuntimeException bREx) {
				throw new NestingRuntimeException("Failed to preload / expand process properties"+
											      ((mProcNo != -1) ? ", process: "+mProcNo+", prefix: '"+mProcessPrefix +"'" : ""), bREx);				
			}

			/** EXECUTE **/
			try {
				// With an execute list, the -1 start is replaced on the first pass because
				// mProcessClass is still null there.
				mProcNo = mExecute != null ? -1 : mStart;	/* mProcNo <= 0 if mExecute read from mChainConfig and not by "mExecute" */
				while (true) {
					mProcessPrefix = "?";
					// A new list entry is read only after the previous range ended (class null).
					// E.g. "2-3": the dash is at index 1, so start 2 and end 3; for "4-" the dash
					// is the last character, so the end is -1 (unbounded).
					if (mProcessClass == null && mExecute != null) {
						mExecCur = mExecute[mExecuteCnt].trim();
						mIdx = mExecCur.indexOf('-');
						mStart = mIdx == 0 ? 1 : Integer.parseInt(mIdx == -1 ? mExecCur : mExecCur.substring(0, mIdx).trim());
						mEnd = mIdx == -1 
								? mStart
								: mIdx == mExecCur.length()-1 
									? -1
									: Integer.parseInt(mExecCur.substring(mIdx+1).trim());
						mProcNo = mStart;
						mExecuteCnt++;		
					}
					// A missing prefix ends the current range, as does passing mEnd below; e.g.
					// range "2-3" runs 2 and 3, then 4 exceeds mEnd and the next entry is read.
					mProcessPrefix = pChainConfig.getProperty("chainmanager.process-"+mProcNo+".prefix");
					if (mProcessPrefix == null) {
						mProcessClass = null;
					}
					else {
						// The name, e.g. "nightly.chn (<2>load)", and the number are written under
						// the prefix so the process can read them from the configuration.
						mProcessName = StringTool.nullToEmpty(pChainConfig.get("chainmanager.chain"))+" (<"+ mProcNo + ">"+ mProcessPrefix + ")";
						pChainConfig.put(""+mProcessPrefix+".process", mProcessName);
						pChainConfig.put(""+mProcessPrefix+".processno", ""+mProcNo);
						// The prefix-scoped .chain.class takes precedence over
						// chainmanager.process-N.class; the delay is looked up the same way, and a
						// non-numeric delay is reported as a process failure.
						mProcessClass = pChainConfig.getProperty(""+mProcessPrefix+".chain.class", pChainConfig.getProperty("chainmanager.process-"+mProcNo+".class"));
						mProcessClass = (mEnd >= 0 && mProcNo > mEnd) || mProcNo == -1 ? null : mProcessClass;
						mProcessDelay = Long.parseLong(pChainConfig.getProperty(""+mProcessPrefix+".chain.delay", pChainConfig.getProperty("chainmanager.process-"+mProcNo+".delay", "0")).trim());
					}
					// The range ended but entries remain, so the loop reads the next entry instead
					// of stopping.
					if (mProcessClass == null && mExecute != null && mExecuteCnt < mExecute.length) {
						continue;
					}
					// "NOP" or "NOP:..." keeps the number slot but runs nothing; mLastProc is
					// unchanged while mProcNo still advances because the class is non-null.
					if (mProcessClass == null || mProcessClass.equals("NOP") || mProcessClass.startsWith("NOP:")) {
						// no operation
					}
					else {
						// The thread name carries the process number while it runs and is restored
						// below whether or not a class ran.
						ThreadTool.renameThread(mThrdName+":"+mProcNo);
						Dbg.get().println(5, this, null, ""+mProcessName+" - Class: '"+mProcessClass+"' - Prefix: '"+mProcessPrefix+"'" + 
																", Delay: "+mProcessDelay+" ms");
						if (mProcessDelay>0L) {
							try {
								// An interrupted delay is ignored and the process still runs.
								Thread.sleep(mProcessDelay);
							} catch (InterruptedException bIntEx) {}
						}
						// newInstance needs an accessible no-argument constructor, and the class
						// must implement ChainTool; each failure maps to a catch clause below.
						// setConfiguration must precede run.
						mProcess = (ChainTool)ReflectTool.classForNameEx(mProcessClass).newInstance();
						mCom = mProcess.setConfiguration(mProcessPrefix, pChainConfig);
						if (mCom != null) {
							// Commit objects are deferred until every process has run and the
							// status files are written.
							mChainCommits.add(mCom);
						}
						mProcess.run();
						mProcess = null;
						mLastProc = mProcNo;
						Dbg.get().println(5, this, null, ""+mProcessName+" done.");
					}
					ThreadTool.renameThread(mThrdName);
					if (mProcessClass != null) {
						mProcNo++;
					}
					if (mProcessClass == null) {
						break;
					}
				}
			} catch (java.lang.ClassNotFoundException bCNFEx) {
				throw new NestingRuntimeException("The class '"+mProcessClass+"' defined for process "+mProcNo+" was not found",bCNFEx);
			} catch (IllegalAccessException bIAEx) {
				throw new NestingRuntimeException("Bad class or constructor: '"+mProcessClass+"', class or constructor not accessible for process "+mProcNo,bIAEx);
			} catch (InstantiationException bIEx) {
				throw new NestingRuntimeException("Bad instantiation, default constructor not available for '"+mProcessClass+"', process "+mProcNo,bIEx);
			} catch (ClassCastException bCCEx) {
				throw new NestingRuntimeException("Class '"+mProcessClass+"' does not implement ChainTool interface, process "+mProcNo,bCCEx);
			} catch (RuntimeException bREx) {
				throw new NestingRuntimeException("Process "+mProcNo+" failed"+
										     " (class '"+mProcessClass+"', prefix: '"+mProcessPrefix+"')",bREx);
			}

			/** Update Persistent Status Info **/
			try {
				// The status files are written only after all processes succeeded, so a failed run
				// leaves the stored last values for the next run.
				if (mLastDateFilePath != null) {
					storeLast(mLastDateFilePath, mNextLastDate.toString());
				}
			} catch (IOException bIOEx) {
				throw new NestingRuntimeException("Error writing Chainmanager.last.date.file=" + mLastDateFilePath, bIOEx);
			}
			try {
				if (mLastTSFilePath != null) {
					storeLast(mLastTSFilePath, mNextLastTS.toString());
				}
			} catch (IOException bIOEx) {
				throw new NestingRuntimeException("Error writing Chainmanager.last.ts.file=" + mLastTSFilePath, bIOEx);
			}
			try {
				if (mLastCntFilePath != null) {
					storeLast(mLastCntFilePath, mNextLastCnt.toString());
				}
			} catch (IOException bIOEx) {
				throw new NestingRuntimeException("Error writing Chainmanager.last.cnt.file=" + mLastCntFilePath, bIOEx);
			}

			/** Comit Commitable Chain Processes **/
			try {
				// Commits run in the order the processes registered them, after the status files
				// were written.
				for (int i=0; i<mChainCommits.size(); i++) {
					((ChainProcessCommit)mChainCommits.get(i)).commit();
				}
			} catch (RuntimeException mREx) {
				throw new NestingRuntimeException("Unexpected RuntimeException while committing ChainProcesses!!!", mREx);			
			}
			logChain(this, null, new Long(mLastProc), "RUN", pChainConfig, null, startedTS, null);
			return mLastProc;
		} catch (RuntimeException re) {
			try {
				// For nesting exceptions the message of getBasicException is logged. A failure
				// while logging is swallowed so the original exception is rethrown.
				Throwable t = re instanceof NestingExceptions ? ((NestingExceptions)re).getBasicException() : re;
				logChain(this, mProcessPrefix, new Long(mLastProc), "FAIL", pChainConfig, t.getMessage(), startedTS, new Long(-1));
			} catch (Exception e) {}
			throw(re);
		}
	}

	/**
	 * Sets the chain properties to given values, to enable chain processes to share configuration parameters.
	 * 
	 * @param pChainConfig
	 * @param pIncludeList
	 * @param pProcessPrefix
	 * @param pProc
	 * @param pTrace
	 */
	protected static void includeProperties(Properties pChainConfig, final String pIncludeList, final String pProcessPrefix, final int pProc, final String mBase, boolean pTrace) {
		
		// Loads each comma-separated file and copies its keys into pChainConfig without
		// overwriting, so the first definition wins: earlier files over later ones, and a file
		// over its own includes. Keys starting with '.' get pProcessPrefix. A prefix.chain.include
		// key in an included file triggers a recursive include, resolved against that file's
		// folder. Under the master prefix "chainmanager" no cascading happens and include keys are
		// copied like any other.
		String[]	mProcessIncludeLst = new String[0];
		Properties	mProcessIncludeProps = null;
		int			mIncludeCnt = -1;
		String		mPropKey = null;
		String		mPropDestKey = null;
		String		mCascadedInclude = null;
		File 		mNewFile = null;
		boolean		isMasterInc = "chainmanager".equals(pProcessPrefix);

		try {
			if (pIncludeList != null) {
				mProcessIncludeLst = StringTool.split(pIncludeList, ',');
				for(mIncludeCnt = 0; mIncludeCnt < mProcessIncludeLst.length; mIncludeCnt++) {		/* Includes dependencies cascaded ! */
					
					String mNewBase = null;
					mCascadedInclude = null;
					mNewFile = new File(mProcessIncludeLst[mIncludeCnt]);
					// Relative names are resolved against the including file's folder only for
					// cascaded calls (mBase set); the list entry is replaced by the absolute path
					// for later messages.
					if (mBase != null && !mNewFile.isAbsolute()) {
						mNewFile = new File(mBase, mProcessIncludeLst[mIncludeCnt]);
						mProcessIncludeLst[mIncludeCnt] = mNewFile.getAbsolutePath();
					}
					// This folder becomes the base for any includes this file cascades to.
					mNewBase = mNewFile.getParent();
					
					Dbg.get().println(pTrace?8:5, ChainManager.class, null, "Including properties from '"+mProcessIncludeLst[mIncludeCnt]+"', default prefix: "+pProcessPrefix);
					mProcessIncludeProps = new Properties();
					mProcessIncludeProps.load(new BufferedInputStream(new FileInputStream(IOTools.normalizePath(mProcessIncludeLst[mIncludeCnt]))));
					
					/** read definitions from included **/
					String mIncPropDef = ".chain.include";
					String mIncProp = ""+pProcessPrefix+mIncPropDef;
					if (!isMasterInc) {
						// Both the bare ".chain.include[]" and the prefixed template form are
						// expanded inside the included file before its keys are copied.
						if (StringTool.emptyToNull(mProcessIncludeProps.getProperty(mIncPropDef+"[]")) != null) {
							ConfigMap.expandPropTemplateValue(mProcessIncludeProps, pTrace?8:5, mIncPropDef+"[]");
						}

						if (StringTool.emptyToNull(mProcessIncludeProps.getProperty(mIncProp+"[]")) != null) {
							ConfigMap.expandPropTemplateValue(mProcessIncludeProps, pTrace?8:5, mIncProp+"[]");
						}
					}
					
					if (pTrace) {
						Dbg.get().println(8, ChainManager.class, null, mProcessIncludeProps);
					}
			
					/** copy included properties, existing keys are not overwritten **/
					Enumeration en = mProcessIncludeProps.keys();
					while(en.hasMoreElements()) {
						mPropKey = (String)en.nextElement();
						// E.g. with prefix "load", key ".table" becomes "load.table", while
						// "db.url" is kept as is.
						mPropDestKey = (mPropKey.startsWith(".") ? pProcessPrefix : "") + mPropKey;	/* keys starting with '.' get the process prefix */
						// mIncProp is prefix+".chain.include", so both ".chain.include" and
						// "load.chain.include" in the file are caught here and are not copied.
						if (!isMasterInc && mIncProp.equals(mPropDestKey)) {
							mCascadedInclude = mProcessIncludeProps.getProperty(mPropKey);
							Dbg.get().println(8, ChainManager.class, null, "Cascaded definition of Includes: "+mCascadedInclude);
						}
						else if (!pChainConfig.containsKey(mPropDestKey)) {
							pChainConfig.setProperty(mPropDestKey, mProcessIncludeProps.getProperty(mPropKey));
						}
					}
					// Recursion happens after copying, so this file's keys win over those of the
					// files it includes. A cascaded list equal to the current list is logged and
					// skipped.
					if (mCascadedInclude != null) {
						if (mCascadedInclude.equals(pIncludeList)) {
							Dbg.get().println(3, ChainManager.class, null, "Recursive definition of Includes: "+mCascadedInclude);
						}
						else {
							includeProperties(pChainConfig, 
											  mCascadedInclude, 
											  pProcessPrefix, 
											  pProc,
											  mNewBase,
											  pTrace);
						}
					}
				}
				// Reset after the loop so an exception message names a specific file only while
				// one is being processed.
				mIncludeCnt = -1;
			}
		} catch (FileNotFoundException bFNFEx) {
			throw new NestingRuntimeException(mIncludeCnt == -1 
												 ? "A file required"+(pProc != -1 ? " by process "+pProc : "")+" was not found"
												 : "The include file '"+mProcessIncludeLst[mIncludeCnt]+"'"+(pProc != -1 ? " for process "+pProc : "")+" was not found", 
											  bFNFEx);
		} catch (IOException bIOEx) {
			throw new NestingRuntimeException("Failed to load the include file '"+pIncludeList+"'"+(pProc != -1 ? " for process "+pProc : ""),
											  bIOEx);		
		}
	}



	/**
	 * Instance wrapper without tracing; delegates to the static form.
	 */
	public void startChain(String pConfigFile, String[] pAdditionalProps, String[] pAdditionalPropValues) throws NestingRuntimeException, RuntimeException, IOException {
		this.startChain(pConfigFile, pAdditionalProps, pAdditionalPropValues, false);
	}

	/**
	 * @param pConfigFile
	 * @param pAdditionalProps
	 * @param pAdditionalPropValues
	 * @param pTrace
	 * @throws NestingRuntimeException
	 * @throws RuntimeException
	 * @throws IOException
	 */
	public void startChain(String pConfigFile, String[] pAdditionalProps, String[] pAdditionalPropValues, boolean pTrace) throws NestingRuntimeException, RuntimeException, IOException
	{
		// Delegates to the static implementation; no instance state is used.
		startChainS(pConfigFile, pAdditionalProps, pAdditionalPropValues, pTrace);
	}

	/**
	 * Static entry without tracing.
	 */
	public static void startChainS(String pConfigFile, String[] pAdditionalProps, String[] pAdditionalPropValues) throws NestingRuntimeException, RuntimeException, IOException {
		startChainS(pConfigFile, pAdditionalProps, pAdditionalPropValues, false);
	}

	/**
	 * @param pConfigFile
	 * @param pAdditionalProps
	 * @param pAdditionalPropValues
	 * @param pTrace
	 * @throws NestingRuntimeException
	 * @throws RuntimeException
	 * @throws IOException
	 */
	public static void startChainS(String pConfigFile, String[] pAdditionalProps, String[] pAdditionalPropValues, boolean pTrace) throws NestingRuntimeException, RuntimeException, IOException
	{
		// Runs a single chain file; user.dir is switched to the file's folder for the run and
		// restored in finally.
		Properties	mChainConfig = new Properties();
		String  	mConfigFileName = null;
		String		mBasicDir = "";
		String 		mOrgBasicDir = null;
		File 		mConfigF = null;
		int  		mCnt = 0;
		try {
			mConfigF = new File(pConfigFile);
			mConfigFileName = mConfigF.getName();
			// The thread is named after the file, minus a ".chn" suffix in any case and passed
			// through maxRString with 30; e.g. "nightly.chn" gives "nightly".
			ThreadTool.renameThread(StringTool.maxRString(mConfigFileName.toUpperCase().endsWith(".CHN") ? mConfigFileName.substring(0, mConfigFileName.length()-4) : mConfigFileName, 30)); 
			// When this yields null, the file is opened relative to the working directory with an
			// empty base.
			mBasicDir = IOTools.normalizePath(mConfigF.getParent());
			if(mBasicDir != null)
			{
				Dbg.get().println(pTrace?8:5, ChainManager.class, null, "Changed property user.dir from \""+ System.getProperty("user.dir") + "\" to \""+mBasicDir+"\"...");
				mOrgBasicDir = System.getProperty("user.dir"); 
				System.setProperty("user.dir", mBasicDir);
				// The name is reduced to its file part because mBasicDir, now ending in a
				// separator, is prefixed when loading.
				pConfigFile = mConfigFileName;
				mBasicDir = mBasicDir + System.getProperty("file.separator");
			}
			else
				mBasicDir = "";
		} catch (Exception bEx) {
			new NestingException("ChainManager: "+mConfigFileName+"(init)", bEx);
		}
		/**
		 * read the master property file and its includes
		 */
		try {
			mChainConfig.load(new BufferedInputStream(new FileInputStream(mBasicDir+pConfigFile)));
			
			String mIncProp = "chainmanager.include";
			if (StringTool.emptyToNull(mChainConfig.getProperty(mIncProp+"[]")) != null) {
				ConfigMap.expandPropTemplateValue(mChainConfig, pTrace?8:5, mIncProp+"[]");
			}
			// Master includes use prefix "chainmanager" and process -1, so errors name no process
			// and no cascading occurs.
			includeProperties(mChainConfig, mChainConfig.getProperty(mIncProp), "chainmanager", -1, null, pTrace);
			
			// Overrides are applied after includes so arguments beat file values; a null value
			// removes the key, and empty or null names are skipped. Both arrays are indexed
			// together.
			if(pAdditionalProps != null && pAdditionalPropValues != null)
			{
				for(mCnt =0; mCnt < pAdditionalProps.length; mCnt++)
				{
					if(StringTool.emptyToNull(pAdditionalProps[mCnt]) != null)
					{
						if(pAdditionalPropValues[mCnt] == null)
						{
							Dbg.get().println(pTrace?8:5, ChainManager.class, null, "removed property from args: "+ pAdditionalProps[mCnt]);
							mChainConfig.remove(pAdditionalProps[mCnt]);
						}
						else
						{
							Dbg.get().println(pTrace?8:5, ChainManager.class, null, "added property from args: "+ pAdditionalProps[mCnt] + "=" + pAdditionalPropValues[mCnt]);
							mChainConfig.put(pAdditionalProps[mCnt],pAdditionalPropValues[mCnt]);
						}
					}
				}
			}
			
			// The chain file name and base dir are stored here; executeChain uses the name in
			// process names and logChain prints both.
			HashtableTool.addToHT(mChainConfig, "chainmanager.chain",mConfigFileName);
			HashtableTool.addToHT(mChainConfig, "chainmanager.basedir",mBasicDir);
			if (pTrace) {
				Dbg.get().println(8, ChainManager.class, null, mChainConfig);
			}
			new ChainManager().executeChain(mChainConfig, pTrace);
		} finally {
			try {
				// user.dir is restored only when it was changed above, i.e. when a base dir was
				// set.
				if((mBasicDir != null) && (mBasicDir.length() > 0)) {
					System.setProperty("user.dir", mOrgBasicDir);
				}
			} catch (Exception bEx) {
				new NestingException("ChainManager: "+mConfigFileName+"(reset basedir): " + mOrgBasicDir, bEx);
			}
		}
	}



	/**
	 * Writes one DebugXLogEntry at level 11 carrying the simple class name, the action (STRT, RUN
	 * or FAIL), chain name, run-mode marker plus base dir, prefix, extra info, start time, process
	 * number, processed count and the milliseconds elapsed since pStarted.
	 */
	public static void logChain(Object pThis, String pPrefix, Long pChainProcNo, String pAction, Properties pChainConfig, String pAddInfo, java.util.Date pStarted, Long pProcessed) {
		String mThisName = pThis.getClass().getName();
		int idx = mThisName.lastIndexOf('.');
		// E.g. "com.jalnenor.ecim.tools.ChainManager" gives "ChainManager"; a name without a dot
		// is kept whole since idx+1 is 0.
		String mThisNameS = mThisName.substring(idx+1);
		if (cRunByCron == null) {
			cRunByCron = (BooleanTool.getBoolean((String)(ConfigMap.get().getSubConfig("chainmanager", "exec")).get("iscron"), Boolean.FALSE));
		}
		Dbg.get().print(11, ChainManager.class, null, new DebugXLogEntry("*CHAIN*", "*CHAIN*", "CHAIN", pAction,
																			  pChainConfig.getProperty("chainmanager.chain"), 
																			 (cRunByCron ? "(a) " : "(m) ")+pChainConfig.getProperty("chainmanager.basedir"),
																			 mThisNameS, pPrefix, pAddInfo, pStarted, 
																			 pChainProcNo, pProcessed, 
																			 new Long(System.currentTimeMillis() - pStarted.getTime())
																			)
						 );
	}




	/**
	 * System property chainmanager.trace enables trace output, and chainmanager.configuration
	 * lists the chain files. Every argument applies to every chain. Later chains still run after a
	 * failure; the exit code is 0 when all succeed, otherwise the code of the last failing chain:
	 * -3 nested, -1 runtime, -2 I/O, or -9 if argument parsing fails.
	 */
	public static void main(String[] args) {
		String							mConfigFile = null; 
		File							mConfigF = null;
		String							mConfigFileName = null; 
		String[]						mConfigFileList = null;
		// Slots for empty arguments stay null and are skipped by startChainS.
		String[]						mAdditionalProps = new String[args.length];
		String[]						mAdditionalPropValues = new String[args.length];
		int								mCnt = 0;
		int								mIdx = 0;
		boolean							mTrace = false;
		String							mLastConfigFile = null;
		String							mNextConfigFile = null;
		int								mExitCode = 0;

		// Enable verbose logger if ChainManager is called with -Dchainmanager.trace=true
		try {
			mTrace = BooleanTool.getBoolean(System.getProperty("chainmanager.trace"), new Boolean(mTrace)).booleanValue();
		} catch (java.lang.SecurityException mEx) {}
		if (mTrace) {
			try {
				System.getProperties().list(System.out);
			} catch (java.lang.SecurityException mEx) {}
		}
		ConfigMap.get();
		if (mTrace) {
			System.out.println(Dbg.get().toString()); 
		}
		mConfigFile = System.getProperty("chainmanager.configuration");
		Dbg.get().println(8, ChainManager.class, null, "Running Chain(s) '" + mConfigFile+ "'...");
		
		/* additional properties from the command line, "key=value" adds, "key" removes */
		try {
			for(mCnt = 0; mCnt < args.length; mCnt++) {
				if (args[mCnt].length() > 0) {
					mIdx = args[mCnt].indexOf('=');
					if (mIdx == -1)	{
						Dbg.get().println(5, ChainManager.class, null, "removed property from args: "+ args[mCnt]);
						mAdditionalProps[mCnt] = args[mCnt];
						mAdditionalPropValues[mCnt] = null;
					} 
					else {
						Dbg.get().println(5, ChainManager.class, null, "added property from args: "+ args[mCnt]);
						// Split at the first '=', so "a=b=c" yields key "a" and value "b=c"; an
						// argument without '=' marks its key for removal.
						mAdditionalProps[mCnt] = args[mCnt].substring(0, mIdx);
						mAdditionalPropValues[mCnt] = args[mCnt].substring(mIdx+1);
					}	
				}
			}
			mConfigFileList = StringTool.splitString(mConfigFile, ',');
		} catch (RuntimeException bEx) {
			new NestingRuntimeException("Failed to execute chain(s): "+mConfigFileName, bEx);
			System.exit(-9);
		}
		
		for(int i=0; i<mConfigFileList.length; i++) {
			try {
				mLastConfigFile = mNextConfigFile;
				// Backslashes become '/'; a bare file name inherits the folder of the previous
				// entry, e.g. "jobs/a.chn,b.chn" runs "jobs/b.chn" second.
				mNextConfigFile = StringTool.trimEmptyToNull(mConfigFileList[i].replace('\\', '/'));
				if (mNextConfigFile != null) {
					if (mLastConfigFile != null && 
						mLastConfigFile.indexOf('/') > -1 && mNextConfigFile.indexOf('/') == -1) {
						
						mNextConfigFile = mLastConfigFile.substring(0, mLastConfigFile.lastIndexOf('/')+1)+mNextConfigFile;
					}
					Dbg.get().println(8, ChainManager.class, null, "Chain "+(i+1)+"'"+ mNextConfigFile + "' start...");
					// These are built from the whole chainmanager.configuration value and are used
					// in the messages below.
					mConfigF = new File(mConfigFile);
					mConfigFileName = mConfigF.getName();
					startChainS(mNextConfigFile, mAdditionalProps, mAdditionalPropValues, mTrace);
					Dbg.get().println(8, ChainManager.class, null, "Chain "+(i+1)+"'"+ mNextConfigFile + "' done.");
				}
			} catch (NestingRuntimeException bNEx) {
				new NestingRuntimeException("Failed to execute chain(s): "+mConfigFileName, bNEx);
				mExitCode = -3;
			} catch (RuntimeException bEx) {
				new NestingRuntimeException("Failed to execute chain(s): "+mConfigFileName, bEx);
				mExitCode = -1;
			} catch (IOException bIOEx) {
				String mBasicDir = "";
				try {
					// The folder for the I/O error message comes from mConfigF, followed by the
					// raw list entry.
					mBasicDir = IOTools.normalizePath(mConfigF.getParent()) + System.getProperty("file.separator");
				} catch (Exception ex) {}			
				new NestingRuntimeException("Failed to execute chain(s): "+mConfigFileName
												+", the configuration file '"+ mBasicDir + mConfigFileList[i] + "' is not available/accessible!", 
												bIOEx);
				mExitCode = -2;
			}			
		}
		if (mExitCode == 0) {
			Dbg.get().println(8, ChainManager.class, null, "Chain(s) '"+mConfigFileName+"' finished.");	
		}
		System.exit(mExitCode);				
	}



	
	/* helper methods to  save / read date for last defined date in chainmanager */
	
	public String getLast(String mLastFilePath) throws IOException, FileNotFoundException {
		// Returns the first line, or null if the file does not exist or is empty.
		File mLastFile = new File(IOTools.normalizePath(mLastFilePath));
		if(mLastFile.exists()) {		
			FileReader mInput = new FileReader(mLastFile);
			BufferedReader mReader = new BufferedReader(mInput);			
			String mString = mReader.readLine();			
			mReader.close();
			return mString;
		}
		return null;
	}

	public void storeLast(String mLastFilePath, String pNextLast) throws IOException {
		// append=false truncates, so the file holds only the new value, written without a line
		// terminator.
		FileWriter mOutput = new FileWriter(IOTools.normalizePath(mLastFilePath), false);
		BufferedWriter mWriter= new BufferedWriter(mOutput);					
		mWriter.write(pNextLast);		
		mWriter.close();		
	}
	
	
	
	
	
	
	
	
	@Override
	public String toString() {
		// Identical to Object.toString.
		return super.toString();
	}

	/**
	 * Each call returns a new node that stores nothing: puts and removes are dropped, gets return
	 * null, and there are no keys or children. childSpi hands back another fresh root, so every
	 * path resolves to an empty node.
	 */
	@Override
	public Preferences systemRoot() {
		return new AbstractPreferences(null, "") {
			@Override
			protected void syncSpi() throws BackingStoreException {
			}
			@Override
			protected void removeSpi(String key) {
			}
			@Override
			protected void removeNodeSpi() throws BackingStoreException {
			}
			@Override
			protected void putSpi(String key, String value) {
			}
			@Override
			protected String[] keysSpi() throws BackingStoreException {
				return new String[0];
			}
			@Override
			protected String getSpi(String key) {
				return null;
			}
			@Override
			protected void flushSpi() throws BackingStoreException {
			}
			@Override
			protected String[] childrenNamesSpi() throws BackingStoreException {
				return new String[0];
			}
			@Override
			protected AbstractPreferences childSpi(String name) {
				return (AbstractPreferences) ChainManager.this.systemRoot();
			}
		};
	}

	@Override
	public Preferences userRoot() {
		// Shares the same non-storing implementation as the system root.
		return systemRoot();
	}
}
