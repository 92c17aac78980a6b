package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 *  An object that implements this interface should do some action on the request object.
 * <p>
 * Use an interceptor if you have to modify the request somehow before it can be processed.
 *
 */
public interface RequestInterceptor extends Initializable {

    
    // this type is only to distinguish what kind of action the interceptor has to handle
    public static final Type GET = new Type("GET");
    public static final Type POST = new Type("POST");
    public static final Type COMMON = new Type("COMMON");

    
    /**
     * Intercept the given request and possibly change it!
     * @param requestContext The request context.
     * @return Return true if this was the last interceptor to be done, false otherwise.
     * @throws ControllerException If intercepting the request fails.
     */
    public boolean interceptRequest (RequestContext requestContext) throws ControllerException;

    
    
    /**
     * Defines primitives to describe differen types of interceptors  
     */
    public final static class Type {
        
        /**
         * Instances are compared by reference; two Type objects with the same identifier are not
         * equal because equals is not overridden.
         */
        private String typeIdentifier = null;
        public Type(String typeIdentifier){
            this.typeIdentifier = typeIdentifier;
        }
        
        /**
         * Get the type identifier (String)
         */
        public String getTypeIdentifier() { return this.typeIdentifier;}
        
    }
    
}
