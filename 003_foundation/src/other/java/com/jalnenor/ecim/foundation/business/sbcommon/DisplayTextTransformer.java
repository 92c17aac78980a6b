/*
 * Serves localized display texts, both lists and single entries, grouped by text type, language
 * and optional segment, using lists and entries the superclass returns. List requests pass through
 * thin wrappers into the five-argument getDisplayText. That method builds a string key, copies the
 * returned list, filters entries by their active and deprecated flags, and clones each kept entry
 * to bind a formatter pool for the locale. The multi-segment variant joins the per-segment lists
 * and optionally re-sorts them. It then appends single entries, fetched through getByType, for any
 * requested text ids or codes not already present. Instances are looked up by an id derived from
 * the object server id.
 */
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

public class DisplayTextTransformer extends DisplayTextTransformerN {
    /**
     * Any Exception from initSucceeded is wrapped in an InitException and handed to initFailed,
     * while an Error is handed over unchanged; whether construction then throws depends on
     * initFailed.
     */
    public DisplayTextTransformer(String pID) throws InitException {
        super(pID);
        try {
            initSucceeded(DisplayTextTransformer.class);
        } catch (Exception mEx) {
            initFailed(new InitException("Failed to initialize DisplayTextTransformer!", mEx));
        } catch (Error mErr) {
            initFailed(mErr);
        }
    }

    /**
     * Return the local instance.
     * This is a standard singleton.
     *
     * @return the local DisplayTextTransformer instance
     */
    public static DisplayTextTransformer get() throws InitException {
        return DisplayTextTransformer.get(null);
    }

    /**
     * Return the local instance.
     * This is a standard singleton.
     *
     * @param pObjectServer the id of the object server to use
     * @return the local DisplayTextTransformer instance
     */
    public static DisplayTextTransformer get(String pObjectServer) throws InitException {
        // The id joins the fixed prefix with the object server id through StringTool.embed, so
        // different server ids select different singletons.
        String mId = "FB-DTT" + StringTool.embed(pObjectServer, ":", "");
        Object mSing = getSingleton(mId);
        // A new instance is built when nothing is registered under the id or when the registered
        // object has another type; the instanceof test also covers a null lookup.
        return mSing instanceof DisplayTextTransformer ? (DisplayTextTransformer) mSing : new DisplayTextTransformer(mId);
    }

    protected ArrayList getAnyDisplayText(Long pTextType, Locale pLocale) {
        return getAnyDisplayText(pTextType, pLocale, null);
    }

    protected ArrayList getActiveDisplayText(Long pTextType, Locale pLocale) {
        return getActiveDisplayText(pTextType, pLocale, null);
    }

    protected ArrayList getActiveDisplayTextWithDeprecated(Long pTextType, Locale pLocale) {
        return getActiveDisplayTextWithDeprecated(pTextType, pLocale, null);
    }

    /**
     * "Any" means pOnlyActive is false: the full list for the key is returned with no filtering by
     * active or deprecated flags.
     */
    protected ArrayList getAnyDisplayText(Long pTextType, Locale pLocale, Long pSegmentId) {
        return getDisplayText(pTextType, pLocale, pSegmentId, false, false);
    }

    /**
     * Active mode reads the "A_" list and then drops entries whose deprecated flag is true.
     */
    protected ArrayList getActiveDisplayText(Long pTextType, Locale pLocale, Long pSegmentId) {
        return getDisplayText(pTextType, pLocale, pSegmentId, true, false);
    }

    /**
     * Deprecated mode reads the full list, not the "A_" list, and keeps only entries whose active
     * flag is true, deprecated or not.
     */
    protected ArrayList getActiveDisplayTextWithDeprecated(Long pTextType, Locale pLocale, Long pSegmentId) {
        return getDisplayText(pTextType, pLocale, pSegmentId, true, true);
    }

    /**
     * Returns only active DisplayTexts, adding the ensured text ids and codes
     * even if they are not active.
     */
    protected ArrayList getActiveDisplayText(Long pTextType, Locale pLocale, Long[] pEnsureTextId, String[] pEnsureCode, Long[] pSegmentIds, boolean sortPerSegment) {
        return getDisplayText(pTextType, pLocale, pEnsureTextId, pEnsureCode, pSegmentIds, true, sortPerSegment);
    }

