package com.velnemex.base.info;

/**
 * Supplier login response; user_status is "1" when the supplier is approved.
 */
public class InfoLoginSupplier {

    /**
     * {
     * "token": "…",
     * "user_id": "10002",
     * "user_phone": "13900139000",
     * "user_status": "1"
     * }
     */

    private String token;
    private String user_id;
    private String user_phone;
    private String user_status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }
}
