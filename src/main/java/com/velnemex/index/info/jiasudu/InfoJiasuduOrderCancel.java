/*
 * Pairs a cancel id with its title.
 */
package com.velnemex.index.info.jiasudu;

public class InfoJiasuduOrderCancel {

    private String cancelId;
    private String cancelTitle;

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public String getCancelTitle() {
        return cancelTitle;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    /**
     * This is the only constructor, so Java provides no no-argument constructor and every instance
     * starts with both fields set; the setters can still change them later.
     */
    public InfoJiasuduOrderCancel(String cancelId, String cancelTitle) {
        this.cancelId = cancelId;
        this.cancelTitle = cancelTitle;
    }
}
