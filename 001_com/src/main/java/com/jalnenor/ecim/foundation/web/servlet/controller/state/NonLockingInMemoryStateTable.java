package com.jalnenor.ecim.foundation.web.servlet.controller.state;

/**
 * Member of the <code>InMemoryStateTable</code> family
 * that does not lock the transition definitions.
 */

public abstract class NonLockingInMemoryStateTable extends InMemoryStateTable
{

/**
 * Add the given transition to the state table definition.
 */	
	public void addTransition ( StateTransition pTransition )
						throws StateTableException
	{
		addTransition ( pTransition, false );
	}
}