    protected ArrayList getDisplayText(Long pTextType, Locale pLocale, Long[] pEnsureTextId, String[] pEnsureCode, Long[] pSegmentIds, boolean pOnlyActive, boolean sortPerSegment) {
        return getDisplayText(pTextType, pLocale, pEnsureTextId, pEnsureCode, pSegmentIds, pOnlyActive, false, sortPerSegment);
    }

    /**
     * Returns null, not an empty list, when the segment array is null or empty, so callers must
     * handle a null result.
     */
    protected ArrayList getDisplayText(Long pTextType, Locale pLocale, Long[] pEnsureTextId, String[] pEnsureCode, Long[] pSegmentIds, boolean pOnlyActive, boolean pWithDeprecated, boolean sortPerSegment) {
        if (pSegmentIds == null || pSegmentIds.length == 0)
            return null;
        ArrayList result = new ArrayList();
        for (int i = 0; i < pSegmentIds.length; i++) {
            Long bSegmentId = pSegmentIds[i];
            // Each per-segment list is a fresh copy, so addAll is safe; an entry present in two
            // segments appears twice.
            result.addAll(getDisplayText(pTextType, pLocale, bSegmentId, pOnlyActive, pWithDeprecated));
        }
        // With sortPerSegment false, the combined list is re-sorted by OrderBy and then Text. With
        // it true, each segment keeps its own order and segments follow the array order.
        if (!sortPerSegment)
            result = BasicDataCarrier.sort(result, 1, new String[]{"OrderBy", "Text"}, new boolean[]{false, false},
                    new boolean[]{false, false});
        // Ensured entries are appended after sorting, so they always come last. Repeated ids
        // collapse in the HashSet, and missing ids are added in the set's iteration order.
        if (pEnsureTextId != null) {
            HashSet searched = new HashSet(Arrays.asList(pEnsureTextId));
            for (int i = 0; i < result.size(); i++)
                searched.remove(((DisplayTextDC) result.get(i)).getTextID());
            Iterator add = searched.iterator();
            while (add.hasNext()) {
                result.add(getByType(pTextType, (Long) add.next(), pLocale));
            }
        }
        // Entry codes are null-mapped to "" before comparison, so an ensured "" matches entries
        // without a code. Entries added by the id pass above count as present here.
        if (pEnsureCode != null) {
            HashSet searched = new HashSet(Arrays.asList(pEnsureCode));
            for (int i = 0; i < result.size(); i++)
                searched.remove(StringTool.nullToEmpty(((DisplayTextDC) result.get(i)).getCode()));
            Iterator add = searched.iterator();
            while (add.hasNext()) {
                result.add(getByType(pTextType, (String) add.next(), pLocale));
            }
        }
        return result;
    }

    protected ArrayList<DisplayTextDC> getDisplayText(Long pTextType, Locale pLocale, Long pSegmentId, boolean pOnlyActive) {
        return getDisplayText(pTextType, pLocale, pSegmentId, pOnlyActive, false);
    }

