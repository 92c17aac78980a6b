package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Access to display texts (DisplayTextDC) by text type, locale and optionally segment.
 * Instances are singletons per object server, reachable through get().
 */
public class DisplayTextTransformer
    extends DisplayTextTransformerN
{

/**
 * Creates the DisplayTextTransformer registered under the given id.
 *
 * @throws InitException If the transformer cannot be initialized.
 */
public DisplayTextTransformer(String pID)
    throws InitException
{
    super(pID);
    try {
        // Registration happens only after super has finished; any failure is reported through
        // initFailed, with Exceptions wrapped in an InitException and Errors passed on as they
        // are.
        initSucceeded (DisplayTextTransformer.class);
    } catch (Exception mEx) {
        initFailed(new InitException("Failed to initialize DisplayTextTransformer!", mEx));
    } catch (Error mErr) {
        initFailed(mErr);
    }
}



    /**
     * Static access to the local singleton instance of the DisplayTextTransformer.
     */
public static DisplayTextTransformer get()
    throws InitException
{
    return get(null);
}
/**
 * Static access to the singleton instance of the DisplayTextTransformer for the
 * given ObjectServer.
 */
public static DisplayTextTransformer get(String pObjectServer)
    throws InitException
{
    // The singleton id is "FB-DTT" plus ":" and the server name when one is given, e.g. server
    // "os1" gives "FB-DTT:os1"; null gives the local "FB-DTT".
    String mId = "FB-DTT"
                     + StringTool.embed (pObjectServer, ":", "");
    Object mSing = getSingleton(mId);
    // If no registered instance exists a new one is constructed; the constructor registers itself
    // under mId through initSucceeded.
    return mSing instanceof DisplayTextTransformer ? (DisplayTextTransformer)mSing :
                                                     (new DisplayTextTransformer(mId));
}

protected ArrayList getAnyDisplayText(Long pTextType, java.util.Locale pLocale)
{
    return getAnyDisplayText(pTextType, pLocale, null);
}

protected ArrayList getActiveDisplayText(Long pTextType, java.util.Locale pLocale)
{
    return getActiveDisplayText(pTextType, pLocale, null);
}

protected ArrayList getActiveDisplayTextWithDeprecated(Long pTextType, java.util.Locale pLocale)
{
    return getActiveDisplayTextWithDeprecated(pTextType, pLocale, null);
}

protected ArrayList getAnyDisplayText(Long pTextType, java.util.Locale pLocale, Long pSegmentId)
{
    return getDisplayText(pTextType, pLocale, pSegmentId, false, false);
}

protected ArrayList getActiveDisplayText(Long pTextType, java.util.Locale pLocale, Long pSegmentId)
{
    return getDisplayText(pTextType, pLocale, pSegmentId, true, false);
}

protected ArrayList getActiveDisplayTextWithDeprecated(Long pTextType, java.util.Locale pLocale, Long pSegmentId)
{
    return getDisplayText(pTextType, pLocale, pSegmentId, true, true);
}

protected ArrayList getActiveDisplayText(Long pTextType, java.util.Locale pLocale, Long[] pEnsureTextId, String[] pEnsureCode, Long[] pSegmentIds,
                                         boolean sortPerSegment)
{
    return getDisplayText(pTextType, pLocale, pEnsureTextId, pEnsureCode, pSegmentIds, true, sortPerSegment);
}

protected ArrayList getDisplayText(Long pTextType, java.util.Locale pLocale, Long[] pEnsureTextId, String[] pEnsureCode, Long[] pSegmentIds, boolean pOnlyActive,
                                   boolean sortPerSegment)
{
    return getDisplayText(pTextType, pLocale, pEnsureTextId, pEnsureCode, pSegmentIds, pOnlyActive, false, sortPerSegment);
}

protected ArrayList getDisplayText(Long pTextType, java.util.Locale pLocale, Long[] pEnsureTextId, String[] pEnsureCode, Long[] pSegmentIds, boolean pOnlyActive, boolean pWithDeprecated,
                                   boolean sortPerSegment)
{
    // Without segments there is nothing to merge, so null is returned rather than an empty list;
    // callers of the segment-based getAllByType variants must check for null before iterating.
    if (pSegmentIds == null || pSegmentIds.length == 0)
        return null;

    ArrayList result = new ArrayList();

    for (int i = 0; i < pSegmentIds.length; i++)
    {
        Long bSegmentId = pSegmentIds[i];

        // Each segment's list is appended in the order of pSegmentIds, so with sortPerSegment true
        // the result stays grouped by segment, each group in its own order. A text present in two
        // segments appears twice.
        result.addAll(getDisplayText(pTextType, pLocale, bSegmentId, pOnlyActive, pWithDeprecated));

    }

    // Only the merged list is re-sorted, by OrderBy and then Text, which interleaves the segments.
    // The ensured texts added below come after the sort and so always sit at the end.
    if (!sortPerSegment)
        result = BasicDataCarrier.sort(result, 1, new String[] {"OrderBy", "Text"}, new boolean[] {false, false}, new boolean[] {false, false});

    if (pEnsureTextId != null)
    {
        // Duplicate ids in pEnsureTextId collapse in the set, so each missing id is read once; ids
        // already in the result are removed before anything is added.
        HashSet searched = new HashSet(Arrays.asList(pEnsureTextId));

        for (int i = 0; i < result.size(); i++)
        {
            searched.remove(((DisplayTextDC)result.get(i)).getTextID());
        }

        Iterator add = searched.iterator();

        while (add.hasNext())
            result.add(getByType(pTextType, (Long)add.next(), pLocale));
    }

    if (pEnsureCode != null)
    {
        HashSet searched = new HashSet(Arrays.asList(pEnsureCode));

        for (int i = 0; i < result.size(); i++)
        {
            // The raw code is removed here, while ensureCodes removes nullToEmpty(code); an entry
            // with a null code therefore matches an ensured empty code in one path but not in the
            // other.
            searched.remove(((DisplayTextDC)result.get(i)).getCode());
        }

        Iterator add = searched.iterator();

        while (add.hasNext())
            result.add(getByType(pTextType, (String)add.next(), pLocale));
    }

    return result;


}

protected ArrayList getDisplayText(Long pTextType, java.util.Locale pLocale, Long pSegmentId, boolean pOnlyActive)
{
    return getDisplayText(pTextType, pLocale, pSegmentId, pOnlyActive, false);
}

protected ArrayList getDisplayText(Long pTextType, java.util.Locale pLocale, Long pSegmentId, boolean pOnlyActive, boolean pWithDeprecated)
{

    ArrayList res = null;
    try {
        // The locale is filtered before the language is taken; a null locale yields the literal
        // language "null" in the cache key below.
        pLocale = LocaleTool.getFilteredLocale(pLocale);
        String mLanguage = pLocale==null ? "null" : pLocale.getLanguage();
        if (Dbg.get().isLogicalChannelActive(dbg1))
            Dbg.get().println(dbg1,this,null,
                                             "get"+(pOnlyActive?"Active":"All")+"DisplayText("+
                                             pTextType+","+pLocale+(pSegmentId!=null?","+pSegmentId:"")+").");

        TextTypeDC t = pTextType==null ? null : getDisplayTextType(pTextType);
        // Untranslated text types are stored only once, so the requested language is replaced by
        // English to hit the right cache key; the formatter pool still uses pLocale.
        if (t!=null && t.getIsUntranslated()!=false)
        { // untranslated text types: ignore pLocale and take english instead
          mLanguage = Locale.ENGLISH.getLanguage();
        }

        // The key is built as [A_]type_language[_segment], e.g. type 4, "de", segment 7, active
        // only: "A_4_de_7". With deprecated texts requested the "A_" prefix is left out, so the
        // full list is read and inactive entries are removed below.
        res = getListByKeyInternal((pOnlyActive && !pWithDeprecated ? "A_":"")+
                                            pTextType+"_"+mLanguage+
                                            (pSegmentId!=null ? "_"+pSegmentId : ""));
        if (res == null)
        {
          // Logged once only, so repeated lookups of a missing combination do not flood the log;
          // an empty list is returned instead of null.
          logMessageOnce(3,dbg1,this,null,null,""
                                               , "getDisplayText(): No "+(pOnlyActive ? "active ":"")+"DisplayTexts available for language: "+mLanguage
                                               , ", textTypeId: "+pTextType
                                                 +", segment: "+pSegmentId+"!");
          res = new ArrayList(0);
        }
        else
            res = (ArrayList) res.clone();

        DisplayTextDC mDptDc;
        // The loop walks backwards so that remove(i) does not shift entries that have not been
        // visited yet.
        for (int i = res.size()-1; i >= 0 ; i--)
        {
            mDptDc = (DisplayTextDC) res.get(i);

            // with deprecated texts requested, inactive entries are dropped here, else deprecated ones
            if (!pOnlyActive || (pWithDeprecated ? BooleanTool.nvl(mDptDc.getIsActive(), Boolean.FALSE).booleanValue()
                                                 : !BooleanTool.nvl(mDptDc.getIsDeprecated(), Boolean.FALSE).booleanValue()))
            {
                res.set(i, mDptDc = (DisplayTextDC) mDptDc.clone());
                mDptDc.setFormatterPool(pLocale);
            }
            else res.remove(i);
        }
    } catch (InitException mIE) {
        throw new NestingRuntimeException
                               ("Failed to define FormatterPool for DisplayTextDCs!",mIE);
    } catch (CloneNotSupportedException mCNSE) {
        throw new NestingRuntimeException
                               ("Failed to define FormatterPool for DisplayTextDCs!",mCNSE);
    }
    return res;
}


protected DisplayTextDC getDisplayTextByCode(Long pTextTypeId, String pCode, java.util.Locale pLocale)
{
    DisplayTextDC res =null;

    try {
        res = getDisplayTextByCodeInternal(pTextTypeId,pCode,pLocale);
    	     // The result of the internal lookup is dereferenced directly, so an unknown code
    	     // surfaces as a NullPointerException rather than a null return.
    	     res.setFormatterPool(pLocale);
        return res;
    } catch (InitException mIE) {
        throw new NestingRuntimeException
                               ("Failed to define FormatterPool for DisplayTextDC!",mIE);
    } catch (CloneNotSupportedException mCNSE) {
        throw new NestingRuntimeException
                               ("Failed to define FormatterPool for DisplayTextDC!",mCNSE);
    }

}

protected DisplayTextDC getDisplayTextByTextId(Long pTextTypeId, Long pTextId, java.util.Locale pLocale)
{
    DisplayTextDC ret = null;

    try {
        ret = getDisplayTextByTextIdInternal(pTextTypeId,pTextId,pLocale);
        // As with the code lookup, an unknown id ends in a NullPointerException here; the
        // CloneNotSupportedException from the internal lookup is wrapped with the same message.
        ret.setFormatterPool(pLocale);
        return ret;
    } catch (InitException mIE) {
        throw new NestingRuntimeException
                               ("Failed to define FormatterPool for DisplayTextDC!",mIE);
    } catch (CloneNotSupportedException mCNSE) {
        throw new NestingRuntimeException
                               ("Failed to define FormatterPool for DisplayTextDC!",mCNSE);
    }

}


/**
 * All active "membership" display texts, optionally of one segment.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAllMemberships(java.util.Locale pLocale)  { return  getAllMemberships(null, pLocale); }
public ArrayList getAllMemberships(Long pSegmentID, java.util.Locale pLocale) { return  getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()),pLocale,pSegmentID); }

/**
 * All active "position" display texts.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAllPositions(java.util.Locale pLocale){ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_POSITION.longValue()),pLocale); }

/**
 * All active "segment" display texts.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAllSegments(java.util.Locale pLocale){ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()),pLocale); }

/**
 * All active "country" display texts.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAllCountries(java.util.Locale pLocale){ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()),pLocale); }



  /**
   * Variation of {@link #getAllByType(Long, Locale)} which ensures that the texts with the
   * given ids and codes are in the result. Missing ones are read and added.
   *
   * @param pLocale   The language into which the texts have to be translated.
   * @param pEnsureTextIds Elements which necessarily have to be in result.
   * @param pEnsureCodes   Codes of elements which necessarily have to be in result.
   * @param pWithDeprecated     When TRUE, deprecated type texts are also acceptable.
   * @return  {@link #getAllByType(Long, Locale)}
   *     enriched by the missing texts of pEnsureTextIds and pEnsureCodes.
   */
public ArrayList getAllByType(Long pTextTypeId, Locale pLocale, Long[] pEnsureTextIds, String[] pEnsureCodes, boolean pWithDeprecated)
{
  // Text ids are ensured before codes, so a text added by id already counts for the code check and
  // is not read a second time.
  ArrayList mRes = pWithDeprecated ?  getActiveDisplayTextWithDeprecated(pTextTypeId,pLocale) : getActiveDisplayText(pTextTypeId,pLocale);
  return ensureCodes(ensureTextIds(mRes, pEnsureTextIds, pTextTypeId, pLocale),pEnsureCodes,pTextTypeId, pLocale);
}

  /**
   * Variation of {@link #getAllByType(Long, Locale)} which ensures that the text with the
   * given id is contained in the result. A missing one is read and added.
   *
   * @param pLocale   The language into which the texts have to be translated.
   * @param pEnsureTextId Element which necessarily has to be in result.
   * @return  {@link #getAllByType(Long, Locale)}
   *     enriched by the missing text of pEnsureTextId.
   */
public ArrayList getAllByType(Long pTextTypeId, Locale pLocale, Long pEnsureTextId)
{
  // A null id becomes an empty array, which ensureTextIds treats as "nothing to ensure".
  return ensureTextIds(getActiveDisplayText(pTextTypeId,pLocale), pEnsureTextId==null?new Long[0]:new Long[]{pEnsureTextId}, pTextTypeId, pLocale);
}

public ArrayList getAllByType(Long pTextTypeId, Locale pLocale, String pEnsureCode)
{
  return ensureCodes(getActiveDisplayText(pTextTypeId,pLocale), pEnsureCode==null?new String[0]:new String[]{pEnsureCode}, pTextTypeId, pLocale);
}

private final ArrayList ensureTextIds(ArrayList pPreRes, Long[]pEnsureIds, Long pTextTypeId, Locale pLocale)
{
  if (pEnsureIds!=null && pEnsureIds.length>0)
  { // ensure the required ids from pEnsureIds are in pPreRes:
        HashSet pIds = new HashSet (Arrays.asList (pEnsureIds));
        // The scan stops early once every requested id has been found. The passed list is extended
        // in place and returned.
        for (int i=0; i<pPreRes.size() && !(pIds.isEmpty()); i++)
        {
            pIds.remove(((DisplayTextDC) pPreRes.get (i)).getTextID());
        }
        for (Iterator pIdsToAdd = pIds.iterator(); pIdsToAdd.hasNext(); )
        {
            pPreRes.add(getByType(pTextTypeId, (Long) pIdsToAdd.next(), pLocale));
        }
  }
  return pPreRes;
}

private final ArrayList ensureCodes(ArrayList pPreRes, String[]pEnsureCodes, Long pTextTypeId, Locale pLocale)
{
  if (pEnsureCodes!=null && pEnsureCodes.length>0)
  { // ensure the required codes from pEnsureCodes are in pPreRes:
        HashSet pCodes = new HashSet (Arrays.asList (pEnsureCodes));
        for (int i=0; i<pPreRes.size() && !(pCodes.isEmpty()); i++)
        {
            // Codes are compared as nullToEmpty, so an entry with a null code satisfies a
            // requested empty code.
            pCodes.remove(StringTool.nullToEmpty(((DisplayTextDC) pPreRes.get (i)).getCode()));
        }
        for (Iterator pCodesToAdd = pCodes.iterator(); pCodesToAdd.hasNext(); )
        {
            pPreRes.add(getByType(pTextTypeId, (String) pCodesToAdd.next(), pLocale));
        }
  }
  return pPreRes;
}

	/**
	 * All active elements of a provided text type.
	 *
	 * @return list of DisplayTextDC
	 */
public ArrayList getAllByType(final Long pTextTypeId, final Locale pLocale)
{
    return getActiveDisplayText(pTextTypeId,pLocale);
}

  /**
   * Active texts of the given type for the given segments, ensuring that the text with
   * pEnsureTextId is contained in the result. A missing one is read and added.
   *
   * @param pLocale   The language into which the texts have to be translated.
   * @param pTextTypeId    TextTypeID
   * @param pEnsureTextId Element which necessarily has to be in result.
   * @param pSegmentIds   SegmentIDs for segment specific texts.
   * @return Texts in the given language enriched by the missing text of pEnsureTextId,
   *         or null if no segments are given.
   */
public ArrayList getAllByType(final Long pTextTypeId, final Locale pLocale,
                                  final Long pEnsureTextId, final Long[] pSegmentIds, final boolean sortPerSegment)
{
  // Unlike the single-segment variants, this returns null when pSegmentIds is null or empty.
  return getDisplayText(pTextTypeId,pLocale,(pEnsureTextId==null ? null : new Long[] {pEnsureTextId}),null,pSegmentIds, true,false,sortPerSegment);
}

/*
 * @return Texts in the given language enriched by the missing texts of pEnsureTextIds.
 */
public ArrayList getAllByType(final Long pTextTypeId, final java.util.Locale pLocale,
                                  final Long[] pEnsureTextIds, final Long[] pSegmentIds,
                                  final boolean sortPerSegment)
{
    return getDisplayText(pTextTypeId,pLocale, pEnsureTextIds,null,pSegmentIds, true,false,sortPerSegment);
}

public ArrayList getAllByTypeWithDeprecated(final Long pTextTypeId, final java.util.Locale pLocale,
                                  final Long[] pEnsureTextIds, final Long[] pSegmentIds,
                                  final boolean sortPerSegment)
{
    return getDisplayText(pTextTypeId,pLocale, pEnsureTextIds,null,pSegmentIds, true,true,sortPerSegment);
}

public ArrayList getAllByType(final Long pTextTypeId, final java.util.Locale pLocale,
                                  final String pEnsureCode, final Long[] pSegmentIds,
                                  final boolean sortPerSegment)
{
    return getDisplayText(pTextTypeId,pLocale,null, (pEnsureCode==null ? null : new String[] {pEnsureCode}),pSegmentIds, true,false,sortPerSegment);
}

public ArrayList getAllByType(final Long pTextTypeId, final java.util.Locale pLocale,
                                  final String[] pEnsureCodes, final Long[] pSegmentIds,
                                  final boolean sortPerSegment)
{
    return getDisplayText(pTextTypeId,pLocale, null,pEnsureCodes,pSegmentIds, true,false,sortPerSegment);
}

public ArrayList getAllByTypeWithDeprecated(final Long pTextTypeId, final java.util.Locale pLocale,
                                  final String[] pEnsureCodes, final Long[] pSegmentIds,
                                  final boolean sortPerSegment)
{
    return getDisplayText(pTextTypeId,pLocale, null,pEnsureCodes,pSegmentIds, true,true,sortPerSegment);
}



/**
 * All active "salutation" display texts.
 *
 * @return Salutations in the given language.
 */
public ArrayList getAllSalutations(java.util.Locale pLocale)
{ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()),pLocale);
}

