package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.OTSingletonDB;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * It is possible to create Surveys with which e.g. additional Information for
 * some objects can be gathered.
 * With Surveys for each object separate answers may be given to the same
 * questions. The answers given to one object can be stored as an answerhead.
 * For Questions of some types standard answers may be determined.
 */
public class OTSurveySingleton extends OTSingletonDB
{

    public static final String ID = "SV_SURVEY";    
    public static final String DYNCHANNEL = "sv.sl.dbg";
    public static final String DYNCHANNELNAME = "SV_SL_DBG";
    
    /**
     * Contains the configured answer mappings, keyed by displaytext type
     * and displaytext code.
     */
    protected Map cDisplayTextMappings;
    
    protected static final String DISPLAYTEXT_MAPPINGS = "DisplayTextAnswerMappings";
    
    public OTSurveySingleton(String pSingletonId) throws InitException
    {
        super(pSingletonId);
        String METHOD = "<new>(): ";
        
        try
        {
            // Three debug channels, levels 0 to 2, are registered under the "SV_SL_DBG" name with
            // the level appended. dbg0 is used below to dump the final mappings.
            dbg0 = Dbg.get().getChannelByName(DYNCHANNELNAME+"0", DYNCHANNELNAME+"0", DYNCHANNEL+"0");
            dbg1 = Dbg.get().getChannelByName(DYNCHANNELNAME+"1", DYNCHANNELNAME+"1", DYNCHANNEL+"1");
            dbg2 = Dbg.get().getChannelByName(DYNCHANNELNAME+"2", DYNCHANNELNAME+"2", DYNCHANNEL+"2");
            
            // The data container classes are registered before any query method below can use
            // them.
            registerDC((SVSurveyDC.class));
            registerDC((SVSurveySectionDC.class));
            registerDC((SVSurveyAssignDC.class));
            registerDC((SVSurveyQuestionDC.class));
            registerDC((SVSurveyAnswerHeadDC.class));
            registerDC((SVSurveyAnswerDC.class));

            // Initialisation fails here if the "FDTSurvey" module does not meet the 1.0 version
            // required by this code.
            DBObjectAccess.get().checkModuleRequiredVersion("FDTSurvey",1,0);

            //read mappings for displaytext types
            cDisplayTextMappings = ConfigMap.get().getSubConfig(pSingletonId,DISPLAYTEXT_MAPPINGS);
            // The same config key is read twice: as a sub-config map holding the code mappings,
            // and as a plain value listing the text types to check. If the list is missing or
            // empty, the mapping map is kept as read and no checks or translations are done.
            String[] bDTMaps = StringTool.splitString((String) ConfigMap.get().get(pSingletonId + "." + DISPLAYTEXT_MAPPINGS));
            //everything defined
            if (null != bDTMaps && 0 < bDTMaps.length)
            {
                //initialize much used objects      
                DisplayTextTransformer bDTTr = DisplayTextTransformer.get();
                
                Set bCheckedMappings = new HashSet();
                Map bTranslatedMappings = new HashMap();
                
                Locale[] bLocales = bDTTr.getLimitedLocales();
                Long bTTID = null;
                String bTTName = null;
                List bDTexts;
                DisplayTextDC bDText;
                String bKey;
                int i,l;
                for(i=0;i<bDTMaps.length;i++)
                {
                    // An entry made only of digits is taken as a text type id. Anything else is
                    // taken as a text type name and resolved to an id. Either way, bTTID and
                    // bTTName both end up filled, because the fallback lookup below needs both.
                    if(NumberTool.isNumber(bDTMaps[i])) 
                    {
                        bTTID = new Long(bDTMaps[i]);
                        bTTName = bDTTr.getDisplayTextType(bTTID).getTextType();
                    }
                    else
                    {
                        bTTName = bDTMaps[i];
                        bTTID = bDTTr.getDisplayTextTypeId(bDTMaps[i]);
                    }
                    
                    // A text type listed twice in the config, whether by id or by name, is scanned
                    // only once. The id is the set key, so "12" and the name that resolves to id
                    // 12 count as the same type.
                    if(!bCheckedMappings.contains(bTTID))
                    {
                        for(l=0;l<bLocales.length;l++)
                        {
                            bDTexts = bDTTr.getAnyByType(bTTID,bLocales[l]);
    
                            for (Iterator d = bDTexts.iterator(); d.hasNext();)
                            {
                                bDText = (DisplayTextDC)d.next();
                                // Lookups at runtime always use the key "<typeId>.<code>", for
                                // example "12.YES". Name-keyed config entries are copied under
                                // this id form so that getDisplayTextAnwserMapping finds them.
                                bKey = bTTID + "." + bDText.getCode();
                                //translation missing
                                if(!cDisplayTextMappings.containsKey(bKey))
                                {
                                    //fall back to the mapping keyed by texttype name
                                    if(cDisplayTextMappings.containsKey(bTTName + "." + bDText.getCode()))
                                    {
                                        // Name-keyed entries are collected in a separate map and
                                        // merged after the loop. This keeps cDisplayTextMappings
                                        // from changing while it is being checked for other codes.
                                        // An id-keyed entry in the config takes priority, since
                                        // the name entry is only used when the id key is missing.
                                        bTranslatedMappings.put(bKey, cDisplayTextMappings.get(bTTName + "." + bDText.getCode()));
                                    }
                                    //complain
                                    else Dbg.get().println(3,this,pSingletonId,METHOD + "missing DisplayTextAnswerMapping for " + bKey);
                                }
                            }                  
                        }
                        // The type is marked as checked only after every limited locale has been
                        // scanned. The same code can appear in several locales, so a missing
                        // mapping may be logged once per locale.
                        bCheckedMappings.add(bTTID);
                    }
                }
                // Entries with the same key overwrite existing ones, but only keys that were
                // missing are ever collected here. So no configured id-keyed value is replaced.
                cDisplayTextMappings.putAll(bTranslatedMappings);
                
                if(Dbg.get().isLogicalChannelActive(dbg0)) 
                    Dbg.get().println(dbg0,this,pSingletonId,METHOD + "DisplayTextAnswerMappings=\n\t" + cDisplayTextMappings);
            }

            // Only reached when every step above succeeded. Any Exception or Error goes to
            // initFailed instead, so a failed init is recorded rather than thrown out of the
            // constructor.
            initSucceeded(this.getClass());
        }
        catch (Exception e)
        {
            // Exceptions are wrapped in an InitException that names the class. Errors are passed
            // on unwrapped.
            initFailed(new InitException("Failed to initialize " + cClassName + "!", e));
        }
        catch (Error er)
        {
            initFailed(er);
        }
    }
    
