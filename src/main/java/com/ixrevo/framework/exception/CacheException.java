package com.ixrevo.framework.exception;

/**
 * Unchecked. Wraps a failure of a cache backend.
 */
public class CacheException extends NestableRuntimeException {

    private static final long serialVersionUID = 1L;

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }

}
