package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.Vector;

public class DBTransactionServer extends Singleton
  {
    
    // records of mapping from DB specific data types to standard Java types
    protected HashSet<String> cKnownQueryTypeMappings = new HashSet<String>(10, 1);
    protected HashSet<String> cKnownStoreTypeMappings = new HashSet<String>(10, 1);
    
    protected HashMap<String,String> cNLSDBParms = null;
    protected HashMap<String,String> cNLSInstParms = null;
    protected HashMap<String,String> cNLSSesOParms = null;
    protected HashMap<String,String> cNLSSesNParms = null;
    protected HashSet<String>  cNLSEnforcedKeys = new HashSet<String>(5,1);
    
    private String  cConnectionDescription = "";

    
    HashSet<String>   cDumpPersistOnTables;
    
    
    protected String  cDBStoreDateTSTimezone;
    
    
    /**
     * Builds a fixed-width text table comparing NLS parameters at database, instance and session
     * level; any of the four maps may be null and is then treated as empty.
     */
    private String buildNLSMap()
      {
        StringBuffer      sb = new StringBuffer(10000);
        HashSet<String>   mKeys = new HashSet<String>(20, 1);
        Iterator<String>  mKeyIt = null;
        String            mDBV = null;
        String            mInV = null;
        String            mSOV = null;
        String            mSNV = null;
        String            mMark = "| ";

        sb.append("NLS Parameter:           | Database:                     | Instance:                     | Session (original):           | Session (enforced):           |\n"
                + "----------------------------------------------------------------------------------------------------------------------------------------------------------\n");
        
        if (cNLSDBParms != null)
            mKeys.addAll(cNLSDBParms.keySet());
        
        if (cNLSInstParms != null)
            mKeys.addAll(cNLSInstParms.keySet());
        
        if (cNLSSesOParms != null)
            mKeys.addAll(cNLSSesOParms.keySet());
        
        if (cNLSSesNParms != null)
            mKeys.addAll(cNLSSesNParms.keySet());
        
        // Keys are the union of all four NLS maps, so a parameter known to only one level still
        // gets a row; missing values print as empty cells.
        Vector<String>  mIt = (Vector<String>) Sorter.quickSort(new Vector(mKeys), 1);
        
        mKeyIt = mIt.iterator();
        while (mKeyIt.hasNext())
          {
            Object    mKey = mKeyIt.next();
            
            mDBV = StringTool.nullToEmpty((cNLSDBParms == null ? null : cNLSDBParms.get(mKey)));
            mInV = StringTool.nullToEmpty((cNLSInstParms == null ? null : cNLSInstParms.get(mKey)));
            mSOV = StringTool.nullToEmpty((cNLSSesOParms == null ? null : cNLSSesOParms.get(mKey)));
            mSNV = StringTool.nullToEmpty((cNLSSesNParms == null ? null : cNLSSesNParms.get(mKey)));
            
            // Marker between the original and enforced session columns: "* " when the key was
            // explicitly enforced, "> " when the session value changed without being enforced, "|
            // " when both session values are equal (including both absent, since nulls become "").
            mMark = (cNLSEnforcedKeys.contains(mKey)) ? "* " : (mSOV.equals(mSNV) ? "| " : "> ");
            // Each cell is padded or cut to a fixed width (25 for the name, 30 for values) so the
            // columns line up under the header.
            sb.append(StringTool.normRString(mKey.toString(), 25, ' ', "..") + "| "
                    +  StringTool.normRString(mDBV, 30, ' ', "..") + "| "
                    +  StringTool.normRString(mInV, 30, ' ', "..") + "| "
                    +  StringTool.normRString(mSOV, 30, ' ', "..") + mMark
                    +  StringTool.normRString(mSNV, 30, ' ', "..") + "|\n");
          }
        
        return sb.toString();
      }

    private String listEntries(Enumeration<?> pEnts, String pHeadline)
      {
        StringBuffer    mEnts = new StringBuffer(5000);
        
        mEnts.append(pHeadline + "\n");
        // The separator is 10 characters longer than the headline, e.g. a 20-character headline
        // gets a 30-dash line.
        mEnts.append(StringTool.repeat("-", pHeadline.length() + 10) + "\n");
        try
          {
            while (pEnts.hasMoreElements())
                mEnts.append(pEnts.nextElement().toString() + "\n");
          }
        catch (NoSuchElementException mNSEEx)
          {
            mEnts.append("<...>");
          }
        
        mEnts.append(StringTool.repeat("-", pHeadline.length() + 10) + "\n");
        
        return mEnts.toString();
      }

    protected boolean isCLOBSupported(int txid)
      {
        // These flags live on the server found for the transaction id, not necessarily on this
        // instance.
        return getTransactionServerByID(txid).cCLOBSupported;
      }
    
    /**
     * addKnownStoreTypeMapping
     *   register a mapping from a Java type to a DB specific datatype during 
     *   a store operation.
     *   
     * @param pColType      Java object
     * @param pDBColTypeName datatype name
     * @param pDBColTypeId   datatype id
     */
    protected void addKnownStoreTypeMapping (Class<Object> pColType, String pDBColTypeName, int pDBColTypeId)
      {
        // Entries are text lines of the form "NAME(id)\t\ttype"; the set drops repeats of the same
        // mapping.
        cKnownStoreTypeMappings.add ("" + pDBColTypeName + "(" + pDBColTypeId + ")\t\t" + pColType);
      }
    
    /**
     * addKnownQueryTypeMapping
     *   register a mapping from a DB specific datatype to a Java type during 
     *   a query operation.
     *   
     * @param pColType      Java object
     * @param pDBColTypeName datatype name
     * @param pDBColTypeId   datatype id
     */
    protected void addKnownQueryTypeMapping (Class<Object> pColType, String pDBColTypeName, int pDBColTypeId)
      {
        cKnownQueryTypeMappings.add ("" + pDBColTypeName + "(" + pDBColTypeId + ")\t\t" + pColType);
      }

    protected boolean storeLOBsUsingRegStreams(int txid)
      {
        return getTransactionServerByID(txid).cStoreLOBsUsingRegStreams;
      }
    
    protected void setCLOBSupported(boolean pCLOBSupported, int txid)
      {
        getTransactionServerByID(txid).cCLOBSupported = pCLOBSupported;
      }

    public String getConnectionDescription()
      {
        return (cConnectionDescription);
      }
    
    
    /**
     * isLocalTRX
     *   returns if transaction id represents local transaction
     *   
     * @param  pTXID
     * @return 
     *        <code>true</code> if TXID represents a local transaction<br>
     *        <code>false</code> if TXID is from an open/parent transaction
     *
     */
    
    public boolean isLocalTRX(int pTXID)
      {
        // Only -1 marks "no open transaction", meaning the caller must start and end its own.
        return (pTXID == -1);
      }
    
    
    /**
     * beginLocalTRX
     *   begin a new TX, if the transaction is local.
     *   
     * 
     * @param  pTXID
     * @param  pIsLocal
     * @return new TX-Id in case <code>pIsLocal</code> is set<br>
     *         or TX-Id as passed in <code>pTXID</code>
     * @throws TransactionFailedException
     */
    
    public int beginLocalTRX(int pTXID, boolean pIsLocal) throws TransactionFailedException
      {
        // Starts a new transaction only when the caller owns it; otherwise the given id passes
        // through so work joins the outer transaction.
        return (pIsLocal ? beginTransaction() : pTXID);
      }

    /**
     * endLocalTRX
     *   close a local transaction.
     *   
     * 
     * @param  pTXID
     * @param  pIsLocal
     * @throws TransactionFailedException
     */
    
    public void endLocalTRX(int pTXID, boolean pIsLocal) throws TransactionFailedException
      {
        // Only the owner of a local transaction ends it; an outer transaction is left for its
        // owner to close.
        if (pIsLocal)
            endTransaction(pTXID);
      }
    
    /**
     * abortLocalTRX
     *   abort a local transaction.
     *   
     * 
     * @param  pTXID
     * @param  pIsLocal
     */
    
    public void abortLocalTRX(int pTXID, boolean pIsLocal)
      {
        // Outer transactions are not aborted here; failure handling for them rests with their
        // owner.
        if (pIsLocal)
            abortTransaction(pTXID);
      }

    // helper functions
    
    public static String[] getAllKnownDBTransactionServerIds()
      {
        // Starts from the registered singletons with the "dbx:" prefix; the prefix is cut off
        // below so the result holds bare server ids.
        ArrayList<String> mIds = new ArrayList<String>(Arrays.asList(Singleton.getSingletonIdsByPrefix("dbx:")));
        String[]        mExplMonitorList =
                            StringTool.splitString
                            (
                                StringTool.nullToEmpty(ConfigMap.get
                                    (
                                      "REINIT_TECMAP",
                                      ConfigMap.get().getSubCfg("dbx", "objectserver"), "monitorlist"
                                    )
                                ), ','
                            );
        HashSet<String> mKnownIds = null;
        String          mDefault = DBTransactionServer.getDefaultServerSpec();
        String          mId = null;

        for (int i = 0; i < mIds.size(); i++)
            mIds.set(i, mIds.get(i).substring("dbx:".length()));

        mKnownIds = new HashSet<String>(mIds);

        for (String element2 : mExplMonitorList)
          {
            // Empty entries in the configured monitor list stand for the default server spec, so
            // ",x" yields the default and "x".
            mId = StringTool.nvl(StringTool.emptyToNull(element2), mDefault);
            // The set keeps configured ids that are already registered from being listed twice,
            // while the list keeps insertion order until sorting.
            if (mKnownIds.add(mId))
                mIds.add(mId);
          }

        mIds = new ArrayList<String>(Sorter.quickSort(new Vector<Object>(mIds), 1));
        // After sorting, the first default spec found is moved to the front; at most one entry is
        // moved, and nothing changes if it is already first or absent.
        for (int i = 0; i < mIds.size(); i++)
            if (DBTransactionServer.isDefaultSpec(mIds.get(i)))
              {
                if (i > 0)
                    mIds.add(0, mIds.remove(i));
                
                break;
              }
        
        return mIds.toArray(new String[mIds.size()]);
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     */
    protected void logSQL(int ptxid, String pMessage, boolean pOnce, StringBuffer pMsgB)
      {
        // Logs on debug channel 4, the same channel logSQLBufferFlush writes to.
        logSQL(ptxid, pMessage, pOnce, pMsgB, 4);
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     * @param pChannel debugging channel
     */
    protected void logSQL(int ptxid, String pMessage, boolean pOnce, StringBuffer pMsgB, int pChannel)
      {
        // With no buffer the message is logged at once, with the transaction prefix; otherwise it
        // is collected in the buffer for a later flush.
        if (pMsgB == null)
          {
            if (pOnce)
                Dbg.get().dbgLogMessageOnce(pChannel, pChannel, this, (Throwable) null, null, getTrxLogPrefix(ptxid), pMessage);
            else
                Dbg.get().println(pChannel, this, null, getTrxLogPrefix(ptxid) + pMessage);
          }
        else
          {
            // The first message in an empty buffer gets the transaction prefix, later ones are
            // joined by " || " so one buffer becomes one log line.
            if (pMsgB.length() == 0)
                pMsgB.append(getTrxLogPrefix(ptxid));
            else
                pMsgB.append(" || ");
            
            // Line breaks are turned into spaces so the collected messages stay on one log line; a
            // null message adds nothing.
            pMessage = StringTool.nullToEmpty(pMessage).replace('\n', ' ').replace('\r', ' ');
            
            if (pOnce)
                Dbg.get().dbgLogMessageOnce(pChannel, this, (Throwable) null, null, "", pMessage, "", pMsgB);
            else
                pMsgB.append(pMessage);
          }
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     */
    protected void logSQL(int ptxid, String pMessage, StringBuffer pMsgB)
      {
        logSQL(ptxid, pMessage, false, pMsgB);
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     * @param pChannel debugging channel
     */
    protected void logSQL(int ptxid, String pMessage, StringBuffer pMsgB, int pChannel)
      {
        logSQL(ptxid, pMessage, false, pMsgB, pChannel);
      }

    /**
     * logSQL with check for open TRX plus support of a DB connection.<br>
     * If the context does not exist yet, create the message with the context data,
     * else appending message to the given context.
     * 
     * @param pCon the connection whose ID and msg. buffer to use.
     * @param pMessage 
     */
    protected void logSQL(DBConnection pCon, String pMessage)
      {
        logSQL(pCon.getId(), pMessage, false, pCon.getMsgB());
      }

    /**
     * logSQL with check for open TRX plus support of a DB connection.<br>
     * If the context does not exist yet, create the message with the context data,
     * else appending message to the given context.
     * 
     * @param pCon the connection whose ID and msg. buffer to use.
     * @param pMessage 
     * @param pChannel debugging channel
     */
    protected void logSQL(DBConnection pCon, String pMessage, int pChannel)
      {
        logSQL(pCon.getId(), pMessage, false, pCon.getMsgB(), pChannel);
      }

    /**
     * Writes out and empties a buffer filled by logSQL; a null or empty buffer logs nothing.
     */
    protected void logSQLBufferFlush(StringBuffer mSb)
      {
        if (mSb != null  &&  mSb.length() > 0)
          {
            String      mMsg = mSb.toString();
            
            // The message is copied before the buffer is cleared, so truncating to 500 characters
            // only shortens what is then deleted, not what gets logged.
            if (mSb.length() > 500)
                mSb.setLength(500);
            
            mSb.delete(0, mSb.length());
            Dbg.get().println(4, this, null, mMsg);
          }
      }

    /**
     * return true, if the given table name (without schema prefix, case-insensitive)
     * is one of the configured dump-on-persist tables.
     * 
     * @param pTablename
     * @return flag
     */
    protected boolean isDumpTable(String pTablename)
      {
        if (pTablename == null)
            return (false);
        
        // Only the part after the last dot is matched, upper-cased, so "schema.tab" and "TAB"
        // match the same entry; cDumpPersistOnTables must be set and hold upper-case names.
        int         dotPos = pTablename.lastIndexOf('.');

        return (cDumpPersistOnTables.contains(pTablename.substring(dotPos + 1).toUpperCase()));
      }
    
    /**
     * return date/time calendar instance with the timezone set for storing
     * DATETIME values as timestamp.
     * 
     * @return calendar instance, if timezone has been set or null otherwise.
     */
    protected Calendar getDBStoreDateTSCal()
      {
        // A new calendar is built per call, so callers get their own instance; an unknown timezone
        // id falls back to GMT as TimeZone.getTimeZone does.
        return (cDBStoreDateTSTimezone == null 
              ? null 
              : new GregorianCalendar(TimeZone.getTimeZone(cDBStoreDateTSTimezone)));
      }
    
  }
