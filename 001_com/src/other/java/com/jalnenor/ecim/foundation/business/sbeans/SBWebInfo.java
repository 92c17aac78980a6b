/*
 * Reads and writes web component records through a DBObjectAccess, using query templates from the
 * WebInfo/QueryTemplates configuration. Each data method follows the same order: begin its own
 * transaction, expand a named template with parallel value and name arrays, query or store, then
 * end the transaction. A finally block then calls abortTransaction with the same id, whether or
 * not the work succeeded. Any failure is wrapped in an SBeanException with the method's name.
 * setWebInfo fills unset fields and passes the record on to setWebInfoArray, and
 * isComponentAvailable builds its answer on getComponent(String).
 */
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

public class SBWebInfo
	extends SBean
	implements SBWebInfoIF {


    /**
     * Map of query templates keyed by name, such as "GetComponent", which SBeanDB.getQueryTemplate
     * looks up for every query method below.
     */
    protected Map cWebInfoConfig = null;
    private DBObjectAccess mDBOXS;

    /**
     * Instance field initializers run after super() and before the constructor body, so this
     * server name, taken from the "objectserver" entry of the WebInfo/Bean configuration, is
     * already set when the constructor resolves mDBOXS.
     */
    final String cCurrentOSServer = (String) ConfigMap.get().getSubConfig("WebInfo", "Bean").get("objectserver");


    public SBWebInfo() throws InitException {
		super();
		mDBOXS = DBObjectAccess.get(cCurrentOSServer);
		cWebInfoConfig             = ConfigMap.get().getSubConfig("WebInfo","QueryTemplates");
    }


    /**
     * Manual check: locates the bean through BeanLocatorUtility, fetches component "TESTCO" and
     * prints a note if it is absent. An exception is only wrapped in a NestingException that is
     * never thrown.
     */
    public static void main(String[] args) {
        try {
            SBWebInfoIF sbw = BeanLocatorUtility.get().getSBWebInfo();
            WebInfoDC w = sbw.getComponent("TESTCO");
            if(w==null) System.out.println("nichts zum L\u00f6schen da");
        } catch (Exception e) {
            new NestingException("Failed!",e);
        }
    }




	/**
	 * returns the component dc
	 *
     *
	 * @param pObjectId	   the object id of the component
     * @return	the component data carrier or null if no such component
     */
	public WebInfoDC getComponent(Long pObjectId) throws SBeanException {
        // Starts at -1, so if beginTransaction itself throws, the finally block passes -1 to
        // abortTransaction.
        int txid = -1;
		try {
		    txid = mDBOXS.beginTransaction();
            Object[] params = new Object[] {pObjectId};
            String[]  paramNames = new String[] {"OBJECTID"};

		    String template = SBeanDB.getQueryTemplate(this, cWebInfoConfig, "GetComponentByOID");
            String query    = mDBOXS.expandTemplate(template,params, paramNames);

		    ArrayList al = mDBOXS.query(txid, query, WebInfoDC.class);
            mDBOXS.endTransaction(txid);

		    // Only the first row is used; an empty result gives null instead of an exception.
		    return (al.size() == 0 ? null : (WebInfoDC)al.get(0));
		} catch (Exception e) {
		    throw new SBeanException("getComponent(Long pObjectId) error querying database.", e);
		} finally {
            mDBOXS.abortTransaction(txid);
        }
	}

	/**
	 * returns the component dc
	 *
     *
	 * @param pComponentName the name of the component
     * @return	the component data carrier or null if no such component
     */
	public WebInfoDC getComponent(String pComponentName) throws SBeanException {
        int txid = -1;
		try {
		    txid = mDBOXS.beginTransaction();
            // The name is escaped with SQLStringTool.escapeString before it goes into the template
            // text; the numeric object id in the other overload is passed as is.
            Object[] params = new Object[] {SQLStringTool.escapeString(pComponentName)};
            String[]  paramNames = new String[] {"COMPONENT"};

		    String template = SBeanDB.getQueryTemplate(this, cWebInfoConfig, "GetComponent");
            String query    = mDBOXS.expandTemplate(template,params, paramNames);

		    ArrayList al = mDBOXS.query(txid, query, WebInfoDC.class);
            mDBOXS.endTransaction(txid);

		    return (al.size() == 0 ? null : (WebInfoDC)al.get(0));
		} catch (Exception e) { 
		    throw new SBeanException("getComponent(String pComponentName) error querying database.", e);
		} finally {
            mDBOXS.abortTransaction(txid);
        }
	}

	public ArrayList getAllComponents(boolean pIsActiveFlg) throws SBeanException {
        int txid = -1;
		try { 
		    // A true flag supplies "1" for ISACTIVE, while false supplies null. How null narrows
		    // or widens the result is decided by the "GetAllComponents" template, not here.
		    String isActive = pIsActiveFlg ? "1" : null;

		    txid = mDBOXS.beginTransaction();
            Object[] params = new Object[] {isActive};
            String[]  paramNames = new String[] {"ISACTIVE"};

		    String template = SBeanDB.getQueryTemplate(this, cWebInfoConfig, "GetAllComponents");
            String query    = mDBOXS.expandTemplate(template,params, paramNames);

		    ArrayList al = mDBOXS.query(txid, query, WebInfoDC.class);
            mDBOXS.endTransaction(txid);

		    // Returns the query list as is, so it is empty, not null, when nothing matches.
		    return al;
		} catch (Exception e) {
		    throw new SBeanException("getAllComponents() error querying database.", e);
		} finally {
            mDBOXS.abortTransaction(txid);
        }
	}
	
	
	
	public ArrayList getAllComponentTypes() throws SBeanException {
        int txid = -1;
		try {
		    txid = mDBOXS.beginTransaction();
		    // Empty arrays expand the template with no substitutions.
		    Object[] params = new Object[] {};
            String[]  paramNames = new String[] {};

	        String template = SBeanDB.getQueryTemplate(this, cWebInfoConfig, "GetAllComponentTypes");
            String query    = mDBOXS.expandTemplate(template,params, paramNames);
		    ArrayList al = mDBOXS.query(txid, query, WebInfoComponentTypeDC.class);
            mDBOXS.endTransaction(txid);

		    return al;
		} catch (Exception e) {
		    throw new SBeanException("getAllComponentTypes() error querying database.", e);
		} finally {
            mDBOXS.abortTransaction(txid);
        }
	}



	/**
     * used to store all dc's from webinfo-uptake
	 *
	 *
	 * @param pWebInfoDCArray
	 * @exception SBeanException
	 */
	public void setWebInfoArray(ArrayList pWebInfoDCArray) throws SBeanException, InitException {
		Dbg.get().println(SBWebInfoSingleton.get().dbg2, this, null, "setWebInfoArray() pWebInfoDCArray: " + pWebInfoDCArray);
        int txid = -1;
		try {
		    txid = mDBOXS.beginTransaction();
		    // The whole list is stored in one transaction. If store throws, endTransaction is
		    // skipped and the error is rethrown as an SBeanException.
		    mDBOXS.store(txid, pWebInfoDCArray);
		    mDBOXS.endTransaction(txid);
		} catch (Exception e) {
		    throw new SBeanException("setWebInfo() error setting component data in database.", e);
		} finally {
            mDBOXS.abortTransaction(txid);
        }
	}

	/**
     * used to store the content of dc's from webinfo-updates
	 *
	 *
	 * @param pWebInfoDC
	 * @exception SBeanException
	 */
	public void setWebInfo(WebInfoDC pWebInfoDC) throws SBeanException, InitException {
		// Unset fields get defaults before storing: every flag becomes FALSE except the available
		// flag, which becomes TRUE, and the display position becomes 0.
		if (pWebInfoDC.getIsActiveFlg() == null) pWebInfoDC.setIsActiveFlg(Boolean.FALSE);
		if (pWebInfoDC.getDisplayPos() == null) pWebInfoDC.setDisplayPos(Long.valueOf("0"));
		if (pWebInfoDC.getMonitorFlg() == null) pWebInfoDC.setMonitorFlg(Boolean.FALSE);
		if (pWebInfoDC.getEmailStaticFlg() == null) pWebInfoDC.setEmailStaticFlg(Boolean.FALSE);
		if (pWebInfoDC.getEmailUmFlg() == null) pWebInfoDC.setEmailUmFlg(Boolean.FALSE);
		if (pWebInfoDC.getNewsFlg() == null) pWebInfoDC.setNewsFlg(Boolean.FALSE);
		if (pWebInfoDC.getWebmetrixFlg() == null) pWebInfoDC.setWebmetrixFlg(Boolean.FALSE);
		if (pWebInfoDC.getSendNewsFlg() == null) pWebInfoDC.setSendNewsFlg(Boolean.FALSE);
		if (pWebInfoDC.getSendEmailUmFlg() == null) pWebInfoDC.setSendEmailUmFlg(Boolean.FALSE);
		if (pWebInfoDC.getSendEmailStaticFlg() == null) pWebInfoDC.setSendEmailStaticFlg(Boolean.FALSE);
		if (pWebInfoDC.getIsAvailableFlg() == null) pWebInfoDC.setIsAvailableFlg(Boolean.TRUE);
        if (pWebInfoDC.getChangedBy() == null) pWebInfoDC.setCreatedBy("_TASK_");
        
        // Wraps the single record in a list, so it is stored through the same transaction path as
        // a bulk upload.
        ArrayList aux = new ArrayList();
        aux.add(pWebInfoDC);
		setWebInfoArray(aux);
	}



	/**
	 * Delete component based on a given ObjectID
	 * @param pObjectID
	 * @throws SBeanException
	 */
	public void deleteComponentByObjectID(Long pObjectID) throws SBeanException {
		int txid = -1;
		try {
		    txid = mDBOXS.beginTransaction();
			mDBOXS.deleteById(txid, new WebInfoDC(), pObjectID);
		    mDBOXS.endTransaction(txid);		
		} catch (Exception e) {
		    throw new SBeanException("deleteComponentByObjectID() error deleting component OID:" + pObjectID, e);
		} finally {
            mDBOXS.abortTransaction(txid);
        }
	}


    /**
     * Returns null for a missing component, or for one whose active flag is null or FALSE.
     * Otherwise it returns the available flag, which may itself be null. For example, active TRUE
     * and available FALSE gives FALSE, while active FALSE gives null whatever the available flag
     * holds.
     */
    public Boolean isComponentAvailable(String pComponentName) throws SBeanException {
        WebInfoDC mComp = getComponent(pComponentName);

        if (mComp == null)
            return null;
        else if (mComp.getIsActiveFlg() == null)
            return null;
        else if (mComp.getIsActiveFlg().equals(Boolean.FALSE))
            return null;
        else
            return mComp.getIsAvailableFlg();
    }


}
