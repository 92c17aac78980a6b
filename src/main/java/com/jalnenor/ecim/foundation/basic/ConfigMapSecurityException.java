package com.jalnenor.ecim.foundation.basic;

/**
 * Signals a denied access to the raw configuration files of the {@link ConfigMap}: a file
 * outside the configuration scope, a bad password or a forbidden change of the include
 * specification.
 */
public class ConfigMapSecurityException extends NestingException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no cause; the message alone describes the denied access.
     */
    public ConfigMapSecurityException(String message) {
        super(message, null);
    }
}