/**
 * All active "regional operation" display texts.
 *
 * @return Regional operations in the given language.
 */
public ArrayList getAllRegionalOperations(java.util.Locale pLocale)
{ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()),pLocale);
}

/**
 * All active "currency" display texts.
 *
 * @return Currencies in the given language.
 */
public ArrayList getAllCurrencies(java.util.Locale pLocale)
{ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()),pLocale);
}

/**
 * All active "language" display texts.
 *
 * @return Languages in the given language.
 */
public ArrayList getAllLanguages(java.util.Locale pLocale)
{ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()),pLocale);
}

/**
 * All active "timezone" display texts.
 *
 * @return Timezones in the given language.
 */
public ArrayList getAllTimezones(java.util.Locale pLocale)
{ return getActiveDisplayText(new Long(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()),pLocale);
}

/**
 * All "membership" display texts, active or not, optionally of one segment.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAnyMemberships(java.util.Locale pLocale)
{ return  getAnyMemberships(null, pLocale);
}

public ArrayList getAnyMemberships(Long pSegmentID, java.util.Locale pLocale)
{ return  getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()),pLocale, pSegmentID);
}

/**
 * All "position" display texts, active or not.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAnyPositions(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_POSITION.longValue()),pLocale);
}

/**
 * All "segment" display texts, active or not.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAnySegments(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()),pLocale);
}

/**
 * All "country" display texts, active or not.
 *
 * @return list of DisplayTextDC
 */
