package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.DebugLogEntry;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

import java.util.Date;

/**
 * Logs JSP requests to DTAW RequestLog (for WebMetrics).
 * 
 * Limit: -----------------------------------------------------------------
 * Web service requests are not part of this RequestLog!
 */
public class LogJSPRequestToWebMetricsRequestProcessor extends AbstractRequestProcessor {

	
	/**
	 * Processes requests.
	 */
	@Override
  public RequestProcessingEvent processRequestImpl(
      ControllerContext pControllerContext, 
      RequestContext pRequestContext) throws ControllerException {

        // Note on error handling: a failure while logging must not
        // make the request processing fail.

        try {
	    // Both contexts may be null, and "<null>" is then logged in their place.
	    JSPContext lNextContext = pRequestContext.getNextJSPContext();
	    JSPContext lPreviousContext = pRequestContext.getPreviousJSPContext();

	    // The entry is printed on debug channel 11 with no message text; the entry carries all the
	    // data.
	    Dbg.get().print(
	        11, 
	        LogJSPRequestToWebMetricsRequestProcessor.class, 
	        null, 
	        new RequestLogEntry(
            pRequestContext.getUserID(), 
            pRequestContext.getExecUserID(), 
            RequestLogEntry.COMPONENT, 
            RequestLogEntry.ACTIONTYPEJSPREQUEST, 
            pRequestContext.getComponent(), // note: "Component" is called "WebComponent" in ControllerContext 
                                            //       "Tool"      is called "Component"    in ControllerContext 
            pRequestContext.getEvent(), 
            lPreviousContext != null ? lPreviousContext.getPageName() : "<null>",
            lNextContext     != null ? lNextContext.getPageName()     : "<null>",
            lNextContext     != null ? lNextContext.getPageState()    : "<null>"
        ));

        } catch (Throwable lTheOnlyExceptionWeCatch) {
          // logging failures are ignored
        }
        
        return RPE_CONTINUE;
	}
	
	
	/**
	 * Wrapper class, represents a DTAW RequestLog (for WebMetrics) log entry.
	 */
	public class RequestLogEntry extends DebugLogEntry {
		
    /**
     * These two constants fill the component and action-type columns of every JSP request entry.
     */
    public static final String COMPONENT           = "FCF";
    public static final String ACTIONTYPEJSPREQUEST = "fcf.JSPRequest";
    
    
    
    /** Log entry specific data, in addition to the DebugLogEntry fields. */
    protected final String cExecUser         ;
    /**
     * The fields are final and are set only in the constructor, so an entry is fixed once built.
     */
    protected final String cComponent        ;
    protected final String cActionType       ;
    protected final String cData1            ;
    protected final String cData2            ;
    protected final String cData3            ;
    protected final String cData4            ;
    protected final String cData5            ;
    protected final Date   cDataDate         ;
    protected final Number cDataNumber1      ;
    protected final Number cDataNumber2      ;
    protected final Number cDataNumber3      ;
    
    
    /**
     * Constructor, uses the current date as data date and no data numbers.
     * <br/><br/>
     * Note on setting user attributes:
     * - User and ExecutionUser should be set if both are available.
     * - Otherwise User should be set and column ExecutionUser should be left empty.
     * - Only if the user is not known at all, both, User and ExecutionUser should be empty.
     * 
     * @param pUser             Mandatory. The user that requests or triggers the operation.
     * @param pExecUser         Optional. The user that performs the operation, if different.
     * @param pComponent        Mandatory. 'Software component deploying the dispatcher provider instance.
     * @param pActionType       Mandatory. Where the message is coming from and what the message contains
     * @param pData1            Optional. Additional information about the message event, e.g. session ID or cryptic error message
     * @param pData2            Optional. Additional information about the message event
     * @param pData3            Optional. Additional information about the message event
     * @param pData4            Optional. Additional information about the message event
     * @param pData5            Optional. Additional information about the message event
     */
    public RequestLogEntry(
          String  pUser            // 1. Mandatory.
        , String  pExecUser        // 2. Optional User that performs the operation, if different.
        , String  pComponent       // 3. Mandatory. 'Software component deploying the dispatcher provider instance.
        , String  pActionType      // 4. Mandatory. Where the message is coming from and what the message contains
        , String  pData1           // 5. Optional.
        , String  pData2           // 6.
        , String  pData3           // 7.
        , String  pData4           // 8.
        , String  pData5           // 9.
    ) {
      // Delegates with the creation time as data date and all three data numbers null.
      this( pUser, 
              pExecUser, 
            pComponent, 
          pActionType,
              pData1,
              pData2,
              pData3,
              pData4,
              pData5,
              new Date(),
              null,   
              null,   
              null);    
      return;
    }
    
    
    /**
     * Constructor.
     * 
     * @param pDataDate         Optional. Any date information related to the message event.
     * @param pDataNumber1      Optional. Any number information related to the message event. Can be a Timer or value to be summed up.
     * @param pDataNumber2      Optional. Any number information related to the message event. Can be a Timer or value to be summed up.
     * @param pDataNumber3      Optional. Any number information related to the message event. Can be a Timer or value to be summed up.
     */
    public RequestLogEntry(
              String  pUser            // 1. Mandatory.
            , String  pExecUser        // 2. Optional User that performs the operation, if different.
            , String  pComponent       // 3. Mandatory. 'Software component deploying the dispatcher provider instance.
            , String  pActionType      // 4. Mandatory. Where the message is coming from and what the message contains
            , String  pData1           // 5. Optional.
            , String  pData2           // 6.
            , String  pData3           // 7.
            , String  pData4           // 8.
            , String  pData5           // 9.
            , Date    pDataDate        //10. 
            , Number  pDataNumber1     //11.  
            , Number  pDataNumber2     //12. 
            , Number  pDataNumber3     //13. 
    ) {
      // The user goes to the DebugLogEntry base; ExecUser is held here so that getUser() can
      // combine both.
      super(pUser, null);
      
        cExecUser    = pExecUser       ;
        cComponent   = pComponent      ;
        cActionType  = pActionType     ;
        cData1       = pData1          ;
        cData2       = pData2          ;
        cData3       = pData3          ;
        cData4       = pData4          ;
        cData5       = pData5          ;
        cDataDate    = pDataDate       ;
        cDataNumber1 = pDataNumber1    ;
        cDataNumber2 = pDataNumber2    ;
        cDataNumber3 = pDataNumber3    ;

    }
    
    
    // =========================================================================


