/*
 * Runtime exception for configuration errors. The path/prop constructors build a "please check
 * prop in path" message and keep prop for getProp, which stays null when only a message is given.
 */
package com.ixrevo.framework.exception;

public class ConfigurationException extends NestableRuntimeException {

    private static final long serialVersionUID = 1L;

    private String prop;

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String path, String prop) {
        super("configuration error: please check " + prop + " in " + path);
        this.prop = prop;
    }

    public ConfigurationException(String path, String prop, Throwable cause) {
        super("configuration error: please check " + prop + " in " + path, cause);
        this.prop = prop;
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getProp() {
        return prop;
    }

}
