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

public class DisplayTextTransformer extends DisplayTextTransformerN
{

    public DisplayTextTransformer(final String pID) throws InitException {
        super(pID);
        try {
            // Registers this instance as the successfully built singleton for its id; any
            // Exception or Error is reported through initFailed instead.
            initSucceeded(DisplayTextTransformer.class);
        } catch (final Exception mEx) {
            initFailed(new InitException("Failed to initialize DisplayTextTransformer!", mEx));
        } catch (final Error mErr) {
            initFailed(mErr);
        }
    }

    public static DisplayTextTransformer get() throws InitException {
        return get(null);
    }

    public static DisplayTextTransformer get(final String pObjectServer) throws InitException {
        // The singleton id is "FB-DTT", or "FB-DTT:<server>" when an object server is given, so
        // each server gets its own instance.
        final String mId = "FB-DTT" + StringTool.embed(pObjectServer, ":", "");
        final Object mSing = getSingleton(mId);
        // A new instance is built when no singleton exists under the id yet or when the stored
        // object is of another type.
        return mSing instanceof DisplayTextTransformer
                ? (DisplayTextTransformer) mSing
                : new DisplayTextTransformer(mId);
    }

    protected ArrayList getAnyDisplayText(
            final Long pTextType,
            final Locale pLocale) {
        return getAnyDisplayText(pTextType, pLocale, null);
    }

    protected ArrayList getActiveDisplayText(
            final Long pTextType,
            final Locale pLocale) {
        return getActiveDisplayText(pTextType, pLocale, null);
    }

    protected ArrayList getActiveDisplayTextWithDeprecated(
            final Long pTextType,
            final Locale pLocale) {
        return getActiveDisplayTextWithDeprecated(pTextType, pLocale, null);
    }

    protected ArrayList getAnyDisplayText(
            final Long pTextType,
            final Locale pLocale,
            final Long pSegmentId) {
        return getDisplayText(pTextType, pLocale, pSegmentId, false, false);
    }

    protected ArrayList getActiveDisplayText(
            final Long pTextType,
            final Locale pLocale,
            final Long pSegmentId) {
        return getDisplayText(pTextType, pLocale, pSegmentId, true, false);
    }

    protected ArrayList getActiveDisplayTextWithDeprecated(
            final Long pTextType,
            final Locale pLocale,
            final Long pSegmentId) {
        return getDisplayText(pTextType, pLocale, pSegmentId, true, true);
    }

    /**
     * Same as {@link #getDisplayText} but optionally ensuring some additional textIDs
     */
    @Deprecated
    protected ArrayList getActiveDisplayText(
            final Long pTextType,
            final Locale pLocale,
            final Long[] pEnsureTextId,
            final String[] pEnsureCode,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        return getDisplayText(pTextType, pLocale, pEnsureTextId, pEnsureCode, pSegmentIds, true, sortPerSegment);
    }

    // /
    // / Generic search for all DisplayTexts for a given list of segmentids in one list
    // /
    @Deprecated
    protected ArrayList getDisplayText(
            final Long pTextType,
            final Locale pLocale,
            final Long[] pEnsureTextId,
            final String[] pEnsureCode,
            final Long[] pSegmentIds,
            final boolean pOnlyActive,
            final boolean sortPerSegment) {
        return getDisplayText(pTextType, pLocale, pEnsureTextId, pEnsureCode, pSegmentIds, pOnlyActive, false,
                sortPerSegment);
    }

