/*
 * Runtime exception for failed validation. The path/prop constructor reuses the "configuration
 * error: please check prop in path" wording and keeps prop, which getProp returns; it is null for
 * the other constructors.
 */
package com.ixrevo.framework.exception;

public class ValidationException extends NestableRuntimeException {

    private static final long serialVersionUID = 1L;

    private String prop;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String path, String prop) {
        super("configuration error: please check " + prop + " in " + path);
        this.prop = prop;
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getProp() {
        return prop;
    }

}
