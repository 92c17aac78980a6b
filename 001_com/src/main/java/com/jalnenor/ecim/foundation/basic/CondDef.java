/*
 * Holds one condition, a name, an operator and a comparison value, and tests it against a table of
 * current values, where a missing value counts as the empty string.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Hashtable;

class CondDef
{

	protected String name;

	protected String comp;

	protected String value;

	protected String def;

	protected CondDef()
	{
		this( (String) null, (String) null, (String) null );
	}

	protected CondDef( String n, String c, String v )
	{
		name = n;
		comp = c == null ? null : c.toUpperCase();
		value = v;
	}

	public String toString()
	{
		return "CondDef< " + (name != null ? '[' + name + ']' + " " + comp + " \"" + value + "\" -> " : "DEFAULT -> ")
				+ (def != null ? "{" + def + "}" : "DEFAULTDEF") + " >";
	}

	public boolean checkCondition( Hashtable condValues )
	{
		String s;
		if ( name.indexOf( "." ) == -1 )
		{
			s = (String) condValues.get( name );
		}
		else
		{
			// A dotted name is not looked up as a plain key; it is wrapped as [name] and expanded
			// as a template against the same table.
			s = new Template( '[' + name + ']', condValues ).expand();
		}
		if ( s == null )
		{
			s = "";
		}
		if ( comp.equals( "==" ) )
		{
			return s.equals( value );
		}
		else if ( comp.equals( "!=" ) )
		{
			return !s.equals( value );
		}
		else if ( comp.equals( "<" ) )
		{
			return s.compareTo( value ) < 0;
		}
		else if ( comp.equals( "<=" ) )
		{
			return s.compareTo( value ) <= 0;
		}
		else if ( comp.equals( ">" ) )
		{
			return s.compareTo( value ) > 0;
		}
		else if ( comp.equals( ">=" ) )
		{
			return s.compareTo( value ) >= 0;
		}
		// Any other operator fails the test.
		return false;
	}
}