    // /
    // / Generic search for all DisplayTexts for a given list of segmentids in one list
    // / Returns null if no segment ids are given.
    // /
    @Deprecated
    protected ArrayList getDisplayText(
            final Long pTextType,
            final Locale pLocale,
            final Long[] pEnsureTextId,
            final String[] pEnsureCode,
            final Long[] pSegmentIds,
            final boolean pOnlyActive,
            final boolean pWithDeprecated,
            final boolean sortPerSegment) {

        // Returns null, not an empty list, when pSegmentIds is null or empty; callers must check
        // for that.
        if (pSegmentIds != null && pSegmentIds.length != 0) {
            ArrayList result = new ArrayList();
            for (int i = 0; i < pSegmentIds.length; i++) {
                final Long bSegmentId = pSegmentIds[i];
                // Results are concatenated in the order of pSegmentIds, so duplicates are kept
                // when a text belongs to several segments.
                result.addAll(getDisplayText(pTextType, pLocale, bSegmentId, pOnlyActive,
                        pWithDeprecated));
            }

            // Without per-segment sorting the merged list is re-sorted as a whole by OrderBy and
            // then Text; with it, each segment keeps its own block in input order.
            if (!sortPerSegment) {
                result = BasicDataCarrier.sort(result, 1,
                        new String[] { "OrderBy", "Text" }, new boolean[] { false, false }, new boolean[] { false,
                                false });
            }

            // Ensured text ids and codes are appended after sorting, so they always come at the
            // end and are never sorted into place.
            if (pEnsureTextId != null) {
                final HashSet searched = new HashSet(Arrays.asList(pEnsureTextId));
                for (int i = 0; i < result.size(); i++) {
                    // Codes here are compared as they are; ensureCodes instead maps a null code to
                    // an empty string before comparing.
                    searched.remove(((DisplayTextDC) result.get(i)).getTextID());
                }
                final Iterator add = searched.iterator();
                while (add.hasNext()) {
                    result.add(getByType(pTextType, (Long) add.next(), pLocale));
                }
            }
            if (pEnsureCode != null) {
                // Each missing id or code is fetched singly and appended; duplicates in the ensure
                // array collapse through the HashSet, and the order of the appended entries
                // follows the set's iteration order.
                final HashSet searched = new HashSet(Arrays.asList(pEnsureCode));
                for (int i = 0; i < result.size(); i++) {
                    searched.remove(((DisplayTextDC) result.get(i)).getCode());
                }
                final Iterator add = searched.iterator();
                while (add.hasNext()) {
                    result.add(getByType(pTextType, (String) add.next(), pLocale));
                }
            }
            return result;
        } else {
            return null;
        }
    }

    @Deprecated
    protected ArrayList<DisplayTextDC> getDisplayText(
            final Long pTextType,
            final Locale pLocale,
            final Long pSegmentId,
            final boolean pOnlyActive) {
        return getDisplayText(pTextType, pLocale, pSegmentId, pOnlyActive, false);
    }

    // /
    // / Generic search for all DisplayTexts (per segment)
    // /
    protected ArrayList<DisplayTextDC> getDisplayText(
            final Long pTextType,
            Locale pLocale,
            final Long pSegmentId,
            final boolean pOnlyActive,
            final boolean pWithDeprecated) {

        ArrayList<DisplayTextDC> res = null;

        try {

            // Use nearest available locale
            pLocale = LocaleTool.getFilteredLocale(pLocale);

            // A null locale yields the literal language "null" in the cache key instead of
            // failing.
            String mLanguage = pLocale == null ? "null" : pLocale.getLanguage();

            if (Dbg.get().isLogicalChannelActive(dbg1)) {
                Dbg.get().println(dbg1, this, null,
                        "get" + (pOnlyActive ? "Active" : "All") + "DisplayText("
                                + pTextType + "," + pLocale + (pSegmentId != null ? ("," + pSegmentId) : "")
                                + ").");
            }

            // Untranslated text types are looked up in English
            TextTypeDC t = pTextType == null ? null : getDisplayTextType(pTextType);
            // Text types marked untranslated are always read from the English list, whatever
            // locale was requested.
            if (t != null && t.getIsUntranslated()) {
                mLanguage = Locale.ENGLISH.getLanguage();
            }
            // Cache key layout is [A_]<textType>_<language>[_<segment>], e.g. "A_5_en_12" for
            // active type 5, English, segment 12, or "5_en" for all entries of type 5 with no
            // segment. The "A_" list (active entries, deprecated ones included) is used only when
            // active entries are wanted without deprecated ones; the with-deprecated variant reads
            // the full list. Both are filtered below.
            res = getListByKeyInternal((pOnlyActive && !pWithDeprecated ? "A_" : "") + pTextType + "_"
                    + mLanguage
                    + (pSegmentId != null ? ("_" + pSegmentId) : ""));

            // A missing cache list is logged through logMessageOnce and turned into an empty list,
            // so callers never get null from this method.
            if (res == null) {
                logMessageOnce(3, dbg1, this, null, null, "",
                        "getDisplayText(): No " + (pOnlyActive ? "active " : "") + "DisplayTexts available for language: "
                                + mLanguage,
                        ", textTypeId: " + pTextType + ", segment: " + pSegmentId + "!");
                res = new ArrayList<>(0);
            } else {
                // Clone in a way that only the internal ArrayList is copied shallow while the user model is unchanged
                res = (ArrayList<DisplayTextDC>) res.clone();
            }

            // When deprecated texts are included, drop all entries not explicitly flagged active
            // (a missing isActive value counts as inactive); otherwise drop the deprecated ones.
            for (int i = res.size() - 1; i >= 0; i--) {
                DisplayTextDC mDptDc = res.get(i);
                // Iterating backwards keeps the indices of not-yet-visited entries valid while
                // entries are removed. This filter applies only to active requests; for every other
                // combination all entries are kept.
                if (pOnlyActive && (pWithDeprecated ? !BooleanTool.nvl(mDptDc.getIsActive(), Boolean.FALSE)
                        : BooleanTool.nvl(mDptDc.getIsDeprecated(), Boolean.FALSE).booleanValue())) {
                    res.remove(i);
                } else {
                    // Entries that stay in the list are copied from the cache and get the formatter
                    // pool of the filtered locale, which is the locale used for the lookup, not
                    // necessarily the one the caller passed.
                    res.set(i, mDptDc = (DisplayTextDC) mDptDc.clone());
                    mDptDc.setFormatterPool(pLocale);
                }
            }

            return res;
        } catch (InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDCs!", mIE);
        } catch (final CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDCs!", mCNSE);
        }
    }

