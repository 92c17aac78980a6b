/*
 * Builds one extended debug log entry that adds an executing user, a component, an action type,
 * five text values, a date, numeric values and ids, a display text code with its type id, and four
 * scoping strings to the base entry. The three constructors chain into the full one, and each
 * shorter form passes null for every value it does not take. All fields are final, so an entry
 * cannot change after construction. getColumnNames and getColumnValues return parallel arrays of
 * thirty entries, with inherited channel, class, thread and timestamp values placed between data5
 * and dataDate.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Date;

public class DebugXLogEntry extends DebugLogEntry
{
    /**
     * Short component codes that callers can pass as pComponent; the constructor stores any string
     * as given.
     */
    public static final String COMP_TAS = "TAS";
    public static final String COMP_CHAINS = "CHN";
    
    /**
     * Action type value callers can pass as pActionType.
     */
    public static final String ACT_STATS = "Stats";
    
    /**
     * Final and assigned only in the full constructor; each one stays null when a shorter
     * constructor left it out.
     */
    protected final String cExecUser; 
    protected final String cComponent;
    protected final String cActionType;
    protected final String cData1;
    protected final String cData2;
    protected final String cData3;
    protected final String cData4;
    protected final String cData5;
    
    protected final Date cDataDate; 
    protected final Number cDataNumber1; 
    protected final Number cDataNumber2; 
    protected final Number cDataNumber3;
    protected final Number cDataNumber4; 
    protected final Number cDataNumber5;
    protected final Number cDataId1; 
    protected final Number cDataId2; 
    protected final Number cDataId3;
    
    protected final String cDataDspTextCode;
    protected final Number cDataTextTypeId;

    /**
     * Only the full constructor can set these four; both shorter forms leave them null.
     */
    protected final String cMandant; 
    protected final String cRegion;
    protected final String cClient; 
    protected final String cModel;
    
    public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, String pData1, String pData2, String pData3, String pData4, String pData5)
    {
        // Supplies null for the date and the first three numbers, so this form carries only text
        // data.
        this(pUser, pExecUser, pComponent, pActionType, pData1, pData2, pData3, pData4, pData5,
                null, null, null, null);
    }

    public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, String pData1, String pData2, String pData3, String pData4, String pData5,
            Date pDataDate,Number pDataNumber1,Number pDataNumber2,Number pDataNumber3)
    {
        // The eleven nulls fill, in order, number4, number5, the three ids, the display text code,
        // the text type id, mandant, region, client and model.
        this(pUser, pExecUser, pComponent, pActionType, pData1, pData2, pData3, pData4, pData5, 
                pDataDate, pDataNumber1, pDataNumber2, pDataNumber3, 
                null, null, null, null, null, 
                null, null, null, null, null, 
                null);
    }
    
    public DebugXLogEntry(String pUser, String pExecUser, String pComponent, String pActionType, String pData1, String pData2, String pData3, String pData4, String pData5,
            Date pDataDate,Number pDataNumber1,Number pDataNumber2,Number pDataNumber3,
            Number pDataNumber4,Number pDataNumber5,
            Number pDataId1,Number pDataId2, Number pDataId3,String pDataDspTextCode,Number pDataTextTypeId,
            String pMandant,String pRegion,
            String pClient,String pModel)
    {
        // The user goes to the superclass, which holds cUser for getUser and for column 0; this
        // class always passes null as the second superclass argument.
        super (pUser, null);

        cExecUser = pExecUser;
        cComponent = pComponent;
        cActionType = pActionType;
        cData1 = pData1; 
        cData2 = pData2;
        cData3 = pData3; 
        cData4 = pData4;
        cData5 = pData5;
        
        cDataDate = pDataDate;
        cDataNumber1 = pDataNumber1;
        cDataNumber2 = pDataNumber2;
        cDataNumber3 = pDataNumber3;
        cDataNumber4 = pDataNumber4;
        cDataNumber5 = pDataNumber5;
        cDataId1 = pDataId1;
        cDataId2 = pDataId2;
        cDataId3 = pDataId3;
        
        cDataDspTextCode = pDataDspTextCode;
        cDataTextTypeId = pDataTextTypeId;
        
        cMandant = pMandant;
        cRegion = pRegion;
        cClient=pClient;
        cModel=pModel;
    }

    // User|ExecUser, the user itself stands in for a missing exec user
    public String getUser()
    {return cUser != null ? cUser + "|" + ((cExecUser == null) ? cUser : cExecUser) : null;}

    /**
     * Fixed short name; every instance returns the same value.
     */
    public String getLogEntryShortName() 
    {return "Dbg_XLE";}

    /** 
     * Return the names of the table attributes corresponding to the debug log entry
     */
    public String[] getColumnNames()
    {
        // Order matters: index i here names value i in getColumnValues. For example, index 9
        // "logChannelNo" pairs with cLogChannelNo and index 14 "vmTS" pairs with cTS. A new column
        // must be added at the same position in both arrays.
        return new String[] {  "user", "execUser", "component", "actionType", "data1", "data2", "data3", 
                "data4", "data5", "logChannelNo", "logChannel", "physChannelNo", "className", "thread", 
                "vmTS", "dataDate", "dataNumber1", "dataNumber2", "dataNumber3", "dataNumber4", "dataNumber5",
                "dataId1","dataId2","dataId3","dataDspTextCode","dataTextTypeId","mandant",
                "region","client","model"};
    }

    /** 
     * Return the values of the table attributes corresponding to this entry
     */
    public Object[] getColumnValues()
    {
        // Column 0 holds the raw cUser, not the combined "user|execUser" string from getUser,
        // because execUser has its own column 1.
        return new Object[] {  cUser, cExecUser, cComponent, cActionType, cData1, cData2, cData3, 
                cData4, cData5, cLogChannelNo, cLogChannel, cPhysChannelNo, cClassName, cThread, 
                cTS, cDataDate, cDataNumber1, cDataNumber2, cDataNumber3, cDataNumber4, cDataNumber5,
                cDataId1, cDataId2, cDataId3, cDataDspTextCode, cDataTextTypeId, cMandant, 
                cRegion, cClient, cModel};
    }
}
