/*
 * Base for chain tools that work on one message queue. run connects to the queue manager named in
 * cQManager, opens cQueue with cQOpenOptions, passes both to the subclass's processMessages, then
 * closes the queue and disconnects. setConfiguration reads keys built as prefix plus suffix from a
 * Properties object and fills in connection details, open options, UTF mode, buffer size and
 * process id, so it must be called before run for those values to apply. Host, channel, user id,
 * password and port are written to static MQEnvironment fields, so every instance in the JVM
 * shares them and the last call wins.
 */
package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.Properties;

/**
 * Title: MQSeriesManager
 * Description:  
 * 
 * Base class for chain tools processing messages of an IBM MQSeries-Queue.
 * Connects to the configured queue and hands it to processMessages.
 *
 */
public abstract class MQSeriesManager implements ChainTool {
    /* Matching properties
        Identifier for Messages                               */
    private static final String PROP_PROCESS_ID = ".process";
    /* Host for MQSeries                                     */
    private static final String PROP_MQS_HOSTNAME = ".hostname";
    /* Channel for MQSeries                                  */
    private static final String PROP_MQS_CHANNEL = ".channel";
    /* UserID/Password for MQSeries                          */
    private static final String PROP_MQS_USERID = ".userid";
    /* UserID/Password for MQSeries                          */
    private static final String PROP_MQS_PASSWORD = ".password";
    /* Port for MQSeries                                     */
    private static final String PROP_MQS_PORT = ".port";
    /* Information for MQSeries                              */
    /*   QueueManager which handles requested Queue          */
    private static final String PROP_MQS_QMGR = ".queuemanager";
    /* Information for MQSeries                              */
    /*   Queue to be processed                               */
    private static final String PROP_MQS_QUEUE = ".queue";
    /* Mode for Queue                                        */
    private static final String PROP_MQS_OPENOPTIONS = ".openoptions";
    /* Conversion of messages                                */
    private static final String PROP_MQS_PROCESSUTF = ".UTF";
    /* How much bytes to processs at a time                  */
    private static final String PROP_MQS_BUFSIZE = ".buffersize";
    /* Identifier                                            */
    protected String cProcessID = "MQS";
    /* How to describe processed messages                    */
    protected String cProcessed = "processed";
    /* Statistics on Number of Messages succeessfully processed */
    protected long cNumberProcessed = 0;
    /* Which Prefix for matching Configuration should be used*/
    protected String cPropMQS = "mqs";
    /* Configuration made available to this class            */
    protected Properties cLocalProperties = null;
    /* Information for MQSeries                              */
    /*   QueueManager which handles requested Queue          */
    protected String cQManager = null;
    /*   Queue to be processed                               */
    protected String cQueue = null;
    /*     Mode for Queue                                    */
    private int cQOpenOptions = 0;
    /* Conversion of messages                                */
    private boolean cProcessUTF = true;
    /* Size of the steps used to split input data            */
    private int cBufferSize = 10000;


    /**
     * Constructor
     */
    public MQSeriesManager(String mPropMQS) {
        // The prefix for property keys; setConfiguration later replaces it with the chain prefix,
        // so keys such as prefix + ".queue" follow that call.
        cPropMQS = mPropMQS;
    }


    /**
     * Constructor
     */
    public MQSeriesManager(String mPropMQS, String mQManager, String mQueue, int mQOpenOptions) {
        // Delegating first keeps the prefix set before the queue settings are stored.
        this(mPropMQS);
        setQManager(mQManager);
        setQueue(mQueue);
        setQOpenOptions(mQOpenOptions);
    }
    
    
    /**
     * Constructor
     */
    public MQSeriesManager(String mPropMQS, String mHostname, String mChannel, 
            String mQManager, String mQueue, int mQOpenOptions) {
        // Host and channel go to static MQEnvironment fields, so they also change the connection
        // of every other instance created in the JVM.
        this(mPropMQS, mQManager, mQueue, mQOpenOptions);
        setHostname(mHostname);
        setChannel(mChannel);
    }
    
    
    /**
     * finalize
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     *  getBufferSize
     */
    public int getBufferSize() {
        // Subclasses use this as the size of each read step when splitting input data.
        return(cBufferSize);
    }


