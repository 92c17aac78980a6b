package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides all generic functionality in a state table.
 */

public abstract class AbstractStateTable implements StateTable
{
	/**
	 * Transitions in insertion order. Lookups scan from the end, so later definitions take
	 * precedence.
	 */
	private ArrayList transitionList = new ArrayList();
	private ControllerContext controllerContext = null;
	
/**
 * Retrieves the corresponding state transition for the specified page.
 */	
	public StateTransition getTransition ( String pPage, String pEvent )
						throws StateTableException
	{
		return getTransition ( pPage, null, pEvent );
	}
		
/**
 * Retrieves the corresponding state transition for the specified page.
 */	
	public StateTransition getTransition ( String pPage, String pState, String pEvent )
						throws StateTableException
	{
	    boolean mIsDbg2Active = LC.isDbg2Active();
	    
		try
		{
			StateTransition transition;
			for ( int i=getTransitionCount()-1; i>=0; i-- )
			{
				transition = getTransition(i);
				
			    if (mIsDbg2Active)
			    {
					LC.dbg2(this, "getTransition: Comparing request (" + 
							pPage + "," + pState + "," + pEvent + ") to (" +
							transition.getFromPage() + "," +
							transition.getFromState() + "," +
							transition.getFromEvent() + ")");
				}    
					    
			    // A transition with a null from-page throws NullPointerException here; it is
			    // wrapped in a StateTableException.
			    if ( transition.getFromPage().equals(pPage) &&
/** No explicit setting in the controller files - treated as wildcard! **/
			    	 ( ( transition.getFromEvent() == null || pEvent == null ) ?
						true : transition.getFromEvent().equals(pEvent) ) &&
/**
* No explicit setting in the controller files - treated as wildcard and
* we assume that the state to be checked is equal to the default one
* added by the start page.
**/			    	 
			    	 ( ( transition.getFromState() == null || pState == null ) ?
			    	 		true: transition.getFromState().equals(pState) ) )
				{				    
				    if (mIsDbg2Active) LC.dbg2(this, "getTransition: Matched transition '" +
							transition + "'.");
					return transition;
				}				
			}
				
			return null;
		}
		catch (Exception e)
		{
			throw new StateTableException( "Failed to get a state transition.",
				e );
		}
	}
	
/**
 * Add the given transition to the state table definition.
 */	
	public void addTransition ( StateTransition pTransition )
						throws StateTableException
	{
		addTransition ( pTransition, true );
	}
	
/**
 * Add the given transition to the state table definition with or without
 * locking.
 */	
	protected void addTransition ( StateTransition pTransition, boolean pDoLock )
						throws StateTableException
	{
		try
		{
			// Depends on initialize having set controllerContext. Called before that, this throws,
			// and the error is wrapped.
			StateTransitionLocator locator = controllerContext.getStateTransitionLocator();
			
			locator.store( pTransition );
			
			if ( pDoLock )
				pTransition.lock();
				
			transitionList.add( pTransition );
	
			if ( LC.isDbg2Active() )
				LC.dbg2(this, "addTransition: stored transition '" + pTransition + "' (doLock=" + 
					pDoLock + ").");
		}
		catch (Throwable e)
		{
			throw new StateTableException( "Failed to add a transition (" + pTransition + ", doLock="+pDoLock+").",
				e );
		}
	}
		
/**
 * Maps this state table according to the specified mapping.
 */	
	public void map ( String[] pStringData, ControllerContext pContext )
						throws StateTableException
	{
		// Column i of the row is stored in transition field mapping[i]. A row longer than the
		// mapping throws ArrayIndexOutOfBoundsException.
		try
		{
			StateTransition transition = new StateTransition ( pContext );
			int[] mapping = pContext.getStateTableMapping().getMapping(); 

			for ( int i=0; i<pStringData.length; i++ )
				StateTableMapping.map ( transition, pStringData[i], 
					mapping[i] );
			
			addTransition ( transition );
		}
		catch (Exception e)
		{
			throw new StateTableException( "Error while mapping state table data.",
				e );
		}
	}
	
/**
 * Maps this state table according to the specified mapping.
 */	
	public void map ( List pStringData, ControllerContext pContext )
						throws StateTableException
	{
		try
		{
			StateTransition transition = new StateTransition ( pContext );
			int[] mapping = pContext.getStateTableMapping().getMapping(); 

			for ( int i=0; i<pStringData.size(); i++ )
				StateTableMapping.map ( transition, (String)pStringData.get(i), 
					mapping[i] );
			
			addTransition ( transition );
		}
		catch (Exception e)
		{
			throw new StateTableException( "Error while mapping state table data.",
				e );
		}
}

/**
 * Returns the number of state transitions that this table consists of.
 */
	public int getTransitionCount ()
	{
		return transitionList.size();
	}

/**
 * Returns the i-th transition as defined in this table.
 */
	public StateTransition getTransition (int i)
	{
		return (StateTransition) transitionList.get (i);
	}
	
/**
 * Initializes this state table.
 */	
	public void initialize ( ControllerContext pContext, String[] pInitParams ) 
				throws ControllerException
	{
		this.controllerContext = pContext;
	}
}