    /**
     * Returns "User|ExecUser" if ExecUser is set, otherwise "User|User";
     * null if no User is set.
     * 
     * Note that 'User' is mandatory for logging, 'ExecUser' is optional
     * for logging. 
     * @see com.jalnenor.ecim.foundation.basic.DebugLogEntry#getUser()
     * 
     * @return the normalized user for logging - "User|ExecUser"
     */    
    public String getUser() {
        // "alice" with no ExecUser gives "alice|alice", and "alice" with ExecUser "bob" gives
        // "alice|bob"; the ExecUser alone never appears without a user.
        return cUser != null ? (cUser + "|" + (cExecUser != null ? cExecUser : cUser)) : null;
    }


    public String getLogEntryShortName() {
      // Short name that identifies this entry type in the log.
      return "FCF.RQ";
    }
    
    
    /**
     * Returns the column names of the DebugLogEntry data combined with the
     * RequestLogEntry specific columns.
     * 
     * @see com.jalnenor.ecim.foundation.basic.DebugLogEntry#getColumnNames()
     */
    public String[] getColumnNames() {
        // The names must keep the same order and count as getColumnValues(), 20 entries each; the
        // value of "vmTS" comes from cTS.
        return new String[]{
                "user",             // from DebugLogEntry
                "execUser",         // from RequestLogEntry

                "component"         ,// from RequestLogEntry
                "actionType"        ,// from RequestLogEntry
                "data1"             ,// from RequestLogEntry
                "data2"             ,// from RequestLogEntry
                "data3"             ,// from RequestLogEntry
                "data4"             ,// from RequestLogEntry
                "data5"             ,// from RequestLogEntry
                "logChannelNo"      ,// from DebugLogEntry
                "logChannel"        ,// from DebugLogEntry
                "physChannelNo"     ,// from DebugLogEntry
                "className"         ,// from DebugLogEntry
                "thread"            ,// from DebugLogEntry
                "vmTS"              ,// from DebugLogEntry
                "dataDate"          ,// from RequestLogEntry
                "dataNumber1"       ,// from RequestLogEntry
                "dataNumber2"       ,// from RequestLogEntry
                "dataNumber3"         // from RequestLogEntry
                        
        };
    } // method
    
    
    /**
     * Returns the column values in the order of getColumnNames(), including
     * the RequestLogEntry specific data fields set in the constructor.
     *  
     * @see com.jalnenor.ecim.foundation.basic.DebugLogEntry#getColumnValues()
     */
    public Object[] getColumnValues() {
        // The raw cUser is used here and not getUser(), so the "user" column holds the user
        // without the ExecUser.
        Object[] lValues = {
                                      cUser           // from DebugLogEntry
                                    , cExecUser         // from RequestLogEntry
                            
                                    , cComponent        // from RequestLogEntry
                                    , cActionType       // from RequestLogEntry
                                    , cData1            // from RequestLogEntry
                                    , cData2            // from RequestLogEntry
                                    , cData3            // from RequestLogEntry
                                    , cData4            // from RequestLogEntry
                                    , cData5            // from RequestLogEntry
                                    , cLogChannelNo     // from DebugLogEntry
                                    , cLogChannel       // from DebugLogEntry
                                    , cPhysChannelNo    // from DebugLogEntry
                                    , cClassName        // from DebugLogEntry
                                    , cThread           // from DebugLogEntry
                                    , cTS               // from DebugLogEntry
                                    , cDataDate         // from RequestLogEntry
                                    , cDataNumber1      // from RequestLogEntry
                                    , cDataNumber2      // from RequestLogEntry
                                    , cDataNumber3      // from RequestLogEntry
                            }; 
        return lValues;
    } // method
    
    
  } // inner class
	
} // class