    /**
     *  getQManager
     */
    public String getQManager() {
        return(cQManager);
    }


    /**
     * getQOpenOptions
     */
    public int getQOpenOptions() {
        return(cQOpenOptions);
    }


    /**
     * getQueue
     */
    public String getQueue() {
        return(cQueue);
    }


    /**
     *  isProcessUTF
     */
    public boolean isProcessUTF() {
        return(cProcessUTF);
    }

    
    /**
     * Processes the messages of the opened queue.
     */
    public abstract void processMessages(MQQueueManager mQMgr, MQQueue mQueue)
        throws IOException, MQException;
    


    /**
     * Opens the configured queue, processes it and closes it again;
     * checked errors are wrapped into a NestingRuntimeException.
     */
    public void run() {
        MQQueueManager mQMgr = null;
        MQQueue mQueue = null;

        try {
            
            // Only the manager name is passed; host, channel, port and credentials come from
            // whatever MQEnvironment holds at this moment.
            mQMgr = new MQQueueManager(cQManager);
            // The three trailing nulls leave the queue manager name, dynamic queue name and
            // alternate user id unset.
            mQueue = mQMgr.accessQueue(cQueue, cQOpenOptions, null, null, null);
            processMessages(mQMgr, mQueue);
            // Each handle is nulled right after a clean close so the finally block does not close
            // or disconnect it a second time.
            mQueue.close();
            mQueue = null;
            mQMgr.disconnect();
            mQMgr = null;
            // Logged at debug level 8 only on success; cNumberProcessed keeps growing across runs
            // because it is never reset here.
            Dbg.get().println(8, this, null, 
                cProcessID + ": " + cNumberProcessed + " messages " + cProcessed);
            
        } catch (RuntimeException mREx) {
            // no converting this
            throw mREx;
        } catch (MQException mMQEx) {
            // Runtime exceptions were rethrown unchanged just above, so a NestingRuntimeException
            // is never wrapped twice; the original MQException stays inside as the cause so
            // callers can unwrap it.
            throw new NestingRuntimeException(
                "Connecting/Processing a MQSeries-Queue failed!", mMQEx);
        } catch (IOException mIOEx) {
            throw new NestingRuntimeException(
                "Reading/Writing a file/MQSeries-Queue failed!", mIOEx);
        } finally {
            // Reached with non-null handles only when something failed before the normal close;
            // errors from this clean-up are dropped so the first exception keeps propagating.
            if (mQueue != null) {
                try { mQueue.close(); } catch (Exception mQEx) { }
            }
            if (mQMgr != null) {
                try { mQMgr.disconnect(); } catch (Exception mQEx) { }
            }
        }
    }


    /**
     *  setBufferSize
     */
    public void setBufferSize(int newBufferSize) {
        // No range check is made; a zero or negative size is stored as given.
        cBufferSize = newBufferSize;
    }


