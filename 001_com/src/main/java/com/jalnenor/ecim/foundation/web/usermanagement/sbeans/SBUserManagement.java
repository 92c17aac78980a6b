package com.jalnenor.ecim.foundation.web.usermanagement.sbeans;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.RingElement;
import com.jalnenor.ecim.foundation.basic.RingList;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.CountDC;
import com.jalnenor.ecim.foundation.business.sbcommon.PermissionException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.UserPermissionsDC;
import com.jalnenor.ecim.foundation.business.sbeans.SBeanDB;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DeleteException;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.StoreException;
import com.jalnenor.ecim.foundation.dbx.UpdateException;
import com.jalnenor.ecim.foundation.web.usermanagement.business.UserManagementConstants;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.FUM_CONSTS;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.SBUserManagementIF;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPGUPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMProfilesDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersGroupsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersProfilesDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UmCwidDetailsDC;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Server bean for users, groups, profiles and permissions in the user-management tables. Every SQL
 * statement comes from a configured query template, filled from parallel name and value arrays.
 * User-supplied strings pass through SQLStringTool before expansion. Each public method opens and
 * ends its own DBOXS transaction or transactions. Helper lookups called from inside a write method
 * run in transactions of their own, not in the caller's.
 */
public class SBUserManagement extends SBeanDB implements SBUserManagementIF 
{
	/**
	 * Data-carrier classes resolved from configuration in initBean. Each is the matching UM*DC
	 * class or a subclass of it, and each stays null until initBean has run.
	 */
	protected Class groupsDCClass = null;

	protected Class usersDCClass = null;

	protected Class usersExtendedDCClass = null;

	protected Class pguPermissionsDCClass = null;

	protected Class permissionsDCClass = null;

	/**
	 * Query templates from the 'QueryTemplates' sub-configuration of 'SBUserManagement'; every
	 * getQueryTemplate call in this class reads from here.
	 */
	protected Map cUMGMTConfig = null;

	/**
	 * Maximum number of CWIDs kept in the report-log cache of showUserReportLogs.
	 */
	int cLogOnceMaxSize = 3;

	/**
	 * Sized cap + 1 with load factor 1, which gives a threshold of 4 for the default cap of 3. The
	 * map therefore never rehashes, even while it holds the extra fourth entry that exists between
	 * put and eviction.
	 */
	HashMap cReportsShowLogLRU = new HashMap(cLogOnceMaxSize + 1, 1);

	/**
	 * Access order of the cached entries; its head is the next entry evicted.
	 */
	RingList cReportsShowLogLRULRUCtrl = new RingList();

	// Name of the object server used to retrieve CwidDetails-Information
	String cCwidObjSrv = null;

	/**
	 * No work is done here; configuration is read in initBean.
	 */
	public SBUserManagement() throws InitException 
	{
	}

	/**
	 * @see com.jalnenor.ecim.foundation.basic.SoftSingleton#initBean(java.lang.String)
	 */
	public void initBean(String pSingletonId) 
	{
		super.initBean(pSingletonId);
		try
		{
			// Any exception in this block, including the InitException thrown for an unsuitable
			// class, is wrapped again by the catch at the end. Callers therefore always see
			// 'Failed to initialize' with the real cause nested inside.
			cUMGMTConfig = ConfigMap.get().getSubConfig("SBUserManagement", "QueryTemplates");
			cCwidObjSrv = (String) ConfigMap.get().get("SBUserManagement.CwidObjSrv");

			String groupsDCClassName = (String) ConfigMap.get().get("SBUserManagement.GroupsDC.Class");
			// A missing or empty entry falls back to the base class. The same pattern repeats for
			// each configured data carrier below.
			if (groupsDCClassName == null || groupsDCClassName.length() == 0) 
			{
				groupsDCClassName = "com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC";
			}
			groupsDCClass = ReflectTool.classForNameEx(groupsDCClassName);
			// Checked here so that the casts to UMGroupsDC on query results cannot fail later.
			// Each configured class gets the same check against its own base type.
			if (!UMGroupsDC.class.isAssignableFrom(groupsDCClass))
			{
				throw new InitException("'SBUserManagement.GroupsDC.Class' must be derived from 'com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMGroupsDC'!");
			}

			String usersDCClassName = (String) ConfigMap.get().get("SBUserManagement.UsersDC.Class");
			if (usersDCClassName == null || usersDCClassName.length() == 0) 
			{
				usersDCClassName = "com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC";
			}
			usersDCClass = ReflectTool.classForNameEx(usersDCClassName);
			if (!UMUsersDC.class.isAssignableFrom(usersDCClass)) 
			{
				throw new InitException("'SBUserManagement.UsersDC.Class' must be derived from 'com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersDC'!");
			}

			String usersExtendedDCClassName = (String) ConfigMap.get().get("SBUserManagement.UsersExtendedDC.Class");
			if (usersExtendedDCClassName == null || usersExtendedDCClassName.length() == 0) 
			{
				usersExtendedDCClassName = "com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC";
			}
			usersExtendedDCClass = ReflectTool.classForNameEx(usersExtendedDCClassName);
			if (!UMUsersExtendedDC.class.isAssignableFrom(usersExtendedDCClass)) 
			{
				throw new InitException("'SBUserManagement.UsersExtendedDC.Class' must be derived from 'com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC'!");
			}

			String pguPermissionsDCClassName = (String) ConfigMap.get().get("SBUserManagement.PGUPermissionsDC.Class");
			if (pguPermissionsDCClassName == null || pguPermissionsDCClassName.length() == 0) 
			{
				pguPermissionsDCClassName = "com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPGUPermissionsDC";
			}
			pguPermissionsDCClass = ReflectTool.classForNameEx(pguPermissionsDCClassName);
			if (!UMPGUPermissionsDC.class.isAssignableFrom(pguPermissionsDCClass)) 
			{
				throw new InitException(
						"'SBUserManagement.PGUPermissionsDC.Class' must be derived from 'com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPGUPermissionsDC'!");
			}

			String permissionsDCClassName = (String) ConfigMap.get().get("SBUserManagement.PermissionsDC.Class");
			if (permissionsDCClassName == null || permissionsDCClassName.length() == 0) 
			{
				permissionsDCClassName = "com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC";
			}
			permissionsDCClass = ReflectTool.classForNameEx(permissionsDCClassName);
			if (!UMPermissionsDC.class.isAssignableFrom(permissionsDCClass)) 
			{
				throw new InitException("'SBUserManagement.PermissionsDC.Class' must be derived from 'com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC'!");
			}
			
			// Check schema-version
			DBObjectAccess.get().checkModuleRequiredVersion("Foundation-UserMgmtO", 1L, 25L); // $NON-NLS-1$

		}
		catch (Exception e)
		{
			throw new InitException("Failed to initialize 'SBUserManagement'.", e);
		}
	}

	/**
	 * <B>Overview of all users</B>
	 * 
	 * <BR>
	 * Find in pMode:
	 * 
	 * <UL>
	 * <LI>FUM_CONSTS.QUERY_MODE_COUNT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_COUNT</LI>
	 * </UL>
	 * 
	 * either/or for ResultObject according to pMode.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMUsersExtendedDC.
	 * 
	 * @param pRegisterChar
	 * @param pIndexFrom
	 * @param pIndexTo
	 * @param pMode
	 * @param pLoc
	 * @param pUser
	 * @param pExecUser
	 * @param pQuickSearch
	 * @return
	 * @throws SBeanException
	 */
	public ResultObject getUserOverview(String pRegisterChar, String pQuickSearch, Integer pIndexFrom, Integer pIndexTo, String pUser, String pExecUser, int pMode, Locale pLoc)
			throws SBeanException 
	{
		ResultObject mRes = ResultObject.newInstanceOfResultObject();
		String[] mParamNames = null;
		Object[] mParams = null;
		String mQuery = null;
		// A lone '%' selects the 'other' bucket: STARTING_WITH is then sent as null and OTHER as
		// '%'. This is computed before the suffix step below, which never changes a one-character
		// value anyway.
		final boolean other = StringTool.nullToEmpty(pRegisterChar).equals("%");
		// -1, or a null argument, means no bound. The raw ints go to DBOXS.query, and the Integer
		// forms go to the template.
		int indexFrom = pIndexFrom == null ? -1 : pIndexFrom.intValue();
		int indexTo = pIndexTo == null ? -1 : pIndexTo.intValue();
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		// TO_IDX is exclusive and never below FROM_IDX + 1. Example: from 20 and to 29 give
		// FROM_IDX 20 and TO_IDX 30. From 20 and to 10 give TO_IDX 21. From -1 and to 9 give a
		// null FROM_IDX and TO_IDX 10.
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);
		
		// A prefix of two or more characters becomes a LIKE prefix, so 'Mei' turns into 'Mei%'. A
		// single letter is left as it is, and a value already ending in '%' is not extended.
		if (pRegisterChar != null && pRegisterChar.length() > 1 && !pRegisterChar.endsWith("%"))
		{
			pRegisterChar += "%";
		}
		
