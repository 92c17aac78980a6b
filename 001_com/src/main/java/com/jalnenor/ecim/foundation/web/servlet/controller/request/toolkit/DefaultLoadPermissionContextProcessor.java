/*
 * Loads the request user's permissions through BAUserManagement.getPermissionsByUserAndType and
 * registers each one on the given PermissionContext by its code and type. It extends
 * AbstractLoadPermissionContextProcessor by supplying initializePermissions.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.PermissionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;

import java.util.ArrayList;

public class DefaultLoadPermissionContextProcessor extends AbstractLoadPermissionContextProcessor
{
	
	protected void initializePermissions(ControllerContext controllerContext, RequestContext requestContext, PermissionContext context) 
	throws ControllerException
	{
		try
		{
			// The two middle arguments are passed as null; the user ID and locale both come from
			// the request context.
			ArrayList permissions = BAUserManagement.getPermissionsByUserAndType(requestContext.getUserID(), null, null, requestContext.getLocale());
			
			for(int i=0; i< permissions.size(); i++)
			{
				UMPermissionsDC permDC = (UMPermissionsDC)permissions.get(i); 
				context.definePermission(permDC.getCode(), permDC.getType());
			}
		}
		catch (Exception e)
		{
			// Any failure is logged at level 2 with the full request dump and then wrapped in
			// ControllerException, including a list element that is not a UMPermissionsDC.
			LC.println(2, this, "Failed to load the default user permissions in class '"+getClass().getName()+"'. Please analyze the following request dump for the error cause:\n\n"+DumpUtils.getDump(requestContext)+"\n\n");
			throw new ControllerException("Failed to load the default user permissions.",e);
		}
	}
}
