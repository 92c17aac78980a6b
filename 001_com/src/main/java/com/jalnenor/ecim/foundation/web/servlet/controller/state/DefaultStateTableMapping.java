package com.jalnenor.ecim.foundation.web.servlet.controller.state;

/**
 * Default NamedStateTable mapping table implementation based on the default
 * static array of ints.
 */

public class DefaultStateTableMapping extends StateTableMapping
{
	private static final int[] mapping = 
		{ 
			0,
			1,
			2,
			3,
			4,
			8,
			5,
			6,
			7,
			10,
			11
		};
	

	public int[] getMapping()
	{
		return mapping;
	}
}
