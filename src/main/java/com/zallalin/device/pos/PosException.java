/*
 * A checked exception that can carry a detail string alongside its message. getMessage appends any
 * non-empty detail in brackets.
 */
package com.zallalin.device.pos;

import java.text.MessageFormat;

public class PosException extends Exception {
    private static final long serialVersionUID = 2019913815373043966L;

    private String detail;

    public PosException() {
        super();
    }

    public PosException(String message) {
        super(message);
    }

    /**
     * In the two- and three-argument constructors, the detail comes before the message.
     */
    public PosException(String detail, String message) {
        super(message);
        setDetail(detail);
    }

    public PosException(String detail, String message, Throwable cause) {
        super(message, cause);
        setDetail(detail);
    }

    public PosException(String message, Throwable cause) {
        super(message, cause);
    }

    public PosException(Throwable cause) {
        super(cause);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * @see Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        String message = super.getMessage();
        // Example: message "timeout" with detail "E01" gives "timeout[E01]". A null or empty
        // detail returns the message unchanged, and a null message with a detail is formatted as
        // "null[E01]".
        if ((this.detail != null) && (this.detail.length() != 0)) {
            message = MessageFormat.format("{0}[{1}]", message,
                    getDetail());
        }
        return message;
    }
}
