package com.jalnenor.ecim.foundation.basic;

import java.util.Date;

/**
 * Element for the generation of a XLE Log Entry
 */
public class DebugXLogEntry extends DebugLogEntry {
  
  /** tas Query-Log-Dokumentation-Component */
  public static final String COMP_TAS = "TAS";
  /** Dynamic Chains Documentation (for the statistical Log) */
  public static final String COMP_CHAINS = "CHN";
  
  /** tas Statistics Message */
  public static final String ACT_STATS = "Stats";
  
  /** the user that executed the logging event */  
  protected final String cExecUser;
  
  /** which component is executing the log Entry */
  protected final String cComponent;

  /** defining the processed Object-Action (for the performance dimension it is recommended to use the values of a "READ/INSERT/UPDATE/DELETE/PARSE" */
  protected final String cActionType;
  
  /** general data field */
  protected final String cData1;

  /** general data field */
  protected final String cData2;

  /** general data field */
  protected final String cData3;

  /** general data field */
  protected final String cData4;

  /** general data field */
  protected final String cData5;

  /** a date, that describes the log */
  protected final Date   cDataDate;
  
  /** an optional number-field for logging */
  protected final Number cDataNumber1;
  
  /** an optional number-field for logging */
  protected final Number cDataNumber2;
  
  /** an optional number-field for logging */
	protected final Number cDataNumber3;
  
  /** an optional number-field for logging */
  protected final Number cDataNumber4;
  
  /** an optional number-field for logging */
	protected final Number cDataNumber5;
  
  /** an optional id-field for logging */
	protected final Number cDataId1;

  /** an optional id-field for logging */
  protected final Number cDataId2;

  /** an optional id-field for logging */
	protected final Number cDataId3;

  /** an optional textCode-field for logging */
	protected final String  cDataDspTextCode;
  
  /** with which text-type is this text codeable? */
	protected final Number cDataTextTypeId;
	
    /** identification string for logging mandant(identifier for important key data) */
  protected final String cMandant;
  
    /** identification string for logging region(identifier for important key data)  */
  protected final String cRegion;
  
    /** identification string for logging client(identifier for important key data) */
  protected final String cClient;
  
    /** identification string for logging model(identifier for important key data) */
  protected final String cModel;
  
  /** identification string for logging companyCode(identifier for important key data) */
  protected final String cCompanyCode;
	