    /**
     * Return the list of all DisplayText objects for the given parameters
     *
     * @param pTextType       the TextType for the read DisplayTexts
     * @param pLocale         the language for the read DisplayTexts
     * @param pSegmentId      segment to read the DisplayTexts for
     * @param pOnlyActive     flag to read only active DisplayTexts
     * @param pWithDeprecated together with pOnlyActive: read the full list and drop the inactive entries
     * @return list of data carriers, empty if none are available
     */
    protected ArrayList<DisplayTextDC> getDisplayText(Long pTextType, Locale pLocale, Long pSegmentId, boolean pOnlyActive, boolean pWithDeprecated) {
        // Always returns a non-null list that the caller may change freely, because both the list
        // and every kept entry are copies.
        ArrayList<DisplayTextDC> res = null;
        try {
            // The locale is filtered first, so the cache key and the formatter pool both use the
            // filtered locale; a null result puts the literal "null" into the key.
            pLocale = LocaleTool.getFilteredLocale(pLocale);
            String mLanguage = pLocale == null ? "null" : pLocale.getLanguage();
            if (Dbg.get().isLogicalChannelActive(dbg1))
                Dbg.get().println(dbg1, this, null, "get" + (pOnlyActive ? "Active" : "All") + "DisplayText(" + pTextType + "," + pLocale +
                        (pSegmentId != null ? "," + pSegmentId : "") + ").");
            // Get TextType to ask for language usage
            TextTypeDC t = pTextType == null ? null : getDisplayTextType(pTextType);
            if (t != null && t.getIsUntranslated())
                mLanguage = Locale.ENGLISH.getLanguage();
            // Retrieve DisplayTexts
            res = getListByKeyInternal((pOnlyActive && !pWithDeprecated ? "A_" : "") + pTextType + "_" + mLanguage + (pSegmentId != null ? "_" + pSegmentId : ""));//$NON-NLS-1$//$NON-NLS-2$
            // A missing list is logged once and replaced by an empty list, so callers never see
            // null from this method.
            if (res == null) {
                logMessageOnce(3, dbg1, this, null, null, "",
                        "getDisplayText(): No " + (pOnlyActive ? "active " : "") + "DisplayTexts available for language: " + mLanguage,
                        ", textTypeId: " + pTextType + ", segment: " + pSegmentId + "!");
                res = new ArrayList<DisplayTextDC>(0);
            } else
                res = (ArrayList) res.clone();
            // Define FormatterPool
            for (int i = res.size() - 1; i >= 0; i--) {
                DisplayTextDC mDptDc = (DisplayTextDC) res.get(i);
                // In deprecated mode the full list is read and entries whose active flag is false
                // or null are dropped; in plain active mode the "A_" list (which holds the
                // deprecated active texts too) is used and the deprecated ones are dropped.
                if (pOnlyActive && (pWithDeprecated ? !BooleanTool.nvl(mDptDc.getIsActive(), Boolean.FALSE)
                        : BooleanTool.nvl(mDptDc.getIsDeprecated(), Boolean.FALSE).booleanValue()))
                    res.remove(i);
                else {
                    // Each kept entry is cloned before setFormatterPool, so binding the locale
                    // does not alter the shared entry. The slot is overwritten with the clone.
                    res.set(i, mDptDc = (DisplayTextDC) mDptDc.clone());
                    mDptDc.setFormatterPool(pLocale);
                }
            }
        } catch (InitException mIE) {
            // Checked failures from the formatter setup or from cloning are rethrown unchecked, so
            // the list getters declare no checked exceptions.
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDCs!", mIE);
        } catch (CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDCs!", mCNSE);
        }
        return res;
    }

