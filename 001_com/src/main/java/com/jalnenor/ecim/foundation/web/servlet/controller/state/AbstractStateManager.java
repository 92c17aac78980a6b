package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.InitializableUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Base state manager that loads the configured state tables into slots 0 to range-1.
 * Initialization parameters are kept so that tables can be reloaded on every request when caching
 * is off.
 */
public abstract class AbstractStateManager implements StateManager
{
	private String[]	initializationParameters = null;
	
/**
 * Retreives the number of state tables that have been configured.
 */	
	protected int getExpectedStateTableCount ( ControllerContext pContext, 
				String[] pInitParams) throws ControllerException
	{
		String count = null;
		try
		{
			count = pContext.getConfigurationSetting ( StateConstants.TEC_STATES_SEGMENT, StateConstants.TEC_STATES_TABLE_COUNT_PROPERTY );
			return Integer.parseInt( count );
		}
		catch (Exception e)
		{
			throw new ControllerException ( "Failed to retrieve the expected number of state tables ('" + count + 
					  "')." );
		}
	}

/**
 * Retreivesd the range of state table configuration/index information.
 */	
	protected int getExpectedStateTableRange ( ControllerContext pContext,
				String[] pInitParams) 
				throws ControllerException
	{
		String range = null;
		try
		{
			range = pContext.getConfigurationSetting ( StateConstants.TEC_STATES_SEGMENT, StateConstants.TEC_STATES_TABLE_RANGE_PROPERTY );
			if ( range.length() == 0 )
				return getExpectedStateTableCount( pContext, pInitParams );
			else
				return Integer.parseInt( range );
		}
		catch (Exception e)
		{
			throw new ControllerException ( "Failed to retrieve the expected range of state tables ('" +
				range + "')." );
		}
	}
	
/**
 * Prepares the state manager for operation.
 */	
	public void initialize ( ControllerContext pContext, 
			String[] pInitParams) throws ControllerException
	{
		initializationParameters = pInitParams;

		int tableRange = getExpectedStateTableRange( pContext, pInitParams );
			
		// Clears the transition locator before the tables repopulate it, so transitions stored
		// earlier are not kept alongside the reloaded ones.
		pContext.getStateTransitionLocator().reset( true );
		
		for ( int i=0; i<tableRange; i++ )
		{
			String className =
				pContext.getConfigurationSetting (
					StateConstants.TEC_STATES_SEGMENT, StateConstants.TEC_STATES_TABLE_PROPERTY + "." + i ).trim();
		
			// A blank class name leaves that slot unused; it is not an error.
			if ( !className.equals("") )
			{
				StateTable stateTable = (StateTable)InitializableUtils.
					instantiate( pContext, className,
			   		  StateTable.class );
				prepareStateTable ( pContext, i, stateTable );
			}
		}
	}
	
/**
 * Retrieves a state transition for the specified request and based
 * on the configuration information that is loaded by the state manager.
 */	
	public StateTransition getStateTransition ( RequestContext pContext )
						throws StateManagerException
	{
		try
		{
			if ( !pContext.getControllerContext().useInternalCaching() )
			{				
				LC.dbg2(pContext, this, "getStateTransition: resetting state table cache.");
				resetTableCache ( pContext );
				
				LC.dbg2(pContext, this, "getStateTransition: reloading all state tables.");
				initialize( pContext.getControllerContext(), initializationParameters );
			}
			
			return getStateTransitionImpl( pContext );
		}
		catch (Exception e)
		{
			throw new StateManagerException( "Failed to find the state transition.",
				e );
		}
	}
		
/**
 * Retrieves a state transition for the specified request and based
 * on the configuration information that is loaded by the state manager.
 */	
	protected abstract StateTransition getStateTransitionImpl ( RequestContext pContext )
						throws StateManagerException;
	
/**
 * Prepares a single state table.
 */	
	protected abstract void prepareStateTable ( ControllerContext pContext, int pTableIndex, 
				StateTable pStateTable ) 
				throws StateTableException;
	
/**
 * Removes the current state table cache (if any).
 */	
	protected abstract void resetTableCache ( RequestContext pContext )
						throws StateTableException;
}
