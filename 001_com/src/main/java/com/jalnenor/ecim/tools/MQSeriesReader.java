package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;

/**
 * MQSeries Reader class.
 *
 */
public class MQSeriesReader extends MQSeriesManager
{	/* Local defines */
	private static final String PROP_MQS_MAXMSGSIZE = ".maxmsgsize";
    private static final String PROP_MQS_CORRELATIONID = ".correlationid";
	private static final String PROP_MQS_MESSAGEID = ".messageid";
    private static final String PROP_MQS_OUTPUTFILE = ".outputfile";
    private static final String PROP_MQS_OUTPUTFILE_ENC = ".outputfile.encoding";
    private static final String PROP_MQS_TEMPOUTPUTFILE = ".tempoutputfile";
    private static final String PROP_MQS_WAITFILEDELAY = ".outputfile.wait";
    private static final String PROP_MQS_AUTOAPPEND = ".autoappend";
    private static final String PROP_MQS_MSG_DELIMITER = ".msgDelimiter";
    private static final String PROP_MQS_MAXMSGS = ".maxmsgs";
    
    /* Local variables */
    private int cMaxMessageSize = -1; // Max size allowed to be read, -1: queue's max message size
    
    private String cCorrelationId = null; // Correlation ID to read specific message from the queue
    private String cMessageId = null; // Message ID to read specific message from the queue

    private String cFilename = null; // The name or calculated pattern of the output file
    protected String cOutputFileEncoding = null; // null=default

    private String cTempFilename = null; // The name of the temp output file
    private int cWaitFileDelay = 200; // Delay in millisecond to wait for the output file to be processed by an app
    private boolean cAutoAppend = true; // If the file exists will append the message if true

    private String cMsgDelimiter = null;
    private int cMaxMessages = -1;

    /**
	 * Constructor: Default queue manager and queue used.
	 */
    public MQSeriesReader()
    {
        super("mqsreader");
        // The open options given by the caller are replaced here, so every reader opens its queue
        // for input and inquiry.
        setQOpenOptions(33); // input as queue default | inquire
        cProcessed = "read";
    }
    
    /**
     * Constructor.
     */
    public MQSeriesReader(String mQManager, String mQueue, int mQOpenOptions)
    {
        super("mqsreader", mQManager, mQueue, mQOpenOptions);
        setQOpenOptions(33); // input as queue default | inquire
        cProcessed = "read";
    }
    
    /**
     * Constructor.
     */
    public MQSeriesReader(String mHostname, String mChannel, String cQManager, String cQueue, int cQOpenOptions)
    {
        super("mqsreader", mHostname, mChannel, cQManager, cQueue, cQOpenOptions);
        setQOpenOptions(33); // input as queue default | inquire
        cProcessed = "read";
    }

