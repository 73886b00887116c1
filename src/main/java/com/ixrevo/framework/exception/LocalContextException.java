/*
 * Runtime exception that carries only a message and no cause.
 */
package com.ixrevo.framework.exception;

public class LocalContextException extends NestableRuntimeException {

    private static final long serialVersionUID = 1L;

    public LocalContextException(String message) {
        super(message);
    }

}
