package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Abstract implementation of PagingCreator that can be the base of future PagingCreators.
 */
abstract public class AbstractPagingCreator implements PagingCreator
{
    /**
     * Override this method if you wish to perform any initialization tasks.
     */
    public void initialize( ControllerContext context, String[] parameters )
        throws ControllerException
    {
        // Implement any initializations here
    }
}
