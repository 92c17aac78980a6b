package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.ArrayList;

//WebInfo SB interface
public interface SBWebInfoIF extends SBeanIF
{
	/**
	 * Returns the component for a specified component OID
	 *
	 * @param pComponentOID of the comp. to grab
	 * @return WebInfoDC will return a WebInfoDC using component OID/PK as an identifier
	 * @throws SBeanException if failing.
	 */
	public WebInfoDC getComponent(Long pComponentOID) throws SBeanException;

	/**
	 * Returns the component for a specified component name
	 *
	 * @param pComponentName of the comp. to grab
	 * @return WebInfoDC will return a WebInfoDC using component name as an identifier
	 * @throws SBeanException if failing
	 */
	public WebInfoDC getComponent(String pComponentName) throws SBeanException;

	/**
	 * Will return a list of all webInfo data classes for components available in Data Repository if exist.
	 *
	 * @param pIsActive true if component is active else false
	 * @return arrayList of webInfoDC per each component.
	 * @throws SBeanException if failing.
	 */
	public ArrayList getAllComponents(boolean pIsActive) throws SBeanException;

	/**
	 * Will return a list of all webInfo data classes for components types
	 *
	 * @return arrayList of unique component types.
	 * @throws SBeanException if failing.
	 */
	public ArrayList getAllComponentTypes() throws SBeanException;

	/**
	 * Will attempt to store or insert only specific WebInfo Objects
	 * according to specified OID in WebInfoDC passed inside the
	 * ArrayList.
	 *
	 * @param pWebInfoList is an ArrayList of new elements or elements that
	 *					   should be updated
	 * @throws SBeanException if failing.
	 * @throws InitException in case of init errors
	 */
	public void setWebInfoArray(ArrayList pWebInfoList)
			throws SBeanException, InitException;

	/**
	 * Attempts to store or insert only specific WebInfo Object passed.
	 * If only OID or PK in data class field exists it will attempt to
	 * update.
	 *
	 * @param pWebInfo contains the changes that will be committed
	 * @throws SBeanException if failing.
	 * @throws InitException in case of init errors
	 */
	public void setWebInfo(WebInfoDC pWebInfo)
			throws SBeanException, InitException;

	/**
	 * Provides deletion of component for an specific ID
	 *
	 * @param pObjectID the unique identifier of the webinfo component
	 * @throws SBeanException if failing.
	 */
	public void deleteComponentByObjectID(Long pObjectID) throws SBeanException;

	/**
	 * Checks the availability of a component in the web info component
	 * @param pComponentName name of the component which should be checked
	 * @return TRUE or FALSE depending if the component is available.
	 * @throws SBeanException if failing.
	 */
	public Boolean isComponentAvailable(String pComponentName) throws SBeanException;

 }
