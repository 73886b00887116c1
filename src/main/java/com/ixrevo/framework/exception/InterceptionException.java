/*
 * Runtime exception naming the interceptor that failed and wrapping its cause.
 */
package com.ixrevo.framework.exception;

public class InterceptionException extends NestableRuntimeException {

    private static final long serialVersionUID = 1L;

    public InterceptionException(String interceptorName, Throwable cause) {
        super("error occur with interceptor: " + interceptorName, cause);
    }

}
