/*
 * Checked exception reporting that the POS is out of space; when the stored message is empty, a
 * fixed default text is returned.
 */
package com.zallalin.device.pos;

import org.apache.commons.lang3.StringUtils;

public class PosSpaceException extends Exception {
    private static final long serialVersionUID = -6938868557700675779L;

    public PosSpaceException() {
        super();
    }

    public PosSpaceException(String message) {
        super(message);
    }

    public PosSpaceException(String message, Throwable cause) {
        super(message, cause);
    }

    public PosSpaceException(Throwable cause) {
        super(cause);
    }

    /*
     * @see Throwable#getMessage()
     */
    @Override
    public String getMessage() {

        // isEmpty treats both null and "" as empty, so the no-argument constructor also gets the
        // default text.
        if (StringUtils
                .isEmpty(super.getMessage())) {
            return "POS空间不足";
        }
        return super.getMessage();
    }
}
