/*
 * Checked exception for a parameter that cannot be resolved, raised for example by
 * ParamsResolver.assertNotNull on a missing value.
 */
package com.fenlerel.connect.common.util;

public class ParamResolverException extends Exception {

    public ParamResolverException() {
        super();
    }

    public ParamResolverException(String message) {
        super(message);
    }

    public ParamResolverException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParamResolverException(Throwable cause) {
        super(cause);
    }

    /**
     * Hands the suppression and writable-stack-trace switches straight to Exception.
     */
    public ParamResolverException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