    /**
     * Use this method to get the instance.
     * @return the singleton instance
     * @throws InitException if init of this singleton leaded to an error
     */
    public static OTSurveySingleton get() throws InitException
    {
        // When no instance is registered, a new one is built. The constructor reports success or
        // failure through initSucceeded/initFailed.
        OTSurveySingleton result = (OTSurveySingleton) getSingleton(ID);
        return (null == result ? new OTSurveySingleton(ID) : result);
    }

    /**
     * Creates a new SurveyDC. This is to avoid having to publish the DC through the interface.
     * @param pLocale which locale should be used for multilingual value option list.
     * @return returns a new SVSurveyDC.
     * @exception IllegalAccessException if DC could not be aquired
     * @exception InstantiationException if DC could not be aquired
     * @exception ClassNotFoundException when not able to instantiate new SVSurveyDC object
     */
    public SVSurveyDC createSurveyDC(Locale pLocale) throws IllegalAccessException, InstantiationException,
        ClassNotFoundException
    {
        // The DC is created reflectively by class name and then localised, so the caller gets a DC
        // whose option lists are set for pLocale.
        return (SVSurveyDC)
            localizeDC(
                (SVSurveyDC) ReflectTool.classForNameEx(SVSurveyDC.class.getName()).newInstance(),pLocale
        );
    }

    /**
     * Creates a new SurveyQuestionDC. This is to avoid having to publish the DC through the interface.
     * @param pLocale which locale should be used for multilingual value option list.
     * @return returns a new SVSurveyQuestionDC.
     * @exception IllegalAccessException if DC could not be aquired
     * @exception InstantiationException if DC could not be aquired
     * @exception ClassNotFoundException when not able to instantiate new SVSurveyQuestionDC object
     */
    public SVSurveyQuestionDC createSurveyQuestionDC(Locale pLocale) throws IllegalAccessException, InstantiationException,
        ClassNotFoundException
    {
        return (SVSurveyQuestionDC)
            localizeDC(
                (SVSurveyQuestionDC) ReflectTool.classForNameEx(SVSurveyQuestionDC.class.getName()).newInstance(),pLocale
        );
    }  
    
    /**
     * Creates a new SurveyAnswerDC. This is to avoid having to publish the DC through the interface.
     * @param pLocale which locale should be used for multilingual value option list.
     * @return returns a new SVSurveyAnswerDC.
     * @exception IllegalAccessException if DC could not be aquired
     * @exception InstantiationException if DC could not be aquired
     * @exception ClassNotFoundException when not able to instantiate new SVSurveyAnswerDC object
     */
    public SVSurveyAnswerDC createSurveyAnswerDC(Locale pLocale) throws IllegalAccessException, InstantiationException,
        ClassNotFoundException
    {
        return (SVSurveyAnswerDC)
            localizeDC(
                (SVSurveyAnswerDC) ReflectTool.classForNameEx(SVSurveyAnswerDC.class.getName()).newInstance(),pLocale
        );
    }  
    
    /** 
     * returns the answer mapped to a displaytext of a displaytext type of a standard option. 
     * The result of this methods is defined by the config key DisplayTextAnswerMappings 
     *
     * @param pTexttypeID the texttypeid which is used to look for the mapped anwser
     * @param pCode the original answer
     */
    public String getDisplayTextAnwserMapping(Long pTexttypeID, String pCode)
    {
        // The key must match the "<typeId>.<code>" form built in the constructor. A null id or
        // code becomes the text "null" in the key. Returns null when no mapping is configured.
        return (String) cDisplayTextMappings.get(pTexttypeID + "." + pCode);
    }
    