  /*Konstruktur**************************************************************/
   /**
   * Erzeugt eine Log-Besatzung mit der Klasse. Sie wird intern mit Timestamp und Core-Nr gefuellt
   * @param pUser user that executes this log entry
   * @param pExecUser real user that executes this log entry
   * @param pComponent which component is executing the log Entry
   * @param pActionType defining the processed Object-Action
   * @param pData1 general data field
   * @param pData2 general data field
   * @param pData3 general data field
   * @param pData4 general data field
   * @param pData5 general data field
   */
  public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, 
                        String pData1, String pData2, String pData3, String pData4, String pData5
                       ) {
    // Delegates with no date and no numbers; all remaining optional fields end up null.
    this(pUser, pExecUser, pComponent, pActionType, 
         pData1, pData2, pData3, pData4, pData5,
         null, null, null, null
        );
  }

   /**
   * extended constructor, initialises with some data 
   * @param pUser user that executes this log entry
   * @param pExecUser real user that executes this log entry
   * @param pComponent which component is executing the log Entry
   * @param pActionType defining the processed Object-Action
   * @param pData1 general data field
   * @param pData2 general data field
   * @param pData3 general data field
   * @param pData4 general data field
   * @param pData5 general data field
   * @param pDataDate date-field
   * @param pDataNumber1 number-field 
   * @param pDataNumber2 number-field 
   * @param pDataNumber3 number-field 
   */
  public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, 
                        String pData1, String pData2, String pData3, String pData4, String pData5,
                        java.util.Date pDataDate,
                        Number pDataNumber1, Number pDataNumber2, Number pDataNumber3
                        ) {
    // Ids, text code, text type and key-data fields (mandant through model) default to null.
    this(pUser, pExecUser, pComponent, pActionType, 
         pData1, pData2, pData3, pData4, pData5,
         pDataDate, pDataNumber1, pDataNumber2, pDataNumber3,
         null, null, null, null, null , null, null, null, null, null, null
        );
  }

  
     /**
   * extended constructor, initialises with some data 
   * @param pUser user that executes this log entry
   * @param pExecUser real user that executes this log entry
   * @param pComponent which component is executing the log Entry
   * @param pActionType defining the processed Object-Action
   * @param pData1 general data field
   * @param pData2 general data field
   * @param pData3 general data field
   * @param pData4 general data field
   * @param pData5 general data field
   * @param pDataDate date-field
   * @param pDataNumber1 number-field 
   * @param pDataNumber2 number-field 
   * @param pDataNumber3 number-field 
   * @param pDataNumber4 number-field 
   * @param pDataNumber5 number-field 
   * @param pDataId1 id-field 
   * @param pDataId2 id-field 
   * @param pDataId3 id-field 
   * @param pDataDspTextCode text-code-field
   * @param pDataTextTypeId text-type-field
   * @param pMandant essential data for log
   * @param pRegion essential data for log
   * @param pClient essential data for log
   * @param pModel essential data for log
   */
  public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, 
                        String pData1, String pData2, String pData3, String pData4, String pData5,
                        java.util.Date pDataDate,
                        Number pDataNumber1, Number pDataNumber2, Number pDataNumber3, Number pDataNumber4, Number pDataNumber5,
                        Number pDataId1, Number pDataId2, Number pDataId3, String pDataDspTextCode, Number pDataTextTypeId,
                        String pMandant, String pRegion, String pClient, String pModel) {
       // Company code defaults to null.
       this( pUser,  pExecUser,  pComponent,  pActionType, 
             pData1, pData2, pData3, pData4, pData5,
             pDataDate, pDataNumber1, pDataNumber2, pDataNumber3, pDataNumber4, pDataNumber5,
             pDataId1, pDataId2, pDataId3, pDataDspTextCode, pDataTextTypeId,
             pMandant, pRegion, pClient, pModel, null);
             }

        	/**
   * extended constructor, initialises with some data 
   * @param pUser user that executes this log entry
   * @param pExecUser real user that executes this log entry
   * @param pComponent which component is executing the log Entry
   * @param pActionType defining the processed Object-Action
   * @param pData1 general data field
   * @param pData2 general data field
   * @param pData3 general data field
   * @param pData4 general data field
   * @param pData5 general data field
   * @param pDataDate date-field
   * @param pDataNumber1 number-field 
   * @param pDataNumber2 number-field 
   * @param pDataNumber3 number-field 
   * @param pDataNumber4 number-field 
   * @param pDataNumber5 number-field 
   * @param pDataId1 id-field 
   * @param pDataId2 id-field 
   * @param pDataId3 id-field 
   * @param pDataDspTextCode text-code-field
   * @param pDataTextTypeId text-type-field
   * @param pMandant essential data for log
   * @param pRegion essential data for log
   * @param pClient essential data for log
   * @param pModel essential data for log
   * @param pCompanyCode essential data for log
   */
  public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, 
                        String pData1, String pData2, String pData3, String pData4, String pData5,
                        java.util.Date pDataDate,
                        Number pDataNumber1, Number pDataNumber2, Number pDataNumber3, Number pDataNumber4, Number pDataNumber5,
                        Number pDataId1, Number pDataId2, Number pDataId3, String pDataDspTextCode, Number pDataTextTypeId,
                        String pMandant, String pRegion, String pClient, String pModel, String pCompanyCode) {
    // The message is always null for this entry type; data goes in the typed fields instead.
    super(pUser, null);
    cExecUser   = pExecUser;
    cComponent  = pComponent;
    cActionType = pActionType;
    cData1      = pData1;
    cData2      = pData2;
    cData3      = pData3;
    cData4      = pData4;
    cData5      = pData5;
    cDataDate   = pDataDate;
    cDataNumber1 = pDataNumber1;
    cDataNumber2 = pDataNumber2;
    cDataNumber3 = pDataNumber3;
    cDataNumber4 = pDataNumber4;
    cDataNumber5 = pDataNumber5;
    cDataId1     = pDataId1;
    cDataId2     = pDataId2;
    cDataId3     = pDataId3;
    cDataDspTextCode     = pDataDspTextCode;
    cDataTextTypeId      = pDataTextTypeId;
    cMandant             = pMandant;
    cRegion              = pRegion;
    cClient              = pClient;
    cModel               = pModel;
    cCompanyCode         = pCompanyCode;
  }

  // superclass - override:
  @Override
  public String getUser() {
    // Same user format as the performance entry: "user|execUser", with the user repeated when
    // execUser is null.
    return cUser==null ? null : cUser+"|"+(cExecUser!=null ? cExecUser : cUser);
  }
  
// superclass - override:
  @Override
  public String getLogEntryShortName() {
    return "Dbg_XLE";
  } 
  
// superclass - override:
  @Override
  public String[] getColumnNames() {
    // 31 names, which must match getColumnValues by index; the shared channel columns come after
    // data5 here.
    return new String[] {"user", "execUser", "component", "actionType", "data1", "data2", "data3", "data4", "data5",
                         "logChannelNo", "logChannel", "physChannelNo", "className", "thread", "vmTS",
                         "dataDate", "dataNumber1", "dataNumber2", "dataNumber3", "dataNumber4", "dataNumber5",
                         "dataId1", "dataId2", "dataId3", "dataDspTextCode", "dataTextTypeId",
                         "mandant", "region", "client", "model", "companyCode"};
  } 
  
// superclass - override:
  @Override
  public Object[] getColumnValues() {
    // Order must follow getColumnNames exactly, because toString and the DB layout pair them by
    // position.
    return new Object[] {cUser, cExecUser,      cComponent,     cActionType,    cData1,         cData2,         cData3,         cData4,         cData5,         
                         cLogChannelNo, cLogChannel, cPhysChannelNo, cClassName, cThread, cTS,
                         cDataDate,   cDataNumber1, cDataNumber2, cDataNumber3, cDataNumber4, cDataNumber5,
                         cDataId1,    cDataId2,     cDataId3,     cDataDspTextCode, cDataTextTypeId,
                         cMandant,    cRegion,      cClient,      cModel,           cCompanyCode};
  }
}