    /**
     * Finalizer.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Process all messages in the queue.<br>
     * This routine writes the entire queue to a one or several file(s).<br>
     * The filename can be a constant or a pattern with '#' as placeholder for a file counter<br>
     * @param mQMgr The MQ Series Manager.
     * @param mQueue The queue object to read from.
     * @exception IOException
     * @exception MQException
     */
    @Override
    public void processMessages(MQQueueManager mQMgr, MQQueue mQueue) throws IOException, MQException
    {   /* Local defines */
        // Message in the queue
        MQMessage mDownloadMsg = null;
        MQGetMessageOptions mGetMsgOpt = null;
        
        // Other vars
        int mMaxSize = cMaxMessageSize == -1 ? mQueue.getMaximumMessageLength() : cMaxMessageSize;
        String mMsg = null;
        
        // Output file vars
        boolean mEndOfMessages = false;
        String mFileName = null;
        File mFile = null;
        File mTFile = null;
        Writer mFileWriter = null;
        int i = 0;
        int mFileCounter = 1;
        int mCharToRead = 0;
        boolean mSingleFile = false;
        int mDepth = 0;
        int mCurrMsgInFile = 0;
        boolean mNewFile = true;
        boolean mNoMatch = false;
        
        // Chain logging
        Long mChainProcNo = new Long(cLocalProperties.getProperty(cPropMQS + ".processno", "-1"));
		Date mStartedTS = new Timestamp(System.currentTimeMillis());
        
        Dbg.get().println(5, this,
                          null, "MaxMsgLength: " + cMaxMessageSize);
        
        // Open file
        boolean mAppendOut = cFilename.startsWith("+");
        cFilename = IOTools.normalizePath(mAppendOut ? cFilename.substring(1) : cFilename);
        i = cFilename.indexOf('#');
        // A '#' in the file name marks a pattern: each new file replaces it with a running
        // counter, e.g. "out#.txt" gives out1.txt, out2.txt. Without '#' all messages go to one
        // file.
        mSingleFile = i == -1;
        // Loop through all messages
        try {
        do {
	        // Find out actual queue depth
	        if (mDepth <= 0) {
	        	mDepth = mQueue.getCurrentDepth();
	        	mEndOfMessages = mDepth <= 0 || mNoMatch;
	        	// Reaching the end forces the new-file branch once more, so the last writer is
	        	// flushed and closed and the temp file is renamed before leaving.
	        	mNewFile |= mEndOfMessages;
	           }
        
    		// Open file if necessary for writing
	        if (mNewFile)
	       	{
	            if (mFileWriter != null)
	            {   // Close old file
	                // Close the current output file.
	                mFileWriter.flush();
	                mFileWriter.close();
	                mFileWriter = null;
	               }
	            
	            // Open new file
	            mAppendOut = mAppendOut && mSingleFile && (cTempFilename == null);
	            if (!mSingleFile)
	           	{   // Multiple files
	            	do {
	                	// With auto-append on, counters whose file already exists are skipped, so
	                	// earlier output is never overwritten; e.g. if out1 and out2 exist,
	                	// writing starts at out3.
	                	mFileName = cFilename.substring(0, i) + mFileCounter++ + cFilename.substring(i + 1);
	                	mFile = new File(mFileName);
	            	   } while (cAutoAppend && mFile.exists());
	                mTFile = mFile;
	               }
	            else
	           	{   // Single file
	                mFileName = cFilename;
	                mFile = new File(mFileName);
	                mTFile = cTempFilename == null ? mFile : new File(cTempFilename);
	
	                // Wait for file to be deleted from processing apps, unless it is appended to
	                if (((mFile != mTFile) && (mFile.exists() && mTFile.exists()))
	                    || ((mFile == mTFile) && mFile.exists() && !mEndOfMessages && !mAppendOut))
	                {
	                	do {
		                    try {
		                    	Thread.sleep(cWaitFileDelay);
		                       }
		                    catch (InterruptedException mIEx) {}
	                	   } while (mFile.exists());
	                   }
	                	
	                // Copy temp output file
	                if ((mFile != mTFile) && mTFile.exists())
	                {	mTFile.renameTo(mFile);
	                	mTFile = new File(cTempFilename);
	                   }
	               }
	            }
	        
	        if (!mEndOfMessages)
	        {

		        // Get next message
	            mDownloadMsg = new MQMessage();
	    	    if (cMessageId != null)
	           		mDownloadMsg.messageId = cMessageId.getBytes();
	    	    
	    	    if (cCorrelationId != null)
	           		mDownloadMsg.correlationId = cCorrelationId.getBytes();
	            
	            mGetMsgOpt = new MQGetMessageOptions();
	            // The message is read with mMaxSize as the buffer; a message larger than that
	            // fails the get with an MQException instead of being truncated.
	            try {
	                mQueue.get(mDownloadMsg, mGetMsgOpt, mMaxSize);
	               }
	            catch (MQException mMQEx) {
	                // With an id filter the depth also counts messages that do not match, so
	                // finding no matching message ends the run.
	                if ((cMessageId == null && cCorrelationId == null)
	                    || (mMQEx.reasonCode != MQException.MQRC_NO_MSG_AVAILABLE))
	                    throw mMQEx;
	                mNoMatch = true;
	                mDepth = 0;
	                continue;
	               }

	            // Create new file if needed
		        if (mNewFile)
		        {   Dbg.get().println(5, this, null, 
		        		"opening outputfile: " + mTFile.getPath() + (cOutputFileEncoding != null ? "<" + cOutputFileEncoding + ">" : "") + "...");
	                mFileWriter = new BufferedWriter(IOTools.getFileOutputStreamWriter(mTFile, cOutputFileEncoding, mAppendOut));
	                mCurrMsgInFile = 0;
		        	mNewFile = false;
		        	}
		        else
		        	mFileWriter.write(cMsgDelimiter);
	            
	            // Read the message
	            mCharToRead = mDownloadMsg.getDataLength();
	            // The body is copied in chunks of at most getBufferSize() characters until the
	            // message reports no data left.
	            while (mCharToRead > 0) {
	            	if (isProcessUTF())
	            		mMsg = mDownloadMsg.readUTF();
	               	else
	               		mMsg = mDownloadMsg.readString(Math.min(mCharToRead, getBufferSize()));
	                	
	            	// Write the buffer
	            	mFileWriter.write(mMsg.toCharArray());
	                	
	            	// Set next chunk to read
	            	mCharToRead = mDownloadMsg.getDataLength();
	               }
	            
	            // Maintain internal counters
	            mCurrMsgInFile++;
	            cNumberProcessed++;
	            mDepth--;
	
	            // Without a delimiter every message gets its own file; with one, a new file starts
	            // after cMaxMessages messages, and -1 means no limit.
	            mNewFile = (cMsgDelimiter == null) || (cMsgDelimiter.length() == 0)
        	    		   || (cMaxMessages > -1) && (mCurrMsgInFile >= cMaxMessages);
	           }
	        else {
	            // At the end, the file name taken for the next counter value is deleted if it
	            // exists and auto-append is off, so no stale file stays under that name.
	            if (!mSingleFile && mFile.exists() && !cAutoAppend)
	                if (!mFile.delete())
	                    throw new IOException("Could not delete file '" + mFileName + "'!");
	        	}
        	} while (!mEndOfMessages);
        } finally {
            if (mFileWriter != null)
                mFileWriter.close();
           }
        	
        // Log chain to DB
        ChainManager.logChain(this, cPropMQS, mChainProcNo, "PROC", cLocalProperties,
			cQManager + "//" + cQueue, mStartedTS, new Long(cNumberProcessed));

    }

