/*
 * Builds the ObjectName for an MBean; this base version ends in an InitException, so working
 * setups install a subclass instead.
 */
package com.jalnenor.ecim.foundation.jmx;

import com.jalnenor.ecim.foundation.basic.InitException;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class JMXObjectName {

    public ObjectName getObjectName(Object object, String name)
            throws MalformedObjectNameException {
        throw new InitException("No default implementation yet!");
    }

}
