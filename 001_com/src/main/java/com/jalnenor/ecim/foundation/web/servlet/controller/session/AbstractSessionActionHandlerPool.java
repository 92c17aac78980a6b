/*
 * Gives session action handler pools an initialize hook that does nothing and throws nothing, so
 * subclasses only override it when they need setup.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

public abstract class AbstractSessionActionHandlerPool implements SessionActionHandlerPool
{

    public void initialize(final ControllerContext controllerContext, final String[] parameters)
        throws ControllerException
    {
    }

}