    /**
     * Return the requested DisplayText object with its FormatterPool set for the given language
     *
     * @param pTextTypeId the requested TextType
     * @param pCode       the identifier code of the DisplayText
     * @param pLocale     the current language
     * @return the found DisplayText object
     */
    protected DisplayTextDC getDisplayTextByCode(Long pTextTypeId, String pCode, Locale pLocale) {
        DisplayTextDC res = null;
        try {
            res = getDisplayTextByCodeInternal(pTextTypeId, pCode, pLocale);
            // Here the formatter pool gets the locale exactly as passed, not the filtered locale
            // that the list path uses.
            res.setFormatterPool(pLocale);
        } catch (InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mIE);
        } catch (CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mCNSE);
        }
        return res;
    }

    /**
     * Return the requested DisplayText object with its FormatterPool set for the given language
     *
     * @param pTextTypeId the requested TextType
     * @param pTextId     the ID-Nr. of the DisplayText
     * @param pLocale     the current language
     * @return the found DisplayText object
     */
    protected DisplayTextDC getDisplayTextByTextId(Long pTextTypeId, Long pTextId, Locale pLocale) {
        DisplayTextDC res = null;
        try {
            res = getDisplayTextByTextIdInternal(pTextTypeId, pTextId, pLocale);
            // As in the code lookup, the locale is used unfiltered for the formatter pool.
            res.setFormatterPool(pLocale);
        } catch (InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mIE);
        } catch (CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mCNSE);
        }
        return res;
    }

    public ArrayList getAllMemberships(java.util.Locale pLocale) {
        return getAllMemberships(null, pLocale);
    }

    public ArrayList getAllMemberships(java.lang.Long pSegmentID, java.util.Locale pLocale) {
        // Unboxing and reboxing reads the static field at call time, so a value overridden from
        // configuration is the one used; a null segment selects the key without a segment suffix.
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pLocale, pSegmentID);
    }

    public ArrayList getAllPositions(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pLocale);
    }

    public ArrayList getAllSegments(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pLocale);
    }

    public ArrayList getAllCountries(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pLocale);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, java.lang.Long[] pEnsureTextIDs, String[] pEnsureCodes, boolean pWithDeprecated) {
        // The order is: active list, with deprecated entries kept when pWithDeprecated is set,
        // then missing ensured ids appended, then missing ensured codes appended. Both helpers add
        // to that same list.
        return ensureCodes(ensureTextIds((pWithDeprecated ? getActiveDisplayTextWithDeprecated(pTextTypeID, pLocale) : getActiveDisplayText(pTextTypeID, pLocale)), pEnsureTextIDs,
                pTextTypeID, pLocale), pEnsureCodes, pTextTypeID, pLocale);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, java.lang.Long pEnsureTextID) {
        // A null id becomes an empty array, which ensureTextIds treats as nothing to add.
        return ensureTextIds(getActiveDisplayText(pTextTypeID, pLocale), pEnsureTextID == null ? new java.lang.Long[0] : new java.lang.Long[]{pEnsureTextID}, pTextTypeID, pLocale);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, String pEnsureCode) {
        return ensureCodes(getActiveDisplayText(pTextTypeID, pLocale), pEnsureCode == null ? new String[0] : new String[]{pEnsureCode}, pTextTypeID, pLocale);
    }

    /**
     * Mutates and returns the list it is given. A null or empty id array leaves the list
     * untouched.
     */
    final private ArrayList ensureTextIds(ArrayList pPreRes, java.lang.Long[] pEnsureIds, java.lang.Long pTextTypeID, java.util.Locale pLocale) {
        if (pEnsureIds != null && pEnsureIds.length > 0) {
            java.util.HashSet pIds = new java.util.HashSet(java.util.Arrays.asList(pEnsureIds));
            // The scan stops early once every requested id has been found. Ids still left are
            // fetched singly through getByType and appended.
            for (int i = 0; i < pPreRes.size() && !pIds.isEmpty(); i++)
                pIds.remove(((DisplayTextDC) pPreRes.get(i)).getTextID());
            java.util.Iterator pIdsToAdd = pIds.iterator();
            while (pIdsToAdd.hasNext()) {
                pPreRes.add(getByType(pTextTypeID, (java.lang.Long) pIdsToAdd.next(), pLocale));
            }
        }
        return pPreRes;
    }

    /**
     * Works like ensureTextIds but matches codes, mapping a null entry code to "" so it can match
     * an ensured "".
     */
    final private ArrayList ensureCodes(ArrayList pPreRes, String[] pEnsureCodes, java.lang.Long pTextTypeID, java.util.Locale pLocale) {
        if (pEnsureCodes != null && pEnsureCodes.length > 0) {
            java.util.HashSet pCodes = new java.util.HashSet(java.util.Arrays.asList(pEnsureCodes));
            for (int i = 0; i < pPreRes.size() && !pCodes.isEmpty(); i++)
                pCodes.remove(StringTool.nullToEmpty(((DisplayTextDC) pPreRes.get(i)).getCode()));
            java.util.Iterator pCodesToAdd = pCodes.iterator();
            while (pCodesToAdd.hasNext()) {
                pPreRes.add(getByType(pTextTypeID, (String) pCodesToAdd.next(), pLocale));
            }
        }
        return pPreRes;
    }

    /**
     * Active entries only, with no segment suffix in the key and no ensured entries.
     */
    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale) {
        return getActiveDisplayText(pTextTypeID, pLocale);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, java.lang.Long pEnsureTextID, java.lang.Long[] pSegmentIds, boolean sortPerSegment) {
        // Routes through the multi-segment method in active mode, so a null or empty segment array
        // yields null here.
        return getDisplayText(pTextTypeID, pLocale, pEnsureTextID == null ? null : new java.lang.Long[]{pEnsureTextID}, null, pSegmentIds, true, false, sortPerSegment);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, java.lang.Long[] pEnsureTextID, java.lang.Long[] pSegmentIds, boolean sortPerSegment) {
        return getDisplayText(pTextTypeID, pLocale, pEnsureTextID, null, pSegmentIds, true, false, sortPerSegment);
    }

    public ArrayList getAllByTypeWithDeprecated(java.lang.Long pTextTypeID, java.util.Locale pLocale, java.lang.Long[] pEnsureTextID, java.lang.Long[] pSegmentIds, boolean sortPerSegment) {
        // Same path with deprecated mode, so inactive entries are dropped and active deprecated
        // ones are kept for every segment.
        return getDisplayText(pTextTypeID, pLocale, pEnsureTextID, null, pSegmentIds, true, true, sortPerSegment);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, String pEnsureCode, java.lang.Long[] pSegmentIds, boolean sortPerSegment) {
        // A null code becomes a null array, which the multi-segment method skips.
        return getDisplayText(pTextTypeID, pLocale, null, pEnsureCode == null ? null : new String[]{pEnsureCode}, pSegmentIds, true, false, sortPerSegment);
    }

    public ArrayList getAllByType(java.lang.Long pTextTypeID, java.util.Locale pLocale, String[] pEnsureCode, java.lang.Long[] pSegmentIds, boolean sortPerSegment) {
        return getDisplayText(pTextTypeID, pLocale, null, pEnsureCode, pSegmentIds, true, false, sortPerSegment);
    }

    public ArrayList getAllByTypeWithDeprecated(java.lang.Long pTextTypeID, java.util.Locale pLocale, String[] pEnsureCode, java.lang.Long[] pSegmentIds, boolean sortPerSegment) {
        return getDisplayText(pTextTypeID, pLocale, null, pEnsureCode, pSegmentIds, true, true, sortPerSegment);
    }

    public ArrayList getAllSalutations(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pLocale);
    }

    public ArrayList getAllRegionalOperations(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pLocale);
    }

    public ArrayList getAllCurrencies(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pLocale);
    }

    public ArrayList getAllLanguages(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pLocale);
    }

    public ArrayList getAllTimezones(java.util.Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pLocale);
    }

    public ArrayList getAnyMemberships(java.util.Locale pLocale) {
        return getAnyMemberships(null, pLocale);
    }

    public ArrayList getAnyMemberships(java.lang.Long pSegmentID, java.util.Locale pLocale) {
        // Any mode for one segment: the full list for that segment, with no flag filtering.
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pLocale, pSegmentID);
    }

    public ArrayList getAnyPositions(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pLocale);
    }

    public ArrayList getAnySegments(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pLocale);
    }

    public ArrayList getAnyCountries(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pLocale);
    }

    public ArrayList getAnyByType(java.lang.Long pTextTypeID, java.util.Locale pLocale) {
        return getAnyDisplayText(pTextTypeID, pLocale);
    }

    public ArrayList getAnySalutations(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pLocale);
    }

    public ArrayList getAnyRegionalOperations(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pLocale);
    }

    public ArrayList getAnyCurrencies(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pLocale);
    }

    public ArrayList getAnyLanguages(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pLocale);
    }

    public ArrayList getAnyTimezones(java.util.Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pLocale);
    }

    public DisplayTextDC getCountry(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getCountry(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getByType(java.lang.Long pTextTypeID, java.lang.Long pTextID, java.util.Locale pLocale) {
        // Used by the ensure paths to fetch a single missing entry by text id.
        return getDisplayTextByTextId(pTextTypeID, pTextID, pLocale);
    }

    public DisplayTextDC getByType(java.lang.Long pTextTypeID, String pCode, java.util.Locale pLocale) {
        // Used by the ensure paths to fetch a single missing entry by code.
        return getDisplayTextByCode(pTextTypeID, pCode, pLocale);
    }

    public DisplayTextDC getLanguage(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getLanguage(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getSegment(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getSegment(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getSalutation(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getSalutation(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getMembership(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getMembership(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getPosition(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getPosition(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getTimezone(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getTimezone(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getRegionalOperation(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getRegionalOperation(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pCode, pLocale);
    }

    public DisplayTextDC getCurrency(java.lang.Long pTextID, java.util.Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pTextID, pLocale);
    }

    public DisplayTextDC getCurrency(String pCode, java.util.Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pCode, pLocale);
    }

    /**
     * Get the status by Statusname_ID and Language.
     *
     * @param pStatusID (Long) Statusname_ID
     * @param pLocale   (Locale) Language
     * @return (DisplayTextDC) status
     */
    public DisplayTextDC getStatusname(Long pStatusID, java.util.Locale pLocale) {
        // The text type is passed as the literal 10, so configuration overrides of FCO_CONSTS do
        // not reach this lookup.
        return getDisplayTextByTextId(10L, pStatusID, pLocale);
    }

    /**
     * Get registration status by Reg_Statusname_ID and Language.
     *
     * @param pStatusID (Long) Statusname_ID
     * @param pLocale   (Locale) Language
     * @return (DisplayTextDC) status
     */
    public DisplayTextDC getRegStatusname(Long pStatusID, java.util.Locale pLocale) {
        // Likewise passes the literal type 9 directly, without going through FCO_CONSTS.
        return getDisplayTextByTextId(9L, pStatusID, pLocale);
    }

}
