/*
 * Runtime exception for a faulty action setting. The detailed constructor appends which property
 * of which domain/unitId/elementId to check, and keeps the property name for getProp.
 */
package com.ixrevo.framework.exception;

public class ActionConfigurationException extends NestableRuntimeException {

    private static final long serialVersionUID = 1L;

    private String prop;

    public ActionConfigurationException(String message) {
        super(message);
    }

    public ActionConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ActionConfigurationException(String message, String domain, String unitId, String elementId, String prop, Throwable cause) {
        // For example, ("bad", "app", "u1", "e1", "sql", c) gives "bad\naction configuration
        // error: please check sql in app/u1/e1".
        super(message + "\naction configuration error: please check " + prop + " in " + domain + "/" + unitId + "/" + elementId, cause);
        this.prop = prop;
    }

    public String getProp() {
        return prop;
    }

}
