package com.jalnenor.ecim.foundation.web.servlet.filter;

import javax.servlet.http.HttpServletRequest;

/**
 * A navigation filter that installs the EasyMinder request wrapper and otherwise behaves as the
 * default filter.
 */
public class EasyMinderNavigationFilter extends DefaultNavigationFilter {
    
    public EasyMinderNavigationFilter() {
        super();
    }
        
    /** Hook: Factory method for the request wrapper.
     * @param pRequest request to wrap
     * @return the actual request wrapper
     * @throws Exception
     */
    @Override
    protected PLRequestWrapper createSecurePLRequestWrapper(HttpServletRequest pRequest ) throws Exception {
        return new EasyMinderPLRequestWrapper(pRequest);
    }
}