public ArrayList getAnyCountries(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()),pLocale);
}



	/**
	 * All elements of a provided text type, active or not.
	 *
	 * @return list of DisplayTextDC
	 */
public ArrayList getAnyByType(final Long pTextTypeId, final java.util.Locale pLocale)
{
    return getAnyDisplayText(pTextTypeId,pLocale);
}



/**
 * All "salutation" display texts, active or not.
 *
 * @return Salutations in the given language.
 */
public ArrayList getAnySalutations(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()),pLocale);
}

/**
 * All "regional operation" display texts, active or not.
 *
 * @return Regional operations in the given language.
 */
public ArrayList getAnyRegionalOperations(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()),pLocale);
}

/**
 * All "currency" display texts, active or not.
 *
 * @return Currencies in the given language.
 */
public ArrayList getAnyCurrencies(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()),pLocale);
}

/**
 * All "language" display texts, active or not.
 *
 * @return Languages in the given language.
 */
public ArrayList getAnyLanguages(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()),pLocale);
}

/**
 * All "timezone" display texts, active or not.
 *
 * @return Timezones in the given language.
 */
public ArrayList getAnyTimezones(java.util.Locale pLocale)
{ return getAnyDisplayText(new Long(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()),pLocale);
}



         /**
          * The "country" display text with the given id.
          *
          * @return Country in the given language.
          */
