package com.jalnenor.ecim.foundation.business.sbcommon;

import java.util.Locale;
import java.util.Properties;

/**
 * This interface defines the message storage methods of the
 * session manager session bean.
 *
 */
public interface SBSessionManagerIF extends SBeanDBIF
{
	/**
	 * The default for all session parameters independent of component is:
	 * value: {@link #EMPTY_COMPONENT}.
	 */
	String EMPTY_COMPONENT = "*";


//Session methods
	/**
	 * Stores the pProps at a session with pID in the given pComponent.
	 * Uses the configured session timeout.
	 *
	 * @param pID of the session used to reference it later.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @param pProps properties associated to the session pID and component.
	 * @throws SBeanException if failing.
	 * @see #storeSession(String, String, Properties, long)
	 */
	void storeSession(String pID, String pComponent, Properties pProps)
			throws SBeanException;

	/**
	 * Stores the pProps at a session with pID in the given pComponent.
	 * Uses the provided session timeout to be set the session end time.
	 *
	 * @param pID of the session used to reference it later.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @param pProps properties associated to the session pID and component.
	 * @param pSessionTimeout max period in milliseconds to allow this session to be kept valid.
	 * @throws SBeanException if failing.
	 */
	void storeSession(String pID, String pComponent, Properties pProps, long pSessionTimeout)
			throws SBeanException;

	/**
	 * Stores the pProps at a session with pID.
	 * USES {@link #EMPTY_COMPONENT} as component of the session instead of a given by the user.
	 * Uses the configured session timeout.
	 *
	 * @param pID of the session used to reference it later.
	 * @param pProps properties associated to the session pID and component.
	 * @throws SBeanException if failing.
	 * @see #storeSession(String, String, Properties, long)
	 */
	void storeSession(String pID, Properties pProps)
			throws SBeanException;

	/**
	 * Stores the pProps at a session with pID.
	 * USES {@link #EMPTY_COMPONENT} as component of the session instead of a given by the user.
	 * Uses the provided session timeout.
	 *
	 * @param pID of the session used to reference it later.
	 * @param pProps properties associated to the session pID and component.
	 * @param pSessionTimeout max period in milliseconds to allow this session to be kept valid.
	 * @throws SBeanException if failing.
	 * @see #storeSession(String, String, Properties, long)
	 */
	void storeSession(String pID, Properties pProps, long pSessionTimeout)
			throws SBeanException;

	/**
	 * Deletes the session stored for pID from the session table.
	 * If more than one entry is existing with the given session ID
	 * it includes all sub sessions (all of them are stored
	 * with {@link #EMPTY_COMPONENT} as default component).
	 *
	 * @param pID identifying session to retreive.
	 * @throws SBeanException if failing.
	 */
	void deleteSession(String pID)
			throws SBeanException;

	/**
	 * Deletes the session stored for pID and pComponent from
	 * the session table.
	 *
	 * @param pID identifying session to retreive.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @throws SBeanException if failing.
	 */
	void deleteSession(String pID, String pComponent)
			throws SBeanException;

	/**
	 * Returns the session stored for pID from
	 * the session table.
	 *
	 * @param pID identifying session to retreive.
	 * @return the properties stored for the given session pID.
	 * @throws SBeanException if failing.
	 */
	Properties retrieveSession(String pID)
			throws SBeanException;

	/**
	 * Returns the session stored for pID and pComponent from
	 * the session table.
	 *
	 * @param pID identifying session to retreive.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @return the properties stored for the given session pID and component.
	 * @throws SBeanException if failing.
	 */
	Properties retrieveSession(String pID, String pComponent)
			throws SBeanException;

	/**
	 * Returns the session stored for pID from
	 * the session table.
	 *
	 * @param pID identifying session to retreive.
	 * @return the properties stored for the given session pID.
	 * @throws SBeanException if failing.
	 */
	Properties retrieveSession(String pID, boolean pRemove)
			throws SBeanException;

	/**
	 * Returns the session stored for pID and pComponent from
	 * the session table.
	 *
	 * @param pID identifying session to retreive.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @return the properties stored for the given session pID and component.
	 * @throws SBeanException if failing.
	 */
	Properties retrieveSession(String pID, String pComponent, boolean pRemove)
			throws SBeanException;

	/**
	 * Computes an additional, serialized session ID for {@link #EMPTY_COMPONENT}
	 * and stores a sub session with that ID.
	 * This sub session is valid for the default session timeout.
	 *
	 * @param pID of the existing session used to reference it later.
	 * @return the ID of the created sub session.
	 * @throws SBeanException if failing.
	 */
	String storeSubSession(String pID)
			throws SBeanException;

	/**
	 * Computes an additional, serialized session ID for {@link #EMPTY_COMPONENT}
	 * and stores a sub session with that ID.
	 * This sub session is valid for the provided session timeout.
	 *
	 * @param pID of the existing session used to reference it later.
	 * @param pSessionTimeout max period in milliseconds to allow this session to be kept valid.
	 * @return the ID of the created sub session.
	 * @throws SBeanException if failing.
	 */
	String storeSubSession(String pID, long pSessionTimeout)
			throws SBeanException;

	/**
	 * Computes an additional, serialized session ID for the provided pComponent
	 * and stores a sub session with that ID.
	 * This sub session is valid for the default session timeout.
	 *
	 * @param pID of the existing session used to reference it later.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @return the ID of the created sub session.
	 * @throws SBeanException if failing.
	 */
	String storeSubSession(String pID, String pComponent)
			throws SBeanException;

	/**
	 * Computes an additional, serialized session ID for the provided pComponent
	 * and stores a sub session with that ID.
	 * This sub session is valid for the provided session timeout.
	 *
	 * @param pID of the existing session used to reference it later.
	 * @param pComponent parameter to be able for component specific entries in the table.
	 * @param pSessionTimeout max period in milliseconds to allow this session to be kept valid.
	 * @return the ID of the created sub session.
	 * @throws SBeanException if failing.
	 */
	String storeSubSession(String pID, String pComponent, long pSessionTimeout)
			throws SBeanException;
	
	/**
	 * Returns the number of user sessions with a last store or restore call
	 * in the last pDays days. 
	 * pDays is expected not to be null and a positive number;
	 * 
	 * @param pDays the number of days the sessions should be created or edited in
	 * @return the number of sessions used within the last pDays days
	 * @throws SBeanException if failing
	 */
	public Long getSessionsUsedLastXDaysCount(Long pDays, Locale pLocale) throws SBeanException;
}