		// The mode is validated before any transaction is opened, so an illegal mode never reaches
		// the database.
		if (pMode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && pMode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && pMode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new SBeanException("Illegal query pMode: " + pMode + "!", null);

		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();

			// ** getUserOverview
			String mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectUserOverview"); // $NON-NLS-1$

			// Get total count
			if (pMode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
			{
				// Names and values are matched by position. Adding a parameter means changing both
				// arrays in step, in both the count and the row branch.
				mParamNames = new String[]
				{ "COUNT_SPEC", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				// The register prefix goes through escape and keeps the '%' appended above. The
				// quick search is plain user text and goes through escapeLike. ORDER BY, FROM_IDX
				// and TO_IDX stay null for the count.
				mParams = new Object[]
				{ "*", (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null), SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null,
						pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), null, null };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				// The count runs without paging bounds, so the hit count covers all matches and
				// not just the requested page.
				mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery)));
			}

			// Get result
			if (pMode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				mParams = new Object[]
				{ null, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null), SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null,
						pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), ifrom, ito };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setResult(new ArrayList());
				// Rows are added to the list set just before. The boolean returned by DBOXS.query
				// is stored as hasMoreResults.
				mRes.setHasMoreResults(new Boolean(DBOXS.query(mTxid, mQuery, usersExtendedDCClass, indexFrom, indexTo, mRes.getResult())));
			}

			// The transaction is ended only on success; the finally block still calls
			// abortTransaction afterwards.
			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new SBeanException("getUserOverview error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			// Runs on every path: after a successful endTransaction, after an exception, and with
			// -1 when beginTransaction itself threw. abortTransaction has to accept all three
			// cases; the same pattern is used by every method below.
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <B>Overview of all internal users</B>
	 * 
	 * <BR>
	 * Find in pMode:
	 * 
	 * <UL>
	 * <LI>FUM_CONSTS.QUERY_MODE_COUNT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_COUNT</LI>
	 * </UL>
	 * 
	 * either/or for ResultObject according to pMode.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMUsersExtendedDC.
	 * 
	 * @param pRegisterChar
	 * @param pQuickSearch
	 * @param pMode
	 * @param pIndexFrom
	 * @param pIndexTo
	 * @param pLoc
	 * @return
	 * @throws SBeanException
	 */
	public ResultObject getInternalUserOverview(String pRegisterChar, String pQuickSearch, int pMode, Integer pIndexFrom, Integer pIndexTo, Locale pLoc) throws SBeanException 
	{
		ResultObject mRes = ResultObject.newInstanceOfResultObject();
		String[] mParamNames = null;
		Object[] mParams = null;
		String mQuery = null;
		
		int indexFrom = pIndexFrom == null ? -1 : pIndexFrom.intValue();
		int indexTo = pIndexTo == null ? -1 : pIndexTo.intValue();
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		// Exclusive upper bound, as in getUserOverview: from 0 and to 9 give TO_IDX 10.
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);
		// Same register rules as getUserOverview: a lone '%' selects 'other', and longer prefixes
		// get a trailing '%'.
		final boolean other = StringTool.nullToEmpty(pRegisterChar).equals("%");

		if (pRegisterChar != null && pRegisterChar.length() > 1 && !pRegisterChar.endsWith("%"))
		{
			pRegisterChar += "%";
		}
		
		// The mode is validated before the transaction is opened.
		if (pMode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && pMode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && pMode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new SBeanException("Illegal query pMode: " + pMode + "!", null);

		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();

			String mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectInternalUserOverview"); // $NON-NLS-1$

			// Get total count
			if (pMode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				mParams = new Object[]
				{ "*", other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar)), other ? "%" : null, SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null,
						pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), null, null };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery)));
			}

			// Get result
			if (pMode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				mParams = new Object[]
				{ null, other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar)), other ? "%" : null, SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null,
						pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), ifrom, ito };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setResult(new ArrayList());
				mRes.setHasMoreResults(new Boolean(DBOXS.query(mTxid, mQuery, usersExtendedDCClass, indexFrom, indexTo, mRes.getResult())));
			}

			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new SBeanException("getInternalUserOverview error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <B>Overview of all groups</B>
	 * 
	 * <BR>
	 * Find in pMode:
	 * 
	 * <UL>
	 * <LI>FUM_CONSTS.QUERY_MODE_COUNT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_COUNT</LI>
	 * </UL>
	 * 
	 * either/or for ResultObject according to pMode.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMGroupsDC.
	 * 
	 * @param pRegisterChar
	 * @param pIndexFrom
	 * @param pIndexTo
	 * @param pMode
	 * @param pLoc
	 * @param pUser
	 * @param pExecUser
	 * @param pQuickSearch
	 * @return
	 * @throws SBeanException
	 */
	public ResultObject getGroupOverview(String pRegisterChar, String pQuickSearch, Integer pIndexFrom, Integer pIndexTo, String pUser, String pExecUser, int pMode, Locale pLoc)
			throws SBeanException 
	{
		ResultObject mRes = ResultObject.newInstanceOfResultObject();
		String[] mParamNames = null;
		Object[] mParams = null;
		String mQuery = null;
		String mTemplate = null;
		int indexFrom = pIndexFrom == null ? -1 : pIndexFrom.intValue();
		int indexTo = pIndexTo == null ? -1 : pIndexTo.intValue();
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);

		// Same register rules as getUserOverview.
		final boolean other = StringTool.nullToEmpty(pRegisterChar).equals("%");
		if (pRegisterChar != null && pRegisterChar.length() > 1 && !pRegisterChar.endsWith("%"))
		{
			pRegisterChar += "%";
		}
		
		if (pMode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && pMode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && pMode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new SBeanException("Illegal query pMode: " + pMode + "!", null); //$NON-NLS-1$ //$NON-NLS-2$

		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectGroupOverview"); // $NON-NLS-1$

			// Get total count
			if (pMode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				// DELETED carries the deleted object state as a template value, in both the count
				// and the row query.
				mParamNames = new String[]
				{ "COUNT_SPEC", "DELETED", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				mParams = new Object[]
				{ "*", UserManagementConstants.OBJECTSTATEDELETED, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null),
						SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null, pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), null, null };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery)));
			}

			// Get result
			if (pMode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "DELETED", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				mParams = new Object[]
				{ null, UserManagementConstants.OBJECTSTATEDELETED, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null),
						SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null, pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), ifrom, ito };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setResult(new ArrayList());
				mRes.setHasMoreResults(new Boolean(DBOXS.query(mTxid, mQuery, groupsDCClass, indexFrom, indexTo, mRes.getResult())));
			}

			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new SBeanException("getGroupOverview error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <B>Overview of all groups with a given object state</B>
	 * 
	 * <BR>
	 * Find in pMode:
	 * 
	 * <UL>
	 * <LI>FUM_CONSTS.QUERY_MODE_COUNT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_COUNT</LI>
	 * </UL>
	 * 
	 * either/or for ResultObject according to pMode.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMGroupsDC.
	 * 
	 * @param pRegisterChar
	 * @param pIndexFrom
	 * @param pIndexTo
	 * @param pMode
	 * @param pLoc
	 * @param pUser
	 * @param pExecUser
	 * @param pQuickSearch
	 * @param pObjectState
	 * @return
	 * @throws SBeanException
	 */
	public ResultObject getGroupOverviewByObjectstate(String pRegisterChar, String pQuickSearch, Integer pIndexFrom, Integer pIndexTo, String pUser, String pExecUser, int pMode, Long pObjectState,
			Locale pLoc) throws SBeanException 
	{
		ResultObject mRes = ResultObject.newInstanceOfResultObject();
		String[] mParamNames = null;
		Object[] mParams = null;
		String mQuery = null;
		String mTemplate = null;
		
		int indexFrom = pIndexFrom == null ? -1 : pIndexFrom.intValue();
		int indexTo = pIndexTo == null ? -1 : pIndexTo.intValue();
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);
		// Same register rules as getUserOverview.
		final boolean other = StringTool.nullToEmpty(pRegisterChar).equals("%");
		
		if (pRegisterChar != null && pRegisterChar.length() > 1 && !pRegisterChar.endsWith("%"))
		{
			pRegisterChar += "%";
		}
		
		if (pMode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && pMode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && pMode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new SBeanException("Illegal query pMode: " + pMode + "!", null); //$NON-NLS-1$ //$NON-NLS-2$

		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();

			mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectGroupOverviewByObjectState"); // $NON-NLS-1$

			// Get total count
			if (pMode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "OBJECTSTATE", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				// pObjectState is passed through unchanged, null included.
				mParams = new Object[]
				{ "*", pObjectState, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null), SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)),
						null, pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), null, null };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery)));
			}

			// Get result
			if (pMode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "OBJECTSTATE", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX" }; // $NON-NLS-9$
				mParams = new Object[]
				{ null, pObjectState, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null), SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)),
						null, pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), ifrom, ito };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setResult(new ArrayList());
				mRes.setHasMoreResults(new Boolean(DBOXS.query(mTxid, mQuery, groupsDCClass, indexFrom, indexTo, mRes.getResult())));
			}

			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new SBeanException("getGroupOverviewByObjectState error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * Fetch all <B>information required for login</B> by CWID.
	 * 
	 * @param pCWID
	 *            CWID of user to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersExtendedDC, or null if not exactly one user was found.
	 * @throws QueryException
	 */
	public UMUsersExtendedDC getLoginBasicDataByCWID(String pCWID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			// The template is looked up before the transaction starts, so a missing template fails
			// while txid is still -1.
			String template = getQueryTemplate(this, cUMGMTConfig, "GetLoginBasicDataByCWID");
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[]
			{ SQLStringTool.escape(pCWID) };
			String[] paramNames = new String[]
			{ "CWID" };

			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// Zero matches and several matches both give null, so a duplicated CWID looks like an
			// unknown user to the caller.
			if (al.size() != 1)
				return null;
			return (UMUsersExtendedDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getLoginBasicDataByCWID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all <B>remotely required information</B> of user defined by CWID.
	 * 
	 * @param pCWID
	 *            CWID of User to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersExtendedDC, or null if no user was found.
	 * @throws QueryException
	 */
	public UMUsersExtendedDC getUserByCWID(String pCWID, Locale pLocale) throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[]
			{ SQLStringTool.escape(pCWID), pLocale == null ? null : pLocale.getLanguage(), pLocale == null ? null : pLocale.getCountry() };
			String[] paramNames = new String[]
			{ "CWID", "LANGUAGE", "COUNTRY" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetUserBasicDataByCWID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// Unlike the other lookups, several matches are accepted here and the first row is
			// returned; only an empty result gives null. showUserReportLogs relies on this method.
			if (al.size() < 1)
				return null;
			return (UMUsersExtendedDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getUserByCWID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all <B>remotely required information</B> of owner defined by object ID.
	 * 
	 * @param pObjectID
	 *            Object ID of Owner to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersExtendedDC, or null if not exactly one owner was found.
	 * @throws QueryException
	 */
	public UMUsersExtendedDC getOwnerByObjectID(Long pObjectID, Locale pLocale) throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[]
			{ pObjectID, (pLocale == null) ? null : pLocale.getLanguage(), (pLocale == null) ? null : pLocale.getCountry() };
			String[] paramNames = new String[]
			{ "OBJECTID", "LANGUAGE", "COUNTRY" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetOwnerBasicDataByObjectID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// Several matches give null, the same as none.
			if (al.size() != 1)
				return null;

			return (UMUsersExtendedDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getOwnerByObjectID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all <B>remotely required information</B> of owner defined by CWID.
	 * 
	 * @param pCWID
	 *            CWID of Owner to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersExtendedDC, or null if not exactly one owner was found.
	 * @throws QueryException
	 */
	public UMUsersExtendedDC getOwnerByCWID(String pCWID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { SQLStringTool.escape(pCWID), pLocale == null ? null : pLocale.getLanguage(), pLocale == null ? null : pLocale.getCountry() };
			String[] paramNames = new String[] { "CWID", "LANGUAGE", "COUNTRY" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetOwnerBasicDataByCWID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			if (al.size() != 1)
				return null;
			return (UMUsersExtendedDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getOwnerByCWID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all <B>locally required information</B> of user defined by CWID.
	 * 
	 * @param pCWID
	 *            CWID of User to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersDC, or null if not exactly one user was found.
	 * @throws QueryException
	 */
	public UMUsersDC getPersonByCWID(String pCWID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { SQLStringTool.escape(pCWID) };
			String[] paramNames = new String[] { "CWID" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetPersonDataByCWID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersDCClass);
			DBOXS.endTransaction(txid);
			// Exactly one match is required; updateLastLogin depends on the null returned
			// otherwise.
			if (al.size() != 1)
				return null;
			return (UMUsersDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getPersonByCWID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all <B>locally required information</B> of user defined by object ID.
	 * 
	 * @param pObjectID
	 *            Object ID of User to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersDC, or null if not exactly one user was found.
	 * @throws QueryException
	 */
	public UMUsersDC getPersonByObjectID(Long pObjectID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { pObjectID };
			String[] paramNames = new String[] { "OBJECTID" };
			String template = getQueryTemplate(this, cUMGMTConfig, "GetPersonDataByObjectID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersDCClass);
			DBOXS.endTransaction(txid);
			// Several matches give null, the same as none.
			if (al.size() != 1)
				return null;
			return (UMUsersDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getPersonByObjectID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Select all persons of type pType.</B>
	 * 
	 * <BR>
	 * Find in pMode:
	 * 
	 * <UL>
	 * <LI>FUM_CONSTS.QUERY_MODE_COUNT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_ONLY</LI>
	 * <LI>FUM_CONSTS.QUERY_MODE_RESULT_COUNT</LI>
	 * </UL>
	 * 
	 * either/or for ResultObject according to pMode.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMUsersExtendedDC.
	 * 
	 * @param pRegisterChar
	 * @param pIndexFrom
	 * @param pIndexTo
	 * @param pMode
	 * @param pLoc
	 * @param pUser
	 * @param pExecUser
	 * @param pQuickSearch
	 * @param pType
	 * @return
	 * @throws SBeanException
	 */
	public ResultObject getPersonOverview(String pRegisterChar, String pQuickSearch, Integer pIndexFrom, Integer pIndexTo, String pUser, String pExecUser, int pMode, Locale pLoc, String pType)
			throws SBeanException 
	{
		ResultObject mRes = ResultObject.newInstanceOfResultObject();
		String[] mParamNames = null;
		Object[] mParams = null;
		String mQuery = null;
		int indexFrom = pIndexFrom == null ? -1 : pIndexFrom.intValue();
		int indexTo = pIndexTo == null ? -1 : pIndexTo.intValue();
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);
		if (pRegisterChar != null && pRegisterChar.length() > 1 && !pRegisterChar.endsWith("%"))
		{
			pRegisterChar += "%";
		}
		// Here the '%' suffix is added before 'other' is computed. The result matches the other
		// overviews, because only the one-character '%' sets it.
		final boolean other = StringTool.nullToEmpty(pRegisterChar).equals("%");
		if (pMode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && pMode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && pMode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new SBeanException("Illegal query pMode: " + pMode + "!", null);
		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();

			String mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectPersonOverview"); // $NON-NLS-1$

			// Get total count
			if (pMode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX", "DELETED", "TYPE" }; // $NON-NLS-9$
				// TYPE and DELETED come last in both arrays; their positions must stay aligned
				// with the names.
				mParams = new Object[]
				{ "*", (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null), SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null,
						pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), null, null, UserManagementConstants.OBJECTSTATEDELETED, SQLStringTool.escape(pType) };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery)));
			}

			// Get result
			if (pMode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || pMode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				mParamNames = new String[]
				{ "COUNT_SPEC", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "ORDER BY", "LANGUAGE", "COUNTRY", "FROM_IDX", "TO_IDX", "DELETED", "TYPE" }; // $NON-NLS-9$
				mParams = new Object[]
				{ null, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(pRegisterChar))), (other ? "%" : null), SQLStringTool.escapeLike(StringTool.emptyToNull(pQuickSearch)), null,
						pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry(), ifrom, ito, UserManagementConstants.OBJECTSTATEDELETED, SQLStringTool.escape(pType) };
				mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
				mRes.setResult(new ArrayList());
				mRes.setHasMoreResults(new Boolean(DBOXS.query(mTxid, mQuery, usersExtendedDCClass, indexFrom, indexTo, mRes.getResult())));
			}

			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new SBeanException("getUserOverview error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * Fetch all <B>remotely required information</B> of user defined by
	 * object ID.
	 * 
	 * @param pObjectID
	 *            Object ID of User to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersExtendedDC, or null if not exactly one user was found.
	 * @throws QueryException
	 */
	public UMUsersExtendedDC getUserByObjectID(Long pObjectID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { pObjectID, pLocale == null ? null : pLocale.getLanguage(), pLocale == null ? null : pLocale.getCountry() };
			String[] paramNames = new String[] { "OBJECTID", "LANGUAGE", "COUNTRY" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetUserBasicDataByObjectID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// Several matches give null, the same as none.
			if (al.size() != 1)
				return null;
			return (UMUsersExtendedDC) al.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getUserByObjectID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all <B>remotely required information</B> of internal user defined by
	 * object ID.
	 * 
	 * @param pObjectID
	 *            Object ID of user to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMUsersExtendedDC.
	 * @throws QueryException
	 *             also if not exactly one user was found.
	 */
	public UMUsersExtendedDC getInternalUserByObjectID(Long pObjectID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { pObjectID, pLocale == null ? null : pLocale.getLanguage(), pLocale == null ? null : pLocale.getCountry() };
			String[] paramNames = new String[] { "OBJECTID", "LANGUAGE", "COUNTRY" };

			// Uses the owner template, which isExternalUser treats as the mark of an external
			// user.
			String template = getQueryTemplate(this, cUMGMTConfig, "GetOwnerBasicDataByObjectID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// Thrown inside the try, this QueryException is caught below and wrapped again, so the
			// count message ends up as the cause.
			if (al.size() == 1)
				return (UMUsersExtendedDC) al.get(0);
			else
				throw new QueryException("" + al.size() + " users found, not unique for user " + pObjectID, null);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getOwnerByObjectID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Fetch all remotely required information</B> of group defined by
	 * object ID.
	 * 
	 * @param pObjectID
	 *            Object ID of Group to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return UMGroupsDC.
	 * @throws QueryException
	 *             also if not exactly one group was found.
	 */
	public UMGroupsDC getGroupObjectID(Long pObjectID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { pObjectID };
			String[] paramNames = new String[] { "OBJECTID" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetGroupDataByObjectID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, groupsDCClass);
			DBOXS.endTransaction(txid);
			// Zero or several groups are an error here, not null. The exception is wrapped again
			// by the catch below.
			if (al.size() == 1)
				return (UMGroupsDC) al.get(0);
			else
				throw new QueryException("" + al.size() + " groups found, not unique for user " + pObjectID, null);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getGroupByObjectID() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B> Test if a group with the given NAME exists</B>
	 * 
	 * @param groupName
	 * @return true, if the name is in use by a group
	 * @throws QueryException
	 */
	public boolean groupNameInUse(String groupName) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { SQLStringTool.escape(groupName) };
			String[] paramNames = new String[] { "GROUPNAME" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GroupNameInUse");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, groupsDCClass);
			DBOXS.endTransaction(txid);
			// Any number of matching rows counts as in use; the rows themselves are discarded.
			if (al.size() > 0)
				return true;
			return false;
			
		} 
		catch (Exception e) 
		{
			throw new QueryException("groupNameInUse() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Store a group to DB. If STATE=inactive, all users of the group are set inactive as well.
	 * 
	 * @param pUMGroups
	 *            UMGroupsDC... the Group to store
	 * @param pLocale
	 *            Locale.
	 * @throws StoreException
	 * 
	 */
	public void storeGroup(UMGroupsDC pUMGroups, Locale pLocale) 
			throws StoreException 
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			// The cascade applies only to an already stored group that is being set inactive; a
			// group without an object ID has no members to update. getObjectstateId must not be
			// null at this point, or the call ends in a StoreException.
			if (pUMGroups.getObjectID() != null && pUMGroups.getObjectstateId().equals(UserManagementConstants.OBJECTSTATEINACTIVE)) 
			{
				// getPersonsOfGroup opens and ends its own transaction, so the member list is read
				// outside txid.
				ArrayList al = getPersonsOfGroup(pUMGroups.getObjectID(), pLocale);
				for (int i = 0; i < al.size(); i++) 
				{
					UMUsersDC umDC = (UMUsersDC) al.get(i);
					umDC.setObjectstateId(UserManagementConstants.OBJECTSTATEINACTIVE);
					// Members are stored before the group. Any failure leaves txid unended, and
					// the finally block aborts it.
					DBOXS.store(txid, umDC);
				}
			}
			DBOXS.store(txid, pUMGroups);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storeGroup() error storing to database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * storePermission
	 * 
	 * @param pUMPerm
	 *            UMPermissionsDC... the Permission to store
	 * @param pLocale
	 *            Locale.
	 * @throws StoreException
	 * 
	 */
	public void storePermission(UMPermissionsDC pUMPerm, Locale pLocale) 
			throws StoreException 
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			DBOXS.store(txid, pUMPerm);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storeGroup() error storing to database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <BR>
	 * Get all groups of a user
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMGroupsDC.
	 * 
	 * @param pUserId
	 * @param ObjectStateID
	 * @param pLoc
	 * @return
	 * @throws QueryException
	 */
	public ArrayList getGroupsOfPerson(Long pUserId, Long ObjectStateID, Locale pLoc) throws QueryException 
	{
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectGroupsOfPerson"); // $NON-NLS-1$
			// ObjectStateID is passed through unchanged, null included.
			mParams = new Object[] { pUserId, ObjectStateID };
			mParamNames = new String[] { "USER_ID", "OBJECTSTATE_ID" };
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			mRes = DBOXS.query(mTxid, mQuery, groupsDCClass);
			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getGroupsOfPerson error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <BR>
	 * Helper method to lookup values for any key in any table
	 * 
	 * <BR>
	 * The result ArrayList contains instances of pDC.
	 * 
	 * @param pColumn
	 *            Name of column
	 * @param pId
	 *            ID to lookup
	 * @param pTable
	 *            Table to lookup
	 * @param pDC
	 *            Class of DC to return
	 * @return
	 * @throws QueryException
	 */
	protected ArrayList selectFromAnyTable(String pColumn, Long pId, String pTable, Class pDC) 
			throws QueryException 
	{
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try 
		{
			// Runs in its own transaction. A caller that already holds one gets this read outside
			// of it.
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "GlobalSelect"); // $NON-NLS-1$
			// Column and table names are placed into the template as given, without escaping.
			// Every caller here passes fixed literals, and new callers should do the same.
			mParams = new Object[]
			{ pColumn, pId, pTable };
			mParamNames = new String[]
			{ "COLUMN", "ID", "TABLE" };
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			mRes = DBOXS.query(mTxid, mQuery, pDC);
			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new QueryException("selectFromAnyTable() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <B>Store a array of permissions to a person.</B>
	 * 
	 * @param pPermList
	 *            Permission-DC.
	 * @param pUserID
	 *            User-ID.
	 * @param pLocale
	 * @throws QueryException
	 * @throws StoreException
	 * @throws DeleteException
	 */
	public void storePermissionsOfPerson(ArrayList pPermList, Long pUserID, Locale pLocale) throws QueryException, DeleteException, StoreException 
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			// Replace semantics: every existing assignment row with this user_id is deleted, then
			// pPermList is stored, so an empty list removes all of the user's assignments. The
			// selection runs in selectFromAnyTable's own transaction; the delete and the store run
			// in txid.
			ArrayList mGroupPerms = selectFromAnyTable("user_id", pUserID, "UM_PGU_PERMISSIONS", pguPermissionsDCClass); // $NON-NLS-1$ //$NON-NLS-2$
			DBOXS.delete(txid, mGroupPerms);
			// pUserID is used only to find the old rows; it is not written into the new entries.
			DBOXS.store(txid, pPermList);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storePermissionsOfPerson() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Store a array of permissions to a group.</B>
	 * 
	 * @param pPermList
	 *            Permission-DC.
	 * @param pGroupID
	 *            Group-ID.
	 * @param pLocale
	 * @throws QueryException
	 * @throws StoreException
	 * @throws DeleteException
	 */
	public void storePermissionsOfGroup(ArrayList pPermList, Long pGroupID, Locale pLocale) throws QueryException, DeleteException, StoreException 
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			// Same replace semantics keyed on group_id: every old assignment of the group is
			// removed before pPermList is stored.
			ArrayList mGroupPerms = selectFromAnyTable("group_id", pGroupID, "UM_PGU_PERMISSIONS", pguPermissionsDCClass); // $NON-NLS-1$ //$NON-NLS-2$
			DBOXS.delete(txid, mGroupPerms);
			DBOXS.store(txid, pPermList);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storePermissionsOfGroup() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Store a array of permissions of a given type to a person.</B>
	 * 
	 * @param pPermList
	 *            Permission-DC.
	 * @param pUserID
	 *            User-ID.
	 * @param pType
	 *            Permission type.
	 * @param pLocale
	 * @throws QueryException
	 * @throws StoreException
	 * @throws DeleteException
	 */
	public void storePermissionsOfPersonByType(ArrayList pPermList, Long pUserID, String pType, Locale pLocale) 
			throws QueryException, DeleteException, StoreException
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			// Only assignments of pType are replaced; assignments of other types are left in
			// place.
			ArrayList mUserPerms = getUserPermissionAssignmentsByUserAndType(pUserID, pType, pLocale);
			DBOXS.delete(txid, mUserPerms);
			DBOXS.store(txid, pPermList);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storePermissionsOfPerson() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Store a array of users of a group.</B>
	 * 
	 * @param pPersonList
	 *            UsersGroupsDC.
	 * @param pGroupID
	 *            Group-ID.
	 * @param pLocale
	 * @throws QueryException
	 * @throws StoreException
	 * @throws DeleteException
	 */
	public void storePersonsOfGroup(ArrayList pPersonList, Long pGroupID, Locale pLocale) throws QueryException, DeleteException, StoreException 
	{
		int txid = 0;
		try
		{
			txid = DBOXS.beginTransaction();
			// All user rows of the group are removed first, so pPersonList has to hold the
			// complete new membership.
			ArrayList mUsersGroups = selectFromAnyTable("group_id", pGroupID, "UM_USERS_GROUPS", UMUsersGroupsDC.class);
			DBOXS.delete(txid, mUsersGroups);

			DBOXS.store(txid, pPersonList);
			DBOXS.endTransaction(txid);
		}
		catch (Exception e)
		{
			throw new StoreException("storePersonsOfGroup() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Store an array of groups of a user.</B>
	 * 
	 * @param pGroupList
	 *            UsersGroupsDC.
	 * @param pUserID
	 *            User-ID.
	 * @param pLocale
	 * @throws QueryException
	 * @throws StoreException
	 * @throws DeleteException
	 */
	public void storeGroupsOfPerson(ArrayList pGroupList, Long pUserID, Locale pLocale) throws QueryException, DeleteException, StoreException 
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			// All group rows of the user are removed first, so pGroupList has to hold the complete
			// new set. UMUsersGroupsDC.class is fixed here rather than configured.
			ArrayList mUsersGroups = selectFromAnyTable("user_id", pUserID, "UM_USERS_GROUPS", UMUsersGroupsDC.class);
			DBOXS.delete(txid, mUsersGroups);
			DBOXS.store(txid, pGroupList);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storeGroupsOfPerson() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Store a user to the local DB.</B>
	 * 
	 * @param pUmUser
	 *            User-DC.
	 * @param pProfileID
	 *            Profile-ID of the user.
	 * @param pLocale
	 * @throws StoreException
	 */
	public void storeUser(UMUsersDC pUmUser, Long pProfileID, Locale pLocale)
			throws StoreException {
		// Delegates without a group, so no group assignment is made.
		storeUser(pUmUser, pProfileID, null, pLocale);
	}

	/**
	 * <B>Store a user to the local DB.</B>
	 * 
	 * @param pUmUser
	 *            User-DC.
	 * @param pProfileID
	 *            Profile-ID of the user.
	 * @param pGroupID
	 *            Group-Id of a group to assign the user to. May be null to be
	 *            ignored. Is used only for a new user (object ID is null).
	 * @param pLocale
	 * @throws StoreException
	 */
	public void storeUser(UMUsersDC pUmUser, Long pProfileID, Long pGroupID,
			Locale pLocale) throws StoreException 
	{
		// Must be read before store. Afterwards the object ID is used as the user id of the
		// profile and group rows, so store is expected to have filled it in for a new user.
		final boolean newUser = pUmUser.getObjectID() == null;
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			DBOXS.store(txid, pUmUser);
			if (pProfileID != null) 
			{
				// getProfilesForUser reads in its own transaction, not in txid.
				ArrayList al = getProfilesForUser(pUmUser.getObjectID(), pLocale);
				UMUsersProfilesDC mUserProfile = new UMUsersProfilesDC();
				// With exactly one existing assignment, its object ID is reused so that row is
				// written again rather than a second one being added. With none, or with more than
				// one, a new assignment row is stored.
				if (al.size() == 1) 
				{
					mUserProfile.setObjectID(((UMUsersProfilesDC) al.get(0)).getObjectID());
				}
				mUserProfile.setUserId(pUmUser.getObjectID());
				mUserProfile.setProfileId(pProfileID);
				// createdBy is copied from the user for a new user, or when the relation carries
				// none.
				if (newUser || StringTool.isTrimmedEmptyOrNull(mUserProfile.getCreatedBy())) 
				{
					mUserProfile.setCreatedBy(pUmUser.getCreatedBy());
				}
				mUserProfile.setChangedBy(pUmUser.getChangedBy());
				DBOXS.store(txid, mUserProfile);
			}
			// The group assignment is added only for a new user; for an existing user pGroupID is
			// ignored.
			if (newUser && pGroupID != null) 
			{
				UMUsersGroupsDC mUserGroup = new UMUsersGroupsDC();
				mUserGroup.setUserId(pUmUser.getObjectID());
				mUserGroup.setGroupId(pGroupID);
				mUserGroup.setCreatedBy(pUmUser.getCreatedBy());
				// The creator is also recorded as the last changer of the new relation row.
				mUserGroup.setChangedBy(mUserGroup.getCreatedBy());
				DBOXS.store(txid, mUserGroup);
			}
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("storeUser() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Changes a profile for a user.</B>
	 * 
	 * @param pExecUser
	 *            Current user.
	 * @param pObjectID
	 *            Object-ID of relation to alter.
	 * @param pUserID
	 *            Object-ID of user to alter.
	 * @param pProfileID
	 *            New Profile-ID for the user.
	 * @param pLocale
	 * @throws StoreException
	 */
	public void changeProfileForUser(String pExecUser, Long pObjectID, Long pUserID, Long pProfileID, Locale pLocale) 
			throws StoreException 
	{
		int txid = 0;
		// Only the object ID, user, profile and changedBy are set; createdBy stays unset on this
		// DC.
		UMUsersProfilesDC mUserProfile = new UMUsersProfilesDC();
		mUserProfile.setObjectID(pObjectID);
		mUserProfile.setUserId(pUserID);
		mUserProfile.setProfileId(pProfileID);
		mUserProfile.setChangedBy(pExecUser);
		try 
		{
			txid = DBOXS.beginTransaction();
			DBOXS.store(txid, mUserProfile);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new StoreException("changeProfileForUser() error storing to database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <BR>
	 * <B>deleteProfileForUser</B>
	 * 
	 * @param ObjectID
	 *            Object-ID of relation user-profile to delete.
	 * @param pLocale
	 *            Locale
	 * @throws DeleteException
	 */
	public void deleteProfileForUser(Long ObjectID, Locale pLocale) 
			throws DeleteException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			// ObjectID is the id of the user-profile relation row, not the id of the user.
			DBOXS.deleteById(txid, new UMUsersProfilesDC(), ObjectID);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new DeleteException("deleteProfileForUser() error deleting user-profile data.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all profile assignments of a user.
	 * 
	 * @param pUserID
	 *            Object ID of user.
	 * @param pLoc
	 *            Locale.
	 * @return ArrayList of UMUsersProfilesDC.
	 * @throws QueryException
	 */
	public ArrayList getProfilesForUser(Long pUserID, Locale pLoc) 
			throws QueryException 
	{
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try 
		{
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectProfilesForUser"); // $NON-NLS-1$
			mParams = new Object[] { pUserID, null };
			mParamNames = new String[] { "USER_ID", "ORDER BY" }; // $NON-NLS-1$ //$NON-NLS-2$
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			mRes = DBOXS.query(mTxid, mQuery, UMUsersProfilesDC.class);
			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getProfilesForUser error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <BR>
	 * Select a profile by name
	 * 
	 * @param pProfileName
	 * @param pLoc
	 * @return UMProfilesDC, or null if not exactly one profile was found.
	 * @throws QueryException
	 */
	public UMProfilesDC getProfileByName(String pProfileName, Locale pLoc)
			throws QueryException {
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try {
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig,
					"SelectProfileByName"); // $NON-NLS-1$
			mParams = new Object[] { SQLStringTool.escape(pProfileName) };
			mParamNames = new String[] { "PROFILENAME" }; // $NON-NLS-1$
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			mRes = DBOXS.query(mTxid, mQuery, UMProfilesDC.class);
			DBOXS.endTransaction(mTxid);

			if (mRes.size() != 1)
				return null;

			return (UMProfilesDC) mRes.get(0);
		} catch (Exception e) {
			throw new QueryException("getProfileByName error querying database.", e); //$NON-NLS-1$
		} finally {
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <BR>
	 * Select a profile by ObjectID
	 * 
	 * @param pProfileId
	 * @param pLoc
	 * @return UMProfilesDC, or null if not exactly one profile was found.
	 * @throws QueryException
	 */
	public UMProfilesDC getProfileByObjectID(Long pProfileId, Locale pLoc)
			throws QueryException {
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try {
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig,
					"SelectProfileByObjectId"); // $NON-NLS-1$
			mParams = new Object[] { pProfileId };
			mParamNames = new String[] { "PROFILEOBJECTID" }; // $NON-NLS-1$
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			mRes = DBOXS.query(mTxid, mQuery, UMProfilesDC.class);
			DBOXS.endTransaction(mTxid);

			if (mRes.size() != 1)
				return null;

			return (UMProfilesDC) mRes.get(0);
		} catch (Exception e) {
			throw new QueryException("getProfileByObjectID error querying database.", e); //$NON-NLS-1$
		} finally {
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <BR>
	 * Get a list of all internal profiles.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMProfilesDC.
	 * 
	 * @param pUser
	 * @param pLoc
	 * @return
	 * @throws QueryException
	 */
	public ArrayList getInternalProfiles(String pUser, Locale pLoc) throws QueryException {
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try {
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig,
					"SelectInternalProfiles"); // $NON-NLS-1$
			// The template takes no parameters but is still run through expandTemplate.
			mParams = new Object[0];
			mParamNames = new String[0];
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			mRes = DBOXS.query(mTxid, mQuery, UMProfilesDC.class);
			DBOXS.endTransaction(mTxid);
			return mRes;
		} catch (Exception e) {
			throw new QueryException("getProfiles error querying database.", e); //$NON-NLS-1$
		} finally {
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * <BR>
	 * Deletes a permission from the local DB.
	 * 
	 * @param pObjectID
	 *            Object ID of Permission-DC to delete.
	 * @param pLocale
	 *            Locale
	 * @throws DeleteException
	 */
	public void deletePermissionByObjectID(Long pObjectID, Locale pLocale) throws DeleteException 
	{
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mDelete = null;
		String mUMSchema = null;
		int txid = -1;

		try
		{
			txid = DBOXS.beginTransaction();

			// The permission row goes first, then its assignments in UM_PGU_PERMISSIONS by
			// permission_id, both in the same transaction.
			DBOXS.deleteById(txid, new UMPermissionsDC(), pObjectID);

			// remove the assignments of the deleted permission
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "DeleteTableByID");
			mParams = new Object[]
			{ mUMSchema, pObjectID, "UM_PGU_PERMISSIONS", "permission_id" };
			mParamNames = new String[]
			{ "UM", "ID", "TABLE", "COLUMN" };
			mDelete = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			DBOXS.execute(txid, mDelete);

			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new DeleteException("deletePermissionByObjectID() error deleting user data.", e); //$NON-NLS-1$
		}
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <BR>
	 * Deletes a user from the local DB.
	 * 
	 * @param ObjectID
	 *            Object ID of the user to delete.
	 * @param pLocale
	 *            Locale
	 * @throws DeleteException
	 */
	public void deleteUserByObjectID(Long ObjectID, Locale pLocale) throws DeleteException 
	{
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mDelete = null;
		String mUMSchema = null;
		int txid = -1;

		try
		{
			// Order of steps: profile assignments, then group assignments, then the user is marked
			// deleted. All three run in txid, and a failure at any step leaves it unended for the
			// finally block to abort.
			txid = DBOXS.beginTransaction();

			// catch profiles-users
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "DeleteTableByID");
			mParams = new Object[]
			{ mUMSchema, ObjectID, "UM_USERS_PROFILES", "user_id" };
			mParamNames = new String[]
			{ "UM", "ID", "TABLE", "COLUMN" };
			mDelete = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			DBOXS.execute(txid, mDelete);

			// catch user_groups, if a DB-constraint exists, then this code is
			// useless
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "DeleteTableByID");
			mParams = new Object[]
			{ mUMSchema, ObjectID, "UM_USERS_GROUPS", "user_id" };
			mParamNames = new String[]
			{ "UM", "ID", "TABLE", "COLUMN" };
			mDelete = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			DBOXS.execute(txid, mDelete);

			// The user itself is not deleted, its state is set to deleted.
			mParams = new Object[] { ObjectID, mUMSchema };
			mParamNames = new String[] { "OBJECTID", "UM" };
			// The user is read directly with txid, not through getPersonByObjectID, so the row is
			// fetched inside the same transaction as the deletes.
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "GetPersonDataByObjectID");
			mTemplate = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			ArrayList al = DBOXS.query(txid, mTemplate, usersDCClass);
			// Throws when no row matches, and this becomes a DeleteException. The assignment
			// deletes above are then never ended.
			UMUsersDC udc = (UMUsersDC) al.get(0);
			udc.setObjectstateId(UserManagementConstants.OBJECTSTATEDELETED);
			DBOXS.store(txid, udc);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new DeleteException("deleteUserByObjectID() error deleting user data.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <BR>
	 * Get all users of a group
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMUsersDC.
	 * 
	 * @param pGroupId
	 * @param pLoc
	 * @return
	 * @throws QueryException
	 */
	public ArrayList getPersonsOfGroup(Long pGroupId, Locale pLoc) 
			throws QueryException 
	{
		ArrayList mRes = new ArrayList();
		Object[] mParams = null;
		String[] mParamNames = null;
		String mTemplate = null;
		String mQuery = null;

		int mTxid = -1;
		try {
			mTxid = DBOXS.beginTransaction();
			mTemplate = getQueryTemplate(this, cUMGMTConfig, "SelectUserByGroup"); // $NON-NLS-1$
			mParams = new Object[] { pGroupId };
			mParamNames = new String[] { "GROUP_ID" }; // $NON-NLS-1$
			mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
			// Rows are usersDCClass instances; storeGroup casts them to UMUsersDC and stores them
			// again.
			mRes = DBOXS.query(mTxid, mQuery, usersDCClass);
			DBOXS.endTransaction(mTxid);
			return mRes;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getUsersInGroup error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(mTxid);
		}
	}

	/**
	 * Test if a group does not contain users.
	 * 
	 * @param pObjectID
	 * @param pLocale
	 * @return True if a group contains no user.
	 * @throws QueryException
	 */
	public boolean isGroupDeletable(Long pObjectID, Locale pLocale) 
			throws QueryException 
	{
		// Only the number of member rows decides; nothing else is checked.
		ArrayList al = getPersonsOfGroup(pObjectID, pLocale);
		if (al.size() == 0)
			return true;
		return false;
	}

	/**
	 * Deletes a groups from the local DB.
	 * 
	 * @param pObjectID
	 *            Object ID of UMGroupsDC to delete.
	 * @param pLocale
	 *            Locale
	 * @throws DeleteException
	 */
	public void deleteGroupByObjectID(Long pObjectID, Locale pLocale) 
			throws DeleteException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			// getGroupObjectID reads in its own transaction and throws unless exactly one group
			// matches; that becomes a DeleteException. Membership is not checked here;
			// isGroupDeletable is a separate call.
			UMGroupsDC mGroup = getGroupObjectID(pObjectID, pLocale);
			DBOXS.delete(txid, mGroup);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new DeleteException("deleteGroupByObjectID() error deleting group data.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Identifies a user as an external user.</B>
	 * 
	 * <BR>
	 * The result can be TRUE(external), FALSE(internal user) or null (user not found).
	 * 
	 * @param pObjectID
	 *            Object ID of User to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return Boolean
	 * @throws QueryException
	 */
	public Boolean isExternalUser(Long pObjectID, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			// Only OBJECTID is supplied here; the LANGUAGE and COUNTRY that getOwnerByObjectID
			// passes are left out.
			Object[] params = new Object[]
			{ pObjectID };
			String[] paramNames = new String[]
			{ "OBJECTID" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetOwnerBasicDataByObjectID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// A single hit through the owner template means external. Anything else falls through
			// to the user template, which decides between internal (exactly one hit) and unknown
			// (null).
			if (al.size() == 1)
				return new Boolean(true);

			// txid is reused for a second transaction, and the finally block aborts only this
			// latest one.
			txid = DBOXS.beginTransaction();

			template = getQueryTemplate(this, cUMGMTConfig, "GetUserBasicDataByObjectID");
			query = DBOXS.expandTemplate(template, params, paramNames);
			al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);

			if (al.size() != 1)
				return null;
			return new Boolean(false);
		} 
		catch (Exception e) 
		{
			throw new QueryException("isExternalUser() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Identifies a user as an external user.</B>
	 * 
	 * <BR>
	 * The result can be TRUE(external), FALSE(internal user) or null (user not found).
	 * 
	 * @param pCwid
	 *            CWID of User to fetch.
	 * @param pLocale
	 *            Locale.
	 * @return Boolean
	 * @throws QueryException
	 */
	public Boolean isExternalUser(String pCwid, Locale pLocale) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { SQLStringTool.escape(pCwid) };
			String[] paramNames = new String[] { "CWID" };

			String template = getQueryTemplate(this, cUMGMTConfig, "GetOwnerBasicDataByCWID");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);
			// Same two-step rule as the object-ID variant: an owner hit means external, then the
			// user template decides.
			if (al.size() == 1)
				return new Boolean(true);

			// Second transaction on the same variable; the first one has already been ended.
			txid = DBOXS.beginTransaction();

			template = getQueryTemplate(this, cUMGMTConfig, "GetUserBasicDataByCWID");
			query = DBOXS.expandTemplate(template, params, paramNames);
			al = DBOXS.query(txid, query, usersExtendedDCClass);
			DBOXS.endTransaction(txid);

			if (al.size() != 1)
				return null;
			return new Boolean(false);
		}
		catch (Exception e) 
		{
			throw new QueryException("isExternalUser() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Updates lastlogin of user.
	 * 
	 * @param pCwid
	 *            CWID of User.
	 * @param pLocale
	 *            Locale
	 * @throws UpdateException
	 */
	public void updateLastLogin(String pCwid, Locale pLocale) 
			throws UpdateException 
	{
		int txid = 0;
		try 
		{
			txid = DBOXS.beginTransaction();
			// getPersonByCWID runs in its own transaction and returns null unless exactly one user
			// matches. The next call then throws, and that is reported as an UpdateException.
			UMUsersDC umuDC = getPersonByCWID(pCwid, pLocale);
			// The timestamp is taken from the server clock at the time of the call.
			umuDC.setLastlogin(new Date());
			DBOXS.store(txid, umuDC);
			DBOXS.endTransaction(txid);
		}
		catch (Exception e)
		{
			throw new UpdateException("updateLastLogin() error updating lastlogin.", e);
		}
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <BR>
	 * Get all groups with the given GROUP NUMBER.
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UMGroupsDC.
	 * 
	 * @param pGroupNumber
	 * @return ArrayList of groups.
	 * @throws QueryException
	 */
	public ArrayList getGroupByGroupNumber(String pGroupNumber) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { SQLStringTool.escape(pGroupNumber) };
			String[] paramNames = new String[] { "GROUP_NUMBER" };

			String template = getQueryTemplate(this, cUMGMTConfig, "SelectGroupByGroupNumber");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, groupsDCClass);
			DBOXS.endTransaction(txid);

			// All matches are returned, since group numbers are not treated as unique here.
			return al;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getGroupByGroupNumber() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Test if a user has at least one active group</B>
	 * 
	 * @param UserID
	 * @param loc
	 * @return true, if the count of active groups of the user is greater than 0
	 * @throws QueryException
	 */
	public boolean userHasActiveGroup(Long UserID, Locale loc) 
			throws QueryException 
	{
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { UserID };
			String[] paramNames = new String[] { "USER_ID" };

			String template = getQueryTemplate(this, cUMGMTConfig, "CheckUserActive");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, CountDC.class);
			DBOXS.endTransaction(txid);
			// The count query must yield exactly one row; anything else is an error rather than
			// false. This exception is wrapped again by the catch below.
			if (al.size() != 1)
				throw new QueryException("userHasActiveGroup() Error counting active groups for user.", null);
			final CountDC c = (CountDC) al.get(0);
			return c.getCount() > 0;
		}
		catch (Exception e) 
		{
			throw new QueryException("userHasActiveGroup() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Permissions of a person for a specific type</B>
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UmPermissionsDC.
	 * 
	 * @return
	 * @throws QueryException
	 */
	public ArrayList getPermissionsByUserAndType(String CWID, Long UserID, String Type, Locale loc) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			// Either UserID or CWID may be null. Callers in this class pass a null UserID together
			// with a CWID, and getUserAttributes also passes a null type.
			Object[] params = new Object[] { UserID, SQLStringTool.escape(CWID), SQLStringTool.escape(Type) };
			String[] paramNames = new String[] { "USER_ID", "CWID", "TYPE" };

			String template = getQueryTemplate(this, cUMGMTConfig, "SelectPermissionsByUserAndType");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, permissionsDCClass);
			DBOXS.endTransaction(txid);

			return al;
		}
		catch (Exception e) 
		{
			throw new QueryException("getPermissionsByUserAndType() error querying database.", e); //$NON-NLS-1$
		}
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>Permission assignments of a user for a specific type</B>
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UmPgePermissionsDC.
	 * 
	 * @return
	 * @throws QueryException
	 */
	public ArrayList getUserPermissionAssignmentsByUserAndType(Long UserID, String Type, Locale loc)
			throws QueryException {
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[]
			{ UserID, SQLStringTool.escape(Type) };
			String[] paramNames = new String[]
			{ "USER_ID", "TYPE" };

			String template = getQueryTemplate(this, cUMGMTConfig, "SelectUserPermissionAssignmentsByUserAndType");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			// Returns assignment rows (pguPermissionsDCClass), not permissions;
			// storePermissionsOfPersonByType deletes exactly these rows.
			ArrayList al = DBOXS.query(txid, query, pguPermissionsDCClass);
			DBOXS.endTransaction(txid);

			return al;
		} 
		catch (Exception e)
		{
			throw new QueryException("getUserPermissionAssignmentsByUserAndType() error querying database.", e); //$NON-NLS-1$
		}
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * <B>All permissions of a specific type</B>
	 * 
	 * <BR>
	 * The result ArrayList contains instances of UmPermissionsDC.
	 * 
	 * @return
	 * @throws QueryException
	 */
	public ArrayList getPermissionsByType(String Type, Locale loc) 
			throws QueryException 
	{
		int txid = -1;
		try 
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[] { SQLStringTool.escape(Type) };
			String[] paramNames = new String[] { "TYPE" };

			String template = getQueryTemplate(this, cUMGMTConfig, "SelectPermissionsByType");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, permissionsDCClass);
			DBOXS.endTransaction(txid);

			return al;
		}
		catch (Exception e) 
		{
			throw new QueryException("getPermissionsByType() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	public ArrayList getPermissionsByGroupAndType(String GroupName, Long GroupID, String Type, Locale loc)
			throws QueryException {
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Object[] params = new Object[]
			{ GroupID, SQLStringTool.escape(GroupName), SQLStringTool.escape(Type) };
			String[] paramNames = new String[]
			{ "GROUP_ID", "GROUPNAME", "TYPE" };

			String template = getQueryTemplate(this, cUMGMTConfig, "SelectPermissionsByGroupAndType");
			String query = DBOXS.expandTemplate(template, params, paramNames);
			ArrayList al = DBOXS.query(txid, query, permissionsDCClass);
			DBOXS.endTransaction(txid);

			return al;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getPermissionsByGroupAndType() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all active persons, paged and sorted, according to mode.
	 * 
	 * @param registerChar
	 * @param quickSearch
	 * @param indexFrom
	 * @param indexTo
	 * @param mode
	 * @param loc
	 * @return
	 * @throws QueryException
	 */
	public ResultObject getAllPersons(String registerChar, String quickSearch, int indexFrom, int indexTo, int mode, Locale loc)
			throws QueryException 
	{
		final boolean other = StringTool.nullToEmpty(registerChar).equals("%");
		ResultObject res = ResultObject.newInstanceOfResultObject();
		Object[] params = null;
		String[] paramNames = null;
		String template = null;
		String query = null;
		int txid = -1;
		// These parameter names differ from the overview methods ('ORDER_BY', 'OBJECTSTATE_ID');
		// each set must match its own template.
		paramNames = new String[]
		{ "COUNT_SPEC", "OBJECTSTATE_ID", "ORDER_BY", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "FROM_IDX", "TO_IDX", "LANGUAGE", "COUNTRY" };
		if (mode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && mode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && mode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new QueryException("Illegal query mode: " + mode + "!", null);
		// Same paging rule as the overviews, but the indexes arrive as ints, with -1 meaning
		// unbounded. Example: 0 and 49 give FROM_IDX 0 and TO_IDX 50.
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);

		try
		{
			txid = DBOXS.beginTransaction();
			// Same prefix rule as in the overviews, applied here inside the try.
			if (registerChar != null && registerChar.length() > 1 && !registerChar.endsWith("%"))
			{
				registerChar += "%";
			}
			template = getQueryTemplate(this, cUMGMTConfig, "SelectAllUsers"); 

			// Get total count
			if (mode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || mode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
			{
				// The object state is fixed to FUM_CONSTS.INTERNALSTATEACTIVE rather than taken
				// from the caller.
				params = new Object[]
				{ "*", new Long(FUM_CONSTS.INTERNALSTATEACTIVE), null, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(registerChar))), (other ? "%" : null),
						SQLStringTool.escapeLike(StringTool.emptyToNull(quickSearch)), null, null, (loc == null) ? null : loc.getLanguage(), (loc == null) ? null : loc.getCountry() };
				query = DBOXS.expandTemplate(template, params, paramNames);
				res.setHitCount(new Long(DBOXS.queryCount(txid, query)));
			}

			// Get result
			if (mode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || mode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT) 
			{
				params = new Object[]
				{ null, new Long(FUM_CONSTS.INTERNALSTATEACTIVE), null, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(registerChar))), (other ? "%" : null),
						SQLStringTool.escapeLike(StringTool.emptyToNull(quickSearch)), ifrom, ito, (loc == null) ? null : loc.getLanguage(), (loc == null) ? null : loc.getCountry() };
				query = DBOXS.expandTemplate(template, params, paramNames);
				res.setResult(new ArrayList());
				// Rows are usersDCClass instances here, not the extended class the overviews
				// return.
				res.setHasMoreResults(new Boolean(DBOXS.query(txid, query, usersDCClass, indexFrom, indexTo, res.getResult())));
			}
			DBOXS.endTransaction(txid);
			return res;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getAllUsers error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	public UMPermissionsDC getPermissionByObjectID(Long ObjectId, Locale loc) throws QueryException 
	{
		// The cast holds because initBean requires permissionsDCClass to derive from
		// UMPermissionsDC.
		return (UMPermissionsDC) getAnyDCByObjectID(permissionsDCClass, ObjectId, loc);
	}

	private StorableDataCarrier getAnyDCByObjectID(Class pSDC, Long pObjectID, Locale pLoc) throws QueryException 
	{
		int txid = -1;
		// Checked before newInstance, so an unsuitable class fails with its name in the message
		// rather than with a cast error.
		if (!StorableDataCarrier.class.isAssignableFrom(pSDC))
		{
			throw new QueryException("getAnyDCByObjectID(): Not a StorableDataCarrier: " + pSDC.getName(), null);
		}
		try
		{
			String template = getQueryTemplate(this, cUMGMTConfig, "SelectAnyDCByObjectID");
			String[] paramNames = new String[]
			{ "TABLE_NAME", "OBJECT_ID", "LANGUAGE", "COUNTRY" };
			// The table name is first run through expandTemplate with empty parameter lists and
			// only then inserted as TABLE_NAME. newInstance needs an accessible no-argument
			// constructor on pSDC.
			Object[] params = new Object[] 
			{
				DBOXS.expandTemplate(((StorableDataCarrier) pSDC.newInstance()).getDBTablename(), new Object[0], new String[0]), 
				pObjectID, pLoc == null ? null : pLoc.getLanguage(), pLoc == null ? null : pLoc.getCountry()
			};
			String query = DBOXS.expandTemplate(template, params, paramNames);
			// The transaction starts only after the query text is complete.
			txid = DBOXS.beginTransaction();
			ArrayList res = DBOXS.query(txid, query, pSDC);
			DBOXS.endTransaction(txid);
			// With several rows the first one wins; with none the result is null.
			return res.size() == 0 ? null : (StorableDataCarrier) res.get(0);
		} 
		catch (Exception e) 
		{
			throw new QueryException("getAnyDCByObjectID() error querying database.", e);
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch all permissions of a specified code and type, paged and sorted, according to mode.
	 * 
	 * @param code
	 * @param type
	 * @param registerChar
	 * @param quickSearch
	 * @param indexFrom
	 * @param indexTo
	 * @param mode
	 * @param loc
	 * @return
	 * @throws QueryException
	 */
	public ResultObject getAllPermissions(String code, String type, String registerChar, String quickSearch, int indexFrom, int indexTo, int mode, Locale loc) 
			throws QueryException 
	{
		final boolean other = StringTool.nullToEmpty(registerChar).equals("%");
		ResultObject res = ResultObject.newInstanceOfResultObject();
		Object[] params = null;
		String[] paramNames = null;
		String template = null;
		String query = null;
		int txid = -1;
		// Names and values are matched by position; CODE and TYPE sit second and third in both
		// value arrays.
		paramNames = new String[] { "COUNT_SPEC", "CODE", "TYPE", "ORDER_BY", "STARTING_WITH", "OTHER", "QUICK_SEARCH", "FROM_IDX", "TO_IDX", "LANGUAGE", "COUNTRY" };

		if (mode != FUM_CONSTS.QUERY_MODE_COUNT_ONLY && mode != FUM_CONSTS.QUERY_MODE_RESULT_COUNT && mode != FUM_CONSTS.QUERY_MODE_RESULT_ONLY)
			throw new QueryException("Illegal query mode: " + mode + "!", null);
		// Same exclusive TO_IDX rule as in getAllPersons.
		Integer ifrom = indexFrom == -1 ? null : new Integer(indexFrom);
		Integer ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);
		try 
		{
			txid = DBOXS.beginTransaction();
			if (registerChar != null && registerChar.length() > 1 && !registerChar.endsWith("%"))
			{
				registerChar += "%";
			}
			template = getQueryTemplate(this, cUMGMTConfig, "SelectAllPermissions");
 
			// Get total count
			if (mode == FUM_CONSTS.QUERY_MODE_COUNT_ONLY || mode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
			{
				params = new Object[]
				{ "*", SQLStringTool.escape(code), SQLStringTool.escape(type), null, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(registerChar))), (other ? "%" : null),
						SQLStringTool.escapeLike(StringTool.emptyToNull(quickSearch)), null, null, (loc == null) ? null : loc.getLanguage(), (loc == null) ? null : loc.getCountry() };
				query = DBOXS.expandTemplate(template, params, paramNames);
				res.setHitCount(new Long(DBOXS.queryCount(txid, query)));
			}

			// Get result
			if (mode == FUM_CONSTS.QUERY_MODE_RESULT_ONLY || mode == FUM_CONSTS.QUERY_MODE_RESULT_COUNT)
			{
				params = new Object[]
				{ null, SQLStringTool.escape(code), SQLStringTool.escape(type), null, (other ? null : SQLStringTool.escape(StringTool.emptyToNull(registerChar))), (other ? "%" : null),
						SQLStringTool.escapeLike(StringTool.emptyToNull(quickSearch)), ifrom, ito, (loc == null) ? null : loc.getLanguage(), (loc == null) ? null : loc.getCountry() };
				query = DBOXS.expandTemplate(template, params, paramNames);
				res.setResult(new ArrayList());
				res.setHasMoreResults(new Boolean(DBOXS.query(txid, query, permissionsDCClass, indexFrom, indexTo, res.getResult())));
			}
			DBOXS.endTransaction(txid);
			return res;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getAllPermissions() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Add a permission.
	 * 
	 * @param udc
	 * @param loc
	 * @throws PermissionException
	 */
	public void addPermission(UserPermissionsDC udc, Locale loc) throws PermissionException 
	{
		// Type, name and code must each contain non-blank text; the description is optional.
		if (udc.getType() == null || udc.getType().trim().length() == 0 || udc.getPermissionName() == null || udc.getPermissionName().trim().length() == 0 || udc.getCode() == null
				|| udc.getCode().trim().length() == 0) 
		{
			throw new PermissionException("getUserPermissions() error: Type, PermissionName or Code not specified.", null); // $NON-NLS-1$
		}
		UMPermissionsDC pdc = new UMPermissionsDC();

		pdc.setPermissionName(udc.getPermissionName());
		pdc.setPermissionDescription(udc.getPermissionDescription());
		pdc.setCode(udc.getCode());
		pdc.setType(udc.getType());
		// New permissions are assignable to groups and users, not to profiles.
		pdc.setAssign_Group(Boolean.TRUE);
		pdc.setAssign_Profile(Boolean.FALSE);
		pdc.setAssign_User(Boolean.TRUE);
		// The object ID is cleared so that store receives the DC without one, which is how this
		// class marks a new record elsewhere (see storeUser).
		pdc.clearObjectId();
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction(); // $NON-NLS-1$
			DBOXS.store(txid, pdc);
			DBOXS.endTransaction(txid); // $NON-NLS-1$
		} 
		catch (Exception e) 
		{
			throw new PermissionException("addPermission() error storing permission to database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Get the permissions of a user for a type as UserPermissionsDC.
	 * 
	 * @param CWID
	 * @param type
	 * @param loc
	 * @return
	 * @throws PermissionException
	 */
	public ArrayList getUserPermissions(String CWID, String type, Locale loc)
			throws PermissionException {
		ArrayList ret = new ArrayList();
		if (type == null || type.trim().length() == 0) {
			throw new PermissionException(
					"getUserPermissions() error: type not specified.", null); // $NON-NLS-1$
		}
		try {
			// The lookup goes by CWID only; the user id is passed as null.
			ArrayList al = getPermissionsByUserAndType(CWID, null, type,
					loc);
			for (int i = 0; i < al.size(); i++) {
				// The cast holds because initBean requires permissionsDCClass to derive from
				// UMPermissionsDC.
				ret.add(new UserPermissionsDC((UMPermissionsDC) al.get(i)));

			}
		} catch (QueryException e) {
			throw new PermissionException(
					"getUserPermissions() error querying UserPermissions.", e); //$NON-NLS-1$
		}
		return ret;
	}

	/**
	 * Rename a permission.
	 * 
	 * @param permNameNew
	 * @param permNameOld
	 * @param type
	 * @param loc
	 * @throws PermissionException
	 */
	public void changePermission(String permNameNew, String permNameOld, String type, Locale loc)
			throws PermissionException {
		Object[] Params = null;
		String[] ParamNames = null;
		String Template = null;
		String stmt = null;
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Template = getQueryTemplate(this, cUMGMTConfig, "ChangePermission");
			Params = new Object[]
			{ SQLStringTool.escape(permNameNew), SQLStringTool.escape(permNameOld), SQLStringTool.escape(type) };
			ParamNames = new String[]
			{ "PERMISSION_NAME_NEW", "PERMISSION_NAME_OLD", "TYPE" };
			stmt = DBOXS.expandTemplate(Template, Params, ParamNames);
			// The returned row count is ignored here, so zero renamed rows is not an error.
			DBOXS.execute(txid, stmt);
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e) 
		{
			throw new PermissionException("changePermission() error deleting Permission.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Delete a permission and all assignments.
	 * 
	 * @param permName
	 * @param type
	 * @param loc
	 * @throws PermissionException
	 */
	public void deletePermission(String permName, String type, Locale loc)
			throws PermissionException {
		Object[] Params = null;
		String[] ParamNames = null;
		String Template = null;
		int cnt;
		String stmt = null;
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Template = getQueryTemplate(this, cUMGMTConfig, "DeletePermission");
			Params = new Object[]
			{ SQLStringTool.escape(permName), SQLStringTool.escape(type) };
			ParamNames = new String[]
			{ "PERMISSION_NAME", "TYPE" };
			stmt = DBOXS.expandTemplate(Template, Params, ParamNames);
			// Exactly one row must be affected. Otherwise the exception below leaves txid unended
			// for the finally block to abort, and the catch wraps it once more as a
			// PermissionException.
			cnt = DBOXS.execute(txid, stmt); // there should be a 1 on return
			if (cnt != 1) {
				throw new PermissionException(
						"changePermission() error deleting Permission. Looks like inconistency between UM-DB and BAYDACS-DB. DeleteCount is not 1 ("
								+ cnt + ")", null); // $NON-NLS-1$
			}
			DBOXS.endTransaction(txid);
		} 
		catch (Exception e)
		{
			throw new PermissionException("deletePermission() error deleting Permission.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Returns an empty ArrayList; dynamic EMAIL addresses are not provided.
	 */
	public ArrayList getAllDynamicEmailAddr() throws PermissionException {
		ArrayList mResult = new ArrayList();
		return mResult;
	}

	/**
	 * Returns an empty ArrayList; dynamic SMS numbers are not provided.
	 */
	public ArrayList getAllDynamicSMSNum() throws PermissionException {
		ArrayList mResult = new ArrayList();
		return mResult;
	}

	/**
	 * Test, if the user is allowed to read the requested Report.
	 * 
	 * Currently always grants access.
	 * 
	 * @param cwid
	 *            user to check
	 * @param reportId
	 *            reportId to check
	 * @return always true
	 * @throws PermissionException
	 */
	public boolean isUserAllowedForReport(String cwid, Long reportId)
			throws PermissionException {
		return true;
	}

	/**
	 * Returns the report logging flag of a user; results are kept in a small LRU cache.
	 * 
	 * @param cwid
	 * @return
	 * @throws PermissionException
	 */
	public synchronized boolean showUserReportLogs(String cwid) throws PermissionException {
		// Synchronized because the map and the ring are instance fields shared by all callers. The
		// key is ""+cwid, so a null CWID is cached under the string 'null'. The same string is
		// kept in mObj[0], because eviction removes the map entry by that value.
		RingElement mRE = (RingElement) cReportsShowLogLRU.get("" + cwid);
		Object[] mObj = null;
		try {
			if (mRE != null) {
				mObj = (Object[]) mRE.getObject();
			} else {
				// A user that is not found is cached too, with a null flag. Repeated calls for
				// that CWID therefore do not query again while the entry stays in the cache.
				UMUsersExtendedDC mUDC = getUserByCWID(cwid, Locale.US);
				mObj = new Object[]
				{ "" + cwid, mUDC != null ? mUDC.getReportsShowLogs() : null };
				mRE = new RingElement(mObj);
				cReportsShowLogLRU.put("" + cwid, mRE);
			}
			// Every access puts the element into the ring. Eviction then takes elements from the
			// head until at most cLogOnceMaxSize entries remain.
			cReportsShowLogLRULRUCtrl.insert(mRE, 1);
			while (cReportsShowLogLRULRUCtrl.size() > cLogOnceMaxSize) {
				mRE = (RingElement)cReportsShowLogLRULRUCtrl.remove(cReportsShowLogLRULRUCtrl.getHead());
				cReportsShowLogLRU.remove(((Object[]) mRE.getObject())[0]);
			}
			// A null flag, from an unknown user or an unset value, reads as false.
			return mObj[1] == null ? false : ((Boolean) mObj[1]).booleanValue();
		} catch (Exception mEx) {
			throw new PermissionException("Failed to detect User-Logging-Flag!", mEx);
		}
	}

	/**
	 * Test, if the user "cwid" is allowed to access the report defined by the
	 * rights list.
	 * 
	 * Currently always denies access.
	 * 
	 * @param cwid
	 * @param rightsList
	 * @return always false
	 * @throws PermissionException
	 */
	public boolean isUserAllowedForReportObject(String cwid, ArrayList rightsList)
			throws PermissionException {
		return false;
	}

	public boolean isUserAssignedToGroup(Long pUserID, Long pGroupID, Locale pLoc) 
			throws QueryException 
	{
		Object[] Params = null;
		String[] ParamNames = null;
		String Template = null;
		String stmt = null;
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			Template = getQueryTemplate(this, cUMGMTConfig, "SelectUserGroupAssignment");
			Params = new Object[]
			{ pUserID, pGroupID };
			ParamNames = new String[]
			{ "USER_ID", "GROUP_ID" };
			stmt = DBOXS.expandTemplate(Template, Params, ParamNames);
			ArrayList res = DBOXS.query(txid, stmt, UMUsersGroupsDC.class);
			DBOXS.endTransaction(txid);
			// Any matching assignment row means assigned; a null result is treated like an empty
			// one.
			if (res == null || res.size() == 0) 
			{
				return false;
			}
			return true;
		} 
		catch (Exception e) 
		{
			throw new QueryException("isUserAssignedToGroup() error querying database.", e); //$NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Count all persons.
	 * 
	 * @param pLoc
	 * @return
	 * @throws QueryException
	 */
	public Long getPersonCount(Locale pLoc) throws QueryException 
	{
		String template = null;
		String stmt = null;
		int txid = -1;
		try
		{
			txid = DBOXS.beginTransaction();
			template = getQueryTemplate(this, cUMGMTConfig, "SelectPersonCount");
			stmt = DBOXS.expandTemplate(template, new Object[0], new String[0]);
			ArrayList res = DBOXS.query(txid, stmt, CountDC.class);
			DBOXS.endTransaction(txid);

			// Exactly one count row is expected; otherwise this is reported as an error.
			if (res == null || res.size() != 1) 
			{
				throw new QueryException("Could not count persons.", null);
			}
			return ((CountDC) res.get(0)).getCount();
		} 
		catch (Exception e) 
		{
			throw new QueryException("getPersonCount() error querying database.", e);
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Fetch the first user matching last name, first name and e-mail.
	 * 
	 * @param pLastName
	 * @param pFirstName
	 * @param pEMail
	 * @param pLocale
	 * @return the user, or null if none was found
	 * @throws QueryException
	 */
	public UMUsersExtendedDC getUserByNameAndEMail(String pLastName, String pFirstName, String pEMail, Locale pLocale) throws QueryException 
	{
		int txid = -1;
		String template = null;
		
		template = getQueryTemplate(this, cUMGMTConfig, "SelectUserByNameAndEMail"); // $NON-NLS-1$
		String[] paramNames = new String[] { "LASTNAME", "FIRSTNAME", "EMAIL" };
		Object[] params = new Object[]
		{ SQLStringTool.escape(pLastName), SQLStringTool.escape(pFirstName), SQLStringTool.escape(pEMail) };
		// The query text is built before the try, so a failure there is not wrapped in this
		// method's QueryException.
		String query = DBOXS.expandTemplate(template, params, paramNames);
		try 
		{
			txid = DBOXS.beginTransaction();
			// UMUsersExtendedDC.class is used directly here, not the configured
			// usersExtendedDCClass. With several matches, the first row is returned.
			ArrayList res = DBOXS.query(txid, query, UMUsersExtendedDC.class);
			DBOXS.endTransaction(txid);
			return res.size() > 0 ? (UMUsersExtendedDC) res.get(0) : null;
		} 
		catch (Exception e) 
		{
			throw new QueryException("getUserByNameAndEMail() error querying database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			DBOXS.abortTransaction(txid);
		}
	}

	/**
	 * Get Userattributes (permission codes) as Set of Strings
	 */
	public Set getUserAttributes(String cwid) throws PermissionException 
	{
		Set mResult = null;
		try 
		{
			// Takes all permission types of the user (type null) and reduces them to the set of
			// their 'Code' field values. The locale is fixed to Locale.US.
			mResult = BasicDataCarrier.getFieldHashSet(getPermissionsByUserAndType(cwid, null, null, Locale.US), "Code");// $NON-NLS-1$
		} 
		catch (QueryException e) 
		{
			throw new PermissionException("Failed to load Permissions of the User!", e); // $NON-NLS-1$
		}
		return mResult;
	}

	/**
	 * getCwidDetailsByCwid()
	 * 
	 * Queries the CWID details using the configured CWID object server.
	 * 
	 * Will return null if pCwid == null or if the user could no be found.
	 * 
	 * @param String
	 *            pCwid
	 * @throws QueryException
	 * @return UmCwidDetailsDC
	 */
	public UmCwidDetailsDC getCwidDetailsByCwid(String pCwid) throws QueryException 
	{
		if (pCwid == null)
		{
			return null;
		}
		int txid = -1;
		String[] paramNames = new String[] { "I_CWID" }; // $NON-NLS-1$
		Object[] params = new Object[] { SQLStringTool.escape(pCwid) };

		// Queries a separate object server named by 'SBUserManagement.CwidObjSrv', which is read
		// in initBean. All transaction calls below must go to this same instance.
		DBObjectAccess CWID_DBOXS = DBObjectAccess.get(cCwidObjSrv);
		// Built before the try, so errors from the template step escape without the CWID in the
		// message.
		String query = CWID_DBOXS.expandTemplate(getQueryTemplate(this, cUMGMTConfig, "getCwidDetailsList"), params, paramNames);
		try 
		{
			txid = CWID_DBOXS.beginTransaction();
			ArrayList res = CWID_DBOXS.query(txid, query, UmCwidDetailsDC.class);
			CWID_DBOXS.endTransaction(txid);
			return res.size() > 0 ? (UmCwidDetailsDC) res.get(0) : null;
		}
		catch (Exception e)
		{
			throw new QueryException("getCwidDetailsByCwid(" + pCwid + ") error querying database.", e); // $NON-NLS-1$
		} 
		finally 
		{
			CWID_DBOXS.abortTransaction(txid);
		}
	}

}