    // ------------------------------------------------------------------------
    // ------ Methods for multi fetch -----------------------------------------
    //
    /**
     *  Everything is done in a central method for all get methods. Optimization
     *  then can be done easier. 
     **/
    protected ResultObject getSurveys_internal(String pCallerMETHOD, int pTxID,
        Long pObjectID, Boolean pIsDeleted, Boolean pShowAnyObject,
        String pSVNumber, String pTitle, String pDescription,
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
    throws QueryException
    {
        // The caller name is required; it is used in debug output and passed to the paged query.
        checkObligatoryParameter(pCallerMETHOD, "pCallerMETHOD", "getSurveys_internal(): ");
        String[] bParamNames =
            new String[] {
                "COUNT_SPEC",
                "I_OBJECTID",
                "I_IS_DELETED",
                "I_SHOW_ANY_OBJECT",
                "I_SV_NUMBER",
                "I_TITLE",
                "I_DESCRIPTION",
                "FROM_IDX",
                "TO_IDX",
                "ORDER_BY" };

        // Order must match bParamNames one to one. Slot 0 is the COUNT_SPEC value, null for the
        // full query. Text filters are escaped before use, and Booleans are converted to SQL
        // template values.
        Object[] bParamVals =
            new Object[] {
                null,
                pObjectID,
                BooleanTool.toSQLTemplValue(pIsDeleted),
                BooleanTool.toSQLTemplValue(pShowAnyObject),
                SQLStringTool.escape(pSVNumber),
                SQLStringTool.escape(pTitle),
                SQLStringTool.escape(pDescription),
                ((0 < pFromIdx) ? (Object) new Integer(pFromIdx) : (Object) null),
                ((0 < pToIdx) ? (Object) new Integer(pToIdx + 1) : (Object) null),
                pOrderBy };

        // The count query takes only the leading filter parameters. The last three entries
        // (FROM_IDX, TO_IDX, ORDER_BY) are dropped because a row count needs neither paging nor
        // ordering. For example, 10 names become a 7-name count array. This only works while those
        // three stay at the end of both arrays, in the same order.
        String[] bParamNamesCnt = new String[bParamNames.length - 3];
        System.arraycopy(bParamNames, 0, bParamNamesCnt, 0, bParamNamesCnt.length); //count query without paging and ordering parameters
        Object[] bParamValsCnt = new Object[bParamVals.length - 3];
        System.arraycopy(bParamVals, 0, bParamValsCnt, 0, bParamValsCnt.length);
        // COUNT_SPEC is "*" only in the count query.
        bParamValsCnt[0] = "*";
        
        return localizeDC(
            queryResultWithPagingAutoMode(pTxID, SVSurveyDC.class, pCallerMETHOD, pFromIdx, pToIdx,
            "getSurveys",
            bParamNamesCnt, bParamValsCnt, bParamNames, bParamVals,pLastCount),pLocale
        );    
    }
    
    /**
    * Fetches Surveys for the given search criteria.
    * @param pObjectID search objectid
    * @param pIsDeleted is deleted or not
    * @param pShowAnyObject if true, all objects will be searched. Otherwise only the objects that belong to no objectowner or to the objectowner of the user
    * @param pSVNumber search number
    * @param pTitle search title
    * @param pDescription search description    
    * @param pLocale which locale should be used for multilingual fetch.
    * @param pFromIdx starting index for paging
    * @param pToIdx ending index for paging 
    * @param pOrderBy OrderBy columns
    * @return a ResultObject with the found SVSurveyDCs.
    * @exception QueryException 
    */
    public ResultObject getSurveys(Long pObjectID, Boolean pIsDeleted, Boolean pShowAnyObject,
        String pSVNumber, String pTitle, String pDescription,
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    { 
        return getSurveys_internal(
            "getSurveys(): ",-1,pObjectID,pIsDeleted,pShowAnyObject,pSVNumber,pTitle,pDescription,
            pFromIdx,pToIdx,pOrderBy,pLastCount,pLocale);
    }
    
    /**
     * Fires a query against the same tables as in getSurveys_internal but do not return
     * the surveys itself but instead return all surveyassignments which are connected to 
     * one of the surveys, which containts the search filter.
     * @param pCallerMETHOD method name for DBG and other output
     * @param pTxID transactionID 
     **/ 
    protected ResultObject getSurveyAssigns_internal( String pCallerMETHOD, int pTxID,
        Long pObjectID, Long pSurveyID, String pObjectType, Long pObjectTableID,
        Boolean pIsDeleted, Boolean pShowAnyObject,
        String pTitle, String pDescription,
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        // This method does not check that pCallerMETHOD is present, unlike the other _internal
        // methods.
        String[] bParamNames =
            new String[] {
                "COUNT_SPEC",
                "I_OBJECTID",
                "I_SURVEY_ID",
                "I_OBJ_TYPE",
                "I_OBJ_TABLE_ID",
                "I_IS_DELETED",
                "I_SHOW_ANY_OBJECT",
                "I_TITLE",
                "I_DESCRIPTION",
                "FROM_IDX",
                "TO_IDX",
                "ORDER_BY" };

        // Same layout as the names above. Slot 0 is null and the last three are paging and
        // ordering, which the count copy relies on.
        Object[] bParamVals =
            new Object[] {
                null,
                pObjectID,
                pSurveyID,
                SQLStringTool.escape(pObjectType),
                pObjectTableID,
                BooleanTool.toSQLTemplValue(pIsDeleted),
                BooleanTool.toSQLTemplValue(pShowAnyObject),
                SQLStringTool.escape(pTitle),
                SQLStringTool.escape(pDescription),
                ((0 < pFromIdx) ? (Object) new Integer(pFromIdx) : (Object) null),
                ((0 < pToIdx) ? (Object) new Integer(pToIdx + 1) : (Object) null),
                pOrderBy };

        String[] bParamNamesCnt = new String[bParamNames.length - 3];
        System.arraycopy(bParamNames, 0, bParamNamesCnt, 0, bParamNamesCnt.length); //count query without paging and ordering parameters
        Object[] bParamValsCnt = new Object[bParamVals.length - 3];
        System.arraycopy(bParamVals, 0, bParamValsCnt, 0, bParamValsCnt.length);
        bParamValsCnt[0] = "*";
        
        return localizeDC(
            queryResultWithPagingAutoMode(pTxID, SVSurveyAssignDC.class, pCallerMETHOD, pFromIdx, pToIdx,
            "getSurveyAssigns",
            bParamNamesCnt, bParamValsCnt, bParamNames, bParamVals, pLastCount),pLocale);
    }
    
    /**
     * Fetches all SurveyAssignDCs for the given search condition.
     * @param pObjectID objectID (should be objectowner security object of surveyassigns)
     * @param pSurveyID surveyid
     * @param pObjectType objecttype that has to match
     * @param pObjectTableID objecttableid that has to match
     * @param pIsDeleted should surveyassigns that are marked as deleted be fetched
     * @param pShowAnyObject show any object's surveyassigns
     * @param pTitle search title
     * @param pDescription search description     
     * @param pLocale which locale to use for multilingual search
     * @param pFromIdx starting index for paging
     * @param pToIdx ending index for paging
     * @return all found Assignments of Surveys for the given criteria
     * @exception QueryException
     */
    public ResultObject getSurveyAssigns(Long pObjectID, Long pSurveyID,
        String pObjectType, Long pObjectTableID,
        Boolean pIsDeleted, Boolean pShowAnyObject,      
        String pTitle, String pDescription,
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        return getSurveyAssigns_internal( 
            "getSurveyAssigns(): ",-1,pObjectID,pSurveyID,pObjectType,
            pObjectTableID,pIsDeleted,pShowAnyObject,
            pTitle,pDescription,pFromIdx,pToIdx,
            pOrderBy,pLastCount,pLocale);
    }
    
    /**
     * Returns a list with the result of the getSurveyAssigns_internal method
     * for the given object type and object table id, without paging.
     */
    public List getSurveyAssingsByObject(String pObjectType, Long pObjectTableID, Long pSurveyID,
        Boolean pIsDeleted, Boolean pShowAnyObject,String pOrderBy, Locale pLocale) 
        throws QueryException
    {
        String METHOD = "getSurveyAssingsByObject(): ";
        // Object type and table id are both required. Paging is turned off with -1,-1, so the
        // whole result list is returned.
        checkObligatoryParameter(pObjectType, "pObjectType", METHOD);
        checkObligatoryParameter(pObjectTableID, "pObjectTableID", METHOD);

        return getSurveyAssigns_internal(
            METHOD, -1,
            null,
            pSurveyID,
            pObjectType,pObjectTableID,
            pIsDeleted, pShowAnyObject,
            null, null,
            -1,-1,
            pOrderBy,null,pLocale
        ).getResult();
    }
    
    protected ResultObject getSurveySections_internal( String pCallerMETHOD, int pTxID,
        Long pObjectID, Long pSurveyID, Long pPage,
        String pTitle, Long pPosition,        
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    
    {
        checkObligatoryParameter(pCallerMETHOD, "pCallerMETHOD", "getSurveySections_internal(): ");
        String[] bParamNames =
            new String[] {
                "COUNT_SPEC",
                "I_OBJECTID",
                "I_SURVEY_ID",
                "I_PAGE",
                "I_TITLE",
                "I_POSITION",
                "FROM_IDX",
                "TO_IDX",
                "ORDER_BY" };

        Object[] bParamVals =
            new Object[] {
                null,
                pObjectID,
                pSurveyID,                
                pPage,              
                SQLStringTool.escape(pTitle),
                pPosition,
                ((0 < pFromIdx) ? (Object) new Integer(pFromIdx) : (Object) null),
                ((0 < pToIdx) ? (Object) new Integer(pToIdx + 1) : (Object) null),
                pOrderBy };

        String[] bParamNamesCnt = new String[bParamNames.length - 3];
        System.arraycopy(bParamNames, 0, bParamNamesCnt, 0, bParamNamesCnt.length); //count query without paging and ordering parameters
        Object[] bParamValsCnt = new Object[bParamVals.length - 3];
        System.arraycopy(bParamVals, 0, bParamValsCnt, 0, bParamValsCnt.length);
        bParamValsCnt[0] = "*";
        
        return localizeDC(
            queryResultWithPagingAutoMode(pTxID, SVSurveySectionDC.class, pCallerMETHOD, pFromIdx, pToIdx,
            "getSurveySections",
            bParamNamesCnt, bParamValsCnt, bParamNames, bParamVals, pLastCount),pLocale
        );       
    }
    
    /**
     * Fetches Surveysections for the given search criteria.
     * @param pObjectID object id
     * @param pSurveyID surveyid
     * @param pPage search page
     * @param pTitle search title
     * @param pPosition search position
     * @param pFromIdx starting index for paging
     * @param pToIdx ending index for paging 
     * @param pOrderBy OrderBy columns
     * @return a ResultObject with the found SVSurveySectionDCs.
     * @exception QueryException 
     */
    public ResultObject getSurveySections(Long pObjectID, Long pSurveyID,
        Long pPage, String pTitle, Long pPosition,
        int pFromIdx, int pToIdx, String pOrderBy,Long pLastCount, Locale pLocale)
        throws QueryException
    {
        return getSurveySections_internal( 
            "getSurveySections(): ",-1,pObjectID,pSurveyID,pPage,pTitle,pPosition,
            pFromIdx,pToIdx,pOrderBy,pLastCount,pLocale);
    }
    
    /**
     * Fetches all SurveySectionDCs for the given search condition.
     * @param pSurveyID surveyid
     * @param pOrderBy OrderBy-string
     * @return all found sections for the given survey
     * @exception QueryException
     */
    public List getSurveySectionsBySurveyID(Long pSurveyID, String pOrderBy, Locale pLocale) 
    throws QueryException
    {
        String METHOD = "getSurveySectionsBySurveyID(): ";
        checkObligatoryParameter(pSurveyID, "pSurveyID", METHOD);

        return getSurveySections_internal(
            METHOD, -1,
            null, pSurveyID, null,
            null, null,
            -1,-1,
            pOrderBy, null, pLocale
        ).getResult();
    }
    
    /**
     * Fetches all SurveySectionDCs for the given search condition.
     * @param pAssignDC the assign to which the section corresponds to
     * @param pOrderBy OrderBy-string
     * @return all found sections for the given assign
     * @exception QueryException
     */
    public List getSurveySectionsByAssign(SVSurveyAssignDC pAssignDC, String pOrderBy, Locale pLocale) 
    throws QueryException
    {
        String METHOD = "getSurveySectionsByAssign: ";
        checkObligatoryParameter(pAssignDC, "pAssignDC", METHOD);

        return getSurveySections_internal(
            METHOD, -1,
            null, pAssignDC.getSurveyId(),null,
            null, null,
            -1,-1,
            pOrderBy, null, pLocale
        ).getResult();
    }
    
    protected ResultObject getSurveyQuestions_internal( String pCallerMETHOD, int pTxID,
        Long pObjectID, Boolean pIsDeleted, Boolean pShowAnyObject,
        Long pSurveyID, Long pSectionID, Long pPosition,
        String pQuestion, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        // The fallback method name given here is used only when this check reports a missing
        // caller name.
        checkObligatoryParameter(pCallerMETHOD, "pCallerMETHOD", "getSurveys_internal(): ");
        String[] bParamNames =
            new String[] {
                "COUNT_SPEC",
                "I_OBJECTID",
                "I_IS_DELETED",
                "I_SHOW_ANY_OBJECT",               
                "I_SURVEY_ID",
                "I_SECTION_ID",
                "I_POSITION",
                "I_QUESTION",
                "FROM_IDX",
                "TO_IDX",
                "ORDER_BY" };

        Object[] bParamVals =
            new Object[] {
                null,
                pObjectID,
                BooleanTool.toSQLTemplValue(pIsDeleted),
                BooleanTool.toSQLTemplValue(pShowAnyObject),
                pSurveyID,
                pSectionID,
                pPosition,
                SQLStringTool.escape(pQuestion),              
                ((0 < pFromIdx) ? (Object) new Integer(pFromIdx) : (Object) null),
                ((0 < pToIdx) ? (Object) new Integer(pToIdx + 1) : (Object) null),
                pOrderBy };

        String[] bParamNamesCnt = new String[bParamNames.length - 3];
        System.arraycopy(bParamNames, 0, bParamNamesCnt, 0, bParamNamesCnt.length); //count query without paging and ordering parameters
        Object[] bParamValsCnt = new Object[bParamVals.length - 3];
        System.arraycopy(bParamVals, 0, bParamValsCnt, 0, bParamValsCnt.length);
        bParamValsCnt[0] = "*";
        
        return localizeDC(
            queryResultWithPagingAutoMode(pTxID, SVSurveyQuestionDC.class, pCallerMETHOD,
            pFromIdx, pToIdx,
            "getSurveyQuestions",
            bParamNamesCnt, bParamValsCnt, bParamNames, bParamVals,pLastCount),pLocale
        );       
    }
    
    /**
     * Fetches Surveyquestions for the given search criteria.
     * @param pObjectID object id
     * @param pIsDeleted search isdeleted
     * @param pShowAnyObject show objects of any objectowner
     * @param pSurveyID surveyid
     * @param pSectionID sectionid
     * @param pPosition search position
     * @param pQuestion search question
     * @param pOrderBy OrderBy-string
     * @param pFromIdx starting index for paging
     * @param pToIdx ending index for paging
     * @return a ResultObject with the found SVSurveyQuestionDCs.
     * @exception QueryException 
     */
    public ResultObject getSurveyQuestions(Long pObjectID, Boolean pIsDeleted, Boolean pShowAnyObject,
        Long pSurveyID, Long pSectionID, Long pPosition,
        String pQuestion, int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        return getSurveyQuestions_internal(
            "getSurveyQuestions(): ",-1,pObjectID,pIsDeleted,pShowAnyObject,
            pSurveyID,pSectionID,
            pPosition,pQuestion,pFromIdx,pToIdx,pOrderBy,pLastCount,pLocale);
    }
    
    /**
     * Fetches all SurveyQuestionDCs for the given search condition.
     * @param pSectionID sectionid
     * @param pOrderBy OrderBy-string
     * @return the list of found SVSurveyQuestionDCs.
     * @exception QueryException 
     */
    public List getSurveyQuestionsBySectionID(Long pSectionID, String pOrderBy, Locale pLocale) 
    throws QueryException
    {
        String MEHTOD = "getSurveyQuestionsBySectionID(): ";
        checkObligatoryParameter(pSectionID, "pSectionID", MEHTOD);

        return getSurveyQuestions_internal(
            MEHTOD, -1,
            null, null, null,
            null, pSectionID, null,
            null, -1,-1,
            pOrderBy,null, pLocale
        ).getResult();
    }
    
    /**
     * Fetches all SurveyQuestionDCs for the given search condition.
     * @param pSectionDC the section whose questions should be fetched
     * @param pOrderBy OrderBy-string
     * @return the list of found SVSurveyQuestionDCs.
     * @exception QueryException 
     */
    public List getSurveyQuestionsBySection(SVSurveySectionDC pSectionDC, String pOrderBy, Locale pLocale) 
    throws QueryException
    {
        String MEHTOD = "getSurveyQuestionsBySection(): ";
        checkObligatoryParameter(pSectionDC, "pSectionDC", MEHTOD);

        // The section's object id is passed as the section filter.
        return getSurveyQuestions_internal(
            MEHTOD, -1,
            null, null, null,
            null, pSectionDC.getObjectID(), null,
            null, -1,-1,
            pOrderBy,null, pLocale
        ).getResult();
    }    
    
    protected ResultObject getSurveyAnswerHeads_internal(String pCallerMETHOD, int pTxID,
        Long pObjectID, Long pSurveyAssignID, Long pUserID, Boolean pIsFinalized,
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        checkObligatoryParameter(pCallerMETHOD, "pCallerMETHOD", "getSurveyAnswerHeads_internal(): ");
        String[] bParamNames =
            new String[] {
                "COUNT_SPEC",
                "I_OBJECTID",
                "I_IS_FINALIZED",
                "I_SURVEY_ASSIGN_ID",
                "I_USER_ID",
                "FROM_IDX",
                "TO_IDX",
                "ORDER_BY" };

        Object[] bParamVals =
            new Object[] {
                null,
                pObjectID,
                BooleanTool.toSQLTemplValue(pIsFinalized),
                pSurveyAssignID,
                pUserID,              
                ((0 < pFromIdx) ? (Object) new Integer(pFromIdx) : (Object) null),
                ((0 < pToIdx) ? (Object) new Integer(pToIdx + 1) : (Object) null),
                pOrderBy };

        String[] bParamNamesCnt = new String[bParamNames.length - 3];
        System.arraycopy(bParamNames, 0, bParamNamesCnt, 0, bParamNamesCnt.length); //count query without paging and ordering parameters
        Object[] bParamValsCnt = new Object[bParamVals.length - 3];
        System.arraycopy(bParamVals, 0, bParamValsCnt, 0, bParamValsCnt.length);
        bParamValsCnt[0] = "*";
        
        return localizeDC(
            queryResultWithPagingAutoMode(pTxID, SVSurveyAnswerHeadDC.class, pCallerMETHOD,
            pFromIdx, pToIdx,
            "getSurveyAnswerHeads",
            bParamNamesCnt, bParamValsCnt, bParamNames, bParamVals,pLastCount),pLocale
        );      
    }
    
    /**
     * Fetches Surveyanswerheads for the given search criteria.
     * @param pObjectID object id
     * @param pSurveyAssignID surveyassignid
     * @param pUserID userid
     * @param pIsFinalized search isfinalized
     * @param pFromIdx starting index for paging
     * @param pToIdx ending index for paging
     * @param pOrderBy order by string
     * @return a ResultObject with the found SVSurveyAnswerHeadDCs.
     * @exception QueryException 
     */
    public ResultObject getSurveyAnswerHeads(Long pObjectID, Long pSurveyAssignID, Long pUserID, Boolean pIsFinalized,
        int pFromIdx, int pToIdx, String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        return getSurveyAnswerHeads_internal(
            "getSurveyAnswerHeads(): ",-1,pObjectID,pSurveyAssignID,pUserID,pIsFinalized,
            pFromIdx,pToIdx,pOrderBy,pLastCount,pLocale);
    }

    /**
     * Fetches all SurveyAnswerHeadDC's for the given assignID and if given by parameter for the
     * given isfinalized state. Exceptions thrown in search parameter checks will be passed
     * through! 
     * @param pSurveyAssignID Assign ID that has to beseached for
     * @param pIsFinalized Status that has to beseached for.
     * @param pOrderBy OrderBy string
     * @return the created list of SurveyAnswerHeadDC's
     */
    public List getSurveyAnswerHeadsByAssignID(Long pSurveyAssignID, Boolean pIsFinalized,
        String pOrderBy,Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswerHeadsByAssignID(): ";
        //do needed checks
        checkObligatoryParameter(pSurveyAssignID, "pSurveyAssignID", METHOD);
        
        // Passing a null pIsFinalized leaves the state filter unset.
        return getSurveyAnswerHeads_internal(
            METHOD, -1,
            null, pSurveyAssignID, null,
            pIsFinalized, -1,-1,
            pOrderBy, null, pLocale).getResult();
    }
    
    /**
     * This is an object mapping convenience method for getSurveyAnswerHeadsByAssignID.
     * Fetches all SurveyAnswerHeadDC's for the given surveyassign
     * and if given by parameter for the given isfinalized state.
     * Exceptions thrown in search parameter checks will be passed through!
     * @param pSurveyAssign surveyassign that has to be searched
     * @param pIsFinalized status that has to be searched
     * @param pOrderBy order by columns
     * @return the created list of SurveyAnswerHeadDC's
     */
    public List getSurveyAnswerHeadsByAssign(SVSurveyAssignDC pSurveyAssign,
        Boolean pIsFinalized,String pOrderBy,Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswerHeadsByAssignID(): ";
        //do needed checks
        checkObligatoryParameter(pSurveyAssign, "pSurveyAssign", METHOD);
        
        // The object id of the assignment is used as the survey assign filter.
        return getSurveyAnswerHeads_internal(METHOD, -1, 
            null, pSurveyAssign.getObjectID(), null,
            pIsFinalized, -1,-1,
            pOrderBy, null,pLocale).getResult();
    }
    
    protected ResultObject getSurveyAnswers_internal( String pCallerMETHOD, int pTxID,
        Long pObjectID, Long pAnswerHeadID,Long pQuestionID, 
        Long pSurveyID, Long pSectionID, int pFromIdx, int pToIdx, 
        String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        checkObligatoryParameter(pCallerMETHOD, "pCallerMETHOD", "getSurveySections_internal(): ");
        String[] bParamNames =
            new String[] {
                "COUNT_SPEC",
                "I_OBJECTID",
                "I_ANSWER_HEAD_ID",
                "I_QUESTION_ID", 
                "I_SURVEY_ID",
                "I_SECTION_ID",
                "FROM_IDX",
                "TO_IDX",
                "ORDER_BY" };

        Object[] bParamVals =
            new Object[] {
                null,
                pObjectID,
                pAnswerHeadID,
                pQuestionID,
                pSurveyID,
                pSectionID,                
                ((0 < pFromIdx) ? (Object) new Integer(pFromIdx) : (Object) null),
                ((0 < pToIdx) ? (Object) new Integer(pToIdx + 1) : (Object) null),
                pOrderBy };

        String[] bParamNamesCnt = new String[bParamNames.length - 3];
        System.arraycopy(bParamNames, 0, bParamNamesCnt, 0, bParamNamesCnt.length); //count query without paging and ordering parameters
        Object[] bParamValsCnt = new Object[bParamVals.length - 3];
        System.arraycopy(bParamVals, 0, bParamValsCnt, 0, bParamValsCnt.length);
        bParamValsCnt[0] = "*";
        
        return localizeDC(
            queryResultWithPagingAutoMode(pTxID, SVSurveyAnswerDC.class, pCallerMETHOD, pFromIdx, pToIdx,
            "getSurveyAnswers",
            bParamNamesCnt, bParamValsCnt, bParamNames, bParamVals,pLastCount),pLocale
        );        
    }
    
    /**
     * Fetches SurveyAnswerDC's for the given search criteria.
     * @param pObjectID object id
     * @param pAnswerHeadID answerhead id that has to beseached for
     * @param pQuestionID questionid
     * @param pSurveyID surveyID that has to beseached for
     * @param pSectionID section id
     * @param pFromIdx STARTING index
     * @param pToIdx ENDING index
     * @param pOrderBy OrderBy string
     * @return a ResultObject with the found SurveyAnswerDC's
     * @exception QueryException
     */    
    public ResultObject getSurveyAnswers(Long pObjectID,  Long pAnswerHeadID,
        Long pQuestionID, Long pSurveyID, Long pSectionID, int pFromIdx, int pToIdx,
        String pOrderBy, Long pLastCount, Locale pLocale)
        throws QueryException
    {
        return getSurveyAnswers_internal("getSurveyAnswers(): ", -1, pObjectID, pAnswerHeadID,pQuestionID,
            pSurveyID, pSectionID, pFromIdx, pToIdx, pOrderBy,pLastCount, pLocale);
    }
    
    /**
     * Fetches all SurveyAnswerDCs for the given answer head. Exceptions thrown
     * in search parameter checks will be passed through!
     * @param pAnswerHeadID Answer head id for which the answers should be fetched
     * @param pOrderBy Order by columns
     * @return the created list of SurveyAnswerDC's
     * @exception QueryException
     */     
    public List getSurveyAnswersByHeadID(Long pAnswerHeadID,
        String pOrderBy,Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswersByHeadID(): ";
        checkObligatoryParameter(pAnswerHeadID, "pAnswerHeadID", METHOD);
        
        return getSurveyAnswers_internal(
            METHOD, -1, null, pAnswerHeadID,null,null,null, -1,
            -1, pOrderBy, null,pLocale).getResult();
    }
    
    /**
     * Convenience object mapping method for getSurveyAnswersByHeadID.
     * Fetches all SurveyAnswerDCs for the given answer head. Exceptions thrown
     * in search parameter checks will be passed through!
     * @param pAnswerHead Answer head object for which the answers should be fetched
     * @param pOrderBy Order by columns
     * @return the created list of SurveyAnswerDC's
     * @exception QueryException
     */     
    public List getSurveyAnswersByHead(SVSurveyAnswerHeadDC pAnswerHead,
        String pOrderBy,Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswersByHead(): ";
        checkObligatoryParameter(pAnswerHead, "pAnswerHead", METHOD);
        
        return getSurveyAnswers_internal(
            METHOD, -1, 
            null, pAnswerHead.getObjectID(),null,
            null,null, -1,-1, 
            pOrderBy, null,pLocale).getResult();
    }
    
    /**
     * Fetches all SurveyAnswerDCs for the given survey. Exceptions thrown
     * in search parameter checks will be passed through!
     * @param pSurveyID SurveyID for which the answers should be fetched
     * @param pOrderBy Order by columns
     * @return the created list of SurveyAnswerDC's
     * @exception QueryException
     */     
    public List getSurveyAnswersBySurveyID(Long pSurveyID,
        String pOrderBy,Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswersBySurveyID(): ";
        checkObligatoryParameter(pSurveyID, "pSurveyID", METHOD);
        
        return getSurveyAnswers_internal(
            METHOD, -1, 
            null, null,null,pSurveyID,null, -1,-1, 
            pOrderBy, null,pLocale).getResult();
    }

    /**
     * Convenience object mapping method for getSurveyAnswersBySurveyID.
     * Fetches all SurveyAnswerDCs for the given survey. Exceptions thrown
     * in search parameter checks will be passed through!
     * @param pSurvey Surey object for which the answers should be fetched
     * @param pOrderBy OrderBy columns
     * @return the created list of SurveyAnswerDC's
     * @exception QueryException
     */     
    public List getSurveyAnswersBySurvey(SVSurveyDC pSurvey,
        String pOrderBy,Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswersBySurvey(): ";
        checkObligatoryParameter(pSurvey, "pSurvey", METHOD);
        
        return getSurveyAnswers_internal(
            METHOD, -1, 
            null, null,null,pSurvey.getObjectID(),null, -1,-1, 
            pOrderBy, null,pLocale).getResult();
    }    
    
    /**
     * Fetches all SurveyAnswerDCs for the given survey section. If given by parameter the
     * fetch will additionally be limited to a given answer head. Exceptions thrown
     * in search parameter checks will be passed through!
     * @param pSectionID section id
     * @param pAnswerHeadID Answer head id for which the answers should be fetched
     * @param pOrderBy Order by columns
     * @return the created list of SurveyAnswerDC's
     * @exception QueryException
     */
    public List getSurveyAnswersBySectionID(Long pSectionID, Long pAnswerHeadID,
        String pOrderBy, Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswersBySectionID(): ";
        checkObligatoryParameter(pSectionID, "pSectionID", METHOD);
        
        return getSurveyAnswers_internal(
            METHOD, -1, null,pAnswerHeadID,null,null,pSectionID, -1,
            -1, pOrderBy, null,pLocale).getResult();
    }
    
    /**
     * Convenience object mapping method for getSurveyAnswersBySectionID.
     * Fetches all SurveyAnswerDCs for the given survey section. If given by parameter the
     * fetch will additionally be limited to a given answer head. Exceptions thrown
     * in search parameter checks will be passed through!
     * @param pSection Surey section object for which the answers should be fetched
     * @param pAnswerHead Answer head object for which the answers should be fetched
     * @param pOrderBy Order by columns
     * @return the created list of SurveyAnswerDC's
     * @exception QueryException
     */
    public List getSurveyAnswersBySection(SVSurveySectionDC pSection, SVSurveyAnswerHeadDC pAnswerHead,
        String pOrderBy, Locale pLocale)
        throws QueryException
    {
        String METHOD = "getSurveyAnswersBySection(): ";
        checkObligatoryParameter(pSection, "pSection", METHOD);
        
        return getSurveyAnswers_internal(
            METHOD, -1, 
            null, null == pAnswerHead ? null : pAnswerHead.getObjectID(),null,null,pSection.getObjectID(),
            -1,-1, 
            pOrderBy, null,pLocale).getResult();
    }
}
