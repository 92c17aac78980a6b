package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Restores the identity captured by a masquerade. Implementations persist the change themselves;
 * callers do no saving.
 */
public interface Unmasquerader extends Initializable
{

/**
 * Restores the original user after a masquerade. The implementation is responsible
 * for all kind of updates to persistent storage, etc.
 */	
	public void unmasquerade ( RequestContext pRequestContext,
						SessionContext pSessionContext ) 
						throws SessionException;
}
