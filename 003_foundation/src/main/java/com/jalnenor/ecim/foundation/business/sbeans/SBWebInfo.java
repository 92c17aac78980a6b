package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBWebInfoIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBWebInfoSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoComponentTypeDC;
import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;

import java.util.ArrayList;
import java.util.Map;

/**
 * WebInfo - Bean
 * Manages the component data of the WebInfo-Monitoring application in the
 * configured data base.
 * 
 */
public class SBWebInfo 
	extends SBean 
	implements SBWebInfoIF 
{
	/** Reference to the configured configuration data */
	protected Map cWebInfoConfig = null;
	
	/** The reference to the bean needed for the database access */
	private DBObjectAccess mDBOXS;

	/** The currently configured database connection */
	final String cCurrentOSServer
		= (String)
			ConfigMap.get()
				.getSubConfig("WebInfo", "Bean")
				.get("objectserver");
	/**
	 * Constructor.
	 */
	public SBWebInfo() 
		throws InitException
	{
		super();
		// The connection is taken from the "WebInfo"/"Bean" configuration entry "objectserver",
		// read once when the instance is created.
		mDBOXS = DBObjectAccess.get(cCurrentOSServer);
		cWebInfoConfig = ConfigMap.get().getSubConfig("WebInfo", "QueryTemplates");		
	}
	
	/**
	 * main method: looks up a test component.
	 */
	public static void main(final String [] pArgs) {
		try {
			SBWebInfoIF sbw = BeanLocatorUtility.get().getSBWebInfo();
			WebInfoDC w = sbw.getComponent("TESTCO");
			if (w == null) {
				System.out.println("nichts zum L\u00f6schen da");
				
			}
		}
		catch (Exception e) {
			new NestingException("Failed!", e);
		}
		
	}

	/**
	 * This operation receives one component description with given primary key!
	 * 
	 * @param pObjectId primary key that identifies the requested component
	 * 
	 * @return WebInfoDC with requested data.
	 * 
	 * @throws SBeanException in case of undefined syntax error on receiving data
	 */
	public WebInfoDC getComponent(final Long pObjectId) 
		throws SBeanException 
	{
		int txid = -1;
		try {
			txid = mDBOXS.beginTransaction();
			final Object pParamValues[] = new Object[] {pObjectId};
			final String pParamNames[] = new String[]{"OBJECTID"};
			final String template 
				= SBeanDB.getQueryTemplate(
					this,
					cWebInfoConfig,
					"GetComponentByOID");

			final String query 
				= mDBOXS.expandTemplate(template, pParamValues, pParamNames);			
			
			final ArrayList al
				= mDBOXS.query(
					txid,
					query,
					WebInfoDC.class);
			
			// On success the transaction is ended here; the abort in finally also runs afterward
			// for the already ended id, and on failure it rolls back.
			mDBOXS.endTransaction(txid);
			return 
				(al.size() == 0) ? 
					null : (WebInfoDC)al.get(0);
		}
		catch (final Exception e) {
			throw new SBeanException("getComponent(Long pObjectId) error querying database.", e);
		}
		finally {
			mDBOXS.abortTransaction(txid);
		}
	}

	/**
	 * This operation receives on component description with given unique names!
	 * 
	 * @param pComponentName name of the component for which to get the data for
	 * 
	 * @return WebInfoDC containing requested data!
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public WebInfoDC getComponent(final String pComponentName) 
		throws SBeanException 
	{
		int txid = -1;
		try {
			txid = mDBOXS.beginTransaction();
			// The name is escaped before insertion into the query template.
			final Object pParamValues[] = new Object[] {SQLStringTool.escapeString(pComponentName)};
			final String pParamNames[] = new String[]{"COMPONENT"};
			final String template 
				= SBeanDB.getQueryTemplate(
					this,
					cWebInfoConfig,
					"GetComponent");

			final String query 
				= mDBOXS.expandTemplate(template, pParamValues, pParamNames);			
			
			final ArrayList al
				= mDBOXS.query(
					txid,
					query,
					WebInfoDC.class);
			
			mDBOXS.endTransaction(txid);
			return 
				(al.size() == 0) ? 
					null : (WebInfoDC)al.get(0);
		}
		catch (final Exception e) {
			throw new SBeanException(
				"getComponent(String pComponentName) error querying database.", e);
		}
		finally {
			mDBOXS.abortTransaction(txid);
		}
	}

	/**
	 * This operation returns all existing components! This can be filtered with 
	 * a special attribute, if the list should contain all entries or just the 
	 * active entries!
	 * 
	 * @param pIsActiveFlg tells if all data or just the active entries should be
	 * returned
	 * 
	 * @return ArrayList containing all required WebInfoDC's
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public ArrayList getAllComponents(final boolean pIsActiveFlg) 
		throws SBeanException 
	{
		int txid = -1;
		try {
			// without the active filter the parameter is passed as null
			final String isActive = pIsActiveFlg ? "1" : null;
			txid = mDBOXS.beginTransaction();
			
			final Object pParamValues[] = new Object[] {isActive};
			final String pParamNames[] = new String[]{"ISACTIVE"};
			final String template 
				= SBeanDB.getQueryTemplate(
					this,
					cWebInfoConfig,
					"GetAllComponents");

			final String query 
				= mDBOXS.expandTemplate(template, pParamValues, pParamNames);
			
			final ArrayList al
				= mDBOXS.query(
					txid,
					query,
					WebInfoDC.class);
			mDBOXS.endTransaction(txid);
			return al;
		}
		catch (final Exception e) {
			throw new SBeanException("getAllComponents() error querying database.", e);
		}
		finally {
			mDBOXS.abortTransaction(txid);
		}
	}

	/**
	 * returns a list of all configured component types!
	 * 
	 * @return ArrayList containing all configured WebInfoComponentTypeDC's 
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public ArrayList getAllComponentTypes() 
		throws SBeanException 
	{
		int txid = -1;
		try {
			txid = mDBOXS.beginTransaction();
			
			final Object pParamValues[] = new Object[] {};
			final String pParamNames[] = new String[]{};
			final String template 
				= SBeanDB.getQueryTemplate(
					this,
					cWebInfoConfig,
					"GetAllComponentTypes");

			final String query 
				= mDBOXS.expandTemplate(template, pParamValues, pParamNames);
			
			final ArrayList al
				= mDBOXS.query(
					txid,
					query,
					WebInfoComponentTypeDC.class);
				
			mDBOXS.endTransaction(txid);
			return al;
		}
		catch (final Exception e) {
			throw new SBeanException("getAllComponentTypes() error querying database.", e);
		}
		finally {
			mDBOXS.abortTransaction(txid);
		}
	}

	/**
	 * This operation saves given components data!
	 * 
	 * @param pWebInfoDCArray containing all WebInfoDC's that need to be saved!
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public void setWebInfoArray(ArrayList pWebInfoDCArray)
		throws SBeanException, 
				InitException
	{
		Dbg.get().println(
			SBWebInfoSingleton.get().dbg2, 
			this, null,
			"setWebInfoArray() pWebInfoDCArray: " + pWebInfoDCArray);
		
		int txid = -1;
		try {
			txid = mDBOXS.beginTransaction();
			// All carriers are stored in one transaction, so either the whole list is saved or, on
			// failure, none of it.
			mDBOXS.store(txid, pWebInfoDCArray);
			mDBOXS.endTransaction(txid);
		}
		catch (final Exception e) {
			throw new SBeanException("setWebInfo() error setting component data in database.", e);
		}
		finally {
			mDBOXS.abortTransaction(txid);
		}		
	}

	/**
	 * This operation saves all data for the given component - if no entry exists
	 * its created!
	 * 
	 * @param pWebInfoDC containing alls infos to the single component that needs 
	 * to be saved
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public void setWebInfo(WebInfoDC pWebInfoDC)
		throws SBeanException, 
				InitException
	{
		// Unset flags get defaults before storing: false for most, true for availability, and
		// position 0.
		if (pWebInfoDC.getIsActiveFlg() == null){pWebInfoDC.setIsActiveFlg(Boolean.FALSE);}
		if (pWebInfoDC.getDisplayPos() == null){pWebInfoDC.setDisplayPos(Long.valueOf("0"));}
		if (pWebInfoDC.getMonitorFlg() == null){pWebInfoDC.setMonitorFlg(Boolean.FALSE);}
		if (pWebInfoDC.getEmailStaticFlg() == null){pWebInfoDC.setEmailStaticFlg(Boolean.FALSE);}
		if (pWebInfoDC.getEmailUmFlg() == null){pWebInfoDC.setEmailUmFlg(Boolean.FALSE);}
		if (pWebInfoDC.getNewsFlg() == null){pWebInfoDC.setNewsFlg(Boolean.FALSE);}
		if (pWebInfoDC.getWebmetrixFlg() == null){pWebInfoDC.setWebmetrixFlg(Boolean.FALSE);}
		if (pWebInfoDC.getSendNewsFlg() == null){pWebInfoDC.setSendNewsFlg(Boolean.FALSE);}
		if (pWebInfoDC.getSendEmailUmFlg() == null){pWebInfoDC.setSendEmailUmFlg(Boolean.FALSE);}
		if (pWebInfoDC.getSendEmailStaticFlg() == null){pWebInfoDC.setSendEmailStaticFlg(Boolean.FALSE);}
		if (pWebInfoDC.getIsAvailableFlg() == null){pWebInfoDC.setIsAvailableFlg(Boolean.TRUE);}
		// An unset changed-by field is set to "_TASK_".
		if (pWebInfoDC.getChangedBy() == null){pWebInfoDC.setChangedBy("_TASK_");}
		final ArrayList aux = new ArrayList();
		aux.add(pWebInfoDC);
		setWebInfoArray(aux);
	}

	/**
	 * This operation deletes the component that was identified with the given
	 * objectID!
	 * 
	 * @param pObjectID primary key that identifies the component that should be 
	 * deleted
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public void deleteComponentByObjectID(Long pObjectID)
		throws SBeanException
	{
		int txid = -1;
		try {
			txid = mDBOXS.beginTransaction();
			mDBOXS.deleteById(txid, new WebInfoDC(), pObjectID);
			mDBOXS.endTransaction(txid);
		}
		catch (final Exception e) {
			throw new SBeanException(
				"deleteComponentByObjectID() error deleting component OID:" + pObjectID, e);
		}
		finally {
			mDBOXS.abortTransaction(txid);
		}		
	}

	
	/**
	 * Returns the availability flag of the given component.
	 * 
	 * @param pComponentName determines the component for which it has to be decided
	 * wheather or not it is available!
	 * 
	 * @return the isAvailable flag of an active component, null if the component
	 * is unknown or not active
	 * 
	 * @throws SBeanException in case of undefined syntax error in receiving data
	 */
	public Boolean isComponentAvailable(String pComponentName) 
		throws SBeanException 
	{
		// first query the component itself
		final WebInfoDC mComp = getComponent(pComponentName);
		if (mComp == null){return null;}
		// no active state known - no availability state
		if (mComp.getIsActiveFlg() == null){return null;}
		// inactive entries have no availability state
		if (mComp.getIsActiveFlg().equals(Boolean.FALSE)){return null;}
		else {
			// otherwise simply return what is configured in the WebInfo db
			return mComp.getIsAvailableFlg();
		}
	}
}
