/*
 * Unchecked counterpart of NestableException and the base of this package's runtime exceptions.
 * The cause is stored in its own field, and its message and stack trace are appended after this
 * exception's own with a two-space indent.
 */
package com.ixrevo.framework.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class NestableRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private Throwable cause;

    public NestableRuntimeException(String message) {
        super(message);
    }

    public NestableRuntimeException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }
    
    @Override
    public Throwable getCause() {
        // Unlike NestableException, this returns the cause even when it is this exception itself.
        return cause;
    }
    
    @Override
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        // Requiring cause != this stops a self-cause from calling this same method without end.
        if (cause != null && cause != this) {
            ps.println("  with nested exception:");
            cause.printStackTrace(ps);
        }
    }
    
    @Override
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (cause != null && cause != this) {
            pw.println("  with nested exception:");
            cause.printStackTrace(pw);
        }
    }
    
    @Override
    public String getMessage() {
        if (cause != null && cause != this) {
            return super.getMessage() + "\n  with nested exception:\n " + cause.getMessage();
        }
        return super.getMessage();
    }
    
}