    /**
     *  setChannel
     */
    public static void setChannel(String mChannel) {
        // Static: changes the channel for all instances, not just this one.
        MQEnvironment.channel = mChannel;
    }
    
    
    /**
     *  setConfiguration
     */
    public ChainProcessCommit setConfiguration(String mChainPrefix, Properties mChainConfig) {
        // From here on, every key is looked up as mChainPrefix plus a suffix, for example
        // "mqsloader.queue" for the prefix "mqsloader".
        cPropMQS = mChainPrefix;
        cLocalProperties = mChainConfig;
        if (cLocalProperties != null) {
            // Each containsKey guard leaves a value set by a constructor or earlier call untouched
            // when its key is absent.
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_HOSTNAME)) {
                setHostname(cLocalProperties.getProperty(cPropMQS + PROP_MQS_HOSTNAME));
            }
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_CHANNEL)) {
                setChannel(cLocalProperties.getProperty(cPropMQS + PROP_MQS_CHANNEL));
            }
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_USERID)) {
                setUserID(cLocalProperties.getProperty(cPropMQS + PROP_MQS_USERID));
            }
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_PASSWORD)) {
                setPassword(cLocalProperties.getProperty(cPropMQS + PROP_MQS_PASSWORD));
            }
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_PORT)) {
                try {
                    // The key is known to exist, so the default argument is never used; a value
                    // that does not parse is logged and the old port stays.
                    setPort(Integer.parseInt(
                        cLocalProperties.getProperty(cPropMQS + PROP_MQS_PORT, "" + MQEnvironment.port)));
                } catch (NumberFormatException bNEx) {
                    Dbg.get().printException(this, null, bNEx);                            
                }
            }

            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_QMGR)) {
                // The fallback argument is never used because the key was checked just before.
                setQManager(cLocalProperties.getProperty(cPropMQS + PROP_MQS_QMGR, cQManager));
            }
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_QUEUE)) {
                setQueue(cLocalProperties.getProperty(cPropMQS + PROP_MQS_QUEUE, cQueue));
            }
            if (cLocalProperties.containsKey(cPropMQS + PROP_MQS_OPENOPTIONS)) {
                try {
                    // A value that cannot be parsed is logged and the current open options are
                    // kept.
                    setQOpenOptions(Integer.parseInt(cLocalProperties.
                            getProperty(cPropMQS + PROP_MQS_OPENOPTIONS, "" + cQOpenOptions)));
                } catch (NumberFormatException bNEx) {
                    Dbg.get().printException(this, null, bNEx);                            
                }
            }
            // Read without a containsKey guard; the current setting is passed as the fallback for
            // a missing key.
            setProcessUTF(BooleanTool.getBoolean(
                    cLocalProperties.getProperty(cPropMQS + PROP_MQS_PROCESSUTF), 
                        new Boolean(cProcessUTF)));

            try {
                // The current size is used as the default string, so a missing key parses back to
                // the same number, e.g. "10000" gives 10000; a malformed value is logged and
                // ignored.
                setBufferSize(Integer.parseInt(cLocalProperties.getProperty(
                    cPropMQS + PROP_MQS_BUFSIZE, "" + cBufferSize)));
            } catch (NumberFormatException bNEx) {
                Dbg.get().printException(this, null, bNEx);                            
            }
        
            if (cLocalProperties.containsKey(cPropMQS + PROP_PROCESS_ID)) {
                // Only the log label changes; it prefixes the success message written by run.
                cProcessID = cLocalProperties.getProperty(cPropMQS + PROP_PROCESS_ID);
            }
        }
        // The base class has no commit action for the chain and returns null; the loader subclass
        // returns its own object here instead.
        return(null);
    }


    /**
     *  setHostname
     */
    public static void setHostname(String mHostname) {
        // Static, so it applies to every connection made afterwards in the JVM.
        MQEnvironment.hostname = mHostname;
    }
    
    
    /**
     *  setPassword
     */
    public static void setPassword(String mPassword) {
        // Stored in a static MQEnvironment field shared by all instances.
        MQEnvironment.password = mPassword;
    }
    
    
    /**
     *  setPort
     */
    public static void setPort(int mPort) {
        // Static as well; a later call from any instance replaces it for all.
        MQEnvironment.port = mPort;
    }
    
    
    /**
     *  setProcessUTF
     */
    public void setProcessUTF(boolean newProcessUTF) {
        cProcessUTF = newProcessUTF;
    }


    /**
     * setQManager
     */
    public void setQManager(String mQManager) {
        cQManager = mQManager;
    }


    /**
     * setQOpenOptions
     */
    public void setQOpenOptions(int mQOpenOptions) {
        cQOpenOptions = mQOpenOptions;
    }


    /**
     * setQueue
     */
    public void setQueue(String mQueue) {
        cQueue = mQueue;
    }


    /**
     *  setUserID
     */
    public static void setUserID(String mUserID) {
        // Stored in a static MQEnvironment field, so it is used by every later connection in the
        // JVM.
        MQEnvironment.userID = mUserID;
    }


    /**
     * toString
     */
    @Override
    public String toString() {
        return(super.toString());
    }


}
