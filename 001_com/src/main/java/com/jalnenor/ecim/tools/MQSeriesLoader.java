package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;

/**
 * Title: MQSeriesLoader
 * Description: 
 * 
 * Import external file contents into an IBM MQSeries-Queue. If there is
 * more than one file or you need to process more than one message out
 * of a single file, this class is all you need.
 *
 */
public class MQSeriesLoader extends MQSeriesManager {
    /* Matching properties
        Location of Files                                       */
    private static final String PROP_MQS_SOURCEFILES = ".sourcefiles";
    /*     Encoding for Input-Files                             */
    private static final String PROP_MQS_SOURCEFILES_ENC = ".sourcefiles.encoding";
    /*     Should Files be deleted after processing?            */
    private static final String PROP_MQS_SRCDELETE = ".sourcefiles.delete";
    /*     Should Files be expected to be present?              */
    private static final String PROP_MQS_SRCMUSTEXIST = ".sourcefiles.mustexist";
    /*     Delimiter between Entries in File                    */
    private static final String PROP_MQS_MSG_DELIMITER = ".msgDelimiter";
    /*     How many files should be searched for existance      */
    private static final String PROP_MQS_SEARCHFIRST = ".searchfirst";
    /* Chain Process Commit-Instructions                        */
    private ChainProcessCommitDeleteFiles cFileDeleter = null;
    /* Reader, which is used, if no UploadFiles are in list     */
    private Reader cNextReader = null;
    /*   List of files to load                                  */
    private String[] cUploadFiles = null;
    /*   Current Filename                                       */
    private String cCurrentFile = null;
    /*   Encoding for Input-Files                               */
    private String cInputFileEncoding = null;
    /*   Should Files be deleted after processing?              */
    private boolean cSrcDelete = false;
    /*   Should Files be expected to be present?                */
    private boolean cSrcMustExist = false;
    /*   Index of current File within List of Files             */
    private int cFileIndex = -1;
    /*   Variable within File Location                          */
    private int cFileCounter = -1;
    /*   How many files should be searched for existance        */
    private int cSearchFirst = 100;
    /*   Initial Search for existence of File                   */
    private boolean cSearchFirstFile = true;
    /* Delimiter between Entries in File                        */
    private String cMsgDelimiter = null;
    
    
    /**
     * Creates a loader; the queue is always opened for output.
     */
    public MQSeriesLoader() {
        super("mqsloader");
        // Open option 16 is forced here so that a loader always writes to the queue, whatever the
        // superclass default was.
        setQOpenOptions(16);
        cProcessed = "loaded";
    }
    
    
    /**
     * Creates a loader for the given queue; the passed open options are
     * replaced by the output mode.
     */
    public MQSeriesLoader(String mQManager, String mQueue, int mQOpenOptions) {
        super("mqsloader", mQManager, mQueue, mQOpenOptions);
        // Overrides the open options just passed to super, so the mQOpenOptions argument never
        // takes effect.
        setQOpenOptions(16);
        cProcessed = "loaded";
    }

    /**
     * Creates a loader for the given host, channel and queue; the passed
     * open options are replaced by the output mode.
     */
    public MQSeriesLoader(String mHostname, String mChannel, String cQManager, String cQueue, int cQOpenOptions) {
        super("mqsloader", mHostname, mChannel, cQManager, cQueue, cQOpenOptions);
        // Overrides cQOpenOptions given to super; only a later setConfiguration with an
        // openoptions property can change it.
        setQOpenOptions(16);
        cProcessed = "loaded";
    }


