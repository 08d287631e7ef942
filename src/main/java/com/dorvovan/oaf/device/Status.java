/*
 * Base state holder for device results, where STATE_IDLE is 0 and STATE_READY is 1; subclasses can
 * change the state only through the protected setState.
 */
package com.dorvovan.oaf.device;

/**
 * 状态
 *
 */
public class Status {

    public static int STATE_IDLE = 0;
    public static int STATE_READY = 1;

    private int state;

    public Status(int state) {
        this.state = state;
    }

    /**
     * Defaults to STATE_IDLE, which subclasses get when their constructors do not call super
     * explicitly.
     */
    public Status() {
        this.state = Status.STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    public boolean isIdle() {
        return this.state == Status.STATE_IDLE;
    }

    protected void setState(int state) {
        this.state = state;
    }

}