public DisplayTextDC getCountry(Long pCountryID, java.util.Locale pLocale)
{
    return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()),pCountryID,pLocale);

}

         /**
          * The "country" display text with the given code.
          *
          * @return Country in the given language.
          */
public DisplayTextDC getCountry(String pCountryCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()),pCountryCode,pLocale);
}




public DisplayTextDC getByType(Long pTextTypeId, Long pValueListId, java.util.Locale pLocale)
{
    return getDisplayTextByTextId(pTextTypeId,pValueListId,pLocale);
}

public DisplayTextDC getByType(Long pTextTypeId, String pValueListCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(pTextTypeId,pValueListCode,pLocale);
}



         /**
          * The "language" display text with the given id.
          *
          * @return Language in the given language.
          */
public DisplayTextDC getLanguage(Long pLanguageID, java.util.Locale pLocale)
{
    return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()),pLanguageID,pLocale);
}

         /**
          * The "language" display text with the given code.
          *
          * @return Language in the given language.
          */
public DisplayTextDC getLanguage(String pLanguageCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()),pLanguageCode,pLocale);
}



         /**
          * The "segment" display text with the given id.
          *
          * @return Segment in the given language.
          */
public DisplayTextDC getSegment(Long pSegmentID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()),pSegmentID,pLocale);
}

         /**
          * The "segment" display text with the given code.
          *
          * @return Segment in the given language.
          */
