package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;

/**
 * Interface for mapping a request type to a fully qualified name.
 * <p>
 * In means of business delegation the request type needs processing before it can
 * be interpreted correctly by Java. A classic example is the generation
 * of fully qualified class names from a package and a class name.
 * </p>
 *
 */
public interface NameQualifier extends BusinessConstants, Initializable {
    /**
     * Return the qualified version of the request type.
     * <p>
     * This method is responsible for returning a name for the giving
     * requestType that is correct from the Java language point of view.
     * In a majority of cases, simple mappings will occur.
     * </p>
     *
     * @param key into table
     * @return qualified name
     *
     * @throws BusinessException if no satisfactory mapping for the name could be found
     */
    String getQualifiedName(String key) throws BusinessException;
}
