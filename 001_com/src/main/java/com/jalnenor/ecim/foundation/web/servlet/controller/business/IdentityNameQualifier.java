package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Class implementing an identity mapping, i.e. it returns the same name that was
 * passed as input.
 * <p>
 * Note that this class does not provide any safety. It is entirely possible to map
 * a request type to an invalid class name.
 * </p>
 *
 */
public class IdentityNameQualifier implements NameQualifier {

    /**
     * Return the same name that was passed as input.
     */
    public String getQualifiedName(String requestType) {
        // return same request type as input
        return requestType;
    }

    /**
     * Nothing to configure; any parameters passed in are ignored.
     */
    public void initialize(ControllerContext controllerContext, String[] parameters) throws ControllerException {
        // independent of initialization parameters
    }
}