    // / <summary>
    // / Returns a single TranslatedDisplayText-DC for a given typeID, code and language
    // / </summary>
    protected DisplayTextDC getDisplayTextByCode(
            final Long pTextTypeId,
            final String pCode,
            final Locale pLocale) {

        DisplayTextDC res = null;

        try {

            // Any null returned by the lookup fails on the next line with a NullPointerException,
            // which is not wrapped like the checked exceptions below.
            res = getDisplayTextByCodeInternal(pTextTypeId, pCode, pLocale);
            res.setFormatterPool(pLocale);

            return res;
        } catch (final InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mIE);
        } catch (final CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mCNSE);
        }
    }

    // / <summary>
    // / Returns a single TranslatedDisplayText-DC for a given typeID, textID and language.
    // / </summary>
    protected DisplayTextDC getDisplayTextByTextId(
            final Long pTextTypeId,
            final Long pTextId,
            final Locale pLocale) {

        DisplayTextDC res = null;

        try {

            // As in getDisplayTextByCode, a null result from the lookup is not handled here.
            res = getDisplayTextByTextIdInternal(pTextTypeId, pTextId, pLocale);
            res.setFormatterPool(pLocale);

            return res;
        } catch (final InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!",
                    mIE);
        } catch (final CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!",
                    mCNSE);
        }
    }

    // / <summary>
    // / Get all memberships for a given language without any segment restriction
    // / </summary>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllMemberships(
            final Locale pLocale) {
        return getAllMemberships(null, pLocale);
    }

    // / <summary>
    // / Get all memberships for a given language and an optional segment
    // / </summary>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllMemberships(
            final Long pSegmentID,
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pLocale, pSegmentID);
    }

    // / <summary>
    // / Get all positions for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllPositions(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pLocale);
    }

    // / <summary>
    // / Get all segments for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllSegments(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pLocale);
    }

    // / <summary>
    // / Get all countries for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllCountries(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pLocale);
    }

    // / <summary>
    // / Get all active entries of a given texttype for a given language, ensuring the given text ids and codes
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final Long[] pEnsureTextIds,
            final String[] pEnsureCodes,
            final boolean pWithDeprecated) {

        ArrayList res;

        if (pWithDeprecated) {
            res = getActiveDisplayTextWithDeprecated(pTextTypeId, pLocale);
        } else {
            res = getActiveDisplayText(pTextTypeId, pLocale);
        }

        // Ensured text ids are appended first and ensured codes after them, so an entry added for
        // an id is already counted when the codes are checked.
        res = ensureTextIds(res, pEnsureTextIds, pTextTypeId, pLocale);

        res = ensureCodes(res, pEnsureCodes, pTextTypeId, pLocale);

        return res;
    }

    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final Long pEnsureTextId) {
        // A null id becomes an empty array, which ensureTextIds treats as nothing to ensure.
        return ensureTextIds(getActiveDisplayText(pTextTypeId, pLocale), (pEnsureTextId == null
                ? (new Long[0])
                : (new Long[] { pEnsureTextId })), pTextTypeId, pLocale);
    }

    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final String pEnsureCode) {
        return ensureCodes(getActiveDisplayText(pTextTypeId, pLocale), (pEnsureCode == null
                ? (new String[0])
                : (new String[] { pEnsureCode })), pTextTypeId, pLocale);
    }

    // /
    // // Ensures if necessary that always some items are contained
    // ///
    private final ArrayList ensureTextIds(
            final ArrayList pPreRes,
            final Long[] pEnsureIds,
            final Long pTextTypeId,
            final Locale pLocale) {
        if (pEnsureIds != null && pEnsureIds.length > 0) {

            final HashSet pIds = new HashSet(Arrays.asList(pEnsureIds));
            // The scan stops early once every requested id has been found.
            for (int i = 0; i < pPreRes.size() && !pIds.isEmpty(); i++) {
                pIds.remove(((DisplayTextDC) pPreRes.get(i)).getTextID());
            }

            final Iterator pIdsToAdd = pIds.iterator();
            while (pIdsToAdd.hasNext()) {
                // The result list is extended in place and returned as well.
                pPreRes.add(getByType(pTextTypeId, (Long) pIdsToAdd.next(), pLocale));
            }
        }
        return pPreRes;
    }

    private final ArrayList ensureCodes(
            final ArrayList pPreRes,
            final String[] pEnsureCodes,
            final Long pTextTypeId,
            final Locale pLocale) {
        if (pEnsureCodes != null && pEnsureCodes.length > 0) {

            final HashSet pCodes = new HashSet(Arrays.asList(pEnsureCodes));
            for (int i = 0; i < pPreRes.size() && !pCodes.isEmpty(); i++) {
                // A null code counts as an empty string, so requesting "" matches entries that
                // have no code.
                pCodes.remove(StringTool.nullToEmpty(((DisplayTextDC) pPreRes.get(i))
                        .getCode()));
            }

            final Iterator pCodesToAdd = pCodes.iterator();
            while (pCodesToAdd.hasNext()) {
                pPreRes.add(getByType(pTextTypeId, (String) pCodesToAdd.next(), pLocale));
            }
        }
        return pPreRes;
    }

    // / <summary>
    // / Get all regional entries for a given language from a given texttype
    // / </summary>
    // / <param name="pTextTypeId"></param>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale) {
        return getActiveDisplayText(pTextTypeId, pLocale);
    }

    // / <summary>
    // / Get all regional entries for a given language from a given texttype for a list of segments
    // / </summary>
    // / <param name="pTextTypeId"></param>
    // / <param name="pLocale"></param>
    // / <param name="pSegmentIds"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    @Deprecated
    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final Long pEnsureTextId,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        // The single id is wrapped into an array so it can go through the multi-segment search;
        // this call excludes deprecated entries.
        return getDisplayText(pTextTypeId, pLocale, (pEnsureTextId == null ? null : new Long[] { pEnsureTextId }),
                null, pSegmentIds, true, sortPerSegment);
    }

    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final Long[] pEnsureTextId,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        return getDisplayText(pTextTypeId, pLocale, pEnsureTextId, null, pSegmentIds, true, sortPerSegment);
    }

    public ArrayList getAllByTypeWithDeprecated(
            final Long pTextTypeId,
            final Locale pLocale,
            final Long[] pEnsureTextId,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        return getDisplayText(pTextTypeId, pLocale, pEnsureTextId, null, pSegmentIds, true, true, sortPerSegment);
    }

    @Deprecated
    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final String pEnsureCode,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        return getDisplayText(pTextTypeId, pLocale, null, (pEnsureCode == null ? null : new String[] { pEnsureCode }),
                pSegmentIds, true, sortPerSegment);
    }

    public ArrayList getAllByType(
            final Long pTextTypeId,
            final Locale pLocale,
            final String[] pEnsureCode,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        return getDisplayText(pTextTypeId, pLocale, null, pEnsureCode, pSegmentIds, true, sortPerSegment);
    }

    public ArrayList getAllByTypeWithDeprecated(
            final Long pTextTypeId,
            final Locale pLocale,
            final String[] pEnsureCode,
            final Long[] pSegmentIds,
            final boolean sortPerSegment) {
        return getDisplayText(pTextTypeId, pLocale, null, pEnsureCode, pSegmentIds, true, true, sortPerSegment);
    }

    // / <summary>
    // / Get all salutations for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllSalutations(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pLocale);
    }

    // / <summary>
    // / Get all regional Operations for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllRegionalOperations(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pLocale);
    }

    // / <summary>
    // / Get all currencies for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllCurrencies(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pLocale);
    }

    // / <summary>
    // / Get all languages for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllLanguages(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pLocale);
    }

    // / <summary>
    // / Get all timezones for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAllTimezones(
            final Locale pLocale) {
        return getActiveDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pLocale);
    }

    // / <summary>
    // / Get all memberships for a given language without any segment restriction
    // / </summary>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyMemberships(
            final Locale pLocale) {
        return getAnyMemberships(null, pLocale);
    }

    // / <summary>
    // / Get all memberships for a given language and an optional segment
    // / </summary>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyMemberships(
            final Long pSegmentID,
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pLocale, pSegmentID);
    }

    // / <summary>
    // / Get all positions for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyPositions(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pLocale);
    }

    // / <summary>
    // / Get all segments for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnySegments(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pLocale);
    }

    // / <summary>
    // / Get all countries for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyCountries(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pLocale);
    }

    // / <summary>
    // / Get all entries of a given texttype for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyByType(
            final Long pTextTypeId,
            final Locale pLocale) {
        return getAnyDisplayText(pTextTypeId, pLocale);
    }

    // / <summary>
    // / Get all salutations for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnySalutations(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pLocale);
    }

    // / <summary>
    // / Get all regional Operations for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyRegionalOperations(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pLocale);
    }

    // / <summary>
    // / Get all currencies for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyCurrencies(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pLocale);
    }

    // / <summary>
    // / Get all languages for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyLanguages(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pLocale);
    }

    // / <summary>
    // / Get all timezones for a given language
    // / </summary>
    // / <param name="pLocale"></param>
    // / <returns>ArrayList&lt;DisplayTextDC&gt;</returns>
    public ArrayList getAnyTimezones(
            final Locale pLocale) {
        return getAnyDisplayText(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pLocale);
    }

    // /
    // // One single entry

    // / <summary>
    // / Return the TranslatedDisplayText of a country for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getCountry(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a country for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getCountry(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a regional entry for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getByType(
            final Long pTextTypeId,
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(pTextTypeId, pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a regional entry for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getByType(
            final Long pTextTypeId,
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(pTextTypeId, pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a language for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getLanguage(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a language for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getLanguage(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a segment for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getSegment(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a segment for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getSegment(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_SEGMENT.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a salutation for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getSalutation(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a salutation for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getSalutation(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_SALUTATION.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a membership for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getMembership(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a membership for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getMembership(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_MEMBERSHIP.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a position for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getPosition(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a position for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getPosition(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_POSITION.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a timezone for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getTimezone(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a timezone for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getTimezone(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_TIMEZONE.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a regional Operation for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getRegionalOperation(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pTextId,
                pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a regional Operation for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getRegionalOperation(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_REGIONALOPERATION.longValue()), pCode, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a currency for a given language
    // / </summary>
    // / <param name="pTextID">ID of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getCurrency(
            final Long pTextId,
            final Locale pLocale) {
        return getDisplayTextByTextId(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pTextId, pLocale);
    }

    // / <summary>
    // / Return the TranslatedDisplayText of a currency for a given language
    // / </summary>
    // / <param name="pTextID">Code of text</param>
    // / <param name="pLocale">Language</param>
    // / <returns>TranslatedDisplayText-DC</returns>
    public DisplayTextDC getCurrency(
            final String pCode,
            final Locale pLocale) {
        return getDisplayTextByCode(Long.valueOf(FCO_CONSTS.DISPTEXT_CURRENCY.longValue()), pCode, pLocale);
    }

    // //////////////////////////////////////////////////////////////////////
    // // Deprecated

    @Deprecated
    public DisplayTextDC getStatusname(
            final Long pStatusID,
            final Locale pLocale) {
        // Text type 10 is fixed here instead of taken from FCO_CONSTS.
        return getDisplayTextByTextId(Long.valueOf(10L), pStatusID, pLocale);
    }

    @Deprecated
    public DisplayTextDC getRegStatusname(
            final Long pStatusID,
            final Locale pLocale) {
        // Text type 9 is fixed here instead of taken from FCO_CONSTS.
        return getDisplayTextByTextId(Long.valueOf(9L), pStatusID, pLocale);
    }

}
