/*
 * Unchecked framework exception with a message and an optional cause. Every printStackTrace
 * overload ends in the PrintWriter one, which flushes after printing.
 */
package com.bravatro.glueframework;

import java.io.PrintStream;
import java.io.PrintWriter;

public class GlueException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public GlueException(String msg) {
        super(msg);
    }

    public GlueException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Returns only the immediate cause, which may be null; it does not walk a longer cause chain.
     */
    public Throwable getRootCause() {
        return getCause();
    }

    @Override
    public void printStackTrace(PrintStream s) {
        // The wrapping writer is never closed, so the flush in the writer overload is what pushes
        // its buffered text out to the stream.
        printStackTrace(new PrintWriter(s));
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        s.flush();
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

}
