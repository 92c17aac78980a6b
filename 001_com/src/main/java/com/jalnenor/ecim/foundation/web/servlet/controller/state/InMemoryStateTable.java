package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;

/**
 * Provides default implementation of a single in-memory state table.
 * Note that extensions of this class are allowed to define their own
 * getter/setter methods.
 */

public abstract class InMemoryStateTable extends AbstractStateTable
{

/**
 * Initializes this state table. The table definition provided (String[]) in
 * the method getTableDefinition is mapped according to the defined mapping
 * information (via the site configuration).
 */	
	public void initialize ( ControllerContext pContext, String[] pInitParams )
						throws StateTableException
	{
		try
		{
			super.initialize ( pContext, pInitParams );
			
			String[][] definition = getTableDefinition();
			
			// Each row becomes one transition. Later rows take precedence on lookup.
			for ( int i=0; i<definition.length; i++ )
				map ( definition[i], pContext );
		}
		catch (Throwable e)
		{
			throw new StateTableException ( "Failed to initialize a state table.",
				e );
		}
	}
	
/**
 * This method returns the actual String-based definition of the
 * state table that will be used in initialization, according to the
 * initialization parameters provided via the Initializable mechanism.
 */	
	public abstract String[][] getTableDefinition ();
}
