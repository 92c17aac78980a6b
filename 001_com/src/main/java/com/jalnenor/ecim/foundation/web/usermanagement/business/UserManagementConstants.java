package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.Dbg;

/**
 * Interface to collect all constants for the User Management.
 */
public interface UserManagementConstants {
	/**
	 * value for the deleted object-state.
	 *
	 * @exclude
	 */
	String     OBJECTSTATEDELETEDSTR = "0";

	/**
	 * value for the active object-state.
	 *
	 * @exclude
	 */
	String     OBJECTSTATEACTIVESTR = "1";

	/**
	 * value for the inactive object-state.
	 *
	 * @exclude
	 */
	String     OBJECTSTATEINACTIVESTR = "2";

	/**
	 * value for the deleted object-state.
	 *
	 * @exclude
	 */
	Long     OBJECTSTATEDELETED = new Long("0");

	/**
	 * value for the active object-state.
	 *
	 * @exclude
	 */
	Long  OBJECTSTATEACTIVE = new Long("1");

	/**
	 * value for an inactive object-state.
	 *
	 * @exclude
	 */
	Long  OBJECTSTATEINACTIVE = new Long("2");

	/**
	 * value for the external user profile.
	 *
	 * @exclude
	 */
	String EXTPROFILE = "exu";

	/**
	 * value for the internal user profile.
	 *
	 * @exclude
	 */
	String INTPROFILE = "int";

	/**
	 * value for the administrator user profile.
	 *
	 * @exclude
	 */
	String ADMPROFILE = "adm";

	/**
	 * value for the anonymous user profile.
	 *
	 * @exclude
	 */
	String ANONPROFILE = "anonymous";

	/**
	 * value for the internal user.
	 *
	 * @exclude
	 */
	String INTERNALUSER = "0";

	/**
	 * value for the external user.
	 *
	 * @exclude
	 */
	String EXTERNALUSER = "1";

	/**
	 * value for ALL user.
	 *
	 * @exclude
	 */
	String ALLUSER = "%";

	/**
	 * Standard country code.
	 *
	 * @exclude
	 */
	String STDCOUNTRYCODE = "DE";

	/**
	 * Standard timezone ID (more precisely <code>Timezone.localTime</code>
	 * primary key for standard country.
	 *
	 * @exclude
	 */
	Long STDTIMEZONEID = new Long(293L);

	/**
	 * L-Dbg support for JSPs to improve debugging-capabilities: debugchannel 0.
	 *
	 * @exclude
	 */
	final int dbg0 = Dbg.get().getChannelByName("UMGT_DBG0", "UMGT_DBG0", "um.jsp.dbg0");

	/**
	 * L-Dbg support for JSPs to improve debugging-capabilities: debugchannel 1.
	 *
	 * @exclude
	 */
	final int dbg1 = Dbg.get().getChannelByName("UMGT_DBG1", "UMGT_DBG1", "um.jsp.dbg1");

	/**
	 * L-Dbg support for JSPs to improve debugging-capabilities: debugchannel 2.
	 *
	 * @exclude
	 */
	final int dbg2 = Dbg.get().getChannelByName("UMGT_DBG2", "UMGT_DBG2", "um.jsp.dbg2");
	
	/**
	 * Segment ID.
	 *
	 * @exclude
	 */
	final String SEGMENTID = "1";
	
	/**
	 * Session-attribute name of the UmgUserSessionDC object.
	 */
	public static final String UMG_USER_OBJECT_ID_ATTRIBUTE = "___UMG.UserObject.ObjectID";
	
	/**
	 * Session-attribute name of the UmgGroupSessionDC object.
	 */
	public static final String UMG_GROUP_OBJECT_ID_ATTRIBUTE = "___UMG.GroupObject.ObjectID";
}