    /** Assign the properties to the internal variables. */
    @Override
    public ChainProcessCommit setConfiguration(String mChainPrefix, Properties mChainConfig)
    {   super.setConfiguration(mChainPrefix, mChainConfig);

        if (cLocalProperties != null) {
            try {
                // A malformed number is logged and the earlier value is kept.
                cMaxMessageSize = Integer.parseInt(cLocalProperties.getProperty(cPropMQS + PROP_MQS_MAXMSGSIZE,
                                                                                "" + cMaxMessageSize));
            } catch (NumberFormatException bNEx) {
                Dbg.get().printException(this, null, bNEx);
            }
            cCorrelationId = cLocalProperties.getProperty(cPropMQS + PROP_MQS_CORRELATIONID, cCorrelationId);
            cMessageId = cLocalProperties.getProperty(cPropMQS + PROP_MQS_MESSAGEID, cMessageId);
            
            cFilename = cLocalProperties.getProperty(cPropMQS + PROP_MQS_OUTPUTFILE, cFilename);
            cTempFilename = cLocalProperties.getProperty(cPropMQS + PROP_MQS_TEMPOUTPUTFILE, cTempFilename);
            cOutputFileEncoding = cLocalProperties.getProperty(cPropMQS + PROP_MQS_OUTPUTFILE_ENC, cOutputFileEncoding);
            // With no value set, the auto-append flag keeps its current setting, which is true by
            // default.
            cAutoAppend = BooleanTool.getBoolean(cLocalProperties.getProperty(cPropMQS + PROP_MQS_AUTOAPPEND), Boolean.valueOf(cAutoAppend));

            cMsgDelimiter = cLocalProperties.getProperty(cPropMQS + PROP_MQS_MSG_DELIMITER, cMsgDelimiter);
            try {
                cMaxMessages = Integer.parseInt(cLocalProperties.getProperty(cPropMQS + PROP_MQS_MAXMSGS,
                                                                                "" + cMaxMessages));
            } catch (NumberFormatException bNEx) {
                Dbg.get().printException(this, null, bNEx);
            }
            try {
                cWaitFileDelay = Integer.parseInt(cLocalProperties.getProperty(cPropMQS + PROP_MQS_WAITFILEDELAY,
                                                                                "" + cWaitFileDelay));
            } catch (NumberFormatException bNEx) {
                Dbg.get().printException(this, null, bNEx);
            }
        }
        // This reader does no commit of its own, so null is returned.
        return null;
    }
    
    /**
     * Returns an object string. 
     */
    @Override
    public String toString()
    {	String mStr = super.toString();
    	
    	return mStr;
    }
}
