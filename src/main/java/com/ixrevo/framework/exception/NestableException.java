/*
 * Checked exception that keeps its own cause field. When a cause is present and is not the
 * exception itself, its message and stack trace are appended after this exception's own.
 */
package com.ixrevo.framework.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class NestableException extends Exception {

    private static final long serialVersionUID = 1L;

    private Throwable cause;

    public NestableException(String message) {
        super(message);
    }

    public NestableException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }
    
    @Override
    public Throwable getCause() {
        // A cause that refers to this exception itself is reported as no cause.
        return (cause == this ? null : cause);
    }
    
    @Override
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        // The cause != this check keeps a self-cause from printing its own trace recursively.
        if (cause != null && cause != this) {
            ps.println("    with nested exception:");
            cause.printStackTrace(ps);
        }
    }
    
    @Override
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (cause != null && cause != this) {
            pw.println("    with nested exception:");
            cause.printStackTrace(pw);
        }
    }
    
    @Override
    public String getMessage() {
        if (cause != null && cause != this) {
            // For example, "load failed" with a cause whose message is "timeout" gives "load
            // failed\n    with nested exception:\n timeout".
            return super.getMessage() + "\n    with nested exception:\n " + cause.getMessage();
        }
        return super.getMessage();
    }
    
}
