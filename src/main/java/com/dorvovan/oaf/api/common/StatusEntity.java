/*
 * Holds an integer status that defaults to DEFAULT_STATUS (zero). isDefaultStatus compares against
 * that constant, and only subclasses or same-package code can call setStatus.
 */
package com.dorvovan.oaf.api.common;

public class StatusEntity {
    public static int DEFAULT_STATUS = 0;
    public static int READY_STATUS = 1;

    private int status;

    public StatusEntity(int status) {
        this.status = status;
    }

    public StatusEntity() {
        this.status = DEFAULT_STATUS;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDefaultStatus() {
        return status == DEFAULT_STATUS;
    }

    protected void setStatus(int status) {
        this.status = status;
    }


}