    /**
     * finalize
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    
    
    /**
     * Returns a reader for the next source to upload, or null if there is none left.
     * A '#' within a file location is replaced by a running counter.
     */
    protected Reader getNextMessageReader() throws IOException {
        Reader mResult = null;
        int templateIdx = -1;
        boolean mFnd = false;
        String mNext = null;
        String mNextT = null;
        boolean isFileTemplate = false;
        File toDelete = null;

        // The file handed out by the previous call is finished once the next one is asked for, so
        // it is queued for deletion only now.
        if (cCurrentFile != null) {
        	if (cSrcDelete) {
        		// remember for clean-up
        		toDelete = new File(cCurrentFile);
        		if (toDelete.exists()) {
            	    // Requires setConfiguration to have run first, since cFileDeleter stays null
            	    // until then.
            	    cFileDeleter.rememberFileForDelete(toDelete);
                }
        	}
        	cCurrentFile = null;
            cCurrentFile = null;
        }
        // A reader set by setNextReader is returned exactly once; the next call finds cNextReader
        // null and cFileIndex -1, so it returns null.
        if (cNextReader != null) {
            mResult = cNextReader;
            cNextReader = null;
            mFnd = true;
        } else {
            // cFileIndex -1 means the list is exhausted or was never set, and the loop then ends
            // with mResult null.
            while ((cFileIndex != -1) && (!mFnd)) {
                mNextT = cUploadFiles[cFileIndex];
                if (mNextT != null) {
                    mNextT = IOTools.normalizePath(mNextT);
                    templateIdx = mNextT.indexOf('#');
                    isFileTemplate = (templateIdx != -1);
                    do {
                        if (isFileTemplate) {
                            // Only the first '#' is replaced. Example: "in#.txt" with cFileCounter
                            // 3 opens "in3.txt" and leaves the counter at 4.
                            mNext = mNextT.substring(0, templateIdx) +
                                    (cFileCounter++) + mNextT.substring(templateIdx + 1);
                        } else {
                            mNext = mNextT;
                        }
                        
                        try {
                            cCurrentFile = mNext;
                            mResult = new BufferedReader(IOTools.
                                getFileInputStreamReader(cCurrentFile, cInputFileEncoding));
                            
                            Dbg.get().println(5, this, null, 
                                "processing file: " + cCurrentFile + (cInputFileEncoding != null ? 
                                    "<" + cInputFileEncoding + ">" : "") + "...");
                            mFnd = true;
                            cSearchFirstFile = false;
                        } catch (FileNotFoundException bIOEx) {
                            // file not found - ignore or throw
                            cCurrentFile = null;

                            // Missing numbered files are skipped while searching for the first
                            // one, until the counter passes cSearchFirst; after a hit, the first
                            // gap ends the template.
                            if (cSearchFirstFile) {
                                if (isFileTemplate) {
                                	// be still searching...
                                    // within the "searchfirst" interval?
                                    if (cFileCounter > cSearchFirst) {
                                        // stop search only, if above interval...
                                        cSearchFirstFile = false;
                                    }
                                } else {
                                    // single file -> stop search
                                    cSearchFirstFile = false;
                                }
                            }
                            
                            // With mustexist, a missing file ends the whole list and aborts
                            // processing, unless the search for a first numbered file is still
                            // going on.
                            if (cSrcMustExist && (!cSearchFirstFile)) {
                                // la fin de tout - Ende des Spiels...
                                cFileIndex = -1;
                                cFileCounter = -1;
                                throw bIOEx;
                            }
                        }
                    } while (cSearchFirstFile && (!mFnd));
                }
                // a found template stays current for its next counter value
                if ((!isFileTemplate) || (!mFnd)) {
                    cFileIndex++;
                    cFileCounter = 1;
                    cSearchFirstFile = true;
                    // Past the last entry, index and counter fall back to -1, which marks the list
                    // as exhausted.
                    if (cFileIndex >= cUploadFiles.length) {
                        // stop search
                        cFileIndex = -1;
                        cFileCounter = -1;
                    }
                }
            }
        }
        return(mResult);
    }
    
    
    /**
     * Reads all sources, splits them at the message delimiter and puts
     * each message into the queue.
     */
    @Override
    public void processMessages(MQQueueManager mQMgr, MQQueue mQueue)
    throws IOException, MQException {
        MQMessage mUploadMsg = null;
        MQPutMessageOptions mPutMsgOpt = null;
        // At least one character, so read() cannot be given an empty buffer when buffersize is
        // configured as 0 or negative.
        char[] mSrcBuffer = new char[Math.max(getBufferSize(), 1)];
        int mCharacters = 0;
        String mMsg = null;
        String mAdditional = "";
        String mInput = null;
        // With no delimiter, each source is sent as one message, written in buffer-sized pieces.
        boolean mNoDelim = ((cMsgDelimiter == null) || (cMsgDelimiter.length() == 0));
        int mCutLen = 0;
        int mIdx = -1;
        int mLen = -1;
        boolean moreData = true;
        boolean mDelimited = false;
        // Throws NumberFormatException if the processno property is not a number.
        Long mChainProcNo = new Long(cLocalProperties.getProperty(cPropMQS + ".processno", "-1"));
        Date mStartedTS = new Timestamp(System.currentTimeMillis());

        Reader mSource;
        do {
            mSource = getNextMessageReader();
            mCharacters = 0;
            mDelimited = false;
            
            if (mSource != null) {
                // This many trailing characters are held back, because the start of a delimiter
                // may lie at a chunk end. Example: delimiter "##" keeps back 1.
                mCutLen = (mNoDelim ? 0 : cMsgDelimiter.length() - 1);
                do {
                    if (mUploadMsg == null) {
                        mUploadMsg = new MQMessage();
                    }
    
                    // Message:  may be split!  
                    mInput = mAdditional;
                    // Reads until the input is longer than the held-back tail, or the source is
                    // exhausted.
                    while ((mInput.length() <= mCutLen) && (mCharacters != -1)) {
                        // is message to short...  but more characters to come?
                        mCharacters = mSource.read(mSrcBuffer);
                        mInput = mInput + ((mCharacters == -1) ? "" : 
                            new String(mSrcBuffer, 0, mCharacters));
                        // remember cut Information
                        mCutLen = (mCharacters == -1 ? 0 : mCutLen);
                    }
                    mLen = mInput.length();
                    mIdx = ((mNoDelim ? -1 : mInput.indexOf(cMsgDelimiter)));
                    
                    mMsg = mInput.substring(0, 
                        (mIdx == -1 ? mLen - mCutLen : mIdx));
                    // Skips the delimiter: mIdx + (length-1) + 1 = mIdx + length.
                    mAdditional = mInput.substring(
                        (mIdx == -1 ? mLen - mCutLen : 
                            mIdx + mCutLen + 1 /* one more for +1 in math */));
                    
                    if (isProcessUTF()) {
                        mUploadMsg.writeUTF(mMsg);
                        
                    } else {
                        mUploadMsg.writeString(mMsg);
                    }
    
                    // more data to follow ?
                    moreData = ((mCharacters != -1) || (mAdditional.length() > 0));
                    // don't send, if there is more of the message to come
                    if (mDelimited && (mInput.length() == 0) && (!moreData)) {
                        // source ended right after a delimiter: nothing left to send
                        mUploadMsg = null;
                    } else if ((mIdx != -1) || (!moreData)) {
                        mPutMsgOpt = new MQPutMessageOptions();
                        mQueue.put(mUploadMsg, mPutMsgOpt);
                        mUploadMsg = null;
                        cNumberProcessed++;
                    }
                    mDelimited = (mIdx != -1);
                } while (moreData);
                // Not reached if put or read throws, so the reader is then left open.
                mSource.close();
            }
        } while (mSource != null);
        
        ChainManager.logChain(this, cPropMQS, mChainProcNo, 
                "PROC", cLocalProperties, cQManager + "//" + cQueue, mStartedTS,
                new Long(cNumberProcessed));
    }
    
        
    /**
     *  setConfiguration
     */
    @Override
    public ChainProcessCommit setConfiguration(String mChainPrefix, Properties mChainConfig) {
    		super.setConfiguration(mChainPrefix, mChainConfig);
            if (cLocalProperties != null) {
                // Several source locations are separated by '|'.
                setUploadFiles(StringTool.splitString(
                    cLocalProperties.getProperty(cPropMQS + PROP_MQS_SOURCEFILES), '|'));
                cInputFileEncoding = cLocalProperties.getProperty(cPropMQS + PROP_MQS_SOURCEFILES_ENC, 
            	    cInputFileEncoding);
                cSrcDelete = BooleanTool.getBoolean(
                    cLocalProperties.getProperty(cPropMQS + PROP_MQS_SRCDELETE), 
                        new Boolean(cSrcDelete));
                cSrcMustExist = BooleanTool.getBoolean(
                    cLocalProperties.getProperty(cPropMQS + PROP_MQS_SRCMUSTEXIST), 
                        new Boolean(cSrcMustExist));
                cMsgDelimiter = cLocalProperties.getProperty(cPropMQS + PROP_MQS_MSG_DELIMITER, 
            	    cMsgDelimiter);
                try {
                    // On a bad value the previous cSearchFirst stays in force.
                    cSearchFirst = Integer.parseInt(
                        cLocalProperties.getProperty(cPropMQS + PROP_MQS_SEARCHFIRST, 
                            "" + cSearchFirst));
                } catch (NumberFormatException mNFE) {
                    Dbg.get().printException(this, null, mNFE);
                }
            }

            // A new deleter per configuration; files are only remembered here, and deleting them
            // is left to whoever commits the returned object.
            cFileDeleter = new ChainProcessCommitDeleteFiles();
            return(cFileDeleter);
    }
    
    
    /**
     *  setNextReader
     */
    protected void setNextReader(Reader mSource) {
        // Switching to a reader drops any file list, so only this reader is processed.
        cNextReader = mSource;
        cUploadFiles = null;
        cCurrentFile = null;
        cFileIndex = -1;
        cFileCounter = -1;
    }
    
    
    /**
     * setUploadFiles
     */
    protected void setUploadFiles(String[] files) {
        cUploadFiles = files;
        cCurrentFile = null;
        cNextReader = null;
        cSearchFirstFile = true; 
        // An empty or null list yields no sources at all; the counter starts at 1 for templates.
        if ((cUploadFiles != null) && (cUploadFiles.length > 0)){
            cFileIndex = 0;
            cFileCounter = 1;
        } else {
            cFileIndex = -1;
            cFileCounter = -1;
        }
    }
    
    
    /**
     * toString
     */
    @Override
    public String toString() {
        return(super.toString());
    }

    
    /**
     * Load all files within this array of filenames into
     * a the local environments set queue.
     */
    public void upload(String[] files) 
	throws IOException, MQException {
	    try {
	        setUploadFiles(files);
	        run();
	    } catch (NestingRuntimeException mNREx) {
	        // run() wraps checked errors, and they are unwrapped here so that callers see the
	        // original MQException or IOException.
	        Throwable bIntern = mNREx.getInternalException();
	        if (bIntern instanceof MQException) {
	            throw (MQException)bIntern;
	        } else if (bIntern instanceof IOException) {
	            throw (IOException)bIntern;
	        }
	        throw mNREx;
	    }
    }
    
    
    
    /**
     * Load the content of this reader into
     * the local environments set queue.
     */
    public void upload(Reader mSource) 
    throws IOException, MQException {
        try {
            setNextReader(mSource);
            run();
        } catch (NestingRuntimeException mNREx) {
            Throwable bIntern = mNREx.getInternalException();
            if (bIntern instanceof MQException) {
                throw (MQException)bIntern;
            } else if (bIntern instanceof IOException) {
                throw (IOException)bIntern;
            }
            throw mNREx;
        }
    }
}
