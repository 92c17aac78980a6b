/*
 * Supplies the server name for AbstractGetServerIDProcessor by mapping the value of the system
 * property com.ibm.ejs.wlm.BootstrapNode through a prefix table. initialize fills that table from
 * the configuration parameters, so it must run before getServerName. If the property is absent or
 * unreadable, the name is "LocalHost".
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.HashMap;
import java.util.Iterator;

public class GetServerIDInWebSphereProcessor	extends AbstractGetServerIDProcessor
{
	/**
	 * keys are prefixes of the value of the system property 'com.ibm.ejs.wlm.BootstrapNode'.
	 * The value is the server id.
	 */
	private HashMap		idMap	= new HashMap();
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.AbstractGetServerIDProcessor#getServerName(com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext)
	 */
	protected String getServerName(ControllerContext controllerContext, RequestContext requestContext) 
	throws	ControllerException
	{
		String	serverName	= null;
		try
		{
			serverName = System.getProperty("com.ibm.ejs.wlm.BootstrapNode");
		}
		catch (SecurityException x)
		{

		}
		
		if( serverName!=null )
		{	
			// Translate to the server ID
			Iterator ids = idMap.keySet().iterator();
			
			// The first key, in HashMap iteration order, that is a prefix of the name wins. That
			// order is unspecified, so overlapping prefixes have no fixed winner.
			String key = null;
			while( ids.hasNext() )
			{
				key = (String)ids.next();
				if( serverName.startsWith(key) )
				{
					break;
				}
				key = null;
			}
			if( key==null )
			{
				throw new ControllerException("Unmapped server name '"+serverName+"'.");
			}
			
			return (String)idMap.get(key);
		}
		else
		{
			return "LocalHost";
		}
	}

	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.AbstractGetServerIDProcessor#initialize(com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, java.lang.String[])
	 */
	public void initialize(ControllerContext context, String[] params) 
	throws	ControllerException
	{
		// With no parameters the table stays empty, so any value the property has ends in the
		// unmapped-name exception.
		if( params.length==0 ) return;
		if( params.length==1 )
		{
			throw new ControllerException("Expecting a parameter list with the format <mappingSeparator>(<separatorChar><mapFrom><mappingSeparator><mapTo>)+.");
		}
		
        // Example: params {"=", "node1=A", "node2=B"} use "=" as the separator and map prefix
        // node1 to A and node2 to B, so a property value node1Cell yields A.
        String  mappingSeparator    = params[0];
        String  from, to;
        int     index;
        
        for(int i=1; i<params.length; i++)
        {
            index = params[i].indexOf(mappingSeparator);
            if( index == -1 )
            {
            	throw new ControllerException("Illegal mapping '"+params[i]+"' when using mapping separator '"+mappingSeparator+"'.");
            }
            
            from    = params[i].substring(0, index);
            // Only the first occurrence of the separator splits an entry; later occurrences stay
            // in the target.
            to      = params[i].substring(index + mappingSeparator.length());
            idMap.put(from, to);
        }
	}
}