public DisplayTextDC getSegment(String pSegmentCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()),pSegmentCode,pLocale);
}




         /**
          * The "salutation" display text with the given id.
          *
          * @return Salutation in the given language.
          */
public DisplayTextDC getSalutation(Long pSalutationID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()),pSalutationID,pLocale);
}


         /**
          * The "salutation" display text with the given code.
          *
          * @return Salutation in the given language.
          */
public DisplayTextDC getSalutation(String pSalutationCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()),pSalutationCode,pLocale);
}



         /**
          * The "membership" display text with the given id.
          *
          * @return Membership in the given language.
          */
public DisplayTextDC getMembership(Long pMembershipID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()),pMembershipID,pLocale);

}

         /**
          * The "membership" display text with the given code.
          *
          * @return Membership in the given language.
          */
public DisplayTextDC getMembership(String pMembershipCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()),pMembershipCode,pLocale);

}



         /**
          * The "position" display text with the given id.
          *
          * @return Position in the given language.
          */
public DisplayTextDC getPosition(Long pPositionID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_POSITION.longValue()),pPositionID,pLocale);
}

         /**
          * The "position" display text with the given code.
          *
          * @return Position in the given language.
          */
public DisplayTextDC getPosition(String pPositionCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_POSITION.longValue()),pPositionCode,pLocale);
}



