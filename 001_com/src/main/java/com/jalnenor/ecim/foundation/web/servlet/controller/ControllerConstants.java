package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.forward.ForwarderConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.lws.LWSConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.paging.PagingConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.sorting.SortingConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.TagConstants;

/**
 * Extending all of these interfaces lets implementing classes use every framework constant without
 * qualification.
 */
public interface ControllerConstants extends BusinessConstants, FormConstants, ForwarderConstants, LWSConstants,
		PagingConstants, RequestProcessingConstants, SessionConstants, SortingConstants, StateConstants, TagConstants {
	
	/**
	 * <p>
	 * Defines the name of the configuration component for the FDT Controllers.
	 * </p>
	 */
	public static final String TEC_CONTROLLER_COMPONENT = "DefaultController";

	/**
	 * <p>
	 * Defines the name of the configuration component for all FDT Controllers.
	 * </p>
	 */
	public static final String TEC_ALL_CONTROLLERS_COMPONENT = "AllControllers";

	/**
	 * <p>
	 * Defines the name of the configuration segment for the FDT Controllers.
	 * </p>
	 */
	public static final String TEC_CONTROLLER_SEGMENT = "ControllerConfiguration";

	/**
	 * <p>
	 * Defines the name of the Controller mandant property.
	 * </p>
	 */
	public static final String TEC_CONTROLLER_MANDANT_PROPERTY = "Mandant";

	/**
	 * <p>
	 * Defines the name of the Controller server id property.
	 * </p>
	 */
	public static final String TEC_CONTROLLER_SERVER_ID_PROPERTY = "ServerID";

	/**
	 * <p>
	 * Defines the name of the version property.
	 * </p>
	 */
	public static final String TEC_CONTROLLER_VERSION_PROPERTY = "Version";

	/**
	 * <p>
	 * Value for the dynamic navigation context.
	 * </p>
	 */
	public static final String TEC_DYNAMIC_NAV_CONTEXT_VALUE_PROPERTY = "DynamicNavContextValue";

	/**
	 * <p>
	 * Defines whether an internal object cache will be used.
	 * </p>
	 */
	public static final String TEC_CONTROLLER_INTERNAL_OBJECT_CACHE_PROPERTY = "InternalObjectCache";

	/**
	 * <p>
	 * Defines whether the back button is active.
	 * </p>
	 */
	public static final String TEC_IS_BACK_BUTTON_ACTIVE = "IsBrowserBackButtonActive";

	/**
	 * <p>
	 * Defines whether the jsp direct streaming is active.
	 * </p>
	 */
	public static final String TEC_IS_JSP_DIRECT_STREAMING_ACTIVE = "IsJspDirectStreamingActive";

	/**
	 * <p>
	 * Default value for dynamic navigation context.
	 * </p>
	 */
	public static final String DEFAULT_DYNAMIC_NAV_CONTEXT_VALUE = "*dynamic*";
	
	/**
	 * <p>
	 * Prefix for a branch navigation mode.
	 * </p>
	 */
	public static final String BRANCH_PREFIX = "branch:";

	/**
	 * <p>
	 * Describes the name, where the base-properties can be found.
	 * </p>
	 */
	public static final String SYSPROP_BASE_PROPERTIES_PATH = "configmap.basepropertiespath";
	
	/**
	 * <p>
	 * Describes the name prefix used for storing the persistent paging context in the session.
	 * </p>
	 */
	public static final String PERSISTENT_PAGING_CONTEXT_SESSION_NAME_PREFIX = "fcf.sessionContext.persistentPagingContext:";
}
