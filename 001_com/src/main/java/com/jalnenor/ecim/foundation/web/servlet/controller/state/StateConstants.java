package com.jalnenor.ecim.foundation.web.servlet.controller.state;

/**
 * Common static entities used accros the state management package.
 */

public  interface StateConstants
{

/**
 * The partition name of the transition store.
 */
	public static final String	LOCATOR_PARTITION = "StateTransitionLocatorPartition";

/**
 * The common base for the rest of the constants.
 */
	public static final String	TEC_STATES_SEGMENT = "StateManagement";
	
/**
 * The name of the property that holds the table mapping information.
 */
	public static final	String TEC_STATES_STATE_TABLE_MAPPING_PROPERTY = "StateTableMappingClass";
	
/**
 * The name of the property that holds the state manager implementation.
 */
	public static final String	TEC_STATES_STATE_MANAGER_PROPERTY = "StateManagerClass";
	
/**
 * The name of the property that holds the number of state tables range.
 */
	public static final String TEC_STATES_TABLE_RANGE_PROPERTY = "StateTableRange";
	
/**
 * The name of the property that holds the number of state tables.
 */
	public static final String TEC_STATES_TABLE_COUNT_PROPERTY = "StateTableCount";
	
/**
 * The name of the property that holds the state table class.
 */
	public static final String TEC_STATES_TABLE_PROPERTY = "StateTableClass";
	
/**
 * The name of the property that holds the state table URI.
 */
	public static final String TEC_STATES_TABLE_URI_PROPERTY = "StateTableURI";
	
/**
 * Default mapping class.
 */
	public static final String DEFAULT_STATE_TABLE_MAPPING =
		"com.jalnenor.ecim.foundation.web.servlet.controller.state.DefaultStateTableMapping";
		
/**
 * Default state table manager.
 */
	public static final String DEFAULT_STATE_MANAGER =
		"com.jalnenor.ecim.foundation.web.servlet.controller.state.DefaultStateManager";
}