public DisplayTextDC getTimezone(Long pTimezoneID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()),pTimezoneID,pLocale);

}

public DisplayTextDC getTimezone(String pTimezoneCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()),pTimezoneCode,pLocale);

}




         /**
          * The "regional operation" display text with the given id.
          *
          * @return Regional operation in the given language.
          */
public DisplayTextDC getRegionalOperation(Long pRegiopsID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()),pRegiopsID,pLocale);
}

         /**
          * The "regional operation" display text with the given code.
          *
          * @return Regional operation in the given language.
          */
public DisplayTextDC getRegionalOperation(String pRegiopsCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()),pRegiopsCode,pLocale);
}




         /**
          * The "currency" display text with the given id.
          *
          * @return Currency in the given language.
          */
public DisplayTextDC getCurrency(Long pCurrencyID, java.util.Locale pLocale)
{
     return getDisplayTextByTextId(new Long(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()),pCurrencyID,pLocale);
}

         /**
          * The "currency" display text with the given code.
          *
          * @return Currency in the given language.
          */
public DisplayTextDC getCurrency(String pCurrencyCode, java.util.Locale pLocale)
{
    return getDisplayTextByCode(new Long(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()),pCurrencyCode,pLocale);
}




        /**
          * The status name display text (text type 10) with the given id.
          *
          * @return Status name in the given language.
          */
public DisplayTextDC getStatusname(Long pStatusID, java.util.Locale pLocale)
{
     // Text type 10 is fixed here rather than taken from FCO_CONSTS, so configuration cannot
     // redefine it.
     return getDisplayTextByTextId(new Long(10L),pStatusID,pLocale);
}



/**
 * The registration status name display text (text type 9) with the given id.
 *
 * @return Registration status name in the given language.
 */
public DisplayTextDC getRegStatusname(Long pStatusID, java.util.Locale pLocale)
{
    // Text type 9 is likewise fixed and not configurable.
    return getDisplayTextByTextId(new Long(9L),pStatusID,pLocale);
}


}
