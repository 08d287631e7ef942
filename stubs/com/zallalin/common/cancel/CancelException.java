// Stand-in for the zallalin common library (outside library, not served): an operation cancelled
// from the pad, the reader or the user.
package com.zallalin.common.cancel;

public class CancelException extends Exception {
    private final CancelSource source;

    public CancelException(CancelSource source, String message) {
        super(message);
        this.source = source;
    }

    public CancelSource getSource() {
        return source;
    }
}
