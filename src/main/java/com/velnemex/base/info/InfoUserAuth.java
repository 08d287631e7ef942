package com.velnemex.base.info;

/**
 * The user's approval state as the app keeps it: approved as a whole, and each step (identity
 * card, face check, photo).
 */
public class InfoUserAuth {

    private boolean authStatus;
    private boolean authStatusCert;
    private boolean authStatusFace;
    private boolean authStatusImage;

    public boolean isAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(boolean authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isAuthStatusCert() {
        return authStatusCert;
    }

    public void setAuthStatusCert(boolean authStatusCert) {
        this.authStatusCert = authStatusCert;
    }

    public boolean isAuthStatusFace() {
        return authStatusFace;
    }

    public void setAuthStatusFace(boolean authStatusFace) {
        this.authStatusFace = authStatusFace;
    }

    public boolean isAuthStatusImage() {
        return authStatusImage;
    }

    public void setAuthStatusImage(boolean authStatusImage) {
        this.authStatusImage = authStatusImage;
    }
}
